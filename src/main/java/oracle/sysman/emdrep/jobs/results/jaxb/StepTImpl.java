/*
 * Maps a job-results step element onto the Oracle XML JAXB node base class. Scalar step fields
 * such as type, status, names, times, command and target are kept as attributes in the empty
 * namespace. Each setter turns its value into a lexical string with JaxbDatatypeConverter, and
 * each getter parses the stored string back. The four nested parts (step output, remote log files,
 * incident list and object log messages) are child elements held in numbered slots 0 to 3. The
 * slot numbers, the name checks in populateNodeArray and the order of the _StepT array must stay
 * aligned.
 */
package oracle.sysman.emdrep.jobs.results.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Holds no instance data of its own: every getter reads from the attributes or child slots that
 * JaxbNode keeps for the underlying XML element.
 */
public class StepTImpl extends JaxbNode implements StepT
{
    /**
     * Leaves the element name, namespace and owner document to the base class defaults.
     */
    public StepTImpl(){
      super(); 
    }

    /**
     * Creates a new element named StepT in the empty namespace, owned by ownerDoc.
     */
    public StepTImpl(XMLDocument ownerDoc){
      super("StepT", "", ownerDoc);
    }
    /**
     * Same as the owner-document constructor, but the caller chooses the element name and
     * namespace.
     */
    public StepTImpl(String name, String namespace, XMLDocument ownerDoc){
      super(name, namespace, ownerDoc);
    }
    /**
     * Wraps an element that has already been parsed, so the getters read its existing attributes
     * and children.
     */
    public StepTImpl(XMLElement node){
      super(node);
    }


