/*
 * Builds and holds the view state of a job's parameters page. initialize takes a ParametersBean,
 * turns its parameter display metadata into text-box and dropdown view objects through
 * generateViewObjects, registers itself on the bean, sets the locale from the request and then
 * loads the table header and instruction strings from the JobsResource bundle. populateNLSdata
 * later translates labels, hints, dropdown options and target property names. updateForm copies
 * submitted request values into the view objects. The collection getters rebuild their results
 * from m_parameterViewObject on each call, so a ParametersBean and a locale must be in place
 * before the methods that use them run.
 */
package oracle.sysman.eml.jobs.create;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.core.job.ui.DisplayParameter;
import oracle.sysman.emSDK.job.dtd.Options;
import oracle.sysman.emSDK.job.dtd.ParameterDisplayInfo;
import oracle.sysman.emSDK.job.ui.ParametersMetadata;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.resources.eml.jobs.JobsResource;

/**
 *
 * This clAss is the view bean for the parameters page. Basically, this class is used for populating the parameters  page
 * data. Parameter vector contained in this class contains all the paramaters 
 * Hash map contained in this clAss contains hashmap of all the display parameters.
 */
public  class ParametersViewBean 
{

  private Vector               m_paramVector;
  /**
   * Rebuilt by getParamMap and keyed by parameter name. When two view objects share a name, the
   * later one in the array wins.
   */
  private HashMap              m_paramMap;
  private Locale               m_locale;
  /**
   * Created once and only ever added to. Entries put by earlier calls of getDisplayParams stay
   * after setParameterViewObject swaps the array, and a repeated name overwrites its earlier
   * entry.
   */
  private HashMap              m_displayParams = new HashMap();
  private ParametersBean       m_parametersBean;
  private String               m_noParametersRequiredText;
  /**
   * Stays 0 until setDisplay runs. getReadOnly returns false only for mode 2.
   */
  private int                  m_displayMode; 
  
  /* Instruction Table Header */
  private String m_tableHeader;
  private String m_tableInstructionText;

  /**
   * Source for every derived view on this bean. It is null when the metadata yielded no text-box
   * or dropdown parameter.
   */
  private ParameterViewObject [] m_parameterViewObject ; 
  private String m_errorMsg;


  public ParametersViewBean(){}
    
    /**
     * Unlike initialize, this leaves the table header, instruction text and display mode unset.
     * The caller passes view objects that are already built.
     */
    public ParametersViewBean(ParameterViewObject [] parameterViewObject,Locale locale,ParametersBean parametersBean){
      m_parameterViewObject = parameterViewObject;
      m_locale = locale;
      m_parametersBean = parametersBean;
     
    }

  // tp table data
  public TargetProperty[] getTargetProperties(){
      // Throws NullPointerException if neither the constructor nor initialize has supplied a
      // ParametersBean.
      return m_parametersBean.getTargetProperties();
  }


  public boolean getParametersAvailable(){
      return !(LangUtil.isEmpty ( m_parameterViewObject ));
  }

  public void setDisplay(FlagsBean flagsBean){
      m_displayMode = DisplayFlags.getDisplayFlags(flagsBean).getParamPageMode();
  }
  public Boolean getReadOnly()
  {
    // Autoboxed to Boolean. Every mode other than 2 counts as read-only, including the default 0
    // when setDisplay was never called.
    return m_displayMode != 2;
  }
  public Locale getLocale(){
    return m_locale;
  }

  public void setLocale(Locale locale){
    m_locale = locale;
  }
    
  public HashMap getDisplayParams(){
      // Re-puts every current view object on each call without clearing the map first, so the map
      // can hold more names than the current array.
      if(m_parameterViewObject != null){
         for (ParameterViewObject obj:m_parameterViewObject){
              m_displayParams.put(obj.getName(),obj.getDisplayParameter());
            }
          }
     
      return m_displayParams;
  }

  public boolean getTargetDisplayFlag(){
      // Both the target property table and at least one parameter view object are needed for the
      // target display flag to be true.
      if(!LangUtil.isEmpty( getTargetProperties() ) && !LangUtil.isEmpty ( m_parameterViewObject ))
          return true;
      else
          return false;
  }
    
