/*
 * Backs the page that lists, adds and deletes custom access log formats. Rows live in the
 * view-scoped CustomAccessLogFormatPageModel as maps keyed "name" and "pattern". addFormat appends
 * a blank row, and deleteAction removes the selected row unless LogManagementModel lists that
 * format as in use. selectRow publishes the chosen row to pageFlowScope under "map". apply saves
 * through the page model and, like cancel, puts the target and type into the inter-page message
 * bean before returning the log management outcome.
 */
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
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.ohs.LogManagementModel;
import oracle.sysman.emas.model.ohs.OHSUtil;
import oracle.sysman.emas.pagemodel.ohs.CustomAccessLogFormatPageModel;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class CustomAccessLogFormatView
{
  private String accessLogFormatName;
  private String accessLogFormatPattern;
  /**
   * Bound to the formats table so that deleteAction can read its selected row.
   */
  private RichTable accessLogFmtsTbl;
  private CustomAccessLogFormatPageModel pageModel = null;

  public static final String LOG_MGMT_PAGE = "goto_as_ohs_lm";

  public CustomAccessLogFormatView()
  {
    pageModel = (CustomAccessLogFormatPageModel)EMObjectUtil.getEMObject("viewScope." +
                                                                         "emas_pagemodel_ohs_CustomAccessLogFormatPageModel");
  }

  /**
   * Handle delete action and delete the selected Log Format unless it is in use
   */
  public void deleteAction()
  {
    Map<String, String> selected = null;
    // Only the first selected row is used. A null row gets the row-selection error dialog.
    selected = (Map)TableUtilBean.getSelectedRowData(accessLogFmtsTbl).get(0); //get handle to selected row
    if (selected == null)
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, OHSUtil.getMessage("ROW_SELECT_SUM_MSG"),
                                OHSUtil.getMessage("ROW_SELECT_DET_MSG"));
    }
    else
    {
      LogManagementModel model =
        (LogManagementModel)EMObjectUtil.getEMObject("viewScope." + "emas_model_ohs_LogManagementModel");
      String[] usedFormats = model.getUsedLogFormats();
      String selectedRowKey = selected.get("name");
      boolean obsolete = false;
      for (int i = 0; i < usedFormats.length; i++)
      {
        // Only the in-use entry is trimmed before comparing: a used entry "common " matches a
        // selected row named "common", but the selected name itself is not trimmed.
        if (selectedRowKey.equals(usedFormats[i].trim()))
        {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                    OHSUtil.getMessage("LOGFORMAT_IN_USE"),
                                    OHSUtil.getMessage("LOGFORMAT_IN_USE_DETAIL")); 
          // A true value marks the format as in use. The loop stops at the first match and the
          // delete below is skipped.
          obsolete = true;
          break;
        }
      }

      if (!obsolete)
      {
        pageModel.deleteAccellsLogformat(selectedRowKey);
      }
    }
  }

  /**
   * Row selection event handler.
   * @param event SelectionEvent
   */
  public void selectRow(SelectionEvent event)
  {
    UIComponent component = event.getComponent();
    // The table is found by its id relative to the component that fired the event.
    UIXTable tbl = (UIXTable)component.findComponent("tAccLog");
    Map<String, String> map = (Map<String, String>)tbl.getSelectedRowData();
    if (map != null)
    {
      RequestContext afContext = RequestContext.getCurrentInstance();
      Map process = afContext.getPageFlowScope();
      // The selected row's map is stored under the key "map" in pageFlowScope, for use beyond this
      // request.
      process.put("map", map);
    }
    // after the selected row is stored in pageFlowScope, reset the row key of the table
    tbl.setRowKey(null);
  }

  public void setAccessLogFormatName(String param)
  {
    accessLogFormatName = param;
  }

  public String getAccessLogFormatName()
  {
    return accessLogFormatName;
  }

  public void setAccessLogFormatPattern(String param)
  {
    accessLogFormatPattern = param;
  }

  public String getAccessLogFormatPattern()
  {
    return accessLogFormatPattern;
  }

  public void setAccessLogFmtsTbl(RichTable param)
  {
    accessLogFmtsTbl = param;
  }

  public RichTable getAccessLogFmtsTbl()
  {
    return accessLogFmtsTbl;
  }

  /**
   * Apply the updates.
   * @return OutCome is a Navigations string refering to the target Log Management page
   */
  public String apply()
  {
    String sumMsg = null;
    String detMsg = null;

    // The message is both passed on to the destination page and shown inline on this page.
    pageModel.apply();

    sumMsg = OHSUtil.getMessage("DATA_SAVED");
    detMsg = OHSUtil.getMessage("CUSTOMLOGFORMATS_SAVED", new Object[] { pageModel.getTargetName() });
    AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, sumMsg, detMsg, true);
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, sumMsg, detMsg, true, "emT:inlineMsgParentLayout");
    
    return gotoLogManagementPage(pageModel.getTargetName(), pageModel.getTargetType());
  }

  /**
   * Handle Cancel action and return to the Log Management page.
   * @return OutCome is a Navigations string refering to the target Log Management page
   */
  public String cancel()
  {
    return gotoLogManagementPage(pageModel.getTargetName(), pageModel.getTargetType());
  }

  public void processSelection(SelectionEvent event) throws AbortProcessingException
  {
    FacesContext context = FacesContext.getCurrentInstance();
    // Both the delete and the edit buttons follow isEditEnabled on every selection change. The
    // toolbar is re-rendered only if it is found.
    OHSViewUtils.enableDeleteButton(context,"emT:btnDelete", pageModel.isEditEnabled());
    OHSViewUtils.enableEditButton(context,"emT:btnEdit", pageModel.isEditEnabled());
    UIComponent rrToolbar = context.getViewRoot().findComponent("emT:tblToolbar");
    if (rrToolbar != null)
    {
      AdfFacesContext.getCurrentInstance().addPartialTarget(rrToolbar);
    }  
  }


  public void addFormat(ActionEvent event)
  {
    // A new row starts with an empty name and an empty pattern.
    Map<String,String> map = new HashMap<String, String>();
    map.put("name", "");
    map.put("pattern", "");
    pageModel.addAccessLogformat(map);
  }

  /**
   * @return outcomForward to the target Log Management Page
   */
  protected String gotoLogManagementPage(String target, String type)
  {
    // The destination page receives the target and type through the parameter map of the shared
    // inter-page message bean.
    InterPageMessageBean ipmBean =
      (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean");

    Map params = ipmBean.getParams();
    params.put("target", target);
    params.put("type", type);

    return LOG_MGMT_PAGE;
  }


}
