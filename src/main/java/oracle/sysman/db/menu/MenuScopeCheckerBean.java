/*
 * Decides whether RAC-only, instance-only and WLA menu entries apply to the target of the current
 * page, reading the target type and name from the EMContext page context on each call. For a
 * pluggable database target, the getters look up the parent container database through the
 * session's PDBContainerCache and decide from the parent's type. getSkipWLAMenuItem also asks
 * ClusterUtil whether the parent is a RAC instance or host. isRacInstance checks a CacheManager
 * map before querying through a JDBC connection. Lookup failures are logged, and the method
 * returns a fixed answer, which is false in most cases.
 */
package oracle.sysman.db.menu;

import java.sql.Connection;
import java.util.Map;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

public class MenuScopeCheckerBean
{
    private static final Logger s_log = Logger.getLogger(MenuScopeCheckerBean.class);
    /**
     * Written only by the setters; the matching getters compute visibility from the page context
     * rather than returning these fields.
     */
    private boolean m_isRacOnlyMenuVisible = false;
    private boolean m_isInstanceOnlyMenuVisible = false;

    public MenuScopeCheckerBean()
    {
    }

    /**
     * True for a "rac_database" target, or for an "oracle_pdb" whose parent container has that
     * type; a missing parent, a PDBException or any other type (including null) gives false.
     */
    public boolean getIsRacOnlyMenuVisible()
    {

        String targetType = EMContext.getCurrentEMContext().getPageContext().getType();
        String targetName = EMContext.getCurrentEMContext().getPageContext().getName();
        if (targetType != null && targetType.equals("oracle_pdb"))
        {
            FacesContext context = FacesContext.getCurrentInstance();
            HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
            // getSession(true) creates a session if none exists, so the PDB cache lookup always
            // has a session to read from.
            HttpSession session = ((HttpServletRequest)context.getExternalContext().getRequest()).getSession(true);

            try
            {
                PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
                // Resolves the container database that hosts this PDB; the parent's type, not the
                // PDB's, decides visibility.
                ConsolidatedDB cdbParent = pdbCache.getCurrentParentInstance(targetName, targetType);
                if (cdbParent == null)
                {
                    s_log.warning("Parent target not set", new Object[0]);
                    return false;
                }
                cdbParent.getTargetName();
                String parentTargetType = cdbParent.getTargetType();
                if (!"rac_database".equals(parentTargetType))
                {
                    return false;
                }

                return true;
            }
            catch (PDBException e)
            {
                // A lookup failure hides the RAC-only menu instead of propagating to the page.
                s_log.warning("PDBException", e);
                return false;
            }

        }

        // Comparing from the literal keeps a null target type from throwing; null yields false
        // here.
        if ("rac_database".equals(targetType))
        {
            return true;
        }
        return false;
    }

    public void setIsRacOnlyMenuVisible(boolean isVisible)
    {
        m_isRacOnlyMenuVisible = isVisible;
    }

    public void setIsInstanceOnlyMenuVisible(boolean isVisible)
    {
        m_isInstanceOnlyMenuVisible = isVisible;
    }

    /**
     * Mirrors the RAC-only check: a PDB is shown instance-only entries unless its parent is
     * "rac_database", and any non-PDB type other than "rac_database" also returns true.
     */
    public boolean getIsInstanceOnlyMenuVisible()
    {

        String targetType = EMContext.getCurrentEMContext().getPageContext().getType();
        String targetName = EMContext.getCurrentEMContext().getPageContext().getName();
        if (targetType != null && targetType.equals("oracle_pdb"))
        {
            FacesContext context = FacesContext.getCurrentInstance();
            HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
            HttpSession session = ((HttpServletRequest)context.getExternalContext().getRequest()).getSession(true);

            try
            {
                PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
                ConsolidatedDB cdbParent = pdbCache.getCurrentParentInstance(targetName, targetType);
                if (cdbParent == null)
                {
                    s_log.warning("Parent target not set", new Object[0]);
                    // Unlike the RAC-only getter, a missing parent defaults to showing the
                    // instance-only menu.
                    return true;
                }
                cdbParent.getTargetName();
                String parentTargetType = cdbParent.getTargetType();
                if ("rac_database".equals(parentTargetType))
                {
                    return false;
                }
                return true;
            }
            catch (PDBException e)
            {
                s_log.warning("PDBException", e);
                // On a PDBException both getters return false, so neither the RAC-only nor the
                // instance-only menu shows.
                return false;
            }

        }

        // A null target type falls through to true, so instance-only entries stay visible when the
        // page has no target type.
        if (targetType != null)
        {
            if (!"rac_database".equals(targetType))
            {
                return true;
            }

            return false;
        }
        return true;
    }

