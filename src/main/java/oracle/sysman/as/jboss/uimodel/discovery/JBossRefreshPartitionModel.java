/*
 * Lets a user refresh the member list of a JBoss partition target: it compares the members stored
 * in the repository with a fresh discovery run on the management agent and offers only the
 * differences. getRefreshList reads the stored partition and its member servers, picks a member
 * whose state is 1 to supply connection details, runs discovery on that member's agent, parses the
 * result and removes members already known. completeRefresh then takes the user's selection, saves
 * or deletes each chosen server and updates the partition's associations. completeRefresh reads
 * the agent URL that getRefreshList stored in emdUrl, so getRefreshList must run first on the same
 * instance.
 */
package oracle.sysman.as.jboss.uimodel.discovery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.as.jboss.uimodel.JBossTargetTableInfo;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emSDK.core.discovery.target.DeployDiscoveryPluginException;
import oracle.sysman.emSDK.core.discovery.target.DiscoveryUtils;
import oracle.sysman.emSDK.core.discovery.target.TargetDiscoveryException;
import oracle.sysman.emSDK.core.target.AssociationException;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.DiscoveryCategory;
import oracle.sysman.emSDK.emd.comm.EnvVariable;
import oracle.sysman.emSDK.emd.dtd.DiscoveryWarning;
import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.targetData.TargetKey;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.xml.sax.SAXException;

public class JBossRefreshPartitionModel extends EMObject
{
  /**
   * Takes the partition's name and type as binds and returns one row per member: its GUID, its
   * name and its current status from the availability table.
   */
  String partMemQuery  = "select mtm.member_target_guid, mtm.member_target_name,mca.current_status from mgmt_target_memberships mtm,mgmt_current_availability mca where mtm.composite_target_guid = (select target_guid from mgmt_targets where target_name = ? and target_type=?) and mca.target_guid = mtm.member_target_guid";
  /**
   * Takes a target GUID and returns every property name and value stored for that target.
   */
  String propQuery     = "select property_name, property_value  from mgmt_target_properties where target_guid = ?";
  public static final String    BEAN_NAME = "viewScope.as_jboss_uimodel_discovery_JBossRefreshPartitionModel";
  /**
   * Messages are looked up in the client's locale, so every user-facing error text and display
   * name depends on the caller's locale.
   */
  ResourceBundle bundle     = ResourceBundle.getBundle("oracle.sysman.as.jboss.uimodel.rsc.JBossMsg", NLSUtil.getClientLocale());

  private static final LoggerWrapper          s_log                             = LoggerWrapper.getInstance(JBossRefreshPartitionModel.class);
  private static String JBOSS_HOST                    = "JBOSS_HOST";
  private static String JBOSS_PORT                    = "JBOSS_PORT";
  private static String USERNAME                      = "USERNAME";
  private static String PASSWORD_STDIN                = "PASSWORD_STDIN";
  private static String JBOSS_TGT_VERSION             = "JBOSS_VERSION";
  private static String DISCO_CATEGORY_JBOSS_AS       = "JBOSS";
  /**
   * Agent URL found by getRefreshList and reused by completeRefresh when building entities to save
   * or delete.
   */
  private String emdUrl;
  private List<JBossTargetTableInfo> m_serversList = null;
  public static final String HOST_NAME_LOWER = "Hostname";
  public static final String USER_NAME_UPPER = "UserName";
  public static final String PORT = "Port";
  public static final String JMX_SERVICE_URL = "JMXServiceURL";
  public static final String USE_JMX = "useJMX";
  public static final String PASSWORD = "password";
  
  public void setServersList(List<JBossTargetTableInfo> servers)
  {
    m_serversList = servers;
  }
  
  public List<JBossTargetTableInfo> getServersList()
  {
    return m_serversList;
  }
  
