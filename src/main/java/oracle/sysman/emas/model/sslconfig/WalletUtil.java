/*
 * Static helpers for wallet and credential handling: reading a stream fully into bytes, picking a
 * readable message from an exception, testing arrays for emptiness, and hex text conversion around
 * the Checksum.MD5 and Checksum.SHA calls. cypher turns a string into upper-case hex text of its
 * MD5 bytes, while decypher and decypherPassword parse hex text back into bytes and pass them to
 * Checksum.SHA. The hex helpers pair up: byteArrayToAsciiString writes two digits per byte, high
 * nibble first, and asciiStringToByteArray reads them back in that order.
 */
package oracle.sysman.emas.model.sslconfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.management.MBeanException;

import oracle.security.misc.Checksum;

public class WalletUtil {
	public WalletUtil(){
	}
	
	public static byte[] convertWalletToByteArray(InputStream is) throws IOException{
	    ByteArrayOutputStream bos = new ByteArrayOutputStream(512);
	    byte[] buffer = new byte[512];
	    // Reads 512 bytes at a time until read returns zero or -1. Only the bytes actually read
	    // are appended, so a short last chunk carries no leftover buffer content.
	    for (int bytesRead = is.read(buffer); bytesRead > 0;
	      bytesRead = is.read(buffer))
	    {
	      bos.write(buffer, 0, bytesRead);
	    }
	    // The stream is closed here, so the caller must not read from it after this call.
	    is.close();
	    return bos.toByteArray();
	}

	
	/**
	 * Picks a message in a fixed order: an empty string for null, then the target exception of an
	 * MBeanException, then the target exception of an MBeanException cause, then the cause's
	 * localized message, then this exception's own message. The result can still be null when no
	 * message was ever set.
	 */
	public static String getExceptionMessage(Exception e) {
		if (e == null) {
			return "";
		} //end if (e == null)
		else if (e instanceof MBeanException) {
			MBeanException mex = (MBeanException) e;
			return mex.getTargetException().getMessage();
		}
		if (e.getCause() != null) {
			if (e.getCause() instanceof MBeanException) {
				MBeanException mex = (MBeanException) e.getCause();
				return mex.getTargetException().getMessage();
			}
			else if (e.getCause().getLocalizedMessage() != null) {
				return e.getCause().getLocalizedMessage();
			}
			else {
				return e.getLocalizedMessage();
			}
		}
		else {
			if (e.getLocalizedMessage() != null) {
				return e.getLocalizedMessage();
			}
			else {
				return e.getMessage();
			}
		}

	} //end getExceptionMessage()

		public static boolean isArrayEmpty(Object value[]){
		    // True for null and for a zero-length array; a length is never negative, so <= acts as
		    // ==.
		    return value==null||value.length<=0;
	}
	
    public static char[] decypherPassword(char[] password) throws Exception {
    	// Null and empty arrays are returned as they came, without calling decypher.
    	if (password != null && password.length > 0){
    		return decypher(String.valueOf(password)).toCharArray();
    	}
    	else {
    		return password;
    	}
    }
    
    public static String cypher(String buf)  throws Exception{
        String ret = null;
        // getBytes uses the platform default charset, so the same text can give different bytes on
        // JVMs whose default encoding differs.
        byte[] dbytes = Checksum.MD5(buf.getBytes(), null);
        // use hex string format for easy storage
        ret = byteArrayToAsciiString(dbytes).toUpperCase();
        return ret;
    }
    
    public static String decypher(String buf) throws Exception{
	    byte[] dbytes = asciiStringToByteArray(buf);
	    // The input must be hex text as written by byteArrayToAsciiString. The parsed bytes go to
	    // Checksum.SHA, and its result is decoded with the platform default charset.
	    byte[] restored = Checksum.SHA(dbytes, null);
	    return new String(restored);
	}
	
	//Converts byte array to ascii String
    public static String byteArrayToAsciiString(byte[] byteArray) {
	    // Capacity is two characters per byte; for example {0x0A, (byte)0xBC} becomes 0abc.
	    // Character.forDigit yields lower-case letters, which is why cypher upper-cases the
	    // result.
	    StringBuffer sb = new StringBuffer(byteArray.length*2);
	    for (int i=0; i< byteArray.length; i++) {
	        sb.append(byteToAsciiHN(byteArray[i]));
	        sb.append(byteToAsciiLN(byteArray[i]));
	    }
	    return sb.toString();
	}
	
    //Takes a string representing a byte array (formated as hexadecimal) & returns a byte array	
	public static byte[] asciiStringToByteArray(String asciiString){
	    //if the ascii string length is an odd number, pad it with leading zero
	    if(asciiString.length()%2!=0) asciiString = "0"+asciiString;
	    // The length is even by now. For example, abc was padded to 0abc, which gives the two
	    // bytes 0x0A and 0xBC.
	    int length = asciiString.length();
	    int lengthByHalf = length / 2;
	    byte[] byteArray = new byte[lengthByHalf];
	    char[] asciiCharArray = new char[length];
	    //Copy contents of the string into the ascii char array, starting at offset zero
	    asciiString.getChars(0,length,asciiCharArray,0);
	    for(int i=0;i<lengthByHalf;i++){
	        byteArray[i] = nibblesToByte(asciiCharArray[i*2], asciiCharArray[i*2 +1]);
	    }
	    return byteArray;
	}
	
	private static char byteToAsciiHN(byte b) {
	    // The unsigned shift and the mask keep only bits 4 to 7. A negative byte such as
	    // (byte)0xBC therefore gives 11, digit b, and not a sign-extended value.
	    return Character.forDigit((b >>> 4) & 0xF, 16);
	}
	private static char byteToAsciiLN(byte b) {
	    return Character.forDigit(b & 0xF, 16);
	}
	private static byte nibblesToByte(char highNibble, char lowNibble){
	    byte a = (byte)(Character.digit(highNibble, 16));
	    byte b = (byte) (Character.digit(lowNibble, 16));
	    // Puts the high digit in bits 4 to 7 and masks the low digit to four bits. For b and c
	    // this gives 188, which the cast turns into the byte -68, or 0xBC.
	    int c = (a << 4) | (b & 0xf);
	    return (byte)c;
	}
}
