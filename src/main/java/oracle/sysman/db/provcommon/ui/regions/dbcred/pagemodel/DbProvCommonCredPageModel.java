/*
 * Builds the data behind a credential selection region and picks its default selections.
 * setInputParam stores the parameters and runs initializeData, which configures a credentials
 * segment bean, looks up preferred credential set names, fetches named credentials and then
 * chooses default selections. The global list is fetched with an empty target name, and each input
 * row is fetched by host name or by target name. tableData and targetCredSelItems are built in the
 * same row order, so index i of one matches index i of the other. refreshCredData fetches the
 * lists again but leaves the current selections untouched.
 */
package oracle.sysman.db.provcommon.ui.regions.dbcred.pagemodel;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.db.provcommon.ui.regions.dbcred.beans.DbCredRegionUIRowData;
import oracle.sysman.db.provcommon.ui.regions.dbcred.beans.DbCredRegionInputParam;
import oracle.sysman.db.provcommon.ui.regions.dbcred.beans.DbCredRegionRowData;
import oracle.sysman.db.provcommon.ui.regions.dbcred.beans.DbProvCommonCredData;
import oracle.sysman.db.provcommon.model.regions.dbcred.util.CredAccessUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * @brief <code>DbProvCommonCredPageModel</code> class provides the pagemodel
 *        support for the cred region
 * 
 */
public class DbProvCommonCredPageModel extends EMObject {
    /**
     * Stays null until setInputParam is called; while it is null, initializeData stops right after
     * building the segment bean.
     */
    private DbCredRegionInputParam inputParam = null;
    private EMSecurityContext sc = null;
    private EMCredentialService cs = null;
    private EMCredsSegmentBean credSegmentBean = null;
    /**
     * Name/value pairs returned by the credential service for the Preferred set type, or null if
     * the lookup failed.
     */
    private List<NVPair> preferredCredSetNames = null;
    private List<DbProvCommonCredData> globalCredInfoList = null;
    private List<DbCredRegionUIRowData> tableData = null;
    /**
     * Kept as a string and parsed on each isReadOnly call.
     */
    private String readOnly = Boolean.FALSE.toString();
    private DbProvCommonCredListenerRegistry listenerRegistry = null;
    /**
     * Holds one SelectItem list per tableData row, in the same order; it is null until
     * initTargetCredSelItems runs.
     */
    private List<List<SelectItem>> targetCredSelItems = null;
    /**
     * Set by setCredAccessUtil, or set lazily to the static instance on the first
     * fetchNamedCredentials call.
     */
    private CredAccessUtil credAccessUtil;

    //  log object
    private static final Logger logger =
        Logger.getLogger(DbProvCommonCredPageModel.class);

    /**
     * Every call rebuilds the bean, the set names, the lists and the defaults, so passing new
     * parameters replaces all derived state.
     */
    public void setInputParam(DbCredRegionInputParam inputParam) {
        this.inputParam = inputParam;
        initializeData();
    }

    /**
     * Initialize data, called when the input parameter is set
     */
    public void initializeData() {

        // The context and the credential service are fetched again on each initialization, not
        // cached across calls.
        sc = EMSecurityContext.getSecurityContext();
        cs = EMSecurityContext.getCredentialService();

        // Runs even when inputParam is null, so getCredSegmentBean returns a bean after any
        // initializeData call.
        populateCredSegmentBean(); // must be before initializeCredSetNames()

        if (inputParam == null) {
            return;
        }

        // May write a default preferred set name back into inputParam, so later readers of
        // inputParam see it.
        initializeCredSetNames();
        populateCredTableData();
    }

