/*
 * Element-level interface for "description", pairing DescriptionType's accessors with the Element
 * marker.
 */
package oracle.sysman.core.sec.quota.quotaJaxb;

import javax.xml.bind.Element;

public interface Description
    extends DescriptionType
    , Element
{
};
