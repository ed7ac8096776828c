/*
 * Builds an agent deployment plan with one deployment and one action through the generated
 * ObjectFactory. It marshals the plan to a string and unmarshals it back, checking that the set
 * values return and an unset flag stays false.
 */
package oracle.sysman.core.agentpush.jaxb.deployer;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;

import javax.xml.bind.JAXBContext;

import org.testng.annotations.Test;

/** Writes an agent deployment plan through JAXB and reads it back. */
public class AgentDeploymentBindingTest
{
  /**
   * JAXBContext.newInstance with a package name looks for that package's ObjectFactory or
   * jaxb.index, so the generated classes must stay in this package.
   */
  private static final String PKG = "oracle.sysman.core.agentpush.jaxb.deployer";

  @Test
  public void deploymentPlanWrittenReadsBack() throws Exception
  {
    ObjectFactory f = new ObjectFactory();
    AgentDeployment plan = f.createAgentDeployment();
    DeploymentType deployment = f.createDeploymentType();
    deployment.setId("d1");
    deployment.setSkipProduct(true);
    ActionType action = f.createActionType();
    action.setId("a1");
    action.setExecuteAlways(true);
    deployment.getAction().add(action);
    plan.setDeployment(deployment);

    StringWriter out = new StringWriter();
    // AgentDeployment is marshalled directly as the root, which JAXB only accepts for a root
    // element class.
    JAXBContext.newInstance(PKG).createMarshaller().marshal(plan, out);
    AgentDeployment back = (AgentDeployment)
        JAXBContext.newInstance(PKG).createUnmarshaller().unmarshal(new StringReader(out.toString()));

    assertEquals(back.getDeployment().getId(), "d1");
    assertTrue(back.getDeployment().isSkipProduct());
    List actions = back.getDeployment().getAction();
    assertEquals(actions.size(), 1);
    ActionType actionBack = (ActionType) actions.get(0);
    assertEquals(actionBack.getId(), "a1");
    assertTrue(actionBack.isExecuteAlways());
    // setSkip is never called, so an unset boolean must read back false rather than come back
    // true.
    assertFalse(actionBack.isSkip());
  }
}
