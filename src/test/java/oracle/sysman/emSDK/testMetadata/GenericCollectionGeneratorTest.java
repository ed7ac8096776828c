/*
 * Drives GenericCollectionGenerator with stub beacons, a stub service test and a descriptor built
 * in code, then inspects the collection items it returns. Each beacon stub has the id B1 and
 * varies only in name, type and version. The test stub fixes its ids, an interval of 5 and a
 * warning threshold on timing, and reads its properties from a map that each test fills.
 * descriptor() declares the response metric's columns for two metadata versions, adds five
 * properties of mixed scope and optionality, and sets the minimum beacon version to 2.0. The
 * results are checked through the item objects and through the XML the item prints.
 */
package oracle.sysman.emSDK.testMetadata;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.util.jdk.Version;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.Condition;
import oracle.sysman.emSDK.emd.dtd.IntervalSchedule;
import oracle.sysman.emSDK.emd.dtd.KeyColumn;
import oracle.sysman.emSDK.emd.dtd.MetricColl;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

public class GenericCollectionGeneratorTest
{
  private static class Beacon implements TestBeacon
  {
    private final String m_name;
    private final String m_type;
    private final String m_version;

    Beacon(String name, String type, String version)
    {
      m_name = name;
      m_type = type;
      m_version = version;
    }

    public String getId() { return "B1"; }
    public String getName() { return m_name; }
    public String getType() { return m_type; }
    public String getVersion() { return m_version; }
  }

  private static class ServiceTest implements TransactionDefinitionForPush
  {
    /**
     * Each test fills this map before generating; the resolved property lookup below reads it for
     * every beacon alike.
     */
    final Map<String, Object> m_properties = new HashMap<String, Object>();

    public String getId() { return "T1"; }
    public String getName() { return "login"; }
    public String getType() { return "OATS"; }
    public int getVersion() { return 1; }
    public String getTargetId() { return "S1"; }
    public String getTargetName() { return "shop"; }
    public String getTargetType() { return "generic_service"; }
    public String getTimeZoneRegion() { return "Europe/Paris"; }
    public Object getResolvedProperty(String beaconId, String propertyName) { return m_properties.get(propertyName); }
    /**
     * The same interval of 5 comes back for every beacon.
     */
    public Number getResolvedCollectionInterval(String beaconId) { return 5; }

    /**
     * Only the timing column has a threshold here, so the status condition in the results must
     * come from the generator itself.
     */
    public Condition getResolvedCondition(String beaconId, String metricName, String columnName)
    {
      if (!"timing".equals(columnName))
        return null;
      Condition condition = new Condition();
      condition.setColumnName("timing");
      condition.setWarning("1000");
      return condition;
    }
  }

  /**
   * Every property belongs to the response metric at metadata version 3.0; only name, scope and
   * optionality vary.
   */
  private static MetricProperty property(String name, String scope, boolean optional) throws Exception
  {
    MetricProperty property = new MetricProperty();
    property.setTypeMetaVer(new Version("3.0"));
    property.setMetricName("response");
    property.setPropertyName(name);
    property.setScope(scope);
    property.setOptional(optional);
    return property;
  }

  private static CollectionDescriptor descriptor() throws Exception
  {
    CollectionMetric metric = new CollectionMetric();
    metric.setMetricName("response");
    // Version 2.0 has no status_description column, and 3.0 adds it.
    for (String column : new String[] { "status", "timing" })
      metric.addMetricColumn(new Version("2.0"), column);
    for (String column : new String[] { "status", "status_description", "timing" })
      metric.addMetricColumn(new Version("3.0"), column);
    // The five properties are url with TEST_INSTANCE scope, three USER properties with proxy
    // optional, and agentOnly with SYSTEM scope.
    metric.addProperty(property("url", "TEST_INSTANCE", false));
    metric.addProperty(property("TxnName", "USER", false));
    metric.addProperty(property("BeaconName", "USER", false));
    metric.addProperty(property("proxy", "USER", true));
    metric.addProperty(property("agentOnly", "SYSTEM", false));
    CollectionDescriptor descriptor = new CollectionDescriptor();
    descriptor.setMinBeaconVersion("2.0");
    descriptor.addMetric(metric);
    return descriptor;
  }

  /**
   * Returns the value of the first key column with that name, or null when there is none.
   */
  private static String keyValue(Condition condition, String name)
  {
    for (KeyColumn key : condition.getKeyColumns())
      if (name.equals(key.getName()))
        return key.getValue();
    return null;
  }

