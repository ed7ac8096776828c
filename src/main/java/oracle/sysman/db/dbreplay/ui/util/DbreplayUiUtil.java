package oracle.sysman.db.dbreplay.ui.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.el.ValueExpression;

import javax.faces.application.ViewHandler;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adfdt.view.dvt.binding.pattern.chart.ChartDataItem;
import oracle.binding.AttributeBinding;
import oracle.binding.OperationBinding;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSetIterator;
import oracle.sysman.db.conf.DBConfigUtil;
import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTaskVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.utility.CredentialUtil;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.job.ui.JobResultsIntegrationFactory;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.PropertyTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.util.ComponentReference;

/**
 *Wrapper class for DbreplayPojoUtil methods that require non-pojo dependencies.
 */
public class DbreplayUiUtil {

    private static final Logger logger = Logger.getLogger(DbreplayUiUtil.class);

    /**
     * Gets a localized string from the dbreplay resource bundle for the given key. Arguments can be
     * replaced in the localized message.
     * @param key the message key
     * @param args arguments to be replaced in the localized message
     * @return A localized formatted string for the given key.
     */
    public static String getString(String key, String... args) {
        return DbreplayPojoUtil.getStringFromResourceBundle("oracle.sysman.db.dbreplay.ui.DbDbreplayUiMsg", key, args);
    }

    /**
     * Pass a localized messaged to ADF for all pages in the application.
     * 
     * @param type
     *          type of message to pass
     * @param key
     *          key to use to look up the message in the resource bundle
     * @param args
     *          arguments to replace in the localized message
     */
    public static void passMessageByKey(AdfUtil.MESSAGE_TYPE type,
                                        String key,
                                        String... args)
    {
        String msg = getString(key, args);
        passMessage(type, "", msg);
    }

    /**
     * Pass a message to ADF for all pages in the application.
     * 
     * @param type
     *          type of message to pass
     * @param summaryMsg
     *          summary of message
     * @param detailMsg
     *          message detail
     */
    public static void passMessage(AdfUtil.MESSAGE_TYPE type,
                                   String summaryMsg,
                                   String detailMsg)
    {
        AdfUtil.passMessage(type, summaryMsg, detailMsg, true);
    }

    /**
     * Show a message dialog to the user.
     * 
     * @param type
     *          type of message to pass
     * @param key
     *          key to use to look up the message in the resource bundle
     * @param args
     *          arguments to replace in the localized message
     */
    public static void showMessageDialogByKey(AdfUtil.MESSAGE_TYPE type,
                                              String key,
                                              String... args)
    {
        String msg = getString(key, args);
        showMessageDialog(type, msg);
    }

    /**
     * Show a message dialog to the user.
     * 
     * @param type
     *          type of message to pass
     * @param msg
     *          message detail
     */
    public static void showMessageDialog(AdfUtil.MESSAGE_TYPE type,
                                         String msg)
    {
        AdfUtil.showMessageDialog(type, "", msg);
    }

    /**
     * Turns a SQL LIKE style pattern into a case-insensitive regex where only % is a wildcard; _
     * is matched literally. For example "ab%c" becomes a quoted "ab", then .*, then a quoted "c".
     * A null or empty pattern matches everything.
     */
    public static Pattern generateSQLLikePattern(String stringPattern) {
        Pattern pattern = null;
        if (!DbreplayPojoUtil.isEmpty(stringPattern)) {
            // The limit of -1 keeps trailing empty parts, so a trailing % still produces a final
            // .* in the joined pattern.
            String[] wkldNameParts = stringPattern.split("%", -1);
            for (int i = 0; i < wkldNameParts.length; i++) {
                // escape the character in case there are any "regular expression" control
                // characters in the workload name
                wkldNameParts[i] = Pattern.quote(wkldNameParts[i]);
            }
            pattern = Pattern.compile(StringUtils.join(wkldNameParts, ".*"),
                                      Pattern.CASE_INSENSITIVE);
        } else {
            pattern = Pattern.compile(".*");
        }
        return pattern;
    }

    /**
     * Passes the given workload IDs to the workload selector through the request scope.
     * @param ids the IDs of the workloads that are already selected
     */
    public static void launchWorkloadSelector(Set<oracle.jbo.domain.Number> ids) {
        ValueExpression selectedWorkloadIds =
                                              AdfUtil.valueExpression("#{requestScope.selectedWorkloadIdsIn}",
                                                                      Set.class);
        selectedWorkloadIds.setValue(AdfUtil.elContext(), ids);
    }

    /**
     * Launches the EM UI Target Selector with the given target types and no filters or target
     * properties, and EM common logic to collect the result after target selection. See
     * javadocs for {@link TargetSelectorUtils#setTargetSelectorParameters} for details on
     * resulting default state after target selection.
     * @param targetTypes the target types to be searched and selected by the Target Selector
     */
    public static void launchTargetSelector(String... targetTypes) {
        List<String> types = Arrays.asList(targetTypes);
        List<AbstractTargetFilter> noFilters = Collections.emptyList();
        Map<String, String> noProperties = Collections.emptyMap();
        launchTargetSelector(types, noFilters, noProperties, true);
    }

    /**
     * Launches the EM UI Target Selector with the given target types and the given target filters
     * for each target type and the given target properties, and EM common logic to collect the
     * result after target selection. If there are already selected targets in the launching page,
     * those targets will be populated in the resulting target selector page. See javadocs for
     * {@link TargetSelectorUtils#setTargetSelectorParameters} for details on resulting default
     * state after target selection.
     * @param targetTypes the target types to be searched and selected by the Target Selector
     * @param targetFilters the filters to apply to the allowed target types
     * @param targetProperties the target properties to be searched and selected by the Target
     *          Selector, with the keys being the names of the properties and the values being the
     *          display labels for the properties
     * @param singleSelection whether or not this selection request allows for the selection of only
     *          one target, or allows the selection of multiple targets
     */
    public static void launchTargetSelector(Collection<String> targetTypes,
                                            Collection<AbstractTargetFilter> targetFilters,
                                            Map<String, String> targetProperties,
                                            boolean singleSelection) {
        Set<String> targetPropertyNames = new HashSet<String>(targetProperties.keySet());
        TargetSelectorSearchBean searchBean =
                                              constructTargetSelectorSearchBean(targetTypes, targetFilters,
                                                                                targetPropertyNames);
        TargetSelectorUIBean uiBean = constructTargetSelectorUiBean(searchBean, targetProperties);
        uiBean.setSingleSelect(singleSelection);
        TargetSelectorUtils.setTargetSelectorParameters(uiBean);
    }

    /**
     * Constructs default TargetSelectorUIBean for host targets with the given columns displayed for
     * each host target.
     * @param targetProperties the target properties to be searched and selected by the Target
     *          Selector, with the keys being the names of the properties and the values being the
     *          display labels for the properties
     * @return a TargetSelectorUIBean for host targets with the given columns displayed for each
     *          host target
     */
    public static TargetSelectorUIBean constructHostTargetSelectorUiBean(Map<String, String> targetProperties) {
        List<String> targetTypes = Arrays.asList("host");
        List<AbstractTargetFilter> noTargetFilters = Collections.emptyList();
        Set<String> targetPropertyNames = new HashSet<String>(targetProperties.keySet());
        TargetSelectorSearchBean searchBean =
                                              constructTargetSelectorSearchBean(targetTypes, noTargetFilters,
                                                                                targetPropertyNames);
        TargetSelectorUIBean uiBean = constructTargetSelectorUiBean(searchBean, targetProperties);
        return uiBean;
    }

    /**
     * Constructs default TargetSelectorUIBean for supported database targets.
     * @param targetFilters the filters to apply to the allowed target types
     * @return a TargetSelectorUIBean for supported database targets
     */
    public static TargetSelectorUIBean constructDatabaseTargetSelectorUiBean(Collection<AbstractTargetFilter> targetFilters) {
        Map<String, String> targetProperties = new HashMap<String, String>(2);
        targetProperties.put("DBVersion",
                             DbreplayUiUtil.getString("TRIAL_DB_VERSION"));
        targetProperties.put("DBName",
                             DbreplayUiUtil.getString("TRIAL_DB_NAME"));
        Set<String> targetTypes = TargetUtil.getSupportedDatabaseTargetTypes();
        Set<String> targetPropertyNames = new HashSet<String>(targetProperties.keySet());
        TargetSelectorSearchBean searchBean =
                                              constructTargetSelectorSearchBean(targetTypes, targetFilters,
                                                                                targetPropertyNames);
        TargetSelectorUIBean uiBean = constructTargetSelectorUiBean(searchBean, targetProperties);
        return uiBean;
    }

