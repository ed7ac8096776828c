package oracle.sysman.core.sec.authz.secClassJaxb;

/**
 * SC=grantConstraints declaration<p>
 *
 */

public interface GrantConstraints
  extends GrantConstraintsType, javax.xml.bind.Element
{

}
