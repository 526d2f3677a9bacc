import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Start, pause, resume and quit of the real MIDlet in MicroEmulator, driven as the phone drives it.
 */
public class GloftDH3MTest
{
	@Test
	public void startPauseResumeAndQuit() throws Exception
	{
		Headless.main(new String[] {"--resizableDevice", "240", "320", "GloftDH3M"});
		MIDlet midlet = MIDletBridge.getCurrentMIDlet();
		MIDletAccess phone = MIDletBridge.getMIDletAccess(midlet);
		ClassLoader loader = midlet.getClass().getClassLoader();
		Object canvas = staticField(loader, "GloftDH3M", "canvas");
		Display display = Display.getDisplay(midlet);
		waitFor(() -> display.getCurrent() == canvas);
		waitFor(() -> step(canvas) >= 3);
		Object font = staticField(loader, "GameData", "font");
		assertEquals(Boolean.TRUE, font.getClass().getField("loaded").get(font));
		assertEquals(1, canvasThreads());

		phone.pauseApp();
		Thread.sleep(300);
		int pausedStep = step(canvas);
		Thread.sleep(500);
		assertEquals(pausedStep, step(canvas));

		// The phone shows its own screen meanwhile, as during a call.
		Form call = new Form("call");
		display.setCurrent(call);
		waitFor(() -> display.getCurrent() == call);
		phone.startApp();
		waitFor(() -> display.getCurrent() == canvas);
		assertSame(canvas, staticField(loader, "GloftDH3M", "canvas"));
		waitFor(() -> step(canvas) > pausedStep);
		assertEquals(1, canvasThreads());
		waitFor(() -> canvas.getClass().getField("splash").get(canvas) == null);

		phone.destroyApp(true);
		assertEquals(null, staticField(loader, "GloftDH3M", "instance"));
		waitFor(() -> canvasThreads() == 0);
	}

	private static Object staticField(ClassLoader loader, String className, String field) throws Exception
	{
		return loader.loadClass(className).getField(field).get(null);
	}

	/** The splash's step, or 23 once the splash is released. */
	private static int step(Object canvas) throws Exception
	{
		Object splash = canvas.getClass().getField("splash").get(canvas);
		return splash == null ? 23 : splash.getClass().getField("step").getInt(splash);
	}

	private static int canvasThreads()
	{
		int count = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
		{
			for (StackTraceElement frame : stack)
			{
				if (frame.getClassName().equals("GameCanvas") && frame.getMethodName().equals("run"))
				{
					count++;
				}
			}
		}
		return count;
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception
	{
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
