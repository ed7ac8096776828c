/*
 * Calls GIManager.getHostGuidForDbGuid with a connection built from JDK dynamic proxies. The
 * connection's prepareStatement returns a statement whose executeQuery returns a one-row result
 * set. The expected value is the string in that row, so the lookup has to run on the connection it
 * is given.
 */
package oracle.sysman.emInternalSDK.db.gis;

import static org.testng.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.testng.annotations.Test;

/**
 * The repository is a connection that answers the host lookup with one row.
 */
public class GIManagerTest
{
  @Test
  public void hostLookupUsesTheCallersConnection() throws Exception
  {
    final ResultSet rs = (ResultSet) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] { ResultSet.class }, new InvocationHandler()
        {
          // Turns true on the first next call, so the result set yields exactly one row.
          private boolean read;

          public Object invoke(Object proxy, Method method, Object[] args)
          {
            if (method.getName().equals("next"))
            {
              boolean hasRow = !read;
              read = true;
              return hasRow;
            }
            // Any getString call answers the same host name whatever the column. Every other
            // method returns null, which Java turns into a NullPointerException for a method that
            // returns a primitive.
            return method.getName().equals("getString") ? "host1.example.com" : null;
          }
        });
    final PreparedStatement stmt = (PreparedStatement) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] { PreparedStatement.class }, new InvocationHandler()
        {
          public Object invoke(Object proxy, Method method, Object[] args)
          {
            return method.getName().equals("executeQuery") ? rs : null;
          }
        });
    Connection conn = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] { Connection.class }, new InvocationHandler()
        {
          public Object invoke(Object proxy, Method method, Object[] args)
          {
            // Only prepareStatement gives a statement, and every other method returns null.
            return method.getName().equals("prepareStatement") ? stmt : null;
          }
        });

    assertEquals(GIManager.getHostGuidForDbGuid(conn, "0123456789ABCDEF0123456789ABCDEF"), "host1.example.com");
  }
}
