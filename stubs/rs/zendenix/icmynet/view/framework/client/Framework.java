package rs.zendenix.icmynet.view.framework.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.event.shared.SimpleEventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;

import rs.zendenix.icmynet.view.framework.client.message.MessageEvent;
import rs.zendenix.icmynet.view.framework.client.service.CommandService;
import rs.zendenix.icmynet.view.framework.client.service.CommandServiceAsync;
import rs.zendenix.icmynet.view.framework.client.service.ServiceResponse;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureSession;
import rs.zendenix.icmynet.view.framework.client.service.command.Command;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;
import rs.zendenix.icmynet.view.framework.client.state.State;

/**
 * Stand-in for the host application's shell facade: one event bus, the global state, module
 * sessions and the command service.
 */
public final class Framework {
	private static final EventBus bus = new SimpleEventBus();
	private static final State state = new State();
	private static final CommandServiceAsync service = GWT.create(CommandService.class);

	private Framework() {
	}

	public static <H extends EventHandler> HandlerRegistration addEventHandler(GwtEvent.Type<H> type, H handler) {
		return bus.addHandler(type, handler);
	}

	public static void fireEvent(GwtEvent<?> event) {
		bus.fireEvent(event);
	}

	public static State getState() {
		return state;
	}

	public static SecureSession getSession(String moduleTag) {
		return new SecureSession(moduleTag);
	}

	/**
	 * Sends the command to the command servlet. Every response goes to onResponse; a failed one
	 * also shows a message; onComplete comes last, after a transport failure too.
	 */
	public static <R extends Response> void execute(Command<R> command, final ServiceResponse<R> callback) {
		service.execute(command, new AsyncCallback<Response>() {
			@Override
			@SuppressWarnings("unchecked")
			public void onSuccess(Response response) {
				callback.onResponse((R) response);
				if (!response.isSuccess()) {
					fireEvent(new MessageEvent("Request failed"));
				}
				callback.onComplete();
			}

			@Override
			public void onFailure(Throwable caught) {
				fireEvent(new MessageEvent("Request failed: " + caught.getMessage()));
				callback.onComplete();
			}
		});
	}
}
