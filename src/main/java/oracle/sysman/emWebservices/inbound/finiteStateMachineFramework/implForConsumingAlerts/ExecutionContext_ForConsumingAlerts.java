/*
 * Holds the per-request state for consuming one alert through the state machine. This state is the
 * target, composite-key, alert and metric GUIDs, two key counts, a duplicate-severity flag and the
 * execution result. Several yes/no checks are cached as a value flag paired with a
 * has-been-evaluated flag, so a check can be computed once and reused by later steps. The
 * inherited name-based put and get are overridden to do nothing, so every value must go through
 * the typed accessors.
 */
package oracle.sysman.emWebservices.inbound.finiteStateMachineFramework.implForConsumingAlerts;

import oracle.sysman.emWebservices.inbound.finiteStateMachineFramework.ExecutionResult;
import oracle.sysman.emWebservices.inbound.finiteStateMachineFramework.genericImpl.ServiceExecutionContext;

public class ExecutionContext_ForConsumingAlerts  extends ServiceExecutionContext
{
    protected String                      targetGUID;

    /**
     * Written by both setExecutionResult and setResult, and read by getResult; it stays null until
     * one of them is called.
     */
    protected ExecutionResult             result;

    /**
     * Null until setCompositeKeyGUID is first called; after that it is never null, because that
     * setter turns null into an empty string.
     */
    protected String                      compositeKeyGUID;

    protected String alertGUID;

    /**
     * Defaults to false, so it reads as "not a duplicate" until a step sets it.
     */
    protected boolean isSeverityDuplicate = false;

    /**
     * Held separately from numKeysInMetricDefinition; no code here compares or links the two
     * counts.
     */
    protected int numberOfKeys;

    protected String metricGUID;

    protected int numKeysInMetricDefinition;

    /**
     * Read this together with hasAlertProducerIDRecognizedInEMBeenSet, because the default false
     * looks the same as a recorded false.
     */
    protected boolean isAlertProducerIDRecognizedInEM = false;

    /**
     * Each has...Evaluated flag pairs with one of the value flags below. The value fields start at
     * false, so on their own they cannot tell "checked and false" from "not checked yet"; test the
     * evaluated flag first.
     */
    protected boolean hasIsMetricIntegratorDefinedBeenEvaluated = false;
    protected boolean hasIsTargetNotBlackedOutBeenEvaluated = false;
    protected boolean hasIsTargetUpBeenEvaluated = false;
    protected boolean hasDoesGenericMetricDefExistInRepoBeenEvaluated = false;
    protected boolean hasAlertProducerIDRecognizedInEMBeenSet = false;

    protected boolean isMetricIntegratorDefined =  false;
    protected boolean isTargetNotBlackedOut = false;
    protected boolean isTargetUp = false;
    protected boolean doesGenericMetricDefinitionExistInRepo = false;


    /**
     * Discards the pair for every name; anything stored this way cannot be read back, so state
     * must use the typed setters.
     */
    @Override
    public void put(String name, Object value)
    {
        return;
    }

    @Override
    public Object get(String name)
    {
        return null;
    }

    @Override
    public ExecutionResult getResult()
    {
        return result;
    }

    /**
     * Stored as given; null is accepted and is not normalised, unlike the composite key.
     */
    public void setTargetGUID(String guid)
    {
        targetGUID  = guid;
    }

    public String getTargetGUID()
    {
        return targetGUID;
    }

    /**
     * Writes the same field as setResult, so whichever of the two is called last wins.
     */
    public void setExecutionResult(ExecutionResult er)
    {
        result = er;
    }

    public String getCompositeKeyGUID()
    {
        return this.compositeKeyGUID;
    }

    public void setCompositeKeyGUID(String compositeKeyGUID)
    {
        // A null argument becomes an empty string, so callers of the getter get "" rather than
        // null once this has run.
        if(compositeKeyGUID != null)
        {
            this.compositeKeyGUID = compositeKeyGUID;
        }
        else
        {
            this.compositeKeyGUID = "";
        }
        return;
    }

    /**
     * Stored as given, including null; getAlertGUID returns it unchanged.
     */
    public void setAlertGUID(String alertGUID)
    {
        this.alertGUID = alertGUID;
        return;
    }

    public boolean doesGenericMetricDefinitionExistInRepo()
    {
        return doesGenericMetricDefinitionExistInRepo;
    }

