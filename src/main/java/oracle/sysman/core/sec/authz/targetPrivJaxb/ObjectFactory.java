package oracle.sysman.core.sec.authz.targetPrivJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

/**
 * JAXB ObjectFactory.  Creates Java content objects.
 */
public class ObjectFactory
{
	/**
	 * Factory method for {@link oracle.sysman.core.sec.authz.targetPrivJaxb.PrivName}.
	 *
	 * @return   an empty PrivName object.
	 */
	public PrivName createPrivName()
	{
		// Every factory method builds on the shared ownerDocument, so objects from one factory
		// belong to the same document until setOwnerDocument replaces it.
		PrivName elem = new PrivNameImpl(ownerDocument);
		return elem;
	}
	/**
	 * Factory method for {@link oracle.sysman.core.sec.authz.targetPrivJaxb.TargetPrivilege}.
	 *
	 * @return   an empty TargetPrivilege object.
	 */
	public TargetPrivilege createTargetPrivilege()
	{
		TargetPrivilege elem = new TargetPrivilegeImpl(ownerDocument);
		return elem;
	}
	/**
	 * Factory method for {@link oracle.sysman.core.sec.authz.targetPrivJaxb.DescriptionType}.
	 *
	 * @param value   the value to use.
	 * @return   a DescriptionType object.
	 */
	public DescriptionType createDescriptionType(java.lang.String value)
	{
		DescriptionType elem = new DescriptionTypeImpl(ownerDocument);
		// The value is applied after construction, so the element exists before its content is
		// set.
		elem.setValue(value);
		return elem;
	}

	/**
	 * Factory method for {@link oracle.sysman.core.sec.authz.targetPrivJaxb.DescriptionType}.
	 *
	 * @return   an empty DescriptionType object.
	 */
	public DescriptionType createDescriptionType()
	{
		DescriptionType elem = new DescriptionTypeImpl(ownerDocument);
		return elem;
	}
	/**
	 * Factory method for {@link oracle.sysman.core.sec.authz.targetPrivJaxb.ApplicableSubType}.
	 *
	 * @return   an empty ApplicableSubType object.
	 */
	public ApplicableSubType createApplicableSubType()
	{
		ApplicableSubType elem = new ApplicableSubTypeImpl(ownerDocument);
		return elem;
	}
	/**
	 * Factory method for {@link oracle.sysman.core.sec.authz.targetPrivJaxb.IncludedPrivileges}.
	 *
	 * @return   an empty IncludedPrivileges object.
	 */
	public IncludedPrivileges createIncludedPrivileges()
	{
		IncludedPrivileges elem = new IncludedPrivilegesImpl(ownerDocument);
		return elem;
	}
	/**
	 * Factory method for {@link oracle.sysman.core.sec.authz.targetPrivJaxb.GrantConstraintsType}.
	 *
	 * @return   an empty GrantConstraintsType object.
	 */
	public GrantConstraintsType createGrantConstraintsType()
	{
		GrantConstraintsType elem = new GrantConstraintsTypeImpl(ownerDocument);
		return elem;
	}
	/**
	 * Factory method for {@link oracle.sysman.core.sec.authz.targetPrivJaxb.IncludeInPrivileges}.
	 *
	 * @return   an empty IncludeInPrivileges object.
	 */
	public IncludeInPrivileges createIncludeInPrivileges()
	{
		IncludeInPrivileges elem = new IncludeInPrivilegesImpl(ownerDocument);
		return elem;
	}
	/**
	 * Factory method for {@link oracle.sysman.core.sec.authz.targetPrivJaxb.ApplicableSubTypeType}.
	 *
	 * @return   an empty ApplicableSubTypeType object.
	 */
	public ApplicableSubTypeType createApplicableSubTypeType()
	{
		ApplicableSubTypeType elem = new ApplicableSubTypeTypeImpl(ownerDocument);
		return elem;
	}
	/**
	 * Factory method for {@link oracle.sysman.core.sec.authz.targetPrivJaxb.SubType}.
	 *
	 * @return   an empty SubType object.
	 */
	public SubType createSubType()
	{
		SubType elem = new SubTypeImpl(ownerDocument);
		return elem;
	}
	/**
	 * Factory method for {@link oracle.sysman.core.sec.authz.targetPrivJaxb.PrivNameType}.
	 *
	 * @return   an empty PrivNameType object.
	 */
	public PrivNameType createPrivNameType()
	{
		PrivNameType elem = new PrivNameTypeImpl(ownerDocument);
		return elem;
	}
	/**
	 * Factory method for {@link oracle.sysman.core.sec.authz.targetPrivJaxb.PrivilegeType}.
	 *
	 * @return   an empty PrivilegeType object.
	 */
	public PrivilegeType createPrivilegeType()
	{
		PrivilegeType elem = new PrivilegeTypeImpl(ownerDocument);
		return elem;
	}
	/**
	 * Factory method for {@link oracle.sysman.core.sec.authz.targetPrivJaxb.IncludeInPrivilegesType}.
	 *
	 * @return   an empty IncludeInPrivilegesType object.
	 */
	public IncludeInPrivilegesType createIncludeInPrivilegesType()
	{
		IncludeInPrivilegesType elem = new IncludeInPrivilegesTypeImpl(ownerDocument);
		return elem;
	}
	/**
	 * Factory method for {@link oracle.sysman.core.sec.authz.targetPrivJaxb.Privilege}.
	 *
	 * @return   an empty Privilege object.
	 */
	public Privilege createPrivilege()
	{
		Privilege elem = new PrivilegeImpl(ownerDocument);
		return elem;
	}
	/**
	 * Factory method for {@link oracle.sysman.core.sec.authz.targetPrivJaxb.SubTypeType}.
	 *
	 * @return   an empty SubTypeType object.
	 */
	public SubTypeType createSubTypeType()
	{
		SubTypeType elem = new SubTypeTypeImpl(ownerDocument);
		return elem;
	}
	/**
	 * Factory method for {@link oracle.sysman.core.sec.authz.targetPrivJaxb.GrantConstraints}.
	 *
	 * @return   an empty GrantConstraints object.
	 */
	public GrantConstraints createGrantConstraints()
	{
		GrantConstraints elem = new GrantConstraintsImpl(ownerDocument);
		return elem;
	}
	/**
	 * Factory method for {@link oracle.sysman.core.sec.authz.targetPrivJaxb.Description}.
	 *
	 * @return   an empty Description object.
	 */
	public Description createDescription()
	{
		Description elem = new DescriptionImpl(ownerDocument);
		return elem;
	}
	/**
	 * Factory method for {@link oracle.sysman.core.sec.authz.targetPrivJaxb.IncludedPrivilegesType}.
	 *
	 * @return   an empty IncludedPrivilegesType object.
	 */
	public IncludedPrivilegesType createIncludedPrivilegesType()
	{
		IncludedPrivilegesType elem = new IncludedPrivilegesTypeImpl(ownerDocument);
		return elem;
	}
	/**
	 * Factory method for {@link oracle.sysman.core.sec.authz.targetPrivJaxb.TargetPrivilegeType}.
	 *
	 * @return   an empty TargetPrivilegeType object.
	 */
	public TargetPrivilegeType createTargetPrivilegeType()
	{
		TargetPrivilegeType elem = new TargetPrivilegeTypeImpl(ownerDocument);
		return elem;
	}
	

