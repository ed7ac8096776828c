/*
 * Holds an empty class whose only member is a no-argument constructor.
 */
package oracle.sysman.crs.has.homepg;

public class HasGeneralInfoRegion {
   public HasGeneralInfoRegion() {
   }

}
