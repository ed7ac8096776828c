/*
 * Backing bean for the bulk fault recovery pages. It mostly forwards UI events to page models
 * looked up by name in view scope: the jobs model for the query panel and the options model for
 * everything else. Value-change listeners push the new value into the options model and then call
 * renderResponse, so JSF skips straight to rendering and the page reflects the change at once. The
 * date validators check entered times against the future and against the other end of their range,
 * using checks inherited from the parent view class. A component selector popup, bound to the
 * field here, is opened by prepareTgtSelPopup and closed by handleTgtCompSelectionEvent, which
 * turns the selected components into targets on the options model.
 */
package oracle.sysman.emai.view.soa.faultmgmt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emai.model.soa.common.TargetComponent;
import oracle.sysman.emai.model.soa.common.TargetComponentSelectionData;
import oracle.sysman.emai.model.soa.common.faultmgmt.FaultTimePeriod;
import oracle.sysman.emai.model.soa.common.faultmgmt.bulk.BulkRecoveryOptions;
import oracle.sysman.emai.model.soa.common.searchPanel.SearchParameters;
import oracle.sysman.emai.model.soa.common.searchPanel.SearchParameters12c;
import oracle.sysman.emai.pagemodel.faultmgmt.bulk.BulkRecoveryJobsPageModel;
import oracle.sysman.emai.pagemodel.faultmgmt.bulk.BulkRecoveryOptionsPageModel;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * View's backing bean for BulkRecovery pages
 */
public class BulkRecoveryView extends FaultMgmtViewRoot {

    /**
     * Bound through the setter below. prepareTgtSelPopup and handleTgtCompSelectionEvent both call
     * it directly, so the binding must be in place before they run.
     */
    private RichPopup tgtCompSelectorPopup;

    /**
     * Constructor
     */
    public BulkRecoveryView() {
      super();
    }


    /**
     * Method invoked on Query Panel apply
     * @param event
     */
    public void goQueryApplied(QueryEvent event) {
      // The query panel uses the jobs page model, under a different view-scope key from the
      // options model used by the other handlers.
      BulkRecoveryJobsPageModel pageModel = (BulkRecoveryJobsPageModel) EMObjectUtil.getEMObject("viewScope.ai_soa_faultmgmt_BulkRecoveryJobsPageModel");
      pageModel.goQueryApplied(event);
    }


    /**
     * returns the action to take when bulk recovery is submitted
     * @return
     */
    public String getSubmitAction() {
      // Target name and type are placed in the inter-page parameters before the outcome is
      // returned, so the page reached by the submit outcome receives the target context.
      BulkRecoveryOptionsPageModel pageModel = (BulkRecoveryOptionsPageModel) EMObjectUtil.getEMObject("viewScope.ai_soa_faultmgmt_BulkRecoveryOptionsPageModel");
      // Get the InterPageMessageBean instance
      InterPageMessageBean ipm = InterPageMessageBean.getCurrentInstance();

      // Add target name and type to the Map using key+value pair
      Map m = ipm.getParams();
      m.put("target", pageModel.getTargetName());
      m.put("type", pageModel.getTargetType());

      return pageModel.getSubmitAction();
    }

    /**
     * return the action for cancel
     * @return
     */
    public String getCancelAction() {
      BulkRecoveryOptionsPageModel pageModel = (BulkRecoveryOptionsPageModel) EMObjectUtil.getEMObject("viewScope.ai_soa_faultmgmt_BulkRecoveryOptionsPageModel");
      // Get the InterPageMessageBean instance
      InterPageMessageBean ipm = InterPageMessageBean.getCurrentInstance();

      // Add target name and type to the Map using key+value pair
      Map m = ipm.getParams();
      m.put("target", pageModel.getTargetName());
      m.put("type", pageModel.getTargetType());
      // Cancel always returns the fixed "back" outcome after passing target name and type,
      // whatever state the options model is in.
      return "back";
    }


    /**
     * Delegates the prerequisite action to the page model
     * @param e
     */
    public void onPreReq(ActionEvent e) {
      BulkRecoveryOptionsPageModel pageModel = (BulkRecoveryOptionsPageModel) EMObjectUtil.getEMObject("viewScope.ai_soa_faultmgmt_BulkRecoveryOptionsPageModel");
      pageModel.onPreReq();
    }


    /**
     * Value change listener called when the schedule changes
     * @param valueChangeEvent
     */
    public void scheduleChanged(ValueChangeEvent valueChangeEvent) {
      //Call the page model method
      BulkRecoveryOptionsPageModel pageModel = (BulkRecoveryOptionsPageModel) EMObjectUtil.getEMObject("viewScope.ai_soa_faultmgmt_BulkRecoveryOptionsPageModel");
      pageModel.scheduleChanged();
    }

