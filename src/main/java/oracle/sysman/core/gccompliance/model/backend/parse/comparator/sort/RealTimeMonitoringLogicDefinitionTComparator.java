/*
 * Compares two real-time monitoring rule definitions and gathers the kinds of change between them
 * as a set of RuleOperationEnum values. A difference in entity type, change-management settings or
 * advanced settings adds CCC_ATTR. Facets, observation types and options go to their own
 * comparators, and their results are merged in. Because the result is a set, several attribute
 * differences still give a single CCC_ATTR entry. A section present on only one side adds nothing.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.math.BigInteger;
import java.util.HashSet;
import java.util.Set;

import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleOperationEnum;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CCCRuleAdvancedSettingT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CCCRuleCMSettingT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CCCRuleGroupSettingT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CCCRuleObservationTypesT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CCCRuleOptionsT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.FacetListT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RealTimeMonitoringLogicDefinitionT;

public class RealTimeMonitoringLogicDefinitionTComparator implements RuleOperation<RealTimeMonitoringLogicDefinitionT> {
	
	@Override
	@Deprecated
	public Set<RuleOperationEnum> getRuleOperations(RealTimeMonitoringLogicDefinitionT rmd1, RealTimeMonitoringLogicDefinitionT rmd2){
		// The set starts empty, so identical definitions return an empty set.
		Set<RuleOperationEnum> ruleCriticalOperationEnum = new HashSet<RuleOperationEnum>();
		
		// Both entity types must be non-null, because compareTo is called on the first and given
		// the second.
		String etype1 = rmd1.getEntityType();
		String etype2 = rmd2.getEntityType();
		
		//compare the entity type
		if(etype1.compareTo(etype2) != 0){
			ruleCriticalOperationEnum.add(RuleOperationEnum.CCC_ATTR);
		}

		//compare the CCCRule Settings
		CCCRuleCMSettingT cm1 = rmd1.getSettings().getCMSetting();
		CCCRuleCMSettingT cm2 = rmd2.getSettings().getCMSetting();
		// getSettings() must be non-null on both definitions. The change-management setting is
		// compared only when both sides hold one; if either side lacks it, nothing is added.
		if((cm1 != null) && (cm2 != null) && (this.compareCCCRuleCMSetting(cm1, cm2) != 0)){
			ruleCriticalOperationEnum.add(RuleOperationEnum.CCC_ATTR);
		}
		
		//-- compare the CCCRule AdvancedSetting
		CCCRuleAdvancedSettingT adv1 = rmd1.getSettings().getAdvancedSetting();
		CCCRuleAdvancedSettingT adv2 = rmd2.getSettings().getAdvancedSetting();
		// Advanced settings follow the same rule: any nonzero result from compareCCCRuleAdvSetting
		// adds CCC_ATTR.
		if((adv1 != null) && (adv2 != null) && (this.compareCCCRuleAdvSetting(adv1, adv2) != 0)){
			ruleCriticalOperationEnum.add(RuleOperationEnum.CCC_ATTR);
		}
		
		//-- compare the FacetList
		FacetListT fl1 = rmd1.getFacets();
		FacetListT fl2 = rmd2.getFacets();
		// Every operation FacetListTComparator reports is merged into the result.
		if((fl1 != null) && (fl2 != null)){
			FacetListTComparator facetComparator=new FacetListTComparator();
			ruleCriticalOperationEnum.addAll(facetComparator.getRuleOperations(fl1, fl2));
		}

		//-- compare the CCCRuleObservationTypes
		CCCRuleObservationTypesT obs1 = rmd1.getObservationTypes();
		CCCRuleObservationTypesT obs2 = rmd2.getObservationTypes();
		// Observation types and options follow the same pattern, each through its own comparator.
		if((obs1 != null) && (obs2 != null)){
			CCCRuleObservationTypesTComparator obsComparator=new CCCRuleObservationTypesTComparator();
			ruleCriticalOperationEnum.addAll(obsComparator.getRuleOperations(obs1, obs2));
		}
		
		//-- compare the CCCRuleOptions
		CCCRuleOptionsT opts1 = rmd1.getOptions();
		CCCRuleOptionsT opts2 = rmd2.getOptions();
		if((opts1 != null) && (opts2 != null)){
			CCCRuleOptionsTComparator optComparator=new CCCRuleOptionsTComparator();
			ruleCriticalOperationEnum.addAll(optComparator.getRuleOperations(opts1, opts2));
		}
		
		
		return ruleCriticalOperationEnum;
	}
	

	
		
		/**
		 * Returns 1 on the first differing field and 0 otherwise. AutoAuthorized is checked first
		 * and must be non-null on both sides. The connector, annotation, default audit status and
		 * manual-auth event fields count only when both sides hold a value. For example,
		 * connectors "A" and "B" return 1, while a null connector on one side counts as no change.
		 */
		private int compareCCCRuleCMSetting(CCCRuleCMSettingT cm1, CCCRuleCMSettingT cm2){
		    int result = 0;
		    
			String autoAuth1 = cm1.getAutoAuthorized();
			String autoAuth2 = cm2.getAutoAuthorized();
			if(autoAuth1.compareTo(autoAuth2) != 0){
				result = 1;
			}else{
			    String con1 = cm1.getCMConnector();
			    String con2 = cm2.getCMConnector();

			    String an1 = cm1.getAnnotateAuthObservation();
			    String an2 = cm2.getAnnotateAuthObservation();
			    
			    String audit1 = cm1.getDefaultAuditStatus();
			    String audit2 = cm2.getDefaultAuditStatus();
			    
			    String event1 = cm1.getGenerateEventByManualAuth();
			    String event2 = cm2.getGenerateEventByManualAuth();
			    if((con1 != null) && (con2 != null) && (con1.compareTo(con2) != 0))return 1;
			    if((an1 != null) && (an2 != null) && (an1.compareTo(an2) != 0))return 1;
			    if((audit1 != null) && (audit2 != null) && (audit1.compareTo(audit2) != 0))return 1;
			    if((event1 != null) && (event2 != null) && (event1.compareTo(event2) != 0))return 1;
			}
			// result is 1 here only when AutoAuthorized differed, because every later difference
			// has already returned.
			return result;
		}
		
		/**
		 * Returns 1 on the first differing numeric setting and 0 otherwise. Both group settings
		 * must be non-null. Each value is compared only when both sides hold it, and through
		 * intValue, so only the low 32 bits of each value count.
		 */
		private int compareCCCRuleAdvSetting(CCCRuleAdvancedSettingT as1, CCCRuleAdvancedSettingT as2){
			int result = 0;
			
			CCCRuleGroupSettingT grpSetting1 = as1.getGroupSetting();
			CCCRuleGroupSettingT grpSetting2 = as2.getGroupSetting();
			
			BigInteger idle1 = grpSetting1.getObsGroupIdleTimeout();
			BigInteger idle2 = grpSetting2.getObsGroupIdleTimeout();

			BigInteger maxAge1 = grpSetting1.getObsGroupMaxAge();
			BigInteger maxAge2 = grpSetting2.getObsGroupMaxAge();
			
			BigInteger maxObs1 = grpSetting1.getObsGroupMaxObservations();
			BigInteger maxObs2 = grpSetting2.getObsGroupMaxObservations();
            
			if ((idle1 != null) && (idle2 != null) && (idle1.intValue() != idle2.intValue())){
				return 1;
			}
			if ((maxAge1 != null) && (maxAge2 != null) && (maxAge1.intValue() != maxAge2.intValue())){
				return 1;
			}
			if ((maxObs1 != null) && (maxObs2 != null) && (maxObs1.intValue() != maxObs2.intValue())){
				return 1;
			}

			// These two values sit directly on the advanced setting and are checked after the
			// three group values.
			BigInteger exp1 = as1.getEmergencyExpireTimeout();
			BigInteger exp2 = as2.getEmergencyExpireTimeout();

			BigInteger blank1 = as1.getDefaultBlankEndTime();
			BigInteger blank2 = as2.getDefaultBlankEndTime();


			if ((exp1 != null) && (exp2 != null) && (exp1.intValue() != exp2.intValue())){
				return 1;
			}
			if ((blank1 != null) && (blank2 != null)  && (blank1.intValue() != blank2.intValue())){
				return 1;
			}

			return result;
		}
}
