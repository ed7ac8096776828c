package oracle.sysman.emInternalSDK.core.provcommon.ui.creds.beans;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provcommon.ui.creds.databeans.ProvCommonCredentialsDataBeanNG;
import oracle.sysman.emInternalSDK.core.provcommon.util.ProvCommonProcedureUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.comparator.NamedStringComparator;
import oracle.sysman.emSDK.core.util.table.ColumnInfo;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/**
 * ProvCommonCredentialsSegBeanNG - Implements the credentials segment for the
 * new security model.
 *
 */
public class ProvCommonCredentialsSegBeanNG extends ProvCommonCredentialsSegBeanCommon {
    private EMSecurityContext sc = null;

    private EMCredentialService cs = null;

    private List<String> targetNames = new ArrayList<String>();

    private String targetType = "";

    private List<String> preferredCredSetNames = new ArrayList<String>();

    private ListDataObjectList nameCredList = null;

    // variable to store the Guid value of the globally selected named
    // credentials
    private String allHomeCredSel;

    // id for the allhomes credentials element
    private String allHomesCredNameID;

    // generic logger to be used across the application
    private final static Category LOGGER = Category.getInstance(ProvCommonCredentialsSegBeanNG.class);

    private boolean bRACDBBean = false;

    private final static int NO_OF_COL = 4; // PRODUCT HOST, HOST, LOCATION,
                                            // CRED_NAME

    // Value Binding for Name Credentials Models
    public static final String TABLE_BINDING_CRED_NAMES = "CRED_NAMES";

    public static final String NAME_CREDS_TYPE_CHOICE_BINDING_TEXT = "cred_name_txt";

    public static final String NAME_CREDS_TYPE_CHOICE_BINDING_VALUE = "cred_name_val";

    // Message Binding for Name Credentials
    public static final String TABLE_BINDING_CREDNAME_MSG_TYPE = "CREDNAME_MSG_TYPE";

    public static final String TABLE_BINDING_CREDNAME_MSG = "CREDNAME_MSG";

    /**
     * Public constructor
     *
     * @param request
     *            HttpServletRequest
     * @param blockSize
     *            int
     * @param targetType
     *            String
     */
    public ProvCommonCredentialsSegBeanNG(HttpServletRequest request, int blockSize, String targetType) {
        super(request, blockSize);
        initializeData(targetType);
    }

    /**
     * Public constructor
     *
     * @param request
     *            HttpServletRequest
     */
    public ProvCommonCredentialsSegBeanNG(HttpServletRequest request) {
        super(request);
        // This constructor defaults the target type to "host".
        initializeData("host");
    }

    /**
     * Public constructor
     *
     * @param request
     *            HttpServletRequest
     * @param targetType
     *            String
     */
    public ProvCommonCredentialsSegBeanNG(HttpServletRequest request, String targetType) {
        super(request);
        initializeData(targetType);
    }

    /**
     * Public constructor
     *
     * @param request
     *            HttpServletRequest
     * @param isProductColVisible
     *            boolean
     * @param targetType
     *            String
     */
    public ProvCommonCredentialsSegBeanNG(HttpServletRequest request, boolean isProductColVisible, String targetType) {
        super(request, isProductColVisible);
        initializeData(targetType);
    }

    public ProvCommonCredentialsSegBeanNG(PageInfo pageInfo, int blockSize, String targetType) {
        super(pageInfo, blockSize);
        initializeData(targetType);
    }

    public ProvCommonCredentialsSegBeanNG(PageInfo pageInfo, String targetType) {
        super(pageInfo);
        initializeData(targetType);
    }

    /**
     * Method to initialize the member variables
     *
     */
    private void initializeData(String targetType) {
        // The credential service is captured once at construction from the current security
        // context. Later calls in this bean use that instance.
        sc = EMSecurityContext.getSecurityContext();
        cs = sc.getCredentialService();
        this.targetType = targetType;
        // Must run after targetType is assigned, because the preferred set names are looked up by
        // that type.
        initializeCredSetNames();
    }

