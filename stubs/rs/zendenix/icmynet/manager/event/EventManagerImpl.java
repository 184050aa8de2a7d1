package rs.zendenix.icmynet.manager.event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

import rs.zendenix.icmynet.model.event.Event;
import rs.zendenix.icmynet.model.login.module.ModuleIdentificator;
import rs.zendenix.icmynet.view.commons.table.data.SortDirection;

/**
 * Stand-in for the host application's event manager: one JPQL query over Event built from the
 * parameters, every value bound as a parameter.
 */
public class EventManagerImpl implements EventManager {
	private EntityManager em;

	@Override
	public void setEm(EntityManager em) {
		this.em = em;
	}

	@Override
	public EventQueryResult queryEvents(EventQueryParameters p) {
		List<ModuleIdentificator> modules = null;
		if (p.getFilterByModule() != null && !p.getFilterByModule().isEmpty()) {
			modules = new ArrayList<>();
			for (ModuleIdentificator module : ModuleIdentificator.values()) {
				if (module.getTag().equalsIgnoreCase(p.getFilterByModule()) || module.getName().equalsIgnoreCase(p.getFilterByModule())) {
					modules.add(module);
				}
			}
			if (modules.isEmpty()) {
				return new EventQueryResult(new ArrayList<>(), 0L);
			}
		}
		StringBuilder where = new StringBuilder(" from Event e where 1 = 1");
		Map<String, Object> values = new HashMap<>();
		filter(where, values, "e.startTime < ?", p.getEndTime());
		filter(where, values, "(e.endTime > ? or e.endTime is null)", p.getStartTime());
		if (p.isShowOnlyActive()) {
			where.append(" and e.endTime is null");
		}
		filter(where, values, "e.level in ?", p.getFilterByLevel());
		filter(where, values, "e.id in ?", p.getFilterByEventIDs() == null ? null : Arrays.asList(p.getFilterByEventIDs()));
		filter(where, values, "e.sourceDescription in ?", p.getFilterBySourceDescriptions());
		filter(where, values, "e.module in ?", modules);
		filter(where, values, "e.category = ?", p.getFilterByCategory());
		filter(where, values, "e.activatorDescription = ?", p.getFilterByActivator());
		filter(where, values, "e.sourceIP = ?", p.getFilterBySourceIp());

		// A null (an event that has not ended) counts as higher than every value.
		String order = " order by ";
		if (p.getSortByField() != null) {
			boolean descending = p.getSortDirection() != null && p.getSortDirection() == SortDirection.DESCENDING.value();
			order += "e." + p.getSortByField() + (descending ? " desc nulls first, " : " asc nulls last, ");
		}
		TypedQuery<Event> query = em.createQuery("select e" + where + order + "e.id", Event.class);
		TypedQuery<Long> count = em.createQuery("select count(e)" + where, Long.class);
		for (Map.Entry<String, Object> value : values.entrySet()) {
			query.setParameter(value.getKey(), value.getValue());
			count.setParameter(value.getKey(), value.getValue());
		}
		if (p.getResultOffset() != null) {
			query.setFirstResult(p.getResultOffset());
		}
		if (p.getResultSize() != null) {
			query.setMaxResults(p.getResultSize());
		}
		return new EventQueryResult(query.getResultList(), count.getSingleResult());
	}

	/** Adds the condition, its "?" bound to the value, unless the value is null or empty. */
	private static void filter(StringBuilder where, Map<String, Object> values, String condition, Object value) {
		if (value == null || "".equals(value) || value instanceof Collection && ((Collection<?>) value).isEmpty()) {
			return;
		}
		String name = "p" + values.size();
		where.append(" and ").append(condition.replace("?", ":" + name));
		values.put(name, value);
	}
}
