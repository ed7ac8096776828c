/*
 * Empty bea_alsbMsg subclass; it behaves exactly like its parent.
 */
package oracle.sysman.eml.rsc.gen;

public class bea_alsbMsg_en extends bea_alsbMsg {}
