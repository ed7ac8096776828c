/*
 * Builds and submits a create-test-database job from command-line parameter values and named
 * credential references. prepareBeanAndSubmit stores both maps in fields. initializeBean then
 * opens a source database connection, requires at least one source backup and initializes a
 * TestDBObject. populateBean validates the destination host, point-in-time recovery, encryption,
 * Oracle home, names, listener, memory, storage and backup settings and copies them into that
 * bean, which finally submits the job over the repository connection. Each failed check throws an
 * Exception carrying a localized message. The source connection is shared by several helpers
 * through a field and is closed once submission ends.
 */
package oracle.sysman.emo.util.testdb.emcli;

import java.sql.Connection;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rsc.rec.TestDBMsg;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.db.util.convert.ConvertUIUtil;
import oracle.sysman.db.util.testdb.ArchiveLogAttr;
import oracle.sysman.db.util.testdb.BackupFile;
import oracle.sysman.db.util.testdb.TestDBASMBean;
import oracle.sysman.db.util.testdb.TestDBObject;
import oracle.sysman.db.util.testdb.TestDBUtil;
import oracle.sysman.db.util.testdb.TestDBValidator;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.config.util.TargetUtil;

/**
 * Each instance keeps the bean, the parameter and credential maps and the source connection in
 * fields, so the private helpers rely on prepareBeanAndSubmit having set them first.
 */
public class EMCLITestDBHandler {
    /**
     *The bean object, populated with the test database parameters
     */
    private TestDBObject bean = null;
    /**
     *Utility
     */
    private TestDBUtil utility = null;

    /**
     *Locale
     */
    private Locale m_locale = null;

    /**
     *Page Information
     */
    private PageInfo m_pageInfo = null;
    /**
     *Repository connection
     */
    private EMConnection m_repConn = null;
    /**
     *Map of source parameter and values received from the command line
     */
    private Map<String, String> paramsMap = null;
    /**
     * Credentials Map
     */
    private Map<String, EMCredentialReference> credsMap = null;
    /**
     *Source and destination hosts are same or not
     */
    private boolean isSameHost = false;
    /**
     * Resource bundle
     */
    private ResourceBundle rbTestDB = null;
    /**
     * Source DB EMConnection
     */
    private EMConnection srcDBConn = null;
    /**
     * Encryption types
     */
    private Map<String, Integer> encryptionTypeMap = null;

    public EMCLITestDBHandler(Locale locale, PageInfo pageInfo, Connection repConn) {
        bean = new TestDBObject();
        utility = TestDBUtil.getInstance();
        // Error messages for this handler come from the bundle named after EMCLITestDBMsg;
        // ResourceBundle.getBundle throws MissingResourceException if no bundle exists for that
        // name.
        rbTestDB =
                ResourceBundle.getBundle(EMCLITestDBMsg.class.getName(),
                                         locale); //our resourcebundle name here for esp error messages

        m_locale = locale;
        m_pageInfo = pageInfo;
        // The cast requires the caller's repository connection to actually be an EMConnection,
        // otherwise the constructor throws ClassCastException.
        m_repConn = ((EMConnection)repConn);

        // The encryption map must exist before handleEncryptionMode looks up the mode name.
        initDataMaps();

    }

    /**
     * Codes 1 to 3 are what the bean receives as encryption type; 0, meaning no encryption, is not
     * in the map and is used when the encryptionMode parameter is absent.
     */
    private void initDataMaps() {
        encryptionTypeMap = new HashMap<String, Integer>();
        encryptionTypeMap.put("WALLET", 1);
        encryptionTypeMap.put("PASSWORD", 2);
        encryptionTypeMap.put("DUAL", 3);

    }

