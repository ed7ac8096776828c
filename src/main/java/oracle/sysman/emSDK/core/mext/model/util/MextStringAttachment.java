/*
 * Supplies an attachment's name and contents from an in-memory string. The contents are served as
 * a UTF-8 byte stream, with the same open and close pairing as the file-based attachment.
 */
package oracle.sysman.emSDK.core.mext.model.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MextStringAttachment extends MextAttachment
{
  private static final long serialVersionUID = 1L;
  private String   name             = null;
  private String   data             = null;
  private InputStream   stream           = null;

  public MextStringAttachment(String name, String data)
  {
    this.name = name;
    this.data = data;
  }

  @Override
  public String getName()
  {
    return name;
  }

  @Override
  public InputStream openFileContents()
  throws IOException
  {
    // Encodes the text as UTF-8 bytes on every call. A null data value throws NullPointerException
    // here rather than in the constructor.
    stream = new ByteArrayInputStream(data.getBytes("UTF-8"));
    return stream;
  }
  
  @Override
  public void closeFileContents()
  throws IOException
  {
    // Closing a ByteArrayInputStream releases nothing, but keeping the pairing lets callers treat
    // every attachment type alike.
    if( stream != null )
      stream.close();
  }
  
}
