/*
 * Declares a JAXB-bound StructuredItem subtype for an engine, mapped to schema type engine; it
 * adds no fields.
 */
package oracle.sysman.apm.discovery.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.apm.model.types.StructuredItem;

/**
 * A discovered engine.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "engine")
public class Engine
	extends StructuredItem
{

    /**
     * Default constructor
     */
    public Engine()
    {
        // JAXB creates instances through this no-argument constructor when unmarshalling.
        super();
    }

}
