package rs.zendenix.icmynet.manager.event;

import javax.persistence.EntityManager;

/**
 * Stand-in for the host application's event manager: queries the stored events.
 */
public interface EventManager {
	void setEm(EntityManager em);

	EventQueryResult queryEvents(EventQueryParameters parameters);
}
