/*
 * Launches the real MIDlet headless at 240x320, reads its statics through reflection, and makes
 * the lifecycle calls a phone would make. waitFor polls a condition every 20 ms and fails after 10
 * seconds. canvasThreads counts the threads whose stack holds GameCanvas.run, so the test can
 * check that resuming starts no second game thread and that quitting ends the one there is.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;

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
		// Statics are read through this loader, the one that loaded the running game's classes, so
		// the values seen are the game's own.
		ClassLoader loader = midlet.getClass().getClassLoader();
		Object canvas = staticField(loader, "GloftDH3M", "canvas");
		Display display = Display.getDisplay(midlet);
		waitFor(() -> display.getCurrent() == canvas);
		assertEquals(320, ((Canvas) canvas).getHeight());
		Field splashField = canvas.getClass().getField("splash");
		waitFor(() -> splashField.get(canvas) != null);
		Object splash = splashField.get(canvas);
		Field step = splash.getClass().getField("step");
		// The repaint loop in run starts only after BitmapFont.loadFont returns, so once the
		// splash has moved on, the font must already be loaded.
		waitFor(() -> step.getInt(splash) >= 3);
		Object font = staticField(loader, "GameData", "font");
		assertEquals(Boolean.TRUE, font.getClass().getField("loaded").get(font));
		assertEquals(1, canvasThreads());

		phone.pauseApp();
		Thread.sleep(300);
		// The step is read after a short settle, then must not change over the next half second
		// while paused.
		int pausedStep = step.getInt(splash);
		Thread.sleep(500);
		assertEquals(pausedStep, step.getInt(splash));

		// The phone shows its own screen meanwhile, as during a call.
		Form call = new Form("call");
		display.setCurrent(call);
		waitFor(() -> display.getCurrent() == call);
		phone.startApp();
		waitFor(() -> display.getCurrent() == canvas);
		assertSame(canvas, staticField(loader, "GloftDH3M", "canvas"));
		// A step past the paused one shows that painting has resumed.
		waitFor(() -> step.getInt(splash) > pausedStep);
		assertEquals(1, canvasThreads());
		waitFor(() -> splashField.get(canvas) == null);
		// Once the canvas has dropped the finished splash, release must have cleared both images.
		assertEquals(null, splash.getClass().getField("logoImage").get(splash));
		assertEquals(null, splash.getClass().getField("backImage").get(splash));

		phone.destroyApp(true);
		assertEquals(null, staticField(loader, "GloftDH3M", "instance"));
		// Told that the MIDlet is gone, the phone shows its launcher again.
		assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Launcher);
		// Polled, since the thread stops only at its next check of instance, after up to 100 ms of
		// sleep.
		waitFor(() -> canvasThreads() == 0);
	}

	private static Object staticField(ClassLoader loader, String className, String field) throws Exception
	{
		return loader.loadClass(className).getField(field).get(null);
	}

	private static int canvasThreads()
	{
		int count = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
		{
			for (StackTraceElement frame : stack)
			{
				// Each frame of any thread that matches is counted.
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
