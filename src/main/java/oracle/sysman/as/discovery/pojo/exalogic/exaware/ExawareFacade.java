/*
 * Turns an XML inventory report into monitoring target instances and component beans for one
 * engineered system; the report is read from a stream, or produced by running a launcher script on
 * a compute node. discover parses the stream with init. It then has getExalogicTarget build a
 * system target, rack targets, an IB network target and per-rack hardware targets such as compute
 * node ILOMs, storage heads, IB switches, PDUs and ethernet switches, and link them with composite
 * memberships. processList then checks that result, turns collected errors into warnings and adds
 * a control target. The instance readers share the parsed document, the root element's namespace
 * URI and prefix, the error list, the execution-report latch and the static set of compute node
 * types that decides DeploymentType. Mode flags choose the target types and property sets, and
 * init must run before any reader, including getExalogicComponentsSummary and
 * getHardwarePositionsAndSizeDataForRack.
 */
package oracle.sysman.as.discovery.pojo.exalogic.exaware;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.sysman.as.discovery.pojo.exalogic.ComponentType;
import oracle.sysman.as.discovery.pojo.exalogic.ExalogicComponentBean;
import oracle.sysman.as.discovery.pojo.exalogic.RackHardwarePositionAndSizeDataBean;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.emSDK.emd.dtd.CompositeMembership;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.DiscoveryWarning;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * One instance holds the state of one parse: init fills the document, namespace and error fields
 * and the readers depend on them, so a new report means calling init again, which discover does
 * itself.
 */
public class ExawareFacade {

	private static final String UTF8_CHARECTERSET = "UTF-8";

	/**
	 * Report stream parsed by init; set by the stream constructors or setIs, and left null by the
	 * no-argument constructor until setIs is called.
	 */
	private InputStream m_is = null;

	/**
	 * SI discovery mode: when true, hardware targets get the oracle_si_* types with dispatch URLs
	 * and rack positions, no IB network target is built, and processList accepts a result without
	 * one.
	 */
	private boolean m_isSIDiscovery = Boolean.FALSE;
	
	/**
	 * When false, PDU targets are not built, and execution-report messages whose index mentions
	 * PowerDeviceUnitProfileDataSource are not turned into errors.
	 */
	private boolean m_PDUDiscovered = Boolean.TRUE;

	/**
	 * When false, ethernet switch targets are not built; unlike the PDU flag it does not filter
	 * report messages.
	 */
	private boolean m_ciscoDiscovered = Boolean.TRUE;

	/**
	 * Selects opcm_system and opcm_control instead of the exalogic types, and RackType OPCM for
	 * racks in SI mode.
	 */
	private boolean m_opcmDiscovery = Boolean.FALSE;

	/**
	 * Only stored and returned by its accessors; nothing else in this class reads it.
	 */
	private String m_agentHost = null;
	
	/**
	 * Latch reset by init and set by addToErrorList, so execution-report causes are copied into
	 * errorList once per parse, however many missing items are found.
	 */
	private boolean m_addedOnce = false;

	/**
	 * Created again by each init call, replacing whatever the setters stored; the builder hands
	 * back an empty source for external entities.
	 */
	private DocumentBuilderFactory docBuilderFactory = null;
	private DocumentBuilder docBuilder = null;

	/**
	 * Parsed report; all lookups go through getDoc, so setDoc can swap it without touching the
	 * namespace fields.
	 */
	private Document doc = null;
	/**
	 * Error texts taken from the report's execution_report elements; created by init, so
	 * addToErrorList needs init to have run. processList turns each entry into a warning.
	 */
	private List<String> errorList = null;

	private static final Logger s_log = LoggerFactory
	.getLogger(ExawareFacade.class);

	/**
	 * Relation used both for system-to-member and for rack-to-hardware memberships.
	 */
	public static final String APP_COMPOSITE_CONTAINS = "app_composite_contains";

	/**  Relation name for deployed_on composite membership. */
	public static final String DEPLOYED_ON = "deployed_on";

	/**
	 * Namespace URI of the root element; every tag lookup passes it, so elements in another
	 * namespace are not found by this class.
	 */
	private String m_nameSpaceUri;
	/**
	 * Prefix of the root element, used only to rebuild the wrapper element around the ServiceList
	 * XML.
	 */
	private String m_nameSpacePrefix;

	/**
	 * Error code thrown when the root element's local name is not oracleExalogicSystem.
	 */
	private static final String FOX_DISCOVERY_EXECPTION_NO_EXALOGIC_FOUND = "FOX_DISCOVERY_EXECPTION_NO_EXALOGIC_FOUND";


	/**
	 * Predefined Map of adhoc query details keyed by ComponentType. Each
	 * entry holds the query kind followed by its optional arguments
	 * (destination target type and relation or property value).
	 */
	private static final Map<ComponentType, String[]> queryLogic = new HashMap<ComponentType, String[]>() {
		{
			// One-element entries carry only the query kind; the component beans receive the whole
			// array, and component types without an entry receive null.
			put(ComponentType.oracle_si_server_map,
					new String[] { "display_name_eq" });
			put(ComponentType.oracle_si_zfssa_storage_server,
					new String[] { "display_name_eq" });
			put(ComponentType.oracle_si_netswitch_gateway,
					new String[] { "display_name_eq" });
			put(ComponentType.oracle_si_netswitch_spine,
					new String[] { "display_name_eq" });
			put(ComponentType.oracle_si_netswitch_ethernet,
					new String[] { "display_name_eq" });
			put(ComponentType.oracle_si_pdu, new String[] { "display_name_eq" });
			// Three-element form: query kind, destination target type and relation, tying this
			// type to oracle_si_virtual_server through deployed_on.
			put(ComponentType.oracle_si_virtual_server_control,
					new String[] { "assoc_with_host",
							"oracle_si_virtual_server", DEPLOYED_ON });
			// hosted_by_pattern entries give the hosting target type and a name pattern; the OTD
			// entries below give the type alone.
			put(ComponentType.virtual_server_control_service_psm,
					new String[] { "hosted_by_pattern", "j2ee_application",
							"%sm_ear%" });
			put(ComponentType.virtual_server_control_service_sdi,
					new String[] { "hosted_by_pattern", "j2ee_application",
							"%SDI_EAR%" });
			put(ComponentType.virtual_server_control_service_sim,
					new String[] { "hosted_by_pattern", "weblogic_domain",
							"%IDMDomain%" });
			put(ComponentType.virtual_server_control_service_tas_dc,
					new String[] { "hosted_by_pattern", "j2ee_application",
							"%TAS_Datacenter%/tas" });
			put(ComponentType.virtual_server_control_service_tas_central,
					new String[] { "hosted_by_pattern", "j2ee_application",
							"%TAS_Central%/tas" });
			put(ComponentType.virtual_server_control_service_otd_infra,
					new String[] { "hosted_by_pattern", "oracle_otd_instance" });
			put(ComponentType.virtual_server_control_service_otd_ext,
					new String[] { "hosted_by_pattern", "oracle_otd_instance" });
			put(ComponentType.virtual_server_control_service_opsserver,
					new String[] { "assoc_with_host",
							"oracle_si_virtual_server", DEPLOYED_ON });	
			// assoc_dest_tgt pairs a destination target type with a relation name.
			put(ComponentType.oracle_si_server_map_services_nimbula,
					new String[] { "assoc_dest_tgt", "oracle_nimbula_site",
							"managed_by" });

		}
	};
	
	/**
	* Predefined Map of ExaLogic component-name to ServiceType Mapping
	*/
	private static final Map<String, ComponentType> nameToTypeMap = new HashMap<String, ComponentType>() {{
		// Keys must equal the service name text exactly, case included; a lookup miss yields the
		// default type in getCompType and null in the virtualized-service loop.
		put("oracle-compute admin api", ComponentType.oracle_si_server_map_services_nimbula);
		put("db_infra", ComponentType.virtual_server_control_service_db_infra);
		put("psm", ComponentType.virtual_server_control_service_psm);
        put("otd_psm", ComponentType.virtual_server_control_service_otd_psm);
        put("sdi", ComponentType.virtual_server_control_service_sdi);
        put("tas_dc", ComponentType.virtual_server_control_service_tas_dc);
        put("tas_central", ComponentType.virtual_server_control_service_tas_central);
        put("cloudui", ComponentType.virtual_server_control_service_cloudui);
        put("sim", ComponentType.virtual_server_control_service_sim);
        put("opsserver", ComponentType.virtual_server_control_service_opsserver);
        put("otd_infra", ComponentType.virtual_server_control_service_otd_infra);
        put("otd_ext", ComponentType.virtual_server_control_service_otd_ext);
        put("mcs_mgmt", ComponentType.virtual_server_control_service_mcs_mgmt);
        put("ics_mgmt", ComponentType.virtual_server_control_service_ics_mgmt);
	}};
	
	/**
	 * Returns the mapped type, else defaultType: "psm" gives the psm service type, while a name
	 * missing from the map, or differing in case, gives defaultType.
	 */
	private ComponentType getCompType(String componentName, ComponentType defaultType){
		if(nameToTypeMap.get(componentName) != null){
			return nameToTypeMap.get(componentName);
		}
		return defaultType;
	}

	/**
	 * Keys are the tag names searched inside a rack for schematic data, and only the width and
	 * depth of each default bean are read; the three switch tags share one bean. The map is
	 * unmodifiable, and capacity 5 with load factor 1.0 holds the four entries without resizing.
	 */
	private static final Map<String, RackHardwarePositionAndSizeDataBean> PhysicalHostTagsForSchematic_DefaultValues_Map = 
            Collections.unmodifiableMap(new HashMap<String,RackHardwarePositionAndSizeDataBean> (5,1.0f) {
	    {
                RackHardwarePositionAndSizeDataBean singleDepthHardwareSchematicDefaultValue = new RackHardwarePositionAndSizeDataBean(null,0,1,1,1);
                RackHardwarePositionAndSizeDataBean doubleDepthHardwareSchematicDefaultValue = new RackHardwarePositionAndSizeDataBean(null,0,1,2,1);
                put("ilom", singleDepthHardwareSchematicDefaultValue);
                put("switch", doubleDepthHardwareSchematicDefaultValue);
                put("ib_spine_switch", doubleDepthHardwareSchematicDefaultValue);
                put("ethernet_switch", doubleDepthHardwareSchematicDefaultValue);
        }});

	/**
	 * Distinct non-empty compute node type attributes seen since the last init; being static, it
	 * is shared by every instance and cleared by init on any of them.
	 */
	private static Set<String> m_depType = null;
	/**
	 * Virtualized service names that get no bean in getExalogicComponentsSummary; matched exactly
	 * against the service's name child.
	 */
	private static final List<String> skipServiceList = new ArrayList<String>(){{
		add("service manager web");
		add("service manager api");
		add("otd");
		add("emagent");
	}};
	
	/**
	 * Constructor
	 */
	public ExawareFacade() {
	}

	/**
	 * Constructor
	 */
	public ExawareFacade(InputStream is) {
		// The PDU and Cisco flags keep their true defaults and OPCM mode stays off.
		setIs(is);
		setSIDiscovery(Boolean.FALSE);
	}
	
	/**
	 * The Boolean flags are unboxed by the setters, so passing null for any of them throws
	 * NullPointerException.
	 */
	public ExawareFacade(InputStream is, Boolean isSIDiscovery, String computeNodeHostName, 
			Boolean isPDUDiscovered, Boolean isCiscoDiscovered, Boolean isOpcmDiscovery) {
		setIs(is);
		setSIDiscovery(isSIDiscovery); 
		setPDUDiscovered(isPDUDiscovered);
		setCiscoDiscovered(isCiscoDiscovered);
		setAgentHost(computeNodeHostName);
		setOpcmDiscovery(isOpcmDiscovery);
	}

