package oracle.sysman.core.sec.authz.secClassJaxb;

import java.io.File;
import java.net.URL;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

/**
 * Factory for the SecurityClassManager binding classes. Every element it creates is bound to this
 * factory's ownerDocument, so elements meant to end up in one tree should come from the same
 * factory, or from factories given the same document.
 */
public class ObjectFactory
{
	 /**
     * @return an instance of an SubType
     */
    public SubTypeType createSubTypeType()
    {
        // Uses the document current at call time. A later setOwnerDocument does not move elements
        // that were already created.
        SubTypeType elem = new SubTypeTypeImpl(ownerDocument);
        return elem;
    }

    /**
     * @return an instance of an ApplicableSubType
     */
    public ApplicableSubTypeType createApplicableSubTypeType()
    {
        ApplicableSubTypeType elem = new ApplicableSubTypeTypeImpl(ownerDocument);
        return elem;
    }

    /**
     * @return an instance of an ObjectIdentityColumns
     */
    public ObjectIdentityColumnsType createObjectIdentityColumnsType()
    {
        ObjectIdentityColumnsType elem = new ObjectIdentityColumnsTypeImpl(ownerDocument);
        return elem;
    }

    /**
     * @return an instance of an SecurityClassManager
     */
    public SecurityClassManagerType createSecurityClassManagerType()
    {
        SecurityClassManagerType elem = new SecurityClassManagerTypeImpl(ownerDocument);
        return elem;
    }

    /**
     * @return an instance of an FunctionalPrivs
     */
    public FunctionalPrivsType createFunctionalPrivsType()
    {
        FunctionalPrivsType elem = new FunctionalPrivsTypeImpl(ownerDocument);
        return elem;
    }

    /**
     * @return an instance of an Description
     */
    public Description createDescription()
    {
        Description elem = new DescriptionImpl(ownerDocument);
        return elem;
    }

    /**
     * @return an instance of an IncludeInPrivileges
     */
    public IncludeInPrivileges createIncludeInPrivileges()
    {
        IncludeInPrivileges elem = new IncludeInPrivilegesImpl(ownerDocument);
        return elem;
    }

    /**
     * @return an instance of an IDcolumn
     */
    public IDcolumn createIDcolumn()
    {
        IDcolumn elem = new IDcolumnImpl(ownerDocument);
        return elem;
    }

    /**
     * @return an instance of an IncludeInPrivileges
     */
    public IncludeInPrivilegesType createIncludeInPrivilegesType()
    {
        IncludeInPrivilegesType elem = new IncludeInPrivilegesTypeImpl(ownerDocument);
        return elem;
    }

    /**
     * @return an instance of an SecurityClassManager
     */
    public SecurityClassManager createSecurityClassManager()
    {
        SecurityClassManager elem = new SecurityClassManagerImpl(ownerDocument);
        return elem;
    }

    /**
     * @return an instance of an Privilege
     */
    public Privilege createPrivilege()
    {
        Privilege elem = new PrivilegeImpl(ownerDocument);
        return elem;
    }

    /**
     * creates a DescriptionType holding the given value
     */
    public DescriptionType createDescriptionType(String value)
	{
		DescriptionType elem = new DescriptionTypeImpl(ownerDocument);
		elem.setValue(value);
		return elem;
	}

	/**
	 * creates a emtpy DescriptionType
	 */
	public DescriptionType createDescriptionType()
    {
        DescriptionType elem = new DescriptionTypeImpl(ownerDocument);
        return elem;
    }

    /**
     * @return an instance of an BaseTableInfo
     */
    public BaseTableInfo createBaseTableInfo()
    {
        BaseTableInfo elem = new BaseTableInfoImpl(ownerDocument);
        return elem;
    }

    /**
     * @return an instance of an PrivilegeType
     */
    public PrivilegeType createPrivilegeType()
    {
        PrivilegeType elem = new PrivilegeTypeImpl(ownerDocument);
        return elem;
    }

    /**
     * @return an instance of an PrivName
     */
    public PrivName createPrivName()
    {
        PrivName elem = new PrivNameImpl(ownerDocument);
        return elem;
    }

    /**
     * @return an instance of an FunctionalPrivs
     */
    public FunctionalPrivs createFunctionalPrivs()
    {
        FunctionalPrivs elem = new FunctionalPrivsImpl(ownerDocument);
        return elem;
    }

