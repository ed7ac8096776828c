package oracle.sysman.emdrep.emprereqkit.resources;

import java.util.ListResourceBundle;

/**
 * Messages of the repository prerequisite kit, by the id of the failure that an EMPKException
 * carries.
 */
public class EMPrereqKitResourceBundleMsg extends ListResourceBundle
{
  /**
   * Public, as EMPKException reads the contents through reflection.
   */
  public Object[][] getContents()
  {
    return s_contents;
  }

  static final Object[][] s_contents =
  {
    { "SECURITY_EXCEPTION", "A security check failed." },
  };
}
