/*
 * Specializes Item to two Strings; the setters narrow their return type so chained calls stay
 * ItemSS, while equality and hashing are inherited.
 */
package com.zenvavia.xing.util;

public class ItemSS extends Item<String, String> {

	public ItemSS(String valueA, String valueB) {
		super(valueA, valueB);
	}

	@Override
	public ItemSS setValueA(String valueA) {
		super.setValueA(valueA);
		return this;
	}

	@Override
	public ItemSS setValueB(String valueB) {
		super.setValueB(valueB);
		return this;
	}

	@Override
	public String toString() {
		return "ItemSS{" + "valueA=" + getValueA() + ", valueB=" + getValueB() + '}';
	}
}
