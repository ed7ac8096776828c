package oracle.sysman.db.sensitivedbs.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.appdatamodels.model.applicationModule.ADMJobBean;
import oracle.sysman.db.sensitivedbs.model.applicationModule.SDBSQLBean;
import oracle.sysman.db.sensitivedbs.model.view.SDBAppSuiteSignatureVORowImpl;
import oracle.sysman.db.sensitivedbs.model.view.SDBDataProtectionTypeVORowImpl;
import oracle.sysman.db.sensitivedbs.model.view.SDBSensitiveDataTypeVORowImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.ScalarObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class contains helper functions to handle job related operations.
 *
 */
public class SDBJobUtils
{
    // Initialize logging
    private static Logger m_log = Logger.getLogger(SDBJobUtils.class);
    
    /**
     * Populates the job with the necessary input information and submits it.
     * 
     * @param discoveryBean Bean storing inputs pertaining to the discovery operation
     * 
     * @return null if job submission succeeded, or message indicating the failure.
     */
    public static String submitJob(SDBDiscoveryBean discoveryBean) {

        // Get the job bean that stores the general job properties
        ADMJobBean jobBean = discoveryBean.getJobBean();
        if (m_log.isFineEnabled()) {
            m_log.fine("Start submit job processing for discovery job: " + jobBean.getJobName());
        }

        // Get the sensitive column types - different pattern for each type if metadata discovery
        String sencoltypes = getSenColTypes(discoveryBean);
        if (m_log.isFineEnabled()) {
            m_log.fine("Sensitive column types: " + sencoltypes);
        }
        // The 8000 limit is twice the 4000-character chunk size used in addSearchCriteriaToJob, so
        // a string that passes this check fits in sensTypes1 plus sensTypes2 without truncation.
        if (sencoltypes.length() > 8000) {
            return SDBUiUtils.getMessage("TOO_MANY_SENCOL_TYPES");
        }
        
        // Get the application suite signatures - different patterns if metadata discovery
        String signatures  = getAppSuiteSignatures(discoveryBean);
        if (m_log.isFineEnabled()) {
            m_log.fine("Application signatures: " + signatures);
        }
        // Same 8000 bound as for column types: at most two 4000-character chunks, appSigs1 and
        // appSigs2.
        if (signatures.length() > 8000) {
            return SDBUiUtils.getMessage("TOO_MANY_APPSUITE_SIGNATURES");
        }
        
        // Construct the em job object
        Job job = Job.createForNew(jobBean.getJobName(), "DataScanner", jobBean.getJobDescription());
        
        // Set the schedule
        job.setSchedule(jobBean.getSchedule());
        if (m_log.isFineEnabled()) {
            m_log.fine("Schedule: "+ jobBean.getSchedule());
        }
        
        // Set the targets information
        addTargetInfoToJob(job, discoveryBean, jobBean);
        
        // Set the search criteria information
        addSearchCriteriaToJob(job, discoveryBean, sencoltypes, signatures);
        
        // If the job is a data discovery, set the additional info
        if (discoveryBean.getDiscoveryType().equals("DDISC")) {
            try {
                addDataDiscoveryInfoToJob(job, discoveryBean, jobBean);
            }
            catch (IllegalStateException e) {
                m_log.warning("Exception with job submit.", e);
                return SDBUiUtils.getMessage("SUBMIT_DISCOVERY_JOB_EXCEPTION", e.getMessage());
            }
        }
        
        // Submit the job
        Connection rpConn = null;
        String msg = null;
        try {
            // Job submission and the scanner table inserts share this connection, so the commit
            // below covers both, and any failure rolls back both.
            rpConn = SDBSQLBean.getRepositoryConnection();
            JobManager.instance().submitJob(rpConn, job);
            if (m_log.isFineEnabled()) {
                m_log.fine("JobID/ExecutionID: " + job.getJobId() + "/" + job.getExecutionId());
            }
            // The job and execution ids are stored on the bean before populateScannerTables runs,
            // because that method reads the job id back from the bean.
            discoveryBean.setJobId(job.getJobId());
            discoveryBean.setExecutionId(job.getExecutionId());
            populateScannerTables(rpConn, discoveryBean, jobBean);
            // Reached only if every insert succeeded; any exception, including a failed commit,
            // goes to the rollback branch and sets the returned message.
            rpConn.commit();
        }
        catch (Exception e) {
            m_log.warning("Exception with job submit.", e);
            // The failure message includes the exception text; when submission succeeds, msg stays
            // null, which is the success signal to callers.
            msg = SDBUiUtils.getMessage("SUBMIT_DISCOVERY_JOB_EXCEPTION", e.getMessage());
            if (rpConn != null)
                try { rpConn.rollback(); } catch (SQLException e1) { m_log.warning("Exception with job rollback.", e1); }
        }
        finally {
            if (rpConn != null) 
                try {rpConn.close();} catch (Exception e) { m_log.warning("Exception with close connection.", e);}
        }
        if (m_log.isFineEnabled()) {
            m_log.fine("End submit job processing for discovery job: " + jobBean.getJobName());
        }
        return msg;
    }
    
