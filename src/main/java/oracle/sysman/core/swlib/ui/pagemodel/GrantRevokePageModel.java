package oracle.sysman.core.swlib.ui.pagemodel;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.access.AccessPageBean;
import oracle.sysman.emSDK.core.sec.access.AccessPageObjectFactory;
import oracle.sysman.emSDK.core.sec.access.EMAccessPageException;
import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalTypeInfo;
import oracle.sysman.emSDK.core.swlib.pojo.Constants;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.core.swlib.ui.common.SWLibUtil;
import oracle.sysman.swlib.common.CommonDAO;
import oracle.sysman.swlib.common.SwlibAccessControl;

/**
 * Page model for granting and revoking privileges on one Software Library entity revision.
 * initializeData must run before the save or the bean getter.
 */
public class GrantRevokePageModel extends EMObject
{
	private static final Logger s_log = Logger.getLogger("core.swlib.ui");

	String m_entityURNStr;

	URN m_urn = null;

	String m_mode = Constants.EDIT_MODE;

	String m_displayName = null;

	String m_desc = null;

	String m_typeName = null;

	String m_subTypeName = null;

	String m_parentDir = null;

	String m_rev = null;

	String m_revisionId = null;

	AccessPageBean m_accessPageBean = null;

	/**
	 * Loads the entity named by the URN string and builds the access bean in view or edit mode. If
	 * the URN string is null it only logs a warning, so the bean stays null.
	 */
	public void initializeData()
	{
		try
		{
			if (m_entityURNStr == null)
			{
				s_log.warning("Input parameter for GrantRevokePageModel is null");
			}
			else
			{
				UIUtil.setSwlibContext();		
				m_urn = URN.fromString(m_entityURNStr);

				ComponentManager cmgr = UIUtil.getComponentManager();
				Component comp = cmgr.getComponent(m_urn);

				Locale locale = NLSUtil.getClientLocale();

				// The revision read here is used, with the entity GUID, to look up the revision id
				// that grants are stored against.
				m_rev = comp.getVersion();

				// get the localized display name of the entity
				m_displayName = comp.getDisplayName(locale);

				String owner = comp.getCreator();

				EMExecutionContext sc = EMExecutionContext.getExecutionContext();
				String emUser = sc.getEMUser();
				// getEMUser is called without a null check, so a context with no user fails here.
				if (!emUser.equals(owner)
						&& !SwlibAccessControl.hasPrivilege("SWLIB_GRANT_ANY_ENTITY_PRIV"))
				{
					// a user other than the owner may only edit grants with the grant-any privilege;
					// otherwise the page is view only
					m_mode = Constants.VIEW_MODE;
				}

				m_desc = comp.getDescription(locale); // localized entity description
				m_typeName = comp.getType().getDisplayName(locale); // entity type

				ComponentSubtype compSubType = comp.getSubtype();
				if (null != compSubType)
				{
					m_subTypeName = compSubType.getDisplayName(locale);
				}

				// Throws NullPointerException if the parent category lookup returns null.
				m_parentDir = cmgr.getCategory(comp.getParentCategoryUrn()).getDisplayName(locale); // parent
																							// directory,
																							// localized
																							// display
																							// name

				if (comp.isOracleOwned())
				{
					owner = "ORACLE"; // we don't show Oracle internal User
				}

				CommonDAO dao = new CommonDAO();
				
				m_revisionId = dao.getRevisionId(m_urn.getGuid(), m_rev);

				// We create an object using the Access page factory
				if (Constants.VIEW_MODE.equals(m_mode))
				{
					// Read-only viewers get a bean with no grantee types, so the page cannot
					// change grants.
					m_accessPageBean = AccessPageObjectFactory.getAccessPageBeanInstanceForReadOnly("SWLIB_ENTITY_MGMT","SWLIB_VIEW_ENTITY",m_revisionId);
				}
				else
				{	
					// In edit mode both users and roles can be chosen as grantees.
					ArrayList<EMPrincipalTypeInfo> granteeTypeList =  new ArrayList<EMPrincipalTypeInfo>();
					granteeTypeList.add(EMPrincipalTypeInfo.USER);
					granteeTypeList.add(EMPrincipalTypeInfo.ROLE);
					m_accessPageBean = AccessPageObjectFactory.getAccessPageBeanInstanceForEdit("SWLIB_ENTITY_MGMT","SWLIB_VIEW_ENTITY", m_revisionId, granteeTypeList);
				}
				
			}
		} catch (Exception e) {
			// Any failure while loading, including a bad URN, is rethrown as an EM exception.
			SWLibUtil.throwEMException((e), null);
		}
		
	}

