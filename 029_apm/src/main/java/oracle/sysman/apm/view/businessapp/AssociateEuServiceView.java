/*
 * Link view for associating RUEI application services with a business app. The no-argument
 * constructor also stores the app's menu enable info in page flow scope. The target selector and
 * selection listeners delegate unchanged to LinkView. The down-target helpers build the RUEI
 * unavailable message, either as two halves or as one full string.
 */
package oracle.sysman.apm.view.businessapp;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import javax.el.ELException;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.apm.model.businessapp.BusinessAppSetup;
import oracle.sysman.apm.utils.businessapp.BusinessAppUtils;
import oracle.sysman.apm.view.businessapp.util.BizAppUIUtil;
import oracle.sysman.emSDK.core.aslm.Service;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class AssociateEuServiceView extends LinkView {
    private static Logger m_log             = Logger.getLogger(AssociateEuServiceView.class);

    public AssociateEuServiceView(ItemTableView itemTable) {
        super(itemTable, "RUEI");
    }

    /**
     * The business app setup, the page flow scope or the EL lookup can fail. A
     * NullPointerException or ELException is logged, and the view is still created.
     */
    public AssociateEuServiceView() {
        super("RUEI", "APPLICATION");
        try {
            BusinessAppSetup bas = BusinessAppBean.getModelInstance().getBusinessAppSetup();

            Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();

            // The snapshot is stored only when the key is absent, so the first state before
            // editing is kept and later constructions in the same flow do not overwrite it.
            if (! pageFlowScope.containsKey("beforeEditEnableInfo")) {
                List<Service> eusList = BusinessAppUtils.getEUSinBA(bas);
                pageFlowScope.put("beforeEditEnableInfo", BizAppUIUtil.getBaMenuEnableInfoFromServices(eusList));  
            }
        } catch (NullPointerException | ELException e) {
            m_log.warning("Call not get EUS infor for BA", e);
        }
    }

    /* (non-Javadoc)
     * @see oracle.sysman.apm.view.businessapp.LinkView#launchTargetSelector(javax.faces.event.ActionEvent)
     */
    @Override
    public void launchTargetSelector(ActionEvent ae) {
        super.launchTargetSelector(ae);
    }

    @Override
    public void returnFromTargetSelector(ReturnEvent re) throws Exception {
        super.returnFromTargetSelector(re);
    }

    @Override
    public void selectionListener(SelectionEvent se) {
        super.selectionListener(se);
    }

    /**
     * @return list of down targets
     */
    public List<String> getDownTargets()
    {
        return AssociateUtils.listDownTargets("oracle_ruei_sys");
    }

    /**
     * @return beginning of the unavailable message
     */
    public String getDownMessageBegin()
    {
        return MessageFormat.format(m_bundle.getString("SERVICE_UNAVAILABLE_BEGIN"), "RUEI");
    }

    /**
     * @return end of unavailable message
     */
    public String getDownMessageEnd()
    {
        return MessageFormat.format(m_bundle.getString("SERVICE_UNAVAILABLE_END"), "RUEI");
    }

    /**
     * @return full unavailable message listing the down targets
     */
    public String getDownMessage()
    {
        // Concatenates the begin text, each name followed by ", ", and then the end text. For
        // example, ["a","b"] gives begin + "a, b, " + end. A null list gives just begin + end.
        List<String> downTargets = AssociateUtils.listDownTargets("oracle_ruei_sys");
        String downMsg = MessageFormat.format(m_bundle.getString("SERVICE_UNAVAILABLE_BEGIN"), "RUEI");
        if (downTargets != null) {
            for (String downTarget : downTargets) {
                downMsg += downTarget;
                downMsg += ", ";
            }
        }
        downMsg += MessageFormat.format(m_bundle.getString("SERVICE_UNAVAILABLE_END"), "RUEI");

        return downMsg;
    }

}
