/*
 * Static factory methods that each return a new ServiceDispatchImpl for a WSDL URL, a service and
 * a port. The three overloads differ only in how the service and port are named (QName or String)
 * and in whether credentials, an endpoint URL, the SOAP 1.2 flag and policy settings are passed.
 * The arguments go straight to the matching constructor without checks, and nothing is cached
 * between calls.
 */
package oracle.sysman.emInternalSDK.webservices.impl;

import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

import oracle.sysman.emInternalSDK.webservices.api.ServiceDispatch;

public class ServiceDispatchFactory
{
    public static ServiceDispatch getDispatch(final String wsdlURL,
                                               final QName serviceQName,
                                               final QName portQName)
    {
        // Identifies the service and port by QName and supplies no credentials or policy settings.
        return new ServiceDispatchImpl(wsdlURL, serviceQName, portQName);
    } // end getDispatch()

    public static ServiceDispatch getDispatch(final String wsdlURL,
                                               final String serviceQName,
                                               final String portQName)
    {
        // Takes the service and port names as strings and leaves parsing them to the constructor.
        return new ServiceDispatchImpl(wsdlURL, serviceQName, portQName);
    } // end getDispatch()
    

    public static ServiceDispatch getDispatch(final String wsdlURL,
                                              final QName serviceQName,
                                              final QName portQName,
                                              final String username,
                                              final String password,
                                              final String endpointURL,
                                              final boolean useSoap12,
                                              final Map<String, String> policies,
                                              final Set<String> disabledPolicyCategories,
                                              final Map<String, String> policyConfigProperties)
    {
        // Every argument, including the policy maps and the set of disabled categories, goes to
        // the constructor exactly as given.
        return new ServiceDispatchImpl(wsdlURL, serviceQName, portQName, username, password, endpointURL, useSoap12, policies, disabledPolicyCategories, policyConfigProperties); 
    }
    
}
