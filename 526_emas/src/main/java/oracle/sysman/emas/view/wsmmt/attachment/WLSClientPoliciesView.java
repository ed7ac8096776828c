/*
 * Shows the policies attached to a client policy subject. A user can pick a policy, edit, apply or
 * revert its overridable configuration properties, and turn the policy's reference on or off. The
 * model and page model are looked up from view scope on every call; the model holds the MBean
 * connection, the subject info and the policy subject node. Selecting a row in
 * policySelectionListener must come first: it sets the inherited selected item and fills the
 * node's override property list, which applyConfigOverride and revertConfigOverride then read.
 * Changes reach the server as JMX calls on the model's connection, after which the affected page
 * components are queued for partial refresh.
 */
package oracle.sysman.emas.view.wsmmt.attachment;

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
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.policyAttachment.PolicyAttachmentUtil;
import oracle.sysman.emas.model.policymgr.PolicyMgrUtil;
import oracle.sysman.emas.model.wsm.SubjectPolicySetHelper;
import oracle.sysman.emas.model.wsmmt.config.OverridePropertyInfo;
import oracle.sysman.emas.model.wsmmt.model.attachment.WLSClientPoliciesModel;
import oracle.sysman.emas.model.wsmmt.node.Policy;
import oracle.sysman.emas.model.wsmmt.node.PolicySubjectNode;
import oracle.sysman.emas.model.wsmmt.node.ServiceRef;
import oracle.sysman.emas.model.wsmmt.util.Util;
import oracle.sysman.emas.pagemodel.wsmmt.attachment.WLSClientPoliciesPageModel;
import oracle.sysman.emas.rsc.policyAttachment.PolicyAttachmentMsg;
import oracle.sysman.emas.sdk.wsm.common.WsmUtil;
import oracle.wsm.policy.model.IAssertionBindings;
import oracle.wsm.policy.model.IConfig;
import oracle.wsm.policy.model.IPolicy;
import oracle.wsm.policy.model.IProperty;
import oracle.wsm.policy.model.ISimpleAssertion;
import oracle.wsm.policy.model.PolicyModelException;
import oracle.wsm.policy.util.PolicyUtil;

