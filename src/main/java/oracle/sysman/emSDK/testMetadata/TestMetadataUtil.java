/*
 * Each public reader builds one metadata object and first calls readTest, which fills the test
 * type's row and qualifiers and throws TestMetadataException for an unknown type. It then runs one
 * query per child table, each bound by test_type. Rows are attached to their parent through a map
 * keyed by name, and a row whose parent name was not read is skipped. Each object is frozen with
 * setMutability(false) only after everything is attached to it. The ServletContext overloads take
 * their connection from the request's ConnectionService and then delegate to the Connection forms.
 */
package oracle.sysman.emSDK.testMetadata;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.core.util.jdk.Version;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

/**
 * Reads the test types' metadata from the repository: the tests a target type offers, a test's
 * properties as its pages show them, its metrics and default promotions for a target type, and
 * what its collections gather. The tables, one row a test type, property, level, choice,
 * qualifier, group, metric, column, metric property or promotion:
 * MGMT_TEST, MGMT_TEST_QUALIFIERS, MGMT_TEST_TARGET_ASSOC, MGMT_TEST_PROPS,
 * MGMT_TEST_PROP_LEVELS, MGMT_TEST_PROP_CHOICES, MGMT_TEST_PROP_QUALIFIERS,
 * MGMT_TEST_PROP_GROUPS, MGMT_TEST_METRICS, MGMT_TEST_MCOLUMNS, MGMT_TEST_MPROPS and
 * MGMT_TEST_DEFAULT_PROMOTIONS. What is read is immutable.
 */
public class TestMetadataUtil
{
  /**
   * readTest reads these fourteen columns by position 1 to 14, so their order here and the indexes
   * there must change together; GET_TEST_LIST appends a.type_meta_ver as column 15.
   */
  private static final String TEST_COLUMNS =
    "t.test_type, t.label, t.nlsid, t.resource_bundle, t.collection_generator, " +
    "t.min_beacon_version, t.test_version, t.is_deprecated, t.avail_metric, " +
    "t.avail_metric_column, t.help_id, t.tip_text, t.tip_text_nlsid, t.validator";

  private static final String GET_TEST =
    "SELECT " + TEST_COLUMNS + " FROM mgmt_test t WHERE t.test_type = ?";

  /**
   * There are eleven placeholders: 1 is the target type, then one pair for each category (2–3,
   * 4–5, …, 10–11); within a pair the "? IS NULL" test turns the filter off when the category is
   * null, otherwise the equality applies.
   */
  private static final String GET_TEST_LIST =
    "SELECT " + TEST_COLUMNS + ", a.type_meta_ver FROM mgmt_test t JOIN mgmt_test_target_assoc a " +
    "ON a.test_type = t.test_type WHERE a.target_type = ? " +
    "AND (? IS NULL OR a.cat_prop_1 = ?) AND (? IS NULL OR a.cat_prop_2 = ?) " +
    "AND (? IS NULL OR a.cat_prop_3 = ?) AND (? IS NULL OR a.cat_prop_4 = ?) " +
    "AND (? IS NULL OR a.cat_prop_5 = ?) ORDER BY t.test_type";

  private static final String GET_QUALIFIERS =
    "SELECT name, qualifier_value FROM mgmt_test_qualifiers WHERE test_type = ?";

  private static final String GET_PROPS =
    "SELECT property_name, label, nlsid, property_type, default_value, is_hidden, is_password, " +
    "group_name FROM mgmt_test_props WHERE test_type = ? ORDER BY display_order, property_name";

  private static final String GET_PROP_LEVELS =
    "SELECT property_name, prop_level, is_optional FROM mgmt_test_prop_levels WHERE test_type = ?";

  private static final String GET_PROP_CHOICES =
    "SELECT property_name, choice_value, label, nlsid FROM mgmt_test_prop_choices " +
    "WHERE test_type = ? ORDER BY display_order, choice_value";

  private static final String GET_PROP_QUALIFIERS =
    "SELECT property_name, name, qualifier_value FROM mgmt_test_prop_qualifiers WHERE test_type = ?";

  private static final String GET_PROP_GROUPS =
    "SELECT group_name, label, nlsid FROM mgmt_test_prop_groups WHERE test_type = ? " +
    "ORDER BY display_order, group_name";

  private static final String GET_METRICS =
    "SELECT metric_name, display_order, is_interactive, metric_level FROM mgmt_test_metrics " +
    "WHERE test_type = ?";

