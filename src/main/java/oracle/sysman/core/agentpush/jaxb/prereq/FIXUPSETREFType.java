/*
 * Contract for an element with FIXUP and NAME attributes and a list of FILE child elements.
 */
package oracle.sysman.core.agentpush.jaxb.prereq;

import java.util.List;

public interface FIXUPSETREFType {
	public void setFIXUP(String value);
	public String getFIXUP();
	public void setNAME(String value);
	public String getNAME();
	public List getFILE();
	
	 public static interface FILE extends FILEType,javax.xml.bind.Element { }

}
