/*
 * Holds application context data for one target and reaches the database through
 * AppContextService, looked up on each call for the model's current target name and type. The
 * context list is loaded eagerly by initializeData, which logs SQL failures and keeps going, or
 * lazily by getAppContextList, which logs them and rethrows. The namespace list is cached after
 * its first successful read. addUsers and removeUsers change data through the service and then
 * call initializeData, so the cached context list reflects the change.
 */
package oracle.sysman.db.audit.model;

import java.sql.SQLException;
import java.util.List;

import oracle.sysman.db.audit.bean.AppContext;
import oracle.sysman.db.audit.service.AppContextService;
import oracle.sysman.emSDK.model.EMObject;

import org.apache.log4j.Category;

/**
 * This class provides the methods to manage application context information displayed in the UI.
 */
public class AppContextModel extends EMObject
{
    private static final Category s_log = Category.getInstance("db.auditSettings");

    /**
     * Cached contexts; while null, getAppContextList queries the service instead of returning the
     * field.
     */
    private List<AppContext> appContextList;

    /**
     * Filled only on the first successful getAvailableNSList call; nothing in this class clears
     * it, so later reads reuse the same list.
     */
    private List<String> availableNSList;
    /**
     * Overwritten by every getSchemaList call and never read back as a cache.
     */
    private List<String> schemaList;

    public AppContextModel()
    {
        s_log.info("AppContextModel.AppContextModel(): Starting");
        s_log.info("AppContextModel.AppContextModel(): Finished");
    }

    public void initializeData()
    {
        s_log.info("AppContextModel.initializeData: Starting");
        AppContextService acs = AppContextService.getInstance(getTargetName(), getTargetType());
        try
        {
            // On SQLException the field keeps its previous value, so a failed refresh after a
            // change leaves the older list in place rather than null.
            appContextList = acs.getAppContexts();
            s_log.debug("AppContextModel.initializeData: appContextList.size() - "+appContextList.size());
        }
        catch (SQLException sqle)
        {
            s_log.error(sqle.getMessage(), sqle);
        }
        s_log.info("AppContextModel.initializeData: Finished");
    }

    public void setAppContextList(List<AppContext> appContextList)
    {
        this.appContextList = appContextList;
    }

    public List<AppContext> getAppContextList() throws SQLException
    {
        // The first call queries the service; later calls return the same list until
        // initializeData or setAppContextList replaces it.
        if(appContextList==null)
        {
            AppContextService acs = AppContextService.getInstance(
                    getTargetName(), getTargetType());
            try
            {
                appContextList = acs.getAppContexts();
                s_log.debug("AppContextModel.getAppContextList(): appContextList.size() - "+appContextList.size());
            }
            catch (SQLException sqle)
            {
                s_log.error(sqle.getMessage(), sqle);
                // Unlike initializeData, the error reaches the caller; the field stays null, so
                // the next call tries the query again.
                throw sqle;
            }
        }
        return appContextList;
    }

    public List<String> getAvailableNSList() throws SQLException
    {
        if(availableNSList==null)
        {
            AppContextService acs = AppContextService.getInstance(
                    getTargetName(), getTargetType());
            try
            {
                availableNSList = acs.getAvailableNamespaces();
                s_log.debug("AppContextModel.getAvailableNSList(): appContextList.size() - "+availableNSList.size());
            }
            catch (SQLException sqle)
            {
                s_log.error(sqle.getMessage(), sqle);
                throw sqle;
            }
        }
        return availableNSList;
    }

    public void addUsers(String namespace, String attributeCommaSeparatedList, String usersCommaSeparatedList,
                         boolean enableForAllUser) throws SQLException {
        // If any argument is null the call does nothing: no service call and no refresh.
        if(namespace!=null && attributeCommaSeparatedList!=null &&
                usersCommaSeparatedList!=null)
        {
            AppContextService acs = AppContextService.getInstance(
                    getTargetName(), getTargetType());
            acs.addUsers(namespace, attributeCommaSeparatedList, usersCommaSeparatedList, enableForAllUser);
            // Reload after the change; an addUsers failure propagates, but a failure in this
            // reload is only logged.
            initializeData();
        }
    }

    public List<String> getSchemaList(String searchString, boolean selectOracleBase) throws SQLException {
        AppContextService acs = AppContextService.getInstance(
                getTargetName(), getTargetType());
        // Queried on every call, so each search string gets fresh results.
        schemaList=acs.getSchemaList(searchString, selectOracleBase);
        s_log.debug("AppContextModel.getSchemaList(): schemaList.size() - "+schemaList.size());
        return schemaList;
    }

    public void removeUsers(String contextName, String attributeName, String usersCommaSeparatedList) throws SQLException
    {
        if(contextName!=null && attributeName!=null &&
                usersCommaSeparatedList!=null)
        {
            AppContextService acs = AppContextService.getInstance(
                    getTargetName(), getTargetType());
            acs.removeUsers(contextName, attributeName, usersCommaSeparatedList);
            // Same refresh as addUsers, and skipped when removeUsers throws.
            initializeData();
        }
    }
}
