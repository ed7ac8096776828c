package oracle.sysman.emSDK.model;

import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.LinkUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.app.about.AboutApplicationUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

@Deprecated
@DeprecatedSince("12.1.0.1.0")
public class CopyrightModel
{
  private String copyRightMessage;

  private String accessibilityMode = null;

  private static final String ABOUT_EM11G_GC_IMAGE = "/sdkImpl/core/uifwk/images/About_EM12g_GC.png";

  private static final String ABOUT_EM11G_DB_IMAGE = "/sdkImpl/core/uifwk/images/About_EM12g_DB.png";

  private static final String ABOUT_EM11G_AS_IMAGE = "/sdkImpl/core/uifwk/images/About_EM12g_AS.png";
  
  // request attribute holding the copyright message
  private static final String COPYRIGHT_ATTRIBUTE = "copyright";
  
  
  public CopyrightModel()
  {
  }
  
  /**
   * Get the content for the copyright message.
   * @return the copyright message content
   */
  public String getCopyRightMessage()
  {
    // An empty string counts as not yet loaded, so a blank message causes another lookup on the
    // next call.
    if (copyRightMessage == null || "".equals(copyRightMessage))
    {
      this.initCopyRightMessage();
    }
    return copyRightMessage;
  }
  
  private void initCopyRightMessage()
  {
    HttpServletRequest request = (HttpServletRequest)
      (FacesContext.getCurrentInstance().getExternalContext().getRequest());
    // The return value is discarded. The field is filled from the request attribute read next, and
    // it stays null if that attribute is absent.
    LinkUtil.getCopyrightMessage(request);
    copyRightMessage = (String)(request.getAttribute(
      COPYRIGHT_ATTRIBUTE));
  }
  
  /**
   * Get the product version content.
   * @return the product version content
   */
  public String getProductVersion()
  {
    return AboutApplicationUtil.getProductReleaseVersion();
  }
  
  /**
   * Get the accessibility mode content.
   * @return the accessibility mode content
   */
  public String getAccessibilityMode()
  {
    // The value is trimmed first, so a value made only of whitespace is also looked up again.
    if (accessibilityMode == null || "".equals(accessibilityMode.trim()))
    {
      HttpServletRequest request =
        (HttpServletRequest)(AdfUtil.externalContext().getRequest());
      // The labels come from the SDKUIMsg bundle for the locale of this request.
      ResourceBundle bundle = NLSUtil.getBundle(SDKUIMsg.class.getName(),
        request);
      accessibilityMode = bundle.getString("DISABLED");

      RequestContext.Accessibility accessibility = RequestContext.Accessibility.DEFAULT;
      accessibility = AdfUtil.requestContext().getAccessibilityMode();
      // Only SCREEN_READER gives the ENABLED label. Every other accessibility mode, DEFAULT
      // included, gives DISABLED.
      if (accessibility == RequestContext.Accessibility.SCREEN_READER)
      {
        accessibilityMode = bundle.getString("ENABLED");
      }
      else
      {
        accessibilityMode = bundle.getString("DISABLED");
      }
    }
    return accessibilityMode;
  }

  /**
   * Get the content for the About EM image.
   * @return the content for the About EM image
   */
  public String getAboutEMImage()
  { 
    // Enterprise mode is tested first, so it wins even when a DB mode check would also hold.
    // Either DB mode gives the DB image, and anything else falls through to the AS image.
    if (EMServletUtil.isEnterpriseMode())
    {
      return ABOUT_EM11G_GC_IMAGE;
    }
    else
    {
      if (EMServletUtil.isEmbeddedDBConsoleMode() || EMServletUtil.isDBStandaloneMode())
      {
        return ABOUT_EM11G_DB_IMAGE;
      }
      else
      {
        return ABOUT_EM11G_AS_IMAGE;
      }
    }
  }
}
