package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ecm.uimodel.compare.BaseComparisionConfigResultSummaryVO;
import oracle.sysman.core.ecm.uimodel.compare.CompareConstants;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * Row class for the comparison config result summary view. Most attributes are plain stored
 * values. Status, the translated labels and the formatted times are derived here from other
 * attributes, and several of them cache their result in their own attribute.
 */
public class SysComparisonConfigResultSummaryVORowImpl extends BaseComparisionConfigResultSummaryVO 
{
  /**
   * Retrieves the compare compResultId attribute value.
   * @return the compResultId attribute value
   */
  public Number getCompResultId()
  {
    return (Number)getAttributeInternal(COMPRESULTID);
  }

  /**
   * Sets <code>value</code> as the compare compResultId attribute value.
   */
  public void setCompResultId(Number value)
  {
    setAttributeInternal(COMPRESULTID, value);
  }

  /**
   * Retrieves the compare compConfigResultId attribute value.
   * @return the compConfigResultId attribute value
   */
  public Number getCompConfigResultId()
  {
    return (Number)getAttributeInternal(COMPCONFIGRESULTID);
  }

  /**
   * Sets <code>value</code> as the compare compConfigResultId attribute value.
   */
  public void setCompConfigResultId(Number value)
  {
    setAttributeInternal(COMPCONFIGRESULTID, value);
  }

  /**
   * Retrieves the compare lhsTargetName attribute value.
   * @return the lhsTargetName attribute value
   */
  public String getLhsTargetName()
  {
    return (String)getAttributeInternal(LHSTARGETNAME);
  }

  /**
   * Sets <code>value</code> as the compare lhsTargetName attribute value.
   */
  public void setLhsTargetName(String value)
  {
    setAttributeInternal(LHSTARGETNAME, value);
  }

  /**
   * Retrieves the compare rhsTargetName attribute value.
   * @return the rhsTargetName attribute value
   */
  public String getRhsTargetName()
  {
    return (String)getAttributeInternal(RHSTARGETNAME);
  }

  /**
   * Sets <code>value</code> as the compare rhsTargetName attribute value.
   */
  public void setRhsTargetName(String value)
  {
    setAttributeInternal(RHSTARGETNAME, value);
  }

  /**
   * Retrieves the compare lhsCollectionTime attribute value.
   * @return the lhsCollectionTime attribute value
   */
  public String getLhsCollectionTime()
  {
    return (String)getAttributeInternal(LHSCOLLECTIONTIME);
  }

  /**
   * Sets <code>value</code> as the compare lhsCollectionTime attribute value.
   */
  public void setLhsCollectionTime(String value)
  {
    setAttributeInternal(LHSCOLLECTIONTIME, value);
  }

  /**
   * Retrieves the compare rhsCollectionTime attribute value.
   * @return the rhsCollectionTime attribute value
   */
  public String getRhsCollectionTime()
  {
    return (String)getAttributeInternal(RHSCOLLECTIONTIME);
  }

  /**
   * Sets <code>value</code> as the compare rhsCollectionTime attribute value.
   */
  public void setRhsCollectionTime(String value)
  {
    setAttributeInternal(RHSCOLLECTIONTIME, value);
  }

  /**
   * Retrieves the compare leftIsCurrent attribute value.
   * @return the leftIsCurrent attribute value
   */
  public String getLeftIsCurrent()
  {
    return (String)getAttributeInternal(LEFTISCURRENT);
  }

  /**
   * Sets <code>value</code> as the compare leftIsCurrent attribute value.
   */
  public void setLeftIsCurrent(String value)
  {
    setAttributeInternal(LEFTISCURRENT, value);
  }

  /**
   * Retrieves the compare rightIsCurrent attribute value.
   * @return the rightIsCurrent attribute value
   */
  public String getRightIsCurrent()
  {
    return (String)getAttributeInternal(RIGHTISCURRENT);
  }

  /**
   * Sets <code>value</code> as the compare rightIsCurrent attribute value.
   */
  public void setRightIsCurrent(String value)
  {
    setAttributeInternal(RIGHTISCURRENT, value);
  }

