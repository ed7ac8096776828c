/*
 * Drives the change-request pages. Popup fetch listeners and action handlers take the last entry
 * of the list from getSelectedRowList, read its Crid, or its Connectorguid and Cmid, and bind
 * those values as parameters on view objects of the module from getDataControl before re-executing
 * them. The search action takes its connector GUID from the select-one choice and its CM id from
 * the text input, both held through component references. Two phase listeners act only during
 * RENDER_RESPONSE: one writes the choice's String value back through setSelectedValue, the other
 * reads a crid request parameter and shows that change request in the summary view.
 */
package oracle.sysman.core.gccompliance.view.observations.common;

import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.Row;
import oracle.sysman.core.gccompliance.model.observations.common.applicationModule.CCCReportingCommonAMImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.ChangeRequestDetailInternalVOImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.ChangeRequestFacetInternalVOImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.ChangeRequestHostIntervalVOImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.ChangeRequestSummaryInternalVOImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.ChangeRequestTargetInternalVOImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.ChangeRequestUserInternalVOImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.ObservationVOImpl;

import org.apache.myfaces.trinidad.util.ComponentReference;

/**
 * This class defines ADF beans for change request UI.
 *
 */
public class ChangeRequestBean  extends BaseCCCReportBean
{

  /**
   * The components are held through ComponentReference. Each getter returns null until the
   * matching setter has run.
   */
  private ComponentReference<RichInputText> connectorguidInputReference;
  private ComponentReference<RichInputText> cmidInputReference;
  private ComponentReference<RichSelectOneChoice> connectorguidSelectionReference;

  public ChangeRequestBean()
  {
    super();
  }

  public void setConnectorguidInput(RichInputText connectorguidInput) {
    this.connectorguidInputReference = ComponentReference.newUIComponentReference(connectorguidInput);
  }

  public RichInputText getConnectorguidInput() {
    return connectorguidInputReference == null ? null : connectorguidInputReference.getComponent();
  }

  public void setCmidInput(RichInputText cmidInput) {
    this.cmidInputReference = ComponentReference.newUIComponentReference(cmidInput);
  }

  public RichInputText getCmidInput() {
    return cmidInputReference == null ? null : cmidInputReference.getComponent();
  }

  /**
   * Filters the user detail view by the Crid of the last entry in the selected list, which must
   * hold an Integer for the cast. A null or empty list leaves the view untouched.
   */
  public void userCountDetailPopupFetchListener(PopupFetchEvent popupFetchEvent) {
    List rowList = getSelectedRowList();
    if ( rowList != null && rowList.size()>0){
      Row row = (Row)rowList.get(rowList.size() - 1);
      Integer crId = (Integer)row.getAttribute("Crid");
      
      CCCReportingCommonAMImpl commonAM = getDataControl();
      ChangeRequestUserInternalVOImpl changeRequestUserInternalVO =
        commonAM.getChangeRequestUserInternalVO1();
      changeRequestUserInternalVO.setpChangeRequestId(crId);
      changeRequestUserInternalVO.executeQuery();
    }
  }

    /**
     * Same flow as the user popup, applied to the facet detail view object.
     */
    public void facetCountDetailPopupFetchListener(PopupFetchEvent popupFetchEvent) {
        List rowList = getSelectedRowList();
        if ( rowList != null && rowList.size()>0){
          Row row = (Row)rowList.get(rowList.size() - 1);
          Integer crId = (Integer)row.getAttribute("Crid");
          
          CCCReportingCommonAMImpl commonAM = getDataControl();
          ChangeRequestFacetInternalVOImpl changeRequestFacetInternalVO =
            commonAM.getChangeRequestFacetInternalVO1();
          changeRequestFacetInternalVO.setpChangeRequestId(crId);
          changeRequestFacetInternalVO.executeQuery();
        }
      }
    
  /**
   * Same flow, applied to the target detail view object.
   */
  public void targetCountDetailPopupFetchListener(PopupFetchEvent popupFetchEvent) {
    List rowList = getSelectedRowList();
    if ( rowList != null && rowList.size()>0){
      Row row = (Row)rowList.get(rowList.size() - 1);
      Integer crId = (Integer)row.getAttribute("Crid");
      
      CCCReportingCommonAMImpl commonAM =
        getDataControl();
      ChangeRequestTargetInternalVOImpl changeRequestTargetInternalVO =
        commonAM.getChangeRequestTargetInternalVO1();
      changeRequestTargetInternalVO.setpChangeRequestId(crId);
      changeRequestTargetInternalVO.executeQuery();
    }
  }

  /**
   * Same flow, applied to the view object returned by getChangeRequestHostIntervalVO1.
   */
  public void hostCountDetailPopupFetchListener(PopupFetchEvent popupFetchEvent) {
    List rowList = getSelectedRowList();
    if ( rowList != null && rowList.size()>0){
      Row row = (Row)rowList.get(rowList.size() - 1);
      Integer crId = (Integer)row.getAttribute("Crid");
      
      CCCReportingCommonAMImpl commonAM = getDataControl();
      ChangeRequestHostIntervalVOImpl changeRequestHostInternalVO =
        commonAM.getChangeRequestHostIntervalVO1();
      changeRequestHostInternalVO.setpChangeRequestId(crId);
      changeRequestHostInternalVO.executeQuery();
    }
  }
    
