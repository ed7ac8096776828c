/*
 * Builds the parent breadcrumb entry for MBean browser pages. getParentPageTypes looks for the
 * parent node id first in the request parameter, then in the inter-page message bean, then in the
 * view-scoped MBeanServerPageModel. Whatever it finds is stored back into the inter-page message
 * bean. It returns a list holding one map with the target name, target type and page id. The
 * static helpers read and write the parameter map of the inter-page message bean resolved as
 * "sdk_ipmbean".
 */
package oracle.sysman.emas.pagemodel.browser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.breadcrumb.EMBreadcrumbDataProvider;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.rsc.browser.MBeanBrowserMsg;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

public class MBeanBrowserBreadcrumbDataProvider implements EMBreadcrumbDataProvider
{
    /**
     * Used both as the request parameter name and as the key in the inter-page message bean's
     * parameters.
     */
    public static final String MBEAN_BROWSER_BREADCRUM_PARENT_NODEID = "breadcrumParentNodeId";

    public MBeanBrowserBreadcrumbDataProvider() {
        super();
    }

    @Override
    public ArrayList<Map> getParentPageTypes(Map<String, Object> ipmBean, EMContext emContext) {
        ArrayList<Map> parentPageType = new ArrayList<Map>();
        HashMap<String, Object> parameters = new HashMap<String, Object>();

        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        ResourceBundle.getBundle(MBeanBrowserMsg.class.getName(), locale);

        FacesContext facesContext = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) facesContext.getExternalContext().getRequest();
        String breadcrumParentNodeId = request.getParameter(MBEAN_BROWSER_BREADCRUM_PARENT_NODEID);
        if (GeneralUtil.isEmpty(breadcrumParentNodeId)) {
            // Fallback for when the request does not carry the parameter.
            breadcrumParentNodeId = (String) getIpmBeanParem(MBEAN_BROWSER_BREADCRUM_PARENT_NODEID);
        }
        if (GeneralUtil.isEmpty(breadcrumParentNodeId)) {
            MBeanServerPageModel pageModel = MBeanServerPageModel.getPageModel();
            if (pageModel != null) {
                breadcrumParentNodeId = pageModel.getBreadcrumParentNodeId();
            }
        }
        if (!GeneralUtil.isEmpty(breadcrumParentNodeId)) {
            // Saving the id here lets later calls that lack the request parameter find it in the
            // inter-page message bean.
            setIpmBeanParem(MBEAN_BROWSER_BREADCRUM_PARENT_NODEID, breadcrumParentNodeId);
        }

        if (!GeneralUtil.isEmpty(breadcrumParentNodeId)) {
            parameters.put("target", emContext.getPageContext().getName());
            parameters.put("type", emContext.getPageContext().getType());
            parameters.put("pageId", breadcrumParentNodeId);
        }
        // The map is added even when no id was found, so the list always holds exactly one entry,
        // which may be an empty map.
        parentPageType.add(parameters);

        return parentPageType;
    }

    @Override
    public void processLabelParameters(Map<String, Object> paramMap) {
    }

    /**
     * Returns null when the bean has no parameter map.
     */
    public static Object getIpmBeanParem(String key) {
        InterPageMessageBean ipmBean = getIpmBean();
        Map paras = ipmBean.getParams();
        if (paras != null) {
            return paras.get(key);
        }
        return null;
    }

    /**
     * Creates and attaches a HashMap when the bean has no parameter map, so the put always has a
     * map to write to.
     */
    public static void setIpmBeanParem(String key, Object value) {
        InterPageMessageBean ipmBean = getIpmBean();
        Map paras = ipmBean.getParams();
        if (paras == null) {
            paras = new HashMap();
            ipmBean.setParams(paras);
        }
        paras.put(key, value);
    }

    public static InterPageMessageBean getIpmBean() {
        InterPageMessageBean ipmBean = (InterPageMessageBean) AdfUtil.resolveVariable("sdk_ipmbean");
        return ipmBean;
    }
}
