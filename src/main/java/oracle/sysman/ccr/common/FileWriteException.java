package oracle.sysman.ccr.common;

import java.io.IOException;

/**
 * A configuration file could not be written.
 */
public class FileWriteException extends IOException
{
  public FileWriteException(String message)
  {
    super(message);
  }
}
