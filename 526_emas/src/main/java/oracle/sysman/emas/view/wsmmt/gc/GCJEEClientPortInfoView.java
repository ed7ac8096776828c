/*
 * Backs a page for one client port of a web service reference, showing its attached policies,
 * per-policy configuration overrides and security settings. The port comes from a view-scoped
 * model bean looked up by expression. Selecting a policy row stores it as a param and builds the
 * port's list of overridable properties. Apply sends the non-blank values over a JMX connection as
 * a policy reference and records them on the policy, and revert restores the form from those
 * records. Enabling or disabling a reference takes two steps: one handler stores the policy name
 * and target status and queues a script that shows a confirmation dialog, and the dialog listener
 * pushes the change through JMX when the answer is yes.
 */
package oracle.sysman.emas.view.wsmmt.gc;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.management.openmbean.TabularType;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.policyAttachment.PolicyAttachmentUtil;
import oracle.sysman.emas.model.wsmmt.config.OverridePropertyInfo;
import oracle.sysman.emas.model.wsmmt.model.AbstractModel;
import oracle.sysman.emas.model.wsmmt.model.gc.GCJEEClientPortInfoModel;
import oracle.sysman.emas.model.wsmmt.node.Policy;
import oracle.sysman.emas.model.wsmmt.node.ServiceRef;
import oracle.sysman.emas.model.wsmmt.node.WLPortInfo;
import oracle.sysman.emas.model.wsmmt.util.Util;
import oracle.sysman.emas.model.wsmmt.util.WsmmtException;
import oracle.sysman.emas.rsc.policyAttachment.PolicyAttachmentMsg;
import oracle.sysman.emas.sdk.wsm.common.WsmUtil;
import oracle.sysman.emas.view.wsmmt.ViewBase;
import oracle.wsm.policy.model.IAssertionBindings;
import oracle.wsm.policy.model.IConfig;
import oracle.wsm.policy.model.IPolicy;
import oracle.wsm.policy.model.IProperty;
import oracle.wsm.policy.model.ISimpleAssertion;
import oracle.wsm.policy.model.PolicyModelException;
import oracle.wsm.policy.util.PolicyUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Page state such as the selected policy and the flag values is kept through the inherited
 * getParam and setParam. The bound policy table is the only instance field.
 */
public class GCJEEClientPortInfoView extends ViewBase
{
    public static final String BEAN_NAME = "emas_view_wsmmt_gc_jee_client_portinfo_view";

    // param키들...........
    private static final String PORT_INFO_PAGE_PROP_POLICY_NAME               =  "PORT_INFO_PAGE_PROP_POLICY_NAME";
    /**
     * The status is held as the text "true" or "false". confirmPolRefDialogListener enables the
     * reference only on an exact "true", and getConfirmPolRefMsg parses the same text to pick its
     * message.
     */
    private static final String PORT_INFO_PAGE_PROP_POLREF_STATUS             =  "PORT_INFO_PAGE_PROP_POLREF_STATUS";

    /**
     * Holds the Policy last chosen in the table. It is set by policySelectionListener and read by
     * apply, revert and enableDisablePolicyRef, which cast it and use it without a null check.
     */
    private static final String SELECTED_POLICY                 =   "SELECTED_POLICY";

    /**
     * These param keys hold the has and required flags. Each setter stores whatever string the
     * page supplies, and each getter compares it with TRUE.
     */
    private static String HAS_CSFKEY                            =   "_hasCSFKey";
    private static String HAS_ISSUER_SAML_TOKEN                 =   "_hasIssuerSAMLToken";
    private static String HAS_SERVICE_PRINCIPAL_NAME            =   "_hasServicePrincipalName";
    private static String HAS_KEYSTORE_RECIPIENT_ALIAS          =   "_hasKeystoreRecipientAlias";
    private static String IS_CSFKEY_REQUIRED                    =   "_isCSFKeyRequired";
    private static String IS_ISSUER_SAML_TOKEN_REQUIRED         =   "_isIssuerSAMLTokenRequired";
    private static String IS_SERVICE_PRINCIPAL_NAME_REQUIRED    =   "_isServicePrincipalNameRequired";
    private static String IS_KEYSTORE_RECIPIENT_ALIAS_REQUIRED  =   "_isKeystoreRecipientAliasRequired";
    private static String SECURITY                              =   "security";
    private static String SELECTED_ROWKEYSET                    =   "_selectedRowKeySet";

