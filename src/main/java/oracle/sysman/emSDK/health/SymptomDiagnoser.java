package oracle.sysman.emSDK.health;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The diagnoser of one symptom, named by class in the symptom's definition and created by the
 * diagnostics engine for each analysis. analyse runs the symptom's checks against the repository
 * and records their results, and its findings; a finding that names a cause symptom makes the
 * engine analyse that symptom next, with the finding's parameters.
 */
public abstract class SymptomDiagnoser
{
  /** The outcome of one check. */
  public enum DiagCheckResultStatus
  {
    PASS,
    FAIL,
    ERROR
  }

  /** One check that the analysis ran, and what it found. */
  public static class DiagCheckResult
  {
    private final String m_checkName;
    private final DiagCheckResultStatus m_status;
    private final String m_diagMessage;
    private final List<TableData> m_tableData;
    private final List<ChartData> m_chartData;

    public DiagCheckResult(String checkName, DiagCheckResultStatus status, String diagMessage)
    {
      this(checkName, status, diagMessage, null, null);
    }

    public DiagCheckResult(String checkName, DiagCheckResultStatus status, String diagMessage,
                           List<TableData> tableData, List<ChartData> chartData)
    {
      m_checkName = checkName;
      m_status = status;
      m_diagMessage = diagMessage;
      m_tableData = tableData;
      m_chartData = chartData;
    }

    public String getDiagMessage()
    {
      return m_diagMessage;
    }
  }

  /**
   * A conclusion of the analysis: a probable cause of the symptom, or not; with the cause symptom
   * to analyse next and its input parameters, when there is one. A parent's finding is masked
   * when the cause symptom that it names finds a probable cause of its own.
   */
  public static class DiagFinding
  {
    private final String m_message;
    private final boolean m_probableCauseFound;
    private final String m_resolution;
    private final String m_causeSymptomName;
    private final Map<String, Object> m_inputParams;
    private List<TableData> m_tableData;
    private List<ChartData> m_chartData;
    private boolean m_mask;

    public DiagFinding(String message, List<TableData> tableData, List<ChartData> chartData,
                       boolean probableCauseFound, String resolution, String causeSymptomName,
                       Map<String, Object> inputParams)
    {
      this(message, probableCauseFound, resolution, causeSymptomName, inputParams);
      m_tableData = tableData;
      m_chartData = chartData;
    }

    public DiagFinding(String message, boolean probableCauseFound, String resolution,
                       String causeSymptomName, Map<String, Object> inputParams)
    {
      m_message = message;
      m_probableCauseFound = probableCauseFound;
      m_resolution = resolution;
      m_causeSymptomName = causeSymptomName;
      m_inputParams = inputParams;
    }

    public boolean isProbableCauseFound()
    {
      return m_probableCauseFound;
    }

    public String getCauseSymptomName()
    {
      return m_causeSymptomName;
    }

    public Map<String, Object> getInputParams()
    {
      return m_inputParams;
    }

    public void setMask(boolean mask)
    {
      m_mask = mask;
    }
  }

  private Locale m_locale;
  protected final List<DiagCheckResult> m_checkResults = new ArrayList<DiagCheckResult>();
  protected final List<DiagFinding> m_findings = new ArrayList<DiagFinding>();

  /**
   * Runs the symptom's checks with the given input parameters.
   */
  public abstract void analyse(Map<String, Object> params, Connection conn)
    throws SymptomAnalysisException;

  /** The title of the analysed symptom, for the given parameters. */
  public abstract String getSymptomTitle();

  public void setLocale(Locale locale)
  {
    m_locale = locale;
  }

  public Locale getLocale()
  {
    return m_locale;
  }

  public List<DiagCheckResult> getCheckResults()
  {
    return m_checkResults;
  }

  public List<DiagFinding> getFindings()
  {
    return m_findings;
  }

  /** Records the result of a check, with the tables and charts that show what it found. */
  protected void addCheckResult(String checkName, DiagCheckResultStatus status, String diagMessage,
                                List<TableData> tableData, List<ChartData> chartData)
  {
    m_checkResults.add(new DiagCheckResult(checkName, status, diagMessage, tableData, chartData));
  }

  /** Records a finding of the analysis. */
  protected void addFinding(String message, List<TableData> tableData, List<ChartData> chartData,
                            boolean probableCauseFound, String resolution, String causeSymptomName,
                            Map<String, Object> inputParams)
  {
    m_findings.add(new DiagFinding(message, tableData, chartData, probableCauseFound, resolution,
                                   causeSymptomName, inputParams));
  }
}
