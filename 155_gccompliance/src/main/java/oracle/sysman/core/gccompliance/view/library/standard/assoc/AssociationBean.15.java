package oracle.sysman.core.gccompliance.view.library.standard.assoc;
import java.sql.Date;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.validator.ValidatorException;
import javax.servlet.http.HttpServletRequest;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.jbo.Row;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmCSAssoCEditObj;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.ComplianceUtil;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.applicationModule.ComplianceAssocAMImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.AssocTreeVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.AssocTreeVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSAssocDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSAssocDetailVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSDefaultAssocDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSDefaultAssocDetailVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.EmCsTgtAssocTxfReqVORowImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.util.ComponentReference;

public class AssociationBean {
    private ResourceBundle complianceRscBundle = null;

    private Raw csguid = null;

    private boolean isTargetContext = false;

    private boolean enableMenuOT1 = true;
    private boolean disableMenuOT1 = true;
    private boolean enableMenuOT2 = true;
    private boolean disableMenuOT2 = true;
    private boolean isAssocOpListEmpty = true;

    private boolean isRepoCs = true;

    private boolean isAgentSideCs = false;
    private List<TargetSelectorTarget> selectedTargets = null;
    private List<TargetSelectorTarget> prereqSatTargets = null;
    private List<TargetSelectorTarget> prereqUnsatTargets = null;
    private int prereqSatTargetsCount = 0;

    // Reference to the popup.
    private ComponentReference<RichPopup> confPopup;

    /**
     * Determines if the parent CS is enabled or not.
     * 
     * @param  rootCsGuid The root guid 
     * @param  rqsGuid    The rqsguid of the csguid
     * @param  csGuid     The compliance standard id
     * @return map        The map containing the parent guids and the status of the parent CS
     *
     */
    private Map<String, Object> isParentEnabledInCacheOT1(Raw rootCsGuid, Raw rqsGuid,
                                                                 Raw csGuid) {
        Raw parentGuid = null, parentCsGuid = null, parentRqsGuid = null;
        // Status defaults to 1, so when no hierarchy row or no default association row is found,
        // the parent is reported as enabled.
        Number status = new Number(1);
        Map<String, Object> outputMap = new HashMap<String, Object>();
        ComplianceAssocAMImpl am = getAssocAM();
        OracleCallableStatement call = null;
        String hierQuery =
        new StringBuffer("select parent_guid,parent_rqs_guid ").append("from  mgmt_cs_rqs_hierarchy where root_cs_guid = ? ").append("and child_rqs_guid = ? and child_guid = ?").toString();

        OraclePreparedStatement hierstmt =
        (OraclePreparedStatement)am.getDBTransaction().createPreparedStatement(hierQuery, 1);
        OracleResultSet result = null;
        OracleResultSet hierresult = null;

        try {
            hierstmt.setRAW(1, rootCsGuid);
            hierstmt.setRAW(2, rqsGuid);
            hierstmt.setRAW(3, csGuid);
            hierstmt.execute();

            hierresult = (OracleResultSet)hierstmt.getResultSet();

            // Only the first matching hierarchy row is used; the loop breaks after reading it, so
            // any further parent rows are ignored.
            while (hierresult.next()) {
                parentCsGuid = new Raw(hierresult.getRAW("parent_guid"));
                parentRqsGuid = new Raw(hierresult.getRAW("parent_rqs_guid"));
                break;
            }

            // The default association detail is queried only when both parent guids were found;
            // otherwise the map holds null guids and the default status.
            if ((parentRqsGuid != null) && (parentCsGuid != null)) {
                CSDefaultAssocDetailVORowImpl defrow = null;

                CSDefaultAssocDetailVOImpl defVo =
                getAssocAM().getCSDefaultAssocDetailVO1();
                defVo.setchildGuid(parentCsGuid);
                defVo.setchildRqsGuid(parentRqsGuid);
                defVo.setrootCsGuid(rootCsGuid);
                defVo.executeQuery();

                defrow = (CSDefaultAssocDetailVORowImpl)defVo.first();

                if (defrow != null) {
                    status = defrow.getStatus();
                }
            }
        } catch (SQLException se) {
            throw new RuntimeException(se);
        } finally {
            // Closes the statement and the result set whether the query succeeds or throws.
            JDBCUtil.close(hierstmt, hierresult); //NOPMD
        }

        // Callers read the result by these exact keys: "parentRqsGuid", "parentCsGuid" and
        // "status".
        outputMap.put("parentRqsGuid", parentRqsGuid);
        outputMap.put("parentCsGuid", parentCsGuid);
        outputMap.put("status", status);

        return outputMap;
    }

