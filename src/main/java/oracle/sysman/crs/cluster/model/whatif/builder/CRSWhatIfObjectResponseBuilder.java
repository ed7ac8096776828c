package oracle.sysman.crs.cluster.model.whatif.builder;

import oracle.sysman.crs.cluster.model.whatif.CRSWhatIfObject;

/**
 * CRSWhatIfObjectResponseBuilder - Interface to fetch CRSWhatIfObject instance
 * given a CRS EVAL command output.
 * Implementing classes provide the details of building the object.
 */
public interface CRSWhatIfObjectResponseBuilder {

    /**
     * Returns the built object.
     * @return CRSWhatIfObject instance.
     */
    public CRSWhatIfObject getObject();

}
