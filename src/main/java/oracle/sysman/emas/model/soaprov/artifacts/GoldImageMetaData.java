/*
 * Holds the description of a gold image and converts it to and from one XML string. The
 * description has a name, version and creation date, lists of composites, assertion templates and
 * web service policies, and single JPS, human workflow and B2B entries. toString writes an
 * SOAArtifacts root with Name, Version and CreationDate, then the nested sections, and hands each
 * nested item to its own toString. The string constructor parses that text with DOM and sends each
 * root child, by element name, to a process method that rebuilds the matching field. Both
 * directions share the element names and the MM/dd/yyyy date pattern, so changing one side alone
 * breaks the round trip that main exercises.
 */
package oracle.sysman.emas.model.soaprov.artifacts;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * This class holds metadata for SOA artifacts that can be saved into
 * a Gold Image
 */
public class GoldImageMetaData
{
   private String name;
   private String version;
   /**
    * Only the day survives the XML round trip, because the pattern drops the time of day. A Date
    * at 15:30 comes back as midnight of the same day, in the default time zone.
    */
   private Date creationDate;
   
   /**
    * Both constructors create these lists empty, except when the XML string is null. An empty list
    * produces no wrapper element in toString.
    */
   private List<CompositeMetaData> composites;
   private List<AssertionTemplateMetaData> assertionTemplates;
   private List<WSPolicyMetaData> wsPolicies;
   /**
    * Stays null until it is set, or until parsing finds a JPSPolicy element with enough file
    * names. A JPS section is written only when it is non-null.
    */
   private JPSPolicyMetaData jpsPolicy;
   /**
    * Both constructors start this field and b2bConfig with default instances, so toString writes
    * their sections even when nothing was set.
    */
   private HWFMetaData hwfConfig;
   private B2BMetaData b2bConfig;
   
   /**
    * Starts with empty lists and default workflow and B2B entries; jpsPolicy stays null until
    * setJpsPolicy is called.
    */
   public GoldImageMetaData(String name, String version, Date creationDate)
   {
      this.name         = name;
      this.version      = version;
      this.creationDate = creationDate;
      
      this.composites         = new ArrayList<CompositeMetaData>();
      this.assertionTemplates = new ArrayList<AssertionTemplateMetaData>();
      this.wsPolicies         = new ArrayList<WSPolicyMetaData>();
      this.hwfConfig          = new HWFMetaData();
      this.b2bConfig          = new B2BMetaData();
   }   
   
   /**
    * Returns the Gold Image metadata in XML format
    *
    * @return Gold Image metadata in XML format
    */
   public String toString()
   {
      // The name and version are escaped; nested values come from their own toString, so markup
      // characters there may yield XML that the parsing constructor may reject or read
      // differently.
      StringBuffer xml = new StringBuffer();
      // Sections are written in a fixed order. The reader matches children by element name, so the
      // order matters only when output strings are compared.
      xml.append(TagNames.getBeginTag("SOAArtifacts"));
      
      //name
      xml.append(TagNames.getBeginTag("Name"));
      // A null name reaches StringBuffer.append as a null String, which appends the text null.
      // Parsing later reads that back as the string "null".
      xml.append(escapeXml(name));
      xml.append(TagNames.getEndTag("Name"));
      
      //version
      xml.append(TagNames.getBeginTag("Version"));
      xml.append(escapeXml(version));
      xml.append(TagNames.getEndTag("Version"));
      
      //creation date
      xml.append(TagNames.getBeginTag("CreationDate"));
      // A new formatter is made on every call, since SimpleDateFormat keeps mutable state between
      // uses.
      SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
      // The date text is left out when creationDate is null, which happens for an instance
      // built from a null XML string.
      if (creationDate != null)
         xml.append(formatter.format(creationDate));
      xml.append(TagNames.getEndTag("CreationDate"));	  
      
      //composites
      if ((composites != null) && (composites.size() > 0)){
         xml.append(TagNames.getBeginTag("Composites"));
         for (CompositeMetaData cmd : composites)
         {
            xml.append(cmd.toString());
         }
         xml.append(TagNames.getEndTag("Composites"));	 
      }
      
      //owsm
      if (((assertionTemplates != null && assertionTemplates.size() > 0) || (wsPolicies != null && wsPolicies.size() > 0)))
      {
         xml.append(TagNames.getBeginTag("OWSM"));	 
         if (assertionTemplates.size() > 0)
         {
            xml.append(TagNames.getBeginTag("AssertionTemplates"));
            for (AssertionTemplateMetaData atmd : assertionTemplates)
            {
               xml.append(atmd.toString());
            }
            xml.append(TagNames.getEndTag("AssertionTemplates"));	  
         }

         if (wsPolicies.size() > 0)
         {
            xml.append(TagNames.getBeginTag("WebServicePolicies"));
            for (WSPolicyMetaData wsmd : wsPolicies)
            {
               xml.append(wsmd.toString());
            }
            xml.append(TagNames.getEndTag("WebServicePolicies"));	 
         }
         xml.append(TagNames.getEndTag("OWSM"));	 
      }
      
      // No wrapper is added here. hwfConfig writes its own HumanWorkflow element, and the reader
      // expects the JPS and B2B text to arrive as JPSPolicy and B2B elements.
      if (jpsPolicy != null)
         xml.append(jpsPolicy.toString());
      
      if (hwfConfig != null)
         xml.append(hwfConfig.toString());
      
      if (b2bConfig != null)
         xml.append(b2bConfig.toString());
      
      xml.append(TagNames.getEndTag("SOAArtifacts"));
      return xml.toString();
   }
   