	/**
	 * 
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 */
	public void init() throws ParserConfigurationException, SAXException,
	IOException, Exception {
		// Rebuilds the parser, reparses the stream and resets the error list, deployment types and
		// latch, so each discovery starts clean.
		try {
			docBuilderFactory = DocumentBuilderFactory.newInstance();
			// Namespace awareness is needed because lookups use getElementsByTagNameNS and the
			// root check uses getLocalName, which a non-aware parser leaves null.
			docBuilderFactory.setNamespaceAware(true);
			docBuilder = docBuilderFactory.newDocumentBuilder();
			// Never resolve external entities or DTDs referenced by the input.
			docBuilder.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					// Returning an empty source lets a document that references a DTD or entity
					// still parse, with nothing read from the referenced location.
					return new InputSource(new StringReader(""));
				}
			});
			doc = docBuilder.parse(getIs());
			// Namespace details come from the root element and are passed to all later tag
			// lookups.
			m_nameSpaceUri = getNameSpaceUri(doc);
			m_nameSpacePrefix = getNameSpacePrefix(doc);
			errorList = new ArrayList<String>();
			m_depType = new HashSet<String>();
			setAddedOnce(false);
		} catch (ParserConfigurationException e) {
			// The catches rethrow unchanged, so callers see the original exception types.
			throw e;
		} catch (SAXException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * This is main entry point for discovery and Test Exalogic
	 * 
	 * @param pWarnings
	 * @return
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 * @throws Exception
	 */
	public List<TargetInstance> discover(List<DiscoveryWarning> pWarnings)
	throws ParserConfigurationException, SAXException, IOException,
	Exception {
		// Runs parsing, target building and validation in that order; processList depends on
		// getExalogicTarget placing the system target first in the list.
		try {
			init();
			List<TargetInstance> list = getExalogicTarget();
			list = processList(list, pWarnings);
			return list;
		}

		catch (ExalogicExawareException e) {
			// Known failures keep their own error code in the warning.
			pWarnings.add(new DiscoveryWarning(e.getErrCode(), e.getMessage()));
			// Return empty list when known exceptions caught
			return new ArrayList<TargetInstance>();
		} catch (Exception e) {
			// Any other exception becomes an INIT_ERROR warning with the exception text; in both
			// cases the caller gets an empty list instead of an exception.
			pWarnings.add(new DiscoveryWarning("INIT_ERROR",
					"Exception occured during initialization of discovery."
							+ e));
			// Return empty list when unknown exceptions caught..
			return new ArrayList<TargetInstance>();
		}
	}

	/**
	 * Processing for discovery and test targets.
	 * 
	 * @param list
	 * @param pWarnings
	 * @return
	 */
	private List<TargetInstance> processList(List<TargetInstance> list,
			List<DiscoveryWarning> pWarnings) {
		// Flags record which of system, rack and IB network targets were seen during a single pass
		// over the list.
		boolean isSystemFound = false;
		boolean isRackFound = false;
		boolean isIBNetworkFound = false;
		TargetInstance exalogicSystem = null;
		for (TargetInstance it : list) {
			// Targets other than system and rack are inspected only for the IB network type;
			// hardware targets pass through unchanged.
			if (!"exalogic_system".equals(it.getType()) && 
	       	     	!"opcm_system".equals(it.getType())) {
				if(!"exa_rack".equals(it.getType()) &&
					!"opcm_rack".equals(it.getType()) &&
					!"oracle_si_rack".equals(it.getType())){
					if ("oracle_ibnetwork".equals(it.getType())) {
						// exalogicSystem is already set here because getExalogicTarget puts the
						// system target first and the network after the racks; a list in another
						// order would throw NullPointerException. DeploymentType was added when
						// the system target was visited earlier in this pass.
						if (!"physical".equals(exalogicSystem.getProperties().getValue("DeploymentType"))) {
							it.setName("OPCM IB Network");
						}
						isIBNetworkFound = true;
					}
				} else {
					isRackFound = true;
				}
			} else {
				isSystemFound = true;
				// DeploymentType is computed here, after getExalogicTarget has read every compute
				// node into m_depType.
				addDeploymentTypeProperty(it);
				exalogicSystem = it;
			}
		}
		// The result is kept only with a system and a rack, plus an IB network unless in SI mode,
		// where none is built. For example, a non-SI report whose racks all lack id or slots has
		// no rack target, so everything is dropped below.
		if (isSystemFound && isRackFound && (isSIDiscovery() || isIBNetworkFound)) {
			// Partial problems do not fail discovery: each collected cause becomes a warning while
			// the targets are still returned.
			for (String error : errorList) {
				pWarnings.add(new DiscoveryWarning("SOME_COMPONENTS_NOT_DISCOVERED_ERROR", error));
			}
			// For virtual or hybrid deployments a control target is added as a member of the
			// system.
			if (!"physical".equals(exalogicSystem.getProperties().getValue("DeploymentType"))) {
				List<TargetInstance> controlTgtList = new ArrayList<TargetInstance>();
				TargetInstance exalogicControl = getExalogicControlData(exalogicSystem.getProperties().getValue("ExalogicId"));
				controlTgtList.add(exalogicControl);
				createExalogicMembership(exalogicSystem, controlTgtList);
				list.addAll(controlTgtList);
			}
		} else {
			// The partial list is discarded, so callers get either a result that passed these
			// checks or nothing.
			list = new ArrayList<TargetInstance>();
			pWarnings.add(new DiscoveryWarning("NO_TARGETS_DISCOVERED", 
					"No Exalogic targets discovered. " +
					"Provide the correct compute node host name and check that agent user keys are setup correctly."));
		}
		return list;
	}

	/** 
	* Returns exalogic control target details.
	* @param id Exalogic id
	*  
	* @return {@link TargetInstance} - control target details. 
	*/
	private TargetInstance getExalogicControlData(String id) {
		// Builds the control target named ControlPlane, typed by OPCM mode, carrying the system's
		// ExalogicId and IsFoxtrotPlus set to true.
		TargetInstance retu = null;
		retu = new TargetInstance();
		String targetType = isOpcmDiscovery() ? "opcm_control" : "exalogic_control";
		retu.setType(targetType);
		retu.setName("ControlPlane");
		retu.addProperty(new TargetProperty("ExalogicId", id));
		retu.addProperty(new TargetProperty("IsFoxtrotPlus", "true"));
		return retu;		
	}

	/**
	 * 	Adds the DeploymentType property derived from the compute node types.
	*/
	private void addDeploymentTypeProperty(TargetInstance t) {
		// Derives the value from the count of distinct compute node types: none gives physical,
		// one gives that type lowercased (a set holding Virtual gives virtual), and two or more
		// give hybrid. It reads m_depType at call time, so SI switch targets see only the compute
		// nodes read so far.
		int size = m_depType.size();
		String value = null;
		switch(size) {
		case 0:
			value = "physical";
			break;
		case 1:
			String array[] = m_depType.toArray(new String[m_depType.size()]);
			// Locale.US keeps the lowercased value independent of the default locale, for example
			// of Turkish dotted and dotless i rules.
			value = array[0].toLowerCase(Locale.US);
			break;
		case 2:
			value = "hybrid";
			break;
		default:
			value = "hybrid";
		}
		TargetProperty depType = new TargetProperty("DeploymentType", value);
		t.addProperty(depType);
	}

	/**
	 * Returns the Namespace for Exaware
	 * 
	 * @param doc
	 * @return <code>String</code>
	 * @throws Exception
	 */
	private static String getNameSpaceUri(Document doc) throws Exception {
		// Namespace URI of the root element, or null when the root has none; the catch rethrows
		// unchanged.
		String uri = null;
		try {
			uri = doc.getDocumentElement().getNamespaceURI();
		} catch (Exception ex) {
			throw ex;
		}
		return uri;
	}

	/**
	 * Returns the Namespace Prefix for Exaware
	 * 
	 * @param doc
	 * @return <code>String</code>
	 * @throws Exception
	 */
	private static String getNameSpacePrefix(Document doc) throws Exception {
		// Prefix of the root element, or null when the root is unprefixed.
		String prefix = null;
		try {
			prefix = doc.getDocumentElement().getPrefix();
		} catch (Exception ex) {
			throw ex;
		}
		return prefix;
	}


	/**
	 * Returns the List of exalogic system data.
	 * 
	 * @throws Exception
	 */
	public List<TargetInstance> getExalogicTarget()
	throws ExalogicExawareException {
		// Builds the system target, then rack targets recorded in rackMap by name, then the IB
		// network unless in SI mode, then each rack's hardware keyed by rack name. The result
		// order is system, racks, network, hardware, which processList relies on.
		TargetInstance exalogicIns = null;
		List<TargetInstance> exalogicMembers = new ArrayList<TargetInstance>();
		List<TargetInstance> retu = new ArrayList<TargetInstance>();
		Map<String, TargetInstance> rackMap = new HashMap<String, TargetInstance>();
		Map<String, List<TargetInstance>> rackAssoc = new HashMap<String, List<TargetInstance>>();
		try {
			exalogicIns = getExalogicSysData();
			// A null system means the first rack lacked id or version, or no rack exists; an empty
			// list is returned and processList then reports no targets.
			if (exalogicIns != null) {
				retu.add(exalogicIns);
				exalogicMembers.addAll(getRackData(rackMap));
				// Without any valid rack no hardware is collected, and only the system target is
				// returned.
				if (exalogicMembers.size() > 0) {
					TargetInstance network = null;				
					if (!isSIDiscovery()) {
						network = getNetworkData();
					}					
					if (network != null) {
						exalogicMembers.add(network);
					}
					rackAssoc = getRackAssociations();
					List<TargetInstance> hardware = new ArrayList<TargetInstance>();
					// Hardware becomes a member of its rack only, and only racks that passed
					// validation adopt hardware.
					createRackMembership(rackMap, rackAssoc, hardware);										
					// Racks and the network become members of the system; hardware is not passed
					// to this call.
					createExalogicMembership(exalogicIns, exalogicMembers);
					retu.addAll(exalogicMembers);
					retu.addAll(hardware);
				}
			}
			return retu;
		} catch (Exception ex) {
			// Known failures are rewrapped with their code kept; any other exception gets
			// ERROR_GETTING_LIST.
			if (ex instanceof ExalogicExawareException) {
				ExalogicExawareException e = (ExalogicExawareException) ex;
				String errcode = e.getErrCode();

				throw new ExalogicExawareException(errcode, e.getMessage(), e);
			}
			throw new ExalogicExawareException("ERROR_GETTING_LIST",
					ex.getMessage(), ex);
		}
	}

	/**
	 * 
	 * @param pExalogicSys
	 * @param pExalogicMembers
	 */
	private void createExalogicMembership(TargetInstance pExalogicSys,
			List<TargetInstance> pExalogicMembers) {
		// Each member gets its own membership entry naming the system's type and name; a null or
		// empty list does nothing. Called once for racks and network, and again for the control
		// target.
		if (pExalogicMembers != null && pExalogicMembers.size() > 0) {
			for (TargetInstance member : pExalogicMembers) {
				CompositeMembership memberOf = new CompositeMembership();
				memberOf.addMembership(new CompositeTarget(pExalogicSys
						.getType(), pExalogicSys.getName(),
						APP_COMPOSITE_CONTAINS));
				member.addCompositeMembership(memberOf);
			}
		}
	}

	/**
	 * 
	 * @throws Exception
	 */
	private TargetInstance getNetworkData() throws Exception {
		// The network's IBNetworkID is the first rack's id, and its name is fixed; failures are
		// rewrapped as ERROR_GETTING_IB_NETWORK.
		TargetInstance network = null;

		try {
			String rackId = getRackId();
			if (rackId != null) {
				network = new TargetInstance("oracle_ibnetwork",
				"Exalogic IB Network");
				TargetProperty prop = new TargetProperty("IBNetworkID", rackId);
				network.addProperty(prop);
			}
			return network;
		} catch (Exception e) {
			network = null;
			throw new ExalogicExawareException("ERROR_GETTING_IB_NETWORK", e
					.getLocalizedMessage()
					+ e, e);
		}

	}

	/**
	 * 
	 * @param pRacks
	 * @param pAssocs
	 */
	private void createRackMembership(Map<String, TargetInstance> pRacks,
			Map<String, List<TargetInstance>> pAssocs,
			List<TargetInstance> racksChildren) {
		// Walks the rack names that have hardware; a name with no matching rack target, for
		// example a rack missing id or slots, has its hardware left out of racksChildren.
		if (pAssocs != null && pAssocs.size() > 0) {
			Collection<String> rackOjns = pAssocs.keySet();
			for (String rackOjn : rackOjns) {
				TargetInstance rack = pRacks.get(rackOjn);
				List<TargetInstance> hardware = pAssocs.get(rackOjn);
				if (rack != null && hardware != null) {
					for (TargetInstance tgt : hardware) {
						CompositeMembership memberOf = new CompositeMembership();
						memberOf.addMembership(new CompositeTarget(rack
								.getType(), rack.getName(),
								APP_COMPOSITE_CONTAINS));
						tgt.addCompositeMembership(memberOf);
						racksChildren.add(tgt);
					}
				}
			}
		}
	}

	/**
	 * Returns target data of exalogic system which includes version and
	 * ExalogicId.
	 * 
	 * @throws <code>Exception</code>
	 */
	private TargetInstance getExalogicSysData() throws Exception {
		// Checks the root element, then builds the system target from the first rack's id and
		// version; with no rack item both read as empty and the error path is taken.
		TargetInstance exaSys = null;
		try {
			Document doc = getDoc();
			normalizeDocumentTree();
			if (!"oracleExalogicSystem".equals(doc.getDocumentElement()
					.getLocalName())) {
				// Thrown inside the try, so the catch below rewraps it as ERROR_PARSING_EXALOGIC.
				throw new ExalogicExawareException(
						FOX_DISCOVERY_EXECPTION_NO_EXALOGIC_FOUND,
						"No Exalogic Target Found", new Throwable());
			}
			NodeList racks = getRackNodes();
			// Only the first rack supplies the system identity; later racks are not read here.
			Element first_rack = (Element) racks.item(0);
			String id = getValueFromElement(first_rack, "id");
			String ver = getValueFromElement(first_rack, "version");
			if (!id.isEmpty() && !ver.isEmpty()) {
				// The system target's name is the fixed text "-"; its identity is carried by the
				// ExalogicId property.
				exaSys = new TargetInstance(isOpcmDiscovery() ? "opcm_system" : "exalogic_system", "-");
				TargetProperty version = new TargetProperty("version",
				getValueFromElement(first_rack, "version"));
				TargetProperty exalogicId = new TargetProperty("ExalogicId",
				getValueFromElement(first_rack, "id"));
				exaSys.addProperty(version);
				exaSys.addProperty(exalogicId);
				// Adds the ServiceList property built from the service sections and each rack's
				// certificates.
				addNimbulaPropertiesInExalogic(exaSys, getDoc());
			} else {
				// Missing id or version leaves exaSys null, which makes discovery return an empty
				// list.
				addToErrorList();
			}
			return exaSys;
		} catch (Exception e) {
			exaSys = null;
			throw new ExalogicExawareException("ERROR_PARSING_EXALOGIC", e
					.getLocalizedMessage()
					+ e, e);
		}
	}

	/**
	 * Returns rack ID
	 * 
	 * @return rackId
	 * @throws Exception
	 */
	private String getRackId() throws Exception {
		// Id of the first rack, or an empty string when there is no rack element.
		String rackId = null;
		try {
			NodeList racks = getRackNodes();
			Element rack = (Element) racks.item(0);
			rackId = getValueFromElement(rack, "id");
			return rackId;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Add various elements from exaware xml to ServiceList. 1.
	 * virtualized_system_services 2. computenode_system_services 3.
	 * Certificates List which will contain client certifications.
	 * 
	 * @param system
	 *            Target instance.
	 * @param doc
	 *            Document object
	 * @throws Exception
	 */
	private void addNimbulaPropertiesInExalogic(TargetInstance system,
			Document doc) throws Exception {
		// Concatenates the first virtualized_system_services, the first
		// computenode_system_services and each rack's first certificates_list into one XML
		// document string, stored as ServiceList. A missing section records errors, but the other
		// sections are still included.
		NodeList service_list = null;
		NodeList cn_service_list = null;
		String xml = "";
		try {
			if ("oracleExalogicSystem".equals(doc.getDocumentElement()
					.getLocalName())) {
				service_list = getDoc().getElementsByTagNameNS(m_nameSpaceUri,
				"virtualized_system_services");
				Node serviceNode = service_list.item(0);
				if (serviceNode != null) {
					xml = nodeToString(serviceNode);
				} else {
					addToErrorList();
				}
				cn_service_list = getDoc().getElementsByTagNameNS(
						m_nameSpaceUri, "computenode_system_services");
				Node cnServiceNode = cn_service_list.item(0);
				if (cnServiceNode != null) {
					xml += nodeToString(cnServiceNode);
				} else {
					addToErrorList();
				}

				NodeList racks = getRackNodes();
				for (int i = 0; i < racks.getLength(); i++) {
					Element rack = (Element) racks.item(i);
					Node certificate_list = rack.getElementsByTagNameNS(
							m_nameSpaceUri, "certificates_list").item(0);
					if (certificate_list != null) {
						xml += nodeToString(certificate_list);
					} else {
						addToErrorList();
					}
				}
				// Wraps the fragments in a root element named like the report's root and declaring
				// the same prefix and URI, so prefixed fragments stay resolvable: for prefix p and
				// URI u the start tag is p:oracleExalogicSystem with xmlns:p set to u.
				xml = "<" + m_nameSpacePrefix + ":" + "oracleExalogicSystem"
						+ " xmlns:" + m_nameSpacePrefix + "=" + '"'
						+ m_nameSpaceUri + '"' + ">" + xml;
				// The declaration is prepended after the start tag so it ends up first; the
				// fragments carry none, because nodeToString omits theirs.
				xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + xml;
				xml += "</" + m_nameSpacePrefix + ":" + "oracleExalogicSystem"
						+ ">";
				TargetProperty tp = new TargetProperty("ServiceList", xml);
				system.addProperty(tp);
			}
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 
	 * @param node
	 * @return xmlString
	 */
	private static String nodeToString(Node node) {
		// Serializes a node without an XML declaration so several results can be concatenated. On
		// a TransformerException, including failure to create the transformer, it prints a line
		// and returns whatever was written, possibly an empty string.
		StringWriter sw = new StringWriter();
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.transform(new DOMSource(node), new StreamResult(sw));
		} catch (TransformerException te) {
			System.out.println("nodeToString Transformer Exception");
		}
		return sw.toString();
	}

	/**
	 * Returns Map of rack with its corresponding hardware list.
	 * 
	 * @return rackAssociation
	 * @throws <code>Exception</code>
	 */
	private Map<String, List<TargetInstance>> getRackAssociations()
	throws Exception {
		// Maps each rack name to the hardware of all racks with that name, so two racks named
		// alike share one list.
		NodeList racks;
		Element Rack;
		Map<String, List<TargetInstance>> retu = new HashMap<String, List<TargetInstance>>();
		List<TargetInstance> rackChildren = null;
		String rackName;
		try {
			racks = getRackNodes();
			for (int r = 0; r < racks.getLength(); r++) {
				Rack = (Element) racks.item(r);
				rackName = getRackName(Rack);
				rackChildren = retu.get(rackName);
				// The list is created on first sight of a name, so a duplicate name adds to it
				// rather than replacing it.
				if (rackChildren == null) {
					rackChildren = new ArrayList<TargetInstance>();
					retu.put(rackName, rackChildren);
				}

				rackChildren.addAll(getHardwareTargetsForRack(Rack));
			}
			return retu;
		} catch (Exception e) {
			retu = null;
			throw e;
		}
	}

	/**
	 * Returns Hardware list of rack.
	 * 
	 * @return hardware
	 * @throws Exception
	 */
	private List<TargetInstance> getHardwareTargetsForRack(Element rack)
	throws Exception {
		// Collects hardware in a fixed order: compute nodes first, since they fill m_depType that
		// SI switch targets read, then storage, spine and gateway switches, then PDUs and ethernet
		// switches when their flags allow.
		List<TargetInstance> cnList = new ArrayList<TargetInstance>();
		List<TargetInstance> snList = new ArrayList<TargetInstance>();
		List<TargetInstance> swList = new ArrayList<TargetInstance>();
		List<TargetInstance> spineList = new ArrayList<TargetInstance>();
		List<TargetInstance> pduList = new ArrayList<TargetInstance>();
		List<TargetInstance> ciscoList = new ArrayList<TargetInstance>();
		List<TargetInstance> finalList = new ArrayList<TargetInstance>();
		try {
			cnList = this.getComputeNode(rack);
			snList = this.getStorageNode(rack);
			spineList = this.getSpineSwitches(rack);
			swList = this.getIbSwitches(rack);
			finalList.addAll(cnList);
			finalList.addAll(snList);
			finalList.addAll(spineList);
			finalList.addAll(swList);
			if(isPDUDiscovered()) {
				pduList = this.getPdu(rack);	
				finalList.addAll(pduList);
			}
			
			if(isCiscoDiscovered()) {
				ciscoList = getCiscoSwitch(rack);
				finalList.addAll(ciscoList);
			}
			return finalList;
		} catch (Exception e) {
			finalList = null;
			// A failure in one rack is rewrapped as ERROR_GETTING_HARDWARE and keeps that code up
			// to discover, so it aborts the whole discovery, not just this rack.
			throw new ExalogicExawareException("ERROR_GETTING_HARDWARE", e
					.getLocalizedMessage()
					+ e, e);
		}
	}

	/**
	 * Returns ArrayList of total Compute Nodes from exaware.
	 * 
	 * @param rack
	 * @throws Exception
	 */
	private List<TargetInstance> getComputeNode(Element rack) throws Exception {
		// Reads the first compute_node_list in the rack and builds one ILOM target per compute
		// node whose ilom has a host name; in SI mode it also builds a remote ssh host target for
		// virtual nodes. Each node's type is added to m_depType before any check, so skipped nodes
		// still count toward DeploymentType.
		List<TargetInstance> tgtList = new ArrayList<TargetInstance>();
		String rackName = null;
		TargetInstance tgt = null;
		try {
			NodeList n = rack.getElementsByTagNameNS(m_nameSpaceUri,
			"compute_node_list");
			rackName = getRackName(rack);
			Node listComputeNode = n.item(0);
			String depType;
			if (listComputeNode != null) {
				if (listComputeNode.getNodeType() == Node.ELEMENT_NODE) {
					Element listComputeElement = (Element) listComputeNode;
					NodeList cnList = listComputeElement
					.getElementsByTagNameNS(m_nameSpaceUri, "compute_node");

					if (cnList.getLength() == 0) {
						addToErrorList();
					} else {
						for (int i = 0; i < cnList.getLength(); i++) {
							Node cn = cnList.item(i);
							Element cnElement = (Element) cn;
							// getAttribute returns an empty string when the attribute is absent,
							// so only set values are recorded.
							depType = cnElement.getAttribute("type");
							if(depType != null && !depType.isEmpty()) {
								m_depType.add(depType);
							}
							NodeList ilomList = cnElement
							.getElementsByTagNameNS(m_nameSpaceUri,
							"ilom");
							// A node without an ilom child yields null here; that reads as an
							// empty host name and records an error.
							Element ilom = (Element) ilomList.item(0);
							String tgtName = getValueFromElement(ilom,
							"host_name");
							if (!tgtName.isEmpty()) {
								String cnHostValue = getValueFromElement(cnElement, "host_name");
								tgt = new TargetInstance(isSIDiscovery() ? "oracle_si_server_ilom"
										: "oracle_exa_ilom", tgtName);
								String spHostValue = getValueFromElement(ilom, "ip_address");
								TargetProperty gear = new TargetProperty("GearType", "Server");
								if(!isSIDiscovery()) {
									// Non-SI targets need both the compute host name and the ILOM
									// address; otherwise the node is skipped and no target is
									// listed.
									if(cnHostValue.isEmpty() || spHostValue.isEmpty()) {
										addToErrorList();
										continue;
									}
									TargetProperty cnHost = new TargetProperty("ComputeNodeHost",
											cnHostValue);
									TargetProperty spHost = new TargetProperty("SpHost",
											spHostValue);
									TargetProperty hca_reqd = new TargetProperty("IsHcaRequired", "yes");
									TargetProperty hca_source = new TargetProperty("hca_source", "compute");
									TargetProperty ipmi_channel = new TargetProperty("ipmi_channel", "usb");

									tgt.addProperty(cnHost);
									tgt.addProperty(spHost);
									tgt.addProperty(hca_reqd);
									tgt.addProperty(hca_source);
									tgt.addProperty(ipmi_channel);
								} else {
									// cnHostIP is the node's own ip_address, while ipAddress is
									// the ILOM's and drives the dispatch URL.
									String cnHostIP = getValueFromElement(cnElement, "ip_address");
									String ipAddress = getValueFromElement(ilom, "ip_address");
									String dispatchURLValue = generateDispatchURL("oracle_si_server_ilom", ipAddress);
									String rackBeginPosValue = getValueFromElement(ilom, "rack_begin_position");
									String rackHeightValue = getValueFromElement(ilom, "rack_height");
									TargetProperty dispatchURL = new TargetProperty("dispatch.url", dispatchURLValue);
									TargetProperty rackBeginPos = new TargetProperty("RackBeginPosition", rackBeginPosValue);
									TargetProperty rackHeight = new TargetProperty("RackHeight", rackHeightValue);
									TargetProperty computeNodeHost = new TargetProperty("computeNodeHost", cnHostValue);									
									TargetProperty computeNodeIP = new TargetProperty("computeNodeIP", cnHostIP);
									TargetProperty hmpLocProp = new TargetProperty("session.hmp.ipmitool.location", "/usr/bin/ipmitool");							
									tgt.addProperty(dispatchURL);
									tgt.addProperty(rackBeginPos);
									tgt.addProperty(rackHeight);
									tgt.addProperty(computeNodeHost);									
									tgt.addProperty(computeNodeIP);
									tgt.addProperty(hmpLocProp);
									// add host target for ssh
									if("Virtual".equals(depType)) {
										// Exact, case-sensitive match on the type attribute; the
										// host target is added before the ILOM target of the same
										// node.
										String cnIPAddress = getValueFromElement(cnElement,	"ip_address");
										TargetInstance host_tgt = new TargetInstance("oracle_si_host_remote_ssh", cnHostValue);
										String hostDispatchURLValue = generateDispatchURL("oracle_si_host_remote_ssh", cnIPAddress);
										TargetProperty hostDispatchURL = new TargetProperty("dispatch.url", hostDispatchURLValue);	
										host_tgt.addProperty(hostDispatchURL);
										tgtList.add(host_tgt);
									}
								}
								tgt.addProperty(gear);
								tgtList.add(tgt);
							} else {
								addToErrorList();
							}
						}
					}
				}
			} else {
				addToErrorList();
			}
			return tgtList;
		} catch (Exception e) {
			tgtList = null;
			throw e;
		}
	}

	/**
	 * Returns ArrayList of total storage Nodes from exaware.
	 * 
	 * @param rack
	 * @throws Exception
	 */
	private List<TargetInstance> getStorageNode(Element rack) throws Exception {
		// Reads the first zfs_appliance in the rack and walks its storage_head children. Non-SI
		// mode builds a storage target and an ILOM target per head and links them with
		// deployed_on; SI mode builds an akcli storage target per head and, after the loop, one
		// disk shelf target.
		List<TargetInstance> tgtList = new ArrayList<TargetInstance>();
		String diskshelfName = "";
		try {
			NodeList n = rack.getElementsByTagNameNS(m_nameSpaceUri,
			"zfs_appliance");
			getRackName(rack);
			Node listStorageNode = n.item(0);
			if (listStorageNode != null) {
				if (listStorageNode.getNodeType() == Node.ELEMENT_NODE) {
					Element listStorageElement = (Element) listStorageNode;
					NodeList snList = listStorageElement
					.getElementsByTagNameNS(m_nameSpaceUri, "storage_head");
					if (snList.getLength() == 0) {
						addToErrorList();
					} else {
						String diskShelfDispatchURL = null;
						String diskShelfRackBeginPos = null;
						// The shelf height is fixed at 4, and its begin position is derived from
						// the head positions in the loop.
						String diskShelfRackHeight = "4";
						for (int i = 0; i < snList.getLength(); i++) {
							boolean zfsCreated = false;
							boolean ilomCreated = false;
							TargetInstance storageTgt = null;
							TargetInstance ilomTgt = null;
							Node sn = snList.item(i);
							Element snElement = (Element) sn;
							String id = getValueFromElement(snElement,
							"appliance_serial_number");
							String storageTgtName = getValueFromElement(snElement,
							"host_name");
							String storageTgtIP = getValueFromElement(snElement, "ip_address");

							NodeList ilomList = snElement
							.getElementsByTagNameNS(m_nameSpaceUri,
							"ilom");
							Element ilom = (Element) ilomList.item(0);
							String tgtName = getValueFromElement(ilom,
							"host_name");
							String storageHost = getValueFromElement(snElement, "host_name");
							// Overwritten for each head, so the shelf target is named after the
							// last head's host name.
							diskshelfName = storageHost + "/" + "diskshelf-chassis-001";

							TargetProperty gear = new TargetProperty("GearType", "Storage");
							String sRackBeginPosValue = getValueFromElement(ilom, "rack_begin_position");
							String sRackHeightValue = getValueFromElement(ilom, "rack_height");

							TargetProperty rackBeginPos = new TargetProperty("RackBeginPosition", sRackBeginPosValue);
							TargetProperty rackHeight = new TargetProperty("RackHeight", sRackHeightValue);
							String storageIlomIP = getValueFromElement(ilom, "ip_address");
							if(!isSIDiscovery()) {
								if (!storageTgtName.isEmpty()) {
									// Named by the head's ip_address; it is listed, and zfsCreated
									// set, only when appliance_serial_number is present.
									storageTgt = new TargetInstance("sun_storage_7000", storageTgtIP);
									if (!id.isEmpty()) {
										TargetProperty applianceId = new TargetProperty(
												"Id", id);
										storageTgt.addProperty(applianceId);
										tgtList.add(storageTgt);
										zfsCreated = true;
									}
								} else {
									addToErrorList();
								}
							} else if (storageHost != null && !storageHost.isEmpty()) {
								storageTgt = new TargetInstance("oracle_si_zfssa_storage_server_akcli", storageHost);
								String sDispatchURLValue = generateDispatchURL("oracle_si_zfssa_storage_server_akcli", storageTgtIP);
								TargetProperty dispatchURL = new TargetProperty("dispatch.url", sDispatchURLValue);
								TargetProperty disableAutoPromo = new TargetProperty("DiskshelfAutopromotion", Boolean.FALSE.toString());

								storageTgt.addProperty(dispatchURL);
								storageTgt.addProperty(rackBeginPos);
								storageTgt.addProperty(rackHeight);
								storageTgt.addProperty(gear);
								storageTgt.addProperty(disableAutoPromo);
								tgtList.add(storageTgt);
								diskShelfDispatchURL = sDispatchURLValue;
								// Keeps the lowest head position minus 4, since the stored value
								// plus 4 is the lowest head position so far. Heads at 30 then 26
								// give 26 and then 22; a later head at 34 leaves 22. A blank or
								// non-numeric position throws NumberFormatException, failing the
								// rack.
								if(diskShelfRackBeginPos == null || ((Integer.parseInt(diskShelfRackBeginPos) + 4) > Integer.parseInt(sRackBeginPosValue))) {
									diskShelfRackBeginPos = String.valueOf(Integer.parseInt(sRackBeginPosValue) - 4);
								}
							} else {
								addToErrorList();
							}
							// Storage ILOM targets are built only outside SI mode.
							if (!tgtName.isEmpty() && !isSIDiscovery()) {
								ilomTgt = new TargetInstance("oracle_exa_ilom", tgtName);
								String cnHostValue = getValueFromElement(snElement, "host_name");
								String spHostValue = getValueFromElement(ilom, "ip_address");
								// If either value is missing, the ILOM target is still listed,
								// just without properties or GearType.
								if(!cnHostValue.isEmpty() && !spHostValue.isEmpty()) {
									TargetProperty cnHost = new TargetProperty("ComputeNodeHost", storageHost);
									TargetProperty spHost = new TargetProperty("SpHost", storageIlomIP);
									TargetProperty hca_reqd = new TargetProperty("IsHcaRequired", "yes");
									TargetProperty hca_source = new TargetProperty("hca_source", "storage");
									TargetProperty ipmi_channel = new TargetProperty("ipmi_channel", "NA"); // NA here as this target is deployed_on storage node.
									ilomTgt.addProperty(gear);
									ilomTgt.addProperty(cnHost);
									ilomTgt.addProperty(spHost);
									ilomTgt.addProperty(hca_reqd);
									ilomTgt.addProperty(hca_source);
									ilomTgt.addProperty(ipmi_channel);
								} else {
									addToErrorList();
								}
								tgtList.add(ilomTgt);
								ilomCreated = true;

								// ilomCreated was set just above, so the deployed_on link depends
								// only on whether the storage target was listed.
								if (zfsCreated && ilomCreated) {
									CompositeMembership ilomMemberOf = new CompositeMembership();
									ilomMemberOf.addMembership(new CompositeTarget(
											storageTgt.getType(), storageTgt.getName(),
											DEPLOYED_ON));
									ilomTgt.addCompositeMembership(ilomMemberOf);
								}
							} else {
								addToErrorList();
							}
						}
						// At most one disk shelf per rack, using the dispatch URL of the last SI
						// storage target; none when no head had a host name.
						if (isSIDiscovery() && diskShelfDispatchURL != null) {
							TargetInstance diskShelfTgt = new TargetInstance("oracle_si_zfssa_diskshelf_server_akcli", diskshelfName);
							TargetProperty dispatchURL = new TargetProperty("dispatch.url", diskShelfDispatchURL);
							TargetProperty rackBeginPos = new TargetProperty("RackBeginPosition", diskShelfRackBeginPos);
							TargetProperty rackHeight = new TargetProperty("RackHeight", diskShelfRackHeight);
							TargetProperty gear = new TargetProperty("GearType", "Storage");
							diskShelfTgt.addProperty(dispatchURL);
							diskShelfTgt.addProperty(rackBeginPos);
							diskShelfTgt.addProperty(rackHeight);
							diskShelfTgt.addProperty(gear);
							tgtList.add(diskShelfTgt);
						}
					}
				}
			} else {
				addToErrorList();
			}
			return tgtList;
		} catch (Exception e) {
			tgtList = null;
			throw e;
		}
	}

	/**
	 * Returns ArrayList of total Spine Switches from exaware.
	 * 
	 * @param rack
	 * @throws Exception
	 */
	private List<TargetInstance> getSpineSwitches(Element rack)
	throws Exception {
		// Builds one IB switch target per ib_spine_switch in the rack that has a host name. Non-SI
		// targets get identity properties only when ib_guid and num_ports are present, but are
		// listed either way; SI targets get dispatch and rack-position properties, the rack name
		// as group hint, SNMP v1 and DeploymentType.
		List<TargetInstance> tgtList = new ArrayList<TargetInstance>();
		try {
			NodeList n = rack.getElementsByTagNameNS(m_nameSpaceUri,
			"ib_spine_switch");
			String rackName = getRackName(rack);
			if (n.getLength() == 0) {
				addToErrorList();
			} else {
				for (int cnt = 0; cnt < n.getLength(); cnt++) {
					Element spineSwitch = (Element) n.item(cnt);
					// Attribute text as given, or empty when absent; passed through as
					// BDAGwSwitch.
					String isGateway = spineSwitch.getAttribute("gateway");
					String tgtName = getValueFromElement(spineSwitch, "host_name");
					if (!tgtName.isEmpty()) {
						TargetInstance tgt = new TargetInstance(isSIDiscovery() ? "oracle_si_switch_oracle_ib"
								: "oracle_ibswitch", tgtName);
						NodeList ibDetail = spineSwitch
						.getElementsByTagNameNS(m_nameSpaceUri,
						"ib_details");
						// First ib_details below the switch; when it is missing, the GUID reads as
						// empty and the identity properties are skipped.
						Element ib = (Element) ibDetail.item(0);
						String guid = getValueFromElement(ib, "ib_guid");
						String port = getValueFromElement(spineSwitch, "num_ports");
						if (!isSIDiscovery()) {
							if (!guid.isEmpty() && !port.isEmpty()) {
								TargetProperty host = new TargetProperty("Hostname", getValueFromElement(spineSwitch, "host_name"));
								TargetProperty bdaGw = new TargetProperty("BDAGwSwitch", isGateway);
								TargetProperty vendor = new TargetProperty("VendorId", getValueFromElement(spineSwitch, "vendor_id"));
								TargetProperty ports = new TargetProperty("NumPorts", port);
								// The GUID is stored as 0x followed by at least 16 hex digits.
								String hexGuid = getHexaDecimalGuid(guid);
								TargetProperty ibGuid = new TargetProperty("IBGuid", hexGuid);
								TargetProperty desc = new TargetProperty("Description", getValueFromElement(spineSwitch, "description"));
								TargetProperty device = new TargetProperty("DeviceId", getValueFromElement(spineSwitch, "device_id"));
								TargetProperty securedSSHKeySuported = new TargetProperty("AccessMethod", "SecuredKeyAuthSSH");

								tgt.addProperty(host);
								tgt.addProperty(securedSSHKeySuported);
								tgt.addProperty(bdaGw);
								tgt.addProperty(vendor);
								tgt.addProperty(ports);
								tgt.addProperty(desc);
								tgt.addProperty(device);
								tgt.addProperty(ibGuid);
							} else {
								addToErrorList();
							}
						} else {
							String tgtIP = getValueFromElement(spineSwitch, "ip_address");
							String dispatchURLValue = generateDispatchURL("oracle_si_switch_oracle_ib", tgtIP);
							String rackBeginPosValue = getValueFromElement(spineSwitch, "rack_begin_position");
							String rackHeightValue = getValueFromElement(spineSwitch, "rack_height");

							TargetProperty dispatchURL = new TargetProperty("dispatch.url", dispatchURLValue);
							TargetProperty rackBeginPos = new TargetProperty("RackBeginPosition", rackBeginPosValue);
							TargetProperty rackHeight = new TargetProperty("RackHeight", rackHeightValue);
							TargetProperty groupNameHint = new TargetProperty("oracle_si_group_name_hint", rackName);
							TargetProperty snmpVersion = new TargetProperty("SNMPVersion", "v1");

							tgt.addProperty(snmpVersion);
							tgt.addProperty(dispatchURL);
							tgt.addProperty(rackBeginPos);
							tgt.addProperty(rackHeight);
							tgt.addProperty(groupNameHint);

							// DeploymentType here reflects the compute nodes read so far, which
							// include this rack's because getComputeNode runs first.
							addDeploymentTypeProperty(tgt);
						}
						tgtList.add(tgt);

					} else {
						addToErrorList();
					}
				}
			}
			return tgtList;
		} catch (Exception e) {
			tgtList = null;
			throw e;
		}
	}

	/**
	 * Returns ArrayList of total Ib Switches from exaware.
	 * 
	 * @param rack
	 * @throws Exception
	 */
	private List<TargetInstance> getIbSwitches(Element rack) throws Exception {
		// Same target shape as getSpineSwitches, but for the switch elements inside each
		// switch_pair of the rack's first ib_gateway_switch_pair_list; a pair yields one target
		// per switch with a host name.
		List<TargetInstance> tgtList = new ArrayList<TargetInstance>();
		try {
			NodeList n = rack.getElementsByTagNameNS(m_nameSpaceUri,
			"ib_gateway_switch_pair_list");
			String rackName = getRackName(rack);
			Node listSwitchesNode = n.item(0);
			if (listSwitchesNode != null) {
				if (listSwitchesNode.getNodeType() == Node.ELEMENT_NODE) {
					Element listSwitchesElement = (Element) listSwitchesNode;
					NodeList swList = listSwitchesElement
					.getElementsByTagNameNS(m_nameSpaceUri,
					"switch_pair");
					if (swList.getLength() == 0) {
						addToErrorList();
					} else {

						for (int cnt = 0; cnt < swList.getLength(); cnt++) {

							Node sw = swList.item(cnt);
							Element swElement = (Element) sw;
							NodeList switchList = swElement
							.getElementsByTagNameNS(m_nameSpaceUri, "switch");
							for (int i = 0; i < switchList.getLength(); i++) {
								Element ibSw = (Element) switchList.item(i);
								String isGateway = ibSw.getAttribute("gateway");
								String tgtName = getValueFromElement(ibSw, "host_name");
								if (!tgtName.isEmpty()) {
									TargetInstance tgt = new TargetInstance(isSIDiscovery() ? "oracle_si_switch_oracle_ib"
											: "oracle_ibswitch", tgtName);
									NodeList ibDetail = ibSw.getElementsByTagNameNS(m_nameSpaceUri, "ib_details");
									Element ib = (Element) ibDetail.item(0);
									String guid = getValueFromElement(ib, "ib_guid");
									String port = getValueFromElement(ibSw, "num_ports");
									if(!isSIDiscovery()) {
										if (!guid.isEmpty() && !port.isEmpty()) {
											TargetProperty host = new TargetProperty("Hostname", getValueFromElement(ibSw, "host_name"));
											TargetProperty bdaGw = new TargetProperty("BDAGwSwitch", isGateway);
											TargetProperty vendor = new TargetProperty("VendorId", getValueFromElement(ibSw, "vendor_id"));
											TargetProperty ports = new TargetProperty("NumPorts", port);
											String hexGuid = getHexaDecimalGuid(guid);
											TargetProperty ibGuid = new TargetProperty("IBGuid", hexGuid);
											TargetProperty desc = new TargetProperty("Description", getValueFromElement(ibSw, "description"));
											TargetProperty device = new TargetProperty("DeviceId", getValueFromElement(ibSw, "device_id"));											
											TargetProperty securedSSHKeySuported = new TargetProperty("AccessMethod", "SecuredKeyAuthSSH");

											tgt.addProperty(host);
											tgt.addProperty(securedSSHKeySuported);
											tgt.addProperty(bdaGw);
											tgt.addProperty(vendor);
											tgt.addProperty(ports);
											tgt.addProperty(desc);
											tgt.addProperty(device);
											tgt.addProperty(ibGuid);
										} else {
											addToErrorList();
										}
									} else {
										String tgtIP = getValueFromElement(ibSw, "ip_address");
										String dispatchURLValue = generateDispatchURL("oracle_si_switch_oracle_ib", tgtIP);
										String rackBeginPosValue = getValueFromElement(ibSw, "rack_begin_position");
										String rackHeightValue = getValueFromElement(ibSw, "rack_height");

										TargetProperty dispatchURL = new TargetProperty("dispatch.url", dispatchURLValue);
										TargetProperty rackBeginPos = new TargetProperty("RackBeginPosition", rackBeginPosValue);
										TargetProperty rackHeight = new TargetProperty("RackHeight", rackHeightValue);
										TargetProperty groupNameHint = new TargetProperty("oracle_si_group_name_hint", rackName);
										TargetProperty snmpVersion = new TargetProperty("SNMPVersion", "v1");

										tgt.addProperty(snmpVersion);
										tgt.addProperty(dispatchURL);
										tgt.addProperty(rackBeginPos);
										tgt.addProperty(rackHeight);
										tgt.addProperty(groupNameHint);

										addDeploymentTypeProperty(tgt);
									}
									tgtList.add(tgt);
								} else {
									addToErrorList();
								}

							}
						}
					}
				}

			} else {
				addToErrorList();
			}
			return tgtList;
		} catch (Exception e) {
			tgtList = null;
			throw e;
		}
	}
	
	/**
	 * Returns Hexadecimal String for Guid, zero padded to 16 digits.
	 * 
	 * @param guid
	 */
	private String getHexaDecimalGuid(String guid) {
		// Strips an optional 0x or 0X, left-pads with zeros to 16 characters and prefixes 0x:
		// "0xabc" and "abc" both give 0x0000000000000abc. Longer values are not shortened, and
		// letter case is kept.
		String guid1 = null;
		String retu = "";
		if (guid.startsWith("0x") || guid.startsWith("0X")) {
			guid1 = guid.substring(2);
			while(guid1.length() < 16) {
				guid1 = "0" + guid1;
			}
			retu = "0x" + guid1;
		} else {
			while(guid.length() < 16) {
				guid = "0" + guid;
			}
			retu = "0x" + guid;
		}
		return retu;
	}

	/**
	 * Returns ArrayList of total PDU from exaware.
	 * 
	 * @param rack
	 * @throws Exception
	 */
	private List<TargetInstance> getPdu(Element rack) throws Exception {
		// Builds one PDU target per pdu element with a host name. Non-SI targets get their
		// properties only with a module_list whose total is not 0 (total 2 gives PduModule
		// Module2, Timeout 10), but are listed either way; SI targets get an http dispatch URL,
		// SNMPPort and SNMPTimeout 5.
		List<TargetInstance> tgtList = new ArrayList<TargetInstance>();
		String rackName = null;
		TargetInstance tgt = null;
		try {
			NodeList n = rack.getElementsByTagNameNS(m_nameSpaceUri, "pdu");
			rackName = getRackName(rack);

			if (n.getLength() == 0) {
				addToErrorList();
			} else {
				for (int i = 0; i < n.getLength(); i++) {
					Element pdu = (Element) n.item(i);
					String tgtName = getValueFromElement(pdu, "host_name");
					if (!tgtName.isEmpty()) {
						tgt = new TargetInstance(isSIDiscovery() ? "oracle_si_pdu"
								: "oracle_exa_pdu", tgtName);
						TargetProperty host = new TargetProperty(
								"ClientHostname", tgtName);
						TargetProperty agentHost = new TargetProperty(
								"AgentHost", getValueFromElement(pdu, "ip_address"));

						NodeList moduleList = pdu.getElementsByTagNameNS(
								m_nameSpaceUri, "module_list");
						Element module = (Element) moduleList.item(0);
						if(!isSIDiscovery()) {
							// A module_list without a total attribute passes this check and yields
							// PduModule Module.
							if (module != null && !module.getAttribute("total").equals("0")) {
								String value = "Module" + module.getAttribute("total");

								TargetProperty pduModule = new TargetProperty(
										"PduModule", value);
								TargetProperty pduPort = new TargetProperty(
										"AgentPort", getValueFromElement(pdu,
												"snmp_query_port"));
								TargetProperty pduTimeout = new TargetProperty(
										"Timeout", "10");

								tgt.addProperty(host);
								tgt.addProperty(agentHost);
								tgt.addProperty(pduModule);
								tgt.addProperty(pduPort);
								tgt.addProperty(pduTimeout);
							} else {
								addToErrorList();
							}
						} else {
							String tgtIP = getValueFromElement(pdu, "ip_address");
							String dispatchURLValue = generateDispatchURL("oracle_si_pdu", tgtIP);

							TargetProperty dispatchURL = new TargetProperty("dispatch.url", dispatchURLValue);
							TargetProperty pduPort = new TargetProperty("SNMPPort", getValueFromElement(pdu, "snmp_query_port"));
							TargetProperty pduTimeout = new TargetProperty("SNMPTimeout", "5");

							tgt.addProperty(pduPort);
							tgt.addProperty(pduTimeout);		

							tgt.addProperty(dispatchURL);
						}
						tgtList.add(tgt);

					} else {
						addToErrorList();
					}
				}
			}
			return tgtList;
		} catch (Exception e) {
			tgtList = null;
			throw e;
		}
	}

	/**
	 * Returns ArrayList of total Cisco Switches from exaware.
	 * 
	 * @param rack
	 * @throws Exception
	 */
	private List<TargetInstance> getCiscoSwitch(Element rack) throws Exception {
		// Builds one target per ethernet_switch in the rack with a host name; non-SI targets get
		// host name, AgentPort and Timeout 10, while SI targets get an ios-ssh dispatch URL, rack
		// position, group hint, SNMPPort and SNMPTimeout 10.
		List<TargetInstance> tgtList = new ArrayList<TargetInstance>();
		try {
			NodeList n = rack.getElementsByTagNameNS(m_nameSpaceUri,
			"ethernet_switch");
			String rackName = getRackName(rack);

			if (n.getLength() == 0) {
				addToErrorList();
			} else {
				for (int i = 0; i < n.getLength(); i++) {
					Element cisco = (Element) n.item(i);
					String tgtName = getValueFromElement(cisco, "host_name");
					if (!tgtName.isEmpty()) {
						TargetInstance tgt = new TargetInstance(isSIDiscovery() ? "oracle_si_switch_cisco_ios"
								: "oracle_exa_cisco_switch", getValueFromElement(cisco,	"host_name"));
						if(!isSIDiscovery()) {
							TargetProperty host = new TargetProperty("hostName", getValueFromElement(cisco, "host_name"));
							TargetProperty snmpPort = new TargetProperty("AgentPort", getValueFromElement(cisco, "snmp_query_port"));
							TargetProperty snmpTimeout = new TargetProperty("Timeout", "10");
							tgt.addProperty(snmpPort);
							tgt.addProperty(snmpTimeout);
							tgt.addProperty(host);
						} else {
							String tgtIP = getValueFromElement(cisco, "ip_address");
							String dispatchURLValue = generateDispatchURL("oracle_si_switch_cisco_ios", tgtIP);
							String rackBeginPosValue = getValueFromElement(cisco, "rack_begin_position");
							String rackHeightValue = getValueFromElement(cisco, "rack_height");

							TargetProperty dispatchURL = new TargetProperty("dispatch.url", dispatchURLValue);
							TargetProperty rackBeginPos = new TargetProperty("RackBeginPosition", rackBeginPosValue);
							TargetProperty rackHeight = new TargetProperty("RackHeight", rackHeightValue);
							TargetProperty groupNameHint = new TargetProperty("oracle_si_group_name_hint", rackName);
							TargetProperty snmpPort = new TargetProperty("SNMPPort", getValueFromElement(cisco, "snmp_query_port"));
							TargetProperty snmpTimeout = new TargetProperty("SNMPTimeout", "10");

							tgt.addProperty(snmpPort);
							tgt.addProperty(snmpTimeout);

							tgt.addProperty(dispatchURL);
							tgt.addProperty(rackBeginPos);
							tgt.addProperty(rackHeight);
							tgt.addProperty(groupNameHint);
						}
						tgtList.add(tgt);
					} else {
						addToErrorList();
					}
				}
			}
			return tgtList;
		} catch (Exception e) {
			tgtList = null;
			throw e;
		}
	}

	/**
	 * Returns ArrayList of total racks in exalogic system.
	 * 
	 * @return rackData
	 * @throws Exception
	 */
	public List<TargetInstance> getRackData(Map<String, TargetInstance> pRackMap) throws Exception {
		// Builds one rack target per rack element that has a name, id and slots, and stores it in
		// pRackMap by name for the membership step; a later rack with the same name replaces the
		// earlier. Non-SI racks carry RackId and version, SI racks EngineeredSystemId and
		// RackType, with different names for the size and slots properties.
		List<TargetInstance> retu = new ArrayList<TargetInstance>();
		try {
			NodeList racks = getRackNodes();		
			String rackId;
			String rackName;
			String numSlots;
			for (int r = 0; r < racks.getLength(); r++) {
				Element Rack = (Element) racks.item(r);
				rackName = getRackName(Rack);
				rackId = getValueFromElement(Rack, "id");
				numSlots = getValueFromElement(Rack, "slots");
				// A rack without a name gets no target; its hardware is still keyed under the
				// empty name and later dropped.
				if(rackName.isEmpty()) {
					addToErrorList();
				} else {
					TargetInstance rackTgt = new TargetInstance(isSIDiscovery() ? "oracle_si_rack"
							: "exa_rack", rackName);
					if (!rackId.isEmpty() && !numSlots.isEmpty()) {
						String rackSize = getValueFromElement(Rack, "size");
						// In SI mode the size is uppercased with the default locale.
						TargetProperty size = new TargetProperty(
								isSIDiscovery() ? "RackSubtype" : "RackSetup",
										isSIDiscovery() ? rackSize.toUpperCase() : rackSize);
						TargetProperty rackID = new TargetProperty("RackId", rackId);
						TargetProperty slots = new TargetProperty(
								isSIDiscovery() ? "TotalSlots" : "NumOfSlots",
										numSlots);
						TargetProperty version = new TargetProperty("version",
								getValueFromElement(Rack, "version"));
						String rackDesc = getValueFromElement(Rack, "description");
						// The SI description joins description, name and id with spaces:
						// description D, name R1 and id 7 give "D R1 7", and EngineeredSystemId
						// becomes "D 7".
						TargetProperty desc = new TargetProperty(
								"Description",
								isSIDiscovery() ? rackDesc + ' ' + rackName + ' ' + rackId : rackDesc);
						if(!isSIDiscovery()) {
							rackTgt.addProperty(rackID);
							rackTgt.addProperty(version);
						} else {
							TargetProperty engSysID = new TargetProperty("EngineeredSystemId", rackDesc + ' ' + rackId);
							TargetProperty rackType = new TargetProperty("RackType", isSIDiscovery() ? (isOpcmDiscovery() ? "OPCM" : "EXALOGIC") : rackDesc);
							rackTgt.addProperty(engSysID);
							rackTgt.addProperty(rackType);		
						}
						rackTgt.addProperty(slots);
						rackTgt.addProperty(size);
						rackTgt.addProperty(desc);
						retu.add(rackTgt);
						pRackMap.put(rackTgt.getName(), rackTgt);
					} else {
						addToErrorList();
					}
				}
			}
			return retu;
		} catch (Exception e) {
			retu = null;
			// Any failure while reading racks is rewrapped as ERROR_GETTING_RACK_DATA.
			throw new ExalogicExawareException("ERROR_GETTING_RACK_DATA", e
					.getLocalizedMessage()
					+ e, e);
		}

	}

	/**
	 * Returns the ExalogicComponentBean set for Exalogic Components
	 * 
	 * @return unique component set
	 * @throws Exception
	 */
	public Set<ExalogicComponentBean> getExalogicComponentsSummary()
	throws Exception {

		// Builds one bean per component, without the checks used for targets: per rack the compute
		// nodes, storage heads, PDUs and gateway, spine and ethernet switches, then virtual
		// servers, the virtualized services hosted on them, and compute node services. Requires a
		// parsed report; the first rack and the first compute node seen supply defaults for the
		// later sections.
		Set<ExalogicComponentBean> dataSet = new HashSet<ExalogicComponentBean>();
		normalizeDocumentTree();
		NodeList racksList = getRackNodes();
		String firstRackName = null;
		String firstCNHost = null;
		String firstCNIP = null;
		ExalogicComponentBean firstCNBean = null;
		// Used to store specific ComponentType
		ComponentType compType = null;

		if (null != racksList) {
			for (int i = 0; i < racksList.getLength(); i++) {
				Element rack = (Element) racksList.item(i);
				String rackName = getRackName(rack);
				if (firstRackName == null) {
					firstRackName = rackName;
				}

				// compType is reassigned before each component group, so each bean gets its
				// group's type and query array.
				compType = ComponentType.oracle_si_server_map;
				NodeList computeNodes = rack.getElementsByTagNameNS(
						m_nameSpaceUri, "compute_node");

				for (int j = 0; j < computeNodes.getLength(); j++) {
					Node cn = computeNodes.item(j);
					Element cnElement = (Element) cn;

					// Host name from the networks entry named admin with type Eth; null when there
					// is none.
					String hostName = getHostName(cnElement, "admin", "Eth");
					String ipAddress = getValueFromElement(cnElement, "ip_address");
					// The first compute node's own IP and its ILOM host name are later passed as
					// host and address of every compute node service bean.
					if (firstCNIP == null) {
						firstCNIP = ipAddress;
					}
					String depType = cnElement.getAttribute("type");
					NodeList ilomList = cnElement.getElementsByTagNameNS(
							m_nameSpaceUri, "ilom");
					Element ilom = (Element) ilomList.item(0);
					String ilomHostName = getValueFromElement(ilom, "host_name");
					String ilomIpAddress = getValueFromElement(ilom, "ip_address");
					if (firstCNHost == null) {
						firstCNHost = ilomHostName;
					}
					String componentName = ilomHostName;
					// Compute node beans are named by their ILOM host name; depType is passed as
					// given, empty when the attribute is absent.
					ExalogicComponentBean cnBean = new ExalogicComponentBean(
							componentName, compType.toString(), hostName,
							ipAddress, ilomHostName, ilomIpAddress, rackName,
							depType, null, queryLogic.get(compType));

					if (firstCNBean == null) {
						firstCNBean = cnBean;
					}

					cnBean.setPrivilegedUserName(getUsername(cnElement,
					"privileged_user"));
					cnBean.setNormalUserName(getUsername(cnElement,
					"normal_user"));
					cnBean.setIlomPrivilegedUserName(getUsername(ilom,
					"privileged_user"));
					cnBean
					.setIlomNormalUserName(getUsername(ilom,
					"normal_user"));
					cnBean.setRoles(getRoles(cnElement));
					cnBean.setXMLContent(getStringFromXMLNode(cn));
					dataSet.add(cnBean);
				}

				/* Get storage node information from Exaware */
				compType = ComponentType.oracle_si_zfssa_storage_server;
				NodeList storageNodes = rack.getElementsByTagNameNS(
						m_nameSpaceUri, "storage_head");
				for (int j = 0; j < storageNodes.getLength(); j++) {
					Node sn = storageNodes.item(j);
					Element snElement = (Element) sn;
					// We can use SN's host name or IP address instead of its
					// ILOM
					String hostName = getValueFromElement(snElement, "host_name");
					String ipAddress = getValueFromElement(snElement, "ip_address");
					NodeList ilomList = snElement.getElementsByTagNameNS(
							m_nameSpaceUri, "ilom");
					Element ilom = (Element) ilomList.item(0);
					String ilomHostName = getValueFromElement(ilom, "host_name");
					String ilomIpAddress = getValueFromElement(ilom, "ip_address");
					// Storage beans are named by the head's own host name and carry no deployment
					// type.
					ExalogicComponentBean storageServerBean = new ExalogicComponentBean(
							hostName, compType.toString(), hostName, ipAddress,
							ilomHostName, ilomIpAddress, rackName, null, null,
							queryLogic.get(compType));
					storageServerBean.setPrivilegedUserName(getUsername(
							snElement, "privileged_user"));
					storageServerBean.setNormalUserName(getUsername(snElement,
					"normal_user"));
					storageServerBean.setIlomPrivilegedUserName(getUsername(ilom,
					"privileged_user"));
					storageServerBean.setIlomNormalUserName(getUsername(ilom,
					"normal_user"));
					storageServerBean.setRoles(getRoles(snElement));
					storageServerBean.setXMLContent(getStringFromXMLNode(sn));
					dataSet.add(storageServerBean);
				}

				/* Get PDU information from Exaware */
				compType = ComponentType.oracle_si_pdu;
				NodeList pduNodes = rack.getElementsByTagNameNS(m_nameSpaceUri,
				"pdu");
				for (int j = 0; j < pduNodes.getLength(); j++) {
					Node pdu = pduNodes.item(j);
					Element pduElement = (Element) pdu;

					String hostName = getValueFromElement(pduElement, "host_name");
					String ipAddress = getValueFromElement(pduElement, "ip_address");
					ExalogicComponentBean pduBean = new ExalogicComponentBean(
							hostName, compType.toString(), hostName, ipAddress,
							null, null, rackName, null, null,
							queryLogic.get(compType));
					pduBean.setXMLContent(getStringFromXMLNode(pdu));
					dataSet.add(pduBean);
				}
				/* Get Gateway Switch information from Exaware */
				compType = ComponentType.oracle_si_netswitch_gateway;
				NodeList switchNodes = rack.getElementsByTagNameNS(
						m_nameSpaceUri, "switch");
				for (int j = 0; j < switchNodes.getLength(); j++) {
					Node sw = switchNodes.item(j);
					Element swElement = (Element) sw;

					String hostName = getValueFromElement(swElement, "host_name");
					String ipAddress = getValueFromElement(swElement, "ip_address");
					// Switch beans repeat their own host name and address in the ILOM slots.
					ExalogicComponentBean gwSwitchBean = new ExalogicComponentBean(
						hostName, compType.toString(), hostName, ipAddress,
						hostName, ipAddress, rackName,
						null, null, queryLogic.get(compType));
					gwSwitchBean.setPrivilegedUserName(getUsername(swElement,
							"privileged_user"));
					gwSwitchBean.setNormalUserName(getUsername(swElement,
					"normal_user"));
					// Switches keep ILOM user names in their own usernames list, under the
					// privileged_ilom_user and privileged_normal_user keys.
					gwSwitchBean.setIlomPrivilegedUserName(getUsername(swElement,
					"privileged_ilom_user"));
					gwSwitchBean.setIlomNormalUserName(getUsername(swElement,
					"privileged_normal_user"));
					gwSwitchBean.setRoles(getRoles(swElement));
					gwSwitchBean.setXMLContent(getStringFromXMLNode(sw));
					dataSet.add(gwSwitchBean);
				}
				/* Get Spine Switch info from Exaware */
				compType = ComponentType.oracle_si_netswitch_spine;
				NodeList spSwitchNodes = rack.getElementsByTagNameNS(
						m_nameSpaceUri, "ib_spine_switch");
				for (int j = 0; j < spSwitchNodes.getLength(); j++) {
					Node sw = spSwitchNodes.item(j);
					Element swElement = (Element) sw;

					String hostName = getValueFromElement(swElement, "host_name");
					String ipAddress = getValueFromElement(swElement, "ip_address");
					ExalogicComponentBean spineSwitchBean = new ExalogicComponentBean(
						hostName, compType.toString(), hostName, ipAddress,
						hostName, ipAddress, rackName,
						null, null, queryLogic.get(compType));
					spineSwitchBean.setPrivilegedUserName(getUsername(swElement,
							"privileged_user"));
					spineSwitchBean.setNormalUserName(getUsername(swElement,
					"normal_user"));
					spineSwitchBean.setIlomPrivilegedUserName(getUsername(swElement,
					"privileged_ilom_user"));
					spineSwitchBean.setIlomNormalUserName(getUsername(swElement,
					"privileged_normal_user"));
					spineSwitchBean.setRoles(getRoles(swElement));
					spineSwitchBean.setXMLContent(getStringFromXMLNode(sw));
					dataSet.add(spineSwitchBean);
				}

				/* Get Ethernet Switch info from Exaware */
				compType = ComponentType.oracle_si_netswitch_ethernet;
				NodeList etSwitchNodes = rack.getElementsByTagNameNS(
						m_nameSpaceUri, "ethernet_switch");
				for (int j = 0; j < etSwitchNodes.getLength(); j++) {
					Node sw = etSwitchNodes.item(j);
					Element swElement = (Element) sw;

					String hostName = getValueFromElement(swElement, "host_name");
					String ipAddress = getValueFromElement(swElement, "ip_address");
					ExalogicComponentBean ethernetSwitchBean = new ExalogicComponentBean(
							hostName, compType.toString(), hostName, ipAddress,
							hostName, ipAddress, rackName,
							null, null, queryLogic.get(compType));
					ethernetSwitchBean.setPrivilegedUserName(getUsername(
							swElement, "privileged_user"));
					ethernetSwitchBean.setNormalUserName(getUsername(swElement,
					"normal_user"));
					ethernetSwitchBean.setIlomPrivilegedUserName(getUsername(
							swElement, "privileged_ilom_user"));
					ethernetSwitchBean.setIlomNormalUserName(getUsername(
							swElement, "privileged_normal_user"));
					ethernetSwitchBean.setRoles(getRoles(swElement));
					ethernetSwitchBean.setXMLContent(getStringFromXMLNode(sw));
					dataSet.add(ethernetSwitchBean);
				}
			} // For all racks
		} // Check for Null 

		// Get virtual server information; each server gets a bean and is
		// indexed by its id for the service lookup below.

		compType = ComponentType.oracle_si_virtual_server_control; 
		// Virtual servers are read from the whole document, and all are attributed to the first
		// rack.
		NodeList serverNodes = getDoc().getElementsByTagNameNS(m_nameSpaceUri,
				"virtual_server");
		//Map for virtual server indexing.
		HashMap<String, ExalogicComponentBean> vserverMap = new HashMap<String, ExalogicComponentBean>(); 
		for (int j = 0; j < serverNodes.getLength(); j++) {	
			Node node = serverNodes.item(j);
			Element server = (Element) node;
			String serverID = getValueFromElement(server, "id");
			NodeList netNodes = server.getElementsByTagNameNS(m_nameSpaceUri,
			"networks");
			String hostName = null;
			// The first networks entry with a non-empty host_name wins; if none has one, the
			// server's ip_address is used as its host name.
			for (int k = 0; k < netNodes.getLength(); k++) {
				Element net = (Element) netNodes.item(k);
				hostName = getValueFromElement(net, "host_name");
				if (null != hostName && !hostName.isEmpty()) {
					break;
				}
			}
			String ipAddress = getValueFromElement(server, "ip_address");

			if (null == hostName || hostName.isEmpty()) {
				hostName = ipAddress;
			}

           	ExalogicComponentBean serverBean = new ExalogicComponentBean(hostName,
                    compType.toString(), hostName, ipAddress,
                    null, null, firstRackName, null, null,queryLogic.get(compType));

            serverBean.setPrivilegedUserName(getUsername(server,	"privileged_user"));
            serverBean.setNormalUserName(getUsername(server,	"normal_user"));
            serverBean.setRoles(getRoles(server));
            serverBean.setXMLContent(getStringFromXMLNode(node));
		    dataSet.add(serverBean);
			// Indexed by server id for the hosting lookup below; a repeated id keeps the last
			// bean.
			vserverMap.put(serverID, serverBean);			
		}
		
		//Lookup info in virtualized_system_services/services/hosting_list/hosting/device/id and add views to vm
		//compType should be determined by name attribute.
		NodeList vServiceLNodes = getDoc().getElementsByTagNameNS(m_nameSpaceUri,	"virtualized_system_services");
		Element vServiceLNode = (Element)vServiceLNodes.item(0);
		ExalogicComponentBean serverBean;
		if (vServiceLNode != null) {
			NodeList vServiceNodes = vServiceLNode.getElementsByTagNameNS(m_nameSpaceUri,	"service");
			for (int j = 0; j < vServiceNodes.getLength(); j++) {
				Node node = vServiceNodes.item(j);
				Element vservice = (Element) node;
				// Only services that are direct children of the first virtualized_system_services
				// are read; deeper service elements are skipped.
				if(node.getParentNode().isSameNode(vServiceLNode)) {
					String name = getValueFromElement(vservice, "name");
					if(!skipServiceList.contains(name)){
					String serviceUrl = getExtURI(vservice);
					NodeList hostingListNodes = vservice.getElementsByTagNameNS(m_nameSpaceUri,	"hosting_list");
					Element hostingListElement = (Element)hostingListNodes.item(0);
					// Each service read here must have a hosting_list; without one this line
					// throws NullPointerException.
					NodeList deviceListNodes = hostingListElement.getElementsByTagNameNS(m_nameSpaceUri, "device");
		
					  for(int k = 0; k < deviceListNodes.getLength(); k++) {
						  
						  Element deviceNode = (Element) deviceListNodes.item(k);
						  //ServiceBean Info to be got from virtual server
						  String deviceId = getValueFromElement(deviceNode, "id");
						  compType = nameToTypeMap.get(name);
						  serverBean = vserverMap.get(deviceId);
						  String ipAddress = null;
						  String hostName = null;
						  // A device whose id matches no virtual server yields no bean; otherwise
						  // the service takes that server's IP and host name.
						  if(null != serverBean) {
							  ipAddress = serverBean.getIpAddress();
							  hostName = serverBean.getComponentName();
					       // One bean per hosting device, so a service on two virtual servers
					       // gives two beans of the same name, each with its device id set as
					       // VmID; an unmapped name gives type NA and a null query array.
					       ExalogicComponentBean serviceBean = new ExalogicComponentBean(name, 
				        		   null==compType?"NA":compType.toString(), hostName, ipAddress, null, null, firstRackName, null, 
				        		   serviceUrl, queryLogic.get(compType));            
				            serviceBean.setVmID(deviceId);
				            serviceBean.setRoles(getRoles(deviceNode));
				            serviceBean.setUri(getValueFromElement(vservice, "uri"));
				            serviceBean.setPrivilegedUserName(getUsername(vservice, "privileged_user"));
				            serviceBean.setNormalUserName(getUsername(vservice, "normal_user"));
				            serviceBean.setServiceHome(getValueFromElement(vservice,  "home"));
				            serviceBean.setMiddlewareHome(getValueFromElement(vservice,  "mw_home"));
				            serviceBean.setJavaHome(getValueFromElement(vservice,  "java_home"));
				            serviceBean.setOracleHome(getValueFromElement(vservice,  "oracle_home"));
				            serviceBean.setXMLContent(getStringFromXMLNode(node));
							dataSet.add(serviceBean);
						  }
				
				    } //for deviceList
				  } //for valid services
				} //for same parent node
			} // for virtualized system services
		} // Null check for virtualized system services		
		
		// Get various service information from exaware's computenode system services.
		// Services will be get related to host with comp bean.
		NodeList cnServiceLNodes = getDoc().getElementsByTagNameNS(m_nameSpaceUri,	"computenode_system_services");
		Element cnServiceLNode = (Element)cnServiceLNodes.item(0);
		if (cnServiceLNode != null) {
			NodeList cnServiceNodes = cnServiceLNode.getElementsByTagNameNS(m_nameSpaceUri,	"service");
			for (int j = 0; j < cnServiceNodes.getLength(); j++) {
				Node node = cnServiceNodes.item(j);
				Element cnService = (Element) node;
				String name = getValueFromElement(cnService, "name");
				String serviceUrl = getValueFromElement(cnService, "uri");
				String ipAddress = getValueFromElement(cnService, "ip");
				String httpPort = getValueFromElement(cnService, "httpport");
				String httpsPort = getValueFromElement(cnService, "httpsport");
				// Boolean.valueOf is true only for the text true in any letter case; empty or
				// absent means false.
				boolean sslOnly = Boolean.valueOf(getValueFromElement(cnService, "ssl_only"));

				//Check if URI attribute is Available.
				if ((serviceUrl == null || serviceUrl.isEmpty())
						&& (ipAddress != null && !ipAddress.isEmpty())) {
					// A URL is built only when the service has no uri but has an ip.
					serviceUrl = buildServiceURL(ipAddress, httpPort, httpsPort, sslOnly);
				}
				// Names missing from nameToTypeMap fall back to the generic services type.
				compType = getCompType(name, ComponentType.oracle_si_server_map_services);

				// Corresponding to first controller node host name /IP address
				ExalogicComponentBean serviceBean = new ExalogicComponentBean(name,
						compType.toString(), firstCNHost, firstCNIP, null, null,
						firstRackName, null, serviceUrl, queryLogic.get(compType));
				// Compute node services take the first compute node's credentials; with no compute
				// node they get none.
				if (firstCNBean != null) {
					serviceBean.setPrivilegedUserName(firstCNBean.getPrivilegedUserName());
					serviceBean.setNormalUserName(firstCNBean.getNormalUserName());
				}
				serviceBean.setRoles(getRoles(cnService));
				serviceBean.setXMLContent(getStringFromXMLNode(node));
				dataSet.add(serviceBean);
			} // for CN system services
		} // Null check for CN system services
		return dataSet;
	}

	/**
	 * Get xml node string content for Exaware xml document node.
	 * 
	 * @param node
	 * @return xmlString
	 * @throws Exception
	 */
	private String getStringFromXMLNode(Node node) throws Exception {
		// Unlike nodeToString, keeps the XML declaration and lets transformer errors propagate.
		Transformer transformer = TransformerFactory.newInstance()
		.newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		StreamResult result = new StreamResult(new StringWriter());
		DOMSource source = new DOMSource(node);
		transformer.transform(source, result);
		String xmlString = result.getWriter().toString();
		return xmlString;
	}	

	/**
	 * Get value of tagName under networks nodes list which matches with network
	 * type and name given
	 * 
	 * @param server
	 * @param networkName
	 * @param networkType
	 * @return tag value
	 */
	private String getNetworkElementVal(Element server, String tagName, String networkName, String networkType){
		// Returns the tag's value from the first networks entry whose network_name and
		// network_type equal the arguments exactly; an empty string if that entry lacks the tag,
		// and null if no entry matches.
		String tagVal = null;
		NodeList networksNodes = server.getElementsByTagNameNS(
				m_nameSpaceUri, "networks");
		if (networksNodes != null && networksNodes.getLength() > 0) {
			for (int i = 0; i < networksNodes.getLength(); i++) {
				Node node = networksNodes.item(i);
				Element networkElement = (Element) node;
				String nwName = getValueFromElement(networkElement,
				"network_name");
				String nwType = getValueFromElement(networkElement,
				"network_type");
				if (nwName.equals(networkName) && nwType.equals(networkType)) {
					tagVal = getValueFromElement(networkElement,
							tagName);
					return tagVal;
				}
			}
		}
		return tagVal;		
	}

	private String getIPAddress(Element server, String networkName, String networkType){
		return getNetworkElementVal(server, "ip_address", networkName, networkType);
	}

	private String getHostName(Element server, String networkName, String networkType){
		return getNetworkElementVal(server, "host_name", networkName, networkType);
	}

	/**
	 * Retrieve from the node a value of the element matching user name and type
	 * 
	 * @param component
	 * @param userType
	 * @return username
	 */
	private String getUsername(Element component, String userType) {
		// Reads the first usernames element anywhere below the component, in document order, and
		// returns the value of its first singleproperty whose key equals userType; null when there
		// is no such list or key.
		String username = null;
		NodeList usernamesNodes = component.getElementsByTagNameNS(
				m_nameSpaceUri, "usernames");
		if (usernamesNodes != null && usernamesNodes.getLength() > 0) {

			Element userNamesElement = (Element) usernamesNodes.item(0);
			NodeList singlePropertyNodes = userNamesElement
			.getElementsByTagNameNS(m_nameSpaceUri, "singleproperty");
			for (int i = 0; i < singlePropertyNodes.getLength(); i++) {
				Node node = singlePropertyNodes.item(i);
				Element singlePropertyElement = (Element) node;
				String key = getValueFromElement(singlePropertyElement, "key");
				if (key.equals(userType)) {
					username = getValueFromElement(singlePropertyElement,
					"value");
					return username;
				}
			}

		}
		return username;

	}

	/**
	 * Get ext_uri value from the node
	 * 
	 * @param vservice
	 * @return ext_uri
	 */
	private String getExtURI(Element vservice) {
		// Same search as getUsername, over the first properties element and the key ext_uri; null
		// when absent.
		String extURI = null;
		NodeList propertiesNodes = vservice.getElementsByTagNameNS(
				m_nameSpaceUri, "properties");
		if (propertiesNodes != null && propertiesNodes.getLength() > 0) {
			Element propertiesElement = (Element) propertiesNodes.item(0);
			NodeList singlePropertyNodes = propertiesElement
			.getElementsByTagNameNS(m_nameSpaceUri, "singleproperty");
			for (int i = 0; i < singlePropertyNodes.getLength(); i++) {
				Node node = singlePropertyNodes.item(i);
				Element singlePropertyElement = (Element) node;
				String key = getValueFromElement(singlePropertyElement, "key");
				if (key.equals("ext_uri")) {
					extURI = getValueFromElement(singlePropertyElement, "value");
					return extURI;
				}
			}
		}
		return extURI;
	}

	/**
	 * Get comma separated role names from the node 
	 * @param deviceNode
	 * @return roles
	 */
	private String getRoles(Element deviceNode) {
		// Joins the name of each role in the first roles element with commas: roles a and b give
		// "a,b", and no roles give an empty string.
		StringBuilder roles = new StringBuilder();
		NodeList rolesNodes = deviceNode.getElementsByTagNameNS(
				m_nameSpaceUri, "roles");
		if (rolesNodes != null && rolesNodes.getLength() > 0) {
			Element rolesElement = (Element) rolesNodes.item(0);
			NodeList roleNodes = rolesElement.getElementsByTagNameNS(
					m_nameSpaceUri, "role");
			for (int i = 0; i < roleNodes.getLength(); i++) {
				Node node = roleNodes.item(i);
				Element roleElement = (Element) node;
                String role = getValueFromElement(roleElement, "name");
                if(roles.length() != 0 ) {
                	roles.append(',');
                }
                roles.append(role);
			}
		}
		return roles.toString();
	}


	/** 
	 * 
	 * @param ipAddress
	 * @param httpPort
	 * @param httpsPort
	 * @param sslOnly
	 * @return serviceURL
	 */
	private String buildServiceURL(String ipAddress, String httpPort, String httpsPort, boolean sslOnly) {
		if(sslOnly && (httpsPort != null && !httpsPort.isEmpty())) {
			return "https://" + ipAddress + ":" + httpsPort;
		} else if(httpPort != null && !httpPort.isEmpty())
			return "http://" + ipAddress + ":" + httpPort;
		return "http://" + ipAddress;		
	}

	/** 
	 * 
	 * @param rackName
	 * @param hardwareComponentIdentifierPrefix
	 * @return Set of RackHardwarePositionAndSizeDataBean objects.
	 * @throws Exception
	*/
	public Set<RackHardwarePositionAndSizeDataBean> getHardwarePositionsAndSizeDataForRack(String rackName, String hardwareComponentIdentifierPrefix) throws Exception {
		// Returns beans for the first rack whose name equals rackName, one per ilom, switch,
		// ib_spine_switch or ethernet_switch element found at any depth in it. Returns null when
		// rackName is null or no rack matches, so callers must tell null apart from an empty set.
		normalizeDocumentTree();
		NodeList racksList = getRackNodes();
		Set<RackHardwarePositionAndSizeDataBean> schematicDataSet = null;
		if (null != racksList) {
			for (int i = 0; i < racksList.getLength(); i++) {
				Element rack = (Element) racksList.item(i);
				if (null != rackName) {
					if (rackName.equals(getRackName(rack))) {
						schematicDataSet = new HashSet<RackHardwarePositionAndSizeDataBean> ();
						for(String physicalHostTagForSchematic : PhysicalHostTagsForSchematic_DefaultValues_Map.keySet()) {
							NodeList physicalHostsForSchematic = rack.getElementsByTagNameNS(
									m_nameSpaceUri, physicalHostTagForSchematic);
							RackHardwarePositionAndSizeDataBean defaultHardwareSchematicDataBean = 
									PhysicalHostTagsForSchematic_DefaultValues_Map.get(physicalHostTagForSchematic);
							s_log.debug("Retrieving schematic data for PhysicalHosts tag : "+ physicalHostTagForSchematic);
							addRackHardwarePositionAndSizeDataBeanForPhysicalHost(
									physicalHostTagForSchematic, physicalHostsForSchematic, 
									schematicDataSet, hardwareComponentIdentifierPrefix,
									defaultHardwareSchematicDataBean.getWidth(),
									defaultHardwareSchematicDataBean.getDepth());
						}
						// Returns on the first matching rack, so later racks with the same name
						// are not read.
						return schematicDataSet;
					}
				}
			}
		}
		return schematicDataSet;
	}

	/**
	 * Merges adjacent text nodes below the root; needs a parsed document, and is called at the
	 * start of each top-level read.
	 */
	public void normalizeDocumentTree() {
		getDoc().getDocumentElement().normalize();
	}

	/**
	 * Retrieve from the node a value of the element 
	 * @param rack
	 * @return rackName
	 */
	private String getRackName(Element rack) {
		// The rack name is its direct name child, trimmed, or empty when absent.
		return getValueFromElement(rack, "name");
	}

	/**
	 *
	 * @return NodeList
	 * @throws Exception
	 */
	private NodeList getRackNodes() throws Exception {
		// Checks the root, then returns the rack elements at any depth under the first rack_list.
		// A report without rack_list throws NullPointerException, which the callers wrap in their
		// own error codes.
		NodeList rack_list = null;
		NodeList racks = null;
		try {
			if (!"oracleExalogicSystem".equals(getDoc().getDocumentElement()
					.getLocalName())) {
				throw new ExalogicExawareException(
						FOX_DISCOVERY_EXECPTION_NO_EXALOGIC_FOUND,
						"No Exalogic Target Found", new Throwable());
			}
			rack_list = getDoc().getElementsByTagNameNS(m_nameSpaceUri,
			"rack_list");
			Node ListRackNode = rack_list.item(0);
			Element listRacks = (Element) ListRackNode;
			racks = listRacks.getElementsByTagNameNS(m_nameSpaceUri, "rack");

			return racks;
		} catch (Exception e) {
			racks = null;
			throw e;
		}
	}

	/**
	 * Retrieve from the node a value of the element
	 * 
	 * @param e
	 * @param tag
	 * @return value
	 */
	private String getValueFromElement(Element e, String tag) {
		// Returns the trimmed text of the first direct child named tag in the report namespace;
		// deeper descendants are ignored. A rack whose name child holds " R1 " and whose pdu child
		// holds name p gives R1. A null element or a missing child gives an empty string, never
		// null.
		String value = "";
		if (e != null) {
			NodeList elements = e.getElementsByTagNameNS(m_nameSpaceUri, tag);
			Element e1 = null;
			for (int i = 0; i < elements.getLength(); i++) {
				if (elements.item(i).getParentNode().equals(e)) {
					// set e1 with first matching item selected and do not
					// process for multiplevalues now.
					e1 = (Element) elements.item(i);
					break;
				}
			}
			if (e1 != null) {
				value = e1.getTextContent().trim();
			}
		}
		return value;
	}

	/**
	 * The call sites mark that something is missing but add no text of their own: the first call
	 * after init copies the report's error causes and sets the latch, and later calls add nothing.
	 */
	private void addToErrorList() {
		errorList.addAll(getCauseFromErrors());
		setAddedOnce(true);
	}

	/**
	 * Returns the list of errors present in exaware
	 * 
	 * @return list
	 */
	private List<String> getCauseFromErrors() {
		// Empty once the latch is set; otherwise collects the causes of each execution_report
		// whose errors count is above zero. A missing or non-numeric errors attribute throws
		// NumberFormatException.
		List<String> list = new ArrayList<String>();
		if (!isAddedOnce()) {
			Document doc = getDoc();
			normalizeDocumentTree();
			if ("oracleExalogicSystem".equals(doc.getDocumentElement()
					.getLocalName())) {
				NodeList execReport = doc.getElementsByTagNameNS(m_nameSpaceUri,
				"execution_report");
				for (int i = 0; i < execReport.getLength(); i++) {
					Node report = execReport.item(i);
					Element rep = (Element) report;
					String errors = rep.getAttribute("errors");
					int count = Integer.parseInt(errors);
					if (count > 0) {
						getCauseList(rep, list);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Adds the cause of error to list
	 * 
	 * @param report
	 * @param list
	 */
	private void getCauseList(Element report, List<String> list) {
		// Takes each message whose error attribute is true in any letter case; PDU messages are
		// skipped when PDUs are not discovered, and the host attribute labels the cause, with
		// index used when host is empty.
		NodeList messages = report.getElementsByTagNameNS(m_nameSpaceUri,
		"message");
		for (int i = 0; i < messages.getLength(); i++) {
			Element message = (Element) messages.item(i);
			String attr = message.getAttribute("error");
			if (attr != null && attr.length() > 0) {
				boolean isError = Boolean.parseBoolean(attr);
				if (isError) {
					String host = message.getAttribute("host");
					String index = message.getAttribute("index");
					if(!isPDUDiscovered() && index.contains("PowerDeviceUnitProfileDataSource")) {
						// PDU errors are not reported when PDUs are not discovered.
					} else if (!host.isEmpty()) {
						getCause(message, list, host);
					} else {
						getCause(message, list, index);
					}
				}
			}
		}
	}

	/**
	 * Retrieve cause from the msg to list in the format
	 * host_name or index + ' : ' + cause
	 * 
	 * @param msg
	 * @param cause
	 * @param elem
     */
	private void getCause(Element msg, List<String> cause, String elem) {
		// Formats label, " : " and cause: label h1 with cause timeout gives "h1 : timeout".
		String error = elem + " : " + getValueFromElement(msg, "cause");
		cause.add(error);
	}

	/**
	 * Setter method for input stream.
	 * 
	 * @param is
	 */
	public void setIs(InputStream m_is) {
		this.m_is = m_is;
	}

	/**
	 * Getter method for input stream.
	 * 
	 * @return is
	 */
	public InputStream getIs() {
		return m_is;
	}

	/**
	 * Setter method for docBuilderFactory.
	 * 
	 * @param docBuilderFactory
	 */
	public void setDocBuilderFactory(DocumentBuilderFactory docBuilderFactory) {
		this.docBuilderFactory = docBuilderFactory;
	}

	/**
	 * Getter method for docBuilderFactory.
	 * 
	 * @return docBuilderFactory
	 */
	public DocumentBuilderFactory getDocBuilderFactory() {
		return this.docBuilderFactory;
	}

	/**
	 * Setter method for docBuilder.
	 * 
	 * @param docBuilder
	 */
	public void setDocBuilder(DocumentBuilder docBuilder) {
		this.docBuilder = docBuilder;
	}

	/**
	 * Getter method for docBuilder.
	 * 
	 * @return docBuilder
	 */
	public DocumentBuilder getDocBuilder() {
		return this.docBuilder;
	}

	/**
	 * Setter method for doc.
	 * 
	 * @param doc
	 */
	public void setDoc(Document doc) {
		// Replacing the document does not recompute the namespace fields or reset the error state;
		// only init sets those.
		this.doc = doc;
	}

	/**
	 * Getter method for doc.
	 * 
	 * @return doc
	 */
	public Document getDoc() {
		return this.doc;
	}

	/**
	 * Adds RackHardwarePositionAndSizeDataBean objects for the physical hosts present inside 
	 * the rack, to the set provided.
	 *  
	 * @param physicalHostTagForSchematic
	 * @param physicalHostsForSchematic (tags whose children are processed for schematic data)
	 * @param schematicDataSet (Set of RackHardwarePositionAndSizeDataBean objects)
	 * @param hardwareComponentIdentifierPrefix (Host name of the compute node)
	 * @return number of beans added to the set.
	 */
	private int addRackHardwarePositionAndSizeDataBeanForPhysicalHost(
			String physicalHostTagForSchematic,
			NodeList physicalHostsForSchematic,
			Set<RackHardwarePositionAndSizeDataBean> schematicDataSet,
			String hardwareComponentIdentifierPrefix, int componentWidth,
			int componentDepth
	) {
		// Adds one bean per host node with a usable rack_begin_position and rack_height, skipping
		// blank or non-numeric values. The identifier is the prefix, a slash and the host name:
		// prefix cn1 and host sw1 give cn1/sw1, and a null prefix gives /sw1.
		int addedRackHardwarePositionAndSizeDataBeanCount = 0;
		if (null != physicalHostsForSchematic) {
			int physicalHostsForSchematicNodeListCount = physicalHostsForSchematic
					.getLength();
			s_log
					.debug("Number of physicalHostNodes for schematic is : "
							+ physicalHostsForSchematicNodeListCount);
			for (int i = 0; i < physicalHostsForSchematicNodeListCount; i++) {
				Element physicalHostNode = (Element) physicalHostsForSchematic
						.item(i);
				String componentPositionString = getValueFromElement(
						physicalHostNode, "rack_begin_position");
				String componentHeightString = getValueFromElement(
						physicalHostNode, "rack_height");

				if (null == componentPositionString
						|| componentPositionString.trim().isEmpty()
						|| null == componentHeightString
						|| componentHeightString.trim().isEmpty()) {
					continue;
				}
				String componentIdentifier = (null == hardwareComponentIdentifierPrefix ? ""
						: hardwareComponentIdentifierPrefix)
						+ "/" + getValueFromElement(physicalHostNode, "host_name");

				// Set default values
				int componentPosition = 0;
				int componentHeight = 0;

				try {
					componentPosition = Integer
							.parseInt(componentPositionString);
				} catch (NumberFormatException nfe) {
					s_log
							.debug(
									"Parsing exception due to invalid value for componentPosition for component : "
											+ componentIdentifier, nfe);
					continue;
				}

				try {
					componentHeight = Integer
							.parseInt(componentHeightString);
				} catch (NumberFormatException nfe) {
					s_log
							.debug(
									"Parsing exception due to invalid value for componentHeight for component : "
											+ componentIdentifier, nfe);
					continue;
				}

				// Set.add returns false for a bean equal to one already present, so such
				// duplicates are not counted.
				boolean isSchematicDataSetModified = schematicDataSet
						.add(
								new RackHardwarePositionAndSizeDataBean(
										getTargetTypeForTag(physicalHostTagForSchematic),
										componentIdentifier,
										componentPosition,
										componentWidth,
										componentDepth,
										componentHeight) );
				if (isSchematicDataSetModified) {
					addedRackHardwarePositionAndSizeDataBeanCount++;
				}
			}
		} else {
			s_log
					.debug("physicalHostsForSchematic NodeList is null");
		}
		s_log.debug("Number of RackHardwarePositionAndSizeDataBeans "
				+ "added to schematicDataSet is "
				+ addedRackHardwarePositionAndSizeDataBeanCount);
		return addedRackHardwarePositionAndSizeDataBeanCount;
	}

	/**
	 * Returns target type corresponding to the hardware components.
	 * 
	 * @param physicalHostTagForSchematic
	 * @return type 
	 */
	private String getTargetTypeForTag(String physicalHostTagForSchematic) {
		// Maps a schematic tag to its target type; any other tag gives null.
		String type = null;
		switch (physicalHostTagForSchematic) {
			case "ilom":
				type = "oracle_exa_ilom";
				break;
			case "switch":
			case "ib_spine_switch":
				type = "oracle_ibswitch";
				break;
			case "ethernet_switch":
				type = "oracle_exa_cisco_switch";
				break;		
		}
		return type;
	}

	/**
	 * Executes exaware and returns the output stream.
	 * @param computeNodeHost
	 * @param computeNodeUserName
	 * @param accessString
	 * @param sshKeyPassPhrase
	 * @param pluginScriptsDir
	 * @return Exaware executed InputStream
	 * @throws IOException
	 * @throws ExalogicExawareException
	 * @throws InterruptedException
	 */
	public static InputStream getExawareOutputStreamViaStdIn(
			String computeNodeHost, String computeNodeUserName,
			String accessString, byte[] sshKeyPassPhrase, String pluginScriptsDir,
			boolean exapatchProfile) throws IOException,
			ExalogicExawareException, InterruptedException {
		// Runs the launcher script under ssh-agent and perl, feeds it the key passphrase on stdin,
		// and returns its whole stdout as an in-memory UTF-8 stream once it exits with status 0.
		InputStream is;
		// The user name is checked before the host, so when both are missing the error is
		// CN_USER_NOT_AVAILABLE.
		if (null == computeNodeUserName || computeNodeUserName.trim().isEmpty()) {
			throw new ExalogicExawareException("CN_USER_NOT_AVAILABLE",
					"Cannot launch exaware utility. required parameter "
							+ "compute node user name not provided.", null);
		} else if (null == computeNodeHost
				|| computeNodeHost.trim().isEmpty()) {
			throw new ExalogicExawareException("CN_HOST_NOT_AVAILABLE",
					"Cannot launch exaware utility. required parameter "
							+ "compute node host not provided.", null);
		}

		// A missing access string is passed on as the literal NA, so the argument array has no
		// null or blank entry in that position.
		if (null == accessString || accessString.trim().isEmpty()) {
			accessString = "NA";
		}
		if (null == pluginScriptsDir || pluginScriptsDir.trim().isEmpty()) {
			throw new ExalogicExawareException("PLUGIN_SCRIPTS_DIR_UNAVAILABLE",
					"Cannot launch exaware utility. required parameter "
							+ "agent plugin scripts dir is not provided.", null);
		}
		// The script path is pluginScriptsDir/mwm/exalogicExaWareLauncher.pl, made absolute.
		String exawareLauncherScriptPath = new File(new File(
				pluginScriptsDir, "mwm"), "exalogicExaWareLauncher.pl")
				.getAbsolutePath();
		// Each array entry reaches the process as one argument with no shell parsing; the
		// passphrase is not among them, so it stays out of the command log below.
		String[] exawareCommandStringArray = { "ssh-agent", "perl",
				exawareLauncherScriptPath, computeNodeUserName,
				computeNodeHost, accessString, String.valueOf(exapatchProfile)};

		String exawareLaunchCommandString = Arrays
				.toString(exawareCommandStringArray);

		s_log
				.debug("Executing exaware command: "
						+ exawareLaunchCommandString);

		Process exawareProcess = Runtime.getRuntime().exec(
				exawareCommandStringArray);

		OutputStream processStdIn = exawareProcess.getOutputStream();

			// Stdin is closed in every case, which gives the script end of input right after the
			// passphrase, or at once when none is given.
			try {
				if (null != sshKeyPassPhrase) {
					processStdIn.write(sshKeyPassPhrase);  // No NewLine or CarriageReturn is appended to the password
					processStdIn.flush();
				}
			} catch (IOException ioe) {
				s_log.error(
						"Encountered IOException while writing to stdin of exaware execution.",
						ioe);
				throw ioe;
			} finally {
				if (null != processStdIn) {
					processStdIn.close();
				}
			}

		// Stdout is read to its end before waitFor, so a large output cannot fill the pipe and
		// stall the process; each line is stored with a trailing newline.
		BufferedReader lBufRed = new BufferedReader(new InputStreamReader(
				exawareProcess.getInputStream(), UTF8_CHARECTERSET));
		String line = null;
		StringBuilder buffer = new StringBuilder();
		try {
			while (null != (line = lBufRed.readLine())) {
				buffer.append(line).append("\n");
			}
		} catch (IOException ioe) {
			s_log
					.error(
							"Encountered IOException while reading from stdout of exaware execution.",
							ioe);
			throw ioe;
		} finally {
			if (null != lBufRed) {
				lBufRed.close();
			}
		}		
		String errorString = "Launching ExaWare Utility failed.";
		BufferedReader lErrorBufReader = null;
		// Stderr lines are appended after a fixed lead text, separated by spaces, to form the
		// failure message.
		StringBuilder errorBuffer = new StringBuilder(errorString);
		try {
			lErrorBufReader = new BufferedReader(new InputStreamReader(
					exawareProcess.getErrorStream(), UTF8_CHARECTERSET));
			while (null != (errorString = lErrorBufReader.readLine())) {
				s_log.warn("Exaware err stream line: " + errorString);
				errorBuffer.append(" ").append(errorString);
			}	

		} catch (Exception e) {
			s_log.error("Exception occured while reading Exaware error.", e);				
		} finally {
			try {
				if (null != lErrorBufReader) {
					lErrorBufReader.close();
				}
			} catch (IOException ioe) {
				s_log
						.error(
								"Exception occured while closing Exaware error stream.",
								ioe);
			}
		}
		String str = buffer.toString();
		try {
			// Any nonzero exit is reported as AGENT_USER_KEY_OR_PASSPHRASE_INVALID carrying the
			// stderr text, and stdout is then logged at info level.
			int exaWareExitProcessStatus = exawareProcess.waitFor();
			if (0 != exaWareExitProcessStatus) {
				s_log.error("Exit code of ExaWareLauncher is : "
						+ exaWareExitProcessStatus);
				s_log.info("ExaWare stdout contents:\n" + str);
				throw new ExalogicExawareException("AGENT_USER_KEY_OR_PASSPHRASE_INVALID",
						errorBuffer.toString(), null);
			}
			s_log.debug("ExaWare stdout contents:\n" + str);
					
			is = new ByteArrayInputStream(str.getBytes(UTF8_CHARECTERSET));
		} catch (InterruptedException e) {
			s_log.error("Interrupted while executing exaware command : "
							+ exawareLaunchCommandString, e);
			throw e;
		}
		return is;
	}
	

	/**
	 * Setter method for addedOnce.
	 * 
	 * @param addedOnce
	 */
	public void setAddedOnce(boolean m_addedOnce) {
		this.m_addedOnce = m_addedOnce;
	}
	
	/**
	 * Getter method for addedOnce.
	 * 
	 * @return addedOnce
	 */
	public boolean isAddedOnce() {
		return this.m_addedOnce;
	}

	/**
	 * Setter method for nameSpacePrefix.
	 * 
	 * @param nameSpacePrefix
	 */
	public void setNameSpacePrefix(String m_nameSpacePrefix) {
		this.m_nameSpacePrefix = m_nameSpacePrefix;
	}
	
	/**
	 * Getter method for nameSpacePrefix.
	 * 
	 * @return nameSpacePrefix
	 */
	public String getNameSpacePrefix() {
		return this.m_nameSpacePrefix;
	}

	/**
	 * Generate and return the dispatch url based on the target type and IP Address
	 * 
	 * @param targetType
	 * @param ipAddress
	 * @return dispatch url
     */
	private static String generateDispatchURL(String targetType, String ipAddress) {
		String dispatchUrl = "";
		switch (targetType) {
			case "oracle_si_server_ilom":
				dispatchUrl = "ilom-ssh://" + ipAddress;
				break;
			case "oracle_si_switch_oracle_ib":
				dispatchUrl = "ilom-ssh://" + ipAddress;
				break;
			case "oracle_si_zfssa_storage_server_akcli":
				dispatchUrl = "zfssa-ssh://" + ipAddress;
				break;
			case "oracle_si_pdu":
				dispatchUrl = "http://" + ipAddress;
				break;
			case "oracle_si_switch_cisco_ios":
				dispatchUrl = "ios-ssh://" + ipAddress;
				break;
			case "oracle_si_host_remote_ssh":
				dispatchUrl = "sudo-ssh://" + ipAddress;
				break;
			default:
				dispatchUrl = "";
				break;
		}
		return dispatchUrl;
	}
	
	/**
	 * Setter method for isSIDiscovery.
	 * 
	 * @param isSIDiscovery
	 */
	public void setSIDiscovery(Boolean m_isSIDiscovery) {
		// The Boolean argument is unboxed into the field, so null throws NullPointerException.
		this.m_isSIDiscovery = m_isSIDiscovery;
	}
	
	/**
	 * Getter method for isSIDiscovery.
	 * 
	 * @return isSIDiscovery
	 */
	public Boolean isSIDiscovery() {
		return this.m_isSIDiscovery;
	}

	/**
	 * Setter method for agentHost.
	 * 
	 * @param agentHost
	 */
	public void setAgentHost(String m_agentHost) {
		this.m_agentHost = m_agentHost;
	}
	
	/**
	 * Getter method for agentHost.
	 * 
	 * @return agentHost
	 */
	public String getAgentHost() {
		return this.m_agentHost;
	}
	
	/**
	 * Also read by getCauseList, so it must be set before discovery for PDU report errors to be
	 * filtered.
	 */
	public void setPDUDiscovered(boolean m_PDUDiscovered) {
		this.m_PDUDiscovered = m_PDUDiscovered;
	}

	public boolean isPDUDiscovered() {
		return this.m_PDUDiscovered;
	}

	public void setCiscoDiscovered(boolean m_ciscoDiscovered) {
		this.m_ciscoDiscovered = m_ciscoDiscovered;
	}

	public boolean isCiscoDiscovered() {
		return this.m_ciscoDiscovered;
	}
	/**
	 * Setter method for opcmDiscovery.
	 * 
	 * @param opcmDiscovery
	 */
	public void setOpcmDiscovery(boolean m_opcmDiscovery) {
		this.m_opcmDiscovery = m_opcmDiscovery;
	}
	
	/**
	 * Getter method for opcmDiscovery.
	 * 
	 * @return opcmDiscovery
	 */
	public boolean isOpcmDiscovery() {
		return this.m_opcmDiscovery;
	}

}
