package rs.zendenix.icmynet.view.framework.client.message;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Stand-in for the host application's message event: a text the shell shows to the user.
 */
public class MessageEvent extends GwtEvent<MessageEvent.Handler> {
	public interface Handler extends EventHandler {
		void onMessage(MessageEvent e);
	}

	public static final Type<Handler> TYPE = new Type<Handler>();

	private final String text;

	public MessageEvent(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	@Override
	public Type<Handler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(Handler handler) {
		handler.onMessage(this);
	}
}
