/*
 * Builds localized audit records for compliance changes to rules, compliance standards, standard
 * groups, standard-to-target associations and violations, then hands each record to the audit
 * service of the current security context. Each public audit method picks an operation code and a
 * SUCCESS or FAILURE status from its flag, formats a message from the shared resource bundle,
 * fills numbered supplementary data slots and calls auditLog. Shorter overloads forward to fuller
 * ones with an empty failure message. One lazily created instance holds the bundle, which is
 * loaded once in the locale of whichever execution context first asks for it.
 */
package oracle.sysman.core.gccompliance.model.backend.audit;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.core.gccompliance.rsc.ComplianceAuditMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.sec.audit.AuditService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.apache.log4j.Category;

public class ComplianceAuditManager {
    private static Category logger = Category
                    .getInstance(ComplianceAuditManager.class.getName());
    /**
     * Set by getInstance on first use and never reset, so the bundle locale stays that of the
     * first caller for as long as the class stays loaded.
     */
    private static ComplianceAuditManager cAuditManager = null;

    /**
     * Bundle that backs every message key used below. getString throws MissingResourceException
     * for a key the bundle lacks, and nothing here catches it, so that exception reaches the
     * caller of the audit method.
     */
    protected ResourceBundle m_jvm_rb = null;
    
    /**
     * Operation codes passed as the first AuditRecord argument. The drift and consistency rule
     * variants reuse these same codes, so those records differ from plain rule records only in
     * their message text.
     */
    private static final String AUDIT_CREATE_RULE = "CREATE_RULE";
    private static final String AUDIT_EDIT_RULE = "EDIT_RULE";
    private static final String AUDIT_DELETE_RULE = "DELETE_RULE";
    private static final String AUDIT_IMPORT_RULE = "IMPORT_RULE";
    
    /**
     * Codes for compliance standard operations; the drift and consistency standard variants reuse
     * them as well.
     */
    private static final String AUDIT_CREATE_CS = "CREATE_CS";
    private static final String AUDIT_EDIT_CS = "EDIT_CS";
    private static final String AUDIT_DELETE_CS = "DELETE_CS";
    private static final String AUDIT_IMPORT_CS = "IMPORT_CS";
    
    /**
     * Codes for standard group operations; groups have no drift or consistency variant.
     */
    private static final String AUDIT_CREATE_CSG = "CREATE_CSG";
    private static final String AUDIT_EDIT_CSG = "EDIT_CSG";
    private static final String AUDIT_DELETE_CSG = "DELETE_CSG";
    private static final String AUDIT_IMPORT_CSG = "IMPORT_CSG";
    
    /**
     * Association codes; the with-details variants of enable, disable and edit reuse the codes of
     * their plain counterparts.
     */
    private static final String AUDIT_ADD_CS_TARGET_ASSOC = "ADD_CS_TARGET_ASSOC";
    private static final String AUDIT_REMOVE_CS_TARGET_ASSOC = "REMOVE_CS_TARGET_ASSOC";
    private static final String AUDIT_ENABLE_CS_TARGET_ASSOC = "ENABLE_CS_TARGET_ASSOC";
    private static final String AUDIT_DISABLE_CS_TARGET_ASSOC = "DISABLE_CS_TARGET_ASSOC";
    private static final String AUDIT_EDIT_CS_TARGET_ASSOC = "EDIT_CS_TARGET_ASSOC";
    
    /**
     * Violation codes; all three violation methods share one seven-slot layout.
     */
    private static final String AUDIT_SUPPRESS_VIOLATION = "SUPPRESS_VIOLATION";
    private static final String AUDIT_UNSUPPRESS_VIOLATION = "UNSUPPRESS_VIOLATION";
    private static final String AUDIT_CLEAR_MANUAL_VIOLATION = "CLEAR_MANUAL_VIOLATION";
    
    private static final String CONFIG_DRIFT_TYPE_NAME = "AUDIT_DRIFT_TYPE";
    private static final String CONFIG_CONSISTENCY_TYPE_NAME = "AUDIT_CONSISTENCY_TYPE";
    
    /**
     * Private, so getInstance is the only way to get an instance. The locale is read from the
     * execution context active at this moment, and later callers in other locales still get
     * messages in this one. If getBundle throws, the assignment in getInstance never happens and
     * cAuditManager stays null, so the next call tries again.
     */
    private ComplianceAuditManager() {
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        m_jvm_rb = ResourceBundle.getBundle(ComplianceAuditMsg.class.getName(), locale);
    }

    /**
     * Synchronized so that two threads racing on first use cannot build two instances with
     * different bundles; after that, each call still takes the class lock but only reads the
     * field.
     */
    public static synchronized ComplianceAuditManager getInstance() {
        if (cAuditManager == null)
            cAuditManager = new ComplianceAuditManager();

        return cAuditManager;
    }

    /**
     * Short overload that passes an empty failMsg, so a failure record formatted from it has an
     * empty string where the reason would go.
     */
    public void auditCreateRULE(Connection conn, String ruleName, String targetType, boolean successFlag) throws SQLException {
    	auditCreateRULE(conn, ruleName, targetType, successFlag, "");
    }
    
    /**
     * The success message fills only {0} with the rule name, and the failure message fills {0}
     * with the rule name and {1} with failMsg. In both branches slot 1 holds the target type and
     * slot 2 the rule name, so the supplementary data does not depend on the outcome. The same
     * flag that chose the status is passed on to auditLog.
     */
    public void auditCreateRULE(Connection conn, String ruleName, String targetType, boolean successFlag, String failMsg) throws SQLException {
    	
    	AuditRecord auditRecord = null;
    	
    	if(successFlag==true){
    		auditRecord = new AuditRecord(AUDIT_CREATE_RULE, "SUCCESS");
    		// Each call builds its own MessageFormat, so no formatter is shared between threads
    		// that use the singleton. The constructor throws IllegalArgumentException if the
    		// bundle pattern is malformed.
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_RULE_CREATE_SUCCESS"));
    		Object[] arguments = {ruleName};
    		
    		auditRecord.setOperationMessage(mf.format(arguments));
    	}else{
    		auditRecord = new AuditRecord(AUDIT_CREATE_RULE, "FAILURE");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_RULE_CREATE_FAILURE"));
    		// If failMsg is null, MessageFormat writes the text null in its place instead of
    		// failing.
    		Object[] arguments = {ruleName, failMsg};
        	auditRecord.setOperationMessage(mf.format(arguments));
    	}
    	
    	auditRecord.setEvtSuppData1(targetType);
        auditRecord.setEvtSuppData2(ruleName);

        auditLog(conn, auditRecord, successFlag);
    }
    
