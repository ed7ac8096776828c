package oracle.sysman.emInternalSDK.core.provbmp.common.api;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.core.provbmp.bmp.exception.BMPException;
import oracle.sysman.emInternalSDK.core.provbmp.common.context.BMPContext;
import oracle.sysman.emInternalSDK.core.provbmp.common.rb.BmpLogRBMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Class to store deployed image information.
 */
public class DeployedImageState implements Cloneable {
    /**
     * Holds the editable state of a deployed image; copies made by the copy constructor or clone
     * share arrays, lists and mutable objects with the source.
     */
    private static Logger s_log = Logger.getLogger(DeployedImageState.class);

    private final URN urn;

    protected String name;

    protected String description;

    protected String owner;

    protected Timestamp timestamp;

    protected String guid;

    protected String osType;

    protected URN stageServer;

    protected URN bootServer;

    protected URN DhcpServer;
    
    protected URN rpmRepository;

    protected String dpGuid;

    protected String status;

    protected BMPTarget[] targets;

    protected TargetType targetType;

    protected SubnetTarget[] targetsProvisioned;

    protected boolean registerOracleVMServer;
    
    protected PropertySetter miscProperties;

    protected String directiveName;

    /**
     * Starts as an empty list, so the getter returns non-null unless a null is set.
     */
    private List<String> emHostTargetNames = new ArrayList<String>();

    protected List<DeployedImageConfiguration> deployedImageConfiguration;

    protected EMCredentialReference hostTargetsCredRef;

    protected EMCredentialReference stageServerCredRef;

    protected EMCredentialReference bootServerCredRef;

    protected EMCredentialReference dhcpServerCredRef;
    
    protected Schedule schedule;
    
    private boolean runStagePrereqs;
    private boolean runBootPrereqs;
    private boolean runDhcpPrereqs;
    
    private boolean deploymentPlan = false; 
    
    private String deploymentPlanName;
    private String deploymentPlanDescription;
        
    /**
     * Every field starts null except registerOracleVMServer, which defaults to true; the
     * run-prereq flags and deploymentPlan default to false.
     */
    public DeployedImageState() {
        urn = null;
        name = null;
        description = null;
        owner = null;
        timestamp = null;
        guid = null;
        osType = null;
        stageServer = null;
        bootServer = null;
        DhcpServer = null;
        dpGuid = null;
        status = null;
        targets = null;
        targetType = null;
        targetsProvisioned = null;
        miscProperties = null;
        registerOracleVMServer = true;
        deployedImageConfiguration = null;
    }

    /**
     * Constructor
     */
    public DeployedImageState(DeployedImage existingImage) throws BMPException {
        // Only getUrn is declared to throw here; its failure is rewrapped under the fetch-URN
        // message key with the original as cause.
        try {
            this.urn = existingImage.getUrn();
        } catch (BMPException e) {
            s_log.severe("Error in getting URN from existing deployed Image", e);
            throw new BMPException(BmpLogRBMsg.class.getName(), "ERR_FETCH_DEPLOYED_IMAGE_URN", new String[] {}, BMPContext.getContext().getLocale(), e);
        }
        this.name = existingImage.getName();
        this.description = existingImage.getDescription();
        this.owner = existingImage.getOwner();
        this.timestamp = existingImage.getTimestamp();
        this.guid = existingImage.getGuid();
        this.osType = existingImage.getOSType();
        this.stageServer = existingImage.getStagingStorage();
        this.bootServer = existingImage.getBootServer();
        this.DhcpServer = existingImage.getDhcpServer();
        this.dpGuid = existingImage.getDpGuid();
        this.status = existingImage.getStatus();
        this.targets = existingImage.getTargets();
        this.targetType = existingImage.getTargetType();
        this.targetsProvisioned = existingImage.getTargetsProvisioned();
        this.miscProperties = existingImage.getMiscProperties();
        this.registerOracleVMServer = existingImage.isVMServerAutoRegistered();
    }

