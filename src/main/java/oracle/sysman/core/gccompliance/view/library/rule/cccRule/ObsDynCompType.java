/*
 * Builds the field descriptions for a compliance rule's observation and entity-option form, each
 * holding a label, value, range, choice items and a ready Trinidad component, plus flags telling
 * the page which of four input kinds to render. Every static helper reaches the view objects
 * through the application module found in the current binding context. getObsParamList walks the
 * entity-type options and looks up each option's saved value for the current rule, falling back to
 * the option's default. For choice options it re-queries the option-choice view before reading
 * that view's iterator into select items. getEntityObservationList makes one checkbox per
 * observation type and marks it checked when the rule already has a stored observation with the
 * matching key.
 */
package oracle.sysman.core.gccompliance.view.library.rule.cccRule;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleObservationVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleVOImpl;
import oracle.sysman.core.gccompliance.utils.ADFUtils;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.component.core.input.CoreInputText;
import org.apache.myfaces.trinidad.component.core.input.CoreSelectBooleanCheckbox;
import org.apache.myfaces.trinidad.component.core.input.CoreSelectOneChoice;

public class ObsDynCompType extends ObsDynComp {
  /**
   * Display type codes; getObsParamList matches them against each option row's EtoOptionType, so
   * they must equal the numbers stored there.
   */
  public static final int typeInputText = 1;
  public static final int typeInputNumber = 2;
  public static final int typeChoice = 3;
  public static final int typeCheckBox = 4;

  /**
   * Stays at text input only for the no-argument constructor; the full constructor overwrites it.
   */
  private int displayType = typeInputText;

  /**
   * No constructor sets this; it changes only through its setter.
   */
  private String defaultValue = null;
  /**
   * For the four known types the constructor turns exactly one of these flags on, so a page can
   * render one field per kind and switch each with its flag.
   */
  private boolean checkboxVisible = false;
  private boolean inputTextVisible = false;
  private boolean inputNumberVisible = false;
  private boolean choiceVisible = false;
  private Raw ruleGuid;
  /**
   * Non-null only for choice fields built by getObsParamList.
   */
  private ArrayList<SelectItem> choiceItems = null;
  /**
   * Built by the constructor with the same label, value, short description and id as the bean.
   */
  private UIXComponent component = null;
  private String minval = null;
  private String maxval = null;
  /**
   * Type prefix plus component id, e.g. compId "size" on a number field gives "num_size"; stays
   * null for unknown types.
   */
  private String inputId = null;
  /**
   * Option id that, with ruleGuid, keys the saved value; observation checkboxes pass null.
   */
  private Number etoid = null;
  private Boolean isReq = false;
  /**
   * Not set by any constructor; it changes only through setIsChecked.
   */
  private boolean isChecked;
  private String iname;
  

  public ObsDynCompType() {
  }

  /**
   * Name of the data control looked up in the current binding container.
   */
  public static final String DATA_CONTROLLER =
    "ComplianceLibraryAMDataControl";

  /**
   * Needs an active ADF binding context with a current bindings entry; every static helper here
   * goes through it.
   */
  public static ComplianceLibraryAMImpl getDataControl() {
    DCBindingContainer bc =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCDataControl dc = bc.findDataControl(DATA_CONTROLLER);
    ApplicationModule am = dc.getApplicationModule();
    return (ComplianceLibraryAMImpl)am;
  }

