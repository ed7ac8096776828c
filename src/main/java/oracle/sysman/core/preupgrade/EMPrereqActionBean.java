/*
 * Backing bean that tracks which of four prerequisite views is selected and switches it from
 * action listeners. Only the catalog action does more: it finds the catalog view object through
 * the current ADF binding container, makes sure its compatible-version bind value is set, and
 * re-runs its query.
 */
package oracle.sysman.core.preupgrade;

import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.sysman.core.postupgrade.uimodel.EMPrereqkitAMImpl;
import oracle.sysman.core.postupgrade.uimodel.view.EMPrereqkitCatalogVOImpl;

public class EMPrereqActionBean {
  private static final String EMPREREQ_OVERVIEW_ACTION = "OVERVIEW";
  private static final String EMPREREQ_CATALOG_ACTION  = "CATALOG";
  private static final String EMPREREQ_EXECUTE_ACTION  = "EXECUTE";
  private static final String EMPREREQ_SEARCH_ACTION   = "SEARCH";

  /**
   * Holds one of the four action constants. It starts as OVERVIEW, and setSelectedAction can
   * replace it with any string.
   */
  private String selectedAction = null;

  public EMPrereqActionBean()
  {
      selectedAction = EMPREREQ_OVERVIEW_ACTION;
  }
  
  public void gotoOverview(ActionEvent actionEvent) {
      selectedAction = EMPREREQ_OVERVIEW_ACTION;
  }

  public void gotoCatalog(ActionEvent actionEvent) {

      selectedAction = EMPREREQ_CATALOG_ACTION;
      // Needs a current binding container that holds an iterator named
      // "EMPrereqkitCatalog1Iterator"; the casts fail with ClassCastException if the objects found
      // are of other types.
      BindingContext bindingContext = BindingContext.getCurrent();
      DCBindingContainer dcbinding = (DCBindingContainer)
      bindingContext.getCurrentBindingsEntry();
      DCIteratorBinding dciter = (DCIteratorBinding) dcbinding.get("EMPrereqkitCatalog1Iterator");
      EMPrereqkitAMImpl am = (EMPrereqkitAMImpl)dciter.getViewObject().getApplicationModule();
      EMPrereqkitCatalogVOImpl prereqCatalog = (EMPrereqkitCatalogVOImpl)am.findViewObject("EMPrereqkitCatalog1");

      // Fall back to a default compatible version when none is set
      String bindVar = prereqCatalog.getcompatibleVer();
      if(bindVar == null || bindVar.equals("") )
        bindVar = "0.0.0.0.0";
      prereqCatalog.setcompatibleVer(bindVar);

      // Runs after the bind value is stored, so the query always sees a non-empty version.
      prereqCatalog.executeQuery();

  }

  public void gotoExecute(ActionEvent actionEvent) {
      selectedAction = EMPREREQ_EXECUTE_ACTION;
  }

  public void gotoSearch(ActionEvent actionEvent) {
      selectedAction = EMPREREQ_SEARCH_ACTION;
  }

  public void setSelectedAction(String selectedAction) {
      this.selectedAction = selectedAction;
  }
  public String getSelectedAction() {
      return selectedAction;
  }
}
