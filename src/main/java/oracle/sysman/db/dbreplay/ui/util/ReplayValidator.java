/*
 * Checks and tidies the settings of a database replay held in a DbreplayReplay bean, step by step
 * as a wizard would collect them. Each validate method reads the bean set through
 * setReplayProperties and reports problems through the inherited failure helpers. Where a problem
 * belongs to one input, the message is tied to a UI component found through the client id that
 * setComponent recorded under a validator id. The scrub methods change the bean in place: they
 * trim path strings, drop null or blank entries and create default containers. Other checks query
 * the replay database through an EMConnection or a job lookup and show a dialog when a
 * SQLException occurs.
 */
package oracle.sysman.db.dbreplay.ui.util;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.faces.component.UIComponent;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.DbaWorkloadCapture;
import oracle.sysman.db.dbreplay.pojo.utility.CaptureReplayUtil;
import oracle.sysman.db.dbreplay.pojo.utility.ConsolidatedReplayScheduleUtil;
import oracle.sysman.db.dbreplay.pojo.utility.CredentialUtil;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.pojo.utility.ReplayClientHostConfigurationUtil;
import oracle.sysman.db.dbreplay.pojo.xml.connectionmapping.ConnectionMapping;
import oracle.sysman.db.dbreplay.pojo.xml.connectionmapping.ConnectionMappings;
import oracle.sysman.db.dbreplay.pojo.xml.connectionmapping.ConnectionMethod;
import oracle.sysman.db.dbreplay.pojo.xml.connectionmapping.SeparateDescriptor;
import oracle.sysman.db.dbreplay.pojo.xml.replayclienthost.ReplayClientHostConfiguration;
import oracle.sysman.db.dbreplay.pojo.xml.replayclienthost.ReplayClientHostConfigurations;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.Capture;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.ReplaySchedule;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.ScheduleInstance;
import oracle.sysman.db.dbreplay.ui.DbreplayReplay;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.util.workload.ReplayBean;

/**
 * Purpose:         Validates a DbreplayReplay bean
 */
public class ReplayValidator extends DbreplayValidator
{
  /**
   * Validator ids under which setComponent records UI components, so a failure message can be
   * shown next to the matching input.
   */
  public static final String DATABASE_CREDENTIAL                      = "DATABASE_CREDENTIAL";
  public static final String DATABASE_HOST_CREDENTIAL                 = "DATABASE_HOST_CREDENTIAL";
  public static final String REPLAY_DIRECTORY_OBJECT_NAME             = "REPLAY_DIRECTORY_OBJECT_NAME";
  public static final String REPLAY_DIRECTORY_PATH                    = "REPLAY_DIRECTORY_PATH";
  public static final String MAPPINGS_CONNECTION_METHOD               = "MAPPINGS_CONNECTION_METHOD";
  public static final String MAPPINGS_SHARED_DESCRIPTOR               = "MAPPINGS_SHARED_DESCRIPTOR";
  public static final String MAPPINGS_SERVICE_NAME                    = "MAPPINGS_SERVICE_NAME";
  public static final String MAPPINGS_SEPARATE_DESCRIPTORS            = "MAPPINGS_SEPARATE_DESCRIPTORS";
  public static final String PARAMETERS_SYNCHRONIZATION               = "PARAMETERS_SYNCHRONIZATION";
  public static final String PARAMETERS_CONNECT_TIME_SCALE            = "PARAMETERS_CONNECT_TIME_SCALE";
  public static final String PARAMETERS_THINK_TIME_SCALE              = "PARAMETERS_THINK_TIME_SCALE";
  public static final String PARAMETERS_THINK_TIME_AUTO_CORRECT       = "PARAMETERS_THINK_TIME_AUTO_CORRECT";
  public static final String SPA_ENABLED                              = "SPA_ENABLED";
  public static final String REPLAY_SCHEDULE                          = "REPLAY_SCHEDULE";
  public static final String RCH_CONFIGURATIONS                       = "RCH_CONFIGURATIONS";
  public static final String RCH_CONFIGURATION_HOST_NAME              = "RCH_CONFIGURATION_HOST_NAME";
  public static final String RCH_CONFIGURATION_HOST_CREDENTIAL        = "RCH_CONFIGURATION_HOST_CREDENTIAL";
  public static final String RCH_CONFIGURATION_SERVER_CONNECTION_IDENTIFIER = "RCH_CONFIGURATION_SERVER_CONNECTION_IDENTIFIER";
  public static final String RCH_CONFIGURATION_CLIENTS                = "RCH_CONFIGURATION_CLIENTS";
  public static final String RCH_CONFIGURATION_CLIENT_ORACLE_HOME     = "RCH_CONFIGURATION_CLIENT_ORACLE_HOME";
  public static final String RCH_CONFIGURATION_CLIENT_REPLAY_DIRECTORY = "RCH_CONFIGURATION_CLIENT_REPLAY_DIRECTORY";
  public static final String RCH_CONFIGURATION_CLIENT_TNS_ADMIN_DIRECTORY
                                                                      = "RCH_CONFIGURATION_CLIENT_TNS_ADMIN_DIRECTORY";
  public static final String RCH_CONFIGURATION_CLIENT_WORK_DIRECTORY  = "RCH_CONFIGURATION_CLIENT_WORK_DIRECTORY";
  public static final String RCH_CONFIGURATION_ADDITIONAL_PARAMETERS  = "RCH_CONFIGURATION_ADDITIONAL_PARAMETERS";
  public static final String RCH_CONFIGURATION_DATABASE_CREDENTIAL    = "RCH_CONFIGURATION_DATABASE_CREDENTIAL";

  /**
   * Builds the validator id for one separate-descriptor row by adding the index as a suffix; index
   * 2 gives "MAPPINGS_SEPARATE_DESCRIPTORS_2". A negative index throws IllegalArgumentException
   * instead of making an id.
   */
  public static String getSeparateDescriptorValidatorComponentId(int index)
  {
    if (index >= 0)
    {
      return MAPPINGS_SEPARATE_DESCRIPTORS + "_" + index;
    }
    else
    {
      throw new IllegalArgumentException("Index is negative: " + index);
    }
  }