   /**
    * The ampersand is replaced first so the entities added for < and > are not escaped again:
    * a<b&c becomes a&lt;b&amp;c. Quotes are left as they are, which element text permits.
    */
   private static String escapeXml(String s)
   {
      if (s == null)
         return null;
      return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
   }
   
   /**
    * Returns the Gold Image Name
    *
    * @return name
    */
   public String getName()
   {
      return name;
   }
   
   /**
    * Returns the Gold Image version
    *
    * @return version
    */
   public String getVersion()
   {
      return version;
   }
   
   /**
    * Returns the Gold Image creation date
    *
    * @return creationDate
    */
   public Date getCreationDate()
   {
      return creationDate;
   }
   
   /**
    * Adds a composite to the Gold Image metadata
    *
    * @param compositeMetadata composite description
    */
   public void addComposite(CompositeMetaData compositeMetadata)
   {
      // Any value the list accepts is added, duplicates included. A null entry makes toString
      // throw when it calls toString on that entry.
      this.composites.add(compositeMetadata);
   }
   
   /**
    * Returns the composites
    *
    * @return the composites metadata
    */
   public List<CompositeMetaData> getComposites()
   {
      // Returns the list itself rather than a copy, so adding to it has the same effect as calling
      // addComposite.
      return composites;
   }
   
   /**
    * Adds an assertion template to the Gold Image metadata
    *
    * @param assertionTemplateMetadata assertion template metadata
    */
   public void addAssertionTemplate(AssertionTemplateMetaData assertionTemplateMetadata)
   {
      assertionTemplates.add(assertionTemplateMetadata);
   }
   
   /**
    * Gets the assertion templates of the Gold Image
    *
    * @return assertion templates
    */
   public List<AssertionTemplateMetaData> getAssertionTemplates()
   {
      return assertionTemplates;
   }
   
   /**
    * Adds a web service policy to the Gold Image metadata
    *
    * @param policyMetadata web service metadata
    */
   public void addWsPolicy(WSPolicyMetaData policyMetadata)
   {
      wsPolicies.add(policyMetadata);
   }
   
   /**
    * Gets the web services policies of the Gold Image
    *
    * @return web services policies
    */
   public List<WSPolicyMetaData> getWsPolicies()
   {
      return wsPolicies;
   }
   
   /**
    * Sets the jps policy used
    *
    * @param jpsPolicyMetadata jps policy metadata
    */
   public void setJpsPolicy(JPSPolicyMetaData jpsPolicyMetadata)
   {
      jpsPolicy = jpsPolicyMetadata;
   }
   
   /**
    * Gets the jps policy that's used
    *
    * @return JPSPolicy metadata
    */
   public JPSPolicyMetaData getJpsPolicy()
   {
      return jpsPolicy;
   }
   
