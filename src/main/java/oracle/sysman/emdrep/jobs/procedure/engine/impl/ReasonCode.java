/*
 * Defines a fixed set of reason codes, each registered under its integer code in a shared
 * insertion-ordered map as it is constructed, so valueOf and getAllStatus can find them later.
 * Factory methods clone a template constant and attach a resource ID and message arguments, and
 * the step-failure factory can also raise an incident and record its ID. Equality and hashing use
 * only the integer code, so a customized clone still equals its template. Argument arrays can be
 * turned into Base64 strings and read back by the matching setters, and toString renders the
 * resource ID through a resource bundle.
 */
package oracle.sysman.emdrep.jobs.procedure.engine.impl;

import java.io.IOException;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emdrep.jobs.procedure.diagnosability.ExecutionIncidentException;
import oracle.sysman.emdrep.jobs.procedure.ui.resource.PAResourceBundle;
import oracle.sysman.emdrep.jobs.procedure.util.Base64;
import oracle.sysman.emdrep.jobs.procedure.util.PAFResourceUtil;

public class ReasonCode implements Serializable,Cloneable
{	  private static final LinkedHashMap<Integer, ReasonCode> s_oReasonMap	= new LinkedHashMap<Integer, ReasonCode>();

	  static final long  serialVersionUID = -46747311282025361L;

	  /**
	   * These integers are what equals, hashCode and valueOf go by, so each must be distinct; no
	   * constant uses 1, so valueOf(1) returns null.
	   */
	  private static final int REASON_STEP_SUCCEEDED			= 0;
	  private static final int REASON_STEP_CONTINUE_ON_ERROR	= 2;
	  private static final int REASON_STEP_ERROR_IGNORED		= 3;
	  private static final int REASON_STEP_SKIP_TARGET			= 4;
	  private static final int REASON_STEP_FAILED				= 5;
	  private static final int REASON_DATABASE_ERROR			= 6;
	  private static final int REASON_JOB_SUCCEEDED				= 7;
	  private static final int REASON_JOB_FAILED				= 8;
	  private static final int REASON_JOB_SUSPENDED				= 9;
	  private static final int REASON_JOB_RUNNING				= 10;
	  private static final int REASON_CONFIRM					= 11;
	  private static final int REASON_PAUSED					= 12;
	  private static final int REASON_IGNORE					= 13;
	  private static final int REASON_RETRY						= 14;
	  private static final int REASON_ABORTED					= 15;
	  private static final int REASON_RESUME					= 16;
	  private static final int REASON_UNKNOWN					= 17;
	  private static final int REASON_IGNORE_FAILURE			= 18;
	  private static final int REASON_REPOS_RESYNC				= 19;
	  private static final int REASON_CONDITION_FALSE			= 20;
	  private static final int REASON_ERRORMODE_FAIL			= 21;
	  private static final int REASON_INCIDENT					= 22;
	  private static final int REASON_STOP_ALL_EXECUTIONS		= 23;
	  private static final int REASON_JOB_STOPPED				= 24;
	  private static final int REASON_JOB_SKIPPED_STOP			= 25;
	  private static final int REASON_JOB_SKIPPED_CONTINUE		= 26;
	  private static final int REASON_JOB_SKIPPED_SKIP			= 27;
		