  public Vector getParamVector()
  {      
        // When the array is empty, no new vector is built and the last one built or set through
        // setParamVector is returned, which may be null.
        if (!LangUtil.isEmpty ( m_parameterViewObject )){
              m_paramVector = new Vector();

              for (ParameterViewObject obj:m_parameterViewObject){
                  m_paramVector.add(obj);
             }
          }      
        return m_paramVector; 
  }
    
  public void setParamVector(Vector vector){  m_paramVector = vector;}

  public HashMap getParamMap()
  {     
        // A null array returns the previous map unchanged. An empty array produces a new empty
        // map.
        if(m_parameterViewObject != null){
              m_paramMap = new HashMap();
              for(ParameterViewObject obj:m_parameterViewObject){
                  m_paramMap.put(obj.getName(),obj);
             }
         }    
        return m_paramMap;
  }   

  public ParameterViewObject [] getParameterViewObject(){
        return m_parameterViewObject;
   }
    
  public void setParameterViewObject(ParameterViewObject [] parameterViewObject){
        m_parameterViewObject = parameterViewObject;
   }
  

  public void setErrorMsg(String errorMsg)
  {
    m_errorMsg = errorMsg; 
  }
    
  public String getErrorMsg()
  {
      return m_errorMsg;
  }
  
  
  /**
   * Use job type to generate the view bean
   */
  public void initialize(ParametersBean pbean,HttpServletRequest request,FlagsBean flagsBean ){
      m_parametersBean = pbean;
      
      // Returns null when the bean has no metadata or no parameter with display mode 1 or 2.
      m_parameterViewObject = generateViewObjects (m_parametersBean,request);
      
      // set to parameter bean
      m_parametersBean.setViewObject(this);
      
      // set locale
      m_locale = NLSUtil.getClientLocale(request);

     /* Get resource bundle strings */
     ResourceBundle rb = getResourceBundle();
      
      // getResourceBundle depends on m_locale, which was assigned from the request just before.
      // The library-CA flag selects the event variants of both resource keys, and
      // ResourceBundle.getString throws MissingResourceException for an absent key.
      boolean isEventRelated = flagsBean.isLibraryCA();
     
      if(isEventRelated){
        m_tableHeader = rb.getString("TARGET_TYPE_EVENT_TABLE_HEADER");
        m_tableInstructionText = rb.getString("TARGET_TYPE__EVENT_TABLE_INSTRUCTION_TEXT");
      }else{
        m_tableHeader = rb.getString("TARGET_TYPE_TABLE_HEADER");
        m_tableInstructionText = rb.getString("TARGET_TYPE_TABLE_INSTRUCTION_TEXT");
      }
      
  }
  /**
   * Build the parameter view objects (text boxes and dropdowns) from the
   * parameters metadata of the given bean. Returns null if there are none.
   */
  public static ParameterViewObject [] generateViewObjects(ParametersBean parametersBean,HttpServletRequest request){
        ParametersMetadata paramMD = parametersBean.getParametersMetadata();
        parametersBean.getTargetType();
        ParameterViewObject[] parameterViewObject = null;
        // Without metadata the method returns null rather than an empty array.
        if (paramMD != null) {
                ParameterDisplayInfo[] parameterDisplayInfo = paramMD.getParameterDisplayInfo();

              ArrayList voList = new ArrayList();
              String name = null;
              String label_nlsid = null;
              String label_default = null;
              String hint_nlsid = null;
              String hint_default = null;
              int display_mode = -1;
              String num_lines = "-1";
              String displayType = "";
              String default_text = null;
              String drop_ch_event = null;
              int param_order = -1;
              boolean required = false;
              boolean encrypted = false;
              
              // Only these two modes produce a view object. A display info with any other mode is
              // silently skipped.
              int DISPLAYMODE_TEXTBOX     = 1;
              int  DISPLAYMODE_DROPDOWN   = 2;
              
              for (ParameterDisplayInfo pdi : parameterDisplayInfo) { 
                  name = pdi.getParameterName ();
                  label_nlsid = pdi.getLabelNlsId ();
                  label_default = pdi.getLabelDefault ();
                  hint_nlsid = pdi.getHintNlsId ();
                  hint_default = pdi.getHintDefault ();
                  display_mode = pdi.getDisplayMode ();
                  num_lines = pdi.getNumLines ();
                  displayType = pdi.getDisplayType ();
                  default_text = pdi.getDefaultText ();
                  drop_ch_event = pdi.getDropdownEvent ();
                  param_order = -1;
                  required = pdi.getParameterRequired ();
                  encrypted = pdi.getParameterEncrypted (); 

                  // get displayname ,hintname from super job NLS  
                  label_default = JobUtil.getNLSDisplayName (request,parametersBean.getJobType(), label_nlsid,label_default,name);
                  // Labels and hints are resolved through JobUtil.getNLSDisplayName with the job
                  // type, the NLS id, the default text and the parameter name. Later
                  // populateNLSdata calls resolve them again for a request's locale.
                  hint_default =  JobUtil.getNLSDisplayName (request,parametersBean.getJobType(), hint_nlsid,hint_default,name); 
                 
                  if (display_mode == DISPLAYMODE_DROPDOWN) {
                      // Dropdown options are converted from Options metadata into
                      // ParamViewDropdownOption objects. The dropdown's DisplayParameter gets a
                      // null value, whereas a text box gets the metadata's default text.
                      Vector vctoptions = pdi.getDropdownMetaInfo ();
                      vctoptions = convert (vctoptions);
                      ParamViewDropdown paramViewDropdown = new ParamViewDropdown (label_default, displayType, 
                                                                              new DisplayParameter (name, null) , encrypted, required, 
                                                                              hint_default,label_nlsid,hint_nlsid);
                      paramViewDropdown.setOnChangeEvent (drop_ch_event);
                      paramViewDropdown.setOptionList (vctoptions);
                      paramViewDropdown.setSelectedOption ();
                      voList.add (paramViewDropdown);
                  } else
                  if (display_mode == DISPLAYMODE_TEXTBOX) {
                      voList.add (new ParamViewText (label_default, displayType, 
                                                     new DisplayParameter (name, default_text), num_lines,encrypted, required,
                                                     hint_default,label_nlsid,hint_nlsid));
                  }
              }       
              // voList is never null, so the size test alone decides the outcome. For example,
              // three display infos with modes 1, 2 and 3 give an array of length 2, while infos
              // that are all mode 3 leave the result null.
              if (voList != null && voList.size() > 0) {
                  parameterViewObject = new ParameterViewObject[voList.size()];
                  for (int i=0; i<voList.size(); i++)
                      parameterViewObject[i] = (ParameterViewObject)(voList.get(i));
              }
         } 
        return parameterViewObject;
  }

