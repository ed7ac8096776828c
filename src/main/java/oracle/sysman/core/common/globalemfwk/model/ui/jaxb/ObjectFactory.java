package oracle.sysman.core.common.globalemfwk.model.ui.jaxb;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the
 * oracle.sysman.core.common.globalemfwk.model.ui.jaxb package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java
 * representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type
 * definitions, element declarations and model groups. Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory
{

   /**
    * These names must match the element names and namespace in the XmlElementDecl annotations
    * below. If they drift apart, elements built by the factory marshal under a name the registry
    * does not declare.
    */
   private final static QName _ResourceBundleName_QNAME = new QName("http://www.oracle.com/EnterpriseCloudControl/GlobalEMRegionIntegration",
                                                                    "ResourceBundleName");
   private final static QName _FunctionalCategory_QNAME = new QName("http://www.oracle.com/EnterpriseCloudControl/GlobalEMRegionIntegration",
                                                                    "FunctionalCategory");
   private final static QName _TitleNLSId_QNAME         = new QName("http://www.oracle.com/EnterpriseCloudControl/GlobalEMRegionIntegration",
                                                                    "TitleNLSId");
   private final static QName _TaskflowId_QNAME         = new QName("http://www.oracle.com/EnterpriseCloudControl/GlobalEMRegionIntegration",
                                                                    "TaskflowId");

   /**
    * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package:
    * oracle.sysman.core.common.globalemfwk.model.ui.jaxb
    */
   public ObjectFactory()
   {

   }

   /**
    * Create an instance of {@link Region }
    */
   public Region createRegion()
   {
      return new Region();
   }

   /**
    * Create an instance of {@link GlobalEMRegionIntegration }
    */
   public GlobalEMRegionIntegration createGlobalEMRegionIntegration()
   {
      return new GlobalEMRegionIntegration();
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
    */
   @XmlElementDecl(namespace = "http://www.oracle.com/EnterpriseCloudControl/GlobalEMRegionIntegration", name = "ResourceBundleName")
   public JAXBElement<String> createResourceBundleName(String value)
   {
      // The null scope makes this a global element declaration. A null value still yields an
      // element, which JAXB typically writes as empty or nil.
      return new JAXBElement<String>(_ResourceBundleName_QNAME, String.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
    */
   @XmlElementDecl(namespace = "http://www.oracle.com/EnterpriseCloudControl/GlobalEMRegionIntegration", name = "FunctionalCategory")
   @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
   public JAXBElement<String> createFunctionalCategory(String value)
   {
      // The adapter is declared on this element, so when it is unmarshalled through this
      // declaration, runs of whitespace collapse to single spaces and ends are trimmed. Region
      // applies the same adapter to its own field.
      return new JAXBElement<String>(_FunctionalCategory_QNAME, String.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
    */
   @XmlElementDecl(namespace = "http://www.oracle.com/EnterpriseCloudControl/GlobalEMRegionIntegration", name = "TitleNLSId")
   @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
   public JAXBElement<String> createTitleNLSId(String value)
   {
      // TitleNLSId is collapsed the same way as FunctionalCategory, which keeps values consistent
      // with the NCName type used for the field in Region.
      return new JAXBElement<String>(_TitleNLSId_QNAME, String.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
    */
   @XmlElementDecl(namespace = "http://www.oracle.com/EnterpriseCloudControl/GlobalEMRegionIntegration", name = "TaskflowId")
   public JAXBElement<String> createTaskflowId(String value)
   {
      // TaskflowId has no adapter here, so its text keeps its whitespace exactly as written,
      // unlike the collapsed elements.
      return new JAXBElement<String>(_TaskflowId_QNAME, String.class, null, value);
   }

}
