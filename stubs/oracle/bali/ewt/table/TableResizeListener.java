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
