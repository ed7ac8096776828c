/*
 * Prepares a scale-down deployment run and checks the profile servers against the servers to be
 * removed. On the first pass, when SESSION_TS_LOC is empty, execute derives a work directory and
 * stores session constants. create_MANAGED_SERVERS_HOST then sets per-host properties on the
 * MANAGED_SERVERS_HOST target list and records the server names both in serverList and in
 * SERVER_LIST. After that, execute fills STAGE_AREA. When a scale-down profile location is given,
 * it reads custom certificate data and, for SOA or OSB domains found by processDomain, rejects
 * removal of any server listed in the profile. printConfigData and printValueObject recursively
 * write variables and target lists to the debug log, masking values that look secret.
 */
package oracle.sysman.emas.model.fmwprov.dpfunction;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.provcommon.dp.ProvCommonComputeStep;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emInternalSDK.fmw.provcommon.pojo.util.FmwProvCommonPojoUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.MapValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueType;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emas.model.fmwprov.FMWProvDeplContext;
import oracle.sysman.emas.model.fmwprov.util.ObjectBuilder;

/**
 * Initialization function for the scale down deployment procedure. Sets up the working directory, the session
 * variables and the MANAGED_SERVERS_HOST target list, and checks that no server of the initial profile domain is removed.
 */
public class InitializeScaleDownDP extends ProvCommonComputeStep
{

  /**
   * Used only to confirm that the command manager can supply a connection; a null value ends the
   * step.
   */
  private Connection cmdMgrConn = null;
  /**
   * Normalized directory path that always ends with "/SCALEDOWN-"; it is set in execute before
   * setScaleDownConstants logs it and before setScaleDownDerivedVariables stores it.
   */
  private String     work_dir;
  /**
   * Names of the servers being removed; filled by create_MANAGED_SERVERS_HOST, or rebuilt from
   * SERVER_LIST when the setup block is skipped.
   */
  private List<String> serverList = new ArrayList<String>();
  /**
   * Stays null unless processDomain finds an OSB or SOA member; null turns off the profile server
   * check.
   */
  private String domainType = null;

