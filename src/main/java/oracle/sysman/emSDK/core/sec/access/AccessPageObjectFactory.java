package oracle.sysman.emSDK.core.sec.access;

import java.util.List;

import oracle.sysman.core.sec.access.AccessPageBeanImpl;
import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalTypeInfo;

/**
 * Builds AccessPageBeanImpl instances in the right render mode. The GUID and grantee types depend
 * on the mode.
 */
public class AccessPageObjectFactory
{
	/**
	 * Get an AccessPageBean Instance for object added. In ADD Mode we don't have an objectGuid present for now
	 * 
	 * @param secClassName
	 * @param defaultPrivName
	 * @param granteeTypes
	 * @return
	 */
	public static AccessPageBean getAccessPageBeanInstanceForAdd(String secClassName, String defaultPrivName, List<EMPrincipalTypeInfo> granteeTypes)
	{
		// In create mode the object GUID is null because the object does not exist yet.
		AccessPageBean accessPageBean = new AccessPageBeanImpl(secClassName, null, defaultPrivName, AccessPageBean.AccessPageRenderMode.CREATE, granteeTypes);
		return accessPageBean;
	}
	
	/**
	 * @param secClassName
	 * @param defaultPrivName
	 * @param granteeTypes
	 * @param toolTipTranslated
	 * @return
	 */
	public static AccessPageBean getAccessPageBeanInstanceForAdd(String secClassName, String defaultPrivName, List<EMPrincipalTypeInfo> granteeTypes,
			String toolTipTranslated)
	{
		// Relies on the overload above returning an AccessPageBeanImpl, which the cast needs.
		AccessPageBean accessPageBean = getAccessPageBeanInstanceForAdd(secClassName, defaultPrivName, granteeTypes);
		((AccessPageBeanImpl) accessPageBean).setToolTipTranslated(toolTipTranslated);
		return accessPageBean;
	}
	
	/**
	 * For Edit Mode, we will have the Object GUID associated with object
	 * 
	 * @param secClassName
	 * @param defaultPrivName
	 * @param objectGuid
	 * @param granteeTypes
	 * @return
	 */
	public static AccessPageBean getAccessPageBeanInstanceForEdit(String secClassName, String defaultPrivName, String objectGuid, List<EMPrincipalTypeInfo> granteeTypes)
	{
		// Edit mode binds the bean to an existing object GUID and allows the given grantee types.
		AccessPageBean accessPageBean = new AccessPageBeanImpl(secClassName, objectGuid, defaultPrivName, AccessPageBean.AccessPageRenderMode.EDIT, granteeTypes);
		return accessPageBean;
	}
	
	/**
	 * @param secClassName
	 * @param defaultPrivName
	 * @param objectGuid
	 * @param granteeTypes
	 * @param toolTipTranslated
	 * @return
	 */
	public static AccessPageBean getAccessPageBeanInstanceForEdit(String secClassName, String defaultPrivName, String objectGuid, List<EMPrincipalTypeInfo> granteeTypes,
			String toolTipTranslated)
	{
		AccessPageBean accessPageBean = getAccessPageBeanInstanceForEdit(secClassName, defaultPrivName, objectGuid, granteeTypes);
		((AccessPageBeanImpl) accessPageBean).setToolTipTranslated(toolTipTranslated);
		return accessPageBean;
	}
	
	/**
	 * Read-only mode passes null grantee types.
	 */
	public static AccessPageBean getAccessPageBeanInstanceForReadOnly(String secClassName, String defaultPrivName, String objectGuid)
	{
		// Grantee types are null because this mode offers no grantee choices.
		AccessPageBean accessPageBean = new AccessPageBeanImpl(secClassName, objectGuid, defaultPrivName, AccessPageBean.AccessPageRenderMode.READ_ONLY, null);
		return accessPageBean;
	}
	
	/**
	 * @param secClassName
	 * @param defaultPrivName
	 * @param objectGuid
	 * @param toolTipTranslated
	 * @return
	 */
	public static AccessPageBean getAccessPageBeanInstanceForReadOnly(String secClassName, String defaultPrivName, String objectGuid, String toolTipTranslated)
	{
		AccessPageBean accessPageBean = getAccessPageBeanInstanceForReadOnly(secClassName, defaultPrivName, objectGuid);
		((AccessPageBeanImpl) accessPageBean).setToolTipTranslated(toolTipTranslated);
		return accessPageBean;
	}
}
