package oracle.sysman.core.gccompliance.model.library.applicationModule.client;

import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.jbo.domain.Raw;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.facetLibrary.applicationModule.common.FacetLibraryAM;
import oracle.sysman.core.gccompliance.model.library.applicationModule.common.ComplianceLibraryAM;

/**
 * Client-side proxy for the compliance library module. Each exported method forwards its call by
 * name, parameter type names and arguments, so the strings here must match the server method
 * signatures exactly.
 */
public class ComplianceLibraryAMClient extends ApplicationModuleImpl implements ComplianceLibraryAM 
{

    /**
     * This is the default constructor (do not remove)..
     */
    public ComplianceLibraryAMClient() {
    }

    /**
     * Container's getter for FacetLibraryAM.
     * @return FacetLibraryAM
     */
    public FacetLibraryAM getFacetLibraryAM() {
        // The nested module is looked up by the instance name "FacetLibraryAM", which has to match
        // the name it is registered under in this module.
        return (FacetLibraryAM)findApplicationModule("FacetLibraryAM");
    }

    /**
     * @param op <String> : Wizard operation type
     * @param CSName <String> : Name of Compliance Standard
     * @param CSAuthor <String> : Author for the Compliance Standard
     * @param CSTargetType <String> : Target type of CS
     * @param csGuid <Raw> : Compliance Standard guid
     * @param originalCsGuid <Raw> : original csGuid
     */
    public String initializeCSWizard(String op,
                                     String CSName,
                                     String CSAuthor,
                                     String CSTargetType,
                                     Raw csGuid,
                                     Raw originalCsGuid) 
    {
        // The type-name array must line up one for one with the argument array; a mismatch in
        // order or count makes the server-side method lookup fail.
        return (String)riInvokeExportedMethod(this,
                                              "initializeCSWizard",
                                              new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw"},
                                              new Object[]{op, CSName, CSAuthor, CSTargetType, csGuid, originalCsGuid});
    }

    /**
     * @param csGuid <Raw> : Compliance Standard guid
     */
    public String lockStandard(Raw csGuid) 
    {
        return (String)riInvokeExportedMethod(this,
                                              "lockStandard",
                                              new String[]{"oracle.jbo.domain.Raw"},
                                              new Object[]{csGuid});
    }

    /**
     * @param ruleGuid <Raw> :  Rule Guid
     */
    public String lockRule(Raw ruleGuid) 
    {
        return (String)riInvokeExportedMethod(this,
                                              "lockRule",
                                              new String[]{"oracle.jbo.domain.Raw"},
                                              new Object[]{ruleGuid});
    }

    /**
     * The export and import methods below have empty bodies in this proxy and are not forwarded,
     * so calling them through the client does nothing and writes nothing to the stream.
     */
    public void exportComplianceContent(java.sql.Connection con,
                                        OutputStream os,
                                        String fileName,
                                        String displayTextEnum,
                                        String selectedObjects) 
    {
    }

    /**
     * Does nothing on the client; the arguments are ignored.
     */
    public void exportRuleContent(Connection con,
                                  OutputStream os,
                                  RAW[] selectedRulesGuidsArray) 
    {
    }

    /**
     * Does nothing on the client; the arguments are ignored.
     */
    public void exportStandardContent(Connection con,
                                      OutputStream os,
                                      RAW selectedStandardGuid) 
    {
    }

    /**
     * Does nothing on the client; the arguments are ignored.
     */
    public void exportFramework(Connection con,
                                OutputStream os,
                                RAW aFrameworkGuid) 
    {
    }

    /**
     * Does nothing on the client; nothing is read from the input stream.
     */
    public void importComplianceContent(Connection con,
                                        boolean addDataFlag,
                                        InputStream is,
                                        boolean reportConflictsFlag,
                                        String displayTextEnum,
                                        boolean removeSessionArtifactFlag) 
    {
    }

