/*
 * Acts as an in-memory pipe: writers append bytes to a linked list of array chunks, and readers
 * consume them from the head, blocking while the buffer is open and empty. Every method locks the
 * chunks list. Each write, setBytes and close wakes waiting readers with notifyAll, and a chunk is
 * dropped once drained. After close, reads return what is left and then -1, so close is how a
 * writer signals end of data.
 */
package oracle.sysman.emInternalSDK.webservices.dispatch;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;

public class ByteBuffer
{
	/**
	 * Lower bound on chunk size; a larger single write gets a chunk sized to fit, so Chunk(300)
	 * gets 1024 bytes and Chunk(5000) gets 5000.
	 */
	private static int DEFAULT_CHUNK_SIZE = 1024;

	private boolean open;

	/**
	 * The head chunk is read from and the tail chunk is written to; the list also serves as the
	 * lock and the wait monitor.
	 */
	private final LinkedList<Chunk> chunks = new LinkedList<Chunk>();

	public ByteBuffer()
	{
		this.open = true;
	}

	/**
	 * Copies the unread bytes of every chunk without consuming them, so later reads still see the
	 * same data.
	 */
	public byte[] getBytes() throws IOException
	{
		synchronized (this.chunks)
		{
			ByteArrayOutputStream copy = new ByteArrayOutputStream();
			for (Chunk chunk : this.chunks)
			{
				chunk.copy(copy);
			}
			return copy.toByteArray();
		}
	}

	/**
	 * Replaces any unread content with one chunk holding exactly these bytes.
	 */
	public void setBytes(byte[] bytes)
	{
		synchronized (this.chunks)
		{
			Chunk chunk = new Chunk(bytes.length);
			chunk.write(bytes, 0, bytes.length);
			this.chunks.clear();
			this.chunks.addLast(chunk);
			this.chunks.notifyAll();
		}
	}

	public int read() throws InterruptedException
	{
		synchronized (this.chunks)
		{
			int b = -1;
			// Looping rechecks the condition after each wake-up, since another reader may take the
			// data first.
			while (isOpen() && isEmpty())
			{
				this.chunks.wait();
			}
			if (!isEmpty())
			{
				Chunk chunk = this.chunks.getFirst();
				b = chunk.read() & 0xFF;
				if (chunk.isEmpty())
				{
					this.chunks.removeFirst();
				}
			}
			return b;
		}
	}

	/**
	 * Copies from the head chunk only, so it can return fewer than count bytes even when more are
	 * buffered; -1 means closed and empty.
	 */
	public int read(byte[] bytes, int pos, int count) throws InterruptedException
	{
		synchronized (this.chunks)
		{
			while (isOpen() && isEmpty())
			{
				this.chunks.wait();
			}
			int read = -1;
			if (!isEmpty())
			{
				Chunk chunk = this.chunks.getFirst();
				read = chunk.read(bytes, pos, count);
				if (chunk.isEmpty())
				{
					this.chunks.removeFirst();
				}
			}
			return read;
		}
	}

	/**
	 * Drains every buffered chunk to the stream in one call; returns -1 only when the buffer is
	 * closed and nothing was left to write.
	 */
	public int read(OutputStream stream) throws IOException, InterruptedException
	{
		synchronized (this.chunks)
		{
			while (isOpen() && isEmpty())
			{
				this.chunks.wait();
			}
			int read = 0;
			while (!isEmpty())
			{
				Chunk chunk = this.chunks.getFirst();
				read += chunk.read(stream);
				if (chunk.isEmpty())
				{
					this.chunks.removeFirst();
				}
			}
			if (read == 0 && !isOpen())
			{
				read = -1;
			}
			return read;
		}
	}

	public void write(byte b)
	{
		synchronized (this.chunks)
		{
			Chunk chunk = this.chunks.isEmpty() ? null : this.chunks.getLast();
			if (chunk == null || chunk.isFull())
			{
				chunk = new Chunk();
				this.chunks.addLast(chunk);
			}
			chunk.write(b);
			this.chunks.notifyAll();
		}
	}

