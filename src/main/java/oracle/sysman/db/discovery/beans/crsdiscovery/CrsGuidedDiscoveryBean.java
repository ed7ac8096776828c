/*
 * Discovers a cluster or has target from a single host and writes it to the repository.
 * initializeBean opens a repository connection and calls clusterGuidedDiscovery, which runs
 * discovery on the host, fills the member host list and returns the discovered instance. If the
 * repository already holds a matching target, that stored target and its monitoring credential
 * attributes replace the discovered instance, and discovery is marked incremental.
 * initializeCrsProperties then copies the chosen instance into the base bean. saveCrsTarget reads
 * that state, so it must run after initializeBean; it either updates the existing target or saves
 * a new one.
 */
package oracle.sysman.db.discovery.beans.crsdiscovery;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.DuplicateEntityException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.dtd.DiscoveryWarning;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.rac.mbrfrsh.MemberRefreshREPUtil;

import org.xml.sax.SAXException;

public class CrsGuidedDiscoveryBean extends CrsDiscoveryBean
{
  /* Private Attributes */
  private String m_discoveryHostName;
  private String m_discoveryEmdUrl;
  /**
   * Set to true only in initializeBean, when getExistingMgmtTarget returns a valid name.
   * saveCrsTarget uses it to choose between the update path and the new-save path.
   */
  private boolean m_incrementalDiscovery;

  /**
   * Creates a bean that runs guided discovery on the given host.
   */
  public CrsGuidedDiscoveryBean(String discoveryHostName,String discoveryEmdUrl)
  {
    super(CrsGuidedDiscoveryBean.class);
    m_discoveryHostName = discoveryHostName;
    m_discoveryEmdUrl   = discoveryEmdUrl;
  }

  // abstract functions implementation

  /*
   * (non-Javadoc)
   *
   * @see #initializeBean()
   */
  @Override
  public void initializeBean()
  {
    Logger     log          = getLogger();
    Connection reposConn    = null;
    TargetInstance crsTgtInstance = null;// storing crs/has target instance(existing)

    try
    {
      reposConn    = EMExecutionContext.getExecutionContext().getConnection();
      // Besides returning the instance, this call sets the member host list. getExistingMgmtTarget
      // and initializeCrsProperties both read that list next.
      crsTgtInstance = clusterGuidedDiscovery(reposConn);
      String tgtName= CrsDiscoveryUtil.getExistingMgmtTarget(reposConn,crsTgtInstance,getMemberHost());

      if(Utils.isValidStringValue(tgtName))
      {
        // Existing cls. Fetch properties from repos
        m_incrementalDiscovery = true;

        try
        {
          // From here on, property values come from the stored repository target rather than from
          // the fresh discovery result.
          crsTgtInstance = MemberRefreshREPUtil.getTargetFromRep(reposConn,crsTgtInstance.getType(),tgtName);
              
          try{
            EMSecurityContext.getSecurityContext();
            EMCredentialService cs = EMSecurityContext.getCredentialService();
            EMCredential mc = cs.getMonitoringCredential(reposConn, tgtName, crsTgtInstance.getType(), CREDENTIAL_SET_NAME);

            // Each credential attribute is added as a target property under its own attribute
            // name. initializeCrsProperties can therefore read the API password if an attribute
            // carries the password property's name.
            for (EMCredentialAttribute attr : mc.getAttributes()) {
              TargetProperty credentialAttr = new TargetProperty(attr.getAttributeName(), new String(attr.getAttributeValue()));
              crsTgtInstance.addProperty(credentialAttr);
            }          
          } catch (EMCredentialException e) {
              log.severe("Caught EMCredentialException while fetching data from repos.", e);
          }

        }
        catch(SAXException e)
        {
          // The discovered instance is kept here, but m_incrementalDiscovery is already true, so
          // saveCrsTarget will still take the update path.
          log.severe("Caught SAXException while fetching data from repos.",e);
        }

        if(log.isFineEnabled())
          log.fine("Incremental target discovery. Existing target name: "+crsTgtInstance.getName());
      }
      
      initializeCrsProperties(reposConn,crsTgtInstance);
    }
    catch(SQLException e)
    {
      log.severe("Caught SQLException while fetching data from repos.", e);
      // The warnings list is created on first use. The early return skips initializeCrsProperties,
      // so the base bean keeps its previous or default values.
      if (discoveryWarnings == null)
      {
          discoveryWarnings = new ArrayList<String>();
      }
      discoveryWarnings.add(e.getMessage());
      return;
    }
    finally
    {
      // Runs on every path, including the early return after an SQLException, so the connection is
      // always released.
      JDBCUtil.close(reposConn);
    }
  }

