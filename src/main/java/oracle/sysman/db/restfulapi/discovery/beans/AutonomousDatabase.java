/*
 * Holds the details of one Autonomous Database as a plain mutable bean, with a getter and setter
 * for each field. The full constructor fills every field through those setters, while the
 * no-argument constructor leaves each field at its Java default. Jackson annotations on the
 * boolean getters fix their JSON property names. Collections treat two instances as the same
 * database whenever their ids match, so equals and hashCode must keep using the same field.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * Bean describing one Autonomous Database; equality is based on id alone.
 */
public class AutonomousDatabase {

	/**
	 * Setters store values exactly as given, with no validation or trimming, so nulls pass
	 * straight through.
	 */
	private String compartmentId;
	private String displayName;
	private String id;
	private String dbName;
	private String lifecycleState;
	private String timeCreated;
	/**
	 * The sizing fields are primitive ints, so an object built with the no-argument constructor
	 * reports 0 for them, never null.
	 */
	private int cpuCoreCount;
	private int dataStorageSizeInTBs;
	private String licenseModel;
	
	private String agentHostName;
	private String ociRegionName;
	private String serviceConsoleUrl;
	private String dbWorkload;
	private boolean isFreeTier;
	private boolean isDedicated;
	private boolean isMonitored;
	
	/**
	 * Leaves every String field null and every boolean false until setters fill them.
	 */
	public AutonomousDatabase(){}

	/**
	 * Parameter order differs from field order: serviceconsoleUrl comes right after licenseModel
	 * and before agentHostName and ociRegionName, so positional callers must follow this
	 * signature, not the field list.
	 */
	public AutonomousDatabase(String compartmentId, String displayName, String id, String dbName, String lifecycleState, String timeCreated,
			int cpuCoreCount, int dataStorageSizeInTBs, String licenseModel, String serviceconsoleUrl, String agentHostName, String ociRegionName, String dbWorkload, boolean isFreeTier, boolean isDedicated, boolean isMonitored) {
		super();
		// Values are routed through the setters rather than assigned directly, so any behaviour
		// added to a setter also applies during construction.
		setCompartmentId(compartmentId);
		setDisplayName(displayName);
		setId(id);
		setDbName(dbName);
		setLifecycleState(lifecycleState);
		setTimeCreated(timeCreated);
		setCpuCoreCount(cpuCoreCount);
		setDataStorageSizeInTBs(dataStorageSizeInTBs);
		setLicenseModel(licenseModel);
		setServiceConsoleUrl(serviceconsoleUrl);
		setAgentHostName(agentHostName);
		setOciRegionName(ociRegionName);
		setDbWorkload(dbWorkload);
		setIsFreeTier(isFreeTier);
		setIsDedicated(isDedicated);
		setIsMonitored(isMonitored);
	}
	
	public void setCompartmentId(String compartmentId){
		this.compartmentId = compartmentId;
	}
	public String getCompartmentId(){
		return this.compartmentId;
	}
	public void setDisplayName(String displayName){
		this.displayName = displayName;
	}
	public String getDisplayName(){
		return this.displayName;
	}
	/**
	 * Changing id on an object already stored in a HashSet or HashMap changes its hash, so the
	 * collection can no longer find it.
	 */
	public void setId(String id){
		this.id = id;
	}
	public String getId(){
		return this.id;
	}
	public void setDbName(String dbName){
		this.dbName = dbName;
	}
	public String getDbName(){
		return this.dbName;
	}
	public void setLifecycleState(String lifecycleState){
		this.lifecycleState = lifecycleState;
	}
	public String getLifecycleState(){
		return this.lifecycleState;
	}
	public void setTimeCreated(String timeCreated){
		this.timeCreated = timeCreated;
	}
	public String getTimeCreated(){
		return this.timeCreated;
	}
	public void setCpuCoreCount(int cpuCorecount){
		cpuCoreCount = cpuCorecount;
	}
	public int getCpuCoreCount(){
		return this.cpuCoreCount;
	}
	public void setDataStorageSizeInTBs(int dataStorageSizeInTBs){
		this.dataStorageSizeInTBs=dataStorageSizeInTBs;
	}
	public int getDataStorageSizeInTBs(){
		return this.dataStorageSizeInTBs;
	}
	public void setLicenseModel(String licenseModel){
		this.licenseModel = licenseModel;
	}
	public String getLicenseModel(){
		return this.licenseModel;
	}
	public void setAgentHostName(String agenthostName){
		this.agentHostName = agenthostName;
	}
	public String getAgentHostName(){
		return this.agentHostName;
	}
	public void setOciRegionName(String ociRegionName){
		this.ociRegionName = ociRegionName;
	}
	public String getOciRegionName(){
		return this.ociRegionName;
	}
	public void setServiceConsoleUrl(String serviceConsoleUr){
		this.serviceConsoleUrl = serviceConsoleUr;
	}
	public String getServiceConsoleUrl(){
		return this.serviceConsoleUrl;
	}
	public void setDbWorkload(String dbWorkload){
		this.dbWorkload = dbWorkload;
	}
	public String getDbWorkload(){
		return this.dbWorkload;
	}
	public void setIsFreeTier(boolean isFreetier){
		this.isFreeTier = isFreetier;
	}
	/**
	 * Without this annotation the getIsFreeTier name would be serialized as "IsFreeTier" rather
	 * than "isFreeTier".
	 */
	@JsonProperty("isFreeTier")
	public boolean getIsFreeTier(){
		return this.isFreeTier;
	}
	public void setIsDedicated(boolean isDedicated){
		this.isDedicated = isDedicated;
	}
	@JsonProperty("isDedicated")
	public boolean getIsDedicated(){
		return this.isDedicated;
	}
	public void setIsMonitored(boolean monitored){
		this.isMonitored = monitored;
	}
	@JsonProperty("isMonitored")
	public boolean getIsMonitored(){
		return this.isMonitored;
	}
	
	/**
	 * Two instances count as equal when their ids match; two null ids count as equal.
	 */
	@Override
	public boolean equals(Object object){
		boolean isEqual=false;
		if(this==object)
			return true;
		// A null argument fails the instanceof test and returns false, while a subclass instance
		// passes and is compared by id like any other.
		if(!(object instanceof AutonomousDatabase)) 
			return false;
		
		AutonomousDatabase paramADB = (AutonomousDatabase)object;
		// Objects.equals tolerates a null id on either side, so a null id never matches a non-null
		// one and nothing throws.
		isEqual = Objects.equals(this.id, paramADB.getId());
		return isEqual;
		
	}
	/**
	 * The hash uses only id, matching equals, so equal objects hash alike in hash-based
	 * collections.
	 */
	@Override
	public int hashCode(){
		return Objects.hash(this.id);
	}
}
