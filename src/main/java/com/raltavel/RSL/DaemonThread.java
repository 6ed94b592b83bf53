/*
 * Thread subclass that is a daemon unless constructed with false.
 */
package com.raltavel.RSL;

public class DaemonThread extends Thread
{
    public DaemonThread ()
    {
        this (true);
    }

    public DaemonThread (boolean deamon)
    {
        setDaemon (deamon);
    }
}
