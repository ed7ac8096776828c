/*
 * Represents a profile for display: it holds source and target end points and a type string, and
 * builds the listing text from them. A PROV type shows a dash, and any other type shows both end
 * points. saveProfile logs and throws instead of saving.
 */
package oracle.sysman.emas.model.iam.dip;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class DIPGenericProfile extends DIPProfileBean {
    
  private final static LoggerWrapper m_log =  LoggerWrapper.getLogger(DIPGenericProfile.class);    
    
    private DIPIntgProfileEndPoint srcDetails;    
    private DIPIntgProfileEndPoint targetDetails;    
    private String profileType = null;

    public DIPGenericProfile() {
        super();     
        // Both end points start non-null, and the getters below also replace one that was later
        // set to null.
        srcDetails = new DIPIntgProfileEndPoint();
        targetDetails = new DIPIntgProfileEndPoint();
    }
    
    @Override
    public void saveProfile() {
        // Each call logs the error and then throws UnsupportedOperationException, with the profile
        // name between colons in the message.
        RuntimeException re = new UnsupportedOperationException("Save invoked on Generic Profile: PfName:" + this.getProfileName() + ":");
        m_log.error(re);
        throw re;
    }
  
    public String getSrcTgtDisplayString() {
       String ret = null;
       // profileType must be set first, since equals is called on it. PROV yields a dash;
       // otherwise, for example, source A and target B give A/, a line feed, then B.
       if (getProfileType().equals("PROV"))
           ret = "-";
       else
       ret = getSrcDetails().getDisplayString() + "/" + DIPConstants.NEW_LINE +
                    getTargetDetails().getDisplayString();
       return ret;
    }
    
    public String getContextName() {
        return this.getProfileName();
    }

    public String getContextType() {
        return "";
    }   
        
    public void setSrcDetails(DIPIntgProfileEndPoint param) {
        this.srcDetails = param;
    }
    public DIPIntgProfileEndPoint getSrcDetails() {
        // Replaces a null end point with a new empty one, so this never returns null;
        // getTargetDetails does the same.
        this.srcDetails = (this.srcDetails == null)?new DIPIntgProfileEndPoint():this.srcDetails;
        return srcDetails;
    }


    public void setTargetDetails(DIPIntgProfileEndPoint param) {
        this.targetDetails = param;
    }
    public DIPIntgProfileEndPoint getTargetDetails() {
        this.targetDetails = (this.targetDetails == null)?new DIPIntgProfileEndPoint():this.targetDetails;
        return targetDetails;
    }

    public void setProfileType(String param) {
        this.profileType = param;
    }
    public String getProfileType() {
        return profileType;
    }
}
