/*
 * Turns a property-select event on a test's properties page into a forward to the OAM targets
 * page. handleSelectEvent checks that the bean carries a Test, marks the request with a properties
 * event, and builds a TestUIIntgMessage in gensvc mode that holds the return URL, the test's
 * transaction data and the requested property name. It then hands that message to
 * getOAMTargetsPage, which forwards to the fixed OAM targets page. Null is returned whenever no
 * Test is available, so callers must handle a null PageForward.
 */
package oracle.sysman.eml.oamtest.admin.ctrl;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.aslm.gensvc.admin.data.Test;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.eml.gensvc.admin.ctrl.GenSvcUtil;
import oracle.sysman.eml.gensvc.admin.data.ui.AbstractPropUIBean;
import oracle.sysman.eml.gensvc.admin.data.ui.TestPropUIBean;
import oracle.sysman.eml.gensvc.util.TestUIIntgMessage;
import oracle.sysman.eml.gensvc.util.TestUIIntgUtil;
import oracle.sysman.eml.oamtest.admin.data.ui.OAMTestPropUIBean;

import org.apache.log4j.Category;

public class OAMTestUtil {
    private static final Category m_log = Category.getInstance(OAMTestUtil.class);
    public static final String GENSVC_WIZARD_MODE  = "gensvcWizardMode";
    public static final String GENSVC_MODE = "gensvcMode";
    public static final String WEBAPP_WIZARD_MODE  = "webappWizard";
    public static final String WEBAPP_MODE = "webappMode";
    public static final String TEMPLATE_MODE = "templateMode";
    public static final String TEMPLATE_APPLY_MODE = "templateApplyMode";
    public static final String ADHOC_MODE = "adhocMode";
    public static final int CREATE_ACTION = 1;
    public static final int EDIT_ACTION   = 2;
    public static final int VIEW_ACTION   = 3;
    public static final int RECORD_ACTION = 4;
    public static final int PLAY_ACTION   = 5;

    public static PageForward handleSelectEvent(HttpServletRequest request,
                                                AbstractPropUIBean bean) {

        // Beans of any other class yield no page.
        if (!(bean instanceof TestPropUIBean)) {
            return null;
        }
        Test test = ((TestPropUIBean)bean).getTest();
        if (test != null) {
            // Set before the forward, so the page that is reached sees a properties event on the
            // request.
            request.setAttribute("event","ProcessPropertiesEvent");
            String prop = request.getParameter("property");
            String returnUrl= GenSvcUtil.getReturnURL(request);
                      
            // The message carries the current page's return URL, so the targets page can send the
            // user back with the chosen property.
            TestUIIntgMessage intgMessage=new TestUIIntgMessage(GENSVC_MODE,returnUrl);
            intgMessage.setTransactionData(test.getTransactionData());
            intgMessage.setPropertyName(prop);
            String selectTarget = "selectTarget";
            if (bean instanceof OAMTestPropUIBean) {
                selectTarget =
                        ((OAMTestPropUIBean)bean).getSelectMechanism();
            }
           
            PageForward newPage = 
                getOAMTargetsPage(request, intgMessage);
            return newPage;
          
          
        } 
        return null;

    }
    
    public static PageForward getOAMTargetsPage(HttpServletRequest request,
                                                TestUIIntgMessage message) {

        // Always forwards to the fixed OAM targets page, and the message carries all the
        // per-request data.
        return TestUIIntgUtil.getPage(request, message, false, 0, null,
                                      OAMTestUIConstants.GET_OAM_TARGETS_PAGE);
    }

}
// End of file
