/*
 * Converts internal resource provider, resource provider type and virtual machine adapter objects
 * into the entity objects returned by the REST layer. convertToResourceProviderEntity builds a
 * provider entity and hands its adapter to getAdapterEntity. That method in turn calls
 * convertConnectDescriptor, convertVMConfiguration, convertProxy and convertStagingservers, which
 * pass single elements to convertStorage, convertServerTemplate, convertInstanceSize and
 * convertNework. The static methods share no state and have no required call order. Most
 * converters return null for null input, while the single-element converters dereference their
 * argument directly. Canonical links are taken from the absolute path of the current request's
 * UriInfo.
 */
package oracle.sysman.cfw.cloudapi.utils.resourceprovider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.UriInfo;

import oracle.sysman.cfw.cloudapi.common.RestValueDescriptor;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwProxy;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulBasicLink;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRestResourceEntity;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwSimpleValueEntity;
import oracle.sysman.cfw.cloudapi.pojo.resourceprovider.CredentialEntity;
import oracle.sysman.cfw.cloudapi.pojo.resourceprovider.FilteredTargetsResponseEntity;
import oracle.sysman.cfw.cloudapi.pojo.resourceprovider.ResourceProviderEntity;
import oracle.sysman.cfw.cloudapi.pojo.resourceprovider.type.ResourceProviderTypeMetadataEntity;
import oracle.sysman.cfw.cloudapi.pojo.resourceprovider.virtualization.ConnectionEntity;
import oracle.sysman.cfw.cloudapi.pojo.resourceprovider.virtualization.EndPoint;
import oracle.sysman.cfw.cloudapi.pojo.resourceprovider.virtualization.StagingServerEntity;
import oracle.sysman.cfw.cloudapi.pojo.resourceprovider.virtualization.VMAdapter;
import oracle.sysman.cfw.cloudapi.pojo.resourceprovider.virtualization.VMConfigurationEntity;
import oracle.sysman.cfw.cloudapi.pojo.resourceprovider.virtualization.VirtualizationElement;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.cfw.cloudapi.utils.RestValueDescriptorUtils;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.type.Usages;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.value.ReferencedSimpleValue;
import oracle.sysman.emInternalSDK.cfw.core.common.Role;
import oracle.sysman.emInternalSDK.cfw.core.common.UserInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.Credential;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.PlacementConstraint;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProvider;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderType;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.Account;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.ConnectDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.ConnectionEndPoint;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.Proxy;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.StagingServer;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.VirtualizationContainer;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.InstanceSize;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.ServerTemplate;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.VirtualMachineElement;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.network.Network;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.storage.Storage;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapter;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.type.VirtualMachineAdapterType;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.virtualmachine.VMConfiguration;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Holds only static conversion methods, so callers invoke them on the class and never need an
 * instance.
 */
public class RsrcProvDataTransformUtils {
    private static  Logger s_log = Logger.getLogger(RsrcProvDataTransformUtils.class);

    private List<StagingServerEntity> stagingServers;

