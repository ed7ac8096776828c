/*
 * Marks the Functionality content type as an XML Element binding.
 */
package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

import javax.xml.bind.Element;

public abstract interface Functionality extends FunctionalityType, Element
{
}
