package rs.zendenix.icmynet.view.commons.button;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.Button;

import rs.zendenix.icmynet.view.commons.button.resource.ButtonClientBundle;

/**
 * Stand-in for the host widget library's button with an image and a text. The disabled image
 * shows while the button is disabled, and a disabled button ignores clicks.
 */
public class ImageButton extends Button {
	private static final ButtonClientBundle BUNDLE = GWT.create(ButtonClientBundle.class);

	private String text = "";
	private ImageResource image;
	private ImageResource disabledImage;

	public ImageButton() {
		BUNDLE.css().ensureInjected();
		setStyleName("image-button");
	}

	@Override
	public void setText(String text) {
		this.text = text == null ? "" : text;
		render();
	}

	@Override
	public String getText() {
		return text;
	}

	/** null, null shows no image. */
	public void setImageResource(ImageResource image, ImageResource disabledImage) {
		this.image = image;
		this.disabledImage = disabledImage;
		render();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		render();
	}

	@Override
	public HandlerRegistration addClickHandler(final ClickHandler handler) {
		return super.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent e) {
				if (isEnabled()) {
					handler.onClick(e);
				}
			}
		});
	}

	private void render() {
		SafeHtmlBuilder html = new SafeHtmlBuilder();
		ImageResource shown = isEnabled() ? image : disabledImage;
		if (shown != null) {
			html.append(AbstractImagePrototype.create(shown).getSafeHtml());
		}
		setHTML(html.appendEscaped(text).toSafeHtml());
	}
}
