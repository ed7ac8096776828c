package oracle.sysman.ccr.netmgr;

/**
  * The super class to represent initial and continuation requests.
*/
public abstract class DiagnosticRequest
{
   /**
    * Subclasses must produce the request text themselves, since there is no default
    * implementation.
    */
   public abstract String toString();
}
