package rs.zendenix.icmynet.view.commons.display.severity;

import java.util.List;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;

import rs.zendenix.icmynet.utility.SeverityLevel;

/**
 * Stand-in for the host widget library's severity distribution of a group: for each level
 * (the list index, 0..7) with a non-zero count a mark in the level's colour showing the count.
 */
public class GroupSeverityDisplay extends Composite {

	public GroupSeverityDisplay(List<Integer> countPerLevel) {
		FlowPanel panel = new FlowPanel();
		initWidget(panel);
		setStyleName("group-severity-display");
		for (int level = 0; level < countPerLevel.size(); level++) {
			Integer count = countPerLevel.get(level);
			if (count != null && count > 0) {
				InlineLabel mark = SimpleSeverityDisplay.mark(level, String.valueOf(count));
				mark.setTitle(level + "-" + SeverityLevel.getNameForExceptionSafe(level));
				panel.add(mark);
			}
		}
	}
}