    /**
     * Flattens a VM configuration's keyed maps into plain lists, dropping the map keys, so the
     * order of elements follows the map's key iteration order. A null configuration yields null. A
     * list that is null, or a map with no usable entries, leaves that property unset or null, as
     * each block below shows.
     */
    public static VMConfigurationEntity convertVMConfiguration(VMConfiguration vmconfiguration) {
        VMConfigurationEntity vmconfigurationEntity = null;

        if (vmconfiguration != null) {

            vmconfigurationEntity = new VMConfigurationEntity();

            vmconfiguration.getVmConfigurationType();
            Map<String, List<Storage>> storages = vmconfiguration.getStorages();
            List<ServerTemplate> serverTemplates = vmconfiguration.getServerTemplates();
            List<InstanceSize> instanceSizes = vmconfiguration.getInstanceSizes();
            Map<String, List<Network>> networks = vmconfiguration.getNetworks();

            Map<String, List<VirtualMachineElement>> customConfigurationParameters = vmconfiguration.getCustomConfigurationParameters();



            // A non-null storage map whose lists are all null or empty still reaches the setter,
            // but with a null list, because the list is only created on the first non-empty entry.
            if (storages != null) {
                List<VirtualizationElement> storagesentlist = null;

                for (String s: storages.keySet()) {
                    List<Storage> list = storages.get(s);

                    if (list != null && !list.isEmpty()) {
                        // Creating the list lazily is what makes an all-empty storage map come out
                        // as null rather than as an empty list.
                        if (storagesentlist == null) {
                            storagesentlist = new LinkedList<VirtualizationElement>();
                        }
                        for (Storage st: list) {
                            VirtualizationElement ve  = RsrcProvDataTransformUtils.convertStorage(st);
                            storagesentlist.add(ve);
                        }
                    }
                }
                vmconfigurationEntity.setStorages(storagesentlist);

            }

            // A null or empty template list leaves the server templates property untouched instead
            // of setting an empty list.
            if (serverTemplates != null && !serverTemplates.isEmpty()) {
                List<VirtualizationElement> list = new LinkedList<VirtualizationElement>();
                for (ServerTemplate st: serverTemplates) {
                    VirtualizationElement ve  = RsrcProvDataTransformUtils.convertServerTemplate(st);
                    list.add(ve);
                }

                vmconfigurationEntity.setServerTemplates(list);
            }

            if (instanceSizes != null && ! instanceSizes.isEmpty()) {
                List<VirtualizationElement> list = new LinkedList<VirtualizationElement>();
                for (InstanceSize st: instanceSizes) {
                    VirtualizationElement ve  = RsrcProvDataTransformUtils.convertInstanceSize(st);
                    list.add(ve);
                }
                vmconfigurationEntity.setInstanceSizes(list);
            }


            // Unlike storages, a non-empty network map whose lists are all empty produces an empty
            // list. For example, {"a": [], "b": [n1]} yields a single converted element for n1.
            if (networks != null && !networks.isEmpty()) {
                List<VirtualizationElement> elist = new LinkedList<VirtualizationElement>();
                for (String s: networks.keySet()) {

                    List<Network> list = networks.get(s);

                    if (list != null && !list.isEmpty()) {
                        for (Network st: list) {
                            VirtualizationElement ve  = RsrcProvDataTransformUtils.convertNework(st);
                            elist.add(ve);
                        }
                    }
                }
                vmconfigurationEntity.setNetworks(elist);
            }

            // Custom parameters are flattened the same way as networks, and each entry is
            // converted inline rather than through a helper.
            if (customConfigurationParameters != null && !customConfigurationParameters.isEmpty()) {
                List<VirtualizationElement> elist = new LinkedList<VirtualizationElement>();

                for (String s: customConfigurationParameters.keySet()) {

                    List<VirtualMachineElement> list = customConfigurationParameters.get(s);

                    if (list != null && !list.isEmpty()) {
                        for (VirtualMachineElement st: list) {
                            // Only name, display name and status are copied for custom elements;
                            // no GUID-based id or size is carried over.
                            VirtualizationElement ve = new VirtualizationElement();
                            ve.setName(st.getName());

                            // The display name is reduced to its default value, and a missing
                            // display name stays null rather than failing.
                            ve.setDisplayName(st.getDisplayName() == null? null: st.getDisplayName().getDefault());
                            ve.setStatus(st.getStatus());

                            elist.add(ve);


                        }
                    }
                }
                vmconfigurationEntity.setCustom(elist);

            }


        }
        return vmconfigurationEntity;
    }



    /**
     * Maps a network to a generic element: its GUID becomes the network id and its network type
     * becomes the type text. The argument must be non-null because its getters are called
     * unguarded.
     */
    public static VirtualizationElement convertNework(Network network) {
        VirtualizationElement ve = new VirtualizationElement();

        ve.setName(network.getName());
        ve.setDisplayName(network.getDisplayName() == null? null: network.getDisplayName().getDefault());
        ve.setStatus(network.getStatus());
        ve.setNetworkId(network.getGuid());
        // Guarding the type keeps a network with no type from throwing, and leaves the element's
        // type null.
        ve.setType(network.getNetworkType() == null? null: network.getNetworkType().toString());


        return ve;
    }



