/*
 * Supplies a heat-map tree, a list of show-by radio options and a description text from a lazily
 * fetched heat-map model. On the first fetch, the model's data is initialized if it is not yet
 * initialized. The root node is loaded on the first tree access for the current radio type, which
 * starts as actual. A radio change stores the new type, pushes it to the root and its direct
 * children, and refreshes two client components.
 */
package oracle.sysman.emas.view.mwm;

import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ValueChangeEvent;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.audit.LabelValue;
import oracle.sysman.emas.model.mwm.MWMHeatMapModel;
import oracle.sysman.emas.model.mwm.MWMHeatMapNode;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class MWMHeatMapView
{

  private TreeModel m_heatMapTree;
  private final String BEAN_NAME = "emas_view_mwm_MWMHeatMapView";

  private static LoggerWrapper s_log = LoggerWrapper.getLogger(MWMHeatMapView.class);

  private MWMHeatMapModel m_model;
  private MWMHeatMapNode ROOT;
  private String m_showRadioType;
  private boolean m_virtual;

  private MWMHeatMapModel getModel()
  {
    if (m_model == null)
    {
      // Initialization runs here only on the first fetch, and only when the model reports that it
      // is not yet initialized.
      m_model = (MWMHeatMapModel)EMObjectUtil.getEMObject(MWMHeatMapModel.BEAN_NAME);
      if (!m_model.isInitialized())
      {
        m_model.initializeData();
      }
    }
    return m_model;
  }

  public MWMHeatMapView()
  {
    m_virtual = getModel().isVirtualExalogic();
    m_showRadioType = "actual";
  }


  private void initializeRoot()
  {
    this.ROOT = getModel().getHeatMapRoot(m_showRadioType);
  }


  public void setHeatMapTree(TreeModel m_heatMapTree)
  {
    this.m_heatMapTree = m_heatMapTree;
  }

  public TreeModel getHeatMapTree()
  {
    if (ROOT == null)
    {
      initializeRoot();
    }
    // The tree is replaced only when the root has children. Otherwise the tree already held is
    // returned, which may be null or the one set through setHeatMapTree.
    if (ROOT.getChildren().size() > 0)
    {
      m_heatMapTree = new ChildPropertyTreeModel(ROOT, "children");
    }
    return m_heatMapTree;
  }


  public List<LabelValue> getShowByResourceTypes()
  {
    List<LabelValue> retu = new ArrayList<LabelValue>();
    retu = getModel().getShowByRadio();
    return retu;
  }


  public String getDescText()
  {
    return getModel().getDescText(m_showRadioType, m_virtual);
  }

  public void changeRadioValue(ValueChangeEvent vce)
  {
    this.setShowRadioType((String)vce.getNewValue());
    // The root already loaded is kept rather than reloaded for the new type; only its radio option
    // is updated.
    this.updateRootNode(ROOT);
    AdfUtil.addPartialTarget("emT:hmap:t1");
    AdfUtil.addPartialTarget("emT:hmap:ot4");
  }

  public void updateRootNode(MWMHeatMapNode root)
  {
    root.setRadioOption(this.getShowRadioType());
    // Only the root and its immediate children are updated; deeper nodes keep their previous
    // option.
    for (MWMHeatMapNode child : root.getChildren())
    {
      child.setRadioOption(this.getShowRadioType());
    }
  }

  public void setShowRadioType(String m_showRadioType)
  {
    this.m_showRadioType = m_showRadioType;
  }

  public String getShowRadioType()
  {
    return this.m_showRadioType;
  }

  public void setVirtual(boolean m_virtual)
  {
    this.m_virtual = m_virtual;
  }

  public boolean isVirtual()
  {
    return this.m_virtual;
  }


}
