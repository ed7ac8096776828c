package oracle.sysman.db.exadatadisc.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.discovery.target.DiscoveryUtils;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.DiscoveryCategory;
import oracle.sysman.emSDK.emd.comm.EnvVariable;
import oracle.sysman.emSDK.emd.dtd.DiscoveryWarning;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;

public class DbmDiscovery
{

  private Locale                              locale;
  private ResourceBundle                      msgBundle;
  private String                              discEmdUrl;
  private String                              discHostname;
  private boolean                             useRemoteAgent;
  private boolean                             isOlderThan_12_1_0_3_0;
  private boolean                             isOlderThan_12_1_0_4_0;
  private boolean                             isOlderThan_12_1_0_6_0;
  private String                              dbOracleHome;
  private String                              ibSwitchHostname;
  private String                              nm2userPassword;
  private ArrayList<Prereq>                   prereqs;
  private ArrayList<DiscoveredIbSwitchTarget> ibSwitchTargets;
  private TargetInstance                      dbmTarget;
  private StringBuilder                       discWarnings;
  private ArrayList<String>                   existingDbmTargets = new ArrayList<String>(0);
  private String                              dbmId;
  private ArrayList<SchematicFile>            schematicFiles     = new ArrayList<SchematicFile>(0);

  public class TargetNameComparator
    implements Comparator<TargetInstance>
  {

    // This comparator is used to sort the targets based on their names
    private Collator coll;

    public TargetNameComparator(Locale locale)
    {
      coll = Collator.getInstance(locale);
    }

    // Compare target names using a collator
    public int compare(TargetInstance t1, TargetInstance t2)
    {
      String name1 = t1.getName();
      String name2 = t2.getName();
      if (name1 == null && name2 == null)
        return 0;

      if (name1 == null)
        return -1;

      if (name2 == null)
        return 1;

      return coll.compare(name1, name2);
    }
  }

