/*
 * Binds one UserInputsBean XML element to typed accessors, with one property for each of its 34
 * possible child elements, all in a single shared namespace. Each property has a fixed slot index
 * from 0 to 33. Its setter turns the value into lexical text or a node, and its getter reads that
 * slot back through the JaxbNode base class. When an existing element is loaded, populateNodeArray
 * walks its children and records each recognised child under the same index. _UserInputsBeanType
 * lists the element names in that index order, so accessors, the child walk and getSchemaObject
 * must all agree on every position.
 */
package oracle.sysman.core.agentpush.jaxb.ui;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Typed view of a UserInputsBean element. Every accessor pairs a child element name with a fixed
 * slot index, and that index must equal the name's position in _UserInputsBeanType; reordering one
 * without the other makes accessors read or write the wrong child.
 */
public class UserInputsBeanTypeImpl extends JaxbNode implements UserInputsBeanType
{
  /**
   * No-argument form that leaves all setup to the JaxbNode defaults; no element name, namespace or
   * owner document is supplied here.
   */
  public UserInputsBeanTypeImpl()
  {
  }

  /**
   * Creates a new element named UserInputsBean in the same namespace every child uses, owned by
   * the given document, so children built later can share that document.
   */
  public UserInputsBeanTypeImpl(XMLDocument ownerDoc)
  {
    super("UserInputsBean",
          "http://www.oracle.com/EnterpriseGridControl/agentpush",
          ownerDoc);
  }

  /**
   * Lets a caller choose the element name and namespace while keeping this type's child accessors,
   * for a bean stored under a different tag.
   */
  public UserInputsBeanTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  /**
   * Wraps an element that already exists, such as one from a parsed document, instead of creating
   * a new one.
   */
  public UserInputsBeanTypeImpl(XMLElement node)
  {
    super(node);
  }

  public void setDeploymentSessionName(String value)
  {
    // String properties go through printString before storage, giving each setter the same
    // convert-then-store shape as the boolean setters.
    String lexval = JaxbDatatypeConverter.printString(value);
    // Slot 0 matches the first entry of _UserInputsBeanType; the index, not only the name, decides
    // where the text is kept.
    super.setJaxbElement("deploymentSessionName", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 0);
  }