    /**
     * Same status, codes and slots as auditCreateRULE, but the messages put the localized type
     * name from getDriftOrConsistency in {0}, which moves the rule name to {1} and failMsg to {2}.
     * For example, isDrift false, rule R and failMsg E format the consistency failure pattern with
     * the arguments type name, R, E. This class has no short overload for this method, so callers
     * supply failMsg themselves.
     */
    public void auditCreateDriftOrConsisRULE(Connection conn, String ruleName, String targetType, boolean successFlag, String failMsg, boolean isDrift) throws SQLException {
    	
    	AuditRecord auditRecord = null;
    	
    	// Resolved before the branch because both the success and the failure pattern need the
    	// type name.
    	String typeName = getDriftOrConsistency(isDrift);
    	if(successFlag){
    		auditRecord = new AuditRecord(AUDIT_CREATE_RULE, "SUCCESS");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_RULE_CREATE_SUCCESS_DRIFT_OR_CONSIS"));
    		Object[] arguments = {typeName, ruleName};
    		
    		auditRecord.setOperationMessage(mf.format(arguments));
    	}else{
    		auditRecord = new AuditRecord(AUDIT_CREATE_RULE, "FAILURE");
    		
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_RULE_CREATE_FAILURE_DRIFT_OR_CONSIS"));
    		Object[] arguments = {typeName, ruleName, failMsg};
        	auditRecord.setOperationMessage(mf.format(arguments));
    	}
    	
    	auditRecord.setEvtSuppData1(targetType);
        auditRecord.setEvtSuppData2(ruleName);

        auditLog(conn, auditRecord, successFlag);
    }
    
    /**
     * Short overload that forwards an empty failMsg to the five-argument edit overload.
     */
    public void auditEditRULE(Connection conn, String ruleName, String targetType, boolean successFlag) throws SQLException {
    	auditEditRULE(conn, ruleName, targetType, successFlag, "");
    }
    
    /**
     * Mirrors auditCreateRULE with the edit code and edit keys. Slot 1 again holds the target type
     * and slot 2 the rule name.
     */
    public void auditEditRULE(Connection conn, String ruleName, 
                                  String targetType, boolean successFlag, String failMsg) throws SQLException {
    	
    	AuditRecord auditRecord = null;
    	
    	if(successFlag==true){
    		auditRecord = new AuditRecord(AUDIT_EDIT_RULE, "SUCCESS");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_RULE_EDIT_SUCCESS"));
    		Object[] arguments = {ruleName};
    		
    		auditRecord.setOperationMessage(mf.format(arguments));
    	}else{
    		auditRecord = new AuditRecord(AUDIT_EDIT_RULE, "FAILURE");
    		
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_RULE_EDIT_FAILURE"));
    		Object[] arguments = {ruleName, failMsg};
        	auditRecord.setOperationMessage(mf.format(arguments));
    	}
    	
    	auditRecord.setEvtSuppData1(targetType);
        auditRecord.setEvtSuppData2(ruleName);
        
        
        auditLog(conn, auditRecord, successFlag);
    }
    
    /**
     * Edit counterpart of auditCreateDriftOrConsisRULE: the type name goes in {0}, the rule name
     * in {1} and, on failure, failMsg in {2}.
     */
    public void auditEditDriftOrConsisRULE(Connection conn, String ruleName, String targetType, boolean successFlag, String failMsg, boolean isDrift) throws SQLException {
    	AuditRecord auditRecord = null;
    	String typeName = getDriftOrConsistency(isDrift);
    	if(successFlag){
    		auditRecord = new AuditRecord(AUDIT_EDIT_RULE, "SUCCESS");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_RULE_EDIT_SUCCESS_DRIFT_OR_CONSIS"));
    		Object[] arguments = {typeName, ruleName};
    		auditRecord.setOperationMessage(mf.format(arguments));
    	}else{
    		auditRecord = new AuditRecord(AUDIT_EDIT_RULE, "FAILURE");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_RULE_EDIT_FAILURE_DRIFT_OR_CONSIS"));
    		Object[] arguments = {typeName, ruleName, failMsg};
    		

        	auditRecord.setOperationMessage(mf.format(arguments));
    	}
    	
    	auditRecord.setEvtSuppData1(targetType);
        auditRecord.setEvtSuppData2(ruleName);
        
        auditLog(conn, auditRecord, successFlag);
    	
    }
    
    /**
     * Records one attribute change on a rule. Unlike the flag-driven overloads it fills five
     * slots: target type, rule name, attribute name, old value and new value, in that order. The
     * raw values are stored even when they are null or empty.
     */
    public void auditEditRULE(Connection conn, String ruleName, String targetType, String name, String oldValue, String newValue) throws SQLException {
        
    	// 不含失败的场景
    	
        AuditRecord auditRecord = null;
        
        auditRecord = new AuditRecord(AUDIT_EDIT_RULE, "SUCCESS");
        
        // Picks the key from which values are present, with an empty string counting the same as
        // null. If both old and new are present it uses MODIFY with four arguments; if only old is
        // present, REMOVE with three. For example, name Severity, old High and new null pick
        // REMOVE with the arguments rule name, Severity, High.
        if(oldValue != null && !oldValue.equals("")){
        	if(newValue != null && !newValue.equals("")){
        		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_RULE_EDIT_MODIFY"));
        		Object[] arguments = {ruleName,  name, oldValue, newValue };
        		auditRecord.setOperationMessage(mf.format(arguments));
        	}else{
        		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_RULE_EDIT_REMOVE"));
        		Object[] arguments = {ruleName,  name, oldValue};
        		auditRecord.setOperationMessage(mf.format(arguments));
        	}
        }else{
        	// Reached whenever old is null or empty, whatever new holds. If both are missing, ADD
        	// is still chosen and a null new value prints as the text null.
        	MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_RULE_EDIT_ADD"));
        	Object[] arguments = {ruleName,  name, newValue };
        	auditRecord.setOperationMessage(mf.format(arguments));
        }
        auditRecord.setEvtSuppData1(targetType);
        auditRecord.setEvtSuppData2(ruleName);
        auditRecord.setEvtSuppData3(name);
        auditRecord.setEvtSuppData4(oldValue);
        auditRecord.setEvtSuppData5(newValue);
        
        // The outcome is hard-coded to true here, so auditLog always passes 0 for this record.
        auditLog(conn, auditRecord, true);
    }
    
    /**
     * Short overload that forwards an empty failMsg to the five-argument delete overload.
     */
    public void auditDeleteRULE(Connection conn, String ruleName, 
            String targetType, boolean successFlag) throws SQLException {
    	auditDeleteRULE(conn, ruleName, targetType, successFlag, "");
    }

    /**
     * Same shape as auditCreateRULE with the delete code and delete keys: the rule name goes in
     * {0}, failMsg in {1} on failure, and slots 1 and 2 hold the target type and rule name.
     */
    public void auditDeleteRULE(Connection conn,String ruleName, String targetType, 
			 boolean successFlag, String failMsg) throws SQLException {
    	
    	AuditRecord auditRecord = null;
    	
    	if(successFlag == true){
    		auditRecord = new AuditRecord(AUDIT_DELETE_RULE, "SUCCESS");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_RULE_DELETE_SUCCESS"));
			Object[] arguments = { ruleName };
			auditRecord.setOperationMessage(mf.format(arguments));
    	}else{
    		auditRecord = new AuditRecord(AUDIT_DELETE_RULE, "FAILURE");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_RULE_DELETE_FAILURE"));
			Object[] arguments = { ruleName, failMsg };
			auditRecord.setOperationMessage(mf.format(arguments));
    	}
    	
    	auditRecord.setEvtSuppData1(targetType);
    	auditRecord.setEvtSuppData2(ruleName);
    	
    	auditLog(conn, auditRecord, successFlag);
	}
    
