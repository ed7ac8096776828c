/*
 * Stand-in for the data visualization library's oracle.dss.rules.discriminator.QDRDiscriminator:
 * matches the data that a qualified data reference names, in the given match mode. Not served by
 * any registry: only the members that this project's code calls, written from the callers.
 */
package oracle.dss.rules.discriminator;

import oracle.dss.util.QDR;

public class QDRDiscriminator
{
  private final QDR m_qdr;
  private final int m_type;

  public QDRDiscriminator(QDR qdr, int type)
  {
    m_qdr = qdr;
    m_type = type;
  }
}
