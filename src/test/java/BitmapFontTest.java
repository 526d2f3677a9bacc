import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The font as the game loads it: its classes come from the MIDlet's class loader, which lets
 * BitmapFont.loadFont read /FL12 as a phone reads its JAR.
 */
public class BitmapFontTest
{
	@Test
	public void loadsTheFontAndDrawsOutlinedGlyphs() throws Exception
	{
		Headless.main(new String[] {"--resizableDevice", "240", "320", "GloftDH3M"});
		MIDlet midlet = MIDletBridge.getCurrentMIDlet();
		Object font = midlet.getClass().getClassLoader().loadClass("GameData").getField("font").get(null);
		Class fontClass = font.getClass();
		// The game's thread loads the font as it starts; it draws no text before its splash ends.
		long end = System.currentTimeMillis() + 10000;
		while (!fontClass.getField("loaded").getBoolean(font) && System.currentTimeMillis() < end)
		{
			Thread.sleep(20);
		}
		MIDletBridge.getMIDletAccess(midlet).destroyApp(true);

		assertEquals(Boolean.TRUE, fontClass.getField("loaded").get(font));
		assertEquals(12, fontClass.getField("fontSize").getInt(font));
		char[] chars = (char[]) fontClass.getField("chars").get(font);
		for (int i = 0; i < 95; i++)
		{
			assertEquals(0x20 + i, chars[i]);
		}
		assertEquals(10, fontClass.getMethod("getAdvance", char.class).invoke(font, 'A'));

		Image image = Image.createImage(40, 30);
		Graphics g = image.getGraphics();
		g.setColor(0x2299EE);
		Method drawChar = fontClass.getMethod("drawChar", Graphics.class, char.class, int.class, int.class);
		drawChar.invoke(font, g, '\n', 20, 5);
		drawChar.invoke(font, g, 'A', 5, 5);
		int[] rgb = new int[40 * 30];
		image.getRGB(rgb, 0, 40, 0, 0, 40, 30);
		short[] rows = (short[]) fontClass.getField("glyphBitmapsShort").get(font);
		int start = ('A' - 0x20) * 12;
		assertTrue(isLit(rows, start, 3, 1));
		for (int i = 0; i < rgb.length; i++)
		{
			// The glyph's column and row: 'A' is drawn in the 14x14 box at (5,5), its glyph at (6,6).
			int col = i % 40 - 6;
			int row = i / 40 - 6;
			if (col < -1 || col > 12 || row < -1 || row > 12)
			{
				assertEquals("outside the box, and '\\n' draws nothing", 0xFFFFFFFF, rgb[i]);
			} else if (isLit(rows, start, col, row))
			{
				assertEquals(0xFF2299EE, rgb[i]);
			} else if (isLit(rows, start, col - 1, row) || isLit(rows, start, col + 1, row)
					|| isLit(rows, start, col, row - 1) || isLit(rows, start, col, row + 1))
			{
				assertEquals("outline", 0xFF000000, rgb[i]);
			}
		}
	}

	private static boolean isLit(short[] rows, int start, int col, int row)
	{
		return col >= 0 && col < 12 && row >= 0 && row < 12 && (rows[start + row] & (1 << col)) != 0;
	}

	@Test
	public void proportionalFontStepsAMissingCharByItsAdvance() throws Exception
	{
		// Version 1, proportional, fontSize 1, advance 5, two chars 'A' and 'C' of widths 3 and 7.
		byte[] data = {1, 0, 0, 0, 0, 1, 5, 0, 0, 0, 2, 3, 7, 0, 'A', 0, 'C', 0, 1, 0, 1};
		BitmapFont font = new BitmapFont();
		Method parse = BitmapFont.class.getDeclaredMethod("parseFontData", byte[].class);
		parse.setAccessible(true);
		parse.invoke(font, data);
		assertTrue(font.loaded);
		assertEquals(3, font.getAdvance('A'));
		assertEquals(7, font.getAdvance('C'));
		assertEquals(5, font.getAdvance('B'));
	}

	@Test
	public void missingResourceLeavesTheFontUnloaded()
	{
		// Loaded outside the MIDlet's class loader, /FL12 is not found.
		GameData.font = new BitmapFont();
		BitmapFont.loadFont();
		assertFalse(GameData.font.loaded);
	}
}
