/*
 * Holds one metric's target type, name, column, category and transposed flag, and filters arrays
 * of metric metadata by category. The filters keep input order and return an empty array rather
 * than null.
 */
package oracle.sysman.emSDK.page.mtrx.bsln;

import java.util.ArrayList;

public class BaselineMetric
implements BaselineMetricMetadata
{
	public static BaselineMetricMetadata[] filterByCategories(BaselineMetricMetadata[] metrics,String[] categories)
	{
		BaselineMetricMetadata[] filtered = new BaselineMetricMetadata[0];
		// Returns the empty array when metrics or categories is null or categories has no entries.
		if ( metrics != null && categories != null && categories.length > 0 )
		{
			ArrayList thisCategory = new ArrayList(12);
			int _MTRC_C = metrics.length;
			int _CTGY_C = categories.length;
			for ( int mtrcI = 0; mtrcI < _MTRC_C; mtrcI++ )
			{
				BaselineMetricMetadata metric = metrics[mtrcI];
				String category = metric != null ? metric.getCategory() : null;
				// Null metrics and metrics without a category are skipped.
				if ( metric != null && category != null )
					for ( int ctgyI = 0; ctgyI < _CTGY_C; ctgyI++ )
					{
						if ( category.equals(categories[ctgyI]) )
						{
							thisCategory.add(metric);
							// The break adds a metric at most once even when categories repeat, so
							// categories {"cpu","cpu"} still add a cpu metric a single time.
							break;
						}
					}

			}

			filtered = (BaselineMetricMetadata[])thisCategory.toArray(new BaselineMetricMetadata[0]);
		}

		return filtered;
	}

	public static BaselineMetricMetadata[] filterByCategory(BaselineMetricMetadata[] metrics,String category)
	{
		// A null category matches nothing, because a metric's category is compared only when
		// non-null and equals(null) is false.
		return filterByCategories(metrics,new String[] { category });
	}

	public BaselineMetric(String targetType,String metricName,String metricColumn,String category,boolean transposed)
	{
		m_targetType = targetType;
		m_name = metricName;
		m_column = metricColumn;
		m_category = category;
		// -1 means no metric id; supportsMetricId tests m_id >= 0, and no constructor here sets
		// another value.
		m_id = -1;
		m_transposed = transposed;
	}

	public BaselineMetric(String targetType,String metricName,String metricColumn,String category)
	{
		this(targetType,metricName,metricColumn,category,false);
	}

	public BaselineMetric(String targetType,String metricName,String metricColumn,boolean transposed)
	{
		// Category defaults to "other".
		this(targetType,metricName,metricColumn,"other",transposed);
	}

	public BaselineMetric(String targetType,String metricName,String metricColumn)
	{
		this(targetType,metricName,metricColumn,"other",false);
	}

	public String getTargetType()
	{
		return m_targetType;
	}
	public String getMetricName()
	{
		return m_name;
	}
	public String getMetricColumn()
	{
		return m_column;
	}
	public String getCategory()
	{
		return m_category;
	}
	public final boolean supportsMetricId()
	{
		return m_id >= 0;
	}
	public int getMetricId()
	{
		return m_id;
	}
	public boolean isTransposed()
	{
		return m_transposed;
	}

	protected String	m_targetType;
	protected String	m_name;
	protected String	m_column;
	protected String	m_category;
	protected int		m_id;
	protected boolean	m_transposed;
}
