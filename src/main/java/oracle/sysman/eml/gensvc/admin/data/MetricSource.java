/*
 * Base for a metric source definition: a metric name and column with an optional label and NLS id,
 * an aggregation function index, and a set of dependent targets. The aggregation index selects an
 * entry of aggFunctionNames. Its last entry doubles as the "single selected" state, so
 * setAggFunction, setIsSingleSelected and getIsSingleSelected all read or write that one field.
 * validate checks the required fields and that every dependent target validates and shares one
 * target type; subclasses supply the target type and clone.
 */
package oracle.sysman.eml.gensvc.admin.data;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import oracle.sysman.eml.gensvc.GenSvcException;

public abstract class MetricSource implements DBStructable, Cloneable, Validatable
{
	public String getMetricName()
	{
		return metricName;
	}

	public String getMetricColumn()
	{
		return metricColumn;
	}

	public int getAggFunction()
	{
		return aggFunction;
	}

	public void setMetricName(String name)
	{
		metricName = name;
	}

	public void setMetricColumn(String column)
	{
		metricColumn = column;
	}

	public void setMetricColumnLabel(String label)
	{
		metricColumnLabel = label;
	}

	public void setMetricColumnNLSId(String id)
	{
		metricColumnNLSId = id;
	}

	public String getMetricColumnNLSId()
	{
		return metricColumnNLSId;
	}

	public String getMetricColumnLabel()
	{
		return metricColumnLabel;
	}

	/**
	 * Out-of-range values are ignored, so -1 or 5 leave the current value unchanged. Index 4 also
	 * calls setIsSingleSelected(true), which writes the same value again.
	 */
	public void setAggFunction(int aggFunction)
	{
		if ((aggFunction >= 0)
				&& (aggFunction < MetricSource.aggFunctionNames.length))
		{
			this.aggFunction = aggFunction;
			setIsSingleSelected((aggFunction == (aggFunctionNames.length - 1)));
		}
	}

	/**
	 * The value is matched against the procedure names in aggFunctionNames, not the display names.
	 * No match leaves the function unchanged.
	 */
	public void setAggFunctionByValue(String aggFunction)
	{
		if (aggFunction == null)
		{
			return;
		}

		for (int i = 0; i < MetricSource.aggFunctionNames.length; i++)
		{
			if (aggFunction.equals(aggFunctionNames[i]))
			{
				this.setAggFunction(i);

				return;
			}
		}
	}

	public boolean getIsSingleSelected()
	{
		return (aggFunction == (aggFunctionNames.length - 1));
	}

	/**
	 * Passing false does nothing; leaving single mode takes a setAggFunction call with a lower
	 * index.
	 */
	public void setIsSingleSelected(boolean b)
	{
		if (b)
		{
			aggFunction = (aggFunctionNames.length - 1);
		}
	}

	public int getNumberOfObjects()
	{
		return deps.size();
	}

	public void addDep(TargetData member)
	{
		deps.add(member);
	}

	public void removeDep(TargetData member)
	{
		deps.remove(member);
	}

	public void clearDeps()
	{
		deps.clear();
	}

	public boolean containsDep(TargetData member)
	{
		return deps.contains(member);
	}

	/**
	 * The returned set is new, so adding to or removing from it does not change deps, but the
	 * TargetData elements are shared.
	 */
	public Set getCopyOfDeps()
	{
		Set result = new HashSet();

		result.addAll(deps);

		return result;
	}// getCopyOfDeps()

	public abstract String getTargetType();

	public abstract Object clone();

	@Override
	public void validate() throws GenSvcException
	{
		// verify the required elements
		if (metricName == null)
		{
			throw new GenSvcException(5);
		}
		if (metricColumn == null)
		{
			throw new GenSvcException(6);
		}

		// The checks run in order and the first failure throws: missing name (5), missing column
		// (6), no deps (14), then per-member validation and a type mismatch (15).
		if (deps.size() == 0)
		{
			throw new GenSvcException(14);
		}

		// The target types for deps must be the same
		Iterator itr = deps.iterator();
		String memberTargetType = null;
		while (itr.hasNext())
		{
			TargetData member = (TargetData) itr.next();
			member.validate();
			// check to see that all of the member's target types are equivalent
			if (memberTargetType == null)
			{
				memberTargetType = member.getTargetType();
			}
			else
			{
				// Example: one dep of type "host" and one of type "oracle_database" throws code
				// 15.
				if (!memberTargetType.equals(member.getTargetType()))
				{
					throw new GenSvcException(15);
				}
			}
		}
	}// validate()

	/**
	 * These values are indices into aggFunctionNames.
	 */
	public final static int MIN_FUNCTION = 0;
	public final static int MAX_FUNCTION = 1;
	public final static int AVG_FUNCTION = 2;
	public final static int SUM_FUNCTION = 3;
	public final static int SINGULAR_FUNCTION = 4;

	public final static int TXN = 1;
	public final static int STEP = 2;
	public final static int STEPGROUP = 3;

	public final static String[] aggFunctionNames =
	{ "MGMT_METRIC_HELPER.eval_min_value",
			"MGMT_METRIC_HELPER.eval_max_value",
			"MGMT_METRIC_HELPER.eval_avg_value",
			"MGMT_METRIC_HELPER.eval_sum_value",
			"MGMT_METRIC_HELPER.copy_value" };

	/**
	 * There are only four entries, so SINGULAR_FUNCTION (index 4) has no display name here.
	 */
	public final static String[] aggFunctionDisplayNames =
	{ "MINIMUM_FUNC", "MAXIMUM_FUNC", "AVERAGE_FUNC", "SUM_FUNC" };

	public final static int ALL_FUNCTION = 0;
	public final static int CONTIANS_FUNCTION = 1;
	public final static int STARTS_WITH_FUNCTION = 2;
	public final static int EQUAL_TO_FUNCTION = 3;
	public final static int ENDS_WITH_FUNCTION = 4;

	public final static String[] ruleFilterDisplayNames =
	{ "RULE_METRIC_ALL", "CONTAINS", "STARTS_WITH", "EQUAL_TO", "ENDS_WITH" };

	/**
	 * The default is 0, which is MIN_FUNCTION.
	 */
	protected int aggFunction;

	protected String metricName;

	protected String metricColumn;

	protected String metricColumnLabel;

	protected String metricColumnNLSId;

	/**
	 * Because this is a HashSet, duplicate targets are collapsed according to TargetData equality.
	 */
	protected Set deps = new HashSet();
}
