/*
 * Holds the details of one database cloud service and derives display values from them. An
 * instance is built either by Jackson through the no-argument constructor and setters, or by the
 * String constructor, which reads a fixed set of JSON keys by hand. Both constructors first fill
 * two per-instance lookup tables keyed by shape code. The OCPU, memory and public-IP getters
 * compute their values on each call from the stored shape or connect descriptor rather than from
 * stored fields. Where a value is missing or unknown, these getters return a display placeholder
 * ("-" or "None") instead of null.
 */
package oracle.sysman.db.cloudhomepage.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * When Jackson binds JSON to this class, properties with no matching setter or field are skipped
 * instead of failing the whole bind.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DatabaseServiceInfo {

	/**
	 * Used only by the JSON-string constructor to report a parse failure.
	 */
	private static Logger s_log = Logger.getLogger(DatabaseServiceInfo.class);
	
	private String serviceName;
	private String version;                           //:"11.2.0.4",
	private String status;                            //:"IN_PROGRESS",
	private String description;                       //:"",
	private String identityDomain;
	private String creationTime;                      //:"2016-11-30T22:29:31.149+0000",
	private String lastModifiedTime;                  //:"2016-11-30T22:29:31.149+0000",
	private String createdBy;
	private String smPluginVersion;                   //:"1.1",
	private String backupSupportedVersion;            //:"1.10.1",
	private String serviceUri;
	private int numNodes;                             //:2,
	private String level;                             //:"PAAS",
	private String edition;                           //:"EE_HP",
	private String shape;                             //:"oc4",
	private String subscriptionType;                  //:"UNIFIED_TRIAL",
	private String creationJobId;
	private int numIpReservations;                    //:"0",
	private String backupDestination;                 //:"BOTH",
	private String cloudStorageContainer;
	private boolean failoverDatabase;                 //:false,
	private boolean racDatabase;                      //:false,
	private String currentVersion;                    //:"11.2.0.4",
	private String sid;
	private String pdbName;
	private int listenerPort;                         //:"1521",
	private String timezone;                          //:"UTC",
	private String emUrl;
	private String connectDescriptor;
	private String connectDescriptorWithPublicIp;     // host:port/service, host is the public IP
	private String apexUrl;
	private String glassfishUrl;
	private String dbaasmonitorUrl;
	private String charset;                           //:"AL32UTF8",
	private String ncharset;                          //:"AL16UTF16",
	private boolean clone;                         	  //:false,
	private String cloneSupportedVersion;             //:"11.2.0.4",
	private String computeSiteName;
	private String jaasInstancesUsingService;         //:""                
	private String state;
	private String creationDate;
	/**
	 * No JSON key in the String constructor sets this field, so it is usually filled by a setter
	 * or left null; getPublicIp then falls back to the connect descriptor.
	 */
	private String publicIp;
	/**
	 * Filled by initializeShapes in both constructors and read by getOcpu and getMemory; the two
	 * maps share the same eight shape-code keys.
	 */
	private Map<String, String> dbcsOCPUMap;
	private Map<String, String> dbcsStorageMap;
	
	/**
	 * Leaves every service field at its Java default (null, 0 or false) but still builds the shape
	 * maps, so getOcpu and getMemory work on an instance that Jackson fills later.
	 */
	public DatabaseServiceInfo() {
		initializeShapes();
	}
	
	/**
	 * Sets only the fields whose key is present in the JSON, so absent keys keep their defaults;
	 * the key names mix snake_case and camelCase and must match exactly as written below.
	 */
	public DatabaseServiceInfo(String jsonString) {
		JSONObject jo;
		try {
			// Runs before parsing so the shape maps exist even when the JSON text is rejected on
			// the next line.
			initializeShapes();
			// Malformed text throws JSONException here, which leaves every service field at its
			// default.
			jo = new JSONObject(jsonString);
			
			if(jo.has("service_name")) {
				setServiceName(jo.getString("service_name"));
			}
			
			if(jo.has("version")) {
				setVersion(jo.getString("version"));
			}
			
			if(jo.has("status")) {
				setStatus(jo.getString("status"));
			}
			
			if(jo.has("state")) {
				setState(jo.getString("state"));
			}
			if(jo.has("description")) {
				setDescription(jo.getString("description"));
			}
			if(jo.has("identity_domain")) {
				setIdentityDomain(jo.getString("identity_domain"));
			}
			if(jo.has("creation_time")) {
				setCreationTime(jo.getString("creation_time"));
			}
			// A camelCase key fills a separate field from creation_time above; both may be
			// present.
			if(jo.has("creationDate")) {
				setCreationDate(jo.getString("creationDate"));
			}
			if(jo.has("last_modified_time")) {
				setLastModifiedTime(jo.getString("last_modified_time"));
			}
			if(jo.has("created_by")) {
				setCreatedBy(jo.getString("created_by"));
			}
			if(jo.has("sm_plugin_version")) {
				setSmPluginVersion(jo.getString("sm_plugin_version"));
			}
			if(jo.has("backup_supported_version")) {
				setBackupSupportedVersion(jo.getString("backup_supported_version"));
			}
			if(jo.has("service_uri")) {
				setServiceUri(jo.getString("service_uri"));
			}
			// getInt throws JSONException when the value cannot be read as a number, which skips
			// every key checked after this one.
			if(jo.has("num_nodes")) {
				setNumNodes(jo.getInt("num_nodes"));
			}
			if(jo.has("level")) {
				setLevel(jo.getString("level"));
			}
			if(jo.has("edition")) {
				setEdition(jo.getString("edition"));
			}
			if(jo.has("shape")) {
				setShape(jo.getString("shape"));
			}
			if(jo.has("subscriptionType")) {
				setSubscriptionType(jo.getString("subscriptionType"));
			}
			if(jo.has("creation_job_id")) {
				setCreationJobId(jo.getString("creation_job_id"));
			}
			if(jo.has("num_ip_reservations")) {
				setNumIpReservations(jo.getInt("num_ip_reservations"));
			}
			if(jo.has("backup_destination")) {
				setBackupDestination(jo.getString("backup_destination"));
			}
			if(jo.has("cloud_storage_container")) {
				setCloudStorageContainer(jo.getString("cloud_storage_container"));
			}
			// getBoolean throws JSONException when the value cannot be read as a boolean; keys
			// processed earlier keep their values.
			if(jo.has("failover_database")) {
				setFailoverDatabase(jo.getBoolean("failover_database"));
			}
			if(jo.has("rac_database")) {
				setRacDatabase(jo.getBoolean("rac_database"));
			}
			if(jo.has("current_version")) {
				setCurrentVersion(jo.getString("current_version"));
			}
			if(jo.has("sid")) {
				setSid(jo.getString("sid"));
			}
			if(jo.has("pdbName")) {
				setPdbName(jo.getString("pdbName"));
			}
			if(jo.has("listenerPort")) {
				setListenerPort(jo.getInt("listenerPort"));
			}
			if(jo.has("timezone")) {
				setTimezone(jo.getString("timezone"));
			}
			if(jo.has("em_url")) {
				setEmUrl(jo.getString("em_url"));
			}
			if(jo.has("connect_descriptor")) {
				setConnectDescriptor(jo.getString("connect_descriptor"));
			}
			if(jo.has("connect_descriptor_with_public_ip")) {
				setConnectDescriptorWithPublicIp(jo.getString("connect_descriptor_with_public_ip"));
			}
			if(jo.has("apex_url")) {
				setApexUrl(jo.getString("apex_url"));
			}
			if(jo.has("glassfish_url")) {
				setGlassfishUrl(jo.getString("glassfish_url"));
			}
			if(jo.has("dbaasmonitor_url")) {
				setDbaasmonitorUrl(jo.getString("dbaasmonitor_url"));
			}
			if(jo.has("charset")) {
				setCharset(jo.getString("charset"));
			}
			if(jo.has("ncharset")) {
				setNcharset(jo.getString("ncharset"));
			}
			// The JSON key is is_clone while the setter is setClone.
			if(jo.has("is_clone")) {
				setClone(jo.getBoolean("is_clone"));
			}
			if(jo.has("clone_supported_version")) {
				setCloneSupportedVersion(jo.getString("clone_supported_version"));
			}
			if(jo.has("compute_site_name")) {
				setComputeSiteName(jo.getString("compute_site_name"));
			}
			if(jo.has("jaas_instances_using_service")) {
				setJaasInstancesUsingService(jo.getString("jaas_instances_using_service"));
			}
			
		} catch (JSONException e) {
			// The exception is logged and not rethrown, so the caller gets a partly filled object
			// and cannot tell that parsing stopped early.
			s_log.severe("Error while parsing Service information JSON:" + e.getLocalizedMessage(), e);
		}
	}
	
	/**
	 * Rebuilds both maps from scratch on each call; a shape code missing from them makes getOcpu
	 * and getMemory return "-".
	 */
	private void initializeShapes() {
		dbcsOCPUMap = new HashMap<>();
		dbcsOCPUMap.put("oc3", "1");
		dbcsOCPUMap.put("oc4", "2");
		dbcsOCPUMap.put("oc5", "4");
		dbcsOCPUMap.put("oc6", "8");
		dbcsOCPUMap.put("oc1m", "1");
		dbcsOCPUMap.put("oc2m", "2");
		dbcsOCPUMap.put("oc3m", "4");
		dbcsOCPUMap.put("oc4m", "8");
		
		dbcsStorageMap = new HashMap<>();
		dbcsStorageMap.put("oc3", "7.5");
		dbcsStorageMap.put("oc4", "15");
		dbcsStorageMap.put("oc5", "30");
		dbcsStorageMap.put("oc6", "60");
		dbcsStorageMap.put("oc1m", "7.5");
		dbcsStorageMap.put("oc2m", "15");
		dbcsStorageMap.put("oc3m", "30");
		dbcsStorageMap.put("oc4m", "60");
	}
	
	public void setPublicIp(String publicIp) {
		this.publicIp = publicIp;
	}
	
	/**
	 * Prefers an explicitly set publicIp; when that is null or blank, it uses the text before the
	 * first colon of connectDescriptorWithPublicIp, for example "host:1521/svc" gives "host".
	 */
	public String getPublicIp() {
		if(publicIp == null || publicIp.trim().equals("")) {
			if(connectDescriptorWithPublicIp == null || connectDescriptorWithPublicIp.trim().equals("")) {
				return "-";
			}
			
			// A descriptor made only of colons, such as "::", splits into an empty array because
			// Java drops trailing empty strings, which is why the length is checked next.
			String[] tokens = connectDescriptorWithPublicIp.split(":");
			if(tokens.length > 0) {
				return tokens[0];
			}
			else {
				return "-";
			}
		}
		return publicIp;
	}
	
	/**
	 * Maps the shape to a value through dbcsOCPUMap, for example shape "oc4" gives "2"; a null,
	 * blank or unlisted shape gives "-".
	 */
	public String getOcpu() {
		if(shape == null || shape.trim().equals("")) {
			return "-";
		}
		
		// The lookup uses the untrimmed shape and is case-sensitive, so " oc4" or "OC4" passes the
		// blank check but still returns "-".
		if(dbcsOCPUMap.containsKey(shape)) {
			return  dbcsOCPUMap.get(shape);
		}
		return "-";
	}
	
	/**
	 * Same lookup pattern as getOcpu but against dbcsStorageMap, for example shape "oc4" gives
	 * "15" and shape "oc1m" gives "7.5".
	 */
	public String getMemory() {
		if(shape == null || shape.trim().equals("")) {
			return "-";
		}
		
		if(dbcsStorageMap.containsKey(shape)) {
			return  dbcsStorageMap.get(shape);
		}
		return "-";
	}
	
	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}
	
	public String getCreationDate() {
		return this.creationDate;
	}
	
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	public void setState(String state) {
		this.state = state;
	}
	
	public String getState() {
		return this.state;
	}

	public String getStatus() {
		return status;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setIdentityDomain(String identityDomain) {
		this.identityDomain = identityDomain;
	}

	public String getIdentityDomain() {
		return identityDomain;
	}

	public void setCreationTime(String creationTime) {
		this.creationTime = creationTime;
	}

	public String getCreationTime() {
		return creationTime;
	}

	public void setLastModifiedTime(String lastModifiedTime) {
		this.lastModifiedTime = lastModifiedTime;
	}

	public String getLastModifiedTime() {
		return lastModifiedTime;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setSmPluginVersion(String smPluginVersion) {
		this.smPluginVersion = smPluginVersion;
	}

	public String getSmPluginVersion() {
		return smPluginVersion;
	}

	public void setBackupSupportedVersion(String backupSupportedVersion) {
		this.backupSupportedVersion = backupSupportedVersion;
	}

	public String getBackupSupportedVersion() {
		return backupSupportedVersion;
	}

	public void setServiceUri(String serviceUri) {
		this.serviceUri = serviceUri;
	}

	public String getServiceUri() {
		return serviceUri;
	}

	public void setNumNodes(int numNodes) {
		this.numNodes = numNodes;
	}

	public int getNumNodes() {
		return numNodes;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getLevel() {
		return level;
	}

	public void setEdition(String edition) {
		this.edition = edition;
	}

	public String getEdition() {
		return edition;
	}

	public void setShape(String shape) {
		this.shape = shape;
	}

	public String getShape() {
		return shape;
	}

	public void setSubscriptionType(String subscriptionType) {
		this.subscriptionType = subscriptionType;
	}

	public String getSubscriptionType() {
		return subscriptionType;
	}

	public void setCreationJobId(String creationJobId) {
		this.creationJobId = creationJobId;
	}

	public String getCreationJobId() {
		return creationJobId;
	}

	public void setNumIpReservations(int numIpReservations) {
		this.numIpReservations = numIpReservations;
	}

	public int getNumIpReservations() {
		return numIpReservations;
	}

	public void setBackupDestination(String backupDestination) {
		this.backupDestination = backupDestination;
	}

	/**
	 * Turns the stored code into display text: null, blank or any case of "none" (trimmed) gives
	 * "None", "both" in any case gives a combined label, and any other value is returned
	 * unchanged.
	 */
	public String getBackupDestination() {
		if(backupDestination == null || backupDestination.trim().equals("")) {
			return "None";
		}
		else if(backupDestination.trim().equalsIgnoreCase("NONE")) { 
			return "None";
		}
		
		// Unlike the NONE check, this comparison does not trim, so " BOTH " is returned as-is
		// instead of becoming the combined label.
		if(backupDestination.equalsIgnoreCase("BOTH")) { 
			return "Both Cloud Storage and Local Storage";
		}
		
		// Values such as other destination codes pass through raw, untrimmed and in their original
		// case.
		return backupDestination;
	}

	public void setCloudStorageContainer(String cloudStorageContainer) {
		this.cloudStorageContainer = cloudStorageContainer;
	}

	public String getCloudStorageContainer() {
		return cloudStorageContainer;
	}

	public void setFailoverDatabase(boolean failoverDatabase) {
		this.failoverDatabase = failoverDatabase;
	}

	public boolean getFailoverDatabase() {
		return failoverDatabase;
	}

	public void setRacDatabase(boolean racDatabase) {
		this.racDatabase = racDatabase;
	}

	public boolean getRacDatabase() {
		return racDatabase;
	}

	public void setCurrentVersion(String currentVersion) {
		this.currentVersion = currentVersion;
	}

	public String getCurrentVersion() {
		return currentVersion;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getSid() {
		return sid;
	}

	public void setPdbName(String pdbName) {
		this.pdbName = pdbName;
	}

	public String getPdbName() {
		return pdbName;
	}

	public void setListenerPort(int listenerPort) {
		this.listenerPort = listenerPort;
	}

	public int getListenerPort() {
		return listenerPort;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public String getTimezone() {
		return timezone;
	}

	public void setEmUrl(String emUrl) {
		this.emUrl = emUrl;
	}

	public String getEmUrl() {
		return emUrl;
	}

	public void setConnectDescriptor(String connectDescriptor) {
		this.connectDescriptor = connectDescriptor;
	}

	public String getConnectDescriptor() {
		return connectDescriptor;
	}

	public void setConnectDescriptorWithPublicIp(
			String connectDescriptorWithPublicIp) {
		this.connectDescriptorWithPublicIp = connectDescriptorWithPublicIp;
	}

	public String getConnectDescriptorWithPublicIp() {
		return connectDescriptorWithPublicIp;
	}

	public void setApexUrl(String apexUrl) {
		this.apexUrl = apexUrl;
	}

	public String getApexUrl() {
		return apexUrl;
	}

	public void setGlassfishUrl(String glassfishUrl) {
		this.glassfishUrl = glassfishUrl;
	}

	public String getGlassfishUrl() {
		return glassfishUrl;
	}

	public void setDbaasmonitorUrl(String dbaasmonitorUrl) {
		this.dbaasmonitorUrl = dbaasmonitorUrl;
	}

	public String getDbaasmonitorUrl() {
		return dbaasmonitorUrl;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}

	public String getCharset() {
		return charset;
	}

	public void setNcharset(String ncharset) {
		this.ncharset = ncharset;
	}

	public String getNcharset() {
		return ncharset;
	}

	public void setClone(boolean isClone) {
		this.clone = isClone;
	}

	public boolean getClone() {
		return clone;
	}

	public void setCloneSupportedVersion(String cloneSupportedVersion) {
		this.cloneSupportedVersion = cloneSupportedVersion;
	}

	public String getCloneSupportedVersion() {
		return cloneSupportedVersion;
	}

	public void setComputeSiteName(String computeSiteName) {
		this.computeSiteName = computeSiteName;
	}

	public String getComputeSiteName() {
		return computeSiteName;
	}

	public void setJaasInstancesUsingService(String jaasInstancesUsingService) {
		this.jaasInstancesUsingService = jaasInstancesUsingService;
	}

	public String getJaasInstancesUsingService() {
		return jaasInstancesUsingService;
	}

	
}
