/*
 * Compares 4000-character display strings by value, or by NLS id followed by value, treating an
 * empty value the same as a missing one.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Comparator;

import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString4000Def;

public class DisplayString4000DefComparator implements Comparator<DisplayString4000Def>
{
	@Override
	public int compare(DisplayString4000Def d1, DisplayString4000Def d2)
	{
		String v1 = d1.getValue();
		if (null != v1 && "".equals(v1)) {
			v1 = null;
		}

		String v2 = d2.getValue();
		if (null != v2 && "".equals(v2)) {
			v2 = null;
		}
		// Empty and null values both become "null" through String.valueOf, so "" against null
		// compares as 0.
		return String.valueOf(v1).compareTo(String.valueOf(v2));
	}

	public int compareNameValue(DisplayString4000Def d1, DisplayString4000Def d2)
	{
		StringBuffer sb1 = new StringBuffer();
		// explicitly setting NULL if value part is "".
		String v1 = d1.getValue();
		if (null != v1 && "".equals(v1)) {
			v1 = null;
		}
		sb1.append(d1.getNlsid()).append(v1);
		StringBuffer sb2 = new StringBuffer();
		String v2 = d2.getValue();
		if (null != v2 && "".equals(v2)) {
			v2 = null;
		}
		// The NLS id is appended unchanged; only the value gets the empty-to-null mapping.
		sb2.append(d2.getNlsid()).append(v2);

		return sb1.toString().compareTo(sb2.toString());
	}

}
