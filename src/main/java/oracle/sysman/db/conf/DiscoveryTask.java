package oracle.sysman.db.conf;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Struct;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.rac.util.Target;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.discovery.DiscoverAndPromoteOps;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.discovery.target.DeployDiscoveryPluginException;
import oracle.sysman.emSDK.core.discovery.target.DiscoveryUtils;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.DiscoveryCategory;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.DiscoveryWarning;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Class to perform discovery
 */
public class DiscoveryTask extends Task
{
	/** logger object */
	private final static Logger	m_log			= Logger.getLogger(DiscoveryTask.class.getName());

	/** List of discovered targets */
	private Vector<TargetInstance>		targetList	= new Vector<TargetInstance>();
	/** List of discovered warnings */
	private Vector<DiscoveryWarning> warning		= new Vector<DiscoveryWarning>();

	/** Discovery category */
	private Vector category		= new Vector();
	/** Client to communicate with agent */
	private TMClient			clnt;
	/** Whether discovery operation is running */
	private boolean				running;
	/** Timeout period */
	private int timeOut;
	/** Read Timeout period */
	private int origReadTimeout;
	/** EMD URL */
	private String emdUrl;
	/** Security context */
	private EMSecurityContext secCtx;
	/** Host name */
	private String hostName;



	/**
	 * Constructor
	 *
	 * @param	hostName	Host name
	 * @param	emdUrl		EMD URL
	 */
	public DiscoveryTask(String hostName, String emdUrl)
	{
		// A client creation failure is swallowed, which leaves clnt null. doDiscovery retries the
		// creation so that the failure cause is reported there.
		try
		{
			this.clnt = TMClientFactory.getTMClient(emdUrl);
		}
		catch (Exception e)
		{
		}
		this.emdUrl = emdUrl;
		// The security context is captured on the constructing thread because execute may run on
		// another thread, which then reinstalls it.
		secCtx = EMSecurityContext.getSecurityContext();
		this.hostName = hostName;
	}


	/**
	 * Run discovery operation
	 *
	 * @exception	Exception	If an exception occurs
	 */
	@Override
	public void execute() throws Exception
	{
		// The captured context is installed for the length of the discovery and always cleared
		// afterwards, so it does not leak to the thread's next task.
		EMSecurityContext.setSecurityContext(secCtx);
		m_log.info("About check and push discovery db plugin", new Object[] {});
		try
		{
			doDiscovery();
		}
		finally
		{
			EMSecurityContext.clearSecurityContext();
		}
	}


	/**
	 * Do discovery
	 *
	 * @exception	Exception	If a generic exception occurs
	 */
	void doDiscovery() throws Exception
	{
		m_log.info("About check and push discovery db plugin", new Object[] {});
		running = true;

		try
		{
			// Deploy the discovery content to the agent
			DiscoveryUtils.deployDiscoveryContentToAgent( EMSecurityContext.getSecurityContext(),
											"oracle.sysman.db", emdUrl );
		}
		catch(DeployDiscoveryPluginException depex )
		{
			// Without the discovery content on the agent, discovery cannot run, so the failure is
			// logged and rethrown instead of continuing.
			m_log.severe("db discovery plugin push failed/n", depex);
			throw depex;
		}

		if (clnt == null)
			clnt = TMClientFactory.getTMClient(emdUrl);
		// Get config manager object
		ConfigManager cm = ConfigManager.getInstance();
		// Get original readtimeout
		origReadTimeout = this.getReadTimeout();
		// The values in pushDiscContent and timeout are never read here.
		boolean pushDiscContent = true;
		int timeout = 0;
		// Create default category object
		DiscoveryCategory	discCat		= new DiscoveryCategory();
		// Setup timeout
		int settime = cm.getIntProperty("db_discovery_timeout", origReadTimeout);
		setReadTimeout(settime);
		// Put discovered categories in discovery category object if not empty.
		if (!category.isEmpty() && Utils.isValidCollectionObject(category))
		{
			// Only the first supplied category is used. With no category, a default
			// DiscoveryCategory stays in place.
			discCat = (DiscoveryCategory) category.firstElement();
		}

		//Filter out properties which are not supported in the current version agent
		TargetUtils.removeUnsupportedProperties(targetList);

		// Do discovery in synchronous manner
		DiscoveryUtils.discoverTargetsNow(EMSecurityContext.getSecurityContext(),
											"oracle.sysman.db",
											hostName, emdUrl,
											targetList, warning, discCat, false, settime);

		// Make sure all targets use the time zone of the agent if not defined
		applyAgentTZToDiscoveredTargets();
		// Filter out already existing targets
		filterExistingDiscoveredTargets();
                // Set Original Read Timeout
		setReadTimeout(origReadTimeout);
	}
	
