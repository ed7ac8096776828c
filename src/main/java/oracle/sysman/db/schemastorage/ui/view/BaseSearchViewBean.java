/*
 * Backs the search page for schema program objects with JSF handlers for create, edit, view,
 * delete and a dropdown of further actions on the selected rows. The page model supplies the
 * object type, the selected rows and a per-type configuration map that holds the navigation
 * outcomes. Before leaving the page, most handlers copy the search's bind parameters into the
 * session CacheManager under keys prefixed by the object type. Handlers that act on one object
 * first call validateSingleOp, which queues an error and blocks navigation unless exactly one row
 * is selected. After a delete or an enable/disable, the search is refreshed by re-executing the
 * view object behind the iterator that getSearchViewObject picks from the object type and the
 * query choice.
 */
package oracle.sysman.db.schemastorage.ui.view;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.binding.BindingContainer;
import oracle.jbo.ViewObject;
import oracle.sysman.db.schemastorage.model.CancelBean;
import oracle.sysman.db.schemastorage.model.LwSchemaObject;
import oracle.sysman.db.schemastorage.ui.pagemodel.BaseSearchPageModel;
import oracle.sysman.db.schemastorage.util.SchemaStorageUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.util.ComponentReference;

/**
 * Inherits the action code constants, the message helpers and the trigger enable/disable logic
 * from BaseViewBean.
 */
public class BaseSearchViewBean extends BaseViewBean
{
    /**
     * Must be set through setPageModel before any handler or getter runs, because almost every
     * method dereferences it.
     */
    private BaseSearchPageModel pageModel;
    /**
     * Holds the delete popup as a ComponentReference rather than the component itself;
     * getDeletePopup resolves it back on each call.
     */
    private ComponentReference m_deletePopup;
    
    
    /**
     * Looks up the configuration map for the current object type and reads its CREATE_ACTION_KEY
     * entry. A type with no entry throws NullPointerException, and a missing key returns null,
     * which keeps the user on the page.
     */
    public String getCreateAction()
    {
        return (String) ((Map)pageModel.getObjectTypeConfiguration().get(pageModel.getObjectType())).get("CREATE_ACTION_KEY");
    }
    
    /**
     * Same lookup as getCreateAction, reading EDIT_ACTION_KEY instead.
     */
    public String getEditAction()
    {
        return (String) ((Map)pageModel.getObjectTypeConfiguration().get(pageModel.getObjectType())).get("EDIT_ACTION_KEY");
    }
    
    /**
     * Same lookup as getCreateAction, reading VIEW_ACTION_KEY instead.
     */
    public String getViewAction()
    {
        return (String) ((Map)pageModel.getObjectTypeConfiguration().get(pageModel.getObjectType())).get("VIEW_ACTION_KEY");
    }
    
    
    /**
     * Needs no selection check, so it always saves the criteria and returns the create outcome.
     */
    public String handleCreate()
    {
        saveSearchCriteria();
        return getCreateAction();
    }
    
    
    /**
     * Returns null on an invalid selection so the page stays put; validateSingleOp has already
     * queued the error message.
     */
    public String handleEdit()
    {
        if (validateSingleOp())
        {
            saveSearchCriteria();
            return getEditAction();
        }
        return null;
    }
    
    
    /**
     * Follows the same pattern as handleEdit but returns the view outcome.
     */
    public String handleView()
    {
        if (validateSingleOp())
        {
            saveSearchCriteria();
            return getViewAction();
        }
        return null;
    }
    
    /**
     * Opens the confirmation popup only when at least one row is selected; otherwise it queues an
     * error. The empty PopupHints show the popup with default placement.
     */
    public void handleDeletePopupLaunch(ActionEvent actionEvent)
    {
        List <LwSchemaObject> selectedRows = getPageModel().getSelectedComponents();
        if(selectedRows != null && !selectedRows.isEmpty())
        {
            RichPopup popup = getDeletePopup();
            RichPopup.PopupHints ph = new RichPopup.PopupHints();
            popup.show(ph);
        }
        else
        {
            addErrorMessage(null, getPageModel().getUIBundle().getString("ERROR"), 
                            getPageModel().getUIBundle().getString("NO_ROW_SELECTED"));
        }
    }

