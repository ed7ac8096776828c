package oracle.sysman.as.exalogicpcfintg.model;

import java.util.Comparator;

import oracle.exalogic.exapatch.common.ComponentVersion;

/**
 * Comparator class based on the ComponentVersion Class present in Exapatch.
 * A wrapper according to the Comparator<String> interface is created.
 * The compare method returns the result of comparison of two Exalogic component versions.
 */

public class ExapatchComponentVersionComparator implements Comparator<String> {

	public ExapatchComponentVersionComparator() {

	}
	
	@Override
	public int compare(String version1, String version2) {
		// Sign and ordering, including handling of null or unparsable versions, come entirely from
		// ComponentVersion.compareVersion.
		return ComponentVersion.compareVersion(version1, version2);
	}

}
