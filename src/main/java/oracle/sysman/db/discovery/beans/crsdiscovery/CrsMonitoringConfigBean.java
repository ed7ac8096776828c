package oracle.sysman.db.discovery.beans.crsdiscovery;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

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
 * This class is related to configuring monitoring for target. When an existing
 * target is selected, this class is responsible for initializing member targets
 * and cluster target properties, and saveCrsTarget() persists the modified
 * cluster and member target information.
 */
public class CrsMonitoringConfigBean extends CrsDiscoveryBean {

  /**
   * Constructor
   */
  public CrsMonitoringConfigBean(String targetName, String targetType) {
    super(CrsMonitoringConfigBean.class);

    setTargetName(targetName);
    setTargetType(targetType);
  }

  /**
   * Initialize bean by querying repository for the cluster and its member
   * targets' information.
   */
  public void initializeBean() {
    enteringMethod("initializeBean");
    Logger logger = getLogger();

    Connection repConn = null;
    try {
      TargetInstance cls = null;

      EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
      repConn = ctx.getConnection();

      // The returned instance can be null when name or type is invalid; the credential block below
      // calls cls.getType() without a null check.
      cls = getTargetFromRepos(repConn);

      // User Credentials
      try {
        // Get the credential service object
        EMSecurityContext.getSecurityContext();
        EMCredentialService crdService = EMSecurityContext.getCredentialService();
        // Credentials are looked up under the bean's own target name but with the type read from
        // the repository instance, so both must refer to the same target.
        EMCredential monCred = crdService.getMonitoringCredential(repConn, getTargetName(), cls.getType(), "CDPAPICreds");
        EMCredentialAttribute attributes[] = monCred.getAttributes().toArray(new EMCredentialAttribute[0]);
        // Each credential attribute becomes a plain target property on the cluster instance, so
        // initializeCrsProperties sees credentials alongside the repository properties.
        for (EMCredentialAttribute attr: attributes)
        {
            TargetProperty credentialAttr = new TargetProperty(attr.getAttributeName(), new String(attr.getAttributeValue()));
            cls.addProperty(credentialAttr);
        }
      }
      catch (EMCredentialException e) {
        logger.severe("Caught EMCredentialException while fetching data from repos.", e);
      }

      // Runs after credentials are added so the properties it reads include them; it is skipped
      // entirely if the repository lookup throws.
      initializeCrsProperties(repConn, cls);
    }
    catch (SQLException ex) {
      logger.severe("Caught SQLException while fetching data from repos.", ex);
    }
    catch (SAXException ex) {
      logger.severe("Caught SAXException while fetching data from repos.", ex);
    }
    finally {
      // Closed on every path, including after a caught exception, so the connection from the
      // execution context is never left open here.
      JDBCUtil.close(repConn);
    }
    exitingMethod("initializeBean");
  }

  /**
   * Update cluster and member targets in the repository. Also remove the member
   * targets from targets table that are marked for delete.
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
    enteringMethod("saveCrsTarget", conn);

    List<CrsMemberTarget> memberBeanList = getMemberTargets();
    // Member removals and updates go in one call on the caller's connection; this method neither
    // commits nor closes it.
    CrsDiscoveryUtil.updateCrsTarget(conn, getTargetInstance(), memberBeanList, getDeletedMemberTargets());
    exitingMethod("saveCrsTarget");
  }

  /**
   * This method collects <i>TargetInstance</i> from repository for given
   * target name and type, and records the member hosts in the bean.
   *
   * @param repConn
   * @return TargetInstance of the selected target
   * @throws SQLException
   * @throws SAXException
   */
  private TargetInstance getTargetFromRepos(Connection repConn)
                                    throws SQLException, SAXException {

    // Get the list of cluster and host target
    enteringMethod("getTargetFromRepos", repConn);
    Logger logger = getLogger();

    TargetInstance cls = null;
    String targetName = getTargetName();
    String targetType = getTargetType();

    // Both name and type must pass the check; otherwise no repository lookup is made and null is
    // returned, which the credential step in initializeBean then dereferences.
    if (!Utils.isValidStringValue(new String[]{targetName, targetType})) {
      if (logger.isFineEnabled()) {
        logger.fine("Invalid targetName or targetType");
      }
    }
    else 
    {
      List<String> memberHost = new ArrayList<String>();

      // get target instance from repository
      cls = MemberRefreshREPUtil.getTargetFromRep(repConn, targetType, targetName);

      // check if it's cluster target or regular RAC/SIU target. If it's cluster
      // target, get all child targets, otherwise
      // put the host target existing in cls itself
      if (CrsDiscoveryUtil.isClusterTarget(targetType)) {
        // Child hosts are collected only for cluster types; a null vector leaves the member host
        // list empty rather than failing.
        Vector hstVec =
          MemberRefreshREPUtil.getChildTargetsFromRep(repConn, "cluster", targetName, false);

        if (hstVec != null) {
          for (int i = 0; i < hstVec.size(); i++) {
            TargetInstance is = (TargetInstance)hstVec.elementAt(i);
            String hst = is.getName();
            memberHost.add(hst);
          }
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

    exitingMethod("getTargetFromRepos");
    return cls;
  }
}
