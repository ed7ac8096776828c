package oracle.sysman.core.agentha.ui.pool;

import javax.faces.application.Application;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.context.AdfFacesContext;

/**
 * Static helpers for the current JSF/ADF request; both need a live FacesContext.
 */
public class AdfUtil {

    /**
     * resolve ADF variable
     *
     * @param variable
     * @return the resolved object, or null if it could not be resolved
     */
    public static Object resolveVariable(String variable) {
                // Any failure, including the case of no current FacesContext, is caught, so
                // callers get null and must check for it.
                Object bean = null;
                try {
                            // Get FacesContext.
                            FacesContext facesContext =
                                        FacesContext.getCurrentInstance();
                            // evaluate the expression
                            Application app = facesContext.getApplication();
                            // The name is wrapped as an EL expression, so "pageFlowScope.x" is
                            // evaluated as #{pageFlowScope.x}.
                            bean =
                                        app.evaluateExpressionGet(facesContext, "#{" + variable + "}",
                                                                                                Object.class);


                } catch (Exception e) {
                            e.printStackTrace();
                            System.out.println("unable to resolve " + variable);
                }
                return bean;
    }
    /**
     * Adds the component as a partial target in the response
     * @param comp
     */
    public static void addPartialTriggers(String comp) {
        // findComponent takes a search expression relative to the view root; if nothing matches,
        // only a message is printed.
        UIComponent component = FacesContext.getCurrentInstance().getViewRoot().findComponent(comp);
        if (component != null) {
            AdfFacesContext.getCurrentInstance().addPartialTarget(component);
            

        } else {
            System.out.println("Could not find component " + comp);
        }
    }
}
