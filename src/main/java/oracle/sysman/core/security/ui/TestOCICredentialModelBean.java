/*
 * Backs a form for testing an OCI credential by holding the realm domain, region identifier,
 * connection source, agent name and proxy settings that the page binds to. testCredential
 * validates these values, adds them to the credential as provider attributes for the length of one
 * test, and then restores the credential's earlier attributes. The realm and region choices come
 * from OracleCloudInfrastructure.getRealms() and are offered through two nested list-of-values
 * models and two auto-suggest methods; realmUpdateListener swaps the region list whenever a known
 * realm domain is entered. The agent is picked in a target selector that
 * prepareOCIAgentSelector_fortest configures and returnFromOCIAgentSelector_fortest reads back,
 * while the value-change listeners switch which inputs are required.
 */
package oracle.sysman.core.security.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.LaunchPopupEvent;
import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.adf.view.rich.model.AutoSuggestUIHints;
import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.adf.view.rich.model.QueryModel;
import oracle.adf.view.rich.model.TableModel;
import oracle.sysman.core.sec.credstore.EMCredentialAttributeImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMTestCredentials;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.oci.OCIRealm;
import oracle.sysman.emSDK.oci.OCIRegion;
import oracle.sysman.emSDK.oci.OracleCloudInfrastructure;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.trinidad.component.UIXEditableValue;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.SortableModel;

public class TestOCICredentialModelBean
{
    /**
     * Attribute names under which getCredentialTestAttributes adds the form values to the
     * credential being tested.
     */
    private static final String REALM_ATTR = "RealmDomain";
    private static final String REGION_ATTR = "RegionID";
    private static final String PROXY_HOST_ATTR = "ProxyHost";
    private static final String PROXY_PORT_ATTR = "ProxyPort";


    /**
     * Defaults that pre-fill the realm and region inputs when the bean is created.
     */
    private static final String OCI_COMMERCIAL_DOMAIN = "oraclecloud.com";
    private static final String OCI_DEFAULT_REGION = "us-phoenix-1";

    private String m_testOCIRealmDomain = OCI_COMMERCIAL_DOMAIN;
    private String m_testOCIRegionID = OCI_DEFAULT_REGION;
    /**
     * "host" equals getOMSConnectionSource(), so a new form starts with isConnectionFromAgent()
     * false and no agent required.
     */
    private String m_testOCIConnectionSource = "host";
    private String m_testOCIAgentSource = "";
    private String m_testOCIProxyHost = "";
    private String m_testOCIProxyPort = "";
    private boolean m_userProxy = false;

    /**
     * A mutable copy of the realms; the initial region list is the first realm's regions, or empty
     * when there are no realms.
     */
    List<OCIRealm> realmList = new ArrayList<>(OracleCloudInfrastructure.getRealms());
    List<OCIRegion> regionList = realmList.size() > 0 ? realmList.get(0).getRegions() : Collections.emptyList();
    /**
     * Table rows shown by RealmListOfValuesModel, with a "name" column and a "domain" column.
     */
    private SimpleTableModel realmTableModel =
            new SimpleTableModel(new SortableModel(realmList),
                    new ArrayList<>(Arrays.asList(new SimpleColumnDescriptor("name"), new SimpleColumnDescriptor("domain"))));
    /**
     * Table rows shown by RegionListOfValuesModel; updateRegions swaps its collection model rather
     * than replacing this object, so the LOV keeps the same reference.
     */
    private SimpleTableModel regionTableModel =
            new SimpleTableModel(new SortableModel(regionList),
                    new ArrayList<>(Arrays.asList(new SimpleColumnDescriptor("name"), new SimpleColumnDescriptor("identifier"))));

    /**
     * Lookup for realmUpdateListener; insertion order follows realmList, and if two realms share a
     * domain the later one replaces the earlier.
     */
    private Map<String, OCIRealm> realmsByDomain = new LinkedHashMap<>();


