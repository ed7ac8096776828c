/*
 * Compares 128-character display strings either by value alone or by NLS id followed by value.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Comparator;

import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString128Def;

public class DisplayString128DefComparator implements Comparator<DisplayString128Def>
{
	@Override
	public int compare(DisplayString128Def d1, DisplayString128Def d2)
	{
		int result = d1.getValue().compareTo(d2.getValue());
		return result;
	}

	public int compareNameValue(DisplayString128Def d1, DisplayString128Def d2)
	{
		StringBuffer sb1 = new StringBuffer();
		// A null NLS id or value is appended as "null", so two labels with null ids are ordered by
		// their values alone.
		sb1.append(d1.getNlsid()).append(d1.getValue());
		StringBuffer sb2 = new StringBuffer();
		sb2.append(d2.getNlsid()).append(d2.getValue());

		return sb1.toString().compareTo(sb2.toString());
	}
}
