/*
 * Backs a page of pending metric extension operations: it aborts the selected operation after a
 * confirmation dialog, checks the Version search field before a query runs, loads the operation
 * list on the first GET of the page and gives diagnostics details for the current row. Row values
 * are read each time through the page bindings. The table binding is shared by the abort button's
 * enabled state and the refresh after an abort. An abort runs three operations in a fixed order:
 * abort, commit, refresh. If any of them throws a JboException, it rolls back instead.
 */
package oracle.sysman.core.mext.view;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.adf.controller.v2.lifecycle.Lifecycle;
import oracle.adf.controller.v2.lifecycle.PagePhaseEvent;
import oracle.adf.controller.v2.lifecycle.PagePhaseListener;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.RichQuery;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.adf.view.rich.model.ConjunctionCriterion;
import oracle.adf.view.rich.model.Criterion;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.jbo.JboException;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.mext.util.MextUiUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.mext.model.util.MextTargetID;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.mext.model.util.MextCheckPermission;

public class PendingOperationBean implements PagePhaseListener
{
    /**
     * Log records from this bean are filed under the MextLibraryBean logger category.
     */
    private static Logger               m_log                      = Logger.getLogger(MextLibraryBean.class);

    private RichTable                   pendingOpTableBinding;
    private RichQuery                   queryPendingOps;
    private String                      m_mextName                 = null;
    private RichPopup                   popupConfirmAbort;
    /**
     * Client id of the query component; the error for a version below one is attached to it so it
     * shows beside the search fields.
     */
    private final static String         SEARCH_QUERYID             = "emT:qq1";
    /**
     * Placed between the extension name and its version in getOpDetails, so name "M1" with version
     * 2 becomes "M1 v2".
     */
    private static final String         VERSION_TOKEN              = " v";
    /**
     * Created on first use by getOpDetails, then refilled from the current row on each call.
     */
    private HashMap<String, String>     m_opDetails                = null;

    /**
     * Abort stays disabled until a table is bound and at least one of its rows is selected.
     */
    public boolean isAbortDisabled()
    {
        if (pendingOpTableBinding != null)
        {
            return pendingOpTableBinding.getSelectedRowKeys().isEmpty();
        }
        return true;
    }