    /**
     * Only TRUE is ever compared against, so FALSE, null, "Y" or any other value all read as
     * false.
     */
    private static String TRUE = "y";
    private static String FALSE = "n";

    /**
     * Null until the page binds the table through setPolicyTable. clearPolicySelections checks for
     * that.
     */
    private RichTable m_policyTable = null;
    /**
     * Serves as both the item names and the item descriptions of the entry type. Element 0, "key",
     * is also the index column of the tabular type.
     */
    private static final String[] MAP_ITEM_NAMES =  { "key",  "value" };
    private static CompositeType STRING_MAP_ENTRY_TYPE = null;
    private static TabularType STRING_MAP_TYPE = null;

    /**
     * Describes a String-to-String map as rows of key and value indexed by key, so a key can
     * appear at most once in data of this type.
     */
    static
    {
        try
        {
            STRING_MAP_ENTRY_TYPE = new CompositeType("StringMapEntry", "Map entry with String type value",
                                                      MAP_ITEM_NAMES, MAP_ITEM_NAMES, new OpenType[] { SimpleType.STRING, SimpleType.STRING });
            STRING_MAP_TYPE = new TabularType("Map", "Map of string keys to string values",
                                              STRING_MAP_ENTRY_TYPE, new String[] { MAP_ITEM_NAMES[0] });
        }
        catch (final OpenDataException e)
        {
            // The types stay null if they cannot be created.
        }
    }

