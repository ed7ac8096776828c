package oracle.sysman.eml.ecm.snap;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * This class generates the SHA-1 hash for a data.
 *
 */

public class FileHash
{

	private static int DATA_READ_SIZE = 32768;

	/** lookup table for converting hash bytes to hex. */
	private static final char s_hexCodes[];
	/** initialize the hex lookup table. */
	static
	{
		char[] hexDigits = 	{'0', '1', '2', '3', '4', '5', '6', '7', 
							'8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
		// Each byte value b has two characters: entry 2*b is the high digit and 2*b+1 the low one.
		s_hexCodes = new char[512];
        int h = 0;
        for (int i = 0; i < 256; ++i)
        {
			s_hexCodes[h++] = hexDigits[i >>> 4];
			s_hexCodes[h++] = hexDigits[i & 0x0F];
   		}
    }

	/**
	 * Method to convert a byte array to a hex string.
	 */
	static String bytesToHex(byte[] bytes)
	{
		int size;
		// Null or empty input yields an empty string.
		if (bytes == null ||
			((size = bytes.length) == 0))
		{
			return "";
		}
    	char[] chars = new char[size * 2];
    	int h = 0;
    	// go thru each byte and grab its 2 chars from the lookup table
    	for (int i = 0; i < size; i++)
    	{
      		// Masking turns the signed byte into 0..255 before doubling. For example, byte -85
      		// (0xAB) gives index 342, read as 'A' then 'B'.
      		int bvalue = (bytes[i] & 0xFF) << 1;
      		chars[h++] = s_hexCodes[bvalue++];
      		chars[h++] = s_hexCodes[bvalue];
    	}
    	return new String(chars);
  	}

	/**
	 * Method to generate the digest for a set of bytes read in from the specified 
	 * <code>InputStream</code>. The type of digest generated is SHA-1.
	 */
	public static String getDigest(InputStream dataStream)
		throws FileHashException
	{
		MessageDigest md = null;
		try
		{
			// The result is 40 uppercase hex characters, since SHA-1 gives 20 bytes.
			md = MessageDigest.getInstance("SHA-1");
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new FileHashException(e);
		}
		/** read in bytes from the specified <code>InputStream</code> to generate the SHA-1 digest. */
		int bytesRead=0;
		byte [] data = new byte[DATA_READ_SIZE];
		FileHashException closeException = null;
		try
		{
			/** read data from the <code>InputStream</code>. */
			while ((bytesRead=dataStream.read(data)) != -1)
			{
				/**pass the read in data to the digest for updating the hash value.*/				
				md.update(data, 0, bytesRead);
			}
		}
		catch (IOException e)
		{
			throw new FileHashException(e);
		}
		finally
		{
			// The stream is always closed, even after a read failure; a close failure is thrown
			// only when reading succeeded.
			try
			{
				dataStream.close();
			}
			catch (IOException e)
			{
				closeException = new FileHashException(e);
			}
		}
		if (closeException!=null)
		{
			throw closeException;
		}
		/** digest generated in bytes. */
		byte[] fileDigest = md.digest();
		/** convert the bytes value to a hex string. */
		return bytesToHex(fileDigest);
	}
}
