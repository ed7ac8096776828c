package oracle.sysman.cfw.solarissparcadapter.model.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.namespace.QName;

import oracle.sysman.cfw.solarissparcadapter.model.beans.SolarisSparcDetailsBean;
import oracle.sysman.cfw.solarissparcadapter.model.parser.hardware.Hardware;
import oracle.sysman.cfw.solarissparcadapter.model.parser.hardware.ObjectFactory;
import oracle.sysman.cfw.solarissparcadapter.model.parser.hardware.VnetType;
import oracle.sysman.cfw.solarissparcadapter.model.parser.result.DescribeServerTemplatesResult;
import oracle.sysman.cfw.solarissparcadapter.model.parser.result.DescribeServerTemplatesResultItem;
import oracle.sysman.cfw.solarissparcadapter.model.parser.result.DescribeVnetsResult;
import oracle.sysman.cfw.solarissparcadapter.model.parser.result.DescribeVnetsResultItem;
import oracle.sysman.cfw.solarissparcadapter.model.parser.result.DescribeVolumesResult;
import oracle.sysman.cfw.solarissparcadapter.model.parser.result.DescribeVolumesResultItem;
import oracle.sysman.cfw.solarissparcadapter.model.parser.result.DescribeVserverTypesResult;
import oracle.sysman.cfw.solarissparcadapter.model.parser.result.DescribeVserverTypesResultItem;
import oracle.sysman.cfw.solarissparcadapter.model.parser.result.TagType;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.common.Tag;
import oracle.sysman.emInternalSDK.cfw.core.common.UserInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.VirtualMachineAdapterManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.action.AdapterActionManager;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.ConnectDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.ConnectionEndPoint;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.StagingServer;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.InstanceSize;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.ServerTemplate;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.network.IPAddress;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.network.IPAddressAllocationType;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.network.ListIPNetwork;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.network.Network;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.storage.Storage;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.storage.StorageType;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.handler.ActionParamObject;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapterManager;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.virtualmachine.ProvisionedResources;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.virtualmachine.VMConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.virtualmachine.VirtualMachine;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestDBCredential;
import oracle.sysman.emSDK.core.sec.credstore.TestDBCredsContext;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredsContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class SolarisSparcUtil {
	
	private static Logger logger = Logger.getLogger(SolarisSparcUtil.class);
	
	/**
	 * Whitespace-only strings count as empty, so "  " returns true as well as null and "".
	 */
	public static boolean isNullOrEmpty(String str) {
		if(str == null || "".equals(str.trim())) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * A raw Collection is accepted so that lists of any element type can be checked.
	 */
	public static boolean isNullOrEmpty(Collection coll) {
		if(coll == null || coll.isEmpty()) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Only host, oracle_database and rac_database targets are tested. Any other type gives null,
	 * and then nothing is logged.
	 */
	public static EMTestResult validateTargetCredential(String targetName, String targetType, final EMCredentialReference emCred) throws EMCredentialException {
		EMTestResult result = validateCredential(targetName, targetType, emCred);
		
		if(result != null) {
			logger.info("Exit code : "+result.getExitCode()+" Output :"+result.getOutput()+" Failure status :"+result.isTestFailed());	
		}
		
		return result;
		
	}
	
	
	
	 /**
	  * Returns null when the reference is null or the type is not one of the three handled. The
	  * result otherwise comes from the credential test for that type.
	  */
	 private static EMTestResult validateCredential(final String tgtName, final String targetType, final EMCredentialReference credReference) throws EMCredentialException {

		 EMTestResult result = null;
		 final TestHostCredential hostCreds = new TestHostCredential();
		 final TestDBCredential dbCred = new TestDBCredential();
		 if(credReference != null){
			 if (targetType.equals("host")) {
				 // Host credentials are checked by running a trivial command that exits 0 on the
				 // target. Success therefore only means the login and command execution worked.
				 final TestHostCredsContext testCtxt = new TestHostCredsContext("basic", "perl -e exit 0");
				 result = hostCreds.testCredential(tgtName, "host",credReference.getCredential(), testCtxt);
			 }else if (targetType.equals("oracle_database")) {
				 final TestDBCredsContext testContext = new TestDBCredsContext("basic"); 
				 result = dbCred.testCredential(tgtName,"oracle_database",credReference.getCredential(), testContext) ;
			 }
			 else if (targetType.equals("rac_database")) {
				 final TestDBCredsContext testContext = new TestDBCredsContext("basic"); 
				 result = dbCred.testCredential(tgtName,"rac_database",credReference.getCredential(), testContext) ;
			 }
		 }
		return result;
	}
	
	/*****
	 * Desc : Explode a String into List<String> based on a delimeter
	 * @param:
	 * 		str - String input
	 * 		sDele - The delimeter
	 * @return:
	 * 		List<String>
	 * Exception : None
	 *****/
	public static List<String> explodeString(String str, String sDele) {
		return explodeString(str, sDele, false);
	}

	
	/*****
	 * Desc : Explode a String into List<String> based on a delimeter
	 * @param:
	 * 		str - String input
	 * 		sDele - The delimeter
	 * 		ignoreWS - Flag to ignore elements that are empty after trimming
	 * @return:
	 * 		List<String>
	 * Exception : None
	 *****/
	public static List<String> explodeString(String str, String sDele, boolean ignoreWS) {
		// A null input becomes "", so the loop never runs and an empty list is returned.
		if (str == null ||  str.equals("")) str = "";
		// Without this default, an empty delimiter would match at index 0 every time and the
		// substring step would never shorten the string.
		String v_sDelim = (sDele == null ||  sDele.equals("")) ? " " : sDele; // By default it is a space
		int v_iDelimLen = v_sDelim.length();
		List<String> v = new ArrayList<String>();
		String v_str = str;
		int index = -1;
		// Elements are trimmed, and a trailing delimiter adds no final empty element because the
		// loop stops once the rest is empty. With delimiter ",", the input "a,,b," gives ["a", "",
		// "b"], or ["a", "b"] when ignoreWS is true.
		while (0 < v_str.length())
		{
			index = v_str.indexOf(v_sDelim, 0);
			String sOne = (-1 == index) ? v_str : v_str.substring(0, index);
			sOne = sOne.trim();
			// Empty elements are only added when whitespace is not ignored
			if (isNullOrEmpty(sOne)) {
				if (ignoreWS) {
					// Skip the empty element
				} else {
					v.add(sOne);
				}
			} else {
				v.add(sOne);
			}
			// Skipping the full delimiter length keeps multi-character delimiters working. With
			// delimiter "::", "x::y" splits into "x" and "y".
			v_str = (-1 == index) ? "" : v_str.substring( index + v_iDelimLen );
		}
		return v;
	}
	
	
	/*****
	 * Desc : Join the list elements into one String, separated by sDele
	 * Returns null for a null list
	 *****/
	public static String implodeList(List<String> arrList, String sDele) {
		// An empty list gives "", while a null list gives null.
		String v_sRetVal = ((arrList != null) ? "" :null);

		if ( null != arrList )
		{
			int numElems = arrList.size();
			if (numElems > 0) {
				StringBuffer sOneString = new StringBuffer();
				if(sDele == null)
					sDele = "";
				// Null elements are written as nothing, but their delimiter is still added, so
				// positions are kept. ["a", null, "b"] with "," gives "a,,b".
				for(int i=0; i< (numElems-1); i++){
					if (null != arrList.get(i))
						sOneString.append(arrList.get(i));
					sOneString.append(sDele);
				}
				// The last element is appended outside the loop so that no delimiter trails the
				// result.
				if (null != arrList.get(numElems-1))
					sOneString.append(arrList.get(numElems-1));
				v_sRetVal = sOneString.toString();
			}
		}	
		
		return v_sRetVal;
	}
	
	
	public static Object parseXMLAndGetObject(InputStream inputStream, String jaxbContext) throws JAXBException{
		Object o = null;
			 JAXBContext jc = JAXBContext.newInstance( jaxbContext );
			 Unmarshaller unmarshaller = jc.createUnmarshaller();

			 //The input stream should be document-styled xml
			 o = unmarshaller.unmarshal(inputStream);
			 
			 // The unmarshaller returns a JAXBElement wrapper when the root element has no bound
			 // class of its own. Unwrapping it means callers always receive the content object.
			 if(o instanceof JAXBElement){
				 o = ((JAXBElement)o).getValue();
			 }
		
			 return o;
	}
	
	
	/**
	 * Returns null when there is no connect descriptor, no endpoint, or the first staging server
	 * is null. It throws when the staging server list is empty.
	 */
	public static SolarisSparcDetailsBean getSolarisSparcAdapterDetails(long adapterInstanceId) throws CfwException, SQLException{
		
		SolarisSparcDetailsBean bean = null;
		
		// The flag starts as true so that, if setCfwContext throws, the finally block does not
		// remove a context this method never set.
		boolean isContextSetAlready = true;
		try{
			isContextSetAlready = setCfwContext();

			VirtualMachineAdapterManager adapterMgr = VirtualMachineAdapterManagerFactory.getFactoryInstance().
					getVirtualMachineAdapterManager();
			
			//Create the adapter parameter bean.Getting this bean from adapter manager.
			ConnectDescriptor connDesc = adapterMgr.getAdapterConnectDescriptor(adapterInstanceId);
			
			if(connDesc != null){
				List<ConnectionEndPoint> connEndPointList = connDesc.getConnectEndPoints();
				if(!isNullOrEmpty(connEndPointList)){

						/*
						 * - Lets get the connect url, stage server, user name and password from connect end points 
						 */
						
						//Currently it is assumed that there is only one Connection End point exists.
						ConnectionEndPoint connEndPoint = connEndPointList.get(0);
						// Only the first endpoint is read, and its URL, user name and password
						// values must be non-null for the toString calls below.
						Object connectUrl = connEndPoint.getEndPointURL().getValue();
						
						UserInfo userInfo = connEndPoint.getAccount().getUserInfo();
						Object userName = userInfo.getUserName().getValue();
						Object password = userInfo.getPassword().getValue();
						
						List<StagingServer> stageServerList = adapterMgr.getAssociateStagingServer(adapterInstanceId);
						if(isNullOrEmpty(stageServerList)){
							throw new CfwException("Unable to fetch the stage server details.");
						}

						//Altought stageServerList is list, but it should contain one element.	
						StagingServer stageServer = stageServerList.get(0);
						if(stageServer != null){

							bean = new SolarisSparcDetailsBean(connectUrl.toString(), stageServer.getHostName(), userName.toString(),
									password.toString(), "/opt/oracle/paas/bin", 
									stageServer.getLocation(), stageServer.getCredentialGuid());
						}
				}
			}
		}finally{
			removeCfwContext(isContextSetAlready);
		}

		return bean;
	}
	
	
	
	/**
	 * The map keys "Private" and "Public" are the purpose names handed to the framework.
	 */
	public static void saveNetworks(long adapterInstanceId, DescribeVnetsResult vnetwroksResult) throws SQLException, CfwException{
		
		//Create the network map. 
		Map<String,List<Network>> networkMap = new HashMap<String,List<Network>>();
		
		//Both lists are by reference and they picks up the network objects added after the below statements are executed
		List<Network> privateNetworkList = new ArrayList<Network>();
		// The lists go into the map before they are filled. Items added later are still seen
		// through the map because the same list objects are stored.
		networkMap.put("Private",privateNetworkList);
		
		List<Network> publicNetworkList = new ArrayList<Network>();
		networkMap.put("Public", publicNetworkList);
		
		//
		//Parse the DescribeVnetsResult DOM result and create the Network map.
		//
		for(DescribeVnetsResultItem vnetItem : vnetwroksResult.getItems()){
			
			//We assume every thing other than the private network is public network.
			boolean isPrivate = "private".equals(vnetItem.getVnetType());
			
			Network network = new Network((isPrivate ? Network.NetworkType.PRIVATE : Network.NetworkType.PUBLIC));
			
			network.setName(vnetItem.getName());
			network.setGuid(vnetItem.getId());
			network.setStatus(vnetItem.getStatus());
			network.setTags(getCfwTags(vnetItem.getTags()));
			
        	if (isPrivate) {
        		privateNetworkList.add(network);
        	} else {    
        		publicNetworkList.add(network);
        	}
         }
		
		
		//Invoke the CFW method to persist the network details
		boolean isContextSetAlready = true;
		try{
			// The context is set only for the persist call, after the map is built. This pairs
			// with removeCfwContext in the finally block.
			isContextSetAlready = setCfwContext();

			VirtualMachineAdapterManager adapterMgr = VirtualMachineAdapterManagerFactory.getFactoryInstance().
					getVirtualMachineAdapterManager();
			
			//This method saves and assigns the guid to the network objects in the map.After the successful execution
			//of below API,we can get the guid from individual network objects.
			adapterMgr.saveNetworks(adapterInstanceId, networkMap);
			
		}finally{
			removeCfwContext(isContextSetAlready);
		}
	}
	
	/*
	 * Persist the storage locations.
	 */
	public static void saveStorage(long adapterInstanceId, DescribeVolumesResult volumnsResult) throws SQLException, CfwException{
		
		//Create the storage map. 
		Map<String,List<Storage>> storageMap = new HashMap<String,List<Storage>>();
		
		//Both lists are by reference and they picks up the storage objects added after the below statements are executed
		List<Storage> localStorageList = new ArrayList<Storage>();
		// The keys "Local" and "Shared" are the purpose names given to the framework. The lists
		// are filled after insertion, as with the networks.
		storageMap.put("Local",localStorageList);
		
		List<Storage> sharedStorageList = new ArrayList<Storage>();
		storageMap.put("Shared", sharedStorageList);
		
		//
		//Parse the DescribeVolumesResult DOM result and create the Storage map.
		//
		for(DescribeVolumesResultItem volumeItem : volumnsResult.getItems()){
			
			//The Shared attribute may be absent; treat that as not shared.
			boolean isShared = volumeItem.getShared() == null ? false : volumeItem.getShared();
			
			Storage storage = new Storage((isShared ? StorageType.SHARED : StorageType.LOCAL));
			
			storage.setName(volumeItem.getName());
			storage.setGuid(volumeItem.getId());
			storage.setStatus(volumeItem.getStatus());
			// The size is rounded to the nearest whole unit, so 10.5 becomes 11 and 10.4 becomes
			// 10.
			storage.setSize(Math.round(volumeItem.getSize()));
			storage.setTags(getCfwTags(volumeItem.getTags()));
			
        	if (isShared) {
        		sharedStorageList.add(storage);
        	} else {    
        		localStorageList.add(storage);
        	}
		 }
		
		//Invoke the CFW method to persist the storage details
		boolean isContextSetAlready = true;
		try{
			isContextSetAlready = setCfwContext();

			VirtualMachineAdapterManager adapterMgr = VirtualMachineAdapterManagerFactory.getFactoryInstance().
					getVirtualMachineAdapterManager();
			
			//This method saves and assigns the guid to the storage objects in the map.After the successful execution
			//of below API,we can get the guid from individual storage objects.
			adapterMgr.saveStorages(adapterInstanceId, storageMap);
			
		}finally{
			removeCfwContext(isContextSetAlready);
		}
	}
	
	/*
	 * Persist the server Templates details.
	 */
	public static void saveServerTemplates(long adapterInstanceId, DescribeServerTemplatesResult serverTemplatesResult) throws SQLException, CfwException{
		
		//Create list of server templates
		List<ServerTemplate> serverTemplateList = new ArrayList<ServerTemplate>();
		for(DescribeServerTemplatesResultItem serverTemplateItem : serverTemplatesResult.getItems()){

			ServerTemplate serverTemplate = new ServerTemplate();
			
			serverTemplate.setName(serverTemplateItem.getName());
			serverTemplate.setDescription(serverTemplateItem.getDescription());
			serverTemplate.setGuid(serverTemplateItem.getId());
			serverTemplate.setStatus(serverTemplateItem.getStatus());
			// The item's public flag becomes accessibleToAll on the template.
			serverTemplate.setAccessibleToAll(serverTemplateItem.getPublic());
			serverTemplate.setReadOnly(serverTemplateItem.getReadOnly());
			serverTemplate.setSize(serverTemplateItem.getSize());
			serverTemplate.setTags(getCfwTags(serverTemplateItem.getTags()));
			
			
			serverTemplateList.add(serverTemplate);
		}
		
		//Invoke the CFW method to persist the server template details
		boolean isContextSetAlready = true;
		try{
			isContextSetAlready = setCfwContext();

			VirtualMachineAdapterManager adapterMgr = VirtualMachineAdapterManagerFactory.getFactoryInstance().
					getVirtualMachineAdapterManager();
			
			//This method saves the server templates.
			adapterMgr.saveServerTemplates(adapterInstanceId, serverTemplateList);
			
		}finally{
			removeCfwContext(isContextSetAlready);
		}
	}
	
	/*
	 * Persist the server types.
	 */
	public static void saveServerTypes(long adapterInstanceId, DescribeVserverTypesResult vserverTypesResult) throws SQLException, CfwException{
		
		//Create list of instance sizes
		List<InstanceSize> instanceSizesList = new ArrayList<InstanceSize>();
		for(DescribeVserverTypesResultItem serverTypeItem : vserverTypesResult.getItems()){

			InstanceSize instanceSize = new InstanceSize();
			
			instanceSize.setName(serverTypeItem.getName());
			instanceSize.setGuid(serverTypeItem.getId());
			instanceSize.setMemorySize(serverTypeItem.getMemorySize());
			instanceSize.setStorageSize(serverTypeItem.getStorageSize());
			// The vcpu count of the type is stored as the CPU core count.
			instanceSize.setCpuCoreCount(serverTypeItem.getVcpu());
			instanceSize.setTags(getCfwTags(serverTypeItem.getTags()));
			
			instanceSizesList.add(instanceSize);
		}
		
		//Invoke the CFW method to persist the server types details
		boolean isContextSetAlready = true;
		try{
			isContextSetAlready = setCfwContext();

			VirtualMachineAdapterManager adapterMgr = VirtualMachineAdapterManagerFactory.getFactoryInstance().
					getVirtualMachineAdapterManager();
			
			//This method saves the server types.
			adapterMgr.saveInstanceSizes(adapterInstanceId, instanceSizesList);
			
		}finally{
			removeCfwContext(isContextSetAlready);
		}
	}
	
	/**
	 * Tags are keyed by name, so a later tag with the same name replaces an earlier one. A null or
	 * empty list gives an empty map, never null.
	 */
	private static Map<String,Tag> getCfwTags(List<TagType> tagTypes){
		
		Map<String,Tag> tagMap = new HashMap<String,Tag>();
		Tag tag = null;
		if(!isNullOrEmpty(tagTypes)){
			for(TagType tagType : tagTypes){
				
				tag = new Tag();
				tag.setName(tagType.getName());
				tag.setValue(tagType.getValue());
				
				tagMap.put(tag.getName(), tag);
			}
		}
		
		return tagMap;
		
	}
	
	/**
	 * Returns true when a context already existed, and false when this call created one. Pass the
	 * value to removeCfwContext so that only the creator removes it.
	 */
	public static boolean setCfwContext() throws SQLException{
		
		//CFW context is required for any CFW Action to be invoked.
		boolean isContextSetAlready = true;
		
		if(!CfwContext.isContextSet()){
			
			// Get an existing EM Execution Context 
			EMExecutionContext execContext = EMExecutionContext.getExecutionContext();

			// Create a CFW Context using the EMConnection from the EM Execution Context.
			CfwContext.setContext(execContext.getConnection(), execContext.getLocale(), execContext.getEMUser());
			
			isContextSetAlready = false;
		}
		
		return isContextSetAlready;
	}
	
	/**
	 * A false argument removes the context. A true one leaves a context owned by an outer caller
	 * in place.
	 */
	public static void removeCfwContext(boolean isContextSetAlready){
		
	    //Remove the EnterpriseManager context if it was set by this plug-in code.
	    if (!isContextSetAlready) {
	      CfwContext.removeContext();
	    }
	}
	
	/**
	 * Builds one Host entry whose count asks for numberOfHost servers, all sharing one generated
	 * name prefix.
	 */
	public static String createHardwareXML(ActionParamObject actionParamObject) throws CfwException{

		String harwareXML = null;
		
		Map<String, Object> paramList = actionParamObject.getParamList();
		VMConfiguration vmConfig = actionParamObject.getProvisioningConfiguration().getVMConfiguration();

		
		ObjectFactory factory = new ObjectFactory();
		
		String vserverNamePrefix = (String)paramList.get("hostPrefix");
		//Make the name prefix unique with the current time in hex
		vserverNamePrefix = vserverNamePrefix + "-"+Long.toHexString(System.currentTimeMillis());
		String numberOfHosts = (String)paramList.get("numberOfHost");

		Hardware hardware = factory.createHardware();

		Hardware.Hosts hosts = factory.createHardwareHosts();
		hardware.setHosts(hosts);

		//Create the host.
		Hardware.Hosts.Host host = factory.createHardwareHostsHost();
		hosts.getHost().add(host);

		//Populate the host details
		host.setCount(Byte.parseByte(numberOfHosts));
		host.setNamePrefix(vserverNamePrefix);
		
		// Hostname, name and vserver id are sent as empty strings because the servers do not exist
		// yet.
		host.setHostname("");
		host.setName("");
		host.setVserverId("");

		//It is always 23
		Hardware.Hosts.Host.Platform platform = factory.createHardwareHostsHostPlatform();
		platform.setId(BigInteger.valueOf(23));
		host.setPlatform(platform);

		//Currently it is assumed that there will be only one instance size.
		List<InstanceSize> instanceSizeList = vmConfig.getInstanceSizes();
		// Only the first instance size is used, and its guid must parse as a long because it
		// becomes the numeric vserver type id.
		InstanceSize instanceSize = instanceSizeList.get(0);
		
		Hardware.Hosts.Host.VserverType vservetType = factory.createHardwareHostsHostVserverType();
		vservetType.setId(BigInteger.valueOf(Long.parseLong(instanceSize.getGuid())));
		vservetType.setName(instanceSize.getName());
		host.setVserverType(vservetType);

		//Populate the storages 
		//Get the Storage map from VMConfiguration object
		Map<String, List<Storage>> storageMap = vmConfig.getStorages();
		
		Hardware.Hosts.Host.Storages storages = factory.createHardwareHostsHostStorages();
		
		if (storageMap != null && !storageMap.isEmpty()) {
			for (String purpose : storageMap.keySet()) {
				// Storages from the VM configuration are marked not shared. The cluster storages
				// added next are marked shared, and both go into the same Storages element.
				addStorageObject(storageMap.get(purpose), storages, factory,false);
			}
		}
		
		//Get the cluster Storage map from the provisioning configuration
		storageMap = actionParamObject.getProvisioningConfiguration().getStorageForCluster();
		
		if (storageMap != null && !storageMap.isEmpty()) {
			for (String purpose : storageMap.keySet()) {
				addStorageObject(storageMap.get(purpose), storages, factory,true);
			}
		}
		
		host.setStorages(storages);
		
		//Populate the Network details.
		Map<String, List<Network>> networkMap = vmConfig.getNetworks();
		Hardware.Hosts.Host.Network.Interfaces netInterfaces = factory.createHardwareHostsHostNetworkInterfaces();
		
		// The VM networks map is iterated with no null check, unlike the cluster map below.
		for(String purpose : networkMap.keySet()){
			addNetworkInterfaceObject(networkMap.get(purpose), netInterfaces, factory,false);
		}
		networkMap = actionParamObject.getProvisioningConfiguration().getNetworkForCluster();
		
		if (networkMap != null && !networkMap.isEmpty()) {

			for(String purpose : networkMap.keySet()){
				addNetworkInterfaceObject(networkMap.get(purpose), netInterfaces, factory,true);
			}
		}
		
		Hardware.Hosts.Host.Network net = factory.createHardwareHostsHostNetwork();
		net.setInterfaces(netInterfaces);
		host.setNetwork(net);
		
		//Add the server Template.
		//Currently it is assumed that there will be only one Server Template
		List<ServerTemplate> serverTemplateList = vmConfig.getServerTemplates();
		// Only the first server template is used.
		ServerTemplate st = serverTemplateList.get(0);
		Hardware.Hosts.Host.ServerTemplate serverTemplate = factory.createHardwareHostsHostServerTemplate();
		serverTemplate.setId(st.getGuid());
		serverTemplate.setName(st.getName());
		host.setServerTemplate(serverTemplate);
		
		//Add the credentials. This user details are for accessing the agent entity
		Hardware.Hosts.Host.Credentials creds = factory.createHardwareHostsHostCredentials();
		

		try {
			// The parameter uses the "name:user" form read by getHostCredentialDetails. Only the
			// user name goes into the XML, and the password it also returns is not used here.
			Map<String,String> credAttributes = getHostCredentialDetails((String)paramList.get("agent_install_creds")); 
			creds.setUsername(credAttributes.get("HostUserName"));
			
			host.setCredentials(creds);		
			
		} catch (EMCredentialException e) {
			throw new CfwException("Unable to fetch the agent credentials. " + e.getMessage(),e);
		}
		
		//Get the XML using JAXB API.
		try {
			harwareXML = createAndGetXMLUsingJaxB(hardware, "oracle.sysman.cfw.solarissparcadapter.model.parser.hardware", 
					Hardware.class);
		} catch (JAXBException e) {
			throw new CfwException("Unable to create hardware XML. " + e.getMessage(), e);
		}
		
		return harwareXML;
	}
	
	
	/**
	 * Builds one Host entry per virtual machine across all provisioned resources. It uses the
	 * existing target names and vserver ids and fills the other name fields with "NA".
	 */
	public static String createHardwareInstanceXML(ActionParamObject actionParamObject) throws CfwException{

		String harwareXML = null;
		
		actionParamObject.getParamList();
		Map<Long,ProvisionedResources> resourceMap = actionParamObject.getProvisionedResources();
	
		ObjectFactory factory = new ObjectFactory();
		
		Hardware hardware = factory.createHardware();

		Hardware.Hosts hosts = factory.createHardwareHosts();
		hardware.setHosts(hosts);
		
		for (Map.Entry<Long, ProvisionedResources> resource : resourceMap.entrySet()) {
			Long executionId = resource.getKey();
			ProvisionedResources pr =  resource.getValue();
			Map<String, List<Network>> clustNetworkMap = pr.getNetworkForCluster();
			Map<String, List<Storage>> clustStorageMap = pr.getStorageForCluster();
			
			List<VirtualMachine> virtualMachines = pr.getVirtualMachines();
			for (VirtualMachine vm : virtualMachines) {

					VMConfiguration vmConfig = vm.getVmConfiguration();
	
					//Create the host.
					Hardware.Hosts.Host host = factory.createHardwareHostsHost();
					hosts.getHost().add(host);
		
					//Populate the host details 
					host.setNamePrefix("NA");
					host.setHostname(vm.getSummary().getTargetName());
					host.setName("NA");
					host.setVserverId(vm.getVmId());

					//It is always 23
					Hardware.Hosts.Host.Platform platform = factory.createHardwareHostsHostPlatform();
					platform.setId(BigInteger.valueOf(23));
					host.setPlatform(platform);
		
					//Currently it is assumed that there will be only one instance size.
					List<InstanceSize> instanceSizeList = vmConfig.getInstanceSizes();
					InstanceSize instanceSize = instanceSizeList.get(0);
			
					Hardware.Hosts.Host.VserverType vservetType = factory.createHardwareHostsHostVserverType();
					vservetType.setId(BigInteger.valueOf(Long.parseLong(instanceSize.getGuid())));
					vservetType.setName(instanceSize.getName());
					host.setVserverType(vservetType);
		
					//Get the Storage map from VMConfiguration object
					Map<String, List<Storage>> storageMap = vmConfig.getStorages();
					Hardware.Hosts.Host.Storages storages = factory.createHardwareHostsHostStorages();
					if (storageMap != null && !storageMap.isEmpty()) {
						for (String purpose : storageMap.keySet()) {
							addStorageObject(storageMap.get(purpose), storages, factory,false);
						}
					}
					// The cluster storage of a resource is added, marked shared, to every host of
					// that resource.
					if (clustStorageMap != null && !clustStorageMap.isEmpty()) {
						for (String purpose : clustStorageMap.keySet()) {
							addStorageObject(clustStorageMap.get(purpose), storages, factory,true);
						}
					}	
					host.setStorages(storages);
		
					//Populate the Network details.
					Map<String, List<Network>> networkMap = vmConfig.getNetworks();
					Hardware.Hosts.Host.Network.Interfaces netInterfaces = factory.createHardwareHostsHostNetworkInterfaces();
					String scan = "scan";
					if (networkMap != null && !networkMap.isEmpty()) {
						for (String purpose : networkMap.keySet()) {
							// Interfaces built this way carry the IP saved for the network and the
							// type PUBLIC, whatever the network type is.
							addNetworkInterfaceObjectForDel(networkMap.get(purpose), netInterfaces, factory,false);
						}
					}
					if (clustNetworkMap != null && !clustNetworkMap.isEmpty()) {
						for (String purpose : clustNetworkMap.keySet()) {
							addNetworkInterfaceObjectForDel(clustNetworkMap.get(purpose), netInterfaces, factory,true);
						}
					}
		
					Hardware.Hosts.Host.Network net = factory.createHardwareHostsHostNetwork();
					net.setInterfaces(netInterfaces);
					host.setNetwork(net);
		
					//Add the server Template.
					//Currently it is assumed that there will be only one Server Template
					List<ServerTemplate> serverTemplateList = vmConfig.getServerTemplates();
					ServerTemplate st = serverTemplateList.get(0);
					Hardware.Hosts.Host.ServerTemplate serverTemplate = factory.createHardwareHostsHostServerTemplate();
					serverTemplate.setId(st.getGuid());
					serverTemplate.setName(st.getName());
					host.setServerTemplate(serverTemplate);
		
					//Add the credentials. This user details are for accessing the agent entity
					Hardware.Hosts.Host.Credentials creds = factory.createHardwareHostsHostCredentials();
					creds.setUsername("NA");

					host.setCredentials(creds);		
			}
		}
		//Get the XML using JAXB API.
		try {
			harwareXML = createAndGetXMLUsingJaxB(hardware, "oracle.sysman.cfw.solarissparcadapter.model.parser.hardware", 
					Hardware.class);
		} catch (JAXBException e) {
			throw new CfwException("Unable to create instance hardware XML. " + e.getMessage(), e);
		}
		
		return harwareXML;
	}
	
	
	
	/**
	 * Reads the "IpAddress" custom parameter of the first network only. Returns null for a null or
	 * empty list, and the parameter must be present on that first network.
	 */
	private static String getSingleNetworkIP(List<Network> netList){
		
		String ip = null;

		if(!isNullOrEmpty(netList)){
			Map<String, ValueHolder> vhMap = netList.get(0).getCustomParameters();
			ip = vhMap.get("IpAddress").getValue().toString();
			
		}
		
		return ip;
	}
	private static void addNetworkInterfaceObjectForDel(List<Network> networkList,
			Hardware.Hosts.Host.Network.Interfaces netInterfaces, ObjectFactory factory,boolean shared) {
		if(!isNullOrEmpty(networkList)){
			for(Network network : networkList){
				Hardware.Hosts.Host.Network.Interfaces.Interface netInterface = 
						factory.createHardwareHostsHostNetworkInterfacesInterface();
				netInterface.setId(network.getGuid());
				netInterface.setName(network.getName());
				
				// Every interface gets the IP saved for its own network.
				String ip = network.getCustomParameters().get("IpAddress").getValue().toString(); 
				
				netInterface.setIp(ip);
				netInterface.setType(VnetType.PUBLIC);
				Map<String,Tag> tags = network.getTags();
				
				// Boolean.parseBoolean gives true only for "true" in any case. Any other tag value
				// turns configuration off, and only a missing tag defaults to true.
				if(tags != null && tags.get("ConfigWhileProvisioning") != null) {
					netInterface.setConfigure(Boolean.parseBoolean(tags.get("ConfigWhileProvisioning").getValue()));
				}else{
					
					//Default is true
					netInterface.setConfigure(true);
				}
				
				netInterface.setShared(shared);
				
				netInterfaces.getInterface().add(netInterface);
				
			}
		}
	}

	private static void addNetworkInterfaceObject(List<Network> networkList,
			Hardware.Hosts.Host.Network.Interfaces netInterfaces, ObjectFactory factory,boolean shared) {
		if(!isNullOrEmpty(networkList)){
			for(Network network : networkList){
				Hardware.Hosts.Host.Network.Interfaces.Interface netInterface = 
						factory.createHardwareHostsHostNetworkInterfacesInterface();
				netInterface.setId(network.getGuid());
				netInterface.setName(network.getName());
				//The IP is left empty here
				netInterface.setIp("");
				
				// The framework network type is lowercased with Locale.US so it matches a VnetType
				// value. An unknown name makes fromValue throw. Locale.US keeps a locale such as
				// Turkish from changing the letters.
				netInterface.setType(VnetType.fromValue(network.getNetworkType().toString().toLowerCase(Locale.US)));
				Map<String,Tag> tags = network.getTags();
				
				if(tags != null && tags.get("ConfigWhileProvisioning") != null) {
					netInterface.setConfigure(Boolean.parseBoolean(tags.get("ConfigWhileProvisioning").getValue()));
				}else{
					
					//Default is true
					netInterface.setConfigure(true);
				}
				
				netInterface.setShared(shared);
				
				netInterfaces.getInterface().add(netInterface);
				
			}
		}
	}

	private static void addStorageObject(List<Storage> storageList,
			Hardware.Hosts.Host.Storages storages, ObjectFactory factory,boolean shared) {
		
		if(!isNullOrEmpty(storageList)){
			for(Storage volume : storageList){
				
				Hardware.Hosts.Host.Storages.Storage storage = factory.createHardwareHostsHostStoragesStorage();
				// A null guid is sent as "", so the id element is present for volumes that do not
				// exist yet.
				String storageId = volume.getGuid();
				if (storageId == null)
					storageId = "";
				storage.setId(storageId);
				storage.setName(volume.getName());
				storage.setShared(shared);
				storage.setType(oracle.sysman.cfw.solarissparcadapter.model.parser.hardware.StorageType.RAW);
				// The storage size is passed through unchanged as a BigInteger.
				storage.setSize(BigInteger.valueOf(volume.getSize()));
				
				storages.getStorage().add(storage);
			}
		}
	}
	
	/**
	 * The object is wrapped in a JAXBElement named "Hardware" with no namespace, so the marshaller
	 * can write a root element even for a type not registered as one. The x argument is the
	 * declared type of that root.
	 */
	private static String createAndGetXMLUsingJaxB(Object object, String jaxbContext,Class x) throws JAXBException{
		
		JAXBContext jc = JAXBContext.newInstance( jaxbContext );

		QName qName = new QName("Hardware");
		javax.xml.bind.JAXBElement jaxbElement = new javax.xml.bind.JAXBElement(qName,x,object);
		

		Marshaller marshaller = jc.createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

		//Lets get the XML in buffer
		OutputStream os = new ByteArrayOutputStream();
		marshaller.marshal(jaxbElement,os);
		
		// The marshaller writes UTF-8, so the bytes are decoded as UTF-8.
		return new String(((ByteArrayOutputStream) os).toByteArray(), Charset.forName("UTF-8"));
		
	}
	
	/**
	 * Turns the hosts reported after provisioning into VirtualMachine records and cluster-wide
	 * network and storage maps, then saves them under the execution id.
	 */
	public static void registerVirtualMachines(long executionId,List<Hardware.Hosts.Host> hostList) throws SQLException, CfwException{
		
		List<VirtualMachine> vmList = new ArrayList<VirtualMachine>(hostList.size());
		ProvisionedResources provisionedResources = new ProvisionedResources();
		
		boolean isScanDetailsSaved = false;
		boolean isSharedStorageDetailsSaved = false;
		
		Map<String, List<Storage>> clusterStorageMap = new HashMap<String,List<Storage>>();
		Map<String, List<Network>> clusterNetworkMap = new HashMap<String, List<Network>>();
		
		// The keys "scan" and "shared" hold the cluster network and storage. Later code fetches
		// these lists by those exact keys.
		clusterNetworkMap.put("scan", new ArrayList<Network>());
		clusterStorageMap.put("shared",new ArrayList<Storage>());
		
		for(Hardware.Hosts.Host host : hostList){
			
			CfwManagedEntityInfo entityInfo = new CfwManagedEntityInfo();
			entityInfo.setTargetName(host.getHostname());
			entityInfo.setTargetType("host");
			
			VirtualMachine virtualMachine = new VirtualMachine(host.getVserverId(),entityInfo);
			
			VMConfiguration vmConfig = new VMConfiguration();
			
			//Set the network information.
			Map<String,List<Network>> vmNetworkMap = new HashMap<String,List<Network>>();
			// All three keys are present even when empty, so the get(...).add calls below never
			// see a missing list.
			vmNetworkMap.put("public",new ArrayList<Network>());
			vmNetworkMap.put("virtual",new ArrayList<Network>());
			vmNetworkMap.put("private",new ArrayList<Network>());
			
			List<Hardware.Hosts.Host.Network.Interfaces.Interface> hostInterfaceList = host.getNetwork().getInterfaces().getInterface();
			for(Hardware.Hosts.Host.Network.Interfaces.Interface inet : hostInterfaceList){
				
				// The interface type value is uppercased with Locale.US to match a
				// Network.NetworkType constant. An unmatched name makes valueOf throw
				// IllegalArgumentException.
				Network network = new Network(Network.NetworkType.valueOf((inet.getType().value().toUpperCase(Locale.US))));
				
				
				// The IP must be a dotted IPv4 string. See getIPAddressAllocationTypeObject for
				// how it is parsed.
				network.setIpAddressAAllocationType(getIPAddressAllocationTypeObject(inet.getIp()));
				network.setGuid(inet.getId());
				
				// A shared interface never goes into the per-VM map. At most one shared interface
				// across all hosts is recorded.
				if(inet.isShared()){					
					
					if (!isScanDetailsSaved) {					
					// Only the first shared interface is kept as the scan network.
						clusterNetworkMap.get("scan").add(network);	
						isScanDetailsSaved = true;
					}
					
				}else{
					
					// Configured interfaces of a type other than PUBLIC or PRIVATE are put in no
					// map.
					if(inet.isConfigure()){
							
							//This guys are for the usage of DA's.
							if(inet.getType().equals(VnetType.PUBLIC)){
								vmNetworkMap.get("public").add(network);
							}else if(inet.getType().equals(VnetType.PRIVATE)){
								vmNetworkMap.get("private").add(network);
							}
					}else{
						
						//This guys are for internal usage i.e scan ip's and other stuff.
						vmNetworkMap.get("virtual").add(network);
					}
					
				}
				
				//Set the Custom parameters for this network object.
				Map<String,ValueHolder> vhMap = new HashMap<String,ValueHolder>();
				// The IP is kept as the "IpAddress" custom parameter, which is the key the
				// deletion XML reads back. It is set after the network was added to a map,
				// which still works because the map holds the same object.
				ValueDescriptor<String> vd = new ValueDescriptor<String>("IpAddress","IP Address",false,false,null);
				ValueHolder<String> vh =  new ValueHolder<String>(vd,inet.getIp());
				vhMap.put("IpAddress", vh);
				
				network.setCustomParameters(vhMap);
			}
			vmConfig.setNetworks(vmNetworkMap);
			
			//
			//Set the Storage information.
			//
			Map<String, List<Storage>> vmStorageMap = new HashMap<String,List<Storage>>();
			vmStorageMap.put("dedicated",new ArrayList<Storage>());
			
			List<Hardware.Hosts.Host.Storages.Storage> hostStorageList = host.getStorages().getStorage();
			for(Hardware.Hosts.Host.Storages.Storage hostStorage : hostStorageList){
				
				boolean isShared = hostStorage.isShared();
				
				Storage storage = new Storage(isShared ? StorageType.SHARED : StorageType.LOCAL);
				storage.setGuid(hostStorage.getId());
				storage.setName(hostStorage.getName());
				storage.setSize(hostStorage.getSize().longValue());
				
				if(isShared){
					
					// The flag is set only after a whole host is processed, so all shared volumes
					// of the first host are collected and those of later hosts are skipped.
					if (!isSharedStorageDetailsSaved) {										
					clusterStorageMap.get("shared").add(storage);
					}
					
				}else{
					
					vmStorageMap.get("dedicated").add(storage);				
				}
				
				//Set the Custom parameters for this storage object
				Map<String,ValueHolder> vhMap = new HashMap<String,ValueHolder>();
				ValueDescriptor<String> vd = new ValueDescriptor<String>("Location","Disk Location",false,false,null);
				ValueHolder<String> vh =  new ValueHolder<String>(vd,hostStorage.getLocation());
				vhMap.put("Location", vh);
				
				storage.setCustomParameters(vhMap);
			}
			vmConfig.setStorages(vmStorageMap);
			isSharedStorageDetailsSaved = true;
			
			//Add the server Templates
			List<ServerTemplate> serverTemplateList = new ArrayList<ServerTemplate>();
			ServerTemplate serverTemplate = new ServerTemplate();
			serverTemplate.setGuid(host.getServerTemplate().getId());
			
			serverTemplateList.add(serverTemplate);
			vmConfig.setServerTemplates(serverTemplateList);
			
			//Add instance Sizes
			List<InstanceSize> instanceSizesList = new ArrayList<InstanceSize>();
			InstanceSize instanceSize = new InstanceSize();
			// The numeric vserver type id is stored back as a string guid, which is the form
			// createHardwareXML parses with Long.parseLong.
			instanceSize.setGuid(String.valueOf(host.getVserverType().getId()));
			
			instanceSizesList.add(instanceSize);
			vmConfig.setInstanceSizes(instanceSizesList);
			
			//Add the VM Configuration object to the virtual machine.
			virtualMachine.setVmConfiguration(vmConfig);
			
			vmList.add(virtualMachine);	
		}// End of VM creation
		
		//Finally prepare the Provisioned Resources object and invoke the Adapter framework method to store the provisioned resources.
		provisionedResources.setVirtualMachines(vmList);
		provisionedResources.setNetworkForCluster(clusterNetworkMap);
		provisionedResources.setStorageForCluster(clusterStorageMap);
		
		//Invoke the CFW method to persist the provisioned resources
		boolean isContextSetAlready = true;
		try{
			// The context is set only around the save, and is removed in finally even if the save
			// throws.
			isContextSetAlready = setCfwContext();

			//Get the Action Manager for the virtualization infrastructure adapter
			AdapterActionManager adapterActionMgr = 
					(AdapterActionManager) CfwActionManagerFactory.getFactoryInstance().getCfwActionManager(CfwEntityType.VIRTUALIZATION_INFRA_ADAPTER);
			
			//This method saves the provisioned resources for the execution.
			adapterActionMgr.saveProvisionedResources(executionId, provisionedResources);
			
		}finally{
			removeCfwContext(isContextSetAlready);
		}
		
	}
	
	
	/**
	 * All trailing slashes are removed before exactly one is added. "/opt/x//" with "f" gives
	 * "/opt/x/f", and "/" with "f" gives "/f".
	 */
	public static String getPath(String parentDir, String fileName) {
		// Strip the "/"s from the end of the string.
		parentDir = parentDir.replaceFirst("/*$", "");
		return parentDir + "/" + fileName;
	}
	
	/**
	 * Used to fetch credential details.
	 * 
	 * @param	credName
	 * 			Credential name:user
	 * @return
	 * @throws EMCredentialException
	 */
	public static	Map<String, String> getHostCredentialDetails(String credName) throws EMCredentialException{
	    
		EMSecurityContext.getSecurityContext();
		EMCredentialService credService = EMSecurityContext.getCredentialService();
		
		// "myCred:user1" looks up credential myCred owned by user1. Without exactly one colon, the
		// whole first part is the name and the current EM user is the owner.
		String[] credAttr 	= credName.split(":");
		String credGuid 	= credService.getCredentialId(credAttr.length == 2 ? credAttr[1]:EMExecutionContext.getExecutionContext().getEMUser(), credAttr[0]);		
		EMCredential cred 	= credService.getCredentialReference(credGuid).getCredential();
		Map<String, String> credAttributes	= new HashMap<String, String>();
		credAttributes.put("HostUserName", cred.getTargetUsername());
		// The password attribute is turned into a String from its raw value.
		credAttributes.put("HostPassword", new String(cred.getAttributeValue("HostPassword")));
		
		//Actually it returns credential in byte array format.
	    return credAttributes;
	}
	
	/**
	 * To get a IPAddress allocation type object.
	 * @param ip
	 * @return
	 */
	private static IPAddressAllocationType getIPAddressAllocationTypeObject(String ip){
		
		// Expects a dotted IPv4 string. A non-numeric part throws NumberFormatException, and more
		// than four parts overflows the 4-byte array.
		String[] ipComponents = ip.split("\\.");
		byte[] ipCompInBytes = new byte[4];
		
		int i = 0;
		for(String ipComp : ipComponents){
			// The cast keeps the low 8 bits, so 192 is stored as -64. getByAddress reads the raw
			// bytes, giving 192 again. Fewer than four parts leave the remaining bytes 0.
			ipCompInBytes[i++] = (byte)Integer.parseInt(ipComp);
		}
		
		IPAddress ipAddress = new IPAddress(IPAddress.IPVersion.IPv4);
		try {
			// getByAddress does no lookup and throws only for an array of the wrong length, which
			// cannot happen here because the array is always 4 bytes.
			ipAddress.setIp(InetAddress.getByAddress(ipCompInBytes));
		} catch (UnknownHostException e) {
			logger.warning("Unable to create the ip address object.", e);
			return null;
		}
		
		List<IPAddress> ipAddList = new ArrayList<IPAddress>();
		ipAddList.add(ipAddress);
		
		// The allocation type is a list holding this single address.
		ListIPNetwork listIPNetwork = new ListIPNetwork();
		listIPNetwork.setIpAddressList(ipAddList);
		
		return listIPNetwork;
	}
}
