/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.dTree.DTreeItem, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.dTree;

/**
 * Stand-in for the desktop UI toolkit's DTreeItem, an item of a tree with its label; only the
 * members its callers use.
 */
public interface DTreeItem
{
  public String getLabel();

  public void setLabel(String label);
}