  @Override
  public Object execute(Object[] args) throws ProcedureException
  {

    // Dumps the submitted values before anything is changed, so the log shows both the before and
    // after states.
    printConfigData(this.getExecData(), "Submission data", null);

    try
    {
      // Any failure here, including the null check below, is rewrapped into a ProcedureException
      // that carries only the message.
      this.cmdMgrConn = this.getConn();

      if (cmdMgrConn == null)
      {
        throw new ProcedureException("Unable to fetch a connection object from command manager object.\n");
      }
    }
    catch (Exception e)
    {
      throw new ProcedureException(e.getMessage());
    }

    String session_ts_loc = this.getVariableValueAsString("SESSION_TS_LOC");
    // setScaleDownConstants writes SESSION_TS_LOC, so a non-empty value skips the whole setup
    // block and the work directory and target properties are not recomputed.
    if (session_ts_loc == null || session_ts_loc.length() == 0)
    {
      try
      {
        String workdir = this.getVariableValueAsString("WORK_DIR_LOC");
        // With no WORK_DIR_LOC, the work directory is the parent of the first host's domain home,
        // e.g. "C:\oracle\domains\base" becomes "C:/oracle/domains" and then
        // "C:/oracle/domains/SCALEDOWN-".
        if (FmwProvCommonPojoUtil.isNullOrEmpty(workdir))
        {
          TargetList tList = this.getTargetList("MANAGED_SERVERS_HOST");
          if (tList == null)
          {
            throw new ProcedureException("Unable to fetch MANAGED_SERVERS_HOST target list");
          }

          List<Target> targets = tList.getValues();
          if ((targets == null) || (targets.size() == 0))
          {
            throw new ProcedureException("Target list MANAGED_SERVERS_HOST is not initialized");
          }
          Target target = targets.get(0);
          String domainHome = this.getStringTargetProperty(target, "DOMAIN_HOME_MANAGED_SERVERS_HOST");
          // Backslashes become slashes and tildes become underscores before File takes the parent
          // directory.
          File path = new File(domainHome.replace("\\", "/").replace("~", "_"));
          workdir = path.getParent();
          this.work_dir = workdir + "/SCALEDOWN-";
        }
        else
        {
          // A supplied WORK_DIR_LOC gets the same normalization, e.g. "/u01/work" becomes
          // "/u01/work/SCALEDOWN-".
          this.work_dir = workdir.replace("\\", "/").replace("~", "_") + "/SCALEDOWN-";
        }
        // Decides the static parameters.
        this.setScaleDownConstants();

        // Create the Target lists
        this.setScaleDownDerivedVariables();
      }
      catch (Exception lve)
      {
        // Every failure in the setup block, including the target list checks, is logged and
        // rethrown with a generic message and the original cause.
        String errMsg = "Failed to set up DP Variables. ";
        this.writeErrMsgToJobLog("\n" + errMsg);
        throw new ProcedureException(errMsg, lve);
      }

    }

    // On the first pass this holds the constant written by setScaleDownConstants.
    String debugInfo = this.getVariableValueAsString("DEBUG_INFO");
    this.writeDebugMsgToJobLog(debugInfo);

    Procedure proc = this.getExecutionContext().getCurrentProcedure();
    String stageArea = proc.getStagingArea(true);

    String procStageArea = this.getVariableValueAsString("STAGE_AREA");

    // The staging area is written only when STAGE_AREA is empty, so a value supplied at submission
    // is kept.
    if (procStageArea == null || procStageArea.length() == 0)
    {
      try
      {
        this.setVariableValue("STAGE_AREA", stageArea);
      }
      catch (LockedVariableException lve)
      {
        String errMsg = "Unable to set value to locked variable 'STAGE_AREA'";
        this.writeErrMsgToJobLog("\n" + errMsg);
        throw new ProcedureException(errMsg, lve);
      }
    }

    String scaledownProfileLoc = this.getVariableValueAsString("SCALEDOWN_PROFILE_LOCATION");
    // A defined but empty profile location is replaced with "NA". The local scaledownProfileLoc
    // keeps the empty value, so the profile block below is still skipped. A locked variable is
    // only logged.
    if (this.getExecData().getVar("SCALEDOWN_PROFILE_LOCATION") != null && FmwProvCommonPojoUtil.isNullOrEmpty(scaledownProfileLoc))
    {
      try
      {
        this.setVariableValue("SCALEDOWN_PROFILE_LOCATION", "NA");
      }
      catch (LockedVariableException e)
      {
        this.writeDebugMsgToJobLog("Error in setting Scaledown Profile location \n");
      }

    }

    String errorMessage = null;

    // Errors in the profile block are collected into errorMessage rather than thrown, so the
    // updated data is still printed before the step fails.
    if (!FmwProvCommonPojoUtil.isNullOrEmpty(scaledownProfileLoc))
    {

      try
      {
        FMWProvDeplContext context = null;
        String emUser = super.getLoginUserName();
        context = new FMWProvDeplContext(EMExecutionContext.getExecutionContext().getConnection(), emUser);
        // The provisioning context must be set before the software library component manager is
        // used below.
        ProvisioningRequest.setContext(context);

        ComponentManager cmptMgr = ComponentManagerFactory.getInstance().getComponentManager();
        // The internal profile path is resolved to a URN, and the URN is then used to load the
        // component whose configuration properties are read.
        URN profUrn = cmptMgr.getURNForInternalPath(scaledownProfileLoc);
        Component comp = cmptMgr.getComponent(profUrn);

        PropertyGetter propGetter = comp.getConfigurationProperties();
        List<String> propList = null;
        List<Map<String, String>> listMap = null;

        // Initialize the Custom Certs information
        propList = Arrays.asList("CUSTOM_IDENTITY_KEYSTORE",
          "CUSTOM_IDENTITY_KEYSTORE_PASSPHRASE",
          "CUSTOM_TRUST_KEYSTORE",
          "CUSTOM_TRUST_KEYSTORE_PASSPHRASE",
          "CUSTOM_IDENTITY_PRIVATE_KEY_ALIAS",
          "CUSTOM_IDENTITY_PRIVATE_KEY_PASSPHRASE");

        // Returns null when CUSTOM_CERTIFICATES has no entries; only the first entry is used.
        listMap = this
            .getListMapData(propGetter, "CUSTOM_CERTIFICATES", propList);

        Map<String, String> customCertInfo = null;

        if (listMap != null && !listMap.isEmpty())
        {
          customCertInfo = listMap.get(0);
          this.writeDebugMsgToJobLog("Custom Certificates Information set");
        }

        if (customCertInfo != null)
        {
          // Six certificate properties are read, but only the trust keystore is copied into a
          // procedure variable.
          this.setVariableValue("CUSTOM_TRUST_KEYSTORE", customCertInfo
              .get("CUSTOM_TRUST_KEYSTORE"));

          this.writeDebugMsgToJobLog("Custom Certificate Values set properly.");
        }

        // Handle the domain properties
        processDomain();

        // Decide whether we have to check for profile servers or not.
        boolean checkProfileServers = "SOA".equals(domainType) || "OSB".equals(domainType);
	    // Only SOA and OSB domains are checked; a null domainType skips the check.
	    if(checkProfileServers){
	      List<String> profileServers = null;

	    //Initialize the profile servers
	    propList = Arrays.asList("SERVER_NAME");
	    // Server names come from the profile's SERVER_INFO_LIST, and empty names are dropped.
	    listMap = this.getListMapData(propGetter, "SERVER_INFO_LIST", propList);
	    if(listMap != null && !listMap.isEmpty()){
				profileServers = new ArrayList<String>(listMap.size());
				for(Map<String, String> mapProps : listMap){
					String name = mapProps.get("SERVER_NAME");
					if(!ProvCommonUtil.isNullOrEmpty(name)){
						profileServers.add(name);
					}
				}
            }
            String savedServerList = this.getVariableValueAsString("SERVER_LIST");
            // When setup was skipped on this pass, serverList is empty, so it is rebuilt from the
            // comma-joined SERVER_LIST, e.g. "ms1,ms2" becomes [ms1, ms2].
            if (serverList.isEmpty() && !ProvCommonUtil.isNullOrEmpty(savedServerList))
            {
              serverList.addAll(Arrays.asList(savedServerList.split(",")));
            }
            this.writeDebugMsgToJobLog("\nManaged servers to remove: " + ProvCommonUtil.listToString(serverList, ", "));
            if(profileServers != null && !profileServers.isEmpty()){
            	this.writeDebugMsgToJobLog("Managed servers found in the profile: " + ProvCommonUtil.listToString(profileServers, ", "));
			//Check if any profile server is in serverList
				List<String> invalidServers = new ArrayList<String>();
				// Example: profile servers [ms1, ms2] and servers to remove [ms2, ms3] give
				// invalidServers [ms2], and the step fails.
				for(String server: profileServers){
					if(serverList.contains(server)){
						invalidServers.add(server);
					}
				}
				
				if(!invalidServers.isEmpty()){
					// This plain Exception is caught below and turned into errorMessage like any
					// other failure in this block.
					throw new Exception("The servers " + ProvCommonUtil.listToString(invalidServers, ", ")  + " can not be deleted because they are part of the initial domain that came from the profile.");
			  }
            }
        }

      }
      catch (Exception e)
      {
        this.writeDebugMsgToJobLog("Initialization error: " + e.getMessage() + "\n");
        e.printStackTrace();
        // Falls back to toString for exceptions without a message, so the final ProcedureException
        // always has text.
        errorMessage = ProvCommonUtil.isNullOrEmpty(e.getMessage()) ? e.toString() : e.getMessage();
      }
    }

    // Get the updated data
    this.printConfigData(this.getExecData(), "Updated data", null);

    // An empty errorMessage means either that there was no profile or that the profile checks
    // passed.
    if (ProvCommonUtil.isNullOrEmpty(errorMessage))
    {
      this.writeDebugMsgToJobLog("\nInitialize DP: Passed");
    }
    else
    {
      this.writeDebugMsgToJobLog("\nInitialize DP: Failed");
      throw new ProcedureException(errorMessage);
    }

    return null;

  }
  