    /**
     * Delete counterpart of the drift and consistency rule methods: the type name is in {0}, the
     * rule name in {1} and failMsg in {2} on failure.
     */
    public void auditDeleteDriftOrConsisRULE(Connection conn,String ruleName, String targetType, 
			 boolean successFlag, String failMsg, boolean isDrift) throws SQLException {
    	
    	AuditRecord auditRecord = null;
    	String typeName = getDriftOrConsistency(isDrift);
    	if(successFlag == true){
    		auditRecord = new AuditRecord(AUDIT_DELETE_RULE, "SUCCESS");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_RULE_DELETE_SUCCESS_DRIFT_OR_CONSIS"));
			Object[] arguments = { typeName, ruleName };
			auditRecord.setOperationMessage(mf.format(arguments));
    	}else{
    		auditRecord = new AuditRecord(AUDIT_DELETE_RULE, "FAILURE");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_RULE_DELETE_FAILURE_DRIFT_OR_CONSIS"));
			Object[] arguments = { typeName, ruleName, failMsg };
			auditRecord.setOperationMessage(mf.format(arguments));
    	}
    	
    	auditRecord.setEvtSuppData1(targetType);
    	auditRecord.setEvtSuppData2(ruleName);
    	
    	auditLog(conn, auditRecord, successFlag);
	}
    
    /**
     * Resolves to the five-argument overload that names a rule, not to the three-argument bulk
     * overload, and passes an empty failMsg.
     */
    public void auditImportRULE(Connection conn, String ruleName, 
            String targetType, boolean successFlag) throws SQLException {
    	auditImportRULE(conn, ruleName, targetType, successFlag, "");
    }

    /**
     * Records an import without naming any rule. The message is fixed bundle text taken straight
     * from getString and not run through MessageFormat, so any quotes or braces in that text
     * appear exactly as stored. No supplementary slot is set.
     */
    public void auditImportRULE(Connection conn, 
                                                 boolean successFlag, String failMsg) throws SQLException {
    	
    	AuditRecord auditRecord = null;
    	
    	if(successFlag==true){
    		auditRecord = new AuditRecord(AUDIT_IMPORT_RULE, "SUCCESS");
    		auditRecord.setOperationMessage(m_jvm_rb.getString("AUDIT_RULE_IMPORT_OP_SUCCESS"));
    	}else{
    		auditRecord = new AuditRecord(AUDIT_IMPORT_RULE, "FAILURE");
    		auditRecord.setOperationMessage(m_jvm_rb.getString("AUDIT_RULE_IMPORT_OP_FAILURE"));
    	}

        auditLog(conn, auditRecord, successFlag);
    }

    /**
     * Per-rule import record: the rule name goes in {0}, failMsg in {1} on failure, and slots 1
     * and 2 hold the target type and rule name as in the other rule methods.
     */
    public void auditImportRULE(Connection conn, String ruleName, 
                                        String targetType, boolean successFlag, String failMsg) throws SQLException {
    	
    	AuditRecord auditRecord = null;
    	
    	if(successFlag==true){
    		auditRecord = new AuditRecord(AUDIT_IMPORT_RULE, "SUCCESS");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_RULE_IMPORT_SUCCESS"));
    		Object[] arguments = {ruleName};
    		
    		auditRecord.setOperationMessage(mf.format(arguments));
    	}else{
    		auditRecord = new AuditRecord(AUDIT_IMPORT_RULE, "FAILURE");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_RULE_IMPORT_FAILURE"));
    		Object[] arguments = {ruleName, failMsg};
        	auditRecord.setOperationMessage(mf.format(arguments));
    	}
    	
    	auditRecord.setEvtSuppData1(targetType);
        auditRecord.setEvtSuppData2(ruleName);

        auditLog(conn, auditRecord, successFlag);
    }
    
    /**
     * Short overload that forwards an empty failMsg to the six-argument create overload.
     */
    public void auditCreateCS(Connection conn, String standardName, String targetType, String author, boolean successFlag) throws SQLException {
    	auditCreateCS(conn, standardName, targetType, author, successFlag, "");
    }
    
    /**
     * Standards use a different slot layout from rules: slot 1 is the standard name, slot 2 the
     * author and slot 3 the target type. The author and target type appear only in the slots,
     * never in the message, which holds just the standard name and, on failure, failMsg.
     */
    public void auditCreateCS(Connection conn, String standardName, 
                              String targetType, String author, boolean successFlag, String failMsg) throws SQLException {
        
    	AuditRecord auditRecord = null;
    	
    	if(successFlag==true){
    		auditRecord = new AuditRecord(AUDIT_CREATE_CS, "SUCCESS");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_CS_CREATE_SUCCESS"));
    		Object[] arguments = {standardName};
    		
    		auditRecord.setOperationMessage(mf.format(arguments));
    	}else{
    		auditRecord = new AuditRecord(AUDIT_CREATE_CS, "FAILURE");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_CS_CREATE_FAILURE"));
    		Object[] arguments = {standardName, failMsg};
        	auditRecord.setOperationMessage(mf.format(arguments));
    	}
    	
    	auditRecord.setEvtSuppData1(standardName);
        auditRecord.setEvtSuppData2(author);
        auditRecord.setEvtSuppData3(targetType);
        
        auditLog(conn, auditRecord, successFlag);
    }
    
    /**
     * Adds the drift or consistency type name as {0} ahead of the standard name and failMsg. The
     * slot layout matches auditCreateCS, so only the message shows the type.
     */
    public void auditCreateDriftOrConsisCS(Connection conn, String standardName, String targetType, String author, boolean successFlag, String failMsg, boolean isDrift) throws SQLException {
    	
    	AuditRecord auditRecord = null;
    	String typeName = getDriftOrConsistency(isDrift);
    	if(successFlag == true){
    		auditRecord = new AuditRecord(AUDIT_CREATE_CS, "SUCCESS");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_CS_CREATE_SUCCESS_DRIFT_OR_CONSIS"));
    		Object[] arguments = {typeName, standardName};
    		
    		auditRecord.setOperationMessage(mf.format(arguments));
    	}else{
    		auditRecord = new AuditRecord(AUDIT_CREATE_CS, "FAILURE");
    		
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_CS_CREATE_FAILURE_DRIFT_OR_CONSIS"));
    		Object[] arguments = {typeName, standardName, failMsg};
    		auditRecord.setOperationMessage(mf.format(arguments));
    	}
        
        auditRecord.setEvtSuppData1(standardName);
        auditRecord.setEvtSuppData2(author);
        auditRecord.setEvtSuppData3(targetType);
        
        auditLog(conn, auditRecord, successFlag);
    }
    
    
    
    /**
     * Short overload that forwards an empty failMsg to the six-argument edit overload.
     */
    public void auditEditCS(Connection conn, String standardName, String targetType, String author, boolean successFlag) throws SQLException {
    	auditEditCS(conn, standardName, targetType, author, successFlag, "");
    }
    
    /**
     * Mirrors auditCreateCS with the edit code and edit keys, including the three-slot layout of
     * standard name, author and target type.
     */
    public void auditEditCS(Connection conn, String standardName, String targetType, String author, boolean successFlag, String failMsg) throws SQLException {
       
    	AuditRecord auditRecord = null;
    	
    	if(successFlag==true){
    		auditRecord = new AuditRecord(AUDIT_EDIT_CS, "SUCCESS");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_CS_EDIT_SUCCESS"));
    		Object[] arguments = {standardName};
    		
    		auditRecord.setOperationMessage(mf.format(arguments));
    	}else{
    		auditRecord = new AuditRecord(AUDIT_EDIT_CS, "FAILURE");
    		
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_CS_EDIT_FAILURE"));
    		Object[] arguments = {standardName, failMsg};
    		

        	auditRecord.setOperationMessage(mf.format(arguments));
    	}
    	
    	auditRecord.setEvtSuppData1(standardName);
        auditRecord.setEvtSuppData2(author);
        auditRecord.setEvtSuppData3(targetType);
        auditLog(conn, auditRecord, successFlag);
    }
    
