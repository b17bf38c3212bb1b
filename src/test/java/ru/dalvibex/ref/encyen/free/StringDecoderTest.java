/*
 * Builds decoder inputs by hand in the padded block layout, then checks that decoding returns the
 * original text, both for a full block plus a shorter tail and for one exactly full block.
 */
package ru.dalvibex.ref.encyen.free;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class StringDecoderTest
{
	// With the placeholder keys a block holding text T is: one padding byte, T, then 23 padding bytes.
	private static byte[] handBuiltBlocks(byte[]... blockTexts)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] text : blockTexts)
		{
			out.write(7);
			out.write(text, 0, text.length);
			// Each block thus adds 24 bytes of padding around its text.
			out.write(new byte[23], 0, 23);
		}
		return out.toByteArray();
	}

	private static String repeat(String s, int times)
	{
		return String.join("", Collections.nCopies(times, s));
	}

	@Test
	public void decodesFullBlockThenShortBlockWithMultiByteText()
	{
		// a 2-byte character is split across the 1000-byte boundary between the two blocks
		String text = "a" + repeat("\u00e9", 600) + "\u20ac\u4e16";
		// The UTF-8 length is 1 + 600×2 + 3 + 3 = 1207 bytes, so the second block gets the last
		// 207.
		byte[] utf8 = text.getBytes(StandardCharsets.UTF_8);
		byte[] input = handBuiltBlocks(Arrays.copyOfRange(utf8, 0, 1000), Arrays.copyOfRange(utf8, 1000, utf8.length));

		assertEquals(text, new StringDecoder().decode(input));
	}

	@Test
	public void decodesInputOfExactlyOneFullBlock()
	{
		// These characters take one byte each, so the input is exactly 1000 bytes with no second
		// block.
		String text = repeat("x", 1000);

		assertEquals(text, new StringDecoder().decode(handBuiltBlocks(text.getBytes(StandardCharsets.UTF_8))));
	}
}
