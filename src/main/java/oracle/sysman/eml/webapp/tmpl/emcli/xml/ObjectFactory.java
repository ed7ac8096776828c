/*
 * Builds the typed wrappers for the transaction-template XML. Each create method and newInstance
 * construct a new implementation bound to the single ownerDocument field, while unmarshal wraps an
 * already parsed DOM element, choosing the class by the element's local name. That shared document
 * is the only state. Call setOwnerDocument before creating objects that must belong to a given
 * document, because objects made earlier keep the document reference they were built with. Lookups
 * that match nothing return null rather than throwing, and construction failures are rethrown as
 * JAXB exceptions that carry only the original exception's text.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import java.io.File;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

public class ObjectFactory
{
  /**
   * Each create method follows one pattern: it builds a new implementation for ownerDocument and
   * returns it through its interface. The element name and namespace come from the
   * implementation's own constructor, for example 'property' in namespace 'template' for
   * PropertyImpl.
   */
  public MgmtBcnPerbcnPnames createMgmtBcnPerbcnPnames()
  {
    return new MgmtBcnPerbcnPnamesImpl(ownerDocument);
  }
  
  public MgmtBcnTxnType createMgmtBcnTxnType()
  {
    return new MgmtBcnTxnTypeImpl(ownerDocument);
  }
  
  public MgmtBcnStepNameType createMgmtBcnStepNameType()
  {
    return new MgmtBcnStepNameTypeImpl(ownerDocument);
  }
  
  public MgmtBcnPerbcnNvpair createMgmtBcnPerbcnNvpair()
  {
    return new MgmtBcnPerbcnNvpairImpl(ownerDocument);
  }
  
  public MgmtBcnStepType createMgmtBcnStepType()
  {
    return new MgmtBcnStepTypeImpl(ownerDocument);
  }
  
  public MgmtBcnStepgroup createMgmtBcnStepgroup()
  {
    return new MgmtBcnStepgroupImpl(ownerDocument);
  }
  
  public MgmtBcnPnamesArray createMgmtBcnPnamesArray()
  {
    return new MgmtBcnPnamesArrayImpl(ownerDocument);
  }
  
  /**
   * Convenience overload that builds the value element and then stores the given string through
   * setValue, so the caller gets a filled element in one call.
   */
  public MgmtBcnPnamesArray.Value createMgmtBcnPnamesArrayValue(String value)
  {
    MgmtBcnPnamesArray.Value doc = new MgmtBcnPnamesArrayImpl.ValueImpl(ownerDocument);
    doc.setValue(value);
    
    return doc;
  }
  
  /**
   * Same element as the overload above, returned with no value set.
   */
  public MgmtBcnPnamesArray.Value createMgmtBcnPnamesArrayValue()
  {
    return new MgmtBcnPnamesArrayImpl.ValueImpl(ownerDocument);
  }
  
  public Variable createVariable()
  {
    return new VariableImpl(ownerDocument);
  }
  
  public VariablesType createVariablesType()
  {
    return new VariablesTypeImpl(ownerDocument);
  }
  
  public MgmtBcnPerbcnPnamesArray createMgmtBcnPerbcnPnamesArray()
  {
    return new MgmtBcnPerbcnPnamesArrayImpl(ownerDocument);
  }
  
  public MgmtBcnTxnWithProps createMgmtBcnTxnWithProps()
  {
    return new MgmtBcnTxnWithPropsImpl(ownerDocument);
  }
  
  public MgmtBcnThresholdKeyArray createMgmtBcnThresholdKeyArray()
  {
    return new MgmtBcnThresholdKeyArrayImpl(ownerDocument);
  }
  
  public Property createProperty()
  {
    return new PropertyImpl(ownerDocument);
  }
  
  public Variables createVariables()
  {
    return new VariablesImpl(ownerDocument);
  }
  
  public VariableType createVariableType()
  {
    return new VariableTypeImpl(ownerDocument);
  }
  
  public MgmtBcnPerbcnNvpairType createMgmtBcnPerbcnNvpairType()
  {
    return new MgmtBcnPerbcnNvpairTypeImpl(ownerDocument);
  }
  
  public MgmtBcnNvpairType createMgmtBcnNvpairType()
  {
    return new MgmtBcnNvpairTypeImpl(ownerDocument);
  }
  
  public StepName createStepName()
  {
    return new StepNameImpl(ownerDocument);
  }
  
  public MgmtBcnTxn createMgmtBcnTxn()
  {
    return new MgmtBcnTxnImpl(ownerDocument);
  }
  
  public MgmtBcnStepNameArray createMgmtBcnStepNameArray()
  {
    return new MgmtBcnStepNameArrayImpl(ownerDocument);
  }
  
  public MgmtBcnTransactionType createMgmtBcnTransactionType()
  {
    return new MgmtBcnTransactionTypeImpl(ownerDocument);
  }
  
  public MgmtBcnThresholdArray createMgmtBcnThresholdArray()
  {
    return new MgmtBcnThresholdArrayImpl(ownerDocument);
  }
  
  public MgmtBcnStepWithPropsArray createMgmtBcnStepWithPropsArray()
  {
    return new MgmtBcnStepWithPropsArrayImpl(ownerDocument);
  }
  
  public TransactionTemplate createTransactionTemplate()
  {
    return new TransactionTemplateImpl(ownerDocument);
  }
  
  public EmdBcnTxnTemplate createEmdBcnTxnTemplate()
  {
    return new EmdBcnTxnTemplateImpl(ownerDocument);
  }
  
  public MgmtBcnThresholdType createMgmtBcnThresholdType()
  {
    return new MgmtBcnThresholdTypeImpl(ownerDocument);
  }
  
  public MgmtBcnThreshold createMgmtBcnThreshold()
  {
    return new MgmtBcnThresholdImpl(ownerDocument);
  }
  
  public MgmtBcnTransaction createMgmtBcnTransaction()
  {
    return new MgmtBcnTransactionImpl(ownerDocument);
  }
  
  public MgmtBcnStepgroupidArray createMgmtBcnStepgroupidArray()
  {
    return new MgmtBcnStepgroupidArrayImpl(ownerDocument);
  }
  
  /**
   * Same two-step pattern as the pnames value overload: construct on ownerDocument, then setValue
   * with the caller's string.
   */
  public MgmtBcnStepgroupidArray.Value createMgmtBcnStepgroupidArrayValue(String value)
  {
    MgmtBcnStepgroupidArray.Value doc = new MgmtBcnStepgroupidArrayImpl.ValueImpl(ownerDocument);
    doc.setValue(value);
    
    return doc;
  }
  
  /**
   * Creates the step-group id value element with no value set.
   */
  public MgmtBcnStepgroupidArray.Value createMgmtBcnStepgroupidArrayValue()
  {
    return new MgmtBcnStepgroupidArrayImpl.ValueImpl(ownerDocument);
  }
  
  public MgmtBcnThresholdKey createMgmtBcnThresholdKey()
  {
    return new MgmtBcnThresholdKeyImpl(ownerDocument);
  }
  
  public EmdBcnTxnTemplateType createEmdBcnTxnTemplateType()
  {
    return new EmdBcnTxnTemplateTypeImpl(ownerDocument);
  }
  
  public MgmtBcnStepWithPropsType createMgmtBcnStepWithPropsType()
  {
    return new MgmtBcnStepWithPropsTypeImpl(ownerDocument);
  }
  
  public MgmtBcnThresholdKeyType createMgmtBcnThresholdKeyType()
  {
    return new MgmtBcnThresholdKeyTypeImpl(ownerDocument);
  }
  
  public MgmtBcnStep createMgmtBcnStep()
  {
    return new MgmtBcnStepImpl(ownerDocument);
  }
  
  public MgmtBcnTxnWithPropsType createMgmtBcnTxnWithPropsType()
  {
    return new MgmtBcnTxnWithPropsTypeImpl(ownerDocument);
  }
  
  public MgmtBcnStepWithProps createMgmtBcnStepWithProps()
  {
    return new MgmtBcnStepWithPropsImpl(ownerDocument);
  }
  
  public MgmtBcnPerbcnPnamesType createMgmtBcnPerbcnPnamesType()
  {
    return new MgmtBcnPerbcnPnamesTypeImpl(ownerDocument);
  }
  
  public MgmtBcnTransactionArray createMgmtBcnTransactionArray()
  {
    return new MgmtBcnTransactionArrayImpl(ownerDocument);
  }
  
  public MgmtBcnStepgroupArray createMgmtBcnStepgroupArray()
  {
    return new MgmtBcnStepgroupArrayImpl(ownerDocument);
  }
  
  public MgmtBcnNvpairArray createMgmtBcnNvpairArray()
  {
    return new MgmtBcnNvpairArrayImpl(ownerDocument);
  }
  
  public MgmtBcnPerbcnNvpairArray createMgmtBcnPerbcnNvpairArray()
  {
    return new MgmtBcnPerbcnNvpairArrayImpl(ownerDocument);
  }
  
  public TransactionTemplateType createTransactionTemplateType()
  {
    return new TransactionTemplateTypeImpl(ownerDocument);
  }
  
  public MgmtBcnStepgroupType createMgmtBcnStepgroupType()
  {
    return new MgmtBcnStepgroupTypeImpl(ownerDocument);
  }
  
  /**
   * Maps an interface, by its fully qualified name, to a new implementation on ownerDocument. Only
   * the sixteen element interfaces checked below are recognised. The ...Type, ...Array and Value
   * interfaces fall through to null, so those must be built with their create methods instead.
   */
  public Object newInstance(Class clazz) throws JAXBException
  {
    Object result = null;
    String className = clazz.getName();
    try
    {
      // The comparison uses the exact class name, so passing an implementation class such as
      // PropertyImpl.class, or any other subtype, matches nothing and yields null.
      if (className.equals("oracle.sysman.eml.webapp.tmpl.emcli.xml.MgmtBcnPerbcnPnames"))
         return new MgmtBcnPerbcnPnamesImpl(ownerDocument);
      if (className.equals("oracle.sysman.eml.webapp.tmpl.emcli.xml.MgmtBcnPerbcnNvpair"))
         return new MgmtBcnPerbcnNvpairImpl(ownerDocument);
      if (className.equals("oracle.sysman.eml.webapp.tmpl.emcli.xml.MgmtBcnStepgroup"))
         return new MgmtBcnStepgroupImpl(ownerDocument);
      if (className.equals("oracle.sysman.eml.webapp.tmpl.emcli.xml.Variable"))
         return new VariableImpl(ownerDocument);
      if (className.equals("oracle.sysman.eml.webapp.tmpl.emcli.xml.MgmtBcnTxnWithProps"))
         return new MgmtBcnTxnWithPropsImpl(ownerDocument);
      if (className.equals("oracle.sysman.eml.webapp.tmpl.emcli.xml.Property"))
         return new PropertyImpl(ownerDocument);
      if (className.equals("oracle.sysman.eml.webapp.tmpl.emcli.xml.Variables"))
         return new VariablesImpl(ownerDocument);
      if (className.equals("oracle.sysman.eml.webapp.tmpl.emcli.xml.StepName"))
         return new StepNameImpl(ownerDocument);
      if (className.equals("oracle.sysman.eml.webapp.tmpl.emcli.xml.MgmtBcnTxn"))
         return new MgmtBcnTxnImpl(ownerDocument);
      if (className.equals("oracle.sysman.eml.webapp.tmpl.emcli.xml.TransactionTemplate"))
         return new TransactionTemplateImpl(ownerDocument);
      if (className.equals("oracle.sysman.eml.webapp.tmpl.emcli.xml.EmdBcnTxnTemplate"))
         return new EmdBcnTxnTemplateImpl(ownerDocument);
      if (className.equals("oracle.sysman.eml.webapp.tmpl.emcli.xml.MgmtBcnThreshold"))
         return new MgmtBcnThresholdImpl(ownerDocument);
      if (className.equals("oracle.sysman.eml.webapp.tmpl.emcli.xml.MgmtBcnTransaction"))
         return new MgmtBcnTransactionImpl(ownerDocument);
      if (className.equals("oracle.sysman.eml.webapp.tmpl.emcli.xml.MgmtBcnThresholdKey"))
         return new MgmtBcnThresholdKeyImpl(ownerDocument);
      if (className.equals("oracle.sysman.eml.webapp.tmpl.emcli.xml.MgmtBcnStep"))
         return new MgmtBcnStepImpl(ownerDocument);
      if (className.equals("oracle.sysman.eml.webapp.tmpl.emcli.xml.MgmtBcnStepWithProps"))
         return new MgmtBcnStepWithPropsImpl(ownerDocument);
    }
    catch (Exception e)
    {
      // Any constructor failure is reduced to its toString text. The original exception is not
      // attached as the cause, so its stack trace is lost here.
      throw new JAXBException(e.toString());
    }
    // Reached for any class name not listed above.
    return null;
  }
  
  /**
   * No properties are stored, so every name returns null.
   */
  public Object getProperty(String property)
  {
    return null;
  }
  
  /**
   * Accepts the value and discards it, so a later getProperty for the same name still returns
   * null.
   */
  public void setProperty(String property, Object value)
  {
  }
  
  /**
   * Wraps an existing parsed element instead of creating a new one, and picks the implementation
   * by local name only. The namespace is never checked, so a 'variable' element from any namespace
   * becomes a VariableImpl.
   */
  public Object unmarshal(Node doc) throws UnmarshalException
  {
    // This read happens outside the try. A null node therefore fails here with a
    // NullPointerException. A node whose local name is null gets further: it fails on the first
    // equals inside the try and comes back as an UnmarshalException.
    String localName = doc.getLocalName();
    try
    {
      // These local names mirror the ones the element constructors use, for example
      // 'transaction-template' for TransactionTemplateImpl. A DOM Node that is not the parser's
      // XMLElement fails the cast and is reported as an UnmarshalException.
      if (localName.equals("mgmt_bcn_perbcn_pnames"))
         return new MgmtBcnPerbcnPnamesImpl((XMLElement) doc);
      if (localName.equals("mgmt_bcn_perbcn_nvpair"))
         return new MgmtBcnPerbcnNvpairImpl((XMLElement) doc);
      if (localName.equals("mgmt_bcn_stepgroup"))
         return new MgmtBcnStepgroupImpl((XMLElement) doc);
      if (localName.equals("variable"))
         return new VariableImpl((XMLElement) doc);
      if (localName.equals("mgmt_bcn_txn_with_props"))
         return new MgmtBcnTxnWithPropsImpl((XMLElement) doc);
      if (localName.equals("property"))
         return new PropertyImpl((XMLElement) doc);
      if (localName.equals("variables"))
         return new VariablesImpl((XMLElement) doc);
      if (localName.equals("step_name"))
         return new StepNameImpl((XMLElement) doc);
      if (localName.equals("mgmt_bcn_txn"))
         return new MgmtBcnTxnImpl((XMLElement) doc);
      if (localName.equals("transaction-template"))
         return new TransactionTemplateImpl((XMLElement) doc);
      if (localName.equals("emd_bcn_txn_template"))
         return new EmdBcnTxnTemplateImpl((XMLElement) doc);
      if (localName.equals("mgmt_bcn_threshold"))
         return new MgmtBcnThresholdImpl((XMLElement) doc);
      if (localName.equals("mgmt_bcn_transaction"))
         return new MgmtBcnTransactionImpl((XMLElement) doc);
      if (localName.equals("mgmt_bcn_threshold_key"))
         return new MgmtBcnThresholdKeyImpl((XMLElement) doc);
      if (localName.equals("mgmt_bcn_step"))
         return new MgmtBcnStepImpl((XMLElement) doc);
      if (localName.equals("mgmt_bcn_step_with_props"))
         return new MgmtBcnStepWithPropsImpl((XMLElement) doc);
    }
    catch (Exception e)
    {
      // As in newInstance, only the message text of the failure is kept.
      throw new UnmarshalException(e.toString());
    }
    // Returned for any local name not in the list above, including a name that only differs in
    // case.
    return null;
  }
  
  
  /**
   * Replaces the document used by every later create and newInstance call. unmarshal never reads
   * this field.
   */
  public void setOwnerDocument(XMLDocument doc)
  {
    this.ownerDocument = doc;
  }
  
  
  /**
   * Returns the live document reference, not a copy.
   */
  public XMLDocument getOwnerDocument()
  {
    return this.ownerDocument;
  }
  
  /**
   * Starts as a new document, so the factory works even if setOwnerDocument is never called. Two
   * factories share a document only if the same one is set on both.
   */
  private XMLDocument ownerDocument = new XMLDocument();
  

  /**
   * Returns the schema location as a file URL built from a fixed absolute path. File does not
   * check that the path exists, and the broad throws clause covers the malformed-URL exception
   * that toURL can raise.
   */
  public Object getSchemaLocation() throws Exception {
    return new File("/ade_autofs/ud322_em/EMGC_13.5.0.0.0-RU-14_LINUX.X64.rdd/230329.0325/emcore/source/oracle/sysman/eml/webapp/tmpl/emcli/transaction-template.xsd").toURI().toURL();
  }

}
