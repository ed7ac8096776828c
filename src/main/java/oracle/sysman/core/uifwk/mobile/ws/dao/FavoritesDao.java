/*
 * Manages the signed-in user's favourite targets, kept as EM_TARGET entries keyed by the
 * upper-cased user name. Reads query the em_favorites table directly through a named-parameter
 * statement, and getFavoriteTargetGuids reshapes that list of IDs into a ResultsList of {"guid":
 * id} objects. Adding first confirms the GUID exists in mgmt_targets on its own connection, closes
 * it, then hands the change to the shared FavoritesDAO; removing goes straight to FavoritesDAO
 * with no such check.
 */
package oracle.sysman.core.uifwk.mobile.ws.dao;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.uifwk.mobile.ws.validation.constraints.target.TargetsConstraint;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.NamedParameterStatement;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.ResultsList;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.Favorite;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.FavoritesDAO;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.FavoritesDAOFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class FavoritesDao extends BaseTargetsDao
{
        
    private final Logger logger = Logger.getLogger(FavoritesDao.class);
        
      /**
       * Favourite type that marks entries as targets; every query and Favorite built here uses it.
       */
      private static final String EM_TARGET_FAV_TYPE = "EM_TARGET";


        public FavoritesDao(final ServletContext ctx, final HttpServletRequest req, final TargetsConstraint targetsConstraint)
        {
                super(ctx, req, targetsConstraint);
        }
        
        
        
    /* For username, we want to uppercase EMUser to match OMS internal storage format as that is
     * expected by this business component API.
     */
    private String getNormalizedEMUser()
    {
        return EMExecutionContext.getExecutionContext().getEMUser().toUpperCase();
    }
    
    /**
     * Get the target guid's of favorites, return guids as List<String>
     * 
     * @return
     */
    public List<String> getFavoriteTargetGuidsList() throws EMException
    {
        Connection conn = null;
        NamedParameterStatement stmt = null; 
        ResultSet rs = null;
        
        List<String> favguids = new ArrayList<String>();
        
        try
        {   
            conn = EMExecutionContext.getExecutionContext().getConnection();    
                        
            // Both filters are bound as named parameters, and the user name is upper-cased so it
            // matches the stored form.
            String sql = "SELECT id FROM em_favorites where fav_type=:favType AND username=:userName";
            stmt = new NamedParameterStatement(conn, sql);
            stmt.setString("favType", EM_TARGET_FAV_TYPE);
            stmt.setString("userName", getNormalizedEMUser());
            rs = stmt.executeQuery();
           
            while (rs.next())
            {
                favguids.add(rs.getString(1));
            }
        }
        catch (Exception e)
        {
            // Any failure, including a missing connection, is rethrown as one EMException that
            // keeps the cause.
            throw new EMException("Failed to get favorite guids.", e);
        }
        finally
        {
            // The statement may be null if it failed to build, so only an existing one is passed
            // to close.
            JDBCUtil.close(conn, stmt != null ? stmt.getStatement() : null, rs);
        }        
        
        return favguids;
    }
    
    /**
     * Return the guid's of favorites, wrapped in a ResultsList
     * 
     * @return
     */
    public ResultsList getFavoriteTargetGuids() throws EMException
    {
        List<String> favguids = getFavoriteTargetGuidsList();       
        // An empty list gives a ResultsList with only the builder's defaults, with no counts set.
        if (!favguids.isEmpty())
        {
            // create a list of maps. Each map stores a guid in the map with value of "guid"
            List<Map<String, String>> guidObjects = new ArrayList<Map<String, String>>(favguids.size());                    
            
            for (String guid: favguids)
            {
                Map<String, String> obj = new HashMap<String, String>();
                obj.put("guid", guid);
                guidObjects.add(obj);
            }
            // One page holds every favourite: limit, count and totalResults are all the list size
            // and offset is 0, so three favourites give limit 3, count 3, totalResults 3.
            return ResultsList.builder().totalResults(favguids.size()).limit(favguids.size())
                    .count(favguids.size()).offset(0).hasMore(false).items(guidObjects).build();
        }
        else
        {
            return ResultsList.builder().build();   
        }
    }
    
    
        
    /**
     * Adds a target to the favorites list.
     *
     * @param   guid
     * @return  true if successfully added to favorites, false otherwise.
     */
    public boolean addFavorite(final String guid) throws EMException
    {
        
        // Null is rejected before any database work.
        if(guid == null)
        {
            throw new EMException("guid cannot be null");
        }
        
        // validate guid exists
        
        Connection conn = null;
        NamedParameterStatement stmt = null; 
        ResultSet rs = null;
        boolean tgtExists = false;
                        
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection(); 
            
            String sql = "select 1 from mgmt_targets tgt where tgt.target_guid = :guid";
            
            stmt = new NamedParameterStatement(conn, sql);
            // Bound as a RAW value to match the target GUID column.
            stmt.setRAW("guid", guid);
            rs = stmt.executeQuery();
            // Any returned row means the GUID names a known target.
            tgtExists = rs.next();              
        }
        catch (SQLException e)
        {
            throw new EMException("Failed check for existence of target", e);
        }
        finally 
        {
            JDBCUtil.close(conn, stmt != null ? stmt.getStatement() : null, rs);
        }
        
        // An unknown GUID returns false without touching the favourites.
        if (!tgtExists)
        {
            return false;
        }
        
        FavoritesDAO dao = FavoritesDAOFactory.getInstance().getFavoritesDAO();
        Favorite f = new Favorite(getNormalizedEMUser(), EM_TARGET_FAV_TYPE, guid);
        
        // The result reflects what FavoritesDAO reports for the add.
        boolean added = dao.addFavorite(f);
        
        return added;
    }


    
    /**
     * Deletes a target from the favorites list
     *
     * @param   guid Target to be removed
     * @return  true if successfully deleted, false otherwise.
     */
    public boolean deleteFavorite(final String guid) throws EMException
    {
        // Null is rejected; unlike addFavorite, a non-null GUID is not checked against
        // mgmt_targets before removal.
        if(guid == null)
        {
            throw new EMException("guid cannot be null");
        }
        
        FavoritesDAO dao = FavoritesDAOFactory.getInstance().getFavoritesDAO();
        Favorite f = new Favorite(getNormalizedEMUser(), EM_TARGET_FAV_TYPE, guid);
        
        boolean removed = dao.removeFavorite(f);              
        
        return removed;
    }
}
