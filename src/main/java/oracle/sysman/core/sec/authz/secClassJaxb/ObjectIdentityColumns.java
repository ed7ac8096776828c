package oracle.sysman.core.sec.authz.secClassJaxb;

import javax.xml.bind.Element;

/**
 * This top-level interface defines the root element of the schema.
 */
public interface ObjectIdentityColumns extends ObjectIdentityColumnsType, Element
{
}
