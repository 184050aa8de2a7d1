package rs.zendenix.icmynet.manager;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Hibernate;

import rs.zendenix.icmynet.model.event.Event;

/**
 * Stand-in for the host application's JPA helpers: plain objects and lists for GWT-RPC.
 */
public class JpaUtils {

	public static Event removeProxiesFor(Event event) {
		return (Event) Hibernate.unproxy(event);
	}

	public static List<Event> removeProxiesFor(List<Event> events) {
		List<Event> plain = new ArrayList<>();
		for (Event event : events) {
			plain.add(removeProxiesFor(event));
		}
		return plain;
	}
}
