package oracle.sysman.ccr.common;

import java.io.IOException;

/**
 * A configuration file could not be read.
 */
public class FileReadException extends IOException
{
  public FileReadException(String message)
  {
    super(message);
  }
}