    /**
     * Set the target information to the job.
     * @param job em job object
     * @param discoveryBean bean object storing input values for the job
     * @param jobBean bean object storing common input values for the job
     */
    private static void addTargetInfoToJob(Job job, SDBDiscoveryBean discoveryBean, ADMJobBean jobBean) {
        // Metadata discovery can cover several targets and adds no credentials; data discovery
        // covers one target and requires the named database credential.
        if (discoveryBean.getDiscoveryType().equals("MDISC")) {
            // Set the job target type
            job.setTargetType(discoveryBean.getJobTargetType());
            if (m_log.isFineEnabled()) {
                m_log.fine("Job target type: " + discoveryBean.getJobTargetType());
            }
            
            // Add discriminator for metadata job
            job.addVariable(new JobVariable("discoveryType", new ScalarObject("metadata")));
            
            // Set the target names/types
            List discoveryTargets = (List) discoveryBean.getDiscoveryTargets().getWrappedData();
            for (int i=0; i< discoveryTargets.size(); i++) {
    			SDBDiscoveryTgt.DiscoveryTargetRow target = (SDBDiscoveryTgt.DiscoveryTargetRow) discoveryTargets.get(i);
                job.addTarget(new JobTarget(target.getName(), target.getType()));
                if (m_log.isFineEnabled()) {
                    m_log.fine("Target name/type: " + target.getName() + "/" + target.getType());
                }
    		}
        }
        else {
            // Set the job target type
            job.setTargetType(discoveryBean.getTargetType());
            if (m_log.isFineEnabled()) {
                m_log.fine("Job target type: " + discoveryBean.getTargetType());
            }
            
            // Add discriminator for data job
            job.addVariable(new JobVariable("discoveryType", new ScalarObject("data")));
            
            // Set the target name/type
            job.addTarget(new JobTarget(discoveryBean.getTargetName(), discoveryBean.getTargetType()));
            if (m_log.isFineEnabled()) {
                m_log.fine("Target name/type: " + discoveryBean.getTargetName() + "/" + discoveryBean.getTargetType());
            }
            
            // Set the credential
            CredentialData credData = new CredentialData();
            // The credential is bound to the same target name and type that was just added, under
            // the "db_sensitivedbs_dbcreds" key.
            credData.addCredential(new JobTarget(discoveryBean.getTargetName(), discoveryBean.getTargetType()), "db_sensitivedbs_dbcreds", jobBean.getDbCredRef());
            job.addJobCredentials(credData);
            if (m_log.isFineEnabled()) {
                m_log.fine("Credentials added to the job");
            }
        }
    }
    