    /**
     * Bulk Recovery Time Period ValueChange listener
     * @param vce
     */
    public void timePeriodValueChange(ValueChangeEvent vce) {
      BulkRecoveryOptionsPageModel pageModel = (BulkRecoveryOptionsPageModel) EMObjectUtil.getEMObject("viewScope.ai_soa_faultmgmt_BulkRecoveryOptionsPageModel");
      // The component's new value is cast to String, so the bound field must submit a String.
      pageModel.setTimePeriod((String) vce.getNewValue());
      // renderResponse skips the remaining JSF phases and re-renders with the updated time period.
      FacesContext.getCurrentInstance().renderResponse();
    }


    /**
     * Instance Created Time Period ValueChange Listener
     * @param vce
     */
    public void instCrTimePeriodValueChange(ValueChangeEvent vce) {
      BulkRecoveryOptionsPageModel pageModel = (BulkRecoveryOptionsPageModel) EMObjectUtil.getEMObject("viewScope.ai_soa_faultmgmt_BulkRecoveryOptionsPageModel");
      pageModel.setInstCrTimePeriod((String) vce.getNewValue());
      FacesContext.getCurrentInstance().renderResponse();
    }


    /**
     * Instance Updated Time Period ValueChange Listener
     * @param vce
     */
    public void instUpTimePeriodValueChange(ValueChangeEvent vce) {
      BulkRecoveryOptionsPageModel pageModel = (BulkRecoveryOptionsPageModel) EMObjectUtil.getEMObject("viewScope.ai_soa_faultmgmt_BulkRecoveryOptionsPageModel");
      pageModel.setInstUpTimePeriod((String) vce.getNewValue());
      FacesContext.getCurrentInstance().renderResponse();
    }


    /**
     * Job configuration enable batching ValueChange Listener
     * @param vce
     */
    public void enableBatchingChanged(ValueChangeEvent vce) {
      BulkRecoveryOptionsPageModel pageModel = (BulkRecoveryOptionsPageModel) EMObjectUtil.getEMObject("viewScope.ai_soa_faultmgmt_BulkRecoveryOptionsPageModel");
      // Batching is set on the options object directly rather than through a page-model setter,
      // and the new value must be a Boolean.
      pageModel.getOptions().setEnableBatching((Boolean) vce.getNewValue());
      FacesContext.getCurrentInstance().renderResponse();
    }


    /**
     * Job schedule type ValueChange Listener
     * @param vce
     */
    public void scheduleTypeChanged(ValueChangeEvent vce) {
      BulkRecoveryOptionsPageModel pageModel = (BulkRecoveryOptionsPageModel) EMObjectUtil.getEMObject("viewScope.ai_soa_faultmgmt_BulkRecoveryOptionsPageModel");
      pageModel.setScheduleType((String) vce.getNewValue());
      FacesContext.getCurrentInstance().renderResponse();
    }

   /**
    * prepares the target selector
    * @param actionEvent
    */
    public void prepareTargetSelector(ActionEvent actionEvent) {
       BulkRecoveryOptionsPageModel pageModel = (BulkRecoveryOptionsPageModel) EMObjectUtil.getEMObject("viewScope.ai_soa_faultmgmt_BulkRecoveryOptionsPageModel");
       pageModel.prepareTargetSelector();
    }

   /**
    * handler method handling various required selection returned from target selector
    * @param re
    */
   public void returnFromTargetSelector(ReturnEvent re) {
     BulkRecoveryOptionsPageModel pageModel = (BulkRecoveryOptionsPageModel) EMObjectUtil.getEMObject("viewScope.ai_soa_faultmgmt_BulkRecoveryOptionsPageModel");
     // The target selector returns its UI bean as the return value; a null value leaves the
     // model's targets unchanged.
     TargetSelectorUIBean bean = (TargetSelectorUIBean)re.getReturnValue();
     if(bean != null){
     pageModel.returnFromTargetSelector(bean.getSelectedTargets());
    }

   }


