package oracle.sysman.core.mext.view;

import java.util.HashMap;
import java.util.Iterator;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.sysman.core.mext.uimodel.view.EmMextColumnsVORowImpl;
import oracle.sysman.core.mext.util.MextMetricResult;
import oracle.sysman.core.mext.util.MextUiUtil;
import oracle.sysman.emSDK.core.mext.model.util.MextException;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class CreateWizardTrainBean  extends AbstractTrainViewBean
{
  private String operationType;

  private static Logger m_log = Logger.getLogger(CreateWizardTrainBean.class);

  private MextMetricResult result = null;

  public void validateMextName (FacesContext fc, UIComponent uIComponent, Object object)
  {
    if (m_log.isLoggable(Level.INFO))
    {
      m_log.info("validateMextID: Entering", new Object[]{});
    }
    // Name uniqueness is checked only when creating, whether new or like an existing one. Other
    // modes do not validate the name.
    if (operationType.equals("CREATE_NEW") ||
      operationType.equals("CREATE_LIKE"))
    {
      if (m_log.isLoggable(Level.INFO))
      {
        m_log.info("validateMextID: validating...", new Object[]{});
      }
      String newTargetType = (String) evalEL("#{bindings.TargetType1.inputValue}", String.class);

      // The stored name is the prefix plus the typed text. The length check and the existence
      // check both use this full name, not just the typed part.
      String newMextName = getMextNamePrefix() +
                                                           (String) object;
      if (m_log.isLoggable(Level.INFO))
      {

        m_log.info("validateMextID: newTargetType=" + newTargetType, new Object[]{});
        m_log.info("validateMextID: newMextName=" + newMextName, new Object[]{});
      }
      // check for the max name length
      if (getByteCount(newMextName) > 64)
      {
        FacesMessage message =
          new FacesMessage(FacesMessage.SEVERITY_ERROR,
                           MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_LEN", null),
                           MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_LEN_RECOMMENDATION", null));
        fc.addMessage(uIComponent.getClientId(fc), message);
        ((RichInputText) uIComponent).setValid(false);
        return;

      }


      BindingContainer bindings = getBindings();

      OperationBinding operationBinding = bindings.getOperationBinding("doesMextGroupExist");
      operationBinding.getParamsMap().put("targetType", newTargetType);
      operationBinding.getParamsMap().put("mextName", newMextName);
      Object result = operationBinding.execute();
      // The operation's result is unboxed as a Boolean.
      boolean mextGroupExist = (Boolean) result;
      if(m_log.isLoggable(Level.INFO))
      {
        m_log.info("callDoesMextGroupExist: mextGroupExist=" + mextGroupExist,new Object[]{});
      }

      // The lookup result is recorded on the bean whether or not the group exists.
      setGroupExist(mextGroupExist);

      if (mextGroupExist)
      {
        FacesMessage message =
          new FacesMessage(FacesMessage.SEVERITY_ERROR,
                           MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_NAME",
                                                    new Object[]{newTargetType, newMextName}),
                           MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_NAME_RECOMMENDATION", null));
        fc.addMessage(uIComponent.getClientId(fc), message);
        ((RichInputText) uIComponent).setValid(false);
      }

    }

  }

  public void validateMextDisplayName (FacesContext fc, UIComponent uIComponent, Object object)
  {

    // In VIEW mode nothing is edited, so no limit is enforced.
    if (!operationType.equals("VIEW"))
    {
      if (m_log.isLoggable(Level.INFO))
      {
        m_log.info("validateMextDisplayName: validating...", new Object[]{});
      }
      String newMextDisplayName = (String) object;
      // check for the max name length
      if (getByteCount(newMextDisplayName) > 64)
      {
        FacesMessage message =
          new FacesMessage(FacesMessage.SEVERITY_ERROR,
                           MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_LEN", null),
                           MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_LEN_RECOMMENDATION", null));
        fc.addMessage(uIComponent.getClientId(fc), message);
        ((RichInputText) uIComponent).setValid(false);
      }

    }

  }

  public void validateMextDescription (FacesContext fc, UIComponent uIComponent, Object object)
  {
    if (!operationType.equals("VIEW"))
    {
      if (m_log.isLoggable(Level.INFO))
      {
        m_log.info("validateMextDescription: validating...", new Object[]{});
      }
      String newMextDescription = (String) object;
      // check for the max descriptionlength
      if (newMextDescription != null && getByteCount(newMextDescription) > 128)
      {
        FacesMessage message =
          new FacesMessage(FacesMessage.SEVERITY_ERROR,
                           MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_DESCRIPTION_LEN", null),
                           MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_DESCRIPTION_LEN_RECOMMENDATION",
                                                    null));
        fc.addMessage(uIComponent.getClientId(fc), message);
        ((RichInputText) uIComponent).setValid(false);
      }

    }

  }

  public void validateColumnName (FacesContext fc, UIComponent uIComponent, Object object)
  {
    String newColName = (String) object;
    if (m_log.isLoggable(Level.INFO))
    {
      m_log.info("validateColumnName: newColName=" + newColName, new Object[]{});
    }
    // check for the max name length
    if (getByteCount(newColName) > 64)
    {
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR,
                         MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_LEN", null),
                         MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_LEN_RECOMMENDATION", null));
      fc.addMessage(uIComponent.getClientId(fc), message);
      ((RichInputText) uIComponent).setValid(false);
      return;
    }
    DCBindingContainer bindings = (DCBindingContainer) getBindings();

    DCIteratorBinding dcColsIter = (DCIteratorBinding) bindings.get("EmMextColumnsVOIterator");
    Row curCol = dcColsIter.getRowSetIterator().getCurrentRow();
    // A separate iterator is used so the scan does not move the current row of the bound iterator.
    // It is closed once the scan ends.
    RowSetIterator colIter = dcColsIter.getRowSetIterator().getRowSet().createRowSetIterator(null);
    boolean colExist = false;
    while (colIter.hasNext())
    {
      EmMextColumnsVORowImpl colRow = (EmMextColumnsVORowImpl) colIter.next();
      // The row being edited is skipped by identity, so keeping a column's own name unchanged is
      // not reported as a duplicate of itself.
      if (colRow == curCol)
      {
        continue;
      }
      String colName = colRow.getColumnName();
      if (colName != null && colName.equals(newColName))
      {
        colExist = true;
        break;
      }

    }
    // Closed on both the found and not-found paths, before any message is added.
    colIter.closeRowSetIterator();

    if (colExist)
    {
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR,
                         MextUiUtil.resolveString(true, "DUP_COL_NAME", new Object[]{newColName}),
                         MextUiUtil.resolveString(true, "DUP_COL_NAME_RECOMMENDATION", null));
      fc.addMessage(uIComponent.getClientId(fc), message);

      ((RichInputText) uIComponent).setValid(false);
      return;
    }
  }

  public void validateColumnDispName (FacesContext fc, UIComponent uIComponent, Object object)
  {
    String newColDispName = (String) object;
    if (m_log.isLoggable(Level.INFO))
    {
      m_log.info("validateColumnDispName: newColDispName=" + newColDispName, new Object[]{});
    }
    // check for the max name length
    if (getByteCount(newColDispName) > 64)
    {
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR,
                         MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_LEN", null),
                         MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_LEN_RECOMMENDATION", null));
      fc.addMessage(uIComponent.getClientId(fc), message);
      ((RichInputText) uIComponent).setValid(false);
      return;
    }
    DCBindingContainer bindings = (DCBindingContainer) getBindings();

    DCIteratorBinding dcColsIter = (DCIteratorBinding) bindings.get("EmMextColumnsVOIterator");
    Row curCol = dcColsIter.getRowSetIterator().getCurrentRow();
    RowSetIterator colIter = dcColsIter.getRowSetIterator().getRowSet().createRowSetIterator(null);
    boolean colExist = false;
    String existColName = null;
    while (colIter.hasNext())
    {
      EmMextColumnsVORowImpl colRow = (EmMextColumnsVORowImpl) colIter.next();
      // The row being edited is skipped here too, so a column does not clash with its own display
      // name.
      if (colRow == curCol)
      {
        continue;
      }
      String colDispName = colRow.getColumnDisplayName();
      String colName = colRow.getColumnName();
      if (colDispName != null && colDispName.equals(newColDispName))
      {
        colExist = true;
        // The name of the clashing column is kept so the message can tell the user which column
        // already uses this display name.
        existColName = colName;
        break;
      }

    }
    colIter.closeRowSetIterator();

    if (colExist)
    {
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR,
                         MextUiUtil.resolveString(true, "DUP_COLDISP_NAME",
                                                  new Object[]{newColDispName, existColName}),
                         MextUiUtil.resolveString(true, "DUP_COLDISP_NAME_RECOMMENDATION", null));
      fc.addMessage(uIComponent.getClientId(fc), message);
      ((RichInputText) uIComponent).setValid(false);
    }
  }

  public void validateColumnUnit (FacesContext fc, UIComponent uIComponent, Object object)
  {
    if (!operationType.equals("VIEW"))
    {
      if (m_log.isLoggable(Level.INFO))
      {
        m_log.info("validateColumnUnit: validating...", new Object[]{});
      }
      String newMextColumnUnit = (String) object;
      // check for the max unit length
      if (newMextColumnUnit != null && getByteCount(newMextColumnUnit) > 32)
      {
        FacesMessage message =
          new FacesMessage(FacesMessage.SEVERITY_ERROR,
                           MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_COLUMN_UNIT_LEN", null),
                           MextUiUtil.resolveString(true,
                                                    "CREATE_INVALID_MEXT_COLUMN_UNIT_LEN_RECOMMENDATION", null));
        fc.addMessage(uIComponent.getClientId(fc), message);
        ((RichInputText) uIComponent).setValid(false);
      }

    }
  }

  private boolean warnThresholdComparable = false;
  private boolean critThresholdComparable = false;
  private double warningThreshold;
  private double criticalThreshold;

  /**
   * These codes are matched against the ValueType and ComparisonOperator binding values.
   */
  private static final int STRING_COLUMN = 1;
  private static final int NUMBER_COLUMN = 0;
  private static final int GT = 1;
  private static final int EQ = 2;
  private static final int LT = 3;
  private static final int LE = 4;
  private static final int GE = 5;
  private static final int NE = 6;


  /**
   * Holds the explanation from the last failed comparisonTest. It is empty when the last test used
   * an unknown operator.
   */
  private String comparisonTestString = "";

  public void validateWarningThreshold (FacesContext fc, UIComponent uIComponent, Object object)
  {
    String threshold = (String) object;
    // Set to true first, then cleared when the value type is not NUMBER, the value is blank, or
    // the value cannot be parsed. Only a parsed numeric value leaves it true.
    warnThresholdComparable = true;
    if (m_log.isLoggable(Level.INFO))
    {
      m_log.info("validateWarningThreshold: threshold=" + threshold, new Object[]{});
    }

    // check for the max threshold length
    if (getByteCount(threshold) > 256)
    {
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR,
                         MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_THRESHOLD_LEN", null),
                         MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_THRESHOLD_LEN_RECOMMENDATION",
                                                  null));
      fc.addMessage(uIComponent.getClientId(fc), message);
      ((RichInputText) uIComponent).setValid(false);
      return;
    }
    // Only NUMBER columns have their thresholds parsed. String thresholds are accepted as typed,
    // apart from the length check.
    Integer valueType = (Integer) AdfUtil.resolveVariable("bindings.ValueType.inputValue");

    try
    {
      // If the valueType is NUMBER
      if (valueType.intValue() == NUMBER_COLUMN)
      {
        // A blank threshold is not an error. It just cannot be compared, and the stored
        // warningThreshold keeps its earlier value.
        if((null != threshold) && (threshold.trim().length() > 0))
					{
						warningThreshold = Double.parseDouble(threshold);
					}
					else{
						warnThresholdComparable = false;
					}
      }
      else
      {
        warnThresholdComparable = false;
      }
      
    } catch (NumberFormatException e)
    {
      warnThresholdComparable = false;
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR,
                         MextUiUtil.resolveString(true, "INVALID_THRESHOLD", new Object[]{threshold}),
                         MextUiUtil.resolveString(true, "THRESHOLD_RECOMMENDATION", null));
      fc.addMessage(uIComponent.getClientId(fc), message);
      ((RichInputText) uIComponent).setValid(false);
    }
  }
  public void validateCriticalThreshold (FacesContext fc, UIComponent uIComponent, Object object)
  {
    String threshold = (String) object;
    // Set to true before the checks, so an early return below leaves it true while
    // criticalThreshold keeps its earlier value.
    critThresholdComparable = true;

    if (m_log.isLoggable(Level.INFO))
    {
      m_log.info("validateCriticalThreshold: threshold=" + threshold, new Object[]{});
    }

    // check for the max threshold length
    if (getByteCount(threshold) > 256)
    {
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR,
                         MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_THRESHOLD_LEN", null),
                         MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_THRESHOLD_LEN_RECOMMENDATION",
                                                  null));
      fc.addMessage(uIComponent.getClientId(fc), message);
      ((RichInputText) uIComponent).setValid(false);
      return;
    }

    Integer comparisonOperator = (Integer) AdfUtil.resolveVariable("bindings.ComparisonOperator.inputValue");
    Integer valueType = (Integer) AdfUtil.resolveVariable("bindings.ValueType.inputValue");
    
    // With no comparison operator selected, the threshold is not parsed and no error is raised.
    if (null == comparisonOperator)
    {
      m_log.info("validateCriticalThreshold : Comparison Operator is null", new Object[]{});
      return;
    }
    m_log.info("validateCriticalThreshold : " + comparisonOperator.intValue() + ":"+ valueType.intValue() , new Object[]{});  
    try
    {
      // If the valueType is NUMBER
      if (valueType.intValue() == NUMBER_COLUMN)
      {
        if((null != threshold) && (threshold.trim().length() > 0))
          {
            criticalThreshold = Double.parseDouble(threshold);
          }
          else
          {
            critThresholdComparable = false;
          }
      }
      else
      {
        critThresholdComparable = false;
      }
    } catch (NumberFormatException e)
    {
      critThresholdComparable = false;
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR,
                         MextUiUtil.resolveString(true, "INVALID_THRESHOLD", new Object[]{threshold}),
                         MextUiUtil.resolveString(true, "THRESHOLD_RECOMMENDATION", null));
      fc.addMessage(uIComponent.getClientId(fc), message);
      ((RichInputText) uIComponent).setValid(false);
    }    
  }
  /**
   * Compares the stored critical threshold with the stored warning threshold for the given
   * operator. On a mismatch it returns false and leaves the explanation in comparisonTestString.
   * For example, with GT, critical 5 and warning 10 fail because 5 <= 10.
   */
  private boolean comparisonTest (Integer comparisonOperator)
  {
    // Unboxing the operator means a null value cannot be passed here.
    switch (comparisonOperator)
    {
    case GT:
      if (criticalThreshold <= warningThreshold)
      {
        comparisonTestString =
            MextUiUtil.resolveString(true, "THRESHOLD_RECOMMENDATION_WARN_1", null);
        return (false);
      }
      break;
    case EQ:
      if (criticalThreshold == warningThreshold)
      {
        comparisonTestString =
            MextUiUtil.resolveString(true, "THRESHOLD_RECOMMENDATION_WARN_2", null);
        return (false);
      }
      break;
    case LT:
      if (criticalThreshold >= warningThreshold)
      {
        comparisonTestString =
            MextUiUtil.resolveString(true, "THRESHOLD_RECOMMENDATION_WARN_3", null);
        return (false);
      }
      break;
    case LE:
      if (criticalThreshold >= warningThreshold)
      {
        comparisonTestString =
            MextUiUtil.resolveString(true, "THRESHOLD_RECOMMENDATION_WARN_3", null);
        return (false);
      }
      break;
    case GE:
      if (criticalThreshold <= warningThreshold)
      {
        comparisonTestString =
            MextUiUtil.resolveString(true, "THRESHOLD_RECOMMENDATION_WARN_1", null);
        return (false);
      }
      break;
    case NE:
      if (criticalThreshold == warningThreshold)
      {
        comparisonTestString =
            MextUiUtil.resolveString(true, "THRESHOLD_RECOMMENDATION_WARN_2", null);
        return (false);
      }
      break;
    default:
      // Unknown operators always pass, and any earlier explanation text is cleared.
      comparisonTestString="";
      break;
    }

    return (true);
  }



  /**
   * These maps hold the key=value pairs from the keyed threshold inputs. They are rebuilt on each
   * validation.
   */
  HashMap<String, String> warningThresholdsByKeyMap = null;
  HashMap<String, String> criticalThresholdsByKeyMap = null;
  private boolean groupExist;
  
  public void validateWarningKeyThreshold (FacesContext fc, UIComponent uIComponent, Object object)
  {
    String warningThresholdByKey = (String) object;

    // check for the max threshold length
    if (getByteCount(warningThresholdByKey) > 256)
    {
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR,
                         MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_THRESHOLD_LEN", null),
                         MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_THRESHOLD_LEN_RECOMMENDATION",
                                                  null));
      fc.addMessage(uIComponent.getClientId(fc), message);
      ((RichInputText) uIComponent).setValid(false);
      return;
    }

    Integer valueType = (Integer) AdfUtil.resolveVariable("bindings.ValueType.inputValue");
    // The map is cleared on every call, so it only ever holds the pairs of the input being
    // validated now.
    warningThresholdsByKeyMap.clear();

    try
    {
      // only NUMBER thresholds are checked
      if (valueType.intValue() != NUMBER_COLUMN)
      {
        return;
      }

      //verify the format of input here:
      if (warningThresholdByKey == null || warningThresholdByKey.isEmpty())
      {
        return;
      }

      // Set to true only once there is a non-empty NUMBER input to check. Any failure in the catch
      // blocks resets it to false.
      warnThresholdComparable = true;
      // Expected format is "key=value;key=value". Empty segments, such as those left by a trailing
      // ";", are skipped.
      String[] pairs = warningThresholdByKey.split(";");
      for (String pair : pairs)
      {
        if (pair.isEmpty())
        {
          continue;
        }

        // A pair like "a=b=c" splits into three parts and "a=" has an empty value. Both are
        // rejected as malformed.
        String[] elems = pair.split("=");
        if (elems.length != 2 || elems[0].isEmpty() || elems[1].isEmpty())
        {
          throw new MextException("INVALID_COLLECTION",
                                  MextUiUtil.resolveString(true, "INVALID_WARNING_THRESHOLD_BY_KEY", new Object[]{warningThresholdByKey}) +
                                  MextUiUtil.resolveString(true, "WARNING_THRESHOLD_BY_KEY_TIP", null));
        }

        //check for duplicates
        if (warningThresholdsByKeyMap.containsKey(elems[0]))
        {
          throw new MextException("INVALID_COLLECTION",
                                  MextUiUtil.resolveString(true,
                                                           "INVALID_WARNING_THRESHOLD_DUPLICATE",
                                                           new Object[]{elems[0]}));
        }
        // reject keys that overlap an earlier key on a comma-separated prefix
        Iterator prevKeyVals = warningThresholdsByKeyMap.keySet().iterator();
        while (prevKeyVals.hasNext())
        {
          String prevKey = (String)prevKeyVals.next();
          int prevKeyLen = prevKey.length();
          int keyLen = elems[0].length();
          // Two keys overlap when one equals the other, or when the shorter one matches the start
          // of the longer and the longer continues with a comma there. For example, "a" and "a,b"
          // overlap, since after the 1-character match the next character is ','. "a" and "ab" do
          // not overlap, since the next character is 'b'.
          if (elems[0].regionMatches(0, prevKey, 0, (prevKeyLen < keyLen ? prevKeyLen: keyLen)) &&
              ((prevKeyLen == keyLen) ||
               (prevKeyLen < keyLen && elems[0].charAt(prevKeyLen) == ',') ||
               (prevKeyLen > keyLen && prevKey.charAt(keyLen) == ',')) )
          {
            throw new MextException("INVALID_COLLECTION",
                   MextUiUtil.resolveString(true, "INVALID_KEY_VALUES_OVERLAP", new Object[]{prevKey, elems[0]}));
          }
        }
          
        // The pair is stored before its value is parsed. If the value is not a number, the
        // NumberFormatException is caught below and the map is cleared, so no partly checked
        // entries are kept.
        warningThresholdsByKeyMap.put(elems[0], elems[1]);
        Double.parseDouble(elems[1]);
      }
      
    } 
    catch (MextException e)
    {
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR,
                         MextUiUtil.resolveString(true, "INVALID_THRESHOLD", new Object[]{warningThresholdByKey}),
                         e.getBaseMessage());
      fc.addMessage(uIComponent.getClientId(fc), message);
      ((RichInputText) uIComponent).setValid(false);
      warnThresholdComparable = false;
      warningThresholdsByKeyMap.clear();
    } 
    catch (NumberFormatException e)
    {
      FacesMessage message =
        new FacesMessage(FacesMessage.SEVERITY_ERROR,
                         MextUiUtil.resolveString(true, "INVALID_THRESHOLD", new Object[]{warningThresholdByKey}),
                         MextUiUtil.resolveString(true, "THRESHOLD_RECOMMENDATION", null));
      fc.addMessage(uIComponent.getClientId(fc), message);
      ((RichInputText) uIComponent).setValid(false);
      warnThresholdComparable = false;
      warningThresholdsByKeyMap.clear();
    }

  }

}
