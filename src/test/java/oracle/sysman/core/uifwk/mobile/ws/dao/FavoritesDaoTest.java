/*
 * Runs FavoritesDao against an in-memory H2 database in Oracle mode holding one target and another
 * user's favorite of it. The DAO is built with nulls and gets its connection and user, sysman,
 * from the execution context. The calls run in order: an empty list, a refused and an accepted
 * add, a list with the one favorite, two removals and an empty list again. The context is cleared
 * at the end even when an assertion fails.
 */
package oracle.sysman.core.uifwk.mobile.ws.dao;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Collections;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.ResultsList;
import oracle.sysman.emSDK.app.EMExecutionContext;

import org.testng.annotations.Test;

public class FavoritesDaoTest
{
  /**
   * A user's favorite targets: only a target of the repository is added (its GUID bound as RAW),
   * the favorites list it as {"guid": ...}, and a removed one is gone; another user's stay apart.
   */
  @Test
  public void favoriteTargetsAreAddedListedAndRemoved() throws Exception
  {
    // A named in-memory H2 database lives only while a connection to it is open, so closing this
    // one at the end of the block discards the tables.
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:mobileFavorites;MODE=Oracle"))
    {
      Statement st = conn.createStatement();
      st.execute("CREATE TABLE mgmt_targets (target_guid VARBINARY(16), target_name VARCHAR(64))");
      st.execute("INSERT INTO mgmt_targets VALUES (X'0A0B0C', 'host1')");
      st.execute("CREATE TABLE em_favorites (username VARCHAR(64), fav_type VARCHAR(32), id VARCHAR(64), "
                 + "name VARCHAR(64), context VARCHAR(64), last_visited TIMESTAMP)");
      // The other user's favorite of the same target must not count, so the first count of 0 and
      // the later list of one show that favorites are kept per user.
      st.execute("INSERT INTO em_favorites VALUES ('OTHER', 'EM_TARGET', '0A0B0C', NULL, NULL, SYSTIMESTAMP)");
      // the DAOs close the connection after each call; the test's one stays open
      Connection kept = (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
          new Class<?>[] { Connection.class },
          (proxy, method, args) -> "close".equals(method.getName()) ? null : method.invoke(conn, args));
      EMExecutionContext ctx = new EMExecutionContext();
      ctx.setConnection(kept);
      ctx.setEMUser("sysman");
      EMExecutionContext.setExecutionContext(ctx);

      FavoritesDao dao = new FavoritesDao(null, null, null);
      assertEquals(dao.getFavoriteTargetGuids().getTotalResults(), 0);
      // 0D0E0F is not in mgmt_targets, so the add is refused.
      assertFalse(dao.addFavorite("0D0E0F"), "no such target");
      assertTrue(dao.addFavorite("0A0B0C"));

      ResultsList favorites = dao.getFavoriteTargetGuids();
      assertEquals(favorites.getTotalResults(), 1);
      // The GUID comes back as the hex text it was added with, in a one-key map under guid.
      assertEquals(favorites.<Map<String, String>>getItems(), Collections.singletonList(Collections.singletonMap("guid", "0A0B0C")));

      assertTrue(dao.deleteFavorite("0A0B0C"));
      // A second removal finds nothing and returns false.
      assertFalse(dao.deleteFavorite("0A0B0C"), "removed already");
      assertEquals(dao.getFavoriteTargetGuidsList(), Collections.emptyList());
    }
    finally
    {
      // Runs after the connection is closed, so no later test sees this test's user or connection.
      EMExecutionContext.clearExecutionContext();
    }
  }
}
