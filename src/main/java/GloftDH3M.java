/*
 * MIDlet entry point. The first startApp builds the single GameCanvas, shows it and runs it on a
 * new thread, and later starts only re-show it. pauseApp forwards to hideNotify, and destroyApp
 * clears the display.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GloftDH3M extends MIDlet{

	public static GameCanvas canvas = null;

	public static GloftDH3M instance= null;

	public GloftDH3M() {
		instance = this;
	}
	public final void startApp(){
		if(canvas == null){
			canvas = new GameCanvas();
			GameCanvas.midlet  = this;
			Display.getDisplay(this).setCurrent(canvas);
			new Thread(canvas).start();
		} else {
			if(Display.getDisplay(this).getCurrent() != canvas){ 
				Display.getDisplay(this).setCurrent(canvas);
			}
		}
	}
	
	public final void pauseApp() {
		canvas.hideNotify();
	}
	public final void destroyApp(boolean unconditional) {
		Display.getDisplay(this).setCurrent(null);
		notifyDestroyed();

		instance = null;
	}

}
