package oracle.sysman.ccr.netmgr;

/**
 * A file could not be downloaded from the support site.
 */
public class FileDownloadException extends NetworkException
{
  public FileDownloadException(String message)
  {
    super(message);
  }

  public FileDownloadException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
