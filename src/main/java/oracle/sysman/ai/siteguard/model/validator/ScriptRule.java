/*
 * Holds a fixed table of allowed combinations of script type, site role and operation, built once
 * when the class loads, and answers queries over it. Each filter walks the shared table in
 * insertion order and copies matching entries into a new list. A null argument drops that
 * criterion, and the two- and three-criterion filters hand off to narrower filters when some of
 * their arguments are null. When every argument is null, the shared table itself is returned
 * rather than a copy.
 */
package oracle.sysman.ai.siteguard.model.validator;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.db.ScriptType;
import oracle.sysman.ai.siteguard.pojo.db.SiteType;

public class ScriptRule {
	
	/**
	 * Holds 47 distinct entries after static initialization. Every filter reads this list, and
	 * getAllRules and the all-null filter paths return it directly, so a caller that adds or
	 * removes elements changes what later queries see.
	 */
	private static List<ScriptRule> rules = new ArrayList<ScriptRule>();
	
	static
	{
		// Entry order here fixes the order of every filter result. Switchover and failover rules
		// are listed for both PRIMARY and STANDBY, while each storage script type pairs with
		// exactly one operation on one site.
		rules.add(new ScriptRule(ScriptType.PRECHECK_SCRIPT,SiteType.PRIMARY,OperationType.SWITCHOVER));
		rules.add(new ScriptRule(ScriptType.PRECHECK_SCRIPT,SiteType.PRIMARY,OperationType.FAILOVER));
		rules.add(new ScriptRule(ScriptType.PRECHECK_SCRIPT,SiteType.STANDBY,OperationType.SWITCHOVER));
		rules.add(new ScriptRule(ScriptType.PRECHECK_SCRIPT,SiteType.STANDBY,OperationType.FAILOVER));
		rules.add(new ScriptRule(ScriptType.PRECHECK_SCRIPT,SiteType.STANDBY,OperationType.OPEN_FOR_VALIDATION));
		rules.add(new ScriptRule(ScriptType.PRECHECK_SCRIPT,SiteType.VALIDATE_STANDBY,OperationType.REVERT_TO_STANDBY));
		rules.add(new ScriptRule(ScriptType.GLOBAL_PRE_SCRIPT,SiteType.PRIMARY,OperationType.SWITCHOVER));
		rules.add(new ScriptRule(ScriptType.GLOBAL_PRE_SCRIPT,SiteType.PRIMARY,OperationType.FAILOVER));
		rules.add(new ScriptRule(ScriptType.GLOBAL_PRE_SCRIPT,SiteType.STANDBY,OperationType.OPEN_FOR_VALIDATION));
		rules.add(new ScriptRule(ScriptType.GLOBAL_PRE_SCRIPT,SiteType.VALIDATE_STANDBY,OperationType.REVERT_TO_STANDBY));
		rules.add(new ScriptRule(ScriptType.GLOBAL_POST_SCRIPT,SiteType.STANDBY,OperationType.SWITCHOVER));
		rules.add(new ScriptRule(ScriptType.GLOBAL_POST_SCRIPT,SiteType.STANDBY,OperationType.FAILOVER));
		rules.add(new ScriptRule(ScriptType.GLOBAL_POST_SCRIPT,SiteType.STANDBY,OperationType.OPEN_FOR_VALIDATION));
		rules.add(new ScriptRule(ScriptType.GLOBAL_POST_SCRIPT,SiteType.VALIDATE_STANDBY,OperationType.REVERT_TO_STANDBY));
		rules.add(new ScriptRule(ScriptType.PRE_SCRIPT,SiteType.PRIMARY,OperationType.SWITCHOVER));
		rules.add(new ScriptRule(ScriptType.PRE_SCRIPT,SiteType.PRIMARY,OperationType.FAILOVER));
		rules.add(new ScriptRule(ScriptType.PRE_SCRIPT,SiteType.STANDBY,OperationType.SWITCHOVER));
		rules.add(new ScriptRule(ScriptType.PRE_SCRIPT,SiteType.STANDBY,OperationType.FAILOVER));
		rules.add(new ScriptRule(ScriptType.PRE_SCRIPT,SiteType.STANDBY,OperationType.OPEN_FOR_VALIDATION));
		rules.add(new ScriptRule(ScriptType.PRE_SCRIPT,SiteType.VALIDATE_STANDBY,OperationType.REVERT_TO_STANDBY));
		rules.add(new ScriptRule(ScriptType.POST_SCRIPT,SiteType.PRIMARY,OperationType.SWITCHOVER));
		rules.add(new ScriptRule(ScriptType.POST_SCRIPT,SiteType.PRIMARY,OperationType.FAILOVER));
		rules.add(new ScriptRule(ScriptType.POST_SCRIPT,SiteType.STANDBY,OperationType.SWITCHOVER));
		rules.add(new ScriptRule(ScriptType.POST_SCRIPT,SiteType.STANDBY,OperationType.FAILOVER));
		rules.add(new ScriptRule(ScriptType.POST_SCRIPT,SiteType.STANDBY,OperationType.OPEN_FOR_VALIDATION));
		rules.add(new ScriptRule(ScriptType.POST_SCRIPT,SiteType.VALIDATE_STANDBY,OperationType.REVERT_TO_STANDBY));
		rules.add(new ScriptRule(ScriptType.STORAGE_SWITCHOVER,SiteType.STANDBY,OperationType.SWITCHOVER));
		rules.add(new ScriptRule(ScriptType.STORAGE_FAILOVER,SiteType.STANDBY,OperationType.FAILOVER));
		rules.add(new ScriptRule(ScriptType.STORAGE_CREATECLONE,SiteType.STANDBY,OperationType.OPEN_FOR_VALIDATION));
		rules.add(new ScriptRule(ScriptType.STORAGE_DELETECLONE,SiteType.VALIDATE_STANDBY,OperationType.REVERT_TO_STANDBY));
		rules.add(new ScriptRule(ScriptType.UNMOUNT,SiteType.PRIMARY,OperationType.SWITCHOVER));
		rules.add(new ScriptRule(ScriptType.UNMOUNT,SiteType.PRIMARY,OperationType.FAILOVER));
		rules.add(new ScriptRule(ScriptType.UNMOUNT,SiteType.STANDBY,OperationType.OPEN_FOR_VALIDATION));
		rules.add(new ScriptRule(ScriptType.UNMOUNT,SiteType.VALIDATE_STANDBY,OperationType.REVERT_TO_STANDBY));
		rules.add(new ScriptRule(ScriptType.MOUNT,SiteType.STANDBY,OperationType.SWITCHOVER));
		rules.add(new ScriptRule(ScriptType.MOUNT,SiteType.STANDBY,OperationType.FAILOVER));
		rules.add(new ScriptRule(ScriptType.MOUNT,SiteType.STANDBY,OperationType.OPEN_FOR_VALIDATION));
		
		
		// START and STOP rules exist only for PRIMARY, so filterRulesByOperationType(START) yields
		// the five START rules below, each with PRIMARY as its site.
		rules.add(new ScriptRule(ScriptType.PRECHECK_SCRIPT,SiteType.PRIMARY,OperationType.START));
		rules.add(new ScriptRule(ScriptType.PRECHECK_SCRIPT,SiteType.PRIMARY,OperationType.STOP));
		
		rules.add(new ScriptRule(ScriptType.GLOBAL_PRE_SCRIPT,SiteType.PRIMARY,OperationType.START));
		rules.add(new ScriptRule(ScriptType.GLOBAL_PRE_SCRIPT,SiteType.PRIMARY,OperationType.STOP));
		
		rules.add(new ScriptRule(ScriptType.GLOBAL_POST_SCRIPT,SiteType.PRIMARY,OperationType.START));
		rules.add(new ScriptRule(ScriptType.GLOBAL_POST_SCRIPT,SiteType.PRIMARY,OperationType.STOP));
		
		rules.add(new ScriptRule(ScriptType.PRE_SCRIPT,SiteType.PRIMARY,OperationType.START));
		rules.add(new ScriptRule(ScriptType.PRE_SCRIPT,SiteType.PRIMARY,OperationType.STOP));
		
		rules.add(new ScriptRule(ScriptType.POST_SCRIPT,SiteType.PRIMARY,OperationType.START));
		rules.add(new ScriptRule(ScriptType.POST_SCRIPT,SiteType.PRIMARY,OperationType.STOP));
		
	}
	
