/*
 * Element-level interface joining UsageModeType with javax.xml.bind.Element.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import javax.xml.bind.Element;

public interface UsageMode extends UsageModeType, Element {  }
