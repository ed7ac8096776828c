/*
 * Converts a deploy-session model between its in-memory ModelDeploySessionVo form and a JAXB-bound
 * XML file, in both directions. The read path runs getModelDeploySessionVo, then parseXML,
 * ResultParser and parse. The file is unmarshalled into a ModelDeploySessionVoType kept in the
 * rootNode field, and the get* helpers walk that tree (groups, hosts, deployments, actions and
 * prerequisite results), copying each level into the session given to the constructor. The write
 * path runs storeModelDeploySessionVo, createXML and the set* helpers, which rebuild the same tree
 * from that session and marshal it as indented XML. Each Map in the model is stored as a list of
 * key-plus-value wrapper elements and rebuilt as a HashMap on read.
 */
package oracle.sysman.core.agentpush.ui.datastore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import oracle.sysman.core.agentpush.jaxb.deploystate.ActionsType;
import oracle.sysman.core.agentpush.jaxb.deploystate.AdaActionVoTypeType;
import oracle.sysman.core.agentpush.jaxb.deploystate.AdaDeploymentVoTypeType;
import oracle.sysman.core.agentpush.jaxb.deploystate.AdaGroupVoTypeType;
import oracle.sysman.core.agentpush.jaxb.deploystate.AdaHostVoTypeType;
import oracle.sysman.core.agentpush.jaxb.deploystate.DeploymentsType;
import oracle.sysman.core.agentpush.jaxb.deploystate.GenericObjectMapType;
import oracle.sysman.core.agentpush.jaxb.deploystate.GroupsMType;
import oracle.sysman.core.agentpush.jaxb.deploystate.HashMapActionVoTypeType;
import oracle.sysman.core.agentpush.jaxb.deploystate.HashMapDeploymentVoTypeType;
import oracle.sysman.core.agentpush.jaxb.deploystate.HashMapGroupVoTypeType;
import oracle.sysman.core.agentpush.jaxb.deploystate.HashMapHostVoTypeType;
import oracle.sysman.core.agentpush.jaxb.deploystate.HashMapObjectTypeType;
import oracle.sysman.core.agentpush.jaxb.deploystate.HostsType;
import oracle.sysman.core.agentpush.jaxb.deploystate.ModelDeploySessionVoType;
import oracle.sysman.core.agentpush.jaxb.deploystate.ObjectFactory;
import oracle.sysman.core.agentpush.jaxb.deploystate.PrerequisiteResultType;
import oracle.sysman.core.agentpush.jaxb.deploystate.SessionMetadataVoMType;
import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.core.agentpush.ui.prereq.PerPrereqResult;

public class DeployStateAdapter {
	/**
	 * Session that parseXML fills and createXML reads; neither method creates one, so it must be
	 * set before either runs.
	 */
	ModelDeploySessionVo modelDeploySessionVoObject = null;
	/**
	 * Last tree unmarshalled by parse. getGroups and getSessionMetadataVo read this field, so they
	 * only work after ResultParser has set it. It is never cleared, so a later read that fails
	 * leaves the earlier tree here.
	 */
	ModelDeploySessionVoType rootNode = null;
	/**
	 * Replaced by a new unmarshaller on every parse call; nothing else in this class reads it.
	 */
	Unmarshaller uiUnmarshaller = null;
	/**
	 * Same string as the standard Marshaller.JAXB_FORMATTED_OUTPUT property; createXML sets it to
	 * true so the written file is indented.
	 */
	private static final String JAXB_PROPERTY_FORMATTED_OUTPUT = "jaxb.formatted.output";

	/**
	 * Leaves the session null, so getModelDeploySessionVo fails in parseXML, logs the
	 * NullPointerException and returns null. storeModelDeploySessionVo likewise logs and writes no
	 * file.
	 */
	public DeployStateAdapter() {
	}

	/**
	 * Keeps a reference to the caller's session; parseXML writes into this same object, so the
	 * caller sees the loaded values even without using the return value.
	 */
	public DeployStateAdapter(ModelDeploySessionVo mdsVOObject) {
		modelDeploySessionVoObject = mdsVOObject;
	}

	// get the model deploy session vo object
	public ModelDeploySessionVo getModelDeploySessionVo(String inputXMLFile) {
		// Returns the constructor's session object itself, filled in place. Any exception from
		// parsing or copying is caught here. A failure part way keeps the fields set before it,
		// leaves the rest as they were, and gives the caller the same object back with no sign of
		// the error.
		try {
			Logger.logS("ModelDeploySessionVo : Before parsing xml ");
			parseXML(inputXMLFile); // parse the input xml
			Logger.logS("ModelDeploySessionVo : After parsing xml ");
		} catch (Exception e) {
			Logger.logS("Exception : " + e.getMessage());
			e.printStackTrace();
		}

		return modelDeploySessionVoObject; // returns the object for the data to
											// show on the UI
	}