    /**
     * Invoked when OT2 table is selected
     * 
     * @param  selectionEvent The selection event 
     *
     */
    public void handleCompositeSelectOT2(SelectionEvent selectionEvent) {
        RichTable table = (RichTable)AdfUtil.findComponent("emT:comp_pc:t2");
        RowKeySet rks = table.getSelectedRowKeys();
        Iterator selectedRowIterator = rks.iterator();
        EmCsTgtAssocTxfReqVORowImpl tableRow = null;
        int status = 0;
        String statusString = null;

        // Each pass overwrites status, so with several rows selected only the last row visited
        // decides the menu state.
        while (selectedRowIterator.hasNext()) {
            Object key = selectedRowIterator.next();
            table.setRowKey(key);

            JUCtrlHierNodeBinding rowWrapper = null;
            rowWrapper = (JUCtrlHierNodeBinding)table.getRowData();
            tableRow = (EmCsTgtAssocTxfReqVORowImpl)rowWrapper.getRow();
            status = tableRow.getAssocStatus();
            statusString = tableRow.getStatusString();
        }

        // Only status 1 enables the OT2 menu. Every other value, including 0 when nothing is
        // selected, turns it off and turns the disable flag on.
        if (status != 0) {
            if (status == 1) {
                setEnableMenuOT2(true);
                setDisableMenuOT2(false);
            } else //disabled
            {
                setEnableMenuOT2(false);
                setDisableMenuOT2(true);
            }
        } else //status 0
        {
            setEnableMenuOT2(false);
            setDisableMenuOT2(true);
        }

        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elctx = fc.getELContext();
        ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
        MethodExpression methodExpr = null;

        // The selection event is passed on to the collection model's makeCurrent, so the binding's
        // current row follows the table selection. The menu flags above are set before this
        // happens.
        methodExpr =
                elFactory.createMethodExpression(elctx,
                                                "#{bindings.EmCsTgtAssocTxfReq1.collectionModel.makeCurrent}",
                                                Object.class,
                                                new Class[] { selectionEvent.getClass() });
        methodExpr.invoke(elctx, new Object[] { selectionEvent });
    }

    public void clearTableSelections() {
        //null checks
        RowKeySet rks = null;
        // The table may not be in the current view, so both the component and its key set are
        // null-checked before clearing.
        RichTreeTable table = (RichTreeTable)AdfUtil.findComponent("emT:pc:t1");

        if (table != null) {
            rks = table.getSelectedRowKeys();
        }

        if (rks != null) {
            rks.clear();
        }
    }

    /**
     * Handles the user invoked force transfer on the selected rows of the table.
     * The force transfer is recorded in the cached edit objects.
     *
     * @param  event -action invoked by the user from the context menu on "Force Transfer"
     */
    public void handleForceTransfer(ActionEvent event) {
        // Makes the selected row current before the selected rows are read.
        makeSelectionCurrentRow();

        RichTable table = (RichTable)AdfUtil.findComponent("emT:pc:t1");
        RowKeySet rks = table.getSelectedRowKeys();
        Iterator selectedRowIterator = rks.iterator();

        String tName = null;
        Row tableRow = null;

        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
        //Get the client locale
        Locale locale = NLSUtil.getClientLocale(request);
        ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);

