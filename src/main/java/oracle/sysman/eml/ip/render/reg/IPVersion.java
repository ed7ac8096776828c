package oracle.sysman.eml.ip.render.reg;

import java.sql.Timestamp;

/**
 * storage place for a version
 *
 */
public class IPVersion
{
  //
  // constructors
  //

  /**
  * constructor.
  */
  public IPVersion()
  {
  }

  //
  // accessor methods
  //

  /**
  * set Version ID accessor method
  */
  public void setVersionID( String id )
  {
    m_versionID = id;
  }

  /**
  * set Timestamp UTC accessor method
  */
  public void setTimestampUTC( Timestamp timestamp )
  {
    // Stored as given; no time zone conversion is done here.
    m_timestamp_utc = timestamp;
  }

  /**
  * set OMS Timezone accessor method
  */
  public void setOMSTimezone( String timezone )
  {
    m_omsTimezone = timezone;
  }

  /**
  * getVersionID
  */
  public String getVersionID()
  {
    return m_versionID;
  }

  /**
  * getTimestampUTC
  */
  public Timestamp getTimestampUTC()
  {
    return m_timestamp_utc;
  }

  /**
  * getOMSTimezone 
  */
  public String getOMSTimezone()
  {
    return m_omsTimezone;
  }

  //
  // instance variables
  //

  String m_versionID = null;
  Timestamp m_timestamp_utc = null;
  String m_omsTimezone = null;

}
