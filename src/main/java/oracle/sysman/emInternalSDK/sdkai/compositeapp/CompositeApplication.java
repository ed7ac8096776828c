/*
 * Checks the targets and services of a composite application system against the repository, then
 * passes the checked lists to CompositeAppUtils to create or edit that system. Targets become
 * member models keyed by "name:type" through getMap, so a target repeated in one list becomes a
 * single entry. Both the create and edit paths merge their member maps and run them through
 * verifyMembers. That method calls a stored procedure and may remove entries from the key-member
 * map it receives, so CompositeAppUtils gets the reduced map. Service lists pass through
 * validateServices before the CompositeAppUtils call, and each shorter overload supplies "ALL" as
 * the availability criteria.
 */
package oracle.sysman.emInternalSDK.sdkai.compositeapp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.ai.compositeapp.model.CompositeAppSystemMemberModel;
import oracle.sysman.ai.compositeapp.model.ServicesModel;
import oracle.sysman.ai.compositeapp.model.util.CompositeAppUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.util.logging.Logger;

public class CompositeApplication {

    /**
     * Binds the system's name and then its type. It returns the source side of each 'provided_by'
     * association whose destination is that system. getServicesFromDB reads the selected columns
     * by name, so renaming a column here breaks that method.
     */
    private static final String get_associated_service = "select tgt2.target_name,tgt2.target_type,tgt2.display_name,tgt2.target_guid,tgt2.type_display_name,"
            + "tgt2.timezone_region "
            + " from  gc_assoc_instances,mgmt_targets tgt1, mgmt_targets tgt2 where dest_me_guid = tgt1.target_guid"
            + " and  tgt1.target_name=? and tgt1.target_type=? and source_me_guid=tgt2.target_guid and created_by=3 and assoc_type='provided_by'";

    private static final Logger m_log = Logger.getLogger(CompositeApplication.class);
    
    public void createCompositeApplication(Connection conn, String CompositeApplicationName, String timeZone, ArrayList<Target> applications,
            ArrayList<Target> relatedMembers, ArrayList<Target> keyMembers, ArrayList<SignatureServiceModel> services) throws Exception {

        // Delegates with "ALL" as the availability criteria.
        createCompositeApplication(conn, CompositeApplicationName, timeZone, applications, relatedMembers, keyMembers, services, "ALL");

    }

    public void createCompositeApplication(Connection conn, String CompositeApplicationName, String timeZone, ArrayList<Target> applications,
            ArrayList<Target> relatedMembers, ArrayList<Target> keyMembers, ArrayList<SignatureServiceModel> services, String availability_criteria)
            throws Exception {

        // A null, blank or whitespace-only name is rejected here.
        if ((CompositeApplicationName == null) || (CompositeApplicationName.trim().length() == 0))
            throw new Exception("Composite Application cannot be null or blank");

        CompositeAppUtils compApp = new CompositeAppUtils();

        // A null list gives an empty map, and two targets with the same name and type become one
        // entry.
        HashMap<String, CompositeAppSystemMemberModel> applicationMap = getMap(applications);
        HashMap<String, CompositeAppSystemMemberModel> memberMap = getMap(relatedMembers);

        HashMap<String, Target> m_AllTargets = new HashMap<String, Target>();
        // Creation is refused only when both lists are empty; either list alone is enough.
        if ((applicationMap.isEmpty()) && (memberMap.isEmpty()))
            throw new Exception("Both the Applications list and Members list cannot be blank");

        HashMap<String, CompositeAppSystemMemberModel> keyMembersMap = null;
        // With no key members given, they default to a copy of the applications or, when there are
        // none, of the related members. For example, applications [A:t] with no key members gives
        // {A:t}. The clone matters because verifyMembers removes entries from the key map, and
        // removing from the original would also drop the application.
        if (keyMembers != null && keyMembers.size() > 0) {
            keyMembersMap = getMap(keyMembers);
        } else {

            keyMembersMap = (applicationMap.size() > 0 ? ((HashMap<String, CompositeAppSystemMemberModel>) applicationMap.clone())
                    : (HashMap<String, CompositeAppSystemMemberModel>) memberMap.clone());
        }

        // Union of applications and related members; a key present in both keeps the
        // related-member model.
        HashMap<String, CompositeAppSystemMemberModel> allmember = new HashMap<String, CompositeAppSystemMemberModel>(applicationMap);

        allmember.putAll(memberMap);

        // In create mode every key member must appear in allmember, and an explicit key member
        // outside both lists throws. Key members without status are then pruned, and creation
        // fails if none remain.
        verifyMembers(conn, allmember, keyMembersMap, false);

        // keyMembersMap.values() reflects the pruning done by verifyMembers. validateServices runs
        // while the arguments are built, so an invalid service throws before anything is created.
        compApp.createCompositeApplicationSystem(conn, CompositeApplicationName, timeZone, new ArrayList<CompositeAppSystemMemberModel>(
                applicationMap.values()), new ArrayList<CompositeAppSystemMemberModel>(memberMap.values()), new ArrayList<CompositeAppSystemMemberModel>(
                keyMembersMap.values()), validateServices(conn, services), availability_criteria);

    }