    /**
     * Initializes the bean with the source database configuration
     * @throws Exception
     */
    private void initializeBean() throws Exception {

        ServletContext ctx = m_pageInfo.getServletContext();
        // Target name and type select the source database for both the connection and
        // bean.initialize.
        String srcDBTargetName = paramsMap.get("srcDBTargetName");
        String srcDBTargetType = paramsMap.get("srcDBTargetType");
        //set src_host_cred and src_db_cred in bean--credential bean
        bean.setSrcHostCredsRef(credsMap.get("src_host_cred"));

        // The src_db_cred reference serves twice: it is stored in the bean and it supplies the
        // credential for the source connection.
        EMCredentialReference srcDBCredsRef =
            ((EMCredentialReference)credsMap.get("src_db_cred"));
        bean.setSrcDBCredsRef(srcDBCredsRef); //--credential bean

        // The connection is kept in a field because verifySrcDatabaseBackups and initTestDBASMBean
        // reuse it later; prepareBeanAndSubmit closes it.
        srcDBConn =
                (EMConnection)getDBConnection(ctx, srcDBCredsRef, srcDBTargetName, srcDBTargetType);
                

        //Check whether source DB has been backed up atleast once
        //Source DB has to be backed up atleast once before running the test database

        boolean isDBBackedUp = utility.isSourceDatabaseBackedup(srcDBConn);
        // initialize runs only after the backup check passes, and populateBean runs after this
        // method, so its later reads of bean state see what initialize loaded.
        if (isDBBackedUp) {
            bean.initialize(srcDBTargetName, srcDBTargetType, m_repConn, srcDBConn, ctx, m_locale);
        } else {
            String errMsg =
                getFormattedMessage("NO_SRC_DB_BACKUPS", new String[] { srcDBTargetName });
            throw new Exception(errMsg);
        }

    }

    /**
     * Populates the bean with the test database parameters
     * @throws Exception
     */
    private void populateBean() throws Exception {
        // srcHostName must be present, since equals is called on it below and a null value throws
        // NullPointerException.
        String srcHostName = paramsMap.get("srcHostName");
        String destHostName = paramsMap.get("destHostName");

        //Source Host and Test database host details
        bean.setHost(srcHostName);
        bean.setTestDBHost(destHostName);
        bean.setDestHostCredsRef(credsMap.get("dest_host_cred"));

        //destination host must have DB plugins deployed
        boolean destHostHasDBPlugins =
            TargetUtil.doesHostHaveDbMgmtPlugin(destHostName);


        // The destination host is rejected before any other parameter is examined.
        if (!destHostHasDBPlugins) {
            String errMsg =
                getFormattedMessage("NO_DB_PLUGINS_DEPLOYED_DEST", new String[] { destHostName });
            throw new Exception(errMsg);
        }

        //Managing all cases related to same host
        isSameHost = srcHostName.equals(destHostName);

        // PITR handling precedes encryption handling, and encryption handling runs the source
        // backup verification.
        handlePitrParameters();
        handleEncryptionMode();
        String tapeSettings = paramsMap.get("tapeSettings");
        if(tapeSettings != null){
            bean.setTapeSettings(tapeSettings);
        }
        String testDBOracleHome = paramsMap.get("destOracleHome");
        bean.setTestDBOracleHome(testDBOracleHome);
        String testDBGlobalName = paramsMap.get("destGlobalDBName");
        // A single table collects validator messages; each check below throws at once when it is
        // non-empty, so the table is empty again whenever a later validator starts.
        Hashtable errors = new Hashtable();
        String dbUniqueName = null;
        String domainName = null;
        // Element 0 of the split global name is treated as the unique name and element 1 as the
        // domain; both are validated together with the instance name.
        String[] globalDBComponents = utility.getDBNameFromGlobalName(testDBGlobalName);
        dbUniqueName = globalDBComponents[0];
        domainName = globalDBComponents[1];
        TestDBValidator.validateGlobalDBName(dbUniqueName, domainName, errors, m_locale);
        String dbInstanceName = paramsMap.get("destOracleSid");
        TestDBValidator.validateDBInstanceName(dbInstanceName, errors, m_locale);
        if (!errors.isEmpty()) {
            String errMsg = getErrorMessage(errors);
            throw new Exception(errMsg);
        }
        bean.setTestGlobalDbName(testDBGlobalName);
        bean.setTestDbUniqueName(dbUniqueName);
        bean.setTestDbInstName(dbInstanceName);
        // The Oracle home, instance and backup check reads the bean, so the names must be set just
        // above it.
        TestDBValidator.verifyOraHomeInstAndBackupSettings(bean, m_repConn, m_locale, errors);
        if (!errors.isEmpty()) {
            String errMsg = getErrorMessage(errors);
            throw new Exception(errMsg);
        }
        // Only the presence of configureGI matters; any value, including "N", enables the GI
        // configuration.
        boolean configTestDBWithGI = paramsMap.get("configureGI") != null;
        bean.setAddClonedDbToGIConfig(configTestDBWithGI);
        String listenerSelection = paramsMap.get("listenerSelection");
        
        // The listener type is stored whatever the value; GRID_INFRA and DEST_DB_HOME are the only
        // values that get extra handling.
        bean.setListenerType(listenerSelection);
        if("GRID_INFRA".equals(listenerSelection)){
            boolean isGridLsnrUp = false;
            TestDBValidator.verifyGIHome(bean, m_repConn);
            // The errors table is passed here but not rechecked afterwards; only the returned flag
            // decides whether to throw GI_NOT_RUNNING.
            isGridLsnrUp =
                TestDBValidator.isDefaultListenerInGridInfraRunning(m_repConn, bean, errors);
            if (!isGridLsnrUp) {
                String errMsg =
                    getFormattedMessage("GI_NOT_RUNNING", new String[] { destHostName });
                throw new Exception(errMsg);
            }
        }
        else if("DEST_DB_HOME".equals(listenerSelection)){
            bean.setListenerName(paramsMap.get("listenerName"));
            bean.setListenerPort(paramsMap.get("listenerPort"));
        }
        String memMgmtVal = paramsMap.get("memoryManagement");
        // Memory settings are optional; without memoryManagement the bean's memory type is left
        // untouched.
        if (memMgmtVal != null) {
            handleMemoryManagement(memMgmtVal);
        }
        handleDestStorage();
        // Backup locations are read only when source and destination hosts differ.
        if(!isSameHost){
            handleBackups();
        }
        bean.setJobName(paramsMap.get("testDBJobName"));
        bean.setJobDesc(paramsMap.get("testDBJobDesc"));
    }

