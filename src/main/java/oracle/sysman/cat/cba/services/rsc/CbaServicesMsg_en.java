package oracle.sysman.cat.cba.services.rsc;

/**
 * 
 * This class contains English version of CBA error messages.
 * 
 */
public class CbaServicesMsg_en extends CbaServicesMsg {

  /**
   * Constructor
   */
  public CbaServicesMsg_en() {
    // Adds no entries of its own. English lookups resolve to the entries inherited from
    // CbaServicesMsg.
    super();

  }// end CbaServicesMsg_en
}
