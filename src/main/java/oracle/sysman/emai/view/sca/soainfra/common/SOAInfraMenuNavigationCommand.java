/*
 * Menu navigation command that lets the inherited navigation run, then reads the defaultTab and
 * engineType parameters from the result and applies them to the view-scoped engine tab bindings.
 * The bindings are looked up first through the EM object utility and, if that gives null, through
 * a JSF EL expression. A "dashboard" tab also discloses the dashboard tab of the named engine. The
 * result built by the superclass is what gets returned on every path.
 */
package oracle.sysman.emai.view.sca.soainfra.common;

import java.util.Map;

import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;

/**
 * Extension of EMNavigationMenuCommand
 */
public class SOAInfraMenuNavigationCommand extends EMNavigationMenuCommand {
	public SOAInfraMenuNavigationCommand() {
		super();
	}

	@Override
	public EMMenuCommandResult execute(EMContext emContext) {
		// The parent builds the result along with its parameter map; the tab handling below only
		// reads that map.
		EMMenuCommandResult cmdResult = super.execute(emContext);

		cmdResult.getActionOutcome();

		// get params
		Map<String, String> paramsMap = cmdResult.getParamsMap();
		if (paramsMap != null) {
			String defaultTab = paramsMap.get("defaultTab");
			String engineType = paramsMap.get("engineType");
			
			// If neither parameter is present, the tab bindings are not touched at all.
			if(defaultTab == null && engineType == null)
				return cmdResult;
			
			EngineTabBindings bindings = (EngineTabBindings) EMObjectUtil.getEMObject("viewScope.engineTabBindings");
			if(bindings == null) {
				// fall back to resolving the bean through EL
		        bindings = (EngineTabBindings) getFacesObject("viewScope.engineTabBindings");				
			}
			
			// defaultTab can be null here when only engineType was sent; it is stored as given,
			// and neither the "config" check nor the "dashboard" check matches it.
			if(bindings != null)
				bindings.setDefaultTab(defaultTab);
			
			if("config".equals(defaultTab)) {
				handleAdminTab(engineType, bindings);
			}
			else if("dashboard".equals(defaultTab)) {
				handleDashboardTab(engineType, bindings);
			}
		} // if(paramsMap != null)

		return cmdResult;
	}

	@Override
	public EMMenuItem getMenuItem(EMContext emContext) {
		EMMenuItem mi = super.getMenuItem(emContext);

		return mi;
	} // getMenuItem

	private void handleAdminTab(String engineType, EngineTabBindings bindings) {
	}

	/**
	 * Engine types other than the four listed, and a null engineType, leave every tab as it was.
	 */
	private void handleDashboardTab(String engineType, EngineTabBindings bindings) {
		if(bindings != null) {
			if("workflow".equals(engineType)) {
				bindings.discloseWorkflowDashboardTab(true);
			}
			else if("bpel".equals(engineType)) {
				bindings.discloseBPELDashboardTab(true);
			}
			else if("mediator".equals(engineType)) {
				bindings.discloseMediatorDashboardTab(true);
			}
			else if("b2b".equals(engineType)) {
				bindings.discloseB2BDashboardTab(true);
			}
		}
	}
	
	/**
	 * Evaluates "#{name}" against the current Faces context, so it needs an active JSF request;
	 * FacesContext.getCurrentInstance() returns null outside one.
	 */
	private Object getFacesObject(String objectBeanName) {
		FacesContext context = FacesContext.getCurrentInstance();
		ExpressionFactory ef = context.getApplication().getExpressionFactory();
		ValueExpression ve = ef.createValueExpression(context.getELContext(), "#{" + objectBeanName + "}", Object.class);
		if (ve == null)
			throw new NullPointerException("ValueExpression for #{"+objectBeanName+"} is null");
		

		return ve.getValue(context.getELContext());
	}

} // class SOAInfraMenuNavigationCommand
