package rs.zendenix.icmynet.events.client;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.google.gwt.core.client.Duration;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.RootLayoutPanel;

import rs.zendenix.icmynet.view.commons.util.state.Timeframe;
import rs.zendenix.icmynet.view.framework.client.Framework;
import rs.zendenix.icmynet.view.framework.client.event.SwitchModuleEvent;
import rs.zendenix.icmynet.view.framework.client.message.MessageEvent;

/**
 * The events screen as the host shell shows it, against the command servlet of the test module
 * (rows of screen-events.sql, ids 1-8, 40 "Bulk" alarms and 49), used through its page.
 */
public abstract class ScreenTestBase extends GWTTestCase {
	/**
	 * The condition a step polls for until it holds or the step's deadline passes.
	 */
	interface Check {
		boolean ok();
	}

	EventsModule module;
	final List<String> messages = new ArrayList<String>();
	final List<SwitchModuleEvent> switches = new ArrayList<SwitchModuleEvent>();
	private final List<HandlerRegistration> registrations = new ArrayList<HandlerRegistration>();

	@Override
	public String getModuleName() {
		return "rs.zendenix.icmynet.events.EventsTest";
	}

	@Override
	protected void gwtSetUp() {
		// Handlers go on the shared Framework bus and are removed in gwtTearDown, so later tests
		// do not collect this one's messages and switches.
		registrations.add(Framework.addEventHandler(MessageEvent.TYPE, e -> messages.add(e.getText())));
		registrations.add(Framework.addEventHandler(SwitchModuleEvent.TYPE, e -> switches.add(e)));
		// Every test starts from the last 24 hours, whatever window the previous test left.
		Framework.getState().setTimeframe(new Timeframe(new Date(new Date().getTime() - 24 * 3600000L), new Date()));
		// The previous test's module is taken off the page before the new one is added.
		RootLayoutPanel.get().clear();
		module = new EventsModule();
		RootLayoutPanel.get().add(module);
	}

	@Override
	protected void gwtTearDown() {
		// The module is made inactive before the handlers are removed.
		module.setInactive();
		for (HandlerRegistration registration : registrations) {
			registration.removeHandler();
		}
	}

	/** The module's elements that have the class. */
	List<Element> find(String className) {
		List<Element> found = new ArrayList<Element>();
		// Searches only below the module's element, so the page around it is never matched.
		NodeList<Element> all = module.getElement().getElementsByTagName("*");
		for (int i = 0; i < all.getLength(); i++) {
			if (all.getItem(i).hasClassName(className)) {
				found.add(all.getItem(i));
			}
		}
		return found;
	}

	/** The first element with the class whose text contains the text. */
	Element find(String className, String text) {
		// Throws rather than returning null, so a missing element fails with its class and text
		// named.
		for (Element element : find(className)) {
			if (element.getInnerText().contains(text)) {
				return element;
			}
		}
		throw new AssertionError("no " + className + " with " + text);
	}

	List<String> rows() {
		List<String> rows = new ArrayList<String>();
		for (Element row : find("table-row")) {
			rows.add(row.getInnerText());
		}
		return rows;
	}

	static void click(Element element) {
		// A plain click with no modifier keys, at coordinates 0,0.
		element.dispatchEvent(Document.get().createClickEvent(0, 0, 0, 0, 0, false, false, false, false));
	}

	/** Types the text into the field and presses Enter. */
	static void enter(Element field, String text) {
		field.setPropertyString("value", text);
		// 13 is the Enter key code. Only keydown is dispatched, so a field that acts on keypress
		// or keyup would not react.
		NativeEvent enter = Document.get().createKeyDownEvent(false, false, false, false, 13);
		field.dispatchEvent(enter);
	}

	/** A step whose check passes with that many rows on the page, together holding each text. */
	Object[] step(Runnable action, final int count, final String... texts) {
		return step(action, () -> {
			// The texts are searched in all rows joined together, so two texts may be found in the
			// same row. The count is checked last.
			String all = rows().toString();
			for (String text : texts) {
				if (!all.contains(text)) {
					return false;
				}
			}
			return rows().size() == count;
		});
	}

	Object[] step(Runnable action, Check check) {
		return new Object[] { action, check };
	}

	/** Runs the steps in turn: each acts, then waits until no load is in flight and its check passes. */
	void run(Object[]... steps) {
		// The whole test has 60 seconds, while each step may wait up to 15, so four steps at their
		// limit use it all up.
		delayTestFinish(60000);
		next(steps, 0);
	}

	private void next(final Object[][] steps, final int at) {
		if (at == steps.length) {
			finishTest();
			return;
		}
		((Runnable) steps[at][0]).run();
		// A step's 15 seconds count from after its action ran.
		final double deadline = Duration.currentTimeMillis() + 15000;
		new Timer() {
			@Override
			public void run() {
				// While the glass panel is shown a load is in flight. The check waits for it, so
				// it cannot pass on rows from before the reload.
				if (find("glass-panel").isEmpty() && ((Check) steps[at][1]).ok()) {
					next(steps, at + 1);
				} else if (Duration.currentTimeMillis() > deadline) {
					fail("step " + at + " not reached; rows " + rows() + "; messages " + messages);
				} else {
					// Polls again every 50 ms until the deadline.
					schedule(50);
				}
			}
		}.schedule(50);
	}
}