    /**
     * Maps an instance size to a generic element whose GUID becomes the instance size id. The
     * argument must be non-null.
     */
    public static VirtualizationElement convertInstanceSize(InstanceSize st) {
        VirtualizationElement ve = new VirtualizationElement();
        ve.setName(st.getName());
        ve.setDisplayName(st.getDisplayName() == null? null: st.getDisplayName().getDefault());
        ve.setStatus(st.getStatus());
        // Sizes are turned into text by string concatenation, so a storage size of 20 becomes
        // "20". If the getter returned a null object, the text would be "null" rather than a null
        // field.
        ve.setStorageSize(""+st.getStorageSize());
        ve.setMemorySize(st.getMemorySize()+"");
        ve.setCpucores(st.getCpuCoreCount());
        ve.setInstanceSizeId(st.getGuid());

        return ve;
    }

    /**
     * Maps a server template to a generic element, using the template GUID as the image id and its
     * size as text. The argument must be non-null.
     */
    public static VirtualizationElement convertServerTemplate(ServerTemplate st) {
        VirtualizationElement ve = new VirtualizationElement();

        ve.setName(st.getName());
        ve.setDisplayName(st.getDisplayName() == null? null: st.getDisplayName().getDefault());
        ve.setStatus(st.getStatus());
        // String.valueOf turns a size of 10 into "10", and would turn a null object into the text
        // "null".
        ve.setSize(String.valueOf(st.getSize()));
        ve.setImageId(st.getGuid());

        return ve;
    }

    /**
     * Maps a storage element to a generic element: the GUID becomes the storage id, and the
     * storage type and size become text. The argument must be non-null.
     */
    public static VirtualizationElement convertStorage(Storage st) {
        VirtualizationElement ve = new VirtualizationElement();

        ve.setName(st.getName());
        ve.setDisplayName(st.getDisplayName() == null? null: st.getDisplayName().getDefault());
        ve.setStatus(st.getStatus());
        ve.setType(st.getStorageType() == null? null: st.getStorageType().toString());
        ve.setSize(String.valueOf(st.getSize()));
        ve.setStorageId(st.getGuid());

        return ve;
    }

    /**
     * Builds an endpoint entity from a connection endpoint, or returns null for a null endpoint.
     * The purpose is the name of the URL's value descriptor and the URL is the value's string
     * form. The custom parameters become REST descriptors, and the account's user name and domain
     * are copied when user info exists. When ismetadata is false, type, required and secret are
     * cleared from every custom parameter.
     */
    private static EndPoint convert(ConnectionEndPoint cep, boolean ismetadata) {
        EndPoint entity = null;
        if (cep != null) {

            List<RestValueDescriptor> parameters = null;
            entity = new EndPoint();
            ValueHolder vh = cep.getEndPointURL();
            Map<String, ValueHolder> custom = cep.getCustomParameters();
            Account account = cep.getAccount();
            if (vh != null) {
                ValueDescriptor vd = vh.getValueDescriptor();
                if (vd != null) {
                    entity.setPurpose(vd.getName());
                }
                if (vh.getValue() != null) {
                    entity.setUrl(vh.getValue() == null? null: vh.getValue().toString());
                }
            }

            // With no custom parameters, the list stays null and the endpoint's custom property is
            // set to null rather than to an empty list.
            if (custom != null && !custom.isEmpty()) {
                parameters = new LinkedList<RestValueDescriptor>();
                for (String key: custom.keySet()) {
                    ValueHolder cvh = custom.get(key);
                    RestValueDescriptor rvd;
                    if (cvh != null) {
                        // The shared RestValueDescriptorUtils conversion builds the descriptor
                        // from the value holder, so name and value follow that utility's rules.
                        rvd = RestValueDescriptorUtils.getRestValueDescriptor(cvh);
                        if(!ismetadata) {
                            clearmetadata(rvd);
                        }

                        if (rvd != null) {
                            parameters.add(rvd);
                        }
                    }
                    else if(key != null){
                        rvd = new RestValueDescriptor();
                        rvd.setName(key);
                        if (!ismetadata) {
                            clearmetadata(rvd);
                        }
                        parameters.add(rvd);
                    }
                }
            }
            // Runs even when parameters is null, so an endpoint without custom parameters
            // explicitly carries a null custom list.
            entity.setCustom(parameters);

            if (account != null && account.getUserInfo() != null) {
                UserInfo userinfo = account.getUserInfo();
                if (userinfo != null) {
                    ValueHolder usrNmVH = userinfo.getUserName();
                    // The user name is only copied when both the holder and its value exist, and
                    // is converted with toString.
                    if (usrNmVH != null && usrNmVH.getValue() != null) {
                        entity.setUsername(usrNmVH.getValue().toString());
                    }
                    // The domain is copied even when no user name was set.
                    entity.setDomain(userinfo.getUserDomain());
                }
            }
        }
        return entity;
    }

