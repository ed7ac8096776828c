/*
 * Backs the data discovery jobs page. It records the selected discovery job and its target,
 * decides when the assign-to-ADM and add-to-ADM controls are enabled, and writes user-chosen
 * sensitive columns into the application data model. selectionListener captures the target and job
 * from the selected job row. The enable checks read that same row and, when it has an ADM name,
 * cache ddrmId and sourceTargetGuid. actionListener and launchListener then use those cached
 * fields, so they depend on an enable check having been evaluated for the current selection. The
 * policies table dialog gets its parameters from launchListener, and returnListenerPoliciesTable
 * stores returned credentials and refreshes the table.
 */
package oracle.sysman.db.sensitivedbs.ui;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.jbo.Key;
import oracle.jbo.domain.Raw;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.db.appdatamodels.pojo.beans.ApplicationBean;
import oracle.sysman.db.appdatamodels.pojo.beans.SensitiveInfoBean;
import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;
import oracle.sysman.db.sensitivedbs.model.applicationModule.SDBSQLBean;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.LaunchEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * This class serves as management bean for the data discovery data in
 * sensitive data discovery UI page which contains the discovery jobs list.
 *
 */
public class SDBJobsDDiscBean extends SDBJobsBean
{
    /**
     * Renderer object that getDataPercentCellValue hands to the page for data percent cells; one
     * instance is reused for every row.
     */
    private SDBUiUtils.SDBCellValueDataPercent cvDataPercent = new SDBUiUtils.SDBCellValueDataPercent();
    /**
     * Target and job fields, filled by selectionListener from the selected job row and reset to
     * null at the start of every selection.
     */
    private String targetName = null;
    private String targetType = null;
    private Raw targetGuid = null;
    private Raw discoveryJobId = null;
    /**
     * Set only in isSelectedJobAssignedToADM and not reset by selectionListener, so it keeps the
     * last value read from a job row whose AdmName was non-null.
     */
    private String ddrmId = null;
    private Raw sourceTargetGuid = null;
    /**
     * Schema names already inserted as applications during the current actionListener run; a new
     * list is created on each run.
     */
    private ArrayList addedApplications = null;

    public SDBJobsDDiscBean()
    {
        super();
        // m_log is inherited; it is reassigned here so log output is attributed to this class.
        m_log = Logger.getLogger(SDBJobsDDiscBean.class);
    }

    /**
     * Gets the sensitive columns tree component on the page
     *
     * @return RichTreeTable class object
     */
    private RichTreeTable getSenColsTable()
    {
        return (RichTreeTable)AdfUtil.findComponent("emT:pc2:coltbl");
    }

    /**
     * Gets the policies table component on the page
     *
     * @return RichTable class object
     */
    private RichTable getPoliciesTable()
    {
        return (RichTable)AdfUtil.findComponent("emT:pc3:poltbl");
    }

    /**
     * Checks if the Assign to ADM button needs to be enabled or not.
     *
     * @return boolean
     */
    public boolean isEnableAssignADM()
    {
        return SDBUiUtils.isOneRowSelected(getJobsTable());
    }

    public SDBAssignADMBean getAssignAdmBean()
    {
        // Each call builds a new "DDISC" bean from the target and job captured by
        // selectionListener, so every field is null when no single job row was selected.
        SDBAssignADMBean assignAdmBean = new SDBAssignADMBean("DDISC");

        assignAdmBean.setTargetName(targetName);
        assignAdmBean.setTargetType(targetType);
        assignAdmBean.setTargetGuid(targetGuid);
        assignAdmBean.setDiscoveryJobId(discoveryJobId);

        return assignAdmBean;
    }

    /**
     * Checks if the Add to ADM button against sensitive columns needs to be enabled or not.
     *
     * @return boolean
     */
    public boolean isEnableSetSenColStatusCol()
    {
        // The && chain short-circuits, so isSelectedJobAssignedToADM, which also caches ddrmId and
        // sourceTargetGuid, runs only when exactly one job row is selected.
        return     SDBUiUtils.isOneRowSelected(getJobsTable())
                && isSelectedJobAssignedToADM()
                && SDBUiUtils.isOneOrMoreRowSelected(getSenColsTable());
    }

    /**
     * Checks if the Add to ADM button against policies needs to be enabled or not.
     *
     * @return boolean
     */
    public boolean isEnableSetSenColStatusPol()
    {
        // Same as the column check, but it also requires exactly one policies row whose ObjectType
        // is 1 or 2.
        return     SDBUiUtils.isOneRowSelected(getJobsTable())
                && isSelectedJobAssignedToADM()
                && SDBUiUtils.isOneRowSelected(getPoliciesTable())
                && isSelectedEntityColumn();
    }

