package oracle.sysman.eml.ecm.patch;

/**
 * Constants of the patching pages' connections to the support site.
 */
public final class PatchConsts
{
  /**
   * The HTTP client context of the connections to the support site: their cookies and
   * authorizations are kept under it, apart from those of other connections.
   */
  public static final Object PATCH_CONTEXT = new Object();

  private PatchConsts()
  {
  }
}
