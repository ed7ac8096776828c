/*
 * Element form of ConsumerType, adding the JAXB Element marker.
 */
package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

import javax.xml.bind.Element;

public interface Consumer extends ConsumerType, Element {

}
