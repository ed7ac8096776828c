package oracle.sysman.core.sec.authz.secClassJaxb;

import javax.xml.bind.Element;

/**
 * This interface corresponds to an XSD complexType
 */
public interface SubType extends SubTypeType, Element
{


}
