package rs.zendenix.icmynet.view.framework.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;

import rs.zendenix.icmynet.view.framework.client.service.command.Command;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

/**
 * Stand-in for the host application's command service, asynchronous side.
 */
public interface CommandServiceAsync {
	void execute(Command<?> command, AsyncCallback<Response> callback);
}
