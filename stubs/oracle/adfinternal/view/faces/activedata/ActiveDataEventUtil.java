/*
 * Stand-in for the application-development framework's
 * oracle.adfinternal.view.faces.activedata.ActiveDataEventUtil, the builder of active data
 * events. Not served by any registry: only the members that this project's code calls.
 */
package oracle.adfinternal.view.faces.activedata;

import oracle.adf.view.rich.event.ActiveDataEntry;
import oracle.adf.view.rich.event.ActiveDataUpdateEvent;

public final class ActiveDataEventUtil {
  private ActiveDataEventUtil() {
  }

  /** An event of the change, with no source until a model fires it. */
  public static ActiveDataUpdateEvent buildActiveDataUpdateEvent(ActiveDataEntry.ChangeType changeType, int changeCount,
                                                                 Object[] keyPath, Object[] insertKeyPath,
                                                                 String[] names, Object[] values) {
    return new ActiveDataUpdateEvent(ActiveDataEventUtil.class, changeType, changeCount, keyPath, insertKeyPath,
                                     names, values);
  }
}