  /**
   * Stores the descriptive fields, then picks and configures a component by obsparamtype; iname
   * mirrors compId.
   */
  public ObsDynCompType(int obsparamtype, Raw ruleGuid, Number objId, String label,
                        String shortDesc, String value, String text,
                        String compId, String minval, String maxval,
                        ArrayList<SelectItem> choiceItems, Boolean isReq) {
    super(label, shortDesc, value, text, compId);
    this.displayType = obsparamtype;
    this.choiceItems = choiceItems;
    this.minval = minval;
    this.maxval = maxval;
    this.etoid = objId;
    this.isReq = isReq;
    this.ruleGuid = ruleGuid;
    this.iname = compId;
    switch (obsparamtype) {
    case typeInputText:
      checkboxVisible = false;
      inputTextVisible = true;
      inputNumberVisible = false;
      choiceVisible = false;
      CoreInputText ititem = new CoreInputText();
      ititem.setLabel(label);
      ititem.setValue(value);
      ititem.setShortDesc(shortDesc);
      ititem.setId(compId);
      component = ititem;
      inputId = "txt_" + compId;
      break;
    case typeInputNumber:
      checkboxVisible = false;
      inputTextVisible = false;
      inputNumberVisible = true;
      choiceVisible = false;
      CoreInputText initem = new CoreInputText();
      initem.setLabel(label);
      initem.setValue(value);
      initem.setShortDesc(shortDesc);
      initem.setId(compId);
      component = initem;
      inputId = "num_" + compId;
      break;
    case typeChoice:
      checkboxVisible = false;
      inputTextVisible = false;
      inputNumberVisible = false;
      choiceVisible = true;
      CoreSelectOneChoice ocitem = new CoreSelectOneChoice();
      ocitem.setLabel(label);
      ocitem.setValue(value);
      ocitem.setShortDesc(shortDesc);
      ocitem.setId(compId);
      component = ocitem;
      inputId = "chc_" + compId;
      break;
    case typeCheckBox:
      checkboxVisible = true;
      inputTextVisible = false;
      inputNumberVisible = false;
      choiceVisible = false;
      CoreSelectBooleanCheckbox cbitem = new CoreSelectBooleanCheckbox();
      cbitem.setLabel(label);
      cbitem.setValue(value);
      // Only the checkbox gets text, which Trinidad shows beside the box.
      cbitem.setText(text);
      cbitem.setShortDesc(shortDesc);
      cbitem.setId(compId);
      component = cbitem;
      inputId = "chk_" + compId;
      break;
    // An unknown type leaves component and inputId null.
    default:
      this.checkboxVisible = false;
      this.inputTextVisible = false;
      this.choiceVisible = false;
    }
  }

  /**
   * Binds etypechoiceidBind to the option id and re-executes the choice view, so the rows it holds
   * afterwards follow that option's bind value.
   */
  private static void populateEtypeOptsLOV(Number etypeChoiceId) {
    ComplianceLibraryAMImpl am = getDataControl();
    String lang =
        am.getDBTransaction().getSession().getLocale().getLanguage();
    String country =
        am.getDBTransaction().getSession().getLocale().getCountry();

    ViewObject vo = am.getEntityTypeOptionChoiceVO1();
    vo.getQuery();

    vo.defineNamedWhereClauseParam("etypechoiceidBind", etypeChoiceId, null);
    vo.executeQuery();  
  }
  
  /**
   * Reads whatever EntityTypeOptionChoiceVO1Iterator currently holds, so populateEtypeOptsLOV must
   * run first; returns an empty list when the iterator is null or has no rows.
   */
  private static ArrayList<SelectItem> getObsLOVList(){
    ArrayList<SelectItem> clist = new ArrayList<SelectItem>();
    DCIteratorBinding interpBind = ADFUtils.findIterator("EntityTypeOptionChoiceVO1Iterator");
    RowSetIterator ri_obs = interpBind.getRowSetIterator();
    Row row;
    int i;
    int cnt;
    String[] names;
    Object attrval;
    boolean moreRows = true;
    String etocDname;

      if (ri_obs != null) {
        row = ri_obs.first();
        // Starts at first() and advances only while hasNext() is true, stopping on the last row or
        // on a null first row.
        while (moreRows && row != null) {
          names = row.getAttributeNames();
          attrval = null;
          for (i = 0, cnt = names.length; i < cnt; i++) {
            attrval = row.getAttribute(names[i]);
          }
          // The display name serves as both value and label, so a saved choice value must equal a
          // display name to show as selected.
          etocDname = (String)row.getAttribute("EtocDname");
          clist.add(new SelectItem(etocDname,etocDname));
          moreRows = ri_obs.hasNext();
          if (moreRows) {
            row = ri_obs.next();
          }
        }
      }
      return clist;
  }

  /**
   * Looks up the saved row by the composite key (rule guid, option id); -1 asks findByKey for
   * every match.
   */
  private static String getSavedObsParamValue(Raw rguid, Number etoIid, String defVal){
    ComplianceLibraryAMImpl am = getDataControl();
    EMViewObjectImpl addObsValVO = am.getCCCRuleEntityOptValVO1();
    
    String retVal = defVal; 
    Object [] keyvalues = new Object[2];
    keyvalues [0]  = rguid;
    keyvalues [1]  = etoIid;
    
    Row[] rowRet = addObsValVO.findByKey(new Key(keyvalues) , -1);
    // Only a single match replaces the default; zero or several keep defVal, and a single match
    // with a null RetoParamValue returns null.
    if (rowRet.length == 1) {
        retVal = (String)rowRet[0].getAttribute("RetoParamValue");
    }
    return retVal;    
  }  
  