    /**
     * Method to initialize the set of preferred credential sets
     *
     */
    private void initializeCredSetNames() {
        try {
            // Looks up preferred credential set names for the bean's target type. On
            // EMCredentialException the failure is only logged and the field keeps its previous
            // value.
            preferredCredSetNames = cs.findCredSetNames(targetType, EMCredentialService.CredSetType.Preferred);

        } catch (EMCredentialException e) {
            LOGGER.debug("Unable to find the credential sets for the target type: " + targetType, e);
        }
    }

    /**
     * Overridden method that initializes credentials segment beans
     *
     */
    @Override
    public void initialiseBean(boolean isPrefCredsTypeChoiceRendered, boolean isHomeCredsChoiceRendered,
            boolean isNormalPrefCredsTypeRendered, boolean isPrevPrefCredsTypeRendered,
            boolean isAllHomesCredsRendered, boolean isEachHomeCredsRendered, boolean isHomeColRendered,
            boolean isHostColRendered) {
        LOGGER.debug("ProvCommonCredentialsSegBeanNG.initialiseBean" + " : Method Entry");
        setHomeColumnRendered(isHomeColRendered);
        setHostColumnRendered(isHostColRendered);

        initPrefCredsTypeChoice(isPrefCredsTypeChoiceRendered);
        initHomeCredsTypeChoice(isHomeCredsChoiceRendered, isAllHomesCredsRendered, isEachHomeCredsRendered);

        // After initialisation, preferred credentials are selected and override is off. So
        // getCredGuid and getCreds take the preferred path until the page changes these values.
        setPrefCredsSel("true");
        setOverridePrefCredsSel("false");

        LOGGER.debug("ProvCommonCredentialsSegBeanNG.initialiseBean" + " : Method Exit");
    }

    /**
     * Initializes the choices of the preferred credential type
     *
     * @param isPrefCredsTypeChoiceRendered
     *            boolean
     */
    protected void initPrefCredsTypeChoice(boolean isPrefCredsTypeChoiceRendered) {
        LOGGER.debug("ProvCommonCredentialsSegBeanNG.initPrefCredsTypeChoice" + " : Method Entry");
        ListDataObjectList prefCredsTypeChoice = new ListDataObjectList();
        // Each preferred set name serves as both the shown text and the submitted value.
        for (String cred : preferredCredSetNames) {
            DictionaryData aData = new DictionaryData();
            aData.put("PREF_CREDS_TYPE_TEXT", cred);
            aData.put("PREF_CREDS_TYPE_VAL", cred);
            LOGGER.debug("ProvCommonCredentialsSegBeanNG.initPrefCredsTypeChoice: " + cred);
            prefCredsTypeChoice.addItem(aData);
        }
        setPrefCredsTypeChoiceRendered(String.valueOf(isPrefCredsTypeChoiceRendered));
        setPrefCredsTypeChoice(prefCredsTypeChoice);
        LOGGER.debug("ProvCommonCredentialsSegBeanNG.initPrefCredsTypeChoice" + " : Method Exit");
    }

    /**
     * Sets the declared column headers for the credentials table in each home
     * block
     *
     */
    @Override
    public void setColHeaders() {
        // Four columns in this fixed order: product host, host, location, credential name. All of
        // them sort with the same PLATFORM_KEY comparator.
        ColumnInfo[] colInfo = new ColumnInfo[NO_OF_COL];
        colInfo[0] = new ColumnInfo(m_paRB.getString("CREDS_SEG_EACH_PRODUCT_TABLE_COLUMN_HOST"),
                new NamedStringComparator("PLATFORM_KEY"), true);
        colInfo[1] = new ColumnInfo(m_paRB.getString("CREDS_SEG_EACH_HOME_TABLE_COLUMN_HOST"),
                new NamedStringComparator("PLATFORM_KEY"), true);
        colInfo[2] = new ColumnInfo(m_paRB.getString("CREDS_SEG_EACH_HOME_TABLE_COLUMN_LOCATION"),
                new NamedStringComparator("PLATFORM_KEY"), true);
        colInfo[3] = new ColumnInfo(m_paRB.getString("CREDS_SEG_EACH_HOME_TABLE_COLUMN_CREDNAME"),
                new NamedStringComparator("PLATFORM_KEY"), true);
        m_table.setColumnInfo(colInfo);
    }

