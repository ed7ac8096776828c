/*
 * Holds a job definition that is filled in by the JAXB-annotated setters or by mapping an internal
 * SDK job, and is then validated and turned back into an internal SDK job. Internal data comes in
 * through mapToExternal and the two init overloads. Data goes out through mapToInternal, which
 * supplies an immediate schedule when none is set and then calls copyToInternal; that method
 * validates first and copies only non-empty fields. updateFrom and addJobData merge another Job
 * into this one, and updateFrom stops before changing anything when the job types conflict. Notify
 * states, severities and access grants are created lazily as sorted collections, so their getters
 * never return null.
 */
package oracle.sysman.emWebservices.inbound.jobs;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.xml.bind.annotation.XmlElement;

import oracle.sysman.emSDK.core.job.defn.JobTypeSignature;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.JobPrivilege;
import oracle.sysman.emSDK.job.model.NotifyOptions;
import oracle.sysman.emSDK.job.model.RuntimeProperties;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emWebservices.inbound.jobs.resources.JobServiceMsg;
import oracle.sysman.emdrep.jobs.RuntimePropertiesImpl;

public class Job
{
  private String m_name;
  /**
   * Starts at -1 until setVersion is called, and nothing in this class reads it except getVersion.
   */
  private int m_version = -1; 
  /**
   * This field and the next four are read and written only through their own accessors; no
   * validation, mapping or merge step here touches them.
   */
  private String m_metric = null;
  private String m_collName = null;
  private String m_keyValue = null;
  private int m_keyOperator = 0;
  private int m_severityCode = 0;
  /**
   * True only after the Job(String) constructor, and setOwner sets it back to false. updateFrom
   * copies a source owner only when the source's flag is false, so a default owner never
   * overwrites one that was set explicitly.
   */
  private boolean m_isDefaultOwner;
  private String m_owner;
  private String m_description;
  private String m_typeName;
  private JobType m_jobType;
  private JobStatusType m_status;
  private Schedule m_schedule;
  private boolean m_libraryJob;
  private List<Variable> m_variables;
  private String m_targetType;
  private List<Target> m_targets;
  private TargetCriteria m_targetCriteria;
  private List<CredentialUsage> m_credUsages;

  /**
   * These three notify fields and the grants map stay null until their getter or setter first
   * runs, and are then TreeSet or TreeMap instances.
   */
  private Set<ExecutionStatusType> m_notifyStates;
  private Set<Severities> m_notifySeverities;
  private NotifyMatchOption m_notifyMatchOption;
  private Map<String, Privilege> m_accessGrants;

  /**
   * Created on demand by getRuntimeProperties; copyToInternal always reads it through that getter,
   * so a job with no properties set copies a fresh RuntimePropertiesImpl.
   */
  private RuntimeProperties m_runtimeProperties;

  private boolean m_isCorrectiveAction;

  /** Construct an empty job. */
  public Job(){
    // Name starts as an empty string rather than null; updateFrom copies only a non-empty source
    // name over this one.
    m_name = ""; 
    m_isDefaultOwner= false;
    m_owner = null; 
    m_description = null;
    m_typeName = null;
    m_jobType = null;
    m_status= null;
    m_schedule=null;
    m_libraryJob=false;
    m_variables=null;
    m_targetType=null;
    m_targets=null;
    m_targetCriteria=null;
    m_credUsages=null;
    m_notifyStates=null;
    m_notifySeverities = null;
    m_accessGrants=null;
    m_runtimeProperties = null;
    m_isCorrectiveAction = false;
  }

  /** Construct a job with empty data but with a default owner. */
  public Job(String defaultOwner){
    // this() resets every field first, and only then is the owner marked as a default.
    this();
    m_isDefaultOwner = true;
    m_owner = defaultOwner; 
  }

  /** Return name. */
  public String getName(){ return m_name; }

  public void setVersion(int version){ m_version = version; }

  public int getVersion(){ return m_version; }

