/*
 * Backs the SOA search panel with JSF validators, value-change listeners and action listeners.
 * Each one looks up SearchPanelPageModel by bean name and works on its current SearchParameters.
 * The date validators compare the entered bound with the opposite bound already held in the
 * parameters, using checks inherited from FaultMgmtViewRoot. The instance-date validators act only
 * on SearchParameters12c and also reject future times. Composite text is checked against the
 * model, and the target selector, clear action and edit listener keep the model's composite fields
 * and clear-button state in step.
 */
package oracle.sysman.emai.view.soa.regions.searchPanel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.soa.common.searchPanel.SearchParameters;
import oracle.sysman.emai.model.soa.common.searchPanel.SearchParameters12c;
import oracle.sysman.emai.pagemodel.soa.regions.searchPanel.SearchPanelPageModel;
import oracle.sysman.emai.view.soa.faultmgmt.FaultMgmtViewRoot;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Backing bean for search panel fragment
 * 
 */
public class SearchPanelView extends FaultMgmtViewRoot {

  private Logger s_log =
        Logger.getLogger(SearchPanelView.class);
    /**
     * Prepares target selector for selecting SOA composite cross target
     * @param actionEvent
     */
     public void prepareTargetSelector(ActionEvent actionEvent) {
         SearchPanelPageModel pageModel =
             (SearchPanelPageModel)EMObjectUtil.getEMObject(SearchPanelPageModel.BEAN_NAME);
         final List<String> childTypes = new ArrayList<String>();
         // The selector is limited to SOA composite targets under the page's current target.
         childTypes.add("oracle_soa_composite");
         String targetName = pageModel.getTargetName();
         String targetType = pageModel.getTargetType();
         
         // The four flags are passed straight to the FaultMgmtViewRoot selector setup.
         prepareTargetSelector(targetName, targetType, childTypes, 
             Boolean.valueOf(true), Boolean.valueOf(false), 
             Boolean.valueOf(false), Boolean.valueOf(true));  
    }
    /**
     * Return from target selector. Selects the SOA composite
     * @param returnEvent
     */
    public void returnFromTargetSelector(ReturnEvent returnEvent) {
        SearchPanelPageModel pageModel =
            (SearchPanelPageModel)EMObjectUtil.getEMObject(SearchPanelPageModel.BEAN_NAME);
        TargetSelectorUIBean bean =
            (TargetSelectorUIBean)returnEvent.getReturnValue();
        // A cancelled or closed dialog returns no selector bean; nothing is selected then.
        if (bean != null)
            pageModel.returnFromTargetSelector(bean.getSelectedTargets()) ;
    }
    

  public void validateFromTime(FacesContext facesContext,
                               UIComponent component, Object value) {

      SearchPanelPageModel pageModel =
          (SearchPanelPageModel)EMObjectUtil.getEMObject(SearchPanelPageModel.BEAN_NAME);

      SearchParameters params = pageModel.getParams();

      // Because params is declared as SearchParameters, this test fails only when params is null,
      // and then no check is made.
      if (params != null && params instanceof SearchParameters) {

          SearchParameters faultParams = (SearchParameters)params;

          if (value != null) {
              Date date = (Date)value;
             
             // The entered start is compared with the end value stored in the model. During JSF
             // validation that is the value from the last model update, not one submitted in the
             // same request.
             super.validateFromTime(date, faultParams.getFaultTimeTo());   
          
          }
      }

    }

    public void validateToTime(FacesContext facesContext,
                             UIComponent component, Object value) {
        SearchPanelPageModel pageModel =
            (SearchPanelPageModel)EMObjectUtil.getEMObject(SearchPanelPageModel.BEAN_NAME);

        SearchParameters params = pageModel.getParams();

        if (params != null && params instanceof SearchParameters) {

            SearchParameters faultParams = (SearchParameters)params;

            if (value != null) {
                Date date = (Date)value;
                // The end is checked against the stored fault start in the same way, with the
                // arguments in from/to order.
                super.validateToTime(faultParams.getFaultTimeFrom(), date);
            }
        }
    }

    public void validateComposite(FacesContext facesContext,
                                  UIComponent component, Object value) {

        SearchPanelPageModel pageModel =
            (SearchPanelPageModel)EMObjectUtil.getEMObject(SearchPanelPageModel.BEAN_NAME);
        try {
            // A blank or unknown composite name is judged by the model; a false result rejects the
            // field with COMPOSITES_INCORRECT.
            boolean result = pageModel.checkCompositeExists((String)value);
            if (!result)
                throwValidationError("COMPOSITES_INCORRECT",
                                     new Object[] { (String)value });
        } catch (ValidatorException e) {
          // A ValidatorException raised in the try passes through unchanged, rather than falling
          // into the generic catch below and being reported as ERR_VAL_COMP.
          throw e;
        } catch (Exception e) {
            // Any other failure while checking, such as a model error, is logged and shown to the
            // user as ERR_VAL_COMP with the entered name.
            s_log.severe("Error validating composite " + (String)value, e);
            throwValidationError("ERR_VAL_COMP",
                                 new Object[] { (String)value });

        }
    }

