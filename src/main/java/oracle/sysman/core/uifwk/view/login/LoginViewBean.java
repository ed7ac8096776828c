package oracle.sysman.core.uifwk.view.login;

import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.sysman.core.uifwk.model.login.LoginModel;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.logging.log4j.Log4jLevel;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Backs the login page: disclaimer, failure messages stored in the session, and license agreement
 * texts from configuration.
 */
public class LoginViewBean
{

   private String globalMsg = "";
   private String globalMsgType = "";
   protected static Log4jLogger s_log = Log4jLogger.getInstance("em.sec.auth");
   private RichPopup licenseAgreementPopup;

   /**
    * getLocaleMsg
    *
    * @param bundle
    * @param key
    * @return
    */
   private String getLocaleMsg(ResourceBundle bundle, String key)
   {
      // A missing key or a null bundle falls back to showing the key itself.
      String value = null;
      try
      {
         value = bundle.getString(key);
      }
      catch (Exception e)
      {
         //use the value as is in case bundle unavaialable
         value = key;
      }
      return value;
   }

   /**
    * getShowDisclaimer
    *
    * Indicates if disclaimer message needs to be displayed before logging into EM
    *
    * @return Whether disclaimer text needs to be shown before log in
    */
   public boolean getShowDisclaimer()
   {
      LoginModel modelBean = (LoginModel) AdfUtil.resolveVariable("viewScope.core_uifwk_login_model");
      if (modelBean == null)
      {
         return false;
      }
      return modelBean.isDisplayISRA();
   }

   /**
    * getDisclaimerText
    *
    * Text to be displayed as disclaimer before login
    *
    * @return The text to display as disclaimer
    */
   public String getDisclaimerText()
   {
      LoginModel modelBean = (LoginModel) AdfUtil.resolveVariable("viewScope.core_uifwk_login_model");
      if (modelBean == null)
      {
         return "";
      }

      return modelBean.getISRAText();
   }


   /**
    * getGlobalMsg
    *
    * Failure message that needs to be shown after an user fails to login that
    * is not tied to any particular login field like user name, password, etc.
    *
    * @return Login failure message that needs to be shown as part of a popup
    */
   public String getGlobalMsg()
   {
       HttpServletRequest request = (HttpServletRequest)AdfUtil.servletRequest();
       // A new session is never created here; with no session the last cached message is returned.
       HttpSession session = request.getSession(false);

       // The session value is removed after the first read, so it shows once, but this bean keeps
       // its own copy for later calls.
       if (session != null && session.getAttribute("LOGINVIEWBEAN_MSG") != null) {
           globalMsg = (String) session.getAttribute("LOGINVIEWBEAN_MSG");
           session.removeAttribute("LOGINVIEWBEAN_MSG");
       }

       return globalMsg;
   }

   /**
    * getGlobalMsgType
    *
    * Returns the type of failure message.
    *
    * This is used to determine how a message needs to be rendered (like different
    * icons, etc. for an error vs information, and so on).
    *
    * @return The type of failure message to be shown
    */
   public String getGlobalMsgType()
   {
       HttpServletRequest request = (HttpServletRequest)AdfUtil.servletRequest();
       HttpSession session = request.getSession(false);

       if (session != null && session.getAttribute("LOGINVIEWBEAN_MSG_TYPE" ) != null) {
           globalMsgType = (String) session.getAttribute("LOGINVIEWBEAN_MSG_TYPE");
           session.removeAttribute("LOGINVIEWBEAN_MSG_TYPE");
       }

       return globalMsgType;
   }

   /**
    * isShowGlobalMsg
    *
    * Indicates whether a failure popup with information should be shown (while
    * displaying fields in red).
    *
    * @return Indicates if the global popup needs to be shown while displaying fields in red
    */
   public boolean isShowGlobalMsg()
   {
      // The popup shows only for the "error" type with non-blank text. Calling the getters also
      // consumes any value still held in the session.
      if (("error".equals(getGlobalMsgType())) &&
          ((getGlobalMsg() != null) && (getGlobalMsg().trim().length() > 0)))
      {
         return true;
      }
      return false;
   }

