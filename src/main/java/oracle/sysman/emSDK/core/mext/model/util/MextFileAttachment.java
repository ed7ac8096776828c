/*
 * Supplies an attachment's name and contents from a file on disk. Contents are opened on demand,
 * and openFileContents must be paired with closeFileContents.
 */
package oracle.sysman.emSDK.core.mext.model.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MextFileAttachment extends MextAttachment
{
  private static final long serialVersionUID = 1L;
  private String   name             = null;
  private String   filePath         = null;
  private InputStream   stream       = null;

  public MextFileAttachment(String name, String filePath)
  {
    this.name = name;
    this.filePath = filePath;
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
    // Each call opens a new stream and replaces the stored one, so close before reopening; only
    // the most recent stream can be closed through closeFileContents. A missing path raises an
    // IOException here, not in the constructor.
    stream = new FileInputStream(filePath);
    return stream;
  }
  
  @Override
  public void closeFileContents()
  throws IOException
  {
    // Calling this before any open is a no-op.
    if( stream != null )
      stream.close();
  }
  
}
