/*
 * Marks the quotaManagedEntity type as a JAXB element through javax.xml.bind.Element.
 */
package oracle.sysman.core.sec.quota.quotaJaxb;

import javax.xml.bind.Element;

public interface QuotaManagedEntity extends QuotaManagedEntityType, Element
{
}
