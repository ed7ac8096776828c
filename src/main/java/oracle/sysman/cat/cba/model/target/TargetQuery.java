/*
 * Holds the criteria for a target lookup: target type, id and name, an optional parent, plan, item
 * key and consumer ids, a top-level name, and an int query type. Constants supply the marker
 * values the criteria can take. The ALL ids are 0, the NO ids are -1, ALL_TARGET_TYPE is "All",
 * and the query types are 0, 1 and 2.
 */
package oracle.sysman.cat.cba.model.target;

import java.io.Serializable;

public class TargetQuery implements Serializable
{
	private String targetType;
	private String targetId;
	private String targetName;
	private String parentType = null;
	private String parentId = null;

	/**
	 * These Integer ids stay null until they are set, which keeps "not given" apart from the 0 of
	 * the ALL constants.
	 */
	private Integer planId = null;
	private Integer itemKeyId = null;
	private Integer consumerId = null;

	private String topLevelName = null;
	/**
	 * This starts at 0, the value of DEFAULT_QUEYR.
	 */
	private int queryType = 0;

	/**
	 * new Integer makes distinct objects, so compare these constants with equals; == against
	 * another Integer of the same number can be false.
	 */
	public static final Integer ALL_CHARGE_PLAN_ID = new Integer(0);
	public static final Integer ALL_CONSUMER_ID = new Integer(0);
	public static final Integer ALL_ITEM_KEY_ID = new Integer(0);
	public static final String ALL_TARGET_TYPE = "All";
	public static final Integer NO_CHARGE_PLAN_ID = new Integer(-1);
	public static final Integer NO_CONSUMER_ID = new Integer(-1);

	/**
	 * These are the values setQueryType expects; 1 selects no-consumer criteria and 2 selects ETL
	 * criteria.
	 */
	public static final int DEFAULT_QUEYR = 0;
	public static final int NO_CONSUMER_CRITERIA_QUEYR = 1;
	public static final int ETL_CRITERIA_QUEYR = 2;

	public TargetQuery()
	{

	}

	public void setTargetType(String targetType)
	{
		this.targetType = targetType;
	}

	public String getTargetType()
	{
		return targetType;
	}

	public void setTargetId(String targetId)
	{
		this.targetId = targetId;
	}

	public String getTargetId()
	{
		return targetId;
	}

	public void setTargetName(String targetName)
	{
		this.targetName = targetName;
	}

	public String getTargetName()
	{
		return targetName;
	}
	
	public void setParentType(String parentType)
	{
		this.parentType = parentType;
	}

	public String getParentType()
	{
		return parentType;
	}

	public void setParentId(String parentId)
	{
		this.parentId = parentId;
	}

	public String getParentId()
	{
		return parentId;
	}

	public void setPlanId(Integer planId)
	{
		this.planId = planId;
	}

	public Integer getPlanId()
	{
		return planId;
	}

	public void setItemKeyId(Integer itemKeyId)
	{
		this.itemKeyId = itemKeyId;
	}

	public Integer getItemKeyId()
	{
		return itemKeyId;
	}

	public void setConsumerId(Integer consumerId)
	{
		this.consumerId = consumerId;
	}

	public Integer getConsumerId()
	{
		return consumerId;
	}

	public void setTopLevelName(String topLevelName)
	{
		this.topLevelName = topLevelName;
	}

	public String getTopLevelName()
	{
		return topLevelName;
	}

	public void setQueryType(int queryType)
	{
		this.queryType = queryType;
	}

	public int getQueryType()
	{
		return queryType;
	}

}
