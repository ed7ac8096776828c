package oracle.sysman.db.discovery.beans.crsdiscovery;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.target.DuplicateEntityException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

import org.xml.sax.SAXException;

/**
 * Manual add of a cluster or a high availability service (has) target: nothing is discovered;
 * the host that the page was opened on is the first member, and the target's name and properties
 * are those the user enters. The save adds the target with its members.
 */
public class CrsManualAddBean extends CrsDiscoveryBean
{
  private String m_hostName;

  /**
   * Creates a bean that adds a target of the type, monitored by the agent of the host.
   */
  public CrsManualAddBean(String hostName, String emdUrl, String targetType)
  {
    super(CrsManualAddBean.class);
    m_hostName = hostName;
    setTargetType(targetType);
  }

  /**
   * The host is the only member to start with; the user adds the others.
   */
  @Override
  public void initializeBean()
  {
    enteringMethod("initializeBean", m_hostName);
    List<String> memberHosts = new ArrayList<String>();
    memberHosts.add(m_hostName);
    setMemberHost(memberHosts);
    setMemberTargets(new ArrayList<CrsMemberTarget>());
    addCrsMemberTarget(m_hostName);
    exitingMethod("initializeBean");
  }

  /**
   * Adds the target under the name the user gave it, with its global properties and members.
   */
  @Override
  public void saveCrsTarget(Connection reposConn) throws SAXException, SQLException, InvalidEntityException,
                                                          InvalidPropertyException, InsufficientPrivilegesException,
                                                          DuplicateEntityException, EntityException,
                                                          EMPluginDeploymentException
  {
    enteringMethod("saveCrsTarget", reposConn);
    TargetInstance tgtInstance = getTargetInstance();
    addGlobalTargetProperties(tgtInstance);
    CrsDiscoveryUtil.saveCrsTarget(reposConn, tgtInstance, getMemberTargets(), getTargetName());
    exitingMethod("saveCrsTarget");
  }
}