  /**
   * Bean that every validate and scrub method reads and changes; it is dereferenced without a null
   * check, so setReplayProperties must be called first.
   */
  private DbreplayReplay           replayProperties;
  /**
   * Holds client id strings rather than the components themselves, so getComponent looks each
   * component up again whenever it is asked for one.
   */
  private Map<String, String>      componentIdMap = new HashMap<String, String>();

  public ReplayValidator()
  {
    super();
  }

  /**
   * An empty id or a null component is ignored; recording the same id again replaces the earlier
   * client id.
   */
  public void setComponent(String validatorComponentId, UIComponent component)
  {
    if (!DbreplayUiUtil.isEmpty(validatorComponentId) && component != null)
    {
      getComponentClientIdMap().put(validatorComponentId, DbreplayUiUtil.getComponentClientId(component));
    }
  }

  /**
   * Returns null when no client id was recorded for the id, which is the same null that many
   * checks below pass on purpose for messages not tied to an input.
   */
  private UIComponent getComponent(String validatorComponentId)
  {
    UIComponent component = null;
    String componentClientId = getComponentClientIdMap().get(validatorComponentId);
    if (!DbreplayUiUtil.isEmpty(componentClientId))
    {
      component = AdfUtil.findComponent(componentClientId);
    }
    return component;
  }

  private Map<String, String> getComponentClientIdMap()
  {
    return componentIdMap;
  }

  /**
   * Runs the checks for the full replay flow in wizard order; this method does not stop between
   * steps itself.
   */
  public void validateReplay()
  {
    validateDatabaseStepProperties();
    validateLocateWorkloadStepProperties();
    validateConnectionMappingsStepProperties();
    validateCustomizeOptionsStepProperties();
    validatePrepareClientsStepProperties();
    validateWaitClientsStepProperties();
  }

  /**
   * The preprocess flow shares the database and workload-location checks but checks the schedule
   * start time instead of mappings, options and clients.
   */
  public void validatePreprocess()
  {
    validateDatabaseStepProperties();
    validateLocateWorkloadStepProperties();
    validateScheduleStepProperties();
  }

  /**
   * The target name uses the generic required-property message. The four fields below it use a
   * dedicated message key and no component. Each credential check turns an EMCredentialException
   * into a message in the client locale, tied to its credential input.
   */
  public void validateDatabaseStepProperties()
  {
    validateRequiredProperty(this.replayProperties.getDbTargetName(), DbreplayUiUtil
            .getString("TRIAL_REPLAY_DATABASE"), null);

    // the database target properties should be set together based on the selected database target
    validateRequiredDatabaseProperty(this.replayProperties.getDbTargetType(), DbreplayUiUtil
            .getString("TRIAL_DB_TARGET_TYPE"));
    validateRequiredDatabaseProperty(this.replayProperties.getDbName(), DbreplayUiUtil
            .getString("TRIAL_DB_NAME"));
    validateRequiredDatabaseProperty(this.replayProperties.getDbVersion(), DbreplayUiUtil
            .getString("TRIAL_DB_VERSION"));
    validateRequiredDatabaseProperty(this.replayProperties.getDbHostName(), DbreplayUiUtil
            .getString("REPLAY_HOST"));

    try
    {
      validateCredentialReference(this.replayProperties.getDbCredentialReference(), this.replayProperties
              .getDbTargetName(), this.replayProperties.getDbTargetType());
    }
    catch (EMCredentialException e)
    {
      handleValidationFailure(getComponent(DATABASE_CREDENTIAL), e.getMessage(NLSUtil.getClientLocale()));
    }

    try
    {
      // The host credential is checked against the host name with the fixed target type "host",
      // not against the database target.
      validateCredentialReference(this.replayProperties.getDbHostCredentialReference(), this.replayProperties
              .getDbHostName(), "host");
    }
    catch (EMCredentialException e)
    {
      handleValidationFailure(getComponent(DATABASE_HOST_CREDENTIAL), e.getMessage(NLSUtil
              .getClientLocale()));
    }
  }

  /**
   * Reports a missing database field under ERR_DB_PROP_MISSING with the field's display name and
   * no component.
   */
  private void validateRequiredDatabaseProperty(String value, String displayName)
  {
    if (DbreplayUiUtil.isEmpty(value))
    {
      handleValidationFailureByKey(null, "ERR_DB_PROP_MISSING", displayName);
    }
  }

  /**
   * A missing directory object name has its own message with no display name, while the path goes
   * through the generic required-property check.
   */
  public void validateLocateWorkloadStepProperties()
  {
    if (DbreplayUiUtil.isEmpty(this.replayProperties.getReplayStorageDirectoryObjectName()))
    {
      handleValidationFailureByKey(getComponent(REPLAY_DIRECTORY_OBJECT_NAME),
              "NO_DIRECTORY_OBJECT");
    }
    validateRequiredProperty(this.replayProperties.getReplayStorageLocation(), DbreplayUiUtil
            .getString("TRIAL_REPLAY_DIR_PATH"), getComponent(REPLAY_DIRECTORY_PATH));
  }

  /**
   * Only start type 1 is checked; any other type passes. The check fails when the time or the time
   * zone is missing, or when the start lies before the current instant. For example, a start at
   * 10:00 checked at 10:05 fails. The zone string is only tested for presence; the comparison is
   * between two Date instants.
   */
  public void validateScheduleStepProperties()
  {
    if (this.replayProperties.getPreprocessScheduleStartType() == 1)
    {
      Date startTime = this.replayProperties.getPreprocessScheduleStartTime();
      String startTZ = this.replayProperties.getPreprocessScheduleStartTimeZone();
      Calendar actTime = Calendar.getInstance(NLSUtil.getClientLocale());

      if ((startTime == null) || (DbreplayUiUtil.isEmpty(startTZ)) || actTime.getTime().after(startTime))
      {
        handleValidationFailureByKey(null, "ERR_INVALID_SCHEDULE_START_TIME");
      }
    }
  }

  public void validateConnectionMappingsStepProperties()
  {
    validateConnectionMappings();
  }

