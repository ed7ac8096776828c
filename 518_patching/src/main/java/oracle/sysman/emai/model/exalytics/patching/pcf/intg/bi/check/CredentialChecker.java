/*
 * Checks, before patching, that every target needing credentials has them in the EM credential
 * store and, where required, that they validate. It reads a mode per target type from the
 * TargetCredentialsMode custom option, then walks each BI instance's associated targets. For each
 * CredentialInfo it fetches the stored credential. Missing or invalid credentials become
 * sub-results appended to the inherited checkResult. Repository errors surface as CHK-004 and
 * framework or option-parsing errors as CHK-012.
 */
package oracle.sysman.emai.model.exalytics.patching.pcf.intg.bi.check;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.check.CheckContext;
import oracle.sysman.emInternalSDK.core.patch.check.CheckException;
import oracle.sysman.emInternalSDK.core.patch.check.CheckManager;
import oracle.sysman.emInternalSDK.core.patch.check.CheckResult;
import oracle.sysman.emInternalSDK.core.patch.check.CheckerInfoGetter;
import oracle.sysman.emInternalSDK.core.patch.check.PreAnalysisChecker;
import oracle.sysman.emInternalSDK.core.patch.check.collection.CheckResultUtils;
import oracle.sysman.emInternalSDK.core.patch.common.CredentialInfo;
import oracle.sysman.emInternalSDK.core.patch.common.CredentialsOptionValue;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.FwkCredentialTypes;
import oracle.sysman.emInternalSDK.core.patch.common.Option;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.exception.MissingDataException;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchingCentralFwkException;
import oracle.sysman.emInternalSDK.core.patch.prereq.RemedyType;
import oracle.sysman.emInternalSDK.core.patch.util.PCUtilities;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.exalytics.patching.pcf.intg.bi.BIPCFIntgUtil;
import oracle.sysman.weblogic.patch.WLSCredentialUtil;

/**
 * Relies on deployObj, targetToPatchMap and checkResult inherited from PreAnalysisChecker;
 * doChecking reads the first two and only appends to the third.
 */
public class CredentialChecker extends PreAnalysisChecker
{

  private static final Logger LOGGER = Logger.getLogger(CredentialChecker.class);

  /**
   * Resource bundle name used both to obtain the CheckerInfoGetter and for every PAUtils.getString
   * message and remedy lookup below.
   */
  public static final String BI_CHECK_MSG = "oracle.sysman.emai.model.exalytics.patching.pcf.intg.bi.check.BICheckMsg";

  /**
   * The next four IDs tag results: getID reports the Exalogic one, while the other three label
   * only the sub-results built in checkCredentials.
   */
  public static final String CHECK_IF_WEBLOGICDOMAIN_CREDS_SET = "CHECK_IF_WEBLOGICDOMAIN_CREDS_SET";

  public static final String CHECK_IF_ORACLEHOME_CREDS_SET = "CHECK_IF_ORACLEHOME_CREDS_SET";

  public static final String CHECK_IF_EXALOGIC_CREDS_SET = "CHECK_IF_EXALOGIC_CREDS_SET";

  public static final String CHECK_IF_VALID_CREDS_SET = "CHECK_IF_VALID_CREDS_SET";

  @Override
  protected CheckerInfoGetter getCheckerInfoGetter()
  {
    return CheckManager.getCheckerInfoGetter(BI_CHECK_MSG);
  }

  @Override
  public String getID()
  {
    return CHECK_IF_EXALOGIC_CREDS_SET;
  }

  @Override
  public void doChecking(final CheckContext ctx) throws CheckException
  {
    try {
      // Targets are derived from the keys of the patch map, so only targets being patched are
      // considered.
      Set<Target> targetsForCreds = deployObj.getTargetsForCredentials(targetToPatchMap.keySet());
      final DeploymentOption deplOptions = deployObj.getDeploymentOptions();

      List<Option> customOptions = deplOptions.getCustomOptions();
      // The map is keyed by target type, so all targets of one type share a single credential
      // mode.
      Map<String, CredentialsOptionValue.CredentialMode> credsModeOption = getTargetCredentialsMode(customOptions);

      List<CheckResult> checkResultForCreds = null;

      for (Target biInstance : targetsForCreds) {
        // A missing option fails on the first target, before any sub-result is added; with no
        // targets nothing is thrown.
        if (credsModeOption == null) {
          throw new CheckException("CHK-012", new IllegalStateException("TargetCredentialsMode option not found"));
        }
        // Copying into a HashSet drops duplicate associated targets, so each is checked once per
        // BI instance.
        Set<Target> associatedTargets = new HashSet<Target>(biInstance.getAssociatedTargets());
        checkResultForCreds = checkIfRequiredCredentialsSet(biInstance, associatedTargets, credsModeOption);
        if (checkResultForCreds != null && !checkResultForCreds.isEmpty()) {
          // The non-empty guard keeps the immutable empty list out of checkResult, so later addAll
          // calls on the stored list cannot fail.
          if (null == checkResult.getAssociatedCheckResults()) {
            checkResult.setAssociatedCheckResults(checkResultForCreds);
          }
          else {
            checkResult.getAssociatedCheckResults().addAll(checkResultForCreds);
          }
        }
      }
    }
    catch (SQLException e) {
      // Both handlers log and rethrow, so any repository or framework failure aborts the whole
      // check rather than one target.
      LOGGER.severe("Repository access error", e);
      throw new CheckException("CHK-004", e);
    }
    catch (PatchingCentralFwkException e) {
      LOGGER.severe("Patching central framework error", e);
      throw new CheckException("CHK-012", e);
    }
  }

