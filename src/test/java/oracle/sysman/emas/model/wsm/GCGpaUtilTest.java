package oracle.sysman.emas.model.wsm;

import java.util.List;

import oracle.sysman.emas.model.policymgr.policyset.ConstraintExpressionElementInfo;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Policy set constraints as the policy set pages read them back from their stored text.
 */
public class GCGpaUtilTest
{
  @Test
  public void keepsConstraintNamesThatContainAnd()
  {
    List<ConstraintExpressionElementInfo> elements =
      GCGpaUtil.getConstraintElemInfoList("HTTPHeader('brand','Gold')");

    Assert.assertEquals(elements.size(), 1);
    Assert.assertEquals(elements.get(0).getFunctionName(), "HTTPHeader");
    Assert.assertEquals(elements.get(0).getName(), "brand");
    Assert.assertEquals(elements.get(0).getValue(), "Gold");
  }
}
