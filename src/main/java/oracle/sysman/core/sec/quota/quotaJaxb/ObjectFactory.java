package oracle.sysman.core.sec.quota.quotaJaxb;

import java.io.File;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

/** ObjectFactory class supports the creation of JAXB bindings*/

public class ObjectFactory
{
	/** Creates <CODE>oracle.sysman.core.sec.quota.quotaJaxb.QuotaManagerType</CODE> */
	public QuotaManagerType createQuotaManagerType()
	{
		// Every element made by this factory belongs to the factory's current owner document, so
		// call setOwnerDocument before creating elements meant for an existing document.
		QuotaManagerType elem = new QuotaManagerTypeImpl(ownerDocument);
		return elem;
	}

	/** Creates <CODE>oracle.sysman.core.sec.quota.quotaJaxb.DefaultTenantQuota</CODE> */
	public DefaultTenantQuota createDefaultTenantQuota()
	{
		DefaultTenantQuota elem = new DefaultTenantQuotaImpl(ownerDocument);
		return elem;
	}

	/** Creates <CODE>oracle.sysman.core.sec.quota.quotaJaxb.QuotaAssignableObjectType</CODE> */
	public QuotaAssignableObjectType createQuotaAssignableObjectType()
	{
		QuotaAssignableObjectType elem = new QuotaAssignableObjectTypeImpl(ownerDocument);
		return elem;
	}

	/** Creates <CODE>oracle.sysman.core.sec.quota.quotaJaxb.UnitType</CODE> */
	public UnitType createUnitType()
	{
		UnitType elem = new UnitTypeImpl(ownerDocument);
		return elem;
	}

	/** Creates <CODE>oracle.sysman.core.sec.quota.quotaJaxb.DescriptionType</CODE> with a value */
	public DescriptionType createDescriptionType(String value)
	{
		// The value is set on the new element before it is returned, so callers get a populated
		// description in one call.
		DescriptionType elem = new DescriptionTypeImpl(ownerDocument);
		elem.setValue(value);
		return elem;
	}

	/** Creates <CODE>oracle.sysman.core.sec.quota.quotaJaxb.DescriptionType</CODE> */
	public DescriptionType createDescriptionType()
	{
		DescriptionType elem = new DescriptionTypeImpl(ownerDocument);
		return elem;
	}

	/** Creates <CODE>oracle.sysman.core.sec.quota.quotaJaxb.UnitGroup</CODE> */
	public UnitGroup createUnitGroup()
	{
		UnitGroup elem = new UnitGroupImpl(ownerDocument);
		return elem;
	}

	/** Creates <CODE>oracle.sysman.core.sec.quota.quotaJaxb.QuotaManagedComponent</CODE> */
	public QuotaManagedComponent createQuotaManagedComponent()
	{
		QuotaManagedComponent elem = new QuotaManagedComponentImpl(ownerDocument);
		return elem;
	}

	/** Creates <CODE>oracle.sysman.core.sec.quota.quotaJaxb.ColumnType</CODE> */
	public ColumnType createColumnType()
	{
		ColumnType elem = new ColumnTypeImpl(ownerDocument);
		return elem;
	}

	/** Creates <CODE>oracle.sysman.core.sec.quota.quotaJaxb.PrimaryKeyColumns</CODE> */
	public PrimaryKeyColumns createPrimaryKeyColumns()
	{
		PrimaryKeyColumns elem = new PrimaryKeyColumnsImpl(ownerDocument);
		return elem;
	}

	/** Creates <CODE>oracle.sysman.core.sec.quota.quotaJaxb.DefaultTenantQuotaType</CODE> */
	public DefaultTenantQuotaType createDefaultTenantQuotaType()
	{
		DefaultTenantQuotaType elem = new DefaultTenantQuotaTypeImpl(ownerDocument);
		return elem;
	}

	/** Creates <CODE>oracle.sysman.core.sec.quota.quotaJaxb.Description</CODE> */
	public Description createDescription()
	{
		Description elem = new DescriptionImpl(ownerDocument);
		return elem;
	}

	/** Creates <CODE>oracle.sysman.core.sec.quota.quotaJaxb.SchemaInformationType</CODE> */
	public SchemaInformationType createSchemaInformationType()
	{
		SchemaInformationType elem = new SchemaInformationTypeImpl(ownerDocument);
		return elem;
	}

	/** Creates <CODE>oracle.sysman.core.sec.quota.quotaJaxb.Unit</CODE> */
	public Unit createUnit()
	{
		Unit elem = new UnitImpl(ownerDocument);
		return elem;
	}

	/** Creates <CODE>oracle.sysman.core.sec.quota.quotaJaxb.QuotaManagedEntityType</CODE> */
	public QuotaManagedEntityType createQuotaManagedEntityType()
	{
		QuotaManagedEntityType elem = new QuotaManagedEntityTypeImpl(ownerDocument);
		return elem;
	}

