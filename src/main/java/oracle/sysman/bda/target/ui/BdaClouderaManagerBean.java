/*
 * Supplies display details for one target named by m_targetName and m_targetType: URL, up/down
 * label, since-time, availability percentage, version and containing composite. Each getter
 * queries the repository only while its field is unset, then stores the result so later calls
 * return it without a query. A value passed to a setter therefore prevents that query. getUpSince
 * and getAvailability share m_targetGuid, so whichever runs first resolves the guid for both. The
 * name and type setters must be called before any getter.
 */
package oracle.sysman.bda.target.ui;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Bean to collect information of Cloudera Manager target
 */
public class BdaClouderaManagerBean {
    
    private String m_targetName;
    
    private String m_targetType;
           
    private String m_sinceLabel;
    
    private String m_upSince;
    
    private String m_availability;
    
    private String m_version;
    
    private String m_url;
    
    /**
     * Has no setter; it is filled by the guid lookup in getUpSince or getAvailability and then
     * reused by the other.
     */
    private String m_targetGuid;
    
    private String m_cluster;
    
    /**
     * Loaded in the constructor for the execution context locale; getSinceLabel takes its UP_SINCE
     * and DOWN_SINCE texts from it.
     */
    ResourceBundle msgBundle;

    public static final String UI_MSG_BUNDLE =
        "oracle.sysman.bda.target.ui.BdaTargetUiMsg";
    
    /**
   * Constructor initializes the message bundle.
   */
    public BdaClouderaManagerBean() {
        // Needs an active EMExecutionContext, the same one that supplies connections, locale and
        // display time zone to the getters.
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        msgBundle =
                ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
    }
    
