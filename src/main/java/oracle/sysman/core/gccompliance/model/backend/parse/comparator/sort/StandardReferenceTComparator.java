/*
 * Orders standard references by name, then author, then version. It also compares them by a single
 * key that joins those three fields in the same order.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Comparator;

import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.StandardReferenceT;

public class StandardReferenceTComparator implements Comparator<StandardReferenceT>, GuidCompare<StandardReferenceT> {

	@Override
	public int compare(StandardReferenceT sr1, StandardReferenceT sr2) {
		// Each later field is checked only when all earlier ones are equal, so references with the
		// same name are ordered by author, and so on; 0 means all three fields match.
		int result = sr1.getName().compareTo(sr2.getName());
		if (result != 0) {
			return result;
		}

		result = sr1.getAuthor().compareTo(sr2.getAuthor());
		if (result != 0) {
			return result;
		}

		result = sr1.getVersion().compareTo(sr2.getVersion());
		if (result != 0) {
			return result;
		}

		return result;

	}

	@Override
	public int compareGuid(StandardReferenceT sr1, StandardReferenceT sr2) {
		StringBuffer sb1 = new StringBuffer();
		sb1.append(sr1.getName());
		sb1.append(sr1.getAuthor());
		sb1.append(sr1.getVersion());

		StringBuffer sb2 = new StringBuffer();
		sb2.append(sr2.getName());
		sb2.append(sr2.getAuthor());
		sb2.append(sr2.getVersion());

		// With name "S", author "A" and version "1", the key is "SA1", and the result is the
		// string comparison of the two keys.
		return sb1.toString().compareTo(sb2.toString());
	}

}
