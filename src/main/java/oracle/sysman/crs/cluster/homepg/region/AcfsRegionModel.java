/*
 * Prepares the ACFS region before it renders: regionPreTask records the target name and type,
 * formats them into the localized target-context header with the type shown by its localized
 * label, sets that as the region title, and returns the "init_model" outcome.
 */
package oracle.sysman.crs.cluster.homepg.region;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

public class AcfsRegionModel {

    private String m_targetName;
    private String m_targetType;

    public String regionPreTask(Object tn, Object tp) {

        // Null arguments keep the previously stored name or type, so the title uses whatever value
        // the model last held.
        if (tn != null) {
            m_targetName = tn.toString();
        }

        if (tp != null) {
            m_targetType = tp.toString();
        }

        // Set region title
        ResourceBundle sdkrb =
          ProxyUtil.getBundle("oracle.sysman.emSDK.eml.SDKUIMsg",
                              EMExecutionContext.getExecutionContext().getLocale());

        String title =
            MessageFormat.format(sdkrb.getString("TARGET_CONTEXT_HEADER_TEXT"), m_targetName,
                                 TargetMetricUtil.getLocalizedTargetTypeLabel(m_targetType));

        RegionUtil.setRegionTitle(title);

        return "init_model";
    }
    
}
