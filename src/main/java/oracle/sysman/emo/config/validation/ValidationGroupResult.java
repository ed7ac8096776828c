package oracle.sysman.emo.config.validation;

import java.util.ArrayList;

/**
 * The result of one validation step: the group's status and the results of its tasks.
 */
public class ValidationGroupResult
{
  private String m_status;
  private ArrayList<ValidationResultSet> m_results = new ArrayList<ValidationResultSet>();

  public ValidationGroupResult(String status)
  {
    m_status = status;
  }

  public String getStatus()
  {
    return m_status;
  }

  public ArrayList getValidationTaskResults()
  {
    return m_results;
  }

  void addResult(ValidationResultSet result)
  {
    m_results.add(result);
  }

  boolean isSuccess()
  {
    return m_status == null || m_status.length() == 0 || m_status.toLowerCase().indexOf("success") != -1;
  }
}
