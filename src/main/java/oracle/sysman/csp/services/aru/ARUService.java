/*
 * A contract for a service registered under the name "ARU" that returns ARU reference data as
 * strings: products, platforms, languages, releases, classifications, patch types, patch targets
 * and component releases. Every method may throw CSPException.
 */
package oracle.sysman.csp.services.aru;

import java.util.HashMap;

import oracle.sysman.csp.common.exception.CSPException;
import oracle.sysman.csp.view.session.UserInfo;

public interface ARUService {
    public final static String SERVICE_NAME = "ARU";

    public final static String AS_TABLE = "table";
    public final static String PRODUCT_CID = "productCid";
    public final static String RELEASE_CID = "releaseCid";
    public final static String PLATFORM_ID = "platformId";


    public String getAruMetadata()  throws CSPException;
    
    /**
     * The raw HashMap carries untyped request parameters, so implementations have to cast its keys
     * and values themselves.
     */
    public String getAruMetadataTable( UserInfo userInfo, HashMap parms)  throws CSPException;
    public String getAruDataset(UserInfo userInfo, HashMap parms)  throws CSPException;

    public String getAruData(boolean isJsonReq, String streamType)  throws CSPException;
    public String getProducts()  throws CSPException;
    public String getPlatforms()  throws CSPException;
    public String getLanguages()  throws CSPException;
    public String getAruProductReleases()  throws CSPException;


    public String getClassificationList() throws CSPException;
    public String getPatchTypeList() throws CSPException;
    public String getPatchTargetList() throws CSPException;

    /**
     * Unlike most lookups here, this one takes the caller's UserInfo and a parameter map, so its
     * result can depend on the request.
     */
    public String getComponentProductReleases( UserInfo userInfo, HashMap parms ) throws CSPException;
    
}
