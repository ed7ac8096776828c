/*
 * Holds one advisory's ID, type, summary and description, plus a hierarchical patch ID that is
 * only ever set afterwards through its setter. Equality and hashing depend on the advisory ID
 * alone.
 */
package oracle.sysman.emInternalSDK.core.patch.hostpatch.impl;

import oracle.sysman.emInternalSDK.core.patch.hostpatch.api.AdvisoryData;

public class AdvisoryDataImpl implements AdvisoryData {

    private String _hierarchicalPatchID;
    private String _advisoryID;
    private String _advisoryType;
    private String _summary;
    private String _description;

    /**
     * Leaves every field null. equals and hashCode dereference the ID, so they throw
     * NullPointerException until setAdvisoryID is called.
     */
    public AdvisoryDataImpl() {
    }

    public AdvisoryDataImpl(String advisoryID) {
        this._advisoryID = advisoryID;
    }

    public AdvisoryDataImpl(String advisoryID, String advisoryType, String summary, String description) {
        this._advisoryID = advisoryID;
        this._advisoryType = advisoryType;
        this._summary = summary;
        this._description = description;
    }

    public String getAdvisoryID() {
        return this._advisoryID;
    }

    public void setAdvisoryID(String advId) {
        this._advisoryID = advId;
    }
    public String getAdvisoryType() {
        return this._advisoryType;
    }

    public String getSummary() {
        return this._summary;
    }

    public String getDescription() {
        return this._description;
    }

    public void setHierarchicalPatchID(String _hierarchicalPatchID) {
        this._hierarchicalPatchID = _hierarchicalPatchID;
    }

    public String getHierarchicalPatchID() {
        return _hierarchicalPatchID;
    }

    /**
     * Compares only advisory IDs, so two instances with the same ID but different type or summary
     * are equal. The argument must be an AdvisoryDataImpl, because it is cast without a check.
     */
    public boolean equals(Object o) {
        return this._advisoryID.equals(((AdvisoryDataImpl) o)._advisoryID);
    }

    public int hashCode() {
        return this._advisoryID.hashCode();
    }
}
