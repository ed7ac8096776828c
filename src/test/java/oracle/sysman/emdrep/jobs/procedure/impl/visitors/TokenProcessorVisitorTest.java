/*
 * Checks that TokenProcessorVisitor, given the last token of a path and a new value, fails on a
 * locked map instead of silently dropping the assignment. The map's earlier value must stay in
 * place. The visitor reads the token, the value and the terminal flag from the VisitorContext
 * attributes.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.visitors;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.fail;

import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emdrep.jobs.framework.visitor.VisitorContext;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ScalarDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.SimpleMapImpl;

import org.testng.annotations.Test;

/** The last token of a variable path, assigned to a map property as VariableImpl hands it on. */
public class TokenProcessorVisitorTest
{
  @Test
  public void anAssignmentToALockedMapFailsInsteadOfBeingDropped()
  {
    SimpleMapImpl map = new SimpleMapImpl();
    // The property is set internally before the map is locked, so the lock covers an existing
    // value.
    map.setPropertyInternal("port", new ScalarDataImpl("1521"));
    map.lock();
    VisitorContext ctx = new VisitorContext();
    ctx.setAttribute("terminal", Boolean.TRUE);
    ctx.setAttribute("token", "port");
    ctx.setAttribute("value", new ScalarDataImpl("1522"));
    try
    {
      map.accept(new TokenProcessorVisitor(), ctx);
      // The AssertionError from fail is not a RuntimeException, so the catch below doesn't hide a
      // passing assignment.
      fail("the assignment to a locked map passed");
    }
    catch (RuntimeException e)
    {
      // The LockedVariableException arrives as the cause of a RuntimeException; printing the cause
      // explains a failed check.
      assertTrue(e.getCause() instanceof LockedVariableException, String.valueOf(e.getCause()));
    }
    // The failed assignment left the stored value at 1521, not 1522.
    assertEquals(((ScalarDataImpl)map.getProperty("port")).getActualValue(), "1521");
  }
}