    /**
     * Converts a connect descriptor into a connection entity holding endpoints and virtualization
     * container names; a null descriptor yields null. Callers pass ismetadata as true for an
     * adapter type, which keeps descriptor type, required and secret flags, and as false for an
     * adapter instance, which strips them.
     */
    public static ConnectionEntity convertConnectDescriptor(ConnectDescriptor connectDescriptor, boolean ismetadata) {
        ConnectionEntity connectDescriptorEntity = null;

        if (connectDescriptor != null) {
            connectDescriptorEntity = new ConnectionEntity();

            List<ConnectionEndPoint> connectEndPoints = connectDescriptor.getConnectEndPoints();
            List<EndPoint> entitylist = null;
            // The endpoints property is only set when endpoints exist. Because convert returns
            // null for a null endpoint, a null entry in the source list becomes a null entry in
            // the result.
            if (connectEndPoints != null && !connectEndPoints.isEmpty() ){
                entitylist = new LinkedList<EndPoint>();
                for (ConnectionEndPoint cep: connectEndPoints) {
                    EndPoint ep = convert(cep, ismetadata);
                    entitylist.add(ep);
                }
                connectDescriptorEntity.setEndpoints(entitylist);

            }

            List<VirtualizationContainer> list = connectDescriptor.getVtContainers();
            if (list != null && !list.isEmpty()) {
                List<RestValueDescriptor> elist = new LinkedList<RestValueDescriptor>();
                // Each virtualization container is reduced to a descriptor holding only its
                // container name.
                for (VirtualizationContainer vt: list) {

                    RestValueDescriptor rvd = new RestValueDescriptor();
                    rvd.setName(vt.getVtContainerName());
                    elist.add(rvd);
                    connectDescriptorEntity.setVirtualizationContainers(elist);
                }
            }
        }
        return connectDescriptorEntity;
    }


    /**
     * Removes the type, required and secret attributes from a descriptor, so that instance
     * responses carry only the remaining converted fields. The descriptor must be non-null.
     */
    private static void clearmetadata(RestValueDescriptor rvd) {
        rvd.setType(null);
        rvd.setRequired(null);
        rvd.setSecret(null);

    }
    /**
     * Only the proxy's name is carried over, as the purpose; a null proxy yields null.
     */
    public static CfwProxy convertProxy(Proxy p) {
        CfwProxy pe = null;
        if (p != null) {
            pe = new CfwProxy();
            pe.setPurpose(p.getName());
        }
        return pe;
    }

    /**
     * Copies staging servers field by field, in input order, into new entities. A null or empty
     * input returns null rather than an empty list, so callers must allow a null staging server
     * list.
     */
    public static List<StagingServerEntity> convertStagingservers(List<StagingServer> servers) {

        List<StagingServerEntity> items = null;

        if(servers == null || servers.isEmpty()){
            return items;
        }

        items = new ArrayList<StagingServerEntity>();

        for (StagingServer ss: servers) {

            StagingServerEntity se = new StagingServerEntity();
            se.setTargetName(ss.getTargetName());
            se.setTargetGuid(ss.getTargetGuid());

            se.setCredentialGuid(ss.getCredentialGuid());
            se.setLocation(ss.getLocation());

            items.add(se);
        }

        return items;

    }

