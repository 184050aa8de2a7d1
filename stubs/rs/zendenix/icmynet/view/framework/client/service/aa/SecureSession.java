package rs.zendenix.icmynet.view.framework.client.service.aa;

import java.io.Serializable;

/**
 * Stand-in for the host application's secure session: the session of one module, sent with every
 * command.
 */
public class SecureSession implements Serializable {
	private static final long serialVersionUID = 1L;

	private String moduleTag;

	public SecureSession() {
	}

	public SecureSession(String moduleTag) {
		this.moduleTag = moduleTag;
	}

	public String getModuleTag() {
		return moduleTag;
	}
}