    /**
     * Constructs default TargetSelectorUIBean for the given TargetSelectorSearchBean, with the
     * given columns displayed for each target, and default settings to preserve the state of
     * previously selected targets and to force single-selection of targets only.
     * @param searchBean the TargetSelectorSearchBean to use for this TargetSelectorUIBean
     * @param targetProperties the target properties to be displayed as columns by the TargetSelector
     * @return a TargetSelectorUIBean for the given TargetSelectorSearchBean, with the given columns
     *          displayed for each target, and default settings to preserve the state of previously
     *          selected targets and to force single-selection of targets only
     */
    public static TargetSelectorUIBean constructTargetSelectorUiBean(TargetSelectorSearchBean searchBean,
                                                             Map<String, String> targetProperties) {
        TargetSelectorUIBean uiBean = new TargetSelectorUIBean();
        // Merges properties already on the search bean with the new column properties; the set
        // removes duplicates.
        Set<String> propertiesToFetch = !DbreplayPojoUtil.isEmpty(searchBean.getPropertiesToFetch())
                ? new HashSet<String>(searchBean.getPropertiesToFetch()) : new HashSet<String>();
        propertiesToFetch.addAll(targetProperties.keySet());
        searchBean.setPropertiesToFetch(new ArrayList<String>(propertiesToFetch));
        uiBean.setSearchBean(searchBean);
        List<AbstractTargetSelectorColumn> columns =
                                                     new LinkedList<AbstractTargetSelectorColumn>(uiBean.getColumns());
        for (Map.Entry<String, String> propEntry : targetProperties.entrySet()) {
            String targetPropertyName = propEntry.getKey();
            String targetPropertyDisplayName = propEntry.getValue();
            PropertyTargetSelectorColumn column =
                                                  new PropertyTargetSelectorColumn(targetPropertyDisplayName,
                                                                                   targetPropertyName);
            columns.add(column);
        }
        uiBean.setColumns(columns);
        uiBean.setKeepPreviousSelection(true);
        // Always forces single selection; launchTargetSelector overrides it afterwards with the
        // caller's choice.
        uiBean.setSingleSelect(true);
        return uiBean;
    }

    /**
     * Constructs default TargetSelectorSearchBean for the given target types and target filters for
     * each target type, collecting the given target properties for each target that is found by the
     * TargetSelector.
     * @param targetTypes the target types to be searched and selected by the Target Selector
     * @param targetFilters the filters to apply to the allowed target types
     * @param targetPropertyNames the target property names to be collected by the TargetSelector
     * @return a TargetSelectorSearchBean for the given target types and target filters for each
     *          target type, collecting the given target properties for each target that is found by
     *          the TargetSelector
     */
    public static TargetSelectorSearchBean constructTargetSelectorSearchBean(Collection<String> targetTypes,
                                                                     Collection<AbstractTargetFilter> targetFilters,
                                                                     Collection<String> targetPropertyNames) {
        TargetSelectorSearchBean searchBean = new TargetSelectorSearchBean();
        List<String> types = new ArrayList<String>(targetTypes);
        searchBean.setTargetTypesToChooseFrom(types);
        List<AbstractTargetFilter> filters = new ArrayList<AbstractTargetFilter>(targetFilters);
        searchBean.setHiddenFilters(filters);
        List<String> propertyNames = new ArrayList<String>(targetPropertyNames);
        searchBean.setPropertiesToFetch(propertyNames);
        return searchBean;
    }

    /**
     * Constructs a SQLTargetFilter which will filter the database targets on the database version
     * of the database target so that the database target may be used to replay the given
     * DbReplayTask. <br> The filtered database targets must belong to one of the supported database
     * target types for the selected database target type (RAC Database, Single Instance Database).
     * When the given task has a single workload, the filtered database targets need a database
     * version of at least 11.0; when there are multiple workloads, the filtered database targets
     * need a database version of at least 11.2.0.4.
     * In any case, the filtered database targets need a database version greater than or equal to
     * the database version of the replay destination whereof the database targets were originally
     * used to prepare the workloads that are to be replayed by the given task.
     * @param task the DbReplayTask for which the ReplayDatabaseTargetFilter should be constructed
     * @return a SQLTargetFilter which will filter the database targets on the database version of
     *          the database target so that the database target may be used to replay the given
     *          DbReplayTask
     */
    public static SQLTargetFilter constructReplayDatabaseTargetFilter(DbReplayTaskVORow task) {
        DatabaseTargetFilterFactory filterFactory = new DatabaseTargetFilterFactory();
        SQLTargetFilter replayTargetFilter = filterFactory.createReplayTargetFilter(task);
        return replayTargetFilter;
    }