  /**
   * Builds the list of partitions whose freshly discovered members differ from the stored ones; it
   * throws JBossDiscoveryException when no stored member has state 1, when discovery reports
   * warnings or finds nothing, or when the topology is unchanged.
   */
  public List<JBossTargetTableInfo> getRefreshList() throws Exception
  {
    //Get old configuration of servers from DB
     List<JBossTargetTableInfo> oldTargets = getOldTargets();
     List<JBossTargetTableInfo> newTargets = null;
     // With an empty stored list the first next() call throws, because the do-while body runs
     // before hasNext is checked.
     Iterator serverIt = oldTargets.iterator();
     JBossTargetTableInfo jt = null;
     do
     {
       // A stored partition is returned with its members nested inside it, so the loop walks the
       // top level until it meets the partition and then switches the iterator to that partition's
       // members.
       jt = (JBossTargetTableInfo)serverIt.next();
       if("jboss_j2eeserver".equalsIgnoreCase(jt.getType()))
       {
         if(jt.getState() == 1)
         {
           break;
         }
       }
       else if("jboss_partition".equalsIgnoreCase(jt.getType()))
       {
         // Replacing serverIt makes the remaining iterations walk the members; any later top-level
         // entries are not visited.
         serverIt = jt.getMembers().iterator();
       }
     } while(serverIt.hasNext()); 
     
     // If the loop ended without a break, jt is the last entry examined, so this test fails
     // exactly when no member with state 1 was found.
     if(jt.getState() != 1)
     {
       String message = bundle.getString("ALL_DOWN"); 
       throw new JBossDiscoveryException(message,"ALL_DOWN");
     }
     
     DiscoveryCategory lDiscCat = null;
     // Discovery connects through the chosen member's host, port, credentials and version
     // category, passed to the plugin as environment variables of the JBOSS category.
     lDiscCat = new DiscoveryCategory(DISCO_CATEGORY_JBOSS_AS);
     lDiscCat.setPluginId(FMWPlugin.getPluginId());
     EnvVariable lEVHost = new EnvVariable(JBOSS_HOST,jt.getHostname());
     lDiscCat.addEnvVariable(lEVHost);
     EnvVariable lEVPort = new EnvVariable(JBOSS_PORT,jt.getPort());
     lDiscCat.addEnvVariable(lEVPort);
     EnvVariable lEVUserName  = new EnvVariable(USERNAME,jt.getUsername());
     lDiscCat.addEnvVariable(lEVUserName);
     EnvVariable lEVPswdIn = new EnvVariable(PASSWORD_STDIN, jt.getPassword(),true);
     lDiscCat.addEnvVariable(lEVPswdIn);
     EnvVariable lEVPartVer = new EnvVariable(JBOSS_TGT_VERSION, Integer.toString(jt.getVersionCategory()));
     lDiscCat.addEnvVariable(lEVPartVer);

     Vector lVectorDiscCat = new Vector(1);
     lVectorDiscCat.add(lDiscCat);
        
     Vector targets = new Vector();
     Vector warnings = new Vector();
     String pluginId = lDiscCat.getPluginId();

     // Needs exactly one distinct agent URL for the chosen member; getEmdUrl throws otherwise.
     emdUrl=getEmdUrl(jt.getName());
     try
       {
         EMSecurityContext context = EMSecurityContext.getSecurityContext();
         // Discovery fills the targets and warnings vectors passed in; the three checked
         // exceptions are rethrown as plain Exceptions carrying only their message.
         DiscoveryUtils.discoverTargetsNow(context, pluginId, 
           emdUrl,
           targets,
           warnings,
           lDiscCat,
           true,1000);         
       }
       catch (CommException e) 
       {
         throw new Exception(e.getMessage());
       }
       catch (TargetDiscoveryException e) 
       {
         throw new Exception(e.getMessage());
       } 
       catch (DeployDiscoveryPluginException e) 
       {
         throw new Exception(e.getMessage());
       }

       if (warnings != null && warnings.size() > 0)
       {
         StringBuffer errorBuf = new StringBuffer();
         String errNumber = "";
         String message = "";
         StringBuffer logBuf=new StringBuffer();
         for (Iterator i = warnings.iterator(); i.hasNext(); ) 
         {
           DiscoveryWarning lWarn = (DiscoveryWarning)i.next(); 
           String jbHost = "";
           String jarName = "";
           String jarPath = "";
           String formattedMsg = "";
           String warnErr = lWarn.getWarning();
           String warnScript = lWarn.getScriptName();
           // The warning's script name holds colon-separated fields, and the first field is used
           // as the host in the message. StringTokenizer.countTokens() counts only the tokens not
           // yet read, so the array is sized before any token is read and its length bounds the loop.
           StringTokenizer st = new StringTokenizer(warnScript,":");
           // For a script name such as h:j.jar:/p there are three tokens, so count ends at 3 and
           // is then reduced to 2, the last filled index, and all three fields are set; with one
           // token only jbHost is set.
           int count = 0;
           String[] lElem = new String[st.countTokens()];
           while(count < lElem.length) 
           {
             lElem[count]=st.nextToken();
             count++;
           }
           count--;         
           if(count >= 0)
             jbHost = lElem[0];
           if(count >= 1)
             jarName = lElem[1];
           if(count >= 2)
             jarPath = lElem[2];
           
           // Only the three known warning codes produce localised messages; INCORRECT_LOGIN is the
           // only one that also sets an error number.
           if (warnErr.equals("INCORRECT_LOGIN"))
           {
             message = bundle.getString("EJB_INCORRECT_LOGIN");
             formattedMsg = MessageFormat.format(message,new Object[] {jbHost});
             // Once set, the number 50 stays for the remaining warnings and is passed as the
             // exception's code.
             errNumber = "50";
           }
           else if(warnErr.equals("UNKNOWN_HOST")) 
           {
               message = bundle.getString("UNKNOWN_HOST");
               formattedMsg = MessageFormat.format(message, new Object[] {jbHost});
           }
           else if(warnErr.equals("INVALID_PORT")) 
           {
               message = bundle.getString("INVALID_PORT");
               formattedMsg = bundle.getString("INVALID_PORT");
           }
           else
           {
           
               // An unrecognised warning is logged but not added to errorBuf, and the break stops
               // processing of any further warnings.
               formattedMsg = warnErr;
               logBuf.append(formattedMsg);
               break;
           }
           errorBuf.append(formattedMsg);
           logBuf.append(formattedMsg);
         }
         s_log.debug("JBossRefreshPartitionModel:Error message="+logBuf.toString());
         // errNumber still refers to the empty literal it started as unless an incorrect-login
         // warning set it, so the exception carries a code only in that case.
         if(errNumber == "") 
         {   throw new JBossDiscoveryException(errorBuf.toString());
         }   
         else
         {
           throw new JBossDiscoveryException(errorBuf.toString(),errNumber);
         }
     }
       if(targets != null)
       {
         // A discovery that returns no targets and no warnings is reported with the INVALID_PORT
         // message.
         if(targets.size() == 0)
         {
             throw new JBossDiscoveryException(bundle.getString("INVALID_PORT"));
         }

         newTargets = parseResult(targets);
       }
    
      // If targets were null, newTargets stays null here.
      List<JBossTargetTableInfo> diffTargets = getDiffTarget(oldTargets,newTargets);

      return diffTargets;
   }
   
