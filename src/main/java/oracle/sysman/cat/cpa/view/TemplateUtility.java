/*
 * Parses an XML template held in a string with a SAX parser and turns it into typed groups of
 * string settings for a planning view. During the parse, the callbacks collect each Name element
 * (its attributes plus its text) and each attr element (a name/value pair) into two lists. After a
 * parse without exceptions, populateVariables copies each attr value into one of the nested holder
 * objects by matching its name, and sorts the Name entries into resource and constraint lists by
 * their text. Callers create an instance, call parseDocument, then read the results through the
 * getters. All of this is instance state shared by the callbacks, and nothing clears the lists, so
 * a second parse on the same instance appends to the first one's results.
 */
package oracle.sysman.cat.cpa.view;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import oracle.sysman.emSDK.util.logging.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Extends DefaultHandler so that the object is its own SAX callback target; events it does not
 * override, such as ignorable whitespace, fall back to DefaultHandler's empty implementations.
 */
public class TemplateUtility extends DefaultHandler{
	/**
	 * Used only for fine-level tracing inside populateVariables; the isFineEnabled checks there
	 * avoid building the message strings when that level is off.
	 */
	private static Logger m_log = Logger.getLogger(TemplateUtility.class);
	/**
	 * Every Name element whose end tag was reached, in document order, including those that
	 * populateVariables does not sort into either category.
	 */
	private List<Name> names;
	/**
	 * Every attr element, in document order; duplicates are kept here, and populateVariables lets
	 * the later one win.
	 */
	private List<Attribute> attributes;
	/**
	 * Text buffer for the element being read; startElement resets it and characters appends to it,
	 * so it holds the text since the most recent start tag.
	 */
	private String tempVal;
	/**
	 * Element under construction: created at its start tag, completed and stored at its end tag.
	 */
	private Name tempName;
	private Attribute tempAttribute;
	/**
	 * Filled only by populateVariables with the Name entries whose text is one of the resource
	 * labels, such as "Memory (GB)".
	 */
	private List<Name> resourceNames;
	/**
	 * Filled only by populateVariables with the Name entries whose text is one of the constraint
	 * labels, such as "Location".
	 */
	private List<Name> constraintNames;
	/**
	 * The holders from here down start empty in the constructor; a holder field stays null unless
	 * an attr with the matching name appears in the template.
	 */
	private PlanAttributes planAttributes;
	private ResourceMeasurementAttributes resourceMeasurementAttributes;
	private TargetsPlanningAttributes targetsPlanningAttributes;
	private TemplateSpecificationAttributes templateSpecificationAttributes;
	private SharedStorageSpecificationAttributes sharedStorageSpecificationAttributes;
	private CpuSpecificationAttributes cpuSpecificationAttributes;
	private MemorySpecificationAttributes memorySpecificationAttributes;
	private DiskSpecificationAttributes diskSpecificationAttributes;
	private DiskIOReqSpecificationAttributes diskIOReqSpecificationAttributes;
	private DiskIOMBSpecificationAttributes diskIOMBSpecificationAttributes;
	private NetworkIOMBSpecificationAttributes networkIOMBSpecificationAttributes;
	
	/**
	 * Creates every list and holder up front, so the getters return non-null, empty objects even
	 * before a parse or after a failed one. The holders are inner classes, so they can only be
	 * built with an enclosing instance, as here.
	 */
	public TemplateUtility(){
		names = new ArrayList<Name>();
		attributes = new ArrayList<Attribute>();
		resourceNames = new ArrayList<Name>();
		constraintNames = new ArrayList<Name>();
		planAttributes = new PlanAttributes();
		resourceMeasurementAttributes = new ResourceMeasurementAttributes();
		targetsPlanningAttributes = new TargetsPlanningAttributes();
		templateSpecificationAttributes = new TemplateSpecificationAttributes();
		sharedStorageSpecificationAttributes = new SharedStorageSpecificationAttributes();
		cpuSpecificationAttributes = new CpuSpecificationAttributes();
		memorySpecificationAttributes = new MemorySpecificationAttributes();
		diskSpecificationAttributes = new DiskSpecificationAttributes();
		diskIOReqSpecificationAttributes = new DiskIOReqSpecificationAttributes();
		diskIOMBSpecificationAttributes = new DiskIOMBSpecificationAttributes();
		networkIOMBSpecificationAttributes = new NetworkIOMBSpecificationAttributes();
	}
	
	/**
	 * Parses the whole template synchronously and then classifies the results; nothing is
	 * returned, and results are read through the getters afterwards. A null template makes the
	 * StringReader constructor throw NullPointerException, which the catch clauses below do not
	 * handle.
	 */
	public void parseDocument(String template) { 
		//get a factory
		SAXParserFactory spf = SAXParserFactory.newInstance(); 
		// Each of the three checked exceptions is printed to standard error and swallowed, so the
		// caller gets no signal. populateVariables is then skipped: names and attributes may hold
		// whatever was read before the error, while the holders and the two category lists keep
		// their earlier contents.
		try { 
			//do not resolve external entities
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			//get a new instance of parser 
			SAXParser sp = spf.newSAXParser(); 
			//parse the template and also register this class for call backs
			InputSource inStream = new InputSource();
	        // Reading through a character stream means the text is already decoded, so any
	        // encoding declaration in the XML prolog does not change how the characters are read.
	        inStream.setCharacterStream(new StringReader(template));
			// Passing this as the handler makes startElement, characters and endElement fill the
			// lists before parse returns.
			sp.parse(inStream, this); 
			// Must run after the parse, because it reads only the names and attributes lists that
			// the callbacks have just filled.
			populateVariables();
		} catch(SAXException se) { 
			se.printStackTrace(); 
		} catch(ParserConfigurationException pce) { 
			pce.printStackTrace(); 
		} catch (IOException ie) {
			ie.printStackTrace();
		} 
	}

