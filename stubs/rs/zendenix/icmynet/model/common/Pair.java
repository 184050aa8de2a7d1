package rs.zendenix.icmynet.model.common;

import java.io.Serializable;

/**
 * Stand-in for the host application's pair of two values.
 */
public class Pair<A, B> implements Serializable {
	private static final long serialVersionUID = 1L;

	private A firstValue;
	private B secondValue;

	public Pair() {
	}

	public Pair(A firstValue, B secondValue) {
		this.firstValue = firstValue;
		this.secondValue = secondValue;
	}

	public A getFirstValue() {
		return firstValue;
	}

	public B getSecondValue() {
		return secondValue;
	}
}
