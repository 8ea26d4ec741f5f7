/*
 * Holds two generic values in public mutable fields, compared and hashed by value so a pair can
 * act as a map key or set element; setters return the same instance for chaining.
 */
package com.zenvavia.xing.util;

import java.io.Serializable;
import java.util.Objects;

public class Item<A, B> implements Serializable {
	public A valueA;
	public B valueB;

	public Item(A valueA) {
		this.valueA = valueA;
	}

	public Item(A valueA, B valueB) {
		this.valueA = valueA;
		this.valueB = valueB;
	}

	public Item() {
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Only the exact same runtime class matches, so an ItemSS never equals an Item holding the
		// same strings.
		if (o == null || getClass() != o.getClass()) return false;
		Item<?, ?> item = (Item<?, ?>) o;
		return Objects.equals(valueA, item.valueA) && Objects.equals(valueB, item.valueB);
	}

	public A getValueA() {
		return valueA;
	}

	public B getValueB() {
		return valueB;
	}

	@Override
	public int hashCode() {
		int result = valueA != null ? valueA.hashCode() : 0;
		// Null counts as 0; e.g. hashes 1 and 2 give 31 * 1 + 2 = 33.
		result = 31 * result + (valueB != null ? valueB.hashCode() : 0);
		return result;
	}

	public Item<A, B> setValueA(A valueA) {
		this.valueA = valueA;
		return this;
	}

	public Item<A, B> setValueB(B valueB) {
		this.valueB = valueB;
		return this;
	}

	@Override
	public String toString() {
		return "Item{" + "valueA=" + valueA + ", valueB=" + valueB + '}';
	}
}
