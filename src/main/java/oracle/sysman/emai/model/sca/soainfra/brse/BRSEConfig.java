/*
 * Declares an empty public class that holds no state and defines no behavior.
 */
package oracle.sysman.emai.model.sca.soainfra.brse;

public class BRSEConfig {
}