  /** Return if the owner is set to be default.*/
  public boolean isDefaultOwner(){ return m_isDefaultOwner; }

  /** Return owner. */
  public String getOwner(){ return m_owner; }

  /** Return desc. */
  public String getDescription(){ return m_description; }

  /** Return job type name. */
  public String getType(){ return m_typeName; }

  /** Return job type. */
  public JobType getJobType(){ return m_jobType; }

  /** Return job type name. */
  public String getJobTypeName()
  {
    // Prefers the plain type-name string and falls back to the JobType object's name only when the
    // string is empty by LangUtil.isEmpty; it returns the empty string as it is when there is no
    // JobType.
    String typeName = getType();
    if (LangUtil.isEmpty(typeName) && null != getJobType()) {
      typeName = getJobType().getName();
    }

    return typeName;
  }
  
  /** Return status. */
  public JobStatusType getStatus(){ return m_status; }

  /** Return schedule. */
  public Schedule getSchedule(){ return m_schedule; }

  /** Return library job flag. */
  public boolean isLibraryJob(){ return m_libraryJob; }

  /** Return variable defs list. */
  public List<Variable> getVariables(){ return m_variables; }

  /** Get the named variable or null if not found. */
  public Variable getVariable( String name ) {
    // Linear scan that returns the first variable whose name matches exactly, so the match is
    // case-sensitive.
    for( Variable var : m_variables ) {
      if( var.getName().equals( name ) )
        return var;
    }

    return null;
  }

  /** Return job target type. */
  public String getTargetType(){ return m_targetType; }

  /** Return target list. */
  public List<Target> getTargets(){ return m_targets; }

  /** Return target criteria. */
  public TargetCriteria getTargetCriteria(){ return m_targetCriteria; }

  /** Return credentials list. */
  public List<CredentialUsage> getCredentialUsages(){ return m_credUsages; }

  /** Return system default instance of RuntimeProperty. */
  public RuntimeProperties getRuntimeProperties()
  {
    // Lazy creation means callers, including copyToInternal, can chain calls on the result without
    // a null check.
    if (m_runtimeProperties == null)
    {
      m_runtimeProperties = new RuntimePropertiesImpl();
    }
    return m_runtimeProperties;
  }

  /** Return notification states. */
  public Set<ExecutionStatusType> getNotifyStates()
  {
    // lazy init to avoid implementation null case.
    if( null == m_notifyStates )
      m_notifyStates = new TreeSet<ExecutionStatusType>(); // want sorted set suitable for xml order
    return m_notifyStates;
  }

  /** Return notification severities. */
  public Set<Severities> getNotifySeverities()
  {
    // lazy init to avoid implementation null case.
    if( null == m_notifySeverities )
      m_notifySeverities = new TreeSet<Severities>(); // want sorted set suitable for xml order
    return m_notifySeverities;
  }

  /** Return notification match options. */
  public NotifyMatchOption getNotifyMatchOption()
  {
    return m_notifyMatchOption;
  }

  /** Return access grants, creating an empty sorted map if none are set. */
  public Map<String, Privilege> getAccessGrants(){
    // Keys are principal names, so grants are kept in name order.
    if( null == m_accessGrants )
      m_accessGrants = new TreeMap<String, Privilege>(); // want sorted set suitable for xml order
    return m_accessGrants;
  }

  /** Set name of this job. */
  @XmlElement(name="name", namespace="")
  public void setName(String name){
    // Trims surrounding whitespace, so "  nightly  " is stored as "nightly". Empty input is stored
    // as "", so a Job whose name came through this setter never holds a null name.
    if ( LangUtil.isEmpty(name) ) {
      m_name = "";
    } else {
      m_name = name.trim();
    }
  }

  /** Set owner of this job. 
   * This sets IsDefaultOwner false. */
  @XmlElement(name="owner", namespace="")
  public void setOwner(String owner){ 
    // Counts as an explicit owner even when the value passed is null.
    m_isDefaultOwner = false;
    m_owner = owner; 
  }

