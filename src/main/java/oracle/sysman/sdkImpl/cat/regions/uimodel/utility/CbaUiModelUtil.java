package oracle.sysman.sdkImpl.cat.regions.uimodel.utility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.sdkcat.cba.model.pojo.EntityUsageMode;

/**
 * Display texts of the chargeback pages.
 */
public class CbaUiModelUtil
{
    private static final Logger s_log = Logger.getLogger(CbaUiModelUtil.class);

    private static final String ENTITY_TYPE_NAME_SQL =
        "SELECT type_display_name, display_name_nlsid FROM emct_cba_entity_types WHERE entity_type = ?";

    private static final String ENTITY_TYPE_BUNDLE_SQL =
        "SELECT resource_bundle_pkg FROM emct_cba_entity_types WHERE entity_type = ?";

    private static final String USAGE_MODES_SQL =
        "SELECT usage_mode_id, usage_mode_name FROM emct_cba_usage_modes WHERE entity_type = ? ORDER BY usage_mode_id";

    /**
     * The label of an item of a chargeback entity type in the user's language: the text of the
     * NLS id in the resource bundle that the entity type registers; the given label when there is
     * no id, no bundle or no text for it.
     */
    public static String getEntityDisplayLabel(String entityType, String nlsId, String defaultLabel)
    {
        if (nlsId == null)
            return defaultLabel;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
            Connection conn = ctx.getConnection();
            stmt = conn.prepareStatement(ENTITY_TYPE_BUNDLE_SQL);
            stmt.setString(1, entityType);
            rs = stmt.executeQuery();
            if (rs.next() && rs.getString(1) != null)
                return ResourceBundle.getBundle(rs.getString(1), ctx.getLocale()).getString(nlsId);
        }
        catch (Exception e)
        {
            s_log.fine("No label " + nlsId + " for entity type " + entityType, null, e);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return defaultLabel;
    }

    /**
     * The display name of a chargeback entity type in the user's language; the type's own name
     * when the repository holds none for it.
     */
    public static String getEntityTypeDisplayName(String entityType)
    {
        return getEntityTypeDisplayName(entityType, null);
    }

    /**
     * As above, with the display name that the caller holds as the default.
     */
    public static String getEntityTypeDisplayName(String entityType, String defaultName)
    {
        String displayName = defaultName;
        String nlsId = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = EMExecutionContext.getExecutionContext().getConnection().prepareStatement(ENTITY_TYPE_NAME_SQL);
            stmt.setString(1, entityType);
            rs = stmt.executeQuery();
            if (rs.next())
            {
                displayName = rs.getString(1) == null ? displayName : rs.getString(1);
                nlsId = rs.getString(2);
            }
        }
        catch (Exception e)
        {
            s_log.fine("No display name for entity type " + entityType, null, e);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return getEntityDisplayLabel(entityType, nlsId, displayName == null ? entityType : displayName);
    }

    /**
     * The usage modes of a chargeback entity type, by id; those read before a repository error.
     */
    public static List<EntityUsageMode> getUsageModeList(String entityType)
    {
        List<EntityUsageMode> modes = new ArrayList<EntityUsageMode>();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = EMExecutionContext.getExecutionContext().getConnection().prepareStatement(USAGE_MODES_SQL);
            stmt.setString(1, entityType);
            rs = stmt.executeQuery();
            while (rs.next())
                modes.add(new EntityUsageMode(rs.getInt(1), rs.getString(2)));
        }
        catch (SQLException e)
        {
            s_log.severe("Could not read the usage modes of " + entityType, e);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return modes;
    }
}
