/*
 * Turns a previously captured SavedTest into a stored web-service test. The test is either a SOAP
 * test built from a WSDL or a REST test built from a WADL resource description. setInputSavedTest
 * must be called first, because it stores the input and, through initializeData, replaces svcTest
 * with a fresh ServiceTest whose collection frequency is 15. Test name, service name and beacons
 * must therefore be set on svcTest afterwards. CreateService then branches on the saved test's
 * WADL flag. Each branch configures a SoapProxyGenerator from the saved endpoint and credentials,
 * derives a payload, and passes it with the inherited connection and target name and type to
 * WSTestTxnUtil.
 */
package oracle.sysman.emas.model.wsmgt.repo.wssvctest;

import java.io.IOException;
import java.io.StringReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.soap.SOAPException;
import javax.xml.stream.XMLInputFactory;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.webservices.api.OperationArgument;
import oracle.sysman.emInternalSDK.webservices.api.OperationInfo;
import oracle.sysman.emInternalSDK.webservices.rs.api.ParameterStyle;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Param;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Resource;
import oracle.sysman.emInternalSDK.webservices.util.SoapProxyGenerator;
import oracle.sysman.emInternalSDK.webservices.util.SoapTestTxnData;
import oracle.sysman.emInternalSDK.webservices.util.WSTestTxnUtil;
import oracle.sysman.emas.model.wsmgt.repo.SavedTest;

public class CreateWSTestModel extends EMASObject {
	/**
	 * Supplies endpoint, credentials, port, operation, request text and policies. It stays null
	 * until setInputSavedTest, and CreateService dereferences it without a check.
	 */
	private SavedTest inputSavedTest = null;
	
	/**
	 * Holds the user's test name, service name, frequency and beacons, which both handlers read
	 * when building the stored test.
	 */
	private ServiceTest svcTest = null;

	public static final String CREATE_WSTEST_MODEL_NAME = "viewScope.emas_model_wsmgt_repo_wssvctest_CreateWSTestModel";

	/**
	 * Any ServiceTest set earlier is discarded here, so a call to this method loses prior test
	 * settings.
	 */
	public void initializeData() {
		super.initializeData();
		svcTest = new ServiceTest();
		svcTest.setCollectionFreq(15);
	}

	public void setSvctest(ServiceTest svctest) {
		this.svcTest = svctest;
	}

	public ServiceTest getSvctest() {
		return svcTest;
	}

	/**
	 * Because this resets svcTest, configure svcTest after this call, not before.
	 */
	public void setInputSavedTest(SavedTest inputSavedTest) {
		this.inputSavedTest = inputSavedTest;
		// Initialize the svcTestModel by calling initializeData();
		this.initializeData();
	}

	public SavedTest getInputSavedTest() {
		return this.inputSavedTest;
	}

	public void CreateService() throws SOAPException, IOException, Exception, SQLException {
		boolean isWADL = inputSavedTest.isIsWADL();
		if (isWADL) {
			handleWADL();
		} else {
			handleWSDL();
		}
	}

