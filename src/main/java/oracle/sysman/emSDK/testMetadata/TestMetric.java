/*
 * Holds one metric of a test, with its display order, interactive flag, level and columns, and
 * converts it to and from SYSMAN.MGMT_TEST_METRIC_OBJ. pack sends the four scalar attributes and
 * appends the metric's MetricColumnIn entries to a list the caller supplies. The static overload
 * therefore packs many metrics into one ARRAY while collecting all their columns in metric order.
 * Instances compare by order for sorting, and setters refuse changes once setMutability(false) has
 * been called.
 */
package oracle.sysman.emSDK.testMetadata;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;

public class TestMetric
  implements Comparable
{
  private String metric = null;
  /**
   * Defaults to Integer.MAX_VALUE, so a metric whose order was never set, or was read as null,
   * sorts after every metric with an explicit order.
   */
  private int order = 2147483647;
  private boolean interactive = false;
  private String level = null;
  /**
   * MetricColumnIn entries, each carrying a copy of this metric's name that setMetricName keeps in
   * step.
   */
  private ArrayList columns = new ArrayList();

  private boolean mutable = true;

  private static final int metric_INDEX = 0;
  private static final int order_INDEX = 1;
  private static final int interactive_INDEX = 2;
  private static final int level_INDEX = 3;

  private static final String Y = "Y";

  void setMutability(boolean mutable)
  {
    this.mutable = mutable;
  }

  boolean getMutability()
  {
    return this.mutable;
  }

  void checkMutability() throws TestMetadataException
  {
    if (!this.mutable)
      throw new TestMetadataException("Object is immutable.");
  }

  /**
   * The order goes out as a BigDecimal and the interactive flag as Y or N. The columns are not in
   * the STRUCT; they are appended to listOfColumns.
   */
  STRUCT pack(Connection conn, List listOfColumns)
    throws SQLException
  {
    StructDescriptor desc = StructDescriptor.createDescriptor("SYSMAN.MGMT_TEST_METRIC_OBJ", conn);
    Object[] obj = new Object[4];
    obj[0] = getMetricName();
    obj[1] = BigDecimal.valueOf(getOrder());
    obj[2] = (getIsInteractive() ? "Y" : "N");
    obj[3] = getLevel();
    listOfColumns.addAll(this.columns);
    return new STRUCT(desc, conn, obj);
  }

  /**
   * Element i of the ARRAY is the STRUCT for the i-th metric, and listOfColumns grows by each
   * metric's columns in turn. An empty metric list returns null and leaves listOfColumns
   * untouched.
   */
  static ARRAY pack(List listOfMetrics, List listOfColumns, Connection conn)
    throws SQLException
  {
    if (listOfMetrics.size() == 0) return null;
    ArrayDescriptor desc = ArrayDescriptor.createDescriptor("SYSMAN.MGMT_TEST_METRIC_ARR", conn);
    Object[] obj = new Object[listOfMetrics.size()];
    Iterator it = listOfMetrics.iterator();
    for (int i = 0; i < obj.length; i++)
      obj[i] = ((TestMetric)it.next()).pack(conn, listOfColumns);

    return new ARRAY(desc, conn, obj);
  }

  /**
   * A null order attribute leaves the current order, which defaults to Integer.MAX_VALUE. Any
   * number is truncated by intValue, so 2.7 gives 2, and only the exact string Y sets interactive.
   */
  void unpack(STRUCT struct) throws SQLException, TestMetadataException
  {
    Object[] data = (Object[])struct.getAttributes();
    setMetricName((String)data[0]);
    if (data[1] != null) setOrder(((Number)data[1]).intValue());
    setIsInteractive("Y".equals(data[2]));
    setLevel((String)data[3]);
  }

  public String getMetricName()
  {
    return this.metric;
  }

  public int getOrder()
  {
    return this.order;
  }

  public boolean getIsInteractive()
  {
    return this.interactive;
  }

  public String getLevel()
  {
    return this.level;
  }

  /**
   * Sorts the stored column list in place by MetricColumnIn's natural order, so the list stays
   * reordered after the call. It then copies out the column names in that order, and gives an
   * empty array when there are no columns.
   */
  public String[] getColumnNames()
  {
    Collections.sort(this.columns);
    int size = this.columns.size();
    String[] cols = new String[size];
    for (int i = 0; i < size; i++)
      cols[i] = ((MetricColumnIn)this.columns.get(i)).getMetricColumn();

    return cols;
  }

  /**
   * Also renames every column already added, so columns added before or after this call carry the
   * same metric name.
   */
  public void setMetricName(String metricName)
    throws TestMetadataException
  {
    checkMutability();
    this.metric = metricName;
    Iterator itCols = this.columns.iterator();
    while (itCols.hasNext())
      ((MetricColumnIn)itCols.next()).setMetricName(metricName);
  }

  public void setOrder(int number)
    throws TestMetadataException
  {
    checkMutability();
    this.order = number;
  }

  public void setIsInteractive(boolean isInteractive)
    throws TestMetadataException
  {
    checkMutability();
    this.interactive = isInteractive;
  }

  public void setLevel(String level)
    throws TestMetadataException
  {
    checkMutability();
    this.level = level;
  }

  /**
   * Copies the current metric name into the new column; if the name is still null, a later
   * setMetricName fills it in.
   */
  public void addMetricColumn(String column, int displayOrder)
    throws TestMetadataException
  {
    checkMutability();
    MetricColumnIn col = new MetricColumnIn();
    col.setMetricName(getMetricName());
    col.setMetricColumn(column);
    col.setDisplayOrder(displayOrder);
    this.columns.add(col);
  }

  public int compareTo(Object other)
  {
    // Integer.compare does not overflow, so far-apart values such as -2 and Integer.MAX_VALUE
    // keep their relative order.
    return Integer.compare(getOrder(), ((TestMetric)other).getOrder());
  }

  public void print()
  {
    System.out.println("TestMetric");
    System.out.println("\tMutable: " + this.mutable);
    System.out.println("\tMetric Name: " + getMetricName());
    System.out.println("\tOrder: " + getOrder());
    System.out.println("\tLevel: " + getLevel());
    System.out.println("\tInteractive: " + getIsInteractive());
  }
}