  /**
   * Determines the domain type from the members of the domain target.
   */
   @SuppressWarnings("unchecked")
   private void processDomain() {
    
    try {
      String domain = this.getVariableValueAsString("DOMAIN_TARGET_NAME");
      
      TargetManager tgtMgr = TargetManager.getInstance();
      // Looks up the members of DOMAIN_TARGET_NAME, treating that target as type weblogic_domain.
      Collection<TargetInstance> members = tgtMgr.getMembers(domain, "weblogic_domain");
      
      // The first member of type bea_alsb or oracle_soainfra decides the type and ends the loop;
      // if neither is found, domainType stays null.
      for (TargetInstance tgtInst : members) {
        if (tgtInst.getType().equals("bea_alsb")) {
          domainType = "OSB";
          break;
        } else if (tgtInst.getType().equals("oracle_soainfra")) {
          domainType = "SOA";
          break;
        }
      }
      
      this.printDebugMessageTitle("Processing Domain");
      this.writeDebugMsgToJobLog("Setting Domain Type to " + domainType + "\n");

    } catch (TargetException e) {
      this.writeDebugMsgToJobLog("\nError while getting domain members");
      this.writeDebugMsgToJobLog("\n" + e.getMessage());
    }
    
  }

  /**
   * Sets the static variables of the session, like the debug info and the timestamp based location.
   * 
   * @throws LockedVariableException in case we try to write to locked variables
   */
  public void setScaleDownConstants() throws LockedVariableException
  {
    // execute reads this constant back and writes it to the debug log.
    this.setVariableValue("DEBUG_INFO", "Invoked from Outer MWaaS DP");

    // Setup the per session timestamp based location
    this.setVariableValue("SESSION_TS_LOC", ObjectBuilder.createTimeStampWithoutSlash() + "_"
        + this.getExecutionContext().getExecutionGUID());

    // The logged path is work_dir followed by the session stamp, e.g. ".../SCALEDOWN-" +
    // "<timestamp>_<guid>".
    this.writeDebugMsgToJobLog("Working Directory : " + this.work_dir
        + this.getVariableValueAsString("SESSION_TS_LOC") + "\n");

  }

