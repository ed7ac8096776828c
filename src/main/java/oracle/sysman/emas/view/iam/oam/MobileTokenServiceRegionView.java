package oracle.sysman.emas.view.iam.oam;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

/**
 * UI RegionModel handler for the Mobile Token Service Region.
 * 
 */
public class MobileTokenServiceRegionView 
{
    public MobileTokenServiceRegionView() {}

    /**
     * Called by the MTS region model for initializing the data's region title and for
     * selecting the view available for the region.
     * @param targetType targetType
     * @param targetName targetName
     * @return String region controller view id
     */
    public String mtsRegionPreTask(Object targetName, Object targetType) {
        ResourceBundle rb = ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.OAMMsg", EMExecutionContext.getExecutionContext().getLocale());
        // A null, empty or blank target name is reported as not configured, so the title is the
        // plain resource string with no placeholders filled.
        if (targetName == null || targetName.toString().trim().equals("")) {
            String regtionTitle = rb.getString("MOBILE_TOKEN_SERVICE");
            RegionUtil.setRegionTitle(regtionTitle);
            return "mts_region_not_configured";
        }
        // Always true here, since a null name returned above; the type may still be null and then
        // keeps any earlier value.
        if (targetName != null) {
            setTargetName(targetName.toString());
        }
        if (targetType != null) {
            setTargetType(targetType.toString());
        }
        // The same resource key is used as a pattern: {0} takes the target name and {1} the
        // localized type label.
        String regtionTitle = MessageFormat.format(rb.getString("MOBILE_TOKEN_SERVICE"), getTargetName(), TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType()));
        RegionUtil.setRegionTitle(regtionTitle);
        return "init_mts_region_model";
    }

    // Getters and Setters.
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

    private String m_targetName;

    private String m_targetType;

}
