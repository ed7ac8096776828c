/*
 * Builds the home-page data for a JBoss server group. initializeData clears the pie lists and then
 * runs three steps in a fixed order. The first reads the group target's last-discovered time and
 * its agent host and port. The second loads every flattened member, with its availability and its
 * version, port and hostname properties, into m_servers. The third counts those members into five
 * status buckets and lets WLSUtils turn the counts into pie slices, colors and a label position.
 * The getters then expose these fields to the page.
 */
package oracle.sysman.as.jboss.uimodel;

import java.awt.Color;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Page model for a JBoss server group: agent, last-discovered time, flattened member servers and a
 * status pie.
 */
public class JBossServerGroupHomeModel extends EMObject
{
    public final static String BEAN_NAME = "viewScope.as_jboss_uimodel_JBossServerGroupHomeModel";
    /**
     * Used for the TargetManager lookup; the member query in populateServerGroupTables writes this
     * same type as a literal instead.
     */
    private final static String JBOSS_SERVER_GROUP_TYPE = "jboss_server_group";
    /**
     * Bound as target_type when looking up an emd_url for an agent host that has no port.
     */
    private final static String JBOSS_APP_SERVER_TYPE = "jboss_app_server";

    /**
     * The logger is keyed to JBossServerHomeModel, so messages from this class appear under that
     * logger name.
     */
    private static Logger s_log = Logger.getLogger(JBossServerHomeModel.class);
    /**
     * m_number, m_refreshPartitionTime and m_version change only through their setters;
     * initializeData never fills them.
     */
    private int                 m_number;
    private String              m_refreshPartitionTime;
    private String              m_agent;
    private String              m_version;

    /**
     * Null until the first initializeData, and replaced by a new list on each call.
     */
    private List<JBossServerInfo> m_servers;
    
    /**
     * Both pie lists are cleared at the start of initializeData and rebuilt by setStatusCount.
     */
    private List<Object[]> m_serverStatusPieData;
    private List<Color>    m_serverStatusPieColors;

    /**
     * initializeData does not clear this, so a re-run where lastDiscovered is absent keeps the
     * earlier formatted time.
     */
    private String m_lastRefreshedTime;

    
    /**
     * setStatusCount depends on m_servers, which populateServerGroupTables sets, so these calls
     * must keep this order.
     */
    public void initializeData()
    {
        // The parent class initializes first, so getTargetName and getConnection can be used by
        // the steps below.
        super.initializeData();
        m_serverStatusPieData = null;
        m_serverStatusPieColors = null;
        
        setServerGroupProperties();
        populateServerGroupTables();
        setStatusCount();
        
    }
    
 


