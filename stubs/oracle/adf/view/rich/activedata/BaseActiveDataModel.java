/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.activedata.BaseActiveDataModel,
 * the base of a model whose changes the active data service pushes to the pages. Not served by
 * any registry: only the members that this project's code uses. The push service is not rebuilt:
 * a fired change is kept as the model's latest.
 */
package oracle.adf.view.rich.activedata;

import java.util.Collection;

import oracle.adf.view.rich.event.ActiveDataUpdateEvent;

public abstract class BaseActiveDataModel {
  private ActiveDataUpdateEvent m_lastEvent;

  /** Called when a page starts listening to the rows of the keys. */
  protected abstract void startActiveData(Collection<Object> rowKeys, int startChangeCount);

  /** Called when a page stops listening to the rows of the keys. */
  protected abstract void stopActiveData(Collection<Object> rowKeys);

  /** The count of the model's latest change. */
  public abstract int getCurrentChangeCount();

  protected void fireActiveDataUpdate(ActiveDataUpdateEvent event) {
    m_lastEvent = event;
  }
}
