/*
 * Bean backing a summary region that counts availability recommendations for a target. The
 * constructor loads a locale-specific message bundle and then calls initializeData. initializeData
 * runs one repository query through populateTotalRecs and stamps the time of the run. The query's
 * result feeds m_availRecommendations, which getAvailRecommendations shows either as a number or
 * as localized not-available text. The other fields are plain values filled through their setters.
 */
package oracle.sysman.db.haepa.model;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class EpahaSummaryRegionModel implements Serializable {
  
    private String m_targetName = "";
    private String m_targetType = "";
    private String m_lastRunDate = null;
    /**
     * The value -1 means no total has been loaded, and getAvailRecommendations then returns the
     * bundle's EPA_HA_NA text instead of a number.
     */
    private int    m_availRecommendations = -1;
    private int    m_crticalAvailIssues;
    private int    m_warningAvailIssues;
    private int    m_notBackedupCount = 0;
    /**
     * Transient, so it is null after deserialization until getAvailRecommendations reloads it.
     */
    private transient ResourceBundle m_bundle = null;
    
    private static Logger s_log = Logger.getLogger(
        EpahaSummaryRegionModel.class);
    public static final String DATE_FORMAT_NOW = "yyyy-MM-dd HH:mm:ss";
    protected static final String NOT_BACKED_UP         = "NOT BACKED UP";
    /**
     * Sums total_recs over oracle_database and rac_database targets associated with the target
     * matched by name (parameter 1) and type (parameter 2). For example, two matching databases
     * with 3 and 5 give 8, and SUM returns one NULL row when nothing matches.
     */
    public static final String getTotalRecsSQL =
        "select sum(maa.total_recs) " +
        "from db_ha_maa maa, mgmt_targets tgt " +
        " where maa.target_guid=tgt.target_guid and " +
        " (tgt.target_type='oracle_database' or tgt.target_type='rac_database') and " +
        " tgt.target_guid in (select assoc_target_guid from mgmt_flat_target_assoc " +
        " where source_target_guid=(select target_guid from mgmt_targets " +
        " where target_name=? and target_type=? ))";

    public EpahaSummaryRegionModel() {
        
        String rb = "oracle.sysman.db.haepa.ui.DbHaEpaUiMsg";
        Locale locale = NLSUtil.getClientLocale();
        
        m_bundle = ResourceBundle.getBundle(rb, locale);
                
        // The query binds whatever name and type are set at this point, which are the initial
        // empty strings when called from the constructor.
        initializeData();
    }

    public void setTargetName(String m_target) {
        m_targetName = m_target;
    }
 
    public String getTargetName() {
        return m_targetName;
    }
    
    public void setTargetType(String m_type) {
        m_targetType = m_type;
    }
    
    public String getTargetType() {
        return m_targetType;
    }
        
    public void setLastRunDate(String m_lastRunDate) {
        this.m_lastRunDate = m_lastRunDate;
    }

    public String getLastRunDate() {
        return m_lastRunDate;
    }
    
    public void setAvailRecommendations(int m_availRecommendations) {
        this.m_availRecommendations = m_availRecommendations;
    }

    public String getAvailRecommendations() {
        if (m_availRecommendations != -1) 
            return Integer.toString(m_availRecommendations);
        // Reloads the bundle with the same name and client locale as the constructor, because a
        // deserialized instance has no bundle.
        if (m_bundle == null)
            m_bundle = ResourceBundle.getBundle(
                "oracle.sysman.db.haepa.ui.DbHaEpaUiMsg", NLSUtil.getClientLocale());
        return m_bundle.getString("EPA_HA_NA");
    }

    public void setCrticalAvailIssues(int m_crticalAvailIssues) {
        this.m_crticalAvailIssues = m_crticalAvailIssues;
    }

    public int getCrticalAvailIssues() {
        return m_crticalAvailIssues;
    }

    public void setWarningAvailIssues(int m_warningAvailIssues) {
        this.m_warningAvailIssues = m_warningAvailIssues;
    }

    public int getWarningAvailIssues() {
        return m_warningAvailIssues;
    }
 
    public void setNotBackedupCount(int m_notBackedupCount) {
        this.m_notBackedupCount = m_notBackedupCount;
    }

    public int getNotBackedupCount() {
        return m_notBackedupCount;
    }

    /**
     * Each call runs the query again and overwrites the run timestamp.
     */
    @PostConstruct
    public void initializeData() {


        populateTotalRecs();
        
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);
        // The pattern gives a 24-hour local time in the default zone, and the English prefix does
        // not come from the bundle.
        m_lastRunDate = "Last Run on " + sdf.format(cal.getTime());
    }

    public void populateTotalRecs() {
        PreparedStatement prepStmt = null;
        ResultSet rs = null;
        int count = 0;
        try {
            EMConnection reposConn = (EMConnection)
                EMExecutionContext.getExecutionContext().getConnection();

            prepStmt = reposConn.prepareStatement(getTotalRecsSQL);
            prepStmt.setString(1, m_targetName);
            prepStmt.setString(2, m_targetType);

            rs = prepStmt.executeQuery();
            if ((rs != null) && rs.next()) {
                int val = rs.getInt(1);
                // For a NULL sum, getInt returns 0, so this check keeps -1 and the not-available
                // text instead of showing 0.
                if (!rs.wasNull()) {
                   m_availRecommendations = val;
                }
            }
        } catch (SQLException se) {
            // A failure is only logged, and m_availRecommendations keeps its previous value.
            s_log.severe("SQLEXCEPTION in EpahaSummaryRegionModel:getTotalRecs " +
                         se.toString());
        } finally {
              // Closes the statement and result set on both the success and the exception path.
              JDBCUtil.close(prepStmt, rs);
        }
    }
}
