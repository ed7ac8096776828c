/*
 * Train bean that creates, edits or copies a schedule policy. The constructor fixes the policy
 * type to SCHEDULE and installs a unique-name validator. In edit and create-like modes,
 * createModel loads the scheduling model by the policy id, and copyDataFromModel copies the name,
 * description, action data and schedule into the bean. getSchedule builds a default schedule on
 * first use. validateAndNext checks the name and the yearly dates. saveAndCommit then either
 * updates the loaded model or fills a new one, commits it, posts a confirmation and returns
 * "save", or returns "" on failure.
 */
package oracle.sysman.core.ppc.ui.view;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.jbo.JboException;
import oracle.sysman.core.ppc.ui.model.CreateSchedulingPolicyModel;
import oracle.sysman.core.ppc.ui.view.validator.UniquePolicyNameValidator;
import oracle.sysman.core.ppc.util.PpcUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.ppc.PolicyType;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Train bean for creating targetType schedule policy
 */
public class CreateSchedulingPolicyView extends CreateActionablePolicyView
{
private static Logger LOGGER = Logger.getLogger(CreateSchedulingPolicyView.class);
private Schedule m_schedule;

private boolean isToEditScheduleSet = false;
private boolean m_bHideGracePeriod;

private String m_sAfterCommitOutcome;

/**
 * Create a policy
 */
public CreateSchedulingPolicyView()
{
  super();
  m_iPolicyType = PolicyType.SCHEDULE.getCode();

  m_bHideGracePeriod = false;

  // The validator is bound to the SCHEDULE type and the current EM user, so name uniqueness is
  // checked for that pair.
  m_oUniqueNameValidator = new UniquePolicyNameValidator(PolicyType.SCHEDULE, EMExecutionContext.getExecutionContext()
      .getEMUser());

}

protected void createModel()
{

  // The policy id must be set before initializeData calls this, because the model is fetched by
  // that id.
  m_oModel = CreateSchedulingPolicyModel.getInstanceById(getPolicyId());
}

protected void copyDataFromModel()
{
  super.copyDataFromModel();

  if (m_oModel != null)
  {
    CreateSchedulingPolicyModel schedulePolicyModel = (CreateSchedulingPolicyModel) m_oModel;

    // fetch other attributes
    copyActionDataFromModel();

    // This runs after super.copyDataFromModel, whose setTargetTypeId call triggers
    // initializeActionItems, so the action data is copied only once the items for the loaded
    // target type are in place.
    m_schedule = schedulePolicyModel.getSchedule();

  }
}

public void setTargetTypeId(final int id)
{
  super.setTargetTypeId(id);
  // Every change of target type rebuilds the action items. This includes the default that the base
  // class picks for the first target type choice when no id is set and the mode is not edit.
  initializeActionItems();

}

/**
 * Sets the schedule
 * 
 * @param schedule
 */
public void setSchedule(final Schedule schedule)
{
  m_schedule = schedule;
}

/**
 * @return A reference to the schedule object
 */
public Schedule getSchedule()
{
  // A default schedule is built only when none is set, so a schedule loaded from the model or set
  // by the page is kept.
  if (m_schedule == null)
  {
    // start five minutes from now in the default timezone
    final String dtz = NLSUtil.getDefaultTimeZone();
    final TimeZoneInfo defaultTZ = new TimeZoneInfo(dtz);
    final Calendar cal = new GregorianCalendar(TimeZone.getTimeZone(defaultTZ.getTimezoneRegion()),
        EMExecutionContext.getExecutionContext().getLocale());

    cal.add(Calendar.MINUTE, 5);

    // The time from the calendar is passed to NLSUtil.getConvertedTimestamp with the JVM default
    // zone id as the source and the EM default region as the target.
    final Date startDate = NLSUtil.getConvertedTimestamp(cal.getTime(), TimeZone.getDefault().getID(), defaultTZ
        .getTimezoneRegion());

    m_schedule = new Schedule(new Timestamp(startDate.getTime()), null, 1, null);
  }

  return m_schedule;
}

public String getInputLabelWidth()
{
  return "10%";
}

public String getInputFieldWidth()
{
  return "90%";
}

private boolean validate()
{
  // The blank-name check applies outside edit mode only. A whitespace-only name such as "  "
  // fails, because it is trimmed first.
  if (!getEditMode() && ((m_policyName == null) || (m_policyName.trim().length() == 0)))
  {
    final String msg = (oracle.sysman.core.ppc.util.PpcUtil.localizeString(
        "PPC_POLICY_CREATE_NO_NAME_ERR_MSG", "oracle.sysman.core.ppc.ui.CorePpcUiMsg"));;

    final FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
    FacesContext.getCurrentInstance().addMessage("emT:policyname", message);
    return false;
  }
  // When the frequency code is 6, every pair i<j of the parallel months and days arrays is
  // compared. For example, months {3,3} with days {15,15} give a duplicate and are rejected. The
  // days array must be at least as long as the months array.
  if (m_schedule.getFrequencyCode() == 6)
  {
    for (int i = 0; i < m_schedule.getMonths().length; i++)
    {
      for (int j = i + 1; j < m_schedule.getMonths().length; j++)
      {
        if ((m_schedule.getMonths()[i] == m_schedule.getMonths()[j])
            && (m_schedule.getDays()[i] == m_schedule.getDays()[j]))
        {
          final String msg = (oracle.sysman.core.ppc.util.PpcUtil.localizeString(
              "PPC_POLICY_CREATE_SCHEDULE_DUPLICATED_DATE", "oracle.sysman.core.ppc.ui.CorePpcUiMsg"));;

          final FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
          FacesContext.getCurrentInstance().addMessage("emT:r1", message);
          return false;
        }
      }
    }
  }
  return true;
}

public String validateAndNext()
{
  if (!validate())
  {
    // The empty outcome gives no "save" navigation, so the page stays put with the queued error.
    return "";
  }
  return "save";
}

public String saveAndCommit()
{
  Locale locale = EMExecutionContext.getExecutionContext().getLocale();
  CreateSchedulingPolicyModel policyModel;
  
  if (getEditMode() && !getCreateLikeMode())
  {
    policyModel = (CreateSchedulingPolicyModel) m_oModel;
  }
  else
  {
    // In create and create-like modes, a fresh model gets the name, the target type id and the
    // target type name. In edit mode, the loaded model keeps its own.
    policyModel = new CreateSchedulingPolicyModel();
    policyModel.setPolicyName(getPolicyName());
    policyModel.setTargetTypeId(m_iTargetTypeId);
    // getTargetType reads the id-to-name map that is filled when the target type choices are
    // loaded. It yields null for an id that was never loaded.
    policyModel.setTargetTypeText(getTargetType(m_iTargetTypeId));
  }
  // The description, the actions and the schedule are written in both branches, so an edit changes
  // only these.
  policyModel.setPolicyDescription(m_policyDescription);
  saveActionDataToModel(policyModel);
  policyModel.setSchedule(m_schedule);

  if (getEditMode() && !getCreateLikeMode())
  {
    try
    {
      policyModel.updateAndCommit();
      final String msg = PpcUtil.localizeString("PPC_POLICY_EDIT_CONF_MSG", "oracle.sysman.core.ppc.ui.CorePpcUiMsg",
          new String[] {m_policyName});

      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true);
    }
    catch (JboException jboe)
    {
      LOGGER.severe("Unable to update policy", jboe);

      // A JboException is reported with its message localized to the user's locale.
      addMessage(FacesMessage.SEVERITY_ERROR, jboe.getLocalizedMessage(locale), jboe.getLocalizedMessage(locale));
      return "";
    }
    catch (Exception e)
    {
      LOGGER.severe("Unable to update policy", e);
      addMessage(FacesMessage.SEVERITY_ERROR, e.getLocalizedMessage(), e.getLocalizedMessage());
      return "";
    }
  }
  else
  {
    try
    {

      // In this branch only JboException is caught. Any other exception propagates to the caller.
      policyModel.saveAndCommit();

      final String msg = PpcUtil.localizeString("PPC_POLICY_CREATE_CONF_MSG", "oracle.sysman.core.ppc.ui.CorePpcUiMsg",
          new String[] {m_policyName});
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true);

    }
    catch (JboException jboe)
    {
      LOGGER.severe("Unable to save policy", jboe);

      addMessage(FacesMessage.SEVERITY_ERROR, jboe.getLocalizedMessage(locale), jboe.getLocalizedMessage(locale));
      return "";
    }

  }

  // Return parameters reach the inter-page message bean only after a successful commit, because
  // each failure path has already returned "".
  setParamsToReturnToIpmBeans();
  return "save";
}

