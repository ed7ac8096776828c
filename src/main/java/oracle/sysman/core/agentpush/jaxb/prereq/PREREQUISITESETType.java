package oracle.sysman.core.agentpush.jaxb.prereq;

import java.util.List;

/**
 * Named prerequisite set whose children mix PREREQUISITEREF and PREREQUISITESETREF entries in one
 * list.
 */
public interface PREREQUISITESETType {
	public void setNAME(String value);
	public String getNAME();
	public List getPREREQUISITEREFOrPREREQUISITESETREFOr();

	/**
	 * This interface wraps the element PREREQUISITESETREF.
	 */
	public static interface PREREQUISITESETREF extends PREREQUISITESETREFType,javax.xml.bind.Element { }

	/**
	 * This interface wraps the element PREREQUISITEREF.
	 */
	public static interface PREREQUISITEREF extends PREREQUISITEREFType,javax.xml.bind.Element { }
	
}
