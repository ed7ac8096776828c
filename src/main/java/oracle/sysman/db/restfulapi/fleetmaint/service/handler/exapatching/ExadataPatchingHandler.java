/*
 * Handles a fleet maintenance REST request that deploys, undeploys, updates or rolls back Exadata
 * software, chosen by the purpose string given at construction. performOperation runs checks in a
 * fixed order: feature enablement from the subclass, mandatory inputs, unsupported schedule
 * fields, FPP options, target resolution and maintenance windows. The first failing check returns
 * early and marks targets cancelled. setTargets then groups target names by subscribed image and
 * then by Exadata cluster. Each cluster group is submitted as one operation through
 * FleetOperationHelper, and its return code is folded into validation beans (prerequisites-only
 * mode) or submission beans. Later steps read instance fields that earlier steps set (fppServer,
 * hostCred, exadataTargetList, targetType, props), so getFppDetails must run before
 * setTargetProperties for each group.
 */
package oracle.sysman.db.restfulapi.fleetmaint.service.handler.exapatching;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Stream;

import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.exapatching.ExadataPatchingInput;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpSubmissionBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpTargetSubmissionBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpTargetValidationBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOpValidationBean;
import oracle.sysman.db.restfulapi.fleetmaint.pojo.response.FleetOperationResponse;
import oracle.sysman.db.restfulapi.fleetmaint.resource.FleetOperationsMsgID;
import oracle.sysman.db.restfulapi.fleetmaint.service.handler.BaseOperationHandler;
import oracle.sysman.db.restfulapi.fleetmaint.types.TargetData;
import oracle.sysman.db.restfulapi.fleetmaint.util.DbFleetOperationsUtil;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationExecuter;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationHelper;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emInternalSDK.db.gis.validator.FleetCommonValidations;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * Abstract because subclasses must supply featureMetadataErrorMsgs; a non-empty result from it
 * stops the request before any input is validated.
 */
public abstract class ExadataPatchingHandler extends BaseOperationHandler
{
  private static final Logger s_log = Logger.getLogger(ExadataPatchingHandler.class);

  /**
   * Request input; setFppOptions and performOperation write the prerequisites-only and
   * skip-remote-host flags back into it, so later reads, including setTargetProperties, see the
   * adjusted values.
   */
  protected ExadataPatchingInput fleetData;
  /**
   * Operation name from the constructor, compared case-insensitively with DEPLOY_, UNDEPLOY_,
   * UPDATE_ and ROLLBACK_EXADATA_SOFTWARE; it may be null, so each comparison either checks for
   * null or puts the literal first.
   */
  private String purpose;
  /**
   * Requested target names, with cancelled ones removed for updates; performOperation fills this
   * before setTargets reads it.
   */
  protected String[] targets = null;
  protected String targetNameList = null;
  protected List<String> mandatoryInputsNotSpecified = null;
  protected String targetType;
  /**
   * One Properties object shared by setFppOptions and every cluster iteration; setTargetProperties
   * only sets non-null values, so a key set for an earlier group stays unless it is overwritten.
   */
  protected Properties props = new Properties();
  /**
   * Image id mapped to cluster name mapped to component target names; built by setTargets and
   * walked by the main loop in performOperation.
   */
  protected Map<String, Map<String, List<String>>> imageExadataComponentMap = null;
  protected String fppAdditionalOptions = null;
  private String iterTargetName = null;
  /**
   * FPP client and server details for the current cluster group, set by getFppDetails and read by
   * isFppServerVersionValid and setTargetProperties.
   */
  private String clientId;
  private String fppServerGuid;
  private String fppServer;
  private String fppServerVersion;
  private String hostCred;
  /**
   * Comma-joined component names of the current cluster group; becomes the target_list property
   * and the key for group-level error beans.
   */
  private String exadataTargetList;
  /**
   * Created fresh in setTargets and filled by createImageTargetMap and getTargetGuid; a non-empty
   * list stops the request with UNABLE_TO_SET_TARGETS.
   */
  private List<String> targetErrorMsgs = null;
  /**
   * Messages from the latest input check; setFppOptions can also replace it directly, without
   * throwing.
   */
  private List<String> errMsgs = null;
  /**
   * Targets that failed resolution and are reported as cancelled; replaced by the maintenance list
   * when targets are under maintenance.
   */
  private List<String> targetsToRemove = null;

  private static final String CLIENT = "CLIENT";
  private static final String FPP_SERVER_HOST_NAME = "FPP_SERVER_HOST_NAME";
  private static final String FPP_SERVER_GUID = "FPP_SERVER_GUID";
  private static final String WORKING_DIRECTORY = "WORKING_DIRECTORY";
  private static final String SKIP_VALIDATIONS_FOR_EXADATA = "SKIP_VALIDATIONS_FOR_EXADATA";
  /**
   * Keys of the properties handed to FleetOperationHelper for each cluster group.
   */
  private static final String name = "name";
  private static final String target_list = "target_list";
  private static final String description = "description";
  private static final String target_type = "target_type";
  private static final String EXAPATCH_DEPLOY_IMAGE = "EXAPATCH_DEPLOY_IMAGE";
  private static final String PURPOUSE = "purpose";
  private static final String normal_credential = "normal_credential";
  private static final String start_schedule = "start_schedule";
  private static final String FPP_OPTIONS = "FPP_OPTIONS";
  /**
   * Minimum FPP server version passed to FPPUtil.compareGoldImageVersions in
   * isFppServerVersionValid.
   */
  private static final String VALID_FPP_SERVER_VERSION = "19.19.0.0.0";
  /**
   * Operation names longer than this are cut: a 75-character name keeps only its first 60
   * characters in the name property.
   */
  private static final int NAME_FIELD_LENGTH = 60;

  public ExadataPatchingHandler(ExadataPatchingInput fleetData, String operation) {
    this.fleetData = fleetData;
    this.purpose = operation;
  }

