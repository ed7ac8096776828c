/*
 * Backs a tabbed privilege report. A click on a tree node fills either the unused or the used set
 * of eight filter strings from that node and its parent. It then resets that side's query panel
 * and moves disclosure from the main tab to that side's tab. The query-operation listeners clear
 * some or all filters and forward the event to a page binding through an EL method expression.
 * They then reset the panel stored by the last click. Filter fields may hold the literal "(null)",
 * which every string getter reports as an empty string.
 */
package oracle.sysman.db.pa.ui;

import java.util.Locale;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichQuery;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.event.QueryOperationEvent;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.adf.view.rich.model.QueryModel;
import oracle.sysman.db.pa.common.ParentInfoTreeItem;
import oracle.sysman.db.pa.common.TreeItem;

public class PaReportTabNavigation
{
    /**
     * Disclosure targets: each click hides mainTab and discloses one of the other two, so all
     * three must be bound through their setters before OnClickUnused or OnClickUsed runs.
     */
    private RichShowDetailItem mainTab;
    private RichShowDetailItem unusedTab;
    private RichShowDetailItem usedTab;
    
    /**
     * Filters for the unused tab; resetFields sets each to an empty string, and a click may set
     * some to "(null)", which their getters turn into an empty string.
     */
    private String unusedSysPriv;
    private String unusedObjectOwner;
    private String unusedObjectName;
    private String unusedUserName;
    private String unusedObjectType;
    private String unusedRole;
    private String unusedUsrPriv;
    private String unusedObjPriv;
    
    /**
     * The same eight filters for the used tab, with the same "(null)" handling.
     */
    private String usedSysPriv;
    private String usedObjectOwner;
    private String usedObjectName;
    private String usedUserName;
    private String usedObjectType;
    private String usedRole;
    private String usedUsrPriv;
    private String usedObjPriv;

    /**
     * Panels stored by the last click on each side; they stay null until such a click, and the
     * query listeners then skip the panel reset.
     */
    private RichQuery unusedQueryPnl;
    private RichQuery usedQueryPnl;
    
    public void setUnusedUserName(String unusedUserName)
    {
        this.unusedUserName = unusedUserName;
    }

    /**
     * Like every string getter here, this maps "(null)" to an empty string and returns null or any
     * other value unchanged, e.g. "(null)" gives "" and "U1" gives "U1".
     */
    public String getUnusedUserName()
    {
        if(unusedUserName!=null)
            if(unusedUserName.equals("(null)"))
                return "";
        return unusedUserName;
    }

    public void setUnusedObjectType(String unusedObjectType)
    {
        this.unusedObjectType = unusedObjectType;
    }

    public String getUnusedObjectType()
    {
        if(unusedObjectType!=null)
            if(unusedObjectType.equals("(null)"))
                return "";
        return unusedObjectType;
    }
    
    public void setUsedSysPriv(String usedSysPriv)
    {
        this.usedSysPriv = usedSysPriv;
    }

    public String getUsedSysPriv()
    {
        if(usedSysPriv!=null)
            if(usedSysPriv.equals("(null)"))
                return "";
        return usedSysPriv;
    }

    public void setUsedObjectOwner(String usedObjectOwner)
    {
        this.usedObjectOwner = usedObjectOwner;
    }

    public String getUsedObjectOwner()
    {
        if(usedObjectOwner!=null)
            if(usedObjectOwner.equals("(null)"))
                return "";
        return usedObjectOwner;
    }

    public void setUsedObjectName(String usedObjectName)
    {
        this.usedObjectName = usedObjectName;
    }

    public String getUsedObjectName()
    {
        if(usedObjectName!=null)
            if(usedObjectName.equals("(null)"))
                return "";
        return usedObjectName;
    }

    public void setUsedUserName(String usedUserName)
    {
        this.usedUserName = usedUserName;
    }

    public String getUsedUserName()
    {
        if(usedUserName!=null)
            if(usedUserName.equals("(null)"))
                return "";
        return usedUserName;
    }

    public void setUsedObjectType(String usedObjectType)
    {
        this.usedObjectType = usedObjectType;
    }

