/*
 * Shows which of the default locales are enabled for translation and which one is the default,
 * reading and writing both through the "Translations" data of the object from
 * getMgmtConfigObjectName. initializeData builds one row per default locale and marks rows from
 * the MBean's supported and default locales. The page edits the row flags, and
 * checkBoxClickHandler keeps the default radio consistent with the checkbox. validate turns the
 * rows into the two strings that apply then sends, so validate has to run before apply.
 */
package oracle.sysman.emai.model.irm;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.event.ValueChangeEvent;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.irm.modelutil.IRMMBeanUtil;
import oracle.sysman.emai.model.irm.modelutil.IrmModelUtil;
import oracle.sysman.emai.model.irm.pojo.Translations;

public class IRMTranslationsModel extends EMASObject
{
  private List<Translations> translationList;
  /**
   * Both strings are computed by validate and sent by apply; initializeData resets them to empty.
   */
  private String localeString;
  private String defaultLocale;
  private IRMMBeanUtil mbeanutil;
  private static final Logger LOGGER =
    Logger.getLogger(IRMTranslationsModel.class);

  public IRMTranslationsModel()
  {
    mbeanutil = new IRMMBeanUtil();
  }

  public void initializeData()
  {
    translationList = new ArrayList<Translations>();
    localeString = "";
    defaultLocale = "";
    getTranslations();
  }

  /**
   * Populates the list of Translations objects from the IRM MBean
   */
  private void getTranslations()
  {
    try
    {
      MBeanServerConnection con = getMasConn();
      Locale[] DEFAULT_LOCALES = IrmModelUtil.getDEFAULT_LOCALES();
      // By default all supported languages are listed and unchecked
      for (Locale locale : DEFAULT_LOCALES)
      {
        translationList.add(new Translations(false,
                                             locale,
                                             locale.getDisplayName(),
                                             false));
      }
      ObjectName mgmtConfigObj = mbeanutil.getMgmtConfigObjectName(con);
      CompositeData translations =
        (CompositeData)con.getAttribute(mgmtConfigObj, "Translations");
      String[] supportedLocalesArr =
        (String[])translations.get("supportedLocales");
      // This local holds the server's default and is separate from the field of the same name,
      // which keeps the value set by initializeData.
      String defaultLocale = (String)translations.get("defaultLocale");
      String formattedLocale = null;
      // Rows are matched ignoring case, e.g. supported {"en","fr"} checks the "en" and "fr" rows;
      // supported locales with no row are dropped. The default flag is tested inside this loop, so
      // it is set only when at least one supported locale is returned.
      for (int i = 0; i < supportedLocalesArr.length; i++)
        for (Translations translation : translationList)
        {
          formattedLocale = IrmModelUtil.getLocaleAsString(translation.getLocaleObj());
          if (supportedLocalesArr[i].equalsIgnoreCase(formattedLocale))
          {
            translation.setStatus(true);
            translation.setRadioEnabled(true);
          }
          if (formattedLocale.equalsIgnoreCase(defaultLocale))
            translation.setDefaultLocale(true);
        }
    }
    catch (Exception e)
    {
      LOGGER.finer("IRMTranslationsModel - Exception in getting the translations",
                   e);
      ResourceBundle rb = IrmModelUtil.getUIBundle(getLocale());
      String msg =
        IrmModelUtil.getMessage(rb, "ERROR_DURING_INITIALIZATION");
      LocalizedMessage localizedMsg = new LocalizedMessage(msg);
      throw new EMSystemException(MessageType.ERROR, localizedMsg, null, e);
    }
  }

  public List<Translations> getTranslationList()
  {
    return translationList;
  }

  /**
   * Updates the IRM MBean with the information entered in the page
   **/
  public String apply()
  {
    ResourceBundle rb = IrmModelUtil.getUIBundle(getLocale());
    try
    {
      MBeanServerConnection con = getMasConn();
      ObjectName mgmtConfigObj = mbeanutil.getMgmtConfigObjectName(con);
      Object[] params = new Object[]
      { defaultLocale, localeString };
      String[] signature =
      { "java.lang.String", "java.lang.String" };
      con.invoke(mgmtConfigObj, "setTranslations", params, signature);
      return "success";
    }
    catch (Exception e)
    {
      LOGGER.finer("IRMTranslationsModel:Exception in applying changes to the translations",
                   e);
      String msg = IrmModelUtil.getMessage(rb, "UPDATE_TRANSLATIONS_ERROR");
      LocalizedMessage localizedMsg = new LocalizedMessage(msg);
      throw new EMSystemException(MessageType.ERROR, localizedMsg, null, e);
    }
  }

  /**
   * Validations done before calling apply action
   */
  public void validate()
  {
    // Reset first so that repeated validations do not append to an earlier result.
    localeString = "";
    defaultLocale = "";
    ResourceBundle rb = IrmModelUtil.getUIBundle(getLocale());
    for (Translations translation : translationList)
    {
      String formattedLocale = IrmModelUtil.getLocaleAsString(translation.getLocaleObj());
      if (translation.isStatus())
      {
        // Each checked locale is followed by a comma, e.g. checked "en" and "fr" give "en,fr,";
        // the default is the last checked row flagged as default, and a default flag on an
        // unchecked row is ignored.
        localeString = localeString.concat(formattedLocale + ",");
        if (translation.isDefaultLocale())
          defaultLocale = formattedLocale;
      }
    }
    String msg = "";
    // defaultLocale is only taken from checked rows, so both being empty means no row is checked.
    // Errors appear only as dialogs; nothing is thrown or returned.
    if (localeString.length() == 0 && defaultLocale.length() == 0)
    {
      msg = IrmModelUtil.getMessage(rb, "TRANSLATIONS_COMMON_ERROR");
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, null);
    }
    else if (localeString.length() == 0)
    {
      msg = IrmModelUtil.getMessage(rb, "TRANSLATIONS_SELECT_LANGUAGE_ERROR");
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, null);
    }
    else if (defaultLocale.length() == 0)
    {
      msg =
          IrmModelUtil.getMessage(rb,
                                "TRANSLATIONS_SELECT_DEFAULT_LOCALE_ERROR");
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, null);
    }
  }

  /**
   * Enables or disables the radio button based on the checkbox of the
   * selected row.
   */
  public void checkBoxClickHandler(ValueChangeEvent event)
  {
    // The row comes from the RichTable two parents above the checkbox, so the checkbox has to sit
    // directly inside a column of that table.
    Translations transObject =
      (Translations)((RichTable)event.getComponent().getParent().getParent()).getRowData();
    boolean eventValue = (Boolean)event.getNewValue();
    if (eventValue)
      transObject.setRadioEnabled((Boolean)event.getNewValue());
    else
    {
      transObject.setRadioEnabled((Boolean)event.getNewValue());
      // Unchecking also clears the default flag, so a language that is switched off cannot remain
      // the default.
      transObject.setDefaultLocale(false);
    }
  }
}
