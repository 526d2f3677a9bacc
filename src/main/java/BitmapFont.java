/*
 * Loads a bitmap font from the /FL12 resource into GameData.font and draws its characters one at a
 * time through MIDP Graphics. loadFont reads the whole stream, and parseFontData fills the
 * character table, the per-glyph widths and the row bitmaps, setting loaded only once everything
 * is parsed. drawChar goes through drawGlyph, which finds the character with a one-entry cache in
 * front of a binary search. It unpacks that glyph's rows into glyphBuffer and passes the buffer to
 * PixelEffects and GlyphOutline before drawRGB. glyphBuffer and the lookup cache are shared
 * instance state, so overlapping draw calls would overwrite each other's pixels.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

public final class BitmapFont
{
	/**
	 * Must be sorted ascending for binarySearchChar. Entry i pairs with widths[i] and with bitmap
	 * rows i*fontSize through i*fontSize+fontSize-1.
	 */
	public char[] chars;

	public int[] glyphBitmapsInt;

	public short[] glyphBitmapsShort;

	public byte[] widths;

	public boolean fixedWidth;

	public byte version;

	public byte fixedAdvance;

	public int fontSize;

	public boolean useShortBitmaps;

	public int[] glyphBuffer;

	public char lastChar;

	public int lastIndex;

	public boolean loaded = false;

	public static void loadFont()
	{
		InputStream in = null;
		// Any failure here, including a missing resource, is swallowed and leaves loaded false, so
		// drawGlyph draws nothing.
		try
		{
			in = "".getClass().getResourceAsStream("/FL12");
			GameData.font.readFontStream(in);
		} catch (Exception e)
		{
		} finally
		{
			try
			{
				in.close();
			} catch (Exception e)
			{

			}
		}
	}

	private void readFontStream(InputStream in) throws IOException
	{
		byte[] buffer = new byte[in.available()];
		in.read(buffer);
		parseFontData(buffer);
	}

	private void parseFontData(byte[] buffer)
	{
		ByteReader byteReader = null;
		try
		{
			byteReader = new ByteReader(buffer);
			version = (byte) byteReader.readByte();
			byte flags = (byte) byteReader.readByte();
			fixedWidth = (flags & 1) != 0;
			fontSize = byteReader.readInt();
			// Rows of up to 16 pixels fit in one 16-bit char each. Wider fonts read one int per
			// row, which holds at most 32 columns.
			useShortBitmaps = fontSize <= 16;
			fixedAdvance = (byte) byteReader.readByte();
			int count = byteReader.readInt();

			// Fixed-width fonts store no width table, and getAdvance then returns fixedAdvance for
			// every char.
			if (!fixedWidth)
			{
				widths = new byte[count];
				for (int i = 0; i < count; i++)
				{
					widths[i] = (byte) byteReader.readByte();
				}
			}

			System.out.println("version=0x" + Integer.toHexString(version) + ",fontSize="
					+ fontSize + ",charCount=" + count);

			chars = new char[count];
			for (int i = 0; i < count; i++)
			{
				chars[i] = byteReader.readChar();
			}

			// There is one row per glyph line, so 100 glyphs at fontSize 12 give 1200 rows.
			int bitmapCount = count * fontSize;
			if (useShortBitmaps)
			{
				glyphBitmapsShort = new short[bitmapCount];
			} else
			{
				glyphBitmapsInt = new int[bitmapCount];
			}
			for (int i = 0; i < bitmapCount; i++)
			{
				if (useShortBitmaps)
				{
					glyphBitmapsShort[i] = (short) byteReader.readChar();
				} else
				{
					glyphBitmapsInt[i] = byteReader.readInt();
				}
			}

			glyphBuffer = new int[fontSize * fontSize];
			// Set last, so a parse failure anywhere above leaves the font unloaded.
			loaded = true;
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			byteReader.close();
		}
	}

	private void renderGlyphBitmap(Graphics g, int start, int x, int y, int effectType,
			int outlineType)
	{
		int[] outputData = glyphBuffer;
		int outputWidth = fontSize;
		// Forces full alpha so that lit pixels are opaque under drawRGB's alpha processing, while
		// unlit pixels stay 0 and are fully transparent.
		int color = g.getColor() | 0xFF000000;
		int index = 0;

		for (int row = start; row < start + fontSize; row++)
		{
			int bitmapLine = useShortBitmaps ? glyphBitmapsShort[row] : glyphBitmapsInt[row];
			for (int col = 0; col < fontSize; col++)
			{
				// Bit col marks column col, with the lowest bit leftmost: a row of 0b101 lights
				// columns 0 and 2.
				outputData[index + col] = ((bitmapLine & (1 << col)) != 0) ? color : 0;
			}
			index += fontSize;
		}

		if (effectType > 0)
		{
			PixelEffects.applyEffect(outputData, outputWidth, fontSize, color, effectType);
		}

		// After outlining, drawing switches to GlyphOutline's buffer, which is fontSize+2 wide, so
		// x,y become the outline's top-left corner.
		if (outlineType > -1)
		{
			GlyphOutline.applyOutline(outputData, outputWidth, outlineType);
			outputWidth = GlyphOutline.bufferWidth;
			outputData = GlyphOutline.outlineBuffer;
		}

		g.drawRGB(outputData, 0, outputWidth, x, y, outputWidth, outputWidth, true);
	}

	private static int binarySearchChar(char[] chars, char key)
	{
		int left = 0;
		int right = chars.length - 1;
		while (left <= right)
		{
			int mid = (left + right) >> 1;
			char midChar;
			if ((midChar = chars[mid]) < key)
			{
				left = mid + 1;
				continue;
			}
			if (midChar > key)
			{
				right = mid - 1;
				continue;
			}
			return mid;
		}
		// A miss returns -(insertion point + 1), which is at least -1 in magnitude and always
		// negative: key 'B' in {'A','C'} gives -2.
		return -(left + 1);
	}

	private int findCharIndex(char c)
	{
		int index;
		// Misses are cached too. lastChar starts as char 0 with lastIndex 0, so a first lookup of
		// char 0 returns 0 without a search.
		if (c == lastChar)
		{
			index = lastIndex;
		} else
		{
			index = binarySearchChar(chars, c);
		}
		lastChar = c;
		lastIndex = index;
		return index;
	}

	public final int getAdvance(char c)
	{
		int index;
		// A char the font lacks steps by the header's advance, as in a fixed-width font.
		if (fixedWidth || (index = findCharIndex(c)) < 0)
		{
			return fixedAdvance;
		}
		return widths[index];
	}

	private void drawGlyph(Graphics g, char c, int x, int y, int effectType, int outlineType)
	{
		if (!loaded)
		{
			return;
		}
		int index;
		if ((index = findCharIndex(c)) < 0)
		{
			return;
		}
		int start = index * fontSize;
		try
		{
			// Exceptions thrown while rendering are discarded, so a failing glyph is simply
			// skipped.
			renderGlyphBitmap(g, start, x, y, effectType, outlineType);
		} catch (Exception e)
		{
		}
	}

	public static int colorForIndex(int index)
	{
		// Returns 24-bit RGB with no alpha, and any index outside 0 to 8, negatives included, gets
		// the default.
		int color = 0;
		switch (index)
		{
			case 0:
				color = 0xffcc77;
				break;
			case 1:
				color = 0x2299ee;
				break;
			case 2:
				color = 0xffffff;
				break;
			case 3:
				color = 0xff0000;
				break;
			case 4:
				color = 0x22ff55;
				break;
			case 5:
				color = 0xffff;
				break;
			case 6:
				color = 0x9923ba;
				break;
			case 7:
				color = 0x23ba;
				break;
			case 8:
				color = 0xffffff;
				break;
			default:
				color = 0x992300;
				break;
		}
		return color;
	}

	public final void drawChar(Graphics g, char c, int x, int y)
	{
		// Draws with no pixel effect and outline type 4, the four-neighbour border from
		// GlyphOutline.
		drawGlyph(g, c, x, y, 0, 4);
	}
}
