/*
 * Prepares the title of a missing-changes region for a target of type oracle_dsee_ent, and tells
 * the caller through the returned string whether the region can be initialised.
 * missingChangesRegionPreTask checks the inputs, stores the target and suffix names in this bean's
 * fields and sets the region title. The getters then read back that stored state, and
 * getTargetType always returns the fixed type.
 */
package oracle.sysman.emas.view.iam.dsee;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

public class MissingChangesRegionView
{
    /**
     * Target type whose localized label is used in the title and that getTargetType returns.
     */
    private final String DSEE_ENT_TYPE = "oracle_dsee_ent";
    private String m_targetName;
    private String m_suffixName; 

    public MissingChangesRegionView()
    {
    }

    /**
     * Returns "missingChanges_region_not_configured" with the plain MISSING_CHG_NOT_CONF title in
     * two cases: the name is null or blank, or the context begins with S in either case and the
     * suffix is null or blank. Otherwise it stores the inputs and returns
     * "init_missingChanges_region_model".
     */
    public String missingChangesRegionPreTask(Object objName, Object objContext, Object objSuffix)
    {
        ResourceBundle dseerb =
            ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.dsee.DSEEMsg", EMExecutionContext.getExecutionContext().getLocale()); 

        if (objName == null || 
            objName.toString().trim().equals("")) {          
            String regtionTitle = dseerb.getString("MISSING_CHG_NOT_CONF");
            RegionUtil.setRegionTitle(regtionTitle);
            return "missingChanges_region_not_configured";
        }
        else
        {
            String regionContext = objContext.toString();
            // Example: context "s1" with suffix " " counts as not configured, while a context that
            // does not start with S needs no suffix at all.
            if((regionContext.startsWith("S") || regionContext.startsWith("s")) && 
               (objSuffix == null || objSuffix.toString().trim().equals("")))
            {
                String regtionTitle = dseerb.getString("MISSING_CHG_NOT_CONF");
                RegionUtil.setRegionTitle(regtionTitle);
                return "missingChanges_region_not_configured";
            }
        }

        if(objName != null)
        {
            setTargetName(objName.toString());
        }

        // A null suffix leaves any suffix stored by an earlier call on this bean unchanged.
        if(objSuffix != null)
        {
            setSuffixName(objSuffix.toString());
        }

        // Argument 0 of the MISSING_CHG pattern is the stored target name and argument 1 is the
        // localized label for DSEE_ENT_TYPE.
        String regtionTitle =
            MessageFormat.format(dseerb.getString("MISSING_CHG"), getTargetName(),
                                 TargetMetricUtil.getLocalizedTargetTypeLabel(DSEE_ENT_TYPE));
        RegionUtil.setRegionTitle(regtionTitle);
        
        return "init_missingChanges_region_model";
    }

    public void setTargetName(String m_targetName)
    {
        this.m_targetName = m_targetName;
    }

    public String getTargetName()
    {
        return m_targetName;
    }

    public String getTargetType()
    {
        return DSEE_ENT_TYPE;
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
