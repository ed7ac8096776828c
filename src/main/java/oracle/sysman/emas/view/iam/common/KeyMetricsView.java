/*
 * Prepares a key-metrics region before it renders. It sets the region title, using the KEY_METRICS
 * text by default, or the caller's title key from the caller's bundle when both are given. It then
 * stores the target name, type and key values only when the required inputs are present. The
 * returned string, init_model or not_configured, selects the region's next step.
 */
package oracle.sysman.emas.view.iam.common;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

public class KeyMetricsView {
    public KeyMetricsView() {
        super();
    }

    public static final String BEAN_NAME =
        "pageFlowScope.emas_view_iam_common_KeyMetricsView";

    private String m_targetName;
    private String m_targetType;
    /**
     * Keeps its old value when a later call passes null key values, because this bean lives for
     * the whole page flow.
     */
    private String m_keyValues;

    public String regionPreTask(Object name, Object type,
                                Object metricList, Object keyValues, Object regionTitleId, Object resourceBundleClass) {
        
        String regionTitle=null;
        
        ResourceBundle bundle =
            ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.IAMMsg",
                                EMExecutionContext.getExecutionContext().getLocale());
        // The default title is always looked up first, so a missing KEY_METRICS key throws even
        // when the caller supplies its own title.
        regionTitle = bundle.getString("KEY_METRICS");
        
        //use the caller's title from the caller's bundle when both are given
        if( ((regionTitleId != null) && !regionTitleId.toString().trim().equals("")) && ((resourceBundleClass != null) && !resourceBundleClass.toString().trim().equals("")))
        {
            // Both values are used only through toString, so any object whose string form names
            // the bundle and key will work.
            String bundleName  = resourceBundleClass.toString();
            String titleId = regionTitleId.toString();
            bundle = ProxyUtil.getBundle(bundleName,
                                    EMExecutionContext.getExecutionContext().getLocale());
            regionTitle = bundle.getString(titleId);
            
        }
        
        // The title is set before the inputs are checked, so a not_configured region still shows
        // it.
        RegionUtil.setRegionTitle(regionTitle);
            
        // The bundle class is required here even though it only affects the title, and metricList
        // is checked but never stored. A call with name t1, type x and an empty metric list
        // returns not_configured and leaves the fields unchanged.
        if ((name != null) && !name.toString().trim().equals("") && (type != null) &&
             !type.toString().trim().equals("") &&
            (metricList != null) && !metricList.toString().trim().equals("") && (resourceBundleClass != null) && !resourceBundleClass.toString().trim().equals(""))  {

            setTargetName(name.toString());
            setTargetType(type.toString());

            // Blank key values are stored as given; only null is skipped.
            if (keyValues != null) {
                setKeyValues(keyValues.toString());
            }


            return "init_model";
        } else
            return "not_configured";
    }

    public void setTargetName(String m_targetName) {
        this.m_targetName = m_targetName;
    }

    public String getTargetName() {
        return m_targetName;
    }

    public void setTargetType(String m_targetType) {
        this.m_targetType = m_targetType;
    }

    public String getTargetType() {
        return m_targetType;
    }

    public void setKeyValues(String m_keyValues) {
        this.m_keyValues = m_keyValues;
    }

    public String getKeyValues() {
        return m_keyValues;
    }
    
    
}
