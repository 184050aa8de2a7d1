package rs.zendenix.icmynet.model.netflow.alarm;

/**
 * Stand-in for the host application's flow alarm scope: the node types of the flow overview.
 */
public enum NetflowAlarmScopeType {
	EXPORTER, INTERFACE
}