    public void handleDelete(DialogEvent dialogEvent)
    {
        // Only the yes outcome deletes; any other outcome just lets the dialog close.
        if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
        {
            deleteObjects();
        }
    }

    /**
     * Deletes all selected rows in one call, shows a confirmation dialog and re-runs the search
     * query. Any exception from the delete, the message building or the refresh is caught and
     * reported with its message text. An empty selection makes objects.get(0) throw, and the catch
     * reports that as a failure.
     */
    public void deleteObjects()
    {
        String objType  = getPageModel().getObjectType();
        List <LwSchemaObject> objects = getPageModel().getSelectedComponents();


        try
        {
            SchemaStorageUtil.deleteObjects(objects, objType);
            // Builds the single-object message: argument {0} is the localized label for the object
            // type and {1} is the first row's toString value. The message is replaced below when
            // more than one row was deleted.
            String message = MessageFormat.format(getPageModel().getUIBundle().getString("DELETE_SUCCESS"), 
                                                  getPageModel().getUIBundle().getString(getPageModel().getObjectType()), objects.get(0).toString());
            if(objects.size() > 1)
            {
                StringBuffer objNames = new StringBuffer();
                for(LwSchemaObject obj : objects)
                {
                    // An empty buffer marks the first name, so the separator goes only between
                    // names. For example, rows A, B and C give "A, B, C" for DELETE_SUCCESS_MULTI.
                    if (!objNames.toString().equals(""))
                    {
                        objNames.append(", ");
                    }
                    objNames.append(obj.toString());
                }
                message = MessageFormat.format(getPageModel().getUIBundle().getString("DELETE_SUCCESS_MULTI"), 
                                               getPageModel().getUIBundle().getString(objType),objNames.toString());
            }
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                getPageModel().getUIBundle().getString("EXECUTION_SUCCESS"),
                                message,true);
            // Re-executes the query only after a successful delete, so the table no longer lists
            // the removed rows.
            getSearchViewObject().executeQuery();
        }
        catch (Exception e)
        {
            // Reports the failure through the EXECUTION_FAILED pattern, with the exception message
            // as {0}.
            String msg = MessageFormat.format(getPageModel().getUIBundle().getString("EXECUTION_FAILED"), e.getMessage());            
            addErrorMessage(null, getPageModel().getUIBundle().getString("ERROR"),
                            msg);
        }

    }

    /**
     * Handles any actions associated with the selected objects
     */
    public String handleActions() 
    {
        // Runs before the action code is inspected, so every choice saves the criteria and sets
        // the cancel view, even when validation later fails.
        saveSearchCriteria();
        setCancelBeanParams();
        
        // Holds one of BaseViewBean's string codes "1" to "8", compared with equals.
        String actionChoice = getPageModel().getSelectedActionChoice();
        // Enable and disable accept several rows; every other action needs exactly one selected
        // row.
        if (ENABLE_ACTION.equals(actionChoice) 
            || DISABLE_ACTION.equals(actionChoice) )
        {
            //Handle enable/disable actions from this class. This is common functionality for all
            //search views

            List <LwSchemaObject> selectedRows = getPageModel().getSelectedComponents();
            // Refreshes the search only when the call returns true. For rows that are not triggers
            // it also returns true, without changing anything.
            boolean suc = handleEnableDisableOperation(actionChoice, selectedRows, getPageModel().getUIBundle());
            if (suc)
            {
                getSearchViewObject().executeQuery();
            }
        }
        else 
        {
            if (validateSingleOp())
            {
                // Values for the next page travel in the shared InterPageMessageBean's params map.
                // The map is created and attached when absent, so the puts below reach the bean.
                InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
                Map params = ipmBean.getParams();
                if(params == null)
                {
                    params = new HashMap();
                    ipmBean.setParams(params);
                }
                // Used only by the synonym, privilege and dependency branches, which read its name
                // and schema.
                LwSchemaObject currentObject = getPageModel().getSelectedComponent();
                if (CREATE_LIKE_ACTION.equals(actionChoice))
                {
                    // Each of the create-like, compile and generate-DDL branches sets a "mode" and
                    // "compile" pair and then returns the create or edit outcome from the type
                    // configuration.
                    params.put("mode", "4");
                    params.put("compile", "false");
                    return getCreateAction();
                }
                else if (COMPILE_ACTION.equals(actionChoice))
                {
                    params.put("mode", "1");
                    params.put("compile", "true");
                    return getEditAction();
                }
                else if (GENERATE_DDL_ACTION.equals(actionChoice))
                {
                    params.put("mode", "5");
                    params.put("compile", "false");
                    return getCreateAction();
                }
                else if (CREATE_SYNONYM_ACTION.equals(actionChoice))
                {
                    // Passes the object and schema names, a fixed otype of SYNONYM and the search
                    // page URL as cancelURL. The sdk_navi_param entries tell the
                    // navigateToLogicalActivity outcome which JSP path to open.
                    String returnUrl = getReturnUrl();
                    params.put("oname", currentObject.getObjectName());
                    params.put("event", "createSynonym");
                    params.put("sname", currentObject.getSchemaName());
                    params.put("otype", "SYNONYM");
                    params.put("cancelURL", returnUrl);

                    String synonymUrl = "/em/console/database/schema/synonym";
                    // make it go to old page
                    params.put("sdk_navi_param_activity_type", "OLD_PAGE");
                    params.put("sdk_navi_param_oldpage_path", synonymUrl);
                    params.put("sdk_navi_param_page_encoding", "JSP");
        
                    return "navigateToLogicalActivity";
                }
                else if (OBJECT_PRIV_ACTION.equals(actionChoice))
                {
                    // Builds the same navigation as the synonym branch, but otype is the page's
                    // own object type and the event is objectPrivilege.
                    String returnUrl = getReturnUrl();
                    params.put("oname", currentObject.getObjectName());
                    params.put("event", "objectPrivilege");
                    params.put("sname", currentObject.getSchemaName());
                    params.put("otype", pageModel.getObjectType());
                    params.put("cancelURL", returnUrl);

                    String objPrivUrl = "/em/console/database/schema/objectPrivs";
                    // make it go to old page
                    params.put("sdk_navi_param_activity_type", "OLD_PAGE");
                    params.put("sdk_navi_param_oldpage_path", objPrivUrl);
                    params.put("sdk_navi_param_page_encoding", "JSP");
        
                    return "navigateToLogicalActivity";
                }
                else if (SHOW_DEPENDENCIES_ACTION.equals(actionChoice))
                {
                    // Extends the synonym pattern with pageName and objectType entries, and uses
                    // the event "go".
                    String returnUrl = getReturnUrl();
                    params.put("pageName", "/database/showdep/showDependencies");
                    params.put("objectType", pageModel.getObjectType());
                    params.put("otype", pageModel.getObjectType());
                    params.put("oname", currentObject.getObjectName());
                    params.put("event", "go");
                    params.put("sname", currentObject.getSchemaName());
                    params.put("cancelURL", returnUrl);

                    String showDepUrl = "/em/console/database/showdep/showdep";
                    // make it go to old page
                    params.put("sdk_navi_param_activity_type", "OLD_PAGE");
                    params.put("sdk_navi_param_oldpage_path", showDepUrl);
                    params.put("sdk_navi_param_page_encoding", "JSP");
        
                    return "navigateToLogicalActivity";
                }
                
            }
        }

        // Reached after enable/disable, after a failed single-row validation, or for an unmatched
        // action code; null keeps the user on the search page.
        return null;
    }
    
    /**
     * Builds the search page URL with the target name, target type and object type as query
     * parameters. Hashtable rejects null values, so each of these three must be non-null or put
     * throws NullPointerException.
     */
    protected String getReturnUrl()
    {
        Hashtable<String, String> returnParams = new Hashtable<String, String>();
        returnParams.put("target", getPageModel().getTargetName());
        returnParams.put("type", getPageModel().getTargetType());
        returnParams.put("objectType", getPageModel().getObjectType());
        String returnURL = URLUtil.getURL("/em/faces/db-schemastorage-searchProgramObjects", returnParams);
        return returnURL;
    }

    /**
     * Returns true only for exactly one selected row. A null or empty list queues NO_ROW_SELECTED,
     * and two or more rows queue SELECT_ONLY_ONE_ROW.
     */
    protected boolean validateSingleOp()
    {
        List<LwSchemaObject> selected = getPageModel().getSelectedComponents();
        String message = "";
        boolean validationSuccess = true;
        if (selected == null || selected.isEmpty())
        {
            validationSuccess = false;
            message = getPageModel().getUIBundle().getString("NO_ROW_SELECTED");
            
        }else if (selected.size() > 1)
        {
            validationSuccess = false;
            message = getPageModel().getUIBundle().getString("SELECT_ONLY_ONE_ROW");
        }
        
        // The message stays empty on success, so no error is queued in that case.
        if (message != null && !message.trim().isEmpty())
        {
            addErrorMessage(null, getPageModel().getUIBundle().getString("ERROR"),
                                   message);
        }
        
        return validationSuccess;
        
    }
    
    public void setPageModel(BaseSearchPageModel pageModel)
    {
        this.pageModel = pageModel;
    }

    public BaseSearchPageModel getPageModel()
    {
        return pageModel;
    }

    /**
     * Maps the object type and query choice to an iterator id, then returns that iterator's view
     * object from the current binding container. Unlisted object types return null. A null query
     * choice makes the string switch throw NullPointerException. For example, FUNCTION with 112E
     * resolves to FunctionSearch112E1Iterator.
     */
    private ViewObject getSearchViewObject()
    {
        String iteratorId = "";
        String objectType = getPageModel().getObjectType();
        String queryChoice = getPageModel().getQueryChoice();

        if ("PROCEDURE".equals(objectType))
        {
            switch (queryChoice)
            {
            case "CDB":
                iteratorId = "ProcedureSearchCDB1Iterator";
                break;
            case "12c":
                iteratorId = "ProcedureSearch1Iterator";
                break;
            case "112E":
                iteratorId = "ProceduresSearch112E1Iterator";
                break;
            case "DEFPRIV":
                iteratorId = "ProceduresSearchPriv1Iterator";
                break;
            case "NOPRIV":
                iteratorId = "ProceduresSearchNoPriv1Iterator";
                break;
            }
        }
        else if ("FUNCTION".equals(objectType))
        {
            switch (queryChoice)
            {
            case "CDB":
                iteratorId = "FunctionSearchCDB1Iterator";
                break;
            case "12c":
                iteratorId = "FunctionSearch1Iterator";
                break;
            case "112E":
                iteratorId = "FunctionSearch112E1Iterator";
                break;
            case "DEFPRIV":
                iteratorId = "FunctionSearchPriv1Iterator";
                break;
            case "NOPRIV":
                iteratorId = "FunctionSearchNoPriv1Iterator";
                break;
            }
        }
        else if ("TRIGGER".equals(objectType))
        {
            switch (queryChoice)
            {
            case "CDB":
                iteratorId = "TriggerSearchCDB1Iterator";
                break;
            case "12c":
                iteratorId = "TriggerSearch12c1Iterator";
                break;
            case "112E":
                iteratorId = "TriggerSearch112E1Iterator";
                break;
            case "DEFPRIV":
                iteratorId = "TriggerSearchPriv1Iterator";
                break;
            case "NOPRIV":
                // For triggers, NOPRIV maps to TriggerSearch1Iterator and 12c to
                // TriggerSearch12c1Iterator, so these ids break the pattern the other types
                // follow.
                iteratorId = "TriggerSearch1Iterator";
                break;
            }
        }
        else if ("PACKAGE".equals(objectType))
        {
            switch (queryChoice)
            {
            case "CDB":
                iteratorId = "PackageSearchCDB1Iterator";
                break;
            case "12c":
                iteratorId = "PackageSearch1Iterator";
                break;
            case "112E":
                iteratorId = "PackageSearch112E1Iterator";
                break;
            case "DEFPRIV":
                iteratorId = "PackageSearchPriv1Iterator";
                break;
            case "NOPRIV":
                iteratorId = "PackageSearchNoPriv1Iterator";
                break;            
            }
        }
        else if ("PACKAGE_BODY".equals(objectType))
        {
            switch (queryChoice)
            {
            case "CDB":
                iteratorId = "PackageBodySearchCDB1Iterator";
                break;
            case "12c":
                iteratorId = "PackageBodySearch1Iterator";
                break;
            case "112E":
                iteratorId = "PackageBodySearch112E1Iterator";
                break;
            case "DEFPRIV":
                iteratorId = "PackageBodySearchPriv1Iterator";
                break;
            case "NOPRIV":
                iteratorId = "PackageBodySearchNoPrivs1Iterator";
                break;            
            }
        }
        else if ("JAVASOURCE".equals(objectType))
        {
            switch (queryChoice)
            {
            case "CDB":
                iteratorId = "JavaSourceSearchCDB1Iterator";
                break;
            case "12c":
                iteratorId = "JavaSource2Iterator";
                break;
            case "112E":
                iteratorId = "JavaSourceSearch112E1Iterator";
                break;
            case "DEFPRIV":
                iteratorId = "JavaSourceSearchPriv1Iterator";
                break;
            case "NOPRIV":
                iteratorId = "JavaSourceSearchNoPriv1Iterator";
                break;            
            }
        }
        else if ("JAVACLASS".equals(objectType))
        {
            switch (queryChoice)
            {
            case "CDB":
                iteratorId = "JavaClassSearchCDB1Iterator";
                break;
            case "12c":
                iteratorId = "JavaClass1Iterator";
                break;
            case "112E":
                iteratorId = "JavaClassSearch112E1Iterator";
                break;
            case "DEFPRIV":
                iteratorId = "JavaClassSearchPriv1Iterator";
                break;
            case "NOPRIV":
                iteratorId = "JavaClassSearchNoPriv1Iterator";
                break;            
            }
        }
        else
        {
            return null;
        }

        // The chosen iterator id has to exist in the current page's binding container for
        // getViewObject to be reached.
        BindingContext bctx = BindingContext.getCurrent();
        BindingContainer bindings = bctx.getCurrentBindingsEntry();
        DCIteratorBinding iter = (DCIteratorBinding)bindings.get(iteratorId);
        return iter.getViewObject();
    }

    /**
     * Copies the view object's schemaName, objName and statText where-clause parameters into the
     * cache. Keys are prefixed with the object type, for example "PROCEDUREsearchSchemaName".
     * Nothing is saved when the object type has no mapped view object.
     */
    private void saveSearchCriteria()
    {
        ViewObject vo = getSearchViewObject();
        String objectType = getPageModel().getObjectType();
        String schemaKey = objectType + "searchSchemaName";
        String objectKey = objectType + "searchObjectName";
        String statusKey = objectType + "searchStatus";

        if (vo != null)
        {
            String schemaName = (String) vo.getNamedWhereClauseParam("schemaName");
            // A null or empty schema is stored as the literal "<EMPTY>" marker, so the null
            // fallback in the later put never applies to the schema.
            if (schemaName == null || schemaName.isEmpty())
            {
                schemaName = "<EMPTY>";
            }
            String objName = (String) vo.getNamedWhereClauseParam("objName");
            String statusText = (String) vo.getNamedWhereClauseParam("statText");
            
            FacesContext context = FacesContext.getCurrentInstance();
            HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
            // Passing true creates a session when none exists, so the cache lookup below always
            // has a servlet context.
            HttpSession session = request.getSession(true);
            // Finds the CacheManager in the service registry of the servlet context by its class
            // name.
            CacheManager cacheManager = (CacheManager)ServiceUtil.getService(session.getServletContext(),
                                                                             "oracle.sysman.emSDK.svc.cache.CacheManager");
            cacheManager.setCachedObject(schemaKey, schemaName == null?"":schemaName);
            cacheManager.setCachedObject(objectKey, objName == null?"":objName);
            cacheManager.setCachedObject(statusKey, statusText == null?"":statusText);
              
        }
    }
    
    /**
     * Wraps the bound popup in a ComponentReference instead of storing the component.
     */
    public void setDeletePopup(RichPopup popup)
    {
        this.m_deletePopup = ComponentReference.newUIComponentReference(popup);
    }

    /**
     * Returns null when no popup has been bound.
     */
    public RichPopup getDeletePopup()
    {
        return (RichPopup) (m_deletePopup == null ? null : m_deletePopup.getComponent());
    }
    
    /**
     * Points the page model's cancel bean at the search page's navigation id, so that pages
     * reached from here can return to it; the cancel bean must be non-null.
     */
    private void setCancelBeanParams()
    {
        CancelBean cancelBean = getPageModel().getCancelBean();
        cancelBean.setViewId("goto_db-schemastorage-searchProgramObjectsPage");
    }
}
