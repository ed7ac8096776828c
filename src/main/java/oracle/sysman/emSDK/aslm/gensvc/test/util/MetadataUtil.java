package oracle.sysman.emSDK.aslm.gensvc.test.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.aslm.chronos.data.TransactionData;
import oracle.sysman.emSDK.aslm.chronos.data.TxnMetricBaseObject;
import oracle.sysman.emSDK.aslm.chronos.data.TxnPropertyMap;
import oracle.sysman.emSDK.testMetadata.DefaultPromotion;
import oracle.sysman.emSDK.testMetadata.TestMetadataUtil;
import oracle.sysman.emSDK.testMetadata.TestProperty;
import oracle.sysman.emSDK.testMetadata.TestPropertyChoice;
import oracle.sysman.emSDK.testMetadata.TestPropertyGroup;
import oracle.sysman.emSDK.testMetadata.TestPropertyReader;
import oracle.sysman.emSDK.testMetadata.TestTargetMetrics;
import oracle.sysman.eml.gensvc.GenSvcException;

import org.apache.log4j.Category;

/**
 * The test pages' use of the test types' metadata: what TestMetadataUtil reads, and how a test or
 * step is fitted to its type (the properties of its level, their defaults, the default
 * thresholds) and how the metadata's names are shown.
 */
public class MetadataUtil extends TestMetadataUtil
{
  private static final Category m_log = Category.getInstance(MetadataUtil.class);

  /** The level of a test's own properties. */
  public static final String TXN_LEVEL = "TXN";
  /** The level of a step's properties. */
  public static final String STEP_LEVEL = "STEP";

  /** The properties of the test type at the level: those of no group, then the groups'. */
  private static List propertiesAtLevel(TestPropertyReader reader, String level)
  {
    List ret = new ArrayList();
    TestProperty[] stray = reader.getStrayProperties(level);
    for (int i = 0; i < stray.length; i++)
      ret.add(stray[i]);
    TestPropertyGroup[] groups = reader.getGroups(level);
    for (int i = 0; i < groups.length; i++)
    {
      TestProperty[] tps = groups[i].getProperties(level);
      for (int j = 0; j < tps.length; j++)
        ret.add(tps[j]);
    }
    return ret;
  }

  /**
   * Keeps of the properties only those that the test type has at the level, and gives those
   * that are missing their default value.
   */
  private static void scrub(TxnPropertyMap props, HashMap current, TestPropertyReader reader,
                            String level)
  {
    List tps = propertiesAtLevel(reader, level);
    HashMap names = new HashMap();
    for (int i = 0; i < tps.size(); i++)
    {
      TestProperty tp = (TestProperty)tps.get(i);
      names.put(tp.getPropertyName(), tp);
    }
    for (Iterator it = current.keySet().iterator(); it.hasNext(); )
    {
      String name = (String)it.next();
      if (!names.containsKey(name))
        props.removeProperty(name);
    }
    populateDefaults(props, tps);
  }

  private static void populateDefaults(TxnPropertyMap props, List tps)
  {
    for (int i = 0; i < tps.size(); i++)
    {
      TestProperty tp = (TestProperty)tps.get(i);
      if (!props.containsProperty(tp.getPropertyName()) && tp.getDefaultValue() != null)
        props.setProperty(tp.getPropertyName(), tp.getDefaultValue());
    }
  }

  /**
   * Fits the test's own properties to its type: those the type does not have at the test level
   * are removed, those missing get their default.
   */
  public static void scrubTest(TransactionData txnData, TestPropertyReader reader,
                               boolean isTemplateMode, Locale locale)
  {
    if (txnData == null || reader == null)
      return;
    scrub(txnData, txnData.getPropertiesMap(), reader, TXN_LEVEL);
  }

  /**
   * Fits the step's properties to its type: those the type does not have at the step level
   * (such as a view's properties on a request step) are removed, those missing get their
   * default.
   */
  public static void scrubStep(TransactionData.Step step, TestPropertyReader reader,
                               boolean isTemplateMode, Locale locale)
  {
    if (step == null || reader == null)
      return;
    scrub(step, step.getPropertiesMap(false), reader, STEP_LEVEL);
  }