    /**
     * Populate the EMCredsSegmentBean according to the input parameter.
     */
    private void populateCredSegmentBean() {
        // With no input parameters the bean gets a random-suffixed name, which keeps separate
        // instances distinct, and defaults to the host target type.
        String instanceName =
            inputParam == null ? "CredSeg" + Math.random() :
            inputParam.getInstanceName();
        String targetType =
            inputParam == null ? "host" :
            inputParam.getTargetTypeForNamedCred();
        credSegmentBean =
                EMCredentialObjectFactory.createCredsSegmentBean(instanceName);
        credSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        try {
            // On failure the error is only logged and the bean is configured anyway with the
            // remaining settings.
            credSegmentBean.setAuthenticatingTargetType(targetType);
        } catch (EMCredentialException e) {
            logger.severe("Unable to set the target type in the credentials bean.",
                              e);
        }
        credSegmentBean.setSearchByCredName(false);
        credSegmentBean.setSearchByCredSet(false);
        credSegmentBean.setPasswordVerificationAllowed(true);
        credSegmentBean.setNewCredAllowed(true);
        credSegmentBean.setStripeName("TARGETS");

        //
        // set force_sysdba_role option for DB target
        //
        if (inputParam != null && inputParam.isSysdbaRoleOnly() &&
            instanceName.equalsIgnoreCase("dbcred")) {
            // Applied only when sysdba-only is requested and the instance name equals "dbcred"
            // ignoring case, so "DBCred" matches but "dbcred1" does not.
            credSegmentBean.addConfigOption("dbcreds.force_sysdba_role", "true");
        }

        try {
            // Called after every setter and config option above; an exception here is logged and
            // construction still completes.
            credSegmentBean.applyInputSettings();
        } catch (EMCredentialException e) {
            logger.severe("Exception occured while setting the data to cred segment bean. " +
                          e);
        }
    }

    private void initializeCredSetNames() {
        try {
            // Falls back to the target type when no authenticating type is given; an oracle_home
            // target then overrides this to host.
            String authTargetType =
                DbProvCommonUtil.isNullOrEmpty(inputParam.getAuthenticatingTargetType())
                ? inputParam.getTargetType() :
                inputParam.getAuthenticatingTargetType();
            if (inputParam.getTargetType().equals("oracle_home")) {
                authTargetType = "host";
            }

            //
            // For cluster, has and osm_instance target types, the preferred
            // credential sets are looked up with the oracle_home target type
            //
            String targetType = inputParam.getTargetType();
            // Example: target type "has" with no authenticating type gives authTargetType "has"
            // and a lookup under "oracle_home".
            if ("cluster".equals(targetType) ||
                "has".equals(targetType) || "osm_instance".equals(targetType)) {
                targetType = "oracle_home";
            }
            preferredCredSetNames =
                    cs.findCredSetNamesNLS(targetType, authTargetType,
                                           EMCredentialService.CredSetType.Preferred);
            // Fills the preferred set name only when it is missing, using the first returned set;
            // an existing name is kept even if the lookup did not return it.
            if (DbProvCommonUtil.isNullOrEmpty(inputParam.getPrefCredSetName()) &&
                preferredCredSetNames != null &&
                preferredCredSetNames.size() > 0) {
                NVPair nvpair = preferredCredSetNames.get(0);
                inputParam.setPrefCredSetName(nvpair.getName());
            }
        } catch (EMCredentialException e) {
            logger.severe("Unable to find the credential sets for the target type: " +
                              getTargetType(), e);
        }
    }

    private void populateCredTableData() {
        // Order matters: the defaults step reads both the global list and the per-row lists built
        // by the two calls before it.
        initializeGlobalCredList();
        initializeTargetCredData();
        setDefaultValSelected();
    }

    /**
     * Refresh the credential data
     */
    public void refreshCredData() {
        // Unlike initial population, this skips setDefaultValSelected, so a selection whose
        // credential has disappeared stays stored in inputParam.
        initializeGlobalCredList();
        initializeTargetCredData();
    }

    /**
     * Populate the global credentials list
     */
    private void initializeGlobalCredList() {
        // A null result becomes an empty list, so later size checks and SelectItem building need
        // no null handling.
        globalCredInfoList =
                fetchNamedCredentials("", inputParam.getTargetTypeForNamedCred());
        if (globalCredInfoList == null) {
            globalCredInfoList = new ArrayList<DbProvCommonCredData>();
        }
    }

