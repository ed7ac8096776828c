/*
 * Typed getter and setter pairs over five named where-clause parameters of this view object: four
 * String values and one Raw, containerSnapshotGuid. Each setter stores its argument under the name
 * its getter reads, so a value set through one pair is read back by the same pair.
 */
package oracle.sysman.core.ecm.uimodel.snapshots.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class FetchSnapshotDetailsSavedVOImpl extends EMViewObjectImpl {
    /**
     * This is the default constructor (do not remove).
     */
    public FetchSnapshotDetailsSavedVOImpl() {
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

    public String getsnapshot_type() {
        return (String)getNamedWhereClauseParam("snapshot_type");
    }

    public void setsnapshot_type(String value) {
        setNamedWhereClauseParam("snapshot_type", value);
    }

    public String getis_current() {
        return (String)getNamedWhereClauseParam("is_current");
    }

    public void setis_current(String value) {
        setNamedWhereClauseParam("is_current", value);
    }

    /**
     * The only Raw parameter here; the cast fails if a value of another type was bound under this
     * name.
     */
    public Raw getcontainerSnapshotGuid() {
        return (Raw)getNamedWhereClauseParam("containerSnapshotGuid");
    }

    public void setcontainerSnapshotGuid(Raw value) {
        setNamedWhereClauseParam("containerSnapshotGuid", value);
    }
}