  private static TestPropertyReader readProperties(String testType, HttpServletRequest request)
    throws GenSvcException
  {
    try
    {
      return readProperties(testType, request.getSession().getServletContext(), request);
    }
    catch (Exception ex)
    {
      throw new GenSvcException(ex);
    }
  }

  /** Gives the test's properties of the test level that it lacks their default value. */
  public static void populateDefaultProperties(TransactionData txnData, HttpServletRequest request)
    throws GenSvcException
  {
    populateDefaults(txnData, propertiesAtLevel(readProperties(txnData.getType(), request),
                                                 TXN_LEVEL));
  }

  /** Gives the step's properties of the step level that it lacks their default value. */
  public static void populateDefaultProperties(TransactionData.Step step, HttpServletRequest request)
    throws GenSvcException
  {
    populateDefaults(step, propertiesAtLevel(readProperties(step.getType(), request), STEP_LEVEL));
  }

  /**
   * Sets on the test, at every beacon, the thresholds that its type promotes by default on the
   * test's target type.
   */
  public static void populateDefaultThresholds(TransactionData txnData, HttpServletRequest request)
    throws GenSvcException
  {
    TestTargetMetrics metrics;
    try
    {
      metrics = readMetricColumns(txnData.getType(), txnData.getTargetType(), null,
                                  request.getSession().getServletContext(), request);
    }
    catch (Exception ex)
    {
      throw new GenSvcException(ex);
    }
    DefaultPromotion[] promotions = metrics.getDefaultPromotions();
    for (int i = 0; i < promotions.length; i++)
    {
      TxnMetricBaseObject.Metric metric = new TxnMetricBaseObject.Metric();
      metric.setName(promotions[i].getMetricName());
      metric.setColumn(promotions[i].getMetricColumn());
      metric.setOperator(promotions[i].getOperator());
      metric.setWarningThresh(new Float((float)promotions[i].getWarning()));
      metric.setCriticalThresh(new Float((float)promotions[i].getCritical()));
      txnData.addThreshold(null, metric);
    }
  }

  private static String translate(ResourceBundle rb, String id, String fallback)
  {
    if (rb != null && id != null)
    {
      try
      {
        return rb.getString(id);
      }
      catch (MissingResourceException ex)
      {
        m_log.debug("No translation of " + id);
      }
    }
    return fallback;
  }

  /** The property's label in the bundle of its test type, else its label, else its name. */
  public static String getPropertyNameForDisplay(TestProperty property, ResourceBundle rb)
  {
    String label = property.getDisplayName() != null ? property.getDisplayName()
                                                     : property.getPropertyName();
    return translate(rb, property.getDisplayID(), label);
  }

  /**
   * The property's choices as the pages list them: a map a choice, its label under
   * "display_name" and its value under "propertyvalue"; null when it has no choices.
   */
  public static ArrayList getValueChoicesForDisplay(TestProperty property, ResourceBundle rb)
  {
    TestPropertyChoice[] choices = property.getChoices();
    if (choices == null || choices.length == 0)
      return null;
    ArrayList ret = new ArrayList();
    for (int i = 0; i < choices.length; i++)
    {
      String label = choices[i].getDisplayName() != null ? choices[i].getDisplayName()
                                                         : choices[i].getChoiceValue();
      HashMap choice = new HashMap();
      choice.put("display_name", translate(rb, choices[i].getDisplayID(), label));
      choice.put("propertyvalue", choices[i].getChoiceValue());
      ret.add(choice);
    }
    return ret;
  }

  /**
   * The label of the test type in the user's language; the type itself when its metadata can't
   * be read.
   */
  public static String getNLSTestType(HttpServletRequest request, String targetType,
                                      String testType)
  {
    try
    {
      TestPropertyReader md = readProperties(testType, request);
      ResourceBundle rb = null;
      if (md.getResourceBundle() != null)
        rb = ResourceBundle.getBundle(md.getResourceBundle(),
                                      oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale(request));
      return translate(rb, md.getDisplayID(),
                       md.getDisplayName() != null ? md.getDisplayName() : testType);
    }
    catch (Exception ex)
    {
      m_log.warn("Cannot read the metadata of test type " + testType, ex);
      return testType;
    }
  }
}