    /**
     * This method handles job submission of create test database.
     * @param paramsMap command line parameters and their values
     * @param credsMap credential references by name
     * @return the ID of the submitted job
     * @throws Exception
     */
    public String prepareBeanAndSubmit(Map<String, String> paramsMap,
                                     Map<String, EMCredentialReference> credsMap) throws Exception {
        // bean.submit returns an array, and element 1 is returned as the job ID.
        String[] jobID = null;
        this.paramsMap = paramsMap;
        this.credsMap = credsMap;

        try {
            //create bean
            initializeBean();
            //populate bean
            populateBean();
            //Submit job as populate is successful

            jobID = bean.submit(m_repConn);
            return jobID[1];
        } finally {
            // The finally block closes the source connection on success and on failure alike, then
            // clears the field so a later call never sees the closed connection.
            if (srcDBConn != null) {
                srcDBConn.close();
                srcDBConn = null;
            }
        }
    }

    /**
     * The PITR type is 0 for none, 1 for a point in time and 2 for an SCN; pitrDate wins when both
     * pitrDate and pitrScn are given.
     */
    private void handlePitrParameters() throws Exception {
        int pitrType = 0;
        if (paramsMap.get("pitrDate") != null) { //PITR specific time
            pitrType = 1;
            String date = null;
            String time = null;
            String pitrDate = paramsMap.get("pitrDate");
            // The expected input is "MM/dd/yyyy hh:mm:AM" with a single space. Two spaces split
            // into three parts and fail the length check below.
            if (pitrDate.indexOf(" ") == -1) {
                throw new Exception(rbTestDB.getString("DATE_INCORRECT_FORMAT"));
            }
            String[] dateArray = pitrDate.split(" ");
            if (dateArray == null || dateArray.length != 2) {
                throw new Exception(rbTestDB.getString("DATE_INCORRECT_FORMAT"));

            }
            date = dateArray[0];
            time = dateArray[1];
            //Set date and time from db recovery bean
            DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", m_locale);
            Calendar cal = new GregorianCalendar(m_locale); // local shud be set
            cal.setTime(dateFormat.parse(date));
            cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
            cal.set(Calendar.DATE, cal.get(Calendar.DATE));
            cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
            bean.setPitrDate(cal);

            //Set the hour,minute and whether it is am or pm

            String[] pitrTimeComponents = time.split(":");
            // The time uses colons for all three parts, e.g. "10:30:PM" gives hour 10, minute 30
            // and PM. There is no seconds field, and hour and minute are not range-checked here.
            if (pitrTimeComponents == null || pitrTimeComponents.length != 3) {
                throw new Exception(rbTestDB.getString("DATE_INCORRECT_FORMAT"));
            }
            String timeMarker = pitrTimeComponents[2];
            if (!"AM".equals(timeMarker) && !"PM".equals(timeMarker)) {
                throw new Exception(rbTestDB.getString("TIME_INCORRECT_MARKER"));
            }
            boolean isAM = "AM".equals(timeMarker);
            bean.setPitrTimeAM(isAM);
            bean.setPitrHour(Integer.parseInt(pitrTimeComponents[0]));
            bean.setPitrMin(Integer.parseInt(pitrTimeComponents[1]));
        } else if (paramsMap.get("pitrScn") != null) { //PITR Scn
            pitrType = 2;
            String scn = paramsMap.get("pitrScn");
            // The SCN only has to parse as a long, so a negative value passes; it is stored in the
            // bean as the original string.
            try {
            Long.parseLong(scn);
            } catch (NumberFormatException ex) {
                throw new Exception(rbTestDB.getString("SCN_INCORRECT_FORMAT"));
            }
            bean.setPitrScn(scn);
        }

        // The type is stored before the archive-log check, which reads it back from the bean.
        bean.setPitrType(pitrType);

        // check for archivelog mode
        if (bean.getPitrType() != 0 && !bean.isArchiveLogMode()) {
           //throw exception
           String errMsg =
               getFormattedMessage("DB_NOARCHIVELOG_MODE", new String[] { bean.getTargetName() });
           throw new Exception(errMsg);
        }
               

    }

