/*
 * Reads, creates, updates and deletes PDP setting templates through MGMT_CREDENTIALS_UI stored
 * procedures, and writes per-host PDP settings to both the repository and the host's agent as
 * configuration properties. Settings go to the database as collections of name/value STRUCTs built
 * by createPdpSettingARRAY or getEmdNVPairARRAY. Results come back through ref cursors, which are
 * folded into PdpSettingTemplate objects, lists or maps. updateHostSetting is the main flow: it
 * checks FULL_TARGET permission, works out whether the host is remote, resolves the agent URL,
 * writes the repository, blanks the other type's agent properties, sets the new ones, and then
 * commits or rolls back. Agent property keys always come from getConfigPropertyName, with the host
 * name as a prefix for remote hosts.
 */
package oracle.sysman.eml.creds.pdp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.PdpSetting;
import oracle.sysman.emSDK.core.sec.credstore.PdpSettingValue;
import oracle.sysman.emSDK.creds.CredentialManager;
import oracle.sysman.emSDK.creds.PdpMetadata;
import oracle.sysman.emSDK.creds.PdpMetadataParam;
import oracle.sysman.emSDK.creds.PdpMetadataSetting;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.UnsupportedAPIException;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.tgt.sel.SelectedTarget;
import oracle.sysman.emdrep.audit.AuditCustomAttribute;
import oracle.sysman.emdrep.audit.AuditSessionHandler;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.eml.creds.pdp.create.PdpUIUtil;
import oracle.sysman.eml.creds.pdp.create.SearchSegmentBean;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/***
 * Utility class for getting related information for PDP's
 *
 */
