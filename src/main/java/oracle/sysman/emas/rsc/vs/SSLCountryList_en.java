/*
 * Empty English-locale subclass; everything is inherited unchanged from SSLCountryList.
 */
package oracle.sysman.emas.rsc.vs;

public class SSLCountryList_en extends SSLCountryList
{

}
