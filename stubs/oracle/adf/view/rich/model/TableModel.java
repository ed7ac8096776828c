/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.model.TableModel:
 * the rows and column descriptions of a list-of-values table. Not served by any registry: only
 * the members that this project's code calls, written from the callers.
 */
package oracle.adf.view.rich.model;

import java.util.List;

import org.apache.myfaces.trinidad.model.CollectionModel;

public abstract class TableModel
{
  public abstract CollectionModel getCollectionModel();

  public abstract List<ColumnDescriptor> getColumnDescriptors();
}
