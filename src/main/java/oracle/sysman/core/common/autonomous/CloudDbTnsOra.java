package oracle.sysman.core.common.autonomous;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * This class represents a logical tnsnames.ora for a cloud database service.
*/
public class CloudDbTnsOra {

    /**
     * Wraps a TnsNamesOra and provides service name lookups based on the Autonomous Database
     * suffixes _low, _medium, _high, _tp and _tpurgent.
     */
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(CloudDbTnsOra.class);

    /*  Constants that define various protocols and numerous names used in the following ATPS/ADW/ATPD databases service names:
     *     -- dbName_low, dbName_medium, dbName_high, dbName_tpurgent, dbname_tp
     *     -- TCP, TCPS
     */
    public static String TP = "tp";
    public static String TP_TLS = "tp_tls";
    public static String TCP = "TCP";
    public static String TCPS = "TCPS";
    public static String MEDIUM = "medium";
    public static String LOW = "low";
    public static String HIGH = "high";
    public static String TPURGENT = "tpurgent";
    public static String LOW_TLS = "low_tls";

    private TnsNamesOra tnsOra;

    public CloudDbTnsOra(TnsNamesOra tnsOra)
    {
        this.tnsOra = tnsOra;
    }

    public TnsNamesOra getTnsOra()
    {
        return tnsOra;
    }

    /**
     * Retrieves a list of service names in this CloudDbTnsOra 'tnsnames.ora' that match the provided serviceName string.
     * @param       serviceName - a complete or partial Net Service Name, processed by 'startsWith'.
     * @return      List of matching Net Service Names (Strings stored within Parameter objects where each evaluates to a valid service name).
     * */
    public List<Parameter> listServiceNames(String serviceName)
    {
        s_log.debug("listServiceNames start, serviceName = " + serviceName);
        List<Parameter> serviceNames = null; //list of Parameter objects, where each evaluates to a valid service name.
        // Returns null, not an empty list, when the name is null or empty or the file has no
        // services.
        if ((tnsOra.getNetServices() != null) && (serviceName != null) && !serviceName.isEmpty())
        {
            serviceNames = new ArrayList<Parameter>();
            for (Parameter param : tnsOra.getNetServices())
            {
                if (param.getName().toLowerCase().startsWith(serviceName.toLowerCase()))
                {
                    Parameter prmtr = new Parameter(param.getName());
                    if (param.getParameters() != null && param.getParameters().size() > 0)
                    {
                        // Only the first child of the service is used, wrapped in parentheses to
                        // form the connect descriptor text.
                        String description = ((Parameter) param.getParameters().get(0)).toString();
                        description = "(" + description + ")";
                        prmtr.setValue(description);
                    }
                    serviceNames.add(prmtr);
                }
            }
        }

        s_log.debug("listServiceNames end, serviceNames = " + serviceNames);

        return serviceNames;
    }

    /**
     * Retrieves a list of service names in this CloudDbTnsOra 'tnsnames.ora' that match the provided serviceName string and support the specified protocol.
     * @param       serviceName - a complete or partial Net Service Name, processed by 'startsWith'.
     * @param       protocol - protocol supported, such as "TCPS" or "TCP"
     * @return      List of matching Net Service Names (Strings stored within Parameter objects where each evaluates to a valid service name).
     * */
    public List<Parameter> listServiceNames(String serviceName, String protocol)
    {
        s_log.debug("listServiceNames start, serviceName = " + serviceName + " protocol = " + protocol);
        List<Parameter> serviceNames = null; //list of Parameter objects, where each evaluates to a valid service name.
        // This call never returns null, so the null check below is always true.
        List<Parameter> serviceNamesWithProtocols = tnsOra.getNetServiceFilterByProtocol(protocol);
        if (serviceNamesWithProtocols != null)
        {
            // An empty or null name leaves the result null even when some services match the
            // protocol.
            if ((serviceName != null) && !serviceName.isEmpty())
            {
                // A name such as "mydb_high" is cut back to "mydb" so that every service of that
                // database matches. The cut is made at the first underscore, so "my_db_low"
                // becomes "my".
                if (serviceName.contains("_"+LOW) || serviceName.contains("_"+TP) ||
                   serviceName.contains("_"+HIGH) || serviceName.contains("_"+MEDIUM) ||
                   serviceName.contains("_"+TPURGENT))
                {
                    serviceName = serviceName.substring(0, serviceName.indexOf("_"));
                }
                serviceNames = new ArrayList<Parameter>();
                for (Parameter param : serviceNamesWithProtocols )
                {
                    if (param.getName().toLowerCase().startsWith(serviceName.toLowerCase()))
                    {
                        Parameter prmtr = new Parameter(param.getName());
                        if( param.getParameters() != null && param.getParameters().size() > 0 ) {
                            String description = ((Parameter)param.getParameters().get(0)).toString();
                            description = "(" + description + ")";
                            prmtr.setValue(description);
                         }
                     serviceNames.add(prmtr);
                    }
                }
            }
        }

        s_log.debug("listServiceNames end, serviceNames = " + serviceNames);

        return serviceNames;
    }