	/*
	 * Save the WSDL service.
	 */
	private void handleWSDL() throws SOAPException, IOException, Exception, SQLException {
		// Never assigned, so createSOAPTest always receives null in this position.
		String aggSvcName = null;
		SoapProxyGenerator soapProxy = null;

		// Prepare the SoapProxyGenerator object
		if (inputSavedTest.getUserName() != null) {
			soapProxy = new SoapProxyGenerator(inputSavedTest.getEndPoint() + "?wsdl",
					inputSavedTest.getUserName(),
					inputSavedTest.getPassword());
		} else {
			soapProxy = new SoapProxyGenerator(inputSavedTest.getEndPoint() + "?wsdl");
		}

		// The port is selected before the operation, and getSelectedOperationInfo reflects both
		// choices. A null result is reported with both names.
		soapProxy.handlePortChange(inputSavedTest.getPortName());

		soapProxy.handleOperationChange(inputSavedTest.getOperationName());

		OperationInfo oInfo = soapProxy.getSelectedOperationInfo();
		if (oInfo == null) {
			throw new Exception("Operation " + inputSavedTest.getOperationName() + " was not found on port "
					+ inputSavedTest.getPortName());
		}
		if (oInfo != null) {
			// Argument values are parsed from the saved request XML and attached to the operation,
			// so the later getPayload call builds from them.
			ArrayList<OperationArgument> operationArguments = oInfo
					.getParamsFromRequestMessage(inputSavedTest.getRequest());
			oInfo.setArguments(operationArguments);
		}

		// Only the exact string "NONE" skips authentication, and a null security type also sets
		// it. oInfo is known to be non-null here and in the policy and SOAP action steps below.
		if (!"NONE".equals(inputSavedTest.getSecurityType())) {
			oInfo.setAuthContext(inputSavedTest.getUserName(), inputSavedTest.getPassword());
		}

		// Each enforced policy is added by the string forms of its key and value. A null or empty
		// map adds nothing.
		Map policy_enforced = inputSavedTest.getPolicy_enforced();
		if (policy_enforced != null) {
			if (!policy_enforced.isEmpty()) {
				for (Iterator iterator = policy_enforced.entrySet().iterator(); iterator.hasNext();) {
					Map.Entry entry = (Map.Entry) iterator.next();
					oInfo.addPolicyReference(entry.getKey().toString(), entry.getValue().toString());
				}
			}
		}

		// Entries are cast to String, so a non-String element throws ClassCastException.
		Set policy_disabled = inputSavedTest.getPolicy_disabled();
		if (policy_disabled != null) {
			if (!policy_disabled.isEmpty()) {
				for (Iterator iterator = policy_disabled.iterator(); iterator.hasNext();) {
					String policy = (String) iterator.next();
					oInfo.addDisabledPolicyCatetory(policy);
				}
			}
		}

		// A whitespace-only SOAP action counts as absent. A non-blank value is stored untrimmed
		// and enables the action flag.
		if ((inputSavedTest.getSoapAction() != null) && (!inputSavedTest.getSoapAction().trim().isEmpty())) {
			oInfo.setSoapAction(inputSavedTest.getSoapAction());
			oInfo.setSoapActionEnableFlag(true);
		}

		// Only the collection frequency from this object reaches createSOAPTest. Its service name
		// comes from the saved test, whereas createSOAPTest gets svcTest's service name.
		SoapTestTxnData soapTxnData = new SoapTestTxnData();
		soapTxnData.setCollectionFrequency(this.getSvctest().getCollectionFreq());
		soapTxnData.setServiceName(inputSavedTest.getEmServiceName());
		soapTxnData.setSoapTestName(this.getSvctest().getTestName());
		soapTxnData.setSoapTestData("soapProxyGenerator", soapProxy);

		WSTestTxnUtil.createSOAPTest(this.getSvctest().getTestName(),
				this.getSvctest().getServiceName(), 
				aggSvcName,
				inputSavedTest.getEndPoint(),
				inputSavedTest.getPortName(),
				inputSavedTest.getOperationName(),
				soapProxy.getWsdlURL(),
				soapProxy.getPayload(oInfo), 
				inputSavedTest.getSoapAction(),
				soapProxy.getUsername(),
				soapProxy.getPassword(),
				null,
				soapTxnData.getCollectionFrequency(),
				this.getSvctest().getMonitoringbeacons(),
				(OracleConnection) getConnection(), 
				getTargetName(),
				getTargetType(), "SOAP");

	}

