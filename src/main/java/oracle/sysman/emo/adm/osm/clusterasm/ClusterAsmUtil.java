package oracle.sysman.emo.adm.osm.clusterasm;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;

/**
 * Connect descriptors of ASM instances and cluster ASMs, from the properties that the discovery
 * and ASM pages keep for each instance (names below).
 */
public class ClusterAsmUtil
{
  public static final String USER_NAME_PROPERTY_NAME = "UserName";
  public static final String PASSWORD_PROPERTY_NAME = "password";
  public static final String ROLE_PROPERTY_NAME = "Role";
  public static final String MACHINE_NAME_PROPERTY_NAME = "MachineName";
  public static final String PORT_PROPERTY_NAME = "Port";
  public static final String PROTOCOL_PROPERTY_NAME = "Protocol";
  public static final String SID_PROPERTY_NAME = "SID";
  public static final String SERVICE_NAME_PROPERTY_NAME = "ServiceName";
  public static final String EMD_URL_PROPERTY_NAME = "agentUrl";

  /**
   * The descriptor of one ASM instance: its listener, its SID and the service name when given;
   * an instance of a cluster ASM is also named, so that the connection reaches that instance.
   */
  public static DBConnectionStringBuilder getDBConnectionStringBuilder(Map<String, String> props,
                                                                       boolean isClusterAsmInstance)
    throws InvalidArgumentException
  {
    DBConnectionStringBuilder builder = DBConnectionStringBuilder.getInstance();
    addListener(builder, props);
    builder.setSid(props.get(SID_PROPERTY_NAME));
    if (props.get(SERVICE_NAME_PROPERTY_NAME) != null)
      builder.setServiceName(props.get(SERVICE_NAME_PROPERTY_NAME));
    if (isClusterAsmInstance)
      builder.setInstanceName(props.get(SID_PROPERTY_NAME));
    return builder;
  }

  /**
   * The descriptor of a cluster ASM: the listeners of all its instances, balanced, with the
   * service name of the first instance that gives one, else the SID of the first instance.
   */
  public static DBConnectionStringBuilder getDBConnectionStringBuilder(List<Map<String, String>> instanceProps)
    throws InvalidArgumentException
  {
    DBConnectionStringBuilder builder = DBConnectionStringBuilder.getInstance();
    String serviceName = null;
    for (Map<String, String> props : instanceProps)
    {
      addListener(builder, props);
      if (serviceName == null)
        serviceName = props.get(SERVICE_NAME_PROPERTY_NAME);
    }
    if (serviceName != null)
      builder.setServiceName(serviceName);
    else if (!instanceProps.isEmpty())
      builder.setSid(instanceProps.get(0).get(SID_PROPERTY_NAME));
    builder.useLoadBalance();
    return builder;
  }

  private static void addListener(DBConnectionStringBuilder builder, Map<String, String> props)
    throws InvalidArgumentException
  {
    String protocol = props.get(PROTOCOL_PROPERTY_NAME);
    builder.addListener(props.get(MACHINE_NAME_PROPERTY_NAME), props.get(PORT_PROPERTY_NAME),
                        protocol == null ? "TCP" : protocol, props.get(EMD_URL_PROPERTY_NAME));
  }
}