    /**
     * Add the search criteria information to the job object
     * @param job em job object
     * @param discoveryBean bean object storing input values for the job
     * @param sencoltypes sensitive column types, as required by the job
     * @param signatures application signatures, as required by the job
     */
    private static void addSearchCriteriaToJob(Job job, SDBDiscoveryBean discoveryBean, String sencoltypes, String signatures) {
        // Set the sensitive column types in chunks of 4000 characters
        if (sencoltypes.length() > 4000) {
            // A string over 4000 characters is split at index 4000; for a 6500-character value
            // sensTypes1 gets 4000 characters and sensTypes2 gets the remaining 2500.
            job.addVariable(new JobVariable("sensTypes1", new ScalarObject(sencoltypes.substring(0, 4000))));
            job.addVariable(new JobVariable("sensTypes2", new ScalarObject(sencoltypes.substring(4000))));
        }
        else {
            if (sencoltypes.length() > 0) {
                job.addVariable(new JobVariable("sensTypes1", new ScalarObject(sencoltypes)));
            }
            else {
                if (discoveryBean.getDiscoveryType().equals("MDISC")) {
                    // Metadata discovery always sets sensTypes1, using a single space when no
                    // types were chosen; data discovery leaves it out when empty.
                    job.addVariable(new JobVariable("sensTypes1", " "));
                }
            }
            // When the types fit in one chunk, sensTypes2 is reused: a space for metadata
            // discovery, the sample size for data discovery. A data discovery whose types exceed
            // 4000 characters therefore sends no sample size, because sensTypes2 holds the
            // overflow chunk instead.
            if (discoveryBean.getDiscoveryType().equals("MDISC")) {
                job.addVariable(new JobVariable("sensTypes2", " "));
            }
            else {
                job.addVariable(new JobVariable("sensTypes2", new ScalarObject(discoveryBean.getSampleSize() )));
                if (m_log.isFineEnabled()) {
                   m_log.fine("Sample data size: " + discoveryBean.getSampleSize() );
                }
            }
        }
        
        // Set the application suite signatures in chunks of 4000 cahracters
        if (signatures.length() > 4000) {
            // Same 4000-character split as sensTypes; for a 4001-character value appSigs2 carries
            // only the last character.
            job.addVariable(new JobVariable("appSigs1", new ScalarObject(signatures.substring(0, 4000))));
            job.addVariable(new JobVariable("appSigs2", new ScalarObject(signatures.substring(4000))));
        }
        else {
            if (signatures.length() > 0) {
                job.addVariable(new JobVariable("appSigs1", new ScalarObject(signatures)));
            }
            else {
                if (discoveryBean.getDiscoveryType().equals("MDISC")) {
                    job.addVariable(new JobVariable("appSigs1", " "));
                }
            }
            // When the signatures fit in one chunk, appSigs2 carries a space for metadata
            // discovery or the scan-empty-tables flag "Y"/"N" for data discovery. Signatures over
            // 4000 characters displace that flag.
            if (discoveryBean.getDiscoveryType().equals("MDISC")) {
                job.addVariable(new JobVariable("appSigs2", " "));
            }
            else {
                String option = null;
                if (discoveryBean.getScanEmptyTables()) { option = "Y"; }
                else { option = "N";}
                
                job.addVariable(new JobVariable("appSigs2", option));
                if (m_log.isFineEnabled()) {
                    m_log.fine("Scan empty tables value/boolean: " + option + "/" + discoveryBean.getScanEmptyTables());
                }
            }
        }
        
        // Set the data protection types
        String protections = getDataProtections(discoveryBean);
        if (m_log.isFineEnabled()) {
            m_log.fine("Data protections: " + protections);
        }
        // Protections are not chunked or length-checked here; an empty list is sent as a single
        // space only for metadata discovery and omitted otherwise.
        if (protections.length() > 0) {
            job.addVariable(new JobVariable("proTypes", new ScalarObject(protections)));
        }
        else {
            if (discoveryBean.getDiscoveryType().equals("MDISC")) {
                job.addVariable(new JobVariable("proTypes", " "));
            }
        }
    }
    
