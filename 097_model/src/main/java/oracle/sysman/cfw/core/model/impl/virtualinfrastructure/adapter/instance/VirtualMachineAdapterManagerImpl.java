/*
 * Stores and loads virtualization adapter instances in relational tables over the JDBC connection
 * held by CfwContext. Creating or updating an adapter writes its instance row, its endpoint URLs
 * with stored credentials, and its proxy, zone and staging-server links, then submits a discovery
 * action through the adapter action manager. The discovered configuration (storages, networks,
 * server templates, instance sizes and custom configurations) is saved by deleting an adapter's
 * old values through stored procedures and batching the new ones, with each element's custom
 * attributes and tags going to one shared attribute batch. The readers rebuild those elements by
 * walking outer-joined rows in order and folding consecutive rows of one element into it, and
 * getAdapterDetails assembles all of this into a VirtualMachineAdapter. Many inherited
 * resource-provider and virtual-machine methods are empty and return null, false, zero or empty
 * collections.
 */
package oracle.sysman.cfw.core.model.impl.virtualinfrastructure.adapter.instance;

import java.net.InetAddress;
import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.impl.entity.CfwEntityInfoExt;
import oracle.sysman.cfw.core.model.impl.entity.CfwManagedEntityInfoExt;
import oracle.sysman.cfw.core.model.impl.resourceprovider.instance.ResourceProviderHelper;
import oracle.sysman.cfw.core.model.impl.resourceprovider.instance.ResourceProviderManagerImpl;
import oracle.sysman.cfw.core.model.impl.virtualinfrastructure.adapter.elements.AccountImpl;
import oracle.sysman.cfw.core.model.impl.virtualinfrastructure.adapter.elements.ConnectionEndPointImpl;
import oracle.sysman.cfw.core.model.impl.virtualinfrastructure.adapter.elements.ProxyTargetInfo;
import oracle.sysman.cfw.core.model.impl.virtualinfrastructure.adapter.elements.UserInfoImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManager;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionStatus;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionStatusEnum;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.common.Tag;
import oracle.sysman.emInternalSDK.cfw.core.common.UserInfo;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntity;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntity;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.EntityIdentifier;
import oracle.sysman.emInternalSDK.cfw.core.entity.EntityIdentifierImpl;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ResourceProviderLookupCharacteristics;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.MembersFilterParam;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProvider;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderOperation;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderType;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.usage.ResourceProviderUsageData;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.action.AdapterActionManager;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.Account;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.ConnectDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.ConnectionEndPoint;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.ManagedEntityProxy;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.Proxy;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.StagingServer;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.UnmanagedProxy;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.VirtualizationContainer;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.InstanceSize;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.ServerTemplate;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.VirtualMachineElement;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.network.IPAddress;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.network.ListIPNetwork;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.network.Network;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.network.RangeIPNetwork;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.storage.Storage;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.storage.StorageType;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapter;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapterManager;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapterOperation;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.virtualmachine.UnManagedVirtualMachine;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.virtualmachine.VMConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.virtualmachine.VMConfigurationType;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.virtualmachine.VirtualMachine;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLFragmentTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Default implementation of VirtualMachineAdapterManager
 */
public class VirtualMachineAdapterManagerImpl extends ResourceProviderManagerImpl implements VirtualMachineAdapterManager
{
    /**
     * Names of the configuration groups and parent elements that label rows in the shared
     * custom-attribute and custom-value tables. Each constant's string equals its name, and
     * several readers below hard-code the same text in SQL, such as 'STORAGE_INST' and
     * 'NETWORK_INST', so a constant's string must stay in step with those literals.
     */
    public enum CUSTOM_ELEMENT {
        NETWORK_INST("NETWORK_INST"),
        STORAGE_INST("STORAGE_INST"),
        SERVER_TEMPLATE_INST("SERVER_TEMPLATE_INST"),
        INSTANCE_SIZE_INST("INSTANCE_SIZE_INST"),
        CUSTOM_CONFIG_INST("CUSTOM_CONFIG_INST"),
        END_POINT_INST("END_POINT_INST"),
        END_POINT_DEF("END_POINT_DEF"),
        CUSTOM_CONFIG_DEF("CUSTOM_CONFIG_DEF");

        String val;
        CUSTOM_ELEMENT(String val){
            this.val=val;
        }

        /**
         * Returns the stored string; updateAdapterEndPoints reads the val field directly, which
         * gives the same text.
         */
        String getValue(){
            return this.val;
        }
    }


    private static final Logger logger = Logger.getLogger(VirtualMachineAdapterManagerImpl.class);

    /**
     * Gathers every kind of discovered configuration for one adapter by calling the five readers
     * in turn, each running its own query on the context connection. A CfwException from any
     * reader propagates, so one failing query yields no partial configuration.
     */
    private VMConfiguration getVMConfiguration(long adapterId) throws CfwException
    {


        VMConfiguration vmconfiguration = new VMConfiguration();

        VMConfigurationType vmConfigurationType = null;

        Map<String, List<Storage>> storages = getAllStorages(adapterId);
        List<InstanceSize> instanceSizes = getInstanceSizes(adapterId);

        Map<String, List<Network>> networks = getAllNetworks(adapterId);

        Map<String, List<VirtualMachineElement>> customConfigurationParameters = getAllCustomConfigurations(adapterId);

        List<ServerTemplate> serverTemplates = getServerTemplates(adapterId);


        vmconfiguration.setServerTemplates(serverTemplates);

        vmconfiguration.setInstanceSizes(instanceSizes);

        vmconfiguration.setStorages(storages);

        // The configuration type is left null here, whereas the VM readers further down set
        // PROVISIONING_CONFIGURATION.
        vmconfiguration.setVmConfigurationType(vmConfigurationType);

        vmconfiguration.setNetworks(networks);


        vmconfiguration.setCustomConfigurationParameters(customConfigurationParameters);

        return  vmconfiguration;

    }

    /**
     * Looks up one storage by its NAME (exact match in SQL) across all storage definitions of the
     * adapter. The result map is keyed by definition name, so a hit must land under exactly one
     * key holding exactly one storage; an empty map gives null and anything else throws. Example:
     * two definitions each holding a storage named disk1 give a map of size 2 and the first
     * exception.
     */
    @Override
    public Storage getStorage(long adapterId, String Id) throws CfwException
    {
        Map<String, List<Storage>> map =  getStorageMap(adapterId, null,Id);
        List<Storage> list;
        Storage result = null;
        if(map!=null && !map.isEmpty())
        {
            //validate only one entry for the key
            if(map.size()!= 1)
            {
                // The map is keyed by definition name, so a size other than one means the name was
                // found under several storage definitions.
                throw(new CfwException("Multiple storage matching with "+ Id + " for adapter Id "+ adapterId));
            }

            // The map has exactly one entry here, so the loop body runs once and either sets the
            // result or throws.
            for(Map.Entry<String,List<Storage>> entry: map.entrySet())
            {
                list = entry.getValue();
                if(list!=null && list.size()==1)
                    result =list.get(0);
                else
                    throw(new CfwException("Either zero or Multiple storage matching with "+ Id + " for adapter Id "+ adapterId));
            }
        }

        return result;
    }

    /**
     * Same rules as getStorage, over networks: no match gives null, a name found under two network
     * definitions or twice under one throws a CfwException, and a single hit is returned.
     */
    @Override
    public Network getNetwork(long adapterId, String Id) throws CfwException
    {
        Map<String, List<Network>> map =  getNetworkMap(adapterId, null,Id);
        List<Network> list;
        Network result = null;
        if(map!=null && !map.isEmpty())
        {
            //validate only one entry for the key
            if(map.size()!= 1)
            {
                throw(new CfwException("Multiple network matching with "+ Id + " for adapter Id "+ adapterId));
            }

            for(Map.Entry<String,List<Network>> entry: map.entrySet())
            {
                list = entry.getValue();
                if(list!=null && list.size()==1)
                    result =list.get(0);
                else
                    throw(new CfwException("Either zero or Multiple network matching with "+ Id + " for adapter Id "+ adapterId));
            }
        }

        return result;
    }

    /**
     * Returns the first template whose NAME matches Id ignoring case, or null when none does. The
     * reader orders by ST.ID, so with several case variants the one with the lowest row id comes
     * first.
     */
    @Override
    public ServerTemplate getServerTemplate(long adapterId, String Id) throws CfwException
    {

        List<ServerTemplate> list = getServerTemplates(adapterId,Id);
        if( list!=null & !list.isEmpty() )
        {
            return list.get( 0 );
        }
        else
        {
            return null;
        }
    }

   /**
    * Returns the first instance size whose NAME matches Id ignoring case, or null. The underlying
    * query has no ORDER BY, so when several rows match, which one is first depends on the order
    * the database returns them in.
    */
   @Override
    public InstanceSize getInstanceSize(long adapterId, String Id) throws CfwException
    {

      List<InstanceSize> list = getInstanceSizes(adapterId,Id);
       if( list!=null & !list.isEmpty() )
       {
           return list.get( 0 );
       }
       else
       {
           return null;
       }
    }

    /**
     * Returns null without querying; the overload taking only an adapter id and a value id
     * performs the actual lookup.
     */
    public VirtualMachineElement getCustomConfiguration(long adapterId, String adapterName, String valueId)
    {
        return null;
    }

    public List<CfwManagedEntityInfo> getAllAdapters() {

        return Collections.emptyList();

    }

    public List<VirtualMachineAdapter> getAllAdapterDetails()
    {
        return Collections.emptyList();
    }

    /**
     * Inserts the CFW_VM_ADPR_INST row for a new adapter on the caller's connection and does not
     * commit. Definition ids are resolved inside the INSERT by scalar subqueries on the adapter
     * type name, so no Java-side lookup happens and an unknown type leaves those subqueries
     * without a row.
     */
    private void registerAdapter(VirtualMachineAdapter paasZoneAdapter, Connection con) throws CfwException
    {
        // Eight placeholders in order: adapter id, adapter type for ADAPTER_DEF_ID, container
        // internal name and adapter type for VIRTUALIZATION_DEFN_ID, container name for
        // VIRTUALIZATION_VALUE, then RSRC_PROV_INST_ID, CREATED and PROXY_CONFIGURED. The adapter
        // type is upper-cased for the definition lookup, and the container name is compared
        // ignoring case.
        String createAdapterInstSQL = "insert into CFW_VM_ADPR_INST " +
                "(ADAPTER_INST_ID,ADAPTER_DEF_ID,VIRTUALIZATION_DEFN_ID,VIRTUALIZATION_VALUE, RSRC_PROV_INST_ID, CREATED, PROXY_CONFIGURED)  " +
                "VALUES " +
                "(?,(SELECT ADAPTER_DEF_ID from CFW_VM_ADPR_DEFNS where NAME=upper(?))," +
                "(SELECT VC_DEFNS_ID from CFW_VM_ADPR_VC_ROOT_DEFNS ROOT, CFW_VM_ADPR_VC_DEFNS VC,CFW_VM_ADPR_DEFNS AD where ROOT.VC_ROOT_DEFN_ID = VC.VC_ROOT_DEFN_ID and AD.ADAPTER_DEF_ID=ROOT.ADAPATER_DEFN_ID and lower(VC.NAME)=lower(?) and AD.NAME=upper(?))," +
                "?,?,?,?) ";

        PreparedStatement pstmt = null;
        // The counter is advanced before each bind so both branches below bind the same positions;
        // after the last bind it reaches 8.
        int counter = 0;
        try
        {

            pstmt = con.prepareStatement(createAdapterInstSQL);
                counter++;
                pstmt.setLong(counter,paasZoneAdapter.getAdapterId());
                counter++;
                pstmt.setString(counter,paasZoneAdapter.getAdapterType());

                // Only the first virtualization container of the connect descriptor is stored; the
                // chain of null and empty checks sends an adapter without containers to the else
                // branch.
                if(null != paasZoneAdapter.getConnectDecriptor() &&
                        null != paasZoneAdapter.getConnectDecriptor().getVtContainers() &&
                        !paasZoneAdapter.getConnectDecriptor().getVtContainers().isEmpty() &&
                        null != paasZoneAdapter.getConnectDecriptor().getVtContainers().get(0))
                {
                    counter++;
                    // The container's internal name is matched against VC.NAME ignoring case,
                    // limited to the container root definitions of this adapter type.
                    pstmt.setString(counter, ((VirtualizationContainer)paasZoneAdapter.getConnectDecriptor().getVtContainers().get(0)).getVtContainer().getInternalName());
                    counter++;
                    pstmt.setString(counter, paasZoneAdapter.getAdapterType());
                    counter++;
                    pstmt.setString(counter, ((VirtualizationContainer) paasZoneAdapter.getConnectDecriptor().getVtContainers().get(0)).getVtContainerName());
                }
                else
                {
                    // Without a container both container values are bound as NULL, but position 4
                    // still gets the adapter type so the placeholder count stays at eight.
                    counter++;
                    pstmt.setNull(counter, Types.VARCHAR);
                    counter++;
                    pstmt.setString(counter,paasZoneAdapter.getAdapterType());
                    counter++;
                    pstmt.setNull(counter, Types.VARCHAR);
                }
                // The adapter id is also written as the resource provider instance id, so rows
                // created here hold the same number in both columns; getAdapterDetailsByGUID reads
                // RSRC_PROV_INST_ID and passes it on as an adapter id.
                counter++;
                pstmt.setLong(counter, paasZoneAdapter.getAdapterId());
                counter++;
                // CREATED starts at 0 for every new row.
                pstmt.setInt(counter,0);
                // PROXY_CONFIGURED is 0 when the first proxy carries setup info and 1 otherwise,
                // including when there are no proxies at all. Only the first proxy is examined.
                if(null != paasZoneAdapter.getProxies() &&
                        !paasZoneAdapter.getProxies().isEmpty() &&
                        null != paasZoneAdapter.getProxies().get(0).getSetupInfo())
                {

                    counter++;
                    pstmt.setInt(counter,0);
                }
                else
                {
                    counter++;
                    pstmt.setInt(counter, 1);

                }
            // Executes on the caller's connection without committing; the row becomes permanent
            // only when that connection is committed later.
            pstmt.executeUpdate();
        }

        catch(Exception e)
        {
            // Every exception, checked or not, is wrapped in a CfwException; the statement is
            // closed in finally either way.
            throw new CfwException(e);
        }

        finally
        {
            if(pstmt!=null)
                JDBCUtil.close(pstmt);
        }

    }


    /**
     * Rewrites the URL, domain and user name of each existing endpoint row, and the values of its
     * endpoint custom parameters, using two batched UPDATE statements on the caller's connection.
     * Rows are matched by adapter id plus definition name, so an endpoint whose definition has no
     * stored row updates nothing. Passwords are not kept in these tables; a non-null password
     * replaces the secret behind the credential GUID the endpoint's user info carries.
     */
    private void updateAdapterEndPoints(VirtualMachineAdapter paasZoneAdapter, Connection con) throws CfwException
    {

        // The endpoint row is located by adapter id and by the endpoint definition id looked up
        // from adapter type and endpoint name, both compared ignoring case. Placeholders: URL,
        // domain, user name, adapter id, adapter type, endpoint name.
        String updateAdapterEndPointsSQL = " UPDATE CFW_VM_ADPR_INST_URL " +
                "set " +
                    "URL=?, " +
                    "DOMAIN=?, " +
                    "USER_NAME=?  " +
                "where  ADAPTER_INST_ID=? and URL_DEFN_ID = (SELECT END_PT_DEF_ID from CFW_VM_ADPR_END_PT_DEFNS END_DEF,  CFW_VM_ADPR_DEFNS DEF where END_DEF.ADAPTER_DEF_ID= DEF.ADAPTER_DEF_ID and lower(DEF.NAME) = lower(?) and lower(END_DEF.NAME)=lower(?))";


        // Custom values are located by adapter id and by the parameter definition matching adapter
        // type, parameter name and parent element, all ignoring case. Placeholders: value, adapter
        // id, adapter type, parameter name, parent element.
        String updateCustomAttributeSQL = " UPDATE CFW_VM_ADPR_INST_CSTM_VALS " +
                "set VALUE=? " +
                "where ADAPTER_INST_ID=? and CUSTOM_DEF_ID= " +
                        " (select custom_param_defn.CUSTOM_DEFN_ID " +
                        "from CFW_VM_ADPR_CUSTOM_PARAM_DEFN custom_param_defn, cfw_vm_adpr_defns adpr_defns " +
                        " where  " +
                            " custom_param_defn.ADAPTER_DEF_ID = adpr_defns.ADAPTER_DEF_ID and " +
                            " lower(adpr_defns.NAME) = lower(?) and " +
                            " lower(custom_param_defn.NAME) = lower(?) and " +
                            " lower(custom_param_defn.PARENT_ELEMENT) = lower(?) ) ";

        PreparedStatement pstmt = null;
        PreparedStatement cstmt = null;
        ResultSet rs = null;
        String password = null;
        String passwordGuid = null;


        try
        {

            pstmt = con.prepareStatement(updateAdapterEndPointsSQL);
            cstmt = con.prepareStatement(updateCustomAttributeSQL);

            if (null != paasZoneAdapter.getConnectDecriptor() && null != paasZoneAdapter.getConnectDecriptor().getConnectEndPoints())
            {
                for (int i = 0; i < paasZoneAdapter.getConnectDecriptor().getConnectEndPoints().size(); i++)
                {
                    // The counter restarts for each endpoint because every batch entry binds its
                    // six placeholders from position 1.
                    int counter = 0;
                    ConnectionEndPoint endPoint = paasZoneAdapter.getConnectDecriptor().getConnectEndPoints().get(i);



                    counter++;
                    // The URL value holder must hold a String; any other type fails the cast and
                    // the whole update is wrapped in a CfwException.
                    pstmt.setString(counter, (String) endPoint.getEndPointURL().getValue());
                    if (endPoint.getAccount() != null && endPoint.getAccount().getUserInfo() != null)
                    {
                        counter++;
                        pstmt.setString(counter, endPoint.getAccount().getUserInfo().getUserDomain());
                        counter++;
                        pstmt.setString(counter, (String) endPoint.getAccount().getUserInfo().getUserName().getValue());
                        password = (String) (endPoint.getAccount().getUserInfo().getPassword()).getValue();
                        if (password != null)
                        {

                            // The credential is updated in place under the GUID carried by the
                            // endpoint's user info; the GUID itself is not bound, so the stored
                            // URL_CRED_REF keeps its value.
                            ResourceProviderHelper.updateCredentialInfo(password, endPoint.getAccount().getUserInfo().getCredentialGuid());

                        }
                    } else
                    {
                        // Without account information domain and user name are set to NULL.
                        counter++;
                        pstmt.setNull(counter, Types.VARCHAR);
                        counter++;
                        pstmt.setNull(counter, Types.VARCHAR);
                    }
                    counter++;
                    pstmt.setLong(counter, paasZoneAdapter.getAdapterId());
                    counter++;
                    pstmt.setString(counter, paasZoneAdapter.getAdapterType());
                    counter++;
                    // The endpoint definition name comes from the URL value holder's descriptor
                    // name, which getAdapterConnectDescriptor sets from the definition's NAME
                    // column.
                    pstmt.setString(counter, endPoint.getEndPointURL().getValueDescriptor().getName());


                    if (endPoint.getCustomParameters() != null)
                    {
                        for (Map.Entry<String, ValueHolder> customParam : endPoint.getCustomParameters().entrySet())
                        {

                            // The five bindings follow the UPDATE's placeholder order: value,
                            // adapter id, adapter type, parameter name, and END_POINT_DEF as the
                            // parent element.
                            cstmt.setString(1, (String) customParam.getValue().getValue());
                            cstmt.setLong(2, paasZoneAdapter.getAdapterId());
                            cstmt.setString(3, paasZoneAdapter.getAdapterType());
                            cstmt.setString(4, customParam.getKey());
                            cstmt.setString(5, CUSTOM_ELEMENT.END_POINT_DEF.val);
                            cstmt.addBatch();
                        }
                    }
                    // Each endpoint adds one entry to the URL batch after its custom values are
                    // queued; the two batches are independent, so this order has no effect on the
                    // result.
                    pstmt.addBatch();
                }
            }

            // The URL batch runs before the custom-value batch; with no endpoints both run as
            // empty batches.
            pstmt.executeBatch();

            cstmt.executeBatch();
        }

        catch(Exception e)
        {
            throw new CfwException(e);
        }

        finally
        {
            JDBCUtil.close(pstmt, rs);
            JDBCUtil.close(cstmt);
        }
    }