    /**
     * Returns true only when a parent container is found and either the current container is the
     * root or ClusterUtil reports the parent as a RAC instance or host; every other path,
     * including lookup failures, returns false.
     */
    public boolean getSkipWLAMenuItem()
    {

        HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
        ServletContext context = request.getSession().getServletContext();

        String targetType = EMContext.getCurrentEMContext().getPageContext().getType();
        String targetName = EMContext.getCurrentEMContext().getPageContext().getName();

        if (targetType == null)
        {
            return false;
        }

        // Root container or a parent that is a RAC instance: skip the menu item
        HttpSession session = request.getSession();

        PDBContainerCache pdbCache = null;
        ConsolidatedDB cdbParent = null;
        PluggableDB pluggableDB = null;
        try
        {
            pdbCache = PDBContainerCache.getPDBContainerCache(session);
            // Kept in its own try block so the logged message tells a container lookup failure
            // apart from a parent lookup failure.
            pluggableDB = pdbCache.getCurrentContainer(targetName, targetType);
        }
        catch (Exception e)
        {
            s_log.warning("Exception getting pluggable database object", e);
            return false;
        }

        try
        {
            cdbParent = pdbCache.getCurrentParentInstance(targetName, targetType);
        }
        catch (Exception e)
        {
            s_log.warning("Exception getting parent instance database object", e);
            return false;
        }
      
        if (cdbParent != null)
        { 
            // Root PDB
            if (pluggableDB != null && pluggableDB.isRoot() )
            {
                // A root container skips the item whatever the parent's type.
                return true;
            }
            // Get cdb Parent target type
            String cdbParentType = cdbParent.getTargetType();

            if (cdbParentType != null)
            {
                // Get the parent target name
                String cdbParentName = cdbParent.getTargetName();
                // Check whether the parent is a RAC instance
                String parentRacTarget = ClusterUtil.isRacInstanceOrHost(context, request, cdbParentName, cdbParentType);

                // A non-empty name from ClusterUtil marks the parent as RAC; null or "" means it
                // is not.
                if (parentRacTarget != null && parentRacTarget.length() > 0)
                {
                    // Parent is rac instance
                    return true;
                }
                else
                {
                    // Parent is not a rac instance.
                    if (pluggableDB != null)
                    {
                        // Not a Rac DB, so check to see if the
                        // root database of CDB is rooted...
                        try
                        {
                            // Every outcome of this block, including an exception, returns false.
                            PluggableDB rootDb = cdbParent.getRootPluggableDB();
                            if(!rootDb.isRoot())
                            {
                                return false;
                            }
                            return false;
                        }
                        catch (Exception e)
                        {
                            s_log.warning("Exception checking if root pluggabable db is root: " + e.getMessage(), new Object[0]);
                            return false;
                        }
                    }

                    // Reached only when no current container was found for the target.
                    if (!isRacInstance(targetName, targetType))
                    {
                        return false;
                    }
                }
            }
        }

        // Reached when there is no parent, the parent's type is null, or no earlier branch
        // returned.
        return false;
    }

    /**
     * Fetches the servlet request behind the current JSF request.
     */
    private HttpServletRequest getRequest()
    {
        FacesContext fc = FacesContext.getCurrentInstance();
        ExternalContext extContext = fc.getExternalContext();
        HttpServletRequest request = (HttpServletRequest)extContext.getRequest();
        return request;
    }

    /**
     * Returns true when a cached composite target name or RacTargetUtil yields a valid string for
     * the target; an exception while querying is logged and leaves the result false.
     */
    private boolean isRacInstance(String targetName, String targetType)
    {
        boolean isRacInstance = false;
        Connection conn = null;
        String clusterName = "";
        CacheManager cacheManager = Utils.getCacheManagerForAdfContext();
        Map<String, String> menu_items_data_map=null;
        // Keys join the name, the type and a suffix; for example name "db1" and type
        // "oracle_database" give "db1oracle_databaseMENU_ITEMS_DATA_MAP".
        String menu_items_data_map_key=targetName+targetType+"MENU_ITEMS_DATA_MAP";
        String db_composite_target_name_key=targetName+targetType+"M_DB_COMPOSITE_TARGET_NAME"; //Key for the cached data
        if(cacheManager!=null){
        menu_items_data_map =(Map<String, String>)cacheManager.getCachedObject(menu_items_data_map_key);
        }
        if(menu_items_data_map!=null){
          clusterName=menu_items_data_map.get(db_composite_target_name_key);//Retrieved from cached data
        }
        // A valid cached composite target name answers true without opening a database connection.
        if(Utils.isValidStringValue(clusterName)){
          isRacInstance=true;
          return isRacInstance;
        }
        
        try
        {
            // Reached only on a cache miss or an invalid cached value; the answer then comes from
            // a query on this connection.
            conn = EMSecurityContext.getConnection();
            if (Utils.isValidStringValue(RacTargetUtil.isRacInstance(conn, targetName, targetType)))
            {
                isRacInstance = true;
            }
            else
            {
                isRacInstance = false;
            }
        }
        catch (Exception e)
        {
            s_log.severe("Error evaluating RacInstScope", e);
        }
        finally
        {
            // Runs on both the success and the exception path, so the connection is always
            // released.
            JDBCUtil.close(conn);
        }
        return isRacInstance;
    }
}