  @XmlElement(name="description", namespace="")
  public void setDescription(String description){
    // Same trimming as setName; an empty or null description is stored as "" rather than null.
    if ( LangUtil.isEmpty(description) ) {
        m_description = "";
      } else {
        m_description = description.trim();
      }
  }

  @XmlElement(name="type", namespace="")
  public void setType(String type){ m_typeName = type; }

  @XmlElement(name="status", namespace="")
  public void setStatus(JobStatusType status){ m_status = status; }

  @XmlElement(name="schedule", namespace="")
  public void setSchedule(Schedule schedule){ m_schedule = schedule; }

  @XmlElement(name="libraryJob", namespace="", required=true)
  public void setLibraryJob(boolean libraryJob) throws JobServiceFault {
    m_libraryJob = libraryJob;
  }

  @XmlElement(name="variables", namespace="", required=false)
  public void setVariables(List<Variable> variables){ m_variables = variables; }
  
  @XmlElement(name="targetType", namespace="", required=false)
  public void setTargetType(String targetType){ m_targetType = targetType; }

  /**
   * Replaces the list with a new empty ArrayList instead of clearing it in place, so a list handed
   * in earlier or returned by getTargets keeps its contents.
   */
  private void clearTargets(){
    m_targets = new ArrayList<Target>(); 
  }

  @XmlElement(name="targets", namespace="", required=false)
  public void setTargets( Target... targets ){
    // updateFrom calls this with no arguments to empty the targets. A null array also leaves an
    // empty, non-null list.
    clearTargets();
    if( targets != null ){
      for( Target target : targets )
        m_targets.add(target);
    }
  }

  @XmlElement(name="targets", namespace="", required=false)
  public void setTargets(List<Target> targets){
    // The caller's list is not kept; its elements are copied into the fresh list, so later changes
    // to that list do not reach this job.
    clearTargets();
    if( targets != null ){
      m_targets.addAll(targets);
    }
  }

  //TODO - Error out if targets and criteria are both set - hard to define 
  // or is it better to do this in the rest API?
  private void setTargetCriteria( TargetCriteria targetCriteria)
  { 
    // Private; updateFrom replaces criteria wholesale through this, while outside callers build
    // criteria with addTargetCriteria.
    m_targetCriteria = targetCriteria;
  }

  @XmlElement(name="credentialUsages", namespace="", required=false)
  public void setCredentialUsages(List<CredentialUsage> credentialUsages){ m_credUsages = credentialUsages; }

  @XmlElement(name="stateSet", namespace="", required=false)
  public void setNotifyStates(Set<ExecutionStatusType> notifyStates){
    m_notifyStates=null; // build is additive so clear first
    // The non-empty input is copied into a fresh TreeSet, so the caller's set is not kept and
    // order follows the elements' natural ordering.
    if( ! LangUtil.isEmpty(notifyStates) )
      getNotifyStates().addAll(notifyStates);
  }
  
  @XmlElement(name="severitiesSet", namespace="", required=false)
  public void setNotifySeverities(Set<Severities> notifySeverities){
    m_notifySeverities=null; // build is additive so clear first
    // Same copy-into-fresh-TreeSet pattern as setNotifyStates.
    if( ! LangUtil.isEmpty(notifySeverities) )
      getNotifySeverities().addAll(notifySeverities);
  }


  @XmlElement(name="notifyMatchOption", namespace="", required=false)
  public void setNotifyMatchOption(NotifyMatchOption notifyMatchOption){
    m_notifyMatchOption = notifyMatchOption;
  }

  @XmlElement(name="setAccessGrants", namespace="", required=false)
  public void setAccessGrants(Map<String,Privilege> accessGrants){
    m_accessGrants=null; // build is additive so clear first
    // Copies into a fresh TreeMap, so a grant from the old map survives only if the new map also
    // contains it.
    if( ! LangUtil.isEmpty(accessGrants) )
      getAccessGrants().putAll(accessGrants);
  }

