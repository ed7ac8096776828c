package oracle.sysman.emInternalSDK.cfw.core.handler;

/**
 * A handler of the cloud framework: the code that a service family, type or plug-in gives the
 * framework for one kind of entity, which the framework looks up by its handler type.
 */
public interface Handler
{
  /** The task flow of the console that sets this handler's entity up; null when it has none. */
  default String getTaskFlowId()
  {
    return null;
  }
}
