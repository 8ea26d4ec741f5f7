/*
 * Pairs an int and a String in public mutable fields with value equality, a matching hash and
 * chainable setters.
 */
package com.zenvavia.xing.util;

import java.io.Serializable;

public class ItemIS implements Serializable {
	public int valueA;
	public String valueB;

	public ItemIS(int valueA, String valueB) {
		this.valueA = valueA;
		this.valueB = valueB;
	}

	public ItemIS() {
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		ItemIS itemIS = (ItemIS) o;
		// Null strings on both sides count as equal; null on only one side makes the items differ.
		return valueA == itemIS.valueA && (valueB != null ? valueB.equals(itemIS.valueB) : itemIS.valueB == null);
	}

	public int getValueA() {
		return valueA;
	}

	public String getValueB() {
		return valueB;
	}

	@Override
	public int hashCode() {
		int result = valueA;
		// E.g. (3, null) hashes to 3 * 31 = 93.
		result = 31 * result + (valueB != null ? valueB.hashCode() : 0);
		return result;
	}

	public ItemIS setValueA(int valueA) {
		this.valueA = valueA;
		return this;
	}

	public ItemIS setValueB(String valueB) {
		this.valueB = valueB;
		return this;
	}

	@Override
	public String toString() {
		// The string is printed in single quotes, so null shows as 'null'.
		return "ItemIS{" + "valueA=" + valueA + ", valueB='" + valueB + '\'' + '}';
	}
}
