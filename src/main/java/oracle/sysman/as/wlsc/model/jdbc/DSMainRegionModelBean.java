/*
 * Holds page-level state for a data source list shown under a parent scope, and narrows the
 * inherited data source lookup to that scope. The parent MBean name string must be set before
 * initializeData, which parses it into an ObjectName. The breadcrumb id, page message, scope flags
 * and _getJDBCSystemResourceList all branch on that parsed name.
 */
package oracle.sysman.as.wlsc.model.jdbc;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.jdbc.DSMainModelBean;
import oracle.sysman.emas.sdk.model.wls.mt.ScopeUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

/**
 * Model bean for the page template of DS Main
 */
public class DSMainRegionModelBean extends DSMainModelBean
{
	private static final Logger LOG = Logger.getLogger(DSMainRegionModelBean.class);
	
	public static final String BEAN_NAME = "pageFlowScope.as_wlsc_model_jdbc_DSMainRegionModelBean";
	
	private String _helpId;
	
	private String _parentScopeMBeanName;
	/**
	 * Parsed form of _parentScopeMBeanName. It is null until initializeData parses the name, and
	 * the global-scope check and the resource lookup treat null as unscoped.
	 */
	private ObjectName _parentMBeanObjectName; 
	// strings depicting timestamps
	private String _refreshTime;
	private String _changeCenterRefreshTime;	
	                                            
	public DSMainRegionModelBean()
	{
		super();
	}
	
	public void setHelpId(String helpId)
	{
		_helpId = helpId;
	}
	
	public String getHelpId()
	{
		return _helpId;
	}
	
	public void setRefreshTime(String refreshTime)
	{
		_refreshTime = refreshTime;
	}
	
	public String getRefreshTime()
	{
		return _refreshTime;
	}
	
	public void setChangeCenterLastRefreshedTime(String refreshTime)
	{
		_changeCenterRefreshTime = refreshTime;
	}
	
	public String getChangeCenterLastRefreshedTime()
	{
		return _changeCenterRefreshTime;
	}
	
	public void setParentScopeMBeanName(String parentMBeanName)
	{
		_parentScopeMBeanName = parentMBeanName;
	}
	
	public String getParentScopeMBeanName()
	{
		return _parentScopeMBeanName;
	}
	
	@Override
	public void initializeData()
	{
		try
		{
			// The name is parsed before the inherited initialization runs, so the scope is in
			// place by then. A null or malformed name throws here and is wrapped below.
			_parentMBeanObjectName = new ObjectName(_parentScopeMBeanName);
			
			super.initializeData();
		}
		catch(EMSystemException e)
		{
			// just re-throw it
			throw e;
		}
		catch(Exception e)
		{
			// Any other failure is logged and turned into an EMSystemException carrying a
			// localized message and the nested cause text. An EMSystemException is rethrown above
			// unchanged, so it is not wrapped twice.
			LOG.warning("Exception received in initializing DSMainRegionModelBean", e);
            String msg = MessageFormat.format(getLocalizedMessage("MAIN_INIT_SESSION_ERROR"), "");
			EMSystemException esc = createEMSystemException(e, msg,
                    GeneralUtil.getNestedMessage(e));
			throw esc;
		}
	}
	
	public String getParentBreadcrumbId()
	{
  		// Resource group is checked before template. Partition and global scopes both fall through
  		// to the default data source breadcrumb.
  		if (ScopeUtil.isResourceGroupType(_parentMBeanObjectName))
  		{
  			return "wlsc_mt_edit_rg";
  		}
  		else if(ScopeUtil.isResourceGroupTemplateType(_parentMBeanObjectName))
  		{
  			return "wlsc_mt_edit_rt";
  		}
  		
  		return "wls_jdbc_main";
	}

	   /** gets the page message
	   * @return String the page message
	   * */
	  public String getPageMessage()
	  {
	    // Checks partition, then template, then group. Any other scope gets the general
	    // instruction message.
	    if (ScopeUtil.isPartitionType(_parentMBeanObjectName))
	      return getLocalizedMessage("DS_TABLE_INSTRUCT_MSG_PARTITION");
	    else if (ScopeUtil.isResourceGroupTemplateType(_parentMBeanObjectName))
	      return getLocalizedMessage("DS_TABLE_INSTRUCT_MSG_RT");
	    else if (ScopeUtil.isResourceGroupType(_parentMBeanObjectName))
	      return getLocalizedMessage("DS_TABLE_INSTRUCT_MSG_RG");
	    
		  return getLocalizedMessage("DS_TABLE_INSTRUCT_MSG");
	  }
	  
	  public boolean isGlobalScopeQuery()
	  {
	    // A null parent counts as global without calling ScopeUtil.
	    return (_parentMBeanObjectName == null || ScopeUtil.isGlobalType(_parentMBeanObjectName));
	  }
	  	  
	  public boolean isPartitionScopeQuery()
	  {
	    return ScopeUtil.isPartitionType(_parentMBeanObjectName);
	  }
	  
	  public boolean isResourceGroupTemplateScopeQuery()
	  {
	    return ScopeUtil.isResourceGroupTemplateType(_parentMBeanObjectName);
	  }

	  public boolean isResourceGroupScopeQuery()
	  {
	    return ScopeUtil.isResourceGroupType(_parentMBeanObjectName);
	  }
	 
	  @Override
	  protected Set<ObjectName> _getJDBCSystemResourceList(MBeanServerConnection conn)
		throws Exception
	  {
		// With no parent scope, the inherited lookup is used unchanged.
		if(_parentMBeanObjectName == null)
		{
		  return super._getJDBCSystemResourceList(conn);
		}
		else
		{
		  final String ATTR_NAME_JDBCSYSTEMRESOURCES = "JDBCSystemResources";

		  // Reads the parent MBean's JDBCSystemResources attribute over the given connection. A
		  // null array gives an empty set, and copying into a HashSet drops duplicate names.
		  ObjectName[] datasources = (ObjectName[]) conn.getAttribute(_parentMBeanObjectName,  ATTR_NAME_JDBCSYSTEMRESOURCES);

		  Set<ObjectName> result = new HashSet<ObjectName>();
		  
		  if(datasources != null)
		  {
			for(int i=0; i < datasources.length;i++)
			{
				result.add(datasources[i]);
			}
		  }
		
		  return result;
		}
	  }	  
}
