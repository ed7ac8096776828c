package oracle.sysman.emSDK.core.target;

import oracle.sysman.emSDK.agent.TargetIDAttrs;

/**
 * Target identifier
 * @TargetEntity
 */
public class TargetIdentifier extends TargetIDAttrs {

	/**
	 * Attribute names looked up in the identifier string handed to TargetIDAttrs; they must match
	 * the keys written by whatever builds that string.
	 */
	private static final String ORG_ID="ORG_ID";
	private static final String HOST_NAME= "HOST_NAME";
	private static final String OLD_TARGET_GUID="OLD_TARGET_GUID";
	private static final String ORACLE_HOME="ORACLE_HOME";
	private static final String ORACLE_CONFIG_HOME="ORACLE_CONFIG_HOME";
	private static final String UNIQUE_ID="UNIQUE_ID";
	private static final String HOST_GUID="HOST_GUID";
	private static final String AP_GUID="AP_GUID";
  private static final String AP_TYPE="AP_TYPE";
	/**
	 * Stored instead of null or empty so getOracleConfigHome never returns null.
	 */
	private static final String DEFAULT_CONFIG_HOME = "NONE";
	
  	/**
  	 * Only the presence of this attribute is checked; its value is ignored.
  	 */
  	private static final String ON_REMOTE_HOST="ON_REMOTE_HOST";
	
	/**
	 * Zero when the ORG_ID attribute is absent.
	 */
	private int m_orgId = 0;
	private String m_hostName = null;
	private String m_oracleHome = null;
	private String m_oracleConfigHome = DEFAULT_CONFIG_HOME ;
	private String m_uniqueId = null;



	private String m_oldTargetGuid = null;
	
	private String m_hostGuid = null;
	private boolean m_onRemoteHost = false;
	
  private String m_apGuid = null;
  private String m_apType = null;
	
	/**
	 * Constructor
	 * @param targetIdentifierString Target identifier string
	 */
	public TargetIdentifier(String targetIdentifierString)
	{
		// The superclass parses the string first, so getNamedAttr below can read the attributes.
		super(targetIdentifierString);
		
		String lv_attrValue = null;

		
		// A value that is not a decimal integer makes parseInt throw NumberFormatException, which
		// escapes the constructor.
		if((lv_attrValue=getNamedAttr(ORG_ID)) != null) {
			setOrgId(Integer.parseInt(lv_attrValue));
		}
		if((lv_attrValue=getNamedAttr(HOST_NAME)) != null) {
			setHostName(lv_attrValue);
		}
		if((lv_attrValue=getNamedAttr(OLD_TARGET_GUID)) != null) {
			setOldTargetGuid(lv_attrValue);
		}
		
    
      if((lv_attrValue=getNamedAttr(ORACLE_HOME)) != null) {
        setOracleHome(lv_attrValue);
      }
		
		
	
		// An empty value falls back to DEFAULT_CONFIG_HOME through the setter; an absent attribute
		// leaves the default in place.
		if((lv_attrValue=getNamedAttr(ORACLE_CONFIG_HOME)) != null) {
			setOracleConfigHome(lv_attrValue);
		}
	
		if((lv_attrValue=getNamedAttr(UNIQUE_ID)) != null) {
			setUniqueId(lv_attrValue);
		}
		
		if((lv_attrValue=getNamedAttr(HOST_GUID)) != null) {
			setHostGuid(lv_attrValue);
		}
		if((lv_attrValue=getNamedAttr(ON_REMOTE_HOST)) != null) {
			// Any value, even "false", marks the target as on a remote host.
			m_onRemoteHost=true;
		}
    if((lv_attrValue=getNamedAttr(AP_GUID)) != null) {
      setAccessPointGuid(lv_attrValue);
    }
    if((lv_attrValue=getNamedAttr(AP_TYPE)) != null) {
      setAccessPointType(lv_attrValue);
    }
  
	}
	

	
	/**
	 * Set old target guid
	 * @param oldTargetGuid Previous target GUID
	 */
	public void setOldTargetGuid(String oldTargetGuid) {
		
			m_oldTargetGuid = oldTargetGuid ;
		
	}
 	
	/**
	 * Set organization id
	 * @param orgId Organization Id
	 */
	public void setOrgId(int orgId) {
		
		m_orgId = orgId;
	}
	
	/**
	 * Set host name
	 * @param hostName Host name
	 */
	public void setHostName(String hostName) {
		m_hostName = hostName;
	}

	/**
	 * Set oracle home
	 * @param oracleHome Oracle home
	 */
	public void setOracleHome(String oracleHome) {
		m_oracleHome = oracleHome;
	}
  
	/**
	 * Set oracle config home
	 * @param oracleConfigHome oracle configuration home
	 */
	public void setOracleConfigHome(String oracleConfigHome) {
	    
	    // Null and "" both map to DEFAULT_CONFIG_HOME, so callers cannot clear this field to null.
	    if ((oracleConfigHome == null) || (oracleConfigHome.length() == 0 )){
		m_oracleConfigHome = DEFAULT_CONFIG_HOME ;

	    } else {
		m_oracleConfigHome = oracleConfigHome;
	    }
		
	}

	/**
	 * Set Unique Id
	 * @param uniqueId Unique identification string
	 */
	public void setUniqueId(String uniqueId) {
		m_uniqueId = uniqueId;
	}
	/**
	 * Private, so the host GUID can only come from the identifier string.
	 */
	private void setHostGuid(String guid)
	{
		m_hostGuid = guid;
	}
	/**
	 * get the Access point guid
	 * @return access point guid
	 */
	public String getAccessPointGuid()
  {
    return m_apGuid;
  }
  /**
   * get the Access point type
   * @return access point type
   */
  public String getAccessPointType()
  {
    return m_apType;
  }
  /**
   * set the access point guid value
   */
  public void setAccessPointGuid(String guid)
  {
    m_apGuid = guid;
  }
  /**
   * set the access point type value
   */
  public void setAccessPointType(String type)
  {
    m_apType = type;
  }
	/**
	 * Get previous target GUID
	 * @return Previous target GUID
	 */
	public String getOldTargetGuid() {
		return m_oldTargetGuid;
	}
	
	/**
	 * Get Organization Id
	 * @return Organization Id
	 */
	public int getOrgId() {
		return m_orgId;
	}

	/**
	 * Get Oracle Home
	 * @return Oracle Home
	 */
	public String getOracleHome() {
		return m_oracleHome;
	}

	/**
	 * Get oracle configuration home
	 * @return oracle configuration home
	 */
	public String getOracleConfigHome() {
		return m_oracleConfigHome;
	}

	/**
	 * Get Unique Id
	 * @return Unique Id
	 */
	public String getUniqueId() {
		return m_uniqueId;
	}

	/**
	 * Get Host Name
	 * @return Host Name
	 */
	public String getHostName() {
		return m_hostName;
	}
	/**
	 * Get Host GUID
	 * @return Host GUID
	 */
	public String getHostGUID()
	{
		return m_hostGuid;
	}
	
	public boolean isOnRemoteHost()
	{
		return m_onRemoteHost;
	}
}