    public String getUsedObjectType()
    {
        if(usedObjectType!=null)
            if(usedObjectType.equals("(null)"))
                return "";
        return usedObjectType;
    }

    /**
     * Clears all sixteen filters on both sides, so a click or a RESET on one tab also empties the
     * other tab's values.
     */
    private void resetFields()
    {
        setUnusedSysPriv("");
        setUnusedObjectOwner("");
        setUnusedObjectName("");
        setUnusedUserName("");
        setUnusedObjectType("");
        setUnusedRole("");
        setUnusedUsrPriv("");
        setUnusedObjPriv("");
        
        setUsedSysPriv("");
        setUsedObjectOwner("");
        setUsedObjectName("");
        setUsedUserName("");
        setUsedObjectType("");
        setUsedRole("");
        setUsedUsrPriv("");
        setUsedObjPriv("");

    }
    
    /**
     * A RESET operation, matched by enum name upper-cased in the US locale, clears every filter.
     * Any other operation clears only object type, role, user privilege and object privilege,
     * keeping the system privilege, owner, object name and user name from the last click. The
     * binding then processes the event before the stored panel is reset, so it sees the event's
     * criteria before the panel's descriptor is reset.
     */
    public void unusedQueryOpListener(QueryOperationEvent queryOperationEvent) 
    {
        if (queryOperationEvent.getOperation().name().toUpperCase(Locale.US).equals("RESET"))
        {
            resetFields();
        }
        else
        {
            unusedObjectType = "";
            unusedRole = "";
            unusedUsrPriv = "";
            unusedObjPriv = "";
        }
        invokeMethodExpression("#{bindings.DbaUnusedPrivsVOCriteriaQuery.processQueryOperation}",
                                Object.class, QueryOperationEvent.class, queryOperationEvent);
        resetQueryPnl(unusedQueryPnl);
    }
    
    /**
     * Mirror of unusedQueryOpListener for the used side, working on the used fields and
     * usedQueryPnl.
     */
    public void usedQueryOpListener(QueryOperationEvent queryOperationEvent) 
    {
        if (queryOperationEvent.getOperation().name().toUpperCase(Locale.US).equals("RESET"))
        {
            resetFields();
        }
        else
        {
            usedObjectType = "";
            usedRole = "";
            usedUsrPriv = "";
            usedObjPriv = "";
        }
        // This listener invokes the DbaUsedPrivsVOCriteriaQuery binding of the used tab.
        invokeMethodExpression("#{bindings.DbaUsedPrivsVOCriteriaQuery.processQueryOperation}",
                                Object.class, QueryOperationEvent.class, queryOperationEvent);
        // Runs after the binding call, as on the unused side, and does nothing until a used-side
        // click has stored a panel.
        resetQueryPnl(usedQueryPnl);
    }
    
    
    /**
     * Builds the method expression from the current FacesContext's EL context and expression
     * factory on each call and invokes it with args, so it must run during a JSF request; argTypes
     * and args line up position by position.
     */
    public Object invokeMethodExpression(String expr, Class returnType,
                                         Class[] argTypes, Object[] args) 
    {
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elctx = fc.getELContext();
        ExpressionFactory elFactory =
            fc.getApplication().getExpressionFactory();
        MethodExpression methodExpr =
            elFactory.createMethodExpression(elctx, expr, returnType,
                                             argTypes);
        return methodExpr.invoke(elctx, args);
    }

    /**
     * Single-argument form: wraps argType and argument into one-element arrays for the array
     * overload.
     */
    public Object invokeMethodExpression(String expr, Class returnType,
                                         Class argType, Object argument) 
    {
        return
        invokeMethodExpression(expr, returnType, new Class[]
            { argType }, new Object[]
            { argument });
    }
    