  @Override
  public void saveCrsTarget(Connection reposConn) throws SQLException, InvalidEntityException,
                                                                 InvalidPropertyException,
                                                                 InsufficientPrivilegesException,
                                                                 DuplicateEntityException,
                                                                 EntityException, 
                                                                 EMPluginDeploymentException, SAXException
  {
    enteringMethod("saveCrsTarget",reposConn);
    Logger                log  = getLogger();
    // Building the instance can throw a CDPConfigurationException when scan name, API port,
    // username and password are all set but the endpoint check fails. That happens before anything
    // is written to the repository.
    TargetInstance        tgtInstance = getTargetInstance(); // Returns cls/has instance
    List<CrsMemberTarget> memberTargets  = getMemberTargets();// list of member targets

    if(isIncrementalDiscovery())
    {
      if(log.isFineEnabled())
        log.fine("Incremental Add. Calling updateCrsTarget().");

      // An update receives the full member list plus the hosts that were discovered but are no
      // longer members. User-added global properties are not merged on this path.
      CrsDiscoveryUtil.updateCrsTarget(reposConn,tgtInstance,memberTargets,getDeletedMemberTargets());
    }
    else
    {
      // For a new target, user-defined global properties are merged before saving, overwriting
      // discovered values that share a name.
      addGlobalTargetProperties(tgtInstance);
      // The target is saved under the discovered name, not the current target name, which a caller
      // may have changed with setTargetName.
      CrsDiscoveryUtil.saveCrsTarget(reposConn,tgtInstance,memberTargets,getDiscoveredTargetName());
    }

    exitingMethod("saveCrsTarget");
  }

  /**
   * Runs cluster discovery on the discovery host, sets the member hosts and
   * returns the discovered cluster or has target instance.
   * 
   * @param reposConn repository connection
   * 
   * @return the discovered cluster/has target instance, or null if none was found
   */
  private TargetInstance clusterGuidedDiscovery(Connection reposConn)
  {
    enteringMethod("clusterGuidedDiscovery",m_discoveryHostName);
    Logger         log        = getLogger();
    TargetInstance cls = null;

    if(Utils.isValidStringValue(m_discoveryHostName))
    {
      List<String>            memberHost = new ArrayList<String>();
      Vector<TargetInstance> tgtList    = new Vector<TargetInstance>();
      Vector<DiscoveryWarning> warnList     = new Vector<DiscoveryWarning>();

      if(log.isFineEnabled())
        log.fine("discovering cluster on "+m_discoveryHostName);

      try
      {   
        // Fills tgtList and warnList in place. The warnings are only logged, not copied into
        // discoveryWarnings.
        CrsDiscoveryUtil.discoverCluster(m_discoveryHostName,m_discoveryEmdUrl,getPropCrsHome(),tgtList,warnList,true);
        List<String> hostAliasList = new ArrayList<String>();

        if(log.isFineEnabled())
        {
          log.fine("Cluster discovery on host "+ m_discoveryHostName +" finished. \n" +
                    " Target List "+tgtList.toString()+"\n"+
                    " Warning List "+warnList.toString());
        }

        //retrieve CLS moc from discovered target instance
        boolean clusterNotFound = true;
        // Get Host Target Name of member nodes if aliases are registered
        for(int j = 0;(j < tgtList.size());j++)
        {
          // Host targets are gathered as aliases. The first cluster found is kept. A has target is
          // kept only while no cluster has been seen, so each later has replaces it. For example,
          // [has A, cluster B, has C] yields B, while [has A, has C] yields C.
          TargetInstance tgt = tgtList.elementAt(j);

          if("host".equals(tgt.getType()))
          {
            hostAliasList.add(tgt.getName());
          }
          else if(("cluster".equals(tgt.getType())) || ("has".equals(tgt.getType())))
          {
            if(clusterNotFound)
            {
              cls = tgt;
              if("cluster".equals(cls.getType()))
              {
                clusterNotFound = false;
                if(log.isFineEnabled())
                  log.fine("Cluster "+cls.getName() + " has been found while running discovery on host " + m_discoveryHostName);
              }
            }
          }
        }
        List<String> hostTargetNames = null;
        // Maps the discovered host names or aliases to registered host target names where they
        // exist.
        hostTargetNames = ClusterUtil.getHostTargetListFromAlias(reposConn, hostAliasList);
        if(hostTargetNames != null && !hostTargetNames.isEmpty()) 
        {
          memberHost.addAll(hostTargetNames);  
        }
        else
        {
          memberHost.addAll(hostAliasList);  // In case hostTargetList is NULL return cluster members
                                             // (member nodes can be IP address or alias but no host target)
        }
        // With no host results at all, the discovery host itself becomes the only member.
        if(memberHost.isEmpty())
        {
          memberHost.add(m_discoveryHostName); // Incase target Instance does not have member node list add the host
        }                                      // on which discovery was run.
        setMemberHost(memberHost);
      }
      catch(CommException e)
      {
        // On a communication failure the member host list is left unset and null is returned.
        log.severe("Caught CommException. Cluster discovery on host "+ m_discoveryHostName +" failed.",e);
      }
    }
    else if(log.isFineEnabled())
      log.fine("Invalid hostName param");

    exitingMethod("discoverCluster");

    return cls;
  }
  
  public String getDiscoveryHostName()
  {
    return m_discoveryHostName;
  }

  public String getDiscoveryEmdUrl()
  {
    return m_discoveryEmdUrl;
  }
  
  public boolean isIncrementalDiscovery()
  {
    return m_incrementalDiscovery;
  }
}
