/*
 * Prepares an internet identity service region. When the target name is non-blank, it stores the
 * name and type, fills the INTERNET_ID_SERVICE pattern with the name and the localized label of
 * the stored type, and returns the init outcome. Otherwise it sets the plain text as the title and
 * returns the not-configured outcome.
 */
package oracle.sysman.emas.view.iam.oam;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

public class InternetIDServiceRegionView
{
    private String m_targetName;
    private String m_targetType;

    public String internetIDServiceRegionPreTask(Object name, Object type)
    {
        ResourceBundle rb = ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.OAMMsg",
                                                EMExecutionContext.getExecutionContext().getLocale());

        // A null name or a name of only whitespace takes the not-configured branch, and the stored
        // fields are left untouched.
        if (name != null && !name.toString().trim().equals(""))
        {
            if (name != null)
                setTargetName(name.toString());
            // A null type keeps whatever type was stored before, and that value is what the label
            // lookup below receives.
            if (type != null)
                setTargetType(type.toString());

            // The title reads the stored fields, so it shows the values just saved by the setters
            // above.
            String regtionTitle =
                MessageFormat.format(rb.getString("INTERNET_ID_SERVICE"),
                                     getTargetName(),
                                     TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType()));
            RegionUtil.setRegionTitle(regtionTitle);
            return "init_internetIDService_region_model";
        }
        String regtionTitle = rb.getString("INTERNET_ID_SERVICE");
        RegionUtil.setRegionTitle(regtionTitle);
        return "internetIDService_region_not_configured";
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
