/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.model.OneDModel, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.model;

/**
 * Stand-in for the desktop UI toolkit's OneDModel, a list of data, such as a table's headers; only the members its callers use.
 */
public interface OneDModel
{
  int getItemCount();

  Object getData(int index);

  void setData(int index, Object data);

  void addModelListener(OneDModelListener listener);

  void removeModelListener(OneDModelListener listener);
}
