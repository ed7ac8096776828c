/*
 * Loads, edits and saves a list of test content entries (a source plus a set of per-locale labels)
 * through JMX operations on the object returned by IRMMBeanUtil.getDesktopConfigObjectName.
 * initializeData reads the "TestContents" attribute into TestContent objects and resets the
 * working objects for the add and edit pages. The language methods change the label lists of those
 * working objects in memory only. addTestContent, updateTestContent and deleteTestContent send
 * them to the MBean and then always call initializeData, so the list and the stored indexes are
 * reread after every write, whether it succeeded or not.
 */
package oracle.sysman.emai.model.irm;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.model.SelectItem;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.irm.modelutil.IRMMBeanUtil;
import oracle.sysman.emai.model.irm.modelutil.IrmModelUtil;
import oracle.sysman.emai.model.irm.pojo.Label;
import oracle.sysman.emai.model.irm.pojo.TestContent;

/**
 * The Model class for Test Content page
 */
public class IRMTestContentModel extends EMASObject
{
  /**
   * Replaced wholesale by each initializeData, so references the page still holds to earlier
   * entries stop being part of this list after any add, update or delete.
   */
  private List<TestContent> testContentList;
  /**
   * Draft for the add page; addNewlanguage and deleteNewLanguage change its labels and
   * addTestContent sends it.
   */
  private TestContent newContent;
  private Label selectedLabel;
  /**
   * Entry chosen for editing; editNewlanguage and editDeleteLanguage change its labels, and
   * updateTestContent and deleteTestContent send it or its index.
   */
  private TestContent selectedContentObject;
  private static final Logger LOGGER =
    Logger.getLogger(IRMTestContentModel.class);
  private IRMMBeanUtil mbeanutil;

  public IRMTestContentModel()
  {
    mbeanutil = new IRMMBeanUtil();
  }

  /**
   * Must run before the language and save methods, because it creates the non-null working objects
   * they dereference; calling it again discards any unsaved draft or selection.
   */
  public void initializeData()
  {
    try {
      testContentList = getTestContentsFromMBean();
      newContent = new TestContent();
      selectedLabel = new Label();
      selectedContentObject = new TestContent();
    }
    catch (Exception e)
    {
      // Any failure, including a failed MBean read, is rethrown as EMSystemException with a
      // localized message and the original cause attached.
      ResourceBundle rb = IrmModelUtil.getUIBundle(getLocale());
      String msg =
        IrmModelUtil.getMessage(rb, "ERROR_DURING_INITIALIZATION");
      LocalizedMessage localizedMsg = new LocalizedMessage(msg);
      throw new EMSystemException(MessageType.ERROR, localizedMsg, null, e);
    }
  }

  public List<TestContent> getTestContents()
  {
    return testContentList;
  }

  /**
   * Each choice uses the Locale itself as its value and, as its label, the text IrmModelUtil
   * builds for that locale in the viewer's locale.
   */
  public List<SelectItem> getLocaleChoice()
  {
    List<SelectItem> localeChoice = new ArrayList<SelectItem>();
    Locale[] localeArr = IrmModelUtil.getDEFAULT_LOCALES();
    String displayLocale = "";
    for (Locale locale: localeArr)
    {
      displayLocale = IrmModelUtil.getDisplayLocaleCountry(locale, getLocale());
      localeChoice.add(new SelectItem(locale, displayLocale));
    }
    return localeChoice;
  }

  public void setTestContentList(List<TestContent> testContentList)
  {
    this.testContentList = testContentList;
  }

  public List<TestContent> getTestContentList()
  {
    return testContentList;
  }

  public void setNewContent(TestContent newContent)
  {
    this.newContent = newContent;
  }

  public TestContent getNewContent()
  {
    return newContent;
  }

  public void setSelectedLabel(Label selectedLabel)
  {
    this.selectedLabel = selectedLabel;
  }

  public Label getSelectedLabel()
  {
    return selectedLabel;
  }

  public void setSelectedContentObject(TestContent selectedContentObject)
  {
    this.selectedContentObject = selectedContentObject;
  }

  public TestContent getSelectedContentObject()
  {
    return selectedContentObject;
  }

