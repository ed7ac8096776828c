package oracle.sysman.emas.view.iam.oam;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

/**
 * Core region for Application Domains in WebSSO cell target.
 */
public class OAMWebSSOAppDomainsRegionView
{
    /**
     * The target type is fixed, so the header always shows the localized label for "oracle_oam"
     * whatever target name is passed.
     */
    private final String OAM_SERVER_TYPE  = "oracle_oam";
    private String m_targetName;

    /**
     * Action method of OAM Application Domains Region Component.
     * 
     * @param name
     *            the target name
     * @return the outcome for the region
     */
    public String oamWebSSOAppDomainsRegionPreTask(Object name)
    {
        ResourceBundle rb = ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.OAMMsg", EMExecutionContext.getExecutionContext().getLocale());

        //Set the target name
        if (name != null && !name.toString().trim().equals(""))
        {
            if (name != null)
            {
                setTargetName(name.toString());
            }
            
            String regtionTitle = MessageFormat.format(
                    rb.getString("APPLICATION_DOMAINS_HEADER"),
                    getTargetName(), TargetMetricUtil.getLocalizedTargetTypeLabel(OAM_SERVER_TYPE));
            RegionUtil.setRegionTitle(regtionTitle);

            // This outcome string has to match a navigation case defined for the region.
            return "init_oamWebSSOAppDomains_region_model";
        }
        else
        {
            String regtionTitle = rb.getString("APPLICATION_DOMAINS_HEADER");
            RegionUtil.setRegionTitle(regtionTitle);

            // The returned outcome selects the not-configured view of the region.
            return "webSSO_region_not_configured";
        }
    }

    /**
     * Sets the target name.
     * 
     * @param m_targetName
     *            the required target name
     */
    public void setTargetName(String m_targetName)
    {
        this.m_targetName = m_targetName;
    }

    /**
     * Returns the target Name.
     * 
     * @return the target name.
     */
    public String getTargetName()
    {
        return m_targetName;
    }

    /**
     * Returns the target Type.
     * 
     * @return the target type.
     */
    public String getTargetType()
    {
        return OAM_SERVER_TYPE;
    }
}