    /**
     * These fields are set once by the constructor and never reassigned in this class; the filters
     * read them directly rather than through the getters.
     */
    ScriptType scriptType;
	SiteType siteType;
	OperationType operationType;
	
	/**
	 * The constructor is package-private, so outside this package the static table is the only
	 * source of rules. No argument is checked for null, and equals, hashCode and the filters later
	 * dereference these fields.
	 */
	ScriptRule(ScriptType scriptType,SiteType siteType,OperationType operationType)
	{
		this.scriptType = scriptType;
		this.siteType = siteType;
		this.operationType = operationType;
	}
	
	
	@Override
	public int hashCode()
	{
		// Returns the product of the three enum hash codes, so equal rules give equal values as
		// equals requires, and int overflow just wraps. Enum hash codes are identity-based, so the
		// values differ between JVM runs.
		return this.scriptType.hashCode() * this.siteType.hashCode() * this.operationType.hashCode();
	}
	
	/**
	 * Returns this single rule's site when both the script and operation match it, or null when
	 * either argument is null or they don't match. For example, the
	 * PRECHECK_SCRIPT/REVERT_TO_STANDBY rule returns VALIDATE_STANDBY. A caller scanning the table
	 * for PRECHECK_SCRIPT with SWITCHOVER meets two matches, PRIMARY and STANDBY.
	 */
	public SiteType identifySiteType(ScriptType ruleScriptType,OperationType ruleOperationType)
	{
		if(ruleScriptType != null && ruleOperationType != null)
		{
			if(ruleScriptType.equals(this.scriptType) && ruleOperationType.equals(this.operationType))
			{
				return siteType;
			}
			else
			{
				return null;
			}
		}
		else
		{
			return null;
		}
		
		
	}
	
	
	
