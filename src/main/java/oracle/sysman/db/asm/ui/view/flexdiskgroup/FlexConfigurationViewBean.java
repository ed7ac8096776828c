/*
 * Drives the flex disk group configuration tree page and its delete and move popups. Selecting a
 * tree node records the current quotagroup, filegroup or diskgroup in the view-scoped page model
 * and starts that object's flow. A delete button or a filegroup drop onto a quotagroup stores what
 * to act on and opens a confirmation popup, whose message and SQL getters read the same page
 * model. The yes outcome performs the change through a new model object and posts a faces message.
 * It then resets the page model to diskgroup VIEW mode and repaints the bound tree.
 * handleMoveFileGroup must store the drag and drop names before the move getters or handleMoveOk
 * can read them.
 */
package oracle.sysman.db.asm.ui.view.flexdiskgroup;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.dnd.DnDAction;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.DropEvent;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.db.asm.model.flexdiskgroup.FilegroupModel;
import oracle.sysman.db.asm.model.flexdiskgroup.QuotagroupModel;
import oracle.sysman.db.asm.model.flexdiskgroup.view.MoveFilegroupModel;
import oracle.sysman.db.asm.ui.pagemodel.flexdiskgroup.FlexConfigurationPageModel;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * View bean class of the Flex Disk group configuration pages' view(s).
 *
 */
public class FlexConfigurationViewBean
{

    /**
     * Component holding the popup to delete filegroups or
     * quotagroups
     */
    private RichPopup deletePopup;

    /**
     * Popup opened by handleMoveFileGroup. It must be bound before a drop is handled, because show
     * is called on it without a null check.
     */
    private RichPopup movePopup;

    /**
     * Tree component that is added as a partial target after a delete or move, so that it
     * re-renders with the refreshed data.
     */
    private RichTree quotaGroupsTree;

    public FlexConfigurationViewBean()
    {
    }

    /**
     * @param errMsgSummary
     * @param errMsgDesc
     * @param severity
     */
    protected final void addMessage(String componentId, String errMsgSummary, String errMsgDesc, FacesMessage.Severity severity)
    {
        // A null severity falls back to error. A null or empty component id posts the message with
        // a null client id, which JSF treats as a global message not tied to any component.
        FacesMessage fm = new FacesMessage();

        if (severity == null)
            severity = FacesMessage.SEVERITY_ERROR;
        
        fm.setSeverity(severity);
        fm.setSummary(errMsgSummary);
        fm.setDetail(errMsgDesc);
        if (componentId != null && !componentId.isEmpty())
            FacesContext.getCurrentInstance().addMessage(componentId, fm);
        else
            FacesContext.getCurrentInstance().addMessage(null, fm);
    }

    /**
     * Show a message dialog
     * 
     * @param componentId
     *            Component Id.
     * @param type
     *            Message Type.
     * @param errMsgSummary
     *            The message summary
     * @param errMsgDesc
     *            The message detail
     */
    protected final void showMessageDialog(String componentId, AdfUtil.MESSAGE_TYPE type, String errMsgSummary,
            String errMsgDesc)
    {
        AdfUtil.showMessageDialog(componentId, type, errMsgSummary, errMsgDesc);
    }

    protected final void addWarningMessage(String componentId, String errMsgSummary, String errMsgDesc)
    {
        addMessage(componentId, errMsgSummary, errMsgDesc, FacesMessage.SEVERITY_WARN);
    }

    protected final void addErrorMessage(String componentId, String errMsgSummary, String errMsgDesc)
    {
        addMessage(componentId, errMsgSummary, errMsgDesc, FacesMessage.SEVERITY_ERROR);
    }

    protected final void addInfoMessage(String componentId, String errMsgSummary, String errMsgDesc)
    {
        addMessage(componentId, errMsgSummary, errMsgDesc, FacesMessage.SEVERITY_INFO);
    }

    /**
     * Gets the page model.
     * 
     * @return the page model
     */
    public FlexConfigurationPageModel getPageModel()
    {
        // The page model lives in view scope and is looked up on every call rather than cached.
        // All handlers in this bean therefore share one instance for the life of the view.
        return (FlexConfigurationPageModel) AdfUtil.evaluateExpression("#{viewScope.db_asm_flexconf_pagemodel}",
                FlexConfigurationPageModel.class);
    }

