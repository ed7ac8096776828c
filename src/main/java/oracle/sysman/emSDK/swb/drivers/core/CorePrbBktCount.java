package oracle.sysman.emSDK.swb.drivers.core;

import java.util.Date;

import oracle.sysman.emSDK.swb.BasePrbBktCount;
import oracle.sysman.emSDK.swb.DiagException;

/**
 * A single row of vproblem_bucket_count: the number of occurrences of one problem between a start
 * time and an end time.
 */
public class CorePrbBktCount extends BasePrbBktCount {
    
    // Schema version
    private static final float schema_version = 1.0F;

    // ADR Table and fields
    public static final String RELATION_NAME = "vproblem_bucket_count";
    public static final String F_PROBLEM_ID = "problem_id";
    public static final String F_PROBLEM_KEY = "problem_key";
    public static final String F_START_TIME = "start_time";
    public static final String F_END_TIME = "end_time";
    public static final String F_COUNT = "count";

    // Attributes
    private long m_problemId;
    private String m_problemKey;
    private Date m_startTime;
    private Date m_endTime;
    private int m_count;

    /**
     * Constructor.
     * Extracts Problem Bucket count from ResultSet object.
     * @param adrResult result set representing problem bucket count
     */    
    public CorePrbBktCount(IADRResult adrResult) throws DiagException {
        // Columns are read by position, so the query must select problem_id, problem_key,
        // start_time, end_time and count in that order, which is also the order of the F_
        // constants.
        m_problemId = adrResult.getLong(1);
        m_problemKey = adrResult.getString(2);
        m_startTime = adrResult.getDate(3);
        m_endTime = adrResult.getDate(4);
        m_count = adrResult.getInt(5);
    }
    
    /**
     * Constructor for an empty problem bucket count.
     */
    protected CorePrbBktCount() {
    }

    /** @see IDiagPrbBktCount#getProblemId() */
    public long getProblemId() {
        return m_problemId;
    }

    /**
     * @see IDiagPrbBktCount#getProblemKey() 
     */
    public String getProblemKey() {
        return m_problemKey;
    }
    
    /**
     * @see IDiagPrbBktCount#getStartTime() 
     */
    public Date getStartTime() {
        return m_startTime;
    }

    /**
     * @see IDiagPrbBktCount#getEndTime() 
     */
    public Date getEndTime() {
        return m_endTime;
    }

    /**
     * @see IDiagPrbBktCount#getCount() 
     */
    public int getCount() {
        // Read with getInt, so a count that does not fit in an int cannot be held here.
        return m_count;
    }
}