  private static final String GET_MCOLUMNS =
    "SELECT metric_name, metric_column, display_order, label, nlsid, metric_type, " +
    "is_for_summary, short_name, short_nlsid FROM mgmt_test_mcolumns WHERE test_type = ?";

  private static final String GET_MPROPS =
    "SELECT target_type, type_meta_ver, metric_name, property_name, scope, is_optional, " +
    "is_encrypt FROM mgmt_test_mprops WHERE test_type = ?";

  /**
   * The outer join keeps a promotion whose column has no row in mgmt_test_mcolumns; columns 6 to
   * 11 then come back null. A promotion with a null target_type applies to every target type.
   */
  private static final String GET_DEFAULT_PROMOTIONS =
    "SELECT p.metric_name, p.metric_column, p.operator, p.warning, p.critical, c.display_order, " +
    "c.label, c.nlsid, c.metric_type, c.short_name, c.short_nlsid " +
    "FROM mgmt_test_default_promotions p LEFT OUTER JOIN mgmt_test_mcolumns c " +
    "ON c.test_type = p.test_type AND c.metric_name = p.metric_name " +
    "AND c.metric_column = p.metric_column " +
    "WHERE p.test_type = ? AND (p.target_type IS NULL OR p.target_type = ?)";

  /** The version under which a collection's columns are kept: they stand for every version. */
  private static final Version COLUMNS_VERSION = new Version("1.0");

  /**
   * The tests that a target type of the version offers, less those whose association asks a
   * later version of the type; a category value given (not null) must match the association's.
   */
  public static TestMetadata[] readTestList(String targetType, Version typeMetaVer,
                                            String catProp1, String catProp2, String catProp3,
                                            String catProp4, String catProp5,
                                            Connection conn)
    throws SQLException, TestMetadataException
  {
    // Holds the tests in the query's order by test_type.
    List ret = new ArrayList();
    String[] cats = { catProp1, catProp2, catProp3, catProp4, catProp5 };
    PreparedStatement stmt = conn.prepareStatement(GET_TEST_LIST);
    try
    {
      stmt.setString(1, targetType);
      // Both placeholders of a pair get the same value: for i = 0 parameters 2 and 3 get catProp1,
      // for i = 4 parameters 10 and 11 get catProp5.
      for (int i = 0; i < cats.length; i++)
      {
        stmt.setString(2 + 2 * i, cats[i]);
        stmt.setString(3 + 2 * i, cats[i]);
      }
      ResultSet rs = stmt.executeQuery();
      while (rs.next())
      {
        // Column 15 is the association's type_meta_ver; an association is dropped only when both
        // versions are present and Version orders the association's after typeMetaVer, so a null
        // on either side keeps the test.
        String assocVer = rs.getString(15);
        if (typeMetaVer != null && assocVer != null
            && new Version(assocVer).compareTo(typeMetaVer) > 0)
          continue;
        TestMetadata md = new TestMetadata();
        readTest(rs, md);
        ret.add(md);
      }
      rs.close();
    }
    finally
    {
      // The statement is closed in finally even when reading a row fails.
      stmt.close();
    }
    // Qualifiers are read in a second pass after the list statement is closed, with one
    // GET_QUALIFIERS query per test, and each test is frozen only after its qualifiers are set.
    for (int i = 0; i < ret.size(); i++)
    {
      TestMetadata md = (TestMetadata)ret.get(i);
      readQualifiers(md, conn);
      md.setMutability(false);
    }
    return (TestMetadata[])ret.toArray(new TestMetadata[ret.size()]);
  }

  public static TestMetadata[] readTestList(String targetType, Version typeMetaVer,
                                            String catProp1, String catProp2, String catProp3,
                                            String catProp4, String catProp5,
                                            ServletContext ctx, HttpServletRequest request)
    throws SQLException, TestMetadataException
  {
    // The connection comes from the request's ConnectionService and is not closed here.
    return readTestList(targetType, typeMetaVer, catProp1, catProp2, catProp3, catProp4,
                        catProp5, getConnection(ctx, request));
  }

