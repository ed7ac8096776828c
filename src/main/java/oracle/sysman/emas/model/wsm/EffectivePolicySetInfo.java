/*
 * Collects one effective policy set for a partition, along with its global and local
 * policy-reference maps, validation errors and unscoped overrides, which callers supply through
 * setters. It turns those references into category-to-policy trees for display. The global tree is
 * built on first request and cached. The local tree is rebuilt on each call so that its
 * effective-only filter can vary. The flat list methods walk those trees and keep only the policy
 * children, and both reference maps must be set before any tree or list method runs because they
 * are read without a null check.
 */
package oracle.sysman.emas.model.wsm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import javax.management.MBeanServerConnection;

import oracle.sysman.emas.model.wsmmt.WSMMTNode;
import oracle.sysman.emas.model.wsmmt.node.Category;
import oracle.sysman.emas.model.wsmmt.node.Policy;
import oracle.sysman.emas.model.wsmmt.node.PolicyContainer;
import oracle.sysman.emas.model.wsmmt.util.Util;
import oracle.wsm.policy.model.IPolicy;
import oracle.wsm.policy.schema.orawsp.OverridePropertyType;
import oracle.wsm.policy.schema.orawsp.ValidationError;
import oracle.wsm.policy.schema.sca11.PolicySet;
import oracle.wsm.policy.schema.wsp15.PolicyReference;

public class EffectivePolicySetInfo
{
	/**
	 * Overall result reported by getPolicySetStatus.
	 */
	public enum Status
	{
		SECURE, UNSECURE, INVALID
	};

	String _constraint = null;
	String _partitionName = null;
	PolicySet _wsmPolicySet = null;
	MBeanServerConnection _conn = null;
	PolicyContainer _policyContainer = null;

	/**
	 * The tree builders read only the values of these maps; the keys play no part here.
	 */
	HashMap<String, PolicyReference> _lpaPolicyRefMap = null;
	HashMap<String, PolicyReference> _gpaPolicyRefMap = null;

	List<ValidationError> _validationErrors = null;
	List<OverridePropertyType> _unscopedOverrides = null;

	/**
	 * Cache for getGpaTreeNodes; once filled it is returned as is, so a later setGpaPolicyRefMap
	 * call does not change it.
	 */
	ArrayList<WSMMTNode> _gpaTreeNodes = null;
	/**
	 * Source marker of a directly attached reference: the global tree skips it and the local tree
	 * keeps it.
	 */
	public static final String LOCAL_ATTACHED_POLICY_SOURCE_ID = "#direct";
	public static final String ENABLED_POLICY_REFENCE_STATUS = "enabled";

	public EffectivePolicySetInfo(MBeanServerConnection conn, PolicySet ps, PolicyContainer container, String partitionName)
	{
		_conn = conn;
		_wsmPolicySet = ps;
		_policyContainer = container;
		_partitionName = partitionName;
	}

	public String getPartitionName()
	{
		return _partitionName;
	}

	public String getConstraint()
	{
		return _constraint;
	}

	public void setConstraint(String constraint)
	{
		_constraint = constraint;
	}

	public PolicySet getPolicySet()
	{
		return _wsmPolicySet;
	}

	public void setEffectivePolicySetInfo(PolicySet effPolicySetInfo)
	{
		_wsmPolicySet = effPolicySetInfo;
	}

	public HashMap<String, PolicyReference> getLpaPolicyRefMap()
	{
		return _lpaPolicyRefMap;
	}

	public void setLpaPolicyRefMap(HashMap<String, PolicyReference> lpaPolicyRefMap)
	{
		_lpaPolicyRefMap = lpaPolicyRefMap;
	}

	public HashMap<String, PolicyReference> getGpaPolicyRefMap()
	{
		return _gpaPolicyRefMap;
	}

	public void setGpaPolicyRefMap(HashMap<String, PolicyReference> gpaPolicyRefMap)
	{
		_gpaPolicyRefMap = gpaPolicyRefMap;
	}

	public List<ValidationError> getValidationErrors()
	{
		return _validationErrors;
	}

	public void setValidationErrors(List<ValidationError> validationErrors)
	{
		_validationErrors = validationErrors;
	}

	public List<OverridePropertyType> getUnscopedOverrides()
	{
		return _unscopedOverrides;
	}

	public void setUnscopedOverrides(List<OverridePropertyType> unscopedOverrides)
	{
		_unscopedOverrides = unscopedOverrides;
	}

