/*
 * Declares a GWT client bundle of the events view's images and stylesheet. GWT.create builds its
 * implementation once into the shared instance field, and each method returns the resource read
 * from its source file.
 */
package rs.zendenix.icmynet.events.client.resources;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;

public interface EventsCss extends ClientBundle {

	public EventsCss instance = GWT.create( EventsCss.class );
	
	@Source("left_arr_blue.png")
	ImageResource leftArrow();

	@Source("right_arr_blue.png")
	ImageResource rightArrowFix();
	
	@Source("right_arr_blue_blink.gif")
	ImageResource rightArrow();
	
	@Source("plus-icon-11.png")
	ImageResource plus();
	
	@Source("minus-icon-11.png")
	ImageResource minus();
	
	/**
	 * NotStrict lets the stylesheet build even when its classes have no accessors declared here.
	 */
	@CssResource.NotStrict
	@Source("EventsCss.css")
    CssResource css();
	
	@Source("rs/zendenix/icmynet/events/client/resources/tab_bcg_pattern.png")
	@ImageResource.ImageOptions(repeatStyle=ImageResource.RepeatStyle.Both)
	ImageResource tab_bcg_pattern();
}
