/*
 * Empty English-locale variant; lookups get whatever its superclass's table supplies.
 */
package oracle.sysman.emai.rsc.bi;

public class oracle_bi_presentation_servicesMsg_en extends oracle_bi_presentation_servicesMsg {

}
