/*
 * Checked exception for a failure while writing metadata. Its four constructors pass any message
 * and cause straight to Exception, so callers can wrap an underlying error or report their own.
 */
package oracle.sysman.cat.cba.mds;

/**
 * Exception raised while writing metadata.
 */

public class MetadataWriterException extends Exception
{
  /**
   * Constructor
   */
  public MetadataWriterException(
    Throwable cause)
  {
    super(cause);
  }

  /**
   * Constructor
   */
  public MetadataWriterException(
    String message,
    Throwable cause)
  {
    super(message, cause);
  }

  /**
   * Constructor
   */
  public MetadataWriterException(
    String message)
  {
    super(message);
  }

  /**
   * Constructor
   */
  public MetadataWriterException()
  {
    super();
  }

}
