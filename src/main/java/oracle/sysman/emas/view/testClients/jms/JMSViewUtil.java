package oracle.sysman.emas.view.testClients.jms;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.rsc.testClients.TestClientsMsg;

// This is a Utility Class containing all the common methods related to JMS View
public class JMSViewUtil {

    /**
     * This method refreshes a component specified by passed string. 
     * 
     * @param id  id of the component that needs to be refreshed.
     */
    public static void refreshUIById(String id) {
        // An id that is not found, or a missing FacesContext, gives null, and nothing is
        // refreshed.
        refreshUI(findComponentInRoot(id));
    }
    private static void refreshUI(UIComponent comp) {
        if(comp != null) {
            AdfUtil.addPartialTarget(comp);
        }
    }

    /**
     * This method will recursively traverse all children of base and find
     * the component having same id as passed.
     * 
     * @param base  UIComponent
     * @param id    String
     * @return UIComponent
     */
    private static UIComponent findComponent(UIComponent base, String id) {
        // this will recursively traverse all children
        if (id.equals(base.getId())) {
            return base;
        }
        UIComponent children = null;
        UIComponent result = null;
        @SuppressWarnings("unchecked")
        Iterator<UIComponent> childrens = base.getFacetsAndChildren();
        // The search is depth-first over facets and children and returns the first match, so with
        // duplicate ids only the first one found is returned.
        while (childrens.hasNext() && (result == null)) {
            children = childrens.next();
            // A child is checked against the id before the search goes into it; the recursive call
            // would also check it, so this only stops earlier.
            if (id.equals(children.getId())) {
                result = children;
                break;
            }
            result = findComponent(children, id);
            if (result != null) {
                break;
            }
        }
        return result;
    }

    /**
     * This method will return an UIComponent, which start from the root context.
     * @param id
     * @return
     */
    public static UIComponent findComponentInRoot(String id) {
        UIComponent component = null;
        FacesContext facesContext = FacesContext.getCurrentInstance();
        if (facesContext != null) {
            // Each call walks the whole component tree, so the cost grows with the number of
            // components on the page.
            UIComponent root = facesContext.getViewRoot();
            component = findComponent(root, id);
        }
        return component;
    }

    /**
     * This method creates a string message wrt the locale of the user from the passed arguments
     * and returns the message.
     * 
     * @param key  String
     * @param messageArguments  Object[]
     * @return String
     */
    public static String getTranslatedMessage(String key,
                                       Object[] messageArguments) {
        // A missing key makes ResourceBundle throw MissingResourceException.
        String detailTemplate = getBundle().getString(key);
        return getDetailMessage(detailTemplate, messageArguments);
    }

    /**
     * This method formats the message provided with the passed message arguments in
     * to a message wrt the locale of the user, and return the message.
     * This method is used by getTranslatedMessage().
     * 
     * @param localizedString String
     * @param messageArguments Object[]
     * @return String
     */
    public static String getDetailMessage(String localizedString,
                                 Object[] messageArguments) {
        // The locale is set before the pattern is applied, because MessageFormat picks its number
        // and date formats when the pattern is parsed; the other order would use the default
        // locale. For example, the pattern "Sent {0}" with the arguments {"q1"} gives "Sent q1".
        final MessageFormat messageFormat = new MessageFormat("");
        messageFormat.setLocale(NLSUtil.getClientLocale());
        messageFormat.applyPattern(localizedString);
        return messageFormat.format(messageArguments);
    }
    
    /**
     * This method wraps the passed name in a message argument array of size 1.
     * 
     * @param name String
     * @return Object[]
     */
    public static Object[] getParams(String name){   
        // Wraps one name for a pattern with a single {0} placeholder.
        Object [] messageArguments = {name}; 
        return messageArguments; 
    } 
    
