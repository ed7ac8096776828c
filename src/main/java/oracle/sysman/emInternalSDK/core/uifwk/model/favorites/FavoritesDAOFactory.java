/*
 * One shared factory holds a single DAO backed by the repository. Each DAO call takes the current
 * execution context's connection, runs one statement and closes what it opened in a finally block.
 * Writes go through update, which binds username, type and id as the first three parameters,
 * commits, and reports whether exactly one row changed. SQL errors are logged and become an empty
 * or partial list, or false, instead of being thrown.
 */
package oracle.sysman.emInternalSDK.core.uifwk.model.favorites;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Hands out the favorites' store: the repository's em_favorites table, on the connection of the
 * current execution context.
 */
public class FavoritesDAOFactory
{
  /**
   * Created when the class loads, so getInstance needs no locking.
   */
  private static final FavoritesDAOFactory s_instance = new FavoritesDAOFactory();

  /**
   * The DAO keeps no state between calls, so all callers share this one instance.
   */
  private final FavoritesDAO m_dao = new RepositoryFavoritesDAO();

  private FavoritesDAOFactory()
  {
  }

  public static FavoritesDAOFactory getInstance()
  {
    return s_instance;
  }

  public FavoritesDAO getFavoritesDAO()
  {
    return m_dao;
  }

  private static class RepositoryFavoritesDAO implements FavoritesDAO
  {
    private static final Logger s_log = Logger.getLogger(RepositoryFavoritesDAO.class);

    private static final String FIND_SQL =
      "SELECT id, name, context FROM em_favorites WHERE username = ? AND fav_type = ? ORDER BY last_visited DESC";
    /**
     * The placeholder order must match update: username, type and id first, then name as 4 and
     * context as 5. last_visited takes the database's time.
     */
    private static final String ADD_SQL =
      "INSERT INTO em_favorites (username, fav_type, id, name, context, last_visited) VALUES (?, ?, ?, ?, ?, SYSTIMESTAMP)";
    private static final String REMOVE_SQL =
      "DELETE FROM em_favorites WHERE username = ? AND fav_type = ? AND id = ?";
    private static final String VISITED_SQL =
      "UPDATE em_favorites SET last_visited = SYSTIMESTAMP WHERE username = ? AND fav_type = ? AND id = ?";

    public List<Favorite> findFavorites(String username, String type)
    {
      List<Favorite> favorites = new ArrayList<Favorite>();
      Connection conn = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try
      {
        conn = EMExecutionContext.getExecutionContext().getConnection();
        stmt = conn.prepareStatement(FIND_SQL);
        stmt.setString(1, username);
        stmt.setString(2, type);
        rs = stmt.executeQuery();
        while (rs.next())
        {
          // username and type come from the arguments, not the row; columns 1 to 3 are id, name
          // and context.
          Favorite fav = new Favorite(username, type, rs.getString(1));
          fav.setName(rs.getString(2));
          fav.setContext(rs.getString(3));
          favorites.add(fav);
        }
      }
      catch (SQLException e)
      {
        // Rows read before the failure stay in the list that is returned.
        s_log.severe("Cannot read the favorites of " + username, e);
      }
      finally
      {
        JDBCUtil.close(conn, stmt, rs);
      }
      return favorites;
    }

    public boolean addFavorite(Favorite fav)
    {
      return update(ADD_SQL, fav, fav.getName(), fav.getContext());
    }

    public boolean removeFavorite(Favorite fav)
    {
      return update(REMOVE_SQL, fav);
    }

    public void updateLastVisited(Favorite fav)
    {
      // Whether a row matched is ignored here.
      update(VISITED_SQL, fav);
    }

    /**
     * The extra values fill placeholders from 4 on, in order; for addFavorite, name goes to 4 and
     * context to 5.
     */
    private boolean update(String sql, Favorite fav, String... values)
    {
      Connection conn = null;
      PreparedStatement stmt = null;
      try
      {
        conn = EMExecutionContext.getExecutionContext().getConnection();
        stmt = conn.prepareStatement(sql);
        stmt.setString(1, fav.getUsername());
        stmt.setString(2, fav.getType());
        stmt.setString(3, fav.getId());
        for (int i = 0; i < values.length; i++)
          stmt.setString(4 + i, values[i]);
        // A delete or visit update that matches no row gives 0, so false. The commit below runs
        // either way.
        boolean done = stmt.executeUpdate() == 1;
        conn.commit();
        return done;
      }
      catch (SQLException e)
      {
        s_log.severe("Cannot store the favorite " + fav.getId() + " of " + fav.getUsername(), e);
        // The caller cannot tell a SQL failure from a favorite that matched no row.
        return false;
      }
      finally
      {
        JDBCUtil.close(conn, stmt);
      }
    }
  }
}
