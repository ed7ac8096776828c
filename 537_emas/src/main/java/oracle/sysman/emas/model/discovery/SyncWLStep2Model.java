package oracle.sysman.emas.model.discovery;

import java.sql.Connection;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.DeleteNode;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.SyncWebLogic;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.plugin.FMWDiscPluginInfoProvider;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtctls.state.TargetData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class SyncWLStep2Model extends EMASObject
{
 
  /**
   * This is the name that should be used for adding this bean to the WLS
   * container.
   */
  public static final String BEAN_NAME = "emas_model_discovery_SyncWLStep2Model";
  /**
   * Bind order: farm target type, member target type, member name, association type.
   */
  public static final String GET_FARM_TARGET_NAME = "select target_name from mgmt_targets where target_type = ? and  target_guid in (select source_me_guid from gc_assoc_instances where dest_me_guid in (select target_guid from mgmt_targets where target_type = ? and target_name = ?) and assoc_type=?)";

  /**
   * The first parameter is the OUT value returned by the function; the other six are its inputs.
   */
  public static final String BLACKOUT_TARGETS = "begin ? := gc$blackout_sdk.create_blackout(?,?,?,?,?,?); end;";

  private static final LoggerWrapper s_log = LoggerWrapper
      .getLogger(SyncWLStep2Model.class.getName());

  public final static String FEATURE_SYNC_FARM = "syncFarm";
  
  private SyncWebLogic m_syncWebLogic;
  /**
   * The object step key for discovery.
   */
  public static final String OBJECT_STEP_DISCOVERY = "objectStepDiscovery";
  
  /**
   * The key we use to identify the page we are currently on.
   */
  public static final String VIEW_ID_STEP2 = "/as/discovery/syncWeblogicStep2";
  
  /**
   * The list of targets discovered
   */
  private Vector m_targetsList;
  
  /**
   * Reference to the page parameters
   */
  private Map<String, Object> m_pageParam;
  
	/**
	 * Plug-in information provider for FMW special targets.
	 */
	protected FMWDiscPluginInfoProvider m_FMWDiscPInfoProvider;

	/**
	 * Loads targets from the discovery model stored in the page parameters, if one is there.
	 */
	public void initDiscoInfo() throws Exception
	{

		Map lParams = getPageParam();
		AddWLStep2Model lModel = (AddWLStep2Model) lParams
				.get(OBJECT_STEP_DISCOVERY);
		if (lModel != null)
		{
			s_log.debug("Found discovery model");
			loadDataFromDiscoveredObject(lModel);
		}
		else
			s_log.debug("Did not find discovery model");
	}
	
	  public Map<String, Object> getPageParam()
	  {
	    return m_pageParam;
	  }
	  
	  public void setPageParam(Map<String, Object> pPageParam)
	  {
	    // A null argument keeps the previous map.
	    if (pPageParam != null)
	      m_pageParam = pPageParam;
	  }

  private void loadDataFromDiscoveredObject(AddWLStep2Model pModel) throws Exception
  {
    if(pModel != null)
    {
      m_targetsList = pModel.getTargetsList();
      setTargetName(pModel.getTargetName());
      setTargetType(pModel.getTargetType());
    }
   } 

	/**
	 * This method is used to do data initialization of the model class. It
	 * loads the discovered targets and initializes the WebLogic sync helper.
	 */
	@Override
	public void initializeData()
	{
		Connection conn = null;
		try
		{

			// The connection is closed in finally even if setup fails; any error comes back as
			// EMSystemException.
			conn = getConnection();
			
			String lViewId = EMObjectUtil.getViewId();		
		    s_log.debug("Started Loading targets from discovery");
			// Discovery data is reloaded only on step two and only while the list is still empty.
			if(VIEW_ID_STEP2.equals(lViewId))
			{
				//this is due to model class loading on each navigation from one page to another 
				//discovery information will be reset if we do not check this
				if(m_targetsList == null || m_targetsList.size() == 0)
				{	
					initDiscoInfo();
				}
				
			}
			
			// A new helper is built on every call, so earlier delete and blackout selections are
			// dropped.
			m_syncWebLogic = new SyncWebLogic();
			m_syncWebLogic.setLocale(getLocale());
			m_syncWebLogic.setTargetName(getTargetName());
			m_syncWebLogic.setTargetType(getTargetType());
			m_syncWebLogic.setTargetsList(m_targetsList);
			m_syncWebLogic.initialize(conn);
		}
		catch (Throwable ex)
		{
			String msg = ex.getLocalizedMessage();

			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
					msg), new LocalizedMessage(msg), ex);

		}
		finally
		{
			JDBCUtil.close(conn);
		}
	}

	  /**
	   * Sets the List of Targets to be deleted from the repository
	   * @param deleteNodes the List of Targets to be deleted
	   */
	  public void setDeleteNodes(List<DeleteNode> deleteNodes)
	  {
	    m_syncWebLogic.setDeleteNodes(deleteNodes);
	  }

	  /**
	   * Get the List of Targets to be deleted from the repository
	   * @return the List of Targets to be deleted
	   */
	  public List<DeleteNode> getDeleteNodes()
	  {
	    return m_syncWebLogic.getDeleteNodes();
	  }

	  /**
	   * Synchronizes the targets of the domain and marks the target data as
	   * stale afterwards.
	   * @param pMap input parameter
	   * @param pMessageStoreId id for message store
	   */
	  public void syncTargets(Map<String, Object> pMap, String pMessageStoreId)
	  { 
		  Connection conn = null;
		  try
		  {
			  conn = getConnection();
			  m_syncWebLogic.syncTargets(pMap, pMessageStoreId, conn);
		  }
		  catch (Throwable th)
		  {
			  s_log.error("Exception in syncing Domain: " + getTargetName() + " : " + th.getMessage(), th);
			  String msg = th.getLocalizedMessage();
			  throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
					  msg), new LocalizedMessage(msg), th);
		  }
		  finally
		  {
			  try {
				  TargetData.setTargetDataStale();
			  } catch(Exception e) {
				  //Ignore
			  }
			  JDBCUtil.close(conn);

		  }
	  }

	  /**
	   * True when there are nodes to delete, targets to black out, or invalid domain agents.
	   */
	  public boolean isSyncRequired()
	  {
	    return (m_syncWebLogic.getDeleteNodes() != null && m_syncWebLogic.getDeleteNodes().size() > 0)
	    || (m_syncWebLogic.getDownBlackoutTargets() != null && m_syncWebLogic.getDownBlackoutTargets().size() > 0
	        || m_syncWebLogic.isInvalidDomainAgentsPresent());
	  }

	  /**
     * Sets the List of Targets to be DOWN blackout from the repository
     * @param downBlackoutTargets the List of Targets to be DOWN blackout
     */
    public void setDownBlackoutTargets(List<DeleteNode> downBlackoutTargets)
    {
      m_syncWebLogic.setDownBlackoutTargets(downBlackoutTargets);
    }

    /**
     * Gets the List of Targets to be DOWN blackout from the repository
     * @return the List of Targets to be DOWN blackout
     */
    public List<DeleteNode> getDownBlackoutTargets()
    {
      return  m_syncWebLogic.getDownBlackoutTargets();
    }
    

    public boolean isFarmSelectedForDelete()
    {
      return m_syncWebLogic.isFarmSelectedForDelete();
    }

    /**
     * Get the invalid Agents for which weblogic (or a monitored) target was not found 
     * @return the invalid Agents
     */
    public List<Map<String, Object>> getInvalidDomainAgents()
    {
      return m_syncWebLogic.getInvalidDomainAgents();
    }
    
    public boolean isInvalidDomainAgentsPresent()
    {
      return m_syncWebLogic.isInvalidDomainAgentsPresent();
    }
 
}
