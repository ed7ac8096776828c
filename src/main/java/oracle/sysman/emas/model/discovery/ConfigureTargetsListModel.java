/*
 * Backs a page that lists the current farm's targets needing an agent. initializeData clears the
 * state and takes every agent-required target. It keeps those associated with the page's farm by
 * exact name and type, and turns each into a row with a localized type label and its agent URL.
 * Rows without a URL show a localized "needs configuring" text and are counted. That count decides
 * whether the warning renders and is the number in the warning message. showConfigureTargetsPage
 * passes the selected target to the next page through the inter-page parameter map.
 */
package oracle.sysman.emas.model.discovery;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionHandler;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.rsc.discovery.MASDiscoveryMsg;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * ConfigureTargetsList model class
 */
public class ConfigureTargetsListModel extends EMASObject {

	private static final Logger s_log = Logger
			.getLogger(ConfigureTargetsListModel.class);

	public static final String BEAN_NAME = "emas_model_discovery_ConfigureTargetsListModel";

	private String m_selectedTargetName;
	private String m_selectedTargetType;
	/**
	 * Number of listed targets with no agent URL; rebuilt by each initializeData call.
	 */
	private int m_count = 0;
	private List<TargetConfigureInfo> targetsTable;
	ResourceBundle bundle ;
	String NEEDS_CONFIGURING;
	
	{
		targetsTable = new ArrayList<TargetConfigureInfo>();
		// This initializer runs for each new instance after the superclass constructor, so the
		// bundle and NEEDS_CONFIGURING use the locale getLocale returns then and are not reloaded
		// later.
		bundle = ResourceBundle.getBundle(MASDiscoveryMsg.class.getName(), getLocale());
		NEEDS_CONFIGURING = bundle.getString("NEEDS_CONFIGURING");
	}

	/**
	 * True once at least one listed target lacks an agent, i.e. m_count of 1 or more.
	 */
	public boolean getRenderWarningMsg() {
		if (m_count > 0)
			return true;
		return false;
	}

	@SuppressWarnings("rawtypes")
	public String getWarningMsg() {
		// m_count is the only format argument; with MessageFormat an int such as 1200 is formatted
		// as a number, with grouping, in the default locale.
		String warnMsg = MessageFormat.format(
				bundle.getString("TARGETS_MON_COUNT"),
				m_count);
		return warnMsg;
	}

	@SuppressWarnings({ "unchecked", "rawtypes", "static-access" })
	public String showConfigureTargetsPage() {
		RequestContext reqContext = RequestContext.getCurrentInstance();
		InterPageMessageBean ipmBean = (InterPageMessageBean) AdfUtil
				.resolveVariable("sdk_ipmbean");
		// The selection goes through the shared parameter map because the return value carries
		// only the navigation outcome.
		Map paras = ipmBean.getParams();

		paras.put("agentMonitoredTargetName", getSelectedTargetName());
		paras.put("agentMonitoredTargetType", getSelectedTargetType());

		return "goto_configure_target_page";
	}

	/**
	 * Resets the state and loads the targets of the current farm that
	 * require an agent
	 */
	@Override
	public void initializeData() {		
        super.initializeData();
		m_selectedTargetName = null;
		m_selectedTargetType = null;
		m_count = 0;
		// A new list is assigned rather than the old one cleared, so a list passed in through
		// setConfigureTargets is never changed here.
		targetsTable = new ArrayList<TargetConfigureInfo>();

		EMContext emcontext = EMContext.getCurrentEMContext();
		ContextObject contextObject = emcontext.getPageContext();
		String lFarmTargetType = contextObject.getType();
		String lFarmTargetName = contextObject.getName();

		List<TargetInstance> coll = TargetUtil.getAgentRequiredTargets();
		Iterator iter = coll.iterator();
		m_count = 0;
		while (iter.hasNext()) {
			TargetInstance tgt = (TargetInstance) iter.next();

			// check the tgt is associated target of the given farm
			if (!isAssociated(tgt, lFarmTargetName, lFarmTargetType))
				continue;

			// A failure on one target is logged and that target is skipped; the row is added only
			// after every field is set, and the count grows only after the add.
			try {
				TargetConfigureInfo tgtInfo = new TargetConfigureInfo();
				tgtInfo.setName(tgt.getName());

				String type = tgt.getType();
				String typeDisplay = TargetMetricUtil
						.getLocalizedTargetTypeLabel(type);
				tgtInfo.setType(type);
				tgtInfo.setTypeDisplay(typeDisplay);
				tgtInfo.setHost(tgt.getHost());
				String url = tgt.getEmdUrl();
				// For example, a target whose EMD URL is empty per SDKUtil.isEmpty shows the
				// NEEDS_CONFIGURING text in its agent column and adds one to m_count.
				boolean needsConfig = SDKUtil.isEmpty(url);
				if (needsConfig) {
					url = NEEDS_CONFIGURING;
				}
				tgtInfo.setAgent(url);
				tgtInfo.debug();
				targetsTable.add(tgtInfo);
				if (needsConfig)
					m_count++;

			} catch (Exception e) {
				s_log.severe("Unable to list target {0}", tgt.getName(), e);
			}
		}
	}

	/**
	 * Scans the target's associations in order and returns true at the first one whose name and
	 * type both equal the farm's, compared case-sensitively; entries with a null name or type
	 * never match.
	 */
	private boolean isAssociated(final TargetInstance pInst,
			final String pFarmTargetName, final String pFarmTargetType) {
		boolean retu = false;
		Vector lVector = pInst.getAssocTargetInstances();
		int lSize = lVector.size();
		String lFarmTargetName = null;
		for (int ii = 0; ii < lSize; ii++) {
			AssocTargetInstance assocTarget = (AssocTargetInstance) lVector
					.get(ii);
			String lTargetType = assocTarget.getAssocTgtType();
			String lTargetName = assocTarget.getAssocTgtName();

			if ((lTargetName != null) && (lTargetType != null)
					&& (lTargetType.equals(pFarmTargetType))
					&& (lTargetName.equals(pFarmTargetName))) {
				retu = true;
				break;
			}
		}
		return retu;
	}

	/**
	 * Sets the list of targets
	 * 
	 * @param list
	 */
	public void setConfigureTargets(List<TargetConfigureInfo> list) {
		this.targetsTable = list;
	}

	/**
	 * Returns the list of targets
	 * 
	 * @return list
	 */
	public List<TargetConfigureInfo> getConfigureTargets() {
		return targetsTable;
	}

	public String getPageHeader() {
		return bundle.getString("CONFIGURE_TARGETS_LIST");
	}

	/**
	 * Returns the farm ID that EMASConnectionHandler derives from the page context's name and
	 * type, not the raw target name.
	 */
	public String getFarmName() {
		String targetName = EMContext.getCurrentEMContext().getPageContext()
				.getName();
		String targetType = EMContext.getCurrentEMContext().getPageContext()
				.getType();
		return EMASConnectionHandler.getFarmID(targetName, targetType);
	}

	/**
	 * Always the farm type constant, whatever type the page context holds.
	 */
	public String getFarmType() {
		return "oracle_ias_farm";
	}

	public void setSelectedTargetName(String param) {
		m_selectedTargetName = param;
	}

	public String getSelectedTargetName() {
		return m_selectedTargetName;
	}

	public void setSelectedTargetType(String param) {
		m_selectedTargetType = param;
	}

	public String getSelectedTargetType() {
		return m_selectedTargetType;
	}

}
