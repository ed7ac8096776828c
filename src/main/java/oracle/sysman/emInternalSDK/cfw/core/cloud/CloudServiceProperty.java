/*
 * Carries one setting of a cloud service type. CloudServiceProperties ties each setting the
 * framework reads itself to its property name string. toObject and toStruct convert a repository
 * row of six attributes in a fixed order: id, service type, account, property id, property name
 * and value.
 */
package oracle.sysman.emInternalSDK.cfw.core.cloud;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;

/**
 * A setting of a cloud service type, for all accounts or for one account: its property's id and
 * name and its value. The repository keeps it as a CFW_CLOUD_SERV_PROP_OBJ of these attributes in
 * this order.
 */
public class CloudServiceProperty implements Serializable
{
  /**
   * The settings of the cloud service types that the cloud framework reads itself, by the names
   * of their properties.
   */
  public enum CloudServiceProperties
  {
    /**
     * Each constant is paired with a camel-case property name that differs from the constant's own
     * name. For example, DEFAULT_AGENT_PORT returns "defaultAgentPort" from getPropName.
     */
    DEFAULT_SERVICE_URL("defaultServiceURL"),
    DEFAULT_SERVICE_OWNER("defaultServiceOwner"),
    DEFAULT_SSH_NAMED_CRED("defaultSSHNamedCred"),
    DEFAULT_SSH_ROOT_CRED("defaultSSHRootCred"),
    DEFAULT_PRIV_DEL_SETTING("defaultPrivDelSetting"),
    DEFAULT_AGENT_BASE_DIRECTORY("defaultAgentBaseDirectory"),
    DEFAULT_AGENT_PORT("defaultAgentPort"),
    DEFAULT_AGENT_GTWY_PROXY_PORT("defaultAgentGatewayProxyPort"),
    DEFAULT_AGENT_IMAGE_VERSION("defaultAgentImageVersion"),
    DEFAULT_AGENT_SOFTWARE_STAGE_LOCATION("defaultAgentSoftwareStageLocation"),
    DEFAULT_AGENT_ADDITIONAL_PARAM("defaultAgentAdditionalParam"),
    DEFAULT_PRE_SCRIPT("defaultPreScript"),
    DEFAULT_PRE_SCRIPT_OMS("defaultPreScriptOMS"),
    DEFAULT_PRE_SCRIPT_ROOT("defaultPreScriptRoot"),
    DEFAULT_POST_SCRIPT("defaultPostScript"),
    DEFAULT_POST_SCRIPT_OMS("defaultPostScriptOMS"),
    DEFAULT_POST_SCRIPT_ROOT("defaultPostScriptRoot"),
    DEFAULT_TARGET_PROPS("defaultTargetProps"),
    CUSTOM_PROPERTIES("customProperties"),
    ENABLE_AUTO_DISCOVERY("enableAutoDiscovery"),
    AUTO_DISC_SCHEDULE("autoDiscSchedule"),
    ENABLE_AUTO_CLEANUP("enableAutoCleanup");

    private final String m_propName;

    private CloudServiceProperties(String propName)
    {
      m_propName = propName;
    }

    public String getPropName()
    {
      return m_propName;
    }
  }

  /**
   * The database object type, resolved against the connection every time toStruct runs.
   */
  private static final String STRUCT_TYPE = "CFW_CLOUD_SERV_PROP_OBJ";

  private String m_id;
  private String m_serviceTypeId;
  private String m_accountId;
  private String m_propertyId;
  private String m_propertyName;
  private String m_propertyValue;

  /**
   * The arguments follow the row's attribute order, so they can be passed straight from indexes 0
   * to 5.
   */
  public CloudServiceProperty(String id, String serviceTypeId, String accountId, String propertyId,
                              String propertyName, String propertyValue)
  {
    m_id = id;
    m_serviceTypeId = serviceTypeId;
    m_accountId = accountId;
    m_propertyId = propertyId;
    m_propertyName = propertyName;
    m_propertyValue = propertyValue;
  }

  /**
   * The setting of a repository row.
   */
  public static CloudServiceProperty toObject(STRUCT row) throws SQLException
  {
    Object[] a = row.getAttributes();
    // All six attributes go through CloudGateway.str, so null stays null and any other value
    // becomes its string form.
    return new CloudServiceProperty(CloudGateway.str(a[0]), CloudGateway.str(a[1]),
                                    CloudGateway.str(a[2]), CloudGateway.str(a[3]),
                                    CloudGateway.str(a[4]), CloudGateway.str(a[5]));
  }

  /**
   * The repository row of the setting.
   */
  public static STRUCT toStruct(Connection conn, CloudServiceProperty property) throws SQLException
  {
    // Written in the same order that toObject reads and that the constructor takes its parameters.
    Object[] attributes = new Object[] { property.m_id, property.m_serviceTypeId,
                                         property.m_accountId, property.m_propertyId,
                                         property.m_propertyName, property.m_propertyValue };
    return new STRUCT(StructDescriptor.createDescriptor(STRUCT_TYPE, conn), conn, attributes);
  }

  public String getId()
  {
    return m_id;
  }

  /**
   * Only the id and the value can change after construction; the service type, account, property
   * id and property name stay fixed.
   */
  public void setId(String id)
  {
    m_id = id;
  }

  public String getServiceTypeId()
  {
    return m_serviceTypeId;
  }

  public String getAccountId()
  {
    return m_accountId;
  }

  public String getPropertyId()
  {
    return m_propertyId;
  }

  public String getPropertyName()
  {
    return m_propertyName;
  }

  public String getPropertyValue()
  {
    return m_propertyValue;
  }

  /**
   * Replaces only the field in this object; a stored row changes only when a new STRUCT built by
   * toStruct is written.
   */
  public void setPropertyValue(String propertyValue)
  {
    m_propertyValue = propertyValue;
  }
}
