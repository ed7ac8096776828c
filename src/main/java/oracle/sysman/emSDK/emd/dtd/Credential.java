package oracle.sysman.emSDK.emd.dtd;

import java.util.Map;

import oracle.sysman.emSDK.agent.client.TMTargetCredential;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

/**
 * A monitoring credential of a target instance (a Credential element of the agent's target
 * list): the credential set, its type, and its values. As with target properties, an encrypted
 * value is written only where the writer is told not to encrypt.
 */
public class Credential implements XmlPrintable
{
  private final TMTargetCredential m_credential;

  public Credential(TMTargetCredential credential)
  {
    m_credential = credential;
  }

  public String getName()
  {
    return m_credential.getName();
  }

  public void printXml(XmlPrintWriter xml)
  {
    xml.print("    <Credential NAME=\"" + XmlPrintWriter.escape(m_credential.getName()) + "\"");
    xml.printAttr("TYPE", m_credential.getType());
    xml.println(">");
    for (Map.Entry<String, TMTargetCredential.PropertyValue> e : m_credential.getProperties().entrySet())
    {
      TMTargetCredential.PropertyValue value = e.getValue();
      if (value.isEncrypted() && !xml.isDontEncrypt())
        continue;
      xml.print("      <Property NAME=\"" + XmlPrintWriter.escape(e.getKey()) + "\" VALUE=\""
                + XmlPrintWriter.escape(value.getValue()) + "\"");
      if (value.isEncrypted())
        xml.print(" ENCRYPTED=\"FALSE\"");
      xml.println("/>");
    }
    xml.println("    </Credential>");
  }

  /** The name of the credential set that the credential fills. */
  public String getM_name()
  {
    return getName();
  }

  public TMTargetCredential getTMTargetCredential()
  {
    return m_credential;
  }
}
