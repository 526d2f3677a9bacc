import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PixelEffectsTest
{
	/**
	 * Applies the effect to a lit column beside an unlit one, and tells for each row whether it
	 * is lighter (+) or darker (-) than the row above.
	 */
	private static String gradient(int effectType)
	{
		int height = 6;
		int[] pixels = new int[2 * height];
		for (int y = 0; y < height; y++)
		{
			pixels[2 * y] = 0xFF000001;
			// Unlit: no alpha.
			pixels[2 * y + 1] = 0x00FFFFFF;
		}
		PixelEffects.applyEffect(pixels, 2, height, 0xFF808080, effectType);
		assertEquals(0xFF808080, pixels[0]);
		assertEquals("unlit pixel", 0, pixels[1]);
		String directions = "";
		for (int y = 1; y < height; y++)
		{
			directions += pixels[2 * y] > pixels[2 * y - 2] ? "+" : "-";
		}
		return directions;
	}

	@Test
	public void flagsSetTheDirectionAndTheTurnAtTheMiddleRow()
	{
		assertEquals("+++++", gradient(0));
		assertEquals("-----", gradient(0x1));
		assertEquals("---++", gradient(0x4));
		assertEquals("+++--", gradient(0x8));
	}

	@Test
	public void turningRowMovesOnEachCall()
	{
		PixelEffects.counter = 0;
		assertEquals("+----", gradient(0x1000));
		assertEquals("++---", gradient(0x1000));
	}

	@Test
	public void channelThatWouldPassItsBoundKeepsItsValue()
	{
		int[] pixels = {0xFF000001, 0xFF000001};
		PixelEffects.applyEffect(pixels, 1, 2, 0xFFF7F807, 0);
		assertEquals(0xFFFFF80F, pixels[1]);
		PixelEffects.applyEffect(pixels, 1, 2, 0xFFF7F807, 0x1);
		assertEquals(0xFFEFF007, pixels[1]);
	}
}
