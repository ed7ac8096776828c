/*
 * Prepares the availability page of a generic service. It reads the service's availability
 * settings into the bean's key/value map for rendering, and it writes the user's choices back to
 * the service. prepareData loads the test metadata list for the request's target type once. It
 * then decides whether availability may be based on tests or only on the system, which
 * up-condition is selected, and which choice lists and flags the page receives. The set methods
 * change the service and copy the new choice into the same map keys, so the page and the service
 * agree between preparations. Display options must be set before prepareData to affect its output.
 */
package oracle.sysman.eml.gensvc.admin.data.ui;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emInternalSDK.core.util.jdk.Version;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.GenServiceTargetConfigData;
import oracle.sysman.emSDK.aslm.gensvc.admin.util.GenSvcUtil;
import oracle.sysman.emSDK.testMetadata.TestMetadata;
import oracle.sysman.emSDK.testMetadata.TestMetadataException;
import oracle.sysman.emSDK.testMetadata.TestMetadataUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.gensvc.GenSvcException;
import oracle.sysman.resources.eml.gensvc.GensvcResourceBundle;

public class AvailabilityPageViewBean
    extends PageViewBean
{
  private GenServiceTargetConfigData m_service; //keep it private

  /**
   * Test list cached by prepareData. It stays null after a failed read, so the next prepareData
   * call tries again. An empty array is not re-read.
   */
  private TestMetadata testMetadatas[] = null;

  /**
   * Map key whose value is BASED_ON_TEST_KEY or BASED_ON_SYSTEM_KEY, naming the selected basis.
   * The two BASED_ON keys themselves also serve as boolean map keys.
   */
  public static final String   AVAIL_KEY = "avail";

  /**
   * Holds one of the UP_IF_* strings for the selected up-condition, set by prepareData or by the
   * set methods below.
   */
  public static final String UP_CONDITION_KEY = "upCondition";

  public static final String UP_CONDITION_CHOICES_KEY = "upConditionChoices";

  public static final String AVAIL_CHOICES_KEY = "availChoices";
 
  public static final String DISABLED_KEY = "disabled";

  public static final String SYS_AVAIL_KEY = "sysAvailKey";
  
  public static final String UP_SUB_CONDITION_KEY = "upSubCondition";

  public static final String UP_CONDITION_SUB_CHOICES_KEY = "upSubConditionChoices";

  public static final String SHOW_UP_SUB_CONDITION_KEY = "showUpSubCondition";

  public static final String   BASED_ON_TEST_KEY = "basedOnTest";

  public static final String   BASED_ON_SYSTEM_KEY = "basedOnSystem";

  public static final String   UP_IF_ALL_KEY = "upIfAll";

  public static final String   UP_IF_ANY_KEY = "upIfAny";


  public static final String   UP_IF_SYS_KEY = "upIfSys";

  public static final String   UP_IF_SYS_COMP_KEY = "upIfSysComp";

  public static final String   SHOW_UP_CONDITION_KEY = "showUpCondition";

  public static final String   SHOW_AVAIL_OPTION_KEY = "showAvailOption";

  public static final String HIDE_AVAIL_OPTION_KEY = "hideAvailOption";

  public static final String   BASED_ON_TEXT_KEY = "basedOnText";

  public static final String   BASED_ON_VALUE_KEY = "basedOnValue";
  
  public static final String   DISPLAY_OPTION = "displayOption";
  
  public static final String   DISPLAY_ONLY_KEYS = "displayOnlyKeys";
  
  public static final String   DISPLAY_BOTH_SYS_AND_KEYS = "displayAll";
                                                                                                                                                             
  public static final String CHANGE_AVAILABILITY_EVENT = "changeAvailability";
  
  public static final String CHANGE_SYS_AVAIL_EVENT = "changeSysavail";
  
  public static final int SHOW_SYSTEM_ONLY = 1;
  
  public static final int SHOW_BOTH = 2;

  /**
   * Compared with the literals 2 and 1 in prepareData. 2 offers both choices, 1 offers the system
   * only. Any other value adds neither option key. prepareData forces it to SHOW_SYSTEM_ONLY when
   * no test metadata exists.
   */
  private int availMode = SHOW_BOTH;

  private boolean isSysHasAvail ; 
  
  private boolean srcDependsOnSysAvail ; 

  private boolean destDependsOnSysAvail ;
  
  /**
   * The default SHOW_SYSTEM_ONLY equals SHOW_ONLY_KEY (both 1), so by default prepareData puts
   * DISPLAY_ONLY_KEYS.
   */
  private int availUiDisplayOption = SHOW_SYSTEM_ONLY;
  
  public static final int SHOW_ONLY_KEY = 1;

  public static final int SHOW_BOTH_SYS_AND_COMP = 2;
  
  public AvailabilityPageViewBean(GenServiceTargetConfigData service)
  {
    if ( service == null )
    {
      throw new NullPointerException();
    }
    this.m_service = service;
  }

  public void validate(HttpServletRequest request)
      throws GenSvcException
  {
    m_service.validateSystemAvailability();
  }

  public void prepareData(HttpServletRequest req)
    throws GenSvcException
  {
    boolean oldUi = false;
  
    /* Without any service test metadata only the system based
       availability is offered.
    */  
    if (testMetadatas==null)
    {
      String targetType = GenSvcUtil.getTargetType(req);

      try
      {
        Version version = m_service.getTypeMetaVer();

        ServletContext ctxt = req.getSession().getServletContext();
        // The filter arguments are all null, so the list depends only on the target type, the
        // version and the request.
        testMetadatas = TestMetadataUtil.readTestList(targetType, version, null, null, null, null, null, ctxt, req);
      }
      catch(SQLException sqle)
      {
         // The error is reported and preparation goes on without metadata, which leads to the
         // system-only mode below.
         GenSvcUtil.handleException(req, new GenSvcException(sqle));
      }
      catch(TestMetadataException tme)
      {
         GenSvcUtil.handleException(req, new GenSvcException(tme));
      }
    }

    // Once forced here, availMode stays SHOW_SYSTEM_ONLY for later calls, because the field is not
    // reset.
    if ( testMetadatas == null || testMetadatas.length == 0 )
    {
       availMode = SHOW_SYSTEM_ONLY; 
    }

    if ((m_service.getIsTestAvailability() ) )
    {
      put(AVAIL_KEY, BASED_ON_TEST_KEY);
      put(BASED_ON_SYSTEM_KEY, Boolean.FALSE);
      put(BASED_ON_TEST_KEY, Boolean.TRUE);
      String mode = getMode();
      // getMode comes from PageViewBean. In create mode no up-condition is shown yet for
      // test-based availability.
      if ( mode.equals("createMode"))
      {
        put(SHOW_UP_CONDITION_KEY, Boolean.FALSE);
      }
      else
      {
        put(SHOW_UP_CONDITION_KEY, Boolean.TRUE);
      }
    }
    else
    {
      put(AVAIL_KEY, BASED_ON_SYSTEM_KEY);
      put(BASED_ON_SYSTEM_KEY, Boolean.TRUE);
      put(BASED_ON_TEST_KEY, Boolean.FALSE);
      put(SHOW_UP_CONDITION_KEY, Boolean.TRUE);
    }
    
    // oldUi is true exactly when availability is test based. It picks the all/any condition set.
    // Otherwise the system-target or key-component set is used.
    if ((m_service.getIsTestAvailability() ) )
    {
      oldUi = true;
    }
    if (oldUi)
    {
      if (m_service.isAllSysAvailFunc() )
      {
        put(UP_CONDITION_KEY, UP_IF_ALL_KEY);
      }
      else if ( m_service.isAnySysAvailFunc() )
      {
        put(UP_CONDITION_KEY, UP_IF_ANY_KEY);
      }
    }
    else 
    {
      // If neither system function is set, UP_CONDITION_KEY is not put. The sub-condition is shown
      // only for the key-component form.
      if ( m_service.isSysTgtFunc() )
      {
        put(UP_CONDITION_KEY, UP_IF_SYS_KEY);
        put(SHOW_UP_SUB_CONDITION_KEY, Boolean.FALSE);
      }
      else if ( m_service.isSysKeyCompFunc() )
      {
        put(UP_CONDITION_KEY, UP_IF_SYS_COMP_KEY);
        put(SHOW_UP_SUB_CONDITION_KEY, Boolean.TRUE);
      }
    }
    
     ResourceBundle rb = NLSUtil.getBundle(GensvcResourceBundle.class.getName(), req);
     String basedOnSystemText = rb.getString("SYSTEM");
     String basedOnTestText = rb.getString("SERVICE_TEST");
 
    
    // The test choice is listed before the system choice. Each entry has a localized "text" and a
    // "value" that matches the strings put under AVAIL_KEY.
    if ( availMode ==2 )
    {
      put(SHOW_AVAIL_OPTION_KEY, Boolean.TRUE);
      put(HIDE_AVAIL_OPTION_KEY, Boolean.FALSE);
      DictionaryData entry = null;
      ArrayList<DictionaryData> availChoices = new ArrayList<DictionaryData>();
      entry = new DictionaryData();
      entry.put("text",  basedOnTestText);
      entry.put("value", BASED_ON_TEST_KEY);
      availChoices.add(entry);

      entry = new DictionaryData();
      entry.put("text",  basedOnSystemText);
      entry.put("value", BASED_ON_SYSTEM_KEY);
      availChoices.add(entry);
      put(AvailabilityPageViewBean.AVAIL_CHOICES_KEY, availChoices);

    }
    else if ( availMode == 1 )
    {
      put(SHOW_AVAIL_OPTION_KEY, Boolean.FALSE);
      put(HIDE_AVAIL_OPTION_KEY, Boolean.TRUE);
      put(BASED_ON_TEXT_KEY, basedOnSystemText);
      put(BASED_ON_VALUE_KEY, BASED_ON_SYSTEM_KEY);
    }

    ArrayList<DictionaryData> evalChoices = new ArrayList<DictionaryData>();
    // This entry is reused as the first choice of the old UI. In the other branch it goes unused.
    DictionaryData entry = new DictionaryData();

    if (oldUi)
    {
      // Within oldUi this check always holds, because oldUi was derived from the same flag.
      if (m_service.getIsTestAvailability())
      {
         entry.put("text",  rb.getString("UP_IF_ALL_KEY_TESTS"));
      }
      entry.put("value", UP_IF_ALL_KEY);
      evalChoices.add(entry);

      entry = new DictionaryData();
      if (m_service.getIsTestAvailability())
      {
         entry.put("text",  rb.getString("UP_IF_ONE_KEY_TEST"));
      }
      entry.put("value", UP_IF_ANY_KEY);
      evalChoices.add(entry);

      put(AvailabilityPageViewBean.UP_CONDITION_CHOICES_KEY, evalChoices);
    }
    else
    {  
      String systemName =  m_service.getSystemServiceAssoc().getTargetName();
      // The name is passed as the {0} argument of the localized pattern. Without a target name an
      // empty string fills it. For example, a pattern "System {0}" with name "X" gives "System X".
      if ( systemName == null )
      {
         systemName = rb.getString("SYSTEM_UP_AVAIL");
         systemName = MessageFormat.format(systemName, new Object[] { "" });
      }
      else
      {
         String pattern = rb.getString("SYSTEM_UP_AVAIL");
         systemName = MessageFormat.format(pattern, new Object[] { systemName });
      }  
      put(AvailabilityPageViewBean.SYS_AVAIL_KEY, systemName);
      // DISABLED_KEY is the inverse of whether the associated system has availability.
      if ( m_service.isIsSysHasAvail() )
      {
        put(DISABLED_KEY, Boolean.FALSE);
      }
      else
      {
        put(DISABLED_KEY, Boolean.TRUE);
      }
      
      // Sub-choices of all or any key components are offered only when availability follows key
      // components.
      if ( m_service.isSysKeyCompFunc() )
      {
        ArrayList<DictionaryData> subEvalChoices = new ArrayList<DictionaryData>();
        DictionaryData subentry = new DictionaryData();
        subentry.put("text",  rb.getString("UP_IF_ALL_KEY_COMPONENTS"));
        subentry.put("value", UP_IF_ALL_KEY);
        subEvalChoices.add(subentry);
        subentry = new DictionaryData();
        subentry.put("text",  rb.getString("UP_IF_ONE_KEY_COMPONENT"));
        subentry.put("value", UP_IF_ANY_KEY);
        subEvalChoices.add(subentry);
        put(UP_CONDITION_SUB_CHOICES_KEY, subEvalChoices);
      }
    }  
    
    if ( availUiDisplayOption == SHOW_ONLY_KEY )
    {
      put(DISPLAY_OPTION, DISPLAY_ONLY_KEYS);
    }
    else
    {
      put(DISPLAY_OPTION, DISPLAY_BOTH_SYS_AND_KEYS);
    }
  }

  /**
   * Each set method below updates the service and then mirrors the value into the map, so a page
   * rendered without a new prepareData still matches the service.
   */
  public void setAllSysAvailFunc()
  {
    m_service.setAllSysAvailFunc();
    put(AvailabilityPageViewBean.UP_CONDITION_KEY, UP_IF_ALL_KEY);
  }

  public void setAnySysAvailFunc()
  {
    m_service.setAnySysAvailFunc();
    put(AvailabilityPageViewBean.UP_CONDITION_KEY, UP_IF_ANY_KEY);
  }

  public void setSysTgtFunc()
  {
    m_service.setSysTgtFunc();
    put(AvailabilityPageViewBean.UP_CONDITION_KEY, UP_IF_SYS_KEY);
  }

  public boolean isSysTgtFunc()
  {
    return m_service.isSysTgtFunc();
  }
  
  public void setSysKeyCompFunc()
  {
    m_service.setSysKeyCompFunc();
    put(AvailabilityPageViewBean.UP_CONDITION_KEY, UP_IF_SYS_COMP_KEY);
  }
  
  /**
   * Changes only the sub-condition. The main condition stays as set by setSysKeyCompFunc.
   */
  public void setSysKeyCompFuncAll()
  {
    m_service.setSysKeyCompFuncAll();
    put(AvailabilityPageViewBean.UP_SUB_CONDITION_KEY, UP_IF_ALL_KEY);
  }

  public void setSysKeyCompFuncAny()
  {
    m_service.setSysKeyCompFuncAny();
    put(AvailabilityPageViewBean.UP_SUB_CONDITION_KEY, UP_IF_ANY_KEY);
  }
 
  /**
   * Test and system availability are set as opposites, so only one basis is active at a time.
   */
  public void setIsTestAvailability()
  {
    m_service.setIsTestAvailability(true);
    m_service.setIsSystemAvailability(false);
    put(AVAIL_KEY, BASED_ON_TEST_KEY);
  }
  
  public void setIsSystemAvailability()
  {
    m_service.setIsTestAvailability(false);
    m_service.setIsSystemAvailability(true);
    put(AVAIL_KEY, BASED_ON_SYSTEM_KEY);
  }
  
  public boolean getIsTestAvailability()
  {
    return m_service.getIsTestAvailability();
  }

  /**
   * Must be called before prepareData to take effect. prepareData may still override it with
   * SHOW_SYSTEM_ONLY.
   */
  public void setAvailabilityDisplayOption(int value)
  {
    availMode = value ;
  }  
  
  /**
   * Returns the value as possibly overridden by prepareData, not necessarily the last value passed
   * in.
   */
  public int getAvailabilityDisplayOption()
  {
     return availMode ; 
  }
  
  public void setIsSysHasAvail(boolean isSysHasAvail )
  {
    this.isSysHasAvail = isSysHasAvail ;
  }  

  public boolean isIsSysHasAvail()
  {
    return m_service.isIsSysHasAvail();
  }
  
  /**
   * Must be set before prepareData, which reads it at the end to choose DISPLAY_OPTION.
   */
  public void setAvailUiDisplayOption(int value )
  {
    availUiDisplayOption = value ; 
  }   
  
  public int getAvailUiDisplayOption()
  {
    return availUiDisplayOption ; 
  }   
  
  public void setSrcDependsOnSysAvail(boolean srcDependsOnSysAvail)
  {
    this.srcDependsOnSysAvail = srcDependsOnSysAvail ; 
  }  

  public boolean isSrcDependsOnSysAvail()
  {
    return this.srcDependsOnSysAvail ; 
  }
                                 
  public void setDestDependsOnSysAvail(boolean destDependsOnSysAvail)
  {
    this.destDependsOnSysAvail = destDependsOnSysAvail ; 
  }  

  public boolean isDestDependsOnSysAvail()
  {
    return this.destDependsOnSysAvail ; 
  }
  
}