    /**
     * Sets table data with the DataBeans for a single target host.
     *
     * @param tgtList
     *            List
     * @param targetHost
     *            String
     */
    public void setData(List tgtList, String targetHost) {
        LOGGER.debug("ProvCommonCredentialsSegBeanNG.setData" + " : Method Entry");
        ProvCommonCredentialsDataBeanNG credsData = null;

        clearRowsData();
        // A null host becomes "". That empty string is also what ends up in TGT_NAME and in the
        // target names list.
        targetHost = targetHost == null ? "" : targetHost; // Assigning empty
                                                           // String to stop
                                                           // error in Debug
                                                           // statement in case
                                                           // Host Name Is set
                                                           // Null

        LOGGER.debug("ProvCommonCredentialsSegBeanNG.setData : targetHost: " + targetHost);

        // In this single-host variant, one choice list is fetched once and the same object is
        // placed in every row and stored as the bean's list. Changing it affects all rows.
        ListDataObjectList nameCredList = getNameCredChoie(targetHost);

        // With a null or empty list no rows are added, but the choice list and target names are
        // still set below.
        if ((tgtList != null) && (tgtList.size() > 0)) { // Checks if there is
                                                         // atleast one target
            // processing each row
            for (final Iterator ite = tgtList.iterator(); ite.hasNext();) {
                credsData = (ProvCommonCredentialsDataBeanNG) ite.next();
                // Null entries in the list are skipped without adding a row.
                if (credsData != null) {
                    DictionaryData aData = new DictionaryData();
                    aData.put("PRODUCT_NAME",
                            credsData.getProductName() == null ? "" : credsData.getProductName());
                    aData.put("HOME_LOC", credsData.getCredsHome() == null ? "" : credsData.getCredsHome());
                    aData.put("TGT_NAME", targetHost);
                    aData.put("CRED_NAMES", nameCredList);

                    // For this bean flag, each row is marked so the username field renders
                    // disabled.
                    if (bRACDBBean) {
                        aData.updateValue(null, "USERNAME_DISABLED", "true");
                    }

                    m_table.addItem(aData);
                }
            }
        }

        setNameCredList(nameCredList);

        // This local list replaces the field's list with exactly one entry, the normalized host.
        List<String> targetNames = new ArrayList<String>();
        targetNames.add(targetHost);

        setTargetNames(targetNames);
        LOGGER.debug("ProvCommonCredentialsSegBeanNG.setData(ArrayList)" + " : Method Exit");
    }

    public void setNameCredList(ListDataObjectList nameCredList) {
        this.nameCredList = nameCredList;
    }

    public ListDataObjectList getNameCredList() {
        return nameCredList;
    }

    /**
     * Sets table data with one row for each distinct host in the list.
     *
     * @param tgtList
     *            List
     */
    public void setData(List<String> tgtList) {
        LOGGER.debug("ProvCommonCredentialsSegBeanNG.setData" + " : Method Entry");
        clearRowsData();
        ListDataObjectList allCredList = new ListDataObjectList();
        List allHostName = new ArrayList<>();
        if (tgtList != null && tgtList.size() > 0) {
            for (String hostName : tgtList) {
                // Duplicate detection compares the raw string, while the row and the lookup use
                // the trimmed name. So " h1" and "h1" each produce a row with TGT_NAME "h1". Null
                // entries are skipped.
                if (hostName != null && !allHostName.contains(hostName)) {
                    // Populate the Host Only ONCE
                    // Values are added when the first instance of the HOST is
                    // found
                    allHostName.add(hostName);
                    ListDataObjectList credList = getNameCredChoie(hostName.trim());
                    for (int i = 0; i < credList.getLength(); i++) {
                        // The combined list is a plain concatenation of the per-host lists. A
                        // credential valid on three listed hosts appears three times.
                        allCredList.addItem(credList.getItem(i));
                    }
                    DictionaryData aData = new DictionaryData();
                    aData.put("TGT_NAME", hostName.trim());
                    aData.put("CRED_NAMES", credList);
                    m_table.addItem(aData);
                }
            }
        }
        setNameCredList(allCredList);
        // Target names are set from the caller's list as given, including duplicates and nulls,
        // not from the de-duplicated host list.
        setTargetNames(tgtList);
        LOGGER.debug("ProvCommonCredentialsSegBeanNG.setData(ArrayList)" + " : Method Exit");
    }