    /**
     * Builds an adapter entity from an adapter type, which describes the adapter rather than a
     * configured instance. No id or VM configuration is set. The connection keeps its metadata
     * flags, and the single proxy is wrapped in a one-element list; with no proxy, the list is
     * null.
     */
    public static VMAdapter getAdapterEntity(VirtualMachineAdapterType vmt) {

         if (vmt == null) {
             return null;
         }

        VMAdapter adptrEntity = new VMAdapter();

        // The type's summary must be non-null, because its name is read without a guard.
        adptrEntity.setName(vmt.getSummary().getName());

        ConnectDescriptor connectDescriptor = vmt.getConnectDecriptor();
        adptrEntity.setConnection(RsrcProvDataTransformUtils.convertConnectDescriptor(connectDescriptor, true));

        Proxy p = vmt.getProxy();
        List<CfwProxy> proxy = null;
        if (p != null) {

            proxy = new LinkedList<CfwProxy>();
            CfwProxy pe = RsrcProvDataTransformUtils.convertProxy(p);
            proxy.add(pe);
        }
        adptrEntity.setProxies(proxy);

        return adptrEntity;
    }

     /**
      * Builds an adapter entity from a configured adapter instance, or returns null for a null
      * adapter. It sets the id and name, the connection with metadata stripped, the converted VM
      * configuration, the proxies and the staging servers that were added.
      */
     public static VMAdapter getAdapterEntity(VirtualMachineAdapter pzadapter) {

        if (pzadapter == null) {
            return null;
        }

        VMAdapter adptrEntity = new VMAdapter();

        // The adapter id is turned into text by concatenation, so an id of 42 becomes "42".
        adptrEntity.setId(pzadapter.getAdapterId()+"");
        adptrEntity.setName(pzadapter.getAdapterType());


         ConnectDescriptor connectDescriptor = pzadapter.getConnectDecriptor();
         VMConfiguration vmconfiguration = pzadapter.getVmconfiguration();
         adptrEntity.setConnection(RsrcProvDataTransformUtils.convertConnectDescriptor(connectDescriptor, false));
         adptrEntity.setVmconfiguration(RsrcProvDataTransformUtils.convertVMConfiguration(vmconfiguration));

         List<Proxy> proxies = pzadapter.getProxies();
         List<CfwProxy> proxy = null;
         // A null proxy list stays null in the entity, while an empty list becomes an empty list.
         // Each element goes through convertProxy, so a null proxy becomes a null entry.
         if (proxies != null) {
             proxy = new LinkedList<CfwProxy>();
             for (Proxy p: proxies) {
                 CfwProxy pe = RsrcProvDataTransformUtils.convertProxy(p);
                 proxy.add(pe);
             }
         }
         adptrEntity.setProxies(proxy);

         // Staging server conversion
         adptrEntity.setStagingServers(RsrcProvDataTransformUtils.convertStagingservers(pzadapter.getStageServersAdded()));

         return adptrEntity;
    }