  /**
   * Adds a new language to the TestContent object
   */
  public void addNewlanguage()
  {
    TestContent newContent = getNewContent();
    Label newlabel = new Label();
    Locale[] localeArr = IrmModelUtil.getDEFAULT_LOCALES();
    // A new label always starts with the first default locale; this throws if the default locale
    // array is empty.
    Locale loc = localeArr[0];
    newlabel.setLocale(loc);
    newContent.getLabels().add(newlabel);
  }

  /**
   * Deletes an existing language to the TestContent object
   */
  public void deleteNewLanguage()
  {
    TestContent newContent = getNewContent();
    // List.remove(Object) matches by equals and removes only the first match; if the selected
    // label is not in the list, nothing changes.
    newContent.getLabels().remove(getSelectedLabel());
  }

  /**
   * Add new language to Test Content 
   */
  public void editNewlanguage()
  {
    TestContent selectedContent = getSelectedContentObject();
    Label newlabel = new Label();
    Locale[] localeArr = IrmModelUtil.getDEFAULT_LOCALES();
    Locale loc = localeArr[0];
    newlabel.setLocale(loc);
    selectedContent.getLabels().add(newlabel);
  }

  /**
   * Delete local for an existing Test content
   */
  public void editDeleteLanguage()
  {
    TestContent selectedContent = getSelectedContentObject();
    selectedContent.getLabels().remove(getSelectedLabel());
  }

  /**
   * Adds a new TestContent to the existing content list
   */
  public String addTestContent()
  {
    String outcome = "success";
    ResourceBundle rb = IrmModelUtil.getUIBundle(getLocale());
    try
    {
      MBeanServerConnection con = getMasConn();
      ObjectName desktopConfigObj = mbeanutil.getDesktopConfigObjectName(con);
      TestContent contentObj = getNewContent();
      String source = contentObj.getSource();
      List<Label> labelList = contentObj.getLabels();
      StringBuilder localeKeys = new StringBuilder();
      StringBuilder names = new StringBuilder();
      // Labels are flattened into two parallel comma-separated strings in list order, so the nth
      // locale key pairs with the nth name; e.g. labels named "Alpha" and "Beta" give names
      // "Alpha,Beta". An empty label list sends two empty strings.
      for (int i = 0; i < labelList.size(); i++)
      {
        Label label = labelList.get(i);
        String locale = IrmModelUtil.getLocaleAsString(label.getLocale());
        if (i < labelList.size() - 1)
        {
          localeKeys.append(locale + ",");
          names.append(label.getName() + ",");
        }
        else
        {
          localeKeys.append(locale);
          names.append(label.getName());
        }
      }
      Object[] params = new Object[]
      { source, localeKeys.toString(), names.toString() };
      String[] signature =
      { "java.lang.String", "java.lang.String", "java.lang.String" };
      // The signature array has to match the operation's parameter types on the MBean, here three
      // Strings.
      con.invoke(desktopConfigObj, "addTestContent", params, signature);
    }
    catch (Exception e)
    {
      LOGGER.finer("IRMTestContentModel:addTestContent --- Exception in adding the test content.",
                   e);
      outcome = "failed";
      String msg = IrmModelUtil.getMessage(rb, "TESTCONTENT_ADD_FAILED");
      LocalizedMessage localizedMsg = new LocalizedMessage(msg);
      throw new EMSystemException(MessageType.ERROR, localizedMsg, null, e);
    }
    finally
    {
      // Reloads from the MBean on success and on failure alike; on failure it runs before the
      // EMSystemException leaves the method.
      initializeData();
    }
    return outcome;
  }

