package oracle.bali.ewt.table;

/**
 * Stand-in for the desktop UI toolkit's TableEditListener; only the members its callers use.
 */
public interface TableEditListener extends java.util.EventListener
{
  void cellEditing(TableEvent event);

  void cellEdited(TableEvent event);
}