    /**
     * Handle delete
     * 
     * @param actionEvent
     */
    public void handleDelete(ActionEvent actionEvent)
    {
        FlexConfigurationPageModel pageModel = getPageModel();
        // objectName starts empty, so any object type other than Quotagroup or Filegroup fails the
        // check below.
        String objectName = "";
        String objectType = pageModel.getObjectType();
        if ("Quotagroup".equals(objectType))
        {
            objectName = pageModel.getCurrentQgName();
        }
        else if ("Filegroup".equals(objectType))
        {
            objectName = pageModel.getCurrentFgName();
        }

        ResourceBundle uiBundle = pageModel.getUiBundle();
        // Example: with a diskgroup node selected, objectType is "Diskgroup" and objectName stays
        // empty, so the error message is posted and the popup is not shown.
        if (objectName == null || objectName.isEmpty() || objectType == null || objectType.isEmpty())
        {
            addErrorMessage(null, uiBundle.getString("ERROR"), uiBundle.getString("SELECT_QGFG_ERROR"));
            return;
        }
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        // Showing the popup deletes nothing; the delete runs only when the dialog returns yes in
        // handleDeleteOk.
        deletePopup.show(hints);

    }

    /**
     * Get delete sql
     * 
     * @return delete sql statement
     */
    public String getDeleteSql()
    {
        FlexConfigurationPageModel pageModel = getPageModel();
        String objectName = "";
        String objectType = pageModel.getObjectType();
        // Returns an empty string when the current object type is neither a quotagroup nor a
        // filegroup. Each call builds a new model just to format the SQL.
        String deleteSql = "";
        if ("Quotagroup".equals(objectType))
        {
            objectName = pageModel.getCurrentQgName();
            QuotagroupModel model = new QuotagroupModel();
            deleteSql = model.getHtmlFormattedDeleteSql(objectName, pageModel.getCurrentDgName(), true);
        }
        else if ("Filegroup".equals(objectType))
        {
            objectName = pageModel.getCurrentFgName();
            FilegroupModel model = new FilegroupModel();
            deleteSql = model.getHtmlFormattedDeleteSql(objectName, pageModel.getCurrentDgName(), true);
        }
        return deleteSql;
    }

    /**
     * Get delete confirmation message
     * 
     * @return confirm message
     */
    public String getDeleteConfirmMessage()
    {
        FlexConfigurationPageModel pageModel = getPageModel();
        String objectName = "";
        String objectType = pageModel.getObjectType();
        String deleteMsg = "";
        if ("Quotagroup".equals(objectType))
        {
            objectName = pageModel.getCurrentQgName();
            // The confirm text comes from the UI bundle, with the current quotagroup or filegroup
            // name passed as its single format argument.
            deleteMsg = MessageFormat.format(pageModel.getUiBundle().getString("DELETE_QG_CONFIRM"), objectName);
        }
        else if ("Filegroup".equals(objectType))
        {
            objectName = pageModel.getCurrentFgName();
            deleteMsg = MessageFormat.format(pageModel.getUiBundle().getString("DELETE_FG_CONFIRM"), objectName);
        }
        return deleteMsg;
    }

    public RowKeySet getSelectedRowKeys()
    {
        // Returns a new empty set on every call, so a component bound to it never starts with rows
        // selected.
        return new RowKeySetImpl();
    }

