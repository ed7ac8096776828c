package oracle.sysman.csp.util.crypt;

/**
 * Provides an interface into the DESEngine for encrypting and decrypting small
 * amounts of text data. Additionally, this class provides methods
 * for converting an encrypted byte array into a string and back.
 */
public class Crypt
{
    // ATTRIBUTES
    private DES desEngine = new DES();
    private static final byte ZERO_PAD  = (byte)0;
    private static final byte SPACE_PAD = (byte)32;

    // OPERATIONS
    /**
     * Encrypts the provided data string with the provided password. The
     * data is padded with zero bytes to the next multiple of 8 and the
     * password with spaces. The encrypted bytes are returned as a hex string.
     *
     * @param data       String to be encrypted
     * @param password   String password used for encryption
     * @return Hex string of the encrypted data
     */
    public String encrypt(String data, String password)
    { 
		if ( data == null || data.length() <= 0 || password == null ) // if any input is null
		{
			return data;
		}
		
		byte[] byteArr = encryptAsByteArray(data, password);
		String retVal = byteArrayToAsciiString(byteArr);
        return retVal;
    }
        

    /**
     * Encrypts the provided data string with the provided password and returns
     * the raw encrypted bytes instead of converting them to a hex string.
     * The data and password strings are converted directly to byte arrays.
     */
    public byte[] encryptAsByteArray(String data, String password)
    { 
		if ( data == null ) // if any input is null
		{
			return new byte[0];
		}
		if ( data.length() <= 0 || password == null ) 
		{
			return data.getBytes();
		}
		
		return encryptAsByteArray(data.getBytes(), password.getBytes());
    }

    /**
     * Encrypts the provided data bytes with the provided password. The
     * data is padded with zero bytes to the next multiple of 8 and the
     * password with spaces. The encrypted data is returned as a byte array.
     *
     * @param databytes raw data bytes to be encrypted
     * @param passwordbytes password bytes used for encryption
     * @return Encrypted byte array of the provided data bytes
     */
    public synchronized byte[] encryptAsByteArray(byte[] databytes, byte[] passwordbytes)
    { 
		// validate input parameters
		if ( databytes == null ) // if any input is null
		{
			return new byte[0];
		}
		if ( databytes.length <= 0 || passwordbytes == null ) 
		{
			return databytes;
		}
		
        // Pad the data and password to multiple of 8 with appropriate characters
        databytes = padBytes(databytes, ZERO_PAD);
        passwordbytes = padBytes(passwordbytes, SPACE_PAD);

        // Determine number of iterations required to process encryption
        int datalength = databytes.length;
        
        // Set the encryption keys
        byte[] passwordSize = new byte[8];
        for (int i=0; i<8; i++)
        {
            passwordSize[i] = passwordbytes[i];
        }
        desEngine.setKeys(passwordSize);
        
        // Encrypt the data in chunks of 8
        DataHolder dataHolder = new DataHolder(databytes);
        for (int i=0; i<datalength; i+=8)
        {
            byte[] encryptedData = dataHolder.getSet();
            try
            {
            	desEngine.desEncryption(encryptedData, 1);
            }
            catch (CryptException c)
            {
            }
            dataHolder.putSet(encryptedData);
        }
        desEngine.nullKeys();
        
		return dataHolder.getResult();
    }

    /**
     * Decrypts the provided hex data string with the provided password. The
     * method increases the password length to the nearest multiple of 8 using
     * spaces if necessary. The decrypted data is then returned as a string.
     *
     * @param data Hex string of the encrypted data
     * @param password String password to use for decryption
     * @return Decrypted String
     */
    public synchronized String decrypt(String data, String password)
    { 
		if ( data == null || data.length() <= 0 || password == null ) // if any input is null
		{
			return data;
		}
		
		byte[] bytArr = asciiStringToByteArray(data);
		String decryptedString = new String(decryptAsByteArray(bytArr, password.getBytes()));
        return decryptedString;
    }

    /**
     * Decrypts the provided data bytes with the provided password. The
     * method increases the password length to the nearest multiple of 8 using
     * spaces if necessary. Trailing zero pad bytes are stripped from the result.
     *
     * @param databytes The byte array that represents the encrypted bytes to be decrypted
     * @param passwordbytes The byte array that represents the password that was used to encrypted the data bytes.
     * @return Decrypted bytes
     */
    public synchronized byte[] decryptAsByteArray(byte[] databytes, byte[] passwordbytes)
    { 
		// validate input parameters
		if ( databytes == null ) // if any input is null
		{
			return new byte[0];
		}
		if ( databytes.length <= 0 || passwordbytes == null ) 
		{
			return databytes;
		}

		// Pad the password to a multiple of 8 with spaces
		passwordbytes = padBytes(passwordbytes, SPACE_PAD);

        // Determine number of iterations required to process decryption
        int datalength = databytes.length;

        // Set the encryption keys
        byte[] passwordSize = new byte[8];
        for (int i=0; i<8; i++)
        {
            passwordSize[i] = passwordbytes[i];
        }
        desEngine.setKeys(passwordSize);

        // Decrypt the data in chunks of 8
        DataHolder dataHolder = new DataHolder(databytes);
        for (int i=0; i<datalength; i+=8)
        {
            byte[] decryptedData = dataHolder.getSet();
            try
            {
            	desEngine.desDecryption(decryptedData, 1);
            }
            catch (CryptException c)
            {
            }
            dataHolder.putSet(decryptedData);
        }
        desEngine.nullKeys();
                
		return stripPadBytes(dataHolder.getResult(), ZERO_PAD);
    }