    /**
     * Passes the selected components to the page model as targets and hides the selector popup
     * @param payload
     */
    public void handleTgtCompSelectionEvent(TargetComponentSelectionData payload) {

        // A null payload does nothing, and the popup stays open. A payload with no components
        // still hides the popup but passes no targets.
        if (payload != null) {
            TargetSelectorTarget target = null;
            List<TargetComponent> data = payload.getData();
            if (data != null && data.size() > 0) {
                List<TargetSelectorTarget> targets = new ArrayList<TargetSelectorTarget>();
                for (TargetComponent comp : data) {
                    target = new TargetSelectorTarget();
                    // Each target name is built as partition/component/version; for example,
                    // partition "default", component "Order" and version "1.0" give
                    // "default/Order/1.0".
                    target.setTargetName(comp.getPartitionName() +
                                         "/" + comp.getComponentName() +
                                         "/" + comp.getComponentVersion());
                    targets.add(target);
                }
                BulkRecoveryOptionsPageModel pageModel =
                    (BulkRecoveryOptionsPageModel)EMObjectUtil.getEMObject("viewScope.ai_soa_faultmgmt_BulkRecoveryOptionsPageModel");
                pageModel.returnFromTargetSelector(targets);
            }
            // The popup is hidden whenever a payload arrives, whether or not it carried
            // components.
            tgtCompSelectorPopup.hide();
        }

    }

   /**
    * method to handle removal of targets
    * @param actionEvent
    */
   public void onRemove(ActionEvent actionEvent) {
    BulkRecoveryOptionsPageModel pageModel = (BulkRecoveryOptionsPageModel) EMObjectUtil.getEMObject("viewScope.ai_soa_faultmgmt_BulkRecoveryOptionsPageModel");
    pageModel.onRemove();
   }

   /**
    * method to handle close of the credentials popup
    * @param actionEvent
    */
   public void closeCredPopup(ActionEvent actionEvent) {
       BulkRecoveryOptionsPageModel pageModel = (BulkRecoveryOptionsPageModel) EMObjectUtil.getEMObject("viewScope.ai_soa_faultmgmt_BulkRecoveryOptionsPageModel");
       pageModel.closeCredPopup();
   }

   /**
    * method to handle close of error popup
    * @param actionEvent
    */
   public void closeErrorPopup(ActionEvent actionEvent) {
       BulkRecoveryOptionsPageModel pageModel = (BulkRecoveryOptionsPageModel) EMObjectUtil.getEMObject("viewScope.ai_soa_faultmgmt_BulkRecoveryOptionsPageModel");
       pageModel.closeErrorPopup();
   }


  /**
    * mandatory date field validator for From Date field
    * @param facesContext
    * @param uIComponent
    * @param object
    */
  public void validateFromTime(FacesContext facesContext, UIComponent uIComponent, Object object) {
    BulkRecoveryOptionsPageModel pageModel = (BulkRecoveryOptionsPageModel) EMObjectUtil.getEMObject("viewScope.ai_soa_faultmgmt_BulkRecoveryOptionsPageModel");
    BulkRecoveryOptions options = pageModel.getOptions();
    // Only the custom time period has user-entered dates; for any other period, or when there are
    // no options yet, the value is accepted unchecked.
    if (options != null && options.getTimePeriod() == FaultTimePeriod.CUSTOM) {
        Date date = (Date)object;
        if (date != null) {
            checkFutureTime(date, "INVALID_TIME", "FUTURE_DATE");
        }
        // The order check runs whenever a To date is already stored, even when the entered From
        // value is null.
        Date toDate = options.getFaultTimeTo();
        if (toDate != null) {
            checkDateOrder(date, toDate, "INVALID_TIME", "DATE_ORDER_FROM");
        }
    }
  }

  /**
   * mandatory date field validator To Date field
   * @param facesContext
   * @param uIComponent
   * @param object
   */
  public void validateToTime(FacesContext facesContext, UIComponent uIComponent, Object object) {
    BulkRecoveryOptionsPageModel pageModel = (BulkRecoveryOptionsPageModel) EMObjectUtil.getEMObject("viewScope.ai_soa_faultmgmt_BulkRecoveryOptionsPageModel");
    BulkRecoveryOptions options = pageModel.getOptions();
    if (options != null && options.getTimePeriod() == FaultTimePeriod.CUSTOM) {
        Date date = (Date)object;
        if (date != null) {
            checkFutureTime(date, "INVALID_TIME", "FUTURE_DATE");
        }
        // Here the stored From date is compared with the entered To date, so the same order rule
        // is checked from the other side of the range.
        Date fromDate = options.getFaultTimeFrom();
        if (fromDate != null) {
            checkDateOrder(fromDate, date, "INVALID_TIME", "DATE_ORDER_FROM");
        }
    }
  }