    /**
     * Handle delete ok action
     * 
     * @param dialogEvent
     */
    public void handleDeleteOk(DialogEvent dialogEvent)
    {
        // Only the yes outcome acts; any other outcome leaves the page model and tree untouched.
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
        {
            FlexConfigurationPageModel pageModel = getPageModel();
            String objectName = "";
            String objectType = pageModel.getObjectType();
            ResourceBundle uiBundle = pageModel.getUiBundle();
            if ("Quotagroup".equals(objectType))
            {
                objectName = pageModel.getCurrentQgName();
            }
            else if ("Filegroup".equals(objectType))
            {
                objectName = pageModel.getCurrentFgName();
            }
            // Repeats the check from handleDelete, so an empty selection posts the same error and
            // returns before anything is deleted or refreshed.
            if (objectName == null || objectName.isEmpty() || objectType == null || objectType.isEmpty())
            {
                addErrorMessage(null, uiBundle.getString("ERROR"), uiBundle.getString("SELECT_QGFG_ERROR"));
                return;
            }
            if ("Quotagroup".equals(objectType))
            {
                try
                {
                    QuotagroupModel model = new QuotagroupModel();
                    // The model needs the target name and type from the page model before
                    // deleting. On failure, the exception's message becomes the detail of the
                    // error message.
                    model.setTargetName(pageModel.getTargetName());
                    model.setTargetType(pageModel.getTargetType());
                    model.deleteQuotaqgroup(objectName, pageModel.getCurrentDgName(), true);
                    addInfoMessage(null, uiBundle.getString("SUCCESS"), uiBundle.getString("DELETE_QG_SUC"));
                }
                catch (Exception e)
                {
                    addErrorMessage(null, uiBundle.getString("ERROR"), e.getMessage());
                }
            }
            else if ("Filegroup".equals(objectType))
            {
                try
                {
                    FilegroupModel model = new FilegroupModel();
                    model.setTargetName(pageModel.getTargetName());
                    model.setTargetType(pageModel.getTargetType());
                    model.deleteFilegroup(objectName, pageModel.getCurrentDgName(), true);
                    addInfoMessage(null, uiBundle.getString("SUCCESS"), uiBundle.getString("DELETE_FG_SUC"));
                }
                catch (Exception e)
                {
                    addErrorMessage(null, uiBundle.getString("ERROR"), e.getMessage());
                }
            }
            // Runs whether the delete succeeded or threw. The page returns to the diskgroup VIEW
            // flow because the deleted object can no longer be the current selection, and the tree
            // is repainted.
            FlexConfigurationPageModel.refreshTree(pageModel.getCurrentDgName());
            pageModel.setMode("VIEW");
            pageModel.setObjectType("Diskgroup");
            pageModel.initializeDiskgroupsFlow();
            AdfFacesContext.getCurrentInstance().addPartialTarget(this.getQuotaGroupsTree());
        }
    }

    /**
     * Get move confirmation message
     * 
     * @return confirm message
     */
    public String getMoveConfirmMessage()
    {
        FlexConfigurationPageModel pageModel = getPageModel();
        String fgName = pageModel.getDragFilegroupName();
        String moveToQgName = pageModel.getDropQuotagroupName();
        String dgName = pageModel.getCurrentDgName();
        String moveMsg = "";
        // The filegroup name is format argument 0 and the destination quotagroup name is argument
        // 1.
        moveMsg = MessageFormat.format(pageModel.getUiBundle().getString("MOVE_FG_CONFIRM"), fgName, moveToQgName);
        return moveMsg;
    }

    /**
     * Handle filegroup drop onto a quotagroup
     * 
     * @param dropEvent
     */
    public DnDAction handleMoveFileGroup(DropEvent dropEvent)
    {
        // The transferable is read as a String holding the dragged filegroup name. The drop target
        // is cast to RichOutputText and its value is taken as the quotagroup name, so any other
        // drop component type throws ClassCastException.
        String sourceFilegroupName = (String) dropEvent.getTransferable().getData(String.class);
        String targetQgName = (String) ((RichOutputText) dropEvent.getDropComponent()).getValue();

        // If either name is null or empty, returns NONE without storing anything or opening the
        // popup.
        if (sourceFilegroupName == null || sourceFilegroupName.isEmpty() || targetQgName == null
                || targetQgName.isEmpty())
            return DnDAction.NONE;

        FlexConfigurationPageModel pageModel = getPageModel();

        // Stored before setMoveFilegroupConfirmationMessage runs, since that method reads both
        // names back from the page model. getMoveSql, getMoveConfirmMessage and handleMoveOk read
        // them later as well.
        pageModel.setDragFilegroupName(sourceFilegroupName);
        pageModel.setDropQuotagroupName(targetQgName);
        setMoveFilegroupConfirmationMessage(pageModel);

        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        movePopup.show(hints);

        // Reports MOVE to the drag-and-drop framework right away, even though the filegroup is
        // only moved once the popup is confirmed in handleMoveOk.
        return DnDAction.MOVE;
    }