	/* If any discovered targets do not have time zone info
	 * set them to agent's time zone
	 */
	private void applyAgentTZToDiscoveredTargets()
	{
		// A time-zone failure is logged and ignored, so discovery still returns its targets.
		try
		{
			TimeZone tz = clnt.getTimeZone();
			if (tz == null)
			{
				return;
			}
			String agentTimeZone = tz.getID();
			if (Utils.isValidStringValue(agentTimeZone) == true)
			{
				for (TargetInstance tgtInst : targetList)
				{
					String targetTZ = tgtInst.getTZRegion();
					// A target that already has a region keeps it. Only blank or invalid regions
					// get the agent's time zone.
					if (Utils.isValidStringValue(targetTZ) == false)
					{
						tgtInst.setTZRegion(agentTimeZone);
					}
				}
			}
		}
		catch (Exception e)
		{
			m_log.warning("Error retrieving agent time zone:", e);
		}
	}


	/**
	 * Filter targets which are already existing
	 */
	private void filterExistingDiscoveredTargets()
	{
		// The rule here is that targets already monitored (a GUID and manage status 2) are
		// dropped. Discovered targets whose names clash with existing targets get a unique name.
		// Memberships are then rewritten to the final names.
		if (m_log.isFinerEnabled()) {
			m_log.entering(getClass().getName(), "filterExistingDiscoveredTargets", new Object[] {});
		}
		// Query for existing targets with the same name and type.
                String sql = "WITH disctargets as ( SELECT /*+ CARDINALITY (disctgt 30)*/ target_name, target_type from TABLE( CAST (? as MGMT_TARGET_ARRAY )) disctgt) "+
			" SELECT tgt.target_name, tgt.target_type from mgmt_targets tgt , disctargets dtgt "+
			" WHERE  tgt.target_name = dtgt.target_name AND tgt.target_type = dtgt.target_type";
		Connection repCon = null;
		PreparedStatement  stmt = null;
		ResultSet rs = null;
		Object[] paramsNV = null;
		try
		{
			repCon = Utils.getReposConnection();

			// Resolve all the discovered entities to see which of them
			// are already monitored
			List<ManageableEntity> discoveredEntities = new ArrayList<ManageableEntity>();
			for ( TargetInstance tgtInstance : targetList )
			{
				Target tgt = TargetUtilFactory.instance().getTarget( tgtInstance );
				ManageableEntity me = tgt.asManageableEntity();
				// Use the input host name for entities without a host name
				if ( ( hostName != null && !hostName.isEmpty() ) && ( me.getHostName() == null || me.getHostName().isEmpty() ) ) 
				{
					me.setHostName( hostName );
				}
				discoveredEntities.add( me );
			}
			EntityManager.instance().resolveEntities(repCon, discoveredEntities);

			// Two lists are needed
			// one when the target does not exist so you can make sure that the targetname is unique.
			// another when the target exists and only its name is taken over.
			List<ManageableEntity> nonMatchedDiscEntities = new ArrayList<ManageableEntity>();
			List<ManageableEntity> matchedDiscEntities = new ArrayList<ManageableEntity>();
			for ( ManageableEntity me : discoveredEntities )
			{
				// manage status 2: monitored
				if ( me.getEntityGuid() != null && me.getManageStatus() == 2 )
				{
					matchedDiscEntities.add( me );
				}
				else if( "oracle_pdb".equals( me.getType() ) )
				{
					// Skip PDB entities that are tombstoned in the repository
					if (!DiscoverAndPromoteOps.isPDBMETombstoned(me) )
					{
						nonMatchedDiscEntities.add( me );
					}
				}
				else{
					nonMatchedDiscEntities.add( me );
				}
			}

			// The input param to the query is an oracle struct array that needs a connection
                        //, convert the input ararylist into an array of structures to pass to the actual query which is using the classic CAST ( input array as object_table ) idiom.
			ArrayList<Struct> paramStruct = new ArrayList<Struct>();
			for ( ManageableEntity nme : nonMatchedDiscEntities )
			{
				paramStruct.add(JDBCUtil.getStruct(repCon, "MGMT_TARGET_OBJ",
				new Object[] { nme.getName(), nme.getType() } ));
			}
			// Convert to array for the array bind
			paramsNV = paramStruct.toArray();
			stmt = repCon.prepareStatement(sql);
			JDBCUtil.setArray(repCon, (OraclePreparedStatement) stmt, 1, "MGMT_TARGET_ARRAY", paramsNV);
			// Execute the query
			rs = stmt.executeQuery();
			// Each row is a repository target with the same name and type as an unmatched
			// discovered entity. Any such entity is renamed so adding it does not collide.
			while (rs.next())
			{
				for ( ManageableEntity nme : nonMatchedDiscEntities )
				{
					if ( nme.getName().equals( rs.getString(1) ) &&
							nme.getType().equals( rs.getString(2) ) )
					{
						// name seems to exist , lets get a unique name to use
						String uniqueTargetName = DBConfigUtil.getUniqueTargetName( nme.getName(), nme.getType(), null );
						nme.setName( uniqueTargetName );
					}
				}
			}

			//Reconstruct the Filtered TargetList, using the filter call
			Vector<TargetInstance>	filteredTargetList	= new Vector<TargetInstance>();
			for ( ManageableEntity nme : nonMatchedDiscEntities )
			{
				for ( TargetInstance tgtInstance : targetList )
				{
					// Instances are matched by discovered name, because the entity name may have
					// just been replaced with a unique one. The instance then takes on the new
					// name.
					if ( nme.getDiscoveredName().equals( tgtInstance.getName() )
								&& nme.getType().equals( tgtInstance.getType() ) )
					{
						// Use the filtered Name here
						tgtInstance.setName( nme.getName() );
						filteredTargetList.add(tgtInstance);
					}
				}
			}
			// Monitored targets take the repository name but are not added to the filtered list.
			// Their renamed names are still used when memberships are matched.
			for ( ManageableEntity nme : matchedDiscEntities )
			{
				for ( TargetInstance tgtInstance : targetList )
				{
					if ( nme.getDiscoveredName().equals( tgtInstance.getName() )
								&& nme.getType().equals( tgtInstance.getType() ) )
					{
						// Use the filtered Name here
						tgtInstance.setName( nme.getName() );
					}
				}
			}


			// make sure that any associations are updated to use the correctly filtered name
			for ( ManageableEntity nme : nonMatchedDiscEntities )
			{
				for ( TargetInstance tgtInstance : filteredTargetList )
				{
					Vector v = tgtInstance.getMemberships();
					if ( v != null )
					{
						// Only the first membership is examined. It is replaced by a copy that
						// points at the composite's final name.
						CompositeTarget cTgt  = ((CompositeTarget)v.elementAt(0));
						String cname = cTgt.getName();
						String ctype = cTgt.getType();

						if(nme.getDiscoveredName().equals(cname) &&
									nme.getType().equals(ctype))
						{
							CompositeTarget newcTgt = new CompositeTarget(ctype, nme.getName(), cTgt.getAssociation());
							v.clear();
							v.addElement(newcTgt);
							// A PDB whose container resolved to a GUID records that GUID as
							// "CDBTargetGuid".
							if( tgtInstance.getType().equalsIgnoreCase("oracle_pdb") && nme.getEntityGuid() !=null)
							{
								tgtInstance.addProperty(new TargetProperty("CDBTargetGuid", nme.getEntityGuid() ) );
							}
						}
					}
				}
			}
			for ( ManageableEntity nme : matchedDiscEntities )
			{
				for ( TargetInstance tgtInstance : filteredTargetList )
				{
					Vector v = tgtInstance.getMemberships();
					if ( v != null )
					{
						CompositeTarget cTgt  = ((CompositeTarget)v.elementAt(0));
						String cname = cTgt.getName();
						String ctype = cTgt.getType();

						if(nme.getDiscoveredName().equals(cname) &&
									nme.getType().equals(ctype))
						{
							CompositeTarget newcTgt = new CompositeTarget(ctype, nme.getName(), cTgt.getAssociation());
							v.clear();
							v.addElement(newcTgt);
							if( tgtInstance.getType().equalsIgnoreCase("oracle_pdb") && nme.getEntityGuid() !=null)
							{
								tgtInstance.addProperty(new TargetProperty("CDBTargetGuid", nme.getEntityGuid() ) );
							}
						}
					}
				}
			}

			List<ManageableEntity> filteredEntities = new ArrayList<ManageableEntity>();
			for ( TargetInstance tgtInstance : filteredTargetList )
			{
				Target tgt = TargetUtilFactory.instance().getTarget( tgtInstance );
				ManageableEntity me = tgt.asManageableEntity();
				filteredEntities.add(me);
			}
			// The renamed instances are resolved a second time to catch targets that, under their
			// final names, turn out to be already monitored.
			EntityManager.instance().resolveEntities(repCon, filteredEntities);


			// Collect the targets that are already monitored
			List<TargetInstance> existingList = new ArrayList<TargetInstance>();
			for ( ManageableEntity me : filteredEntities )
			{
				if ( me.getEntityGuid() != null && me.getManageStatus() == 2 )
				{
					for(TargetInstance ti : filteredTargetList)
					{	// Find the matching target instance by its discovered name
						// An instance name already holds the final name here, so this compares it
						// with the entity's discovered name. The break keeps at most one instance
						// per entity.
						if (ti.getName().equals(me.getDiscoveredName()))
						{
							existingList.add(ti);
							m_log.info("Target already exists : " + me.getName(), new Object[] {});
							break;
						}
					}
				}
				else
				{
					m_log.info("Target do not exist : " + me.getName(), new Object[] {});
				}
			}
			if (existingList.size()>0)
			{
				filteredTargetList.removeAll(existingList);
			}
			// If an exception occurs before this line, targetList keeps the unfiltered discovery
			// result.
			targetList = filteredTargetList;
		}
		catch(Exception e)
		{
			m_log.severe("Exception occurred -", e);
		}
		finally
		{
			JDBCUtil.close(repCon, stmt, rs);
		}

		if (m_log.isFinerEnabled())
		{
			m_log.exiting(getClass().getName(), "filterExistingDiscoveredTargets");
		}

	}
	

