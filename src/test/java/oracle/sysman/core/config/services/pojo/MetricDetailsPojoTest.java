/*
 * TestNG tests for MetricDetailsPojo. setUp runs once before the tests and builds three instances.
 * metricDetails1 gets one set of columns and one row. metricDetails2 and metricDetails3 share the
 * very same metricColumns1 and values1 lists, so they are equal by construction. The tests check
 * getters, setters and toString, and check that equals and hashCode agree for the equal pair and
 * differ for the other.
 */
package oracle.sysman.core.config.services.pojo;

import java.util.ArrayList;
import java.util.List;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class MetricDetailsPojoTest {

    private MetricDetailsPojo metricDetails1;
    private MetricDetailsPojo metricDetails2;
    private MetricDetailsPojo metricDetails3;
    /**
     * Kept as fields so testToString can build its expected text from the same lists. setUp
     * replaces metricColumns1 with a new list but adds its row to the original values1.
     */
    List<String> metricColumns1 = new ArrayList<>();
    List<List<String>> values1 = new ArrayList<>();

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
        metricColumns1 = new ArrayList<String>();
        metricColumns1.add("LAST_COLLECTION_TIMESTAMP");
        metricColumns1.add("Size (Bytes)");
        List<String> metricValues1 = new ArrayList<String>();
        metricValues1.add("2020-08-09 19:23:13.0");
        metricValues1.add("32768");
        values1.add(metricValues1);
        metricDetails1 = new MetricDetailsPojo(metricColumns, values);
        metricDetails2 = new MetricDetailsPojo(metricColumns1, values1);
        metricDetails3 = new MetricDetailsPojo(metricColumns1, values1);
    }

    @AfterClass
    public void tearDown() throws Exception {

    }

    @Test
    public void testGetters() {
        Assert.assertEquals(metricDetails1.getMetricColumns().get(0), "Name");
        Assert.assertEquals(metricDetails1.getMetricColumns().get(1), "Vendor Name");
        Assert.assertEquals(metricDetails1.getMetricValues().get(0).get(0), "Oracle Linux Server release 6.8");
        Assert.assertEquals(metricDetails1.getMetricValues().get(0).get(1), "Oracle");
    }

    @Test
    public void testSetters() {
        // Replaces both lists on the shared metricDetails1, so any test that reads it afterwards
        // sees these values instead of those from setUp.
        List<String> newColumns = new ArrayList<String>();
        newColumns.add("COLLECTION_TIMESTAMP");
        newColumns.add("INST_TZ_OFFSET");
        List<List<String>> newValues = new ArrayList<List<String>>();
        List<String> valuesnew = new ArrayList<>();
        valuesnew.add("2020-08-10 11:29:10.0");
        valuesnew.add("-420");
        newValues.add(valuesnew);
        metricDetails1.setMetricColumns(newColumns);
        metricDetails1.setMetricValues(newValues);
        Assert.assertEquals(metricDetails1.getMetricColumns().get(0), "COLLECTION_TIMESTAMP");
        Assert.assertEquals(metricDetails1.getMetricColumns().get(1), "INST_TZ_OFFSET");
        Assert.assertEquals(metricDetails1.getMetricValues().get(0).get(0), "2020-08-10 11:29:10.0");
        Assert.assertEquals(metricDetails1.getMetricValues().get(0).get(1), "-420");
    }

    @Test
    public void testToString() {
        // ArrayList.toString renders the lists, so the columns part reads
        // metricColumns=[LAST_COLLECTION_TIMESTAMP, Size (Bytes)]. Each row gets its own brackets
        // inside an outer pair.
        String expectedString = "{"
                + "metricColumns=" + metricColumns1
                + ", metricValues=" + values1
                + '}';
        Assert.assertEquals(metricDetails2.toString(), expectedString);
    }

    @Test
    public void testEquals() {
        Assert.assertTrue(metricDetails2.equals(metricDetails3));
        // metricDetails1's first column differs from metricDetails2's whether it holds setUp's
        // values or testSetters' values, so this stays false in either order.
        Assert.assertFalse(metricDetails1.equals(metricDetails2));
    }

    @Test
    public void testHashCode() {
        Assert.assertEquals(metricDetails2.hashCode(), metricDetails3.hashCode());
        // hashCode's contract does not require different hashes for unequal objects. This check
        // holds only for these particular values.
        Assert.assertNotEquals(metricDetails1.hashCode(), metricDetails2.hashCode());
    }

}
