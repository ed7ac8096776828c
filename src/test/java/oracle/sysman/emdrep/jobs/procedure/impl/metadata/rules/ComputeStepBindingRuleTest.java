package oracle.sysman.emdrep.jobs.procedure.impl.metadata.rules;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.fail;

import java.io.ByteArrayInputStream;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emdrep.jobs.framework.validation.ValidationException;
import oracle.sysman.emdrep.jobs.procedure.impl.ComputationalStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.util.PAFPrivilegeUtil;
import oracle.sysman.emdrep.jobs.procedure.util.PAFUtil;
import oracle.sysman.emdrep.jobs.procedure.xml.JaxbAdapter;

import org.testng.annotations.Test;

/** A compute step's function, checked when emctl validates a procedure. */
public class ComputeStepBindingRuleTest
{
  @Test
  public void anExpressionWithoutAFunctionCallIsReportedAsUndefined() throws Exception
  {
    // emctl switches its mode on for the whole JVM and for good; here it is on for this test only.
    new MockUp<PAFPrivilegeUtil>()
    {
      @Mock
      public boolean isEmctlMode()
      {
        return true;
      }
    };
    String doc = "<procedure xmlns='http://www.oracle.com/paf/provisioningAdvisorXML/11.2' name='deploy'><steps>"
      + "<computeStep name='port'/></steps></procedure>";
    ProcedureImpl proc = JaxbAdapter.instance().unmarshall(new ByteArrayInputStream(doc.getBytes("UTF-8")));
    // The expression is set as the procedure generator sets it.
    ((ComputationalStepImpl)proc.findStepByName("port")).setExpression("${x}");
    try
    {
      PAFUtil.validateProcedure(proc);
      fail("the procedure passed");
    }
    catch (ValidationException e)
    {
      assertEquals(e.getMessage(), "The expression of ComputeStep port is not a defined function name.");
    }
  }
}