public Object getResult()
{
  return null;
}

public String getProcessName()
{
  return "Schedule";
}

public void processCancel(final ActionEvent actionEvent)
{

}

public void processSubmit(final ActionEvent actionEvent)
{
  // The outcome string is discarded, so this listener drives no navigation. Only the messages
  // posted by saveAndCommit remain.
  saveAndCommit();
}

@Override
public String doCancel()
{
  return super.doCancel();

}

@Override
public String doNext()
{
  final String result = super.doNext();

  return result;
}

//=============================================UI Helpers==============================================

public boolean isHideGracePeriod()
{
  return m_bHideGracePeriod;
}

public String getHideGracePeriodString()
{
  return Boolean.toString(m_bHideGracePeriod);
}

public String getRenderGracePeriodString()
{
  return Boolean.toString(!m_bHideGracePeriod);
}

public Boolean getHideGracePeriodObject()
{
  return Boolean.valueOf(m_bHideGracePeriod);
}

public void setHideGracePeriodObject(final Boolean isHideGracePeriod)
{
  if (isHideGracePeriod != null)
    m_bHideGracePeriod = isHideGracePeriod.booleanValue();
  else
    m_bHideGracePeriod = false;
}

/**
 * Lists the components to disable in the schedule region; the grace period
 * is included when it is hidden.
 * @return semicolon separated components names.
 */