   /**
    * Builds the Gold Image metadata from its XML format
    */
   public GoldImageMetaData(String xmlString) throws ParserConfigurationException, SAXException, IOException, ParseException
   {
      // A null string leaves every field null, including the lists, so the adders throw on such an
      // instance.
      if (xmlString == null)
      {
         return;
      }
		
      // Fresh lists and default workflow and B2B entries mean that sections missing from the XML
      // read as empty or all-No rather than null.
      composites         = new ArrayList<CompositeMetaData>();
      assertionTemplates = new ArrayList<AssertionTemplateMetaData>();
      wsPolicies         = new ArrayList<WSPolicyMetaData>();
      hwfConfig          = new HWFMetaData();
      b2bConfig          = new B2BMetaData();
      
      Document doc = null;
      // The factory is non-validating by default, so whitespace-only text nodes still appear among
      // children. The process methods skip them by node type or by name.
      DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
      docBuilderFactory.setIgnoringElementContentWhitespace(true);
      // no DTDs, so no external entities are resolved
      docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
      // The string is encoded as UTF-8, the encoding the parser assumes when none is declared.
      ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(xmlString.getBytes("UTF-8"));
      // Malformed text or any DOCTYPE makes parse throw SAXException, which leaves the constructor
      // without producing an object.
      doc = docBuilder.parse(byteArrayInputStream);
		
      Node root = doc.getDocumentElement();
      // Only the root's direct children are dispatched. The root's own name is not checked, so any
      // root holding the expected children is accepted.
      processRoot(root);
   }
	
   /**
    * Walks the root's children once and takes each child's value from its first child node, so
    * <Name>abc</Name> gives abc and <Name/> gives null. Text nodes between elements are named
    * #text and fall through every branch. A repeated scalar element overwrites the earlier value,
    * while a repeated Composites or OWSM element adds to the lists again.
    */
   private void processRoot(Node root) throws ParseException
   {
      NodeList childNodes = root.getChildNodes();
      if (childNodes == null)
         return;

      for (int i = 0; i < childNodes.getLength(); i++)
      {
         Node child = childNodes.item(i);
         String nodeName = child.getNodeName();
         String nodeValue = null;
         NodeList nodelist = child.getChildNodes();
         if (nodelist == null) {
        	 return;
         }
         // For a section element the first child is whitespace or a nested element, so the section
         // branches ignore nodeValue.
         Node node = nodelist.item(0);
         
         if (node != null)
            nodeValue = node.getNodeValue();
			
         if ("Name".equals(nodeName))
         {
            this.name = nodeValue;
         }
         else if ("Version".equals(nodeName))
         {
            this.version = nodeValue;
         }
         else if ("CreationDate".equals(nodeName))
         {
            // Uses the same pattern as toString. Text that does not match makes parse throw
            // ParseException, which leaves the constructor.
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
            // A CreationDate element that is present but empty gives a null value, which leaves the
            // date unset.
            this.creationDate = (nodeValue == null) ? null : formatter.parse(nodeValue);
         }
         else if ("OWSM".equals(nodeName)){
            processOwsmNode(child);
         }
         else if ("Composites".equals(nodeName)){
            processCompositesNode(child);
         }
         else if ("JPSPolicy".equals(nodeName)){
            processJpsNode(child);
         }
         else if ("HumanWorkflow".equals(nodeName)){
            processHwfNode(child);
         }
         else if ("B2B".equals(nodeName)){
            processB2bNode(child);
         }
      }
   }

   /**
    * Finds the AssertionTemplates and WebServicePolicies children, keeping the last of each if
    * repeated. Templates are then processed before policies, whatever their order in the document.
    */
   private void processOwsmNode(Node owsmNode){
      NodeList owsmChilds = owsmNode.getChildNodes();
      if (owsmChilds == null) {
    	  return;
      }
      Node templatesNode = null;
      Node wsPoliciesNode = null;
      for (int i=0; i<owsmChilds.getLength(); i++){
         Node childNode = owsmChilds.item(i);
         if ("AssertionTemplates".equals(childNode.getNodeName())){
            templatesNode = childNode;
         }
         else if ("WebServicePolicies".equals(childNode.getNodeName())){
            wsPoliciesNode = childNode;
         }
      }
      if (templatesNode != null)
         processTemplatesNode(templatesNode);
      if (wsPoliciesNode != null)
         processPoliciesNode(wsPoliciesNode);
   }
   