    /**
     * Edit counterpart of auditCreateDriftOrConsisCS; the message arguments are type name,
     * standard name and, on failure, failMsg.
     */
    public void auditEditDriftOrConsisCS(Connection conn, String standardName, String targetType, String author, boolean successFlag, String failMsg, boolean isDrift) throws SQLException {
    	
    	AuditRecord auditRecord = null;
    	String typeName = getDriftOrConsistency(isDrift);
    	
    	if(successFlag==true){
    		auditRecord = new AuditRecord(AUDIT_EDIT_CS, "SUCCESS");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_CS_EDIT_SUCCESS_DRIFT_OR_CONSIS"));
    		Object[] arguments = {typeName, standardName};
    		
    		auditRecord.setOperationMessage(mf.format(arguments));
    	}else{
    		auditRecord = new AuditRecord(AUDIT_EDIT_CS, "FAILURE");
    		
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_CS_EDIT_FAILURE_DRIFT_OR_CONSIS"));
    		Object[] arguments = {typeName, standardName, failMsg};
        	auditRecord.setOperationMessage(mf.format(arguments));
    	}
    	
    	auditRecord.setEvtSuppData1(standardName);
        auditRecord.setEvtSuppData2(author);
        auditRecord.setEvtSuppData3(targetType);
        
        auditLog(conn, auditRecord, successFlag);
    	
    }
    
    /**
     * Attribute-change record for a standard, using the same key selection as the rule attribute
     * overload: old and new both present gives MODIFY, old alone gives REMOVE, and otherwise ADD.
     * The first three slots keep the usual standard layout, and the attribute name, old value and
     * new value go in slots 4 to 6. It is always logged as a success.
     */
    public void auditEditCS(Connection conn, String standardName, String targetType, String author, String name, String oldValue, String newValue) throws SQLException {
        AuditRecord auditRecord = null;
        
        auditRecord = new AuditRecord(AUDIT_EDIT_CS, "SUCCESS");
        
        if(oldValue != null && !oldValue.equals("")){
        	if(newValue != null && !newValue.equals("")){
        		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_CS_EDIT_MODIFY"));
        		Object[] arguments = {standardName,  name, oldValue, newValue };
        		auditRecord.setOperationMessage(mf.format(arguments));
        	}else{
        		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_CS_EDIT_REMOVE"));
        		Object[] arguments = {standardName,  name, oldValue};
        		auditRecord.setOperationMessage(mf.format(arguments));
        	}
        }else{
        	MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_CS_EDIT_ADD"));
        	Object[] arguments = {standardName,  name, newValue };
        	auditRecord.setOperationMessage(mf.format(arguments));
        }
        auditRecord.setEvtSuppData1(standardName);
        auditRecord.setEvtSuppData2(author);
        auditRecord.setEvtSuppData3(targetType);
        auditRecord.setEvtSuppData4(name);
        auditRecord.setEvtSuppData5(oldValue);
        auditRecord.setEvtSuppData6(newValue);
        
        auditLog(conn, auditRecord, true);
    }
    
    /**
     * Short overload that forwards an empty failMsg to the six-argument delete overload.
     */
    public void auditDeleteCS(Connection conn, String standardName,
			String targetType, String author, boolean successFlag) throws SQLException {
    	auditDeleteCS(conn, standardName, targetType, author, successFlag, "");
    }
    
    /**
     * Mirrors auditCreateCS with the delete code and delete keys and the same three slots.
     */
    public void auditDeleteCS(Connection conn, String standardName,
                                String targetType, String author, boolean successFlag, String failMsg) throws SQLException {
    	
    	AuditRecord auditRecord = null;
    	
    	if(successFlag == true){
    		auditRecord = new AuditRecord(AUDIT_DELETE_CS, "SUCCESS");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_CS_DELETE_SUCCESS"));
    		Object[] arguments = {standardName};
    		
    		auditRecord.setOperationMessage(mf.format(arguments));
    	}else{
    		auditRecord = new AuditRecord(AUDIT_DELETE_CS, "FAILURE");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_CS_DELETE_FAILURE"));
    		Object[] arguments = {standardName, failMsg};
        	auditRecord.setOperationMessage(mf.format(arguments));
    	}
    	
    	auditRecord.setEvtSuppData1(standardName);
        auditRecord.setEvtSuppData2(author);
        auditRecord.setEvtSuppData3(targetType);
        
        auditLog(conn, auditRecord, successFlag);
    }
    
    /**
     * Delete counterpart of the drift and consistency standard methods, with type name, standard
     * name and, on failure, failMsg as the message arguments.
     */
    public void auditDeleteDriftOrConsisCS(Connection conn, String standardName,
            String targetType, String author, boolean successFlag, String failMsg, boolean isDrift) throws SQLException {
		
    	AuditRecord auditRecord = null;
    	String typeName = getDriftOrConsistency(isDrift);
    	if(successFlag == true){
    		auditRecord = new AuditRecord(AUDIT_DELETE_CS, "SUCCESS");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_CS_DELETE_SUCCESS_DRIFT_OR_CONSIS"));
    		Object[] arguments = {typeName, standardName};
    		auditRecord.setOperationMessage(mf.format(arguments));
    	}else{
    		auditRecord = new AuditRecord(AUDIT_DELETE_CS, "FAILURE");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_CS_DELETE_FAILURE_DRIFT_OR_CONSIS"));
    		Object[] arguments = {typeName, standardName, failMsg};
    		auditRecord.setOperationMessage(mf.format(arguments));
    	}
    	auditRecord.setEvtSuppData1(standardName);
    	auditRecord.setEvtSuppData2(author);
    	auditRecord.setEvtSuppData3(targetType);
		
		auditLog(conn, auditRecord, successFlag);
	}
    
    /**
     * Resolves to the six-argument overload that names a standard, with an empty failMsg.
     */
    public void auditImportCS(Connection conn, String standardName, String targetType, String author, boolean successFlag) throws SQLException {
    	auditImportCS(conn, standardName, targetType, author, successFlag, "");
    }
    
    /**
     * Bulk import record: fixed bundle text read with getString, no MessageFormat pass and no
     * supplementary slots, matching the bulk rule import.
     */
    public void auditImportCS(Connection conn, 
                                                 boolean successFlag, String failMsg) throws SQLException {
    	
    	AuditRecord auditRecord = null;
    	
    	if(successFlag==true){
    		auditRecord = new AuditRecord(AUDIT_IMPORT_CS, "SUCCESS");
    		auditRecord.setOperationMessage(m_jvm_rb.getString("AUDIT_CS_IMPORT_OP_SUCCESS"));
    	}else{
    		auditRecord = new AuditRecord(AUDIT_IMPORT_CS, "FAILURE");
    		auditRecord.setOperationMessage(m_jvm_rb.getString("AUDIT_CS_IMPORT_OP_FAILURE"));
    	}

        auditLog(conn, auditRecord, successFlag);
    }

