/*
 * English-locale bundle that inherits every key and text from WorkplaceAppMsg unchanged.
 */
package oracle.sysman.emai.rsc.workplace;

public class WorkplaceAppMsg_en extends WorkplaceAppMsg {}
