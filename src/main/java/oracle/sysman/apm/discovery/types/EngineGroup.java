/*
 * Declares a JAXB-bound StructuredItem subtype for an engine group, mapped to schema type
 * engineGroup; it adds no fields.
 */
package oracle.sysman.apm.discovery.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.apm.model.types.StructuredItem;

/**
 * A discovered group of engines.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "engineGroup")
public class EngineGroup
	extends StructuredItem
{

    /**
     * Default constructor
     */
    public EngineGroup()
    {
        // JAXB creates instances through this no-argument constructor when unmarshalling.
        super();
    }

}