	/** Creates <CODE>oracle.sysman.core.sec.quota.quotaJaxb.PrimaryKeyColumnsType</CODE> */
	public PrimaryKeyColumnsType createPrimaryKeyColumnsType()
	{
		PrimaryKeyColumnsType elem = new PrimaryKeyColumnsTypeImpl(ownerDocument);
		return elem;
	}

	/** Creates <CODE>oracle.sysman.core.sec.quota.quotaJaxb.Column</CODE> */
	public Column createColumn()
	{
		Column elem = new ColumnImpl(ownerDocument);
		return elem;
	}

	/** Creates <CODE>oracle.sysman.core.sec.quota.quotaJaxb.QuotaManager</CODE> */
	public QuotaManager createQuotaManager()
	{
		QuotaManager elem = new QuotaManagerImpl(ownerDocument);
		return elem;
	}

	/** Creates <CODE>oracle.sysman.core.sec.quota.quotaJaxb.SchemaInformation</CODE> */
	public SchemaInformation createSchemaInformation()
	{
		SchemaInformation elem = new SchemaInformationImpl(ownerDocument);
		return elem;
	}

	/** Creates <CODE>oracle.sysman.core.sec.quota.quotaJaxb.QuotaAssignableObject</CODE> */
	public QuotaAssignableObject createQuotaAssignableObject()
	{
		QuotaAssignableObject elem = new QuotaAssignableObjectImpl(ownerDocument);
		return elem;
	}

	/** Creates <CODE>oracle.sysman.core.sec.quota.quotaJaxb.QuotaManagedEntity</CODE> */
	public QuotaManagedEntity createQuotaManagedEntity()
	{
		QuotaManagedEntity elem = new QuotaManagedEntityImpl(ownerDocument);
		return elem;
	}

	/** Creates <CODE>oracle.sysman.core.sec.quota.quotaJaxb.UnitGroupType</CODE> */
	public UnitGroupType createUnitGroupType()
	{
		UnitGroupType elem = new UnitGroupTypeImpl(ownerDocument);
		return elem;
	}

	/** Creates <CODE>oracle.sysman.core.sec.quota.quotaJaxb.QuotaManagedComponentType</CODE> */
	public QuotaManagedComponentType createQuotaManagedComponentType()
	{
		QuotaManagedComponentType elem = new QuotaManagedComponentTypeImpl(ownerDocument);
		return elem;
	}

	/**
	 * <CODE>newInstance</CODE> creates a class for the given Java content interface
	 * @param javaContentInterface <CODE>Class</CODE> representing a java interface
	 * @return a new java object which implements the given <CODE>javaContentInterface</CODE>
	 * @exception javax.xml.bind.JAXBException If can't create a new java object
	 */
	public Object newInstance(Class javaContentInterface)
	 throws JAXBException
	{
		// Only the element interfaces are recognised here, not the ...Type interfaces. Any other
		// class name falls through and returns null rather than throwing.
		Object newInstance = null;
		String elemName  = javaContentInterface.getName();
		try
		{
			// The match is on the fully qualified interface name, so renaming or moving an
			// interface silently stops it being recognised here.
			if (elemName.equals("oracle.sysman.core.sec.quota.quotaJaxb.DefaultTenantQuota"))
			{
				newInstance = new DefaultTenantQuotaImpl(ownerDocument);
				return newInstance;
			}
			else if (elemName.equals("oracle.sysman.core.sec.quota.quotaJaxb.UnitGroup"))
			{
				newInstance = new UnitGroupImpl(ownerDocument);
				return newInstance;
			}
			else if (elemName.equals("oracle.sysman.core.sec.quota.quotaJaxb.QuotaManagedComponent"))
			{
				newInstance = new QuotaManagedComponentImpl(ownerDocument);
				return newInstance;
			}
			else if (elemName.equals("oracle.sysman.core.sec.quota.quotaJaxb.PrimaryKeyColumns"))
			{
				newInstance = new PrimaryKeyColumnsImpl(ownerDocument);
				return newInstance;
			}
			else if (elemName.equals("oracle.sysman.core.sec.quota.quotaJaxb.Description"))
			{
				newInstance = new DescriptionImpl(ownerDocument);
				return newInstance;
			}
			else if (elemName.equals("oracle.sysman.core.sec.quota.quotaJaxb.Unit"))
			{
				newInstance = new UnitImpl(ownerDocument);
				return newInstance;
			}
			else if (elemName.equals("oracle.sysman.core.sec.quota.quotaJaxb.Column"))
			{
				newInstance = new ColumnImpl(ownerDocument);
				return newInstance;
			}
			else if (elemName.equals("oracle.sysman.core.sec.quota.quotaJaxb.QuotaManager"))
			{
				newInstance = new QuotaManagerImpl(ownerDocument);
				return newInstance;
			}
			else if (elemName.equals("oracle.sysman.core.sec.quota.quotaJaxb.SchemaInformation"))
			{
				newInstance = new SchemaInformationImpl(ownerDocument);
				return newInstance;
			}
			else if (elemName.equals("oracle.sysman.core.sec.quota.quotaJaxb.QuotaAssignableObject"))
			{
				newInstance = new QuotaAssignableObjectImpl(ownerDocument);
				return newInstance;
			}
			else if (elemName.equals("oracle.sysman.core.sec.quota.quotaJaxb.QuotaManagedEntity"))
			{
				newInstance = new QuotaManagedEntityImpl(ownerDocument);
				return newInstance;
			}

		}
		catch(Exception e)
		{
			// Any failure while constructing the element is rethrown as a JAXBException carrying
			// only the text of the cause.
			throw new JAXBException(e.toString());
		}
		return null;
	}

