package oracle.sysman.core.connector.api;

/**
 * Ticket.java 
 * 
 * The class representing a ticket in a third-party application
 */

public class Ticket
{
  private String ticketID;  
  private String ticketURL;
  private String ticketStatus;
  
  /**
   * The values are stored exactly as given, and no null check is made.
   */
  public Ticket(String id, String url, String status)
  {    
    ticketID     = id;
    ticketURL    = url;
    ticketStatus = status;
  }

  /**
   * Get the ID of the ticket
   */
  public String getTicketID()
  {
    return ticketID;
  }

  /**
   * Get the URL of the ticket
   */
  public String getTicketURL()
  {
    return ticketURL;
  }
  
  /**
   * Get the status of the ticket
   */
  public String getTicketStatus()
  {
    return ticketStatus;
  }
}