    /**
     * Get move sql
     * 
     * @return move sql statement
     */
    public String getMoveSql()
    {
        FlexConfigurationPageModel pageModel = getPageModel();
        String fgName = pageModel.getDragFilegroupName();
        String moveToQgName = pageModel.getDropQuotagroupName();
        String dgName = pageModel.getCurrentDgName();
        // Uses the static helper, so no model instance or target information is needed to build
        // the preview.
        String moveSql = QuotagroupModel.getHtmlFormattedMoveSql(fgName, moveToQgName, dgName);
        return moveSql;
    }

    /**
     * Handle move ok
     * 
     * @param dialogEvent
     */
    public void handleMoveOk(DialogEvent dialogEvent)
    {
        // Only the yes outcome acts. The names come from the page model, where handleMoveFileGroup
        // stored them when the drop happened.
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
        {
            FlexConfigurationPageModel pageModel = getPageModel();
            String fgName = pageModel.getDragFilegroupName();
            String moveToQgName = pageModel.getDropQuotagroupName();
            String dgName = pageModel.getCurrentDgName();
            ResourceBundle uiBundle = pageModel.getUiBundle();
            try
            {
                QuotagroupModel model = new QuotagroupModel();
                model.setTargetName(pageModel.getTargetName());
                model.setTargetType(pageModel.getTargetType());
                model.moveFilegroup(fgName, moveToQgName, dgName);
                addInfoMessage(null, uiBundle.getString("SUCCESS"), uiBundle.getString("MOVE_FG_SUC"));
            }
            catch (Exception e)
            {
                addErrorMessage(null, uiBundle.getString("ERROR"), e.getMessage());
            }
            // Runs after both success and failure. It resets to the diskgroup VIEW flow and
            // repaints the tree so that the filegroup appears under its new quotagroup.
            FlexConfigurationPageModel.refreshTree(pageModel.getCurrentDgName());
            pageModel.setMode("VIEW");
            pageModel.setObjectType("Diskgroup");
            pageModel.initializeDiskgroupsFlow();
            AdfFacesContext.getCurrentInstance().addPartialTarget(this.getQuotaGroupsTree());
        }
    }

    /**
     * Handle create quotagroup
     * 
     * @param actionEvent
     */
    public void handleCreateQG(ActionEvent actionEvent)
    {
        // Clears the current quotagroup name and number so the create flow starts blank. The mode
        // is set to CREATE before the flow is initialized.
        getPageModel().setObjectType("Quotagroup");
        getPageModel().setCurrentQgName("");
        getPageModel().setCurrentQgNumber("");
        getPageModel().setMode("CREATE");
        getPageModel().initializeQuotagroupsFlow();
    }

    /**
     * Handle create filegroup
     * 
     * @param actionEvent
     */
    public void handleCreateFG(ActionEvent actionEvent)
    {
        // Same pattern as handleCreateQG, but it clears the filegroup name and number and starts
        // the filegroup flow.
        getPageModel().setObjectType("Filegroup");
        getPageModel().setCurrentFgName("");
        getPageModel().setCurrentFgNumber("");
        getPageModel().setMode("CREATE");
        getPageModel().initializeFilegroupsFlow();
    }

