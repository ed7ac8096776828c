/*
 * Runs prerequisite checks for the repository tasks and reports failures through the model's
 * message handler. executePrereqTask is the entry point. It picks a descriptor for the task and
 * the selected operation, deep-clones it with a map of variables, and passes it to
 * evaluatePrereqDescriptor. That method evaluates single prereqs through evaluatePrereq, which
 * delegates to a PrereqHelper from the factory, and evaluates sets through evaluatePrereqSet; when
 * a type is given, both methods hand the whole job to that type's helper instead. The
 * continue-on-non-fatal-errors flag of the shared message handler and several JVM system
 * properties are changed along the way. The RCU_SKIP_PRE_REQS property can bypass checks, except
 * in validate mode.
 */
package oracle.sysman.assistants.rcu.backend.validation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.Operator;
import oracle.sysman.assistants.common.util.PrereqType;
import oracle.sysman.assistants.common.util.StringUtil;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.models.CompSelectionModel;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentInfoBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqDescriptorBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqDescriptorResultBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqResultBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqSetBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqSetResultBean;
import oracle.sysman.assistants.rcu.util.PropertyManager;
import oracle.sysman.assistants.rcu.util.RCUResource;
import oracle.sysman.assistants.rcu.util.VariableSubstException;
import oracle.sysman.assistants.rcu.util.VariableSubstUtil;

/**
 * The <code>PrereqEvaluator</code> class is used to validate all Pre-requisites
 * at each level.
 */

public class PrereqEvaluator
{

    //prereq task ids
    public static final String INIT_META_DATA = "INIT_META_DATA";
    /**
     * Together with INIT_META_DATA, these ids are the fixed tasks that executePrereqTask,
     * getPrereqDisplayName and getPrereqTaskUnits test for by string equality; any other task id
     * is treated as a component id and looked up in the repository config manager.
     */
    public static final String PREREQ_QUERY_DATABASE = "PREREQ_QUERY_DATABASE";
    public static final String PREREQ_GLOBAL_CHECK = "PREREQ_GLOBAL_CHECK";
    public static final String PREREQ_TBS_CHECK = "PREREQ_TBS_CHECK";

    //progress units for the prereq tasks
    private final static String INIT_META_DATA_UNITS = "500";
    /**
     * Units are kept as strings because getPrereqTaskUnits returns them unchanged, alongside the
     * component units from ComponentInfoBean.getProgressUnits.
     */
    private final static String PREREQ_QUERY_DATABASE_UNITS = "100";
    private final static String PREREQ_GLOBAL_CHECK_UNITS = "50";
    private final static String PREREQ_TBS_CHECK_UNITS = "200";

    /**
     * Evaluates the specified <code>PrereqBean</code> using the specified
     * <code>RCUModel</code>. The type of the evaluator is decided by the
     * type field of the <code>PrereqBean</code>.
     * @param bean <code>PrereqBean</code> which needs to be evaluated.
     * @param model <code>RCUModel</code> which is required for evaluating the
     * pre-requisite.
     * @return <code>PrereqResultBean</code> after evaluating the pre-requisite.
     */


    public static PrereqResultBean evaluatePrereq(PrereqBean bean,
                                                  RCUModel model)
    {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering.");

        // The helper is chosen from the bean's own prereq type, so the logic for each kind of
        // check lives in its helper and not in this class.
        PrereqHelper helper = PrereqHelperFactory.getPrereqHelper(bean.getPrereqType());
        return helper.evaluatePrereq(bean, model);
    }

    /**
     * Uses a null type and stopOnFailure false, so the set always goes through the generic loop
     * below and every valid prereq is evaluated; the loops also call this method to evaluate a
     * prereq's validIf set.
     */
    public static PrereqSetResultBean evaluatePrereqSet(PrereqSetBean setBean,
            RCUModel model)
    {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering.");
        return evaluatePrereqSet(setBean, null, false, model);
    }

