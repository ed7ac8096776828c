/*
 * Loads audit settings, the list of active auditable operations and the last week's busiest
 * operations and users from the repository once, in the constructor, and serves them to the
 * overview page through getters. The constructor opens one connection and fills the operations
 * list first, because the top-operations step looks up display names in it. It closes the
 * connection whatever happens. The table the page shows is a separate list derived from the full
 * one: the search action rebuilds it by filtering and the sort listener reorders it, while the
 * full list stays as loaded. Status texts are localized, except the externalization flag, which is
 * a fixed literal.
 */
package oracle.sysman.core.security.ui.overview;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.core.security.ui.audit.AuditUiUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.audit.AuditService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emdrep.audit.AuditCacheManager;
import oracle.sysman.emdrep.audit.AuditConfigData;
import oracle.sysman.emdrep.audit.AuditConfigManager;
import oracle.sysman.eml.sec.audit.CustomAuditAttrResourceBundle;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.event.SortEvent;
import org.apache.myfaces.trinidad.model.SortCriterion;

/**
 * ui backing bean for all security audit overview UI.
  */
public class AuditOverviewModelBean  {
    private static final Category log = Category.getInstance(AuditOverviewModelBean.class);
    int m_countAllOperations;
    int m_countEnabledOperations;
    /**
     * Holds the literal "Enabled" or "Disabled", not localized text, because getBackupImage and
     * isExternOff compare against those exact strings.
     */
    String m_extSwitch;
    String m_extdir;
    String m_filePrefix;
    int m_fileSize;
    int m_retention;
    boolean m_loginEnabled = false;
    boolean m_logoutEnabled = false;
    /**
     * Full list of active operations, one map per row with keys name, displayname, status and
     * systemOp; set once by prepareAuditOperationsTable and never filtered afterwards.
     */
    ArrayList<HashMap>     m_operations = null;
    /**
     * What the operations table shows: a sorted copy or filtered subset of m_operations, replaced
     * by searchOperation and sortListener.
     */
    ArrayList<HashMap>     m_operationsFiltered = null;
    ArrayList<TopOperation>    m_topOperations = null;
    ArrayList<HashMap>     m_topUsers = null;
    /**
     * Starts empty so that searchOperation shows every operation until text is entered.
     */
    String m_searchString = "";
    Locale m_locale;
    String m_userAuditStatus;
    String m_systemAuditStatus;
    private static final String CHECKMARKED_IMAGE = "/images/checkmark.png";
    private static final String STOP_IMAGE = "/images/error.png";

