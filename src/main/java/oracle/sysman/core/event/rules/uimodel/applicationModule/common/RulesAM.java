/*
 * Declares the client-callable operations of an ADF Business Components application module for
 * event rule sets. It covers creating rule sets, rules and actions, and checking a user's rights
 * on a rule set. It also exports and imports rule sets as XML and runs test events against a rule
 * set. Import is a two-step flow: parseRuleSetXML turns a stream into a RuleSet object, which
 * importRuleset then takes.
 */
package oracle.sysman.core.event.rules.uimodel.applicationModule.common;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.sysman.core.common.events.rulefwk.store.RuleSetSimulationException;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.ExportRulesetException;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.ImportMessages;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.ImportRulesetException;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb.RuleSet;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb.RulesetAttributeGenericException;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.rulesreports.RuleSimulationStatus;

public interface RulesAM extends ApplicationModule {
    void prepareBasicNotifData();

    void createNewruleSet();

    void createNewRule();

    void createNewCondAct();

    void createNewBasicNotifAct();

    void createNewRuleForType(Integer ruleType);

    void grantEditOnRuleset(String rulesetName, String containerName);

    void removeRuleSetAuth();


    Boolean isRulesetEditable(String rulesetName);

    Boolean isPrivilegedToCrtBusnssRulSet(String userName);

    Boolean isDeletable(String rulesetName);

    Boolean isSuperUser(String userName);

    Boolean isValidEMUser(String userName);

    Row createLikeRuleset();

    Row createLikeRule();

    void parepareViewRuleData(int ruleId);

    /**
     * Both lists are raw types, so the compiler checks no element type, and callers and the
     * implementation must agree on what they hold.
     */
    void handleUsersEditOnRs(List names, List allnames, String rulesetName);

    // Function will create line in Extended Data Model for selected User Defined Metrics
    void supplementUdmExpressionGroup(int tgtType, int metric, int udm, String operator, String value, String tgtName);

    /**
     * The target type is given as the ADF domain Number, not java.lang.Number, as it also is for
     * hasManageTgtEvtPriv.
     */
    Boolean isCanViewAllTgts(String rulesetName, oracle.jbo.domain.Number tgtTypNum);

    void syncRuleSetCurrentRow(String rulesetName);

    boolean hasManageTgtEvtPriv(String rulesetName, oracle.jbo.domain.Number tgtTypNum);

    boolean hasViewAnyTgtPriv(String rulesetName);

    //Boolean to decide whether to allow editing of backward compatible rulesets
    Boolean isAllowEditBackwardRS();

    //Boolean to decide whether to allow addition of rulesets to backward compatible tables
    Boolean isAllowCreateBackwardRS();

    /**
     * Takes no arguments, so the rule set written to the returned stream comes from state the
     * module already holds, not from the caller.
     */
    public ByteArrayOutputStream exportRuleset() throws RulesetAttributeGenericException, ExportRulesetException;

    /**
     * Expects a RuleSet such as parseRuleSetXML returns. Failures are reported either as an
     * ImportRulesetException or as a RulesetAttributeGenericException.
     */
    public ImportMessages importRuleset(RuleSet rs, boolean force, String containerName)
            throws ImportRulesetException, RulesetAttributeGenericException;

    public RuleSet parseRuleSetXML(InputStream is) throws ImportRulesetException, RulesetAttributeGenericException;

    public Integer getRuleSetID(String rulesetName, String userName);

    boolean isRuleSetOOB(String rulesetName, String userName);

    /**
     * Returns a raw List, so callers get no compile-time element type.
     */
    public List insertTestEventSet (String ownerName,String rulesetName,List<String> eventList,boolean simulateAsIncidents) throws RuleSetSimulationException;

    public Long simulateTestEvents (List<String> eventNames, List<Long> eventIds) throws RuleSetSimulationException;

    public RuleSimulationStatus simulateTestEventSetFromFile(String ownerName,String rulesetName,InputStream eventsFile,boolean simulateAsIncidents)throws RuleSetSimulationException;

    /**
     * Takes the same parameters as simulateTestEventSetFromFile and also returns a
     * RuleSimulationStatus.
     */
    public RuleSimulationStatus generateTestEventSetFromFile(String ownerName,String rulesetName,InputStream eventsFile,boolean simulateAsIncidents)throws RuleSetSimulationException;
}
