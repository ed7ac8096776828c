package oracle.sysman.emas.model.policymgr.policyset.util;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emas.model.policymgr.policyset.AttachToExpressionElementInfo;
import oracle.sysman.emas.model.wsm.GpaUtil;
import oracle.wsm.policy.schema.sca11.PolicySetReference;
import oracle.wsm.policy.schema.wsp15.PolicyReference;

/**
 * 
 * <Pre>
 * 
 * This is Util class for Policy Set operations.
 * 
 * </pre>
 * 
 */
public class Util
{

	/**
	 * 
	 * Returns the applies-to expression unchanged as its display value.
	 * 
	 * @param appliesToExpression
	 * @return ret
	 */

	public static String covertAppliesToExpressionToDisplayValue(String appliesToExpression)
	{
		String ret = appliesToExpression;
		return ret;
	}

	/**
	 * 
	 * Returns the applies-to display value unchanged as its expression.
	 * 
	 * @param appliesToDispValue
	 * @return ret
	 */

	public static String convertAppliesToDisplayValueToExpression(String appliesToDispValue)
	{
		String ret = appliesToDispValue;
		return ret;
	}

	/*
	 * Extract Policy Reference List from the list.
	 */
	public static List<PolicyReference> getPolicyReferenceList(List<Object> objList)
	{
		List<PolicyReference> ret = new ArrayList<PolicyReference>();
		// A null or empty input yields an empty list, never null; entries that are null or of
		// another type are skipped and order is kept.
		if (objList != null && objList.size() > 0)
		{
			for (Object obj : objList)
			{
				PolicyReference policyRef = null;
				if (obj != null && obj instanceof PolicyReference)
				{
					policyRef = (PolicyReference) obj;
					ret.add(policyRef);
				}

			}
		}

		return ret;
	}

	/*
	 * Extract Policy Set Reference List from the list.
	 */
	public static List<PolicySetReference> getPolicySetReferenceList(List<Object> objList)
	{
		List<PolicySetReference> ret = new ArrayList<PolicySetReference>();
		// A null or empty input yields an empty list, never null; entries that are null or of
		// another type are skipped and order is kept.
		if (objList != null && objList.size() > 0)
		{
			for (Object obj : objList)
			{
				PolicySetReference policySetRef = null;
				if (obj != null && obj instanceof PolicySetReference)
				{
					policySetRef = (PolicySetReference) obj;
					ret.add(policySetRef);
				}

			}
		}

		return ret;
	}

	/**
	 * Converts the enabled flag of a policy set into its status string.
	 * 
	 * @param isEnabled
	 * @return "enabled" or "disabled"
	 */
	public static String convertIsEnabledToStatus(boolean isEnabled)
	{
		return isEnabled ? "enabled" : "disabled"; //$NON-NLS-1$ //$NON-NLS-2$

	}

	/**
	 * Converts a policy set status string into its enabled flag.
	 * 
	 * @param status
	 * @return true if the status means enabled
	 */
	public static boolean convertStatusToIsEnabled(String status)
	{
		return GpaUtil.convertStatusToIsEnabled(status);
	}

	/**
	 * Returns the entries of the list whose key and value are both non-empty.
	 * 
	 * @param attachToList
	 * @return ret the non-blank entries
	 */
	public static List<AttachToExpressionElementInfo> removeBlanksFromAttachToList(List<AttachToExpressionElementInfo> attachToList)
	{
		List<AttachToExpressionElementInfo> ret = new ArrayList<AttachToExpressionElementInfo>();
		// The list itself must not be null, and neither may any entry, or getValue throws;
		// whitespace-only keys or values count as non-empty and are kept.
		for (AttachToExpressionElementInfo aeli : attachToList)
		{
			if (aeli.getValue() != null && !aeli.getValue().isEmpty() && aeli.getKey() != null && !aeli.getKey().isEmpty())
			{
				ret.add(aeli);
			}
		}
		return ret;
	}

	/**
	 * Trims the value and returns it with the first letter upper case and the rest lower case.
	 * 
	 * @param strVal
	 * @return String
	 */
	public static String toProperCase(String strVal)
	{
		String name = "";
		// Null or empty input comes back unchanged. A string of blanks trims to "", and
		// substring(0, 1) then throws, so only non-blank text is safe here.
		if (strVal != null && !strVal.isEmpty())
		{
			name = strVal.trim();

			// Case changes follow the default locale, so " hELLO " becomes "Hello".
			return name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();
		}
		return strVal;
	}
}
