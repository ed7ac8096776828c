/*
 * Wraps a parsed directive step element in DirectiveStepTypeImpl and reads its directive,
 * credential references, bindings and nested maps through the wrapper's getters. It then adds a
 * binding through the returned list and wraps the root again, showing that the list writes through
 * to the DOM.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.io.StringReader;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

/** A directive step of a procedure as the binding step reads it: its credentials, bindings and maps. */
public class DirectiveStepTypeImplTest
{
  private static final String NS = "http://www.oracle.com/paf/provisioningAdvisorXML/11.2";

  @Test
  public void bindingsAndTheirMapsAreReadBesideTheCredentials() throws Exception
  {
    DOMParser parser = new DOMParser();
    parser.setPreserveWhitespace(false);
    parser.parse(new StringReader("<p:directiveStep xmlns:p='" + NS + "' directive='urn:d' exportEnv='true'>"
      + "<p:cred usage='host' reference='hostCreds'/>"
      + "<p:binding name='tl' type='targetList'><p:map name='n' ref='r' type='property'/></p:binding>"
      + "<p:binding name='v' type='scalar' value='${x}'/></p:directiveStep>"));
    XMLDocument doc = parser.getDocument();
    DirectiveStepTypeImpl step = new DirectiveStepTypeImpl((XMLElement)doc.getDocumentElement());

    assertEquals(step.getDirective(), "urn:d");
    assertEquals(step.getCred().size(), 1);
    // Each cred element is read as a CredentialBindingTypeImpl.
    assertEquals(((CredentialBindingTypeImpl)step.getCred().get(0)).getReference(), "hostCreds");
    assertEquals(step.getBinding().size(), 2);
    BindingTypeImpl tl = (BindingTypeImpl)step.getBinding().get(0);
    assertEquals(tl.getType(), "targetList");
    // The map element nested inside the first binding is reached through that binding, not through
    // the step.
    assertEquals(((MapTypeImpl)tl.getMap().get(0)).getRef(), "r");
    assertEquals(((BindingTypeImpl)step.getBinding().get(1)).getValue(), "${x}");

    // The new binding is created from the same document but belongs to no element until it is
    // added.
    BindingTypeImpl added = new BindingTypeImpl(doc);
    added.setName("w");
    step.getBinding().add(added);
    // A fresh wrapper over the same root sees three bindings, so the add changed the DOM, not just
    // a Java list.
    assertEquals(new DirectiveStepTypeImpl((XMLElement)doc.getDocumentElement()).getBinding().size(), 3);
  }
}
