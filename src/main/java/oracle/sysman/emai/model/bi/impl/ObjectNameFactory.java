/*
 * Builds JMX ObjectNames for EM integration beans in the form
 * "EMDomain:Type=EMIntegration,EMTargetType=<type>,Name=<name>". createObjectName assembles the
 * string and then parses it, turning a parse failure into a ModelException whose localized message
 * carries the rejected string. The class offers only static methods.
 */
package oracle.sysman.emai.model.bi.impl;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emai.model.bi.ModelException;
import oracle.sysman.emai.rsc.bi.BIMsg;

public class ObjectNameFactory {

  private static final String BASE_OBJECT_NAME =
      "EMDomain:Type=EMIntegration";

  private static final String NAME_ATTRIBUTE = "Name";
  private static final String TARGET_TYPE_ATTRIBUTE = "EMTargetType";

  private ObjectNameFactory() {
    // prevent instantiation
  }

  public static ObjectName createObjectName(String name, TargetType targetType)
      throws ModelException {

    String oname = createObjectNameString(name, targetType);

    try {
      ObjectName domainObjectName = new ObjectName(oname);

      return domainObjectName;
    } catch (MalformedObjectNameException e) {
      LocalizedMessage errorMessage = new LocalizedMessage(
          BIMsg.class.getName(), "JMX_ERROR_CREATENAME_TEXT",
          new Object[] { oname });
      throw new ModelException(errorMessage.toString(), e);
    }
  }

  /**
   * Values are appended without quoting, so a name containing a comma or an equals sign changes
   * the key properties or fails to parse. A null targetType throws NullPointerException at
   * toString.
   */
  private static String createObjectNameString(String name,
      TargetType targetType) {
    StringBuffer buffer = new StringBuffer();

    buffer.append(BASE_OBJECT_NAME);
    buffer.append(",");
    buffer.append(TARGET_TYPE_ATTRIBUTE);
    buffer.append("=");
    buffer.append(targetType.toString());
    buffer.append(",");
    buffer.append(NAME_ATTRIBUTE);
    buffer.append("=");
    buffer.append(name);

    return buffer.toString();
  }
}
