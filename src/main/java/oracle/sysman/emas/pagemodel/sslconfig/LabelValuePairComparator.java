/*
 * Sorts LabelValuePair objects by the natural order of their labels; any other argument type fails
 * the cast with ClassCastException.
 */
package oracle.sysman.emas.pagemodel.sslconfig;

import java.util.Comparator;

import oracle.sysman.emas.sdk.model.LabelValuePair;

public class LabelValuePairComparator implements Comparator{
	
	@Override
	public int compare(Object o1,Object o2){
		  return ((LabelValuePair)o1).getLabel().compareTo(((LabelValuePair) o2).getLabel());
	}
	
}
