/*
 * Keeps Tasks in a PriorityQueue ordered by runAt and shares it with the SchedulerThread that the
 * constructor starts. schedule() stamps the run time, queues the task and wakes that thread.
 */
package com.raltavel.util;

import java.util.PriorityQueue;

/** Runs Tasks after a delay on its own thread (a SchedulerThread). */
public class TaskScheduler {
	private final PriorityQueue<Task> tasks = new PriorityQueue<Task>();

	public TaskScheduler(String name, boolean daemon) {
		SchedulerThread thread = new SchedulerThread(tasks);
		thread.setName(name);
		thread.setDaemon(daemon);
		thread.start();
	}

	public void schedule(Task task, long delay) {
		synchronized (tasks) {
			synchronized (task.lock) {
				// runAt is an absolute time in ms: a delay of 500 at time 1000 gives 1500.
				task.runAt = System.currentTimeMillis() + delay;
				task.state = 1;
			}
			tasks.add(task);
			tasks.notify();
		}
	}
}
