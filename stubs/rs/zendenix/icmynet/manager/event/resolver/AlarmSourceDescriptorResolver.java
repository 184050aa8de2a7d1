package rs.zendenix.icmynet.manager.event.resolver;

import rs.zendenix.icmynet.model.event.Event;

/**
 * Stand-in for the host application's source description resolver. A description is "TYPE:id"
 * segments joined by "/"; a segment without ':' has the event's module tag as its type.
 */
public class AlarmSourceDescriptorResolver {
	private final TableScopeResolutionStrategy strategy;

	public AlarmSourceDescriptorResolver(TableScopeResolutionStrategy strategy) {
		this.strategy = strategy;
	}

	public String resolveScopeType(Event event) {
		return segment(event, true)[0];
	}

	public String resolveScopeId(Event event) {
		return segment(event, true)[1];
	}

	public String resolveObjectType(Event event) {
		return segment(event, false)[0];
	}

	public String resolveObjectId(Event event) {
		return segment(event, false)[1];
	}

	public String resolveObjectDescription(Event event) {
		return event.getSourceDescription();
	}

	private String[] segment(Event event, boolean scope) {
		String description = event.getSourceDescription() == null ? "" : event.getSourceDescription();
		String[] parts = description.indexOf(':') < 0 ? new String[] { description } : description.split("/");
		String part = parts[scope ? strategy.scopeSegment(parts.length) : strategy.objectSegment(parts.length)];
		int colon = part.indexOf(':');
		if (colon < 0) {
			return new String[] { event.getModule() == null ? "" : event.getModule().getTag(), part };
		}
		return new String[] { part.substring(0, colon), part.substring(colon + 1) };
	}
}
