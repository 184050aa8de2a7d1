package rs.zendenix.icmynet.common.criterion;

/**
 * Stand-in for the host application's criterion parser: the criterion shows as its trimmed
 * condition text.
 */
public class CriterionFactory {

	/** A parsed condition. */
	public static class Criterion {
		private final String condition;

		Criterion(String condition) {
			this.condition = condition.trim();
		}

		@Override
		public String toString() {
			return condition;
		}
	}

	public static Criterion create(String condition) {
		return new Criterion(condition);
	}
}