  /**
   * The connector GUID is read from the choice under the pConnectorguid and ConnectorGuid names,
   * and the CM id is the input's current value. Both are set on the detail view object before its
   * query runs.
   */
  public void searchChangeRequestAction(ActionEvent actionEvent) {
    String connectorGuid = getSelectedValue(this.getConnectorguidSelection(),"pConnectorguid","ConnectorGuid");

    String cmId = (String)this.getCmidInput().getValue();
    
    CCCReportingCommonAMImpl commonAM = getDataControl();
    ChangeRequestDetailInternalVOImpl changeRequestDetailInternalVO =
      (ChangeRequestDetailInternalVOImpl)commonAM.getChangeRequestDetailInternalVO1();
    changeRequestDetailInternalVO.setpConnectorguid(connectorGuid);
    changeRequestDetailInternalVO.setpCmid(cmId);
    changeRequestDetailInternalVO.executeQuery();

  }

  /**
   * Uses the Connectorguid and Cmid of the last entry in the selected list as the detail view's
   * parameters. refreshWhereClauseParams pushes them into the where clause before the query. A
   * null or empty list does nothing.
   */
  public void goChangeRequestDetailsAction(ActionEvent actionEvent) {
    List rowList = getSelectedRowList();
    if ( rowList != null && rowList.size()>0){
      Row row = (Row)rowList.get(rowList.size() - 1);
      String connectorGuid = (String)row.getAttribute("Connectorguid");
      String cmId = (String)row.getAttribute("Cmid");

      CCCReportingCommonAMImpl commonAM = getDataControl();
      ChangeRequestDetailInternalVOImpl changeRequestDetailInternalVO =
        (ChangeRequestDetailInternalVOImpl)commonAM.getChangeRequestDetailInternalVO1();
      changeRequestDetailInternalVO.setpConnectorguid(connectorGuid);
      changeRequestDetailInternalVO.setpCmid(cmId);
      changeRequestDetailInternalVO.refreshWhereClauseParams();
      changeRequestDetailInternalVO.executeQuery();
      
    }    
  }

  /**
   * Acts only in the render-response phase, and only when the connector choice holds a String.
   * That value is written back through setSelectedValue under the same parameter and attribute
   * names the search uses.
   */
  public void beforeViewPhase(PhaseEvent phaseEvent) {
    if (phaseEvent.getPhaseId().equals(PhaseId.RENDER_RESPONSE)) {
      
      if (getConnectorguidSelection().getValue() instanceof String) {
        setSelectedValue(this.getConnectorguidSelection(),
                         "pConnectorguid",
                         "ConnectorGuid",
                         (String)this.getConnectorguidSelection().getValue());
      }
    }


  }

  public void setConnectorguidSelection(RichSelectOneChoice connectorguidSelection) {
    this.connectorguidSelectionReference = ComponentReference.newUIComponentReference(connectorguidSelection);
  }

  public RichSelectOneChoice getConnectorguidSelection() {
    return connectorguidSelectionReference == null ? null : connectorguidSelectionReference.getComponent();
  }

  /**
   * Loads the observations of the selected change request. clearParameters, followed by nulling
   * the group, violation and time parameters, leaves the Crid as the only filter set here, with
   * pIfLoadData switched on. The estimated row count of the result is then passed to
   * setTableRowCountText.
   */
  public void fetchObsInChangeRequest(ActionEvent actionEvent) {
    List rowList = getSelectedRowList();
    if ( rowList != null && rowList.size()>0){
      Row row = (Row)rowList.get(rowList.size() - 1);
      Integer crid = (Integer)row.getAttribute("Crid");

      DCBindingContainer bc =
        (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      CCCReportingCommonAMImpl commonAM =
        getDataControl();
      ObservationVOImpl observationVO =
        commonAM.getObservationVO1();
      observationVO.clearParameters();
      observationVO.setpObsGrpGuid(null);
      observationVO.setpViolationGuid(null);
      observationVO.setpStartTime(null);
      observationVO.setpEndTime(null);
      observationVO.setpIfLoadData(true);

      observationVO.setpCrId(crid);
      observationVO.refreshWhereClauseParams();
      observationVO.executeQuery();
      setTableRowCountText(observationVO.getEstimatedRowCount());
    }
  }

  /**
   * When the crid request parameter is present and not empty, the summary view shows that change
   * request; for example, crid=42 passes 42 to showSpecifiedCridCR. A value that is not a decimal
   * integer makes Integer.parseInt throw NumberFormatException.
   */
  public void beforeView(PhaseEvent phaseEvent) {
    if (phaseEvent.getPhaseId().equals(PhaseId.RENDER_RESPONSE)) {

      HttpServletRequest request =
            (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
      Object cridObject = request.getParameter("crid");
      Integer crid = null;
      if(cridObject != null)
      {
        if(cridObject instanceof String && !((String)cridObject).equals(""))
        {
          crid = Integer.parseInt((String)cridObject);
        }
        else if(cridObject instanceof Integer)
        {
          crid = (Integer)cridObject;
        }
      }
      if(crid != null)
      {
        DCBindingContainer bc =
          (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        CCCReportingCommonAMImpl commonAM = getDataControl();
        ChangeRequestSummaryInternalVOImpl changeRequestSummaryInternalVO =
          (ChangeRequestSummaryInternalVOImpl)commonAM.getChangeRequestSummaryInternalVO1();
        changeRequestSummaryInternalVO.showSpecifiedCridCR(crid);
      }
    }
  }
}
