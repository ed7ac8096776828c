/*
 * Error kinds carried by registration exceptions and per-target results.
 */
package oracle.sysman.emdrep.gcharvester.registration;

public enum RegistrationError 
{
  INSUFFICIENT_PRIV,
  CCR_AUTH_FAILED,
  NETWORK_CONN_ERROR,
  HARVESTING_NOT_SUPPORTED,
  UNEXPECTED_ERROR
}
