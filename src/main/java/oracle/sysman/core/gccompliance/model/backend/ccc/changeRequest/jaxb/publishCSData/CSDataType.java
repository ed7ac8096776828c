/*
 * JAXB binds each class here by its fields (FIELD access), so the setters only fill the objects
 * and the marshaller reads the protected fields directly, as there are no getters. propOrder fixes
 * the element order TargetType, Target, Facet. The nested types have an empty type name, so each
 * becomes the anonymous content of its element rather than a named schema type.
 */
package oracle.sysman.core.gccompliance.model.backend.ccc.changeRequest.jaxb.publishCSData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The catalog data of one publish action: the target type, always, and the target and facet
 * when the action concerns them, each by its id and display name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CSDataType", propOrder = { "targetType", "target", "facet" })
public class CSDataType
{

    // required = true marks the element mandatory in a generated schema; the marshaller does not
    // check it unless a schema is set on it, so a null target type is simply left out of the XML.
    @XmlElement(name = "TargetType", required = true)
    protected TargetType targetType;
    // Optional: when null, no Target element is written.
    @XmlElement(name = "Target")
    protected Target target;
    // Left null for an action without a facet, in which case no Facet element appears.
    @XmlElement(name = "Facet")
    protected Facet facet;

    public void setTargetType(TargetType value)
    {
        targetType = value;
    }

    public void setTarget(Target value)
    {
        target = value;
    }

    public void setFacet(Facet value)
    {
        facet = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "targetTypeInternalName", "targetTypeDisplayName" })
    public static class TargetType
    {

        // Written before the display name, as propOrder sets.
        @XmlElement(name = "TargetTypeInternalName", required = true)
        protected String targetTypeInternalName;
        @XmlElement(name = "TargetTypeDisplayName", required = true)
        protected String targetTypeDisplayName;

        public void setTargetTypeInternalName(String value)
        {
            targetTypeInternalName = value;
        }

        public void setTargetTypeDisplayName(String value)
        {
            targetTypeDisplayName = value;
        }
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "targetGUID", "targetDisplayName" })
    public static class Target
    {

        @XmlElement(name = "TargetGUID", required = true)
        protected String targetGUID;
        @XmlElement(name = "TargetDisplayName", required = true)
        protected String targetDisplayName;

        public void setTargetGUID(String value)
        {
            targetGUID = value;
        }

        public void setTargetDisplayName(String value)
        {
            targetDisplayName = value;
        }
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "facetID", "facetDisplayName" })
    public static class Facet
    {

        @XmlElement(name = "FacetID", required = true)
        protected String facetID;
        @XmlElement(name = "FacetDisplayName", required = true)
        protected String facetDisplayName;

        public void setFacetID(String value)
        {
            facetID = value;
        }

        public void setFacetDisplayName(String value)
        {
            facetDisplayName = value;
        }
    }
}
