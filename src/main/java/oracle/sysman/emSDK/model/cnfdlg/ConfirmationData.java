package oracle.sysman.emSDK.model.cnfdlg;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.resources.CommonResourceBundle;

/**
 * This class is a data bean for confirmation module. Others modules needing to
 * display a confirmation dialog shall instantiate an instance of this class and
 * push it to the request and set the Id for the confirmation dialog panel
 * component
 */
public class ConfirmationData
{
  /**
   * Default dialog size in pixels; it also feeds the initial inline style.
   */
  public static final int WIDTH = 340;

  public static final int HEIGHT = 125;

  public static final String CONF_IMAGE_SOURCE = "/images/confirmation16.gif";

  public static final String INFO_IMAGE_SOURCE = "/images/information16.gif";

  public static final String WARN_IMAGE_SOURCE = "/images/warning16.gif";

  public static final String ERROR_IMAGE_SOURCE = "/images/error16.gif";

  private String questionText;

  private String postQuestionText;

  private String inlineStyle;

  private String imageSource;

  private String yesButtonLabel;

  private String noButtonLabel;
  
  private String confirmationDlgTitle;

  private int width;

  private int height;

  //completeId from TemplateId and confirmPopup
  private String completeId;

  private String templateId;

  private ResourceBundle resourceBundle;
  
  /*confirmPopup id*/
  private static final String BASE_TEMPLATE_DEF_ID = ":confirmPopup";

  /*default template id*/
  private static final String DEFAULT_TEMPLATE_ID = "emT";

  // create default CB that won't be rendered
  private boolean checkBoxPresent = false;

  private String checkBoxTextKey;

  private String checkBoxText;

  private boolean checkBoxValue;

  private Object userData;

  {
    // Instance initializer runs before every constructor body, so text fields start as empty
    // strings rather than null and the size starts at the defaults.
    questionText = "";
    postQuestionText = "";
    inlineStyle = "";
    imageSource = CONF_IMAGE_SOURCE;
    yesButtonLabel = "";
    noButtonLabel = "";
    confirmationDlgTitle = "";
    width = WIDTH;
    height = HEIGHT;
    // Default gives "emT:confirmPopup"; setTemplateId keeps this in step, setCompleteId does not
    // touch templateId.
    completeId = DEFAULT_TEMPLATE_ID + BASE_TEMPLATE_DEF_ID;
    templateId = DEFAULT_TEMPLATE_ID;
    checkBoxTextKey = "";
  }

  /**
   * 
   * @param resourceBundleName
   *        - Name of the resource bundle containing the Strings used for the
   *        labels
   * @param questionTextKey
   *        - the key for the text preceding the icon
   * @param postQuestionTextKey
   *        - the key for the text after the icon
   * @param locale
   *        the locale for which the resources are retrieved
   */
  public ConfirmationData(String resourceBundleName, String questionTextKey, String postQuestionTextKey,
      Locale locale)
  {
    // Yes, No and title labels always come from the common bundle; only the question texts use the
    // caller's bundle.
    ResourceBundle commonRscBundle = ResourceBundle.getBundle(CommonResourceBundle.class.getName(), locale);
    // Throws MissingResourceException if the bundle is not found, so the caller's bundle name must
    // exist.
    this.resourceBundle = ResourceBundle.getBundle(resourceBundleName, locale);
    this.yesButtonLabel = commonRscBundle.getString("YES");
    this.noButtonLabel = commonRscBundle.getString("NO");
    this.confirmationDlgTitle = commonRscBundle.getString("CONFIRMATION");
    this.questionText = getLocalizedText(resourceBundle, questionTextKey);
    this.postQuestionText = getLocalizedText(resourceBundle, postQuestionTextKey);
    /* The inlineStyle is built after the width and height are set */
    this.inlineStyle = "width:" + width + "px;height:" + height + "px";
  }

