package rs.zendenix.icmynet.view.commons.table.data;

import java.util.Map;

/**
 * Stand-in for the host widget library's table data request: the page range, the head filters
 * (column name to filter text) and the sort (column name to direction).
 */
public class Request {

	/** The rows asked for: the first row's index and the page size. */
	public static class Range {
		private final int startIndex;
		private final int pageSize;

		public Range(int startIndex, int pageSize) {
			this.startIndex = startIndex;
			this.pageSize = pageSize;
		}

		public int getStartIndex() {
			return startIndex;
		}

		public int getPageSize() {
			return pageSize;
		}
	}

	private final Range range;
	private final Map<String, String> filterByMap;
	private final Map<String, SortDirection> orderByMap;

	public Request(Range range, Map<String, String> filterByMap, Map<String, SortDirection> orderByMap) {
		this.range = range;
		this.filterByMap = filterByMap;
		this.orderByMap = orderByMap;
	}

	public Range getRange() {
		return range;
	}

	public Map<String, String> getFilterByMap() {
		return filterByMap;
	}

	public Map<String, SortDirection> getOrderByMap() {
		return orderByMap;
	}
}