    /**
     * Formats lastDiscovered and resolves the agent host and port. A TargetException is only
     * logged at finer level.
     */
    private void setServerGroupProperties()
    {
        TargetInstance serverInstance = null;

        try
        {
            // A null instance skips both the time and the agent steps and leaves them as they
            // were.
            serverInstance = TargetManager.getInstance().getTargetInstance(getTargetName(), JBOSS_SERVER_GROUP_TYPE);

            if (serverInstance != null)
            {
                String refreshTime = serverInstance.getProperty("lastDiscovered");
                Locale locale = NLSUtil.getClientLocale();
                DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG, locale);
                
                if (refreshTime != null)
                {
                    // lastDiscovered is parsed as epoch milliseconds; a non-numeric value throws
                    // NumberFormatException, which is not caught here. The value is formatted with
                    // a medium date and a long time in the client locale.
                    Timestamp refreshTimeStamp = new Timestamp(Long.parseLong(refreshTime));
                    this.m_lastRefreshedTime = dateFormat.format(refreshTimeStamp);
                }
                
                
               
                // A null agentHost leaves the agent unset. A value without a colon gets its port
                // from a jboss_app_server emd_url.
                String agentProp = serverInstance.getProperty("agentHost");
                if (agentProp == null)
                {
                  return;
                }
                
                // For example, "host1:3872" splits into two parts and is used as is, while "host1"
                // splits into one part and goes to the lookup. A trailing colon, as in "host1:",
                // also gives one part, because split drops trailing empty strings.
                String[] values = agentProp.split(":");
                if(values.length != 1)
                {
                  setAgent(agentProp);
                }
                else
                {
                  OracleConnection conn = null;  
        	      // This branch gets its own connection, and the finally block closes it together
        	      // with the statement and result set.
        	      conn = (OracleConnection) getConnection();
                  OracleResultSet rsEmd = null;
                  OraclePreparedStatement emdStmt = null;
                                    
                  String emdQuery =  "select emd_url from mgmt_targets where host_name=? and target_type=? ";
                  try
                  {
                    emdStmt = (OraclePreparedStatement) conn.prepareStatement(emdQuery);
                    emdStmt.setString(1, agentProp);
                    emdStmt.setString(2, JBOSS_APP_SERVER_TYPE);
                   
                    rsEmd = (OracleResultSet) emdStmt.executeQuery();
                
                    // Only the first matching row is used; no row leaves the agent unset.
                    if (rsEmd.next())
                    {
                      String emd = rsEmd.getString(1);
                   
                      String[] emdvalues = emd.split("/|:");
                      String agent = agentProp + ":" + emdvalues[4];
                      setAgent(agent);
                    }
                  }
                  catch (SQLException se)
                  {
                    // On SQL failure the agent stays unset and the page still loads.
                    s_log.finer("SQL Exception during emd property retrieval", se);
                  }
                  finally
                  {
                    JDBCUtil.close(conn, emdStmt, rsEmd);
                  }

                }
                
            }
        }
        catch (TargetException e)
        {
          // The check skips building the message string when finer logging is off.
          if (s_log.isFinerEnabled())
          {
            s_log.finer("Error getting TargetInstance for JBoss Partition target: " + getTargetName(), e);
          }
        }

    }

    
    /**
     * Uses the flattened member view, so indirect members are listed as well. Members without an
     * availability row are dropped.
     */
    private void populateServerGroupTables()
    {
      // The list is rebuilt here, so repeated initializeData calls do not add members twice.
      m_servers = new ArrayList<JBossServerInfo>();
       
        OracleConnection conn = null;  
      
      conn = (OracleConnection) getConnection();
      
      // This query binds the GUID string directly, with no hextoraw conversion.
      String propQuery =  "select property_name, property_value  from mgmt_target_properties where target_guid = ?";
      // The group GUID comes from a subquery on its name. The join with mgmt_targets selects no
      // columns and only keeps members that have a target row.
      String partMemQuery = "select mtm.member_target_guid, mtm.member_target_name, mtm.member_target_type,mca.current_status,mca.current_sub_status,mca.brownout_status from mgmt$target_flat_members mtm,mgmt_targets mt,mgmt_current_availability mca where mtm.aggregate_target_guid = (select target_guid from mgmt_targets where target_name = ? and target_type = 'jboss_server_group') and mt.target_guid = mtm.member_target_guid and mca.target_guid = mtm.member_target_guid";
      OracleResultSet rsMem = null ;
      String target = this.getTargetName();
      OraclePreparedStatement partMemStmt = null;
      OraclePreparedStatement memInfoStmt = null;
      OracleResultSet rsMemInfo = null;
      
      try
      {
        partMemStmt = (OraclePreparedStatement)conn.prepareStatement(partMemQuery);
        partMemStmt.setString(1, target);
        rsMem = (OracleResultSet) partMemStmt.executeQuery();
        while(rsMem.next())
        {
          String memberGuid = rsMem.getString(1);
          String memberName = rsMem.getString(2);
          
          // getInt returns 0 for a SQL NULL, so a missing status value reaches getAvailState as 0.
          int status = rsMem.getInt(4);
          int subStatus = rsMem.getInt(5);
          int brownoutStatus = rsMem.getInt(6);
          AvailState avail_status = AvailState.getAvailState(status,subStatus,brownoutStatus);
          JBossServerInfo s = new JBossServerInfo();

          s.setName(memberName);
          s.setType(rsMem.getString(3));
          s.setStatus(avail_status);

          // A failed property read leaves that member's version, port and hostname unset. useJMX
          // is not read for group members.
          m_servers.add(s);
          try
          {
              // A statement is prepared for each member and closed in the inner finally before the
              // next member, while the shared connection stays open.
              memInfoStmt = (OraclePreparedStatement)conn.prepareStatement(propQuery);
              memInfoStmt.setString(1,memberGuid);
              rsMemInfo = (OracleResultSet)memInfoStmt.executeQuery();
              
              while(rsMemInfo.next())
              {
                // Property names match case-insensitively; if a name repeats, the last row read
                // wins.
                if("version".equalsIgnoreCase(rsMemInfo.getString(1)))
                {
                  s.setVersion(rsMemInfo.getString(2));
                }
                else if("Port".equalsIgnoreCase(rsMemInfo.getString(1)))
                {
                  s.setPort(rsMemInfo.getString(2));
                }
                else if("Hostname".equalsIgnoreCase(rsMemInfo.getString(1)))
                {
                  s.setHostname(rsMemInfo.getString(2));
                }
              }
          }
          catch(SQLException se)
          {
            s_log.finer("SQL Exception during partition server information retrieval", se);
          }
          finally
          {
            JDBCUtil.close(memInfoStmt, rsMemInfo);
          }
        }
      }
      catch(SQLException e)
      {
        s_log.finer("SQL Exception during partition members retrieval", e);
      }
      finally
      {
        // The connection opened at the top is closed only here, after all member queries.
        JDBCUtil.close(conn, partMemStmt, rsMem);
      }
    }
    
    /**
     * Five status buckets; negative pie indexes are skipped. The WLSUtils mapping must yield
     * values below 5.
     */
    private void setStatusCount()
    {
        
        int[] serverStatusCount = new int[5];

        for (JBossServerInfo serverInfo : m_servers)
        {
            // getStatusPieIndex maps the availability to a pie index, and s_statusIndexArray maps
            // that index to one of the five buckets.
            int stat = WLSUtils.getStatusPieIndex(serverInfo.getStatus());
            if (stat >= 0)
            {
                serverStatusCount[WLSUtils.s_statusIndexArray[stat]]++;
            }
            
        }

        m_serverStatusPieData = new ArrayList<Object[]>();
        m_serverStatusPieColors = new ArrayList<Color>();

        // populateStatusPieData fills the two new lists from the counts and returns the label
        // position.
        m_serverStatusPieLabelPosition = WLSUtils.populateStatusPieData(serverStatusCount, m_serverStatusPieData,m_serverStatusPieColors);
        
    }
    
        /**
         * Stays at 3 until setStatusCount runs.
         */
        private int m_serverStatusPieLabelPosition = 3;

        public int getServerStatusPieLabelPosition()
        {
            return m_serverStatusPieLabelPosition;
        }
        
        public List<Color> getServerStatusPieColors()
        {
            return m_serverStatusPieColors;
        }

        public List<Object[]> getServerStatusPieData()
        {
            return m_serverStatusPieData;
        }
        
        public boolean getShowServerStatus()
        {
            // False before initializeData has built the pie, or when no slices were produced.
            return (m_serverStatusPieData != null && m_serverStatusPieData.size() > 0);
        }
    
        
        public void setNumber(int m_number)
        {
            this.m_number = m_number;
        }

        public int getNumber()
        {
            return m_number;
        }

        public void setRefreshPartitionTime(String m_refreshPartitionTime)
        {
            this.m_refreshPartitionTime = m_refreshPartitionTime;
        }

        public String getRefreshPartitionTime()
        {
            return m_refreshPartitionTime;
        }

        public void setAgent(String m_agent)
        {
            this.m_agent = m_agent;
        }

        public String getAgent()
        {
            return m_agent;
        }

        public void setVersion(String m_Version)
        {
            this.m_version = m_Version;
        }
     
        public String getVersion()
        {
            return m_version;
        }

        /**
         * Returns the list itself, which is null before initializeData.
         */
        public List<JBossServerInfo> getServers()
        {
            return m_servers;
        }
        
        /**
         * Returns null when lastDiscovered is absent or the target could not be read.
         */
        public String getM_lastRefreshedTime()
        {
            return this.m_lastRefreshedTime;
        }
}
