/*
 * Holds four generic values in public mutable fields, compared and hashed by value; each shorter
 * constructor leaves the trailing fields null, and setters return this so several can be chained
 * in one expression.
 */
package com.zenvavia.xing.util;

import java.io.Serializable;
import java.util.Objects;

public class Item4<A, B, C, D> implements Serializable {
	public A valueA;
	public B valueB;
	public C valueC;
	public D valueD;

	public Item4(A valueA) {
		this.valueA = valueA;
	}

	public Item4(A valueA, B valueB) {
		this.valueA = valueA;
		this.valueB = valueB;
	}

	public Item4(A valueA, B valueB, C valueC) {
		this.valueA = valueA;
		this.valueB = valueB;
		this.valueC = valueC;
	}

	public Item4(A valueA, B valueB, C valueC, D valueD) {
		this.valueA = valueA;
		this.valueB = valueB;
		this.valueC = valueC;
		this.valueD = valueD;
	}

	public Item4() {
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// The runtime classes must match exactly, so a subclass instance never equals a plain
		// Item4.
		if (o == null || getClass() != o.getClass()) return false;
		Item4<?, ?, ?, ?> item4 = (Item4<?, ?, ?, ?>) o;
		return Objects.equals(valueA, item4.valueA) && Objects.equals(valueB, item4.valueB) && Objects.equals(valueC, item4.valueC)
				&& Objects.equals(valueD, item4.valueD);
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

	public D getValueD() {
		return valueD;
	}

	@Override
	public int hashCode() {
		// Objects.hash starts from 1 and multiplies by 31 per field, counting null as 0, so an
		// all-null Item4 hashes to 31^4 = 923521 rather than 0.
		return Objects.hash(valueA, valueB, valueC, valueD);
	}

	public Item4<A, B, C, D> setValueA(A valueA) {
		this.valueA = valueA;
		return this;
	}

	public Item4<A, B, C, D> setValueB(B valueB) {
		this.valueB = valueB;
		return this;
	}

	public Item4<A, B, C, D> setValueC(C valueC) {
		this.valueC = valueC;
		return this;
	}

	public Item4<A, B, C, D> setValueD(D valueD) {
		this.valueD = valueD;
		return this;
	}

	@Override
	public String toString() {
		return "Item4{" + "valueA=" + valueA + ", valueB=" + valueB + ", valueC=" + valueC + ", valueD=" + valueD + '}';
	}
}
