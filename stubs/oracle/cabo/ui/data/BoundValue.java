/*
 * Stand-in for the web UI framework's oracle.cabo.ui.data.BoundValue: a value computed when a
 * page is rendered. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.cabo.ui.data;

import oracle.cabo.ui.RenderingContext;

public interface BoundValue {
  public Object getValue(RenderingContext context);
}
