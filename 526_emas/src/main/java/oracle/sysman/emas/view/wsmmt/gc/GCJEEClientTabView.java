/*
 * Supplies the client tab of a JavaEE web service with port lists and a tree of client port
 * configurations, all read from the view-scoped tab model by node type. getClientPortTreeModel
 * builds the tree once from the sorted jee_client_portinfo nodes and takes each row's children
 * from its jeeClientPortRuntimeNodes property. Every lookup failure is logged and stored as the
 * PAGE_PROP_ERROR_MSG page parameter, and callers then get an empty list or a null tree instead of
 * an exception.
 */
package oracle.sysman.emas.view.wsmmt.gc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;
import oracle.sysman.emas.model.wsmmt.model.gc.GCJEEClientTabModel;
import oracle.sysman.emas.model.wsmmt.node.WLPortInfo;
import oracle.sysman.emas.model.wsmmt.util.Util;
import oracle.sysman.emas.view.wsmmt.ViewBase;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * This class implements the view for the client tab of JavaEE WS
 */
public class GCJEEClientTabView extends ViewBase {
  public static final String BEAN_NAME = "emas_view_wsmmt_gc_jee_client_tab_view";
  private static final String PAGE_PROP_ERROR_MSG = "PAGE_PROP_ERROR_MSG";
  /**
   * Never rebuilt once set. It stays null, and building is retried on the next call, when the
   * model is missing or building fails.
   */
  private TreeModel m_treeModel = null;
  private RichTreeTable m_clientTreeTable = null;

  @Override
  public String getModelBeanName() {
    return "viewScope.emas_model_wsmmt_gc_jee_client_tab_model";
  }

  public ArrayList<WSMMTNode> getPortInfoList() {
    GCJEEClientTabModel model = null;

    try {
      model = (GCJEEClientTabModel) super.getAbstractModel();
      if (model == null)
        return new ArrayList<WSMMTNode>();
      // Catching Throwable also covers a failed cast of the returned collection, so the page
      // always gets a list.
      return (ArrayList<WSMMTNode>) model.getNodes("jee_client_portinfo");
    } catch (Throwable e) {
      Util.getLogger(this).severe(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"), e);
      super.setParam(PAGE_PROP_ERROR_MSG, Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));

    }
    return new ArrayList<WSMMTNode>();
  }

  public ArrayList<WSMMTNode> getJeeClientPorts() {
    ArrayList<WSMMTNode> all = new ArrayList<WSMMTNode>();
    GCJEEClientTabModel model = null;
    try {
      model = (GCJEEClientTabModel) super.getAbstractModel();
      if (model == null)
        return new ArrayList<WSMMTNode>();
      // Copies the nodes into a fresh list, so callers can change the result without changing the
      // model's collection. A null collection makes addAll throw, which ends in the empty-list
      // fallback.
      all.addAll((ArrayList<WSMMTNode>) model.getNodes("jee_client_port"));

      return all;
    } catch (Throwable e) {
      Util.getLogger(this).severe(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"), e);
      super.setParam(PAGE_PROP_ERROR_MSG, Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
    }
    return new ArrayList<WSMMTNode>();
  }


  public TreeModel getClientPortTreeModel() {
    if (m_treeModel != null)
      return m_treeModel;

    GCJEEClientTabModel model = null;
    try {
      model = (GCJEEClientTabModel) super.getAbstractModel();

      if (model != null) {
        m_treeModel =
            new ChildPropertyTreeModel(getClientPortConfigNodes(), "jeeClientPortRuntimeNodes") {
              @Override
              public boolean isContainer() {
                WSMMTNode node = null;
                try {
                  node = (WSMMTNode) getRowData();
                } catch (Throwable a) {
                  return false;
                }
                if (node == null)
                  return false;

                if (node.getType() == "jee_client_portinfo")
                  return ((WLPortInfo) node).isContainer();
                else
                  return false;
              }

            };
      }
    } catch (Throwable e) {
      Util.getLogger(this).severe(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"), e);
      super.setParam(PAGE_PROP_ERROR_MSG, Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
    }
    return m_treeModel;
  }

  private ArrayList<WSMMTNode> getClientPortConfigNodes() {
    // Orders ports by the concatenation of the grandparent, parent and own names, so the names
    // srv1, appA and portP give the key srv1appAportP. Every node needs a parent and a
    // grandparent, or the sort throws and the empty-list fallback is used.
    Comparator comparator = new Comparator() {
      public int compare(Object o1, Object o2) {
        String port1 =
            ((WSMMTNode) o1).getParent().getParent().getName() + ((WSMMTNode) o1).getParent().getName() +
            ((WSMMTNode) o1).getName();
        String port2 =
            ((WSMMTNode) o2).getParent().getParent().getName() + ((WSMMTNode) o2).getParent().getName() +
            ((WSMMTNode) o2).getName();
        return port1.compareTo(port2);
      }
    };
    GCJEEClientTabModel model = null;
    ArrayList<WSMMTNode> nodeList = null;
    try {
      model = (GCJEEClientTabModel) super.getAbstractModel();
      if (model == null)
        return new ArrayList<WSMMTNode>();
      nodeList = (ArrayList<WSMMTNode>) model.getNodes("jee_client_portinfo");
      // Sorts the list returned by the model in place before it becomes the tree's root rows.
      Collections.sort(nodeList, comparator);
      return nodeList;
    } catch (Throwable e) {
      Util.getLogger(this).severe(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"), e);
      super.setParam(PAGE_PROP_ERROR_MSG, Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
    }
    return new ArrayList<WSMMTNode>();
  }

  /**
   * Component binding for the tree table; this class only stores and returns it.
   */
  public void setTreeTable(RichTreeTable table) {
    m_clientTreeTable = table;
  }

  public RichTreeTable getTreeTable() {
    return m_clientTreeTable;
  }

  /**
   * Returns a new empty row key set on every call, so any component bound to it starts with no row
   * keys in that set.
   */
  public RowKeySetImpl getPs() {
    RowKeySetImpl emptyRKSI = new RowKeySetImpl();
    return emptyRKSI;
  }

}
