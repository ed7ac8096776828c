package oracle.sysman.eml.ecm.cloneHome;

/**
 * Holds one row picked from a software library query, with the sizing, platform and flag values
 * needed to clone a home from it. Every field starts at a neutral default (index -1, zero sizes,
 * false flags, null strings), so the no-argument constructor yields an object with no selection.
 */
public class CloneFromSwLib
{
	

    /**
     * A value of -1 means no row is selected yet; getSelectedIdx then returns the text "-1".
     */
    private int m_selectedIdx = -1;
    private int m_blockStart = 0;
    private String m_entityId = null; 
    private String m_entityRevision = null;
    private String m_entityURN = null;
    private String m_platform = null;
    private String m_bitlen = null; 
    private String m_products = null;
    private String m_instanceName = null;
    private String m_installType = null;
    /**
     * Sizes are held in bytes as long values, so large homes do not overflow an int.
     */
    private long m_cloneHomeSpaceReq = 0L;
    private long m_cloneHomeArchSpaceReq = 0L;
    private boolean m_isClustered = false;
    private boolean m_adHocClonable = false;
    /**
     * These two flags are set from strings rather than booleans, in setASInfraUse and
     * setASDBRepUse.
     */
    private boolean m_infraUse     = false;
    private boolean m_dbRepUse     = false;
    private String  m_platformId = null;
    private String  m_homeKind   = null;
    
    public CloneFromSwLib()
    {
    	
    }
    
    public CloneFromSwLib(   int idx
			           	, int blockStart
			           	, String urn
					  	, String platform
					  	, String bitlen
					  	, String products
                        , String instanceNameArg
                        , String installTypeArg
                        , long   cloneHomeSpaceReqArg
                        , long   cloneHomeArchSpaceReqArg
                        , boolean isClusteredArg  
                        , boolean adHocClonableArg
                        , String platformIdArg 
                        , String homeKindArg
                        , String ASInfraUse
                        , String ASDBRepUse  
					 	)
    {
    	// The constructor fills every field through its setter. The id and revision are not passed
    	// in, so they stay null until setId and setRevision are called.
    	this.setSelectedIndex(idx);
    	this.setBlockStart(blockStart);
    	this.setEntityURN(urn);
    	this.setPlatform(platform);
    	this.setBitlen(bitlen);
    	this.setProducts(products);
    	this.setInstanceName(instanceNameArg);
     	this.setInstallType(installTypeArg);
     	this.setCloneHomeSpaceReq(cloneHomeSpaceReqArg);
     	this.setCloneHomeArchSpaceReq(cloneHomeArchSpaceReqArg);
     	this.setIsClustered(isClusteredArg);
     	this.setIsAdHocClonable(adHocClonableArg);
     	this.setPlatformId(platformIdArg);
     	this.setHomeKind(homeKindArg);
     	// These two string arguments are parsed as booleans. Only "true", in any case, gives true;
     	// null or any other text gives false.
     	this.setASInfraUse(ASInfraUse);
     	this.setASDBRepUse(ASDBRepUse);
    }
    
    public void setSelectedIndex(int idx) {m_selectedIdx = idx;}
    
    /**
     * Sets the block index from the SWLIB query for this row
     * @param blockStart
     */
    public void setBlockStart(int blockStart) {m_blockStart = blockStart;}
    
    /**
     * Sets the platform
     * @param platform
     */
    public void setPlatform(String platform) {m_platform = platform;}
    
    /**
     * Sets the list of products available with this object
     * @param products
     */
    public void setProducts(String products) {m_products = products;}
    
    /**
     * This is the maf specific ID used when passing the entity to the server side
     * @param id
     */
    public void setId(String id){ m_entityId = id;}
    
    /**
     * This is the maf specific revision number used when passing the entity id over
     * @param revision
     */
    public void setRevision(String revision){ m_entityRevision = revision;}
    
    public String getId(){return m_entityId;}
    public String getRevision(){return m_entityRevision;}
    
    /**
     * Returns the list index from the installer query result values
     * @return idx
     */
    public String getSelectedIdx(){return Integer.toString(m_selectedIdx);}
    
