package oracle.sysman.core.jobs.ui;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sql.NUMBER;
import oracle.sysman.emInternalSDK.core.common.events.EventContextValue;
import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emInternalSDK.core.common.events.custmzn.URLLink;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.CustomGuidedResolution;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.DefaultLabel;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.EventLink;
import oracle.sysman.emSDK.util.logging.Logger;

public class JobCustomGuidedResolution extends CustomGuidedResolution
{
  /**
   * The logger for this class.
   */
  protected static final Logger m_log = Logger.getLogger(JobCustomGuidedResolution.class);

  public JobCustomGuidedResolution()
  {
  }

  /**
   *
   * Provide a List of Actions which needs to be added/painted on the Screen.
   * Adds an Edit Job action, which opens the multi-task job page when the
   * event marks the job as multi-task and the regular job page otherwise.
   *
   * @param event  - {@link ReadOnlyEvent}.
   * @return the List of {@link EventLink}
   */
  public List<EventLink> getAddedActions(final ReadOnlyEvent event)
  {
    
    // Default target is the regular job page; it is replaced only when the event context flags the
    // job as multi-task.
    String editJobURL = "sdk-core-job-main";
    final List<EventLink> diagLinks = new ArrayList<EventLink>();
    final DefaultLabel label = new DefaultLabel("Edit Job", "CON_EDIT_JOB", "oracle.sysman.resources.eml.jobs.JobsResource");
    final HashMap<String, String>  params1 = new HashMap<String, String>();
    params1.put("event", "editJob");
    // A null object id leaves jobId out of the parameters, so the link opens the edit page without
    // a job.
    final String jobId = event.getSourceInfo().getObjID();
    if (jobId != null)
    {
      params1.put("jobId", jobId);
    }
    final Map<String, EventContextValue> eventContextAttribs = event.getEventContextAttribs();
    // A failure reading the numeric attribute is logged at finest level only, and the link still
    // points to the regular job page.
    try
    {
      if (eventContextAttribs != null && eventContextAttribs.containsKey("is_multitask"))
      {
        final EventContextValue mulTiTaskAttr = eventContextAttribs.get("is_multitask");
        final NUMBER num = mulTiTaskAttr.getNumericValue();
        // Any positive value counts as multi-task; zero, negative or a null number keep the
        // regular page.
        if (num != null && num.intValue() > 0)
        {
          editJobURL = "sdk-core-mtjob-main";
        }
      }
    }
    catch (SQLException e)
    {
      if (m_log.isFinestEnabled())
      {
        m_log.finest("Error handling event", e);
      }
    }

    final URLLink urlLink1 = new URLLink(editJobURL, params1);

    // The returned list always holds exactly this one Edit Job action.
    final EventLink link1 = new EventLink(label, urlLink1, "jobPrefActionCmdEdit");
    diagLinks.add(link1);

    return diagLinks;
  }
}
