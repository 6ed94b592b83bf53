package com.raltavel.RSL;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

/**
 * Sends a bug report to the report server as an HTTP POST: subject and broadcast flag as form fields, the report text
 * as the request's body. The server's address is the system property ffm.bugreport.url (default: this machine).
 */
public class BugReport extends ServerRequest {
	public static final String URL = System.getProperty("ffm.bugreport.url", "http://localhost/bug_report");

	/** Told whether the report reached the server. */
	public interface Listener {
		void onReportSent(boolean sent);
	}

	private final Listener listener;

	private BugReport(Listener listener) {
		super(URL);
		this.listener = listener;
	}

	public static void send(String subject, String body, boolean broadcast, Listener listener) {
		BugReport report = new BugReport(listener);
		report.addParam("subject", subject);
		report.addParam("broadcast", String.valueOf(broadcast));
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		byte[] bytes = body.getBytes();
		text.write(bytes, 0, bytes.length);
		report.setBody(text);
		report.send();
	}

	@Override
	public void onResponse(DataInputStream stream) {
		if (listener != null)
			listener.onReportSent(true);
	}

	@Override
	public void onError(int responseCode, String message) {
		super.onError(responseCode, message);
		if (listener != null)
			listener.onReportSent(false);
	}
}
