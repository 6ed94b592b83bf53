/*
 * Daemon worker that runs Tasks from a shared priority queue once their runAt time arrives. The
 * loop waits on the queue's monitor, so a new task or a cleared running flag only wakes it if the
 * queue is notified. When the thread ends, running is cleared and the queue emptied.
 */
package com.raltavel.util;

import java.util.PriorityQueue;

class SchedulerThread extends Thread {
    private PriorityQueue<Task> tasks;
    boolean running = true;

    SchedulerThread(PriorityQueue<Task> tasks) {
        this.tasks = tasks;
        setDaemon(true);
    }

    private void processTasks() {
        while (true) {
            try {
                int run;
                Task task;
                synchronized(tasks) {
                    while (tasks.isEmpty() && running)
                        tasks.wait();
                    // Reached only when running is false and no tasks remain, which ends the loop.
                    if (tasks.isEmpty())
                        break;
                    task = tasks.peek();
                    long now;
                    long sleep;
                    // State and runAt are read under the task's lock, and the head is polled under
                    // it too, so both are seen together.
                    synchronized(task.lock) {
                        // state 3: the task is dropped without running
                        if (task.state == 3) {
                            tasks.poll();
                            task.finish();
                            continue;
                        }

                        now = System.currentTimeMillis();
                        sleep = task.runAt;
                        run = (sleep <= now) ? 1 : 0;
                        if (run != 0) {
                            tasks.poll();
                            task.state = 2;
                        }
                    }

                    if (run == 0) {
                        // Waits until the head is due, e.g. runAt 1500 at now 1000 waits 500 ms; a
                        // notify wakes it early to re-check the head.
                        tasks.wait(sleep - now);
                        continue;
                    }
                }

                // Runs outside both locks so other threads can add tasks meanwhile.
                task.run();
                task.finish();
            } catch (InterruptedException e) {
            }
        }
    }

    @Override
    public void run() {
        try {
            processTasks();
        } finally {
            synchronized(tasks) {
                running = false;
                tasks.clear();
            }
        }
    }
}
