/*
 * Converts an agent gateway record to and from its repository row. toObject reads the nine
 * attributes of a CFW_CLOUD_GTWY_OBJ by position, and toStruct writes them back in the same order.
 * The constructor's parameter order, both arrays and the database type must therefore change
 * together. The helper str turns each text attribute into a String, and the other cloud row
 * classes use it the same way.
 */
package oracle.sysman.emInternalSDK.cfw.core.cloud;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;

/**
 * An agent through which the cloud framework reaches the services of a public cloud, for a cloud
 * account and service type, with whether it is in use and who made and changed it and when. The
 * repository keeps it as a CFW_CLOUD_GTWY_OBJ of these attributes in this order.
 */
public class CloudGateway implements Serializable
{
  /**
   * The database object type, looked up on the given connection each time a row is written.
   */
  private static final String STRUCT_TYPE = "CFW_CLOUD_GTWY_OBJ";

  private String m_id;
  private String m_agentTargetGuid;
  private String m_serviceTypeId;
  private String m_accountId;
  /**
   * The enabled flag is held as a string, exactly as the row gives it.
   */
  private String m_enabled;
  private String m_createdBy;
  private Timestamp m_createdDate;
  private String m_lastModifiedBy;
  private Timestamp m_lastModifiedDate;

  public CloudGateway(String id, String agentTargetGuid, String serviceTypeId, String accountId,
                      String enabled, String createdBy, Timestamp createdDate,
                      String lastModifiedBy, Timestamp lastModifiedDate)
  {
    m_id = id;
    m_agentTargetGuid = agentTargetGuid;
    m_serviceTypeId = serviceTypeId;
    m_accountId = accountId;
    m_enabled = enabled;
    m_createdBy = createdBy;
    m_createdDate = createdDate;
    m_lastModifiedBy = lastModifiedBy;
    m_lastModifiedDate = lastModifiedDate;
  }

  /**
   * The gateway of a repository row.
   */
  public static CloudGateway toObject(STRUCT row) throws SQLException
  {
    // Indexes 6 and 8 are cast to Timestamp, so a row holding another type there fails with
    // ClassCastException. The other seven attributes pass through str.
    Object[] a = row.getAttributes();
    return new CloudGateway(str(a[0]), str(a[1]), str(a[2]), str(a[3]), str(a[4]), str(a[5]),
                            (Timestamp) a[6], str(a[7]), (Timestamp) a[8]);
  }

  /**
   * The repository row of the gateway.
   */
  public static STRUCT toStruct(Connection conn, CloudGateway gateway) throws SQLException
  {
    Object[] attributes = new Object[] { gateway.m_id, gateway.m_agentTargetGuid,
                                         gateway.m_serviceTypeId, gateway.m_accountId,
                                         gateway.m_enabled, gateway.m_createdBy,
                                         gateway.m_createdDate, gateway.m_lastModifiedBy,
                                         gateway.m_lastModifiedDate };
    // Builds the descriptor of STRUCT_TYPE from the connection and fills it with the attributes in
    // the order toObject reads them.
    return new STRUCT(StructDescriptor.createDescriptor(STRUCT_TYPE, conn), conn, attributes);
  }

  /**
   * Null stays null, and any other value becomes its toString, so a number such as 42 becomes
   * "42".
   */
  static String str(Object value)
  {
    return (value == null) ? null : value.toString();
  }

  public String getId()
  {
    return m_id;
  }

  public String getAgentTargetGuid()
  {
    return m_agentTargetGuid;
  }

  public String getServiceTypeId()
  {
    return m_serviceTypeId;
  }

  public String getAccountId()
  {
    return m_accountId;
  }

  public String getEnabled()
  {
    return m_enabled;
  }

  public String getCreatedBy()
  {
    return m_createdBy;
  }

  /**
   * Only the audit fields have setters; the id, agent, service type, account and enabled flag are
   * fixed at construction.
   */
  public void setCreatedBy(String createdBy)
  {
    m_createdBy = createdBy;
  }

  public Timestamp getCreatedDate()
  {
    return m_createdDate;
  }

  public void setCreatedDate(Timestamp createdDate)
  {
    m_createdDate = createdDate;
  }

  public String getLastModifiedBy()
  {
    return m_lastModifiedBy;
  }

  public void setLastModifiedBy(String lastModifiedBy)
  {
    m_lastModifiedBy = lastModifiedBy;
  }

  public Timestamp getLastModifiedDate()
  {
    return m_lastModifiedDate;
  }

  public void setLastModifiedDate(Timestamp lastModifiedDate)
  {
    m_lastModifiedDate = lastModifiedDate;
  }
}
