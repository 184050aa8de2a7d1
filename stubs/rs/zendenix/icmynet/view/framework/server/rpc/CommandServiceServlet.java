package rs.zendenix.icmynet.view.framework.server.rpc;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import rs.zendenix.icmynet.view.framework.client.service.CommandService;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

/**
 * Stand-in for the host application's command servlet: hands each command to the handler of its
 * class. The handler classes come from the init-parameter "handlers" (comma separated).
 */
public class CommandServiceServlet extends RemoteServiceServlet implements CommandService {
	private static final long serialVersionUID = 1L;

	private final Map<Class<?>, CommandHandler<?, ?>> handlers = new HashMap<>();

	@Override
	public void init() throws ServletException {
		for (String name : getInitParameter("handlers").split(",")) {
			try {
				CommandHandler<?, ?> handler = (CommandHandler<?, ?>) Class.forName(name.trim()).getDeclaredConstructor()
						.newInstance();
				handlers.put(handler.getCommandClass(), handler);
			} catch (ReflectiveOperationException e) {
				throw new ServletException(e);
			}
		}
	}

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Response execute(Command<?> command) {
		CommandHandler handler = handlers.get(command.getClass());
		return handler == null ? new Response() : handler.handle(command);
	}
}
