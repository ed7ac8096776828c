/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.table.TableEditListener, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.table;

/**
 * Stand-in for the desktop UI toolkit's TableEditListener; only the members its callers use.
 */
public interface TableEditListener extends java.util.EventListener
{
  void cellEditing(TableEvent event);

  void cellEdited(TableEvent event);
}
