package oracle.sysman.db.metric.extractor;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Holds a target's type, GUID and name as fixed values. Equality and hashing use only the GUID.
 * Two entries with the same GUID but different names or types are therefore equal and collapse
 * into one in a HashSet or map.
 */
public class ExtractorInputTarget {
    private static Logger s_logger = Logger.getLogger(ExtractorInputTarget.class);

    private String _targetType;
    private String _targetGUID;
    private String _targetName;
    
    public ExtractorInputTarget(String targetType, String targetGUID, String targetName) {
        _targetType = targetType;
        _targetGUID = targetGUID;
        _targetName = targetName;
    }

    public String getTargetType() {
        return _targetType;
    }

    public String getTargetGUID() {
        return _targetGUID;
    }

    public String getTargetName() {
        return _targetName;
    }
    
    @Override
    public int hashCode() {
        return _targetGUID.hashCode();
    }
    
    @Override
    public boolean equals(Object o) {
        // Expects another ExtractorInputTarget and a non-null GUID on this instance.
        return _targetGUID.equals(((ExtractorInputTarget) o).getTargetGUID());
    }
    
    @Override
    public String toString() {
        return "[ExtractorInputTarget targetType: " + _targetType +
                           " targetGUID: " + _targetGUID +
                           " targetName: " + _targetName + "]";
    }

}
