/*
 * Declares a JAXB-bound StructuredItem subtype for a deployed system, mapped to schema type
 * deployedSystem; it adds no fields.
 */
package oracle.sysman.apm.discovery.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.apm.model.types.StructuredItem;

/**
 * A discovered deployed system.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deployedSystem")
public class DeployedSystem
	extends StructuredItem
{

    /**
     * Default constructor
     */
    public DeployedSystem()
    {
        // JAXB creates instances through this no-argument constructor when unmarshalling.
        super();
    }

}
