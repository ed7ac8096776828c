/*
 * Holds one GCHarvesterRegistrationImpl, created at class load, and returns that same instance to
 * every caller.
 */
package oracle.sysman.emdrep.gcharvester.registration;

public class GCHarvesterRegistrationManager {
  private static GCHarvesterRegistration instance = new GCHarvesterRegistrationImpl();

  public static GCHarvesterRegistration getInstance() {
    return instance;
  }
}