    /**
     * Builds the REST entity for a resource provider, or returns null for a null provider. It
     * fills in name, type and description from the summary, then placement constraints,
     * credentials, characteristics split from member constraints, member names, the canonical
     * link, the parent link, roles and finally the VM adapter. uriInfo must be non-null whenever
     * resourceProvider is, because the canonical link is always built from it.
     */
    public static ResourceProviderEntity convertToResourceProviderEntity(ResourceProvider resourceProvider, ResourceProvider parentResourceProvider, UriInfo uriInfo) {
        ResourceProviderEntity rsrcProviderEntity = null;

        if (resourceProvider != null) {
            rsrcProviderEntity = new ResourceProviderEntity();

            String  name = resourceProvider.getSummary().getTargetName();
            rsrcProviderEntity.setName(name);

            String type = resourceProvider.getSummary().getTargetType();
            rsrcProviderEntity.setType(type);

            String description = resourceProvider.getSummary().getDescription();
            rsrcProviderEntity.setDescription(description);

            String memberTargetType = resourceProvider.getMemberTargetType();

            if (memberTargetType != null) {
                rsrcProviderEntity.setMemberTargetType(memberTargetType);
            }

            // PlacementConstraint constraint setting
            List<PlacementConstraint> pcmtConstraints = resourceProvider.getPlacementConstraints();
            String constraintInternalName = null;
            String constraintValue = null;
            CfwSimpleValueEntity constraintValueEntity = null;
            // Placement constraints, credentials and characteristics always end up as lists, empty
            // when the provider has none, so clients never see them as null.
            List<CfwSimpleValueEntity> constraintsEntities = new ArrayList<CfwSimpleValueEntity>();

            if (pcmtConstraints != null) {
                for (PlacementConstraint pcmtConstraint: pcmtConstraints) {
                    constraintInternalName = pcmtConstraint.getValueHolder().getValueDescriptor().getName();
                    // Each constraint value is cast to String, so a constraint holding any other
                    // value type throws ClassCastException. The value is then wrapped in a
                    // one-element list to fit the simple value entity.
                    constraintValue = (String)pcmtConstraint.getValueHolder().getValue();

                    constraintValueEntity = new CfwSimpleValueEntity();
                    constraintValueEntity.setName(constraintInternalName);
                    constraintValueEntity.setValue(Arrays.asList(new String[] {constraintValue}));
                    constraintsEntities.add(constraintValueEntity);
                }
            }

            rsrcProviderEntity.setPlacementConstraints(constraintsEntities);

          //Credential Conversion

            CredentialEntity credEntity = null;
            List<CredentialEntity> credEntities = new ArrayList<CredentialEntity>();

            List<Credential> credentials = resourceProvider.getCredentials();

            if (credentials != null) {
                for (Credential cred: credentials) {
                    String credValue = null;
                    //Check whether generic password or Named password; only named credentials are returned, by name
                    if (!cred.isGenericPassword()) {
                        String credValueGuid = cred.getCredentialGuid();
                        // Only non-generic credentials are looked up by GUID, and the entity
                        // exposes the credential's name, never the GUID. Generic passwords, and
                        // GUIDs the lookup cannot resolve, give a null value.
                        EMCredentialInfo credInfo = PrivilegesUtil.getCredentialInfo(credValueGuid);
                        if (credInfo != null) {
                            credValue = credInfo.getCredName();
                        }
                    }

                    // Actual conversion starts here
                    credEntity = new CredentialEntity();

                    // Return the credential name only and append _name in place of _guid
                    if (cred.getInternalName().endsWith("_guid")) {
                        // String.replace changes every occurrence, so "host_cred_guid" becomes
                        // "host_cred_name", and a name containing "_guid" twice would have both
                        // occurrences replaced.
                        String cName = cred.getInternalName().replace("_guid", "_name");
                        credEntity.setName(cName);
                    } else {
                        credEntity.setName(cred.getInternalName());
                    }

                    credEntity.setValue(credValue);

                    credEntities.add(credEntity);
                }
            }

            rsrcProviderEntity.setCredentials(credEntities);

            // Characterstic conversion

            List<Characteristic> characCombined = resourceProvider.getCharacteristics();
            List<CfwSimpleValueEntity> characteristicEntities = new ArrayList<CfwSimpleValueEntity>();
            List<CfwSimpleValueEntity> memberConstraintEntities = new ArrayList<CfwSimpleValueEntity>();
            String characName = null;
            ReferencedSimpleValue characSimpleValue = null;
            CfwSimpleValueEntity characteristicValueEntity = null;
            Boolean isMemberCriteria =null;

            if (characCombined != null) {
                // Each characteristic with a summary is sorted by its IS_MEMBER_CRITERIA usage
                // flag: true goes to member constraints and false goes to characteristics.
                // Characteristics with no usages map, no flag or no summary appear in neither
                // list.
                for (Characteristic characteristic : characCombined) {
                    CfwEntityInfo cfwEntityInfo = characteristic.getSummary();
                    if(cfwEntityInfo!=null){
                        characName = cfwEntityInfo.getName();
                        characSimpleValue = characteristic.getSimpleValue();
                        // The simple value must be non-null for any characteristic that has a
                        // summary, because its value list is read without a guard.
                        List<String> characValues = characSimpleValue.getValue();

                        characteristicValueEntity = new CfwSimpleValueEntity(characName, characValues);

                        //Differentiate characteristic and membercriteria
                        if(null!=characteristic.getUsages()){
                            isMemberCriteria = (Boolean)characteristic.getUsages().get(Usages.IS_MEMBER_CRITERIA);
                            if(null!=isMemberCriteria){
                                if(isMemberCriteria){
                                    memberConstraintEntities.add(characteristicValueEntity);
                                }
                                else{
                                    characteristicEntities.add(characteristicValueEntity);
                                }
                            }
                        }
                    }
                }
            }

            rsrcProviderEntity.setCharacteristics(characteristicEntities);
            rsrcProviderEntity.setMemberConstraints(memberConstraintEntities);

            //Member conversion

            List<CfwManagedEntityInfo> members = resourceProvider.getMembers();


            if (members != null) {
                // Member target names are collected into a HashSet, so duplicates collapse and the
                // output order is not the input order. With a null member list, the members
                // property is left unset.
                Set<String> memberEntities = new HashSet<String>();
                for (CfwManagedEntityInfo member : members) {
                    memberEntities.add(member.getTargetName());
                }

                rsrcProviderEntity.setMembers(memberEntities);
            }

            //Set the canonical link

            CfwRESTfulBasicLink canLink = new CfwRESTfulBasicLink();
            // The canonical link is the absolute path of the current request, so it matches
            // whatever URL the client used.
            String href = uriInfo.getAbsolutePath().toASCIIString();
            canLink.setHref(href);
            rsrcProviderEntity.setCanonicalLink(canLink);

            //Set the parent ResourceProvider link

            if ((parentResourceProvider != null) && (parentResourceProvider.getSummary() != null)) {
                CfwManagedEntityInfo parentProviderSummary = parentResourceProvider.getSummary();

                CfwRestResourceEntity providerEntity = new CfwRestResourceEntity(parentProviderSummary.getTargetName(), parentProviderSummary.getTargetType());

                providerEntity.setId(parentProviderSummary.getId());

                // The parent link is built from the host and port of the current request, the
                // fixed resource providers entry point and the parent's id. The parent link is
                // skipped when the parent or its summary is null.
                String hostPortLink = CfwAPIUtils.getHostPortLink(href);
                String resourceProvidersEntryPoint = hostPortLink + "/em/websvcs/restful/extws/cloudservices/admin/cfw/v2/resourceproviders";
                CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
                cLink.setHref(CfwAPIUtils.formURI(resourceProvidersEntryPoint, parentProviderSummary.getId()));

                providerEntity.setCanonicalLink(cLink);

                rsrcProviderEntity.setParentResourceProvider(providerEntity);
            }

            // Roles are exposed by display name only, and a null or empty role collection leaves
            // the roles property unset.
            if (resourceProvider.getRoles() != null) {
                if (!resourceProvider.getRoles().isEmpty()) {
                    List<String> roles = new ArrayList<String>();
                    for (Role role : resourceProvider.getRoles()) {
                        roles.add(role.getDisplayName());
                    }

                    rsrcProviderEntity.setRoles(roles);
                }
            }
        }
        // The entity is non-null only when resourceProvider was non-null, so this guard also keeps
        // getVMAdapter from being called on a null provider.
        if (rsrcProviderEntity != null) {
            rsrcProviderEntity.setVmadapter(RsrcProvDataTransformUtils.getAdapterEntity(resourceProvider.getVMAdapter()));
        }
        return rsrcProviderEntity;
    }




