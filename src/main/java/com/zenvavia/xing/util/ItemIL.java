/*
 * Pairs an int and a long in public mutable fields, compared and hashed by value; its setters
 * return nothing, so they cannot be chained.
 */
package com.zenvavia.xing.util;

import java.io.Serializable;

public class ItemIL implements Serializable {
	public int valueA;
	public long valueB;

	public ItemIL(int valueA, long valueB) {
		this.valueA = valueA;
		this.valueB = valueB;
	}

	public ItemIL() {
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		ItemIL itemIL = (ItemIL) o;
		return valueA == itemIL.valueA && valueB == itemIL.valueB;
	}

	public int getValueA() {
		return valueA;
	}

	public long getValueB() {
		return valueB;
	}

	@Override
	public int hashCode() {
		int result = valueA;
		// Folds the long by XOR of its high and low halves; e.g. 1L << 32 becomes 1, so (0, 1L <<
		// 32) hashes to 1.
		result = 31 * result + (int) (valueB ^ (valueB >>> 32));
		return result;
	}

	public void setValueA(int valueA) {
		this.valueA = valueA;
	}

	public void setValueB(long valueB) {
		this.valueB = valueB;
	}

	@Override
	public String toString() {
		return "ItemIL{" + "valueA=" + valueA + ", valueB=" + valueB + '}';
	}
}