    /**
     * Initializes the repository rule wizard through the exported application module method.
     * @param pageType This is the type of the operation like create, create like etc.
     * @param ruleName This is the name of the entity that is to be cloned or edited.
     * @param clName This is the create like target.
     * @param ruleGuid This is the guid of the rule to be cloned or edited.
     * @param checkGuid This is the check guid associated with the rule.
     * @param origRuleGuid This is the parent rule guid from which this rule is derived.
     * @param origCheckGuid This is the parent check guid associated with the parent rule guid.
     * @return String returned by the exported method
     */

    @Override
    public String initializeRepositoryWizard(String pageType, String ruleName, String clName, Raw ruleGuid,
                                             Raw checkGuid, Raw origRuleGuid, Raw origCheckGuid) 
    {
        // Seven arguments are forwarded: three Strings followed by four Raw values, in the same
        // order as the parameters.
        return (String) riInvokeExportedMethod(this, "initializeRepositoryWizard", new String[] { "java.lang.String", "java.lang.String",
                "java.lang.String", "oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw" },
                new Object[] { pageType, ruleName, clName, ruleGuid, checkGuid, origRuleGuid, origCheckGuid });
    }

    /**
     * Initializes the agent wizard through the exported application module method.
     * @param pageType This is the type of the operation like create, create like etc.
     * @param ruleName This is the name of the entity that is to be cloned or edited.
     * @param ruleGuid This is the guid of the rule to be cloned or edited.
     * @param checkGuid This is the check guid associated with the rule.
     * @param origRuleGuid This is the parent rule guid from which this rule is derived.
     * @param origCheckGuid This is the parent check guid associated with the parent rule guid.
     * @return String returned by the exported method
     */

    @Override
    public String initializeAgentWizard(String pageType, String ruleName, Raw ruleGuid, Raw checkGuid, Raw origRuleGuid,
                                        Raw origCheckGuid) 
    {
        // The result comes back as Object and is cast to String, so any other return type from the
        // server would throw ClassCastException.
        Object invokeObject =
            riInvokeExportedMethod(this, "initializeAgentWizard", new String[] { "java.lang.String", "java.lang.String",
                                   "oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw" },
                                   new Object[] { pageType, ruleName, ruleGuid, checkGuid, origRuleGuid, origCheckGuid });

        return (String) invokeObject;
    }

    // Method to initialize the Compliance Standards group Wizard.

    @Override
    public String initializeCSGWizard(String pageId, String csgName, String csgAuthor, Raw csgGuid, Raw csgOrigGuid) 
    {
        return (String) riInvokeExportedMethod(this, "initializeCSGWizard", new String[] { "java.lang.String", "java.lang.String",
                "java.lang.String", "oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw" },
                new Object[] { pageId, csgName, csgAuthor, csgGuid, csgOrigGuid });
    }

    // Method to initialize the Compliance Standards details Wizard.

    @Override
    public String initializeCSShowDetailsWizard(Raw csGuid) 
    {
        return (String) riInvokeExportedMethod(this, "initializeCSShowDetailsWizard", new String[] { "oracle.jbo.domain.Raw" },
                new Object[] { csGuid });
    }

    // Method to initialize the Compliance Standards Group details Wizard.

    @Override
    public String initializeCSGShowDetailsWizard(Raw csgGuid) 
    {
        return (String) riInvokeExportedMethod(this, "initializeCSGShowDetailsWizard", new String[] { "oracle.jbo.domain.Raw" },
                new Object[] { csgGuid });
    }

    /**
     * Forwards the create-like setup for the rule with two Strings followed by four Raw values.
     */
    @Override
    public String initCCCRuleCreateLike(String pageId, String ruleName, Raw ruleGuid, Raw checkGuid, Raw origRuleGuid,
                                        Raw origCheckGuid) 
    {
        return (String) riInvokeExportedMethod(this, "initCCCRuleCreateLike", new String[] { "java.lang.String", "java.lang.String",
                "oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw" },
                new Object[] { pageId, ruleName, ruleGuid, checkGuid, origRuleGuid, origCheckGuid });
    }

    //OVERLOAD METHOD with additional parameters originalTargetType and csType