    /**
     * Per-standard import record with the standard slot layout; the message holds the standard
     * name and, on failure, failMsg.
     */
    public void auditImportCS(Connection conn, String standardName, 
                                        String targetType, String author, boolean successFlag, String failMsg) throws SQLException {
    	
    	AuditRecord auditRecord = null;
    	
    	if(successFlag==true){
    		auditRecord = new AuditRecord(AUDIT_IMPORT_CS, "SUCCESS");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_CS_IMPORT_SUCCESS"));
    		Object[] arguments = {standardName};
    		
    		auditRecord.setOperationMessage(mf.format(arguments));
    	}else{
    		auditRecord = new AuditRecord(AUDIT_IMPORT_CS, "FAILURE");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_CS_IMPORT_FAILURE"));
    		Object[] arguments = {standardName, failMsg};
        	auditRecord.setOperationMessage(mf.format(arguments));
    	}
    	
    	auditRecord.setEvtSuppData1(standardName);
        auditRecord.setEvtSuppData2(author);
        auditRecord.setEvtSuppData3(targetType);
    	
    	
        
        auditLog(conn, auditRecord, successFlag);
    }
    
    /**
     * Short overload that forwards an empty failMsg to the five-argument create overload.
     */
    public void auditCreateCSG(Connection conn, String standardGroupName, String author, boolean successFlag) throws SQLException {
    	auditCreateCSG(conn, standardGroupName, author, successFlag, "");
    }
    
    /**
     * Groups carry no target type: slot 1 is the group name and slot 2 the author. The message
     * holds only the group name and, on failure, failMsg.
     */
    public void auditCreateCSG(Connection conn, String standardGroupName, 
                               String author, boolean successFlag, String failMsg) throws SQLException {
    	
    	AuditRecord auditRecord = null;
    	
    	if(successFlag==true){
    		auditRecord = new AuditRecord(AUDIT_CREATE_CSG, "SUCCESS");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_CSG_CREATE_SUCCESS"));
    		Object[] arguments = {standardGroupName};
    		
    		auditRecord.setOperationMessage(mf.format(arguments));
    	}else{
    		auditRecord = new AuditRecord(AUDIT_CREATE_CSG, "FAILURE");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_CSG_CREATE_FAILURE"));
    		Object[] arguments = {standardGroupName, failMsg};
        	auditRecord.setOperationMessage(mf.format(arguments));
    	}
        
    	auditRecord.setEvtSuppData1(standardGroupName);
        auditRecord.setEvtSuppData2(author);

        auditLog(conn, auditRecord, successFlag);
    }
    
    /**
     * Short overload that forwards an empty failMsg to the five-argument edit overload.
     */
    public void auditEditCSG(Connection conn, String standardGroupName, String author, boolean successFlag) throws SQLException {
    	auditEditCSG(conn, standardGroupName, author, successFlag, "");
    }
    
    /**
     * Mirrors auditCreateCSG with the edit code and edit keys and the same two slots.
     */
    public void auditEditCSG(Connection conn, String standardGroupName,
                                String author, boolean successFlag, String failMsg) throws SQLException {
    	
    	AuditRecord auditRecord = null;
    	
    	if(successFlag==true){
    		auditRecord = new AuditRecord(AUDIT_EDIT_CSG, "SUCCESS");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_CSG_EDIT_SUCCESS"));
    		Object[] arguments = {standardGroupName};
    		
    		auditRecord.setOperationMessage(mf.format(arguments));
    	}else{
    		auditRecord = new AuditRecord(AUDIT_EDIT_CSG, "FAILURE");
    		
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_CSG_EDIT_FAILURE"));
    		Object[] arguments = {standardGroupName, failMsg};
        	auditRecord.setOperationMessage(mf.format(arguments));
    	}
    	
        
        auditRecord.setEvtSuppData1(standardGroupName);
        auditRecord.setEvtSuppData2(author);

        auditLog(conn, auditRecord, successFlag);
        
    }
    
    /**
     * Attribute-change record for a group, with the same MODIFY, REMOVE and ADD selection as the
     * rule and standard versions. Slot 3 is not set, and the attribute name, old value and new
     * value land in slots 4 to 6, the same slots auditEditCS uses for them. It is always logged as
     * a success.
     */
    public void auditEditCSG(Connection conn, String standardGroupName, String author, String name, String oldValue, String newValue) throws SQLException {
    	
    	AuditRecord auditRecord = null;
        
        auditRecord = new AuditRecord(AUDIT_EDIT_CSG, "SUCCESS");
        
        if(oldValue != null && !oldValue.equals("")){
        	if(newValue != null && !newValue.equals("")){
        		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_CSG_EDIT_MODIFY"));
        		Object[] arguments = {standardGroupName,  name, oldValue, newValue };
        		auditRecord.setOperationMessage(mf.format(arguments));
        	}else{
        		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_CSG_EDIT_REMOVE"));
        		Object[] arguments = {standardGroupName,  name, oldValue};
        		auditRecord.setOperationMessage(mf.format(arguments));
        	}
        }else{
        	MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_CSG_EDIT_ADD"));
        	Object[] arguments = {standardGroupName,  name, newValue };
        	auditRecord.setOperationMessage(mf.format(arguments));
        }
        auditRecord.setEvtSuppData1(standardGroupName);
        auditRecord.setEvtSuppData2(author);
        auditRecord.setEvtSuppData4(name);
        auditRecord.setEvtSuppData5(oldValue);
        auditRecord.setEvtSuppData6(newValue);
        
        auditLog(conn, auditRecord, true);
    }
    
    /**
     * Short overload that forwards an empty failMsg to the five-argument delete overload.
     */
    public void auditDeleteCSG(Connection conn, String standardGroupName, String author, boolean successFlag) throws SQLException {
    	auditDeleteCSG(conn, standardGroupName, author, successFlag, "");
    }
    
    /**
     * Mirrors auditCreateCSG with the delete code and delete keys.
     */
    public void auditDeleteCSG(Connection conn, String standardGroupName,
			 String author, boolean successFlag, String failMsg) throws SQLException {
    	
    	AuditRecord auditRecord = null;
    	
    	if(successFlag == true){
    		auditRecord = new AuditRecord(AUDIT_DELETE_CSG, "SUCCESS");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_CSG_DELETE_SUCCESS"));
    		Object[] arguments = {standardGroupName};
    		
    		auditRecord.setOperationMessage(mf.format(arguments));
    	}else{
    		auditRecord = new AuditRecord(AUDIT_DELETE_CSG, "FAILURE");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_CSG_DELETE_FAILURE"));
    		Object[] arguments = {standardGroupName, failMsg};
        	auditRecord.setOperationMessage(mf.format(arguments));
    	}
    	
    	auditRecord.setEvtSuppData1(standardGroupName);
        auditRecord.setEvtSuppData2(author);

        auditLog(conn, auditRecord, successFlag);
    }
    
    /**
     * Resolves to the five-argument overload that names a group, with an empty failMsg.
     */
    public void auditImportCSG(Connection conn, String standardGroupName, String author, boolean successFlag) throws SQLException {
    	auditImportCSG(conn, standardGroupName, author, successFlag, "");
    }
    
