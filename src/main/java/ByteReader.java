/**
 * Reads a byte array from the start, big-endian as java.io.DataInput does. Reading past the end
 * throws ArrayIndexOutOfBoundsException.
 */
public final class ByteReader
{
	private byte[] data;

	private int position;

	public ByteReader(byte[] data)
	{
		this.data = data;
	}

	public final int readByte()
	{
		return data[position++];
	}

	public final char readChar()
	{
		return (char) (((readByte() & 0xFF) << 8) | (readByte() & 0xFF));
	}

	public final int readInt()
	{
		return (readChar() << 16) | readChar();
	}

	public final void close()
	{
		data = null;
	}
}
