/*
 * Element-level interface joining LovListType with the javax.xml.bind Element marker.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import javax.xml.bind.Element;

public interface LovList extends LovListType,Element {}