    public int getSelectedIndex(){return m_selectedIdx;}
    /**
     * Returns the block start from the instaler query result values
     * @return blockStart index
     */
    public int getBlockStart(){return m_blockStart;}
    
    /**
     * Returns the platform (Windowse, Linux, Solaris...etc...)
     * @return m_platform
     */
    public String getPlatform(){return m_platform;}
    
    /**
     * Return the Bit length of for this data result.  
     * 
     * @return m_bitlen
     */
    public String getBitlen(){return m_bitlen;}
    
    
    /**
     * Sets the Bit length of for this data result. 
     * 
     * @param bitlen
     */
    public void setBitlen(String bitlen){m_bitlen = bitlen;}
    
    
    /**
     * Sets the Instance Name of for this data result. 
     * 
     * @param instanceName
     */
    public void setInstanceName(String instanceName){m_instanceName = instanceName;}
    
    /**
     * Sets the Install Type of for this data result. 
     * 
     * @param installType
     */
    public void setInstallType(String installType){m_installType = installType;}
    
    /**
     * Returns the instance name
     * @return m_instanceName
     */
    public String getInstanceName(){return m_instanceName;}
    
    /**
     * Returns the install type
     * @return m_installType
     */
    public String getInstallType(){return m_installType;}
    
    /**
     * Returns a string of products lis
     * @return
     */
    public String getProducts(){return m_products;}
    
    /**
     * Returns the required Clone Home disk space for this clone home size estimate  
     * in bytes
     * @return
     */
    public long getCloneHomeSpaceReq(){return m_cloneHomeSpaceReq;}
    
    /**
     * Returns this clone home's archived Clone Home disk space (in bytes)
     * @return
     */
    public long getCloneHomeArchSpaceReq(){return m_cloneHomeArchSpaceReq;}
    
    /**
     * Sets the clone home space required for this Clone From zip
     * @param spaceReq in bytes
     */
    public void setCloneHomeSpaceReq(long spaceReq){m_cloneHomeSpaceReq = spaceReq;}
    
    /**
     * Sets the clone home space required for this Clone From ARCHIVED zip
     * @param spaceReq in bytes
     */
    public void setCloneHomeArchSpaceReq(long spaceReq){m_cloneHomeArchSpaceReq = spaceReq;}
    
    /**
     * Sets whether the home is clustered or not
     * @param isClustered
     */
    public void  setIsClustered(boolean isClustered){m_isClustered = isClustered;}
    
    public boolean  getIsClustered(){return m_isClustered;}
    
    /**
     * knockout mechanism 
     * @return
     */
    public boolean getIsAdHocClonable(){  return m_adHocClonable;  }
    public void setIsAdHocClonable(boolean isAdHocClonable){m_adHocClonable = isAdHocClonable;}
    
    
    /**
     * Getters and setters for platform id and home kind
     */
    public String getPlatformId() {
		return m_platformId;
	}
	public void setPlatformId(String m_platformId) {
		this.m_platformId = m_platformId;
	}
	public String getHomeKind() {
		return m_homeKind;
	}
	public void setHomeKind(String m_homeKind) {
		this.m_homeKind = m_homeKind;
	}

	
	
	/**
	 * Getters and setters for the AS infrastructure and DB repository use flags.
	 */
	
	 public boolean getASInfraUse(){  return m_infraUse;    }
	 /**
	  * new Boolean(String) is true only for "true", ignoring case. Null, an empty string or "yes"
	  * all give false and never throw.
	  */
	 public void setASInfraUse(String isInfraUse){m_infraUse = new Boolean(isInfraUse);}
	 
	 public boolean getASDBRepUse(){  return m_dbRepUse;    }
	 /**
	  * Parses the text the same way as setASInfraUse: anything but "true" gives false.
	  */
	 public void setASDBRepUse(String isDBRepUse){m_dbRepUse = new Boolean(isDBRepUse);    }
	
	    /**
	     * URN is  what we use to uniquely identify the entity so set and return it here
	     * @param m_entityURN
	     */
	    public void setEntityURN(String m_entityURN) {
			this.m_entityURN = m_entityURN;
		}
		public String getEntityURN() {
			return m_entityURN;
		}

}