   public void clearTarget(ActionEvent actionEvent) {

        SearchPanelPageModel pageModel =
            (SearchPanelPageModel)EMObjectUtil.getEMObject(SearchPanelPageModel.BEAN_NAME);

        SearchParameters params = pageModel.getParams();
        // Here params must be non-null, since it is used without the null test the validators
        // make. Both the selected composite target and the typed composite text are cleared.
        params.setCompositeTgt(null);
        params.setComposite(null);
        pageModel.setClearEnabled(false);
        // A null edit is sent so the model reacts exactly as it does when the user empties the
        // field.
        pageModel.onCompositeEdit(null);
    }

    public void onCompositeEdit(ValueChangeEvent valueChangeEvent) {

        SearchPanelPageModel pageModel =
            (SearchPanelPageModel)EMObjectUtil.getEMObject(SearchPanelPageModel.BEAN_NAME);
        String val = (String)valueChangeEvent.getNewValue();
        // The clear button is enabled only when the new value has non-whitespace text, so "  "
        // disables it. The untrimmed value is still passed to the model.
        if (val == null || val.trim().isEmpty())
            pageModel.setClearEnabled(false);
        else
            pageModel.setClearEnabled(true);
        pageModel.onCompositeEdit(val);
    }

  public void validateInstFromTime(FacesContext facesContext,
                             UIComponent component, Object value) {
     
      SearchPanelPageModel pageModel =
          (SearchPanelPageModel)EMObjectUtil.getEMObject(SearchPanelPageModel.BEAN_NAME);

      SearchParameters params = pageModel.getParams();

      // Instance time filters exist only on SearchParameters12c, so older parameter types skip
      // this validation entirely.
      if (params != null && params instanceof SearchParameters12c) {

          SearchParameters12c  params12 = (SearchParameters12c)params;

          if (value != null) {
              Date date = (Date)value;
              // A future instant is rejected first, using the INVALID_TIME and FUTURE_DATE message
              // keys. Only then is the order against the stored created-to time checked.
              super.checkFutureTime(date, "INVALID_TIME",
                                  "FUTURE_DATE");
              super.validateTimeOrder( date, params12.getInstCreatedTimeTo());      
          
          }
      }      
  }
  
  public void validateInstToTime(FacesContext facesContext,
                           UIComponent component, Object value) {
      
      SearchPanelPageModel pageModel =
          (SearchPanelPageModel)EMObjectUtil.getEMObject(SearchPanelPageModel.BEAN_NAME);

      SearchParameters params = pageModel.getParams();

      if (params != null && params instanceof SearchParameters12c) {

          SearchParameters12c  params12 = (SearchParameters12c)params;

          if (value != null) {
              Date date = (Date)value;
               super.checkFutureTime(date, "INVALID_TIME",
                                   "FUTURE_DATE");
              // The stored created-from time is the lower bound and the entered date the upper
              // one.
              super.validateTimeOrder(params12.getInstCreatedTimeFrom(), date );
          }
      }   
  }
  
  public void validateInstUpdatedFromTime(FacesContext facesContext,
                             UIComponent component, Object value) {
      
      SearchPanelPageModel pageModel =
          (SearchPanelPageModel)EMObjectUtil.getEMObject(SearchPanelPageModel.BEAN_NAME);

      SearchParameters params = pageModel.getParams();

      if (params != null && params instanceof SearchParameters12c) {

          SearchParameters12c  params12 = (SearchParameters12c)params;

          if (value != null) {
              Date date = (Date)value;
              super.checkFutureTime(date, "INVALID_TIME",
                                  "FUTURE_DATE");
              // The same two checks apply to the last-updated range, with the entered value as its
              // start.
              super.validateTimeOrder( date, params12.getInstUpdatedTimeTo());     
          
          }
      }      
  }
  
  public void validateInstUpdatedToTime(FacesContext facesContext,
                           UIComponent component, Object value) {
      
      SearchPanelPageModel pageModel =
          (SearchPanelPageModel)EMObjectUtil.getEMObject(SearchPanelPageModel.BEAN_NAME);

      SearchParameters params = pageModel.getParams();

      if (params != null && params instanceof SearchParameters12c) {

          SearchParameters12c  params12 = (SearchParameters12c)params;

          if (value != null) {
              Date date = (Date)value;
              super.checkFutureTime(date, "INVALID_TIME",
                                  "FUTURE_DATE");
              // The entered value is the end of the last-updated range, ordered after the stored
              // updated-from time.
              super.validateTimeOrder(params12.getInstUpdatedTimeFrom(), date );
          }
      }   
  }
    
  public void prepareTgtSelPopup(ActionEvent actionEvent) {
      
      SearchPanelPageModel pageModel =
          (SearchPanelPageModel)EMObjectUtil.getEMObject(SearchPanelPageModel.BEAN_NAME);

      // Popup preparation is left entirely to the model.
      pageModel.prepareTgtSelPopup();
  }

  public void closeCredPopup(ActionEvent actionEvent) {
          SearchPanelPageModel pageModel =
              (SearchPanelPageModel)EMObjectUtil.getEMObject(SearchPanelPageModel.BEAN_NAME);

          // The search panel model owns the credential popup state, so closing it is delegated
          // there.
          pageModel.closeCredPopup();
    }

}