    /**
     * Sets encryption type in bean
     * @throws Exception
     */
    private void handleEncryptionMode() throws Exception {
        // An encryptionMode value outside WALLET, PASSWORD and DUAL makes the map lookup return
        // null, and unboxing it throws NullPointerException.
        String encryptionMode = paramsMap.get("encryptionMode");
        int encrType;
        encrType = encryptionMode != null ? encryptionTypeMap.get(encryptionMode) : 0;
        bean.setEncryptionType(encrType);
        //verify source database backups
        verifySrcDatabaseBackups();
        // Only PASSWORD (2) and DUAL (3) take backupsPassword; WALLET (1) does not.
        if (encrType == 2 || encrType == 3) {
            //set password
            bean.setEncryptPassword(paramsMap.get("backupsPassword"));
        }

    }

    /**
     * Handles memory management modes
     * @param memMgmtVal
     * @throws Exception
     */
    private void handleMemoryManagement(String memMgmtVal) throws Exception {
        // Values other than AUTO and AUTO_SHARED keep type 1 but set no memory sizes. AUTO gives
        // type 0 with a total size, and AUTO_SHARED gives type 1 with SGA and PGA sizes.
        int memoryMgmt;
        memoryMgmt = 1; //Shared
        if ("AUTO".equals(memMgmtVal)) {
            memoryMgmt = 0;
            bean.setTotalMemory(paramsMap.get("totalMemorySize"));
        } else if ("AUTO_SHARED".equals(memMgmtVal)) {
            memoryMgmt = 1;
            bean.setTotalSGAMemory(paramsMap.get("totalSgaSize"));
            bean.setPgaMemory(paramsMap.get("aggrPgaTarget"));
        }
        bean.setExplicitMemoryMgmtType(memoryMgmt);
        //Validate memory parameters
        Hashtable errors = new Hashtable();
        // Validation reads the sizes from the bean, so it runs after the setters.
        TestDBValidator.validateMemoryMgmtParams(bean, errors, m_locale);
        if (errors != null && !errors.isEmpty()) {
            throw new Exception(getErrorMessage(errors));
        }
    }

