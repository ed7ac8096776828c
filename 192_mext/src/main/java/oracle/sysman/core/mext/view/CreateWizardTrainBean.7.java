package oracle.sysman.core.mext.view;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.output.RichPanelCollection;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.JboException;
import oracle.jbo.RowSetIterator;
import oracle.sysman.core.mext.uimodel.view.EmMextLibraryVORowImpl;
import oracle.sysman.core.mext.util.MextUiUtil;
import oracle.sysman.emSDK.core.mext.model.util.MextException;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.mext.model.util.MextUtil;

public class CreateWizardTrainBean extends AbstractTrainViewBean
{
  private String operationType;
  private oracle.jbo.domain.Number mextVersionId;
  private boolean existingMextVersion;
  private boolean createMode = false;
  private boolean viewMode;
  private boolean sequentialTrain = false;
  private boolean otherUnit = false;
  private String otherUnitValue = null;
  private String tempUnitValue = null;
  private RichSelectOneChoice inputTargetType;
  private RichSelectOneChoice selectAdapterName;
  private List<String> daysOfWeek = new ArrayList<String>();
  private Integer startTimeHr;
  private Integer startTimeMin;
  private String startTimeDiv;
  private String startTimeMode;
  private boolean showCollectWhenAltSkip = false;
  private boolean showCollectWhenDown = false;
  private boolean collectWhenAltSkip = false;
  private boolean collectionWhenDown = false;
  private String collectWhenAltSkipMsg = "";
  private Boolean hasConnectionProps = null;
  private RichTable tableColumns;
  private RichSelectOneChoice inputComparisonOperator;
  private RichPanelCollection panelCollectionColumns;
  private Boolean customizableCredentials = null;
  private static Logger m_log = Logger.getLogger(CreateWizardTrainBean.class);

  //for thresholds by key validation
  private boolean warnThresholdComparable = false;
  private boolean critThresholdComparable = false;
  private double warningThreshold;
  private double criticalThreshold;
  private String comparisonTestString = "";
  
  HashMap<String,String> warningThresholdsByKeyMap = null;
  HashMap<String,String> criticalThresholdsByKeyMap = null;
  
  private boolean groupExist;
  
  public void validateCriticalKeyThreshold(FacesContext fc, UIComponent uIComponent, Object object)
  {
    //the whole string (not each line) is checked for its byte count
    String criticalThresholdByKey = (String) object;      
    
    // The limit of 256 is measured with getByteCount rather than the character length, so
    // multi-byte characters reach the limit sooner.
    if (getByteCount(criticalThresholdByKey) > 256) {
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_THRESHOLD_LEN", null),
                MextUiUtil.resolveString(true, "CREATE_INVALID_MEXT_THRESHOLD_LEN_RECOMMENDATION", null));
        fc.addMessage(uIComponent.getClientId(fc), message);
        ((RichInputText)uIComponent).setValid(false);
        return;
    }
    
    Integer comparisonOperator = (Integer) AdfUtil.resolveVariable("bindings.ComparisonOperator.inputValue");
    Integer valueType = (Integer) AdfUtil.resolveVariable("bindings.ValueType.inputValue");

    // Without an operator the warning/critical ordering cannot be checked, so all later checks are
    // skipped and the field is accepted.
    if(comparisonOperator == null) {
        m_log.info("validateCriticalThreshold : Comparison Operator is null", new Object[0]);
        return;
    }
    