    /**
     * Add the data discovery information to the job object
     * @param job em job object
     * @param discoveryBean bean object storing input values for the job
     * @param jobBean bean object storing common input values for the job
     */
    private static void addDataDiscoveryInfoToJob(Job job, SDBDiscoveryBean discoveryBean, ADMJobBean jobBean) {
        // Set TDM package deployment option
        job.addVariable(new JobVariable("deployTDM", new ScalarObject(jobBean.getDeployTDM())));
        if (m_log.isFineEnabled()) {
            m_log.fine("Deploy TDM packages: " + jobBean.getDeployTDM());
        }
       
        // Convert schemas and tables include/exclude into strings
        StringBuffer param1 = new StringBuffer(); 
        StringBuffer param2 = new StringBuffer(); 
        
        // If associated with ADM, save info and application short names.
        // Otherwise, use the generic application suite and the schemas included/excluded
        if (discoveryBean.getOptionAssocADM()) {
            // This sets ddrmId and appSuite on the job when the ADM lookup finds a row. If the
            // lookup returns nothing, no appSuite variable is added in this branch; if it fails,
            // an IllegalStateException is thrown.
            addAdmInfoToJob(job, discoveryBean, jobBean);
            // The list is flattened from its toString form; for example "[AP, GL]" becomes
            // "AP,GL". A name that itself contains brackets or ", " would also be altered.
            String asnList = discoveryBean.getApplications().toString(); 
            asnList = asnList.replace("[", "").replace("]", "");
            asnList = asnList.replace(", ", ",");
            param1.append(asnList);
        }
        else {
            job.addVariable(new JobVariable("appSuite", new ScalarObject("GENERIC")));
            // "%:" means all schemas with nothing excluded. Otherwise the value is
            // "include:exclude" with spaces removed, and the colon is always present even if both
            // sides are empty, as in "HR,SCOTT:SYS".
            if (discoveryBean.getOptionAllSchemas()) { param1.append("%:"); }
            else {
                String includeSchemas = discoveryBean.getIncludeSchemas();
                if (includeSchemas != null) {
                    includeSchemas = includeSchemas.replaceAll(" ", "");
                    if (includeSchemas.length() > 0) param1.append(includeSchemas); 
                }
                param1.append(":");
                String excludeSchemas = discoveryBean.getExcludeSchemas();
                if (excludeSchemas != null) {
                    excludeSchemas = excludeSchemas.replaceAll(" ", "");
                    if (excludeSchemas.length() > 0) param1.append(excludeSchemas); 
                }
            }
        }
        
        // Save table parameters
        if (discoveryBean.getOptionAllTables()) { param2.append("%:"); }
        else {
            String includeTables = discoveryBean.getIncludeTables();
            if (includeTables != null) {
                includeTables = includeTables.replaceAll(" ", "");
                if (includeTables.length() > 0) param2.append(includeTables); 
            }
            param2.append(":");
            String excludeTables = discoveryBean.getExcludeTables();
            if (excludeTables != null) {
                excludeTables = excludeTables.replaceAll(" ", "");
                if (excludeTables.length() > 0) param2.append(excludeTables); 
            }
        }

        // Put the schemas into variable 1 and tables into variable 2
        job.addVariable(new JobVariable("customParam1", new ScalarObject(param1.toString())));
        if (m_log.isFineEnabled()) {
            String label = null;
            if (discoveryBean.getOptionAssocADM()) {
                label = "Application short names: ";
            }
            else { 
                label = "Schemas include:exclude: ";
            }
            m_log.fine(label + param1);
        }
        job.addVariable(new JobVariable("customParam2", new ScalarObject(param2.toString())));
        if (m_log.isFineEnabled()) {
            String label = "Tables include:exclude: ";
            m_log.fine(label + param2);
        }
    }
    
    /**
     * Save the ADM information into the job object
     * @param job em job object
     * @param discoveryBean bean object storing input values for the job
     * @param jobBean bean object storing common input values for the job
     */
    private static void addAdmInfoToJob(Job job, SDBDiscoveryBean discoveryBean, ADMJobBean jobBean) {
        try {
            // Only the first returned row is used: column 0 is the ddrm id and column 1 is the
            // application suite name. Exceptions are logged and rethrown, so the job is not
            // submitted without ADM data.
            ArrayList rows = SDBSQLBean.getAdmInfoForAdmName(discoveryBean.getAdmName());
            if (rows != null && rows.size() > 0) {
                String[] row = (String[]) rows.get(0); 
                job.addVariable(new JobVariable("ddrmId", new ScalarObject(row[0])));
                job.addVariable(new JobVariable("appSuite", new ScalarObject(row[1])));
                // The id is also stored on jobBean because populateScannerTables writes getDdrmId
                // into the scanner job row. Without a successful lookup it keeps whatever value it
                // had before.
                jobBean.setDdrmId(row[0]);
                if (m_log.isFineEnabled()) {
                    m_log.fine("ADM name/id: " + discoveryBean.getAdmName() + "/" + row[0]);
                    m_log.fine("ADM application suite name: " + row[1]);
                }
            } 
        }
        catch (Exception e) {
            m_log.warning("Exception getting info for ADM: " + discoveryBean.getAdmName(), e);
            throw new IllegalStateException(e);
        }
    }
    
