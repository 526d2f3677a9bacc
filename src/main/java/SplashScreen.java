/*
 * Draws a frame-stepped intro animation on a 240 by 320 screen, using a background image and one
 * sprite sheet that the constructor loads. Each render call clears the screen, draws the
 * background, and places three sheet pieces by clipping to a rectangle and offsetting the whole
 * image. It then advances step, so one call is one frame. Frames 0 to 10 hold the starting layout,
 * frames 11 to 19 move or swap the pieces, frames from 20 on hold the final layout, and frame 22
 * also pauses. Animation speed follows the caller's render rate.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen
{

	public Image logoImage;

	public Image backImage;

	/**
	 * Render itself changes these positions, and frames 11 and 12 add to them, so after both
	 * frames logoY is 125 + 30 + 50 = 205.
	 */
	public int logoX = 24;

	public int logoY = 125;

	public int bannerX = 96;
	public int bannerY = 130;

	public int buttonX = 160;
	public int buttonY = 124;

	/**
	 * Frame counter, advanced once at the end of every render; nothing here resets it.
	 */
	public int step = 0;

	public SplashScreen()
	{
		try
		{
			// A failed load prints the stack trace and leaves the image null.
			logoImage = Image.createImage("/MBL");
			backImage = Image.createImage("/BK");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public final void release()
	{
		System.out.println("newplat clear");
		// Drops the images for garbage collection. Render draws them, so this belongs after the
		// last splash frame.
		logoImage = null;
		backImage = null;
		System.gc();

	}

	public final void render(Graphics g)
	{
		g.setColor(0x000000);
		g.fillRect(0, 0, 240, 320);

		g.drawImage(backImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		if (step <= 10)
		{
			g.setClip(logoX, logoY, 46, 47);
			g.drawImage(logoImage, logoX, logoY, Graphics.TOP | Graphics.LEFT);
			g.setClip(bannerX, bannerY, 61, 28);
			// The sheet is drawn at 96 - 61 - 96 = -61, so the 61-pixel clip at x 96 shows sheet
			// columns 157 to 217.
			g.drawImage(logoImage, bannerX - 61 - 96, bannerY, Graphics.TOP | Graphics.LEFT);
			g.setClip(buttonX, buttonY, 64, 34);
			g.drawImage(logoImage, buttonX - 87, buttonY, Graphics.TOP | Graphics.LEFT);
		}
		switch (step)
		{
			case 11:
				logoY += 30;
				bannerY += 20;
				buttonY += 10;
				g.setClip(logoX, logoY, 46, 47);
				g.drawImage(logoImage, logoX, logoY, Graphics.TOP | Graphics.LEFT);
				g.setClip(bannerX, bannerY, 61, 28);
				g.drawImage(logoImage, bannerX - 61 - 96, bannerY, Graphics.TOP | Graphics.LEFT);
				g.setClip(buttonX, buttonY, 64, 34);
				g.drawImage(logoImage, buttonX - 87, buttonY, Graphics.TOP | Graphics.LEFT);
				break;
			case 12:
				logoY += 50;
				bannerY += 30;
				buttonY += 20;
				g.setClip(logoX, logoY, 46, 47);
				g.drawImage(logoImage, logoX, logoY, Graphics.TOP | Graphics.LEFT);
				g.setClip(bannerX, bannerY, 61, 28);
				g.drawImage(logoImage, bannerX - 61 - 96, bannerY, Graphics.TOP | Graphics.LEFT);
				g.setClip(buttonX, buttonY, 64, 34);
				g.drawImage(logoImage, buttonX - 87, buttonY, Graphics.TOP | Graphics.LEFT);
				break;
			case 13:
				logoY = 60;
				bannerY = 110;
				buttonY = 170;
				bannerX = 98;
				buttonX = 176;
				// Frames 13 to 16 take a 38 by 46 region starting at sheet column 47. With logoX
				// 24 the image sits at -23, and the clip shows columns 47 to 84.
				g.setClip(logoX, logoY, 38, 46);
				g.drawImage(logoImage, logoX - 47, logoY, Graphics.TOP | Graphics.LEFT);
				g.setClip(bannerX, bannerY, 38, 46);
				g.drawImage(logoImage, bannerX - 47, bannerY, Graphics.TOP | Graphics.LEFT);
				g.setClip(buttonX, buttonY, 38, 46);
				g.drawImage(logoImage, buttonX - 47, buttonY, Graphics.TOP | Graphics.LEFT);
				break;
			case 14:
				buttonY = 60;
				bannerY = 110;
				logoY = 170;
				bannerX = 98;
				buttonX = 176;
				g.setClip(logoX, logoY, 38, 46);
				g.drawImage(logoImage, logoX - 47, logoY, Graphics.TOP | Graphics.LEFT);
				g.setClip(bannerX, bannerY, 38, 46);
				g.drawImage(logoImage, bannerX - 47, bannerY, Graphics.TOP | Graphics.LEFT);
				g.setClip(buttonX, buttonY, 38, 46);
				g.drawImage(logoImage, buttonX - 47, buttonY, Graphics.TOP | Graphics.LEFT);
				break;
			case 15:
				buttonY = 80;
				bannerY = 110;
				logoY = 150;
				bannerX = 98;
				buttonX = 176;
				g.setClip(logoX, logoY, 38, 46);
				g.drawImage(logoImage, logoX - 47, logoY, Graphics.TOP | Graphics.LEFT);
				// In this frame the banner uses the 46 by 47 region at the sheet's top-left
				// instead.
				g.setClip(bannerX, bannerY, 46, 47);
				g.drawImage(logoImage, bannerX, bannerY, Graphics.TOP | Graphics.LEFT);
				g.setClip(buttonX, buttonY, 38, 46);
				g.drawImage(logoImage, buttonX - 47, buttonY, Graphics.TOP | Graphics.LEFT);
				break;
			case 16:
				logoY = 80;
				bannerY = 110;
				buttonY = 150;
				bannerX = 98;
				buttonX = 176;
				g.setClip(logoX, logoY, 38, 46);
				g.drawImage(logoImage, logoX - 47, logoY, Graphics.TOP | Graphics.LEFT);
				g.setClip(bannerX, bannerY, 46, 47);
				g.drawImage(logoImage, bannerX, bannerY, Graphics.TOP | Graphics.LEFT);
				g.setClip(buttonX, buttonY, 38, 46);
				g.drawImage(logoImage, buttonX - 47, buttonY, Graphics.TOP | Graphics.LEFT);
				break;
			case 17:
				logoX = 12;
				bannerX = 98;
				buttonX = 166;
				logoY = 0;
				bannerY = 110;
				buttonY = 170;
				g.setClip(bannerX, bannerY, 46, 47);
				g.drawImage(logoImage, bannerX, bannerY, Graphics.TOP | Graphics.LEFT);
				// The clip starts at 166 - 153 = 13, the sheet sits at -144 and its y is buttonY -
				// 29, so this shows sheet columns 157 to 205 and rows 29 to 53.
				g.setClip(buttonX - 96 - 57, buttonY, 49, 25);
				g.drawImage(logoImage, buttonX - 61 - 96 - 96 - 57, buttonY - 29,
						Graphics.TOP | Graphics.LEFT);
				break;
			case 18:
				logoY = 142;
				bannerY = 110;
				buttonY = 95;
				logoX = 20;
				// The clip x is 20 + 153 = 173 and the sheet sits at -45, so this shows sheet
				// columns 218 to 268.
				g.setClip(logoX + 96 + 57, logoY, 51, 45);
				g.drawImage(logoImage, logoX - 218 + 153, logoY, Graphics.TOP
						| Graphics.LEFT);
				g.setClip(bannerX, bannerY, 46, 47);
				g.drawImage(logoImage, bannerX, bannerY, Graphics.TOP | Graphics.LEFT);
				g.setClip(buttonX - 96 - 57, buttonY, 49, 25);
				g.drawImage(logoImage, buttonX - 61 - 96 - 96 - 57, buttonY - 29,
						Graphics.TOP | Graphics.LEFT);
				break;
			case 19:
				buttonY = 160;
				bannerY = 110;
				logoY = 77;
				g.setClip(logoX + 96 + 57, logoY, 51, 45);
				g.drawImage(logoImage, logoX - 218 + 153, logoY, Graphics.TOP
						| Graphics.LEFT);
				g.setClip(bannerX, bannerY, 46, 47);
				g.drawImage(logoImage, bannerX, bannerY, Graphics.TOP | Graphics.LEFT);
				g.setClip(buttonX - 96 - 57, buttonY, 49, 25);
				g.drawImage(logoImage, buttonX - 61 - 96 - 96 - 57, buttonY - 29,
						Graphics.TOP | Graphics.LEFT);
				break;
			case 22:
				try
				{
					// Blocks the calling thread for 2 seconds before the final layout below is
					// drawn for frame 22.
					Thread.sleep(2000);
				} catch ( InterruptedException e)
				{
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
		// From frame 20 on, the positions are reset and the final layout is drawn every frame.
		if (step > 19)
		{
			logoX = 20;
			logoY = 110;
			bannerX = 98;
			bannerY = 110;
			buttonX = 166;
			buttonY = 123;
			g.setClip(logoX + 96 + 57, logoY, 51, 45);
			g.drawImage(logoImage, logoX - 218 + 153, logoY, Graphics.TOP
					| Graphics.LEFT);
			g.setClip(bannerX, bannerY, 46, 47);
			g.drawImage(logoImage, bannerX, bannerY, Graphics.TOP | Graphics.LEFT);
			g.setClip(buttonX - 96 - 57, buttonY, 49, 25);
			g.drawImage(logoImage, buttonX - 61 - 96 - 96 - 57, buttonY - 29,
					Graphics.TOP | Graphics.LEFT);
		}

		// Repainting the background over rows 0 to 81 and 193 to 319 hides any piece outside the
		// middle band. The full-screen clip is then restored for later drawing.
		g.setClip(0, 0, 240, 82);
		g.drawImage(backImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.setClip(0, 193, 240, 127);
		g.drawImage(backImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.setClip(0, 0, 240, 320);

		step++;

	}
}
