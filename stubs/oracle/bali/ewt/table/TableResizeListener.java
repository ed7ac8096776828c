/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.table.TableResizeListener, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.table;

/**
 * Stand-in for the desktop UI toolkit's TableResizeListener; only the members its callers use.
 */
public interface TableResizeListener extends java.util.EventListener
{
  void columnResizing(TableEvent event);

  void columnResized(TableEvent event);

  void rowResizing(TableEvent event);

  void rowResized(TableEvent event);
}
