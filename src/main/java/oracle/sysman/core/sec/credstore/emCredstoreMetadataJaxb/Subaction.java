package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

import javax.xml.bind.Element;

/** 
 * Java content class for element Subaction.
 */
public interface Subaction extends SubactionType, Element
{

}