    /**
     * Reads the clicked node from the component's "node" attribute after clearing all filters.
     * "sys" is true only for a case-insensitive "true" string and false when absent; it leaves one
     * privilege kind open as "" and blocks the other with "(null)". Role and user name start from
     * the node's own values, then the node type narrows one or two fields. Example: an ObjectPriv
     * node with text "SELECT" under a parent with text "T1" and sys "false" ends with sysPriv
     * "(null)", objPriv "SELECT", objectName "T1" and usrPriv "(null)".
     */
    public void OnClickUnused(ActionEvent actionEvent)
    {
        resetFields();
        TreeItem node = (TreeItem)actionEvent.getComponent().getAttributes().get("node");
        TreeItem.NodeType type = node.getType();
        boolean sys = Boolean.valueOf((String)actionEvent.getComponent().getAttributes().get("sys"));
        if(sys)
        {
            unusedSysPriv="";
            unusedObjPriv = "(null)";            
        }
        else
        {
            unusedSysPriv = "(null)";
            unusedObjPriv = ""; 
        }
        unusedRole = node.getRoleName();
        unusedUsrPriv = "(null)";
        unusedUserName = node.getUserName();
        switch(type)
        {
            case Role:
                unusedRole = node.getText();
                break;
            // A user node names the user directly and drops the role taken from getRoleName.
            case User:
                unusedUserName = node.getText();
                unusedRole = "";
                break;
            // ObjectType and ObjectPriv nodes must be ParentInfoTreeItem instances or the cast
            // throws; the parent supplies the owner here and the object name in the ObjectPriv
            // case.
            case ObjectType:
                unusedObjectType = node.getText();
                TreeItem parent = ((ParentInfoTreeItem)node).getParentItem();
                unusedObjectOwner=parent.getText();
                break;
            case Schema:
                unusedObjectOwner = node.getText();
                break;
            case ObjectName:
                unusedObjectName = node.getText();
                break;
            case ObjectPriv:
                TreeItem parent1 = ((ParentInfoTreeItem)node).getParentItem();
                unusedObjPriv = node.getText();
                unusedObjectName =parent1.getText();
                break;
            // Only a folder whose text is exactly "System Privileges" blocks the object privilege,
            // even when sys was false; other folders keep the values set above.
            case Folder:
                if(node.getText().equals("System Privileges"))
                {
                    unusedObjPriv = "(null)";
                }
                break;
        }
        // The "queryPnl" attribute must hold a ReportPageModel; its unused panel is stored so
        // later unused query operations reset that same panel.
        ReportPageModel qpnl = (ReportPageModel)actionEvent.getComponent().getAttributes().get("queryPnl");
        RichQuery queryPnl = qpnl.getUnUsedQueryPnl();
        unusedQueryPnl = queryPnl;
        resetQueryPnl(queryPnl);
        mainTab.setDisclosed(false);
        unusedTab.setDisclosed(true);
    }
    
    /**
     * Same steps as OnClickUnused, applied to the used filters, the ReportPageModel's used panel
     * and usedTab.
     */
    public void OnClickUsed(ActionEvent actionEvent)
    {
        resetFields();
        TreeItem node = (TreeItem)actionEvent.getComponent().getAttributes().get("node");
        TreeItem.NodeType type = node.getType();
        boolean sys = Boolean.valueOf((String)actionEvent.getComponent().getAttributes().get("sys"));
        if(sys)
        {
            usedSysPriv="";
            usedObjPriv = "(null)";            
        }
        else
        {
            usedSysPriv = "(null)";
            usedObjPriv = ""; 
        }
        usedRole = node.getRoleName();
        usedUsrPriv = "(null)";
        usedUserName = node.getUserName();
        switch(type)
        {
            case Role:
                usedRole = node.getText();
                break;
            case User:
                usedUserName = node.getText();
                usedRole = "";
                break;
            case ObjectType:
                usedObjectType = node.getText();
                TreeItem parent = ((ParentInfoTreeItem)node).getParentItem();
                usedObjectOwner=parent.getText();
                break;
            case Schema:
                usedObjectOwner = node.getText();
                break;
            case ObjectName:
                usedObjectName = node.getText();
                break;
            case ObjectPriv:
                TreeItem parent1 = ((ParentInfoTreeItem)node).getParentItem();
                usedObjPriv = node.getText();
                usedObjectName =parent1.getText();
                break;
            case Folder:
                if(node.getText().equals("System Privileges"))
                {
                    usedObjPriv = "(null)";
                }
                break;
        }
        ReportPageModel qpnl = (ReportPageModel)actionEvent.getComponent().getAttributes().get("queryPnl");
        RichQuery queryPnl = qpnl.getUsedQueryPnl();
        usedQueryPnl = queryPnl;
        resetQueryPnl(queryPnl);
        mainTab.setDisclosed(false);
        usedTab.setDisclosed(true);
    }

