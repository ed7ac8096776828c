/*
 * Stand-in for the data visualization library's oracle.dss.rules.DiscriminatorRule: a rule that
 * gives a fixed style to the data that its discriminator matches. Not served by any registry: only
 * the members that this project's code calls, written from the callers.
 */
package oracle.dss.rules;

import oracle.dss.rules.discriminator.QDRDiscriminator;

public class DiscriminatorRule
{
  private QDRDiscriminator m_discriminator;
  private Object m_fixedMergeable;

  public void setDiscriminator(QDRDiscriminator discriminator)
  {
    m_discriminator = discriminator;
  }

  public void setFixedMergeable(Object mergeable)
  {
    m_fixedMergeable = mergeable;
  }
}
