/*
 * Resolves the text shown when a page is blocked as an unsupported feature, all in the
 * constructor. It reads the requested page URL from the current JSF request, asks the
 * excluded-feature manager for the matching page info, and looks up that entry's message key in
 * the entry's resource bundle for the client locale. If there is no URL, the entry names no
 * bundle, or the text is blank, a generic unsupported-feature message from the module's own bundle
 * is used.
 */
package oracle.sysman.db.datasecurity.ui.paasdb;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.db.paasdb.DBUIPageInfoBean;
import oracle.sysman.emo.db.paasdb.PaaSDBExcludedFeatureManager;
import oracle.sysman.emo.db.paasdb.PaaSDBInterceptor;

public class PaaSDBUnsupportedFeatureViewBean
{   
  private String message;

  public PaaSDBUnsupportedFeatureViewBean()
  { 
    FacesContext fc = FacesContext.getCurrentInstance();
    ExternalContext ec = fc.getExternalContext();
    HttpServletRequest request = (HttpServletRequest)ec.getRequest(); 
    String pageUrl = request.getParameter(PaaSDBInterceptor.REQUESTED_PAGE_URL);
    if ( pageUrl != null && !pageUrl.equals("") )
    {      
      PaaSDBExcludedFeatureManager manager = PaaSDBExcludedFeatureManager.getInstance(request);
      DBUIPageInfoBean uiPageInfoBean = manager.getMatchedPageInfoBean(pageUrl);
      String resourceBundle = uiPageInfoBean.getResourceBundle();
      if ( resourceBundle != null )
      { 
        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle rb = ResourceBundle.getBundle(resourceBundle, locale);
        message = rb.getString(uiPageInfoBean.getMessageNLSId());
      }
    }
    
    // The check trims first, so a message that is only whitespace also gets the generic text.
    if ( message == null || message.trim().equals("") )
    { 
      Locale locale = NLSUtil.getClientLocale();
      ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg", locale);
      message = rb.getString("ERROR_UNSUPPORTED_PAAS_FEATURE"); 
    } 
  }
  
  public void setMessage(String message)
  {
    this.message = message;
  }

  public String getMessage()
  {
    return message;
  }
   
}
