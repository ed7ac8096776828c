package oracle.sysman.emInternalSDK.core.patch.exception;

/**
 * Thrown when a patch is not present in the PAA for upload.
 */
public class PatchUploadException extends Exception
{
  /**
   * Extends Exception directly, so catches of PatchingCentralFwkException or PlanDeployException
   * miss it.
   */
  private static final long serialVersionUID = 49;

  public PatchUploadException(Throwable exp)
  {
    super(exp);
  }

  public PatchUploadException(String msg, Throwable exp)
  {
    super(msg, exp);
  }

  public PatchUploadException(String msg)
  {
    super(msg);
  }

  public PatchUploadException()
  {
    super();
  }
}
