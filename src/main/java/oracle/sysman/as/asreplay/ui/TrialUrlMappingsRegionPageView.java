/*
 * Backs a URL-mapping table. The add and delete buttons change the mappings through the region
 * bean, and the selection listener updates the bean's selection. After each change the table and
 * toolbar are re-rendered. A test action launches a ProgressHandler whose callback,
 * executeUrlMappingTestProcess, checks one distinct target URL per call, counting steps with
 * negative progress values. regionBean and taskFlowBean must be set through their setters before
 * any handler runs, because the handlers dereference them.
 */
package oracle.sysman.as.asreplay.ui;

import java.util.ArrayList;
import java.util.HashMap;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.sysman.as.asreplay.ui.model.UrlMapping;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.as.asreplay.ui.util.AsreplayUtil;
import oracle.sysman.as.asreplay.ui.util.TableUtil;
import oracle.sysman.as.asreplay.ui.util.TrialValidator;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class TrialUrlMappingsRegionPageView {

  private CreateTrialTaskFlow taskFlowBean;

  private TrialUrlMappingsRegionBean regionBean;

  private RichTable urlMappingTable;
  private RichToolbar urlMappingTableToolbar;

  public TrialUrlMappingsRegionPageView() {
	    super();
  }

  /**
   * The bean adds the row. The table is then refreshed to show it, and the toolbar is refreshed so
   * the delete button's disabled state is evaluated again.
   */
  public void processAddUrlMappingButton(ActionEvent actionEvent) {
    getRegionBean().addNewUrlMapping();
    refreshUrlMappingTableContent();
    refreshUrlMappingTableToolbar();
  }

  public void processDeleteUrlMappingButton(ActionEvent actionEvent) {
    getRegionBean().deleteSelectedUrlMapping();
    refreshUrlMappingTableContent();
    refreshUrlMappingTableToolbar();
  }

  /**
   * TableUtil receives the bean's selection list. The toolbar is refreshed afterwards so
   * isUrlMappingDeleteButtonDisabled is re-read with the new selection.
   */
  public void processUrlMappingSelection(SelectionEvent selectionEvent) {
    ArrayList<UrlMapping> selectUrlMappings = getRegionBean().getSelectedUrlMappings();
    TableUtil.handleSelectionEvent(selectionEvent, selectUrlMappings);
    refreshUrlMappingTableToolbar();
  }

  /**
   * Enabled only while at least one row is selected.
   */
  public boolean isUrlMappingDeleteButtonDisabled() {
    return getNumberOfSelectedUrlMappingTableRows() == 0;
  }

  private int getNumberOfSelectedUrlMappingTableRows() {
    return regionBean.getSelectedUrlMappings().size();
  }

  private void refreshUrlMappingTableContent() {
    AdfUtil.addPartialTarget(getUrlMappingTable());
  }

  private void refreshUrlMappingTableToolbar() {
    AdfUtil.addPartialTarget(getUrlMappingTableToolbar());
  }

  /**
   * The value is cast to String and the component to RichInputText, so any other type throws
   * ClassCastException before validation.
   */
  public void validateUrlComponent(FacesContext facesContext, UIComponent component, Object value) {
    String url = (String) value;
    RichInputText urlComponent = (RichInputText) component;
    getValidator();
    TrialValidator.validateUrl( url, urlComponent );
  }

  /**
   * Disabled only when there are no mappings at all, because with none the test would have nothing
   * to check.
   */
  public boolean isUrlMappingTestButtonDisabled() {
    return getRegionBean().getUrlMappingsSize() == 0;
  }

  /**
   * Value and maximum start at -1, so the value works as a step counter rather than a percentage.
   * The argument list is built once here, so edits made after launch do not change what gets
   * tested.
   */
  public void launchUrlMappingTestProgressHandler() {
    ProgressHandler ph = new ProgressHandler();
    ph.setMethod("#{backingBeanScope.urlMappingsPageView.executeUrlMappingTestProcess}");
    ph.setArgTypes(new Class[]{ArrayList.class});
    ph.setArgs(new Object[]{getReplayUrls()});
    ph.setValue(-1);
    ph.setMaximum(-1);
    ph.setDisplayAllProgressTexts(true);
    ph.setSuccessMessage(AsAsreplayUiMsgUtil.getString("CRTF_TEST_REPLAY_URL_SUC"));
    ph.setFailureMessage( AsAsreplayUiMsgUtil.getString("CRTF_TEST_REPLAY_URL_FAIL"));
    ph.setTaskName(AsAsreplayUiMsgUtil.getString("CRTF_TEST_REPLAY_URL_BTN"));
    ph.setCancelButtonVisible(true);
    ph.launchProgress();
  }

  /**
   * Collects each distinct target in first-seen order, using the map as a seen-set. For example,
   * mappings to A, B, A yield [A, B].
   */
  private ArrayList<String> getReplayUrls() {
    ArrayList<String> replayUrls = new ArrayList<String>();
    ArrayList<UrlMapping> urlMappings = getRegionBean().getUrlMappings();
    HashMap<String, Integer> uniqueMappings = new HashMap<String, Integer>();
    for(UrlMapping urlMapping : urlMappings) {
      if( uniqueMappings.get(urlMapping.getTo()) == null) {
        String replayUrl = urlMapping.getTo();
        uniqueMappings.put(replayUrl, 1);
        replayUrls.add(replayUrl);
      }
    }
    return replayUrls;
  }

  // Progress values run -1, -2, ... so they map to list indexes 0, 1, ...
  private int getReplayUrlsIndex(long val) {
    return ((int)(-1*val))-1;
  }

  /**
   * Each call reads the stored handler's value, tests one URL and stores the next negative value.
   * With two URLs: -1 tests index 0, -2 tests index 1, and -3 gives index 2, which is at least the
   * size, so the value becomes 0 and the status COMPLETED. An empty list completes on the first
   * call.
   */
  public void executeUrlMappingTestProcess(ArrayList<String> replayUrls) {
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    long val = ph.getValue();
    int ind = getReplayUrlsIndex(val);
    if(ind < replayUrls.size()) {
      String replayUrl = replayUrls.get(ind);
      // A blank target produces no message but still advances the counter, so the loop keeps
      // moving.
      if( ! replayUrl.trim().isEmpty() ) {
        String testUrlResult = replayUrl + " - " + AsreplayUtil.checkUrl(replayUrl);
        ph.setCurrentMessage(testUrlResult);
      }
      ph.setValue(val - 1);
    }
    else {
      ph.setValue(0);
      ph.setStatus(ProgressHandler.Status.COMPLETED);
    }
  }

  public void setTaskFlowBean(CreateTrialTaskFlow taskFlowBean) {
    this.taskFlowBean = taskFlowBean;
  }

  public void setRegionBean(TrialUrlMappingsRegionBean regionBean) {
    this.regionBean = regionBean;
  }

  private TrialUrlMappingsRegionBean getRegionBean() {
    return regionBean;
  }

  /**
   * Throws NullPointerException if setTaskFlowBean was not called first.
   */
  public TrialValidator getValidator() {
    return taskFlowBean.getTrialValidator();
  }

  public void setUrlMappingTable(RichTable urlMappingTable) {
    this.urlMappingTable = urlMappingTable;
  }

  public RichTable getUrlMappingTable() {
    return urlMappingTable;
  }

  public void setUrlMappingTableToolbar(RichToolbar urlMappingTableToolbar) {
    this.urlMappingTableToolbar = urlMappingTableToolbar;
  }

  public RichToolbar getUrlMappingTableToolbar() {
    return urlMappingTableToolbar;
  }
}
