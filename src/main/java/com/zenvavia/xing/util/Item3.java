/*
 * Holds three generic values in public mutable fields, compared and hashed by value; constructors
 * given fewer arguments leave the remaining fields null, and setters return the same instance so
 * calls can be chained.
 */
package com.zenvavia.xing.util;

import java.io.Serializable;
import java.util.Objects;

public class Item3<A, B, C> implements Serializable {
	public A valueA;
	public B valueB;
	public C valueC;

	public Item3(A valueA) {
		this.valueA = valueA;
	}

	public Item3(A valueA, B valueB) {
		this.valueA = valueA;
		this.valueB = valueB;
	}

	public Item3(A valueA, B valueB, C valueC) {
		this.valueA = valueA;
		this.valueB = valueB;
		this.valueC = valueC;
	}

	public Item3() {
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Only the exact same runtime class matches, so a subclass instance never equals a plain
		// Item3.
		if (o == null || getClass() != o.getClass()) return false;
		Item3<?, ?, ?> item3 = (Item3<?, ?, ?>) o;
		return Objects.equals(valueA, item3.valueA) && Objects.equals(valueB, item3.valueB) && Objects.equals(valueC, item3.valueC);
	}

	public A getValueA() {
		return valueA;
	}

	public B getValueB() {
		return valueB;
	}

	public C getValueC() {
		return valueC;
	}

	@Override
	public int hashCode() {
		int result = valueA != null ? valueA.hashCode() : 0;
		result = 31 * result + (valueB != null ? valueB.hashCode() : 0);
		// Folds left to right with multiplier 31, null as 0; e.g. hashes 1, 2, 3 give (1 * 31 + 2)
		// * 31 + 3 = 1026.
		result = 31 * result + (valueC != null ? valueC.hashCode() : 0);
		return result;
	}

	public Item3<A, B, C> setValueA(A valueA) {
		this.valueA = valueA;
		return this;
	}

	public Item3<A, B, C> setValueB(B valueB) {
		this.valueB = valueB;
		return this;
	}

	public Item3<A, B, C> setValueC(C valueC) {
		this.valueC = valueC;
		return this;
	}

	@Override
	public String toString() {
		return "Item3{" + "valueA=" + valueA + ", valueB=" + valueB + ", valueC=" + valueC + '}';
	}
}