	/**
	 * Get a property
	 * @param name <CODE>String</CODE> representing the property name.
	 * @return The property value
	 */
	public Object getProperty(String name)
	{
		// No properties are stored, so every name yields null.
		return null;
	}

	/**
	 * Set a property
	 * @param name <CODE>String</CODE> representing the property name.
	 * @param value Object data to set as the property value
	 */
	public void setProperty(String name, Object value)
	{
	}

	/**
	 * Unmarshal a DOM node into an JAXB object
	 * @param node <CODE>Node</CODE> DOM node to unmarshal into an JAXB Object
	 * @return Java object with a class representing <CODE>node</CODE>
	 * @exception javax.xml.bind.UnmarshalException If can't unmarshal the passed node
	 */
	public  Object unmarshal(Node node)
		 throws UnmarshalException
	{
		// Dispatch uses the local name only; the namespace of the node is not checked here. An
		// unrecognised local name returns null.
		String elemName  = node.getLocalName();
		DefaultTenantQuota unode;
		try
		{
			if (elemName.equals("defaultTenantQuota"))
			{
				// The cast requires the node to be an XMLElement from this parser; any other node
				// type fails the cast and is reported as an UnmarshalException.
				unode = new DefaultTenantQuotaImpl((XMLElement) node);
				return unode;
			}
			else if (elemName.equals("unitGroup"))
			{
				UnitGroup unoden = new UnitGroupImpl((XMLElement) node);
				return unoden;
			}
			else if (elemName.equals("quotaManagedComponent"))
			{
				QuotaManagedComponent unoden = new QuotaManagedComponentImpl((XMLElement) node);
				return unoden;
			}
			else if (elemName.equals("primaryKeyColumns"))
			{
				PrimaryKeyColumns unoden = new PrimaryKeyColumnsImpl((XMLElement) node);
				return unoden;
			}
			else if (elemName.equals("description"))
			{
				Description unoden = new DescriptionImpl((XMLElement) node);
				return unoden;
			}
			else if (elemName.equals("unit"))
			{
				Unit unoden = new UnitImpl((XMLElement) node);
				return unoden;
			}
			else if (elemName.equals("column"))
			{
				Column unoden = new ColumnImpl((XMLElement) node);
				return unoden;
			}
			else if (elemName.equals("quotaManager"))
			{
				QuotaManager unoden = new QuotaManagerImpl((XMLElement) node);
				return unoden;
			}
			else if (elemName.equals("schemaInformation"))
			{
				SchemaInformation unoden = new SchemaInformationImpl((XMLElement) node);
				return unoden;
			}
			else if (elemName.equals("quotaAssignableObject"))
			{
				QuotaAssignableObject unoden = new QuotaAssignableObjectImpl((XMLElement) node);
				return unoden;
			}
			else if (elemName.equals("quotaManagedEntity"))
			{
				QuotaManagedEntity unoden = new QuotaManagedEntityImpl((XMLElement) node);
				return unoden;
			}

		}
		catch(Exception e)
		{
			// The cause is kept only as text, so its stack trace is lost.
			throw new UnmarshalException(e.toString());
		}
		return null;
	}

	/**
	 * Sets the owner document for the schema
	 * @param doc <CODE>oracle.xml.parser.v2.XMLDocument</CODE> representing the XML document to set as the owner document
	 */
	public void setOwnerDocument(XMLDocument doc)
	{
		// Only elements created after this call use the new document; elements already created
		// keep the document they were made with.
		ownerDocument = doc;
	}

	/** Returns the owner document for the schema
	 * @return <CODE>oracle.xml.parser.v2.XMLDocument</CODE> representing the XML document owner document
	 */
	public XMLDocument getOwnerDocument()
	{
		return ownerDocument;
	}

	/** Returns the schema location
	 * @return <CODE>Object</CODE> representing the schema location
	 * @exception Exception If an internal error occurs
	 */
	public Object getSchemaLocation()
	 throws Exception
	{
		// The schema is located through a fixed absolute file path turned into a URL. The method
		// fails or points elsewhere when that path does not exist on the running host.
		return new File("/ade_autofs/ud322_em/EMGC_13.5.0.0.0-RU-14_LINUX.X64.rdd/230329.0325/emcore/source/oracle/sysman/emInternalSDK/core/sec/quota/QuotaManager.xsd").toURI().toURL();
	}

/**
 * Each factory starts with its own empty document, so elements from two factories belong to
 * different documents unless one document is shared through setOwnerDocument.
 */
private XMLDocument ownerDocument = new XMLDocument();
}
