/*
 * Wraps the JSF and ADF context lookups used by the view beans: evaluating an EL name against the
 * current faces context, reading and writing inter-page message parameters, and marking components
 * for partial page refresh. Each method looks up the current faces context or message bean at call
 * time rather than holding it.
 */
package oracle.sysman.core.agentpush.ui.view;

import java.util.Map;

import javax.faces.application.Application;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;

/**
 * Common utility methods for resolving EL variables, inter-page parameters
 * and partial targets.
 */

public class AdfUtil
{
	
	public static Object resolveVariable(String variable)
	{
		Object bean = null;
		try
		{
			FacesContext facesContext = FacesContext.getCurrentInstance();
			Application application = facesContext.getApplication();
			// The name is wrapped in #{...}, so "pageFlowScope.x" is evaluated as
			// #{pageFlowScope.x}; any failure is printed and null is returned to the caller.
			bean = application.evaluateExpressionGet(facesContext, "#{" + variable + "}", Object.class);
		}
		catch (Exception e)
		{	
			e.printStackTrace();
			System.out.println("unable to resolve " + variable);
		}
		return bean;
	}
		public static void setIpmBeanValue(String name, String value)
	{
		Map params= AdfUtil.getIpmBeanParams();
		params.put(name,value);
	}
	
	public static Map getIpmBeanParams()
	{
		InterPageMessageBean ipmBean=null;
		try
	  {
	  	ipmBean=InterPageMessageBean.getCurrentInstance();
	  }catch(Exception e){
	  	/* ignore */ 
	  }
	  // When the lookup threw or found no bean, a new bean is built so a params map is still
	  // returned.
	  if(ipmBean==null)
	  {
	  	ipmBean= new InterPageMessageBean();
	  }
		return ipmBean.getParams();
	}
	
	
	/**
	 * add the component as a partial target to the specified component.
	 */
	public static void addPartialTriggers(String comp){
		
		// The id is searched from the view root; a component that is not found is only printed,
		// and nothing is thrown.
		UIComponent component = FacesContext.getCurrentInstance().getViewRoot().findComponent(comp);
		if (component != null)
		{
			AdfFacesContext.getCurrentInstance().addPartialTarget(component);
		}
		else
		{
			System.out.println("Could not find component " + comp);
		}
	}
}
