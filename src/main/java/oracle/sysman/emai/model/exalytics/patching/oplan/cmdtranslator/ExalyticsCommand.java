/*
 * Base for Exalytics patch commands that turn an automation action into execution steps for
 * targets in a configuration graph. A subclass supplies getExalyticsCommands. getExecutionStep
 * builds a command context for one target, starts from the basic step that CommandUtils returns,
 * and appends each ExpectCommand as a command string. generateExecutionSteps repeats this for
 * every target. The nested Builder creates a command instance by reflection when an action's type
 * matches its name.
 */
package oracle.sysman.emai.model.exalytics.patching.oplan.cmdtranslator;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import model.common.AbstractBaseTarget;

import oracle.opatch.system.automation.jaxb.ActionType;
import oracle.opatch.system.automation.jaxb.CommandAction;
import oracle.opatch.system.automation.jaxb.Strategy;
import oracle.oplan.sdk.cmdtranslator.Command;
import oracle.oplan.sdk.cmdtranslator.CommandBuilder;
import oracle.oplan.sdk.cmdtranslator.CommandContext;
import oracle.oplan.sdk.cmdtranslator.CommandUtils;
import oracle.oplan.sdk.exec.api.ExecutionStep;
import oracle.oplan.sdk.graphlib.ConfigGraph;
import oracle.oplan.sdk.intg.OPlanIntgFactory;
import oracle.oplan.sdk.oplan.OPlan;
import oracle.oplan.sdk.oplan.SystemModelUtils;
import oracle.sysman.emai.model.exalytics.patching.oplan.expect.ExpectCommand;

public abstract class ExalyticsCommand extends Command {
  protected static final Logger logger = Logger.getLogger("ExalyticsCommand");
  protected String name = null;
  protected Class cls = null;
  protected List<String> cmdsStr = new ArrayList<String>();

  /**
   * Holds the step from the most recent getExecutionStep call; each call replaces it.
   */
  private ExecutionStep executionStep;

  public ExalyticsCommand(ActionType automationAction) {
    super(automationAction);
  }

  @Override
  public ExecutionStep getExecutionStep(ConfigGraph g,
                                        AbstractBaseTarget t) {
    OPlanIntgFactory oplanIntgFactory =
      OPlan.getInstance().getOPlanIntgFactory();
    CommandContext context =
      oplanIntgFactory.getContextPopulator().populateContext(g, t);
    // Clone-targeted actions get their context adjusted before the basic step is built from it.
    if (automationAction.isActsOnClone())
      oplanIntgFactory.getContextPopulator().fixCloneContext(context);

    executionStep =
        CommandUtils.getBasicExecutionStep(automationAction, context,
                                           getAutomationAction());

    List<ExpectCommand> cmds = getExalyticsCommands(context);
    // A null list leaves the step with only what the basic step already holds; otherwise each
    // command is added in list order through its toString.
    if (cmds != null) {
        for (ExpectCommand cmd : cmds) 
        {
            executionStep.getCommand().add(new ExecutionStep.Command(cmd.toString()));
        }
    }
    return executionStep;
  }

  @Override
  public List<ExecutionStep> generateExecutionSteps(ConfigGraph configGraph,
                                                    List<? extends AbstractBaseTarget> actsOnlyOnTargets) {
    List<ExecutionStep> executionSteps = new ArrayList<ExecutionStep>();
    // Steps come out in target order, one per target, with null steps skipped.
    for (AbstractBaseTarget v : actsOnlyOnTargets) {
      ExecutionStep es = getExecutionStep(configGraph, v);
      if (es != null) {
        executionSteps.add(es);
      }
    }
    return executionSteps;
  }
  //abstract methods
  public abstract List<ExpectCommand> getExalyticsCommands(CommandContext context);

  //helper methods
  public static Builder getBuilder() {
    String name = "ExalyticsCommand";
    Class cls = ExalyticsCommand.class;
    return new ExalyticsCommand.Builder(name, cls);
  }

  /**
   * Maps the action's actsOn type name to a model class and returns the graph's targets of that
   * class within the action's stripe.
   */
  protected List<? extends AbstractBaseTarget> getApplicableTargets(ConfigGraph g) {
    Class<? extends AbstractBaseTarget> type =
      SystemModelUtils.getClassForType(automationAction.getActsOn());
    return g.getTargets(type, automationAction.getStripe());
  }

  //inner class for builder (of commands - this class)
  public static class Builder implements CommandBuilder {
    private String commandActionTypeName = null;
    private Class cls = null;

    public Builder(String name, Class commandClass) {
      // The name is trimmed here and the action type in getCommand, so a type of "
      // ExalyticsCommand " still matches the name ExalyticsCommand.
      commandActionTypeName = name.trim();
      cls = commandClass;
    }

    @Override
    public Command getCommand(ActionType action,
                              Strategy strategy) {
      // Returns null for a non-command action or for a different type name.
      if (!(action instanceof CommandAction))
        return null;
      String actionType = action.getType().trim();
      if (!actionType.equals(commandActionTypeName))
        return null;
      Command command = null;
      try {
        // Needs a public constructor on cls that takes an ActionType; any reflection failure is
        // rethrown unchecked as a RuntimeException.
        command =
            (Command)cls.getConstructor(ActionType.class).newInstance(action);
      } catch (Exception ex) {
        throw new RuntimeException(ex);
      }
      return command;
    }

  }
}
