/*
 * Feeds an inline policy set document to SAXCrsPolicySetXMLParser and checks the CrsPolicySet it
 * fills, with policies and pools in document order.
 */
package oracle.sysman.crs.cluster.model.util;

import oracle.sysman.crs.cluster.model.policy.CrsPolicy;
import oracle.sysman.crs.cluster.model.policy.CrsPolicySet;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The policy set of a cluster, as the policy set page reads it.
 */
public class SAXCrsPolicySetXMLParserTest
{
    @Test
    public void aPolicyOrPoolKeepsNoValueOfTheOneBeforeIt()
    {
        // The second pool has no MIN_SIZE and the second policy has no DESCRIPTION, so a value
        // left over from the element before would show up as non-null.
        String xml = "<POLICYSET><SERVER_POOL_NAMES>Free ora.db</SERVER_POOL_NAMES>"
            + "<POLICY><NAME>day</NAME><DESCRIPTION>Day shift</DESCRIPTION><SERVERPOOLS>"
            + "<SERVERPOOL><NAME>ora.db</NAME><MIN_SIZE>2</MIN_SIZE></SERVERPOOL>"
            + "<SERVERPOOL><NAME>Free</NAME></SERVERPOOL>"
            + "</SERVERPOOLS></POLICY>"
            + "<POLICY><NAME>night</NAME></POLICY>"
            + "</POLICYSET>";
        CrsPolicySet cset = new CrsPolicySet();

        new SAXCrsPolicySetXMLParser(xml).readAndParse(cset);

        // Indexes 0 and 1 follow the order of the POLICY elements.
        Assert.assertEquals(cset.getPolicies().size(), 2);
        CrsPolicy day = cset.getPolicies().get(0);
        Assert.assertEquals(day.getDescription(), "Day shift");
        // MIN_SIZE is kept as the text "2", not as a number.
        Assert.assertEquals(day.getServerpools().get(0).getMinSize(), "2");
        Assert.assertEquals(day.getServerpools().get(1).getName(), "Free");
        Assert.assertNull(day.getServerpools().get(1).getMinSize());
        CrsPolicy night = cset.getPolicies().get(1);
        Assert.assertEquals(night.getName(), "night");
        // A null here means "Day shift" was not carried over from the first policy.
        Assert.assertNull(night.getDescription());
    }
}