	// store model deploy session vo object
	public void storeModelDeploySessionVo(String outputXMLFile) {
		// Every failure is logged and swallowed here. createXML itself catches only JAXB and I/O
		// errors, so a NullPointerException or ClassCastException raised while building the tree
		// surfaces at this catch.
		try {
			Logger.logS("ModelDeploySessionVo : outputXMLFile  " + outputXMLFile);
			createXML(outputXMLFile); // write the deploy state xml file
			Logger.logS("ModelDeploySessionVo : completed deploystate xml creation");
		} catch (Exception e) {
			Logger.logS("Exception : " + e.getMessage());
			e.printStackTrace();
		}

	}

	// parse the xml
	private void parseXML(String xmlFileName) {
		// parse the xml
		ModelDeploySessionVoType rootNode = ResultParser(xmlFileName);
		// The local rootNode shadows the field but holds the same reference, because ResultParser
		// returns the field after setting it. getSessionMetadataVo and getGroups below read the
		// field, so the ResultParser call must come first.
		Logger.logS("parseXML : rootNode" + rootNode);

		// All scalars are read from the tree before any is written to the session. A null tree
		// therefore stops at this first getter with a NullPointerException, before the session is
		// touched.
		String m_sessionId = rootNode.getSessionId();
		String m_sessionRootDir = rootNode.getSessionRootDirM();
		boolean m_isSessionEnded = rootNode.isSessionEnded();		
		String m_progressBarMessage = rootNode.getProgressBarMessage();
		boolean m_waitForUIRefresh = rootNode.isWaitForUIRefresh();
		boolean m_isLocalPrereqFailed = rootNode.isLocalPrereqFailed();
		boolean m_isRemotePrereqFailed = rootNode.isRemotePrereqFailed();
		boolean m_isInstallFailed = rootNode.isInstallFailed();

		// Session fields are set in this order. An exception inside getSessionMetadataVo or
		// getGroups leaves the id and root directory already updated, while the groups and the
		// flags keep their earlier values.
		modelDeploySessionVoObject.setSessionId(m_sessionId);
		modelDeploySessionVoObject.setSessionRootDir(m_sessionRootDir);
		SessionMetaDataVo m_sMetadataVO = getSessionMetadataVo();
		modelDeploySessionVoObject.setSessionMetadata(m_sMetadataVO);
		
		// Builds a new HashMap from the file on every read.
		Map<String, AdaGroupVo> m_groups = getGroups();
		modelDeploySessionVoObject.setGroups_m(m_groups);
		modelDeploySessionVoObject.setSessionEnded(m_isSessionEnded);	
		modelDeploySessionVoObject.setProgressBarMessage(m_progressBarMessage);
		modelDeploySessionVoObject.setWaitForUIRefresh(m_waitForUIRefresh);
		modelDeploySessionVoObject.setLocalPrereqFailed(m_isLocalPrereqFailed);
		modelDeploySessionVoObject.setRemotePrereqFailed(m_isRemotePrereqFailed);
		modelDeploySessionVoObject.setInstallFailed(m_isInstallFailed);
	}

	// parse the xml
	private Object parse(String xmlFileName) throws JAXBException {
		// Returns the unmarshalled root and also stores it in the rootNode field.
		Object unmarshaledXmlAsObj = null;
		try {
			// get the context
			JAXBContext jc = JAXBContext.newInstance("oracle.sysman.core.agentpush.jaxb.deploystate");
			// create the unmarshaller
			uiUnmarshaller = jc.createUnmarshaller();
			// read the file with external entities and external DTDs turned off
			XMLReader reader;
			// The SAX reader is built here and handed to the unmarshaller, so the unmarshaller
			// parses through this configured reader rather than one of its own.
			try {
				SAXParserFactory spf = SAXParserFactory.newInstance();
				// Namespace awareness lets JAXB match the qualified element names in the file to
				// the generated classes.
				spf.setNamespaceAware(true);
				// These three features stop the parser from fetching external general entities,
				// external parameter entities and external DTDs, so only the file's own content
				// feeds the result.
				spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				// This feature name is one recognised by Apache-based parsers. A parser that
				// rejects it throws here, and that failure becomes a JAXBException, so in such an
				// environment no file can be read.
				spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				reader = spf.newSAXParser().getXMLReader();
			} catch (ParserConfigurationException | SAXException e) {
				// Wrapped so callers deal only with JAXBException, which ResultParser catches and
				// logs.
				throw new JAXBException(e);
			}
			// create the unmarshaled object from the xml
			unmarshaledXmlAsObj = uiUnmarshaller.unmarshal(
					new SAXSource(reader, new InputSource(new File(xmlFileName).toURI().toString())));
			// The source above passes the file's URI as the system id, so the reader opens the
			// file itself and relative references resolve against its directory. If the root maps
			// to any other class, this cast raises ClassCastException, which neither this method
			// nor ResultParser catches.
			rootNode = (ModelDeploySessionVoType) unmarshaledXmlAsObj;
		} catch (javax.xml.bind.JAXBException jaxbE) {
			// Logged here and rethrown, so ResultParser logs the same failure a second time.
			Logger.logS("JAXBException : " + jaxbE.getMessage());
			throw jaxbE;
		}
		return unmarshaledXmlAsObj;
	}