  /**
   * Returns a list holding one partition entry when the current target is a partition; for any
   * other type the list is empty.
   */
  private List<JBossTargetTableInfo> getOldTargets()
  {
    String target = getTargetName();
    String type = getTargetType();
    OracleConnection conn = null;
    List<JBossTargetTableInfo> targets = new ArrayList<JBossTargetTableInfo>();

    conn = (OracleConnection) getConnection(); 

    if(type.equalsIgnoreCase("jboss_partition"))
    {
      JBossTargetTableInfo partition = handlePartitionType(target, type, conn);
      targets.add(partition);
    }
    return targets;
  }
  /**
   * Builds the stored partition entry and attaches one server entry per member row; the state of
   * each member comes from the availability status in the membership query.
   */
  private JBossTargetTableInfo handlePartitionType(String target, String type, OracleConnection conn)
  {
    OracleResultSet rsMem  = null;
    OracleResultSet rsProp = null;
    OraclePreparedStatement pstmt = null;
    OraclePreparedStatement partitionPropStmt = null;
    JBossTargetTableInfo partition = new JBossTargetTableInfo();
    partition.setName(target);
    partition.setType(type);
    partition.setNotPartition(false);
    partition.setMsgType(bundle.getString("JBOSS_PARTITION_DISPLAY_NAME"));

    try
    {
      pstmt = (OraclePreparedStatement)conn.prepareStatement(partMemQuery);
      pstmt.setString(1, target);
      pstmt.setString(2, type);
    
      rsMem  = (OracleResultSet)pstmt.executeQuery(); 
      // For each member a separate property query is run, and its statement and result set are
      // closed in the finally block before the next member.
      while(rsMem.next())
      {
        String memberGuid = rsMem.getString(1); 
        String memberName = rsMem.getString(2);
          
        // A SQL failure for one member is logged and that member is left out, while the other
        // members are still read.
        try
        {
          partitionPropStmt = (OraclePreparedStatement)conn.prepareStatement(propQuery);
          partitionPropStmt.setString(1, memberGuid);

          rsProp = (OracleResultSet)partitionPropStmt.executeQuery();
          JBossTargetTableInfo s = populateMemberProperties(rsProp, memberName);
          // rsMem is still positioned on the current member row, so column 3 is that member's
          // status.
          s.setState(rsMem.getInt(3));
          partition.addMembers(s);  
        }
        catch(SQLException se)
        {
          s_log.debug("SQL Exception during server properties information retrieval",se);
        }
        finally 
        {
          JDBCUtil.close(partitionPropStmt, rsProp);
        }
      }
    }
    catch(SQLException e) 
    {
      // A failure of the membership query is only logged; the partition is returned with whatever
      // members were added before it.
      s_log.debug("SQL Exception during parition members retieval",e);
    } 
    finally 
    {
      JDBCUtil.close(pstmt, rsMem);
    }
    return partition;
  }