  /**
   * Retrieves the compare displayTargetType attribute value.
   * @return the displayTargetType attribute value
   */
  public String getDisplayTargetType()
  {
    return (String)getAttributeInternal(DISPLAYTARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the compare displayTargetType attribute value.
   */
  public void setDisplayTargetType(String value)
  {
    setAttributeInternal(DISPLAYTARGETTYPE, value);
  }

  /**
   * Retrieves the compare targetType attribute value.
   * @return the targetType attribute value
   */
  public String getTargetType()
  {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the compare targetType attribute value.
   */
  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Retrieves the compare result attribute value.
   * @return the result attribute value
   */
  public Number getResult()
  {
    return (Number)getAttributeInternal(RESULT);
  }

  /**
   * Sets <code>value</code> as the compare result attribute value.
   */
  public void setResult(Number value)
  {
    setAttributeInternal(RESULT, value);
  }

  /**
   * Retrieves the compare templateName attribute value.
   * @return the templateName attribute value
   */
  public String getTemplateName()
  {
  
	  // The stored template name is read first and passed as the last argument of the lookup,
	  // together with the bundle and message id taken from the row.
	  String attrValue = (String)getAttributeInternal(TEMPLATENAME);
      String nlsid = getTemplateNameNlsid();
      String nlsBundle = getTemplateNlsBundle();
	  // The returned text comes from EcmModelNLSUtil and depends on the bundle and id attributes
	  // as well as the stored name.
	  return EcmModelNLSUtil.getString(nlsBundle,nlsid,attrValue);
  }

  /**
   * Sets <code>value</code> as the compare templateName attribute value.
   */
  public void setTemplateName(String value)
  {
    setAttributeInternal(TEMPLATENAME, value);
  }

  /**
   * Retrieves the compare templateId attribute value.
   * @return the templateId attribute value
   */
  public Number getTemplateId()
  {
    return (Number)getAttributeInternal(TEMPLATEID);
  }

  /**
   * Sets <code>value</code> as the compare templateId attribute value.
   */
  public void setTemplateId(Number value)
  {
    setAttributeInternal(TEMPLATEID, value);
  }

  /**
   * Retrieves the compare templateModifiedDate attribute value.
   * @return the templateModifiedDate attribute value
   */
  public Date getTemplateModifiedDate()
  {
    return (Date)getAttributeInternal(TEMPLATEMODIFIEDDATE);
  }

  /**
   * Sets <code>value</code> as the compare templateModifiedDate attribute value.
   */
  public void setTemplateModifiedDate(Date value)
  {
    setAttributeInternal(TEMPLATEMODIFIEDDATE, value);
  }

  /**
   * Retrieves the compare templateNlsBundle attribute value.
   * @return the templateNlsBundle attribute value
   */
  public String getTemplateNlsBundle()
  {
    return (String)getAttributeInternal(TEMPLATENLSBUNDLE);
  }

  /**
   * Sets <code>value</code> as the compare templateNlsBundle attribute value.
   */
  public void setTemplateNlsBundle(String value)
  {
    setAttributeInternal(TEMPLATENLSBUNDLE, value);
  }

  /**
   * Retrieves the compare templateNameNlsid attribute value.
   * @return the templateNameNlsid attribute value
   */
  public String getTemplateNameNlsid()
  {
    return (String)getAttributeInternal(TEMPLATENAMENLSID);
  }

  /**
   * Sets <code>value</code> as the compare templateNameNlsid attribute value.
   */
  public void setTemplateNameNlsid(String value)
  {
    setAttributeInternal(TEMPLATENAMENLSID, value);
  }

  /**
   * Retrieves the compare jobName attribute value.
   * @return the jobName attribute value
   */
  public String getJobName()
  {
    return (String)getAttributeInternal(JOBNAME);
  }

  /**
   * Sets <code>value</code> as the compare jobName attribute value.
   */
  public void setJobName(String value)
  {
    setAttributeInternal(JOBNAME, value);
  }

  /**
   * Retrieves the compare jobOwner attribute value.
   * @return the jobOwner attribute value
   */
  public String getJobOwner()
  {
    return (String)getAttributeInternal(JOBOWNER);
  }

  /**
   * Sets <code>value</code> as the compare jobOwner attribute value.
   */
  public void setJobOwner(String value)
  {
    setAttributeInternal(JOBOWNER, value);
  }

  /**
   * Retrieves the compare jobType attribute value.
   * @return the jobType attribute value
   */
  public String getJobType()
  {
    return (String)getAttributeInternal(JOBTYPE);
  }

  /**
   * Sets <code>value</code> as the compare jobType attribute value.
   */
  public void setJobType(String value)
  {
    setAttributeInternal(JOBTYPE, value);
  }

  /**
   * Retrieves the compare scheduledTime attribute value.
   * @return the scheduledTime attribute value
   */
  public Date getScheduledTime()
  {
    return (Date)getAttributeInternal(SCHEDULEDTIME);
  }

  /**
   * Sets <code>value</code> as the compare scheduledTime attribute value.
   */
  public void setScheduledTime(Date value)
  {
    setAttributeInternal(SCHEDULEDTIME, value);
  }

  /**
   * Retrieves the compare startTime attribute value.
   * @return the startTime attribute value
   */
  public Date getStartTime()
  {
    return (Date)getAttributeInternal(STARTTIME);
  }

  /**
   * Sets <code>value</code> as the compare startTime attribute value.
   */
  public void setStartTime(Date value)
  {
    setAttributeInternal(STARTTIME, value);
  }

  /**
   * Retrieves the compare endTime attribute value.
   * @return the endTime attribute value
   */
  public Date getEndTime()
  {
    return (Date)getAttributeInternal(ENDTIME);
  }

  /**
   * Sets <code>value</code> as the compare endTime attribute value.
   */
  public void setEndTime(Date value)
  {
    setAttributeInternal(ENDTIME, value);
  }

  /**
   * Retrieves the compare timezoneRegion attribute value.
   * @return the timezoneRegion attribute value
   */
  @Override
  public String getTimezoneRegion()
  {
    return (String)getAttributeInternal(TIMEZONEREGION);
  }

  /**
   * Sets <code>value</code> as the compare timezoneRegion attribute value.
   */
  public void setTimezoneRegion(String value)
  {
    setAttributeInternal(TIMEZONEREGION, value);
  }

  /**
   * Retrieves the compare memberViewType attribute value.
   * @return the memberViewType attribute value
   */
  public Number getMemberViewType()
  {
    return (Number)getAttributeInternal(MEMBERVIEWTYPE);
  }

  /**
   * Sets <code>value</code> as the compare memberViewType attribute value.
   */
  public void setMemberViewType(Number value)
  {
    setAttributeInternal(MEMBERVIEWTYPE, value);
  }
  
  /**
   * Retrieves the compare saveMode attribute value.
   * @return the saveMode attribute value
   */
  public String getSaveMode()
  {
    return (String)getAttributeInternal(SAVEMODE);
  }

  /**
   * Sets <code>value</code> as the compare SaveMode attribute value.
   */
  public void setSaveMode(String value)
  {
    setAttributeInternal(SAVEMODE, value);
  }
  
  /**
   * Retrieves the custom status attribute value.
   * @return the custom status attribute value
   */
  public String getCustomStatus()
  {
    return (String)getAttributeInternal(CUSTOMSTATUS);
  }

  /**
   * Sets <code>value</code> as the custom status attribute value.
   */
  public void setCustomStatus(String value)
  {
    setAttributeInternal(CUSTOMSTATUS, value);
  }
  
  /**
   * Derives the comparison status from the result.
   * @return "different" if the result is positive, otherwise "same"
   */
  public String getStatus()
  {
   
	  // The stored Status attribute is not read here. The returned value is always derived from
	  // Result, whatever setStatus stored.
	  Number result=getResult();
	  // A Result above zero means "different"; zero or negative means "same". intValue() truncates
	  // toward zero, so 0.7 counts as "same". Result has to be set, because its value is read
	  // without a null check.
	  if(result.intValue() >0)
	   	return "different";
	  else
		return "same";  
  }

  /**
   * Sets <code>value</code> as the status attribute value.
   */
  public void setStatus(String value)
  {
    // getStatus does not read this attribute, so a value set here is never returned by it.
    setAttributeInternal(STATUS, value);
  }
  
  /**
   * The lowercase "get" prefix matches the enum constant translatedDisplayTargetType, which
   * dispatches to this method by that exact name.
   */
  public String gettranslatedDisplayTargetType()
  {
	  // Computed from TargetType on every call. The value stored by settranslatedDisplayTargetType
	  // is never read back here.
	  return TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());
  }

  public void settranslatedDisplayTargetType(String value)
  {
    // gettranslatedDisplayTargetType does not read this attribute.
    setAttributeInternal(TRANSLATEDDISPLAYTARGETTYPE, value);
  }
  
  /**
   * Retrieves the collection time attribute value for RHS target.
   * @return the collection time attribute value on RHS
   */
  public Date getRhsCollectionTransientTS()
  {
	  // The cached Date is used if one is present. Otherwise it is built from the RHS collection
	  // time string.
	  Date rhsCTTS = (Date)getAttributeInternal(RHSCOLLECTIONTRANSIENTTS);
	  // When convertStringToDate yields null, nothing is cached, so the conversion runs again on
	  // every later call.
	  if (rhsCTTS == null)
	  {
		  String rhsCollectionTime = getRhsCollectionTime();
		  rhsCTTS = convertStringToDate(rhsCollectionTime);
		  // The converted Date is stored in the transient attribute so later reads skip the parse.
		  setRhsCollectionTransientTS(rhsCTTS);
	  }
	  return rhsCTTS;
  }

  /**
   * Sets <code>value</code> as the Collection time attribute value for RHS target.
   */
  public void setRhsCollectionTransientTS(Date value)
  {
    // Setting null here makes the next read parse RhsCollectionTime again.
    setAttributeInternal(RHSCOLLECTIONTRANSIENTTS, value);
  }

  /**
   * Retrieves the collection time attribute value for LHS target.
   * @return the collection time attribute value on LHS
   */
  public Date getLhsCollectionTransientTS()
  {
	  // Same caching scheme as the RHS getter, but fed from LhsCollectionTime.
	  Date lhsCTTS = (Date)getAttributeInternal(LHSCOLLECTIONTRANSIENTTS);
	  if (lhsCTTS == null)
	  {
		  String lhsCollectionTime = getLhsCollectionTime();
		  lhsCTTS = convertStringToDate(lhsCollectionTime);
		  // The converted Date is stored so that later reads return it without parsing again.
		  setLhsCollectionTransientTS(lhsCTTS);
	  }
	  return lhsCTTS;
  }

  /**
   * Sets <code>value</code> as the Collection time attribute value for LHS target.
   */
  public void setLhsCollectionTransientTS(Date value)
  {
    // Setting null here makes the next read parse LhsCollectionTime again.
    setAttributeInternal(LHSCOLLECTIONTRANSIENTTS, value);
  }
  

  /**
   * Retrieves the formatted start time.
   * @return the formatted start time attribute value 
   */
  public Date getFormattedStartTime()
  {
	  // The formatted start time is computed once and then read back from its own attribute.
	  Date ftst = (Date) getAttributeInternal(FORMATTEDSTARTTIME);
  			
	  if (ftst == null)
	  {
		  // StartTime has to be set, because it is dereferenced without a null check before
		  // formatting.
		  ftst = formatTime(getStartTime().timestampValue());
		  // The formatted value is cached, so a later change to StartTime is not reflected until
		  // FormattedStartTime is reset to null.
		  setFormattedStartTime(ftst);
		  
	  }
	  return ftst;
  }

  /**
   * Sets <code>value</code> to formatted start time attribute value 
   */
  public void setFormattedStartTime(Date value)
  {
	  // Setting null here makes the next getFormattedStartTime call compute the value again from
	  // StartTime.
	  setAttributeInternal(FORMATTEDSTARTTIME, value);
  }
  
  /**
   * Retrieves the formatted end time.
   * @return the formatted end time attribute value 
   */
  public Date getFormattedEndTime()
  {
	  // Computed and cached the same way as the formatted start time, but from EndTime.
	  Date ftet = (Date) getAttributeInternal(FORMATTEDENDTIME);
  			
	  if (ftet == null)
	  {
		  // EndTime has to be set, because timestampValue() is called on it directly.
		  ftet = formatTime(getEndTime().timestampValue());
		  // The formatted value is cached, so a later change to EndTime is not reflected until
		  // this attribute is cleared.
		  setFormattedEndTime(ftet);
		  
	  }
	  return ftet;
  }

  /**
   * Sets <code>value</code> to formatted end time attribute value 
   */
  public void setFormattedEndTime(Date value)
  {
	  // Setting null here makes the next getFormattedEndTime call compute the value again from
	  // EndTime.
	  setAttributeInternal(FORMATTEDENDTIME, value);
  }
  
  /**
   * Retrieves the formatted template modified time.
   * @return the formatted modifieddate time attribute value 
   */
  public String getFormattedTemplateModifiedTime()
  {
	  String fsDate = (String) getAttributeInternal(FORMATTEDTEMPLATEMODIFIEDTIME);
	  // The value is formatted only when nothing is cached and a modified date exists. A missing
	  // date leaves the result null and nothing is stored.
	  if(fsDate == null && getTemplateModifiedDate() != null)
	  {
  		fsDate = getFormattedDate(getTemplateModifiedDate().timestampValue());
  		// The formatted string is cached so formatting runs once per row while the date is
  		// present.
  		setFormattedTemplateModifiedTime(fsDate);
	  }	   
	  return fsDate;
  }

  /**
   * Sets <code>value</code> to formatted template modifieddate attribute value 
   */
  public void setFormattedTemplateModifiedTime(String value)
  {
	  // Setting null here makes the next read format TemplateModifiedDate again.
	  setAttributeInternal(FORMATTEDTEMPLATEMODIFIEDTIME, value);
  }

  /**
   * Retrieves the translated save mode attribute value. 
   * @return the translated save mode attribute value
   */
  public String getTranslatedSaveMode()
  {
	  // This is the default message key. Every save mode other than the sames-and-diffs constant,
	  // including unrecognised ones, is labelled as saving only differences.
	  String msg = "SAVE_ONLY_DIFFS";
	  // SaveMode has to be set, because equals is called on the stored value. The comparison is
	  // against the constant's string form.
	  if(getSaveMode().equals(CompareConstants.SAVE_MODE_SAMES_AND_DIFFS.toString()))
	  {
		  msg = "SAVE_SAME_AND_DIFFS";
	  }
	  // The returned label is the localized text for the chosen key, not the raw save mode.
	  // Whatever setTranslatedSaveMode stored is not read here.
	  return EcmModelNLSUtil.getUiModelString(msg);
  }

  /**
   * Sets <code>value</code> as translatedSaveMode attribute value.
   */
  public void setTranslatedSaveMode(String value)
  {
	  // getTranslatedSaveMode ignores this stored value and derives its result from SaveMode.
	  setAttributeInternal(TRANSLATEDSAVEMODE, value);
  }
  
  /**
   * Retrieves the translated job status attribute value. 
   * @return the translated job status attribute value
   */
  public String getTranslatedJobStatus()
  {
	  // The custom status is the starting point. Values without a translation are returned
	  // unchanged, and null is returned as null.
	  String msg = getCustomStatus();
	  // Only these four status strings are looked up for translation. The constant-first equals
	  // keeps a null status from throwing.
	  if("SUCCEEDED".equals(msg) || 
			"SKIPPED".equals(msg) || 
			"STOPPED".equals(msg) || 
            "FAILED".equals(msg))
	  {
		// The status string itself is used as the message key, so any new status needs a matching
		// key before it can be added here.
		msg = EcmModelNLSUtil.getUiModelString(msg);
	  }
	  // Either the localized text or the untranslated custom status, and never the stored
	  // TranslatedJobStatus value.
	  return msg;
  }

  /**
   * Sets <code>value</code> as translatedJobStatus attribute value.
   */
  public void setTranslatedJobStatus(String value)
  {
	  // getTranslatedJobStatus ignores this stored value and derives its result from CustomStatus.
	  setAttributeInternal(TRANSLATEDJOBSTATUS, value);
  }
  
  /**
   * getAttrInvokeAccessor: dispatches to the accessor of this row's attributes.
   */
  @Override
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
  {
              // Only indices in [firstIndex, count) belong to this row's enum. With 35 constants
              // and firstIndex 0 that is 0 to 34, and anything else goes to the superclass.
              if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      // The enum array is zero-based, but attribute indices start at firstIndex, so the offset is
      // subtracted. With firstIndex 0, index 10 selects staticValues()[10], which is Result.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
   }
   // Indices outside this enum's range are resolved by the superclass.
   return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: dispatches to the mutator of this row's attributes.
   */
  @Override
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
  {
                        // Uses the same bounds as getAttrInvokeAccessor so that reads and writes
                        // reach the same attributes.
                        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
         // The value is handled by the enum's put, which calls the typed setter and casts value to
         // that setter's type. A value of the wrong type throws ClassCastException.
         AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
         // Return here so the superclass does not set the same index a second time.
         return;
      }
   super.setAttrInvokeAccessor(index, value, attrDef);
  }

  
   // Generic Java enum for objects with de-facto enum indexing

  public enum AttributesEnum 
  {
    /**
     * Each constant's declaration order is its attribute index, and the index constants at the end
     * of the class are computed from it. Inserting, removing or reordering a constant shifts every
     * later index.
     */
    CompResultId {
      
public Object get(SysComparisonConfigResultSummaryVORowImpl obj) {return obj.getCompResultId();}
      public void put(SysComparisonConfigResultSummaryVORowImpl obj, Object value) {obj.setCompResultId((Number)value);}
    }
    ,
    CompConfigResultId {
            
public Object get(SysComparisonConfigResultSummaryVORowImpl obj) {return obj.getCompConfigResultId();}
      public void put(SysComparisonConfigResultSummaryVORowImpl obj, Object value) {obj.setCompConfigResultId((Number)value);}
    }
    ,
    LhsTargetName {
            
public Object get(SysComparisonConfigResultSummaryVORowImpl obj) {return obj.getLhsTargetName();}
      public void put(SysComparisonConfigResultSummaryVORowImpl obj, Object value) {obj.setLhsTargetName((String)value);}
    }
    ,
    RhsTargetName {
            
public Object get(SysComparisonConfigResultSummaryVORowImpl obj) {return obj.getRhsTargetName();}
      public void put(SysComparisonConfigResultSummaryVORowImpl obj, Object value) {obj.setRhsTargetName((String)value);}
    }
    ,
    LhsCollectionTime {
            
public Object get(SysComparisonConfigResultSummaryVORowImpl obj) {return obj.getLhsCollectionTime();}
      public void put(SysComparisonConfigResultSummaryVORowImpl obj, Object value) {obj.setLhsCollectionTime((String)value);}
    }
    ,
    RhsCollectionTime {
            
public Object get(SysComparisonConfigResultSummaryVORowImpl obj) {return obj.getRhsCollectionTime();}
      public void put(SysComparisonConfigResultSummaryVORowImpl obj, Object value) {obj.setRhsCollectionTime((String)value);}
    }
    ,
    LeftIsCurrent {
            
public Object get(SysComparisonConfigResultSummaryVORowImpl obj) {return obj.getLeftIsCurrent();}
      public void put(SysComparisonConfigResultSummaryVORowImpl obj, Object value) {obj.setLeftIsCurrent((String)value);}
    }
    ,
    RightIsCurrent {
            
public Object get(SysComparisonConfigResultSummaryVORowImpl obj) {return obj.getRightIsCurrent();}
      public void put(SysComparisonConfigResultSummaryVORowImpl obj, Object value) {obj.setRightIsCurrent((String)value);}
    }
    ,
    DisplayTargetType {
            
public Object get(SysComparisonConfigResultSummaryVORowImpl obj) {return obj.getDisplayTargetType();}
      public void put(SysComparisonConfigResultSummaryVORowImpl obj, Object value) {obj.setDisplayTargetType((String)value);}
    }
    ,
    TargetType {
            
public Object get(SysComparisonConfigResultSummaryVORowImpl obj) {return obj.getTargetType();}
      public void put(SysComparisonConfigResultSummaryVORowImpl obj, Object value) {obj.setTargetType((String)value);}
    }
    ,
    Result {
            
public Object get(SysComparisonConfigResultSummaryVORowImpl obj) {return obj.getResult();}
      public void put(SysComparisonConfigResultSummaryVORowImpl obj, Object value) {obj.setResult((Number)value);}
    }
    ,
    TemplateName {
            
public Object get(SysComparisonConfigResultSummaryVORowImpl obj) {return obj.getTemplateName();}
      public void put(SysComparisonConfigResultSummaryVORowImpl obj, Object value) {obj.setTemplateName((String)value);}
    }
    ,
    TemplateId {
            
public Object get(SysComparisonConfigResultSummaryVORowImpl obj) {return obj.getTemplateId();}
      public void put(SysComparisonConfigResultSummaryVORowImpl obj, Object value) {obj.setTemplateId((Number)value);}
    }
    ,
    TemplateModifiedDate {
            
public Object get(SysComparisonConfigResultSummaryVORowImpl obj) {return obj.getTemplateModifiedDate();}
      public void put(SysComparisonConfigResultSummaryVORowImpl obj, Object value) {obj.setTemplateModifiedDate((Date)value);}
    }
    ,
    TemplateNlsBundle {
            
public Object get(SysComparisonConfigResultSummaryVORowImpl obj) {return obj.getTemplateNlsBundle();}
      public void put(SysComparisonConfigResultSummaryVORowImpl obj, Object value) {obj.setTemplateNlsBundle((String)value);}
    }
    ,
    TemplateNameNlsid {
            
public Object get(SysComparisonConfigResultSummaryVORowImpl obj) {return obj.getTemplateNameNlsid();}
      public void put(SysComparisonConfigResultSummaryVORowImpl obj, Object value) {obj.setTemplateNameNlsid((String)value);}
    }
    ,
    JobName {
            
public Object get(SysComparisonConfigResultSummaryVORowImpl obj) {return obj.getJobName();}
      public void put(SysComparisonConfigResultSummaryVORowImpl obj, Object value) {obj.setJobName((String)value);}
    }
    ,
    JobOwner {
            
public Object get(SysComparisonConfigResultSummaryVORowImpl obj) {return obj.getJobOwner();}
      public void put(SysComparisonConfigResultSummaryVORowImpl obj, Object value) {obj.setJobOwner((String)value);}
    }
    ,
    JobType {
            
public Object get(SysComparisonConfigResultSummaryVORowImpl obj) {return obj.getJobType();}
      public void put(SysComparisonConfigResultSummaryVORowImpl obj, Object value) {obj.setJobType((String)value);}
    }
    ,
    ScheduledTime {
            
public Object get(SysComparisonConfigResultSummaryVORowImpl obj) {return obj.getScheduledTime();}
      public void put(SysComparisonConfigResultSummaryVORowImpl obj, Object value) {obj.setScheduledTime((Date)value);}
    }
    ,
    StartTime {
            
public Object get(SysComparisonConfigResultSummaryVORowImpl obj) {return obj.getStartTime();}
      public void put(SysComparisonConfigResultSummaryVORowImpl obj, Object value) {obj.setStartTime((Date)value);}
    }
    ,
    EndTime {
            
public Object get(SysComparisonConfigResultSummaryVORowImpl obj) {return obj.getEndTime();}
      public void put(SysComparisonConfigResultSummaryVORowImpl obj, Object value) {obj.setEndTime((Date)value);}
    }
    ,
    TimezoneRegion {
            
public Object get(SysComparisonConfigResultSummaryVORowImpl obj) {return obj.getTimezoneRegion();}
      public void put(SysComparisonConfigResultSummaryVORowImpl obj, Object value) {obj.setTimezoneRegion((String)value);}
    }
    ,
    MemberViewType {
            
public Object get(SysComparisonConfigResultSummaryVORowImpl obj) {return obj.getMemberViewType();}
      public void put(SysComparisonConfigResultSummaryVORowImpl obj, Object value) {obj.setMemberViewType((Number)value);}
    }
    ,
    SaveMode {
            
public Object get(SysComparisonConfigResultSummaryVORowImpl obj) {return obj.getSaveMode();}
      public void put(SysComparisonConfigResultSummaryVORowImpl obj, Object value) {obj.setSaveMode((String)value);}
    }
    ,
    CustomStatus {
            
public Object get(SysComparisonConfigResultSummaryVORowImpl obj) {return obj.getCustomStatus();}
      public void put(SysComparisonConfigResultSummaryVORowImpl obj, Object value) {obj.setCustomStatus((String)value);}
    }
    ,
    Status 
    {
            
public Object get(SysComparisonConfigResultSummaryVORowImpl obj) {return obj.getStatus();}
      public void put(SysComparisonConfigResultSummaryVORowImpl obj, Object value) {obj.setStatus((String)value);}
    }
    ,
    translatedDisplayTargetType {
            
public Object get(SysComparisonConfigResultSummaryVORowImpl obj) {return obj.gettranslatedDisplayTargetType();}
      public void put(SysComparisonConfigResultSummaryVORowImpl obj, Object value) {obj.settranslatedDisplayTargetType((String)value);}
    }
    ,
    RhsCollectionTransientTS {
            
public Object get(SysComparisonConfigResultSummaryVORowImpl obj) {return obj.getRhsCollectionTransientTS();}
      public void put(SysComparisonConfigResultSummaryVORowImpl obj, Object value) {obj.setRhsCollectionTransientTS((Date)value);}
    }
    ,
    LhsCollectionTransientTS {
            
public Object get(SysComparisonConfigResultSummaryVORowImpl obj) {return obj.getLhsCollectionTransientTS();}
      public void put(SysComparisonConfigResultSummaryVORowImpl obj, Object value) {obj.setLhsCollectionTransientTS((Date)value);}
    }
    ,
    FormattedStartTime {
            
public Object get(SysComparisonConfigResultSummaryVORowImpl obj) {return obj.getFormattedStartTime();}
      public void put(SysComparisonConfigResultSummaryVORowImpl obj, Object value) {obj.setFormattedStartTime((Date)value);}
    }
    ,
    FormattedEndTime {
            
public Object get(SysComparisonConfigResultSummaryVORowImpl obj) {return obj.getFormattedEndTime();}
      public void put(SysComparisonConfigResultSummaryVORowImpl obj, Object value) {obj.setFormattedEndTime((Date)value);}
    }
    ,
    FormattedTemplateModifiedTime {
            
public Object get(SysComparisonConfigResultSummaryVORowImpl obj) {return obj.getFormattedTemplateModifiedTime();}
      public void put(SysComparisonConfigResultSummaryVORowImpl obj, Object value) {obj.setFormattedTemplateModifiedTime((String)value);}
    }
    ,
    TranslatedSaveMode {
            
public Object get(SysComparisonConfigResultSummaryVORowImpl obj) {return obj.getTranslatedSaveMode();}
      public void put(SysComparisonConfigResultSummaryVORowImpl obj, Object value) {obj.setTranslatedSaveMode((String)value);}
    }
    ,
    TranslatedJobStatus {
            
public Object get(SysComparisonConfigResultSummaryVORowImpl obj) {return obj.getTranslatedJobStatus();}
      public void put(SysComparisonConfigResultSummaryVORowImpl obj, Object value) {obj.setTranslatedJobStatus((String)value);}
    }
    ;

    
    /**
     * The array stays null until staticValues() first fills it.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Every index in this class is offset by this base. Changing it moves every attribute index
     * constant.
     */
    private static int firstIndex = 0;
   

    /**
     * Reads one attribute of the given row through its typed getter.
     */
    public abstract Object get(SysComparisonConfigResultSummaryVORowImpl object);
    /**
     * Writes one attribute of the given row through its typed setter, casting value to that
     * setter's type.
     */
    public abstract void put(SysComparisonConfigResultSummaryVORowImpl object, Object value);
    public int index() 
    {
        // The index is the ordinal plus firstIndex. Result has ordinal 10, so its index is 10
        // while firstIndex is 0.
        return AttributesEnum.firstIndex() + ordinal();
    }
    public static int firstIndex() 
    {
        return firstIndex;
    }
    public static int count() 
    {
        // This is an exclusive upper bound on indices, not a size: firstIndex plus the number of
        // constants. It equals the size only while firstIndex is 0.
        return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }
    public static AttributesEnum[] staticValues() 
    {
        // The array from values() is cached on first use so that index lookups reuse one array.
        // Any code holding it shares that one array.
        if (vals == null) 
        {
            vals = AttributesEnum.values();
        }
        return vals;
    }
  }


// Attribute indices.

    public static final int COMPRESULTID = AttributesEnum.CompResultId.index();
    public static final int COMPCONFIGRESULTID = AttributesEnum.CompConfigResultId.index();
    public static final int LHSTARGETNAME = AttributesEnum.LhsTargetName.index();
    public static final int RHSTARGETNAME = AttributesEnum.RhsTargetName.index();
    public static final int LHSCOLLECTIONTIME = AttributesEnum.LhsCollectionTime.index();
    public static final int RHSCOLLECTIONTIME = AttributesEnum.RhsCollectionTime.index();
    public static final int LEFTISCURRENT = AttributesEnum.LeftIsCurrent.index();
    public static final int RIGHTISCURRENT = AttributesEnum.RightIsCurrent.index();
    public static final int DISPLAYTARGETTYPE = AttributesEnum.DisplayTargetType.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int RESULT = AttributesEnum.Result.index();
    public static final int TEMPLATENAME = AttributesEnum.TemplateName.index();
    public static final int TEMPLATEID = AttributesEnum.TemplateId.index();
    public static final int TEMPLATEMODIFIEDDATE = AttributesEnum.TemplateModifiedDate.index();
    public static final int TEMPLATENLSBUNDLE = AttributesEnum.TemplateNlsBundle.index();
    public static final int TEMPLATENAMENLSID = AttributesEnum.TemplateNameNlsid.index();
    public static final int JOBNAME = AttributesEnum.JobName.index();
    public static final int JOBOWNER = AttributesEnum.JobOwner.index();
    public static final int JOBTYPE = AttributesEnum.JobType.index();
    public static final int SCHEDULEDTIME = AttributesEnum.ScheduledTime.index();
    public static final int STARTTIME = AttributesEnum.StartTime.index();
    public static final int ENDTIME = AttributesEnum.EndTime.index();
    public static final int TIMEZONEREGION = AttributesEnum.TimezoneRegion.index();
    public static final int MEMBERVIEWTYPE = AttributesEnum.MemberViewType.index();
  	public static final int SAVEMODE = AttributesEnum.SaveMode.index();
  	public static final int CUSTOMSTATUS = AttributesEnum.CustomStatus.index();
  	public static final int STATUS = AttributesEnum.Status.index(); 
  	public static final int TRANSLATEDDISPLAYTARGETTYPE = AttributesEnum.translatedDisplayTargetType.index();
  	public static final int RHSCOLLECTIONTRANSIENTTS = AttributesEnum.RhsCollectionTransientTS.index();
    public static final int LHSCOLLECTIONTRANSIENTTS = AttributesEnum.LhsCollectionTransientTS.index();
    public static final int FORMATTEDSTARTTIME = AttributesEnum.FormattedStartTime.index();
    public static final int FORMATTEDENDTIME = AttributesEnum.FormattedEndTime.index();
    public static final int FORMATTEDTEMPLATEMODIFIEDTIME = AttributesEnum.FormattedTemplateModifiedTime.index();
    public static final int TRANSLATEDSAVEMODE = AttributesEnum.TranslatedSaveMode.index();
    public static final int TRANSLATEDJOBSTATUS = AttributesEnum.TranslatedJobStatus.index();
  
}