   public String getLicenseAgreementMessage()
   {
      final String LICENSE_AGREEMENT_MESSAGE = "oracle.sysman.core.uifwk.licenseAgreementMessage";
      // This property is read on each call; nothing is cached.
      String licenseAgreementMessageString = ConfigManager.getInstance().getProperty(LICENSE_AGREEMENT_MESSAGE);
      return licenseAgreementMessageString;
   }

   public String getLoginPageLogo()
   {
      final String LOGIN_PAGE_LOGO = "oracle.sysman.core.uifwk.loginPageLogo";
      ConfigManager cm = ConfigManager.getInstance();
      String loginPageLogo = cm.getProperty(LOGIN_PAGE_LOGO);
      return loginPageLogo;
   }

   public String getDefaultCommandButtonId()
   {
      String defaultCommandButtonId = "login";
      // The literal text "null" counts as no message, the same as a missing property.
      if (getLicenseAgreementMessage() != null && !getLicenseAgreementMessage().equals("null"))
      {
         defaultCommandButtonId = "loginWithLicense";
      }

      return defaultCommandButtonId;
   }

   public String getLicenseAgreementMessagePopupTitle()
   {
      final String LICENSE_AGREEMENT_MESSAGE_POPUP_TITLE = "oracle.sysman.core.uifwk.licenseAgreementMessagePopupTitle";
      ConfigManager cm = ConfigManager.getInstance();
      String licenseAgreementMessagePopupTitle = cm.getProperty(LICENSE_AGREEMENT_MESSAGE_POPUP_TITLE);
      return licenseAgreementMessagePopupTitle;
   }

   public String getlicenseAgreementMessageAgreeButton()
   {
      final String LICENSE_AGREEMENT_MESSAGE_AGREE_BUTTON = "oracle.sysman.core.uifwk.licenseAgreementMessageAgreeButton";
      ConfigManager cm = ConfigManager.getInstance();
      String licenseAgreementMessageAgreeButton = cm.getProperty(LICENSE_AGREEMENT_MESSAGE_AGREE_BUTTON);
      return licenseAgreementMessageAgreeButton;
   }

   public String getlicenseAgreementMessageDisagreeButton()
   {
      final String LICENSE_AGREEMENT_MESSAGE_DISAGREE_BUTTON = "oracle.sysman.core.uifwk.licenseAgreementMessageDisagreeButton";
      ConfigManager cm = ConfigManager.getInstance();
      String licenseAgreementMessageDisagreeButton = cm.getProperty(LICENSE_AGREEMENT_MESSAGE_DISAGREE_BUTTON);
      return licenseAgreementMessageDisagreeButton;
   }

   public String getLoginPageInformationText()
   {
      final String LOGIN_PAGE_INFORMATION_TEXT = "oracle.sysman.core.uifwk.loginPageInformationText";
      ConfigManager cm = ConfigManager.getInstance();
      String loginPageInformationText = cm.getProperty(LOGIN_PAGE_INFORMATION_TEXT);
      return loginPageInformationText;
   }

    /**
     * Listener method to take the action on Licence Agreement Popup login Button click
     * @param actionEvent
     */
    public void onLoginButtonClick(ActionEvent actionEvent) {
      RichPopup.PopupHints hints = new RichPopup.PopupHints();
      // The popup lookup may return null, which makes show throw here.
      findlicenseAgreementPopup().show(hints);
    }


  /**
    * Looks up the Popup component by Id. If found it returns the Popup
    * component object.
    * @return the Popup component
    */
    public RichPopup findlicenseAgreementPopup()
    {
        // find component p1
        RichPopup licenseAgreementPopup =
          (RichPopup)AdfUtil.findComponent("p1");

       if (licenseAgreementPopup == null)
       {
         s_log.log(Log4jLevel.INFO, "RichPopup.findComponent(\"p1\") returned null");
       }
        return licenseAgreementPopup;
    }

}
