/*
 * Stand-in for the web services manager's oracle.wsm.policy.util.PolicyDocuments: the policy documents' XML form, read and written, that the reader and the writer of PolicySerializerDeSerializerFactory share: a wsp:Policy element with the manager's attributes (Name, orawsp:category, orawsp:status, orawsp:attachTo, ...), an orawsp:Description, and its assertions (wsp:All and wsp:ExactlyOne of assertions, an element holding a wsp:Policy, or a simple assertion with orawsp:name, orawsp:category, orawsp:Silent, orawsp:Enforced and orawsp:bindings of orawsp:Config of orawsp:Property with orawsp:Value and orawsp:DefaultValue); policy sets as JAXB writes PolicySet. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.util;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.wsm.policy.model.IAssertion;
import oracle.wsm.policy.model.IAssertionGuard;
import oracle.wsm.policy.model.IAssertionTemplate;
import oracle.wsm.policy.model.IConfig;
import oracle.wsm.policy.model.ICompositeAssertion;
import oracle.wsm.policy.model.INestedAssertion;
import oracle.wsm.policy.model.IPolicy;
import oracle.wsm.policy.model.IProperty;
import oracle.wsm.policy.model.IPropertySet;
import oracle.wsm.policy.model.ISimpleAssertion;
import oracle.wsm.policy.model.ISimpleOracleAssertion;
import oracle.wsm.policy.model.PolicyModelException;
import oracle.wsm.policy.model.impl.AssertionBindings;
import oracle.wsm.policy.model.impl.AssertionGuard;
import oracle.wsm.policy.model.impl.AssertionTemplate;
import oracle.wsm.policy.model.impl.Config;
import oracle.wsm.policy.model.impl.Policy;
import oracle.wsm.policy.model.impl.Property;
import oracle.wsm.policy.model.impl.PropertySet;
import oracle.wsm.policy.model.impl.SimpleAssertion;
import oracle.wsm.policy.model.impl.VersionInfo;
import oracle.wsm.policy.parser.IPolicyReader;
import oracle.wsm.policy.parser.IPolicyWriter;
import oracle.wsm.policy.parser.PolicyParseFailedException;
import oracle.wsm.policy.schema.sca11.PolicySet;
import oracle.wsm.policy.schema.sca11.PolicySetReference;
import oracle.wsm.policy.schema.wsp15.PolicyReference;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

class PolicyDocuments implements IPolicyReader, IPolicyWriter
{
  static final String WSP = "http://schemas.xmlsoap.org/ws/2004/09/policy";
  static final String ORAWSP = "http://schemas.oracle.com/ws/2006/01/policy";

  public IPolicy parsePolicy(String document) throws PolicyParseFailedException
  {
    try
    {
      Element root = newBuilder().parse(new InputSource(new StringReader(document))).getDocumentElement();
      if (!"Policy".equals(root.getLocalName()))
        throw new IllegalArgumentException("not a policy: " + root.getLocalName());
      Policy policy = new Policy();
      policy.setPolicyName(attr(root, "Name"));
      policy.setPolicyId(attr(root, "Id"));
      policy.setDisplayName(attr(root, "displayName"));
      policy.setCategory(attr(root, "category"));
      policy.setAttachTo(attr(root, "attachTo"));
      policy.setLocalOptimization(attr(root, "local-optimization"));
      if ("disabled".equals(attr(root, "status")))
        policy.setStatus(IPolicy.STATUS.disabled);
      if (attr(root, "versionNumber") != null)
        policy.setVersionInfo(new VersionInfo(Long.parseLong(attr(root, "versionNumber")),
          attr(root, "versionTime") == null ? 0 : Long.parseLong(attr(root, "versionTime")),
          attr(root, "versionComments"), attr(root, "versionCreator")));
      for (Element child : children(root))
      {
        if ("Description".equals(child.getLocalName()))
          policy.setDescription(child.getTextContent());
        else
          policy.getAssertions().add(readAssertion(child));
      }
      return policy;
    }
    catch (Exception e)
    {
      throw new PolicyParseFailedException("The policy document can't be read: " + e.getMessage(), e);
    }
  }

  public IAssertionTemplate parseAssertionTemplate(InputStream document) throws PolicyParseFailedException
  {
    try
    {
      Element root = newBuilder().parse(document).getDocumentElement();
      if (!"AssertionTemplate".equals(root.getLocalName()))
        throw new IllegalArgumentException("not an assertion template: " + root.getLocalName());
      AssertionTemplate template = new AssertionTemplate();
      template.setTemplateId(attr(root, "Id"));
      template.setName(attr(root, "name"));
      template.setDescription(attr(root, "description"));
      template.setCategory(attr(root, "category"));
      for (Element child : children(root))
        template.setAssertion(readAssertion(child));
      return template;
    }
    catch (Exception e)
    {
      throw new PolicyParseFailedException("The assertion template can't be read: " + e.getMessage(), e);
    }
  }

  public void writeAssertion(IAssertion assertion, OutputStream out) throws PolicyModelException
  {
    try
    {
      Document doc = newBuilder().newDocument();
      doc.appendChild(writeAssertion(doc, assertion));
      transform(doc, out);
    }
    catch (Exception e)
    {
      throw new PolicyModelException("The assertion can't be written: " + e.getMessage(), e);
    }
  }

  public void writeAssertionTemplate(IAssertionTemplate template, OutputStream out) throws PolicyModelException
  {
    try
    {
      Document doc = newBuilder().newDocument();
      Element root = doc.createElementNS(ORAWSP, "orawsp:AssertionTemplate");
      doc.appendChild(root);
      set(root, ORAWSP, "orawsp:Id", template.getTemplateId());
      set(root, ORAWSP, "orawsp:name", template.getName());
      set(root, ORAWSP, "orawsp:description", template.getDescription());
      set(root, ORAWSP, "orawsp:category", template.getCategory());
      if (template.getAssertion() != null)
        root.appendChild(writeAssertion(doc, template.getAssertion()));
      transform(doc, out);
    }
    catch (Exception e)
    {
      throw new PolicyModelException("The assertion template can't be written: " + e.getMessage(), e);
    }
  }

  private static void transform(Document doc, OutputStream out) throws Exception
  {
    Transformer transformer = TransformerFactory.newInstance().newTransformer();
    transformer.setOutputProperty(OutputKeys.INDENT, "yes");
    transformer.transform(new DOMSource(doc), new StreamResult(out));
  }

  public PolicySet parsePolicySet(String document) throws JAXBException
  {
    Object o = JAXBContext.newInstance(PolicySet.class, PolicyReference.class, PolicySetReference.class)
      .createUnmarshaller().unmarshal(new StringReader(document));
    if (!(o instanceof PolicySet))
      throw new IllegalArgumentException("not a policy set: " + o.getClass().getName());
    return (PolicySet)o;
  }

  public String write(PolicySet policySet) throws PolicyModelException
  {
    try
    {
      StringWriter out = new StringWriter();
      JAXBContext.newInstance(PolicySet.class).createMarshaller().marshal(policySet, out);
      return out.toString();
    }
    catch (Exception e)
    {
      throw new PolicyModelException("The policy set can't be written: " + e.getMessage(), e);
    }
  }

  public void writePolicy(IPolicy policy, OutputStream out) throws PolicyModelException
  {
    try
    {
      Document doc = newBuilder().newDocument();
      Element root = doc.createElementNS(WSP, "wsp:Policy");
      doc.appendChild(root);
      root.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:orawsp", ORAWSP);
      set(root, null, "Name", policy.getPolicyName());
      set(root, null, "Id", policy.getPolicyId());
      set(root, ORAWSP, "orawsp:displayName", policy.getDisplayName());
      set(root, ORAWSP, "orawsp:category", policy.getCategory());
      set(root, ORAWSP, "orawsp:attachTo", policy.getAttachTo());
      set(root, ORAWSP, "orawsp:local-optimization", policy.getLocalOptimization());
      if (policy.getStatus() != null)
        set(root, ORAWSP, "orawsp:status", policy.getStatus().name());
      String description = policy.getDescription(null);
      if (description != null)
      {
        Element d = doc.createElementNS(ORAWSP, "orawsp:Description");
        d.setTextContent(description);
        root.appendChild(d);
      }
      if (policy.getVersionInfo() != null)
      {
        set(root, ORAWSP, "orawsp:versionNumber", String.valueOf(policy.getVersionInfo().getVersion()));
        set(root, ORAWSP, "orawsp:versionTime", String.valueOf(policy.getVersionInfo().getDate()));
        set(root, ORAWSP, "orawsp:versionComments", policy.getVersionInfo().getComments());
        set(root, ORAWSP, "orawsp:versionCreator", policy.getVersionInfo().getCreator());
      }
      for (IAssertion assertion : policy.getAssertions())
        root.appendChild(writeAssertion(doc, assertion));
      transform(doc, out);
    }
    catch (Exception e)
    {
      throw new PolicyModelException("The policy can't be written: " + e.getMessage(), e);
    }
  }

  private static IAssertion readAssertion(Element e)
  {
    QName qname = new QName(e.getNamespaceURI() == null ? "" : e.getNamespaceURI(), e.getLocalName());
    if ("All".equals(e.getLocalName()) || "ExactlyOne".equals(e.getLocalName()))
    {
      SimpleAssertion composite = new SimpleAssertion(qname, "All".equals(e.getLocalName())
        ? IAssertion.AND_COMPOSITE_ASSERTION : IAssertion.XOR_COMPOSITE_ASSERTION);
      for (Element child : children(e))
        composite.getAssertions().add(readAssertion(child));
      return composite;
    }
    Element nested = first(e, "Policy");
    SimpleAssertion assertion = new SimpleAssertion(qname, nested == null
      ? IAssertion.SIMPLE_ASSERTION : IAssertion.NESTED_ASSERTION);
    assertion.setName(attr(e, "name"));
    assertion.setCategory(attr(e, "category"));
    assertion.setSilent(Boolean.parseBoolean(attr(e, "Silent")));
    assertion.setEnforced(attr(e, "Enforced") == null || Boolean.parseBoolean(attr(e, "Enforced")));
    assertion.setDescription(attr(e, "description"));
    if (attr(e, "resource-match") != null || attr(e, "action-match") != null || attr(e, "constraint-match") != null)
    {
      AssertionGuard guard = new AssertionGuard();
      guard.setResourceMatch(attr(e, "resource-match"));
      guard.setActionMatch(attr(e, "action-match"));
      guard.setConstraintMatch(attr(e, "constraint-match"));
      assertion.setGuard(guard);
    }
    if (nested != null)
    {
      for (Element child : children(nested))
        assertion.getAssertions().add(readAssertion(child));
    }
    Element bindings = first(e, "bindings");
    if (bindings != null)
    {
      AssertionBindings b = new AssertionBindings();
      Element implementation = first(bindings, "Implementation");
      if (implementation != null)
        b.setImplementationClass(implementation.getTextContent());
      for (Element c : children(bindings))
      {
        if (!"Config".equals(c.getLocalName()))
          continue;
        Config config = new Config();
        config.setName(attr(c, "name"));
        if (attr(c, "configType") != null)
          config.setConfigType(IConfig.CONFIG_TYPE.valueOf(attr(c, "configType")));
        for (Element ps : children(c))
        {
          if (!"PropertySet".equals(ps.getLocalName()))
            continue;
          PropertySet set = new PropertySet(attr(ps, "name"));
          for (Element p : children(ps))
          {
            if (!"Property".equals(p.getLocalName()))
              continue;
            Element value = first(p, "Value");
            Element dflt = first(p, "DefaultValue");
            Element description = first(p, "Description");
            String contentType = attr(p, "contentType");
            set.getProperties().add(new Property(attr(p, "name"), attr(p, "type"),
              description == null ? null : description.getTextContent(),
              value == null ? null : value.getTextContent(), dflt == null ? null : dflt.getTextContent(),
              contentType == null ? IProperty.CONTENT_TYPE_ENUM.optional : IProperty.CONTENT_TYPE_ENUM.valueOf(contentType)));
          }
          config.getPropertySets().add(set);
        }
        b.getConfigs().add(config);
      }
      assertion.setBindings(b);
    }
    return assertion;
  }

  private static Element writeAssertion(Document doc, IAssertion assertion)
  {
    QName qname = assertion.getQName();
    Element e = qname.getNamespaceURI().length() == 0 ? doc.createElement(qname.getLocalPart())
      : doc.createElementNS(qname.getNamespaceURI(), qname.getLocalPart());
    if (assertion.getAssertionType() == IAssertion.AND_COMPOSITE_ASSERTION
        || assertion.getAssertionType() == IAssertion.XOR_COMPOSITE_ASSERTION)
    {
      for (IAssertion child : ((ICompositeAssertion)assertion).getAssertions())
        e.appendChild(writeAssertion(doc, child));
      return e;
    }
    if (assertion instanceof ISimpleAssertion)
      set(e, ORAWSP, "orawsp:name", ((ISimpleAssertion)assertion).getName());
    if (assertion instanceof ISimpleOracleAssertion)
    {
      ISimpleOracleAssertion osa = (ISimpleOracleAssertion)assertion;
      set(e, ORAWSP, "orawsp:category", osa.getCategory());
      set(e, ORAWSP, "orawsp:Silent", String.valueOf(osa.isSilent()));
      set(e, ORAWSP, "orawsp:Enforced", String.valueOf(osa.isEnforced()));
      set(e, ORAWSP, "orawsp:description", osa.getDescription(null));
      IAssertionGuard guard = osa.getGuard();
      if (guard != null)
      {
        set(e, ORAWSP, "orawsp:resource-match", guard.getResourceMatch());
        set(e, ORAWSP, "orawsp:action-match", guard.getActionMatch());
        set(e, ORAWSP, "orawsp:constraint-match", guard.getConstraintMatch());
      }
    }
    if (assertion.getAssertionType() == IAssertion.NESTED_ASSERTION)
    {
      Element nested = doc.createElementNS(WSP, "wsp:Policy");
      for (IAssertion child : ((INestedAssertion)assertion).getAssertions())
        nested.appendChild(writeAssertion(doc, child));
      e.appendChild(nested);
    }
    if (assertion instanceof ISimpleAssertion && ((ISimpleAssertion)assertion).getBindings() != null)
    {
      Element bindings = doc.createElementNS(ORAWSP, "orawsp:bindings");
      text(doc, bindings, "orawsp:Implementation", ((ISimpleAssertion)assertion).getBindings().getImplementationClass());
      for (IConfig config : ((ISimpleAssertion)assertion).getBindings().getConfigs())
      {
        Element c = doc.createElementNS(ORAWSP, "orawsp:Config");
        if (config instanceof Config)
          set(c, ORAWSP, "orawsp:name", ((Config)config).getName());
        set(c, ORAWSP, "orawsp:configType", config.getConfigType().name());
        for (IPropertySet propertySet : config.getPropertySets())
        {
          Element set = doc.createElementNS(ORAWSP, "orawsp:PropertySet");
          set(set, ORAWSP, "orawsp:name", propertySet.getName());
          for (IProperty property : propertySet.getProperties())
          {
            Element p = doc.createElementNS(ORAWSP, "orawsp:Property");
            set(p, ORAWSP, "orawsp:name", property.getName());
            set(p, ORAWSP, "orawsp:type", property.getType());
            if (property.getContentType() != null)
              set(p, ORAWSP, "orawsp:contentType", property.getContentType().name());
            text(doc, p, "orawsp:Description", property.getDescription());
            text(doc, p, "orawsp:Value", property.getValue());
            text(doc, p, "orawsp:DefaultValue", property.getDefaultValue());
            set.appendChild(p);
          }
          c.appendChild(set);
        }
        bindings.appendChild(c);
      }
      e.appendChild(bindings);
    }
    return e;
  }

  private static DocumentBuilder newBuilder() throws Exception
  {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    return factory.newDocumentBuilder();
  }

  /** The attribute of that local name, in any namespace; null when there is none. */
  private static String attr(Element e, String localName)
  {
    for (int i = 0; i < e.getAttributes().getLength(); i++)
    {
      Node a = e.getAttributes().item(i);
      String name = a.getLocalName() == null ? a.getNodeName() : a.getLocalName();
      if (name.equals(localName))
        return a.getNodeValue();
    }
    return null;
  }

  private static void set(Element e, String ns, String name, String value)
  {
    if (value != null)
      e.setAttributeNS(ns, name, value);
  }

  private static void text(Document doc, Element parent, String name, String value)
  {
    if (value == null)
      return;
    Element e = doc.createElementNS(ORAWSP, name);
    e.setTextContent(value);
    parent.appendChild(e);
  }

  private static java.util.List<Element> children(Element e)
  {
    java.util.List<Element> list = new java.util.ArrayList<Element>();
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n instanceof Element)
        list.add((Element)n);
    }
    return list;
  }

  private static Element first(Element e, String localName)
  {
    for (Element child : children(e))
    {
      if (localName.equals(child.getLocalName()))
        return child;
    }
    return null;
  }

}
