/*
 * Backs a notifications view with agent counts, pending-update entries and the most recent image
 * change, all read from the repository. The constructor, reset and setImageName all run
 * initializeData, which calls the three fetch methods in turn; each opens its own connection from
 * EMExecutionContext and closes it in a finally block. The imageName field sets the scope: when it
 * is non-empty the per-series query variants run with it as the bind value, otherwise the queries
 * cover every series. Results are kept in fields that the getters return without querying again.
 */
package oracle.sysman.core.goldagentimage.uimodel.common;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class NotificationsModelBean implements RefreshListener
{
    private Logger m_logger = Logger.getLogger(NotificationsModelBean.class);

    /**
     * Subscribed agents without a GoldImageName property other than 'NA', plus
     * EM_GOLD_AGENT_IMAGE.GET_ROGUE_COUNT(NULL); assigned only when imageName is empty, so it
     * keeps its earlier value while an image is selected.
     */
    private long agentsNotManaged;

    /**
     * The same count limited to the series named by imageName; assigned only when imageName is
     * non-empty.
     */
    private long agentsNotManagedByThisImage;

    /**
     * One map per series with pending agents, holding the series under "name" and the localized
     * label with the count under "value".
     */
    private List<Map<String,String>> actionsRequired = new ArrayList<Map<String,String>>();

    /**
     * Series name of the entity whose activity has the latest end_time.
     */
    private String lastImangeChange;

    private Date lastImageChangeTime;
    
    private long unsubscrbdAgntsNum;
    /**
     * Name of the gold agent image.
     */
    private String imageName = "";
    
    private boolean renderActionsRequired = true;

    public void setRenderActionsRequired(boolean renderActionsRequired)
    {
        this.renderActionsRequired = renderActionsRequired;
    }

    /**
     * Derived from the list itself, so it is true exactly when at least one series has agents
     * pending update.
     */
    public boolean isRenderActionsRequired()
    {
        return actionsRequired.size() > 0;    
    }

    public static final String GIA_MODEL_PROPERTIES_FILE =  "oracle.sysman.core.goldagentimage.uimodel.CoreGoldagentimageUiModelMsg"; 
    /**
     * As an instance initializer this runs before the constructor body, so the bundle is ready
     * when initializeData builds the PENDING_UPDATE labels.
     */
    private ResourceBundle rb = ResourceBundle.getBundle(GIA_MODEL_PROPERTIES_FILE, NLSUtil.getClientLocale());

    
    /**
     * An agent whose GoldImageName property is 'NA', or that has no such property, is counted as
     * not managed.
     */
    private static final String GET_AGENTS_NOT_MANAGED = "select count(target_guid) + EM_GOLD_AGENT_IMAGE.GET_ROGUE_COUNT(NULL) from EM_GI_AGENT_SUBSCRIBE where  target_guid  not in " 
        + "(select target_guid from mgmt_target_properties where property_name='GoldImageName' and property_value!='NA')";
    
    /**
     * Two placeholders: the first goes to GET_ROGUE_COUNT and the second to gold_image_series, so
     * fetchAgentsNotManaged binds imageName to both.
     */
    private static final String GET_AGENTS_NOT_MANAGED_BY_IMAGE = "select count(target_guid) + EM_GOLD_AGENT_IMAGE.GET_ROGUE_COUNT(?) from EM_GI_AGENT_SUBSCRIBE where    gold_image_series = ? and  "  
        + " target_guid not in   " + "(select target_guid from mgmt_target_properties where property_name='GoldImageName' and property_value!='NA' )";
    
    /**
     * Per series, counts subscribed agents that are not on the image name whose maturity is
     * Current for that series.
     */
    private static final String GET_ACTIONS_REQUIRED = "select sub.gold_image_series, count(sub.target_guid) pending_deploy from EM_GI_AGENT_SUBSCRIBE sub where sub.target_guid not in\n"
        + "  (select target_guid from mgmt_target_properties where property_name='GoldImageName' and property_value =\n" 
        + "   (select image_name from EM_GAI_ENTITIES  WHERE maturity='Current' and series_name = sub.gold_image_series)) group by sub.gold_image_series";

    /**
     * The single-series form of the query above, so it returns at most one row.
     */
    private static final String GET_ACTIONS_REQUIRED_FOR_IMAGE = "select sub.gold_image_series, count(sub.target_guid) pending_deploy from EM_GI_AGENT_SUBSCRIBE sub where \n" +  "           sub.gold_image_series = ? and \n"
                                                            + "           sub.target_guid not in\n"
                                                            + "            (select target_guid from mgmt_target_properties where property_name='GoldImageName' and property_value = \n"
                                                            + "             (select image_name from EM_GAI_ENTITIES  WHERE maturity='Current' and series_name = sub.gold_image_series)) group by sub.gold_image_series";    
    
    /**
     * rownum=1 keeps one row when several activities share the latest end_time.
     */
    private static final String GET_LAST_IMAGE_CHANGED = "select series_name, end_time from  EM_GAI_ACTIVITIES act,  EM_GAI_ENTITIES ent where \n" +  "  end_time=(select max(end_time) from EM_GAI_ACTIVITIES) and \n"
                                                            + "  act.gai_id=ent.gai_id and rownum=1";    
private final static String GET_UNSUBSCRIBED_AGNTS_NUM =  " with l_unsub as \n" +  "( SELECT TARGET_NAME,TARGET_GUID,emd_url FROM MGMT_TARGETS T WHERE T.TARGET_TYPE='oracle_emd' AND NOT EXISTS \n" + "(SELECT 1 FROM EM_GI_AGENT_SUBSCRIBE SUBS WHERE T.TARGET_GUID = SUBS.TARGET_GUID)), \n"
+ " l_central as \n" + " (SELECT TARGET_NAME FROM MGMT_TARGETS T1 where T1.target_type='oracle_emd' and T1.emd_url in ( \n" + " select distinct emd_url from mgmt_targets where target_type in ('oracle_emrep', 'oracle_oms'))), \n" 
+ " l_nfs as \n"
+ " ( SELECT distinct mtp.TARGET_GUID  FROM \n"
+ "MGMT_TARGET_PROPERTIES mtp,  MGMT$OH_HOME_INFO oh, mgmt_targets agents, \n"
+ "MGMT_TARGETS oraclehome,\n"
+ "MGMT_TARGET_PROPERTIES oraclehomesp \n"
+ "WHERE agents.target_type='oracle_emd' and \n"
+ "agents.target_guid=mtp.target_guid AND \n"
+ "mtp.PROPERTY_NAME = 'OracleHome' AND \n"
+ "oraclehome.emd_url=agents.EMD_URL AND \n"
+ "oraclehome.target_type='oracle_home' AND \n"
+ "oraclehomesp.target_guid=oraclehome.target_guid AND \n"
+ "oraclehomesp.property_name='INSTALL_LOCATION' AND \n"
+ "oraclehomesp.property_type = 'INSTANCE' AND \n"
+ "oraclehomesp.PROPERTY_VALUE = mtp.PROPERTY_VALUE AND \n"
+ "oh.target_guid=oraclehome.target_guid AND \n"
+ "EXISTS (select OUI_HOME_GUID from MGMT$OH_HOME_INFO where OUI_HOME_GUID=oh.OUI_HOME_GUID  having count(OUI_HOME_GUID)>1 group by OUI_HOME_GUID) \n"
+ "), \n"
+ "l_sourceagt as \n"
+ "( select distinct agent_name  from EM_GAI_SOURCE where 1 in \n"
+ "    (select 1 from em_gi_master_info where property_name='includeSourceAgent' and property_value='false')) \n"
+ "    select count(distinct agents.target_guid) AS NUM_OF_UNSUBSCRBD  FROM l_unsub  agents where \n"
+ "    not exists ( select /*+ CARDINALITY(cnt,50) */ target_name from l_central cnt where cnt.target_name=agents.target_name) AND \n"
+ "    not exists ( select /*+ CARDINALITY(nfs,50) */ target_guid from l_nfs nfs where nfs.target_guid=agents.target_guid) AND \n"
+ "    not exists (select /*+ CARDINALITY(sagt,50) */ agent_name from l_sourceagt sagt where sagt.agent_name=agents.target_name) AND \n"
+ "    lower(agents.EMD_URL) LIKE '%https:%'";

    public NotificationsModelBean()
    {
        initializeData();
    }

    /**
     * Each fetch sets its own fields, and all of them read imageName, which must be set before
     * this runs.
     */
    private void initializeData()
    {
        fetchAgentsNotManaged();
        fetchActionsRequired();
        fetchLastImageChanged();    
    }
    
    /**
     * Queries again with the current imageName, refreshing every field.
     */
    public void reset()
    {
        initializeData();    
    }

    private void fetchAgentsNotManaged()
    {
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        Connection conn = null;

        try
        {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            // The scope test: for imageName "S1" the per-series query runs with "S1" in both
            // placeholders; for null or "" the all-series query runs with no binds.
            if (imageName != null && !imageName.isEmpty())
            {
                pStmt = conn.prepareStatement(GET_AGENTS_NOT_MANAGED_BY_IMAGE);
                pStmt.setString(1, imageName);
                pStmt.setString(2, imageName);
            } else {
                pStmt = conn.prepareStatement(GET_AGENTS_NOT_MANAGED);                
            }
            rs = pStmt.executeQuery();
            if (rs != null)
            {
                while (rs.next())
                {
                    // The same test picks which field gets the count, so the field for the other
                    // scope is left untouched.
                    if (imageName != null && !imageName.isEmpty())
                    {
                        agentsNotManagedByThisImage = rs.getLong(1);
                    } else {
                        agentsNotManaged = rs.getLong(1);
                    }
                }
            }
        } catch (SQLException e)
        {
            m_logger.severe("Not able to fetch non manageable agents.", e);
        } finally
        {
            JDBCUtil.close(pStmt, rs);
            JDBCUtil.close(conn);
        }
    }
    
    private void fetchActionsRequired()
    {
        // A fresh list is made first, so stale entries are gone even if the query then fails.
        actionsRequired = new ArrayList<Map<String,String>>();
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        Connection conn = null;

        try
        {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            if (imageName != null && !imageName.isEmpty())
            {
                pStmt = conn.prepareStatement(GET_ACTIONS_REQUIRED_FOR_IMAGE);
                pStmt.setString(1, imageName);
            } else {
                pStmt = conn.prepareStatement(GET_ACTIONS_REQUIRED);                
            }
            rs = pStmt.executeQuery();
            if (rs != null)
            {
                while (rs.next())
                {
                    long pendingUpdate = rs.getLong(2);
                    // Only positive counts become entries; for rows (A,3) and (B,0) the list holds
                    // one entry, name A with value "<PENDING_UPDATE text> 3".
                    if (pendingUpdate > 0)
                    {
                        Map<String, String> entry = new HashMap<String, String>();
                        entry.put("name", rs.getString(1));
                        entry.put("value", rb.getString("PENDING_UPDATE") + " " +pendingUpdate);
                        actionsRequired.add(entry);
                    } else {
                        renderActionsRequired = false;
                    }
                } 
            }
        } catch (SQLException e)
        {
            m_logger.severe("Not able to fetch actions required.", e);
        } finally
        {
            JDBCUtil.close(pStmt, rs);
            JDBCUtil.close(conn);    
        }

    }
    
    /**
     * If the query returns no row or fails, both fields keep their previous values, which start as
     * null.
     */
    private void fetchLastImageChanged()
    {
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        Connection conn = null;
        
        try
        {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            pStmt = conn.prepareStatement(GET_LAST_IMAGE_CHANGED);
            rs = pStmt.executeQuery();
            if (rs != null )
            {
                while (rs.next())
                {
                    lastImangeChange = rs.getString(1); 
                    java.sql.Timestamp endTime = rs.getTimestamp(2);
                    // The timestamp's milliseconds are carried into the java.sql.Date, and a null
                    // end_time gives a null date.
                    lastImageChangeTime = (endTime == null) ? null : new Date(endTime.getTime());
                }
            }
        } catch (SQLException e)
        {
            m_logger.severe("Not able to fetch image details, last changed.", e);
        } finally
        {
            JDBCUtil.close(pStmt, rs);
            JDBCUtil.close(conn);
        }
    }

    public long getAgentsNotManaged()
    {
        return agentsNotManaged;
    }

    public long getAgentsNotManagedByThisImage()
    {
        return agentsNotManagedByThisImage;
    }

    /**
     * Returns the field itself, which each refresh replaces with a new list.
     */
    public List<Map<String,String>> getActionsRequired()
    {
        return actionsRequired;
    }

    public String getLastImangeChange()
    {
        return lastImangeChange;
    }

    public Date getLastImageChangeTime()
    {
        return lastImageChangeTime;
    }

    /**
     * Every call re-runs all three queries; passing null or "" switches the bean back to the
     * all-series counts.
     */
    public void setImageName(String imageName)
    {
        this.imageName = imageName;
        initializeData();
    }

    public String getImageName()
    {
        return imageName;    
    }
}
