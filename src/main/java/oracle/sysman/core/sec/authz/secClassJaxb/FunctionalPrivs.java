package oracle.sysman.core.sec.authz.secClassJaxb;

/**
 * SC=functionalPrivs declaration<p>
 *
 */

public interface FunctionalPrivs
  extends FunctionalPrivsType, javax.xml.bind.Element
{

}
