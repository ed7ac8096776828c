package oracle.sysman.emInternalSDK.core.event.model.console.custmzn;

import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;

/**
 * Base condition whose matchEvent always returns -1; meaningful matching comes only from
 * subclasses that override it.
 */
public class Condition
{
  public  Condition()
  {
  }

  /**
   * Check to see if the Event evt matches the condition that this object represents.
   * @param evt the event to check
   * @return -1 in this base implementation
   */
  public  int matchEvent(ReadOnlyEvent evt)
  {
    // Sub classes should implement this method
    return -1;
  }
}