    /**
     * @param op <String> : Wizard operation type
     * @param CSName <String> : Name of Compliance Standard
     * @param CSAuthor <String> : Author for the Compliance Standard
     * @param CSTargetType <String> : Target type of CS
     * @param csGuid <Raw> : Compliance Standard guid
     * @param originalCsGuid <Raw> : original csGuid
     * @param originalTargetType <String> : original target type, not passed on to the exported method
     * @param csType <String> : Compliance Standard type
     */
    @Override
    public String initializeCSWizard(String op, String CSName, String CSAuthor, String CSTargetType, Raw csGuid, Raw originalCsGuid,
                                     String originalTargetType, String csType) 
    {
        // Only seven of the eight parameters are forwarded: originalTargetType is dropped and
        // csType takes the seventh slot. This is why the type list has seven entries and why it
        // resolves to a seven-argument server method, not the six-argument one used by the other
        // overload.
        return (String) riInvokeExportedMethod(this, "initializeCSWizard", new String[] { "java.lang.String", "java.lang.String",
                "java.lang.String", "java.lang.String", "oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw", "java.lang.String" },
                new Object[] { op, CSName, CSAuthor, CSTargetType, csGuid, originalCsGuid, csType });
    }

    /**
     * @param tempCSGuidLock <Raw> : Compliance Standard guid
     */
    @Override
    public String lockStandard(Raw tempCSGuidLock, String csScope) 
    {
        // The type array includes the scope String, so this call resolves to the two-argument
        // lockStandard on the server, not the one-argument form.
        return (String) riInvokeExportedMethod(this, "lockStandard", new String[] { "oracle.jbo.domain.Raw", "java.lang.String" },
                new Object[] { tempCSGuidLock, csScope });
    }

    /**
     * @param ruleGuid <Raw> :  Rule Guid
     */
    @Override
    public String lockRule(Raw ruleGuid, String ruleScope) 
    {
        // Forwards to the two-argument lockRule on the server, selected by the extra scope String.
        return (String) riInvokeExportedMethod(this, "lockRule", new String[] { "oracle.jbo.domain.Raw", "java.lang.String" },
                new Object[] { ruleGuid, ruleScope });
    }

    /**
     * This method initializes Compliance Standard Details Page
     * @param csName
     * @param csAuthor
     * @param csGuid
     */
    @Override
    public String initializeCSShowDetails(String csName, String csAuthor, Raw csGuid) 
    {
        return (String) riInvokeExportedMethod(this, "initializeCSShowDetails", new String[] { "java.lang.String", "java.lang.String",
                "oracle.jbo.domain.Raw" }, new Object[] { csName, csAuthor, csGuid }

        );
    }

    /**
     * The last parameter, op, is a Raw and is sent as the sixth Raw-typed argument after opType
     * and pageId.
     */
    @Override
    public String initializeManualRuleWizard(String opType, String pageId, Raw parentRuleGuid, Raw parentCsGuid, Raw ruleGuid,
                                             						 Raw op) 
    {
        Object invokeObject =
            riInvokeExportedMethod(this, "initializeManualRuleWizard", new String[] { "java.lang.String", "java.lang.String",
                                   "oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw" },
                                   new Object[] { opType, pageId, parentRuleGuid, parentCsGuid, ruleGuid, op });

        return (String) invokeObject;
    }

    /**
     * Forwards two Strings followed by four Raw values, in parameter order.
     */
    @Override
    public String initializeAgentSideRuleWizard(String op, String displayName, Raw ruleGuid, Raw checkGuid, Raw origRuleGuid,
                                                Raw origCheckGuid) {
      
        Object invokeObject =
            riInvokeExportedMethod(this, "initializeAgentSideRuleWizard", new String[] { "java.lang.String", "java.lang.String","oracle.jbo.domain.Raw",
            		"oracle.jbo.domain.Raw",  "oracle.jbo.domain.Raw",
            		"oracle.jbo.domain.Raw" },
                                   new Object[] { op, displayName, ruleGuid, checkGuid,origRuleGuid,origCheckGuid
                });

        return (String) invokeObject;
        
    
    }
    