    /**
     *
     * Populates various storage parameters in bean
     * @throws Exception
     */
    private void handleDestStorage() throws Exception {
        // The destination Oracle base supplies both the file-system defaults and the default
        // diagnostic location.
        String testDBOracleBase = bean.getTestOracleBase();
        //storage type
        int storageType = paramsMap.get("storageType").equals("FILE_SYSTEM") ? 0 : 1;

        bean.setDatabaseStorageType(storageType);
        // The recovery area uses the same storage type as the data files, and only when flash
        // recovery is enabled.
        if (bean.isFlashRecovery()) {
            bean.setFlashRecStorageType(storageType);
        }
        String storageArea = paramsMap.get("destDatabaseArea");
        String flashRecoveryArea = paramsMap.get("destRecoveryArea");
        if (storageType == 1) { //ASM
            // The ASM bean is built from the main bean and the still-open source connection.
            TestDBASMBean testDBASMBean = initTestDBASMBean();
            Hashtable errors = new Hashtable();
            //Set bean properties

            testDBASMBean.setDefaultBeanProperties(null, errors);
            testDBASMBean.setMoreDefaultBeanProperties(errors);

            if (!errors.isEmpty()) {
                String errMsg = getErrorMessage(errors);
                throw new Exception(errMsg);
            }

            EMCredentialReference asmCredRef = ((EMCredentialReference)credsMap.get("asm_cred"));
            testDBASMBean.setAsmCredsRef(asmCredRef);
            // The ASM bean is attached before the defaults below because they are read back
            // through bean.getConvertBean().
            bean.setConvertBean(testDBASMBean);
            OracleConnection asmConn = testDBASMBean.getASMConnection(errors, m_locale);

            // Only a null connection is treated as failure here; errors added while connecting
            // surface in the check after the disk-group lookup.
            if (asmConn == null) {
                String errMsg =
                    getFormattedMessage("ASM_CONN_ERR", new String[] { bean.getTestDBHost() });
                throw new Exception(errMsg);
            }


            //data files in 1st Rec area in 2nd
            testDBASMBean.setDefaultDiskGroupsForLovs(errors);
            if (!errors.isEmpty()) {
                String errMsg = getErrorMessage(errors);
                throw new Exception(errMsg);
            }

            // The value ":::" requests the default disk group for data files; a missing value is
            // not defaulted and stays null.
            if (isValueDefaulted(storageArea)) {
                storageArea = bean.getConvertBean().getDiskGroupForDF();
            }
            if (bean.isFlashRecovery()) { //recovery is enabled
                if (isValueDefaulted(flashRecoveryArea)) {
                    flashRecoveryArea = bean.getConvertBean().getDiskGroupForRF();
                }
            }
        } else {
            // The separator comes from the Oracle base: "/u01/app/oracle" gives
            // "/u01/app/oracle/oradata", while "C:\app" has no slash and gives "C:\app\oradata".
            String fileSeparator = testDBOracleBase.indexOf("/") != -1 ? "/" : "\\";
            if (isValueDefaulted(storageArea)) {
                storageArea = testDBOracleBase + fileSeparator + "oradata";
            }
            if (bean.isFlashRecovery()) { //recovery is enabled
                if (isValueDefaulted(flashRecoveryArea)) {
                    flashRecoveryArea =
                            testDBOracleBase + fileSeparator + "fast_recovery_area";
                }
            }
        }

        bean.setDatabaseStorageLoc(storageArea);
        if (bean.isFlashRecovery()) {
            bean.setFlashRecStorageLoc(flashRecoveryArea);
        }
        String archivedLogDestVal = paramsMap.get("archivedLogDest");
        Vector destArchiveLogDestList = new Vector();
        // Entries are numbered in input order, so "a, b" becomes destination 1 "a" and destination
        // 2 "b"; an empty piece such as in "a,,b" is kept as an empty value.
        if (archivedLogDestVal != null && !archivedLogDestVal.trim().equals("")) {
            int count = 0;
            if (archivedLogDestVal.indexOf(",") != -1) {
                String[] values = archivedLogDestVal.split(",");
                for (String iterVal : values) {
                    count++;
                    destArchiveLogDestList.add(createArchiveLogAttr(count, iterVal.trim()));
                }
            } else {
                destArchiveLogDestList.add(createArchiveLogAttr(1, archivedLogDestVal.trim()));
            }
        }
        
        // With flash recovery on, destination number 10 is set to USE_DB_RECOVERY_FILE_DEST in
        // addition to the user entries.
        if(bean.isFlashRecovery()){
            // create a dest_10 archive log parameter
            
            destArchiveLogDestList.add(createArchiveLogAttr(10,"USE_DB_RECOVERY_FILE_DEST"));
        }
        bean.setDestArchiveLogDestList(destArchiveLogDestList);
        String diagAuditLoc = paramsMap.get("diagAndAuditLocation");
        // Without diagAndAuditLocation, diagnostic and audit files are placed under the
        // destination Oracle base.
        if (diagAuditLoc == null)
            diagAuditLoc = testDBOracleBase;
        bean.setDiagAudFileBaseLoc(diagAuditLoc);
        
        //Check DB files exist in destination storage locations
        Hashtable errors = new Hashtable();
        TestDBValidator validator = TestDBValidator.getInstance();
        
        // The existing-file message comes from the TestDBMsg bundle, not the handler's own bundle.
        ResourceBundle testDBMsgs = ResourceBundle.getBundle(TestDBMsg.class.getName(),m_locale);
        // The existence check runs only for file format 0, and it gathers datafiles, control
        // files, redo members and temp files into a single array.
        if (bean.getDatabaseFileFormat() == 0) {
            // checks like DB files should not exist in the destination location if the file name conversion is used.
            Vector fileList = new Vector();
            // add all datafiles
            for (int i = 0; i < bean.getSrcDatafiles().size(); i++) {
                fileList.add(bean.getSrcDatafiles().get(i));
            }
            // add all control files
            for (int i = 0; i < bean.getSrcControlFiles().size(); i++) {
                fileList.add(bean.getSrcControlFiles().get(i));
            }
            //add all redo members
            for (int i = 0; i < bean.getSrcRedoMembers().size(); i++) {
                fileList.add(bean.getSrcRedoMembers().get(i));
            }
            // add all temp files
            for (int i = 0; i < bean.getSrcTempfiles().size(); i++) {
                fileList.add(bean.getSrcTempfiles().get(i));
            }
            String[] files = new String[fileList.size()];
            fileList.toArray(files);
            // The results match files index by index, so filesExist[i] answers for files[i].
            boolean[] filesExist = validator.filesExist(m_repConn,  bean.getTestDBHost(), bean.getDestHostCredsRef(), files, errors, m_locale);           
            StringBuffer existingFiles = new StringBuffer("");
            for (int i = 0; i < filesExist.length; i++) {
                if (filesExist[i] == true) {
                    // Each existing file is followed by ", ", so the listed names end with a
                    // trailing comma and space.
                    existingFiles.append(files[i]+", ");
                }
            }
            if (!existingFiles.toString().trim().equals("")) {
                Object[] args = { existingFiles.toString() };
                // The message template doubles as the table key; getErrorMessage also includes
                // anything filesExist added to the same table.
                errors.put(testDBMsgs.getString("DB_FILES_EXIST_IN_DEST"),
                               MessageFormat.format(testDBMsgs.getString("DB_FILES_EXIST_IN_DEST"),
                                                    args));
                throw new Exception(getErrorMessage(errors));
            }
        }
    }
    
