/*
 * Drives a two-step wizard that adds virtual recovery appliance targets for chosen VPC users under
 * one oracle_dblra target. The constructor reads the target and type from the request and labels
 * the two stops. doNext blocks leaving step 1 until a non-empty selection list has been set from
 * the first page. processSubmit reads the appliance's properties once, builds a single TargetData,
 * creates one virtual target per selected user, reports each failure and a success summary, and
 * then stores the target and type in the inter-page message bean for the next page.
 */
package oracle.sysman.am.br.ui.vra;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.am.br.facade.vra.VraMgmtRowBean;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.util.AmBrTargetData;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.TargetData;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class AmAddVraTrainBean extends AbstractTrainViewBean {

	private static final Logger m_logger = Logger.getLogger(AmAddVraTrainBean.class);

	/**
	 * Resolved once per bean instance, in the client's locale as of construction.
	 */
	private ResourceBundle m_bundle = ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil
			.getClientLocale());
	private HashMap<String, String> m_stopNames;
	
	private String 				m_target;
	private String				m_type;
	private List<VraMgmtRowBean> m_vraMgmtList;
	private Map<String, VraMgmtRowBean> m_treeMap;
	
	/**
	 * Needs an active FacesContext backed by a servlet request; absent parameters leave the fields
	 * null, and getType then falls back to oracle_dblra.
	 */
	public AmAddVraTrainBean() {
		// retrieve the target and type from the request parameters
        HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
        m_target = request.getParameter("target");
        m_type = request.getParameter("type");
        
        m_stopNames = new HashMap<String, String>();
        m_stopNames.put("step1", m_bundle.getString("ADD_VRA_VPC_PAGE"));
        m_stopNames.put("step2", m_bundle.getString("ADD_VRA_REVIEW"));  
	}

	 public HashMap<String, String> getStopNames() {
		return m_stopNames;
	}

	public Object getResult() {
		return null;
	}

	public void processCancel(ActionEvent actionEvent) {
        AmBrUtil.setIPM(getTarget(), getType());
	}

	@Override
	public String doNext() {
		// Only step 1 is validated; step 2 and any other step go straight to the superclass.
		int step = getCurrentStep();
		switch (step) {
		case 1:
			// A null outcome keeps the user on the current page.
			if (! validateRows()) {
				return null;
			}
			break;
		case 2:
			break;
		default:
			break;
		}
		return super.doNext();
	}
	
	private boolean validateRows() {
		if (m_vraMgmtList == null || m_vraMgmtList.size() == 0) {
			AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, m_bundle.getString("ERROR"), m_bundle.getString("ERROR_NO_VPC_USERS_SELECTED"));
			return false;
		}
		return true;
	}

	public String getLaunchingPageName() {
		return "";
	}

	public String getProcessName() {
		return m_bundle.getString("VRA_TARGET_DISCOVERY");
	}

	/**
	 * Final submission: creates a virtual RA target for each selected VPC user
	 * @param actionEvent
	 */
	public void processSubmit(ActionEvent actionEvent) {
		m_logger.finest(actionEvent.toString());
		// Only a null list is caught here; an empty list passes, the loop creates nothing, and no
		// dialog appears.
		if (m_vraMgmtList == null) {
			AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, m_bundle.getString("ERROR"), m_bundle.getString("ERROR_VRA_TARGETS_CREATION_FAILED"));
			return;
		}
		try {
			TargetDAO targetDAO = new TargetDAO();
			// get the host and scan info using em sdk
			EMTargetInfo targetInfo = targetDAO.getEMTargetInfo(EMExecutionContext.getExecutionContext().getConnection(), m_target, "oracle_dblra"); 
			TargetData vra = new TargetData();
			vra.setTargetName(m_target);
			vra.setTargetType("oracle_dblra");
			vra.addHost((String)targetInfo.getTargetProperties().get("MachineName"));
			vra.setIngestScanName((String)targetInfo.getTargetProperties().get("SCANBackupName"));
			vra.setIngestScanPort((String)targetInfo.getTargetProperties().get("SCANBackupPort"));
			vra.setSid((String)targetInfo.getTargetProperties().get("SID"));
			if (AmBrUtil.isDevelopmentView(m_target)) {
				vra.setDatabaseType("oracle_database");
			}
			else {
				vra.setDatabaseType("rac_database");
			}
			vra.setDatabaseName(TargetDAO.getDbNameFromRaAssociation(EMExecutionContext.getExecutionContext().getConnection(), m_target));
			// The inner call finds the database from the DBLRA association first, and its DB
			// system is then looked up from that database.
			vra.setDbSystem(TargetDAO.getDbSystemTargetFromDb(EMExecutionContext.getExecutionContext().getConnection(), TargetDAO.getDbFromDBLRAAssociation(EMExecutionContext.getExecutionContext().getConnection(), m_target, vra.getDatabaseType()), vra.getDatabaseType()));
			
			ArrayList<String> newVras = new ArrayList<String>();
			// One TargetData is reused for every user, and only the VPC user changes between
			// iterations.
			for (VraMgmtRowBean row : m_vraMgmtList) {
				String vraName = AmBrTargetData.getNewVraName(m_target, row.getVpcUser());
				vra.setVpcUser(row.getVpcUser());
				AmBrTargetData amBrTargetData = new AmBrTargetData();
				if (amBrTargetData.createVirtualRATarget(vra) == false) {
			        Object[] args = {m_target, vraName};
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_bundle.getString("ERROR"),
							MessageFormat.format(m_bundle.getString("ERROR_VRA_TARGETS_CREATION_FAILED_WITH_MSG"), args),
							true);
					// A failed creation is reported and skipped, so the remaining users are still
					// processed but this one adds no success line.
					continue;
		        } 
				Object[] args = {vraName};
		        newVras.add(MessageFormat.format(m_bundle.getString("CREATE_VRA_SUCCESS"), args));
			}
			
			// One success shows its own message, and two or more show a generic one; for example,
			// three users with one failure give two successes and the generic message.
			if (newVras != null && newVras.size() != 0) {
				if (newVras.size() == 1) {
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, m_bundle.getString("SUCCESS"), newVras.get(0), true);
				}
				else {
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, m_bundle.getString("SUCCESS"), m_bundle.getString("CREATE_VRAS_SUCCESS"), true);
				}
			}
    		
                // Reached even when every creation failed, but skipped when a DAOException or
                // SQLException is thrown.
                InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
                Map ipmbMap = ipmb.getParams();
                ipmbMap.put("target",getTarget());
                ipmbMap.put("type",getType());
                ipmb.setParams(ipmbMap); // put some attributes on ipmb
		} 
		catch (DAOException e) {
	        Object[] args = {m_target};
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_bundle.getString("ERROR"),
					MessageFormat.format(m_bundle.getString("ERROR_VRA_TARGETS_CREATION_FAILED_WITH_MSG"), args),
					true);
		}
		catch (SQLException e) {
	        Object[] args = {m_target};
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_bundle.getString("ERROR"),
					MessageFormat.format(m_bundle.getString("ERROR_VRA_TARGETS_CREATION_FAILED_WITH_MSG"), args),
					true);
		} 
	}
	
	/**
	 * A non-null argument wins, otherwise pageFlowScope.target is used; if both are null, the
	 * current value is kept.
	 */
	public void setTarget(String m_target) {
		// fall back to the page flow scope target when none is passed in
		String targetName = (String) AdfUtil.resolveVariable("pageFlowScope.target");
		if (m_target != null) {
			this.m_target = m_target;
		}
		else if (targetName != null) {
			this.m_target = targetName;
		}
	}
	
	public String getTarget() {
		return m_target;
	}
	
	/**
	 * A null type is stored as oracle_dblra, matching getType's fallback.
	 */
	public void setType(String m_type) {
		if (m_type == null) {
			this.m_type = "oracle_dblra";
		}
		else {
			this.m_type = m_type;
		}
	}
	
	public String getType() {
		if (m_type != null)
			return m_type;
		return "oracle_dblra";
	}

	public void setVraMgmtList(List<VraMgmtRowBean> m_vraMgmtList) {
		this.m_vraMgmtList = m_vraMgmtList;
	}

	public List<VraMgmtRowBean> getVraMgmtList() {
		return m_vraMgmtList;
	}

	public void setTreeMap(Map<String, VraMgmtRowBean> m_treeMap) {
		this.m_treeMap = m_treeMap;
	}

	public Map<String, VraMgmtRowBean> getTreeMap() {
		return m_treeMap;
	}
}
