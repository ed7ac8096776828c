package oracle.sysman.db.restfulapi.perf.spa.model;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * What the SPA task metadata queries need beside their SQL.
 */
public class SPATaskMetadataSQLList
{
    /**
     * The execution parameters shown without asking for more: the time limit per SQL, full DML
     * and the two impact thresholds.
     */
    public static final Set<String> showByDefault = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(
        "LOCAL_TIME_LIMIT", "EXECUTE_FULLDML", "SQL_IMPACT_THRESHOLD", "WORKLOAD_IMPACT_THRESHOLD")));
}