	  /**
	   * Each of these 27 constructions registers itself in s_oReasonMap in this order, which is
	   * the order getAllStatus returns.
	   */
	  public static final ReasonCode STEP_SUCCEEDED				= new ReasonCode(REASON_STEP_SUCCEEDED,"PA_STEP_SUCCEEDED");
	  public static final ReasonCode STEP_FAILED				= new ReasonCode(REASON_STEP_FAILED,"PA_STEP_FAILED");
	  public static final ReasonCode DATABASE_ERROR				= new ReasonCode(REASON_DATABASE_ERROR,"PA_DATABASE_ERROR");
	  public static final ReasonCode CONTINUE_ON_ERROR			= new ReasonCode(REASON_STEP_CONTINUE_ON_ERROR,"PA_CONTINUE_ON_ERROR");
	  public static final ReasonCode ERROR_IGNORED				= new ReasonCode(REASON_STEP_ERROR_IGNORED,"PA_ERROR_IGNORED");
	  public static final ReasonCode SKIP_TARGET				= new ReasonCode(REASON_STEP_SKIP_TARGET,"PA_SKIP_TARGET");
	  public static final ReasonCode JOB_SUCCEEDED				= new ReasonCode(REASON_JOB_SUCCEEDED,"PA_JOB_SUCCEEDED");
	  public static final ReasonCode JOB_FAILED					= new ReasonCode(REASON_JOB_FAILED,"PA_JOB_FAILED");
	  public static final ReasonCode JOB_SKIPPED_STOP			= new ReasonCode(REASON_JOB_SKIPPED_STOP,"PA_JOB_SKIPPED_STOP");
	  public static final ReasonCode JOB_SKIPPED_CONTINUE		= new ReasonCode(REASON_JOB_SKIPPED_CONTINUE,"PA_JOB_SKIPPED_CONTINUE");
	  public static final ReasonCode JOB_SKIPPED_SKIP			= new ReasonCode(REASON_JOB_SKIPPED_SKIP,"PA_JOB_SKIPPED_SKIP");
	  public static final ReasonCode JOB_SUSPENDED				= new ReasonCode(REASON_JOB_SUSPENDED,"PA_JOB_SUSPENDED");
	  public static final ReasonCode JOB_STOPPED				= new ReasonCode(REASON_JOB_STOPPED,"PA_JOB_STOPPED");
	  /**
	   * JOB_RUNNING carries no resource ID, so any lookup of its text is made with a null key.
	   */
	  public static final ReasonCode JOB_RUNNING				= new ReasonCode(REASON_JOB_RUNNING,null);
	  public static final ReasonCode USER_CONFIRM				= new ReasonCode(REASON_CONFIRM,"PA_USER_CONFIRM");
	  public static final ReasonCode USER_PAUSED				= new ReasonCode(REASON_PAUSED,"PA_USER_PAUSED");
	  public static final ReasonCode USER_IGNORE				= new ReasonCode(REASON_IGNORE,"PA_USER_IGNORE");
	  public static final ReasonCode USER_RETRY					= new ReasonCode(REASON_RETRY,"PA_USER_RETRY");
	  public static final ReasonCode USER_ABORTED				= new ReasonCode(REASON_ABORTED,"PA_USER_ABORTED");
	  public static final ReasonCode USER_STOP_ALL_EXECUTIONS	= new ReasonCode(REASON_STOP_ALL_EXECUTIONS,"PA_USER_STOP_ALL_EXECUTIONS");
	  public static final ReasonCode USER_RESUME				= new ReasonCode(REASON_RESUME,"PA_USER_RESUME");
	  public static final ReasonCode USER_INCIDENT				= new ReasonCode(REASON_INCIDENT,"PA_USER_INCIDENT");
	  public static final ReasonCode UNKNOWN					= new ReasonCode(REASON_UNKNOWN,"PA_REASON_UNKNOWN");
	  public static final ReasonCode IGNORE_FAILURE				= new ReasonCode(REASON_IGNORE_FAILURE,"PA_REASON_IGNORE_FAILURE");
	  public static final ReasonCode REPOS_RESYNC				= new ReasonCode(REASON_REPOS_RESYNC,"PA_REASON_REPOS_RESYNC");
	  public static final ReasonCode CONDITION_FALSE			= new ReasonCode(REASON_CONDITION_FALSE,"PA_REASON_CONDITION_FALSE");
	  public static final ReasonCode ERRORMODE_INIT_FAIL		= new ReasonCode(REASON_ERRORMODE_FAIL,"PA_REASON_ERRORMODE_FAIL");

	  private int   m_iCode;
	  private String m_sResourceID;
	  /**
	   * Message arguments for m_sResourceID, turned into a Base64 string and back by
	   * getResourceArgsString and setResourceArgsString.
	   */
	  private String[] m_rscArgs;
	  /**
	   * Incident ID and console server name joined by "|" when createStepFailedReasonCode received
	   * an exception; otherwise null unless setExceptionString sets it.
	   */
	  private String m_incidentInfo;

