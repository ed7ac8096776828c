/*
 * Runs SAXServerPoolsXMLParser over inline entity payloads. A Hashtable collects the errors and a
 * Vector receives one ServerPool for each pool entity.
 */
package oracle.sysman.crs.cluster.model.util;

import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.crs.cluster.model.policy.ServerPool;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The server pools of a cluster's payload, as the policy set page reads them.
 */
public class SAXServerPoolsXMLParserTest
{
    @Test
    public void onlyServerPoolEntitiesBecomePools()
    {
        // The server entity between the two pools must be skipped. The second pool's MIN_SIZE
        // attribute has no value and must add no error.
        String xml = "<entities>"
            + "<entity entity_type=\"server_pool\" entity_name=\"Free\"/>"
            + "<entity entity_type=\"server\" entity_name=\"node1\"/>"
            + "<entity entity_type=\"server_pool\" entity_name=\"ora.orcl\"><attribute name=\"MIN_SIZE\"/></entity>"
            + "</entities>";
        Hashtable errors = new Hashtable();
        Vector<ServerPool> pools = new Vector<ServerPool>();

        new SAXServerPoolsXMLParser(xml, errors, null).readAndParse(pools);

        // The names keep the document order of the pool entities.
        Assert.assertEquals(pools.size(), 2);
        Assert.assertEquals(pools.get(0).getName(), "Free");
        Assert.assertEquals(pools.get(1).getName(), "ora.orcl");
        Assert.assertTrue(errors.isEmpty());
    }

    @Test
    public void aBrokenPayloadIsReportedInTheErrors()
    {
        Hashtable errors = new Hashtable();
        Vector<ServerPool> pools = new Vector<ServerPool>();

        // The input stops inside a tag, so parsing fails. The failure shows up as one entry in
        // errors, not as an exception reaching the test, and no pool is added.
        new SAXServerPoolsXMLParser("<entities><entity", errors, null).readAndParse(pools);

        Assert.assertTrue(pools.isEmpty());
        Assert.assertEquals(errors.size(), 1);
    }
}
