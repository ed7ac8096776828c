/*
 * Base64 helpers built on the SDK codec: encoding and decoding of streams, Java serialization of
 * an object to a Base64 string and back, and byte-per-char conversion between strings and arrays.
 * en1 to en4 turn three input bytes into four alphabet bytes, and de1 to de3 turn four 6-bit
 * values back into three bytes.
 */
package oracle.sysman.emdrep.jobs.procedure.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.StringWriter;

/**
 * Base64 routines to encode and decode 
 * @see Base64EncodeInputStream
 */
public class Base64
{
	public static final int BUFFER_SIZE = 1024;
	
	public static final String charset =  "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";
	/**
	 * Indexes 0 to 63 hold the alphabet and index 64 holds '='.
	 */
	public static final byte[] encoding = new byte[charset.length()];
	static
	{
		for(int i=0; i< charset.length(); i++) encoding[i] = (byte)charset.charAt(i);
	}
	
	
	public static String byteArrayToString(byte[] b)
	{
		// Each byte is cast straight to a char, which keeps ASCII output such as Base64 text
		// unchanged.
		char[] c = new char[b.length];
		for(int i=0; i<b.length; i++) c[i] = (char)b[i];
		return new String(c);
	}
	
	public static byte[] stringToByteArray(String s)
	{
		byte[] buf = new byte[s.length()];
		char[] c = new char[s.length()];
		s.getChars(0, s.length(), c, 0);

		for(int i=0; i<s.length(); i++)
		{
			// Keeps only the low 8 bits of each char, the inverse of byteArrayToString for ASCII
			// text.
			buf[i] = (byte)c[i];
		}
		
		return buf;
	}
	
	/** Write the object as a Base64 string. */
	public static String encodeObject( Serializable o ) throws IOException
	{
		ByteArrayOutputStream buff = new ByteArrayOutputStream();
		ObjectOutputStream os = new ObjectOutputStream(buff);
		os.writeObject(o);
		
		ByteArrayInputStream bin = new ByteArrayInputStream(buff.toByteArray());
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		
		// The serialized bytes are encoded entirely in memory, and the bytes are then turned into
		// a string one char per byte.
		encode( bin, bout );

		return byteArrayToString(bout.toByteArray());
	}

	
	
	/** Read the object from Base64 string. */
	public static Object decodeObject( String s ) throws ClassNotFoundException, IOException
	{

		ByteArrayInputStream bin = new ByteArrayInputStream(stringToByteArray(s));
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		
		decode( bin, bout );
		
		// The decoded bytes are read back with Java serialization, so the classes of the object
		// must be loadable here.
		ObjectInputStream is = new ObjectInputStream(new ByteArrayInputStream(bout.toByteArray()));

		return is.readObject();
	}

	
	/** encode stream */
	public static void encode(InputStream in, OutputStream out) throws IOException
	{
		new oracle.sysman.emSDK.util.jdk.Base64().encode(in, out);
	}

	
	/** encode inputstream as a string */
	public static String encode(InputStream in) throws IOException
	{
		try
		{
			StringWriter sw = new StringWriter();
			new oracle.sysman.emSDK.util.jdk.Base64().encode(in, sw);
			// Unlike encode(in, out), this closes the input in every case and ignores an
			// IOException from the close.
			return sw.toString();
		}
		finally { try{ in.close(); }catch(IOException e) {} }
	}
	
	
	
	/** decode stream */
	public static void decode(InputStream in, OutputStream out) throws IOException
	{
		new oracle.sysman.emSDK.util.jdk.Base64().decode(in, out);
	}

	public static final int check(int ch)
	{
		// Maps an alphabet char to its 6-bit value; '=' gives 65, above any data value, and any
		// other char gives -1.
		if(ch >= 'A' && ch <= 'Z') return(ch -'A');
		else if(ch >='a' && ch <= 'z') return(ch - 'a' + 26);
		else if(ch >= '0' && ch <= '9') return(ch - '0' + 52);
		else if(ch == '=') return(65);
		else if(ch == '+') return(62);
		else if(ch == '/') return(63);
		else return(-1);
	}



	public static final byte en1(byte[] buf, int off)
	{
		// For "Man" (0x4D 0x61 0x6E): en1 gives 0x4C >> 2 = 19 'T', en2 gives 0x10 | 6 = 22 'W',
		// en3 gives 4 | 1 = 5 'F', en4 gives 0x2E = 46 'u', so "TWFu".
		return encoding[ (buf[off] & 0xfc) >> 2 ];
	}

	public static final byte en2(byte[] buf, int off)
	{
		return encoding[ (buf[off] & 0x03) << 4 | (buf[off+1] & 0xf0) >>> 4 ];
	}

	public static final byte en3(byte[] buf, int off)
	{
		return encoding[ (buf[off+1] & 0x0f) << 2 | (buf[off+2] & 0xc0) >>> 6  ];
	}

	public static final byte en4(byte[] buf, int off)
	{
		return encoding[ (buf[off+2] & 0x3f) ];
	}


	public static final int de1(byte[] buf, int off)
	{
		// buf holds 6-bit values, not chars: with 19 22 5 46, de1 gives 76 | 1 = 0x4D, de2 gives
		// 0x60 | 1 = 0x61 and de3 gives 64 | 46 = 0x6E.
		return (((buf[off]) & 0x3f) << 2) | (((buf[off+1]) & 0x30) >>> 4);
	}

	public static final int de2(byte[] buf, int off)
	{
		return (((buf[off+1]) & 0x0f) << 4) | (((buf[off+2]) & 0x3c) >>> 2);
	}

	public static final int de3(byte[] buf, int off)
	{
		return (((buf[off+2]) & 0x03) << 6) | ((buf[off+3]) & 0x3f);
	}


}
