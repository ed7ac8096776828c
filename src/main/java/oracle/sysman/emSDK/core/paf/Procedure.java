package oracle.sysman.emSDK.core.paf;

import java.util.Iterator;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * <p>Represents the information and the functionality associated with a stored Procedure object.
 * <p>@deprecated
 */
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public interface Procedure extends ContainerElement {

	/**
	 * @return the unique id of the procedure definition.
	 */
	 public String getGUID () ;

	
	/**
	 * @return the {@link ProcedureType} of this instance.
	 */
	 public ProcedureType getProcedureType ();

	
	/**
	 * @return the {@link FunctionDef FunctionDefs} that have been defined within this object.
	 */
	 public Iterator getFunctionDefs () ;

	
	/**
	 * <p>Gets the list of TargetListDefs defined in the procedure that includes
	 * mandatory and optional target lists.
     *
	 * @return the list of TargetListDefs defined in the procedure
	 */
	 public Iterator getTargetListDefs ();


	/**
	 * <p>Gets the list of {@link VariableDef VariableDefs} defined in this procedure.
     *
	 * @return the list of {@link VariableDef VariableDefs} defined in this procedure
	 */
	 public Iterator getVariableDefs ();


	/**
	 * <p>Gets all ({@link Step Steps} and {@link Phase Phases}) defined at the top level
	 * within this object.
     *
	 * @return the list of all ({@link Step Steps} and {@link Phase Phases}) defined at the top
	 *   level within this object
	 */
	 public Iterator steps();


	/**
	 * <p>Gets the version of the procedure.
     *
	 * @return the version of the procedure
	 */
	 public String getVersion();


	/**
	 * <p>Gets the User name of the User who created the procedure.
     *
	 * @return the user name of the user who created the procedure
	 */
	 public String getCreatedBy();

		
	/**
	 * <p>Gets the enumeration of the header names associated with the procedure.
     *
	 * @return the enumeration of the header names associated with the procedure
	 */	 
	 public Iterator getHeaderNames();

	 /**
	  * <p>Gets the header value for the specified header name.
      *
	  * @param name the header name
	  *
	  * @return HTTP header value
	  */
	 public String getHeader (String name);

	 /**
	  * <p>Gets the procedure help-set URL that was specified at the time of starting a
	  * procedure.
      *
	  * @return the procedure help-set URL
	  */
	 public String getProcedureHelpset();

	 /**
	  * <p>Gets the sudo command.
	  * @param force if true, forces discovery from the database, otherwise looks up the Procedure Profile Info
      * @deprecated
	  * @return String to use for the sudo command, or null if this procedure does not use sudo
	  */
	 @Deprecated
	 @DeprecatedSince("12.1.0.1.0")
	 public String getSudoCommand(boolean force);

	 /**
	  * <p>Gets the PAM command
	  * @param force if true, forces discovery from the database, otherwise looks up the Procedure Profile Info
      * @deprecated
	  * @return String to use for the PAM command, or null if this procedure does not use PAM
	  */
	 @Deprecated
	 @DeprecatedSince("12.1.0.1.0")
	 public String getPamCommand(boolean force);

	/**
	 * @param force false to use any custom setting of PDP_COM_SHELL, true to ignore these
	 * @return the PowerShell command type (String) to be used for the procedure 
	 */
	public String getShellType(boolean force);

	/**
	 * @param force false to use any custom setting of PDP_COM_SHELL, true to ignore these
	 * @return the PowerShell command (String) to be used for the procedure 
	 */
	public String getShellCommand(boolean force);

	/**
	  * <p>Gets the ruser name
	  * @return String to use for runAs user name if this procedure does not use sudo or pam
	  */
   
	 public String getRunAsUser();

	/**
	  * <p>Gets the profile
	  * @return String to use for profile if this procedure does not use sudo, pam or runAsUser
	  */

	 public String getProfile();
	/**
	  * <p>Gets the note message as a result of procedure resolution.
	  * @return String to be added to the note
	  */
	 public String getNoteMessage();

	 /**
	 * <p>Gets a holding area on the target where files can be written.
	 * @param force determines whether or not to force discovery of the staging area.
	 * If it is set to true and there is no staging area value set in database, the agent
	 * staging area is the default.
	 *
	 * @return String to use for the staging area
	 */
	 public String getStagingArea (boolean force);

	 /**
	  * <p>Gets the list of enabled steps in this procedure.
      *
	  * @return the list of <code>Step</code> objects
	  */
	 public Iterator allEnabledSteps ();

	 /**
	  * <p>Gets the list of all steps including disabled step in this procedure.
      *
	  * @return the list of all <code>Step</code> objects
	  */
	 public Iterator allSteps ();

	 /**
	  * <p>Gets the list of enabled procedure steps of type provided in this procedure.
      *
	  * @param stepTypes the array of StepType
	  *
	  * @return the list of <code>Step</code> objects
	  */
	 public Iterator allEnabledSteps (StepType[] stepTypes);

	 /**
	  * <p>Gets the the list of enabled phases (depth first) defined in this procedure.
      *
	  * @return the list of <code>Phase</code> objects
	  */
	 public Iterator allEnabledPhases ();

	 /**
	  * <p>Gets list of TargetListDefs used directly or indirectly by the procedure.
      *
	  * @return the list of TargetListDefs
	  */
	 public Iterator allEnabledTargetListDefs ();

	 /**
	  * <p>Gets the optional targets list only if enabledOnly is true, otherwise it returns all
	  * directly or indirectly used by the procedure.
      *
	  * @param enabledOnly whether to return only enabled target list
	  *
	  * @return the list of TargetListDefs
	  */
	 public Iterator allEnabledTargetListDefs (boolean enabledOnly);

	 /**
	  * <p>Gets the list of all VariableDefs without defined values.
      *
	  * @return the list of all <code>VariableDef</code> objects
	  */
	 public Iterator allUnboundVariableDefs();

	/**
	 * <p>Gets list of {@link Group Groups} used directly or indirectly by the procedure.
	 *
	 * @return the list of Groups
	 */
	 public Iterator allEnabledGroups();

	 /**
	  * <p>Gets the application namespace of the procedure.
	  *
	  * @return the procedure's application namespace
	  */
	 public String getAppName();

   /**
    * <p> Gets the procedure subtype associated with this instance
    *
    * @return this procedure's subtype
    */
   public String getProcedureSubType();

}
