package oracle.sysman.db.dbmachine.ui.vmProvision;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningClusterBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningHostCredentialsBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningInitialDatabaseBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningOSUsersGroupsBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningOtherCredentialsBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.ValidateProvisioningData;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.xa.common.DbMachineUtil;
import oracle.sysman.xa.provisioning.Util;

/**
 * Wizard bean behind the VM provisioning train. doNext validates and prepares the data for the
 * current step before moving on; returning null keeps the user on the same step.
 */
public class VmProvisionTrainBean extends AbstractTrainViewBean implements ValidateProvisioningData {

  private ResourceBundle msgBundle ;

  private static Logger mLog =
      Logger.getLogger(VmProvisionTrainBean.class) ;

  /**
   * Used when createCluster is true; doNext replaces spaces and dots with underscores to build the
   * default procedure instance name.
   */
  private String dbmName ;                                      // non-empty string for name of dbm which is used to creating new cluster.
  private boolean createCluster = true ;                        // true for create new cluster, false for using existing cluster
  /**
   * Used when createCluster is false; the extend-cluster instance name is derived from it the same
   * way as from dbmName.
   */
  private String clusterName = null ;                           // non-empty string for existing cluster name
  private boolean superClusterDBM =false ;                      // is a super cluster dbm

  private int vmNumPerServer = 1 ;                              // user input for number of vms on each selected server
  /**
   * Example: 3 selected servers with vmNumPerServer 2 give 6 VMs.
   */
  private int vmNumTotal ;                                      // total number of vms can be configured (number of servers * vmNumPerServer) later same number of hostname and ip addresses needed
  private String sampleVmHost ="";

  private List<Server> selectedServers ;                        // selected servers
  private List<Cell> selectedCells ;                            // cell list

  private List<Agent> monitoringAgents ;                        // agent list
  private List selectedServersList ;                            // string list for server names which selected
  private List selectedCellsList ;                              // string list for cells

  private Map<String, Server> selectedServersMap ;              // a map based on server name string

  private VmCommonConfig vmCommonConfig = new VmCommonConfig() ; // store all common configs - vmconfig, password, network, etc.

  private HashMap<String, String> emdurlMap ;                   // key: server or cell name, value: emdurl
  private ArrayList<VirtualMachine> vmList ;                    // vm list

  /* vm size */
  private int vmSize = 1 ;
  /**
   * Small, medium and large presets picked by vmSize 1, 2 and any other value. Memory is in GB and
   * is passed to the database bean in MB (16 becomes 16384).
   */
  private int vmSmallCPU = 2 ;
  private int vmSmallMemory = 16 ;
  private int vmSmallDisk = 20 ;
  private int vmMediumCPU = 4 ;
  private int vmMediumMemory = 32 ;
  private int vmMediumDisk = 40 ;
  private int vmLargeCPU = 8 ;
  private int vmLargeMemory = 64 ;
  private int vmLargeDisk = 60 ;

  /* Now store all the IP address stuff */
  private String prefix ;//Global prefix
  private String dns1 ;
  private String dns2 ;
  private String dns3 ;
  private String ntp1 ;
  private String ntp2 ;
  private String ntp3 ;

  private boolean displayNoDBTip  = false;
  private boolean displayNoGITip  = false;                      // display version warning
  private String inventoryLoc ="/u01/app/oraInventory";
  private List<SelectItem> gridInfraHomeList;                   // List of grid infra homes
  private List<SelectItem> dbHomeList;
  private boolean dbVersion12 = false;
  private String dbHome ;

  private String agentBase = "/u01/app/oracle/agent";           // agent base
  private String agentPort = "3872";                            // agent port number

  /* network */
  private String defaultGateway = "client";                     // user choose for default gateway
  private String customGateway ;                                // if default gateway is "custom", this is the custom value
  private String adminPrefix ;                                  // admin network prefix
  private String clientPrefix ;                                 // client network prefix
  private String privatePrefix ;                                // private network prefix
  private String vipPrefix ;                                    // vip network prefix
  private String clusterNetPrefix ;                             // cluster network prefix
  private String storageNetPrefix ;                             // storage network prefix

