/*
 * Exercises two GCGpaUtil helpers. One parses a constraint expression into its function, name and
 * value. The other looks up an applies-to element in the static map that GCGpaUtil keeps.
 */
package oracle.sysman.emas.model.wsm;

import java.util.List;

import oracle.sysman.emas.model.policymgr.policyset.ConstraintExpressionElementInfo;
import oracle.sysman.emas.model.policymgr.policyset.gc.GCAppliesToExpressionElementInfo;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Policy set constraints and applies-to types as the policy set pages read them back.
 */
public class GCGpaUtilTest
{
  @Test
  public void keepsConstraintNamesThatContainAnd()
  {
    // The header name "brand" contains the letters "and", which must not be taken as a conjunction
    // that splits the expression.
    List<ConstraintExpressionElementInfo> elements =
      GCGpaUtil.getConstraintElemInfoList("HTTPHeader('brand','Gold')");

    Assert.assertEquals(elements.size(), 1);
    Assert.assertEquals(elements.get(0).getFunctionName(), "HTTPHeader");
    Assert.assertEquals(elements.get(0).getName(), "brand");
    Assert.assertEquals(elements.get(0).getValue(), "Gold");
  }

  @Test
  public void findsNoAppliesToElementForAnUnknownType()
  {
    // The map is static and shared, so the entry added here is removed in finally to keep other
    // tests from seeing it.
    GCGpaUtil.getApplyToExpStringMap().put("ws-service()", new GCAppliesToExpressionElementInfo());
    try
    {
      // Looking up a type that has no entry in the map gives null.
      Assert.assertNull(GCGpaUtil.getApplyToExpFromMap("sca-component()"));
    }
    finally
    {
      GCGpaUtil.getApplyToExpStringMap().remove("ws-service()");
    }
  }
}
