package oracle.sysman.emai.view.mds;

import javax.el.ELContext;
import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/*
 * @class ViewOperations
 * This class contains view operations methods
 *  
 */
public class ViewOperations
{
    private static final LoggerWrapper s_log = LoggerWrapper.getLogger(ViewOperations.class);

    /*
     * Following two constants represent JavaScript functions to be used for 
     * procedurally opening/closing popup dialog
     */
    public static final String CLOSE_POPUP_DIALOG_JS_FUNCTION = "hidePopupDialog";
    /**
     * These names are emitted as client-side function calls, so they must match functions the page
     * defines.
     */
    public static final String SHOW_POPUP_DIALOG_JS_FUNCTION = "showPopupDialog";

    public ViewOperations()
    {
    }

    /**
     * Method to handle cancel action. Returns from the current dialog.
     **/
    public String cancel()
    {
        // Returns from the dialog with no return value and no parameters; the null outcome keeps
        // the current view.
        RequestContext.getCurrentInstance().returnFromDialog(null, null);
        return null;
    }

    /**
     * Closes a popup dialog programmatically (using Javascript).
     * popupDialogComponentPath is the path to the popup component
     * within the Faces view tree - for example,
     * "d1:detail_page:dialogTest:outputTestPopup".
     * 
     * @param popupDialogComponentPath
     */
    public void closePopupDialog(String popupDialogComponentPath)
    {
        FacesContext fc = FacesContext.getCurrentInstance();

        ExtendedRenderKitService erks = Service.getRenderKitService(fc, ExtendedRenderKitService.class);
        // The path is placed inside single quotes in the script. Adding the component as a partial
        // target makes it re-render in the partial response.
        erks.addScript(fc, CLOSE_POPUP_DIALOG_JS_FUNCTION + "('" + popupDialogComponentPath + "');");
        //Close popup dialog
        UIComponent component = fc.getViewRoot().findComponent(popupDialogComponentPath);
        RequestContext.getCurrentInstance().addPartialTarget(component);

    }

    /**
     * Shows a popup dialog programmatically (using Javascript).
     * popupDialogComponentPath is the path to the popup component within the
     * Faces view tree.
     * @param popupDialogComponentPath
     */
    public void showPopupDialog(String popupDialogComponentPath)
    {
        FacesContext fc = FacesContext.getCurrentInstance();

        ExtendedRenderKitService erks = Service.getRenderKitService(fc, ExtendedRenderKitService.class);
        erks.addScript(fc, SHOW_POPUP_DIALOG_JS_FUNCTION + "('" + popupDialogComponentPath + "');");

        //Show popup dialog
        UIComponent component = fc.getViewRoot().findComponent(popupDialogComponentPath);
        RequestContext.getCurrentInstance().addPartialTarget(component);
    }

    /**
     * Return a managed bean instance from page flow scope.
     * @param bean_name
     * @param retType
     * @return Object
     */
    protected Object getBeanInstanceFromPageFlowScope(String bean_name, Class retType)
    {
        try {
            // bean_name is spliced into an EL expression that is resolved in pageFlowScope;
            // retType is the expected type.
            String expression = "#{pageFlowScope." + bean_name + "}";
            FacesContext facesContext = FacesContext.getCurrentInstance();
            ELContext elContext = facesContext.getELContext();
            ValueExpression ve =
                facesContext.getApplication().getExpressionFactory().createValueExpression(elContext, expression, retType);

            //Get object from the backing bean
            Object obj = ve.getValue(elContext);
            //Initialize the data if it has not been initialized yet
            if (obj instanceof EMObject) {
                // An EMObject is initialized on first lookup, so callers get populated data. Other
                // types are returned as resolved.
                if (!((EMObject) obj).isInitialized()) {
                    ((EMObject) obj).initializeData();
                }
            }

            return obj;
        } catch (Exception x) {
            // Any failure in the lookup or in initialization is logged and yields null, the same
            // as a missing bean.
            s_log.warn("Could not resolve or initialize pageFlowScope bean " + bean_name, x);
            return null;
        }
    }

    /**
      * Return a managed bean instance
      * @param bean_name
      * @param retType
      * @return Object
      */
    protected Object getBeanInstance(String bean_name, Class retType)
    {
        try {
            String expression = "#{" + bean_name + "}";
            FacesContext facesContext = FacesContext.getCurrentInstance();
            ELContext elContext = facesContext.getELContext();
            ValueExpression ve =
                facesContext.getApplication().getExpressionFactory().createValueExpression(elContext, expression, retType);

            //Get object from the backing bean (calling getter)
            Object obj = ve.getValue(elContext);

            return obj;
        } catch (Exception x) {
            s_log.warn("Could not resolve bean " + bean_name, x);
            return null;
        }
    }

    /**
       * A utility method to set the target name and target type on the EMObject.
       * @param obj
       * @param targetName
       * @param targetType
       */
    public void setTargetProperties(EMObject obj, String targetName, String targetType)
    {
        if (obj == null) {
            return;
        }
        // Values already set are kept; only a null name or type is filled in.
        if (obj.getTargetName() == null) {
            obj.setTargetName(targetName);
        }
        if (obj.getTargetType() == null) {
            obj.setTargetType(targetType);
        }
    }

    /*
      * @method findComponent(id)
      *  Returns the UIComponent referenced by the Id,
      *  or null if the id is null or empty.
      */
    public UIComponent findComponent(String id)
    {
        // An empty id returns null instead of searching the view root.
        if ((null == id) || "".equals(id)) {
            return null;
        }

        UIComponent component = null;
        FacesContext fc = FacesContext.getCurrentInstance();
        
        component = fc.getViewRoot().findComponent(id);
        return component;
    }


}
