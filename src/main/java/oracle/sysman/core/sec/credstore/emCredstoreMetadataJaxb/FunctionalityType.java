/*
 * Content contract for Functionality: a NAME attribute and a repeating list of Action children.
 */
package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

import java.util.List;

public abstract interface FunctionalityType
{

	public abstract void setNAME(String paramString);

	public abstract String getNAME();

	public abstract List getAction();
}