  // input objects ---------------------------------------------------
  private boolean clusterWithNoDb = true;                       // if current cluster has no DB installed

  private String procInstName = null;                           // procedure instance name, contains dbm or cluster name

  /**
   * Once step 2 has filled in the defaults this stays true, so going back and forward again does
   * not overwrite what the user entered.
   */
  private boolean keepInput=false;                              // reset key value for first visiting the step

  private DbProvisioningOSUsersGroupsBean osInputBean = new DbProvisioningOSUsersGroupsBean();
  private DbProvisioningClusterBean clusterInputBean = new DbProvisioningClusterBean();
  private DbProvisioningInitialDatabaseBean initialDbInputBean = new DbProvisioningInitialDatabaseBean();

  private DbProvisioningHostCredentialsBean hostCredentialInput = new DbProvisioningHostCredentialsBean();
  private DbProvisioningOtherCredentialsBean asmAndDBCredentialInput = new DbProvisioningOtherCredentialsBean();

  // putting all the FacesMessage into the list so don't need to do it for every step
  private List<FacesMessage> errorMessages;

  // ------------------------------------------------------------------

  /**
   * steps action used to move on to next step
   * @return null to stay on the current step
   */
  @Override
  public String doNext() {

    // The list is shared by all steps, so it is emptied on every call; otherwise messages from an
    // earlier attempt would block the check at the end of the method.
    if(errorMessages == null){
      errorMessages = new ArrayList<FacesMessage>();
    }
    else{
      errorMessages.clear();
    }
    // Collects the results of the step 5 scan, listener and disk group checks; false blocks moving
    // on just as collected messages do.
    boolean validator = true;
    if (this.getCurrentStep() == 1) {
      if (!checkClusterStepInput()) {
        return null;
      }

      // The server, VM and map collections are rebuilt on every pass through step 1, so changing
      // the selection after going back leaves no stale entries.
      selectedServers = new ArrayList<Server>() ;
      selectedServersMap = new HashMap<String, Server>() ;

      vmNumTotal = selectedServersList.size()*vmNumPerServer ;
      vmList = new ArrayList<VirtualMachine>();
      for (int i=0; i<selectedServersList.size(); i++) {
        // VM numbering restarts at 1 for each server, so VM indexes are unique only together with
        // the server name.
        int idx =1;
        String server = (String)selectedServersList.get(i);
        for (int j=0; j<vmNumPerServer; j++) {
          VirtualMachine vm = new VirtualMachine(server, idx++);
          vmList.add(vm);
        }

        String emdurl = emdurlMap.get(server) ;

        //verify min required agent plugin version
        try {
          EMConnection repConn =
              (EMConnection) EMExecutionContext.getExecutionContext()
                  .getConnection() ;

          String agentPluginVersion =
              DbMachineUtil.getAgentPluginVersion(repConn,
                  "oracle.sysman.xa", "Plugin",
                  DbMachineUtil.getEmdTargetName(emdurl)) ;

          // A server whose agent plugin is older than 13.1.0.0.0 stops the step at the first such
          // server. An SQLException during the lookup is only logged and the server is still
          // accepted.
          if (VersionUtil.compareVersion(agentPluginVersion,
              "13.1.0.0.0") < 0) {
            String errMsg =
                msgBundle.getString("AGENT_PLUGIN_VER_ERROR") ;

            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_ERROR, "", errMsg) ;

            FacesContext.getCurrentInstance().addMessage(null, message) ;
            // Returning here leaves selectedServers holding only the servers processed so far;
            // they are rebuilt on the next attempt.
            return null ;
          }
        } catch (SQLException e) {
          mLog.severe(e.getMessage(), e) ;
        }
        Server newServer = new Server(server,emdurl, msgBundle.getString("NOT_DEFINED"));
        newServer.setTestCredStatus(msgBundle.getString("CRED_NOT_SET"));
        selectedServers.add(newServer);
        selectedServersMap.put(server, newServer) ;
      }

      // Cells and their monitoring agents are only collected when a new cluster is created;
      // extending reads them from the existing cluster.
      if (createCluster) {
        selectedCells = new ArrayList<Cell>();
        monitoringAgents = new ArrayList<Agent>();

        // this map prevents duplicates of agents that monitor multiple cells
        HashMap<String, Agent> agentMap = new HashMap<String, Agent>();

        for (int i=0; i<selectedCellsList.size(); i++) {
          String cell = (String)selectedCellsList.get(i);
          String emdurl = emdurlMap.get(cell) ;

          Cell newCell = new Cell(cell, emdurl, msgBundle.getString("NOT_DEFINED"));
          newCell.setTestCredStatus(msgBundle.getString("CRED_NOT_SET"));
          newCell.setMonitorType(Util.getCellTargetMetricSrc(cell));

          // add new cell to list of selected cells that will be part of new machine
          selectedCells.add(newCell);

          // make sure that we only have one agent in master agent list
          if (!agentMap.keySet().contains(emdurl)) {
            Agent newAgent = new Agent(emdurl, msgBundle.getString("NOT_DEFINED"));
            newAgent.setTestCredStatus(msgBundle.getString("CRED_NOT_SET"));

            // make sure that we keep track of only one agent
            agentMap.put(emdurl, newAgent);
            // Cells sharing an emdurl share one Agent object, so a credential status set once
            // applies to all of those cells.
            newCell.setCellMonAgent(newAgent);

            // only agents of cells monitored through the RESTful API go to the master list
            if("RESTfulAPI".equals(newCell.getMonitorType())){
              monitoringAgents.add(newAgent);
            }

          } else {
            // duplicate agent so don't add to master agent list
            newCell.setCellMonAgent(agentMap.get(emdurl));
          }
        }
        // A newly created cluster is treated as having a database, so later steps take the
        // with-database path.
        clusterWithNoDb = false;
      } else {
        // Reads clusterWithNoDb first; the credential bean below copies it and uses it to decide
        // whether DB cluster credentials are checked in step 2.
        populateClusterDbInfo();
        asmAndDBCredentialInput.setClusterNoDb(clusterWithNoDb);
        asmAndDBCredentialInput.setClusterName(clusterName);
        populateClusterCellList();

        // Update cluster info for credential bean
        if(hostCredentialInput!=null){
          hostCredentialInput.setClusterName(clusterName);
          // set available servers
          List<String> servers = new ArrayList<String>();
          for(Server server: selectedServers){
            servers.add(server.getServerName());
          }
          hostCredentialInput.setAvaliableServers(servers);
        }
      }

      //default procedure instance name
      if (createCluster) { //if vmdbm create
        String proc = dbmName.replace(' ', '_');
        proc = proc.replace('.', '_');
        procInstName = Util.getDefaultInstanceName("DBM_CREATE_CLUSTER_"+ proc);
      }else {//if cluster extension
        String proc = clusterName.replace(' ', '_');
        proc = proc.replace('.', '_');
        procInstName = Util.getDefaultInstanceName("DBM_EXTEND_CLUSTER_"+proc);
      }

      //fetch the server capacity
      populateServerCapacity() ;
    }