  public static List<ObsDynCompType> getObsParamList() {
    List<ObsDynCompType> olist = new ArrayList<ObsDynCompType>();
    DCIteratorBinding interpBind = ADFUtils.findIterator("EntityTypeOptionVO1Iterator");
    RowSetIterator ri_obs = interpBind.getRowSetIterator();
    Row row;
    boolean moreRows = true;

    ComplianceLibraryAMImpl am = getDataControl();
    CCCRuleVOImpl cccrulevo = am.getCCCRuleVO1();
    Row currow = cccrulevo.getCurrentRow();
    // CCCRuleVO1 must have a current row, whose guid keys every saved-value lookup below.
    Raw rguid = (Raw)currow.getAttribute("RuleGuid");
    

      if (ri_obs != null) {
        row = ri_obs.first();
        while (moreRows && row != null) {
          Number nobsparamtype = (Number)row.getAttribute("EtoOptionType");
          Number  eid = (Number)row.getAttribute("EtoId");
          String  iname = (String)row.getAttribute("EtoIname");
          String  label = (String)row.getAttribute("EtoDname");
          String  sdesc = (String)row.getAttribute("EtoDescription");
          Number vmin  = (Number)row.getAttribute("EtoMinimumValue");
          Number vmax  = (Number)row.getAttribute("EtoMaximumValue");
          Number req = (Number)row.getAttribute("EtoIsRequired");
          String defVal = (String)row.getAttribute("EtoDefaultValue");
          int type = nobsparamtype.intValue();
          String value = getSavedObsParamValue(rguid, eid, defVal);
          Boolean isReq = false;
          // Only the value 1 marks the option as required; any other number leaves it optional.
          if (req.intValue() == 1){
            isReq = true;
          }

          // Missing bounds fall back to "0" and "1000", e.g. vmin null and vmax 50 give "0" and
          // "50".
          String smin = (vmin != null ? vmin.toString() : "0");
          String smax = (vmax != null ? vmax.toString() : "1000");
          ArrayList<SelectItem> clist = new ArrayList<SelectItem>();
          // The choice view is re-queried for each choice option in turn, so the select items are
          // read right after the matching query.
          if(type == typeChoice){
              populateEtypeOptsLOV(eid);
            clist = getObsLOVList();
          }

          switch (type) {
            case typeInputText:
            case typeInputNumber:{
              // Text and number fields carry the range; choice fields below carry select items and
              // no range.
              olist.add(new ObsDynCompType(type, rguid, eid, label, sdesc, value, null, iname, smin, smax, null, isReq));
              break;
              }
            case typeChoice:{
              olist.add(new ObsDynCompType(type, rguid, eid, label, sdesc, value, null, iname, null, null, clist, isReq));
              break;
              }
            case typeCheckBox:{
                //check for boolean
                value = value != null && (value.equals("1") || value.equals("true")) ? "true" : "false";
              olist.add(new ObsDynCompType(type, rguid, eid, label, sdesc, value, null, iname, null, null, null, isReq));
              break;
              }
            // Rows with any other option type add no field.
            default:
            }
            
          moreRows = ri_obs.hasNext();
          if (moreRows) {
            row = ri_obs.next();
          }
      }
    }
    return olist;
  }

  // Collects the keys of all observations currently stored for the rule
  private static List<Key> findKeys(){
     List<Key> allKeys = new ArrayList<Key>();
     ComplianceLibraryAMImpl am = getDataControl();
     CCCRuleObservationVOImpl robs = am.getCCCRuleObservationVO1();

      // Drops cached rows so the following query re-fetches what the database holds.
      robs.clearCache();

     robs.getQuery();
     robs.executeQuery();
 
     // A separate iterator walks the rows without moving the view's default iterator.
     RowSetIterator ri = robs.createRowSetIterator(null);
     Row row;
     if (ri != null) {
         while (ri.hasNext()) {
             row =  ri.next();
             Key key = row.getKey();
             allKeys.add(key);
         }
     }
     // close iterator
      ri.closeRowSetIterator();
    return allKeys;  
   
  }

