/*
 * Keeps one MessageThread for the service; stop interrupts it until it ends and sets a flag, so
 * restartIfInterrupted can start a fresh thread.
 */
package com.wellabex.android.manager;

import com.wellabex.android.engine.MessageThread;
import com.wellabex.android.service.PrometheusService;

public class MessageManager {
	private boolean interrupted = false;
	private Thread  th;

	private final PrometheusService service;

	public MessageManager(PrometheusService service) {
		super();
		this.service = service;
		interrupted = false;
	}

	public void stop() {
		if (th == null) {
			return;
		}
		// Spins until the thread dies, interrupting it again on every pass.
		while (th.isAlive()) {
			interrupted = true;
			th.interrupt();
		}
	}

	public void restartIfInterrupted() {
		if (interrupted) {
			startThread();
		}
	}

	public void startThread() {
		// The old thread is only interrupted, not waited for.
		if (th != null) {
			th.interrupt();
		}
		th = new MessageThread(service);
		th.start();
		interrupted = false;
	}

	public void setInterrupted(boolean interrupted) {
		this.interrupted = interrupted;
	}
}