   /**
    * Each element child of Composites becomes one CompositeMetaData; whitespace text nodes
    * between composites are skipped.
    */
   private void processCompositesNode(Node compositesNode){
      NodeList compositesNodeList = compositesNode.getChildNodes();
      if (compositesNodeList == null) {
    	  return;
      }
      
      // Each composite's six values start as null, so a missing child element leaves that argument
      // null. Unknown child names are ignored, and a repeated one keeps its last value.
      for (int i = 0; i < compositesNodeList.getLength(); i++){
         if (compositesNodeList.item(i).getNodeType() != Node.ELEMENT_NODE)
            continue;
         String compositeName = null;
         String compositeRevision = null;
         String archiveLoc = null;
         TrainModel.LocationType archiveLocType = null;
         String planLoc = null;
         TrainModel.LocationType planLocType = null;
         
         // Declared outside the inner loop and reset for each child, so an empty child element
         // reads as null.
         String nodeValue = null;
         
         NodeList compositeChildNodesList = compositesNodeList.item(i).getChildNodes();
         if (compositeChildNodesList == null) {
        	 return;
         }
         for (int j = 0; j< compositeChildNodesList.getLength(); j++){
            nodeValue = null;
            String nodeName = compositeChildNodesList.item(j).getNodeName();
            NodeList nodelist = compositeChildNodesList.item(j).getChildNodes();
            if (nodelist == null) {
           	 return;
            }
            Node node = nodelist.item(0);
            
            if (node != null)
               nodeValue = node.getNodeValue();
            
            if ("CompositeName".equals(nodeName)){
               compositeName = nodeValue;
            }
            else if ("CompositeRevision".equals(nodeName)){
               compositeRevision = nodeValue;
            }
            else if ("CompositeArchiveLocation".equals(nodeName)){
               archiveLoc = nodeValue;
            }
            else if ("CompositeArchiveLocationType".equals(nodeName)){
               // The text must match a LocationType constant name exactly; any other text throws
               // IllegalArgumentException, and an empty element leaves the type null.
               archiveLocType = (nodeValue == null) ? null : Enum.valueOf(TrainModel.LocationType.class, nodeValue);
            }
            else if ("ConfigPlanLocation".equals(nodeName)){
               planLoc = nodeValue;
            }
            else if ("ConfigPlanLocationType".equals(nodeName)){
               planLocType = (nodeValue == null) ? null : Enum.valueOf(TrainModel.LocationType.class, nodeValue);
            }
         }
         
         // Built even when every value is null, so an empty composite element still adds one
         // entry.
         CompositeMetaData cmd = new CompositeMetaData(compositeName, compositeRevision, 
                                                       archiveLoc, archiveLocType, 
                                                       planLoc, planLocType);
         this.addComposite(cmd);
      }
      
   }
   
   /**
    * Replaces hwfConfig with a fresh instance, so flags absent from this element read as false
    * instead of keeping earlier values.
    */
   private void processHwfNode(Node hwfNode){
      NodeList childNodes = hwfNode.getChildNodes();
      if (childNodes == null)
         return;
      
      hwfConfig = new HWFMetaData();
      
      for (int i=0; i<childNodes.getLength(); i++){
         Node child = childNodes.item(i);
         String nodeName = child.getNodeName();
         // Starts as the empty string, so an empty element just fails the Yes test. Only the exact
         // text Yes, case included, sets a flag, so yes or YES read as false.
         String nodeValue = "";
         NodeList nodelist = child.getChildNodes();
         if (nodelist == null) {
        	 return;
         }
         Node node = nodelist.item(0);
         if (node != null)
            nodeValue = node.getNodeValue();
         
         if ("Views".equals(nodeName)){
            hwfConfig.setViews("Yes".equals(nodeValue));
         }
         else if ("ApprovalGroups".equals(nodeName)){
            hwfConfig.setApprovalGroups("Yes".equals(nodeValue));
         }
         else if ("Rules".equals(nodeName)){
            hwfConfig.setRules("Yes".equals(nodeValue));
         }
         else if ("FlexFieldMappings".equals(nodeName)){
            hwfConfig.setFlexFieldMappings("Yes".equals(nodeValue));
         }
         else if ("AttributeLabels".equals(nodeName)){
            hwfConfig.setAttributeLabels("Yes".equals(nodeValue));
         }
      }
   }

   private void processB2bNode(Node b2bNode){
      b2bConfig = new B2BMetaData();
      // Expects B2B to hold a text node as its first child; an empty B2B element reads as false.
      Node firstChild = b2bNode.getChildNodes().item(0);
      String nodeValue = (firstChild != null) ? firstChild.getNodeValue() : null;
      // Uses the same exact Yes match as the workflow flags.
      b2bConfig.setAllData("Yes".equals(nodeValue));
   }
   
