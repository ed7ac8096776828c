package oracle.sysman.core.common.notification;

import java.util.Map;

import oracle.sysman.snmp.SnmpOid;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * The SNMP (version 1) trap of a notification device, sent over UDP to the device's host and port
 * with its community: an enterprise-specific trap of the enterprise, carrying each OID of the
 * content with its value as text.
 */
public class SNMPTrap
{
  /**
   * Sends the trap.
   *
   * @param oidContent the variable bindings, OID (dotted text) to value, in their order
   * @param targetUptime the trap's time stamp, in hundredths of a second
   * @param packetLen the largest packet, in bytes, that the trap may fill
   * @return null when the trap was sent, else why it was not
   */
  public static String sendV1Trap(String host, int port, String community, int specificTrapType,
                                  Map<String, String> oidContent, SnmpOid enterprise, long targetUptime,
                                  int packetLen)
  {
    Snmp snmp = null;
    try
    {
      PDUv1 pdu = new PDUv1();
      pdu.setType(PDUv1.V1TRAP);
      pdu.setEnterprise(new OID(enterprise.toString()));
      pdu.setGenericTrap(PDUv1.ENTERPRISE_SPECIFIC);
      pdu.setSpecificTrap(specificTrapType);
      pdu.setTimestamp(targetUptime);
      if (oidContent != null)
        for (Map.Entry<String, String> item : oidContent.entrySet())
          pdu.add(new VariableBinding(new OID(item.getKey()),
                                      new OctetString(item.getValue() == null ? "" : item.getValue())));

      Address address = GenericAddress.parse("udp:" + host + "/" + port);
      if (address == null)
        return "Could not send the SNMP trap: unknown host " + host + ":" + port;
      CommunityTarget<Address> target = new CommunityTarget<>(address, new OctetString(community));
      target.setVersion(SnmpConstants.version1);
      target.setMaxSizeRequestPDU(packetLen);

      snmp = new Snmp(new DefaultUdpTransportMapping());
      snmp.send(pdu, target);
      return null;
    }
    catch (Exception e)
    {
      return "Could not send the SNMP trap to " + host + ":" + port + ": " + e;
    }
    finally
    {
      if (snmp != null)
      {
        try
        {
          snmp.close();
        }
        catch (Exception e)
        {
          // the trap's outcome stands
        }
      }
    }
  }
}