    /**
     * Collects the override form values for the selected policy, drops the blank ones, and sends
     * them as a policy reference for this port's policy subject. For example, overrides a="x" and
     * b="  " give the map {a=x}. The subject is read from the port MBean, and the call goes to the
     * policy subject manager's setPolicyReferenceInfo operation.
     */
    public void applyConfigOverride()
    {
        GCJEEClientPortInfoModel model = (GCJEEClientPortInfoModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_gc_jee_client_portinfo_model");
        WLPortInfo port = model.getPortInfo();
        Policy policy = (Policy) this.getParam(SELECTED_POLICY);
        // A HashMap keyed by property name, so if a name appears twice in the override list the
        // later value wins.
        Map<String, String> newOverridenProperties = new HashMap<String, String>();
        port.getOverrideProperties();
        for (OverridePropertyInfo opi : port.getOverrideProperties())
        {
            String propName = opi.getName();
            String overrideValue = opi.getValue();
            // A null value or one that is only whitespace means no override, so that property is
            // left out of the reference.
            if (overrideValue == null || overrideValue.trim().length() <= 0)
            {
                continue;
            }
            newOverridenProperties.put(propName, overrideValue);
        }
        try
        {
            // The composite data is built first, so a failure here skips every JMX call and
            // reaches the error path below.
            CompositeData cData = PolicyAttachmentUtil.createCompositeDataForWseePolicyReference (policy.getName(), policy.getCategory(), newOverridenProperties);
            MBeanServerConnection conn = model.getMasConn();
            ObjectName oName = null;
            
            try {
                oName = new ObjectName (model.getMbeanObjectName());
            } catch (MalformedObjectNameException e) {
                    throw new RuntimeException ("Wsee Policy subject manager Mbean is not available", e);
           }
            try {
                // The stored name is used as a query, and the first matching instance's concrete
                // name replaces it. An empty result makes next() throw, which the outer catch
                // turns into the error message.
                Set queryResult = conn.queryMBeans (oName, null);
                ObjectInstance objInst = (ObjectInstance) queryResult.iterator().next();
                oName = objInst.getObjectName();
            } catch (IOException e) {
            }
            // This attribute names the subject the reference is attached to. It becomes the first
            // argument of setPolicyReferenceInfo.
            String policySubject = (String) conn.getAttribute (oName, "PolicySubjectResourcePattern");
    
            ObjectName policySubjectMgr = PolicyAttachmentUtil.getWseePolicySubjectMgrObjectName (conn);
            
            // The signature strings must match the parameter types of the MBean operation, a
            // String subject followed by CompositeData, or the invoke is rejected.
            conn.invoke (policySubjectMgr, "setPolicyReferenceInfo", new Object [] {policySubject, cData}, new String [] {String.class.getName(), CompositeData.class.getName()});
        }
        catch (Exception exp)
        {
            Util.getLogger().severe("Unable to apply the configuration override", exp);
            super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
            return;
        }
        // The overrides are recorded only after the remote call succeeds, so revert restores
        // values that were actually applied.
        policy.setCurrentOverridenProperties(newOverridenProperties);
        AdfUtil.addPartialTarget("emT:policy_list");
    }

    /**
     * Puts each displayed override back to the last applied value recorded on the selected policy.
     * A property that was never applied goes back to the value it had in the policy. Example: with
     * {a=x} applied and a form showing a=y and b=z, revert gives a=x and gives b its policy value.
     * It expects every displayed name to have an entry in the policy's override infos, which
     * policySelectionListener creates.
     */
    public void revertConfigOverride()
    {
        GCJEEClientPortInfoModel model = (GCJEEClientPortInfoModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_gc_jee_client_portinfo_model");
        WLPortInfo port = model.getPortInfo();
        Policy policy = (Policy) this.getParam(SELECTED_POLICY);
        for (OverridePropertyInfo opi : port.getOverrideProperties())
        {
            String propName = opi.getName();
            if (policy.getCurrentOverridenProperties().containsKey(propName))
            {
                // Applied overrides take precedence even when the form value was edited since the
                // last apply.
                opi.setValue(policy.getCurrentOverridenProperties().get(propName));
            }
            else //use the value bak in case of policy changing
            {
                
                opi.setValue(policy.getOverridePropertyInfos().get(propName).getValueFromPolicy());
            }
        }
        // Refreshes the policy list region so the restored values are redrawn.
        AdfUtil.addPartialTarget("emT:policy_list"); 
    }

    /**
     * Builds the override form for the newly selected policy from the properties of its
     * declarative configs. Each new entry is registered on the policy so revert can find its
     * backup value. With no selection, or when the policy definition is not found, the port's
     * override list becomes empty.
     */
    public void policySelectionListener(SelectionEvent selectionEvent)
    {
        List<Policy> selectedPolicies = TableUtilBean.getSelectedRowData(selectionEvent);
        List<OverridePropertyInfo> opiList = new ArrayList<OverridePropertyInfo>();
        GCJEEClientPortInfoModel model = (GCJEEClientPortInfoModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_gc_jee_client_portinfo_model");
        WLPortInfo port = model.getPortInfo();
        Policy policy = null;
        // Only the first selected row is used, so the table is treated as single-select. An empty
        // selection leaves the stored policy as it was and only clears the override list.
        policy = selectedPolicies.isEmpty() ? null : selectedPolicies.get(0);
        if (policy != null)
        {
            this.setParam(SELECTED_POLICY, policy);
            policy.setOverridePropertyInfos(null);// To avoid messing up the bak value, reinited it.
            IPolicy wsPolicy = model.getIPolicyByName(policy.getName());
            if (wsPolicy != null)
            {
                boolean hasBindingAuthorizationAssertion = false;
                try
                {
                    // Covers both simple and scenario assertions. An assertion without bindings
                    // contributes nothing.
                    List<ISimpleAssertion> isaList = PolicyUtil.getAllSimpleAndScenarioAssertions(wsPolicy);
                    for (ISimpleAssertion isa : isaList)
                    {
                        IAssertionBindings bindings = isa.getBindings();
                        if (bindings == null)
                        {
                            continue;
                        }
                        List<IConfig> confList = bindings.getConfigs();
                        for (IConfig conf : confList)
                        {
                            // Only configs whose type name is exactly "declarative" can be
                            // overridden, and the rest are skipped.
                            if (!conf.getConfigType().name().equals("declarative"))
                            {
                                continue;
                            }
                            List<IProperty> propList = conf.getProperties();
                            for (IProperty prop : propList)
                            {
                            // Because the infos were just reset, a name is added the first time it
                            // is seen and skipped when a later assertion declares it again, so
                            // each name appears once in the list. Properties with constant content
                            // are never offered for override.
                            if (policy.getOverridePropertyInfo(prop.getName())  != null || prop.getContentType().name().equals(IProperty.CONTENT_TYPE_ENUM.constant.name()))
                                {
                                    continue;
                                }
                                OverridePropertyInfo opi = policy.getOverridePropertyInfo(prop.getName());
                                if (opi == null)
                                {
                                    // Built from the property's name and policy value. Its shown
                                    // value is then set to the last applied override for that
                                    // name, which is null when none was applied.
                                    opi = new OverridePropertyInfo(prop.getName(), prop.getValue());
                                    opi.setValue(policy.getCurrentOverridenProperties().get(prop.getName()));
                                    policy.getOverridePropertyInfos().put(prop.getName(), opi);
                                }
                                else
                                {
                                    opi.setValueFromPolicy(prop.getValue());
                                }
                                opiList.add(opi);
                            }
                        }
                    }
                }
                catch (PolicyModelException e)
                {
                    // Properties collected before the failure stay in opiList and are still shown.
                    Util.getLogger().severe("Unable to read the policy assertions", e);
                    super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
                }
            }
        }
        // The port's list is replaced in every case, including an empty selection, so stale
        // overrides from the previous policy never remain.
        port.setOverrideProperties(opiList);
        AdfUtil.addPartialTarget("emT:policyConfig_master");
    }

    /**
     * Picks the enable or disable message from the stored status and fills its placeholder with
     * the stored policy name. Boolean.parseBoolean treats null and any text other than a
     * case-insensitive "true" as false, so a missing status gives the disable message.
     */
    public String getConfirmPolRefMsg()
    {
        String msg = null;
        String[] param = { (String)this.getParam(PORT_INFO_PAGE_PROP_POLICY_NAME) };

        boolean enabled = Boolean.parseBoolean((String)this.getParam(PORT_INFO_PAGE_PROP_POLREF_STATUS));
        if (enabled)
        {
            msg = Util.getMsg("ENABLE_POLICY_REF");
        }
        else
        {
            msg = Util.getMsg("DISABLE_POLICY_REF");
        }

        return Util.getFormattedMsg(msg, param);
    }

    /**
     * Expects the new value as status, a colon, then the policy name. For example, "true:PolA"
     * stores status "true" and name "PolA". Splitting at the first colon keeps any later colons in
     * the name, and a value without a colon makes substring throw.
     */
    public void policyRefUpdate(ValueChangeEvent event)
    {
        String newValue = (String) event.getNewValue();
        String enabled = newValue.substring(0, newValue.indexOf(":"));
        String policyName = newValue.substring(newValue.indexOf(":") + 1, newValue.length());
        this.setParam(PORT_INFO_PAGE_PROP_POLICY_NAME, policyName);
        this.setParam(PORT_INFO_PAGE_PROP_POLREF_STATUS, enabled);
        String clientId = null;

        clientId =   "emT:confirmPolRefDialog";

        FacesContext context = FacesContext.getCurrentInstance();
        StringBuilder script = new StringBuilder();
        // The queued script looks up the dialog by its client id and shows it only if the
        // component is found. It runs in the browser once this response arrives.
        script.append("var popup = AdfPage.PAGE.findComponent('").append(clientId).append("');")
        .append("var hints = {};")
        .append("if (popup) {popup.show(hints); }");
        // The script service is obtained from the current render kit, so this must run during a
        // faces request.
        ExtendedRenderKitService erks = (ExtendedRenderKitService) Service.getService(context.getRenderKit(), ExtendedRenderKitService.class);
        erks.addScript(context, script.toString());
    }

    @Override
    public String getModelBeanName()
    {
        // The same expression is used directly by applyConfigOverride, revertConfigOverride,
        // policySelectionListener and confirmPolRefDialogListener.
        return "viewScope.emas_model_wsmmt_gc_jee_client_portinfo_model";
    }

    /**
     * Joins module, reference and port names with slashes, for example "mod/svc/port". It casts
     * the port's parent to ServiceRef, and returns the UNAVAILABLE message when there is no port
     * or no model.
     */
    public String getName()
    {
        try
        {
            GCJEEClientPortInfoModel model = (GCJEEClientPortInfoModel) super.getAbstractModel();
            if (model.getPortInfo() != null)
            {
                ServiceRef serf = (ServiceRef) model.getPortInfo().getParent();
                return  serf.getModuleName() + "/" + serf.getName() + "/" + model.getPortInfo().getName();
            }
        }
        catch (WsmmtException e)
        {
            super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        }
        return Util.getMsg("UNAVAILABLE");

    }

    /**
     * When the model is missing, the UNAVAILABLE message text is returned in place of an object
     * name.
     */
    public String getMbeanObjectName()
    {
        try
        {
            GCJEEClientPortInfoModel model = (GCJEEClientPortInfoModel) super.getAbstractModel();
            return model.getMbeanObjectName();
        }
        catch (WsmmtException e)
        {
            super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        }
        return Util.getMsg("UNAVAILABLE");
    }


    /**
     * Fills in each policy's category label from the category map before returning the port's own
     * list. A port without policies returns its list as is, and a missing port or model gives a
     * new empty list.
     */
    public List<Policy> getPolicyList()
    {
        try
        {
            GCJEEClientPortInfoModel model = (GCJEEClientPortInfoModel) super.getAbstractModel();
            if (model.getPortInfo() != null)
            {
                WLPortInfo portInfo = model.getPortInfo();
                List<Policy> list = portInfo.getPolicyList();
                if (list != null && list.size() > 0)
                {
                    for (Policy pol : list)
                    {
                        pol.setCategoryLabel((String)getPolicyCategoryLabelMap().get(pol.getCategory()));
                    }
                }
                return list;
            }
        }
        catch (WsmmtException e)
        {
            super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        }
        return new ArrayList<Policy>(); // Return empty list.
    }

    /**
     * Returns null when the model has no port. The UNAVAILABLE message is returned only when the
     * model itself cannot be found.
     */
    public String getCSFKey()
    {
        String l_CSFKey = null;
        try
        {
            GCJEEClientPortInfoModel model = (GCJEEClientPortInfoModel) super.getAbstractModel();
            if (model.getPortInfo() != null)
            {
                l_CSFKey = model.getPortInfo().getCSFKey();
            }
            return l_CSFKey;
        }
        catch (WsmmtException e)
        {
            super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        }
        return Util.getMsg("UNAVAILABLE");
    }

    /**
     * Does nothing when the model has no port, and only sets an error message when the model is
     * missing.
     */
    public void setCSFKey(String value)
    {
        try
        {
            GCJEEClientPortInfoModel model = (GCJEEClientPortInfoModel) super.getAbstractModel();
            if (model.getPortInfo() != null)
            {
                model.getPortInfo().setCSFKey(value);
            }
        }
        catch (WsmmtException e)
        {
            super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        }

    }

    /**
     * This method returns if CSF-key exists in the model
     *
     * @return true if CSF Key exists in the model
     */
    public boolean getHasCSFKey()
    {
        // The stored param is compared by value with TRUE, so any "y" string yields true.
        return TRUE.equals(super.getParam(HAS_CSFKEY));
    }

    /**
     * Stores the raw string, so only the exact value "y" makes getHasCSFKey return true.
     */
    public void setHasCSFKey(String p_hasCSFKey)
    {
        super.setParam(HAS_CSFKEY, p_hasCSFKey);
    }

    /**
     * This method returns if CSF-key is required for
     * Security Configuration to be applied.
     *
     *@return true if CSF Key is required to be set in the model.
     */
    public boolean getIsCSFKeyRequired()
    {
        return TRUE.equals(super.getParam(IS_CSFKEY_REQUIRED));
    }

    public void setIsCSFKeyRequired(String p_isCSFKeyRequired)
    {
        super.setParam(IS_CSFKEY_REQUIRED, p_isCSFKeyRequired);
    }

    /**
     * Same lookup pattern as getCSFKey: null without a port, the UNAVAILABLE message without a
     * model.
     */
    public String getIssuerSAMLToken()
    {
        String l_IssuerSAMLToken = null;
        try
        {
            GCJEEClientPortInfoModel model = (GCJEEClientPortInfoModel) super.getAbstractModel();
            if (model.getPortInfo() != null)
            {
                l_IssuerSAMLToken = model.getPortInfo().getIssuerSAMLToken();
            }
            return l_IssuerSAMLToken;
        }
        catch (WsmmtException e)
        {
            super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        }
        return Util.getMsg("UNAVAILABLE");
    }

    /**
     * Ignored when the model has no port.
     */
    public void setIssuerSAMLToken(String value)
    {
        try
        {
            GCJEEClientPortInfoModel model = (GCJEEClientPortInfoModel) super.getAbstractModel();
            if (model.getPortInfo() != null) {
            model.getPortInfo().setIssuerSAMLToken(value);
            }
        }
        catch (WsmmtException e)
        {
            super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        }
    }

    /**
     * This method returns if IssuerSAMLToken exists in the model
     *
     * @return true if IssuerSAMLToken exists in the model
     */
    public boolean getHasIssuerSAMLToken()
    {
        return TRUE.equals(super.getParam(HAS_ISSUER_SAML_TOKEN));
    }

    public void setHasIssuerSAMLToken(String p_hasIssuerSAMLToken)
    {
        super.setParam(HAS_ISSUER_SAML_TOKEN, p_hasIssuerSAMLToken);
    }

    /**
     * This method returns if IssuerSAMLToken is required for
     * Security Configuration to be applied.
     *
     *@return true if IssuerSAMLToken is required to be set in the model.
     */
    public boolean getIsIssuerSAMLTokenRequired()
    {
        return TRUE.equals(super.getParam(IS_ISSUER_SAML_TOKEN_REQUIRED));
    }

    public void setIsIssuerSAMLTokenRequired(String p_isIssuerSAMLTokenRequired)
    {
        super.setParam(IS_ISSUER_SAML_TOKEN_REQUIRED, p_isIssuerSAMLTokenRequired);
     }

    /**
     * Null without a port, and the UNAVAILABLE message when the model lookup fails.
     */
    public String getServicePrincipalName()
    {
        String l_ServicePrincipalName = null;
        try
        {
            GCJEEClientPortInfoModel model = (GCJEEClientPortInfoModel) super.getAbstractModel();
            if (model.getPortInfo() != null) {
            l_ServicePrincipalName = model.getPortInfo().getServicePrincipalName();
            }
            return l_ServicePrincipalName;
        }
        catch (WsmmtException e)
        {
            super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        }
        return Util.getMsg("UNAVAILABLE");
    }

    public void setServicePrincipalName(String value)
    {
        try
        {
            GCJEEClientPortInfoModel model = (GCJEEClientPortInfoModel) super.getAbstractModel();
            if (model.getPortInfo() != null) {
                model.getPortInfo().setServicePrincipalName(value);
            }
        }
        catch (WsmmtException e)
        {
            super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        }
    }

    /**
     * This method returns if ServicePrincipalName exists in the model
     *
     * @return true if ServicePrincipalName exists in the model
     */
    public boolean getHasServicePrincipalName()
    {
        return TRUE.equals(super.getParam(HAS_SERVICE_PRINCIPAL_NAME));
    }

    public void setHasServicePrincipalName(String p_hasServicePrincipalName)
    {
        super.setParam(HAS_SERVICE_PRINCIPAL_NAME, p_hasServicePrincipalName);
    }

    /**
     * This method returns if servicePrincipalName is required for
     * Security Configuration to be applied.
     *
     *@return true if ServicePrincipalName is required to be set in the model.
     */
    public boolean getIsServicePrincipalNameRequired()
    {
        return TRUE.equals(super.getParam(IS_SERVICE_PRINCIPAL_NAME_REQUIRED));
    }

    public void setIsServicePrincipalNameRequired(String p_isServicePrincipalNameRequired)
    {
        super.setParam(IS_SERVICE_PRINCIPAL_NAME_REQUIRED, p_isServicePrincipalNameRequired);
    }

    /**
     * Null without a port, and the UNAVAILABLE message when the model lookup fails.
     */
    public String getKeystoreRecipientAlias()
    {
        String l_KeystoreRecipientAlias = null;
        try
        {
            GCJEEClientPortInfoModel model = (GCJEEClientPortInfoModel) super.getAbstractModel();
            if (model.getPortInfo() != null) {
                l_KeystoreRecipientAlias = model.getPortInfo().getKeystoreRecipientAlias();
            }
            return l_KeystoreRecipientAlias;
        }
        catch (WsmmtException e)
        {
            super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        }
        return Util.getMsg("UNAVAILABLE");
    }

    public void setKeystoreRecipientAlias(String value)
    {
        try
        {
            GCJEEClientPortInfoModel model = (GCJEEClientPortInfoModel) super.getAbstractModel();
            if (model.getPortInfo() != null) {
                model.getPortInfo().setKeystoreRecipientAlias(value);
            }
        }
        catch (WsmmtException e)
        {
            super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        }
    }

    /**
     * True only when the stored flag equals "y".
     */
    public boolean getHasKeystoreRecipientAlias()
    {
        return TRUE.equals(super.getParam(HAS_KEYSTORE_RECIPIENT_ALIAS));
    }

    public void setHasKeystoreRecipientAlias(String p_hasKeystoreRecipientAlias)
    {
        super.setParam(HAS_KEYSTORE_RECIPIENT_ALIAS, p_hasKeystoreRecipientAlias);
    }

    /**
     * This method returns if KeystoreRecipientAlias is required for
     * Security Configuration to be applied.
     *
     *@return true if KeystoreRecipientAlias is required to be set in the model.
     */
    public boolean getIsKeystoreRecipientAliasRequired()
    {
        return TRUE.equals(super.getParam(IS_KEYSTORE_RECIPIENT_ALIAS_REQUIRED));
    }

    public void setIsKeystoreRecipientAliasRequired(String p_isKeystoreRecipientAliasRequired)
    {
        super.setParam(IS_KEYSTORE_RECIPIENT_ALIAS_REQUIRED, p_isKeystoreRecipientAliasRequired);
    }
    /**
     * This method initializes the model.
     */
    @Override
    public String getInitializeModel()
    {
        // A single space is returned if the model cannot be found, and that failure is only
        // logged.
        String l_returnStr = " ";
        try
        {
            // before getting the model. clear locally cached data in view as new model is
            // going to come in
            clearParams();

            // What this getter returns is the model's own initializer result. The reset done just
            // above happens before the model loads new data.
            l_returnStr = getAbstractModel().getInitializeModel();
        }
        catch (WsmmtException e)
        {
            Util.getLogger().severe("Not able to find Model", e);
        }
        // Both regions are refreshed whether or not initialization succeeded.
        AdfUtil.addPartialTarget("emT:policy_list");
        AdfUtil.addPartialTarget("emT:sec-cfg");
        return l_returnStr;
    }

    /**
     * Resolves the bean named by getModelBeanName. When it is missing, this throws WsmmtException
     * carrying that expression, which each caller here catches to set an error message.
     */
    @Override
    public AbstractModel getAbstractModel() throws WsmmtException
    {
        AbstractModel abModel = (AbstractModel) EMObjectUtil.getEMObject(getModelBeanName());
        if (abModel == null)
        {
            Object[] params =
            { getModelBeanName() };
            throw WsmmtException.getInstance("NOT_ABLE_TO_FIND_MODEL", params);
        }

        return abModel;
    }

    /**
     * Clears the table's row selection and resets the model. Stored params such as the selected
     * policy are left as they are.
     */
    private void clearParams()
    {
        try
        {
            GCJEEClientPortInfoModel model = (GCJEEClientPortInfoModel) super.getAbstractModel();
            clearPolicySelections();
            model.reset();

        }
        catch (WsmmtException e)
        {
            super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
        }
    }

    /**
     * The cleared key set is handed back to the table so the change is applied to it. A null key
     * set is passed through unchanged.
     */
    private void clearPolicySelections()
    {
        if (m_policyTable != null)
        {
            RowKeySet selectedKeys = m_policyTable.getSelectedRowKeys();
            if (selectedKeys != null) {
                selectedKeys.clear();
            }
            m_policyTable.setSelectedRowKeys(selectedKeys);
        }
    }

    /**
     * The stored selected policy is not cleared here, only the table's row selection.
     */
    public void launchAttachment(ActionEvent event)
    {
        // deselect any web service policies selected for this port
        clearPolicySelections();
    }

    public void returnFromAttach(ReturnEvent event)
    {
        // Refreshes the client policy region after the attachment flow returns.
        AdfUtil.addPartialTarget("emT:clientpolicy4");
    }

    /**
     * False when no policy is selected. Otherwise it reports the stored policy's current reference
     * flag.
     */
    public boolean getIsSelectedPolicyEnabled()
    {
        if (getIsPolicySelected())
        {
            Policy policy = (Policy) this.getParam(SELECTED_POLICY);
            return policy.getRefEnabled();
        }
        return false;
    }

    /**
     * Stores the selected policy's name and the opposite of its current status as text, then shows
     * the confirmation dialog. For example, an enabled policy stores "false", so
     * getConfirmPolRefMsg picks the disable message. A policy must already be selected.
     */
    public void enableDisablePolicyRef(ActionEvent event)
    {
        String clientId = null;
        Policy policy = (Policy) this.getParam(SELECTED_POLICY);
        this.setParam(PORT_INFO_PAGE_PROP_POLICY_NAME, policy.getName());
        this.setParam(PORT_INFO_PAGE_PROP_POLREF_STATUS, !(policy.getRefEnabled())+"");
        clientId =   "emT:confirmPolRefDialog";

        FacesContext context = FacesContext.getCurrentInstance();
        StringBuilder script = new StringBuilder();
        script.append("var popup = AdfPage.PAGE.findComponent('").append(clientId).append("');")
        .append("var hints = {};")
        .append("if (popup) {popup.show(hints); }");
        ExtendedRenderKitService erks = (ExtendedRenderKitService) Service.getService(context.getRenderKit(), ExtendedRenderKitService.class);
        erks.addScript(context, script.toString());
    }

    /**
     * True once policySelectionListener has stored a policy, and it stays true after the table
     * selection is cleared.
     */
    public boolean getIsPolicySelected()
    {
        return this.getParam(SELECTED_POLICY) != null;
    }

    public void setPolicyTable(RichTable table)
    {
        m_policyTable = table;
    }

    public RichTable getPolicyTable()
    {
        return m_policyTable;
    }

    /**
     * On a "yes" outcome, looks up the stored policy on the port, resolves the port MBean, and
     * updates the reference status through JMX. Any other outcome only refreshes the page.
     */
    public void confirmPolRefDialogListener(DialogEvent event)
    {
        if (event == null)
        {
            return;
        }
        String name = event.getOutcome().name();
        String policyName = (String)this.getParam(PORT_INFO_PAGE_PROP_POLICY_NAME);
        String policyRefStatus = (String)this.getParam(PORT_INFO_PAGE_PROP_POLREF_STATUS);
        if (name.equals("yes"))
        {
            GCJEEClientPortInfoModel model = (GCJEEClientPortInfoModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_gc_jee_client_portinfo_model");
            WLPortInfo port = model.getPortInfo();
            Policy policy = port.getPolicy(policyName);
            // Only the exact text "true" enables the reference, and any other stored value
            // disables it.
            boolean refWouldEnabled = policyRefStatus.equals("true");
            ObjectName oName = null;
            try
            {
                // Uses this view's getMbeanObjectName, which may return message text when the
                // model is missing, making the ObjectName constructor throw.
                oName = new ObjectName (getMbeanObjectName ());
            }
            catch (MalformedObjectNameException e1)
            {
                throw new RuntimeException ("Wsee Port Mbean is not available", e1);
            }
            try
            {
                Set queryResult = model.getMasConn().queryMBeans (oName, null);
                // An empty query result makes next() throw, and nothing here catches that.
                ObjectInstance objInst = (ObjectInstance) queryResult.iterator().next();
                oName = objInst.getObjectName();
            }
            catch (IOException e)
            {
                throw new RuntimeException ("Wsee Port Mbean is not available", e);
            }
            try
            {
                PolicyAttachmentUtil.updateWLPolicyRefStatus (oName, policyName, refWouldEnabled, model.getMasConn());
                // The local flag changes only after the remote update succeeds, so the page never
                // shows a status the server rejected.
                policy.setRefEnabled(refWouldEnabled);
            }
            catch (Exception e)
            {
                // The client locale is preferred, falling back to the JVM default for the
                // localized failure text.
                Locale locale = AdfUtil.getClientLocale();
                if (locale == null) {
                    locale = Locale.getDefault();
                }
                ResourceBundle rb = ResourceBundle.getBundle (PolicyAttachmentMsg.class.getName(), locale);
                String msg = rb.getString ("FAIL_TO_UPDATE_POL_REF_STATUS");
                Util.getLogger().severe(msg, e);
                // The failure is logged, then rethrown as an EMSystemException carrying the
                // localized message and the original cause.
                EMSystemException ems = WsmUtil.getEMSystemException (msg, e);
                throw ems;
            }
        }
        // Runs for every non-null outcome, so the policy configuration region is redrawn whether
        // or not the update ran.
        AdfUtil.addPartialTarget(getPartialTarget());

    }

    /**
     * Region refreshed after the dialog closes. It is the same id that policySelectionListener
     * refreshes.
     */
    public String getPartialTarget()
    {
        return "emT:policyConfig_master";
    }

    /**
     * Matches the client id used in the scripts queued by policyRefUpdate and
     * enableDisablePolicyRef.
     */
    public String getConfirmPolRefDialogId()
    {
        return "emT:confirmPolRefDialog";
    }

}
