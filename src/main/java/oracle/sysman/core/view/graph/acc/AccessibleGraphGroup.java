/*
 * Describes one titled group of an accessible graph through its data set, a map from series label
 * to variable name, the set of string-valued series and named threshold maps. Series actions and
 * metric ids are optional and default to null here.
 */
package oracle.sysman.core.view.graph.acc;

import java.util.Map;
import java.util.Set;

import javax.el.ELContext;
import javax.el.MethodExpression;
import javax.el.MethodInfo;

import oracle.sysman.core.model.corrChart.DataSet;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricId;

public abstract class AccessibleGraphGroup
{
  public abstract String getTitle();

  public abstract Map<String, String> getSeriesVariables();

  public abstract Set<String> getStringSeries();

  public abstract DataSet<String> getData();

  public abstract Map<String, Map<String, String>> getThresholds();

  public Map<String, MethodExpression> getSeriesActions()
  {
    return null;
  }

  public Map<String, MetricId> getMetricIds()
  {
    return null;
  }

  /**
   * An identity-only marker action: every EL operation throws UnsupportedOperationException, and
   * equality is by reference. CorrChartAccessibleGraph stores it for series that have neither an
   * action nor the default action.
   */
  public static final MethodExpression NULL_METHOD_EXPRESSION = new MethodExpression()
  {
    private static final long serialVersionUID = 0L;

    public String getExpressionString()
    {
      throw new UnsupportedOperationException();
    }

    public boolean isLiteralText()
    {
      throw new UnsupportedOperationException();
    }

    public MethodInfo getMethodInfo(ELContext context)
    {
      throw new UnsupportedOperationException();
    }

    public Object invoke(ELContext context, Object[] params)
    {
      throw new UnsupportedOperationException();
    }

    public boolean equals(Object obj)
    {
      return this == obj;
    }

    public int hashCode()
    {
      return System.identityHashCode(this);
    }
  };
}
