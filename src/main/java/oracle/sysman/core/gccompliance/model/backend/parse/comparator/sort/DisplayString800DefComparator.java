/*
 * Orders DisplayString800Def values, either by value alone or by the nlsid and value joined into
 * one string.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Comparator;

import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString800Def;

public class DisplayString800DefComparator implements Comparator<DisplayString800Def>{

	public int compare(DisplayString800Def d1, DisplayString800Def d2) {
		int result = d1.getValue().compareTo(d2.getValue());
		return result;
	}
	
	/**
	 * Joining loses the boundary between the two parts: nlsid "ab" with value "c" and nlsid "a"
	 * with value "bc" both give "abc" and compare equal.
	 */
	public int compareNameValue(DisplayString800Def d1 , DisplayString800Def d2){
		StringBuffer sb1 = new StringBuffer();
		sb1.append(d1.getNlsid());
		sb1.append(d1.getValue());
		
		StringBuffer sb2 = new StringBuffer();
		sb2.append(d2.getNlsid());
		sb2.append(d2.getValue());
		return sb1.toString().compareTo(sb2.toString());
	}

}