    public void setMainTab(RichShowDetailItem mainTab)
    {
        this.mainTab = mainTab;
    }

    public RichShowDetailItem getMainTab()
    {
        return mainTab;
    }

    public void setUnusedTab(RichShowDetailItem unusedTab)
    {
        this.unusedTab = unusedTab;
    }

    public RichShowDetailItem getUnusedTab()
    {
        return unusedTab;
    }

    public void setUsedTab(RichShowDetailItem usedTab)
    {
        this.usedTab = usedTab;
    }

    public RichShowDetailItem getUsedTab()
    {
        return usedTab;
    }
    
    /**
     * Resets the model to the panel's current descriptor, then refreshes the panel against the
     * current FacesContext so the reset criteria are shown; a null panel is skipped.
     */
    private void resetQueryPnl(RichQuery queryPnl)
    {
        if(queryPnl!=null)
        {
            QueryDescriptor qd = queryPnl.getValue();
            QueryModel queryModel = queryPnl.getModel();
            queryModel.reset(qd);
            FacesContext fc = FacesContext.getCurrentInstance();
            queryPnl.refresh(fc);
        }
    }

    public void setUnusedRole(String unusedRole)
    {
        this.unusedRole = unusedRole;
    }

    public String getUnusedRole()
    {
        if(unusedRole!=null)
            if(unusedRole.equals("(null)"))
                return "";
        return unusedRole;
    }

    public void setUnusedObjectOwner(String unusedObjectOwner)
    {
        this.unusedObjectOwner = unusedObjectOwner;
    }

    public String getUnusedObjectOwner()
    {
        if(unusedObjectOwner!=null)
            if(unusedObjectOwner.equals("(null)"))
                return "";
        return unusedObjectOwner;
    }

    public void setUnusedSysPriv(String unusedSysPriv)
    {
        this.unusedSysPriv = unusedSysPriv;
    }

    public String getUnusedSysPriv()
    {
        if(unusedSysPriv!=null)
            if(unusedSysPriv.equals("(null)"))
                return "";
        return unusedSysPriv;
    }

    public void setUnusedObjectName(String unusedObjectName)
    {
        this.unusedObjectName = unusedObjectName;
    }

    public String getUnusedObjectName()
    {
        if(unusedObjectName!=null)
            if(unusedObjectName.equals("(null)"))
                return "";
        return unusedObjectName;
    }

    public void setUsedRole(String usedRole)
    {
        this.usedRole = usedRole;
    }

    public String getUsedRole()
    {
        if(usedRole!=null)
            if(usedRole.equals("(null)"))
                return "";
        return usedRole;
    }

    public void setUnusedUsrPriv(String unusedUsrPriv)
    {
        this.unusedUsrPriv = unusedUsrPriv;
    }

    public String getUnusedUsrPriv()
    {
        if(unusedUsrPriv!=null)
            if(unusedUsrPriv.equals("(null)"))
                return "";
        return unusedUsrPriv;
    }

    public void setUsedUsrPriv(String usedUsrPriv)
    {
        this.usedUsrPriv = usedUsrPriv;
    }

    public String getUsedUsrPriv()
    {
        if(usedUsrPriv!=null)
            if(usedUsrPriv.equals("(null)"))
                return "";
        return usedUsrPriv;
    }

    public void setUnusedObjPriv(String unusedObjPriv)
    {
        this.unusedObjPriv = unusedObjPriv;
    }

    public String getUnusedObjPriv()
    {
        if(unusedObjPriv!=null)
            if(unusedObjPriv.equals("(null)"))
                return "";
        return unusedObjPriv;
    }

    public void setUsedObjPriv(String usedObjPriv)
    {
        this.usedObjPriv = usedObjPriv;
    }

    public String getUsedObjPriv()
    {
        if(usedObjPriv!=null)
            if(usedObjPriv.equals("(null)"))
                return "";
        return usedObjPriv;
    }

}
