package oracle.sysman.csp.services.patch;

import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.ModuleException;
import HTTPClient.NVPair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * General file download utility via http connection
 *
 */
public class HTTPFileDownloader
{
	private static final int BUFFER_SIZE = 2048;	// 2k
	
	/**
	 * Downloads specified file to specified location using the given connection
	 * 
	 * @param conn http connection to download from
	 * @param url url to file
	 * @param parameters parameters for url - may be null 
	 * @param fileName name and full path of file to write to
	 * @throws IOException if problem downloading file
	 */
	public void downloadFile(HTTPConnection conn, String url, Map<String,String> parameters, File fileName)
			throws IOException
	{
		// Empty array when no parameters are given, so Get is always called with a non-null array.
		NVPair nvPairs[] = new NVPair[0];
		
		if (parameters != null)
		{
			nvPairs = new NVPair[parameters.size()];
			int i = 0;
			for (Map.Entry<String,String> entry : parameters.entrySet())
			{
				nvPairs[i++] = new NVPair(entry.getKey(), entry.getValue());
			}	
		}
		
		try
		{
			HTTPResponse response = conn.Get(url, nvPairs);
			// Any status other than 200, redirects included, is treated as failure.
			if ( response.getStatusCode() != 200 )
			{
				throw new IOException("Unable to download file: Status: " + 
						response.getStatusCode() + " url: " + url);
			}
			
			InputStream inStream = response.getInputStream();		
			writeFile(fileName, inStream);
		}
		catch (ModuleException e)
		{
			throw new IOException(e.getMessage());
		}
	}
	
	/**
	 * Writes into a temp file in the target's directory and renames it afterwards, so the final
	 * name appears only when the content is complete. A failed rename is reported as an IOException.
	 */
	protected void writeFile(File fileName, InputStream inStream) 
		throws IOException
	{
		File dir = fileName.getParentFile();

		// write to a temp file in the same directory: tmp_<random>_<name>
		File tempFile =  File.createTempFile("tmp_", "_" + fileName.getName(), dir);
		FileOutputStream outStream = new FileOutputStream(tempFile);   
		boolean complete = false;
		try
		{
		
		byte buffer[] = new byte[BUFFER_SIZE];
		// Starts non-negative so the loop is entered; read returns -1 at end of stream, which ends
		// it.
		int bytesRead = Integer.MAX_VALUE;
		
		while ( bytesRead >= 0 )
		{
			bytesRead = inStream.read(buffer);
			if ( bytesRead > 0 )
			{
				outStream.write(buffer, 0, bytesRead);
			}
		}
		
		outStream.close();
		complete = true;
		}
		finally
		{
			if (!complete)
			{
				try { outStream.close(); } catch (IOException e) { }
				tempFile.delete();
			}
		}
		
		// rename tempFile
		if (!tempFile.renameTo(fileName))
		{
			tempFile.delete();
			throw new IOException("Unable to rename " + tempFile + " to " + fileName);
		}
	}
}