    /**
     * Builds the filtered targets response and never returns null. Target names are deduplicated
     * in a HashSet. The reported member target type is the type of the last target in the list, so
     * for a list of mixed types it reflects only that last entry. An empty list sets a null type
     * and an empty set, and a null list leaves both unset.
     */
    public static FilteredTargetsResponseEntity convertToFilteredTargetsResponseEntity(List<CfwManagedEntityInfo> filteredTargets, UriInfo uriInfo) {
        String  memberTargetType = null;
        FilteredTargetsResponseEntity filteredTargetsEntity = new  FilteredTargetsResponseEntity();
        Set<String> targetEntities = new HashSet<String>();

        if(filteredTargets != null) {
            for (CfwManagedEntityInfo targetEntityInfo : filteredTargets) {
                targetEntities.add(targetEntityInfo.getTargetName());
                memberTargetType = targetEntityInfo.getTargetType();
            }

             filteredTargetsEntity.setMemberTargetType(memberTargetType);
             filteredTargetsEntity.setTargets(targetEntities);
        }

         //Set the canonical link

            CfwRESTfulBasicLink canLink = new CfwRESTfulBasicLink();
            // The canonical link is set in every case, so uriInfo must be non-null even when there
            // are no targets.
            String href = uriInfo.getAbsolutePath().toASCIIString();
           canLink.setHref(href);
           filteredTargetsEntity.setCanonicalLink(canLink);

        return filteredTargetsEntity;
    }