    //if we are here, then check the critical threshold
    if ((criticalThresholdByKey != null) && (criticalThresholdByKey.trim().equals("") == false))
    {
        // The map is rebuilt from scratch on each validation, so keys from a previous submission
        // never count as duplicates or overlaps.
        criticalThresholdsByKeyMap.clear();
        
        try
        {
          // Key checks apply only when the value type is 0; for any other type the method returns
          // here, before the comparison and the clean-up at the end, so both flags and maps keep
          // their state.
          if (valueType.intValue() != 0)
          {
            return;
          }
          
          if ((criticalThresholdByKey != null) && (criticalThresholdByKey.isEmpty() == false))
          {
            // This flag is set before parsing, and the catch blocks reset it, so it stays true
            // only when every pair parsed without error.
            critThresholdComparable = true;
            
            // The format is "key=value;key=value". Empty segments such as the one from a trailing
            // ';' are skipped, but a segment without exactly one '=' or with an empty side is
            // rejected.
            String[] pairs = (criticalThresholdByKey.split(";"));

            for (String pair : pairs)
            {
                if (pair.isEmpty() == false)
                {
                    String[] elems = pair.split("=");

                    //validate the thresholds by key string
                    if ((elems.length != 2) || elems[0].isEmpty() || elems[1].isEmpty())
                    {
                        throw (new MextException("INVALID_COLLECTION", MextUiUtil.resolveString(true, "INVALID_CRITICAL_THRESHOLD_BY_KEY", new Object[] { criticalThresholdByKey }) + MextUiUtil.resolveString(true, "CRITICAL_THRESHOLD_BY_KEY_TIP", null)));
                    }
                    
                    //check for duplicate in critical thresholds
                    if (criticalThresholdsByKeyMap.containsKey(elems[0]))
                    {
                        throw (new MextException("INVALID_COLLECTION", MextUiUtil.resolveString(true, "INVALID_CRITICAL_THRESHOLD_DUPLICATE", new Object[] { elems[0] })));
                    }

                    //check for overlaps in critical thresholds
                    //compare each key in map to current key
                    Iterator prevKeyVals = criticalThresholdsByKeyMap.keySet().iterator();              
                    while(prevKeyVals.hasNext())
                    {
                        String prevKey = (String)prevKeyVals.next();
                        
                        int prevKeyLen = prevKey.length();
                        int keyLen     = elems[0].length();
                        // Key overlap check: two keys overlap when one is a prefix of the other
                        // and the longer one continues with a comma at that point, or when both
                        // are equal. Example: "a,b" after "a" overlaps, while "ab" after "a" does
                        // not, since the character after the shared prefix is 'b', not ','.
                        if (elems[0].regionMatches(0,prevKey,0, ( (prevKeyLen < keyLen) ? prevKeyLen : keyLen )) )
                        {
                            //ok so next check for a comma as the next delimiter otherwise this is an overlap
                            if ((prevKeyLen == keyLen)                                                 ||             //if same length AND regionMatched - then overlap exists
                                ((prevKeyLen < keyLen) && (elems[0].charAt(prevKeyLen) == ',')) ||             //if ex key is substr of new 1 AND new key continues comman separated values - then overlap exists  
                                ((prevKeyLen > keyLen) && (prevKey.charAt(keyLen) == ','))                        ) //if new key is substr of ex key AND ex key continues comman separated values - then overlap exists  
                            {
                                throw (new MextException("INVALID_COLLECTION", MextUiUtil.resolveString(true, "INVALID_KEY_VALUES_OVERLAP", new Object[] { prevKey,elems[0] })));
                            }
                        }
                    }

                    // The key is stored before its value is parsed, so a non-numeric value leaves
                    // an entry in the map until the NumberFormatException handler clears it.
                    criticalThresholdsByKeyMap.put(elems[0], elems[1]);
                    
                    //throws NumberFormatException if the value is not numeric
                    Double.parseDouble(elems[1]);
                }
            }
          }
        }
        catch (MextException ne)
        {
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, MextUiUtil.resolveString(true, "INVALID_THRESHOLD", new Object[] { criticalThresholdByKey }), ne.getBaseMessage());
            fc.addMessage(uIComponent.getClientId(fc), message);    
            ((RichInputText)uIComponent).setValid(false);
            critThresholdComparable = false;
            criticalThresholdsByKeyMap.clear();        
        }
        catch (NumberFormatException ne)
        {
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, MextUiUtil.resolveString(true, "INVALID_THRESHOLD", new Object[] { criticalThresholdByKey }), MextUiUtil.resolveString(true, "THRESHOLD_RECOMMENDATION", null));
            fc.addMessage(uIComponent.getClientId(fc), message);    
            ((RichInputText)uIComponent).setValid(false);
            critThresholdComparable = false;
            criticalThresholdsByKeyMap.clear();        
        }

        // Warning and critical values are compared only for keys present in both maps, and only
        // when both sides parsed cleanly. The warning map and its flag are expected to be filled
        // by a matching warning validator that runs before this one.
        if (warnThresholdComparable && critThresholdComparable)
        {
            Iterator warningKeys = warningThresholdsByKeyMap.keySet().iterator();
            while (warningKeys.hasNext())
            {
              String warningKey = (String)warningKeys.next();
              
              if (criticalThresholdsByKeyMap.get(warningKey) != null)
              {
                  warningThreshold  = Double.parseDouble(warningThresholdsByKeyMap.get(warningKey));
                  criticalThreshold = Double.parseDouble(criticalThresholdsByKeyMap.get(warningKey));

                  // comparisonTest reads the warningThreshold and criticalThreshold fields set
                  // just above, so those two assignments must stay before this call.
                  if (comparisonTest(comparisonOperator) == false)
                  {
                    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, comparisonTestString);
                    fc.addMessage(uIComponent.getClientId(fc), message);
                    ((RichInputText)uIComponent).setValid(false);            
                  }
              }            
            }
        }

        //clean up
        warnThresholdComparable = false;
        critThresholdComparable = false;
        warningThresholdsByKeyMap.clear();
        criticalThresholdsByKeyMap.clear();        
    }
  }
  
  public String callDoesMextGroupExist()
  {
    BindingContainer bindings = getBindings();
    OperationBinding operationBinding = bindings.getOperationBinding("doesMextGroupExist");
    String newTargetType = (String)evalEL("#{bindings.TargetType1.inputValue}", String.class);
    // The lookup uses the prefixed name, so the user enters the name without "ME$" and the stored
    // group name includes it.
    String newMextName = getMextNamePrefix()+(String)evalEL("#{bindings.Name.inputValue}", String.class);
    
    if(m_log.isLoggable(Level.INFO))
    {
      m_log.info("callDoesMextGroupExist: newTargetType="+newTargetType, new Object[0]);
      m_log.info("callDoesMextGroupExist: newMextName="+newMextName, new Object[0]);    
    }
    
    operationBinding.getParamsMap().put("targetType", newTargetType);
    operationBinding.getParamsMap().put("mextName", newMextName);
    Object result = operationBinding.execute();
    
    List errors = operationBinding.getErrors();
    
    // On a binding error groupExist is left unchanged, and only the first error is logged.
    if (!errors.isEmpty())
    {
      JboException e = (JboException)errors.get(0);
      m_log.severe("callDoesMextGroupExist: Got Exception\n"+MextUtil.getStackTrace(e), new Object[0]);    
      return null;
    }    
    
    if(m_log.isLoggable(Level.INFO))
      m_log.info("callDoesMextGroupExist: result="+(Boolean)result, new Object[0]);
   
    // Unboxing throws NullPointerException if the operation returns null.
    setGroupExist((Boolean)result);
    
    return null;    
  }
  
  
  public void onAdapterNameChanged(ValueChangeEvent valueChangeEvent) 
  {
    setCustomizableCredentials();
  }  
  
  public void setCustomizableCredentials()
  {
    Object opResult =  executeOperation("getAdapterHasCredRefs", null);
    Boolean result = (Boolean)opResult;
    // A null result from the operation is treated as "no credential references".
    customizableCredentials =  (result != null? result.booleanValue() : false);
    
    return;
  }
  
  public boolean isCustomizableCredentials()
  {
    // The value is computed lazily on first read and kept until the adapter name changes or
    // setCustomizableCredentials is called again.
    if (customizableCredentials == null)
        setCustomizableCredentials();
    
    return customizableCredentials;
  }
  
  //Ignore the Credentials Step for a repository ME
  public boolean isIgnoreCredentialsStep()
  {
    if(isReposME())
    {
      return true;
    }
    
    return false;
  }

  public void setHasConnectionProps()
  {
    Object opResult =  executeOperation("getHasConnectionProps", null);
    Boolean result = (Boolean)opResult;
    hasConnectionProps =  (result != null? result.booleanValue() : false);

    return;
    
  }

  public boolean getHasConnectionProps()
  {
    // Unlike customizableCredentials, this value is fetched again through the operation on every
    // read.
    setHasConnectionProps();
    return hasConnectionProps;
  }
  
  public void setInputComparisonOperator(RichSelectOneChoice inputComparisonOperator)
  {
    this.inputComparisonOperator = inputComparisonOperator;
  }

  public RichSelectOneChoice getInputComparisonOperator()
  {
    return inputComparisonOperator;
  }

  public void setOperationType(String operationType)
  {
    this.operationType = operationType;
  }

  public String getOperationType()
  {
    return operationType;
  }

  public void setMextVersionId(oracle.jbo.domain.Number mextVersionId)
  {
    this.mextVersionId = mextVersionId;
  }

  /**
   * Parses a numeric string into a Number; a parse failure is rethrown as an unchecked
   * JboException.
   */
  public void setMextVersionId(String mextVersionIdStr)
  {
     try
     {
       oracle.jbo.domain.Number mextVersionId = new oracle.jbo.domain.Number(mextVersionIdStr);
       setMextVersionId(mextVersionId);
       
       return;       
     }
     catch (SQLException e)
     {
       throw new JboException(e);
     }
  }

  public oracle.jbo.domain.Number getMextVersionId()
  {
    return mextVersionId;
  }
  
  public void setGroupExist(boolean groupExist)
  {
    this.groupExist = groupExist;
  }

  public boolean isGroupExist()
  {
    return groupExist;
  }
  

  public String getMextNamePrefix()
  {
    return "ME$";
  }

  public String getMextNamePrefixAsNeeded()
  {
    // Throws NullPointerException if operationType has not been set. The prefix is shown only
    // while creating, because existing names already carry it.
    if(operationType.equals("CREATE_NEW") || operationType.equals("CREATE_LIKE"))
      return getMextNamePrefix();

    return "";  
  }  

  public String getNameLabelSuffix()
  {
    if(operationType.equals("CREATE_NEW") || operationType.equals("CREATE_LIKE"))
      return " "+getMextNamePrefix();

    return "";  
  }  
    
  public void setSelectAdapterName(RichSelectOneChoice selectAdapterName)
  {
    this.selectAdapterName = selectAdapterName;
  }

  public RichSelectOneChoice getSelectAdapterName()
  {
    return selectAdapterName;
  }

  public void setPanelCollectionColumns(RichPanelCollection panelCollectionColumns)
  {
    this.panelCollectionColumns = panelCollectionColumns;
  }

  public RichPanelCollection getPanelCollectionColumns()
  {
    return panelCollectionColumns;
  }

  public void setInputTargetType(RichSelectOneChoice inputTargetType)
  {
    this.inputTargetType = inputTargetType;
  }

  public RichSelectOneChoice getInputTargetType()
  {
    return inputTargetType;
  }

  public void setExistingMextVersion(boolean existingMextVersion)
  {
    this.existingMextVersion = existingMextVersion;
  }

  public boolean isExistingMextVersion()
  {
    return existingMextVersion;
  }

  public void setCreateMode(boolean createMode)
  {
    this.createMode = createMode;
  }

  public boolean isCreateMode()
  {
    return createMode;
  }
  
  public void setViewMode(boolean viewMode)
  {
    this.viewMode = viewMode;
  }

  public boolean isViewMode()
  {
    return viewMode;
  }

  public void setOtherUnit(boolean otherUnit)
  {
    this.otherUnit = otherUnit;
  }

  public boolean isOtherUnit()
  {
    return otherUnit;
  }

  public void setOtherUnitValue(String otherUnitValue)
  {
    this.otherUnitValue = otherUnitValue;
  }

  public String getOtherUnitValue()
  {
    return otherUnitValue;
  }

  public void setTempUnitValue(String tempUnitValue)
  {
    this.tempUnitValue = tempUnitValue;
  }

  public String getTempUnitValue()
  {
    return tempUnitValue;
  }

  public void setTableColumns(RichTable tableColumns)
  {
    this.tableColumns = tableColumns;
  }

  public RichTable getTableColumns()
  {
    return tableColumns;
  }

  public boolean isColumnTableRowSel()
  {
    if ( tableColumns != null ) 
    {
      return tableColumns.getRowCount()>0;
    }
    return false;
  }

  public void setSequentialTrain(boolean sequentialTrain)
  {
    this.sequentialTrain = sequentialTrain;
  }

  public boolean isSequentialTrain()
  {
    return sequentialTrain;
  }

  public void setDaysOfWeek(List<String> daysOfWeek)
  {
    this.daysOfWeek = daysOfWeek;
    // The days are joined as a comma list, for example ["MON","WED"] becomes "MON,WED", and stored
    // on the current library row. An empty list stores "".
    StringBuffer sch = new StringBuffer();
    for (String day:daysOfWeek)
    {
        if (sch.length()==0)
        {
            sch.append(day);
        }   
        else
        {
            sch.append(",").append(day);
        }
    }
    DCBindingContainer bindings = (DCBindingContainer)getBindings();
    DCIteratorBinding dcLibraryIter = (DCIteratorBinding)bindings.get("EmMextLibraryVOIterator");
    RowSetIterator mextIter = dcLibraryIter.getRowSetIterator();
    EmMextLibraryVORowImpl curRow = (EmMextLibraryVORowImpl)mextIter.getCurrentRow();
    if (curRow!=null)
    {
       curRow.setWeek(sch.toString());
    }
  }

  public List<String> getDaysOfWeek()
  {
    // The list is rebuilt from the row on every read, so the field only holds the last value
    // returned.
    daysOfWeek = new ArrayList<String>();
    DCBindingContainer bindings = (DCBindingContainer)getBindings();
    DCIteratorBinding dcLibraryIter = (DCIteratorBinding)bindings.get("EmMextLibraryVOIterator");
    RowSetIterator mextIter = dcLibraryIter.getRowSetIterator();
    EmMextLibraryVORowImpl curRow = (EmMextLibraryVORowImpl)mextIter.getCurrentRow();
    if ((curRow!=null)&&(curRow.getWeek()!=null))
    {
       String[] days = curRow.getWeek().split(",");
       for (String day: days)
       {
          daysOfWeek.add(day);              
       }
    }
    return daysOfWeek;
  }


  //clears the schedule fields that the new time unit does not use
  public void onCollectionTimeUnitChanged(ValueChangeEvent valueChangeEvent)
  {
    Integer collTimeUnit = (Integer) valueChangeEvent.getNewValue();
    
    DCBindingContainer bindings = (DCBindingContainer)getBindings();
    DCIteratorBinding dcLibraryIter = (DCIteratorBinding)bindings.get("EmMextLibraryVOIterator");
    RowSetIterator mextIter = dcLibraryIter.getRowSetIterator();
    EmMextLibraryVORowImpl curRow = (EmMextLibraryVORowImpl)mextIter.getCurrentRow();
    if (curRow!=null)
    {
        // Units 0 and 1 use no start time, only unit 3 uses the week list and only unit 4 uses the
        // month list. Any field the new unit does not use is cleared.
        if ((collTimeUnit == 0) || (collTimeUnit == 1))
        {
            curRow.setStartTime(null);
        }
        if (collTimeUnit != 3)
        {
            curRow.setWeek(null);
        }
        if (collTimeUnit != 4)
        {
            curRow.setMonth(null);
        }
    }
    AdfUtil.addPartialTarget("emT:pfl3");
  }

  /**
   * Converts the 12-hour picker fields to a 24-hour "HH:mm:00" string. Div "1" means am and "2"
   * means pm. Examples: 12 am gives "00:05:00", 3 pm gives "15:05:00", and 12 pm stays "12:05:00".
   * All three fields must be non-null, because the comparisons unbox them.
   */
  public void setStartTime()
  {
    StringBuffer startTime = new StringBuffer();
    if (startTimeDiv.equals("1"))
    {
        //am
        if (startTimeHr==12)
        {
            startTime.append("00").append(":");
        }   
        else
        {
            if (startTimeHr<10)
            {
                startTime.append("0").append(startTimeHr).append(":");
            }
            else
            {
                startTime.append(startTimeHr).append(":");
            }
        }
    }
    else
    {
        //pm
        if (startTimeHr==12)
        {
            startTime.append(startTimeHr).append(":");
        }   
        else
        {
            // Pm hours below 10 reach two digits after adding 12, so they need no zero padding.
            startTime.append(startTimeHr+12).append(":");
        }
    }
    if (startTimeMin<10)
    {
        startTime.append("0").append(startTimeMin).append(":");
    }
    else
    {
        startTime.append(startTimeMin).append(":");
    }
    startTime.append("00");
    DCBindingContainer bindings = (DCBindingContainer)getBindings();
    DCIteratorBinding dcLibraryIter = (DCIteratorBinding)bindings.get("EmMextLibraryVOIterator");
    RowSetIterator mextIter = dcLibraryIter.getRowSetIterator();
    EmMextLibraryVORowImpl curRow = (EmMextLibraryVORowImpl)mextIter.getCurrentRow();
    if (curRow!=null)
    {
       curRow.setStartTime(startTime.toString());
    }
    
  }

  /**
   * This is the inverse of setStartTime. It splits "HH:mm:ss" back into 12-hour fields, for
   * example "00:30:00" gives 12 am and "15:30:00" gives 3 pm. With no stored time it defaults to
   * 12:00 am, with mode "1"; a stored time sets mode "2".
   */
  public void getStartTime()
  {
    DCBindingContainer bindings = (DCBindingContainer)getBindings();
    DCIteratorBinding dcLibraryIter = (DCIteratorBinding)bindings.get("EmMextLibraryVOIterator");
    RowSetIterator mextIter = dcLibraryIter.getRowSetIterator();
    EmMextLibraryVORowImpl curRow = (EmMextLibraryVORowImpl)mextIter.getCurrentRow();
    if (curRow!=null)
    {
        if (curRow.getStartTime()==null)
        {
            startTimeHr=12;
            startTimeMin=0;
            startTimeDiv="1";
            startTimeMode="1";
        }
        else
        {   
           startTimeMode = "2";
           String[] times = curRow.getStartTime().split(":");
           startTimeHr = Integer.parseInt(times[0]);
           startTimeMin = Integer.parseInt(times[1]);
           if (startTimeHr == 0)
           {
               startTimeDiv = "1";
               startTimeHr = 12;
           } 
           else if (startTimeHr == 12)
           {
               startTimeDiv ="2";
               startTimeHr = 12;
           } 
           else if (startTimeHr>11)
           {
               startTimeDiv = "2";
               startTimeHr = startTimeHr-12;
           }
           else
           {
               startTimeDiv = "1";
           }
        }
    }
  }

  public void setStartTimeHr(Integer startTimeHr)
  {
    this.startTimeHr = startTimeHr;
    // Each single-field setter rebuilds the whole string, so the other two fields must already be
    // loaded, for example by a getter call.
    setStartTime();
  }

  public Integer getStartTimeHr()
  {
    // The fields are loaded lazily from the row on first read. If there is no current row they
    // stay null.
    if (startTimeHr == null)
    {
        getStartTime();
    }
    return startTimeHr;
  }

  public void setStartTimeMin(Integer startTimeMin)
  {
    this.startTimeMin = startTimeMin;
    setStartTime();
  }

  public Integer getStartTimeMin()
  {
    if (startTimeMin == null)
    {
        getStartTime();
    }
    return startTimeMin;
  }

  public void setStartTimeDiv(String startTimeDiv)
  {
    this.startTimeDiv = startTimeDiv;
    setStartTime();
  }

  public String getStartTimeDiv()
  {
    if (startTimeDiv == null)
    {
        getStartTime();
    }
    return startTimeDiv;
  }

  public void setStartTimeMode(String startTimeMode)
  {
    this.startTimeMode = startTimeMode;
  }

  public String getStartTimeMode()
  {
      if (startTimeMode == null)
      {
            getStartTime();
      }
      return startTimeMode;
  }

  //Change the tip based on whether it is a repository ME or not
  
  public String getStartTimeTip()
  {
     if(isReposME())
     {
       return MextUiUtil.resolveString(true, "START_TIME_TIP_REPOS_ME", null);  
     }
    
     return MextUiUtil.resolveString(true, "START_TIME_TIP", null); 
  }

  public void validateMonth(FacesContext fc, UIComponent uIComponent, Object object)
  {
      String newMonthSch = (String) object;
      if (newMonthSch!=null)
      {
          String[] days = newMonthSch.split(",");
          // Each comma-separated entry must be "LAST" (case-insensitive) or a whole number from 1
          // to 31. The first bad entry marks the field invalid and stops the check, and a null
          // value passes.
          Integer dayOfMonth = null;
          for (String day : days)
          {
               if (!day.equalsIgnoreCase("LAST"))
               {
                    try
                    {
                        dayOfMonth = Integer.parseInt(day);
                        if (dayOfMonth.intValue() <1 || dayOfMonth.intValue() > 31) 
                        {
                            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                                                    MextUiUtil.resolveString(true, "SCHEDULE_ERROR",null), 
                                                                    MextUiUtil.resolveString(true, "MONTHLY_TIP",null));      
                             fc.addMessage(uIComponent.getClientId(fc), message);              
                             ((RichInputText)uIComponent).setValid(false);
                             return;
                        }
                    }
                    catch (NumberFormatException e)
                    {
                        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                                                MextUiUtil.resolveString(true, "SCHEDULE_ERROR",null), 
                                                                MextUiUtil.resolveString(true, "MONTHLY_TIP",null));      
                        fc.addMessage(uIComponent.getClientId(fc), message);              
                        ((RichInputText)uIComponent).setValid(false);
                        return;
                    }
               }
          }
      }
  }

  public String getCollectWhenAltSkipMsg()
  {
    return collectWhenAltSkipMsg;
  }

  public void setCollectWhenAltSkip(boolean collectWhenAltSkip)
  {
    this.collectWhenAltSkip = collectWhenAltSkip;
  }

  public boolean isCollectWhenAltSkip()
  {
      return collectWhenAltSkip;
  }

  public void setCollectionWhenDown(boolean collectionWhenDown)
  {
    this.collectionWhenDown = collectionWhenDown;
  }

  public boolean isCollectionWhenDown()
  {
    return collectionWhenDown;
  }

  public boolean isShowCollectWhenAltSkip()
  {
    return showCollectWhenAltSkip;
  }

  public boolean isShowCollectWhenDown()
  {
     return showCollectWhenDown;
  }
}