  /** grant access to specified principal. */
  public void grantAccess(String userOrRole, Privilege privilege){
    // A null principal or privilege is silently ignored. Because the grants are a map, a second
    // grant to the same principal replaces the first.
    if( null != userOrRole && null != privilege )
      getAccessGrants().put( userOrRole, privilege );
  }

  /**
   * Checks emptiness first and then length. With NAME_MAX_LENGTH at 64, a 64-character name passes
   * and a 65-character name raises NAME_TOO_LONG_ERROR. The faults carry a message key and
   * JobServiceMsg's class name.
   */
  protected static void validateName(String name) throws JobServiceFault{
    if ( LangUtil.isEmpty(name) ) {
      throw new JobServiceFault( "JOB_NAME_NOT_NULL", JobServiceMsg.class.getName() );
    } 
    if ( NAME_MAX_LENGTH < name.length() ) {
      throw new JobServiceFault( "NAME_TOO_LONG_ERROR", JobServiceMsg.class.getName(), name);
    }
  }
  
  public void validate() throws JobServiceFault{
    // The public entry point always runs the strict checks; the non-strict mode is reached only
    // through copyToInternal(false, ...).
    validate( true );
  }

  /** Validate the job definition. */
  protected void validate(boolean strictValidation) throws JobServiceFault
  {
    // Refs to validateName(). 
    // Cover all set and unset conditions
		
    if( strictValidation || ! LangUtil.isEmpty(getName()) )
      validateName(getName());
		
    // Applies in both modes: a description of 4001 characters fails and one of 4000 passes.
    if ( getDescription() != null && DESCRIPTION_MAX_LENGTH < getDescription().length() ){
      throw new JobServiceFault( "DESCRIPTION_TOO_LONG_ERROR" , JobServiceMsg.class.getName());
    }
		
    // Checks the type-name string, not getJobTypeName, so in strict mode a job that has only a
    // JobType object and no type string fails here.
    if( strictValidation && LangUtil.isEmpty(getType()) ){
      throw new JobServiceFault( "TYPE_IS_NULL" , JobServiceMsg.class.getName());
    }

    // Explicit targets and target criteria exclude each other. This is what lets copyToInternal
    // apply at most one of the two.
    if( ! LangUtil.isEmpty( getTargets() ) && ! TargetCriteria.isEmpty( getTargetCriteria() ) ){
      throw new JobServiceFault( "TARGET_AND_CRITERIA_SET_ERR" , JobServiceMsg.class.getName());
    }

    // Element-level checks are delegated to each type's validateAll, and this runs even when the
    // lists are null.
    Target.validateAll(getTargets());
    Variable.validateAll(getVariables());

    if( null != getSchedule() ) 
      getSchedule().validate();
			
    CredentialUsage.validateAll(getCredentialUsages());
	}

  /* 
   * Construct an external job from an internal SDK job.
   */
  public static Job mapToExternal(
              oracle.sysman.emSDK.job.model.Job intJob,
              JobTypeSignature intJobType,
              Locale locale,
              Variable.SecretValueMask maskSecretValues) throws JobServiceFault {
    // A null internal job maps to null rather than raising a fault.
    if( null == intJob )
      return null;

    Job extJob = new Job();
    // The internal job's type name and the separate JobTypeSignature both go to the mapping init,
    // which builds the external JobType from the signature and the variables and credential usages
    // from its definitions.
    extJob.init( intJob.getName(), intJob.getOwner(), intJob.getDescription(), intJob.getJobType(), intJobType,
                 intJob.getStatus(), intJob.getSchedule(), intJob.isLibrary(), intJob.getVariablesList(),
                 intJob.getTargetType(), intJob.getTargetsList(), intJob.getJobCredentials(),
                 intJob.getNotifyOptions(), intJob.getAccessGrants(), intJob.getRuntimeProperties(), locale, maskSecretValues );
   return extJob;
    
  }

