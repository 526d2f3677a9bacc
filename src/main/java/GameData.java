/**
 * The game's shared data.
 */
public final class GameData
{
	// Filled by BitmapFont.loadFont.
	public static BitmapFont font = new BitmapFont();
}
