/*
 * Serializable holder for the scope type and the parent and child ids that GetEventsHandler
 * expands into source-description filters.
 */
package rs.zendenix.icmynet.events.shared;

import java.io.Serializable;

import rs.zendenix.icmynet.model.netflow.alarm.NetflowAlarmScopeType;

public class OverviewJumpParameters implements Serializable {

	private static final long serialVersionUID = 1L;
	private NetflowAlarmScopeType type;
	/**
	 * The ids are typed as Number, so they are handed to the descriptor generator in whatever
	 * numeric form the caller set.
	 */
	private Number parentId;
	private Number childId;
	public NetflowAlarmScopeType getType() {
		return type;
	}
	public void setType(NetflowAlarmScopeType type) {
		this.type = type;
	}
	public Number getParentId() {
		return parentId;
	}
	public void setParentId(Number parentId) {
		this.parentId = parentId;
	}
	public Number getChildId() {
		return childId;
	}
	public void setChildId(Number childId) {
		this.childId = childId;
	}

}