    /**
     * Field initializers have already filled realmList before this body runs, so the map is built
     * from the same realms the tables show.
     */
    public TestOCICredentialModelBean(){

        // precompute and save the realms by domain map
        for(OCIRealm realm: realmList) {
            realmsByDomain.put(realm.getDomain(), realm);
        }

    }
    public void setTestOCIRealmDomain(String m_testOCIRealmDomain)
    {
        this.m_testOCIRealmDomain = m_testOCIRealmDomain;
    }

    public String getTestOCIRealmDomain()
    {
        return m_testOCIRealmDomain;
    }

    public void setTestOCIRegionID(String m_testOCIRegionID)
    {
        this.m_testOCIRegionID = m_testOCIRegionID;
    }

    public String getTestOCIRegionID()
    {
        return m_testOCIRegionID;
    }

    public void setTestOCIConnectionSource(String m_testOCIConnectionSource)
    {
        this.m_testOCIConnectionSource = m_testOCIConnectionSource;
    }

    public String getTestOCIConnectionSource()
    {
        return m_testOCIConnectionSource;
    }

    public void setTestOCIAgentSource(String m_testOCIAgentSource)
    {
        this.m_testOCIAgentSource = m_testOCIAgentSource;
    }

    public String getTestOCIAgentSource()
    {
        return m_testOCIAgentSource;
    }

    public void setTestOCIProxyHost(String m_testOCIProxyHost)
    {
        this.m_testOCIProxyHost = m_testOCIProxyHost;
    }

    public String getTestOCIProxyHost()
    {
        return m_testOCIProxyHost;
    }

    public void setTestOCIProxyPort(String m_testOCIProxyPort)
    {
        this.m_testOCIProxyPort = m_testOCIProxyPort;
    }

    public String getTestOCIProxyPort()
    {
        return m_testOCIProxyPort;
    }

    /**
     * Exposes the m_userProxy field as the bean property "useProxy".
     */
    public void setUseProxy(boolean m_userProxy)
    {
        this.m_userProxy = m_userProxy;
    }

    public boolean getUseProxy()
    {
        return m_userProxy;
    }

    /**
     * The same string serves as the connection-source value meaning "from an agent" and as the
     * only target type the agent selector offers.
     */
    public String getAgentConnectionSource()
    {
        return "oracle_emd";
    }

    public String getOMSConnectionSource()
    {
        return "host";
    }

    /**
     * Only the value "oracle_emd" counts as an agent connection; any other value, including null,
     * yields false.
     */
    public boolean isConnectionFromAgent()
    {
        return getAgentConnectionSource().equals(getTestOCIConnectionSource());
    }

    public boolean isUsingProxy()
    {
    return getUseProxy();
    }

    public static TestOCICredentialModelBean getInstance()
    {
        // Resolves the view-scoped instance by EL expression, so the returned object is shared by
        // everything on the same view.
        return (TestOCICredentialModelBean) oracle.sysman.emSDK.view.util.AdfUtil
                .resolveVariable("viewScope.core_security_credstore_testOCICredsModelBean");
    }

