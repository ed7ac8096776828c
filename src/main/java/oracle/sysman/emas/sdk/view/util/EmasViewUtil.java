package oracle.sysman.emas.sdk.view.util;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.context.WindowIdProvider;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Class provide view related utility methods for EMAS.
 */

public class EmasViewUtil
{

   /**
    * constructor is made private since no instances are needed for this class.
    */
   private EmasViewUtil()
   {
   }

   /**
    * Method get window ID via a window ID provider after establishing the current
    * AdfFacesContext and FacesContext. Return null if AdfFacesContext/FacesContext cannot be got, 
    * or window ID provider returned by AdfFacesContext is null.
    * 
    */
   public static final String getWindowId()
   {
      String windowId = null;

      // get AdfFacesContext
      AdfFacesContext adfFC = AdfFacesContext.getCurrentInstance();

      // get FacesContext
      FacesContext fc = FacesContext.getCurrentInstance();

      if (null != adfFC & null != fc)
      {
         // get window ID provider
         WindowIdProvider winIdProvider = adfFC.getWindowIdProvider();
         if (null != winIdProvider)
         {
            windowId = winIdProvider.getCurrentWindowId(fc);
         }
      }
      return windowId;
   }
   
   /**
    * Returns viewId
    * @return viewId
    */
   public static String getViewId() {
	   String answer = null;
       FacesContext fc = FacesContext.getCurrentInstance();
       if (null != fc) {
           UIViewRoot uivr = fc.getViewRoot();
           if (null != uivr) {
               answer = uivr.getViewId();
           }
       }
       return answer;
   }

   /**
    * Inserts a hyphenation point after every character of the text that is
    * contained in hyphenateChars.
    */
   public static String hyphenate(String text, String hyphenateChars)
   {
      if (text != null && hyphenateChars != null)
      {
         final char HYPHENATION_POINT = '\u2027';
         int len = text.length();
         StringBuilder sb = new StringBuilder(len);

         for (int i = 0; i < len; i++)
         {
            char curr = text.charAt(i);
            sb.append(curr);
            if (hyphenateChars.indexOf(curr) >= 0)
            {
               sb.append(HYPHENATION_POINT);
            }
         }
         return sb.toString();
      }
      else
      {
         return text;
      }
   }

   public static String hyphenate(String text)
   {
      return hyphenate(text, "/:._\\,-");
   }

   /**
    * Method to add the faces message for the element
    *
    * @param component the parameter
    * @param summary the parameter
    * @param details the parameter
    * @param severity the parameter
    */
   public static void addFaceMessage(UIComponent component, String summary, String details,
         FacesMessage.Severity severity)
   {
      FacesMessage faceMsg = new FacesMessage();
      faceMsg.setSummary(summary);
      faceMsg.setDetail(details);
      faceMsg.setSeverity(severity);
      String clientId =
            (component == null) ? null : component.getClientId(FacesContext.getCurrentInstance());
      FacesContext.getCurrentInstance().addMessage(clientId, faceMsg);
   }

   public static void refreshInLineMessage()
   {
      String msgId = "emT:inlineMsgParentLayout";
      AdfUtil.addPartialTarget(msgId);
   }

}
