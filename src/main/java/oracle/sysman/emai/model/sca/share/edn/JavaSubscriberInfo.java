/*
 * Subscriber details for a Java listener: the shared subscription data plus the composite and
 * component the listener belongs to. EDNSubscriberModel parses the composite from locator format
 * and builds the component DN from that composite.
 */
package oracle.sysman.emai.model.sca.share.edn;

import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;

public class JavaSubscriberInfo extends SubscriberInfo
{
  CompositeDN compositeDN;
  ComponentDN componentDN;

  public JavaSubscriberInfo()
  {
  }

  public void setCompositeDN(CompositeDN newcompositeDN)
  {
    compositeDN = newcompositeDN;
  }

  public CompositeDN getCompositeDN()
  {
    return compositeDN;
  }

  public ComponentDN getComponentDN()
  {
    return componentDN;
  }

  public void setComponentDN(ComponentDN componentDN)
  {
    this.componentDN = componentDN;
  }
}