  /**
   * Sets the work directory and initializes the target list of the managed server hosts.
   * 
   * @throws LockedVariableException in case we try to write to locked variables
   * @throws ProcedureException in case of initialization error
   */
  public void setScaleDownDerivedVariables() throws LockedVariableException, ProcedureException
  {
	// WORK_DIR_LOC is stored with the "/SCALEDOWN-" suffix already appended.
	this.setVariableValue("WORK_DIR_LOC", work_dir);
    // Must follow the work_dir assignment, because every target receives work_dir as
    // WORK_DIR_MANAGED_SERVERS_HOST.
    create_MANAGED_SERVERS_HOST();
  }

  /**
   * Sets the properties of the hosts in the MANAGED_SERVERS_HOST target list and collects the servers to remove.
   * 
   * @throws LockedVariableException
   * @throws ProcedureException
   */
  @SuppressWarnings("unchecked")
private void create_MANAGED_SERVERS_HOST() throws LockedVariableException, ProcedureException
  {
    // A missing or empty list aborts; execute wraps that into its generic setup error.
    TargetList tList = this.getTargetList("MANAGED_SERVERS_HOST");
    if (tList == null)
    {
      throw new ProcedureException("Unable to fetch MANAGED_SERVERS_HOST target list");
    }

    Set<String> hostset = new HashSet<String>();

    List<Target> targets = tList.getValues();
    if ((targets == null) || (targets.size() == 0))
    {
      throw new ProcedureException("Target list MANAGED_SERVERS_HOST is not initialized");
    }
    // The first target is handled on its own: it always stages the toolkit when the property
    // exists, gets a JRE location based on its agent version, and is flagged as the first host.
    Target target = targets.get(0);

    // SERVER_LIST starts with the first server name; each later target appends ",name", giving
    // e.g. "ms1,ms2,ms3".
    StringBuffer server_list = new StringBuffer(this.getStringTargetProperty(target, "SERVER_NAME_MANAGED_SERVERS_HOST"));
    serverList.add(this.getStringTargetProperty(target, "SERVER_NAME_MANAGED_SERVERS_HOST"));
    // hostset records the hosts that already stage the toolkit, so later servers on the same host
    // skip staging.
    hostset.add(target.getName());
    if (target.getProperty("IS_TOOLKIT_STAGING_REQUIRED") != null)
    {
      this.setTargetPropertyForStringVal(target, "IS_TOOLKIT_STAGING_REQUIRED", "true");
    }
    this.setTargetPropertyForStringVal(target, "WORK_DIR_MANAGED_SERVERS_HOST", work_dir);

    // check version of agent
    String jre_loc = "%emd_root%/oracle_common/jdk";
    try
    {
      EMSecurityContext.getSecurityContext();
      Connection conn = EMSecurityContext.getConnection();
      String agtVersion = FmwProvCommonPojoUtil.getAgentVersion(conn, target.getName());
      // An agent older than 13.1 (compareVersion returns -1) uses "%emd_root%/jdk"; otherwise the
      // oracle_common path is kept. A SQLException is only logged and the default path is kept.
      if (ProvCommonUtil.compareVersion(agtVersion, "13.1") == -1)
      {
        jre_loc = "%emd_root%/jdk";
      }
    }
    catch (SQLException sqle)
    {
        this.writeErrMsgToJobLog( "\nException while retrieving connection for agent version. "
                + sqle.getMessage());
   }

    this.setTargetPropertyForStringVal(target, "JRE_LOC", jre_loc);
    this.setTargetPropertyForStringVal(target, "IS_FIRST_MANAGED_SERVER_HOST", "true");

    // Targets after the first always get the oracle_common JRE path, whatever their agent version,
    // and IS_FIRST_MANAGED_SERVER_HOST false.
    for (int i = 1; i < targets.size(); i++)
    {

      target = targets.get(i);
      this.setTargetPropertyForStringVal(target, "WORK_DIR_MANAGED_SERVERS_HOST", work_dir);
      this.setTargetPropertyForStringVal(target, "JRE_LOC", "%emd_root%/oracle_common/jdk");
      this.setTargetPropertyForStringVal(target, "IS_FIRST_MANAGED_SERVER_HOST", "false");
	  
	  // Example: hostA(ms1), hostA(ms2), hostB(ms3) get staging values true, false, true.
	  if (target.getProperty("IS_TOOLKIT_STAGING_REQUIRED") != null)
      {
        // Stage the toolkit only for the first server on each host
    	  if(!hostset.contains(target.getName()))
    	  {
    		  this.setTargetPropertyForStringVal(target, "IS_TOOLKIT_STAGING_REQUIRED", "true");
              hostset.add(target.getName());
    		  
    	  }
          else {this.setTargetPropertyForStringVal(target, "IS_TOOLKIT_STAGING_REQUIRED", "false");}
      }

		server_list.append("," + this.getStringTargetProperty(target, "SERVER_NAME_MANAGED_SERVERS_HOST"));
    serverList.add(this.getStringTargetProperty(target, "SERVER_NAME_MANAGED_SERVERS_HOST"));
	}

    // Written after all targets are processed; execute later uses it to rebuild serverList when
    // the setup block is skipped.
    this.setVariableValue("SERVER_LIST", server_list.toString());
  }

