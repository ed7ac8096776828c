package oracle.sysman.emSDK.swb.drivers.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.swb.BaseProblem;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.IDiagActivityLogEntry;
import oracle.sysman.emSDK.swb.IDiagIncident;
import oracle.sysman.emSDK.swb.IDiagPackage;
import oracle.sysman.emSDK.swb.IDiagPredicate;
import oracle.sysman.emSDK.swb.IDiagUserAction;
import oracle.sysman.eml.swb.objmanager.PackageSorter;

/**
 * Incidents and packages are loaded lazily and cached on first use; later changes in the ADR are
 * not seen until a new object is built.
 */
public class CoreProblem extends BaseProblem {
    private CoreDriver m_driver;
    private List<IDiagIncident> m_incidents;
    private List<IDiagPackage> m_packages;

    private int m_lastIncidentSrc;
    private String m_lastIncidentImpact;
    private boolean m_hasLastIncidentData;

    /**
     * Constructor.
     * Extracts Problem from ResultSet object.
     * @param driver core driver object
     * @param adrResult result set representing problem
     */
    public CoreProblem(CoreDriver driver, IADRResult adrResult)
            throws DiagException {
        m_driver = driver;
        
        // Generate problem object from result data
        setProblemId(adrResult.getLong(1));
        // Columns are read by position from a wider row; columns 7 to 10, 13 to 16 and 18 to 20
        // are skipped here.
        setProblemKey(adrResult.getString(2));
        setFirstIncidentId(adrResult.getLong(3));
        setFirstIncidentTime(adrResult.getDate(4));
        setLastIncidentId(adrResult.getLong(5));
        setLastIncidentTime(adrResult.getDate(6));
        setServiceRequest(adrResult.getString(11));
        setBugNumber(adrResult.getString(12));
        setLastIncidentSrc(adrResult.getInt(17));
        setNoIncidents(adrResult.getInt(21));
        setLastComment(adrResult.getString(22));
        setPackageCount(adrResult.getInt(23));
        // A problem is active only when column 24 is exactly 1.
        setActive(adrResult.getInt(24) == 1);
        // Depends on setLastIncidentSrc running first; a last incident source of 4 marks the
        // problem as user reported.
        setUserReported(getLastIncidentSrc() == 4 ? true : false);
    }
    
    /**
     * Constructor for a new problem.
     *
     * Note: a bit of a hack.  We need a constructor so that the object is created fully so
     * that createPackage can check objects before adding.
     */
    protected CoreProblem(CoreDriver driver) {
        // Only the driver is set; every field read from the ADR keeps its default value.
        m_driver = driver;
    }

    /** @see IDiagProblem#getLastIncidentSrc() */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public int getLastIncidentSrc() {
        return m_lastIncidentSrc;
    }

    /**
     * Set the source of the last incident.
     * @param lastIncidentSrc source of the last incident
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public void setLastIncidentSrc(int lastIncidentSrc) {
        m_lastIncidentSrc = lastIncidentSrc;
    }

    /** @see IDiagProblem#getLastIncidentImpact() */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public String getLastIncidentImpact() {
        return m_lastIncidentImpact;
    }

    /** @see IDiagProblem#hasLastIncidentData() */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public boolean hasLastIncidentData() {
        return m_hasLastIncidentData;
    }

    /**
     * Get the name of the target type.
     * @return the name of the target type
     */
    public String getTargetType()
    {
        return m_driver.getContext().getTargetType();
    }

    /**
     * Get the name of the target.
     * @return the name of the target
     */
    public String getTargetName()
    {
        return m_driver.getContext().getTargetName();
    }

    /**
     * Get and return the last incident for this problem.
     * @return the last incident
     */
    public CoreIncident getLastIncident() throws DiagException
    {
        final long lastIncidentId = getLastIncidentId();

        return getIncident(lastIncidentId);
    }

    /**
     * Get and return the first incident for this problem.
     * @return the first incident
     */
    public CoreIncident getFirstIncident() throws DiagException
    {
        final long firstIncidentId = getFirstIncidentId();

        return getIncident(firstIncidentId);
    }

    /**
     * Get and return the list of all the incidents for this problem.
     * @return the list of all the incidents
     */
    public List<IDiagIncident> getIncidents() throws DiagException {
        if (m_incidents == null) {
            m_incidents = m_driver.getIncidentManager().getIncidents(getProblemId());
        }

        return m_incidents;
    }

    /**
     * Get and return an incident given an incident ID.
     * @param incidentId the incident ID to get
     * @return the incident
     */
    public CoreIncident getIncident(final long incidentId) throws DiagException {
        // Create ADR predicate
        IDiagPredicate myPredicate = CorePredicate.getValPredicate("incident_id", incidentId);

        // Query ADR
        final String predicate = myPredicate.toString();
        // The result is handed to CoreIncident without calling next() here, so positioning the row
        // is left to that constructor.
        final IADRResult aDRResult = m_driver.getAdrViewer().query("vincident", predicate);

        // Instantiate an incident with the fetched data
        return new CoreIncident(m_driver, this, aDRResult);
    }