	/*
	 * Save the WADL service.
	 */
	private void handleWADL() throws Exception, SQLException {
		SoapProxyGenerator soapProxy = null;

		if (inputSavedTest.getUserName() != null) {
			soapProxy = new SoapProxyGenerator(inputSavedTest.getEndPoint(), inputSavedTest.getUserName(),
					inputSavedTest.getPassword());
		} else {
			soapProxy = new SoapProxyGenerator(inputSavedTest.getEndPoint());
		}

		// The request is expected to hold an XML document that unmarshals to a Resource. A null
		// request fails at the replaceAll call.
		String req = inputSavedTest.getRequest();
		try {

			JAXBContext jaxbContext = JAXBContext.newInstance(Resource.class.getPackage().getName());
			Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();

			// Remove the XML declaration before unmarshalling
			req = req.replaceAll("\\<\\?xml(.+?)\\?\\>", "").trim();

			// Parse without DTDs or external entities
			XMLInputFactory xmlInputFactory = XMLInputFactory.newFactory();
			// Disabling entities and DTDs keeps the request text from pulling in outside content
			// during parsing.
			xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			StringReader reader = new StringReader(req);
			Resource resource = (Resource) unmarshaller.unmarshal(xmlInputFactory.createXMLStreamReader(reader));

			// WADL tests reuse SavedTest fields: the service name selects the resource and the
			// port name selects the method.
			soapProxy.handleResourceNameChange(inputSavedTest.getServiceName());
			soapProxy.handleMethodNameChange(inputSavedTest.getPortName());

			// A blank method media type is recorded as the placeholder "No Media Type".
			if ((resource.getMethod().getType() != null) && (!resource.getMethod().getType().equals(""))
					&& (resource.getMethod().getType().length() != 0)) {
				soapProxy.setSelectedReqMediaType(resource.getMethod().getType());
			} else {
				soapProxy.setSelectedReqMediaType("No Media Type");
			}

			HashMap<String, String> soapParams = new HashMap<String, String>();
			List<Param> m_param = resource.getMethod().getParameters();
			// Method parameters come first, then resource-level parameters, with one running
			// index.
			m_param.addAll(resource.getParameters());
			for (int i = 0; i < m_param.size(); i++) {
				Param param = m_param.get(i);
				String key = param.getName();
				String style = param.getStyle();
				// For example, param "id" with style "query" at index 0 gives the key
				// "idPARAMSTYLE_START_DELIM[query]PARAMSTYLE_END_DELIMParameter 0". The index
				// keeps repeated names distinct in the map.
				key = key + "PARAMSTYLE_START_DELIM[" + style + "]PARAMSTYLE_END_DELIM"
						+ "Parameter "
						+ i;
				String value = param.getValue();
				soapParams.put(key, value);
			}

			soapProxy.updateWadlParamValues(soapParams);
			// The JSON payload is taken only after the parameter values are updated.
			String payload = soapProxy.getJsonPayLoad();

			SoapTestTxnData txndata = new SoapTestTxnData();
			txndata.setServiceName(this.getSvctest().getServiceName());
			txndata.setSoapTestName(this.getSvctest().getTestName());
			txndata.setCollectionFrequency(this.getSvctest().getCollectionFreq());

			txndata.setSoapTestData("soap_wsdl_url", soapProxy.getWadlURL());
			txndata.setSoapTestData("soap_auth_realm", null);
			txndata.setSoapTestData("soap_auth_username", soapProxy.getUsername());
			txndata.setSoapTestData("soap_auth_password", soapProxy.getPassword());
			txndata.setSoapTestData("soap_action_uri", null);
			txndata.setSoapTestData("soap_payload", payload);

			ArrayList<Map> headerParamList = new ArrayList<Map>();
			// Only the first header-parameter map is stored, as its Map.toString text, for example
			// "{a=b}".
			headerParamList = soapProxy.generateParameters(ParameterStyle.HEADER);
			if ((headerParamList != null) && (headerParamList.size() != 0)) {
				Map<String, String> hmap = (HashMap<String, String>) headerParamList.get(0);
				if ((hmap != null) && (!hmap.isEmpty())) {
					String text = hmap.toString();
					txndata.setSoapTestData("soap_parameters", text);
				}
			}
			String resourceName = soapProxy.getSelectedResourceName();
			// Template parameters are resolved first. Any matrix parameters are then appended
			// after a semicolon, as in "items/42" becoming "items/42;" plus the matrix text.
			resourceName = soapProxy.resolveTemplateParameters(resourceName);
			if (soapProxy.generateMatrixParameters() != null) {
				resourceName = resourceName.trim() + ";" + soapProxy.generateMatrixParameters();
			}
			txndata.setSoapTestData("soap_wadl_resource_name", resourceName);
			txndata.setSoapTestData("soap_wadl_method_name", soapProxy.getSelectedResourceMethod());
			txndata.setSoapTestData("soap_wadl_response_type", soapProxy.getSelectedResMediaType());
			txndata.setSoapTestData("soap_wadl_request_type", soapProxy.getSelectedReqMediaType());
			// The resolved resource name doubles as the operation, and the WADL URL serves as both
			// the WSDL URL and the endpoint.
			txndata.setSoapTestData("soap_operation", resourceName);
			txndata.setSoapTestData("soap_endpoint", soapProxy.getWadlURL());
			txndata.setSoapTestData("soap_content_type", soapProxy.getSelectedReqMediaType());

      WSTestTxnUtil.createWADLSOAPTest(txndata, 
          null,
          this.getSvctest().getMonitoringbeacons(),
          (OracleConnection) getConnection(),
          getTargetName(),
          getTargetType(), "REST");
		} catch (JAXBException e) {
			// Only the JAXB message is kept; the original exception is not attached as the cause.
			throw new Exception(e.getMessage());
		}

	}
}
