/*
 * Supplies the transaction link view for a business application, fixed to the "BTM" domain, and
 * reports which oracle_btm_sys targets are down. Each down-target getter asks AssociateUtils
 * again, so the results follow the current status. The message halves are formatted from the
 * inherited bundle with "BTM" as the argument.
 */
package oracle.sysman.apm.view.businessapp;

import java.text.MessageFormat;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class AssociateTranView extends LinkView {
	private static Logger m_log = Logger.getLogger(AssociateTranView.class);

	public AssociateTranView(ItemTableView itemTable) {
		super(itemTable, "BTM");
	}

	public AssociateTranView() {
		super("BTM", "TRANSACTION");
	}
	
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
	
	public List<String> getDownTargets() {
		return AssociateUtils.listDownTargets("oracle_btm_sys");
	}
	
	public String getDownMessageBegin() {
		return MessageFormat.format(m_bundle.getString("SERVICE_UNAVAILABLE_BEGIN"), "BTM");
	}
	
	public String getDownMessageEnd() {
		return MessageFormat.format(m_bundle.getString("SERVICE_UNAVAILABLE_END"), "BTM");
	}
	
	/**
	 * Builds one string from the begin text, then each down name followed by ", ", then the end
	 * text. With targets a and b the middle reads "a, b, ", and with none the begin and end texts
	 * join directly.
	 */
	public String getDownMessage() {
		List<String> downTargets = AssociateUtils.listDownTargets("oracle_btm_sys");
		String downMsg = MessageFormat.format(m_bundle.getString("SERVICE_UNAVAILABLE_BEGIN"), "BTM");
        if (downTargets != null) {
		for(String downTarget: downTargets) {
			downMsg += downTarget;
			downMsg += ", ";
		}
        }
		downMsg += MessageFormat.format(m_bundle.getString("SERVICE_UNAVAILABLE_END"), "BTM");
		return downMsg;
	}
	
	@Override
	protected boolean showNoTargetDialog() {
		Object editBean = AdfUtil
				.resolveVariable("pageFlowScope.apm_view_businessapp_EditBusinessAppBean");
		if (editBean != null)
			return true;
		return false;
	}
	
	@Override
	protected boolean showConnectFailureDialog() {
		return false;
	}

}
