/*
 * Binds a step element to typed accessors that read and write the DOM node directly. stepType,
 * isEnabled and name are unqualified attributes. Child elements in the schema namespace occupy
 * slots 0 to 10, and the repeating stateDetails and step children occupy slots 11 and 12. The slot
 * numbers match positions in the array from getSchemaObject and the slots populateNodeArray fills
 * while scanning a parsed element's children. Steps nest recursively: getStep yields
 * StepDetailsImpl wrappers through createJaxbNode, and getProcStepDetails returns a
 * ProcedureInstanceStatusDetails whose steps are StepDetailsImpl again.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.pis;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class StepDetailsImpl extends JaxbNode
					implements StepDetails
{
						//*** Constructors ****
public StepDetailsImpl()
{
}

/**
 * Builds a new element named stepDetails in the schema namespace under ownerDoc, unlike the
 * XMLElement constructor, which wraps a node that already exists.
 */
public StepDetailsImpl(XMLDocument ownerDoc)
{
	super("stepDetails", "http://www.oracle.com/paf/provisioningAdvisorXML", ownerDoc);
}

public StepDetailsImpl(String name, String namespace, XMLDocument ownerDoc)
{
	super(name, namespace, ownerDoc);
}

/**
 * Wraps an existing element, which is how createJaxbNode here and in
 * ProcedureInstanceStatusDetailsImpl exposes step children, so the wrapper works on the node in
 * the tree itself.
 */
public StepDetailsImpl(XMLElement node)
{
	super(node);
}

						//*** Implements Methods ****
public void setStepType(String value)
{
	String lexval = JaxbDatatypeConverter.printString(value);
	super.setJaxbAttr("stepType", "", lexval);
}

public String getStepType()
{
	String lexval = super.getJaxbAttr("stepType", "");
	return JaxbDatatypeConverter.parseString(lexval);
}

public void setIsEnabled(boolean value)
{
	// Unlike the other attributes, isEnabled passes through the boolean converters, so the
	// attribute holds the lexical boolean form and the getter returns a primitive.
	String lexval = JaxbDatatypeConverter.printBoolean(value);
	super.setJaxbAttr("isEnabled", "", lexval);
}

public boolean isIsEnabled()
{
	String lexval = super.getJaxbAttr("isEnabled", "");
	return JaxbDatatypeConverter.parseBoolean(lexval);
}

public void setName(String value)
{
	String lexval = JaxbDatatypeConverter.printString(value);
	super.setJaxbAttr("name", "", lexval);
}

public String getName()
{
	String lexval = super.getJaxbAttr("name", "");
	return JaxbDatatypeConverter.parseString(lexval);
}

