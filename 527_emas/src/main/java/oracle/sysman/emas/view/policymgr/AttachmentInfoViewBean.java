/*
 * Backing bean for an attachment-info view, built on the policy manager view base. Its return
 * listener does nothing, it reports no current assertion, and it gives the base class its own
 * logger.
 */
package oracle.sysman.emas.view.policymgr;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.policymgr.AssertionInfo;
import oracle.sysman.emas.model.policymgr.PolicyManagerModelBean;

public class AttachmentInfoViewBean extends PolicyMgrViewBeanBase
{
    static Logger s_log = Logger.getLogger(AttachmentInfoViewBean.class);
    public static final String BEAN_NAME = "viewScope.emas_view_policymgr_AttachmentInfoViewBean";
    PolicyManagerModelBean m_policyManager = null;

    /**
     * Constructor
     */
    public AttachmentInfoViewBean()
    {
    }


    public void returnToPolicyManagerActionListener(ActionEvent actionEvent)
    {
    }


    @Override
    protected AssertionInfo getCurrentAssertion()
    {
        // This is always null, so any base-class logic that asks this view for its current
        // assertion finds none.
        AssertionInfo currentAssertion = null;
        return currentAssertion;
    }



    @Override
    public Logger getLogger()
    {
        return s_log;
    }
}