        while (selectedRowIterator.hasNext()) {
            try {
                Object key = selectedRowIterator.next();
                table.setRowKey(key);

                JUCtrlHierNodeBinding rowWrapper = null;
                rowWrapper = (JUCtrlHierNodeBinding)table.getRowData();
                tableRow = rowWrapper.getRow();

                // Name shown in the error message
                if (isTargetContext) {
                    // The name shown in the error message is the root standard's name in target
                    // context and the target's name otherwise.
                    tName = (String)tableRow.getAttribute("RootCsName");
                } else {
                    tName = (String)tableRow.getAttribute("TargetName");
                }

                Raw rootTargetGuid = (Raw)tableRow.getAttribute("RootTargetGuid");
                
                // Check has manage compliance priv over the target
                if(CSTargetAssocUtil.hasManageComplianceTargetPriv(rootTargetGuid, getAssocAM())){
                    Number previousTransferStatus =
                    (Number)tableRow.getAttribute("TransferStatus");
                    Number prevStatus = (Number)(tableRow.getAttribute("Status"));

                    // Transfer status 0 with the pending label marks the row as awaiting transfer.
                    // isForceTransferDisabled then treats it as already pending.
                    tableRow.setAttribute("TransferStatus", new Number(0));
                    tableRow.setAttribute("TransferStatusString",
                                          complianceRscBundle.getString("TRANSFER_STATUS_PENDING"));

                    // Status 5 goes back to 1
                    if ((prevStatus != null) && (prevStatus.intValue() == 5))

                    {
                        prevStatus = new Number(1);
                        tableRow.setAttribute("Status", prevStatus);
                    }
 
                    Raw childGuid = (Raw)tableRow.getAttribute("CsGuid");
                    Raw childRqsGuid = (Raw)tableRow.getAttribute("RqsGuid");

                    Raw rootCsGuid = (Raw)tableRow.getAttribute("RootCsGuid");
                    // Records the last processed child guid. isForceTransferDisabled and
                    // isCsTypeCCCOrAgentSide use it to look up the standard's type.
                    csguid = childGuid;

                    CSAssocDetailVOImpl vo = getAssocAM().getCSAssocDetailVO1();
                    vo.setchildGuid(childGuid);
                    vo.setchildRqsGuid(childRqsGuid);
                    vo.setrootCsGuid(rootCsGuid);
                    vo.setrootTargetGuid((Raw)tableRow.getAttribute("RootTargetGuid"));
                    vo.settargetGuid((Raw)tableRow.getAttribute("TargetGuid"));


                    vo.executeQuery();

                    CSAssocDetailVORowImpl row = (CSAssocDetailVORowImpl)vo.first();

                    // The cache key is rootCsGuid;rootTargetGuid;csGuid;rqsGuid;targetGuid. For
                    // example, guids A, B, C, D and E give "A;B;C;D;E". Both edit caches are read
                    // and written with this key.
                    StringBuffer mapKeyBuffer =
                        new StringBuffer(rootCsGuid.stringValue()).append(";").append(tableRow.getAttribute("RootTargetGuid").toString()).append(";").append(childGuid.stringValue()).append(";").append(childRqsGuid.stringValue()).append(";").append(tableRow.getAttribute("TargetGuid").toString());
                    String mapKey = mapKeyBuffer.toString();
                    EmCSAssoCEditObj obj =
                        (EmCSAssoCEditObj)(getRootAssocAM().getEditCSLevel1().get(mapKey));
                   

                    if (obj == null) {
                        // A missing importance defaults to 2 before the edit object copies it.
                        if (row.getImportance() == null) {
                            row.setImportance(new oracle.jbo.domain.Number(2));
                           
                        }

                        // cache a new edit object built from the row's values
                        EmCSAssoCEditObj editObj =
                            new EmCSAssoCEditObj(-1, prevStatus.intValue(),
                                                 row.getCritThreshold().intValue(),
                                                 row.getWarnThreshold().intValue(),
                                                 row.getImportance().intValue());
                        if (prevStatus.intValue() == 5) {
                            editObj.setStatus(1);
                        }

                        // Mark force transfer in this obj and store
                        editObj.setForceTransferTriggered(true);
                        // The same edit object is stored in both the root module's cache and this
                        // module's cache, so a later change through either cache is seen by both.
                        getRootAssocAM().getEditCSLevel1().put(mapKey, editObj);
                        getAssocAM().getEditCSLevel1().put(mapKey, editObj);
                    } else {
                       

                        // trigger force transfer into the obj found and store
                        obj.setForceTransferTriggered(true);
                        // The existing edit object is stored again in both caches, keeping them in
                        // step even if only the root cache held it.
                        getRootAssocAM().getEditCSLevel1().put(mapKey, obj);
                        getAssocAM().getEditCSLevel1().put(mapKey, obj);
                    }
                } else {
                    String errMsg =
                        MessageFormat.format(rb.getString("ERRMSG_MANAGE_TARGET_COMPLIANCE_PRIV"),
                                             new Object[] { tName });
                    String errHdr = rb.getString("ERRHDR_CS_TARGET_ASSOC_REMOVE");
                    AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg,
                                              false, null);
                    return;
                }
            } catch (Exception e) { //NOPMD
                throw new RuntimeException(e);
            }
        }

        // The table, toolbar, menu and total text are refreshed because row status changed.
        AdfUtil.addPartialTarget(table);
       
        doPPR("emT:pc:ftbar");

        // Refresh menu and toolbar as status changed
        doPPR("emT:pc:tablemenu");
        doPPR("emT:pc:totalText");
    }

    /**
     * Tells whether the menu "force transfer" has to be disabled for the current selection.
     * 
     * @return true if the menu is disabled
     */
    public boolean isForceTransferDisabled() {
        // With no selection or with more than one row selected, force transfer is always disabled.
        if (isNoSelection() || isIsMultiSelect()) {
            return isNoSelection() || isIsMultiSelect();
        } else {
            boolean isDisable = false;

            makeSelectionCurrentRow();

            // get the selected row in the table
            RichTable table = (RichTable)AdfUtil.findComponent("emT:pc:t1");
            RowKeySet rks = table.getSelectedRowKeys();
            Iterator selectedRowIterator = rks.iterator();

            Row tableRow = null;
            // This point is reached only when exactly one row is selected, so next() has an
            // element.
            Object key = selectedRowIterator.next();
            table.setRowKey(key);

            JUCtrlHierNodeBinding rowWrapper = null;
            rowWrapper = (JUCtrlHierNodeBinding)table.getRowData();


            if (rowWrapper != null) {
                tableRow = rowWrapper.getRow();

                Number previousTransferStatus =
                (Number)tableRow.getAttribute("TransferStatus");

                Number prevStatus = (Number)(tableRow.getAttribute("Status"));

                // Disabled when the row's status is 0 or 2, or when a transfer is already pending
                // (transfer status 0).
                if (((prevStatus != null) && (prevStatus.intValue() == 0|| prevStatus.intValue() == 2)) ||
                    ((previousTransferStatus != null) &&
                     (previousTransferStatus.intValue() == 0)))
                {
                    isDisable = true;
                }

                // csguid is set only by handleForceTransfer. Until then the standard type check is
                // skipped.
                if (csguid != null) {
                    Raw csGuid = getCsguid();
                    Number csType = CSTargetAssocUtil.getcsType(getConnection(), csGuid);

                    //CCC = 4
                    if (((csType.getValue() == 4)) &&
                        ((previousTransferStatus != null) &&
                         (previousTransferStatus.intValue() != 2))) {
                        isDisable = true;
                    }
                }
            }

            return isDisable;
        }
    }

    public boolean isCsTypeCCCOrAgentSide() {
        boolean isCCCOrAgentSide = false;

        // Returns false when no standard guid has been recorded yet.
        if (csguid != null) {
            Raw csGuid = getCsguid();
            Number csType = CSTargetAssocUtil.getcsType(getConnection(), csGuid);

            // Agent side CS -->3; CCC cs->4
            if ((csType.getValue() == 3) || (csType.getValue() == 4)) {
                isCCCOrAgentSide = true;
            }
        }
        return isCCCOrAgentSide;
    }

    public void setEnableMenuOT2(boolean enableMenuOT2) {
        this.enableMenuOT2 = enableMenuOT2;
    }

    public boolean isEnableMenuOT2() {
        return enableMenuOT2;
    }

    public void setDisableMenuOT2(boolean disableMenuOT2) {
        this.disableMenuOT2 = disableMenuOT2;
    }

    public boolean isDisableMenuOT2() {
        return disableMenuOT2;
    }


    public void setEnableMenuOT1(boolean enableMenuOT1) {
        this.enableMenuOT1 = enableMenuOT1;
    }

    public boolean isEnableMenuOT1() {
        return enableMenuOT1;
    }

    public void setDisableMenuOT1(boolean disableMenuOT1) {
        this.disableMenuOT1 = disableMenuOT1;
    }

    public boolean isDisableMenuOT1() {
        return disableMenuOT1;
    }

    public void setIsAssocOpListEmpty(boolean isAssocOpListEmpty) {
        this.isAssocOpListEmpty = isAssocOpListEmpty;
    }

    public boolean isIsAssocOpListEmpty() {
        return isAssocOpListEmpty;
    }


    public void setIsRepoCs(boolean isRepoCs) {
        this.isRepoCs = isRepoCs;
    }

    public boolean isIsRepoCs() {
        return isRepoCs;
    }

    /**
     * Get/Set selected targets
     * @param selectedTargets
     */
    public void setSelectedTargets(List<TargetSelectorTarget> selectedTargets) {
        this.selectedTargets = selectedTargets;
    }

    public List<TargetSelectorTarget> getSelectedTargets() {
        return selectedTargets;
    }

    /**
     * Set prereq satisfied targets
     * @param prereqSatTargets
     */
    public void setPrereqSatTargets(List<TargetSelectorTarget> prereqSatTargets) {
        this.prereqSatTargets = prereqSatTargets;
    }

    public List<TargetSelectorTarget> getPrereqSatTargets() {
        return prereqSatTargets;
    }

    /**
     * Set prereq unsatisfied prereq target
     * @param prereqUnsatTargets
     */
    public void setPrereqUnsatTargets(List<TargetSelectorTarget> prereqUnsatTargets) {
        this.prereqUnsatTargets = prereqUnsatTargets;
    }

    public List<TargetSelectorTarget> getPrereqUnsatTargets() {
        return prereqUnsatTargets;
    }
    
    /**
     * Set count of prereq satisfied targets
     * @param count
     */
    public void setPrereqSatTargetsCount(int count) {
        this.prereqSatTargetsCount = count;
    }
    
    public int getPrereqSatTargetsCount() {
        return this.prereqSatTargetsCount;
    }

    /**
     * Set Confirmation popup(reusable component)
     * @param confPopup
     */
    public void setConfPopup(RichPopup confPopup) {
        
        // Create a reference to the popup
        this.confPopup = ComponentReference.newUIComponentReference(confPopup);
    }

    public RichPopup getConfPopup() {
        
        // Returns null when no popup has been set.
        return confPopup == null ? null : confPopup.getComponent();
    }

    /**
    * Validates the date enetered
    * @param facesContext context
    * @param uIComponent UIToValidate
    * @param object value
    */
    public void dateValidator(FacesContext facesContext, UIComponent uIComponent, Object object) {
        Date dateEntered = (Date)object;
        // The current time includes the time of day, so the comparison is made against this
        // instant, not against midnight.
        Date currentDate = new Date(System.currentTimeMillis());

        // if date is not set don't check.
        if ((dateEntered != null) && dateEntered.before(currentDate)) {
            HttpServletRequest request =
                (HttpServletRequest)facesContext.getExternalContext().getRequest();
            //Get the client locale
            Locale locale = NLSUtil.getClientLocale(request);
            ResourceBundle rb =
                ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                         locale);
            String messageBody =
                rb.getString("ERRMSG_CS_TARGET_ASSOC_EDIT_DISABLE_UNTIL_DATE");
            String messageHeader = rb.getString("ERRHDR_TRANSFER_STATUS_PENDING");

            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_ERROR, messageHeader, messageBody);
            throw new ValidatorException(message);
        }
    }

    /**
     * Validates for the criticalThreshold and warningThreshold
     * @param facesContext context
     * @param uIComponent UIToValidate
     * @param object value
     */
    public void thresholdValidator(FacesContext facesContext, UIComponent uIComponent,
                                          Object object) {
        HttpServletRequest request =
            (HttpServletRequest)facesContext.getExternalContext().getRequest();
        //Get the client locale
        Locale locale = NLSUtil.getClientLocale(request);
        ResourceBundle rb =
            ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                     locale);


        ComplianceAssocAMImpl am = getAssocAM();

        AssocTreeVOImpl treeVO = am.getAssocTreeVO3();

        Row r1 = treeVO.getCurrentRow();

        String l_tree_id = "";
        if (getCompositeTargetInstance() == 1) {
            l_tree_id = "emT:lrmd1:t1";
        } else {
            l_tree_id = "emT:ctlrmd1:t2";
        }

        //null check
        if (r1 == null) {
            if (getCompositeTargetInstance() == 1) {
                r1 = getAssocAM().getAssocTreeVO1().first();
            } else {
                r1 = getAssocAM().getAssocTree1().first();
            }
        }

        // Throws if the fallback view is also empty, since r1 would still be null.
        int nodeType = ((AssocTreeVORowImpl)r1).getNodeType().intValue();

        // needs CS detail vo
        if (nodeType == ComplianceUtil.ComplianceEntityType.CS.getValue()) {
            CSAssocDetailVOImpl csAssocDetailVO = getAssocAM().getCSAssocDetailVO1();
            CSAssocDetailVORowImpl csRow =
                (CSAssocDetailVORowImpl)(csAssocDetailVO.getCurrentRow());

            int critThres = csRow.getCritThreshold().intValue();
            int warningThres = csRow.getWarnThreshold().intValue();
            int newValue = ((Number)object).intValue();

            String messageBody =
                rb.getString("ERRMSG_CS_TARGET_ASSOC_EDIT_THRESHOLD");
            String messageHeader = rb.getString("ERRHDR_TRANSFER_STATUS_PENDING");

            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_ERROR, messageHeader, messageBody);

            // Field it2 must not be below the current critical threshold. For example, with
            // critical 5, a value of 3 is rejected and 5 is accepted.
            if (uIComponent.getId().equals("it2")) {
                if (newValue < critThres) {
                    throw new ValidatorException(message);
                } else {
                    return;
                }
            }

            // Field it5 must not exceed the current warning threshold. For example, with warning
            // 10, a value of 12 is rejected and 10 is accepted.
            if (uIComponent.getId().equals("it5")) {
                if (newValue > warningThres) {
                    throw new ValidatorException(message);
                } else {
                    return;
                }
            }
        }
    }

    public void setIsAgentSideCs(boolean isAgentSideCs) {
        this.isAgentSideCs = isAgentSideCs;
    }

    public boolean isIsAgentSideCs() {
        return isAgentSideCs;
    }

    /**
     * Returns the TimeZone object used to perform date computations or comparisons with date selected 
     * in the UI.
     * 
     * @return a TimeZone object
     */
    public TimeZone getTimeZone() {
        // Uses the region of the instance's default time zone, not the client's own zone, for date
        // comparisons made against UI input.
        return TimeZone.getTimeZone(getDefaultTimeZone());//NOPMD
    }

    /**
     * Returns the timezone region set for the em instance.
     *     
     * @return the time zone region
     */
    private String getDefaultTimeZone() {
        String dtz = NLSUtil.getDefaultTimeZone();
        TimeZoneInfo defaultTZ = new TimeZoneInfo(dtz);
        return defaultTZ.getTimezoneRegion();
    }

    /**
     * Return the pattern used to format date
     * 
     * @return the date pattern for the current locale
     */
    public String getDatePattern() {
        Locale locale = getLocale();
        String datePattern;

        // The input pattern follows the execution context's locale.
        datePattern = NLSUtil.getInputDatePattern(locale);
        return datePattern;
    }

    /**
     * Return current user locale.
     * 
     * @return the locale
     */
    public Locale getLocale() {
        return EMExecutionContext.getExecutionContext().getLocale();
    }

    private String selCSType = null;
    
    public void setSelCSType(String selCSType) {
        this.selCSType = selCSType;
    }

    /**
     * Returns the cstype of the compliance standard selected. 
     * @return the cstype
     */
    public String getSelCSType() {

        return selCSType;
    }

}
