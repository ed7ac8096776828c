/*
 * Empty English-locale variant; every lookup runs through code inherited from BPELResourceBundle.
 */
package oracle.sysman.emai.rsc.sca;

public class BPELResourceBundle_en
  extends BPELResourceBundle
{
}
