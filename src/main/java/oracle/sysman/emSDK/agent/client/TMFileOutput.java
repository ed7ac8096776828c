package oracle.sysman.emSDK.agent.client;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Receives a file that an agent streams back (TMClient.getFile): the client writes the file's
 * bytes into getOutputStream, and the caller reads them from getStream.
 */
public class TMFileOutput implements TMOperationOutput
{
  private final ByteArrayOutputStream m_bytes = new ByteArrayOutputStream();

  public OutputStream getOutputStream()
  {
    return m_bytes;
  }

  public InputStream getStream()
  {
    return new ByteArrayInputStream(m_bytes.toByteArray());
  }
}
