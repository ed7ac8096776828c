package oracle.sysman.emas.model.swb.fmw;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * This class represents the model to the packaging page in the
 * Support Workbench Configuration popup. It is used to add, edit
 * and remove filter patterns used to package a selected problem
 * for a given target type.
 *
 */
public class SwbConfigurePackagingModel extends EMASObject {
    public static final String BEAN_NAME = "viewScope.emas_model_swb_fmw_SwbConfigurePackagingModel";

    private static final LoggerWrapper s_log =
            LoggerWrapper.getLogger(SwbConfigurePackagingModel.class);

    /**
     * Rows are ordered by target_type first, but the where clause fixes target_type, so the list
     * effectively sorts by filter text and then by the enabled flag.
     */
    private static final String GET_FILTER_PATTERNS_QUERY =
            "select " +
                    "target_type, " +
                    "problem_filter, " +
                    "is_enabled " +
                    "from SWB_PACKAGE_FILTER " +
                    "where target_type = ? " +
                    " order by target_type, problem_filter, is_enabled";

    private static final String ADD_FILTER_PATTERN_QUERY =
            "INSERT into SWB_PACKAGE_FILTER " +
                    "(target_type, problem_filter, is_enabled)" +
                    " values (?, ?, ?)";

    /**
     * A row is located by its old filter text within the target type; both the filter text and the
     * enabled flag are overwritten. If another row already holds the new text, both rows stay.
     */
    private static final String EDIT_FILTER_PATTERN_QUERY =
            "UPDATE SWB_PACKAGE_FILTER " +
                    "set problem_filter = ?, " +
                    "is_enabled = ?  " +
                    "where target_type = ? " +
                    "AND " +
                    "problem_filter = ?";

    /**
     * Deletes every row whose target type and filter text both match, so duplicate rows are all
     * removed together.
     */
    private static final String REMOVE_FILTER_PATTERN_QUERY =
            "DELETE from SWB_PACKAGE_FILTER " +
                    "where target_type = ? " +
                    "AND " +
                    "problem_filter = ?";

    private List<SwbPackageFilterInfo> patterns = null;

    private SwbPackageFilterInfo selectedPattern = null;

    private boolean editButtonsEnabled = false;

    private String pattern = null;

    private String newPattern = null;

    private boolean enabled = true;

    public SwbConfigurePackagingModel() {
    }

    @Override
    @PostConstruct
    public void initializeData() {
        // The superclass is initialized first because getTargetType() below reads the target
        // context it establishes.
        super.initializeData();
        try {
            selectedPattern = null;
            editButtonsEnabled = false;
            // Any failure here, including a SQLException from loading, is rethrown as an
            // EMSystemException carrying the localized message, so the page never opens with a
            // partially loaded list.
            initializePatterns(getTargetType());
            resetInitializations();
        } catch (Exception ex) {
            s_log.error("Error in initializeData() ", ex);
            String msg = ex.getLocalizedMessage();
            throw new EMSystemException(MessageType.ERROR,
                    new LocalizedMessage(msg),
                    new LocalizedMessage(msg), ex);
        }
    }

    /**
     * Retrieves a the list of pattern filters
     *
     * @returns a <code>List<SwbPackageFilterInfo></code> representing the
     *          filter patterns for the current target type.
     */
    public List<SwbPackageFilterInfo> getPatterns() {
        // Returns the live list, not a copy. Each create, edit or remove replaces it with a
        // freshly loaded list.
        return patterns;
    }

    /**
     * Creates a new user information pattern for the problem packaging.
     *
     * @param pattern to be created
     * @return <code>true</code> if successful, <code>false</code> otherwise.
     */
    public boolean createPattern(final SwbPackageFilterInfo pattern) throws Exception {
        // The method never returns false: it returns true after a successful insert or propagates
        // the exception.
        boolean result = false;
        String targetType = pattern.getTargetType();
        String patternRegex = pattern.getPattern();
        boolean isEnabled = pattern.isEnabled();

        PreparedStatement ps = null;

        try {
            Connection connection = getConnection();
            ps = connection.prepareStatement(ADD_FILTER_PATTERN_QUERY);
            ps.setString(1, targetType);
            ps.setString(2, patternRegex);
            ps.setBoolean(3, isEnabled);
            ps.executeUpdate();
            // The list is reloaded for the pattern's own target type, which may differ from the
            // page's target type.
            initializePatterns(targetType);
            result = true;
        } catch (SQLException sqlEx) {
            s_log.error("Error executing the query in createPattern", sqlEx);
            throw sqlEx;
        } finally {
            JDBCUtil.close(ps);
        }

        return result;
    }

