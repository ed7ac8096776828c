/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.dTree.DTreeSimpleChild, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.dTree;

/**
 * Stand-in for the desktop UI toolkit's DTreeSimpleChild, a leaf item of a tree that holds its
 * label; only the members its callers use.
 */
public class DTreeSimpleChild implements DTreeItem
{
  private String m_label;

  public DTreeSimpleChild(String label)
  {
    m_label = label;
  }

  public String getLabel()
  {
    return m_label;
  }

  public void setLabel(String label)
  {
    m_label = label;
  }
}
