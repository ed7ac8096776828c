/*
 * Declares the client interface of an ADF Business Components application module, so callers
 * holding the module can invoke these methods on it. Most methods take an operation mode string
 * plus names and binary Raw identifiers for the objects involved, and return a String.
 * restorePatchCriteria is the only method that returns nothing. The interface sets no call order
 * or shared state of its own.
 */
package oracle.sysman.core.gccompliance.model.library.applicationModule.common;

import oracle.jbo.ApplicationModule;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;

public interface ComplianceLibraryAM extends ApplicationModule {
    
    // Repository Wizard
    
    public String initializeRepositoryWizard(String deploymentID, String operationMode, String repURL, Raw deploymentGUID, Raw connectorGUID, Raw propertiesGUID, Raw existingSvcGUID);      
    
    // Agent Wizard
        
    public String initializeAgentWizard(String deploymentID, String operationMode, Raw deploymentGUID, Raw connectorGUID, Raw propertiesGUID, Raw systemComponentGUID);
    // CSG wizard.
    
    public String initializeCSGWizard(String systemStandardName, String operationMode,String systemStandardTypeName,Raw existingCSGGuid,Raw newParentCSGGuid);        
    
    // CS Wizard
    
    public String initializeCSShowDetailsWizard(Raw systemStandHdrGuid);
    
    /**
     * Takes only a folder header Raw identifier, with no name or operation mode, like
     * initializeCSShowDetailsWizard above.
     */
    public String initializeCSGShowDetailsWizard(Raw systemStdFldrHdrGuid);
    
    /**
     * Same parameter shape as the manual and agent-side rule methods below, except the fifth Raw
     * is named existingCsGuid.
     */
    public String initCCCRuleCreateLike(String newName,String operationMode, Raw newParentCsRuleGuid, Raw existingSystemStandardsRuleHdrGuid, Raw existingCsGuid, Raw systemStandardFolderGuid);
    
    /**
     * Only method here that also takes a view mode and the user's time zone string.
     */
    public String initializeCSWizard(String newName, String operationMode, String newParentCsName, String systemStandardTypeName,Raw existingSystemStandardsHdrGuid,Raw newParentCsGuid,String viewMode,String userTimeZone);    
    
    /**
     * Paired with lockRule: both take a header Raw identifier plus an owner name.
     */
    public String lockStandard(Raw stdHdrGuid,String stdOwner);
    
    /**
     * Mirrors lockStandard, but for a rule header identifier.
     */
    public String lockRule(Raw rHdrGuid,String rOwner);
    
    /**
     * Unlike initializeCSShowDetailsWizard, this also takes a name and operation mode.
     */
    public String initializeCSShowDetails(String newName, String operationMode, Raw existingSysStdGuid);
    
    //Manual Rule Wizard
    
    public String initializeManualRuleWizard(String newName, String operationMode, Raw newParentCsRuleGuid, Raw existingSystemStandardsRuleHdrGuid, Raw systemStandardsHdrGuid, Raw systemStandardFolderGuid);
    
    // Agent Side Rule Wizard
    
    public String initializeAgentSideRuleWizard(String newName, String operationMode, Raw newParentCsRuleGuid, Raw existingSystemStandardsRuleHdrGuid, Raw systemStandardsHdrGuid, Raw systemStandardFolderGuid);
       
    /**
     * Operator and condition use oracle.jbo.domain.Number, not java.lang.Number, matching the
     * import.
     */
    public void restorePatchCriteria(String currValue, Number newOperator, Number newCond, String newValue);

    //CCC Rule Wizard
    public String initializeConfigDriftRuleWizard(String className, String operationMode, Raw cmpHdrGuid, Raw cmpFldrGuid, Raw ruleHdrGuid, Raw ruleFldrGuid);

    //CONSISTENCY Rule Wizard
    public String initConfigConsistencyRuleWizard(String className, String operationMode, Raw cmpHdrGuid, Raw cmpFldrGuid, Raw ruleHdrGuid, Raw ruleFldrGuid);

    /**
     * Identifies everything by name strings; no Raw identifiers are passed.
     */
    public String initializeConfigCmpWizard(String newName,String operationMode,String newParentCsName,String systemStandardTypeName);

    /**
     * Also name-only: the new entity name and its parent folder name.
     */
    public String initializeConfigEntityWizard(String newConfigEntityName, String operationMode, String newParentFolderName);
    
    /**
     * The only initializer taking no arguments at all.
     */
    public String initializeDefinitionLibraryWizard();   
}