    /**
     * Edits an existing filter information pattern
     *
     * @param pattern    to be edited
     * @param newPattern new pattern value
     * @return <code>true</code> if successful, <code>false</code> otherwise.
     */
    public boolean editPattern(final SwbPackageFilterInfo pattern, final String newPattern) throws Exception {
        // As with createPattern, failures throw rather than return false.
        boolean result = false;
        String targetType = pattern.getTargetType();
        String patternRegex = pattern.getPattern();
        // The enabled flag written comes from the old pattern object, so a changed state has to be
        // set on that object before this call.
        boolean isEnabled = pattern.isEnabled();

        PreparedStatement ps = null;

        try {
            Connection connection = getConnection();
            ps = connection.prepareStatement(EDIT_FILTER_PATTERN_QUERY);
            ps.setString(1, newPattern);
            ps.setBoolean(2, isEnabled);
            ps.setString(3, targetType);
            ps.setString(4, patternRegex);
            // An update that matches no rows is not treated as an error; it still reloads and
            // returns true.
            ps.executeUpdate();
            initializePatterns(targetType);
            result = true;
        } catch (SQLException sqlEx) {
            s_log.error("Error executing the query in editPattern", sqlEx);
            throw sqlEx;
        } finally {
            JDBCUtil.close(ps);
        }

        return result;
    }

    /**
     * Removes an existing filter information pattern
     *
     * @param pattern to be removed
     * @return <code>true</code> if successful, <code>false</code> otherwise.
     */
    public boolean removePattern(final SwbPackageFilterInfo pattern) throws Exception {
        boolean result = false;
        String targetType = pattern.getTargetType();
        String patternRegex = pattern.getPattern();

        PreparedStatement ps = null;

        try {
            Connection connection = getConnection();
            ps = connection.prepareStatement(REMOVE_FILTER_PATTERN_QUERY);
            ps.setString(1, targetType);
            ps.setString(2, patternRegex);
            // Removing a pattern that is no longer stored still succeeds and returns true.
            ps.executeUpdate();
            initializePatterns(targetType);
            result = true;
        } catch (SQLException sqlEx) {
            s_log.error("Error executing the query in removePattern", sqlEx);
            throw sqlEx;
        } finally {
            JDBCUtil.close(ps);
        }

        return result;
    }

    /**
     * Sets the state of the edit and remove buttons.
     *
     * @param editButtonsEnabled new edit buttons state
     */
    public void setEditButtonsEnabled(boolean editButtonsEnabled) {
        this.editButtonsEnabled = editButtonsEnabled;
    }

    /**
     * Returns the state of the edit and remove buttons.
     *
     * @return edit buttons state
     */
    public boolean isEditButtonsEnabled() {
        return editButtonsEnabled;
    }

    /**
     * Retrieves the existing patterns
     */
    private void initializePatterns(String targetType) throws SQLException {
        // A fresh list is assigned before the query runs, so if the query fails the visible list
        // is empty instead of stale.
        patterns = new ArrayList<SwbPackageFilterInfo>();

        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            Connection connection = getConnection();
            ps = connection.prepareStatement(GET_FILTER_PATTERNS_QUERY);
            ps.setString(1, targetType);
            rs = ps.executeQuery();
            while (rs.next()) {
                String pattern = rs.getString("problem_filter");
                boolean enabled = rs.getBoolean("is_enabled");
                // Each entry takes the requested target type rather than the stored column value;
                // the two are equal because of the where clause.
                SwbPackageFilterInfo filter = new SwbPackageFilterInfo(targetType, pattern, enabled);
                patterns.add(filter);
            }
        } catch (SQLException sqlEx) {
            s_log.error("Error executing the query in initializePatterns", sqlEx);
            throw sqlEx;
        } finally {
            JDBCUtil.close(ps, rs);
        }
    }

    /**
     * Clears the form values (if any)
     */
    public void resetInitializations() {
        // Restores the form defaults: no pattern text, and the enabled flag set to true.
        setPattern(null);
        setNewPattern(null);
        setEnabled(true);
    }

    /**
     * Sets the current pattern value
     *
     * @param pattern current pattern value
     */
    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    /**
     * Gets the current pattern value
     *
     * @return pattern current pattern value
     */
    public String getPattern() {
        return pattern;
    }

    /**
     * Sets the new pattern value
     *
     * @param newPattern new pattern value
     */
    public void setNewPattern(String newPattern) {
        this.newPattern = newPattern;
    }

    /**
     * Gets the new pattern value
     *
     * @return pattern value
     */
    public String getNewPattern() {
        return newPattern;
    }

    /**
     * Sets the pattern state
     *
     * @param enabled pattern state
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Gets the pattern state
     *
     * @return enabled pattern state
     */
    public boolean isEnabled() {
        return enabled;
    }
}
