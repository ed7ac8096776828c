/*
 * Contract for an element holding a list of FIXUPSETREF child elements.
 */
package oracle.sysman.core.agentpush.jaxb.prereq;

import java.util.List;

public interface FIXUPType {
	public List getFIXUPSETREF();
	 public static interface FIXUPSETREF extends FIXUPSETREFType,javax.xml.bind.Element { }
}
