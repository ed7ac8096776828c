/*
 * Abstract Exalytics command that turns a list of targets into execution steps and reads login
 * credentials from machine components. generateExecutionSteps walks the targets in order,
 * populating a fresh ContextPopulator for each before asking getExecutionStep for that target's
 * step, and drops null steps. getUserid and getPassword scan an ExaBase's key-value pairs in the
 * same way.
 */
package oracle.sysman.emai.model.exalytics.patching.oplan.cmdtranslator;

import java.util.ArrayList;
import java.util.List;

import model.common.AbstractBaseTarget;
import model.exadata.ExaBase;
import model.exadata.KeyValuePair;

import oracle.opatch.system.automation.jaxb.ActionType;
import oracle.oplan.sdk.engine.ContextPopulator;
import oracle.oplan.sdk.exec.api.ExecutionStep;
import oracle.oplan.sdk.graphlib.ConfigGraph;

public abstract class ExalyticsMachineCommand extends ExalyticsCommand 
{
  public ExalyticsMachineCommand(ActionType automationAction) 
  {
    super(automationAction);
    name = "ExalyticsMachineCommand";
    cls = ExalyticsCommand.class;
  }

  @Override
  public List<ExecutionStep> generateExecutionSteps(ConfigGraph g,
                                                    List<? extends AbstractBaseTarget> actsOnlyOnTargets) 
  {

    List<ExecutionStep> executionSteps = new ArrayList<ExecutionStep>();
    //just to initialize the context - wont be used
    ContextPopulator cp = new ContextPopulator();

    for (AbstractBaseTarget v : actsOnlyOnTargets) 
    {
        cp.populateContext(g, v);
        ExecutionStep es = getExecutionStep(g, v);
        if (es != null) 
            executionSteps.add(es);
    }

    return executionSteps;
  }

  /**
   * Returns a builder that matches actions whose trimmed type is ExalyticsMachineCommand.
   */
  public static ExalyticsCommand.Builder getBuilder() {
    String name = "ExalyticsMachineCommand";
    Class cls = ExalyticsCommand.class;
    return new ExalyticsCommand.Builder(name, cls);
  }

  /**
   * Returns the value of the first pair keyed exactly userName, or an empty string when no pair
   * matches, so callers get "" rather than null.
   */
  protected String getUserid(ExaBase component)
  {    
    List<KeyValuePair> creds = component.getKeyValuePair();    
    for (KeyValuePair kvp : creds)
    {
      if (kvp.getKey().equals("userName"))
        return kvp.getValue();
    }
    return "";   
  }

  protected String getPassword(ExaBase component)
  {    
    List<KeyValuePair> creds = component.getKeyValuePair();    
    for (KeyValuePair kvp : creds)
    {
      if (kvp.getKey().equals("password"))
        return kvp.getValue();
    }
    return "";   
  }
}
