/*
 * Holds the partition, composite and revision of a composite and parses them from one of three
 * text forms picked by a format number: "partition/composite!revision", a six-segment slash path
 * ending in "composite [revision]", or "partition-composite-revision". toString,
 * getCompositeWithRev and toStringInHyphen write the first, second and third forms back. equals
 * and hashCode compare all three fields and treat nulls as equal to each other.
 */
package oracle.sysman.emai.model.soa.common.faultmgmt;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class represents the DN (partition, composite, version) of the component.
 */
public class CompositeDN implements Serializable {
	public CompositeDN() {

	}

	public CompositeDN(String partition, String composite, String revision) {
		setPartition(partition);
		setComposite(composite);
		setRevision(revision);
	}

	/**
	 * Lazy groups split at the first '/' and the first '!' after it, so "default/App!1.0" gives
	 * default, App and 1.0. Text that does not match, or a format other than 1, 2 or 3, leaves all
	 * fields null.
	 */
	public CompositeDN(String composite, int format) {
		if (format == 1) {
			Pattern pattern = Pattern.compile("(.*?)\\/(.*?)!(.*)", Pattern.DOTALL);
			Matcher matcher = pattern.matcher(composite);
			if (matcher.find()) {
				setPartition(matcher.group(1));
				setComposite(matcher.group(2));
				setRevision(matcher.group(3));
			}
		} else if (format == 2) {
			// Splitting "/f/d/s/default/App [1.0]" gives six parts, the first of them empty. The
			// partition is set even when the bracket pattern then fails to match.
			String [] parts = composite.split("/");
			if (parts.length == 6) {
				String comp = parts[5];
				setPartition(parts[4]);				

				Pattern pattern = Pattern.compile("(.*?)\\[(.*?)\\]", Pattern.DOTALL);
				Matcher matcher = pattern.matcher(comp);
				if (matcher.find()) {
					setComposite(matcher.group(1).trim());
					setRevision(matcher.group(2).trim());
				}
			}
		} else if (format == 3) {
			// Only the first two hyphens split the text, so a hyphen inside the partition or
			// composite shifts the fields, while the revision may hold hyphens.
			Pattern pattern = Pattern.compile("(.*?)\\-(.*?)\\-(.*)", Pattern.DOTALL);
			Matcher matcher = pattern.matcher(composite);
			if (matcher.find()) {
				setPartition(matcher.group(1));
				setComposite(matcher.group(2));
				setRevision(matcher.group(3));
			}
		}
	}

	public CompositeDN(String composite, String rev) {
		String [] parts = composite.split("/");
		// Any other part count leaves every field null, including the given revision.
		if (parts.length == 6) {
			String comp = parts[5];
			setPartition(parts[4]);
			Pattern pattern = Pattern.compile("(.*?)\\[(.*?)\\]", Pattern.DOTALL);
			Matcher matcher = pattern.matcher(comp);
			if (matcher.find()) {
				comp = matcher.group(1).trim();
			}
			setComposite(comp);
			setRevision(rev);
		}	
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof CompositeDN) {
			CompositeDN dn = (CompositeDN) obj;
			if(eq(getPartition(), dn.getPartition()) && eq(getComposite(), dn.getComposite()) && eq(getRevision(), dn.getRevision()))
				return true;
			else
				return false;
		}
		// This is reached only for null or a non-CompositeDN, so it gives false.
		return super.equals(obj);
	}

	@Override
	public int hashCode() {
		int h = partition == null ? 0 : partition.hashCode();
		h = 31 * h + (composite == null ? 0 : composite.hashCode());
		return 31 * h + (revision == null ? 0 : revision.hashCode());
	}

	private static boolean eq(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	public String toStringInHyphen() {
		return partition + "-" + composite + "-" + revision;
	}
	
	@Override
	public String toString() {
		return partition + "/" + composite + "!" + revision;
	}

	public String getCompositeWithRev() {
		if (composite != null && revision != null)
			return composite + " [" + revision + "]";
		else
			return "";
	}

	public void setPartition(String partition) {
		this.partition = partition;
	}

	public String getPartition() {
		return partition;
	}

	public void setComposite(String composite) {
		this.composite = composite;
	}

	public String getComposite() {
		return composite;
	}

	public void setRevision(String revision) {
		this.revision = revision;
	}

	public String getRevision() {
		return revision;
	}
	private static final long serialVersionUID = -8655548186508870288L;
	String partition;
	String composite;
	String revision;
    
}