    /**
     * Builds the metadata entity for a resource provider type, or returns null for a null type. It
     * copies the instance, parent and member target types, the infrastructure flag and the
     * placement policy. Credentials and placement constraints are flattened across all member
     * types, characteristics are passed through unchanged, and the canonical link comes from the
     * request path.
     */
    public static ResourceProviderTypeMetadataEntity convertToRsrcProvTypeMetadataEntity(ResourceProviderType resourceProviderType, UriInfo uriInfo) {
        ResourceProviderTypeMetadataEntity rsrcProviderTypeMetadataEntity = null;

        if (resourceProviderType != null) {
            rsrcProviderTypeMetadataEntity = new ResourceProviderTypeMetadataEntity();

            rsrcProviderTypeMetadataEntity.setType(resourceProviderType.getInstanceTargetType());
            rsrcProviderTypeMetadataEntity.setParentResourceProviderType(resourceProviderType.getParentTargetType());
            rsrcProviderTypeMetadataEntity.setIsInfrastructureProvider(resourceProviderType.isInfrastructure());
            rsrcProviderTypeMetadataEntity.setPlacementPolicyName(resourceProviderType.getPlacementPolicyName());

            if (resourceProviderType.getMemberTargetTypes() != null) {
                rsrcProviderTypeMetadataEntity.setMemberTargetTypes(resourceProviderType.getMemberTargetTypes());
            }

            //Credentials
            Map<String, List<Credential>> credentials = resourceProviderType.getCredentials();
            List<Credential> allCredentials = new ArrayList<Credential>();
            List<Credential> commonCredentials = null;
            List<Credential> memberTypeCredentials = null;

            // Credentials from every member type key go into one list, in key iteration order, and
            // the key is dropped. The same credential listed under two keys appears twice.
            if (credentials != null) {
                for (String memberType: credentials.keySet()) {
                    memberTypeCredentials = credentials.get(memberType);
                    if (memberTypeCredentials != null) {
                        allCredentials.addAll(memberTypeCredentials);
                    }
                }
            }

            rsrcProviderTypeMetadataEntity.setCredentials(allCredentials);
        }

        // Returning here keeps the placement constraint and characteristic steps below from
        // dereferencing a null type.
        if (rsrcProviderTypeMetadataEntity == null) {
            return null;
        }

        //PlacementConstraints
        Map<String, List<PlacementConstraint>> placementConstraints = resourceProviderType.getPlacementConstraints();

        List<PlacementConstraint> allPlacementConstraints = new ArrayList<PlacementConstraint>();
        List<PlacementConstraint> commonPlacementConstraints = null;
        List<PlacementConstraint> memberTypePlacementConstraint = null;

        // Placement constraints are merged across member types in the same way as credentials,
        // keeping duplicates and dropping keys. A null map gives an empty list rather than null.
        if (placementConstraints != null) {
            for (String memberType: placementConstraints.keySet()) {
                memberTypePlacementConstraint = placementConstraints.get(memberType);
                if (memberTypePlacementConstraint != null) {
                    allPlacementConstraints.addAll(memberTypePlacementConstraint);
                }
            }
        }

        rsrcProviderTypeMetadataEntity.setPlacementConstraints(allPlacementConstraints);

        //Characteristics
        List<Characteristic>  characteristics = resourceProviderType.getCharacteristics();

        // The characteristics list is attached as returned by the type, not converted, so it keeps
        // the internal characteristic objects.
        if (characteristics != null) {
             rsrcProviderTypeMetadataEntity.setCharacteristics(characteristics);
        }

         // Setting the canonicalLink
            CfwRESTfulBasicLink canLink = new CfwRESTfulBasicLink();
            String href = uriInfo.getAbsolutePath().toASCIIString();
            canLink.setHref(href);
            rsrcProviderTypeMetadataEntity.setCanonicalLink(canLink);

        return rsrcProviderTypeMetadataEntity;

    }




}
