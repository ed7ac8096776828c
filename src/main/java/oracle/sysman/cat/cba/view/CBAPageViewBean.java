package oracle.sysman.cat.cba.view;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.model.BindingContext;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.sysman.cat.sec.CatPermission;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.EMPermission;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class CBAPageViewBean {
    protected static final Logger s_log = Logger.getLogger(CBAPageViewBean.class);


    protected static Locale getLocale() {
        return EMExecutionContext.getExecutionContext().getLocale();
    }
 

    /**
    * This method calls executeOperationBinding(String operationName, String params, Object Values).
    * This method can be overriden.
    *
    * @param operationName
    * @return  Object
    */
    public Object executeOperationBinding(String operationName) {
        return executeOperationBinding(operationName, null, null);
    }
    
    /**
    * This method will execute the operation binding
    *
    * @param operationName
    * @param paramNames    The param names to be set in the parameter map; null if no parameters to be set
    * @param paramValues   The corresponding values to the paramNames; null if no values to be set
    * @return Object   The result returned by executing the operationBinding
    */
    public Object executeOperationBinding(String operationName, String[] paramNames, Object[] paramValues) {
        // Elapsed time is measured around the whole lookup and execute and logged at finest level.
        long t = System.currentTimeMillis();
        BindingContainer bc = getBindings();
        OperationBinding ob = (OperationBinding)bc.getOperationBinding(operationName);
        if (paramNames != null) {
            for (int i = 0; i < paramNames.length; i++) {
                // paramValues must be at least as long as paramNames, or this throws; values are
                // put by position into the binding's own parameter map, so any entries from an
                // earlier call stay.
                ob.getParamsMap().put(paramNames[i], paramValues[i]);
            }
        }
        Object o = ob.execute();
        s_log.finest(operationName + " executed time:" + (System.currentTimeMillis() - t));
        return o;
    }
    
    /**
    * Returns the Binding Container for the current context
    *
    * @return BindingContainer The binding Container for the current context
    */
    public BindingContainer getBindings() {
        return BindingContext.getCurrent().getCurrentBindingsEntry();
    }


    public static String getMsgString(String key) {
        // The bundle is looked up per call with the locale of the current execution context, so
        // messages follow the requesting user; a missing key throws.
        ResourceBundle myResources = ResourceBundle.getBundle("oracle.sysman.cat.cba.view.CatCbaUiMsg", getLocale());
        return myResources.getString(key);
    }


    public static String getFormatedMsg(String key, Object[] args) {
        // The pattern comes from the localized bundle and is formatted with the same locale, so
        // number and date arguments follow the user's conventions.
        MessageFormat formatter = new MessageFormat(getMsgString(key), getLocale());
        return formatter.format(args);
    }


    public Object invokeMethodExpression(String expr, Class returnType, Class[] argTypes, Object[] args) {
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elctx = fc.getELContext();
        ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
        MethodExpression methodExpr = elFactory.createMethodExpression(elctx, expr, returnType, argTypes);

        return methodExpr.invoke(elctx, args);
    }


    public Object invokeMethodExpression(String expr, Class returnType, Class argType, Object argument) {
        return invokeMethodExpression(expr, returnType, new Class[] { argType }, new Object[] { argument });
    }


    /**
     * Returns false without consulting the authorization service when no source GUID is given;
     * otherwise the answer comes from a permission check for that source and privilege.
     */
    public static boolean checkCATPriv(String sourceGUID, String privilege) {
        // No source means no privilege
        if (sourceGUID == null) {
            return false;
        }

        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        EMAuthzService authzSvc = sc.getEMAuthzService();
        EMPermission perm = new CatPermission(sourceGUID, privilege);
        boolean b = authzSvc.checkEMPermission(perm);
        return b;
    }

    /**
     * Shows the given popup through a client-side script.
     * @param popup
     */
    public void invokePopup(UIComponent popup) {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        ExtendedRenderKitService service =
            Service.getRenderKitService(facesContext, ExtendedRenderKitService.class);


        String clientId = popup.getClientId(facesContext);
        // The client id is placed inside a quoted script literal, so the popup is found on the
        // client by the id rendered for it in this request.
        service.addScript(facesContext, "AdfPage.PAGE.findComponent('" +clientId+ "').show();");
    }

}
