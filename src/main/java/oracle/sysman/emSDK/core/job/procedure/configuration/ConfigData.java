package oracle.sysman.emSDK.core.job.procedure.configuration;

import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.PropertyDef;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.metadata.Validatable;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;

/**
 * ConfigData interface represents a configuration within a Procedure at runtime
 * 
 */
public interface ConfigData extends ValueObject, Validatable
{
    /**
     * method to get the configured TargetList given the targetListName
     * 
     * @param targetListName
     * @return
     */
    public TargetList getTargetList(String targetListName);
    /**
     * method to get the configured Variable given the variableName
     * @deprecated Deprecated in 12.1.0.2. Use method getVar
     * @param variableName
     * @return
     */
    @Deprecated
    @DeprecatedSince("12.1.0.2")
    public Variable getVariable(String variableName);
    
    /**
     * method to get the configured Variable given the variableName
     * 
     * @param variableName
     * @return
     */
    public Variable getVar(String variableName);
    /**
     * Method to check if a variable in the procedure is locked or not
     * 
     * @param varName
     * @return true if the variable is locked. False otherwise.
     */
    
    public boolean isVariableLocked(String varName);

    /**
     * Method to lock a variable that is defined in Procedure
     * 
     * @param varName
     * @throws PAFException
     *             if the variable is not defined in the Procedure
     */
    public void lockVariable(String varName) throws PAFException;

    /**
     * Method to un lock a variable defined in Procedure
     * 
     * @param varName
     * @throws PAFException
     */

    public void unlockVariable(String varName) throws PAFException;

    /**
     * method to get the ConfigData of an step given the stepIdentifier.
     * @deprecated Deprecated in 12.1.0.2. Use method getInnerConfigDataForStep()
     * 
     * @param stepIdentifier
     * @return Null value may be returned in case stepIdentifer is invalid.
     */
    @Deprecated
    @DeprecatedSince("12.1.0.2")
    public ConfigData getInnerConfigData(String stepIdentifier);

    /**
     * method to get the ConfigData of an step given the stepIdentifier.
     * @param stepIdentifier
     * @return the ConfigData for the step.
     * 
     * 
     * @throws PAFException
     *             in case the step for which configdata requested is not valid
     * 
     */
    public ConfigData getInnerConfigDataForStep(String stepIdentifier)
                    throws PAFException;

    /**
     * method to get mapping between step to step ConfigData
     * 
     * @return Map<String, ConfigData> for all steps
     */
    public Map<String, ConfigData> getInnerConfigData();

    /**
     * method to compute the unresolved VariableDefs for a step in the
     * ConfigData.<br>
     * once we know the problematic variables the UI can<br>
     * <ul>
     * <li>Initialize Forms</li>
     * <li>Point the user to problematic steps</li>
     * <li>Do partial data runs</li>
     * </ul>
     * 
     * @param stepIdentifier
     *            :the stepIdentifier for which the unresolved variables should
     *            be computed
     * @return :A List of Variable Defs for the step which could not be resolved
     *         based on the internal definition bindings
     */
    public List<VariableDef> getUnresolvedBindingsForStep(String stepIdentifier);

    /**
     * method to set the ValueObject of a Variable in the ConfigData
     * 
     * @param variableDef
     * @param value
     * @throws LockedVariableException
     *             in case the variable is locked
     */
    public void setValue(VariableDef variableDef, ValueObject value)
                    throws LockedVariableException;

    /**
     * method to set the ValueOject of a Property in the ConfigData
     * 
     * @param propertyDef
     * @param value
     * @throws LockedVariableException
     *             in case the property is defined by a locked variable
     */
    public void setValue(PropertyDef propertyDef, ValueObject value)
                    throws LockedVariableException;

    /**
     * method to get the ValueObject for a Variable in the ConfigData
     * 
     * @param variableDef
     * @return
     */
    public ValueObject getValue(VariableDef variableDef);

    /**
     * method to get the ValueObject for a Property in the ConfigData
     * 
     * @param propertyDef
     * @return
     */
    public ValueObject getValue(PropertyDef propertyDef);

    /**
     * method to navigate the actual unresolved object graph
     * 
     * @return the procedure
     */
    public ProcedureImpl getOriginalProcedure();

    /**
     * method to get the underlying Procedure
     * 
     * @return the procedure
     */
    public Procedure getProcedure();

    /**
     * method to get the UI metadata
     * 
     * @return the list of UIMetadata
     */
    public List<UIMetadata> getUIMetadata();
    
    /**
     * method to get the UI Metadata
     * 
     * @param stepName - inner ConfigData name
     * @param includeHiddenVars - true if hidden variables need to be included 
     * @return UIMetadata
     */
    public UIMetadata getUIMetadata(String stepName, boolean includeHiddenVars);
    
    /**
     * Use this method instead of getUIMetadata(String stepName, boolean
     * includeHiddenVars). This will contain the updated labels from Step level
     * resource bundles. Hence group labels reflect the latest values. Except
     * for the group label for steps with <config-collection>, this label gets
     * updated already, else a step group label is ignored.
     * 
     * @param stepName
     * @return
     */
    public UIMetadata getUIMetadata(String stepName);
}