    /**
     * Builds the drop-down entries for one target, using the bean's current target type. Returns
     * an empty list when nothing is found or the lookup fails.
     */
    private ListDataObjectList getNameCredChoie(String targetName) {
        List<ProvCommonCredentialsDataBeanNG> credList = fetchNamedCredentials(targetName, targetType);
        ListDataObjectList nameCredChoice = new ListDataObjectList();
        for (ProvCommonCredentialsDataBeanNG cred : credList) {
            DictionaryData aData = new DictionaryData();
            // The shown text joins name and owner with a colon, for example "SYSCRED:ADMIN". Two
            // credentials with the same name but different owners therefore stay distinguishable.
            // The submitted value is the GUID, not the name.
            aData.put(NAME_CREDS_TYPE_CHOICE_BINDING_TEXT, cred.getCredName() + ":" + cred.getCredOwner());
            aData.put(NAME_CREDS_TYPE_CHOICE_BINDING_VALUE, cred.getCredGuid());
            LOGGER.debug("ProvCommonCredentialsSegBeanNG.getNameCredChoie:cred_name_txt: "
                    + cred.getCredName());
            LOGGER.debug("ProvCommonCredentialsSegBeanNG.getNameCredChoie:cred_name_val: "
                    + cred.getCredOwner());
            nameCredChoice.addItem(aData);
        }
        return nameCredChoice;
    }

    /**
     * Clears the table data.
     *
     */
    public void clearData() {

        LOGGER.debug("ProvCommonCredentialsSegBeanNG.clearData" + " : Method Entry");
        clearRowsData();
        LOGGER.debug("ProvCommonCredentialsSegBeanNG.clearData" + " : Method Exit");
    }

    /**
     * Used on the server side validate to update a table row value with the
     * selection made by the user in the client. Client - CabAdapter passes the
     * values to the bean in the real implementation, hence this is for server
     * side validation only.
     *
     * @param credName
     *            String
     * @param rowCount
     *            int
     */
    public void updateTableValues(String credName, int rowCount) {

        // Rows outside the table's maximum are ignored. A blank or null credName leaves CREDNAME
        // unchanged, but the row's error message fields are cleared whenever the row exists.
        if (rowCount <= m_table.getMax()) {

            DictionaryData data = (DictionaryData) m_table.getActualItem(rowCount);

            if (data != null) {
                if (credName != null && !credName.trim().equals("")) {
                    data.updateValue(null, "CREDNAME", credName);
                }
                data.put(TABLE_BINDING_CREDNAME_MSG_TYPE, "");
                data.put(TABLE_BINDING_CREDNAME_MSG, "");
            }
        }
    }

    /**
     * Returns the credential guid based on the choice selected by the user
     * based on the target information passed.
     *
     * @param targetName
     *            String
     * @param homeLoc
     *            String
     * @return String
     * @throws EMCredentialException
     */
    public String getCredGuid(String targetName, String homeLoc) throws EMCredentialException {
        String credGuid = null;
        // Preferred credentials take precedence over the override choice. Under override, "A" uses
        // the single GUID picked for all homes and "E" looks up the row for this host and home.
        // Any other combination returns null.
        if (getPrefCredsSel().equals("true")) {
            LOGGER.debug("ProvCommonCredentialsSegBeanNG.getCredGuid: getPrefCredsSel = " + getPrefCredsTypeSel());
            EMCredentialReference retRef = ProvCommonProcedureUtil.getPreferredCredentials(
                    targetName, targetType, getPrefCredsTypeSel());
            credGuid = retRef.getReferenceGuid();
            LOGGER.debug("ProvCommonCredentialsSegBeanNG.getCredGuid: getPrefCredsSel = " + credGuid);
        } else if (getOverridePrefCredsSel().equals("true")) {
            // Only "A" and "E" are handled. Any other home choice leaves the result null.
            if (getHomeCredsChoiceSel().equals("A")) {
                LOGGER.debug("ProvCommonCredentialsSegBeanNG.getCredGuid: sameCreds = " + getAllHomeCredSel());
                credGuid = getAllHomeCredSel();
            } else if (getHomeCredsChoiceSel().equals("E")) {
                LOGGER.debug("ProvCommonCredentialsSegBeanNG.getCredGuid: eachCreds");
                credGuid = getEachHomeCredGuid(targetName, homeLoc);
            }
        }
        return credGuid;
    }

