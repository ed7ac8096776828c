/*
 * Backs the review page of a cluster provisioning flow: once a procedure configuration is
 * supplied, it reads the flow's stored variables and turns them into flags and flat string rows
 * for display. setProcedureConfiguration drives everything in a fixed order. It first runs
 * updateDataFromDPVariables, then getTargetSelectorData to pick up the chosen targets from the
 * page-flow model. Last comes setWindowsFlag, which needs that host list and queries the first
 * host's platform over the execution context's connection. The deploy and configure flags set
 * early in that pass decide which destination, source, storage, network and OS-group rows get
 * built. Most getters return state cached by that pass, while the notification list and CVU
 * location are recomputed on each call.
 */
package oracle.sysman.db.provisioning.ui.view.rac;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.faces.application.FacesMessage;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.beans.common.configure.DbProvisioningConfigureProvModel;
import oracle.sysman.db.provisioning.model.beans.common.tgtsel.DbProvisioningTargetData;
import oracle.sysman.db.provisioning.model.beans.common.tgtsel.DbProvisioningTargetDataList;
import oracle.sysman.db.provisioning.model.sidb.dp.rb.DbProvisioningDPErrMsg;
import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface;
import oracle.sysman.db.provisioning.ui.pagemodel.common.configstd.DbProvisioningConfigStdPageModel;
import oracle.sysman.db.provisioning.ui.view.common.DbProvisioningResourceMapperBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Its update and save hooks are empty, so the setters below change only the page's copy, never the
 * procedure configuration.
 */
public class DbProvisioningRACReviewBean implements DbProvisioningUIPageInterface
{
  // Procedure configuration instance
  private ProcedureConfiguration procedureConfiguration;

  /**
   * Raw TARGET_HOST_LIST value, read without getDPVariable's blank mapping, so it can be null; a
   * null or empty value turns submission off.
   */
  private String hostsSelected;

  private String additionalParams;

  private String giAdditionalParams;

  private String gimrAdditionalParams;

  private String workDir;

  /**
   * One row per deployed or configured product, each holding label, Oracle base, Oracle home,
   * normal credential and root credential in that order.
   */
  private List<List<String>> destData;

  /**
   * These flags come from DEPLOY_MODE, GIMR_TYPE, CONFIGURE_MODE and the storage types, and they
   * decide which rows updateDataFromDPVariables builds.
   */
  private boolean deployGi;

  private boolean deployDb;

  private boolean deployGimr;

  private boolean configureGi;

  private boolean configureAsm;

  private boolean configureDb;

  private String sourceType;

  private String clusterName;

  private String scanPort;

  private String scanName;

  private String gnsEnabled;

  private String gnsSubSystem;

  private String gnsVipAddress;

  private String giStorageType;

  private String ocrRedundancy;

  private String ocrLoc1;

  private String ocrLoc2;

  private String ocrLoc3;

  private String vdskRedundancy;

  private String vdskLoc1;

  private String vdskLoc2;

  private String vdskLoc3;

  /**
   * Rows of interface name, middle field and role label; set only when GI is deployed and
   * INTERFACE_PARAM_VALUE is non-blank, otherwise it keeps its earlier value.
   */
  private List<List<String>> nwIntfList;

  /**
   * Five columns per row for an installed-home source, two for a software-library source.
   */
  private List<List<String>> sourceData;

  /**
   * Rows of disk group name, disk string and redundancy, built only when all three parsed lists
   * have the same length.
   */
  private List<List<String>> asmData;

  private String ocrVdskDiskGroup;
  
  private String asmfdConfig;
  
  private String winsecUser;
  
  private List<String> notifications;
  
  private String customCvuComp;
  
  private String cvuUsageLocation;
  
  private String cvuFromOH;


  // Resource mapper
  private DbProvisioningResourceMapperBean resMapper = new DbProvisioningResourceMapperBean();

  private static Logger m_log = Logger.getLogger(DbProvisioningRACReviewBean.class);
  
  // flag to check if we should show option to submit
  private boolean enableSubmit =true;
  
  /**
   * Targets from the page-flow configure model or from setHostList; setWindowsFlag requires it
   * non-null and reads only element 0.
   */
  private List<DbProvisioningTargetData> hostList;
  
  private List<List<String>> groupList;
  
  private String prereqOnlyDP;
  
  /**
   * Stays false unless the first host's platform lookup returns exactly one match that reports
   * Windows.
   */
  private boolean windows = false;

  /**
   * Constructor
   */
  public DbProvisioningRACReviewBean()
  {
    m_log.info("In Constructor");
  }

  /**
   * Get resource string from Resource mapper
   * @param resID
   * @return
   */
  private String getResString(String resID)
  {
    return (String) resMapper.get(resID);
  }

  /**
   * Method to get the DP variable value from config data
   * @param dpVarName
   * @return
   */
  private String getDPVariable(String dpVarName)
  {
    // Missing and empty values both come back as the literal "", so callers can store or compare
    // results without null checks; an unset OCR_LOC3, for example, shows as blank.
    String retValue = DbProvCommonProcedureUtil.getVariableValueAsString(procedureConfiguration.getConfigData(),
        dpVarName);
    if (DbProvCommonUtil.isNullOrEmpty(retValue))
    {
      retValue = "";
    }
    return retValue;
  }

