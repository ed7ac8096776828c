/*
 * Base for views that list composites or partitions. The page passes in the selected composite or
 * partition DN as a string, which is parsed and held. The navigation actions then pass that
 * selection and the app model to the shared navigation handler bean and return its outcome. The
 * class also keeps a binding to the composite table component.
 */
package oracle.sysman.emai.view.sca.share.composite;

import javax.faces.component.UIComponent;

import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.view.sca.share.NavigationHandler;
import oracle.sysman.emai.view.sca.share.SCAModelView;

/**
 * Base class for composite/partition list views
 */
public abstract class CompositeListView extends SCAModelView {

  protected CompositeDN _selectedComposite;
  protected PartitionDN _selectedPartition;
  protected UIComponent _compositeTable = null;

  public void setSelectedComposite(String selectedCompositeDN) {
    _selectedComposite = new CompositeDN(selectedCompositeDN);
  }

  public void setSelectedPartition(String selectedPartition) {
    _selectedPartition = new PartitionDN(selectedPartition);
  }

  public void setCompositeTable(UIComponent compositeTable) {
    _compositeTable = compositeTable;
  }

  public UIComponent getCompositeTable() {
    return _compositeTable;
  }

  public String goToCompositeHome() {
    // The handler bean is looked up by name on each call; setSelectedComposite must run first, or
    // a null selection is passed.
    NavigationHandler navHandler = (NavigationHandler) AdfUtil.resolveVariable("emai_soa_composite_nav_handler");
    return navHandler.goToCompositeHome(getAppModel(), _selectedComposite);
  }

  public String goToPartitionHome() {
    NavigationHandler navHandler = (NavigationHandler) AdfUtil.resolveVariable("emai_soa_composite_nav_handler");
    return navHandler.goToPartitionHome(getAppModel(), _selectedPartition);
  }

}