  /**
   * Reads every property row for one member and copies the recognised ones onto a new server
   * entry; names are matched case-insensitively, other names are ignored, and a repeated name
   * overwrites the earlier value.
   */
  private JBossTargetTableInfo populateMemberProperties (OracleResultSet rsProp, String memberName) throws SQLException
  {
    JBossTargetTableInfo s = new JBossTargetTableInfo();
    
    s.setName(memberName);
    s.setType("jboss_j2eeserver");
    s.setNotPartition(true);
    s.setMsgType(bundle.getString("JBOSS_J2EESERVER_DISPLAY_NAME"));
    
    while(rsProp.next()) 
    {        
      if("version".equalsIgnoreCase(rsProp.getString(1)))
      {
        s.setVersion(rsProp.getString(2));
      } 
      else if("VersionCategory".equalsIgnoreCase(rsProp.getString(1)))
      {
        s.setVersionCategory(rsProp.getInt(2));
      }
      else if(USE_JMX.equalsIgnoreCase(rsProp.getString(1)))
      {
        s.setUseJMX(rsProp.getString(2));
      } 
      else if(HOST_NAME_LOWER.equalsIgnoreCase(rsProp.getString(1)))
      {
        s.setHostname(rsProp.getString(2));
      } 
      else if(JMX_SERVICE_URL.equalsIgnoreCase(rsProp.getString(1)))
      {
        s.setServiceURL(rsProp.getString(2));
      } 
      else if(PORT.equalsIgnoreCase(rsProp.getString(1)))
      {
        s.setPort(rsProp.getString(2));
      } 
    }
    return s;

  }
  
  /**
   * Returns the single distinct agent URL recorded for a jboss_j2eeserver of the given name; zero
   * or several URLs raise JBossDiscoveryException with the target name appended to the message.
   */
  private String getEmdUrl(String trgt) throws Exception
  {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try
      {
          Connection conn = getConnection();
          String query = "select distinct emd_url from mgmt_targets where target_name=? and " +
          "target_type='jboss_j2eeserver'";
          stmt = conn.prepareStatement(query);
          stmt.setString(1,trgt);
          rs = stmt.executeQuery();
          ArrayList emdList = new ArrayList();
          while(rs != null && rs.next())
          {
              emdList.add(rs.getString(1));
          }
          // Because the query uses distinct, several rows mean several different agents report a
          // server of this name.
          if(emdList.size() > 1){
              String message = bundle.getString("MORE_THAN_ONE_AGENT");
              throw new JBossDiscoveryException(message + trgt);
          }
          if(emdList.size() == 0) {
              String message = bundle.getString("NO_AGENT");
              throw new JBossDiscoveryException(message + trgt);
          }          
          return (String)emdList.get(0);
      }
      finally
      {
          JDBCUtil.close(stmt,rs);
      }
  }
  
