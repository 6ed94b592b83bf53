package com.raltavel.util;

/** A job for a TaskScheduler: its thread calls run() once runAt (ms) has come; tasks are queued by runAt. */
public abstract class Task implements Runnable, Comparable<Task> {
	final Object lock = new Object();
	/** 0 new, 1 scheduled, 2 running, 3 dropped */
	int state;
	long runAt;

	/** The task has left the queue: it can be scheduled again. */
	void finish() {
		synchronized (lock) {
			state = 0;
		}
	}

	public int compareTo(Task other) {
		return Long.compare(runAt, other.runAt);
	}
}
