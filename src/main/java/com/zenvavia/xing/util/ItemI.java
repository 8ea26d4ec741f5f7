/*
 * Pairs an int with a generic value in public mutable fields, with value equality, a matching hash
 * and chainable setters.
 */
package com.zenvavia.xing.util;

import java.io.Serializable;
import java.util.Objects;

public class ItemI<B> implements Serializable {
	public int valueA;
	public B valueB;

	public ItemI(int valueA, B valueB) {
		this.valueA = valueA;
		this.valueB = valueB;
	}

	public ItemI() {
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		ItemI<?> itemI = (ItemI<?>) o;
		// The int is boxed for Objects.equals, which gives the same result as comparing the ints
		// with ==.
		return Objects.equals(valueA, itemI.valueA) && Objects.equals(valueB, itemI.valueB);
	}

	public int getValueA() {
		return valueA;
	}

	public B getValueB() {
		return valueB;
	}

	@Override
	public int hashCode() {
		int result = valueA;
		// E.g. (2, null) hashes to 2 * 31 + 0 = 62.
		result = 31 * result + (valueB != null ? valueB.hashCode() : 0);
		return result;
	}

	public ItemI<B> setValueA(int valueA) {
		this.valueA = valueA;
		return this;
	}

	public ItemI<B> setValueB(B valueB) {
		this.valueB = valueB;
		return this;
	}

	@Override
	public String toString() {
		return "ItemI{" + "valueA=" + valueA + ", valueB=" + valueB + '}';
	}
}