    /**
     * Walks the keys newly added to the selection and resolves each key path through the tree's
     * hierarchy binding to its row. The row's view definition name decides the object type, and
     * the loop stops at the first recognized row. Rows with an unrecognized definition are
     * skipped.
     */
    public void handleNodeSelection(SelectionEvent selectionEvent)
    {
        RichTree tree = (RichTree) selectionEvent.getSource();
        RowKeySet selectedRowKeys = tree.getSelectedRowKeys();
        RowKeySet rowKeySet = selectionEvent.getAddedSet();
        Iterator rksIterator = rowKeySet.iterator();

        while (rksIterator.hasNext())
        {
            // Each key is a key path (a list of row keys from the root), which is what
            // findNodeByKeyPath expects.
            List key = (List) rksIterator.next();
            JUCtrlHierBinding treeBinding = null;

            // the Tree value is a CollectionModel
            CollectionModel collectionModel = (CollectionModel) tree.getValue();

            // CollectionModel wraps an JUCtrlHierBinding, we need
            // this binding
            // to iterate over the tree nodes
            treeBinding = (JUCtrlHierBinding) collectionModel.getWrappedData();

            // with this method you can access any node in the
            // hierarchy
            JUCtrlHierNodeBinding nodeBinding = null;
            nodeBinding = treeBinding.findNodeByKeyPath(key);
            Row rw = nodeBinding.getRow();

            String rowType = rw.getStructureDef().getDefName();

            FlexConfigurationPageModel pageModel = getPageModel();
            
            // Set for every visited node, including nodes whose row type is not recognized below.
            pageModel.setMode("VIEW");
            
            // Matching ignores case and covers both the plain and the Db-prefixed view
            // definitions. Attribute values are cast to String, so a non-String attribute would
            // throw ClassCastException.
            if (rowType.equalsIgnoreCase("QuotagroupsVO") || rowType.equalsIgnoreCase("DbQuotagroupsVO"))
            {
                String qgName = (String) rw.getAttribute("Quotagroupname");
                String qgNumber = (String) rw.getAttribute("Quotagroup");
                String dgNumber = (String) rw.getAttribute("Dgnumber");
                pageModel.setCurrentQgName(qgName);
                pageModel.setCurrentQgNumber(qgNumber);
                pageModel.setObjectType("Quotagroup");
                pageModel.initializeQuotagroupsFlow();

                break;
            }
            else if (rowType.equalsIgnoreCase("FilegroupsVO") || rowType.equalsIgnoreCase("DbFilegroupsVO"))
            {
                String fgName = (String) rw.getAttribute("Filegroupname");
                String fgNumber = (String) rw.getAttribute("Filegroupnumber");
                String qgNumber = (String) rw.getAttribute("Quotagroupnumber");
                String dgNumber = (String) rw.getAttribute("Dgnumber");
                pageModel.setCurrentFgName(fgName);
                pageModel.setCurrentFgNumber(fgNumber);
                pageModel.setCurrentQgNumber(qgNumber);
                // A filegroup selection keeps the owning quotagroup number from the row but clears
                // the current quotagroup name.
                pageModel.setCurrentQgName("");
                pageModel.setObjectType("Filegroup");
                pageModel.initializeFilegroupsFlow();

                break;
            }
            else if (rowType.equalsIgnoreCase("DiskgroupTreeNodeVO") || rowType.equalsIgnoreCase("DbDiskgroupVO"))
            {
                // Diskgroup nodes only switch the object type and start the diskgroup flow; the
                // current quotagroup and filegroup fields are left as they were.
                pageModel.setObjectType("Diskgroup");

                pageModel.initializeDiskgroupsFlow();

                break;
            }
        }
    }

    public void setDeletePopup(RichPopup deletePopup)
    {
        this.deletePopup = deletePopup;
    }

    public RichPopup getDeletePopup()
    {
        return deletePopup;
    }

    public void setMovePopup(RichPopup movePopup)
    {
        this.movePopup = movePopup;
    }

    public RichPopup getMovePopup()
    {
        return movePopup;
    }

    public void setQuotaGroupsTree(RichTree quotaGroupsTree)
    {
        this.quotaGroupsTree = quotaGroupsTree;
    }

    public RichTree getQuotaGroupsTree()
    {
        return quotaGroupsTree;
    }

    /**
     * Set move filegroup confirm message
     * 
     * @param pageModel
     */
    private void setMoveFilegroupConfirmationMessage(FlexConfigurationPageModel pageModel)
    {
        // Copies the disk group, the dragged filegroup, the destination quotagroup and the target
        // into the shared move model, then calls populateFgMoveInfo to load the details shown in
        // the move popup.
        MoveFilegroupModel mvFgModel = pageModel.getMoveFilegroupModel();
        mvFgModel.setCurrentDgName(pageModel.getCurrentDgName());
        mvFgModel.setCurrentFgName(pageModel.getDragFilegroupName());
        mvFgModel.setDestQgName(pageModel.getDropQuotagroupName());
        mvFgModel.setTarget(pageModel.getTargetName());
        mvFgModel.setType(pageModel.getTargetType());
        mvFgModel.populateFgMoveInfo();
        pageModel.setMoveFilegroupModel(mvFgModel);
    }
}