  /**
   * Method to update the data for the page based on DP variables stored in DP configuartion
   */
  private void updateDataFromDPVariables()
  {
    // Read directly rather than through getDPVariable, so a missing list reaches the submit check
    // as null.
    hostsSelected = DbProvCommonProcedureUtil.getVariableValueAsString(procedureConfiguration.getConfigData(),
        "TARGET_HOST_LIST");
    
    checkAndUpdateSubmitOption(hostsSelected);

    String deployMode = DbProvCommonProcedureUtil.getVariableValueAsString(procedureConfiguration.getConfigData(),
        "DEPLOY_MODE");
    
    String gimrType = DbProvCommonProcedureUtil.getVariableValueAsString(procedureConfiguration.getConfigData(),
        "GIMR_TYPE");

    // equals is called on the literal, so a null DEPLOY_MODE yields false rather than throwing;
    // DEPLOY_BOTH sets both deployGi and deployDb.
    deployGi = "DEPLOY_GI".equals(deployMode) || "DEPLOY_BOTH".equals(deployMode);

    deployDb = "DEPLOY_DB".equals(deployMode) || "DEPLOY_BOTH".equals(deployMode);
    
    // Both local GIMR types, including the software-only one, add the GIMR destination row, source
    // row, parameters and OS groups.
    deployGimr = "LOCALGIMR".equals(gimrType) || "LOCALGIMRSWONLY".equals(gimrType);

    String configureMode = DbProvCommonProcedureUtil.getVariableValueAsString(procedureConfiguration.getConfigData(),
        "CONFIGURE_MODE");
    String dbStorateType=DbProvCommonProcedureUtil.getVariableValueAsString(procedureConfiguration.getConfigData(), "RAC_STORAGE_TYPE");
    String giStorateType=DbProvCommonProcedureUtil.getVariableValueAsString(procedureConfiguration.getConfigData(), "GI_STORAGE_TYPE");
    
    //If RAC_STORAGE_TYPE or GI_STORAGE_TYPE is set to 1, ASM disk groups should be configured
    configureAsm = ("1".equals(dbStorateType) || "1".equals(giStorateType));

    // configureGi is true for CONFIGURE_ASM as well as CONFIGURE_BOTH, whereas configureAsm
    // depends only on the storage types and can be true even when CONFIGURE_MODE is unset.
    setConfigureGi("CONFIGURE_ASM".equals(configureMode) || "CONFIGURE_BOTH".equals(configureMode));

    configureDb = "CONFIGURE_DB".equals(configureMode) || "CONFIGURE_BOTH".equals(configureMode);

    List<String> rows = new ArrayList<String>();

    // Rebuilt from scratch on each pass, so setting the configuration again does not duplicate
    // rows.
    destData = new ArrayList<List<String>>();

    if (deployGi || configureAsm)
    {
      rows = new ArrayList<String>();
      rows.add(getResString("DB_PROV_COMMON_GRID_INFRASTRUCTURE"));
      rows.add(getDPVariable("GI_ORACLE_BASE_LOC"));
      rows.add(getDPVariable("GI_ORACLE_HOME_LOC"));
      
      // A named credential wins; otherwise the preferred credential set name is shown. Either way
      // each row gets exactly five entries, matching the other rows.
      String normalCredname = getDPVariable("GI_HOST_NORMAL_CREDNAMES") ;
      
      // user has selected a named credential
      if(!DbProvCommonUtil.isNullOrEmpty(normalCredname))
      {
      	rows.add(getDPVariable("GI_HOST_NORMAL_CREDNAMES"));
      }
      // user has selected a preferred credential set
      else
      {
      	rows.add(getDPVariable("GI_HOST_PREF_CRED_SET"));
      }
      
      String privCredname = getDPVariable("GI_HOST_ROOT_CREDNAMES") ;
      if(!DbProvCommonUtil.isNullOrEmpty(privCredname))
      {
      	rows.add(getDPVariable("GI_HOST_ROOT_CREDNAMES"));
      }
      else
      {
      	rows.add(getDPVariable("GI_HOST_ROOT_PREF_CRED_SET"));
      }
      destData.add(rows);
    }
    if (deployDb || configureDb)
    {
      rows = new ArrayList<String>();
      rows.add(getResString("DB_PROV_COMMON_ORACLE_DATABASE"));
      rows.add(getDPVariable("DB_ORACLE_BASE_LOC"));
      rows.add(getDPVariable("DB_ORACLE_HOME_LOC"));
      String normalCredname = getDPVariable("DB_HOST_NORMAL_CREDNAMES") ;
      if(!DbProvCommonUtil.isNullOrEmpty(normalCredname))
      {
      	rows.add(getDPVariable("DB_HOST_NORMAL_CREDNAMES"));
      }
      else
      {
      	rows.add(getDPVariable("DB_HOST_PREF_CRED_SET"));
      }
      String privCredname = getDPVariable("DB_HOST_ROOT_CREDNAMES") ;
      if(!DbProvCommonUtil.isNullOrEmpty(privCredname))
      {
        rows.add(getDPVariable("DB_HOST_ROOT_CREDNAMES"));
      }
      else
      {
        rows.add(getDPVariable("DB_HOST_ROOT_PREF_CRED_SET"));
      }
      destData.add(rows);
    }
    // The GIMR row shows its own base and home but reuses the GI host credentials.
    if (deployGimr){
	    rows = new ArrayList<String>();
	    rows.add(getResString("DB_PROV_COMMON_ORACLE_GIMR_DATABASE"));
	    rows.add(getDPVariable("GIMR_DB_ORACLE_BASE_LOC"));
	    rows.add(getDPVariable("GIMR_DB_ORACLE_HOME_LOC"));
	    String normalCredname = getDPVariable("GI_HOST_NORMAL_CREDNAMES") ;
	    if(!DbProvCommonUtil.isNullOrEmpty(normalCredname))
	    {
	    	rows.add(getDPVariable("GI_HOST_NORMAL_CREDNAMES"));
	    }
	    else
	    {
	    	rows.add(getDPVariable("GI_HOST_PREF_CRED_SET"));
	    }
	    String privCredname = getDPVariable("GI_HOST_ROOT_CREDNAMES") ;
	    if(!DbProvCommonUtil.isNullOrEmpty(privCredname))
	    {
	      rows.add(getDPVariable("GI_HOST_ROOT_CREDNAMES"));
	    }
	    else
	    {
	      rows.add(getDPVariable("GI_HOST_ROOT_PREF_CRED_SET"));
	    }
	    destData.add(rows);
    }
    
    // Set only when the Windows security user option is on and not declined, preferring the named
    // credential over the preferred set; otherwise winsecUser keeps its prior value, null on first
    // use.
    if ("true".equals(getDPVariable("DB_WINDOWS_SECURITY_USER_OPTION")) && "false".equals(getDPVariable("DB_DECLINE_SECURITY_OPTION")))
    {
      winsecUser = (DbProvCommonUtil.isNullOrEmpty(getDPVariable("DB_WINDOWS_SECURE_NAMEDCRED")) ? getDPVariable("DB_WINDOWS_SECURE_PREFCREDSET") : getDPVariable("DB_WINDOWS_SECURE_NAMEDCRED"));
    }

    additionalParams = getDPVariable("ADDITIONAL_PARAM");
    
    // Unlike the destination row, GI parameters are also read when only configureGi is set.
    if (deployGi || configureAsm || configureGi)
    {
      giAdditionalParams = getDPVariable("GI_ADDITIONAL_PARAM");
    }
    if (deployGimr){
    	gimrAdditionalParams = getDPVariable("GIMR_ADDITIONAL_PARAM");
    }
    workDir = getDPVariable("WORK_DIR_LOC");

    sourceType = getDPVariable("SOURCE_TYPE");

    sourceData = new ArrayList<List<String>>();
    rows = new ArrayList<String>();
    // Source type matches ignore case. INSTALLED_HOME rows hold label, reference host, source
    // home, exclude pattern and reference work dir. SOFTWARE_LIBRARY rows hold label and
    // component, and only this source type adds a GIMR row. Any other type leaves sourceData
    // empty.
    if (sourceType != null && sourceType.compareToIgnoreCase("INSTALLED_HOME") == 0)
    {
      if (deployGi)
      {
        rows = new ArrayList<String>();
        rows.add(getResString("DB_PROV_COMMON_GRID_INFRASTRUCTURE"));
        rows.add(getDPVariable("GI_REF_HOST_NAME"));
        rows.add(getDPVariable("SOURCE_GI_HOME_LOC"));
        rows.add(getDPVariable("GI_FILE_EXCLUDE_PATTERN"));
        rows.add(getDPVariable("GI_REF_HOST_WORK_DIR_LOC"));
        sourceData.add(rows);
      }

      if (deployDb)
      {
        rows = new ArrayList<String>();
        rows.add(getResString("DB_PROV_COMMON_ORACLE_DATABASE"));
        rows.add(getDPVariable("DB_REF_HOST_NAME"));
        rows.add(getDPVariable("SOURCE_DB_HOME_LOC"));
        rows.add(getDPVariable("DB_FILE_EXCLUDE_PATTERN"));
        rows.add(getDPVariable("DB_REF_HOST_WORK_DIR_LOC"));
        sourceData.add(rows);
      }
    }
    else if (sourceType != null && sourceType.compareToIgnoreCase("SOFTWARE_LIBRARY") == 0)
    {
      if (deployGi)
      {
        rows = new ArrayList<String>();
        rows.add(getResString("DB_PROV_COMMON_GRID_INFRASTRUCTURE"));
        rows.add(getDPVariable("GI_COMPONENT"));
        sourceData.add(rows);
      }
      if (deployGimr){
    	  rows = new ArrayList<String>();
    	  rows.add(getResString("DB_PROV_COMMON_ORACLE_GIMR_DATABASE"));
	      rows.add(getDPVariable("GIMR_DB_COMPONENT"));
	      sourceData.add(rows);
      }
      if (deployDb)
      {
        rows = new ArrayList<String>();
        rows.add(getResString("DB_PROV_COMMON_ORACLE_DATABASE"));
        rows.add(getDPVariable("DB_COMPONENT"));
        sourceData.add(rows);
      }

    }

    // Cluster, SCAN, GNS, OCR, voting disk and interface fields are refreshed only for a GI
    // deployment; otherwise they keep their prior values.
    if (deployGi)
    {
      clusterName = getDPVariable("CLUSTER_NAME");
      scanName = getDPVariable("SCAN_NAME");
      scanPort = getDPVariable("SCAN_PORT");
      
      gnsEnabled = getDPVariable("GNS_ENABLED") ;
      boolean bgnsEnabled = Boolean.parseBoolean(gnsEnabled);
      // parseBoolean is true only for "true", ignoring case, so a blank GNS_ENABLED leaves the GNS
      // subdomain and VIP fields unset.
      if(bgnsEnabled)
      {
	      gnsSubSystem = getDPVariable("GNS_SUB_SYSTEM");
	      gnsVipAddress = getDPVariable("GNS_VIP_ADDRESS");
      }
      
      giStorageType = getDPVariable("GI_STORAGE_TYPE");

      // Storage type "2" selects explicit OCR and voting disk locations, while type "1" in either
      // storage variable instead enables the ASM rows below.
      if (giStorageType != null && giStorageType.equalsIgnoreCase("2"))
      {
        ocrRedundancy = getDPVariable("OCR_REDUNDANCY");
        ocrLoc1 = getDPVariable("OCR_LOC1");
        ocrLoc2 = getDPVariable("OCR_LOC2");
        ocrLoc3 = getDPVariable("OCR_LOC3");

        vdskRedundancy = getDPVariable("VDSK_REDUNDANCY");
        vdskLoc1 = getDPVariable("VDSK_LOC1");
        vdskLoc2 = getDPVariable("VDSK_LOC2");
        vdskLoc3 = getDPVariable("VDSK_LOC3");
      }

      String interfaces = getDPVariable("INTERFACE_PARAM_VALUE");
      if (!DbProvCommonUtil.isNullOrEmpty(interfaces))
      {
        nwIntfList = getInterfaceList(interfaces);
      }
    }

    asmData = new ArrayList<List<String>>();
    if (configureAsm)
    {
      String sDiskGroupNames = getDPVariable("DISK_GROUP_NAMES");
      String sDiskList = getDPVariable("ASM_DISK_LISTS");
      String sDiskRedundancy = getDPVariable("REDUNDANCYS");
      ocrVdskDiskGroup = getDPVariable("OCR_VDSK_DISK_GROUP");
      asmfdConfig = getDPVariable("CONFIGURE_ASMFD");
      
      List<String> asmDiskGroupNameList = DbProvCommonUtil.explodeString(sDiskGroupNames, ",");
      List<String> asmDiskStringList = new ArrayList<String>();
      // Example: "AFD:D1|AFD:D2" is split on '|' into two entries. "/dev/sdb:/dev/sdc" has a colon
      // but no AFD or ORCL label, so it is split on ':' into two. "/dev/sdb" has neither separator
      // and stays a single entry.
      if (sDiskList != null) 
      {
        // For AFDs and UDEVs
        if (sDiskList.contains("|")) 
        {
          // Multiple disks of AFD or UDEV
          asmDiskStringList = DbProvCommonUtil.explodeString(sDiskList, "|");
        } 
        else if (sDiskList.contains("AFD:") || sDiskList.contains("ORCL:") || !sDiskList.contains(":")) 
        {
          // Single disk, or AFD/ORCL labelled disks, are split on "|"
          asmDiskStringList = DbProvCommonUtil.explodeString(sDiskList, "|");
        } 
        else 
        {
          // Multiple disks of ASM will work with ":"
          asmDiskStringList = DbProvCommonUtil.explodeString(sDiskList, ":");
        }
      }
      List<String> asmDiskRedList = DbProvCommonUtil.explodeString(sDiskRedundancy, ",");

      // The three lists must line up one to one. Groups "DATA,RECO", disks "/dev/sdb:/dev/sdc" and
      // redundancies "EXTERNAL,NORMAL" give the rows [DATA,/dev/sdb,EXTERNAL] and
      // [RECO,/dev/sdc,NORMAL]. Any size mismatch or null list leaves asmData empty rather than
      // misaligned.
      if (null != asmDiskGroupNameList && null != asmDiskStringList && null != asmDiskRedList
          && (asmDiskGroupNameList.size() == asmDiskStringList.size())
          && (asmDiskRedList.size() == asmDiskStringList.size()) && (asmDiskGroupNameList.size() == asmDiskRedList.size()))
      {
        for (int i = 0; i < asmDiskGroupNameList.size(); i++)
        {
          rows = new ArrayList<String>();
          rows.add(asmDiskGroupNameList.get(i));
          rows.add(asmDiskStringList.get(i));
          rows.add(asmDiskRedList.get(i));
          asmData.add(rows);
        }
      }
    }
    
    // The inventory group row comes first in every case; ASM groups follow for a GI deployment,
    // database groups for a DB deployment, and GIMR groups last.
    groupList = new ArrayList<List<String>>();
    List<String> groupRows = new ArrayList<String>();
    groupRows.add(resMapper.getResourceString("DB_PROV_OS_GROUP_INVENTORY"));
    groupRows.add(getDPVariable("OINSTALL_GROUP"));
    groupList.add(groupRows);
    if (deployGi)
    {
      groupRows = new ArrayList<String>();
      groupRows.add(resMapper.getResourceString("DB_PROV_OS_GROUP_ASMDBA"));
      groupRows.add(getDPVariable("ASMDBA_GROUP"));
      groupList.add(groupRows);
      
      groupRows = new ArrayList<String>();
      groupRows.add(resMapper.getResourceString("DB_PROV_OS_GROUP_ASMOPER"));
      groupRows.add(getDPVariable("ASMOPER_GROUP"));
      groupList.add(groupRows);
      
      groupRows = new ArrayList<String>();
      groupRows.add(resMapper.getResourceString("DB_PROV_OS_GROUP_ASMADMIN"));
      groupRows.add(getDPVariable("OSASM_GROUP"));
      groupList.add(groupRows);
    }
    if (deployDb)
    {
      groupRows = new ArrayList<String>();
      groupRows.add(resMapper.getResourceString("DB_PROV_OS_GROUP_DBA"));
      groupRows.add(getDPVariable("OSDBA_GROUP"));
      groupList.add(groupRows);
      
      groupRows = new ArrayList<String>();
      groupRows.add(resMapper.getResourceString("DB_PROV_OS_GROUP_OPER"));
      groupRows.add(getDPVariable("OSOPER_GROUP"));
      groupList.add(groupRows);
      
      // getDPVariable returns the literal "" for every missing or empty value, and string literals
      // are interned, so this reference check skips exactly the unset optional groups.
      String tmpval = getDPVariable("OSBACKUPDBA_GROUP");
      if (tmpval != "") 
      {
        groupRows = new ArrayList<String>();
        groupRows.add(resMapper.getResourceString("DB_PROV_OS_GROUP_OSBACKUPDBA"));
        groupRows.add(tmpval);
        groupList.add(groupRows);
      }
      tmpval = getDPVariable("OSDGDBA_GROUP");
      if (tmpval != "")
      {
        groupRows = new ArrayList<String>();
        groupRows.add(resMapper.getResourceString("DB_PROV_OS_GROUP_OSDGDBA"));
        groupRows.add(tmpval);
        groupList.add(groupRows);
      }
      tmpval = getDPVariable("OSKMDBA_GROUP");
      if (tmpval != "") 
      {
        groupRows = new ArrayList<String>();
        groupRows.add(resMapper.getResourceString("DB_PROV_OS_GROUP_OSKMDBA"));
        groupRows.add(tmpval);
        groupList.add(groupRows);
      }
      tmpval = getDPVariable("OSRACDBA_GROUP");
      if (tmpval != "") 
      {
        groupRows = new ArrayList<String>();
        groupRows.add(resMapper.getResourceString("DB_PROV_OS_GROUP_OSRACDBA"));
        groupRows.add(tmpval);
        groupList.add(groupRows);
      }
    }
    if (deployGimr)
    {
      groupRows = new ArrayList<String>();
      groupRows.add(resMapper.getResourceString("DB_PROV_OS_GROUP_DBA_GIMR"));
      groupRows.add(getDPVariable("OSDBA_GROUP_GIMR"));
      groupList.add(groupRows);
      
      groupRows = new ArrayList<String>();
      groupRows.add(resMapper.getResourceString("DB_PROV_OS_GROUP_OPER_GIMR"));
      groupRows.add(getDPVariable("OSOPER_GROUP_GIMR"));
      groupList.add(groupRows);
      
      // Same rule as the database groups above: an optional GIMR group row appears only when its
      // variable is set.
      String tmpval = getDPVariable("OSBACKUPDBA_GROUP_GIMR");
      if (tmpval != "") {
    	groupRows = new ArrayList<String>();
        groupRows.add(resMapper.getResourceString("DB_PROV_OS_GROUP_OSBACKUPDBA_GIMR"));
        groupRows.add(tmpval);
        groupList.add(groupRows);
      }
      tmpval = getDPVariable("OSDGDBA_GROUP_GIMR");
      if (tmpval != "")
      {
        groupRows = new ArrayList<String>();
        groupRows.add(resMapper.getResourceString("DB_PROV_OS_GROUP_OSDGDBA_GIMR"));
        groupRows.add(tmpval);
        groupList.add(groupRows);
      }
      tmpval = getDPVariable("OSKMDBA_GROUP_GIMR");
      if (tmpval != "") 
      {
        groupRows = new ArrayList<String>();
        groupRows.add(resMapper.getResourceString("DB_PROV_OS_GROUP_OSKMDBA_GIMR"));
        groupRows.add(tmpval);
        groupList.add(groupRows);
      }
      tmpval = getDPVariable("OSRACDBA_GROUP_GIMR");
      if (tmpval != "") 
      {
        groupRows = new ArrayList<String>();
        groupRows.add(resMapper.getResourceString("DB_PROV_OS_GROUP_OSRACDBA_GIMR"));
        groupRows.add(tmpval);
        groupList.add(groupRows);
      }
    }
    // Stored through getDPVariable, so an unset RUN_CVU_FROM_OH becomes "" and matches none of the
    // cases in getCvuUsageLocation.
    prereqOnlyDP = getDPVariable("PAUSE_AFTER_PREREQ");
    cvuFromOH = getDPVariable("RUN_CVU_FROM_OH");
    customCvuComp = getDPVariable("CUSTOM_CVU_COMP");
  }
 
