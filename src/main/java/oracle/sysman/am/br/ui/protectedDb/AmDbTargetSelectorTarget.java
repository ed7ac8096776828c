package oracle.sysman.am.br.ui.protectedDb;

import java.util.Map;

import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;

/**
 * Wrapper class for a "Database" TargetSelectorTarget with additional fields
 * populated from target properties of the wrapped target.
 *
 */
public class AmDbTargetSelectorTarget extends TargetSelectorTarget {

    /**
     * All inherited getters delegate to this wrapped target, so the wrapper adds no state of its
     * own for them.
     */
    private TargetSelectorTarget mTarget;
    private String mDbVersion;
    private String mHostClusterCredential;
    private String mDbUniqueDbName;

    /**
     * Creates a new instance with given TargetSelectorTarget.
     * @param target the target to wrap
     */
    public AmDbTargetSelectorTarget(TargetSelectorTarget target) {
        mTarget = target;
    }

    @Override
    public String getTargetName() {
        return mTarget.getTargetName();
    }

    @Override
    public String getTargetGUID() {
        return mTarget.getTargetGUID();
    }

    @Override
    public String getDisplayName() {
        return mTarget.getDisplayName();
    }

    @Override
    public String getTargetType() {
        return mTarget.getTargetType();
    }

    @Override
    public String getHostName() {
        return mTarget.getHostName();
    }

    @Override
    public int getCurrentStatus() {
        return mTarget.getCurrentStatus();
    }

    @Override
    public String getEmdUrl() {
        return mTarget.getEmdUrl();
    }

    @Override
    public String getTimeZone() {
        return mTarget.getTimeZone();
    }

    /**
     * Returns the database version.
     * @return the database version; null if no database version target property
     * (i.e. Version) was supplied
     */
    public String getDbVersion() {
        // Lazily read and cached. A missing property leaves the field null, so the lookup runs
        // again on every call.
        if (mDbVersion == null) {
            mDbVersion = getPropertyValue("Version");
        }
        return mDbVersion;
    }
    /**
     * Returns the value of a property of the database target's target
     * properties.
     * @param propertyName the property name
     * @return the value of the property identified by the given name; returns
     * null if no value or no target property was found
     */
    private String getPropertyValue(String propertyName) {
        // Properties map property names to TargetProperty objects. A null map, a missing entry and
        // a null value all give null.
        Map properties = mTarget.getTargetProperties();
        if (properties != null) {
            TargetProperty prop = (TargetProperty) properties.get(propertyName);
            if (prop == null) {
                return null;
            }
            String value = prop.getValue();
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /**
     * Returns the host cluster credential.
     * @return the credential associated with the host cluster
     */
    public String getHostClusterCredential() {
        // Never set in this class, so this returns null unless a subclass assigns it.
        return mHostClusterCredential;
    }

    /**
     * Returns the databases's unique name.
     * @return a String specifying the database's unique name. returns null if
     * no database unique name could be found
     */
    public String getDbUniqueName() {
        // Read from the "DBName" target property and cached the same way as the version, so a
        // missing property is looked up again on each call.
        if (mDbUniqueDbName == null) {
            mDbUniqueDbName = getPropertyValue("DBName");
        }
        return mDbUniqueDbName;
    }
}