	@Override
	public boolean equals(Object scriptRule)
	{
		if(scriptRule == null)
			return false;
		if(!(scriptRule instanceof ScriptRule))
			return false;
		ScriptRule scriptRuleObj = (ScriptRule) scriptRule;
		// Only the other rule's script and operation are checked for null. Its site is compared
		// through this.siteType.equals, which returns false for null. This rule's own fields are
		// dereferenced unchecked, so they must be non-null.
		if(scriptRuleObj.scriptType == null)
		{
			return false;
		}
		if(scriptRuleObj.operationType == null)
		{
			return false;
		}
		if(!this.scriptType.equals(scriptRuleObj.scriptType))
			return false;
		if(!this.siteType.equals(scriptRuleObj.siteType))
			return false;
		if(!this.operationType.equals(scriptRuleObj.operationType))
			return false;
		
		return true;
	}
	
	/**
	 * Returns the live static list, not a copy.
	 */
	public static List<ScriptRule> getAllRules()
	{
		return ScriptRule.rules;
	}
	
	/**
	 * A null argument means no constraint and returns the shared table. Otherwise the result is a
	 * fresh list of matches in table order; for example, MOUNT gives three rules, all on STANDBY.
	 */
	public static List<ScriptRule> filterRulesByScriptType(ScriptType scriptType)
	{
		if(scriptType == null)
		{
			return ScriptRule.rules;
		}
		else
		{
			List<ScriptRule> tempRules = new ArrayList<ScriptRule>();
			for(ScriptRule rule:rules)
			{
				if(rule.scriptType.equals(scriptType))
				{
					tempRules.add(rule);
				}
			}
			return tempRules;
		}
	}
	
	/**
	 * Same pattern keyed on operation; for example, OPEN_FOR_VALIDATION matches seven rules, all
	 * on STANDBY.
	 */
	public static List<ScriptRule> filterRulesByOperationType(OperationType operationType)
	{
		if(operationType == null)
		{
			return ScriptRule.rules;
		}
		else
		{
			List<ScriptRule> tempRules = new ArrayList<ScriptRule>();
			for(ScriptRule rule:rules)
			{
				if(rule.operationType.equals(operationType))
				{
					tempRules.add(rule);
				}
			}
			return tempRules;
		}
	}
	
	/**
	 * Same pattern keyed on site; VALIDATE_STANDBY matches only rules whose operation is
	 * REVERT_TO_STANDBY.
	 */
	public static List<ScriptRule> filterRulesBySiteType(SiteType siteType)
	{
		if(siteType == null)
		{
			return ScriptRule.rules;
		}
		else
		{
			List<ScriptRule> tempRules = new ArrayList<ScriptRule>();
			for(ScriptRule rule:rules)
			{
				if(rule.siteType.equals(siteType))
				{
					tempRules.add(rule);
				}
			}
			return tempRules;
		}
	}
	
