/*
 * Wraps a fixed outcome string as a JSF MethodBinding, so a component's action can return a
 * constant navigation outcome instead of calling a bean method.
 */
package oracle.sysman.emSDK.adfext.adfv;

import java.io.Serializable;

import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;

public class EMActionOutcome extends MethodBinding
                             implements Serializable {
	
  public static final transient EMActionOutcome NAVIGATE_TO_LOGICAL_ACTIVITY = 
	  new EMActionOutcome("navigateToLogicalActivity"); 
  
  private String m_outcome;
	
	public EMActionOutcome(String outcome) {
	  m_outcome = outcome;
	}
	
	/**
	 * Ignores both arguments and returns the stored outcome, which JSF navigation then uses.
	 */
	public Object invoke(FacesContext facesContext, Object[] objects) {
	  return m_outcome;
	}
	
	public Class getType(FacesContext facesContext) {
	  return String.class;
	}

	public String getOutcome() {
	  return m_outcome;
	}

}