    /**
     * Initializes the given EMCredsSegmentBean for editing a credential. This does not set any
     * credential reference/target values and does not "force apply the input settings" for the
     * credential bean.
     * @param bean the EMCredsSegmentBean to initialize
     */
    public static void initializeEditCredentialBean(EMCredsSegmentBean bean) {
        initializeCredentialBean(bean, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    }

    /**
     * Initializes the given EMCredsSegmentBean for viewing a credential. This does not set any
     * credential reference/target values and does not "force apply the input settings" for the
     * credential bean.
     * @param bean the EMCredsSegmentBean to initialize
     */
    public static void initializeViewCredentialBean(EMCredsSegmentBean bean) {
        initializeCredentialBean(bean, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_VIEW_MODE);
    }

    /**
     * Initializes the given EMCredsSegmentBean for the given
     * {@link EMCredsSegmentBean.CredSegmentMode} mode. This does not set any credential
     * reference/target values and does not "force apply the input settings" for the credential bean.
     * @param bean the EMCredsSegmentBean to initialize
     * @param mode the CredSegmentMode mode to use for this EMCredsSegmentBean
     */
    public static void initializeCredentialBean(EMCredsSegmentBean bean, EMCredsSegmentBean.CredSegmentMode mode) {
        //Following block of code is needed, otherwise each credential segment control on a page gets rendered with the same title as widget ID which is tied to this bean.
        bean.setTitle(null);
        bean.setInstruction(null);
        //bean name is required to generate unique widget ID.
        bean.setStripeName("TARGETS");

        bean.setMode(mode);
        bean.setSearchByCredSet(true);
        bean.setSearchByCredName(true);
        bean.setNewCredAllowed(true);
        bean.setShowTestButton(true);
        bean.setAlwaysSaveNewCred(true);
    }

    /**
     * Updates the credential information and "force apply the input settings" for the given 
     * EMCredsSegmentBean for editing a credential using the given input.
     * @param bean the EMCredsSegmentBean to update
     * @param targetName the target name for which the credential is current used or should be used
     * @param targetType the target type for which the credential is current used or should be used
     * @param credRefGuid optional credential reference GUID to set as the current credential
     *          reference; default credential reference settings are set for a null credential
     *          reference GUID
     * @param authTargetType the authentication target for the targetName and targetType being used
     *          by the given EMCredsSegmentBean
     * @param realTargetName the un-encoded display version of the targetName, which is used for
     *          user messaging
     * @throws EMCredentialException if the credential bean could not be updated
     */
    public static void updateEditCredentialBean(EMCredsSegmentBean bean,
                                                String targetName,
                                                String targetType,
                                                String credRefGuid,
                                                String authTargetType,
                                                String realTargetName) throws EMCredentialException {
        EMCredentialReference credRef = null;
        // A GUID that cannot be resolved is logged and treated like no reference, leaving the
        // credential fields empty rather than failing.
        if (credRefGuid != null) {
            // retrieve the part of the credentials that have name and id of the credential
            try {
                credRef = CredentialUtil.getCredentialReference(credRefGuid);
            } catch (EMCredentialException e) {
                // the information set here is only to populate the credential segment.
                // if there is no credential existing currently for the target, entry fields for the credential has to be empty.
                log(logger, Level.FINER, "Error resolving credential reference", e);
            }
        }
        updateEditCredentialBean(bean, targetName, targetType, credRef, authTargetType,
                                 realTargetName);
    }

    /**
     * Updates the credential information and "force apply the input settings" for the given
     * EMCredsSegmentBean for editing a credential using the given input.
     * @param bean the EMCredsSegmentBean to update
     * @param targetName the target name for which the credential is current used or should be used
     * @param targetType the target type for which the credential is current used or should be used
     * @param credRef optional credential reference to set as the current credential reference for
     *          the given EMCredsSegmentBean; default credential reference settings are set for a
     *          null credential reference
     * @param authTargetType the authentication target for the targetName and targetType being used
     *          by the given EMCredsSegmentBean
     * @param realTargetName the un-encoded display version of the targetName, which is used for
     *          user messaging
     * @throws EMCredentialException if the credential reference could not be resolved
     */
    public static void updateEditCredentialBean(EMCredsSegmentBean bean,
                                                String targetName,
                                                String targetType,
                                                EMCredentialReference credRef,
                                                String authTargetType,
                                                String realTargetName) throws EMCredentialException {
        // Credential segment information is based on the orig target set from main page, not on displayed info on details page.
        // Set the orig props in the segment SO it can load the credentials and pre-populate them accordingly.
        bean.setTarget(targetName, targetType);
        bean.setAuthenticatingTargetType(authTargetType);

        if ("host".equals(targetType)) {
            bean.setInstruction(DbreplayUiUtil.getString("CW_HOST_CREDL_INSTRUCTION",
                                                         realTargetName));
        } else {
            bean.setInstruction(DbreplayUiUtil.getString("CW_DB_CRED_INSTRUCTION",
                                                         realTargetName));
        }
        // Settings are applied before the reference is attached; the reference then sets edit mode
        // itself.
        bean.applyInputSettings();

        if (credRef != null) {
            updateEditCredentialBeanReference(bean, credRef);
        }
    }

    /**
     * Updates the credential information for the given EMCredsSegmentBean for viewing a
     * credential using the given input.
     * @param bean the EMCredsSegmentBean to update
     * @param targetName the target name for which the credential is current used
     * @param targetType the target type for which the credential is current used
     * @param credRefGuid the credential reference GUID to set as the current credential reference for
     *          the given EMCredsSegmentBean
     * @param authTargetType the authentication target for the targetName and targetType being used
     *          by the given EMCredsSegmentBean
     * @throws EMCredentialException if the credential bean could not be updated
     */
    public static void updateViewCredentialBean(EMCredsSegmentBean bean,
                                                String targetName,
                                                String targetType,
                                                String credRefGuid,
                                                String authTargetType) throws EMCredentialException {
        EMCredentialReference credRef = null;
        if (credRefGuid != null) {
            // retrieve the part of the credentials that have name and id of the credential
            try {
                credRef = CredentialUtil.getCredentialReference(credRefGuid);
            } catch (EMCredentialException e) {
                // the information set here is only to populate the credential segment.
                // if there is no credential existing currently for the target, entry fields for the credential has to be empty.
                log(logger, Level.FINER, "Error resolving credential reference", e);
            }
        }
        updateViewCredentialBean(bean, targetName, targetType, credRef, authTargetType);
    }

    /**
     * Updates the credential information for the given EMCredsSegmentBean for viewing a
     * credential using the given input.
     * @param bean the EMCredsSegmentBean to update
     * @param targetName the target name for which the credential is current used
     * @param targetType the target type for which the credential is current used
     * @param credRef the credential reference to set as the current credential reference for
     *          the given EMCredsSegmentBean
     * @param authTargetType the authentication target for the targetName and targetType being used
     *          by the given EMCredsSegmentBean
     * @throws EMCredentialException if the credential reference could not be resolved
     */
    public static void updateViewCredentialBean(EMCredsSegmentBean bean,
                                                String targetName,
                                                String targetType,
                                                EMCredentialReference credRef,
                                                String authTargetType) throws EMCredentialException {
        // Credential segment information is based on the orig target set from main page, not on displayed info on details page.
        // Set the orig props in the segment SO it can load the credentials and pre-populate them accordingly.
        bean.setTarget(targetName, targetType);
        bean.setAuthenticatingTargetType(authTargetType);

        if (credRef != null) {
            updateViewCredentialBeanReference(bean, credRef);
        }
    }

    // Sets the credential reference to the given bean and forces the mode to be CREDS_SEGMENT_MODE_EDIT_MODE.
    public static void updateEditCredentialBeanReference(EMCredsSegmentBean bean,
                                                         EMCredentialReference credRef) {
        bean.setCredentialReference(credRef,
                                    EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    }

    // Sets the credential reference to the given bean and forces the mode to be CREDS_SEGMENT_MODE_VIEW_MODE.
    public static void updateViewCredentialBeanReference(EMCredsSegmentBean bean,
                                                         EMCredentialReference credRef) {
        bean.setCredentialReference(credRef,
                                    EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_VIEW_MODE);
    }

    public static void clearEditCredentialBean(EMCredsSegmentBean bean) {
        bean.clearCurrentSelection();
        initializeEditCredentialBean(bean);
    }

    /**
     *
     * Get DB password - Utility method to retrieve the database password for 'DBPassword' property
     * from a EMCredsSegmentBean for target passed.
     * @param bean -
     *          EMCredsSegmentBean bean for the UI segment
     * @param targetName -
     *          Name of the target for which the password has to be retreived
     * @return DB password for the given target.
     * @throws EMCredentialException if the credential reference could not be resolved
     */
    public static String getDbPassword(EMCredsSegmentBean bean,
                                       String targetName) throws EMCredentialException {
        setTargetName(bean, targetName); // For 'inherit from' case, targetName is required.
        return findAttribute(bean, "DBPassword");
    }

    /**
     *
     * Get DB username - Utility method to retrieve the database username for 'DBUserName' property
     * from a EMCredsSegmentBean for target passed.
     * @param bean -
     *          EMCredsSegmentBean bean for the UI segment
     * @param targetName -
     *          Name of the target for which the username has to be retreived
     * @return DB username for the given target.
     * @throws EMCredentialException if the credential reference could not be resolved
     */
    public static String getDbUsername(EMCredsSegmentBean bean,
                                       String targetName) throws EMCredentialException {
        setTargetName(bean, targetName); // For 'inherit from' case, targetName is required.
        return findAttribute(bean, "DBUserName");
    }

    /**
     *
     * Get DB role - Utility method to retrieve the database role for 'DBRole' property from a
     * EMCredsSegmentBean for target passed.
     * @param bean -
     *          EMCredsSegmentBean bean for the UI segment
     * @param targetName -
     *          Name of the target for which the role has to be retreived
     * @return DB role for the given target.
     * @throws EMCredentialException if the credential reference could not be resolved
     */
    public static String getDbRole(EMCredsSegmentBean bean,
                                   String targetName) throws EMCredentialException {
        setTargetName(bean, targetName); // For 'inherit from' case, targetName is required.
        return findAttribute(bean, "DBRole");
    }

    /**
     *
     * Get Host password - Utility method to retrieve the host password for 'HostPassword' property
     * from a EMCredsSegmentBean for target passed.
     * @param bean -
     *          EMCredsSegmentBean bean for the UI segment
     * @param targetName -
     *          Name of the target for which the password has to be retreived
     * @return Host password for the given target.
     * @throws EMCredentialException if the credential reference could not be resolved
     */
    public static String getHostPassword(EMCredsSegmentBean bean,
                                         String targetName) throws EMCredentialException {
        setTargetName(bean, targetName); // For 'inherit from' case, targetName is required.
        return findAttribute(bean, "HostPassword");
    }

    /**
     *
     * Get Host username - Utility method to retrieve the host username for 'HostUserName' property
     * from a EMCredsSegmentBean for target passed.
     * @param bean -
     *          EMCredsSegmentBean bean for the UI segment
     * @param targetName -
     *          Name of the target for which the username has to be retreived
     * @return Host username for the given target.
     * @throws EMCredentialException if the credential reference could not be resolved
     */
    public static String getHostUserName(EMCredsSegmentBean bean,
                                         String targetName) throws EMCredentialException {
        setTargetName(bean, targetName); // For 'inherit from' case, targetName is required.
        return findAttribute(bean, "HostUserName");
    }

    /**
     * Only credential-set references carry a target name. Other reference types are left
     * unchanged. A bean without a credential reference throws here.
     */
    private static void setTargetName(EMCredsSegmentBean bean,
                                      String targetName) throws EMCredentialException {
        EMCredentialReference ref = bean.getCredentialReference();
        if (ref.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
            EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet)ref;
            refset.setTargetName(targetName);
        }
    }

    /**
     * Throws if the credential has no value for the key, because new String(null char[]) fails.
     */
    private static String findAttribute(EMCredsSegmentBean bean,
                                        String attributeKey) throws EMCredentialException {
        EMCredentialReference credRef = bean.getCredentialReference();
        EMCredential cred = credRef.getCredential();
        char[] value = cred.getAttributeValue(attributeKey);
        return new String(value);
    }

    /**
     * Save Credential.
     *
     * @param bean
     *          EMCredsSegmentBean bean for the UI segment
     * @return the EMCredentialReference that is saved
     * @throws EMCredentialException if the credential reference could not be resolved
     * @throws SQLException if the credential could not be saved
     */
    public static EMCredentialReference saveCredential(EMCredsSegmentBean bean) throws EMCredentialException,
                                                                                                             SQLException {
        // Retrieve the EMCredentialReference from the segment
        EMCredentialReference credRef = bean.getCredentialReference();
        // saving New Created Credential
        if (credRef != null &&
            credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED &&
            bean.isSaveCredSelected()) {
            //Data base connection
            EMSecurityContext.getSecurityContext();
            Connection conn = EMSecurityContext.getConnection();
            // save and get credentialReference
            EMCredentialService cs = EMSecurityContext.getCredentialService();
            String credRefGuid = cs.saveCredentialReference(conn, credRef); //CredRefStr
            // retrieve the part of the credentials that have name and id of the credential
            credRef = cs.getCredentialReference(credRefGuid);
            //Clear the credential Bean and reapply input setting
            //Okay as long as there is no >1 credential bean on the page
            clearEditCredentialBean(bean);
            bean.applyInputSettings();
            // throw error if cannot retrieve the credentialReference
            if (credRef == null) {
                throw new EMCredentialException(EMCredentialException.ErrorCode.ReferenceNotFound,
                                                DbreplayUiUtil.getString("ERR_RETRIEVING_CREDENTIAL"));
            }
            updateEditCredentialBeanReference(bean, credRef);
        }
        return credRef;
    }

    /**
     * Get the first selected row from the given RowKeySet.
     *
     * @param selRowKeySet
     *          RowKeySet containing a set of row keys
     * @return first selected row,
     *         or -1 in the event that no row is selected
     */
    public static int getSelectedRow(RowKeySet selRowKeySet) {
        // Assumes the keys are Integer row indexes; any other key type throws ClassCastException.
        // Only the first key the set's iterator returns is used.
        Iterator iterator = selRowKeySet.iterator();
        // Only one element of the set (if there is any) is returned
        if (iterator.hasNext()) {
            Object rowObj = iterator.next();
            int row = (Integer) rowObj;
            return row;
        }
        return -1;
    }

    /**
     * Currently does nothing with the given exception.
     *
     * @param e
     *          exception to handle
     */
    public static void handleException(Exception e) {
    }

    public static void log(Logger logger,
                           Level level,
                           String msg) {
        DbreplayPojoUtil.log(logger, level, msg);
    }

    public static void log(Logger logger,
                           Level level,
                           String msg,
                           Throwable thrown) {
        DbreplayPojoUtil.log(logger, level, msg, thrown);
    }

    /**
     * Frequency code 0 uses the server default zone and 1 uses the schedule's own region; any
     * other code is rejected.
     */
    public static String getTimeZone(Schedule schedule) {
        switch (schedule.getFrequencyCode()) {
            case 0:
                return TimeZone.getDefault().getID();
            case 1:
                return schedule.getTimeZoneInfo().getTimezoneRegion();
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Only schedules with frequency code 1 have a start time converted here. Other codes throw.
     */
    public static Date getStartTime(Schedule schedule) {
        if (1 == schedule.getFrequencyCode()) {
            Timestamp startTime = schedule.getStartTime();
            String timeZone = getTimeZone(schedule);
            Date convertedStartTime =
                NLSUtil.getConvertedTimestamp(startTime, timeZone, TimeZone.getDefault().getID());
            return convertedStartTime;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Only end-date durations have an end time; interval schedules must use getDurationInterval
     * instead.
     */
    public static Date getEndTime(Schedule schedule) {
        if ("end_date_duration".equals(schedule.getDurationType())) {
            Timestamp endTime = schedule.getDurationEndTime();
            String timeZone = getTimeZone(schedule);
            Date convertedEndTime =
                NLSUtil.getConvertedTimestamp(endTime, timeZone, TimeZone.getDefault().getID());
            return convertedEndTime;
        }
        throw new IllegalArgumentException();
    }

    public static long getDurationInterval(Schedule schedule) {
        if ("interval_duration".equals(schedule.getDurationType())) {

            // The multipliers are long literals so the products are computed in long. For example,
            // 1 h 30 min gives 3600000 + 1800000 = 5400000 ms.
            long durationMinutesInMsec = schedule.getDurationIntervalMinutes() * 60000L;
            long durationHoursInMsec = schedule.getDurationIntervalHours() * 3600000L;
            long combinedDurationInMsec = durationMinutesInMsec + durationHoursInMsec;
            return combinedDurationInMsec;
        }
        throw new IllegalArgumentException();
    }

    public static DbReplayAppModel getApplicationModule() {
        return (DbReplayAppModel)AdfUtil.resolveVariable("data.DbReplayAppModelDataControl.dataProvider");
    }

    public static EMSystemException generateSystemExceptionByKey(Throwable cause,
                                                                 MessageType type,                                               
                                                                String key, String... args) {
        String msg = DbreplayUiUtil.getString(key, args);
        EMSystemException ex = generateSystemException(cause, type, msg);
        return ex;
    }

    public static EMSystemException generateSystemException(Throwable cause, MessageType type,  
                                                            String msg) {
        LocalizedMessage localMsg = new LocalizedMessage(msg);
        EMSystemException ex = new EMSystemException(type, null, localMsg, cause);
        return ex;

    }

    public static String getCaptureJobBaseName(long timestamp,
                                               String workloadName) {
        // The workload name is cut to 30 characters before the prefix and timestamp are added, so
        // the full job name can be longer than 30.
        String name = workloadName.length() > 30 ? workloadName.substring(0,
                                                                         30) : workloadName;
        String captureJobBaseName = "DBReplay_" + name + "_" + timestamp;
        return captureJobBaseName;
    }

    public static int safeConvertIntegerValue(Number value) {
        return value != null ? value.intValue() : 0;
    }

    public static long safeConvertLongValue(Number value) {
        return value != null ? value.longValue() : 0;
    }

    public static double safeConvertDoubleValue(Number value) {
        return value != null ? value.doubleValue() : 0;
    }

    /**
     * The format receives hours, leftover minutes and leftover seconds as long values, so it needs
     * three integer conversions such as "%02d:%02d:%02d". For example, 3723000 ms gives 1, 2, 3.
     * Hours are not wrapped at 24.
     */
    public static String convertMilliSec(long milliSec,
                                         String format) {
        return String.format(format, TimeUnit.MILLISECONDS.toHours(milliSec),
                             TimeUnit.MILLISECONDS.toMinutes(milliSec) -
                             TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliSec)),
                             TimeUnit.MILLISECONDS.toSeconds(milliSec) -
                             TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSec)));
    }

    public static String getCaptureName(String workloadName,
                                        long timestamp) {
        // Uses the US locale so the digits are ASCII whatever the client locale is. The date is
        // formatted in the server default time zone.
        String time =
            new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(timestamp));
        String captureName = workloadName + "_" + time;
        return captureName;
    }