public String getDisabledComponentsForScheduleRegion()
{
  // The result is "IMMEDIATEANDLATER;END;DURATION", with ";GRACEPERIOD" appended when the grace
  // period is hidden.
  final StringBuffer sb = new StringBuffer();

  sb.append("IMMEDIATEANDLATER");
  sb.append(";");
  sb.append("END");
  sb.append(";");
  sb.append("DURATION");
  if (isHideGracePeriod())
  {
    sb.append(";");
    sb.append("GRACEPERIOD");
  }

  return sb.toString();

}

// ======================================Helpers to construct the title
// ====================================================================
@Override
public String getWindowTitle()
{

  String msg;
  if (getEditMode())
  {
    msg = PpcUtil.localizeString("PPC_POLICY_EDIT_SCHEDULE_HEADER", "oracle.sysman.core.ppc.ui.CorePpcUiMsg");
  }
  else
  {
    msg = PpcUtil.localizeString("PPC_POLICY_CREATE_SCHEDULE_HEADER", "oracle.sysman.core.ppc.ui.CorePpcUiMsg");
  }
  final String targetType = PpcUtil.localizeString("PPC_HOMEPAGE_TOP_LEVEL_TITLE",
      "oracle.sysman.core.ppc.ui.CorePpcUiMsg");

  String postfix = super.getWindowTitle();
  // The suffix is taken from the last "-" onward, keeping the dash. For example, "X - Step 2"
  // gives "- Step 2". The parent title must contain a "-", or substring(-1) throws.
  postfix = postfix.substring(postfix.lastIndexOf("-"));

  // The title is built as "<create or edit header> : <top-level title><suffix>".
  return msg + " : " + targetType + postfix;

}

}
