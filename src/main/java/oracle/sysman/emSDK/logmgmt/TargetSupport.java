/*
 * Abstract contract for subclasses: configure with a target type and label, then list
 * TargetInstance objects over a JDBC connection.
 */
package oracle.sysman.emSDK.logmgmt;

import java.sql.Connection;
import java.util.List;

public abstract class TargetSupport {
    public abstract void init(String targetType, String displayLabel);

    public abstract List<TargetInstance> getAssociatedLogMgmtTargets(Connection connection) throws Exception;
}