    /**
     * Builds one archive-log destination entry whose number is the given position.
     */
    private ArchiveLogAttr createArchiveLogAttr(int count, String value) {
        //For all archivelog destinations 
        ArchiveLogAttr attr = new ArchiveLogAttr();
        attr.setDestNum(count);
        attr.setLogDestValue(value);
        return attr; 
    }
    
    private void handleBackups() {
        String backupLocation = paramsMap.get("backupsLocation");
        String isBackupOnDest = paramsMap.get("backupsOnDestHost");
        // Backups are marked for transfer unless backupsOnDestHost is exactly "Y", so "y" or an
        // absent value means transfer.
        boolean transferBackups = !"Y".equals(isBackupOnDest);
        // With no location given, the bean's backup file list is left as it was.
        if (backupLocation != null && !backupLocation.trim().equals("")) {
            Vector backupFiles = new Vector();
            if (backupLocation.indexOf(",") != -1) {
                String[] backups = backupLocation.split(",");
                for (String iterBackup : backups) {
                    backupFiles.add(createBackupFileObj(iterBackup, transferBackups));
                }
            } else {
                backupFiles.add(createBackupFileObj(backupLocation, transferBackups));
            }
            bean.setBackupFiles(backupFiles);
        }

    }
        
    /**
     * Opens the source connection from the target name and type, the credential held by the
     * reference, and the repository connection; a null reference throws NullPointerException.
     */
    private Connection getDBConnection(ServletContext servletContext, EMCredentialReference srcDBCredRef, String srcDBTargetName, String srcDBTargetType) throws Exception{
        Connection connection = null;
            connection =
                    DBConnectionUtil.getConnection(srcDBTargetName, srcDBTargetType,
                                                   srcDBCredRef.getCredential(), m_repConn);

        return connection;
    }

    /**
     * Only the exact string ":::" counts as defaulted; null and every other value, including the
     * empty string, keep the caller's value.
     */
    private boolean isValueDefaulted(String parameterValue) {
        boolean isDefaulted = false;
        if (parameterValue != null && ":::".equals(parameterValue) ) {
        isDefaulted = true;
        }
        return  isDefaulted;
    }

