package oracle.sysman.core.agentupgrade.ui.view;

import java.util.Map;

import javax.faces.application.Application;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;

/**
 * Static helpers for the current JSF/ADF request; every call expects an active FacesContext on the
 * calling thread.
 */
public class AdfUtil {
    public AdfUtil() {
        super();
    }


    /**
     * Used to resolve any variables, such as EL pageflow variables or
     * custom variables.
     *
     * @param variable - variable to resolve without the EL delimiters, like auc_init.extId
     *
     * @return - resolved object, or null if it could not be resolved
     */

    public static Object resolveVariable(String variable) {
        // Stays null when evaluation throws; failures are printed and swallowed rather than
        // rethrown.
        Object bean = null;
        try {
            FacesContext ctx = FacesContext.getCurrentInstance();
            Application app = ctx.getApplication();
            // The caller passes the bare expression; the EL delimiters are added here, so
            // "auc_init.extId" becomes "#{auc_init.extId}".
            bean = app.evaluateExpressionGet(ctx, "#{" + variable + "}",
                    Object.class);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("unable to resolve " + variable);
        }
        return bean;
    }

    /**
     * set Inter-page Message bean (IPM) value
     * 
     * @param name --param name
     * @param value --param value
     */
    public static void setIpmBeanValue(String name, String value) {
        Map params = getIpmBeanParams();
        params.put(name, value);
    }

    /**
     * get the parameter map from the inter page message bean
     * Used by AdfUtil.setIpmBeanValue
     * @return the parameter map
     */
    public static Map getIpmBeanParams() {

        // get the ipm bean 
        InterPageMessageBean ipmBean = null;
        // Any failure fetching the current bean is ignored and handled like a missing bean.
        try {
            ipmBean =
                    InterPageMessageBean.getCurrentInstance();
        } catch (Exception e) {
        }

        // A fresh bean is not registered anywhere here, so values put into its map are lost after
        // this call.
        if (ipmBean == null) {
            ipmBean = new InterPageMessageBean();
        }
        return ipmBean.getParams();
    }
    /**
     * Adds the component with the given id as a partial target
     */
     public static void addPartialTriggers(String comp)
     {
         UIComponent component =
                  FacesContext.getCurrentInstance().getViewRoot().findComponent(comp);

         // A missing id only prints a message; no partial refresh is queued.
         if (component != null) {
            AdfFacesContext.getCurrentInstance().addPartialTarget(component);
         } else {
             System.out.println("Could not find component " + comp);
         }
     }


}