    /**
     * Returns the credential information based on the choice selected by the
     * user based on the target information passed.
     *
     * @param targetName
     *            String
     * @param homeLoc
     *            String
     * @return EMCredentialReference
     * @throws EMCredentialException
     */
    public EMCredentialReference getCreds(String targetName, String homeLoc) throws EMCredentialException {
        EMCredentialReference retRef = null;
        // Same selection order as getCredGuid, but this returns resolved references. The "A" path
        // resolves the stored GUID here.
        if (getPrefCredsSel().equals("true")) {
            LOGGER.debug("ProvCommonCredentialsSegBeanNG.getCreds: getPrefCredsSel = " + getPrefCredsTypeSel());
            retRef = ProvCommonProcedureUtil.getPreferredCredentials(targetName, targetType,
                    getPrefCredsTypeSel());
        } else if (getOverridePrefCredsSel().equals("true")) {
            if (getHomeCredsChoiceSel().equals("A")) {
                LOGGER.debug("ProvCommonCredentialsSegBeanNG.getCreds: sameCreds = " + getAllHomeCredSel());
                retRef = ProvCommonProcedureUtil.getCredRefByGUID(getAllHomeCredSel());
            } else if (getHomeCredsChoiceSel().equals("E")) {
                LOGGER.debug("ProvCommonCredentialsSegBeanNG.getCreds: eachCreds");
                retRef = getEachHomeCreds(targetName, homeLoc);
            }
        }
        return retRef;
    }

    /**
     * This method is called to get the named credentials for the specified
     * host and oracle home.
     *
     * @param hostName
     *            String
     * @param homeLoc
     *            String
     * @return EMCredentialReference
     * @throws EMCredentialException
     */
    public EMCredentialReference getEachHomeCreds(String hostName, String homeLoc) throws EMCredentialException {
        EMCredentialReference retRef = null;

        String creds = getEachHomeCredGuid(hostName, homeLoc);

        // A null GUID, when no row matched, is passed to the lookup as is.
        retRef = ProvCommonProcedureUtil.getCredRefByGUID(creds);
        return retRef;
    }

    /**
     * This method is used to get the credential guid match to target name and
     * homeLoc in each home credential table.
     * 
     * @param hostName
     *            host name
     * @param homeLoc
     *            home location
     * @return credential guid of the last matching row, or null
     */
    public String getEachHomeCredGuid(String hostName, String homeLoc) {
        // Stays null when no row matches or the table is empty.
        String guid = null;
        DictionaryData data = null;

        String actualCredsTgt = null;
        String actualHome = null;
        for (int i = 0; i < m_table.getMax(); i++) {
            data = (DictionaryData) m_table.getActualItem(i);
            actualCredsTgt = (String) data.selectValue(null, "TGT_NAME");
            actualHome = (String) data.selectValue(null, "HOME_LOC");
            // A row matches when its host column is hidden or its TGT_NAME equals hostName, and
            // also when its home column is hidden or its HOME_LOC equals homeLoc. The loop keeps
            // going after a match, so the last matching row wins. For example, with the home
            // column hidden and rows host1/g1 and host1/g2, asking for host1 gives g2. With both
            // columns hidden, every row matches and the last row's CREDNAME is returned.
            if ((!Boolean.valueOf(getHostColumnRendered()) || actualCredsTgt != null && actualCredsTgt.equals(hostName))
                    && (!Boolean.valueOf(getHomeColumnRendered()) || actualHome != null && actualHome.equals(homeLoc))) {
                guid = (String) data.selectValue(null, "CREDNAME");
                LOGGER.debug("ProvCommonCredentialsSegBeanNG.getEachHomeCredGuid: guid: " + guid);
            }

        }
        return guid;
    }