  /**
   * 
   * @param type
   *        the type of the modal dialog icon
   * @param resourceBundleName
   *        - Name of the resource bundle containing the Strings used for the
   *        labels
   * @param questionTextKey
   *        - the key for the text preceding the icon
   * @param postQuestionTextKey
   *        - the key for the text after the icon
   * @param locale
   *        the locale for which the resources are retrieved
   */
  public ConfirmationData(AdfUtil.MESSAGE_TYPE type, String resourceBundleName, String questionTextKey, String postQuestionTextKey,
      Locale locale)
  {
    // Image is first set to the confirmation icon, then replaced to match the type.
    this(resourceBundleName, questionTextKey, postQuestionTextKey, locale);
    switch (type)
    {
    case CONFIRMATION:
      imageSource = CONF_IMAGE_SOURCE;
      break;
    case INFORMATION:
      imageSource = INFO_IMAGE_SOURCE;
      break;
    case WARNING:
      imageSource = WARN_IMAGE_SOURCE;
      break;
    case ERROR:
      imageSource = ERROR_IMAGE_SOURCE;
      break;
    // FATAL reuses the error icon.
    case FATAL:
      imageSource = ERROR_IMAGE_SOURCE;
      break;

    }

  }

  /**
   * set the text preceding the icon by passing the associated key
   * @param questionTextKey
   */
  public void setQuestionTextKey(String questionTextKey)
  {
    // A null key gives an empty string, but a key missing from the bundle throws
    // MissingResourceException.
    this.questionText = getLocalizedText(resourceBundle, questionTextKey);
  }

  /**
   * get the text preceding the icon
   * @return questionText
   */
  public String getQuestionText()
  {
    return questionText;
  }

  /**
   * set the text preceding the icon by passing the text as string
   * @param questionText
   */
  public void setQuestionText(String questionText)
  {
    this.questionText = questionText;
  }

  /**
   * set the text after the icon by passing the associated key
   * @param postQuestionTextKey
   */
  public void setPostQuestionTextKey(String postQuestionTextKey)
  {
    this.postQuestionText = getLocalizedText(resourceBundle, postQuestionTextKey);
  }

  /**
   * get the text after the icon
   * @return postQuestionText
   */
  public String getPostQuestionText()
  {
    return postQuestionText;
  }

  /**
   * set the text after the icon by passing the text as a string
   * @param postQuestionText
   */
  public void setPostQuestionText(String postQuestionText)
  {
    this.postQuestionText = postQuestionText;
  }

  @Deprecated
  public String getInlineStyle()
  {
    return inlineStyle;
  }

  @Deprecated
  public void setInlineStyle(String inlineStyle)
  {
    this.inlineStyle = inlineStyle;
  }

  /**
   * set the icon used next to the question text
   * @param imageSource
   */
  public void setImageSource(String imageSource)
  {
    this.imageSource = imageSource;
  }

  /**
   * get the icon used next to the question text
   * @return imageSource
   */
  public String getImageSource()
  {
    return imageSource;
  }

  /**
   * get the text to be displayed on Yes button
   * @return yesButtonLabel
   */
  public String getYesButtonLabel()
  {
    return yesButtonLabel;
  }

  /**
   * set the text for Yes button by passing the associated key
   * @param yesButtonLabelKey
   */
  public void setYesButtonLabelKey(String yesButtonLabelKey)
  {
    this.yesButtonLabel = getLocalizedText(resourceBundle, yesButtonLabelKey);
  }

  /**
   * set the text for No button by passing the associated key
   * @param noButtonLabelKey
   */
  public void setNoButtonLabelKey(String noButtonLabelKey)
  {
    this.noButtonLabel = getLocalizedText(resourceBundle, noButtonLabelKey);
  }

  /**
   * get the text to be displayed on No button
   * @return noButtonLabel
   */
  public String getNoButtonLabel()
  {
    return noButtonLabel;
  }
  
  /**
   * @param confirmationDlgTitleKey
   *        the Key for the confirmationDlgTitle caption.
   */
  public void setConfirmationDlgTitleKey(String confirmationDlgTitleKey)
  {
    this.confirmationDlgTitle = getLocalizedText(resourceBundle, confirmationDlgTitleKey);
  }
  
  /**
   * get the confirmationDlgTitle shown in the confirmation dialog.
   * @return confirmationDlgTitle
   */
  public String getConfirmationDlgTitle()
  {
    return confirmationDlgTitle;
  }
  
