/*
 * Carries one protection policy's settings as an item that is mapped to and from JSON with
 * Jackson. Extending AmItem lets it sit in an item list such as the one AmResponsePayload holds.
 * Each setting is stored as a plain string, with no parsing, range check or default, and only the
 * protected database count is numeric. Every field stays null until its setter runs or a JSON
 * value is bound to it, and the getters supply the values written out.
 */
package oracle.sysman.am.restfulapi.payload;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

public class AmProtectionPolicyPayload extends AmItem 
{

	/**
	 * The JSON key for this field is "name", not protectionPolicyName. Jackson ties the matching
	 * getter and setter to the same renamed key, so clients send and receive "name".
	 */
	@JsonProperty("name")
	private String protectionPolicyName;
	/**
	 * Fields without an annotation take their JSON keys from the accessor names, so renaming a
	 * getter or setter changes the wire format. For example, getDiskRecoveryWindowGoal gives the
	 * key "diskRecoveryWindowGoal".
	 */
	private String protectionPolicyDescription;
    private String diskRecoveryWindowGoal;
	private String unprotectedDataWindowThreshold;
	private String mediaManagerRecoveryWindow;
	private String maxDiskBackupRetention;
	private String storageLocation;
	private String copyToMedia;
	private String replication;
	private String keepCompliance;
	private String autotuneReservedSpace;
	private String recoveryWindowCompliance;
	private String enableSecureMode;
	private String level0Refresh;
	private String guaranteedBackupCopy;
	private String backupRedoFailover;
	private String allowBackupDeletion;
	private String archivedLogBackupCompression;
	/**
	 * Integer rather than int, so an absent count stays null instead of turning into 0.
	 */
	private Integer protectedDatbasesCount;
	private String raUserGuid;
	/**
	 * Links keyed by a string. The map is held by reference, so it is not copied on the way in or
	 * out.
	 */
	private Map<String, Link> links;
	
	
	public void setProtectionPolicyName(String protectionPolicyName) 
	{
		this.protectionPolicyName = protectionPolicyName;
	}
	
	public String getProtectionPolicyName() 
	{
		return protectionPolicyName;
	}
	
	public void setDiskRecoveryWindowGoal(String diskRecoveryWindowGoal)
	{
		this.diskRecoveryWindowGoal = diskRecoveryWindowGoal;
	}
	
	public String getDiskRecoveryWindowGoal(){
		return diskRecoveryWindowGoal;
	}
	
	public void setUnprotectedDataWindowThreshold(
			String unprotectedDataWindowThreshold) {
		this.unprotectedDataWindowThreshold = unprotectedDataWindowThreshold;
	}
	
	public String getUnprotectedDataWindowThreshold() {
		return unprotectedDataWindowThreshold;
	}
	
	public void setMediaManagerRecoveryWindow(String mediaManagerRecoveryWindow) {
		this.mediaManagerRecoveryWindow = mediaManagerRecoveryWindow;
	}
	
	public String getMediaManagerRecoveryWindow() {
		return mediaManagerRecoveryWindow;
	}
	
	public void setMaxDiskBackupRetention(String maxDiskBackupRetention) {
		this.maxDiskBackupRetention = maxDiskBackupRetention;
	}
	
	public String getMaxDiskBackupRetention() {
	
		return maxDiskBackupRetention;
	}
	
	public void setStorageLocation(String storageLocation)
	{
		this.storageLocation = storageLocation;
	}

	public String getStorageLocation()
	{
		return storageLocation;
	}
	
	public void setCopyToMedia(String copyToMedia) {
		this.copyToMedia = copyToMedia;
	}
	
	public String getCopyToMedia() {
		return copyToMedia;
	}
	
	public void setReplication(String replication) {
		this.replication = replication;
	}
	
	public String getReplication() {
		return replication;
	}
	
	public void setKeepCompliance(String sKeepCompliance){
		this.keepCompliance = sKeepCompliance;
	}
	
	public String getKeepCompliance(){
		return this.keepCompliance;
	}
    
	public void setAutotuneReservedSpace(String sAutotuneReservedSpace){
		this.autotuneReservedSpace = sAutotuneReservedSpace;
	}
	
	public String getAutotuneReservedSpace(){
		return this.autotuneReservedSpace;
	}
    
	public void setRecoveryWindowCompliance(String sRecoveryWindowCompliance){
		this.recoveryWindowCompliance = sRecoveryWindowCompliance;
	}
	
	public String getRecoveryWindowCompliance(){
		return this.recoveryWindowCompliance;
	}

	public void setEnableSecureMode(String sEnableSecureMode){
		this.enableSecureMode = sEnableSecureMode;
	}
	
	public String getEnableSecureMode(){
		return this.enableSecureMode;
	}
    
	
	public void setLevel0Refresh(String sLevel0Refresh){
		this.level0Refresh = sLevel0Refresh;
	}
	
	public String getLevel0Refresh(){
		return this.level0Refresh;
	}
	
	public void setGuaranteedBackupCopy(String guaranteedBackupCopy) {
		this.guaranteedBackupCopy = guaranteedBackupCopy;
	}
	
	public String getGuaranteedBackupCopy() {
		return guaranteedBackupCopy;
	}
	
	public void setBackupRedoFailover(String backupRedoFailover) {
		this.backupRedoFailover = backupRedoFailover;
	}
	
	public String getBackupRedoFailover() {
		return backupRedoFailover;
	}
	
	
	public void setAllowBackupDeletion(String allowBackupDeletion) {
		this.allowBackupDeletion = allowBackupDeletion;
	}
	
	public String getAllowBackupDeletion() {
		return allowBackupDeletion;
	}
	
	public void setArchivedLogBackupCompression(
			String archivedLogBackupCompression) {
		this.archivedLogBackupCompression = archivedLogBackupCompression;
	}
	
	public String getArchivedLogBackupCompression() {
		return archivedLogBackupCompression;
	}
	
	/**
	 * The JSON key follows this accessor name exactly, spelling included. Any change here must
	 * match what clients send.
	 */
	public void setProtectedDatbasesCount(Integer protectedDatbasesCount) {
		this.protectedDatbasesCount = protectedDatbasesCount;
	}
	
	public Integer getProtectedDatbasesCount() {
		return protectedDatbasesCount;
	}
	
	public void setRaUserGuid(String raUserGuid) {
		this.raUserGuid = raUserGuid;
	}
	
	public String getRaUserGuid() {
		return raUserGuid;
	}
	
	public void setProtectionPolicyDescription(String protectionPolicyDescription) {
		this.protectionPolicyDescription = protectionPolicyDescription;
	}
	
	public String getProtectionPolicyDescription() {
		return protectionPolicyDescription;
	}
	
	/**
	 * Replaces the whole map with the caller's own instance. Later changes the caller makes to
	 * that map show up in this payload.
	 */
	public void setLinks(Map<String,Link> links) 
	{
		this.links = links;
	}

	public Map<String, Link> getLinks() 
	{
		return links;
	}

}
