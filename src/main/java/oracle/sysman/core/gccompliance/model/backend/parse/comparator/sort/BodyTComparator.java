/*
 * Orders the mixed elements of a compliance body: includes first, then rule folders, then rule
 * references, then anything else. Pairs of the same type are ordered by that type's own
 * comparator. recursiveBodyTSort applies this order to a list in place, and comparing a folder
 * against a non-folder also sorts that folder's own body list.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.IncludeT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleFolderT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleReferenceT;

public class BodyTComparator implements Comparator<Object>
{

	@Override
	public int compare(Object obj1, Object obj2)
	{
		int result = 0;

		// Mixed types are ordered by type in class name order (includes, folders, rule references),
		// as ClassBodyComparator orders them; elements of a type with no comparator compare as 0,
		// so a stable sort keeps their input order.
		if (obj1 instanceof RuleReferenceT && obj2 instanceof RuleReferenceT) {
			result = compareRuleReferenceT((RuleReferenceT) obj1, (RuleReferenceT) obj2);
		} else if (obj1 instanceof RuleFolderT && obj2 instanceof RuleFolderT) {
			result = compareRuleFolderT((RuleFolderT) obj1, (RuleFolderT) obj2);
		} else if (obj1 instanceof IncludeT && obj2 instanceof IncludeT) {
			result = compareIncludeT((IncludeT) obj1, (IncludeT) obj2);
		} else if (obj1 instanceof RuleFolderT) {
			recursiveBodyTSort(((RuleFolderT) obj1).getBodyElement());
		}
		// For mixed types the rank always overrides the per-type result: IncludeT against
		// RuleReferenceT gives 0 - 2 = -2, so the include sorts first. Same-type pairs keep the
		// delegated result.
		if (typeRank(obj1) != typeRank(obj2)) {
			result = typeRank(obj1) - typeRank(obj2);
		}
		return result;
	}

	/**
	 * Unranked types all share rank 3 and, with no delegate, compare as 0 among themselves.
	 */
	private int typeRank(Object obj)
	{
		if (obj instanceof IncludeT) {
			return 0;
		} else if (obj instanceof RuleFolderT) {
			return 1;
		} else if (obj instanceof RuleReferenceT) {
			return 2;
		}
		return 3;
	}

	private int compareIncludeT(IncludeT it1, IncludeT it2)
	{
		IncludeTComparator include = new IncludeTComparator();
		return include.compare(it1, it2);
	}

	private int compareRuleFolderT(RuleFolderT rf1, RuleFolderT rf2)
	{
		RuleFolderTComparator ruleFolder = new RuleFolderTComparator();
		return ruleFolder.compare(rf1, rf2);
	}

	private int compareRuleReferenceT(RuleReferenceT rr1, RuleReferenceT rr2)
	{
		RuleReferenceTComparator ruleRef = new RuleReferenceTComparator();
		return ruleRef.compare(rr1, rr2);
	}

	/**
	 * A null list is skipped; otherwise the list is reordered in place.
	 */
	public void recursiveBodyTSort(List bodyList)
	{
		if (bodyList != null)
			Collections.sort(bodyList, new BodyTComparator());
	}
}
