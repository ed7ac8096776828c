/*
 * Checks that WorkflowConfigInfo.save leaves a dynamic assignment function registered when the
 * function is removed and then added again under the same name. The MBean is a StandardMBean over
 * a plain object that keeps function names in a set. The final set therefore shows the net effect
 * of the create and delete calls that save sends.
 */
package oracle.sysman.emai.model.sca.soainfra.task;

import static org.testng.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import org.testng.annotations.Test;

/**
 * Saving the human workflow configuration sends the dynamic assignment functions that the user
 * removed and added to the WorkflowConfig MBean.
 */
public class WorkflowConfigInfoTest
{
  /**
   * The management interface. StandardMBean exposes only these two operations of the wrapped
   * object.
   */
  public interface Functions
  {
    void createDynamicAssignmentFunction(String name, String classpath);
    void deleteDynamicAssignmentFunction(String name);
  }

  public static class WorkflowConfig implements Functions
  {
    /**
     * Names of the registered functions. As a set, a repeated create leaves one entry, and
     * deleting a missing name changes nothing.
     */
    final Set<String> names = new TreeSet<String>();

    public void createDynamicAssignmentFunction(String name, String classpath)
    {
      names.add(name);
    }

    public void deleteDynamicAssignmentFunction(String name)
    {
      names.remove(name);
    }
  }

  @Test
  public void aFunctionReplacedUnderTheSameNameStays() throws Exception
  {
    MBeanServer server = MBeanServerFactory.newMBeanServer();
    WorkflowConfig config = new WorkflowConfig();
    config.names.add("Approver");
    server.registerMBean(new StandardMBean(config, Functions.class),
      new ObjectName("oracle.as.soainfra.config:name=human-workflow,type=WorkflowConfig"));
    WorkflowConfigInfo info = new WorkflowConfigInfo(new TaskEngineModel(), server);
    ArrayList<DynamicAssignmentFunction> functions = new ArrayList<DynamicAssignmentFunction>();
    functions.add(new DynamicAssignmentFunction("Approver", "old.Approver"));
    // Seeds the info with the function the MBean already holds, as if it had been read from the
    // server.
    info.setDynamicAssignmentFunctions(functions);

    info.removeDynamicAssignmentFunction("Approver");
    info.addNewDynamicAssignmentFunction(new DynamicAssignmentFunction("Approver", "new.Approver"));
    // If the delete reached the MBean after the create, Approver would be gone; the assertion
    // requires it to remain.
    info.save();

    assertTrue(config.names.contains("Approver"));
  }
}
