/*
 * Element form of ActivityType, adding the JAXB Element marker.
 */
package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

import javax.xml.bind.Element;

public interface Activity extends ActivityType, Element {

}
