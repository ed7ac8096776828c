/*
 * A tree model that wraps the root and every child collection in a RowKeyPropertyModel with the
 * same key property, so rows at every level are keyed the same way.
 */
package oracle.sysman.db.provupgrade.ui.beans;

import oracle.sysman.emSDK.view.table.RowKeyPropertyModel;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.CollectionModel;

public class TargetTreeModel extends ChildPropertyTreeModel
{
   private String keyProperty;

   public TargetTreeModel(final Object instance, final String keyProperty, final String childProperty)
   {
      super(new RowKeyPropertyModel(instance, keyProperty), childProperty);
      this.keyProperty = keyProperty;
   }

   @Override
   protected CollectionModel createChildModel(Object childData)
   {
      CollectionModel model = new RowKeyPropertyModel(childData, keyProperty);
      // Each new child model starts with no current row.
      model.setRowIndex(-1);
      return model;
   }

}
