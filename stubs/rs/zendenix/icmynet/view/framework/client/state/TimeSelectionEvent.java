package rs.zendenix.icmynet.view.framework.client.state;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Stand-in for the host application's time selection event: the global time window changed.
 */
public class TimeSelectionEvent extends GwtEvent<TimeSelectionEvent.Handler> {
	public interface Handler extends EventHandler {
		void onTimeSelection(TimeSelectionEvent e);
	}

	public static final Type<Handler> TYPE = new Type<Handler>();

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onTimeSelection(this);
	}
}
