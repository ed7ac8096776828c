/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.event.ActiveDataUpdateEvent,
 * a change of an active data model: its type, its change count, the key path of the row and the
 * changed attributes with their new values. Not served by any registry; written from its callers.
 */
package oracle.adf.view.rich.event;

import java.util.EventObject;

public class ActiveDataUpdateEvent extends EventObject {
  private final ActiveDataEntry.ChangeType m_changeType;
  private final int m_changeCount;
  private final Object[] m_keyPath;
  private final Object[] m_insertKeyPath;
  private final String[] m_names;
  private final Object[] m_values;

  public ActiveDataUpdateEvent(Object source, ActiveDataEntry.ChangeType changeType, int changeCount,
                               Object[] keyPath, Object[] insertKeyPath, String[] names, Object[] values) {
    super(source);
    m_changeType = changeType;
    m_changeCount = changeCount;
    m_keyPath = keyPath;
    m_insertKeyPath = insertKeyPath;
    m_names = names;
    m_values = values;
  }
}
