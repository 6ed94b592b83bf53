/*
 * Checks that a LogBuffer holding 20 characters keeps the newest text and marks that it has
 * chopped older text.
 */
package com.raltavel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LogBufferTest {
	@Test
	public void keepsTheNewestTextAndChopsTheOldestHalfWhenFull() {
		LogBuffer log = new LogBuffer(20);
		log.append("0123456789");
		assertEquals("0123456789", log.toString());

		// This append fills the 20-character buffer, so the oldest text is dropped and the chop
		// marker leads.
		log.append("abcdefghij");
		String text = log.toString();
		assertTrue(text.startsWith("--Log Was Chopped--"));
		assertTrue(text.endsWith("abcdefghij"));
		assertTrue(!text.contains("0123456789"));
	}
}