    /**
     * Returns value/total with up to 3 fraction digits in the client locale. A zero total returns
     * "0" instead of dividing. For example, 1 of 3 gives 0.333.
     */
    public static String getDecimalFormat(long value,
                                          long total) {
        double v1 = value;
        double v2 = total;
        if (Double.compare(v2, 0.0) != 0) {
            NumberFormat numberFormat = NumberFormat.getInstance(NLSUtil.getClientLocale());
            if (numberFormat != null) {
                numberFormat.setMinimumFractionDigits(0);
                numberFormat.setMaximumFractionDigits(3);
                return numberFormat.format(v1 / v2);
            }
        }
        return "0";
    }

    /**
     * Returns a percentage with up to 2 fraction digits; for example, 1 of 3 gives 33.33. A zero
     * total returns "0".
     */
    public static String getPercentageFormat(long value,
                                             long total) {
        double v1 = value;
        double v2 = total;
        if (Double.compare(v2, 0.0) != 0) {
            NumberFormat numberFormat = NumberFormat.getInstance(NLSUtil.getClientLocale());
            if (numberFormat != null) {
                numberFormat.setMinimumFractionDigits(0);
                numberFormat.setMaximumFractionDigits(2);
                return numberFormat.format((v1 / v2) * 100);
            }
        }
        return "0";
    }