    /**
     * @return an instance of an BaseTableColumnType
     */
    public BaseTableColumnType createBaseTableColumnType()
    {
        BaseTableColumnType elem = new BaseTableColumnTypeImpl(ownerDocument);
        return elem;
    }

    /**
     * @return an instance of an ObjectTypeInfoType
     */
    public ObjectTypeInfoType createObjectTypeInfoType()
    {
        ObjectTypeInfoType elem = new ObjectTypeInfoTypeImpl(ownerDocument);
        return elem;
    }

    /**
     * @return an instance of an BaseTableColumn
     */
    public BaseTableColumn createBaseTableColumn()
    {
        BaseTableColumn elem = new BaseTableColumnImpl(ownerDocument);
        return elem;
    }

    /**
     * @return an instance of an SecurityClass
     */
    public SecurityClass createSecurityClass()
    {
        SecurityClass elem = new SecurityClassImpl(ownerDocument);
        return elem;
    }

    /**
     * @return an instance of an SecurityClassType
     */
    public SecurityClassType createSecurityClassType()
    {
        SecurityClassType elem = new SecurityClassTypeImpl(ownerDocument);
        return elem;
    }

    /**
     * @return an instance of an SubType
     */
    public SubType createSubType()
    {
        SubType elem = new SubTypeImpl(ownerDocument);
        return elem;
    }

    /**
     * @return an instance of an ObjectTypeInfo
     */
    public ObjectTypeInfo createObjectTypeInfo()
    {
        ObjectTypeInfo elem = new ObjectTypeInfoImpl(ownerDocument);
        return elem;
    }

    /**
     * @return an instance of an GrantConstraintsType
     */
    public GrantConstraintsType createGrantConstraintsType()
    {
        GrantConstraintsType elem = new GrantConstraintsTypeImpl(ownerDocument);
        return elem;
    }

    /**
     * @return an instance of an IncludedPrivileges
     */
    public IncludedPrivileges createIncludedPrivileges()
    {
        IncludedPrivileges elem = new IncludedPrivilegesImpl(ownerDocument);
        return elem;
    }

    /**
     * @return an instance of an BaseTableInfoType
     */
    public BaseTableInfoType createBaseTableInfoType()
    {
        BaseTableInfoType elem = new BaseTableInfoTypeImpl(ownerDocument);
        return elem;
    }

    /**
     * @return an instance of an IncludedPrivilegesType
     */
    public IncludedPrivilegesType createIncludedPrivilegesType()
    {
        IncludedPrivilegesType elem = new IncludedPrivilegesTypeImpl(ownerDocument);
        return elem;
    }

    /**
     * @return an instance of an ApplicableSubType
     */
    public ApplicableSubType createApplicableSubType()
    {
        ApplicableSubType elem = new ApplicableSubTypeImpl(ownerDocument);
        return elem;
    }

    /**
     * @return an instance of an IDcolumnType
     */
    public IDcolumnType createIDcolumnType()
    {
        IDcolumnType elem = new IDcolumnTypeImpl(ownerDocument);
        return elem;
    }

    /**
     * @return an instance of an ObjectIdentityColumns
     */
    public ObjectIdentityColumns createObjectIdentityColumns()
    {
        ObjectIdentityColumns elem = new ObjectIdentityColumnsImpl(ownerDocument);
        return elem;
    }

    /**
     * @return an instance of an GrantConstraints
     */
    public GrantConstraints createGrantConstraints()
    {
        GrantConstraints elem = new GrantConstraintsImpl(ownerDocument);
        return elem;
    }

    /**
     * @return an instance of an PrivNameType
     */
    public PrivNameType createPrivNameType()
    {
        PrivNameType elem = new PrivNameTypeImpl(ownerDocument);
        return elem;
    }

