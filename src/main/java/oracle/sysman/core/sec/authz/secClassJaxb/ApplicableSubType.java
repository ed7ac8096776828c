package oracle.sysman.core.sec.authz.secClassJaxb;

/**
 * SC=applicableSubType declaration
 *
 */

public interface ApplicableSubType
  extends ApplicableSubTypeType, javax.xml.bind.Element
{

}