    /**
     * Get number as a String
     *
     * @param value
     *          the number
     * @return Number as a String
     */
    public static String getNumberString(long value) {
        NumberFormat numberFormat = NumberFormat.getInstance(NLSUtil.getClientLocale());
        if (numberFormat != null) {
            return numberFormat.format(value);
        }
        return String.valueOf(value);
    }

    /**
     * Converts the message type from the UI message type to the ADF message type.
     *
     * @param uixMessageType
     *          the UI message type to be converted
     * @return the ADF message type
     */
    public static AdfUtil.MESSAGE_TYPE getAdfMessageType(String uixMessageType) {
        if ("confirmation".equals(uixMessageType)) {
            return AdfUtil.MESSAGE_TYPE.CONFIRMATION;
        } else if ("warning".equals(uixMessageType)) {
            return AdfUtil.MESSAGE_TYPE.WARNING;
        } else if ("error".equals(uixMessageType)) {
            return AdfUtil.MESSAGE_TYPE.ERROR;
        }
        return AdfUtil.MESSAGE_TYPE.INFORMATION;
    }

    public static String getMinimumReplayDatabaseVersion(DbReplayTaskVORow task) {
        String minimumVersion =
            task.getNumberOfWorkloads().intValue() > 1 ? "11.2.0.4"
                                                       : "11.0";

        RowIterator wkldItr = task.getDbReplayWorkloads();
        while (wkldItr.hasNext()) {
            DbReplayWorkloadVORow wkld = (DbReplayWorkloadVORow)wkldItr.next();
            String wkldDbVersion = wkld.getDbVersion();

            // Only raises the minimum; a workload version at or below the current minimum leaves
            // it unchanged.
            if (DbreplayPojoUtil.compareVersion(minimumVersion, wkldDbVersion) < 0) {
                minimumVersion = wkldDbVersion;
            }
        }
        return minimumVersion;
    }

    public static void showComponentMessageDialogByKey(String componentId,
                                                       AdfUtil.MESSAGE_TYPE type,
                                                       String key,
                                                       String... args) {
        String msg = DbreplayUiUtil.getString(key, args);
        DbreplayUiUtil.showComponentMessageDialog(componentId, type, "", msg);
    }

    public static void showComponentMessageDialog(String componentId,
                                                  AdfUtil.MESSAGE_TYPE type,
                                                  String summaryMsg,
                                                  String detailMsg) {
        AdfUtil.showMessageDialog(componentId, type, summaryMsg, detailMsg);
    }

    public static void registerJobUiBreadcrumb() {
        // Register the Breadcrumb class for dbreplay job results
        JobResultsIntegrationFactory.instance();
        // The job results framework looks up the breadcrumb class for "dbreplay" job results by
        // this class name.
        JobResultsIntegrationFactory.setBreadcrumbClass("dbreplay",
                                                        "oracle.sysman.db.dbreplay.ui.DbreplayJobResultsIntegration");
    }

    public static String getJobExecutionStatusLabel(String jobExecId) throws SQLException {
        Status status = getJobExecutionStatus(jobExecId);
        if (status != null) {
            return status.getString(NLSUtil.getClientLocale());
        } else {
            return DbreplayUiUtil.getString("VALUE_NA");
        }
    }