  public String getDeploymentSessionName()
  {
    // Reads the lexical text kept at slot 0 and turns it back into a String with parseString, the
    // inverse of the setter's conversion.
    String lexval = super.getJaxbElement("deploymentSessionName", "http://www.oracle.com/EnterpriseGridControl/agentpush", 0);
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setRemoteHostInfo(RemoteHostInfoType value)
  {
    // Complex children are stored as nodes rather than text, so the value is cast to JaxbNode; an
    // object of this interface type that is not a JaxbNode fails the cast with a
    // ClassCastException.
    super.setElement("remoteHostInfo", "http://www.oracle.com/EnterpriseGridControl/agentpush", (JaxbNode)value, 1);
  }

  public RemoteHostInfoType getRemoteHostInfo()
  {
    // A fresh RemoteHostInfoTypeImpl bound to this element's owner document is handed to
    // getElement as the object that receives the child at slot 1, so a new instance is built on
    // every call.
    RemoteHostInfoTypeImpl obj = new RemoteHostInfoTypeImpl(this.getOwnerDocument());
    // getElement returns Object, which is cast back to the interface type for the caller.
    return (RemoteHostInfoType)super.getElement("remoteHostInfo", "http://www.oracle.com/EnterpriseGridControl/agentpush", obj, 1);
  }

  public void setSessionId(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    // Same string pattern as the session name, kept at slot 2.
    super.setJaxbElement("sessionId", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 2);
  }

  public String getSessionId()
  {
    String lexval = super.getJaxbElement("sessionId", "http://www.oracle.com/EnterpriseGridControl/agentpush", 2);
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setRowSelected(boolean value)
  {
    // Booleans are stored as text made by printBoolean, so the child holds a lexical form rather
    // than a Java value.
    String lexval = JaxbDatatypeConverter.printBoolean(value);
    super.setJaxbElement("rowSelected", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 3);
  }

  public boolean isRowSelected()
  {
    String lexval = super.getJaxbElement("rowSelected", "http://www.oracle.com/EnterpriseGridControl/agentpush", 3);
    // The stored text from slot 3 is converted back with parseBoolean.
    boolean value = JaxbDatatypeConverter.parseBoolean(lexval);
    // Both branches of this conditional yield false when value is false and true when it is true,
    // so the method returns the parsed value unchanged.
    return (value) ? value : false;
  }

  public void setFreshInstall(boolean value)
  {
    String lexval = JaxbDatatypeConverter.printBoolean(value);
    super.setJaxbElement("freshInstall", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 4);
  }

  public boolean isFreshInstall()
  {
    // Reads the text stored at slot 4 for the freshInstall child.
    String lexval = super.getJaxbElement("freshInstall", "http://www.oracle.com/EnterpriseGridControl/agentpush", 4);
    boolean value = JaxbDatatypeConverter.parseBoolean(lexval);
    return (value) ? value : true; // default value is true
  }

  public void setNfsInstall(boolean value)
  {
    String lexval = JaxbDatatypeConverter.printBoolean(value);
    super.setJaxbElement("nfsInstall", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 5);
  }

  public boolean isNfsInstall()
  {
    // Slot 5 holds the nfsInstall text, read the same way as the other boolean flags.
    String lexval = super.getJaxbElement("nfsInstall", "http://www.oracle.com/EnterpriseGridControl/agentpush", 5);
    boolean value = JaxbDatatypeConverter.parseBoolean(lexval);
    return (value) ? value : false;
  }

  public void setCloneInstall(boolean value)
  {
    String lexval = JaxbDatatypeConverter.printBoolean(value);
    super.setJaxbElement("cloneInstall", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 6);
  }

  public boolean isCloneInstall()
  {
    String lexval = super.getJaxbElement("cloneInstall", "http://www.oracle.com/EnterpriseGridControl/agentpush", 6);
    // Like rowSelected, the conditional below returns whatever parseBoolean produced for slot 6.
    boolean value = JaxbDatatypeConverter.parseBoolean(lexval);
    return (value) ? value : false;
  }

  public void setNtTmpDir(String value)
  {
    // Slots 7 and 8 hold separate directory strings, one per property; neither setter checks or
    // normalises the path.
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbElement("ntTmpDir", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 7);
  }

  public String getNtTmpDir()
  {
    String lexval = super.getJaxbElement("ntTmpDir", "http://www.oracle.com/EnterpriseGridControl/agentpush", 7);
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setUnixTmpDir(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    // Stored verbatim after printString at slot 8; nothing here ties it to the value at slot 7.
    super.setJaxbElement("unixTmpDir", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 8);
  }

  public String getUnixTmpDir()
  {
    String lexval = super.getJaxbElement("unixTmpDir", "http://www.oracle.com/EnterpriseGridControl/agentpush", 8);
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setRemotePathPropertiesLoc(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    // Slot 9; the location is kept as plain text and is not resolved or checked in this method.
    super.setJaxbElement("remotePathPropertiesLoc", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 9);
  }

  public String getRemotePathPropertiesLoc()
  {
    String lexval = super.getJaxbElement("remotePathPropertiesLoc", "http://www.oracle.com/EnterpriseGridControl/agentpush", 9);
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setOmsHost(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    // Host name text kept at slot 10 with no format check.
    super.setJaxbElement("omsHost", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 10);
  }

  public String getOmsHost()
  {
    String lexval = super.getJaxbElement("omsHost", "http://www.oracle.com/EnterpriseGridControl/agentpush", 10);
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setOmsHTTPPort(String value)
  {
    // The port is kept as a String, not a number, so a value such as 7788 is stored as the text of
    // those four digits and any non-numeric text is accepted unchanged.
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbElement("omsHTTPPort", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 11);
  }

  public String getOmsHTTPPort()
  {
    String lexval = super.getJaxbElement("omsHTTPPort", "http://www.oracle.com/EnterpriseGridControl/agentpush", 11);
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setOmsHTTPSPort(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    // Slot 12 holds the second port the same way as slot 11, as unvalidated text.
    super.setJaxbElement("omsHTTPSPort", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 12);
  }

  public String getOmsHTTPSPort()
  {
    String lexval = super.getJaxbElement("omsHTTPSPort", "http://www.oracle.com/EnterpriseGridControl/agentpush", 12);
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setOmsHome(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    // Home path text at slot 13.
    super.setJaxbElement("omsHome", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 13);
  }

  public String getOmsHome()
  {
    String lexval = super.getJaxbElement("omsHome", "http://www.oracle.com/EnterpriseGridControl/agentpush", 13);
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setSessionRootDir(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    // Directory text at slot 14; no path rules are enforced here.
    super.setJaxbElement("sessionRootDir", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 14);
  }

  public String getSessionRootDir()
  {
    String lexval = super.getJaxbElement("sessionRootDir", "http://www.oracle.com/EnterpriseGridControl/agentpush", 14);
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setInstanceHome(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    // Slot 15, read and written with the plain string conversion pair.
    super.setJaxbElement("instanceHome", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 15);
  }

  public String getInstanceHome()
  {
    String lexval = super.getJaxbElement("instanceHome", "http://www.oracle.com/EnterpriseGridControl/agentpush", 15);
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setDeploymentType(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    // Deployment type is free text at slot 16; no set of allowed values is checked in this class.
    super.setJaxbElement("deploymentType", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 16);
  }

  public String getDeploymentType()
  {
    String lexval = super.getJaxbElement("deploymentType", "http://www.oracle.com/EnterpriseGridControl/agentpush", 16);
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setSshdPort(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    // Like the other ports, the port text at slot 17 is stored as a string, not parsed as an
    // integer.
    super.setJaxbElement("sshdPort", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 17);
  }

  public String getSshdPort()
  {
    String lexval = super.getJaxbElement("sshdPort", "http://www.oracle.com/EnterpriseGridControl/agentpush", 17);
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setReturnUrl(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    // The return address at slot 18 is stored as plain text with no parsing.
    super.setJaxbElement("returnUrl", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 18);
  }

  public String getReturnUrl()
  {
    String lexval = super.getJaxbElement("returnUrl", "http://www.oracle.com/EnterpriseGridControl/agentpush", 18);
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setFixAndRetry(boolean value)
  {
    String lexval = JaxbDatatypeConverter.printBoolean(value);
    // Slots 19 to 22 hold four independent boolean flags; setting one does not change the others.
    super.setJaxbElement("fixAndRetry", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 19);
  }

  public boolean isFixAndRetry()
  {
    String lexval = super.getJaxbElement("fixAndRetry", "http://www.oracle.com/EnterpriseGridControl/agentpush", 19);
    // parseBoolean turns the slot 19 text back into a flag, and the conditional below hands it
    // back unchanged.
    boolean value = JaxbDatatypeConverter.parseBoolean(lexval);
    return (value) ? value : false;
  }

  public void setRetry(boolean value)
  {
    String lexval = JaxbDatatypeConverter.printBoolean(value);
    // Slot 20 holds the retry flag, separate from fixAndRetry at slot 19.
    super.setJaxbElement("retry", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 20);
  }

  public boolean isRetry()
  {
    String lexval = super.getJaxbElement("retry", "http://www.oracle.com/EnterpriseGridControl/agentpush", 20);
    boolean value = JaxbDatatypeConverter.parseBoolean(lexval);
    return (value) ? value : false;
  }

  public void setContinueAllHost(boolean value)
  {
    String lexval = JaxbDatatypeConverter.printBoolean(value);
    // Slot 21 flag, stored as printBoolean text.
    super.setJaxbElement("continueAllHost", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 21);
  }

  public boolean isContinueAllHost()
  {
    String lexval = super.getJaxbElement("continueAllHost", "http://www.oracle.com/EnterpriseGridControl/agentpush", 21);
    boolean value = JaxbDatatypeConverter.parseBoolean(lexval);
    return (value) ? value : false;
  }

  public void setContinueIgnoringFailedHost(boolean value)
  {
    String lexval = JaxbDatatypeConverter.printBoolean(value);
    // Slot 22 flag; nothing here checks it against the continueAllHost flag.
    super.setJaxbElement("continueIgnoringFailedHost", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 22);
  }

  public boolean isContinueIgnoringFailedHost()
  {
    String lexval = super.getJaxbElement("continueIgnoringFailedHost", "http://www.oracle.com/EnterpriseGridControl/agentpush", 22);
    boolean value = JaxbDatatypeConverter.parseBoolean(lexval);
    return (value) ? value : false;
  }

  public void setCloneTargetBean(CloneTargetBeanType value)
  {
    // Nested bean stored as a node at slot 23, cast to JaxbNode like every other complex child.
    super.setElement("cloneTargetBean", "http://www.oracle.com/EnterpriseGridControl/agentpush", (JaxbNode)value, 23);
  }

  public CloneTargetBeanType getCloneTargetBean()
  {
    // The template is made from the same owner document as this element before getElement fills it
    // from slot 23.
    CloneTargetBeanTypeImpl obj = new CloneTargetBeanTypeImpl(this.getOwnerDocument());
    return (CloneTargetBeanType)super.getElement("cloneTargetBean", "http://www.oracle.com/EnterpriseGridControl/agentpush", obj, 23);
  }

  public void setNfsTargetBean(NfsTargetBeanType value)
  {
    // Slot 24 nested bean; cloneTargetBean and nfsTargetBean are kept in separate slots, so
    // setting one leaves the other in place.
    super.setElement("nfsTargetBean", "http://www.oracle.com/EnterpriseGridControl/agentpush", (JaxbNode)value, 24);
  }

  public NfsTargetBeanType getNfsTargetBean()
  {
    // A new NfsTargetBeanTypeImpl is made on each call to receive the slot 24 child.
    NfsTargetBeanTypeImpl obj = new NfsTargetBeanTypeImpl(this.getOwnerDocument());
    return (NfsTargetBeanType)super.getElement("nfsTargetBean", "http://www.oracle.com/EnterpriseGridControl/agentpush", obj, 24);
  }

  public void setPlatformSameOrDifferentForHosts(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    // Slot 25 holds this choice as free text; no enumeration is applied here.
    super.setJaxbElement("platformSameOrDifferentForHosts", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 25);
  }

  public String getPlatformSameOrDifferentForHosts()
  {
    String lexval = super.getJaxbElement("platformSameOrDifferentForHosts", "http://www.oracle.com/EnterpriseGridControl/agentpush", 25);
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setSudoBinaryExistsMap(SudoBinaryExistsMapType value)
  {
    // Map-typed children at slots 26 and 27 are stored as whole nodes; their entries are handled
    // by their own types.
    super.setElement("sudoBinaryExistsMap", "http://www.oracle.com/EnterpriseGridControl/agentpush", (JaxbNode)value, 26);
  }

  public SudoBinaryExistsMapType getSudoBinaryExistsMap()
  {
    // Template for slot 26, tied to this element's owner document.
    SudoBinaryExistsMapTypeImpl obj = new SudoBinaryExistsMapTypeImpl(this.getOwnerDocument());
    return (SudoBinaryExistsMapType)super.getElement("sudoBinaryExistsMap", "http://www.oracle.com/EnterpriseGridControl/agentpush", obj, 26);
  }

  public void setUserHasSudoPrivilegeMap(UserHasSudoPrivilegeMapType value)
  {
    super.setElement("userHasSudoPrivilegeMap", "http://www.oracle.com/EnterpriseGridControl/agentpush", (JaxbNode)value, 27);
  }

  public UserHasSudoPrivilegeMapType getUserHasSudoPrivilegeMap()
  {
    UserHasSudoPrivilegeMapTypeImpl obj = new UserHasSudoPrivilegeMapTypeImpl(this.getOwnerDocument());
    // Slot 27 is read through a fresh UserHasSudoPrivilegeMapTypeImpl template, like the other
    // complex getters.
    return (UserHasSudoPrivilegeMapType)super.getElement("userHasSudoPrivilegeMap", "http://www.oracle.com/EnterpriseGridControl/agentpush", obj, 27);
  }

  public void setPassedHostList(PassedHostListType value)
  {
    // The host list at slot 28 is stored as one node.
    super.setElement("passedHostList", "http://www.oracle.com/EnterpriseGridControl/agentpush", (JaxbNode)value, 28);
  }

  public PassedHostListType getPassedHostList()
  {
    PassedHostListTypeImpl obj = new PassedHostListTypeImpl(this.getOwnerDocument());
    return (PassedHostListType)super.getElement("passedHostList", "http://www.oracle.com/EnterpriseGridControl/agentpush", obj, 28);
  }

  public void setFailedHostList(FailedHostListType value)
  {
    // Slot 29 list, independent of the list at slot 28; setting one leaves the other in place.
    super.setElement("failedHostList", "http://www.oracle.com/EnterpriseGridControl/agentpush", (JaxbNode)value, 29);
  }

  public FailedHostListType getFailedHostList()
  {
    // Fresh FailedHostListTypeImpl template for slot 29.
    FailedHostListTypeImpl obj = new FailedHostListTypeImpl(this.getOwnerDocument());
    return (FailedHostListType)super.getElement("failedHostList", "http://www.oracle.com/EnterpriseGridControl/agentpush", obj, 29);
  }

  public void setFailedStep(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    // Step text at slot 30.
    super.setJaxbElement("failedStep", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 30);
  }

  public String getFailedStep()
  {
    String lexval = super.getJaxbElement("failedStep", "http://www.oracle.com/EnterpriseGridControl/agentpush", 30);
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setRevSerName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    // Slot 31 text, converted both ways with the string pair.
    super.setJaxbElement("revSerName", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 31);
  }

  public String getRevSerName()
  {
    String lexval = super.getJaxbElement("revSerName", "http://www.oracle.com/EnterpriseGridControl/agentpush", 31);
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setRemoteInstall(boolean value)
  {
    String lexval = JaxbDatatypeConverter.printBoolean(value);
    super.setJaxbElement("remoteInstall", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 32);
  }

  public boolean isRemoteInstall()
  {
    String lexval = super.getJaxbElement("remoteInstall", "http://www.oracle.com/EnterpriseGridControl/agentpush", 32);
    // Unlike the other boolean getters, this one returns parseBoolean's result directly with no
    // conditional; the outcome is the same as the pass-through form used elsewhere.
    return JaxbDatatypeConverter.parseBoolean(lexval);
  }

  public void setRemoteAgentInstall(boolean value)
  {
    String lexval = JaxbDatatypeConverter.printBoolean(value);
    super.setJaxbElement("remoteAgentInstall", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 33);
  }

  public boolean isRemoteAgentInstall()
  {
    String lexval = super.getJaxbElement("remoteAgentInstall", "http://www.oracle.com/EnterpriseGridControl/agentpush", 33);
    // Slot 33, the last index, read the same direct way as slot 32.
    return JaxbDatatypeConverter.parseBoolean(lexval);
  }

  // Callback to populate the NodeArray 
  public void populateNodeArray(XMLNode node)
  {
    // Walks the direct children of the given node in document order, starting from the first child
    // and following next-sibling links; nested descendants are not visited.
    XMLNode n = (XMLNode)node.getFirstChild();
    int i = 0;
    while (n != null)
    {
      // Local name and namespace URI together identify which slot, if any, a child belongs to.
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();

      // skip whitespaces
      if (name == null)
      {
        // A node with no local name is skipped and the walk moves on; without advancing n here the
        // loop would never end.
        n = (XMLNode)n.getNextSibling(); i++;
        continue;
      }

      // Mapping a null namespace to an empty string keeps the equals calls below from throwing,
      // and such a child then never matches the shared namespace, so no slot receives it.
      if (namespace == null)
          namespace = "";

      // Each test pairs an element name with the slot index used by its accessor; a matching child
      // is passed to setNodeArrayValue under that index.
      if (name != null && name.equals("deploymentSessionName") && 
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
          super.setNodeArrayValue(0, n);

      // The tests are separate ifs rather than else-ifs, so every test runs for each child, though
      // at most one can match its name.
      if (name != null && name.equals("remoteHostInfo") && 
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
          super.setNodeArrayValue(1, n);

      if (name != null && name.equals("sessionId") && 
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
          super.setNodeArrayValue(2, n);

      if (name != null && name.equals("rowSelected") && 
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
          super.setNodeArrayValue(3, n);

      if (name != null && name.equals("freshInstall") && 
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
          super.setNodeArrayValue(4, n);

      if (name != null && name.equals("nfsInstall") && 
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
          super.setNodeArrayValue(5, n);

      if (name != null && name.equals("cloneInstall") && 
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
          super.setNodeArrayValue(6, n);

      if (name != null && name.equals("ntTmpDir") && 
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
          super.setNodeArrayValue(7, n);

      if (name != null && name.equals("unixTmpDir") && 
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
          super.setNodeArrayValue(8, n);

      if (name != null && name.equals("remotePathPropertiesLoc") && 
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
          super.setNodeArrayValue(9, n);

      if (name != null && name.equals("omsHost") && 
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
          super.setNodeArrayValue(10, n);

      if (name != null && name.equals("omsHTTPPort") && 
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
          super.setNodeArrayValue(11, n);

      if (name != null && name.equals("omsHTTPSPort") && 
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
          super.setNodeArrayValue(12, n);

      if (name != null && name.equals("omsHome") && 
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
          super.setNodeArrayValue(13, n);

      if (name != null && name.equals("sessionRootDir") && 
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
          super.setNodeArrayValue(14, n);

      if (name != null && name.equals("instanceHome") && 
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
          super.setNodeArrayValue(15, n);

      if (name != null && name.equals("deploymentType") && 
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
          super.setNodeArrayValue(16, n);

      if (name != null && name.equals("sshdPort") && 
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
          super.setNodeArrayValue(17, n);

      if (name != null && name.equals("returnUrl") && 
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
          super.setNodeArrayValue(18, n);

      if (name != null && name.equals("fixAndRetry") && 
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
          super.setNodeArrayValue(19, n);

      if (name != null && name.equals("retry") && 
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
          super.setNodeArrayValue(20, n);

      if (name != null && name.equals("continueAllHost") && 
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
          super.setNodeArrayValue(21, n);

      if (name != null && name.equals("continueIgnoringFailedHost") && 
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
          super.setNodeArrayValue(22, n);

      // Slots 23 to 29 receive complex children the same way as text children; the walk records
      // the node without parsing its contents.
      if (name != null && name.equals("cloneTargetBean") && 
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
          super.setNodeArrayValue(23, n);

      if (name != null && name.equals("nfsTargetBean") && 
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
          super.setNodeArrayValue(24, n);

      if (name != null && name.equals("platformSameOrDifferentForHosts") && 
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
          super.setNodeArrayValue(25, n);

      if (name != null && name.equals("sudoBinaryExistsMap") && 
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
          super.setNodeArrayValue(26, n);

      if (name != null && name.equals("userHasSudoPrivilegeMap") && 
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
          super.setNodeArrayValue(27, n);

      if (name != null && name.equals("passedHostList") && 
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
          super.setNodeArrayValue(28, n);

      if (name != null && name.equals("failedHostList") && 
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
          super.setNodeArrayValue(29, n);

      if (name != null && name.equals("failedStep") && 
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
          super.setNodeArrayValue(30, n);

      if (name != null && name.equals("revSerName") && 
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
          super.setNodeArrayValue(31, n);

      if (name != null && name.equals("remoteInstall") && 
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
          super.setNodeArrayValue(32, n);

      // Slot 33 is the last index; a child whose name or namespace matches none of the 34 tests is
      // passed to no slot.
      if (name != null && name.equals("remoteAgentInstall") && 
          namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
          super.setNodeArrayValue(33, n);

      // Advances to the next sibling; if the same element name appears twice, the later child is
      // passed to the same index again.
      n = (XMLNode)n.getNextSibling(); i++;
    }
    // The base class's populateNodeArray runs only after every recognised child has been recorded
    // in its slot.
    super.populateNodeArray(node);
  }

  /**
   * Element names in slot order, 34 entries, position 0 to 33; each name's position must equal the
   * index used by its accessor pair and by populateNodeArray.
   */
  protected static final Object[] _UserInputsBeanType = {"deploymentSessionName", "remoteHostInfo", "sessionId", "rowSelected", "freshInstall", "nfsInstall", "cloneInstall", "ntTmpDir", "unixTmpDir", "remotePathPropertiesLoc", "omsHost", "omsHTTPPort", "omsHTTPSPort", "omsHome", "sessionRootDir", "instanceHome", "deploymentType", "sshdPort", "returnUrl", "fixAndRetry", "retry", "continueAllHost", "continueIgnoringFailedHost", "cloneTargetBean", "nfsTargetBean", "platformSameOrDifferentForHosts", "sudoBinaryExistsMap", "userHasSudoPrivilegeMap", "passedHostList", "failedHostList", "failedStep", "revSerName", "remoteInstall", "remoteAgentInstall"};

  /**
   * Hands _UserInputsBeanType to the base class, so JaxbNode can see the element names in slot
   * order; every instance returns the same static array.
   */
  protected Object[] getSchemaObject()
  {
    return _UserInputsBeanType;
  }
}
