package oracle.sysman.emSDK.creds;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * <B>This class is deprecated and planned to be removed in a later release. Please use
 * {@link oracle.sysman.emSDK.agent.creds.EnterpriseCredRecord EnterpriseCredRecord} in {@code oracle.sysman.emSDK.agent.creds} package instead.</B>
 * 
 * <p>
 * @see oracle.sysman.emSDK.agent.creds.EnterpriseCredRecord EnterpriseCredRecord
 */
@Deprecated
@DeprecatedSince("11.1.0.0")
public class EnterpriseCredRecord extends CredRecord
{
  public String m_targetType;

  /**
  * Creates an EnterpriseCredRecord with the given target type and credential values.
  */
  public EnterpriseCredRecord(String targetType,
                              String userName,
                              String setName,
                              CredRowRecord[] values)
  {
    super(userName, setName, values);
    m_targetType = targetType;
  }

  /**
  * Creates an EnterpriseCredRecord with the given target type and credential values with run as values
  *as the extra parameter
  */
  public EnterpriseCredRecord(String targetType,
                              String userName,
                              String setName,
                              CredRowRecord[] values,
                              CredRowRecord[] pdpValues) throws CredException
  {
    super(userName, setName, values,pdpValues);
    m_targetType = targetType;
  }

  /**
   * Database object type name used when building the STRUCT; it must match the record type in the
   * repository.
   */
  static String getType()
  {
    final String TYPE_NAME = "MGMT_ENTERPRISE_CRED_RECORD";
    return TYPE_NAME;
  }

  static String getArrayType()
  {
    final String TYPE_NAME = "MGMT_ENTERPRISE_CRED_ARRAY";
    return TYPE_NAME;
  }

  public STRUCT toSTRUCT(Connection conn) throws SQLException
  {
    // Order matters: target type first, then the base credential record as a nested STRUCT,
    // matching the attribute order of the record type.
    Object[] elements = new Object[2];
    elements[0] = m_targetType;
    elements[1] = super.toSTRUCT(conn);
    return JDBCUtil.getStruct(conn, getType(), elements);
  }
  
  static void bindArray(Connection conn,
                      OracleCallableStatement stmt,
                      int pos,
                      EnterpriseCredRecord[] rows) throws SQLException

{
  // Binds the records as an array of the repository array type at the given parameter position.
  CredRecord.bindArray(conn, stmt, pos, getArrayType(), rows);
}

}
