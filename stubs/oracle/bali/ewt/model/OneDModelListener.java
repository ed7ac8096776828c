/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.model.OneDModelListener, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.model;

/**
 * Stand-in for the desktop UI toolkit's OneDModelListener; only the members its callers use.
 */
public interface OneDModelListener extends java.util.EventListener
{
  void invalidateItems(OneDModelEvent event);
}
