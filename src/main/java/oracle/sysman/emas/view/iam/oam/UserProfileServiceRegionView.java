package oracle.sysman.emas.view.iam.oam;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

/**
 * Core region for the User Profile Service.
 */
public class UserProfileServiceRegionView
{
    private String m_targetName;
    private String m_targetType;

    /**
     * Action method of userProfileService Region Component
     * 
     * @param name
     *            the target name
     * @param type
     *            the target type
     * @return the outcome for the region
     */
    public String userProfileServiceRegionPreTask(Object name, Object type)
    {
        ResourceBundle rb = ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.OAMMsg", EMExecutionContext.getExecutionContext().getLocale());

        //Set the target name and target type
        if (name != null && !name.toString().trim().equals(""))
        {
            if (name != null)
            {
                setTargetName(name.toString());
            }
            
            // When type is null, the type from an earlier call on this instance is kept, and it is
            // null on the first call.
            if (type != null)
            {
                setTargetType(type.toString());
            }
            
            String regtionTitle = MessageFormat.format(
                    rb.getString("USER_PROFILE_SERVICE"),
                    getTargetName(), TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType()));
            RegionUtil.setRegionTitle(regtionTitle);

            return "init_userProfileService_region_model";
        }
        else
        {
            String regtionTitle = rb.getString("USER_PROFILE_SERVICE");
            RegionUtil.setRegionTitle(regtionTitle);

            // The returned outcome selects the not-configured view, with the generic header that
            // has no target name.
            return "userProfileService_region_not_configured";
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
     * Sets the target type.
     * 
     * @param m_targetType
     *            the required target type
     */
    public void setTargetType(String m_targetType)
    {
        this.m_targetType = m_targetType;
    }
    /**
     * Returns the target Type.
     * 
     * @return the targetType.
     */
    public String getTargetType()
    {
        return m_targetType;
    }
   
}
