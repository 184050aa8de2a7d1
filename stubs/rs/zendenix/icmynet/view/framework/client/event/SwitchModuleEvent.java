package rs.zendenix.icmynet.view.framework.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Stand-in for the host application's module switch event: a request to show another module,
 * with the parameters it is opened with.
 */
public class SwitchModuleEvent extends GwtEvent<SwitchModuleEvent.Handler> {
	public interface Handler extends EventHandler {
		void onSwitchModule(SwitchModuleEvent e);
	}

	public static final Type<Handler> TYPE = new Type<Handler>();

	private final String fromTag;
	private final String toTag;
	private final Map<String, String> parameters = new LinkedHashMap<String, String>();

	public SwitchModuleEvent(String fromTag, String toTag) {
		this.fromTag = fromTag;
		this.toTag = toTag;
	}

	public void putSwitchParameter(String key, String value) {
		parameters.put(key, value);
	}

	public String getFromTag() {
		return fromTag;
	}

	public String getToTag() {
		return toTag;
	}

	public Map<String, String> getSwitchParameters() {
		return parameters;
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onSwitchModule(this);
	}
}