    /**
     * Close the DES engine and null all internal variables
     */
    public void close()
    {
        // Null the DES Engine key
        desEngine.nullKeys();
        desEngine = null;
    }

    /**
     * Removes (actually just excludes) padding bytes from a byte[]
     * @param inputBytes byte[] from which to remove pad bytes
     * @param padByte pad byte to remove
     * @return byte[] 
     */
    private byte[] stripPadBytes(byte[] inputBytes, byte padByte)
    {
		int endOfArray = 0;
		
		for ( int i = inputBytes.length - 1; i >= 0; i-- )
		{
			if ( inputBytes[i] != padByte )
			{
				endOfArray = i + 1;
				i = -1;
			}
		}
		
		if ( endOfArray == inputBytes.length )
		{
			return inputBytes;
		}
		else if ( endOfArray == 0 )
		{
			return new byte[endOfArray];
		}
		
		byte[] rArray = new byte[endOfArray];
		System.arraycopy(inputBytes, 0, rArray, 0, endOfArray);
		
		return rArray;
    }

    /**
     * Pads byte[] with as many <code>padByte</code>'s as will make its length a 
     * multiple of 8 (and at least 8). If <code>inputBytes.length</code> is already
     * such a multiple, the input array is returned.
     * @param inputBytes byte[] to be padded
     * @param padByte pad byte to be used
     * @return byte[] 
     */
    private byte[] padBytes(byte[] inputBytes, byte padByte)
    {
		byte[] outputBytes = null;
		int padlength  = 0;
		int modulo     = 0;
        int datalength = inputBytes.length;
        
        // Determine number of pad bytes needed to pad the array to a multiple of 8
        if (datalength < 8)
        {
            padlength = 8 - datalength;
        }
        else
        {
            modulo = datalength % 8;
            if (modulo > 0)
            {
                padlength = 8 - modulo;
            }
        }
        
        // if no padding necessary...
		if ( padlength == 0 )
		{
			return inputBytes;
		}
        
        // if padding is necessary...
        outputBytes = new byte[datalength + padlength];
        
        // Copy over the input bytes
        for (int i=0; i<datalength; i++)
        {
            outputBytes[i] = inputBytes[i];
        }
        int totallength = datalength + padlength;
        
        // Copy over as many <padByte>'s as will make it a multiple of 8 characters
        for(int i=datalength; i<totallength; i++)
        {
            outputBytes[i] = padByte;
        }		
		
		return outputBytes;
    }


    /**
     * Translates the low nibble of a byte to a hex ascii character.
     *
     * @param b byte to be converted
     * @return Converted character
     */
    private static char byteToAsciiLN(byte b)
    {
        return Character.forDigit(b & 0x0F, 16);
    }

    /**
     * Translates the high nibble of a byte to a hex ascii character.
     *
     * @param b byte to be converted
     * @return Converted character
     */
    private static char byteToAsciiHN(byte b)
    {
        return Character.forDigit(b >>> 4 & 0x0F, 16);
    }

    /**
     * Converts two hex characters into a byte.
     *
     * @param highNibble first character to be converted
     * @param lowNibble second character to be converted
     * @return Byte representation of the two characters
     */
    private static byte nibblesToByte(char highNibble, char lowNibble)
    {
        return (byte)(((byte)Character.digit(highNibble, 16) << 4) | (byte)(Character.digit(lowNibble, 16) & 0x0F));
    }

    /**
     * Convert a string of hex ASCII characters into a byte array
     *
     * @param asciiString String of ASCII characters to convert
     * @return Byte array representation of the ASCII String
     */
    public static byte[] asciiStringToByteArray(String asciiString)
    {
		if ( asciiString.length() % 2 != 0 )
		{
			asciiString = "0" + asciiString;
		}
		
        int length         = asciiString.length();
        int lengthByHalf   = length / 2;
        byte[] byteArray   = new byte[lengthByHalf];
        char[] asciiCharArray = new char[length];
        
        asciiString.getChars(0, length, asciiCharArray, 0);

        for (int i=0; i<lengthByHalf; i++)
        {
            byteArray[i] = nibblesToByte(asciiCharArray[i*2], asciiCharArray[(i*2)+1]);
        }
        return byteArray;
    }

    /**
     * Convert an array of bytes into a hex ASCII string.
     *
     * @param byteArray Byte array to convert to ASCII
     * @return Converted ASCII string
     */
    public static String byteArrayToAsciiString(byte[] byteArray)
    {
		StringBuffer sb = new StringBuffer(byteArray.length * 2);
		
        for (int i=0; i<byteArray.length; i++)
        {
        	sb.append(byteToAsciiHN(byteArray[i]));
        	sb.append(byteToAsciiLN(byteArray[i]));
        }
        return sb.toString();
    }
}
