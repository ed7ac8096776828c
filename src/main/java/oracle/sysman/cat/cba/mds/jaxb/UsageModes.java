/*
 * Joins the UsageMode list accessor with JAXB's Element marker for the root element.
 */
package oracle.sysman.cat.cba.mds.jaxb;

public interface UsageModes extends oracle.sysman.cat.cba.mds.jaxb.UsageModesType, javax.xml.bind.Element 
{
  
  
}
