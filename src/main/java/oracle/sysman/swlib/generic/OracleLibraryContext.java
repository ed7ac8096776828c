/*
 * Declares a public interface that has no methods or constants.
 */
package oracle.sysman.swlib.generic;

public interface OracleLibraryContext {
}