    /**
     * Inserts one CFW_VM_ADPR_INST_URL row per endpoint of a new adapter, saves each non-null
     * password to the credential store and keeps only its GUID in URL_CRED_REF, and inserts each
     * endpoint's custom parameters. Both statements run as batches on the caller's connection
     * without a commit.
     */
    private void registerAdapterEndPoints(VirtualMachineAdapter paasZoneAdapter, Connection con) throws CfwException
    {
        // Row ids come from the sequence and URL_DEFN_ID is resolved from adapter type and
        // endpoint name ignoring case. Placeholders: adapter id, URL, adapter type, endpoint name,
        // domain, credential GUID, user name.
        String registerAdapterEndPointsSQL = " insert into CFW_VM_ADPR_INST_URL " +
                "(ADAPTER_INST_ID, ID,URL, URL_DEFN_ID, DOMAIN, URL_CRED_REF, USER_NAME)  " +
                "VALUES " +
                "(?,CFW_VM_ADPR_INST_URL_SEQ.nextval,?," +
                "(SELECT END_PT_DEF_ID from CFW_VM_ADPR_END_PT_DEFNS END_DEF, CFW_VM_ADPR_DEFNS DEF where END_DEF.ADAPTER_DEF_ID= DEF.ADAPTER_DEF_ID and lower(DEF.NAME) = lower(?) and lower(END_DEF.NAME)=lower(?))," +
                "?,?,?) ";

        // Each custom value row gets a sequence id and the parameter definition matching adapter
        // type, parameter name and parent element, ignoring case. Placeholders: adapter id,
        // adapter type, parameter name, parent element, value.
        String customAttributeSQL = "INSERT into CFW_VM_ADPR_INST_CSTM_VALS(ID, ADAPTER_INST_ID, CUSTOM_DEF_ID, VALUE ) " +
                "VALUES (CFW_VM_ADPR_INST_CSTM_VALS_SEQ.nextval,?, \n" +
                "          (select A.CUSTOM_DEFN_ID from CFW_VM_ADPR_CUSTOM_PARAM_DEFN A, cfw_vm_adpr_defns B\n" +
                "               where  A.ADAPTER_DEF_ID = B.ADAPTER_DEF_ID and\n" +
                "                       lower(B.NAME) = lower(?) and \n" +
                "                       lower(A.NAME) = lower(?) and \n" +
                "                       lower(A.PARENT_ELEMENT) = lower(?) ),?) ";

        PreparedStatement pstmt = null;
        PreparedStatement cstmt = null;
        ResultSet rs = null;
        String passwordGuid = null;
        String password = null;

        try
        {
            pstmt = con.prepareStatement(registerAdapterEndPointsSQL);
            cstmt = con.prepareStatement(customAttributeSQL);

            if(null != paasZoneAdapter.getConnectDecriptor() && null != paasZoneAdapter.getConnectDecriptor().getConnectEndPoints())
            {
                for(int i=0; i<paasZoneAdapter.getConnectDecriptor().getConnectEndPoints().size();i++)
                {
                    int counter = 0;
                    ConnectionEndPoint endPoint = paasZoneAdapter.getConnectDecriptor().getConnectEndPoints().get(i);
                    counter++;
                    pstmt.setLong(counter,paasZoneAdapter.getAdapterId());
                    counter++;
                    pstmt.setString(counter,(String)endPoint.getEndPointURL().getValue());
                    counter++;
                    pstmt.setString(counter,paasZoneAdapter.getAdapterType());
                    counter++;
                    pstmt.setString(counter,endPoint.getEndPointURL().getValueDescriptor().getName());

                    if(endPoint.getAccount() !=null && endPoint.getAccount().getUserInfo()!=null)
                    {
                        counter++;
                        pstmt.setString(counter, endPoint.getAccount().getUserInfo().getUserDomain());

                        // Reset for each endpoint so an endpoint without a password never inherits
                        // the GUID saved for the endpoint before it.
                        passwordGuid = null;
                        password =(String)(endPoint.getAccount().getUserInfo().getPassword()).getValue();

                        if(password!=null)
                        {
                            // The password is written to the credential store under the two fixed
                            // names shown, and the returned GUID is what the URL row keeps in
                            // place of the secret.
                            passwordGuid = ResourceProviderHelper.saveCredentialInfo(con, password,"Cfw_VM_Adpr_Conn_Cred_stripe", "Cfw_VM_Adpr_Conn_Cred_strp_usage");

                            // Privileges on the credential are granted only when the store
                            // returned a non-empty GUID.
                            if(passwordGuid!=null && !passwordGuid.isEmpty())
                            {
                                PrivilegesUtil.grantPrivilegesOnCredential(con,  passwordGuid);
                            }

                        }

                        counter++;
                        // With a null password the credential column is NULL while the user name
                        // is still stored.
                        pstmt.setString(counter, passwordGuid);
                        counter++;
                        pstmt.setString(counter, (String)(endPoint.getAccount().getUserInfo().getUserName().getValue()));

                    }
                    else
                    {
                        // No account: domain, credential GUID and user name are all NULL.
                        counter++;
                        pstmt.setNull(counter, Types.VARCHAR);
                        counter++;
                        pstmt.setNull(counter, Types.VARCHAR);
                        counter++;
                        pstmt.setNull(counter, Types.VARCHAR);
                    }

                    if(endPoint.getCustomParameters() != null)
                    {
                        for(Map.Entry<String, ValueHolder> customParam: endPoint.getCustomParameters().entrySet())
                        {
                            cstmt.setLong(1, paasZoneAdapter.getAdapterId());
                            cstmt.setString(2, paasZoneAdapter.getAdapterType());
                            cstmt.setString(3, customParam.getKey());
                            // END_POINT_DEF is the parent element, the same value
                            // getAdapterConnectDescriptor filters on when it reads these rows
                            // back.
                            cstmt.setString(4, CUSTOM_ELEMENT.END_POINT_DEF.getValue());
                            cstmt.setString (5, (String)customParam.getValue().getValue());

                            cstmt.addBatch();
                        }
                    }

                    pstmt.addBatch();
                }
            }

            // URL rows are inserted before custom values; both batches run even when empty.
            pstmt.executeBatch();
            cstmt.executeBatch();
        }

        catch(Exception e)
        {
            throw new CfwException(e);
        }

        finally
        {
            JDBCUtil.close(pstmt, rs);
            JDBCUtil.close(cstmt);
        }

    }



    /**
     * Removes the proxy mappings listed in getProxiesRemoved from this adapter by batching an
     * anonymous PL/SQL block holding one DELETE. Each proxy instance is found by its name within
     * the proxy definition of the adapter type; nothing is committed here.
     */
    private void deRegisterProxy(VirtualMachineAdapterOperation paasZoneAdapter, Connection con) throws CfwException
    {
        StringBuilder deRegisterProxySQL = new StringBuilder();
        deRegisterProxySQL.append("declare ");
        deRegisterProxySQL.append("begin ");
        deRegisterProxySQL.append(" DELETE FROM CFW_VM_ADPR_PROXY_MAP  ");
        deRegisterProxySQL.append(" WHERE ADAPTER_INST_ID=? AND PROXY_INST_ID = (select PROXY_INST_ID from CFW_VM_ADPR_PROXY_INSTS where name=? and  proxy_cfg_def_id = (select proxy_defn_id from cfw_vm_adpr_proxy_defns where adapter_type_defn_id =(select adapter_def_id from cfw_vm_adpr_defns where name = ? ))); ");
        deRegisterProxySQL.append("end;");

        CallableStatement pstmt = null;

        ResultSet rs = null;
        try
        {
            pstmt = con.prepareCall(deRegisterProxySQL.toString());
            // Position 1 is bound once before the loop; bound parameters persist across addBatch
            // calls, so every batch entry reuses this adapter id.
            pstmt.setLong(1,paasZoneAdapter.getAdapterId());
            if(null != paasZoneAdapter.getProxiesRemoved())
            {
                for(int i=0;i<paasZoneAdapter.getProxiesRemoved().size();i++)
                {
                    Proxy proxy = paasZoneAdapter.getProxiesRemoved().get(i);
                    pstmt.setString(2,proxy.getName());
                    pstmt.setString(3,paasZoneAdapter.getAdapterType());
                    pstmt.addBatch();
                }
            }
            // With no removed proxies this executes an empty batch.
            pstmt.executeBatch();
        }
        catch(Exception e)
        {
            throw new CfwException(e);
        }

        finally
        {
            if (rs != null)
            {
                JDBCUtil.close(rs);
            }
            if (pstmt != null)
            {
                JDBCUtil.close(pstmt);
            }
        }

    }


    /**
     * Maps each proxy in getProxiesAdded to this adapter by batching an anonymous PL/SQL block
     * that inserts a CFW_VM_ADPR_PROXY_MAP row with a sequence id. The proxy instance is looked up
     * by name within the proxy definition of the adapter type, so its row in
     * CFW_VM_ADPR_PROXY_INSTS must already exist for the lookup to find it.
     */
    private void registerProxy(VirtualMachineAdapterOperation paasZoneAdapter, Connection con) throws CfwException
    {
        StringBuilder registerProxySQL = new StringBuilder();
        registerProxySQL.append("declare ");
        registerProxySQL.append("begin ");

        registerProxySQL.append("    INSERT INTO CFW_VM_ADPR_PROXY_MAP ( MAPPING_ID, PROXY_INST_ID, ADAPTER_INST_ID ) ");
        // Placeholders: proxy name, adapter type, adapter id.
        registerProxySQL.append("      VALUES ( CFW_VM_ADPR_PROXY_MAP_SEQ.nextval, (select PROXY_INST_ID from CFW_VM_ADPR_PROXY_INSTS where name=? and proxy_cfg_def_id = (select proxy_defn_id from cfw_vm_adpr_proxy_defns where adapter_type_defn_id =(select adapter_def_id from cfw_vm_adpr_defns where name = ? ))), ? ); ");
        registerProxySQL.append("end;");

        CallableStatement pstmt = null;

        ResultSet rs = null;
        try
        {
            pstmt = con.prepareCall(registerProxySQL.toString());
            pstmt.setString(1,paasZoneAdapter.getAdapterType());
            pstmt.setString(2,paasZoneAdapter.getAdapterType());

            if(null != paasZoneAdapter.getProxiesAdded())
            {
                for(int i=0;i<paasZoneAdapter.getProxiesAdded().size();i++)
                {
                    Proxy proxy = paasZoneAdapter.getProxiesAdded().get(i);
                    // Position 1 is rebound to each proxy's name here, while positions 2 and 3
                    // carry the adapter type and id into every batch entry.
                    pstmt.setString(1, proxy.getName());
                    pstmt.setLong(3,paasZoneAdapter.getAdapterId());
                    pstmt.addBatch();
                }
            }

            pstmt.executeBatch();
        }
        catch(Exception e)
        {
            throw new CfwException(e);
        }

        finally
        {
            if (rs != null)
            {
                JDBCUtil.close(rs);
            }
            if (pstmt != null)
            {
                JDBCUtil.close(pstmt);
            }
        }
    }


    /**
     * Links the staging servers in getStageServersAdded to the adapter. The conn argument is not
     * passed on; associateStagingServer prepares its statement on the CfwContext connection.
     */
    private void registerStageServers(VirtualMachineAdapter paasZoneAdapter, Connection conn) throws CfwException{

        associateStagingServer(paasZoneAdapter.getAdapterId(), paasZoneAdapter.getStageServersAdded());


    }


