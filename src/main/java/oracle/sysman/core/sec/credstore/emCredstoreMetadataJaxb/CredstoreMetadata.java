/*
 * Marks the CredstoreMetadata content type as an XML Element binding.
 */
package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

import javax.xml.bind.Element;

public interface CredstoreMetadata extends CredstoreMetadataType, Element
{
}
