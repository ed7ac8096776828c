package oracle.sysman.emInternalSDK.webservices.rs.api;

/**
 * Checked exception for an entity or response content type the REST wrapper cannot handle.
 */
public class MediaTypeNotSupported extends Exception
{
  public MediaTypeNotSupported(Throwable throwable)
  {
    super(throwable);
  }

  public MediaTypeNotSupported(String string, Throwable throwable)
  {
    super(string, throwable);
  }

  public MediaTypeNotSupported(String string)
  {
    super(string);
  }

  public MediaTypeNotSupported()
  {
  }

}
