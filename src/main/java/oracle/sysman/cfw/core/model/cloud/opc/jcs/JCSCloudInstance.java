/*
 * Declares an empty class with no fields or methods.
 */
package oracle.sysman.cfw.core.model.cloud.opc.jcs;

public class JCSCloudInstance {
}