    /*This method restores the patch criteria to its original state.
	 */
	@Override
	public void restorePatchCriteria(String targetType, oracle.jbo.domain.Number platformId, oracle.jbo.domain.Number patchId, String targetVersion) 
	{
		// The return value is discarded because the method is void; the Number parameters are sent
		// as oracle.jbo.domain.Number types.
		riInvokeExportedMethod(this, "restorePatchCriteria", new String[]{
                "java.lang.String", "oracle.jbo.domain.Number", "oracle.jbo.domain.Number","java.lang.String" }, new Object[]{targetType, platformId, patchId, targetVersion});
               
	}
	

            
     

    /**
     * Initializes the configuration drift rule wizard through the exported application module method.
     * @param pageType This is the type of the operation like create, create like etc.
     * @param ruleName This is the name of the entity that is to be cloned or edited.
     * @param ruleGuid This is the guid of the rule to be cloned or edited.
     * @param checkGuid This is the check guid associated with the rule.
     * @param origRuleGuid This is the parent rule guid from which this rule is derived.
     * @param originCheckGuid This is the parent check guid associated with the parent rule guid.
     * @return String returned by the exported method
     */

    @Override
    public String initializeConfigDriftRuleWizard(String pageType, String ruleName, Raw ruleGuid, Raw checkGuid,
                                          Raw origRuleGuid, Raw originCheckGuid) 
    {
        // Parameter order is two Strings followed by four Raw values, matching the type array.
        Object invokeObject =
            riInvokeExportedMethod(this, "initializeConfigDriftRuleWizard", new String[] { "java.lang.String", "java.lang.String",
                                   "oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw" },
                                   new Object[] { pageType, ruleName, ruleGuid, checkGuid, origRuleGuid, originCheckGuid });

        return (String) invokeObject;
    
    }
    
	/**
	 * Forwarded with the same two-String, four-Raw shape as the other rule wizards.
	 */
	@Override
	public String initConfigConsistencyRuleWizard(String op, String createLikeName,
			Raw ruleGuid, Raw checkGuid, Raw originalRuleGuid,
			Raw originalCheckGuid) {
		Object invokeObject =
	            riInvokeExportedMethod(this, "initConfigConsistencyRuleWizard", new String[] { "java.lang.String", "java.lang.String",
	                                   "oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw", "oracle.jbo.domain.Raw" },
	                                   new Object[] { op, createLikeName, ruleGuid, checkGuid, originalRuleGuid, originalCheckGuid });

	        return (String) invokeObject;
	}

	/**
	 * All four arguments, including entityGuid and the association flag, are sent as Strings, not
	 * as Raw or boolean.
	 */
	@Override
	public String initializeConfigCmpWizard(String entityName, String entityType,
			String entityGuid, String isFunctAssociation)
	{
		 Object invokeObject =
		         riInvokeExportedMethod(this, "initializeConfigCmpWizard", new String[] { "java.lang.String", "java.lang.String",
				                        "java.lang.String", "java.lang.String" },
				                        new Object[] { entityName, entityType, entityGuid, isFunctAssociation });

		 return (String) invokeObject;
	}

	/**
	 * All three arguments are forwarded as Strings.
	 */
	@Override
	public String initializeConfigEntityWizard(String entityName, String entityType,
			String entityGuid)
	{
		 Object invokeObject =
		         riInvokeExportedMethod(this, "initializeConfigEntityWizard", new String[] { "java.lang.String", "java.lang.String",
				                        "java.lang.String" },
				                        new Object[] { entityName, entityType, entityGuid});

		 return (String) invokeObject;

	}

	@Override
	public String initializeDefinitionLibraryWizard() {
		 // Null type and argument arrays are passed here for a method with no parameters.
		 Object invokeObject =
			         riInvokeExportedMethod(this, "initializeDefinitionLibraryWizard", null,
					                        null);

			 return (String) invokeObject;
	}
}
