// Stand-in for the application server's weblogic.utils.wrapper.Wrapper, the wrapper that its data
// sources put around a driver's object, which gives the driver's own object back. No data source
// here wraps one, so callers that test for it go on with the driver's object.
package weblogic.utils.wrapper;

public interface Wrapper
{
  /** The driver's own object that this wraps. */
  Object getVendorObj();
}
