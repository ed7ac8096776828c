/*
 * Handles the events of the ILM policies page and its popups by passing each one to a view-scoped
 * DbILMPoliciesModelBean, which holds the page data and selections and is looked up through an EL
 * expression on every call. Table selection listeners copy the chosen row's names into that bean,
 * and popup fetch listeners ask it to load lists. Dialog and action listeners run its operations
 * and turn the integer status it returns into a faces message. Page components are held only
 * through ComponentReference fields that the page sets; handlers queue them for partial refresh,
 * and private deselect helpers clear table selections and redraw the row action buttons. A search
 * refreshes every count and search field and clears every table, the LOV return handlers write
 * chosen names back into the bean, and the edit-policy actions fill inter-page parameters and
 * return a navigation outcome.
 */
package oracle.sysman.db.stgilmhome.ui.view;

import java.util.HashMap;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.faces.bi.model.DataModel;
import oracle.adf.view.faces.bi.model.GraphDataModel;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputListOfValues;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.layout.RichPanelLabelAndMessage;
import oracle.adf.view.rich.component.rich.nav.RichButton;
import oracle.adf.view.rich.component.rich.output.RichMessage;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.dss.dataView.LocalXMLDataSource;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.stgilmhome.model.policy.ExecutionTableRow;
import oracle.sysman.db.stgilmhome.model.policy.ObjectTableRow;
import oracle.sysman.db.stgilmhome.model.policy.PolicyTableRow;
import oracle.sysman.db.stgilmhome.model.policy.TaskTableRow;
import oracle.sysman.db.stgilmhome.model.segmentactivity.search.common.model.SchemaLOVModel;
import oracle.sysman.db.stgilmhome.model.segmentactivity.search.common.model.SegmentNameLOVModel;
import oracle.sysman.db.stgilmhome.model.segmentactivity.search.common.model.TablespaceLOVModel;
import oracle.sysman.db.stgilmhome.ui.beans.DbILMPoliciesModelBean;
import oracle.sysman.db.stgilmhome.ui.util.DbILMHomeuiUtil;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.AccessibilityUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.util.ComponentReference;

/**
 * DbILMPoliciesRequestBean handles the events and component bindings of the ILM policies pages.
 */
