/*
 * Checks that StorageLocationTargetDbDAO.getStorageLocationWithAssocProtectionPolicy lists the
 * requested storage location first. JDBC Connection, PreparedStatement and ResultSet proxies stand
 * in for a database. The connection hands out the statement for any prepareStatement call, and the
 * statement's executeQuery returns the result set. Every other call on these proxies returns null.
 */
package oracle.sysman.am.br.pojo.dao;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import oracle.sysman.am.br.pojo.dao.entity.StorageLocationTargetDbEntityRow;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

/** The storage locations of the drill-down page, as the appliance lists them. */
public class StorageLocationTargetDbDAOTest
{
  @Test
  public void locationsAreListedWithTheCurrentOneFirst() throws Exception
  {
    final String[] names = { "DELTA", "SL2" };
    // The cursor is held in an array so the lambda can advance it. It starts at -1 so the first
    // next() moves it to row 0.
    final int[] at = { -1 };
    final ResultSet result = (ResultSet) Proxy.newProxyInstance(ResultSet.class.getClassLoader(),
        new Class<?>[] { ResultSet.class }, (proxy, method, args) -> {
          switch (method.getName())
          {
            case "next":
              // next() is true for the two rows and false after them.
              return ++at[0] < names.length;
            case "getString":
              // The SL_NAME column gives the row's name; every other string column reads "1", and
              // getDouble always reads 1.0.
              return "SL_NAME".equals(args[0]) ? names[at[0]] : "1";
            case "getDouble":
              return 1.0;
            default:
              return null;
          }
        });
    final PreparedStatement statement = (PreparedStatement) Proxy.newProxyInstance(
        PreparedStatement.class.getClassLoader(), new Class<?>[] { PreparedStatement.class },
        (proxy, method, args) -> method.getName().equals("executeQuery") ? result : null);
    Connection connection = (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
        new Class<?>[] { Connection.class },
        (proxy, method, args) -> method.getName().equals("prepareStatement") ? statement : null);

    List<StorageLocationTargetDbEntityRow> rows =
      new StorageLocationTargetDbDAO().getStorageLocationWithAssocProtectionPolicy(connection, "sl2");

    assertEquals(rows.size(), 2);
    assertEquals(rows.get(0).getName(), "SL2");
    assertEquals(rows.get(1).getName(), "DELTA");
  }
}
