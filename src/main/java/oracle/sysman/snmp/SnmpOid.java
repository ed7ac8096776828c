package oracle.sysman.snmp;

/**
 * An SNMP object identifier, as its dotted text (1.3.6.1.4.1...), such as the enterprise of a
 * trap.
 */
public class SnmpOid
{
  private final String m_oid;

  public SnmpOid(String oid)
  {
    m_oid = oid;
  }

  public String toString()
  {
    return m_oid;
  }
}
