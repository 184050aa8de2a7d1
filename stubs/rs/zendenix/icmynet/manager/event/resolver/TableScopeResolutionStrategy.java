package rs.zendenix.icmynet.manager.event.resolver;

/**
 * Stand-in for the host application's scope strategy of the events table: which segment of a
 * source description is the scope (the outermost) and which the object (the innermost).
 */
public class TableScopeResolutionStrategy {

	public int scopeSegment(int segmentCount) {
		return 0;
	}

	public int objectSegment(int segmentCount) {
		return segmentCount - 1;
	}
}
