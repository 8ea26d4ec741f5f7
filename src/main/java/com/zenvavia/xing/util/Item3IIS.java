/*
 * Holds two ints and a String in public mutable fields with value equality and hashing; setters
 * return this for chaining, and a null string is accepted by the constructor, setter, equals and
 * hashCode.
 */
package com.zenvavia.xing.util;

import java.io.Serializable;
import java.util.Objects;

public class Item3IIS implements Serializable {
	public int valueA;
	public int valueB;
	public String valueC;

	public Item3IIS(int valueA, int valueB, String valueC) {
		this.valueA = valueA;
		this.valueB = valueB;
		this.valueC = valueC;
	}

	public Item3IIS() {
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Item3IIS item3IIS = (Item3IIS) o;
		return valueA == item3IIS.valueA && valueB == item3IIS.valueB && Objects.equals(valueC, item3IIS.valueC);
	}

	public int getValueA() {
		return valueA;
	}

	public int getValueB() {
		return valueB;
	}

	public String getValueC() {
		return valueC;
	}

	@Override
	public int hashCode() {
		// Boxes the ints and combines them with the array hash that starts from 1; e.g. (1, 2,
		// null) gives ((31 + 1) * 31 + 2) * 31 = 30814.
		return Objects.hash(valueA, valueB, valueC);
	}

	public Item3IIS setValueA(int valueA) {
		this.valueA = valueA;
		return this;
	}

	public Item3IIS setValueB(int valueB) {
		this.valueB = valueB;
		return this;
	}

	public Item3IIS setValueC(String valueC) {
		this.valueC = valueC;
		return this;
	}

	@Override
	public String toString() {
		// The string is wrapped in single quotes, so null prints as 'null'.
		return "Item3IIS{" + "valueA=" + valueA + ", valueB=" + valueB + ", valueC='" + valueC + '\'' + '}';
	}
}
