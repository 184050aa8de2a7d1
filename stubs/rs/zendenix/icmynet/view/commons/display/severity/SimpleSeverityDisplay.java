package rs.zendenix.icmynet.view.commons.display.severity;

import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

/**
 * Stand-in for the host widget library's severity display: a mark in the colour of the level
 * (0 most severe .. 7), followed by what a subclass adds in addLabel().
 */
public class SimpleSeverityDisplay extends Composite {
	private static final String[] COLORS = { "#7a0000", "#c00000", "#ff3300", "#ff8800", "#f0c000", "#3399cc",
			"#33aa55", "#999999" };

	private final FlowPanel panel = new FlowPanel();

	public SimpleSeverityDisplay(Integer level) {
		initWidget(panel);
		setStyleName("severity-display");
		panel.add(mark(level, ""));
	}

	/** Adds nothing here; subclasses add a label with addChild. */
	public void addLabel() {
	}

	protected void addChild(Widget child) {
		panel.add(child);
	}

	/** A coloured box for the level (grey outside 0..7) holding the text. */
	static InlineLabel mark(Integer level, String text) {
		InlineLabel mark = new InlineLabel(text);
		mark.setStyleName("severity-mark");
		Style style = mark.getElement().getStyle();
		style.setDisplay(Style.Display.INLINE_BLOCK);
		style.setProperty("minWidth", "10px");
		style.setHeight(12, Style.Unit.PX);
		style.setMarginRight(3, Style.Unit.PX);
		style.setFontSize(10, Style.Unit.PX);
		style.setColor("#ffffff");
		style.setBackgroundColor(level != null && level >= 0 && level < COLORS.length ? COLORS[level] : "#cccccc");
		return mark;
	}
}