    public void setDoesGenericMetricDefinitionExistInRepo(boolean doesGenericMetricDefinitionExistInRepo)
    {
        this.doesGenericMetricDefinitionExistInRepo = doesGenericMetricDefinitionExistInRepo;
    }

    public boolean hasDoesGenericMetricDefExistInRepoBeenEvaluated() {
        return hasDoesGenericMetricDefExistInRepoBeenEvaluated;
    }

    public void setHasDoesGenericMetricDefExistInRepoBeenEvaluated(boolean hasDoesGenericMetricDefExistInRepoBeenEvaluated) {
        this.hasDoesGenericMetricDefExistInRepoBeenEvaluated = hasDoesGenericMetricDefExistInRepoBeenEvaluated;
    }

    public boolean hasIsMetricIntegratorDefinedBeenEvaluated() {
        return hasIsMetricIntegratorDefinedBeenEvaluated;
    }

    public void setHasIsMetricIntegratorDefinedBeenEvaluated(boolean hasIsMetricIntegratorDefinedBeenEvaluated) {
        this.hasIsMetricIntegratorDefinedBeenEvaluated = hasIsMetricIntegratorDefinedBeenEvaluated;
    }

    public boolean hasIsTargetNotBlackedOutBeenEvaluated() {
        return hasIsTargetNotBlackedOutBeenEvaluated;
    }

    public void setHasIsTargetNotBlackedOutBeenEvaluated(boolean hasIsTargetNotBlackedOutBeenEvaluated) {
        this.hasIsTargetNotBlackedOutBeenEvaluated = hasIsTargetNotBlackedOutBeenEvaluated;
    }

    public boolean hasIsTargetUpBeenEvaluated() {
        return hasIsTargetUpBeenEvaluated;
    }

    public void setHasIsTargetUpBeenEvaluated(boolean hasIsTargetUpBeenEvaluated) {
        this.hasIsTargetUpBeenEvaluated = hasIsTargetUpBeenEvaluated;
    }

    public boolean isMetricIntegratorDefined() {
        return isMetricIntegratorDefined;
    }

    public void setMetricIntegratorDefined(boolean isMetricIntegratorDefined) {
        this.isMetricIntegratorDefined = isMetricIntegratorDefined;
    }

    public boolean isTargetNotBlackedOut() {
        return isTargetNotBlackedOut;
    }

    public void setTargetNotBlackedOut(boolean isTargetNotBlackedOut) {
        this.isTargetNotBlackedOut = isTargetNotBlackedOut;
    }

    public boolean isTargetUp() {
        return isTargetUp;
    }

    public void setTargetUp(boolean isTargetUp) {
        this.isTargetUp = isTargetUp;
    }

    public String getAlertGUID()
    {
        return this.alertGUID;
    }

    public void setResult(ExecutionResult result)
    {
        this.result = result;
    }

    public boolean isSeverityDuplicate()
    {
        return isSeverityDuplicate;
    }

    public void setSeverityDuplicate(boolean isSeverityDuplicate)
    {
        this.isSeverityDuplicate = isSeverityDuplicate;
    }

    public int getNumberOfKeys()
    {
        return numberOfKeys;
    }

    public void setNumberOfKeys(int numberOfKeys)
    {
        this.numberOfKeys = numberOfKeys;
    }

    public String getMetricGUID()
    {
        return metricGUID;
    }

    public void setMetricGUID(String metricGUID)
    {
        this.metricGUID = metricGUID;
    }

    public int getNumKeysInMetricDefinition()
    {
        return numKeysInMetricDefinition;
    }

    public void setNumKeysInMetricDefinition(int numKeysInMetricDefinition)
    {
        this.numKeysInMetricDefinition = numKeysInMetricDefinition;
    }

    public boolean hasAlertProducerIDRecognizedInEMBeenSet() {
        return hasAlertProducerIDRecognizedInEMBeenSet;
    }

    public void setHasAlertProducerIDRecognizedInEMBeenSet(boolean hasAlertProducerIDRecognizedInEMBeenSet) {
        this.hasAlertProducerIDRecognizedInEMBeenSet = hasAlertProducerIDRecognizedInEMBeenSet;
    }

    public boolean isAlertProducerIDRecognizedInEM() {
        return isAlertProducerIDRecognizedInEM;
    }

    public void setAlertProducerIDRecognizedInEM(boolean isAlertProducerIDRecognizedInEM) {
        this.isAlertProducerIDRecognizedInEM = isAlertProducerIDRecognizedInEM;
    }
}