    /**
     * Generic creation.<p>
     *
     * @param javaContentInterface java.lang.Class to create
     * @return new instance of javaContentInterface
     */
    public Object newInstance(Class javaContentInterface) throws JAXBException
    {
        Object newInstance = null;
        String elemName = javaContentInterface.getName();
        try
        {
            // Each branch builds the element with the default element name and namespace of its
            // Impl class.
            if (elemName.equals("oracle.sysman.core.sec.authz.secClassJaxb.Description"))
            {
                newInstance = new DescriptionImpl(ownerDocument);
            }
            else if (elemName.equals("oracle.sysman.core.sec.authz.secClassJaxb.IncludeInPrivileges"))
            {
                newInstance = new IncludeInPrivilegesImpl(ownerDocument);
            }
            else if (elemName.equals("oracle.sysman.core.sec.authz.secClassJaxb.IDcolumn"))
            {
                newInstance = new IDcolumnImpl(ownerDocument);
            }
            else if (elemName.equals("oracle.sysman.core.sec.authz.secClassJaxb.SecurityClassManager"))
            {
                newInstance = new SecurityClassManagerImpl(ownerDocument);
            }
            else if (elemName.equals("oracle.sysman.core.sec.authz.secClassJaxb.Privilege"))
            {
                newInstance = new PrivilegeImpl(ownerDocument);
            }
            else if (elemName.equals("oracle.sysman.core.sec.authz.secClassJaxb.BaseTableInfo"))
            {
                newInstance = new BaseTableInfoImpl(ownerDocument);
            }
            else if (elemName.equals("oracle.sysman.core.sec.authz.secClassJaxb.PrivName"))
            {
                newInstance = new PrivNameImpl(ownerDocument);
            }
            else if (elemName.equals("oracle.sysman.core.sec.authz.secClassJaxb.FunctionalPrivs"))
            {
                newInstance = new FunctionalPrivsImpl(ownerDocument);
            }
            else if (elemName.equals("oracle.sysman.core.sec.authz.secClassJaxb.BaseTableColumn"))
            {
                newInstance = new BaseTableColumnImpl(ownerDocument);
            }
            else if (elemName.equals("oracle.sysman.core.sec.authz.secClassJaxb.SecurityClass"))
            {
                newInstance = new SecurityClassImpl(ownerDocument);
            }
            else if (elemName.equals("oracle.sysman.core.sec.authz.secClassJaxb.SubType"))
            {
                newInstance = new SubTypeImpl(ownerDocument);
            }
            else if (elemName.equals("oracle.sysman.core.sec.authz.secClassJaxb.ObjectTypeInfo"))
            {
                newInstance = new ObjectTypeInfoImpl(ownerDocument);
            }
            else if (elemName.equals("oracle.sysman.core.sec.authz.secClassJaxb.IncludedPrivileges"))
            {
                newInstance = new IncludedPrivilegesImpl(ownerDocument);
            }
            else if (elemName.equals("oracle.sysman.core.sec.authz.secClassJaxb.ApplicableSubType"))
            {
                newInstance = new ApplicableSubTypeImpl(ownerDocument);
            }
            else if (elemName.equals("oracle.sysman.core.sec.authz.secClassJaxb.ObjectIdentityColumns"))
            {
                newInstance = new ObjectIdentityColumnsImpl(ownerDocument);
            }
            else if (elemName.equals("oracle.sysman.core.sec.authz.secClassJaxb.GrantConstraints"))
            {
                newInstance = new GrantConstraintsImpl(ownerDocument);
            }
        }
        catch (Exception e)
        {
           // Any construction failure is rethrown as a JAXBException that carries only the
           // original's toString text, not the original exception as its cause.
           throw new JAXBException(e.toString());
        }
        // This is null when no branch matched, so callers must check for it.
        return newInstance;
    }

    /**
     * Not implemented
     *
     * @param name property name to get
     * @return always null
     */
    public Object getProperty(String name)
    {
        // Properties are neither stored nor read, so this gives null for every name, including
        // names passed to setProperty.
        return null;
    }

    /**
     * Not implemented
     *
     * @param name property name to set
     * @param value property value to set
     */
    public void setProperty(String name, Object value)
    {
    }

