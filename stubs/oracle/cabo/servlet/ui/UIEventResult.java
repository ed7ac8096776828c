/*
 * Stand-in for the web UI framework's oracle.cabo.servlet.ui.UIEventResult: an event's result with
 * the data that its page shows. Not served by any registry: only the members that this project's
 * code calls, written from the callers.
 */
package oracle.cabo.servlet.ui;

import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.ui.data.DataObject;

public class UIEventResult extends EventResult {
  private DataObject _dataProvider;

  public UIEventResult(Page page) {
    super(page);
  }

  public void setDataProvider(DataObject dataProvider) {
    _dataProvider = dataProvider;
  }
}