   /**
    * Collects three file names from the children; a repeated child keeps its last value.
    */
   private void processJpsNode(Node jpsNode){
      String configFileName     = null;
      String credStoreFileName  = null;
      String policyStoreFileName= null;
      
      String nodeValue = null;
      
      NodeList childNodes = jpsNode.getChildNodes();
      if (childNodes == null)
         return;
      for (int i = 0; i<childNodes.getLength(); i++){
         nodeValue = null;
         Node child = childNodes.item(i);
         String nodeName = child.getNodeName();
         NodeList nodelist = child.getChildNodes();
         if (nodelist == null) {
        	 return;
         }
         Node node = nodelist.item(0);
         
         if (node != null)
            nodeValue = node.getNodeValue();
         
         if ("JPSConfigFileName".equals(nodeName)){
            configFileName = nodeValue;
         }
         else if ("CredentialStoreFileName".equals(nodeName)){
            credStoreFileName = nodeValue;
         }
         else if ("PolicyStoreFileName".equals(nodeName)){
            policyStoreFileName = nodeValue;
         }
      }
      
      // JPSConfigFileName plus either store name is enough to create a policy. A config name
      // alone, or store names without one, leaves jpsPolicy as it was, which is null for a freshly
      // parsed instance.
      if (configFileName != null && (credStoreFileName != null || policyStoreFileName != null)){
         jpsPolicy = new JPSPolicyMetaData(configFileName);
         jpsPolicy.setCredentialStoreFileName(credStoreFileName);
         jpsPolicy.setPolicyStoreFileName(policyStoreFileName);
      }
   }
   
   /**
    * Like composites, every element child of AssertionTemplates produces one template entry.
    */
   private void processTemplatesNode(Node templatesNode){
      
      NodeList templatesNodeList = templatesNode.getChildNodes();
      if (templatesNodeList == null) {
    	  return;
      }
      
      for (int i = 0; i<templatesNodeList.getLength(); i++){
         if (templatesNodeList.item(i).getNodeType() != Node.ELEMENT_NODE)
            continue;
         String templateName     = null;
         String templateId       = null;
         String templateCategory = null;
         
         String nodeValue = null;
         
         NodeList templateChildNodesList = templatesNodeList.item(i).getChildNodes();
         if (templateChildNodesList == null) {
        	 return;
         }
         for (int j = 0; j<templateChildNodesList.getLength(); j++){
            nodeValue = null;
            String nodeName = templateChildNodesList.item(j).getNodeName();
            
            NodeList nodelist = templateChildNodesList.item(j).getChildNodes();
            if (nodelist == null) {
           	 return;
            }
            Node node = nodelist.item(0);
            
            if (node != null)
               nodeValue = node.getNodeValue();
            
            if ("TemplateName".equals(nodeName)){
               templateName = nodeValue;
            }
            else if ("TemplateId".equals(nodeName)){
               templateId = nodeValue;
            }
            else if ("TemplateCategory".equals(nodeName)){
               templateCategory = nodeValue;
            }
         }
         
         // The arguments go in id, name, category order, which differs from the order the locals
         // are declared.
         AssertionTemplateMetaData atmd = new AssertionTemplateMetaData(templateId,templateName,templateCategory);
         this.addAssertionTemplate(atmd);
      }
      
   }
   
