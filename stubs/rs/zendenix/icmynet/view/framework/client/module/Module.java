package rs.zendenix.icmynet.view.framework.client.module;

import java.util.Map;

/**
 * Stand-in for the host application's module contract: a screen the shell shows, hides and opens
 * with parameters from another module.
 */
public interface Module {
	void setActive();

	void setInactive();

	void onModuleSwitch(String moduleFrom, Map<String, String> params);

	String getTag();
}
