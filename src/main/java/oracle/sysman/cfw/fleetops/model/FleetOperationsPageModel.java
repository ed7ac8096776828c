/*
 * Backs a page for creating, copying and editing fleet operations: it holds the form values, loads
 * an existing definition in initialize, and writes definitions, properties and targets back in
 * createFleetOperation or updateFleetOperation. Several values are kept in two forms and converted
 * both ways: grace periods in minutes versus day/hour/minute fields, projected processing time
 * versus per-slot hours and minutes, the notification string versus five boolean flags, and the
 * Schedule versus the start/end dates and one-time/repeating flags. The target list is edited only
 * in memory by addTarget, deleteTarget, lockTarget and similar methods, and reaches the database
 * when a create or update runs. initialize must run first, since it builds the schedule and
 * resolves the handler that decides the schedule kind and the target property source. Database
 * work uses the connection of the current execution or security context.
 */
package oracle.sysman.cfw.fleetops.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.cfw.fleetops.model.util.CfwFleetopsModelUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManager;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManagerFactory;
import oracle.sysman.emInternalSDK.fleetops.common.util.GICommonUtils;
import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationActivityManager;
import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationManager;
import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationUtil;
import oracle.sysman.emInternalSDK.fleetops.mw.handler.AbstractFleetopsHandler;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationActivityTarget;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationBacklogTarget;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationProperty;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationTarget;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationsDefDetObj;
import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationsDefObj;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class FleetOperationsPageModel {

   /**
    * Id of the loaded definition; it is also stamped onto targets added by addTarget and is the
    * key for updateFleetOperation.
    */
   private String id;
   /**
    * Group of definitions this operation belongs to; updateTargets and the publish call work on
    * every definition in this group.
    */
   private String                                      groupId                        = "0";
   private String                                      name;
   private String                                      description;
   private String                                      operationType;
   /**
    * With the defaults, getSlotSize yields 500 / 100 = 5, which matches the slotSize default
    * below.
    */
   private int                                         targetCapacity                 = 500;
   private int                                         slotSize                       = 5;
   private int                                         degreeParallel                 = 100;
   /**
    * Grace periods are in minutes; calculateTimeValues splits them into the day, hour and minute
    * fields further down.
    */
   private int                                         optInGrace                     = 30;
   private int                                         optOutGrace                    = 10;
   private String                                      startSchedule;
   private Schedule                                    schedule;
   /**
    * Stored as text through updateFleetOperationInfo.
    */
   private int                                         endSchedule                    = 1;
   private boolean                                     publish                        = true;
   private int                                         slotSuccessCriteria            = 75;
   private boolean                                     autoRetry                      = false;
   private String                                      owner;
   /**
    * Average time per slot; getProjProcessTime multiplies it by the slot size, so the defaults
    * give 30 minutes times 5 slots = 150.
    */
   private int                                         avgProcessHours                = 0;
   private int                                         avgProcessMins                 = 30;
   private int                                         projProcessTime                = 0;
   private boolean                                     useQueueing                    = false;
   /**
    * getOptInGrace and getOptOutGrace rebuild the grace minutes from these fields, so these
    * fields, not optInGrace or optOutGrace, decide the value that gets stored.
    */
   private int                                         optInDays                      = 0;
   private int                                         optInHours                     = 0;
   private int                                         optInMins                      = 5;
   private int                                         optOutDays                     = 0;
   private int                                         optOutHours                    = 0;
   private int                                         optOutMins                     = 5;
   private boolean                                     notifScheduled                 = false;
   private boolean                                     notifRunning                   = false;
   private boolean                                     notifSuspended                 = false;
   private boolean                                     notifCompleted                 = false;
   private boolean                                     notifProblems                  = false;
   /**
    * Five characters of "1" or "0", one per flag above, at the positions given by notifMap.
    */
   private String                                      notifications;
   private Date                                        currentDate                    = new Date();
   private Date                                        startDate                      = new Date();
   private Date                                        endDate                        = new Date();
   /**
    * End date the user chose for the schedule; handleScheduleExtension compares it with the
    * schedule's own end time to detect an extension.
    */
   private Date                                        extEndDate                     = new Date();
   private TimeZoneInfo                                scheduleTimeZone;
   /**
    * Only one of these two flags is true after setSchedule; createSchedule picks the Schedule form
    * from them.
    */
   private boolean                                     oneTimeSchedule                = true;
   private boolean                                     repeatingSchedule              = false;
   private String                                      operationTypeContext;
   /**
    * Job whose schedule updateJobSchedule edits; loaded only when editing, not when copying.
    */
   private String                                      jobGuid;
   /**
    * Working target list shown on the page; methods here change it in memory and updateTargets
    * later compares it with the stored targets.
    */
   private List<FleetOperationTarget>                  targets                        = new ArrayList<FleetOperationTarget>();
   /**
    * getCustomProps reads the input data of the first entry.
    */
   private List<FleetOperationTarget>                  selectedTargets                = new ArrayList<FleetOperationTarget>();
   /**
    * Backlog entries the dialog was opened for; createFleetOperation suppresses their errors after
    * the targets are added.
    */
   private List<FleetOperationActivityTarget>          selectedBacklogTargets         = new ArrayList<FleetOperationActivityTarget>();
   private static final String                         notifTrue                      = "1";
   private static final String                         notifFalse                     = "0";
   /**
    * Target property whose value addTarget copies into each new target's contact.
    */
   public static final String                          CONTACT                        = "orcl_gtp_contact";
   /**
    * create false means an existing definition is loaded by id; createLike true with create false
    * means that definition is copied rather than edited.
    */
   private boolean                                     create                         = true;
   private boolean                                     createLike                     = true;
   /**
    * Decides the schedule kind, default grace periods and custom property source for the operation
    * type; null when no handler is found.
    */
   private AbstractFleetopsHandler                     fleetOpHandler                 = null;
   private String                                      serviceType;
   /**
    * True when the loaded definition was not published, so updateFleetOperation can tell whether
    * the publish flag changed.
    */
   private boolean                                     editUnpublished;
   private boolean                                     scriptAction                   = false;

   
   private static final Logger               LOGGER               = Logger.getLogger(FleetOperationsPageModel.class);
   
   /**
    * Maps each notification flag to its character position in the notifications string.
    */
   private Map<String, Integer> notifMap = new HashMap<String, Integer>();
   {
      notifMap.put("notifScheduled", 0);
      notifMap.put("notifRunning", 1);
      notifMap.put("notifSuspended", 2);
      notifMap.put("notifCompleted", 3);
      notifMap.put("notifProblems", 4);
   }

   public FleetOperationsPageModel() {
      //onTimeSchedule by default, for this set date as currentdate + 10 minutes
      startDate = new Date(new Date().getTime() + 600000);
      endDate = new Date(new Date().getTime() + 600000);
   }

   /**
    * Prepares the model for the page and always returns the outcome string "continue", even after
    * a failure. Any exception is logged and swallowed, so fields filled before the failure keep
    * their new values and the rest keep their defaults.
    */
   public String initialize() {
      schedule = new Schedule();
      // The handler depends on serviceType, operationType and operationTypeContext being set
      // before this call.
      fleetOpHandler = FleetOperationUtil.getFleetOpTypeHandler(serviceType, operationType, operationTypeContext);
      try{
         // Edit or copy path: reads the stored definition by id. An empty result makes get(0)
         // throw, which the catch below logs, leaving the defaults in place.
         if (!create) {
            FleetOperationManager fleetOperationManager = new FleetOperationManager(EMExecutionContext
                  .getExecutionContext().getConnection());
            List<FleetOperationsDefDetObj> fleetOperations = fleetOperationManager.getFleetOperationDefDetails(id, null,
                  null, null, null, null, null);
            FleetOperationsDefDetObj fleetOperation = fleetOperations.get(0);
            name = fleetOperation.getMName();
            description = fleetOperation.getMDescription();
            operationType = fleetOperation.getMAction();
            // Numeric settings come back as text; a value that is not a number throws here and
            // stops the loading at this point.
            targetCapacity = Integer.parseInt(fleetOperation.getMTargetCapacity());
            slotSize = Integer.parseInt(fleetOperation.getMSlotSize());
            degreeParallel = Integer.parseInt(fleetOperation.getMDegreeParallel());
            optInGrace = Integer.parseInt(fleetOperation.getMOptInGrace());
            optOutGrace = Integer.parseInt(fleetOperation.getMOptOutGrace());
            schedule = FleetOperationUtil.parseSchedule(fleetOperation.getMStartSchedule());
            endSchedule = Integer.parseInt(fleetOperation.getMEndSchedule());
            // When copying, publish and owner keep this model's own values rather than the source
            // definition's.
            if (!createLike) {
               publish = Boolean.valueOf(fleetOperation.getMPublish());
               owner = fleetOperation.getMOwner();
            }
            autoRetry = Boolean.valueOf(fleetOperation.getMAutoRetry());
            slotSuccessCriteria = Integer.parseInt(fleetOperation.getMSlotSuccessCriteria());
            useQueueing = Boolean.valueOf(fleetOperation.getMUseQueueing());
            projProcessTime = Integer.parseInt(fleetOperation.getMProjProcessTime());
            notifications = fleetOperation.getMNotifications();
            serviceType = fleetOperation.getMServiceType();
            // groupId and jobGuid are taken only when editing, so a copy does not point at the
            // source's group or job.
            if (!createLike) {
               groupId = fleetOperation.getMGroupId();
               jobGuid = fleetOperation.getMJobGuid();
            }
            // Must follow the loading above: calculateTimeValues needs the grace minutes,
            // projProcessTime and slotSize, calculateNotifValues needs the notifications string,
            // and setSchedule needs the parsed schedule and the handler.
            calculateTimeValues();
            calculateNotifValues();
            setSchedule();
            
            if (!publish) {
               editUnpublished = true;
            }

            // Replaces the in-memory list with the stored targets, which updateTargets later
            // compares against.
            targets = fleetOperationManager.getFleetOperationTargets(id, null, null, null);
         } else {
            // New operation: grace periods come from the handler for the operation type and are
            // then split into day, hour and minute fields.
            if (null != fleetOpHandler) {
               optInGrace = fleetOpHandler.getOptInMins(operationType);
               optOutGrace = fleetOpHandler.getOptOutMins(operationType);
               calculateTimeValues();
            }
         }
         // Runs on both paths, after serviceType may have been replaced by the loaded definition's
         // value.
         scriptAction = FleetOperationUtil.isScriptAction(serviceType,operationType);
      }catch (Exception e) {
         LOGGER.warning("Exception while initializing the bean", e);
      }
      return "continue";
   }

   /**
    * Stores a new definition group from the current fields, then adds the full property set and
    * the target list to each definition id the manager returns. A failure in any store call
    * propagates to the caller.
    */
   public void createFleetOperation() throws SQLException, PAFException {
      FleetOperationManager fleetOperationManager = new FleetOperationManager(EMSecurityContext.getConnection());
      // The creation timestamp is formatted with the locale of the current execution context.
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", (EMExecutionContext.getExecutionContext()).getLocale());
      Date now = new Date();
      FleetOperationsDefObj windowDefObj = new FleetOperationsDefObj("", dateFormat.format(now), FleetOperationUtil.parseScheduleObj(schedule), String.valueOf(projProcessTime), EMSecurityContext
            .getSecurityContext().getEMUser(), name, description, null, groupId);
      // The schedule is passed both in parsed form in the constructor and as the object itself.
      windowDefObj.setMSchedule(schedule);
      List<FleetOperationsDefObj> objs = new ArrayList<FleetOperationsDefObj>();
      objs.add(windowDefObj);
      // getNotificationValue also rewrites the notifications field from the five flags.
      List<String> fleetOpsIdList = fleetOperationManager.createFleetOperationDefGroup(windowDefObj, getPublish(),
            getNotificationValue());
      if (null != fleetOpsIdList && !fleetOpsIdList.isEmpty()) {
         // Every returned id gets the same targets; addTargets stamps the id onto these shared
         // objects, so after the loop they carry the last id.
         for (String fleetOperationId : fleetOpsIdList) {
            // housekeeping and create properties
            List<FleetOperationProperty> propertiesDef = populateFleetOperationProperties(fleetOperationManager,
                  fleetOperationId);
            if (!propertiesDef.isEmpty()) {
               fleetOperationManager.addFleetOperationProperties(propertiesDef);
            }
            // housekeeping and create targets
            addTargets(fleetOperationId, targets, null);
         }
         
         // selectedBacklogTargets starts as an empty list, so this runs unless it was set to null;
         // with an empty list nothing matches and an empty list is passed on.
         if(this.getSelectedBacklogTargets() != null)
         {
            suppressTargetErrorsInBacklogPage(this.targets);
        }
         
      }
   }
   
    /*
     * Suppresses the errors of the targets for which the backlog dialog was
     * launched. suppressErrorsForSelectedTargets takes FleetOperationBacklogTarget
     * objects, so these are built from the selected FleetOperationActivityTarget
     * entries that were added to the fleet operation.
     */
    private void suppressTargetErrorsInBacklogPage(List<FleetOperationTarget> targets) {
        List<FleetOperationBacklogTarget> targetToSuppress = new ArrayList<FleetOperationBacklogTarget>();
        // create the FleetOperationTarget from the selected FleetOperationActivityTarget
        for(FleetOperationActivityTarget target : this.getSelectedBacklogTargets()) {
            // Built from each backlog entry so its target GUID can be compared with the added
            // targets.
            FleetOperationTarget fleetOperationTarget = new FleetOperationTarget(target.getMFleetOperationId(), target.getMTargetGuid(),
                    0, null, target.getMJobExecutionId(), new HashMap(), "FALSE", "FALSE",
                    EMExecutionContext.getExecutionContext().getEMUser(), target.getMTargetName(), null,
                    target.getMTargetType(), target.getMStatus());
            // build the corresponding FleetOperationBacklogTarget for each added target
            for (FleetOperationTarget addedTarget : targets) {
                // Targets are matched by GUID; each match adds one backlog entry, so a GUID listed
                // twice in targets yields two entries.
                if (addedTarget.getmTargetGuid() != null
                        && addedTarget.getmTargetGuid().equals(fleetOperationTarget.getmTargetGuid())) {
                    FleetOperationBacklogTarget backlogTarget = new FleetOperationBacklogTarget(
                            target.getMFleetOperationId(), target.getMTargetGuid(), target.getMSlotNumber(),
                            target.getMJobGuid(), target.getMJobExecutionId(), target.getMExecutionGuid(),
                            target.getMDateCreated(), target.getMStatus(), target.getMTargetName(),
                            target.getMTargetType(), target.getMStartTime(), target.getMEndTime(), null, null, null);
                    targetToSuppress.add(backlogTarget);
                }
            }
        }

        // A database failure here is only logged, so createFleetOperation still returns normally
        // after the targets were stored.
        try {
            FleetOperationActivityManager fleetOperationActivityManager = new FleetOperationActivityManager(
                    EMExecutionContext.getExecutionContext().getConnection());
            fleetOperationActivityManager.suppressErrorsForSelectedTargets(targetToSuppress);
        } catch (SQLException e) {
            LOGGER.warning("Exception while suppressing the backlog targets", e);
        }
    }

   /**
    * Rebuilds the Schedule from the date fields, only when the handler's schedule kind is DAILY.
    * One-time uses the start date alone; repeating uses frequency code 3 with start and end, the
    * same code setSchedule reads back. When neither flag is set, or for other schedule kinds, the
    * schedule is left unchanged.
    */
   public void createSchedule(){
      if(null != getFleetOpHandler() && AbstractFleetopsHandler.Schedules.DAILY.compareTo(getFleetOpHandler().getSchedule(operationType)) == 0){
         if (oneTimeSchedule) {
            schedule = new Schedule(new Timestamp(startDate.getTime()), getScheduleTimeZone());
         } else if (repeatingSchedule) {
            schedule = new Schedule(3, 1, new Timestamp(startDate.getTime()), new Timestamp(endDate.getTime()),
                  getScheduleTimeZone());
         }
      }
   }
   
   /**
    * Asks the manager for the run dates of the current schedule; on a database failure it logs and
    * returns an empty list.
    */
   public List<Date> getDatesForSchedule() {
      List<Date> scheduleDates;
      try {
         FleetOperationManager fleetOperationManager = new FleetOperationManager(EMExecutionContext
               .getExecutionContext().getConnection());
         scheduleDates = fleetOperationManager.getFleetOperationScheduleDates(getSchedule());
      } catch (SQLException e) {
         LOGGER.warning("Exception while fetching all schedule dates for a fleet operation activity", e);
         scheduleDates = new ArrayList<Date>();
      }
      return scheduleDates;
   }
   
   /**
    * Copies the Schedule back into the form fields, the reverse of createSchedule. For DAILY
    * handlers frequency code 1 selects one-time and code 3 selects repeating with its end date.
    * extEndDate is set for every schedule kind: the start time for code 1, otherwise the end time.
    */
   public void setSchedule(){
      if(null != getFleetOpHandler() && AbstractFleetopsHandler.Schedules.DAILY.compareTo(getFleetOpHandler().getSchedule(operationType)) == 0){
         startDate = schedule.getStartTime();
         if(schedule.getFrequencyCode() == 1 ){
            oneTimeSchedule = true;
            repeatingSchedule = false;
         }
         if(schedule.getFrequencyCode() == 3 ){
            endDate = schedule.getEndTime();
            repeatingSchedule = true;
            oneTimeSchedule = false;
         }
         scheduleTimeZone = schedule.getTimeZoneInfo();
      }
      // handleScheduleExtension later compares extEndDate against the schedule, so this must
      // reflect the schedule as loaded.
      if(schedule.getFrequencyCode() == 1 ){
         extEndDate = schedule.getStartTime();
      }else{
         extEndDate = schedule.getEndTime();
      }
   }

   /**
    * Looks up the localized display name of a service type. The framework context is set with the
    * connection, locale and user before any manager is fetched. Returns an empty string when the
    * action manager is null or a lookup fails, the failure being logged.
    */
   public String getServiceDisplayName(String serviceName) {
      String serviceDisplayName = "";
      CfwActionManager cfwActionManager;
      try {
         CfwContext.setContext(EMSecurityContext.getConnection(), (EMExecutionContext.getExecutionContext())
               .getLocale(), (EMExecutionContext.getExecutionContext()).getEMUser());
         cfwActionManager = CfwActionManagerFactory.getFactoryInstance().getCfwActionManager(
               CfwEntityType.SERVICE_INSTANCE);
         if (null != cfwActionManager) {
            ServiceTypeManager stm = ServiceTypeManagerFactory.getFactoryInstance().getServiceTypeManager(
                  CfwContext.getContext());
            serviceDisplayName = stm.getServiceType(serviceName).getSummary().getDisplayName().getLocalizedString();
         }
      } catch (SQLException e) {
         LOGGER.warning("Error while trying to find display name for serviceType", e);
      } catch (CfwException e) {
         LOGGER.warning("Error while trying to find display name for serviceType", e);
      }
      return serviceDisplayName;
   }

   /**
    * Builds name/value pairs from the current fields, fetches the property definitions, and copies
    * the id and value onto each definition whose name matches, ignoring case. The definitions list
    * is returned, so a pair with no matching definition is dropped and a definition with no match
    * keeps its own value.
    */
   public List<FleetOperationProperty> populateFleetOperationProperties(FleetOperationManager gimwm,
         String fleetOperationId) throws SQLException {

      List<FleetOperationProperty> fleetProperties = new ArrayList<FleetOperationProperty>();
      fleetProperties
            .add(new FleetOperationProperty(fleetOperationId, null, FleetOperationManager.FleetOperationProperties.TARGET_CAPACITY
                  .getPropertyName(), String.valueOf(targetCapacity)));
      // The grace and processing-time getters recompute their values from the split fields before
      // they are stored.
      fleetProperties.add(new FleetOperationProperty(fleetOperationId, null, FleetOperationManager.FleetOperationProperties.OPT_IN_GRACE
            .getPropertyName(), String.valueOf(getOptInGrace())));
      fleetProperties.add(new FleetOperationProperty(fleetOperationId, null,
            FleetOperationManager.FleetOperationProperties.OPT_OUT_GRACE.getPropertyName(), String.valueOf(getOptOutGrace())));
      fleetProperties
            .add(new FleetOperationProperty(fleetOperationId, null,
                  FleetOperationManager.FleetOperationProperties.DEGREE_OF_PARALLELISM.getPropertyName(), String.valueOf(degreeParallel)));
      fleetProperties.add(new FleetOperationProperty(fleetOperationId, null, FleetOperationManager.FleetOperationProperties.ACTION
            .getPropertyName(), operationType));
      // Publish is stored upper-cased with the context locale, for example "TRUE", while auto
      // retry and queueing are stored as plain "true" or "false".
      fleetProperties.add(new FleetOperationProperty(fleetOperationId, null, FleetOperationManager.FleetOperationProperties.PUBLISH
            .getPropertyName(), String.valueOf(publish).toUpperCase(EMExecutionContext.getExecutionContext().getLocale())));
      fleetProperties.add(new FleetOperationProperty(fleetOperationId, null, FleetOperationManager.FleetOperationProperties.SLOT_SIZE
            .getPropertyName(), String.valueOf(slotSize)));
      fleetProperties.add(new FleetOperationProperty(fleetOperationId, null, FleetOperationManager.FleetOperationProperties.AUTO_RETRY
            .getPropertyName(), String.valueOf(autoRetry)));
      fleetProperties.add(new FleetOperationProperty(fleetOperationId, null, FleetOperationManager.FleetOperationProperties.SLOT_SUSS
            .getPropertyName(), String.valueOf(slotSuccessCriteria)));
      fleetProperties.add(new FleetOperationProperty(fleetOperationId, null, FleetOperationManager.FleetOperationProperties.USE_QUEUEING
            .getPropertyName(), String.valueOf(useQueueing)));
      fleetProperties
            .add(new FleetOperationProperty(fleetOperationId, null, FleetOperationManager.FleetOperationProperties.PROJ_PROC
                  .getPropertyName(), String.valueOf(getProjProcessTime())));
      fleetProperties.add(new FleetOperationProperty(fleetOperationId, null, FleetOperationManager.FleetOperationProperties.NOTIFICATIONS
            .getPropertyName(), getNotificationValue()));
      fleetProperties.add(new FleetOperationProperty(fleetOperationId, null,
            FleetOperationManager.FleetOperationProperties.CFW_SERVICE_TYPE.getPropertyName(), getServiceType()));

      // Get fleet operation property definitions
      List<FleetOperationProperty> propertiesDef = gimwm.getFleetOperationPropertyDefs();
      if (null != propertiesDef && null != fleetProperties && !fleetProperties.isEmpty()) {
         for (FleetOperationProperty propDef : propertiesDef) {
            for (FleetOperationProperty prop : fleetProperties) {
               if (prop.getPropertyName().equalsIgnoreCase(propDef.getPropertyName())) {
                  propDef.setFleetOperationId(prop.getFleetOperationId());
                  propDef.setPropertyValue(prop.getPropertyValue());
               }
            }
         }
      }
      return propertiesDef;
   }

   /**
    * Stamps the given id onto each target and stores them in one call; a null or empty list does
    * nothing and opens no connection.
    */
   public void addTargets(String fleetOperationId, List<FleetOperationTarget> addedTargets, String groupId) throws SQLException {
      if (null != addedTargets && !addedTargets.isEmpty()) {
         for (FleetOperationTarget addedTarget : addedTargets) {
            addedTarget.setMFleetOperationId(fleetOperationId);
         }
         FleetOperationManager fleetOperationManager = new FleetOperationManager(EMExecutionContext
               .getExecutionContext().getConnection());
         fleetOperationManager.addTargetToFleetOperation(addedTargets, groupId);
      }
   }
   
   /**
    * Deletes the given targets in one call; an empty list is skipped without opening a connection.
    */
   public void deleteTargets(List<FleetOperationTarget> deletedTargets) throws SQLException, PAFException {
      if (!deletedTargets.isEmpty()) {
         FleetOperationManager fleetOperationManager = new FleetOperationManager(EMExecutionContext.getExecutionContext().getConnection());
         fleetOperationManager.deleteFleetOperationTargets(deletedTargets, null);
      }
   }

   /**
    * Stamps the id onto each target, pushes the lock state first and then the target
    * configuration.
    */
   public void updateTargets(String fleetOperationId, List<FleetOperationTarget> updatedTargets) throws SQLException, PAFException {
      if (!updatedTargets.isEmpty()) {
         for (FleetOperationTarget updatedTarget : updatedTargets) {
            updatedTarget.setMFleetOperationId(fleetOperationId);
         }
         FleetOperationManager fleetOperationManager = new FleetOperationManager(EMExecutionContext
               .getExecutionContext().getConnection());
         fleetOperationManager.lockUnlockFleetOperationTargets(updatedTargets, null);
         fleetOperationManager.updateTargetConfiguration(updatedTargets, true);
      }
   }

   /**
    * Saves an edited operation in a fixed order: schedule extension first, then the definition
    * info, the properties, the targets of every future definition in the group, and finally the
    * publish state if it changed.
    */
   public void updateFleetOperation() throws SQLException, PAFException, Exception {
      FleetOperationManager fleetOperationManager = new FleetOperationManager(EMExecutionContext
            .getExecutionContext().getConnection());
      // May create a new definition group or edit the job schedule before the definition itself is
      // updated.
      handleScheduleExtension();
      fleetOperationManager.updateFleetOperationInfo(id, FleetOperationUtil.parseScheduleObj(schedule),
            String.valueOf(endSchedule), description, groupId);      
      List<FleetOperationProperty> propertiesDef = populateFleetOperationProperties(fleetOperationManager, id);
            
      if (!propertiesDef.isEmpty()) {
         fleetOperationManager.updateFleetOperationProperties(propertiesDef, groupId);
      }
      
      updateTargets();
      // Publishes only on a change: loaded unpublished and now publish true, or loaded published
      // and now publish false; an unchanged flag skips the call.
      if((editUnpublished && getPublish()) || (!editUnpublished && !getPublish())){
         fleetOperationManager.publishFleetOperation(id, String.valueOf(publish).toUpperCase(EMExecutionContext.getExecutionContext().getLocale()), groupId);
      }
      
   }
   
   /**
    * Applies the in-memory target list to every future definition in the group. Stored targets are
    * matched to listed ones by GUID, ignoring case: a stored target with no match is deleted, a
    * match is updated using the listed object, and the remaining listed targets are added. For
    * example, stored A and B with listed B and C updates B, deletes A and adds C.
    */
   public void updateTargets() throws SQLException, PAFException{
      FleetOperationManager fleetOperationManager = new FleetOperationManager(EMExecutionContext
            .getExecutionContext().getConnection());
      List<FleetOperationsDefDetObj> fleetOperations = fleetOperationManager.getFutureFleetOperationDefDetails(null, null, null, null, null, groupId);
      for (FleetOperationsDefDetObj fleetOperationsDefDetObj : fleetOperations) {
         List<FleetOperationTarget> actualTargets = fleetOperationManager.getFleetOperationTargets(fleetOperationsDefDetObj.getMId(),
               null, null, null);
         List<FleetOperationTarget> addedTargets = new ArrayList<FleetOperationTarget>();
         List<FleetOperationTarget> deletedTargets = new ArrayList<FleetOperationTarget>();
         List<FleetOperationTarget> updatedTargets = new ArrayList<FleetOperationTarget>();
         for (FleetOperationTarget actualTarget : actualTargets) {
            boolean actualTargetFound = false;
            for (FleetOperationTarget candidateTarget : targets) {
               if (actualTarget.getmTargetGuid().equalsIgnoreCase(candidateTarget.getmTargetGuid())) {
                  updatedTargets.add(candidateTarget);
                  actualTargetFound = true;
                  break;
               }
            }
            if (!actualTargetFound) {
               deletedTargets.add(actualTarget);
            }
         }
         addedTargets.addAll(targets);
         // updatedTargets holds the very objects taken from targets, so removeAll takes them out
         // and leaves only the new ones.
         addedTargets.removeAll(updatedTargets);
         // Each definition stamps its own id onto the same shared target objects before storing
         // them.
         addTargets(fleetOperationsDefDetObj.getMId(), addedTargets, null);
         updateTargets(fleetOperationsDefDetObj.getMId(), updatedTargets);
         deleteTargets(deletedTargets);
      }
   }
   
   /**
    * Finds the job name for jobGuid, applies the current schedule to that job under the stored
    * owner, and commits the connection itself. Database failures are only logged.
    */
   public void updateJobSchedule() {
      try{
         EMSecurityContext.getSecurityContext();
         Connection conn = EMSecurityContext.getConnection();
         String jobName = GICommonUtils.getJobName(conn, jobGuid);
         Job job = Job.createForExisting(jobName, owner);
         job.setSchedule(schedule);
         JobManager.instance().editJob(conn, job);
         conn.commit();
      }catch(SQLException e){
         LOGGER.warning("Exception while editing job schedule", e);
      }
   }

   /**
    * Queries definitions by the given name and returns true only when a returned name starts with
    * the name followed by an underscore, for example "Patch_1" for "Patch"; a bare "Patch" does
    * not count. A database failure returns false.
    */
   public boolean isFleetOperationNameExist(String newName) {
      try {
         FleetOperationManager fleetOperationManager = new FleetOperationManager(EMExecutionContext
               .getExecutionContext().getConnection());
         List<FleetOperationsDefDetObj> fleetOperations = fleetOperationManager.getFleetOperationDefDetails(null,
               newName, null, null, null, null, null);
         if (!fleetOperations.isEmpty()) {
            for (FleetOperationsDefDetObj fleetOperationsDefDetObj : fleetOperations) {
               if (fleetOperationsDefDetObj.getMName().startsWith(newName + "_"))
                  return true;
            }
         }
      } catch (SQLException e) {
         LOGGER.warning("Exception while checking fleet operation name", e);
         return false;
      }
      return false;
   }

   /**
    * Decides whether an action may run on the selected targets. CUSTOM_PROP is allowed only when
    * the handler's property source is CUSTOM or REGION. LOCK is refused if any target is already
    * locked and UNLOCK if any is not, the lock flag being compared with "TRUE" ignoring case. Any
    * other action, and an empty list, is allowed.
    */
   public boolean canAllowTargetOperation(List<FleetOperationTarget> fleetOperationTargets, String operation) {
      if ("CUSTOM_PROP".equalsIgnoreCase(operation)) {
         if (null != getFleetOpHandler() && null != getFleetOpHandler().getTargetPropertySource(operationType) 
               && (AbstractFleetopsHandler.TargetPropertySource.CUSTOM.compareTo(getFleetOpHandler().getTargetPropertySource(
               operationType).getTargetPropertySource()) == 0 || AbstractFleetopsHandler.TargetPropertySource.REGION
               .compareTo(getFleetOpHandler().getTargetPropertySource(operationType).getTargetPropertySource()) == 0)) {
            return true;
         } else {
            return false;
         }
      } else {
         for (FleetOperationTarget FleetOperationTarget : fleetOperationTargets) {
            if ("LOCK".equalsIgnoreCase(operation)
                  && "TRUE".equalsIgnoreCase(FleetOperationTarget.getMLocked())) {
               return false;
            } else if ("UNLOCK".equalsIgnoreCase(operation)
                  && !"TRUE".equalsIgnoreCase(FleetOperationTarget.getMLocked())) {
               return false;
            }
         }
      }
      return true;
   }

   /**
    * True while the list is below capacity, for example 499 of 500; it does not count how many
    * targets are about to be added.
    */
   public boolean canAllowAddOperation() {
      if (targets.size() < targetCapacity)
         return true;
      return false;
   }

   /**
    * Changes only the in-memory flag; updateTargets stores it later through
    * lockUnlockFleetOperationTargets.
    */
   public void lockTarget(List<FleetOperationTarget> selectedFleetOperationTargets) throws SQLException, PAFException {
      for (FleetOperationTarget target : selectedFleetOperationTargets) {
         target.setMLocked("TRUE");
      }
   }

   public void unlockTarget(List<FleetOperationTarget> selectedFleetOperationTargets) throws SQLException, PAFException {
      for (FleetOperationTarget target : selectedFleetOperationTargets) {
         target.setMLocked("FALSE");
      }
   }
   
   /**
    * Removes by the equals of the target type; nothing is deleted from the database until
    * updateTargets runs.
    */
   public void deleteTarget(List<FleetOperationTarget> selectedFleetOperationTargets) throws SQLException, PAFException {
      targets.removeAll(selectedFleetOperationTargets);
   }

   /**
    * Turns selector picks into unlocked targets appended to the list. The contact comes from the
    * CONTACT property when present, else stays empty. Already listed GUIDs are kept out of the
    * selector by getTargetFilter, not by this method.
    */
   public void addTarget(List<TargetSelectorTarget> targetsAdded) throws SQLException {
      List<FleetOperationTarget> addedOperationTargets = new ArrayList<FleetOperationTarget>();
      for (TargetSelectorTarget selectedTarget : targetsAdded) {
         String contact = "";
         if (null != selectedTarget.getTargetProperties()
               && null != selectedTarget.getTargetProperties().get(CONTACT)) { 
               contact = selectedTarget.getTargetProperties().get(CONTACT).getValue();
         }
         FleetOperationTarget FleetOperationTarget = new FleetOperationTarget(id, selectedTarget.getTargetGUID(),
               0, null, null, new HashMap(), "FALSE", "FALSE", EMExecutionContext.getExecutionContext()
                     .getEMUser(), selectedTarget.getTargetName(), contact, selectedTarget
                     .getTargetType(), String.valueOf(selectedTarget.getCurrentStatus()));
         addedOperationTargets.add(FleetOperationTarget);
      }
      targets.addAll(addedOperationTargets);
   }

   /**
    * Splits the grace minutes into days, hours and minutes, for example 1530 into 1 day, 1 hour
    * and 30 minutes. The per-slot time is projProcessTime divided by slotSize, for example 150 / 5
    * = 30, giving 0 hours and 30 minutes. When projProcessTime is 0 the per-slot fields keep their
    * current values.
    */
   private void calculateTimeValues() {
      optInDays = optInGrace / (60 * 24);
      optInHours = (optInGrace - optInDays * 24 * 60) / 60;
      optInMins = optInGrace - optInDays * 24 * 60 - optInHours * 60;
      optOutDays = optOutGrace / (60 * 24);
      optOutHours = (optOutGrace - optOutDays * 24 * 60) / 60;
      optOutMins = optOutGrace - optOutDays * 24 * 60 - optOutHours * 60;
      if (projProcessTime != 0) {
         avgProcessHours = (projProcessTime/slotSize) / 60;
         avgProcessMins = (projProcessTime/slotSize) % 60;
      }
   }

   /**
    * Reads each flag from its position in the notifications string, "1" meaning on; for example
    * "10010" turns on scheduled and completed. The string must have at least five characters.
    */
   private void calculateNotifValues() {
      char[] notifChars = notifications.toCharArray();
      notifScheduled = notifTrue.equalsIgnoreCase(String.valueOf(notifChars[notifMap.get("notifScheduled")]));
      notifRunning = notifTrue.equalsIgnoreCase(String.valueOf(notifChars[notifMap.get("notifRunning")]));
      notifSuspended = notifTrue.equalsIgnoreCase(String.valueOf(notifChars[notifMap.get("notifSuspended")]));
      notifCompleted = notifTrue.equalsIgnoreCase(String.valueOf(notifChars[notifMap.get("notifCompleted")]));
      notifProblems = notifTrue.equalsIgnoreCase(String.valueOf(notifChars[notifMap.get("notifProblems")]));
   }

   /**
    * Reverse of calculateNotifValues, for example running and problems on gives "01001"; it also
    * stores the result in the notifications field.
    */
   private String getNotificationValue() {
      StringBuffer notifBuf = new StringBuffer("");
      notifBuf.append(notifScheduled ? "1" : "0").append(notifRunning ? "1" : "0").append(
            notifSuspended ? "1" : "0").append(notifCompleted ? "1" : "0").append(notifProblems ? "1" : "0");
      notifications = notifBuf.toString();
      return notifications;
   }

   /**
    * "view" only when an existing definition is edited rather than created or copied.
    */
   public String getScheduleView() {
      if (!create && !createLike) {
         return "view";
      } else {
         return "";
      }
   }
   
   //if schedule is updated, handle the extension;
   private void handleScheduleExtension() throws SQLException, PAFException{
      if(schedule.getFrequencyCode() != 1){
         if(schedule.getEndTime().compareTo(extEndDate) != 0){
            Timestamp startTime = schedule.getStartTime();
            Timestamp currentEndTime = new Timestamp(schedule.getEndTime().getTime() + 86400000);
            schedule.setStart_time(currentEndTime);
            schedule.setEndDate(extEndDate);
            schedule.setHasNoEndDate(false);
            schedule.setEndDateAvailable(true);
            createFleetOperation();
            schedule.setStart_time(startTime);
         }
      }else{
         schedule.setStart_time(new Timestamp(extEndDate.getTime()));
         updateJobSchedule();
      } 
      
   }
   
   /**
    * Assigns the same map instance to every selected target, so a later change to that map shows
    * on all of them.
    */
   public void updateCustomTargetProperties(
         List<FleetOperationTarget> selectedFleetOperationTargets, Map<String, String> customProps)
         throws SQLException, PAFException {
      for (FleetOperationTarget target : selectedFleetOperationTargets) {
         target.setMInputDataNVP(customProps);
      }
   }

   public void setName(String name) {
      this.name = name;
   }

   public String getName() {
      return name;
   }

   public void setDescription(String description) {
      this.description = description;
   }

   public String getDescription() {
      return description;
   }

   public void setTargetCapacity(int targetCapacity) {
      this.targetCapacity = targetCapacity;
   }

   public int getTargetCapacity() {
      return targetCapacity;
   }

   public void setSlotSize(int slotSize) {
      this.slotSize = slotSize;
   }

   /**
    * Recomputes the slot size as capacity divided by parallelism, rounded up, and overwrites the
    * field: 500 and 100 give 5, 510 and 100 give 6. A value set through setSlotSize is replaced on
    * the next read.
    */
   public int getSlotSize() {
      slotSize = targetCapacity / degreeParallel;
      if (targetCapacity % degreeParallel > 0) {
         slotSize = slotSize + 1;
      }
      return slotSize;
   }

   public void setDegreeParallel(int degreeParallel) {
      this.degreeParallel = degreeParallel;
   }

   public int getDegreeParallel() {
      return degreeParallel;
   }

   public void setOptInGrace(int optInGrace) {
      this.optInGrace = optInGrace;
   }

   /**
    * Rebuilds the grace minutes from the split fields and overwrites the field, for example 0
    * days, 1 hour and 15 minutes gives 75.
    */
   public int getOptInGrace() {
      optInGrace = optInDays * 24 * 60 + optInHours * 60 + optInMins;
      return optInGrace;
   }

   public void setOptOutGrace(int optOutGrace) {
      this.optOutGrace = optOutGrace;
   }

   /**
    * Same rebuild as getOptInGrace for the opt-out fields, for example 1 day, 0 hours and 10
    * minutes gives 1450.
    */
   public int getOptOutGrace() {
      optOutGrace = optOutDays * 24 * 60 + optOutHours * 60 + optOutMins;
      return optOutGrace;
   }

   /**
    * The handler's schedule kind as text, or an empty string without a handler.
    */
   public String getActionSchedule() {
      if (null != getFleetOpHandler()) {
         return getFleetOpHandler().getSchedule(operationType).toString();
      } else {
         return "";
      }
   }

   /**
    * Semicolon-separated list of schedule parts; a ONETIME handler adds REPEAT, giving
    * "GRACEPERIOD;DURATION;REPEAT".
    */
   public String getActionScheduleFilter() {
      String filters = "GRACEPERIOD;DURATION";
      if (null != getFleetOpHandler()) {
         if (AbstractFleetopsHandler.Schedules.ONETIME.compareTo(getFleetOpHandler().getSchedule(operationType)) == 0) {
            filters += ";REPEAT";
         }
      }
      return filters;
   }

   /**
    * The task flow id is returned only when the handler's property source is REGION.
    */
   public String getCustPropRegionTaskFlowId() {
      if (null != getFleetOpHandler() && null != getFleetOpHandler().getTargetPropertySource(getOperationType()) && AbstractFleetopsHandler.TargetPropertySource.REGION.compareTo(getFleetOpHandler()
            .getTargetPropertySource(getOperationType()).getTargetPropertySource()) == 0) {
         return getFleetOpHandler().getTargetPropertySource(getOperationType()).getTaskFlowId();
      } else {
         return "";
      }
   }

   /**
    * The filter reads getTargets() on each call, so it follows the current list; it rejects a null
    * target and any GUID already listed, ignoring case.
    */
   public AbstractJavaTargetFilter getTargetFilter() {
      AbstractJavaTargetFilter targetGuidFilter = new AbstractJavaTargetFilter() {
         public boolean accept(TargetSelectorTarget target) {
            if (target != null) {
               for (FleetOperationTarget existingTarget : getTargets()) {
                  if (existingTarget.getmTargetGuid().equalsIgnoreCase(target.getTargetGUID())) {
                     return false;
                  }
               }
               return true;
            } else {
               return false;
            }
         }
      };
      return targetGuidFilter;
   }

   /**
    * Needs at least one selected target. When creating a script action, the first target's map is
    * replaced by the handler's configuration for the operation type.
    */
   public Map<String, String> getCustomProps() {
      Map<String, String> customProps = getSelectedTargets().get(0).getMInputDataNVP();
      if (isCreate() && isScriptAction()) {
         customProps = CfwFleetopsModelUtil.getScriptActionConfig(getFleetOpHandler().getServiceType(), getOperationType());
      }
      return customProps;
   }

   public void setStartSchedule(String startSchedule) {
      this.startSchedule = startSchedule;
   }

   public String getStartSchedule() {
      return startSchedule;
   }

   public void setEndSchedule(int endSchedule) {
      this.endSchedule = endSchedule;
   }

   public int getEndSchedule() {
      return endSchedule;
   }

   public void setPublish(boolean publish) {
      this.publish = publish;
   }

   public boolean getPublish() {
      return publish;
   }

   public void setTargets(List<FleetOperationTarget> targets) {
      this.targets = targets;
   }

   public List<FleetOperationTarget> getTargets() {
      return targets;
   }

   public void setCreate(boolean create) {
      this.create = create;
   }

   public boolean isCreate() {
      return create;
   }

   public void setSchedule(Schedule schedule) {
      this.schedule = schedule;
   }

   public Schedule getSchedule() {
      return schedule;
   }

   public void setOperationType(String operationType) {
      this.operationType = operationType;
   }

   public String getOperationType() {
      return operationType;
   }

   public void setId(String id) {
      this.id = id;
   }

   public String getId() {
      return id;
   }

   public void setOwner(String owner) {
      this.owner = owner;
   }

   public String getOwner() {
      return owner;
   }

   public void setSelectedTargets(List<FleetOperationTarget> selectedTargets) {
      this.selectedTargets = selectedTargets;
   }

   public List<FleetOperationTarget> getSelectedTargets() {
      return selectedTargets;
   }

   public void setSlotSuccessCriteria(int slotSuccessCriteria) {
      this.slotSuccessCriteria = slotSuccessCriteria;
   }

   public int getSlotSuccessCriteria() {
      return slotSuccessCriteria;
   }

   public void setAutoRetry(boolean autoRetry) {
      this.autoRetry = autoRetry;
   }

   public boolean isAutoRetry() {
      return autoRetry;
   }

   public void setAvgProcessHours(int avgProcessHours) {
      this.avgProcessHours = avgProcessHours;
   }

   public int getAvgProcessHours() {
      return avgProcessHours;
   }

   public void setAvgProcessMins(int avgProcessMins) {
      this.avgProcessMins = avgProcessMins;
   }

   public int getAvgProcessMins() {
      return avgProcessMins;
   }

   public void setUseQueueing(boolean useQueueing) {
      this.useQueueing = useQueueing;
   }

   public boolean isUseQueueing() {
      return useQueueing;
   }

   public void setProjProcessTime(int projProcessTime) {
      this.projProcessTime = projProcessTime;
   }

   /**
    * Rebuilds the total from the per-slot hours and minutes times the slot size and overwrites the
    * field, for example 30 minutes times 500 / 100 = 5 slots gives 150.
    */
   public int getProjProcessTime() {
      int timeMins = avgProcessHours * 60 + avgProcessMins;
      projProcessTime = timeMins * getSlotSize();
      return projProcessTime;
   }

   public void setOptInDays(int optInDays) {
      this.optInDays = optInDays;
   }

   public int getOptInDays() {
      return optInDays;
   }

   public void setOptInHours(int optInHours) {
      this.optInHours = optInHours;
   }

   public int getOptInHours() {
      return optInHours;
   }

   public void setOptInMins(int optInMins) {
      this.optInMins = optInMins;
   }

   public int getOptInMins() {
      return optInMins;
   }

   public void setOptOutDays(int optOutDays) {
      this.optOutDays = optOutDays;
   }

   public int getOptOutDays() {
      return optOutDays;
   }

   public void setOptOutHours(int optOutHours) {
      this.optOutHours = optOutHours;
   }

   public int getOptOutHours() {
      return optOutHours;
   }

   public void setOptOutMins(int optOutMins) {
      this.optOutMins = optOutMins;
   }

   public int getOptOutMins() {
      return optOutMins;
   }

   public void setNotifications(String notifications) {
      this.notifications = notifications;
   }

   public String getNotifications() {
      return notifications;
   }

   public void setNotifScheduled(boolean notifScheduled) {
      this.notifScheduled = notifScheduled;
   }

   public boolean isNotifScheduled() {
      return notifScheduled;
   }

   public void setNotifRunning(boolean notifRunning) {
      this.notifRunning = notifRunning;
   }

   public boolean isNotifRunning() {
      return notifRunning;
   }

   public void setNotifSuspended(boolean notifSuspended) {
      this.notifSuspended = notifSuspended;
   }

   public boolean isNotifSuspended() {
      return notifSuspended;
   }

   public void setNotifCompleted(boolean notifCompleted) {
      this.notifCompleted = notifCompleted;
   }

   public boolean isNotifCompleted() {
      return notifCompleted;
   }

   public void setNotifProblems(boolean notifProblems) {
      this.notifProblems = notifProblems;
   }

   public boolean isNotifProblems() {
      return notifProblems;
   }

   public void setGroupId(String groupId) {
      this.groupId = groupId;
   }

   public String getGroupId() {
      return groupId;
   }

   public void setStartDate(Date startDate) {
      this.startDate = startDate;
   }

   public Date getStartDate() {
      return startDate;
   }

   public void setEndDate(Date endDate) {
      this.endDate = endDate;
   }

   public Date getEndDate() {
      return endDate;
   }

   public void setOneTimeSchedule(boolean oneTimeSchedule) {
      this.oneTimeSchedule = oneTimeSchedule;
   }

   public boolean isOneTimeSchedule() {
      return oneTimeSchedule;
   }

   public void setRepeatingSchedule(boolean repeatingSchedule) {
      this.repeatingSchedule = repeatingSchedule;
   }

   public boolean isRepeatingSchedule() {
      return repeatingSchedule;
   }

   public void setFleetOpHandler(AbstractFleetopsHandler fleetOpHandler) {
      this.fleetOpHandler = fleetOpHandler;
   }

   public AbstractFleetopsHandler getFleetOpHandler() {
      return fleetOpHandler;
   }

   public void setOperationTypeContext(String operationTypeContext) {
      this.operationTypeContext = operationTypeContext;
   }

   public String getOperationTypeContext() {
      return operationTypeContext;
   }

   public void setScheduleTimeZone(TimeZoneInfo scheduleTimeZone) {
      this.scheduleTimeZone = scheduleTimeZone;
   }

   public TimeZoneInfo getScheduleTimeZone() {
      return scheduleTimeZone;
   }

   public void setCurrentDate(Date currentDate) {
      this.currentDate = currentDate;
   }

   public Date getCurrentDate() {
      return currentDate;
   }

   public String getServiceType() {
      return serviceType;
   }

   public void setServiceType(String serviceType) {
      this.serviceType = serviceType;
   }

   /**
    * Besides storing the list, appends each entry to targets as an unlocked target with no
    * contact; calling it twice appends the entries again.
    */
   public void setSelectedBacklogTargets(List<FleetOperationActivityTarget> selectedBacklogTargets) {
      this.selectedBacklogTargets = selectedBacklogTargets;
      if(selectedBacklogTargets != null){
            // the selected backlog targets are added to the existing targets
            for(FleetOperationActivityTarget target : selectedBacklogTargets)
            {
                 FleetOperationTarget fleetOperationTarget = new FleetOperationTarget(target.getMFleetOperationId(), target.getMTargetGuid(),
                             0, null, target.getMJobExecutionId(), new HashMap(), "FALSE", "FALSE",
                             EMExecutionContext.getExecutionContext().getEMUser(), target.getMTargetName(), null,
                             target.getMTargetType(), target.getMStatus());
                 targets.add(fleetOperationTarget);
            }
      }
   }

   public List<FleetOperationActivityTarget> getSelectedBacklogTargets() {
      return selectedBacklogTargets;
   }

   public void setExtEndDate(Date extEndDate) {
      this.extEndDate = extEndDate;
   }

   public Date getExtEndDate() {
      return extEndDate;
   }

   public void setEditUnpublished(boolean editUnpublished) {
      this.editUnpublished = editUnpublished;
   }

   public boolean isEditUnpublished() {
      return editUnpublished;
   }
   
   public void setJobGuid(String jobGuid) {
      this.jobGuid = jobGuid;
   }

   public String getJobGuid() {
      return jobGuid;
   }
   
   public void setScriptAction(boolean scriptAction) {
      this.scriptAction = scriptAction;
   }

   public boolean isScriptAction() {
      return scriptAction;
   }

   public void setCreateLike(boolean createLike) {
      this.createLike = createLike;
   }

   public boolean isCreateLike() {
      return createLike;
   }
}