    /**
     * Generic unmarshalling.<p>
     *
     * @param node DOM Node to unmarshall
     * @return new Jaxb element corresponding to Node
     */
    public Object unmarshal(Node node) throws UnmarshalException
    {
        // Only the local name selects the class and the namespace is not checked. An element named
        // "privilege" in any namespace therefore unmarshals as a Privilege.
        String elemName = node.getLocalName();
        try
        {
            // If the node has no local name, this throws a NullPointerException inside the try.
            // The catch below reports it as an UnmarshalException.
            if (elemName.equals("description"))
            {
                // Every branch casts to XMLElement. A DOM node from another parser implementation
                // fails the cast, and this is reported as an UnmarshalException.
                Description unode = new DescriptionImpl((XMLElement) node);
                return unode;
            }
            else if (elemName.equals("includeInPrivileges"))
            {
                IncludeInPrivileges unode = new IncludeInPrivilegesImpl((XMLElement) node);
                return unode;
            }
            else if (elemName.equals("IDcolumn"))
            {
                IDcolumn unode = new IDcolumnImpl((XMLElement) node);
                return unode;
            }
            else if (elemName.equals("securityClassManager"))
            {
                SecurityClassManager unode = new SecurityClassManagerImpl((XMLElement) node);
                return unode;
            }
            else if (elemName.equals("privilege"))
            {
                Privilege unode = new PrivilegeImpl((XMLElement) node);
                return unode;
            }
            else if (elemName.equals("baseTableInfo"))
            {
                BaseTableInfo unode = new BaseTableInfoImpl((XMLElement) node);
                return unode;
            }
            else if (elemName.equals("privName"))
            {
                PrivName unode = new PrivNameImpl((XMLElement) node);
                return unode;
            }
            else if (elemName.equals("functionalPrivs"))
            {
                FunctionalPrivs unode = new FunctionalPrivsImpl((XMLElement) node);
                return unode;
            }
            else if (elemName.equals("baseTableColumn"))
            {
                BaseTableColumn unode = new BaseTableColumnImpl((XMLElement) node);
                return unode;
            }
            else if (elemName.equals("securityClass"))
            {
                SecurityClass unode = new SecurityClassImpl((XMLElement) node);
                return unode;
            }
            else if (elemName.equals("subType"))
            {
                SubType unode = new SubTypeImpl((XMLElement) node);
                return unode;
            }
            else if (elemName.equals("objectTypeInfo"))
            {
                ObjectTypeInfo unode = new ObjectTypeInfoImpl((XMLElement) node);
                return unode;
            }
            else if (elemName.equals("includedPrivileges"))
            {
                IncludedPrivileges unode = new IncludedPrivilegesImpl((XMLElement) node);
                return unode;
            }
            else if (elemName.equals("applicableSubType"))
            {
                ApplicableSubType unode = new ApplicableSubTypeImpl((XMLElement) node);
                return unode;
            }
            else if (elemName.equals("objectIdentityColumns"))
            {
                ObjectIdentityColumns unode = new ObjectIdentityColumnsImpl((XMLElement) node);
                return unode;
            }
            else if (elemName.equals("grantConstraints"))
            {
                GrantConstraints unode = new GrantConstraintsImpl((XMLElement) node);
                return unode;
            }
            else
            {
                // Unrecognised element names give null, not an exception.
                return null;
            }
        }
        catch (Exception e)
        {
            // Only the text of the failure is kept. The original exception and its stack trace are
            // not attached.
            throw new UnmarshalException(e.toString());
        }
    }

    /**
     * Set owner document of this JaxbNode.<P>
     * Affects all Jaxb Nodes created by calls to this instance<P>
     *
     * @param doc new ownerDocument
     */

    public void setOwnerDocument(XMLDocument doc)
    {
        // Only elements created after this call use the new document. It is never null unless a
        // caller passes null.
        ownerDocument = doc;
    }

    /**
     * Gets owner document of this ObjectFactory.<P>
     *
     * @return owner document
     * @see setOwnerDocument
     */
    public XMLDocument getOwnerDocument()
    {
        return ownerDocument;
    }

    /**
     * Gets the location to the schema to call validate() on the ownerDocument.<P>
     *
     * @return schema location
     */
    public Object getSchemaLocation() throws Exception
    {
            // This builds a file URL from a fixed absolute path and does not check that the file
            // exists. A missing schema will only show up when the URL is used for validation.
            URL xsdLocation = new File("/ade_autofs/ud322_em/EMGC_13.5.0.0.0-RU-14_LINUX.X64.rdd/230329.0325/emcore/source/oracle/sysman/emSDK/core/sec/authz/SecurityClassManager.xsd").toURI().toURL();
            return xsdLocation;
    }

    /**
     * Each factory starts with its own new empty document. Elements from two default factories
     * therefore belong to different documents.
     */
    private XMLDocument ownerDocument = new XMLDocument();
}