    /**
     * Maps null to null. Each element must be an Options instance, otherwise the cast throws
     * ClassCastException, and the order of the options is kept.
     */
    private static Vector convert(Vector vct)
     {
         Vector viewVect = null;
         if(vct!=null)
         {
             viewVect = new Vector();    
             for(int i=0;i<vct.size();i++)
             { 
                 Options op = (Options)vct.get(i);
                 viewVect.add(new ParamViewDropdownOption(op.getValue(),op.getOptionDisplayText(),op.getOptionNLSId(), op.getIsDefault())); 
             }  
         }
         return viewVect;
     }
  
  /**
   * Retrieve resource bundle (language file)
   */
  private ResourceBundle getResourceBundle(){
        String rbBundle = JobsResource.class.getName();
        // ResourceBundle.getBundle throws NullPointerException for a null locale, so m_locale must
        // be set before this is called.
        ResourceBundle rb = ResourceBundle.getBundle(rbBundle, m_locale);
        return rb;
  }

  /*
	Function: populateNLSdata
	Purpose: Translate the no-parameters text, the parameter labels, hints and dropdown options,
	and the target property display names for the client locale of the request.
  */	  	
 public void populateNLSdata(HttpServletRequest request)
 {
	String noParams = null;
 //Populate NLS Data to parameter labels
  Locale locale = NLSUtil.getClientLocale(request);
  setLocale(locale);
  ResourceBundle rb = getResourceBundle();
 String jobOrCA = rb.getString("JOB_LOWER");
 noParams = rb.getString("NO_PARAMETERS_SPECIFIED");
 // MessageFormat substitutes the JOB_LOWER text as argument 0 into the NO_PARAMETERS_SPECIFIED
 // pattern.
 String instrText = MessageFormat.format(noParams,jobOrCA );
 setNoParametersRequiredText(instrText); 

 ParameterViewObject [] parameterViewObject = getParameterViewObject();
 
  if (null != parameterViewObject)
  {
    String label = null;
    String hint = null;
    
  for(ParameterViewObject pvo: parameterViewObject)
  {
    // The view object's current label and hint are passed as the fallback texts, so a second call
    // falls back to text translated by the first call.
    label = JobUtil.getNLSDisplayName (request,m_parametersBean.getJobType(), pvo.getLabelNlsId(), pvo.getLabel(), pvo.getName());
    hint =  JobUtil.getNLSDisplayName (request,m_parametersBean.getJobType(), pvo.getHintNlsId(), pvo.getHint(), pvo.getName()); 
    pvo.setLabel(label);
    pvo.setHint(hint);    
//Populate NLS Data to dropDown Values
    if(pvo.getType().equals("dropdown"))   
    { 
        // The dropdown's options are read from the "dropdownvalues" attribute and cast to
        // ParamViewDropdownOption. Each option's display text is replaced in place, with its
        // option value text passed as the last argument.
        Vector ddValues = (Vector)pvo.getAttribute().get("dropdownvalues");        
        if (null !=  ddValues) {
              ParamViewDropdownOption pvdOption = null;

              String nlsOption = null;

              for (Object value:ddValues){
                     pvdOption = (ParamViewDropdownOption)value;
                         nlsOption = pvdOption.getOptionNLSId();
                         nlsOption = JobUtil.getNLSDisplayName (request, m_parametersBean.getJobType(), nlsOption, pvdOption.getOptionDisplayText(), pvdOption.getOptionValueText());
                         pvdOption.setOptionDisplayText(nlsOption);    
                    } 
            }
       }
     }   
     // Populate nlsdata to target properties 
     
     TargetProperty [] targetProperties = this.getTargetProperties();
     // Target property names are resolved with JobUtil.getDisplayName and the target type, not the
     // job type used for parameters.
     if (null != targetProperties)
        for (TargetProperty prop: targetProperties)
            prop.setPropertyDisplayName(JobUtil.getDisplayName(request, m_parametersBean.getTargetType(), prop.getPropertyDisplayNlsID(), prop.getPropertyDisplayName(), prop.getPropertyName()));
  }
    
 }
      
