package oracle.sysman.emas.model.iam.dashboard;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.events.EventAccessManager;
import oracle.sysman.emSDK.events.IncidentCount;
import oracle.sysman.emSDK.events.IncidentCountList;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.rsc.iam.IAMMsg;

/**
 * Overview dialogue uses this class to get service info
 */
public class ServiceOverviewModel
{
    /*
     * The name binding to this model bean
     */
    public static final String BEAN_NAME = "pageFlowScope.emas_model_iam_dashboard_ServiceOverviewModel";

    /**
     * Logger for printing messages
     */
    private static final Logger s_log = Logger.getLogger(ServiceOverviewModel.class);

    /**
     * Resource bundle for retrieving strings that will be sent to front end
     */
    private ResourceBundle m_bundle = ResourceBundle.getBundle(
            IAMMsg.class.getName(), NLSUtil.getClientLocale());

    /**
     * Text describing the number of services found.
     */
    private String m_numService = "";

    /**
     * List of services shown in service overview panel
     * of IdM overview dialogue.
     */
    private ArrayList<ServiceInfo> m_serviceOverviewList;

    /**
     * SQL String to be used for fetching managed service info.
     */
    private final String SQL_IAM_SERVICES_INFO =
        "SELECT svctgt.target_guid service_guid," +
        "        svctgt.target_name service_name," +
        "        avl.current_status service_status," +
        "        systgt.target_name as system_name," +
        "        systgt.target_type as system_type" +
        " FROM gc_assoc_instances assocs," +
        " mgmt_targets svctgt," +
        " mgmt_targets systgt," +
        " mgmt_current_availability avl" +
        " WHERE (systgt.target_type = 'generic_idm_system' OR" +
        "        systgt.target_type = 'oracle_federation_sys' OR" +
        "        systgt.target_type = 'coreid_access_sys' OR" +
        "        systgt.target_type = 'oracle_idm_system' OR" +
        "        systgt.target_type = 'coreid_identity_sys') AND" +
        " svctgt.target_guid = assocs.source_me_guid AND" +
        " assocs.assoc_allowed_pair_guid in" +
        " (SELECT assoc_allowed_pair_guid FROM" +
        " gc_assoc_type_allowed_pairs" +
        " WHERE assoc_type = 'provided_by') AND" +
        " assocs.dest_me_guid = systgt.target_guid AND" +
        " svctgt.target_guid = avl.target_guid";

    /**
     * OAP server, created REAL-TIME SERVICE TESTS, does not have an association.
     * SQL String for fetching such a service info.
     */
    private final String SQL_IAM_OAP_SERVICES_INFO =
        "select tgt.target_guid service_guid, tgt.TARGET_NAME service_name, avl.CURRENT_STATUS service_status from mgmt_targets tgt, MGMT_CURRENT_AVAILABILITY avl where avl.target_guid = tgt.target_guid and tgt.target_guid in (select target_guid from gc$service_test where txn_type='OAP')";

