/*
 * Marks the quotaManager type as a JAXB element through javax.xml.bind.Element.
 */
package oracle.sysman.core.sec.quota.quotaJaxb;

import javax.xml.bind.Element;

public interface QuotaManager extends QuotaManagerType, Element
{
}