    EMTestResult testCredential( EMCredential cred, EMTestCredentials testCredentialObj ) throws EMCredentialException
    {
        // Validation runs before the credential is touched, so invalid input throws InvalidInput
        // without changing any attributes.
        validateRequiredTestData();

        List<EMCredentialAttribute> orig = null;
        try{
            List<EMCredentialAttribute> testAttributes = getCredentialTestAttributes();

            // orig is assigned only once addProviderAttributes returns, so the finally block
            // resets attributes only when they were actually added; the cast requires the
            // credential to be an EMCredentialImpl.
            orig = ((EMCredentialImpl) cred).addProviderAttributes(testAttributes);

            return testCredentialObj.testCredential(getTestOCIAgentSource(), getTestOCIConnectionSource(), cred);
        } catch (EMCredentialException e){

            // Only UnknownError is rewritten into TestCredentialFailed with an HTML checklist,
            // keeping the original exception as the cause; every other error code is rethrown
            // unchanged.
            if (EMCredentialException.ErrorCode.UnknownError == e.getErrorCode())
            {
                StringBuilder sb = new StringBuilder("<html><body>");
                sb.append("<b>").append(CredentialUIUtils.getNLS("OCI_CONNECTION_ERROR_HEADER")).append("</b>").append("<br/>");
                sb.append("<ul>");
                sb.append("<li>").append(CredentialUIUtils.getNLS("OCI_CONNECTION_ERROR_REALM_REGION_INFO")).append("</li>").append("<br/>");
                sb.append("<li>").append(CredentialUIUtils.getNLS("OCI_CONNECTION_ERROR_REALM_REGION_INFO2")).append("</li>").append("<br/>");
                sb.append("<li>").append(CredentialUIUtils.getNLS("OCI_CONNECTION_ERROR_HOST_INFO")).append("</li>").append("<br/>");
                // The agent and proxy hints are appended only when those options are active on the
                // form, so the message lists just the settings that apply.
                if(isConnectionFromAgent()){
                    sb.append("<li>").append(CredentialUIUtils.getNLS("OCI_CONNECTION_ERROR_AGENT_INFO")).append("</li>").append("<br/>");
                }
                if(isUsingProxy()){
                    sb.append("<li>").append(CredentialUIUtils.getNLS("OCI_CONNECTION_ERROR_PROXY_INFO")).append("</li>").append("<br/>");
                }
                sb.append("</ul>");
                sb.append("</body></html>");
                throw new EMCredentialException(EMCredentialException.ErrorCode.TestCredentialFailed, sb.toString(), e);
            }
            throw e;
        } finally {
            // Runs on success and on failure alike, so the credential never keeps the test
            // attributes after this method returns.
            if (orig != null)
                ((EMCredentialImpl) cred).resetAttributes(orig);
        }
    }

