/*
 * Reads lookup lists from the repository through the connection held by the current
 * EMExecutionContext. Each list is returned as pairs of an internal name and a display label.
 * Event classes and aggregate target types get labels built through EventMessageUtil. Target types
 * keep the stored display name and are cached in a static field after the first complete read.
 * Every method catches SQLException, logs it as severe and returns whatever rows were collected,
 * so callers get an empty or partial list instead of an exception; statements and result sets are
 * passed to JDBCUtil.close in finally blocks.
 */
package oracle.sysman.core.common.events.rulefwk.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.common.events.util.Pair;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * This class is used to read all the event types defined in Oracle Enterprise Manager system.
 *  
 */
public class CompressionMetadataMgr
{
    private static final Logger logger = Logger.getLogger(CompressionMetadataMgr.class);

    // cached result of getTargetTypes
    private static volatile List<Pair<String, String>> mTargetTypes = null; 


    /**
     * Factory method
     * 
     */
    public static CompressionMetadataMgr getCompressionMetadataMgr(){
        // Each call creates a new instance, but every query method is static, so the instance
        // carries no state.
        CompressionMetadataMgr compressionMetadataMgr =  new CompressionMetadataMgr();
        return compressionMetadataMgr; 
    }

    /**
     * Constructor
     */
    private CompressionMetadataMgr() {
    }

    /**
     * Read the list of all the event types activated in the system
     * 
     * @return List<Pair<String,String>> event classes
     */
    public static List<Pair<String, String>> getEventTypes()
    {
        List<Pair<String, String>> types = new ArrayList<Pair<String, String>>();
        PreparedStatement stmt = null;
        ResultSet result  = null;
        try
        {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            // Only rows with is_deleted=0 and status=1 are read. Rows are sorted by the stored
            // label column, so the result need not follow the order of the localized text built
            // below.
            String sqlString = "SELECT class_name, label, resource_bundle, class_nlsid FROM em_event_class WHERE is_deleted=0 AND status = 1 order by label";
            stmt =  conn.prepareStatement(sqlString);
            result = stmt.executeQuery();
            // Each row becomes (class_name, display text); the NLS id, resource bundle and stored
            // label are handed to EventMessageUtil to produce that text.
            while (result.next())
               types.add(new Pair<String, String>(
                     result.getString("class_name"),
                     EventMessageUtil.getLocalizedEventMessage(null, result.getString("class_nlsid"),  
                           result.getString("resource_bundle"), "", result.getString("label")))); 
        }
        catch (SQLException e) {
            // Rows added before the failure stay in the returned list.
            logger.severe("Error trying to get list of event types", e);
        }
        finally{
            JDBCUtil.close(stmt,result);
        }
        return types;
    }

    
    public static List<Pair<String, String>> getParentOfTgtForGrouping()
    {
            ArrayList<Pair<String,String>>  items = new ArrayList<Pair<String,String>>();
            
            // Picks target types whose is_aggregate property is '1', leaves out composite and
            // generic_system, and joins mgmt_target_types for display metadata, sorted by the
            // stored display name.
            String query = "select  prop.target_type, tt.type_display_name, tt.TYPE_RESOURCE_BUNDLE,  tt.TYPE_DISPLAY_NLSID from mgmt_type_properties prop, mgmt_target_types tt  where prop.property_name = 'is_aggregate' and prop.property_value = '1' and prop.target_type not in ('composite', 'generic_system') and prop.target_type = tt.target_type order by tt.type_display_name"; 
    
            Connection conn = null;
            OracleCallableStatement stmt = null;
            ResultSet rs = null;

            try
            {
                    conn  = EMExecutionContext.getExecutionContext().getConnection();
                    // The callable statement is used only to run this plain SELECT through
                    // executeQuery.
                    stmt = (OracleCallableStatement) conn.prepareCall(query);
                    rs = stmt.executeQuery();
                    
                    while (rs.next())
                    {
                          items.add(new Pair<String, String>(  rs.getString("target_type"),   EventMessageUtil.getLocalizedEventMessage(null, rs.getString("TYPE_DISPLAY_NLSID"),     rs.getString("TYPE_RESOURCE_BUNDLE"), "",     rs.getString("type_display_name"))));
                    }
            
            }
            catch (SQLException e)
            {
                logger.severe("Error when query target type for parent of target type for grouping", e);
            }
            finally{
                    JDBCUtil.close(stmt);
                    JDBCUtil.close(rs);
            }
    
            return items;
    }

    /**
     * When the cache is set, it is returned at once without touching the database; otherwise the
     * query runs and a full result is cached.
     */
    public static List<Pair<String, String>> getTargetTypes()
    {

        if(mTargetTypes != null){
            return mTargetTypes;
        }
        List<Pair<String, String>> types = new ArrayList<Pair<String, String>>();
        PreparedStatement stmt = null;
        ResultSet result = null;
        try
        {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            // DISTINCT applies to the pair, so one target type stored under two display names, say
            // A and B, yields two entries. The display name is used as stored, without the
            // localization the other two methods apply.
            String sqlString = "SELECT DISTINCT target_type,type_display_name FROM mgmt_targets order by type_display_name";
            stmt =  conn.prepareStatement(sqlString);
            result = stmt.executeQuery();
            while (result.next())
               types.add(new Pair<String, String>(result.getString("target_type"), result.getString("type_display_name")));
           // Assigned only after every row has been read. Two threads that both find the cache
           // empty may each run the query, and the later assignment replaces the earlier list.
           mTargetTypes = types; 
        }
        catch (SQLException e) {
            logger.severe("Error trying to get list of target types", e);
        }
        finally{
            JDBCUtil.close(stmt,result);
        }
        // On success this is the same object just cached; after an SQLException it is a partial or
        // empty list that is not cached.
        return types;

    }
    
}
