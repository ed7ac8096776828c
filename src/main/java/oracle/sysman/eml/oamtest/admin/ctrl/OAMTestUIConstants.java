/*
 * Holds the request parameter names, event names, page path and test type string shared by the OAM
 * test admin controller code. It cannot be subclassed and holds only constants.
 */
package oracle.sysman.eml.oamtest.admin.ctrl;

public final class OAMTestUIConstants 
{
    public static final String SELECT_EVENT = "selectEvent";
        
    public static final String WEBGATE_NAME          = "WEBGATE_NAME";
    public static final String TARGET_NAME           = "TARGET_NAME";
    public static final String FIELD_NAME            = "FIELD_NAME";
    public static final String SELECT_OAM_TARGET = "selectOAMTarget";
    public static final String CONTINUE_EVENT = "continue";
    public static final String PROCESS_SELECTED_TARGETS_EVENT =  "processSelectedTargets";
    public static final String URN = "URN";
    public static final String JAR_PARAM = "jar";
    public static final String WIZARD_MODE_KEY  = "wizardMode";
     //Pages
    public static final String GET_OAM_TARGETS_PAGE = "gensvc/oamtest/admin/getOAMTargetsPage";
    
    public static final String OAP_TEST_TYPE =  "OAP";
  

}
// End of file