  /**
   * Validator for the instance created From Date field
   */
  public void validateInstFromTime(FacesContext facesContext, UIComponent uIComponent, Object object) {
      BulkRecoveryOptionsPageModel pageModel = (BulkRecoveryOptionsPageModel) EMObjectUtil.getEMObject("viewScope.ai_soa_faultmgmt_BulkRecoveryOptionsPageModel");
      // Instance-time validation applies only when the options hold 12c search parameters; for any
      // other parameter type the entered date is accepted.
      SearchParameters params = pageModel.getOptions().getParams12();
      if (params != null && params instanceof SearchParameters12c) {
          SearchParameters12c params12 = (SearchParameters12c)params;
          if (object != null) {
              Date date = (Date)object;
              super.checkFutureTime(date, "INVALID_TIME", "FUTURE_DATE");
              // The entered created-from date must not be in the future and must come before the
              // stored created-to date, checked by the inherited validateTimeOrder.
              super.validateTimeOrder(date, params12.getInstCreatedTimeTo());
          }
      }
  }


  /**
   * Validator for the instance created To Date field
   */
  public void validateInstToTime(FacesContext facesContext, UIComponent uIComponent, Object object) {
    BulkRecoveryOptionsPageModel pageModel = (BulkRecoveryOptionsPageModel) EMObjectUtil.getEMObject("viewScope.ai_soa_faultmgmt_BulkRecoveryOptionsPageModel");
    SearchParameters params = pageModel.getOptions().getParams12();
    if (params != null && params instanceof SearchParameters12c) {
        SearchParameters12c params12 = (SearchParameters12c)params;
        if (object != null) {
            Date date = (Date)object;
            super.checkFutureTime(date, "INVALID_TIME", "FUTURE_DATE");
            // Mirrors the From validator: the stored created-from date is checked against the
            // entered created-to date.
            super.validateTimeOrder(params12.getInstCreatedTimeFrom(), date);
        }
    }
  }

  /**
   * Validator for the instance updated From Date field
   */
  public void validateInstUpFromTime(FacesContext facesContext, UIComponent uIComponent, Object object) {
        BulkRecoveryOptionsPageModel pageModel = (BulkRecoveryOptionsPageModel) EMObjectUtil.getEMObject("viewScope.ai_soa_faultmgmt_BulkRecoveryOptionsPageModel");
      SearchParameters params = pageModel.getOptions().getParams12();
      if (params != null && params instanceof SearchParameters12c) {
          SearchParameters12c params12 = (SearchParameters12c)params;
          if (object != null) {
              Date date = (Date)object;
              super.checkFutureTime(date, "INVALID_TIME", "FUTURE_DATE");
              // Same checks as the created-time validators, applied to the instance updated-time
              // range.
              super.validateTimeOrder(date, params12.getInstUpdatedTimeTo());
          }
      }
  }

  /**
   * Validator for the instance updated To Date field
   */
  public void validateInstUpToTime(FacesContext facesContext, UIComponent uIComponent, Object object) {
  BulkRecoveryOptionsPageModel pageModel = (BulkRecoveryOptionsPageModel) EMObjectUtil.getEMObject("viewScope.ai_soa_faultmgmt_BulkRecoveryOptionsPageModel");
    SearchParameters params = pageModel.getOptions().getParams12();
    if (params != null && params instanceof SearchParameters12c) {
        SearchParameters12c params12 = (SearchParameters12c)params;
        if (object != null) {
            Date date = (Date)object;
            super.checkFutureTime(date, "INVALID_TIME", "FUTURE_DATE");
            // The stored updated-from date is checked against the entered updated-to date.
            super.validateTimeOrder(params12.getInstUpdatedTimeFrom(), date);
        }
    }
  }

    /**
     * Opens the target component selector popup. The model's load flag is set first, then the
     * popup is shown with default hints.
     */
    public void prepareTgtSelPopup(ActionEvent actionEvent) {
        BulkRecoveryOptionsPageModel pageModel =
            (BulkRecoveryOptionsPageModel)EMObjectUtil.getEMObject("viewScope.ai_soa_faultmgmt_BulkRecoveryOptionsPageModel");
        pageModel.setLoadtgtSelData(true);
        tgtCompSelectorPopup.show(new RichPopup.PopupHints());
    }

    /**
     * Setter used by the popup component binding, which supplies the popup the open and close
     * handlers rely on.
     */
    public void setTgtCompSelectorPopup(RichPopup tgtCompSelectorPopup) {
        this.tgtCompSelectorPopup = tgtCompSelectorPopup;
    }

    public RichPopup getTgtCompSelectorPopup() {
        return tgtCompSelectorPopup;
    }
}