	/**
	 * Set the entity URN as a String
	 */
	public void setEntityStrURN(String entityURN)
	{
		m_entityURNStr = entityURN;
	}

	/**
	 * Get the entity URN as a String
	 */
	public String getEntityStrURN()
	{
		return (m_entityURNStr);
	}

	/**
	 * Set the grant mode (view or edit)
	 */
	public void setMode(String mode)
	{
		m_mode = mode;
	}

	/**
	 * Return true if the grant page should be shown in Read-Only mode.
	 */
	public boolean isReadOnly()
	{
		return (m_mode.equals(Constants.VIEW_MODE));
	}

	/**
	 * Update the privileges (Grant/revoke) from the grant page to the database.
	 */
	public String updatePrivileges()
	{
		String inlineMsg = null;
		
		Object[] args =
		{ m_displayName, m_rev };
		
		Connection conn = null;
		
		try {
			// Initializing swlib context
			UIUtil.setSwlibContext();
			
			inlineMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GRANT_PRIV_SUCC_MSG",	args, NLSUtil.getClientLocale());
			
			//get connection 
			conn = ProvisioningRequest.getContext().getRepositoryConnection();
			
		} catch (SQLException e)
		{
			SWLibUtil.throwEMException(e, "An error was encountered during update of grants");
		} catch (ProvisionContextException e)
		{
			SWLibUtil.throwEMException(e, "An error was encountered during update of grants");
		}
		catch (ComponentException e)
		{
			SWLibUtil.throwEMApplicationException(e, s_log);			
		}
		
		// Save the edits
		if (conn != null)
		{
			try
			{
				// Uses the revision id from initializeData, so the grants apply to that revision
				// only.
				m_accessPageBean.saveAllChanges(m_revisionId, conn);
			} catch (EMAccessPageException e)
			{
				// The access page error text is used as both the message and the detail.
				throw new EMApplicationException(MessageType.ERROR,
						new LocalizedMessage(e.getLocalizedMessage()), new LocalizedMessage(e.getLocalizedMessage()), e);
			}
		}		
		return (inlineMsg);
	}

	/**
	 * Get the title of the grant privileges page. This title includes the current entity name and revision.
	 */
	public String getTitle()
	{
		Object[] args =
		{ m_displayName, m_rev };

		return (UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GRANT_REVOKE_PRIV_TITLE", args,
				NLSUtil.getClientLocale()));
	}

	/**
	 * Get the name of the entity
	 */
	public String getEntityName()
	{
		return (m_displayName);
	}

	/**
	 * Get the description of the entity
	 */
	public String getDescription()
	{
		return (m_desc);
	}

	/**
	 * Get the type display name of the entity
	 */
	public String getTypeDisplayName()
	{
		return (m_typeName);
	}

	/**
	 * Get the sub-type display name of the entity
	 */
	public String getSubtypeDisplayName()
	{
		return (m_subTypeName);
	}

	/**
	 * Get the parent directory display name of the entity
	 */
	public String getParentDirectoryDisplayName()
	{
		return (m_parentDir);
	}

	/**
         * Get the access page bean object which has been created using the Access page factory and will be used to populate the grant page
         */
        public AccessPageBean getAccessPageBean() 
        {
                return m_accessPageBean;
        }

}