  /**
   * The test type's metadata with its properties, their levels, choices, qualifiers and groups.
   */
  public static TestPropertyReader readProperties(String testType, Connection conn)
    throws SQLException, TestMetadataException
  {
    TestPropertyReader reader = new TestPropertyReader();
    // An unknown test type fails here, before any property query runs.
    readTest(testType, reader, conn);

    // props finds a property by name for its levels, choices and qualifiers; with a duplicate name
    // the later row wins. ordered keeps the display order for the group pass.
    Map props = new HashMap();
    List ordered = new ArrayList();
    ResultSet rs = query(conn, GET_PROPS, testType);
    try
    {
      while (rs.next())
      {
        // property_type is read with getInt, so a null type becomes 0.
        TestProperty tp = new TestProperty(rs.getString(1), rs.getString(2), rs.getString(3),
                                           rs.getInt(4), rs.getString(5), isY(rs.getString(6)),
                                           isY(rs.getString(7)), rs.getString(8));
        props.put(tp.getPropertyName(), tp);
        ordered.add(tp);
        reader.addProperty(tp);
      }
    }
    finally
    {
      close(rs);
    }

    rs = query(conn, GET_PROP_LEVELS, testType);
    try
    {
      while (rs.next())
      {
        // A level naming a property that was not read is skipped; the same rule applies to choices
        // and qualifiers below.
        TestProperty tp = (TestProperty)props.get(rs.getString(1));
        if (tp != null)
          tp.addLevel(rs.getString(2), isY(rs.getString(3)));
      }
    }
    finally
    {
      close(rs);
    }

    // Choices arrive ordered by display_order and then choice_value, and are added in that order.
    rs = query(conn, GET_PROP_CHOICES, testType);
    try
    {
      while (rs.next())
      {
        TestProperty tp = (TestProperty)props.get(rs.getString(1));
        if (tp != null)
          tp.addChoice(new TestPropertyChoice(rs.getString(2), rs.getString(3), rs.getString(4)));
      }
    }
    finally
    {
      close(rs);
    }

    rs = query(conn, GET_PROP_QUALIFIERS, testType);
    try
    {
      while (rs.next())
      {
        TestProperty tp = (TestProperty)props.get(rs.getString(1));
        if (tp != null)
        {
          TestQualifier qual = new TestQualifier();
          qual.setName(rs.getString(2));
          qual.setValue(rs.getString(3));
          // Each qualifier is frozen as soon as its name and value are set.
          qual.setMutability(false);
          tp.addQualifier(qual);
        }
      }
    }
    finally
    {
      close(rs);
    }

    Map groups = new HashMap();
    rs = query(conn, GET_PROP_GROUPS, testType);
    try
    {
      while (rs.next())
      {
        TestPropertyGroup group = new TestPropertyGroup(rs.getString(1), rs.getString(2), rs.getString(3));
        groups.put(group.getGroupName(), group);
        reader.addGroup(group);
      }
    }
    finally
    {
      close(rs);
    }
    // Properties join their group in display order; a property whose group name matches no read
    // group stays ungrouped.
    for (int i = 0; i < ordered.size(); i++)
    {
      TestProperty tp = (TestProperty)ordered.get(i);
      TestPropertyGroup group = (TestPropertyGroup)groups.get(tp.getGroupName());
      if (group != null)
        group.addProperty(tp);
    }
    // The reader is frozen only after every property and group has been attached.
    reader.setMutability(false);
    return reader;
  }

  public static TestPropertyReader readProperties(String testType, ServletContext ctx,
                                                  HttpServletRequest request)
    throws SQLException, TestMetadataException
  {
    return readProperties(testType, getConnection(ctx, request));
  }