   /**
   * A helper method to print the configuration data into debug log.
   * 
   * @param data the data object to print
   * @param title the title to display
   * @param prefix any prefix for variable names if any
   */
  @SuppressWarnings("unchecked")
  protected void printConfigData(ConfigData data, String title, String prefix)
  {
    // Nested config data is printed with a null title, so no banner is written for it.
    if (title != null)
    {
      this.printDebugMessageTitle(title);
    }

    Procedure proc = data.getProcedure();
    // Without a procedure definition, nothing beyond the title is printed.
    if (proc == null)
    {
      return;
    }
    List<VariableDef> pubVars = proc.getVariableDefs();
    for (VariableDef pubVar : pubVars)
    {
      // The variable definition's secret flag is passed down so its value is masked.
      this.printValueObject(prefix, pubVar.getName(), data.getValue(pubVar), pubVar.isSecret());
    }

    List<TargetListDef> tListDefs = proc.getTargetListDefs();
    if (tListDefs != null && !tListDefs.isEmpty())
    {
      for (TargetListDef tListDef : tListDefs)
      {
        String name = tListDef.getName();
        TargetList tList = data.getTargetList(name);
        this.printValueObject(prefix, name, tList);
      }
    }

  }

  /**
   * A convenience method to print any comments message.
   * 
   * @param msg the message to print.
   */
  protected void printDebugMessageTitle(String msg)
  {
    this.writeDebugMsgToJobLog("\n==================================================");
    this.writeDebugMsgToJobLog("\t" + msg);
    this.writeDebugMsgToJobLog("==================================================");
  }

