package oracle.sysman.core.sec.quota.quotaJaxb;

import javax.xml.bind.Element;

/**
 * The JAXB element interface for the <CODE>quotaManagedComponent</CODE> element.
 */
public interface QuotaManagedComponent extends QuotaManagedComponentType, Element
{
}