  /**
   * Lists, the schedule and the runtime properties are stored by reference, not copied, and the
   * name is not trimmed here. The notify states, severities and grants go through their setters,
   * so they end up in fresh sorted collections.
   */
  protected void init( String name,
                       String owner,
                       String description,
                       String typeName,
                       JobType jobType,
                       JobStatusType status,
                       Schedule schedule,
                       boolean libraryJob,
                       List<Variable> variables,
                       String targetType,
                       List<Target> targets,
                       TargetCriteria targetCriteria,
                       List<CredentialUsage> credUsages,
                       Set<ExecutionStatusType> notifyStates,
                       Map<String,Privilege> accessGrants,
                       Set<Severities> notifySeverities,
                       NotifyMatchOption notifyMatchOption,
                       RuntimeProperties runtimeProperties){
    m_name = name;
    m_owner = owner;
    m_description = description;
    m_typeName = typeName;
    m_jobType = jobType;
    m_status = status; 
    m_schedule = schedule; 
    m_libraryJob = libraryJob; 
    m_variables = variables; 
    m_targetType = targetType; 
    m_targets = targets;  
    m_targetCriteria = targetCriteria; 
    m_credUsages = credUsages;  
    m_runtimeProperties = runtimeProperties;
    setNotifyStates(notifyStates);
    setNotifySeverities(notifySeverities);
    setNotifyMatchOption(notifyMatchOption);
    setAccessGrants(accessGrants);
  }

  protected void init( String name,
                 String owner,
                 String description,
                 String typeName,
                 JobTypeSignature jobType,
                 int status,
                 oracle.sysman.emSDK.sch.Schedule schedule,
                 boolean libraryJob,
                 List<oracle.sysman.emSDK.job.model.Variable> variables,
                 String targetType,
                 List<oracle.sysman.emSDK.job.model.Target> targets,
                 CredentialData CredData,
                 NotifyOptions notifyOptions,
                 Map<String, JobPrivilege> accessGrants,
                 RuntimeProperties runtimeProperties,
                 Locale locale,
                 Variable.SecretValueMask maskSecretValues ) throws JobServiceFault
  {
    // Target criteria are passed as null, so a mapped job carries only an explicit target list.
    // The single NotifyOptions value feeds three mappers: states, severities and match option. The
    // job type signature also supplies the credential usage definitions.
    init( name, owner, description, typeName, JobType.mapToExternal( jobType, locale),
          JobStatusType.mapToExternal( status ), Schedule.mapToExternal(schedule),
          libraryJob, Variable.mapToExternal(variables, jobType, locale, maskSecretValues), targetType,
          Target.mapJobTargetsToExternal( targets ),
          null,
          CredentialUsage.mapToExternal( CredData, jobType.getCredentialUsageDefs(), locale ), 
          ExecutionStatusType.mapToExternal( notifyOptions ),
          Privilege.mapToExternal( accessGrants ),
          Severities.mapToExternal( notifyOptions ),
          NotifyMatchOption.mapToExternal( notifyOptions ),
          runtimeProperties );        
  }

  protected oracle.sysman.emSDK.job.model.Job getIntJob(String name, String owner, String type){
    // Builds the internal job with createForExisting using name and owner, then sets the type
    // string.
    oracle.sysman.emSDK.job.model.Job job = oracle.sysman.emSDK.job.model.Job.createForExisting( name, owner );
    job.setJobType(type);
    return job;
  }

  /**
   * Copy this object and return corresponding internal instance.
   */
  public oracle.sysman.emSDK.job.model.Job mapToInternal( Connection conn ) throws JobServiceFault
  {
    // This changes this Job as well: after the call, getSchedule returns the IMMEDIATE schedule
    // that was created here.
    if( null == getSchedule() ) { // no schedule given: run immediately.
      Schedule extSchedule = new Schedule();
      extSchedule.setFrequency( Frequency.IMMEDIATE );
      setSchedule( extSchedule );
    }
    return copyToInternal(true, conn );
  }