    /**
     * Get and return a list of incidents for this problem in descending chronological order.
     * To return only the latest 5 incidents the method call would be 'getLatestIncidents(5)'.
     * @param fetchSize The number of latest incidents to return.
     * @return a list of incidents for this problem in descending chronological order
     */
    public List<IDiagIncident> getLatestIncidents(final int fetchSize) throws DiagException {
        // Create ADR predicate
        IDiagPredicate myPredicate = CorePredicate.getValPredicate("problem_id", getProblemId());
        // The rownum limit is applied in the predicate, and the sort is passed separately, so
        // whether the rows are the newest ones depends on how query combines the two.
        myPredicate.andRowNumPredicate(fetchSize);

        // Query ADR
        final String predicate = myPredicate.toString();
        final String sortColumn = "create_time";
        final boolean ascendingSort = false;
        final IADRResult adrResult = m_driver.getAdrViewer().query("vincident", predicate, sortColumn, ascendingSort);

        // The list of incidents to return
        final List<IDiagIncident> incidents = new ArrayList<IDiagIncident>();

        // For each incident fetched from the ADR build it and add it to the list to return
        while (adrResult.next()) {
            // Instantiate an incident with the fetched data
            final CoreIncident incident = new CoreIncident(m_driver, this, adrResult);

            // Add the built incident to the list to return
            incidents.add(incident);
        }

        // Return the computed list of incidents
        return incidents;
    }

    /**
     * Get and return the last dumped incident for this problem.
     * @return the last dumped incident for this problem
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public IDiagIncident getLastDumpedIncident() throws DiagException {
        return m_driver.getProblemManager().getLastDumpedIncident(getProblemId());
    }

    /**
     * For the given incident add it to the list of problem incidents, if not already present.
     */
    public void addIncident(final IDiagIncident incident) {
        if (m_incidents == null) {
            m_incidents = new ArrayList<IDiagIncident>();
        }
        else if (m_incidents.contains(incident)) {
            // Duplicates are checked with equals on IDiagIncident. The first add creates the list
            // and skips the check, and it also stops a later getIncidents from querying the ADR.
            return;
        }
        m_incidents.add(incident);
    }

    /**
     * Get and return the list of all diagnostic package for this problem.
     * @return the list of all diagnostic packages
     */
    public List<IDiagPackage> getPackages() throws DiagException {
        if (m_packages == null) {
            final CorePredicate problemAndMainIncidentAndNotExcludedPredicate = new CorePredicate();
            problemAndMainIncidentAndNotExcludedPredicate.set("problem_id", 0, getProblemId());
            // Operator 0 is "=": only rows with type 0 (main incident) and exclude 0 (not
            // excluded) count, matching INC_TYPE_MAIN and NOT_EXCLUDED in CorePkgIncident.
            problemAndMainIncidentAndNotExcludedPredicate.and("type", 0, 0);
            problemAndMainIncidentAndNotExcludedPredicate.and("exclude", 0, 0);
            final String predicate = problemAndMainIncidentAndNotExcludedPredicate.toString();
            // Column 0 holds the package id; one package can list several main incidents of this
            // problem, so ids repeat.
            final List<Long> packageIds = m_driver.getAdrViewer().queryColumn("vips_package_incident_detail", predicate, 0);
            // The set removes repeated ids, so each package is fetched once.
            final Set<Long> uniquePkgIds = new HashSet<Long>(packageIds);
            m_packages = m_driver.getPackageManager().getPackages(uniquePkgIds);
            // Packages are sorted by creation_time before caching, so every later call returns the
            // same order.
            PackageSorter.sortPackages(m_packages, "creation_time", true);
        }
        return m_packages;
    }

    /**
     * Get and return a list of user actions for this problem.
     * @return a list of user actions for this problem
     */
    public Map<IDiagUserAction, IDiagIncident> getUserActions() throws DiagException {
        final Collection<IDiagIncident> incidents = getIncidents();

        // Keys ordered by incident id, so the id list passed to the user action manager is
        // ascending and free of duplicates.
        final Map<Long, IDiagIncident> incidentMap = new TreeMap<Long, IDiagIncident>();

        for (final IDiagIncident incident : incidents) {
            incidentMap.put(incident.getIncidentId(), incident);
        }

        final Collection<IDiagUserAction> userActions = m_driver.getUserActionManager().getUserActions(new ArrayList<Long>(incidentMap.keySet()));

        final Map<IDiagUserAction, IDiagIncident> userActionMap = new HashMap<IDiagUserAction, IDiagIncident>();

        for (final IDiagUserAction userAction : userActions) {
            // A user action whose incident id is not in this problem's incidents maps to null.
            final IDiagIncident incident = incidentMap.get(userAction.getIncidentId());
            userActionMap.put(userAction, incident);
        }

        return userActionMap;
    }

    /**
     * Get and return the list of activity log entries for this problem.
     * @return the list of activity log entries
     */
    public List<IDiagActivityLogEntry> getActivityLog() throws DiagException {
        return m_driver.getActivityLog(0, getProblemId());
    }

    /**
     * Add a comment to this problem.
     * @postconditions last comment in CoreProblem is updated
     * @param comment
     */
    public void addComment(final String comment) throws DiagException {
        // The log entry is written first; if it throws, the cached last comment is left unchanged.
        m_driver.addActivityLogEntry(0, 0, getProblemId(), comment);

        setLastComment(comment);  
    }
}
