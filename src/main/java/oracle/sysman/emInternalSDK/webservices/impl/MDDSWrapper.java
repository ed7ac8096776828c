/*
 * Gives read-only, QName-based access to a parsed WSDL model, walking from services to ports to
 * operations. Each query starts again from the model held since construction, and nothing is
 * cached between calls. The lookup methods return null when a service, port or operation array is
 * missing, and they wrap any exception from the model in a SoapTestException. getOperationInfo
 * builds on getOperations, so it finds operations exactly the way getOperations does.
 */
package oracle.sysman.emInternalSDK.webservices.impl;

import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.namespace.QName;

import oracle.sysman.emInternalSDK.webservices.api.OperationInfo;
import oracle.sysman.emInternalSDK.webservices.api.ParsedWSDL;
import oracle.sysman.emInternalSDK.webservices.util.SoapTestException;
import oracle.webservices.model.Model;
import oracle.webservices.model.Operation;
import oracle.webservices.model.Port;
import oracle.webservices.model.Service;
import oracle.webservices.model.http.HttpPort;
import oracle.webservices.model.soap.SoapPort;

// implementation of interface to retrieve relevant info for targetted operation
class MDDSWrapper implements ParsedWSDL
{
    /**
     * Set only in the constructor and never null afterwards, so no later method needs to check it.
     */
    private Model m_parsedWSDL;

    public MDDSWrapper(Model parsedWSDL) throws SoapTestException
    {
        if (parsedWSDL != null)
        {
            m_parsedWSDL = parsedWSDL;
        }
        else
        {
            // A null model fails at once, which keeps every later query from failing with a
            // NullPointerException.
            throw new SoapTestException("NULL_WSDL");
        }
    } // end constructor

    @Override
    public ArrayList<QName> getServiceNames() throws SoapTestException
    {
        // Stays null when the model reports no service array, so callers can tell "no array"
        // (null) from "zero services" (an empty list).
        ArrayList<QName> svcNames = null;
        try
        {
            Service[] services = m_parsedWSDL.getServices();
            if(services != null)
            {
                svcNames = new ArrayList<QName>(services.length);
                for(int i = 0; i < services.length; i++)
                {
                    svcNames.add(services[i].getName());
                }
            }   
            return svcNames;
        }
        catch(Exception ex)
        {
            throw new SoapTestException(ex);
        }
    }// end getServiceNames()

    @Override
    public ArrayList<QName> getPortNamesForService(QName serviceName) throws SoapTestException
    {
        ArrayList<QName> portNames = null;
        try
        {
            // Services are looked up by their full QName, namespace included. An unknown service
            // yields null rather than an exception.
            Service svc = (Service)m_parsedWSDL.getService(serviceName);
            if(svc != null)
            {
                Port ports[] = svc.getPorts();
                if(ports != null)
                {  
                    portNames = new ArrayList<QName>(ports.length);
                    for(Port port : ports)
                    {
                        //only interested in SOAP or HTTP ports
                        SoapPort soapport = (SoapPort)port.getExtension(SoapPort.EXTENSION_TYPE);
                        HttpPort httpport;
                        // Only ports carrying a SOAP or HTTP extension are kept. Because of the
                        // short-circuit, the HTTP extension is looked up only when the SOAP one is
                        // missing.
                        if(soapport != null || (httpport = (HttpPort)port.getExtension(HttpPort.EXTENSION_TYPE)) != null)
                        portNames.add(port.getName());        
                    }
                }
            }
            return portNames;
        }
        catch(Exception ex)
        {
            throw new SoapTestException(ex);
        }
    }// end getPortNamesForService()

    @Override
    public ArrayList<QName> getOperationNames(QName serviceName, QName portName) throws SoapTestException
    {
        ArrayList<QName> operationNames = null;
        try
        {
            Service svc = (Service)m_parsedWSDL.getService(serviceName);
            if(svc != null)
            {
                // Ports are matched by local part only, so the namespace of portName plays no
                // part. A null portName throws a NullPointerException here, which the catch below
                // wraps.
                Port port = svc.getPort(portName.getLocalPart());
                if(port != null)
                {
                    Operation ops[] = port.getOperations();
                    if(ops != null)
                    {
                        operationNames = new ArrayList<QName>(ops.length);
                        for(int i = 0; i < ops.length; i++)
                            operationNames.add(ops[i].getName());
                    }
                }
            }
            return operationNames;
        }
        catch(Exception ex)
        {
            throw new SoapTestException(ex);
        }
    }// end getOperationNames()

    @Override
    public ArrayList<OperationInfo> getOperations(QName serviceName, QName portName) throws SoapTestException
    {
        ArrayList<OperationInfo> operations = null;
        try
        {
            Service svc = (Service)m_parsedWSDL.getService(serviceName);
            if(svc != null)
            {
                Port port = svc.getPort(portName.getLocalPart());
                if(port != null)
                {
                    Operation ops[] = port.getOperations();
                    if(ops != null)
                    {
                        // Each call creates fresh OperationInfoImpl wrappers, so lists from two
                        // calls never share objects.
                        operations = new ArrayList<OperationInfo>(ops.length);
                        for(int i = 0; i < ops.length; i++)
                            operations.add(new OperationInfoImpl(ops[i]));
                    }
                }
            }
            return operations;
        }
        catch(Exception ex)
        {
            throw new SoapTestException(ex);
        }   
    }// end getOperations()
    
    @Override
    public OperationInfo getOperationInfo(QName serviceName,
                                          QName portName,
                                          QName operationName) throws SoapTestException
    {
        // A linear scan that returns the first operation whose name matches. It returns null when
        // nothing matches or when the service or port is unknown.
        ArrayList<OperationInfo> ops = this.getOperations(serviceName, portName);
        // unknown service or port yields no operations
        if(ops != null)
        {
            Iterator<OperationInfo> iter = ops.iterator();
            while(iter.hasNext())
            {
                OperationInfo op = iter.next();
                // QName equality compares both the namespace URI and the local part, so a name
                // with the wrong namespace does not match.
                if(op.getOperationName().equals(operationName))
                {
                    return op;
                }
            }
        }
        return null;
    }//end getOperationInfo()
    
}