    /**
     * Checks only for null, so an empty URL is kept; when no cmUrl property row exists, m_url
     * stays null and the query runs again on the next call.
     */
    public String getUrl() {
        
        if(m_url == null) {
            PreparedStatement stmt = null;
            ResultSet rs = null;
            Connection conn = null;
            try {
                conn = EMExecutionContext.getExecutionContext().getConnection();
                String query = "select property_value from mgmt$target_properties where target_name=? and target_type=? and property_name = 'cmUrl'";
                stmt = conn.prepareStatement(query);
                stmt.setString(1, m_targetName);
                stmt.setString(2, m_targetType);
                rs =
                        stmt.executeQuery();
                // If several property rows match, the last one read is kept.
                while (rs.next()) {
                    m_url = rs.getString(1);
                }
              } catch (Exception e) {
                           // The stack trace goes to standard error before the exception is
                           // wrapped, with its message used as both summary and detail.
                           e.printStackTrace();
                           throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()),
                                                            new LocalizedMessage(e.getMessage()), e);
              } finally {
                  JDBCUtil.close(stmt,rs);
                }
        }
            return m_url;
    }
    
    public void setUrl(String m_url) {
        this.m_url = m_url;
    }
    
    public void setTargetName(String m_targetName) {
        this.m_targetName = m_targetName;
    }

    public String getTargetName() {
        return m_targetName;
    }
    
    public void setTargetType(String m_targetType) {
        this.m_targetType = m_targetType;
    }

    public String getTargetType() {
        return m_targetType;
    }
    
    public void setSinceLabel(String m_sinceLabel) {
        this.m_sinceLabel = m_sinceLabel;
    }

    /**
     * Derives the label from current availability: status 1 gives UP_SINCE and any other status
     * gives DOWN_SINCE. With no matching row, status stays 0, so the label is DOWN_SINCE.
     */
    public String getSinceLabel() {         
        if(m_sinceLabel == null || m_sinceLabel.isEmpty()) {
            Connection conn = null;
            ResultSet rs = null;
            PreparedStatement stmt = null;
            int status = 0;
            try {              
                  conn = EMExecutionContext.getExecutionContext().getConnection();
                  String query = "select avail.current_status as status\n" +
                  "from mgmt_targets src, mgmt_current_availability avail\n" +
                  "where src.target_name=?\n" +
                  "and avail.target_guid=src.target_guid\n" +
                  "and src.target_type=?";
                  stmt = conn.prepareStatement(query);
                  stmt.setString(1, m_targetName);
                  stmt.setString(2, m_targetType);
                  rs =
                          stmt.executeQuery();
                  // The last matching row decides the status.
                  while (rs.next()) {
                      status = rs.getInt(1);
                      
                  }
                  if (status == 1) {
                      m_sinceLabel = msgBundle.getString("UP_SINCE");
                  } else {
                      m_sinceLabel = msgBundle.getString("DOWN_SINCE");
                  }
            }  catch (Exception e) {
                e.printStackTrace();
                throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()),
                                                 new LocalizedMessage(e.getMessage()), e);
            }
            finally {
                JDBCUtil.close(stmt,rs);
            }
        }
        return m_sinceLabel;
    }
    
    public void setUpSince(String m_upSince) {
        this.m_upSince = m_upSince;
    }

    /**
     * Formats the start of the current availability period in the context locale and display time
     * zone, resolving the target guid first when it is not yet known.
     */
    public String getUpSince() {
        if(m_upSince == null || m_upSince.isEmpty()) {
            Connection conn = null;           
            PreparedStatement stmt = null;
            PreparedStatement stmt1 = null;
            ResultSet rs = null;
            ResultSet rs1 = null;
            Date start_date = null;
            try {              
                  conn = EMExecutionContext.getExecutionContext().getConnection();
                
                // Skipped when getAvailability has already resolved the guid; if no target
                // matches, the guid stays null and the next query finds nothing.
                if(m_targetGuid == null || m_targetGuid.isEmpty()) {  
                    String query = "select target_guid from mgmt_targets where target_name=? and target_type=?";
                    stmt = conn.prepareStatement(query);
                    stmt.setString(1, m_targetName);
                    stmt.setString(2, m_targetType);
                    rs =
                            stmt.executeQuery();
                    while (rs.next()) {
                        m_targetGuid = rs.getString(1);
                    }
            }
            // The guid is bound as a hex string, and hextoraw converts it so it can be compared
            // with the raw guid column.
            String query = "select start_collection_timestamp from mgmt_current_availability where target_guid=hextoraw(?)";
            stmt1 = conn.prepareStatement(query);
            stmt1.setString(1, m_targetGuid);
            rs1 =
                    stmt1.executeQuery();
            while (rs1.next()) {
                Timestamp start_ts = rs1.getTimestamp(1);
                // A null timestamp or no row at all leaves start_date null, and that null is still
                // passed to the formatter.
                start_date = (start_ts == null) ? null : new Date(start_ts.getTime());
            }
            m_upSince = NLSUtil.getFormattedDateWithTZ(EMExecutionContext.getExecutionContext().getLocale(),
            start_date,EMExecutionContext.getExecutionContext().getDisplayTZ().getID());
            } catch (Exception e) {
                e.printStackTrace();
                throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()),
                                                 new LocalizedMessage(e.getMessage()), e);
            } finally {
            JDBCUtil.close(stmt,rs);
            JDBCUtil.close(stmt1,rs1);
        }
        }
        return m_upSince;
    }
    
    public void setAvailability(String m_availability) {
        this.m_availability = m_availability;
    }

    /**
     * Resolves the guid if needed and then calls the repository's availability-percentage function
     * with the guid and the constant 1, storing the result as text.
     */
    public String getAvailability() {
                
        if(m_availability == null || m_availability.isEmpty()) {
            PreparedStatement stmt = null;
            ResultSet rs = null;
            Connection conn = null;
            CallableStatement cstmt = null;
            try {
                conn = EMExecutionContext.getExecutionContext().getConnection();
                
                if(m_targetGuid == null || m_targetGuid.isEmpty()) {  
                    String query = "select target_guid from mgmt_targets where target_name=? and target_type=?";
                    stmt = conn.prepareStatement(query);
                    stmt.setString(1, m_targetName);
                    stmt.setString(2, m_targetType);
                    rs =
                            stmt.executeQuery();
                    // Takes only the first matching row, whereas getUpSince keeps the last.
                    if(rs.next()) {
                        m_targetGuid = rs.getString(1);
                    }
            }
            String query = "{? = call MGMT_TARGET.GET_AVAIL_PCT_VALUE(?,?)}";
            cstmt = conn.prepareCall(query);
            cstmt.registerOutParameter(1, Types.NUMERIC);
            cstmt.setString(2, m_targetGuid);
            cstmt.setInt(3, 1);
            cstmt.execute();
            // Uses two decimals in the default locale; for example, a return of 99.5 becomes
            // "99.50", and a SQL NULL becomes "0.00" because getFloat returns 0 for it.
            m_availability = String.format("%.2f", cstmt.getFloat(1));
            } catch (Exception e) {
                e.printStackTrace();
                throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()),
                                                 new LocalizedMessage(e.getMessage()), e);
            }
            finally {
                JDBCUtil.close(stmt, rs);
                JDBCUtil.close(cstmt);
            }
        }
        return m_availability;
    }
    
    public void setVersion(String m_version) {
        this.m_version = m_version;
    }

    /**
     * Reads type_version from the target view; with no matching row, m_version stays unset and the
     * query runs again on the next call.
     */
    public String getVersion() {
        if(m_version == null || m_version.isEmpty()) {
            PreparedStatement stmt = null;
            ResultSet rs = null;
            Connection conn = null;
            try {
                conn = EMExecutionContext.getExecutionContext().getConnection();
                
                String query = "select type_version from mgmt$target where target_name=? and target_type=?";
                stmt = conn.prepareStatement(query);
                stmt.setString(1, m_targetName);
                stmt.setString(2, m_targetType);
                rs =
                        stmt.executeQuery();
                while (rs.next()) {
                    m_version = rs.getString(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()),
                                                 new LocalizedMessage(e.getMessage()), e);
            }
            finally {
                JDBCUtil.close(stmt,rs);
            }
        }
        return m_version;
    }

    public void setCluster(String m_cluster) {
        this.m_cluster = m_cluster;
    }

    /**
     * Looks up the association in reverse: this target is the destination of
     * app_composite_contains, and the name returned is the containing source target. Only the
     * first row is used.
     */
    public String getCluster() {
        
        if(m_cluster == null || m_cluster.isEmpty()) {
            PreparedStatement stmt = null;
            ResultSet rs = null;
            Connection conn = null;
            try {
                conn = EMExecutionContext.getExecutionContext().getConnection();
                
                String query = "select dest.target_name\n" +
                "from mgmt_targets src,  mgmt_targets dest, gc_assoc_instances i\n" +
                "where i.dest_me_guid=src.target_guid\n" +
                "and assoc_type='app_composite_contains'\n" +
                "and dest.target_guid=i.source_me_guid\n" +
                "and src.target_name=?\n" +
                "and src.target_type=?";
                stmt = conn.prepareStatement(query);
                stmt.setString(1, m_targetName);
                stmt.setString(2, m_targetType);
                rs =
                        stmt.executeQuery();
                if(rs.next()) {
                    m_cluster = rs.getString(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()),
                                                 new LocalizedMessage(e.getMessage()), e);
            }
            finally {
                JDBCUtil.close(stmt,rs);
            }
        }
        return m_cluster;
    }
}
