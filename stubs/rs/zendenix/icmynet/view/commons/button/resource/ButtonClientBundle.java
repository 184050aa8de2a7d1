package rs.zendenix.icmynet.view.commons.button.resource;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;

/**
 * Stand-in for the host widget library's button images (blank placeholders, each read from the
 * PNG named like its method) and the buttons' stylesheet.
 */
public interface ButtonClientBundle extends ClientBundle {
	ImageResource refresh();

	ImageResource refreshDisabled();

	ImageResource pause();

	ImageResource pauseDisabled();

	ImageResource play();

	ImageResource playDisabled();

	ImageResource warning();

	ImageResource warningDisabled();

	@CssResource.NotStrict
	@Source("buttons.css")
	CssResource css();
}
