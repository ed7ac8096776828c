/*
 * Sets the title for a region listing the members of one suffix on an oracle_dsee_ent target. It
 * needs both a target name and a suffix name before it lets the region initialise, and it keeps
 * both names in fields for later reads.
 */
package oracle.sysman.emas.view.iam.dsee;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

public class SuffixMembersRegionView
{
    private String m_targetName;
    private String m_suffixName;

    public SuffixMembersRegionView()
    {
    }

    /**
     * Both arguments are checked together: if either is null or blank, nothing is stored and
     * "suffixmembers_region_not_configured" is returned. Otherwise both names are stored and
     * "init_suffixmembers_region_model" is returned.
     */
    public String regionPreTask(Object objName, Object objSuffix)
    {
        ResourceBundle dseerb =
            ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.dsee.DSEEMsg", EMExecutionContext.getExecutionContext().getLocale()); 

        // The raw MEMBERS pattern is the fallback title; it is replaced below once a target is
        // known.
        String regtionTitle = dseerb.getString("MEMBERS");
        if(objName == null || objName.toString().trim().equals("") ||
           objSuffix == null || objSuffix.toString().trim().equals("")) {
            RegionUtil.setRegionTitle(regtionTitle);
            return "suffixmembers_region_not_configured";
        }

        if(objName != null)
        {
            setTargetName(objName.toString());
        }

        if(objSuffix != null)
        {
            setSuffixName(objSuffix.toString());
        }
        
        // Only the target name and the type label are passed in; the stored suffix name is not
        // part of the title.
        regtionTitle =
            MessageFormat.format(dseerb.getString("MEMBERS"), getTargetName(),
                                 TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType()));
        RegionUtil.setRegionTitle(regtionTitle);

        return "init_suffixmembers_region_model";
    }

    public void setTargetName(String m_targetName)
    {
        this.m_targetName = m_targetName;
    }

    public String getTargetName()
    {
        return m_targetName;
    }

    /**
     * Fixed type, also used to look up the localized type label for the title.
     */
    public String getTargetType()
    {
        return "oracle_dsee_ent";
    }

    public void setSuffixName(String m_suffixName)
    {
        this.m_suffixName = m_suffixName;
    }

    public String getSuffixName()
    {
        return m_suffixName;
    }
}
