/*
 * Splits algorithms into secret-key and key-pair kinds, which selects the key generator used.
 */
package oracle.sysman.core.jwa.api;

public enum AlgorithmType {
    SYMMETRIC, ASYMMETRIC;
}
