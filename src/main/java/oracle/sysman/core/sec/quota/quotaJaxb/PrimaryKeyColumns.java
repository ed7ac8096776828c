/*
 * Marks the primaryKeyColumns element as a JAXB element over its column-list type.
 */
package oracle.sysman.core.sec.quota.quotaJaxb;

import javax.xml.bind.Element;

public interface PrimaryKeyColumns extends PrimaryKeyColumnsType, Element
{
}
