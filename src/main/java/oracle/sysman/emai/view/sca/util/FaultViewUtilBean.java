/*
 * Runs an EL method expression whose text is read from request attributes. recoveryAction reads
 * "sca_fault_recovery_action" when "sca_fault_id" is also present and invokes it with no
 * arguments. launchListenerAction reads "launch_action" and invokes it with the LaunchEvent. Both
 * helpers wrap the text in "#{...}", declare a String return type, and, when invocation fails with
 * an ELException whose cause is an EM system or application exception, rethrow that cause instead
 * of the wrapper.
 */
package oracle.sysman.emai.view.sca.util;

import java.util.Map;

import javax.el.ELContext;
import javax.el.ELException;
import javax.el.MethodExpression;
import javax.faces.context.FacesContext;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;

import org.apache.myfaces.trinidad.event.LaunchEvent;

public class FaultViewUtilBean {
    public Object recoveryAction(){
        Map<String,Object> map = FacesContext.getCurrentInstance().getExternalContext().getRequestMap();
        // Both attributes must be present; if either is missing, null is returned and nothing is
        // invoked.
        if(map.get("sca_fault_id")!=null && map.get("sca_fault_recovery_action")!=null){
            String method=(String)map.get("sca_fault_recovery_action");
            return executeMethod(method);
        }else{
            return null;
        }
    } 

  private Object executeMethod(String expression) {
    // For example, the text "bean.recover" becomes "#{bean.recover}", a method taking no
    // parameters.
    String buttonExpression = "#{" + expression + "}";
    FacesContext context = FacesContext.getCurrentInstance();
    ELContext elContext = context.getELContext();
    MethodExpression method =
      context.getApplication().getExpressionFactory().createMethodExpression(elContext, buttonExpression, String.class, new Class[] { });
    Object answer = null; 
    try {
      answer = method.invoke(elContext, new Object[] {});
    } catch (ELException e) {
      Throwable cause = e.getCause();
      // Unwrapping lets callers handle the EM exception types directly; any other ELException is
      // rethrown unchanged.
      if (SDKUtil.instanceOfAny(cause, new Class[] { EMSystemException.class, EMApplicationException.class })){
        throw (RuntimeException)cause;
      }
      throw e;
    }
    return answer;
  }
  public Object launchListenerAction(LaunchEvent e){
      
          Map<String,Object> map = FacesContext.getCurrentInstance().getExternalContext().getRequestMap();
          if(map.get("launch_action")!=null){
              String method=(String)map.get("launch_action");
              // The target method must accept exactly one LaunchEvent parameter.
              return executeMethod(method, new Class[]{LaunchEvent.class}, new Object[]{e});
          }else{
              return null;
          }
  }
    /**
     * The signature and parameter arrays must match in length and order, or the invocation fails.
     */
    private Object executeMethod(String expression, Class[] signatures,
                                 Object[] parameters) {
      String buttonExpression = "#{" + expression + "}";
      FacesContext context = FacesContext.getCurrentInstance();
      ELContext elContext = context.getELContext();
      MethodExpression method =
        context.getApplication().getExpressionFactory().createMethodExpression(elContext, buttonExpression, String.class,
                                                                               signatures);
      Object answer = null;
      try {
        answer = method.invoke(elContext, parameters);
      } catch (ELException e) {
        Throwable cause = e.getCause();
        if (SDKUtil.instanceOfAny(cause, new Class[] { EMSystemException.class, EMApplicationException.class })){
          throw (RuntimeException)cause;
        }
        throw e;
      }
      return answer;
    }
    
}
