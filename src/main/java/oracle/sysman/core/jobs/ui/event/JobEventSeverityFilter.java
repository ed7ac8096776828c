/*
 * Backing bean for a job event filter that holds the chosen severity codes and an either/both
 * match option, and supplies localized select items for both choices. The constructor builds the
 * two item lists straight away, and it does so through JobADFUtil, so an instance can only be
 * created while a JSF view root is available. The item values are SeverityCode internal values and
 * NotifyOptions.Option ordinals, which are the same forms the severities and match option setters
 * receive.
 */
package oracle.sysman.core.jobs.ui.event;

import java.util.ArrayList;
import java.util.Locale;

import javax.faces.model.SelectItem;

import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.job.model.NotifyOptions;
import oracle.sysman.emSDK.util.logging.Logger;

public class JobEventSeverityFilter {
  private static final String s_jobsRscMsg =
    "oracle.sysman.resources.eml.jobs.JobsResourceMsg";
  private static final String s_jobsSDKMsg =
    "oracle.sysman.resources.emSDK.job.JobSDKMsg";
  private static final String s_matchOperLabel = "EVENT_OPERATOR_SELECTION_LABEL";
  /**
   * Stored as an ordinal, matching the operator item values; it starts as EITHER.
   */
  private int m_option = NotifyOptions.Option.EITHER.ordinal();
  private ArrayList<SelectItem> m_operatorSi;
  /**
   * Left null until it is set or first read; the getter replaces null with an empty array, so
   * callers never receive null.
   */
  private int[] m_severities = null;
  private ArrayList<SelectItem> m_severitiesSi;
  private static Logger m_log =
    Logger.getLogger(JobEventSeverityFilter.class.getPackage().toString());


  public JobEventSeverityFilter()
  {
    InitializeData();
  }

  public void InitializeData() {
    initializeSeveritySelectItems();
    initializeOperatorSelectItems();
  }

  public void initializeSeveritySelectItems() {
    if (m_severitiesSi != null) {
      m_severitiesSi = null;
    }
    m_severitiesSi = new ArrayList<>();
    String nlsedC =
      JobADFUtil.getNLSedString("SEVERITY_CRITICAL", "critical", s_jobsSDKMsg);
    // The item value is the severity's internal code, so getSeverities returns those codes and not
    // the labels.
    SelectItem siC =
      new SelectItem(SeverityCode.CRITICAL.getInternalValue(), nlsedC);
    m_severitiesSi.add(siC);
    String nlsedI =
      JobADFUtil.getNLSedString("SEVERITY_INFORMATIONAL",
                                "informational", s_jobsSDKMsg);
    SelectItem siI =
      new SelectItem(SeverityCode.INFORMATIONAL.getInternalValue(), nlsedI);
    m_severitiesSi.add(siI);
  }

  public void initializeOperatorSelectItems() {
    if (m_operatorSi != null) {
      m_operatorSi = null;
    }
    m_operatorSi = new ArrayList<>();
    NotifyOptions.Option option;
    Locale locale = JobADFUtil.getLocale();
    option = NotifyOptions.Option.EITHER;
    // The value is the option ordinal, which is what setMatchBoth later receives from the page;
    // the label is the option's text in the view locale.
    SelectItem siE = new SelectItem(option.ordinal(), option.text(locale));
    m_operatorSi.add(siE);
    option = NotifyOptions.Option.BOTH;
    SelectItem siB = new SelectItem(option.ordinal(), option.text(locale));
    m_operatorSi.add(siB);
  }

  public void setMatchBoth(int option) {
    m_option = option;
  }

  public int getMatchBoth() {
    return m_option;
  }

  public void setSeverities(int[] severities) {
    m_severities = severities;
  }

  public int[] getSeverities() {

    if (m_severities == null) {
      m_severities = new int[0];
    }

    return m_severities;
  }

  public ArrayList<SelectItem> getSeveritiesSi() {
    return m_severitiesSi;
  }

  public ArrayList<SelectItem> getOperatorSi() {
    return m_operatorSi;
  }

  public String getMatchOperatorLabel() {
    // The key is looked up in the jobs resource bundle, not the SDK bundle that the severity
    // labels use, and an English default text is supplied.
    return    JobADFUtil.getNLSedString(s_matchOperLabel,
                                "Match Job Status and severity",
                                s_jobsRscMsg);
  }
}
