/*
 * Loads and saves a server's migration settings through JMX MBeans wrapped by WLSMBeanWrapper,
 * using a ServerConfigMigrationBean held in _valueBean. The fetch step reads the server MBean over
 * the edit connection. It records cluster membership, the auto-migration flag, the chosen
 * candidate machines against all domain machines, and the chosen constrained candidate servers
 * against the cluster's servers for the JMS and JTA migratable targets, plus the JTA policy and
 * script settings. update writes the same bean back, resolving names to MBeans through domain
 * lookup operations. update reads _valueBean directly, so a fetch must have run first;
 * initializeData fetches eagerly and the getter fetches lazily.
 */
package oracle.sysman.as.wlsc.model.env.server.config;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigMigrationBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ExceptionUtils;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class ServerConfigMigrationModelBean extends BaseTxModelBean
{
	private final static Logger LOG = Logger.getLogger(ServerConfigMigrationModelBean.class, "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

	public final static String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigMigrationModelBean";

	/**
	 * Holds the values the view shows and edits; each fetch replaces it with a new object, so
	 * edits not yet passed to update are dropped.
	 */
	private ServerConfigMigrationBean	_valueBean;

  /**
   * Migration policy values: update writes FAILURE_RECOVERY to switch JTA auto migration on, and
   * writes NONE ("manual") to switch it off.
   */
  public final static String NONE = "manual";
  public final static String EXACTLY_ONCE = "exactly-once";
  public final static String FAILURE_RECOVERY = "failure-recovery";


  @PostConstruct
  public void initializeData()
 	{
    try
    {
      super.initializeData();
	   	_fetchServerConfigMigrationBean();
    }
    catch(Exception e)
    {
    	LOG.severe(e.getMessage(), e);
    }
  }


	public ServerConfigMigrationBean getServerConfigMigrationBean()
	throws Exception
	{
		// Fetches only on first use; once a bean exists it is returned as is, even if the MBeans
		// have changed since.
		if (_valueBean == null)
			_fetchServerConfigMigrationBean();
		return _valueBean;
	}


	public void _fetchServerConfigMigrationBean()
	throws Exception
	{
		// Installs a bulk wrapper of the edit connection on the shared context, so every
		// JMXMBeanUtils call below reads through it.
		BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(this.getEditMBeanConnection());

		WLSModelContext context = this.getWLSModelContext();
		context.setDomainEditMBeanServerConnection(bulkEditConn);

		JMXHandle handle = (JMXHandle)this.getJMXHandle();

		// This check runs after the context already holds the new connection, so that setup stays
		// in place when it throws.
		if(null == handle)
          throw new IllegalArgumentException("handle must be specified");
		
		WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(context);
		
		WLSMBeanWrapper serverMBean = JMXMBeanUtils.getMBean(context, handle);

		// Check whether or not this server is part of a cluster.
		WLSMBeanWrapper clusterMBean  = serverMBean.getAttributeMBean("Cluster");

		_valueBean = new ServerConfigMigrationBean();

		// Set auto migration related attributes.
		if(clusterMBean != null)
			_valueBean.setIsClusterMember(true);
		else
			_valueBean.setIsClusterMember(false);

		// The stored handle is rebuilt from the server MBean's own object name, not copied from
		// the handle passed in.
		_valueBean.setHandle(new JMXHandle(serverMBean.getObjectName()));
		_valueBean.setAutoMigrationEnabled(serverMBean.getAttributeBoolean ("AutoMigrationEnabled"));
		
		// Copies machine names in the order of the CandidateMachines array; an empty array gives
		// an empty list rather than null.
		WLSMBeanWrapper[] candidateMachineMBeans = serverMBean.getAttributeMBeanArray ("CandidateMachines");
		ArrayList<String> candidateMachineNames = new ArrayList(candidateMachineMBeans.length);
		for (int i = 0; i < candidateMachineMBeans.length; i++)
		{
			String machineName = candidateMachineMBeans[i].getName();
			candidateMachineNames.add(machineName);
		}
		_valueBean.setCandidateMachineNamesChosen(candidateMachineNames);

		// All possible machine names should come from the Machines[] attribute of the 'DomainMBean'.
		WLSMBeanWrapper[] allMachineMBeans = domainMBean.getAttributeMBeanArray("Machines");
		ArrayList<String> allMachineNames_temp = new ArrayList(allMachineMBeans.length);
    for ( int i = 0; i < allMachineMBeans.length; i++)
		{
			String machineName = allMachineMBeans[i].getName();
			allMachineNames_temp.add(machineName);
		}
		_valueBean.setAllMachineNames(allMachineNames_temp);

		// When no JMS migratable target exists, the else branch sets both JMS lists to empty lists
		// so the view never sees null.
		WLSMBeanWrapper migratableTargetMBean = JMXMBeanUtils.getJMSMigratableTarget(context, serverMBean);

		if (migratableTargetMBean != null)
		{
			WLSMBeanWrapper[] serverMBeans = migratableTargetMBean.getAttributeMBeanArray("ConstrainedCandidateServers");
			ArrayList<String> candidateServerNames = new ArrayList(serverMBeans.length);
			for (int i = 0; i < serverMBeans.length; i++)
			{
				String serverName = serverMBeans[i].getName();
				candidateServerNames.add(serverName);
			}
			_valueBean.setJmsServerNamesChosen(candidateServerNames);

			// The servers offered come from the cluster's Servers rather than the domain. For
			// example, cluster members s1, s2 and s3 with constraint s2 give chosen [s2] and
			// offered [s1, s2, s3].
			serverMBeans = clusterMBean.getAttributeMBeanArray("Servers");
			ArrayList allServerNames = new ArrayList(serverMBeans.length);
			for (int i = 0; i < serverMBeans.length; i++)
			{
				String serverName = serverMBeans[i].getName();
				allServerNames.add(serverName);
			}
			_valueBean.setJmsServerNames(allServerNames);
		}
		else
		{
			_valueBean.setJmsServerNamesChosen(new ArrayList<String>());
			_valueBean.setJmsServerNames(new ArrayList<String>());
		}

		WLSMBeanWrapper jtaMigratableTargetMBean = serverMBean.getAttributeMBean("JTAMigratableTarget");
		if (jtaMigratableTargetMBean != null)
		{
			WLSMBeanWrapper[] serverMBeans = jtaMigratableTargetMBean.getAttributeMBeanArray("ConstrainedCandidateServers");
			ArrayList<String> candidateServerNames = new ArrayList<String>(serverMBeans.length);
			for (int i = 0; i < serverMBeans.length; i++)
			{
				String serverName = serverMBeans[i].getName();
				candidateServerNames.add(serverName);
			}
			_valueBean.setJtaServerNamesChosen(candidateServerNames);

			serverMBeans = clusterMBean.getAttributeMBeanArray ("Servers");
			ArrayList<String> allServerNames = new ArrayList(serverMBeans.length);
			for (int i = 0; i < serverMBeans.length; i++)
			{
				String serverName = serverMBeans[i].getName();
				allServerNames.add(serverName);
			}
			_valueBean.setJtaServerNames(allServerNames);

			// Only "failure-recovery" reads as auto migration enabled; "exactly-once" and "manual"
			// both read as false.
			if (jtaMigratableTargetMBean.getAttributeString("MigrationPolicy").equals(FAILURE_RECOVERY))
        _valueBean.setJtaAutoMigrationEnabled(true);
      else
      	_valueBean.setJtaAutoMigrationEnabled(false);

      // Copies each named attribute of the JTA target into the matching jta-prefixed property of
      // the bean.
      JMXMBeanUtils.fetchProperty(context, _valueBean, "jtaPreScript", jtaMigratableTargetMBean, "preScript");
      JMXMBeanUtils.fetchProperty(context, _valueBean, "jtaPostScript", jtaMigratableTargetMBean, "postScript");
      JMXMBeanUtils.fetchProperty(context, _valueBean, "jtaPostScriptFailureFatal", jtaMigratableTargetMBean, "postScriptFailureFatal");
      JMXMBeanUtils.fetchProperty(context, _valueBean, "jtaNonLocalPostAllowed", jtaMigratableTargetMBean, "nonLocalPostAllowed");
      JMXMBeanUtils.fetchProperty(context, _valueBean, "jtaStrictOwnershipCheck", jtaMigratableTargetMBean, "strictOwnershipCheck");
		}
		else
		{
			_valueBean.setJtaServerNamesChosen(new ArrayList<String>());
			_valueBean.setJtaServerNames(new ArrayList<String>());
		}
	}


	/**
	 * Writes in this order: server properties, candidate machines, JMS constraints, then JTA
	 * target. Only a null handle throws. Any other failure is logged, reported as two severity-3
	 * messages and swallowed, and steps already written stay written.
	 */
	public void update(Object	obj)
	{
		WLSModelContext context = this.getWLSModelContext();
    JMXHandle handle          = (JMXHandle)this.getJMXHandle();

    if (handle == null)
		{
      throw new IllegalArgumentException(
	  		MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
	                                    "handle.null.error"));
		}

		WLSMBeanWrapper  domainMBean = null;
    WLSMBeanWrapper  serverMBean = null;

    try
    {
    	domainMBean = JMXMBeanUtils.getDomainMBean(context);
      serverMBean = JMXMBeanUtils.getMBean(context,handle);

      // Writes the bean's values onto the server MBean's attributes before the list attributes
      // below are replaced.
      JMXMBeanUtils.updateProperties(context, serverMBean, _valueBean);

      ArrayList candidateMachineMBeanList = new ArrayList();

      List<String> candidateMachineNameList = _valueBean.getCandidateMachineNamesChosen();
      // A null list leaves the array empty, so CandidateMachines is cleared rather than left
      // unchanged.
      if (candidateMachineNameList != null && !("".equals(candidateMachineNameList)))
      {
      	for (int i=0; i<candidateMachineNameList.size(); i++)
        {
        	// Names that lookupMachine does not resolve are skipped, so the array written can be
        	// shorter than the chosen list.
        	WLSMBeanWrapper machineMBean = domainMBean.invokeOperationMBean("lookupMachine", candidateMachineNameList.get(i));
        	if(machineMBean != null)
          	candidateMachineMBeanList.add(machineMBean);
        }
      }
      // Replace the existing set of candidate machines by the ones that the user has chosen.
      WLSMBeanWrapper[] candidateMachineMBeans = new WLSMBeanWrapper[candidateMachineMBeanList.size()];
      candidateMachineMBeanList.toArray(candidateMachineMBeans);

      serverMBean.setAttribute("CandidateMachines",candidateMachineMBeans);

      WLSMBeanWrapper migratableTargetMBean = JMXMBeanUtils.getJMSMigratableTarget(context, serverMBean);

			if (migratableTargetMBean != null)
      {
				List<String> candidateServerNameList = _valueBean.getJmsServerNamesChosen();

        // Starts empty, so a null chosen list clears the JMS constraint instead of keeping the old
        // one.
        WLSMBeanWrapper[] candidateServerMBeans = new WLSMBeanWrapper[0];

        if (candidateServerNameList != null && !"".equals(candidateServerNameList))
        {
					// The array gets one extra slot when the server itself was not chosen. For
					// example, with chosen [s2, s3] on server s1 the result is [s2, s3, s1], plus
					// a severity-2 notice.
					boolean addServer = shouldAddServer(candidateServerNameList, serverMBean);
          candidateServerMBeans = new WLSMBeanWrapper[candidateServerNameList.size() + (addServer ? 1 : 0)];
					for (int i=0; i<candidateServerNameList.size(); i++)
          {
          	// Each chosen name is resolved by position, so slot i matches list entry i and the
          	// extra slot stays last.
          	candidateServerMBeans[i] = domainMBean.invokeOperationMBean("lookupServer", new Object[] { candidateServerNameList.get(i).toString() });
          }

          if(addServer)
          {
          	candidateServerMBeans[candidateServerNameList.size()] = serverMBean;
            String updateMsg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.server.serverconfigmigration.jmsserveradded");
            addMessage(2, updateMsg, updateMsg);
          }
        }

		    migratableTargetMBean.setAttribute("ConstrainedCandidateServers", candidateServerMBeans);
      }

      // The variable now holds the JTA target, read straight from the server attribute rather than
      // through the JMS helper.
      migratableTargetMBean = serverMBean.getAttributeMBean("JTAMigratableTarget");

			if ( null != migratableTargetMBean)
      {
				List<String> candidateJTAServerNameList = _valueBean.getJtaServerNamesChosen();
				WLSMBeanWrapper[] candidateJTAServerMBeans = new WLSMBeanWrapper[0];

				if (candidateJTAServerNameList != null && !"".equals(candidateJTAServerNameList))
        {
			  	boolean addServer = shouldAddServer(candidateJTAServerNameList, serverMBean);
          candidateJTAServerMBeans = new WLSMBeanWrapper[candidateJTAServerNameList.size() + (addServer ? 1 : 0)];
          for (int i=0; i<candidateJTAServerNameList.size(); i++)
          {
          	candidateJTAServerMBeans[i] = domainMBean.invokeOperationMBean("lookupServer", new Object[] { candidateJTAServerNameList.get(i).toString() });
		      }
          if(addServer)
          {
          	candidateJTAServerMBeans[candidateJTAServerNameList.size()] = serverMBean;
            String updateMsg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.server.serverconfigmigration.jtaserveradded");
            addMessage(2, updateMsg, updateMsg);
          }
		    }
	      migratableTargetMBean.setAttribute("ConstrainedCandidateServers",candidateJTAServerMBeans);

        // A true flag sets failure-recovery. A false flag downgrades to manual only when the
        // policy is currently failure-recovery, so an exactly-once policy is kept.
        if(_valueBean.isJtaAutoMigrationEnabled())
          migratableTargetMBean.setAttribute("MigrationPolicy", FAILURE_RECOVERY);
        else if (FAILURE_RECOVERY.equals(migratableTargetMBean.getAttributeString("MigrationPolicy")))
          migratableTargetMBean.setAttribute("MigrationPolicy", NONE);

        // Writes each JTA bean value back to the attribute named in the last argument, mirroring
        // the reads in the fetch.
        JMXMBeanUtils.updatePropertyValue(context, migratableTargetMBean, _valueBean.getJtaPreScript(), "preScript");
       	JMXMBeanUtils.updatePropertyValue(context, migratableTargetMBean, _valueBean.getJtaPostScript(), "postScript");

        Boolean postScriptFailureFatal = _valueBean.isJtaPostScriptFailureFatal();
        JMXMBeanUtils.updatePropertyValue(context, migratableTargetMBean, postScriptFailureFatal, "postScriptFailureFatal");

        Boolean nonLocalPostAllowed = _valueBean.isJtaNonLocalPostAllowed();
        JMXMBeanUtils.updatePropertyValue(context, migratableTargetMBean, nonLocalPostAllowed, "nonLocalPostAllowed");

				Boolean strictOwnershipCheck = _valueBean.isJtaStrictOwnershipCheck();
        JMXMBeanUtils.updatePropertyValue(context, migratableTargetMBean, strictOwnershipCheck, "strictOwnershipCheck");

			}

    }
    catch (Exception e)
    {
      if (LOG.isLoggable(Level.SEVERE))
      {
        LOG.severe(e.getMessage(), e);
      }
      // Reports the exception with its nested cause, then a generic update-failed message, both at
      // severity 3.
      addMessage(3, e.getMessage(), ExceptionUtils.getNestedCauseMessage(e));
      String updateMsg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global","updateaction.errors");
      addMessage(3, updateMsg, updateMsg);
    }
  }

  // True when the server itself is not yet among the chosen candidate names.
  private boolean shouldAddServer(List<String> names, WLSMBeanWrapper server)
  {
  	// Compares names as strings. An empty list returns true, which makes the server the only
  	// candidate.
  	String name = server.getName();

    for(int i=0; i<names.size(); i++)
    {
    	if( names.get(i).toString().equals(name))
        return false;
    }
    return true;
  }
}
