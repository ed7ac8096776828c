/*
 * Element interface that ties the quotaAssignableObject tag to its attribute-and-key type.
 */
package oracle.sysman.core.sec.quota.quotaJaxb;

import javax.xml.bind.Element;

public interface QuotaAssignableObject extends QuotaAssignableObjectType, Element
{
}