  public String getPrereqOnlyDP()
  {
    return prereqOnlyDP;
  }

  private List<List<String>> getInterfaceList(String interfaceString)
  {
    List<List<String>> list = null;
    int i,j;
    if (interfaceString != null)
    {
      list = new ArrayList<List<String>>();
      String interfaces[] = interfaceString.split(",");
      String intf[] = null;
      List<String> intfList = null;
      for (String intfString : interfaces)
      {
        intf = new String[3];
        i = intfString.indexOf(":");
        j = intfString.lastIndexOf(":");
        
        intf[0] = intfString.substring(0, i);
        intf[1] = intfString.substring(i+1, j);
        intf[2] = intfString.substring(j+1, intfString.length());
        // Codes 1, 2, 4 and 5 become role labels; any other code, such as "3", is shown unchanged.
        if (intf[2].equals("1"))
        {
          intf[2] = "Public";
        }
        else if (intf[2].equals("2"))
        {
          intf[2] = "Private";
        }
        else if (intf[2].equals("4"))
        {
          intf[2] = "ASM";
        }
        else if (intf[2].equals("5"))
        {
          intf[2] = "ASM & Private";
        }
        // Arrays.asList gives a fixed-size list backed by the array, so these rows cannot grow or
        // shrink.
        intfList = (List<String>) Arrays.asList(intf);
        list.add(intfList);
        intf = null;
      }
    }
    return list;
  }

