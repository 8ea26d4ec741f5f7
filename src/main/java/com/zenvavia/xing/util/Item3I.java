/*
 * Holds three ints in public mutable fields, compared field by field and hashed in a fixed order;
 * the no-argument constructor leaves all three at 0, and setters return this for chaining.
 */
package com.zenvavia.xing.util;

import java.io.Serializable;

public class Item3I implements Serializable {
	public int valueA;
	public int valueB;
	public int valueC;

	public Item3I(int valueA, int valueB, int valueC) {
		this.valueA = valueA;
		this.valueB = valueB;
		this.valueC = valueC;
	}

	public Item3I() {
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Item3I item3 = (Item3I) o;
		return valueA == item3.valueA && valueB == item3.valueB && valueC == item3.valueC;
	}

	public int getValueA() {
		return valueA;
	}

	public int getValueB() {
		return valueB;
	}

	public int getValueC() {
		return valueC;
	}

	@Override
	public int hashCode() {
		int result = valueA;
		result = 31 * result + valueB;
		// Order matters: (1, 2, 3) gives 1026 while (3, 2, 1) gives (3 * 31 + 2) * 31 + 1 = 2946;
		// large values wrap around on int overflow.
		result = 31 * result + valueC;
		return result;
	}

	public Item3I setValueA(int valueA) {
		this.valueA = valueA;
		return this;
	}

	public Item3I setValueB(int valueB) {
		this.valueB = valueB;
		return this;
	}

	public Item3I setValueC(int valueC) {
		this.valueC = valueC;
		return this;
	}

	@Override
	public String toString() {
		return "Item3I{" + "valueA=" + valueA + ", valueB=" + valueB + ", valueC=" + valueC + '}';
	}
}