    if (this.getCurrentStep() == 2) {
      if (createCluster) {

        // For a new cluster only the host credentials are checked, and a failure returns at once
        // with a single message.
        if(!checkCredStepInput()){
          errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
              msgBundle.getString("CRED_CHECK_ERROR"),
            msgBundle.getString("CRED_CHECK_ERROR")));
          //only show one error message then return
          showValidationMessages();
          return null;
        }
        osInputBean.setDisabled(false);
      }else{
        /*
         * extending an existing cluster: validate host, root, ASM and
         * DB cluster credentials
         */

        if(errorMessages != null){
          if(errorMessages.size()>0){
            errorMessages.clear();
          }
        }
      else{
        errorMessages = new ArrayList<FacesMessage>();
      }

        // Test the credential validation, if user clicked on next button, then validate server credential.
        boolean serverCred = checkCredStepInput();
        if(!serverCred){
          errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
            msgBundle.getString("CRED_CHECK_ERROR"),
              msgBundle.getString("CRED_CHECK_ERROR")));
        }
      // All checks run before the messages are shown, so the user sees every credential problem at
      // once. A SQLException or EMCredentialException is only logged and does not stop the step.
      try{
        doValidationHostAndRootCredentials();
        doValidationASMCredentials();

        // DB cluster credentials only aplicable for a cluster that has some DB
        if(!asmAndDBCredentialInput.isClusterNoDb()){
          doValidationDatabaseClusterCredentials();
        }
        testCredsOnAllHostCredentials(false);
        testCredsOnRootCredential(false);
        testCredsOnASMCredentials(false);
        if(!asmAndDBCredentialInput.isClusterNoDb()){
          testCredsOnDBClusterCredentials(false);
        }

        hostCredentialInput.setSetSearchOrNot(false);
        asmAndDBCredentialInput.setSetSearchOrNot(false);
        //to show WS validation results and validation error list
        if (errorMessages != null && errorMessages.size() > 0) {
          showValidationMessages();
          return null;
        }
      }
      catch(SQLException e){
        mLog.severe(e.getMessage(), e) ;
      } catch (EMCredentialException e) {
        mLog.severe(e.getMessage(), e);
      }
      // Set only on the extend path, so OS user fields are read-only when extending and editable
      // when creating.
      osInputBean.setDisabled(true);
      }
  if(!keepInput){

      if(createCluster){
        if(isSuperClusterDBM()){
        // Super cluster hosts use /export/home as the home base, e.g. user oracle gets
        // /export/home/oracle.
        osInputBean.setHomeDir("/export/home/"+osInputBean.getUserName());
      }
        populateDataCreate();
      }
      else{
        populateDataExtend();
      }

      // For super cluster, don't get info from server.
      if(!superClusterDBM){
      populateServerVersion();
      populateVlanInfo();
      }
      createSoftwareVersionList();
      // An empty list only sets a tip flag here; step 3 blocks progress when either home list is
      // empty.
      if(dbHomeList.isEmpty()){
        displayNoDBTip = true;
      }
      else{

        String dbVersion = vmCommonConfig.getDbVersion();
        if(createCluster ||(isNullOrEmpty(dbVersion))){
          String version = (String)dbHomeList.get(0).getValue();
          String dbBase = "/u01/app/oracle";
          String dbHome = "/u01/app/oracle/product/"+version.substring(0, version.lastIndexOf('.'))+"/dbhome_1";
          vmCommonConfig.setDbVersion(version);
          vmCommonConfig.setDbHome(dbHome);
          vmCommonConfig.setDbBase(dbBase);
        }
        else{
          // When extending, prefer an exact match to the cluster's version. Otherwise pick a
          // version with the same prefix except the last component, or failing that the lowest
          // version at or above the cluster's with the same major number. Example: cluster
          // 12.1.0.2.0 and list 12.1.0.2.5, 12.2.0.1.0 gives 12.1.0.2.5.
          String shortDbVersion = dbVersion.substring(0, dbVersion.lastIndexOf('.'));
          Iterator <SelectItem> interator = dbHomeList.iterator();
          boolean verSet = false;
          while(interator.hasNext()){
            String ver = (String)interator.next().getValue();
            if(shortDbVersion.equalsIgnoreCase(ver.substring(0, ver.lastIndexOf('.')))){
              vmCommonConfig.setDbVersion(ver);
              verSet = true;
              // Setting the same value again is harmless; only the break matters, ending the
              // search on an exact match.
              if(dbVersion.equalsIgnoreCase(ver)){
                vmCommonConfig.setDbVersion(ver);
                break;
              }
            }
            else if(VersionUtil.compareVersion(ver,dbVersion) >=0 && ver.substring(0, ver.indexOf('.')).equals(dbVersion.substring(0, dbVersion.indexOf('.')))){
              if(verSet){
                if(VersionUtil.compareVersion(vmCommonConfig.getDbVersion(),ver)>0){
                  vmCommonConfig.setDbVersion(ver);
                }
                continue;
              }
              vmCommonConfig.setDbVersion(ver);
              verSet = true;
            }
          }
        }
      }
      if(gridInfraHomeList.isEmpty()){
        displayNoGITip = true;
      }
      else{
        String giVersion = vmCommonConfig.getGridVersion();
        if(createCluster ||(isNullOrEmpty(giVersion))){
          String version =(String)gridInfraHomeList.get(0).getValue();
          String gridBase = "/u01/app/grid";
          String gridHome = "/u01/app/"+version.substring(0, version.lastIndexOf('.'))+"/grid";
          vmCommonConfig.setGridVersion(version);
          vmCommonConfig.setGridHome(gridHome);
          vmCommonConfig.setGridBase(gridBase);
        }
        else {
          // Same selection rules as the database version above, applied to grid infrastructure.
          String shortGiVersion = giVersion.substring(0, giVersion.lastIndexOf('.'));
          Iterator <SelectItem> interator = gridInfraHomeList.iterator();
          boolean verSet = false;
          while(interator.hasNext()){
            String ver = (String)interator.next().getValue();
            if(shortGiVersion.equalsIgnoreCase(ver.substring(0, ver.lastIndexOf('.')))){
              vmCommonConfig.setGridVersion(ver);
              verSet = true;
              if(giVersion.equalsIgnoreCase(ver)){
                vmCommonConfig.setGridVersion(ver);
                break;
              }
            }
            else if(VersionUtil.compareVersion(ver,giVersion) >=0 && ver.substring(0, ver.indexOf('.')).equals(giVersion.substring(0, giVersion.indexOf('.')))){
              if(verSet){
                if(VersionUtil.compareVersion(vmCommonConfig.getGridVersion(),ver)>0){
                  vmCommonConfig.setGridVersion(ver);
                }
                continue;
              }
              vmCommonConfig.setGridVersion(ver);
              verSet = true;
            }
          }
        }
      }
      keepInput = true;
      vmCommonConfig.setAgentBase(agentBase);
      vmCommonConfig.setAgentPort(agentPort);
    }
    //super cluster select the OS type automatically
       if(superClusterDBM){
        vmCommonConfig.setOsType("solaris.sparc64");
       }
    // check db version for cluster creation
    String dbVersion = vmCommonConfig.getDbVersion();

    if(createCluster&&(!isNullOrEmpty(dbVersion))){
      // Compares the version with its last component dropped, so 12.1.0.2.0 is checked as
      // 12.1.0.2. The check is against exactly 1 because only a strictly greater result sets the
      // flag.
      if(VersionUtil.compareVersion(dbVersion.substring(0, dbVersion.lastIndexOf('.')),"12.0.0.1")==1){//greater
        dbVersion12 = true;
      }
      else{
        dbVersion12 = false;
      }
    }
    }

    if (this.getCurrentStep() == 3) {
      /*
       * Enable the CDB option only for database version 21 and above.
       */
      String Dbversion = vmCommonConfig.getDbVersion();
      // getDbVersion is expected to be set by step 2. The CDB option is shown only for 21.0.0.0.0
      // and later.
      if(VersionUtil.compareVersion(Dbversion, "21.0.0.0.0") >= 0){
        mLog.info("Enabling CDB option for db version 21 and above,current db version is", new Object[]{Dbversion});
        initialDbInputBean.setIsdbversionabove21(true);
      }
      else{
        mLog.info("Disabling CDB option for db version less than 21,current db version is", new Object[]{Dbversion});
        initialDbInputBean.setIsdbversionabove21(false);
      }

      /*
       * check matching root password between nodes
       */
      if (!checkRootPassword()) {
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR,
          msgBundle.getString("ROOT_PWD_NOT_MATCH"),
            null);
        return null;
      }

      // Stays false when either list is null, so the software check is skipped in that case.
      boolean homeListVerify = false;
      if(dbHomeList != null && gridInfraHomeList != null){
        homeListVerify = dbHomeList.isEmpty()||gridInfraHomeList.isEmpty();
      }
      if( homeListVerify){
        errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
        msgBundle.getString("SW_CHECK_ERROR"),
          msgBundle.getString("SW_CHECK_ERROR")));
      }

      // the global prefix fills in every network prefix not set yet
      if(prefix!=null && prefix.length()>0){
        if(adminPrefix == null){adminPrefix = prefix;}
        if(clientPrefix == null){clientPrefix = prefix;}
        if(privatePrefix == null){privatePrefix = prefix;}
        if(vipPrefix == null){vipPrefix = prefix;}
        if(clusterNetPrefix == null){clusterNetPrefix = prefix;}
        if(storageNetPrefix == null){storageNetPrefix = prefix;}
      }

        int diskSize ;
        if(vmSize == 1){
          vmCommonConfig.setNumCpu(vmSmallCPU);
          vmCommonConfig.setMemSizeGb(vmSmallMemory);
          initialDbInputBean.setTotalHostMemory(vmSmallMemory*1024);
          diskSize = vmSmallDisk;
        }
        else if(vmSize == 2){
          vmCommonConfig.setNumCpu(vmMediumCPU);
          vmCommonConfig.setMemSizeGb(vmMediumMemory);
          initialDbInputBean.setTotalHostMemory(vmMediumMemory*1024);
          diskSize = vmMediumDisk;
        }
        else{
          vmCommonConfig.setNumCpu(vmLargeCPU);
          vmCommonConfig.setMemSizeGb(vmLargeMemory);
          initialDbInputBean.setTotalHostMemory(vmLargeMemory*1024);
          diskSize = vmLargeDisk;
        }

        // On super cluster, the VM's disk size becomes extra volume group space, and the real host
        // memory is used in place of the preset when it can be read (a positive value).
        if(superClusterDBM){ // super cluster: extra disk space and the host's real memory
          vmCommonConfig.setVgExaDbExtraSpace(diskSize);
          int totalMemMB = getHostTotalMemoryMB(sampleVmHost);
          if(totalMemMB>0){
            initialDbInputBean.setTotalHostMemory(totalMemMB);
          }
        }
        String [] ntpServers = {ntp1, ntp2, ntp3};
        vmCommonConfig.setNtpServers(ntpServers);
        String [] nameServers = {dns1, dns2, dns3};
        vmCommonConfig.setNameServers(nameServers);
        createSubnetMaskList();

        vmCommonConfig.setSaveOsUserBean(osInputBean);

        // Keeps the first path component of the database base: /u01/app/oracle gives /u01. A base
        // with no second slash makes substring throw.
        String dbOraPath = "/u01";
        if (vmCommonConfig.getDbBase() != null) {
          dbOraPath =
              vmCommonConfig.getDbBase().substring(0, vmCommonConfig.getDbBase()
                  .indexOf('/', 1));
        }
        vmCommonConfig.setDbOraPath(dbOraPath);

        //Verify password here
        if (isNullOrEmpty(osInputBean.getPassword())
            || isNullOrEmpty(osInputBean.getConfirmPswd())) {
          addMessage(
              osInputBean.getUserPasswordComp(),
              msgBundle
                  .getString("VALIDATE_PASSWORD_INVALID"),
              msgBundle
                  .getString("VALIDATE_PASSWORD_EMPTY"),
              FacesMessage.SEVERITY_ERROR);
          return null;
        } else if (!osInputBean.getPassword().equals(
            osInputBean.getConfirmPswd())) {
          addMessage(
              osInputBean.getUserPasswordComp(),
              msgBundle
                  .getString("VALIDATE_PASSWORD_INVALID"),
              msgBundle
                  .getString("VALIDATE_PASSWORD_NOT_MATCH"),
              FacesMessage.SEVERITY_ERROR);
          return null;
        }
        // The software error was added earlier but is shown only after the password checks, so
        // password errors are shown first.
        if(homeListVerify){
          showValidationMessages();
          return null;
        }

        getPrivateBondingSetting();
        //oracle inventory location
        vmCommonConfig.setInventoryLoc(inventoryLoc);

        validateSoftware();

        validateAgent();
    }

    if (this.getCurrentStep() == 4) {
      /*
       * Configure names and IP addresses
       */
      if(defaultGateway.equals("client")){
        vmCommonConfig.setGatewayDevice(vmCommonConfig.getClientMasterInterface());
      }
      else if(defaultGateway.equals("admin")){
        vmCommonConfig.setGatewayDevice(vmCommonConfig.getAdminMasterInterface());
      }
      else{
        vmCommonConfig.setGatewayDevice(customGateway);
      }

      if(!validateAllNameIP()){
        return null;
      }

    }

    if (this.getCurrentStep() == 5) {
      /*
       *   step 5 is initial Grid Disk group config
       *   and asm password
       *   and database config
       */
      /*
       * if cluster is extend, not create a new grid disk
       */
      if(!createCluster){
        // Extending reuses the cluster's existing grid disks.
        vmCommonConfig.setCreateNewGridDisk(false);

      }
      vmCommonConfig.setClusterInputbean(clusterInputBean);
      vmCommonConfig.setInitialDbInputBean(initialDbInputBean);

      //Verify asmpassword here
      if (isNullOrEmpty(clusterInputBean.getAsmPassword())
          || isNullOrEmpty(clusterInputBean.getAsmConfirmPassword())) {
        // The message is attached to the OS user password component, not to an ASM field.
        addMessage(
            osInputBean.getUserPasswordComp(),
            msgBundle
                .getString("VALIDATE_ASMPASSWORD_INVALID"),
            msgBundle
                .getString("VALIDATE_ASMPASSWORD_EMPTY"),
            FacesMessage.SEVERITY_ERROR);
        return null;
      } else if (!clusterInputBean.getAsmPassword().equals(
          clusterInputBean.getAsmConfirmPassword())) {
        addMessage(
            osInputBean.getUserPasswordComp(),
            msgBundle
                .getString("VALIDATE_ASMPASSWORD_INVALID"),
            msgBundle
                .getString("VALIDATE_ASMPASSWORD_NOT_MATCH"),
            FacesMessage.SEVERITY_ERROR);
        return null;
      }

      if(initialDbInputBean.getIsSelectedInitialDb()){
        validateDatabase();
        if(!dbCredentialsValidation(initialDbInputBean.getDbCredBean())){
          return null;
        }
      }

      // Scan, listener and disk group checks apply only to a new cluster; results are combined
      // with &= so every check runs.
      if (createCluster) {
        validator &= validateScanInfo();
        validator &= validateListener();
        validator &= validateDiskGroup();
      }
    }

    /*
     * Step 6. Review the details and Deploy the virtual machine cluster
     */
    if (this.getCurrentStep() == 6) {
      if (!validateProcedureInstName()) {
        showValidationMessages();
        return null;
      }
    }

    // Shared exit for all steps: any collected message or failed check keeps the user on the
    // current step.
    if (false == validator || errorMessages.size()>0) {
      showValidationMessages();
      return null;
    }

    return super.doNext();
  }

}
