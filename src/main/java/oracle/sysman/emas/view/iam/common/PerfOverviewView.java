/*
 * Prepares a performance-overview region. When name, type and metric list are all non-blank, it
 * stores the target name and type, sets a localized region title built from them and returns
 * init_model. Otherwise it returns not_configured and leaves the fields and the title untouched.
 */
package oracle.sysman.emas.view.iam.common;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

public class PerfOverviewView {
    public PerfOverviewView() {
        super();
    }


    public static final String BEAN_NAME =
        "pageFlowScope.emas_view_iam_common_PerfOverviewView";
    private String m_targetName;
    private String m_targetType;

    public String regionPreTask(Object name, Object type, Object metricsList, Object keyValue) {
        

        // keyValue is accepted but never read, so the outcome depends only on the other three
        // arguments.
        if ((name != null) && !name.toString().trim().equals("") && (type != null) && !type.toString().trim().equals("") && 
            (metricsList != null) && !metricsList.toString().trim().equals("")) {
            if (name!=null) {
                setTargetName(name.toString());
            }
            if (type!=null){
                setTargetType(type.toString());
            }
            ResourceBundle iamrb=ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.IAMMsg",
                                                       EMExecutionContext.getExecutionContext().getLocale());
                    
            // The PERF_OVERVIEW pattern gets the target name as argument 0 and the localized label
            // of the target type as argument 1.
            String regtionTitle = MessageFormat.format(iamrb.getString("PERF_OVERVIEW"),getTargetName(),TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType()));
            
            // The title is set only on this path, unlike KeyMetricsView, which sets it before
            // checking its inputs.
            RegionUtil.setRegionTitle(regtionTitle);
            return "init_model";
        } else {
        return "not_configured";
    }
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
}