  private void validateConnectionMappings()
  {
    // Missing or empty mappings are an error only when some workload has a non-blank captured
    // connection. With only blank or no connections, validation goes on to the checks below.
    ConnectionMappings connectionMappings = this.replayProperties.getConnectionMappings();
    try
    {
      if ((connectionMappings == null || connectionMappings.getMappings().isEmpty())
              && hasNonEmptyWorkloadConnections())
      {
        handleValidationFailureByKey(null, "ERR_CONNECTION_MAPPINGS_EMPTY");
        return;
      }
    }
    catch (IllegalStateException e)
    {
      // hasNonEmptyWorkloadConnections throws IllegalStateException when the workload iterator is
      // null; that case shows the internal error and stops here.
      showInternalErrorMessage();
      return;
    }

    // First cross-checks the mapping keys against the listed workloads, then checks what each
    // mapping contains.
    validateConnectionMappingWorkloads(connectionMappings.getMappings().keySet());

    // Each mapping's workload id is resolved through the application module. An id it cannot find
    // is reported as an invalid workload and its mapping is not checked.
    DbReplayAppModel am = DbreplayUiUtil.getApplicationModule();
    if (am != null)
    {   
      for (Entry<Number, ConnectionMapping> entry : connectionMappings.getMappings().entrySet())
      {   
        Number wkldId = entry.getKey();
        ConnectionMapping connectionMapping = entry.getValue();

        DbReplayWorkloadVORow wkld = am.findWorkloadById(wkldId);
        if (wkld != null)
        {   
          validateConnectionMappings(connectionMapping, wkld);
        }   
        else
        {   
          handleValidationFailureByKey(null, "ERR_CONNECTION_MAPPINGS_INVALID_WKLD",
                  convertEntityId(wkldId));
        }   
      }
    }
    else
    {
      showInternalErrorMessage();
    }
  }

  /**
   * Dispatches on the connection method. An unknown or null method is reported with the method's
   * string form, for example "null". In a consolidated replay the message is not tied to the
   * connection-method input.
   */
  private void validateConnectionMappings(ConnectionMapping connectionMapping, DbReplayWorkloadVORow workload)
  {
    String wkldName = workload.getName();
    if (connectionMapping != null)
    {
      ConnectionMethod method = connectionMapping.getMethod();

      if (ConnectionMethod.SHARED_DESCRIPTOR.equals(method))
      {
        validateConnectionMappingSharedDescriptor(connectionMapping.getSharedDescriptor(), workload);
      }
      else if (ConnectionMethod.SERVICE_NAME.equals(method))
      {
        validateConnectionMappingServiceName(connectionMapping.getServiceName(), workload);
      }
      else if (ConnectionMethod.SEPARATE_DESCRIPTORS.equals(method))
      {
        validateConnectionMappingSeparateDescriptors(connectionMapping.getSeparateDescriptors(), workload);
      }
      else
      {
        UIComponent component = this.replayProperties.isConsolidatedReplay() ? null : getComponent(MAPPINGS_CONNECTION_METHOD);
        handleValidationFailureByKey(component, "ERR_CONNECTION_MAPPINGS_INVALID_METHOD",
          wkldName, String.valueOf(method));
      }
    }
    else if (hasNonEmptyWorkloadConnections(workload.getId()))
    {
      handleValidationFailureByKey(null,
              "ERR_CONNECTION_MAPPINGS_EMPTY_WKLD", wkldName);
    }
  }

  private void validateConnectionMappingSharedDescriptor(String sharedDescriptor,
    DbReplayWorkloadVORow workload)
  {
    String wkldName = workload.getName();
    // isEmptyTrimmed makes a whitespace-only descriptor count as empty.
    if (DbreplayUiUtil.isEmptyTrimmed(sharedDescriptor))
    {
      UIComponent component = this.replayProperties.isConsolidatedReplay() ? null : getComponent(MAPPINGS_SHARED_DESCRIPTOR);
      handleValidationFailureByKey(component,
              "ERR_CONNECTION_MAPPINGS_EMPTY_SHARED_DESCRIPTOR", wkldName);
    }
  }

  /**
   * Same rule as the shared descriptor: a blank or whitespace-only service name fails, and the
   * message is tied to an input only outside consolidated replays.
   */
  private void validateConnectionMappingServiceName(String serviceName, DbReplayWorkloadVORow workload)
  {
    String wkldName = workload.getName();
    if (DbreplayUiUtil.isEmptyTrimmed(serviceName))
    {
      UIComponent component = this.replayProperties.isConsolidatedReplay() ? null : getComponent(MAPPINGS_SERVICE_NAME);
      handleValidationFailureByKey(component,
              "ERR_CONNECTION_MAPPINGS_EMPTY_SERVICE_NAME", wkldName);
    }
  }

