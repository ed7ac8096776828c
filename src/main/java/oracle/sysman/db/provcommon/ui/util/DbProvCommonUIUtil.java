package oracle.sysman.db.provcommon.ui.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.errPopup.ExcpPopupUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Helpers of the database provisioning pages: the current request and the
 * error messages shown on the page.
 */
public class DbProvCommonUIUtil
{
    private DbProvCommonUIUtil()
    {
    }

    /**
     * The servlet request of the current faces request.
     */
    public static HttpServletRequest getRequest()
    {
        return (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
    }

    /**
     * Adds an error message for the component of clientId (null: the whole page).
     */
    public static void addErrorMessage(String clientId, String summary, String detail)
    {
        FacesContext.getCurrentInstance().addMessage(clientId,
                                                     new FacesMessage(FacesMessage.SEVERITY_ERROR, summary, detail));
    }

    /**
     * The component of the current view that the id names, or null.
     */
    public static UIComponent findComponent(String id)
    {
        return AdfUtil.findComponent(id);
    }

    /**
     * The component that the id names within the naming container of base, or null.
     */
    public static UIComponent findComponent(UIComponent base, String id)
    {
        return base == null ? null : base.findComponent(id);
    }

    /**
     * The locale of the current request's user.
     */
    public static Locale getClientLocale()
    {
        return NLSUtil.getClientLocale();
    }

    /**
     * The page object of the current view registered under emObjectName (with the
     * template's objects when includeTemplateObjects).
     */
    public static Object getEMObject(String emObjectName, boolean includeTemplateObjects)
    {
        return EMObjectUtil.getEMObject(emObjectName, includeTemplateObjects);
    }

    /**
     * Shows the message in the error popup, as a warning, an information or (any other type)
     * an error, with the exception's detail.
     */
    public static void showErrorMessage(MessageType messageType, String conciseMessageStr,
                                        String detailMessageStr, Exception e)
    {
        String msgType = "ERROR";
        if (MessageType.WARNING == messageType)
            msgType = "WARNING";
        else if (MessageType.INFO == messageType)
            msgType = "INFORMATION";
        ErrorPopupData popupData = new ErrorPopupData(SDKUIMsg.class.getName(), msgType, null, null, e,
                                                      getClientLocale());
        popupData.setEmErrorConciseMsg(conciseMessageStr);
        popupData.setEmErrorDetailMsg(detailMessageStr);
        ExcpPopupUtil.showErrorPopup(popupData);
    }

    /**
     * The map of a map's string form, "{KEY=VALUE, KEY2=VALUE2}" (the braces may be left out);
     * an entry without "=" is left out.
     */
    public static Map stringToMap(String str)
    {
        Map map = new HashMap();
        String s = str.trim();
        if (s.startsWith("{") && s.endsWith("}"))
            s = s.substring(1, s.length() - 1);
        for (String entry : s.split(","))
        {
            int eq = entry.indexOf('=');
            if (eq > 0)
                map.put(entry.substring(0, eq).trim(), entry.substring(eq + 1).trim());
        }
        return map;
    }
}
