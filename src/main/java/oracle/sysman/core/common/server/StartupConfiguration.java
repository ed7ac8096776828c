package oracle.sysman.core.common.server;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.conf.BackgroundInitializer;

/**
 * The ordered steps of a server's startup: services, background initializers and checkpoints,
 * each with its startup order. Steps run in ascending order; steps of one order run in the order
 * they were registered. A service's condition is evaluated when its turn comes, after the
 * checkpoints before it have set the server's mode flags.
 */
public abstract class StartupConfiguration
{
  protected StartUpLogger m_log;

  /** Handed in by each server's configuration; kept as given. */
  protected final int m_startupMode;

  private final List<Step> m_steps = new ArrayList<Step>();

  protected StartupConfiguration(StartUpLogger log, int startupMode)
  {
    m_log = log;
    m_startupMode = startupMode;
  }

  /**
   * Registers the server's steps.
   */
  public abstract void loadConfiguration() throws Exception;

  public void registerService(String className, int order, Server.CONDITION condition,
                              boolean async, boolean continueOnError)
  {
    registerService(className, className, order, condition, async, continueOnError);
  }

  public void registerService(String className, int order, Server.CONDITION condition,
                              boolean async, boolean continueOnError, boolean requiredForAppStartup)
  {
    add(new Step(order, className, className, null, null, null, condition, async, continueOnError,
                 requiredForAppStartup));
  }

  /**
   * The class is created under the name of the service it stands for.
   */
  public void registerService(String className, String serviceName, int order,
                              Server.CONDITION condition, boolean async, boolean continueOnError)
  {
    add(new Step(order, serviceName, className, null, null, null, condition, async, continueOnError,
                 false));
  }

  public void registerService(Object service, int order, Server.CONDITION condition,
                              boolean async, boolean continueOnError)
  {
    registerService(service, service.getClass().getName(), order, condition, async, continueOnError);
  }

  public void registerService(Object service, String serviceName, int order,
                              Server.CONDITION condition, boolean async, boolean continueOnError)
  {
    add(new Step(order, serviceName, null, service, null, null, condition, async, continueOnError,
                 false));
  }

  /**
   * The initializer runs on a thread of its own when its turn comes, so it holds up no later step.
   */
  public void registerServiceAsBackGround(BackgroundInitializer initializer, int order,
                                          Server.CONDITION condition)
  {
    add(new Step(order, initializer.getName(), null, null, initializer, null, condition, true, true,
                 false));
  }

  public void registerCheckPoint(int order, Server.CHECKPOINT checkPoint)
  {
    registerCheckPoint(order, checkPoint, false);
  }

  public void registerCheckPoint(int order, Server.CHECKPOINT checkPoint, boolean requiredForAppStartup)
  {
    add(new Step(order, checkPoint.name(), null, null, null, checkPoint, null, false, false,
                 requiredForAppStartup));
  }

  /**
   * The registered steps in startup order.
   */
  List<Step> getSteps()
  {
    List<Step> steps = new ArrayList<Step>(m_steps);
    steps.sort((a, b) -> Integer.compare(a.order, b.order));
    return steps;
  }

  private void add(Step step)
  {
    m_steps.add(step);
  }

  /**
   * One step: a service (by class name or instance), a background initializer or a checkpoint.
   */
  static class Step
  {
    final int order;
    final String name;
    final String className;
    final Object instance;
    final BackgroundInitializer initializer;
    final Server.CHECKPOINT checkPoint;
    final Server.CONDITION condition;
    final boolean async;
    final boolean continueOnError;
    final boolean requiredForAppStartup;

    Step(int order, String name, String className, Object instance, BackgroundInitializer initializer,
         Server.CHECKPOINT checkPoint, Server.CONDITION condition, boolean async,
         boolean continueOnError, boolean requiredForAppStartup)
    {
      this.order = order;
      this.name = name;
      this.className = className;
      this.instance = instance;
      this.initializer = initializer;
      this.checkPoint = checkPoint;
      this.condition = condition;
      this.async = async;
      this.continueOnError = continueOnError;
      this.requiredForAppStartup = requiredForAppStartup;
    }
  }
}
