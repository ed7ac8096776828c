package oracle.sysman.apm.ruei.ws.types.kpi;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface in the
 * oracle.sysman.apm.ruei.ws.types.kpi package.
 * <p/>
 * 
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java
 * representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions,
 * element declarations and model groups. Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory
{
	/**
	 * These QNames must match the namespace and local names in the XmlRootElement annotations, or
	 * elements created here would not unmarshal back to the same class.
	 */
	private final static QName	_GetKPIData_QNAME			= new QName("http://model.apm.sysman.oracle/types", "GetKPIData");
	private final static QName	_GetKPIDataResponse_QNAME	= new QName("http://model.apm.sysman.oracle/types", "GetKPIDataResponse");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package:
	 * oracle.sysman.apm.ruei.ws.types.kpi
	 * 
	 */
	public ObjectFactory()
	{
	}

	/**
	 * Create an instance of {@link GetKPIData }
	 * 
	 */
	public GetKPIData createGetKPIData()
	{
		return new GetKPIData();
	}

	/**
	 * Create an instance of {@link GetKPIDataResponse }
	 * 
	 */
	public GetKPIDataResponse createGetKPIDataResponse()
	{
		return new GetKPIDataResponse();
	}

	/**
	 * Create an instance of {@link HistoryItem }
	 * 
	 */
	public HistoryItem createHistoryItem()
	{
		return new HistoryItem();
	}

	/**
	 * Create an instance of {@link KPI }
	 * 
	 */
	public KPI createKPI()
	{
		return new KPI();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetKPIData }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://model.apm.sysman.oracle/types", name = "GetKPIData")
	public JAXBElement<GetKPIData> createGetKPIData(GetKPIData value)
	{
		// The null scope makes this a global element declaration, not one local to another type.
		return new JAXBElement<GetKPIData>(_GetKPIData_QNAME, GetKPIData.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetKPIDataResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://model.apm.sysman.oracle/types", name = "GetKPIDataResponse")
	public JAXBElement<GetKPIDataResponse> createGetKPIDataResponse(GetKPIDataResponse value)
	{
		return new JAXBElement<GetKPIDataResponse>(_GetKPIDataResponse_QNAME, GetKPIDataResponse.class, null, value);
	}

}
