import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;
import org.microemu.app.Headless;

public class SplashScreenTest
{
	private Image screen;

	private Graphics graphics;

	private SplashScreen splash;

	private int pieceColor;

	private int backColor;

	@Before
	public void setUp()
	{
		// The phone, with its launcher as the current MIDlet, which reads the resources.
		Headless.main(new String[] {"--resizableDevice", "240", "320"});
		screen = Image.createImage(240, 320);
		graphics = screen.getGraphics();
		splash = new SplashScreen();
		pieceColor = pixel(splash.logoImage, 0, 0);
		backColor = pixel(splash.backImage, 0, 0);
	}

	private static int pixel(Image image, int x, int y)
	{
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0];
	}

	/**
	 * Renders up to and including the step, checking after each call that the bands above and
	 * below the pieces show the background alone.
	 */
	private void renderThrough(int step)
	{
		int[] rgb = new int[240 * 320];
		while (splash.step <= step)
		{
			splash.render(graphics);
			screen.getRGB(rgb, 0, 240, 0, 0, 240, 320);
			for (int i = 0; i < rgb.length; i++)
			{
				if (i < 240 * 82 || i >= 240 * 193)
				{
					assertEquals("pixel " + i + " after step " + (splash.step - 1), backColor, rgb[i]);
				}
			}
		}
	}

	/** Checks a point inside each piece, given by its top left corner. */
	private void assertPieces(int[] corners)
	{
		for (int i = 0; i < corners.length; i += 2)
		{
			assertEquals(pieceColor, pixel(screen, corners[i] + 10, corners[i + 1] + 10));
		}
	}

	@Test
	public void piecesFollowTheSteps()
	{
		renderThrough(0);
		assertPieces(new int[] {24, 125, 96, 130, 160, 124});
		assertEquals(backColor, pixel(screen, 10, 100));
		renderThrough(11);
		assertEquals(155, splash.logoY);
		assertPieces(new int[] {24, 155, 96, 150, 160, 134});
		renderThrough(12);
		assertEquals(205, splash.logoY);
		assertPieces(new int[] {96, 180, 160, 154});
		renderThrough(13);
		assertEquals(60, splash.logoY);
		assertEquals(110, splash.bannerY);
		assertEquals(170, splash.buttonY);
		assertPieces(new int[] {98, 110, 176, 170});
		for (int step = 20; step <= 21; step++)
		{
			renderThrough(step);
			assertPieces(new int[] {173, 110, 98, 110, 13, 123});
			assertEquals(backColor, pixel(screen, 10, 100));
		}
	}
}
