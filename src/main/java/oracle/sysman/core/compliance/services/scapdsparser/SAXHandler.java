/*
 * Builds an in-memory model of an XCCDF document from SAX events, filling maps of benchmarks,
 * profiles, selected groups and rules keyed by id. startElement creates the current object and
 * raises flags in TagStatus, characters gathers text, and endElement copies that text into the
 * current object and files it. Those flags are static and shared by every handler. A Group is
 * built only when some Profile's select has already named it, so selections must come before the
 * groups in document order.
 */
package oracle.sysman.core.compliance.services.scapdsparser;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SAXHandler extends DefaultHandler
{

	   public static final Logger m_log =
	            Logger.getLogger(SAXHandler.class);
	
	   public List<Benchmark> benchmarks = new LinkedList<Benchmark>() ;
	  Benchmark benchmark = null;
	 public Map<String, Benchmark>     benchmarkMap          =
	        new HashMap<String, Benchmark>();
	 /**
	  * Holds the text gathered since the most recent start tag; it is trimmed where a title or
	  * version is read. Profile and rule titles are then escaped like a description.
	  */
	 String tmpcharacters="";
	 Map<String,Benchmark> mapOfIdToBenchmark = new HashMap<String,Benchmark>();
	 Map<String,StandardProfile> mapOfIdToProfile = new HashMap<>();
	 Map<String,RuleElement> mapOfIdToRuleElement = new HashMap<>();
	 Map<String,Group> mapOfIdToGroup = new HashMap<>();  // Group Object
	 

	 /**
	  * Profile ids of the benchmark being parsed; replaced at each Benchmark start and attached to
	  * it at Benchmark end.
	  */
	 List<String> profids= new LinkedList<String>();
	 /**
	  * Selected rule ids of the current profile; a new list is made at each Profile start.
	  */
	 List<String> ruleIds= new LinkedList<String>();
	 List<String> groupIds= new LinkedList<String>();
	 /**
	  * Group ids selected by any profile so far; never cleared, so it spans every benchmark in the
	  * document and decides which Group elements are built.
	  */
	 HashSet<String> groupIdsHashSet = new HashSet<String>();
	 /**
	  * Rule ids found inside the current selected group, handed to that group at its end tag.
	  */
	 List<String> ruleIdsGroup = new LinkedList<String>();
	 StandardProfile standardProfile= null;
	 RuleElement ruleElement= null;
	 Group groupElement= null;
	 /**
	  * Set from each benchmark's version, so after parsing it holds the last benchmark's value.
	  */
	 String scapVersion="";
	  
	 public Map<String, StandardProfile> getMapOfIdToProfile() {
			return mapOfIdToProfile;
		}

	public List<Benchmark> getBenchmarks() {
		return benchmarks;
	}

	public Map<String, Benchmark> getBenchmarkMap() {
		return benchmarkMap;
	}

	public Map<String, RuleElement> getMapOfIdToRuleElement() {
		return mapOfIdToRuleElement;
	}
	
	public Map<String, Benchmark> getMapOfIdToBenchmark() {
		return mapOfIdToBenchmark;
	}

	public Map<String, Group> getMapOfIdToGroup() {
		return mapOfIdToGroup;
	}

	public String getScapVersion() {
		return scapVersion;
	}



	@Override
	 public void startElement(String uri, String localName, String qName, Attributes attributes)
	            throws SAXException {
    	
		// strip the namespace prefix, if any
		String [] verstr = qName.split(":");
		int verlen=verstr.length;
		String qNameVal = verlen > 1 ? verstr[1] : verstr[0];
	// A space added at each nested start tag keeps words from neighbouring inline elements in a
	// description or rationale from running together.
	if(TagStatus.isDescription==true)
		TagStatus.descriptionValue = TagStatus.descriptionValue + " ";
	
	
	if(TagStatus.isRationale==true)
		TagStatus.rationaleValue = TagStatus.rationaleValue + " ";
		
	tmpcharacters="";
	if ("description".equals(qNameVal)) {
		TagStatus.isDescription = true;
		TagStatus.descriptionValue= "";
		
	}
	
	if ("rationale".equals(qNameVal)) {
		TagStatus.isRationale = true;
		TagStatus.rationaleValue= "";
	}
	
	
	 if ("Benchmark".equals(qNameVal)) {
			TagStatus.isBenchmark= true;
		 TagStatus.benchmarkTitleCount=0;
		 TagStatus.isPlatformVersionDone=false;
		 TagStatus.isplatformVerAndOs=false;
			 benchmark=new Benchmark();
			 profids= new LinkedList<String>();
			 
			   benchmark.setId(attributes.getValue("id"));
		 }
	 
	if ("Profile".equals(qNameVal)) {
		 TagStatus.isProfile= true;
		 standardProfile= new StandardProfile();
		 standardProfile.setId(attributes.getValue("id"));
		 profids.add(attributes.getValue("id"));
		 ruleIds= new LinkedList<String>();
		 groupIds= new LinkedList<String>();
	}
	
	// An idref holding both "_group_" and "_rule_" counts only as a rule; selects without
	// selected="true" are ignored.
	if ("select".equals(qNameVal) && "true".equals(attributes.getValue("selected"))) {
		 String ruleid = attributes.getValue("idref");
		 if(ruleid.contains("_group_")&& !ruleid.contains("_rule_")){
			 groupIds.add(ruleid);
			 groupIdsHashSet.add(ruleid);
		 }
		 if(ruleid.contains("_rule_"))
		 ruleIds.add(ruleid);
	}
	
	 if ("Group".equals(qNameVal)) {
		 String groupID= attributes.getValue("id");
		 // Groups that no profile has selected leave isGroup unchanged, so their rules fall
		 // through to the branch that does not record them in a group list.
		 if(groupIdsHashSet.contains(groupID)) {
			 TagStatus.groupRuleCount =0;
			 groupElement= new Group();
			 groupElement.setId(attributes.getValue("id"));
			 TagStatus.isGroup=true;
			 ruleIdsGroup= new LinkedList<String>();
			 }
	 }
	 
	 if ("Rule".equals(qNameVal)) {
		 if(TagStatus.isGroup) {
			 String ruleid = attributes.getValue("id");
			 ruleIdsGroup.add(ruleid);
			 ruleElement = new RuleElement();
			 ruleElement.setSelectIdref(ruleid);
			 TagStatus.isRule= true;
		 }
		 else
		 {
			 	ruleElement = new RuleElement();
				 ruleElement.setSelectIdref(attributes.getValue("id"));
				 TagStatus.isRule= true;
		 }
	 }

	 
	 String platformVerAndOs="";
	  // Only the first platform whose idref is non-empty sets the benchmark's version and OS; its
	  // end tag then sets isPlatformVersionDone.
	  if("platform".equals(qNameVal) && TagStatus.isBenchmark==true && !TagStatus.isPlatformVersionDone) {
			 platformVerAndOs = attributes.getValue("idref");
			 if(platformVerAndOs !=null && !platformVerAndOs.isEmpty())
			 {
				 benchmark.setPlatformVersion(getTargetVersion(platformVerAndOs));
				 benchmark.setPlatformOS(getTargetOS(platformVerAndOs));
				 TagStatus.isplatformVerAndOs=true;
			 }
		 }


 }

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		
		String [] verstr = qName.split(":");
		int verlen=verstr.length;
		String qNameVal = verlen > 1 ? verstr[1] : verstr[0];
	 
	
 if ("description".equals(qNameVal)) {
	 // The finished description goes to the open rule, the open profile, or both if both flags are
	 // up.
	 if(TagStatus.isRule==true) {
	 // Escapes '&' first so the ampersands added by the later replacements are not escaped again;
	 // rationale below is escaped the same way.
	 ruleElement.setDescription(TagStatus.descriptionValue.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
	 }
	 if(TagStatus.isProfile==true) {
		 standardProfile.setDescription(TagStatus.descriptionValue.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
	}
	TagStatus.isDescription=false;
 }
 
 if ("rationale".equals(qNameVal)) {
	 if(TagStatus.isRule==true) {	
		 	ruleElement.setImpact(TagStatus.rationaleValue.replace("&", "&amp;").replace("<",  "&lt;").replace(">", "&gt;"));
		
	 }
	 TagStatus.isRationale=false;
 }
 
 
	// Same spacing as in startElement, applied after inner end tags so text after an inline
	// element stays separate.
	if(TagStatus.isDescription==true)
		TagStatus.descriptionValue = TagStatus.descriptionValue + " ";
	
	
	if(TagStatus.isRationale==true)
		TagStatus.rationaleValue = TagStatus.rationaleValue + " ";

 
 
 if ("title".equals(qNameVal)){
	 tmpcharacters = tmpcharacters.trim();
	
	 // The first title inside a Benchmark is its own; the count then stops later titles from
	 // replacing it.
	 if(TagStatus.isBenchmark==true && TagStatus.benchmarkTitleCount==0) {
		 benchmark.setTitle(tmpcharacters);
		 TagStatus.benchmarkTitleCount++;
	 }
	 
	 // A profile title is taken only once the benchmark title has been read.
	 if(TagStatus.isProfile==true && TagStatus.benchmarkTitleCount!=0) {
		 standardProfile.setTitle(tmpcharacters.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
	 }
	 
	 // Inside a selected group only the first rule title after the group start is used, and it is
	 // cut to 240 characters, so a 300-character title keeps characters 0 to 239 before escaping.
	 if(TagStatus.isRule==true && TagStatus.isGroup==true && TagStatus.groupRuleCount==0)   {
		 String tmpcharacters2=tmpcharacters.substring(0, Math.min(tmpcharacters.length(), 240));
		 ruleElement.setDisplayName(tmpcharacters2.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
		 TagStatus.groupRuleCount++;
	 }
	 
	 else if( TagStatus.isRule==true && !TagStatus.isGroup) {
		 ruleElement.setDisplayName(tmpcharacters.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
	 }
	
	 
 }

 // Files the finished benchmark and clears isVersionAdded so the next benchmark can record its own
 // version.
 if ("Benchmark".equals(qNameVal)) {
	 TagStatus.isBenchmark= false;
	 benchmark.setProfiles(profids);
	 benchmarks.add(benchmark);
	 mapOfIdToBenchmark.put(benchmark.getId(), benchmark);
	 TagStatus.isVersionAdded=false;
	 System.out.println("SCAP xccdf version is benchmark= "+benchmark.getVersion());
 }
 
 if ("Profile".equals(qNameVal)) {
	 TagStatus.isProfile= false;
	 standardProfile.setRules(ruleIds);
	 standardProfile.setGroups(groupIds);
	 
	 
	 mapOfIdToProfile.put(standardProfile.getId(), standardProfile);
 }
 
 // groupElement stays set after the first selected group, so this branch also runs at the end of
 // later Group elements.
 if ("Group".equals(qNameVal) && groupElement!=null) {
	 TagStatus.isGroup= false;
	 groupElement.getId();
	 groupElement.setTitle("TBD");
	 groupElement.setDescription("TDB");
	 groupElement.setRules(ruleIdsGroup);
	 mapOfIdToGroup.put(groupElement.getId(), groupElement);
 }
 
 if ("Rule".equals(qNameVal)) {
	 TagStatus.isRule= false;
	 String ruleName=ruleElement.getSelectIdref();
	 
	 ruleElement.setRecommendation("TBD");
	 
	 // The rule name is the text after the prefix or marker: "xccdf_org.ssgproject.content_rule_a"
	 // gives "rule_a", and "x_rule_b" gives "b"; an idref with neither has no element at index 1
	 // and throws ArrayIndexOutOfBoundsException.
	 if(ruleName.contains("ssgproject"))
	     { ruleElement.setRuleName(ruleName.split("xccdf_org.ssgproject.content_")[1]);
	     ruleElement.setRuleFileName(ruleName.split("xccdf_org.ssgproject.content_")[1]);
	     }
	 else
	     {
	       ruleElement.setRuleName(ruleName.split("_rule_")[1]);
	       ruleElement.setRuleFileName(ruleName.split("_rule_")[1]);
	     }


	 ruleElement.setRuleType(RuleElement.RULETYPE.DB);
	 ruleElement.setCheckContentRef("TBD CheckContentRef");
	 mapOfIdToRuleElement.put(ruleElement.getSelectIdref(), ruleElement);
	
 } 

   // Only the first version tag inside a benchmark counts; for text "0.1.5" the description suffix
   // is " (v 0.1.5)", dots go to give "015", and stripping leading zeros stores "15".
   if (qName.contains("version")  && !TagStatus.isVersionAdded && TagStatus.isBenchmark==true && "version".equals(qNameVal)) {
	 
	 String remvDots=tmpcharacters.trim();
	 benchmark.setVersionForDescription(" (v "+remvDots+")");
	
	 remvDots= remvDots.replace(".", "");
	 // gives SCAP version for ex:002 or 003
	 remvDots = remvDots.replaceFirst("^0+", "");
	 
	 benchmark.setVersion(remvDots);
	 scapVersion=remvDots;
	 TagStatus.isVersionAdded=true;
 }

 // Leaves later platform tags of this benchmark ignored by startElement.
 if ("platform".equals(qNameVal) && TagStatus.isBenchmark==true  &&!TagStatus.isPlatformVersionDone && TagStatus.isplatformVerAndOs) {
	 TagStatus.isPlatformVersionDone=true;
 }
 

	}

 @Override
 public void characters(char ch[], int start, int length) throws SAXException {

     // A text node may arrive in several calls, so each piece is appended rather than assigned;
     // tmpcharacters keeps raw text while description and rationale get trimmed pieces each
     // followed by a space.
     String value = new String(ch, start, length).trim();
     String SPACE = " ";
    
     value.replace("<", "&lt;").replace(">", "&gt;");
     tmpcharacters = tmpcharacters + new String(ch, start, length);
     tmpcharacters.replace("<", "&lt;").replace(">", "&gt;");
     if(TagStatus.isDescription)
         TagStatus.descriptionValue = TagStatus.descriptionValue + value +SPACE;
     if(TagStatus.isRationale)
         TagStatus.rationaleValue = TagStatus.rationaleValue + value +SPACE;

 }

	// version is the last ':'-separated component of the platform idref, cut at the first dot
	private static String getTargetVersion(String xccdfVer) {
		// For "cpe:/o:x:os:8.4" the last component is "8.4" and the result is "8"; a value with no
		// dot is returned whole.
		String tgtVerIndx = "";
		String tgtVersion = "";
		String[] splitarr = xccdfVer.split(":");
		int spltlen = splitarr.length;
		tgtVersion = (spltlen > 0) ? splitarr[spltlen - 1] : "";
		tgtVerIndx = (tgtVersion.contains(".")) ? tgtVersion.split("\\.")[0] : tgtVersion;
		return tgtVerIndx;
	}

	// OS is the component before the version in the platform idref
	private static String getTargetOS(String xccdfOS) {
		// For "cpe:/o:x:os:8.4" this returns "os"; an idref without ':' gives "".
		String tgtOS = "";
		String[] splitarr = xccdfOS.split(":");
		int spltlen = splitarr.length;
		tgtOS = (spltlen > 1) ? splitarr[spltlen - 2] : "";
		return tgtOS;
	}
}