	public int write(byte[] bytes, int src, int count)
	{
		synchronized (this.chunks)
		{
			// Example: with 100 free bytes in the tail chunk, writing 5000 fills those 100, then
			// adds a 4900-byte chunk for the rest.
			for (int remaining = count; remaining > 0;)
			{
				Chunk chunk = this.chunks.isEmpty() ? null : this.chunks.getLast();
				if (chunk == null || chunk.isFull())
				{
					chunk = new Chunk(remaining);
					this.chunks.addLast(chunk);
				}
				int written = chunk.write(bytes, src, remaining);
				src += written;
				remaining -= written;
			}
			this.chunks.notifyAll();
		}
		return count;
	}

	public int write(InputStream stream) throws IOException
	{
		synchronized (this.chunks)
		{
			// The lock is held until the stream ends, so readers cannot take any of these bytes
			// before the whole copy is done; the nested write re-enters the same monitor.
			byte[] b = new byte[DEFAULT_CHUNK_SIZE];
			int t = 0, n = 0;
			// copy until the stream reports end of data
			while (n >= 0)
			{
				n = stream.read(b);
				if (n > 0)
				{
					write(b, 0, n);
					t += n;
				}
			}
			this.chunks.notifyAll();
			return t;
		}
	}

	public boolean isEmpty()
	{
		synchronized (this.chunks)
		{
			return this.chunks.isEmpty();
		}
	}

	/**
	 * Counts only the head chunk, so it can be less than the total buffered.
	 */
	public int available()
	{
		synchronized (this.chunks)
		{
			if (isEmpty())
			{
				return 0;
			}
			else
			{
				return this.chunks.getFirst().availableForRead();
			}
		}
	}

	public boolean isOpen()
	{
		synchronized (this.chunks)
		{
			return this.open;
		}
	}

	public void close()
	{
		synchronized (this.chunks)
		{
			this.open = false;
			this.chunks.notifyAll();
		}
	}

	/**
	 * Fixed array where the bytes from readFrom up to writeTo are unread and the bytes after
	 * writeTo are free space.
	 */
	private static class Chunk
	{
		byte[] buffer;

		int readFrom;

		int writeTo;

		private Chunk()
		{
			this(DEFAULT_CHUNK_SIZE);
		}

		private Chunk(int size)
		{
			size = size > DEFAULT_CHUNK_SIZE ? size : DEFAULT_CHUNK_SIZE;
			this.buffer = new byte[size];
			this.readFrom = 0;
			this.writeTo = 0;
		}

		private int availableForRead()
		{
			return this.writeTo - this.readFrom;
		}

		private int availableForWrite()
		{
			return this.buffer.length - this.writeTo;
		}

		private boolean isFull()
		{
			return availableForWrite() <= 0;
		}

		private boolean isEmpty()
		{
			return availableForRead() <= 0;
		}

		private void copy(OutputStream stream) throws IOException
		{
			stream.write(this.buffer, this.readFrom, this.writeTo - this.readFrom);
		}

		public void write(byte b)
		{
			this.buffer[this.writeTo++] = b;
		}

		public int write(byte[] bytes, int src, int count)
		{
			int written = 0;
			if (!isFull())
			{
				written = availableForWrite();
				written = count < written ? count : written;
				System.arraycopy(bytes, src, this.buffer, this.writeTo, written);
				this.writeTo += written;
			}
			return written;
		}

		public byte read()
		{
			return this.buffer[this.readFrom++];
		}

		public int read(byte[] bytes, int pos, int count)
		{
			int read = 0;
			if (!isEmpty())
			{
				read = availableForRead();
				read = count < read ? count : read;
				System.arraycopy(this.buffer, this.readFrom, bytes, pos, read);
				this.readFrom += read;
				if (isEmpty())
				{
					this.readFrom = 0;
					this.writeTo = 0;
				}
			}
			return read;
		}

		public int read(OutputStream stream) throws IOException
		{
			int n = availableForRead();
			stream.write(this.buffer, this.readFrom, n);
			this.readFrom = 0;
			this.writeTo = 0;
			return n;
		}

		public int write(InputStream stream) throws IOException
		{
			int c = 0;
			for (int available = availableForWrite(); c < available;)
			{
				int w = stream.read(this.buffer, this.writeTo, available);
				this.writeTo += w;
				available -= w;
				c += w;
			}
			return c;
		}
	}
}
