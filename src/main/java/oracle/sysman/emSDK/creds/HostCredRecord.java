package oracle.sysman.emSDK.creds;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * This class maintains credential records for a Host target. It provides methods for
 * Host related credential records.
 * <p>
 * <B>This class is deprecated and planned to be removed in a later release. Please use
 * {@link oracle.sysman.emSDK.agent.creds.HostCredRecord HostCredRecord} in {@code oracle.sysman.emSDK.agent.creds} package instead.</B>
 * 
 * <p>
 * @see oracle.sysman.emSDK.agent.creds.HostCredRecord HostCredRecord
 * @see CredRecord
 */
@Deprecated
@DeprecatedSince("11.1.0.0")
public class HostCredRecord extends CredRecord
{
  public String m_hostName;
  public String m_targetType;

  /**
  * Creates a HostCredRecord with given Host related values.
  */
  public HostCredRecord(String hostName,
                        String targetType,
                        String userName,
                        String setName,
                        CredRowRecord[] values)
  {
    super(userName, setName, values);
    m_hostName = hostName;
    m_targetType = targetType;
  }

  /**
  * Creates a HostCredRecord with given Host related values with run as  values
  *as the extra parameter
  */
  public HostCredRecord(String hostName,
                        String targetType,
                        String userName,
                        String setName,
                        CredRowRecord[] values,
                        CredRowRecord[] pdpValues) throws CredException
  {
    super(userName, setName, values,pdpValues);
    m_hostName = hostName;
    m_targetType = targetType;
  }

  /**
   * Database object type name for host credential records; it must match the record type in the
   * repository.
   */
  static String getType()
  {
    final String TYPE_NAME = "MGMT_HOST_CRED_RECORD";
    return TYPE_NAME;
  }

  static String getArrayType()
  {
    final String TYPE_NAME = "MGMT_HOST_CRED_ARRAY";
    return TYPE_NAME;
  }

  public STRUCT toSTRUCT(Connection conn) throws SQLException
  {
    // Order matters: host name, then target type, then the nested base record, matching the
    // attribute order of the record type.
    Object[] elements = new Object[3];
    elements[0] = m_hostName;
    elements[1] = m_targetType;
    elements[2] = super.toSTRUCT(conn);
    return JDBCUtil.getStruct(conn, getType(), elements);
  }

  static void bindArray(Connection conn,
                      OracleCallableStatement stmt,
                      int pos,
                      HostCredRecord[] rows) throws SQLException

{
  // Binds the records as an array of the repository host array type at the given parameter
  // position.
  CredRecord.bindArray(conn, stmt, pos, getArrayType(), rows);
}

}