  /**
   * With initList true each checkbox shows whether the rule already has that observation; with
   * initList false every checkbox gets chkvalue unchanged.
   */
  public static List<ObsDynCompType> getEntityObservationList(Raw ruleGuid, String chkvalue, boolean initList) {
    List<ObsDynCompType> olist = new ArrayList<ObsDynCompType>();
    ComplianceLibraryAMImpl am = getDataControl();
    ViewObjectImpl evo = am.getObsTypesQueryVO();
      
    RowSetIterator ri_obs = evo.getRowSetIterator();
    Row row;
      
    boolean moreRows = true;

    String oname;
    String odesc;
    String iname;
    String textval;
    String label;
    String sdesc;
    String value;
    Boolean isSelected;

      // The stored keys are read once, before the loop, and reused for every observation type.
      List<Key> allKeys = findKeys();

    if (ri_obs != null) {
      row = ri_obs.first();
      while (moreRows && row != null) {
        oname = (String)row.getAttribute("ObstypeDname");
        odesc = (String)row.getAttribute("ObstypeDescription");
        iname =  (String)row.getAttribute("TomObstypeIname");
        // The key is built as (rule guid, internal name) so that contains() can match keys taken
        // from the observation view's rows.
        Object [] keyvalues = new Object[2];
        keyvalues [0]  = ruleGuid;
        keyvalues [1]  = iname;
        Key checkKey = new Key(keyvalues);
        isSelected = allKeys.contains(checkKey);
        value = !initList ? chkvalue : isSelected.toString();

        // Falls back to the display name when the type has no description.
        sdesc = (odesc != null ? odesc : oname);
        textval = oname;
        // Label is "ID" plus the internal name, e.g. "abc" gives "IDabc", while the display name
        // becomes the checkbox text.
        label = "ID" + iname;
        // Observation checkboxes carry no option id and are never required.
        olist.add(new ObsDynCompType(typeCheckBox, ruleGuid, null, label, sdesc, value, textval,
                                     iname, null, null, null, false));
        moreRows = ri_obs.hasNext();
        if (moreRows) {
          row = ri_obs.next();
        }
      }
    }
    return olist;
  }

  /**
   * Changes only the code; the visibility flags, component and inputId keep what the constructor
   * set.
   */
  public void setDisplayType(int displayType) {
    this.displayType = displayType;
  }

  public int getDisplayType() {
    return displayType;
  }

  public void setDefaultValue(String defaultValue) {
    this.defaultValue = defaultValue;
  }

  public String getDefaultValue() {
    return defaultValue;
  }

  public void setCheckboxVisible(boolean checkboxVisible) {
    this.checkboxVisible = checkboxVisible;
  }

  public boolean isCheckboxVisible() {
    return checkboxVisible;
  }

  public void setInputTextVisible(boolean inputTextVisible) {
    this.inputTextVisible = inputTextVisible;
  }

  public boolean isInputTextVisible() {
    return inputTextVisible;
  }

  public void setInputNumberVisible(boolean inputNumberVisible) {
    this.inputNumberVisible = inputNumberVisible;
  }

  public boolean isInputNumberVisible() {
    return inputNumberVisible;
  }

  public void setMinval(String minval) {
    this.minval = minval;
  }

  public String getMinval() {
    return minval;
  }

  public void setMaxval(String maxval) {
    this.maxval = maxval;
  }

  public String getMaxval() {
    return maxval;
  }

  public void setChoiceVisible(boolean choiceVisible) {
    this.choiceVisible = choiceVisible;
  }

  public boolean isChoiceVisible() {
    return choiceVisible;
  }

  public void setChoiceItems(ArrayList<SelectItem> choiceItems) {
    this.choiceItems = choiceItems;
  }

  public ArrayList<SelectItem> getChoiceItems() {
    return choiceItems;
  }

  /**
   * Replacing the component leaves inputId and the visibility flags as they were.
   */
  public void setComponent(UIXComponent component) {
    this.component = component;
  }
  
  public UIXComponent getComponent() {
    return component;
  }

  public void setInputId(String inputId) {
    this.inputId = inputId;
  }

  public String getInputId() {
    return inputId;
  }

    public void setEtoid(Number etoid) {
        this.etoid = etoid;
    }

    public Number getEtoid() {
        return etoid;
    }

    public void setIsReq(Boolean isReq) {
        this.isReq = isReq;
    }

    public Boolean getIsReq() {
        return isReq;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * As a boolean getter named isIsChecked, it exposes a bean property called isChecked.
     */
    public boolean isIsChecked() {
        return isChecked;
    }

    public void setRuleGuid(Raw ruleGuid) {
        this.ruleGuid = ruleGuid;
    }

    public Raw getRuleGuid() {
        return ruleGuid;
    }

    /**
     * Changes only this field; the component's id set by the constructor stays the same.
     */
    public void setIname(String iname) {
        this.iname = iname;
    }

    public String getIname() {
        return iname;
    }
}
