/*
 * Groups a root target's name and type with its related targets and a nested map of baseline
 * metrics, all stored and returned as given with no copying or checks.
 */
package oracle.sysman.core.probanalysis.util;

import java.util.List;
import java.util.Map;

import oracle.sysman.emdrep.registry.probanal.RelatedTargetInstance;

public class RelatedTargetsBean
{
	private String logRootName = null;
	private String logRootType = null;

	private List<RelatedTargetInstance> relatedTargets = null;

	/**
	 * Two levels of String keys lead to a list of BaselineMetric; the getter hands back this same
	 * map, so edits made through it change the bean's data.
	 */
	private Map<String, Map<String, List<BaselineMetric>>> keyMetricsMap = null;

	public RelatedTargetsBean()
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
		this.logRootType = logRootType;
	}
	
	public String getLogRootType()
	{
		return this.logRootType;
	}

	public void setRelatedTargets( List<RelatedTargetInstance> relatedTargets )
	{
		this.relatedTargets = relatedTargets;
	}

	public List<RelatedTargetInstance> getRelatedTargets()
	{
		return this.relatedTargets;
	}

	public void setKeyMetricsMap( Map<String, Map<String, List<BaselineMetric>>> keyMetricsMap )
	{
		this.keyMetricsMap = keyMetricsMap;
	}

	public Map<String, Map<String, List<BaselineMetric>>> getKeyMetricsMap()
	{
		return this.keyMetricsMap;
	}


}
