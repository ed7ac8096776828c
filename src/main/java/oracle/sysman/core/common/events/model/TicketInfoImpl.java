package oracle.sysman.core.common.events.model;

import java.io.Serializable;

import oracle.sysman.core.common.events.TicketInfo;

/** The ticket of an incident: its id, its status and the kind of help desk that keeps it. */
public class TicketInfoImpl implements TicketInfo, Serializable
{
  private static final long serialVersionUID = 1L;

  private final String m_ticketId;
  private final String m_ticketStatus;
  private final String m_ticketType;
  private String m_ticketUrl;

  /** A ticket of a ticketing connector; with no id, the incident has no ticket. */
  public TicketInfoImpl(String ticketId, String ticketStatus)
  {
    this(ticketId, ticketStatus, null);
  }

  public TicketInfoImpl(String ticketId, String ticketStatus, String ticketType)
  {
    m_ticketId = ticketId;
    m_ticketStatus = ticketStatus;
    m_ticketType = ticketType;
  }

  public String getTicketID() { return m_ticketId; }

  public String getTicketStatus() { return m_ticketStatus; }

  public String getTicketType() { return m_ticketType; }

  public String getTicketURL() { return m_ticketUrl; }

  public void setTicketURL(String ticketUrl) { m_ticketUrl = ticketUrl; }

  /** The help desk's kind; a ticket of a ticketing connector names none. */
  public String getTicketTypeLabel() { return m_ticketType == null ? "Ticket" : m_ticketType; }
}
