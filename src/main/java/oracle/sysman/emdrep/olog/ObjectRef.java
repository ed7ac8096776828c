package oracle.sysman.emdrep.olog;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * A class representing a reference to an object with an optional integer
 * and String detail field.  
 * 
 * The object's GUID is a 32-character hex string call its guid: 
 * 
 * 3425BBCECBEEC5C2A0BCC52527E0B6A8
 * 
 * This may be used to refer to an agent, event, job, job step etc.
 * 
 * In a number of uses we need to refer to an object and an integer or string detail 
 * about that object.  A good example is a job fanout, where the object
 * is the job, and the fanout step with the fanout id is int detail.  
 * 
 * We have a class because our logging solution is happy to take a class
 * so these don't have to created as strings, which would be painful.
 * 
 * Why not just leave it as a string? well what if we want to perform some
 * kind of filter on the object? this provides that option.
 */
public class ObjectRef
{
  String m_guid;
  Long m_intDetail;
  String m_strDetail;
  
  /**
   *  Ref to a target, agent and event system management object.
   * 
   * @param guid The object's uid.
   */
  public ObjectRef( String guid )
  {
    m_guid = guid;
  }
  /**
   * Ref to a target, agent and event system management object and an
   * associated int value.
   * 
   * @param guid
   * @param intDetail
   */
  public ObjectRef( String guid, Long intDetail )
  {
    m_guid = guid;
    m_intDetail = intDetail;
  }

  /**
   * Ref to a target, agent and event system management object and an
   * associated string value.
   * 
   * @param guid
   * @param strDetail
   */
  public ObjectRef( String guid, String strDetail )
  {
    m_guid = guid;
    m_strDetail = strDetail;
  }
  /**
   * Ref to a target, agent and event system management object and both
   * an associated int and Strin value.
   * 
   * @param guid
   * @param intDetail
   * @param strDetail
   */
  public ObjectRef( String guid, Long intDetail, String strDetail )
  {
    m_guid = guid;
    m_intDetail = intDetail;
    m_strDetail = strDetail;
  }

  
  
  /**
   * The object GUID.
   */
  public String getObjectGuid()
  {
    return m_guid;
  }
  
  /**
   * The object int detail, if any.  Null if none. 
   */
  public Long getIntDetail()
  {
    return m_intDetail;
  }
  
  /**
   * The object String detail, if any.  Null if none. 
   */
  public String getStringDetail()
  {
    return m_strDetail;
  }
  
  /**
   * Sets this structure at the position of a prepared statement.
   * 
   * @param stmt the prepared statement to write the struct in.
   * @param pos the location in teh prepared statement to write the struct.
   * @exception SQLException if an error occurs while writing the struct.
   */
  public void setStruct( Connection conn, OraclePreparedStatement stmt, int pos ) throws SQLException
  {
    // Field order must match the attribute order of the GC$LOG_OBJECT type: guid, int detail,
    // string detail.
    JDBCUtil.setStruct( conn, stmt, pos, "GC$LOG_OBJECT", new Object[]{ m_guid, m_intDetail, m_strDetail } );
  }
  
  /**
   * Gets a JDBC representation of this as a structure representing a 
   * repository object.
   * @param conn
   * @return rep
   * @exception SQLException if an error occurs while building this as a struct.
   */
  public STRUCT getStruct( Connection conn ) throws SQLException
  {
    return JDBCUtil.getStruct( conn, "GC$LOG_OBJECT", new Object[]{ m_guid, m_intDetail, m_strDetail } );
  }
  
  @Override
  public String toString()
  {
    // Unset fields print as "null". Example: new ObjectRef("AB", 5L) prints "AB:null" only for the
    // missing string, giving "AB:5:null".
    return "" + m_guid + ":" + m_intDetail + ":" + m_strDetail;
  }
  
  
  
  
}