    /**
     * Populate the tableData which used by dataTable
     */
    private void initializeTargetCredData() {
        // When there are no rows, tableData is not reassigned and keeps whatever value it held
        // before.
        List<DbCredRegionRowData> rowDataList = inputParam.getRowDataList();
        DbCredRegionUIRowData uiRowData = null;
        if (rowDataList != null && rowDataList.size() > 0) {
            List<DbProvCommonCredData> credDataList = null;
            tableData =
                    new ArrayList<DbCredRegionUIRowData>(rowDataList.size());
            for (DbCredRegionRowData rowData : rowDataList) {
                uiRowData = new DbCredRegionUIRowData();
                uiRowData.setRowData(rowData);
                // get named credentials list based on hostname and target type
                credDataList = null;

                // host credentials are looked up by the host name
                if (inputParam.getTargetTypeForNamedCred().equals("host")) {
                    credDataList =
                            fetchNamedCredentials(rowData.getHostName(), inputParam.getTargetTypeForNamedCred());
                } else {
                    credDataList =
                            fetchNamedCredentials(rowData.getTargetName(),
                                                  inputParam.getTargetTypeForNamedCred());
                }
                // A null or empty lookup leaves the row's credential list unset, and later steps
                // treat that row as having no choices.
                if (credDataList != null && credDataList.size() > 0) {
                    uiRowData.setCredData(credDataList);
                }
                // Every row is first cleared, and only index 0 is marked as the first row after
                // the loop.
                uiRowData.setFirstRow(false);
                tableData.add(uiRowData);
            }
            // set the first row
            tableData.get(0).setFirstRow(true);
        }

        // Rebuilt on every pass, including when there are no rows; with null tableData it yields
        // an empty outer list.
        initTargetCredSelItems();
    }

    /**
     * Initialize the SelectItems for the target credential list
     */
    public void initTargetCredSelItems() {
        targetCredSelItems = new ArrayList<List<SelectItem>>();
        if (tableData != null) {
            for (DbCredRegionUIRowData rowData : tableData) {
                List<SelectItem> credSelItems = new ArrayList<SelectItem>();
                List<DbProvCommonCredData> credData = rowData.getCredData();
                if (credData != null) {
                    for (DbProvCommonCredData cred : credData) {
                        // The label comes from the credential's toString, unlike the global items,
                        // which use a "name (owner)" label.
                        credSelItems.add(new SelectItem(cred, cred.toString()));
                    }
                }
                targetCredSelItems.add(credSelItems);
            }
        }
    }

    /**
     * Set the default credential used when the same credential applies to all targets
     */
    private void setDefaultSameForAllCredValue() {
        // If the saved choice is found, it is replaced by the fetched object with the same name
        // and owner; otherwise, or when nothing is saved, the first global credential is used;
        // with an empty global list nothing changes.
        if (inputParam.getSameForAllNamedCredData() != null &&
            globalCredInfoList != null && globalCredInfoList.size() > 0) {
            DbProvCommonCredData credData =
                findCredData(inputParam.getSameForAllNamedCredData().getCredName(),
                             inputParam.getSameForAllNamedCredData().getCredOwner(),
                             globalCredInfoList);
            if (credData == null) { // selected global cred no longer exists
                inputParam.setSameForAllNamedCredData(globalCredInfoList.get(0));
            } else { // already exist, just refresh it
                inputParam.setSameForAllNamedCredData(credData);
            }
        } else if (globalCredInfoList != null &&
                   globalCredInfoList.size() > 0) {
            // nothing selected yet, set the first one as default
            inputParam.setSameForAllNamedCredData(globalCredInfoList.get(0));
        }
    }

