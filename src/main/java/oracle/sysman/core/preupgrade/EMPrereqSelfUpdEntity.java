/*
 * Plain holder for six version-related strings: target, XML and compatible versions, container id,
 * revision number and certification list. The only logic is in setRevisionNo, which replaces null
 * with "0".
 */
package oracle.sysman.core.preupgrade;

public class EMPrereqSelfUpdEntity {
    
    private String targetVersion;
    private String xmlVersion;
    private String containerId;
    private String compatibleVersion;
    private String revisionNo;
    private String certificationList;
    
    /**
     * Leaves every field null, including revisionNo, until a setter is called.
     */
    public EMPrereqSelfUpdEntity ()
    {
        
    }
    
    public void setTargetVersion (String targetVersion)
    {
        this.targetVersion = targetVersion;
    }
    
    /**
     * Assigns revisionNo directly without the null-to-"0" mapping that setRevisionNo applies, so a
     * null revision passed here stays null.
     */
    public EMPrereqSelfUpdEntity (String targetVersion,
                                  String xmlVersion,
                                  String containerId,
                                  String compatibleVersion,
                                  String revisionNo,
                                  String certificationList) 
    {
	    this.targetVersion      = targetVersion;
	    this.xmlVersion         = xmlVersion;
	    this.containerId        = containerId;
	    this.compatibleVersion  = compatibleVersion;
	    this.revisionNo  		= revisionNo;
	    this.certificationList  = certificationList;
    }
	    
	public String getTargetVersion()
	{
		return targetVersion;
	}
	
	public void setXmlVersion (String xmlVersion)
    {
        this.xmlVersion = xmlVersion;
    }
    
    public String getXmlVersion() 
    {
        return xmlVersion;
    }
    
    public void setContainerId (String containerId)
    {
        this.containerId = containerId;
    }
    
    public String getContainerId() 
    {
        return containerId;
    }
    
    public void setCompatibleVersion (String compatibleVersion)
    {
        this.compatibleVersion = compatibleVersion;
    }
    
    public String getCompatibleVersion() 
    {
        return compatibleVersion;
    }
    
    
    /**
     * A null revision is stored as "0", so getRevisionNo never returns null after this setter has
     * run.
     */
    public void setRevisionNo (String revisionNo)
    {
	if(revisionNo == null)
	{
		this.revisionNo = "0";
	}
	else
	{
       this.revisionNo = revisionNo;
	}
    }
    
    public String getRevisionNo() 
    {
        return revisionNo;
    }
    
    public void setCertificationList (String certificationList)
    {
	    this.certificationList = certificationList;
    }
    
    public String getCertificationList() 
    {
	    return certificationList;
    }
}