  /**
   * A test at a beacon becomes one collection item named after both, collected for the test's
   * service, its metric with the test's properties and a threshold on each column that has one;
   * the status column always has one, whose message tells the status' details when the beacon's
   * version collects them.
   */
  @Test
  public void generatesTheCollectionOfATestAtABeacon() throws Exception
  {
    ServiceTest test = new ServiceTest();
    test.m_properties.put("url", "http://shop.example/login");

    CollectionItem item = new GenericCollectionGenerator()
      .generateCollection(new Beacon("bcn", "oracle_beacon", "3.0"), test, descriptor());

    // The item name is the test's id followed by the beacon's id: T1 + B1.
    assertEquals(item.getCollName(), "T1B1");
    // The schedule's length is the 5 from getResolvedCollectionInterval.
    assertEquals(((IntervalSchedule) item.getSchedule().getScheduleable()).getTimeLength(), 5);
    StringWriter xml = new StringWriter();
    item.printXml(new XmlPrintWriter(xml, true));
    // An OATS test may take twice its interval of 5 minutes, in seconds.
    assertTrue(xml.toString().contains(" TIMEOUT=\"600\""), xml.toString());
    assertTrue(xml.toString().contains(" PROXY_TARGET_NAME=\"shop\" PROXY_TARGET_TYPE=\"generic_service\""
                                       + " PROXY_TARGET_TZ=\"Europe/Paris\" COMBINE=\"FALSE\""), xml.toString());

    MetricColl metric = item.getMetricColl("response");
    // url comes from the test's properties, TxnName is the test's name, and BeaconName is the
    // beacon's name.
    assertEquals(metric.getItemProperty("url").getValue(), "http://shop.example/login");
    assertEquals(metric.getItemProperty("TxnName").getValue(), "login");
    assertEquals(metric.getItemProperty("BeaconName").getValue(), "bcn");
    // The optional proxy property is not set, and the SYSTEM-scoped agentOnly is not copied
    // either, leaving exactly three properties.
    assertNull(metric.getItemProperty("proxy"));
    assertNull(metric.getItemProperty("agentOnly"));
    assertEquals(metric.getItemProperties().size(), 3);

    // The generator puts the status condition first, then the timing condition from the stub.
    assertEquals(metric.getConditions().size(), 2);
    Condition status = metric.getConditions().get(0);
    assertEquals(status.getColumnName(), "status");
    // The operator and critical values are compared as constants only.
    assertEquals(status.getOperator(), 1);
    assertEquals(status.getCritical(), "0");
    // The DETAILS message is chosen because this beacon is version 3.0, whose columns include
    // status_description.
    assertEquals(status.getMessageNLSID(), "BEACON_STATUS_DOWN_DETAILS");
    assertEquals(status.getClearMessageNLSID(), "BEACON_STATUS_UP");
    assertEquals(keyValue(status, "transaction_name"), "login");
    assertEquals(keyValue(status, "beacon_name"), "bcn");
    Condition timing = metric.getConditions().get(1);
    assertEquals(timing.getWarning(), "1000");
    assertEquals(timing.getMessageNLSID(), "BEACON_METRIC_VIOLATED");
    assertEquals(timing.getClearMessageNLSID(), "BEACON_METRIC_CLEARED");
  }

  /**
   * A beacon that is the test's own service (a watchlist test) is named "-"; a beacon older than
   * 3.0 gets no clear messages; a beacon missing a required property, or older than the test
   * type's minimum, gets no collection, and the others still do.
   */
  @Test
  public void beaconsTheTestCannotOrNeedNotNameFully() throws Exception
  {
    ServiceTest test = new ServiceTest();
    test.m_properties.put("url", "http://shop.example/login");
    CollectionDescriptor descriptor = descriptor();
    GenericCollectionGenerator generator = new GenericCollectionGenerator();

    // The first beacon has the test's target name and type and version 2.5, at or above the 2.0
    // minimum but below 3.0. The second, at 1.0, is below the minimum, and its slot in the array
    // stays null.
    CollectionItem[] items = generator.generateCollection(
      new TestBeacon[] { new Beacon("shop", "generic_service", "2.5"), new Beacon("bcn", "oracle_beacon", "1.0") },
      test, descriptor);
    assertNull(items[1]);
    MetricColl metric = items[0].getMetricColl("response");
    // The beacon that is the test's own service appears as "-" in both the property and the
    // condition key.
    assertEquals(metric.getItemProperty("BeaconName").getValue(), "-");
    Condition status = metric.getConditions().get(0);
    assertEquals(keyValue(status, "beacon_name"), "-");
    assertNull(status.getClearMessage());
    assertFalse(status.getMessageNLSID().endsWith("DETAILS"));

    // With the required url gone, even a 3.0 beacon gets no item.
    test.m_properties.remove("url");
    assertNull(generator.generateCollection(new TestBeacon[] { new Beacon("bcn", "oracle_beacon", "3.0") },
                                            test, descriptor)[0]);
  }

  /** A per-beacon timeout stored as text is the item's timeout, not twice the interval. */
  @Test
  public void aTimeoutStoredAsTextIsUsed() throws Exception
  {
    ServiceTest test = new ServiceTest();
    test.m_properties.put("url", "http://shop.example/login");
    // A timeout given as the text "900" replaces the default of twice the interval, 2 × 5 min × 60
    // s = 600.
    test.m_properties.put(GenericCollectionGenerator.COLLITEM_TIMEOUT, "900");

    CollectionItem item = new GenericCollectionGenerator()
      .generateCollection(new Beacon("bcn", "oracle_beacon", "3.0"), test, descriptor());

    StringWriter xml = new StringWriter();
    item.printXml(new XmlPrintWriter(xml, true));
    assertTrue(xml.toString().contains(" TIMEOUT=\"900\""), xml.toString());
  }
}