  /**
   * Converts the discovered TargetInstance objects into table entries, one per discovered
   * partition, each carrying its member servers; targets of other types appear only as members.
   */
  private List<JBossTargetTableInfo> parseResult(Vector targets) 
  {
    List<JBossTargetTableInfo> tgtList = new ArrayList<JBossTargetTableInfo>();
    String partType = bundle.getString("JBOSS_PARTITION_DISPLAY_NAME");
    Map<TargetKey, TargetInstance> lTargetKeys = new HashMap<TargetKey, TargetInstance>();
    
    boolean discPart = false;
    // The first pass indexes every discovered target by name and type so that partition members
    // can be looked up in the second pass.
    for (int i = 0; i < targets.size(); i++)
    {
      TargetInstance target = (TargetInstance) targets.get(i);
      if(target.getType().equals("jboss_partition"))
        discPart = true;
      TargetKey lTgtKey;
      lTgtKey = new TargetKey(target.getName(), target.getType());
      lTargetKeys.put(lTgtKey, target);
    }
    
    for (int i = 0; i < targets.size(); i++)
    {
      TargetInstance target = (TargetInstance) targets.get(i);
      if(target.getType().equals("jboss_partition")) 
      {
        String pName = target.getName();
        Vector<Member> nodeList = target.getMembers();
        JBossTargetTableInfo p = new JBossTargetTableInfo();

        // Members are resolved through the index built above, so each Member must have a
        // discovered target with the same name and type.
        List<JBossTargetTableInfo> pNodeList = getPartitionNodesForReDiscovery(pName,nodeList, lTargetKeys);

        p.setName(pName);
        p.setType("jboss_partition");
        p.setMsgType(partType);
        p.setNotPartition(false);
        p.setVersion(target.getProperty("version"));
        p.setMembers(pNodeList);
        p.setUserOption(pName);
        tgtList.add(p);
        s_log.debug("partition Data...." + pNodeList);
      }
    }
    return tgtList;
  }
  
  /**
   * Creates one server entry per partition member from the properties of its discovered target,
   * marked as selected, with state 1, JMX enabled and empty credentials.
   */
  private List<JBossTargetTableInfo> getPartitionNodesForReDiscovery(String pName, Vector<Member> nodeList, Map<TargetKey, TargetInstance> pTargetKeys) 
  {
    List<JBossTargetTableInfo> partMemList = new ArrayList<JBossTargetTableInfo>();
    String serverType = bundle.getString("JBOSS_J2EESERVER_DISPLAY_NAME");

    for (Member node : nodeList) 
    {
      TargetKey lTgtKey = new TargetKey(node.getName(), node.getType());
      // The lookup key is the member's name and type; it is expected to match a target indexed in
      // parseResult.
      TargetInstance lMemberTarget = pTargetKeys.get(lTgtKey);
      String hostname = lMemberTarget.getProperty("hostname");
      String jmxport  = lMemberTarget.getProperty("jmxport");
      String tgtName  = lMemberTarget.getName();

      // The text after the last underscore of the target name is taken as the port suffix; for a
      // name like a_b_1099 it is 1099, and for a name without an underscore lastIndexOf gives -1,
      // so the whole name is used.
      String jndiport = tgtName.substring(tgtName.lastIndexOf('_')+1);
      String confDir  = lMemberTarget.getProperty("confDir");
      String version = lMemberTarget.getProperty("version");
      String serviceURL = lMemberTarget.getProperty("serviceURL");
      JBossTargetTableInfo m = new JBossTargetTableInfo();
      // With hostname h, partition p and suffix 1099 the name is h_p_1099 and the user option is
      // h#p_1099.
      String tName = hostname+"_"+pName+"_"+jndiport;
      String userOption = hostname+"#"+pName+"_"+jndiport;
      m.setName(tName);
      m.setType("jboss_j2eeserver");
      m.setMsgType(serverType);
      m.setSelect(true);
      m.setState(1);
      m.setUseJMX("TRUE");
      m.setNotPartition(true);
      m.setHostname(hostname);
      m.setPort(jmxport);
      m.setVersion(version);
      m.setNodetype("server");
      m.setUserOption(userOption);
      m.setServiceURL(serviceURL);
      // confDir is set only when the discovered target has that property, so an absent value
      // leaves the entry's default in place.
      if (confDir!=null)
      m.setConfDir(confDir);
      m.setUsername("");
      m.setPassword("");
      partMemList.add(m);
      s_log.debug("member Data...." + m);
    }
    return partMemList;
  }
  