  /**
   * Copy this object and return corresponding internal instance.
   */
  oracle.sysman.emSDK.job.model.Job copyToInternal( boolean strictValidation, Connection conn ) throws JobServiceFault
  {
    // Validation runs before anything is built, so a fault leaves no partly filled internal job.
    // With strictValidation false, a missing name or type is allowed.
    validate(strictValidation);//throws

    oracle.sysman.emSDK.job.model.Job job = getIntJob( getName(), getOwner(), getType() );
      
    job.setDescription( getDescription() );
    job.setIsLibrary( isLibraryJob() );
    
    // Because validate rejects targets and criteria together, at most one of this branch and the
    // criteria branch below runs. Criteria are resolved through the connection, using the job's
    // target type.
    if( ! LangUtil.isEmpty( getTargets() ))
      job.addTargets( Target.mapToInternalJobTargets( getTargets() ));

    if( ! TargetCriteria.isEmpty( getTargetCriteria() ))
      job.setTargetsList( getTargetCriteria().getInternalTargetList( conn, getTargetType() ));
            
    String targetType = getTargetType();
    if( ! LangUtil.isEmpty( targetType ) )
      job.setJobTargetType( targetType );
    
    // Goes through the lazy getter, so default runtime properties are copied even when none were
    // set.
    job.getRuntimeProperties().setProperties(getRuntimeProperties());

    if( ! LangUtil.isEmpty( getVariables() ))
      job.addVariables( Variable.mapToInternalJobVariables( getVariables() ));

    if( null != getSchedule() ) 
      job.setSchedule( getSchedule().mapToInternal() );
    
    if( ! LangUtil.isEmpty( getCredentialUsages() ))
      job.addJobCredentials( CredentialUsage.mapToInternal(getCredentialUsages()) );

    // Each collection below is copied only when non-empty, so an empty set or map leaves the
    // internal job's own values unchanged.
    if( ! LangUtil.isEmpty( getNotifyStates() ))
      job.setNotifyStates( ExecutionStatusType.mapToInternal(getNotifyStates()).getStates() );
    
    if( ! LangUtil.isEmpty( getAccessGrants() ))
      job.setAccessGrants( Privilege.mapToInternal( getAccessGrants() ));
    
    if( ! LangUtil.isEmpty( getNotifySeverities() ))
        job.setNotifySeverities( Severities.mapToInternal(getNotifySeverities()).getSeverities() );
    
    if( null != getNotifyMatchOption() )
      job.setNotifyMatchOption( NotifyMatchOption.mapToInternal(getNotifyMatchOption()).getOption() );    

    return job;
  }

  /**
   * Update this objects job type if appropriate.
   * Where appropriate means if operation is legal with respect to source job (other is not null and doesn't conflict with existing)
   * and with respect to target (no conflicting job type or no set job type).
   * @throws JobServiceFault 
   * @return true if update was applied, false otherwise.
   */
  private boolean updateJobTypeFrom(Job source) throws JobServiceFault{

    // Example: if ours is "A" and the source's is "B", the method returns false and changes
    // nothing. If ours is empty and the source's is "B", the string becomes "B". The JobType
    // object is taken only when we have none and the names agree or ours is empty; otherwise it
    // must equal ours. A false result from that second check can follow the first step having
    // already set the type string.
    String myType = getJobTypeName();

    if( ! LangUtil.isEmpty( source.getType() ) ){
      if( LangUtil.isEmpty( myType ) ){
        myType = source.getType();
        setType(myType); 
      }
      else if( ! myType.equals(source.getType()) ){
        return false; // wouldn't apply.
      }
    }
    
    if( null != source.getJobType() ){
      if ( null == getJobType() && ( LangUtil.isEmpty( myType )||source.getJobTypeName().equals( myType ) ) ) 
        m_jobType = source.getJobType();
      else if( null == getJobType() || ! getJobType().equals( source.getJobType()) ){
        return false; // wouldn't apply.
      }
    }
    return true;
  }

