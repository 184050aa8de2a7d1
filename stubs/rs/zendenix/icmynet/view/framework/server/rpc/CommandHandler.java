package rs.zendenix.icmynet.view.framework.server.rpc;

import rs.zendenix.icmynet.view.framework.client.service.command.Command;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

/**
 * Stand-in for the host application's command handler: answers the commands of one class.
 */
public interface CommandHandler<C extends Command<R>, R extends Response> {
	Class<C> getCommandClass();

	R handle(C command);
}