    /**
     * Stores the step type as an int attribute: printInt renders, for example, 3 as "3", and
     * getStepType parses that string back to 3.
     */
    public void setStepType(int value) {
        String lexval;
        
                          // re-create the lexical value before setting it
            lexval = JaxbDatatypeConverter.printInt(value);
    	
    	super.setJaxbAttr("stepType", "", lexval);
    }
    /**
     * The returned int comes from parseInt applied to whatever the stepType attribute holds,
     * whether it was written by setStepType or came from parsed XML.
     */
    public int getStepType() {
        String lexval = super.getJaxbAttr("stepType", "");
    	return JaxbDatatypeConverter.parseInt(lexval);
    }
    /**
     * Every String property below follows this pattern: the value goes through printString, is
     * stored under an attribute of the same name with an empty namespace, and is read back through
     * parseString.
     */
    public void setStepDefaultName(String value) {
        String lexval;
        
                          // re-create the lexical value before setting it
            lexval = JaxbDatatypeConverter.printString(value);
    	
    	super.setJaxbAttr("stepDefaultName", "", lexval);
    }
    public String getStepDefaultName() {
        String lexval = super.getJaxbAttr("stepDefaultName", "");
    	return JaxbDatatypeConverter.parseString(lexval);
    }
    public void setTimezoneRegion(String value) {
        String lexval;
        
                          // re-create the lexical value before setting it
            lexval = JaxbDatatypeConverter.printString(value);
    	
    	super.setJaxbAttr("timezoneRegion", "", lexval);
    }
    public String getTimezoneRegion() {
        String lexval = super.getJaxbAttr("timezoneRegion", "");
    	return JaxbDatatypeConverter.parseString(lexval);
    }
    public void setName(String value) {
        String lexval;
        
                          // re-create the lexical value before setting it
            lexval = JaxbDatatypeConverter.printString(value);
    	
    	super.setJaxbAttr("name", "", lexval);
    }
    public String getName() {
        String lexval = super.getJaxbAttr("name", "");
    	return JaxbDatatypeConverter.parseString(lexval);
    }
    public void setStepId(String value) {
        String lexval;
        
                          // re-create the lexical value before setting it
            lexval = JaxbDatatypeConverter.printString(value);
    	
    	super.setJaxbAttr("stepId", "", lexval);
    }
    public String getStepId() {
        String lexval = super.getJaxbAttr("stepId", "");
    	return JaxbDatatypeConverter.parseString(lexval);
    }
    /**
     * Start and end times are plain string attributes with no date conversion in this class, so
     * their format is whatever the writer supplied.
     */
    public void setStartTime(String value) {
        String lexval;
        
                          // re-create the lexical value before setting it
            lexval = JaxbDatatypeConverter.printString(value);
    	
    	super.setJaxbAttr("startTime", "", lexval);
    }
    public String getStartTime() {
        String lexval = super.getJaxbAttr("startTime", "");
    	return JaxbDatatypeConverter.parseString(lexval);
    }
    public void setEndTime(String value) {
        String lexval;
        
                          // re-create the lexical value before setting it
            lexval = JaxbDatatypeConverter.printString(value);
    	
    	super.setJaxbAttr("endTime", "", lexval);
    }
    public String getEndTime() {
        String lexval = super.getJaxbAttr("endTime", "");
    	return JaxbDatatypeConverter.parseString(lexval);
    }
    public void setJobType(String value) {
        String lexval;
        
                          // re-create the lexical value before setting it
            lexval = JaxbDatatypeConverter.printString(value);
    	
    	super.setJaxbAttr("jobType", "", lexval);
    }
    public String getJobType() {
        String lexval = super.getJaxbAttr("jobType", "");
    	return JaxbDatatypeConverter.parseString(lexval);
    }
    public void setStepNlsId(String value) {
        String lexval;
        
                          // re-create the lexical value before setting it
            lexval = JaxbDatatypeConverter.printString(value);
    	
    	super.setJaxbAttr("stepNlsId", "", lexval);
    }
    public String getStepNlsId() {
        String lexval = super.getJaxbAttr("stepNlsId", "");
    	return JaxbDatatypeConverter.parseString(lexval);
    }
    public void setCommand(String value) {
        String lexval;
        
                          // re-create the lexical value before setting it
            lexval = JaxbDatatypeConverter.printString(value);
    	
    	super.setJaxbAttr("command", "", lexval);
    }
    public String getCommand() {
        String lexval = super.getJaxbAttr("command", "");
    	return JaxbDatatypeConverter.parseString(lexval);
    }
    /**
     * Status is an int attribute, round-tripped through printInt and parseInt in the same way as
     * stepType.
     */
    public void setStatus(int value) {
        String lexval;
        
                          // re-create the lexical value before setting it
            lexval = JaxbDatatypeConverter.printInt(value);
    	
    	super.setJaxbAttr("status", "", lexval);
    }
    public int getStatus() {
        String lexval = super.getJaxbAttr("status", "");
    	return JaxbDatatypeConverter.parseInt(lexval);
    }
    public void setTarget(String value) {
        String lexval;
        
                          // re-create the lexical value before setting it
            lexval = JaxbDatatypeConverter.printString(value);
    	
    	super.setJaxbAttr("target", "", lexval);
    }
    public String getTarget() {
        String lexval = super.getJaxbAttr("target", "");
    	return JaxbDatatypeConverter.parseString(lexval);
    }
    /**
     * Puts the node into child slot 0, the position of "stepOutput" in _StepT. The value must be a
     * JaxbNode subclass such as StepOutputTImpl, or the cast throws ClassCastException.
     */
    public void setStepOutput(StepOutputT value) {
    	             
            super.setElement("stepOutput", "", (JaxbNode)value, 0);
        
    }
    /**
     * Creates a fresh StepOutputTImpl bound to this node's owner document and passes it to
     * getElement together with slot 0. The result is cast to StepOutputT.
     */
    public StepOutputT getStepOutput(){
    	    
    	StepOutputTImpl obj;
        obj = new StepOutputTImpl(getOwnerDocument());
        return (StepOutputT)super.getElement("stepOutput", "", obj, 0);
          
    }
    /**
     * Slot 1 matches "remoteLogFiles" in _StepT and in populateNodeArray.
     */
    public void setRemoteLogFiles(RemoteLogFilesT value) {
    	             
            super.setElement("remoteLogFiles", "", (JaxbNode)value, 1);
        
    }
    public RemoteLogFilesT getRemoteLogFiles(){
    	    
    	RemoteLogFilesTImpl obj;
        obj = new RemoteLogFilesTImpl(getOwnerDocument());
        return (RemoteLogFilesT)super.getElement("remoteLogFiles", "", obj, 1);
          
    }
    /**
     * Slot 2 matches "incidentList" in _StepT and in populateNodeArray.
     */
    public void setIncidentList(IncidentListT value) {
    	             
            super.setElement("incidentList", "", (JaxbNode)value, 2);
        
    }
    public IncidentListT getIncidentList(){
    	    
    	IncidentListTImpl obj;
        obj = new IncidentListTImpl(getOwnerDocument());
        return (IncidentListT)super.getElement("incidentList", "", obj, 2);
          
    }
    /**
     * Slot 3 matches "objectLogMessages" in _StepT and in populateNodeArray.
     */
    public void setObjectLogMessages(ObjectLogMessagesT value) {
    	             
            super.setElement("objectLogMessages", "", (JaxbNode)value, 3);
        
    }
    public ObjectLogMessagesT getObjectLogMessages(){
    	    
    	ObjectLogMessagesTImpl obj;
        obj = new ObjectLogMessagesTImpl(getOwnerDocument());
        return (ObjectLogMessagesT)super.getElement("objectLogMessages", "", obj, 3);
          
    }
    /**
     * Walks the direct children of node once. Children with no local name, such as text nodes, are
     * skipped. Each child whose local name is one of the four nested element names, in the empty
     * namespace, is recorded in its slot. If a name appears twice, the later child overwrites the
     * earlier one. The base class version runs last, after the slots are filled.
     */
    public void populateNodeArray(XMLNode node)
    {
        String namespace;
        String name;
        
        int i = 0;
        XMLNode n = (XMLNode) node.getFirstChild();
        while (n != null) {
            name = n.getLocalName();
            namespace = n.getNamespaceURI();
            if(name == null) {
                n = (XMLNode)n.getNextSibling();
                i++;
                continue;
            }
            // A child with no namespace URI is treated as being in the empty namespace, so
            // unqualified elements match the checks below.
            if(namespace ==null) namespace="";
            // test each name against the possible values
            if (name != null && name.equals("stepOutput") && namespace.equals("")) {
               super.setNodeArrayValue(0, n);

            }
            if (name != null && name.equals("remoteLogFiles") && namespace.equals("")) {
               super.setNodeArrayValue(1, n);

            }
            if (name != null && name.equals("incidentList") && namespace.equals("")) {
               super.setNodeArrayValue(2, n);

            }
            if (name != null && name.equals("objectLogMessages") && namespace.equals("")) {
               super.setNodeArrayValue(3, n);

            }
            n = (XMLNode)n.getNextSibling();
            i++;
        }       
        super.populateNodeArray(node);
    }  

                                          
    /**
     * Child element names in slot order. Index 0 to 3 must match the indices used by setElement,
     * getElement and setNodeArrayValue above.
     */
    protected static final Object[] _StepT =
 
    
       { "stepOutput","remoteLogFiles","incidentList","objectLogMessages", 
    };
                                                                                          

    /**
     * Gives the base class the ordered child element names for a step.
     */
    protected Object[] getSchemaObject() 
    {
        return _StepT;
    }
      
}
