/*
 * TestNG tests for MetricPojo. setUp runs once and fills static fields: metricPojo with a one-row
 * MetricDetailsPojo, pojo1 and pojo2 with identical strings and no details, and pojo3 with a
 * different view name and display name. testGetters and testSetters read and write metricPojo, and
 * testToString checks its three printed fields. testEquals and testHashCode compare pojo1, pojo2
 * and pojo3.
 */
package oracle.sysman.core.config.services.pojo;

import java.util.ArrayList;
import java.util.List;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class MetricPojoTest {

    /**
     * Shared so that the constructor arguments and testToString use the same string. testGetters
     * and testSetters repeat it as a literal, so a change here must be made there too.
     */
    private static final String CANONICAL_LINK = "em/websvcs/restful/extws/config/17EE490928B4347C61016786444BB7E7/metrics/ECM_SAN_DEVICES/";
    private static MetricPojo metricPojo;
    private static MetricDetailsPojo metricDetails;
    private static MetricPojo pojo1;
    private static MetricPojo pojo2;
    private static MetricPojo pojo3;

    @BeforeClass
    public void setUp() throws Exception {
        List<String> metricColumns = new ArrayList<String>();
        metricColumns.add("Name");
        metricColumns.add("Vendor Name");
        List<String> metricValues = new ArrayList<String>();
        metricValues.add("Oracle Linux Server release 6.8");
        metricValues.add("Oracle");
        List<List<String>> values = new ArrayList<List<String>>();
        values.add(metricValues);
        metricDetails = new MetricDetailsPojo(metricColumns, values);
        metricPojo = new MetricPojo("MGMT$MGMT_ECM_OS_COMPONENT", "ECM_SAN_DEVICES", "SAN Devices", CANONICAL_LINK, metricDetails);
        // Details are left null so that equals and hashCode compare only the four strings.
        // Objects.equals counts the two null details as equal.
        pojo1 = new MetricPojo("MGMT$MGMT_ECM_OS_COMPONENT", "ECM_SAN_DEVICES", "SAN Devices", CANONICAL_LINK, null);
        pojo2 = new MetricPojo("MGMT$MGMT_ECM_OS_COMPONENT", "ECM_SAN_DEVICES", "SAN Devices", CANONICAL_LINK, null);
        pojo3 = new MetricPojo("MGMT$MGMT_ECM_OS_COMPONENT1", "ECM_SAN_DEVICES", "SAN Devices1", CANONICAL_LINK, null);
    }

    @AfterClass
    public void tearDown() throws Exception {

    }

    @Test
    public void testGetters() {
        Assert.assertEquals(metricPojo.getViewName(), "MGMT$MGMT_ECM_OS_COMPONENT");
        Assert.assertEquals(metricPojo.getMetricName(), "ECM_SAN_DEVICES");
        Assert.assertEquals(metricPojo.getMetricDisplayName(), "SAN Devices");
        Assert.assertEquals(metricPojo.getCanonicalLink(), "em/websvcs/restful/extws/config/17EE490928B4347C61016786444BB7E7/metrics/ECM_SAN_DEVICES/");
        Assert.assertEquals(metricPojo.getMetricDetails().getMetricColumns().get(0), "Name");
        Assert.assertEquals(metricPojo.getMetricDetails().getMetricColumns().get(1), "Vendor Name");
        Assert.assertEquals(metricPojo.getMetricDetails().getMetricValues().get(0).get(0), "Oracle Linux Server release 6.8");
        Assert.assertEquals(metricPojo.getMetricDetails().getMetricValues().get(0).get(1), "Oracle");
    }

    @Test
    public void testSetters() {

        // Only viewName gets a new value. The other setters write back what setUp stored, so
        // metricPojo's names, link and details stay the same.
        metricPojo.setViewName("MGMT$EM_ECM_SAN_DEVICES");
        metricPojo.setMetricName("ECM_SAN_DEVICES");
        metricPojo.setMetricDisplayName("SAN Devices");
        metricPojo.setCanonicalLink("em/websvcs/restful/extws/config/17EE490928B4347C61016786444BB7E7/metrics/ECM_SAN_DEVICES/");
        metricPojo.setMetricDetails(metricDetails);
        Assert.assertEquals(metricPojo.getViewName(), "MGMT$EM_ECM_SAN_DEVICES");
        Assert.assertEquals(metricPojo.getMetricName(), "ECM_SAN_DEVICES");
        Assert.assertEquals(metricPojo.getMetricDisplayName(), "SAN Devices");
        Assert.assertEquals(metricPojo.getCanonicalLink(), "em/websvcs/restful/extws/config/17EE490928B4347C61016786444BB7E7/metrics/ECM_SAN_DEVICES/");
        Assert.assertEquals(metricPojo.getMetricDetails().getMetricColumns().get(0), "Name");
        Assert.assertEquals(metricPojo.getMetricDetails().getMetricColumns().get(1), "Vendor Name");
        Assert.assertEquals(metricPojo.getMetricDetails().getMetricValues().get(0).get(0), "Oracle Linux Server release 6.8");
        Assert.assertEquals(metricPojo.getMetricDetails().getMetricValues().get(0).get(1), "Oracle");
    }

    @Test
    public void testToString() {
        // The expected text has no viewName, so it matches whether or not testSetters ran first.
        // The link here is the same text as CANONICAL_LINK.
        String expectedString = "{"
                + "metricName=" + "ECM_SAN_DEVICES"
                + ", metricDisplayName=" + "SAN Devices"
                + ", canonicalLink=" + "em/websvcs/restful/extws/config/17EE490928B4347C61016786444BB7E7/metrics/ECM_SAN_DEVICES/"
                + '}';
        Assert.assertEquals(metricPojo.toString(), expectedString);
    }

    @Test
    public void testEquals() {
        Assert.assertTrue(pojo1.equals(pojo2));
        // pojo3 differs in view name, the first field equals checks, so equals returns false at
        // that step.
        Assert.assertFalse(pojo1.equals(pojo3));

    }

    @Test
    public void testHashCode() {
        Assert.assertEquals(pojo1.hashCode(), pojo2.hashCode());
        // pojo1 and pojo3 differ in two fields. Their hashes differ for these values, although
        // hashCode's contract does not require it.
        Assert.assertNotEquals(pojo1.hashCode(), pojo3.hashCode());
    }

}
