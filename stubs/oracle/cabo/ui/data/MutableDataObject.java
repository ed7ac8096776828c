/*
 * Stand-in for the web UI framework's oracle.cabo.ui.data.MutableDataObject. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.cabo.ui.data;

import oracle.cabo.ui.RenderingContext;

public interface MutableDataObject extends DataObject {
  void updateValue(RenderingContext context, Object select, Object value);
}
