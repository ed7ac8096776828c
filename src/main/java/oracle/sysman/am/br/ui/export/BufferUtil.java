package oracle.sysman.am.br.ui.export;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Utility that handles buffer information for export.
 */
public class BufferUtil
{
  private static final int DEFAULT_BUFFER_SIZE  = 1024;

  /**
   * Method to write string buffer into output stream.
   */
  public static void writeStringBuffer(OutputStream outputStream, StringBuffer outputString) throws IOException
  {
    if ((outputString != null) && (outputString.length () > 0))
    {
      Logger.getLogger (BufferUtil.class).finest ("outputString:\t" + (outputString.toString ()));

      // write to a buffer
      BufferedOutputStream bufferedOutputStream = new BufferedOutputStream (outputStream);
      // Encode as UTF-8, matching the charset declared by the export.
      InputStream inputStream = new ByteArrayInputStream (outputString.toString ().getBytes ("UTF-8"));

      byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
      // Copies in chunks of up to 1024 bytes until read returns -1 at the end of the array.
      for (int bytesRead = inputStream.read (buffer, 0, buffer.length); bytesRead != -1; bytesRead = inputStream.read (buffer, 0, buffer.length))
        bufferedOutputStream.write (buffer, 0, bytesRead);

      bufferedOutputStream.flush ();
      bufferedOutputStream.close ();
    }
  }
  
  /**
   * Format time
   * @param ts Time stamp
   * @return formatted time
   */
  public static String formatTime (Timestamp ts)
  {
    SimpleDateFormat df = (SimpleDateFormat) DateFormat.getDateTimeInstance (DateFormat.MEDIUM,
        DateFormat.FULL, NLSUtil.getClientLocale ());
    return df.format (ts);
  }
}
