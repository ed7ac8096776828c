package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query takes the bind variables object_type, root_cs_guid, rqs_guid and
 * cs_guid, read and written here by name.
 */
public class CSGroupTargetAssocVOImpl extends EMViewObjectImpl
{
  /**This is the default constructor.
   */
  public CSGroupTargetAssocVOImpl()
  {
  }

  /**Returns the bind variable value for object_type.
   * @return bind variable value for object_type
   */
  public Integer getobject_type()
  {
    // The name must match the bind variable declared for the query; a wrong name fails at runtime
    // rather than at compile time.
    return (Integer)getNamedWhereClauseParam("object_type");
  }

  /**Sets <code>value</code> for bind variable object_type.
   * @param value value to bind as object_type
   */
  public void setobject_type(Integer value)
  {
    setNamedWhereClauseParam("object_type", value);
  }

  /**Returns the bind variable value for root_cs_guid.
   * @return bind variable value for root_cs_guid
   */
  public Raw getroot_cs_guid()
  {
    return (Raw)getNamedWhereClauseParam("root_cs_guid");
  }

  /**Sets <code>value</code> for bind variable root_cs_guid.
   * @param value value to bind as root_cs_guid
   */
  public void setroot_cs_guid(Raw value)
  {
    setNamedWhereClauseParam("root_cs_guid", value);
  }

  /**Returns the bind variable value for rqs_guid.
   * @return bind variable value for rqs_guid
   */
  public Raw getrqs_guid()
  {
    return (Raw)getNamedWhereClauseParam("rqs_guid");
  }

  /**Sets <code>value</code> for bind variable rqs_guid.
   * @param value value to bind as rqs_guid
   */
  public void setrqs_guid(Raw value)
  {
    setNamedWhereClauseParam("rqs_guid", value);
  }

  /**Returns the bind variable value for cs_guid.
   * @return bind variable value for cs_guid
   */
  public Raw getcs_guid()
  {
    return (Raw)getNamedWhereClauseParam("cs_guid");
  }

  /**Sets <code>value</code> for bind variable cs_guid.
   * @param value value to bind as cs_guid
   */
  public void setcs_guid(Raw value)
  {
    setNamedWhereClauseParam("cs_guid", value);
  }
}
