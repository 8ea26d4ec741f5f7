/*
 * Pairs a boolean and a String in public mutable fields with value equality, a matching hash and
 * chainable setters.
 */
package com.zenvavia.xing.util;

import java.io.Serializable;

public class ItemBS implements Serializable {
	public boolean valueA;
	public String valueB;

	public ItemBS(boolean valueA, String valueB) {
		this.valueA = valueA;
		this.valueB = valueB;
	}

	public ItemBS() {
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		ItemBS itemBS = (ItemBS) o;
		// Two null strings count as equal; a null on only one side makes the items differ.
		return valueA == itemBS.valueA && (valueB != null ? valueB.equals(itemBS.valueB) : itemBS.valueB == null);
	}

	public boolean getValueA() {
		return valueA;
	}

	public String getValueB() {
		return valueB;
	}

	@Override
	public int hashCode() {
		int result = valueA ? 1 : 0;
		// E.g. (false, null) hashes to 0 and (true, null) to 31.
		result = 31 * result + (valueB != null ? valueB.hashCode() : 0);
		return result;
	}

	public ItemBS setValueA(boolean valueA) {
		this.valueA = valueA;
		return this;
	}

	public ItemBS setValueB(String valueB) {
		this.valueB = valueB;
		return this;
	}

	@Override
	public String toString() {
		// The string is printed in single quotes, so null shows as 'null'.
		return "ItemBS{" + "valueA=" + valueA + ", valueB='" + valueB + '\'' + '}';
	}
}
