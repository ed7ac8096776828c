/*
 * Element class for Functionality that adds only constructors. When given a document alone, it
 * names the element Functionality in the empty namespace; the others pass through to
 * FunctionalityTypeImpl.
 */
package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class FunctionalityImpl extends FunctionalityTypeImpl
  implements Functionality
{
  public FunctionalityImpl() {
 }

 public FunctionalityImpl(XMLDocument ownerDoc) {
   super("Functionality", "", ownerDoc);
 }

 public FunctionalityImpl(String name, String namespace, XMLDocument ownerDoc) {
   super(name, namespace, ownerDoc);
 }

 public FunctionalityImpl(XMLElement node) {
   super(node);
 }
}
