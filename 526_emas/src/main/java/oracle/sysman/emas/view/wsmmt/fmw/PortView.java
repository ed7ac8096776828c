/*
 * Backs the JSF page for a single web service port, reading everything from the view-scoped port
 * model that is looked up by its EL name on almost every call. Attribute getters return port or
 * web service values, or a localized "unavailable" text when the target is down (unless the
 * model's SOA flag is set), the port is null or a call throws. Setters push edits back to the
 * port, or to its web service when the port is not in decoupling mode. The policy section builds
 * local and global policy tree models from the effective policy set of the selected constraint. It
 * keeps the chosen policy, its name and a pending enable/disable status in page parameters, and
 * applies or reverts override properties either through the policy set helper or through a JMX
 * MBean operation. The selection listener must store the policy before the apply, revert and
 * enable/disable actions run, and cached tree models are set to null so they are rebuilt on the
 * next render.
 */
package oracle.sysman.emas.view.wsmmt.fmw;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.ViewHandler;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.management.openmbean.TabularData;
import javax.management.openmbean.TabularDataSupport;
import javax.management.openmbean.TabularType;

import oracle.adf.controller.ControllerContext;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.logmgmt.MessageType;
import oracle.sysman.emSDK.logmgmt.SearchElement;
import oracle.sysman.emSDK.logmgmt.SearchOperation;
import oracle.sysman.emSDK.logmgmt.SearchTag;
import oracle.sysman.emSDK.logmgmt.ipmbean.LogMessagesIpmBean;
import oracle.sysman.emSDK.logmgmt.ipmbean.UISearchCriteria;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emas.model.wsm.EffectivePolicySetInfo;
import oracle.sysman.emas.model.wsm.GpaUtil;
import oracle.sysman.emas.model.wsm.PolicyStatsRecord;
import oracle.sysman.emas.model.wsm.SubjectPolicySetHelper;
import oracle.sysman.emas.model.wsmmt.IContainer;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;
import oracle.sysman.emas.model.wsmmt.config.OverridePropertyInfo;
import oracle.sysman.emas.model.wsmmt.config.PortConfig;
import oracle.sysman.emas.model.wsmmt.model.AbstractModel;
import oracle.sysman.emas.model.wsmmt.model.fmw.PortModel;
import oracle.sysman.emas.model.wsmmt.node.Policy;
import oracle.sysman.emas.model.wsmmt.node.PolicyContainer;
import oracle.sysman.emas.model.wsmmt.node.Port;
import oracle.sysman.emas.model.wsmmt.node.PortIF;
import oracle.sysman.emas.model.wsmmt.node.ProviderPort;
import oracle.sysman.emas.model.wsmmt.node.WebService;
import oracle.sysman.emas.model.wsmmt.util.Util;
import oracle.sysman.emas.model.wsmmt.util.WsmmtException;
import oracle.sysman.emas.rsc.wsm.WsmMsg;
import oracle.sysman.emas.view.wsmmt.ViewBase;
import oracle.wsm.policy.schema.orawsp.OverridePropertyType;
import oracle.wsm.policy.schema.orawsp.ValidationError;
import oracle.wsm.policy.schema.wsp15.PolicyReference;

import org.apache.myfaces.trinidad.change.RowKeySetAttributeChange;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Page parameters (getParam/setParam), the target-down flag and the inline and error messages all
 * come from ViewBase. Cached lists, tree models and component bindings live in this instance's
 * fields.
 */
public class PortView extends ViewBase {
	/**
	 * Window size in pixels for the policy attachment dialog; both values go into the launchDialog
	 * window properties of the two goToPolicyAttachment methods.
	 */
	private static final Integer POLICY_ATTACH_WINDOW_WIDTH=new Integer(800);
	private static final Integer POLICY_ATTACH_WINDOW_HEIGHT=new Integer(580); 
		
	public static final String BACK_TO_WSMMT = "goto_as/wsmmt/port";
	/**
	 * The outcome depends on the runtime port type: a ProviderPort goes to the provider port page,
	 * and every other case goes to the plain port page, including a null port, since instanceof is
	 * false for null.
	 */
	public String getBackToWSMMT(){
		PortIF port = getPort();
		if(port instanceof ProviderPort) return "goto_as/wsmmt/providerPort";
		return "goto_as/wsmmt/port";
		
	}
	public static final String BEAN_NAME = "emas_view_wsmmt_port";
    
    /**
     * Keys of page parameters that carry the policy name and the requested reference status from
     * enableDisablePolicyRef to the confirmation dialog and its listener.
     */
    private static final String PORT_PAGE_PROP_POLICY_NAME = "PORT_INFO_PAGE_PROP_POLICY_NAME";
    private static final String PORT_PAGE_PROP_POLREF_STATUS = "PORT_INFO_PAGE_PROP_POLREF_STATUS";

    /**
     * Key of the page parameter that holds either the selected Policy object or the string "NONE";
     * readers test it with instanceof Policy rather than for null.
     */
    private static final String SELECTED_POLICY = "SELECTED_POLICY";

    /**
     * Keys of the page parameters that cache the max request size as shown on the page and the
     * unit it is shown in.
     */
    private static String PORT_PAGE_MAX_REQ_SIZE = "PORT_PAGE_MAX_REQ_SIZE";
    private static String PORT_PAGE_MAX_REQ_SIZE_UNIT = "PORT_PAGE_MAX_REQ_SIZE_UNIT";
    
    /**
     * Byte multipliers 2^10, 2^20 and 2^30 used by getMaxReqSize to pick the largest unit that
     * divides the size exactly.
     */
    private static long CONST_KILOBYTES = 1024L;
    private static long CONST_MEGABYTES = 1024L * 1024L;
    private static long CONST_GIGABYTES = 1024L * 1024L * 1024L;

    /**
     * Unit labels stored under PORT_PAGE_MAX_REQ_SIZE_UNIT, so the page's unit chooser must use
     * these same strings.
     */
    private static String UNIT_BYTES = "BYTES";
    private static String UNIT_KILOBYTES = "KILOBYTES";
    private static String UNIT_MEGABYTES = "MEGABYTES";
    private static String UNIT_GIGABYTES = "GIGABYTES";

