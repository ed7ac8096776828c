/*
 * Runs the charge-data service against a JDBC connection built from nested dynamic proxies, so its
 * repository queries get fixed answers without a database, then checks the cost center's total.
 * The connection proxy hands out statement proxies that remember their SQL text. Each executeQuery
 * returns a result-set proxy whose row count and column values depend on that text.
 */
package oracle.sysman.cat.cba.services.report;

import static org.testng.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import oracle.sysman.cat.cba.services.common.CBAServiceContext;
import oracle.sysman.cat.cba.services.common.Constants;
import oracle.sysman.cat.cba.services.common.GenericInput;
import oracle.sysman.cat.cba.services.pojo.CostCenterCharge;

import org.testng.annotations.Test;

public class GetChargeDataServiceImplTest
{
  /**
   * The repository's queries are its own dialect (CONNECT BY), so the connection here answers
   * them from fixed rows: the cost center exists, its level is 1, and it has one charge of 1.005.
   */
  private static Connection repository()
  {
    // Every Connection method other than prepareStatement answers null, so calls such as close,
    // whose return type is void, simply do nothing.
    return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class[] { Connection.class },
      new InvocationHandler()
      {
        public Object invoke(Object conn, Method m, Object[] args)
        {
          if (!m.getName().equals("prepareStatement"))
            return null;
          // The SQL is captured per statement so the result set below can choose its rows and
          // column values by what the query mentions.
          final String sql = (String) args[0];
          return Proxy.newProxyInstance(PreparedStatement.class.getClassLoader(), new Class[] { PreparedStatement.class },
            new InvocationHandler()
            {
              public Object invoke(Object stmt, Method m, Object[] args)
              {
                if (!m.getName().equals("executeQuery"))
                  return null;
                // A query naming the consumers table or total_charge yields exactly one row and
                // any other query yields none; the one-element array holds the countdown so the
                // anonymous handler can decrement it.
                final int[] rows = { sql.contains("EMCT_CBA_CONSUMERS") || sql.contains("total_charge") ? 1 : 0 };
                return Proxy.newProxyInstance(ResultSet.class.getClassLoader(), new Class[] { ResultSet.class },
                  new InvocationHandler()
                  {
                    public Object invoke(Object rs, Method m, Object[] args)
                    {
                      if (m.getName().equals("next"))
                        return rows[0]-- > 0;
                      if (m.getName().equals("getBigDecimal"))
                        return new BigDecimal("1.005");
                      // Queries mentioning HIER_LEVEL read the level "1"; every other string
                      // column reads "db1", whichever column is asked for.
                      if (m.getName().equals("getString"))
                        return sql.contains("HIER_LEVEL") ? "1" : "db1";
                      return null;
                    }
                  });
              }
            });
        }
      });
  }

  /**
   * The cost center's total is the exact sum of its entities' charges, rounded half up to cents:
   * a charge of 1.005 totals 1.01.
   */
  @Test
  public void totalChargeRoundsTheExactChargesHalfUp() throws Exception
  {
    // Only the cost center and the two period strings are supplied, under the constant keys the
    // service reads them by.
    HashMap<String, Object> input = new HashMap<String, Object>();
    input.put(Constants.COST_CENTER, "Finance");
    input.put(Constants.START_DATE, "01012024");
    input.put(Constants.END_DATE, "02012024");
    GenericInput genericInput = new GenericInput();
    genericInput.setInput(input);

    // execute returns a raw list, and its first element is the cost center's charge record.
    List result = new GetChargeDataServiceImpl(new CBAServiceContext(repository(), "sysman", Locale.US, null))
      .execute(genericInput);

    CostCenterCharge charge = (CostCenterCharge) result.get(0);
    assertEquals(charge.getCostCenterName(), "Finance");
    // 1.005 is exact as a BigDecimal, so half-up rounding to two places gives 1.01; summed as a
    // double it would sit just below 1.005 and could round to 1.00.
    assertEquals(charge.getTotalCharge(), "1.01");
  }
}
