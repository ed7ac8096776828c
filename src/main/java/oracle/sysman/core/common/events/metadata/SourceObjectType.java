package oracle.sysman.core.common.events.metadata;

/**
 * What raised an event: a target, or a component of a target.
 */
public enum SourceObjectType
{
  TARGET,
  TARGET_COMPONENT
}