    /**
     * Bulk group import: fixed bundle text with no formatting and no slots, like the bulk rule and
     * standard imports.
     */
    public void auditImportCSG(Connection conn,
                                                 boolean successFlag, String failMsg) throws SQLException {
    	
    	AuditRecord auditRecord = null;
    	
    	if(successFlag==true){
    		auditRecord = new AuditRecord(AUDIT_IMPORT_CSG, "SUCCESS");
    		auditRecord.setOperationMessage(m_jvm_rb.getString("AUDIT_CSG_IMPORT_OP_SUCCESS"));
    	}else{
    		auditRecord = new AuditRecord(AUDIT_IMPORT_CSG, "FAILURE");
    		auditRecord.setOperationMessage(m_jvm_rb.getString("AUDIT_CSG_IMPORT_OP_FAILURE"));
    	}

        auditLog(conn, auditRecord, successFlag);
    }

    /**
     * Per-group import record: group name and author in slots 1 and 2; the message holds the group
     * name and, on failure, failMsg.
     */
    public void auditImportCSG(Connection conn, String standardGroupName, 
                                                 String author, boolean successFlag, String failMsg) throws SQLException {
    	
    	AuditRecord auditRecord = null;
    	
    	if(successFlag==true){
    		auditRecord = new AuditRecord(AUDIT_IMPORT_CSG, "SUCCESS");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_CSG_IMPORT_SUCCESS"));
    		Object[] arguments = {standardGroupName};
    		
    		auditRecord.setOperationMessage(mf.format(arguments));
    	}else{
    		auditRecord = new AuditRecord(AUDIT_IMPORT_CSG, "FAILURE");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_CSG_IMPORT_FAILURE"));
    		Object[] arguments = {standardGroupName, failMsg};
        	auditRecord.setOperationMessage(mf.format(arguments));
    	}
    	
    	auditRecord.setEvtSuppData1(standardGroupName);
        auditRecord.setEvtSuppData2(author);

        auditLog(conn, auditRecord, successFlag);
    }
    
    
    /**
     * Short overload that forwards an empty failMsg to the five-argument add overload.
     */
    public void auditCsTargetAssocADD(Connection conn, String standardName, String targetName, boolean successFlag) throws SQLException {
    	auditCsTargetAssocADD(conn, standardName, targetName, successFlag, "");
    }
    
    /**
     * Association records put the standard name in slot 1 and the target name in slot 2. On
     * success the message formats both names as {0} and {1}; on failure it adds failMsg as {2}.
     */
    public void auditCsTargetAssocADD(Connection conn, String standardName, 
                                      String targetName, boolean successFlag, String failMsg) throws SQLException {
    	
    	AuditRecord auditRecord = null;

    	if (successFlag == true) {
    		auditRecord = new AuditRecord(AUDIT_ADD_CS_TARGET_ASSOC, "SUCCESS");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_ADD_CS_TARGET_ASSOC_SUCCESS"));
    		Object[] arguments = { standardName, targetName};
    		auditRecord.setOperationMessage(mf.format(arguments));
        } else {
        	auditRecord = new AuditRecord(AUDIT_ADD_CS_TARGET_ASSOC, "FAILURE");
        	MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_ADD_CS_TARGET_ASSOC_FAILURE"));
        	Object[] arguments = { standardName, targetName, failMsg};
			auditRecord.setOperationMessage(mf.format(arguments));
        }
        
    	auditRecord.setEvtSuppData1(standardName);
        auditRecord.setEvtSuppData2(targetName);

        auditLog(conn, auditRecord, successFlag);
    }
    
    
    /**
     * Short overload that forwards an empty failMsg to the five-argument remove overload.
     */
    public void auditCsTargetAssocREMOVE(Connection conn, String standardName, String targetName, boolean successFlag) throws SQLException {
    	auditCsTargetAssocREMOVE(conn, standardName, targetName, successFlag, "");
    }
    
    /**
     * Same shape as auditCsTargetAssocADD with the remove code and remove keys.
     */
    public void auditCsTargetAssocREMOVE(Connection conn, String standardName, 
                                                    String targetName, boolean successFlag, String failMsg) throws SQLException {
    	
    	AuditRecord auditRecord = null;

    	if (successFlag == true) {
    		auditRecord = new AuditRecord(AUDIT_REMOVE_CS_TARGET_ASSOC, "SUCCESS");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_REMOVE_CS_TARGET_ASSOC_SUCCESS"));
    		Object[] arguments = { standardName, targetName};
    		auditRecord.setOperationMessage(mf.format(arguments));
        } else {
        	auditRecord = new AuditRecord(AUDIT_REMOVE_CS_TARGET_ASSOC, "FAILURE");
        	MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_REMOVE_CS_TARGET_ASSOC_FAILURE"));
        	Object[] arguments = { standardName, targetName, failMsg};
			auditRecord.setOperationMessage(mf.format(arguments));
        }
        
    	auditRecord.setEvtSuppData1(standardName);
        auditRecord.setEvtSuppData2(targetName);

        auditLog(conn, auditRecord, successFlag);
    }
    
    
    /**
     * Short overload that forwards an empty failMsg to the five-argument enable overload.
     */
    public void auditCsTargetAssocENABLE(Connection conn, String standardName, String targetName, boolean successFlag) throws SQLException {
    	auditCsTargetAssocENABLE(conn, standardName, targetName, successFlag, "");
    }
    
    /**
     * Same shape as auditCsTargetAssocADD with the enable code and enable keys.
     */
    public void auditCsTargetAssocENABLE(Connection conn, String standardName, 
                                                    String targetName, boolean successFlag, String failMsg) throws SQLException {
    	
    	AuditRecord auditRecord = null;

    	if (successFlag == true) {
    		auditRecord = new AuditRecord(AUDIT_ENABLE_CS_TARGET_ASSOC, "SUCCESS");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_ENABLE_CS_TARGET_ASSOC_SUCCESS"));
    		Object[] arguments = { standardName, targetName};
    		auditRecord.setOperationMessage(mf.format(arguments));
        } else {
        	auditRecord = new AuditRecord(AUDIT_ENABLE_CS_TARGET_ASSOC, "FAILURE");
        	MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_ENABLE_CS_TARGET_ASSOC_FAILURE"));
        	Object[] arguments = { standardName, targetName, failMsg};
			auditRecord.setOperationMessage(mf.format(arguments));
        }
        
    	auditRecord.setEvtSuppData1(standardName);
        auditRecord.setEvtSuppData2(targetName);

        auditLog(conn, auditRecord, successFlag);
    }
    
