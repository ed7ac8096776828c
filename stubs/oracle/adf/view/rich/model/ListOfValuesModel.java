/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.model.ListOfValuesModel: what a list-of-values component asks of its
 * model (the table of choices, auto-completion, the value of a selection). The component that
 * calls it is not rebuilt. Not served by any registry: only the members that this project's
 * models implement, written from them.
 */
package oracle.adf.view.rich.model;

import java.util.List;

public abstract class ListOfValuesModel
{
  public abstract TableModel getTableModel();

  public abstract List<? extends Object> getItems();

  public abstract List<? extends Object> getRecentItems();

  public abstract QueryDescriptor getQueryDescriptor();

  public abstract QueryModel getQueryModel();

  public abstract void performQuery(QueryDescriptor queryDescriptor);

  public abstract boolean isAutoCompleteEnabled();

  public abstract List<Object> autoCompleteValue(Object value);

  public abstract Object getValueFromSelection(Object selectedRowKeys);

  public abstract void valueSelected(Object value);
}
