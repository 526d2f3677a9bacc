import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game's canvas and thread: the splash, then one line of text in the bitmap font.
 */
public class GameCanvas extends Canvas implements Runnable
{
	public static GloftDH3M midlet;

	public SplashScreen splash;

	public boolean hidden;

	public GameCanvas()
	{
		// SplashScreen draws a fixed 240x320 screen.
		setFullScreenMode(true);
	}

	public void run()
	{
		// The splash first, so that no frame shows the text before it.
		splash = new SplashScreen();
		BitmapFont.loadFont();
		// destroyApp clears instance, which ends the thread.
		while (GloftDH3M.instance != null)
		{
			if (!hidden)
			{
				repaint();
				serviceRepaints();
			}
			try
			{
				Thread.sleep(100);
			} catch (InterruptedException e)
			{
			}
		}
	}

	protected void paint(Graphics g)
	{
		if (splash != null)
		{
			// Step 22 is the two-second hold, the splash's last step.
			if (splash.step <= 22)
			{
				splash.render(g);
				return;
			}
			splash.release();
			splash = null;
		}
		// Not black, so the letters' black outline shows.
		g.setColor(0x203060);
		g.fillRect(0, 0, getWidth(), getHeight());
		if (!GameData.font.loaded)
		{
			return;
		}
		String text = "READY";
		int x = (getWidth() - text.length() * GameData.font.getAdvance(' ')) / 2;
		int y = (getHeight() - GameData.font.fontSize) / 2;
		g.setColor(BitmapFont.colorForIndex(0));
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			GameData.font.drawChar(g, c, x, y);
			x += GameData.font.getAdvance(c);
		}
	}

	protected void showNotify()
	{
		hidden = false;
	}

	protected void hideNotify()
	{
		hidden = true;
	}
}