    @Override
    public String getModelBeanName() {
        // This EL expression is the same one passed to EMObjectUtil.getEMObject throughout the
        // class, so the base class and this class resolve the same view-scoped model instance.
        return "viewScope.emas_model_wsmmt_port_model";
    }
    

 
    /**
     * Meant to be evaluated from the page, so that rendering starts model setup; it returns a
     * single space in every path. When the target is down it only sets a warning and leaves the
     * model uninitialized. Otherwise it clears the local policy table selection, loads the model
     * data and queues the policy configuration section for a partial refresh. Any exception,
     * including a failed model lookup, is logged and not shown on the page.
     */
    @Override
    public String getInitializeModel() {    	   

        String l_returnStr = " ";

			if(super.getIsTargetDown()) {
	            String msg = Util.getMsg("NO_WS_FOUND_TARGET_DOWN");
	           
	            setWarnMessage(msg);
	           return " ";
			}
        PortModel model=null;
        try {
        	// Selection is cleared before the data is reloaded, so row keys from the previous data
        	// do not stay selected against new rows.
        	clearPolicyTableSelections();
            model = (PortModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_port_model");
            model.initializeData();
            refreshPolicyConfigMasterSection();
            
        } 
          catch (Exception e) {
            Util.getLogger().severe("Not able to find Model", e);
        }
        return l_returnStr;
    }

    /**
     * A lighter initializer that only loads model data: it has no target-down check, no selection
     * clearing and no partial refresh, and it always returns an empty string.
     */
    public String getInitGCView() {
    
        PortModel model;
        try {
            model = (PortModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_port_model");

            model.initializeData();
        }
        catch (Exception e) {
            Util.getLogger().severe("Not able to find Model", e);
        }

        return "";
    }

    /**
     * Builds the confirmation text from the parameters set by enableDisablePolicyRef. The status
     * parameter already holds the new state, so "true" selects the enable message and anything
     * else selects the disable message. A missing parameter parses as false. The policy name fills
     * the single placeholder of the chosen message.
     */
    public String getConfirmPolRefMsg() {

        String msg = null;
        String policyName = (String) super.getParam(PORT_PAGE_PROP_POLICY_NAME);
        String paramArray[] = { policyName };
        boolean enabled = Boolean.parseBoolean((String)super.getParam(PORT_PAGE_PROP_POLREF_STATUS));
   
        if (enabled)
            msg = Util.getMsg("ENABLE_POLICY_REF");
        else
            msg = Util.getMsg("DISABLE_POLICY_REF");


        return Util.getFormattedMsg(msg, paramArray);
    }
    

    /**
     * Handles the confirm dialog. On "yes" it writes the new reference status through the policy
     * set helper when policy set support is ready, reloads the helper, and for an MBean name
     * containing "oracle.j2ee.config" shows a restart recommendation. It then updates the
     * in-memory policy flag. Failures show an inline error. Whatever the outcome, the cached trees
     * are dropped and the status and configuration sections are refreshed; a null event returns
     * before any of this.
     */
    public void confirmPolRefDialogListener(DialogEvent event) {
 
    	PortModel model = null;
    	if(event==null) return;
    	model = (PortModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_port_model");
    
        // getOutcome returns a DialogEvent.Outcome enum, and name() gives the lowercase constant
        // name, so a plain "yes" comparison works.
        String name = event.getOutcome().name();
        String policyName = (String) super.getParam(PORT_PAGE_PROP_POLICY_NAME);
        String policyRefStatus = (String) super.getParam(PORT_PAGE_PROP_POLREF_STATUS);
        if (name.equals("yes")) {
        	// The parameter can hold the string "NONE", so anything other than a Policy becomes
        	// null here.
        	Policy policy = (super.getParam(SELECTED_POLICY) instanceof Policy) ? (Policy)super.getParam(SELECTED_POLICY) : null;
            try {
                SubjectPolicySetHelper helper = getPolicySetHelper();           	
                if(helper!=null && helper.getIsPolicySupportReady()){ //for the support of policy set
               
                helper.updatePolicyRefStatus(policyName, policy.getCategory(), policyRefStatus);
                // The helper is reloaded after the write so that its cached effective policy sets
                // reflect the changed reference.
                helper.initialize(); //reload
                if (model.getMbeanObjectName().indexOf("oracle.j2ee.config") > -1) {
                    // Show message to recommend server restart
                    String msg = Util.getMsg("RESTART_APP_MSG");
                    super.displayInlineMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true);
                }
                }
                // The status string set by enableDisablePolicyRef is "true" or "false"; "enabled"
                // is also accepted. The comparison ignores case, so "TRUE" gives true, and any
                // other text gives false.
                boolean isEnabled =   policyRefStatus.equalsIgnoreCase("true") || policyRefStatus.equalsIgnoreCase("enabled");           
                policy.setRefEnabled(isEnabled);
            } catch (Exception exp) {
                Util.getLogger().severe("Failed to update policy status", exp);
                String[] params = {exp.getMessage()};
                String msg = Util.getFormattedMsg(Util.getMsg("FAIL_TO_UPDATE_POLICY_SET"), params);
                super.displayInlineMessage(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true);
            }          
            // Selection and model parameters are reset only for a confirmed change; a "no" answer
            // leaves the current selection in place.
            clearPolicyTableSelections();
            clearParams();               
        }            
         // Setting the tree models to null makes getLpaTreeModel and getGpaTreeModel rebuild them
         // from the current helper state on the next render.
         m_lpaPolTreeModel=null;
         m_gpaPolTreeModel=null;
         refreshPolicySetStatus();
         refreshPolicyConfigMasterSection();        
    }    

    /**
     * Lazily built caches of the port's local and global policies. They are filled only while null
     * and are not reset anywhere in this class.
     */
    List<Policy> m_policyList = null;
    List<Policy> m_gpaPolicyList = null;
    /**
     * Lazy tree models: the policy reference tree over the whole port policy list, and the local
     * and global policy set trees, which several handlers set back to null to force a rebuild.
     */
    TreeModel m_policyRefTreeModel = null;
    TreeModel m_lpaPolTreeModel = null; //pol set view
    TreeModel m_gpaPolTreeModel = null; //pol set view
    
    /**
     * Component bindings set by the page. The local tree table binding is also set from
     * clearPolicyTableSelections, after a component lookup.
     */
    RichTable m_policyTable = null;
    RichTreeTable m_lpaTreeTable = null; //pol set table view
    RichTreeTable m_gpaTreeTable = null; //pol set table view
    
    /**
     * Cached helper from the port; getPolicySetHelper(true) replaces it with the port's current
     * helper.
     */
    SubjectPolicySetHelper m_policySetHelper=null;
    EffectivePolicySetInfo m_selectedConstraintPolicySet = null;
    List<String> m_constraintExpressionList=null;
    String m_selectedConstraintExpression="None";

  
    /**
     * Returns the port's local policies, each with its category label set from the category label
     * map; the label is null when the map has no entry for the category. A null port caches and
     * returns an empty list, and since the cache is filled only once, later calls keep returning
     * that empty list.
     */
    public List<Policy> getPolicyList() {
    	
        if (m_policyList == null) {
            m_policyList = new ArrayList<Policy>();

            // Get port policy list.
            PortIF port = getPort();
            // Defend null
            if (port == null) {
                return m_policyList;
            }

            List<Policy> allPortPolicies = new ArrayList<Policy>();


            // The empty list created above is replaced by the port's own list; only the filtered
            // copy in m_policyList is returned.
            allPortPolicies = port.getPolicyList();


            for (Policy pol : allPortPolicies) {
            	if(pol.getIsLocal()){
                pol.setCategoryLabel((String) getPolicyCategoryLabelMap().get(pol.getCategory()));
                m_policyList.add(pol);
            	}
            }
        }
        return m_policyList;
    }

    /**
     * Mirror of getPolicyList over the port's global policy list, keeping entries whose local flag
     * is false. It has the same one-time caching and the same empty result for a null port.
     */
    public List<Policy> getGpaPolicyList() {
    	
        if (m_gpaPolicyList == null) {
            m_gpaPolicyList = new ArrayList<Policy>();

            // Get port policy list.
            PortIF port = getPort();
            // Defend null
            if (port == null) {
                return m_gpaPolicyList;
            }

            List<Policy> allPortPolicies = new ArrayList<Policy>();


            allPortPolicies = port.getGpaPolicyList();


            for (Policy pol : allPortPolicies) {
            	if(!pol.getIsLocal()){
                pol.setCategoryLabel((String) getPolicyCategoryLabelMap().get(pol.getCategory()));
                m_gpaPolicyList.add(pol);
            	}
            }
        }
        return m_gpaPolicyList;
    }
    /**
     * Wraps the port's full policy list in a tree model whose children come from each node's
     * "children" property. The container test is delegated to the row's own IContainer
     * implementation. Built once, and it needs a non-null port on the first call.
     */
    public TreeModel getPolicyRefTreeModel() {
        List policyList = null;
        if (m_policyRefTreeModel == null) {

                policyList = getPort().getPolicyList();

            m_policyRefTreeModel = new ChildPropertyTreeModel(policyList, "children") {
                public boolean isContainer() {
                    return ((IContainer)getRowData()).isContainer();
                }
            };
        }
        return m_policyRefTreeModel;
    }


    /** 
	 * This method is to return the port fault counts as a pie data
	 * @return pie data
	 */
	public ArrayList<Object[]> getPortFaultCountPie() {
		// Each row is {series label, slice label with its count in parentheses, Long value}, which
		// is the layout the pie chart binding reads.
		ArrayList<Object[]> pieRows = new ArrayList<Object[]>();
   
		PortIF port = null;
		try {
			port = getPort();
			//when there is no sufficient data
			if (port.getTotalFaultCount() == 0) return pieRows;
			
			pieRows.add(new Object[] {Util.getMsg("VIOLATIONS_AND_FAULTS"), 
				Util.getMsg("VIOLATIONS_SECURITY")+"("+port.getSecurityFaultCount()+")",
				new Long(port.getSecurityFaultCount())});
			pieRows.add(new Object[] {Util.getMsg("VIOLATIONS_AND_FAULTS"), 
				Util.getMsg("VIOLATIONS_RM")+"("+port.getRmFaultCount()+")",
				new Long(port.getRmFaultCount())});
			pieRows.add(new Object[] {Util.getMsg("VIOLATIONS_AND_FAULTS"), 
				Util.getMsg("VIOLATIONS_MTOM")+"("+port.getMtomFaultCount()+")",
				new Long(port.getMtomFaultCount())});
			pieRows.add(new Object[] {Util.getMsg("VIOLATIONS_AND_FAULTS"), 
				Util.getMsg("VIOLATIONS_MGMT")+"("+port.getMgmtFaultCount()+")",
				new Long(port.getMgmtFaultCount())});
			pieRows.add(new Object[] {Util.getMsg("VIOLATIONS_AND_FAULTS"), 
				Util.getMsg("VIOLATIONS_ADDRESSING")+"("+port.getAddressingFaultCount()+")",
				new Long(port.getAddressingFaultCount())});
			// The service fault slice is the remainder after the policy faults: a total of 10 with
			// 7 policy faults gives a slice labelled with (3) and the value 3.
			pieRows.add(new Object[] {Util.getMsg("VIOLATIONS_AND_FAULTS"), 
				Util.getMsg("SERVICE_FAULTS")+"("+ (port.getTotalFaultCount() - port.getTotalPolicyFaultCount())+")",	
				new Long(port.getTotalFaultCount()- port.getTotalPolicyFaultCount())});

			return pieRows;
		}
		catch (Exception e) {
			// A null port also ends up here through a NullPointerException, so the page gets the
			// generic error message and an empty chart.
			Util.getLogger().severe(e.getMessage(), e);
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		} 
		return new ArrayList<Object[]>();
	} //end of getPortFaultCountPie

    /** 
	 * This method is to return the port security violation counts as a pie data
	 * @return pie data
	 */
	public ArrayList<Object[]> getPortSecurityFaultCountPie() {
		ArrayList<Object[]> pieRows = new ArrayList<Object[]>();

		PortIF port = null;
		try {
			// Same row layout as getPortFaultCountPie, with five security categories under the
			// security series label.
			port = getPort();
			// when there is no sufficient data
			if ((port.getAuthenticationFaultCount() + port.getAuthorizationFaultCount()
					+ port.getConfidentialityFaultCount() + port.getIntegrityFaultCount() + port
					.getOtherSecurityFaultCount()) == 0)
				return pieRows;

			pieRows.add(new Object[] {
					Util.getMsg("VIOLATIONS_SECURITY"),
					Util.getMsg("VIOLATIONS_AUTHEN") + "(" + port.getAuthenticationFaultCount() + ")",
					new Long(port.getAuthenticationFaultCount()) });
			pieRows.add(new Object[] {
					Util.getMsg("VIOLATIONS_SECURITY"),
					Util.getMsg("VIOLATIONS_AUTHOR") + "(" + port.getAuthorizationFaultCount() + ")",
					new Long(port.getAuthorizationFaultCount()) });
			pieRows.add(new Object[] {
					Util.getMsg("VIOLATIONS_SECURITY"),
					Util.getMsg("VIOLATIONS_CONFID") + "(" + port.getConfidentialityFaultCount()
							+ ")", new Long(port.getConfidentialityFaultCount()) });
			pieRows.add(new Object[] {
					Util.getMsg("VIOLATIONS_SECURITY"),
					Util.getMsg("VIOLATIONS_INTEGY") + "(" + port.getIntegrityFaultCount() + ")",
					new Long(port.getIntegrityFaultCount()) });
			pieRows.add(new Object[] {
					Util.getMsg("VIOLATIONS_SECURITY"),
					Util.getMsg("VIOLATIONS_OTHER_SECURITY") + "("
							+ port.getOtherSecurityFaultCount() + ")",
					new Long(port.getOtherSecurityFaultCount()) });

			return pieRows;
		} catch (Exception e) {
			Util.getLogger().severe(e.getMessage(), e);
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
		return new ArrayList<Object[]>();
	} //end of getPortSecurityFaultCountPie


    /**
     * The pattern shared by the read-only attribute getters: when the target is down and the model
     * is not SOA, return the localized unavailable text without touching the port. Otherwise
     * return the port value, falling back to the same text for a null port or an exception, which
     * is logged and also sets the page error message.
     */
    public String getPortName() {    
        PortIF port = null;      
        try {
			PortModel model = (PortModel) super.getModel();
				if(getIsTargetDown()	&&  ! model.getIsSOA())
					return 	Util.getMsg("UNAVAILABLE");	
            port = getPort();
            if (port != null) return port.getName();	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        			}
      		return 	Util.getMsg("UNAVAILABLE");
        }
    /**
     * Same guard as getPortName, but the value comes from the model's web service rather than the
     * port.
     */
    public String getWebServiceName() {    
        WebService ws = null;        
        try {
			PortModel model = (PortModel) super.getModel();
			if(getIsTargetDown()	&&  ! model.getIsSOA())
				return 	Util.getMsg("UNAVAILABLE");	
            ws = getWebService();
            
            if (ws != null) return ws.getName();	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
      		return 	Util.getMsg("UNAVAILABLE");
        }

    /**
     * Port style, using the shared unavailable fallback.
     */
    public String getStyle() {
        PortIF port = null;
        try {
            PortModel model = (PortModel) super.getModel();
            if(getIsTargetDown()	&&  ! model.getIsSOA())
				return 	Util.getMsg("UNAVAILABLE");	
            port = getPort();
            if (port != null) return port.getStyle();	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
      		return 	Util.getMsg("UNAVAILABLE");
    }
    

    /**
     * SOAP version of the port, using the shared unavailable fallback.
     */
    public String getSoapVersion() {
        PortIF port = null;
        try {
            PortModel model = (PortModel) super.getModel();
            if(getIsTargetDown()	&&  ! model.getIsSOA())
				return 	Util.getMsg("UNAVAILABLE");	
            port = getPort();
            if (port != null) return port.getSoapVersion();	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
        return 	Util.getMsg("UNAVAILABLE");
    }
    
    public String getStateful() {
        PortIF port = null;
        try {
            PortModel model = (PortModel) super.getModel();
            if(getIsTargetDown()	&&  ! model.getIsSOA())
				return 	Util.getMsg("UNAVAILABLE");	
            port = getPort();
            if (port != null) return port.getStateful();	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
        return 	Util.getMsg("UNAVAILABLE");
    }

    /**
     * The three asynchronous transaction and queue getters below follow the same guard and
     * fallback pattern.
     */
    public String getAsync() {
        PortIF port = null;
        try {
            PortModel model = (PortModel) super.getModel();
            if(getIsTargetDown()	&&  ! model.getIsSOA())
				return 	Util.getMsg("UNAVAILABLE");	
            port = getPort();
            if (port != null) return port.getAsync();	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
        return 	Util.getMsg("UNAVAILABLE");
    }

    public String getAsyncRequestTxnEnabled() {
        PortIF port = null;
        try {
            PortModel model = (PortModel) super.getModel();
            if(getIsTargetDown()	&&  ! model.getIsSOA())
				return 	Util.getMsg("UNAVAILABLE");	
            port = getPort();
            if (port != null) return port.getAsyncRequestTxnEnabled();	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
        return 	Util.getMsg("UNAVAILABLE");
    }

    public String getAsyncUseResponseQueue() {
        PortIF port = null;
        try {
            PortModel model = (PortModel) super.getModel();
            if(getIsTargetDown()	&&  ! model.getIsSOA())
				return 	Util.getMsg("UNAVAILABLE");	
            port = getPort();
            if (port != null) return port.getAsyncUseResponseQueue();	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
        return 	Util.getMsg("UNAVAILABLE");
    }

    public String getAsyncResponseTxnEnabled() {
        PortIF port = null;
        try {
            PortModel model = (PortModel) super.getModel();
            if(getIsTargetDown()	&&  ! model.getIsSOA())
				return 	Util.getMsg("UNAVAILABLE");	
            port = getPort();
            if (port != null) return port.getAsyncResponseTxnEnabled();	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
        return 	Util.getMsg("UNAVAILABLE");
    }    

    /**
     * Reads the port's client object name, although the bean property is named for the async
     * client.
     */
    public String getAsyncClientObjectName() {
        PortIF port = null;
        try {
            PortModel model = (PortModel) super.getModel();
            if(getIsTargetDown()	&&  ! model.getIsSOA())
				return 	Util.getMsg("UNAVAILABLE");	
            port = getPort();
            if (port != null) return port.getClientObjectName();	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
        return 	Util.getMsg("UNAVAILABLE");
    }    

    public String getImplType() {
        PortIF port = null;
        try {
            PortModel model = (PortModel) super.getModel();
            if(getIsTargetDown()	&&  ! model.getIsSOA())
				return 	Util.getMsg("UNAVAILABLE");	
            port = getPort();
            if (port != null) return port.getImplType();	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
        return 	Util.getMsg("UNAVAILABLE");
    }
    
    public String getEndpointAddress() {
        PortIF port = null;
        try {
            PortModel model = (PortModel) super.getModel();
            if(getIsTargetDown()	&&  ! model.getIsSOA())
				return 	Util.getMsg("UNAVAILABLE");	
            port = getPort();
            if (port != null) return port.getEndpointAddress();	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
        return 	Util.getMsg("UNAVAILABLE");
    }
    
    /**
     * Compares the raw endpoint address with the literal "Unavailable", ignoring case, rather than
     * with the localized message. A null port or an exception gives false, and an exception also
     * sets the error message.
     */
    public boolean getIsEndpointAddressAvailable(){
    	PortIF port = null;
    	 try {
	            port = getPort();
	            if (port == null) return false;
	           else if(!port.getEndpointAddress().equalsIgnoreCase("Unavailable")) return true;                                
	                    }
         	   catch (Exception e) {
                	Util.getLogger().severe(e.getMessage(), e);
                	super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        					}
            return false;
    }    
    /**
     * Builds the WSDL location by appending "?wsdl" to the endpoint address, so an endpoint E
     * becomes E?wsdl. There is no check of whether the endpoint itself is "Unavailable".
     */
    public String getWsdl() {
        PortIF port = null; String s = null;
        try {
            PortModel model = (PortModel) super.getModel();
            if(getIsTargetDown()	&&  ! model.getIsSOA())
				return 	Util.getMsg("UNAVAILABLE");	
       
            port = getPort();
            
            if (port != null) { 
            	return port.getEndpointAddress()+ "?wsdl";
            }	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
        return 	Util.getMsg("UNAVAILABLE");
    }
 
    /**
     * Opens the WSDL in a new browser window by queuing a window.open script through
     * AdfUtil.addScript. Unlike the getters, it has no target-down check, and with a null port it
     * adds no script.
     */
    public void openWsdl2() {
        PortIF port = null; String s = null;
        try {     
            port = getPort();
            
            if (port != null) {          
          	  	s = port.getEndpointAddress()+ "?wsdl";
           
          	  	s="window.open('"+s+"','WSDL','location=yes,scrollbars=1,resizable=1,toolbar=1');";
          	  	AdfUtil.addScript(s);
          	
            }	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
 
    }
    
    public String getTransport() {
        PortIF port = null;
        try {
            PortModel model = (PortModel) super.getModel();
            if(getIsTargetDown()	&&  ! model.getIsSOA())
				return 	Util.getMsg("UNAVAILABLE");	
            port = getPort();
            if (port != null) return port.getTransport();	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
        return 	Util.getMsg("UNAVAILABLE");
    }
    
    /**
     * The data binding belongs to the web service, not the port, so this reads the model's web
     * service.
     */
    public String getDataBinding() {
        WebService ws = null;
        try {
            PortModel model = (PortModel) super.getModel();
            if(getIsTargetDown()	&&  ! model.getIsSOA())
				return 	Util.getMsg("UNAVAILABLE");	
            ws = getWebService();
            if (ws != null) return ws.getDataBinding();	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
        return 	Util.getMsg("UNAVAILABLE");
    }
    
    public String getLegacyConfig() {
        PortIF port = null;
        try {
            PortModel model = (PortModel) super.getModel();
            if(getIsTargetDown()	&&  ! model.getIsSOA())
				return 	Util.getMsg("UNAVAILABLE");	
            port = getPort();
            if (port != null) return port.getLegacyConfig();	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
        return 	Util.getMsg("UNAVAILABLE");
    }
    
    public String getImplClass() {
        PortIF port = null;
        try {
            PortModel model = (PortModel) super.getModel();
            if(getIsTargetDown()	&&  ! model.getIsSOA())
				return 	Util.getMsg("UNAVAILABLE");	
            port = getPort();
            if (port != null) return port.getImplClass();	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
        return 	Util.getMsg("UNAVAILABLE");
    }
    
    /**
     * The cast requires a ProviderPort; any other port type throws ClassCastException, which is
     * caught, logged and reported as the generic error.
     */
    public void setImplClass(String c) {
        ProviderPort port = null;
        try {
            port = (ProviderPort) getPort();
            if (port != null) port.setImplClass(c);	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
    }
    
   
	/**
	 * The returned string feeds getAvailabilityMessage and isEndpointStatusUnknown, so those see
	 * the localized unavailable text whenever this getter falls back.
	 */
	public String getAvailability() {
		PortIF port = null;
		try { 
            PortModel model = (PortModel) super.getModel();
            if(getIsTargetDown()	&&  ! model.getIsSOA())
				return 	Util.getMsg("UNAVAILABLE");	
			port = getPort();
			if( port!=null ) return port.getAvailability();	}
		    catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
		return Util.getMsg("UNAVAILABLE");
	}
	/**
	 * Maps "true", "false" and "unknown" (ignoring case) to localized Enabled, Disabled and
	 * Unknown texts. Any other value, such as the unavailable fallback, is returned unchanged. The
	 * null branch cannot be reached through getAvailability as shown, except when the port itself
	 * returns null.
	 */
	public String getAvailabilityMessage() {
		String availabilityMessage = null;
		String availability = getAvailability();
		if(availability!=null){
			if(availability.equalsIgnoreCase("true")) return Util.getMsg("ENABLED");
		    else if(availability.equalsIgnoreCase("false")) return Util.getMsg("DISABLED");
			else if(availability.equalsIgnoreCase("unknown")) return Util.getMsg("UNKNOWN");
			else availabilityMessage=availability;	            
			}
		return availabilityMessage;
	}

	/**
	 * True only when the availability string is "unknown" in any case; the unavailable fallback
	 * gives false.
	 */
	public boolean isEndpointStatusUnknown(){
		String availStr = getAvailability();
		if(availStr==null) return false;
		return availStr.equalsIgnoreCase("unknown");
	}

	public String getSOAPSupported() {
		PortIF port = null;
		try { 
            PortModel model = (PortModel) super.getModel();
            if(getIsTargetDown()	&&  ! model.getIsSOA())
				return 	Util.getMsg("UNAVAILABLE");	
			port = getPort();
			if(port != null) return port.getSOAPSupported();	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
		return Util.getMsg("UNAVAILABLE");
	}
	
	public String getRESTSupported() {
		PortIF port = null;
		try { 
            PortModel model = (PortModel) super.getModel();
            if(getIsTargetDown()	&&  ! model.getIsSOA())
				return 	Util.getMsg("UNAVAILABLE");	
			port = getPort();
			if(port != null) return port.getRESTSupported();	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
		return Util.getMsg("UNAVAILABLE");
	}
	
	public String getUSEDIMEEncoding() {
		PortIF port = null;
		try { 
            PortModel model = (PortModel) super.getModel();
            if(getIsTargetDown()	&&  ! model.getIsSOA())
				return 	Util.getMsg("UNAVAILABLE");
			port = getPort();
			if(port != null) return port.getUSEDIMEEncoding();	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
		return Util.getMsg("UNAVAILABLE");
	}
    
    /**
     * Where the value is read depends on the port: in decoupling mode the port's own configuration
     * is used, otherwise the parent web service's. This uses model.getPort() directly, typed as
     * Port, rather than getPort().
     */
    public String getExposeWSDL() {
        Port port = null; WebService ws = null;
        try {
            PortModel model = (PortModel) super.getModel();
            if(getIsTargetDown()	&&  ! model.getIsSOA())
				return 	Util.getMsg("UNAVAILABLE");	
            port = model.getPort();
            if (port == null) return Util.getMsg("UNAVAILABLE");

            if(port.isDecouplingMode()) return port.getExposeWSDL(); //Port config exposing
            //else we go the parent, general present
            ws = getWebService();
            return ws.getExposeWSDL();	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
            		}
        return 	Util.getMsg("UNAVAILABLE");
    }
    
    /**
     * Provider variant that always reads the port itself; a non-provider port fails the cast and
     * falls back to unavailable.
     */
    public String getProviderExposeWSDL() {
        ProviderPort port = null;
        try {
            PortModel model = (PortModel) super.getModel();
            if(getIsTargetDown()	&&  ! model.getIsSOA())
				return 	Util.getMsg("UNAVAILABLE");	
            port = (ProviderPort) getPort();
            if (port != null)  return port.getExposeWSDL();	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
        return 	Util.getMsg("UNAVAILABLE");
    }
    /**
     * Same decoupling routing as getExposeWSDL. A null port throws inside the try and ends as the
     * unavailable text with the error message set; this catch does not log.
     */
    public String getMetadataExchange() {
    	WebService ws = null;
        try {
        	
            PortModel model = (PortModel) super.getModel();
            if(getIsTargetDown()	&&  ! model.getIsSOA())
				return 	Util.getMsg("UNAVAILABLE");	

            Port port = model.getPort();

        if(port.isDecouplingMode()) return port.getMetadataExchange(); //Port config exposing
            //else we go the parent, general present
        ws = getWebService();
            return ws.getMetadataExchange();	
        }
            catch (Exception e) {
            	super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
        return Util.getMsg("UNAVAILABLE");
    	}
    
    /**
     * Same decoupling routing for the test page setting, with logging on failure.
     */
    public String getExposeTestpage() {
    	WebService ws = null;
        try {
        	
            PortModel model = (PortModel) super.getModel();
            if(getIsTargetDown()	&&  ! model.getIsSOA())
				return 	Util.getMsg("UNAVAILABLE");	

            Port port = model.getPort();

        if(port.isDecouplingMode()) return port.getExposeTestpage(); //Port config exposing
            //else we go the parent, general present
        ws = getWebService();
            return ws.getExposeTestpage();	}
            catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
        return Util.getMsg("UNAVAILABLE");
    }
	
    public String getProviderExposeTestpage() {
        ProviderPort port = null;
        try {
            PortModel model = (PortModel) super.getModel();
            if(getIsTargetDown()	&&  ! model.getIsSOA())
				return 	Util.getMsg("UNAVAILABLE");	
            port = (ProviderPort) getPort();
            if (port != null) return port.getExposeTestpage();	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
        return 	Util.getMsg("UNAVAILABLE");
    }
    

    
    /**
     * Logging level of the port, using the shared unavailable fallback.
     */
    public String getLoggingLevel() {
        PortIF port = null;
        try {
            PortModel model = (PortModel) super.getModel();
            if(getIsTargetDown()	&&  ! model.getIsSOA())
				return 	Util.getMsg("UNAVAILABLE");	
            port = getPort();
            if (port != null) return port.getLoggingLevel();	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
        return 	Util.getMsg("UNAVAILABLE");
    }
    
    /**
     * Setters below the getters have no target-down check; they write straight to the port, and a
     * null port silently skips the write.
     */
    public void setAvailability(String a) {
        PortIF port = null;
        try {
            port = getPort();
            if (port != null) port.setAvailability(a);	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
    }
    
    public void setSOAPSupported(String s) {
        PortIF port = null;
        try {
            port = getPort();
            if (port != null) port.setSOAPSupported(s);	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
    }
    
    public void setRESTSupported(String r) {
        PortIF port = null;
        try {
            port = getPort();
            if (port != null) port.setRESTSupported(r);	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
    }
    
    public void setUSEDIMEEncoding(String u) {
        PortIF port = null;
        try {
            port = getPort();
            if (port!= null) port.setUSEDIMEEncoding(u);	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
    }
    
 /**
  * Writes to the port in decoupling mode, otherwise to the parent web service, matching where
  * getExposeWSDL reads from. A null model port throws and is reported as the generic error.
  */
 public void setExposeWSDL(String w) {
        
        WebService ws = null;
        try {
        	 
            PortModel model = (PortModel) super.getModel();
            Port port = model.getPort();
          
            if(port.isDecouplingMode()) port.setExposeWSDL(w); //Port config exposing
            else {
                ws = getWebService();
              if (ws != null) ws.setExposeWSDL(w); }
   	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
    }
 
   
    /**
     * Provider-only counterpart that always writes to the port; a non-provider port fails the cast
     * and is reported as an error.
     */
    public void setProviderExposeWSDL(String w) {
        ProviderPort port = null;
        try {
            port = (ProviderPort) getPort();
            if (port != null) port.setExposeWSDL(w);	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
    }
    
    
    /**
     * Schema validation setting of the port, with the shared guard and fallback.
     */
    public String getSchemaValidateInput() {
        PortIF port = null;
        try {
            PortModel model = (PortModel) super.getModel();
            if(getIsTargetDown()	&&  ! model.getIsSOA())
				return 	Util.getMsg("UNAVAILABLE");	
            port = getPort();
            if (port != null) return port.getSchemaValidateInput();	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
        return 	Util.getMsg("UNAVAILABLE");
    }
    
    public void setSchemaValidateInput(String value) {
        PortIF port = null;
        try {
            port = getPort();
            if (port != null) port.setSchemaValidateInput(value);	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
    }

    /**
     * HTTP WSDL access flag of the port, with the shared guard and fallback.
     */
    public String getHttpWsdlAccessEnabled() {
        PortIF port = null;
        try {
            PortModel model = (PortModel) super.getModel();
            if(getIsTargetDown()	&&  ! model.getIsSOA())
				return 	Util.getMsg("UNAVAILABLE");	
            port = getPort();
            if (port != null) return port.getHttpWsdlAccessEnabled();	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
        return 	Util.getMsg("UNAVAILABLE");
    }

    public void setHttpWsdlAccessEnabled(String value) {
        PortIF port = null;
        try {
            port = getPort();
            if (port != null) port.setHttpWsdlAccessEnabled(value);	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
    }

    
    /**
     * Same decoupling routing as setExposeWSDL, so the value lands where getMetadataExchange reads
     * it.
     */
    public void setMetadataExchange(String m) {
    	
        WebService ws = null;
        try {
            PortModel model = (PortModel) super.getModel();
            Port port = model.getPort();
          
            if(port.isDecouplingMode()) port.setMetadataExchange(m); //Port config exposing
            else {
                ws = getWebService();
              if (ws != null) ws.setMetadataExchange(m); }
   	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
    }

    /**
     * Same decoupling routing for the test page flag.
     */
    public void setExposeTestpage(String w) {
        
        WebService ws = null;
        try {
            PortModel model = (PortModel) super.getModel();
            Port port = model.getPort();
            
            if(port.isDecouplingMode()) port.setExposeTestpage(w); //Port config exposing
            else {
                ws = getWebService();
              if (ws != null) ws.setExposeTestpage(w); }
   	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
    }
  public void setProviderExposeTestpage(String w) {
        ProviderPort port = null;
        try {
            port = (ProviderPort) getPort();
            if (port != null) port.setExposeTestpage(w);	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
    }
    
    public void setLoggingLevel(String l) {
        PortIF port = null;
        try {
            port = getPort();
            if (port != null) port.setLoggingLevel(l);	}
			catch (Exception e) {
            		Util.getLogger().severe(e.getMessage(), e);
            		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        				}
    }
    
    /**
     * Flips the reference flag of the policy with the given id; an unknown id, for which getPolicy
     * gives null, leaves everything unchanged.
     */
    public void setTogglePolicyRef(String policyId) {

        Policy policy = getPort().getPolicy(policyId);

        if (policy != null) {
            policy.setRefEnabled(!policy.getRefEnabled());
        }   
    }
  

    /**
     * Called when a new policy status is chosen for a service.
     * @param valueChangeEvent
     */
    public void policyRefChange(ValueChangeEvent valueChangeEvent) {
        // The new value has the form "status:policyName" and is split at the first colon:
        // "enabled:p1" gives status "enabled" and policy "p1". A value without a colon makes
        // substring(0, -1) throw.
        String value = (String)valueChangeEvent.getNewValue();
        int sepPosition = value.indexOf(":");
        String status = value.substring(0, sepPosition);
        String policyName = value.substring(sepPosition + 1, value.length());

        PortIF port = getPort();
        Policy policy = port.getPolicy(policyName);
        // Only an exact, case-sensitive "enabled" turns the reference on; every other status turns
        // it off.
        if (status.equals("enabled")) {
            policy.setRefEnabled(true);
        } else {
            policy.setRefEnabled(false);
        }
    }
    
    /**
     * Opens the log messages page for the port's server: notifications from the most recent one
     * day, limited to entries whose component id equals the server name (ignoring case) and whose
     * module id contains the WSM message logging module name. The criteria reach the target page
     * through the IPM params map, and the string returned is the navigation outcome.
     */
    public String launchLogMessagesPage() {
        
        LogMessagesIpmBean logMessagesIpmBean = new LogMessagesIpmBean();
        logMessagesIpmBean.setPersonalityToDisplay(LogMessagesIpmBean.PagePersonality.MESSAGES_PAGE_PERSONALITY);
        
        //
        // Set the message types collection.
        //
        ArrayList<MessageType> messageTypes = new ArrayList<MessageType>();
        messageTypes.add(MessageType.NOTIFICATION);
        
        //
        // Set the search criteria for the page.
        //
        UISearchCriteria uiSearchCriteria = new UISearchCriteria();
        uiSearchCriteria.setUseMostRecentPeriod(true);
        uiSearchCriteria.setMostRecentPeriod(UISearchCriteria.MostRecentChoices.DAYS);
        uiSearchCriteria.setMostRecent(1);
        uiSearchCriteria.setMessageTypes(messageTypes);
        
        //
        // Set is ignore case search elements to limit results to this server.
        //
        String serverName = getPort().getServerName();
        // Both search elements are added to one list, so a message has to match the server name
        // and the module to appear.
        SearchElement searchElement1 = new SearchElement(SearchTag.COMPONENT_ID, serverName, SearchOperation.OP_IS_IGNORE_CASE);
        SearchElement searchElement2 = new SearchElement(SearchTag.MODULE_ID, "oracle.wsm.msg.logging", SearchOperation.OP_CONTAINS_IGNORE_CASE);

        ArrayList<SearchElement> searchElements = new ArrayList<SearchElement>();
        searchElements.add(searchElement1);
        searchElements.add(searchElement2);
        uiSearchCriteria.setSearchElements(searchElements);
        
        //
        // Pass the search criteria to the messages page through the IPM.
        //
        logMessagesIpmBean.setUISearchCriteria(uiSearchCriteria);
        
        //
        // Put bean into IPM params map.
        //
        HashMap paramsMap = LogMessagesIpmBean.getIpmBeanParamsMap();
        // When the IPM params map is null the bean is not stored, and the page still navigates,
        // but without these criteria.
        if (paramsMap != null) {
            paramsMap.put("logMessagesIpmBean", logMessagesIpmBean);
        }
        
        return "goto_logmgmt/msgs/logMessages"; 
    }
    

    /**
     * Opens the same log page in its message-type summary view, for errors, incident errors and
     * warnings from the last day. No search elements are set here, so results are not narrowed to
     * this port's server.
     */
    public String launchDiagnosticLogPage() {
        
        LogMessagesIpmBean logMessagesIpmBean = new LogMessagesIpmBean();
        logMessagesIpmBean.setPersonalityToDisplay(LogMessagesIpmBean.PagePersonality.MESSAGE_TYPE_SUMMARY_PAGE_PERSONALITY);
        
        //
        // Set the message types collection.
        //
        ArrayList<MessageType> messageTypes = new ArrayList<MessageType>();
        messageTypes.add(MessageType.ERROR);
        messageTypes.add(MessageType.INCIDENT_ERROR);
        messageTypes.add(MessageType.WARNING);
        
        //
        // Set the search criteria for the page.
        //
        UISearchCriteria uiSearchCriteria = new UISearchCriteria();
        uiSearchCriteria.setUseMostRecentPeriod(true);
        uiSearchCriteria.setMostRecentPeriod(UISearchCriteria.MostRecentChoices.DAYS);
        uiSearchCriteria.setMostRecent(1);
        uiSearchCriteria.setMessageTypes(messageTypes);
        
        //
        // Pass the search criteria to the messages page through the IPM.
        //
        logMessagesIpmBean.setUISearchCriteria(uiSearchCriteria);
        
        //
        // Put bean into IPM params map.
        //
        HashMap paramsMap = LogMessagesIpmBean.getIpmBeanParamsMap();
        if (paramsMap != null) {
            paramsMap.put("logMessagesIpmBean", logMessagesIpmBean);
        }
        
        return "goto_logmgmt/msgs/logMessages"; 
    }
    

	/**
	 * The model is looked up on every call rather than cached, so callers always get the port of
	 * the current view-scoped model.
	 */
	protected PortIF getPort() {
		PortModel portModel = (PortModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_port_model");
		return portModel.getPort();
	}
	
	private WebService getWebService() {
		PortModel portModel = (PortModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_port_model");
		return portModel.getWebService();
	}

   
    /**
     * The unit is only valid after getMaxReqSize has computed it, or after the page has posted a
     * value through setUnit.
     */
    public String getUnit() { 
        return (String)super.getParam(PORT_PAGE_MAX_REQ_SIZE_UNIT); 
    }

    public void setUnit(String unit) {
        super.setParam(PORT_PAGE_MAX_REQ_SIZE_UNIT, unit);
    }      
   
    /**
     * Returns the max request size expressed in the largest unit that divides it evenly;
     * the chosen unit is stored as a page parameter.
     */
    public String getMaxReqSize() { 
        long maxSize = 0;
        PortIF port = null; String maxSizeString = null;
        
        PortModel model = (PortModel) super.getModel();
		if(getIsTargetDown()	&&  ! model.getIsSOA())
			return 	Util.getMsg("UNAVAILABLE");	
        if (super.getParam(PORT_PAGE_MAX_REQ_SIZE) != null && !((String)super.getParam(PORT_PAGE_MAX_REQ_SIZE)).equals(""))
           return (String)super.getParam(PORT_PAGE_MAX_REQ_SIZE);
            
        
		try {
            port = getPort(); 
			} 
		catch (Exception e) {
            return 	Util.getMsg("UNAVAILABLE");
			} 
        // The port reports a missing size with the literal "Unavailable", which is checked before
        // parsing so that it never reaches Long.parseLong.
        if (port == null || port.getMaxReqSize().equals("Unavailable")) return Util.getMsg("UNAVAILABLE");
        
        maxSize = Long.parseLong (port.getMaxReqSize());      
        
        // -1 is kept as-is with the BYTES unit instead of being divided, so the special value
        // shows unchanged.
        if (maxSize == -1) {
          	super.setParam(PORT_PAGE_MAX_REQ_SIZE_UNIT, UNIT_BYTES);
            super.setParam(PORT_PAGE_MAX_REQ_SIZE,"-1");
            return "-1";
        }
        
      	// The checks run from the largest unit down, so the first exact divisor wins; 2^30 bytes
      	// gives "1" GIGABYTES, not 1024 MEGABYTES.
      	if(maxSize%CONST_GIGABYTES == 0) {
      		super.setParam(PORT_PAGE_MAX_REQ_SIZE_UNIT, UNIT_GIGABYTES);
            maxSizeString = maxSize/CONST_GIGABYTES+"";
            super.setParam(PORT_PAGE_MAX_REQ_SIZE,maxSizeString);
            return maxSizeString;
        }
        else if(maxSize%CONST_MEGABYTES == 0) {
        	super.setParam(PORT_PAGE_MAX_REQ_SIZE_UNIT, UNIT_MEGABYTES);
            maxSizeString = maxSize/CONST_MEGABYTES+"";
            super.setParam(PORT_PAGE_MAX_REQ_SIZE,maxSizeString);
            return maxSizeString;
        }
       else if(maxSize%CONST_KILOBYTES == 0) {
        	super.setParam(PORT_PAGE_MAX_REQ_SIZE_UNIT, UNIT_KILOBYTES);
            maxSizeString = maxSize/CONST_KILOBYTES+"";
            super.setParam(PORT_PAGE_MAX_REQ_SIZE,maxSizeString);
        return maxSizeString;}
        	
        super.setParam(PORT_PAGE_MAX_REQ_SIZE_UNIT, UNIT_BYTES);
        maxSizeString = maxSize+"";
            super.setParam(PORT_PAGE_MAX_REQ_SIZE,maxSizeString);
     		return maxSizeString;     
    }
        
    /**
     * Stores the page text as given, in the current unit; nothing in this class converts it back
     * to bytes.
     */
    public void setMaxReqSize(String s) {
    	      
        super.setParam(PORT_PAGE_MAX_REQ_SIZE,s);
    }   
   
    
    
    /** array describing the names of the tabular data contents */
    private static final String[] MAP_ITEM_NAMES = {"key", "value"};

    /**
     * The type describing the composite data for the map's entries with String type value
     */
    private static CompositeType  STRING_MAP_ENTRY_TYPE = null;
    /**
     * The type describing the tabular data for the map with String type value.
     */
    private static TabularType    STRING_MAP_TYPE = null;
    

    static {
        // Builds the JMX open types for a string-to-string map: a composite of two string items
        // and a table indexed by "key". If construction throws OpenDataException, both types stay
        // null.
        try
        {
            STRING_MAP_ENTRY_TYPE = new CompositeType("StringMapEntry",
                                               "Map entry with String type value",
                                                          MAP_ITEM_NAMES,
                                                          MAP_ITEM_NAMES,
                                                          new OpenType[]{
                                                          SimpleType.STRING,
                                                          SimpleType.STRING});
            STRING_MAP_TYPE = new TabularType("Map", "Map of string keys to string values",
                                                          STRING_MAP_ENTRY_TYPE,
                                                          new String[] {MAP_ITEM_NAMES[0]});
        }
        catch (OpenDataException e)
        {
            // ignore
        }
    }
    
    /**
     * This method is called when the edit policy config is clicked. 
     */
    public void applyConfigChange() {
    	PortModel model = (PortModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_port_model");
    	if(model!=null){
		PortIF port = model.getPort();
		Policy policy = null;
		if ( super.getParam(SELECTED_POLICY) instanceof Policy) {
			policy = (Policy)super.getParam(SELECTED_POLICY);
			String policyName = policy.getName();
			
			SubjectPolicySetHelper helper = port.getPolicySetHelper();
	        if(helper!=null && helper.getIsPolicySupportReady() ){ //for the support of policy set
	        	PolicyReference ref = helper.getPolicyRef(policyName);
	        	// Merge rule: a name already on the reference takes the new value and is dropped
	        	// if that value is blank; an unknown name is added only when its value is
	        	// non-blank. For example, a reference {a=1} with edits a="" and b="2" ends up as
	        	// {b=2}.
	        	for (OverridePropertyInfo opi : port.getOverrideProperties()){
	        		boolean found = false;
	        		List<OverridePropertyType> currOverriddenProps = ref.getOverrideProperty();
	        		OverridePropertyType opt=null;
	        		for (OverridePropertyType p : currOverriddenProps){
	        			if(p.getName().equals(opi.getName())){
	        				found=true;
	        				p.setValue(opi.getValue());
	        				opt = p;
	        				break;
	        			}	
	        		}
	        		// The removal happens after the inner loop has ended, so the list is not
	        		// changed while it is being iterated.
	        		if(found && (opt.getValue()==null || opt.getValue().trim().length()==0)){ //remove the empty overrideproperty
	        			ref.getOverrideProperty().remove(opt);
	        		}
	        		if(!found && opi.getValue()!=null && opi.getValue().trim().length()>0){ //add the new non-empty overrideproperty
	        			OverridePropertyType np = new OverridePropertyType();
	        			np.setName(opi.getName());
	        			np.setValue(opi.getValue());
	        			ref.getOverrideProperty().add(np);
	        		}
	        	}	        	
	        	try{
	        		// A write failure is shown inline with the helper's message, but the popup is
	        		// still hidden and the selection cleared afterwards.
	        		helper.writeOutPolicyRefSetChange();
	        	}catch (Exception ex){
	        		Util.getLogger().severe(ex.getMessage(), ex);
	        		String[] params = {ex.getMessage()};
	        		String msg = Util.getFormattedMsg(Util.getMsg("FAIL_TO_UPDATE_POLICY_SET"), params);
	        		super.displayInlineMessage(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true);
	        	}
	        }
	        else{
			PortConfig config = port.getPortConfig();
			TabularData tData = null;
			try {
				tData = new TabularDataSupport(STRING_MAP_TYPE);
				for (OverridePropertyInfo opi : port.getOverrideProperties()) {
					// Only null values are skipped on this path, so an empty string is sent to the
					// MBean, unlike the helper path, which drops blank values.
					if (opi.getValue() != null) {
						// The table is indexed by "key", so two properties with the same name
						// would make put throw KeyAlreadyExistsException, which the
						// OpenDataException catch does not handle.
						tData.put(new CompositeDataSupport(STRING_MAP_ENTRY_TYPE,
								                 MAP_ITEM_NAMES,
								                 new String[] {opi.getName(), opi.getValue()} ));
					}
				}
			} catch (OpenDataException ex) {
	        	Util.getLogger().severe(ex.getMessage(), ex);
	        	super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
			}
				try {
					// The operation signature is declared as (String, TabularData) by class name,
					// as JMX invoke requires, so that the server can pick the matching operation.
					config.getMBeanServerConnection().invoke(
							config.getMbeanObjectName(), "setPolicyOverride",
							new Object[] { policy.getName(), tData },
							new String[] { String.class.getName(),
									TabularData.class.getName() });
					// For these two MBean domains an extra "save" invocation persists what
					// setPolicyOverride changed.
					if (config.getMbeanObjectName().getDomain().equals("oracle.soa.config") || 
					    config.getMbeanObjectName().getDomain().equals("oracle.adf.share.connections") ) {
						// call save to persist the changes made by invoke
						config.getMBeanServerConnection().invoke(
																config.getMbeanObjectName(),
																"save", new Object[] {}, new String[] {});
					}

					if (model != null && model.getMbeanObjectName().indexOf("oracle.j2ee.config") > -1) {
						// Show message to recommend server restart
						String msg = Util.getMsg("RESTART_APP_MSG");
						super.displayInlineMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true);
					}else{
						String msg = Util.getMsg("CONFIG_UPDATE_SUCCESS");
						super.displayInlineMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true);
					}
				} catch (Exception ex) {
					Util.getLogger().severe(ex.getMessage(), ex);
					super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
				}
	        }
		} 
    	// Runs whenever the model exists, whether or not a policy was selected, so the override
    	// popup always closes.
    	hideConfigOverridePopup();
    	}
    	clearPolicyTableSelections();
		clearParams();
    	refreshPolicyConfigMasterSection();    	    		
    }
    
    /**
     * Discards unsaved override edits for the selected policy. With policy set support the helper
     * restores them. Otherwise the MBean's getPolicyOverride table is read back, and each key
     * either updates the matching override property or adds a new one. Keys absent from that table
     * keep their edited values. The selection parameter then becomes "NONE".
     */
    public void revertConfigChange() {
    	PortModel model = (PortModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_port_model");
    	if(model!=null){    	
		PortIF port = model.getPort();
		try {
			if ( super.getParam(SELECTED_POLICY) instanceof Policy){
			Policy policy = (Policy)super.getParam(SELECTED_POLICY);
			String policyName = policy.getName();
			SubjectPolicySetHelper helper = port.getPolicySetHelper();
	        if(helper!=null && helper.getIsPolicySupportReady() ){ //for the support of policy set
	        	helper.revertOverridePropertiesForSelectedPolicyRef(policyName); //OPIs are updated
	        }
	        else{
		PortConfig config = port.getPortConfig();
		TabularData tData = (TabularData) config
			.getMBeanServerConnection()
			.invoke(config.getMbeanObjectName(), "getPolicyOverride",
					new Object[]{policyName},
					new String[]{String.class.getName()});
		if (tData != null) {
			// A Hashtable rejects null values, so null values from the table are stored as ""
			// instead.
			Map<String, String> props = new Hashtable<String, String>();
			Collection c = tData.values();
			if (c.size() > 0) {
				Object[] d = c.toArray();
				CompositeData compositeData = null;
				for (int i = 0; i < d.length; i++) {
					compositeData = (CompositeData) d[i];
					props.put(
							(String) compositeData.get("key"),
							compositeData.get("value") != null ? (String) compositeData
									.get("value") : "");
				}
			}
			Iterator keyItr = props.keySet().iterator();
			while (keyItr.hasNext()) {
				String key = (String) keyItr.next();
				String valueFromPolicyRef = props.get(key);
				OverridePropertyInfo opi = port.getOverridePropertyInfo(policyName, key);
				if(opi==null){ //during revert, update the local map with the data from the portconfig
					opi = new OverridePropertyInfo(key, valueFromPolicyRef);
					opi.setValue(valueFromPolicyRef);
					port.addOverridePropertyInfo(policyName, key, opi);					
				}else{
					opi.setValue(valueFromPolicyRef);
				}
			}
		}
	        }
	        // "NONE" rather than null, so the instanceof checks elsewhere see no selected policy.
	        super.setParam(SELECTED_POLICY,"NONE"); //no selected policy shown
			}
		} catch (Exception ex) {
			Util.getLogger().severe(ex.getMessage(), ex);
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
    	}
    clearPolicyTableSelections();
	// The popup id and the extra refresh target depend on the model's flags: SOA or ESS, then OSB,
	// then the default page layout. Only the OSB and default branches queue the policy
	// configuration section for refresh.
	if (model.getIsSOA() || model.getIsESS())
		GpaUtil.hidePopup("emT:serHomeWSPolInclude:pc_010:pol-conf-override-sv:policy_config_override_popup");
	else if (model.getIsOSB()){
		GpaUtil.hidePopup("emT:resourcePoliciesView:pc_010:pol-conf-override-sv:policy_config_override_popup");
		AdfUtil.addPartialTarget("emT:" + "resourcePoliciesView" + ":" +"policyConfig_master");
	}
	else{
		GpaUtil.hidePopup("emT:" + "pc_010" + ":" +"pol-conf-override-sv" + ":" +"policy_config_override_popup");
		AdfUtil.addPartialTarget("emT:"+"policyConfig_master");
	}
    }        
           
    /**
     * callback method for when a policy is selected in the policy list 
     */
    public void policySelectionListener(SelectionEvent selectionEvent) {	
        // Only the first selected row is used; when it is a Policy it is stored as the selection,
        // and any other node, such as a category row, stores "NONE".
        List nodeList = TableUtilBean.getSelectedRowData(selectionEvent);
        List<OverridePropertyInfo> opiList = new ArrayList<OverridePropertyInfo>();

        PortModel model = (PortModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_port_model");
        PortIF port = model.getPort();
        
        if (nodeList != null && !nodeList.isEmpty()){
            WSMMTNode node = (WSMMTNode) nodeList.get(0);
            
            if (node instanceof Policy) { 
            	Policy policy = (Policy)node;            	
	            super.setParam(SELECTED_POLICY, policy);
	        	// Always true after the instanceof check. The helper is fetched again with
	        	// getPolicySetHelper(true), so the property list comes from the port's current
	        	// helper and not from a cached one.
	        	if (policy != null) {
	        		opiList = getPolicySetHelper(true).getOpiListForPolicy(policy);
	        	}
            }
            else{
            	super.setParam(SELECTED_POLICY, "NONE");
            }
        }
        // Runs for every selection event. An empty selection leaves SELECTED_POLICY unchanged but
        // replaces the port's override properties with an empty list.
        port.setOverrideProperties(opiList);   
        refreshPolicyConfigMasterSection();
    } 

    /**
     * This method is called when the policy attach/detach is clicked. 
     * It will launch the policy attach/detach taskflow page
     */
    public void goToPolicyAttachment(ActionEvent event){
    	// Opens the policy attachment view as a separate window of the configured size. The target
    	// name and type, constraint expression, resource pattern and MBean name go to the dialog
    	// through the inter-page message bean, with backToCaller set to "NONE".
    	FacesContext context = FacesContext.getCurrentInstance();

        Map<String,Object> params = new HashMap<String,Object>();        

        ViewHandler viewHandler = context.getApplication().getViewHandler();
    	String viewID = ControllerContext.getInstance().getViewActivityViewID("as/policyAttachment/simple");
    	UIViewRoot dialog = viewHandler.createView(context, viewID);
    	        
        Map<String,Object> properties = new HashMap<String,Object>();
        properties.put("width", POLICY_ATTACH_WINDOW_WIDTH);
        properties.put("height", POLICY_ATTACH_WINDOW_HEIGHT);
        
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        Map ipmParams = ipmBean.getParams();   
        
        PortModel model = null;
        model = (PortModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_port_model");
        ipmParams.put("target", model.getTargetName());
        ipmParams.put("type", model.getTargetType());
        
        String constraintExpression = model.getConstraintExpression();
        ipmParams.put("constraintExpression", constraintExpression);
        String resourcePattern = model.getResourcePattern();
        ipmParams.put("resourcePattern", resourcePattern);
        String mbeanObjName = model.getMbeanObjectName();
        ipmParams.put("mbeanObjectName", mbeanObjName);
        ipmParams.put("backToCaller", "NONE");
      
        ipmBean.setParams(ipmParams);  
        RequestContext afContext = RequestContext.getCurrentInstance();
    	// In Trinidad's launchDialog, the arguments after the view root are the launch parameters,
    	// the source component that receives the ReturnEvent, a flag to use a separate window, and
    	// the window properties.
    	afContext.launchDialog(dialog, params, event.getComponent(), true, properties);  
    	
    }
    
    /**
     * This method is called when the policy attach/detach is clicked. 
     * It will launch the policy attach/detach taskflow page
     */
    public void goToPolicyAttachmentForOsb(ActionEvent event){
    	// Identical to goToPolicyAttachment apart from the view activity it opens.
    	FacesContext context = FacesContext.getCurrentInstance();

        Map<String,Object> params = new HashMap<String,Object>();        

        ViewHandler viewHandler = context.getApplication().getViewHandler();
    	String viewID = ControllerContext.getInstance().getViewActivityViewID("as/policyAttachment/simpleForOsb");
    	UIViewRoot dialog = viewHandler.createView(context, viewID);
    	        
        Map<String,Object> properties = new HashMap<String,Object>();
        properties.put("width", POLICY_ATTACH_WINDOW_WIDTH);
        properties.put("height", POLICY_ATTACH_WINDOW_HEIGHT);
        
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        Map ipmParams = ipmBean.getParams();   
        
        PortModel model = null;
        model = (PortModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_port_model");
        ipmParams.put("target", model.getTargetName());
        ipmParams.put("type", model.getTargetType());
        
        String constraintExpression = model.getConstraintExpression();
        ipmParams.put("constraintExpression", constraintExpression);
        String resourcePattern = model.getResourcePattern();
        ipmParams.put("resourcePattern", resourcePattern);
        String mbeanObjName = model.getMbeanObjectName();
        ipmParams.put("mbeanObjectName", mbeanObjName);
        ipmParams.put("backToCaller", "NONE");
      
        ipmBean.setParams(ipmParams);  
        RequestContext afContext = RequestContext.getCurrentInstance();
    	afContext.launchDialog(dialog, params, event.getComponent(), true, properties);  
    	
    }
    /**
     * instanceof is already false for null, so the null check adds nothing to the result.
     */
    public boolean getIsPolicySelected(){
		return super.getParam(SELECTED_POLICY) != null &&  
	            super.getParam(SELECTED_POLICY) instanceof Policy;	
	}
    /**
     * This method is called when the enable/disable policy ref is clicked. 
     * It will launch the confirm dialog page
     */
    public void enableDisablePolicyRef(ActionEvent event){
        // Stores the policy name and the negation of its current reference flag, then shows the
        // confirm popup with a client-side script. A currently enabled policy stores "false", so
        // the dialog asks to disable it. Without a selected policy nothing happens.
        String clientId = null;
        if ( super.getParam(SELECTED_POLICY) instanceof Policy) {
            Policy policy = (Policy)super.getParam(SELECTED_POLICY);
            super.setParam(PORT_PAGE_PROP_POLICY_NAME, policy.getName());
            super.setParam(PORT_PAGE_PROP_POLREF_STATUS, !policy.getRefEnabled() + "");
            PortModel model = (PortModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_port_model");
            if (model.getIsSOA() || model.getIsESS())
            	clientId = "emT:serHomeWSPolInclude:confirmPolRefDialog";
            else if(model.getIsOSB())
            	clientId = "emT:resourcePoliciesView:confirmPolRefDialog";
            else
            	clientId = "emT:confirmPolRefDialog";	
   
            FacesContext context = FacesContext.getCurrentInstance();
            StringBuilder script = new StringBuilder();

            // The script looks the popup up by the client id chosen above and shows it only if it
            // exists, so a wrong id fails silently in the browser.
            script.append("var popup = AdfPage.PAGE.findComponent('").append(clientId).append("');")
                  .append("var hints = {};").append("if (popup) {popup.show(hints); }");
            ExtendedRenderKitService erks = Service.getService(context.getRenderKit(), ExtendedRenderKitService.class);
            erks.addScript(context, script.toString());    
        }  
    }

    /**
     * To render the enable/disable ref button in the attach table
     */
	public boolean getIsSelectedPolicyEnabled() {
		// Only a selected Policy can report true; with no selection the enable/disable button sees
		// false.
		if ((getIsPolicySelected())
				&&  super.getParam(SELECTED_POLICY) instanceof Policy) {
			Policy policy = (Policy) super.getParam(SELECTED_POLICY);
			return policy.getRefEnabled();
		}
		return false;
	}
	
    /**
	  * Callback method for when the policy attachment dialog returns.
	  
	  * @param event
	 */
	public void returnFromAttach(ReturnEvent event)	{
	 		     
		// After the attachment dialog closes, the policy configuration region matching the model's
		// flags is queued for refresh and the selection is cleared. The model itself is not
		// reloaded here.
		PortModel model = (PortModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_port_model");
		String mbeanName = null;
		
		if (model.getIsSOA() || model.getIsESS())			
			AdfUtil.addPartialTarget("emT:serHomeWSPolInclude:policyConfig01");
		else if(model.getIsOSB())
			AdfUtil.addPartialTarget("emT:resourcePoliciesView:policyConfig01");
		else
			AdfUtil.addPartialTarget("emT:policyConfig01");

		clearPolicyTableSelections();
	}
	
	   /**
	    * Clears the bound local tree table's selected row keys in place and sets them back on the
	    * component, so the component records the change; with no binding it does nothing.
	    */
	   protected void clearPolicySelections() {
	        if (m_lpaTreeTable != null) {
	            RowKeySet var = m_lpaTreeTable.getSelectedRowKeys();
	            if (var != null) {
	                var.clear();
	            }
	       
	            m_lpaTreeTable.setSelectedRowKeys(var);
	        }
	    }
	   
	   /**
	    * Finds the local tree table in the current view and binds it first, which also runs the
	    * stale-selection reset in setLpaTreeTable, and then clears its selection. If the table is
	    * not in the view, the existing binding is left alone.
	    */
	   private void clearPolicyTableSelections() {
		   RichTreeTable policyTable = getLPATableComponent();
	        if (policyTable != null) {
	        	setLpaTreeTable(policyTable);
	            clearPolicySelections();     

	        }
	    }

	/*
	 *return the lpa table as a table component
	 */
	
	private RichTreeTable getLPATableComponent(){
		  // Returns null when there is no FacesContext or view root, or when findComponent finds
		  // nothing. The id depends on which page layout the model's flags select.
		  RichTreeTable policyTable = null;
		    FacesContext facesContext = FacesContext.getCurrentInstance();
		    if (facesContext != null) {
		      UIViewRoot uiViewRoot = facesContext.getViewRoot();
		      if (uiViewRoot != null){
		    	  PortModel model = (PortModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_port_model");
				  if (model.getIsSOA() || model.getIsESS()){
					  policyTable=(RichTreeTable)(RichTreeTable)uiViewRoot.findComponent("emT:serHomeWSPolInclude:pc_010:policy_table");
				  }else if(model.getIsOSB()){
					  policyTable=(RichTreeTable)(RichTreeTable)uiViewRoot.findComponent("emT:resourcePoliciesView:pc_010:policy_table");
				  }else{
					  policyTable=(RichTreeTable)(RichTreeTable)uiViewRoot.findComponent("emT:pc_010:policy_table");
				  }						
		      }
		    } 
			return policyTable;
	}
	
	public void setPolicyTable(RichTable table) {
		m_policyTable = table;

	}

	public RichTable getPolicyTable() {
		return m_policyTable;
	}	

	public void attachDetachActionListener(ActionEvent event) {
		clearPolicyTableSelections();
	}
	
	/**
	 * Getter method for the Local Policy display option 
	 */
	public String getLocalPolicyDisplayOption() {
		// Falls back to "all" when there is no helper, so the local tree then shows every policy
		// and not only the effective ones.
		SubjectPolicySetHelper helper = getPolicySetHelper();
		if (helper != null) {
			return helper.getLocalPolicyDisplayOption();
		} 
		return "all";
	}	
	
	/*
	 * Setter method for the Local Policy display option.
	 */
	public void setLocalPolicyDisplayOption(String strValue) {
		SubjectPolicySetHelper helper = getPolicySetHelper();
		if (helper != null)
			helper.setLocalPolicyDisplayOption(strValue);		
	}
	
	/**
	  * Callback method for when local policy display option is changed
	  
	  * @param event
	 */
	public void toggleLocalPolicyDisplayOption(ValueChangeEvent event){
		// Stores the chosen option and refreshes the configuration section, but does not reset
		// m_lpaPolTreeModel, so the tree keeps the list it was last built from until another
		// handler resets it.
		String newValue = (String)event.getNewValue();
		setLocalPolicyDisplayOption(newValue);
        PortModel model = (PortModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_port_model");
		refreshPolicyConfigMasterSection();		
	}	
	
	public boolean getIsPolicySupportReady(){
		// True only when a helper exists and reports policy set support as ready.
		return (getPolicySetHelper() != null && getPolicySetHelper().getIsPolicySupportReady());
	}
	
	SubjectPolicySetHelper getPolicySetHelper() { 
		return getPolicySetHelper(false);
	}

	/**
	 * Returns the cached helper, reading it from the port when none is cached or when a fresh one
	 * is requested. A null port keeps whatever was cached before, possibly null.
	 */
	SubjectPolicySetHelper getPolicySetHelper(boolean isNewInstance) {
		if (m_policySetHelper == null || isNewInstance) {
			PortModel model = (PortModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_port_model");
			PortIF port = model.getPort();
			if (port != null)
				m_policySetHelper = port.getPolicySetHelper();
		}
		return m_policySetHelper;
	}
	
   public void constraintExpressionChanged(ValueChangeEvent event){    	
	   // Stores the new constraint on the model and, when policy set support is ready, selects its
	   // effective policy set from the helper's map. A key missing from the map selects null. Both
	   // sections are refreshed and the trees are reset so that they show the new set.
	   String newKey = (String)event.getNewValue();
	   if(newKey!=null){
		    
	        PortModel model = (PortModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_port_model");	     
	        model.setConstraintExpression(newKey);
	        SubjectPolicySetHelper helper = getPolicySetHelper();
		    if(helper!=null && helper.getIsPolicySupportReady()){ //for the support of policy set
		    	EffectivePolicySetInfo psi = (EffectivePolicySetInfo) helper.getEffectivePolicySetInfoMap().get(newKey);
				helper.setSelectedConstraintPolicySetInfo(psi);
		    }
		    refreshPolicySetStatus();
		    refreshPolicyConfigMasterSection();
		    
		    m_lpaPolTreeModel=null;
		    m_gpaPolTreeModel=null;
	   }    	    			
   }
   
   public void setLpaTreeTable(RichTreeTable table)
   {
	   // Setter for the table binding that also clears a stale selection. When the table has
	   // selected rows while SELECTED_POLICY is not a Policy, the row keys are cleared and an
	   // empty key set is recorded with the change manager, so the cleared state persists across
	   // requests.
	   m_lpaTreeTable = table;
	   
	   RichTreeTable  policyTable = getLPATableComponent();
	   List selectedPolicies = TableUtilBean.getSelectedRowData(policyTable);
	   
	   if (selectedPolicies != null && !selectedPolicies.isEmpty() && !getIsPolicySelected() )
	   {
	
		   RowKeySet _selectedRowKeys = m_lpaTreeTable.getSelectedRowKeys();
		   if(_selectedRowKeys != null) _selectedRowKeys.clear();
		   m_lpaTreeTable.setSelectedRowKeys(_selectedRowKeys);

	       RowKeySetAttributeChange rks = new RowKeySetAttributeChange(policyTable.getClientId(), "selectedRowKeys", new RowKeySetImpl());
		   RequestContext.getCurrentInstance().getChangeManager().addComponentChange(FacesContext.getCurrentInstance(), table, rks);
	   }
	   

	   
   }
   public RichTreeTable getLpaTreeTable()
   {
       return m_lpaTreeTable;
   }
   public void setGpaTreeTable(RichTreeTable table)
   {
	   m_gpaTreeTable = table;	    
   }
   
   public RichTreeTable getGpaTreeTable()
   {
       return m_gpaTreeTable;
   }
   /**
    * Built from the global policy nodes of the selected constraint's effective set, or from an
    * empty list when there is none.
    */
   public TreeModel getGpaTreeModel() {	   
	        if (m_gpaPolTreeModel == null) {	       
	        	EffectivePolicySetInfo epsInfo = getSelectedConstraintPolicySet();
	        	ArrayList<WSMMTNode> list = null;	        	
	        	if(epsInfo!=null){
	        		list = epsInfo.getGpaTreeNodes();
	        	}else{
	        		list = new ArrayList<WSMMTNode>(); 
	        	}
	            
	            m_gpaPolTreeModel = new ChildPropertyTreeModel(list, "children") {
	            // Only rows of type "web_service_policy_category" are containers; if reading the
	            // current row throws, the row is treated as a leaf.
	            public boolean isContainer() {
	            	WSMMTNode node = null;
	            	try{
	            		node = (WSMMTNode)getRowData();
	            	}catch(Throwable t){
	            		return false;
	            	}
	            	return (node.getType())
	                        .equals("web_service_policy_category") ;
	            }
	        };	            
	        }
	   return m_gpaPolTreeModel;
   }

   public TreeModel getLpaTreeModel() {
	   // Same construction as the global tree, but the nodes are restricted to effective policies
	   // whenever the display option is not "all".
	   if(m_lpaPolTreeModel==null){	 
	        	EffectivePolicySetInfo epsInfo = getSelectedConstraintPolicySet();
	        	ArrayList<WSMMTNode> list = null;
	        	if(epsInfo!=null){
	        		boolean effOnly = !getLocalPolicyDisplayOption().equals("all");
        			list = epsInfo.getLpaTreeNodes(effOnly);	        				        			
	        	}else{
	        		list = new ArrayList<WSMMTNode>();
	        	}	            
	            m_lpaPolTreeModel = new ChildPropertyTreeModel(list, "children") {
	            public boolean isContainer() {
	            	WSMMTNode node = null;
	            	try{
	            		node = (WSMMTNode)getRowData();
	            	}catch(Throwable t){
	            		return false;
	            	}
	            	return (node.getType())
	                        .equals("web_service_policy_category") ;
	            }
	        };	            
	        }
	        return m_lpaPolTreeModel;
	    }  
	
   
   public List<String> getConstraintExpressionList(){
	   // Filled once from the keys of the helper's effective policy set map, in the map's
	   // iteration order. With no ready helper the empty list is cached and stays empty.
	   if(m_constraintExpressionList==null){
		   m_constraintExpressionList = new ArrayList<String>();
		   SubjectPolicySetHelper helper = getPolicySetHelper();
			if(helper!=null && helper.getIsPolicySupportReady() ){ //for the support of policy set
				Iterator itr = helper.getEffectivePolicySetInfoMap().keySet().iterator();
				while(itr.hasNext()){
					String exp = (String)itr.next();					
					m_constraintExpressionList.add(exp);
				}
			}
		}
		return m_constraintExpressionList;
   }
   
   public boolean isHavingSingleConstraintPolicySet(){
	   List list = getConstraintExpressionList();	  
	   // True only when the map had exactly one constraint expression when the list was cached.
	   return list.size()==1;
   }
   
   /**
    * Null when there is no helper or policy set support is not ready; the tree models and status
    * getters treat null as "no set".
    */
   public EffectivePolicySetInfo getSelectedConstraintPolicySet(){
	   SubjectPolicySetHelper helper = getPolicySetHelper();
	   if(helper!=null && helper.getIsPolicySupportReady()){ //for the support of policy set
		   return helper.getSelectedConstraintPolicySetInfo();
		}
	   return null;
   }
   
   public void setSelectedConstraintPolicySet(EffectivePolicySetInfo psi){
	   SubjectPolicySetHelper helper = getPolicySetHelper();
	   if(helper!=null && helper.getIsPolicySupportReady()){ //for the support of policy set
		   helper.setSelectedConstraintPolicySetInfo(psi);
		}
   }
   
       
   /**
    * A missing effective set counts as invalid, so this returns true when nothing is selected.
    */
   public boolean isInvalidConstraintPolicySet(){	   
	   EffectivePolicySetInfo epsInfo = getSelectedConstraintPolicySet();
	   if(epsInfo!=null) 
		   return epsInfo.getPolicySetStatus()== EffectivePolicySetInfo.Status.INVALID;
	   return true;
   }
   
   /**
    * Returns a new empty list rather than null when no set is selected, so the page can iterate it
    * directly.
    */
   public List<ValidationError> getValidationErrors(){
	   EffectivePolicySetInfo epsInfo = getSelectedConstraintPolicySet();
	   if(epsInfo!=null)
		   return epsInfo.getValidationErrors();
	   return new ArrayList<ValidationError>();
   }
   
   /**
    * "None" when policy set support is not ready; otherwise it reads the constraint of the
    * helper's selected set, which has to be non-null at that point.
    */
   public String getSelectedConstraintExpression(){	   
	   SubjectPolicySetHelper helper = getPolicySetHelper();
	   if(helper!=null && helper.getIsPolicySupportReady()){	//for the support of policy set
		   return helper.getSelectedConstraintPolicySetInfo().getConstraint();
	   }
	   return "None";
   }
   
   public void setSelectedConstraintExpression(String strValue){
	   // A null value is stored as "None". The map lookup then falls back to the key "NONE" when
	   // the exact text is missing and equals "none" ignoring case: "None" misses and then finds
	   // "NONE". This method reads the helper from the port directly, not from the cache.
	   PortModel model = (PortModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_port_model");	     
	    PortIF port = model.getPort();	    	    
	    if(strValue==null) model.setConstraintExpression("None");
	    else model.setConstraintExpression(strValue);
	    SubjectPolicySetHelper helper = port.getPolicySetHelper();
		if(helper!=null && helper.getIsPolicySupportReady()){//for the support of policy set
			
			EffectivePolicySetInfo psi = (EffectivePolicySetInfo) helper.getEffectivePolicySetInfoMap().get(model.getConstraintExpression());
			if(psi==null && model.getConstraintExpression().equalsIgnoreCase("none"))
				psi = (EffectivePolicySetInfo) helper.getEffectivePolicySetInfoMap().get("NONE");
			setSelectedConstraintPolicySet(psi);
		}
   } 
 
   /**
    * SECURE and UNSECURE map to their own texts; any other status, or no selected set, gives the
    * invalid text. The resource bundle is loaded for the client locale on each call.
    */
   public String getPolicySetStatus(){
	   EffectivePolicySetInfo epsInfo = getSelectedConstraintPolicySet();
	   EffectivePolicySetInfo.Status status = null;

	    if(epsInfo!=null){
	    	status = epsInfo.getPolicySetStatus();
	    }
	    ResourceBundle rsc = ResourceBundle.getBundle(WsmMsg.class.getName(), AdfUtil.getClientLocale());
		if (status !=null)
			switch(status){
				case SECURE:
					return rsc.getString("EFFECTIVE_POLICYSET_STATUS_SECURE");				
				case UNSECURE:
					return rsc.getString("EFFECTIVE_POLICYSET_STATUS_UNSECURE");
				default:
					return rsc.getString("EFFECTIVE_POLICYSET_STATUS_INVALID");					
			}		
			return rsc.getString("EFFECTIVE_POLICYSET_STATUS_INVALID");
   }
   
   public void returnFromPolicyAttachmentTaskflowDialog(ReturnEvent returnEvent){
	  
	    // Reloads the helper so that attachments made in the dialog show up, logging but not
	    // displaying a reload failure, then resets both trees and refreshes the status and
	    // configuration sections.
	    String popupReturnValue=(String)returnEvent.getReturnValue();	 
	    if(popupReturnValue!=null){
	    	System.out.println(popupReturnValue);
	    }	    
	    SubjectPolicySetHelper helper = getPolicySetHelper();
	    if(helper!=null) {
	    	try{
	    		helper.initialize();
	    	}catch(Exception ex){
	    		Util.getLogger().severe(ex.getMessage(), ex);
	    	}
	    }					
		m_lpaPolTreeModel=null;
		m_gpaPolTreeModel=null;
		refreshPolicySetStatus();
	    refreshPolicyConfigMasterSection();	    	    
	}
   
   /**
    * Passes the target, constraint, MBean name, connection and resource pattern through page flow
    * scope. The "dialog:" prefix of the returned outcome makes Trinidad open the attachment task
    * flow as a dialog, and backToCaller names the outcome used to come back.
    */
   public String attachPolicyInPopUp(){
	   PortModel model = null;
       model = (PortModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_port_model"); 
	   AdfUtil.pageFlowScope().put("targetName",model.getTargetName());
	   AdfUtil.pageFlowScope().put("targetType",model.getTargetType());
	   AdfUtil.pageFlowScope().put("constraintExpression",getSelectedConstraintExpression());	   
       AdfUtil.pageFlowScope().put("mbeanObjectName", model.getMbeanObjectName());
       AdfUtil.pageFlowScope().put("mbconnFromCaller", model.getMasConn());
	   AdfUtil.pageFlowScope().put("backToCaller", "return_from_policy_attachment");
	   AdfUtil.pageFlowScope().put("resourcePattern", model.getResourcePattern());
	   return "dialog:goto_emas-wsmmt-policy-attachment-task-flow";
   }
   
   /**
    * OSB pages use the generic popup launch unchanged.
    */
   public String attachPolicyForOsb(){
	   return attachPolicyInPopUp();
   }
   public String attachPolicyForSoa(){
       PortModel model = null;
       model = (PortModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_port_model");
       // When the model has no resource pattern, one is taken from the port helper's subject
       // resource pattern, as its absolute portable expression.
       String resourcePattern = model.getResourcePattern();
       if(resourcePattern==null){
    	   //get from the port if not provided.
    	   resourcePattern = model.getPort().getPolicySetHelper().getSubjectResourcePattern().getAbsolutePortableExpression();
       }
	   AdfUtil.pageFlowScope().put("targetName",model.getTargetName());
	   AdfUtil.pageFlowScope().put("targetType",model.getTargetType());
	   AdfUtil.pageFlowScope().put("constraintExpression",getSelectedConstraintExpression());	   
       AdfUtil.pageFlowScope().put("mbeanObjectName", model.getMbeanObjectName());
       AdfUtil.pageFlowScope().put("mbconnFromCaller", model.getMasConn());
	   AdfUtil.pageFlowScope().put("backToCaller", "return_from_policy_attachment");
	   AdfUtil.pageFlowScope().put("resourcePattern", resourcePattern);
	   return "dialog:goto_emas-wsmmt-policy-attachment-task-flow";  
   }
 
   /**
    * Queues the policy set status component for a partial refresh, with the client id chosen by
    * the same SOA or ESS, OSB, default order used elsewhere.
    */
   void refreshPolicySetStatus(){
	   PortModel model = (PortModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_port_model");	 
       
       if (model.getIsSOA() || model.getIsESS())
       	 AdfUtil.addPartialTarget("emT:serHomeWSPolInclude:pol_set_status");
       else if(model.getIsOSB())
    	  AdfUtil.addPartialTarget("emT:resourcePoliciesView:pol_set_status"); 
       else   
    	 AdfUtil.addPartialTarget("emT:pol_set_status");
   }
   
   /**
    * Queues the policy configuration master section for a partial refresh, using the same order of
    * layout flags.
    */
   void refreshPolicyConfigMasterSection(){
	   	PortModel model = (PortModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_port_model");	 

	   	if (model.getIsSOA() || model.getIsESS())
	   		  AdfUtil.addPartialTarget("emT:serHomeWSPolInclude:policyConfig_master");
	   	else if(model.getIsOSB())
		   		  AdfUtil.addPartialTarget("emT:resourcePoliciesView:policyConfig_master"); 
	   	else     
	   	AdfUtil.addPartialTarget("emT:policyConfig_master");		                   
   	}
   
   /**
    * Hides the override popup by a flag-dependent client id; revertConfigChange repeats these ids
    * inline.
    */
   void hideConfigOverridePopup(){
	   	PortModel model = (PortModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_port_model");	 

	   	if (model.getIsSOA() || model.getIsESS())
	   		  GpaUtil.hidePopup("emT:serHomeWSPolInclude:pc_010:pol-conf-override-sv:policy_config_override_popup");
	   	else if(model.getIsOSB())
		   		  GpaUtil.hidePopup( "emT:resourcePoliciesView:pc_010:pol-conf-override-sv:policy_config_override_popup"); 
	   	else     
	   	GpaUtil.hidePopup( "emT:pc_010:pol-conf-override-sv:policy_config_override_popup");		                   
  	}

    /**
     * Disclosed row keys is used for expanded paths in the tree.
     */
    private RowKeySet m_lpaDisclosedRowKeys;
	/**
	 * @param disclosedRowKeys
	 * @see #getLpaDisclosedRowKeys
	 */
	public void setLpaDisclosedRowKeys(RowKeySet disclosedRowKeys) {
		this.m_lpaDisclosedRowKeys = disclosedRowKeys;
	}

	/**
	 * Creates a tree key set over the local tree model and expands every node. setRowKey(null)
	 * moves the model to the root so that addAll covers the whole tree, and the old row index is
	 * restored afterwards so that rendering does not lose its place.
	 */
	public RowKeySet getLpaDisclosedRowKeys() {
		if (m_lpaDisclosedRowKeys == null) {
			// create a new tree state for each node type 
			RowKeySet treeState = new RowKeySetTreeImpl();
			TreeModel model = getLpaTreeModel();
			treeState.setCollectionModel(model);
			// expand all nodes from the root 
			int oldIndex = model.getRowIndex();
			model.setRowKey(null);
			treeState.addAll();
			model.setRowIndex(oldIndex);
			
			m_lpaDisclosedRowKeys = treeState;
		}
		return m_lpaDisclosedRowKeys;
	}
   
    /**
     * Resets the shared abstract model; a WsmmtException becomes the generic page error.
     */
    private void clearParams(){
    	try {
			AbstractModel model = super.getAbstractModel();
			model.reset();
		} catch (WsmmtException e) {
    		super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}	    	    	
    }
 
	/**
	 * Disclosed row keys is used for expanded paths in the tree.
	 */
	private RowKeySet m_gpaDisclosedRowKeys;

	/**
	 * @param gpaDisclosedRowKeys
	 * @see #getGpaDisclosedRowKeys
	 */
	public void setGpaDisclosedRowKeys(RowKeySet gpaDisclosedRowKeys) {
		this.m_gpaDisclosedRowKeys = gpaDisclosedRowKeys;
	}

	/**
	 * Same full expansion as getLpaDisclosedRowKeys, built over the global policy tree model.
	 */
	public RowKeySet getGpaDisclosedRowKeys() {
		if (m_gpaDisclosedRowKeys == null) {
			// create a new tree state for each node type 
			RowKeySet treeState = new RowKeySetTreeImpl();
			TreeModel model = getGpaTreeModel();
			treeState.setCollectionModel(model);
			// expand all nodes from the root 
			int oldIndex = model.getRowIndex();
			model.setRowKey(null);
			treeState.addAll();
			model.setRowIndex(oldIndex);
			
			m_gpaDisclosedRowKeys = treeState;
		}
		return m_gpaDisclosedRowKeys;
	}
  
	/**
	 * Asks RefreshBean to refresh the whole page.
	 */
	private void refreshPage()	{
		RefreshBean.refreshPage();
	}
	/**
	 * Returns the port's raw policy statistics that have at least one policy fault, in their
	 * original order; a null port gives an empty list.
	 */
	public ArrayList<PolicyStatsRecord> getPolicyViolations() {
		ArrayList<PolicyStatsRecord> result = new ArrayList<PolicyStatsRecord>();
		PortModel model = (PortModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_port_model");
		PolicyContainer port = model.getPort();

		if (port != null) {
			ArrayList<PolicyStatsRecord> stats = port.getRawOwsmPolicyStats();
			for (int i = 0; i < stats.size(); i++) {
				PolicyStatsRecord record = stats.get(i);
				if (record.getTotalPolicyFaultCount() > 0) {
					result.add(record);
				}
			}
		}
		return result;
	}
}