    public void editCompositeApplicationSystem(Connection conn, String compositeApplicationName, String timeZone,
            ArrayList<Target> newApplications, ArrayList<Target> removedApplications, ArrayList<Target> newRelatedMembers,
            ArrayList<Target> removedRelatedMembers, ArrayList<Target> newKeyMembers, ArrayList<Target> removedKeyMembers,
            ArrayList<SignatureServiceModel> newServices, ArrayList<SignatureServiceModel> removedServices) throws Exception {

        editCompositeApplicationSystem(conn, compositeApplicationName, timeZone, newApplications, removedApplications, newRelatedMembers,
                removedRelatedMembers, newKeyMembers, removedKeyMembers, newServices, removedServices, "ALL");
    }

    public void editCompositeApplicationSystem(Connection conn, String compositeApplicationName, String timeZone,
            ArrayList<Target> newApplications, ArrayList<Target> removedApplications, ArrayList<Target> newRelatedMembers,
            ArrayList<Target> removedRelatedMembers, ArrayList<Target> newKeyMembers, ArrayList<Target> removedKeyMembers,
            ArrayList<SignatureServiceModel> newServices, ArrayList<SignatureServiceModel> removedServices, String availability_criteria)
            throws Exception {

        CompositeAppUtils compApp = new CompositeAppUtils();

        HashMap<String, CompositeAppSystemMemberModel> newApplicationMap = getMap(newApplications);
        HashMap<String, CompositeAppSystemMemberModel> removedApplicationMap = getMap(removedApplications);

        HashMap<String, CompositeAppSystemMemberModel> newMemberMap = getMap(newRelatedMembers);
        HashMap<String, CompositeAppSystemMemberModel> removeMemberMap = getMap(removedRelatedMembers);

        HashMap<String, CompositeAppSystemMemberModel> newKeyMembersMap = getMap(newKeyMembers);
        HashMap<String, CompositeAppSystemMemberModel> removedKeyMembersMap = getMap(removedKeyMembers);

        // All six maps are merged, including the removed ones, so targets being removed must still
        // pass the stored-procedure check.
        HashMap<String, CompositeAppSystemMemberModel> allmember = new HashMap<String, CompositeAppSystemMemberModel>(newApplicationMap);

        allmember.putAll(removedApplicationMap);
        allmember.putAll(newMemberMap);
        allmember.putAll(removeMemberMap);
        allmember.putAll(newKeyMembersMap);
        allmember.putAll(removedKeyMembersMap);

        // Edit mode skips the key-member containment check and allows newKeyMembersMap to end up
        // empty after pruning.
        verifyMembers(conn, allmember, newKeyMembersMap, true);

        // The new and removed service lists both go through the same validateServices checks.
        compApp.editCompositeApplicationSystem(conn, compositeApplicationName, timeZone, new ArrayList<CompositeAppSystemMemberModel>(
                newApplicationMap.values()), new ArrayList<CompositeAppSystemMemberModel>(removedApplicationMap.values()),
                new ArrayList<CompositeAppSystemMemberModel>(newMemberMap.values()), new ArrayList<CompositeAppSystemMemberModel>(
                        removeMemberMap.values()), new ArrayList<CompositeAppSystemMemberModel>(newKeyMembersMap.values()),
                new ArrayList<CompositeAppSystemMemberModel>(removedKeyMembersMap.values()), validateServices(conn, newServices),
                validateServices(conn, removedServices), availability_criteria);
    }

    /**
     * Builds a map of member models keyed by "name:type".
     */
    private HashMap<String, CompositeAppSystemMemberModel> getMap(List<Target> applications) {
        HashMap<String, CompositeAppSystemMemberModel> applicationList = new HashMap<String, CompositeAppSystemMemberModel>();
        if (applications != null) {

            for (Target appTgt : applications) {
                // A later target with the same key replaces the earlier entry.
                applicationList.put(getKey(appTgt), getMemberModel(appTgt));
            }

        }
        return applicationList;
    }

    /**
     * Builds the "name:type" key, for example name "db1" and type "host" give "db1:host". A null
     * target gives a single space.
     */
    private String getKey(Target app) {
        if (app != null)
            return (app.getName() + ":" + app.getType());

        return " ";

    }

    /**
     * Returns false without a lookup when the target, its name or its type is null.
     */
    private boolean targetExist(Connection conn, Target tgt) throws SQLException {
        boolean exist = false;
        if ((tgt != null) && (tgt.getName() != null) && (tgt.getType() != null)) {
            exist = CompositeAppUtils.isExistingTarget(conn, tgt.getName(), tgt.getType());
        }
        return exist;
    }