    /**
     * Acts only on the yes outcome; any other outcome leaves everything unchanged. Every value
     * comes from the current row of the bindings, so the abort applies to the row the table has
     * made current.
     */
    public void onConfirmAbortDialog(DialogEvent dialogEvent)
    {
        RichPopup popup = this.getPopupConfirmAbort();
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
        {
            String targetType = null;
            String targetName = null;
            String mextName = null;
            Number version = null;
            String operation = null;

            try
            {
                targetType = (String) AdfUtil.resolveVariable("bindings.TypeDisplayName.inputValue");
                targetName = (String) AdfUtil.resolveVariable("bindings.TargetDisplayName.inputValue");
                mextName = (String) AdfUtil.resolveVariable("bindings.Name.inputValue");
                version = (Number) AdfUtil.resolveVariable("bindings.Version.inputValue");
                operation = (String) AdfUtil.resolveVariable("bindings.OperationTypeLabel.inputValue");
                Number operationID = (Number) AdfUtil.resolveVariable("bindings.OperationId.inputValue");
                Raw executionID = (Raw) AdfUtil.resolveVariable("bindings.ExecutionId.inputValue");
                String internalTargetType = (String) AdfUtil.resolveVariable("bindings.TargetType.inputValue");
                String internalTargetName = (String) AdfUtil.resolveVariable("bindings.TargetName.inputValue");

                // The permission check uses the internal target type and name, while the error
                // text shows the display name. On failure the method returns before any operation
                // runs, so nothing needs a rollback.
                if (!MextCheckPermission.hasTargetManageMetricsPermission(new MextTargetID(internalTargetType,
                        internalTargetName)))
                {
                    String errMsg = MextUiUtil.resolveString(true, "MSG_NO_MANAGE_METRICS_PERMISSION", new Object[] {
                            EMExecutionContext.getExecutionContext().getEMUser(), targetName });
                    AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, null, errMsg, false,
                            "emT:inlineMsgParentLayout");
                    return;
                }

                Map<String, Object> params = new HashMap<String, Object>();
                params.put("operationID", operationID);
                params.put("executionID", executionID);

                // execute abort ast operation to mark operation as aborted
                MextUiUtil.executeOperation("abortDeployOperation", params);

                // execute commit
                MextUiUtil.executeOperation("Commit");

                // refresh pending operation view object
                MextUiUtil.executeOperation("refreshPendingOperationVO");

                //refresh the pending operations table now
                AdfFacesContext.getCurrentInstance().addPartialTarget(getPendingOpTableBinding());
            }
            catch (JboException je)
            {
                //do a roll back and then throw the exception again
                MextUiUtil.executeOperation("Rollback");

                // The popup is hidden before the exception is rethrown, so the dialog does not
                // stay open over the error.
                popup.hide();
                throw je;
            }

            // display abort confirmation message
            try
            {
                // The confirmation is built only after the commit has succeeded. A failure here is
                // logged and swallowed, because the abort is already saved and must not be
                // reported as failed.
                String confirmTitle = MextUiUtil.getLocalizedMsg("TITLE_CONFIRMATION");
                String confirmMsg = MextUiUtil.resolveString(true, "MSG_ABORT_CONFIRMATION", new Object[] { operation,
                        mextName, version, targetType, targetName });
                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, confirmTitle, confirmMsg, true,
                        "emT:inlineMsgParentLayout");
            }
            catch (Throwable t)
            {
                m_log.warning("Caught Exception while authoring Metric Extension abort operation confirmation message",
                        t);
            }
        }
    }

    /**
     * Searches the query's criteria for the attribute named Version, ignoring case; if several
     * match, the last one wins. Each criterion is cast to AttributeCriterion. A value of 0 adds an
     * error and calls renderResponse, so the query never runs. A blank value (null) or a value of
     * 1 or more is passed on to the binding's processQuery.
     */
    public void onQuery(QueryEvent queryEvent)
    {
        QueryDescriptor qdesc = queryEvent.getDescriptor();
        ConjunctionCriterion conCrit = qdesc.getConjunctionCriterion();
        List<Criterion> criterionList = conCrit.getCriterionList();
        Number version = null;

        for (Criterion criterion : criterionList)
        {
            AttributeDescriptor attrDescriptor = ((AttributeCriterion) criterion).getAttribute();
            if (attrDescriptor.getName().equalsIgnoreCase("Version"))
            {
                // Only the first value of the criterion is read.
                version = (Number) ((AttributeCriterion) criterion).getValues().get(0);
            }
        }
        if (version != null && version.intValue() < 1)
        {
            String versionErrorMsg = MextUiUtil.getLocalizedMsg("POSITIVE_VER_CHECKMSG");
            FacesContext fctx = FacesContext.getCurrentInstance();
            fctx.addMessage(SEARCH_QUERYID, new FacesMessage(FacesMessage.SEVERITY_ERROR, versionErrorMsg, null));
            fctx.renderResponse();
        }
        else
        {
            invokeMethodExpression("#{bindings.PendingOperationsSearchCriteriaQuery.processQuery}", queryEvent);
        }
    }

    /**
     * Builds the EL method expression with one QueryEvent parameter and an Object return type,
     * then invokes it with the event. This passes the query to the binding's default handler.
     */
    private void invokeMethodExpression(String expr, QueryEvent queryEvent)
    {
        FacesContext fctx = FacesContext.getCurrentInstance();
        ELContext elContext = fctx.getELContext();
        ExpressionFactory eFactory = fctx.getApplication().getExpressionFactory();

        MethodExpression mexpr = eFactory.createMethodExpression(elContext, expr, Object.class, new Class[] { QueryEvent.class });
        mexpr.invoke(elContext, new Object[] { queryEvent });
    }

    public void setPendingOpTableBinding(RichTable pendingOpTableBinding)
    {
        this.pendingOpTableBinding = pendingOpTableBinding;
    }

    public RichTable getPendingOpTableBinding()
    {
        return pendingOpTableBinding;
    }

    public void setQueryPendingOps(RichQuery queryPendingOps)
    {
        this.queryPendingOps = queryPendingOps;
    }

    public RichQuery getQueryPendingOps()
    {
        return queryPendingOps;
    }

    @Override
    public void afterPhase(PagePhaseEvent event)
    {
    }

    /**
     * Does its work only in the prepare-model phase; onPageLoad itself ignores postbacks, so the
     * list is fetched only when the page is first loaded.
     */
    @Override
    public void beforePhase(PagePhaseEvent event)
    {
        //Refresh the bindings only in response to GET requests
        if (event.getPhaseId() == Lifecycle.PREPARE_MODEL_ID)
        {
            onPageLoad();
        }
    }

    /**
     * Callback to be invoked when the Page is loaded (During the GET Request).
     */
    public void onPageLoad()
    {
        // A missing pageFlowScope mextName becomes an empty string, so the finder always receives
        // a String parameter.
        if (!AdfFacesContext.getCurrentInstance().isPostback())
        {
            // query the pending operations and apply search criteria if present
            String mextName = (String) AdfUtil.evaluateExpression("#{pageFlowScope.mextName}", String.class);
            if (mextName == null)
            {
                mextName = "";
            }

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("mextName", mextName);
            MextUiUtil.executeOperation("findPendingOperations", params);

            // reset search criteria value
            AdfFacesContext.getCurrentInstance().getPageFlowScope().put("mextName", null);
        }
    }

    public void setMextName(String m_mextName)
    {
        this.m_mextName = m_mextName;
    }

    public String getMextName()
    {
        return m_mextName;
    }

    public void setPopupConfirmAbort(RichPopup popupConfirmAbort)
    {
        this.popupConfirmAbort = popupConfirmAbort;
    }

    public RichPopup getPopupConfirmAbort()
    {
        return popupConfirmAbort;
    }

    public void setOpDetails(HashMap<String, String> m_opDetails)
    {
        this.m_opDetails = m_opDetails;
    }

    /**
     * Reads the current row each time, so the returned map reflects whichever row is current when
     * the expression is evaluated. target_type holds the internal type, while target_name holds
     * the display name. The execution id is converted with toString, so the row needs a non-null
     * ExecutionId.
     */
    public HashMap<String, String> getOpDetails()
    {
        if (m_opDetails == null)
        {
            m_opDetails = new HashMap<String, String>();
        }

        String targetType = (String) AdfUtil.resolveVariable("bindings.TargetType.inputValue");
        String targetName = (String) AdfUtil.resolveVariable("bindings.TargetDisplayName.inputValue");
        String mextName = (String) AdfUtil.resolveVariable("bindings.Name.inputValue");
        Number version = (Number) AdfUtil.resolveVariable("bindings.Version.inputValue");
        // String concatenation shows a null version as "null", for example "M1 vnull".
        mextName = mextName + VERSION_TOKEN + version;
        Raw executionID = (Raw) AdfUtil.resolveVariable("bindings.ExecutionId.inputValue");
        m_opDetails.put("execution_id", executionID.toString());
        m_opDetails.put("name", mextName);
        m_opDetails.put("target_name", targetName);
        m_opDetails.put("target_type", targetType);

        return m_opDetails;
    }

    /**
     * Diagnostics are disabled when the row has no execution id or no operation id, or when its
     * operation type is 2. The null checks come first and short-circuit, so the operation type is
     * only read when both ids are present.
     */
    public boolean isDiagDisabled()
    {
        boolean diagDisabled = false;
        Raw executionID = (Raw) AdfUtil.resolveVariable("bindings.ExecutionId.inputValue");
        Number operationID = (Number) AdfUtil.resolveVariable("bindings.OperationId.inputValue");
        Number operationType = (Number) AdfUtil.resolveVariable("bindings.OperationType.inputValue");
        // operation type 2 has no diagnostics
        if (executionID == null || operationID == null || operationType.intValue() == 2)
        {
            diagDisabled = true;
        }

        return diagDisabled;
    }

}