  /**
   * Setter for procedure configuration
   * @param procedureConfiguration
   */
  public void setProcedureConfiguration(ProcedureConfiguration procedureConfiguration)
  {
    m_log.info("Setting procedureConfiguration " + procedureConfiguration);
    this.procedureConfiguration = procedureConfiguration;
    // Order matters here: the flags and rows must exist first, then the host list must be loaded
    // before setWindowsFlag reads it. A null configuration only stores null and skips all three
    // steps.
    if (null != procedureConfiguration)
    {
      updateDataFromDPVariables();
      getTargetSelectorData();
      setWindowsFlag();
    }
  }

  private void setWindowsFlag()
  {
    // Without targets from the page-flow model or setHostList, the page cannot determine the
    // platform and fails with a system exception.
    if (null == getHostList())
    {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(DbProvisioningDPErrMsg.class.getName(),
          "DP_ERR_TGT_PLAT_GET_ERR"), new LocalizedMessage(DbProvisioningDPErrMsg.class.getName(),
          "DP_ERR_TGT_PLAT_GET_ERR"));
    }
    
    
    try
    {
      // Only the first target host is checked, so the platform of the whole selection is taken
      // from it.
      DbProvisioningTargetData tgtData = getHostList().get(0);
      List<String> hostList = new ArrayList<String>();
      hostList.add(tgtData.getHostName());
      List<DbProvCommonPlatform> resultPlatformObject = DbProvCommonTargetUtil.getPlatformDetails(
          EMExecutionContext.getExecutionContext().getConnection(), hostList);

      // Anything other than exactly one platform result leaves the windows flag at its earlier
      // value.
      if (null != resultPlatformObject && resultPlatformObject.size() == 1)
      {
        DbProvCommonPlatform resultPlatform = resultPlatformObject.get(0);
        this.windows = DbProvCommonTargetUtil.isWindows(resultPlatform.getAruId());
      }
    }
    catch (SQLException e)
    {
      // A database failure during the platform lookup is rethrown as the same system exception,
      // with the SQLException attached as the cause.
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(DbProvisioningDPErrMsg.class.getName(),
          "DP_ERR_TGT_PLAT_GET_ERR"), new LocalizedMessage(
          DbProvisioningDPErrMsg.class.getName(),
          "DP_ERR_TGT_PLAT_GET_ERR"), e);
    }
  }

  /**
   * Getter for procedure configuration
   * @return
   */
  public ProcedureConfiguration getProcedureConfiguration()
  {
    return procedureConfiguration;
  }

  /**
   * @return the hostsSelected
   */
  public String getHostsSelected()
  {
    return hostsSelected;
  }

  /**
   * @return the additionalParams
   */
  public String getAdditionalParams()
  {
    return additionalParams;
  }

  /**
   * @return the workDir
   */
  public String getWorkDir()
  {
    return workDir;
  }

  /**
   * @return the destData
   */
  public List<List<String>> getDestData()
  {
    return destData;
  }

  /**
   * @return the sourceData
   */
  public List<List<String>> getSourceData()
  {
    return sourceData;
  }

  /**
   * @return the resMapper
   */
  public DbProvisioningResourceMapperBean getResMapper()
  {
    return resMapper;
  }

  /**
   * @return the sourceType
   */
  public String getSourceType()
  {
    return sourceType;
  }

  /**
   * @return the asmData
   */
  public List<List<String>> getAsmData()
  {
    return asmData;
  }

  public boolean isDeployGi()
  {
    return deployGi;
  }
  
  public boolean isDeployGimr()
  {
    return deployGimr;
  }

  public boolean isDeployDb()
  {
    return deployDb;
  }

  public boolean isConfigureAsm()
  {
    return configureAsm;
  }

  public boolean isConfigureDb()
  {
    return configureDb;
  }

  public void setClusterName(String clusterName)
  {
    this.clusterName = clusterName;
  }

  public String getClusterName()
  {
    return clusterName;
  }

  public void setScanPort(String scanPort)
  {
    this.scanPort = scanPort;
  }

  public String getScanPort()
  {
    return scanPort;
  }

  public void setScanName(String scanName)
  {
    this.scanName = scanName;
  }

  public String getScanName()
  {
    return scanName;
  }

  public void setGnsSubSystem(String gnsSubSystem)
  {
    this.gnsSubSystem = gnsSubSystem;
  }

  public String getGnsSubSystem()
  {
    return gnsSubSystem;
  }

  public void setGnsVipAddress(String gnsVipAddress)
  {
    this.gnsVipAddress = gnsVipAddress;
  }

  public String getGnsVipAddress()
  {
    return gnsVipAddress;
  }
  
  public void setGnsEnabled(String gnsEnabled)
  {
    this.gnsEnabled = gnsEnabled;
  }
  
  public String getGnsEnabled()
  {
    return gnsEnabled;
  }

  public void setGiStorageType(String giStorageType)
  {
    this.giStorageType = giStorageType;
  }

  public String getGiStorageType()
  {
    return giStorageType;
  }

  public void setOcrRedundancy(String ocrRedundancy)
  {
    this.ocrRedundancy = ocrRedundancy;
  }

  public String getOcrRedundancy()
  {
    return ocrRedundancy;
  }

  public void setOcrLoc1(String ocrLoc1)
  {
    this.ocrLoc1 = ocrLoc1;
  }

  public String getOcrLoc1()
  {
    return ocrLoc1;
  }

  public void setOcrLoc2(String ocrLoc2)
  {
    this.ocrLoc2 = ocrLoc2;
  }

  public String getOcrLoc2()
  {
    return ocrLoc2;
  }

  public void setOcrLoc3(String ocrLoc3)
  {
    this.ocrLoc3 = ocrLoc3;
  }

  public String getOcrLoc3()
  {
    return ocrLoc3;
  }

  public void setVdskRedundancy(String vdskRedundancy)
  {
    this.vdskRedundancy = vdskRedundancy;
  }

  public String getVdskRedundancy()
  {
    return vdskRedundancy;
  }

  public void setVdskLoc1(String vdskLoc1)
  {
    this.vdskLoc1 = vdskLoc1;
  }

  public String getVdskLoc1()
  {
    return vdskLoc1;
  }

  public void setVdskLoc2(String vdskLoc2)
  {
    this.vdskLoc2 = vdskLoc2;
  }

  public String getVdskLoc2()
  {
    return vdskLoc2;
  }

  public void setVdskLoc3(String vdskLoc3)
  {
    this.vdskLoc3 = vdskLoc3;
  }

  public String getVdskLoc3()
  {
    return vdskLoc3;
  }

  public void setNwIntfList(List<List<String>> nwIntfList)
  {
    this.nwIntfList = nwIntfList;
  }

  public List<List<String>> getNwIntfList()
  {
    return nwIntfList;
  }

  private void checkAndUpdateSubmitOption(String value)
  {
    // Can only clear the flag, never set it again, so an earlier blank host list is not undone by
    // a later valid one.
    if (enableSubmit)
    {
      if (DbProvCommonUtil.isNullOrEmpty(value))
      {
        enableSubmit = false;
      }
    }
    
  }

  private void getTargetSelectorData()
  {
    // hostList is replaced only when the configure model holds a non-empty target list, so a value
    // from setHostList otherwise survives.
    Object configureModelObject = DbProvCommonUIUtil.getEMObject("pageFlowScope.configureProvModel",
        false);

    if (null != configureModelObject)
    {
      DbProvisioningConfigureProvModel model = (DbProvisioningConfigureProvModel) configureModelObject;

      if (null != model)
      {
        DbProvisioningTargetDataList targetData = model.getTargetData();

        if (null != targetData && null != targetData.getTargetList() && targetData.getTargetList().size() > 0)
        {
          this.hostList = targetData.getTargetList();
        }
      }
    }
  }

  public boolean isEnableSubmit()
  {
    return enableSubmit;
  }


  public void setHostList(List<DbProvisioningTargetData> hostList)
  {
    this.hostList = hostList;
  }

  public List<DbProvisioningTargetData> getHostList()
  {
    return hostList;
  }

  public List<List<String>> getGroupList()
  {
    return groupList;
  }
  public void setOcrVdskDiskGroup(String ocrVdskDiskGroup)
  {
    this.ocrVdskDiskGroup = ocrVdskDiskGroup;
  }

  public String getOcrVdskDiskGroup()
  {
    return ocrVdskDiskGroup;
  }

  public boolean isConfigureGi()
  {
    return configureGi;
  }

  public void setConfigureGi(boolean configureGi)
  {
    this.configureGi = configureGi;
  }

  public String getComplianceStandard()
  {
    String complianceStandard = "";
    // Any failure while resolving the compliance standard GUID to a name is shown as "None
    // Selected" instead of breaking the page.
    try
    {
      String csGuidStr = getDPVariable("DB_INS_CS_GUID");
      complianceStandard = getComplianceStandardName(csGuidStr);
    }
    catch (Exception ex)
    {
      complianceStandard = "None Selected";
    }
    return complianceStandard;
  }

  private String getComplianceStandardName(String cs)
  {
    String answ = new DbProvisioningConfigStdPageModel().getCSNameFromCSGuid(cs);
    return answ;
  }
  @Override
  public boolean doValidation()
  {
    
    // Always passes, and the update and save hooks below do nothing, so the review page never
    // blocks or changes the flow.
    return true;
  }

  @Override
  public void updateData()
  {
  
  }

  @Override
  public void processSave()
  {
    
  }

  @Override
  public int getPageConfigStatus()
  {
    // Always 0, whatever the configuration holds.
    return 0;
  }

  /**
   * Method to get messages on the page to be shown
   * @param severityType as the Severity
   * @return returns facesmessage
   */
  @Override
  public List<FacesMessage> getMessages(FacesMessage.Severity severityType)
  {
    // Never reports messages at any severity; Collections.emptyList is immutable, so callers must
    // not add to it.
    return Collections.emptyList();
  }

  public boolean isWindows()
  {
    return windows;
  }

