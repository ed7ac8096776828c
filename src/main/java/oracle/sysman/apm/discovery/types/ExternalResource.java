/*
 * Declares a JAXB-bound StructuredItem subtype for an external resource, mapped to schema type
 * externalResource; it adds no fields.
 */
package oracle.sysman.apm.discovery.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.apm.model.types.StructuredItem;

/**
 * A discovered external resource.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "externalResource")
public class ExternalResource
	extends StructuredItem
{
    /**
     * Default constructor
     */
    public ExternalResource()
    {
        // JAXB creates instances through this no-argument constructor when unmarshalling.
        super();
    }

}
