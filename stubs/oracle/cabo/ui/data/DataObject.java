/*
 * Stand-in for the web UI framework's oracle.cabo.ui.data.DataObject, a source of values by key.
 * Not served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.cabo.ui.data;

import oracle.cabo.ui.RenderingContext;

public interface DataObject {
  Object selectValue(RenderingContext context, Object select);
}