  /**
   * @param confirmationDlgTitle
   *        OPTIONAL - Dialog Title. The default value is retrieved from CommonResourceBundle
   */
  public void setConfirmationDlgTitle(String confirmationDlgTitle)
  {
    this.confirmationDlgTitle = confirmationDlgTitle;
  }

  @Deprecated
  private void prepareInlineStyle()
  {
    // For example, width 400 and height 125 give "width:400px;height:125px".
    inlineStyle = "width:" + width + "px;height:" + height + "px";
  }

  /**
   * set the width of the confirmation dialog
   * @param width
   */
  public void setWidth(int width)
  {
    this.width = width;
    // Rebuilding the style keeps it matching the new width.
    prepareInlineStyle();
    return;
  }

  /**
   * get the width of the confirmation dialog
   * @return width
   */
  public int getWidth()
  {
    return width;
  }

  @Deprecated
  public void setHeight(int height)
  {
    this.height = height;
    prepareInlineStyle();
  }

  @Deprecated
  public int getHeight()
  {
    return height;
  }

  /**
   * @param completeId
   *        - OPTIONAL - concatenated string of templateId and confirmPopup.
   *        default value emT:confirmPopup(for confirmationDialog.jspf)
   * @note If created with templateId, 'setCompleteId' should not be used
   */
  public void setCompleteId(String completeId)
  {
    // Overrides the id without changing templateId, so the two can disagree after this call.
    this.completeId = completeId;
  }

  /**
   * get the concatenated string of templateId , confirmPopup
   * @return completeId
   */
  public String getCompleteId()
  {
    return completeId;
  }

  /**
   * set the Id of the confirmation dialog
   * templateId = String identifying the template definition type to retrieve
   *     (e.g. emT for ConfirmationDialog.jspf)
   */
  public void setTemplateId(String templateId)
  {
    this.templateId = templateId;
    // For example, templateId "abc" gives completeId "abc:confirmPopup".
    setCompleteId(this.templateId + BASE_TEMPLATE_DEF_ID);
  }

  /**
   * get the Id of the confirmation dialog
   * @return templateId
   */
  public String getTemplateId()
  {
    return templateId;
  }

  /**
   * get the text Associated to a key from a resource bundle
   * @param rb
   * @param key
   * @return
   *        the text associated to the key
   */
  private String getLocalizedText(ResourceBundle rb, String key)
  {
    String label = "";
    // A null bundle or null key gives "" instead of an exception.
    if (((rb != null) && (key != null)))
    {
      label = rb.getString(key);
    }
    return label;
  }

  /**
   * Create a check box with the label text provided and renders it. Note: Can
   * only be invoked with a Resource bundle
   * @param checkBoxTextKey
   */
  public void addInputCheckBoxKey(String checkBoxTextKey)
  {
    // Shows the checkbox even when the label is resolved to "" from a null key.
    this.checkBoxText = getLocalizedText(resourceBundle, checkBoxTextKey);
    this.checkBoxPresent = true;
  }
  
  /**
   * Create a check box with the label String provided and renders it. Note: Can
   * only be invoked with String label
   * @param checkBoxText
   */
  public void addInputCheckBoxString(String checkBoxText)
  {
    this.checkBoxText = checkBoxText;
    this.checkBoxPresent = true;
  }

  /**
   * @return true for checkbox presence, FALSE for absence of checkbox
   */
  public boolean getCheckBoxPresent()
  {
    return checkBoxPresent;
  }

  /*
   * Returns the checkbox Text
   */
  public String getCheckBoxText()
  {
    return checkBoxText;
  }

  /*
   * Returns the stored value of the CheckBox.
   */
  public boolean getCheckBoxValue()
  {
    return checkBoxValue;
  }

  /**
   * Sets the value of CB.
   * @param value
   */
  public void setCheckBoxValue(boolean value)
  {
    this.checkBoxValue = value;
  }

  /**
   * @return Returns the userData object.
   */
  public Object getUserData()
  {
    return userData;
  }

  /**
   * @param userData
   *        The userData to set.
   */
  public void setUserData(Object userData)
  {
    this.userData = userData;
  }

}