  /**
   * Every early return marks the requested targets cancelled. Inside the main try, the finally
   * block's return decides the result: the validation list in prerequisites-only mode, otherwise a
   * submission response. isBadRequest is reset at the start of each cluster group, so the HTTP
   * status (400 or 202) reflects the last group processed.
   */
  @Override
  public FleetOperationResponse performOperation() {
    FleetOperationResponse fleetOpResponse = new FleetOperationResponse();
    // check if the feature is enabled
    List<String> featureMetadataErrorMsgs = featureMetadataErrorMsgs();
    if (featureMetadataErrorMsgs != null && !featureMetadataErrorMsgs.isEmpty()) {
      DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse,
              FleetOperationsMsgID.EXADATA_PATCHING_FEATURE_DISABLED, featureMetadataErrorMsgs);
      // Nothing has been resolved yet, so the whole requested list is cancelled.
      populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
      return fleetOpResponse;
    }
    // check if all mandatory inputs have been specified
    errMsgs = validateMandatoryInputs();
    if (errMsgs != null && !errMsgs.isEmpty()) {
      DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse,
              FleetOperationsMsgID.INPUT_FORMAT_INCORRECT, errMsgs);
      populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
      return fleetOpResponse;
    }

    // reject schedule options that are not supported
    errMsgs = validateScheduleInputs();
    if (errMsgs != null && !errMsgs.isEmpty()) {
      DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse,
              FleetOperationsMsgID.INVALID_SCHEDULE_OPTIONS, errMsgs);
      populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
      return fleetOpResponse;
    }

    // setFppOptions either throws, which is caught here into errMsgs, or sets errMsgs itself for
    // an invalid rollback option, so the check below covers both paths.
    try {
      setFppOptions();
    } catch (Exception e) {
      s_log.severe("Error while setting fppOptions: " + e.getMessage(), new Object[0]);
      List<String> errors = fleetOpResponse.getErrorMessages();
      errors.add("Error while setting fppOptions: \n" + e.getLocalizedMessage());
      fleetOpResponse.setErrorMessages(errors);
      errMsgs = new ArrayList<>();
      errMsgs.add(e.getLocalizedMessage());
    }
    if (errMsgs != null && !errMsgs.isEmpty()) {
      DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse,
              FleetOperationsMsgID.INPUT_FORMAT_INCORRECT, errMsgs);
      populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
      return fleetOpResponse;
    }
    // Reaching this point means setFppOptions completed, and it always leaves isPrerequisitesOnly
    // non-null, so unboxing it is safe.
    boolean prereqOnlyMode = fleetData.isPrerequisitesOnly();
    if (fleetData.isPrerequisitesOnly()) {
      fleetOpResponse.setIsPrerequisitesOnly(prereqOnlyMode);
    }
    boolean skipRemoteHostValidations = fleetData.getIsSkipRemoteHostValidations();
    // Deploy and undeploy in prerequisites-only mode force remote host validations off, and write
    // that back to fleetData so SKIP_REMOTE_HOST_VALIDATIONS is sent as true.
    if ((purpose != null) && (purpose.trim().equalsIgnoreCase("DEPLOY_EXADATA_SOFTWARE")
            || purpose.trim().equalsIgnoreCase("UNDEPLOY_EXADATA_SOFTWARE"))
            && prereqOnlyMode == true) {
      skipRemoteHostValidations = true;
      fleetData.setIsSkipRemoteHostValidations(true);
    }

    // Fresh list for this request; createImageTargetMap appends each target that fails type, guid
    // or subscription checks.
    targetsToRemove = new ArrayList<String>();
    try {
      targets = fleetData.getTargetList().toArray(new String[0]);
      // for update operations, targets of cancelled operations are removed and reported as cancelled
      if ("UPDATE_EXADATA_SOFTWARE".equalsIgnoreCase(purpose)) {
        targets = removeCancelledTargetsAndSetCancelledResponse(fleetOpResponse, targets);
      }
      setTargets();
    } catch (SQLException e) {
      s_log.severe("Error while setting targets: " + e.getMessage(), new Object[0]);
      List<String> errors = fleetOpResponse.getErrorMessages();
      errors.add("SQLException occurred during set targets: \n " + e.getLocalizedMessage());
      fleetOpResponse.setErrorMessages(errors);
    }
    // Any unresolved target stops the whole request, but only the failed targets are reported as
    // cancelled.
    if (targetErrorMsgs != null && !targetErrorMsgs.isEmpty()) {
      DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse,
              FleetOperationsMsgID.UNABLE_TO_SET_TARGETS, targetErrorMsgs);
      populateCancelledTargets(targetsToRemove, fleetData.getTargetType());
      return fleetOpResponse;
    }

    // A set for the maintenance lookup; duplicate names in the request collapse into one entry.
    Set<String> setOfTargets = new HashSet<String>();
    for (String iterTargetName : targets) {
      setOfTargets.add(iterTargetName);
    }

    Set<String> targetsInMaintenance = null;
    try {
      targetsInMaintenance = FleetCommonValidations.getTargetsUnderMaintenance(
              EMExecutionContext.getExecutionContext().getConnection(),
              setOfTargets, fleetData.getTargetType());
    } catch (SQLException e) {
      s_log.severe("Error while getting the set of targets under maintenance: " + e.getMessage(),
              new Object[0]);
      List<String> errors = fleetOpResponse.getErrorMessages();
      errors.add(
              "SQLException error while getting the set of targets under maintenance: "
                      + e.getLocalizedMessage());
      fleetOpResponse.setErrorMessages(errors);
      populateCancelledTargets(Arrays.asList(targets), fleetData.getTargetType());
      return fleetOpResponse;
    }

    // Any target under maintenance stops the request; the joined names are split back into a list
    // so each one is cancelled.
    if (targetsInMaintenance != null && !targetsInMaintenance.isEmpty()) {
      String tgtList = String.join(",", targetsInMaintenance);
      DbFleetOperationsUtil.setFleetOperationResponse(fleetOpResponse,
              FleetOperationsMsgID.MAINTENANCE_WINDOW_OPERATION, tgtList);
      targetsToRemove = Arrays.asList(tgtList.split(","));
      populateCancelledTargets(targetsToRemove, fleetData.getTargetType());
      return fleetOpResponse;
    }

    List<FleetOpTargetValidationBean> tgtValidationList = new ArrayList<>();
    String jobId = null;
    ByteArrayOutputStream os = null;
    PrintStream ps = null;
    boolean isBadRequest = false;
    // Submission beans keyed by targetName_targetType, as built by
    // addOrUpdateOpTargetSubmissionBean.
    Map<String, FleetOpTargetSubmissionBean> targetSubmissionList = new HashMap<String, FleetOpTargetSubmissionBean>();



    try {
      setContext();

      // Images form the outer loop and clusters the inner one; each cluster group becomes one
      // helper call, with all of its components in target_list.
      for (Entry<String, Map<String, List<String>>> imageExadataComponents : imageExadataComponentMap
              .entrySet()) {
        for (Entry<String, List<String>> exadataComponents : imageExadataComponents.getValue()
                .entrySet()) {

          isBadRequest = false;
          // A new stream per group captures only that group's helper output, which becomes the
          // submission message.
          os = new ByteArrayOutputStream();
          ps = new PrintStream(os);
          String exadataCluster = exadataComponents.getKey();
          List<String> components = exadataComponents.getValue();
          // The first component represents the group in messages, in target-type derivation and in
          // the job id lookup below.
          String target = components.get(0);
          exadataTargetList = String.join(",", components);
          this.iterTargetName = target;

          // For oracle_dbmachine requests the type comes from the first component of the group;
          // otherwise the requested type is used as is.
          targetType = fleetData.getTargetType().equalsIgnoreCase("oracle_dbmachine")
                  ? FPPUtil.getTargetTypeFromExadataComponent(target)
                  : fleetData.getTargetType();

          // An empty cluster key means no cluster was found for the component, and all requested
          // targets are cancelled; this return still passes through the finally block, whose own
          // return builds the response.
          if (ConfigDataUtil.isNullOrEmpty(exadataCluster)) {
            String fppClientDetailsNotFound = DbFleetOperationsUtil.getMessage(
                    FleetOperationsMsgID.FPP_CLIENT_DETAILS_NOT_FOUND, target);
            addOrUpdateOpTargetSubmissionBean(targetSubmissionList,
                    exadataTargetList, targetType, fppClientDetailsNotFound);
            isBadRequest = true;
            List<String> errMsgs = new ArrayList<String>();
            errMsgs.add(fppClientDetailsNotFound);
            fleetOpResponse.setErrorMessages(errMsgs);
            populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
            return fleetOpResponse;
          }


          // Sets clientId, fppServerGuid, fppServer and hostCred for this cluster; on SQL or
          // procedure errors it records a message under exadataTargetList itself.
          boolean isFppServerDetailsValid = getFppDetails(exadataCluster, targetSubmissionList);

          if (!isFppServerDetailsValid) {
            String fppDetailsNotFound = DbFleetOperationsUtil
                    .getMessage(FleetOperationsMsgID.FPP_SERVER_DETAILS_NOT_FOUND, target);
            addOrUpdateOpTargetSubmissionBean(targetSubmissionList,
                    exadataTargetList, targetType, fppDetailsNotFound);
            isBadRequest = true;
            List<String> errMsgs = new ArrayList<String>();
            errMsgs.add(fppDetailsNotFound);
            fleetOpResponse.setErrorMessages(errMsgs);
            populateCancelledTargets(fleetData.getTargetList(), fleetData.getTargetType());
            return fleetOpResponse;
          }

          // checks if FPP server version meets the minimum supported version
          boolean isFppServerVersionValid = isFppServerVersionValid(targetSubmissionList);
          // A version failure only records a message; the group is still validated, and retValue
          // below becomes 99, which takes the error branch.
          if (!isFppServerVersionValid) {
            String invalidFppServerVersion = DbFleetOperationsUtil
                    .getMessage(FleetOperationsMsgID.INVALID_FPP_SERVER_VERSION, fppServerVersion);
            addOrUpdateOpTargetSubmissionBean(targetSubmissionList,
                    exadataTargetList, targetType, invalidFppServerVersion);
          }

          // Must follow getFppDetails, because the properties copy the server host, guid and
          // credential fields it just set.
          setTargetProperties(exadataCluster);
          // The helper writes its output to ps, which is read back from os after performOperation.
          FleetOperationHelper opHelper = new FleetOperationHelper(props, m_repConn, ps);
          new FleetOperationExecuter(
                  props, m_repConn, ps);

          // Per-component validation beans, reused below when backend validations and submission
          // results are attached.
          Map<String, FleetOpTargetValidationBean> targetMap = new HashMap<>();

          // Image-state validation runs for every purpose except deploy; with a null purpose it is
          // skipped as well.
          if (purpose != null && !purpose.equalsIgnoreCase("DEPLOY_EXADATA_SOFTWARE")) {
            for (String exaTarget : components) {
              FleetOpTargetValidationBean tgtValidationBean = new FleetOpTargetValidationBean();
              tgtValidationBean.setValidations(new ArrayList<FleetOpValidationBean>());
              tgtValidationBean.setTargetList(Arrays.asList(new String[]{exaTarget}));
              tgtValidationBean.setTargetType(fleetData.getTargetType());

              // Backend Validations initially set to empty
              FleetOpTargetValidationBean tgtBackendValidationBean = new FleetOpTargetValidationBean();
              tgtValidationBean.getValidations().addAll(tgtBackendValidationBean.getValidations());
              tgtValidationBean.setErrorMessages(tgtBackendValidationBean.getErrorMessages());
              DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);

              // dbnode/cell/switch update validation
              FleetOpValidationBean validationBean = new FleetOpValidationBean();
              validationBean.setId("IMAGE_VERSION_UPDATE_VALIDATION");
              validationBean.setName("Image update validation");
              // Looks up the component's guid under the group's derived type;
              // checkImageisAlreadyUpdated returns "SUCCESS" or an explanatory message.
              String msg = checkImageisAlreadyUpdated(ConfigUtil.findTargetGuid(m_repConn, exaTarget,
                              targetType),
                      targetType);
              if (msg != "SUCCESS") {
                validationBean.setDescription(msg);
                validationBean.setStatus("ERROR");
                // A failed component is added both to the submission beans and to the validation
                // list, and marks the group as a bad request.
                isBadRequest = true;
                addOrUpdateOpTargetSubmissionBean(targetSubmissionList,
                        exaTarget, targetType,
                        msg, exaTarget,
                        targetType, "ERROR", null, null,
                        null, tgtValidationBean);
                tgtValidationBean.getValidations().add(validationBean);
                DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
                tgtValidationList.add(tgtValidationBean);
              } else {
                validationBean.setDescription("Verified that the target is not updated with same" +
                        " image version.");
                validationBean.setStatus("SUCCESS");
                tgtValidationBean.getValidations().add(validationBean);
              }
              targetMap.put(exaTarget, tgtValidationBean);
            }
          }
          // One failed component skips submission for its whole cluster group; the loop moves on
          // to the next group.
          if (isBadRequest) {
              continue;
          }
          // Details were already checked as valid above, so 99 only comes from a version failure;
          // 99 is neither 0 nor -56, so it reaches the error branch.
          int retValue =
                  isFppServerDetailsValid && isFppServerVersionValid ? opHelper.performOperation(
                          true)
                          : 99;
          String opSubmissionMessage = os.toString("UTF8");
          os.flush();
          os.close();
          ps.close();
          // populate backend validations for each component
          for (String exaTarget : components) {
            // targetMap is never null; a missing entry, as for deploy where the validation loop
            // did not run, gets a fresh bean.
            FleetOpTargetValidationBean tgtValidationBean =
                    targetMap != null ? targetMap.get(exaTarget) : new FleetOpTargetValidationBean();
            if (tgtValidationBean == null) {
              tgtValidationBean = new FleetOpTargetValidationBean();
              tgtValidationBean.setValidations(new ArrayList<FleetOpValidationBean>());
              tgtValidationBean.setTargetList(Arrays.asList(new String[]{exaTarget}));
              tgtValidationBean.setTargetType(fleetData.getTargetType());
            }

            FleetOpTargetValidationBean tgtBackendValidationBean = DbFleetOperationsUtil.getFleetOpTgtValidationBean(
                    opHelper.getFleetOpTgtValidationBean());
            tgtValidationBean.getValidations().addAll(tgtBackendValidationBean.getValidations());

            // In submit mode the submission bean already names the target, so the validation bean
            // drops its own target list and type.
            if (!prereqOnlyMode) {
              tgtValidationBean.setTargetList(null);
              tgtValidationBean.setTargetType(null);
            }

            // success case
            if (retValue == 0) {
              // With remote host validations skipped in prerequisites-only mode, no job is looked
              // up and no links are added.
              if (prereqOnlyMode && skipRemoteHostValidations) {
                DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
                tgtValidationList.add(tgtValidationBean);
                continue;
              }
              String dpExecutionUrl = null;
              String dpTrackingUrl = null;
              // The job id comes from the group's first component, so every component in the group
              // gets the same execution and tracking links.
              jobId = DbFleetOperationsUtil.findJobId(ConfigUtil.findTargetGuid(
                      m_repConn, target, targetType));
              if (jobId != null && !jobId.isEmpty()) {
                String dpExecUrl = DbFleetOperationsUtil.getExecutionUrl(jobId);
                dpExecutionUrl = dpExecUrl;
                dpTrackingUrl = DbFleetOperationsUtil.getTrackingUrl(jobId);
                // In prerequisites-only mode the submitted job appears as a SUBMITTED backend
                // validation carrying the job links.
                if (prereqOnlyMode) {
                  List<FleetOpValidationBean> validations = tgtValidationBean.getValidations();
                  FleetOpValidationBean validationBean = new FleetOpValidationBean();
                  validationBean.setId("BACKEND_VALIDATIONS");
                  validationBean.setName(DbFleetOperationsUtil.getMessage(
                          FleetOperationsMsgID.BACKEND_VALIDATIONS));
                  validationBean.setDescription(
                          DbFleetOperationsUtil.getMessage(
                                  FleetOperationsMsgID.BACKEND_VALIDATION_DP_SUBMITTED));
                  validationBean.setStatus("SUBMITTED");
                  validationBean.setLinks(DbFleetOperationsUtil.getLinks(
                          dpExecUrl, dpTrackingUrl));
                  validations.add(validationBean);
                  tgtValidationBean.setValidations(validations);
                  DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
                  tgtValidationList.add(tgtValidationBean);
                }
              } else if (prereqOnlyMode) {
                DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
                tgtValidationList.add(tgtValidationBean);
              }
              // The submission bean is keyed by the requested target type, not the derived one,
              // and carries the helper output and job links.
              if (!prereqOnlyMode) {
                addOrUpdateOpTargetSubmissionBean(targetSubmissionList,
                        exaTarget, fleetData.getTargetType(),
                        null, exaTarget, targetType,
                        "SUCCESS", opSubmissionMessage, dpExecutionUrl, dpTrackingUrl,
                        tgtValidationBean);
              }
            } else if (retValue == -56) {
              // image version is already deployed on the Exadata
              if (prereqOnlyMode) {
                DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
                tgtValidationList.add(tgtValidationBean);
                continue;
              } else {
                // In submit mode the components are listed as cancelled, while the submission
                // still reports SUCCESS with a warning message.
                populateCancelledTargets(components, fleetData.getTargetType());
                opSubmissionMessage =
                        "Operation '" + fleetData.getName() + "' created with Warnings, Image " +
                                "version is already deployed on Exadata. Succesfully updated " +
                                "Target list [" + exaTarget + "] with image version details.";
                addOrUpdateOpTargetSubmissionBean(targetSubmissionList,
                        exaTarget, fleetData.getTargetType(),
                        null, exaTarget, targetType,
                        "SUCCESS", opSubmissionMessage, null, null,
                        tgtValidationBean);
              }
            }
            else {
              // Any other return code counts as a failure; the numeric value only goes to the log.
              String errMsg = DbFleetOperationsUtil.getMessage(
                      FleetOperationsMsgID.OPERATION_NOT_COMPLETED);
              s_log.severe(errMsg + " retValue: " + retValue, new Object[0]);
              if (prereqOnlyMode) {
                DbFleetOperationsUtil.setTargetValidationBeanProperties(tgtValidationBean);
                tgtValidationList.add(tgtValidationBean);
              } else {
                // In submit mode the group's components are cancelled and the response status
                // becomes BAD_REQUEST.
                populateCancelledTargets(components, fleetData.getTargetType());
                isBadRequest = true;
                String eMsg = errMsg + DbFleetOperationsUtil.getMessage(
                        FleetOperationsMsgID.CHECK_OMS_LOG);
                addOrUpdateOpTargetSubmissionBean(targetSubmissionList,
                        exaTarget, targetType, eMsg, exaTarget,
                        targetType, "ERROR", opSubmissionMessage, null, null,
                        tgtValidationBean);
              }
            }
          }
        }
      }
    } catch (Exception e) {
      // Closes this group's streams before recording a generic error; an error while closing adds
      // its own message.
      try {
        os.flush();
        os.close();
        ps.close();
      } catch (Exception f) {
        s_log.severe("Error While Closing ByteArrayOutputStream or PrintStream", f);
        List<String> errors = fleetOpResponse.getErrorMessages();
        errors.add("Error While Closing ByteArrayOutputStream or PrintStream: "
                + f.getLocalizedMessage());
        fleetOpResponse.setErrorMessages(errors);
      }
      s_log.severe("Error occurred during the " + purpose + " operation. ", e);
      List<String> errors = fleetOpResponse.getErrorMessages();
      errors.add("Error occurred during the " + purpose + " operation. ");
      fleetOpResponse.setErrorMessages(errors);
    } finally {
      // Returning from finally replaces any return made inside the try, including the early ones
      // above.
      if (prereqOnlyMode) {
        fleetOpResponse.setTargetValidations(tgtValidationList);
        return fleetOpResponse;
      }
      // This overload of populateCancelledTargets is the base handler's and takes the whole
      // submission map.
      populateCancelledTargets(fleetOpResponse, targetSubmissionList);
      return DbFleetOperationsUtil.getOperationSubmissionResponse
              (fleetOpResponse,
              targetSubmissionList,
              isBadRequest ? Response.Status.BAD_REQUEST : Response.Status.ACCEPTED);
    }
  }

  /**
   * Must run before createImageTargetMap and getTargetGuid, which use m_repConn and mGIManager.
   */
  public void initManager() throws SQLException {
    m_repConn = EMExecutionContext.getExecutionContext().getConnection();
    mGIManager = new GIManager(m_repConn);
  }

  /**
   * Resets targetErrorMsgs and then builds the two-level map: first by image, then by cluster
   * within each image.
   */
  protected void setTargets() throws SQLException {

    targetErrorMsgs = new ArrayList<String>();

    initManager();
    Map<String, List<TargetData>> imgTargetMap = createImageTargetMap(targets);
    imageExadataComponentMap = createImageExadataComponentMap(imgTargetMap);
  }


  /**
   * Each target is resolved to a guid and a type, and grouped under the image id of its first
   * subscription. Failed targets are still added, possibly under a null key, which HashMap
   * accepts. Each new list starts with the current target and appends the older entries, so later
   * targets come first: a and b on image I1 and c on I2 give {I1:[b,a], I2:[c]}.
   */
  protected Map<String, List<TargetData>> createImageTargetMap(String[] targets)
          throws SQLException {
    Map<String, List<TargetData>> imageTargetMap = new HashMap<String, List<TargetData>>();
    List<GISubscriptionObject> subscriptionList = null;
    String mImageId = null;
    String mVersionId = null;

    for (String target : targets) {
      String targetGuid = null;
      mImageId = null;
      mVersionId = null;
      // check if the target type is correct and update the error target list which holds the
      // information on incorrect target type
      if (!fleetData.getTargetType().equalsIgnoreCase("oracle_dbmachine")) {
        // For a plain target type, an empty guid means the name does not exist under the requested
        // type.
        targetGuid = getTargetGuid(target, fleetData.getTargetType());
        targetType = fleetData.getTargetType();
        if (ConfigDataUtil.isNullOrEmpty(targetGuid)) {
          targetErrorMsgs.add("Target: " + target + " is not of type " + fleetData.getTargetType());
          targetsToRemove.add(target);
        }
      } else {
        // For oracle_dbmachine the type is derived per component; the guid is looked up before the
        // empty-type check.
        targetType = FPPUtil.getTargetTypeFromExadataComponent(target);
        targetGuid = getTargetGuid(target, targetType);
        if (ConfigDataUtil.isNullOrEmpty(targetType)) {
          targetErrorMsgs.add("Unable to get target type for target: " + target);
          targetsToRemove.add(target);
        }
      }
      // Only the first subscription is used; the loop breaks after reading it, and an empty list
      // leaves mImageId null.
      subscriptionList = mGIManager.getTargetSubscriptions(targetGuid, targetType);
      for (GISubscriptionObject subscriptionObj : subscriptionList) {
        mImageId = subscriptionObj.getmImageId();
        mVersionId = subscriptionObj.getmVersionId();
        break;
      }
      // update the error target list which holds the information on whether target is subscribed to
      //  any image
      if (mImageId == null) {
        targetErrorMsgs.add("Target: " + target + " is not subscribed to any image");
        targetsToRemove.add(target);
      }
      List<TargetData> exadataComponents = new ArrayList<TargetData>();
      TargetData exadataComponent = new TargetData();
      exadataComponent.setTargetName(target);
      exadataComponent.setTargetType(targetType);
      exadataComponents.add(exadataComponent);

      // Make a map of image and target names
      if (imageTargetMap.containsKey(mImageId)) {
        exadataComponents.addAll(imageTargetMap.get(mImageId));
        imageTargetMap.put(mImageId, exadataComponents);
      } else {
        imageTargetMap.put(mImageId, exadataComponents);
      }
    }

    return imageTargetMap;
  }

  // Returns a map with image id as key and value is a map of exadata cluster name as key and
  // component names as value
  protected Map<String, Map<String, List<String>>> createImageExadataComponentMap(
          Map<String, List<TargetData>> imgTargetMap)
          throws SQLException {
    Map<String, Map<String, List<String>>> imgExadataComponentMap = new HashMap<>();
    for (Entry<String, List<TargetData>> imgTarget : imgTargetMap.entrySet()) {
      String imageId = imgTarget.getKey();
      List<TargetData> targetDataList = imgTarget.getValue();
      // Make map of exadata cluster name as key and component names as value
      Map<String, List<String>> srcDestExaMap = new HashMap<String, List<String>>();
      for (TargetData targetData : targetDataList) {
        // The cluster is resolved per component from the image id, name and type; components that
        // share a cluster end up in one list, with later ones first.
        String exadataCluster = FPPUtil.getExadataClusterFromComponent(imageId,
                targetData.getTargetName(), targetData.getTargetType());

        List<String> exadataComponents = new ArrayList<String>();
        exadataComponents.add(targetData.getTargetName());
        if (srcDestExaMap.containsKey(exadataCluster)) {
          exadataComponents.addAll(srcDestExaMap.get(exadataCluster));
          srcDestExaMap.put(exadataCluster, exadataComponents);
        } else {
          srcDestExaMap.put(exadataCluster, exadataComponents);
        }
      }
      imgExadataComponentMap.put(imageId, srcDestExaMap);
    }
    return imgExadataComponentMap;
  }

  /**
   * Copies only non-null values, so keys set for an earlier cluster group stay in props unless
   * overwritten here.
   */
  protected void setTargetProperties(String client) {
    if (client != null) {
      props.setProperty(CLIENT, client);
    }
    if (fppServer != null) {
      props.setProperty(FPP_SERVER_HOST_NAME, fppServer);
    }
    if (fppServerGuid != null) {
      props.setProperty(FPP_SERVER_GUID, fppServerGuid);
    }
    if (fleetData.getWorkingDirectory() != null) {
      props.setProperty(WORKING_DIRECTORY, fleetData.getWorkingDirectory());
    }
    if (fleetData.getName() != null) {
      if (fleetData.getName().length() > NAME_FIELD_LENGTH) {
        props.setProperty(name, fleetData.getName().substring(0, NAME_FIELD_LENGTH));
      } else {
        props.setProperty(name, fleetData.getName());
      }
    }
    if (exadataTargetList != null) {
      props.setProperty(target_list, exadataTargetList);
    }
    if (fleetData.getDescription() != null) {
      props.setProperty(description, fleetData.getDescription());
    }
    if (targetType != null) {
      props.setProperty(target_type, targetType);
    }
    if (purpose != null) {
      props.setProperty(PURPOUSE, purpose);
    }
    if (fleetData.getSchedule() != null && fleetData.getSchedule().getTimeToStart() != null) {
      props.setProperty(start_schedule, fleetData.getSchedule().getTimeToStart());
    }
    if (fppAdditionalOptions != null) {
      props.setProperty(FPP_OPTIONS, fppAdditionalOptions);
    }
    // The same credential is used as both the normal and the privileged credential.
    if (hostCred != null) {
      props.setProperty(normal_credential, hostCred);
      props.setProperty("privilege_credential", hostCred);
    }
    if (fleetData.getFppRestUser() != null) {
      props.setProperty("FPP_REST_USER", fleetData.getFppRestUser());
    }
    // For update and rollback, per-node override names replace node names. With exadataTargetList
    // "n1,n2,n3" and overrides {n2:"x2"}, the list becomes "x2": nodes without an override are
    // dropped once any override matches. With no matches, the plain list "n1,n2,n3" is used.
    if (purpose != null && exadataTargetList != null && (purpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE") || purpose.equalsIgnoreCase("ROLLBACK_EXADATA_SOFTWARE"))) {
      String[] nodeNames = exadataTargetList.split(",");
      StringBuffer targetOverrides = new StringBuffer();
      if (fleetData.getTargetOverrides() != null && fleetData.getTargetOverrides().size() > 0) {
        for (int i = 0; i < nodeNames.length; i++) {
          if (fleetData.getTargetOverrides().containsKey(nodeNames[i])) {
            if (targetOverrides.length() == 0) {
              targetOverrides.append(fleetData.getTargetOverrides().get(nodeNames[i]));
            } else {
              targetOverrides.append(",");
              targetOverrides.append(fleetData.getTargetOverrides().get(nodeNames[i]));
            }
          }
        }
      }
      // The derived type picks the key: host gives DBNODES, oracle_exadata gives CELLS,
      // oracle_si_netswitch gives IBSWITCHES; any other type sets none of them.
      if (targetType != null && targetType.equalsIgnoreCase("host")) {
        if (targetOverrides.length() > 0) {
          props.setProperty("DBNODES", targetOverrides.toString());
        } else {
          props.setProperty("DBNODES", exadataTargetList);
        }
      } else if (targetType != null && targetType.equalsIgnoreCase("oracle_exadata")) {
        if (targetOverrides.length() > 0) {
          props.setProperty("CELLS", targetOverrides.toString());
        } else {
          props.setProperty("CELLS", exadataTargetList);
        }
      } else if (targetType != null && targetType.equalsIgnoreCase("oracle_si_netswitch")) {
        if (targetOverrides.length() > 0) {
          props.setProperty("IBSWITCHES", targetOverrides.toString());
        } else {
          props.setProperty("IBSWITCHES", exadataTargetList);
        }
      }
    }
    // Flags are stored as "true" or "false" strings; checkImageisAlreadyUpdated reads
    // SKIP_VALIDATIONS back through Boolean.valueOf.
    if (fleetData.isPrerequisitesOnly() != null) {
      props.setProperty("PREREQS_ONLY", fleetData.isPrerequisitesOnly().toString());
    }
    if (fleetData.getIsSkipRemoteHostValidations() != null) {
      props.setProperty("SKIP_REMOTE_HOST_VALIDATIONS",
              fleetData.getIsSkipRemoteHostValidations().toString());
    }
    if (fleetData.isSkipValidations() != null) {
      props.setProperty("SKIP_VALIDATIONS", fleetData.isSkipValidations().toString());
    }
  }

  /**
   * Returns the names of missing required fields; an empty list means all four are present.
   */
  protected List<String> validateMandatoryInputs() {
    mandatoryInputsNotSpecified = new ArrayList<>();
    if (ConfigDataUtil.isNullOrEmpty(fleetData.getName())) {
      mandatoryInputsNotSpecified.add("name");
    }
    if (ConfigDataUtil.isNullOrEmpty(fleetData.getTargetList())) {
      mandatoryInputsNotSpecified.add("targetList");
    }
    if (ConfigDataUtil.isNullOrEmpty(fleetData.getTargetType())) {
      mandatoryInputsNotSpecified.add("targetType");
    }
    if (ConfigDataUtil.isNullOrEmpty(fleetData.getWorkingDirectory())) {
      mandatoryInputsNotSpecified.add("workingDirectory");
    }
    return mandatoryInputsNotSpecified;
  }

  /**
   * Only timeToStart is supported; each other schedule field that is set is named in the returned
   * list, and a non-empty list rejects the request.
   */
  protected List<String> validateScheduleInputs() {
    List<String> scheduleInputs = new ArrayList<>();

    if (fleetData.getSchedule() != null) {
      if (fleetData.getSchedule().getTimeToEnd() != null) {
        scheduleInputs.add("timeToEnd");
      }
      if (fleetData.getSchedule().isIsTargetZone()) {
        scheduleInputs.add("isTargetZone");
      }
      if (fleetData.getSchedule().getScheduleType() != null) {
        scheduleInputs.add("scheduleType");
      }
      if (fleetData.getSchedule().getRecurring() != null) {
        scheduleInputs.add("recurring");
      }
      if (fleetData.getSchedule().getStartGracePeriodInMinutes() != null) {
        scheduleInputs.add("startGracePeriodInMinutes");
      }
    }
    return scheduleInputs;
  }

  /**
   * Records an error message only; with the submission arguments null, no submission entry is
   * created.
   */
  private void addOrUpdateOpTargetSubmissionBean(
          Map<String, FleetOpTargetSubmissionBean> tgtSubList, String targetName, String targetType,
          String errorMsg) {
    addOrUpdateOpTargetSubmissionBean(tgtSubList, targetName, targetType, errorMsg, null, null,
            null, null, null, null,
            null);
  }

  // method to add submission details
  private void addOrUpdateOpTargetSubmissionBean(
          Map<String, FleetOpTargetSubmissionBean> tgtSubList, String targetName, String targetType,
          String errorMsg, String opSubTargetName, String opSubTargetType, String opSubStatus,
          String subMessage, String subJobUrl, String trackingUrl,
          FleetOpTargetValidationBean subValidations) {
    String key = targetName + "_" + targetType;
    FleetOpTargetSubmissionBean tgtSubBean = tgtSubList.get(key);
    if (tgtSubBean == null) {
      tgtSubBean = new FleetOpTargetSubmissionBean();
      tgtSubBean.setTargetList(Arrays.asList(new String[]{targetName}));
      tgtSubBean.setTargetType(targetType);
      tgtSubList.put(key, tgtSubBean);
    }
    if (!ConfigDataUtil.isNullOrEmpty(errorMsg)) {
      List<String> erorMsgs = tgtSubBean.getErrorMessages();
      if (erorMsgs == null) {
        erorMsgs = new ArrayList<String>();
        tgtSubBean.setErrorMessages(erorMsgs);
      }
      List<String> errorList = Arrays.asList(errorMsg.split("\n"));
      erorMsgs.addAll(errorList);
    }
    if (opSubTargetName != null && opSubTargetType != null && opSubStatus != null) {
      List<FleetOpSubmissionBean> submissions = tgtSubBean.getSubmissions();
      if (submissions == null) {
        submissions = new ArrayList<FleetOpSubmissionBean>();
        tgtSubBean.setSubmissions(submissions);
      }
      FleetOpSubmissionBean submissionBean = null;
      for (FleetOpSubmissionBean sBean : submissions) {
        // update the same target type if the bean already exists
        if (opSubTargetType.equals(sBean.getTargetType())) {
          submissionBean = sBean;
          break;
        }
      }
      if (submissionBean == null) {
        submissionBean = new FleetOpSubmissionBean();
        submissions.add(submissionBean);
      }
      submissionBean.setTargetType(opSubTargetType);
      if (opSubStatus != null) {
        submissionBean.setStatus(opSubStatus);
        if (opSubStatus.equals("SUCCESS")) {
          submissionBean.setHttpStatusCode(Response.Status.ACCEPTED.getStatusCode());
        } else if (opSubStatus.equals("ERROR")) {
          submissionBean.setHttpStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
        }
      }
      if (!ConfigDataUtil.isNullOrEmpty(subMessage)) {
        List<String> msgList = submissionBean.getMessages();
        if (msgList == null) {
          msgList = new ArrayList<String>();
          submissionBean.setMessages(msgList);
        }
        List<String> messageList = Arrays.asList(subMessage.split("\n"));
        msgList.addAll(messageList);
      }
      DbFleetOperationsUtil.setSubmissionBeanLinks(submissionBean, subJobUrl, trackingUrl);
      if (subValidations != null) {
        DbFleetOperationsUtil.setTargetValidationBeanProperties(subValidations);
        submissionBean.setTargetValidation(subValidations);
      }
    }
  }

  // This method returns boolean value which indicates if fpp server details
  // found or not
  protected boolean getFppDetails(String client,
          Map<String, FleetOpTargetSubmissionBean> targetSubmissionList) {
    // The first entry of the server list is taken as the server guid. The credential comes from
    // the request if given, otherwise from the server's agent credentials. An empty list only logs
    // and returns false, and the caller adds the message.
    List<String> fppServerDetails = new ArrayList<String>();
    try {
      clientId = FPPUtil.getClientId(client);
      fppServerDetails = FPPUtil.getFPPServerForClientCluster(clientId);
      if (fppServerDetails != null && !fppServerDetails.isEmpty() && fppServerDetails.size() > 0) {
        fppServerGuid = fppServerDetails.get(0);
        fppServer = FPPUtil.getTargetsHostNamebyGUID(
                EMExecutionContext.getExecutionContext().getConnection(), fppServerGuid);
        hostCred =
                fleetData.getNormalCredential() != null ? fleetData.getNormalCredential()
                        : FPPUtil.getRefTargetAgentCredentials(m_repConn, fppServerGuid);
      } else {
        s_log.severe("Unable to fetch fpp server details for Exadata component", new Object[0]);
        return false;
      }
    } catch (SQLException ex) {
      s_log.severe("Unable to fetch fpp server details for Exadata component ", ex);
      String getFppDetailsErrors =
              "Unable to fetch fpp server details for Exadata component: " + ex
                      .getLocalizedMessage();
      addOrUpdateOpTargetSubmissionBean(targetSubmissionList,
              exadataTargetList, targetType, getFppDetailsErrors);
      return false;
    } catch (ProcedureException ex) {
      s_log.severe("Unable to fetch fpp server details for Exadata component ", ex);
      String getFppDetailsErrors =
              "Unable to fetch fpp server details for Exadata component: " + ex
                      .getLocalizedMessage();
      addOrUpdateOpTargetSubmissionBean(targetSubmissionList,
              exadataTargetList, targetType, getFppDetailsErrors);
      return false;
    }
    return true;
  }

  // checks if FPP server version meets the minimum supported version
  protected boolean isFppServerVersionValid(Map<String, FleetOpTargetSubmissionBean>
                                                    targetSubmissionList) {
    // No server guid, an empty version string or a SQL error all count as valid; only a negative
    // comparison result against the minimum version returns false.
    try {
      if (ConfigDataUtil.isNullOrEmpty(fppServerGuid)) {
        return true;
      }
      fppServerVersion = FPPUtil.getFppServerVersion(fppServerGuid);
      if (!ConfigDataUtil.isNullOrEmpty(fppServerVersion) &&
              FPPUtil.compareGoldImageVersions(VALID_FPP_SERVER_VERSION, fppServerVersion) < 0) {
        return false;
      }
    } catch (SQLException ex) {
      s_log.severe("Unable to fetch fpp server details for Exadata component ", ex);
      String getFppDetailsErrors =
              "Unable to fetch fpp server details for Exadata component: " + ex
                      .getLocalizedMessage();
      addOrUpdateOpTargetSubmissionBean(targetSubmissionList,
              exadataTargetList, targetType, getFppDetailsErrors);
    }
    return true;
  }

  /**
   * Returns null when the lookup fails and records the error in targetErrorMsgs, so setTargets
   * must have created that list first.
   */
  protected String getTargetGuid(String target, String targetType) {
    String targetGuid = null;
    try {
      targetGuid = ConfigUtil.getTargetGuid(m_repConn, target, targetType);
    } catch (SQLException e) {
      s_log.severe("Unable to get target guid for Exadata component ", e);
      targetErrorMsgs.add("Unable to get target guid for Exadata component: "
              + e.getLocalizedMessage());
    }
    return targetGuid;
  }

  /**
   * Returns the reasons the feature is unavailable; a null or empty list lets the request proceed.
   */
  protected abstract List<String> featureMetadataErrorMsgs();

  /**
   * For update or rollback, an eval option implies prerequisites-only mode unless the caller set
   * the flag, and the flag otherwise defaults to false. Prerequisite runs of update or rollback
   * must agree with the FPP options, or an exception is thrown. The options are serialized to JSON
   * in FPP_OPTIONS.
   */
  private void setFppOptions() throws Exception {
    Map<String, Object> fppOptionMap = fleetData.getFppOptions();
    if (fppOptionMap == null) {
      fppOptionMap = new HashMap<>();
    }

    if (!ConfigDataUtil.isNullOrEmpty(fppOptionMap) && ("UPDATE_EXADATA_SOFTWARE".equalsIgnoreCase(purpose) ||
            "ROLLBACK_EXADATA_SOFTWARE".equalsIgnoreCase(purpose))) {
      Object isEval = fppOptionMap.get("eval");
      if (isEval != null && fleetData.isPrerequisitesOnly() == null) {
        fleetData.setIsPrerequisitesOnly(true);
      }
    }
    if (fleetData.isPrerequisitesOnly() == null) {
      fleetData.setIsPrerequisitesOnly(false);
    }
    String errorMsg = null;
    Map<String, Object> fleetDataMap = new HashMap<>();
    fleetDataMap.put("isPrerequisitesOnly", fleetData.isPrerequisitesOnly());
    if (fleetData.isPrerequisitesOnly() && !"DEPLOY_EXADATA_SOFTWARE".equalsIgnoreCase(purpose) &&
            !"UNDEPLOY_EXADATA_SOFTWARE".equalsIgnoreCase(purpose)) {
      boolean valid = FPPUtil.validateAndSetPrereqsMode(fleetDataMap, fppOptionMap);
      if (!valid) {
        errorMsg =  DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.FPP_PREREQS_MODE_MISMATCH_ERROR);
      }
    }

    if (!ConfigDataUtil.isNullOrEmpty(fppOptionMap)) {
      String fppAdditionalOptions = DbFleetOperationsUtil.mapToJsonString(fppOptionMap);
      props.setProperty(FPP_OPTIONS, fppAdditionalOptions);
    }

    if (!ConfigDataUtil.isNullOrEmpty(fppOptionMap) && "ROLLBACK_EXADATA_SOFTWARE".equalsIgnoreCase(purpose)) {
      Object isEval = fppOptionMap.get("eval");
      // The eval value is compared as a string, case-insensitively, so Boolean true and "TRUE"
      // both count.
      boolean isEvalVal = (isEval != null && Boolean.toString(true).equalsIgnoreCase(isEval.toString()));
      if ("host".equalsIgnoreCase(fleetData.getTargetType()) && isEvalVal &&
              (fleetData.getIsSkipRemoteHostValidations() == null || fleetData.getIsSkipRemoteHostValidations() == false)) {
        // Clears errorMsg so no exception is thrown; the error goes back through errMsgs, which
        // performOperation checks right after the call.
        errorMsg = null;
        errMsgs = new ArrayList<>();
        errMsgs.add(DbFleetOperationsUtil.getMessage(FleetOperationsMsgID.INVALID_OPTION_ROLLBACK));
      }
    }

    // && binds tighter than ||, so undeploy enters this block even with an empty map, where
    // get("eval") is null and nothing changes. Deploy and undeploy strip eval, and FPP_OPTIONS is
    // removed once nothing else remains.
    if (!ConfigDataUtil.isNullOrEmpty(fppOptionMap) && "DEPLOY_EXADATA_SOFTWARE".equalsIgnoreCase(
            purpose) || "UNDEPLOY_EXADATA_SOFTWARE".equalsIgnoreCase(purpose)) {
      Object isEval = fppOptionMap.get("eval");
      if (isEval != null) {
        fppOptionMap.remove("eval");
        if (fppOptionMap.isEmpty()) {
          props.remove(FPP_OPTIONS);
        } else {
          props.setProperty(FPP_OPTIONS, DbFleetOperationsUtil.mapToJsonString(fppOptionMap));
        }
      }
    }
    if (!ConfigDataUtil.isNullOrEmpty(errorMsg)) {
      throw new Exception(errorMsg);
    }
  }

  /**
   * Returns "SUCCESS" or a message, based on the first subscription's version and the completed
   * deployment procedures for this guid. The checks run in order, and a later failing check
   * overwrites an earlier message: an update whose deploy is incomplete but whose update is
   * complete reports "already updated". Deploy has no rule here.
   */
  private String checkImageisAlreadyUpdated(String targetGuid, String targetType) {
    boolean errorFlag = false;
    String errMsg = null;
    String mVersionId = null;
    List<GISubscriptionObject> subscriptionList = null;
    // When SKIP_VALIDATIONS is "true" in props, every check is bypassed; a missing value parses as
    // false.
    boolean skipValidations = Boolean.valueOf(props.getProperty("SKIP_VALIDATIONS"));
    if (skipValidations) {
      return "SUCCESS";
    }

    try {
      subscriptionList = mGIManager.getTargetSubscriptions(targetGuid, targetType);
      for (GISubscriptionObject subscriptionObj : subscriptionList) {
        mVersionId = subscriptionObj.getmVersionId();
        break;
      }

      // Update operation is allowed only after the deploy operation is completed
      if ((purpose != null && purpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE")) && !FPPUtil.checkDPCompleted(
              mVersionId, targetGuid, "DEPLOY_EXADATA_SOFTWARE")) {
        errMsg = "Deploy operation is not completed.";
        errorFlag = true;
      }

      // Undeploy operation is not allowed once the update operation is completed
      if ((purpose != null && purpose.equalsIgnoreCase("UNDEPLOY_EXADATA_SOFTWARE"))
              &&  FPPUtil.checkDPCompleted(mVersionId, targetGuid, "UPDATE_EXADATA_SOFTWARE")) {
        errMsg = "Target is already updated with same image version.";
        errorFlag = true;
      }

      // Update operation is allowed again only while the previous update is not completed
      if ((purpose != null && purpose.equalsIgnoreCase("UPDATE_EXADATA_SOFTWARE")) && FPPUtil.checkDPCompleted(
              mVersionId, targetGuid, "UPDATE_EXADATA_SOFTWARE")) {
        errMsg = "Target is already updated with same image version.";
        errorFlag = true;
      }

      // Rollback operation is allowed only after the update operation is completed
      if ((purpose != null && purpose.equalsIgnoreCase("ROLLBACK_EXADATA_SOFTWARE")) && !FPPUtil.checkDPCompleted(
              mVersionId, targetGuid, "UPDATE_EXADATA_SOFTWARE")) {
        errMsg = "Update operation is not completed.";
        errorFlag = true;
      }
    } catch (Exception e) {
      s_log.severe("Error in checkImageisAlreadyUpdated : " + e.getMessage(), new Object[0]);
      errMsg = "Error while checking if target is already updated :  " + e.getLocalizedMessage();
      errorFlag = true;
    }
    if (errorFlag) {
      return errMsg;
    }
    return "SUCCESS";

  }

  /**
   * Appends one entry per name, with the given type, to the base handler's list; a null list adds
   * nothing, and a name passed twice is added twice.
   */
  @Override
  protected void populateCancelledTargets(List<String> targets, String targetType) {
    if (targets != null) {
      Supplier<Stream<String>> streamSupplier = () -> Stream.of(targets.toArray(new String[0]));
      streamSupplier.get().forEach(tgt -> {
        TargetData mTgt = new TargetData();
        mTgt.setTargetName(tgt);
        mTgt.setTargetType(targetType);
        operationToBeCancelledTargets.add(mTgt);
      });
    }
  }

}
