package oracle.sysman.emSDK.core.job.procedure;

import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.ui.UIMetadata;
import oracle.sysman.emSDK.job.model.JobPrivilege;

/**
 * This is an multipurpose interface implemented by the procedures.
 * <p/>
 * It contains information about the specific procedure (name, version, status), GUID and a collection of ordered steps.
 */
public interface Procedure extends ContainerElement, CustomAttributeOwner, ProcedureInfo {

    /**
     * Returns a list of ordered steps, inside this procedure scope, in their logical ordering
     * The list does not have any hierarchy in it, it is just a flat collection of steps ordered by appearance and depth
     *
     * @return A flattened list of steps performed in order order throughout this procedure
     */

    List<Step> getSteps();


    /**
     * Same as above but returns only steps for the specified Blocktype
     *
     * @param blockType
     * @return all child steps for the specified blocktype
     */
    List<Step> getSteps(BlockType blockType);


    /**
     * Same as above but returns only steps for the specified StepType and Blocktype
     *
     * @param stepTypes, blockType
     * @return all child steps for the specified blocktype which match the stepType list
     */
    List<Step> getSteps(StepType[] stepTypes, BlockType blockType);


    /**
     * Same as above but returns only steps containing the specified StepType
     *
     * @return get only steps filtered by StepType
     * @param stepTypes
     */
    List<Step> getSteps(StepType[] stepTypes);


    /**
     * Returns the steps directly at the top level of this procedure
     */
    List<Step> getTopLevelSteps();


    /**
     * This is the getSteps() method equivalent for all the enabled steps in this procedure
     */
    List<Step> getEnabledSteps();


    /**
     * Returns the enabled steps filtered by step type
     *
     * @param stepTypes
     * @return
     */
    List<Step> getEnabledSteps(StepType[] stepTypes);


    /**
     * Returns a flattened list of all the enabled phases existing in this procedure.
     */
    List<Phase> getEnabledPhases();


    /**
     * Returns an ordered list of groups from this procedure
     * <b>Note:</b> This only returns the enabled groups
     */
    List<Group> getEnabledGroups();


    /**
     * Just like above, returns a flattened list of target list definitions, but only enabled ones
     */
    List<TargetListDef> getEnabledTargetListDefs();


    /**
     * Just like above, returns a flattened list of enabled target list definitions, optionally only
     * from the current procedure scope
     */
    List<TargetListDef> getEnabledTargetListDefs(boolean scopedOnly);


    /**
     * Returns the variable definitions (in their logical order) that are visible inside this procedure
     */
    List<VariableDef> getVariableDefs();


    /**
     * Same as above but parameter specifies to just return variables which are visible from this container element and not from
     * the included containers
     */
    List<VariableDef> getVariableDefs(boolean scopeOnly);


    /**
     * Returns the custom variable definitions defined in the procedure.
     *
     * @return
     */
    List<VariableDef> getCustomVariableDefs();


    /**
     * Returns the procedure GUID, which uniquely identifies this procedure
     */
    @Override
    String getGUID();


    /**
     * Returns the basic information about this procedure
     */
    ProcedureInfo getInfo();


    /*
     * Retrieves the EM UI helpset key (if any) associated with this procedure
     *
     * @return
     */
    @Override
    public String getHelpSet();


    /*
     * Retrieves an arbitrary sub-type for this procedure
     *
     * @return Arbitrary sub-type name. Can be null if not specified
     */
    @Override
    public String getSubType();


    /**
     * Retrieves the type of the procedure
     */
    @Override
    ProcedureType getProcedureType();


    /**
     * Returns the note message of this element
     */
    String getNoteMessage();


    /**
     * Returns the actual shell command inside the procedure
     */
    String getShellCommand(final boolean resolve);


    /**
     * Returns the actual shell type for this procedure
     */
    String getShellType(final boolean resolve);


    /**
     * Returns the staging area for the scripts which are to be executed with this procedure
     */
    String getStagingArea(final boolean isTempDir);

    /**
     * Returns the latest version of this procedure (maybe it's the current instance itself)
     */
    Procedure getLatestVersion();


    /**
     * Grants access to the current SDK procedure for the given grantee (username or role name)
     *
     * @param grantee
     * @param privilege
     */
    void grantAccess(final String grantee, final JobPrivilege privilege);


    /**
     * Sets the helpset of this procedure
     */
    public void setHelpSet(String helpSetName);


    /**
     * Sets the sub-type of this procedure
     */
    public void setSubType(String subTypeName);


    /**
     * Retrieves the execution URL from the base job procedure
     *
     * @return The fully formed URL to retrieve job execution on the corresponding procedure
     */
    @Deprecated
    public String getExecutionURL();


    /**
     * Retrieves the types of block this procedure supports
     *
     * @return
     */
    public List<BlockType> getBlockTypes();


    /**
     * Returns a list of function definitions, respectively returning the custom function classes
     * that would be used during the execution of the current procedure
     *
     * @return
     */
    public List<FunctionDef> getFunctionDefs();


    /**
     * Returns the UI metadata associated with a procedure
     *
     * @return
     */
    public UIMetadata getUIMetadata();


    /**
     * Returns the configLevel of the procedure
     */
    ConfigLevel getConfigLevel();

    /**
     * Returns the target list definitions in this procedure.
     */
    public List<TargetListDef> getTargetListDefs();


    /**
     * Returns the name of the OOB proc for which an overriding proc is being defined
     * @return
     */
    public String getOOBProcName();

    /**
     * Returns the version of the OOB proc for which an overriding proc is being defined
     */
    public String getOOBProcVersion();
}
