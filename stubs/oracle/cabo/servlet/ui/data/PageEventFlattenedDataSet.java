/*
 * Stand-in for the web UI framework's oracle.cabo.servlet.ui.data.PageEventFlattenedDataSet: the
 * rows of a table posted with a page event. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.cabo.servlet.ui.data;

import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.ui.data.FlattenedDataSet;

public class PageEventFlattenedDataSet extends FlattenedDataSet {
  public PageEventFlattenedDataSet(PageEvent event, String name) {
    super(name, event.getParameterNames(), event::getParameterValues);
  }
}