    /**
     * With a null type, evaluates the prereqs of the set here and combines their results with the
     * set's operator (OR, or AND-like for any other operator); with a non-null type, the whole set
     * is delegated to that type's helper and none of the handling below applies.
     */
    public static PrereqSetResultBean evaluatePrereqSet(PrereqSetBean setBean,
            PrereqType type,
            boolean stopOnFailure,
            RCUModel model)
    {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering.");
        PrereqSetResultBean resultSetBean = null;

        if (type == null)
        {
            boolean success = true;
            resultSetBean = new PrereqSetResultBean();
            // Operator and soft flag are copied onto the result so that later checks in this loop
            // and the final soft handling can read them from resultSetBean.
            resultSetBean.setOperator(setBean.getOperator());
            //Set softPreqType flag in resultModel
            resultSetBean.setSoftPrereqType(setBean.isSoftPrereqType());
            // Collects the message of each failure that is not ignored, one per line, and becomes
            // the set's error message when the set fails.
            StringBuffer errorMsg = new StringBuffer();

            Operator oper = setBean.getOperator();
            ArrayList<PrereqBean> prereqList = null;
            //any type
            prereqList = setBean.getPrereqList();

            //boolean to maintain if atleast one prereq is valid for the given task
            //is valid. if all prereqs are invalid, success will always be true.
            boolean atleastOneValid = false;
            // The first evaluated result seeds success instead of being combined into it. Without
            // this, OR would always succeed, because success starts as true. Example with OR and
            // results false, false: the first bean sets success to false, and false|false keeps it
            // false. If no prereq is valid, success stays true.
            boolean first = true;

            for (int i = 0; i < prereqList.size(); i++)
            {
                PrereqBean prereqBean = prereqList.get(i);
                // Prereqs without validIf queries count as valid. Prereqs with them are evaluated
                // only when their validIf set, evaluated recursively with default arguments,
                // succeeds; otherwise they are skipped and add nothing to the result.
                boolean validIf = true;
                if (prereqBean.hasValidIfQuerries())
                {
                    PrereqSetResultBean validIfSetResult = evaluatePrereqSet(prereqBean.getValidIfSetBean(), model);
                    validIf = validIfSetResult.isSuccess();
                    if (atleastOneValid == false && validIf == true)
                    {
                        //this is the first scenario where valid if is true.
                        //set first bit to true to be able to initialize 'success' to true
                        first = true;
                        atleastOneValid = true;
                    }
                }
                else
                {
                    atleastOneValid = true;
                }


                //check for the validity of this tag
                if (!validIf)
                {
                    continue;
                }

                // Every evaluated prereq is recorded in the set result, whether it passed or
                // failed.
                PrereqResultBean resultBean = evaluatePrereq(prereqBean, model);
                resultSetBean.addResultBean(resultBean);
                if (resultBean.isSuccess() == false)
                {
                    // Substitutes the NLS template before the message is shown or appended, so the
                    // user sees the custom text when one exists.
                    setCustomErrorMsg(resultBean, model);

                    int retCode = -1;

                    // Saves the handler's continue flag so it can be put back right after the
                    // optional warning; it is restored on every failure path, whether or not it
                    // was changed.
                    boolean value = model.getMessageHandler().getContinueOnNonFatalErrors();
                    // A soft prereq inside a non-soft set is shown on its own as a warning. In
                    // every other case retCode stays -1, so the failure falls through to the error
                    // branch.
                    if (!resultSetBean.isSoftPrereqType() && resultBean.isSoftPrereqType())
                    {
                        //the resultSetBean is of reqType "all" though the prereq evaluated has reqType "soft"
                        //treat it same as soft and display the prereq message as warning
                        //(same handling is done in PrereqEvaluator::evaluatePrereqDescriptor)
                        model.getMessageHandler().setContinueOnNonFatalErrors(true);
                        retCode = model.getMessageHandler().showMessage(resultBean.getErrorMessage(),
                                                                        1, 2, 2);
                    }
                    model.getMessageHandler().setContinueOnNonFatalErrors(value);
                    // Return code 2 marks the bean as passed, so the combine step below treats it
                    // as success and its message is not added to errorMsg.
                    if (2 == retCode)
                    {
                        //ignore the error and continue evaluation
                        resultBean.setSuccess(true);
                    }
                    else
                    {

                        errorMsg.append(resultBean.getErrorMessage() + "\n");
                        // With stopOnFailure this failure is folded into success and the loop
                        // then ends.
                        if (stopOnFailure)
                        {
                            // Example with OR: the first bean passes (success is true), then the
                            // second fails. Because first is now false and the operator is OR,
                            // success stays true and the set succeeds; the remaining beans are not
                            // evaluated. Under AND, or when the first bean fails, success becomes
                            // false.
                            if (first || oper != Operator.OR)
                            {
                                success = false;
                            }
                            break;
                        }
                    }
                }
                // The seeded bean is then combined with itself below, which leaves the value
                // unchanged under either operator.
                if (first)
                {
                    success = resultBean.isSuccess();
                    first = false;
                }
                if (oper == Operator.OR)
                {
                    success |= resultBean.isSuccess();
                }
                else
                {
                    success &= resultBean.isSuccess();
                }
            }
            // A failed soft set shows all collected messages in one dialog; return code 2 turns
            // the set into a success and no error message is stored. A non-soft set keeps retCode
            // -1, so its messages are stored on the result.
            if (!success)
            {
                int retCode = -1;
                if (resultSetBean.isSoftPrereqType() == true)
                {
                    // Unlike the per-prereq branch above, this sets the continue flag without
                    // restoring it afterwards.
                    model.getMessageHandler().setContinueOnNonFatalErrors(true);
                    retCode = model.getMessageHandler().showMessage(errorMsg.toString(),
                                                                    1, 2, 2);
                }
                if (2 == retCode)
                {
                    //ignore the error and continue evaluation
                    success = true;
                }
                else
                {
                    resultSetBean.setErrorMessage(errorMsg.toString());
                }
            }
            resultSetBean.setSuccess(success);
            return resultSetBean;
        }
        else   //type !=null
        {
            PrereqHelper helper = PrereqHelperFactory.getPrereqHelper(type);
            resultSetBean = helper.evaluatePrereqSet(setBean, type, stopOnFailure, model);
        }
        return resultSetBean;
    }

