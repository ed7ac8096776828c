/*
 * Holds one source record as a mutable bean: analytic and source identifiers, target guid, name,
 * type and version, a membership guid, EM details, a credential name, a display name, two integer
 * statuses, creation and last-update dates, host, emd url and monitoring host, plus a list of
 * property objects. Scalars enter through the constructor or setters and come back unchanged from
 * the getters. The property list is the one piece of shared, growing state: it starts empty, can
 * be replaced wholesale by the constructor or setSourceProperties, and grows through
 * addSourceProperties.
 */
package oracle.sysman.db.gefcore.pojo.bean;

import java.util.ArrayList;
import java.util.Date;

public class GefSource {
    // GEF Source Table
    private String analyticId = null;
    private String sourceId = null;
    /**
     * The underscore names carry into the accessor names, such as getTarget_guid and
     * getMonitoring_host, so callers must use those exact spellings.
     */
    private String target_guid = null;
    private String target_name = null;
    private String target_type = null;
    private String targetVersion = null;
    private String memberOfGuid = null;
    private String eminfo = null;
    private String gefCredentialName = null;
    private String emId = null;
    private String sourceDisplayName = null;
    /**
     * status and etlStatus are separate ints defaulting to 0; setting one never changes the other.
     */
    private int status = 0;
    private int etlStatus = 0;
    /**
     * java.util.Date is mutable and the getters return the stored object, so changing a returned
     * date changes this bean as well.
     */
    private Date creationDate = null;
    private Date lastUpdateDate = null;
    private String hostName = null;
    private String emdUrl = null;
    
    // Source Property Table
    private ArrayList<GefSourceProp> sourceProperties = new ArrayList<GefSourceProp>();
    
    /**
     * Kept apart from hostName; the bean keeps no link between the two host values.
     */
    private String monitoring_host = null;
    
    // Constructors
    public GefSource ( ) { }
    
    /**
     * Assigns each of its nineteen arguments to the field of the same name; note that
     * monitoring_host comes after emdUrl and just before the property list in the argument order.
     */
    public GefSource ( String analyticId, String sourceId, String target_guid, String target_name, 
                       String target_type, String targetVersion, String memberOfGuid, String eminfo,
                       String gefCredentialName, String emId, String sourceDisplayName,
                       int status, int etlStatus, Date creationDate, Date lastUpdateDate, String hostName, String emdUrl, String  monitoring_host,
		               ArrayList<GefSourceProp> sourceProperties ) {
    	
    	this.analyticId = analyticId;
    	this.sourceId = sourceId;
        this.target_guid = target_guid;
        this.target_name = target_name;
        this.target_type = target_type;
        this.targetVersion = targetVersion;
        this.memberOfGuid = memberOfGuid;
        this.eminfo = eminfo;
        this.gefCredentialName = gefCredentialName;
        this.emId = emId;
        this.sourceDisplayName = sourceDisplayName;
        this.status = status;
        this.etlStatus = etlStatus;
        this.creationDate = creationDate;
        this.lastUpdateDate = lastUpdateDate;
        this.hostName = hostName;
        this.emdUrl = emdUrl;
        this.monitoring_host = monitoring_host;
        // Stores the caller's list by reference, replacing the empty list made at declaration, so
        // later edits through either reference are seen by both; if null is passed,
        // addSourceProperties then throws NullPointerException.
        this.sourceProperties = sourceProperties;
    }
    public void setAnalyticId(String analyticId ) {
        this.analyticId = analyticId;
    }

    public String getAnalyticId() {
        return this.analyticId;
    }

    public void setSourceId(String sourceId ) {
        this.sourceId = sourceId;
    }

    public String getSourceId() {
        return this.sourceId;
    }

    public void setTarget_guid(String target_guid ) {
        this.target_guid = target_guid;
    }

    public String getTarget_guid() {
        return this.target_guid;
    }

    public void setTarget_name(String target_name ) {
        this.target_name = target_name;
    }

    public String getTarget_name() {
        return this.target_name;
    }

    public void setTarget_type(String target_type ) {
        this.target_type = target_type;
    }

    public String getTarget_type() {
        return this.target_type;
    }

    public void setTargetVersion(String targetVersion) {
        this.targetVersion = targetVersion;
    }

    public String getTargetVersion() {
        return this.targetVersion;
    }

    public void setMemberOfGuid(String memberOfGuid ) {
        this.memberOfGuid = memberOfGuid;
    }

    public String getMemberOfGuid() {
        return this.memberOfGuid;
    }

    public void setEminfo(String eminfo ) {
        this.eminfo = eminfo;
    }

    public String getEminfo() {
        return this.eminfo;
    }

    public void setGefCredentialName(String gefCredentialName ) {
        this.gefCredentialName = gefCredentialName;
    }

    public String getGefCredentialName() {
        return this.gefCredentialName;
    }

    public void setEmId(String emId ) {
        this.emId = emId;
    }

    public String getEmId() {
        return this.emId;
    }

    public void setSourceDisplayName(String sourceDisplayName ) {
        this.sourceDisplayName = sourceDisplayName;
    }

    public String getSourceDisplayName() {
        return this.sourceDisplayName;
    }

    public void setStatus(int status ) {
        this.status = status;
    }

    public int getStatus() {
        return this.status;
    }

    public void setEtlStatus(int etlStatus ) {
        this.etlStatus = etlStatus;
    }

    public int getEtlStatus() {
        return this.etlStatus;
    }

    public void setCreationDate(Date creationDate ) {
        this.creationDate = creationDate;
    }

    public Date getCreationDate() {
        return this.creationDate;
    }

    public void setLastUpdateDate(Date lastUpdateDate ) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public Date getLastUpdateDate() {
        return this.lastUpdateDate;
    }

    public void setHostName(String hostName ) {
        this.hostName = hostName;
    }

    public String getHostName() {
        return this.hostName;
    }

    public void setEmdUrl(String emdUrl ) {
        this.emdUrl = emdUrl;
    }

    public String getEmdUrl() {
        return this.emdUrl;
    }

      public void setSourceProperties(ArrayList<GefSourceProp> sourceProperties ) {
        // Replaces the whole list rather than merging, so properties added earlier through
        // addSourceProperties are dropped from this bean.
        this.sourceProperties = sourceProperties;
    }

    public ArrayList<GefSourceProp> getSourceProperties() {
        // Returns the live list, not a copy, so adding or removing through the returned list
        // changes the bean directly.
        return this.sourceProperties;
    }
    
    public void addSourceProperties(GefSourceProp sourceProp) {
    	// Appends to whichever list is current; duplicates are kept and the list order is the
    	// order of calls, and after the no-argument constructor the first call adds to the initial
    	// empty list.
    	sourceProperties.add(sourceProp);
    }

	public void setMonitoring_host(String monitoring_host ) {
	    this.monitoring_host = monitoring_host;
	}
	
	public String getMonitoring_host() {
	    return this.monitoring_host;
	}

}
