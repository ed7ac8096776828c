/*
 * Holds one archival backup: its name, status, SCN, keep tag and three timestamps. The class has
 * only the implicit no-argument constructor and is filled through setters, so each field stays
 * null until set.
 */
package oracle.sysman.am.br.pojo.dao.entity;

import java.sql.Timestamp;

public class ProtectedDatabaseArchivalBackupEntityRow
{

  public void setName( String name ) {
    m_name = name;
  }

  public String getName() {
    return m_name;
  }

  public void setStatus( String sts ) {
    m_status = sts;
  }

  public String getStatus() {
    return m_status;
  }
  
  /**
   * The SCN is kept as a String, so no numeric range or format check happens here; ordering two
   * SCNs needs a numeric conversion first.
   */
  public void setScn( String scn ) {
    m_scn = scn;
  }

  public String getScn() {
    return m_scn;
  }

  public void setKeepbkpTag( String tag ) {
    m_keepbkpTag = tag;
  }

  public String getKeepbkpTag() {
    return m_keepbkpTag;
  }

  /**
   * Stores the Timestamp reference itself; the three time fields are independent and nothing
   * enforces an order among them.
   */
  public void setKeepbkpToTime( Timestamp timestamp ) {
    m_keepbkpToTime = timestamp;
  }

  public Timestamp getKeepbkpToTime() {
    return m_keepbkpToTime;
  }

  public void setKeepUntil( Timestamp timestamp ) {
    m_keepUntil = timestamp;
  }

  public Timestamp getKeepUntil() {
    return m_keepUntil;
  }
  
  public void setCreationTime( Timestamp timestamp ) {
    m_creationTime = timestamp;
  }

  public Timestamp getCreationTime() {
    return m_creationTime;
  }

  private String    m_name;
  private String    m_status;
  private String    m_scn;
  private String    m_keepbkpTag;
  private Timestamp m_keepbkpToTime;
  private Timestamp m_keepUntil;
  private Timestamp m_creationTime;
}
