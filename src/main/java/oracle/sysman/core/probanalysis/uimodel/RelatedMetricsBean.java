/*
 * Groups the related-metric results for one root target: its name and type, the source metric, the
 * related targets, and two lists of metric groups, one of them for custom metrics. The two
 * counting methods derive their answers from the relatedMetrics list alone, so the custom list and
 * the related targets never affect them.
 */
package oracle.sysman.core.probanalysis.uimodel;

import java.util.List;

import oracle.sysman.emdrep.registry.probanal.RelatedMetricInstance;
import oracle.sysman.emdrep.registry.probanal.RelatedTargetInstance;
import oracle.sysman.emdrep.registry.probanal.SourceMetricInstance;

public class RelatedMetricsBean
{
	private String logRootName = null;
	private String logRootType = null;
	/**
	 * Each inner list is one group of metric instances; the outer list's size is what
	 * getMetricCount reports.
	 */
	private List<List<RelatedMetricInstance>> relatedMetrics = null;
	private List<RelatedTargetInstance> relatedTargets = null;
	private List<List<RelatedMetricInstance>> customRelatedMetrics = null; // Custom added metrics

	private SourceMetricInstance sourceMetric = null;
	private boolean hasMetricCount = false;

	public RelatedMetricsBean()
	{

	}
	

	public void setLogRootName( String logRootName )
	{
		this.logRootName = logRootName;
	}

	public String getLogRootName()
	{
		return this.logRootName;
	}

	public void setLogRootType( String logRootType )
	{
		this.logRootType= logRootType;
	}
	
	public String getLogRootType()
	{
		return this.logRootType;
	}

	public void setRelatedMetrics( List< List<RelatedMetricInstance>> relatedMetrics )
	{
		this.relatedMetrics = relatedMetrics;
	}

	public List< List<RelatedMetricInstance>> getRelatedMetrics()
	{
		return this.relatedMetrics;
	}

	public void setSourceMetric( SourceMetricInstance sourceMetric )
	{
		this.sourceMetric = sourceMetric;
	}

	public SourceMetricInstance getSourceMetric()
	{
		return this.sourceMetric;
	}

	/**
	 * Counts groups, not individual instances: three inner lists of two instances each give 3. A
	 * null list gives 0 rather than throwing.
	 */
	public int getMetricCount()
	{
		if( relatedMetrics != null )
		{
			return relatedMetrics.size();
		}
		else
		{
			return 0;
		}
	}

	public void setRelatedTargets( List<RelatedTargetInstance> relatedTargets )
	{
		this.relatedTargets = relatedTargets;
	}

	public List<RelatedTargetInstance> getRelatedTargets()
	{
		return this.relatedTargets;
	}

	public void setCustomRelatedMetrics( List<List<RelatedMetricInstance>> customRelatedMetrics )
	{
		this.customRelatedMetrics = customRelatedMetrics;
	}

	public List<List<RelatedMetricInstance>> getCustomRelatedMetrics()
	{
		return this.customRelatedMetrics;
	}

	public void setHasMetricCount( boolean hasMetricCount )
	{
		this.hasMetricCount = hasMetricCount;
	}

	/**
	 * The answer is computed from relatedMetrics at each call: true only when that list is
	 * non-null and has at least one group, so an empty list and a null list both give false.
	 */
	public boolean isHasMetricCount()
	{
		if( relatedMetrics != null && relatedMetrics.size() > 0 )
		{
			return true;
		}
		else
			return false;
	}


}