    /**
     * This method is called to get the named credentials for the specified
     * product.
     *
     * @param productName
     *            String
     * @return EMCredentialReference
     * @throws EMCredentialException
     */
    public EMCredentialReference getEachProductCreds(String productName) throws EMCredentialException {
        EMCredentialReference retRef = null;
        DictionaryData data = null;

        String actualProduct = null;
        // When several rows carry the same product, the last one wins. Here CREDNAME is resolved
        // through getNamedCredentials rather than by GUID.
        for (int i = 0; i < m_table.getMax(); i++) {
            data = (DictionaryData) m_table.getActualItem(i);
            actualProduct = (String) data.selectValue(null, "PRODUCT_NAME");
            if (actualProduct != null && actualProduct.equals(productName)) {
                String creds = (String) data.selectValue(null, "CREDNAME");
                LOGGER.debug("ProvCommonCredentialsSegBeanNG.getEachHomeCreds: creds: " + creds);
                retRef = ProvCommonProcedureUtil.getNamedCredentials(creds);
            }
        }
        return retRef;
    }

    /**
     * This method is used to validate credential name in each home credential
     * table.
     * 
     * @param psc
     *            PageSegmentContext
     * @param titleList
     *            List
     * @param msgList
     *            List
     */
    public void validateEachHomeContents(PageSegmentContext psc, List titleList, List msgList) {

        final ResourceBundle rb = ProvCommonUtil.getResourceBundle(psc.getHttpServletRequest());
        // Each row with an empty or unresolvable CREDNAME is marked as an error. The title and
        // message keys are appended once per failing row, so several failing rows add repeated
        // keys.
        for (int i = 0; i < m_table.getLength(); i++) {
            final DictionaryData data = (DictionaryData) m_table.getActualItem(i);
            if (data != null) {
                String credsel = (String) data.selectValue(null, "CREDNAME");
                if (null != credsel && !"".equals(credsel)) {
                    try {
                        // Resolving the GUID and reading the username serves as the existence
                        // check. Only EMCredentialException marks the row invalid.
                        EMCredentialReference retRef = ProvCommonProcedureUtil
                                .getCredRefByGUID(credsel);
                        LOGGER.debug("ProvCommonCredentialsSegBeanNG.validateEachHomeContents:getTargetUsername: "
                                + retRef.getCredential().getTargetUsername());
                    } catch (EMCredentialException e) {
                        data.put("CREDNAME_MSG_TYPE", "error");
                        data.put("CREDNAME_MSG", rb.getString("CREDS_SEG_ERROR_EACH_CREDNAME_INVALID"));
                        titleList.add("CREDS_SEG_TITLE_EACH_CREDNAME");
                        msgList.add("CREDS_SEG_ERROR_EACH_CREDNAME_INVALID");
                    }
                } else {
                    data.put("CREDNAME_MSG_TYPE", "error");
                    data.put("CREDNAME_MSG", rb.getString("CREDS_SEG_ERROR_EACH_CREDNAME_EMPTY"));
                    titleList.add("CREDS_SEG_TITLE_EACH_CREDNAME");
                    msgList.add("CREDS_SEG_ERROR_EACH_CREDNAME_EMPTY");
                }
            }
        }
    }