    private CompositeAppSystemMemberModel getMemberModel(Target tgt) {

        // Copies name, type, display name and guid; the fifth constructor argument is left null.
        CompositeAppSystemMemberModel member = new CompositeAppSystemMemberModel(tgt.getName(), tgt.getType(), tgt.getDisplayName(), tgt.getGuid(),
                null);
        return member;
    }

    /**
     * Each service either passes the existence rule in checkIfServiceAlreadyExist or, when that
     * returns false, must pass checkServiceParams. The first failure throws. The services are
     * returned unchanged as ServicesModel entries, and null input gives an empty list.
     */
    private ArrayList<ServicesModel> validateServices(Connection conn, ArrayList<SignatureServiceModel> services) throws Exception {

        ArrayList<ServicesModel> serviceList = new ArrayList<ServicesModel>();

        if (services != null) {

            for (SignatureServiceModel service : services) {
                if (!checkIfServiceAlreadyExist(conn, service)) {
                    checkServiceParams(conn, service);
                }
            }
            serviceList.addAll(services);
        }

        return serviceList;
    }

    /**
     * A configurable service must not exist yet, while a non-configurable one must exist. As a
     * result, true is returned only for an existing non-configurable service, and a configurable
     * one returns false, which sends it on to checkServiceParams. A null name or type throws.
     */
    private boolean checkIfServiceAlreadyExist(Connection conn, ServicesModel service) throws Exception {

        boolean exist = false;

        if ((service.getEmServiceName() != null) && (service.getEmServiceType() != null)) {
            exist = CompositeAppUtils.isExistingTarget(conn, service.getEmServiceName(), service.getEmServiceType());
            if (service.isIsServiceConfigurable()) {
                if (exist)
                    throw new Exception("Service " + service.getEmServiceName() + ":" + service.getEmServiceType() + " already exist in EM Repository");
            } else if (!exist)
                throw new Exception("Service " + service.getEmServiceName() + ":" + service.getEmServiceType() + " does not exist in EM Repository");

        } else
            throw new Exception("EMServiceName or EMServiceType cant be null");
        return exist;

    }

    /**
     * Requires the application and the system to exist, then non-null endpoint name, endpoint URI
     * and web service name. Error messages identify the service by its system name.
     */
    private void checkServiceParams(Connection conn, SignatureServiceModel service) throws Exception {

        // This throws when either the name or the type is null, before the existence lookup below.
        if ((service.getApplicationName() == null) || (service.getApplicationType() == null))

            throw new Exception("Application Name or Application Type can't be null for EMService with Name " + service.getEmSystemName());

        // Only reached when both the application name and type are non-null.
        boolean exist = CompositeAppUtils.isExistingTarget(conn, service.getApplicationName(), service.getApplicationType());

        if (!exist)

            throw new Exception("Application " + service.getAppName() + ":" + service.getApplicationType() + " does not exist in EM repository");

        // check system existence
        if (!CompositeAppUtils.isExistingTarget(conn, service.getEmSystemName(), service.getEmSystemType())) {
            throw new Exception("System  " + service.getEmSystemName() + ":" + service.getEmSystemType() + " does not exist in EM repository");
        }

        if ((service.getEndPointName() == null)) {
            throw new Exception("Web Service EndPoint Name can't be null for EMService with Name " + service.getEmSystemName());
        }

        if ((service.getEndPointURI() == null)) {
            throw new Exception("Web Service EndPoint URI can't be null for EMService with Name " + service.getEmSystemName());
        }

        if ((service.getWebServiceName() == null))
            throw new Exception("Web Service Name can't be null for EMService with Name " + service.getEmSystemName());

    }

    /**
     * Collects the "name:type" keys of services associated with the named system, looking it up
     * under the fixed type "composite_application_system". Each given service must be among them,
     * otherwise this throws. All given services are then appended to newServicesList, and a null
     * services list appends nothing.
     */
    private void validateServicesExisting(Connection conn, String compositeApplicationName, ArrayList<SignatureServiceModel> services,
            ArrayList<ServicesModel> newServicesList) throws Exception {

        HashSet<String> serviceSet = new HashSet<String>();
        ArrayList<Target> serviceList = getServices(conn, compositeApplicationName, "composite_application_system");

        if (serviceList != null) {
            for (Target m_service : serviceList) {
                String ServiceKey = m_service.getName() + ":" + m_service.getType();
                serviceSet.add(ServiceKey);
            }
        }

        if (services != null) {

            for (SignatureServiceModel service : services) {

                String key = service.getEmServiceName() + ":" + service.getEmServiceType();
                if (!serviceSet.contains(key)) {
                    throw new Exception(key + " is not part of the System ");
                }

            }

            newServicesList.addAll(services);
        }

    }