    /**
     * Applies an edit to an existing adapter on the context connection: refuses while any recorded
     * action on the adapter is still in progress, then rewrites endpoints, adds and removes zone
     * links, maps added proxies, unmaps removed ones and, when asked, submits a discovery action
     * whose status is stored back on the operation. The method itself issues no commit;
     * associatePassZone commits when zones are added.
     */
    @Override
    public void updateAdapter(VirtualMachineAdapterOperation paasZoneAdapter) throws CfwException
    {
        Connection con;
        // The action manager for adapters is cast to AdapterActionManager to reach
        // submitDiscoveryAction.
        AdapterActionManager actionMgr = (AdapterActionManager)CfwActionManagerFactory.getFactoryInstance().getCfwActionManager(CfwEntityType.VIRTUALIZATION_INFRA_ADAPTER);

        // A null operation is rejected before the try block, so this warning is the only one
        // logged for it.
        if(paasZoneAdapter ==null)
        {
            logger.warning("Failed to update adapter as the adapter info is not provided");
            throw (new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_INVALID_INPUTS")));
        }
        try {
            if (null == CfwContext.getContext()) {
                logger.warning("Context is not set");
                throw (new CfwException("Context is not set"));
            }

            if (null == CfwContext.getContext().getConnection()) {
                logger.warning("Connection is null");
                throw (new CfwException("Connection is null"));
            }

            con = CfwContext.getContext().getConnection();

            CfwActionManager actionManager = CfwActionManagerFactory.getFactoryInstance().getCfwActionManager(CfwEntityType.VIRTUALIZATION_INFRA_ADAPTER);
            EntityIdentifier identifier = new EntityIdentifierImpl(String.valueOf( paasZoneAdapter.getAdapterId()));
            // The action history is fetched with the adapter id turned into a string identifier.
            List<CfwActionStatus> actions = actionManager.getActionHistory(CfwEntityType.VIRTUALIZATION_INFRA_ADAPTER, identifier);
            if(null!=actions && !actions.isEmpty())
            {


                for(CfwActionStatus actionStatus: actions){
                    // Any status other than SUCCESS or ERROR counts as a running action and blocks
                    // the update, even when other entries have finished.
                    if(!CfwActionStatusEnum.SUCCESS.equals(actionStatus.getStatus()) && !CfwActionStatusEnum.ERROR.equals(actionStatus.getStatus())){

                        throw(new CfwException(actionStatus.getStatusSummary().getDisplayName() + " : action is running on the adapter : "+ paasZoneAdapter.getSummary().getDisplayName()));
                    }
                }
            }

            // Endpoints are rewritten first; the zone, proxy and discovery steps follow in this
            // fixed order, and a failure in any step stops those after it.
            updateAdapterEndPoints(paasZoneAdapter, con);

            // Zone association runs only for a non-empty list; it commits the connection
            // CfwContext returns, the same source con was taken from, so the endpoint updates just
            // made are committed with it.
            if (paasZoneAdapter.getPaasZonesAdded()!=null && !paasZoneAdapter.getPaasZonesAdded().isEmpty())
                associatePassZone(paasZoneAdapter.getAdapterId(), paasZoneAdapter.getPaasZonesAdded(),con);

            // Removal first checks, through validateIfZonesCanBeDeassociated, that no
            // default-config operation row exists for those zones or their child providers.
            if (paasZoneAdapter.getPaasZonesRemoved()!= null && !paasZoneAdapter.getPaasZonesRemoved().isEmpty())
                deAssociatePaaSZone(paasZoneAdapter.getAdapterId(), paasZoneAdapter.getPaasZonesRemoved(), con);

            // Added proxies are mapped before removed ones are unmapped; both calls run even with
            // null lists, as empty batches.
            registerProxy(paasZoneAdapter, con);

            deRegisterProxy(paasZoneAdapter, con);

            // Discovery is submitted only when the operation asks for it; the returned status is
            // stored on the operation for the caller.
            if(paasZoneAdapter.isDiscoverConfiguration()){

                CfwActionStatus actionStatus = actionMgr.submitDiscoveryAction(paasZoneAdapter);
                paasZoneAdapter.setOpStatus(actionStatus);

            }
        } catch(CfwException e){
            // Only CfwException is caught, logged and rethrown; the helpers wrap their JDBC
            // failures into it.
            logger.warning(e.getMessage(), e);
            throw e;
        }
    }


    /**
     * Registers a new adapter on the context connection: instance row, endpoints with credentials,
     * proxy mappings, zone links and staging servers, then always submits a discovery action and
     * stores its status on the operation. It returns 0, not an id; the adapter id arrives with the
     * operation.
     */
    @Override
    public long createAdapter(VirtualMachineAdapterOperation paasZoneAdapter) throws CfwException
    {
        Connection con;
        AdapterActionManager actionMgr = (AdapterActionManager)CfwActionManagerFactory.getFactoryInstance().getCfwActionManager(CfwEntityType.VIRTUALIZATION_INFRA_ADAPTER);

        if(paasZoneAdapter ==null)
        {
            logger.warning("Failed to create adapter as the adapter info is not provided");
            throw (new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_INVALID_INPUTS")));
        }

        try {

            if (null == CfwContext.getContext()) {
                logger.warning("Context is not set");
                throw (new CfwException("Context is not set"));
            }

            if (null == CfwContext.getContext().getConnection()) {
                logger.warning("Connection is null");
                throw (new CfwException("Connection is null"));
            }

            con = CfwContext.getContext().getConnection();

            // The adapter row is written first so the rows written next, which all carry its id,
            // follow it in the same transaction.
            registerAdapter(paasZoneAdapter, con);
            registerAdapterEndPoints(paasZoneAdapter, con);
            registerProxy(paasZoneAdapter, con);
            // associatePassZone commits the CfwContext connection, so when zones are given the
            // rows from the three steps above become permanent at this point.
            if (paasZoneAdapter.getPaasZonesAdded() != null && !paasZoneAdapter.getPaasZonesAdded().isEmpty())
                associatePassZone(paasZoneAdapter.getAdapterId(), paasZoneAdapter.getPaasZonesAdded(),con);
            // Staging servers are linked after the zone step, on the context connection.
            registerStageServers(paasZoneAdapter, con);

            // Unlike updateAdapter, discovery is submitted on every create.
            CfwActionStatus status =  actionMgr.submitDiscoveryAction(paasZoneAdapter);
            paasZoneAdapter.setOpStatus(status);
            return 0;

        } catch(CfwException e){
            logger.warning(e.getMessage(), e);
            throw e;
        }
    }

    public boolean setupAdapterData(VirtualMachineAdapter paasZoneAdapter) {
        return false;
    }

    public Timestamp getLastRefreshTime(long adapterId) {
        return null;
    }

    public Timestamp getLastRefreshTime(String adapterName) {
        return null;
    }

    public List<Proxy> getAdapterProxy(String adapterName) {
        return null;
    }

    /**
     * Loads the proxies mapped to an adapter by joining proxy definitions, instances and mappings,
     * and returns null rather than an empty list when there is no context, no connection or no
     * mapped proxy. Rows are folded by proxy name: a row whose pxy_name equals the previous row's
     * adds nothing.
     */
    public List<Proxy> getAdapterProxy(long adapterId) throws CfwException {

        // target_name comes from a scalar subquery on mgmt_targets and is null when the proxy's
        // target GUID has no match. Name and description are selected twice; the code reads the
        // aliased pxy_name and pxy_desc.
        String sql = "select pxy_def.proxy_defn_id, pxy_def.target_type, pxy_def.type,pxy_def.target_def_name,pxy_inst.target_guid," +
                "pxy_inst.name,pxy_inst.description, pxy_inst.cred_guid, pxy_inst.end_point, pxy_inst.name as pxy_name, pxy_inst.description  as pxy_desc,pxy_inst.configured, " +
                "(select mt.target_name from mgmt_targets mt where mt.target_guid = pxy_inst.target_guid) as target_name from " +
                "cfw_vm_adpr_proxy_defns pxy_def, cfw_vm_adpr_proxy_insts pxy_inst, cfw_vm_adpr_inst inst, " +
                "cfw_vm_adpr_proxy_map pxy_map where pxy_def.proxy_defn_id = pxy_inst.proxy_cfg_def_id and " +
                "inst.adapter_inst_id = pxy_map.adapter_inst_id and pxy_map.proxy_inst_id = pxy_inst.proxy_inst_id and " +
                "inst.adapter_inst_id = ?";

        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Long prevId = null;

        String customAttrName = null;

        String name = null;
        String desc = null;

        Map<String, ValueHolder> customAttrMap = null;

        List<Proxy> proxyList = new LinkedList<Proxy>();

        try
        {
            if (null == CfwContext.getContext())
            {
                return null;
            }

            conn = CfwContext.getContext().getConnection();
            if (null == conn)
            {
                return null;
            }

            pstmt = conn.prepareStatement(sql);
            pstmt.setLong(1, adapterId);
            rs = pstmt.executeQuery();
            while (rs.next())
            {
                // The query has no ORDER BY, so only adjacent rows with the same name are merged.
                if(name == null ||  !(name.equals(rs.getString("pxy_name")))) {

                    name = rs.getString("pxy_name");

                    Proxy proxy = null;
                    // Type 0 builds an unmanaged proxy that carries only its end point; any other
                    // type builds a managed proxy tied to the target named by target_name with
                    // type target_type.
                    if(rs.getInt("type")==0){

                        customAttrMap =new HashMap<String,ValueHolder>();

                        proxy = new UnmanagedProxy();
                        // The end point is wrapped in a descriptor named EndPoint with no display
                        // text.
                        ValueDescriptor vd = new ValueDescriptor("EndPoint", null, false,  false, null);
                        ValueHolder vh = new ValueHolder(vd, rs.getString("end_point"));

                        ((UnmanagedProxy)proxy).setConnectEndPoint(vh);
                    }
                    else{
                        proxy =  new ManagedEntityProxy();
                        CfwManagedEntityInfo info = new CfwManagedEntityInfo(rs.getString("target_name"),
                                rs.getString("target_type"));
                        ProxyTargetInfo pr = new ProxyTargetInfo(CfwEntityType.PROXY, null, info);
                        ((ManagedEntityProxy)proxy).setProxyTargetInfo(pr);
                    }

                    proxy.setCredentialGuid(rs.getString("cred_guid"));
                    proxy.setName(rs.getString("pxy_name"));
                    proxy.setDescription(rs.getString("pxy_desc"));
                    // configured 1 marks the proxy SUCCESS; any other value leaves its status as
                    // the constructor set it.
                    switch (rs.getInt("configured")){
                        case 1:
                            proxy.setStatus(Proxy.ProxyConfigurationStatus.SUCCESS);
                            break;
                        default:
                            break;
                    }
                    proxy.setCustomParameters(customAttrMap);
                    proxyList.add(proxy);
                }
            }
        }
        catch (SQLException e)
        {
            logger.warning("Problem occurred while fetching connect descriptor", e);
            throw new CfwException(e);
        }
        finally
        {
            JDBCUtil.close(pstmt, rs);
        }
        // An empty result becomes null here, so callers must check for null rather than for an
        // empty list.
        if (proxyList.isEmpty())
        {
            return null;
        }

        return proxyList;
    }


    public ConnectDescriptor getAdapterConnectDescriptor(String adapterName) {
        return null;
    }

    /**
     * Rebuilds the endpoints of an adapter with user name, domain, credential GUID and passwords
     * fetched from the credential store, plus the END_POINT_DEF custom values. Rows come from an
     * outer join ordered by endpoint definition name and are folded: the first row of a name
     * creates the endpoint and later rows with that name only add custom values. Returns null when
     * there is no context or connection, and a descriptor with an empty list when the adapter has
     * no endpoints.
     */
    public ConnectDescriptor getAdapterConnectDescriptor(long adapterId) throws CfwException {

        // Both inline views carry only the adapter id as their join key, so each endpoint row is
        // paired with every END_POINT_DEF custom value of the adapter, or with nulls when there
        // are none. Example: endpoints A and B with custom values x and y give rows A-x, A-y, B-x,
        // B-y, and both endpoints end up holding x and y.
        String sql = "select * from (select end_def.NAME, end_inst.URL, end_inst.domain, end_inst.url_cred_ref, end_inst.user_name,  end_inst.adapter_inst_id url_inst_id from cfw_vm_adpr_end_pt_defns end_def, cfw_vm_adpr_inst_url end_inst where end_def.end_pt_def_id = end_inst.url_defn_id and end_inst.adapter_inst_id = ?) B, \n" +
                "(select cst_def.name as cst_name, cst_inst.value as cst_value, cst_inst.adapter_inst_id cst_inst_id from  cfw_vm_adpr_custom_param_defn cst_def, cfw_vm_adpr_inst_cstm_vals cst_inst where cst_def.custom_defn_id = cst_inst.custom_def_id and cst_def.parent_element = ? and cst_inst.adapter_inst_id = ?) C where B.url_inst_id = C.cst_inst_id(+) order by B.NAME";


        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        List<ConnectionEndPoint> endPointList = new LinkedList<ConnectionEndPoint>();

        List<VirtualizationContainer> vtContainers = null;

        Localizable vtContainerDisplayable = null;


        ValueDescriptor vd=null;
        ValueDescriptor userVD=null;
        ValueDescriptor passVD=null;
        ValueDescriptor confPassVD=null;
        ValueHolder vh = null;
        ValueHolder userVH = null;
        ValueHolder passVH = null;
        ValueHolder confPassVH =null;

        String prevName = null;
        String customAttrName = null;


        Map<String, ValueHolder> customAttrMap = null;

        ConnectDescriptor connectDescriptor = null;

        try
        {
            if (null == CfwContext.getContext())
            {
                return null;
            }

            conn = CfwContext.getContext().getConnection();
            if (null == conn)
            {
                return null;
            }

            pstmt = conn.prepareStatement(sql);
            pstmt.setLong(1, adapterId);
            // Placeholders: adapter id for the endpoint view, then parent element and adapter id
            // for the custom-value view.
            pstmt.setString(2, CUSTOM_ELEMENT.END_POINT_DEF.getValue());
            pstmt.setLong(3, adapterId);

            rs = pstmt.executeQuery();
            while (rs.next())
            {

                // A repeat of the previous endpoint name, compared ignoring case, only adds its
                // custom value to the map of the endpoint built last.
                if(prevName != null && prevName.equalsIgnoreCase(rs.getString("NAME")))
                {
                    vd = new ValueDescriptor(rs.getString("cst_name"), null, false,  false, null);
                    vh = new ValueHolder(vd, rs.getString("cst_value"));
                    customAttrMap.put(vd.getName(),vh);
                }

                else
                {
                    // The first row of a new name builds the endpoint, its user info and an empty
                    // custom-value map.
                    prevName = rs.getString("NAME");

                    vd = new ValueDescriptor(rs.getString("NAME"), null, false,  false, null);
                    vh = new ValueHolder(vd, rs.getString("URL"));

                    UserInfo userInfo = null;


                    // URL_CRED_REF holds the credential GUID written by registerAdapterEndPoints;
                    // the secret is fetched once for the password and again for its confirmation.
                    String credref = rs.getString("URL_CRED_REF");

                    userVD = new ValueDescriptor("USERNAME", null, true,  false, null);
                    userVH = new ValueHolder(userVD, rs.getString("USER_NAME"));
                    passVD = new ValueDescriptor("PASSWORD", null, true,  true, null);
                    passVH = new ValueHolder(passVD, ResourceProviderHelper.fetchPasswordForGuid(credref));
                    confPassVD = new ValueDescriptor("CONFIRM PASSWORD", null, true,  true, null);
                    confPassVH = new ValueHolder(confPassVD, ResourceProviderHelper.fetchPasswordForGuid(credref));


                    // The user info keeps the GUID so later updates and deleteAdapter can reach
                    // the stored credential.
                    userInfo = new UserInfoImpl(userVH, passVH,confPassVH);

                    ((UserInfoImpl) userInfo).setCredentialGuid(credref);

                    customAttrMap =new HashMap<String,ValueHolder>();


                    ((UserInfoImpl) userInfo).setUserDomain(rs.getString("DOMAIN"));

                    Account domain = new AccountImpl(userInfo);

                    // The endpoint holds the same map object that later rows of this name add to,
                    // so those additions appear on it.
                    ConnectionEndPoint endPoint = new ConnectionEndPointImpl(vh, customAttrMap, domain);

                    customAttrName = rs.getString("cst_name");

                    // cst_name is null when the outer join found no custom value, and then the map
                    // stays empty.
                    if(customAttrName !=null)
                    {
                        vd = new ValueDescriptor(customAttrName, null, false,  false, null);
                        vd.setSingleValued(true);
                        vh = new ValueHolder(vd, rs.getString("cst_value"));
                        customAttrMap.put(vd.getName(),vh);
                    }

                    endPointList.add(endPoint);
                }

            }

            // No virtualization containers are read back; the descriptor gets null for them and
            // for their display text.
            connectDescriptor = new ConnectDescriptor(endPointList, vtContainers, vtContainerDisplayable);

        }
        catch (SQLException e)
        {
            logger.warning("Problem occurred while fetching connect descriptor", e);
            throw new CfwException(e);
        }
        catch (EMCredentialException e)
        {
            // A failure to read a password from the credential store is wrapped in a CfwException
            // like a SQL failure.
            logger.warning("Problem occurred while fetching password", e);
            throw new CfwException(e);
        }
        finally
        {
            JDBCUtil.close(pstmt, rs);
        }

        return connectDescriptor;
    }

    public boolean deleteAdapter(String adapterName) {
        return false;
    }

    /**
     * Deletes an adapter through the CFW_VM_ADAPTER_INST.delete_adapter_inst procedure, then
     * removes each endpoint's stored credential and commits the context connection. It returns
     * true on success; any failure surfaces as a CfwException instead.
     */
    @Override
    public boolean deleteAdapter(long adapterInstanceId) throws CfwException
    {

        PreparedStatement cstmt = null;
        String deleteRsrcProvInstSQL= "{ call CFW_VM_ADAPTER_INST.delete_adapter_inst(?) }";
        Connection con = CfwContext.getContext().getConnection();

        try
        {
            // The endpoints, with their credential GUIDs, are read before the delete procedure
            // runs, so the GUIDs are in hand when the credentials are removed afterwards.
            ConnectDescriptor connectDecriptor = getAdapterConnectDescriptor(adapterInstanceId);

            cstmt = con.prepareCall(deleteRsrcProvInstSQL);
            cstmt.setLong(1, adapterInstanceId);
            cstmt.executeUpdate();

            // Only endpoints with an account, user info and a credential GUID have a stored
            // credential to delete.
            if (connectDecriptor.getConnectEndPoints() != null)
                for (ConnectionEndPoint endPoint : connectDecriptor.getConnectEndPoints())
                {
                    if (endPoint.getAccount() != null && endPoint.getAccount().getUserInfo() != null && endPoint.getAccount().getUserInfo().getCredentialGuid() != null)
                        ResourceProviderHelper.deleteCredentialInfo(endPoint.getAccount().getUserInfo().getCredentialGuid());
                }

                // A failure while deleting a credential skips this commit and is wrapped in a
                // CfwException.
                con.commit();
        }
        catch(Exception e)
        {
            throw new CfwException(e);
        }
        finally
        {
            JDBCUtil.close(cstmt);
        }

        return true;
    }

    /**
     * Lists every VM recorded for the adapter whose resource provider target name equals the
     * argument exactly, with or without a host GUID, by reusing the string-keyed query helper.
     * Each row becomes an UnManagedVirtualMachine.
     */
    public List<CfwEntity> getProvisionedVMs(String adapterInstanceName) throws CfwException {

        String sql = "select VM_ID,host_name,VM_KEY from CFW_VM_ADPR_VIRTUAL_MACHINE A, CFW_VM_ADPR_INST B, CFW_RSRC_PROV_INSTS C where A.ADAPTER_INST_ID = B.ADAPTER_INST_ID and B.RSRC_PROV_INST_ID = C.RSRC_PROV_INST_ID and C.TARGET_NAME = ?";

        return getUnmanagedVMs(sql, adapterInstanceName);

    }

    /**
     * Same as the name-keyed variant, but filtered directly on ADAPTER_INST_ID.
     */
    @Override
    public List<CfwEntity> getProvisionedVMs(long adapterInstanceId) throws CfwException {

        String sql = "select VM_ID,host_name,VM_KEY,host_guid from CFW_VM_ADPR_VIRTUAL_MACHINE where ADAPTER_INST_ID = ?";

        return getUnmanagedVMs(sql, adapterInstanceId);

    }

    /**
     * Lists VMs of the named adapter that already have a host GUID, matching the target name
     * ignoring case, as managed host entities. Returns an empty list when there is no context or
     * connection.
     */
    public List<CfwManagedEntity> getProvisionedHosts(String adapterInstanceName) throws CfwException {

        String sql = "select VM_ID,host_name,VM_KEY,host_guid from CFW_VM_ADPR_VIRTUAL_MACHINE A, CFW_VM_ADPR_INST B, CFW_RSRC_PROV_INSTS C where A.ADAPTER_INST_ID = B.ADAPTER_INST_ID and B.RSRC_PROV_INST_ID = C.RSRC_PROV_INST_ID and lower(C.TARGET_NAME) = lower(?) and A.host_guid is not null";

        PreparedStatement ps = null;
        ResultSet rs = null;

        List<CfwManagedEntity> vmList = null;

        try
        {
            if (null != CfwContext.getContext())
            {
                Connection conn = CfwContext.getContext().getConnection();
                if (null != conn)
                {

                    ps = conn.prepareStatement(sql);
                    ps.setString(1, adapterInstanceName);
                    rs = ps.executeQuery();
                    // The list is built before the finally block closes the statement and result
                    // set.
                    return (processVMTargetResultSet(rs));
                }
            }
        }
        catch (SQLException e)
        {
            throw new CfwException(e);
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }
        return Collections.emptyList();
    }

    /**
     * Lists VMs of the adapter id that already have a host GUID, as managed host entities; empty
     * when there is no context or connection.
     */
    public List<CfwManagedEntity> getProvisionedHosts(long adapterInstanceId) throws CfwException {

        String sql = "select VM_ID,host_name,VM_KEY,host_guid from CFW_VM_ADPR_VIRTUAL_MACHINE where host_guid is not null and ADAPTER_INST_ID = ?";

        PreparedStatement ps = null;
        ResultSet rs = null;

        try
        {
            if (null != CfwContext.getContext())
            {
                Connection conn = CfwContext.getContext().getConnection();
                if (null != conn)
                {

                    ps = conn.prepareStatement(sql);
                    ps.setLong(1, adapterInstanceId);
                    rs = ps.executeQuery();
                    return (processVMTargetResultSet(rs));
                }
            }
        }
        catch (SQLException e)
        {
            throw new CfwException(e);
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }
        return Collections.emptyList();
    }

    /**
     * Turns each row into a VirtualMachine around a managed-entity summary with target type host,
     * giving it an empty provisioning configuration whose custom-parameter map callers can fill.
     */
    private List<CfwManagedEntity> processVMTargetResultSet(ResultSet rs) throws SQLException {

        List<CfwManagedEntity> vmList = new LinkedList<CfwManagedEntity>();
        CfwManagedEntityInfo summary = null;
        VirtualMachine machine = null;
        VMConfiguration vmConfiguration = null;

        HashMap<String,List<VirtualMachineElement>> customParamMap = null;

        String targetType = "host";
        while (rs.next())
        {
            // HOST_GUID and VM_ID identify the entity, and HOST_NAME fills two constructor
            // arguments.
            summary = new CfwManagedEntityInfoExt(rs.getString("HOST_GUID"), rs.getLong("VM_ID"), rs.getString("HOST_NAME"), rs.getString("HOST_NAME"), targetType);
            machine = new VirtualMachine(rs.getString("VM_KEY"), summary);
            vmConfiguration = new VMConfiguration();
            machine.setVmConfiguration(vmConfiguration);
            vmConfiguration.setVmConfigurationType(VMConfigurationType.PROVISIONING_CONFIGURATION);
            customParamMap = new HashMap<String, List<VirtualMachineElement>>();
            vmConfiguration.setCustomConfigurationParameters(customParamMap);
            vmList.add(machine);
        }
        return (vmList);
    }

    /**
     * Lists VMs of the adapter, found by exact target name, that have no host GUID yet.
     */
    public List<CfwEntity> getUnmanagedVMs(String adapterInstanceName) throws CfwException {

        String sql = "select VM_ID,host_name,VM_KEY from CFW_VM_ADPR_VIRTUAL_MACHINE A, CFW_VM_ADPR_INST B, CFW_RSRC_PROV_INSTS C where A.ADAPTER_INST_ID = B.ADAPTER_INST_ID and B.RSRC_PROV_INST_ID = C.RSRC_PROV_INST_ID and C.TARGET_NAME = ? and A.host_guid is null";
        return getUnmanagedVMs(sql, adapterInstanceName);
    }

    /**
     * Runs a query with one string placeholder and maps its rows to unmanaged VMs; returns an
     * empty list when there is no context or connection. The SQL must select VM_ID, HOST_NAME and
     * VM_KEY.
     */
    private List<CfwEntity> getUnmanagedVMs(String sql, String adapterInstanceName) throws CfwException
    {

        PreparedStatement ps = null;
        ResultSet rs = null;

        try
        {
            if (null != CfwContext.getContext())
            {
                Connection conn = CfwContext.getContext().getConnection();
                if (null != conn)
                {

                    ps = conn.prepareStatement(sql);
                    ps.setString(1, adapterInstanceName);
                    rs = ps.executeQuery();
                    return (processVMResultSet(rs));
                }
            }
        }
        catch (SQLException e)
        {
            throw new CfwException(e);
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }
        return Collections.emptyList();
    }

    /**
     * Lists VMs of the adapter id that have no host GUID.
     */
    public List<CfwEntity> getUnmanagedVMs(long adapterInstanceId) throws CfwException {
        String sql = "select VM_ID,host_name,VM_KEY from CFW_VM_ADPR_VIRTUAL_MACHINE where host_guid is null and ADAPTER_INST_ID = ?";
        return ( getUnmanagedVMs(sql, adapterInstanceId));
    }

    /**
     * Long-keyed twin of the string helper, binding the adapter id as its only placeholder.
     */
    private List<CfwEntity> getUnmanagedVMs(String sql, long adapterInstanceId) throws CfwException
    {

        PreparedStatement ps = null;
        ResultSet rs = null;

        try
        {
            if (null != CfwContext.getContext())
            {
                Connection conn = CfwContext.getContext().getConnection();
                if (null != conn)
                {

                    ps = conn.prepareStatement(sql);
                    ps.setLong(1, adapterInstanceId);
                    rs = ps.executeQuery();
                    return (processVMResultSet(rs));
                }
            }
        }
        catch (SQLException e)
        {
            throw new CfwException(e);
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }
        return Collections.emptyList();
    }

    /**
     * Maps each row to an UnManagedVirtualMachine keyed by VM_KEY, with an entity summary built
     * from VM_ID and HOST_NAME and no entity type, and an empty provisioning configuration.
     */
    private List<CfwEntity> processVMResultSet(ResultSet rs) throws SQLException {

        List<CfwEntity> vmList =  new LinkedList<CfwEntity>();
        CfwEntityInfo summary = null;
        UnManagedVirtualMachine machine =null;
        VMConfiguration vmConfiguration = null;

        HashMap<String,List<VirtualMachineElement>> customParamMap = null;

        while(rs.next())
        {
            summary = new CfwEntityInfoExt(rs.getLong("VM_ID"), rs.getString("HOST_NAME"), rs.getString("HOST_NAME"), null);
            machine = new UnManagedVirtualMachine(rs.getString("VM_KEY"),summary);
            vmConfiguration = new VMConfiguration();
            machine.setVmConfiguration(vmConfiguration);
            vmConfiguration.setVmConfigurationType(VMConfigurationType.PROVISIONING_CONFIGURATION);
            customParamMap =new HashMap<String, List<VirtualMachineElement>>();
            vmConfiguration.setCustomConfigurationParameters(customParamMap);
            vmList.add(machine);
        }
        return(vmList);
    }


    public boolean isUtilized(String adapterName) {
        return false;
    }

    public boolean isUtilized(long adapterId) {
        return false;
    }

    /**
     * Resolves the adapter id from the resource provider target name first; an unknown name gives
     * -1 and the save proceeds with that value.
     */
    public void saveStorages(String adapterName, Map<String, List<Storage>> storageMap) throws CfwException
    {
        saveStorages(getAdapterId(adapterName), storageMap);
    }

    /**
     * Replaces all stored storages of an adapter in one transaction: the delete procedure clears
     * old values, then each storage and its custom attributes and tags are batched through the add
     * procedures, and the connection is committed. Any failure rolls back the delete and the
     * inserts alike and throws a CfwException; a null map fails this way after the delete has run.
     * The map key is the storage definition name passed to the procedure.
     */
    public void saveStorages(long adapterId, Map<String, List<Storage>> storageMap) throws CfwException
    {
        boolean autoCommitFlag = true;
        Connection conn = null;
        CallableStatement delStmt = null;
        CallableStatement stmt=null;
        CallableStatement customAttrStmt =null;
        StringBuilder deleteSQL = new StringBuilder("{ call CFW_VM_ADAPTER_INST.delete_storage_values(?)}");
        StringBuilder sql=new StringBuilder("{ call CFW_VM_ADAPTER_INST.add_storage_value(?,?,?,?,?,?,?,?) }");
        StringBuilder customSQL = new StringBuilder("{ call CFW_VM_ADAPTER_INST.add_custom_config_val_attibute(?,?,?,?,?,?,?,?)}");

        try
        {
            if(null == CfwContext.getContext())
            {
                logger.warning("Context is not set");
                throw( new CfwException("Context is not set"));
            }

            conn = CfwContext.getContext().getConnection();
            if(null == conn)
            {
                logger.warning("Connection is null");
                throw( new CfwException("Connection is null"));
            }

            // Auto-commit is switched off so the delete and the inserts commit together; the
            // previous setting is read into autoCommitFlag.
            autoCommitFlag = conn.getAutoCommit();
            conn.setAutoCommit( false );

            // The delete runs before any insert, inside the same transaction.
            delStmt=conn.prepareCall( deleteSQL.toString() );
            delStmt.setLong( 1, adapterId );
            delStmt.execute();

            customAttrStmt = conn.prepareCall(customSQL.toString());
            stmt=conn.prepareCall( sql.toString() );

            for(String storageKey:storageMap.keySet())
            {
                List<Storage> storageList=storageMap.get( storageKey );
                for(Storage entity:storageList){
                    // Placeholders: adapter id, definition name, guid, name, default description,
                    // status, size, storage type code.
                    stmt.setLong( 1, adapterId );
                    stmt.setString(2,storageKey);
                    stmt.setString(3,entity.getGuid());
                    stmt.setString(4,entity.getName());
                    stmt.setString(5,entity.getDefaultDescription() );

                    stmt.setString(6,entity.getStatus());
                    stmt.setLong( 7, entity.getSize());
                    stmt.setInt(8,entity.getStorageType().getIntValue());

                    // Custom attributes and tags go to their own batch on the shared statement,
                    // labelled STORAGE_INST and carrying the storage's guid.
                    saveCustomAttributesNTags(adapterId,customAttrStmt,CUSTOM_ELEMENT.STORAGE_INST.getValue(), entity );

                    stmt.addBatch();
                }

            }
            // Storage rows are added before attribute rows, then both are committed together.
            stmt.executeBatch();
            customAttrStmt.executeBatch();
            conn.commit();
        }
        catch(SQLException sqe)
        {
            // Rollback is forced on any error so the delete never commits without the new values.
            JDBCUtil.forceTransactionRollback( conn );
            logger.severe( sqe.getMessage(), sqe );
            throw( new CfwException( sqe ) );
        }
        catch(Exception e)
        {
            JDBCUtil.forceTransactionRollback( conn );
            logger.severe( e.getMessage(), e );
            throw( new CfwException( e ) );
        }
        finally
        {
            JDBCUtil.close(delStmt);
            JDBCUtil.close(stmt);
            JDBCUtil. close(customAttrStmt);
        }
    }

    /**
     * Queues one add_custom_config_val_attibute call per custom parameter and per tag of an
     * element on the caller's statement; the caller executes the batch. Placeholders: adapter id,
     * name, display name, description, value, config group, tag flag, element guid.
     */
    private void saveCustomAttributesNTags(long adapterId,  CallableStatement customAttrStmt, String configType, VirtualMachineElement element) throws SQLException {

            if (element.getCustomParameters() != null) {

                for (Map.Entry<String, ValueHolder> attribute : element.getCustomParameters().entrySet()) {

                    String name = attribute.getKey();

                    // Custom parameters are written with tag flag 0.
                    customAttrStmt.setLong(1, adapterId);
                    // The display name falls back to the key when there is no value descriptor or
                    // it has no default text. A missing description is bound as NULL.
                    customAttrStmt.setString(2, name);
                    if (attribute.getValue().getValueDescriptor() != null) {

                        if (attribute.getValue().getValueDescriptor().getDisplayName().getDefault() != null)
                            customAttrStmt.setString(3, attribute.getValue().getValueDescriptor().getDisplayName().getDefault());
                        else
                            customAttrStmt.setString(3, name);

                        if(attribute.getValue().getValueDescriptor().getDescription() !=null)
                        {
                            customAttrStmt.setString(4, (attribute.getValue().getValueDescriptor().getDescription()).getDefault());
                        }

                        else
                        {
                            customAttrStmt.setNull(4, Types.VARCHAR);
                        }

                    }
                    else
                    {
                        customAttrStmt.setString(3, name);
                        customAttrStmt.setNull(4, Types.VARCHAR);
                    }
                    // The value must be a String; a value of another type fails the cast.
                    customAttrStmt.setString(5, (String) attribute.getValue().getValue());
                    customAttrStmt.setString(6, configType);
                    customAttrStmt.setInt(7,0);
                    customAttrStmt.setString(8,element.getGuid());
                    customAttrStmt.addBatch();
                }
            }

        // Tags go through the same statement with no display name or description and flag 1, which
        // processCustomAttributeTags uses to tell them apart when reading.
        if (element.getTags() != null)
        {

            for (Map.Entry<String, Tag> attribute : element.getTags().entrySet())
            {

                String name = attribute.getKey();

                customAttrStmt.setLong(1, adapterId);
                customAttrStmt.setString(2, name);
                customAttrStmt.setNull(3, Types.VARCHAR);
                customAttrStmt.setNull(4, Types.VARCHAR);
                customAttrStmt.setString(5, attribute.getValue().getValue());
                customAttrStmt.setString(6, configType);
                customAttrStmt.setInt(7, 1);
                customAttrStmt.setString(8, element.getGuid());
                customAttrStmt.addBatch();
            }
        }
    }


    /**
     * Queues one row per tag on a five-placeholder statement: adapter id, tag name, tag value,
     * entity key, entity type. A null map queues nothing.
     */
    private void processTags(long adapterId,  PreparedStatement tagStmt, String entityKey, String entityType, Map<String, Tag> tagMap) throws SQLException
    {

        if (tagMap != null)
        {
            for (Map.Entry<String, Tag> attribute : tagMap.entrySet())
            {

                String name = attribute.getKey();
                tagStmt.setLong(1, adapterId);
                tagStmt.setString(2, name);
                tagStmt.setString(3, attribute.getValue().getValue());
                tagStmt.setString(4, entityKey);
                tagStmt.setString(5, entityType);
                tagStmt.addBatch();
            }
        }
    }


    /**
     * Queues one row per custom attribute on a seven-placeholder statement: adapter id, name,
     * display name, description, value, entity key, entity type. The display name falls back to
     * the key when the descriptor has no default text.
     */
    private void processCustomAttributes(long adapterId,  PreparedStatement customAttrStmt, String entityKey, String entityType, Map<String, ValueHolder> customAttributeMap) throws SQLException {

        if (customAttributeMap != null) {
            for (Map.Entry<String, ValueHolder> attribute : customAttributeMap.entrySet()) {

                String name = attribute.getKey();
                customAttrStmt.setLong(1, adapterId);
                if (attribute.getValue().getValueDescriptor() != null) {
                    customAttrStmt.setString(2, name);

                    if (attribute.getValue().getValueDescriptor().getDisplayName().getDefault() != null)
                        customAttrStmt.setString(3, attribute.getValue().getValueDescriptor().getDisplayName().getDefault());
                    else
                        customAttrStmt.setString(3, name);
                    customAttrStmt.setString(4, (attribute.getValue().getValueDescriptor().getDescription()).getDefault());
                }
                customAttrStmt.setString(5, (String) attribute.getValue().getValue());
                customAttrStmt.setString(6, entityKey);
                customAttrStmt.setString(7, entityType);
                customAttrStmt.addBatch();
            }
        }
    }


    public List<Storage> getStorages(String adapterName, String storageKey)
    {
        return Collections.emptyList();
    }

    /**
     * Reads storages of an adapter, optionally narrowed to one definition name (ignoring case) and
     * one storage NAME (exact), grouped into a map keyed by definition name. Custom attributes and
     * tags come in through an outer join, so a storage with three attributes spans three rows that
     * are folded into one object. Returns an empty map when nothing matches, never null.
     */
    private Map<String, List<Storage>> getStorageMap(long adapterId, String storageKey,String Id) throws CfwException
    {

        PreparedStatement stmt=null;
        ResultSet rs = null;
        Map<String, List<Storage>> storageEntities= new HashMap<>();

        StringBuilder sql=new StringBuilder("select DEF.NAME as DEF_NAME, ST.STORAGE_ID, ST.NAME, ST.DESCRIPTION, ST.STATUS, ST.STORAGE_SIZE, ST.READ_ONLY, ST.DEFN_ID,");
            sql.append(" CSTM.NAME CUSTOM, CSTM.DISPLAY_NAME, CSTM.DESCRIPTION CUSTOM_DESC, CSTM.VALUE, CSTM.IS_TAG, CSTM.CONFIG_ID");
            sql.append(" from CFW_VM_ADPR_STORAGE_DEFNS DEF, CFW_VM_ADPR_STORAGE ST, CFW_VM_ADPR_CUSTOM_CONF_ATTR CSTM");
             // The (+) markers make the attribute side optional, so a storage without attributes
             // still yields one row with null attribute columns.
             sql.append(" where ST.ADAPTER_INST_ID = CSTM.ADAPTER_INST_ID(+)");
            sql.append(" AND ST.ADAPTER_INST_ID = ? and DEF.STORAGE_DEFN_ID = ST.DEFN_ID and CSTM.CONFIG_GROUP(+)='STORAGE_INST' and CSTM.CONFIG_ID(+) = ST.ID");

        // Optional filters are appended in this order, and the counter below binds in the same
        // order, so a new filter must be added in both places in step.
        if(storageKey != null)
            sql.append(" and lower(DEF.NAME) = lower(?)");

        if(Id != null)
            sql.append(" and ST.NAME = ?");

        // Ordering by definition id then storage row id keeps a definition's rows, and each
        // storage's rows, adjacent, which the folding loop needs.
        sql.append(" order by STORAGE_DEFN_ID, ST.ID");
        int counter = 0;
        try
        {
            if(null == CfwContext.getContext())
            {
                logger.warning("Context is not set");
                throw( new CfwException("Context is not set"));
            }
            if(null == CfwContext.getContext().getConnection())
            {
                logger.warning("Connection is null");
                throw( new CfwException("Connection is null"));
            }
            stmt=CfwContext.getContext().getConnection().prepareStatement(sql.toString());
            // Example: storageKey null and Id disk1 bind the adapter id at position 1 and disk1 at
            // position 2.
            counter++;
            stmt.setLong(counter, adapterId);

            if(storageKey != null)
            {
                counter++;
                stmt.setString(counter,storageKey);
            }

            if(Id != null)
            {
                counter++;
                stmt.setString(counter,Id);
            }
            rs=stmt.executeQuery();

            Storage storageEntity=null;
            String storageGroupKey=null;
            List<Storage> storageList=null;
            while( rs.next() )
            {

                // A new definition name starts a new list in the map; names are compared ignoring
                // case.
                if(storageGroupKey==null || !storageGroupKey.equalsIgnoreCase( rs.getString( "DEF_NAME" ) ))
                {
                    storageGroupKey=rs.getString( "DEF_NAME" );
                    storageList = new LinkedList<>();
                    storageEntities.put( storageGroupKey ,storageList);
                    }

                // A row with the same STORAGE_ID as the storage built last only adds its attribute
                // or tag.
                if(storageEntity!=null && storageEntity.getGuid().equalsIgnoreCase(rs.getString("STORAGE_ID")))
                {
                    processCustomAttributeTags( rs, storageEntity );
                }

                else
                    {
                    // READ_ONLY is converted to a storage type through StorageType.getStorageType.
                    storageEntity = new Storage( StorageType.getStorageType( rs.getInt( "READ_ONLY" ) ) );
                    storageEntity.setGuid( rs.getString( "STORAGE_ID" ) );
                    storageEntity.setSize( rs.getLong("STORAGE_SIZE" ) );
                    storageEntity.setStatus( rs.getString( "STATUS" ) );
                    storageEntity.setName(rs.getString( "NAME" ));
                    storageEntity.setDisplayName( rs.getString( "NAME" ) );
                    storageEntity.setDescription( rs.getString( "DESCRIPTION" ) );
                    // Fresh maps are needed because processCustomAttributeTags adds into them.
                    storageEntity.setCustomParameters( new HashMap<>() );
                    storageEntity.setTags( new HashMap<>() );
                    storageList.add(storageEntity);

                    processCustomAttributeTags(rs, storageEntity);
                }
            }
        }
        catch(SQLException sqe)
        {
            logger.severe(sqe.getMessage(), sqe);
            throw(new CfwException(sqe));
        }
        catch( Exception e)
        {
            logger.severe(e.getMessage(), e );
            throw(new CfwException(e ));
        }
        finally
        {
            JDBCUtil.close(stmt,rs);
        }

        return storageEntities;
    }

    /**
     * Builds a string value holder for one attribute row: CUSTOM as the name, DISPLAY_NAME and
     * CUSTOM_DESC as constant localizable text, VALUE as the value.
     */
    private ValueHolder<String> getValueHolder(ResultSet rs) throws SQLException
    {

        ValueDescriptor<String> vd = new ValueDescriptor<String>(rs.getString("CUSTOM"),
                                                                 LocalizableString.getConstant(rs.getString("DISPLAY_NAME")),
                                                                 LocalizableString.getConstant(rs.getString("CUSTOM_DESC")),
                                                                 false,
                                                                 false,
                                                                 null);
        ValueHolder<String> vh = new ValueHolder<String>(vd, rs.getString("VALUE"));
        return vh;
    }




    /**
     * Returns the list for storageKey, or null when no definition stored under exactly that name
     * matched. The SQL filter ignores case but the map key is the stored name, so a key differing
     * only in case gives null.
     */
    public List<Storage> getStorages(long adapterId, String storageKey) throws CfwException
    {
          return getStorageMap(adapterId,storageKey,null).get(storageKey);
    }


    /**
     * Resolves the adapter id by target name first; an unknown name gives -1 and the query then
     * runs with it.
     */
    public Map<String, List<Storage>> getAllStorages(String adapterName) throws CfwException
    {
        long adapterId= getAdapterId(adapterName);
         return getStorageMap(adapterId,null,null);
    }

    @Override
    public Map<String, List<Storage>> getAllStorages(long adapterId) throws CfwException
    {
        return getStorageMap(adapterId,null,null);
    }

    /**
     * Flattens all storages of the named adapter and returns the first whose internal name equals
     * name exactly, or null when none does.
     */
    public Storage getStorageDetails(String adapterName, String name) throws CfwException {

        Storage storageDetails = null;

        List<Storage> storageList = null;
        Map<String, List<Storage>> storageMap = getAllStorages(adapterName);

        if(storageMap != null) {

            storageList = new ArrayList<>();
            for (Map.Entry item:storageMap.entrySet()){
                storageList.addAll((List)item.getValue());
            }
        }
        for(Storage item:storageList){
            if(item.getInternalName().equals(name))
            {
                storageDetails = item;
                break;
            }
        }
        return storageDetails;
    }

    /**
     * Looks up the adapter instance id whose resource provider target name equals adapterName
     * exactly. Returns -1 when nothing matches; with several matches the last row read wins. The
     * id is read as an int.
     */
    private int getAdapterId(String adapterName) throws CfwException
    {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        StringBuilder sql = new StringBuilder("SELECT ADAPTER_INST_ID FROM CFW_VM_ADPR_INST adapter, CFW_RSRC_PROV_INSTS rsrcprov where rsrcprov.target_name = ? and adapter.rsrc_prov_inst_id = rsrcprov.rsrc_prov_inst_id");
        int adapterId = -1;
        try
        {
            if (null == CfwContext.getContext())
            {
                logger.warning("Context is not set");
                throw (new CfwException("Context is not set"));
            }

            conn = CfwContext.getContext().getConnection();
            if (null == conn)
            {
                logger.warning("Connection is null");
                throw (new CfwException("Connection is null"));
            }

            stmt = conn.prepareStatement(sql.toString());
            stmt.setString(1, adapterName);
            rs = stmt.executeQuery();

            while (rs.next())
            {
                adapterId = rs.getInt(1);
            }
        }
        catch (SQLException sqe)
        {
            // Rollback is forced even though this is a read, which discards any pending work on
            // the context connection.
            JDBCUtil.forceTransactionRollback(conn);
            logger.severe(sqe.getMessage(), sqe);
            throw (new CfwException(sqe));
        }
        catch(Exception e)
        {
            JDBCUtil.forceTransactionRollback( conn );
            logger.severe( e.getMessage(), e );
            throw( new CfwException( e ) );
        }finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return adapterId;
    }

    public void saveNetworks(String adapterName, Map<String, List<Network>> networkMap) throws CfwException
    {
        saveNetworks(getAdapterId(adapterName), networkMap);
    }

    /**
     * Replaces all stored networks of an adapter in one transaction, as saveStorages does, with
     * thirteen-placeholder add_network_value calls. Besides the plain fields each call gets
     * allocation settings and one array holding the network's DNS servers and listed IP addresses.
     * Any failure rolls everything back, including the delete, and throws a CfwException.
     */
    public void saveNetworks(long adapterId, Map<String, List<Network>> networkMap) throws CfwException {
        boolean autoCommitFlag = true;
        Connection conn = null;
        CallableStatement stmt = null;
        CallableStatement delStmt = null;
        CallableStatement customAttrStmt = null;
        StringBuilder deleteSQL = new StringBuilder("{ call CFW_VM_ADAPTER_INST.delete_network_values(?)}");
        StringBuilder sql=new StringBuilder("{ call CFW_VM_ADAPTER_INST.add_network_value(?,?,?,?,?,?,?,?,?,?,?,?,?) }");
        StringBuilder customSQL = new StringBuilder("{ call CFW_VM_ADAPTER_INST.add_custom_config_val_attibute(?,?,?,?,?,?,?,?)}");
        // i counts placeholder positions within one call and is reset to 0 after each network is
        // added to the batch.
        int i = 0;
        try
        {
            if (null == CfwContext.getContext())
            {
                logger.warning("Context is not set");
                throw (new CfwException("Context is not set"));
            }

            conn = CfwContext.getContext().getConnection();
            if (null == conn)
            {
                logger.warning("Connection is null");
                throw (new CfwException("Connection is null"));
            }

            autoCommitFlag = conn.getAutoCommit();
            conn.setAutoCommit(false);
            delStmt=conn.prepareCall( deleteSQL.toString() );
            delStmt.setLong(1, adapterId);
            delStmt.execute();

            stmt = conn.prepareCall(sql.toString());

            customAttrStmt = conn.prepareCall(customSQL.toString());

            for (String networkKey : networkMap.keySet())
            {
                List<Network> networkList = networkMap.get(networkKey);

                for (Network network : networkList)
                {
                    // Positions 1 to 7: adapter id, definition name, guid, name, default
                    // description, status, subnet.
                    i++;
                    stmt.setLong(i, adapterId);
                    i++;
                    stmt.setString(i, networkKey);
                    i++;
                    stmt.setString(i, network.getGuid());
                    i++;
                    stmt.setString(i, network.getName());
                    i++;
                    stmt.setString(i, network.getDefaultDescription());
                    i++;
                    stmt.setString(i, network.getStatus());
                    i++;
                    stmt.setString(i, network.getSubnet());

                    // Position 8 is the gateway in text form, or NULL when none is set.
                    if(network.getGateway()!=null){
                        i++;
                        stmt.setString(i, network.getGateway().getHostAddress());
                    }
                    else{
                        i++;
                        stmt.setNull(i, Types.VARCHAR);
                    }

                    List<InetAddress> dnsList = network.getDnsServers();
                    List<IPAddress> ipList = null;

                    // Positions 9 to 12 depend on the allocation type: a flag that is 1 only for
                    // DYNAMIC, a constant 4, then start and end addresses that only RANGE fills.
                    if(network.getIpAddressAAllocationType() !=null)
                    {
                    switch (network.getIpAddressAAllocationType().getIpAddressAllocation())
                    {
                        case DYNAMIC:
                            i++;
                            stmt.setInt(i, 1);
                            i++;
                            stmt.setInt(i, 4);
                            i++;
                            stmt.setNull(i, Types.VARCHAR);
                            i++;
                            stmt.setNull(i, Types.VARCHAR);
                            break;
                        // LIST binds like DYNAMIC apart from the 0 flag, and its addresses go into
                        // the array bound at position 13.
                        case LIST:
                            i++;
                            stmt.setInt(i, 0);
                            i++;
                            stmt.setInt(i, 4);
                            i++;
                            stmt.setNull(i, Types.VARCHAR);
                            i++;
                            stmt.setNull(i, Types.VARCHAR);
                            ipList = ((ListIPNetwork) (network.getIpAddressAAllocationType())).getIpAddressList();
                            break;
                        // RANGE stores its first and last addresses as text.
                        case RANGE:
                            i++;
                            stmt.setInt(i, 0);
                            i++;
                            stmt.setInt(i, 4);
                            i++;
                            stmt.setString(i, ((RangeIPNetwork) (network.getIpAddressAAllocationType())).getStartIP().getIp().getHostAddress());
                            i++;
                            stmt.setString(i, ((RangeIPNetwork) (network.getIpAddressAAllocationType())).getEndIP().getIp().getHostAddress());
                            break;
                        default:
                            break;
                    }
                }

                else
                    {
                        // With no allocation type the same values as LIST are bound, without any
                        // listed addresses.
                        i++;
                        stmt.setInt(i, 0);
                        i++;
                        stmt.setInt(i, 4);
                        i++;
                        stmt.setNull(i, Types.VARCHAR);
                        i++;
                        stmt.setNull(i, Types.VARCHAR);
                    }

                    // Example: two DNS servers and three listed IPs give count 5; a DYNAMIC
                    // network with no DNS servers gives 0 and a typed NULL array.
                    int count = (dnsList == null? 0: dnsList.size()) + (ipList == null? 0: ipList.size());

                    if(count > 0){

                        // Each row is a name/value pair: dns or ip followed by the address text.
                        // In the five-entry example rows 0 and 1 hold the DNS servers and rows 2
                        // to 4 the IPs.
                        Object ipArray[][] = new Object[count][2];
                        int counter = 0;
                        if(dnsList!=null)
                        {
                           for(counter=0; counter<dnsList.size();counter++ ){
                             ipArray[counter] = new Object[]{"dns",dnsList.get(counter).getHostAddress()};
                           }
                        }
                        if(ipList!=null)
                        {
                            // IP entries follow the DNS entries in the array
                            int dnsCount = (dnsList == null? 0: dnsList.size());
                            for(counter=0; counter<ipList.size();counter++ ){
                                ipArray[dnsCount + counter] = new Object[]{"ip",ipList.get(counter).getIp().getHostAddress()};
                            }
                        }

                        // The pairs are sent as an Oracle SMP_EMD_NVPAIR_ARRAY built on this
                        // connection.
                        ArrayDescriptor dnsIPValue = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", conn);
                        ARRAY dnsIPValueArray = new ARRAY(dnsIPValue, conn, ipArray);
                        i++;
                        stmt.setArray(i, dnsIPValueArray );
                    }
                    else{
                        // No addresses are sent as a NULL of the same array type so the procedure
                        // still receives all thirteen arguments.
                        i++;
                        stmt.setNull(i,Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
                    }

                    // Attributes and tags are labelled NETWORK_INST and carry the network's guid.
                    saveCustomAttributesNTags(adapterId,customAttrStmt,CUSTOM_ELEMENT.NETWORK_INST.getValue(), network);

                    stmt.addBatch();

                    i=0;
                }
            }

            stmt.executeBatch();
            customAttrStmt.executeBatch();
            conn.commit();
        }
        catch (SQLException sqe)
        {
            JDBCUtil.forceTransactionRollback( conn );
            logger.severe( sqe.getMessage(), sqe );
            throw( new CfwException( sqe ) );
        }
        catch( Exception e )
        {
            JDBCUtil.forceTransactionRollback( conn );
            logger.severe( e.getMessage(), e );
            throw( new CfwException( e ) );
        }
        finally
        {
            JDBCUtil.close( stmt );
            JDBCUtil.close(delStmt);
            JDBCUtil. close(customAttrStmt);
        }
    }

    /**
     * Reads networks of an adapter the way getStorageMap reads storages: optional definition-name
     * filter ignoring case, optional exact NAME filter, outer-joined custom attributes, and rows
     * folded per NETWORK_ID into lists keyed by definition name. The definition's TYPE sets the
     * network type. Returns an empty map when nothing matches.
     */
    private Map<String, List<Network>> getNetworkMap(long adapterId, String networkKey,String Id) throws CfwException
    {

        PreparedStatement stmt=null;
        ResultSet rs = null;

        Map<String, List<Network>> networkEntities= new HashMap<String, List<Network>>();

        StringBuilder sql=new StringBuilder("select DEF.NAME as DEF_NAME,DEF.TYPE, NET.NETWORK_ID, NET.NAME, NET.DESCRIPTION, NET.STATUS, NET.GATEWAY, NET.DHCP_ENABLED, NET.IP_VERSION, NET.START_IP, NET.END_IP,NET.SUBNET, ");
        sql.append(" CSTM.NAME CUSTOM, CSTM.DISPLAY_NAME, CSTM.DESCRIPTION CUSTOM_DESC, CSTM.VALUE, CSTM.IS_TAG, CSTM.CONFIG_ID");
        sql.append(" from CFW_VM_ADPR_NETWORK_DEFNS DEF, CFW_VM_ADPR_NETWORK NET, CFW_VM_ADPR_CUSTOM_CONF_ATTR CSTM");
        sql.append(" where NET.ADAPTER_INST_ID = CSTM.ADAPTER_INST_ID(+)");
        sql.append(" AND NET.ADAPTER_INST_ID = ? and DEF.NETWORK_DEFN_ID = NET.DEFN_ID and CSTM.CONFIG_GROUP(+)='NETWORK_INST' and CSTM.CONFIG_ID(+) = NET.ID");

        if(networkKey != null)
            sql.append(" and lower(DEF.NAME) = lower(?)");

        if(Id != null)
            sql.append(" and NET.NAME = ?");

        // Definition id then network row id keeps each group's rows and each network's rows
        // adjacent for the folding loop.
        sql.append(" order by NETWORK_DEFN_ID, NET.ID");
        int counter = 0;

        try
        {
            if (null == CfwContext.getContext())
            {
                logger.warning("Context is not set");
                throw (new CfwException("Context is not set"));
            }
            if (null == CfwContext.getContext().getConnection())
            {
                logger.warning("Connection is null");
                throw (new CfwException("Connection is null"));
            }
            stmt = CfwContext.getContext().getConnection().prepareStatement(sql.toString());
            counter++;
            stmt.setLong(counter, adapterId);

            if (networkKey != null)
            {
                counter++;
                stmt.setString(counter, networkKey);
            }

            if (Id != null)
            {
                counter++;
                stmt.setString(counter, Id);
            }

            rs = stmt.executeQuery();

            Network networkEntity = null;
            String networkGroupKey = null;
            List<Network> networkList = null;
            while (rs.next())
            {

                String start_ip = rs.getString("START_IP");
                String end_ip =  rs.getString("END_IP");
                String gateway_ip =  rs.getString("GATEWAY");

                // A change of definition name, ignoring case, starts a new list in the map.
                if (networkGroupKey == null || !networkGroupKey.equalsIgnoreCase(rs.getString("DEF_NAME")) )
                {
                    networkGroupKey = rs.getString("DEF_NAME");
                    networkList = new LinkedList<>();
                    networkEntities.put(networkGroupKey, networkList);
                }

                // A repeated NETWORK_ID only adds an attribute or tag to the network built last.
                if (networkEntity != null && networkEntity.getGuid().equalsIgnoreCase(rs.getString("NETWORK_ID")))
                    processCustomAttributeTags(rs, networkEntity);

                else
                {
                    // The network is created with a null allocation type.
                    networkEntity = new Network(null);
                    networkEntity.setGuid(rs.getString("NETWORK_ID"));


                    // InetAddress.getByName parses a literal address directly; a host name
                    // triggers a name lookup, and an unknown one throws, which is wrapped in a
                    // CfwException.
                    if(gateway_ip !=null)
                        networkEntity.setGateway(InetAddress.getByName(gateway_ip));

                    if(start_ip !=null)
                        networkEntity.setGateway(InetAddress.getByName(gateway_ip));

                    if(end_ip !=null)
                        networkEntity.setGateway(InetAddress.getByName(gateway_ip));

                    networkEntity.setStatus(rs.getString("STATUS"));
                    networkEntity.setName(rs.getString("NAME"));
                    networkEntity.setDisplayName(rs.getString("NAME"));
                    networkEntity.setDescription(rs.getString("DESCRIPTION"));
                    networkEntity.setSubnet(rs.getString("SUBNET"));
                    networkEntity.setCustomParameters(new HashMap<>());
                    networkEntity.setTags(new HashMap<>());
                    // TYPE 1, 2 and 3 map to PUBLIC, PRIVATE and OTHERS; any other value leaves
                    // the network type unset.
                    switch (rs.getInt("TYPE"))
                    {
                        case 1:
                            networkEntity.setNetworkType(Network.NetworkType.PUBLIC);
                            break;
                        case 2:
                            networkEntity.setNetworkType(Network.NetworkType.PRIVATE);
                            break;
                        case 3:
                            networkEntity.setNetworkType(Network.NetworkType.OTHERS);
                            break;

                        default:
                            break;
                    }
                    networkList.add(networkEntity);

                    processCustomAttributeTags(rs, networkEntity);
                }
            }

    }
    catch(SQLException sqe)
    {
        logger.severe(sqe.getMessage(), sqe);
    throw(new CfwException(sqe));
    }
    catch( Exception e)
    {
        logger.severe(e.getMessage(), e );
    throw(new CfwException(e ));
    }
    finally
        {
            JDBCUtil.close(stmt,rs);
        }

        return networkEntities;
    }


    /**
     * Returns the list for networkKey of the adapter found by target name, or null when no
     * definition stored under exactly that name matched; the SQL ignores case but the map key does
     * not.
     */
    public List<Network> getNetworks(String adapterName, String networkKey) throws CfwException
    {

        long adapterId= getAdapterId(adapterName);
        return getNetworkMap(adapterId,networkKey,null).get(networkKey);

    }

    /**
     * Id-keyed form of the same lookup, with the same case rule for the map key.
     */
    public List<Network> getNetworks(long adapterId, String networkKey) throws CfwException
    {
        return getNetworkMap(adapterId,networkKey,null).get(networkKey);
    }

    public Map<String, List<Network>> getAllNetworks(String adapterName) throws CfwException
    {
        long adapterId= getAdapterId(adapterName);
        return getNetworkMap(adapterId,null,null);
    }

    @Override
    public Map<String, List<Network>> getAllNetworks(long adapterId) throws CfwException
    {
        return getNetworkMap(adapterId,null,null);
    }

    /**
     * Flattens all networks of the named adapter and returns the first whose internal name equals
     * name exactly, or null.
     */
    public Network getNetworkDetails(String adapterName, String name) throws CfwException {

        Network networkDetails = null;

        List<Network> nwList  = null;
        Map<String, List<Network>> nwMap = getAllNetworks(adapterName);

        if(nwMap != null) {

            nwList = new ArrayList<>();
            for (Map.Entry item:nwMap.entrySet()){
                nwList.addAll((List)item.getValue());
            }
        }

        for(Network item:nwList){
            if(item.getInternalName().equals(name))
            {
                networkDetails = item;
                break;
            }
        }

        return networkDetails;

    }

    /**
     * Replaces all stored server templates of an adapter in one transaction, as saveStorages does,
     * with nine-placeholder add_server_template_value calls and attributes labelled
     * SERVER_TEMPLATE_INST. Any failure rolls back and throws a CfwException.
     */
    public void saveServerTemplates(long adapterId, List<ServerTemplate> serverTemplates) throws CfwException
    {
        Connection conn = null;
        boolean autoCommitFlag = true;
        CallableStatement delStmt = null;
        CallableStatement stmt=null;
        CallableStatement customAttrStmt =null;
        StringBuilder deleteSQL = new StringBuilder("{ call CFW_VM_ADAPTER_INST.delete_server_template_values(?)}");
        StringBuilder sql=new StringBuilder("{ call CFW_VM_ADAPTER_INST.add_server_template_value(?,?,?,?,?,?,?,?,?) }");
        StringBuilder customSQL = new StringBuilder("{ call CFW_VM_ADAPTER_INST.add_custom_config_val_attibute(?,?,?,?,?,?,?,?)}");

        try
        {
            if(null == CfwContext.getContext())
            {
                logger.warning("Context is not set");
                throw( new CfwException("Context is not set"));
            }

            conn = CfwContext.getContext().getConnection();
            if(null == conn )
            {
                logger.warning("Connection is null");
                throw( new CfwException("Connection is null"));
            }

            autoCommitFlag = conn.getAutoCommit();
            conn.setAutoCommit( false );

            delStmt=conn.prepareCall( deleteSQL.toString() );
            delStmt.setLong( 1, adapterId );
            delStmt.execute();


            customAttrStmt = conn.prepareCall(customSQL.toString());


            stmt=conn.prepareCall( sql.toString() );
            for(ServerTemplate serverTemplate:serverTemplates){
                // Placeholders: adapter id, guid, name, default description, status, public flag,
                // read-only as the text 1 or 0, size, then read-only again as the number 1 or 0.
                stmt.setLong( 1, adapterId );
                stmt.setString(2,serverTemplate.getGuid());
                stmt.setString(3,serverTemplate.getName());
                stmt.setString(4,serverTemplate.getDefaultDescription() );
                stmt.setString(5,serverTemplate.getStatus());
                stmt.setInt( 6, serverTemplate.isAccessibleToAll()?1:0 );
                stmt.setString( 7, serverTemplate.isReadOnly()?"1":"0");
                stmt.setLong( 8, serverTemplate.getSize());
                stmt.setInt( 9, serverTemplate.isReadOnly()?1:0);

                saveCustomAttributesNTags(adapterId,customAttrStmt,CUSTOM_ELEMENT.SERVER_TEMPLATE_INST.getValue(), serverTemplate );
                stmt.addBatch();
            }
            stmt.executeBatch();
            customAttrStmt.executeBatch();
            conn.commit();
        }
        catch( SQLException sqe )
        {
            JDBCUtil.forceTransactionRollback( conn );
            logger.severe( sqe.getMessage(), sqe );
            throw( new CfwException( sqe ) );
        }
        catch( Exception e )
        {
            JDBCUtil.forceTransactionRollback( conn );
            logger.severe( e.getMessage(), e );
            throw( new CfwException( e ) );
        }
        finally
        {
            JDBCUtil.close( delStmt );
            JDBCUtil.close( stmt );
            JDBCUtil. close(customAttrStmt);
        }
    }

    public void saveServerTemplates(String adapterName, List<ServerTemplate> serverTemplates) throws CfwException
    {
        saveServerTemplates( getAdapterId( adapterName ), serverTemplates );
    }

    public List<ServerTemplate> getServerTemplates(String adapterName) throws CfwException
    {
       return getServerTemplates( getAdapterId( adapterName ) );

    }

    /**
     * Passes a null name so no name filter is appended.
     */
    @Override
    public List<ServerTemplate> getServerTemplates(long adapterId) throws CfwException
    {
        return getServerTemplates( adapterId,null );
    }

    /**
     * Scans the named adapter's templates and returns the first whose internal name equals name
     * exactly, or null.
     */
    public ServerTemplate getServerTemplateDetails(String adapterName, String name) throws CfwException {

        ServerTemplate templateDetails = null;

        for(ServerTemplate item:getServerTemplates(adapterName)){
            if(item.getInternalName().equals(name))
            {
                templateDetails = item;
                break;
            }
        }

        return templateDetails;


    }

    /**
     * Reads the server templates of an adapter with their outer-joined custom attributes and tags,
     * optionally narrowed to one NAME ignoring case, ordered by template row id. Consecutive rows
     * are folded by template name ignoring case, not by IMAGE_ID. Returns an empty list when
     * nothing matches.
     */
    private List<ServerTemplate> getServerTemplates(long adapterId, String Id) throws CfwException
    {
        PreparedStatement stmt=null;
        ResultSet rs = null;

        List<ServerTemplate> serverTemplateList= new LinkedList<ServerTemplate>();

        StringBuilder sql=new StringBuilder("select ST.IMAGE_ID, ST.NAME, ST.DESCRIPTION, ST.STATUS, ST.PUBLIC_FLAG, ST.IMAGE_TYPE, ST.IMAGE_SIZE, ST.READ_ONLY,");
        sql.append(" CSTM.NAME CUSTOM, CSTM.DISPLAY_NAME, CSTM.DESCRIPTION CUSTOM_DESC, CSTM.VALUE, CSTM.IS_TAG, CSTM.CONFIG_ID");
        sql.append(" from CFW_VM_ADPR_SERVER_TMPL ST, CFW_VM_ADPR_CUSTOM_CONF_ATTR CSTM");
        sql.append(" where ST.ADAPTER_INST_ID = CSTM.ADAPTER_INST_ID(+)");
        sql.append(" AND ST.ADAPTER_INST_ID = ? and CSTM.CONFIG_GROUP(+)='SERVER_TEMPLATE_INST' AND ST.ID = CSTM.CONFIG_ID(+) ");

        if(Id != null)
            sql.append(" AND lower(ST.NAME) = lower(?)");

        sql.append(" order by ST.ID");

        try
        {
            if (null == CfwContext.getContext())
            {
                logger.warning("Context is not set");
                throw (new CfwException("Context is not set"));
            }

            if (null == CfwContext.getContext().getConnection())
            {
                logger.warning("Connection is null");
                throw (new CfwException("Connection is null"));
            }

            stmt = CfwContext.getContext().getConnection().prepareStatement(sql.toString());

            // The adapter id is always position 1 and the optional name position 2.
            stmt.setLong(1, adapterId);
            if(Id != null)
            {
                stmt.setString(2, Id);
            }

            rs = stmt.executeQuery();

            ServerTemplate serverTemplate = null;
            while (rs.next())
            {

                if(serverTemplate != null && serverTemplate.getName().equalsIgnoreCase( rs.getString("NAME")))
                    processCustomAttributeTags(rs, serverTemplate);

                else
                    {
                    serverTemplate = new ServerTemplate();
                    serverTemplate.setGuid(rs.getString("IMAGE_ID"));
                    serverTemplate.setSize(rs.getLong("IMAGE_SIZE"));
                    serverTemplate.setStatus(rs.getString("STATUS"));
                    serverTemplate.setName(rs.getString("NAME"));
                    serverTemplate.setDisplayName(rs.getString("NAME"));
                    serverTemplate.setDescription(rs.getString("DESCRIPTION"));
                    // READ_ONLY and PUBLIC_FLAG count as true only when exactly 1.
                    serverTemplate.setReadOnly(rs.getInt("READ_ONLY") == 1);
                    serverTemplate.setAccessibleToAll(rs.getInt("PUBLIC_FLAG") == 1);
                    serverTemplate.setCustomParameters(new HashMap<>());
                    serverTemplate.setTags(new HashMap<>());
                    serverTemplate.setDisplayName(rs.getString("NAME"));
                    serverTemplateList.add(serverTemplate);
                    processCustomAttributeTags(rs, serverTemplate);
                }
            }


        }
        catch(SQLException sqe)
        {
            logger.severe(sqe.getMessage(), sqe);
            throw(new CfwException(sqe));
        }
        catch( Exception e)
        {
            logger.severe(e.getMessage(), e );
            throw(new CfwException(e ));
        }
        finally
        {
            JDBCUtil.close(stmt,rs);
        }
        return serverTemplateList;
    }

    /**
     * Adds one outer-joined attribute row to an element: nothing when CUSTOM is null (no attribute
     * row), a custom parameter holder when IS_TAG is 0, and a Tag otherwise. A later row with the
     * same name replaces the earlier entry, and the element's maps must already be non-null.
     */
    private void processCustomAttributeTags(ResultSet rs,  VirtualMachineElement ve) throws SQLException
    {

        if( rs.getString( "CUSTOM") != null )
        {
            if( rs.getInt( "IS_TAG" ) == 0 )
            {
                ValueHolder vh = getValueHolder( rs );
                ve.getCustomParameters().put( rs.getString( "CUSTOM" ), vh );
            }
            else
            {
                Tag tag = new Tag();
                tag.setName( rs.getString( "CUSTOM" ) );
                tag.setValue( rs.getString( "VALUE" ) );
                ve.getTags().put( tag.getName(), tag );
            }
        }
    }


    public void saveInstanceSizes(String adapterName, List<InstanceSize> instanceSizes) throws CfwException
    {
        saveInstanceSizes( getAdapterId( adapterName ), instanceSizes );
    }

    /**
     * Replaces all stored instance sizes of an adapter in one transaction, as saveStorages does,
     * with eight-placeholder add_instance_size_value calls and attributes labelled
     * INSTANCE_SIZE_INST.
     */
    public void saveInstanceSizes(long adapterId, List<InstanceSize> instanceSizes) throws CfwException
    {
        Connection conn = null;
        boolean autoCommitFlag = true;
        CallableStatement delStmt = null;
        CallableStatement stmt=null;
        CallableStatement customAttrStmt = null;
        StringBuilder deleteSQL = new StringBuilder("{ call CFW_VM_ADAPTER_INST.delete_instance_size_values(?)}");
        StringBuilder sql=new StringBuilder("{ call CFW_VM_ADAPTER_INST.add_instance_size_value(?,?,?,?,?,?,?,?) }");
        StringBuilder customSQL = new StringBuilder("{ call CFW_VM_ADAPTER_INST.add_custom_config_val_attibute(?,?,?,?,?,?,?,?)}");

        try
        {
            if(null == CfwContext.getContext())
            {
                logger.warning("Context is not set");
                throw( new CfwException("Context is not set"));
            }

            conn = CfwContext.getContext().getConnection();
            if(null == conn )
            {
                logger.warning("Connection is null");
                throw( new CfwException("Connection is null"));
            }

            autoCommitFlag = conn.getAutoCommit();
            conn.setAutoCommit( false );

            delStmt=conn.prepareCall( deleteSQL.toString() );
            delStmt.setLong( 1, adapterId );
            delStmt.execute();

            customAttrStmt=conn.prepareCall( customSQL.toString() );


            stmt=conn.prepareCall( sql.toString() );
            for(InstanceSize instanceSize:instanceSizes){
                // Placeholders: adapter id, guid, name, default description, status, storage size,
                // memory size, CPU core count.
                stmt.setLong( 1, adapterId );
                stmt.setString(2,instanceSize.getGuid());
                stmt.setString(3,instanceSize.getName());
                stmt.setString(4,instanceSize.getDefaultDescription() );
                stmt.setString(5,instanceSize.getStatus());
                stmt.setLong( 6,instanceSize.getStorageSize());
                stmt.setLong(7,instanceSize.getMemorySize());
                stmt.setInt( 8, instanceSize.getCpuCoreCount());

                saveCustomAttributesNTags( adapterId,customAttrStmt,CUSTOM_ELEMENT.INSTANCE_SIZE_INST.getValue(), instanceSize );
                stmt.addBatch();
            }

            stmt.executeBatch();
            customAttrStmt.executeBatch();
            conn.commit();
        }
        catch( SQLException sqe )
        {
            JDBCUtil.forceTransactionRollback( conn );
            logger.severe( sqe.getMessage(), sqe );
            throw( new CfwException( sqe ) );
        }
        catch( Exception e )
        {
            JDBCUtil.forceTransactionRollback( conn );
            logger.severe( e.getMessage(), e );
            throw( new CfwException( e ) );
        }
        finally
        {
            JDBCUtil.close( delStmt );
            JDBCUtil.close( stmt );
            JDBCUtil.close(customAttrStmt);
        }

    }

    public List<InstanceSize> getInstanceSizes(String adapterName) throws CfwException
    {

        return getInstanceSizes(getAdapterId(adapterName));
    }

    @Override
    public List<InstanceSize> getInstanceSizes(long adapterId) throws CfwException
    {
        return getInstanceSizes( adapterId,null );
    }

    /**
     * Scans the named adapter's instance sizes and returns the first whose internal name equals
     * name exactly, or null.
     */
    public InstanceSize getInstanceSizeDetails(String adapterName, String name) throws CfwException {

        InstanceSize instanceSizeDetails = null;

        for(InstanceSize item:getInstanceSizes(adapterName)){
            if(item.getInternalName().equals(name))
            {
                instanceSizeDetails = item;
                break;
            }
        }

        return instanceSizeDetails;


    }

    /**
     * Reads the instance sizes of an adapter with their outer-joined custom attributes and tags,
     * optionally narrowed to one NAME ignoring case, folding rows by name ignoring case. Returns
     * an empty list when nothing matches.
     */
    private List<InstanceSize> getInstanceSizes(long adapterId, String Id) throws CfwException
    {

        PreparedStatement stmt=null;
        ResultSet rs = null;

        List<InstanceSize> instanceSizeList= new LinkedList<InstanceSize>();

        StringBuilder sql=new StringBuilder("select ST.INST_SIZE_ID, ST.NAME, ST.DESCRIPTION, ST.STATUS, ST.STORAGE_SIZE, ST.MEMORY_SIZE, ST.CPU_CORES,");
        sql.append(" CSTM.NAME CUSTOM, CSTM.DISPLAY_NAME, CSTM.DESCRIPTION CUSTOM_DESC, CSTM.VALUE, CSTM.IS_TAG, CSTM.CONFIG_ID");
        sql.append(" from CFW_VM_ADPR_INSTANCE_SIZE ST, CFW_VM_ADPR_CUSTOM_CONF_ATTR CSTM");
        sql.append(" where ST.ADAPTER_INST_ID = CSTM.ADAPTER_INST_ID(+)");
        sql.append(" AND ST.ADAPTER_INST_ID = ? and CSTM.CONFIG_GROUP(+)='INSTANCE_SIZE_INST' AND ST.ID = CSTM.CONFIG_ID(+)");

        if(Id != null)
            sql.append(" AND lower(ST.NAME) = lower(?)");


        try
        {
            if (null == CfwContext.getContext())
            {
                logger.warning("Context is not set");
                throw (new CfwException("Context is not set"));
            }

            if (null == CfwContext.getContext().getConnection())
            {
                logger.warning("Connection is null");
                throw (new CfwException("Connection is null"));
            }

            stmt = CfwContext.getContext().getConnection().prepareStatement(sql.toString());

            stmt.setLong(1, adapterId);
            if(Id != null)
            {
                stmt.setString(2, Id);
            }

            rs = stmt.executeQuery();

            InstanceSize instanceSize = null;
            while (rs.next())
            {

                // The query has no ORDER BY, so only adjacent rows with the same name are merged
                // into one instance size.
                if( instanceSize != null && instanceSize.getName().equalsIgnoreCase(rs.getString("NAME")))
                    processCustomAttributeTags(rs, instanceSize);

                else
                    {
                    instanceSize = new InstanceSize();
                    instanceSize.setGuid(rs.getString("INST_SIZE_ID"));
                    instanceSize.setMemorySize(rs.getLong("MEMORY_SIZE"));
                    instanceSize.setStorageSize(rs.getLong("STORAGE_SIZE"));
                    instanceSize.setStatus(rs.getString("STATUS"));
                    instanceSize.setName(rs.getString("NAME"));
                    instanceSize.setDisplayName(rs.getString("NAME"));
                    instanceSize.setDescription(rs.getString("DESCRIPTION"));
                    instanceSize.setCpuCoreCount(rs.getInt("CPU_CORES"));
                    instanceSize.setCustomParameters(new HashMap<>());
                    instanceSize.setTags(new HashMap<>());
                    instanceSize.setDisplayName(rs.getString("NAME"));
                    instanceSizeList.add(instanceSize);
                    processCustomAttributeTags(rs, instanceSize);
                }
            }


        }
        catch(SQLException sqe)
        {
            logger.severe(sqe.getMessage(), sqe);
            throw(new CfwException(sqe));
        }
        catch( Exception e)
        {
            logger.severe(e.getMessage(), e );
            throw(new CfwException(e ));
        }
        finally
        {
            JDBCUtil.close(stmt,rs);
        }
        return instanceSizeList;
    }

    public void saveCustomCongfigurations(String adapterName, Map<String, List<VirtualMachineElement>> customMap) throws CfwException
    {
        saveCustomCongfigurations( getAdapterId( adapterName ), customMap );
    }

    /**
     * Replaces all stored custom configuration values of an adapter in one transaction: delete
     * procedure first, then six-placeholder add_custom_config_value calls keyed by the custom
     * definition name, with attributes labelled CUSTOM_CONFIG_INST. Any failure rolls back and
     * throws a CfwException.
     */
    public void saveCustomCongfigurations(long adapterId, Map<String, List<VirtualMachineElement>> customMap) throws CfwException
    {
        boolean autoCommitFlag = true;
        Connection conn = null;
        CallableStatement stmt=null;
        CallableStatement customAttrStmt = null;
        StringBuilder deleteSQL = new StringBuilder("{ call CFW_VM_ADAPTER_INST.delete_custom_config_values(?)}");
        StringBuilder sql=new StringBuilder("{ call CFW_VM_ADAPTER_INST.add_custom_config_value(?,?,?,?,?,?) }");
        StringBuilder customSQL = new StringBuilder("{ call CFW_VM_ADAPTER_INST.add_custom_config_val_attibute(?,?,?,?,?,?,?,?)}");
        int counter=0;

        try
        {
            if(null == CfwContext.getContext())
            {
                logger.warning("Context is not set");
                throw( new CfwException("Context is not set"));
            }

            conn = CfwContext.getContext().getConnection();
            if(null == conn )
            {
                logger.warning("Connection is null");
                throw( new CfwException("Connection is null"));
            }

            autoCommitFlag = conn.getAutoCommit();
            conn.setAutoCommit( false );

            // The delete call uses stmt and is closed at once so the variable can hold the add
            // statement, which the finally block closes.
            stmt =conn.prepareCall( deleteSQL.toString() );
            stmt.setLong( 1, adapterId );
            stmt.execute();
            JDBCUtil. close(stmt);

            customAttrStmt=conn.prepareCall( customSQL.toString() );

            stmt =conn.prepareCall( sql.toString() );

            for(String customKey:customMap.keySet())
            {
                List<VirtualMachineElement> valueList=customMap.get( customKey );
                for(VirtualMachineElement entity:valueList){
                    // Placeholders: adapter id, definition key, guid, name, default description,
                    // status; counter returns to 0 after each entry.
                    counter++;
                    stmt.setLong( counter, adapterId );
                    counter++;
                    stmt.setString( counter, customKey );
                    counter++;
                    stmt.setString(counter,entity.getGuid());
                    counter++;
                    stmt.setString(counter,entity.getName());
                    counter++;
                    stmt.setString(counter,entity.getDefaultDescription() );
                    counter++;
                    stmt.setString(counter,entity.getStatus());

                    saveCustomAttributesNTags(adapterId,customAttrStmt,CUSTOM_ELEMENT.CUSTOM_CONFIG_INST.getValue(),entity);

                    stmt.addBatch();

                    counter=0;
                }

            }

            stmt.executeBatch();
            customAttrStmt.executeBatch();
            conn.commit();
        }
        catch( SQLException sqe )
        {
            JDBCUtil.forceTransactionRollback( conn );
            logger.severe( sqe.getMessage(), sqe );
            throw( new CfwException( sqe ) );
        }
        catch( Exception e )
        {
            JDBCUtil.forceTransactionRollback( conn );
            logger.severe( e.getMessage(), e );
            throw( new CfwException( e ) );
        }
        finally
        {
            JDBCUtil.close( stmt );
            JDBCUtil.close(customAttrStmt);
        }
    }

    /**
     * Reads custom configuration values of an adapter with their outer-joined attributes and tags,
     * optionally filtered by DEF.DEF_NAME and by an exact value NAME. Results are grouped into
     * lists keyed by the definition's NAME column, aliased CUSTOM_ELEMENT_NAME, and folded per
     * CUSTOM_ID. Returns an empty map when nothing matches.
     */
    private Map<String, List<VirtualMachineElement>> getCustomConfigMap(long adapterId, String defKey,String valId) throws CfwException
    {

        PreparedStatement stmt=null;
        ResultSet rs = null;
        int counter=1;

        Map<String, List<VirtualMachineElement>> customConfigEntities= new HashMap<String, List<VirtualMachineElement>>();

        StringBuilder sql=new StringBuilder("select DEF.CUSTOM_DEFN_ID, DEF.NAME AS CUSTOM_ELEMENT_NAME, DEF.DEF_NAME, ST.CUSTOM_ID, ST.NAME, ST.DESCRIPTION, ST.STATUS,");
        sql.append(" CSTM.NAME CUSTOM, CSTM.DISPLAY_NAME, CSTM.DESCRIPTION CUSTOM_DESC, CSTM.VALUE, CSTM.IS_TAG, CSTM.CONFIG_ID");
        sql.append(" from CFW_VM_ADPR_CUSTOM_PARAM_DEFN DEF, CFW_VM_ADPR_CUSTOM_CONFIG ST, CFW_VM_ADPR_CUSTOM_CONF_ATTR CSTM");
        sql.append(" where ST.ADAPTER_INST_ID = CSTM.ADAPTER_INST_ID(+)");
        sql.append(" AND ST.ADAPTER_INST_ID = ? and DEF.CUSTOM_DEFN_ID = ST.DEF_ID and CSTM.CONFIG_GROUP(+)='CUSTOM_CONFIG_INST' and CSTM.CONFIG_ID(+) = ST.ID");

        if(defKey != null)
            sql.append(" and DEF.DEF_NAME = ?");

        if(valId != null)
            sql.append(" and ST.NAME = ?");


        sql.append(" order by CUSTOM_DEFN_ID, ST.ID");

        try
        {
            if(null == CfwContext.getContext())
            {
                logger.warning("Context is not set");
                throw( new CfwException("Context is not set"));
            }
            if(null == CfwContext.getContext().getConnection())
            {
                logger.warning("Connection is null");
                throw( new CfwException("Connection is null"));
            }

            stmt=CfwContext.getContext().getConnection().prepareStatement(sql.toString());
            // counter starts at 1 and is post-incremented, so the optional filters take positions
            // 2 and 3 in the order they were appended.
            stmt.setLong(counter++, adapterId);
            if(defKey != null)
            {
                stmt.setString(counter++,defKey);
            }

            if(valId != null)
            {
                stmt.setString(counter++,valId);
            }

            rs=stmt.executeQuery();
            VirtualMachineElement virtualMachineEntity=null;

            String customGroupKey=null;
            List<VirtualMachineElement> customConfigValueList=null;

            while( rs.next() )
            {
                // Grouping switches when CUSTOM_ELEMENT_NAME changes, ignoring case; ordering by
                // definition id keeps a group's rows together.
                if(customGroupKey==null || !customGroupKey.equalsIgnoreCase( rs.getString( "CUSTOM_ELEMENT_NAME"  ) ))
                {
                    customGroupKey=rs.getString( "CUSTOM_ELEMENT_NAME" );
                    customConfigValueList = new LinkedList<VirtualMachineElement>();
                    customConfigEntities.put( customGroupKey ,customConfigValueList);
                }

                if(virtualMachineEntity!=null && virtualMachineEntity.getGuid().equalsIgnoreCase(rs.getString("CUSTOM_ID")))
                    processCustomAttributeTags( rs, virtualMachineEntity );

                else{
                    // A Storage of type SHARED serves as the concrete element for a custom value;
                    // only guid, status, name, description and the two maps are filled.
                    virtualMachineEntity = new Storage( StorageType.SHARED );
                    virtualMachineEntity.setGuid( rs.getString( "CUSTOM_ID" ) );
                    virtualMachineEntity.setStatus( rs.getString( "STATUS" ) );
                    virtualMachineEntity.setName(rs.getString( "NAME" ));
                    virtualMachineEntity.setDescription( rs.getString( "DESCRIPTION" ) );
                    virtualMachineEntity.setCustomParameters( new HashMap<>() );
                    virtualMachineEntity.setTags( new HashMap<>() );
                    customConfigValueList.add(virtualMachineEntity);
                    processCustomAttributeTags(rs, virtualMachineEntity);
                }
            }
        }
        catch(SQLException sqe)
        {
            logger.severe(sqe.getMessage(), sqe);
            throw(new CfwException(sqe));
        }
        catch( Exception e)
        {
            logger.severe(e.getMessage(), e );
            throw(new CfwException(e ));
        }
        finally
        {
            JDBCUtil.close(stmt,rs);
        }

        return customConfigEntities;


    }

    /**
     * The SQL filters on DEF_NAME but the map is keyed by the definition's NAME, so the result is
     * non-null only when the matched rows' NAME equals defKey exactly.
     */
    public List<VirtualMachineElement> getCustomConfigurations(String adapterName, String defKey) throws CfwException
    {
        return getCustomConfigMap(getAdapterId( adapterName ),defKey,null).get(defKey);
    }

    public List<VirtualMachineElement> getCustomConfigurations(long adapterId, String defKey) throws CfwException
    {
        return getCustomConfigMap(adapterId,defKey,null).get(defKey);
    }

    /**
     * Resolves the adapter by target name and returns every custom configuration group.
     */
    public Map<String, List<VirtualMachineElement>> getAllCustomConfigurations(String adapterName) throws CfwException
    {
        return getCustomConfigMap(getAdapterId( adapterName ),null,null);
    }

    @Override
    public Map<String, List<VirtualMachineElement>> getAllCustomConfigurations(long adapterId) throws CfwException
    {
        return getCustomConfigMap(adapterId,null,null);
    }



    /**
     * This and every ResourceProviderManager override after it up to
     * getResourceProvidersSummaryMap are empty: they do nothing or return null, false, 0 or an
     * empty collection without touching the database.
     */
    @Override
    public void createResourceProvider(ResourceProviderOperation resourceProviderOperation) {

    }

    @Override
    public void addResourceProvider(ResourceProviderOperation resourceProviderOperation)
    {

    }

    @Override
    public void removeResourceProvider(ResourceProviderOperation resourceProviderOperation)
    {

    }

    @Override
    public void deleteResourceProvider(ResourceProviderOperation resourceProviderOperation)
    {

    }

    @Override
    public void updateResourceProvider(ResourceProviderOperation resourceProviderOperation)
    {

    }

    @Override
    public ResourceProvider getResourceProviderDetail(String adapterName, String name) {
        return null;
    }

    @Override
    public ResourceProvider getResourceProviderDetail(Long resourceProviderId)
    {
        return null;
    }

    @Override
    public List<CfwManagedEntityInfo> getResourceProviders(String adapterName) {
        return Collections.emptyList();
    }

    @Override
    public List<CfwManagedEntityInfo> getResourceProviders(String adapterName, List<Characteristic> characteristics)
    {
        return Collections.emptyList();
    }

    @Override
    public List<CfwManagedEntityInfo> getResourceProviders(String adapterName, ResourceProviderLookupCharacteristics resourceProviderLookupCharacteristics)
    {
        return Collections.emptyList();
    }

    @Override
    public Map<Integer, CfwManagedEntityInfo> selectResourceProvider(List<CfwManagedEntityInfo> resourceProviders, Executable executable)
    {
        return Collections.emptyMap();
    }

    @Override
    public CfwManagedEntityInfo getResource(ResourceProvider resourceProvider) {
        return null;
    }

    @Override
    public int getRunningServiceInstances(String adapterName, String type, String name) {
        return 0;
    }

    @Override
    public boolean hasReqPrivileges(OperationContext.OPERATION_TYPE operationType, String[] privileges) {
        return false;
    }

    @Override
    public boolean isResourceProviderDeletable(ResourceProviderOperation resourceProviderOperation)
    {
        return false;
    }

    @Override
    public ResourceProviderUsageData getResourceProviderUsage(String adapterName, String name) {
        return null;
    }

    @Override
    public CfwManagedEntityInfo getResourceProviderEntitySummary(String adapterName)
    {
        return null;
    }

    @Override
    public CfwManagedEntityInfo getResourceProviderEntitySummary(String adapterName, String name)
    {
        return null;
    }

    @Override
    public List<CfwManagedEntityInfo> getDependentRsrcProviders(String adapterName, String name) {
        return Collections.emptyList();
    }

    @Override
    public List<CfwManagedEntityInfo> getDependentRsrcProviders(Long resourceProviderId) {
        return Collections.emptyList();
    }

    @Override
    public CfwManagedEntityInfo getParentProvider(String adapterName, String name) {
        return null;
    }

    @Override
    public List<CfwManagedEntityInfo> getAvailableRsrcProviderMembers(String adapterName, Long resourceProviderId, String type, List<Characteristic> characteristics, String memberType)
    {
        return Collections.emptyList();
    }

    @Override
    public List<CfwManagedEntityInfo> getAvailableRsrcProviderMembers(String adapterName, Long resourceProviderId, String type, String subType, List<Characteristic> characteristics, String memberType)
    {
        return Collections.emptyList();
    }

    @Override
    public List<CfwManagedEntityInfo> getAvailableRsrcProviderMembers(MembersFilterParam membersFilterParam)
    {
        return Collections.emptyList();
    }

    @Override
    public List<CfwManagedEntityInfo> getChargeableResourceProviders(List<String> names)
    {
        return Collections.emptyList();
    }

    @Override
    public List<CfwEntityInfo> getTemplatesForResourceProviderTarget(String adapterName) {
        return Collections.emptyList();
    }

    @Override
    public List<CfwEntityInfo> getTemplatesForResourceProviderTarget(String adapterName, String name) {
        return Collections.emptyList();
    }

    @Override
    public List<CfwManagedEntityInfo> getAssociatedMembersOfParentProvider(List<String> parentNames, String targetType, String name)
    {
        return Collections.emptyList();
    }

    @Override
    public List<CfwManagedEntityInfo> getAssociatedMembersOfChildProvider(List<String> childNames, String targetType, String name)
    {
        return Collections.emptyList();
    }

    @Override
    public List<CfwManagedEntityInfo> getMembersServiceInstances(List<String> names, String targetType, String name) {
        return Collections.emptyList();
    }

    @Override
    public Map<String, CfwManagedEntityInfo> getResourceProvidersSummaryMap(String adapterName) {
        return Collections.emptyMap();
    }

    /**
     * Resolves the adapter by target name, then applies the single-match rule of the id-keyed
     * overload.
     */
    public VirtualMachineElement getCustomConfiguration(String adapterName, String valId) throws CfwException
    {
        return getCustomConfiguration(getAdapterId( adapterName ),valId);

    }

    /**
     * Finds the one custom configuration value whose NAME equals valId exactly across all
     * definitions. Unlike getStorage, no match also throws: the lookup succeeds only with one
     * group holding one element.
     */
    @Override
    public VirtualMachineElement getCustomConfiguration(long adapterId, String valId) throws CfwException
    {
        VirtualMachineElement element=null;
        Map<String, List<VirtualMachineElement>> result=  getCustomConfigMap(adapterId,null,valId);
        // Example: valId found under two definitions gives two groups and falls through to the
        // exception; one group holding two values leaves element null and throws too.
        if(result!=null && !result.isEmpty() && result.size()==1)
        {
            for(List<VirtualMachineElement> list:result.values())
            {
                if(list.size()==1)
                    element = list.get( 0 );
            }
        }

        if(element==null){
            throw(new CfwException("Either zero or Multiple custom values matching with "+ valId + " for adapter Id "+ adapterId));
        }

        return element;

    }

    /**
     * The virtual-machine accessors from here on are empty and return null or empty lists.
     */
    public void saveVirtualMachine(VirtualMachine virtualMachine) {
    }

    public VirtualMachine getVirtualMachine(String adapterName, String name) {
        return null;
    }

    public String deleteVirtualMachine(String adapterName, String name) {
        return null;
    }

    public VirtualMachine getVirtualMachine(String virtualMachineId, long adapaterId) throws CfwException {
        return null;
    }

    public List<VirtualMachine> getVirtualMachine(List<String> virtualMachineId, long adapaterId) throws CfwException {
        return Collections.emptyList();
    }

    public List<VirtualMachine> getVirtualMachine(String adapaterInstanceName) throws CfwException {
        return Collections.emptyList();
    }

    public List<VirtualMachine> getVirtualMachine(long adapaterId) throws CfwException {
        return Collections.emptyList();

    }

    /**
     * Finds the resource provider instance whose TARGET_GUID equals the hex string given and loads
     * the adapter for it. Returns null when there is no context, no connection or no match.
     */
    public VirtualMachineAdapter getAdapterDetailsByGUID(String adapterGUID) throws CfwException
    {

        VirtualMachineAdapter pzadapter = null;
        // hextoraw converts the hex text to the raw GUID column type, so the argument must be a
        // hex string; other text raises a SQL error reported as Invalid name.
        String sql = "select RSRC_PROV_INST_ID from CFW_RSRC_PROV_INSTS where TARGET_GUID=hextoraw(?)";

        PreparedStatement stmt = null;
        ResultSet rs = null;
        Long adptrinstId = null;
        try
        {
            if (null != CfwContext.getContext())
            {
                Connection conn = CfwContext.getContext().getConnection();
                if (null != conn)
                {
                    stmt = conn.prepareStatement(sql);
                    stmt.setString(1, adapterGUID);
                    rs = stmt.executeQuery();
                    while (rs.next())
                    {
                        adptrinstId = rs.getLong("RSRC_PROV_INST_ID");
                    }
                    if (adptrinstId != null)
                    {
                        // The resource provider instance id is passed on as the adapter id;
                        // registerAdapter writes the same number to both columns.
                        pzadapter = getAdapterDetails(adptrinstId);
                    }
                }
            }
        }
        catch (SQLException e)
        {
            throw new CfwException("Invalid name", e);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return pzadapter;

    }

    /**
     * Finds the resource provider instance with exactly this target name whose type is
     * iaas_adapter, compared ignoring case, and loads the adapter for it; null when none matches
     * or there is no context or connection.
     */
    public VirtualMachineAdapter getAdapterDetails(String adapterName) throws CfwException
    {
        VirtualMachineAdapter pzadapter = null;
        String sql = "select RSRC_PROV_INST_ID from CFW_RSRC_PROV_INSTS inst,"
                + " CFW_RSRC_PROV_TYPES rpt "
                + "where inst.rsrc_prov_type_id=rpt.rsrc_prov_type_id and "
                + " inst.target_name= ? "
                + " and lower(rpt.target_type)='iaas_adapter'";

        PreparedStatement stmt = null;
        ResultSet rs = null;
        Long adptrinstId = null;
        try
        {

            if (null != CfwContext.getContext())
            {
                Connection conn = CfwContext.getContext().getConnection();
                if (null != conn)
                {
                    stmt = conn.prepareStatement(sql);
                    stmt.setString(1, adapterName);
                    rs = stmt.executeQuery();
                    while (rs.next())
                    {
                        adptrinstId = rs.getLong("RSRC_PROV_INST_ID");
                    }
                    if (adptrinstId != null)
                    {
                        pzadapter = getAdapterDetails(adptrinstId);
                    }
                }
            }
        }
        catch (SQLException e)
        {
            throw new CfwException("Invalid name", e);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }

        return pzadapter;
    }


    /**
     * Assembles a full adapter: reads its instance row joined to definition and resource provider,
     * builds the adapter from the resource provider's entity summary, then loads endpoints,
     * proxies, discovered configuration, zone links and staging servers with further queries.
     * Returns null when there is no context, connection or row. The instance statement stays open
     * while the later queries run and is closed in finally.
     */
    @Override
    public VirtualMachineAdapter getAdapterDetails(Long adapterId) throws CfwException {
        VirtualMachineAdapter pzadapter = null;
        ResourceProviderManager rpMgr = null;
        String sql = "SELECT  RPI.TARGET_GUID,DEF.NAME, INST.ADAPTER_INST_ID, INST.ADAPTER_DEF_ID, INST.PROXY_CONFIGURED, INST.RSRC_PROV_INST_ID," +
                " INST.VIRTUALIZATION_DEFN_ID,INST.VIRTUALIZATION_VALUE, INST.CREATED FROM CFW_VM_ADPR_INST INST," +
                " CFW_VM_ADPR_DEFNS DEF, CFW_RSRC_PROV_INSTS RPI where INST.ADAPTER_DEF_ID = DEF.ADAPTER_DEF_ID and " +
                "RPI.RSRC_PROV_INST_ID=INST.RSRC_PROV_INST_ID and inst.adapter_inst_id=?";

        PreparedStatement stmt = null;
        ResultSet rs = null;

        Long adptrinstId = null;
        Long adptrdefId = null;
        int proxyconfgd = -1;
        Long rscprvdrInstId = null;
        Long virtualizationDefnId = null;
        String virtualizationDefnVal =null;
        int created = -1;
        String targetGuid = null;
        String adapterType = null;

        try
        {
            if (null != CfwContext.getContext())
            {
                Connection conn = CfwContext.getContext().getConnection();
                if (null != conn)
                {

                    stmt = conn.prepareStatement(sql);
                    stmt.setLong(1, adapterId);
                    rs = stmt.executeQuery();
                    // With several rows the last one's values are kept.
                    while (rs.next())
                    {
                        adptrinstId = rs.getLong("ADAPTER_INST_ID");
                        adptrdefId = rs.getLong("ADAPTER_DEF_ID");
                        proxyconfgd = rs.getInt("PROXY_CONFIGURED");
                        created = rs.getInt("CREATED");
                        rscprvdrInstId = rs.getLong("RSRC_PROV_INST_ID");
                        virtualizationDefnId = rs.getLong("VIRTUALIZATION_DEFN_ID");
                        virtualizationDefnVal = rs.getString("VIRTUALIZATION_VALUE");
                        targetGuid = rs.getString("TARGET_GUID");
                        adapterType = rs.getString("NAME");
                    }
                }

                // Runs only when the instance row was found; a null connection also reaches here
                // with adptrinstId still null, so nothing is built.
                if (adptrinstId != null)
                {
                    rpMgr = ResourceProviderManagerFactory.getFactoryInstance().getResourceProviderManager(CfwContext.getContext());
                    // The entity summary is looked up by target GUID through the resource provider
                    // manager bound to the current context.
                    CfwManagedEntityInfo entity = rpMgr.getResourceProviderEntitySummary(targetGuid);
                    pzadapter = new VirtualMachineAdapter(entity);
                    pzadapter.setAdapterId(adptrinstId);
                    pzadapter.setAdapterType(adapterType);
                    pzadapter.setCreated(created);
                    pzadapter.setProxyConfigured(proxyconfgd);
                    pzadapter.setVirtualizationValue(virtualizationDefnVal);
                    pzadapter.setVirtualizationDefnId(virtualizationDefnId);
                    pzadapter.setResourceProviderId(rscprvdrInstId);
                    pzadapter.setAdapterDefnId(adptrdefId);
                    // The adapter type is set again from a separate getAdapterType query, which
                    // reads the same definition name.
                    pzadapter.setAdapterType(getAdapterType(adptrinstId));

                    // Each of these loads runs its own query, and a CfwException from any of them
                    // aborts the whole assembly.
                    ConnectDescriptor connectDescriptor = getAdapterConnectDescriptor(adapterId.longValue());
                    List<Proxy> proxies = getAdapterProxy(adptrinstId.longValue());
                    VMConfiguration vmconfiguration = getVMConfiguration(adapterId);

                    pzadapter.setConnectDecriptor(connectDescriptor);
                    pzadapter.setProxies(proxies);
                    pzadapter.setVmconfiguration(vmconfiguration);
                    pzadapter.setAssociatedPaasZones(getAssociatePassZone(adapterId));
                    pzadapter.setStageServersAdded(getAssociateStagingServer(adapterId));

                }
            }
        }
        catch (SQLException e)
        {
            throw new CfwException(e);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return pzadapter;

    }


    /**
     * Returns the definition name of the adapter instance, or null when there is no context,
     * connection or match; with several rows the last wins.
     */
    @Override
    public String getAdapterType(Long adapterId) throws CfwException{

        String sql = "select name from cfw_vm_adpr_defns def , cfw_vm_adpr_inst inst where def.adapter_def_id = inst.adapter_def_id and inst.adapter_inst_id =?";

        PreparedStatement stmt = null;
        ResultSet rs = null;
        String adapterType=null;

        try{
            if(null != CfwContext.getContext())
            {
                Connection conn = CfwContext.getContext().getConnection();
                if (null != conn)
                {

                    stmt = conn.prepareStatement(sql);
                    stmt.setLong(1,adapterId);
                    rs = stmt.executeQuery();
                    while(rs.next())
                    {
                        adapterType = rs.getString("name");
                    }
                }
            }
        }
        catch (SQLException e)
        {
            throw new CfwException(e);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }

        return adapterType;

    }

    /**
     * Runs the check on the context connection; see the two-argument form.
     */
    public void validateIfZonesCanBeDeassociated(List<String> paasZones) throws CfwException
    {

        validateIfZonesCanBeDeassociated(paasZones,CfwContext.getContext().getConnection());

    }

    /**
     * Throws a CfwException when any named self-service zone, or any resource provider whose
     * parent is one of them, has a CFW_ENTITY_OP_EXECUTION row of type RESOURCE_PROVIDER with
     * default_config '1'. Returns normally when no such row exists.
     */
    public void validateIfZonesCanBeDeassociated(List<String> paasZones, Connection con) throws CfwException
    {
        PreparedStatement stmt = null;
        ResultSet rs=null;
        String sql = " select entity_id from cfw_entity_op_execution where entity_type='RESOURCE_PROVIDER'  and default_config='1' and entity_id in (select rsrc_prov_inst_id from cfw_rsrc_prov_insts where parent_target_id in (select I.rsrc_prov_inst_id from cfw_rsrc_prov_insts I, cfw_rsrc_prov_types T " +
                "             where I.target_name in (select COLUMN_VALUE from table(?)) " +
                "             and I.rsrc_prov_type_id= T.rsrc_prov_type_id " +
                "             and lower(t.target_type)='self_service_zone') or rsrc_prov_inst_id in (select I.rsrc_prov_inst_id from cfw_rsrc_prov_insts I, cfw_rsrc_prov_types T " +
                "             where I.target_name in (select COLUMN_VALUE from table(?)) " +
                "             and I.rsrc_prov_type_id= T.rsrc_prov_type_id " +
                "             and lower(t.target_type)='self_service_zone') )";



        try {

            if(paasZones!=null){
                stmt = con.prepareStatement(sql);


                // The zone names travel as one SMP_EMD_STRING_ARRAY and are unnested with table(?)
                // in the SQL.
                ArrayDescriptor arrayDescriptor = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", con);
                // Create oracle.sql.ARRAY object containing array elements
                Array targetTypesArray = new ARRAY(arrayDescriptor, con, paasZones.toArray());


                // The same array fills both placeholders: one selects child providers of the
                // zones, the other the zones themselves.
                stmt.setArray(1, targetTypesArray);
                stmt.setArray(2, targetTypesArray);
            }



            rs = stmt.executeQuery();
            // One matching row is enough to refuse.
            if(rs!=null && rs.next())
                throw (new CfwException("Associated paas zones can not be deassociated"));

        }
        catch (SQLException e)
        {
            throw new CfwException(e);
        }
        finally {

            JDBCUtil.close(stmt, rs);

        }


    }

    /**
     * Removes the mapping rows between the adapter and each named zone after checking the zones
     * may be released. Runs on the caller's connection without committing; null names in the list
     * are skipped.
     */
    private void deAssociatePaaSZone(long adapterId, List<String> paasZones, Connection con ) throws CfwException
    {

        validateIfZonesCanBeDeassociated(paasZones,con);

        // The zone is found by target name ignoring case among self_service_zone resource
        // providers.
        String sql=
                "       DELETE FROM CFW_VM_ADPR_INST_RP_MAP WHERE ADPR_INST_ID=? and PZ_INST_ID = " +
                "       (select I.rsrc_prov_inst_id from cfw_rsrc_prov_insts I, cfw_rsrc_prov_types T " +
                "       where lower(I.target_name)= lower(?) " +
                "       and I.rsrc_prov_type_id= T.rsrc_prov_type_id " +
                "       and lower(t.target_type)='self_service_zone')";

        PreparedStatement stmt = null;

        try {

            if(paasZones!=null){
                stmt = con.prepareStatement(sql);

                for(String paasZone:paasZones){

                    if(paasZone!=null){
                        stmt.setString(2, paasZone);
                        stmt.setLong(1,adapterId);
                        stmt.addBatch();
                    }
                }
            }
            stmt.executeBatch();

        }
        catch (SQLException e)
        {
            throw new CfwException(e);
        }
        finally {

            JDBCUtil.close(stmt);

        }

    }


    /**
     * Links the adapter to each named zone by inserting mapping rows, commits the context
     * connection and restores its auto-commit setting afterwards. The con argument is not used;
     * the CfwContext connection is taken instead, so the commit covers any other pending work on
     * it. Null names are skipped, and a SQL failure rolls back and throws a CfwException.
     */
    private void associatePassZone(long adapterId, List<String> paasZones, Connection con ) throws CfwException
    {

        // The zone id comes from a subquery matching target name ignoring case among
        // self_service_zone providers. Placeholders: zone name, adapter id.
        String sql="INSERT INTO CFW_VM_ADPR_INST_RP_MAP ( PZ_INST_ID, ADPR_INST_ID ) VALUES ( (select I.rsrc_prov_inst_id " +
                "from cfw_rsrc_prov_insts I, cfw_rsrc_prov_types T " +
                "where lower(I.target_name)= lower(?) " +
                "and I.rsrc_prov_type_id= T.rsrc_prov_type_id " +
                "and lower(t.target_type)='self_service_zone'), ?)";

        PreparedStatement stmt = null;

        boolean autoCommit = true;
        Connection conn = null;



        try {

            if(null != CfwContext.getContext())
            {
                conn = CfwContext.getContext().getConnection();
                if (null != conn)
                {

                    autoCommit = conn.getAutoCommit();
                    conn.setAutoCommit(false);

                    if(paasZones!=null){
                        stmt = conn.prepareStatement(sql);

                        for(String paasZone:paasZones){

                            if(paasZone!=null){
                                stmt.setString(1, paasZone);
                                stmt.setLong(2,adapterId);
                                stmt.addBatch();
                            }
                        }
                    }
                    stmt.executeBatch();
                    conn.commit();
                }
            }
        }
        catch (SQLException e)
        {
            JDBCUtil.forceTransactionRollback( conn );
            throw new CfwException(e);
        }
        finally {
            // The original auto-commit setting is restored whether or not the insert succeeded; a
            // failure to restore it is ignored.
            if (conn != null) {
                try {
                    conn.setAutoCommit( autoCommit );
                } catch (Exception e) {
                }
            }
            JDBCUtil.close(stmt);
        }

    }

    /**
     * Returns the target names of the zones linked to the adapter, or an empty list when none are;
     * throws when there is no context or connection.
     */
    private List<String> getAssociatePassZone(long adapterId) throws CfwException
    {


        // The type is compared as exactly 'self_service_zone', without the lower() used by the
        // writers.
        String sql = "Select TARGET_NAME from cfw_rsrc_prov_insts I, cfw_rsrc_prov_types T, CFW_VM_ADPR_INST_RP_MAP map \n" +
                "           where map.ADPR_INST_ID = ? \n" +
                "           and I.rsrc_prov_type_id= T.rsrc_prov_type_id \n" +
                "           and i.rsrc_prov_inst_id = map.pz_inst_id \n" +
                "           and t.target_type='self_service_zone'";

        PreparedStatement stmt = null;
        ResultSet rs=null;

        try {

            if(null == CfwContext.getContext())
            {
                throw( new CfwException("Context is null"));
            }
            Connection conn = CfwContext.getContext().getConnection();
            if(null == conn)
            {
                throw( new CfwException("Connection is null"));
            }

            List<String> paasZoneList = new LinkedList<String>();

            stmt = conn.prepareStatement(sql);
            stmt.setLong(1,adapterId);
            rs = stmt.executeQuery();
            while (rs.next())
            {
                paasZoneList.add(rs.getString("TARGET_NAME"));
            }

            return paasZoneList;
        }
        catch (SQLException e)
        {
            throw new CfwException(e);
        }
        finally {

            JDBCUtil.close(stmt, rs);

        }

    }


    /**
     * Finds the adapter linked to the zone with this exact target name and loads its details, or
     * returns null when the zone has no link. With several links the last row read decides.
     */
    @Override
    public VirtualMachineAdapter getAssociatedAdapter(String paasZone) throws CfwException
    {
        String sql = "select adpr_inst_id from cfw_vm_adpr_inst_RP_Map where PZ_INST_ID = ( select RSRC_PROV_INST_ID from CFW_RSRC_PROV_INSTS inst,"
                + " CFW_RSRC_PROV_TYPES rpt "
                + " where inst.rsrc_prov_type_id=rpt.rsrc_prov_type_id and  "
                + " inst.target_name= ? "
                + " and lower(rpt.target_type)='self_service_zone')";

        PreparedStatement stmt = null;
        ResultSet rs=null;
        Long adaptInstId=null;
        VirtualMachineAdapter pzadapter=null;
        try {
            if(null == CfwContext.getContext())
            {
                throw( new CfwException("Context is null"));
            }
            Connection conn = CfwContext.getContext().getConnection();
            if(null == conn)
            {
                throw( new CfwException("Connection is null"));
            }
            stmt = conn.prepareStatement(sql);
            stmt.setString(1,paasZone);
            rs = stmt.executeQuery();
            while (rs.next())
            {
                adaptInstId = rs.getLong("adpr_inst_id");
            }

            if(adaptInstId!=null){

                pzadapter = getAdapterDetails(adaptInstId);
            }

            return pzadapter;

        }
        catch (SQLException e)
        {
            throw new CfwException(e);
        }
        finally {

            JDBCUtil.close(stmt, rs);

        }

    }


    /**
     * Links each staging server to the adapter by inserting a mapping row with a sequence id; a
     * null or empty list does nothing. The staging server is found by its hex target GUID and
     * location, and the statement runs on the context connection without a commit.
     */
    public void associateStagingServer(long adapterId, List<StagingServer> serverList) throws CfwException
    {
        if ( serverList != null && !serverList.isEmpty() )
        {
            PreparedStatement stmt = null;
            String sql = "insert into CFW_VM_ADPR_STAGING_MAP(MAPPING_ID,STAGING_ID,ADAPTER_INST_ID)values "
                    + "(CFW_VM_ADPR_STAGING_MAP_SEQ.nextval,(select staging_id from cfw_vm_adpr_staging_srvr where "
                    + "STAGING_TARGET_GUID=hextoraw(?) and STAGING_LOCATION=?),?)";

            try
            {
                if (null == CfwContext.getContext())
                {
                    throw (new CfwException("Context is not set"));
                }

                if (null == CfwContext.getContext().getConnection())
                {
                    throw (new CfwException("Connection is null"));
                }

                stmt = CfwContext.getContext().getConnection().prepareStatement(sql);
                for (StagingServer server : serverList)
                {
                    stmt.setString(1, server.getTargetGuid());
                    stmt.setString(2, server.getLocation());
                    stmt.setLong(3, adapterId);
                    stmt.addBatch();
                }
                stmt.executeBatch();
            }
            catch (SQLException sqe)
            {
                throw (new CfwException(sqe));
            }
            catch(Exception e)
            {
                throw( new CfwException( e ) );
            }
            finally
            {
                JDBCUtil.close(stmt);
            }
        }
    }


    /**
     * Deletes the mapping rows between the adapter and each given staging server, found by hex
     * target GUID and location, on the context connection without a commit.
     */
    public void removeStagingServerAssociation(long adapterId, List<StagingServer> serverList) throws CfwException
    {
        PreparedStatement stmt=null;
        String sql= "delete from CFW_VM_ADPR_STAGING_MAP where STAGING_ID = " +
                "(select staging_id from cfw_vm_adpr_staging_srvr where "
                + "STAGING_TARGET_GUID=hextoraw(?) and STAGING_LOCATION=?) and ADAPTER_INST_ID =?";

        try
        {
            if(null == CfwContext.getContext())
            {
                throw( new CfwException("Context is not set"));
            }

            if(null == CfwContext.getContext().getConnection())
            {
                throw( new CfwException("Connection is null"));
            }

            stmt=CfwContext.getContext().getConnection().prepareStatement(sql);
            for(StagingServer server : serverList)
            {
                stmt.setString(1, server.getTargetGuid());
                stmt.setString(2, server.getLocation());
                stmt.setLong(3, adapterId);
                stmt.addBatch();
            }
            stmt.executeBatch();
        }
        catch(SQLException sqe)
        {
            throw(new CfwException(sqe));
        }
        catch(Exception e)
        {
            throw( new CfwException( e ) );
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Returns the staging servers linked to the adapter, each with its target name from
     * mgmt_targets, location, host credential and staging id; an empty list when none are linked.
     */
    @Override
    public List<StagingServer> getAssociateStagingServer(long adapterId) throws CfwException
    {
        List<StagingServer> infos= new ArrayList<StagingServer>();


        PreparedStatement stmt=null;
        ResultSet rs =null;

        String sql="select A.STAGING_ID,STAGING_TARGET_GUID,STAGING_LOCATION,HOST_CREDENTIAL,B.TARGET_NAME from cfw_vm_adpr_staging_srvr A, mgmt_targets B,CFW_VM_ADPR_STAGING_MAP C where A.STAGING_TARGET_GUID = B.TARGET_GUID and C.STAGING_ID = A.STAGING_ID and C.ADAPTER_INST_ID = ?";

        String name = null;
        String location =null;
        try
        {
            if(null == CfwContext.getContext())
            {
                throw( new CfwException("Context is not set"));
            }

            if(null == CfwContext.getContext().getConnection())
            {
                throw( new CfwException("Connection is null"));
            }

            stmt=CfwContext.getContext().getConnection().prepareStatement(sql);

            stmt.setLong(1,adapterId);

            rs = stmt.executeQuery();

            if(null != rs)
            {
                while (rs.next())
                {
                    name=rs.getString("TARGET_NAME");
                    location = rs.getString("staging_location");

                    StagingServer server = new StagingServer(name, location, rs.getString("HOST_CREDENTIAL"), rs.getLong("STAGING_ID"));
                    server.setTargetGuid(rs.getString("STAGING_TARGET_GUID"));
                    // The display name joins target name and location, for example host1 and
                    // /stage give host1:/stage.
                    server.setDisplayName(name + ":" + location);
                    infos.add(server);
                }
            }
        }
        catch(SQLException sqe)
        {
            throw(new CfwException(sqe));
        }
        catch(Exception e)
        {
            throw( new CfwException( e ) );
        }
        finally
        {

            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);

        }

        return (infos);
    }


    /**
     * Builds two SQL-fragment filters for choosing zones: the target must be a self_service_zone,
     * and it must not already be linked to any adapter.
     */
    public List<AbstractTargetFilter> getPaasZoneSelectorTargetFilters(ResourceProviderType rpType) throws CfwException
    {
        List<AbstractTargetFilter> targetFilters = new ArrayList<AbstractTargetFilter>();

        if (rpType == null || rpType != null)
        {
            String rpTargetType = "self_service_zone";

            StringBuilder targetTypeFilterBuilder = new StringBuilder();

            // The fragment starts with the --TARGET_GUID-- token and is handed to
            // SQLFragmentTargetFilter as is.
            targetTypeFilterBuilder = targetTypeFilterBuilder.append("--TARGET_GUID-- IN ");
            targetTypeFilterBuilder.append(" (select target_guid from mgmt_targets where target_type='").append(rpTargetType).append("')");
            SQLFragmentTargetFilter targetTypeFilter = new SQLFragmentTargetFilter(targetTypeFilterBuilder.toString());
            targetFilters.add(targetTypeFilter);

            StringBuilder existingRsrcProvFilterBuilder = new StringBuilder();
            // Excludes zones that already have a row in the zone mapping table, so a zone is
            // offered to only one adapter.
            existingRsrcProvFilterBuilder = existingRsrcProvFilterBuilder.append("--TARGET_GUID-- NOT IN ");
            existingRsrcProvFilterBuilder.append(" (select target_guid from cfw_rsrc_prov_insts where RSRC_PROV_INST_ID in (select pz_inst_id from cfw_vm_adpr_inst_rp_map))");
            SQLFragmentTargetFilter existingRsrcProvFilter = new SQLFragmentTargetFilter(existingRsrcProvFilterBuilder.toString());
            targetFilters.add(existingRsrcProvFilter);



        }

        return targetFilters;
    }



    /**
     * Public form of deAssociatePaaSZone on the context connection; validation runs first and
     * nothing is committed here.
     */
    public void deAssociatePaaSZones(long adapterId, List<String> paasZones) throws CfwException
    {
        deAssociatePaaSZone(adapterId, paasZones, CfwContext.getContext().getConnection());

    }


    /**
     * Public form of associatePassZone, which commits the context connection.
     */
    public void associatePassZones(long adapterId, List<String> paasZones) throws CfwException
    {
       associatePassZone(adapterId, paasZones, CfwContext.getContext().getConnection());
    }


    /**
     * Builds one SQL filter selecting the target GUIDs of resource providers whose instance id
     * matches an adapter instance with definition NAME equal to serviceType; registerAdapter gives
     * both ids the same number.
     */
    public List<AbstractTargetFilter> getAdapterSelectorTargetFilters(String serviceType) throws CfwException
    {
        List<AbstractTargetFilter> targetFilters = new ArrayList<AbstractTargetFilter>();

        // A null serviceType is appended as the text null, so the filter then looks for a
        // definition named 'null'.
        StringBuilder existingRsrcProvFilterBuilder = new StringBuilder();
        // quotes are doubled so the value stays inside the SQL string literal
        existingRsrcProvFilterBuilder.append(" select target_guid from cfw_rsrc_prov_insts where RSRC_PROV_INST_ID in (select inst.ADAPTER_INST_ID from cfw_vm_adpr_inst inst, cfw_vm_adpr_defns def where inst.ADAPTER_DEF_ID=def.ADAPTER_DEF_ID and def.NAME='" ).append(serviceType == null ? null : serviceType.replace("'", "''")).append("')");
        SQLTargetFilter targetTypeFilter = new SQLTargetFilter(existingRsrcProvFilterBuilder.toString());
        targetFilters.add(targetTypeFilter);

        return targetFilters;
    }


}
