/*
 * Deletes the selected table rows but keeps inherited ones. commitDelete removes every row whose
 * ScopedConsoleValueObject reports isInherited from the list getCurrentSelectedRows returns,
 * records their names, then runs the superclass delete on what is left.
 */
package oracle.sysman.as.wlsc.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.ScopedConsoleValueObject;

public abstract class BaseResourceTableTxModelBean extends BaseTableTxModelBean
{
  /**
   * Names of the inherited rows skipped by the last commitDelete; null when none were selected.
   */
  private List<String> _inheritedResourceItemsSelected; 

  /**
   * {@inheritDoc oracle.sysman.as.wlsc.model.BaseTableTxModelBean#commitDelete()}
   */
  @Override
  protected void commitDelete() throws Exception
  {
    try
    {
      List<ConsoleValueObject> selected = getCurrentSelectedRows();
      
      // remove inherited resources from the selection so they are not deleted,
      // remembering their names
      
      _inheritedResourceItemsSelected = null;
      Iterator<ConsoleValueObject> itr = selected.iterator();
      // Iterator.remove lets rows be dropped mid-walk without a ConcurrentModificationException.
      while (itr.hasNext())
      {
        ConsoleValueObject selectedItem = itr.next();
        // Every selected row must be a ScopedConsoleValueObject, or this cast throws
        // ClassCastException.
        if (((ScopedConsoleValueObject) selectedItem).isInherited())
        {
          if (_inheritedResourceItemsSelected == null)
          {
             _inheritedResourceItemsSelected = new ArrayList<String>();
          }
          _inheritedResourceItemsSelected.add(selectedItem.getName());
          itr.remove();
        }
      }
  
      // The superclass sees the same list, now holding only non-inherited rows.
      super.commitDelete();
    }
    catch (Exception e)
    {
      throw e;
    }
  }

  /**
   * @param _inheritedResourceItemsSelected the _inheritedResourceItemsSelected to set
   */
  public void setInheritedResourceItemsSelected(List<String> _inheritedResourceItemsSelected)
  {
    this._inheritedResourceItemsSelected = _inheritedResourceItemsSelected;
  }

  /**
   * @return the _inheritedResourceItemsSelected
   */
  public List<String> getInheritedResourceItemsSelected()
  {
    return _inheritedResourceItemsSelected;
  }
}