  /**
   * Starts from all captured connections of this workload as unmapped and removes each capture
   * value that a descriptor maps. Both sides blank, or a null row, gives the EMPTY message. A
   * blank capture side gives _CAP. A blank replay side gives _REP, but the capture still counts as
   * mapped. For example, connections {"A","B"} with the single row A→x leaves "B", which triggers
   * the missing-descriptor message below.
   */
  private void validateConnectionMappingSeparateDescriptors(
    List<SeparateDescriptor> separateDescriptors, DbReplayWorkloadVORow workload)
  {
    Number wkldId = workload.getId();
    String wkldName = workload.getName();


    // Initialize the unmapped workload connections set to empty set
    HashSet<String> unmappedWkldConnections = new HashSet<String>();

    // Initialize the unmapped workload connections set with all workload connections and remove as we find them in
    // separate descriptors
    Map<Number, List<String>> wkldConnectionMap = this.replayProperties.getWorkloadConnections();
    // With no connection map, or no entry for this workload, the set stays empty and the
    // missing-descriptor check finds nothing.
    if(wkldConnectionMap != null)
    {
      if (wkldConnectionMap.get(wkldId) != null)
      {
        unmappedWkldConnections.addAll(wkldConnectionMap.get(wkldId));
      }
    }

    if (separateDescriptors != null && !separateDescriptors.isEmpty())
    {
      for (int i = 0; i < separateDescriptors.size(); i++)
      {
        SeparateDescriptor sd = separateDescriptors.get(i);
        if (sd != null)
        {
          String captureValue = sd.getCaptureValue();
          String replayValue = sd.getReplayValue();
          if (DbreplayUiUtil.isEmptyTrimmed(captureValue)
            && DbreplayUiUtil.isEmptyTrimmed(replayValue))
          {
            handleValidationFailureByKey(null,
              "ERR_CONNECTION_MAPPINGS_EMPTY_SEPARATE_DESCRIPTOR", wkldName);
          }
          else if (DbreplayUiUtil.isEmptyTrimmed(captureValue))
          {
            handleValidationFailureByKey(null,
              "ERR_CONNECTION_MAPPINGS_EMPTY_SEPARATE_DESCRIPTOR_CAP", wkldName);
          }
          else
          {
            if (wkldConnectionMap != null)
            {
              // Removal matches the capture value exactly, untrimmed, so " A" does not clear the
              // connection "A".
              unmappedWkldConnections.remove(captureValue);
            }
            if (DbreplayUiUtil.isEmptyTrimmed(replayValue))
            {
              handleValidationFailureByKey(null,
                "ERR_CONNECTION_MAPPINGS_EMPTY_SEPARATE_DESCRIPTOR_REP", wkldName);
            }
          }
        }
        else
        {
          handleValidationFailureByKey(null,
            "ERR_CONNECTION_MAPPINGS_EMPTY_SEPARATE_DESCRIPTOR", wkldName);
        }
      }
    }

    // Blank leftovers are skipped, and the break limits the report to one missing-descriptor
    // message per workload.
    for (String wkldConnection : unmappedWkldConnections)
    {
      if (!DbreplayUiUtil.isEmptyTrimmed(wkldConnection))
      {
        handleValidationFailureByKey(null,
          "ERR_CONNECTION_MAPPINGS_MISSING_SEPARATE_DESCRIPTOR", wkldName);
        break;
      }
    }
  }

  /**
   * Copies the ids because the caller passes the mappings map's key set, and removing from that
   * view would delete mappings. Each listed workload removes its own id. A workload without a
   * mapping is reported only when it has non-blank connections. Ids left over match no listed
   * workload and are reported as invalid.
   */
  private void validateConnectionMappingWorkloads(Set<Number> wkldIds)
  {

    HashSet<Number> unmatchedWkldIds = wkldIds != null ? new HashSet<Number>(wkldIds)
                                                   : new HashSet<Number>(0);
    RowIterator wkldItr = this.replayProperties.getWorkloads();
    if (wkldItr != null)
    {   
      while (wkldItr.hasNext())
      {   
        DbReplayWorkloadVORow wkld = (DbReplayWorkloadVORow)wkldItr.next();
        Number wkldId = wkld.getId();

        // The match depends on Number equality between the mapping key and the workload row's id.
        boolean found = unmatchedWkldIds.remove(wkldId);
        if (!found && hasNonEmptyWorkloadConnections(wkldId))
        {   
          handleValidationFailureByKey(null,
            "ERR_CONNECTION_MAPPINGS_EMPTY_WKLD", wkld.getName());
        }   
      }

      for (Number unmatchedWkldId : unmatchedWkldIds)
      {   
        handleValidationFailureByKey(null,
          "ERR_CONNECTION_MAPPINGS_INVALID_WKLD", convertEntityId(unmatchedWkldId));
      }   
    }
    else
    {
      // With no workload iterator, the leftover ids are not reported; only the internal error is
      // shown.
      showInternalErrorMessage();
    }
  }

  public void validateCustomizeOptionsStepProperties()
  {
    validateReplayParameters();
    validateReplaySchedule();
  }

  /**
   * A null synchronization option is reported as a missing required value. A non-null option must
   * be one the bean reports as supported for this replay. Scales below zero fail, while zero
   * passes.
   */
  private void validateReplayParameters()
  {
    DbreplayReplay.SynchronizationOption synchronization = this.replayProperties.getSynchronizationOption();
    if (synchronization == null)
    {
      handleValidationFailureByKey(getComponent(PARAMETERS_SYNCHRONIZATION),
              "REQUIRED_PROPERTY_IS_MISSING",
              DbreplayUiUtil.getString("SYNCHRONIZATION"));
    }
    else
    {
      if (!DbreplayReplay.SynchronizationOption.getSupportedOptions(this.replayProperties).contains(
              synchronization))
      {
        handleValidationFailureByKey(getComponent(PARAMETERS_SYNCHRONIZATION),
                "ERR_INVALID_SYNC_OPTION");
      }
    }

    if (this.replayProperties.getConnectTimeScale() < 0)
    {
      handleValidationFailureByKey(getComponent(PARAMETERS_CONNECT_TIME_SCALE),
              "ERR_INVALID_CONNECT_TIME_SCALE");
    }

    if (this.replayProperties.getThinkTimeScale() < 0)
    {
      handleValidationFailureByKey(getComponent(PARAMETERS_THINK_TIME_SCALE),
              "ERR_INVALID_THINK_TIME_SCALE");
    }
  }

  /**
   * Requires a schedule with a captures list, then one valid capture entry per listed workload.
   * The first invalid entry gives one message and returns at once. Finally the workload count must
   * equal the number of captures; for example, 2 workloads against 3 captures fails, even when
   * both workloads had valid entries.
   */
  public void validateReplaySchedule()
  {
    ReplaySchedule schedule = this.replayProperties.getReplaySchedule();
    
    UIComponent component = getComponent(REPLAY_SCHEDULE);
    if (schedule == null || schedule.getCaptures() == null)
    {
      handleValidationFailureByKey(component, "TRIAL_CON_REP_SCHED_PARSE_ERR");
    }
    else
    {
      RowIterator wkldItr = this.replayProperties.getWorkloads();
      if (wkldItr != null)
      {
        int numWklds = 0;
        while (wkldItr.hasNext())
        {
          DbReplayWorkloadVORow wkld = (DbReplayWorkloadVORow)wkldItr.next();
          numWklds++;

          // The schedule is looked up by the workload id as a long, not by the Number itself.
          Capture capture = ConsolidatedReplayScheduleUtil.getCapture(schedule, wkld.getId().longValue());
          if (!isValidReplayScheduleElement(capture))
          {
            handleValidationFailureByKey(component, "TRIAL_CON_REP_SCHED_PARSE_ERR");
            return;
          }
        }

        if (numWklds != schedule.getCaptures().getCapture().size())
        {
            handleValidationFailureByKey(component, "TRIAL_CON_REP_SCHED_PARSE_ERR");
        }
      }
      else
      {
        showInternalErrorMessage();
      }
    }
  }