	// -------------------------------------------------------------------------
	/**
	 * Return a java content object that correspnds to the specified java content interface.
	 *
	 * @param   javaContentInterface  the class which corrresponds to the java content
	 *                                interface to be returned.
	 * @exception javax.xml.bind.JAXBException if an error occurs.
	 */
	public Object newInstance(Class javaContentInterface)
			throws javax.xml.bind.JAXBException
	{
		// Matching is by fully qualified interface name; only the nine element interfaces are
		// recognised, and any other class, including the *Type interfaces, yields null rather than
		// an exception.
		Object newInstance = null;
		String elemName = javaContentInterface.getName();
		try {
			if (elemName.equals("oracle.sysman.core.sec.authz.targetPrivJaxb.PrivName")) {
				newInstance = new PrivNameImpl(ownerDocument);
				return newInstance;
			}
			if (elemName.equals("oracle.sysman.core.sec.authz.targetPrivJaxb.TargetPrivilege")) {
				newInstance = new TargetPrivilegeImpl(ownerDocument);
				return newInstance;
			}
			if (elemName.equals("oracle.sysman.core.sec.authz.targetPrivJaxb.ApplicableSubType")) {
				newInstance = new ApplicableSubTypeImpl(ownerDocument);
				return newInstance;
			}
			if (elemName.equals("oracle.sysman.core.sec.authz.targetPrivJaxb.IncludedPrivileges")) {
				newInstance = new IncludedPrivilegesImpl(ownerDocument);
				return newInstance;
			}
			if (elemName.equals("oracle.sysman.core.sec.authz.targetPrivJaxb.IncludeInPrivileges")) {
				newInstance = new IncludeInPrivilegesImpl(ownerDocument);
				return newInstance;
			}
			if (elemName.equals("oracle.sysman.core.sec.authz.targetPrivJaxb.SubType")) {
				newInstance = new SubTypeImpl(ownerDocument);
				return newInstance;
			}
			if (elemName.equals("oracle.sysman.core.sec.authz.targetPrivJaxb.Privilege")) {
				newInstance = new PrivilegeImpl(ownerDocument);
				return newInstance;
			}
			if (elemName.equals("oracle.sysman.core.sec.authz.targetPrivJaxb.GrantConstraints")) {
				newInstance = new GrantConstraintsImpl(ownerDocument);
				return newInstance;
			}
			if (elemName.equals("oracle.sysman.core.sec.authz.targetPrivJaxb.Description")) {
				newInstance = new DescriptionImpl(ownerDocument);
				return newInstance;
			}
			return null;
		}
		catch (Exception e) {
			// Any construction failure is rethrown as a JAXBException carrying only the original
			// message text, not its cause.
			throw new javax.xml.bind.JAXBException(e.toString());
		}

	}
	/**
	 * Get a named property value.
	 *
	 * @param name a name of property to get.
	 */
	public Object getProperty(String name)
	{
		// No properties are supported; every name returns null.
		return null;
	}
	/**
	 * Set a named property value.
	 *
	 * @param name a name of property to change.
	 * @param value a new value for the property.
	 */
	public void setProperty(String name, Object value)
	{
	}
	/**
	 * Create a java content object by unmarshalling a DOM Node.
	 *
	 * @param   node the Node to unmarshall.
	 * @exception javax.xml.bind.UnmarshalException if an error occurs.
	 */
	public Object unmarshal(Node node)
			throws javax.xml.bind.UnmarshalException
	{
		// Dispatch uses the local name alone, so an element with a known name in any namespace is
		// accepted.
		String elemName = node.getLocalName();
		try {
			// A node without a local name makes getLocalName return null, and the resulting
			// NullPointerException surfaces as an UnmarshalException.
			if (elemName.equals("privName")) {
				// The cast requires an XMLElement from the same parser; any other Node type fails
				// and is reported as an UnmarshalException.
				PrivName unode = new PrivNameImpl((XMLElement)node);
				return unode;
			}
			if (elemName.equals("targetPrivilege")) {
				TargetPrivilege unode = new TargetPrivilegeImpl((XMLElement)node);
				return unode;
			}
			if (elemName.equals("applicableSubType")) {
				ApplicableSubType unode = new ApplicableSubTypeImpl((XMLElement)node);
				return unode;
			}
			if (elemName.equals("includedPrivileges")) {
				IncludedPrivileges unode = new IncludedPrivilegesImpl((XMLElement)node);
				return unode;
			}
			if (elemName.equals("includeInPrivileges")) {
				IncludeInPrivileges unode = new IncludeInPrivilegesImpl((XMLElement)node);
				return unode;
			}
			if (elemName.equals("subType")) {
				SubType unode = new SubTypeImpl((XMLElement)node);
				return unode;
			}
			if (elemName.equals("privilege")) {
				Privilege unode = new PrivilegeImpl((XMLElement)node);
				return unode;
			}
			if (elemName.equals("grantConstraints")) {
				GrantConstraints unode = new GrantConstraintsImpl((XMLElement)node);
				return unode;
			}
			if (elemName.equals("description")) {
				Description unode = new DescriptionImpl((XMLElement)node);
				return unode;
			}
			// Unknown element names return null instead of failing.
			return null;
		}
		catch (Exception e) {
			throw new javax.xml.bind.UnmarshalException(e.toString());
		}
	}
	/**
	 * Set the DOM Document to use when creating/unmarshalling objects.
	 * @param doc the DOM Document to use.
	 */
	public void setOwnerDocument(XMLDocument doc)
	{
		// Affects only objects created afterwards; earlier objects stay with their old document.
		this.ownerDocument = doc;
	}
	/**
	 * Get the DOM Document to use when creating/unmarshalling objects.
	 */
	public XMLDocument getOwnerDocument()
	{
		return ownerDocument;
	}


	// -------------------------------------------------------------------------
	/**
	 * Get the schema location.
	 * @exception java.lang.Exception a java exception.
	 */
	public Object getSchemaLocation()
			throws java.lang.Exception
	{
		java.io.File f = new java.io.File("/ade_autofs/ud322_em/EMGC_13.5.0.0.0-RU-14_LINUX.X64.rdd/230329.0325/emcore/source/oracle/sysman/emSDK/core/sec/authz/TargetPrivilege.xsd");
		// Resolves to a fixed absolute file path, so the returned URL points to a real schema only
		// where that path exists.
		return f.toURI().toURL();
	}
	// -------------------------------------------------------/
	////fields
	private XMLDocument ownerDocument = new XMLDocument();

}
