/*
 * Converts an object to Java serialization bytes, returned as an in-memory stream or an array, and
 * reads one object back from a stream. writeToStdOut chains serializeAsBytes with standard output,
 * so a FabricOutput's bytes leave the process in the form deSerialize reads back.
 */
package oracle.sysman.emai.model.soa.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

public class CommonUtil {
	
	public static InputStream serialize( Object input) throws IOException {
		
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    ObjectOutput out = null;
	    InputStream in = null;
	    try {
	      out = new ObjectOutputStream(bos);   
	      out.writeObject(input);
	      // The array is taken after writeObject. toByteArray returns a copy, and closing a
	      // ByteArrayOutputStream has no effect, so the stream returned stays readable after the
	      // finally block.
	      byte[] objInBytes = bos.toByteArray();
	      in = new ByteArrayInputStream(objInBytes);
	    } finally {
	      if (out != null) {
	        out.close();
	      }
	      if (bos != null) {
	        bos.close();
	      }
	    }
	    return in;
	}
	
	public static byte[] serializeAsBytes( Object result) throws IOException {
		
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    ObjectOutput out = null;
	    InputStream in = null;
	    byte[] objInBytes = null;
	    try {
	      out = new ObjectOutputStream(bos);   
	      out.writeObject(result);
	      objInBytes = bos.toByteArray();
	    } finally {
	      out.close();
	      bos.close();
	    }
	    return objInBytes;
	}
	
	

	
	public static Object deSerialize(InputStream inputStream) throws IOException, ClassNotFoundException {
		Object obj = null;
		ObjectInput objectInput = null;
		try {
			// The finally block also closes the caller's stream, so it cannot be reused after this
			// call. Only the first object in the stream is read and returned.
			objectInput = new ObjectInputStream(inputStream);
			obj = objectInput.readObject();
		} finally {
			if (objectInput != null) {
				objectInput.close();
			}
			if (inputStream != null) {
				inputStream.close();
			}
		}
		return obj;
	}

	public static void writeToStdOut(FabricOutput output) {
		try {
			// An IOException can only come from serializeAsBytes, because PrintStream.write sets
			// an error flag instead of throwing. It is printed and not rethrown, so the caller
			// gets no signal that nothing was written.
			byte[] bytesOut = serializeAsBytes(output);
			System.out.write(bytesOut, 0, bytesOut.length);
			System.out.flush();
			
		} catch (IOException ie) {
			ie.printStackTrace();
		}
	}

}
