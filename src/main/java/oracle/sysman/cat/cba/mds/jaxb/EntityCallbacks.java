/*
 * Element-level interface joining the EntityCallbacksType accessors with the javax.xml.bind
 * Element marker.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import javax.xml.bind.Element;

public interface EntityCallbacks extends EntityCallbacksType,Element {}