    /**
     * Any exception from the lookups is logged and swallowed, so fields set after the failing step
     * keep their defaults (null strings, zero counts, false flags) and the getters return those.
     */
    public AuditOverviewModelBean() {
        EMExecutionContext context = EMExecutionContext.getExecutionContext();
        m_locale = context.getLocale();
        Connection conn = null;
        try {
            EMSecurityContext sc = EMSecurityContext.getSecurityContext();
            conn = EMSecurityContext.getConnection();
            AuditConfigData m_configData = AuditConfigManager.getAuditConfig(conn);

            // populate login/logout audit settings
            AuditService as = null;
            as = sc.getAuditService();
            m_loginEnabled = as.isAuditOn("LOGIN");
            m_logoutEnabled = as.isAuditOn("LOGOUT");

            m_countAllOperations = m_configData.getCountAllOperations();
            m_countEnabledOperations = m_configData.getCountEnabledOperations();
            int exSwitch = m_configData.getExternalizationSwitch();
            // Only the value 1 counts as enabled; any other value reads as disabled.
            if (exSwitch == 1) {
                m_extSwitch = "Enabled";
            } else {
                m_extSwitch = "Disabled";
            }
            m_extdir = m_configData.getDirectoryName();
            // A null or empty directory is shown as a placeholder text instead of a blank.
            if ((m_extdir == null) || (m_extdir.length() == 0)) {
                m_extdir = "<Not Set>";
            }

            m_filePrefix = m_configData.getFilePrefix();
            m_fileSize = m_configData.getFileSize();
            m_retention = m_configData.getRetentionDays();
            
            prepareAuditOperationsTable(conn, m_configData.getSystemAuditSwitch());           
            prepareTopOperationsTable(conn);
            prepareTopUsersTable(conn);   
            // The first view is the full list sorted ascending by localized display name.
            m_operationsFiltered = sortMap(m_operations, new MyComparator("displayname", true));

            int localSwitch =  m_configData.getAuditSwitch();
            // Switch values 0 and 1 both report user auditing as enabled; any other value reports
            // it disabled.
            if ((localSwitch == 0) || (localSwitch == 1)){
                String countAuditOperations = null;
              // Example: with 12 of 40 operations enabled, the partial message gets the arguments
              // 12 and 40; if all 40 are enabled, the fixed all-enabled text is used instead.
              if (m_countAllOperations == m_countEnabledOperations) {
                countAuditOperations = AuditUiUtil.getNlsString("ENABLE_DETAILS_ALL", 
                    CustomAuditAttrResourceBundle.class.getName(), "");                                  
              }
              else {
                Integer[] args = { new Integer(m_countEnabledOperations), new Integer(m_countAllOperations) };
                countAuditOperations = EMCredentialUtil.getLocalizedString(CustomAuditAttrResourceBundle.class.getName(), "ENABLE_DETAILS_PARTIAL", args,  "");                 
              }
                // The status reads as the localized enable word, two spaces, then the count
                // message.
                m_userAuditStatus = AuditUiUtil.getNlsString("ENABLE", 
                                                         CustomAuditAttrResourceBundle.class.getName(), "") + "  " +countAuditOperations;             
            }
            else { //disabled
               m_userAuditStatus = AuditUiUtil.getNlsString("DISABLE", 
                                                           CustomAuditAttrResourceBundle.class.getName(), "");  
            }
                                                                           
            //system status switch
             if(m_configData.getSystemAuditSwitch() == 0) {
                 // A system switch of 0 gives the enabled text and any other value gives the
                 // disabled text, the same reading as in prepareAuditOperationsTable, where 0
                 // means system auditing is on.
                 m_systemAuditStatus = AuditUiUtil.getNlsString("ENABLE", CustomAuditAttrResourceBundle.class.getName(), "");
             }
             else {
                 m_systemAuditStatus = AuditUiUtil.getNlsString("DISABLE", CustomAuditAttrResourceBundle.class.getName(), "");
             }                                       
        } catch (Exception e) {
            log.error("Could not get Audit current configuration from the repository: " + e.getMessage(), e);
        } finally {
            // Closed in finally so the connection is released even when a lookup throws; the
            // helper methods close only their own statements and result sets.
            JDBCUtil.close(conn);
        }
    }
    /**
     * Creates m_operations before querying, so a failed query leaves an empty list rather than
     * null and getOperationDetails and the search still work. Each row's shown name comes from
     * getLocalizedString using that row's bundle and message id along with its stored display
     * name.
     */
    private void prepareAuditOperationsTable(Connection conn, int systemAuditSwitch) {
        m_operations = new ArrayList<HashMap>();
        String sql = "select operation_name, operation_display_name, operation_audit, operation_rsc_bundle, OPERATION_NLS_ID, system_event from mgmt_operations_master where is_active=1 order by operation_audit,operation_name desc";
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            while (rs.next()) {
                String name = rs.getString(1);
                String displayName = rs.getString(2);
                int enabled = rs.getInt(3);
                String bundle = rs.getString(4);
                String id = rs.getString(5);
                int systemOp = rs.getInt(6);
                String localizedName = EMCredentialUtil.getLocalizedString(bundle, id, displayName);
                HashMap map = new HashMap();
                map.put("name", name);
                map.put("displayname", localizedName);
                if ( enabled == 1) {
                    if (systemOp == 1 && systemAuditSwitch == 0 ) {// if system operation and system auditing is ON                       
                        map.put("status", "Enabled");
                   }
                    else {
                        map.put("status", "Disabled");
                    }
                } else {
                    map.put("status", "Enabled");
                }
                // Stored as Yes or No text for display rather than as the raw flag.
                if (systemOp == 1) { //system 
                  map.put("systemOp", "Yes");                   
                }
                else {
                    map.put("systemOp", "No");
                }
                m_operations.add(map);
            }
        } catch (SQLException e) {
            log.error("Could not get Audit operations details from the repository: " + e.getMessage(), e);
        } finally {
            JDBCUtil.close(ps, rs);
        }
    }
    public String getUserAuditStatus() {
        return m_userAuditStatus;
    }
    public String getSystemAuditStatus() {
        return m_systemAuditStatus;
    }

    /**
     * Counts the auditable operations held by the audit cache on every call, independent of
     * m_operations and of the table's size.
     */
    public int getOperationsCount() {
        AuditCacheManager acm = AuditCacheManager.getInstance();
        ArrayList list = acm.getAuditableOps();
        return list.size();
    }

    public ArrayList getOperations() {
        return m_operationsFiltered;
    }

    public String getExtSwitch() {
        return m_extSwitch;
    }

    public String getExtdir() {
        return m_extdir;
    }

    public String getFilePrefix() {
        return m_filePrefix;
    }

    public int getFileSize() {
        return m_fileSize;
    }

    public int getRetention() {
        return m_retention;
    }

    public int getCountAllOperations() {
        return m_countAllOperations;
    }
    /**
     * Keeps at most five rows: the query orders operations by their count over the last seven
     * days, highest first, and i passes the test for 0 through 4 and fails at 5.
     */
    private void prepareTopOperationsTable(Connection conn) {
        String sql =
            "select operation_name, count(*) from mgmt_audit_logs where operation_timestamp > (systimestamp -7) group by operation_name order by 2 desc";
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            int i = 0;
            m_topOperations = new ArrayList<TopOperation>();
            // rs.next() runs before the counter test, so on the sixth pass a row is fetched but
            // not kept.
            while (rs.next() && i++ < 5) {
                String name = rs.getString(1);
                int count = rs.getInt(2);
                HashMap map = new HashMap();
                // Must run after prepareAuditOperationsTable; an operation missing from the active
                // list gives null here and is shown under its raw name with no status.
                map = getOperationDetails(name);
                String displayname = map != null ? (String)map.get("displayname") : name;
                String status = map != null ? (String)map.get("status") : null;
                m_topOperations.add(new TopOperation(name, count, displayname, status));      
            }
        } catch (SQLException e) {
            log.error("Could not get top  Audit operations details from the repository: " + e.getMessage(), e);
        } finally {
            JDBCUtil.close(ps, rs);
        }
    }

    /**
     * Same five-row cut as prepareTopOperationsTable, grouped by initiator instead of operation;
     * each map carries label for the name and count boxed as an Integer.
     */
    private void prepareTopUsersTable(Connection conn) {
        String sql =
            "select initiator_name, count(*) from mgmt_audit_logs where operation_timestamp between (systimestamp -7) and systimestamp group by initiator_name order by 2 desc ";
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            int i = 0;
            m_topUsers = new ArrayList<HashMap>();
            while (rs.next() && i++ < 5) {
                String name = rs.getString(1);
                int count = rs.getInt(2);
                HashMap map = new HashMap();
                map.put("label", name);
                map.put("count", count);
                m_topUsers.add(map);
            }
        } catch (SQLException e) {
            log.error("Could not get top users details from the repository: " + e.getMessage(), e);
        } finally {
            JDBCUtil.close(ps, rs);
        }
    }
    
    public ArrayList<TopOperation> getTopOperations() {
        return m_topOperations; 
    }

    public ArrayList<HashMap> getTopUsers() {
        return m_topUsers;
    }

    /**
     * Only the first sort criterion is used. It reorders the current filtered list, so a search
     * result stays in effect after a column sort.
     */
    public void sortListener(SortEvent sortEvent) {
        int i = 0;
        /* can only be 1 column at a time sort */
        List list = sortEvent.getSortCriteria();        
        SortCriterion sc = (SortCriterion)list.get(i);       
        String prop = sc.getProperty();
        boolean ascending = sc.isAscending();
        m_operationsFiltered = sortMap(m_operationsFiltered, new MyComparator(prop, ascending));
    }

    /**
     * Copies the list into an array, sorts it and returns a new list, leaving the input in its
     * original order; Arrays.sort on objects is stable, so rows with equal keys keep their
     * relative order.
     */
    ArrayList sortMap(ArrayList map, Comparator comparator) {
        Object[] obj = map.toArray();
        Arrays.sort(obj, comparator);
        ArrayList list = new ArrayList();
        for (int i = 0; i < obj.length; i++) {
            list.add(obj[i]);
        }
        return list;
    }

    /**
     * comparator class for sorting hashmap based on property.
     */
    class MyComparator implements Comparator {
        /**
         * Map key whose String value is compared, such as displayname.
         */
        String m_name;
        boolean m_ascending = true;

        MyComparator(String propname, boolean ascending) {
            m_name = propname;
            m_ascending = ascending;
        }

        /**
         * Compares the two String values in natural order and negates the result for descending.
         * Example: Login against Logout gives a negative value ascending and a positive value
         * descending.
         */
        public int compare(Object o1, Object o2) {
            HashMap map1 = (HashMap)o1;
            HashMap map2 = (HashMap)o2;
            String  s1 = (String)map1.get(m_name);
            String  s2 = (String)map2.get(m_name);

            int result = s1.compareTo(s2);
            if (m_ascending) {
                return result;
            }
            return -result;
        }
    }

    /**
     * Linear search by raw operation name that returns the first matching map, or null when no
     * entry matches.
     */
    HashMap getOperationDetails(String opname) {
        Iterator iter = m_operations.iterator();
        while (iter.hasNext()) {
            HashMap entry = (HashMap)iter.next();
            String name = (String)entry.get("name");
            if (name.equals(opname)) {
                return entry;
            }
        }
        return null;
    }
    
    /**
     * One row of the top-operations chart: label is the raw operation name, displayname and status
     * come from the matching m_operations entry, and status is null when no entry matched.
     */
    public class TopOperation {
        String m_label;
        int m_count;
        String m_displayname;
        String m_status;
        
        TopOperation(String label, int count, String displayname, String status){
            m_label = label;
            m_count = count;
            m_displayname = displayname;
            m_status = status;
        }
        
        public String getLabel() {
            return m_label;
        }
        
        public int getCount() {
            return m_count;
        }
        public String getDisplayname() {
            return m_displayname;
        }
        public String getStatus() {
            return m_status;
        }
    }

    public void setSearchString(String searchString) {
        m_searchString = searchString;
    }

    public String getSearchString() {
        return m_searchString;
    }

    /**
     * Matches without regard to case by upper-casing both sides in the session locale, keeps
     * entries whose display name contains the text, then sorts ascending by display name, which
     * drops any earlier column sort. Example: "log" becomes "LOG" and matches Login and Logout. An
     * empty string restores the full list.
     */
    public void searchOperation(ActionEvent actionEvent) {
        if (m_searchString.length() == 0) {
            m_operationsFiltered = sortMap(m_operations, new MyComparator("displayname", true));
            return;
        }
        String search = m_searchString.toUpperCase(m_locale);
        m_operationsFiltered = new ArrayList();
        Iterator iter = m_operations.iterator();
        while (iter.hasNext()) {
            HashMap entry = (HashMap)iter.next();
            String displayName = (String)entry.get("displayname");
            String upperDisplayName = displayName.toUpperCase(m_locale);
            if (upperDisplayName.contains(search)) {
                m_operationsFiltered.add(entry);
            }
        }
        m_operationsFiltered = sortMap(m_operationsFiltered, new MyComparator("displayname", true));
    }

    /**
     * Gives the check image when login auditing was on at load time, else the error image;
     * getLogoutEnabledImage does the same for logout.
     */
    public String getLoginEnabledImage() {
        if (m_loginEnabled) {
            return CHECKMARKED_IMAGE;
        } else {
            return STOP_IMAGE;
        }
    }

    public String getLogoutEnabledImage() {
        if (m_logoutEnabled) {
            return CHECKMARKED_IMAGE;
        } else {
            return STOP_IMAGE;
        }
    }
    /**
     * Compares against the literal set in the constructor, so the check image appears only when
     * the externalization switch was 1.
     */
    public String getBackupImage() {
        if ("Enabled".equals(m_extSwitch)) {
            return CHECKMARKED_IMAGE;
        }
        return STOP_IMAGE;      
    }
    public boolean isSystemAuditOff() {
        // m_systemAuditStatus holds localized text, so it is compared with the localized disable
        // text; null throws if the constructor failed early.
        if (m_systemAuditStatus.equals(AuditUiUtil.getNlsString("DISABLE", CustomAuditAttrResourceBundle.class.getName(), ""))) {
            return true;
        }
        return false;
    }
    
    /**
     * Also relies on the literal; if the constructor failed before setting m_extSwitch, the null
     * field makes this call throw.
     */
    public boolean isExternOff() {
        if(m_extSwitch.equals("Disabled")) {
            return true;
        }
        return false;
    }
}
