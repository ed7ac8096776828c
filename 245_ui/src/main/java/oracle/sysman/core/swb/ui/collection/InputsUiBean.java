/*
 * Reacts to value changes in a module's input form. New values are written into the data bean's
 * shared parameter map, and the bean is asked to reload lists of values that depend on the changed
 * parameter. When anything is reloaded, the bound form layout is added as a partial target so ADF
 * re-renders the whole form in the same request. An OK in the credentials dialog also refreshes
 * the form when the bean accepts the credentials.
 */
package oracle.sysman.core.swb.ui.collection;

import java.util.List;
import java.util.Map;

import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.layout.RichPanelFormLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class InputsUiBean
{
    private static Logger logger = Logger.getLogger(InputsUiBean.class);
    
    private RichPanelFormLayout allInputs;
    
    /**
     * Edit argument listener is called right after an edit field change is done for an argument.
     *
     * @param valueChangeEvent valueChangeEvent
     */
    public void onEditArgument(ValueChangeEvent valueChangeEvent)
    {
      // Relies on the "parameter" and "position" attributes set on the edited component; position
      // is cast to Integer.
      String parameterName = (String) valueChangeEvent.getComponent().getAttributes().get("parameter");
      Integer parameterPosition = (Integer) valueChangeEvent.getComponent().getAttributes().get("position");
      String parameterValue = (String) valueChangeEvent.getNewValue();
      logger.fine("on Edit Parameter Name = " + parameterName +
          " Value to validate = " + parameterValue);
      CollectionDataBean collectionDataBean = (CollectionDataBean) AdfUtil.resolveVariable("pageFlowScope.gcDataBean");
      // The data bean always receives the edit; the map update and list reload below happen only
      // for modules that use dynamic lists of values.
      collectionDataBean.onEditArgument(parameterName, parameterValue, parameterPosition);

      // does the current module use dynamic lovs
      if (collectionDataBean.getCurrentModule().isUsesDynamicLovs())
      {
        Map<String , String> inputParameterValues = collectionDataBean.getInputParameterValues();
        // Only parameters already present in the map are updated; unknown names still trigger a
        // reload with the map unchanged.
        if (inputParameterValues.containsKey(parameterName))
        {
          inputParameterValues.put(parameterName, parameterValue);
        }
      
        // Re-populate here the relatedLov for dependees
        boolean lovsReloaded = collectionDataBean.reloadDependendLovs(parameterName, inputParameterValues);
      
        if (lovsReloaded)
        {
          AdfFacesContext.getCurrentInstance().addPartialTarget(allInputs);
        }
      }
    }
    
    /**
     * Unlike onEditArgument, this always asks for a dependent reload without checking the module's
     * dynamic-list flag.
     */
    public void onChangeSingleChoice(ValueChangeEvent valueChangeEvent)
    {
      String parameterName = (String) valueChangeEvent.getComponent().getAttributes().get("parameter");
      String parameterValue = (String) valueChangeEvent.getNewValue();
      logger.fine("On Change LOV Parameter = " + parameterName + " New Value = " + parameterValue);
      CollectionDataBean collectionDataBean = (CollectionDataBean) AdfUtil.resolveVariable("pageFlowScope.gcDataBean");
      Map<String , String> inputParameterValues = collectionDataBean.getInputParameterValues();
      if (inputParameterValues.containsKey(parameterName))
      {
        inputParameterValues.put(parameterName, parameterValue);
      }
      
      // Re-populate here the relatedLov for dependees
      boolean lovsReloaded = collectionDataBean.reloadDependendLovs(parameterName, inputParameterValues);
      
      if (lovsReloaded)
      {
        AdfFacesContext.getCurrentInstance().addPartialTarget(allInputs);
      }
    }
    
    public void onChangeMultiChoice(ValueChangeEvent valueChangeEvent)
    {
      String parameterName = (String) valueChangeEvent.getComponent().getAttributes().get("parameter");
      // Selections are joined with ";". For example, a, b, c become "a;b;c", and a null or empty
      // selection stores the empty string.
      List<String> multiValues = (List<String>)valueChangeEvent.getNewValue();
      CollectionDataBean collectionDataBean = (CollectionDataBean) AdfUtil.resolveVariable("pageFlowScope.gcDataBean");
      Map<String , String> inputParameterValues = collectionDataBean.getInputParameterValues();
      if (inputParameterValues.containsKey(parameterName))
      {
        StringBuilder parameterValue = new StringBuilder();
        if (multiValues != null)
        {
          for (String val : multiValues)
          {
            if (parameterValue.length() > 0)
            {
              parameterValue.append(";");
            }
            parameterValue.append(val);
          }
        }
        inputParameterValues.put(parameterName, parameterValue.toString());
        logger.fine("On Change Multi Choice = " + parameterName + " New Value = " + parameterValue.toString());
      }
      
      // Re-populate here the relatedLov for dependees
      boolean lovsReloaded = collectionDataBean.reloadDependendLovs(parameterName, inputParameterValues);
      
      if (lovsReloaded)
      {
        AdfFacesContext.getCurrentInstance().addPartialTarget(allInputs);
      }
    }

    public void credentialsListener(DialogEvent dialogEvent)
    {
      CollectionDataBean collectionDataBean = (CollectionDataBean) AdfUtil.resolveVariable("pageFlowScope.gcDataBean");
      // Because of short-circuit evaluation, onOkCredentials is called only for the OK outcome;
      // any other outcome leaves the form unchanged.
      if (DialogEvent.Outcome.ok.equals(dialogEvent.getOutcome()) && collectionDataBean.onOkCredentials())
      {
        AdfFacesContext.getCurrentInstance().addPartialTarget(allInputs);
      } 
    }
    
    /**
     * Bound by the page; the partial refreshes above need it to be set.
     */
    public void setAllInputs(RichPanelFormLayout allInputs)
    {
      this.allInputs = allInputs;
    }

    public RichPanelFormLayout getAllInputs()
    {
      return allInputs;
    }
}
