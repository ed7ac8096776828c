package oracle.sysman.eml.ip.render.reg;

/**
 * exception when we do not find a report using the ID.
 * 
 */
public class IPReportIDNotFoundException extends IPRegistrationException
{
  //
  // constructors
  //

  /**
   * constructor. Call super constructor
   * @param msg message to populate the exception with.
   */
  public IPReportIDNotFoundException( String msg )
  {
    // Passes the message unchanged to IPRegistrationException.
    super( msg );
  }

}