	//Event Handlers
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException{
		//reset
		tempVal = "";
		// Matches the qualified name ignoring case, so "Name" and "NAME" both count, but a
		// prefixed name such as "x:Name" does not. Attribute lookups are by exact qualified name,
		// and Attributes.getValue returns null for an absent attribute, so missing ones leave the
		// matching Name field null.
		if(qName.equalsIgnoreCase("Name")) {
			//create a new instance of name
			tempName = new Name();
			tempName.setCode(attributes.getValue("Code"));
			tempName.setImportanceOrder(attributes.getValue("ImportanceOrder"));
			tempName.setMaxTargetUtil(attributes.getValue("MaxTargetUtil"));
			tempName.setMaxTargetUtilPctFlag(attributes.getValue("MaxTargetUtilPctFlag"));
			tempName.setType(attributes.getValue("Type"));
			tempName.setItemType(attributes.getValue("ItemType"));
			tempName.setItemCategory(attributes.getValue("ItemCategory"));
		}
		// For example, an element attr with name="Granularity" and value="Day" becomes an
		// Attribute holding those two strings; any text inside the element is not stored.
		if (qName.equalsIgnoreCase("attr")) {
			//create a new instance of attribute
			tempAttribute = new Attribute();
			tempAttribute.setName(attributes.getValue("name"));
			tempAttribute.setValue(attributes.getValue("value"));
		}
	}

	/**
	 * A parser may deliver one text node in several chunks, so each call appends rather than
	 * replaces. Whitespace is kept as-is, which matters later because populateVariables compares
	 * Name text by exact equality.
	 */
	public void characters(char[] ch, int start, int length) throws SAXException {
		//text may arrive in several chunks
		tempVal = tempVal + new String(ch, start, length);
	}

