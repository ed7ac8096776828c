/*
 * Fixed values carried by a high availability event: two severity levels taken from SeverityCode,
 * and four enums whose constants each hold the string returned by getValue(). That string can
 * differ from the constant's name(). For example, DATAGUARD gives "Data Guard" and ORACLE_DATABASE
 * gives "oracle_database". Code that needs the event's text or target type should read getValue()
 * rather than name().
 */
package oracle.sysman.emo.util.ha;

import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;

/**
 * The values of a high availability event's attributes: the component and operation that
 * raise it, the operation's status, the kind of its destination target, and its severities.
 */
public class HAEventAttributeConstants
{
  public static final SeverityCode INFORMATIONAL = SeverityCode.INFORMATIONAL;
  public static final SeverityCode CRITICAL = SeverityCode.CRITICAL;

  public enum Component
  {
    BACKUP("Backup"), DATAGUARD("Data Guard");

    private final String m_value;

    Component(String value)
    {
      m_value = value;
    }

    public String getValue()
    {
      return m_value;
    }
  }

  public enum Operation
  {
    BACKUP("Backup"), SWITCHOVER("Switchover");

    private final String m_value;

    Operation(String value)
    {
      m_value = value;
    }

    public String getValue()
    {
      return m_value;
    }
  }

  public enum OperationStatus
  {
    STARTED("Started"), COMPLETED("Completed"), FAILED("Failed");

    private final String m_value;

    OperationStatus(String value)
    {
      m_value = value;
    }

    public String getValue()
    {
      return m_value;
    }
  }

  public enum DestinationTargetType
  {
    /**
     * These values are lower-case target type strings, not the display labels used by the other
     * enums.
     */
    ORACLE_DATABASE("oracle_database"), RAC_DATABASE("rac_database");

    private final String m_value;

    DestinationTargetType(String value)
    {
      m_value = value;
    }

    public String getValue()
    {
      return m_value;
    }
  }
}
