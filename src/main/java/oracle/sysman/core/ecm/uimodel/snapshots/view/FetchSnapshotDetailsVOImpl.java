/*
 * Typed accessors for four String where-clause parameters of this view object: target_name,
 * target_type, is_current and snapshot_type. It binds the same four String names as the
 * saved-details view object but has no containerSnapshotGuid parameter.
 */
package oracle.sysman.core.ecm.uimodel.snapshots.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class FetchSnapshotDetailsVOImpl extends EMViewObjectImpl {
    /**
     * This is the default constructor (do not remove).
     */
    public FetchSnapshotDetailsVOImpl() {
    }

    public String gettarget_name() {
        return (String)getNamedWhereClauseParam("target_name");
    }

    public void settarget_name(String value) {
        setNamedWhereClauseParam("target_name", value);
    }

    public String gettarget_type() {
        return (String)getNamedWhereClauseParam("target_type");
    }

    public void settarget_type(String value) {
        setNamedWhereClauseParam("target_type", value);
    }

    public String getis_current() {
        return (String)getNamedWhereClauseParam("is_current");
    }

    public void setis_current(String value) {
        setNamedWhereClauseParam("is_current", value);
    }

    /**
     * Declared after is_current here, the reverse of the saved-details view object; the name
     * passed, not the order of the accessors, decides which parameter is bound.
     */
    public String getsnapshot_type() {
        return (String)getNamedWhereClauseParam("snapshot_type");
    }

    public void setsnapshot_type(String value) {
        setNamedWhereClauseParam("snapshot_type", value);
    }
}
