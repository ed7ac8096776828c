/*
 * Holds one selectable target row as a mutable bean: identity, type and display names, host, agent
 * URL, time zone and status, plus platform, OS, agent version, Oracle home and IP address details.
 * TargetSelDAO builds each instance with the no-argument constructor and fills it through the
 * setters, choosing the setter by result-set column name, then collects the beans into its result
 * list. The package-private constructors fill the fields in one call, and the shorter one leaves
 * the seven extra fields null. Every accessor reads or writes exactly one field, with no checks.
 */
package oracle.sysman.emInternalSDK.core.provcommon.targetsel.bean;

public class TargetData
{
  private String m_tgtGUID;
  private String m_tgtType;
  private String m_tgtTypeDispName;
  private String m_tgtName;
  private String m_tgtDispName;
  private String m_hostName;
  private String m_emdURL;
  private String m_tzReg;
  /**
   * Stays 0 until set; the DAO fills it by parsing the cur_status column, which the host query in
   * executeAllQuery defaults to 6 when no availability row joins.
   */
  private int    m_currStatus;
  
  //Additional columns required for Supplied target querying.
  private String m_tgtVersion;
  private String m_tgtPlatform;
  private String m_tgtPlatformId;
  private String m_osVendor;
  private String m_osVersion;
   
  //Additional columns required for normal case also.
  private String m_agentVersion;
  
  //Oracle Home for db targets
  private String oracleHome;
  
  //IPAddress for the host.
  private String ipAddress;

  /**
   * Leaves every String null and the status 0; the DAO relies on this and sets only the columns
   * its query actually returns.
   */
  public TargetData()
  {
  }

  /**
   * For rows without the supplied-target columns; no constructor sets the IP address, so it stays
   * null until setIpAddress is called.
   */
  TargetData (
                String guid,
                String tgtType,
                String tgtTypeDispName,
                String tgtName,
                String tgtDispName,
                String hostName,
                String emdURL,
                String tzReg,
                int    currStatus 
             )
  {
      // The seven nulls line up, in order, with tgtVersion through oracleHome in the full
      // constructor's parameter list.
      this(
                guid,
                tgtType,
                tgtTypeDispName,
                tgtName,
                tgtDispName,
                hostName,
                emdURL,
                tzReg,
                currStatus ,
                null,
                null,
                null,
                null,
                null,
                null,
                null
      );
  }
    
    
  TargetData (
    String guid, 
    String tgtType, 
    String tgtTypeDispName, 
    String tgtName, 
    String tgtDispName, 
    String hostName, 
    String emdURL, 
    String tzReg, 
    int    currStatus ,
    //Additional information required for supplied target querying.
    String tgtVersion,
    String tgtPlatform,
    String tgtPlatformId,
    String osVendor,
    String osVersion,
    String agentVersion,
    String oracleHome
  )
{
  m_tgtGUID = guid;
  m_tgtType = tgtType;
  m_tgtTypeDispName = tgtTypeDispName;
  m_tgtName = tgtName;
  m_tgtDispName = tgtDispName;
  m_hostName = hostName;
  m_emdURL = emdURL;
  m_tzReg = tzReg;
  m_currStatus = currStatus;
  
  m_tgtVersion = tgtVersion;
  m_tgtPlatform = tgtPlatform;
  m_tgtPlatformId = tgtPlatformId;
  m_osVendor = osVendor;
  m_osVersion = osVersion;
  //Additional columns required for normal case also.
  m_agentVersion = agentVersion;
  
  this.oracleHome = oracleHome;
}
  
  
  
  public void setGUID( String GUID )
    {
        m_tgtGUID = GUID;
    }
    
    /**
     * executeAllQuery keys its result map on this value and keeps only the first row it reads for
     * each GUID, so rows sharing a GUID collapse into one bean.
     */
    public String getGUID( )
    {
        return m_tgtGUID;
    }
    
    public void setType( String tgtType )
    {
        m_tgtType = tgtType;
    }
    
    public String getType( )
    {
        return m_tgtType;
    }
    
    public void setTypeDispName( String tgtDisplayName )
    {
        m_tgtTypeDispName = tgtDisplayName;
    }
    
    public String getTypeDispName( )
    {
        return m_tgtTypeDispName;
    }
    
    public void setName( String tgtName )
    {
        m_tgtName = tgtName;
    }
    
    public String getName( )
    {
        return m_tgtName;
    }

    public void setTgtDispName( String tgtDispName )
    {
        m_tgtDispName = tgtDispName;
    }
    
    public String getTgtDispName( )
    {
        return m_tgtDispName;
    }

    public void setHostName( String HostName )
    {
        m_hostName = HostName;
    }
    
    public String getHostName( )
    {
        return m_hostName;
    }
    
    public void setEmdURL( String emdURL )
    {
        m_emdURL = emdURL;
    }
    
    public String getEmdURL( )
    {
        return m_emdURL;
    }
    
    public void setTimezoneRegion( String tzReg )
    {
        m_tzReg = tzReg;
    }
    
    public String getTimezoneRegion( )
    {
        return m_tzReg;
    }
    /**
     * Takes the value the DAO gets from Integer.parseInt on the cur_status column string.
     */
    public void setCurrStatus( int Status )
    {
        m_currStatus = Status;
    }
    
    public int getCurrStatus( )
    {
        return m_currStatus;
    }      

    public String getAgentVersion() {
      return m_agentVersion;
    }

    public void setAgentVersion(String agentVersion) {
      m_agentVersion = agentVersion;
    }

    public String getTgtPlatform() {
      return m_tgtPlatform;
    }

    public void setTgtPlatform(String tgtPlatform) {
      m_tgtPlatform = tgtPlatform;
    }

    public String getTgtPlatformId() {
      return m_tgtPlatformId;
    }

    public void setTgtPlatformId(String tgtPlatformId) {
      m_tgtPlatformId = tgtPlatformId;
    }

    public String getTgtOSVersion() {
      return m_osVersion;
    }

    /**
     * The parameter shadows the field, so the this. qualifier is what makes the assignment reach
     * the field; without it the field would stay unchanged.
     */
    public void setTgtOSVersion(String m_osVersion) {
      this.m_osVersion = m_osVersion;
    }

    public String getTgtOSVendor() {
      return m_osVendor;
    }

    /**
     * Same shadowing as setTgtOSVersion: this. is required for the vendor field to be written.
     */
    public void setTgtOSVendor(String m_osVendor) {
      this.m_osVendor = m_osVendor;
    }

    public String getTgtVersion() {
      return m_tgtVersion;
    }

    public void setTgtVersion(String tgtVersion) {
      this.m_tgtVersion = tgtVersion;
    }
    
    /**
     * The DAO sets this from any result column named property_value, matched without regard to
     * case.
     */
    public String getOracleHome(){
	return oracleHome;
    }
    
    public void setOracleHome(String oracleHome){
	this.oracleHome = oracleHome;
    }
    
    public void setIpAddress(String ipAddress){
	this.ipAddress = ipAddress;
    }
    
    public String getIpAddress(){
	return this.ipAddress;
    }
}
