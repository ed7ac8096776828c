/*
 * Holds the state of the redaction format page: name, description, selected template, masking
 * function, column type and the masking attribute model (maskAttr). Defaults come from the
 * FormatModel kept in view scope, and getters fill empty selections from it on first read.
 * Changing the template refreshes the masking functions it offers, which may switch the selected
 * function to the first one. It then rebuilds maskAttr through FormatMgr from the model's
 * attributes for that template and column type. The regexp match-parameter accessors read and
 * write maskAttr directly.
 */
package oracle.sysman.db.datasecurity.ui.redaction.formats;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.model.SelectItem;

import oracle.sysman.db.datasecurity.model.redaction.DRColumnMaskingModel;
import oracle.sysman.db.datasecurity.model.redaction.DRRegexpColumnMaskingModel;
import oracle.sysman.db.datasecurity.model.redaction.formats.FormatMgr;
import oracle.sysman.db.datasecurity.model.redaction.formats.FormatModel;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class  FormatPageModel extends EMObject
{
  /**
   * View-scope key that getModel uses to look up the shared FormatModel.
   */
  public static String FORMAT_MODEL = "viewScope.db_datasec_drformat_model";
  
  public static final String DATA_SEC_RESOURCE_BUNDLE = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
  
  public boolean sModifyColumn = false;
  
  public boolean createLikeColumn = false;
  private boolean custom = false;
  
  private String formatName;
  private String formatDesc;
  private String sSelectedMaskingColDataType = null;
  private String selectedSensitiveType = null;
  private boolean viewFormatRender = false;
  private boolean renderPartialDataTypes = false;
  private String selectedDataTypeForPartial = null;
  private String sSelectedMaskingFunction = null;
  private DRColumnMaskingModel maskAttr = null;
  private String sSelectedRedactionTemplate = null;
  private String sSelectedColumnType = null;
  
  private String jspToIncludeForMaskingFunction = null;
  
  public String getJspToIncludeForMaskingFunction()
  {
    // Builds the page fragment from the lower-cased function name, e.g. "REGEX" gives
    // "formats/formatdetails_regex.jsff". Locale.US keeps lower-casing from depending on the
    // default locale. Returns null when no function is selected.
    if ( sSelectedMaskingFunction != null && sSelectedMaskingFunction.length() > 0 )
    {
      return "formats/formatdetails_" + sSelectedMaskingFunction.toLowerCase(Locale.US) + ".jsff";
    }
    return null;
  }
  

  public void setJspToIncludeForMaskingFunction(String p_jspToIncludeForMaskingFunction)
  {
    this.jspToIncludeForMaskingFunction = p_jspToIncludeForMaskingFunction;
  }
  
  public FormatPageModel()
  {
  }
  
  /**
   * Get the MatchingParam field into list
   */
  public List<String> getRegexpMatchParams()
  {
    List<String> paramsList = new ArrayList<String>();
    // Requires maskAttr to be a DRRegexpColumnMaskingModel, otherwise the cast throws. Each
    // character becomes one entry, so "ic" gives ["i", "c"] and an empty string gives an empty
    // list.
    String paramsStr = ((DRRegexpColumnMaskingModel)maskAttr).getRegexpMatchParam();
    int paramLen = paramsStr.length();
    for (int i = 0, n = paramLen ; i < n ; i++)
    {
      paramsList.add(String.valueOf(paramsStr.charAt(i)));
    }
    return paramsList;
  }
  
  /**
   * Set the values of regexp into a string
   */
  public void setRegexpMatchParams(List<String> params)
  {
    StringBuilder paramsStr = new StringBuilder();
    
    // Entries are joined in order with no separator. A null list is stored as "i", while an empty
    // list is stored as "".
    if(null != params)
    {
      for (String param : params)
      {
        paramsStr.append(param);
      }
    }
    else
    {
      paramsStr.append("i");
    }
    
    ((DRRegexpColumnMaskingModel)maskAttr).setRegexpMatchParam(paramsStr.toString());
  }

  /**
   * Reset the masking attributes and function 
   */
  public void resetMaskingAttributesAndFunction()
  {
    // Returns the page to a blank format using the localized "Custom" template, the REGEX function
    // and a fresh regexp attribute model. It clears the column type.
    formatName = "";
    formatDesc = "";
    sSelectedRedactionTemplate = getLocalizedString("Custom");
    sSelectedMaskingFunction = "REGEX";
    maskAttr = new DRRegexpColumnMaskingModel();
    sSelectedColumnType = null;
  }
  
  public void setModifyColumn(boolean modifyCol)
  {
      sModifyColumn = modifyCol;
  }
  
  public boolean isModifyColumn()
  {
      return sModifyColumn;
  }
  
  public void setSelectedDataTypeForPartial(String selectedDataTypeForPartial) {

        this.selectedDataTypeForPartial = selectedDataTypeForPartial;
    }

    public String getSelectedDataTypeForPartial() 
    {
        // A null or empty type falls back to "VARCHAR", which is saved so later reads agree.
        if(selectedDataTypeForPartial != null && selectedDataTypeForPartial.length() > 0) 
        {
            return selectedDataTypeForPartial;
        }
        selectedDataTypeForPartial = "VARCHAR";
        return selectedDataTypeForPartial;
    }
    
  public void setRenderPartialDataTypes(boolean renderPartialDataTypes)
  {
      this.renderPartialDataTypes = renderPartialDataTypes;
  }
  
  public boolean isRenderPartialDataTypes()
  {
      return renderPartialDataTypes;
  }
  
  public void setSelectedSensitiveType(String selectedSensitiveType)
  {
  	this.selectedSensitiveType = selectedSensitiveType;
  }
  
  public String getSelectedSensitiveType()
  {
  	return selectedSensitiveType;
  }
  
  public void setCustom(boolean custom)
  {
  	this.custom = custom;
  }
  
  public boolean isCustom()
  {
  	return custom;
  }
  
  public void setSelectedMaskingColDataType(String sSelectedMaskingColDataType)
  {
      this.sSelectedMaskingColDataType = sSelectedMaskingColDataType;
  }
  
  public void setSelectedColumnType(String colType)
  {
    sSelectedColumnType = colType;
  }
  
  public String getSelectedColumnType()
  {
    return sSelectedColumnType;
  }
  
  public String getSelectedRedactionTemplate()
  {
      // Lazily takes the model's default format and caches it. Returns null if view scope has no
      // FormatModel.
      if(sSelectedRedactionTemplate != null && sSelectedRedactionTemplate.length() > 0)
      {
          return sSelectedRedactionTemplate;
      }
      if(getModel() != null)
      {
          sSelectedRedactionTemplate = getModel().getDefaultRedactionFormat();
          return sSelectedRedactionTemplate;
      }
      return null;
  }
  
  public void setSelectedRedactionTemplate(String template)
  {
      this.sSelectedRedactionTemplate = template;
      // Refreshing the function list first makes sSelectedMaskingFunction one the new template
      // offers. Any exception is ignored, so the attribute reset below still runs.
      try
      {
        getAvailableMaskingFunctions();
      }
      catch(Exception e)
      {
          
      }
      // Passing null rebuilds maskAttr from the defaults for the template, function and column
      // type now selected.
      setMaskingAttributesForFunction(null);//Reset masking attributes to defaults when    
      													   // the template changes
  }
  
  public boolean isAttributesAvailableForFunction()
  {
      // Only PARTIAL and REGEX have editable attributes. The check ignores case.
      if (sSelectedMaskingFunction != null && sSelectedMaskingFunction.length()>0 &&
          ("PARTIAL".equalsIgnoreCase(sSelectedMaskingFunction) || "REGEX".equalsIgnoreCase(sSelectedMaskingFunction)))
          return true;

      return false;
  }
  

  
  public DRColumnMaskingModel getMaskingAttributesForFunction()
  {
      return maskAttr;
  }
  
  public void setMaskingAttributesForFunction(DRColumnMaskingModel maskAttributes)
  {
      // A non-null argument is stored as is. With null and a selected function, defaults are
      // rebuilt. With null and no function, maskAttr is left unchanged.
      if(maskAttributes != null)
      {
          maskAttr = maskAttributes;
      }
      else if(sSelectedMaskingFunction != null && sSelectedMaskingFunction.length()>0)
      {
          String maskingFuncAttr = null;
          Map<String, String> maskingFuncAttrMap = null;
          // PARTIAL defaults arrive as one string and REGEX defaults as a map. For any other
          // function both stay null when passed to FormatMgr.
          if("PARTIAL".equalsIgnoreCase(sSelectedMaskingFunction))
          {
              maskingFuncAttr = getModel().getPartialMaskingFunctionAttrs(sSelectedRedactionTemplate, sSelectedColumnType);
          }
          else if("REGEX".equalsIgnoreCase(sSelectedMaskingFunction))
          {
              maskingFuncAttrMap = getModel().getRegexMaskingFunctionAttrs(sSelectedRedactionTemplate, sSelectedColumnType);
          }
          
          
          // FormatMgr chooses the concrete masking model from the column type and function name.
          maskAttr = FormatMgr.getInstance().getMaskingModel(getSelectedColumnType(), sSelectedMaskingFunction, maskingFuncAttr, maskingFuncAttrMap); 
      }
  }

  /*
   * Get the data types supported by partial function..
   * ***/
  public List<SelectItem> getDataTypesSupportedByPartialFunctions() throws Exception 
  {
      List<SelectItem> funcs = new ArrayList<SelectItem>(5);
      //Populate all Data types.
      List<String> dataTypes = new ArrayList<String>(5); 
      dataTypes.add("VARCHAR");
      dataTypes.add("DATETIME");
      dataTypes.add("NUMBER");

      for(int i = 0;i < dataTypes.size(); i++) 
      {
          SelectItem si = new SelectItem(dataTypes.get(i));
          funcs.add(si);
      }

      // A null or unlisted selection is replaced by the first entry, "VARCHAR". This keeps the
      // selection among the three listed choices.
      if(!dataTypes.contains(selectedDataTypeForPartial))
         selectedDataTypeForPartial = dataTypes.get(0); // Default to first one.

      return funcs;
  }

  // Get the list of masking functions available for the selected redaction template.
  public List<SelectItem> getAvailableMaskingFunctions() throws Exception
  {
    FormatModel fmrModel = getModel();
    List<SelectItem> funcs = null;
    // Returns null and leaves the selection untouched when there is no model or the template
    // offers no functions.
    if ( fmrModel != null )
    {
      List<String> functions = fmrModel.availableMaskingFunctions(sSelectedRedactionTemplate);
      if(functions != null && functions.size() > 0)
      {
          funcs = new ArrayList<SelectItem>();
          for(int i = 0;i < functions.size(); i++)
          {
              SelectItem si = new SelectItem(functions.get(i));
              funcs.add(si);
          }

          // If the current function is not offered by this template, the first one is selected
          // instead, e.g. going from PARTIAL to a template that only lists REGEX.
          if(!functions.contains(sSelectedMaskingFunction))
              sSelectedMaskingFunction = functions.get(0); // Default to first one.
      }
    }
    return funcs;
  }

  public void setSelectedMaskingFunction(String maskingFun)
  {
      this.sSelectedMaskingFunction = maskingFun;
      
      // When modifying a column, the loaded attributes are kept rather than reset to defaults.
      if(!isModifyColumn())
      {
          setMaskingAttributesForFunction(null); //Reset masking attributes to defaults when masking function changes.
      }
  }
  public String getSelectedMaskingFunction()
  {
      // Lazily takes the model's default function and caches it. Returns null if view scope has no
      // FormatModel.
      if(sSelectedMaskingFunction != null && sSelectedMaskingFunction.length() > 0) 
      {
          return sSelectedMaskingFunction;
      }
      if(getModel() != null)
      {
          sSelectedMaskingFunction = getModel().getDefaultMaskingFunction();
          return sSelectedMaskingFunction;
      }
      return null;
  }
  
  /**
   * Get the FormatModel object instance from the view scope.
   */
  public FormatModel getModel()
  {
    FormatModel formatModel = (FormatModel)EMObjectUtil.getEMObject(FORMAT_MODEL);
    return formatModel;
  }

  public void setFormatName(String formatName) 
  {
      this.formatName = formatName;
  }

  public String getFormatName() 
  {
      return formatName;
  }

  public void setFormatDesc(String formatDesc) 
  {
      this.formatDesc = formatDesc;
  }

  public String getFormatDesc() 
  {
      return formatDesc;
  }
  
  public void setViewFormatRender(boolean viewFormatRender)
  {
    this.viewFormatRender = viewFormatRender;
  }
  
  public boolean isViewFormatRender()
  {
    return viewFormatRender;
  }
  
  public void setCreateLikeColumn(boolean createLikeColumn) 
  {
      this.createLikeColumn = createLikeColumn;
  }

  public boolean isCreateLikeColumn() 
  {
      return createLikeColumn;
  }
  public ResourceBundle getResourceBundle()
  {
      // The bundle is resolved for the client's locale on every call.
      Locale locale = NLSUtil.getClientLocale();
      ResourceBundle resourceBundle = ResourceBundle.getBundle(DATA_SEC_RESOURCE_BUNDLE, locale);
      return resourceBundle;
  } 
  
  public String getLocalizedString(String key)
  {
     ResourceBundle rs = getResourceBundle();
     if ( rs != null )
         return rs.getString(key);
     return null;
  }
  
}
