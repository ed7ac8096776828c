/*
 * Extends the request type ValidatePdbDetails with a flag saying whether the named PDB exists, so
 * a result carries the values that were checked.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.ValidatePdbDetails;

public class ValidatePdbResultSummary extends ValidatePdbDetails {

    private boolean isPdbExists;

    public ValidatePdbResultSummary(String cdbName, String cdbType,
                                    String pdbName, boolean isPdbExists) {
        // The CDB name, CDB type and PDB name go to the parent constructor, and only the existence
        // flag is kept in this class.
        super(cdbName, cdbType, pdbName);

        this.isPdbExists = isPdbExists;
    }

    public void setIsPdbExists(boolean isPdbExists) {
        this.isPdbExists = isPdbExists;
    }

    public boolean isIsPdbExists() {
        return isPdbExists;
    }
}
