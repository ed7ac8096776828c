package oracle.sysman.core.common.events;

/**
 * The ticket that a help desk (a ticketing connector, or JIRA) keeps for an incident: its id,
 * its status there and the kind of help desk.
 */
public interface TicketInfo
{
  public String getTicketID();

  public String getTicketStatus();

  public String getTicketType();

  /** The ticket's page at its help desk; null when the help desk gave none. */
  public String getTicketURL();

  /** The kind of help desk as the notifications show it. */
  public String getTicketTypeLabel();
}
