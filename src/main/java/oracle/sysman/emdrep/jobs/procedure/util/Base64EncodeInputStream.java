package oracle.sysman.emdrep.jobs.procedure.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * InputStream implementation that outputs Base64 encoded stream<BR><BR>
 * This class wraps an <code>InputStream</code>, Base64 encode the
 * data as it reads from the wrapped InputStream.
 * <PRE>
FileInputStream fin = new FileInputStream(new File(args[0]));
Base64EncodeInputStream b64 = new Base64EncodeInputStream(fin);
byte[] b = new byte[4096];
for(int read = 0; (read =b64.read(b)) > 0; System.out.write(b, 0, read));
b64.close();
</PRE>
 * 
 */

public class Base64EncodeInputStream extends FilterInputStream implements PAFInputStream
{
	/** the encoding stream behind the buffered wrapper */
	private final Encode64InputStream encoder;

	/** constructor */
	public Base64EncodeInputStream(InputStream in)
	{
		this(new Encode64InputStream( in ), true);
	}

	private Base64EncodeInputStream(Encode64InputStream encoder, boolean buffered)
	{
		// The buffered wrapper lets callers use single-byte read(), which the inner stream
		// rejects.
		super(new BufferedInputStream( encoder ));
		this.encoder = encoder;
	}

	
	/** size of the encoded stream */
	public long size() throws IOException
	{
        // Encoded bytes already buffered plus the encoded size still held by the inner stream.
        return available() - encoder.available() + encoder.size();
	}

	
	/** 
	 * Stream that Base64 encodes the data read from the wrapped stream;
	 * available() and size() report the encoded byte counts.
	 */
	
	static class Encode64InputStream extends FilterInputStream implements PAFInputStream
	{
		private boolean isClosed = false;

		/** reading buffer, in Base64, so it should always be a multiple by 4 */
		private static final int BUFFER_SIZE = 8192;  
		/**
		 * 3 * (8192 / 4 - 2) = 6138 input bytes, which encode to 8184 bytes and fit in the
		 * 8192-byte write buffer.
		 */
		private static final int FETCH_SIZE = 3*(BUFFER_SIZE / 4 - 2);  //should be 6138
		
		private byte[] readBuffer = new byte[BUFFER_SIZE];
		
		private byte[] writeBuffer = new byte[BUFFER_SIZE];
		private MyByteArrayInputStream m_read = new MyByteArrayInputStream(readBuffer);
		private MyByteArrayOutputStream m_write = new MyByteArrayOutputStream(writeBuffer);
		
		public Encode64InputStream(InputStream in)
		{
			super(in);
		}
		

		public int read(byte[] buffer, int off, int len) throws IOException
		{
			if( isClosed ) return -1;
			
			//we need to read a multiple by 3 bytes
			int fetch = Math.min(len, FETCH_SIZE);
			// Rounds down to a multiple of three with a minimum of 3, e.g. 100 becomes 99.
			fetch = fetch > 3 ? fetch - fetch%3 : 3;
			// Applied after the rounding, this shrinks the fetch again, e.g. 6138 becomes (1534 -
			// 2) * 3 = 4596, and a small len still fetches at least 3 bytes.
			fetch = Math.max((fetch / 4 - 2)*3, 3);
			
			// The encoded output is copied into the caller's buffer without checking len, so that
			// buffer must hold up to 8192 bytes.
			int read = in.read(readBuffer, 0, fetch);
			if(read > 0)
			{
				// Tops the read up one byte at a time to a multiple of three, so padding only
				// appears at the true end of input.
				int pad = 0;
				while( read % 3 != 0 && (pad = in.read(readBuffer, read, 1)) > 0) read += pad;

				//encode and copy result into the passed buffer
				m_read.reset(); 
				// Makes the read stream cover only the bytes just fetched, not the whole buffer.
				m_read.setCount(read); 
				
				// The write stream reuses writeBuffer; its output ends up in writeBuffer while it
				// stays under 8192 bytes.
				m_write.reset(); 
				
				Base64.encode(m_read, m_write);
				
				System.arraycopy(writeBuffer, 0, buffer, off, m_write.size());
				
				return m_write.size();
			}
			else
			{
				// Once the source is exhausted, every later read returns -1.
				isClosed = true;
				return -1;
			}
		}
		
		
		public int read(byte[] buffer) throws IOException
		{
			return read(buffer, 0, buffer.length);
		}

		
		public int read() throws IOException
		{
			throw new RuntimeException("read() not supported !");
		}
		
		
		public int available() throws IOException
		{
			// *4/3 : we assume it's a perfect multiple by 3
			return calculate(in.available() );
		}
		
		
		private int calculate(int count)
		{
			// Every started group of three bytes becomes four encoded bytes, e.g. 10 bytes give 3
			// * 4 + 4 = 16.
			int mod = count % 3;
			int div = (count - mod) / 3;
			
			return div*4 + (mod > 0? 4 : 0);
		}
		
		
		public long size() throws IOException
		{
			long size = in.available();
			// A full source size is used when known; otherwise the available count, which can be
			// smaller.
			if( in instanceof PAFInputStream ) size = ((PAFInputStream)in).size();
			
			return calculateLong(size);
		}
		
		private long calculateLong(long count)
		{
			long mod = count % 3;
			long div = (count - mod) / 3;
			
			return div*4 + (mod > 0? 4 : 0);
		}
		
		
		
		public long skip(long n) throws IOException
		{
			throw new RuntimeException("skip not supported !");
		}
		
		public void mark(int read)
		{
			throw new RuntimeException("mark not supported !");
		}
		
		public boolean markSupported()
		{
			return false;
		}
	}
	
	
	static class MyByteArrayOutputStream extends ByteArrayOutputStream
	{
		MyByteArrayOutputStream(byte[] buf)
		{
			// Writing into the given array lets the encoder fill writeBuffer in place while it has
			// room.
			this.buf = buf;
		}
	}
	
	static class MyByteArrayInputStream extends ByteArrayInputStream implements PAFInputStream
	{
		MyByteArrayInputStream(byte[] buf)
		{
			super(buf);
		}
		
		void setCount(int i)
		{
			// Sets the readable length; reset() beforehand moves the position back to 0.
			this.count = i;
		}

		
		public long size() throws IOException
		{
			return available();
		}
	}
	
	/**
	 * for test only
	 */
	public static void main(String[] args)
	{
		try
		{
			FileInputStream fin = new FileInputStream(new File(args[0]));
			Base64EncodeInputStream b64 = new Base64EncodeInputStream(fin);
			byte[] b = new byte[4096];
			for(int read = 0; (read =b64.read(b)) > 0; System.out.write(b, 0, read));
			b64.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
