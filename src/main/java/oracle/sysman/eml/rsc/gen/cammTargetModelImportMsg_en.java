/*
 * English-locale bundle serving every cammTargetModelImportMsg entry unchanged.
 */
package oracle.sysman.eml.rsc.gen;

public class cammTargetModelImportMsg_en extends cammTargetModelImportMsg {}
