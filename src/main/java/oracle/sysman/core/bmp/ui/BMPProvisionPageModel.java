/*
 * Holds the state of a multi-page provisioning wizard: one sub-model per page, a schedule, and
 * credential segment beans for the stage, boot, DHCP and host servers. The constructor builds
 * empty page models, then reads deployedImageGuid and wizardMode from the inter-page message
 * parameters. A non-empty GUID swaps in the page models loaded from that deployed image and
 * matches their saved selections against freshly loaded option lists. The wizard mode must be
 * stored before the GUID, because loading reads isEditMode to set the pages' edit flags.
 * initializeCredentialBeans is a separate call that needs server names and the target page's
 * provisioning target type.
 */
package oracle.sysman.core.bmp.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.model.SelectItem;

import oracle.sysman.emInternalSDK.core.patch.hostpatch.PatchGroup;
import oracle.sysman.emInternalSDK.core.provbmp.bmp.api.monitoring.MonitoringTemplateDAO;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.DeployedImageState;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.OperatingSystemType;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.OperatingSystemUser;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.TargetType;
import oracle.sysman.emInternalSDK.core.provbmp.common.rb.BmpLogRBMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.provbmp.bmp.impl.admin.RpmRepositoryImpl;

public class BMPProvisionPageModel {

	 /**
	  * Written to only when configuring a credential bean throws EMCredentialException.
	  */
	 private static Logger logger = Logger.getLogger(BMPProvisionPageModel.class.getName());
	 /**
	  * These four constants are resource bundle keys, not display text; initializeCredBean
	  * resolves them through rb.
	  */
	 private static final String STAGE_SERVER_CREDS_INSTRUCTION_TEXT = "STAGE_SERVER_CREDS_INSTRUCTION_TEXT";
	 private static final String BOOT_SERVER_CREDS_INSTRUCTION_TEXT  = "BOOT_SERVER_CREDS_INSTRUCTION_TEXT";
	 private static final String DHCP_SERVER_CREDS_INSTRUCTION_TEXT  = "DHCP_SERVER_CREDS_INSTRUCTION_TEXT";
	 private static final String HOST_CREDS_INSTRUCTION_TEXT         = "HOST_CREDS_INSTRUCTION_TEXT";
	 /**
	  * The five page models below start empty and are replaced as a group by setDeployedImageGuid
	  * when a deployed image is loaded.
	  */
	 private TargetPageModel tgtPageModel = new TargetPageModel();/*Stores Target Page Data*/
	 private OSImageBean osPageModel = new OSImageBean();/*Stores OS Image Page Data*/
	 private DiskLayoutModel diskPageModel = new DiskLayoutModel();/*Disk Layout Page Data */
	 private DeploymentConfigPageModel deployPageModel = new DeploymentConfigPageModel();/*Deployment configuration page model */
	 private NetworkModel networkPageModel = new NetworkModel(); /*Network information page model*/
	 private Schedule schedulePageModel = new Schedule(); /*Stores the schedule information page data */
	 /**
	  * Unlike the four server beans below, this bean is never configured by
	  * initializeCredentialBeans; it keeps whatever the factory gives it.
	  */
	 private EMCredsSegmentBean credBean = EMCredentialObjectFactory.createCredsSegmentBean("osPageCreds"); /*EM Credential bean for Target credentials*/
	 private EMCredsSegmentBean stageServerCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("stageServerCredsBean");/*EM Credential bean for Stage Server credentials*/
	 private EMCredsSegmentBean bootServerCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("bootServerCredsBean");/*EM Credential bean for Boot Server credentials*/
	 private EMCredsSegmentBean dhcpServerCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("dhcpServerCredsBean");/*EM Credential bean for DHCP Server credentials*/
	 private EMCredsSegmentBean hostTargetsCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("hostTargetsCredsBean");/*EM Credential bean for Host Targets credentials*/
	 private String propFileName = "oracle.sysman.core.bmp.ui.CoreBmpUiMsg";
	 /**
	  * The bundle is resolved once, at construction, for the client locale; a key it lacks makes
	  * ResourceBundle.getString throw MissingResourceException.
	  */
	 ResourceBundle rb = ResourceBundle.getBundle(propFileName, NLSUtil.getClientLocale());
	 /**
	  * Stays empty unless a deployed image is loaded and its procedure configuration is read.
	  */
	 String deploymentProcedureGuid = "";
	 String currentlyDeployedImageName = "";
	 DeployedImageState deployedImageState = null;
	 /**
	  * Null until a non-empty deployed image GUID is set, so callers of getDeployedImageBean must
	  * handle null.
	  */
	 DeployedImageModel deployedImageBean = null;
	 private String deployedImageGuid = null;
	 private String deploymentPlanName = "";
	 private String deploymentPlanDescription = "";
	 private String wizardMode;