  /**
   * If this job is empty, fill in undefined fields with data from source job.
   * For now, we don't specify bahaviour on multiple edits to an instance.
   * That is, we let the last merged data win or collect treat it as multi-valued.
   * @throws JobServiceFault 
   */
  boolean updateFrom(Job source, boolean appendTargets) throws JobServiceFault{

    // A type conflict stops the merge before any other field is touched, and the caller sees
    // false.
    if( !updateJobTypeFrom(source) )
      return false;
    
    if( ! LangUtil.isEmpty( source.getName() ) )
      setName( source.getName() );

    // A source that only carries a default owner never replaces this job's owner.
    if( ! source.isDefaultOwner() && null != source.getOwner() )
      setOwner( source.getOwner() );

    if( null != source.getDescription() )
      setDescription( source.getDescription() );

    // Only a true flag is copied, so a merge can set the library flag but never clear it.
    if( source.isLibraryJob() )
      setLibraryJob( source.isLibraryJob() );
    
    // When appendTargets is false, existing targets and criteria are dropped and the source's are
    // used. When it is true, source targets are appended, skipping ones already held, and source
    // criteria still replace ours.
    if ( ! LangUtil.isEmpty( source.getTargets() ) || ! TargetCriteria.isEmpty( source.getTargetCriteria() )) {
      if( ! appendTargets ) {
        setTargets();
        setTargetCriteria( null );
      }
      
      if( ! LangUtil.isEmpty( source.getTargets() ) )
        addTargets( source.getTargets() );
      
      if( ! TargetCriteria.isEmpty( source.getTargetCriteria() ) )
        setTargetCriteria( source.getTargetCriteria() );
    }
    
    if( null != source.getTargetType() )
      setTargetType( source.getTargetType() );

    // Merged with replacement on, so a source variable with the same name as ours takes its place.
    if( ! LangUtil.isEmpty( source.getVariables() ))
      addVariables( source.getVariables(), true );

    if( null != source.getSchedule() )
      setSchedule( source.getSchedule() );
  
    // Credential usages, notify settings and grants are replaced wholesale when the source has
    // any, not merged element by element.
    if( ! LangUtil.isEmpty( source.getCredentialUsages() )) 
      setCredentialUsages( source.getCredentialUsages() );
    
    if( ! LangUtil.isEmpty( source.getNotifyStates() ))
      setNotifyStates( source.getNotifyStates() );
    
    if( ! LangUtil.isEmpty( source.getAccessGrants() ))
      setAccessGrants( source.getAccessGrants() );
    
    if( ! LangUtil.isEmpty( source.getNotifySeverities() ))
      setNotifySeverities( source.getNotifySeverities() );
    
    if( null != source.getNotifyMatchOption() )
      setNotifyMatchOption( source.getNotifyMatchOption() );

    return true;
  }

//-- merge the job data --//
  public void addJobData(Job job) throws JobServiceFault
  {
    // The existing schedule wins. Variables are added without replacing same-named ones, and
    // targets and credential usages that already exist are skipped.
    if (m_schedule == null){
      m_schedule = job.getSchedule();
    }

    addVariables(job.getVariables());
    addTargets(job.getTargets());
    addCredentials(job.getCredentialUsages()); 
  }

  private void addVariables( List<Variable> vars ){ addVariables( vars, false ); }
  /**
   * If we hold no variables, the given list object itself is adopted. Otherwise each incoming
   * variable is appended when its name is new. When the name is already present and
   * replaceMatchingVars is true, the old variable is removed and the new one appended at the end.
   * When replaceMatchingVars is false, ours is kept.
   */
  private void addVariables( List<Variable> vars, boolean replaceMatchingVars ){
    if( LangUtil.isEmpty(vars) )
      return;

    if( LangUtil.isEmpty( getVariables() ) ){
      setVariables( vars );
      return;
    }

    for( Variable var : vars ){
      Variable myVar = getVariable( var.getName() );
      if( null == myVar || ( replaceMatchingVars && m_variables.remove( myVar )))
        addVariable(var);
    }
  }