    /**
     * Acts only when the bean carries an NLS template. The template is filled from the well-known
     * connection variables plus three prereq values: the default error message, the bean's value
     * and its result. The outcome replaces the bean's error message.
     */
    private final static void setCustomErrorMsg(PrereqResultBean p_resultBean, RCUModel model)
    {
        String NLSErrorMsgStr = p_resultBean.getNLSErrorMsg();
        if (NLSErrorMsgStr != null)
        {
            String customErrMsg = NLSErrorMsgStr;
            HashMap<String, String> variables = new HashMap<String, String>();
            variables = addWellknownVariablesInMap(variables, model);
            // The keys for these three entries are read from PropertyManager rather than written
            // here, so the placeholder names in the templates must match those property values.
            variables.put(PropertyManager.getProperty("PREREQ_DEFAULT_ERROR_MSG"), p_resultBean.getErrorMessage());
            variables.put(PropertyManager.getProperty("PREREQ_EXISTING_VALUE"), p_resultBean.getValue());
            variables.put(PropertyManager.getProperty("PREREQ_CURRENT_VALUE"), p_resultBean.getResult());
            // If substitution throws, customErrMsg still holds the raw template, and that template
            // becomes the error message.
            try
            {
                customErrMsg = VariableSubstUtil.substituteVariables(customErrMsg, variables);
            }
            catch (VariableSubstException vse)
            {
            }
            p_resultBean.setErrorMessage(customErrMsg);
        }

    }

    /**
     * Set-level counterpart, called by evaluatePrereqDescriptor when a set fails. Only the default
     * error message is added to the well-known variables, and the result is stored as the set
     * bean's custom message; the set's result bean is left unchanged.
     */
    public final static void setCustomErrorMsg(PrereqSetBean p_prereqSetBean, String errorMsg, RCUModel model)
    {
        String NLSErrorMsgStr = p_prereqSetBean.getNLSErrorMsg();
        if (NLSErrorMsgStr != null)
        {
            String customErrMsg = NLSErrorMsgStr;
            HashMap<String, String> variables = new HashMap<String, String>();
            variables = addWellknownVariablesInMap(variables, model);
            variables.put(PropertyManager.getProperty("PREREQ_DEFAULT_ERROR_MSG"), errorMsg);
            try
            {
                customErrMsg = VariableSubstUtil.substituteVariables(customErrMsg, variables);
            }
            catch (VariableSubstException vse)
            {
            }
            p_prereqSetBean.setCustomErrorMsg(customErrMsg);
        }
    }

    public static PrereqDescriptorResultBean evaluatePrereqDescriptor(PrereqDescriptorBean descBean,
            RCUModel model)
    {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering.");
        // A null type and stopOnFailure false make the descriptor evaluate all of its valid
        // prereqs and all of its sets locally.
        return evaluatePrereqDescriptor(descBean, null, false, model);
    }

