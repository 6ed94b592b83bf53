package com.raltavel.util;

/** A mutable CharSequence like StringBuilder, whose append()s return this and which can be drawn as it is. */
public class TextBuilder implements CharSequence {
	private final StringBuilder text;

	public TextBuilder() {
		text = new StringBuilder();
	}

	public TextBuilder(String s) {
		text = new StringBuilder(s);
	}

	public void setLength(int length) {
		text.setLength(length);
	}

	public TextBuilder append(char c) {
		text.append(c);
		return this;
	}

	public TextBuilder append(int i) {
		text.append(i);
		return this;
	}

	public TextBuilder append(CharSequence s) {
		text.append(s);
		return this;
	}

	public int length() {
		return text.length();
	}

	public char charAt(int index) {
		return text.charAt(index);
	}

	public CharSequence subSequence(int start, int end) {
		return text.subSequence(start, end);
	}

	@Override
	public String toString() {
		return text.toString();
	}
}
