package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

import javax.xml.bind.Element;

/** 
 * Java content class for element Scope.
 */
public interface Scope extends ScopeType, Element
{

}