	/**
	 * Only Name takes the buffered text as its value; an attr end tag stores the Attribute built
	 * at its start tag. For a Name element containing "Memory (GB)" the stored value is exactly
	 * that text, including any surrounding spaces or newlines.
	 */
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (qName.equalsIgnoreCase("Name")) {
			//add it to the list
			tempName.setValue(tempVal);
			names.add(tempName);
		} else if (qName.equalsIgnoreCase("attr")) {
			//add it to the list
			attributes.add(tempAttribute);
		}
	}
	
    /**
     * Replaces the live list; a later populateVariables call reads whatever list is set here.
     */
    public void setNames(List<Name> names) {
		this.names = names;
	}

	/**
	 * Returns the internal list itself, so changes made by the caller affect this object.
	 */
	public List<Name> getNames() {
		return this.names;
	}

	public void setAttributes(List<Attribute> attributes) {
		this.attributes = attributes;
	}

	/**
	 * Returns the internal list itself, not a copy.
	 */
	public List<Attribute> getAttributes() {
		return this.attributes;
	}
	
	/**
	 * Classifies in two passes. First, each attribute name is matched exactly and
	 * case-sensitively; unknown names are ignored, and when a name repeats, the later value
	 * overwrites the earlier one in its holder. Second, each Name is placed by its text into at
	 * most one category list.
	 */
	private void populateVariables(){
		String name;
		for (int i = 0; i < attributes.size(); i++) {
			name = attributes.get(i).getName();
			if(m_log.isFineEnabled()){
				m_log.fine("populateVariables for attributes::name: " + name);
				m_log.fine("populateVariables for attributes::value: " + attributes.get(i).getValue());
			}
			// For example, an attribute named "PlanID" with value "P1" ends up as
			// planAttributes.getPlan_id() returning "P1"; "planid" matches nothing and is dropped.
			if (name.equals("PlanID")){
				planAttributes.setPlan_id(attributes.get(i).getValue());
			}else if (name.equals("ProjectID")){
				planAttributes.setProject_id(attributes.get(i).getValue());
			}else if (name.equals("ConsolidationType")){
				planAttributes.setConsolidation_type(attributes.get(i).getValue());
			}else if (name.equals("CreationDate")){
				planAttributes.setCreation_date(attributes.get(i).getValue());
			}else if (name.equals("ApplicableDays")){
				// Only this value is altered before storing: every space character is removed, so
				// "Mon, Tue, Wed" is stored as "Mon,Tue,Wed". Tabs and other whitespace are left
				// in place, because the pattern is a single literal space.
				resourceMeasurementAttributes.setApplicable_days(attributes.get(i).getValue().replaceAll(" ", ""));
			}else if (name.equals("AggregationMethod")){
				resourceMeasurementAttributes.setAggregation_method(attributes.get(i).getValue());
			}else if (name.equals("Granularity")){
				resourceMeasurementAttributes.setGranularity(attributes.get(i).getValue());
			}else if (name.equals("StartDate")){
				resourceMeasurementAttributes.setStart_date(attributes.get(i).getValue());
			}else if (name.equals("EndDate")){
				resourceMeasurementAttributes.setEnd_date(attributes.get(i).getValue());
			}else if (name.equals("TargetServerType")){
				targetsPlanningAttributes.setTarget_server_type(attributes.get(i).getValue());
			}else if (name.equals("UseFewestTargets")){
				targetsPlanningAttributes.setUse_fewest_targets(attributes.get(i).getValue());
			}else if (name.equals("BalanceLoadOnAllTargets")){
				targetsPlanningAttributes.setBalance_load_on_all_targets(attributes.get(i).getValue());
			} else if (name.equals("DatabaseArchitecture")) {
				// The attribute name "DatabaseClusterType" is stored in the field named
				// databaseClusteringType; the two names differ.
				targetsPlanningAttributes.setDatabaseArchitecture(attributes
						.get(i).getValue());
			} else if (name.equals("DatabaseClusterType")) {
				targetsPlanningAttributes.setDatabaseClusteringType(attributes
						.get(i).getValue());
			} else if (name.equals("MinimumRACInstances")) {
				targetsPlanningAttributes.setMinimumRACInstances(attributes
						.get(i).getValue());
			} else if (name.equals("DestWorkloadType")) {
			        targetsPlanningAttributes.setDestWorkloadType(attributes
							.get(i).getValue());
					} else if(name.equals("TemplateTypeIndex")){
				templateSpecificationAttributes.setTemplate_type_index(attributes.get(i).getValue());
			}else if(name.equals("TemplateType")){
				templateSpecificationAttributes.setTemplate_type(attributes.get(i).getValue());
			}else  if (name.equals("ServiceType")){
				templateSpecificationAttributes.setService_type(attributes.get(i).getValue());
			}else if (name.equals("TemplateID")){
				templateSpecificationAttributes.setTemplate_id(attributes.get(i).getValue());
			} else if (name.equals("StorageTemplateID")) {
				// The following twelve attribute names all feed the shared-storage holder; each
				// maps one-to-one onto a field with the same meaning.
				sharedStorageSpecificationAttributes.setStorageTemplateId(attributes.get(i).getValue());
			} else if (name.equals("UsableStorageSpacePerUnit")) {
				sharedStorageSpecificationAttributes.setUsableStorageSpacePerUnit(attributes.get(i).getValue());
			} else if (name.equals("IOPSPerUnit")) {
				sharedStorageSpecificationAttributes.setIopsPerUnit(attributes.get(i).getValue());
			} else if (name.equals("IOBandwidthPerUnit")) {
				sharedStorageSpecificationAttributes.setIoBandwidthPerUnit(attributes.get(i).getValue());
			} else if (name.equals("ASMRedundancy")) {
				sharedStorageSpecificationAttributes.setAsmRedundancy(attributes.get(i).getValue());
			} else if (name.equals("TableCompressionType")) {
				sharedStorageSpecificationAttributes.setTableCompressionType(attributes.get(i).getValue());
			} else if (name.equals("IndexCompressionType")) {
				sharedStorageSpecificationAttributes.setIndexCompressionType(attributes.get(i).getValue());
			} else if (name.equals("LOBCompressionType")) {
				sharedStorageSpecificationAttributes.setLobCompressionType(attributes.get(i).getValue());
			} else if (name.equals("MaxTargetStorageSpaceUtilPct")) {
				sharedStorageSpecificationAttributes.setMaxTargetStorageSpaceUtilPct(attributes.get(i).getValue());
			} else if (name.equals("MaxTargetIOPSUtilPct")) {
				sharedStorageSpecificationAttributes.setMaxTargetIOPSUtilPct(attributes.get(i).getValue());
			} else if (name.equals("MaxTargetIOBandwidthUtilPct")) {
				sharedStorageSpecificationAttributes.setMaxTargetIOBandwidthUtilPct(attributes.get(i).getValue());
			} else if (name.equals("DestStorageShared")) {
				sharedStorageSpecificationAttributes.setDestStorageShared(attributes.get(i).getValue());
			} else if (name.equals("SPECRate")) {
				// "ResSpecRate" feeds reserved_spec_rate and "CPUPrimaryCacheMB" feeds
				// spec_cpu_cache; the other CPU names map onto the field with the matching suffix.
				cpuSpecificationAttributes.setSpec_rate(attributes.get(i).getValue());
			} else if (name.equals("ResSpecRate")) {
				cpuSpecificationAttributes.setReserved_spec_rate(attributes.get(i).getValue());
			} else if (name.equals("CPUVendor")) {
				cpuSpecificationAttributes.setSpec_cpu_vendor(attributes.get(i).getValue());
			} else if (name.equals("CPUName")) {
				cpuSpecificationAttributes.setSpec_cpu_name(attributes.get(i).getValue());
			} else if (name.equals("CPUMHz")) {
				cpuSpecificationAttributes.setSpec_cpu_mhz(attributes.get(i).getValue());
			} else if (name.equals("CPUCores")) {
				cpuSpecificationAttributes.setSpec_cpu_cores(attributes.get(i).getValue());
			} else if (name.equals("CPUChips")) {
				cpuSpecificationAttributes.setSpec_cpu_chips(attributes.get(i).getValue());
			} else if (name.equals("CPUThreads")) {
				cpuSpecificationAttributes.setSpec_cpu_threads(attributes.get(i).getValue());
			} else if (name.equals("CPUPrimaryCacheMB")) {
				cpuSpecificationAttributes.setSpec_cpu_cache(attributes.get(i).getValue());
			} else if (name.equals("MemSizeGB")) {
				memorySpecificationAttributes.setMem_size_gb(attributes.get(i).getValue());
			} else if (name.equals("ResMemSizeGB")) {
				memorySpecificationAttributes.setRes_mem_gb(attributes.get(i).getValue());
			} else if (name.equals("DiskSizeGB")) {
				diskSpecificationAttributes.setDisk_size_gb(attributes.get(i).getValue());
			} else if (name.equals("DiskIOReqPerSec")) {
				diskIOReqSpecificationAttributes.setDisk_io_req_sec(attributes.get(i).getValue());
			} else if (name.equals("DiskIOMbPerSec")) {
				diskIOMBSpecificationAttributes.setDisk_io_mb_sec(attributes.get(i).getValue());
			} else if (name.equals("NetworkIOMbPerSec")) {
				networkIOMBSpecificationAttributes.setNetwork_io_mb_sec(attributes.get(i).getValue());
			}
		}
		
		// Second pass: sorts each Name into resourceNames or constraintNames by exact text match.
		// The lists gain one entry per matching element, so a label that appears twice is added
		// twice, and unmatched text stays only in names.
		String value;
		for (int i = 0; i < names.size(); i++) {
			value = names.get(i).getValue();
			if(m_log.isFineEnabled()){
				m_log.fine("populateVariables for names::value: " + value);
				m_log.fine("populateVariables for names::name: " + names.get(i));
			}
			// The same Name object is shared between names and the category list, so a change to
			// one is seen through both.
			if (value.equals("CPU (SPEC rate)")){
				resourceNames.add(names.get(i));
			}else if (value.equals("Memory (GB)")){
				resourceNames.add(names.get(i));
			}else if (value.equals("Disk Storage (GB)") || 
					value.equals("Storage Space (GB)")){
				resourceNames.add(names.get(i));
			}else if (value.equals("Disk I/O (Request/Second)")){
				resourceNames.add(names.get(i));
			}else if (value.equals("Disk I/O (MB/Second)")){
				resourceNames.add(names.get(i));
			}else if (value.equals("Network I/O (MB/Second)")){
				resourceNames.add(names.get(i));
			}else if (value.equals("Department")){
				// Labels from here down are constraint labels; comparison is exact and
				// case-sensitive, so the text must match these strings character for character.
				constraintNames.add(names.get(i));
			}else if (value.equals("Lifecyle Status")){
				constraintNames.add(names.get(i));
			}else if (value.equals("Location")){
				constraintNames.add(names.get(i));
			}else if (value.equals("Application Category")){
				constraintNames.add(names.get(i));
			}else if (value.equals("Server Role")){
				constraintNames.add(names.get(i));
			}else if (value.equals("CPU Vendor")){
				constraintNames.add(names.get(i));
			}else if (value.equals("CPU Name")){
				constraintNames.add(names.get(i));
			}else if (value.equals("System Vendor")){
				constraintNames.add(names.get(i));
			}else if (value.equals("System Configuration")){
				constraintNames.add(names.get(i));
			}else if (value.equals("Domain")){
				constraintNames.add(names.get(i));
			}else if ("Database Version".equals(value) ||
					"Database Edition".equals(value) ||
					"Operating System".equals(value) ||
					"Network Domain".equals(value) ||
					"Data Guard Primary and Standby Databases".equals(value)){
				constraintNames.add(names.get(i));
			}else if (value.equals("RAC Nodes")){
				constraintNames.add(names.get(i));
			}else if (value.equals("Cluster Nodes")){
				constraintNames.add(names.get(i));
			}
		}
	}
	
	/**
	 * Swapping a holder after a parse only changes what the getter returns; it does not re-run
	 * classification.
	 */
	public void setPlanAttributes(PlanAttributes planAttributesInstance){
		planAttributes = planAttributesInstance;
	}
	
	/**
	 * Returns the live holder, so a caller's setter calls on it change this object's state.
	 */
	public PlanAttributes getPlanAttributes(){
		return planAttributes;
	}
	
	public void setResourceMeasurementAttributes(ResourceMeasurementAttributes resourceMeasurementAttributesInstance){
		resourceMeasurementAttributes = resourceMeasurementAttributesInstance;
	}
	
	public ResourceMeasurementAttributes getResourceMeasurementAttributes(){
		return resourceMeasurementAttributes;
	}
	
	public void setTargetsPlanningAttributes(TargetsPlanningAttributes targetsPlanningAttributesInstance){
		targetsPlanningAttributes = targetsPlanningAttributesInstance;
	}
	
	public TargetsPlanningAttributes getTargetsPlanningAttributes(){
		return targetsPlanningAttributes;
	}
	
	public void setTemplateSpecificationAttributes(TemplateSpecificationAttributes templateSpecificationAttributes) {
		this.templateSpecificationAttributes = templateSpecificationAttributes;
	}
	
	public TemplateSpecificationAttributes getTemplateSpecificationAttributes() {
		return templateSpecificationAttributes;
	}
	
	public void setSharedStorageSpecificationAttributes(SharedStorageSpecificationAttributes sharedStorageSpecificationAttributes) {
		this.sharedStorageSpecificationAttributes = sharedStorageSpecificationAttributes;
	}
	
	public SharedStorageSpecificationAttributes getSharedStorageSpecificationAttributes() {
		return sharedStorageSpecificationAttributes;
	}
	
	public void setCpuSpecificationAttributes(CpuSpecificationAttributes cpuSpecificationAttributesInstance){
		cpuSpecificationAttributes = cpuSpecificationAttributesInstance;
	}
	
	public CpuSpecificationAttributes getCpuSpecificationAttributes(){
		return cpuSpecificationAttributes;
	}
	
	public void setMemorySpecificationAttributes(MemorySpecificationAttributes memorySpecificationAttributesInstance){
		memorySpecificationAttributes = memorySpecificationAttributesInstance;
	}
	
	public MemorySpecificationAttributes getMemorySpecificationAttributes(){
		return memorySpecificationAttributes;
	}
	
	public void setDiskSpecificationAttributes(DiskSpecificationAttributes diskSpecificationAttributesInstance){
		diskSpecificationAttributes = diskSpecificationAttributesInstance;
	}
	
	public DiskSpecificationAttributes getDiskSpecificationAttributes(){
		return diskSpecificationAttributes;
	}

	public void setDiskIOReqSpecificationAttributes(DiskIOReqSpecificationAttributes diskIOReqSpecificationAttributes) {
		this.diskIOReqSpecificationAttributes = diskIOReqSpecificationAttributes;
	}

	public DiskIOReqSpecificationAttributes getDiskIOReqSpecificationAttributes() {
		return diskIOReqSpecificationAttributes;
	}

	public void setDiskIOMBSpecificationAttributes(DiskIOMBSpecificationAttributes diskIOMBSpecificationAttributes) {
		this.diskIOMBSpecificationAttributes = diskIOMBSpecificationAttributes;
	}

	public DiskIOMBSpecificationAttributes getDiskIOMBSpecificationAttributes() {
		return diskIOMBSpecificationAttributes;
	}

	public void setNetworkIOMBSpecificationAttributes(NetworkIOMBSpecificationAttributes networkIOMBSpecificationAttributes) {
		this.networkIOMBSpecificationAttributes = networkIOMBSpecificationAttributes;
	}

	public NetworkIOMBSpecificationAttributes getNetworkIOMBSpecificationAttributes() {
		return networkIOMBSpecificationAttributes;
	}
	
	/**
	 * populateVariables appends to whatever list is set here, so setting a list before parsing
	 * collects the resource entries into it.
	 */
	public void setResourceNames(List<Name> resourceNames){
		this.resourceNames = resourceNames;
	}
	
	public List<Name> getResourceNames(){
		return this.resourceNames;
	}
	
	/**
	 * Same as setResourceNames: the list set here is the one populateVariables appends constraint
	 * entries to.
	 */
	public void setConstraintNames(List<Name> constraintNames){
		this.constraintNames = constraintNames;
	}
	
	public List<Name> getConstraintNames(){
		return this.constraintNames;
	}
	
	/**
	 * One Name element: all seven attributes as raw strings, or null when absent, plus its text
	 * content in value. Nothing is converted to numbers. Being a non-static inner class, it can
	 * only be created through a TemplateUtility instance.
	 */
	public class Name{
		
		private String code;
		private String importanceOrder;
		private String maxTargetUtil;
		private String maxTargetUtilPctFlag;
		private String type;
		private String itemType;
		private String itemCategory;
		private String value;
		
		public Name(){
			
		}
		
		/**
		 * Argument order follows the field order, with the element text last.
		 */
		public Name(String code, String importanceOrder, String maxTargetUtil, String maxTargetUtilPctFlag, String type, String itemType, String itemCategory, String value){
			this.code = code;
			this.importanceOrder = importanceOrder;
			this.maxTargetUtil = maxTargetUtil;
			this.maxTargetUtilPctFlag = maxTargetUtilPctFlag;
			this.type = type;
			this.itemType = itemType;
			this.itemCategory = itemCategory;
			this.value = value;
		}
		
		public void setCode(String code){
			this.code = code;
		}
		
		public String getCode(){
			return this.code;
		}
		
		public void setImportanceOrder(String importanceOrder){
			this.importanceOrder = importanceOrder;
		}
		
		public String getImportanceOrder(){
			return this.importanceOrder;
		}
		
		public void setMaxTargetUtil(String maxTargetUtil){
			this.maxTargetUtil = maxTargetUtil;
		}
		
		public String getMaxTargetUtil(){
			return this.maxTargetUtil;
		}
		
		public void setMaxTargetUtilPctFlag(String maxTargetUtilPctFlag){
			this.maxTargetUtilPctFlag = maxTargetUtilPctFlag;
		}
		
		public String getMaxTargetUtilPctFlag(){
			return this.maxTargetUtilPctFlag;
		}
		
		public void setType(String type){
			this.type = type;
		}
		
		public String getType(){
			return this.type;
		}
		
		public void setItemType(String itemType){
			this.itemType = itemType;
		}
		
		public String getItemType(){
			return this.itemType;
		}
		
		public void setItemCategory(String itemCategory){
			this.itemCategory = itemCategory;
		}
		
		public String getItemCategory(){
			return this.itemCategory;
		}
		
		public void setValue(String value){
			this.value = value;
		}
		
		public String getValue(){
			return this.value;
		}
		
	}
	
	/**
	 * One attr element; only its name and value attributes are kept, and populateVariables uses
	 * name to choose the holder field that receives value.
	 */
	public class Attribute{
		
		private String name;
		private String value;
		
		public Attribute(){
			
		}
		
		public Attribute(String name, String value){
			this.name = name;
			this.value = value;
		}
		
		public void setName(String name){
			this.name = name;
		}
		
		public String getName(){
			return this.name;
		}
		
		public void setValue(String value){
			this.value = value;
		}
		
		public String getValue(){
			return this.value;
		}
		
	}
	
	/**
	 * Filled from the attributes "PlanID", "ProjectID", "ConsolidationType" and "CreationDate";
	 * the date is kept as the template's raw string.
	 */
	public class PlanAttributes{
		
		private String plan_id;
		private String project_id;
		private String consolidation_type;
		private String creation_date;
		
		public PlanAttributes(){
			
		}
		
		public PlanAttributes(String plan_id, String project_id, String consolidation_type, String creation_date){
			this.plan_id = plan_id;
			this.project_id = project_id;
			this.consolidation_type = consolidation_type;
			this.creation_date = creation_date;
		}
		
		public void setPlan_id(String plan_id){
			this.plan_id = plan_id;
		}
		
		public String getPlan_id(){
			return this.plan_id;
		}
		
		public void setProject_id(String project_id){
			this.project_id = project_id;
		}
		
		public String getProject_id(){
			return this.project_id;
		}
		
		public void setConsolidation_type(String consolidation_type){
			this.consolidation_type = consolidation_type;
		}
		
		public String getConsolidation_type(){
			return this.consolidation_type;
		}
		
		public void setCreation_date(String creation_date){
			this.creation_date = creation_date;
		}
		
		public String getCreation_date(){
			return this.creation_date;
		}
		
	}
	
	/**
	 * Filled from "ApplicableDays" (spaces stripped), "AggregationMethod", "Granularity",
	 * "StartDate" and "EndDate", all kept as raw strings.
	 */
	public class ResourceMeasurementAttributes{
		
		private String applicable_days;
		private String aggregation_method;
		private String granularity;
		private String start_date;
		private String end_date;
		
		public ResourceMeasurementAttributes(){
			
		}
		
		public ResourceMeasurementAttributes(String applicable_days, String aggregation_method, String granularity, String start_date, String end_date){
			this.applicable_days = applicable_days;
			this.aggregation_method = aggregation_method;
			this.granularity = granularity;
			this.start_date = start_date;
			this.end_date = end_date;
		}
		
		public void setApplicable_days(String applicable_days){
			this.applicable_days = applicable_days;
		}
		
		public String getApplicable_days(){
			return this.applicable_days;
		}
		
		public void setAggregation_method(String aggregation_method){
			this.aggregation_method = aggregation_method;
		}
		
		public String getAggregation_method(){
			return this.aggregation_method;
		}
		
		public void setGranularity(String granularity){
			this.granularity = granularity;
		}
		
		public String getGranularity(){
			return this.granularity;
		}
		
		public void setStart_date(String start_date){
			this.start_date = start_date;
		}
		
		public String getStart_date(){
			return this.start_date;
		}
		
		public void setEnd_date(String end_date){
			this.end_date = end_date;
		}
		
		public String getEnd_date(){
			return this.end_date;
		}
		
	}
	
	/**
	 * Filled from seven attributes, among them "TargetServerType", "UseFewestTargets" and
	 * "BalanceLoadOnAllTargets"; the flags stay strings and are not parsed as booleans.
	 */
	public class TargetsPlanningAttributes{
		
		private String target_server_type;
		private String use_fewest_targets;
		private String balance_load_on_all_targets;
		private String databaseArchitecture;
		private String databaseClusteringType;
		private String minimumRACInstances;
		private String destWorkloadType ;
		
		public TargetsPlanningAttributes(){
			
		}
		
		/**
		 * Sets only the first three fields; the database architecture, clustering type, instance
		 * count and workload type stay null.
		 */
		public TargetsPlanningAttributes(String target_server_type, String use_fewest_targets, String balance_load_on_all_targets){
			this.target_server_type = target_server_type;
			this.use_fewest_targets = use_fewest_targets;
			this.balance_load_on_all_targets = balance_load_on_all_targets;
		}
		
		public void setTarget_server_type(String target_server_type){
			this.target_server_type = target_server_type;
		}
		
		public String getTarget_server_type(){
			return this.target_server_type;
		}
		
		public void setUse_fewest_targets(String use_fewest_targets){
			this.use_fewest_targets = use_fewest_targets;
		}
		
		public String getUse_fewest_targets(){
			return this.use_fewest_targets;
		}
		
		public void setBalance_load_on_all_targets(String balance_load_on_all_targets){
			this.balance_load_on_all_targets = balance_load_on_all_targets;
		}
		
		public String getBalance_load_on_all_targets(){
			return this.balance_load_on_all_targets;
		}
		
		public void setDatabaseArchitecture(String databaseArchitecture){
			this.databaseArchitecture = databaseArchitecture;
		}
		
		public String getDatabaseArchitecture(){
			return this.databaseArchitecture;
		}
		
		public void setDatabaseClusteringType(String databaseClusteringType){
			this.databaseClusteringType = databaseClusteringType;
		}
	
		public String getDatabaseClusteringType(){
			return this.databaseClusteringType ;
		}
		
		public void setMinimumRACInstances(String minimumRacInstances){
			this.minimumRACInstances = minimumRacInstances;
		}
		
		public String getMinimumRACInstances(){
			return this.minimumRACInstances;
		}
		
		public void setDestWorkloadType(String destWorkloadType){
			this.destWorkloadType = destWorkloadType;
		}
		
		public String getDestWorkloadType(){
			return this.destWorkloadType;
		}
		
	}
	
	/**
	 * Filled from "TemplateTypeIndex", "TemplateType", "ServiceType" and "TemplateID"; the index
	 * is kept as a string, not a number.
	 */
	public class TemplateSpecificationAttributes {
		private String template_type_index;
		private String template_type;
		private String service_type;
		private String template_id;
		
		public TemplateSpecificationAttributes() {
		}
		
		public TemplateSpecificationAttributes(String template_type_index, String template_type, String service_type, String template_id) {
			this.template_type_index = template_type_index;
			this.template_type = template_type;
			this.service_type = service_type;
			this.template_id = template_id;
		}
		
		public void setTemplate_type_index(String template_type_index) {
			this.template_type_index = template_type_index;
		}
		
		public String getTemplate_type_index() {
			return this.template_type_index;
		}
		
		public void setTemplate_type(String template_type) {
			this.template_type = template_type;
		}
		
		public String getService_type() {
			return this.service_type;
		}
		
		public void setService_type(String service_type) {
			this.service_type = service_type;
		}
		
		public String getTemplate_type() {
			return this.template_type;
		}
		
		public void setTemplate_id(String template_id) {
			this.template_id = template_id;
		}
		
		public String getTemplate_id() {
			return this.template_id;
		}
	}
	
	/**
	 * Has only the no-argument constructor, so its twelve fields are set one by one by
	 * populateVariables from attributes with the same names, such as "IOPSPerUnit" and
	 * "DestStorageShared".
	 */
	public class SharedStorageSpecificationAttributes {
		
		private String storageTemplateId;
		private String usableStorageSpacePerUnit;
		private String iopsPerUnit;
		private String ioBandwidthPerUnit;
		private String asmRedundancy;
		private String tableCompressionType;
		private String indexCompressionType;
		private String lobCompressionType;
		private String maxTargetStorageSpaceUtilPct;
		private String maxTargetIOPSUtilPct;
		private String maxTargetIOBandwidthUtilPct;
		private String destStorageShared;
		
		public SharedStorageSpecificationAttributes() {
		}
		
		public void setStorageTemplateId(String storageTemplateId) {
			this.storageTemplateId = storageTemplateId;
		}
		
		public String getStorageTemplateId() {
			return this.storageTemplateId;
		}
		
		public void setUsableStorageSpacePerUnit(String usableStorageSpacePerUnit) {
			this.usableStorageSpacePerUnit = usableStorageSpacePerUnit;
		}
		
		public String getUsableStorageSpacePerUnit() {
			return this.usableStorageSpacePerUnit;
		}
		
		public void setIopsPerUnit(String iopsPerUnit) {
			this.iopsPerUnit = iopsPerUnit;
		}
		
		public String getIopsPerUnit() {
			return this.iopsPerUnit;
		}
		
		public void setIoBandwidthPerUnit(String ioBandwidthPerUnit) {
			this.ioBandwidthPerUnit = ioBandwidthPerUnit;
		}
		
		public String getIoBandwidthPerUnit() {
			return this.ioBandwidthPerUnit;
		}
		
		public void setAsmRedundancy(String asmRedundancy) {
			this.asmRedundancy = asmRedundancy;
		}
		
		public String getAsmRedundancy() {
			return this.asmRedundancy;
		}
		public void setTableCompressionType(String tableCompressionType) {
			this.tableCompressionType = tableCompressionType;
		}
		
		public String getTableCompressionType() {
			return this.tableCompressionType;
		}
		
		public void setIndexCompressionType(String indexCompressionType) {
			this.indexCompressionType = indexCompressionType;
		}
		
		public String getIndexCompressionType() {
			return this.indexCompressionType;
		}
		
		
		public void setLobCompressionType(String lobCompressionType) {
			this.lobCompressionType = lobCompressionType;
		}
		
		public String getLobCompressionType() {
			return this.lobCompressionType;
		}
		
		public void setMaxTargetStorageSpaceUtilPct(String maxTargetStorageSpaceUtilPct) {
			this.maxTargetStorageSpaceUtilPct = maxTargetStorageSpaceUtilPct;
		}
		
		public String getMaxTargetStorageSpaceUtilPct() {
			return this.maxTargetStorageSpaceUtilPct;
		}
		
		public void setMaxTargetIOPSUtilPct(String maxTargetIOPSUtilPct) {
			this.maxTargetIOPSUtilPct = maxTargetIOPSUtilPct;
		}
		
		public String getMaxTargetIOPSUtilPct() {
			return this.maxTargetIOPSUtilPct;
		}
		
		public void setMaxTargetIOBandwidthUtilPct(String maxTargetIOBandwidthUtilPct) {
			this.maxTargetIOBandwidthUtilPct = maxTargetIOBandwidthUtilPct;
		}
		
		public String getMaxTargetIOBandwidthUtilPct() {
			return this.maxTargetIOBandwidthUtilPct;
		}
		
		public void setDestStorageShared(String destStorageShared) {
			this.destStorageShared = destStorageShared;
		}
		
		public String getDestStorageShared() {
			return this.destStorageShared;
		}
	}
	
	/**
	 * Holds the CPU rating, the reserved rating and seven processor details, all as strings taken
	 * from the attributes listed in populateVariables.
	 */
	public class CpuSpecificationAttributes{
		
		private String spec_rate;
		private String reserved_spec_rate;
		private String spec_cpu_vendor;
		private String spec_cpu_name;
		private String spec_cpu_mhz;
		private String spec_cpu_cores;
		private String spec_cpu_chips;
		private String spec_cpu_threads;
		private String spec_cpu_cache;
		
		public CpuSpecificationAttributes(){
			
		}
		
		/**
		 * The reserved rating is the last argument here even though its field is declared second;
		 * callers must pass arguments in this parameter order.
		 */
		public CpuSpecificationAttributes(String spec_rate, String spec_cpu_vendor, String spec_cpu_name, String spec_cpu_mhz, String spec_cpu_cores, String spec_cpu_chips, String spec_cpu_threads, String spec_cpu_cache,String res_spec_rate){
			this.spec_rate = spec_rate;
			this.spec_cpu_vendor = spec_cpu_vendor;
			this.spec_cpu_name = spec_cpu_name;
			this.spec_cpu_mhz = spec_cpu_mhz;
			this.spec_cpu_cores = spec_cpu_cores;
			this.spec_cpu_chips = spec_cpu_chips;
			this.spec_cpu_threads = spec_cpu_threads;
			this.spec_cpu_cache = spec_cpu_cache;
			this.reserved_spec_rate = res_spec_rate;
		}
		
		public void setSpec_rate(String spec_rate){
			this.spec_rate = spec_rate;
		}
		
		public String getSpec_rate(){
			return this.spec_rate;
		}
		
		public void setSpec_cpu_vendor(String spec_cpu_vendor){
			this.spec_cpu_vendor = spec_cpu_vendor;
		}
		
		public String getSpec_cpu_vendor(){
			return this.spec_cpu_vendor;
		}
		
		public void setSpec_cpu_name(String spec_cpu_name){
			this.spec_cpu_name = spec_cpu_name;
		}
		
		public String getSpec_cpu_name(){
			return this.spec_cpu_name;
		}
		
		public void setSpec_cpu_mhz(String spec_cpu_mhz){
			this.spec_cpu_mhz = spec_cpu_mhz;
		}
		
		public String getSpec_cpu_mhz(){
			return this.spec_cpu_mhz;
		}
		
		public void setSpec_cpu_cores(String spec_cpu_cores){
			this.spec_cpu_cores = spec_cpu_cores;
		}
		
		public String getSpec_cpu_cores(){
			return this.spec_cpu_cores;
		}
		
		public void setSpec_cpu_chips(String spec_cpu_chips){
			this.spec_cpu_chips = spec_cpu_chips;
		}
		
		public String getSpec_cpu_chips(){
			return this.spec_cpu_chips;
		}
		
		public void setSpec_cpu_threads(String spec_cpu_threads){
			this.spec_cpu_threads = spec_cpu_threads;
		}
		
		public String getSpec_cpu_threads(){
			return this.spec_cpu_threads;
		}
		
		public void setSpec_cpu_cache(String spec_cpu_cache){
			this.spec_cpu_cache = spec_cpu_cache;
		}
		
		public String getSpec_cpu_cache(){
			return this.spec_cpu_cache;
		}
		
		public void setReserved_spec_rate(String reserved_spec_rate){
			this.reserved_spec_rate = reserved_spec_rate;
		}
		
		public String getReserved_spec_rate(){
			return this.reserved_spec_rate;
		}
		
	}
	
	/**
	 * Filled from "MemSizeGB" into mem_size_gb and from "ResMemSizeGB" into res_mem_gb.
	 */
	public class MemorySpecificationAttributes{
		
		private String mem_size_gb;
		private String res_mem_gb;
		
		public MemorySpecificationAttributes(){
			
		}
		
		/**
		 * The second argument is stored as res_mem_gb despite its parameter name.
		 */
		public MemorySpecificationAttributes(String mem_size_gb, String res_mem_db){
			this.mem_size_gb = mem_size_gb;
			this.res_mem_gb = res_mem_db;
		}
		
		public void setMem_size_gb(String mem_size_gb){
			this.mem_size_gb = mem_size_gb;
		}
		
		public String getMem_size_gb(){
			return this.mem_size_gb;
		}
		
		public void setRes_mem_gb(String res_mem_db){
			this.res_mem_gb = res_mem_db;
		}
		
		public String getRes_mem_gb(){
			return this.res_mem_gb;
		}
	}
	
	/**
	 * Filled only from the attribute "DiskSizeGB".
	 */
	public class DiskSpecificationAttributes{
		
		private String disk_size_gb;
		
		public DiskSpecificationAttributes(){
			
		}
		
		public DiskSpecificationAttributes(String disk_size_gb){
			this.disk_size_gb = disk_size_gb;
		}
		
		public void setDisk_size_gb(String disk_size_gb){
			this.disk_size_gb = disk_size_gb;
		}
		
		public String getDisk_size_gb(){
			return this.disk_size_gb;
		}
	}
	
	/**
	 * Filled only from the attribute "DiskIOReqPerSec".
	 */
	public class DiskIOReqSpecificationAttributes {
		
		private String disk_io_req_sec;
		
		public DiskIOReqSpecificationAttributes() {
			
		}
		
		public DiskIOReqSpecificationAttributes(String value) {
			this.disk_io_req_sec = value;
		}
		
		public void setDisk_io_req_sec(String value) {
			this.disk_io_req_sec = value;
		}
		
		public String getDisk_io_req_sec() {
			return this.disk_io_req_sec;
		}
	}
	
	/**
	 * Filled only from the attribute "DiskIOMbPerSec"; the lower-case "b" in that name must match
	 * exactly.
	 */
	public class DiskIOMBSpecificationAttributes {
		
		private String disk_io_mb_sec;
		
		public DiskIOMBSpecificationAttributes() {
			
		}
		
		public DiskIOMBSpecificationAttributes(String value) {
			this.disk_io_mb_sec = value;
		}
		
		public void setDisk_io_mb_sec(String value) {
			this.disk_io_mb_sec = value;
		}
		
		public String getDisk_io_mb_sec() {
			return this.disk_io_mb_sec;
		}
	}
	
	/**
	 * Filled only from the attribute "NetworkIOMbPerSec"; like the others, the value stays the raw
	 * string from the template.
	 */
	public class NetworkIOMBSpecificationAttributes {
		
		private String network_io_mb_sec;
		
		public NetworkIOMBSpecificationAttributes() {
			
		}
		
		public NetworkIOMBSpecificationAttributes(String value) {
			this.network_io_mb_sec = value;
		}
		
		public void setNetwork_io_mb_sec(String value) {
			this.network_io_mb_sec = value;
		}
		
		public String getNetwork_io_mb_sec() {
			return this.network_io_mb_sec;
		}
	}
}