  /**
   * A helper method to print the value object data into debug log.
   * 
   * @param prefix any prefix for variable names if any
   * @param name the property name
   * @param obj the ValueObject data which contains the actual value.
   */
  @SuppressWarnings("unchecked")
  private void printValueObject(String prefix, String name, ValueObject obj)
  {
    printValueObject(prefix, name, obj, false);
  }

  /**
   * A helper method to print the value object data into debug log.
   * 
   * @param prefix any prefix for variable names if any
   * @param name the property name
   * @param obj the ValueObject data which contains the actual value.
   * @param secret if it is a secret data to suppress its value
   */
  @SuppressWarnings("unchecked")
  private void printValueObject(String prefix, String name, ValueObject obj, boolean secret)
  {
    ValueType type = obj.getValueType();
    if (type.equals(ValueType.SCALAR))
    {
      ScalarValue scalarVal = (ScalarValue) obj;
      // Empty scalar values are not logged at all.
      if (!ProvCommonUtil.isNullOrEmpty(scalarVal.getActualValue()))
      {
        String val = null;
        // The value is masked when the variable or scalar is secret, or when its name contains
        // "pass" or "pwd", e.g. ADMIN_PASSWORD prints as ******.
        if (secret || scalarVal.isSecret() || name.toLowerCase().contains("pass") || name.toLowerCase().contains("pwd"))
        {
          val = "******";
        }
        else
        {
          val = scalarVal.getActualValue();
        }
        // A value that itself contains "pass" or "pwd" is masked as well, e.g. "mypassfile" prints
        // as ******.
        val = val.toLowerCase().contains("pass") || val.toLowerCase().contains("pwd") ? "******"
            : val;

        this.writeDebugMsgToJobLog((prefix == null ? "" : prefix) + name + "=" + val);
      }
    }
    else if (type.equals(ValueType.LIST))
    {
      ListValue listVal = (ListValue) obj;
      List values = listVal.getValues();
      int i = 0;
      if (values != null && values.size() > 0)
      {
        for (Object value : values)
        {
          // List elements are named by their index under a dotted prefix, e.g. "SERVERS.0=ms1",
          // and they inherit the secret flag.
          printValueObject((prefix == null ? "" : prefix) + name + ".", "" + (i++), (ValueObject) value, secret);
        }
      }
    }
    else if (type.equals(ValueType.MAP))
    {
      MapValue mapVal = (MapValue) obj;
      for (Object prop : mapVal.getPropertyNames())
      {
        // Map entries are named by key under a dotted prefix, e.g. "CONFIG.port", and they inherit
        // the secret flag.
        printValueObject((prefix == null ? "" : prefix) + name + ".", (String) prop, mapVal.getProperty(prop), secret);
      }
    }
    else if (type.equals(ValueType.CONFIGDATA))
    {
      if (obj != null)
      {
        ConfigData innerData = (ConfigData) obj;
        // Nested config data is printed recursively with the dotted prefix and no title.
        if (innerData.getProcedure() != null)
        {
          printConfigData(innerData, null, (prefix == null ? "" : prefix) + name + ".");
        }
      }
    }
    else if (type.equals(ValueType.TARGETLIST))
    {
      TargetList tList = (TargetList) obj;
      List<Target> targets = tList.getValues();
      if (targets != null && !targets.isEmpty())
      {
        int i = 0;
        for (Target tgt : targets)
        {
          // Each target's lines are prefixed by the list name and index, e.g.
          // "MANAGED_SERVERS_HOST.0.name=host1".
          String tListPrefix = (prefix == null ? "" : prefix) + name + "." + (i++) + ".";
          this.writeDebugMsgToJobLog(tListPrefix + "name=" + tgt.getName());
          this.writeDebugMsgToJobLog(tListPrefix + "type=" + tgt.getType());

          Map<String, EMCredentialReference> creds = tgt.getCredentials();

          for (String credName : creds.keySet())
          {
            EMCredentialReference credRef = creds.get(credName);
            // Only named-credential references are logged, as owner:name; other kinds of
            // credential reference are skipped.
            if (credRef instanceof EMCredentialReferenceForCredName)
            {
              EMCredentialReferenceForCredName namedCred = (EMCredentialReferenceForCredName) credRef;
              this.writeDebugMsgToJobLog(tListPrefix + credName + "=NAME:" + namedCred.getCredOwner() + ":"
                  + namedCred.getCredName());
            }
          }

          Set<String> props = tgt.getPropertyNames();
          if (props != null && !props.isEmpty())
          {
            for (String prop : props)
            {
              // Target properties use the three-argument overload, so masking depends only on the
              // scalar's own flag and on the pass/pwd words.
              printValueObject(tListPrefix, prop, tgt.getProperty(prop));
            }

          }
        }
      }
    }

  }
  
