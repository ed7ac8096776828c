/*
 * Extends the reference clone bean with database-home details: a RAC flag, the cluster node list,
 * the DBA group and the DB operator group. copyDataFromCpf loads them from component properties
 * after the superclass fields, and copyBeanDataToCpf writes them back under the same
 * CloneDbOhCompConstants keys, so a read after a write returns the same values. Revision
 * parameters receive only the RAC flag beyond what the superclass adds. All three copy methods
 * ignore a null property object.
 */
package oracle.sysman.db.clonecomponents.pojo;

import java.util.Map;

import oracle.sysman.db.clonecomponents.utils.CloneDbOhCompConstants;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.entity.CloneReferenceOhCompBean;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;

public class CloneReferenceDbOhCompBean extends CloneReferenceOhCompBean
{
  /**
   * Null until it is set or loaded, and held as a single string.
   */
  private String _clusterNodes = null;
  private String _dbaGroup     = null;
  private String _dbaOperGroup = null;
  private boolean _racHome = false;
  
  public void setClusterNodes(String clNodes)
  {
    this._clusterNodes = clNodes;
  }
  
  public String getClusterNodes()
  {
    return this._clusterNodes;
  }
  
  public void setDbaGroup(String dbGroup)
  {
    this._dbaGroup = dbGroup;
  }
  
  public String getDbaGroup()
  {
    return this._dbaGroup;
  }
  
  public void setDbaOperGroup(String dbOperGroup)
  {
    this._dbaOperGroup = dbOperGroup;
  }
  
  public String getDbaOperGroup()
  {
    return this._dbaOperGroup;
  }
  
  public void setRacHome(boolean rac)
  {
    this._racHome = rac;
  }
  
  public boolean isRac()
  {
    return this._racHome;
  }
  
  @Override
  public void copyDataFromCpf(PropertySetter props) throws PropertyException
  {  
    String val = null;
    
    if (props != null)
    {
      super.copyDataFromCpf(props);

      val = props.getAsString(CloneDbOhCompConstants.CP_IS_RAC);
      // Exact match on "true" only, so null or any other text leaves the flag false.
      _racHome = !isEmptyString(val) && "true".equals(val);
      _clusterNodes = props.getAsString(CloneDbOhCompConstants.CP_CLUSTER_NODES);
      _dbaOperGroup = props.getAsString(CloneDbOhCompConstants.CP_DB_OPER_GRP);
      _dbaGroup = props.getAsString(CloneDbOhCompConstants.CP_DBA_GRP);
    }
  }

  @Override
  public void copyBeanDataToCpf(PropertySetter props) throws PropertyException
  {    
    if (props != null)
    {
      super.copyBeanDataToCpf(props);

      props.setFromString(CloneDbOhCompConstants.CP_IS_RAC,_racHome?"true":"false");
      // The nullable string fields go to setFromString as they are, with no default substituted.
      props.setFromString(CloneDbOhCompConstants.CP_CLUSTER_NODES,_clusterNodes);
      props.setFromString(CloneDbOhCompConstants.CP_DB_OPER_GRP,_dbaOperGroup);
      props.setFromString(CloneDbOhCompConstants.CP_DBA_GRP,_dbaGroup);

    }
  }

  @Override
  public void copyBeanDataToRevisionParams(Map props) throws PropertyException
  {
    
    if (props != null)
    {
      super.copyBeanDataToRevisionParams(props);

      props.put(CloneDbOhCompConstants.CP_IS_RAC,
                              _racHome ? "true" : "false");
    }
  }
}
