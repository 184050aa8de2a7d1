package rs.zendenix.icmynet.view.commons.panel.glass;

import java.util.HashMap;
import java.util.Map;

import com.google.gwt.dom.client.DivElement;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Widget;

/**
 * Stand-in for the host widget library's glass: block() covers a widget with a translucent layer
 * (class glass-panel) that takes its clicks, unblock() removes it. Blocks nest: the glass goes
 * with the last unblock.
 */
public class GlassPanelManager {
	private static final Map<Widget, GlassPanelManager> MANAGERS = new HashMap<Widget, GlassPanelManager>();

	private final Widget widget;
	private final DivElement glass = Document.get().createDivElement();
	private int blocks;

	private GlassPanelManager(Widget widget) {
		this.widget = widget;
		glass.setClassName("glass-panel");
		Style style = glass.getStyle();
		style.setPosition(Style.Position.ABSOLUTE);
		style.setLeft(0, Style.Unit.PX);
		style.setTop(0, Style.Unit.PX);
		style.setWidth(100, Style.Unit.PCT);
		style.setHeight(100, Style.Unit.PCT);
		style.setZIndex(1000);
		style.setBackgroundColor("rgba(255, 255, 255, 0.5)");
		style.setCursor(Style.Cursor.WAIT);
	}

	public static GlassPanelManager get(Widget widget) {
		GlassPanelManager manager = MANAGERS.get(widget);
		if (manager == null) {
			manager = new GlassPanelManager(widget);
			MANAGERS.put(widget, manager);
		}
		return manager;
	}

	public void block() {
		if (blocks++ == 0) {
			// the glass is placed relative to the widget, which a layout panel already is
			if (widget.getElement().getStyle().getPosition().isEmpty()) {
				widget.getElement().getStyle().setPosition(Style.Position.RELATIVE);
			}
			widget.getElement().appendChild(glass);
		}
	}

	public void unblock() {
		if (blocks > 0 && --blocks == 0) {
			glass.removeFromParent();
		}
	}
}