public class DbILMPoliciesRequestBean
    {
        /** Logger */
        private static final Logger s_log = Logger.getLogger(DbILMPoliciesRequestBean.class);
        /**
         * EL expression that getViewScopeBean evaluates on each call; every instance field of this
         * class is a component reference, so the selections, search values and lists the handlers
         * use are kept in the bean this names.
         */
        private static String POLICIES_VIEW_SCOPE_BEAN =
            "#{viewScope.db_stgilmhome_DbILMPoliciesModel}";
        /**
         * Components are held through ComponentReference rather than directly, so this bean does
         * not keep a component tree alive across requests.
         */
        private ComponentReference<RichInputText> m_compressionCountBind;
        /**
         * Count fields shown as input text; each of these, like the compression field above, is
         * queued for partial refresh by tablespaceSearchListener after every search.
         */
        private ComponentReference<RichInputText> m_storageCountBind;
            private ComponentReference<RichInputText> m_objEnabledCountBind;
        private ComponentReference<RichInputText> m_objDisabledCountBind;
        private ComponentReference<RichInputText> m_noInMemoryCountBind;
        private ComponentReference<RichInputText> m_setInMemoryCountBind;
        private ComponentReference<RichInputText> m_modifyInMemoryCountBind;

        // Popup launch for table rows
        private ComponentReference<RichPanelLabelAndMessage> m_jobSuccessCountBind;
        /**
         * Label-and-message counts; all of them are refreshed after every search, the evaluation
         * count also after a successful submit or task run, and the active-job count after each
         * stop request.
         */
        private ComponentReference<RichPanelLabelAndMessage> m_jobFailedCountBind;
        private ComponentReference<RichPanelLabelAndMessage> m_jobActiveCountBind;
        private ComponentReference<RichPanelLabelAndMessage> m_policySuccessCountBind;
        private ComponentReference<RichPanelLabelAndMessage> m_policyFailedCountBind;
        private ComponentReference<RichPanelLabelAndMessage> m_objCompressedCountBind;
        private ComponentReference<RichPanelLabelAndMessage> m_objMovedCountBind;
        private ComponentReference<RichPanelLabelAndMessage> m_evalCountBind;
        private ComponentReference<RichPanelLabelAndMessage> m_objNoInMemoryCountBind;
        private ComponentReference<RichPanelLabelAndMessage> m_objSetInMemoryCountBind;
        private ComponentReference<RichPanelLabelAndMessage> m_objModifyInMemoryCountBind;

        /**
         * Row action buttons of the main policy table; deselectPolicyTable queues all four for
         * refresh after it clears the table selection.
         */
        private ComponentReference<RichButton> m_policyDetailsBind;
        private ComponentReference<RichButton> m_execHistoryBind;
        private ComponentReference<RichButton> m_executeBind;
        private ComponentReference<RichButton> m_editPolicyBind;

        // Main table binding
        private ComponentReference<RichTable> m_policyDataTableBind;
        
        // Popup tables
        private ComponentReference<RichTable> m_jobLast24TableBind;
        /**
         * Each popup table below is paired with the buttons that act on its selected row, and one
         * deselect helper clears the table and redraws exactly those buttons.
         */
        private ComponentReference<RichButton> m_policyDetailsJobLast24Bind;
        private ComponentReference<RichTable> m_polLast24TableBind;
        private ComponentReference<RichButton> m_policyDetailsPolLast24Bind;
        private ComponentReference<RichTable> m_objLast24TableBind;
        private ComponentReference<RichButton> m_policyDetailsObjLast24Bind;
        /**
         * Search fields whose values the LOV return handlers set in the model bean; all five are
         * queued for redraw after each search.
         */
        private ComponentReference<RichInputListOfValues> m_selectedTablespaceBind;
        private ComponentReference<RichInputListOfValues> m_selectedSchemaBind;
        private ComponentReference<RichInputListOfValues> m_selectedObjectBind;
        private ComponentReference<RichInputListOfValues> m_selectedPartitionBind;
        private ComponentReference<RichInputListOfValues> m_selectedSubpartitionBind;
        /**
         * Active job table and its stop button; stopTaskListener refreshes the table, and
         * deselectActiveJobsTable clears it and redraws the button.
         */
        private ComponentReference<RichTable> m_activeJobTableBind;
        private ComponentReference<RichButton> m_stopTaskBind;
        /**
         * Evaluation task table with its details and execute buttons, followed by the evaluation
         * details table whose remove button is redrawn after each add or remove of objects.
         */
        private ComponentReference<RichTable> m_evalTableBind;
        private ComponentReference<RichButton> m_evalDetailsBind;
        private ComponentReference<RichButton> m_evalExecuteBind;
        private ComponentReference<RichTable> m_evalDetailsTableBind;
        private ComponentReference<RichButton> m_evalRemoveBind;
        private ComponentReference<RichTable> m_evalExecObjTableBind;
        private ComponentReference<RichButton> m_policyDetailsEvalExecObjBind;
        /**
         * Tables listing objects without policies and policies defined; the first drives the two
         * add buttons and the second its details and edit buttons, each set redrawn by the
         * matching deselect helper.
         */
        private ComponentReference<RichTable> m_withoutPoliciesTableBind;
        private ComponentReference<RichButton> m_addTablespacePolicyBind;
        private ComponentReference<RichButton> m_addPolicyBind;
        private ComponentReference<RichTable> m_policiesDefinedTableBind;
        private ComponentReference<RichButton> m_policyDetailsPoliciesDefinedBind;
        private ComponentReference<RichButton> m_editPolicyPoliciesDefinedBind;
        /**
         * Message component redrawn on every search along with the counts; its page property name
         * is infoMaxRowsBind, which follows the setter and getter names rather than the field
         * name.
         */
        private ComponentReference<RichMessage> m_infoMaxRowsMsgBind;

        /**
         * Get the viewScope managed bean.
         * @return DbILMPoliciesModelBean - The viewScope data bean
         */
        private DbILMPoliciesModelBean getViewScopeBean()
            {
                // Looks the model bean up in view scope on every call, so it is shared by all
                // handlers for the life of the view.
                DbILMPoliciesModelBean viewBean =
                    (DbILMPoliciesModelBean)AdfUtil.evaluateExpression(POLICIES_VIEW_SCOPE_BEAN,
                                                                       DbILMPoliciesModelBean.class);
                return viewBean;
            }

        /**
         * Listener for the main policy table: passes the selected row's policy name, action type
         * and enabled value to the model bean, with a last argument of false for a selected row
         * and true when none is.
         */
        public void tableSelection(SelectionEvent selectionEvent)
            {
                // Get the selected row.
                RichTable richTable = (RichTable)selectionEvent.getSource();
                // The cast assumes every row of this table is a PolicyTableRow; a row of another
                // type would throw ClassCastException here, before the model bean is touched.
                PolicyTableRow ptr = (PolicyTableRow)richTable.getSelectedRowData();

                DbILMPoliciesModelBean viewBean = getViewScopeBean();

                // If table is empty or nothing selected set selected row vars to empty strings
                if (ptr != null)
                    {
                        // The enabled value is passed exactly as the row returns it, next to the
                        // policy name and action type, with no conversion or null replacement.
                        viewBean.saveTableSelection(ptr.getPolicyName(), ptr.getActionType(),
                                                    ptr.getEnabled(), false);
                    }
                else
                    {
                        // With no selection all three strings are empty, so the bean receives
                        // empty values in place of the previous row's.
                        viewBean.saveTableSelection("", "", "", true);
                    }
            }

        /**
         * Listener for the jobs popup table: only the policy name is taken from an
         * ExecutionTableRow, so selecting two runs of the same policy stores the same value.
         */
        public void tableSelectionJobLast24(SelectionEvent selectionEvent)
            {
                // Get the selected row.
                RichTable richTable = (RichTable)selectionEvent.getSource();
                ExecutionTableRow ptr = (ExecutionTableRow)richTable.getSelectedRowData();

                DbILMPoliciesModelBean viewBean = getViewScopeBean();

                // If table is empty or nothing selected set selected row vars to empty strings
                if (ptr != null)
                    {
                        viewBean.saveTableSelectionJobLast24(ptr.getPolicyName(), false);
                    }
                else
                    {
                        viewBean.saveTableSelectionJobLast24("", true);
                    }
            }

        /**
         * Listener for the policies popup table; it reads a PolicyTableRow like the main table
         * does but passes only the policy name.
         */
        public void tableSelectionPolLast24(SelectionEvent selectionEvent)
            {
                // Get the selected row.
                RichTable richTable = (RichTable)selectionEvent.getSource();
                PolicyTableRow ptr = (PolicyTableRow)richTable.getSelectedRowData();

                DbILMPoliciesModelBean viewBean = getViewScopeBean();

                // If table is empty or nothing selected set selected row vars to empty strings
                if (ptr != null)
                    {
                        viewBean.saveTableSelectionPolLast24(ptr.getPolicyName(), false);
                    }
                else
                    {
                        viewBean.saveTableSelectionPolLast24("", true);
                    }
            }

        /**
         * Listener for the objects popup table; an ObjectTableRow contributes only its policy
         * name, not the object names it also carries.
         */
        public void tableSelectionObjLast24(SelectionEvent selectionEvent)
            {
                // Get the selected row.
                RichTable richTable = (RichTable)selectionEvent.getSource();
                ObjectTableRow ptr = (ObjectTableRow)richTable.getSelectedRowData();

                DbILMPoliciesModelBean viewBean = getViewScopeBean();

                // If table is empty or nothing selected set selected row vars to empty strings
                if (ptr != null)
                    {
                        viewBean.saveTableSelectionObjLast24(ptr.getPolicyName(), false);
                    }
                else
                    {
                        viewBean.saveTableSelectionObjLast24("", true);
                    }
            }

        /**
         * Listener for the table of objects acted on by an evaluation's execution; it keeps the
         * policy name just as the objects popup does, but through its own bean method.
         */
        public void tableSelectionEvalExec(SelectionEvent selectionEvent)
            {
                // Get the selected row.
                RichTable richTable = (RichTable)selectionEvent.getSource();
                ObjectTableRow ptr = (ObjectTableRow)richTable.getSelectedRowData();

                DbILMPoliciesModelBean viewBean = getViewScopeBean();

                // If table is empty or nothing selected set selected row vars to empty strings
                if (ptr != null)
                    {
                        viewBean.saveTableSelectionEvalExec(ptr.getPolicyName(), false);
                    }
                else
                    {
                        viewBean.saveTableSelectionEvalExec("", true);
                    }
            }

        /**
         * Listener for the evaluation task table: the task id and the task owner are saved in one
         * call, so both always come from the same row.
         */
        public void tableSelectionEval(SelectionEvent selectionEvent)
            {
                // Get the selected row.
                RichTable richTable = (RichTable)selectionEvent.getSource();
                TaskTableRow ptr = (TaskTableRow)richTable.getSelectedRowData();

                DbILMPoliciesModelBean viewBean = getViewScopeBean();

                // If table is empty or nothing selected set selected row vars to empty strings
                if (ptr != null)
                    {
                        // Id and owner are passed as the row returns them, so a null owner reaches
                        // the bean as null.
                        viewBean.saveTableSelectionEval(ptr.getTaskID(), ptr.getTaskOwner(), false);
                    }
                else
                    {
                        viewBean.saveTableSelectionEval("", "", true);
                    }
            }

        /**
         * Listener for the active job table; only the task id is saved, without the owner that the
         * evaluation table also keeps.
         */
        public void tableSelectionActive(SelectionEvent selectionEvent)
            {
                // Get the selected row.
                RichTable richTable = (RichTable)selectionEvent.getSource();
                TaskTableRow ptr = (TaskTableRow)richTable.getSelectedRowData();

                DbILMPoliciesModelBean viewBean = getViewScopeBean();

                // If table is empty or nothing selected set selected row vars to empty strings
                if (ptr != null)

                    {
                        viewBean.saveTableSelectionActive(ptr.getTaskID(), false);
                    }
                else
                    {
                        viewBean.saveTableSelectionActive("", true);
                    }

            }

        /**
         * Listener for the evaluation details table: saves the owner, the object name and one
         * subobject name chosen from the row's partition and subpartition names.
         */
        public void tableSelectionEvalDetails(SelectionEvent selectionEvent)
            {
                // Get the selected row.
                RichTable richTable = (RichTable)selectionEvent.getSource();
                ObjectTableRow ptr = (ObjectTableRow)richTable.getSelectedRowData();

                DbILMPoliciesModelBean viewBean = getViewScopeBean();

                // Both names stay null when nothing is selected; the subobject worked out below is
                // then unused, because the else branch passes empty strings.
                String partName = (ptr != null) ? ptr.getPartName() : null;
                String subName = (ptr != null) ? ptr.getSubName() : null;
                // The subpartition name is used when present, otherwise the partition name, so a
                // row for a plain partition passes its partition name and a whole-table row passes
                // null.
                String subobject;
                if (subName == null)
                    subobject = partName;
                else
                    subobject = subName;

                // If table is empty or nothing selected set selected row vars to empty strings
                if (ptr != null)
                    {
                        // Unlike the without-policy and policies-defined handlers, a null owner,
                        // object name or subobject is passed as it is here and is not turned into
                        // an empty string.
                        viewBean.saveTableSelectionEvalDetails(ptr.getObjectOwner(),
                                                               ptr.getObjectName(), subobject, false);
                    }
                else
                    {
                        viewBean.saveTableSelectionEvalDetails("", "", "", true);
                    }

            }

        /**
         * Listener for the table of objects without policies: saves the tablespace, owner, object,
         * partition and subpartition names of the selected row.
         */
        public void tableSelectionWithoutPolicy(SelectionEvent selectionEvent)
            {
                // Get the selected row.
                RichTable richTable = (RichTable)selectionEvent.getSource();
                ObjectTableRow ptr = (ObjectTableRow)richTable.getSelectedRowData();

                DbILMPoliciesModelBean viewBean = getViewScopeBean();

                // If table is empty or nothing selected set selected row vars to empty strings
                if (ptr != null)
                    {
                      // Null object fields become empty strings so the view bean always receives
                      // non-null names for a selected row.
                      String objectOwner = ptr.getObjectOwner();
                      if (objectOwner == null)
                        objectOwner = "";
                      String objectName = ptr.getObjectName();
                      if (objectName == null)
                        objectName = "";
                      String partName = ptr.getPartName();
                      if (partName == null)
                        partName = "";
                      String subName = ptr.getSubName();
                      if (subName == null)
                        subName = "";

                      // The tablespace is passed as read, while the four object names have already
                      // had null replaced; a row carrying only a tablespace sends that name and
                      // four empty strings.
                      viewBean.saveTableSelectionWithoutPolicy(ptr.getTablespace(), objectOwner, objectName, partName, subName, false);
                    }
                else
                    {
                      viewBean.saveTableSelectionWithoutPolicy("", "", "", "", "", true);
                    }
            }

        /**
         * Listener for the policies-defined popup table: saves the policy name and level together
         * with the same four object names the without-policy table uses.
         */
        public void tableSelectionPoliciesDefined(SelectionEvent selectionEvent)
            {
                // Get the selected row.
                RichTable richTable = (RichTable)selectionEvent.getSource();
                PolicyTableRow ptr = (PolicyTableRow)richTable.getSelectedRowData();

                DbILMPoliciesModelBean viewBean = getViewScopeBean();

                // If table is empty or nothing selected set selected row vars to empty strings
                if (ptr != null)
                    {
                      // Null object fields become empty strings so the view bean always receives
                      // non-null names for a selected row.
                      String objectOwner = ptr.getObjectOwner();
                      if (objectOwner == null)
                        objectOwner = "";
                      String objectName = ptr.getObjectName();
                      if (objectName == null)
                        objectName = "";
                      String partName = ptr.getPartName();
                      if (partName == null)
                        partName = "";
                      String subName = ptr.getSubName();
                      if (subName == null)
                        subName = "";

                      // Policy name and level are passed as read, with no null replacement, unlike
                      // the four object names before them.
                      viewBean.saveTableSelectionPoliciesDefined(ptr.getPolicyName(), ptr.getLevel(), objectOwner, objectName, partName, subName, false);
                    }
                else
                    {
                      // Six empty strings and the flag are passed, in the same argument order as
                      // the selected case.
                      viewBean.saveTableSelectionPoliciesDefined("", "", "", "", "", "", true);
                    }
            }

        /**
         * Disclosure listener for the policy tab; reinit runs on each expand, including repeated
         * expands in the same view, since nothing records an earlier one.
         */
        public void initPolicyTab(DisclosureEvent disclosureEvent)
            {
                // Handle the expand not the collapse
                if (disclosureEvent.isExpanded())
                    {
                        getViewScopeBean().reinit();
                    }
            }

        /**
         * Read by the page as an EL property; the servlet request is fetched on each call, so the
         * value follows the accessibility mode of the current request.
         */
        public boolean isImmediate()
            {
                // In accessible mode the bound components run immediately.
                return AccessibilityUtil.isInAccessibleMode((HttpServletRequest)AdfUtil.servletRequest());
            }

        /**
         * Popup fetch listener shared by the job count launchers: it loads successful, failed or
         * active jobs into the model bean when the popup is fetched.
         */
        public void jobLast24Listener(PopupFetchEvent event)
            {
                // The substring tests are case-sensitive, so an id that holds Succ but not succ
                // fails the first test and is checked for fail next.
                String clientID = event.getLaunchSourceClientId();
                // The starting value of 1 is kept in the active branch, which ignores its loader's
                // result, so that branch never clears the table.
                int status = 1;

                // The launching component's client id decides which list to load; the tests are
                // substring matches, so an id holding both keys takes the first branch that
                // matches.
                if (clientID.contains("succ"))
                    status = getViewScopeBean().initJobSuccess();
                else if (clientID.contains("fail"))
                    status = getViewScopeBean().initJobFailure();
                else
                    getViewScopeBean().initJobActive();

                // Status 7 from the loader makes the table selection in this popup be cleared
                // along with its details button.
                if (status == 7)
                {
                    // Clearing also redraws the details button, so the button shows the
                    // no-selection state alongside the newly loaded list.
                    deselectJobLast24Table();
                }
            }

        /**
         * Popup fetch listener for the policy count launchers; it has only two cases, success and
         * failure.
         */
        public void policyLast24Listener(PopupFetchEvent event)
            {
                // The success test is a case-sensitive substring match, as in jobLast24Listener.
                String clientID = event.getLaunchSourceClientId();
                int status = 1;

                // Any id without the success key loads the failure list.
                if (clientID.contains("succ"))
                    status = getViewScopeBean().initPolicySuccess();
                else
                    status = getViewScopeBean().initPolicyFailure();

                // Status 7 from the loader makes the table selection in this popup be cleared
                // along with its details button.
                if (status == 7)
                {
                    deselectPolLast24Table();
                }
            }

        /**
         * Popup fetch listener for the object count launchers, choosing among compressed objects,
         * three in-memory lists and moved objects.
         */
        public void objLast24Listener(PopupFetchEvent event)
            {
                String clientID = event.getLaunchSourceClientId();
                // Every branch assigns the loader result; an id containing NoInMemory and none of
                // comp, SetInMemory or ModifyInMemory loads the no-in-memory list, while an id
                // containing both comp and NoInMemory loads compressed objects.
                int status = 1;

                // The tests are substring matches taken in this order, so the compression key wins
                // over any in-memory key, and any id matching none of them loads moved objects.
                if (clientID.contains("comp"))
                    status = getViewScopeBean().initObjCompressed();
                else if (clientID.contains("SetInMemory"))
                    status = getViewScopeBean().initObjSetInMemory();
                else if (clientID.contains("ModifyInMemory"))
                    status = getViewScopeBean().initObjModifyInMemory();
		else if (clientID.contains("NoInMemory"))
		    status = getViewScopeBean().initObjNoInMemory();
                else
                    status = getViewScopeBean().initObjMoved();

                // Status 7 from the loader makes the table selection in this popup be cleared
                // along with its details button.
                if (status == 7)
                {
                    deselectObjLast24Table();
                }
            }

        /**
         * Reloads evaluations whenever this popup is fetched; the evaluation table's selection is
         * not cleared here and is cleared only on the search path.
         */
        public void evalListener(PopupFetchEvent event)
            {
                getViewScopeBean().initEvaluations();
            }

        /**
         * Dialog listener that submits an evaluation through the model bean; the dialog event
         * itself is not read, so the message shown depends only on the returned status.
         */
        public void submitEvaluation(DialogEvent dialogEvent)
            {
                DbILMPoliciesModelBean viewBean = getViewScopeBean();
                int status = viewBean.submitEvaluation();
                // Status 1 shows success and refreshes the evaluation count; status 2 reports the
                // selected schema as not found; any other status shows nothing.
                if (status == 1)
                {
                    // The status 1 message passes text already resolved from its key, while the
                    // status 2 branch passes the key itself with the schema name as a separate
                    // argument.
                    DbILMHomeuiUtil.showFacesMessage(FacesMessage.SEVERITY_INFO, DbILMHomeuiUtil.getMessage("SUBMIT_EVAL_SUCCESS"));
                    AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
                    // Only the evaluation count is queued, so the page redraws that count without
                    // redrawing the tables.
                    adfFacesContext.addPartialTarget(getEvalCountBind());
                }
                else if (status == 2)
                {
                    // The schema is read after submitEvaluation returns, so the message names
                    // whatever value the bean holds at that point.
                    String schema = viewBean.getSelectedSchema();
                    DbILMHomeuiUtil.showFacesMessage(FacesMessage.SEVERITY_INFO, "POLICY_NO_SUCH_SCHEMA", schema);
                }
            }

        /**
         * Dialog listener that runs the selected evaluation task; as with submitEvaluation, the
         * event is not read and only statuses 1 and 2 produce a message.
         */
        public void executeTask(DialogEvent dialogEvent)
            {
                DbILMPoliciesModelBean viewBean = getViewScopeBean();
                int status = viewBean.executeTask();
                // Status 1 shows success with the task id and refreshes the evaluation count;
                // status 2 reports no objects; any other status shows nothing.
                if (status == 1)
                {
                    // The task id is read back from the model bean after the run, for use in the
                    // success message.
                    String taskID = viewBean.getSelectedTaskID();
                    DbILMHomeuiUtil.showFacesMessage(FacesMessage.SEVERITY_INFO, "EXEC_TASK_SUCCESS", taskID);
                    AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
                    adfFacesContext.addPartialTarget(getEvalCountBind());
                }
                else if (status == 2)
                {
                    DbILMHomeuiUtil.showFacesMessage(FacesMessage.SEVERITY_INFO, DbILMHomeuiUtil.getMessage("EXEC_TASK_NO_OBJECTS"));
                }
            }

        /**
         * Dialog listener that runs the policy held for the popup; unlike the task and evaluation
         * handlers, it queues no component for refresh on success.
         */
        public void executePolicy(DialogEvent dialogEvent)
            {
                DbILMPoliciesModelBean viewBean = getViewScopeBean();
                int status = viewBean.executePolicy();
                if (status == 1)
                {
                    String policy = viewBean.getPopupPolicy();
                    // The policy name is passed twice because the message text takes it in two
                    // places.
                    DbILMHomeuiUtil.showFacesMessage(FacesMessage.SEVERITY_INFO, "EXEC_POLICY_SUCCESS", policy, policy);
                }
                else if (status == 2)
                {
                    DbILMHomeuiUtil.showFacesMessage(FacesMessage.SEVERITY_INFO, DbILMHomeuiUtil.getMessage("EXEC_POLICY_NO_OBJECTS"));
                }
            }

        public void applyConfigureSettings(DialogEvent dialogEvent)
            {
                // The five tested statuses are distinct, so the order of the tests below does not
                // change which message appears.
                int status = getViewScopeBean().applyConfigureSettings();
                // Each known status maps to one message; 5, 6 and 8 are warnings and any other
                // status shows nothing.
                if (status == 1)
                {
                    DbILMHomeuiUtil.showFacesMessage(FacesMessage.SEVERITY_INFO, DbILMHomeuiUtil.getMessage("POLICY_CONFIGURE_SUCCESS"));
                }
                else if (status == 2)
                {
                    DbILMHomeuiUtil.showFacesMessage(FacesMessage.SEVERITY_INFO, DbILMHomeuiUtil.getMessage("POLICY_CONFIGURE_NO_CHANGES"));
                }
                else if (status == 6)
                {
                    DbILMHomeuiUtil.showFacesMessage(FacesMessage.SEVERITY_WARN, DbILMHomeuiUtil.getMessage("POLICY_CONFIGURE_BAD_TBSUSED"));
                }
	        else if (status == 5)
                {
                    DbILMHomeuiUtil.showFacesMessage(FacesMessage.SEVERITY_WARN, DbILMHomeuiUtil.getMessage("POLICY_CONFIGURE_BAD_TBSFREE"));
                }
                else if (status == 8)
                {
                    DbILMHomeuiUtil.showFacesMessage(FacesMessage.SEVERITY_WARN, DbILMHomeuiUtil.getMessage("POLICY_CONFIGURE_TBS_OVER_100"));
                }
            }

        public void setCompressionCountBind(RichInputText value)
            {
                // Each setter wraps the bound component; the matching getter returns null until
                // the page has bound it.
                m_compressionCountBind =
                    ComponentReference.newUIComponentReference(value);
            }

        /**
         * Returns the component behind the reference; tablespaceSearchListener passes this result
         * straight to addPartialTarget.
         */
        public RichInputText getCompressionCountBind()
            {
                if (m_compressionCountBind != null)
                    return m_compressionCountBind.getComponent();
                else
                    return null;
            }

        /**
         * Called when the page binds the storage count field; a later call replaces the reference
         * with one for the new component.
         */
        public void setStorageCountBind(RichInputText value)
            {
                m_storageCountBind = ComponentReference.newUIComponentReference(value);
            }

        public RichInputText getStorageCountBind()
            {
                if (m_storageCountBind != null)
                    return m_storageCountBind.getComponent();
                else
                    return null;
            }

        public void setNoInMemoryCountBind(RichInputText value)
            {
                m_noInMemoryCountBind = ComponentReference.newUIComponentReference(value);
            }

        public RichInputText getNoInMemoryCountBind()
            {
                if (m_noInMemoryCountBind != null)
                    return m_noInMemoryCountBind.getComponent();
                else
                    return null;
            }

        public void setSetInMemoryCountBind(RichInputText value)
            {
                m_setInMemoryCountBind = ComponentReference.newUIComponentReference(value);
            }

        public RichInputText getSetInMemoryCountBind()
            {
                if (m_setInMemoryCountBind != null)
                    return m_setInMemoryCountBind.getComponent();
                else
                    return null;
            }

        public void setModifyInMemoryCountBind(RichInputText value)
            {
                m_modifyInMemoryCountBind = ComponentReference.newUIComponentReference(value);
            }

        public RichInputText getModifyInMemoryCountBind()
            {
                if (m_modifyInMemoryCountBind != null)
                    return m_modifyInMemoryCountBind.getComponent();
                else
                    return null;
            }

        public void setObjEnabledCountBind(RichInputText value)
            {
                m_objEnabledCountBind = ComponentReference.newUIComponentReference(value);
            }

        public RichInputText getObjEnabledCountBind()
            {
                if (m_objEnabledCountBind != null)
                    return m_objEnabledCountBind.getComponent();
                else
                    return null;
            }

        public void setObjDisabledCountBind(RichInputText value)
            {
                m_objDisabledCountBind =
                    ComponentReference.newUIComponentReference(value);
            }

        public RichInputText getObjDisabledCountBind()
            {
                if (m_objDisabledCountBind != null)
                    return m_objDisabledCountBind.getComponent();
                else
                    return null;
            }

        /**
         * Bound evaluation count; refreshed after a search, after a successful evaluation submit
         * and after a successful task run.
         */
        public void setEvalCountBind(RichPanelLabelAndMessage value)
            {
                m_evalCountBind = ComponentReference.newUIComponentReference(value);
            }

        public RichPanelLabelAndMessage getEvalCountBind()
            {
                if (m_evalCountBind != null)
                    return m_evalCountBind.getComponent();
                else
                    return null;
            }

        /**
         * Main policy table; deselectPolicyTable clears its selected row keys through this
         * binding.
         */
        public void setPolicyDataTableBind(RichTable value)
            {
                m_policyDataTableBind = ComponentReference.newUIComponentReference(value);
            }

        public RichTable getPolicyDataTableBind()
            {
                if (m_policyDataTableBind != null)
                    return m_policyDataTableBind.getComponent();
                else
                    return null;
            }

        public void setJobSuccessCountBind(RichPanelLabelAndMessage value)
            {
                m_jobSuccessCountBind = ComponentReference.newUIComponentReference(value);
            }

        public RichPanelLabelAndMessage getJobSuccessCountBind()
            {
                if (m_jobSuccessCountBind != null)
                    return m_jobSuccessCountBind.getComponent();
                else
                    return null;
            }

        public void setJobFailedCountBind(RichPanelLabelAndMessage value)
            {
                m_jobFailedCountBind = ComponentReference.newUIComponentReference(value);
            }

        public RichPanelLabelAndMessage getJobFailedCountBind()
            {
                if (m_jobFailedCountBind != null)
                    return m_jobFailedCountBind.getComponent();
                else
                    return null;
            }

        /**
         * Active job count; redrawn by each search and by every stop request, whatever status the
         * stop returns.
         */
        public void setJobActiveCountBind(RichPanelLabelAndMessage value)
            {
                m_jobActiveCountBind = ComponentReference.newUIComponentReference(value);
            }

        public RichPanelLabelAndMessage getJobActiveCountBind()
            {
                if (m_jobActiveCountBind != null)
                    return m_jobActiveCountBind.getComponent();
                else
                    return null;
            }

        public void setPolicySuccessCountBind(RichPanelLabelAndMessage value)
            {
                m_policySuccessCountBind =
                    ComponentReference.newUIComponentReference(value);
            }

        public RichPanelLabelAndMessage getPolicySuccessCountBind()
            {
                if (m_policySuccessCountBind != null)
                    return m_policySuccessCountBind.getComponent();
                else
                    return null;
            }

        public void setPolicyFailedCountBind(RichPanelLabelAndMessage value)
            {
                m_policyFailedCountBind = ComponentReference.newUIComponentReference(value);
            }

        public RichPanelLabelAndMessage getPolicyFailedCountBind()
            {
                if (m_policyFailedCountBind != null)
                    return m_policyFailedCountBind.getComponent();
                else
                    return null;
            }

        public void setObjCompressedCountBind(RichPanelLabelAndMessage value)
            {
                m_objCompressedCountBind =
                    ComponentReference.newUIComponentReference(value);
            }

        public RichPanelLabelAndMessage getObjCompressedCountBind()
            {
                if (m_objCompressedCountBind != null)
                    return m_objCompressedCountBind.getComponent();
                else
                    return null;
            }

        public void setObjMovedCountBind(RichPanelLabelAndMessage value)
            {
                m_objMovedCountBind = ComponentReference.newUIComponentReference(value);
            }

        public RichPanelLabelAndMessage getObjMovedCountBind()
            {
                if (m_objMovedCountBind != null)
                    return m_objMovedCountBind.getComponent();
                else
                    return null;
            }

        public void setObjNoInMemoryCountBind(RichPanelLabelAndMessage value)
            {
                m_objNoInMemoryCountBind = ComponentReference.newUIComponentReference(value);
            }

        public RichPanelLabelAndMessage getObjNoInMemoryCountBind()
            {
                if (m_objNoInMemoryCountBind != null)
                    return m_objNoInMemoryCountBind.getComponent();
                else
                    return null;
            }

        public void setObjSetInMemoryCountBind(RichPanelLabelAndMessage value)
            {
                m_objSetInMemoryCountBind = ComponentReference.newUIComponentReference(value);
            }

        public RichPanelLabelAndMessage getObjSetInMemoryCountBind()
            {
                if (m_objSetInMemoryCountBind != null)
                    return m_objSetInMemoryCountBind.getComponent();
                else
                    return null;
            }

        public void setObjModifyInMemoryCountBind(RichPanelLabelAndMessage value)
            {
                m_objModifyInMemoryCountBind = ComponentReference.newUIComponentReference(value);
            }

        public RichPanelLabelAndMessage getObjModifyInMemoryCountBind()
            {
                if (m_objModifyInMemoryCountBind != null)
                    return m_objModifyInMemoryCountBind.getComponent();
                else
                    return null;
            }

        /**
         * Tablespace search field; processTablespaceLOV writes the chosen name into the model
         * bean, and the search listener redraws this field.
         */
        public void setSelectedTablespaceBind(RichInputListOfValues value)
            {
                m_selectedTablespaceBind = ComponentReference.newUIComponentReference(value);
            }

        public RichInputListOfValues getSelectedTablespaceBind()
            {
                if (m_selectedTablespaceBind != null)
                    return m_selectedTablespaceBind.getComponent();
                else
                    return null;
            }

        public void setSelectedSchemaBind(RichInputListOfValues value)
            {
                m_selectedSchemaBind = ComponentReference.newUIComponentReference(value);
            }

        public RichInputListOfValues getSelectedSchemaBind()
            {
                if (m_selectedSchemaBind != null)
                    return m_selectedSchemaBind.getComponent();
                else
                    return null;
            }

        public void setSelectedObjectBind(RichInputListOfValues value)
            {
                m_selectedObjectBind = ComponentReference.newUIComponentReference(value);
            }

        public RichInputListOfValues getSelectedObjectBind()
            {
                if (m_selectedObjectBind != null)
                    return m_selectedObjectBind.getComponent();
                else
                    return null;
            }

        /**
         * The partition and subpartition fields follow the same reference pattern as the other
         * search fields and are redrawn after each search.
         */
        public void setSelectedPartitionBind(RichInputListOfValues value) {
           m_selectedPartitionBind = ComponentReference.newUIComponentReference(value);
        }

        public RichInputListOfValues getSelectedPartitionBind() {
           if (m_selectedPartitionBind != null)
               return m_selectedPartitionBind.getComponent();
           else
               return null;
        }

        public void setSelectedSubpartitionBind(RichInputListOfValues value) {
           m_selectedSubpartitionBind = ComponentReference.newUIComponentReference(value);
        }

        public RichInputListOfValues getSelectedSubpartitionBind() {
           if (m_selectedSubpartitionBind != null)
               return m_selectedSubpartitionBind.getComponent();
           else
               return null;
        }

        /**
         * Active job table, refreshed after every stop request and cleared by
         * deselectActiveJobsTable during a search.
         */
        public void setActiveJobTableBind(RichTable value)

            {
                m_activeJobTableBind = ComponentReference.newUIComponentReference(value);
            }

        public RichTable getActiveJobTableBind()
            {
                if (m_activeJobTableBind != null)
                    return m_activeJobTableBind.getComponent();
                else
                    return null;
            }

        public void setEvalTableBind(RichTable value)

            {
                m_evalTableBind = ComponentReference.newUIComponentReference(value);
            }

        public RichTable getEvalTableBind()
            {
                if (m_evalTableBind != null)
                    return m_evalTableBind.getComponent();
                else
                    return null;
            }

        /**
         * Evaluation details table; its selection is cleared after objects are added or removed
         * and after each search.
         */
        public void setEvalDetailsTableBind(RichTable value)

            {
                m_evalDetailsTableBind = ComponentReference.newUIComponentReference(value);
            }

        public RichTable getEvalDetailsTableBind()
            {
                if (m_evalDetailsTableBind != null)
                    return m_evalDetailsTableBind.getComponent();
                else
                    return null;
            }

        public void setEvalExecObjTableBind(RichTable value)

            {
                m_evalExecObjTableBind = ComponentReference.newUIComponentReference(value);
            }

        public RichTable getEvalExecObjTableBind()
            {
                if (m_evalExecObjTableBind != null)
                    return m_evalExecObjTableBind.getComponent();
                else
                    return null;
            }

        /**
         * Jobs popup table; jobLast24Listener clears it when its loader returns 7, and each search
         * clears it too.
         */
        public void setJobLast24TableBind(RichTable value)

            {
                m_jobLast24TableBind = ComponentReference.newUIComponentReference(value);
            }

        public RichTable getJobLast24TableBind()
            {
                if (m_jobLast24TableBind != null)
                    return m_jobLast24TableBind.getComponent();
                else
                    return null;
            }

        public void setPolLast24TableBind(RichTable value)

            {
                m_polLast24TableBind = ComponentReference.newUIComponentReference(value);
            }

        public RichTable getPolLast24TableBind()
            {
                if (m_polLast24TableBind != null)
                    return m_polLast24TableBind.getComponent();
                else
                    return null;
            }

        public void setObjLast24TableBind(RichTable value)

            {
                m_objLast24TableBind = ComponentReference.newUIComponentReference(value);
            }

        public RichTable getObjLast24TableBind()
            {
                if (m_objLast24TableBind != null)
                    return m_objLast24TableBind.getComponent();
                else
                    return null;
            }

        /**
         * Table of objects without policies; it is cleared only through
         * deselectWithoutPoliciesTable during a search.
         */
        public void setWithoutPoliciesTableBind(RichTable value)
        {
            m_withoutPoliciesTableBind = ComponentReference.newUIComponentReference(value);
        }

        public RichTable getWithoutPoliciesTableBind()
        {
            if (m_withoutPoliciesTableBind != null)
                return m_withoutPoliciesTableBind.getComponent();
            else
                return null;
        }

        /**
         * Policies-defined table; it is cleared each time its popup is fetched and after each
         * search.
         */
        public void setPoliciesDefinedTableBind(RichTable value)
        {
            m_policiesDefinedTableBind = ComponentReference.newUIComponentReference(value);
        }

        public RichTable getPoliciesDefinedTableBind()
        {
            if (m_policiesDefinedTableBind != null)
                return m_policiesDefinedTableBind.getComponent();
            else
                return null;
        }

        public void setInfoMaxRowsBind(RichMessage value)

            {
                m_infoMaxRowsMsgBind = ComponentReference.newUIComponentReference(value);
            }

        public RichMessage getInfoMaxRowsBind()
            {
                if (m_infoMaxRowsMsgBind != null)
                    return m_infoMaxRowsMsgBind.getComponent();
                else
                    return null;
            }

        /**
         * Action listener for the search: runs the search in the model bean, redraws the counts
         * and search fields, clears every table selection, then reports a field that matched
         * nothing.
         */
        public void tablespaceSearchListener(ActionEvent event)
            {
                DbILMPoliciesModelBean viewBean = getViewScopeBean();
                // The status is taken before any refresh, but the refreshes and clearing below run
                // for every status, including the no-match ones.
                int status = viewBean.doTablespaceSearch();

                AdfFacesContext adfFacesContext =
                    AdfFacesContext.getCurrentInstance();

                // Every count field and search field is queued for partial refresh, because a new
                // search changes all of them and only queued components are redrawn.
                adfFacesContext.addPartialTarget(getCompressionCountBind());
                adfFacesContext.addPartialTarget(getStorageCountBind());
                adfFacesContext.addPartialTarget(getNoInMemoryCountBind());
                adfFacesContext.addPartialTarget(getSetInMemoryCountBind());
                adfFacesContext.addPartialTarget(getModifyInMemoryCountBind());
                adfFacesContext.addPartialTarget(getObjEnabledCountBind());
                adfFacesContext.addPartialTarget(getObjDisabledCountBind());
                adfFacesContext.addPartialTarget(getEvalCountBind());
                adfFacesContext.addPartialTarget(getJobSuccessCountBind());
                adfFacesContext.addPartialTarget(getJobFailedCountBind());
                adfFacesContext.addPartialTarget(getJobActiveCountBind());
                adfFacesContext.addPartialTarget(getPolicySuccessCountBind());
                adfFacesContext.addPartialTarget(getPolicyFailedCountBind());
                adfFacesContext.addPartialTarget(getObjCompressedCountBind());
                adfFacesContext.addPartialTarget(getObjMovedCountBind());
                adfFacesContext.addPartialTarget(getObjNoInMemoryCountBind());
                adfFacesContext.addPartialTarget(getObjSetInMemoryCountBind());
                adfFacesContext.addPartialTarget(getObjModifyInMemoryCountBind());
                adfFacesContext.addPartialTarget(getSelectedTablespaceBind());
                adfFacesContext.addPartialTarget(getSelectedSchemaBind());
                adfFacesContext.addPartialTarget(getSelectedObjectBind());
                adfFacesContext.addPartialTarget(getSelectedPartitionBind());
                adfFacesContext.addPartialTarget(getSelectedSubpartitionBind());
                adfFacesContext.addPartialTarget(getInfoMaxRowsBind());

		// Every table selection is cleared after any search, because the rows each table showed
		// may no longer be in the new results and a kept selection would leave its action buttons
		// enabled for a row that is gone.
		deselectAllTableSelections();

                // Status 3, 9, 4, 10 and 11 each name the search field that matched nothing; any
                // other status shows no message, though the counts and fields above are still
                // refreshed.
                if (status == 3)
                {
                    // Tablespace search returned no values
                    String tablespace = viewBean.getSelectedTablespace();
                    if (tablespace != null)
                    {
                        // Beyond the existing example, a value with only an opening quote, such as
                        // "DATA, gains a percent sign and becomes "DATA%, while a single
                        // double-quote character is both first and last character and so is left
                        // alone.
                        tablespace = tablespace.trim();
                        // Trimming comes first, so a value of only blanks is shown as an empty
                        // string with no percent sign added.
                        if (tablespace.length() > 0)
                        {
                            // A name is left as typed only when it both starts and ends with a
                            // double quote; anything else is shown as a pattern with a trailing
                            // percent sign, so "USERS" is shown as USERS% and "USR%" stays USR%.
                            if ((tablespace.charAt(0) != '"') || (tablespace.charAt((tablespace.length()-1)) != '"'))
                            {
                                if (tablespace.charAt((tablespace.length()-1)) != '%')
                                {
                                   tablespace = tablespace + "%";
                                }
                            }
                        }
                    }

                    // A null tablespace skips every rule above and reaches the message as null.
                    DbILMHomeuiUtil.showFacesMessage(FacesMessage.SEVERITY_INFO, "POLICY_NO_SUCH_TS", tablespace);
                }
                else if (status == 9)
                {
                    // Schema search returned no values
                    String schema = viewBean.getSelectedSchema();
                    if (schema != null)
                    {
                        // A value that ends with a quote but does not start with one, such as
                        // ABC", is treated as a pattern and becomes ABC"%.
                        schema = schema.trim();
                        if (schema.length() > 0)
                        {
                            // Same quoting rule as the tablespace message: a value is left alone
                            // only when fully quoted, otherwise a trailing percent sign is added
                            // unless one is already there.
                            if ((schema.charAt(0) != '"') || (schema.charAt((schema.length()-1)) != '"'))
                            {
                                if (schema.charAt((schema.length()-1)) != '%')
                                {
                                   schema = schema + "%";
                                }
                            }
                        }
                    }

                    // This branch uses the plural schemas key, separate from the key
                    // submitEvaluation uses for its schema message.
                    DbILMHomeuiUtil.showFacesMessage(FacesMessage.SEVERITY_INFO, "POLICY_NO_SUCH_SCHEMAS", schema);
                }
                else if (status == 4)
                {
                    // Search for this object fails
                    String object = viewBean.getSelectedObject();
                    if (object != null)
                    {
                        // Blanks are trimmed before the checks, so an object typed as t1 with
                        // spaces around it is shown as t1%.
                        object = object.trim();
                        if (object.length() > 0)
                        {
                            // Same quoting rule as the tablespace message: a value is left alone
                            // only when fully quoted, otherwise a trailing percent sign is added
                            // unless one is already there.
                            if ((object.charAt(0) != '"') || (object.charAt((object.length()-1)) != '"'))
                            {
                                if (object.charAt((object.length()-1)) != '%')
                                {
                                   object = object + "%";
                                }
                            }
                        }
                    }

                    DbILMHomeuiUtil.showFacesMessage(FacesMessage.SEVERITY_INFO, "POLICY_NO_SUCH_OBJECT", object);
                }
                else if (status == 10)
                {
                    // Partition search returned no values
                    String partition = viewBean.getSelectedPartition();
                    if (partition != null)
                    {
                        // Partitions follow the same rule; a value that is empty after trimming is
                        // shown as an empty string.
                        partition = partition.trim();
                        if (partition.length() > 0)
                        {
                            // Same quoting rule as the tablespace message: a value is left alone
                            // only when fully quoted, otherwise a trailing percent sign is added
                            // unless one is already there.
                            if ((partition.charAt(0) != '"') || (partition.charAt((partition.length()-1)) != '"'))
                            {
                                if (partition.charAt((partition.length()-1)) != '%')
                                {
                                   partition = partition + "%";
                                }
                            }
                        }
                    }

                    DbILMHomeuiUtil.showFacesMessage(FacesMessage.SEVERITY_INFO, "POLICY_NO_SUCH_PARTITION", partition);
                }

                else if (status == 11)
                {
                    // Subpartition search returned no values
                    String subpartition = viewBean.getSelectedSubpartition();
                    if (subpartition != null)
                    {
                        // Subpartitions follow the same rule; a value made only of a percent sign
                        // already ends with one and is shown unchanged.
                        subpartition = subpartition.trim();
                        if (subpartition.length() > 0)
                        {
                            // Same quoting rule as the tablespace message: a value is left alone
                            // only when fully quoted, otherwise a trailing percent sign is added
                            // unless one is already there.
                            if ((subpartition.charAt(0) != '"') || (subpartition.charAt((subpartition.length()-1)) != '"'))
                            {
                                if (subpartition.charAt((subpartition.length()-1)) != '%')
                                {
                                   subpartition = subpartition + "%";
                                }
                            }
                        }
                    }

                    DbILMHomeuiUtil.showFacesMessage(FacesMessage.SEVERITY_INFO, "POLICY_NO_SUCH_SUBPARTITION", subpartition);
                }


            }

        /**
         * Chart model for the policy chart: the labels come from messages and the counts from the
         * model bean, and both are joined in a LocalXMLDataSource wrapped as a GraphDataModel.
         */
        public DataModel getPolicyChartDataModel()
            {
                DbILMPoliciesModelBean viewBean = getViewScopeBean();
                // A missing view bean is treated as no in-memory support when sizing the labels.
                boolean bSupportAdoInMemory = (viewBean != null && viewBean.getRenderAdoInMemory());
                // A single unnamed column, so each label row carries one value.
                String[] chartCols = { "" };
                // The label array must have exactly as many entries as the rows returned by
                // getPolicyChartData, in the same order: seven when in-memory policies are shown,
                // four otherwise.
                String[] chartRows = new String[bSupportAdoInMemory ? 7 : 4];
                Object[][] chartData = null;
                LocalXMLDataSource dataSource = null;

                // The first two labels are the same in both layouts; only the rows from index 2 on
                // depend on in-memory support.
                chartRows[0] = DbILMHomeuiUtil.getMessage("POLICY_COMPRESSION");
                chartRows[1] = DbILMHomeuiUtil.getMessage("POLICY_STORAGE_TIERING");

                // The same flag sized the array, so these assignments to indexes 2 to 6 run only
                // when the array has seven slots; in the four-slot case, index 4 would be out of
                // range.
                if (bSupportAdoInMemory)
                {
                   chartRows[2] = DbILMHomeuiUtil.getMessage("POLICY_SET_INMEMORY");
                   chartRows[3] = DbILMHomeuiUtil.getMessage("POLICY_MODIFY_INMEMORY");
                   chartRows[4] = DbILMHomeuiUtil.getMessage("POLICY_NO_INMEMORY");
                   chartRows[5] = DbILMHomeuiUtil.getMessage("POLICY_MULTIPLE");
                   chartRows[6] = DbILMHomeuiUtil.getMessage("POLICY_NONE");
                }
                else
                {
                   // Without in-memory support the third row counts objects with both policy
                   // kinds, where the seven-row layout splits them into the three in-memory rows
                   // plus a multiple row.
                   chartRows[2] = DbILMHomeuiUtil.getMessage("POLICY_BOTH");
                   // Index 3 is the last slot of the four-slot array, so POLICY_NONE is the final
                   // label in both layouts.
                   chartRows[3] = DbILMHomeuiUtil.getMessage("POLICY_NONE");
                }

                // The data is fetched after the labels are set and is passed on unchanged along
                // with them.
                chartData = viewBean.getPolicyChartData();
                dataSource = new LocalXMLDataSource(chartCols, chartRows, chartData);

                // A new data source and graph model are built on every call, so each read of this
                // property reflects the bean's current counts.
                return new GraphDataModel(dataSource);
            }

        /**
         * Loads objects with policies when that popup is fetched; no table selection is cleared
         * here.
         */
        public void withPolicyListener(PopupFetchEvent event)
            {
                getViewScopeBean().initWithPolicies();
            }

        /**
         * Loads objects without policies when that popup is fetched; that table's selection is
         * left as it was, and only a search clears it.
         */
        public void withoutPolicyListener(PopupFetchEvent event)
            {
                getViewScopeBean().initWithoutPolicies();
            }

        public void policiesDefinedListener(PopupFetchEvent event)
        {
           // Opening this popup only clears its old selection and buttons; its data is not
           // reloaded here.
           deselectPoliciesDefinedTable();
        }

        /**
         * The false flag selects the level saved from the policies-defined popup table, while
         * getEditPolicyAction passes true for the main table.
         */
        public String getEditPolicyPoliciesDefinedAction()
            {
                DbILMPoliciesModelBean viewBean = getViewScopeBean();
                String level = viewBean.getPolicyLevel(false);
                return getEditPolicyNavigation(level);
            }

        /**
         * Action for the main table's edit button; the level from getPolicyLevel(true) picks one
         * of the four parameter sets, or an empty outcome when it matches none.
         */
        public String getEditPolicyAction()
            {
                DbILMPoliciesModelBean viewBean = getViewScopeBean();
                String level = viewBean.getPolicyLevel(true);
                return getEditPolicyNavigation(level);
            }

        /**
         * Builds the parameters for jumping to the older tablespace or table page and returns the
         * outcome that starts that navigation; an unknown or null level returns an empty outcome
         * and adds no parameters.
         */
        private String getEditPolicyNavigation(String level)
            {
                // The bean supplies the target, the type and the saved policy object names that
                // each branch copies into the parameters.
                DbILMPoliciesModelBean viewBean = getViewScopeBean();
                FacesContext context = FacesContext.getCurrentInstance();
                // Navigation is handled with a null outcome before the parameters are filled in.
                context.getApplication().getNavigationHandler().handleNavigation(context, null, null);
                // The map of the current InterPageMessageBean is where every branch below writes
                // its keys.
                InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
                // The existing parameter map is reused when present, so keys from an earlier
                // navigation stay unless overwritten here; one is created only when none exists.
                Map params = ipmBean.getParams();
                if (params == null)
                    {
                        params = new HashMap();
                        ipmBean.setParams(params);
                    }
                // The level strings must match exactly, including case and the single space in the
                // partition levels.
                if ("TABLESPACE".equals(level)) {
                        // Calling equals on the constant first means a null level fails every test
                        // and reaches the empty outcome instead of throwing.
                        params.put("sdk_navi_param_activity_type", "OLD_PAGE");
                        params.put("sdk_navi_param_oldpage_path", "/em/console/database/storage/tablespace");
                        params.put("sdk_navi_param_page_encoding", "JSP");
                        params.put("event","adoTab");
                        // Target and type are copied in all four branches, so each destination
                        // receives both.
                        params.put("target", viewBean.getTarget());
                        params.put("type", viewBean.getType());
                        // The tablespace level sends the tablespace as oname and no sname, unlike
                        // the table levels, which also send the owner.
                        params.put("oname", viewBean.getPolicyTablespace());
                        params.put("otype","TABLESPACE");
                    } else if ("TABLE".equals(level)) {
                        params.put("sdk_navi_param_activity_type", "OLD_PAGE");
                        // The three table levels share the page path, the encoding and pageName,
                        // and differ in the event value and in how many name parameters follow.
                        params.put("sdk_navi_param_oldpage_path", "/em/console/database/schema/table");
                        params.put("sdk_navi_param_page_encoding", "JSP");
                        params.put("event","subTabPolicy");
                        params.put("pageName","/database/schema/table/generalPage");
                        params.put("target", viewBean.getTarget());
                        params.put("type", viewBean.getType());
                        params.put("oname", viewBean.getPolicyObjectName());
                        params.put("sname", viewBean.getPolicyObjectOwner());
                        params.put("otype","TABLE");
                    } else if ("TABLE PARTITION".equals(level)) {
                        params.put("sdk_navi_param_activity_type", "OLD_PAGE");
                        params.put("sdk_navi_param_oldpage_path", "/em/console/database/schema/table");
                        params.put("sdk_navi_param_page_encoding", "JSP");
                        params.put("event","ILMpartADO");
                        params.put("pageName","/database/schema/table/generalPage");
                        params.put("target", viewBean.getTarget());
                        params.put("type", viewBean.getType());
                        params.put("otype","TABLE");
                        params.put("oname", viewBean.getPolicyObjectName());
                        params.put("sname", viewBean.getPolicyObjectOwner());
                        // Partition level adds the partition name on top of the table parameters.
                        params.put("partname", viewBean.getPolicyPartName());
                    } else if ("TABLE SUBPARTITION".equals(level)) {
                        params.put("sdk_navi_param_activity_type", "OLD_PAGE");
                        params.put("sdk_navi_param_oldpage_path", "/em/console/database/schema/table");
                        params.put("sdk_navi_param_page_encoding", "JSP");
                        // Each table level has its own event value, so the event, not the page
                        // path, is what separates the partition and subpartition cases.
                        params.put("event","ILMsubADO");
                        params.put("pageName","/database/schema/table/generalPage");
                        params.put("target", viewBean.getTarget());
                        params.put("type", viewBean.getType());
                        params.put("otype","TABLE");
                        params.put("oname", viewBean.getPolicyObjectName());
                        params.put("sname", viewBean.getPolicyObjectOwner());
                        params.put("partname", viewBean.getPolicyPartName());
                        // Subpartition level also passes the partition name, so both must be set
                        // in the view bean.
                        params.put("subname", viewBean.getPolicySubName());
                    }
                else {
                    // Reaching this point leaves any map created above attached to the
                    // InterPageMessageBean, with no keys added by this call.
                    return "";
                }

                // Returned only after one of the four levels has filled the map.
                return "navigateToLogicalActivity";
            }

        /**
         * Action listener for the stop button; it asks the model bean to stop a task and always
         * redraws the active count and table.
         */
        public void stopTaskListener(ActionEvent event)
            {
                DbILMPoliciesModelBean viewBean = getViewScopeBean();
                // The status is used only to decide whether the success message appears.
                int status = viewBean.doStopTask();
                AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
                // The active count and table are refreshed whatever the stop result, while the
                // success message is shown only for status 1.
                adfFacesContext.addPartialTarget(getJobActiveCountBind());
                adfFacesContext.addPartialTarget(getActiveJobTableBind());

                if (status == 1)
                {
                    DbILMHomeuiUtil.showFacesMessage(FacesMessage.SEVERITY_INFO, DbILMHomeuiUtil.getMessage("STOP_TASK_SUCCESS"));
                }
            }

        /**
         * Action listener that removes evaluation objects; the bean's result is not read, so no
         * message is shown either way.
         */
        public void removeObjectsListener(ActionEvent event)
            {
                DbILMPoliciesModelBean viewBean = getViewScopeBean();
                viewBean.doRemoveEvalObject();
                // The selection is cleared after removal so the remove button does not stay
                // enabled for a row that was removed.
                deselectEvalDetailsTable();
            }

        /**
         * Dialog listener that adds objects to the evaluation; as with removal, no status is read,
         * and the details table selection is cleared afterwards.
         */
        public void doAddEvalObjects(DialogEvent dialogEvent)
            {
                DbILMPoliciesModelBean viewBean = getViewScopeBean();
                viewBean.doAddEvalObject();
                // The selection is cleared after adding so the remove button reflects an empty
                // selection.
                deselectEvalDetailsTable();
            }

        /**
         * Loads the execution settings into the model bean each time this popup is fetched.
         */
        public void configurePopupListener(PopupFetchEvent event)
            {
                getViewScopeBean().initializeExecSettings();
            }

        /**
         * Loads the evaluation object data each time its popup is fetched, without clearing any
         * table selection.
         */
        public void evalObjectsPopupListener(PopupFetchEvent event)
            {
                getViewScopeBean().initializeEvalObjectData();
            }

        /**
         * Loads the objects of an evaluation execution each time that popup is fetched; its table
         * selection is cleared only by the search.
         */
        public void evalExecObjectsPopupListener(PopupFetchEvent event)
            {
                getViewScopeBean().initializeEvalExecObjectData();
            }

        /**
         * Details button of the main table; redrawn with the other three row buttons by
         * deselectPolicyTable.
         */
        public void setPolicyDetailsBind(RichButton value)

            {
                m_policyDetailsBind = ComponentReference.newUIComponentReference(value);
            }

        public RichButton getPolicyDetailsBind()
            {
                if (m_policyDetailsBind != null)
                    return m_policyDetailsBind.getComponent();
                else
                    return null;
            }

        /**
         * Details button of the jobs popup; redrawn whenever that popup's table is cleared.
         */
        public void setPolicyDetailsJobLast24Bind(RichButton value)

            {
                m_policyDetailsJobLast24Bind = ComponentReference.newUIComponentReference(value);
            }

        public RichButton getPolicyDetailsJobLast24Bind()
            {
                if (m_policyDetailsJobLast24Bind != null)
                    return m_policyDetailsJobLast24Bind.getComponent();
                else
                    return null;
            }

        public void setPolicyDetailsPolLast24Bind(RichButton value)

            {
                m_policyDetailsPolLast24Bind = ComponentReference.newUIComponentReference(value);
            }

        public RichButton getPolicyDetailsPolLast24Bind()
            {
                if (m_policyDetailsPolLast24Bind != null)
                    return m_policyDetailsPolLast24Bind.getComponent();
                else
                    return null;
            }

        public void setPolicyDetailsObjLast24Bind(RichButton value)

            {
                m_policyDetailsObjLast24Bind = ComponentReference.newUIComponentReference(value);
            }

        public RichButton getPolicyDetailsObjLast24Bind()
            {
                if (m_policyDetailsObjLast24Bind != null)
                    return m_policyDetailsObjLast24Bind.getComponent();
                else
                    return null;
            }

        public void setExecHistoryBind(RichButton value)

            {
                m_execHistoryBind = ComponentReference.newUIComponentReference(value);
            }

        public RichButton getExecHistoryBind()
            {
                if (m_execHistoryBind != null)
                    return m_execHistoryBind.getComponent();
                else
                    return null;
            }

        public void setExecuteBind(RichButton value)

            {
                m_executeBind = ComponentReference.newUIComponentReference(value);
            }

        public RichButton getExecuteBind()
            {
                if (m_executeBind != null)
                    return m_executeBind.getComponent();
                else
                    return null;
            }

        public void setEditPolicyBind(RichButton value)

            {
                m_editPolicyBind = ComponentReference.newUIComponentReference(value);
            }

        public RichButton getEditPolicyBind()
            {
                if (m_editPolicyBind != null)
                    return m_editPolicyBind.getComponent();
                else
                    return null;
            }

        public void setEvalDetailsBind(RichButton value)

            {
                m_evalDetailsBind = ComponentReference.newUIComponentReference(value);
            }

        public RichButton getEvalDetailsBind()
            {
                if (m_evalDetailsBind != null)
                    return m_evalDetailsBind.getComponent();
                else
                    return null;
            }

        public void setEvalExecuteBind(RichButton value)

            {
                m_evalExecuteBind = ComponentReference.newUIComponentReference(value);
            }

        public RichButton getEvalExecuteBind()
            {
                if (m_evalExecuteBind != null)
                    return m_evalExecuteBind.getComponent();
                else
                    return null;
            }

        public void setPolicyDetailsEvalExecObjBind(RichButton value)

            {
                m_policyDetailsEvalExecObjBind = ComponentReference.newUIComponentReference(value);
            }

        public RichButton getPolicyDetailsEvalExecObjBind()
            {
                if (m_policyDetailsEvalExecObjBind != null)
                    return m_policyDetailsEvalExecObjBind.getComponent();
                else
                    return null;
            }

        /**
         * Remove button of the evaluation details table; redrawn after each add or remove of
         * objects and on each search.
         */
        public void setEvalRemoveBind(RichButton value)

            {
                m_evalRemoveBind = ComponentReference.newUIComponentReference(value);
            }

        public RichButton getEvalRemoveBind()
            {
                if (m_evalRemoveBind != null)
                    return m_evalRemoveBind.getComponent();
                else
                    return null;
            }

        /**
         * Stop button for the active job table; redrawn by deselectActiveJobsTable but not by
         * stopTaskListener, which redraws only the count and the table.
         */
        public void setStopTaskBind(RichButton value)

            {
                m_stopTaskBind = ComponentReference.newUIComponentReference(value);
            }

        public RichButton getStopTaskBind()
            {
                if (m_stopTaskBind != null)
                    return m_stopTaskBind.getComponent();
                else
                    return null;
            }

        /**
         * Add buttons for the without-policies table, both redrawn together by
         * deselectWithoutPoliciesTable.
         */
        public void setAddTablespacePolicyBind(RichButton value)
        {
            m_addTablespacePolicyBind = ComponentReference.newUIComponentReference(value);
        }

        public RichButton getAddTablespacePolicyBind()
        {
            if (m_addTablespacePolicyBind != null)
                return m_addTablespacePolicyBind.getComponent();
            else
                return null;
        }

        public void setAddPolicyBind(RichButton value)
        {
            m_addPolicyBind = ComponentReference.newUIComponentReference(value);
        }

        public RichButton getAddPolicyBind()
        {
            if (m_addPolicyBind != null)
                return m_addPolicyBind.getComponent();
            else
                return null;
        }

        /**
         * Details and edit buttons of the policies-defined table, redrawn whenever its popup is
         * fetched.
         */
        public void setPolicyDetailsPoliciesDefinedBind(RichButton value)

            {
                m_policyDetailsPoliciesDefinedBind = ComponentReference.newUIComponentReference(value);
            }

        public RichButton getPolicyDetailsPoliciesDefinedBind()
            {
                if (m_policyDetailsPoliciesDefinedBind != null)
                    return m_policyDetailsPoliciesDefinedBind.getComponent();
                else
                    return null;
            }

        public void setEditPolicyPoliciesDefinedBind(RichButton value)

            {
                m_editPolicyPoliciesDefinedBind = ComponentReference.newUIComponentReference(value);
            }

        public RichButton getEditPolicyPoliciesDefinedBind()
            {
                if (m_editPolicyPoliciesDefinedBind != null)
                    return m_editPolicyPoliciesDefinedBind.getComponent();
                else
                    return null;
            }

	/**
	 * Clears the table's selected keys and queues the table and its row action buttons for
	 * refresh, so the buttons redraw in their no-selection state; a table that was never bound is
	 * skipped, but the buttons are still queued.
	 */
	private void deselectPolicyTable()
            {
                RichTable richTable = getPolicyDataTableBind();
                AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();

		if (richTable != null)
                {
		   // The key set is cleared in place only when one exists, which leaves the table with no
		   // selected row when it redraws.
		   if (richTable.getSelectedRowKeys() != null)
                   {
		      richTable.getSelectedRowKeys().clear();
		   }
		   // The table itself is queued only when bound, so an unbound table adds nothing here.
		   adfFacesContext.addPartialTarget(richTable);
                }
		// The buttons are queued outside the table check, so they are queued whether or not the
		// table is bound.
		adfFacesContext.addPartialTarget(getPolicyDetailsBind());
		adfFacesContext.addPartialTarget(getExecHistoryBind());
		adfFacesContext.addPartialTarget(getExecuteBind());
                adfFacesContext.addPartialTarget(getEditPolicyBind());
            }

	/**
	 * Clears the jobs popup table; called when jobLast24Listener's loader returns 7 and during
	 * every search.
	 */
	private void deselectJobLast24Table()
            {
                RichTable richTable = getJobLast24TableBind();
                AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();

		if (richTable != null)
                {
		   if (richTable.getSelectedRowKeys() != null)
                   {
		      richTable.getSelectedRowKeys().clear();
		   }
		   adfFacesContext.addPartialTarget(richTable);
                }
		adfFacesContext.addPartialTarget(getPolicyDetailsJobLast24Bind());
            }

	/**
	 * Clears the policies popup table; called on a 7 from policyLast24Listener's loader and during
	 * every search.
	 */
	private void deselectPolLast24Table()
            {
                RichTable richTable = getPolLast24TableBind();
                AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();

		if (richTable != null)
                {
		   if (richTable.getSelectedRowKeys() != null)
                   {
		      richTable.getSelectedRowKeys().clear();
		   }
		   adfFacesContext.addPartialTarget(richTable);
                }
		adfFacesContext.addPartialTarget(getPolicyDetailsPolLast24Bind());
            }

	/**
	 * Clears the objects popup table; called on a 7 from objLast24Listener's loader and during
	 * every search.
	 */
	private void deselectObjLast24Table()
            {
                RichTable richTable = getObjLast24TableBind();
                AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();

		if (richTable != null)
                {
		   if (richTable.getSelectedRowKeys() != null)
                   {
		      richTable.getSelectedRowKeys().clear();
		   }
		   adfFacesContext.addPartialTarget(richTable);
                }
		adfFacesContext.addPartialTarget(getPolicyDetailsObjLast24Bind());
            }

	/**
	 * Clears the evaluation task table and redraws its two buttons; only the search path calls it.
	 */
	private void deselectEvalTable()
            {
                RichTable richTable = getEvalTableBind();
                AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();

		if (richTable != null)
                {
		   if (richTable.getSelectedRowKeys() != null)
                   {
		      richTable.getSelectedRowKeys().clear();
		   }
		   adfFacesContext.addPartialTarget(richTable);
                }
		adfFacesContext.addPartialTarget(getEvalDetailsBind());
		adfFacesContext.addPartialTarget(getEvalExecuteBind());
            }

	/**
	 * Clears the evaluation details table and redraws its remove button; called after objects are
	 * added or removed and during every search.
	 */
	private void deselectEvalDetailsTable()
            {
                RichTable richTable = getEvalDetailsTableBind();
                AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();

		if (richTable != null)
                {
		   if (richTable.getSelectedRowKeys() != null)
                   {
		      richTable.getSelectedRowKeys().clear();
		   }
		   adfFacesContext.addPartialTarget(richTable);
                }
		adfFacesContext.addPartialTarget(getEvalRemoveBind());
            }

	/**
	 * Clears the evaluation execution objects table; only the search path calls it.
	 */
	private void deselectEvalExecObjTable()
            {
                RichTable richTable = getEvalExecObjTableBind();
                AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();

		if (richTable != null)
                {
		   if (richTable.getSelectedRowKeys() != null)
                   {
		      richTable.getSelectedRowKeys().clear();
		   }
		   adfFacesContext.addPartialTarget(richTable);
                }
		adfFacesContext.addPartialTarget(getPolicyDetailsEvalExecObjBind());
            }

	/**
	 * Clears the active job table and redraws the stop button; only the search path calls it.
	 */
	private void deselectActiveJobsTable()
            {
                RichTable richTable = getActiveJobTableBind();
                AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();

		if (richTable != null)
                {
		   if (richTable.getSelectedRowKeys() != null)
                   {
		      richTable.getSelectedRowKeys().clear();
		   }
		   adfFacesContext.addPartialTarget(richTable);
                }
		adfFacesContext.addPartialTarget(getStopTaskBind());
            }

        /**
         * Clears the without-policies table and redraws both add buttons; only the search path
         * calls it.
         */
        private void deselectWithoutPoliciesTable()
        {
            RichTable richTable = getWithoutPoliciesTableBind();
            AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();

                if (richTable != null)
                {
                   if (richTable.getSelectedRowKeys() != null)
                   {
                      richTable.getSelectedRowKeys().clear();
                   }
                   adfFacesContext.addPartialTarget(richTable);
                }
            adfFacesContext.addPartialTarget(getAddTablespacePolicyBind());
            adfFacesContext.addPartialTarget(getAddPolicyBind());
        }

        /**
         * Clears the policies-defined table and redraws its two buttons; called when its popup is
         * fetched and during every search.
         */
        private void deselectPoliciesDefinedTable()
        {
            RichTable richTable = getPoliciesDefinedTableBind();
            AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();

                if (richTable != null)
                {
                   if (richTable.getSelectedRowKeys() != null)
                   {
                      richTable.getSelectedRowKeys().clear();
                   }
                   adfFacesContext.addPartialTarget(richTable);
                }
            adfFacesContext.addPartialTarget(getPolicyDetailsPoliciesDefinedBind());
            adfFacesContext.addPartialTarget(getEditPolicyPoliciesDefinedBind());
        }

	/**
	 * Clears every table on the page, used after a search changes the data behind all of them.
	 */
	private void deselectAllTableSelections()
            {
	       // The helpers touch separate tables and buttons, so their order does not change the
	       // result; all ten run on every search.
	       deselectPolicyTable();
	       deselectEvalTable();
	       deselectEvalDetailsTable();
	       deselectEvalExecObjTable();
	       deselectJobLast24Table();
	       deselectActiveJobsTable();
	       deselectPolLast24Table();
	       deselectObjLast24Table();
               deselectWithoutPoliciesTable();
	       deselectPoliciesDefinedTable();
            }

        /**
         * Method to process the Tablespace LOV Pop-up Selection return value.
         * Using the model object, retrieves the tablespace name.
         * @param returnPopupEvent return from tablespace lov,
         */
        public void processTablespaceLOV(ReturnPopupEvent returnPopupEvent)
            {
                // Get the bean
                DbILMPoliciesModelBean viewBean = getViewScopeBean();

                // See what the user selected, could be none
                Object tablespace =
                    ((EMLovModel)viewBean.getTablespaceLOVModel()).getSelection();

                // A null selection means the list of values was closed without choosing, and the
                // current field value is left unchanged.
                if (tablespace != null)
                    {
                        // The selection must be a TablespaceLOVModel for this cast; any other type
                        // would throw ClassCastException here.
                        String tsname = ((TablespaceLOVModel)tablespace).getName();
                        // The name goes through prepForDisplay before it is stored, so the field
                        // holds the display form of the chosen name.
                        viewBean.setSelectedTablespace(BeanUtils.prepForDisplay(tsname));
                    }
            }

        /**
         * Method to process the Schema LOV Pop-up Selection return value.
         * Using the model object, retrieves the schema name.
         * @param returnPopupEvent return from schema lov,
         */


        public void processSchemaLOV(ReturnPopupEvent returnPopupEvent)
            {
                // Get the bean
                DbILMPoliciesModelBean viewBean = getViewScopeBean();

                // See what the user selected, could be none
                Object schema =
                    ((EMLovModel)viewBean.getSchemaLOVModel()).getSelection();

                // A null selection leaves the current schema value unchanged.
                if (schema != null)
                    {
                        String schemaName = ((SchemaLOVModel)schema).getName();
                        // As with the tablespace, the schema name is stored in the display form
                        // that prepForDisplay returns.
                        viewBean.setSelectedSchema(BeanUtils.prepForDisplay(schemaName));
                    }
            }

        public void processObjectLOV(ReturnPopupEvent returnPopupEvent)
            {
                // Get the bean
                DbILMPoliciesModelBean viewBean = getViewScopeBean();

                // See what the user selected, could be none
                Object object =
                    ((EMLovModel)viewBean.getObjectLOVModel()).getSelection();

                // A null selection leaves the current object value unchanged.
                if (object != null)
                    {
                        // Object names come back as SegmentNameLOVModel, the same type the
                        // partition and subpartition lists use.
                        String objectName = ((SegmentNameLOVModel)object).getName();
                        viewBean.setSelectedObject(BeanUtils.prepForDisplay(objectName));
                    }


            }

        public void processPartitionLOV(ReturnPopupEvent returnPopupEvent)
            {
                DbILMPoliciesModelBean viewBean = getViewScopeBean();
                Object partition = ((EMLovModel)viewBean.getPartitionLOVModel()).getSelection();
                // A null selection leaves the current partition value unchanged.
                if (partition != null)
                {
                   // Partition names are also read through SegmentNameLOVModel and stored with
                   // setSelectedPartition.
                   String partitionName = ((SegmentNameLOVModel)partition).getName();
                   viewBean.setSelectedPartition(BeanUtils.prepForDisplay(partitionName));
                }
            }

        public void processSubpartitionLOV(ReturnPopupEvent returnPopupEvent)
            {
                DbILMPoliciesModelBean viewBean = getViewScopeBean();
                Object subpartition = ((EMLovModel)viewBean.getSubpartitionLOVModel()).getSelection();
                // A null selection leaves the current subpartition value unchanged.
                if (subpartition != null)
                {
                   // Subpartition names follow the same path, stored with setSelectedSubpartition.
                   String subpartitionName = ((SegmentNameLOVModel)subpartition).getName();
                   viewBean.setSelectedSubpartition(BeanUtils.prepForDisplay(subpartitionName));
                }
            }

        /**
         * Handles the add schema list; it writes through setSelectedAddSchema and leaves the
         * search schema value set by processSchemaLOV unchanged.
         */
        public void processAddSchemaLOV(ReturnPopupEvent returnPopupEvent)
            {
                // Get the bean
                DbILMPoliciesModelBean viewBean = getViewScopeBean();

                // See what the user selected, could be none
                Object schema =
                    ((EMLovModel)viewBean.getAddSchemaLOVModel()).getSelection();

                // A null selection leaves the current value unchanged.
                if (schema != null)
                    {
                        String schemaName = ((SchemaLOVModel)schema).getName();
                        viewBean.setSelectedAddSchema(BeanUtils.prepForDisplay(schemaName));
                    }
            }

        /**
         * Handles the add object list, storing into the add object value rather than the search
         * object value.
         */
        public void processAddObjectLOV(ReturnPopupEvent returnPopupEvent)
            {
                // Get the bean
                DbILMPoliciesModelBean viewBean = getViewScopeBean();

                // See what the user selected, could be none
                Object object =
                    ((EMLovModel)viewBean.getAddObjectLOVModel()).getSelection();

                // A null selection leaves the current value unchanged.
                if (object != null)
                    {
                        String objectName = ((SegmentNameLOVModel)object).getName();
                        viewBean.setSelectedAddObject(BeanUtils.prepForDisplay(objectName));
                    }


            }

        /**
         * The add partition list follows the same pattern, writing only its own add value.
         */
        public void processAddPartitionLOV(ReturnPopupEvent returnPopupEvent)
            {
                DbILMPoliciesModelBean viewBean = getViewScopeBean();
                Object object = ((EMLovModel)viewBean.getAddPartitionLOVModel()).getSelection();
                // A null selection leaves the current value unchanged.
                if (object != null)
                {
                   String objectName = ((SegmentNameLOVModel)object).getName();
                   viewBean.setSelectedAddPartition(BeanUtils.prepForDisplay(objectName));
                }
            }

        /**
         * The add subpartition list follows the same pattern, writing only its own add value.
         */
        public void processAddSubpartitionLOV(ReturnPopupEvent returnPopupEvent)
            {
                DbILMPoliciesModelBean viewBean = getViewScopeBean();
                Object object = ((EMLovModel)viewBean.getAddSubpartitionLOVModel()).getSelection();
                // A null selection leaves the current value unchanged.
                if (object != null)
                {
                   String objectName = ((SegmentNameLOVModel)object).getName();
                   viewBean.setSelectedAddSubpartition(BeanUtils.prepForDisplay(objectName));
                }
            }
    }
