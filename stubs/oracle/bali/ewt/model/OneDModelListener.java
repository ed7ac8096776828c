package oracle.bali.ewt.model;

/**
 * Stand-in for the desktop UI toolkit's OneDModelListener; only the members its callers use.
 */
public interface OneDModelListener extends java.util.EventListener
{
  void invalidateItems(OneDModelEvent event);
}
