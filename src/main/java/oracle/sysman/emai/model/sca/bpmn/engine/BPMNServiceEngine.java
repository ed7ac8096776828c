/*
 * Engine-level model for the BPMN service engine page, published under the view-scope name in
 * BEAN_NAME. It supplies no shared model and loads no SCA or entity data. Its only output is the
 * quick-link list: one entry holding localized link text, a page path, and the current target's
 * name and type.
 */
package oracle.sysman.emai.model.sca.bpmn.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.soa.management.facade.Locator;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.EMModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

public class BPMNServiceEngine extends EMModel
{
	public final static String BEAN_NAME = "viewScope.bpmn_se_model";
	private final static LoggerWrapper _sLog = LoggerWrapper.getLogger(BPMNServiceEngine.class);
	private Locator _loc = null;
	
	public BPMNServiceEngine() {
		super();
	}
	
	@Override
	protected void initializeSCAData()
	{
	}	
	
	@Override
	protected SCASharedModel _createSharedModel() {
		// Returning null means no shared model backs this page.
		return null;
	}

	public void _initializeEntityData()
	{

	}

	public List<Map> getQuickLinks() 
	{		
		// Each entry is a map keyed by link_text, link_action, target_from and target_type_from.
		List<Map> lst = new ArrayList();
		Map<String, String> ql2 = new HashMap();
		ql2.put("link_text",ResourceUtils.getAppMessage("ADMINISTRATION_BPMN_ENGINE",getLocale()));
		ql2.put("link_action","/em/faces/ai/soa/bpelSEConfig");
		ql2.put("target_from", this.getTargetName());
		ql2.put("target_type_from", this.getTargetType());
		lst.add(ql2);
		return lst;
	}	
}
