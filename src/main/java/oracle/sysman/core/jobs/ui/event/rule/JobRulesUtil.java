package oracle.sysman.core.jobs.ui.event.rule;

import java.util.Locale;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.common.events.metadata.EventClass;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class JobRulesUtil
{

    /**
     * Return localized string for "Selected %1 event(s)" with class's display
     * name as %1 parameter.
     * 
     * @param evtClass
     * @return
     */
    public static String getSelectedEvtLabel(String evtClass)
    {
        return JobRulesUtil.getLocalizedMsg("SELECTED_EVT_OF_TYPE",
                new String[] { JobRulesUtil.getEvtClassLabel(evtClass) });
    }

    /**
     * get localized and formatted message for the given key with params
     *
     * @param key
     * @param params
     * @return localized string
     *
     */
    public static String getLocalizedMsg(String key, String[] params)
    {
        return JobRulesUtil.getMsgWithParams("oracle.sysman.core.jobs.ui.CoreJobsUiMsg", key, params);
    }

    /**
     * get localized and formatted message for the given key with params
     *
     * @param rscBundle
     * @param key
     * @param params
     * @return localized string
     *
     */
    public static String getMsgWithParams(String rscBundle, String key, String[] params)
    {
        // Joins the params with "&" in order, e.g. {"A","B"} gives "A&B"; a blank or missing list
        // is passed on as null.
        String sep = "&";
        String param = "";
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                param += (i > 0 ? sep : "") + params[i];
            }
        }
        if (param.trim().length() == 0) {
            param = null;
        }
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        // The key doubles as the fallback text when the message cannot be resolved.
        String localizedString = EventMessageUtil.getLocalizedEventMessage(locale, key, rscBundle, param, key);
        return localizedString;
    }

    public static String getEvtClassLabel(String classInName)
    {
        // Uses the class's label in the browser locale, while getMsgWithParams uses the
        // execution-context locale, so the two may differ.
        EventClass evtCls = EventMetadataManager.getInstance().getEventClass(classInName);
        return evtCls.getLocalizedLabel(JobRulesUtil.getClientLocale());
    }

    public static Locale getClientLocale()
    {
        // Needs an active JSF request; the request is cast to HttpServletRequest.
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
        return NLSUtil.getClientLocale(request);
    }

    public static void refreshUI(UIComponent comp)
    {
        // A null component is skipped, so callers may pass an unbound binding.
        if (comp != null) {
            AdfUtil.addPartialTarget(comp);
        }
    }
}
