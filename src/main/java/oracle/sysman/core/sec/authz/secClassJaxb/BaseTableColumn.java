package oracle.sysman.core.sec.authz.secClassJaxb;

/**
 * SC=baseTableColumn declaration<p>
 *
 */

public interface BaseTableColumn
  extends BaseTableColumnType, javax.xml.bind.Element
{

}
