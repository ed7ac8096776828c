/*
 * Backing model for a partition-creation page flow. It keeps the user's input in a PartitionBean
 * and loads lookup data once on first use, then caches it: virtual targets, realms, resource group
 * templates and OTD runtime names, taken from the domain through PartitionUtils and
 * PartitionRestUtils. From that bean it checks default targets against the domain's VirtualTargets
 * MBeans, builds a nested JSON environment/orchestration description, and reports pending changes
 * and required restarts from the change center. initializeData must run before getOTDRuntimes,
 * because it creates the REST helper that the runtime lookup uses.
 */
package oracle.sysman.as.wlsc.model.env.partition;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.management.ObjectName;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.partition.PartitionBean;
import oracle.sysman.as.wlsc.model.cvo.env.partition.PartitionTargetBean;
import oracle.sysman.as.wlsc.model.partition.PartitionRestUtils;
import oracle.sysman.as.wlsc.model.partition.PartitionUtils;
import oracle.sysman.as.wlsc.model.partition.RestConnectionUtils;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.EditSessionInfoBean;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class PartitionCreateModelBean extends BaseTxModelBean {
	public static final String BEAN_NAME = "pageFlowScope.as_wlsc_model_env_partition_PartitionCreateModelBean";
	private static final Logger LOG = Logger.getLogger(PartitionCreateModelBean.class);

	/**
	 * Form state for the partition being created; getPartitionDataBean creates it on demand, but
	 * getAvailableVirtualTargets, getSelectedTargetNamesMap and the JSON builder read the field
	 * directly and need it to be set already.
	 */
	private PartitionBean m_partitionDataBean = null;
	/**
	 * Loaded on the first getter call and kept afterwards; nothing in this class clears either
	 * cache.
	 */
	private Map<String, ObjectName> m_realms = null;
	private Map<String, String> m_resourceGroupTemplates = null;
	/**
	 * Null means the OTD runtime list has not been loaded yet, or the last load found none.
	 */
	private List<String> m_otdRuntimes = null;
	private boolean m_OTDRuntimesAvailable = false;
	private RestConnectionUtils m_rc;
	
	/**
	 * Appended to the partition name, so partition "sales" gives environment "salesenv" and
	 * orchestration "salesorch".
	 */
	private static final String ENV_SUFFIX = "env";
	private static final String ORCH_SUFFIX = "orch";
	
	public PartitionCreateModelBean() {
	}

	@PostConstruct
	@Override
	public void initializeData() {
		super.initializeData();
		// Built from the model context; getOTDRuntimes passes this helper to the REST lookup.
		m_rc = new RestConnectionUtils(getWLSModelContext());
	}

	private WLSMBeanWrapper getDomainWrapper() throws Exception {
		WLSModelContext context = getWLSModelContext();
        WLSMBeanWrapper domainMBeanWrapper = JMXMBeanUtils.getDomainMBean(context);
        
        return domainMBeanWrapper;
	}
	
	public List<ConsoleValueObject> getAvailableVirtualTargets() {
		// The loaded list is stored in the partition bean rather than here, so a list set through
		// setPartitionTargets also suppresses the load.
		if(m_partitionDataBean.getPartitionTargets() == null) {
            WLSModelContext modelContext = getWLSModelContext();
            
            List<ConsoleValueObject> availableVirtualTargets = PartitionUtils.getAvailableVirtualTargets(modelContext,
			        null);
			m_partitionDataBean.setPartitionTargets(availableVirtualTargets);
		}
		
		return m_partitionDataBean.getPartitionTargets();
	}
	
	/**
	 * Maps each selected target's name to itself; a null selection gives an empty map, duplicate
	 * names collapse into one entry, and an entry that is not a PartitionTargetBean causes a
	 * ClassCastException.
	 */
	public Map<String, String> getSelectedTargetNamesMap() {
	    List<ConsoleValueObject> tgts = m_partitionDataBean.getSelectedTargets();
	    
	    Map<String, String> selectedTargetNamesMap = new HashMap<>();
	    
	    if(tgts != null) {
	        for(ConsoleValueObject t : tgts) {
	            PartitionTargetBean pt = (PartitionTargetBean) t;
	            selectedTargetNamesMap.put(pt.getName(), pt.getName());
	        }
	    }
	    
	    return selectedTargetNamesMap;
	}
	
	public Map<String, ObjectName> getRealms() {
		if(m_realms == null) {
            WLSModelContext modelContext = getWLSModelContext();
		    
		    m_realms = PartitionUtils.getRealms(modelContext);
		}

		return m_realms;
	}
	
	public Map<String, String> getResourceGroupTemplates() {
        if(m_resourceGroupTemplates == null) {
            WLSModelContext modelContext = getWLSModelContext();
            
            m_resourceGroupTemplates = PartitionUtils.getResourceGroupTemplates(modelContext);
        }
        
        return m_resourceGroupTemplates;
    }
	
	/**
	 * Queries the domain's partition names on every call and compares them case-sensitively with
	 * equals.
	 */
	public boolean partitionNameExists(String name) {
	    boolean exists = false;
	    
	    WLSModelContext modelContext = getWLSModelContext();
	    
	    ArrayList<String> partitionNames = PartitionUtils.getPartitionNames(modelContext);
	    for(String p : partitionNames) {
	        if(p.equals(name)) {
	            exists = true;
	            break;
	        }
	    }
	    
	    return exists;
	}
	
	@Override
	protected void update(Object context) throws Exception {

	}

	public void setPartitionDataBean(PartitionBean m_partitionDataBean) {
		this.m_partitionDataBean = m_partitionDataBean;
	}

	public PartitionBean getPartitionDataBean() {
		// Creates an empty bean on first access, so page bindings never see null through this
		// getter.
		if (m_partitionDataBean == null) {
			m_partitionDataBean = new PartitionBean();
		}
		
		return m_partitionDataBean;
	}

	public void setPartitionTargets(List<ConsoleValueObject> list) {
		// Does nothing until the partition bean exists.
		if(m_partitionDataBean != null) m_partitionDataBean.setPartitionTargets(list);
	}
	
	/**
	 * Matches each default target to a domain VirtualTarget whose name equals the "Name" key of
	 * its object name, silently dropping default targets with no match. It then compares the first
	 * entry of each pair's Targets: defaults A targeting [c1, s2] and B targeting [c1] give false.
	 * No default targets gives true, and any exception, including a null default-target list, is
	 * logged and gives false.
	 */
	public boolean validateDefaultTargets() {
		try {
			ArrayList<ConsoleValueObject> defaultTgts = getPartitionDataBean().getDefaultTargets();

			WLSMBeanWrapper domainMBeanWrapper = getDomainWrapper();
			WLSMBeanWrapper virtualTgts[] = domainMBeanWrapper.getAttributeMBeanArray("VirtualTargets");
			
			ArrayList<WLSMBeanWrapper> defaultTgtsWrapper = new ArrayList<WLSMBeanWrapper>(defaultTgts.size());
			int d,v;
			for(d=0; d < defaultTgts.size(); d++) {
				for(v=0; v < virtualTgts.length; v++) {
					if(virtualTgts[v].getName().equals(defaultTgts.get(d).getMBeanObjectName().getKeyProperty("Name"))) {
						defaultTgtsWrapper.add(virtualTgts[v]);
						break;
					}
				}
			}
			
			// two default targets are invalid when they point at the same first target
			boolean valid = true;
			for(int i = 0; i < defaultTgtsWrapper.size(); i++) {
				WLSMBeanWrapper target1[] = defaultTgtsWrapper.get(i).getAttributeMBeanArray("Targets");
				// A virtual target with no Targets cannot conflict, so it is skipped on both sides
				// of the comparison.
				if(target1 == null || target1.length == 0) continue;
               
				for(int k1 = i+1; k1 < defaultTgtsWrapper.size(); k1++) {
                    WLSMBeanWrapper target2[] = defaultTgtsWrapper.get(k1).getAttributeMBeanArray("Targets");
                    if(target2 == null || target2.length == 0) continue;

					if(target1[0].getName().equals(target2[0].getName())) {
						return false;
					}
				}
			}
    			
			return valid;
				
		} catch (Exception e) {
			LOG.warning(e.getMessage(), e);
			return false;
		}
	}
	
	public void callCreatePartitions() throws EMSystemException, Exception {
	}
	
	/**
	 * Produces {name: pName+"env", orchestration: {name: pName+"orch", args: [...]}}, where args
	 * holds an "otd" part followed by the "wls" part. The wls part carries partitionName,
	 * runtimeName, an optional associateWith and a nested partitionProperties list with the
	 * resource group, targets, realm and identity domain.
	 */
	private JSONObject constructOrchestrationJSONObject(RestConnectionUtils rc, HttpServletRequest req, String wlsRuntime) throws Exception {
		JSONObject env = new JSONObject();
		
		String pName = m_partitionDataBean.getName();
		String envName = pName + ENV_SUFFIX;
		String orchName = pName + ORCH_SUFFIX;
		String otdPName = pName;

		env.put("name", envName);
		
		JSONObject orch = new JSONObject();
		env.put("orchestration", orch);
		
		JSONArray args = new JSONArray();
		orch.put("name", orchName);
		orch.put("args", args);
		
		boolean useLBR = m_partitionDataBean.isUseLBR();
		String otdInstance = m_partitionDataBean.getSelectedOTDRuntime();

		// The OTD part is added only when a load balancer is requested and an OTD runtime is
		// selected; the same test at the associateWith step keeps both sides of the link
		// consistent.
		if (useLBR && otdInstance != null)
		{
			JSONObject otdPart = new JSONObject();
			otdPart.put("name", "otd");
			JSONArray otdParams = new JSONArray();
			otdPart.put("properties", otdParams);

			JSONObject o = new JSONObject();
			o.put("name", "partitionName");
			o.put("value", otdPName);
			otdParams.put(o);

			JSONObject o1 = new JSONObject();
			o1.put("name", "runtimeName");
			o1.put("value", otdInstance);
			otdParams.put(o1);

			args.put(otdPart);
		}
	
		JSONObject wlsPart = new JSONObject();
		wlsPart.put("name", "wls");
		JSONArray wlsParams = new JSONArray();
		wlsPart.put("properties", wlsParams);
		args.put(wlsPart);
		
		JSONObject p = new JSONObject();
		p.put("name", "partitionName");
		p.put("value", pName);
		wlsParams.put(p);
		
		//runtimeName (wls)
		JSONObject p1 = new JSONObject();
		p1.put("name", "runtimeName");
		p1.put("value", wlsRuntime);
		wlsParams.put(p1);
		
		if (useLBR && otdInstance != null)
		{
			JSONObject p2 = new JSONObject();
			p2.put("name", "associateWith");
			p2.put("value", "otd");
			wlsParams.put(p2);
		}

		//partition properties
		JSONObject p3 = new JSONObject();
		JSONArray partProps = new JSONArray();
		p3.put("name", "partitionProperties");
		p3.put("properties", partProps);
		wlsParams.put(p3);
		
		//resource groups property
		JSONObject prg = new JSONObject();
		prg.put("name", "resourceGroups");
		JSONArray prgProps = new JSONArray();
		prg.put("properties", prgProps);
		partProps.put(prg);
		
		//resource group info
		JSONObject pp = new JSONObject();
		// The resource group entry is always written, even when no template or targets are added
		// to it.
		pp.put("name", m_partitionDataBean.getNewRgName());
		JSONArray rgProps = new JSONArray();
		pp.put("properties", rgProps);
		prgProps.put(pp);
		
		//resource group template - rgt for resource group
		if(m_partitionDataBean.getSelectedRgtForRG() != null) {
    		JSONObject rgp = new JSONObject();
    		rgp.put("name", "resourceGroupTemplate");
    		rgp.put("value", m_partitionDataBean.getSelectedRgtForRG());
    		rgProps.put(rgp);
		}
		
		//target properties
		if(m_partitionDataBean.getTargetsForRG() != null) {
    		JSONObject rgp = new JSONObject();
    		rgp.put("name", "targets");
    		rgp.put("value", m_partitionDataBean.getTargetNamesForRG());
    		rgProps.put(rgp);
		}
		
		//for the partition - add all selected partition targets, as well
		String tgtStr = m_partitionDataBean.getSelectedTargetNames();
		// Null or empty name strings leave the property out entirely.
		if(tgtStr != null && !tgtStr.isEmpty()) {
    		JSONObject pp1 = new JSONObject();
    		pp1.put("name", "availableTargets");
    		pp1.put("value", tgtStr);
    		partProps.put(pp1);
		}
		
		String defaultTgtStr = m_partitionDataBean.getDefaultTargetNames();
		if(defaultTgtStr != null && !defaultTgtStr.isEmpty()) {
    		
    		JSONObject ppd = new JSONObject();
    		ppd.put("name", "defaultTargets");
    		ppd.put("value", defaultTgtStr);
    		partProps.put(ppd);
		}
		
		//secRealm
		String secRealm = m_partitionDataBean.getRealmName();
		// Only an empty realm name is skipped; a null value passes this test.
		if(!"".equals(secRealm)) {
		    JSONObject s = new JSONObject();
	        s.put("name", "securityRealm");
	        s.put("value", secRealm);
	        partProps.put(s);
		}
		
		//idd
		String idd = m_partitionDataBean.getPrimaryIDD();
        if(!"".equals(idd)) {
            JSONObject i = new JSONObject();
            i.put("name", "primaryIdentityDomain");
            i.put("value", idd);
            partProps.put(i);
        }
		
		
	    LOG.fine("JSON object being passed in is " + env.toString());
		return env;
	}
	
	public void setOtdRuntimes(List<String> otdRuntimes) {
	    m_otdRuntimes = otdRuntimes;
	}
	
	public List<String> getOTDRuntimes() {
	    // Loading needs a current FacesContext, because the servlet request is taken from it.
	    if(m_otdRuntimes == null) {
            FacesContext ctx = FacesContext.getCurrentInstance();
          	HttpServletRequest req = (HttpServletRequest)ctx.getExternalContext().getRequest();
            
            List<oracle.sysman.as.wlsc.model.partition.resource.Runtime> otdRuntimes = PartitionRestUtils.getRuntimes(req, m_rc, "otd");
            
            for(oracle.sysman.as.wlsc.model.partition.resource.Runtime r : otdRuntimes) {
                // The list is created only when at least one runtime comes back, so an empty
                // result leaves the field null and the next call queries again.
                if(m_otdRuntimes == null) m_otdRuntimes = new ArrayList<String>();
                m_otdRuntimes.add(r.getName());
            }
	    }
	    
        // The flag only ever goes from false to true, here, once a non-empty list is present.
        if(m_otdRuntimes != null && m_otdRuntimes.size() > 0) m_OTDRuntimesAvailable = true;

	    return m_otdRuntimes;
	}
	
	public boolean isOTDRuntimesAvailable() {
	    // Triggers the lazy load so the flag reflects the current runtimes before it is read.
	    if(m_otdRuntimes == null) getOTDRuntimes();
	    
	    
	    return m_OTDRuntimesAvailable;
	}
	
	private void checkPendingChanges() throws Exception {
		// Throws a localized exception when the edit session already holds unactivated changes, to
		// stop an operation that must start from a clean session.
		EditSessionInfoBean info = getChangeCenterManager().getEditSessionInfo();
		
		if (info.isHavePendingChanges())
		{
			String errorMsg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg",
				"PENDING_CHANGES_EXIST_CANT_PROCEED");
		    throw new Exception(errorMsg);
		}
	}
	
	public String getRestartMsg()
	{
		// Stays empty unless restarts are pending; otherwise the count is inserted into a message
		// formatted for the client locale.
		String msg = "";
	
	    EditSessionInfoBean info = getChangeCenterManager().getEditSessionInfo();

		if (info.isHavePendingRestarts())
		{
			ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.as.wlsc.model.rsc.changemgmt.ChangeCenterMsg",NLSUtil.getClientLocale());
			String msgId = "change.editsession.page.operation.confirmation.activated.restarts";
			msg = MessageFormat.format(bundle.getString(msgId), info.getRestartsRequiredCount());
		}
		
		return msg;
	}
}
