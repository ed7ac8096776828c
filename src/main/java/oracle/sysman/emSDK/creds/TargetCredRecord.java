/*
 * Credential record tied to a target name and type. It converts itself into a database object and
 * can bind arrays of itself to a callable statement. toSTRUCT wraps the base CredRecord's own
 * object, so the result nests the generic credential fields inside the target fields.
 */
package oracle.sysman.emSDK.creds;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.util.jdbc.JDBCUtil;

@Deprecated
@DeprecatedSince("11.1.0.0")
public class TargetCredRecord extends CredRecord
{
  public String m_targetName;

  public String m_targetType;

  public TargetCredRecord(String p_targetName, String p_targetType, String p_userName,
      String p_setName, CredRowRecord[] p_values)
  {
    super(p_userName, p_setName, p_values);
    m_targetName = p_targetName;
    m_targetType = p_targetType;
  } /* end of TargetCredRecord (String, String, String, String, CredRowRecord[]) */

  /**
   * Passes the PDP rows to the CredRecord constructor, which declares CredException.
   */
  public TargetCredRecord(String p_targetName, String p_targetType, String p_userName,
      String p_setName, CredRowRecord[] p_values, CredRowRecord[] p_pdpValues)
      throws CredException
  {
    super(p_userName, p_setName, p_values, p_pdpValues);
    m_targetName = p_targetName;
    m_targetType = p_targetType;
  } /* end of TargetCredRecord (String, String, String, String, CredRowRecord[], CredRowRecord[]) */

  static String getType()
  {
    String TYPE_NAME = "MGMT_TARGET_CRED_RECORD";
    return TYPE_NAME;
  } /* end of getType () */

  static String getArrayType()
  {
    String TYPE_NAME = "MGMT_TARGET_CRED_ARRAY";
    return TYPE_NAME;
  } /* end of getArrayType () */

  @Override
  public STRUCT toSTRUCT(Connection p_conn) throws SQLException
  {
    // The element order must match the attribute order of the MGMT_TARGET_CRED_RECORD type: name,
    // type, then the nested base object.
    Object[] eles = new Object[3];
    eles[0] = m_targetName;
    eles[1] = m_targetType;
    eles[2] = super.toSTRUCT(p_conn);
    STRUCT s = JDBCUtil.getStruct(p_conn, getType(), eles);
    return s;
  } /* end of toSTRUCT (Connection) */

  static void bindArray(Connection p_conn, OracleCallableStatement p_st, int p_pos,
      TargetCredRecord[] p_rows) throws SQLException
  {
    // Delegates to the inherited bindArray, with MGMT_TARGET_CRED_ARRAY as the collection type
    // name.
    bindArray(p_conn, p_st, p_pos, getArrayType(), p_rows);
  } /* end of bindArray (Connection, OracleCallableStatement, int, TargetCredRecord[]) */
}
