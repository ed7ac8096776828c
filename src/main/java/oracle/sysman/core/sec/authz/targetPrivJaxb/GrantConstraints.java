package oracle.sysman.core.sec.authz.targetPrivJaxb;

import javax.xml.bind.Element;

/**
 * This interface corresponds to an XSD complexType
 */
public interface GrantConstraints extends GrantConstraintsType, Element
{


}
