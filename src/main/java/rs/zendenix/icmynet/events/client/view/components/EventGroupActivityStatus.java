/*
 * Draws several start–end spans of a group as blue bars in one 114px strip against a shared
 * lower–upper time window. It uses the same percent-as-pixel sizing as the single-event strip. The
 * panel is relatively positioned so each bar and arrow can be placed absolutely by its left
 * coordinate, which lets bars overlap in one row instead of flowing after one another. Each pair
 * is handled on its own, in list order.
 */
package rs.zendenix.icmynet.events.client.view.components;

import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.SimplePanel;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import rs.zendenix.icmynet.events.client.resources.EventsCss;
import rs.zendenix.icmynet.model.common.Pair;

public class EventGroupActivityStatus extends Composite {

	public EventGroupActivityStatus(Date lowerBoundDate, Date upperBoundDate, List<Pair<Date, Date>> groupDates) {
		FlowPanel panel = new FlowPanel();
		panel.setWidth("114px");
		panel.setHeight("12px");
		panel.getElement().getStyle().setPosition(Style.Position.RELATIVE);
		
		Image leftImage = null;
		Image rightImage = null;
		
		Iterator<Pair<Date, Date>> iter = groupDates.iterator();
		
		while (iter.hasNext()) {
			// Reset for each pair so the arrow test below reflects only the current span.
			leftImage = null;
			
			Pair<Date, Date> dateInterval = iter.next();
			
			Date startDate = dateInterval.getFirstValue();
			Date endDate = dateInterval.getSecondValue();
			
			double lowerBound = lowerBoundDate.getTime();
			double upperBound = upperBoundDate.getTime();
			double start = startDate.getTime();
			// A missing end sits just past the upper bound, so the span is drawn as running beyond
			// the window.
			double end = endDate != null ? endDate.getTime() : upperBound + 1;
			
			if (start < lowerBound) {
				leftImage = new Image(EventsCss.instance.leftArrow());
				leftImage.getElement().getStyle()
						.setFloat(Style.Float.LEFT);
				leftImage.setWidth("7px");
				leftImage.setHeight("12px");
				leftImage.getElement().getStyle().setPosition(Style.Position.ABSOLUTE);
				// Pinned to the strip's left edge, so every early-starting span puts its arrow in
				// the same spot.
				leftImage.getElement().getStyle().setLeft(0, Style.Unit.PX);
				panel.add(leftImage);
			}

			SimplePanel indicator = new SimplePanel();
			indicator.getElement().getStyle()
					.setBackgroundColor("#8eb9e6");
			indicator.getElement().getStyle()
					.setFloat(Style.Float.LEFT);
			indicator.setHeight("12px");
			indicator.getElement().getStyle().setPosition(Style.Position.ABSOLUTE);
			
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
			// Open-ended spans that start at or before the window take the full 100px, as does any
			// span in a zero-length window. Otherwise the width is the span's percent of the
			// window, with a 2px minimum.
			if (interval != 0.0 && (endDate != null || !(start <= lowerBound))) {
				pixelWidth = (duration * 100.0) / interval;
			} else {
				pixelWidth = 100.0;
			}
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
			
			// Keeps the bar inside the 100px area. Example: window 0–1000 and span 990–2000 give
			// width 1, raised to 2, and offset 99, pulled back to 98.
			if (pixelOffset > 100.0 - pixelWidth) {
				pixelOffset = 100.0 - pixelWidth;
			}
			
			double rightOffset = 100.0 - (pixelOffset + pixelWidth);
			if (rightOffset < 0.0 || endDate == null) {
				rightOffset = 0.0;
			}
			
			// make room for left arrow
			if (leftImage != null || (start >= lowerBound)) {
				pixelOffset += 7;
			}
			
			indicator.getElement().getStyle().setWidth(pixelWidth, Style.Unit.PX);
			indicator.getElement().getStyle().setLeft(pixelOffset, Style.Unit.PX);
			// Later bars are added after earlier ones and paint over them where they overlap.
			panel.add(indicator);
			
			if (endDate == null) {
				rightImage = new Image(EventsCss.instance.rightArrow());
				rightImage.getElement().getStyle()
						.setFloat(Style.Float.LEFT);
				rightImage.setWidth("7px");
				rightImage.setHeight("12px");
				// The right arrow sits at the bar's end. For example, offset 7 plus width 100 puts
				// it at 107, in the strip's last 7px.
				rightImage.getElement().getStyle().setLeft(pixelOffset + pixelWidth, Style.Unit.PX);
				rightImage.getElement().getStyle().setPosition(Style.Position.ABSOLUTE);
				panel.add(rightImage);
			} else
			if (end > upperBound) {
				rightImage = new Image(EventsCss.instance.rightArrowFix());
				rightImage.getElement().getStyle()
						.setFloat(Style.Float.LEFT);
				rightImage.setWidth("7px");
				rightImage.setHeight("12px");
				rightImage.getElement().getStyle().setLeft(pixelOffset + pixelWidth, Style.Unit.PX);
				rightImage.getElement().getStyle().setPosition(Style.Position.ABSOLUTE);
				panel.add(rightImage);
			}
		}

		initWidget(panel);
	}
}
