/*
 * Drives TaskComponentConfigModel with JMockit mocks: the locator's lookupComponent returns the
 * mocked workflow component, and a verification block captures each map passed to its
 * setTaskFormURI. The test removes an application's URI and adds it again before a single save. It
 * checks that the saved map holds only the later entry.
 */
package oracle.sysman.emai.model.sca.composite.task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mockit.Expectations;
import mockit.Mocked;
import mockit.Verifications;

import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.hw.WorkflowComponent;
import oracle.soa.management.facade.hw.WorkflowTaskFormUri;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The task form URIs of a workflow component are edited on the page and saved to the component,
 * which stands in the SOA server and is recorded here.
 */
public class TaskComponentConfigModelTest
{
  @Mocked
  Locator locator;

  @Mocked
  TaskComponent taskComponent;

  @Mocked
  WorkflowComponent workflow;

  @Test
  public void anApplicationRemovedAndAddedAgainIsSavedWithItsNewURI() throws Exception
  {
    new Expectations()
    {{
      // Any component name returns the workflow mock, so the model's lookup succeeds whatever name
      // it passes.
      locator.lookupComponent((String) any); result = workflow;
    }};
    TaskComponentConfigModel model = new TaskComponentConfigModel(locator, taskComponent);
    model.addTaskFormURI("hr", "host1", "7001", "7002", "/old");
    model.removeTaskFormURI("hr");
    model.addTaskFormURI("hr", "host2", "8001", "8002", "/new");
    model.updateTaskConfig();

    final List<Map<String, WorkflowTaskFormUri>> saved = new ArrayList<Map<String, WorkflowTaskFormUri>>();
    new Verifications()
    {{
      workflow.setTaskFormURI(withCapture(saved));
    }};
    // One captured call means updateTaskConfig saved once, with the whole map; key hr carries
    // host2 and /new, not the removed host1 and /old.
    Assert.assertEquals(saved.size(), 1);
    Assert.assertEquals(saved.get(0).get("hr").getUri(), "/new");
    Assert.assertEquals(saved.get(0).get("hr").getHostname(), "host2");
  }
}
