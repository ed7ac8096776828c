package oracle.sysman.core.mext.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import oracle.jbo.JboException;
import oracle.jbo.domain.BlobDomain;

/**
 * Faces converter between form text and a BlobDomain.
 */
public class BlobConverter implements Converter {

	/**
	 * Converts a passed in string value into a BlobDomain.
	 * @param facesContext 
	 * @param uIComponent 
	 * @param text the string to be converted
	 * @return a BlobDomain representation of the string. If the string cannot
	 * be written, a JboException is thrown.
	 */
	public Object getAsObject(
			FacesContext facesContext,
			UIComponent uIComponent,
			String text) {
		// Start with a new BlobDomain for output.
		BlobDomain contents = new BlobDomain();

		// Create character output stream to convert.
		Writer out = contents.getCharacterOutputStream();

		// The writer must be closed before closeOutputStream so all characters reach the blob.
		try {
			// Write string to character output stream.
			out.write(text);
			out.close();
		} catch (IOException e) {
			// Oops, error writing to output stream.
			throw new JboException(e);
		}
		contents.closeOutputStream();

		return contents;
	}

	/**
	 * Converts the contents of a BlobDomain into a string, reading it
	 * as UTF-8.
	 * @param facesContext 
	 * @param uIComponent 
	 * @param value the BlobDomain to be converted
	 * @return a string representing the passed in BlobDomain.
	 */
	public String getAsString(
			FacesContext facesContext,
			UIComponent uIComponent,
			Object value) {
		// Retrieve the current contents in an input stream.
		BlobDomain contents = (BlobDomain)value;
		// A value that is not a BlobDomain fails with ClassCastException here.
		if (contents == null) return "";
		InputStream is = contents.getInputStream();

		// Open an input character stream from inputStream.
		InputStreamReader in = null;

		// Current result.
		String result = "";

		// Buffer size in characters.
		final int BUFFER_SIZE = 1024;

		// Count of characters actually read.
		int count = 0;

		// Hold one buffer's worth of characters.
		char [] buffer = new char[BUFFER_SIZE];

		try {

			// Build character stream based on UTF-8 encoding.
			in =
					new InputStreamReader(
							is,
							"UTF-8");

			// Read the stream in blocks, adding each block
			// to result, until all characters have been read.
			while ((count =
					in.read(buffer, 0, BUFFER_SIZE)) > 0) {
				// Appends per block; for large blobs repeated string concatenation copies the text
				// each time.
				result +=
						String.copyValueOf(buffer, 0, count);
			}
		} // end -- try
		catch (IOException e) {
			throw new JboException(e);
		} // end -- catch

		finally {
			// Close BLOB input stream.
			contents.closeInputStream();

			try {
				// A failure while closing is thrown as a JboException even though the content was
				// read.
				if (in != null) in.close();
			} catch (IOException e) {
				throw new JboException(e);
			} // end -- catch
		} // end -- finally

		return result;
	}
}