    /**
     * This method displays a message by passing it in to a dialog. If successMsg is true, an information dialog is popped,
     * else an error dialog is popped. Pass the string keys for messages and it will pick the appropriate message and
     * parse it with the messageArgumnents.
     * 
     * @param summaryKey String
     * @param detailKey String
     * @param messageArguments Object[]
     * @param successMsg  boolean
     * @param messageId String
     */
    public static void showInlineMessage(String summaryKey, String detailKey,
                                         Object[] messageArguments,
                                         boolean successMsg, String messageId) {
        String summary = getBundle().getString(summaryKey);
        String detailTemplate = getBundle().getString(detailKey);
        String detailmessage = null;
        // With null arguments the template is shown as it is, so placeholders such as {0} stay in
        // the text.
        if (messageArguments != null) {
            detailmessage = getDetailMessage(detailTemplate, messageArguments);
        } else {
            detailmessage = detailTemplate;
        }
        if (successMsg) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, summary,
                                      detailmessage, true, messageId);
        } else {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, summary, detailmessage,
                                      true, messageId);
        }
    }

    /**
     * This method passes an information message. Pass the string keys for messages and it will pick the
     * appropriate message and parse it with the messageArgumnents.
     * 
     * @param summaryKey String
     * @param detailKey String
     * @param messageArguments Object[]
     */
    public static void showMessage(String summaryKey, String detailKey,
                                   Object[] messageArguments) {
        String summary = getBundle().getString(summaryKey);
        String detailTemplate = getBundle().getString(detailKey);
        // Unlike showInlineMessage, the template is always formatted, even when the arguments are
        // null.
        String detailmessage =  getDetailMessage(detailTemplate, messageArguments);
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, summary, detailmessage  , true);
    }

    /**
     * This method show message popup in case of any errors or warnings.
     * @param resourceBundleName String
     * @param popupTitleKey String
     * @param popupMsgKey String
     * @param ex Throwable 
     */
    public static void showMsgPopup(String resourceBundleName,
                                    String popupTitleKey, String popupMsgKey,
                                    Throwable ex) {
        ErrorPopupData popupData =
            new ErrorPopupData(resourceBundleName, popupTitleKey, popupMsgKey,
                               null, ex, NLSUtil.getClientLocale());
        // Logging is turned on so the exception behind the popup is also logged.
        popupData.setLoggingRequired(true);

        ErrorPopupUtil.showErrorPopup(popupData);
    }

    /**
     * This method will return a resourceBundle to pick messages from.
     * @return ResourceBundle
     */
    public static ResourceBundle getBundle() {
        ResourceBundle bundle =
            ResourceBundle.getBundle(TestClientsMsg.class.getName(),
                                     NLSUtil.getClientLocale());
        return bundle;
    }
    
    public static void passADFInfoMessage(String summaryKey, String detailKey, Object[] messageArguments ){
      String summary = getBundle().getString(summaryKey);
      String detailmessage =  getTranslatedMessage(detailKey, messageArguments);
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, summary, detailmessage, true);
          }
    
    public static boolean isNotNullNotEmptyNotWhiteSpaceOnly(String s)
    {
        // Whitespace-only strings are rejected: for "  ", trim() gives "".
        return s != null && !s.isEmpty() && !s.trim().isEmpty();
    }
    
    /**
     * Float.parseFloat trims the input and accepts "NaN", "Infinity" and suffixes such as "1f";
     * null throws NullPointerException here rather than returning false.
     */
    public static boolean isFloat(String s)
    {
        boolean valid = true;
        try
        {
            Float.parseFloat(s);
        }
        catch (NumberFormatException em)
        {
            valid = false;
        }
        return valid;
    }
    
    public static boolean isDouble(String s)
    {
        boolean valid = true;
        try
        {
            Double.parseDouble(s);
        }
        catch (NumberFormatException em)
        {
            valid = false;
        }
        return valid;
    }
    
    public static boolean isLong(String s)
    {
        boolean valid = true;
        try
        {
            // Assigning to a double only checks that parsing succeeds; the value itself is not
            // used. For example, "9223372036854775808" fails because it is past Long.MAX_VALUE.
            double d = Long.parseLong(s);
        }
        catch (NumberFormatException em)
        {
            valid = false;
        }
        return valid;
    }
    
    public static boolean isShort(String s)
    {
        boolean valid = true;
        try
        {
            // Values outside -32768..32767 are reported as invalid; null also gives false, because
            // parsing it throws NumberFormatException.
            Short.parseShort(s);
        }
        catch (NumberFormatException em)
        {
            valid = false;
        }
        return valid;        
    }
    
    public static boolean isByte(String s)
    {
        boolean valid = true;
        try
        {
            // Values outside -128..127 are reported as invalid; "128", for example, gives false.
            Byte.parseByte(s);
        }
        catch (NumberFormatException em)
        {
            valid = false;
        }
        return valid;        
    }
    
    public static boolean isInteger(String s)
    {
        boolean valid = true;
        try
        {
            // Whitespace is not trimmed, so " 5" is reported as invalid; null gives false.
            Integer.parseInt(s);
        }
        catch (NumberFormatException em)
        {
            valid = false;
        }
        return valid;
    }
    
    public static void addContextMessage()
    {
        FacesContext context = FacesContext.getCurrentInstance();
        // Needs a current FacesContext on a servlet request; outside one, this throws.
        HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest() ;
        Locale locale = NLSUtil.getClientLocale(request);
        ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.emas.rsc.testClients.TestClientsMsg", locale);
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, rb.getString("JMS_MSG_PROP_ERROR"), null);
        // A null client id makes this a global message rather than one attached to a component.
        context.addMessage(null, message);
    }
}