    /**
     * True when the selected job row has a non-null AdmName. As a side effect it stores DdrmId as
     * a string and DdrmSrcTgtId, which actionListener and launchListener later read.
     */
    private boolean isSelectedJobAssignedToADM()
    {
        boolean assignedToADM = false;
        JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)getJobsTable().getSelectedRowData();
        if (node != null) {
            String admName = (String)node.getAttribute("AdmName");
            if (admName != null) {
                ddrmId = node.getAttribute("DdrmId").toString();
                sourceTargetGuid = (Raw)node.getAttribute("DdrmSrcTgtId");
                assignedToADM = true;
            }
        }
        return assignedToADM;
    }

    /**
     * Only the first selected key of the policies table is examined. It is resolved to a node
     * through the table's hierarchy binding, and the check is true for ObjectType 1 or 2; an empty
     * selection gives false.
     */
    private boolean isSelectedEntityColumn()
    {
        boolean selectedEntityColumn = false;
        RichTable table = getPoliciesTable();
        Iterator iter = table.getSelectedRowKeys().iterator();
        CollectionModel model = (CollectionModel)table.getValue();
        JUCtrlHierBinding binding = (JUCtrlHierBinding)model.getWrappedData();
        if (iter != null && iter.hasNext()) {
            List rowKey = (List)iter.next();
            JUCtrlHierNodeBinding rowData = binding.findNodeByKeyPath(rowKey);
            if (rowData != null) {
                Integer type = (Integer)rowData.getAttribute("ObjectType");
                if ( type.intValue() == 1 ||
                     type.intValue() == 2 )
                {
                    selectedEntityColumn = true;
                }
            }
        }
        return selectedEntityColumn;
    }
    
    /**
     * This method is invoked once the selection happens on jobs table.
     * It stores the target and job of the selected row and resets the
     * database credentials.
     *
     * @param selectionEvent
     */
    public void selectionListener(SelectionEvent selectionEvent)
    {
        // Cleared first so that a deselection or a multi-row selection leaves no stale target or
        // job. Dropping dbCredsBean keeps credentials returned for one job from being passed to
        // another job's dialog.
        targetName = null;
        targetType = null;
        targetGuid = null;
        discoveryJobId = null;
        dbCredsBean = null;
        if (SDBUiUtils.isOneRowSelected(getJobsTable()))
        {
            JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)getJobsTable().getSelectedRowData();
            if (node != null) {
                targetName = (String)node.getAttribute("TargetName");
                targetType = (String)node.getAttribute("TargetType");
                targetGuid = (Raw)node.getAttribute("TargetGuid");
                discoveryJobId = (Raw)node.getAttribute("JobId");
            }
        }
        // The superclass overload makes the selected row current in the SDBJobDDisc1 collection
        // model.
        selectionListener(selectionEvent, "#{bindings.SDBJobDDisc1.collectionModel.makeCurrent}");
    }

    /**
     * Called upon click event on Create Data Discovery Job button
     *
     * @return Navigation to Data Discovery Job Wizard
     */
    public String getCreateDataDiscAction()
    {
        String action = null;
        // Returns the wizard navigation outcome only with job-creation privilege. Otherwise it
        // returns null, which keeps the page in place and shows an error dialog instead.
        if (SDBUiUtils.hasPrivToCreateJob()) {
            SDBDiscoveryBean discoveryBean = new SDBDiscoveryBean("DDISC");
            // The wizard reads this "DDISC" discovery bean from page flow scope.
            SDBUiUtils.putObjectOnPageFlowScope("SDBDiscoveryBean", discoveryBean);
            action = "goto-sdbdisctyp";
        }
        else {
            String msg = SDBUiUtils.getMessage("DDISCOVERY_NEED_CR_JOB_PRIV");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true, "emT:inlineMsgParentLayout");
        }
        return action;
    }
    
    /**
     * Gets the sensitive columns tree component on the page
     *
     * @return RichTreeTable class object
     */
    private RichTreeTable getSenColTable()
    {
        return (RichTreeTable)AdfUtil.findComponent("emT:pc2:coltbl");
    }

    public SDBUiUtils.SDBCellValueDataPercent getDataPercentCellValue()
    {
        return cvDataPercent;
    }

    /**
     * Get icon for matched sensitive column
     *
     * @return icon link if matched else null
     */
    public String getColumnNameMatch()
    {
        // Called while a row of the tree is being rendered. It shows the checkmark for Rank 1, 2,
        // 4 or 6, whereas getColumnCommentMatch uses 1, 3, 4 or 7. For example, rank 4 shows both
        // icons and rank 2 shows only this one. Any exception, such as a null Rank, yields null.
        RichTreeTable treeTableSenCol = getSenColTable();
        if (treeTableSenCol == null) {
            return null;
        }
        try {
            JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)treeTableSenCol.getRowData();
            // Nodes whose definition has no Rank attribute get no icon, which avoids reading an
            // attribute that does not exist.
            if (node.lookupAttributeDef("Rank") == null) {
                return null;
            }
            int rank = ((oracle.jbo.domain.Number)node.getAttribute("Rank")).intValue();
            if (rank != 1 && rank != 2 && rank != 4 && rank != 6) {
                return null;
            }
            return "/images/checkmarkBlue.png";
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Get icon for matched sensitive column
     *
     * @return icon link if matched else null
     */
    public String getColumnCommentMatch()
    {
        RichTreeTable treeTableSenCol = getSenColTable();
        if (treeTableSenCol == null) {
            return null;
        }
        try {
            JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)treeTableSenCol.getRowData();
            if (node.lookupAttributeDef("Rank") == null) {
                return null;
            }
            int rank = ((oracle.jbo.domain.Number)node.getAttribute("Rank")).intValue();
            // Rank 3 or 7 marks only the comment column, and rank 1 or 4 also marks the name
            // column through getColumnNameMatch.
            if (rank != 1 && rank != 3 && rank != 4 && rank != 7) {
                return null;
            }
            return "/images/checkmarkBlue.png";
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Handler that gets called when a menu item is pressed on sensitive columns table.
     *
     * @param actionEvent the action event object
     */
    public void actionListener(ActionEvent actionEvent)
    {
        String id = actionEvent.getComponent().getId();
        if (id == null) {
            return;
        }
        oracle.jbo.domain.Number sencolStatus = null;
        // Matching uses contains on the component id: an id with cmiSensitive gives status 1,
        // cmiNotSensitive gives 2, and cmiUndefined gives 3. Any other id leaves the status null
        // and the handler does nothing. "cmiNotSensitive" does not contain "cmiSensitive", so the
        // test order does not matter.
        if (id.contains("cmiSensitive")) {
            sencolStatus = new oracle.jbo.domain.Number(1);
        }
        else if (id.contains("cmiNotSensitive")) {
            sencolStatus = new oracle.jbo.domain.Number(2);
        }
        else if (id.contains("cmiUndefined")) {
            sencolStatus = new oracle.jbo.domain.Number(3);
        }
        if (sencolStatus != null) {
            RichTreeTable treeTable = getSenColsTable();
            RowKeySet rks = treeTable.getSelectedRowKeys();
            CollectionModel model = (CollectionModel)treeTable.getValue();
            Connection rpConn = null;
            String msg = null;
            // A new list per run means a schema's application entry is inserted at most once per
            // run, however many of its columns are selected.
            addedApplications = new ArrayList();
            try {
                rpConn = SDBSQLBean.getRepositoryConnection();
                for (Object facesTreeRowKey : rks) {
                    // setRowKey positions the model so that getRowData returns the node for this
                    // selected key.
                    model.setRowKey(facesTreeRowKey);
                    JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)model.getRowData();
                    Key key = rowData.getRowKey();
                    Object[] keyvals = key.getKeyValues();
                    // Only nodes whose key has more than two values are written; others are
                    // skipped. A selection with no such node still updates the modification time
                    // and reports success.
                    if (keyvals.length > 2) {
                        EMViewRowImpl row = (EMViewRowImpl)rowData.getRow();
                        if (m_log.isFineEnabled()) {
                            m_log.fine("Add sensitive column to ADM with status: " + row + "/" + sencolStatus);
                        }
                        addSenColToAdm(rpConn, m_log, ddrmId, sencolStatus.toString(), targetGuid, sourceTargetGuid, addedApplications, row);
                    }
                }
                // Runs after every selected row has been written, on the same connection. If an
                // insert throws, the remaining rows are not attempted and this update is skipped.
                ADMSQLBean.setAppDataModelMTime(ddrmId, rpConn, true);
            }
            catch (Exception e) {
                // Falls back to the exception's string form when it has no message, so a non-null
                // msg always marks a failure.
                msg = (e.getMessage() != null) ? e.getMessage() : e.toString();
                m_log.warning("Exception adding column to ADM.", e);
            }
            finally {
                // The connection is closed on both success and failure; a failure to close is only
                // logged, so it does not change the dialog shown.
                if (rpConn != null) {
                    try {
                        rpConn.close();
                    }
                    catch (Exception e) {
                        m_log.warning("Repository connection close exception", e);
                    }
                }
            }
            // A null msg means success. An exception whose message is null is shown by its
            // string form.
            if (msg == null) {
                msg = SDBUiUtils.getMessage("SENCOLS_STORED_IN_ADM");
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true, "emT:inlineMsgParentLayout");
            }
            else {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
            }
            // The selection is cleared and both components are re-rendered whatever the outcome,
            // so the user must reselect before the next action.
            rks.clear();
            treeTable.setSelectedRowKeys(rks);
            AdfUtil.addPartialTarget("emT:pc2:coltbl");
            AdfUtil.addPartialTarget("emT:pc2:t2");
        }
    }

    /**
     * Reads the schema, application, table, column, comment and type attributes from the view row,
     * turning SencolTypeId into a string, and passes them to the static overload.
     */
    private void addSenColToAdm(Connection conn, Logger m_log, String ddrmId, String sencolStatus,
                                Raw targetGuid, Raw sourceTargetGuid, ArrayList addedApplications,
                                EMViewRowImpl row)
            throws SQLException, InterruptedException, UnsupportedEncodingException, NoSuchAlgorithmException
    {
        String asn = (String)row.getAttribute("AsName");
        String app = (String)row.getAttribute("ApplicationName");
        String tbl = (String)row.getAttribute("TableName");
        String col = (String)row.getAttribute("ColumnName");
        String cmt = (String)row.getAttribute("ColumnComment");
        String typ = row.getAttribute("SencolTypeId").toString();
        addSenColToAdm(conn, m_log, ddrmId, sencolStatus, targetGuid, sourceTargetGuid, addedApplications, asn, app,
                       tbl, col, cmt, typ);
    }

    /**
     * Public and static so it can be called without this bean. When ApplicationName is null, it
     * inserts the schema as a user-defined application once per addedApplications list. It then
     * always inserts one sensitive-info record. For example, three selected columns of one schema
     * with no application name give one application insert and three sensitive-info inserts.
     */
    public static void addSenColToAdm(Connection conn, Logger m_log, String ddrmId, String sencolStatus,
                                Raw targetGuid, Raw sourceTargetGuid, ArrayList addedApplications,
                                String asn, String app, String tbl, String col, String cmt, String typ)
            throws SQLException, InterruptedException, UnsupportedEncodingException, NoSuchAlgorithmException
    {
        // A non-null app skips the application insert entirely, because the column is stored under
        // an application that already exists.
        if (app == null && !addedApplications.contains(asn)) {
            ApplicationBean appBean = new ApplicationBean();
            appBean.setAppName(asn);
            appBean.setShortName(asn);
            appBean.setSchemaName(asn);
            appBean.setSourceOfData("USER_DEFINED");
            if (m_log.isFineEnabled()) {
                m_log.fine("Add application to ADM for short name: " + asn);
            }
            ADMUtils.insertOnlyApplication(conn, appBean, ddrmId, targetGuid.toString(), null, false);
            // When the discovery target differs from the model's source target, a map entry is
            // also added that ties the source target to the schema, with asn used for both names.
            if (!targetGuid.equals(sourceTargetGuid)) {
                if (m_log.isFineEnabled()) {
                    m_log.fine("Add application map entry to ADM for short name: " + asn);
                }
                SDBSQLBean.addAssocDbMapEntry(conn, ddrmId, sourceTargetGuid, asn, asn);
            }
            // Recorded after the inserts succeed, so a schema whose insert threw is tried again by
            // a later call with the same list.
            addedApplications.add(asn);
        }
        SensitiveInfoBean bean = new SensitiveInfoBean();
        bean.setShortName(asn);
        bean.setTableName(tbl);
        bean.addColumn(col);
        bean.setUserComment(cmt);
        bean.setType(typ);
        bean.setSourceOfData("USER_DEFINED");
        bean.setStatus(sencolStatus);
        if (m_log.isFineEnabled()) {
            m_log.fine("Add sensitive column to ADM for short name/table/column: " + asn + "/" + tbl + "/" + col);
        }
        ADMUtils.insertSensitiveInfo(conn, bean, ddrmId, true, null, false);
    }

    /**
     * Handler that gets called on return from a dialog on protected objects table.
     *
     * @param returnEvent the return event object
     */
    public void returnListenerPoliciesTable(ReturnEvent returnEvent)
    {
        String id = returnEvent.getComponent().getId();
        if (id == null) {
            return;
        }
        // Only a non-null return from the bSelSenCol dialog stores credentials, so that later
        // launches reuse them, and shows the stored message. The table is refreshed for any
        // component with an id.
        if (id.equals("bSelSenCol") && returnEvent.getReturnValue() != null) {
            dbCredsBean = (EMCredsSegmentBean)returnEvent.getReturnValue();
            String msg = SDBUiUtils.getMessage("SENCOLS_STORED_IN_ADM");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true, "emT:inlineMsgParentLayout");
        }
        refreshPoliciesTable();
    }

    /**
     * Clears the selection and the view object cache of the policies table and refreshes it
     */
    private void refreshPoliciesTable()
    {
        // Clears the selection and the view object's cache so the next render of pc3 fetches fresh
        // rows, including rows the dialog just changed.
        RichTable table = getPoliciesTable();
        table.getSelectedRowKeys().removeAll();
        JUCtrlHierBinding bind = (JUCtrlHierBinding)AdfUtil.resolveVariable("bindings.SDBJobDDiscEnt2");
        EMViewObjectImpl vo = (EMViewObjectImpl)bind.getRowIterator();
        vo.clearCache();
        AdfUtil.addPartialTarget("emT:pc3");
    }

    /**
     * Credentials returned by the bSelSenCol dialog. They are passed back into the next dialog
     * launch and dropped on each job selection.
     */
    private EMCredsSegmentBean dbCredsBean = null;

    /**
     * Handler that gets called when a dialog is launched; passes the dialog parameters.
     *
     * @param event the launch event object
     */
    public void launchListener(LaunchEvent event)
    {
        // The row count is fetched only when fine logging is on, so normal launches avoid that
        // call.
        if(m_log.isFineEnabled()){
            DCIteratorBinding iterator = SDBUiUtils.getIterator("SDBJobDDiscEnt2Iterator");
            m_log.fine("~~ Number of rows in protected objects table: " + iterator.getEstimatedRowCount());
        }
        // These values come from the cached fields, so they are null when no single job is
        // selected or no enable check has cached the ADM values.
        event.getDialogParameters().put("targetName", targetName);
        event.getDialogParameters().put("targetType", targetType);
        event.getDialogParameters().put("targetGuid", targetGuid);
        event.getDialogParameters().put("sourceTargetGuid", sourceTargetGuid);
        event.getDialogParameters().put("ddrmId", ddrmId);
        event.getDialogParameters().put("dbCredsBean", dbCredsBean);

        RichTable table = getPoliciesTable();
        Iterator iter = table.getSelectedRowKeys().iterator();
        CollectionModel model = (CollectionModel)table.getValue();
        JUCtrlHierBinding binding = (JUCtrlHierBinding)model.getWrappedData();
        // Only the first selected policies row is sent. For ObjectType 1, owner and table are
        // passed. For ObjectType 2, ObjectName replaces a null ObjectTable. For any other type,
        // both array entries stay null.
        if (iter != null && iter.hasNext()) {
            List rowKey = (List)iter.next();
            JUCtrlHierNodeBinding rowData = binding.findNodeByKeyPath(rowKey);
            //pass owner and table to dialog
            Object[] dbBindings = new Object[2];
            Integer type = (Integer)rowData.getAttribute("ObjectType");
            if (type.intValue() == 1) {
                dbBindings[0] = rowData.getAttribute("ObjectOwner");
                dbBindings[1] = rowData.getAttribute("ObjectTable");
            } else if (type.intValue() == 2) {
                dbBindings[0] = rowData.getAttribute("ObjectOwner");
                Object objtbl = rowData.getAttribute("ObjectTable");
                if (objtbl == null) {
                    dbBindings[1] = rowData.getAttribute("ObjectName");
                } else {
                    dbBindings[1] = objtbl;
                }
            }
            event.getDialogParameters().put("dbBindings", dbBindings);
            event.getDialogParameters().put("ProtectedColumns", rowData.getAttribute("ProtectedColumns"));
            event.getDialogParameters().put("SensitiveColumns", rowData.getAttribute("SensitiveColumns"));
        }
    }

    /**
     * Lets other code set the target GUID that getAssignAdmBean and the dialogs use. The next job
     * selection overwrites it.
     */
    public void setTargetGuid(Raw targetGuid) {
        this.targetGuid = targetGuid;
    }

    public Raw getTargetGuid() {
        return targetGuid;
    }

    public void setDiscoveryJobId(Raw discoveryJobId) {
        this.discoveryJobId = discoveryJobId;
    }

    public Raw getDiscoveryJobId() {
        return discoveryJobId;
    }

}
