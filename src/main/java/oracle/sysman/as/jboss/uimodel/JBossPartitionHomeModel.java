/*
 * Gathers the data shown on a home page for a JBoss partition target. initializeData runs four
 * steps in a fixed order: it reads the partition's target properties, then its availability
 * percentage and up-since time, then the member servers with their status and properties from the
 * repository tables, and finally it counts member statuses into pie chart data. The order matters
 * because setStatusCount walks m_servers, and populatePartitionTables assigns that list. Getters
 * expose every result to the view, and the pie lists are rebuilt on each initialization.
 */
package oracle.sysman.as.jboss.uimodel;

import java.awt.Color;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class JBossPartitionHomeModel extends EMObject
{
    public final static String BEAN_NAME = "viewScope.as_jboss_uimodel_JBossPartitionHomeModel";
    private final static String JBOSS_PARTITION_TYPE = "jboss_partition";
    private final static String JBOSS_SERVER_TYPE = "jboss_j2eeserver";

    private static Logger s_log = Logger.getLogger(JBossPartitionHomeModel.class);
    private int                 m_number;
    private String              m_refreshPartitionTime;
    private String              m_agent;
    private String              m_version;

    private String              upSinceText;
    private String              upSinceLabel;

    private String              availabilityPercentage;
    private String              availabilityPercentageLabel;
    String query= "select current_status from mgmt_current_availability where target_guid = (select target_guid from mgmt_targets where target_name = ? and target_type = 'jboss_j2eeserver')";


    private List<JBossServerInfo> m_servers;
    
    private List<Object[]> m_serverStatusPieData;
    private List<Color>    m_serverStatusPieColors;

    
    public void initializeData()
    {
        super.initializeData();
        // Clearing the pie lists means getShowServerStatus reports false until setStatusCount
        // assigns new lists at the end of this sequence.
        m_serverStatusPieData = null;
        m_serverStatusPieColors = null;
        
        // populatePartitionTables must run before setStatusCount, because the count walks the
        // server list that it assigns.
        setPartitionProperties();
        setPartitionAvailability();
        populatePartitionTables();
        setStatusCount();
        
    }
    
    /**
     * GeneralRegionBean fills the two maps passed in as output parameters. In the since-time map,
     * LABEL_KEY holds a resource key and VALUE_KEY holds ready text. The percentage map supplies
     * only its value; the percentage label comes from the bean itself.
     */
    private void setPartitionAvailability() 
    {
        TargetInstance inst = new TargetInstance(JBOSS_PARTITION_TYPE, this.getTargetName());
        
        GeneralRegionBean grBean = new GeneralRegionBean();
        
        Map<String, String> currentAvailabilitySince = new HashMap<String, String>();
        Map<String, String> availabilityPercentage = new HashMap<String, String>();

        grBean.getAvailabilityPercentageAndSinceTime(inst, availabilityPercentage, currentAvailabilitySince);

        String upSinceLabel = currentAvailabilitySince.get(GeneralRegionBean.LABEL_KEY);
        
        // The since-time label is a key into the SDKUIMsg bundle, so it is resolved in the
        // client's locale before it is stored. ResourceBundle.getString throws if the key is
        // absent.
        ResourceBundle mntrBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), NLSUtil.getClientLocale());

        this.setUpSinceLabel(mntrBundle.getString(upSinceLabel));
        this.setUpSinceText(currentAvailabilitySince.get(GeneralRegionBean.VALUE_KEY));

        this.setAvailabilityPercentage(availabilityPercentage.get(GeneralRegionBean.VALUE_KEY));
        this.setAvailabilityPercentageLabel(grBean.getAvailabilityPercentageMsg());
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
    
    public List<Color> getServerStatusPieColors()
    {
        return m_serverStatusPieColors;
    }

    public List<Object[]> getServerStatusPieData()
    {
        return m_serverStatusPieData;
    }

    /**
     * Copies the version and refresh time from the partition's TargetInstance and builds the agent
     * text as host:port. When agentHost already contains a colon, it is used as it is. Otherwise
     * the port is taken from the emd_url of a jboss_j2eeserver target on that host.
     */
    private void setPartitionProperties()
    {
        TargetInstance serverInstance = null;

        try
        {
            serverInstance = TargetManager.getInstance().getTargetInstance(getTargetName(), JBOSS_PARTITION_TYPE);

            if (serverInstance != null)
            {
                setVersion(serverInstance.getProperty("version"));
                
                setRefreshPartitionTime(serverInstance.getProperty("refreshTime"));
                
                String agentProp = serverInstance.getProperty("agentHost");
                
                // Splitting on ':' decides whether a port is present: "hostA:3872" gives two parts
                // and is used directly, while "hostA" gives one part and starts the repository
                // lookup.
                String[] values = agentProp.split(":");
                if(values.length != 1)
                {
                  setAgent(agentProp);
                }
                else
                {
                  OracleConnection conn = null;  
        	      conn = (OracleConnection) getConnection();
                  OracleResultSet rsEmd = null;
                  OraclePreparedStatement emdStmt = null;
                                    
                  String emdQuery =  "select emd_url from mgmt_targets where host_name=? and target_type=? ";
                  try
                  {
                    emdStmt = (OraclePreparedStatement) conn.prepareStatement(emdQuery);
                    emdStmt.setString(1, agentProp);
                    emdStmt.setString(2, JBOSS_SERVER_TYPE);
                   
                    rsEmd = (OracleResultSet) emdStmt.executeQuery();
                
                    // Only the first matching row is used; when no row matches, the agent stays
                    // unset.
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
                    s_log.finer("SQL Exception during emd property retrieval", se);
                  }
                  finally
                  {
                    // This closes the connection obtained in the else branch together with its
                    // statement and result set.
                    JDBCUtil.close(conn, emdStmt, rsEmd);
                  }

                }
                
            }
        }
        catch (TargetException e)
        {
          // A failed target lookup is only logged at finer level, and version, refresh time and
          // agent keep their earlier values.
          if (s_log.isFinerEnabled())
          {
            s_log.finer("Error getting TargetInstance for JBoss Partition target: " + getTargetName(), e);
          }
        }

    }

    public void setUpSinceText(String upSinceText)
    {
        this.upSinceText = upSinceText;
    }

    public String getUpSinceText()
    {
        return upSinceText;
    }

    public void setUpSinceLabel(String upSinceLabel)
    {
        this.upSinceLabel = upSinceLabel;
    }

    public String getUpSinceLabel()
    {
        return upSinceLabel;
    }

    public void setAvailabilityPercentage(String availabilityPercentage)
    {
        this.availabilityPercentage = availabilityPercentage;
    }

    public String getAvailabilityPercentage()
    {
        return availabilityPercentage;
    }

    public void setAvailabilityPercentageLabel(String availabilityPercentageLabel)
    {
        this.availabilityPercentageLabel = availabilityPercentageLabel;
    }

    public String getAvailabilityPercentageLabel()
    {
        return availabilityPercentageLabel;
    }

    public List<JBossServerInfo> getServers()
    {
        return m_servers;
    }
    
    /**
     * Rebuilds m_servers from a fresh list on each call. One query joins the partition's
     * memberships with their current availability, and each member row becomes a JBossServerInfo.
     * A second query then reads that member's properties by GUID.
     */
    private void populatePartitionTables()
    {
      m_servers = new ArrayList<JBossServerInfo>();
       
        OracleConnection conn = null;  
      
      conn = (OracleConnection) getConnection();
      
      String propQuery =  "select property_name, property_value  from mgmt_target_properties where target_guid = hextoraw(?)";
      String partMemQuery = "select  mtm.member_target_guid, mtm.member_target_name, mtm.member_target_type,mca.current_status,mca.current_sub_status,mca.brownout_status from mgmt_target_memberships mtm,mgmt_targets mt,mgmt_current_availability mca where mtm.composite_target_guid = (select target_guid from mgmt_targets where target_name = ? and target_type = 'jboss_partition') and mt.target_guid = mtm.member_target_guid and mca.target_guid = mtm.member_target_guid ";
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
          
          // JDBC getInt returns 0 for SQL NULL, so missing availability columns reach AvailState
          // as zeros.
          int status = rsMem.getInt(4);
          int subStatus = rsMem.getInt(5);
          int brownoutStatus = rsMem.getInt(6);
          // The status, sub-status and brownout values are combined into one AvailState, which
          // later drives the pie bucket for this server.
          AvailState avail_status = AvailState.getAvailState(status,subStatus,brownoutStatus);
          JBossServerInfo s = new JBossServerInfo();

          s.setName(memberName);
          s.setType(rsMem.getString(3));
          s.setStatus(avail_status);

          try
          {
              // The property statement is prepared again for each member and closed in the inner
              // finally block, so only one is open at a time.
              memInfoStmt = (OraclePreparedStatement)conn.prepareStatement(propQuery);
              memInfoStmt.setString(1,memberGuid);
              rsMemInfo = (OracleResultSet)memInfoStmt.executeQuery();
              
              while(rsMemInfo.next())
              {
                // Property names are matched without regard to case. Only version, useJMX, Port
                // and Hostname are kept; other properties are ignored.
                if("version".equalsIgnoreCase(rsMemInfo.getString(1)))
                {
                  s.setVersion(rsMemInfo.getString(2));
                }
                else if("useJMX".equalsIgnoreCase(rsMemInfo.getString(1)))
                {
                  s.setUseJMX(rsMemInfo.getString(2));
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
              // A member is added only after its property query succeeds. An SQLException there
              // drops that one member, logs it, and lets the loop go on to the next row.
              m_servers.add(s);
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
        // The connection and member cursor are closed here, after every per-member statement has
        // been closed in the inner finally.
        JDBCUtil.close(conn, partMemStmt, rsMem);
      }
    }
    
    /**
     * Counts servers per status into five buckets, then lets WLSUtils turn the counts into pie
     * slices and colors. An empty server list passes all zeros.
     */
    private void setStatusCount()
    {
        
        int[] serverStatusCount = new int[5];

        for (JBossServerInfo serverInfo : m_servers)
        {
            // A negative index means the status has no pie bucket, so that server is left out of
            // the counts.
            int stat = WLSUtils.getStatusPieIndex(serverInfo.getStatus());
            if (stat >= 0)
            {
                // The pie index is mapped through s_statusIndexArray to pick the bucket position
                // inside serverStatusCount.
                serverStatusCount[WLSUtils.s_statusIndexArray[stat]]++;
            }
            
        }

        m_serverStatusPieData = new ArrayList<Object[]>();
        m_serverStatusPieColors = new ArrayList<Color>();

        // populateStatusPieData fills both new lists as output parameters and returns the label
        // position the chart uses.
        m_serverStatusPieLabelPosition = WLSUtils.populateStatusPieData(serverStatusCount, m_serverStatusPieData,m_serverStatusPieColors);
        
    }
    
        /**
         * The value 3 is used only until setStatusCount replaces it with the position returned by
         * WLSUtils.
         */
        private int m_serverStatusPieLabelPosition = 3;

        public int getServerStatusPieLabelPosition()
        {
            return m_serverStatusPieLabelPosition;
        }
        
        /**
         * This is true only once setStatusCount has produced at least one pie entry; before that
         * the list is null or empty.
         */
        public boolean getShowServerStatus()
        {
            return (m_serverStatusPieData != null && m_serverStatusPieData.size() > 0);
        }
    
}
