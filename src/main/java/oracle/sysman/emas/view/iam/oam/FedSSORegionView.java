/*
 * Prepares a federation SSO region. Given a non-blank target name, it stores the name and type,
 * builds the region title from the FEDREGIONTITLE pattern and the localized label of the stored
 * type, and returns the init outcome. Otherwise it uses the plain title and returns the
 * not-configured outcome.
 */
package oracle.sysman.emas.view.iam.oam;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

public class FedSSORegionView
{
    private String m_targetName;
    private String m_targetType;

    public String fedSSORegionPreTask(Object name, Object type)
    {
        ResourceBundle rb =
            ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.OAMMsg",
                                EMExecutionContext.getExecutionContext().getLocale());
        if (name != null && !name.toString().trim().equals("")) {
            if (name != null)
                setTargetName(name.toString());
            // A null type leaves the previously stored type in place, and that older value then
            // feeds the label lookup below.
            if (type != null)
                setTargetType(type.toString());

            // The title is built from the stored fields rather than the arguments, so it uses the
            // name and type just saved.
            String regtionTitle =
                MessageFormat.format(rb.getString("FEDREGIONTITLE"),
                                     getTargetName(),
                                     TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType()));
            RegionUtil.setRegionTitle(regtionTitle);
            return "init_fedSSO_region_model";
        }
        // On this path nothing is stored, so earlier name and type values stay as they were.
        String regtionTitle = rb.getString("FEDREGIONTITLE");
        RegionUtil.setRegionTitle(regtionTitle);
        return "fedSSO_region_not_configured";
    }

    public void setTargetName(String m_targetName)
    {
        this.m_targetName = m_targetName;
    }

    public String getTargetName()
    {
        return m_targetName;
    }

    public void setTargetType(String m_targetType)
    {
        this.m_targetType = m_targetType;
    }

    public String getTargetType()
    {
        return m_targetType;
    }
}
