package oracle.sysman.core.sec.authz.targetPrivJaxb;

import javax.xml.bind.Element;

/**
 * A Java content interface.
 *
 */
public interface Privilege extends PrivilegeType, Element
{
}
