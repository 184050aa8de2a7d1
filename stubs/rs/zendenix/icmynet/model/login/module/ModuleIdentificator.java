package rs.zendenix.icmynet.model.login.module;

/**
 * Stand-in for the host application's module list: the modules that raise or receive events, each
 * with its tag and display name.
 */
public enum ModuleIdentificator {
	NETFLOW("netflow", "NetFlow"), SHADOW("shadow", "Shadow"), NMS("nms", "NMS"), EVENTLOG("eventlog", "Event log"),
	DASHBOARD("dashboard", "Dashboard"), DASHBOARD_V2("dashboard_v2", "Dashboard v2");

	private String tag;
	private String name;

	private ModuleIdentificator(String tag, String name) {
		this.tag = tag;
		this.name = name;
	}

	public String getTag() {
		return tag;
	}

	public String getName() {
		return name;
	}
}
