/*
 * Holds the ExecutionSummaryField for a popup: the constructor takes it from the current
 * inter-page message's parameters under "popupInput", and the getter and setter expose it. If that
 * parameter is absent, the field starts as null.
 */
package oracle.sysman.core.jobs.ui.results;

import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.jobs.uimodel.results.model.ExecutionSummaryField;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;

public class LargeParam {
    
   
    public LargeParam() {
     
      InterPageMessageBean ipm = InterPageMessageBean.getCurrentInstance();
      Map map = ipm.getParams();
       esf = (ExecutionSummaryField)map.get("popupInput");
    }
    
    public ExecutionSummaryField getExecutionSummaryField()
    {
      return esf;
    }
    
    public void setExecutionSummaryField(ExecutionSummaryField esf)
    {
      this.esf = esf;
    }
    
    public void handlePopupReturn(ActionEvent actionEvent) 
    {
      actionEvent.toString();
    }

    public void setOutputValue(String value) 
    {
      
    }

    public String getOutputValue() {
      return "dummy";
    }
    
    ExecutionSummaryField esf;
  }
