package rs.zendenix.icmynet.view.framework.client.service.command;

import java.io.Serializable;

/**
 * Stand-in for the host application's command response.
 */
public class Response implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean success;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
