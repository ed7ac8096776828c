/*
 * Declares the DESUPPORT_CERTIFY service contract: look up a target's component data by target
 * GUID, and fetch release or support details for component ids passed as strings. Every call takes
 * the calling user's info and may throw CSPException.
 */
package oracle.sysman.csp.services.desupportCertify;

import oracle.sysman.csp.common.exception.CSPException;
import oracle.sysman.csp.view.session.UserInfo;

/**
 * CSP Desupport Certification Engine Integration
 **/

public interface DesupportCertifyService {

    //
    // Service Name
    public static final String SERVICE_NAME                 = "DESUPPORT_CERTIFY";
    
    //
    // DCS Parameters names
    public static final String DCS_RLEASE_CID               = "release_cid";
    public static final String DCS_PLATFORM_CID             = "platform_cid"; 
    
    //
    // DesupportCertifyService interface
    
    public TargetComponentObj        getTargetComponentInfo (UserInfo user,
                                    String target_guid) throws CSPException;

    /**
     * release_cid_list is a comma separated list of numeric ids; platform_release_cid is optional
     * and is bound as SQL NULL when CommUtils.isNull reports it empty.
     */
    public String getReleaseComponentDetails (UserInfo user,
                                String release_cid_list, 
                                String platform_cid,
                                String platform_release_cid) throws CSPException;

    /**
     * The implementation parses both ids with Integer.parseInt, so non-numeric text fails with
     * NumberFormatException.
     */
    public String getSupportDetails (UserInfo user,
                        String release_cid,
                        String platform_cid) throws CSPException;

}
