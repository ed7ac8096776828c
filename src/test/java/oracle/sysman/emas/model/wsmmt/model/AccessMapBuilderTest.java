package oracle.sysman.emas.model.wsmmt.model;

import oracle.sysman.emas.model.wsmmt.node.J2EEApp;
import oracle.sysman.emas.model.wsmmt.node.Operation;
import oracle.sysman.emas.model.wsmmt.node.Port;
import oracle.sysman.emas.model.wsmmt.node.WebService;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The lookup table of the web services tree of an application: a node by its name, an operation
 * by its port's name and its own, each to the id of the node it names.
 */
public class AccessMapBuilderTest
{
  @Test
  public void mapsEachNodeOfTheTreeToItsId()
  {
    J2EEApp app = new J2EEApp("app");
    WebService service = new WebService("OrderService");
    service.setParent(app);
    Port port = new Port("OrderPort");
    port.setParent(service);
    Operation operation = new Operation("submit");
    operation.setParent(port);

    AccessMapBuilder builder = new AccessMapBuilder();
    app.accept(builder);

    Assert.assertEquals(builder.getLookUpTbl().get("app"), app.getId());
    Assert.assertEquals(builder.getLookUpTbl().get("OrderService"), service.getId());
    Assert.assertEquals(builder.getLookUpTbl().get("OrderPort"), port.getId());
    Assert.assertEquals(builder.getLookUpTbl().get("OrderPort" + AccessMapBuilder.KEY_FIELD_SEP + "submit"),
                        operation.getId());
    Assert.assertNull(builder.getLookUpTbl().get("submit"));
    Assert.assertSame(builder.getWSHashMap().get(operation.getId()), operation);
    Assert.assertEquals(builder.getWSHashMap().size(), 4);
  }
}