  /**
   * A capture is valid only if it is non-null, has a non-empty instance list and every instance
   * passes the instance check.
   */
  private boolean isValidReplayScheduleElement(Capture capture)
  {
    if (capture != null && capture.getScheduleInstances() != null
      && !capture.getScheduleInstances().getScheduleInstance().isEmpty())
    {
      for (ScheduleInstance si : capture.getScheduleInstances().getScheduleInstance())
      {
        if (!isValidReplayScheduleElement(si))
        {
          return false;
        }
      }
    }
    else
    {
      return false;
    }

    return true;
  }

  /**
   * An offset of at least 0 and a multiplier of at least 1 are required. Offset 0 with multiplier
   * 1 passes, while offset -5 or multiplier 0 fails.
   */
  private boolean isValidReplayScheduleElement(ScheduleInstance si)
  {
    if (si != null && (si.getOffsetInSecs() >= 0L)
      && si.getScaleUpMultiplier() >= 1)
    {
      return true;
    }

    return false;
  }

  /**
   * Does nothing when the configurations are empty as judged by ReplayClientHostConfigurationUtil.
   * Null entries and incomplete configurations are reported against the table, and manual-only
   * configurations are not checked for completeness. Incomplete configurations are named by host.
   */
  public void validatePrepareClientsStepProperties()
  {
    if (!ReplayClientHostConfigurationUtil.isEmpty(this.replayProperties.getClientHostConfigurations()))
    {
      UIComponent rchTable = getComponent(RCH_CONFIGURATIONS);
      for (ReplayClientHostConfiguration configuration : this.replayProperties.getClientHostConfigurations()
              .getReplayClientHostConfiguration())
      {
        if (configuration == null)
        {
          handleValidationFailureByKey(rchTable,
                  "ERR_RCH_EMPTY");
        }
        else if (!ReplayClientHostConfigurationUtil.isManualOnly(configuration))
        {
          if (!ReplayClientHostConfigurationUtil.isComplete(configuration))
          {
            handleValidationFailureByKey(rchTable,
                    "ERR_RCH_INCOMPLETE",
                    configuration.getHostName());
          }
        }
      }
    }
  }

  /**
   * Both parts always run; a host problem does not skip the credential check.
   */
  public void validateClientHostConfigurationDialog(
    ReplayClientHostConfiguration configuration, ReplayClientHostConfiguration originalConfiguration)
  {
    UIComponent hostNameInput = getComponent(RCH_CONFIGURATION_HOST_NAME);
    validateClientHostConfigurationDialogHost(configuration, originalConfiguration, hostNameInput);

    UIComponent dbCredInput = getComponent(RCH_CONFIGURATION_DATABASE_CREDENTIAL);
    validateClientHostConfigurationDialogDatabaseCredential(configuration, dbCredInput);
  }

  /**
   * The inherited host-target check runs first, and the remaining checks run only if no messages
   * are pending afterwards. The duplicate search runs only when the name differs from the
   * configuration being edited, so an unchanged entry cannot match itself. A duplicate returns
   * before the required-field checks. Each missing field has its own message, all tied to the
   * host-name input.
   */
  private void validateClientHostConfigurationDialogHost(
    ReplayClientHostConfiguration configuration, ReplayClientHostConfiguration originalConfiguration,
    UIComponent component)
  {
    String hostName = configuration.getHostName();
    validateHostTarget(hostName, component);
    if (!DbreplayUiUtil.getPendingMessagesExist())
    {
      if (!hostName.equals(originalConfiguration.getHostName()))
      {
        ReplayClientHostConfigurations configurations = this.replayProperties.getClientHostConfigurations();
        for (ReplayClientHostConfiguration config : configurations.getReplayClientHostConfiguration())
        {
          if (config != null && hostName.equals(config.getHostName()))
          {
            handleValidationFailureByKey(component,
                    "ERR_RCH_DUPLICATE_HOST");
            return;
          }
        }
      }
      //Need to have server connection identifier
      String _serverConnIdentifier = configuration.getServerConnectionIdentifier();
      // trim().length() <= 0 makes null, empty and whitespace-only values all fail.
      if ((null == _serverConnIdentifier) || (_serverConnIdentifier.trim().length() <= 0))
        handleValidationFailureByKey(component,
                "ERR_RCH_INVALID_SERVER_CONN_IDENTIFIER");
      //Need to Have Client Oracle Home
      String _clientOracleHome = configuration.getClientOracleHome();
      if ((null == _clientOracleHome) || (_clientOracleHome.trim().length() <= 0))
        handleValidationFailureByKey(component,
                "ERR_RCH_INVALID_CLIENT_ORACLE_HOME");
      //Need to have client replay directory
      String _clientReplayDir = configuration.getClientReplayDirectory();
      if ((null == _clientReplayDir) || (_clientReplayDir.trim().length() <= 0))
        handleValidationFailureByKey(component,
                "ERR_RCH_INVALID_CLIENT_REPLAY_DIRECTORY");
    }
  }