  private void addVariable(Variable var){
    m_variables.add(var);
  }

  /**
   * When we hold none, setTargets copies the list first, and the loop then finds every entry
   * already present and adds nothing more. Matching uses Target.equals.
   */
  private void addTargets(List<Target> targets){
    if( LangUtil.isEmpty(targets) )
      return;

    // if we don't have any targets, then just make a copy of the given targets
    if (LangUtil.isEmpty(getTargets()))
      setTargets(targets);

    // only add the target if we don't already have it
    for (Target target : targets)
    {
      boolean found = false;
      for (Target myTarget : getTargets())
      {
        if (target.equals(myTarget)){
          found = true;
          break;
        }
      }
      if (!found)
        m_targets.add(target);
    }
  }
  
  /**
   * @param name of criteria to add
   * @param value of criteria to add
   */
  public void addTargetCriteria(String name, String value) throws JobServiceFault
  {
    // An existing criteria object that counts as empty is discarded and a new TargetCriteria is
    // started.
    if ( TargetCriteria.isEmpty( getTargetCriteria() ))
      m_targetCriteria = new TargetCriteria();
    m_targetCriteria.addCriteria( name, value );
  }

  /**
   * Matches on getUsage. Because new entries go into the same list that later entries are checked
   * against, two incoming credentials with the same usage add only the first. New entries are
   * copies made with the CredentialUsage copy constructor, and the list is created and installed
   * when we have none.
   */
  private void addCredentials(List<CredentialUsage> creds){
    if( LangUtil.isEmpty( creds ) )
      return;

    List<CredentialUsage> myCreds = getCredentialUsages();

    for( CredentialUsage cred : creds ){
      boolean found = false;
      if( ! LangUtil.isEmpty(myCreds) ){
        for( CredentialUsage myCred : myCreds ){
          if( cred.getUsage().equals( myCred.getUsage() )){
            found = true;
            break;
          }
        }
      }
      if( ! found ){
        CredentialUsage newCred = new CredentialUsage( cred );
        if( null == myCreds ){
          myCreds = new ArrayList<CredentialUsage>();
          setCredentialUsages( myCreds );
        }
        myCreds.add( newCred );
      }
    }
  }

  @XmlElement(name="correctiveAction", namespace="", required=false)
  public void setIsCorrectiveAction(boolean isCorrectiveAction)
  {
    // Only stored and returned here; the validation, mapping and merge methods do not read it.
    m_isCorrectiveAction = isCorrectiveAction;
  }

  public boolean isIsCorrectiveAction()
  {
    return m_isCorrectiveAction;
  }

  public void setMetric(String metric)
  {
    m_metric = metric;
  }

  public String getMetric()
  {
    return m_metric;
  }

  public void setCollName(String collName)
  {
    m_collName = collName;
  }

  public String getCollName()
  {
    return m_collName;
  }

  public void setKeyValue(String keyValue)
  {
    m_keyValue = keyValue;
  }

  public String getKeyValue()
  {
    return m_keyValue;
  }

  public void setKeyOperator(int keyOperator)
  {
    m_keyOperator = keyOperator;
  }

  public int getKeyOperator()
  {
    return m_keyOperator;
  }

  public void setSeverityCode(int severityCode)
  {
    m_severityCode = severityCode;
  }

  public int getSeverityCode()
  {
    return m_severityCode;
  }

  public String toShortString(){
    // Example: a Job named "backup" owned by "admin" with type "CMD" gives "Job backup:admin
    // [CMD]". lastIndexOf returns -1 for a class with no package, and substring(0) then keeps the
    // whole name.
    String cls = getClass().getName();
    int pos = cls.lastIndexOf('.');
    cls = cls.substring( pos+1 );
    return cls+" "+getName()+":"+ getOwner()+" [" +getType() + "]";
  }

  /**
   * Limits checked by validateName and by validate for the description.
   */
  private static final int NAME_MAX_LENGTH = 64;
  private static final int DESCRIPTION_MAX_LENGTH = 4000;
}