public String getWinsecUser() {
	return winsecUser;
}

/**
 * @param notifications the notifications to set
 */
public void setNotifications(List<String> notifications)
{
	this.notifications = notifications;
}

public void setGiAdditionalParams(String giAdditionalParams)
{
	this.giAdditionalParams = giAdditionalParams;
}

public String getGiAdditionalParams()
{
	return giAdditionalParams;
}

public void setGimrAdditionalParams(String gimrAdditionalParams)
{
	this.gimrAdditionalParams = gimrAdditionalParams;
}

public String getGimrAdditionalParams()
{
	return gimrAdditionalParams;
}

public List<String> getNotifications()
{
	// Rebuilt on each call from the configuration's notify states, localized to the client locale
	// with null entries skipped; values passed to setNotifications are not used here.
	List<String> statusStringList = new ArrayList<String>();
	if (procedureConfiguration != null && procedureConfiguration.getNotifyStates() != null) {
		List<Status> statusList = new ArrayList<Status>(procedureConfiguration.getNotifyStates());
		for (int i=0; i<statusList.size(); i++) {
			if (statusList.get(i) != null) {
				statusStringList.add(statusList.get(i).getString(DbProvCommonUIUtil.getClientLocale()));
			}
		}
	}
	return statusStringList;
}

public void setCustomCvuComp(String customCvuComp)
{
	this.customCvuComp = customCvuComp;
}

