package oracle.sysman.db.provcommon.ui.beans;

import oracle.sysman.emSDK.view.table.RowKeyPropertyModel;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.CollectionModel;

/*  This subclass of the ChildPropertyTreeModel wraps the root collection and
 *  every child collection in a RowKeyPropertyModel keyed by the given property.
 */
public class DbProvCommonRowKeyPropertyTreeModel
  extends ChildPropertyTreeModel
{
  /* Store the name of the property that holds the (child) rowKey values */
  private String keyProperty;

  /** Constructor.
   *  The firstParent argument specifies the Collection of parents;
   *  keyPropertyName specifies the property holding the row keys;
   *  propertyName specifies the property to access the child collections
   */
  public DbProvCommonRowKeyPropertyTreeModel(Object firstParent,
                             String keyPropertyName,
                             String propertyName) {
    // The root collection is wrapped with the same key property that child collections get below,
    // so row keys are read the same way at every level.
    super(new RowKeyPropertyModel(firstParent,keyPropertyName),propertyName);
    // Kept because createChildModel is called later for each node and must build child models
    // keyed on the same property.
    this.keyProperty = keyPropertyName;    
  }
  
  /** Create a child CollectionModel instance given the collection data.
    * @param data data for the node as returned by getNodeData()
    * @return new instance of a CollectionModel
    */
  protected CollectionModel createChildModel(Object data)
  {
    // A fresh model is built on every call; nothing caches it, so row-index state is never shared
    // between nodes.
    RowKeyPropertyModel pm = new RowKeyPropertyModel(data,
                                                             keyProperty);
    //set the row index to -1 so that no row is current
    pm.setRowIndex(-1);
    // The caller gets a model with no current row and must set a row index before reading row
    // data.
    return pm;
  }

}
