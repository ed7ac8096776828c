/*
 * Represents one WSDL service and its ports. From the parsed WSDL it builds a PortName for each
 * port of the service QName, keyed by port name in declaration order, and selects the first as the
 * default. The selection can then be changed by name or by object; choosing by object also resets
 * that port's test-executed state.
 */
package oracle.sysman.emas.model.wsmgt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPException;

import oracle.sysman.emInternalSDK.webservices.api.ParsedWSDL;
import oracle.sysman.emInternalSDK.webservices.util.SoapTestException;

public class ServiceName {
	
	private String serviceName;
	private PortName selectedPortName;
	private Map<String, PortName> portNameMap = new LinkedHashMap<String, PortName>();
	WSTestModel wsTestModel;
	QName serviceQName;
	
	public ServiceName(ParsedWSDL wsdl, WSTestModel wsTestModel, QName serviceQName) throws SoapTestException, SOAPException {
		this.wsTestModel = wsTestModel;
		this.serviceQName = serviceQName;
		// A null QName skips init, leaving the service name null and the port map empty.
		if (serviceQName != null) {
			this.serviceName = serviceQName.getLocalPart();
		    init(wsdl);
		}
	}
	void init(ParsedWSDL wsdl) throws SoapTestException, SOAPException {
		PortName p;
		// Clearing first lets a later init call rebuild the ports instead of appending to them.
		this.portNameMap.clear();
		if (wsdl != null) {
			ArrayList<QName> portNames = wsdl.getPortNamesForService(serviceQName);
			for (QName portQName : portNames) {
				// wsTestModel must be non-null whenever the service has ports, since its input
				// WSDL URL is read for each one.
				p = new PortName(wsdl, this,portQName, wsTestModel.getInputWSDLURL());
				this.portNameMap.put(p.getPortName(), p);
			}
			// The default port is the first one in the WSDL's declared order.
			if (!this.portNameMap.isEmpty()) {
				this.selectedPortName = this.portNameMap.values().iterator()
						.next();
			}
		}

	}

	public WSTestModel getWSTestModel() {
		return wsTestModel;
	}
	
	
	public void setServiceName(String name) {
		this.serviceName = name;
	}

	public String getServiceName() {
		return this.serviceName;
	}

	public void setSelectedPortNameStr(String portNameStr) {
		if (this.portNameMap.isEmpty()) {
			return;
		}
		for (Iterator<PortName> it = this.portNameMap.values().iterator(); it.hasNext();) {
			PortName portName = it.next();
			// An unknown name, like an empty map, leaves the current selection unchanged.
			if (portName.getPortName().equals(portNameStr)) {
				this.selectedPortName = portName;
				break;
			}
		}
	}
	
	public void setSelectedPortName(PortName selectedPortName) {
		this.selectedPortName = selectedPortName;
		// Any exception from the reset, including one caused by a null argument, is ignored, so
		// the assignment above always stands.
		try {
			this.selectedPortName.setTestExecuted(false);
		} catch (Exception e) {
			// do nothing
		}
	}

	public PortName getSelectedPortName() {
		return selectedPortName;
	}

	public void setPortNameMap(Map<String, PortName> portNameMap) {
		this.portNameMap = portNameMap;
	}

	public Map<String, PortName> getPortNameMap() {
		return portNameMap;
	}
	public void setServiceQName(QName serviceQName) {
		this.serviceQName = serviceQName;
	}

	public QName getServiceQName() {
		return serviceQName;
	}

	


}