  /**
   * Returns null when there are no custom options or none is named TargetCredentialsMode. The
   * caller reports a missing option as a CheckException when there are targets to check.
   */
  private Map<String, CredentialsOptionValue.CredentialMode> getTargetCredentialsMode(List<Option> customOptions) throws CheckException
  {
    Map<String, CredentialsOptionValue.CredentialMode> credsModeOption = null;
    if (customOptions != null && !customOptions.isEmpty()) {
      for (Option option : customOptions) {
        // The option name matches case-insensitively; the break below means only the first
        // matching option is parsed.
        if ((option != null) && "TargetCredentialsMode".equalsIgnoreCase(option.getName())) {
          String credsModeXML = option.getValue();
          CredentialsOptionValue credsOptionValue;

          try {
            credsOptionValue = new CredentialsOptionValue(credsModeXML);
            credsModeOption = credsOptionValue.getTargetCredsMode();
          }
          catch (Exception e) {
            LOGGER.severe("Error occurred while creating Credentials Mode option value for the specified xml string: \n"
                + credsModeXML, e);
            // Any parse failure of the option's XML is wrapped as CHK-012, the same code the
            // caller uses when the option is absent.
            throw new CheckException("CHK-012", e);
          }
          break;
        }
      }
    }
    return credsModeOption;
  }

  /**
   * Returns the shared empty list when there are no associated targets; otherwise a new list,
   * possibly empty, skipping null targets and targets without CredentialInfo entries.
   */
  private List<CheckResult> checkIfRequiredCredentialsSet(Target biInstance, Set<Target> associatedTargets,
      final Map<String, CredentialsOptionValue.CredentialMode> credsModeOption) throws SQLException
  {

    if (associatedTargets != null && !associatedTargets.isEmpty()) {
      List<CheckResult> checkResults = new ArrayList<CheckResult>();
      for (Target target : associatedTargets) {
        if (target != null) {

          List<CredentialInfo> tgtCreds = target.getCreds();
          if (tgtCreds != null && !tgtCreds.isEmpty()) {
            List<CheckResult> resultForCheckTgtCreds = checkCredentials(tgtCreds, biInstance, target, credsModeOption);
            if (resultForCheckTgtCreds != null && !resultForCheckTgtCreds.isEmpty()) {
              checkResults.addAll(resultForCheckTgtCreds);
            }
          }
        }
      }
      return checkResults;
    }
    else {
      return Collections.<CheckResult> emptyList();
    }
  }