    /**
     * Returns null for a null or empty ID, or when no history row exists. The ID is passed as hex
     * text and converted with HEXTORAW, so it must be a hex string. The connection is closed in
     * finally, together with the statement and result set, even when the early return inside try
     * is taken.
     */
    public static Status getJobExecutionStatus(String jobExecId) throws SQLException {
        Status status = null;
        if (jobExecId == null || jobExecId.isEmpty()) {
            return status;
        }
        final String JOB_EXEC_STATUS_SQL =
            "SELECT status_internal  FROM MGMT$JOB_EXECUTION_HISTORY WHERE execution_id = HEXTORAW(?)";

        Connection conn = EMExecutionContext.getExecutionContext().getConnection();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(JOB_EXEC_STATUS_SQL);
            stmt.setString(1, jobExecId);
            stmt.execute();
            rs = stmt.getResultSet();
            if (rs != null && rs.next()) {
                return Status.get(rs.getInt(1));
            }
        } finally {
            // cleanup
            JDBCUtil.close(conn, stmt, rs);
        }
        return status;
    }

    public static void launchWorkloadAnalyzerReportWindow(ActionEvent event) {
        UIComponent component = (UIComponent)event.getSource();
        oracle.jbo.domain.Number workloadId = (oracle.jbo.domain.Number)component.getAttributes().get("workloadId");

        // The component must carry a "workloadId" attribute of the jbo Number type, or the cast
        // fails or the call below throws on null.
        launchWorkloadAnalyzerReportWindow(workloadId);
    }

    public static void launchWorkloadAnalyzerReportWindow(oracle.jbo.domain.Number workloadId) {
        Map<String, String> propMap = new HashMap<String, String>();
        propMap.put("reportDataType",
                    "1");
        propMap.put("reportEntityId", workloadId.toString());
        propMap.put("reportDataName",
                    "workload_analyzer_report_html");
        propMap.put("_em.noNav", Boolean.TRUE.toString());
        // Generates a url that points to the workload analyzer report page
        String url =
            URLUtil.getURL("/em/console/database/workload/report", propMap);
        // open window
        String openWindowScript = "window.open(\"" + url + "\", \"" +
                "WORKLOAD_ANALYZER_REPORT" + "_" + workloadId.toString() + "\", \"" +
                "location=0,status=1,scrollbars=1,width=1000,height=750,resizable=1,menubar=1,titlebar=1" +
                "\");";
        AdfUtil.addScript(openWindowScript);
    }

    /**
     * Shortens text to exactly trimmedLength characters, the last three being "...". A
     * trimmedLength below 3 makes substring throw whenever the text is longer than it.
     */
    public static String trimTextValue(String text,
                                       int trimmedLength) {
        if (text != null) {
            if (text.length() > trimmedLength) {
                return text.substring(0, trimmedLength - 3) + "...";
            }
        }
        return text;
    }

    public static String trimString(String text) {
        if (text != null) {
            return text.trim();
        } else {
            return null;
        }
    }

    /**
     * Returns the parent of a path, or null for an empty path or one without a separator. With
     * exactly two parts the separator is kept, so "/a" gives "/" and "C:\x" gives "C:\". split
     * drops trailing empty strings, so "/a/b/" gives "/a".
     */
    public static String getParentPath(String textPath) {
        String path = trimString(textPath);
        if (!DbreplayPojoUtil.isEmpty(path)) {
            String separator = DbreplayPojoUtil.getFilePathSeparator(path);
            String[] folders = path.split(Pattern.quote(separator));
            if (folders.length > 2) {
                String[] parentFolders = new String[folders.length - 1];
                System.arraycopy(folders, 0, parentFolders, 0, parentFolders.length);
                return StringUtils.join(parentFolders, separator);
            } else if (folders.length == 2) {
                return folders[0] + separator;
            }
        }
        return null;
    }

    /**
     * Converts the time from the "from timezone" to the "to timezone"
     * @param time the time to convert
     * @param fromTimezone the time zone of the given time
     * @param toTimezone the time zone to which the given time should be converted
     * @return the converted time
     */
    public static Timestamp convertTimeWithTZ(Timestamp time, String fromTimezone, String toTimezone) {
        long millis = time.getTime();

        // An offset such as "+05:30" is not a zone ID that TimeZone recognizes, so it is prefixed
        // to "GMT+05:30". Without the prefix, getTimeZone would fall back to GMT silently.
        fromTimezone = fromTimezone.contains(":") ? "GMT" + fromTimezone : fromTimezone;
        toTimezone = toTimezone.contains(":") ? "GMT" + toTimezone : toTimezone;

        // Both offsets are taken at the same instant. Near a DST change the result is therefore
        // computed from the source instant's rules.
        TimeZone fromTZ = TimeZone.getTimeZone(fromTimezone);
        long fromTzOffset = fromTZ.getOffset(millis);

        TimeZone toTZ = TimeZone.getTimeZone(toTimezone);
        long toTzOffset = toTZ.getOffset(millis);

        // Shifts the wall clock by the difference of the two offsets. For example, a time in GMT+1
        // converted to GMT+3 moves forward 7200000 ms.
        long offset = (toTzOffset - fromTzOffset);
        time = new Timestamp(millis + offset);
        return time;
    }

    /**
     * Converts tabular series data to chart data where the groups are formatted as dates.
     * @param inputData the series data where each element in the list is an array with:
     *      element 0: group (date) label
     *      element 1: series label
     *      element 2: data value
     * @param seriesCount number of series in the input data
     * @return the chart data {@link ChartDataItem}
     */
    public static List<ChartDataItem> convertTabularSeriesDataToChartDataByDate(List<Object[]> inputData,
                                                                        int seriesCount) {
        List<ChartDataItem> outputData = new ArrayList<ChartDataItem>();

        String _series = null;
        Date _date = null;
        Object[] _rawData = null;
        ChartDataItem _item = null;
        Number _value = null;
        int _groupCount = 0;

        // Input must be grouped in blocks of seriesCount rows, one row per series for each group.
        // If the size is not a multiple of seriesCount, get() runs past the end and throws. A
        // seriesCount of zero or less makes this loop endless or skips it.
        for (int _index = 0; _index < inputData.size(); _index += seriesCount) {
            _series = null;
            _date = null;
            _groupCount++;
            _rawData = null;
            _item = null;
            _value = null;

            for (int i = 0; i < seriesCount; i++) {
                _rawData = inputData.get(_index + i);
                _series = (String)(_rawData[1]);
                _date = (Date)_rawData[0];
                _value = (Number)_rawData[2];

                _item = new ChartDataItem();
                _item.setSeries(_series);
                _item.setGroup(_date);
                // Group IDs count from 1 per block of rows. Item IDs and labels use the absolute
                // row index, so item_0 is the first row of group_1.
                _item.setGroupId("group_" + _groupCount);
                _item.setId("item_" + (_index + i));
                _item.setLabel("Item " + (_index + i));
                _item.setValue(_value);
                outputData.add(_item);
            }
        }
        return outputData;
    }

    /**
     * Converts tabular series data to chart data
     * @param inputData the series data where each element in the list is an array with:
     *      element 0: group label
     *      element 1: series label
     *      element 2: data value
     * @param seriesCount number of series in the input data
     * @return the chart data {@link ChartDataItem}
     */
    public static List<ChartDataItem> convertTabularSeriesDataToChartData(List<Object[]> inputData,
                                                                          int seriesCount) {
        List<ChartDataItem> outputData = new ArrayList<ChartDataItem>();

        String _series = null;
        String _group = null;
        Object[] _rawData = null;
        ChartDataItem _item = null;
        Number _value = null;
        int _groupCount = 0;

        // Same block layout as the date variant: the size must be a multiple of seriesCount, and
        // each block of rows becomes one group.
        for (int _index = 0; _index < inputData.size(); _index += seriesCount) {
            _series = null;
            _group = null;
            _groupCount++;
            _rawData = null;
            _item = null;
            _value = null;

            for (int i = 0; i < seriesCount; i++) {
                _rawData = inputData.get(_index + i);
                _series = (String)(_rawData[1]);
                _group = (String)_rawData[0];
                _value = (Number)_rawData[2];

                _item = new ChartDataItem();
                _item.setSeries(_series);
                _item.setGroup(_group);
                _item.setGroupId("group_" + _groupCount);
                _item.setId("item_" + (_index + i));
                _item.setLabel("Item " + (_index + i));
                _item.setValue(_value);
                outputData.add(_item);
            }
        }
        return outputData;
    }

    /**
     * Get the value of an attribute binding value.
     * @param containerName the name of the binding container
     * @param attrName the name of the attribute binding
     * @return the value for the attribute binding if the binding container name and attribute
     * binding name are valid and the binding container and attribute binding can be found,
     * otherwise null
     */
    public static Object findAttributeBindingValue(String containerName, String attrName) {
        Object value = null;
        if (attrName != null && !attrName.isEmpty()) {
            BindingContext bctx = BindingContext.getCurrent();
            // Get current binding container
            DCBindingContainer bindings = (DCBindingContainer)bctx.findBindingContainer(containerName);
            if (bindings != null) {

                AttributeBinding attr = (AttributeBinding)bindings.getControlBinding(attrName);
                if (attr != null) {
                    value = attr.getInputValue();
                }
            }
        }
        return value;
    }

    /**
     * Get the operation binding from a binding container.
     * @param containerName the name of the binding container
     * @param opName the name of the operation binding
     * @return the operation binding if the binding container name and operation binding name are
     * valid and the binding container and operation binding can be found, otherwise null
     */
    public static OperationBinding findOperationBinding(String containerName, String opName) {
        OperationBinding op = null;
        if (opName != null && !opName.isEmpty()) {
            BindingContext bctx = BindingContext.getCurrent();
            // Get current binding container
            DCBindingContainer bindings = (DCBindingContainer)bctx.findBindingContainer(containerName);
            if (bindings != null) {
                op = bindings.getOperationBinding(opName);
            }
        }
        return op;
    }

    /**
     * Get an iterator binding for a binding container
     * @param containerName the name of the binding container
     * @param iterName the name of the iterator binding to return
     * @return the iterator binding if the binding container name and iterator binding name are
     * valid and the binding container and iterator binding can be found, otherwise null
     */
    public static DCIteratorBinding findIteratorBinding(String containerName, String iterName) {
        DCIteratorBinding iter = null;
        if (iterName != null && !iterName.isEmpty()) {
            BindingContext bctx = BindingContext.getCurrent();
            // Get current binding container
            DCBindingContainer bindings = (DCBindingContainer)bctx.findBindingContainer(containerName);
            if (bindings != null) {
                iter = bindings.findIteratorBinding(iterName);
            }
        }
        return iter;
    }

    /**
     * Runs the operations in list order and stops at the first null binding or the first operation
     * that reports errors. Operations already executed are not undone, and only the first error is
     * wrapped.
     */
    public static void executeOperationBindings(List<OperationBinding> ops) throws OperationExecutionException {
        for (OperationBinding op : ops) {
            if (op != null) {
                // execute the operation binding
                op.execute();
                List opErrors = op.getErrors();
                if (opErrors != null && !opErrors.isEmpty()) {
                    // The cast assumes the first error element is a Throwable; any other type
                    // throws ClassCastException.
                    throw new OperationExecutionException((Throwable)opErrors.get(0));
                }
            } else {
                throw new OperationExecutionException("operation binding is null");
            }
        }
    }

    /**
     * Closes an iterator for any iterator which implements the RowSetIterator interface.
     * @param itr the iterator to close. If itr is null, nothing is closed.
     */
    public static void closeIterator(RowSetIterator itr) {
        if (itr != null) {
            itr.closeRowSetIterator();
        }
    }

    /**
     * Indicates whether or not the specified target is a RAC database.
     * @param targetName the name of the target.
     * @param targetType the type of the target
     * @return true if the target is a RAC database, otherwise false
     */
    public static boolean isRacTarget(String targetName, String targetType) {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        HttpServletRequest request =
            (HttpServletRequest)facesContext.getExternalContext().getRequest();
        ServletContext servletContext = (ServletContext)facesContext.getExternalContext().getContext();

        return RacTargetUtil.isRac(servletContext, request, targetName, targetType);
    }

    /**
     * Indicates whether or not the specified target is a consolidated (container) database.
     * @param targetName the name of the target.
     * @param targetType the type of the target
     * @return true if the target is a consolidated database, false if it is not or if this could
     * not be determined
     */
    public static boolean isCdbTarget(String targetName, String targetType) {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        // getSession(false) does not create a session, so the call is made with a null session
        // when none exists.
        HttpSession session = (HttpSession)facesContext.getExternalContext().getSession(false);

        try {
            // A PDBException is swallowed and counts as not a CDB.
            return TargetUtils.isConsolidatedDB(targetName, targetType, session);
        } catch (PDBException pdbe) {
            // treated as not a consolidated database
        }

        return false;
    }

    /**
     * Gets the client id for the given {@link UIComponent} based on the current
     * {@link FacesContext}.
     * @param component the component to get the client id for
     * @return the client id for the given component
     */
    public static String getComponentClientId(UIComponent component) {
        return component != null ? component.getClientId(FacesContext.getCurrentInstance()) : null;
    }

    /**
     * Creates a Date object using the dateFormat mask and the dateString passed in
     * @param dateString
     *          the date in string format
     * @param dateFormat
     *          the format of the date string
     * @return Date
     *          the date object created
     */
    public static Date getDate(String dateString,
                               String dateFormat) {
        // Parses leniently with the client locale. Any parse failure, including a null string,
        // returns null.
        SimpleDateFormat df = new SimpleDateFormat(dateFormat, NLSUtil.getClientLocale());
        Date formatDate = null;
        try {
            formatDate = df.parse(dateString);
            return formatDate;
        } catch (Exception ex) {
            return null;
        }
    }
    
    public static String getWorkloadReplayStatus(String status){
        if("IN PROGRESS".equals(status)) {            
            return DbreplayUiUtil.getString("DB_STATUS_IN_PROGRESS");
        }
        else if("COMPLETED".equals(status)) {
            return DbreplayUiUtil.getString("DB_STATUS_COMPLETED");
        }
        else if("FAILED".equals(status)) {
            return DbreplayUiUtil.getString("DB_STATUS_FAILED");
        }
        else if("INCOMPLETE".equals(status)) {
            return DbreplayUiUtil.getString("DB_STATUS_INCOMPLETE");
        }
        else if("INITIALIZED".equals(status)) {
            return DbreplayUiUtil.getString("DB_STATUS_INITIALIZED");
        }
        else if("PREPARE".equals(status)) {
            return DbreplayUiUtil.getString("DB_STATUS_PREPARE");
        }
        else if("CANCELLED".equals(status)) {
            return DbreplayUiUtil.getString("DB_STATUS_CANCELLED");
        }
        else {
            return DbreplayUiUtil.getString("DB_STATUS_UNKNOWN");
        }
            
    }

    /**
     * A factory class to create various different {@link SQLTargetFilter} instances which can be
     * used to filter supported database target types based on certain attributes or statuses.
     */
    public static class DatabaseTargetFilterFactory {
        /**
         * The version test compares strings, not numbers, so ordering is lexicographic; targets
         * with no DBVersion property are kept rather than excluded.
         */
        private static final String SQL_TEMPLATE =
            "SELECT DISTINCT t.target_guid " + "FROM mgmt_targets t, mgmt_target_properties p " +
            "WHERE t.target_type IN (%s) " + "AND t.target_guid = p.target_guid " +
            "AND p.property_name = 'DBVersion' " +
            "AND (p.property_value IS NULL OR p.property_value >= '%s')";

        /**
         * Creates a SQLTargetFilter using the given target types and minimum database version.
         * Databases with non-null versions which are less than the given minimum database version
         * are NOT included in the query result.
         * @param targetTypes the filtered target types for the returned database targets
         * @param minimumVersion the <b>inclusive</b> minimum database version for the returned
         * database targets
         * @return the SQLTargetFilter for which database targets of the given target types with a
         * non-null database version less than the given minimum database version are NOT included
         * in the query result
         */
        public SQLTargetFilter createTargetTypeVersionFilter(Set<String> targetTypes,
                                                             String minimumVersion) {
            String sql =
                String.format(SQL_TEMPLATE, getSqlTargetTypesParam(targetTypes),
                              getSqlMinimumVersionParam(minimumVersion));
            SQLTargetFilter filter = new SQLTargetFilter(sql);
            return filter;
        }

        /**
         * Creates a SQLTargetFilter which will filter the database targets on the database version
         * of the database target so that the database target may be used to replay the given
         * DbReplayTask. <br> The filtered database targets must belong to one of the supported
         * database target types for the selected database target type (RAC Database, Single
         * Instance Database).
         * When the given task has a single workload, the filtered database targets need a database
         * version of at least 11.0; when there are multiple workloads, the filtered database
         * targets need a database version of at least 11.2.0.4.
         * In any case, the filtered database targets need a database version greater than or equal
         * to the database version of the replay destination whereof the database targets were
         * originally used to prepare the workloads that are to be replayed by the given task.
         * @param task the DbReplayTask for which the ReplayDatabaseTargetFilter should be
         * constructed
         * @return a SQLTargetFilter which will filter the database targets on the database version
         * of the database target so that the database target may be used to replay the given
         * DbReplayTask
         */
        public SQLTargetFilter createReplayTargetFilter(DbReplayTaskVORow task) {
            String minimumVersion = DbreplayUiUtil.getMinimumReplayDatabaseVersion(task);
            Set<String> targetTypes = TargetUtil.getSupportedDatabaseTargetTypes();
            return createTargetTypeVersionFilter(targetTypes, minimumVersion);
        }

        /**
         * Creates a SQLTargetFilter which will filter the database targets on the database version
         * of the database target so that the database target may stage or analyze the given
         * DbReplaySubsetTask. <br> The filtered database targets must belong to one of the
         * supported database target types for the selected database target type (RAC Database,
         * Single Instance Database).
         * The filtered database targets need a database version of at least 11.2.0.4.
         * @return a SQLTargetFilter which will filter the database targets on the database version
         * of the database target so that the database target may stage or analyze the given
         * DbReplaySubsetTask.
         */
        public SQLTargetFilter createWorkloadSubsetTargetFilter() {
            Set<String> targetTypes = TargetUtil.getSupportedDatabaseTargetTypes();
            return
                    createTargetTypeVersionFilter(targetTypes, "11.2.0.4");
        }

        /**
         * Returns a quoted, comma-separated list for an IN clause. Null entries are dropped. A
         * null or empty set yields two quotes, an empty literal, which matches no ordinary target
         * type. Iteration order of the HashSet is not fixed, which does not matter for IN.
         */
        private static String getSqlTargetTypesParam(Set<String> targetTypes) {
            StringBuilder builder = new StringBuilder("'");
            if (targetTypes != null) {
                HashSet<String> nonNullTargetTypes = new HashSet<String>(targetTypes);
                nonNullTargetTypes.remove(null);
                if (!nonNullTargetTypes.isEmpty()) {
                    Iterator<String> targetTypeItr = nonNullTargetTypes.iterator();
                    // single quotes are doubled so the value stays inside the SQL literal
                    builder.append(targetTypeItr.next().replace("'", "''"));
                    while (targetTypeItr.hasNext()) {
                        builder.append("','");
                        builder.append(targetTypeItr.next().replace("'", "''"));
                    }
                }

            }
            builder.append("'");
            return builder.toString();
        }

        /**
         * A null version becomes an empty literal, so the comparison in the template admits every
         * non-null version.
         */
        private String getSqlMinimumVersionParam(String version) {
            // single quotes are doubled so the value stays inside the SQL literal
            return version != null ? version.replace("'", "''") : "";
        }
    }

    // ----- Nested Definitions -------------------------------------------------------------- //

    /**
     * A simple class which encapsulates an autorefresh element on a page.
     */
    //  - - - - - - - - - - - - - - - - - - - - - - - - - - - DbreplayUiUtil.AutoRefreshChoiceItem
    public enum AutoRefreshChoiceItem {
        /**
         * The IDs are refresh intervals in seconds, with -1 meaning no refresh.
         */
        OFF("-1", "REFRESH_OFF"),
        _30_SECONDS("30", "REFRESH_30_SECONDS"),
        _1_MINUTE("60", "REFRESH_1_MINUTE");

        private String m_id;
        private String m_labelKey;

        AutoRefreshChoiceItem(String id,
                              String labelKey) {
            m_id = id;
            m_labelKey = labelKey;
        }

        public String getId() {
            return m_id;
        }

        public String getLabelKey() {
            return m_labelKey;
        }

        /**
         * Unknown or null IDs fall back to OFF rather than failing.
         */
        public static AutoRefreshChoiceItem valueOfId(String id) {
            for (AutoRefreshChoiceItem ar : AutoRefreshChoiceItem.values()) {
                if (ar.getId().equals(id)) {
                    return ar;
                }
            }
            return OFF;
        }
    }

    // - - - - - - - - - - - - - - - - - - - - - - - - - - -DbreplayUiUtil.refreshIntervalOptionsList
    public static List<SelectItem> refreshIntervalOptionsList() {
        AutoRefreshChoiceItem[] autoRefreshArr = AutoRefreshChoiceItem.values();
        SelectItem timePeriodEntry = null;
        List<SelectItem> autoRefreshList = new ArrayList<SelectItem>();
        for (AutoRefreshChoiceItem tp : autoRefreshArr) {
            timePeriodEntry = new SelectItem(tp.getId(), DbreplayUiUtil.getString(tp.getLabelKey()));
            autoRefreshList.add(timePeriodEntry);
        }
        return autoRefreshList;
    }

    public static void refreshPage() {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        String currentPage = AdfUtil.viewId();
        ViewHandler viewHandler = AdfUtil.viewHandler();
        // Replaces the view root with a freshly created view of the same page, so component state
        // on the page is rebuilt.
        UIViewRoot viewRoot = viewHandler.createView(facesContext, currentPage);
        viewRoot.setViewId(currentPage);
        facesContext.setViewRoot(viewRoot);
    }

    public static boolean getPendingMessagesExist() {
        return FacesContext.getCurrentInstance().getMessages().hasNext();
    }

    /**
     * Returns whether or not the given Collection is empty, null, of size zero, or contains only
     * null elements.
     * @param collection the Collection to check for content
     * @return whether or not the given Collection is empty, null, of size zero, or contains only
     * null elements
     */
    public static boolean isEmpty(Collection collection) {
        return DbreplayPojoUtil.isEmpty(collection);
    }

    /**
     * See {@link StringUtils#isEmpty(String)}
     * @param str the String to check
     * @return whether or not the String is null or has zero length
     */
    public static boolean isEmpty(String str) {
        return DbreplayPojoUtil.isEmpty(str);
    }

    /**
     * See {@link StringUtils#isEmpty(String)}
     * @param str the String to check
     * @return whether or not the String is null or has zero length after removing leading and
     * trailing whitespace
     */
    public static boolean isEmptyTrimmed(String str) {
        return str == null || str.trim().isEmpty();
    }

    /**
     * The name is cut to 30 characters, so very long task IDs can collide once truncated.
     */
    public static String getReplayDirectoryObjectName(oracle.jbo.domain.Number taskId) {
        String name = String.format("EM_REPLAY_TASK_%s", String.valueOf(taskId));
        if (name.length() > 30) {
            name = name.substring(0, 30);
        }
        return name;
    }

    public static String getConsolidatedReplaySubdirectoryObjectName(oracle.jbo.domain.Number taskId,
                                                                     oracle.jbo.domain.Number wkldId) {
        String baseName = DbreplayUiUtil.getReplayDirectoryObjectName(taskId);
        return getConsolidatedReplaySubdirectoryObjectName(baseName, wkldId);
    }

    /**
     * Gets the name to assign as the directory object name on the replay database for the given
     * workload or workload subset.
     * @param replayDirObjectName the name of the replay directory object the workload or workload
     * subset
     * @param wkldId the ID of the workload or workload subset
     * @return the name to assign as the directory object name one the replay database for the
     * given workload or workload subset
     */
    public static String getConsolidatedReplaySubdirectoryObjectName(String replayDirObjectName,
                                                                     oracle.jbo.domain.Number wkldId) {
        String baseName = replayDirObjectName;
        String subName = String.valueOf(wkldId);
        // Keeps the combined name "base_sub" within 30 characters by truncating only the base
        // name. For example, a base of 28 characters with ID 123 is cut to 26, giving exactly 30.
        // An ID longer than 29 characters makes the substring end negative and throws.
        if (baseName.length() + subName.length() + 1 > 30) {
            baseName = baseName.substring(0, 30 - subName.length() -
                                                                                       1);
        }
        return String.format("%s_%s", baseName, subName);
    }

    /**
     * Uses the separator style detected from root, so Windows-style and Unix-style roots are both
     * handled. Empty or null subdirectories are skipped. The separator after root is kept, and
     * only the one after the last subdirectory is removed.
     */
    public static String concatFilePath(String root,
                                        String... subdirs) {
        StringBuilder builder = new StringBuilder();
        String pathSeparator = DbreplayPojoUtil.getFilePathSeparator(root);
        if (root != null) {
            builder.append(root);
            if (!root.endsWith(pathSeparator)) {
                builder.append(pathSeparator);
            }
        }
        // With no subdirectories, the separator appended after root stays in place; for example
        // "/a" becomes "/a/".
        if (subdirs.length > 0) {
            for (String subdir : subdirs) {
                if (!DbreplayUiUtil.isEmpty(subdir)) {
                    builder.append(subdir);
                    builder.append(pathSeparator);
                }
            }
            // trim off extra file path separator for subdirs
            int length = builder.length();
            int lastSepIndex = length - pathSeparator.length();
            // If every subdirectory was empty, the trailing character checked here is the root's
            // own separator, so it is removed as well.
            if (pathSeparator.equals(builder.substring(lastSepIndex))) {
                builder.delete(lastSepIndex, length);
            }
        }
        return builder.toString();
    }

    /**
     * Drops the last 'level' path elements. For example, "/a/b/c" with level 1 splits into "",
     * "a", "b", "c" and yields "/a/b". A level equal to or greater than the element count yields
     * an empty string.
     */
    public static String trimSubdirectories(String filePath,
                                            int level) {
        StringBuilder builder = new StringBuilder();
        if (filePath != null) {
            String separator = DbreplayPojoUtil.getFilePathSeparator(filePath);
            String[] dirArr = filePath.split(Pattern.quote(separator));
            int endLevel = dirArr.length - level;
            for (int i = 0; i < endLevel; i++) {
                builder.append(dirArr[i]);
                builder.append(i < endLevel - 1 ? separator : "");
            }
        }
        return builder.toString();
    }

    /**
     * Calls {@link Connection#commit()} on the given database connection. Errors during the commit
     * are logged and not rethrown.
     * @param conn the database connection whereupon the {@link Connection#commit()} method is
     * called
     */
    public static void forceTransactionCommit(Connection conn) {
        if (conn != null) {
            try {
                conn.commit();
            } catch (SQLException e) {
                DbreplayUiUtil.log(logger, Level.SEVERE,
                                   "Error encountered during transaction commit.", e);
            }
        }
    }

    /**
     * Tests the connection to the database using the given credentials and connect string.
     * @param username  the database username
     * @param password  the database password
     * @param role the database role of the user
     * @param connectString  the OracleJDBC connection string used to specify the target database
     * for this connection
     * @return true if the connection was successful, false otherwise.
     */
    public static boolean testConnection (String username, String password, String role, String connectString){
        // The value 120 is passed to the connection helper as its maximum number of completion
        // checks.
        EMConnection connection = null;
        int maxChecksForCompletion = 120;

        DBConfigUtil dbUtil = new DBConfigUtil();
        try {
            connection =
                    dbUtil.getConnection(username, password, role, null, connectString, maxChecksForCompletion);
            // Only whether a connection could be opened is reported. It is closed in finally
            // either way, and SQL errors mean false.
            return (connection != null);
        } catch (SQLException e) {
            return false;
        }finally{
            JDBCUtil.close(connection);
        }
       
    }
   
    /**
     * Value 0 with COMPLETED ends a progress display of indeterminate length and shows its success
     * message.
     */
    public static void exitIndeterminateLengthProcess(ProgressHandler ph) {
        ph.setCurrentMessage(ph.getSuccessMessage());
        ph.setValue(0L);
        ph.setStatus(ProgressHandler.Status.COMPLETED);
    }

    public static void exitIndeterminateLengthProcessWithError(ProgressHandler ph) {
        ph.setCurrentMessage(ph.getFailureMessage());
        ph.setValue(0L);
        ph.setStatus(ProgressHandler.Status.FAILED);
    }
    public static void exitIndeterminateLengthProcessWithError(ProgressHandler ph, String msg) {
        ph.setCurrentMessage(msg);
        ph.setValue(0L);
        ph.setStatus(ProgressHandler.Status.FAILED);
    }
    public static <T extends UIComponent> ComponentReference<T> createComponentReference(T component,
        ComponentReference<T> componentReference) {
            // Reuses an existing reference, so a reference is created only once per holder.
            return (componentReference == null) ? ComponentReference.newUIComponentReference(component) : componentReference;
        }

        // This is a way to get the component instance for given component reference
        // @return null if there is no instance available
        @SuppressWarnings("unchecked")
        public static <T extends UIComponent> T getComponent(ComponentReference<T> componentReference) {
            return (componentReference != null) ? componentReference.getComponent() : null;
        }
}
