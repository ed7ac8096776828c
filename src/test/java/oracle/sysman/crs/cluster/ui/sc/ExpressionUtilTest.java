/*
 * Parses a two-term server category expression with ExpressionUtil.parseExpression and checks each
 * row's attribute, operator, value and joining operator.
 */
package oracle.sysman.crs.cluster.ui.sc;

import java.util.List;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The rows of a server category expression, as the expression builder reads them.
 */
public class ExpressionUtilTest
{
    @Test
    public void termsWithoutOrWithExtraSpacesAroundTheOperatorAreRead()
    {
        // The first term has no spaces around >, and the second has two on each side of =, so both
        // spacings are covered.
        List<ExpressionRow> rows = ExpressionUtil.parseExpression("(CPU_COUNT>4) AND (NAME  =  node1)");

        Assert.assertEquals(rows.size(), 2);
        Assert.assertEquals(rows.get(0).getServerAttrName(), "CPU_COUNT");
        Assert.assertEquals(rows.get(0).getOperator(), ">");
        Assert.assertEquals(rows.get(0).getServerAttrValue(), "4");
        // The AND between the terms is recorded on the first row.
        Assert.assertEquals(rows.get(0).getConditionalOperator(), "AND");
        Assert.assertEquals(rows.get(1).getServerAttrName(), "NAME");
        Assert.assertEquals(rows.get(1).getOperator(), "=");
        Assert.assertEquals(rows.get(1).getServerAttrValue(), "node1");
    }
}