  /*
   * Do the discovery. Report any warnings as an error message.
   */
  private Vector<TargetInstance> doDiscoverTargetsNow(boolean getIbSwitches)
    throws Exception
  {
    // Reinitialize prereqs which can be generated if discovery fails
    prereqs = new ArrayList<Prereq>(0);

    Vector<TargetInstance> targetList = new Vector<TargetInstance>();
    Vector<DiscoveryWarning> warnings = new Vector<DiscoveryWarning>();

    // Keep track of any schematic file related warnings
    discWarnings = new StringBuilder();

    DiscoveryCategory discoveryCat = new DiscoveryCategory("ORACLE_DBMACHINE");

    // Pass any needed env variables for discovery
    if(isOlderThan_12_1_0_6_0)
    {
      // Old Oracle Home not required in 12.1.0.6.0
      EnvVariable discEnv = new EnvVariable("OMSENV_DB_ORACLE_HOME",dbOracleHome);
      discoveryCat.addEnvVariable(discEnv);
    }
    if (!getIbSwitches)
    {
      EnvVariable discEnv = new EnvVariable("OMSENV_IB_SWITCH_HOSTNAME",ibSwitchHostname);
      discoveryCat.addEnvVariable(discEnv);

      // Mask NM2USER password starting 12.1.0.3.0
      if (!isOlderThan_12_1_0_3_0())
        discEnv = new EnvVariable("OMSENV_NM2USER_PWD",nm2userPassword,true); // Mask sensitive data
      else
        discEnv = new EnvVariable("OMSENV_NM2USER_PWD",nm2userPassword); // Do not mask password

      discoveryCat.addEnvVariable(discEnv);
    }
    EnvVariable discEnv  = new EnvVariable("OMSENV_GET_IB_SWITCHES",Boolean.toString(getIbSwitches));
    discoveryCat.addEnvVariable(discEnv);
    discoveryCat.setPluginId("oracle.sysman.xa");

    // Pass schematic file info for 12.1.0.4.0 and later
    if (!isOlderThan_12_1_0_4_0)
    {
      // Each schematic file is passed as a numbered group of variables, so index i here must match
      // the index discovery reports in its "File Index" warnings.
      for (int i = 0; i < schematicFiles.size(); i++)
      {
        String sfPath = schematicFiles.get(i).getFullFileName();
        String sfHost = schematicFiles.get(i).getHostName();
        String sfUser = schematicFiles.get(i).getUserName();
        String sfPw   = schematicFiles.get(i).getPassword();
        discEnv  = new EnvVariable("OMSENV_SCHEMATIC_PATH"+Integer.toString(i),sfPath);
        discoveryCat.addEnvVariable(discEnv);
        discEnv  = new EnvVariable("OMSENV_SCHEMATIC_HOST"+Integer.toString(i),sfHost);
        discoveryCat.addEnvVariable(discEnv);
        discEnv  = new EnvVariable("OMSENV_SCHEMATIC_USER"+Integer.toString(i),sfUser);
        discoveryCat.addEnvVariable(discEnv);
        // A credential type of 0 sends a password; any other type sends the private key instead,
        // and both are marked as sensitive.
        if(schematicFiles.get(i).getCredType()==0) //password based?
        {
          discEnv  = new EnvVariable("OMSENV_SCHEMATIC_PW"+Integer.toString(i),sfPw,true); // Password-based credential; Mask sensitive data
        }
        else
        {
          String privKey = schematicFiles.get(i).getPrivKey();
          discEnv  = new EnvVariable("OMSENV_SCHEMATIC_PRIV_KEY"+Integer.toString(i),privKey,true); // Private key, Mask sensitive data
        }
        discoveryCat.addEnvVariable(discEnv);
      }
    }

    FacesContext fContext    = FacesContext.getCurrentInstance();
    HttpServletRequest request      = (HttpServletRequest) fContext.getExternalContext().getRequest();
    EMSecurityContext sec           = EMServletUtil.getEMSecurityContext(request.getSession());
    // Blocks until discovery finishes on the agent, with a timeout of 600, and fills targetList
    // and warnings in place.
    DiscoveryUtils.discoverTargetsNow(sec, "oracle.sysman.xa", discHostname,
                                      discEmdUrl, targetList, warnings,
                                      discoveryCat, true,
                                      600);
    
    // Sort the target list by name
    Collections.sort(targetList, new TargetNameComparator(locale));

                                      
    // Process any warnings from discovery. These usually indicate a missing prereq.
    String[] schematicPath        ={"/opt/oracle.SupportTools/onecommand/catalog.xml","/opt/oracle.SupportTools/onecommand/databasemachine.xml"};
    Prereq kfod               = new Prereq(msgBundle.getString("KFOD_PREREQ"), msgBundle.getString("KFOD_ERROR"), msgBundle.getString("KFOD_RECOM"));
    Prereq schemExists        = new Prereq(msgBundle.getString("SCHEMATIC_EXISTENCE_PREREQ"), msgBundle.getString("SCHEMATIC_EXISTENCE_ERROR"), MessageFormat.format(msgBundle.getString("SCHEMATIC_EXISTENCE_HELP"),schematicPath));
    Prereq schemPerm          = new Prereq(msgBundle.getString("SCHEMATIC_PERMISSION_PREREQ"), msgBundle.getString("SCHEMATIC_PERMISSION_ERROR"), MessageFormat.format(msgBundle.getString("SCHEMATIC_PERMISSION_HELP"),schematicPath));
    // Counts the entries that precede the schematic prereqs in the prereqs list, which is 1 when
    // the KFOD prereq is present and 0 otherwise.
    int schPrereqStartIdx     = 0;  

    if(!getIbSwitches)
    {
      // Adding KFOD first shifts every later schematic prereq by one, which the start index
      // records.
      if(isOlderThan_12_1_0_6_0)
      {
        // KFOD prereq check applicable only for older than 12.1.0.6.0
        prereqs.add(kfod);
        schPrereqStartIdx++;
      }
      
      if(isOlderThan_12_1_0_4_0) // Older versions check the default schematic locations
      {
        prereqs.add(schemExists);
        prereqs.add(schemPerm);
      }
      else // Do this only on 12.1.0.4.0 and later
      {
        // One prereq per schematic file, in the same order as the OMSENV_SCHEMATIC_* variables, so
        // that the file index reported by discovery maps back to the matching prereq.
        for(SchematicFile file: schematicFiles)
        {
          String[] schematicInfo = {file.getFullFileName(),file.getHostName()};
          Prereq schemCheck  = new Prereq();
          schemCheck.setName(MessageFormat.format(msgBundle.getString("SCHEMATIC_NAME"), schematicInfo));
          prereqs.add(schemCheck);
        }
      }

      // On 12.1.0.6.0 and later, when the agent host is a Linux x64 virtual host,
      // check that the VI plugin is deployed on the OMS.

      if (!isOlderThan_12_1_0_6_0  && !useRemoteAgent)
      {
        EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
        if (isAgentLinuxX64HostVirtual(repConn, discEmdUrl))
        {
          Prereq viPluginOMS  = new Prereq(msgBundle.getString("VI_OMS_PREREQ"), msgBundle.getString("VI_OMS_ERROR"), msgBundle.getString("VI_OMS_RECOM"));
          prereqs.add(viPluginOMS);
          if (!isViPluginDeployedOnOMS())
          {
            viPluginOMS.setFailed(true);
          }
        }
      }
    }

    for (DiscoveryWarning w : warnings)
    {
      // Older agents report fixed warning texts that map to the shared schematic and KFOD prereqs.
      // Newer ones report per-file indexes.
      if (isOlderThan_12_1_0_4_0) // Do the prereq checks only on older version (not using discovery job file index)
      {
        // Treat known warnings as prereq failures
        if (w.getScriptName().contains("Schematic Not Found"))
        {
          // A missing file also counts as a permission failure.
          schemExists.setFailed(true);
          schemPerm.setFailed(true);
        }
        else if (w.getScriptName().contains("Schematic Not Readable"))
        {
          schemPerm.setFailed(true);
        }
        else if (w.getScriptName().contains("KFOD Not Found"))
        {
          kfod.setFailed(true);
        }
        else
        {
          // Unrecognized warnings are collected as "<script>tag: warning" lines for the error
          // message.
          discWarnings.append("<");
          discWarnings.append(w.getScriptName());
          discWarnings.append(">");
          discWarnings.append(w.getTagName());
          discWarnings.append(": ");
          discWarnings.append(w.getWarning());
          discWarnings.append("\n");
        }
      }
      else
      {
        // Starting 12.1.0.4.0, build error and recommendation based on discovery job file index in the warning
        if (w.getScriptName().contains("File Index"))
        {
          // Schematic prereqs are only added when switches are not being discovered, so indexing
          // prereqs here would otherwise run past the list.
          if (! getIbSwitches) // Do not do any prereq checking when ib switches are being discovered
          {
            // The schematic prereqs follow the KFOD prereq, if present, so add the base
            int prereqIndex = schPrereqStartIdx + Integer.parseInt(w.getScriptName().substring(w.getScriptName().lastIndexOf(" ") + 1));

            prereqs.get(prereqIndex).setFailed(true);
                
            if (w.getScriptName().contains("Schematic Not Found Error"))
            {
              prereqs.get(prereqIndex).setError(msgBundle.getString("SCHEMATIC_EXISTENCE_ERROR"));
              prereqs.get(prereqIndex).setRecommendation(msgBundle.getString("SCHEMATIC_EXISTENCE_RECOM"));
            }
          
            else if (w.getScriptName().contains("Schematic Permission Error"))
            {
              prereqs.get(prereqIndex).setError(msgBundle.getString("SCHEMATIC_PERMISSION_ERROR"));
              prereqs.get(prereqIndex).setRecommendation(msgBundle.getString("SCHEMATIC_PERMISSION_RECOM"));
            }
            else if (w.getScriptName().contains("Schematic XML Parser Error"))
            {
              prereqs.get(prereqIndex).setError(msgBundle.getString("SCHEMATIC_PARSE_ERROR"));
              prereqs.get(prereqIndex).setRecommendation(msgBundle.getString("SCHEMATIC_PARSE_RECOM"));
            }
            else if (w.getScriptName().contains("Schematic XML Content Error"))
            {      
              prereqs.get(prereqIndex).setError(msgBundle.getString("SCHEMATIC_CONTENT_PAGE13EMPTY_ERROR"));
              prereqs.get(prereqIndex).setRecommendation(msgBundle.getString("SCHEMATIC_CONTENT_PAGE13EMPTY_RECOM"));
            }
            else if (w.getScriptName().contains("Invalid Schematic File Format"))
            {
              prereqs.get(prereqIndex).setError(msgBundle.getString("SCHEMATIC_FILE_FORMAT_ERROR"));
              prereqs.get(prereqIndex).setRecommendation(msgBundle.getString("SCHEMATIC_FILE_FORMAT_RECOM"));
            }
          }
        }
        // KFOD check applicable only for older than 12.1.0.6.0
        else if (isOlderThan_12_1_0_6_0 && w.getScriptName().contains("KFOD Not Found"))
        {
          kfod.setFailed(true);
        }
        else
        {
          discWarnings.append("<");
          discWarnings.append(w.getScriptName());
          discWarnings.append(">");
          discWarnings.append(w.getTagName());
          discWarnings.append(": ");
          discWarnings.append(w.getWarning());
          discWarnings.append("\n");
        }
      }
    }

    // Any leftover warning is shown with error severity as a global message, yet the discovered
    // targets are still returned.
    if (discWarnings.length() > 0)
    {
      String warnMsg = msgBundle.getString("DBM_DISCOVERY_WARNING");
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                              warnMsg, 
                                              warnMsg + "\n" +
                                              discWarnings.toString());
      FacesContext.getCurrentInstance().addMessage(null, message);
    }
    return targetList;
  }

  /*
   * Get DBMachine targets configured via the ib switch targets
   */
  private void getDbmTargetsByIbSwitch(EMConnection repConn, ArrayList<DiscoveredIbSwitchTarget> ibSwitchTargets)
    throws SQLException
  {
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      // Nothing is bound or queried for an empty list, and existingDbmTargets is left unchanged.
      if (ibSwitchTargets == null || ibSwitchTargets.size() == 0)
        return;
        
      // Append all switch targets to a comma separated list
      StringBuilder ibsNames = new StringBuilder();
      int idx = 0;
      for (DiscoveredIbSwitchTarget ibs: ibSwitchTargets)
      {
        String ibsName = ibs.getTargetName();
        // Separator goes only between names, so the list has no leading or trailing comma.
        if (idx > 0)
          ibsNames.append(",");
        ibsNames.append(ibsName);
        idx++;
      }

      // SQL for splitting comma separated list into multiple rows
      stmt = (OraclePreparedStatement)repConn.prepareStatement(
                 "WITH " +
                 "ibswitches AS " +
                 "  (SELECT regexp_substr(:list, '[^,]+', 1, LEVEL) ibs " +
                 "  FROM dual " +
                 "    CONNECT BY LEVEL <= LENGTH(:list) - LENGTH(REPLACE(:list, ',', '')) + 1 " +
                 "  ) SELECT DISTINCT aggregate_target_name FROM mgmt$target_flat_members, " +
                 "  ibswitches i WHERE aggregate_target_type='oracle_dbmachine' AND " +
                 "member_target_type='oracle_ibswitch' AND member_target_name=i.ibs");

      stmt.setStringAtName("list",ibsNames.toString()); // bind comma separated list

      rs = stmt.executeQuery();

      while (rs.next())
      {
        // Results are appended, not replaced, so repeated calls accumulate names in
        // existingDbmTargets.
        existingDbmTargets.add(rs.getString(1)); 
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
  
  /*
   * Get the ib network target configured via the ib switch targets.
   * Only the first distinct match is returned.
   */
  private String  getExistingIbNetworkTargetBySwitch(EMConnection repConn, ArrayList<DiscoveredIbSwitchTarget> ibSwitchTargets)
    throws SQLException
  {
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    String ibnTargetName = null;

    try
    {
      // Empty input gives an empty string, but no matching row gives null, so callers must handle
      // both.
      if (ibSwitchTargets == null || ibSwitchTargets.size() == 0)
        return "";
        
      // Append all switch targets to a comma separated list
      StringBuilder ibsNames = new StringBuilder();
      int idx = 0;
      for (DiscoveredIbSwitchTarget ibs: ibSwitchTargets)
      {
        String ibsName = ibs.getTargetName();
        if (idx > 0)
          ibsNames.append(",");
        ibsNames.append(ibsName);
        idx++;
      }

      // SQL for splitting comma separated list into multiple rows
      stmt = (OraclePreparedStatement)repConn.prepareStatement(
                 "WITH " +
                 "ibswitches AS " +
                 "  (SELECT regexp_substr(:list, '[^,]+', 1, LEVEL) ibs " +
                 "  FROM dual " +
                 "    CONNECT BY LEVEL <= LENGTH(:list) - LENGTH(REPLACE(:list, ',', '')) + 1 " +
                 "  ) SELECT DISTINCT aggregate_target_name FROM mgmt$target_flat_members, " +
                 "  ibswitches i WHERE aggregate_target_type='oracle_ibnetwork' AND " +
                 "member_target_type='oracle_ibswitch' AND member_target_name=i.ibs");

      stmt.setStringAtName("list",ibsNames.toString()); // bind comma separated list

      rs = stmt.executeQuery();

      // Only the first row is read, and with no ORDER BY which network is chosen is not fixed when
      // several match.
      if (rs.next())
      {
        ibnTargetName = rs.getString(1); 
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return ibnTargetName;
  }

  /*
   * If its a new DBM, then make sure we have a unique DBM ID associated to the
   * new DBM. Query the mgmt repository
   */
  private void setNewDbmId(EMConnection repConn)
    throws Exception
  {
    PreparedStatement stmt = null;
    ResultSet rs           = null;
    HashSet<String> existingIds = new HashSet<String>();

    try
    {
      String sql = "select property_value from mgmt$target_properties " +
                   "where target_type = 'oracle_dbmachine' and property_name='DBMachineID' " +
                   "and property_value like ?";
      stmt = repConn.prepareStatement(sql);
      stmt.setString(1,dbmId+"%");
      rs   = stmt.executeQuery();
      while (rs.next())
      {
        existingIds.add(rs.getString(1));
      }
      // Only a taken base ID is renamed, to base_2, base_3 and so on: if "X" and "X_2" exist, the
      // new ID becomes "X_3". The LIKE prefix query returns every candidate suffix, so the loop
      // needs no further queries.
      if (existingIds.size() > 0 && existingIds.contains(dbmId))
      {
        int suffix = 2;
        String newDbmId = dbmId + "_" + suffix;
        while (existingIds.contains(newDbmId))
        {
          suffix++;
          newDbmId = dbmId + "_" + suffix; 
        }
        dbmId = newDbmId;
        // Keeps the target property in step with the field, so the renamed ID is the one the
        // target carries.
        dbmTarget.getProperties().setValue("DBMachineID",newDbmId);
      }

    }
    finally
    {
      JDBCUtil.close(stmt,rs);
    }
  }
  
  /*
   * Get members of this dbm.
   */
  private ArrayList<ManageableEntity> getDbmMembers(EMConnection repConn, String dbmTargetName)
    throws Exception
  {
    PreparedStatement stmt = null;
    ResultSet rs           = null;
    ArrayList<ManageableEntity> members = new ArrayList<ManageableEntity>();

    try
    {
      String sql = "select distinct member_target_name, member_target_type from mgmt$target_flat_members " +
                   "where aggregate_target_type='oracle_dbmachine' and aggregate_target_name=? ";
      stmt = repConn.prepareStatement(sql);
      stmt.setString(1,dbmTargetName);
      rs   = stmt.executeQuery();
      while (rs.next())
      {
        // ManageableEntity is built with type first and name second, the reverse of the column
        // order in the select.
        members.add(new ManageableEntity(rs.getString(2),rs.getString(1)));
      }

    }
    finally
    {
      JDBCUtil.close(stmt,rs);
    }
    return members;
  }
  
  public boolean isAmInstPropertySet()
  {
    // Only the exact value "1" counts as set. A missing property or any other value gives false.
    String isAm =  dbmTarget.getProperty("IsDBLRA");
    if(isAm != null && isAm.equals("1"))
    {
      return true;
    }
    
    return false;
  }
}