    /**
     * Retrieves a list of service names in this CloudDbTnsOra 'tnsnames.ora' that support the specified protocol.
     * @param       protocol - protocol supported, such as "TCPS" or "TCP"
     * @return      List of matching Net Service Names (Strings stored within Parameter objects where each evaluates to a valid service name).
     * */
    public List<Parameter> listServiceNamesByProtocol(String protocol)
    {
        List<Parameter> serviceNames = null; //list of Parameter objects, where each evaluates to a valid service name.
        List<Parameter> serviceNamesWithProtocols = tnsOra.getNetServiceFilterByProtocol(protocol);
        if (serviceNamesWithProtocols != null)
        {
            serviceNames = new ArrayList<Parameter>();
            for (Parameter param : serviceNamesWithProtocols )
            {
                Parameter prmtr = new Parameter(param.getName());
                if( param.getParameters() != null && param.getParameters().size() > 0 ) {
                  String description = ((Parameter)param.getParameters().get(0)).toString();
                  description = "(" + description + ")";
                  prmtr.setValue(description);
                 }
                serviceNames.add(prmtr);
            }
        }
        return serviceNames;
    }

    /**
     * Retrieves a list of all service names in this CloudDbTnsOra 'tnsnames.ora'.
     * @return      List of matching Net Service Names (Strings stored within Parameter objects where each evaluates to a valid service name).
     * */
    public List<Parameter> listAllServices()
    {
        List<Parameter> allServices = null; //list of Parameter objects, where each evaluates to a valid service name.
        List<Parameter> netServices = tnsOra.getNetServices();
        if (netServices != null)
        {
            allServices = new ArrayList<Parameter>();
            for (Parameter param : netServices )
            {
                Parameter prmtr = new Parameter(param.getName());
                if( param.getParameters() != null && param.getParameters().size() > 0 ) {
                  String description = ((Parameter)param.getParameters().get(0)).toString();
                  description = "(" + description + ")";
                  prmtr.setValue(description);
                 }
                allServices.add(prmtr);
            }
        }
        return allServices;
    }

    /**
     * Retrieves the 'monitoring connect descriptor' for the ATPD database service supporting the specified protocol
     * @param       protocol supported by the service name: TCP, TCPS
     * @return      Monitoring connect descriptor as a String.
     * @throws      Exception: if the protocol does not exist in any of the services.
     * */
    public String  getMonitoringConnectDescriptorForATPD(String protocol) throws Exception
    {
       String result = null;
       String monSrvcName = getMonitoringServiceForATPD(protocol);
       result = tnsOra.getDescription(monSrvcName);

       // Also thrown when the protocol is supported but no service name ends in the monitoring
       // suffix.
       if (result == null) throw new Exception("No matching connect descriptor for protocol "+protocol);
       return result;
    }

    /**
     * Retrieves the monitoring service name from the ATPD 'tnsnames.ora' file corresponding to the specified protocol.
     * @param       Protocol - protocol supported, such as "tcp" or "tcps"
     * @return      Monitoring service name.  A <code>null</code> value may be returned if the protocol is not supported.
    */

    public String getMonitoringServiceForATPD(String protocol)
    {
        String result = null;
        String resourceUtil = null;

        // A null protocol selects the low suffix, but the protocol filter below returns nothing
        // for null, so the result is then null.
        if ((protocol == null) || TCP.equalsIgnoreCase(protocol)) resourceUtil = LOW;
        else if (TCPS.equalsIgnoreCase(protocol)) resourceUtil = LOW_TLS;

        List<Parameter> serviceNamesWithProtocols = tnsOra.getNetServiceFilterByProtocol(protocol);
        if (serviceNamesWithProtocols != null)
        {
            for (Parameter param : serviceNamesWithProtocols )
            {
                String name = param.getName();
                // The first service in file order whose name ends with the suffix wins; "x_low"
                // does not end with "low_tls", so TCPS only matches names that carry the _tls
                // suffix.
                if ((name != null) && name.toLowerCase().endsWith(resourceUtil))
                {
                    result = name;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Retrieves the 'monitoring connect descriptor' for the ATPS/ADW database service specified
     * @param       service name - retrieved via listServiceNames(dbName) from a 'tnsnames.ora' file
     * @return      Monitoring connect descriptor as a String.
     * @throws      Exception: if the matching service name is not found.
     * */
    public String  getMonitoringConnectDescriptor(String service) throws Exception
    {
       String result = null;
       if (service != null)
        {
            result = tnsOra.getDescription(service);
        }
       if (result == null) throw new Exception("Service name " + service + " does not exist in tnsnames.ora");
       return result;
    }

    /**
     * Retrieves a monitoring service name from the 'tnsnames.ora' file corresponding to the specified database name, where the
     * name of the service is any valid ATPS/AWD monitoring service name.
     * @param dbName
     * @return      String "serviceName" corresponding to monitoring service.
     * */
    public String getMonitoringService(String dbName)
    {
        // A name that carries none of the known suffixes gets _low added, so "mydb" becomes
        // "mydb_low"; a name with a suffix, or a null or empty name, is returned unchanged.
        String result = dbName;
        if ((dbName == null) || "".equals(dbName)) return result;
        if (!dbName.contains("_"+LOW) && !dbName.contains("_"+TP) && !dbName.contains("_"+HIGH) &&
               !dbName.contains("_"+MEDIUM) && !dbName.contains("_"+TPURGENT))
        {
             result = (dbName+"_"+LOW);
         } else result = dbName;
        return result;
    }

}
