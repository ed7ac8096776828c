/*
 * Collects the composite targets that a discovered target belongs to, in the order they are added,
 * and prints them as MemberOf lines wrapped in a CompositeMembership element, indented by fixed
 * spaces.
 */
package oracle.sysman.emSDK.emd.dtd;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

/**
 * The composite targets that a discovered target is a member of.
 */
public class CompositeMembership
{
  private final List<CompositeTarget> m_targets = new ArrayList<CompositeTarget>();

  public void addMembership(CompositeTarget target)
  {
    m_targets.add(target);
  }

  public List<CompositeTarget> getTargets()
  {
    // Returns the live list; anything added through it is printed too.
    return m_targets;
  }

  public void printXml(XmlPrintWriter xml)
  {
    xml.println("    <CompositeMembership>");
    for (CompositeTarget target : m_targets)
      target.printXml(xml);
    xml.println("    </CompositeMembership>");
  }
}