  /**
   * An empty reference guid fails with an empty detail string. Otherwise the reference is
   * resolved, checked against the replay database name and type, and its credential is loaded. A
   * database user of SYS in any case, such as "sys", is rejected. Any EMCredentialException along
   * the way is reported under the same key with its localized message.
   */
  private void validateClientHostConfigurationDialogDatabaseCredential(
    ReplayClientHostConfiguration configuration, UIComponent component)
  {
    String dbCredRefGuid = configuration.getReplayDbCredentialReferenceGuid();
    if (!DbreplayUiUtil.isEmpty(dbCredRefGuid))
    {
      String dbName = configuration.getReplayDbName();
      String dbType = configuration.getReplayDbType();
      try
      {
        EMCredentialReference dbCredRef = CredentialUtil.getCredentialReference(dbCredRefGuid);
        validateCredentialReference(dbCredRef, dbName, dbType);

        EMCredential dbCred = CredentialUtil.getCredential(dbCredRef, dbName, dbType);
        String dbUsername = CredentialUtil.findAttribute(dbCred, "DBUserName");
        if ("SYS".equalsIgnoreCase(dbUsername))
        {
          handleValidationFailureByKey(component,
                  "ERR_RCH_INVALID_DB_CRED_USERNAME", dbUsername);
        }
      }
      catch (EMCredentialException e)
      {
        handleValidationFailureByKey(component,
                "ERR_RCH_INVALID_DB_CRED",
                e.getMessage(NLSUtil.getClientLocale()));
      }
    }
    else
    {
      handleValidationFailureByKey(component,
              "ERR_RCH_INVALID_DB_CRED", "");
    }
  }

  public void validateWaitClientsStepProperties()
  {
    // nothing to validate
  }

  /**
   * Succeeds as soon as one non-null configuration reports more than zero connected clients. Null
   * or empty configurations, or counts of 0 everywhere, lead to the single failure at the end. The
   * counts come from the bean, unlike validateReplayClientConnected, which asks the database.
   */
  public void validateClientHostConfigurationConnections()
  {
    ReplayClientHostConfigurations configurations = this.replayProperties.getClientHostConfigurations();
    if (!ReplayClientHostConfigurationUtil.isEmpty(configurations))
    {
      for (ReplayClientHostConfiguration configuration : configurations
              .getReplayClientHostConfiguration())
      {
        if (configuration != null)
        {
          if (configuration.getConnectedClients() > 0)
          {
            return;
          }
        }
      }
    }

    handleValidationFailureByKey(null, "ERR_NO_CLIENT_CONNECTIONS");
  }

  /**
   * Shared required-value check; component may be null when the message belongs to no single
   * input.
   */
  private void validateRequiredProperty(String value, String displayName, UIComponent component)
  {
    if (DbreplayUiUtil.isEmpty(value))
    {
      handleValidationFailureByKey(component, "REQUIRED_PROPERTY_IS_MISSING",
              displayName);
    }
  }

