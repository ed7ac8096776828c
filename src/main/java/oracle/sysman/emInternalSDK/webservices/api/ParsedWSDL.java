package oracle.sysman.emInternalSDK.webservices.api;

import java.util.ArrayList;

import javax.xml.namespace.QName;

import oracle.sysman.emInternalSDK.webservices.util.SoapTestException;

/**
 * A WSDL document as the test client reads it: its services, their ports and the ports'
 * operations.
 */
public interface ParsedWSDL
{
    ArrayList<QName> getServiceNames() throws SoapTestException;

    ArrayList<QName> getPortNamesForService(QName serviceName) throws SoapTestException;

    ArrayList<QName> getOperationNames(QName serviceName, QName portName) throws SoapTestException;

    ArrayList<OperationInfo> getOperations(QName serviceName, QName portName) throws SoapTestException;

    OperationInfo getOperationInfo(QName serviceName, QName portName, QName operationName) throws SoapTestException;
}
