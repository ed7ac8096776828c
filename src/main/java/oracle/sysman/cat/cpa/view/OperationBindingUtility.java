/*
 * Runs a named ADF operation binding from the current binding container and returns what its
 * execution yields. Before running, it copies the given parameter names and values into the
 * binding's parameter map.
 */
package oracle.sysman.cat.cpa.view;

import oracle.adf.model.BindingContext;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.sysman.emSDK.util.logging.Logger;

public class OperationBindingUtility {

  private static Logger m_log = Logger.getLogger(OperationBindingUtility.class);
  public OperationBindingUtility() { }
  
  
  public static Object executeOperationBinding(String operationName, String[] paramNames, Object[] paramValues) {
     BindingContainer bc = getBindings();
     OperationBinding ob = bc.getOperationBinding(operationName);
    
     // params to be passed to the operation binding    
    if (paramNames != null) {
      // Names and values are paired by index, so paramValues must be at least as long as
      // paramNames. A null paramNames executes the operation with no parameters added.
      for (int i =0; i < paramNames.length; i++) {
        ob.getParamsMap().put(paramNames[i], paramValues[i]);   
      }
    }
    Object o =  ob.execute();    
    if(m_log.isFineEnabled()){
      m_log.finest(operationName + " executed");
    }
 
   return o;
  }
  
  public static BindingContainer getBindings(){ 
  BindingContext bindingContext = BindingContext.getCurrent(); 
  return bindingContext.getCurrentBindingsEntry(); 
  }
 
}