  /**
   * The test type's metrics with their columns, and the columns promoted by default on the target
   * type.
   */
  public static TestTargetMetrics readMetricColumns(String testType, String targetType,
                                                    Version typeMetaVer, Connection conn)
    throws SQLException, TestMetadataException
  {
    TestTargetMetrics ttm = new TestTargetMetrics();
    readTest(testType, ttm, conn);

    Map metrics = new HashMap();
    List ordered = new ArrayList();
    // GET_METRICS has no ORDER BY, so the order comes from the sort below rather than from the
    // query.
    ResultSet rs = query(conn, GET_METRICS, testType);
    try
    {
      while (rs.next())
      {
        MetricOut metric = new MetricOut();
        readMetric(rs, metric);
        metrics.put(metric.getMetricName(), metric);
        ordered.add(metric);
      }
    }
    finally
    {
      close(rs);
    }
    // Sorts by the metrics' own ordering before adding them, so ttm receives them in that order.
    java.util.Collections.sort(ordered);
    for (int i = 0; i < ordered.size(); i++)
      ttm.addMetric((MetricOut)ordered.get(i));

    rs = query(conn, GET_MCOLUMNS, testType);
    try
    {
      while (rs.next())
      {
        // Column rows for a metric that was not read are skipped.
        MetricOut metric = (MetricOut)metrics.get(rs.getString(1));
        if (metric == null)
          continue;
        MetricColumnOut col = new MetricColumnOut();
        col.setMetricName(rs.getString(1));
        col.setMetricColumn(rs.getString(2));
        // readColumn starting at 3 reads display_order, label, nlsid and metric_type from columns
        // 3 to 6.
        readColumn(rs, 3, col);
        // A null is_for_summary leaves the column's default; 1 means true, any other number false.
        int summary = rs.getInt(7);
        if (!rs.wasNull())
          col.setIsForSummary(summary == 1);
        col.setShortName(rs.getString(8));
        col.setShortNameId(rs.getString(9));
        col.setMutability(false);
        metric.addMetricColumn(col);
      }
    }
    finally
    {
      close(rs);
    }

    PreparedStatement stmt = conn.prepareStatement(GET_DEFAULT_PROMOTIONS);
    try
    {
      stmt.setString(1, testType);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        DefaultPromotion dp = new DefaultPromotion();
        dp.setMetricName(rs.getString(1));
        dp.setMetricColumn(rs.getString(2));
        // getDouble returns 0 for a null warning or critical threshold.
        dp.setThresholds(rs.getString(3), rs.getDouble(4), rs.getDouble(5));
        // Starting at 6, readColumn reads columns 6 to 9 from the joined mcolumns row; with no
        // match, order stays unset and the type becomes UNKNOWN.
        readColumn(rs, 6, dp);
        dp.setShortName(rs.getString(10));
        dp.setShortNameId(rs.getString(11));
        dp.setMutability(false);
        ttm.addDefaultPromotion(dp);
      }
      rs.close();
    }
    finally
    {
      stmt.close();
    }
    // Metrics are frozen only after their columns are attached, and ttm after its metrics and
    // promotions.
    for (int i = 0; i < ordered.size(); i++)
      ((MetricOut)ordered.get(i)).setMutability(false);
    ttm.setMutability(false);
    return ttm;
  }

  public static TestTargetMetrics readMetricColumns(String testType, String targetType,
                                                    Version typeMetaVer, ServletContext ctx,
                                                    HttpServletRequest request)
    throws SQLException, TestMetadataException
  {
    return readMetricColumns(testType, targetType, typeMetaVer, getConnection(ctx, request));
  }

  /**
   * The test type's metadata with the metrics that its collections gather, their columns and
   * their properties by target type version.
   */
  public static CollectionDescriptor readCollectionDescriptor(String testType, Connection conn)
    throws SQLException, TestMetadataException
  {
    CollectionDescriptor cd = new CollectionDescriptor();
    readTest(testType, cd, conn);

    Map metrics = new HashMap();
    ResultSet rs = query(conn, GET_METRICS, testType);
    try
    {
      while (rs.next())
      {
        CollectionMetric metric = new CollectionMetric();
        readMetric(rs, metric);
        metrics.put(metric.getMetricName(), metric);
        // Metrics are added in query order; getMetricList sorts them when read.
        cd.addMetric(metric);
      }
    }
    finally
    {
      close(rs);
    }

    rs = query(conn, GET_MCOLUMNS, testType);
    try
    {
      while (rs.next())
      {
        CollectionMetric metric = (CollectionMetric)metrics.get(rs.getString(1));
        // Every column is stored under COLUMNS_VERSION, whatever the beacon's version.
        if (metric != null)
          metric.addMetricColumn(COLUMNS_VERSION, rs.getString(2));
      }
    }
    finally
    {
      close(rs);
    }

    rs = query(conn, GET_MPROPS, testType);
    try
    {
      while (rs.next())
      {
        // In GET_MPROPS the metric name is column 3, after target_type and type_meta_ver.
        CollectionMetric metric = (CollectionMetric)metrics.get(rs.getString(3));
        if (metric == null)
          continue;
        MetricProperty mp = new MetricProperty();
        mp.setTargetType(rs.getString(1));
        mp.setTypeMetaVer(new Version(rs.getString(2)));
        mp.setMetricName(rs.getString(3));
        mp.setPropertyName(rs.getString(4));
        mp.setScope(rs.getString(5));
        mp.setOptional(isY(rs.getString(6)));
        mp.setEncrypt(isY(rs.getString(7)));
        metric.addProperty(mp);
      }
    }
    finally
    {
      close(rs);
    }
    java.util.Iterator it = metrics.values().iterator();
    // Each metric is frozen only once both its columns and its properties are attached.
    while (it.hasNext())
      ((CollectionMetric)it.next()).setMutability(false, true);
    cd.setMutability(false);
    return cd;
  }

  private static Connection getConnection(ServletContext ctx, HttpServletRequest request)
    throws SQLException
  {
    ConnectionService connSrv =
      (ConnectionService)ServiceUtil.getService(ctx, ConnectionService.class.getName());
    return connSrv.getConnection(request);
  }

  /**
   * Returns an open result set whose statement stays open; callers release both through close(rs).
   */
  private static ResultSet query(Connection conn, String sql, String testType)
    throws SQLException
  {
    PreparedStatement stmt = conn.prepareStatement(sql);
    stmt.setString(1, testType);
    return stmt.executeQuery();
  }

  private static void close(ResultSet rs) throws SQLException
  {
    // Takes the statement before closing the result set, because JDBC methods called on a closed
    // result set throw SQLException.
    java.sql.Statement stmt = rs.getStatement();
    rs.close();
    if (stmt != null)
      stmt.close();
  }

  private static boolean isY(String flag)
  {
    // Only an exact "Y" is true; null, "y" and "N" are all false.
    return "Y".equals(flag);
  }

  /** Fills the test type's row and its qualifiers; an unknown test type fails. */
  private static void readTest(String testType, TestMetadata md, Connection conn)
    throws SQLException, TestMetadataException
  {
    ResultSet rs = query(conn, GET_TEST, testType);
    try
    {
      // An empty result means no mgmt_test row exists for the type.
      if (!rs.next())
        throw new TestMetadataException("Unknown test type: " + testType);
      readTest(rs, md);
    }
    finally
    {
      close(rs);
    }
    // Qualifiers are read after the row's statement is closed, so only one statement is open at a
    // time.
    readQualifiers(md, conn);
  }

  private static void readTest(ResultSet rs, TestMetadata md)
    throws SQLException, TestMetadataException
  {
    // Reads positions 1 to 14 in TEST_COLUMNS order, so rows from both GET_TEST and GET_TEST_LIST
    // work here.
    md.setTestType(rs.getString(1));
    md.setDisplayName(rs.getString(2));
    md.setDisplayID(rs.getString(3));
    md.setResourceBundle(rs.getString(4));
    md.setCollectionGenerator(rs.getString(5));
    md.setMinBeaconVersion(new Version(rs.getString(6)));
    md.setTestVersion(new Version(rs.getString(7)));
    md.setIsDeprecated(isY(rs.getString(8)));
    md.setAvailMetric(rs.getString(9));
    md.setAvailMetricColumn(rs.getString(10));
    md.setHelpID(rs.getString(11));
    md.setTipText(rs.getString(12));
    md.setTipTextNLSID(rs.getString(13));
    md.setValidatorName(rs.getString(14));
  }

  private static void readQualifiers(TestMetadata md, Connection conn)
    throws SQLException, TestMetadataException
  {
    ResultSet rs = query(conn, GET_QUALIFIERS, md.getTestType());
    try
    {
      // Qualifiers are set one row at a time, in the order the query returns them.
      while (rs.next())
        md.setQualifierValue(rs.getString(1), rs.getString(2));
    }
    finally
    {
      close(rs);
    }
  }

  /** metric_name, display_order, is_interactive, metric_level. */
  private static void readMetric(ResultSet rs, TestMetric metric)
    throws SQLException, TestMetadataException
  {
    metric.setMetricName(rs.getString(1));
    // getInt returns 0 for a null, so wasNull keeps a null display_order from becoming order 0.
    int order = rs.getInt(2);
    if (!rs.wasNull())
      metric.setOrder(order);
    metric.setIsInteractive(isY(rs.getString(3)));
    metric.setLevel(rs.getString(4));
  }

  /** display_order, label, nlsid, metric_type from the column at first. */
  private static void readColumn(ResultSet rs, int first, MetricColumnOut col)
    throws SQLException, TestMetadataException
  {
    // first is the position of display_order: 3 in GET_MCOLUMNS and 6 in GET_DEFAULT_PROMOTIONS.
    int order = rs.getInt(first);
    if (!rs.wasNull())
      col.setDisplayOrder(order);
    col.setDisplayName(rs.getString(first + 1));
    col.setDisplayId(rs.getString(first + 2));
    int type = rs.getInt(first + 3);
    // A null metric_type becomes MetricColumnOut.UNKNOWN rather than 0.
    col.setMetricType(rs.wasNull() ? MetricColumnOut.UNKNOWN : type);
  }
}