  /**
   * Reads the list property propName and, for each element, builds a map of the requested property
   * names to their string values. Returns null when the list is empty, e.g. SERVER_INFO_LIST with
   * two entries gives two maps, each holding SERVER_NAME.
   */
  private List<Map<String, String>> getListMapData(PropertyGetter propGetter, String propName, List<String> mapProps)
      throws PropertyException, ComponentException
  {
  
    List<Map<String, String>> listMapData = null;
    Map<String, String> mapData = null;
  
    PropertyGetter listMapGetter = propGetter.getPropertyGetter(propName);
    PropertyGetter mapGetter = null;
  
    int noOfDataVars = listMapGetter.size();
  
    if (noOfDataVars > 0)
    {
      listMapData = new ArrayList<Map<String, String>>(noOfDataVars);
  
      for (int i = 0; i < noOfDataVars; i++)
      {
  
        // Elements are addressed as "[[i]]". Null element getters are skipped, so the result can
        // be shorter than the list's size.
        mapGetter = listMapGetter.getPropertyGetter("[[" + i + "]]");
  
        if (mapGetter != null)
        {
  
          mapData = new HashMap<String, String>(mapProps.size());
  
          for (String prop : mapProps)
          {
            // Each requested name is read with getAsString, so every map holds exactly the keys in
            // mapProps.
            mapData.put(prop, mapGetter.getPropertyGetter(prop).getAsString());
          }
  
          listMapData.add(mapData);
        }
      }
    }
  
    return listMapData;
  }

   }
