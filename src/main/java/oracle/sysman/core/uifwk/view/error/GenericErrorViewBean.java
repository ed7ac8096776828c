package oracle.sysman.core.uifwk.view.error;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

/**
 * Builds the error page text and the outcome for its return action from the pending inter-page
 * message, or falls back to a generic message and the console home outcome.
 */
public class GenericErrorViewBean
{
   private static final String GENERIC_ERR_PAGE_MSG_BUNDLE = "oracle.sysman.resources.CommonResourceBundle";

   private String errMsg;
   private String returnOutcome;
   private boolean defaultMsgShown = false;

   /**
    * Constructor to initailize any required error message.
    */
   public GenericErrorViewBean()
   {
      FacesContext facesContext = FacesContext.getCurrentInstance();
      HttpServletRequest request = (HttpServletRequest)facesContext.getExternalContext().getRequest();
      // Only peeks at the message, so it stays queued for any later reader in the same request.
      InterPageMessage ipMsg = MessageManager.peekMessage(request);
      HashMap dataMap = null;

      if (ipMsg != null)
      {
         // The body must be a HashMap here; any other body type fails the cast with a
         // ClassCastException.
         dataMap = (HashMap)ipMsg.getBody();
      }

      //If valid error object is available do the rendering accordingly.
      //otherwise show a generic (and harmless) error message
      if (dataMap != null)
      {
         // Either key may be absent, which leaves that field null even though the message was
         // found.
         this.errMsg = (String)dataMap.get("errMsg");
         this.returnOutcome = (String)dataMap.get("returnActionOutcome");
      }
      else
      {
         Locale locale = NLSUtil.getClientLocale();
         ResourceBundle bundle = ProxyUtil.getBundle(GENERIC_ERR_PAGE_MSG_BUNDLE, locale);

         // Running the text through MessageFormat with no arguments still applies its quoting
         // rules, so doubled apostrophes in the bundle text come out as single ones.
         this.errMsg = MessageFormat.format(bundle.getString("GENERIC_EXCEPTION_MSG"), new Object[]{});
         this.returnOutcome = "goto_core-uifwk-console-home";
         this.defaultMsgShown = true;
      }
   }

   /**
    * Method to get the Error Message.
    * @return Returns the Error Message.
    */
   public String getErrMsg()
   {
      return errMsg;
   }

   /**
    * Method to get the return outcome to redirect to the page from which the error occurred
    * @return Returns the return outcome to redirect to the page from which the error occurred.
    */
   public String getReturnOutcome()
   {
      return returnOutcome;
   }

   /**
    * Method to return whether default message is being shown or not.
    * @return true if the default message is being shown
    */
   public boolean isDefaultMsgShown()
   {
      return this.defaultMsgShown;
   }
}