public class PdpUtil
{
  /**
   * Logger for the credential-store sub-component. The debug helper and the error paths in this
   * class write to it.
   */
  static public final Category m_log  = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, PdpUtil.class);
  
  /**
   * Names of database object and collection types. JDBCUtil.getStruct, getArray and setArray use
   * them to build bind values, so they must match the types declared by the stored procedures that
   * receive them.
   */
  private static final String MGMT_PDP_ACTUAL_SETTING_ARRAY  = "MGMT_PDP_ACTUAL_SETTING_ARRAY";
  private static final String MGMT_PDP_ACTUAL_SETTING        = "MGMT_PDP_ACTUAL_SETTING";
  private static final String MGMT_SHORT_STRING_ARRAY  = "MGMT_SHORT_STRING_ARRAY";
  public static final String MGMT_USER_GUID_ARRAY   = "MGMT_USER_GUID_ARRAY";
  public static final String MGMT_JOB_GUID_ARRAY   = "MGMT_JOB_GUID_ARRAY";
  
  /**
   * Fixed values that getConstantPdpMetadataSettingValues attaches to every SUDO or POWERBROKER
   * setting. The "MAYBE" prompt values are used only for hosts that are not remote.
   */
  public static final String PDP_SUDO_PROMPT_FOR_PASSWORD_AUTODETECT = "MAYBE";
  public static final String PDP_SUDO_PASSWORD_PROMPT_FLAG = "-p";
  public static final String PDP_POWERBROKER_PROMPT_FOR_PASSWORD_AUTODETECT = "MAYBE";
  public static final String PDP_POWERBROKER_PASSWORD_PROMPT_FLAG = "";
  
  /**
   * TARGET_NAME_KEY and EXECUTION_ID_KEY key the map returned by deleteExecutions and
   * stopExecutions. ERROR_INVALID_PROP_NAME is an agent reply that is tolerated while properties
   * are being blanked. INTERNAL_ERROR is the status given to unexpected failures in
   * updateHostSetting.
   */
  public static final String PDP_SETTING_STATUS  = "SETTING_STATUS";
  public static final String PDP_SETTING_TYPE    = "SETTING_TYPE";
  public static final String TARGET_NAME_KEY     = "TARGET_NAME_KEY";
  public static final String EXECUTION_ID_KEY    = "EXECUTION_ID_KEY";
  public static final String ERROR_INVALID_PROP_NAME    = "ERROR_INVALID_PROP_NAME";
  public static final String INTERNAL_ERROR    = "INTERNAL_ERROR";  
  /**
   * Object and collection type names used only by getEmdNVPairARRAY.
   */
  private static final String SMP_EMD_NVPAIR            = "SMP_EMD_NVPAIR";
  private static final String SMP_EMD_NVPAIR_ARRAY      = "SMP_EMD_NVPAIR_ARRAY";
  
  /***
   * Get all setting details for all Pdp templates.
   * @param conn
   * @return
   */
  public static final List getPdpSettingInfo(Connection conn,String inputGuid)
  {
  	// Passes null for both the PDP name filter and the setting-name filter.
  	return getPdpSettingInfo(conn,inputGuid,null,null);
  }
  
  public static final List getPdpSettingInfo(Connection conn,String inputGuid,String pdpName,String pdpSettingName)
  {
    // One cursor row comes back per setting value, so rows are grouped by template guid. The map
    // holds one template per guid, and the list keeps the order in which guids first appear, which
    // a HashMap would lose. For example, rows g1/a, g2/b, g1/c give [g1 with values a and c, g2
    // with value b].
    Map uniqueEntries        =  new HashMap();
    List orderedEntries      =  new ArrayList();
    OracleCallableStatement cstmt = null;
    ResultSet result         = null;
    try
    {
      cstmt  = (OracleCallableStatement )conn.prepareCall("BEGIN MGMT_CREDENTIALS_UI.GET_PDP_SETTINGS(?,?,?,?); END;");
      cstmt.clearParameters();
      // A null guid is bound as SQL NULL instead of through setString.
      if(inputGuid == null)
      	cstmt.setNull(1,Types.NULL);
      else
      	cstmt.setString(1, inputGuid);
      cstmt.setString(2, pdpName);
      // The setting-name filter passes through SearchSegmentBean.formatParameter, and its result
      // replaces the parameter before binding.
      pdpSettingName  = SearchSegmentBean.formatParameter(pdpSettingName,true);
      cstmt.setString(3, pdpSettingName);
      // The fourth parameter is an output ref cursor. It can be read only after execute, through
      // getCursor(4).
      cstmt.registerOutParameter(4, OracleTypes.CURSOR);
      cstmt.execute();
      
      result     = cstmt.getCursor(4);
      String guid  = null;
      while(result.next())
      {
        // Columns are read by position in this order: guid, setting name, value name, value, type,
        // creator, last-modified time, pending-apply count. If the procedure's column order
        // changes, these reads break.
        int idx         = 1;        
        guid            = result.getString(idx++);
        String settingName     = result.getString(idx++);
        String valueName          = result.getString(idx++);
        String value          = result.getString(idx++);
        String pdpType          = result.getString(idx++);
        String createdBy        = result.getString(idx++);
        Timestamp lastModDate   = result.getTimestamp(idx++);
        int applyPendingCount   = result.getInt(idx++);
        PdpSettingTemplate setting = null;
        // The first row for a guid builds the template from that row's header columns. Later rows
        // for the same guid only add values, and their header columns are ignored.
        if (uniqueEntries.get(guid) == null)
        {
          setting = new PdpSettingTemplate(guid,settingName,pdpType, createdBy, lastModDate, applyPendingCount);
          uniqueEntries.put(guid,setting);
          orderedEntries.add(guid);
        }       
        else
        {
        	setting= (PdpSettingTemplate)uniqueEntries.get(guid);
        	setting.getPdpSetting().setPdpSettingValue(valueName,value);
        }
        setting.getPdpSetting().setPdpSettingValue(valueName,value);
      }      
      // Rebuilds the result in first-seen guid order from the map.
      List orderedListToreturn = new ArrayList();
      for (int i = 0; i < orderedEntries.size(); i++)
      {
        String row = (String) orderedEntries.get(i);              
        orderedListToreturn.add(uniqueEntries.get(row));
      }
      return orderedListToreturn; 
    }
    catch(SQLException e)
    {
    	// On a database error the method returns null, not an empty list, so callers must check
    	// for null.
    	e.printStackTrace();
    	return null;
    }
    finally
    {
      // Closes both the statement and the cursor on the success path and on the error path.
      JDBCUtil.close(cstmt,result);
    }
  }

  /**
   * Looks up metadata by type name in the CredentialManager singleton.
   */
  public static PdpMetadata getPdpMetadata(String name)
  {
  	CredentialManager mgr  = CredentialManager.getInstance();
  	PdpMetadata meta       = mgr.getPdpMetadata(name);
  	return meta;
  }

  /*** Delete seting templates mapped to guids
   * 
   * @param conn
   * @param guid
   * @throws SQLException
   */
  public static void deleteSetting(Connection conn,String[] guid) throws SQLException
  {
    // A null array returns without preparing a statement. No commit is made here, so the caller's
    // transaction decides whether the deletion stays.
    if(guid != null)
    {
      OracleCallableStatement cstmt = null;
      try
      {
        cstmt = (OracleCallableStatement)conn.prepareCall("BEGIN MGMT_CREDENTIALS_UI.DELETE_PDP_SETTINGS(?); END;");
        // The guids are bound as a MGMT_USER_GUID_ARRAY collection.
        JDBCUtil.setArray(conn,cstmt,1,MGMT_USER_GUID_ARRAY,guid);                
        cstmt.execute();
      }
      finally
      {
        JDBCUtil.close(cstmt);
      }
    }

  }

  /****
   * Create actual setting array to pass to db
   * @param conn
   * @param setting
   * @return
   * @throws SQLException
   */
  private static ARRAY createPdpSettingARRAY(Connection conn , PdpSetting setting) throws SQLException
  {
  	
    // A null setting gives a null ARRAY, and callers bind it as it is.
    if(setting==null)
      return null;

    ARRAY ary = null;  
    Vector arrayelams = new Vector();
    List list = setting.getPdpSettingValues();
    // Each value becomes a MGMT_PDP_ACTUAL_SETTING STRUCT of (metadata setting name, value), kept
    // in list order. An empty value list produces a zero-length collection.
    for (int nn = 0; nn < list.size(); nn++) 
    {
      // The cast requires every value in the setting to be a PdpSettingValueImpl. Any other
      // implementation throws ClassCastException.
      PdpSettingValueImpl row = (PdpSettingValueImpl)list.get(nn);
      
      STRUCT str = JDBCUtil.getStruct(conn,
    		                          MGMT_PDP_ACTUAL_SETTING,
                                      new Object[]{row.getPdpMetadataSetting().getPdpSettingName(),row.getSettingValue()});
                                               
      arrayelams.add(str);
      
    }
    // The Vector is copied into an Object[] because JDBCUtil.getArray takes an array.
    Object[] objs = new Object[arrayelams.size()];
    arrayelams.copyInto(objs);

    ary = JDBCUtil.getArray(conn,MGMT_PDP_ACTUAL_SETTING_ARRAY,objs);
    return ary;
  }
  
  /****
   * Create batch of settings
   * @param conn
   * @param setting
   * @throws SQLException
   * @throws ProcessingAbortException
   */
  public static void createSetting(Connection conn,PdpSettingTemplate setting) throws SQLException, ProcessingAbortException
  {
  	
    // A null template returns quietly without touching the database.
    if(setting == null)
    	return;
    OracleCallableStatement cstmt = null;
    try
    {
      // Binds: 1 template name, 2 PDP type, 3 settings collection, 4 platform defaults, 5 output
      // status.
      cstmt = (OracleCallableStatement)conn.prepareCall("BEGIN MGMT_CREDENTIALS_UI.CREATE_PDP_SETTINGS(?,?,?,?,?); END;");
      cstmt.setString(1, setting.getPdpTemplateName());
      cstmt.setString(2, setting.getPdpSetting().getPdpType());
      ARRAY ary = createPdpSettingARRAY(conn,setting.getPdpSetting());
      cstmt.setARRAY(3,ary);
      // Platform defaults are bound as a string collection only when non-empty. An empty or null
      // list is bound as a typed NULL, not as an empty collection.
      if(setting.getPlatformDefaults() != null && setting.getPlatformDefaults().size()>0)
    	  JDBCUtil.setArray(conn,cstmt,4,MGMT_SHORT_STRING_ARRAY,setting.getPlatformDefaults().toArray());
      else
    	  cstmt.setNull(4,OracleTypes.ARRAY,MGMT_SHORT_STRING_ARRAY);
      cstmt.registerOutParameter(5,Types.VARCHAR);
      cstmt.execute();
      
      // A null status means the procedure accepted the template. Any other status is raised as a
      // ProcessingAbortException carrying that status.
      String status = cstmt.getString(5);
      if(status != null)
        throw new ProcessingAbortException(null,status);
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }
  
  /***
   * Set default values for platforms
   * @param conn
   * @param nvPairArray
   * @throws SQLException
   * @throws ProcessingAbortException
   */
  public static void setDefaultPdpSettings(Connection conn,String [][] nvPairArray)throws SQLException, ProcessingAbortException
  {
  	// A null array returns without a database call.
  	if(nvPairArray == null)
  		return;
  	OracleCallableStatement cstmt = null;  	
  	try
  	{
  		cstmt = (OracleCallableStatement)conn.prepareCall("BEGIN MGMT_CREDENTIALS_UI.SET_DEFAULT_PDP_TEMPLATE(?); END;");
  		// Each row's entries [0] and [1] become one name/value pair. Extra entries are ignored,
  		// and a row shorter than two entries throws ArrayIndexOutOfBoundsException.
  		cstmt.setARRAY(1, getEmdNVPairARRAY(conn,nvPairArray));
  		cstmt.execute();
  	}
  	finally
  	{
  		JDBCUtil.close(cstmt);
  	}
  }
  
  /****
   * Clear default values for platform list
   * @param conn
   * @param platformList
   * @throws SQLException
   * @throws ProcessingAbortException
   */
  public static void clearDefaultPdpSettings(Connection conn,List<String>platformList) throws SQLException, ProcessingAbortException
  {
  	// Only null is skipped. An empty list is still sent to the procedure as an empty collection.
  	if(platformList == null)
  		return;
  	OracleCallableStatement cstmt = null;  	
  	try
  	{
  		cstmt = (OracleCallableStatement)conn.prepareCall("BEGIN MGMT_CREDENTIALS_UI.CLEAR_DEFAULT_PDP_TEMPLATE(?); END;");
  		JDBCUtil.setArray(conn,cstmt,1,MGMT_SHORT_STRING_ARRAY,platformList.toArray());
  		cstmt.execute();
  	}
  	finally
  	{
  		JDBCUtil.close(cstmt);
  	}  	
  }

  
  /*** Submits job to apply settings
   * 
   * @param conn
   * @param setting
   * @param targetList
   * @throws SQLException
   */
  public static void submitApplyOperation(Connection conn,PdpSettingTemplate setting,List targetList) throws SQLException
  {
  	// Converts each SelectedTarget into a name/type Target. The list must not be null and must
  	// hold only SelectedTarget elements.
  	Target[] targets = new Target[targetList.size()];
  	for(int i=0; i<targetList.size(); i++)
  	{
  		SelectedTarget row = (SelectedTarget)targetList.get(i);
  		targets[i] = new Target(row.getTargetName(),row.getTargetType());
  	}
  	submitApplyOperation(conn,setting,targets);
  }     
  
  
  /**
   * Binds the template guid, its settings collection, its type, the job target list built by
   * JobEngine.getTargetsList and a literal 1, then runs apply_pdp.
   */
  public static void submitApplyOperation(Connection conn,PdpSettingTemplate setting,Target[]targets) throws SQLException
  { 
    OracleCallableStatement cstmt = null;
      
    try
    {
      cstmt = (OracleCallableStatement)conn.prepareCall("BEGIN MGMT_CREDENTIALS_UI.apply_pdp(?,?,?,?,?); END;");
      
      ARRAY ary = createPdpSettingARRAY(conn,setting.getPdpSetting());
      
      int bindIndex = 1;
      cstmt.setString(bindIndex++,setting.getPdpTemplateGuid());
      cstmt.setARRAY(bindIndex++,ary);
      cstmt.setString(bindIndex++,setting.getPdpSetting().getPdpType());
      JDBCUtil.setArray(conn,cstmt,bindIndex++, "MGMT_JOB_TARGET_LIST", JobEngine.getTargetsList(conn, targets));
      cstmt.setInt(bindIndex++, 1); 
      cstmt.execute();      
    }
    catch(SQLException sqle)
    {
      sqle.printStackTrace();
      // The rollback discards all uncommitted work on this connection, including work done by the
      // caller before this call, and then the original exception is rethrown.
      conn.rollback();
      throw sqle;
    }
    finally
    {
      JDBCUtil.close(cstmt);         
    }
              
  }
  
  
  /**
   * Only the type is set. Guid, name, creator and date are null, and the pending count is 0.
   */
  public static PdpSettingTemplate getBlankPdpTemplate(String pdpType)
  {
  	return new PdpSettingTemplate(null,null,pdpType,null, null, 0); 
  }
  
  public static PdpSetting getBlankPdpSetting(String pdpType)
  {
  	// The factory receives the type and null as its second argument.
  	return EMCredentialObjectFactory.createPdpSetting(pdpType,null); 
  }
  

  public static final void debug(Category log,Object message)
  {
    // The guard avoids logging work when debug is off. Callers still build their concatenated
    // message strings before this check, because Java evaluates arguments before the call.
    if(log.isDebugEnabled())
    {
      log.debug(message);
    }
  }
  public static ARRAY getEmdNVPairARRAY(Connection conn,String [][] values) throws SQLException
  {
	  
	    // A null input returns null. Each row contributes entries [0] and [1] as one
	    // SMP_EMD_NVPAIR, in row order.
	    if(values==null)
	      return null;

	    ARRAY ary = null;  
	    Vector arrayelams = new Vector();
	    for(int i=0; i<values.length; i++)
	    {
	      STRUCT str = JDBCUtil.getStruct(conn,
	                                      SMP_EMD_NVPAIR,
                                           new Object[]{values[i][0],values[i][1]});
                                               
	      arrayelams.add(str);
	      
	    }
	    Object[] objs = new Object[arrayelams.size()];
	    arrayelams.copyInto(objs);

	    ary = JDBCUtil.getArray(conn,SMP_EMD_NVPAIR_ARRAY,objs);
	    return ary;		  
  }
  
  /***
   * Create a new set of properties from given PDP Type
   * @param hostname
   * @param pdpType
   * @param remoteHost
   * @return
   */
  public static final Properties createEmptyPropertiesForEmdClient(String hostname,String pdpType,boolean remoteHost)
  {
    // Builds one empty-valued property for every metadata setting of the type and for every
    // constant setting, which gives the agent a set of keys to blank. For example, type SUDO with
    // setting SETTINGS gives key "EMPDP_SETTINGS_SUDO" locally, or "h1.EMPDP_SETTINGS_SUDO" for
    // remote host h1, each with value "".
    Properties props = new Properties();
	CredentialManager crdm = CredentialManager.getInstance();
	PdpMetadata  meta   = crdm.getPdpMetadata(pdpType);
    // When the type has no metadata, the method returns empty Properties and the constant settings
    // are skipped as well.
    if(meta != null)
    {
      List cols = meta.getPdpMetadataSettings();
      if(cols != null && cols.size()>0)
      {
    	String key   = null;
  	    String value = null;
        for(int nn =0;nn<cols.size();nn++)
        {
          PdpMetadataSetting col = (PdpMetadataSetting)cols.get(nn);
          key = getConfigPropertyName(pdpType,col.getPdpSettingName());
          debug(m_log," Generated pdpName key %%%"+key+ "  for PDP "+ pdpType);
          value= "";
          if(remoteHost) 
          {
              props.put(hostname+"."+key, value);
          }
          else
          {
              props.put(key,value);
          }
        }
      }
      // The command is null here. For SUDO this leaves out the READPROMPT_TTY and WRITEPWD_TTY
      // constants, while POWERBROKER still includes them.
      List constantValues = getConstantPdpMetadataSettingValues(pdpType,null,remoteHost);
      if(constantValues != null)
      {
      	for(int nn=0;nn<constantValues.size();nn++)
      	{
      	  PdpSettingValueImpl row = (PdpSettingValueImpl)constantValues.get(nn);	
      	  String key   = null;
    	  String value = null;
    	  key = getConfigPropertyName(pdpType,row.getPdpMetadataSetting().getPdpSettingName());
    	  debug(m_log," Generated pdpName key %%%"+key+ "  for PDP "+ pdpType);
    	  // The constant's own value is ignored, so every key is sent blank.
    	  value= "";       	  
    	  if(remoteHost) 
          {
              props.put(hostname+"."+key, value);
          }
          else
          {
              props.put(key,value);
          }
              	  
      	}
      }      
    }
  
   
    return props; 
  }
    
  
  /***
   * Create a new set of properties from given PDP Type
   * @param hostname
   * @param pdpType
   * @param nvPairs
   * @return
   */
  public static final Properties createPropertiesForEmdClient(String hostname,String pdpType,String [][] nvPairs,boolean remoteHost)
  {
    Properties props = new Properties();
    
    // Null pairs return null, not empty Properties, and the Properties built above is discarded.
    if(nvPairs==null)  	
      return null;
    
    String key   = null;
    String value = null;
    String command = null;
    for(int i=0; i<nvPairs.length; i++)
    {
      // Each pair's name becomes an agent key. Its value is trimmed, and a null value becomes "",
      // so the Properties never receives null.
      key = getConfigPropertyName(pdpType,nvPairs[i][0]);
      value=nvPairs[i][1];
      value=(value==null)?"":value.trim();
      if(remoteHost) 
      {
          props.put(hostname+"."+key, value);
      }
      else
      {
          props.put(key,value);
      }
      // The trimmed SETTINGS value is kept as the command that decides the SUDO tty flags. If
      // several SETTINGS pairs appear, the last one wins.
      if("SETTINGS".equals(nvPairs[i][0]))
        command = value;
        
    }
    
    // Constants are added after the caller's pairs. Properties.put replaces existing keys, so a
    // caller pair with the same setting name, such as PASSWORD_PROMPT, is overwritten by the
    // constant value.
    List constantValues = getConstantPdpMetadataSettingValues(pdpType,command,remoteHost);
    if(constantValues != null)
    {
    	for(int nn=0;nn<constantValues.size();nn++)
    	{
    	  PdpSettingValueImpl row = (PdpSettingValueImpl)constantValues.get(nn);	
    	  key = getConfigPropertyName(pdpType,row.getPdpMetadataSetting().getPdpSettingName());
    	  value = row.getSettingValue();
    	  debug(m_log," Generated pdpName key %%%"+key+ "  for PDP "+ pdpType+ " value "+value);
    	  if(remoteHost) 
          {
              props.put(hostname+"."+key, value);
          }
          else
          {
              props.put(key,value);
          }
            	  
    	}
    }
    return props;
  }
  
  public static String getConfigPropertyName(String pdpName,String propertyValue){
    // Setting name goes between the prefix and the type. For example, ("SUDO", "SETTINGS") gives
    // "EMPDP_SETTINGS_SUDO". Note the argument order: the PDP type comes first.
    return "EMPDP_" + propertyValue + "_" + pdpName;
  }
  
  /**
   * Setting names of the two tty flags derived for SUDO and fixed for POWERBROKER.
   */
  private static String  READPROMPT_TTY  = "READPROMPT_TTY";
  private static String  WRITEPWD_TTY    = "WRITEPWD_TTY";
   
  private static List getConstantPdpMetadataSettingValues(String pdpType,String command,boolean remoteHost)
  {
    // A null or blank type returns null. Types other than SUDO and POWERBROKER also return null,
    // because constantSettings stays unset. SUDO gives two entries, or four when a command is
    // known. POWERBROKER always gives four.
    if(pdpType==null || pdpType.trim().equals(""))
    	return null;
    List constantSettings  = null;
    if("SUDO".equals(pdpType))
    {
      constantSettings = new ArrayList();
      //Create SETTING_NAME - PASSWORD_PROMPT
      PdpMetadataSetting settting = new PdpMetadataSetting("PASSWORD_PROMPT",true,null,null,null,null);;
      PdpSettingValue val         = null;
      // A remote host gets "FALSE" for PASSWORD_PROMPT, while a local host gets the autodetect
      // value.
      if(!remoteHost) {
          val = new PdpSettingValueImpl(settting,PDP_SUDO_PROMPT_FOR_PASSWORD_AUTODETECT);
      }
      else{
          val = new PdpSettingValueImpl(settting,"FALSE");       
      }
      constantSettings.add(val);
      //Create SETTING_NAME - PASSWORD_PROMPT_FLAG
      settting = new PdpMetadataSetting("PASSWORD_PROMPT_FLAG",true,null,null,null,null);;
      val      = new PdpSettingValueImpl(settting,PDP_SUDO_PASSWORD_PROMPT_FLAG);
      constantSettings.add(val);
      
      /**
       *  if command ends with " -S" or contains " -S " the password is read from STDIN, not the tty
       */
      if(command != null)
      {
      	// Both tty flags share one value. For example, "cmd -u x" gives TRUE. "cmd -S -u x"
      	// contains " -S " and "cmd -u x -S" ends with " -S", so both give FALSE. "cmd -Su x"
      	// matches neither pattern and gives TRUE.
      	String dynaValue = "";
      	if(!command.endsWith(" -S") && command.indexOf(" -S ") <= -1)
      	{
      		dynaValue = "TRUE";
      	}
      	else
      	{
      		dynaValue = "FALSE";
      	}
      	settting = new PdpMetadataSetting(READPROMPT_TTY,true,null,null,null,null);;
      	val   = new PdpSettingValueImpl(settting,dynaValue);
      	constantSettings.add(val);
      	settting = new PdpMetadataSetting(WRITEPWD_TTY,true,null,null,null,null);;
      	val   = new PdpSettingValueImpl(settting,dynaValue);
      	constantSettings.add(val);
      }
    }
    else if("POWERBROKER".equals(pdpType))
    {
      constantSettings = new ArrayList();
      //Create SETTING_NAME - PASSWORD_PROMPT
      PdpMetadataSetting settting = new PdpMetadataSetting("PASSWORD_PROMPT",true,null,null,null,null);;
      PdpSettingValue val      = null;
      // Same local/remote rule as SUDO for PASSWORD_PROMPT. For this type the tty flags are fixed,
      // READPROMPT_TTY FALSE and WRITEPWD_TTY TRUE, whatever the command.
      if(!remoteHost) {
        val = new PdpSettingValueImpl(settting,PDP_POWERBROKER_PROMPT_FOR_PASSWORD_AUTODETECT);
      }
      else {
        val = new PdpSettingValueImpl(settting,"FALSE");
       }        
      constantSettings.add(val);
      settting = new PdpMetadataSetting("PASSWORD_PROMPT_FLAG",true,null,null,null,null);;
      val      = new PdpSettingValueImpl(settting,PDP_POWERBROKER_PASSWORD_PROMPT_FLAG);
      constantSettings.add(val);
      settting = new PdpMetadataSetting(READPROMPT_TTY,true,null,null,null,null);;
      val   = new PdpSettingValueImpl(settting,"FALSE");
      constantSettings.add(val);
      settting = new PdpMetadataSetting(WRITEPWD_TTY,true,null,null,null,null);;
      val   = new PdpSettingValueImpl(settting,"TRUE");
      constantSettings.add(val);
    }
    return constantSettings;
  }

  public static String[] checkForInvalidProperties(PdpSetting setting)
  {
    // Scans each setting value for %...% tokens. A token is valid if it is "%%", a parameter name
    // of the setting's metadata, or a custom audit attribute name wrapped in percent signs. Each
    // distinct invalid token, cut to 40 characters, is returned. The result is null when none are
    // found, and its order follows HashMap iteration, so it is not fixed.
    String [] invalidpropsNames = null;
    ArrayList invalidProps      = new ArrayList();
    Map propertyMap             = new HashMap();
    // The setting must be a PdpSettingImpl, otherwise this cast throws.
    List list                   = ((PdpSettingImpl)setting).getPdpMetadataParamList();
    // Entered as valid, so a pair of adjacent percent signs is never reported.
    propertyMap.put("%%","%%");
    for(int k=0;k<list.size(); k++)
    {
      PdpMetadataParam row = (PdpMetadataParam) list.get(k);
      // Tokens are looked up with their percent signs. A parameter name therefore matches only if
      // it is stored in the same %NAME% form.
      propertyMap.put(row.getPdpParamName(),row.getPdpParamName());
    }
    List custAuditAttribs = AuditSessionHandler.getCustomAttributes();
    if( custAuditAttribs != null && custAuditAttribs.size() > 0)
    {
      for(int l=0;l<custAuditAttribs.size();l++)
      {
        AuditCustomAttribute aca  = (AuditCustomAttribute) custAuditAttribs.get(l);
        // Audit attribute names are wrapped in percent signs here so they match tokens in that
        // form.
        String qualifiedName = "%"+aca.getCAName()+"%"; 
        propertyMap.put(qualifiedName,qualifiedName);
      }	
    }
    Map returnMap     = new HashMap();
    String text       = null;
    List  valueList   = setting.getPdpSettingValues();
    for(int k=0; k<valueList.size(); k++)
    {
      boolean isPropValid = false;
      PdpSettingValue row = (PdpSettingValue) valueList.get(k);
      text                = row.getSettingValue();
      // Null or blank values are skipped.
      if(text==null || "".equals(text.trim()))
        continue;
     
      // Each pass finds the next opening %, finds its closing %, checks the inclusive substring,
      // then resumes after the closing %. For "%a%b%", "%a%" is checked, then scanning resumes at
      // "b". It finds the last % with no partner, and "%" is reported.
      for(int pos = 0 ; pos < text.length(); )
      {
          int openPercentPos  = text.indexOf('%',pos);
          if(openPercentPos == -1)
            break;
          int closePercentPos = text.indexOf('%',openPercentPos +1);
          if(closePercentPos == -1)
          {
            // An unterminated token runs to the end of the text and is always reported, without a
            // lookup.
            String prop = text.substring(openPercentPos,text.length());
            if(prop.length()>40)
            	prop = prop.substring(0,40);
            returnMap.put(prop,prop);
            break;
          }
          else
          {
          	String prop = text.substring(openPercentPos,closePercentPos+1); //include closing %
          	isPropValid = false;
          	if(propertyMap.get(prop)!=null)
          	{
          		isPropValid=true;
          	}
          	if(!isPropValid)
          	{
          		if(prop.length()>40)
                	prop = prop.substring(0,40);
            	returnMap.put(prop,prop);
          	}
          }
          pos = closePercentPos+1;
       } 
    }
    // Copies the distinct keys into an array. When there are none, null is returned instead of an
    // empty array.
    if(returnMap.size()>0)
    {
    	Set keys = returnMap.keySet();
        Iterator dIterator = keys.iterator();
        invalidpropsNames = new String[returnMap.size()];
    	int i = 0;
        while (dIterator.hasNext()) 
        {
          invalidpropsNames[i++] =  (String)dIterator.next();
        }
    }
    return invalidpropsNames;
  }
  
  
  public static void updateSettingTemplate(Connection conn,PdpSettingTemplate setting) throws SQLException
  {
  	OracleCallableStatement cstmt = null;
  	// A null template returns without a call. There is no commit, so the caller's transaction
  	// decides.
  	if(setting == null)
  		return;
  	try
  	{
  		cstmt = (OracleCallableStatement)conn.prepareCall("BEGIN MGMT_CREDENTIALS_UI.UPDATE_PDP_SETTINGS(?,?); END;");
  		cstmt.setString(1,setting.getPdpTemplateGuid());
  		ARRAY ary = createPdpSettingARRAY(conn,setting.getPdpSetting());
  		cstmt.setARRAY(2,ary);
  		cstmt.execute();
   	}
  	finally
  	{
  		JDBCUtil.close(cstmt);
  	}
  }
  
  
  /*** This method will delete executions and return the targets/execution ids the executions were done on.
   * 
   * @param conn
   * @param exIds
   * @return a map with values of list of Targetnames & a list of corresponding executionids
   * @throws SQLException
   */
  public static Map deleteExecutions(Connection conn,String[] exIds) throws SQLException
  {
    // Null or empty ids return null without calling the database.
    if(exIds == null || exIds.length == 0)
      return null;
    Map val = null;
    OracleCallableStatement cstmt = null;  
    ResultSet rsTargets  = null;
    ResultSet rsexecIds  = null;
    try
    {
    	// The procedure returns two cursors, affected target names and execution ids, read in that
    	// order.
    	cstmt = (OracleCallableStatement)conn.prepareCall("BEGIN MGMT_TARGET_UPDATE.delete_executions(?,?,?); END;");
        JDBCUtil.setArray(conn,cstmt,1,MGMT_JOB_GUID_ARRAY,exIds);
        cstmt.registerOutParameter(2, OracleTypes.CURSOR);
        cstmt.registerOutParameter(3, OracleTypes.CURSOR);
        cstmt.execute();
        rsTargets = cstmt.getCursor(2);
        List targets = processTargetNameCursor(rsTargets);
        rsexecIds = cstmt.getCursor(3);
        List execIds = processExecutionIdCursor(rsexecIds);
        // The map is built only when both cursors had rows. If either was empty, the method
        // returns null.
        if(targets != null && execIds != null)
        {
            val = new HashMap();
            val.put(TARGET_NAME_KEY, targets);
            val.put(EXECUTION_ID_KEY, execIds);
            
        }
    }
    finally
    {
      // Both cursors are closed before the statement that produced them.
      JDBCUtil.close(rsTargets);
      JDBCUtil.close(rsexecIds);
      JDBCUtil.close(cstmt);
    } 
    return val;
  }
  /*** Stop job executions
   * 
   * @param conn
   * @param exIds
   * @throws SQLException
   */
  public static Map stopExecutions(Connection conn,String[] exIds) throws SQLException
  {
    if(exIds == null || exIds.length == 0)
      return null;
    Map val = null;
    OracleCallableStatement cstmt = null;  
    ResultSet rsTargets  = null;
    ResultSet rsexecIds  = null;
    try
    {
    	cstmt = (OracleCallableStatement)conn.prepareCall("BEGIN MGMT_TARGET_UPDATE.stop_executions(?,?,?); END;");
        JDBCUtil.setArray(conn,cstmt,1,MGMT_JOB_GUID_ARRAY,exIds);
        cstmt.registerOutParameter(2, OracleTypes.CURSOR);
        cstmt.registerOutParameter(3, OracleTypes.CURSOR);
        cstmt.execute();
        rsTargets = cstmt.getCursor(2);
        List targets = processTargetNameCursor(rsTargets);
        rsexecIds = cstmt.getCursor(3);
        List execIds = processExecutionIdCursor(rsexecIds);
        // Unlike deleteExecutions, one non-empty cursor is enough. The empty one is stored in the
        // map as a null value.
        if(targets != null || execIds != null)
        {
            val = new HashMap();
            val.put(TARGET_NAME_KEY, targets);
            val.put(EXECUTION_ID_KEY, execIds);
            
        }
    }
    finally
    {
      JDBCUtil.close(rsTargets);
      JDBCUtil.close(rsexecIds);
      JDBCUtil.close(cstmt);
    } 
    return val;
  } 
  
  private static List processTargetNameCursor(ResultSet targetCur) throws SQLException
  {
    List targets     = new ArrayList();
    // The column is found by name, so its position in the cursor does not matter. An empty cursor
    // gives null, not an empty list.
    int targetPos   = targetCur.findColumn("target_name");
    while(targetCur.next())
    {
      targets.add(targetCur.getString(targetPos));
    }
   return targets.size() == 0 ? null : targets;
  }
  
  private static List processExecutionIdCursor(ResultSet execCur) throws SQLException
  {
	  List targets     = new ArrayList();
	  // Same as processTargetNameCursor, but reads the "execution_id" column.
	  int targetPos   = execCur.findColumn("execution_id");
	  while(execCur.next())
	  {
		targets.add(execCur.getString(targetPos));
	  }
	  return targets.size() == 0 ? null : targets;
  }
  
  public static PdpSetting getHostPdpSetting(Connection conn,String targetName,String targetType) throws SQLException {
      // The PDP type of the first row decides which setting object is created. Every row then adds
      // its name and value, and the pdp_type of later rows is not read. When no rows match, a
      // setting of type "NONE" is returned.
      String SQL="SELECT ps.target_guid, ps.pdp_type,ps.pdp_setting_name,ps.pdp_setting_value "+
                       " FROM MGMT_PDP_HOST_SETTING "+
                       " ps, MGMT_TARGETS mt "+
                       "  WHERE ps.target_guid = mt.target_guid  AND "+
                       " mt.TARGET_NAME = ?  AND mt.TARGET_TYPE = ?";
      OraclePreparedStatement cstmt = null;
      ResultSet rs  =null;
      PdpSetting setting = null;
      try {            
            cstmt = (OraclePreparedStatement)conn.prepareCall(SQL);            
                  cstmt.setString(1, targetName);
                  cstmt.setString(2, targetType);
            rs=cstmt.executeQuery();
            int count=0;
            int targetGuidIdx     = rs.findColumn("target_guid");
            int pdpTypeIdx      = rs.findColumn("pdp_type");
            int settingNameIdx  = rs.findColumn("pdp_setting_name");
            int settingValueIdx = rs.findColumn("pdp_setting_value");
            String pdpType=null;
            while(rs.next())
            {                                 
                  if(count==0) {
                        pdpType = rs.getString(pdpTypeIdx);
                        setting  = EMCredentialObjectFactory.createPdpSetting(pdpType,null);  
                        count++;
                  }
                  String settingName   = rs.getString(settingNameIdx);
                  String settingVal    =rs.getString(settingValueIdx);
                  debug(m_log," Pdptype "+pdpType+" SettingName "+settingName+" SettingValue "+settingVal);                        
                  setting.setPdpSettingValue(settingName, settingVal);
            }
            if(setting==null) {
            	setting = EMCredentialObjectFactory.createPdpSetting("NONE",null);   
            }
      } catch (SQLException e) {
                  // Logs the host name and type, then rethrows the original exception.
                  m_log.error("Exception fetching pdp infor for host $"+targetName+"$ targetType $"+targetType+"$ ");                  
                  throw e;
      }
      finally {
            JDBCUtil.close(cstmt,rs);
      }
      
      return setting;
}
  
  public static void checkPdpPrivilegesOnHost(Connection conn,String targetName,String targetType) throws EMCredentialException
  {
        // Requires FULL_TARGET on the target through the current EMSecurityContext. Failure raises
        // InsufficientPrivilege with the target name in the message.
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        EMAuthzService as = sc.getEMAuthzService();
        
        TargetPermission hostPerm = new TargetPermission(targetType,targetName,"FULL_TARGET");
                
        boolean userHasFullTargetonHost = as.checkEMPermission(hostPerm);
        if(!userHasFullTargetonHost)
              throw new EMCredentialException(EMCredentialException.ErrorCode.InsufficientPrivilege,"User does not have full target privileges on:"+targetName);
        
        
  }
  
  public static void updateHostSetting(Connection conn,PdpSetting pdpSetting,String targetName,String targetType) throws SQLException, CommException, UnsupportedAPIException, ProcessingAbortException, EMCredentialException {
        // Uses no explicit agent URL and commits.
        updateHostSetting(conn,pdpSetting,targetName,targetType,null);
  }
  
  public static void updateHostSetting(Connection conn,PdpSetting pdpSetting,String targetName,String targetType,String remoteAgentUrl) throws SQLException, CommException, UnsupportedAPIException, ProcessingAbortException, EMCredentialException
  {
        // Commits by default.
        updateHostSetting(conn,pdpSetting,targetName,targetType,remoteAgentUrl,true);
  }
  /**
   * Version with optional commit
   * @param conn
   * @param pdpSetting
   * @param targetName
   * @param targetType
   * @param remoteAgentUrl
   * @param isCommit  control commits
   * @throws SQLException
   * @throws CommException
   * @throws UnsupportedAPIException
   * @throws ProcessingAbortException
   * @throws EMCredentialException
   */
  public static void updateHostSetting(Connection conn,PdpSetting pdpSetting,String targetName,String targetType,String remoteAgentUrl,boolean isCommit) throws SQLException, CommException, UnsupportedAPIException, ProcessingAbortException, EMCredentialException
  {
        // Remote host with no URL: a push job is submitted and both repository and agent are
        // updated. Remote host with a URL: the repository is left alone and only that agent is
        // updated. Local host: the URL is read from mgmt_targets.
        debug(m_log,"Update HOST setting called");
        // isRemoteHost logs database errors and returns false, so a failed lookup treats the host
        // as local.
        boolean remoteHost = isRemoteHost(conn,targetName);
        boolean updateRepos = true;
        // Nothing in this method clears updateAgent, so the agent is always written.
        boolean updateAgent = true;
        
        boolean success = false;
        // The privilege check runs before the remote-host job is submitted, so a user without
        // FULL_TARGET is rejected before any job is created.
        checkPdpPrivilegesOnHost(conn,targetName,targetType);
        if(remoteHost)
        {
            if(remoteAgentUrl == null)
            {
                 submitJobToPushRemoteHostPDPSettings(conn,targetName,targetType);
            }
            else
                 updateRepos = false;
        }
        // getEMDUrl returns "" when the target has no row.
        String emdUrl = remoteAgentUrl;
        if(remoteAgentUrl == null)
        {
            emdUrl = getEMDUrl(conn, targetName, targetType);
        }   
       // The privilege check, the job submission and the client creation all happen before the try
       // block. Their exceptions skip the catch blocks and the rollback in finally.
       EMDClient client = EMDClient.createRemoteEMDClient(emdUrl);
        
        Properties result = new Properties();
        
        try
        {
              // Type "NONE" deletes the target's repository PDP rows, then blanks both SUDO and
              // POWERBROKER keys on the agent so that no type's properties remain set.
              if("NONE".equals(pdpSetting.getPdpType()))
              {
                    if( updateRepos )
                    PropagatePdpData.deleteTargetPdpSetting(conn, targetName, targetType);
                    // delete pdp settings from agent
                    if(updateAgent)
                    {       
                        Properties props = createEmptyPropertiesForEmdClient(targetName,"SUDO",remoteHost);
                        result  = client.setConfigProperties(props, false);
                        Enumeration rNames =  result.propertyNames();
                        while(rNames.hasMoreElements()) 
                        {
          		            // Every property name the agent returns is compared with the value
          		            // that was sent. A returned name that was not sent compares against
          		            // null and counts as a mismatch.
          		            String rName = (String )rNames.nextElement();
          		            //error prop name indicates the property is not supported, so do not fail on this
          		            if(!result.get(rName).equals(props.get(rName)) && !ERROR_INVALID_PROP_NAME.equals(result.get(rName)))
      	                    {
      	                          debug(m_log, "Error modifying agent property "+rName+" : Set value :"+props.get(rName)+" Result value:"+result.get(rName));
      	                          // Thrown inside the try before any commit, so the finally block
      	                          // rolls back the repository change when isCommit is true.
      	                          throw new ProcessingAbortException("Error setting agent property.",((String )result.get(rName)));
      	                    }
          	            }
                        
                        props   = createEmptyPropertiesForEmdClient(targetName,"POWERBROKER",remoteHost);
                        result  = client.setConfigProperties(props, false);
                        rNames =  result.propertyNames();
                        while(rNames.hasMoreElements()) 
                        {
                          String rName = (String )rNames.nextElement();
                          //error prop name indicates the property is not supported, so do not fail on this
                          if(!result.get(rName).equals(props.get(rName)) && !ERROR_INVALID_PROP_NAME.equals(result.get(rName)))
                          {
                            debug(m_log, "Error modifying agent property "+rName+" : Set value :"+props.get(rName)+" Result value:"+result.get(rName));
                            throw new ProcessingAbortException("Error setting agent property.",((String )result.get(rName)));
                          }
                        }
                     }
               }
              else
              {
                    String pdpType = pdpSetting.getPdpType();
                    debug(m_log,"Client is "+client);
                    
                    // The pairs keep the setting's value order. A setting with no values gives
                    // null pairs, and createPropertiesForEmdClient then returns null.
                    String[][] nvPairs = getNVPairsfromSetting(pdpSetting);
                	if( updateRepos )
                	PropagatePdpData.savePdpToRepos(conn,pdpType,targetName,targetType,nvPairs);
                	
                	// clear the other pdp type's settings on the agent, then set the new ones
                	if(updateAgent)
                	{   
                		Properties props = null;
                        // Only the other known type is blanked first. A type other than SUDO or
                        // POWERBROKER blanks nothing before its own properties are set.
                        if("SUDO".equals(pdpType))
                        {
                            props   = createEmptyPropertiesForEmdClient(targetName,"POWERBROKER",remoteHost);
                            result  = client.setConfigProperties(props, false);
                            Enumeration rNames =  result.propertyNames();
                            while(rNames.hasMoreElements()) 
                            {
                              String rName = (String )rNames.nextElement();
                              //error prop name indicates the property is not supported, so do not fail on this
                              if(!result.get(rName).equals(props.get(rName)) && !ERROR_INVALID_PROP_NAME.equals(result.get(rName)))
                              {
                                debug(m_log, "Error modifying agent property "+rName+" : Set value :"+props.get(rName)+" Result value:"+result.get(rName));
                                throw new ProcessingAbortException("Error setting agent property.",((String )result.get(rName)));
                              }
                            }
                        }
                        else if("POWERBROKER".equals(pdpType))
                        {
                        	props   = createEmptyPropertiesForEmdClient(targetName,"SUDO",remoteHost);
                            result  = client.setConfigProperties(props, false);
                            Enumeration rNames =  result.propertyNames();
                            while(rNames.hasMoreElements()) 
                            {
                              String rName = (String )rNames.nextElement();
                              //error prop name indicates the property is not supported, so do not fail on this
                              if(!result.get(rName).equals(props.get(rName)) && !ERROR_INVALID_PROP_NAME.equals(result.get(rName)))
                              {
                                debug(m_log, "Error modifying agent property "+rName+" : Set value :"+props.get(rName)+" Result value:"+result.get(rName));
                                throw new ProcessingAbortException("Error setting agent property.",((String )result.get(rName)));
                              }
                            }
                        }
                        
                        // The final set allows no ERROR_INVALID_PROP_NAME exception. Every
                        // returned value must equal the sent one, for example
                        // "EMPDP_SETTINGS_SUDO" sent as "x" must come back as "x".
                        props   = createPropertiesForEmdClient(targetName, pdpType,nvPairs,remoteHost);
                        result  = client.setConfigProperties(props, true);
                    	Enumeration rNames =  result.propertyNames();
                    	while(rNames.hasMoreElements()) 
                        {
                    		String rName = (String )rNames.nextElement();
                    		if(!result.get(rName).equals(props.get(rName)))
                    		{
                    		  debug(m_log, "Error modifying agent property "+rName+" : Set value :"+props.get(rName)+" Result value:"+result.get(rName));
                    		  throw new ProcessingAbortException("Error setting agent property.",((String )result.get(rName)));
                    		}
                    	}
                 }
              }
              // With isCommit false, the caller owns the transaction, and nothing is committed or
              // rolled back here.
              if(isCommit)
              {
                  conn.commit();
                  success = true;
               }
        }
        catch(CommException cm)
        {
             // Each declared exception type is logged at debug level and rethrown unchanged.
             debug(m_log,"CommException Exception while appling setting "+cm.getMessage());
             throw cm;
        }
        catch(SQLException m)
        {                   
             debug(m_log,"SQLException Exception while appling setting "+m.getMessage());
             throw m;       
        }
        catch(UnsupportedAPIException e)
        {
             debug(m_log,"UnsupportedAPIException Exception while appling setting "+e.getMessage());
             throw e;
        }
        catch(ProcessingAbortException p)
        {
             debug(m_log,"Exception while appling setting "+p.getMessage());
             throw p;
        }
        catch(Throwable t)
        {
                debug(m_log,"Unexpected Exception while appling setting "+t.getMessage());
                // Any other failure, including runtime exceptions and Errors, is wrapped with its
                // message and the INTERNAL_ERROR status.
                throw new ProcessingAbortException(t.getMessage(),INTERNAL_ERROR);
        }
        finally
        {
              // success becomes true only after the commit, so every failure inside the try rolls
              // back when isCommit is true.
              if(isCommit && !success)
              {
                 conn.rollback();
               }
        }
  }
  
  private static String[][] getNVPairsfromSetting(PdpSetting setting)
  {
    // Returns one [name, value] row per setting value, in list order. A null setting, or one with
    // no values, gives null.
    String[][] pairs = null;
    if(setting== null || setting.getPdpSettingValues()==null || setting.getPdpSettingValues().size()==0)
      return pairs;
    pairs= new String[setting.getPdpSettingValues().size()][2];
    for(int i=0; i<setting.getPdpSettingValues().size();i++)
    {
      PdpSettingValue settingValue = (PdpSettingValue)setting.getPdpSettingValues().get(i);
      String name = settingValue.getSettingName();
      String value = settingValue.getSettingValue();
      pairs[i][0] = name;
      pairs[i][1] = value;
    }  
    return pairs;
  }
  
  private static String getEMDUrl(Connection conn,String targetName,String targetType) throws SQLException
  {
	// Returns the emd_url of the first matching row. It returns "" when no row matches and null
	// when the column itself is null.
	String sql = "SELECT emd_url FROM mgmt_targets WHERE target_name=? AND target_type=?";
	String emdUrl = "";
	PreparedStatement stmt = null;
	ResultSet rs = null;
	try
	{
	   stmt = conn.prepareStatement(sql);
	   stmt.setString(1, targetName);
	   stmt.setString(2, targetType);
	   rs = stmt.executeQuery();
	   if(rs!=null && rs.next() )   
	       emdUrl = rs.getString(1);
	}
	finally
	{
	   JDBCUtil.close(stmt,rs);
	}
	return emdUrl;
  }
  
  //Retrieves details required for apply pdps page
  public static ArrayList getTargetsInfo(Connection conn,ArrayList  targetGuidList) throws SQLException
  {
    // Null or empty input returns null. Elements must be SelectedTarget, and their guids are bound
    // as a MGMT_TARGET_GUID_ARRAY collection.
    if(targetGuidList == null || targetGuidList.size() == 0 )
          return null;
    String sql = "BEGIN MGMT_CREDENTIALS_UI.GET_APPLY_TARGET_INFO(?,?); END;";
    ArrayList targetsMap = new ArrayList();
    Iterator iter = targetGuidList.iterator();
    SelectedTarget selTarget = null;
    String [] targets = new String[targetGuidList.size()];
    int i = 0;
    while (iter.hasNext()) {
          selTarget = (SelectedTarget) iter.next();
          targets[i++] = selTarget.getTargetGUID();
      }
    // The statement and cursor are closed in the finally block, on success or on error.
    OracleCallableStatement cstmt = null;
    ResultSet rs     = null;
    try
    {
    cstmt = (OracleCallableStatement )conn.prepareCall(sql);
    ARRAY guidArray  = JDBCUtil.getArray(conn,"MGMT_TARGET_GUID_ARRAY",(Object[])targets);
    cstmt.setARRAY(1,guidArray);
    cstmt.registerOutParameter(2, OracleTypes.CURSOR);
    cstmt.execute();
    rs     = cstmt.getCursor(2);
    // Each cursor row becomes a HashMap with ten fixed upper-case keys, added to the result in
    // cursor order.
    while (rs.next()) {
          HashMap selTargetMap = new HashMap();
          selTargetMap.put("DISPLAY_NAME", rs.getString(rs.findColumn("DISPLAY_NAME")));
          selTargetMap.put("TARGET_NAME", rs.getString(rs.findColumn("TARGET_NAME")));
          selTargetMap.put("TARGET_TYPE", rs.getString(rs.findColumn("TARGET_TYPE")));
          selTargetMap.put("TYPE_DISPLAY_NAME", rs.getString(rs.findColumn("TYPE_DISPLAY_NAME")));
          selTargetMap.put("TARGET_GUID", rs.getString(rs.findColumn("TARGET_GUID")));
          selTargetMap.put("HOST_NAME", rs.getString(rs.findColumn("HOST_NAME")));
          selTargetMap.put("EMD_URL", rs.getString(rs.findColumn("EMD_URL")));

          selTargetMap.put("OS", rs.getString(rs.findColumn("OS")));
          selTargetMap.put("CURRENT_SETTINGS", rs.getString(rs.findColumn("CURRENT_SETTINGS")));
          selTargetMap.put("PASSWORD_PROMPT", rs.getString(rs.findColumn("PASSWORD_PROMPT")));
          
          targetsMap.add(selTargetMap);
    }
    }
    finally
    {
      JDBCUtil.close(cstmt,rs);
    }
    return targetsMap;
}
  /***
   * Returns the guids of composite targets that have host members
   * @param request
   * @return
   */
	public static String[] getApplyPdpTargets(HttpServletRequest request)
	{
		// Opens its own connection from the request and closes it in finally, unlike the methods
		// here that use the caller's connection. It returns the distinct composite guids that have
		// a host member.
		String sql="SELECT  DISTINCT ft.composite_target_guid  FROM    MGMT_FLAT_TARGET_MEMBERSHIPS ft  WHERE   ft.member_target_type='host' ";
	    String[] includedGuids  = null;
		Connection conn = null;
		OraclePreparedStatement pstmt = null;
		ResultSet rs     = null;
		try	
		{
			conn = PdpUIUtil.getConnection(request);
			pstmt = (OraclePreparedStatement) conn.prepareCall(sql);
			pstmt.clearParameters();
			rs =   pstmt.executeQuery();
			ArrayList guids = new ArrayList();
			while(rs.next())
			{
				guids.add(rs.getString(1));
			}
			// An empty result gives an empty array. A database error is logged and leaves the
			// result null.
			includedGuids = new String[guids.size()];
			Iterator iter = guids.iterator();
			int i = 0;
			while(iter.hasNext())
			{
		     	includedGuids[i++] = (String)iter.next();
		    }
		}
		catch(SQLException e) 
		{
			m_log.error(e.getMessage(),e);
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(pstmt);
			JDBCUtil.close(conn);
		}
		return includedGuids;
	}  
	
	/**
	 * checks if the supplied host is for a remote EMD
	 * 
	 */
	public static boolean isRemoteHost(Connection conn, String hostname){
	    // Counts RemoteCacheRoot properties on the host target with this name. It returns true
	    // only when the count is exactly 1, so a count of 0 or 2 gives false. A database error is
	    // logged and also gives false.
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    boolean retval = false;
	    String sql = "select count(*) from mgmt_target_properties where property_name='RemoteCacheRoot' " +
	    		"and target_guid in (select target_guid from mgmt_targets where target_name=? and target_type='host')";
	    try{
	        ps = conn.prepareStatement(sql);
	        ps.setString(1, hostname);
	        rs = ps.executeQuery();
	        if(rs.next()){
	            int count = rs.getInt(1);
	            if(count==1)
	                retval = true;
	        }
	    }
	    catch(SQLException e)
	    {
			m_log.error(e.getMessage(),e);
		}
		finally
		{
			JDBCUtil.close(ps,rs);
		}
	    return retval;
	    
	}
	/**
	 * submits a Job to update set Host PDPs for remote Hosts
	 * @param conn
	 * @param targetName
	 * @param targetType
	 * @throws SQLException
	 */
	private static void submitJobToPushRemoteHostPDPSettings(Connection conn,String targetName,String targetType) throws SQLException
	{
		OracleCallableStatement cstmt = null;
	      ResultSet result         = null;
	      try
	      {
	        // Only the target name is bound. Errors are logged and rethrown to the caller.
	        String sql = "begin MGMT_CREDENTIALS_UI.SUB_JOB_REMOTE_HOST_SET_PDP(?); END;";
	        cstmt  = (OracleCallableStatement )conn.prepareCall(sql);
	        cstmt.clearParameters();
	        cstmt.setString(1, targetName);
	        cstmt.execute();
	      }
	      catch(SQLException e)
	      {
	    	  m_log.error("Error",e);
	    	  throw e;
	      }
	      finally
	      {
	        JDBCUtil.close(cstmt);
	      }
	      
	}
	
}
