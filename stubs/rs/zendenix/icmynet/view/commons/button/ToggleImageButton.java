package rs.zendenix.icmynet.view.commons.button;

import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

/**
 * Stand-in for the host widget library's toggle button. A click changes the selection before
 * any click handler added later runs: it toggles it, or with radio behaviour selects the button
 * (a selected one stays selected). The selected state shows as the style toggle-selected.
 */
public class ToggleImageButton extends ImageButton {
	private boolean selected;
	private boolean radio;

	public ToggleImageButton() {
		addStyleName("toggle-image-button");
		addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent e) {
				setSelected(radio || !selected);
			}
		});
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
		setStyleName("toggle-selected", selected);
	}

	public void setRadioButtonBehavior(boolean radio) {
		this.radio = radio;
	}

	/** false squares the left corners. */
	public void setLeftRoundButton(boolean round) {
		setStyleName("toggle-square-left", !round);
	}

	/** false squares the right corners. */
	public void setRightRoundButton(boolean round) {
		setStyleName("toggle-square-right", !round);
	}

	public Style getButtonStyle() {
		return getElement().getStyle();
	}
}