	// populate the data
	private ModelDeploySessionVoType ResultParser(String xmlFileName) {
		// check that the file exists
		File f = new File(xmlFileName);
		// A missing file is only logged, and a JAXBException is logged and swallowed. In both
		// cases the method returns whatever rootNode already held: null on an instance's first
		// read, otherwise the tree from an earlier successful read, which parseXML then copies as
		// if it were new.
		if (f.exists()) {
			try {
				Logger.logS("parsing : " + xmlFileName);
				rootNode = (ModelDeploySessionVoType) parse(xmlFileName);
				Logger.logS("done parsing " + xmlFileName);
				if (rootNode != null) {
					Logger.logS("the root node has code is" + rootNode.hashCode());
				} else
					Logger.logS("root node is null");
			} catch (JAXBException e) {
				Logger.logS("JAXBException :" + e.getMessage());
				e.printStackTrace();
			}
		}

		else {
			Logger.logS("prereq result file not found: file name" + xmlFileName);
		}
		return rootNode;
	}

	// create the xml
	private void createXML(String xmlFileName) {
		// The whole XML tree is built from the session before the output file is opened. A failure
		// while converting, such as a null map or a non-list generic value, throws out of here and
		// leaves any existing file untouched.
		ObjectFactory objFactory = new ObjectFactory();
		ModelDeploySessionVoType mdsVoType = objFactory.createModelDeploySessionVoType();
		mdsVoType.setSessionId(modelDeploySessionVoObject.getSessionId());		
		mdsVoType.setSessionRootDirM(modelDeploySessionVoObject.getSessionRootDir());		
		SessionMetadataVoMType smdVoM = setSessionMetadataVo(objFactory,
				modelDeploySessionVoObject.getSessionMetadata());
		mdsVoType.setSessionMetadataVoM(smdVoM);		
		GroupsMType gmType = setGroups(objFactory, modelDeploySessionVoObject.getGroups_m());
		mdsVoType.setGroupsM(gmType);		
		mdsVoType.setSessionEnded(modelDeploySessionVoObject.sessionEnded());
		mdsVoType.setProgressBarMessage(modelDeploySessionVoObject.getProgressBarMessage());
		mdsVoType.setWaitForUIRefresh(modelDeploySessionVoObject.isWaitForUIRefresh());
		mdsVoType.setLocalPrereqFailed(modelDeploySessionVoObject.isLocalPrereqFailed());
		mdsVoType.setRemotePrereqFailed(modelDeploySessionVoObject.isRemotePrereqFailed());
		mdsVoType.setInstallFailed(modelDeploySessionVoObject.isInstallFailed());
		// Opening the stream below truncates any existing file at once. If context creation or
		// marshalling then fails, the error is only logged and the file is left empty or partly
		// written.
		FileOutputStream out = null;
		File xmlFile = new File(xmlFileName);
		try {
			out = new FileOutputStream(xmlFile);
			// A fresh context is built on every call, here with this class's loader passed
			// explicitly. parse instead uses JAXBContext's default lookup through the thread
			// context class loader.
			Marshaller m = JAXBContext
					.newInstance("oracle.sysman.core.agentpush.jaxb.deploystate", this.getClass().getClassLoader())
					.createMarshaller();
			m.setProperty(JAXB_PROPERTY_FORMATTED_OUTPUT, true);
			m.marshal(mdsVoType, out);
		} catch (javax.xml.bind.JAXBException jaxbe) {
			Logger.logS("Cannot create provisioning archive XML file" + jaxbe.getMessage());
			jaxbe.printStackTrace();
		} catch (IOException ioe) {
			Logger.logS("Cannot create provisioning archive XML file" + ioe.getMessage());
			ioe.printStackTrace();
		} finally {

			// Runs whether marshalling succeeded or not; a failure to close is logged only.
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				Logger.logS("Exception : " + e.getMessage());
			}
		}
	}

	// set the groups
	private GroupsMType setGroups(ObjectFactory objFactory, Map<String, AdaGroupVo> groups_m) {
		// Each map entry becomes one wrapper holding the key as groupId plus the converted group,
		// and element order follows the map's own iteration order. An empty map yields a
		// GroupsMType with an empty list, and a null map throws NullPointerException.
		GroupsMType groupsMType = objFactory.createGroupsMType();
		List<HashMapGroupVoTypeType> hashMapGroupVoTypeList = groupsMType.getHashMapGroupVoType();

		HashMapGroupVoTypeType hashMapGroupVoTypeType = null;
		for (Map.Entry<String, AdaGroupVo> adaGroupVoItr : groups_m.entrySet()) {
			hashMapGroupVoTypeType = objFactory.createHashMapGroupVoTypeType();
			// The map key and the group's own getGroupID value are both written. getGroups takes
			// the map key from the wrapper's groupId, so if the two differ, the wrapper's value
			// wins on read.
			hashMapGroupVoTypeType.setGroupId(adaGroupVoItr.getKey());
			hashMapGroupVoTypeType.setAdaGroupVoType(setAdaGroupVo(objFactory, adaGroupVoItr.getValue()));
			hashMapGroupVoTypeList.add(hashMapGroupVoTypeType);
		}
		return groupsMType;
	}

	private Map<String, AdaGroupVo> getGroups() {
		Map<String, AdaGroupVo> groups_m = new HashMap<String, AdaGroupVo>();
		// Reads the rootNode field, so it needs a completed parse. Wrappers that share a groupId
		// collapse into one entry because HashMap.put overwrites: wrappers ("g1", A) then ("g1",
		// B) leave only g1 -> B.
		GroupsMType groupsMType = rootNode.getGroupsM();
		List<HashMapGroupVoTypeType> hashMapGroupVoTypeList = groupsMType.getHashMapGroupVoType();

		HashMapGroupVoTypeType hashMapGroupVoTypeType = null;
		for (int i = 0; i < hashMapGroupVoTypeList.size(); i++) {
			hashMapGroupVoTypeType = hashMapGroupVoTypeList.get(i);
			groups_m.put(hashMapGroupVoTypeType.getGroupId(), getAdaGroupVo(hashMapGroupVoTypeType.getAdaGroupVoType()));
		}
		return groups_m;
	}

	/**
	 * Copies the group's scalar fields and recurses into its host map, so one call converts the
	 * whole subtree below a group.
	 */
	private AdaGroupVoTypeType setAdaGroupVo(ObjectFactory objFactory, AdaGroupVo adaGroupVo) {
		AdaGroupVoTypeType adaGroupVoTypeType = objFactory.createAdaGroupVoTypeType();

		adaGroupVoTypeType.setPlatformDisplayName(adaGroupVo.getPlatformDisplayName());
		adaGroupVoTypeType.setPlatformDirName(adaGroupVo.getPlatformDirName());
		adaGroupVoTypeType.setPlatformId(adaGroupVo.getPlatformId());
		adaGroupVoTypeType.setUsername(adaGroupVo.getUsername());
		adaGroupVoTypeType.setGroupID(adaGroupVo.getGroupID());
		adaGroupVoTypeType.setDeathPill(adaGroupVo.isDeathPill());
		adaGroupVoTypeType.setHosts(setHosts(objFactory, adaGroupVo.getHosts()));
		return adaGroupVoTypeType;
	}

	/**
	 * Field-for-field mirror of setAdaGroupVo. A field added to one of the pair must be added to
	 * the other, or it is lost on a write-then-read round trip; the same holds for each set/get
	 * pair below.
	 */
	private AdaGroupVo getAdaGroupVo(AdaGroupVoTypeType adaGroupVoTypeType) {
		AdaGroupVo adaGroupVo = new AdaGroupVo();

		adaGroupVo.setPlatformDisplayName(adaGroupVoTypeType.getPlatformDisplayName());
		adaGroupVo.setPlatformDirName(adaGroupVoTypeType.getPlatformDirName());
		adaGroupVo.setPlatformId(adaGroupVoTypeType.getPlatformId());
		adaGroupVo.setUsername(adaGroupVoTypeType.getUsername());
		adaGroupVo.setGroupID(adaGroupVoTypeType.getGroupID());
		adaGroupVo.setDeathPill(adaGroupVoTypeType.isDeathPill());
		adaGroupVo.setHosts(getHosts(adaGroupVoTypeType.getHosts()));
		return adaGroupVo;
	}

	// set the hosts
	private HostsType setHosts(ObjectFactory objFactory, Map<String, AdaHostVo> adaHostVoList) {
		// Same wrapper pattern as setGroups, keyed by hostname. The host's own hostname is also
		// stored inside the wrapper, and on read the wrapper's hostname becomes the map key.
		HostsType hostsType = objFactory.createHostsType();
		List<HashMapHostVoTypeType> hashMapHostVoTypeTypeList = hostsType.getHashMapHostVoType();
		HashMapHostVoTypeType hashMapHostVoTypeType = null;
		for (Map.Entry<String, AdaHostVo> adaHostVoItr : adaHostVoList.entrySet()) {
			hashMapHostVoTypeType = objFactory.createHashMapHostVoTypeType();
			hashMapHostVoTypeType.setHostname(adaHostVoItr.getKey());
			hashMapHostVoTypeType.setAdaHostVoType(setAdaHostVo(objFactory, adaHostVoItr.getValue()));
			hashMapHostVoTypeTypeList.add(hashMapHostVoTypeType);
		}
		return hostsType;
	}

	/**
	 * A later wrapper with the same hostname replaces an earlier one in the returned HashMap.
	 */
	private Map<String, AdaHostVo> getHosts(HostsType hostsType) {
		Map<String, AdaHostVo> hosts = new HashMap<String, AdaHostVo>();
		List<HashMapHostVoTypeType> hashMapHostVoTypeTypeList = hostsType.getHashMapHostVoType();
		HashMapHostVoTypeType hashMapHostVoTypeType = null;
		for (int i = 0; i < hashMapHostVoTypeTypeList.size(); i++) {
			hashMapHostVoTypeType = hashMapHostVoTypeTypeList.get(i);
			hosts.put(hashMapHostVoTypeType.getHostname(), getAdaHostVo(hashMapHostVoTypeType.getAdaHostVoType()));
		}
		return hosts;
	}

	/**
	 * Exactly three values are carried for a host: hostname, target name and the deployment map.
	 * getAdaHostVo reads back the same three.
	 */
	private AdaHostVoTypeType setAdaHostVo(ObjectFactory objFactory, AdaHostVo adaHostVo) {
		AdaHostVoTypeType adaHostVoTypeType = objFactory.createAdaHostVoTypeType();
		adaHostVoTypeType.setHostname(adaHostVo.getHostname());
		adaHostVoTypeType.setTargetName(adaHostVo.getTargetName());
		adaHostVoTypeType.setDeployments(setDeployments(objFactory, adaHostVo.getDeployments()));
		return adaHostVoTypeType;
	}

	private AdaHostVo getAdaHostVo(AdaHostVoTypeType adaHostVoTypeType) {
		AdaHostVo adaHostVo = new AdaHostVo();
		adaHostVo.setHostname(adaHostVoTypeType.getHostname());
		adaHostVo.setTargetName(adaHostVoTypeType.getTargetName());
		adaHostVo.setDeployments(getDeployments(adaHostVoTypeType.getDeployments()));
		return adaHostVo;
	}

	// set the deployments
	private DeploymentsType setDeployments(ObjectFactory objFactory, Map<String, AdaDeploymentVo> adaDeploymentVoList) {
		// Keyed by deployment id, the same way groups and hosts are keyed.
		DeploymentsType deploymentsType = objFactory.createDeploymentsType();
		List<HashMapDeploymentVoTypeType> hashMapDeploymentVoTypeTypeList = deploymentsType
				.getHashMapDeploymentVoType();
		HashMapDeploymentVoTypeType hashMapDeploymentVoTypeType = null;
		for (Map.Entry<String, AdaDeploymentVo> adaDeploymentVoItr : adaDeploymentVoList.entrySet()) {
			hashMapDeploymentVoTypeType = objFactory.createHashMapDeploymentVoTypeType();
			hashMapDeploymentVoTypeType.setDeploymentID(adaDeploymentVoItr.getKey());
			hashMapDeploymentVoTypeType
					.setAdaDeploymentVoType(setAdaDeploymentVo(objFactory, adaDeploymentVoItr.getValue()));
			hashMapDeploymentVoTypeTypeList.add(hashMapDeploymentVoTypeType);
		}
		return deploymentsType;
	}

	/**
	 * Returns an empty map, not null, when the list has no entries.
	 */
	private Map<String, AdaDeploymentVo> getDeployments(DeploymentsType deploymentsType) {
		Map<String, AdaDeploymentVo> adaDeploymentVoList = new HashMap<String, AdaDeploymentVo>();
		List<HashMapDeploymentVoTypeType> hashMapDeploymentVoTypeTypeList = deploymentsType
				.getHashMapDeploymentVoType();
		HashMapDeploymentVoTypeType hashMapDeploymentVoTypeType = null;
		for (int i = 0; i < hashMapDeploymentVoTypeTypeList.size(); i++) {
			hashMapDeploymentVoTypeType = hashMapDeploymentVoTypeTypeList.get(i);
			adaDeploymentVoList.put(hashMapDeploymentVoTypeType.getDeploymentID(),
					getAdaDeploymentVo(hashMapDeploymentVoTypeType.getAdaDeploymentVoType()));
		}
		return adaDeploymentVoList;
	}

	/**
	 * Besides the scalar fields, converts two nested maps: the actions, and the generic object map
	 * of prerequisite results.
	 */
	private AdaDeploymentVoTypeType setAdaDeploymentVo(ObjectFactory objFactory, AdaDeploymentVo adaDeploymentVo) {
		AdaDeploymentVoTypeType adaDeploymentVoTypeType = objFactory.createAdaDeploymentVoTypeType();
		adaDeploymentVoTypeType.setDeploymentID(adaDeploymentVo.getDeploymentID());
		adaDeploymentVoTypeType.setCustomMessage(adaDeploymentVo.getCustomMessage());
		adaDeploymentVoTypeType.setRecommendation(adaDeploymentVo.getRecommendation());
		adaDeploymentVoTypeType.setErrorStream(adaDeploymentVo.getErrorStream());
		adaDeploymentVoTypeType.setStatus(adaDeploymentVo.getStatus());
		adaDeploymentVoTypeType.setOutStream(adaDeploymentVo.getOutStream());
		adaDeploymentVoTypeType.setReturnCode(adaDeploymentVo.getReturnCode());
		adaDeploymentVoTypeType.setLogLocation(adaDeploymentVo.getLogLocation());
		adaDeploymentVoTypeType.setActions(setActions(objFactory, adaDeploymentVo.getActions()));
		adaDeploymentVoTypeType
				.setGenericObjectMap(setGenericObjectMap(objFactory, adaDeploymentVo.getGenericObjectMap()));
		return adaDeploymentVoTypeType;
	}

	private AdaDeploymentVo getAdaDeploymentVo(AdaDeploymentVoTypeType adaDeploymentVoTypeType) {
		AdaDeploymentVo adaDeploymentVo = new AdaDeploymentVo();
		adaDeploymentVo.setDeploymentID(adaDeploymentVoTypeType.getDeploymentID());
		adaDeploymentVo.setCustomMessage(adaDeploymentVoTypeType.getCustomMessage());
		adaDeploymentVo.setRecommendation(adaDeploymentVoTypeType.getRecommendation());
		adaDeploymentVo.setErrorStream(adaDeploymentVoTypeType.getErrorStream());
		adaDeploymentVo.setStatus(adaDeploymentVoTypeType.getStatus());
		adaDeploymentVo.setOutStream(adaDeploymentVoTypeType.getOutStream());
		adaDeploymentVo.setReturnCode(adaDeploymentVoTypeType.getReturnCode());
		adaDeploymentVo.setLogLocation(adaDeploymentVoTypeType.getLogLocation());
		adaDeploymentVo.setActions(getActions(adaDeploymentVoTypeType.getActions()));
		adaDeploymentVo.setGenericObjectMap(getGenericObjectMap(adaDeploymentVoTypeType.getGenericObjectMap()));
		return adaDeploymentVo;
	}

	// set the actions
	private ActionsType setActions(ObjectFactory objFactory, Map<String, AdaActionVo> adaActionVoList) {
		// Keyed by action name. The map rebuilt on read is a HashMap with no useful iteration
		// order, so any ordering must come from each action's own order field, which is copied
		// like the other values.
		ActionsType actionsType = objFactory.createActionsType();
		List<HashMapActionVoTypeType> hashMapActionVoTypeList = actionsType.getHashMapActionVoType();
		HashMapActionVoTypeType hashMapActionVoTypeType = null;
		for (Map.Entry<String, AdaActionVo> adaActionVoItr : adaActionVoList.entrySet()) {
			hashMapActionVoTypeType = objFactory.createHashMapActionVoTypeType();
			hashMapActionVoTypeType.setActionName(adaActionVoItr.getKey());
			hashMapActionVoTypeType.setAdaActionVoType(setAdaActiontVo(objFactory, adaActionVoItr.getValue()));
			hashMapActionVoTypeList.add(hashMapActionVoTypeType);
		}
		return actionsType;
	}

	private Map<String, AdaActionVo> getActions(ActionsType actionsType) {

		Map<String, AdaActionVo> adaActionVoList = new HashMap<String, AdaActionVo>();
		List<HashMapActionVoTypeType> hashMapActionVoTypeList = actionsType.getHashMapActionVoType();
		HashMapActionVoTypeType hashMapActionVoTypeType = null;
		for (int i = 0; i < hashMapActionVoTypeList.size(); i++) {
			hashMapActionVoTypeType = hashMapActionVoTypeList.get(i);
			adaActionVoList.put(hashMapActionVoTypeType.getActionName(),
					getAdaActiontVo(hashMapActionVoTypeType.getAdaActionVoType()));
		}
		return adaActionVoList;
	}

	/**
	 * Copies fifteen values, order and toHide included; getAdaActiontVo restores the same fifteen.
	 */
	private AdaActionVoTypeType setAdaActiontVo(ObjectFactory objFactory, AdaActionVo adaActionVo) {
		AdaActionVoTypeType adaActionVoTypeType = objFactory.createAdaActionVoTypeType();
		adaActionVoTypeType.setActionName(adaActionVo.getActionName());
		adaActionVoTypeType.setActionDescription(adaActionVo.getActionDescription());
		adaActionVoTypeType.setResourceID(adaActionVo.getResourceID());
		adaActionVoTypeType.setOrder(adaActionVo.getOrder());
		adaActionVoTypeType.setToHide(adaActionVo.isToHide());
		adaActionVoTypeType.setCustomMessage(adaActionVo.getCustomMessage());
		adaActionVoTypeType.setRecommendation(adaActionVo.getRecommendation());
		adaActionVoTypeType.setErrorStream(adaActionVo.getErrorStream());
		adaActionVoTypeType.setStatus(adaActionVo.getStatus());
		adaActionVoTypeType.setOutStream(adaActionVo.getOutStream());
		adaActionVoTypeType.setReturnCode(adaActionVo.getReturnCode());
		adaActionVoTypeType.setLogLocation(adaActionVo.getLogLocation());
		adaActionVoTypeType.setOutLogLocation(adaActionVo.getOutLogLocation());
		adaActionVoTypeType.setErrorLogLocation(adaActionVo.getErrorLogLocation());
		adaActionVoTypeType.setProblem(adaActionVo.getProblem());
		return adaActionVoTypeType;
	}

	private AdaActionVo getAdaActiontVo(AdaActionVoTypeType adaActionVoTypeType) {
		AdaActionVo adaActionVo = new AdaActionVo();

		adaActionVo.setActionName(adaActionVoTypeType.getActionName());
		adaActionVo.setActionDescription(adaActionVoTypeType.getActionDescription());
		adaActionVo.setResourceID(adaActionVoTypeType.getResourceID());
		adaActionVo.setOrder(adaActionVoTypeType.getOrder());
		adaActionVo.setToHide(adaActionVoTypeType.isToHide());
		adaActionVo.setCustomMessage(adaActionVoTypeType.getCustomMessage());
		adaActionVo.setRecommendation(adaActionVoTypeType.getRecommendation());
		adaActionVo.setErrorStream(adaActionVoTypeType.getErrorStream());
		adaActionVo.setStatus(adaActionVoTypeType.getStatus());
		adaActionVo.setOutStream(adaActionVoTypeType.getOutStream());
		adaActionVo.setReturnCode(adaActionVoTypeType.getReturnCode());
		adaActionVo.setLogLocation(adaActionVoTypeType.getLogLocation());
		adaActionVo.setOutLogLocation(adaActionVoTypeType.getOutLogLocation());
		adaActionVo.setErrorLogLocation(adaActionVoTypeType.getErrorLogLocation());
		adaActionVo.setProblem(adaActionVoTypeType.getProblem());
		return adaActionVo;
	}

	// set prereq info
	private GenericObjectMapType setGenericObjectMap(ObjectFactory objFactory, Map<String, Object> objectList) {
		// The map is typed Map<String, Object>, but each value is cast to List<PerPrereqResult>. A
		// value that is not a List throws ClassCastException at the cast, and a list holding other
		// element types throws when setPrereqList iterates it. Nothing inside createXML catches
		// either exception.
		GenericObjectMapType genericObjectMapType = objFactory.createGenericObjectMapType();
		List<HashMapObjectTypeType> hashMapObjectTypeTypeList = genericObjectMapType.getHashMapObjectType();
		HashMapObjectTypeType hashMapObjectTypeType = null;
		for (Map.Entry<String, Object> adaObjectItr : objectList.entrySet()) {
			hashMapObjectTypeType = objFactory.createHashMapObjectTypeType();
			hashMapObjectTypeType.setPrereqResultKey(adaObjectItr.getKey());
			// The wrapper's own prerequisite list is filled in place by setPrereqList rather than
			// replaced by a returned list.
			List<PrerequisiteResultType> prereqList = hashMapObjectTypeType.getPrerequisiteResult();
			setPrereqList(objFactory, prereqList, (List<PerPrereqResult>) adaObjectItr.getValue());
			hashMapObjectTypeTypeList.add(hashMapObjectTypeType);
		}
		return genericObjectMapType;
	}

	private Map<String, Object> getGenericObjectMap(GenericObjectMapType genericObjectMapType) {
		// Every value comes back as an ArrayList<PerPrereqResult>, so the map only round-trips
		// lists of prerequisite results. A key with no results maps to an empty list, not null.
		Map<String, Object> objectList = new HashMap<String, Object>();
		List<HashMapObjectTypeType> hashMapObjectTypeTypeList = genericObjectMapType.getHashMapObjectType();
		HashMapObjectTypeType hashMapObjectTypeType = null;
		List<PrerequisiteResultType> prereqList = null;
		List<PerPrereqResult> prereqResult = null;
		for (int i = 0; i < hashMapObjectTypeTypeList.size(); i++) {
			hashMapObjectTypeType = hashMapObjectTypeTypeList.get(i);
			prereqList = hashMapObjectTypeType.getPrerequisiteResult();
			prereqResult = getPrereqList(prereqList);
			objectList.put(hashMapObjectTypeType.getPrereqResultKey(), prereqResult);
		}
		return objectList;
	}

	private void setPrereqList(ObjectFactory objFactory, List<PrerequisiteResultType> prereqList,
			List<PerPrereqResult> prereqResult) {
		PrerequisiteResultType prerequisiteResultType = null;
		// Appends to the list passed in, keeping source order: results A, B add two elements in
		// that order. A null result list throws NullPointerException.
		for (PerPrereqResult perPrereqResult : prereqResult) {
			prerequisiteResultType = objFactory.createPrerequisiteResultType();
			prerequisiteResultType.setPrereqName(perPrereqResult.getPrereqName());
			prerequisiteResultType.setPrereqDescription(perPrereqResult.getPrereqDescription());
			prerequisiteResultType.setPrereqDescriptionId(perPrereqResult.getPrereqDescriptionId());
			prerequisiteResultType.setPrereqDisplayName(perPrereqResult.getPrereqDisplayName());
			prerequisiteResultType.setPrereqDisplayNameId(perPrereqResult.getPrereqDisplayNameId());
			prerequisiteResultType.setProblem(perPrereqResult.getProblem());
			prerequisiteResultType.setProblemId(perPrereqResult.getProblemId());
			prerequisiteResultType.setError(perPrereqResult.getError());
			prerequisiteResultType.setRecommendation(perPrereqResult.getRecommendation());
			prerequisiteResultType.setRecommendationId(perPrereqResult.getRecommendationId());
			prerequisiteResultType.setLogLoc(perPrereqResult.getLogLoc());
			prerequisiteResultType.setResultText(perPrereqResult.getResultText());
			prerequisiteResultType.setStatus(perPrereqResult.getStatus());
			prerequisiteResultType.setSeverity(perPrereqResult.getSeverity());
			prereqList.add(prerequisiteResultType);
		}
	}

	private List<PerPrereqResult> getPrereqList(List<PrerequisiteResultType> prereqList) {
		// Preserves file order because elements are copied into the ArrayList one by one.
		List<PerPrereqResult> prereqResultList = new ArrayList<PerPrereqResult>();
		PerPrereqResult prereqResult = null;
		for (PrerequisiteResultType prerequisiteResultType : prereqList) {
			prereqResult = new PerPrereqResult();
			prereqResult.setPrereqName(prerequisiteResultType.getPrereqName());
			prereqResult.setPrereqDescription(prerequisiteResultType.getPrereqDescription());
			prereqResult.setPrereqDescriptionId(prerequisiteResultType.getPrereqDescriptionId());
			prereqResult.setPrereqDisplayName(prerequisiteResultType.getPrereqDisplayName());
			prereqResult.setPrereqDisplayNameId(prerequisiteResultType.getPrereqDisplayNameId());
			prereqResult.setProblem(prerequisiteResultType.getProblem());
			prereqResult.setProblemId(prerequisiteResultType.getProblemId());
			prereqResult.setError(prerequisiteResultType.getError());
			prereqResult.setRecommendation(prerequisiteResultType.getRecommendation());
			prereqResult.setRecommendationId(prerequisiteResultType.getRecommendationId());
			prereqResult.setLogLoc(prerequisiteResultType.getLogLoc());
			prereqResult.setResultText(prerequisiteResultType.getResultText());
			prereqResult.setStatus(prerequisiteResultType.getStatus());
			prereqResult.setSeverity(prerequisiteResultType.getSeverity());
			prereqResultList.add(prereqResult);
		}
		return prereqResultList;
	}

	// set the session meta data values
	private SessionMetadataVoMType setSessionMetadataVo(ObjectFactory objFactory, SessionMetaDataVo smdVO) {
		// The sessionId here is written separately from the top-level sessionId; the two are never
		// compared. A null metadata object throws NullPointerException before the output file is
		// opened.
		SessionMetadataVoMType sessionMetadataVoMType = objFactory.createSessionMetadataVoMType();
		sessionMetadataVoMType.setSessionId(smdVO.getSessionId());
		sessionMetadataVoMType.setDeploymentSessionName(smdVO.getDeploymentSessionName());
		sessionMetadataVoMType.setInstallType(smdVO.getInstallType());
		sessionMetadataVoMType.setLocalPrereqStatus(smdVO.getLocalPrereqStatus());
		sessionMetadataVoMType.setRemotePrereqStatus(smdVO.getRemotePrereqStatus());
		sessionMetadataVoMType.setDeploymentStatus(smdVO.getDeploymentStatus());
		return sessionMetadataVoMType;
	}

	// read the session meta data values from the parsed root node
	private SessionMetaDataVo getSessionMetadataVo() {
		// Reads the rootNode field, as getGroups does, so it must run after ResultParser.
		SessionMetaDataVo smdvo = new SessionMetaDataVo();
		SessionMetadataVoMType smdvoType = rootNode.getSessionMetadataVoM();
		smdvo.setSessionId(smdvoType.getSessionId());
		smdvo.setDeploymentSessionName(smdvoType.getDeploymentSessionName());
		smdvo.setInstallType(smdvoType.getInstallType());
		smdvo.setLocalPrereqStatus(smdvoType.getLocalPrereqStatus());
		smdvo.setRemotePrereqStatus(smdvoType.getRemotePrereqStatus());
		smdvo.setDeploymentStatus(smdvoType.getDeploymentStatus());
		return smdvo;
	}

	// test main
	public static void main(String[] args) {
		// Expects the input path in args[0] and the output path in args[1]; a missing argument
		// raises ArrayIndexOutOfBoundsException, which the catch prints. Both steps run on one
		// session, so the second file holds what was read from the first, and comparing the two
		// shows any field the conversion drops.
		try {
			// parseXML copies the values onto the session handed in, as JNDIStatusManager hands one
			DeployStateAdapter tj = new DeployStateAdapter(new ModelDeploySessionVo(null, null, null));
			tj.parseXML(args[0]);// parse the input xml
			tj.createXML(args[1]); // write the deploy state xml file
		} catch (Exception e) {
			System.out.println("Exception : " + e.getMessage());
			e.printStackTrace();
		}
	}
}