    /**
     * Uses the same code, keys and slots as auditCsTargetAssocENABLE, but on success details is
     * appended to the formatted text with no separator, so any spacing has to come with details
     * itself. A null details appends the text null. The failure branch does not use details, so
     * its message matches the plain enable method.
     */
    public void auditCsTargetAssocENABLEwithDetails(Connection conn, String standardName, String targetName, boolean successFlag, String failMsg, String details) throws SQLException {
    	
    	AuditRecord auditRecord = null;

    	if (successFlag == true) {
    		auditRecord = new AuditRecord(AUDIT_ENABLE_CS_TARGET_ASSOC, "SUCCESS");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_ENABLE_CS_TARGET_ASSOC_SUCCESS"));
    		Object[] arguments = { standardName, targetName}; // 第一个参数是标准名，第二个参数表示目标名
    		// mf.format()就是将消息模式的数据填入的
    		auditRecord.setOperationMessage(mf.format(arguments)+ details);
        } else {
        	auditRecord = new AuditRecord(AUDIT_ENABLE_CS_TARGET_ASSOC, "FAILURE");
        	MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_ENABLE_CS_TARGET_ASSOC_FAILURE"));
        	Object[] arguments = { standardName, targetName, failMsg};
			auditRecord.setOperationMessage(mf.format(arguments));
        }
        
    	auditRecord.setEvtSuppData1(standardName);
        auditRecord.setEvtSuppData2(targetName);

        auditLog(conn, auditRecord, successFlag);
    }
    
    
    /**
     * Short overload that forwards an empty failMsg to the five-argument disable overload.
     */
    public void auditCsTargetAssocDISABLE(Connection conn, String standardName, String targetName, boolean successFlag) throws SQLException {
    	auditCsTargetAssocDISABLE(conn, standardName, targetName, successFlag, "");
    }
    
    /**
     * Same shape as auditCsTargetAssocADD with the disable code and disable keys.
     */
    public void auditCsTargetAssocDISABLE(Connection conn, String standardName, 
                                                     String targetName, boolean successFlag, String failMsg) throws SQLException {
    	
    	AuditRecord auditRecord = null;

    	if (successFlag == true) {
    		auditRecord = new AuditRecord(AUDIT_DISABLE_CS_TARGET_ASSOC, "SUCCESS");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_DISABLE_CS_TARGET_ASSOC_SUCCESS"));
    		Object[] arguments = { standardName, targetName};
    		auditRecord.setOperationMessage(mf.format(arguments));
        } else {
        	auditRecord = new AuditRecord(AUDIT_DISABLE_CS_TARGET_ASSOC, "FAILURE");
        	MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_DISABLE_CS_TARGET_ASSOC_FAILURE"));
        	Object[] arguments = { standardName, targetName, failMsg};
			auditRecord.setOperationMessage(mf.format(arguments));
        }
        
    	auditRecord.setEvtSuppData1(standardName);
        auditRecord.setEvtSuppData2(targetName);

        auditLog(conn, auditRecord, successFlag);
    }
    
    /**
     * Disable counterpart of the enable-with-details method: on success details is concatenated
     * directly after the formatted text, and on failure it is not used.
     */
    public void auditCsTargetAssocDISABLEwithDetails(Connection conn, String standardName, String targetName, boolean successFlag, 
    		String failMsg, String details) throws SQLException {
    	
    	AuditRecord auditRecord = null;

    	if (successFlag == true) {
    		auditRecord = new AuditRecord(AUDIT_DISABLE_CS_TARGET_ASSOC, "SUCCESS");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_DISABLE_CS_TARGET_ASSOC_SUCCESS"));
    		Object[] arguments = { standardName, targetName};
    		auditRecord.setOperationMessage(mf.format(arguments)+details);
        } else {
        	auditRecord = new AuditRecord(AUDIT_DISABLE_CS_TARGET_ASSOC, "FAILURE");
        	MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_DISABLE_CS_TARGET_ASSOC_FAILURE"));
        	Object[] arguments = { standardName, targetName, failMsg};
			auditRecord.setOperationMessage(mf.format(arguments));
        }
        
    	auditRecord.setEvtSuppData1(standardName);
        auditRecord.setEvtSuppData2(targetName);

        auditLog(conn, auditRecord, successFlag);
    }
    
    
    /**
     * Short overload that forwards an empty failMsg to the five-argument edit overload.
     */
    public void auditCsTargetAssocEDIT(Connection conn, String standardName, String targetName, boolean successFlag) throws SQLException {
    	auditCsTargetAssocEDIT(conn, standardName, targetName, successFlag, "");
    }
    
    /**
     * Same shape as auditCsTargetAssocADD with the association edit code and edit keys.
     */
    public void auditCsTargetAssocEDIT(Connection conn, String standardName, 
                                                  String targetName, boolean successFlag, String failMsg) throws SQLException {
    	
    	AuditRecord auditRecord = null;

    	if (successFlag == true) {
    		auditRecord = new AuditRecord(AUDIT_EDIT_CS_TARGET_ASSOC, "SUCCESS");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_EDIT_CS_TARGET_ASSOC_SUCCESS"));
    		Object[] arguments = { standardName, targetName};
    		auditRecord.setOperationMessage(mf.format(arguments));
        } else {
        	auditRecord = new AuditRecord(AUDIT_EDIT_CS_TARGET_ASSOC, "FAILURE");
        	MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_EDIT_CS_TARGET_ASSOC_FAILURE"));
        	Object[] arguments = { standardName, targetName, failMsg};
			auditRecord.setOperationMessage(mf.format(arguments));
        }
        
    	auditRecord.setEvtSuppData1(standardName);
        auditRecord.setEvtSuppData2(targetName);

        auditLog(conn, auditRecord, successFlag);
    }
    
    /**
     * Edit counterpart of the with-details methods: the success text is followed directly by
     * details, while the failure text has standard name, target name and failMsg only.
     */
    public void auditCsTargetAssocEDITinDetail(Connection conn, String standardName, String targetName, boolean successFlag, String failMsg, String details) throws SQLException {
    	
    	AuditRecord auditRecord = null;

    	if (successFlag == true) {
    		auditRecord = new AuditRecord(AUDIT_EDIT_CS_TARGET_ASSOC, "SUCCESS");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_EDIT_CS_TARGET_ASSOC_SUCCESS"));
    		Object[] arguments = { standardName, targetName};
    		auditRecord.setOperationMessage(mf.format(arguments) + details);
        } else {
        	auditRecord = new AuditRecord(AUDIT_EDIT_CS_TARGET_ASSOC, "FAILURE");
        	MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_EDIT_CS_TARGET_ASSOC_FAILURE"));
        	Object[] arguments = { standardName, targetName, failMsg};
			auditRecord.setOperationMessage(mf.format(arguments));
        }
        
    	auditRecord.setEvtSuppData1(standardName);
        auditRecord.setEvtSuppData2(targetName);

        auditLog(conn, auditRecord, successFlag);
    }
    
    /**
     * Short overload that forwards an empty failMsg to the ten-argument suppress overload.
     */
    public void auditSuppressViol(Connection conn, String rootCsName, String  csName, String rootTargetName, String targetName, String ruleName, String violDetail,String violGuid, boolean successFlag) throws SQLException {
    	auditSuppressViol(conn, rootCsName, csName, rootTargetName, targetName, ruleName, violDetail, violGuid,successFlag ,"");    	
    }
    
