package oracle.sysman.core.sec.authz.secClassJaxb;

/**
 * SC=description declaration<p>
 *
 */

public interface Description
  extends DescriptionType, javax.xml.bind.Element
{

}
