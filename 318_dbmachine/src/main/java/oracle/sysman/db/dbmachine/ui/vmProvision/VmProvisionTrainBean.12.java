package oracle.sysman.db.dbmachine.ui.vmProvision;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.model.SelectItem;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningOSUsersGroupsBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.ValidateProvisioningData;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHHostInfo;
import oracle.sysman.emSDK.agent.auth.TMSSHPasswordAuthScheme;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.xa.provisioning.SshCommand;
import oracle.sysman.xa.provisioning.Util;

public class VmProvisionTrainBean extends AbstractTrainViewBean implements ValidateProvisioningData
{

  private ResourceBundle msgBundle;

  private static Logger mLog = Logger.getLogger(VmProvisionTrainBean.class);

  private  boolean superClusterDBM = false;
  private  int vmNumPerServer      = 1;

  private List<Server>  selectedServers;
  private ArrayList<VirtualMachine> vmList;

  private List<SelectItem> gridInfraHomeList;
  private List<SelectItem> dbHomeList;

  private String adminPrefix;
  private String adminStartId;
  
  private DbProvisioningOSUsersGroupsBean osInputBean = new DbProvisioningOSUsersGroupsBean();

  private List<FacesMessage> errorMessages;
  
  /**
   * A fixed catalogue of GI versions, whose values follow the same dotted five-part form that the
   * image scan produces.
   */
  public void createGIHomeList()
  {
    this.gridInfraHomeList = new ArrayList<SelectItem>();
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.3", "11.2.0.3 BP3"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.4", "11.2.0.3 BP4"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.5", "11.2.0.3 BP5"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.6", "11.2.0.3 BP6"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.7", "11.2.0.3 BP7"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.8", "11.2.0.3 BP8"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.9", "11.2.0.3 BP9"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.10", "11.2.0.3 BP10"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.11", "11.2.0.3 BP11"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.12", "11.2.0.3 BP12"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.13", "11.2.0.3 BP13"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.14", "11.2.0.3 BP14"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.15", "11.2.0.3 BP15"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.16", "11.2.0.3 BP16"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.17", "11.2.0.3 BP17"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.18", "11.2.0.3 BP18"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.19", "11.2.0.3 BP19"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.20", "11.2.0.3 BP20"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.21", "11.2.0.3 BP21"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.22", "11.2.0.3 BP22"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.23", "11.2.0.3 BP23"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.24", "11.2.0.3 BP24"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.25", "11.2.0.3 BP25"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.3.26", "11.2.0.3 BP26"));

    this.gridInfraHomeList.add(new SelectItem("11.2.0.4.1", "11.2.0.4 BP1"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.4.2", "11.2.0.4 BP2"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.4.3", "11.2.0.4 BP3"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.4.4", "11.2.0.4 BP4"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.4.5", "11.2.0.4 BP5"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.4.6", "11.2.0.4 BP6"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.4.7", "11.2.0.4 BP7"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.4.8", "11.2.0.4 BP8"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.4.9", "11.2.0.4 BP9"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.4.10", "11.2.0.4 BP10"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.4.11", "11.2.0.4 BP11"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.4.12", "11.2.0.4 BP12"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.4.13", "11.2.0.4 BP13"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.4.14", "11.2.0.4 BP14"));
    this.gridInfraHomeList.add(new SelectItem("11.2.0.4.15", "11.2.0.4 BP15"));

    this.gridInfraHomeList.add(new SelectItem("12.1.0.1.1", "12.1.0.1 PSU1"));
    this.gridInfraHomeList.add(new SelectItem("12.1.0.1.2", "12.1.0.1 PSU2"));
    this.gridInfraHomeList.add(new SelectItem("12.1.0.1.3", "12.1.0.1 PSU3"));
    this.gridInfraHomeList.add(new SelectItem("12.1.0.1.4", "12.1.0.1 PSU4"));
    this.gridInfraHomeList.add(new SelectItem("12.1.0.1.5", "12.1.0.1 PSU5"));
    this.gridInfraHomeList.add(new SelectItem("12.1.0.1.6", "12.1.0.1 PSU6"));

    this.gridInfraHomeList.add(new SelectItem("12.1.0.2.0", "12.1.0.2.0"));
    this.gridInfraHomeList.add(new SelectItem("12.1.0.2.1", "12.1.0.2 DBBP1"));
    this.gridInfraHomeList.add(new SelectItem("12.1.0.2.2", "12.1.0.2 DBBP2"));
    this.gridInfraHomeList.add(new SelectItem("12.1.0.2.3", "12.1.0.2 DBBP3"));
    this.gridInfraHomeList.add(new SelectItem("12.1.0.2.4", "12.1.0.2 DBBP4"));
    this.gridInfraHomeList.add(new SelectItem("12.1.0.2.5", "12.1.0.2 DBBP5"));
    this.gridInfraHomeList.add(new SelectItem("12.1.0.2.6", "12.1.0.2 DBBP6"));
    
  }

  /**
   * Copies the grid list, so createGIHomeList must run first or this throws on a null list. Later
   * changes to either list do not affect the other.
   */
  public void createDBHomeList()
  {
    this.dbHomeList = new ArrayList<SelectItem>();
    this.dbHomeList.addAll(this.gridInfraHomeList);
   
  }
  
  /**
   *  set selectedServers cell Version from cell
   *   
   */ 
  
  public void setServerVersionFromCell()
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      EMConnection repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
      
    ps = repConn
        .prepareStatement(" select distinct p.property_value" 
             +"  from mgmt$target_flat_members t, mgmt_target_properties p"
             +"  where "
             +"   t.aggregate_target_name = ? "
             +"  and "
             +"   t.aggregate_target_type = ? "
             +"  and  "
             +"   t.member_target_type = 'oracle_exadata' "
             +"  and "
             +"   t.member_target_guid = p.target_guid "
             +"  and "
             +"   p.property_name = 'releaseVersion'" );

    ps.setString(1, this.getDbmName());
    
    ps.setString(2, this.getDbmType());
    rs = ps.executeQuery();
   
    ArrayList<String> versionResult = new ArrayList<String>();
    // The query already uses distinct, and the contains check additionally keeps only one copy of
    // each value.
    while (rs.next())
    {
      String version = rs.getString(1);
      if(!versionResult.contains(version))
      {
        versionResult.add(version);
      }
    }
   
    if(versionResult.size()==1)
    {
      for(Server server:this.selectedServers)
      {
        server.setServerVersion(versionResult.get(0));
      }
    }
    else if(versionResult.size() >1)
    {
      this.errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, this.msgBundle.getString("CELL_VERSION_MISMATCH_ERROR"), 
          this.msgBundle.getString("CELL_VERSION_MISMATCH_ERROR")));
    }
    
    }
    catch (Exception ex)
    {
      mLog.warning(ex.getMessage(), new Object[0]);
    }
 
  }
  
  /**
   * Find the serverVersion to start with
   * 
   */
  public void populateServerVersion()
  {
    // Asks each selected server for its image version over SSH. At the first server whose output
    // is missing or malformed, it falls back to the cell lookup and stops. Servers already handled
    // keep their SSH version unless the lookup finds exactly one cell version, which then
    // overwrites every server.
    try
    {
      for (Server server : this.selectedServers)
      {
        String targetName = server.getServerName();
        String targetType = getTargetType();
        TMAuthScheme authScheme = Util.getVpTMAuthScheme(server.getServerName(), server.getCredRef());
        String serverVersionOutput = SshCommand.execSshCommand(targetName, targetType, authScheme, "imageinfo -version",
            "");
        if (serverVersionOutput != null)
        {
          // Output is trimmed before validation so a trailing newline does not make the last part
          // non-numeric.
          serverVersionOutput = serverVersionOutput.trim();
        }

        if (!isValidServerVersion(serverVersionOutput))
        {
          setServerVersionFromCell();
          return;
        }
        else
          server.setServerVersion(serverVersionOutput);
      }
    }
    catch (Exception ex)
    {
      setServerVersionFromCell();
      mLog.warning(ex.getMessage(), new Object[0]);
    }

  }

  private static boolean isValidServerVersion(String version)
  {

    if (version == null || version.length() == 0)
      return false;
    // The dot is escaped because split takes a regular expression, and a bare "." would match
    // every character.
    String vArray[] = version.split("\\.");
    if (vArray.length >= 4)
    {
      
      for (int i = 0; i < vArray.length; i++)
      {
        String currentV = vArray[i];
        if (!currentV.matches("\\d+"))
        {
          return false;
        }
      }
      return true;
    }
    else
    {
      return false;
    }
  }

  //builds the GI/DB lists from the clone zip images on the first selected server
  public void createSoftwareVersionList()
  {
    // The super cluster case takes versions from Util instead of listing images over SSH.
    if (this.superClusterDBM)
    {
      createSuperClusterSoftwareVersionList();
    }
    else
    {
      this.dbHomeList = new ArrayList<SelectItem>();
      this.gridInfraHomeList = new ArrayList<SelectItem>();
      
      try
      {
        // Only the first selected server is inspected, so the list needs at least one entry. Both
        // lists are reset first, so a failure leaves them empty or partly filled.
        TMAuthScheme authScheme = Util.getVpTMAuthScheme(this.selectedServers.get(0).getServerName(), this.selectedServers.get(0).getCredRef());
        
        String targetType = getTargetType();
       
        String targetName = this.selectedServers.get(0).getServerName();
        
        // The grep output is scanned as one string, and each "zip" occurrence is treated as one
        // image.
        String dbVersionOutput = SshCommand.execSshCommand(targetName, targetType, authScheme, "cd /EXAVMIMAGES/ ; ls *.zip | grep db-klone", "");
        String gridVersionOutput = SshCommand.execSshCommand(targetName, targetType, authScheme, "cd /EXAVMIMAGES/ ; ls *.zip | grep grid-klone", "");
      
        int idx;
        // Each pass finds the next "zip" and takes the text after the last '-' before it. The
        // search resumes at idx + 3 so the same "zip" is not matched again.
        for (idx = dbVersionOutput.indexOf("zip", 0); idx != -1; idx = dbVersionOutput.indexOf("zip", idx + 3)) {
          int idx0 = dbVersionOutput.lastIndexOf('-', idx);
          if (idx0 == -1)
        	  continue;
          // The end index idx - 1 drops the '.' before "zip". For example "...-112034.zip" gives
          // "112034".
          String version = dbVersionOutput.substring(idx0+1,idx-1);
          // A single leading non-digit is stripped, so "v112034" becomes "112034". An empty
          // version here throws, and the catch below ends the whole scan.
          if (!Character.isDigit(version.charAt(0)))
            version = version.substring(1);

          if (version.startsWith("11203"))
          {
            if (version.charAt(5) == '0')
              this.dbHomeList.add(new SelectItem("11.2.0.3.0", "11.2.0.3.0"));
            else
              this.dbHomeList.add(new SelectItem("11.2.0.3." + version.substring(5), "11.2.0.3 BP" + version.substring(5)));
          }
          else if (version.startsWith("11204"))
          {
            if (version.charAt(5) == '0')
              this.dbHomeList.add(new SelectItem("11.2.0.4.0", "11.2.0.4.0"));
            else
              this.dbHomeList.add(new SelectItem("11.2.0.4." + version.substring(5), "11.2.0.4 BP" + version.substring(5)));
          }
          else if (version.startsWith("12101"))
          {
            if (version.charAt(5) == '0')
              this.dbHomeList.add(new SelectItem("12.1.0.1.0", "12.1.0.1.0"));
            else
              this.dbHomeList.add(new SelectItem("12.1.0.1." + version.substring(5), "12.1.0.1 PSU" + version.substring(5)));
          }
          else if (version.startsWith("12102"))
          {
            if (version.charAt(5) == '0')
              this.dbHomeList.add(new SelectItem("12.1.0.2.0", "12.1.0.2.0"));
            else
              this.dbHomeList.add(new SelectItem("12.1.0.2." + version.substring(5), "12.1.0.2 DBBP" + version.substring(5)));
          }
          else if (version.startsWith("12201"))
          {
            if (version.charAt(5) == '0')
              this.dbHomeList.add(new SelectItem("12.2.0.1.0", "12.2.0.1.0"));
            else
              this.dbHomeList.add(new SelectItem("12.2.0.1." + version.substring(5), "12.2.0.1 DBBP" + version.substring(5)));
          }
          else
          {
            SelectItem newItem = generateItemToAdd(version);
            if (newItem != null)
              this.dbHomeList.add(newItem);
          }
        }

        // Grid images are parsed the same way as database images, so change both loops together.
        for (idx = gridVersionOutput.indexOf("zip", 0); idx != -1; idx = gridVersionOutput.indexOf("zip", idx + 3))
        {
          int idx0 = gridVersionOutput.lastIndexOf('-', idx);
          if (idx0 == -1)
        	  continue;
          String version = gridVersionOutput.substring(idx0+1,idx - 1);
          if (!Character.isDigit(version.charAt(0)))
            version = version.substring(1);

          if (version.startsWith("11203"))
          {
            if (version.charAt(5) == '0')
            {
              this.gridInfraHomeList.add(new SelectItem("11.2.0.3.0", "11.2.0.3.0"));
            }
            else
            {
              this.gridInfraHomeList.add(new SelectItem("11.2.0.3." + version.substring(5), "11.2.0.3 BP" + version.substring(5)));
            }
          }
          else if (version.startsWith("11204"))
          {
            if (version.charAt(5) == '0')
            {
              this.gridInfraHomeList.add(new SelectItem("11.2.0.4.0", "11.2.0.4.0"));
            }
            else
            {
              this.gridInfraHomeList.add(new SelectItem("11.2.0.4." + version.substring(5), "11.2.0.4 BP" + version.substring(5)));
            }
          }
          else if (version.startsWith("12101"))
          {
            if (version.charAt(5) == '0')
            {
              this.gridInfraHomeList.add(new SelectItem("12.1.0.1.0", "12.1.0.1.0"));
            }
            else
            {
              this.gridInfraHomeList.add(new SelectItem("12.1.0.1." + version.substring(5), "12.1.0.1 PSU" + version.substring(5)));
            }
          }
          else if (version.startsWith("12102"))
          {
            if (version.charAt(5) == '0')
            {
              this.gridInfraHomeList.add(new SelectItem("12.1.0.2.0", "12.1.0.2.0"));
            }
            else
            {
              this.gridInfraHomeList.add(new SelectItem("12.1.0.2." + version.substring(5), "12.1.0.2 DBBP" + version.substring(5)));
            }
          }
          else if (version.startsWith("12201"))
          {
            if (version.charAt(5) == '0')
            {
              this.gridInfraHomeList.add(new SelectItem("12.2.0.1.0", "12.2.0.1.0"));
            }
            else
            {
              this.gridInfraHomeList.add(new SelectItem("12.2.0.1." + version.substring(5), "12.2.0.1 DBBP" + version.substring(5)));
            }
          }
          else
          {
            SelectItem newItem = generateItemToAdd(version);
            if (newItem != null)
              this.gridInfraHomeList.add(newItem);
          }

        }

      }
      catch (Exception ex)
      {
        mLog.warning(ex.getMessage(), new Object[0]);
      }

    }
  }

  /**
   * Builds an item for a prefix without an explicit branch. The first two digits are the major
   * version and the next four digits give one part each. Returns null when fewer than six
   * characters are present, and the caller then skips the image.
   */
  private SelectItem generateItemToAdd(String version)
  {
    if (version == null || version.length() < 6)
    {
      mLog.severe("Unexpected version number: " + version + ". This version will not be added to the GI/DB selection list", new Object[0]);
      return null;
    }
    SelectItem itemToAdd = null;
    String majorV = version.substring(0, 2);
    // The "(?!^)" pattern splits between every character, so "2017" becomes "2","0","1","7".
    String minorArray[] = version.substring(2, 6).split("(?!^)");
    if (minorArray[3].equals("0"))
    {
      String verDisplayStr = majorV;
      for (int i = 0; i < 4; i++)
      {
        verDisplayStr += ("." + minorArray[i]);
      }
      itemToAdd = new SelectItem(verDisplayStr, verDisplayStr);

    }

    else
    {
      String baseStr = majorV;
      for (int i = 0; i < 3; i++)
      {
        baseStr += ("." + minorArray[i]);
      }
      String versionValue = baseStr + "." + version.substring(5);
      String verDisplayStr = baseStr + " DBBP" + version.substring(5);
      itemToAdd = new SelectItem(versionValue, verDisplayStr);
    }

    return itemToAdd;
  }

  /**
   * Values come straight from Util, and each one is used as both the value and the label.
   */
  private void createSuperClusterSoftwareVersionList()
  {
    this.dbHomeList = new ArrayList<SelectItem>();
    this.gridInfraHomeList = new ArrayList<SelectItem>();
    Set<String> gridInfraVersions = Util.getGridInfrastructureSoftwareCloneVersions("23");
    for (String version : gridInfraVersions)
    {
      this.gridInfraHomeList.add(new SelectItem(version, version));
    }
    Set<String> dbVersions = Util.getDatabaseSoftwareCloneVersions("23");
    for (String version : dbVersions)
    {
      this.dbHomeList.add(new SelectItem(version, version));
    }
  }
      
  /**
   * Reads the OS user's ids, groups and home directory over SSH into osInputBean.
   */
  public void populateUserInfo(String targetName,String password,String userName)
  {
    // The user name is single-quoted so the remote shell treats it as one literal argument.
    final String USER_GROUP_CMD = "id " + shellQuote(userName);
    final String USER_HOME_CMD  = "cd ~; pwd ";
    
    try{
      TMSSHHostInfo sshHostInfo = new TMSSHHostInfo(targetName);
      sshHostInfo.setWrapForbidden(true);
      TMAuthScheme authScheme = new TMSSHPasswordAuthScheme(userName, password, sshHostInfo);
          
      String user = SshCommand.execSshCommand(targetName, "host", authScheme, USER_GROUP_CMD, "");
      //uid=1303(oracle) gid=55(oinstall) groups=1303(oracle)
      String userInfos [] = user.split(" ");
      if (userInfos.length >= 3){
        String uid = userInfos[0];
        // Each map holds one entry for uid and gid, so these loops set the user and the oinstall
        // group once.
        Map<String, String> map = getToken(uid);
        Set<String>  keySet    = map.keySet();
        Iterator<String> it    = keySet.iterator(); 
        while (it.hasNext()) {
          String username = (String) it.next();
          String userid = (String) map.get(username);
          osInputBean.setUserName(username);
          osInputBean.setUserID(userid);
        }
        //uid was processed
        String gid = userInfos[1];
        map    = getToken(gid);
        keySet = map.keySet();
        it     = keySet.iterator(); 
        while (it.hasNext()) {
          String groupname = (String) it.next();
          String grouprid = (String) map.get(groupname);
          osInputBean.setOinstallName(groupname);
          osInputBean.setOinstallID(grouprid);
        }
        //gid was processed
        String groups = userInfos[2];
        map    = getToken(groups);
        keySet = map.keySet();
        it     = keySet.iterator(); 
        while (it.hasNext()) {
          String groupname = (String) it.next();
          String grouprid = (String) map.get(groupname);
          
          // The oinstall group must be set before this loop runs. If several other groups exist,
          // the last one in HashMap iteration order becomes the dba group, and that order is not
          // defined.
          if (false == osInputBean.getOinstallName().equalsIgnoreCase(groupname))
          {
            osInputBean.setDbaName(groupname);
            osInputBean.setDbaID(grouprid);
          }
        }
      }
      //User name is processed
      String userHome = SshCommand.execSshCommand(targetName, "host", authScheme, USER_HOME_CMD, "");
      osInputBean.setHomeDir(userHome);
      

    } catch(Exception e){
      mLog.severe(e.getMessage(), e);
    }
 
  }
  /**
   * Wraps the value in single quotes and turns each embedded quote into '\'', so o'x becomes
   * 'o'\''x'. Null becomes an empty quoted argument.
   */
  private static String shellQuote(String value)
  {
    if (value == null)
      return "''";
    return "'" + value.replace("'", "'\\''") + "'";
  }

  /**
   * Parses a "key=id(name),id(name)" token into a name-to-id map. For example
   * "groups=1303(oracle),1001(dba)" gives {oracle=1303, dba=1001}. Null or empty input returns
   * null rather than an empty map. A text without '=' gives an empty map. An entry without "(" or
   * ")" throws.
   */
  public Map<String,String> getToken(String groupInfo)
  {
    Map<String,String> map = null;
  
    if(isNullOrEmpty(groupInfo)) 
      return map;
  
    map = new HashMap<String, String>();
    String groups [] = groupInfo.split("=");
  
    if (groups.length >= 2){
      String data = groups[1];
      String groupList [] = data.split(",");
      for (int index = 0; index < groupList.length; index++){
        String group = groupList[index];
        String groupId = group.substring(0, group.indexOf("("));
        String groupName = group.substring(group.indexOf("(")+1, group.indexOf(")"));
        // Duplicate names keep the last id seen.
        map.put(groupName, groupId);
      }
    }
  
    return map;
  }
       
  public void setVmList(ArrayList<VirtualMachine> vmList)
  {
    this.vmList = vmList;
  }

  public ArrayList<VirtualMachine> getVmList()
  {
    return this.vmList;
  }

  /**
   * Returns a view of every entry after the first, backed by vmList. It throws when vmList is null
   * or empty.
   */
  public Collection<VirtualMachine> getOtherVirtualMachines()
  {
    return this.vmList.subList(1, this.vmList.size());
  }
  
  public void setVmNumPerServer(int vmNumPerServer)
  {
    this.vmNumPerServer = (vmNumPerServer);
  }

  public int getVmNumPerServer()
  {
    return this.vmNumPerServer;
  }
  
  public void setAdminPrefix(String adminPrefix)
  {
    this.adminPrefix = adminPrefix;
  }
  
  public String getAdminPrefix()
  {
    return this.adminPrefix;
  }
  
  public void setAdminStartId(String adminStartId)
  {
    this.adminStartId = adminStartId;
  }
  
  public String getAdminStartId()
  {
    return this.adminStartId;
  }
}
