/*
 * Compares two repository check rule definitions and gathers the kinds of change as a set of
 * RuleOperationEnum values. The query part is compared first. If both sides carry a metric,
 * MetricTComparator is used; if neither does, the SQL source and key columns are compared; any
 * other mix adds CRITICAL_QUERY. The parameter list, parameter default settings and test condition
 * then go to their own comparators when present on both sides. When one of them is present on only
 * one side, it adds CRITICAL_PARAM or CRITICAL_WC.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleOperationEnum;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.MetricT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RepositoryCheckDefinitionT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleParameterDefaultSettingsT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleParameterListT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.TestConditionT;

public class RepositoryCheckDefinitionTComparator implements
		RuleOperation<RepositoryCheckDefinitionT> {

	
	@Override
	public Set<RuleOperationEnum> getRuleOperations(RepositoryCheckDefinitionT rcd1, RepositoryCheckDefinitionT rcd2){
		Set<RuleOperationEnum> ruleCriticalOperationEnum = new HashSet<RuleOperationEnum>();
		
		MetricT metric1 = rcd1.getMetric();
		MetricT metric2 = rcd2.getMetric();
		
		//compare the parts of the element ,if both elements are metric
		if((metric1 != null) && (metric2 != null)){		
			MetricTComparator metricTComparator = new MetricTComparator(); 
			Set<RuleOperationEnum> metricEnumList= metricTComparator.getRuleOperations(metric1, metric2);
			
			ruleCriticalOperationEnum.addAll(metricEnumList);
		}else if((metric1 == null) && (metric2 != null)){
			
			// Adding or removing a metric, in either direction, counts as a query change.
			ruleCriticalOperationEnum.add(RuleOperationEnum.CRITICAL_QUERY);
		}else if((metric1 != null) && (metric2 == null)){
			
			ruleCriticalOperationEnum.add(RuleOperationEnum.CRITICAL_QUERY);
		}else if((metric1 == null) && (metric2 == null)){	
			// With no metric on either side, the query is the SQL source. The first side's source
			// must be non-null, because equals is called on it.
			String sqlSource1 = rcd1.getSqlSource();
			String sqlSource2 = rcd2.getSqlSource();
		    
			// isSqlSourceDiff is true when the sources are equal. CRITICAL_QUERY is therefore
			// added when the sources differ, or when they are equal but the key column lists do
			// not match.
			boolean isSqlSourceDiff = sqlSource1.equals(sqlSource2);
			if(!isSqlSourceDiff){
				ruleCriticalOperationEnum.add(RuleOperationEnum.CRITICAL_QUERY);
			}else{
				// isKeyColumnListDiff returns true for matching lists, so a false result here
				// means the keys differ. For example, "a;b" against "b;a" adds nothing, while
				// "a;b" against "a" adds CRITICAL_QUERY.
				if(!isKeyColumnListDiff(rcd1.getKeyColumnList(),rcd2.getKeyColumnList())){
					ruleCriticalOperationEnum.add(RuleOperationEnum.CRITICAL_QUERY);
				}
			}
			
			
		}

		//compare the paramterList
		RuleParameterListT rpl1 = rcd1.getParameterList();
		RuleParameterListT rpl2 = rcd2.getParameterList();
		// A parameter list on only one side is CRITICAL_PARAM; if it is absent on both sides,
		// nothing is added.
		if((null != rpl1) && (null != rpl2)){
		 
			
			RuleParameterListTComparator ruleParameterListTComparator= new RuleParameterListTComparator();
			Set<RuleOperationEnum> ruleParameterListEnumList = ruleParameterListTComparator.getRuleOperations(rpl1, rpl2);
			ruleCriticalOperationEnum.addAll(ruleParameterListEnumList);
            
		}else if((rpl1 == null) && (rpl2 != null)){
			ruleCriticalOperationEnum.add(RuleOperationEnum.CRITICAL_PARAM);
		}else if((rpl1 != null) && (rpl2 == null)){
			ruleCriticalOperationEnum.add(RuleOperationEnum.CRITICAL_PARAM);
		}
		
		//compare the ParameterDefaultSettings
		RuleParameterDefaultSettingsT rpds1= rcd1.getParameterDefaultSettings();
		RuleParameterDefaultSettingsT rpds2= rcd2.getParameterDefaultSettings();
		// Default settings follow the same rule, so presence on only one side also maps to
		// CRITICAL_PARAM.
		if ((null != rpds1) && (null != rpds2)) {
	

			RuleParameterDefaultSettingsTComparator ruleParameterDefaultSettingsTComparator = new RuleParameterDefaultSettingsTComparator();
			Set<RuleOperationEnum> ruleParameterDefaultSettingsEnumList = ruleParameterDefaultSettingsTComparator
					.getRuleOperations(rpds1, rpds2);
			
			ruleCriticalOperationEnum.addAll(ruleParameterDefaultSettingsEnumList);
           
		}else if ((rpds1 == null) && (rpds2 != null)) {
			ruleCriticalOperationEnum.add(RuleOperationEnum.CRITICAL_PARAM);
		}else if ((rpds1 != null) && (rpds2 == null)) {
			ruleCriticalOperationEnum.add(RuleOperationEnum.CRITICAL_PARAM);
		}
		
		
		//compare the TestCondition
		TestConditionT tc1 = rcd1.getTestCondition();
		TestConditionT tc2 = rcd2.getTestCondition();
		// A test condition on only one side counts as a where-clause change, CRITICAL_WC.
		if((tc1 != null) && (tc2 != null)){
			
			
			RepositoryTestConditionComparator tcComparator = new RepositoryTestConditionComparator();
			Set<RuleOperationEnum> tcEnumList = tcComparator.getRuleOperations(tc1, tc2);
			
			ruleCriticalOperationEnum.addAll(tcEnumList);
            
		}else if((tc1 == null) && (tc2 != null)){
			ruleCriticalOperationEnum.add(RuleOperationEnum.CRITICAL_WC);
		}else if((tc1 != null) && (tc2 == null)){
			ruleCriticalOperationEnum.add(RuleOperationEnum.CRITICAL_WC);
		}
		
		return ruleCriticalOperationEnum;
	}
	
	/**
	 * Returns true when both lists are null, or hold the same ';'-separated keys in any order.
	 * For example, "b;a" matches "a;b". A null on only one side returns false.
	 */
	private boolean isKeyColumnListDiff(String kc1, String kc2){
		boolean isDiff = false;
	
		if(kc1 != null && kc2 != null){
			String[] k1 = kc1.split(";");
			String[] k2 = kc2.split(";");
			
			Arrays.sort(k1);//ascend
			Arrays.sort(k2);//ascend
			
			// The sorted keys are compared one by one, so "ab;c" and "a;bc" stay distinct.
			String kcJoin1 = joinString(k1);
			String kcJoin2 = joinString(k2);
	
			// Arrays.equals also requires equal length, so "a;b" against "a;b;c" gives false.
			// String.split drops trailing empty strings, so "a;b;" matches "a;b".
			isDiff = Arrays.equals(k1, k2);
		}else if(kc1 == null && kc2 == null){
			isDiff = true;
		}else if(kc1 == null && kc1 != null){
			isDiff = true;
		}
		
		return isDiff;
	}
	
	/**
	 * Concatenates the strings with no separator; for example, [a, b] becomes "ab".
	 */
	private String joinString(String[] strArray) {
		
		StringBuffer sb = new StringBuffer("");

		for (String str : strArray) {

			sb.append(str);

		}

		return sb.toString();
	}
	


   
   
}
