/*
 * Extends the external-storage clone bean with a RAC-home flag and carries that flag through each
 * copy: read from component properties, written back to them, and added to revision parameters as
 * the text "true" or "false". Each override runs the superclass copy first, then handles the flag,
 * and a null argument skips both.
 */
package oracle.sysman.db.clonecomponents.pojo;

import java.util.Map;

import oracle.sysman.db.clonecomponents.utils.CloneDbOhCompConstants;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.entity.CloneExternalStorageOhCompBean;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;

public class CloneExternalStorageDbOhCompBean extends CloneExternalStorageOhCompBean
{
  protected boolean _racHome;
  
  public void setRacHome(boolean isRac)
  {
    this._racHome = isRac;
  }
  
  public boolean isRacHome()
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
      // Only the exact string "true" sets the flag; null, empty, "TRUE" or any other text clears
      // it.
      _racHome = !isEmptyString(val) && "true".equals(val);

    }
  }
  
  @Override
  public void copyBeanDataToCpf(PropertySetter props) throws PropertyException
  {
    if (props != null)
    {
      super.copyBeanDataToCpf(props);

      props.setFromString(CloneDbOhCompConstants.CP_IS_RAC, _racHome ? "true" : "false");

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