    /**
     * Resets both the inline message and its type on every view object. The array itself is left
     * untouched.
     */
    public void clearInlineMessages()
    {
        if (m_parameterViewObject != null)
        {
            for (int counter = 0; counter < m_parameterViewObject.length; counter++)
            {
                m_parameterViewObject[counter].setInlineMessage(null);
                m_parameterViewObject[counter].setInlineMessageType(null);
            }
        }
    }

    /**
     * Copies each submitted field into its view object by parameter name, skipping objects of type
     * "display". HttpServletRequest.getParameter returns null for an absent field, so a field
     * missing from the request sets that object's value to null.
     */
    public void updateForm(HttpServletRequest request)
    {
        if (m_parameterViewObject == null)
            return;

        for (ParameterViewObject obj:m_parameterViewObject)
        {
            if ("display".equals(obj.getType()))
                continue;

            String value = request.getParameter(obj.getName());
            obj.setValue(value);
        }
    }

    public String getNoParametersRequiredText()
    {
        return m_noParametersRequiredText;
    }

    public void setNoParametersRequiredText(String text)
    {
        m_noParametersRequiredText = text;
    }
    
    //table header
    public void setTableHeader(String tableHeader)
    {
        m_tableHeader = tableHeader;
    }

    public String getTableHeader()
    {
         return m_tableHeader;
    }
    //table instruction text
    public void setTableInstructionText(String tableInstructionText)
    {
        m_tableInstructionText = tableInstructionText;
    }

    public String getTableInstructionText()
    {
         return m_tableInstructionText;
    }

}
