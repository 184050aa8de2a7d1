package rs.zendenix.icmynet.events.server;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import javax.persistence.EntityManager;
import javax.servlet.ServletException;

import org.h2.tools.RunScript;
import org.hibernate.Session;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.view.framework.server.rpc.CommandServiceServlet;

/**
 * The command servlet of the client tests' GWT module: it serves GetEventsHandler, as web.xml
 * has it, on the rows of screen-events.sql, which it puts into the in-memory database first.
 */
public class SeededCommandServlet extends CommandServiceServlet {
	private static final long serialVersionUID = 1L;

	@Override
	public String getInitParameter(String name) {
		// Only the "handlers" parameter is answered here, always with GetEventsHandler. Other
		// names go to the servlet's configuration.
		return "handlers".equals(name) ? GetEventsHandler.class.getName() : super.getInitParameter(name);
	}

	@Override
	public void init() throws ServletException {
		// The script's rows are committed before super.init, so they are in place before the
		// servlet handles a command.
		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		em.getTransaction().begin();
		// The script is read as UTF-8.
		em.unwrap(Session.class).doWork(c -> RunScript.execute(c, new InputStreamReader(
				getClass().getResourceAsStream("screen-events.sql"), StandardCharsets.UTF_8)));
		em.getTransaction().commit();
		em.close();
		super.init();
	}
}
