package oracle.sysman.core.metricsbsline.ui.validators;

import java.text.MessageFormat;
import java.util.Date;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.sysman.core.metricsbsline.pagemodel.BslineHomePageModel;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Validates the end date against the start date entered in another component of the same form.
 */
public class   CreateStaticSettingStartEndDateValidator implements Validator
{

  public void validate(FacesContext facesContext, UIComponent uIComponent, Object object) throws ValidatorException
  {
       
     
        BslineHomePageModel pageModel =  (BslineHomePageModel) EMObjectUtil.getEMObject("viewScope.core_metricsbsline_pagemodel_bsline_home");   
     // The start date is read by absolute component id; renaming or moving that field breaks this
     // lookup.
     RichInputDate sDateComp = (RichInputDate)AdfUtil.findComponent("emT:set:crt_stat:nbeginD");  
     
     // A null start or end date is left to the required-field checks; no comparison is made.
     Date startD = (Date)sDateComp.getValue();
     Date endD = (Date)object;
     if (startD == null || endD == null) {
       return;
     }
      // end date must be at least one week (7 days) after the start date
      if ((endD.getTime() - startD.getTime()) < 604800000L) {
        //get EmBaselineMsg bundle
          ResourceBundle bundle = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),      "oracle.sysman.eml.rsc.bsln.EmBaselineMsg");
        // Display localized header for the end date field
        String messageHeader = bundle.getString("ATTRNAME_INTERVALEND");
        // Display localized error message
        String messageBody = bundle.getString("MESSAGE_INLINE_ENDAFTERBEGIN");
        // The 7 is passed to the message as its first argument, so it must match the one-week
        // limit above, which is 7 × 24 × 3600 × 1000 = 604800000 ms.
        messageBody = MessageFormat.format(messageBody, new Integer[] {Integer.valueOf(7)});
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, messageHeader, messageBody);
        throw new ValidatorException(message);
      }                

  }

 
}