import org.apache.myfaces.trinidad.change.ChangeManager;
import org.apache.myfaces.trinidad.change.RowKeySetAttributeChange;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class WLSClientPoliciesView extends WLSPoliciesView implements RefreshListener
{
    public static final String BEAN_NAME =
            "viewScope.emas_view_wsmmt_attachment_wls_client_policies";

    /**
     * Item names for the open types below; "key" doubles as the index of the tabular type.
     */
    private static final String[] MAP_ITEM_NAMES = new String[]{"key", "value"};
    private static CompositeType STRING_MAP_ENTRY_TYPE = null;
    private static TabularType STRING_MAP_TYPE = null;

    /**
     * Builds the open types once per class load; if either constructor throws OpenDataException,
     * the fields stay null.
     */
    static
    {
        try
        {
            STRING_MAP_ENTRY_TYPE =
                    new CompositeType("StringMapEntry", "Map entry with String type value", MAP_ITEM_NAMES,
                                             MAP_ITEM_NAMES,
                                             new OpenType[]{SimpleType.STRING, SimpleType.STRING});

            // Indexed by "key" alone, so a table of this type holds at most one row per key.
            STRING_MAP_TYPE =
                    new TabularType("Map", "Map of string keys to string values", STRING_MAP_ENTRY_TYPE,
                                           new String[]{MAP_ITEM_NAMES[0]});

        } catch (OpenDataException e)
        {
        }
    }

    protected WLSClientPoliciesModel getWLSClientPoliciesModel()
    {
        // Looked up by its view-scope expression on each call rather than cached, so every method
        // sees the model instance of the current view scope.
        return (WLSClientPoliciesModel)EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_attachment_wls_client_policies");
    }

    protected WLSClientPoliciesPageModel getWLSClientPoliciesPageModel()
    {
        return (WLSClientPoliciesPageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_wsmmt_attachment_wls_client_policies");
    }

    @Override
    public String getPartialTarget()
    {
        // Client id queued for partial refresh after selection and reference-status changes.
        return "emT:wlsClient_policyConfig_master";
    }

    @Override
    public String getConfirmPolRefDialogId()
    {
        // Client id of the confirmation popup; policyRefUpdate embeds it in a script that finds
        // and shows the popup in the browser.
        return "emT:wlsClientConfirmPolRefDialog";
    }

    public String getPolicyListCompId()
    {
        // Client id refreshed after overrides are applied or reverted.
        return "emT:wlsClient_policy_list";
    }

    @Override
    public String getSubjectTypeDisplayName()
    {
        WLSClientPoliciesModel model = getWLSClientPoliciesModel();
        String typeName = model.getSubjectInfo().getTypeName();
        // The label is localized using the client locale from AdfUtil.
        return PolicyMgrUtil.getOWSMSubjectTypeLabel(typeName, AdfUtil.getClientLocale());
    }

    /*
     * apply the new overidden properties so agent will pick it up
     */
    public void applyConfigOverride()
    {
        // Nothing is applied unless the selected item is a Policy; a null selection also fails the
        // instanceof test.
        if (!(this.getSelectedItem() instanceof Policy))
            return;

        Policy policy = (Policy)this.getSelectedItem();

        WLSClientPoliciesModel model = getWLSClientPoliciesModel();
        PolicySubjectNode node = (PolicySubjectNode)model.getPolicySubjectNode();

        // Collects only non-blank overrides. For example, a property edited to "30" is sent, while
        // one left as "  " is omitted.
        Map<String, String> newOverridenProperties = new HashMap<String, String>();

        for (OverridePropertyInfo opi : node.getOverrideProperties())
        {
            String propName = opi.getName();
            String overrideValue = opi.getValue();

            if (overrideValue != null && overrideValue.trim().length() > 0)
            {
                newOverridenProperties.put(propName, overrideValue);
            }

        }

        try
        {
            // we provide policy name, policy category and all overriden properties.
            CompositeData cData =
                    PolicyAttachmentUtil.createCompositeDataForWseePolicyReference(policy.getName(), policy.getCategory(),
                                                                                          newOverridenProperties);

            // All JMX calls below go through this connection from the model.
            MBeanServerConnection conn = (MBeanServerConnection)model.getMasConn();

            ObjectName oName = null;

            try
            {
                // The name held by the model is used as a query and resolved on the next step to
                // the first matching registered MBean.
                oName = new ObjectName(model.getMbeanObjectName());
            } catch (MalformedObjectNameException e)
            {

                throw new RuntimeException("Wsee Policy subject manager Mbean is not available", e);
            }

            try
            {
                // If the query matches nothing, iterator().next() throws, and the outer catch
                // turns that into an EMSystemException.
                Set queryResult = conn.queryMBeans(oName, null);

                ObjectInstance objInst = (ObjectInstance)queryResult.iterator().next();

                oName = objInst.getObjectName();

            } catch (IOException e)
            {
            }

            // The subject's resource pattern identifies which subject the new reference info
            // applies to.
            String policySubject = (String)conn.getAttribute(oName,"PolicySubjectResourcePattern");       
          
            ObjectName policySubjectMgr =
                    PolicyAttachmentUtil.getWseePolicySubjectMgrObjectName((MBeanServerConnection)model.getMasConn());
        
            // The signature array must list the parameter types in the same order as the
            // arguments: String, then CompositeData.
            conn.invoke(policySubjectMgr, "setPolicyReferenceInfo",
                               new Object[]{policySubject, cData},
                               new String[]{String.class.getName(), CompositeData.class.getName()});

            // The applied overrides are recorded on the policy only after the MBean call succeeds;
            // revertConfigOverride later restores values from this map.
            policy.setCurrentOverridenProperties(newOverridenProperties);
            

        } catch (Exception exp)
        {

            // Every failure in the try block, including the RuntimeException for a malformed name,
            // is logged and rethrown here, so the refresh below only runs on success.
            String errMsg = exp.getMessage();

            Util.getLogger().severe(errMsg, exp);
            throw WsmUtil.getEMSystemException(errMsg, exp);
        }

        AdfUtil.addPartialTarget(getPolicyListCompId());
    }

    /**
     * For each override property on the node, restores the value last recorded on the policy. If
     * none was recorded, it falls back to the value from the policy definition. For example, a
     * property applied as "30" and then edited to "60" returns to "30".
     */
    public void revertConfigOverride()
    {
        if (this.getSelectedItem() instanceof Policy)
        {

            Policy policy = (Policy)this.getSelectedItem();

            WLSClientPoliciesModel model = getWLSClientPoliciesModel();
            PolicySubjectNode node = (PolicySubjectNode)model.getPolicySubjectNode();

            for (OverridePropertyInfo opi : node.getOverrideProperties())
            {
                String propName = opi.getName();
                if (policy.getCurrentOverridenProperties().containsKey(propName))
                {
                    opi.setValue(policy.getCurrentOverridenProperties().get(propName));

                } else
                {
                    opi.setValue(policy.getOverridePropertyInfos().get(propName).getValueFromPolicy());
                }

            }

            AdfUtil.addPartialTarget(getPolicyListCompId());
        }

    }

    @Override
    public void policySelectionListener(SelectionEvent selectionEvent)
    {
        // Only the first selected row is used. An empty selection clears the selected item, and an
        // empty list is then set on the node.
        List<Policy> selectedPolicies = TableUtilBean.getSelectedRowData(selectionEvent);
        List<OverridePropertyInfo> opiList = new ArrayList<OverridePropertyInfo>();

        WLSClientPoliciesModel model = getWLSClientPoliciesModel();

        Policy policy = selectedPolicies.isEmpty() ? null : selectedPolicies.get(0);

        this.setSelectedItem(policy);

        PolicySubjectNode node = (PolicySubjectNode)model.getPolicySubjectNode();

        if (policy != null)
        {
            // still use policy name to get information about it
            String policyName = policy.getName();
            node = (PolicySubjectNode)model.getPolicySubjectNode();

            // Cleared so the policy's property map is rebuilt from the definition on every
            // selection.
            policy.setOverridePropertyInfos(null);

            // The definition is fetched by name over the connection; if none is found, the node
            // ends up with an empty override list.
            IPolicy wsPolicy = SubjectPolicySetHelper.getPolicyByName(model.getMasConn(), policy.getName());

            if (wsPolicy != null)
            {
                boolean hasBindingAuthorizationAssertion = false;
                try
                {

                    List<ISimpleAssertion> isaList = PolicyUtil.getAllSimpleAndScenarioAssertions(wsPolicy);

                    for (ISimpleAssertion isa : isaList)
                    {
                        IAssertionBindings bindings = isa.getBindings();
                        if (bindings != null)
                        {
                            List<IConfig> confList = bindings.getConfigs();

                            for (IConfig conf : confList)
                            {
                                // Only configs of the declarative type contribute properties.
                                if (conf.getConfigType().name().equals("declarative"))
                                {
                                    List<IProperty> propList = conf.getProperties();
                                    for (IProperty prop : propList)
                                    {
                                        // skip properties the policy already has an override for
                                        if (policy.getOverridePropertyInfo(prop.getName()) != null)
                                            continue;

                                        // constant properties cannot be overridden
                                        if (prop.getContentType().name().equals(IProperty.CONTENT_TYPE_ENUM.constant.name()))
                                            continue;

                                        // The node keeps one OverridePropertyInfo per policy name
                                        // and property name, so a value edited earlier survives
                                        // reselecting the policy. A new entry starts from the
                                        // policy's value. An existing entry only has its policy
                                        // value refreshed, and only when the definition supplies a
                                        // non-null value.
                                        OverridePropertyInfo opi = node.getOverridePropertyInfo(policyName, prop.getName());
                                        if (opi == null)
                                        {
                                            opi = new OverridePropertyInfo(prop.getName(), prop.getValue());
                                            node.addOverridePropertyInfo(policyName, prop.getName(), opi);
                                            policy.getOverridePropertyInfos().put(prop.getName(), opi);
                                        } else
                                        {
                                            if (prop.getValue() != null)
                                                opi.setValueFromPolicy(prop.getValue());
                                            policy.getOverridePropertyInfos().put(prop.getName(), opi);
                                        }

                                        // The same property name can appear in several assertions.
                                        // A repeat copies its value into the entry already in the
                                        // list, so the list keeps one entry per name.
                                        boolean hasDup = false;

                                        for (OverridePropertyInfo o : opiList)
                                        {
                                            if (o.getName().equals(opi.getName()))
                                            {
                                                hasDup = true;
                                                o.setValue(opi.getValue());
                                                break;
                                            }
                                        }
                                        if (!hasDup)
                                        {
                                            // The first occurrence seeds the policy's recorded
                                            // overrides with the current value;
                                            // revertConfigOverride restores from this map.
                                            policy.getCurrentOverridenProperties().put(opi.getName(), opi.getValue());

                                            opiList.add(opi);
                                        }
                                    }

                                }
                            }

                        }

                    }

                } catch (PolicyModelException e)
                {
                    Util.getLogger().severe(e.getMessage(), e);
                    throw WsmUtil.getEMSystemException(e.getMessage(), e);
                }
            }

        }

        // Replaces the node's list on every call, including with an empty list when nothing is
        // selected.
        node.setOverrideProperties(opiList);

        AdfUtil.addPartialTarget(getPartialTarget());
    }


    /**
     * Does not change the reference itself; it records the intended status and asks the user to
     * confirm through a popup handled by confirmPolRefDialogListener.
     */
    public void policyRefUpdate(ValueChangeEvent event)
    {
        if (this.getSelectedItem() instanceof Policy)
        {
            Policy policy = (Policy)this.getSelectedItem();

            String newValue = (String)event.getNewValue();

            newValue.substring(0, newValue.indexOf(":"));
            newValue.substring(newValue.indexOf(":") + 1, newValue.length());

            // Stores the negation of the current state as a string. For example, an enabled
            // reference gives "false".
            this.setSelectedPolicyRefStatus(!policy.getRefEnabled() + "");

            FacesContext context = FacesContext.getCurrentInstance();
            StringBuilder script = new StringBuilder();
            // Client-side script that looks up the popup by its client id and shows it when it is
            // found.
            script.append("var popup = AdfPage.PAGE.findComponent('").append(this.getConfirmPolRefDialogId()).append("');").append("var hints = {};").append("if (popup) {popup.show(hints); }");

            // The script is added to the current response through the render kit's
            // ExtendedRenderKitService.
            ExtendedRenderKitService erks =
                    (ExtendedRenderKitService)Service.getService(context.getRenderKit(), ExtendedRenderKitService.class);
            erks.addScript(context, script.toString());

        }

    }


    /**
     * Joins module, service reference and node names with slashes, such as
     * "orders/PaymentRef/PaymentPort". Returns null when the model has no node. The cast assumes
     * the node's parent is a ServiceRef.
     */
    public String getName()
    {
        WLSClientPoliciesModel model = this.getWLSClientPoliciesModel();

        PolicySubjectNode node = (PolicySubjectNode)model.getPolicySubjectNode();

        if (node != null)
        {
            String name = null;

            ServiceRef ref = (ServiceRef)node.getParent();

            name = ref.getModuleName() + "/" + ref.getName() + "/" + node.getName();

            return name;
        }
        return null;
    }

    public String getMbeanObjectName()
    {
        WLSClientPoliciesModel model = getWLSClientPoliciesModel();
        return model.getSubjectInfo().getTargetMbeanName();
    }


    /**
     * Built lazily from the model's list and cached in m_policyList until reset sets it to null.
     * Each policy object gets its category label set from the inherited label map as it is added.
     */
    @Override
    public List<Policy> getPolicyList()
    {
        if (m_policyList == null)
        {
            m_policyList = new ArrayList<Policy>();
            WLSClientPoliciesModel model = getWLSClientPoliciesModel();

            List<Policy> allPolicies = model.getWLSPolicyList();

            for (Policy pol : allPolicies)
            {
                pol.setCategoryLabel(getPolicyCategoryLabelMap().get(pol.getCategory()));

                m_policyList.add(pol);
            }
        }
        return m_policyList;
    }

    /**
     * Clears table selections before resetting the model.
     */
    private void clearParams()
    {
        WLSClientPoliciesModel model = getWLSClientPoliciesModel();
        clearPolicySelections();
        model.reset();
    }

    public void launchAttachment(ActionEvent event)
    {
        // Clears any existing selection before the attachment flow starts.
        clearPolicySelections();
    }

    public void returnFromAttach(ReturnEvent event)
    {
        // Refreshes the client policy region after returning from the attachment dialog.
        AdfUtil.addPartialTarget("emT:clientpolicy4");
    }

    /**
     * The target state is recomputed from the policy rather than taken from the stored status
     * string. Only a "yes" outcome calls the server; any other outcome just refreshes the page.
     */
    @Override
    public void confirmPolRefDialogListener(DialogEvent event)
    {

        if (event == null)
            return;

        if (!(this.getSelectedItem() instanceof Policy))
            return;

        WLSClientPoliciesModel model = this.getWLSClientPoliciesModel();
        String name = event.getOutcome().name();

        Policy policy = (Policy)this.getSelectedItem();

        String policyName = policy.getName();
        String policyRefStatus = !policy.getRefEnabled() + "";

        if (name.equals("yes"))
        {
            boolean refWouldEnabled = policyRefStatus.equals("true");

            ObjectName oName = null;

            try
            {
                // The port MBean name comes from the subject info. As in applyConfigOverride, it
                // is resolved to the first registered match before use.
                oName = new ObjectName(model.getSubjectInfo().getTargetMbeanName());
            } catch (MalformedObjectNameException e)
            {

                throw new RuntimeException("Wsee Port Mbean is not available", e);
            }

            try
            {
                Set queryResult = model.getMasConn().queryMBeans(oName, null);

                ObjectInstance objInst = (ObjectInstance)queryResult.iterator().next();

                oName = objInst.getObjectName();

            } catch (IOException e)
            {
                throw new RuntimeException("Wsee Port Mbean is not available", e);
            }

            try
            {
                PolicyAttachmentUtil.updateWLPolicyRefStatus(oName, policyName, refWouldEnabled, model.getMasConn());
                // The local flag is flipped only after the server update returns without an
                // exception, so a failed update leaves the displayed state unchanged.
                policy.setRefEnabled(refWouldEnabled);

            } catch (Exception e)
            {
                // Uses the JVM default locale when no client locale is available, so the message
                // bundle can still be loaded.
                Locale locale = AdfUtil.getClientLocale();
                if (null == locale)
                    locale = Locale.getDefault();
                ResourceBundle rb = ResourceBundle.getBundle(PolicyAttachmentMsg.class.getName(), locale);

                String msg = rb.getString("FAIL_TO_UPDATE_POL_REF_STATUS");

                Util.getLogger().severe(msg, e);

                EMSystemException ems = WsmUtil.getEMSystemException(msg, e);
                throw ems;
            }

        }

        AdfUtil.addPartialTarget(getPartialTarget());

    }

    /**
     * Drops the cached policy list so the next getPolicyList call rebuilds it. Then, only if the
     * table has selected rows, it clears that selection and the selected item.
     */
    public void reset()
    {
        m_policyList = null;
        RichTable lpaTable = findLPATableComponent();
        if (null != lpaTable)
        {
            final List<Policy> selectedPolicies = TableUtilBean.getSelectedRowData(lpaTable);
            if (null != selectedPolicies && !selectedPolicies.isEmpty())
            {
                RowKeySet selectedRowKeys = lpaTable.getSelectedRowKeys();
                if (null != selectedRowKeys)
                {
                    // Clears the component's current selection.
                    selectedRowKeys.clear();
                }
                lpaTable.setSelectedRowKeys(selectedRowKeys);
                // Records an empty selection with the ChangeManager, so the selectedRowKeys
                // attribute is also reset in the saved component state.
                RowKeySetAttributeChange rks =
                        new RowKeySetAttributeChange(lpaTable.getClientId(FacesContext.getCurrentInstance()),
                                                            "selectedRowKeys",
                                                            new RowKeySetImpl());
                ChangeManager changeMgr = RequestContext.getCurrentInstance().getChangeManager();
                changeMgr.addComponentChange(FacesContext.getCurrentInstance(), lpaTable, rks);

                this.setSelectedItem(null);
            }
        }
    }

    private RichTable findLPATableComponent()
    {
        // Returns null when no component with this id is found; reset checks for that.
        return (RichTable)AdfUtil.findComponent("emT:pol_t1");
    }
}
