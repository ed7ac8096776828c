/*
 * Checks that validating a procedure rejects a step whose errorMode is an expression calling a
 * function. The procedure is unmarshalled from XML, passed to PAFUtil.validateProcedure, and the
 * test expects a ValidationException whose message names the attribute and the step.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.metadata.rules;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.fail;

import java.io.ByteArrayInputStream;

import oracle.sysman.emdrep.jobs.framework.validation.ValidationException;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.util.PAFUtil;
import oracle.sysman.emdrep.jobs.procedure.xml.JaxbAdapter;

import org.testng.annotations.Test;

/** A step's error mode, checked when a procedure is validated. */
public class ErrorModeBindingRuleTest
{
  @Test
  public void anErrorModeThatCallsAFunctionIsReportedAsInvalid() throws Exception
  {
    // The errorMode ${ora:mode(x)} calls the function ora:mode, which this attribute doesn't
    // allow.
    String doc = "<procedure xmlns='http://www.oracle.com/paf/provisioningAdvisorXML/11.2' name='deploy'><steps>"
      + "<jobStep name='approve' errorMode='${ora:mode(x)}'/></steps></procedure>";
    ProcedureImpl proc = JaxbAdapter.instance().unmarshall(new ByteArrayInputStream(doc.getBytes("UTF-8")));
    try
    {
      PAFUtil.validateProcedure(proc);
      // fail throws an AssertionError, not a ValidationException, so the catch below doesn't
      // swallow it when validation passes.
      fail("the procedure passed");
    }
    catch (ValidationException e)
    {
      // The message must match exactly, including the step name approve.
      assertEquals(e.getMessage(), "The errorMode of Step approve is not a valid expression.");
    }
  }
}