    /**
     * Set the default selected values (displayed by default)
     */
    private void setDefaultValSelected() {
        List<DbCredRegionRowData> rowDataList = inputParam.getRowDataList();
        // Single-row case: the option is set to DIFF_FOR_EACH, or to the configured fallback, when
        // the row has no stored credential or its stored one still exists; if the stored one is
        // missing, the option and the credential are left as they were.
        if (rowDataList.size() == 1) {
            DbCredRegionUIRowData uiRow = tableData.get(0);
            DbCredRegionRowData credRowData = uiRow.getRowData();
            DbProvCommonCredData credData = credRowData.getCredData();
            if (credData != null) {
                if (uiRow.getCredData() != null &&
                    uiRow.getCredData().size() > 0) {
                    // Matching is by name and owner, and the stored object is swapped for the
                    // list's instance of that credential.
                    DbProvCommonCredData retCredData =
                        findCredData(credData.getCredName(),
                                     credData.getCredOwner(),
                                     uiRow.getCredData());
                    if (retCredData != null) {
                        // 'Diff for Each' unless switching the option is disabled
                        if (inputParam.isEnableSwitchNamedCredOpt()) {
                            inputParam.setNamedCredOptSelected(DbCredRegionInputParam.NamedCredOption.DIFF_FOR_EACH);
                        } else {
                            inputParam.setNamedCredOptSelected(inputParam.getNameCredOptWhenDisableSwitchNamedCredOpt());
                        }
                        credRowData.setCredData(retCredData);
                    }
                }
            } else {
                if (inputParam.isEnableSwitchNamedCredOpt()) {
                    inputParam.setNamedCredOptSelected(DbCredRegionInputParam.NamedCredOption.DIFF_FOR_EACH);
                } else {
                    inputParam.setNamedCredOptSelected(inputParam.getNameCredOptWhenDisableSwitchNamedCredOpt());
                }
                // Just choose the 1st one
                if (uiRow.getCredData() != null &&
                    uiRow.getCredData().size() > 0) {
                    credRowData.setCredData(uiRow.getCredData().get(0));
                }
            }

            // The fallback option may itself be SAME_FOR_ALL, and in that case the global default
            // is set as well.
            if (inputParam.getNamedCredOptSelected().equals(DbCredRegionInputParam.NamedCredOption.SAME_FOR_ALL)) {
                setDefaultSameForAllCredValue();
            }
        } else {
            // Multi-row case: under SAME_FOR_ALL only the global default is set and the per-row
            // credentials are left as they are.
            if (inputParam.getNamedCredOptSelected().equals(DbCredRegionInputParam.NamedCredOption.SAME_FOR_ALL)) {
                setDefaultSameForAllCredValue();
            } else {
                if (rowDataList != null && rowDataList.size() > 0) {
                    for (DbCredRegionUIRowData uiRow : tableData) {
                        List<DbProvCommonCredData> credList =
                            uiRow.getCredData();
                        DbCredRegionRowData inputRowData =
                            uiRow.getRowData();
                        // For each row: with nothing stored it takes the first listed credential;
                        // a stored match is replaced by the list's instance; a stored credential
                        // with no match falls back to the first; an empty list leaves the row
                        // unchanged.
                        if (inputRowData.getCredData() == null) {
                            // set the 1st one
                            if (credList != null && credList.size() > 0) {
                                inputRowData.setCredData(credList.get(0));
                            }
                        } else {
                            DbProvCommonCredData retCredData =
                                findCredData(inputRowData.getCredData().getCredName(),
                                             inputRowData.getCredData().getCredOwner(),
                                             credList);
                            if (retCredData != null) {
                                inputRowData.setCredData(retCredData);
                            } else { // selected one not found, use the 1st one
                                if (credList != null && credList.size() > 0) {
                                    inputRowData.setCredData(credList.get(0));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Find cred data according credName and credOwner
     */
    private DbProvCommonCredData findCredData(String credName,
                                              String credOwner,
                                              List<DbProvCommonCredData> credDataList) {
        DbProvCommonCredData retCredData = null;
        // Both name and owner must be non-empty, otherwise the result is null; for example, name
        // "a" with an empty owner returns null without searching.
        if (!DbProvCommonUtil.isNullOrEmpty(credName) &&
            !DbProvCommonUtil.isNullOrEmpty(credOwner) &&
            credDataList != null && credDataList.size() > 0) {
            for (DbProvCommonCredData credData : credDataList) {
                // Returns the first entry whose name and owner both match exactly, case-sensitive.
                if (credName.equals(credData.getCredName()) &&
                    credOwner.equals(credData.getCredOwner())) {
                    retCredData = credData;
                    break;
                }
            }
        }
        return retCredData;
    }

    /**
     * Fetch named credentials by targetName and targetType
     * 
     * @param targetName empty to fetch the global credentials list
     * @param targetType target type of the credentials
     */
    public List<DbProvCommonCredData> fetchNamedCredentials(String targetName,
                                                            String targetType) {
        if (credAccessUtil == null) {
            credAccessUtil = CredAccessUtil.getStaticCredAccessUtil();
        }
        // Reads the authenticating type from inputParam, so inputParam must be set before calling
        // this public method.
        List<DbProvCommonCredData> queriedResult =
            credAccessUtil.findNamedCredentials(targetName, targetType,
                                                inputParam.getAuthenticatingTargetType());
        return queriedResult;
    }

    /**
     * Set the table data (tableData)
     */
    public void setTableData(List<DbCredRegionUIRowData> tableData) {
        this.tableData = tableData;
    }

    /**
     * Get the table data (tableData), is used to display data on the dataTable
     */
    public List<DbCredRegionUIRowData> getTableData() {
        return tableData;
    }

    /**
     * Set the global credentials list
     */
    public void setGlobalCredInfoList(List<DbProvCommonCredData> globalCredInfoList) {
        this.globalCredInfoList = globalCredInfoList;
    }

    /**
     * Get the global credentials list
     */
    public List<DbProvCommonCredData> getGlobalCredInfoList() {
        return globalCredInfoList;
    }

    /**
     * Set the credential preferred set list
     */
    public void setPreferredCredSetNames(List<NVPair> preferredCredSetNames) {
        this.preferredCredSetNames = preferredCredSetNames;
    }

    /**
     * Get the credential names set list
     */
    public List<NVPair> getPreferredCredSetNames() {
        return preferredCredSetNames;
    }

    /**
     * Get the credential segment bean
     */
    public EMCredsSegmentBean getCredSegmentBean() {
        return credSegmentBean;
    }

    /**
     * Get the input parameter
     */
    public DbCredRegionInputParam getInputParam() {
        return inputParam;
    }


    public boolean isReadOnly() {
        // Parsed with Boolean.valueOf: "TRUE" gives true, while null, "yes" or "1" give false.
        return readOnly != null ? Boolean.valueOf(readOnly).booleanValue() :
               false;
    }

    public String getReadOnlyString() {
        return readOnly;
    }

    public void setReadOnlyString(String readOnly) {
        try {
            // Any string, including null, is stored as given, and isReadOnly maps everything other
            // than a case-insensitive "true" to false.
            Boolean.valueOf(readOnly);
            this.readOnly = readOnly;
        } catch (Exception e) {
            this.readOnly = Boolean.FALSE.toString();
        }
    }

    public DbProvCommonCredListenerRegistry getListenerRegistry() {
        return listenerRegistry;
    }

    /**
     * Register the listener for this pagemodel to listen the model change event
     */
    public void setListenerRegistry(DbProvCommonCredListenerRegistry listenerRegistry) {
        // The registry is only stored here; no method in this class fires events on it.
        this.listenerRegistry = listenerRegistry;
    }

    /**
     * Get SelectItems for global credentials list
     */
    public List<SelectItem> getGlobalCredSelItems() {
        // Builds a new list on each call, labelled "name (owner)"; for example, name "prodcred"
        // with owner "admin" gives "prodcred (admin)".
        List<SelectItem> credSelItems = new ArrayList<SelectItem>();
        if (globalCredInfoList != null) {
            for (DbProvCommonCredData cred : globalCredInfoList) {
                credSelItems.add(new SelectItem(cred,
                                                cred.getCredName() + " (" +
                                                cred.getCredOwner() + ")"));
            }
        }
        return credSelItems;
    }

    public List<List<SelectItem>> getTargetCredSelItems() {
        // Returns the list built by initTargetCredSelItems, which is null until that has run;
        // index i matches tableData row i.
        return targetCredSelItems;
    }

    public void setCredAccessUtil(CredAccessUtil credAccessUtil) {
        // Setting this before initialization means fetchNamedCredentials uses this instance
        // instead of the static one.
        this.credAccessUtil = credAccessUtil;
    }

}