  /**
  * get different in topology of partitions
  * newTargets are new discovered data which contains refreshed data
  * oldTargets are saved in DB before refresh
  */
  private List<JBossTargetTableInfo> getDiffTarget(List<JBossTargetTableInfo> oldTargets,
                                                   List<JBossTargetTableInfo> newTargets) throws JBossDiscoveryException
  {                                              
    // For each new partition, members equal to any member of any stored target are removed using
    // the equals of JBossTargetTableInfo, so the members left are only those not stored before.
    Iterator newIt = newTargets.iterator();
    JBossTargetTableInfo jtN = null;
    while(newIt.hasNext())
    {
      jtN = (JBossTargetTableInfo)newIt.next();
      Iterator oldIt = oldTargets.iterator();
      // The do-while calls next() before hasNext(), so it requires at least one stored target.
      do
      {
        Object jtO = oldIt.next();
        List<JBossTargetTableInfo> newMembers = jtN.getMembers();
        JBossTargetTableInfo oldT = (JBossTargetTableInfo)jtO;
        List<JBossTargetTableInfo> oldMembers = oldT.getMembers();
        newMembers.removeAll(oldMembers);
      } while(oldIt.hasNext());

      // A partition whose members were all known before is dropped through the iterator, which
      // avoids a ConcurrentModificationException.
      if(jtN.getMembers().size() == 0)
      {
        newIt.remove();
      }
    }

    // No partition left means discovery found no new members, which is reported with the
    // SAME_TOPOLOGY code.
    if(newTargets.size() == 0) 
    {
      String message = bundle.getString("SAME_TOPOLOGY"); 
      throw new JBossDiscoveryException(message,"SAME_TOPOLOGY");
    }

    return newTargets;
  }

  
  /**
   * Walks the entries shown to the user; each selected server with state 1 is saved as a target
   * and each other selected server is deleted; afterwards the partition's associations are
   * updated. It throws NONE_SELECT when no server was selected.
   */
  public void completeRefresh(List<JBossTargetTableInfo> servers) throws SAXException, Exception, JBossDiscoveryException
  { 
     //Iterate data from Page to divide selected servers in 2 groups:
     //running servers to add and servers that are down to remove
     Iterator serIt = servers.iterator();
     // Each list holds name and type pairs as two-element String arrays, the shape getMEArray
     // expects.
     List serversNotMonitored = new ArrayList();
     List serversToRemove = new ArrayList();
     // Set only when the partition entry is reached, so servers visited before it get a null
     // partition name in the refresh-time update.
     String partTgtName = null;
     String partTgtType = null;
     boolean noneSelected = true;

     while(serIt.hasNext())
     {
       JBossTargetTableInfo jtS = (JBossTargetTableInfo)serIt.next();
       if("jboss_j2eeserver".equalsIgnoreCase(jtS.getType()))
       {
         // A server counts as selected only through isSelect; unselected servers are skipped and
         // do not clear noneSelected.
         if(jtS.isSelect() && jtS.getState() == 1)
         {
           noneSelected = false;
           String name = jtS.getName();
           String[] ch = new String[2];
           ch[0] = name;
           ch[1] = "jboss_j2eeserver";
           serversNotMonitored.add(ch);

           String jmxUserName = jtS.getUsername();
           String jmxPassword = jtS.getPassword();
           String dispName = jtS.getName();
           String machineName = jtS.getHostname();
           String port = jtS.getPort();

           TargetInstance t = new TargetInstance(ch[1], name, dispName, null, null);
           TargetProperties tp = new TargetProperties();
             // Any prefix up to the first slash is removed, so a host value a/b is stored as b.
             if( machineName != null )       
             {                                                                                                                                                               
               if(machineName.indexOf("/") != -1)                                                                                                                          
               {                                                                                                                                                           
                 machineName = machineName.substring(machineName.indexOf("/")+1);                                                                                          
               }                                                                                                                                                           
             }                                                                                                                                                               

           tp.setValue(HOST_NAME_LOWER, machineName);
           tp.setValue(PORT, port);

           if(jmxUserName == null)
           {
               jmxUserName="";
           }
           // Null credentials become empty strings before being stored with the third argument set
           // to true.
           tp.setValue(USER_NAME_UPPER, jmxUserName, true);

           if(jmxPassword == null)
           {
               jmxPassword="";
           }

           tp.setValue(PASSWORD, jmxPassword, true);

           SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy hh:mm:ss a z",NLSUtil.getClientLocale());     
           String timeStamp=sdf.format(Calendar.getInstance(NLSUtil.getClientLocale()).getTime());
           // The refresh time is written once for each selected server, each time with a freshly
           // formatted timestamp in the client's locale.
           updateRefreshTime(timeStamp,partTgtName,(OracleConnection)getConnection());
           // getUseJMX must not be null here; entries built from discovery always carry TRUE,
           // while stored entries carry whatever the useJMX property held.
           boolean useJMX = jtS.getUseJMX().equalsIgnoreCase("TRUE")?true:false;
           if(useJMX)
           {
             String jmxServiceURL=jtS.getServiceURL();
             // The port chosen for the server replaces the port inside the stored JMX service URL
             // before it is saved.
             jmxServiceURL=updateJMXServiceURLWithPort(port, jmxServiceURL);
             tp.setValue(JMX_SERVICE_URL, jmxServiceURL ); 
             tp.setValue(USE_JMX, "TRUE"); 
           }
           t.setProperties(tp);
           // The entity is tied to the agent URL found by getRefreshList.
           ManageableEntity mEntity = JBossDiscoveryStep3.toManagedEntity(t, emdUrl);
           JBossDiscoveryStep3.saveTargetViaEntityManager(mEntity, getConnection());         
         }
         else if(jtS.isSelect() && jtS.getState() != 1)
         {
           noneSelected = false;
           String name = jtS.getName();
           String[] ch = new String[2];
           ch[0] = name;
           ch[1] = "jboss_j2eeserver";
           serversToRemove.add(ch);
           String jmxUserName = jtS.getUsername();
           String jmxPassword = jtS.getPassword();
           String dispName = jtS.getName();
           String machineName = jtS.getHostname();
           String port = jtS.getPort();

           TargetInstance t = new TargetInstance(ch[1], name, dispName, null, null);
           TargetProperties tp = new TargetProperties();

             if( machineName != null )
             {
               if(machineName.indexOf("/") != -1)
               {
                 machineName = machineName.substring(machineName.indexOf("/")+1);
               }
             }
           tp.setValue(HOST_NAME_LOWER, machineName);
           tp.setValue(PORT, port);

           if(jmxUserName == null)
           {
               jmxUserName="";
           }
           tp.setValue(USER_NAME_UPPER, jmxUserName, true);

           if(jmxPassword == null)
           {
               jmxPassword="";
           }

           tp.setValue(PASSWORD, jmxPassword, true);

           SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy hh:mm:ss a z",NLSUtil.getClientLocale());
           String timeStamp=sdf.format(Calendar.getInstance(NLSUtil.getClientLocale()).getTime());
           updateRefreshTime(timeStamp,partTgtName,(OracleConnection)getConnection());
           boolean useJMX = jtS.getUseJMX().equalsIgnoreCase("TRUE")?true:false;
           if(useJMX)
           {
             String jmxServiceURL=jtS.getServiceURL();
             jmxServiceURL=updateJMXServiceURLWithPort(port, jmxServiceURL);
             tp.setValue(JMX_SERVICE_URL, jmxServiceURL );
             tp.setValue(USE_JMX, "TRUE");
           }
           t.setProperties(tp);
           ManageableEntity mEntity = JBossDiscoveryStep3.toManagedEntity(t, emdUrl);
           deleteTargetViaEntityManager(getConnection(), mEntity, false);
         }
       }
       else if("jboss_partition".equalsIgnoreCase(jtS.getType()))
       {
         partTgtName = jtS.getName();
         partTgtType = jtS.getType();
         serIt = jtS.getMembers().iterator();
       } 
     }

     if(noneSelected)
     {
       String message = bundle.getString("NONE_SELECT");
       throw new JBossDiscoveryException(message,"NONE_SELECT");
     }
     // Associations are updated only when at least one server was saved; if every selected server
     // was removed, serversToRemove is not applied.
     if( serversNotMonitored.size() >  0 )
     {
       modifyTargetInRepos(partTgtName, partTgtType, serversNotMonitored, serversToRemove, getConnection());
     }
  }

