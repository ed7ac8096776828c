/*
 * Stand-in for the web services manager's oracle.wsm.policyimport.mirror.ServerPolicyMirror: the client policies that mirror the policies which a service's WSDL attaches to the binding of a port. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policyimport.mirror;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.wsdl.Definition;
import javax.wsdl.Port;
import javax.wsdl.extensions.UnknownExtensibilityElement;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.wsm.policy.model.IPolicy;
import oracle.wsm.policy.model.impl.Policy;
import oracle.wsm.policy.util.PolicySerializerDeSerializerFactory;

import org.w3c.dom.Element;

public class ServerPolicyMirror
{
  /**
   * For each wsp:PolicyReference of the port's binding to a wsp:Policy of the WSDL (by its
   * wsu:Id), a client policy with that policy's assertions, its id the reference's, attached to
   * client bindings.
   */
  public static List<IPolicy> generatePoliciesFromWSDL(Definition def, Port port) throws Exception
  {
    Map<String, Element> policies = new HashMap<String, Element>();
    for (Object o : def.getExtensibilityElements())
    {
      if (o instanceof UnknownExtensibilityElement)
      {
        Element e = ((UnknownExtensibilityElement)o).getElement();
        if ("Policy".equals(e.getLocalName()))
          policies.put(id(e), e);
      }
    }
    List<IPolicy> result = new ArrayList<IPolicy>();
    for (Object o : port.getBinding().getExtensibilityElements())
    {
      if (!(o instanceof UnknownExtensibilityElement))
        continue;
      Element e = ((UnknownExtensibilityElement)o).getElement();
      if (!"PolicyReference".equals(e.getLocalName()))
        continue;
      String uri = e.getAttribute("URI");
      Element policy = policies.get(uri.startsWith("#") ? uri.substring(1) : uri);
      if (policy == null)
        continue;
      Policy client = (Policy)PolicySerializerDeSerializerFactory.getPolicyReader(1).parsePolicy(text(policy));
      client.setPolicyId(uri.startsWith("#") ? uri.substring(1) : uri);
      client.setPolicyName(null);
      client.setAttachTo("binding.client");
      result.add(client);
    }
    return result;
  }

  private static String id(Element e)
  {
    for (int i = 0; i < e.getAttributes().getLength(); i++)
    {
      if ("Id".equals(e.getAttributes().item(i).getLocalName()))
        return e.getAttributes().item(i).getNodeValue();
    }
    return e.getAttribute("Name");
  }

  private static String text(Element e) throws Exception
  {
    StringWriter out = new StringWriter();
    javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
    t.transform(new DOMSource(e), new StreamResult(out));
    return out.toString();
  }
}
