/*
 * Checks that ProcedureEngine.getProcedure turns a PAFException from the procedure manager into a
 * SiteGuardProcedureException that carries the same message. The engine is subclassed so that
 * getProcedureManager returns a dynamic proxy of the ProcedureManager interface.
 */
package oracle.sysman.ai.siteguard.model.procedure;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.fail;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import oracle.sysman.ai.siteguard.model.exception.SiteGuardProcedureException;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;

import org.testng.annotations.Test;

/**
 * Site Guard's procedure engine reports a failure of the procedure manager as its own
 * SiteGuardProcedureException.
 */
public class ProcedureEngineTest
{
  @Test
  public void aProcedureThatIsNotFoundIsReportedWithTheManagersMessage() throws Exception
  {
    final PAFException notFound = new PAFException("Procedure SwitchoverSite not found");
    ProcedureEngine engine = new ProcedureEngine(null) {
      @Override
      public ProcedureManager getProcedureManager()
      {
        return (ProcedureManager) Proxy.newProxyInstance(ProcedureManager.class.getClassLoader(),
            new Class<?>[] { ProcedureManager.class }, new InvocationHandler() {
              public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
              {
                // Every method of the proxy throws the prepared exception, so whichever manager
                // call getProcedure makes fails.
                throw notFound;
              }
            });
      }
    };
    try
    {
      engine.getProcedure("SwitchoverSite");
      // This is reached only if getProcedure returns normally, and it fails the test.
      fail("no exception");
    }
    catch (SiteGuardProcedureException e)
    {
      // The expected text is the PAFException's own message, so a reworded message in the engine
      // breaks this test.
      assertEquals(e.getMessage(), notFound.getMessage());
    }
  }
}
