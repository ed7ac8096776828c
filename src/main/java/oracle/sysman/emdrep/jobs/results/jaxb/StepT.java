package oracle.sysman.emdrep.jobs.results.jaxb;

/**
 * Public interface for StepT.
 */

public interface StepT {

  /**
   * Sets the attribute named stepType.
   *
   * @param stepType -      Step type as an retrieved from database view,em_task_steps_av.task_step_type_id
   */

  public void setStepType(int stepType);

  /**
   * Gets the attribute named stepType.
   *
   * @return    Step type as an retrieved from database view,em_task_steps_av.task_step_type_id
   */

  public int getStepType();

  /**
   * Sets the attribute named stepDefaultName.
   *
   * @param stepDefaultName -      Step Default Name as an retrieved from database view,em_tasks_full_av.default_step_names
   */

  public void setStepDefaultName(String stepDefaultName);

  /**
   * Gets the attribute named stepDefaultName.
   *
   * @return    Step Default Name as an retrieved from database view,em_tasks_full_av.default_step_names
   */

  public String getStepDefaultName();

  /**
   * Sets the attribute named timezoneRegion.
   *
   * @param timezoneRegion -      Time zone in which this step execution is carried out
   */

  public void setTimezoneRegion(String timezoneRegion);

  /**
   * Gets the attribute named timezoneRegion.
   *
   * @return    Time zone in which this step execution is carried out
   */

  public String getTimezoneRegion();

  /**
   * Sets the attribute named name.
   *
   * @param name -      Translated name of the job step as an answer to the question 'What are you trying to do in this job step?'
   */

  public void setName(String name);

  /**
   * Gets the attribute named name.
   *
   * @return    Translated name of the job step as an answer to the question 'What are you trying to do in this job step?'
   */

  public String getName();

  /**
   * Sets the attribute named stepId.
   *
   * @param stepId -      the id 'number' of the job step.
   */

  public void setStepId(String stepId);

  /**
   * Gets the attribute named stepId.
   *
   * @return    the id 'number' of the job step.
   */

  public String getStepId();

  /**
   * Sets the attribute named startTime.
   *
   * @param startTime -      the time at which execution of this step begins.
   */

  public void setStartTime(String startTime);

  /**
   * Gets the attribute named startTime.
   *
   * @return    the time at which execution of this step begins.
   */

  public String getStartTime();

  /**
   * Sets the attribute named endTime.
   *
   * @param endTime -      the time at which execution of this step ends.
   */

  public void setEndTime(String endTime);

  /**
   * Gets the attribute named endTime.
   *
   * @return    the time at which execution of this step ends.
   */

  public String getEndTime();

  /**
   * Sets the attribute named jobType.
   *
   * @param jobType -      The identifier for the plugin this task uses
   */

  public void setJobType(String jobType);

  /**
   * Gets the attribute named jobType.
   *
   * @return    The identifier for the plugin this task uses
   */

  public String getJobType();

  /**
   * Sets the attribute named stepNlsId.
   *
   * @param stepNlsId -      The mapping ID of the step_default_name lookup.
   */

  public void setStepNlsId(String stepNlsId);

  /**
   * Gets the attribute named stepNlsId.
   *
   * @return    The mapping ID of the step_default_name lookup.
   */

  public String getStepNlsId();

  /**
   * Sets the attribute named command.
   *
   * @param command -      Command of this step
   */

  public void setCommand(String command);

  /**
   * Gets the attribute named command.
   *
   * @return    Command of this step
   */

  public String getCommand();

  /**
   * Sets the attribute named status.
   *
   * @param status -      Status of this Step Execution
   */

  public void setStatus(int status);

  /**
   * Gets the attribute named status.
   *
   * @return    Status of this Step Execution
   */

  public int getStatus();

  /**
   * Sets the element named target.
   *
   * @param target -      Host targets on which this job runs 
   */

  public void setTarget(String target);

  /**
   * Gets the element named target.
   *
   * @return    Host targets on which this job runs 
   */

  public String getTarget();

  /**
   * Sets the element named stepOutput.
   *
   * @param stepOutput -      StepOutout object that contains the output and error messages of the scripts executed
   */

  public void setStepOutput(StepOutputT stepOutput);

  /**
   * Gets the element named stepOutput.
   *
   * @return    StepOutout object that contains the output and error messages of the scripts executed
   */

  public StepOutputT getStepOutput();

  /**
   * Sets the element named remoteLogFiles.
   *
   * @param remoteLogFiles -      RemoteLogFiles objects from all the agents
   */

  public void setRemoteLogFiles(RemoteLogFilesT remoteLogFiles);

  /**
   * Gets the element named remoteLogFiles.
   *
   * @return    RemoteLogFiles objects from all the agents
   */

  public RemoteLogFilesT getRemoteLogFiles();

  /**
   * Sets the element named incidentList.
   *
   * @param incidentList -      Incidents in this step execution from all agents
   */

  public void setIncidentList(IncidentListT incidentList);

  /**
   * Gets the element named incidentList.
   *
   * @return    Incidents in this step execution from all agents
   */

  public IncidentListT getIncidentList();

  /**
   * Sets the element named objectLogMessages.
   *
   * @param objectLogMessages -      List of log objects
   */

  public void setObjectLogMessages(ObjectLogMessagesT objectLogMessages);

  /**
   * Gets the element named objectLogMessages.
   *
   * @return    List of log objects
   */

  public ObjectLogMessagesT getObjectLogMessages();
}
