package oracle.sysman.core.common.events.rulefwk.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The grouping of the incidents that a rule makes: the criteria, in their order. */
public class GroupingActionVO implements Serializable
{
  private static final long serialVersionUID = 1L;

  private final List<GroupingExpressionVO> m_expressions = new ArrayList<GroupingExpressionVO>();

  public void addGroupingExpression(GroupingExpressionVO expression)
  {
    m_expressions.add(expression);
  }

  public List<GroupingExpressionVO> getGroupingExpressions() { return m_expressions; }
}
