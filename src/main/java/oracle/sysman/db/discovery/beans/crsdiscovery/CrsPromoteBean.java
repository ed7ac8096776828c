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
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.rac.mbrfrsh.MemberRefreshREPUtil;

import org.xml.sax.SAXException;

/**
 * This class is related to promoting unmanaged clusterware target of a cluster
 * to mark it as managed target (cluster and its member host targets).
 * <p>
 * When an unmanaged clusterware target is selected, this class is responsible
 * for initializing member targets and cluster target properties, and
 * saveCrsTarget() promotes the cluster and member target information.
 * </p>
 */
public class CrsPromoteBean extends CrsDiscoveryBean
{

  /**
   * target guid of the selected target
   */
  private String m_targetGuid;

  /**
   * Constructor
   */
  public CrsPromoteBean(String targetGuid)
  {
    super(CrsPromoteBean.class);
    this.m_targetGuid = targetGuid;
  }

 /**
   * Initialize bean by querying repository for the cluster and its member
   * targets information.
   */
  public void initializeBean()
  {
    enteringMethod("initializeBean");
    Logger logger = getLogger();
    Connection repConn = null;

    try
    {
      TargetInstance cls = null;

      EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
      repConn = ctx.getConnection();

      if (logger.isFineEnabled())
      {
        logger.fine("Promote target. Target Guid: " + this.m_targetGuid);
      }

      // May return null for a blank guid or a failed lookup; the credential block below
      // dereferences cls without a check.
      cls = promoteClusterTarget(repConn, this.m_targetGuid);

      // User Credentials
      try
      {
        // Get the credential service object
        EMSecurityContext.getSecurityContext();
        EMCredentialService crdService = EMSecurityContext.getCredentialService();
        // Unlike the monitoring bean, the name and type here both come from the resolved instance,
        // which may be the parent cluster rather than the selected target.
        EMCredential monCred = crdService.getMonitoringCredential(repConn, cls.getName(), cls.getType(), "CDPAPICreds");
        EMCredentialAttribute attributes[] = monCred.getAttributes().toArray(new EMCredentialAttribute[0]);
        for (EMCredentialAttribute attr: attributes)
        {
          TargetProperty credentialAttr = new TargetProperty(attr.getAttributeName(), new String(attr.getAttributeValue()));
          cls.addProperty(credentialAttr);
        }
      }
      catch (EMCredentialException e)
      {
        // Missing credentials only produce a warning; promotion continues without those
        // properties.
        logger.warning("Unable to get credentials from repo", new Object[0]);
      }

      initializeCrsProperties(repConn, cls);
    }
    catch (SQLException ex)
    {
      logger.severe("Caught SQLException while fetching data from repos.", ex);
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
    exitingMethod("initializeBean");
  }

  /**
   * Promote cluster target and member targets.
   */
  public void saveCrsTarget(Connection conn)
      throws SAXException,
             SQLException,
             InvalidEntityException,
             InvalidPropertyException,
             InsufficientPrivilegesException,
             DuplicateEntityException,
             EntityException,
             EMPluginDeploymentException
  {
    TargetInstance cls = getTargetInstance();
    // Global properties are added to the instance just before promotion, so they are written along
    // with the target.
    addGlobalTargetProperties(cls);
    // The discovered target name is passed alongside the instance, which for a has target may
    // already have been replaced by its cluster.
    CrsDiscoveryUtil.promoteCrsTarget(conn, cls, getMemberTargets(), getDiscoveredTargetName());
  }

  /**
   * This method collects <i>TargetInstance</i> from repository corresponding to
   * input targetGuid. If that target is of type has and belongs to a cluster,
   * the cluster target is returned instead.
   * 
   *@param repConn             the database connection object for repository
   *@param targetGuid          target guid of the targetinstance object 
   *@return TargetInstance     contains target info corresponding to input guid
   */
  private TargetInstance promoteClusterTarget(Connection repConn, String targetGuid)
  {
    enteringMethod("promoteClusterTarget", repConn, targetGuid);
    Logger logger = getLogger();

    TargetInstance cls = null;

    // A blank guid skips all lookups and leaves the member host list unset, returning null.
    if (!Utils.isValidStringValue(new String[]{targetGuid}))
    {
      if (logger.isFineEnabled())
        logger.fine("Invalid targetGuid param");
    }
    else
    {
      List<String> memberHost = new ArrayList<String>();

      // get target instance from repository
      try 
      {
        // Repository errors are only logged here, leaving cls null, and the type check that
        // follows then dereferences it.
        cls = MemberRefreshREPUtil.getTargetFromRep(repConn, targetGuid);
      }
      catch (SQLException ex) 
      {
        logger.severe("Caught SQLException while fetching target with GUID " + targetGuid + "from repos", ex);
      } 
      catch (SAXException ex) 
      {
        logger.severe("Caught SAXException while fetching target with GUID " + targetGuid + "from repos", ex);
      }
      
      // If target type is has, find its cluster target and update the cls object
      if ("has".equals(cls.getType()))
      {
          String clusterGuid = ClusterUtil.getHasClusterGUID(repConn, cls.getName());
          // With no cluster guid the has target itself is kept and handled as a non-cluster target
          // below.
          if (clusterGuid != null)
          {
              try 
              {
                  // If this lookup throws, cls keeps the has instance found earlier, since the
                  // assignment never completes.
                  cls = MemberRefreshREPUtil.getTargetFromRep(repConn, clusterGuid);
              }
              catch (SQLException ex) 
              {
                  logger.severe("Caught SQLException while fetching cluster target with GUID " + clusterGuid + "from repos", ex);
              } 
              catch (SAXException ex) 
              {
                  logger.severe("Caught SAXException while fetching cluster target with GUID " + clusterGuid + "from repos", ex);
              }
          }
      }

      // check if it's cluster target or regular RAC/SIU target. If it's cluster
      // target, get all child targets, otherwise put the host target of cls itself
      if (CrsDiscoveryUtil.isClusterTarget(cls.getType())) 
      {
        Vector hstVec = null;
        try 
        {
          // Passes true for the last flag, whereas the monitoring bean passes false for the same
          // lookup.
          hstVec = MemberRefreshREPUtil.getChildTargetsFromRep(repConn, "cluster", cls.getName(), true);
          
          if (hstVec != null) 
          {
            for (int i = 0; i < hstVec.size(); i++) 
            {
              TargetInstance is = (TargetInstance) hstVec.elementAt(i);
              String hst = is.getName();

              memberHost.add(hst);
            }
          }
        }
        catch (SQLException ex) 
        {
          logger.severe("Caught SQLException while fetching member targets of cluster target " + cls.getName() + "from repos", ex);
        } 
        catch (SAXException ex) 
        {
          logger.severe("Caught SAXException while fetching member targets of cluster target " + cls.getName() + "from repos", ex);
        }
      }
      else 
      {
        // get host details
        memberHost.add(cls.getHost());
      }

      // set value in bean
      setMemberHost(memberHost);
    }
    exitingMethod("promoteClusterTarget");
    return cls;
  }
  
  /**
   * Get target guid associated with this action
   * 
   * @return String  target guid string
   */
  public String getTargetGuid()
  {
    return this.m_targetGuid;
  }
}
