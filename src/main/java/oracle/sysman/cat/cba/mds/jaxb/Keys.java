/*
 * Element-level interface joining the single Key accessor of KeysType with the Element marker.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import javax.xml.bind.Element;

public interface Keys extends KeysType,Element {}