    /**
     * Retrieves the existing named credential for the given target
     *
     * @param targetName
     *            String
     * @param targetType
     *            String
     * @return List<ProvCommonCredentialsDataBeanNG>
     */
    private List<ProvCommonCredentialsDataBeanNG> fetchNamedCredentials(String targetName,
            String targetType) {

        LOGGER.debug("ProvCommonCredentialsSegBeanNG.fetchNamedCredentials entry");
        List<String> credTypeList = null;
        List<EMCredentialInfo> credList = null;
        List<ProvCommonCredentialsDataBeanNG> credDataList = new ArrayList<ProvCommonCredentialsDataBeanNG>();
        ProvCommonCredentialsDataBeanNG credData = null;
        EMCredentialReference ref = null;
        String authenticatingTargetType = "";

        // Only the two database types get an authenticating target type of oracle_database. Every
        // other type passes an empty string to the search.
        if (targetType.equals("oracle_database") || targetType.equals("rac_database")) {
            authenticatingTargetType = "oracle_database";
        }

        try {
            LOGGER.debug("ProvCommonCredentialsSegBeanNG.fetchNamedCredentials: targetType: "
                    + targetType);
            LOGGER.debug("ProvCommonCredentialsSegBeanNG.fetchNamedCredentials: targetName: "
                    + targetName);

            // A null or empty target type skips the search entirely, so the caller gets an empty
            // list rather than an exception.
            if ((targetType != null) && (!targetType.equals(""))) {

                credList = cs.searchNamedCredentials("TARGETS",
                        targetName, targetType, authenticatingTargetType, credTypeList);

                if ((credList != null) && (credList.size() > 0)) {
                    for (EMCredentialInfo credSelInfo : credList) {
                        LOGGER.debug("ProvCommonCredentialsSegBeanNG.fetchNamedCredentials: getCredentialGuid: "
                                + (credSelInfo.getCredentialGuid()));

                        ref = cs.getCredentialReference(credSelInfo.getCredentialGuid());
                        // Only references that are EMCredentialReferenceForCredName become
                        // choices. Any other kind of reference returned for a GUID is dropped
                        // without a log line.
                        if ((ref != null)
                                && (ref instanceof EMCredentialReferenceForCredName)) {
                            EMCredentialReferenceForCredName namecred = (EMCredentialReferenceForCredName) ref;
                            credData = new ProvCommonCredentialsDataBeanNG();
                            LOGGER.debug("ProvCommonCredentialsSegBeanNG.fetchNamedCredentials: Fetch Named Cred: "
                                    + namecred.getCredName());
                            LOGGER.debug("ProvCommonCredentialsSegBeanNG.fetchNamedCredentials: Fetch Named Cred Owner: "
                                    + namecred.getCredOwner());
                            credData.setCredName(namecred.getCredName());
                            credData.setCredOwner(namecred.getCredOwner());
                            credData.setCredGuid(credSelInfo.getCredentialGuid());
                            credDataList.add(credData);
                        }
                    }
                } else {
                    LOGGER.debug("ProvCommonCredentialsSegBeanNG.fetchNamedCredentials: credList is null or empty");
                }
            }
        } catch (EMCredentialException e) {
            LOGGER.debug("ProvCommonCredentialsSegBeanNG.fetchNamedCredentials: Error occured while fetching the named credentials. "
                    + e.getMessage());
        }

        return credDataList;
    }

    /**
     * Method to get the id to be used for the create new named credentials link
     * content
     *
     * @return credNameID
     */
    public String getAllHomesCredNameID() {
        // The id is derived from the instance id each time it is read, for example instance "3"
        // gives "credname3". A value passed to the setter is not returned here.
        return "credname" + getInstanceID();
    }

    /**
     * Method to set the id to be used when for the link used to create a new
     * named credentials
     *
     * @param allHomesCredNameID
     *            String
     */
    public void setAllHomesCredNameID(String allHomesCredNameID) {
        this.allHomesCredNameID = allHomesCredNameID;
    }

    /**
     * This method returns the global named credential Guid selected by the user
     *
     * @return String
     */
    public String getAllHomeCredSel() {
        return allHomeCredSel;
    }

    /**
     * This method sets the global setting for named credentials
     *
     * @param allHomeCredSel
     *            String
     */
    public void setAllHomeCredSel(String allHomeCredSel) {
        this.allHomeCredSel = allHomeCredSel;
    }

    /**
     * Method to get the target type
     *
     * @return String
     */
    public String getTargetType() {
        return targetType;
    }

    /**
     * Method to set the target type
     *
     * @param targetType
     *            String
     */
    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public List<String> getTargetNames() {
        return targetNames;
    }

    /**
     * Stores the caller's list reference directly, as the single-list setData relies on when
     * passing tgtList.
     */
    public void setTargetNames(List<String> targetNames) {
        this.targetNames = targetNames;
    }
}
