/*
 * Abstract named attachment whose content is opened as a stream by openFileContents and released
 * by closeFileContents, both left to subclasses.
 */
package oracle.sysman.emSDK.core.mext.model.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

public abstract class MextAttachment implements Serializable
{
  private static final long serialVersionUID = 1L;
    
  public abstract String getName();

  public abstract InputStream openFileContents() throws IOException;

  public abstract void closeFileContents() throws IOException;
}
