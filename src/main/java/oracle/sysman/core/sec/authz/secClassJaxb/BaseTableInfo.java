package oracle.sysman.core.sec.authz.secClassJaxb;

/**
 * SC=baseTableInfo declaration<p>
 *
 */

public interface BaseTableInfo
  extends BaseTableInfoType, javax.xml.bind.Element
{

}