  /**
   * Updates an exiting TestContent 
   */
  public String updateTestContent()
  {
    String outcome = "success";
    ResourceBundle rb = IrmModelUtil.getUIBundle(getLocale());
    try
    {
      MBeanServerConnection con = getMasConn();
      ObjectName desktopConfigObj = mbeanutil.getDesktopConfigObjectName(con);
      TestContent contentObj = getSelectedContentObject();
      // The index is the entry's position in the TestContents array at the last read, and the
      // MBean uses it to find the entry to replace.
      int index = contentObj.getIndex();
      String source = contentObj.getSource();
      List<Label> labelList = contentObj.getLabels();
      StringBuilder localeKeys = new StringBuilder();
      StringBuilder names = new StringBuilder();
      for (int i = 0; i < labelList.size(); i++)
      {
        Label label = labelList.get(i);
        String locale = IrmModelUtil.getLocaleAsString(label.getLocale());
        if (i < labelList.size() - 1)
        {
          localeKeys.append(locale + ",");
          names.append(label.getName() + ",");
        }
        else
        {
          localeKeys.append(locale);
          names.append(label.getName());
        }
      }
      Object[] params = new Object[]
      { index, source, localeKeys.toString(), names.toString() };
      // The int index is boxed into the params array; the "int" entry makes JMX match the
      // primitive parameter.
      String[] signature =
      { "int", "java.lang.String", "java.lang.String", "java.lang.String" };
      con.invoke(desktopConfigObj, "updateTestContent", params, signature);
    }
    catch (Exception e)
    {
      LOGGER.finer("IRMTestContentModel:updateTestContent --- Exception in modifying the test content",
                   e);
      outcome = "failed";
      String msg = IrmModelUtil.getMessage(rb, "TESTCONTENT_UPDATE_FAILED");
      LocalizedMessage localizedMsg = new LocalizedMessage(msg);
      throw new EMSystemException(MessageType.ERROR, localizedMsg, null, e);
    }
    finally
    {
      initializeData();
    }
    return outcome;
  }

  /**
   * Deletes a TestContent from the list of existing Test Contants
   */
  public String deleteTestContent()
  {
    String outcome = "success";
    ResourceBundle rb = IrmModelUtil.getUIBundle(getLocale());
    try
    {
      MBeanServerConnection con = getMasConn();
      TestContent selectedContent = getSelectedContentObject();
      ObjectName desktopConfigObj = mbeanutil.getDesktopConfigObjectName(con);
      // Removal is by position only, so the selected entry must come from the current list;
      // initializeData in finally rereads it so positions match the server again.
      int index = selectedContent.getIndex();
      Object[] params = new Object[]
      { index };
      String[] signature =
      { "int" };
      con.invoke(desktopConfigObj, "removeTestContent", params, signature);
    }
    catch (Exception e)
    {
      LOGGER.finer("IRMTestContentModel:deleteTestContent --- Exception in deleting  the test content.",
                   e);
      outcome = "failed";
      String msg = IrmModelUtil.getMessage(rb, "TESTCONTENT_DELETE_FAILED");
      LocalizedMessage localizedMsg = new LocalizedMessage(msg);
      throw new EMSystemException(MessageType.ERROR, localizedMsg, null, e);
    }
    finally
    {
      initializeData();
    }
    return outcome;
  }

  /**
   * Returns the list of test contents after reading the values from IRM MBean
   * @return List<TestContent> testContentList
   * @throws Exception
   */
  private List<TestContent> getTestContentsFromMBean() throws Exception
  {
    MBeanServerConnection con = getMasConn();
    List<TestContent> testContentList = new ArrayList<TestContent>();
    ObjectName desktopConfigObj = mbeanutil.getDesktopConfigObjectName(con);
    CompositeData[] testContentArr =
      (CompositeData[])con.getAttribute(desktopConfigObj, "TestContents");
    // A null or empty attribute yields an empty list, not an error.
    if (testContentArr != null && testContentArr.length > 0)
    {
      for (int i = 0; i < testContentArr.length; i++)
      {
        CompositeData contentObj = testContentArr[i];
        String sourceURI = (String)contentObj.get("uri");
        CompositeData[] labelsArr =
          (CompositeData[])contentObj.get("labels");
        TestContent newContentObj = new TestContent();
        newContentObj.setSource(sourceURI);
        // The array position becomes the index that update and delete later send back.
        newContentObj.setIndex(i);
        for (int j = 0; j < labelsArr.length; j++)
        {
          CompositeData cdata = labelsArr[j];
          String name = (String)cdata.get("name");
          String description = (String)cdata.get("description");
          Label label = new Label();
          label.setName(name);
          label.setDescription(description);
          String localeStr = (String)cdata.get("locale");
          // A locale string such as "en-US" becomes language "en" with country "US", and "fr"
          // becomes language only; parts after a second hyphen are ignored.
          if (localeStr.indexOf("-") != -1)
          {
            String[] locArr = localeStr.split("-");
            label.setLocale(new Locale(locArr[0], locArr[1]));
          }
          else
            label.setLocale(new Locale(localeStr));
          newContentObj.getLabels().add(label);
        }
        testContentList.add(newContentObj);
      }
    }
    return testContentList;
  }
}
