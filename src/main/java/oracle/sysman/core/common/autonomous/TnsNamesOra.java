/*
 * Wraps the parsed net service entries of a tnsnames.ora and answers queries over them: service
 * names, the protocols one service uses, a service's descriptor text, and services filtered by
 * protocol. Each entry is a Parameter named by the service, and its children form the connect
 * descriptor. getProtocols walks each tree from DESCRIPTION_LIST or DESCRIPTION down through
 * ADDRESS_LIST or ADDRESS to PROTOCOL, and both protocol filters call it once per service. The
 * list is set once in the constructor and never changed here. Service names are matched exactly in
 * getProtocols but ignoring case in getDescription, while protocols always ignore case.
 */
package oracle.sysman.core.common.autonomous;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * This class represents tnsnames.ora files obtained from downloaded cloud credential zip files that 
 * support several protocol types (eg tcp, tcps, etc.)
*/
public class TnsNamesOra {

    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(TnsNamesOra.class);
    /**
     * Kept as passed in, and getNetServices returns this same list.
     */
    private List<Parameter> netServices;

    private final String DESCRIPTION_LIST = "DESCRIPTION_LIST";
    private final String DESCRIPTION = "DESCRIPTION";
    private final String ADDRESS_LIST = "ADDRESS_LIST";
    private final String ADDRESS = "ADDRESS";
    private final String PROTOCOL = "PROTOCOL";

    public TnsNamesOra(List<Parameter> netServices)
    {
        this.netServices = netServices;
    }

    /**
     * Names come back in list order with duplicates kept; the result is null when there is no
     * list.
     */
    public List<String> getNetServiceNames()
    {
        s_log.debug("getNetServiceNames start");

        List<String> serviceNames = null;
        if (netServices != null)
        {
            serviceNames = new ArrayList<String>();
            for (Parameter param : netServices)
            {
                serviceNames.add(param.getName());
            }
        }

        s_log.debug("getNetServiceNames serviceNames = " + serviceNames);

        return serviceNames;
    }

    /**
     * Null when the list or the name is null. Otherwise a set, empty when no service has exactly
     * this name or its tree names no protocol. Only the first service with that name is read.
     * Values are kept as stored, so tcps and TCPS count as two entries.
     */
    public Set<String> getProtocols(String netServiceName)
    {
        s_log.debug("getProtocols start for netServiceName = "
                        + netServiceName);

        Set<String> protocols = null;

        // Find the right set of Parameters, based on the corresponding service name.
        if ((netServices != null) && (netServiceName != null))
        {
            protocols = new HashSet<String>();
            Parameter param = null;
            for (Parameter p : netServices)
            {
                if (netServiceName.equals(p.getName()))
                {
                    param = p;
                    break;
                }
            }

            // A service whose only child is DESCRIPTION_LIST is stepped into, so its DESCRIPTION
            // children are scanned the same way as those sitting directly under the service.
            if (param != null)
            {
            // handle the possible difference in having a DESCRIPTION_LIST or not.
            if (param.getParameters() != null &&
                    param.getParameters().size() == 1 &&
                    DESCRIPTION_LIST.equalsIgnoreCase(((Parameter) param.getParameters().get(0)).getName()))
                    param = (Parameter) param.getParameters().get(0);

            // extract the protocols out of the matching set of Parameters.
            for (Parameter p1 : param.getParameters())
                {
                    // Children other than DESCRIPTION are skipped at this level.
                    if (DESCRIPTION.equalsIgnoreCase(p1.getName()))
                    {
                        for (Parameter p2 : p1.getParameters())
                        {
                            // An ADDRESS may be wrapped in ADDRESS_LIST or sit directly under
                            // DESCRIPTION; the else branch below covers the second form.
                            if (ADDRESS_LIST.equalsIgnoreCase(p2.getName()))
                            {
                                for (Parameter p3 : p2.getParameters())
                                {
                                    if (ADDRESS.equalsIgnoreCase(p3.getName()))
                                    {
                                        for (Parameter p4 : p3.getParameters())
                                        {
                                            if (PROTOCOL.equalsIgnoreCase(p4.getName()))
                                            {
                                                protocols.add(p4.getValue());
                                            }

                                        }
                                    }
                                }
                            }
                            else if(ADDRESS.equalsIgnoreCase(p2.getName())) {
                                for (Parameter p3 : p2.getParameters())
                                {
                                    if (PROTOCOL.equalsIgnoreCase(p3.getName()))
                                    {
                                        protocols.add(p3.getValue());
                                    }

                                }
                            }

                        }
                    }
                }
            }
        }

        s_log.debug("getProtocols end, returning protocols = " + protocols);

        return protocols;

    }

    /**
     * Returns the first service that matches the name ignoring case and has children, as its first
     * child's text wrapped in one pair of parentheses. An entry with no children is passed over,
     * and null comes back when nothing matches.
     */
    public String getDescription(String netServiceName)
    {
        s_log.debug("getDescription start for netServiceName = " + netServiceName);

        // Find the right set of Parameters, based on the corresponding service name.
        if ((netServiceName != null) && (netServices != null))
        {
            for (Parameter param : netServices)
            {
                if ((netServiceName.equalsIgnoreCase(param.getName()))
                        && (param.getParameters() != null) && (param.getParameters().size() > 0))
                {
                    String description = param.getParameters().get(0).toString();
                    description = "(" + description + ")";
                    s_log.debug("getDescription returning description = " + description);
                    return description;
                }
            }
        }

        s_log.debug("getDescription returning description = null");

        return null;
    }

    public List<String> getNetServiceNames(String protocol)
    {
        s_log.debug("getNetServiceNames start for protocol = " + protocol);

        // With a non-null protocol, each name is checked through getProtocols, which matches names
        // exactly, so services sharing a name all use the first one's protocols. A null protocol
        // gives an empty list.
        List<String> serviceNames = getNetServiceNames();
        List<String> serviceNamesWithProtocols = new ArrayList<String>();
        if (protocol!= null)
        {
            for (String srvc: serviceNames)
            {
                Set<String> protocols = getProtocols(srvc);
                if ((protocols != null) && containsIgnoreCase(protocols, protocol))
                {
                    serviceNamesWithProtocols.add(srvc);
                }
            }
        }

        s_log.debug("getNetServiceNames end, returning serviceNamesWithProtocols = " + serviceNamesWithProtocols);
        return serviceNamesWithProtocols;
    }

    /**
     * Like getNetServiceNames(String), but returns the service Parameter objects themselves. The
     * result is an empty list, never null, when the protocol or the list is null.
     */
    public List<Parameter> getNetServiceFilterByProtocol(String protocol)
    {
        List<Parameter> serviceNamesWithProtocols = new ArrayList<Parameter>();
        if ((protocol != null) && (netServices != null))
        {
            for (Parameter srvc : netServices)
            {
                Set<String> protocols = getProtocols(srvc.getName());
                if ((protocols != null) && containsIgnoreCase(protocols, protocol))
                {
                    serviceNamesWithProtocols.add(srvc);
                }
            }
        }
        return serviceNamesWithProtocols;
    }

    /**
     * Linear scan ignoring case; false when either argument is null.
     */
    private boolean containsIgnoreCase(Set<String> protocols, String ptl)
    {
        if ((protocols != null) && (ptl != null)) 
        {
          for (String str : protocols)
          {
            if (ptl.equalsIgnoreCase(str))
            { 
              return true;
            }
          }
        }
        return false;
    }

    public List<Parameter> getNetServices()
    {
        return netServices;
    }

}
