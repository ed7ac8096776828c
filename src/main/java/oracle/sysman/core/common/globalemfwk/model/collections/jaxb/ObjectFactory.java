package oracle.sysman.core.common.globalemfwk.model.collections.jaxb;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the oracle.sysman.core.common.globalemfwk.model.collections.jaxb package.
 * <p>An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups. Factory methods for each of these are provided in this class.
 */
@XmlRegistry
public class ObjectFactory
{

	/**
	 * All element names share the package namespace; these QNames must match the names in the
	 * XmlElementDecl annotations below or those elements will not bind.
	 */
	private final static QName _EntityType_QNAME = new QName(
			"http://www.oracle.com/EnterpriseCloudControl/FederationEntityTypeDef", "EntityType");
	private final static QName _OrderRequired_QNAME = new QName(
			"http://www.oracle.com/EnterpriseCloudControl/FederationEntityTypeDef", "OrderRequired");
	private final static QName _FunctionalCategory_QNAME = new QName(
			"http://www.oracle.com/EnterpriseCloudControl/FederationEntityTypeDef", "FunctionalCategory");
	private final static QName _RealtimeSync_QNAME = new QName(
			"http://www.oracle.com/EnterpriseCloudControl/FederationEntityTypeDef", "RealtimeSync");
	private final static QName _InitialLoadProcedure_QNAME = new QName(
			"http://www.oracle.com/EnterpriseCloudControl/FederationEntityTypeDef", "InitialLoadProcedure");
	private final static QName _EntityProviderImpl_QNAME = new QName(
			"http://www.oracle.com/EnterpriseCloudControl/FederationEntityTypeDef", "EntityProviderImpl");
	private final static QName _EntityLoaderImpl_QNAME = new QName(
			"http://www.oracle.com/EnterpriseCloudControl/FederationEntityTypeDef", "EntityLoaderImpl");

	/**
	 * JAXB instantiates the registry reflectively, so a public no-argument constructor must
	 * remain.
	 */
	public ObjectFactory()
	{
	}

	/**
	 * Create a new instance of the EntityIDKeyValueDef class.
	 * @return EntityIDKeyValueDef class instance. 
	 */
	public EntityIDKeyValueDef createEntityIDKeyValueDef()
	{
		// Returns an object with a null list that fills lazily on first getEntityID call.
		return new EntityIDKeyValueDef();
	}

	/**
	 * Create a new instance of the EntityID class.
	 * @return EntityID class instance.
	 */
	public EntityID createEntityID()
	{
		// Both key and value start null and must be set before marshalling to satisfy the schema.
		return new EntityID();
	}

	/**
	 * Create a new instance of the EntityKey class.
	 * @return EntityKey class instance.
	 */
	public EntityKey createEntityKey()
	{
		return new EntityKey();
	}

	/**
	 * Create a new instance of the EntityValue class.
	 * @return EntityValue class instance.
	 */
	public EntityValue createEntityValue()
	{
		return new EntityValue();
	}

	/**
	 * Create a new instance of the Dependency class.
	 * @return Dependency class instance.
	 */
	public Dependency createDependency()
	{
		return new Dependency();
	}

	/**
	 * Create a new instance of the ReferencedEntityType class.
	 * @return ReferencedEntityType class instance.
	 */
	public ReferencedEntityType createReferencedEntityType()
	{
		return new ReferencedEntityType();
	}

	/**
	 * Create a new instance of the FederatedEntityTypeDef class.
	 * @return FederatedEntityTypeDef class instance.
	 */
	public FederatedEntityTypeDef createFederatedEntityTypeDef()
	{
		// All fields start null, including the required ones, so callers must set each before
		// marshalling.
		return new FederatedEntityTypeDef();
	}

	/**
	 * Create a new instance of the Dependencies class.
	 * @return Dependencies class instance.
	 */
	public Dependencies createDependencies()
	{
		return new Dependencies();
	}

	/**
	 * Create an instance of the {@link JAXBElement }{@code <} {@link String }{@code >}.
	 * 
	 * @param value Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}{@link String }{@code >}
	 */
	@XmlElementDecl(namespace = "http://www.oracle.com/EnterpriseCloudControl/FederationEntityTypeDef", name = "EntityType")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	public JAXBElement<String> createEntityType(String value)
	{
		// Passing null as scope declares the element globally, matching the top-level element refs
		// in the schema; the value is wrapped as given, not collapsed.
		return new JAXBElement<String>(_EntityType_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of the {@link JAXBElement }{@code <} {@link String }{@code >}.
	 * 
	 * @param value Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}{@link String }{@code >}
	 */
	@XmlElementDecl(namespace = "http://www.oracle.com/EnterpriseCloudControl/FederationEntityTypeDef", name = "OrderRequired")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	public JAXBElement<String> createOrderRequired(String value)
	{
		// Same global scope; null value yields an element marked nil when marshalled.
		return new JAXBElement<String>(_OrderRequired_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of the {@link JAXBElement }{@code <} {@link String }{@code >}.
	 * 
	 * @param value Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}{@link String }{@code >}
	 */
	@XmlElementDecl(namespace = "http://www.oracle.com/EnterpriseCloudControl/FederationEntityTypeDef", name = "FunctionalCategory")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	public JAXBElement<String> createFunctionalCategory(String value)
	{
		// Uses the FunctionalCategory QName with global scope.
		return new JAXBElement<String>(_FunctionalCategory_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of the {@link JAXBElement }{@code <} {@link String }{@code >}.
	 * 
	 * @param value Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}{@link String }{@code >}
	 */
	@XmlElementDecl(namespace = "http://www.oracle.com/EnterpriseCloudControl/FederationEntityTypeDef", name = "RealtimeSync")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	public JAXBElement<String> createRealtimeSync(String value)
	{
		// Uses the RealtimeSync QName with global scope.
		return new JAXBElement<String>(_RealtimeSync_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of the {@link JAXBElement }{@code <} {@link String }{@code >}.
	 * 
	 * @param value Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}{@link String }{@code >}
	 */
	@XmlElementDecl(namespace = "http://www.oracle.com/EnterpriseCloudControl/FederationEntityTypeDef", name = "InitialLoadProcedure")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	public JAXBElement<String> createInitialLoadProcedure(String value)
	{
		// Uses the InitialLoadProcedure QName with global scope.
		return new JAXBElement<String>(_InitialLoadProcedure_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of the {@link JAXBElement }{@code <} {@link String }{@code >}.
	 * 
	 * @param value Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}{@link String }{@code >}
	 */
	@XmlElementDecl(namespace = "http://www.oracle.com/EnterpriseCloudControl/FederationEntityTypeDef", name = "EntityProviderImpl")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	public JAXBElement<String> createEntityProviderImpl(String value)
	{
		// Uses the EntityProviderImpl QName with global scope.
		return new JAXBElement<String>(_EntityProviderImpl_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of the {@link JAXBElement }{@code <} {@link String }{@code >}.
	 * 
	 * @param value Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}{@link String }{@code >}
	 */
	@XmlElementDecl(namespace = "http://www.oracle.com/EnterpriseCloudControl/FederationEntityTypeDef", name = "EntityLoaderImpl")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	public JAXBElement<String> createEntityLoaderImpl(String value)
	{
		// Uses the EntityLoaderImpl QName with global scope.
		return new JAXBElement<String>(_EntityLoaderImpl_QNAME, String.class, null, value);
	}

}