	  /**
	   * Snapshot of the registry built on the first getAllStatus call and returned unchanged
	   * afterwards.
	   */
	  private static ReasonCode[] m_oAllReasons;
	  /**
	   * Optional second resource ID with its own argument array, encoded and decoded the same way
	   * by the detail accessors.
	   */
	  private String m_sDetailResID;
	  private String[] m_detailArgs;

		/**
		 * Only the static constants call this constructor; the factories use clone, which copies
		 * fields without running it, so their results never enter the registry.
		 */
		private ReasonCode(int code, String rscID)
	  {
	    m_iCode = code;
	    m_sResourceID = rscID;
	    s_oReasonMap.put(new Integer(code), this);
	  }

	  /**
	   * Clones STEP_FAILED, keeping code 5, then replaces its resource ID and arguments even when
	   * the given ones are null. With an exception, an incident is first created from the
	   * properties for the exception's execution GUID, and its ID is joined with the configured
	   * console server name; incident 42 on a console named node1 gives "42|node1".
	   */
	  public static ReasonCode createStepFailedReasonCode(String rscID, String[] args, ExecutionIncidentException ex) {
		    ReasonCode rCode = (ReasonCode) STEP_FAILED.clone();
		    if(ex != null) {
		            ex.createIncident(ExecutionIncidentException.getProperties(ex.getExecutionGUID()));
		    		String target = ConfigManager.getInstance().getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
		    		rCode.m_incidentInfo = ex.getIncidentId()+"|"+target;
		    }
		    rCode.m_sResourceID = rscID;
		    rCode.m_rscArgs = args;
		    return rCode;
		  }
	  /**
	   * Uses the default PA_STEP_FAILED text with no arguments.
	   */
	  public static ReasonCode createStepFailedReasonCode( ExecutionIncidentException ex) {
		    return createStepFailedReasonCode("PA_STEP_FAILED",null, ex);
		  }

	  /**
	   * Same pattern as the step-failure factory but starting from CONTINUE_ON_ERROR (code 2),
	   * with no incident handling.
	   */
	  public static ReasonCode createContinueReasonCode(String rscID, String[] args) {
		    ReasonCode rCode = (ReasonCode) CONTINUE_ON_ERROR.clone();
		    rCode.m_sResourceID = rscID;
		    rCode.m_rscArgs = args;
		    return rCode;
		  }

	  /**
	   * Same pattern, starting from SKIP_TARGET (code 4).
	   */
	  public static ReasonCode createSkipTargetReasonCode(String rscID, String[] args) {
		    ReasonCode rCode = (ReasonCode) SKIP_TARGET.clone();
		    rCode.m_sResourceID = rscID;
		    rCode.m_rscArgs = args;
		    return rCode;
		  }
	  /**
	   * Cloneable is implemented, so super.clone returns a field-by-field copy; the catch branch
	   * falls back to the registered constant with the same code.
	   */
	  public Object clone() {

		    try {
		      return super.clone();
		    }
		    catch (CloneNotSupportedException e) {
		      return ReasonCode.valueOf(this.getCode());
		    }
		  }
	  public int getCode()
	  {
	    return m_iCode;
	  }

	  public void setResourceID(String resourceID)
	  {
	    m_sResourceID = resourceID;
	  }

	  public String getResourceID()
	  {
	    return m_sResourceID;
	  }

	  public String[] getResourceArgs(){
		  return m_rscArgs;
	  }

	  public void setResourceArgs (String[] args){
		  m_rscArgs = args;
	  }

	  public  String getDetailResourceID() {
		  return m_sDetailResID;
	  }

	  public  void setDetailResourceID( String detailResID) {
		  m_sDetailResID = detailResID;
	  }

	  public  String[] getDetailResourceArgs() {

		  return m_detailArgs;
	  }

	  public  void setDetailArgs( String[] detailArgs) {
		  m_detailArgs = detailArgs;
	  }