    /**
     * Checks run in the order realm, region, agent, proxy host, proxy port, and the first failure
     * is thrown alone; "blank" means null, empty or whitespace only.
     */
    void validateRequiredTestData() throws EMCredentialException
    {
        if (StringUtils.isBlank(getTestOCIRealmDomain())){
          throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput,
                                      CredentialUIUtils.getNLS("OCI_REALM_REQUIRED"));
        }
        if (StringUtils.isBlank(getTestOCIRegionID())){
            throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput,
                                      CredentialUIUtils.getNLS("OCI_REGION_REQUIRED"));
        }
        // The agent name is required only for an agent connection, and the proxy host and port
        // only when the proxy option is on.
        if (isConnectionFromAgent() && StringUtils.isBlank(getTestOCIAgentSource())){
            throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput,
                                      CredentialUIUtils.getNLS("OCI_AGENT_REQUIRED"));
        }
        if (isUsingProxy() && StringUtils.isBlank(getTestOCIProxyHost())){
            throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput,
                                    CredentialUIUtils.getNLS("OCI_PROXY_HOST_REQUIRED"));
        }
        if (isUsingProxy() && StringUtils.isBlank(getTestOCIProxyPort())){
            throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput,
                                    CredentialUIUtils.getNLS("OCI_PROXY_PORT_REQUIRED"));
        }
    }

    /**
     * Always returns four attributes; when the proxy is off, the host and port still go in,
     * holding whatever the fields contain, which is the empty default unless the user set them.
     */
    List<EMCredentialAttribute> getCredentialTestAttributes()
    {
        List<EMCredentialAttribute> testAttributes = new ArrayList<>();
        // When this is called from testCredential, validation has already ensured that realm and
        // region are not blank.
        testAttributes.add(new EMCredentialAttributeImpl(REALM_ATTR, getTestOCIRealmDomain().toCharArray()));
        testAttributes.add(new EMCredentialAttributeImpl(REGION_ATTR, getTestOCIRegionID().toCharArray()));
        testAttributes.add(new EMCredentialAttributeImpl(PROXY_HOST_ATTR, getTestOCIProxyHost().toCharArray()));
        testAttributes.add(new EMCredentialAttributeImpl(PROXY_PORT_ATTR, getTestOCIProxyPort().toCharArray()));

        return testAttributes;
    }

    /**
     * Builds a fresh selector configuration on each invocation: single select, no filter groups,
     * an empty name filter, and only the agent target type both preselected and choosable.
     */
    public void prepareOCIAgentSelector_fortest(ActionEvent actionEvent)
    {
        String testTargetType = getAgentConnectionSource();
        List<String> targetTypes  = null;
        
        TargetSelectorUIBean targetSelectorUIBean_forTest= new TargetSelectorUIBean();
                         
        targetTypes=new ArrayList<>();
        
        List <AbstractTargetFilterGroup> filterGroups = Collections.emptyList();
                    
        targetSelectorUIBean_forTest.getSearchBean().setFilterGroups(filterGroups);
             
        targetTypes.add(testTargetType);
         
        List<String> targetTypesToChooseFrom = new ArrayList<>();
         
        targetTypesToChooseFrom.add(testTargetType);

        // These four standard columns are turned into TargetSelectorColumn objects below, each
        // labelled with its own display name.
        List<TargetSelectorUIBean.TABLE_COLUMN> standardColumns = Arrays.asList(
                                TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME,
                                TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE,
                                TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME,
                                TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS);
        
        targetSelectorUIBean_forTest.getSearchBean().setTargetTypes(targetTypes);          

        targetSelectorUIBean_forTest.getSearchBean().setTargetTypesToChooseFrom(targetTypesToChooseFrom);
        targetSelectorUIBean_forTest.getSearchBean().setTargetName("");
        targetSelectorUIBean_forTest.setSingleSelect(true);
        
        List<AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>();
        AbstractTargetSelectorColumn col;
        for (TargetSelectorUIBean.TABLE_COLUMN c : standardColumns) {
            col = new TargetSelectorColumn(c.getDisplayName(), c);
            columns.add(col);
        }

        targetSelectorUIBean_forTest.setColumns(columns);
        // Hands the configured bean to the target-selector utilities; this bean itself keeps no
        // reference to it.
        TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean_forTest);
        
    }

    public void returnFromOCIAgentSelector_fortest(ReturnEvent returnEvent)
    {
        // The return value is cast directly, so the selector must return a TargetSelectorUIBean.
        TargetSelectorUIBean targetSelectorUIBean = (TargetSelectorUIBean)returnEvent.getReturnValue();
        
        // A cancelled or empty selection leaves the current agent name unchanged.
        if (targetSelectorUIBean.getSelectedTargets()== null || targetSelectorUIBean.getSelectedTargets().size() == 0){
            // nothing selected, go back.
            return;
        }
        
        // Selection is single, so only the first selected target is used.
        String testAgentName = targetSelectorUIBean.getSelectedTargets().get(0).getTargetName();
        
        setTestOCIAgentSource(testAgentName);
        
        // We need to partial render the changed field
        RequestContext adfContext = RequestContext.getCurrentInstance();
        FacesContext facesContext = FacesContext.getCurrentInstance();
        
        // The field is looked up from the view root by id; resetValue drops any submitted value so
        // the input re-reads the new model value when it is partially re-rendered.
        UIXEditableValue uiComponent = (UIXEditableValue)facesContext.getViewRoot().findComponent(
                                    "oci_testtargetagent");
                
        // If no component with that id exists, the model is updated but nothing is re-rendered.
        if (uiComponent != null) { 
            uiComponent.resetValue(); 
            adfContext.addPartialTarget(uiComponent);
        }
    }

    /**
     * Matches the typed text, case-insensitively, as a substring of either the realm name or its
     * domain; the item value is the domain and the label is "name (domain)", e.g. typing "cloud"
     * matches domain "oraclecloud.com". Empty text matches every realm, and null text matches
     * none.
     */
    public List<SelectItem> suggestRealmItems( FacesContext context, AutoSuggestUIHints hints )
    {
        List<SelectItem> suggestedItems = new ArrayList<>();
        for(OCIRealm realm: realmList){
            if(StringUtils.containsIgnoreCase(realm.getName(), (String)hints.getSubmittedValue()) ||
               StringUtils.containsIgnoreCase(realm.getDomain(), (String)hints.getSubmittedValue())){
            suggestedItems.add(new SelectItem(realm.getDomain(),realm.getName()+" ("+realm.getDomain()+")"));
            }
        }
        return suggestedItems;
    }

    /**
     * Searches regionList, which updateRegions replaces, so suggestions follow the realm selected
     * last; the loop variable holds a region despite its name.
     */
    public List<SelectItem> suggestRegionItems( FacesContext context, AutoSuggestUIHints hints )
    {
        List<SelectItem> suggestedItems = new ArrayList<>();
        for(OCIRegion realm: regionList){
            if(StringUtils.containsIgnoreCase(realm.getName(), (String)hints.getSubmittedValue()) ||
               StringUtils.containsIgnoreCase(realm.getIdentifier(), (String)hints.getSubmittedValue())){
                suggestedItems.add(new SelectItem(realm.getIdentifier(), realm.getName() + " (" + realm.getIdentifier() + ")"));
            }
        }
        return suggestedItems;
    }

    public void launchPopupListener( LaunchPopupEvent launchPopupEvent )
    {
        // Only the search dialog is suppressed, so the list-of-values shows no search popup; other
        // popup types open as usual.
        if (launchPopupEvent.getPopupType().equals(LaunchPopupEvent.PopupType.SEARCH_DIALOG)) {
            launchPopupEvent.setLaunchPopup(false);
        }
    }

    public void connectionFromListener( ValueChangeEvent event )
    {
        // The agent input is required only when the new connection source equals "oracle_emd"; the
        // component is found relative to the component that fired the event.
        String newValue = event.getNewValue().toString();
        RichInputText it = (RichInputText)event.getComponent().findComponent("oci_testtargetagent");
        it.setRequired(getAgentConnectionSource().equals(newValue));
    }

    public void useProxyListener( ValueChangeEvent event )
    {
        // Host and port are made required or optional together, following the checkbox.
        boolean newValue = (Boolean)event.getNewValue();
        RichInputText host = (RichInputText)event.getComponent().findComponent("oci_proxyhost");
        RichInputText port = (RichInputText)event.getComponent().findComponent("oci_proxyport");
        port.setRequired(newValue);
        host.setRequired(newValue);
    }

    public void cancelTestOCI(){
        // Runs client-side script to hide the popup; none of the entered values are cleared.
        AdfUtil.addScript("hidepopup_ocitestinput();");
    }

    public ListOfValuesModel getTestOCIRealmModel(){
        // Creates a new model on each call, and it wraps this bean so that selections write
        // straight into its fields.
        return new RealmListOfValuesModel(this);
    }

    public ListOfValuesModel getTestOCIRegionModel(){
        return new RegionListOfValuesModel(this);
    }

    /**
     * Keeps three things in step: the list used for suggestions, the rows in the region table, and
     * the selected region ID. The ID becomes the first region's identifier, or the identifier of
     * OCIRegion.empty() when the realm has no regions.
     */
    private void updateRegions( List<OCIRegion> newRegions )
    {
        this.regionList = newRegions;
        this.regionTableModel.setCollectionModel(new SortableModel(newRegions));
        OCIRegion defaultRegion = newRegions.size()>0 ? newRegions.get(0) : OCIRegion.empty();
        setTestOCIRegionID(defaultRegion.getIdentifier());
    }

    /**
     * A domain that is missing from realmsByDomain, such as free text, leaves the region list and
     * the region ID as they were.
     */
    public void realmUpdateListener( ValueChangeEvent event )
    {
        String domain = (String) event.getNewValue();
        OCIRealm realm = this.findRealmByDomain(domain);
        if(realm!=null)
         updateRegions(realm.getRegions());
    }

    private OCIRealm findRealmByDomain( String domain )
    {
        return this.realmsByDomain.get(domain);
    }
    
    /**
     * Gives defaults that disable querying, item lists and auto-complete; subclasses supply the
     * table model and turn a selection into a value.
     */
    public abstract static class BaseListOfValuesModel<T> extends ListOfValuesModel
        {

            public QueryDescriptor getQueryDescriptor()
            {
                return null;
            }

            public QueryModel getQueryModel()
            {
                return null;
            }

            public List<? extends Object> getItems()
            {
                return Collections.emptyList();
            }

            public List<? extends Object> getRecentItems()
            {
                return Collections.emptyList();
            }

            public boolean isAutoCompleteEnabled()
            {
                return false;
            }

            public void performQuery( QueryDescriptor queryDescriptor )
            {
            }

            public List<Object> autoCompleteValue( Object object )
            {
                return Collections.emptyList();
            }

            /**
             * It gives the actual value from the selection which will be shown
             * into the input field
             * 
             * @param selectedRow
             *            be selected value from dialog
             * @return the actual object
             */
            protected <T> T _getRowData( Object selectedRow, Class<T> clazz )
            {
                T rowData = null;
                // For a List selection, the first element of the requested class is returned, and
                // null if none matches.
                if (selectedRow != null && selectedRow instanceof List)
                {
                    List listvalue = (List) selectedRow;
                    for (int i = 0; i < listvalue.size(); i++)
                    {
                        Object obj = listvalue.get(i);
                        if (clazz.isInstance(obj))
                        {
                            return castObject(obj, clazz);
                        }
                    }
                }
                else if (selectedRow != null && selectedRow instanceof RowKeySet)
                {
                    // For a RowKeySet only the first key is used; null is returned when the set is
                    // empty or the selection is neither a List nor a RowKeySet.
                    Iterator selection = ((RowKeySet) selectedRow).iterator();
                    if (selection.hasNext())
                    {
                        // The collection's current row key is saved and put back so that reading
                        // the selected row does not leave the table positioned on another row.
                        Object oldRowKey = getTableModel().getCollectionModel().getRowKey();
                        getTableModel().getCollectionModel().setRowKey(selection.next());
                        // castObject throws ClassCastException if the row found is not of the
                        // requested class.
                        rowData = castObject(getTableModel().getCollectionModel().getRowData(), clazz);
                        getTableModel().getCollectionModel().setRowKey(oldRowKey);
                    }
                }
                
                return rowData;                
            }

            private <T> T castObject( Object obj, Class<T> clazz )
            {
                // A checked cast that names the target class in the exception message when the
                // object is of another type.
                if (clazz.isInstance(obj))
                {
                    @SuppressWarnings("unchecked")
                    T inst = (T) obj;
                    return inst;
                }
                else
                {
                    throw new ClassCastException("Object cannot be cast to " + clazz.getName());
                }
            }
        }

    /**
     * Its constructor is private, so instances come only from getTestOCIRealmModel, each one bound
     * to the bean that created it.
     */
    public static class RealmListOfValuesModel extends BaseListOfValuesModel<OCIRealm>
    {
        private TestOCICredentialModelBean bean;

        private RealmListOfValuesModel(TestOCICredentialModelBean bean){
            super();
            this.bean = bean;
        }

        @Override
        public TableModel getTableModel()
        {
            // Returns the bean's own realm table, so every instance shows the same rows.
            return bean.realmTableModel;
        }

        /**
         * Sets the realm domain only; the region list is not refreshed here but only through
         * realmUpdateListener, and a selection that yields no realm is ignored.
         */
        public void valueSelected( Object value )
        {
            OCIRealm rowData = getRowData(value);
            if (rowData != null)
            {
                bean.setTestOCIRealmDomain(rowData.getDomain());
            }
        }

        /**
         * Returns the domain string to display in the input field, or null when the selection
         * holds no realm.
         */
        public Object getValueFromSelection( Object selectedRow )
        {
            OCIRealm rowData = getRowData(selectedRow);
            if (rowData != null)
            {
                return rowData.getDomain();
            }
            return null;
        }

        /**
         * It gives the actual value from the selection which will be shown
         * into the input field
         * 
         * @param selectedRow
         *            be selected value from dialog
         * @return the actual object
         */
        private OCIRealm getRowData( Object selectedRow )
        {
            return _getRowData(selectedRow, OCIRealm.class);
        }
    }

    /**
     * Mirrors the realm model for regions, storing and returning the region identifier.
     */
    public static class RegionListOfValuesModel extends BaseListOfValuesModel<OCIRegion>
    {
        private TestOCICredentialModelBean bean;

        private RegionListOfValuesModel(TestOCICredentialModelBean bean){
            super();
            this.bean = bean;
        }

        @Override
        public TableModel getTableModel()
        {
            // updateRegions swaps this table's collection model, so the dialog shows the regions
            // of the most recently matched realm.
            return bean.regionTableModel;
        }

        public void valueSelected( Object value )
        {
            // A selection that yields no region leaves the current region ID unchanged.
            OCIRegion rowData = getRowData(value);
            if (rowData != null)
            {
                bean.setTestOCIRegionID(rowData.getIdentifier());
            }
        }

        public Object getValueFromSelection( Object selectedRow )
        {
            OCIRegion rowData = getRowData(selectedRow);
            if (rowData != null)
            {
                return rowData.getIdentifier();
            }
            return null;
        }

        /**
         * It gives the actual value from the selection which will be shown
         * into the input field
         * 
         * @param selectedRow
         *            be selected value from dialog
         * @return the actual object
         */
        private OCIRegion getRowData( Object selectedRow )
        {
            return _getRowData(selectedRow, OCIRegion.class);
        }
    }

    /**
     * Describes a read-only String column whose name is also its key; the label capitalises the
     * name, so "domain" becomes "Domain".
     */
    public static class SimpleColumnDescriptor extends ColumnDescriptor
    {

        private final String name;

        public SimpleColumnDescriptor( String name ){

            this.name = name;
        }

        public int getWidth()
        {
            // The "name" column, matched case-insensitively, gets width 164, and every other
            // column returns 0.
            if (this.name.equalsIgnoreCase("name"))
                return 164;
            return 0;
        }

        public String getAlign()
        {
            return null;
        }

        public Set<AttributeDescriptor.Operator> getSupportedOperators()
        {
            return Collections.emptySet();
        }

        public AttributeDescriptor.ComponentType getComponentType()
        {
            return AttributeDescriptor.ComponentType.inputText;
        }

        public int getLength()
        {
            return 0;
        }

        public int getMaximumLength()
        {
            return 0;
        }

        public Object getModel()
        {
            return null;
        }

        public java.lang.Class getType()
        {
            return String.class;
        }

        public boolean isReadOnly()
        {
            return true;
        }

        public boolean isRequired()
        {
            return false;
        }

        public String getName()
        {
            return this.name;
        }

        public String getLabel()
        {
            return StringUtils.capitalize(this.name);
        }

        public String getDescription()
        {
            return null;
        }
    }

    /**
     * A mutable table model: setCollectionModel swaps its rows in place, and the column
     * descriptors stay fixed from construction.
     */
    public static class SimpleTableModel extends TableModel
    {
        private CollectionModel model;
        private List<ColumnDescriptor> descriptors;

        public SimpleTableModel( CollectionModel model, List<ColumnDescriptor> descriptors ){
            this.model = model;
            this.descriptors = descriptors;
        }

        @Override
        public CollectionModel getCollectionModel()
        {
            return model;
        }

        public List<ColumnDescriptor> getColumnDescriptors()
        {
            return descriptors;
        }

        public void setCollectionModel( CollectionModel model )
        {
            this.model = model;
        }
    }
    
    
    
}