    /**
     * Returns the sensitive column types as needed by the job. If metadata discovery
     * then a pattern is needed for each type on a new line: "name=pattern".
     * Otherwise, it is a comma separated list of sensitive data type Ids. 
     * @param discoveryBean object storing input value for discovery 
     * @return sensitive column types needed by the job
     */
    private static String getSenColTypes(SDBDiscoveryBean discoveryBean){
        StringBuffer buf = new StringBuffer();
        ArrayList list = discoveryBean.getSendatatypes();
        boolean mdisc = discoveryBean.getDiscoveryType().equals("MDISC");
        for (int i=0; i<list.size(); i++) {
            SDBSensitiveDataTypeVORowImpl row = (SDBSensitiveDataTypeVORowImpl) list.get(i);
            if (mdisc) {
                // Metadata entries are newline-separated "name=pattern" lines, for example
                // "SSN=%SSN%\nEMAIL=%MAIL%"; data discovery produces type ids such as "3,7".
                if (buf.length() > 0) buf.append("\n");
                buf.append(row.getName());
                buf.append("=");
                buf.append(row.getColPattern());
            }
            else {
                if (buf.length() > 0) buf.append(",");
                buf.append(row.getTypeId());
            }
        }
        return buf.toString();
    }
   
    /**
     * Returns the application suites signatures as needed by the job. If metadata 
     * discovery then a set of objects is needed for each application suite on a 
     * new line: "name=obj1,obj2...". Otherwise, it is a comma separated list of 
     * application signature Ids.
     * @param discoveryBean object storing input value for discovery 
     * @return application suite signatures needed by the job
     */
    private static String getAppSuiteSignatures(SDBDiscoveryBean discoveryBean) {
        StringBuffer buf = new StringBuffer();
        ArrayList list = discoveryBean.getSignatures();
        boolean mdisc = discoveryBean.getDiscoveryType().equals("MDISC");
        for (int i=0; i<list.size(); i++) {
            SDBAppSuiteSignatureVORowImpl row = (SDBAppSuiteSignatureVORowImpl) list.get(i);
            if (mdisc) {
                if (buf.length() > 0) buf.append("\n");
                buf.append(row.getAppSuite());
                buf.append("=");
                buf.append(row.getObjectsList());
            }
            else {
                if (buf.length() > 0) buf.append(",");
                buf.append(row.getAppSigId());
            }
        }
        return buf.toString();
    }
    
    /**
     * Returns the data protection types as needed by the job as a comma separated 
     * list either of data protection types or data protection type Ids depending 
     * on job type.
     * @param discoveryBean object storing input value for discovery 
     * @return data protection types needed by the job
     */
    private static String getDataProtections(SDBDiscoveryBean discoveryBean) {
        StringBuffer buf = new StringBuffer();
        ArrayList list = discoveryBean.getProtections();
        boolean mdisc = discoveryBean.getDiscoveryType().equals("MDISC");
        for (int i=0; i<list.size(); i++) {
            SDBDataProtectionTypeVORowImpl row =  (SDBDataProtectionTypeVORowImpl) list.get(i);
            // The comma separator applies to both discovery types here, unlike the newline used
            // for metadata types and signatures.
            if (buf.length() > 0) buf.append(",");
            if (mdisc) { 
                buf.append(row.getDataProtectionType());                
            }
            else {
                buf.append(row.getProtectionId());
            }
        }
        return buf.toString();
    }
    
    // Scanner constants
    private static int JOB_TYPE_MDISC = 1;
    private static int JOB_TYPE_DDISC = 2;
    private static int JOB_REPEATING = 1;
    private static int JOB_NOT_REPEATING = 0;
     
