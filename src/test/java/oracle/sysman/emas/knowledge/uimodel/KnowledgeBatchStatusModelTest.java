package oracle.sysman.emas.knowledge.uimodel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.util.TimeZone;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Tests the time zone region lookup of the Oracle Knowledge Management pages.
 */
public class KnowledgeBatchStatusModelTest
{
   /**
    * A target row whose timezone_region column is null gives the server default zone, so the
    * pages that pass the region to TimeZone.getTimeZone do not fail.
    */
   @Test
   public void testNullTimeZoneRegionGivesDefaultZone ()
   {
      // One row is found and its timezone_region column is null.
      final OracleResultSet result = (OracleResultSet) proxy (OracleResultSet.class,
            (p, m, a) -> "next".equals (m.getName()) ? Boolean.TRUE : null);
      final OraclePreparedStatement stmt = (OraclePreparedStatement) proxy (OraclePreparedStatement.class,
            (p, m, a) -> "executeQuery".equals (m.getName()) ? result : null);
      Connection conn = (Connection) proxy (Connection.class,
            (p, m, a) -> "prepareStatement".equals (m.getName()) ? stmt : null);

      String region = KnowledgeBatchStatusModel.getKnowledgeTargetTimeZoneRegion ("okm1", conn);

      Assert.assertEquals (region, TimeZone.getDefault().getID());
   }

   private static Object proxy (Class<?> type, InvocationHandler handler)
   {
      return Proxy.newProxyInstance (type.getClassLoader(), new Class<?>[] { type }, handler);
   }
}
