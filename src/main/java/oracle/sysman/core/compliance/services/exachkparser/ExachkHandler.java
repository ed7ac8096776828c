/*
 * Parses Exachk definition XML through SAX callbacks into an ExachkDefinitions header and a list
 * of ExachkDefinition rules. startElement creates the object for each container element,
 * characters gathers the element's text, and endElement copies the trimmed text into whichever
 * object is open and attaches finished children to their parents. The currently open definition,
 * error info, summary, system and data columns live in fields, so elements must arrive nested the
 * way the handler expects. It also supplies a fixed table mapping colon-joined keys to lists of
 * target type names.
 */
package oracle.sysman.core.compliance.services.exachkparser;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ExachkHandler extends DefaultHandler {

	/**
	 * Created at the ExachkDefinitions start tag; it receives the summary when the Summary element
	 * closes.
	 */
	private ExachkDefinitions	exachkDefinitions;
	private ExachkDefinition	exachkDefinition;
	private ExachkErrorInfo		errorInfo;
	/**
	 * Receives each completed ExachkDefinition, in document order, when its end tag is seen.
	 */
	private List<ExachkDefinition> ruleDefinitions = new LinkedList<ExachkDefinition>();
	/**
	 * Text gathered since the most recent start tag; cleared in startElement and trimmed in
	 * endElement.
	 */
	private String			tmpcharacters = "";
	private ExachkSummary		summary;
	private ExachkEngSystemTypes	engSystemTypes;
	private ExachkSystem		system;
	private ExachkDataColumns	dataColumns;
	private ExachkDataColumn	dataColumn;
	/**
	 * Filled by initializeTargetMapper, which getTargetMapper runs on every call.
	 */
	private Map<String,List<String>>	targetMapper		= new HashMap<String,List<String>>();

	public ExachkDefinitions getExachkDefinitions() {
		return exachkDefinitions;
	}

	public void setExachkDefinitions(ExachkDefinitions exachkDefinitions) {
		this.exachkDefinitions = exachkDefinitions;
	}

	public List<ExachkDefinition> getRuleDefinitions() {
		return ruleDefinitions;
	}

	
	public void setRuleDefinitions(List<ExachkDefinition> ruleDefinitions) {
		this.ruleDefinitions = ruleDefinitions;
	}

	/**
	 * Re-running initializeTargetMapper puts the same keys again, so repeated calls overwrite
	 * entries with equal values and the map keeps the same size.
	 */
	public Map<String, List<String>> getTargetMapper() {

		initializeTargetMapper();
		return targetMapper;
	}

    @Override
	public void startElement(String uri,String localName, String qName, Attributes attributes) throws SAXException 
	{
		// Drops any namespace prefix: "ns:CheckID" splits into two parts and the second,
		// "CheckID", is matched; an unprefixed name is used as is.
		String[] verstr = qName.split(":");
		int veren = verstr.length;
		String qNameVal = (veren > 1) ? verstr[1] : verstr[0];
		// Clearing here discards text that came before a child's start tag, so endElement sees
		// only the text after the latest start tag.
		this.tmpcharacters = "";
		if("ExachkDefinitions".equals(qNameVal))
		{
			this.exachkDefinitions = new ExachkDefinitions();
			String relVersion = attributes.getValue("releaseVersion");
			this.exachkDefinitions.setReleaseVersion(relVersion);
			this.exachkDefinitions.setModelVersion(attributes.getValue("modelVersion"));
		}
		if("ExachkDefinition".equals(qNameVal))
		{
			this.exachkDefinition = new ExachkDefinition();
			this.exachkDefinition.setVersion(attributes.getValue("version"));
		}
		if("ErrorInfo".equals(qNameVal)){
			this.errorInfo = new ExachkErrorInfo();
		}
		if("Summary".equals(qNameVal)){
			// A new summary also gets a fresh EngSystemTypes, so systems from an earlier summary
			// are not carried over.
			this.summary = new ExachkSummary();
			this.engSystemTypes = new ExachkEngSystemTypes();
		}
		if("EngSystemTypes".equals(qNameVal)){
			this.engSystemTypes = new ExachkEngSystemTypes();
		}
		if("System".equals(qNameVal)){
			this.system = new ExachkSystem();
			this.system.setIdentifiers(attributes.getValue("identifiers"));
			this.system.setName(attributes.getValue("name"));
		}
		if("DataColumns".equals(qNameVal)){
			this.dataColumns = new ExachkDataColumns();
		}
		if("DataColumn".equals(qNameVal)){
			this.dataColumn = new ExachkDataColumn();
			this.dataColumn.setName(attributes.getValue("name"));
			this.dataColumn.setIsKey(attributes.getValue("isKey"));
		}
	}
   
    @Override
	public void endElement(String uri,String localName, String qName) throws SAXException 
	{
		String[] verstr = qName.split(":");
		int veren = verstr.length;
		String qNameVal = (veren > 1) ? verstr[1] : verstr[0];
		this.tmpcharacters = this.tmpcharacters.trim();
		// These setters and the error fields below have no null check, so they need an open
		// ExachkDefinition, and an open ErrorInfo for FailMessage, Benefit, Risk and
		// Recommendation, or a NullPointerException is thrown.
		if("CheckID".equals(qNameVal))
			this.exachkDefinition.setCheckID(this.tmpcharacters);		
		if("CheckName".equals(qNameVal))
			this.exachkDefinition.setCheckName(this.tmpcharacters);
		if("ExadataType".equals(qNameVal))
			this.exachkDefinition.setExadataType(this.tmpcharacters);
		if("CheckType".equals(qNameVal))
			this.exachkDefinition.setCheckType(this.tmpcharacters);
		if("TargetType".equals(qNameVal))
			this.exachkDefinition.setExachkTargetType(this.tmpcharacters);
		if("AlertType".equals(qNameVal))
			this.exachkDefinition.setAlertType(this.tmpcharacters);
		if("Status".equals(qNameVal))
			this.exachkDefinition.setStatus(this.tmpcharacters);
		// An empty PassMessage is stored as the four-letter string "null", not as an empty string
		// or a null reference; Recommendation below follows the same rule.
		if("PassMessage".equals(qNameVal)){
			if(this.tmpcharacters!=null && !this.tmpcharacters.isEmpty())
				this.exachkDefinition.setPassMessage(this.tmpcharacters);
			else
				this.exachkDefinition.setPassMessage("null");			
		}if("FailMessage".equals(qNameVal))
			this.errorInfo.setFailMessage(this.tmpcharacters);
		if("Benefit".equals(qNameVal))
			this.errorInfo.setBenefit(this.tmpcharacters);
		if("Risk".equals(qNameVal))
			this.errorInfo.setRisk(this.tmpcharacters);
		if("Recommendation".equals(qNameVal)){
			if(this.tmpcharacters!=null && !this.tmpcharacters.isEmpty())
				this.errorInfo.setRecommendation(this.tmpcharacters);
			else
				this.errorInfo.setRecommendation("null");
		}
		// Attaches the error info to the definition and stores the definition; errorInfo is null
		// here if the definition had no ErrorInfo element. Both fields are then cleared so the
		// next definition starts empty.
		if("ExachkDefinition".equals(qNameVal)){
			this.exachkDefinition.setErrorInfo(this.errorInfo);
			this.ruleDefinitions.add(this.exachkDefinition);
			this.errorInfo = null;
			this.exachkDefinition = null;
		}
		if("Summary".equals(qNameVal)){
			this.exachkDefinitions.setSummary(this.summary);
			this.summary = null;
		}
		// Description and AdditionalInfo are kept only while a summary is open; the same tag names
		// elsewhere leave the summary untouched.
		if("Description".equals(qNameVal) && this.summary != null)
			this.summary.setDescription(this.tmpcharacters);
		if("AdditionalInfo".equals(qNameVal) && this.summary != null)
			this.summary.setAdditionalInfo(this.tmpcharacters);
		// engSystemTypes is never reset to null, so a System closing after the summary still goes
		// into the last list created.
		if("System".equals(qNameVal) && this.engSystemTypes != null){
			this.engSystemTypes.addSystem(this.system);
			this.system = null;
		}
		if("EngSystemTypes".equals(qNameVal) && this.summary != null) 
			this.summary.setEngSystemTypes(this.engSystemTypes);
		// dataColumns is not cleared at its end tag, so it is attached only when it closes inside
		// an open definition.
		if("DataColumns".equals(qNameVal) && this.exachkDefinition != null)
			this.exachkDefinition.setDataColumns(this.dataColumns);
		if("DataColumn".equals(qNameVal) && this.dataColumns != null)
			this.dataColumns.addDataColumn(this.dataColumn);
	}

    /**
     * SAX may deliver one text node in several chunks, so each chunk is appended rather than
     * stored.
     */
    @Override
	public void characters(char[] ch,int start,int length) throws SAXException 
	{
		String val = new String(ch,start,length);
		val.replace("&", "&amp;").replace("<", "&lt;").replace(">","&gt;");
		
		// Escapes the ampersand first so the ampersands added for the angle brackets are not
		// escaped again: "a<b & c" becomes "a&lt;b &amp; c".
		this.tmpcharacters += val.replace("&", "&amp;").replace("<", "&lt;").replace(">","&gt;");
	}

	/**
	 * Each colon-joined key maps to a fixed-size list of one or two target type names, and several
	 * keys share a target type such as host.
	 */
	public void initializeTargetMapper(){
		targetMapper.put("HOST:OS_OUT_CHECK:NodeName", Arrays.asList("host"));
		targetMapper.put("ASM:SQL:NodeName", Arrays.asList("osm_cluster"));
		targetMapper.put("RDBMS:OS:NodeName:InstanceName", Arrays.asList("oracle_database","oracle_pdb"));
		targetMapper.put("CRS:CLUSTERWIDE_CHECK:NodeName", Arrays.asList("cluster"));
		targetMapper.put("STORAGE_CELL:OS:NodeName", Arrays.asList("oracle_exadata"));
		targetMapper.put("RDBMS:SQL:DBName", Arrays.asList("rac_database"));
		targetMapper.put("ASM_HOME:ORACLE_PATCH:NodeName", Arrays.asList("osm_instance"));
		targetMapper.put("SYSTEM:OS:NodeName", Arrays.asList("host"));
		targetMapper.put("STORAGE_CELL:OS_OUT_CHECK:NodeName", Arrays.asList("oracle_exadata"));
		targetMapper.put("CLUSTER:OS:NodeName", Arrays.asList("cluster"));
		targetMapper.put("ASM:OS:NodeName:InstanceName", Arrays.asList("osm_instance"));
		targetMapper.put("CRS:OS:NodeName", Arrays.asList("has"));
		targetMapper.put("CRS_HOME:OS:NodeName", Arrays.asList("has"));
		targetMapper.put("CLUSTER:CLUSTERWIDE_CHECK:NodeName", Arrays.asList("cluster"));
		targetMapper.put("BI_INSTANCE:OS:NodeName:WeblogicDomainName:BIInstanceName",Arrays.asList("host"));
		targetMapper.put("SWITCH:OS:NodeName", Arrays.asList("oracle_si_netswitch","oracle_ibswitch"));
		targetMapper.put("ASM:SQL_PARAM:DBName:InstanceName:InitORAParameterName",Arrays.asList("osm_instance"));
		targetMapper.put("TIMESTEN_HOME:OS:NodeName:HomePath", Arrays.asList("host"));
		targetMapper.put("CLUSTER:CLUSTERWIDE_CHECK",Arrays.asList("cluster"));
		targetMapper.put("HOST:OS_PARAM:NodeName", Arrays.asList("host"));
		targetMapper.put("RDBMS:SQL_PARAM:DBName:InstanceName:InitORAParameterName",Arrays.asList("oracle_database","oracle_pdb"));
		targetMapper.put("ASM:OS_OUT_CHECK:NodeName", Arrays.asList("osm_cluster"));
		targetMapper.put("RDBMS_HOME:ORACLE_PATCH:NodeName", Arrays.asList("host"));
		targetMapper.put("HOST:OS:NodeName", Arrays.asList("host"));
		targetMapper.put("RDBMS:OS_OUT_CHECK:NodeName", Arrays.asList("host"));
		targetMapper.put("HOST:IDMHC_CHECK:NodeName", Arrays.asList("host"));
		targetMapper.put("RDBMS_HOME:OS:NodeName:HomePath", Arrays.asList("oracle_home"));
		targetMapper.put("CRS_HOME:ORACLE_PATCH:NodeName", Arrays.asList("has"));
		targetMapper.put("RDBMS:SQL_OUT_CHECK:DBName", Arrays.asList("rac_database"));
		targetMapper.put("RDBMS_HOME:OS_OUT_CHECK:NodeName", Arrays.asList("host"));
		targetMapper.put("SWITCH:OS_OUT_CHECK:NodeName", Arrays.asList("oracle_si_netswitch","oracle_ibswitch"));
		targetMapper.put("SWITCH:CROSS_NODE_CHECK:NodeName", Arrays.asList("oracle_dbmachine"));
		targetMapper.put("STORAGE_CELL:CROSS_NODE_CHECK:NodeName", Arrays.asList("oracle_dbmachine"));
		targetMapper.put("ASM:CROSS_NODE_CHECK:ASMName", Arrays.asList("oracle_dbmachine"));
		targetMapper.put("RDBMS:CROSS_NODE_CHECK:DBName", Arrays.asList("oracle_dbmachine"));
		targetMapper.put("HOST:SQL:NodeName", Arrays.asList("oracle_dbmachine"));
		targetMapper.put("RDBMS:ORACLE_PATCH:NodeName", Arrays.asList("oracle_dbmachine"));
		targetMapper.put("GOLDENGATE_HOME:OS:NodeName:HomePath", Arrays.asList("oracle_dbmachine"));
		targetMapper.put("HOST:CROSS_NODE_CHECK:NodeName", Arrays.asList("oracle_dbmachine"));
		targetMapper.put("HOST:OS_PACKAGE:NodeName", Arrays.asList("oracle_dbmachine"));
		targetMapper.put("HOST:OS_PATCH:NodeName", Arrays.asList("oracle_dbmachine"));
		
	}
}