public String getCustomCvuComp()
{
	return customCvuComp;
}

public void setCvuUsageLocation(String cvuUsageLocation)
{
  if(cvuFromOH.equalsIgnoreCase("false") && !DbProvCommonUtil.isNullOrEmpty(customCvuComp))
	{
    this.cvuUsageLocation =  resMapper.getResourceString("EXECUTE_CVU_CUSTOM");
	}
  if(cvuFromOH.equalsIgnoreCase("true"))
  {
    this.cvuUsageLocation =  resMapper.getResourceString("EXECUTE_CVU_OH");
  } 
  if(cvuFromOH.equalsIgnoreCase("false") && DbProvCommonUtil.isNullOrEmpty(customCvuComp))
  {
    this.cvuUsageLocation =  resMapper.getResourceString("EXECUTE_CVU_ARU");
  }
  this.cvuUsageLocation = cvuUsageLocation;
}

public String getCvuUsageLocation()
{
  // Requires a non-null cvuFromOH, which holds after a configuration is set. "true" selects the
  // Oracle-home label; "false" selects the custom or default label depending on whether
  // CUSTOM_CVU_COMP is blank. Any other value, including "", returns the previous
  // cvuUsageLocation.
  if(cvuFromOH.equalsIgnoreCase("false") && !DbProvCommonUtil.isNullOrEmpty(customCvuComp))
  {
    cvuUsageLocation =  resMapper.getResourceString("EXECUTE_CVU_CUSTOM");
  }
  if(cvuFromOH.equalsIgnoreCase("true"))
  {
    cvuUsageLocation =  resMapper.getResourceString("EXECUTE_CVU_OH");
  } 
  if(cvuFromOH.equalsIgnoreCase("false") && DbProvCommonUtil.isNullOrEmpty(customCvuComp))
  {
    cvuUsageLocation =  resMapper.getResourceString("EXECUTE_CVU_ARU");
  }
  return cvuUsageLocation;
}

public void setCvuFromOH(String cvuFromOH)
{
  this.cvuFromOH = cvuFromOH;
}

public String getCvuFromOH()
{
  return cvuFromOH;
}

public void setAsmfdConfig(String asmfdConfig)
{
  this.asmfdConfig = asmfdConfig;
}

public String getAsmfdConfig()
{
  return asmfdConfig;
}

}
