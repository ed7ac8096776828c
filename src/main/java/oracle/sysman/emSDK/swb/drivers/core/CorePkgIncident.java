package oracle.sysman.emSDK.swb.drivers.core;

import java.util.Date;

import oracle.sysman.emSDK.swb.BasePkgIncident;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.IDiagDriver;
import oracle.sysman.emSDK.swb.IDiagProblem;

/**
 * Represents an Incident that is part of a Diagnostic Package.
 * A Diagnostic Package may contain multiple incidents.
 */
public class CorePkgIncident extends BasePkgIncident {
    // ADR Table and fields
    public static final int F_PACKAGE_ID_FIELD = 0;

    // Schema version
    private static final float schema_version = 1.0F;

    // Constants
    public static final int INC_TYPE_MAIN = 0;
    public static final int INC_TYPE_CORRELATED = 1;
    public static final int NOT_EXCLUDED = 0;
    public static final int EXCLUDED_BY_USER = 1;
    public static final int EXCLUDED_BY_SYSTEM = 2;

    // Attributes
    private IDiagDriver m_driver;
    private int m_incidentType;
    private int m_excludeFlags;
    private long m_fullSize;
    private long m_incrementalSize;
    private Date m_creationTime;
    private String m_errorFacility;
    private int m_errorNumber;
    private String m_errorArgs[];

    /**
     * Constructor.
     * Extracts Package Incident from ResultSet object.
     * @param driver diagnostic core driver
     * @param adrResult result set representing package incident
     * @throws DiagException
     */
    public CorePkgIncident(IDiagDriver driver, IADRResult adrResult) throws DiagException {
        // Store the objects driver for later use in interface methods
        m_driver = driver;

        // Columns are read by position, 1 to 18, so the query behind adrResult must return package
        // id, problem id and incident id first, then the other fields in the order of these
        // assignments.
        setPackageId(adrResult.getLong(1));
        setProblemId(adrResult.getLong(2));
        setIncidentId(adrResult.getLong(3));
        m_incidentType = adrResult.getInt(4);
        m_excludeFlags = adrResult.getInt(5);
        m_fullSize = adrResult.getLong(6);
        m_incrementalSize = adrResult.getLong(7);
        m_creationTime = adrResult.getDate(8);
        m_errorFacility = adrResult.getString(9);
        m_errorNumber = adrResult.getInt(10);
        // Columns 11 through 18 hold the error arguments, always eight slots; getDetails and
        // getErrorArg depend on the array having exactly this length.
        m_errorArgs = new String[8];
        for (int i = 0; i < 8; ++i) {
            m_errorArgs[i] = adrResult.getString(11 + i);
        }
    }

    /**
     * Constructor for a new package incident.
     *
     * Note: a bit of a hack.  We need a constructor so that the object is created fully so
     * that createPackage can check objects before adding.
     *
     * @param driver driver object
     */
    protected CorePkgIncident(CoreDriver driver) {
        // Only the driver is set here; the ids, sizes, the creation time and the error fields keep
        // their defaults, and m_errorArgs stays null.
        m_driver = driver;
    }

    /** @see IDiagPkgIncident#getIncidentType() */
    public int getIncidentType() {
        return m_incidentType;
    }

    /**
     * @see IDiagPkgIncident#isMainIncident() 
     */
    public boolean isMainIncident() {
        return (m_incidentType == INC_TYPE_MAIN);
    }

    /** @see IDiagPkgIncident#isExcludedByUser() */
    public boolean isExcludedByUser() {
        // Compares for equality, not as a bit mask, so a flag value combining both exclusions
        // would match neither check.
        return (m_excludeFlags == EXCLUDED_BY_USER);
    }

    /** @see IDiagPkgIncident#isExcludedBySystem() */
    public boolean isExcludedBySystem() {
        return (m_excludeFlags == EXCLUDED_BY_SYSTEM);
    }

    /** @see IDiagPkgIncident#getFullSize() */
    public long getFullSize() {
        return m_fullSize;
    }

    /** @see IDiagPkgIncident#getIncrementalSize() */
    public long getIncrementalSize() {
        return m_incrementalSize;
    }

    /** @see IDiagPkgIncident#getCreationTime() */
    public Date getCreationTime() {
        return m_creationTime;
    }

    /** @see IDiagPkgIncident#getErrorFacility() */
    public String getErrorFacility() {
        return m_errorFacility;
    }

    /** @see IDiagPkgIncident#getErrorNumber() */
    public int getErrorNumber() {
        return m_errorNumber;
    }

    /**
     * @see IDiagPkgIncident#getErrorArg(int) 
     */
    public String getErrorArg(int argNumber) {
        // argNumber must be 0 to 7; anything else throws ArrayIndexOutOfBoundsException, and on an
        // object built with the driver-only constructor this throws NullPointerException.
        return m_errorArgs[argNumber];
    }

    /**
     * @see IDiagPkgIncident#getDetails() 
     */
    public String getDetails() throws DiagException {
        // Error data in package incident table
        // Details is a string like ORA-600 [args]
        if (m_errorFacility == null || m_errorFacility.length() == 0) {
            // If this record does not contain the facility then use the problem key
            IDiagProblem problem = m_driver.getProblemManager().getProblem(getProblemId());
            // An empty string is returned when the problem cannot be found, so callers never get
            // null from this branch.
            return problem != null ? problem.getProblemKey() : "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        // For example, a facility of "ORA" and a number of 600 give "ORA-600".
        stringBuilder.append(m_errorFacility).append("-").append(m_errorNumber);

        // Append arguments up to the last non-empty one
        int nonNullIndex = -1;
        // Scan from the end to find the last non-empty argument, so trailing empty or null slots
        // are left out while gaps before it are kept.
        for (int i = 8 - 1; i >= 0; i--) {
            String val = m_errorArgs[i];
            if (val != null && val.length() > 0) {
                nonNullIndex = i;
                break;
            }
        }
        // With args {"a", "", "c", null, ...}, nonNullIndex is 2 and the result ends " [a] []
        // [c]"; if every argument is empty nothing is appended.
        for (int i = 0; i <= nonNullIndex; i++) {
            stringBuilder.append(" [").append(m_errorArgs[i]).append("]");
        }

        return stringBuilder.toString();
    }
}