	 /**
	  * initializeData runs first, so the default OS page model has a user list even when no
	  * deployed image is loaded.
	  */
	 public BMPProvisionPageModel(){
		 initializeData();
		 InterPageMessageBean ipmBean = null;
		 // A failure to get the current message bean is ignored and a new bean is used instead.
		 try{
			 ipmBean = InterPageMessageBean.getCurrentInstance();
		 }catch (Exception e) {
		 }
		 if(ipmBean == null){
			 ipmBean = new InterPageMessageBean();
		 }
		 Map params = ipmBean.getParams();
		 String deployedImageGuid = (String) params.get("deployedImageGuid");
		 String wizardMode        = (String) params.get("wizardMode");
		 // The mode is set before the GUID on purpose: setDeployedImageGuid calls isEditMode, so
		 // the reverse order would leave every loaded page in view mode.
		 setWizardMode(wizardMode);
		 setDeployedImageGuid(deployedImageGuid);
	 }

	  /**
	   * Gives the OS configuration an empty, mutable user list; it only touches the current
	   * osPageModel, which a later deployed-image load replaces.
	   */
	  public void initializeData(){
		  ArrayList<OperatingSystemUser> arr = new ArrayList<OperatingSystemUser>();
		  osPageModel.getOperatingSystemConfiguration().setOsUsers(arr);
	}