	/**
	 * Each null argument is dropped by delegating to the single-criterion filter. With both set,
	 * both must match; for example, UNMOUNT with PRIMARY yields the SWITCHOVER and FAILOVER rules.
	 */
	public static List<ScriptRule> filterRulesByScriptAndSite(ScriptType scriptType,SiteType siteType)
	{
		if(scriptType == null && siteType == null)
		{
			return ScriptRule.rules;
		}
		if(scriptType == null)
		{
			return ScriptRule.filterRulesBySiteType(siteType);
		}
		if(siteType == null)
		{
			return ScriptRule.filterRulesByScriptType(scriptType);
		}
		else
		{
			List<ScriptRule> tempRules = new ArrayList<ScriptRule>();
			for(ScriptRule rule:rules)
			{
				if(rule.scriptType.equals(scriptType) && rule.siteType.equals(siteType))
				{
					tempRules.add(rule);
				}
			}
			return tempRules;
		}
	}
	
	/**
	 * With both arguments set, STANDBY with SWITCHOVER yields six rules: precheck, global post,
	 * pre, post, storage switchover and mount.
	 */
	public static List<ScriptRule> filterRulesBySiteAndOperation(SiteType siteType,OperationType operationType)
	{
		if(operationType == null && siteType == null)
		{
			return ScriptRule.rules;
		}
		if(operationType == null)
		{
			return ScriptRule.filterRulesBySiteType(siteType);
		}
		if(siteType == null)
		{
			return ScriptRule.filterRulesByOperationType(operationType);
		}
		else
		{
			List<ScriptRule> tempRules = new ArrayList<ScriptRule>();
			for(ScriptRule rule:rules)
			{
				if(rule.operationType.equals(operationType) && rule.siteType.equals(siteType))
				{
					tempRules.add(rule);
				}
			}
			return tempRules;
		}
	}
	
	/**
	 * Uses the same delegation pattern for script and operation; STORAGE_DELETECLONE with
	 * REVERT_TO_STANDBY yields one rule, whose site is VALIDATE_STANDBY.
	 */
	public static List<ScriptRule> filterRulesByScriptAndOperation(ScriptType scriptType,OperationType operationType)
	{
		if(operationType == null && scriptType == null)
		{
			return ScriptRule.rules;
		}
		if(operationType == null)
		{
			return ScriptRule.filterRulesByScriptType(scriptType);
		}
		if(scriptType == null)
		{
			return ScriptRule.filterRulesByOperationType(operationType);
		}
		else
		{
			List<ScriptRule> tempRules = new ArrayList<ScriptRule>();
			for(ScriptRule rule:rules)
			{
				if(rule.operationType.equals(operationType) && rule.scriptType.equals(scriptType))
				{
					tempRules.add(rule);
				}
			}
			return tempRules;
		}
	}
	
	/**
	 * Checks scriptType first, then siteType, then operationType, each time passing the remaining
	 * two criteria to a two-argument filter that resolves any further nulls. For example, MOUNT,
	 * null, FAILOVER goes to filterRulesByScriptAndOperation and returns the single STANDBY rule.
	 * With all three set, at most one rule is returned, since the table holds no duplicate
	 * triples.
	 */
	public static List<ScriptRule> filterRulesByScriptSiteAndOperation(ScriptType scriptType,SiteType siteType,OperationType operationType)
	{
		if(operationType == null && scriptType == null && siteType == null)
		{
			return ScriptRule.rules;
		}
		if(scriptType == null)
		{
			return ScriptRule.filterRulesBySiteAndOperation(siteType,operationType);
		}
		if(siteType == null)
		{
			return ScriptRule.filterRulesByScriptAndOperation(scriptType,operationType);
		}
		if(operationType == null)
		{
			return ScriptRule.filterRulesByScriptAndSite(scriptType,siteType);
		}
		else
		{
			List<ScriptRule> tempRules = new ArrayList<ScriptRule>();
			for(ScriptRule rule:rules)
			{
				if(rule.operationType.equals(operationType) && rule.siteType.equals(siteType) && rule.scriptType.equals(scriptType))
				{
					tempRules.add(rule);
				}
			}
			return tempRules;
		}
	}

	public ScriptType getScriptType() {
		return scriptType;
	}

	public SiteType getSiteType() {
		return siteType;
	}

	public OperationType getOperationType() {
		return operationType;
	}
	
	
}