    /**
     * Populate the scanner tables in the repository to display the job.
     * @param rpConn connection to repository
     * @param discoveryBean object storing inputs pertaining to the discovery operation
     * @param jobBean object storing common input values for the job
     * @throws SQLException
     */
    private static void populateScannerTables(Connection rpConn, SDBDiscoveryBean discoveryBean, ADMJobBean jobBean) throws SQLException {
        if (m_log.isFineEnabled()) {
            m_log.fine("Start scanner tables population.");
        }

        String jobId = discoveryBean.getJobId();
        
        // Set the job type
        int jobType;
        if (discoveryBean.getDiscoveryType().equals("MDISC")) { 
            jobType = JOB_TYPE_MDISC; 
        }
        else  {
            jobType = JOB_TYPE_DDISC;
        }
        
        // Set the job repeating flag; frequency codes 0 and 1 are one-time schedules
        int frequencyCode = jobBean.getSchedule().getFrequencyCode();
        int isRepeating; 
        if (frequencyCode == 0 || frequencyCode == 1) { 
            isRepeating = JOB_NOT_REPEATING; 
        }
        else { 
            isRepeating = JOB_REPEATING; 
        }
        
        if (m_log.isFineEnabled()) {
            m_log.fine("Insert scanner job.");
        }
        // The user is taken from the current execution context, so this must run on a thread that
        // has one.
        SDBSQLBean.insertJob(rpConn, jobId, 
                             jobBean.getJobName(), 
                             EMExecutionContext.getExecutionContext().getEMUser(), 
                             jobBean.getJobDescription(),
                             jobType, jobBean.getDdrmId(), isRepeating);
        
        if (m_log.isFineEnabled()) {
            m_log.fine("Insert scanner parameters: sensitive column types.");
        }
        ArrayList listTyp = discoveryBean.getSendatatypes();
        for (int i=0; i<listTyp.size(); i++) {
            SDBSensitiveDataTypeVORowImpl row = (SDBSensitiveDataTypeVORowImpl) listTyp.get(i);
            // One parameter row is written per selected item, regardless of the 4000-character
            // chunking applied to the job variables.
            SDBSQLBean.insertJobParameter(rpConn, jobId, "SENSITIVE_COLUMN_TYPE", row.getTypeId().toString()); 
        }
    
        if (m_log.isFineEnabled()) {
            m_log.fine("Insert scanner parameters: application signatures.");
        }
        ArrayList listSgn = discoveryBean.getSignatures();
        for (int i=0; i<listSgn.size(); i++) {
            SDBAppSuiteSignatureVORowImpl row = (SDBAppSuiteSignatureVORowImpl) listSgn.get(i);
            SDBSQLBean.insertJobParameter(rpConn, jobId, "APP_SUITE_SIGNATURE", row.getAppSigId().toString());
        }
    
        if (m_log.isFineEnabled()) {
            m_log.fine("Insert scanner parameters: data protections.");
        }
        ArrayList listPrt = discoveryBean.getProtections();
        for (int i=0; i<listPrt.size(); i++) {
            SDBDataProtectionTypeVORowImpl row = (SDBDataProtectionTypeVORowImpl) listPrt.get(i);
            // For data protections the protection type is stored here for both discovery kinds,
            // even though data discovery sends protection ids to the job.
            SDBSQLBean.insertJobParameter(rpConn, jobId, "DATA_PROTECTION", row.getDataProtectionType().toString());
        }
        
        if (m_log.isFineEnabled()) {
            m_log.fine("Insert scanner targets.");
        }
        // Target rows mirror addTargetInfoToJob: one row per discovery target for metadata
        // discovery, and only the single target GUID otherwise.
        if (discoveryBean.getDiscoveryType().equals("MDISC")) {
            List discoveryTargets = (List) discoveryBean.getDiscoveryTargets().getWrappedData();
            for (int i=0; i< discoveryTargets.size(); i++) {
    			SDBDiscoveryTgt.DiscoveryTargetRow target = (SDBDiscoveryTgt.DiscoveryTargetRow) discoveryTargets.get(i);
                SDBSQLBean.insertJobTarget(rpConn, jobId, target.getGuid());
    		}
        }
        else {
            SDBSQLBean.insertJobTarget(rpConn, jobId, discoveryBean.getTargetGuid().toString());
        }
 
        if (m_log.isFineEnabled()) {
            m_log.fine("End scanner tables population.");
        }
     }
}
