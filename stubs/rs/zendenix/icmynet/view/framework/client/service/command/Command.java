package rs.zendenix.icmynet.view.framework.client.service.command;

import java.io.Serializable;

import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;

/**
 * Stand-in for the host application's command: a request sent to the server, answered by a
 * response of type R.
 */
public abstract class Command<R extends Response> implements Serializable {
	private static final long serialVersionUID = 1L;

	private SecureSession session;

	public Command() {
	}

	public Command(SecureSession session) {
		this.session = session;
	}

	public SecureSession getSession() {
		return session;
	}
}
