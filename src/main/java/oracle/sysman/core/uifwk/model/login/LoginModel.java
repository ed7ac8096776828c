/*
 * Holds the login page's state. After construction, initializeData reads a compliance text
 * property from ConfigManager into m_strISRA; isDisplayISRA tests it for non-blank content and
 * getISRAText returns it. getLogoffMsg looks up LOGOFF_MSG in a resource bundle that is loaded for
 * the client locale on first use and reused after that. The logout parameter and the
 * show-logout-message flag are plain properties that the page sets and reads.
 */
package oracle.sysman.core.uifwk.model.login;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.sec.auth.AuthResourceBundle;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 *  This class is the data model for the login page
 */
public class LoginModel
{
    private static final Logger      s_log       = Logger.getLogger(LoginModel.class);

    /**
     * Expression path that names this model as a view-scope variable.
     */
    public static final String       LOGIN_MODEL = "viewScope.core_uifwk_login_model";
    private String                   logoffMsg;
    /**
     * Starts as "no" until the page calls setLogoutparam.
     */
    private String                   logoutparam = "no";
    private boolean                  showLogoutMessage = false;
    private ResourceBundle           loginResourceBundle;
    private static String            ISRA_TEXT_EMCTL_KEY = "oracle.sysman.core.uifwk.complianceText";
    private String                   m_strISRA;

    /**
     * The container runs this once after construction. If ConfigManager.getInstance returns null,
     * m_strISRA stays null and isDisplayISRA reports false.
     */
    @PostConstruct
    public void initializeData (){
      ConfigManager configManager     = ConfigManager.getInstance();
      if (configManager != null){
        m_strISRA = configManager.getProperty(ISRA_TEXT_EMCTL_KEY);
      } else if(s_log.isFineEnabled()){
        s_log.fine("Unable to get ConfigManager, ignoring ISRA OMS property.");
      }
    }
    
    public String getLogoffMsg()
    {
        // Cleared first, so the result is the empty string when no bundle comes back. A missing
        // LOGOFF_MSG key makes getString throw MissingResourceException.
        this.logoffMsg = "";
        ResourceBundle rb = getResourceBundle();
        if (rb != null){
            logoffMsg = rb.getString("LOGOFF_MSG");
        } 
        return logoffMsg;
    }
    
    public String getLogoutparam()
    {
      return logoutparam;
    }
    
    public void setLogoutparam(String logoutparam)
    {
      this.logoutparam = logoutparam;
    }
    

    private ResourceBundle getResourceBundle()
    {
        // The locale is read on every call but is used only on the first one. After that the
        // cached bundle is returned, even if the client locale has changed.
        Locale locale = AdfUtil.getClientLocale();
        if (loginResourceBundle == null)
            loginResourceBundle = ResourceBundle.getBundle(AuthResourceBundle.class.getName(), locale);
        return loginResourceBundle;
    }

    public boolean getShowLogoutMessage()
    {
        return showLogoutMessage;
    }

    public void setShowLogoutMessage(boolean showLogoutMessage)
    {
        this.showLogoutMessage = showLogoutMessage;
    }
    
    /**
     * True only when the text has at least one non-whitespace character. For example, "  " trims
     * to "" and gives false.
     */
    public boolean isDisplayISRA()
    {
        //null check and blank check
        if(m_strISRA != null && !m_strISRA.trim().equals(""))
        {
            return true;
        }
        return false;
    }
    
    public void setISRAText(String m_strISRA)
    {
      this.m_strISRA = m_strISRA;
    }

    public String getISRAText()
    {
      return m_strISRA;
    }
}
