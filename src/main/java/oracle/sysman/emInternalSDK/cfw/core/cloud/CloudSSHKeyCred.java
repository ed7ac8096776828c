package oracle.sysman.emInternalSDK.cfw.core.cloud;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;

/**
 * A named credential with an SSH key through which the cloud framework signs in on the hosts of
 * the services of a public cloud, with who made and changed it and when. The repository keeps it
 * as a CFW_CLOUD_SSH_CRED_OBJ of these attributes in this order.
 */
public class CloudSSHKeyCred implements Serializable
{
  private static final String STRUCT_TYPE = "CFW_CLOUD_SSH_CRED_OBJ";

  private String m_id;
  private String m_credentialGuid;
  private String m_credentialType;
  private String m_createdBy;
  private Timestamp m_createdDate;
  private String m_lastModifiedBy;
  private Timestamp m_lastModifiedDate;

  public CloudSSHKeyCred(String id, String credentialGuid, String credentialType, String createdBy,
                         Timestamp createdDate, String lastModifiedBy, Timestamp lastModifiedDate)
  {
    m_id = id;
    m_credentialGuid = credentialGuid;
    m_credentialType = credentialType;
    m_createdBy = createdBy;
    m_createdDate = createdDate;
    m_lastModifiedBy = lastModifiedBy;
    m_lastModifiedDate = lastModifiedDate;
  }

  /**
   * The credential of a repository row.
   */
  public static CloudSSHKeyCred toObject(STRUCT row) throws SQLException
  {
    Object[] a = row.getAttributes();
    return new CloudSSHKeyCred(CloudGateway.str(a[0]), CloudGateway.str(a[1]), CloudGateway.str(a[2]),
                               CloudGateway.str(a[3]), (Timestamp) a[4], CloudGateway.str(a[5]),
                               (Timestamp) a[6]);
  }

  /**
   * The repository row of the credential.
   */
  public static STRUCT toStruct(Connection conn, CloudSSHKeyCred cred) throws SQLException
  {
    Object[] attributes = new Object[] { cred.m_id, cred.m_credentialGuid, cred.m_credentialType,
                                         cred.m_createdBy, cred.m_createdDate,
                                         cred.m_lastModifiedBy, cred.m_lastModifiedDate };
    return new STRUCT(StructDescriptor.createDescriptor(STRUCT_TYPE, conn), conn, attributes);
  }

  public String getId()
  {
    return m_id;
  }

  public String getCredentialGuid()
  {
    return m_credentialGuid;
  }

  public String getCredentialType()
  {
    return m_credentialType;
  }

  public String getCreatedBy()
  {
    return m_createdBy;
  }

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
