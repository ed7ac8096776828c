/*
 * Binds one stepStateDetails XML element to typed accessors, keeping nine string fields and two
 * nested nodes (jobDetails, phaseDetails) as child elements in one fixed namespace. Each field is
 * identified by a slot index from 0 to 10. The setters, getters, populateNodeArray and the
 * _StepStateDetails name list must all agree on that index. String values pass through
 * JaxbDatatypeConverter on the way in and out. Nested nodes are handed to the base class as
 * JaxbNode objects. When an element is loaded, populateNodeArray matches each direct child to its
 * slot before the base class does its own pass.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.pis;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class StepStateDetailsImpl extends JaxbNode implements StepStateDetails
{

  public StepStateDetailsImpl () { }


  /**
   * Builds a new element named stepStateDetails in the binding namespace, owned by the given
   * document, so the setters can add children to it.
   */
  public StepStateDetailsImpl (XMLDocument ownerDoc)
  {
    super ("stepStateDetails", "http://www.oracle.com/paf/provisioningAdvisorXML", ownerDoc);
   
  }

  /**
   * Lets the caller choose the element's own name and namespace; the child names used by the
   * accessors stay the same.
   */
  public StepStateDetailsImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    super (name, namespace, ownerDoc);
  }


  /**
   * Wraps an element that already exists, such as a parsed one, so the getters read its current
   * children.
   */
  public StepStateDetailsImpl (XMLElement node)
  {
    super (node);
  }
  /**
   * Writes the value as the text of the GUID child at slot 0, using printString to get the lexical
   * form; slot 0 must match GUID's position in _StepStateDetails and in populateNodeArray.
   */
  public void setGUID(java.lang.String value)
  {
    String  lexval;
    lexval = JaxbDatatypeConverter.printString (value);
super.setJaxbElement("GUID",  "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 0);

  }

  /**
   * Reads the GUID child from slot 0 and turns its text back into a String with parseString.
   */
  public java.lang.String getGUID()
  {
    String  lexval;
    lexval = super.getJaxbElement ("GUID", "http://www.oracle.com/paf/provisioningAdvisorXML", 0);
    return JaxbDatatypeConverter.parseString (lexval);
  }
  /**
   * note, status, ReasonCode, parentGUID and innerGUID follow the same set and get pattern as
   * GUID, each with its own fixed slot, 1 through 5.
   */
  public void setNote(java.lang.String value)
  {
    String  lexval;
    lexval = JaxbDatatypeConverter.printString (value);
super.setJaxbElement("note",  "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 1);

  }

  public java.lang.String getNote()
  {
    String  lexval;
    lexval = super.getJaxbElement ("note", "http://www.oracle.com/paf/provisioningAdvisorXML", 1);
    return JaxbDatatypeConverter.parseString (lexval);
  }
  public void setStatus(java.lang.String value)
  {
    String  lexval;
    lexval = JaxbDatatypeConverter.printString (value);
super.setJaxbElement("status",  "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 2);

  }

  public java.lang.String getStatus()
  {
    String  lexval;
    lexval = super.getJaxbElement ("status", "http://www.oracle.com/paf/provisioningAdvisorXML", 2);
    return JaxbDatatypeConverter.parseString (lexval);
  }
  public void setReasonCode(java.lang.String value)
  {
    String  lexval;
    lexval = JaxbDatatypeConverter.printString (value);
super.setJaxbElement("ReasonCode",  "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 3);

  }

  public java.lang.String getReasonCode()
  {
    String  lexval;
    lexval = super.getJaxbElement ("ReasonCode", "http://www.oracle.com/paf/provisioningAdvisorXML", 3);
    return JaxbDatatypeConverter.parseString (lexval);
  }
  public void setParentGUID(java.lang.String value)
  {
    String  lexval;
    lexval = JaxbDatatypeConverter.printString (value);
super.setJaxbElement("parentGUID",  "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 4);

  }

  public java.lang.String getParentGUID()
  {
    String  lexval;
    lexval = super.getJaxbElement ("parentGUID", "http://www.oracle.com/paf/provisioningAdvisorXML", 4);
    return JaxbDatatypeConverter.parseString (lexval);
  }
  public void setInnerGUID(java.lang.String value)
  {
    String  lexval;
    lexval = JaxbDatatypeConverter.printString (value);
super.setJaxbElement("innerGUID",  "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 5);

  }

  public java.lang.String getInnerGUID()
  {
    String  lexval;
    lexval = super.getJaxbElement ("innerGUID", "http://www.oracle.com/paf/provisioningAdvisorXML", 5);
    return JaxbDatatypeConverter.parseString (lexval);
  }
  /**
   * The startedOn, lastUpdatedOn and completedOn fields are plain strings here, so no date type or
   * format check is applied; they get the same string conversion as the other fields.
   */
  public void setStartedOn(java.lang.String value)
  {
    String  lexval;
    lexval = JaxbDatatypeConverter.printString (value);
super.setJaxbElement("startedOn",  "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 6);

  }

  public java.lang.String getStartedOn()
  {
    String  lexval;
    lexval = super.getJaxbElement ("startedOn", "http://www.oracle.com/paf/provisioningAdvisorXML", 6);
    return JaxbDatatypeConverter.parseString (lexval);
  }
  public void setLastUpdatedOn(java.lang.String value)
  {
    String  lexval;
    lexval = JaxbDatatypeConverter.printString (value);
super.setJaxbElement("lastUpdatedOn",  "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 7);

  }

  public java.lang.String getLastUpdatedOn()
  {
    String  lexval;
    lexval = super.getJaxbElement ("lastUpdatedOn", "http://www.oracle.com/paf/provisioningAdvisorXML", 7);
    return JaxbDatatypeConverter.parseString (lexval);
  }
  public void setCompletedOn(java.lang.String value)
  {
    String  lexval;
    lexval = JaxbDatatypeConverter.printString (value);
super.setJaxbElement("completedOn",  "http://www.oracle.com/paf/provisioningAdvisorXML", lexval, 8);

  }

  public java.lang.String getCompletedOn()
  {
    String  lexval;
    lexval = super.getJaxbElement ("completedOn", "http://www.oracle.com/paf/provisioningAdvisorXML", 8);
    return JaxbDatatypeConverter.parseString (lexval);
  }
  /**
   * Attaches the node as the jobDetails child at slot 9; because of the cast, the value must be a
   * JaxbNode such as JobDetailsImpl, or a ClassCastException is thrown.
   */
  public void setJobDetails(JobDetails value)
  {
    super.setElement("jobDetails",  "http://www.oracle.com/paf/provisioningAdvisorXML", (JaxbNode)value, 9);

  }

  /**
   * Creates an empty JobDetailsImpl in this element's owner document and passes it to getElement
   * as the object to fill from slot 9, so each call builds a new wrapper.
   */
  public JobDetails getJobDetails()
  {
    JobDetailsImpl obj = new JobDetailsImpl (this.getOwnerDocument ());
    return (JobDetails)super.getElement ("jobDetails", "http://www.oracle.com/paf/provisioningAdvisorXML", obj, 9);
  }
  /**
   * Same as setJobDetails, but for the phaseDetails child at slot 10.
   */
  public void setPhaseDetails(PhaseDetails value)
  {
    super.setElement("phaseDetails",  "http://www.oracle.com/paf/provisioningAdvisorXML", (JaxbNode)value, 10);

  }

  /**
   * Same as getJobDetails, but fills a new PhaseDetailsImpl from slot 10.
   */
  public PhaseDetails getPhaseDetails()
  {
    PhaseDetailsImpl obj = new PhaseDetailsImpl (this.getOwnerDocument ());
    return (PhaseDetails)super.getElement ("phaseDetails", "http://www.oracle.com/paf/provisioningAdvisorXML", obj, 10);
  }












  /**
   * Walks only the direct children of the node, in document order, and records each child whose
   * local name and namespace match a field at that field's slot.
   */
  public void populateNodeArray(XMLNode node)
  {

    XMLNode n =  (XMLNode)node.getFirstChild();
    int i =0;
    while (n != null)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // A node with no local name, such as a text node, cannot match any field, so it is passed
      // over.
      if ( name == null)
      {
        n = (XMLNode)n.getNextSibling();
        i++;
        continue;
      }
      // A missing namespace becomes the empty string, so the equals checks below never get null
      // and an unqualified child never matches.
      if (namespace == null)
        namespace = "";

    // Each test stands alone and no test breaks out of the loop; two children with the same name
    // are both passed for the same slot, the later one last.
    if (name != null && name.equals("GUID") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML"))
      super.setNodeArrayValue (0, n);

    if (name != null && name.equals("note") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML"))
      super.setNodeArrayValue (1, n);

    if (name != null && name.equals("status") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML"))
      super.setNodeArrayValue (2, n);

    if (name != null && name.equals("ReasonCode") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML"))
      super.setNodeArrayValue (3, n);

    if (name != null && name.equals("parentGUID") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML"))
      super.setNodeArrayValue (4, n);

    if (name != null && name.equals("innerGUID") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML"))
      super.setNodeArrayValue (5, n);

    if (name != null && name.equals("startedOn") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML"))
      super.setNodeArrayValue (6, n);

    if (name != null && name.equals("lastUpdatedOn") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML"))
      super.setNodeArrayValue (7, n);

    if (name != null && name.equals("completedOn") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML"))
      super.setNodeArrayValue (8, n);

    if (name != null && name.equals("jobDetails") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML"))
      super.setNodeArrayValue (9, n);

    if (name != null && name.equals("phaseDetails") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML"))
      super.setNodeArrayValue (10, n);

      n = (XMLNode)n.getNextSibling();
      i++;
    }
    // The base class's own pass over the node runs only after every matching child has been given
    // its slot here.
    super.populateNodeArray (node);
  }


  /**
   * Lists the element names in slot order: the name at position n is the one that uses index n in
   * the accessors and in populateNodeArray, eleven in all.
   */
  static protected final Object [] _StepStateDetails =   { "GUID",   
      "note",   
      "status",   
      "ReasonCode",   
      "parentGUID",   
      "innerGUID",   
      "startedOn",   
      "lastUpdatedOn",   
      "completedOn",   
      "jobDetails",   
      "phaseDetails" }
;
 /**
  * Gives the base class the name list in slot order.
  */
 protected Object [] getSchemaObject ()
 {
   return _StepStateDetails;
 }
}
