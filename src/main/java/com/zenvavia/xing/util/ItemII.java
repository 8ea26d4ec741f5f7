/*
 * Pairs two ints in public mutable fields, compared field by field and hashed in order, with
 * chainable setters.
 */
package com.zenvavia.xing.util;

import java.io.Serializable;

public class ItemII implements Serializable {
	public int valueA;
	public int valueB;

	public ItemII(int valueA, int valueB) {
		this.valueA = valueA;
		this.valueB = valueB;
	}

	public ItemII() {
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		ItemII item = (ItemII) o;
		return valueA == item.valueA && valueB == item.valueB;
	}

	public int getValueA() {
		return valueA;
	}

	public int getValueB() {
		return valueB;
	}

	@Override
	public int hashCode() {
		int result = valueA;
		result = 31 * result + valueB;
		// E.g. (1, 2) gives 33; different pairs can collide, as (0, 31) and (1, 0) both give 31,
		// and equals then tells them apart.
		return result;
	}

	public ItemII setValueA(int valueA) {
		this.valueA = valueA;
		return this;
	}

	public ItemII setValueB(int valueB) {
		this.valueB = valueB;
		return this;
	}

	@Override
	public String toString() {
		return "ItemII{" + "valueA=" + valueA + ", valueB=" + valueB + '}';
	}
}
