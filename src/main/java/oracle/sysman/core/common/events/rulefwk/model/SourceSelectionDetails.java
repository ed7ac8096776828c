package oracle.sysman.core.common.events.rulefwk.model;

import java.io.Serializable;
import java.util.ArrayList;

/** The source objects of a rule set whose source is not a target: groups of conditions, each an alternative. */
public class SourceSelectionDetails implements Serializable
{
  private static final long serialVersionUID = 1L;

  @SuppressWarnings("unchecked")
  private ArrayList<RuleExpressionVO>[] m_sourceExpression = new ArrayList[0];

  public ArrayList<RuleExpressionVO>[] getSourceExpression() { return m_sourceExpression; }

  public void setSourceExpression(ArrayList<RuleExpressionVO>[] groups) { m_sourceExpression = groups; }
}