    /**
     * Fetch service overview info.
     * This method fetches service overview info such as
     * info for the service table(service name, system info,
     * target type info, incidents and configuration attributes).
     * @return String acts as return value for JSF2 bean
     */
    public String fetchServiceData()
    {
        /* Initialize overview table list */
        m_serviceOverviewList = new ArrayList<ServiceInfo>();

        /* Object for fetching service info rows */
        Connection conn = null;
        // These are declared outside try so the finally block can close whatever was opened, even
        // after a partial failure.
        PreparedStatement stmt = null;
        ResultSet result = null;

        ServiceInfo serviceInfo = null;
        String serviceGuid = "";

        /* Used during incident summary fetch */
        Target target = null;
        IncidentCount serviceIncidents = null;
        ArrayList<Target> targetList = new ArrayList<Target>();

        try
        {
            /* Get a connection instance from execution context */
            conn = EMExecutionContext.getExecutionContext().getConnection();

            /* Prepare statement for fetching managed service info */
            stmt = conn.prepareStatement(SQL_IAM_SERVICES_INFO);

            /* Retrieve managed service info */
            result = stmt.executeQuery();

            // A service associated with several matching systems returns one row per system, so
            // the same service can appear more than once with different system names.
            while(result.next())
            {
                // A new ServiceInfo is created for each row because the list holds references;
                // reusing one object would make every row show the last service.
                serviceInfo = new ServiceInfo();

                serviceInfo.setName(result.getString("service_name"));
                serviceInfo.setStatus(result.getInt("service_status"));
                serviceInfo.setSystemName(result.getString("system_name"));
                serviceInfo.setSystemType(result.getString("system_type"));
                serviceGuid = result.getString("service_guid");

                target = new Target();
                target.setName(serviceInfo.getName());
                target.setType("generic_service");
                target.setGuid(serviceGuid);

                targetList.add(target);

                // The query does not select the service's target type, so each target is built
                // with type generic_service and identified by its GUID and name.
                serviceIncidents = EventAccessManager.getIncidentCounts(target, 0, conn);

                serviceInfo.setFatalIncidents(serviceIncidents.getFatalCount());
                serviceInfo.setCriticalIncidents(serviceIncidents.getCriticalCount());
                serviceInfo.setWarningIncidents(serviceIncidents.getWarningCount());
                serviceInfo.setEscalatedIncidents(serviceIncidents.getEscalatedCount());

                m_serviceOverviewList.add(serviceInfo);
            }

           /* Call getIncidentCounts API with targetList as argument
              to fetch incidents of multiple targets at once
            */
            if (targetList.size() > 0)
            {
                // One batch call covers every service from the first query; its counts overwrite
                // the per-target counts fetched inside the loop, so the per-row call only supplies
                // values that are replaced here.
                IncidentCountList icList =
                    EventAccessManager.getIncidentCounts(targetList, 0, conn);

                HashMap<String, IncidentInfo> targetIncidentHash =
                    new HashMap<String, IncidentInfo>();

                /* Generate and set entries into hash map for each target */
                for (Target t : targetList)
                {
                    IncidentInfo ti = new IncidentInfo();

                    ti.setFatal(icList.getFatalCount(t));
                    ti.setCritical(icList.getCriticalCount(t));
                    ti.setWarning(icList.getWarningCount(t));
                    ti.setEscalated(icList.getEscalatedCount(t));

                    // Keyed by target name, not GUID, so two services with the same name share one
                    // entry and the later target's counts win for both.
                    targetIncidentHash.put(t.getName(), ti);
                }

                /* Replace each service's incident counts with the batch results */
                for (ServiceInfo svc : m_serviceOverviewList)
                {
                    // Every service in the list at this point came from the first query and has a
                    // matching name in the map, so the lookup is expected to return non-null; rows
                    // added after this block are not covered.
                    svc.setFatalIncidents(targetIncidentHash.get(svc.getName()).getFatal());
                    svc.setCriticalIncidents(targetIncidentHash.get(svc.getName()).getCritical());
                    svc.setWarningIncidents(targetIncidentHash.get(svc.getName()).getWarning());
                    svc.setEscalatedIncidents(targetIncidentHash.get(svc.getName()).getEscalated());
                }
            }

            /* Close statement and result set */
            JDBCUtil.close(stmt, result);

            /* OAP server is not associated with any system. Hence, separate query */
            /* Prepare statement for fetching managed service info */
            stmt = conn.prepareStatement(SQL_IAM_OAP_SERVICES_INFO);

            /* Retrieve managed service info */
            result = stmt.executeQuery();

            /* Copy the data into arraylist */
            while(result.next())
            {
                serviceInfo = new ServiceInfo();
                serviceInfo.setName(result.getString("service_name"));
                serviceInfo.setStatus(result.getInt("service_status"));
                /* Non-associated services, not a part of any system. */
                serviceInfo.setSystemName("-");
                serviceInfo.setSystemType("-");
                serviceGuid = result.getString("service_guid");

                target = new Target();
                target.setName(serviceInfo.getName());
                target.setType("generic_service");
                target.setGuid(serviceGuid);

                // This target is added to the list after the batch lookup has already run, so OAP
                // services keep only the counts from the single-target call below.
                targetList.add(target);

                serviceIncidents = EventAccessManager.getIncidentCounts(target, 0, conn);

                serviceInfo.setFatalIncidents(serviceIncidents.getFatalCount());
                serviceInfo.setCriticalIncidents(serviceIncidents.getCriticalCount());
                serviceInfo.setWarningIncidents(serviceIncidents.getWarningCount());
                serviceInfo.setEscalatedIncidents(serviceIncidents.getEscalatedCount());

                m_serviceOverviewList.add(serviceInfo);
            }

            /* Compose number string (Toolbar in jsf2 page displays this string) */
            if (m_serviceOverviewList.size() <= 0)
            {
                m_numService = "";
            }
            else if (m_serviceOverviewList.size() == 1)
            {
                m_numService = m_bundle.getString("SERVICES_FOUND_SINGLE");
            }
            else
            {
                // The count is passed as a preformatted string, so MessageFormat inserts it
                // verbatim without locale grouping; for example, 1234 services appear as "1234",
                // not "1,234".
                Object[] arg = {Integer.toString(m_serviceOverviewList.size())};
                m_numService = MessageFormat.format(
                                   m_bundle.getString("SERVICES_FOUND_PLURAL"), arg);
            }

            /* Sort rows as per incident counts
             * Column names in descending - Fatal, Critical, Warning and Escalated counts
            */
            Collections.sort(m_serviceOverviewList, new Comparator()
            {
                @Override
                public int compare(Object o1, Object o2)
                {
                    ServiceInfo obj1 = (ServiceInfo)o1;
                    ServiceInfo obj2 = (ServiceInfo)o2;

                    if (obj1.getFatalIncidents() > obj2.getFatalIncidents())
                    {
                        return -1;
                    }
                    else if (obj1.getFatalIncidents() < obj2.getFatalIncidents())
                    {
                        return 1;
                    }
                    else
                    {
                        if(obj1.getCriticalIncidents() > obj2.getCriticalIncidents())
                        {
                            return -1;
                        }
                        else if (obj1.getCriticalIncidents() < obj2.getCriticalIncidents())
                        {
                            return 1;
                        }
                        else
                        {
                            if(obj1.getWarningIncidents() > obj2.getWarningIncidents())
                            {
                                return -1;
                            }
                            else if (obj1.getWarningIncidents() < obj2.getWarningIncidents())
                            {
                                return 1;
                            }
                            else
                            {
                                if(obj1.getEscalatedIncidents() > obj2.getEscalatedIncidents())
                                {
                                    return -1;
                                }
                                else if (obj1.getEscalatedIncidents() < obj2.getEscalatedIncidents())
                                {
                                    return 1;
                                }
                            }
                        }

                    }

                    // Reached only when all four counts are equal.
                    return 0;
                }
            });
        }
        catch (SQLException e)
        {
            // On a SQL failure the list and m_numService are emptied; the method still returns the
            // same outcome string.
            s_log.severe("Exception while querying IdM services info", e);
            m_serviceOverviewList = new ArrayList<ServiceInfo>();
            m_numService = "";
        }
        finally
        {
            /* Close jdbc resources */
            JDBCUtil.close(conn, stmt, result);
        }

        // This is the navigation outcome; it is returned whether or not the queries succeeded.
        return "init_serviceOverviewView";
    }

    /**
     * Return ArrayList of services displayed in
     * overview dialogue's service table
     * @return ArrayList<ServiceInfo>
     */
    public ArrayList<ServiceInfo> getServiceOverviewList()
    {
        // Returns null until fetchServiceData has run; after that it returns the live list, not a
        // copy.
        return m_serviceOverviewList;
    }

    /**
     * Return number of services found. This string
     * is used in toolbar created during service dialogue
     * creation.
     * @return String
     */
    public String getNumService()
    {
        // This is empty until data has been fetched or when no services were found.
        return m_numService;
    }
}