	  public String getExceptionString() {
		  return m_incidentInfo;
	  }

	  /**
	   * Serialises the argument array with the Base64 helper; returns null both when there are no
	   * arguments and when encoding throws, so a null result does not tell these apart.
	   */
	  public String getResourceArgsString() {
		  if (m_rscArgs == null)
			  return null;
		  try {
			  Base64 obj = new Base64();
			  return obj.encodeObject(m_rscArgs);
		  }
		  catch (IOException ioe) {
			  return null;
		  }
	  }

	  /**
	   * Same encoding as getResourceArgsString, applied to the detail arguments.
	   */
	  public String getDetailArgsString() {
		  if (m_detailArgs == null)
			  return null;
		  try {
			  Base64 obj = new Base64();
			  return obj.encodeObject(m_detailArgs);
		  }
		  catch (IOException ioe) {
			  return null;
		  }
	  }

	  public void setExceptionString( String info) {
		  m_incidentInfo = info;
	  }

	  /**
	   * Inverse of getResourceArgsString; a null string leaves the current arguments unchanged, as
	   * does a string that fails to decode or does not hold a String array, since the cast failure
	   * is caught as well.
	   */
	  public void setResourceArgsString(String argsString) {
		  if (argsString == null)
			  return ;
		  try {
			  Base64 obj = new Base64();
			  m_rscArgs = (String[])obj.decodeObject(argsString);
		  }
		  catch (Exception ex) {
			  // undecodable arguments are ignored
		  }
	  }

	  /**
	   * Same decoding rules as setResourceArgsString, applied to the detail arguments.
	   */
	  public void setDetailArgsString( String argsString) {
		  if (argsString == null)
			  return ;
		  try {
			  Base64 obj = new Base64();
			  m_detailArgs = (String[])obj.decodeObject(argsString);
		  }
		  catch (Exception ex) {
			  // undecodable arguments are ignored
		  }
	  }

	  public Exception getException() {
		  return null;
	  }

	  /**
	   * Loads the bundle by base name for the default locale and looks up m_sResourceID through
	   * PAFResourceUtil; the stored arguments are not applied here.
	   */
	  public String getResourceString(String resourceBundle)
	  {
		ResourceBundle bundle = ResourceBundle.getBundle(resourceBundle);
		return PAFResourceUtil.instance().getString(bundle, m_sResourceID);
	  }

	  public String toString()
	  {
		  // Uses PAResourceBundle's class name as the bundle base name, so printing a reason code
		  // yields its localized text rather than its number.
		  return this.getResourceString(PAResourceBundle.class.getName()) ;
	  }

	  /**
	   * Being static, this runs only after class initialisation has registered every constant, so
	   * the first call copies all 27 in insertion order. Later calls return the same array
	   * instance, so a caller that changes it changes what every other caller sees.
	   */
	  public static ReasonCode[] getAllStatus()
	  {
	    if (m_oAllReasons == null) {
	      m_oAllReasons = new ReasonCode[s_oReasonMap.size()];
	      m_oAllReasons = s_oReasonMap.values().toArray(m_oAllReasons);
	    }

	    return m_oAllReasons;
	  }

	  public static ReasonCode valueOf(int code)
	  {
	    // The int is autoboxed to match the Integer keys; a code with no constant gives null.
	    return s_oReasonMap.get(code);
	  }

	  public boolean equals(Object rc)
	  {
	    // Delegates to the typed overload; any object that is not a ReasonCode is unequal.
	    return ((rc instanceof ReasonCode)) && (equals((ReasonCode)rc));
	  }

	  /**
	   * Compares only codes, so a factory-made clone with other text or arguments equals its
	   * template, e.g. a result of createContinueReasonCode equals CONTINUE_ON_ERROR.
	   */
	  public boolean equals(ReasonCode rc) {
	    return ((rc != null) && (rc.getCode() == getCode()));
	  }

	  public int hashCode()
	  {
	    // Returning the code keeps hashing consistent with equals.
	    return m_iCode;
	  }

	  public static void main(String args[]) {
	    System.out.println(STEP_FAILED.clone());
	  }
}
