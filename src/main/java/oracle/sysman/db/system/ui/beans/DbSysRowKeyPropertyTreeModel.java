package oracle.sysman.db.system.ui.beans;

import java.beans.IntrospectionException;

import org.apache.myfaces.trinidad.model.RowKeyPropertyTreeModel;

/**
 * The tree model of a database system's members: the nodes' children under the child property,
 * each row keyed by its row key property.
 */
public class DbSysRowKeyPropertyTreeModel extends RowKeyPropertyTreeModel
{
  public DbSysRowKeyPropertyTreeModel(Object instance, String childProperty, String rowKeyProperty)
    throws IntrospectionException
  {
    super(instance, childProperty, rowKeyProperty);
  }
}
