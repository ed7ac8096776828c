package oracle.sysman.db.discovery.beans.manualadd;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import oracle.sysman.db.discovery.beans.mntrconfig.RacDbMntrConfigBean;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.util.cnst.DiscoveryConstants;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * A single-instance database being added by hand, as the manual-add pages fill it: its
 * properties, its monitoring credentials and the pluggable database selected among its PDBs.
 * RacDbAddBean is its RAC sibling.
 */
public class DbAddBean
{
  private static final Logger m_log = Logger.getLogger(DbAddBean.class);

  private String m_emdUrl;
  private String m_returnUrl;
  private String m_returnId;
  private String m_hostName;
  private String m_targetType;

  private LinkedHashMap<String, TargetEntityProperty> m_dbStaticPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
  private LinkedHashMap<String, TargetEntityProperty> m_mntrCredsMap = new LinkedHashMap<String, TargetEntityProperty>();

  private PDBTargetEntity m_selectedPdb;

  public DbAddBean(String emdUrl, String returnUrl, String returnId, String hostName, String targetType)
  {
    m_emdUrl = emdUrl;
    m_returnUrl = returnUrl;
    m_returnId = returnId;
    m_hostName = hostName;
    m_targetType = targetType;
  }

  /**
   * Starts an empty database: the type's properties, and empty credentials with the normal role.
   */
  public void init()
  {
    m_dbStaticPropertiesMap = RacDbAddBean.typeStaticProperties(m_targetType);
    m_mntrCredsMap = RacDbAddBean.defaultCredentialProperties();
  }

  private String getPropertyValue(String name)
  {
    TargetEntityProperty prop = m_dbStaticPropertiesMap.get(name);
    return prop == null ? null : prop.getPropertyValue();
  }

  public String getEmdUrl()
  {
    return m_emdUrl;
  }

  /** The database's own properties, without the monitoring credentials. */
  public List<TargetEntityProperty> getDbProperties()
  {
    return new ArrayList<TargetEntityProperty>(m_dbStaticPropertiesMap.values());
  }

  public List<TargetEntityProperty> getMntrCredsProperties()
  {
    return new ArrayList<TargetEntityProperty>(m_mntrCredsMap.values());
  }

  public PDBTargetEntity getSelectedPdb()
  {
    return m_selectedPdb;
  }

  public void setSelectedPdb(PDBTargetEntity selectedPdb)
  {
    m_selectedPdb = selectedPdb;
  }

  /**
   * A connect string builder for the database's service (its SID when it has no service name),
   * through its listener and the agent it is added from.
   */
  public DBConnectionStringBuilder getPdbConnStrBuilder()
  {
    String serviceName = getPropertyValue(DiscoveryConstants.SERVICE_NAME_PROP_NAME);
    DBConnectionStringBuilder builder = RacDbMntrConfigBean.connStrBuilder(serviceName,
        getPropertyValue(DiscoveryConstants.MACHINE_NAME_PROP_NAME), getPropertyValue(DiscoveryConstants.PORT_PROP_NAME),
        getPropertyValue(DiscoveryConstants.PROTOCOL_PROP_NAME), m_emdUrl);
    if (!Utils.isValidStringValue(serviceName))
    {
      builder.setServiceName(null);
      builder.setSid(getPropertyValue(DiscoveryConstants.SID_PROP_NAME));
    }
    return builder;
  }

  public String getPdbConnectString()
  {
    try
    {
      return getPdbConnStrBuilder().getConnectDescriptor();
    }
    catch (InvalidArgumentException e)
    {
      m_log.severe("DbAddBean-getPdbConnectString-error", e);
      return null;
    }
  }
}
