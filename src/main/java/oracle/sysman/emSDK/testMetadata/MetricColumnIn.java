/*
 * Holds a metric name, column name and display order and converts them into Oracle JDBC objects:
 * one instance becomes a SYSMAN.MGMT_TEST_MCOLUMN_IN_OBJ STRUCT, and a list becomes a
 * SYSMAN.MGMT_TEST_MCOLUMN_IN_ARR ARRAY of those STRUCTs. Instances sort by display order.
 */
package oracle.sysman.emSDK.testMetadata;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;

public class MetricColumnIn implements Comparable
{
  private String    metricName   = null;
  private String    metricColumn = null;
  private int       order        = 0;

  /**
   * Attribute positions in the STRUCT; they must follow the attribute order of the database object
   * type.
   */
  private static final int metricName_INDEX   = 0;
  private static final int metricColumn_INDEX = 1;
  private static final int order_INDEX        = 2;

  STRUCT pack(Connection conn) throws SQLException
  {
    StructDescriptor desc = StructDescriptor.createDescriptor("SYSMAN.MGMT_TEST_MCOLUMN_IN_OBJ", conn);
    Object [] obj = new Object[3];
    obj[metricName_INDEX]   = getMetricName();
    obj[metricColumn_INDEX] = getMetricColumn();
    obj[order_INDEX]        = BigDecimal.valueOf(getDisplayOrder());
    return new STRUCT(desc, conn, obj);
  }

  static ARRAY pack(List packableObjects, Connection conn) throws SQLException
  {
    // An empty list yields null instead of an empty ARRAY; a null list throws NullPointerException
    // here.
    if (packableObjects.size() ==0) return null;
    ArrayDescriptor desc = ArrayDescriptor.createDescriptor("SYSMAN.MGMT_TEST_MCOLUMN_IN_ARR", conn);
    Object []       obj  = new Object[packableObjects.size()];

    Iterator        iter = packableObjects.iterator();
    for (int i = 0; i < obj.length; ++i)
    {
      // Each element must be a MetricColumnIn, else the cast throws ClassCastException; all are
      // packed with the same connection.
      obj[i] = ((MetricColumnIn)iter.next()).pack(conn);
    }
    return new ARRAY(desc, conn, obj);
  }

  String getMetricName()
  {
    return metricName;
  }

  String getMetricColumn()
  {
    return metricColumn;
  }

  int getDisplayOrder()
  {
    return order;
  }

  void setMetricName(String metricName)
  {
    this.metricName = metricName;
  }

  void setMetricColumn(String metricColumn)
  {
    this.metricColumn = metricColumn;
  }

  void setDisplayOrder(int order)
  {
    this.order = order;
  }

  public int compareTo(Object other)
  {
    // Integer.compare does not overflow for orders far apart in sign and size.
    return Integer.compare(getDisplayOrder(), ((MetricColumnIn)other).getDisplayOrder());
  }
}
