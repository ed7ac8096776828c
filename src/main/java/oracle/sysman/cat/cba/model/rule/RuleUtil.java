package oracle.sysman.cat.cba.model.rule;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * Conversions of a chargeback plan's rule between its XML criteria (the plan rule's
 * XmlRuleCriteria) and its Java form (Rule).
 */
public class RuleUtil
{
  /** The rule that the XML text holds. */
  public static Rule convertXMLStringtoJava(String xml) throws JAXBException
  {
    return (Rule)JAXBContext.newInstance(Rule.class).createUnmarshaller().unmarshal(new StringReader(xml));
  }
}
