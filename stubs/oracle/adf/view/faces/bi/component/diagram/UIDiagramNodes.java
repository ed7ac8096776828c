/*
 * Stand-in for the nodes of the data visualization tools' diagram component: the row keys of its
 * selected, disclosed (expanded) and highlighted nodes. Not served by any registry; the renderer
 * that draws it is not rebuilt. Only the members that this project's code calls, written from the
 * callers.
 */
package oracle.adf.view.faces.bi.component.diagram;

import org.apache.myfaces.trinidad.model.RowKeySet;

public class UIDiagramNodes
{
  private RowKeySet selectedRowKeys;
  private RowKeySet disclosedRowKeys;
  private RowKeySet highlightedRowKeys;

  public RowKeySet getSelectedRowKeys()
  {
    return selectedRowKeys;
  }

  public void setSelectedRowKeys(RowKeySet keys)
  {
    selectedRowKeys = keys;
  }

  public RowKeySet getDisclosedRowKeys()
  {
    return disclosedRowKeys;
  }

  public RowKeySet getHighlightedRowKeys()
  {
    return highlightedRowKeys;
  }

  public void setHighlightedRowKeys(RowKeySet keys)
  {
    highlightedRowKeys = keys;
  }
}
