package rs.zendenix.icmynet.view.framework.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import rs.zendenix.icmynet.view.framework.client.service.command.Command;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

/**
 * Stand-in for the host application's command service: one GWT-RPC call for every command.
 */
@RemoteServiceRelativePath("command")
public interface CommandService extends RemoteService {
	Response execute(Command<?> command);
}
