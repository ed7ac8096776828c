package oracle.sysman.core.common.events.rulefwk.store;

/**
 * What the rule engine runs for an event, incident or problem: all its rules, or the action of one
 * rule that a duration or a repeated notification signals.
 */
public enum AssertType
{
  ALL, DURATION, REPEAT
}
