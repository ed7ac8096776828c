/*
 * Holds shared string constants: node-state key names, page names and paths, a destination key,
 * the error-page bean name, and image paths under /ecm/images.
 */
package oracle.sysman.eml.ecm.util;

public class EcmConstants {

  public final static String s_nodeState             = "nodeState";
  public final static String s_okNode                = "okNode";
  public final static String s_errorNode             = "errorNode";
  public final static String s_errorMessage          = "ERROR_MESSAGE";
    /**
     * The relative prefix ends in a slash, so appending a page name needs no separator; for
     * example, s_ecmPath + s_alertPageUrl gives ecm/ecmAlert.
     */
    public final static String s_ecmPath               = "ecm/";

  public final static String s_alertPageUrl          = "ecmAlert";
  public final static String s_confirmPageUrl        = "ecmConfirm";
  /**
   * Same page name as s_confirmPageUrl, placed under an em2go/ prefix.
   */
  public final static String s_confirmPageUrl_em2go  = "em2go/ecmConfirm";

  public final static String s_destination           = "destination";

  /**
   * Absolute path starting with /ecm, unlike the relative s_ecmPath prefix, so the two forms
   * should not be concatenated.
   */
  public final static String ECM_ERROR_PAGE = "/ecm/ecmErrorPage";
  public final static String RETURN_PAGE_PAGE_PROPERTY = "returnPage";

    /**
     * ECM Error Bean 
     */
    public final static String ECM_ERROR_PAGE_BEAN = "ecmErrorPageJspBean";

  // ECM Images
  public final static String s_imageService          = "/ecm/images/service.gif";
  /**
   * Each image path is absolute from the root and sits under /ecm/images/.
   */
  public final static String s_imageEmp              = "/ecm/images/emp.gif";
  public final static String s_imageCategory         = "/ecm/images/folder.gif";
  public final static String s_imageError            = "/ecm/images/error.gif";
  public final static String s_imageWarning          = "/ecm/images/warning.gif";
  public final static String s_imageConfirmation     = "/ecm/images/confirmation.gif";
  public final static String s_imageOEMBanner        = "/ecm/images/bannerOemLight.gif";
    public final static String s_imageLogout           = "/ecm/images/globallogout.gif";
    public final static String s_imageHelp             = "/ecm/images/globalhelp.gif";
    public final static String s_imageInfo             = "/ecm/images/info.gif";
    public final static String s_imageDetail           = "/ecm/images/detail.gif";

}
