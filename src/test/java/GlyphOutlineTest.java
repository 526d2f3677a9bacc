/*
 * Runs GlyphOutline.applyOutline on a 3x3 glyph and draws the resulting outlineBuffer as text, one
 * line per bufferWidth pixels. The expected pictures show a 5x5 buffer with the glyph one pixel in
 * from each side. Type 4 outlines all four sides, types 0 to 3 each set the outline one step
 * diagonally, and type 5 adds none.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GlyphOutlineTest
{
	private static final int COLOR = 0xFF123456;

	/** A 3x3 glyph with two lit pixels side by side, outlined; C is the glyph, K the outline. */
	private static String outline(int outlineType)
	{
		int[] glyph = {0, 0, 0, 0, COLOR, COLOR, 0, 0, 0};
		GlyphOutline.applyOutline(glyph, 3, outlineType);
		StringBuffer picture = new StringBuffer();
		for (int i = 0; i < GlyphOutline.outlineBuffer.length; i++)
		{
			int pixel = GlyphOutline.outlineBuffer[i];
			// '?' stands for any pixel that is neither the glyph colour, outlineColor nor 0, so a
			// stray value fails the comparison.
			picture.append(pixel == COLOR ? 'C' : pixel == GlyphOutline.outlineColor ? 'K' : pixel == 0 ? '.' : '?');
			if (i % GlyphOutline.bufferWidth == GlyphOutline.bufferWidth - 1)
			{
				picture.append('\n');
			}
		}
		return picture.toString();
	}

	@Test
	public void eachTypeOutlinesItsSidesAndLitPixelsKeepTheirColour()
	{
		assertEquals(".....\n..KK.\n.KCCK\n..KK.\n.....\n", outline(4));
		assertEquals(".....\n.....\n..CC.\n...KK\n.....\n", outline(0));
		assertEquals(".....\n.....\n..CC.\n.KK..\n.....\n", outline(1));
		assertEquals(".....\n.KK..\n..CC.\n.....\n.....\n", outline(2));
		assertEquals(".....\n...KK\n..CC.\n.....\n.....\n", outline(3));
		assertEquals(".....\n.....\n..CC.\n.....\n.....\n", outline(5));
	}
}
