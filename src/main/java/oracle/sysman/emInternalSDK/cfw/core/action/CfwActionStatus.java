package oracle.sysman.emInternalSDK.cfw.core.action;

import java.io.Serializable;
import java.util.Date;
import java.util.TimeZone;

import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;

/**
 * An execution of an action: the action, its execution id and the GUIDs of its submission,
 * execution and saved configuration, who submitted it and when, when it started and ended, and
 * its state with a summary and details.
 */
public interface CfwActionStatus extends Serializable
{
  CfwAction getAction();

  Long getExecutionId();

  String getSubmissionGUID();

  String getExecutionGUID();

  String getSavedConfigurationGUID();

  String getSubmissionUser();

  Date getSubmissionDate();

  TimeZone getSubmissionTimeZone();

  Date getStartDate();

  Date getEndDate();

  CfwActionStatusEnum getStatus();

  Localizable getStatusSummary();

  Localizable getStatusDetails();
}
