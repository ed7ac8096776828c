/*
 * Stand-in for the data visualization tools' treemap component
 * (oracle.adf.view.faces.bi.component.treemap.UITreemap), a JSF component that shows a tree of
 * nodes as nested rectangles; its renderer is not rebuilt: the component holds its value (the
 * tree model) and its selected row keys, which the project's code reads and resets. Not served by
 * any registry: only the members that this project's code calls, written from the callers.
 */
package oracle.adf.view.faces.bi.component.treemap;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;
import org.apache.myfaces.trinidad.component.UIXComponentBase;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class UITreemap extends UIXComponentBase
{
  public static final FacesBean.Type TYPE = new FacesBean.Type(UIXComponentBase.TYPE);

  public static final PropertyKey VALUE_KEY = TYPE.registerKey("value");
  public static final PropertyKey SELECTED_ROW_KEYS_KEY = TYPE.registerKey("selectedRowKeys", RowKeySet.class);

  static
  {
    TYPE.lock();
  }

  public UITreemap()
  {
    super("oracle.dss.adf.Treemap");
  }

  public String getFamily()
  {
    return "oracle.dss.adf.Treemap";
  }

  protected FacesBean.Type getBeanType()
  {
    return TYPE;
  }

  /** The tree model whose nodes the treemap shows. */
  public Object getValue()
  {
    return getProperty(VALUE_KEY);
  }

  /** The row keys of the selected nodes, or null when none was set. */
  public RowKeySet getSelectedRowKeys()
  {
    return (RowKeySet) getProperty(SELECTED_ROW_KEYS_KEY);
  }
}
