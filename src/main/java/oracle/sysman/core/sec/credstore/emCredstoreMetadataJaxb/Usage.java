package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

import javax.xml.bind.Element;

/** 
 * Java content class for element Usage.
 */
public interface Usage extends UsageType, Element
{

}