    /**
     * Copies target, destination, locale, user and connection details into a new ASM bean; it must
     * run while srcDBConn is still open, that is, during populateBean.
     */
    private TestDBASMBean initTestDBASMBean() {
        HttpServletRequest request =
            m_pageInfo.getServletRequest();

        TestDBASMBean asmBean = new TestDBASMBean();
        asmBean.setPageInfo(m_pageInfo);
        asmBean.setType(bean.getTargetType());
        asmBean.setTargetDbName(bean.getTargetName());
        asmBean.setRepConnection(m_repConn);
        asmBean.setConsolePath(ConvertUIUtil.getConsolePath(m_pageInfo));
        asmBean.setBeanLocale(m_locale);
        // The user name is taken from the current servlet request in the page info.
        asmBean.setEMUsrname(LoginUtil.getUserName(request));
        asmBean.setSrcDBCredsRef(credsMap.get("src_db_cred"));
        asmBean.setSrcDBPort(DBLoginUtil.getConnectString(m_pageInfo));
        asmBean.setBeanEMConnection(srcDBConn);
        asmBean.setDestHost(bean.getTestDBHost());
        asmBean.setDestOracleHome(bean.getTestDBOracleHome());
        asmBean.setSameHost(isSameHost);

        return asmBean;
    }

    /**
     * Each location is recorded as a disk directory, with its path trimmed, e.g. " /bkp " becomes
     * "/bkp".
     */
    private BackupFile createBackupFileObj(String bkpFileLoc, boolean needsTransfer) {
        BackupFile newFile;

        newFile = new BackupFile();
        newFile.setFileType("DIR");
        newFile.setFilename(bkpFileLoc.trim());
        newFile.setDeviceType("DISK");
        newFile.setNeedsTransfer(needsTransfer);

        return newFile;
    }

    /**
     * Verifies whether the Source database has been backed up or not.
     * The backups must not be encrypted if no encryption mode is given
     * @throws Exception
     */
    private void verifySrcDatabaseBackups() throws Exception {
        // A null result skips every check. A non-empty result lists missing files joined by
        // commas, e.g. "a,b". An empty result moves on to the encryption check.
        Vector<BackupFile> missingFiles =
            utility.validateBackups(bean, srcDBConn, m_repConn);
        Vector backupFiles = null;
        
        if (missingFiles != null) {
            //Backup files are present but not adequate
            if (missingFiles.size() != 0) {
                StringBuilder missingBackupsNames = new StringBuilder();
                BackupFile file;
                for (int i = 0; i < missingFiles.size(); i++) {
                    file = (BackupFile)missingFiles.get(i);
                    missingBackupsNames.append(file.getFilename());
                    if (i != missingFiles.size() - 1) {
                        missingBackupsNames.append(",");
                    }
                }

                String errMsg =
                    getFormattedMessage("BACKUP_FILE_NOT_PRESENT",
                                        new String[] { missingBackupsNames.toString() });
                throw new Exception(errMsg);
            } else {
                //check for encryption
                
                backupFiles = bean.getBackupFiles();
                if(backupFiles != null){
                    for (int i=0; i < backupFiles.size() ;i++) {
                        BackupFile file = (BackupFile) backupFiles.get(i);
                        // Any encrypted backup throws as soon as no encryption mode was given;
                        // with a mode, encrypted backups are accepted.
                        if(file.isEncrypted() && bean.getEncryptionType() == 0){
                            throw new Exception(rbTestDB.getString("BACKUPS_ENCRYPTED"));
                        }
                    }
                }
            }
        }

    }
    
    private String getFormattedMessage(String msgID, String[] args){
        // The message ID must exist in the handler's bundle, otherwise getString throws
        // MissingResourceException; args fill placeholders {0} onward.
        return MessageFormat.format(rbTestDB.getString(msgID), args);
    }
    
    //Obtains and formats the error messages 
    private String getErrorMessage(Hashtable errors){
        // Joins the message values with no separator, in the table's unspecified iteration order,
        // and drops the keys; every value must be a String or the loop throws ClassCastException.
        Collection<String> values =  errors.values();
        StringBuilder val = new StringBuilder();
        for(String iterVal : values){
            val.append(iterVal);        
        }
        return val.toString();        
    }
            

        
}
