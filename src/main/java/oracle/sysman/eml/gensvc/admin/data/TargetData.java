package oracle.sysman.eml.gensvc.admin.data;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.core.util.jdk.Version;
import oracle.sysman.eml.gensvc.GenSvcException;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * This is the base class for all components which represents
 * target name, target type and version number of that particular instances.
 */

public class TargetData implements Validatable
{
  private static final Category m_log = Category.getInstance("oms.core.gensvc.admin");

  private String targetName;
  private String targetType;
  private Version typeMetaVer;

  /**
   * Starts as an empty string rather than null; name and type have no such default.
   */
  private String timeZone = "";

  /**
   *  Creates a target with empty name and type.
   */
  public TargetData()
  {
    // Name and type start as empty strings, so a freshly built object passes the null checks in
    // validate.
    this("", "");
  }

  /**
   * The name and type of this target object.
   *
   * @param name String
   * @param type String
   */
  public TargetData(String name, String type)
  {
    this.targetName = name;
    this.targetType = type;
  }

  /**
   * Return the name of this target object.
   *
   * @return String.
   */

  public String getTargetName()
  {
    return targetName;
  }

  /**
   * The name of this target object.
   *
   * @param name String
   */
  public void setTargetName(String name)
  {
    this.targetName = name;
  }

  /**
   * The type of this target object.
   *
   * @return String.
   */
  public String getTargetType()
  {
    return targetType;
  }

  /**
   * The type metadata version of this target object.
   *
   * @return Version.
   */
  public Version getTypeMetaVer()
  {
    return typeMetaVer;
  }

  /**
   * The type of this target object.
   *
   * @param type String
   */
  public void setTargetType(String type)
  {
    this.targetType = type;
  }

  /**
   * Return the timeZone of this target object.
   *
   * @return String.
   */
  public String getTimeZone()
  {
    return timeZone;
  }

  /**
   * The timeZone of this target object.
   *
   * @param timeZone String
   */
  public void setTimeZone(String timeZone)
  {
    this.timeZone = timeZone;
  }

  /**
   * The type metadata version of this target object.
   *
   * @param typeMetaVer Version
   */
  public void setTypeMetaVer(Version typeMetaVer)
  {
    this.typeMetaVer = typeMetaVer;
  }

  /**
   * Reads the target's version from the DB and sets the typeMetaVer field.
   * 
   * @param conn
   */
  public void populateTypeMetaVer(OracleConnection conn)
  {
    // Use Static method
    typeMetaVer = readTypeMetaVer(targetName, targetType, conn);
  }

  /**
   * Validates the data.
   *
   * @exception GenSvcException
   */
  public void validate() throws GenSvcException
  {
    if (null == targetName)
    {
      throw new GenSvcException(2);
    }

    if (null == targetType)
    {
      throw new GenSvcException(3);
    }

    // Names longer than 256 characters are rejected with code 44; 256 characters is still allowed.
    if (targetName.length() > 256)
    {
      throw new GenSvcException(44);
    }
  }

  /**
   * Return the max type metadata version of the target type.
   * 
   * @param targetType
   * @param conn
   * 
   * @return version
   */
  public static Version readMaxTypeMetaVer(String targetType, OracleConnection conn)
  {
    // Missing input returns null instead of throwing, the same result as a missing row or a
    // database error.
    if (targetType == null || conn == null)
      return null;

    // Retrieve the max version number 
    final String GET_VERSION = 
      "SELECT max_type_meta_ver " + 
      "FROM mgmt_target_types " +
      "WHERE target_type = ?";

    OracleCallableStatement stmt = null;
    ResultSet cursor = null;

    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(GET_VERSION);
      stmt.clearParameters();

      int iBind = 1;
      stmt.setString(iBind++, targetType);

      cursor = stmt.executeQuery();

      if (cursor != null && cursor.next())
      {
        String v = cursor.getString(1);
        return new Version(v);
      }

    }
    catch (SQLException ex)
    {
      if (m_log.isDebugEnabled())
      {
        m_log.debug(ex);
      }
      // Database errors are only logged, and only at debug level, so to callers they look the same
      // as a missing row.
      return null;
    }
    finally
    {
      JDBCUtil.close(stmt, cursor);
    }
    
    return null;
  }

  /**
   * Return the target object version.
   * 
   * @param targetName
   * @param targetType
   * @param conn
   * 
   * @return version
   */
  public static Version readTypeMetaVer(String targetName, String targetType, OracleConnection conn)
  {
    if (targetName == null || targetType == null || conn == null)
      return null;

    // Retrieve the target's type metadata version 
    final String GET_VERSION = 
      "SELECT type_meta_ver " + 
      "FROM mgmt_targets " +
      "WHERE target_name = ? AND target_type = ?";

    OracleCallableStatement stmt = null;
    ResultSet cursor = null;

    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(GET_VERSION);
      stmt.clearParameters();

      int iBind = 1;
      stmt.setString(iBind++, targetName);
      stmt.setString(iBind++, targetType);

      cursor = stmt.executeQuery();

      if (cursor != null && cursor.next())
      {
        String v = cursor.getString(1);
        return new Version(v);
      }

    }
    catch (SQLException ex)
    {
      if (m_log.isDebugEnabled())
      {
        m_log.debug(ex);
      }
      return null;
    }
    finally
    {
      JDBCUtil.close(stmt, cursor);
    }

    return null;
  }
  
  /**
   * Override of the the equals function so that other routines can compare objects.
   * 
   * @param obj The object to compare to.
   */
  
  public boolean equals(Object obj)
  {
    if (this == obj)
      return Boolean.TRUE;

    boolean result = Boolean.FALSE;
    if (obj instanceof TargetData)
    {
      TargetData that = (TargetData)obj;
      
      // Throws NullPointerException if this object's name or type is null, for example after
      // setTargetName(null).
      if (this.getTargetName().equals(that.getTargetName()) &&
          this.getTargetType().equals(that.getTargetType()))
        result = Boolean.TRUE;
    }

    return result;
  }

  // The hashcode is the sum of the hashcodes of the target name
  // and the target type, matching equals.
  public int hashCode()
  {
    // Uses the same two fields as equals, so equal objects always get equal hash codes; a null
    // name or type throws here as well.
    return this.getTargetName().hashCode() + this.getTargetType().hashCode();
  }
}
