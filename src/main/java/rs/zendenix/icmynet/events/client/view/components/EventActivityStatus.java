/*
 * Builds a 114px strip that shows where one event's start–end span falls inside a lower–upper time
 * window. The strip is a 7px arrow column on each side around a 100px area. In that area the blue
 * bar's width and left margin are its percent share of the window, used directly as pixels. A left
 * arrow marks a start before the window, and a right arrow marks an open end or an end past the
 * window.
 */
package rs.zendenix.icmynet.events.client.view.components;

import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.SimplePanel;

import java.util.Date;

import rs.zendenix.icmynet.events.client.resources.EventsCss;

public class EventActivityStatus extends Composite {
	public EventActivityStatus(Date lowerBoundDate, Date upperBoundDate, Date startDate, Date endDate) {
		FlowPanel panel = new FlowPanel();
		panel.setWidth("114px");
		panel.setHeight("12px");
		
		double lowerBound = lowerBoundDate.getTime();
		double upperBound = upperBoundDate.getTime();
		double start = startDate.getTime();
		// A missing end is placed just past the upper bound, so the span counts as still running
		// beyond the window.
		double end = endDate != null ? endDate.getTime() : upperBound + 1;
		
		Image leftImage = null;
		if (start < lowerBound) {
			leftImage = new Image(EventsCss.instance.leftArrow());
			leftImage.getElement().getStyle()
					.setFloat(Style.Float.LEFT);
			leftImage.setWidth("7px");
			leftImage.setHeight("12px");
			panel.add(leftImage);
		}

		SimplePanel indicator = new SimplePanel();
		indicator.getElement().getStyle()
				.setBackgroundColor("#8eb9e6");
		indicator.getElement().getStyle()
				.setFloat(Style.Float.LEFT);
		indicator.setHeight("12px");
		
		
		double interval = upperBound - lowerBound;
		if (interval < 0.0) {
			interval = 0.0;
		}		
		
		// calculate pixel width
		double duration = 0.0;
		if (start < lowerBound && end > upperBound) {
			duration = interval;
		} else
		if (start < lowerBound && end <= upperBound) {
			duration = end - lowerBound;
		} else
		if (start >= lowerBound && end <= upperBound) {
			duration = end - start;
		} else
		if (start >= lowerBound && end > upperBound) {
			duration = upperBound - start;
		}
		if (duration < 0.0) {
			duration = 0.0;
		}
		
		double pixelWidth = 0.0;
		// An open-ended span that starts at or before the window fills the whole 100px, and so
		// does any span in a zero-length window.
		if (interval != 0.0 && (endDate != null || !(start <= lowerBound))) {
			pixelWidth = (duration * 100.0) / interval;
		} else {
			pixelWidth = 100.0;
		}
		// Bars narrower than 2px are widened so very short spans stay visible.
		if (pixelWidth < 2.0) {
			pixelWidth = 2.0;
		} else
		if (pixelWidth > 100.0) {
			pixelWidth = 100.0;
		}
		
		// calculate UI offset
		double offset = start - lowerBound;
		if (offset < 0.0) {
			offset = 0.0;
		}
		double pixelOffset = 0.0;
		if (offset == 0.0) {
			pixelOffset = 0.0;
		} else {
			pixelOffset = (offset * 100.0) / interval;
		}
		
		// Example: window 0–1000 and span 250–500 give width 25, offset 25 and right margin 50.
		// The 7 added below for the arrow column then makes the offset 32.
		if (pixelOffset > 100.0 - pixelWidth) {
			pixelOffset = 100.0 - pixelWidth;
		}
		
		double rightOffset = 100.0 - (pixelOffset + pixelWidth);
		// With an open end, the right arrow follows the bar directly.
		if (rightOffset < 0.0 || endDate == null) {
			rightOffset = 0.0;
		}
		
		// keep the left arrow's space when there is no left arrow
		if (leftImage == null) {
			pixelOffset += 7;
		}
		
		indicator.getElement().getStyle().setWidth(pixelWidth, Style.Unit.PX);
		indicator.getElement().getStyle().setMarginLeft(pixelOffset, Style.Unit.PX);
		indicator.getElement().getStyle().setMarginRight(rightOffset, Style.Unit.PX);
		panel.add(indicator);
		
		// rightArrow marks an open end, and rightArrowFix marks an end past the window.
		if (endDate == null) {
			Image rightImage = new Image(EventsCss.instance.rightArrow());
			rightImage.getElement().getStyle()
					.setFloat(Style.Float.LEFT);
			rightImage.setWidth("7px");
			rightImage.setHeight("12px");
			panel.add(rightImage);
		} else
		if (end > upperBound) {
			Image rightImage = new Image(EventsCss.instance.rightArrowFix());
			rightImage.getElement().getStyle()
					.setFloat(Style.Float.LEFT);
			rightImage.setWidth("7px");
			rightImage.setHeight("12px");
			panel.add(rightImage);
		}

		
		initWidget(panel);
	}

}
