package oracle.sysman.emai.model.sca.share.bpel;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.soa.management.facade.FaultRecoveryServiceEngine;
import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.bpel.BPELServiceEngine;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * A fault of a BPEL instance is recovered with the action that the user picks from those the
 * SOA server offers for it; the server's BPEL engine stands in here and records the action code.
 */
public class BPELFaultHandlerTest
{
  @Test
  public void theJavaActionIsSentWithTheCodeTheServerOffersItBy() throws Exception
  {
    final List<Object> recovered = new ArrayList<Object>();
    final Object engine = Proxy.newProxyInstance(getClass().getClassLoader(),
      new Class<?>[] { BPELServiceEngine.class, FaultRecoveryServiceEngine.class },
      (proxy, method, args) -> {
        if (method.getName().equals("recoverFault"))
          recovered.add(args[1]);
        return null;
      });
    Locator locator = (Locator) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Locator.class },
      (proxy, method, args) -> method.getName().equals("getServiceEngine") ? engine : null);

    Fault fault = new Fault();
    fault.setId("f1");
    fault.setInstanceID("1");
    fault.setRecoverable(true);
    BPELFaultHandler.recoverFault(locator, fault, FaultActionType.Type.ACTION_JAVA, null, Locale.ENGLISH);

    // the server offers the Java action under code 4, which the handler reads as ACTION_JAVA
    Assert.assertEquals(recovered, List.of(4));
  }
}
