/*
 * Holds the availability rows of several targets, grouped in a map by target key, and tracks which
 * key is selected. The selected key falls back to one of the map's keys when unset. The downtime
 * list is always derived from the map for that key.
 */
package oracle.sysman.core.blackouts.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.common.blackouts.model.internal.TargetAvlDetails;
import oracle.sysman.emSDK.util.jdk.LangUtil;

public class TargetSchRetBlackout 
{
	private Map<String, List<TargetAvlDetails>> targetsRowData = new HashMap<String, List<TargetAvlDetails>>();
	private String selTarget;
	private TargetAvlDetails selTargetRowData;
	private List<TargetAvlDetails> downTimesForGivenTarget = new ArrayList<TargetAvlDetails>();
	
	/**
	 * @param selTarget the selTarget to set
	 */
	public void setSelTarget(String selTarget) {
		this.selTarget = selTarget;
	}
	/**
	 * @return the selTarget
	 */
	public String getSelTarget() {
		// The fallback applies only when nothing is selected and the map has entries. The chosen
		// key is stored, so later calls keep returning it.
		if ( LangUtil.isEmpty( selTarget ) && !targetsRowData.isEmpty() )
		{
			Iterator iterator = targetsRowData.entrySet().iterator();
			if (iterator.hasNext()) 
			{
				// HashMap iteration order is unspecified, so which target becomes the default is
				// not predictable.
				Map.Entry<String, List<TargetAvlDetails>> targetsRows = (Map.Entry) iterator.next();
				selTarget = targetsRows.getKey();
			}
		}
		return selTarget;
	}
	
	/**
	 * @param targetsRowData the targetsRowData to set
	 */
	public void setTargetsRowData(Map<String, List<TargetAvlDetails>> targetsRowData) {
		this.targetsRowData = targetsRowData;
	}
	/**
	 * @return the targetsRowData
	 */
	public Map<String, List<TargetAvlDetails>> getTargetsRowData() {
		return targetsRowData;
	}

	/**
	 * @param selTargetRowData the selTargetRowData to set
	 */
	public void setSelTargetRowData(TargetAvlDetails selTargetRowData) {
		this.selTargetRowData = selTargetRowData;
	}

	/**
	 * @return the selTargetRowData
	 */
	public TargetAvlDetails getSelTargetRowData() {
		return selTargetRowData;
	}
	
	/**
	 * @param downTimesForGivenTarget the downTimesForGivenTarget to set
	 */
	public void setDownTimesForGivenTarget(
			List<TargetAvlDetails> downTimesForGivenTarget) {
		this.downTimesForGivenTarget = downTimesForGivenTarget;
	}
	/**
	 * @return the downTimesForGivenTarget
	 */
	public List<TargetAvlDetails> getDownTimesForGivenTarget() 
	{	
		// The list is rebuilt from the map on every call, so a value given through the setter is
		// overwritten. A key missing from the map gives null.
		downTimesForGivenTarget= targetsRowData.get(getSelTarget());
		return downTimesForGivenTarget;
	}
}