  /**
   * Builds one sub-result per CredentialInfo whose stored credential is missing, or whose
   * validation fails when the mode is not PREFERRED; returns the shared empty list when nothing is
   * found.
   */
  private List<CheckResult> checkCredentials(final List<CredentialInfo> credInfos, final Target parent, final Target target,
      final Map<String, CredentialsOptionValue.CredentialMode> credsModeOption) throws SQLException
  {

    if (credInfos != null && !credInfos.isEmpty()) {

      List<CheckResult> checkResultsList = null;

      // Declared outside the loop so the catch block can name the mode in its log message.
      String credUsage = null;
      CredentialsOptionValue.CredentialMode credMode = null;

      for (CredentialInfo credInfo : credInfos) {

        EMCredential targetCreds = null;
        if (credInfo != null) {
          try {
            credUsage = credInfo.getUsage();

            credMode = credsModeOption.get(target.getType());

            // The credential is resolved through the parent BI instance with the type's mode; a
            // store exception is only logged, leaving targetCreds null.
            targetCreds = BIPCFIntgUtil.getCredReference(target.getName(), target.getType(), credMode, parent).getCredential();
          }
          catch (EMCredentialException e) {
            LOGGER.severe(
                "[Prereqs - CredentialChecker]Error occurred in fetching "
                    + credMode.toString().toLowerCase() + "credentials from EM Credential Store for " + target.getName() + " of type "
                    + target.getType(), e);
          }
        }

        CheckResult checkResult = null;

        // Null covers both an absent credential and a failed lookup, so both are reported as "not
        // set".
        if (targetCreds == null) {
          // Oracle home credentials get host name and home path on the result, so the report
          // points at the exact home.
          if (credUsage.equals(FwkCredentialTypes.CredentialUsage.HOME_CREDS_NORMAL.getString())) {
            CheckerInfoGetter infoGetter = getCheckerInfoGetter();
            checkResult = CheckResultUtils.getCheckResult(infoGetter, CHECK_IF_ORACLEHOME_CREDS_SET);

            String errorMsg = PAUtils.getString(BI_CHECK_MSG, "ORACLEHOME_CREDS_NOT_SET");
            checkResult.addErrorMsg(errorMsg);

            final String remedy = PAUtils.getString(BI_CHECK_MSG, "ORACLEHOME_CREDS_NOT_SET_REMEDY");

            checkResult.addRemedy(RemedyType.MANUAL, remedy);

            checkResult.setTargetName(target.getName());
            checkResult.setTargetType(target.getType());
            checkResult.setHostName(target.getHostName());
            checkResult.setHomeLocation(target.getOracleHome().getOracleHomePath());

          }
          else if (credUsage.equals("WLMCreds")) {
            // WebLogic domain credentials ("WLMCreds") are reported with target name and type
            // only; any other usage leaves checkResult null and adds nothing.
            CheckerInfoGetter infoGetter = getCheckerInfoGetter();
            checkResult = CheckResultUtils.getCheckResult(infoGetter, CHECK_IF_WEBLOGICDOMAIN_CREDS_SET);

            String errorMsg = PAUtils.getString(BI_CHECK_MSG, "WLDOMAIN_CREDS_NOT_SET");

            checkResult.addErrorMsg(errorMsg);

            final String remedy = PAUtils.getString(BI_CHECK_MSG, "WLDOMAIN_CREDS_NOT_SET_REMEDY");

            checkResult.addRemedy(RemedyType.MANUAL, remedy);

            checkResult.setTargetName(target.getName());
            checkResult.setTargetType(target.getType());
          }
          if (checkResult != null) {
            // The list is created lazily, so a clean run falls through to the shared empty list at
            // the end.
            if (checkResultsList == null) {
              checkResultsList = new ArrayList<CheckResult>();
            }
            checkResultsList.add(checkResult);
          }
        }
        else {
          // credentials present. However if the mode is not PREFERRED then we have to check if the creds are valid
          credMode = credsModeOption.get(target.getType());
          // Under PREFERRED mode a present credential is accepted without validation and no result
          // is produced.
          if (!credMode.equals(CredentialsOptionValue.CredentialMode.PREFERRED)) {
            StringBuilder errorMsg = new StringBuilder("");
            // Starting at FALSE means a MissingDataException during validation is logged and then
            // reported as invalid credentials.
            Boolean isValid = Boolean.FALSE;
            try {
              // Only "WLMCreds" goes to the WebLogic validator; every other usage uses
              // PCUtilities. Validators may fill errorMsg, which is used only in the log line.
              if (!"WLMCreds".equals(credInfo.getUsage())) {
                isValid = PCUtilities.validateCredential(target, credInfo, errorMsg);
              }
              else {
                isValid = WLSCredentialUtil.validateCredential(target, credInfo, errorMsg);
              }
            }
            catch (final MissingDataException mde) {
              String errMessage = "Exception occured while validating creds for target: " + target.getName() + " of type: "
                  + target.getType()
                  + (errorMsg != null ? ". Error - " + errorMsg.toString() : "");

              LOGGER.severe(errMessage, mde);
            }

            if (!isValid) {
              CheckerInfoGetter infoGetter = getCheckerInfoGetter();
              checkResult = CheckResultUtils.getCheckResult(infoGetter, CHECK_IF_VALID_CREDS_SET);
              // Only type "oracle_home" gets the Oracle home message and home path; any other type
              // is treated as a WebLogic domain.
              if (target.getType().equals("oracle_home")) {
                String errorMessage = PAUtils.getString(BI_CHECK_MSG, "INVALID_OHTARGET_CREDS_SET");
                checkResult.addErrorMsg(errorMessage);
                String remedy = PAUtils.getString(BI_CHECK_MSG, "VALID_OHCREDS_NOT_SET_REMEDY");
                checkResult.addRemedy(RemedyType.MANUAL, remedy);
                checkResult.setHomeLocation(target.getOracleHome().getOracleHomePath());
              }
              else {
                // weblogic domain
                String errorMessage = PAUtils.getString(BI_CHECK_MSG, "INVALID_WLTARGET_CREDS_SET");
                // The target name fills the message's first argument, e.g. a domain named
                // bi_domain replaces the placeholder with bi_domain.
                MessageFormat errorMsgFormat = new MessageFormat(errorMessage);
                checkResult.addErrorMsg(errorMsgFormat.format(new String[] { target.getName() }));
                String remedy = PAUtils.getString(BI_CHECK_MSG, "VALID_WLCREDS_NOT_SET_REMEDY");
                checkResult.addRemedy(RemedyType.MANUAL, remedy);

              }
              // Name, type and host are set for both kinds of invalid-credential result, unlike
              // the missing WebLogic case, which omits host.
              checkResult.setTargetName(target.getName());
              checkResult.setTargetType(target.getType());
              checkResult.setHostName(target.getHostName());
            }
            if (checkResult != null) {
              if (checkResultsList == null) {
                checkResultsList = new ArrayList<CheckResult>();
              }
              checkResultsList.add(checkResult);
            }
          }

        }
      }

      if (checkResultsList != null) {
        return checkResultsList;
      }
    }

    // Also reached when credInfos is null or empty, so callers always get a non-null list.
    return Collections.<CheckResult> emptyList();
  }
}
