/*
 * Holds one source home selected for cloning, together with host, platform, product, credential,
 * working-directory and node details that callers set and read back. The full constructor splits a
 * combined "location (home)" string into separate location and home fields and seeds the exclude
 * list with CloneConsts.S_DEFEXFILES. The no-argument constructor leaves every field at its
 * declared default. Platform, bit length, targets, products, EMD URL, OUI platform, home kind, ad
 * hoc clonable and product versions have private setters called only from that constructor, so
 * they cannot change afterwards.
 */
package oracle.sysman.eml.ecm.cloneHome;

import java.util.HashMap;

public class CloneFromObject
  {
    /**
     * -1 means no row has been selected; getSelectedIdx then returns the string "-1".
     */
    private int     m_selectedIdx   = -1;
    private int     m_blockStart    = 0;
    private String  m_home          = null;
    private String  m_location      = null;
    private String  m_host          = null;
    private String  m_platform      = null;
    private String  m_bitLength     = null;
    private String  m_targets       = null;
    private String  m_products      = null;
    private String  m_username      = null;
    private String  m_pw            = null;
    private String  m_workingDir    = null;
    private String  m_exFiles       = null;
    private String  m_emdURL        = null;
    private String  m_ouiPlatform   = null;
    private String  m_homeKind      = null;
    private String  m_productVersions = null;
    /**
     * Kept as a String, not a boolean, with the same literal as CloneConsts.S_FALSE.
     */
    private String  m_adHocClonable = "false";
    private boolean m_retainWdir    = false;
    /**
     * Defaults to an empty string, not null, as do the RAC and CRS node lists, so callers can
     * append to them or compare them without a null check.
     */
    private String  m_messages      = "";
    private boolean m_cloneHomeToDiffHost = false;
    private String m_racNodes		= "";    
    private String m_crsNodes		= "";    

	/**
	 * Untyped map, stored as given by setIASProperties. It stays null until that setter is called.
	 */
	private HashMap m_iasProperties       = null;
    
    public CloneFromObject()
    { 
    }
    
    /**
     * parseLocHome runs before the other setters, so a malformed locHome throws before any later
     * field is set. The exclude list always starts as CloneConsts.S_DEFEXFILES.
     */
    public CloneFromObject( int idx, int blockStart, String locHome, String host, String platform, String bitLen,
        					String targets, String products, String emdURL, String ouiPlatform, String homeKind, 
        					String adHocClonable, String prodVersions )
    {
      setSelectedIndex( idx );
      setBlockStart( blockStart );
      parseLocHome(locHome);
      setHost(host);
      setPlatform( platform );
      setBitLength( bitLen );
      setTargets( targets );
      setProducts( products );
      setEmdURL( emdURL );
      setOuiPlatform( ouiPlatform );
      setHomeKind( homeKind );
      setAdHocClonable( adHocClonable );
      setProductVersions( prodVersions );
      setExcludeFiles(CloneConsts.S_DEFEXFILES);
    } 


    // Splits "location (home)" into the location and the parenthesized home name.
    private void parseLocHome(String locHome) {
		// Cuts at one character before the first "(", which drops the separator. For "/opt/app
		// (home1)", "(" is at index 9, so loc is substring(0, 8) = "/opt/app". A null locHome, a
		// string with no "(", or a string with "(" at index 0 throws, because the end index
		// becomes negative.
		String loc = locHome.substring(0, locHome.indexOf("(")-1);
		setLocation(loc);
		// The remainder starts at the dropped separator, here " (home1)", and trim turns it into
		// "(home1)". The parentheses are kept; getHome(true) removes them.
		String home = locHome.substring(loc.length());
		setHome(home.trim());
	}

	public void setSelectedIndex( int idx )
    {
      m_selectedIdx = idx;
    }

    public void setBlockStart( int blockStart )
      {
        m_blockStart = blockStart;
      }

    public void setHome( String home )
    {
      m_home = home;
    }

    public void setLocation( String location )
    {
      m_location = location;
    }

    public void setHost( String host )
    {
      m_host = host;
    }

    private void setPlatform ( String platform )
    {
      m_platform = platform;
    }

    private void setBitLength( String bitLen )
    {
      m_bitLength = bitLen;
    }

    private void setTargets( String targets )
    {
      m_targets = targets;
    }
     
    private void setProducts( String products )
    {
      m_products = products;
    }

    public void setUsername( String uname )
    {
      m_username = uname;
    }
     
    // The masked placeholder leaves the stored password unchanged.
    public void setPassword( String pw )
    {
      // Null is ignored as well, so once a password is stored this setter cannot clear it.
      if( pw != null && !pw.equals("******"))
          m_pw = pw;
    }

    public void setWorkingDir( String wDir )
    {
      m_workingDir = wDir;
    }

    public void setExcludeFiles( String exFiles )
    {
      m_exFiles = exFiles;
    }
    
    private void setEmdURL( String emdURL )
    {
      m_emdURL = emdURL;
    }

    private void  setOuiPlatform( String ouiPlatform )
    {
      m_ouiPlatform = ouiPlatform;
    }

    private void  setAdHocClonable( String adHocClonable )
    {
      m_adHocClonable = adHocClonable; 
    }

    private void setProductVersions( String prodVersions )
    {
      m_productVersions = prodVersions;
    }

    private void setHomeKind( String homeKind )
    {
      m_homeKind = homeKind;
    }

    public void setRetainWorkingDir(boolean retain)
    {
      m_retainWdir = retain;
    }

    public void setMessages(String errMsgs)
    {
      m_messages = errMsgs;
    }

    public String getMessages()
    {
      return m_messages;
    }

    public String getSelectedIdx()
    {
      // String form of the same index that getSelectedIndex returns as an int.
      return Integer.toString(m_selectedIdx); 
    }

    public int getSelectedIndex()
    {
      return m_selectedIdx;
    }

    public int getBlockStart()
    {
      return m_blockStart;
    }

    public String getHome( boolean noParens )
    {
      // Drops the first and last characters without checking them, for example "(home1)" becomes
      // "home1". The home must be non-null and at least one character long, or the call throws.
      if( noParens )
        return m_home.substring( 1, m_home.length() - 1 );
      else
        return m_home;
    }
    
    public String getLocation()
    {
      return m_location;
    }

    public String getHost()
    {
      return m_host;
    }


    public String getLocHome()
    {
      // Rejoins with one space, for example "/opt/app" and "(home1)" give "/opt/app (home1)". That
      // matches what parseLocHome accepted only when the original separator was a single space.
      String locHome = m_location+" "+m_home;
      return locHome;
    }
    
     public String getHome()
    {
      return m_home;
    }

    public String getPlatform()
    {
      return m_platform;
    }

    public String getBitLength()
    {
      return m_bitLength;
    }

    public String getTargets()
    {
      return m_targets;
    }

    public String getProducts()
    {
      return m_products;
    }

    public String getUsername()
    {
      return m_username;
    }

    public String getPassword()
    {
      return m_pw;
    }

    public String getWorkingDir()
    {
      return m_workingDir;
    }

    public String getExcludeFiles()
    {
      return m_exFiles;
    }
    
    public String getEmdURL()
    {
      return m_emdURL;
    }

    public String getRACNodes()
    {
      return m_racNodes;
    }
    
    public String getCRSNodes()
    {
      return m_crsNodes;
    }

    public void setCRSNodes(String crsNodes)
    {
      m_crsNodes = crsNodes;
    }
    
    public void setRACNodes(String racNodes)
    {
      m_racNodes = racNodes;
    }
    
    public String getOuiPlatform()
    {
      return m_ouiPlatform;
    }

    public String getAdHocClonable()
    {
      return m_adHocClonable;
    }

    public String getProductVersions()
    {
      return m_productVersions;
    }

    public String getHomeKind()
    {
      return m_homeKind;
    }
    
    public boolean getRetainWorkingDir()
    {
      return m_retainWdir;
    }

    public boolean getCloneToDiffHostFlag()
    {
    	return m_cloneHomeToDiffHost;
    }

    
    /**
     * Defaults to false until this setter is called.
     */
    public void setCloneToDiffHostFlag(boolean bool)
    {
    	m_cloneHomeToDiffHost=bool;
    }

    /**
     * Stores the caller's map reference itself, so later changes the caller makes to that map show
     * through getIASProperties.
     */
    public void setIASProperties(HashMap iasProps)
    {
       m_iasProperties = iasProps;
    }
    
    public HashMap getIASProperties()
    {
    	return m_iasProperties;
    }

  }
