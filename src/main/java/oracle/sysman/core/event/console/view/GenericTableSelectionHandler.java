package oracle.sysman.core.event.console.view;

import java.util.Iterator;
import java.util.List;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.jbo.Key;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;

/**
 * Selection listener of the tables bound to a view object's rows: makes the row that the user
 * selected the current row of the table's iterator.
 */
public class GenericTableSelectionHandler
{
  private GenericTableSelectionHandler()
  {
  }

  /**
   * Makes the first row of the selection the current row of the table's binding; nothing when the
   * event selects no row.
   */
  public static void makeCurrent(SelectionEvent selectionEvent)
  {
    RichTable table = (RichTable) selectionEvent.getSource();
    JUCtrlHierBinding binding = (JUCtrlHierBinding) ((CollectionModel) table.getValue()).getWrappedData();
    Iterator keys = selectionEvent.getAddedSet().iterator();
    if (!keys.hasNext())
      return;
    JUCtrlHierNodeBinding node = binding.findNodeByKeyPath((List) keys.next());
    if (node == null)
      return;
    Key key = node.getRowKey();
    binding.getDCIteratorBinding().setCurrentRowWithKey(key.toStringFormat(true));
  }
}
