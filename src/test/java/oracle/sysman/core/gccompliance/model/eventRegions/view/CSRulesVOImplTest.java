package oracle.sysman.core.gccompliance.model.eventRegions.view;

import oracle.jbo.AttributeHints;
import oracle.jbo.ViewCriteriaItem;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The rules search of the event regions: the query panel's rule name item gets its own
 * fixed-width hints, built once per view object; other items keep their own hints.
 */
public class CSRulesVOImplTest
{
    @Test
    public void ruleNameItemGetsCustomHintsOnceAndOthersTheirOwn()
    {
        CSRulesVOImpl vo = new CSRulesVOImpl();
        ViewCriteriaItem name = new ViewCriteriaItem("RuleDname", "=", "x");
        AttributeHints hints = vo.getCriteriaItemAttributeHints(name);
        Assert.assertTrue(hints instanceof CustomCriteriaItemAttributeHintImpl);
        Assert.assertEquals(((CustomCriteriaItemAttributeHintImpl)hints).getDisplayWidth(null), 57);
        Assert.assertSame(vo.getCriteriaItemAttributeHints(new ViewCriteriaItem("RuleDname", "=", "y")), hints);

        ViewCriteriaItem other = new ViewCriteriaItem("TargetType", "=", "host");
        Assert.assertSame(vo.getCriteriaItemAttributeHints(other), other);
        Assert.assertNull(vo.getCriteriaItemAttributeHints(null));
    }
}