    /**
     * The success message is fixed bundle text read with getString, so no names appear in it, and
     * the failure message formats only failMsg as {0}. The context goes in seven slots: root
     * standard, standard, root target, target, rule, violation guid and violation detail. The guid
     * comes before the detail in the slots, although the parameter list has them the other way
     * round.
     */
    public void auditSuppressViol(Connection conn, String rootCsName, String  csName, String rootTargetName, String targetName, String ruleName, String violDetail,String violGuid, boolean successFlag, String failMsg) throws SQLException {
    	
    	AuditRecord auditRecord = null;
    	
    	if(successFlag == true){
    		auditRecord = new AuditRecord(AUDIT_SUPPRESS_VIOLATION, "SUCCESS");
    		String msg = m_jvm_rb.getString("AUDIT_SUPPRESS_VIOLATION_SUCCESS");
    		
    		auditRecord.setOperationMessage(msg);
    	}else{
    		auditRecord = new AuditRecord(AUDIT_SUPPRESS_VIOLATION, "FAILURE");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_SUPPRESS_VIOLATION_FAILURE"));
			Object[] arguments = { failMsg};
			auditRecord.setOperationMessage(mf.format(arguments));
    	}
    	
    	auditRecord.setEvtSuppData1(rootCsName);
    	auditRecord.setEvtSuppData2(csName);
    	auditRecord.setEvtSuppData3(rootTargetName);
        auditRecord.setEvtSuppData4(targetName);
        auditRecord.setEvtSuppData5(ruleName);
        auditRecord.setEvtSuppData6(violGuid);
        auditRecord.setEvtSuppData7(violDetail);
        
        auditLog(conn, auditRecord, successFlag);
    }
    
    /**
     * Short overload that forwards an empty failMsg to the ten-argument unsuppress overload.
     */
    public void auditUnsuppressViol(Connection conn, String rootCsName, String  csName, String rootTargetName, String targetName, String ruleName, String violDetail,String violGuid, boolean successFlag) throws SQLException {
    	auditUnsuppressViol(conn, rootCsName, csName, rootTargetName, targetName, ruleName, violDetail, violGuid,successFlag ,"");    	
    }
    
    /**
     * Same message handling and seven-slot order as auditSuppressViol, with the unsuppress code
     * and keys.
     */
    public void auditUnsuppressViol(Connection conn, String rootCsName, String  csName, String rootTargetName, String targetName, String ruleName, String violDetail,String violGuid, boolean successFlag, String failMsg) throws SQLException {
    	
    	AuditRecord auditRecord = null;
    	
    	if(successFlag == true){
    		auditRecord = new AuditRecord(AUDIT_UNSUPPRESS_VIOLATION, "SUCCESS");
    		String msg = m_jvm_rb.getString("AUDIT_UNSUPPRESS_VIOLATION_SUCCESS");
    		
    		auditRecord.setOperationMessage(msg);
    	}else{
    		auditRecord = new AuditRecord(AUDIT_UNSUPPRESS_VIOLATION, "FAILURE");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_UNSUPPRESS_VIOLATION_FAILURE"));
			Object[] arguments = { failMsg};
			auditRecord.setOperationMessage(mf.format(arguments));
    	}
    	
    	auditRecord.setEvtSuppData1(rootCsName);
    	auditRecord.setEvtSuppData2(csName);
    	auditRecord.setEvtSuppData3(rootTargetName);
        auditRecord.setEvtSuppData4(targetName);
        auditRecord.setEvtSuppData5(ruleName);
        auditRecord.setEvtSuppData6(violGuid);
        auditRecord.setEvtSuppData7(violDetail);
        
        auditLog(conn, auditRecord, successFlag);
    }
    
    /**
     * Short overload that forwards an empty failMsg to the ten-argument clear overload.
     */
    public void auditClearManualViol(Connection conn, String rootCsName, String  csName, String rootTargetName, String targetName, String ruleName, String violDetail,String violGuid, boolean successFlag) throws SQLException {
    	auditClearManualViol(conn, rootCsName, csName, rootTargetName, targetName, ruleName, violDetail, violGuid,successFlag ,"");    	
    }
    
    /**
     * Same message handling and seven-slot order as auditSuppressViol, with the
     * clear-manual-violation code and keys.
     */
    public void auditClearManualViol(Connection conn, String rootCsName, String  csName, String rootTargetName, String targetName, String ruleName, String violDetail,String violGuid, boolean successFlag, String failMsg) throws SQLException {
    	
    	AuditRecord auditRecord = null;
    	
    	if(successFlag == true){
    		auditRecord = new AuditRecord(AUDIT_CLEAR_MANUAL_VIOLATION, "SUCCESS");
    		String msg = m_jvm_rb.getString("AUDIT_CLEAR_MANUAL_VIOLATION_SUCCESS");
    		
    		auditRecord.setOperationMessage(msg);
    	}else{
    		auditRecord = new AuditRecord(AUDIT_CLEAR_MANUAL_VIOLATION, "FAILURE");
    		MessageFormat mf = new MessageFormat(m_jvm_rb.getString("AUDIT_CLEAR_MANUAL_VIOLATION_FAILURE"));
			Object[] arguments = { failMsg};
			auditRecord.setOperationMessage(mf.format(arguments));
    	}
    	
    	auditRecord.setEvtSuppData1(rootCsName);
    	auditRecord.setEvtSuppData2(csName);
    	auditRecord.setEvtSuppData3(rootTargetName);
        auditRecord.setEvtSuppData4(targetName);
        auditRecord.setEvtSuppData5(ruleName);
        auditRecord.setEvtSuppData6(violGuid);
        auditRecord.setEvtSuppData7(violDetail);
        
        auditLog(conn, auditRecord, successFlag);
    }
    
    //Tells whether audit is on/off for the given operation
    public boolean isAuditOn(String opName){
    	// Starts at false, so a missing security context or audit service reads as audit off. No
    	// audit method in this class calls this check; they build and send the record either way,
    	// so a caller that wants to skip work when auditing is off has to call it itself.
    	boolean isAuditOn = false;
    	AuditService auditService = null;
    	if (EMSecurityContext.getSecurityContext() != null) {
			auditService = EMSecurityContext.getSecurityContext()
					.getAuditService();
		}
    	
    	if (auditService != null){
    		isAuditOn = auditService.isAuditOn(opName);
    	}
    	return isAuditOn;    	
    }
    
    /**
     * Common sink for every audit method. It sends the finished record to the audit service of the
     * current security context, passing 0 as the second argument when successFlag is true and 1
     * when it is false. With no security context, or no audit service in it, the record is
     * discarded and nothing is logged or thrown, so callers cannot tell whether it was stored.
     */
    private void auditLog(Connection conn,
                   AuditRecord auditRecord, boolean successFlag) throws SQLException {
        AuditService auditService = null;
        if (EMSecurityContext.getSecurityContext() != null) {
            auditService = EMSecurityContext.getSecurityContext().getAuditService();
        }
        if (auditService != null) {
        	if(successFlag){
        		auditService.auditLog(auditRecord, 0);
        	}else{
        		auditService.auditLog(auditRecord, 1);
        	}
        }
    }
    
    /**
     * Returns the localized label that fills {0} in the drift and consistency messages: the drift
     * key when isDrift is true, otherwise the consistency key.
     */
    private String getDriftOrConsistency(boolean isDrift){
    	String typeName = null;
    	MessageFormat mfDorC = null;
    	if(isDrift){
    		mfDorC = new MessageFormat(m_jvm_rb.getString("AUDIT_DRIFT_TYPE"));
    		// Passing the pattern through MessageFormat instead of using the bundle string
    		// directly resolves its quoting, so two apostrophes become one. Because format gets no
    		// arguments, any {n} placeholder in the text is written back literally as {n}.
    		typeName = mfDorC.format(null);
    	}else{
    		mfDorC = new MessageFormat(m_jvm_rb.getString("AUDIT_CONSISTENCY_TYPE"));
    		typeName = mfDorC.format(null);
    	}
    	return typeName;
    }
}