	  /**
	   * Each server bean gets a new-credential name prefix built from the EM user, e.g. user
	   * "admin" gives "admin_StageCreds", "admin_BootCreds" and "admin_DhcpCreds".
	   */
	  public void initializeCredentialBeans(String stageServer, String bootServer, String dhcpServer) {
			 
			 String currentEmUser = EMExecutionContext.getExecutionContext().getEMUser();
			 String prefixForStageServerCredName = (currentEmUser + "_StageCreds"); 
			 initializeCredBean(this.stageServerCredsBean, stageServer, STAGE_SERVER_CREDS_INSTRUCTION_TEXT, 
					 prefixForStageServerCredName);
			 
			 String prefixForBootServerCredName = (currentEmUser + "_BootCreds"); 
			 initializeCredBean(this.bootServerCredsBean, bootServer, BOOT_SERVER_CREDS_INSTRUCTION_TEXT, 
					 prefixForBootServerCredName);
			 
			 String prefixForDhcpServerCredName = (currentEmUser + "_DhcpCreds"); 
			 initializeCredBean(this.dhcpServerCredsBean, dhcpServer, DHCP_SERVER_CREDS_INSTRUCTION_TEXT, 
					 prefixForDhcpServerCredName);
			 
			 // The host credential bean is configured only for RE_IMAGE, with an empty target
			 // name, which matches when isShowHostTargetCredentialRegion shows it.
			 if (this.getTgtPageModel().getProvisioningTargetType().equals(TargetType.RE_IMAGE)) {
				 String prefixForHostServerCredName = (currentEmUser + "_HostCreds"); 
				 initializeCredBean(this.hostTargetsCredsBean, "", HOST_CREDS_INSTRUCTION_TEXT, 
						 prefixForHostServerCredName);
			 }
		}

	  
	  /**
	   * Initialize actual member variable
	   * @param credBeanName
	   * @param tgtName
	   * @param instructionTextId
	   * @param prefix
	   */
	  private void initializeCredBean(EMCredsSegmentBean credBeanName, String tgtName, 
			  String instructionTextId, String prefix) {
		  // Every setting is applied before applyInputSettings, which takes the settings as a
		  // whole. An EMCredentialException from the setters is logged and shown to the user as a
		  // localized error dialog.
		  try {
			  credBeanName.setStripeName("TARGETS");
			  credBeanName.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
			  credBeanName.setActivity(EMCredentialObjectFactory.createDefaultActivity());
			  credBeanName.setAuthenticatingTargetType("host");
			  credBeanName.setTarget(tgtName, "host");
			  credBeanName.setNewCredAllowed(true);
			  credBeanName.setAlwaysSaveNewCred(true);
			  credBeanName.setTitle("");
			  // The key is looked up here, so an unknown instruction key throws a runtime
			  // exception that the catch below does not handle.
			  credBeanName.setInstruction(rb.getString(instructionTextId));
			  credBeanName.setNewCredNamePrefix(prefix);
			  // Any failure in applyInputSettings, an EMCredentialException included, is only
			  // printed here and never reaches the outer handler or the user.
			  try {
				  credBeanName.applyInputSettings();
			  } 
			  catch (Exception e) {
				  e.printStackTrace();
			  }
		  } catch (EMCredentialException ece) {
			  logger.log(Level.SEVERE, "EM_03352", ece);
			  // The message is localized from the BMP log bundle for the client locale, with the
			  // same id that was logged.
			  String message = BMPUIUtil.getLocalizedMessage(BmpLogRBMsg.class.getName(), "EM_03352", null, AdfUtil.getClientLocale());
			  AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message);
		  }
	  }
	  
	  
	  public void setTgtPageModel(
	                              TargetPageModel tgtPageModel){
		  this.tgtPageModel = tgtPageModel;
	  }
	  
	  public TargetPageModel getTgtPageModel(){
		  return tgtPageModel;
	  }
	  
	  public void setOsPageModel(OSImageBean osPageModel){
		  this.osPageModel = osPageModel;
	  }
	  
	  public OSImageBean getOsPageModel(){
		  return osPageModel;
	  }
	  
	  public void setDiskPageModel(DiskLayoutModel diskPageModel){
		  this.diskPageModel = diskPageModel;
	  }
	  
	  public DiskLayoutModel getDiskPageModel(){
		  return diskPageModel;
	  }
	  
	  public void setDeployPageModel(DeploymentConfigPageModel deployPageModel){
		  this.deployPageModel = deployPageModel;
	  }
	  
	  public DeploymentConfigPageModel getDeployPageModel(){
		  return deployPageModel;
	  }
	  
	  public void setNetworkPageModel(NetworkModel networkPageModel){
		  this.networkPageModel = networkPageModel;
	  }
	  
	  public NetworkModel getNetworkPageModel(){
		  return networkPageModel;
	  }
	  
	  public void setSchedulePageModel(Schedule schedulePageModel){
		  this.schedulePageModel = schedulePageModel;
	  }
	  
	  public Schedule getSchedulePageModel(){
		  return schedulePageModel;
	  }
	  
	  public void setCredBean(EMCredsSegmentBean credBean) {
		  this.credBean = credBean;
	  }
	  
	  public EMCredsSegmentBean getCredBean() {
		  return credBean;
	  }

	  /**
	   * Uses the same RE_IMAGE test as initializeCredentialBeans, so the host region appears only
	   * when its bean was configured.
	   */
	  public boolean isShowHostTargetCredentialRegion() {
		 return (this.tgtPageModel.getProvisioningTargetType().equals(TargetType.RE_IMAGE));
		  
	  }

	  public void setStageServerCredsBean(EMCredsSegmentBean stageServerCredsBean) {
		  this.stageServerCredsBean = stageServerCredsBean;
	  }

	  public EMCredsSegmentBean getStageServerCredsBean() {
		  return stageServerCredsBean;
	  }

	  public void setBootServerCredsBean(EMCredsSegmentBean bootServerCredsBean) {
		  this.bootServerCredsBean = bootServerCredsBean;
	  }

	  public EMCredsSegmentBean getBootServerCredsBean() {
		  return bootServerCredsBean;
	  }
	  
	  public void setDhcpServerCredsBean(EMCredsSegmentBean dhcpServerCredsBean) {
		  this.dhcpServerCredsBean = dhcpServerCredsBean;
	  }

	  public EMCredsSegmentBean getDhcpServerCredsBean() {
		  return dhcpServerCredsBean;
	  }

	  public void setHostTargetsCredsBean(EMCredsSegmentBean hostTargetsCredsBean) {
		  this.hostTargetsCredsBean = hostTargetsCredsBean;
	  }

	  public EMCredsSegmentBean getHostTargetsCredsBean() {
		  return hostTargetsCredsBean;
	  }

	public void setDeploymentProcedureGuid(String deploymentProcedureGuid) {
		this.deploymentProcedureGuid = deploymentProcedureGuid;
	}

	public String getDeploymentProcedureGuid() {
		return deploymentProcedureGuid;
	}

	public void setCurrentlyDeployedImageName(String currentlyDeployedImageName) {
		this.currentlyDeployedImageName = currentlyDeployedImageName;
	}

	public String getCurrentlyDeployedImageName() {
		return currentlyDeployedImageName;
	}
	
	 /**
	  * True only when the deployment page model exists and a DHCP server is selected; either null
	  * gives false.
	  */
	 public boolean isShowDhcpServerCredsRegion(){
		 if(null!= this.getDeployPageModel()){
			 if(null!=this.getDeployPageModel().getSelectedDhcpServer()){
				 return true;
			 }else{
				 return false;
			 }
		 }else{
			 return false;
		 }
	 }
	 /**
	  * A null or empty GUID leaves every field as it is, including any deployedImageGuid already
	  * stored.
	  */
	 public void setDeployedImageGuid(String deployedImageGuid){
		 if(deployedImageGuid!=null&&!deployedImageGuid.equals("")){
			 this.deployedImageGuid = deployedImageGuid;
			 // A new DeployedImageModel is created for each GUID, and its initializeData loads the
			 // per-page models that replace this object's models below.
			 deployedImageBean = new DeployedImageModel();
			 deployedImageBean.setDeployedImageGuid(this.deployedImageGuid);
			 deployedImageBean.initializeData();
			 /**
			  * set according to deployed image Bean
			  */
			 tgtPageModel = deployedImageBean.getTgtPgModel(); //Target Page Data
			 this.osPageModel = deployedImageBean.getOsImgPgModel(); // OS Image Page Data
			 this.diskPageModel = deployedImageBean.getDiskLayoutPgModel(); // Disk Page Data
			 this.networkPageModel = deployedImageBean.getNwPgModel(); //Network Page Data
			 this.deployPageModel = deployedImageBean.getDepConfPgModel(); //Deployment Configuration data
			 // The deployment model is initialized before its GUID and edit flag are set.
			 this.deployPageModel.initializeData(); 
			 this.deployPageModel.setDIGuid(deployedImageGuid);
			 // The edit flags on the deployment, target and OS pages all follow isEditMode, so
			 // they depend on wizardMode having been set first.
			 if(isEditMode()){
				 this.deployPageModel.setEditMode(true);
			 }else{
				 this.deployPageModel.setEditMode(false);
			 }
			 this.tgtPageModel.setDIGuid(deployedImageGuid);
			 if(isEditMode()){
				 this.tgtPageModel.setEditMode(true);
			 }else{
				 this.tgtPageModel.setEditMode(false);
			 }
			 if(isEditMode()){
				 this.osPageModel.setEditable(true);
			 }else{
				 this.osPageModel.setEditable(false);
			 }
				 // The option lists are read from the loaded models and then handed back to the
				 // deployment model before the matching loops run.
				 ArrayList<SelectItem> stageServers        = deployPageModel.getStageServers();
				 ArrayList<SelectItem> stageStorages       = deployPageModel.getStageStorages();
				 ArrayList<SelectItem> bootServers         = deployPageModel.getBootServers();
				 ArrayList<SelectItem> rpmRepositories     = deployPageModel.getRpmRepositories();
				 ArrayList<SelectItem> yumRepositories     = deployPageModel.getYumRepositories();
				 List<SelectItem> patchTemplates           = tgtPageModel.getPatchingGroups();
				 List<SelectItem> monTemplates             = tgtPageModel.getMTemplates();
				 List<SelectItem> operatingSystemTypes  =  tgtPageModel.getOperatingSystemTypes();
				 this.deployPageModel.setStageServers(stageServers);
				 this.deployPageModel.setStageStorages(stageStorages);
				 this.deployPageModel.setBootServers(bootServers);
				 this.deployPageModel.setRpmRepositories(rpmRepositories);
				 this.deployPageModel.setYumRepositories(yumRepositories);
				 // Chooses which repository control to show. A missing RPM selection gives YUM; a
				 // missing YUM selection gives RPM. When both are missing, the second check runs
				 // last, so RPM wins.
				 if(null==deployPageModel.getSelectedRpmRepository()){
				   deployPageModel.setShowRPMRepoUIElement(false);
				   deployPageModel.setShowYUMRepoUIElement(true);
				   deployPageModel.setCurrentSelectedRepoType("YUMRepository");
				 }				 
				 if(null==deployPageModel.getSelectedYumRepository()){
					deployPageModel.setShowRPMRepoUIElement(true);
					deployPageModel.setShowYUMRepoUIElement(false);
					deployPageModel.setCurrentSelectedRepoType("RPMRepository");
				 }
				 // These loops match each saved selection against the freshly loaded option lists
				 // by a key: the stage server name, stage directory, TFTP host name or repository
				 // name. The server and storage loops read the current selection, so it must not be
				 // null when their list is non-empty.
				 for(SelectItem si : stageServers){
					 if(((StageUI)si.getValue()).getStageServer().equals(deployPageModel.getSelectedStageServer().getStageServer())){
						 deployPageModel.setSelectedStageServer((StageUI)si.getValue());
					 }
				 }	
				 for(SelectItem si : stageStorages){
					 if(((StageUI)si.getValue()).getStageDir().equals(deployPageModel.getSelectedStageStorage().getStageDir())){
						 deployPageModel.setSelectedStageStorage((StageUI)si.getValue());
					 }
				 }
				 for(SelectItem si : bootServers){
					 if(((BootServerUI)si.getValue()).getTftpHostname().equals(deployPageModel.getSelectedBootServer().getTftpHostname())){
						 deployPageModel.setSelectedBootServer((BootServerUI)si.getValue());
					 }
				 }
				 // Unlike the loops above, this one checks for a null selection. On a name match
				 // it also copies the repository name to the OS page.
				 for(SelectItem si : rpmRepositories){
					 if(null!=deployPageModel.getSelectedRpmRepository() && ((RpmRepositoryImpl)si.getValue()).getRpmRepositoryState().getName().equals(deployPageModel.getSelectedRpmRepository().getRpmRepositoryState().getName())){
						 deployPageModel.setSelectedRpmRepository(((RpmRepositoryImpl)si.getValue()));
						 osPageModel.setRpmRepositoryName(deployPageModel.getSelectedRpmRepository().getName());
					 }
				 }
				 // Null items and items with a null value are skipped. Matching is by group name
				 // against the name string the deployment page saved.
				 for(SelectItem si : patchTemplates){
					 if(si!=null){
						 if(null!=((PatchGroup)si.getValue())){
							 if(((PatchGroup)si.getValue()).getName().equals(deployPageModel.getSelectedPatchingGroup())){
								 tgtPageModel.setSelectedPatchGroup(((PatchGroup)si.getValue()));
							 }
						 }
					 }
				 }
				 // Matched by template name against the saved template name string; every matching
				 // item is applied, so the last match wins.
				 for(SelectItem si : monTemplates){
					 if(si!=null){
						 if(null!=((MonitoringTemplateDAO)si.getValue())){
							 if(((MonitoringTemplateDAO)si.getValue()).getTemplateName().equals(deployPageModel.getSelectedMonitoringTemplate())){
								 tgtPageModel.setSelectedMonitoringTemplate(((MonitoringTemplateDAO)si.getValue()));
							 }
						 }
					 }
				 }
				 // Matched on the OS type's value; the loop stops at the first match, unlike the
				 // loops above.
				 for(SelectItem oss : operatingSystemTypes){
					 if(oss!=null){
						 if(null!=((OperatingSystemType)oss.getValue())){
							 if(((OperatingSystemType)oss.getValue()).getValue()
									 .equals(tgtPageModel.getSelectedOperatingSystem().getValue())){
								 tgtPageModel.setSelectedOperatingSystem(((OperatingSystemType)oss.getValue()));
								 break;
							 }
						 }
					 }
				 }
				 // Reads the schedule from the job procedure configuration keyed by the deployed
				 // image's procedure GUID. The schedule is assigned before the GUID is stored, so
				 // a failure before that point leaves both the schedule and the procedure GUID
				 // unchanged. Failures are only printed.
				 try{
						ProcedureConfiguration pc = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection())
								.getConfigurationManager()
								.getConfiguration(deployedImageBean.getDeployedImage().getDpGuid());
						this.schedulePageModel = pc.getSchedule();
						setDeploymentProcedureGuid(deployedImageBean.getDeployedImage().getDpGuid());
				 }catch(Exception e){
					 e.printStackTrace();
				 }
		 }
  }
	
  public String getDeployedImageGuid(){
	  return this.deployedImageGuid;
  }

  public void setDeployedImageState(DeployedImageState deployedImageState) {
	  this.deployedImageState = deployedImageState;
  }

  public DeployedImageState getDeployedImageState() {
	  return deployedImageState;
  }
  
  public void setDeployedImageBean(DeployedImageModel deployedImageBean){
	  this.deployedImageBean = deployedImageBean;
  }
  
  public DeployedImageModel getDeployedImageBean(){
	  return this.deployedImageBean;
  }
  /**
   * Case-insensitive, so "edit" and "EDIT" both give true; null or any other value gives false.
   */
  public boolean isEditMode(){
	  if(null!=this.getWizardMode() && this.getWizardMode().equalsIgnoreCase("edit")){
		  return true;
	  }else{
		  return false;
	  }
  }
  
  public void setDeploymentPlanName(String deploymentPlanName){
	  this.deploymentPlanName = deploymentPlanName;
  }
  public String getDeploymentPlanName(){
	  return this.deploymentPlanName;
  }
  public void setDeploymentPlanDescription(String deploymentPlanDescription){
	  this.deploymentPlanDescription = deploymentPlanDescription;
  }
  public String getDeploymentPlanDescription(){
	  return this.deploymentPlanDescription;
  }
	/**
	 * Takes effect on the page models only if called before setDeployedImageGuid, since loading
	 * reads the mode once.
	 */
	public void setWizardMode(String wizardMode) {
		this.wizardMode = wizardMode;
	}
	
	
	public String getWizardMode() {
		return wizardMode;
	}

}