  private static String updateJMXServiceURLWithPort(String port, String jmxServiceURL) 
  {
    int tempIndex=jmxServiceURL.lastIndexOf("/jmx");
    if(tempIndex==-1)
      tempIndex=jmxServiceURL.length();
    int ui;
    // search backwards for the ':' that precedes the port
    for(ui=tempIndex-1; jmxServiceURL.charAt(ui)!=':';ui--);
    jmxServiceURL=jmxServiceURL.substring(0,ui+1)+port+jmxServiceURL.substring(tempIndex,jmxServiceURL.length());
    
    return jmxServiceURL;
  }

  /**
   * Overwrites the refreshTime property of the named jboss_partition; it updates no row if that
   * property does not exist yet.
   */
  private static void updateRefreshTime(String time , String partitionName, OracleConnection conn)
  {
    String qry=null;
    OraclePreparedStatement pstmt=null;
    qry = "update mgmt_target_properties set property_value = ? where " +
                  "target_guid=(select target_guid from mgmt_targets where target_name=? and target_type='jboss_partition') and property_name='refreshTime'";
    try
    {
      pstmt=(OraclePreparedStatement) conn.prepareStatement(qry);
      pstmt.setString(1, time);
      pstmt.setString(2, partitionName);
      pstmt.executeUpdate();
    } catch(SQLException e)
    {
      // SQL errors are printed and not rethrown, so a failed refresh-time update does not stop
      // completeRefresh.
      e.printStackTrace();
    }
    finally
    {
      JDBCUtil.close(pstmt);
    }
  }
  