	public ArrayList<WSMMTNode> getGpaTreeNodes()
	{
		if (_gpaTreeNodes == null)
		{
			Comparator comparator = new Comparator()
			{
				public int compare(Object o1, Object o2)
				{
					return ((WSMMTNode) o1).getName().compareTo(((WSMMTNode) o2).getName());
				}
			};

			WSMMTNode node = null;
			ArrayList<WSMMTNode> gpaNodeList = new ArrayList<WSMMTNode>();
			Hashtable<String, WSMMTNode> map = new Hashtable<String, WSMMTNode>();

			// Category and policy nodes share one map keyed by name, so each category name yields
			// a single node that gathers all its policies.
			for (PolicyReference ref : getGpaPolicyRefMap().values())
			{
				// Keeps only references that name a source policy set; null and #direct sources
				// belong to the local tree.
				if (ref.getSource() == null || ref.getSource().trim().equals(LOCAL_ATTACHED_POLICY_SOURCE_ID))
				{
					continue;
				}

				String policyName = ref.getURI();
				String catName = ref.getCategory();

				// When the reference has no category, the policy is looked up by name in this
				// partition; if that finds nothing, the localized UNAVAILABLE message becomes the
				// category name.
				if (catName == null)
				{
					IPolicy ip = SubjectPolicySetHelper.getPolicyByName(_conn, policyName, getPartitionName());
					if (ip != null)
					{
						catName = ip.getCategory();
					}
					else
					{
						catName = Util.getMsg("UNAVAILABLE");
					}
				}

				Category cat = (Category) map.get(catName);
				if (cat == null)
				{
					cat = new Category(catName);
					map.put(catName, cat);
					gpaNodeList.add(cat);
				}

				Policy policy = new Policy(ref.getURI(), _policyContainer);

				// Stores the reference's own category, which may be null even when the node was
				// filed under a looked-up one.
				policy.setCategory(ref.getCategory());
				// Any status other than enabled, ignoring case, marks the reference disabled.
				policy.setRefEnabled(ref.getStatus().equalsIgnoreCase(ENABLED_POLICY_REFENCE_STATUS));
				policy.setPolicySetName(ref.getSource());

				map.put(ref.getURI(), policy);
				cat.addChild(policy);
			}

			// Only the top-level categories are sorted by name; policies keep the map's iteration
			// order.
			Collections.sort(gpaNodeList, comparator);
			_gpaTreeNodes = gpaNodeList;
		}
		return _gpaTreeNodes;
	}

	public ArrayList<WSMMTNode> getLpaTreeNodes(boolean effectiveOnlyFlag)
	{
		ArrayList<WSMMTNode> lpaTreeNodes = null;

		Comparator comparator = new Comparator()
		{
			public int compare(Object o1, Object o2)
			{
				return ((WSMMTNode) o1).getName().compareTo(((WSMMTNode) o2).getName());
			}
		};

		ArrayList<WSMMTNode> lpaNodeList = new ArrayList<WSMMTNode>();
		Hashtable<String, WSMMTNode> map = new Hashtable<String, WSMMTNode>();

		for (PolicyReference ref : getLpaPolicyRefMap().values())
		{
			// Skips references from a named policy set, keeping null, blank or #direct sources;
			// with effectiveOnlyFlag it also skips references that are not effective.
			if ((ref.getSource() != null && !ref.getSource().trim().isEmpty() && !ref.getSource().trim().equals(LOCAL_ATTACHED_POLICY_SOURCE_ID)) || (effectiveOnlyFlag && !ref.isEffective()))
			{
				continue;
			}

			String policyName = ref.getURI();
			String catName = ref.getCategory();

			if (catName == null)
			{
				IPolicy ip = SubjectPolicySetHelper.getPolicyByName(_conn, policyName, getPartitionName());
				if (ip != null)
				{
					catName = ip.getCategory();
				}
				else
				{
					catName = Util.getMsg("UNAVAILABLE");
				}
			}

			Category cat = (Category) map.get(catName);
			if (cat == null)
			{
				cat = new Category(catName);
				map.put(catName, cat);
				lpaNodeList.add(cat);
			}

			Policy policy = new Policy(ref.getURI(), _policyContainer);

			policy.setCategory(ref.getCategory());

			policy.setRefEnabled(ref.getStatus().equalsIgnoreCase(ENABLED_POLICY_REFENCE_STATUS));
			// Local references carry no policy set, so the name shown is the UNAVAILABLE message.
			policy.setPolicySetName(Util.getMsg("UNAVAILABLE"));
			policy.setEffective(ref.isEffective());

			map.put(ref.getURI(), policy);
			cat.addChild(policy);

		}

		Collections.sort(lpaNodeList, comparator);
		lpaTreeNodes = lpaNodeList;
		return lpaTreeNodes;
	}

	/**
	 * Flattens the cached global tree into its policies, category by category.
	 */
	public List<Policy> getGpaPolicyList()
	{
		List<Policy> result = new ArrayList<Policy>();

		for (WSMMTNode node : getGpaTreeNodes())
		{
			for (WSMMTNode child : node.getChildren())
			{
				result.add((Policy) child);
			}
		}

		return result;
	}

	public List<Policy> getLpaPolicyList(boolean effectiveOnlyFlag)
	{
		List<Policy> result = new ArrayList<Policy>();

		for (WSMMTNode node : getLpaTreeNodes(effectiveOnlyFlag))
		{
			for (WSMMTNode child : node.getChildren())
			{
				result.add((Policy) child);
			}
		}

		return result;
	}

	public List<Policy> getLpaPolicyList(String localPolicyDisplayOption)
	{
		// Effective-only unless the option is null, empty or exactly all; for example, effective
		// gives true and all gives false.
		boolean effOnlyFlag = (null != localPolicyDisplayOption && !localPolicyDisplayOption.isEmpty() && !localPolicyDisplayOption.equals("all")) ? true : false;

		return getLpaPolicyList(effOnlyFlag);
	}

	public List<Policy> getLpaPolicyList()
	{
		return getLpaPolicyList(false);
	}

	public Status getPolicySetStatus()
	{
		// Any validation error makes the set INVALID ahead of the other checks; otherwise it is
		// SECURE only when complete and secure.
		if (getValidationErrors() != null && getValidationErrors().size() > 0)
		{
			return Status.INVALID;
		}
		else
		{
			return ((getPolicySet().isComplete() && getPolicySet().isSecure())) ? Status.SECURE : Status.UNSECURE;
		}

	}
}// EffectivePolicySetInfo