   private void processPoliciesNode(Node wsPoliciesNode){
      
      NodeList wsPoliciesNodeList = wsPoliciesNode.getChildNodes();
      if (wsPoliciesNodeList == null) {
    	  return;
      }
      
      for (int i = 0; i<wsPoliciesNodeList.getLength(); i++){
         if (wsPoliciesNodeList.item(i).getNodeType() != Node.ELEMENT_NODE)
            continue;
         String policyName     = null;
         String policyId       = null;
         String policyCategory = null;
         
         String nodeValue = null;
         
         NodeList wsPolicyChildNodesList = wsPoliciesNodeList.item(i).getChildNodes();
         if (wsPolicyChildNodesList == null) {
   		 	return;
         }
         for (int j = 0; j<wsPolicyChildNodesList.getLength(); j++){
            nodeValue = null;
            String nodeName = wsPolicyChildNodesList.item(j).getNodeName();
            
            NodeList nodelist = wsPolicyChildNodesList.item(j).getChildNodes();
            if (nodelist == null) {
          	 	return;
            }
            Node node = nodelist.item(0);
            
            if (node != null)
               nodeValue = node.getNodeValue();
            
            if ("PolicyName".equals(nodeName)){
               policyName = nodeValue;
            }
            else if ("PolicyId".equals(nodeName)){
               policyId = nodeValue;
            }
            else if ("PolicyCategory".equals(nodeName)){
               policyCategory = nodeValue;
            }
         }
         
         // Same id, name, category argument order as the template call above.
         WSPolicyMetaData wspmd = new WSPolicyMetaData(policyId,policyName,policyCategory);
         this.addWsPolicy(wspmd);
      }
      
   }
   /**
    * Builds a sample with every section filled, turns it into XML, parses the text back, and
    * prints both strings and whether they match. The dates compare equal because both strings
    * carry only the MM/dd/yyyy form.
    */
   public static void main(String args[]) throws ParserConfigurationException, SAXException, IOException, ParseException{
      
      GoldImageMetaData md1 = new GoldImageMetaData("test", "1.1", new Date());
      md1.addAssertionTemplate(new AssertionTemplateMetaData("template_1", "Template 1", "Security"));
      md1.addAssertionTemplate(new AssertionTemplateMetaData("template_2", "Template 2", "Security"));
      md1.addComposite(new CompositeMetaData("my composite 1","1.0","oracle/lib/composite1",TrainModel.LocationType.SW_LIBRARY,
                                             "/oracle/plan/plan2",TrainModel.LocationType.FILE_SYSTEM));
      md1.addComposite(new CompositeMetaData("my composite 2","1.0","oracle/lib/composite2",TrainModel.LocationType.FILE_SYSTEM,
                                              null,null));
      JPSPolicyMetaData jpsMd = new JPSPolicyMetaData("jps-config.xml");
      jpsMd.setPolicyStoreFileName("policy.xml");
      jpsMd.setCredentialStoreFileName("cwallet.sso");
      md1.setJpsPolicy(jpsMd);
      
      md1.addWsPolicy(new WSPolicyMetaData("policy_id_1", "Policy 1", "Security"));
      md1.addWsPolicy(new WSPolicyMetaData("policy_id_2", "Policy 2", "authentication"));
      md1.addWsPolicy(new WSPolicyMetaData("policy_id_3", "Policy 3", "Security"));
      
      HWFMetaData hwfMd = new HWFMetaData();
      hwfMd.setFlexFieldMappings(true);
      hwfMd.setApprovalGroups(true);
      md1.setHwfConfig(hwfMd);
      
      B2BMetaData b2bMd = new B2BMetaData();
      b2bMd.setAllData(true);
      md1.setB2bConfig(b2bMd);
      
      String xmlString = md1.toString();
      
      GoldImageMetaData md2 = new GoldImageMetaData(xmlString);
      
      System.out.println(md1.toString());
      System.out.println(md2.toString());
      System.out.println("Both XMLs are Equal: "+(md1.toString().equals(md2.toString())));
      
      
   }

   public void setName(String name) {
      this.name = name;
   }

   public void setVersion(String version) {
      this.version = version;
   }

   public void setCreationDate(Date creationDate) {
      this.creationDate = creationDate;
   }

   /**
    * Setters store the given reference without checks. Setting a list to null makes the matching
    * add method throw, and toString skips a null composites list.
    */
   public void setComposites(List<CompositeMetaData> composites) {
      this.composites = composites;
   }

   public void setAssertionTemplates(List<AssertionTemplateMetaData> assertionTemplates) {
      this.assertionTemplates = assertionTemplates;
   }

   public void setWsPolicies(List<WSPolicyMetaData> wsPolicies) {
      this.wsPolicies = wsPolicies;
   }
   
   /**
    * A null hwfConfig or b2bConfig drops that section from toString. Parsing that text back still
    * gives a default entry, not null, so the round trip is not exact.
    */
   public void setHwfConfig(HWFMetaData hwfConfig) {
      this.hwfConfig = hwfConfig;
   }

   public HWFMetaData getHwfConfig() {
      return hwfConfig;
   }

   public void setB2bConfig(B2BMetaData b2bConfig) {
      this.b2bConfig = b2bConfig;
   }

   public B2BMetaData getB2bConfig() {
      return b2bConfig;
   }
}