    /**
     * Copy constructor
     *
     * @param other DeployedImageState to copy from
     */
    public DeployedImageState(DeployedImageState other) {
        this.urn = other.urn;
        this.name = other.name;
        this.description = other.description;
        this.owner = other.owner;
        this.timestamp = other.timestamp;
        this.guid = other.guid;
        this.osType = other.osType;
        this.stageServer = other.stageServer;
        this.bootServer = other.bootServer;
        this.DhcpServer = other.DhcpServer;
        this.dpGuid = other.dpGuid;
        this.status = other.status;
        this.targets = other.targets;
        this.targetType = other.targetType;
        this.targetsProvisioned = other.targetsProvisioned;
        this.miscProperties = other.miscProperties;
        this.registerOracleVMServer = other.registerOracleVMServer;
        this.deployedImageConfiguration = other.deployedImageConfiguration;
    }

    /**
     * Creates and returns a copy of this object; arrays and lists are shared with the original.
     *
     * @return a copy of this object
     * @see java.lang.Object#clone()
     */
    public Object clone() {
        // Delegates to the copy constructor instead of super.clone, so the fields the copy
        // constructor skips are reset in the clone.
        return new DeployedImageState(this);
    }

    /**
     * Get Name of image.
     *
     * @return the name of image
     */
    public String getName() {
        return name;
    }

    /**
     * Get Description of image.
     *
     * @return the description of image
     */
    public String getDescription() {
        return description;
    }

    /**
     * Get Owner of image.
     *
     * @return the owner of image
     */
    public String getOwner() {
        return owner;
    }

    /**
     * Get Timestamp of image.
     *
     * @return the timestamp of image
     */
    public Timestamp getTimestamp() {
        return timestamp;
    }

    /**
     * Get URN of image.
     *
     * @return the URN of image
     */
    public URN getUrn() {
        return urn;
    }

    /**
     * Get Guid of image.
     *
     * @return the Guid of image.
     */
    public String getGuid() {
        return guid;
    }

    /**
     * Get OS Type of image.
     *
     * @return the OS Type of image.
     */
    public String getOSType() {
        return osType;
    }

    /**
     * Get Staging Storage of image.
     *
     * @return the Staging Storage of image.
     */
    public URN getStagingStorage() {
        return stageServer;
    }

    /**
     * Get boot server of image.
     *
     * @return the boot server of image.
     */
    public URN getBootServer() {
        return bootServer;
    }

    /**
     * Get DHCP Server of image.
     *
     * @return the DHCP Server of image.
     */
    public URN getDhcpServer() {
        return DhcpServer;
    }

    /**
     * Get DP Guid of image.
     *
     * @return the DP Guid of image.
     */
    public String getDpGuid() {
        return dpGuid;
    }

    /**
     * Get the status of image.
     *
     * @return the status of image
     */
    public String getStatus() {
        return status;
    }

    /**
     * Get Target List.
     *
     * @return the targets of image.
     */
    public BMPTarget[] getTargets() {
        return targets;
    }

    /**
     * Get Target types of image.
     *
     * @return the Target type of image.
     */
    public TargetType getTargetType() {
        return targetType;
    }

    /**
     * Get Targets provisioned by image.
     *
     * @return the Targets provisioned by image.
     */
    public SubnetTarget[] getTargetsProvisioned() {
        return targetsProvisioned;
    }

    /**
     * Get Misc Properties of image.
     *
     * @return the Misc Properties of image.
     */
    public PropertySetter getMiscProperties() {
        return miscProperties;
    }

    /**
     * Set Name of image.
     *
     * @param inName Name to be set.
     */
    public void setName(String inName) {
        this.name = inName;
    }

    /**
     * Set Description of image.
     *
     * @param inDescription Description to be set.
     */
    public void setDescription(String inDescription) {
        this.description = inDescription;
    }

    /**
     * Set Owner of image.
     *
     * @param inOwner Owner to be set.
     */
    public void setOwner(String inOwner) {
        owner = inOwner;
    }

    /**
     * Set Timestamp of image.
     *
     * @param inTimestamp Timestamp to be set.
     */
    public void setTimestamp(Timestamp inTimestamp) {
        this.timestamp = inTimestamp;
    }

    /**
     * Set Guid of image.
     *
     * @param inGuid Guid to be set.
     */
    public void setGuid(String inGuid) {
        guid = inGuid;
    }

    /**
     * Set OS Type of image.
     *
     * @param inOSType OS Type to be set.
     */
    public void setOSType(String inOSType) {
        osType = inOSType;
    }

    /**
     * Set Staging Storage of image.
     *
     * @param inStageServer Staging Storage to be set.
     */
    public void setStagingStorage(URN inStageServer) {
        stageServer = inStageServer;
    }

