/*
 * A clickable plus/minus toggle with a count label for an events table. Subclasses supply
 * action(), which runs on every click after the icon and tooltip switch to the new state.
 */
package rs.zendenix.icmynet.events.client.view.components;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;

import rs.zendenix.icmynet.events.client.locale.EventsMessages;
import rs.zendenix.icmynet.events.client.resources.EventsCss;

public abstract class EventsTableExpander extends Composite {
	/**
	 * When true, clicks on the icon are kept from reaching enclosing widgets.
	 */
	private boolean stop;
		
	/**
	 * Starts collapsed, so the plus icon and expand tooltip are shown first.
	 */
	private boolean expanded = false;
	
	public EventsTableExpander(boolean stopPropagation, int count,
			int rowCount) {
		stop = stopPropagation;
		
		FlowPanel panel = new FlowPanel();
		panel.setStylePrimaryName("events-table-expander");
		final Image image = new Image();
		image.setResource((!expanded) ? EventsCss.instance.plus() : EventsCss.instance.minus());
		image.setStylePrimaryName("events-table-expander-image");
		image.setTitle(EventsMessages.instance.mainPanelTableExpandEvents());
		
		image.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {				
				
				if (stop) {
					event.stopPropagation();
				}
				
				// Flipped before the icon and tooltip are set, so both show the new state.
				expanded = !expanded;
				
				image.setResource(!expanded ? EventsCss.instance.plus() : EventsCss.instance.minus());
				image.setTitle(!expanded ? EventsMessages.instance.mainPanelTableExpandEvents() : EventsMessages.instance.mainPanelTableColapseEvents());
				action();
			}
		});
		
		Label numOfEvents = new Label("(" + count + ")");
		numOfEvents.setStylePrimaryName("events-table-expander-label");
		
		// The toggle icon appears only when there is more than one row; the count in parentheses
		// is always shown.
		if (rowCount > 1) {
			panel.add(image);
		}
		panel.add(numOfEvents);
		
		initWidget(panel);
		
	}

	public abstract void action();
}
