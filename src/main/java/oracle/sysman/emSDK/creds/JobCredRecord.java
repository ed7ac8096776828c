package oracle.sysman.emSDK.creds;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.util.jdbc.JDBCUtil;

@Deprecated
@DeprecatedSince("12.1.0.1.0")
public class JobCredRecord extends CredRecord implements Cloneable
{
  public String m_targetName = null;

  public String m_targetType = null;

  public String m_containerLocation = null;

  private static final String TYPE_NAME = "MGMT_JOB_CRED_RECORD";

  private static final String ARRAY_TYPE_NAME = "MGMT_JOB_CRED_ARRAY";

  public JobCredRecord()
  {
    /* Initialize member variables */
    m_targetName = null;
    m_targetType = null;
    m_containerLocation = null;
  } /* end of JobCredRecord () */

  /**
   * Copies target name and type but not m_containerLocation, so a record built this way starts
   * with a null container location.
   */
  public JobCredRecord(JobCredRecord p_rec)
  {
    super(p_rec);
    m_targetName = p_rec.m_targetName;
    m_targetType = p_rec.m_targetType;
  } /* end of JobCredRecord (JobCredRecord) */

  public JobCredRecord(String p_targetName, String p_targetType,
      String p_userName, String p_setName, CredRowRecord[] p_values)
  {
    super(p_userName, p_setName, p_values);
    m_targetName = p_targetName;
    m_targetType = p_targetType;
  } /* end of JobCredRecord (String, String, String, String, CredRowRecord[]) */

  @Deprecated
  @DeprecatedSince("11.1.0.0")
  public JobCredRecord(String p_targetName, String p_targetType,
      String p_userName, String p_setName, CredRowRecord[] p_values,
      CredRowRecord[] p_pdpValues) throws CredException
  {
    super(p_userName, p_setName, p_values, p_pdpValues);
    m_targetName = p_targetName;
    m_targetType = p_targetType;
  } /*
     * end of JobCredRecord (String, String, String, String, CredRowRecord[],
     * CredRowRecord[])
     */

  /** Deprecated constructor */
  @Deprecated
  @DeprecatedSince("11.1.0.0")
  public JobCredRecord(String p_targetName, String p_targetType,
      String p_containerLocation, String p_userName, String p_setName,
      CredRowRecord[] p_values)
  {
    // Delegates to the five-argument constructor, then sets the container location that
    // constructor leaves null.
    this(p_targetName, p_targetType, p_userName, p_setName, p_values);
    m_containerLocation = p_containerLocation;
  } /*
     * end of JobCredRecord (String, String, String, String, String,
     * CredRowRecord[])
     */

  /** Deprecated constructor */
  @Deprecated
  @DeprecatedSince("11.1.0.0")
  public JobCredRecord(String p_targetName, String p_targetType,
      String p_containerLocation, String p_userName, String p_setName,
      CredRowRecord[] p_values, CredRowRecord[] p_pdpValues)
      throws CredException
  {
    // Delegates to the six-argument constructor, which may throw CredException from the base class
    // before the container location is set.
    this(p_targetName, p_targetType, p_userName, p_setName, p_values,
        p_pdpValues);
    m_containerLocation = p_containerLocation;
  } /*
     * end of JobCredRecord (String, String, String, String, String,
     * CredRowRecord[], CredRowRecord[])
     */

  public String getTargetName()
  {
    return m_targetName;
  } /* end of getTargetName () */

  public void setTargetName(String p_targetName)
  {
    m_targetName = p_targetName;
  } /* end of setTargetName (String) */

  public String getTargetType()
  {
    return m_targetType;
  } /* end of getTargetType () */

  public void setTargetType(String p_targetType)
  {
    m_targetType = p_targetType;
  } /* end of setTargetType (String) */

  /** Getter for m_containerLocation */
  @Deprecated
  @DeprecatedSince("11.1.0.0")
  public String getContainerLocation()
  {
    return m_containerLocation;
  } /* end of getContainerLocation () */

  /** Setter for m_containerLocation */
  @Deprecated
  @DeprecatedSince("11.1.0.0")
  public void setContainerLocation(String p_containerLocation)
  {
    m_containerLocation = p_containerLocation;
  } /* end of setContainerLocation (String) */

  @Deprecated
  @DeprecatedSince("11.1.0.0")
  static String getType()
  {
    return TYPE_NAME;
  } /* end of getType () */

  @Deprecated
  @DeprecatedSince("11.1.0.0")
  static String getArrayType()
  {
    return ARRAY_TYPE_NAME;
  } /* end of getArrayType () */

  @Deprecated
  @DeprecatedSince("11.1.0.0")
  @Override
  public STRUCT toSTRUCT(Connection p_conn) throws SQLException
  {
    // The attribute order must match the database type named by getType(): target name, target
    // type, container location, then the base record as a nested struct.
    Object[] eles = new Object[4];
    eles[0] = m_targetName;
    eles[1] = m_targetType;
    eles[2] = m_containerLocation;
    // The base class builds its own struct first; that struct becomes the fourth attribute of this
    // one.
    eles[3] = super.toSTRUCT(p_conn);
    STRUCT s = JDBCUtil.getStruct(p_conn, getType(), eles);
    return s;
  } /* end of toSTRUCT (Connection) */

  @Deprecated
  @DeprecatedSince("11.1.0.0")
  public static void bindArray(Connection p_conn, OracleCallableStatement p_st,
      int p_pos, JobCredRecord[] p_rows) throws SQLException
  {
    // Binds the rows using the array type returned by getArrayType().
    bindArray(p_conn, p_st, p_pos, JobCredRecord.getArrayType(), p_rows);
  } /* end of bindArray (Connection, OracleCallableStatement, int, JobCredRecord[]) */

  @Override
  @Deprecated
  @DeprecatedSince("11.1.0.0")
  public Object clone()
  {
    // If super.clone() throws CloneNotSupportedException it is swallowed and null is returned. The
    // clone is shallow, so the fields are shared with the original.
    JobCredRecord rec = null;
    try
    {
      rec = (JobCredRecord) super.clone();
    }
    catch (CloneNotSupportedException exp)
    {
    }
    return rec;
  } /* end of clone () */
} /* end of JobCredRecord */
