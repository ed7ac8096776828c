/*
 * Round-trips a FabricOutput, with a nested ErrorOutput and exception, through CommonUtil's
 * serialize and deSerialize. It then checks that the output text, the error summary and the
 * exception message come back unchanged.
 */
package oracle.sysman.emai.model.soa.common;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

public class CommonUtilTest
{
  @Test
  public void fabricOutputSurvivesSerialization() throws Exception
  {
    FabricOutput out = new FabricOutput("result", new ErrorOutput("failed", new IllegalStateException("x")));

    FabricOutput back = (FabricOutput) CommonUtil.deSerialize(CommonUtil.serialize(out));

    assertEquals(back.getOutput(), "result");
    assertEquals(back.getErrorOutput().getErrorSummary(), "failed");
    assertEquals(back.getErrorOutput().getErrorObject().getMessage(), "x");
  }
}