public void setGUID(String value)
{
	String lexval = JaxbDatatypeConverter.printString(value);
	// Here GUID is a child element in slot 0, while ProcedureInstanceStatusDetailsImpl stores its
	// GUID as an attribute, so code that copies values between the two must use the matching
	// accessor on each side.
	super.setJaxbElement("GUID", "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 0);
}

public String getGUID()
{
	String lexval = super.getJaxbElement("GUID", "http://www.oracle.com/paf/provisioningAdvisorXML", 0);
	return JaxbDatatypeConverter.parseString(lexval);
}

public void setParentGUID(String value)
{
	String lexval = JaxbDatatypeConverter.printString(value);
	super.setJaxbElement("parentGUID", "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 1);
}

public String getParentGUID()
{
	String lexval = super.getJaxbElement("parentGUID", "http://www.oracle.com/paf/provisioningAdvisorXML", 1);
	return JaxbDatatypeConverter.parseString(lexval);
}

public void setDescription(String value)
{
	String lexval = JaxbDatatypeConverter.printString(value);
	super.setJaxbElement("description", "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 2);
}

public String getDescription()
{
	String lexval = super.getJaxbElement("description", "http://www.oracle.com/paf/provisioningAdvisorXML", 2);
	return JaxbDatatypeConverter.parseString(lexval);
}

public void setErrorModeString(String value)
{
	String lexval = JaxbDatatypeConverter.printString(value);
	super.setJaxbElement("errorModeString", "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 3);
}

public String getErrorModeString()
{
	String lexval = super.getJaxbElement("errorModeString", "http://www.oracle.com/paf/provisioningAdvisorXML", 3);
	return JaxbDatatypeConverter.parseString(lexval);
}

public void setTypeStep(String value)
{
	String lexval = JaxbDatatypeConverter.printString(value);
	super.setJaxbElement("typeStep", "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 4);
}

public String getTypeStep()
{
	String lexval = super.getJaxbElement("typeStep", "http://www.oracle.com/paf/provisioningAdvisorXML", 4);
	return JaxbDatatypeConverter.parseString(lexval);
}

public void setStatus(String value)
{
	String lexval = JaxbDatatypeConverter.printString(value);
	// status is slot 5 in this class but slot 2 in ProcedureInstanceStatusDetailsImpl, because
	// each class numbers its slots from its own schema array.
	super.setJaxbElement("status", "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 5);
}

public String getStatus()
{
	String lexval = super.getJaxbElement("status", "http://www.oracle.com/paf/provisioningAdvisorXML", 5);
	return JaxbDatatypeConverter.parseString(lexval);
}

public void setStartedOn(String value)
{
	String lexval = JaxbDatatypeConverter.printString(value);
	// Timestamps are stored as plain strings through printString, and this class does no date
	// conversion.
	super.setJaxbElement("startedOn", "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 6);
}

public String getStartedOn()
{
	String lexval = super.getJaxbElement("startedOn", "http://www.oracle.com/paf/provisioningAdvisorXML", 6);
	return JaxbDatatypeConverter.parseString(lexval);
}

public void setLastUpdatedOn(String value)
{
	String lexval = JaxbDatatypeConverter.printString(value);
	super.setJaxbElement("lastUpdatedOn", "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 7);
}

public String getLastUpdatedOn()
{
	String lexval = super.getJaxbElement("lastUpdatedOn", "http://www.oracle.com/paf/provisioningAdvisorXML", 7);
	return JaxbDatatypeConverter.parseString(lexval);
}

public void setCompletedOn(String value)
{
	String lexval = JaxbDatatypeConverter.printString(value);
	super.setJaxbElement("completedOn", "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 8);
}

public String getCompletedOn()
{
	String lexval = super.getJaxbElement("completedOn", "http://www.oracle.com/paf/provisioningAdvisorXML", 8);
	return JaxbDatatypeConverter.parseString(lexval);
}

public void setProcStepDetails(ProcedureInstanceStatusDetails value)
{
	// The value is cast to JaxbNode, so it must be a JaxbNode implementation such as
	// ProcedureInstanceStatusDetailsImpl; any other implementation of the interface throws
	// ClassCastException. It is stored in slot 9.
	super.setElement("procStepDetails", "http://www.oracle.com/paf/provisioningAdvisorXML", (JaxbNode)value, 9);
}

public ProcedureInstanceStatusDetails getProcStepDetails()
{
	// A new ProcedureInstanceStatusDetailsImpl in the same owner document is constructed on every
	// call and passed to getElement with slot 9. The result is then cast to the interface.
	ProcedureInstanceStatusDetailsImpl obj = new ProcedureInstanceStatusDetailsImpl(getOwnerDocument());
	return (ProcedureInstanceStatusDetails)super.getElement("procStepDetails", "http://www.oracle.com/paf/provisioningAdvisorXML", obj, 9);
}

public void setManualStepDetails(ManualStepDetails value)
{
	// Same pattern as setProcStepDetails, with the JaxbNode cast and slot 10.
	super.setElement("manualStepDetails", "http://www.oracle.com/paf/provisioningAdvisorXML", (JaxbNode)value, 10);
}

public ManualStepDetails getManualStepDetails()
{
	// Same pattern as getProcStepDetails, building a ManualStepDetailsImpl each call and reading
	// slot 10.
	ManualStepDetailsImpl obj = new ManualStepDetailsImpl(getOwnerDocument());
	return (ManualStepDetails)super.getElement("manualStepDetails", "http://www.oracle.com/paf/provisioningAdvisorXML", obj, 10);
}

/**
 * Returns the slot 11 list; passing this lets the base class build its entries through
 * createJaxbNode, which yields StepStateDetailsImpl objects.
 */
public List getStateDetails()
{
	return super.getList("stateDetails", "http://www.oracle.com/paf/provisioningAdvisorXML", this, 11);
}

public List getStep()
{
	// Returns the slot 12 list of nested steps, each wrapped as a StepDetailsImpl, so a step tree
	// can be walked by recursing on getStep.
	return super.getList("step", "http://www.oracle.com/paf/provisioningAdvisorXML", this, 12);
}

/**
 * Maps the two repeating child kinds to their wrappers, stateDetails to StepStateDetailsImpl and
 * step to StepDetailsImpl. Anything else, including those names in another namespace, goes to the
 * base class.
 */
public Object createJaxbNode(XMLNode node)
{
	String name = node.getLocalName();
	String namespace = node.getNamespaceURI();
	if (namespace == null)
		namespace = "";

	if (name.equals("stateDetails") && 
		namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML"))
	{
		StepStateDetails obj = new StepStateDetailsImpl((XMLElement)node);
		return obj;
	}
	else if (name.equals("step") && 
		namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML"))
	{
		StepDetails obj = new StepDetailsImpl((XMLElement)node);
		return obj;
	}
	else
	{
		return super.createJaxbNode(node);
	}
}

/**
 * Same single pass as in ProcedureInstanceStatusDetailsImpl, binding eleven single-valued children
 * to slots 0 to 10 and feeding stateDetails and step children to slots 11 and 12. For example, a
 * status child in the schema namespace matches only the branch for slot 5, and an unqualified
 * status child matches none.
 */
public void populateNodeArray(XMLNode node)
{
	XMLNode n = (XMLNode)node.getFirstChild();

	for (int i=0; n != null; i++)
	{
		String name; 
		String namespace; 
		name = n.getLocalName();
		namespace = n.getNamespaceURI();

		if (name == null) 
		{ 
			// The sibling is fetched before continue, because the loop update does not advance n.
			n = (XMLNode)n.getNextSibling();
			continue;
		}

		if (namespace == null)
			namespace = "";
	
		if (name != null && name.equals("GUID") && 
			namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML"))
			 super.setNodeArrayValue(0, n);
	
		if (name != null && name.equals("parentGUID") && 
			namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML"))
			 super.setNodeArrayValue(1, n);
	
		if (name != null && name.equals("description") && 
			namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML"))
			 super.setNodeArrayValue(2, n);
	
		if (name != null && name.equals("errorModeString") && 
			namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML"))
			 super.setNodeArrayValue(3, n);
	
		if (name != null && name.equals("typeStep") && 
			namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML"))
			 super.setNodeArrayValue(4, n);
	
		if (name != null && name.equals("status") && 
			namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML"))
			 super.setNodeArrayValue(5, n);
	
		if (name != null && name.equals("startedOn") && 
			namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML"))
			 super.setNodeArrayValue(6, n);
	
		if (name != null && name.equals("lastUpdatedOn") && 
			namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML"))
			 super.setNodeArrayValue(7, n);
	
		if (name != null && name.equals("completedOn") && 
			namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML"))
			 super.setNodeArrayValue(8, n);
	
		// procStepDetails and manualStepDetails are recorded by slot like the text fields; their
		// typed wrappers are built only later, by the getters.
		if (name != null && name.equals("procStepDetails") && 
			namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML"))
			 super.setNodeArrayValue(9, n);
	
		if (name != null && name.equals("manualStepDetails") && 
			namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML"))
			 super.setNodeArrayValue(10, n);
	
		if (name != null && name.equals("stateDetails") && 
			namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML"))
		{
			// Repeating children go to the vector setter for their slot, not the single-value
			// setter used for slots 0 to 10.
			super.setNodeVectorValue("stateDetails", "http://www.oracle.com/paf/provisioningAdvisorXML", this, 11, n);
		}
	
		if (name != null && name.equals("step") && 
			namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML"))
		{
			super.setNodeVectorValue("step", "http://www.oracle.com/paf/provisioningAdvisorXML", this, 12, n);
		}
	
		n = (XMLNode)n.getNextSibling();
	}

	// The base class runs its own population after the per-child binding.
	super.populateNodeArray(node);
}

				//*** Static Data Structures ***//
protected static final Object _StateDetails[] = new Object[0];
/**
 * Empty placeholders at indices 11 and 12 of the schema array, standing for stateDetails and step.
 */
protected static final Object _Step[] = new Object[0];
/**
 * Entry order defines slots 0 to 12, so any change here must be matched in the numeric arguments
 * of the accessors and of populateNodeArray.
 */
static protected final Object _StepDetails[] = {"GUID", "parentGUID", "description", "errorModeString", "typeStep", "status", "startedOn", "lastUpdatedOn", "completedOn", "procStepDetails", "manualStepDetails", _StateDetails, _Step};
/**
 * Every instance returns the same shared static array.
 */
protected Object[] getSchemaObject()
{
   return _StepDetails;
}

}