	/**
	 * Filter targets which are already existing
	 */
	private void filterExistingDiscTargetsBasedOnTargetNameTypeOnly()
	{
                String sql = "WITH disctargets as ( SELECT /*+ CARDINALITY (disctgt 30)*/ target_name, target_type from TABLE( CAST (? as MGMT_TARGET_ARRAY )) disctgt) "+
			" SELECT entity_type, entity_name from mgmt_manageable_entities tgt , disctargets dtgt "+
				" WHERE  tgt.entity_name = dtgt.target_name AND tgt.entity_type = dtgt.target_type "+
				" AND tgt.manage_status IN ('2', '0') "+
				" AND (tgt.emd_url=? OR EXISTS (SELECT 1 FROM mgmt$rac_memberships assoc, disctargets disc, mgmt_target mtgt "+
								" WHERE assoc.composite_target_name = mtgt.entity_name "+
									" AND assoc.composite_target_type = mtgt.entity_type "+
									" AND assoc.member_target_name = disc.target_name "+
									" AND assoc.member_target_type = disc.target_type "+
									" AND assoc.member_target_guid = mtgt.target_guid AND mtgt.emd_url = ?)"+
						"  OR EXISTS (SELECT 1 FROM gc_assoc_instances assoc, mgmt_targets src, mgmt_targets dest, disctargets disc "+
				" WHERE assoc.source_me_guid = src.target_guid "+
					" AND src.target_name = disc.target_name "+
					" AND src.target_type = disc.target_type "+
					" AND assoc.dest_me_guid = dest.target_guid "+
					" AND dest.target_name = tgt.entity_name "+
					" AND dest.target_type = tgt.entity_type "+
					" AND assoc.assoc_type = 'app_composite_contains' "+
					  // cater for pluggable dbs
					" AND dest.target_type = 'oracle_pdb'))";

		Connection repCon = null;
		PreparedStatement  stmt = null;
		ResultSet rs = null;
		Object[] paramsNV = null;
		try
		{
			// This variant matches only by name and type, limited to targets on this agent, RAC
			// members or contained PDBs. Manage status 2 or 0 counts as existing.
			repCon = Utils.getPrivateReposConnection();
			// The input param to the query is an oracle struct array that needs a connection
			// convert the input ararylist into an array of structures to pass to the actual query which is using the classic CAST ( input array as object_table ) idiom.
			ArrayList<Struct> paramStruct = new ArrayList<Struct>();
			for ( TargetInstance tgt : targetList )
			{
				paramStruct.add(JDBCUtil.getStruct(repCon, "MGMT_TARGET_OBJ",
			   					new Object[] { tgt.getName(), tgt.getType() } ));
			}
			// Convert to array for the array bind
			paramsNV = paramStruct.toArray();
			stmt = repCon.prepareStatement(sql);
			JDBCUtil.setArray(repCon, (OraclePreparedStatement) stmt, 1, "MGMT_TARGET_ARRAY", paramsNV);
			// Parameters 2 and 3 are both the agent URL, used by the direct match and by the RAC
			// membership subquery.
			stmt.setString(2, emdUrl);
			stmt.setString(3, emdUrl);
			// Execute the query
			rs = stmt.executeQuery();
			if (rs == null)
				return;
			while (rs.next())
			{
				for ( TargetInstance dinst : targetList )
				{
					if((dinst.getType()).equals(rs.getString(1)))
					{
						if((dinst.getName()).equals(rs.getString(2)))
						{
							// Removing inside the for-each is allowed only because the loop breaks
							// right after, so the iterator is not used again.
							targetList.remove(dinst);
							break;
						}
					}
				}
			}
		}
		catch(SQLException e1)
		{
			// When the repository query fails, the agent's own target list decides which targets
			// are duplicates.
			filterExistingDiscoveredTargetsAgentBased();
		}
		finally
		{
			JDBCUtil.close(repCon, stmt, rs);
		}
	}
	/**
	* Filter targets which are already existing
	*/
	private void filterExistingDiscoveredTargetsAgentBased()
	{
		Collection<TMTargetInstance>allTMInst;

		try
		{
			allTMInst = clnt.getTargetInstances(true);
		}
		catch (TMCommException e)
		{
			// If the agent cannot be reached, the list is left unfiltered.
			return;
		}
		catch (TMExchangeException e)
		{
			return;
		}
		ArrayList<TargetInstance> allInst = new ArrayList<TargetInstance>(allTMInst.size());

		for (TMTargetInstance agntInst : allTMInst)
		{
			allInst.add(new TargetInstance(agntInst));
		}
		ArrayList<TargetInstance> duplicate = new ArrayList<TargetInstance>();
		for (TargetInstance aginst : allInst)
		{
			for ( TargetInstance dinst : targetList )
			{
				if((dinst.getType()).equals(aginst.getType()))
				{
					if((dinst.getName()).equals(aginst.getName()))
					{
						// Host falls back to the "MachineName" property. A target is a duplicate
						// only when both hosts are known and equal.
						String agHost = aginst.getHost();
						if(agHost == null)
							agHost = aginst.getProperty("MachineName");
						String dinstHost = dinst.getHost();
						if(dinstHost == null)
							dinstHost = dinst.getProperty("MachineName");
						if((agHost!=null) && agHost.equals(dinstHost))
							duplicate.add(dinst);
					}
				}
			}
		}
		targetList.removeAll(duplicate);
	}

	/** Get the read timeout */
	private int getReadTimeout()
	{
		return clnt.getClientTerminus().getReadTimeout();
	}

	/**
	 * Set read timeout
	 * @param timeout timeout value.
	 */
	private void setReadTimeout(int timeout)
	{
		clnt.getClientTerminus().setReadTimeout(timeout);
	}

	//
	// Accessors
	//

	/**
	 * Get list of discovered targets
	 *
	 * @return	Collection of TargetInstance objects
	 */
	public Vector<TargetInstance> getTargetInstanceList()
	{
		return targetList;
	}


	/**
	 * Set discovery category
	 *
	 * @param	discCategory		Discovery category
	 */
	public void setCategory(Vector discCategory)
	{
		this.category = discCategory;
	}


	/**
	 * Get the warning messages
	 *
	 * @return	Collection of DiscoveryWarning objects
	 */
	public Vector getWarnings()
	{
		return warning ;
	}


	/**
	 * Set timeout
	 *
	 * @param	t	Timeout period
	 */
	public void setTimeOut(int t)
	{
		// Zero or negative values are ignored, so the earlier timeout is kept.
		if (t > 0)
		{
			this.timeOut = t;
		}
	}

}