    private ArrayList<Target> getServices(Connection conn, String systemName, String systemType) throws EMSystemException {

        ArrayList<Target> services = null;

        services = getServicesFromDB(conn, systemName, systemType);
        return services;

    }

    /**
     * Returns an empty list when the query finds no rows. Any SQLException is wrapped in an
     * EMSystemException, and the result set and statement are closed in every case.
     */
    private static ArrayList<Target> getServicesFromDB(Connection conn, String systemName, String systemType) throws EMSystemException {

        ArrayList<Target> services = new ArrayList<Target>();
        PreparedStatement stmt = null;
        ResultSet result = null;
        int i = 0;
        try {

            stmt = conn.prepareStatement(get_associated_service);
            stmt.clearParameters();
            // The pre-increment binds parameter 1 to the name and 2 to the type, matching the
            // query's placeholder order.
            stmt.setString(++i, systemName);
            stmt.setString(++i, systemType);

            result = stmt.executeQuery();
            while (result.next()) {
                Target newService = new Target();
                newService.setName(result.getString("target_name"));
                newService.setDisplayName(result.getString("display_name"));
                newService.setTypeDisplayName(result.getString("type_display_name"));
                newService.setType(result.getString("target_type"));
                newService.setGuid(result.getString("target_guid"));
                newService.setTimezone(result.getString("timezone_region"));
                services.add(newService);
            }

        } catch (SQLException ex) {
            // This message is used whatever step actually failed; the SQL error text is kept as
            // the second message and the cause.
            EMSystemException se = new EMSystemException(MessageType.ERROR, new LocalizedMessage("Could not initialize Connection."),
                    new LocalizedMessage(ex.getMessage()), ex);
            throw se;
        } finally {
            JDBCUtil.close(result);
            JDBCUtil.close(stmt);
        }
        return services;
    }

    private void verifyMembers(Connection conn, HashMap<String, CompositeAppSystemMemberModel> allMembers,
            HashMap<String, CompositeAppSystemMemberModel> keyMembersMap, boolean editMode) throws Exception {

        StringBuffer invalidMembers = new StringBuffer();
        HashSet<String> members_without_status = new HashSet<String>();

        // Only create mode requires every key member to be among all members.
        if (editMode == false) {

            for (String key : keyMembersMap.keySet()) {
                if (!allMembers.containsKey(key)) {
                    throw new Exception(key + " is not member of the system");
                }
            }

        }

        OracleCallableStatement st = null;
        ResultSet result = null;
        // The procedure takes the member array; the code reads out parameter 2 as invalid members
        // and parameter 3 as members without status, both as "name:type".
        String sql = " begin MGMT_COMPOSITE_APP_UTIL.VERIFY_MEMBERS(?,?,?); end;";
        try {
            st = (OracleCallableStatement) conn.prepareCall(sql);
            st.setArray(1, CompositeAppUtils.convertListToArray(conn, new ArrayList<CompositeAppSystemMemberModel>(allMembers.values())));
            // -10 is the Oracle cursor type for the two out parameters
            st.registerOutParameter(2, -10);
            st.registerOutParameter(3, -10);

            st.execute();
            // Joins invalid members with commas, for example "a:t1,b:t2".
            for (result = st.getCursor(2); result.next();) {
                if (invalidMembers.length() > 0) {
                    invalidMembers.append(",");
                }
                invalidMembers.append(result.getString("target_name") + ":" + result.getString("target_type"));

            }
            // The first cursor is closed before the second is read. Setting result to null means
            // the finally block closes only the cursor still open.
            JDBCUtil.close(result);
            result = null;
            for (result = st.getCursor(3); result.next();) {
                members_without_status.add(result.getString("target_name") + ":" + result.getString("target_type"));
            }

            // Invalid members throw only after both cursors have been read.
            if (invalidMembers.length() > 0) {
                throw new Exception("Following Members are invalid \n" + invalidMembers);
            }

            // Removes entries from the caller's map, and the caller later passes this reduced map
            // on to CompositeAppUtils.
            if (keyMembersMap.size() > 0) {
                for (String key : members_without_status) {
                    if (keyMembersMap.containsKey(key)) {
                        m_log.severe(key + " cannnot define Availibility of the system.Removing  from Key Member List", new Object[0]);

                        keyMembersMap.remove(key);

                    }
                }
            }

            // An empty key-member map is an error only when creating.
            if ((keyMembersMap.size() <= 0) && editMode == false) {
                m_log.severe("No Valid key Member found", new Object[0]);
                throw new Exception("No valid Key member found ");
            }

        } finally {
            // Closes whichever cursor is still held if an exception interrupts the reads.
            JDBCUtil.close(result);
            JDBCUtil.close(st);
        }

    }

}
