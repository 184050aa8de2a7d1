package rs.zendenix.icmynet.host.client;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootLayoutPanel;

import rs.zendenix.icmynet.events.client.EventsModule;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.event.SwitchModuleEvent;
import rs.zendenix.icmynet.view.framework.client.message.MessageEvent;

/**
 * Stand-in for the host application's shell: shows the events module under a message bar, opens
 * it with the page URL's parameters when the URL names the module it comes from (from=...).
 */
public class HostShell implements EntryPoint {
	@Override
	public void onModuleLoad() {
		final Label bar = new Label();
		Framework.addEventHandler(MessageEvent.TYPE, new MessageEvent.Handler() {
			@Override
			public void onMessage(MessageEvent e) {
				bar.setText(e.getText());
			}
		});
		Framework.addEventHandler(SwitchModuleEvent.TYPE, new SwitchModuleEvent.Handler() {
			@Override
			public void onSwitchModule(SwitchModuleEvent e) {
				StringBuilder text = new StringBuilder("switch to " + e.getToTag() + ":");
				String separator = " ";
				for (Map.Entry<String, String> p : e.getSwitchParameters().entrySet()) {
					text.append(separator).append(p.getKey()).append('=').append(p.getValue());
					separator = ", ";
				}
				bar.setText(text.toString());
			}
		});

		EventsModule module = new EventsModule();
		DockLayoutPanel dock = new DockLayoutPanel(Unit.PX);
		dock.addNorth(bar, 24);
		dock.add(module);
		RootLayoutPanel.get().add(dock);

		String from = Window.Location.getParameter("from");
		if (from != null) {
			Map<String, String> params = new HashMap<String, String>();
			for (Map.Entry<String, List<String>> p : Window.Location.getParameterMap().entrySet()) {
				if (!p.getKey().equals("from")) {
					params.put(p.getKey(), p.getValue().get(0));
				}
			}
			module.onModuleSwitch(from, params);
		}
		module.setActive();
	}
}
