package oracle.sysman.emas.view.ohs;

import java.util.HashMap;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.ohs.ModPerlModel;
import oracle.sysman.emas.model.ohs.OHSUtil;
import oracle.sysman.emas.pagemodel.ohs.ModPerlPageModel;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * This is the view class for ModPerlPage. The methods to add/remove rows to
 * location table, ok and cancel actions are present in this class. It also has
 * methods that interacts with page model layer.
 */
public class ModPerlView extends VirtualHostBaseView
{

  public static final String BEAN_NAME  = "emas_view_ohs_ModPerlView";

  private ModPerlPageModel   pageModel  = null;

  private ModPerlModel       model      = null;

  public ModPerlView()
  {
    pageModel = (ModPerlPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_ohs_ModPerlPageModel");
    model = (ModPerlModel) EMObjectUtil.getEMObject("viewScope.emas_model_ohs_ModPerlModel");
  }

  /**
   * Apply config edits
   * 
   * @return String
   */
  public String apply()
  {
    pageModel.apply();
    String vh = model.getVirtualHostName();
    String detMsg = null;
    String sumMsg = OHSUtil.getMessage("DATA_SAVED");

    if (vh == null || vh.equals(""))
    {
      detMsg = OHSUtil.getMessage("MOD_PERL_DATA_SAVED", new Object[] { pageModel.getTargetName() });
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, sumMsg, detMsg, true, "emT:inlineMsgParentLayout");
    }
    else
    {
      detMsg = OHSUtil.getMessage("MOD_PERL_VH_DATA_SAVED", new Object[] { vh });
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, sumMsg, detMsg, true);
    }

    return gotoVirtualHostsListPage(pageModel.getTargetName(), pageModel.getTargetType(), model.getVirtualHostName());
  }

  /**
   * Cancel config edits and go back
   * 
   * @return String
   */
  public String cancel()
  {
    model.initializeData();
    pageModel.initializeData();
    return gotoVirtualHostsListPage(pageModel.getTargetName(), pageModel.getTargetType(), model.getVirtualHostName());
  }

  /**
   * Add new empty row
   * 
   * @param event
   */
  public void addLoc(ActionEvent event)
  {
    // A new location row holds only an empty "locationuri", the key deleteLoc reads back.
    Map<String, Object> loc = new HashMap<String, Object>();
    loc.put("locationuri", "");
    pageModel.addLocation(loc);
  }

  /**
   * Delete a row
   * 
   * @param event
   */
  public void deleteLoc(ActionEvent event)
  {
    // The table is found by its client id at each call; if it is absent, only the row-count check
    // below runs.
    RichTable table = (RichTable) FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:ploctbl");
    if (table != null)
    {
      @SuppressWarnings("unchecked")
      HashMap<String, Object> selected = (HashMap<String, Object>) table.getSelectedRowData();
      if (selected == null)
      {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, OHSUtil.getMessage("ROW_SELECT_SUM_MSG"),
            OHSUtil.getMessage("ROW_SELECT_DET_MSG"));
        return;
      }
      // Rows are deleted by URI, so a new row with an empty URI is matched by that empty key.
      String selectedRowKey = (String) selected.get("locationuri");
      pageModel.deleteLocation(selectedRowKey);
      if (table.getSelectedRowKeys() != null)
      {
        table.getSelectedRowKeys().clear();
        disableDeleteButton();
      }
    }

    // Once no rows are left, the delete button is disabled even without a selection.
    if (pageModel.getNoOfRows() == 0)
      disableDeleteButton();
  }

  /**
   * Disable Delete button and update the same.
   */
  public void disableDeleteButton()
  {
    FacesContext context = FacesContext.getCurrentInstance();
    OHSViewUtils.disableDeleteButton(context, "emT:btnDeleteLt");

    // refresh toolbar
    UIComponent rrToolbar = context.getViewRoot().findComponent("emT:tblToolbar");
    if (rrToolbar != null)
      AdfFacesContext.getCurrentInstance().addPartialTarget(rrToolbar);

  }

  /**
   * Disable/enable Delete button on selection event and update the same.
   * 
   * @param event
   * @throws AbortProcessingException
   */
  public void processSelection(SelectionEvent event) throws AbortProcessingException
  {
    FacesContext context = FacesContext.getCurrentInstance();
    // Delete is enabled on selection only if the page allows edits.
    OHSViewUtils.enableDeleteButton(context, "emT:btnDeleteLt", pageModel.isEditEnabled());

    // refresh toolbar
    UIComponent rrToolbar = context.getViewRoot().findComponent("emT:tblToolbar");
    if (rrToolbar != null)
      AdfFacesContext.getCurrentInstance().addPartialTarget(rrToolbar);
  }

  /**
   * Enable mod_perl in the model
   * 
   * @param event
   */
  public void enableModperl(ActionEvent event)
  {
    model.enableModperl();
  }
}
