/*
 * Checks which search statement the role authorization service prepares for a filtered search. The
 * connection is a dynamic proxy: isVersionEqualOrHigher answers from a fixed version,
 * prepareStatement records each SQL text, the statement's executeQuery returns a result set with
 * no rows, and every other method returns null.
 */
package oracle.sysman.db.dv.model.roles.service;

import static org.testng.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.testng.annotations.Test;

public class DVRoleAuthorizationServiceTest
{
  @Test
  public void filteredSearchOn112UsesThe112Statement() throws Exception
  {
    List<String> prepared = new ArrayList<String>();
    ResultSet empty = (ResultSet)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { ResultSet.class },
      (p, m, a) -> m.getName().equals("next") ? Boolean.FALSE : null);
    PreparedStatement stmt = (PreparedStatement)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { PreparedStatement.class },
      (p, m, a) -> m.getName().equals("executeQuery") ? empty : null);
    EMConnection conn = (EMConnection)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { EMConnection.class },
      (p, m, a) -> {
        switch (m.getName())
        {
          // The versions are compared as strings: "11.2" gives true because the longer
          // "11.2.0.4.0" sorts after it, and "12.1" gives false because '1' sorts before '2' at
          // the second character.
          case "isVersionEqualOrHigher": return "11.2.0.4.0".compareTo((String)a[0]) >= 0;
          case "prepareStatement": prepared.add((String)a[0]); return stmt;
          default: return null;
        }
      });

    DVRoleAuthorizationService.getFilteredAuthorizationList(conn, "SCO");

    assertEquals(prepared.get(0), DVRoleAuthorizationService.SEARCH_DV_OWNER_AUTH_LIST_SQL_11g);
  }
}