  /**
   * Adds the saved servers to the partition and removes the deleted ones, using the
   * app_composite_contains association type.
   */
  private static void modifyTargetInRepos(String targetName, String type, List newMembers, List oldMembers,
                                         Connection conn) throws Exception
  {
    ManageableEntity toModify=new ManageableEntity(type, targetName);
    ManageableEntity[] newEntities = getMEArray(newMembers);
    ManageableEntity[] oldEntities = getMEArray(oldMembers);
    updateAssociations( conn, toModify, newEntities,
                                              oldEntities, "app_composite_contains");

  }
  /**
   * Turns a list of name and type pairs into entities, reading index 1 as the type and index 0 as
   * the name; a null or empty list yields null rather than an empty array.
   */
  public static ManageableEntity[] getMEArray(List members)
  {
   ManageableEntity[] entityArr = null;
   if( members != null )
   {
     int count = members.size();
     if( count > 0 )
     {
       entityArr = new ManageableEntity[members.size()];
       for( int i=0; i < count; i++ )
       {
         String [] nameType = (String[])members.get(i);
         entityArr[i] = new ManageableEntity(nameType[1], nameType[0] );
       }
     }
   }

   return entityArr;
  }

  /**
   * Removals run before additions; a null or empty array for either side skips that step, so
   * getMEArray's null result means no change.
   */
  public static void updateAssociations(Connection conn,      
                                           ManageableEntity p_mEntity,
                                           ManageableEntity[] p_newTargets, 
                                           ManageableEntity[] p_removedTargets, 
                                           String assocType)
                                           throws AssociationException, SQLException
 {
   AssociationManager mgr = AssociationManager.instance();
   if (p_removedTargets != null && p_removedTargets.length > 0)
   {
     deleteAssociations(conn, mgr, p_mEntity, p_removedTargets, assocType);
   }
   if ((p_newTargets != null) && (p_newTargets.length > 0))
   {
     addNewAssociations(conn, mgr, p_mEntity, p_newTargets, assocType);
   }
 }

private static void addNewAssociations(Connection conn, AssociationManager mgr, ManageableEntity src, ManageableEntity[] dest, String assocType)
  throws AssociationException, SQLException
{
  mgr.saveAssocInstances(conn, assocType, src, dest, null);
}

private static void deleteAssociations(Connection conn, AssociationManager mgr, ManageableEntity src, ManageableEntity[] dest, String assocType)
  throws AssociationException, SQLException
{
  mgr.deleteAssocInstances(conn, assocType, src, dest);
}

/**
 * Deletes one target through the entity manager; the flag decides whether its members are deleted
 * too, and completeRefresh passes false.
 */
public static void deleteTargetViaEntityManager(Connection conn, ManageableEntity p_toDelete,boolean p_deleteMembers) throws Exception {
         EntityManager lEntityMgr = EntityManager.instance();
         lEntityMgr.deleteEntity(conn, p_toDelete, p_deleteMembers);
  }

}
