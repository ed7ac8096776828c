/*
 * Element class for CredstoreMetadata that adds only constructors. When given a document alone, it
 * names the element CredstoreMetadata with an empty namespace; every other constructor passes
 * straight through to CredstoreMetadataTypeImpl.
 */
package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class CredstoreMetadataImpl extends CredstoreMetadataTypeImpl implements CredstoreMetadata {
/** no args constructor */
 public CredstoreMetadataImpl() { }

 public CredstoreMetadataImpl(XMLDocument ownerDoc) {
   super("CredstoreMetadata", "", ownerDoc);
 }

 public CredstoreMetadataImpl(String name, String namespace, XMLDocument ownerDoc) {
   super(name, namespace, ownerDoc);
 }

 public CredstoreMetadataImpl(XMLElement node) {
   super(node);
 }
}