  /**
   * A running replay job on the target only raises a warning dialog, not a validation failure. A
   * SQLException from the lookup shows the replay-database error dialog.
   */
  public void validateReplayDatabaseJobState()
  {
    String dbTargetName = this.replayProperties.getDbTargetName();
    String dbTargetType = this.replayProperties.getDbTargetType();
    try
    {
      String jobRunning = DbreplayPojoUtil.getDbReplayJobRunningByTargetName(dbTargetName, dbTargetType);
      if (!DbreplayUiUtil.isEmpty(jobRunning))
      {
        DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.WARNING, "JOB_RUNNING_IN_TARGET",
                jobRunning);
      }
    }
    catch (SQLException e)
    {
      showReplayDatabaseErrorMessage(e);
    }
  }

  /**
   * Same lookup as validateReplayDatabaseJobState, with the warning text for the preprocess flow.
   */
  public void validatePreprocessDatabaseJobState()
  {
    String dbTargetName = this.replayProperties.getDbTargetName();
    String dbTargetType = this.replayProperties.getDbTargetType();
    try
    {
      String jobRunning = DbreplayPojoUtil.getDbReplayJobRunningByTargetName(dbTargetName, dbTargetType);
      if (!DbreplayUiUtil.isEmpty(jobRunning))
      {
        DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.WARNING,
                "JOB_RUNNING_IN_TARGET_PREPROCESS_FLOW", jobRunning);
      }
    }
    catch (SQLException e)
    {
      showReplayDatabaseErrorMessage(e);
    }
  }

  /**
   * Asks the database, by the bean's replay name, whether the replay is prepared; a SQLException
   * shows the error dialog instead of a validation failure.
   */
  public void validateReplayIsPrepared(EMConnection conn)
  {
    try
    {
      if (!isReplayPrepared(conn))
      {
        handleValidationFailureByKey(null, "TR_REPLAY_IS_NOT_PREPARED",
                this.replayProperties.getName());
      }
    }
    catch (SQLException e)
    {
      showReplayDatabaseErrorMessage(e);
    }
  }

  public void validateReplayIsNotInProgress(EMConnection conn)
  {
    try
    {
      if (isReplayInProgress(conn))
      {
        handleValidationFailureByKey(null, "TR_REPLAY_IS_IN_PROGRESS",
                this.replayProperties.getName());
      }
    }
    catch (SQLException e)
    {
      showReplayDatabaseErrorMessage(e);
    }
  }

  /**
   * Fails when any replay at all is running on the connected database, not only this one.
   */
  public void validateNoReplayIsInProgress(EMConnection conn)
  {
    try
    {
      if (isAnyReplayInProgress(conn))
      {
        handleValidationFailureByKey(null, "REPLAY_CURRENTLY_RUNNING");
      }
    }
    catch (SQLException e)
    {
      showReplayDatabaseErrorMessage(e);
    }
  }

  /**
   * A single replay loads workload info from the directory object alone, and a null result means
   * an invalid location. A consolidated replay also passes the storage path, host and host
   * credential, and an empty list means invalid. SQL, agent and credential exceptions are all
   * reported under ERR_RETRIEVE_WORKLOAD_INFO along with the exception.
   */
  public void validateReplayStorageLocation(EMConnection conn)
  {
    try
    {
      String replayDirectoryObjectName = this.replayProperties.getReplayStorageDirectoryObjectName();
      if (!this.replayProperties.isConsolidatedReplay())
      {
        DbaWorkloadCapture wkldInfo = CaptureReplayUtil.loadWorkloadInfo(conn, replayDirectoryObjectName);

        if (wkldInfo == null)
        {
          handleValidationFailureByKey(null, "INVALID_REPLAY_LOCATION");
        }
      }
      else
      {
        List<DbaWorkloadCapture> wkldInfo
          = CaptureReplayUtil.loadConsolidatedWorkloadInfo(conn, replayDirectoryObjectName,
              this.replayProperties.getReplayStorageLocation(),
              this.replayProperties.getReplayStorageHostName(),
              this.replayProperties.getReplayStorageHostNamedCredentialReference());

        if (wkldInfo.isEmpty())
        {
          handleValidationFailureByKey(null, "INVALID_REPLAY_LOCATION");
        }
      }
    }
    catch (SQLException e)
    {
      handleValidationFailureByKey(null, e, "ERR_RETRIEVE_WORKLOAD_INFO",
              e.getLocalizedMessage());
    }
    catch (CaptureReplayUtil.AgentOperationException e)
    {
      handleValidationFailureByKey(null, e, "ERR_RETRIEVE_WORKLOAD_INFO",
              e.getLocalizedMessage());
    }
    catch (EMCredentialException e)
    {
      handleValidationFailureByKey(null, e, "ERR_RETRIEVE_WORKLOAD_INFO",
              e.getMessage(NLSUtil.getClientLocale()));
    }
  }

  /**
   * Counts client connections in the database; a total of 0 fails.
   */
  public void validateReplayClientConnected(EMConnection conn)
  {
    try
    {
      if (!isAnyReplayClientConnected(conn))
      {
        handleValidationFailureByKey(null, "ERR_NO_CLIENT_CONNECTIONS");
      }
    }
    catch (SQLException e)
    {
      showReplayDatabaseErrorMessage(e);
    }
  }

  /**
   * Counterpart of validateReplay, tidying each step in the same order.
   */
  public void scrubReplay()
  {
    scrubDatabaseStepProperties();
    scrubLocateWorkloadStepProperties();
    scrubConnectionMappingsStepProperties();
    scrubCustomizeOptionsStepProperties();
    scrubPrepareClientsStepProperties();
    scrubWaitClientsStepProperties();
  }

  public void scrubPreprocess()
  {
    scrubDatabaseStepProperties();
    scrubLocateWorkloadStepProperties();
    scrubScheduleStepProperties();
  }

  public void scrubDatabaseStepProperties()
  {
    // nothing to scrub
  }

  /**
   * Trims the storage path and writes it back through the setter.
   */
  public void scrubLocateWorkloadStepProperties()
  {
    String replayStorageLocation = this.replayProperties.getReplayStorageLocation();
    this.replayProperties.setReplayStorageLocation(trimValue(replayStorageLocation));
  }

  public void scrubScheduleStepProperties()
  {
    // nothing to scrub
  }

  /**
   * Replaces a null mappings object with an empty one stored in the bean. For separate-descriptor
   * mappings, it removes null rows and rows with both sides blank, which are the rows the
   * validator would report as EMPTY. Rows blank on only one side are kept so that validation still
   * reports them. Removal goes through the iterator so the list can change during the loop.
   */
  public void scrubConnectionMappingsStepProperties()
  {
    ConnectionMappings connectionMappings = this.replayProperties.getConnectionMappings();
    if (connectionMappings == null)
    {
      connectionMappings = new ConnectionMappings();
      this.replayProperties.setConnectionMappings(connectionMappings);
    }

    for (ConnectionMapping connectionMapping : connectionMappings.getMappings().values())
    {
      if (connectionMapping != null)
      {
        ConnectionMethod method = connectionMapping.getMethod();
        if (ConnectionMethod.SEPARATE_DESCRIPTORS.equals(method))
        {
          Iterator<SeparateDescriptor> separateDescriptorItr = connectionMapping.getSeparateDescriptors()
                  .iterator();
          while (separateDescriptorItr.hasNext())
          {
            SeparateDescriptor sd = separateDescriptorItr.next();
            if (sd == null
                    || (DbreplayUiUtil.isEmptyTrimmed(sd.getCaptureValue()) && DbreplayUiUtil
                            .isEmptyTrimmed(sd.getReplayValue())))
            {
              separateDescriptorItr.remove();
            }
          }
        }
      }
    }
  }

  public void scrubCustomizeOptionsStepProperties()
  {
    scrubReplaySchedule();
  }

  /**
   * Creates and stores a schedule if none exists and normalizes it. A default replay start is
   * added only if normalizing left none.
   */
  public void scrubReplaySchedule()
  {
    ReplaySchedule schedule = this.replayProperties.getReplaySchedule();
    if (schedule == null)
    {
      schedule = new ReplaySchedule();
      this.replayProperties.setReplaySchedule(schedule);
    }

    ConsolidatedReplayScheduleUtil.normalizeReplaySchedule(schedule);

    if (schedule.getReplayStart() == null)
    {
      schedule.setReplayStart(ConsolidatedReplayScheduleUtil.createDefaultReplayStart());
    }
  }

  /**
   * Creates default configurations if none exist and drops null entries. It trims only the four
   * directory fields; the host name and server connection identifier are left as entered.
   */
  public void scrubPrepareClientsStepProperties()
  {
    ReplayClientHostConfigurations configurations = this.replayProperties.getClientHostConfigurations();
    if (configurations == null)
    {
      configurations = ReplayClientHostConfigurationUtil
              .createDefaultReplayClientHostConfigurations();
      this.replayProperties.setClientHostConfigurations(configurations);
    }

    Iterator<ReplayClientHostConfiguration> configurationItr = configurations
            .getReplayClientHostConfiguration().iterator();
    while (configurationItr.hasNext())
    {
      ReplayClientHostConfiguration configuration = configurationItr.next();
      if (configuration != null)
      {
        configuration.setClientOracleHome(trimValue(configuration.getClientOracleHome()));
        configuration.setClientReplayDirectory(trimValue(configuration.getClientReplayDirectory()));
        configuration.setClientTnsAdminDirectory(trimValue(configuration.getClientTnsAdminDirectory()));
        configuration.setClientWorkDirectory(trimValue(configuration.getClientWorkDirectory()));
      }
      else
      {
        configurationItr.remove();
      }
    }
  }

  /**
   * Trims the same four fields on a single dialog configuration; configuration must not be null.
   */
  public void scrubClientHostConfigurationDialog(ReplayClientHostConfiguration configuration)
  {
    configuration.setClientOracleHome(trimValue(configuration.getClientOracleHome()));
    configuration.setClientReplayDirectory(trimValue(configuration.getClientReplayDirectory()));
    configuration.setClientTnsAdminDirectory(trimValue(configuration.getClientTnsAdminDirectory()));
    configuration.setClientWorkDirectory(trimValue(configuration.getClientWorkDirectory()));
  }

  /**
   * Clamps negative connected-client counts to 0, so a count of -3 becomes 0, and drops null
   * entries.
   */
  public void scrubWaitClientsStepProperties()
  {
    ReplayClientHostConfigurations configurations = this.replayProperties.getClientHostConfigurations();
    if (configurations == null)
    {
      configurations = ReplayClientHostConfigurationUtil
              .createDefaultReplayClientHostConfigurations();
      this.replayProperties.setClientHostConfigurations(configurations);
    }

    Iterator<ReplayClientHostConfiguration> configurationItr = configurations
            .getReplayClientHostConfiguration().iterator();
    while (configurationItr.hasNext())
    {
      ReplayClientHostConfiguration configuration = configurationItr.next();
      if (configuration != null)
      {
        if (configuration.getConnectedClients() < 0)
        {
          configuration.setConnectedClients(0);
        }
      }
      else
      {
        configurationItr.remove();
      }
    }
  }

  /**
   * True only when all five database fields are non-empty; it reports nothing, unlike
   * validateDatabaseStepProperties.
   */
  public boolean isDatabasePropertyStateValid()
  {
    if (!DbreplayUiUtil.isEmpty(this.replayProperties.getDbTargetName())
            && !DbreplayUiUtil.isEmpty(this.replayProperties.getDbTargetType())
            && !DbreplayUiUtil.isEmpty(this.replayProperties.getDbName())
            && !DbreplayUiUtil.isEmpty(this.replayProperties.getDbVersion())
            && !DbreplayUiUtil.isEmpty(this.replayProperties.getDbHostName()))
    {
      return true;
    }

    return false;
  }

  public boolean isReplayPrepared(EMConnection conn) throws SQLException
  {
    String replayName = this.replayProperties.getName();
    return CaptureReplayUtil.isReplayPrepared(conn, replayName);
  }

  public boolean isReplayInProgress(EMConnection conn) throws SQLException
  {
    String replayName = this.replayProperties.getName();
    return CaptureReplayUtil.isReplayInProgress(conn, replayName);
  }

  public boolean isAnyReplayInProgress(EMConnection conn) throws SQLException
  {
    // Checks for any running replay, without using this bean's replay name.
    return ReplayBean.isReplayRunning(conn);
  }

  public boolean isAnyReplayClientConnected(EMConnection conn) throws SQLException
  {
    // A total of 0 connections gives false, and any positive total gives true.
    return CaptureReplayUtil.getTotalClientConnections(conn) > 0;
  }

  /**
   * Same job lookup as the job-state checks, but a SQLException reaches the caller instead of
   * showing a dialog.
   */
  public boolean isDatabaseReplayJobRunning() throws SQLException
  {
    String dbTargetName = this.replayProperties.getDbTargetName();
    String dbTargetType = this.replayProperties.getDbTargetType();

    String jobRunning = DbreplayPojoUtil.getDbReplayJobRunningByTargetName(dbTargetName, dbTargetType);

    return !DbreplayUiUtil.isEmpty(jobRunning);
  }

  /**
   * True when any listed workload has at least one non-blank captured connection. A null
   * connection map gives false without touching the workloads. A null workload iterator throws
   * IllegalStateException, which validateConnectionMappings catches.
   */
  private boolean hasNonEmptyWorkloadConnections()
  {
    Map<Number, List<String>> wkldConnectionMap = this.replayProperties.getWorkloadConnections();
    if(wkldConnectionMap != null)
    {
      RowIterator wkldItr = this.replayProperties.getWorkloads();
      if (wkldItr == null)
      {
        throw new IllegalStateException("Null workload row iterator");
      }

      while (wkldItr.hasNext())
      {
        DbReplayWorkloadVORow wkld = (DbReplayWorkloadVORow)wkldItr.next();
        List<String> wkldConnections = wkldConnectionMap.get(wkld.getId());
        if (wkldConnections != null)
        {
          for (String wkldConnection : wkldConnections)
          {
            if (!DbreplayUiUtil.isEmptyTrimmed(wkldConnection))
            {
              return true;
            }
          }
        }
      }
    }

    return false;
  }

  /**
   * Per-workload form of the check above. A null id or null map gives false, and a list holding
   * only "  " also gives false.
   */
  private boolean hasNonEmptyWorkloadConnections(Number wkldId)
  {
    Map<Number, List<String>> wkldConnectionMap = this.replayProperties.getWorkloadConnections();
    if (wkldId != null && wkldConnectionMap != null)
    {
      List<String> wkldConnections = wkldConnectionMap.get(wkldId);
      if (wkldConnections != null)
      {
        for (String wkldConnection : wkldConnections)
        {
          if (!DbreplayUiUtil.isEmptyTrimmed(wkldConnection))
          {
            return true;
          }
        }
      }
    }

    return false;
  }

  /**
   * Shows the database error dialog with the exception's localized message; every database-state
   * check in this class uses it for SQLException.
   */
  public static void showReplayDatabaseErrorMessage(Throwable e)
  {
    DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR,
            "ERR_OCCURS_IN_REPLAY_DATABASE", e.getLocalizedMessage());
  }

  /**
   * Shown when the workload iterator or the application module is unavailable, so the checks that
   * need them cannot run.
   */
  private static void showInternalErrorMessage()
  {
    DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "INTERNAL_ERR_SHORT");
  }

  /**
   * Must be called before any validate or scrub method; the bean is used directly, so scrub
   * changes reach it.
   */
  public void setReplayProperties(DbreplayReplay replayProperties)
  {
    this.replayProperties = replayProperties;
  }

  public DbreplayReplay getReplayProperties()
  {
    return replayProperties;
  }
}
