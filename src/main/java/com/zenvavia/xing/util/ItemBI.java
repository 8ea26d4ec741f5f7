/*
 * Pairs a boolean and an int in public mutable fields with value equality, a matching hash and
 * chainable setters.
 */
package com.zenvavia.xing.util;

import java.io.Serializable;

public class ItemBI implements Serializable {
	public boolean valueA;
	public int valueB;

	public ItemBI(boolean valueA, int valueB) {
		this.valueA = valueA;
		this.valueB = valueB;
	}

	public ItemBI() {
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		ItemBI item = (ItemBI) o;
		// Both fields are primitives, so plain == compares them.
		return valueA == item.valueA && valueB == item.valueB;
	}

	public boolean getValueA() {
		return valueA;
	}

	public int getValueB() {
		return valueB;
	}

	@Override
	public int hashCode() {
		// True counts as 1 and false as 0; e.g. (true, 5) hashes to 31 + 5 = 36.
		int result = valueA ? 1 : 0;
		result = 31 * result + valueB;
		return result;
	}

	public ItemBI setValueA(boolean valueA) {
		this.valueA = valueA;
		return this;
	}

	public ItemBI setValueB(int valueB) {
		this.valueB = valueB;
		return this;
	}

	@Override
	public String toString() {
		return "ItemBI{" + "valueA=" + valueA + ", valueB=" + valueB + '}';
	}
}