    /**
     * Set Boot Server of image.
     *
     * @param inBootServer Boot Server to be set.
     */
    public void setBootServer(URN inBootServer) {
        bootServer = inBootServer;
    }

    /**
     * Set DHCP Server of image.
     *
     * @param inDhcpServer DHCP Server to be set.
     */
    public void setDhcpServer(URN inDhcpServer) {
        DhcpServer = inDhcpServer;
    }

    /**
     * Set DP Guid of image.
     *
     * @param inDpGuid DP Guid to be set.
     */
    public void setDpGuid(String inDpGuid) {
        dpGuid = inDpGuid;
    }

    /**
     * Set Status of image.
     *
     * @param inStatus Status to be set.
     */
    public void setStatus(String inStatus) {
        this.status = inStatus;
    }

    /**
     * Set Targets of image.
     *
     * @param inTargets Targets to be set.
     */
    public void setTargets(BMPTarget[] inTargets) {
        this.targets = inTargets;
    }

    /**
     * Set Target Type of image.
     *
     * @param inTargetType Target type to be set.
     */
    public void setTargetType(TargetType inTargetType) {
        this.targetType = inTargetType;
    }

    /**
     * Set Targets provisioned by image.
     *
     * @param inTargetsProvisioned Targets provisioned to be set.
     */
    public void setTargetsProvisioned(SubnetTarget[] inTargetsProvisioned) {
        // Copies element by element into the existing array rather than replacing it, so
        // targetsProvisioned must already be non-null and at least as long as the input, or an
        // exception is thrown; a null input also throws.
        for (int i = 0; i < inTargetsProvisioned.length; i++) {
            this.targetsProvisioned[i] = inTargetsProvisioned[i];
        }
    }

    /**
     * Set Misc properties of image.
     *
     * @param inMiscProperties Misc Properties to be set.
     */
    public void setMiscProperties(PropertySetter inMiscProperties) {
        this.miscProperties = inMiscProperties;
    }

    /**
     * Set Register Oracle VM Server boolean of image.
     *
     * @param registerOracleVMServer Register Oracle VM Server boolean to be set.
     */
    public void setRegisterOracleVMServer(boolean registerOracleVMServer) {
        this.registerOracleVMServer = registerOracleVMServer;
    }

    /**
     * Is Register Oracle VM Server set ?
     *
     * @return Register Oracle VM Server of image.
     */
    public boolean isRegisterOracleVMServer() {
        return registerOracleVMServer;
    }

    /**
     * Get Deployed Configuration of image.
     *
     * @return Deployed Configuration of image.
     */
    public List<DeployedImageConfiguration> getDeployedImageConfiguration() {
        return deployedImageConfiguration;
    }

    /**
     * Set Deployed Configuration of image.
     *
     * @param deployedImageConfiguration deployed Image Configuration to be set
     */
    public void setDeployedImageConfiguration(List<DeployedImageConfiguration> deployedImageConfiguration) {
        this.deployedImageConfiguration = deployedImageConfiguration;
    }
    