    /**
     * Evaluates the specified <code>PrereqDescriptorBean</code> using the specified
     * <code>RCUModel</code>. The type of the evaluator is decided by the type
     * parameter.
     * @param descBean <code>PrereqDescriptorBean</code> which needs to be evaluated.
     * @param type <code>PrereqType</code> which is used for evaluation.
     * @param stopOnFailure Indicates whether to stop evaluation on occurance of
     * a failure. If true stops evaluation of <code>PrereqSetBean</code> and
     * <code>PrereqBean</code> in <code>PrereqDescriptorBean</code> on finding
     * a failure.
     * @param model <code>RCUModel</code> which is required for evaluating the
     * pre-requisite.
     * @return <code>PrereqDescriptorResultBean</code> after evaluating the
     * specified <code>PrereqDescriptorBean</code>.
     */
    public static PrereqDescriptorResultBean evaluatePrereqDescriptor(PrereqDescriptorBean descBean,
            PrereqType type,
            boolean stopOnFailure,
            RCUModel model)
    {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering.");
        PrereqDescriptorResultBean resultDesc = null;
        if (type == null)
        {
            boolean success = true;
            StringBuffer errorMsg = new StringBuffer();
            resultDesc = new PrereqDescriptorResultBean();

            ArrayList<PrereqBean> prereqList = null;
            // Within this branch type is always null, so the full prereq list of the descriptor is
            // used.
            if (type == null)
            {
                prereqList = descBean.getPrereqList();
            }
            else
            {
                prereqList = descBean.getPrereqList(type);
            }
            for (int i = 0; i < prereqList.size(); i++)
            {
                PrereqBean prereqBean = prereqList.get(i);

                // Same validIf rule as in evaluatePrereqSet, but there is no operator here: every
                // evaluated prereq must pass for the descriptor to succeed.
                boolean validIf = true;
                if (prereqBean.hasValidIfQuerries())
                {
                    PrereqSetResultBean validIfSetResult = evaluatePrereqSet(prereqBean.getValidIfSetBean(), model);
                    validIf = validIfSetResult.isSuccess();
                }

                //check for the validity of this tag
                if (!validIf)
                {
                    continue;
                }

                PrereqResultBean resultBean = evaluatePrereq(prereqBean, model);

                //this should always be added
                resultDesc.addResultBean(resultBean);

                if (resultBean.isSuccess() == false)
                {
                    //should be called only when there is a failure
                    int retCode = -1;
                    // Fills in the NLS template before the message is shown or collected.
                    setCustomErrorMsg(resultBean, model);

                    // A soft prereq is shown as a warning with the continue flag forced on, and
                    // the flag is not restored. Return code 2 leaves success untouched, although
                    // the bean itself stays failed. Any other code stores the messages collected
                    // so far on the bean and fails the descriptor.
                    if (prereqBean.isSoftPrereqType())
                    {
                        model.getMessageHandler().setContinueOnNonFatalErrors(true);
                        // The message is appended before the user answers. A soft failure that the
                        // user ignores still appears in the descriptor's final message if another
                        // prereq or set later fails.
                        errorMsg.append(resultBean.getErrorMessage() + "\n");
                        retCode = model.getMessageHandler().showMessage(resultBean.getErrorMessage(),
                                                                        1, 2, 2);
                        if (2 != retCode)
                        {
                            resultBean.setErrorMessage(errorMsg.toString());
                            success = false;
                            if (stopOnFailure)
                            {
                                break;
                            }
                        }

                    }
                    else
                    {
                        // A non-soft failure fails the descriptor at once, with no dialog; with
                        // stopOnFailure it also skips the remaining prereqs and all of the sets.
                        errorMsg.append(resultBean.getErrorMessage() + "\n");
                        success = false;
                        if (stopOnFailure)
                        {
                            break;
                        }
                    }
                }
            }
            //else continue evaluating
            if (!stopOnFailure || success)
            {
                // Sets are evaluated unless stopOnFailure already ended the prereq loop with a
                // failure. Type is null on this path, so each set goes through the generic loop of
                // evaluatePrereqSet.
                ArrayList<PrereqSetBean> prereqSetList = descBean.getPrereqSetList();
                for (int i = 0; i < prereqSetList.size(); i++)
                {
                    PrereqSetBean prereqSetBean = prereqSetList.get(i);
                    PrereqSetResultBean resultSetBean =
                            evaluatePrereqSet(prereqSetBean, type, stopOnFailure, model);
                    resultDesc.addResultSetBean(resultSetBean);
                    if (resultSetBean.isSuccess() == false)
                    {
                        //should be called only when there is a failure
                        setCustomErrorMsg(prereqSetBean, resultSetBean.getErrorMessage(), model);
                        errorMsg.append(prereqSetBean.getNLSErrorMsg() == null ? resultSetBean.getErrorMessage() : prereqSetBean.getNLSErrorMsg());
                        errorMsg.append("\n");
                        // Logs the whole message collected so far, which includes earlier prereq
                        // failures, not just this set's message.
                        LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, errorMsg.toString());
                        success = false;
                        if (stopOnFailure)
                        {
                            break;
                        }
                    }
                }
            }
            if (!success)
            {
                // The collected message is attached only on failure, so a successful descriptor
                // carries no error text.
                resultDesc.setErrorMessage(errorMsg.toString());
            }
            resultDesc.setSuccess(success);
            return resultDesc;
        }
        else   //type !=null
        {
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "PrereqType=" + type);
            // Typed path: the helper for the given type evaluates the whole descriptor with the
            // same stopOnFailure setting.
            PrereqHelper helper = PrereqHelperFactory.getPrereqHelper(type);
            resultDesc =
                    helper.evaluatePrereqDescriptor(descBean, type, stopOnFailure, model);
        }

        return resultDesc;
    }


    public static String getPrereqDisplayName(String taskID, RCUModel model)
    {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering.");
        // Each fixed task id is also the resource key of its display text; any other id is
        // resolved as a component id through its ComponentInfoBean.
        if (taskID.equals(PrereqEvaluator.PREREQ_GLOBAL_CHECK))
        {
            return RCUResource.getMessage("PREREQ_GLOBAL_CHECK");
        }
        else if (taskID.equals(PrereqEvaluator.INIT_META_DATA))
        {
            return RCUResource.getMessage("INIT_META_DATA");
        }
        else if (taskID.equals(PrereqEvaluator.PREREQ_QUERY_DATABASE))
        {
            return RCUResource.getMessage("PREREQ_QUERY_DATABASE");
        }
        else if (taskID.equals(PrereqEvaluator.PREREQ_TBS_CHECK))
        {
            return RCUResource.getMessage("PREREQ_TBS_CHECK");
        }
        else
        {
            return model.getRepConfigManager().getComponentInfoBean(taskID).getNLSDisplay();
        }
    }

    public static String getPrereqTaskUnits(String taskID, RCUModel model)
    {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering.");
        // Same dispatch as getPrereqDisplayName, returning the fixed units above or the
        // component's own progress units.
        if (taskID.equals(PrereqEvaluator.PREREQ_GLOBAL_CHECK))
        {
            return PrereqEvaluator.PREREQ_GLOBAL_CHECK_UNITS;
        }
        else if (taskID.equals(PrereqEvaluator.INIT_META_DATA))
        {
            return PrereqEvaluator.INIT_META_DATA_UNITS;
        }
        else if (taskID.equals(PrereqEvaluator.PREREQ_QUERY_DATABASE))
        {
            return PrereqEvaluator.PREREQ_QUERY_DATABASE_UNITS;
        }
        else if (taskID.equals(PrereqEvaluator.PREREQ_TBS_CHECK))
        {
            return PrereqEvaluator.PREREQ_TBS_CHECK_UNITS;
        }
        else
        {
            return model.getRepConfigManager().getComponentInfoBean(taskID).getProgressUnits();
        }
    }

    // Pre-populates the variables with well known variables.

    private static HashMap<String, String> addWellknownVariablesInMap(HashMap<String, String> compVars, RCUModel model)
    {
        // Adds the well-known connection and database values to the map it is given and returns
        // that same map. Because callers add component variables first, a well-known key replaces
        // any component variable with the same name.
        compVars.put("DEFAULT_PERMANENT_TABLESPACE", model.getOptionsModel().
                     getDatabaseModel().getDefaultPermanentTablespace());
        compVars.put("DEFAULT_TEMP_TABLESPACE", model.getOptionsModel().
                     getDatabaseModel().getDefaultTempTablespace());
        compVars.put("DATAFILE_LOCATION",
                     model.getOptionsModel().getDatabaseModel().
                     getDefaultDatafileLoc());
        //get admin user name and password from the Connection Model
        compVars.put("DBADMIN_USER",
                     StringUtil.isEmpty(model.getOptionsModel().getConnectionModel().
                                        getUsername()) ?
                     "" : model.getOptionsModel().getConnectionModel().getUsername());
        // A null password becomes an empty string. Otherwise the characters are copied into a
        // String so they can go into the map as a variable value.
        String passwordValue =
                model.getOptionsModel().getConnectionModel().getPassword() ==
                null ?
                "" : new String(model.getOptionsModel().getConnectionModel().
                                getPassword());
        compVars.put("DBADMIN_PASSWORD", passwordValue);
        compVars.put("DBADMIN_ROLE",
                     model.getOptionsModel().getConnectionModel().
                     getRole());
        compVars.put("DATABASE_NAME",
                     model.getOptionsModel().getConnectionModel().
                     getDatabaseName());
        compVars.put("DB_HOSTNAME",
                     model.getOptionsModel().getConnectionModel().
                     getHostName());
        compVars.put("DB_PORTNUMBER",
                     model.getOptionsModel().getConnectionModel().
                     getPort());
        compVars.put("DB_SERVICE",
                     model.getOptionsModel().getConnectionModel().
                     getServiceName());
        //get db type here
        compVars.put("DB_TYPE",
                     model.getOptionsModel().getConnectionModel().
                     getDatabaseType());
        compVars.put("RCU_VARCHAR", model.getOptionsModel().getConnectionModel().getVarCharValue());
        compVars.put("RCU_CHAR", model.getOptionsModel().getConnectionModel().getCharValue());
        compVars.put("JDBC_CONNECT_STRING",
                     model.getOptionsModel().getConnectionModel().getConnectString());
        compVars.put("JDBC_DRIVER",
                     model.getOptionsModel().getConnectionModel().getDriver());
        compVars.put("JDBC_URL",
                     model.getOptionsModel().getConnectionModel().getJDBCUrl());
        // Besides the options model, values come from the command-line parser (default prefix),
        // the checkpoint (schema prefix) and the step validator (service table string).
        compVars.put("DEFAULT_PREFIX", model.getCommandLineParser().getDefaultPrefix());
        compVars.put("PREFIX_NAME",model.getCheckpoint().getSchemaPrefix());
        compVars.put("EDITION_NAME",model.getOptionsModel().getConnectionModel().getEdition());

        compVars.put("SERVICE_TABLE_STRING",model.getStepValidator().serviceTableString());

        compVars.put("SSL_CONN_PROPERTIES",model.getOptionsModel().getConnectionModel().getSSLPropertiesString());
        compVars.put("SERVER_DN",model.getOptionsModel().getConnectionModel().getServerDN());

        return compVars;
    }

    // runs the pre-req check for the given task
    public static void executePrereqTask(String taskID, RCUModel model) throws PrereqException
    {
        // Dispatches on taskID. INIT_META_DATA and PREREQ_QUERY_DATABASE run step-validator work.
        // PREREQ_GLOBAL_CHECK evaluates the global descriptor for the operation. PREREQ_TBS_CHECK
        // runs tablespace checks for each selected component. Any other id is a component whose
        // own descriptor is checked. A failed check raises PrereqException carrying the descriptor
        // result.
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering.");
        LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, RCUResource.getMessage("PREREQ_TASK_ID", taskID));
        PrereqException prereqException = null;
        String operation = null;

        // In validate mode canSkipTask always returns false, so RCU_SKIP_PRE_REQS is ignored.
        boolean isValidate = isValidate(model);

        // The operation name is chosen in this order: load, data load, generate script, then drop
        // as the default. It selects which set of component variables getComponentVariables
        // returns for the component and tablespace checks.
        if (model.getOptionsModel().getLoadSelected())
        {
            operation = "create";
        }
        else if (model.getOptionsModel().getDataLoadSelected())
        {
            operation = "data_load";
        }
        else if (model.getOptionsModel().getGenerateScriptSelected())
        {
            operation = "system_load";
        }
        else
        {
            operation = "drop";
        }

        // Any exception from initMetaData becomes a PrereqException with the RCU-6086 message; on
        // success the database is queried straight away as part of the same task.
        if (taskID.equals(INIT_META_DATA))
        {
            // perform the meta data init task
            try
            {
                model.getStepValidator().initMetaData();
            }
            catch (Exception e)
            {
                prereqException = new PrereqException(RCUResource.getMessage("RCU-6086"));
                throw prereqException;
            }
            model.getStepValidator().queryDatabase();
        }
        else if (taskID.equals(PrereqEvaluator.PREREQ_QUERY_DATABASE))
        {
            // perform the validation task
            model.getStepValidator().queryDatabase();
        }
        else if (taskID.equals(PrereqEvaluator.PREREQ_GLOBAL_CHECK))
        {
            // check if we need to skip this task
            if (!canSkipTask(taskID, null, isValidate))
            {
                // evaluate the global descriptors
                PrereqDescriptorBean prereqDescriptor = null;
                // The global descriptor depends on the selected operation or CAS registration
                // choice. When nothing matches, the descriptor stays null and the task passes
                // without any check.
                if (model.getOptionsModel().getLoadSelected())
                {
                    prereqDescriptor = model.getRepConfigManager().
                                       getCreateGlobalPrereqDescriptor();
                }
                if (model.getOptionsModel().getGenerateScriptSelected())
                {
                    prereqDescriptor = model.getRepConfigManager().
                                       getSystemLoadGlobalPrereqDescriptor();
                }
                else if (model.getOptionsModel().getDropSelected())
                {
                    prereqDescriptor = model.getRepConfigManager().
                                       getDropGlobalPrereqDescriptor();
                }
                else if (model.getOptionsModel().getDataLoadSelected())
                {
                    prereqDescriptor = model.getRepConfigManager().
                                       getDataLoadGlobalPrereqDescriptor();
                }
                else if (model.getOptionsModel().getCasSelected() &&
                         model.getOptionsModel().getCASModel().isRegisterWithCAS())
                {
                    prereqDescriptor = model.getRepConfigManager().
                                       getRegisterGlobalPrereqDescriptor();
                }
                else if (model.getOptionsModel().getCasSelected() &&
                         model.getOptionsModel().getCASModel().
                         isDeRegisterWithCAS())
                {
                    prereqDescriptor = model.getRepConfigManager().
                                       getDeregisterGlobalPrereqDescriptor();
                }

                if (prereqDescriptor != null)
                {
                    PrereqDescriptorResultBean resultBean = null;
                    HashMap<String, String> variables = new HashMap<String, String> ();
                    variables = addWellknownVariablesInMap(variables, model);
                    // No type filter is passed here, unlike the tablespace and component tasks. If
                    // the clone is null, resultBean stays null and no exception is thrown.
                    PrereqDescriptorBean filteredDescriptor = prereqDescriptor
                            .deepClone(null, variables);
                    if (filteredDescriptor != null)
                    {
                        resultBean = evaluatePrereqDescriptor(filteredDescriptor, model);
                    }

                    // The exception carries the descriptor result, so the caller gets the
                    // per-prereq details along with the RCU-6080 message.
                    if (resultBean != null && !resultBean.isSuccess())
                    {
                        prereqException = new PrereqException(RCUResource.getMessage("RCU-6080"), resultBean);
                        throw prereqException;
                    }
                }
            }
            else
            {
                LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Skipping PREREQ_GLOBAL_CHECK");
            }
        }
        else if (taskID.equals(PrereqEvaluator.PREREQ_TBS_CHECK))
        {
        	// The first component's result becomes the container, and each later component's
        	// result is added to it. The failure check after each component reads this shared
        	// result and throws as soon as it reports failure.
        	PrereqDescriptorResultBean resultBean = null;

            CompSelectionModel selectionModel = model.getOptionsModel().getCompSelectionModel();
        	String[] selectedCompIds = selectionModel.getSelectedComponentIds();
        	for (int i=0; i<selectedCompIds.length; i++) {
        		// check if we need to skip this task
        		if (!canSkipTask(PrereqEvaluator.PREREQ_TBS_CHECK, selectedCompIds[i], isValidate))
        		{
        			// get the descriptor from given repconfigbean
					PrereqDescriptorBean prereqDescriptor =	model.getRepConfigManager()
							.getRepositoryConfigBean(selectedCompIds[i]).getPrereqDescriptor();
        			if (prereqDescriptor != null)
					{
        				ComponentInfoBean compInfoBean = selectionModel.getComponentInfoBean(selectedCompIds[i]);
        				HashMap<String, String> variables = compInfoBean.getComponentVariables(operation);
						variables = addWellknownVariablesInMap(variables, model);
        				// Only TABLESPACEFREEMB prereqs survive the clone, and evaluation passes
        				// that type, so the tablespace helper evaluates the descriptor instead of
        				// the generic loop.
        				PrereqType prereqTypes[] = { PrereqType.TABLESPACEFREEMB };
        				PrereqDescriptorBean filteredDescriptor = prereqDescriptor.deepClone(prereqTypes, variables);
						if (filteredDescriptor != null) {

							if (resultBean == null)
								resultBean = evaluatePrereqDescriptor(filteredDescriptor, PrereqType.TABLESPACEFREEMB, false, model);
							else
								resultBean.addResultDescriptorBean(evaluatePrereqDescriptor(filteredDescriptor, PrereqType.TABLESPACEFREEMB, false, model));
						}
					}

					// Throw exception if prereq evaluation failed for any component.
					// If it did not fail, continue with other components.
					if (resultBean != null && !resultBean.isSuccess())
					{
						prereqException = new PrereqException(RCUResource.getMessage("RCU-6082"), resultBean);
						throw prereqException;
					}
				}
				else
					LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Skipping PREREQ_TBS_CHECK for comp - " + selectedCompIds[i]);
        	}
        }
        else
        {
            // check if we need to skip this task
            if (!canSkipTask(null, taskID, isValidate))
            {
                LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION,
                                               RCUResource.getMessage("STARTING_PREREQ_CHECK"));
                PrereqDescriptorResultBean resultBean = null;
                PrereqDescriptorBean prereqDescriptor = null;

                // The descriptor key follows the operation in its own order (create, drop,
                // register, deregister, data load, system load). If the config has no descriptor
                // for that key, no check is run.
                if (model.getOptionsModel().getLoadSelected())
                {
                    // get the respository config bean from config manager
                    prereqDescriptor =
                            model.getRepConfigManager().getRepositoryConfigBean(taskID).
                            getPrereqDescriptor("CREATE");
                }
                else if (model.getOptionsModel().getDropSelected())
                {
                    prereqDescriptor =
                            model.getRepConfigManager().getRepositoryConfigBean(taskID).
                            getPrereqDescriptor("DROP");
                }
                else if (model.getOptionsModel().getCasSelected() &&
                         model.getOptionsModel().getCASModel().isRegisterWithCAS())
                {
                    prereqDescriptor =
                            model.getRepConfigManager().getRepositoryConfigBean(taskID).
                            getPrereqDescriptor("REGISTER");
                }
                else if (model.getOptionsModel().getCasSelected() &&
                         model.getOptionsModel().getCASModel().isDeRegisterWithCAS())
                {
                    prereqDescriptor =
                            model.getRepConfigManager().getRepositoryConfigBean(taskID).
                            getPrereqDescriptor("DEREGISTER");
                }
                else if (model.getOptionsModel().getDataLoadSelected())
                {
                    prereqDescriptor =
                            model.getRepConfigManager().getRepositoryConfigBean(taskID).
                            getPrereqDescriptor("DATALOAD");
                }
                else if (model.getOptionsModel().getGenerateScriptSelected())
                {
                    prereqDescriptor =
                            model.getRepConfigManager().getRepositoryConfigBean(taskID).
                            getPrereqDescriptor("SYSTEMLOAD");
                }

                if (prereqDescriptor != null)
                {
                    // only the task dependent prereq types are checked here
                    PrereqType prereqTypes[] =
                    { PrereqType.INITPARAM, PrereqType.DBOPTION,
                            PrereqType.DBCOMPONENT, PrereqType.DBVERSION,
                            PrereqType.DBOBJECT, PrereqType.JAVA,
                            PrereqType.CUSTOMSQL };
                    CompSelectionModel selectionModel =
                            model.getOptionsModel().getCompSelectionModel();
                    ComponentInfoBean compInfoBean =
                            selectionModel.getComponentInfoBean(taskID);
                    // Based on the operation, get the variables for this
                    // component.
                    HashMap<String, String> variables =
                            compInfoBean.getComponentVariables(operation);
                    variables = addWellknownVariablesInMap(variables, model);
                    // On MYSQL the owner connect string is built for the component's schema user;
                    // on other database types the admin connect string is used.
                    String dbType = model.getOptionsModel().getConnectionModel().getDatabaseType();
                    String schemaUser = null;
                    PrereqDescriptorBean filteredDescriptor =
                            prereqDescriptor.deepClone(prereqTypes, variables);
                    if (filteredDescriptor != null)
                    {
                        schemaUser = compInfoBean.getSchemaUser();
                        if(dbType.equals("MYSQL"))
                        {
                             // These system properties are process-wide. They are set just before
                             // evaluatePrereqDescriptor and cleared after it on both the failure
                             // and the success path.
                             System.setProperty("JDBC_CONNECT_STRING_ASOWNER",
                                    model.getOptionsModel().getConnectionModel().getConnectString(schemaUser));
                        }
                        else
                        {
                             System.setProperty("JDBC_CONNECT_STRING_ASOWNER",
                                model.getOptionsModel().getConnectionModel().getConnectString());
                        }
                        System.setProperty("SCHEMA_USER",
                                           compInfoBean.getSchemaUser());
                        // Additional users are numbered from 1. For example, two additional users
                        // give ADDITIONAL_SCHEMA_USER1 and ADDITIONAL_SCHEMA_USER2, taken from
                        // indices 0 and 1.
                        int additionalSchemaUsers = compInfoBean.getNumAdditionalSchemaUsers();
                        for (int i = 0; i < additionalSchemaUsers; i++)
                            System.setProperty("ADDITIONAL_SCHEMA_USER"+(i+1),
                                               compInfoBean.getAdditionalSchemaUser(i));

                        resultBean = evaluatePrereqDescriptor(filteredDescriptor, model);
                        if (resultBean != null && !resultBean.isSuccess())
                        {
                            // The message joins the RCU-6083 text, the component id and the log
                            // file location, and the result bean is attached for details.
                            prereqException = new PrereqException(RCUResource.getMessage("RCU-6083") +
                                                                  taskID +
                                                                  RCUResource.getMessage("RCU_LOGFILE_LOC",
                                                                                         LoggingManager.getInstance().getLogFileSpec()),
                                                                  resultBean);
                            // The properties are cleared before the throw, because the clearing
                            // below is not reached once the exception is thrown.
                            System.clearProperty("JDBC_CONNECT_STRING_ASOWNER");
                            System.clearProperty("SCHEMA_USER");
                            for (int i = 0; i < additionalSchemaUsers; i++)
                                System.clearProperty("ADDITIONAL_SCHEMA_USER"+(i+1));
                            throw prereqException;
                        }
                        System.clearProperty("JDBC_CONNECT_STRING_ASOWNER");
                        System.clearProperty("SCHEMA_USER");
                        for (int i = 0; i < additionalSchemaUsers; i++)
                            System.clearProperty("ADDITIONAL_SCHEMA_USER"+(i+1));
                    }
                }
                try
                {
                    // Pauses 30 ms after each non-skipped component task, even when no descriptor
                    // applied. An interrupt only ends the pause early.
                    Thread.sleep(30);
                }
                catch (InterruptedException ie)
                {
                }
            }
            else
            {
                LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                               "Skipping Component PreReq check for comp - " + taskID);
            }

        }
    }

    /**
     * A missing options model counts as not validating, which allows skipping.
     */
    private static boolean isValidate(RCUModel model)
    {
        if (model.getOptionsModel() != null)
            return model.getOptionsModel().isValidate();
        else
            return false;
    }

    /**
     * Returns true only outside validate mode and only when RCU_SKIP_PRE_REQS lists a matching
     * entry. Example: 'Global,MDS' is lowercased to [global, mds]. That skips the global check
     * and, for component id 'MDS', both its component check and its tablespace check. Entries are
     * not trimmed, so 'global, mds' yields ' mds', which never matches.
     */
    private static boolean canSkipTask(String taskId, String compId,
                                       boolean isValidate)
    {
        if (isValidate)
        {
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                           "Cannot skip preReq checks in validate mode");
            return false;
        }

        String skipPreReqs = PropertyManager.getProperty("RCU_SKIP_PRE_REQS");
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                       "SKIP_RCU_PRE_REQS property value -> " +
                                       skipPreReqs);
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                       "checking skip for task id -> " + taskId +
                                       " compId -> " + compId);
        if (skipPreReqs != null)
        {
            skipPreReqs = skipPreReqs.toLowerCase();
            List<String> skippers = getSkippers(skipPreReqs);
            if (skippers.contains("all"))
                return true;
            // The global task is skipped only by 'all' or 'global'. Component ids in the list do
            // not affect it.
            if (taskId != null && taskId.equalsIgnoreCase("PREREQ_GLOBAL_CHECK"))
            {
                if (skippers.contains("all") || skippers.contains("global"))
                    return true;
            }
            else if (taskId == null || taskId.equalsIgnoreCase("PREREQ_TBS_CHECK"))
            {
                if (skippers.contains("all") ||
                    skippers.contains("all_comps"))
                    return true;
                else if (compId != null &&
                         skippers.contains(compId.toLowerCase()))
                    return true;
            }
        }
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                       "No SKIP_RCU_PRE_REQS property set, hence return false");
        return false;
    }

    private static List<String> getSkippers(String skipPreReqs)
    {
        // Splits on commas only. String.split drops trailing empty entries, so 'all,' gives [all],
        // while an empty property gives a single empty entry that matches nothing.
        List<String> skippers = new ArrayList<String>();
        String[] arr = skipPreReqs.split(",");
        if (arr != null && arr.length > 0)
        {
            for (String str: arr)
            {
                skippers.add(str);
            }
        }
        return skippers;
    }
}
