/*
 * Backs a JVM overview table region: it derives the selected JVM name and its container node from
 * the first selected table row, fills right-click menus for JVM rows, toggles whether idle JVMs
 * are shown, and opens the log viewer. When the workbench set is in COMPARE or COMPARE_TO_SET
 * mode, the selected row is a MergedRow and the JVM row comes from its getCurrent(); otherwise the
 * row is cast directly. The selectedJVM and selectedNode fields keep the last computed values, so
 * with no row selected the getters return them unchanged.
 */
package oracle.sysman.e2e.view.ad4j.oviewjvm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichMenu;
import oracle.sysman.e2e.ad4j.model.E2eModelUtil;
import oracle.sysman.e2e.ad4j.model.workbench.WorkbenchSet;
import oracle.sysman.e2e.model.ad4j.params.GeneralParams;
import oracle.sysman.e2e.pagemodel.ad4j.base.MergedRow;
import oracle.sysman.e2e.pagemodel.ad4j.oviewjvm.OviewJVMRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.oviewjvm.OviewJVMRow;
import oracle.sysman.e2e.view.ad4j.base.BaseRegionViewBean;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emInternalSDK.core.uifwk.menu.MenuUtil;
import oracle.sysman.emSDK.pagemodel.menu.EMMenu;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuUtil;
import oracle.sysman.ocamm.rid.view.LogViewerHandler;

public class TopOverviewJVMsViewBean extends BaseRegionViewBean
{

  /**
   * One handler is reused across calls; its start and end times are overwritten before each
   * viewLogMessage call.
   */
  private LogViewerHandler lHandler = new LogViewerHandler();

  private String selectedJVM;

  /**
   * Starts empty, so getSelectedNode returns an empty map until a row has been selected.
   */
  private Map selectedNode = new HashMap();

  public void setSelectedNode(Map selectedNode)
  {
    this.selectedNode = selectedNode;
  }

  @Override
  public void refreshComponent(ActionEvent actionEvent)
  {
    UIUtil.refreshComponents("rgnTblj");
  }

  /**
   * Calls the method to toggle the idle JVMs attribute in the page model.
   * @param event The ValueChangeEvent to retrieve value of the toggle switch.
   */
  public void toggleShowIdleJVMsAndRefreshData(ValueChangeEvent event) {
    /*
     * Call the toggleShowIdleJVMs method of the page model.
     */
    OviewJVMRegionPageModel handler = (OviewJVMRegionPageModel) getRegionPageModel();
    if (handler != null) {
      handler.setShowIdleJVMs((Boolean) event.getNewValue());
      // The data is repopulated after the flag is set so the table reflects the new filter; the
      // refresh then targets the fifth ancestor of the switch, which depends on the page's
      // component nesting.
      handler.populateData();
      UIUtil.refreshComponent(event.getComponent().getParent().getParent().getParent().getParent().getParent());
    }
  }

  public void navigateToLogViewer(ActionEvent event)
  {
    GeneralParams generalParams = getRegionPageModel().getRegionInputParams().getGeneralParams();
    // If either time getter throws, the window falls back to the last 30 seconds: 30000 ms before
    // the current time up to now.
    try {
      lHandler.setStartTime(generalParams.getStartTimeLong());
      lHandler.setEndTime(generalParams.getEndTimeLong());
    } catch (Exception ingore) {
      long currTime = System.currentTimeMillis();
      lHandler.setStartTime(currTime - 30000L);
      lHandler.setEndTime(currTime);
    }
    lHandler.viewLogMessage();
  }

  public String getWlsTargetForSelectedJVM()
  {
    // A null result means no associated WebLogic server was found, and an empty string is
    // returned.
    Map wlsTarget = E2eModelUtil.getAssociatedWeblogicServerTargets(getSelectedJVM(), "java_virtual_machine");

    //return name IF not null
    if (wlsTarget == null) return "";

    return wlsTarget.get("name").toString();
  }

  public String getSelectedJVM()
  {
    List list = UIUtil.getSelectedTableRows(regionModelTable);
    if (list != null && list.size() > 0) {
      // Compare modes wrap rows in MergedRow, so the JVM row must be taken from getCurrent()
      // instead of cast directly.
      if (getRegionPageModel().getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET &&
        getRegionPageModel().getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE) {
        if (list.get(0) != null) {
          selectedJVM = ((OviewJVMRow) list.get(0)).getJvmName();
        }
      } else {
        MergedRow mr = (MergedRow) list.get(0);
        selectedJVM = ((OviewJVMRow) mr.getCurrent()).getJvmName();
      }
    }
    // With an empty or null selection, this is the JVM from the previous call, or null if none has
    // been resolved yet.
    return selectedJVM;
  }

  public Map getSelectedNode()
  {
    List list = UIUtil.getSelectedTableRows(regionModelTable);
    if (list != null && list.size() > 0) {
      OviewJVMRow jvm = null;
      if (getRegionPageModel().getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET &&
        getRegionPageModel().getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE) {
        jvm = (OviewJVMRow) list.get(0);
      } else {
        MergedRow mr = (MergedRow) list.get(0);
        jvm = (OviewJVMRow) mr.getCurrent();
      }
      // A fresh map is built on each call with a selection, so no stale target or type carries
      // over; the time keys are added even when the row is null.
      selectedNode = new HashMap();
      if (jvm != null) {
        selectedNode.put("target", jvm.getContainerName());
        selectedNode.put("type", jvm.getContainerInternalType());
      }
      GeneralParams generalParams = getRegionPageModel().getRegionInputParams().getGeneralParams();
      selectedNode.put("startTimeLong", generalParams.getStartTimeLong().toString());
      selectedNode.put("endTimeLong", generalParams.getEndTimeLong().toString());
    }
    return selectedNode;
  }

  /**
   * Both setters route to setMenuRowData, differing only in which menu they fill.
   */
  public void setContextMenuRowData(Object o){
    setMenuRowData(o, getContextMenu());
  }  

  public void setHMContextMenuRowData(Object o){
    setMenuRowData(o, getHMContextMenu());
  }

  public void setMenuRowData(Object o, RichMenu menu)
  {
    // Any row that is not an OviewJVMRow leaves the menu empty rather than showing entries from a
    // previous row.
    if (o instanceof OviewJVMRow) {
      OviewJVMRow row = (OviewJVMRow) o;
      updateMenu(row.getJvmName(), "java_virtual_machine", menu);
    } else {
      if (menu != null) {
        try {
          menu.getChildren().clear();
        } catch (Exception e) {}
      }
    }
  }

  private void updateMenu(String name, String type, RichMenu menu) {
    if (menu != null)
    {
      try {
        menu.getChildren().clear();

        // The menu is looked up by target name and type; when none exists, the menu stays empty
        // after the earlier clear.
        EMMenu xmlTargetMenu = EMMenuUtil.getContextMenu(name, type);

        if (xmlTargetMenu != null)
        {
          MenuUtil.populateRichMenu(menu, xmlTargetMenu, name, type);
        }
      } catch (Exception e) {}
    }
  }
  

  public void setContextMenu(RichMenu menu)
  {
    this.contextMenu = menu;
  }

  public RichMenu getContextMenu()
  {
    return contextMenu;
  }

  public void setHMContextMenu(RichMenu menu) {
    this.hMContextMenu = menu;
  }

  public RichMenu getHMContextMenu() {
    return hMContextMenu;
  }


  private RichMenu contextMenu = null;

  public void setSelectedType(String selectedType) {
    this.selectedType = selectedType;
  }

  public String getSelectedType() {
    return selectedType;
  }

  private RichMenu hMContextMenu = null;
  private String selectedType = null;

}
