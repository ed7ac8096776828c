package oracle.sysman.emdrep.emprereqkit.xsd;

/**
 * One prerequisite check of a component: its name, severity (ERROR, WARNING, ...) and
 * recommendation, the command whose output becomes the variable of the check's name, the
 * condition that passes the check, and the corrective and post corrective commands (optional).
 */
public class PrerequisiteType
{
  private String m_name;
  private String m_severity;
  private String m_recommendation;
  private Command m_command;
  private Condition m_condition;
  private Command m_correctiveAction;
  private Command m_postCorrectiveAction;

  public String getName()
  {
    return m_name;
  }

  public void setName(String value)
  {
    m_name = value;
  }

  public String getSeverity()
  {
    return m_severity;
  }

  public void setSeverity(String value)
  {
    m_severity = value;
  }

  public String getRecommendation()
  {
    return m_recommendation;
  }

  public void setRecommendation(String value)
  {
    m_recommendation = value;
  }

  public Command getCommand()
  {
    return m_command;
  }

  public void setCommand(Command value)
  {
    m_command = value;
  }

  public Condition getCondition()
  {
    return m_condition;
  }

  public void setCondition(Condition value)
  {
    m_condition = value;
  }

  public Command getCorrectiveAction()
  {
    return m_correctiveAction;
  }

  public void setCorrectiveAction(Command value)
  {
    m_correctiveAction = value;
  }

  public Command getPostCorrectiveAction()
  {
    return m_postCorrectiveAction;
  }

  public void setPostCorrectiveAction(Command value)
  {
    m_postCorrectiveAction = value;
  }
}