    /**
     * Set Schedule of image.     
     * @param schedule attach schedule object to the deployed image
     */
   
    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }
    
    /**
     * Get the schedule that was set on the deployed image
     * 
     *@return Schedule of this Image
     */
    
    public Schedule getSchedule() {
        return schedule;
    }
    
    /**
     * Set to run stage prereqs of image.
     * @param runStagePrereqs if true, run stage prereqs of image.
     */
    public void setRunStagePrereqs(boolean runStagePrereqs) {
        this.runStagePrereqs = runStagePrereqs;
    }
    
    /**
     * Get the runStagePrereqs option set on image.
     * @return true if stage prereqs has to be run, false otherwise
     */
    public boolean isRunStagePrereqs() {
        return runStagePrereqs;
    }
    
    /**
     * Set to run boot prereqs of image.
     * @param runBootPrereqs if true, run boot prereqs of image.
     */
    public void setRunBootPrereqs(boolean runBootPrereqs) {
        this.runBootPrereqs = runBootPrereqs;
    }

    /**
     * Get the runBootPrereqs option set on image.
     * @return true if boot prereqs has to be run, false otherwise
     */
    public boolean isRunBootPrereqs() {
        return runBootPrereqs;
    }
    
    /**
     * Set to run dhcp prereqs of image.
     * @param runDhcpPrereqs if true, run dhcp prereqs of image.
     */
    public void setRunDhcpPrereqs(boolean runDhcpPrereqs) {
        this.runDhcpPrereqs = runDhcpPrereqs;
    }
    
    /**
     * Get the runDhcpPrereqs option set on image.
     * @return true if dhcp prereqs has to be run, false otherwise
     */
    public boolean isRunDhcpPrereqs() {
        return runDhcpPrereqs;
    }
    
    /**
     * Set Rpm Repository of image.
     * @param rpmRepository rpm repository of image.
     */
    public void setRpmRepository(URN rpmRepository) {
        this.rpmRepository = rpmRepository;
    }

    /**
     * Get Rpm Repository of image.
     * @return rpm repository of image
     */
    public URN getRpmRepository() {
        return rpmRepository;
    }
    
    /**
     * Set directive name
     * @param directiveName directive name
     */
    public void setDirectiveName(String directiveName) {
        this.directiveName = directiveName;
    }

    /**
     * Get directive name
     * @return directive name
     */
    public String getDirectiveName() {
        return directiveName;
    }

    /**
     * Sets host targets credential reference
     * @param hostTargetsCredRef credential reference of host targets
     */
    public void setHostTargetsCredRef(EMCredentialReference hostTargetsCredRef) {
        this.hostTargetsCredRef = hostTargetsCredRef;
    }

    /**
     * Get host targets credential reference
     * @return the hostTargetsCredRef
     */
    public EMCredentialReference getHostTargetsCredRef() {
        return hostTargetsCredRef;
    }

    /**
     * Set stage server credential reference
     * @param stageServerCredRef the stageServerCredRef
     */
    public void setStageServerCredRef(EMCredentialReference stageServerCredRef) {
        this.stageServerCredRef = stageServerCredRef;
    }

    /**
     * Get stage server credential reference
     * @return stageServerCredRef
     */
    public EMCredentialReference getStageServerCredRef() {
        return stageServerCredRef;
    }

    /**
     * Set boot server credential reference
     * @param bootServerCredRef the bootServerCredRef
     */
    public void setBootServerCredRef(EMCredentialReference bootServerCredRef) {
        this.bootServerCredRef = bootServerCredRef;
    }

    /**
     * Get boot server credential reference
     * @return bootServerCredRef
     */
    public EMCredentialReference getBootServerCredRef() {
        return bootServerCredRef;
    }

    /**
     * Set dhcp server credential reference
     * @param dhcpServerCredRef the dhcpServerCredRef
     */
    public void setDhcpServerCredRef(EMCredentialReference dhcpServerCredRef) {
        this.dhcpServerCredRef = dhcpServerCredRef;
    }

    /**
     * Get dhcp server credential reference
     * @return the dhcpServerCredRef
     */
    public EMCredentialReference getDhcpServerCredRef() {
        return dhcpServerCredRef;
    }

    /**
     * @param emHostTargetNames the emHostTargetNames to set
     */
    public void setEmHostTargetNames(List<String> emHostTargetNames) {
        this.emHostTargetNames = emHostTargetNames;
    }

    /**
     * @return the emHostTargetNames
     */
    public List<String> getEmHostTargetNames() {
        return emHostTargetNames;
    }
    
    /**
     * @param deploymentPlan whether this image is a deployment plan
     */
    public void setDeploymentPlan(boolean deploymentPlan) {
        this.deploymentPlan = deploymentPlan;
    }
    
    /**
     * @return true if this image is a deployment plan
     */
    public boolean isDeploymentPlan() {
        return deploymentPlan;
    }
    
    
    /**
     * @param deploymentPlanName the deployment plan name to set
     */
    public void setDeploymentPlanName(String deploymentPlanName){
        this.deploymentPlanName = deploymentPlanName;
    }
    
    /**
     * @return the deployment plan name
     */
    public String getDeploymentPlanName(){
        return deploymentPlanName;
    }
    
    /**
     * @param deploymentPlanDescription the deployment plan description to set
     */
    public void setDeploymentPlanDescription(String deploymentPlanDescription){
        this.deploymentPlanDescription = deploymentPlanDescription;
    }
    
    /**
     * @return the deployment plan description
     */
    public String getDeploymentPlanDescription(){
        return deploymentPlanDescription;
    }    
}
