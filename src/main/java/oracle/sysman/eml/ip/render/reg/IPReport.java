package oracle.sysman.eml.ip.render.reg;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.access.AccessElement;
import oracle.sysman.emSDK.sec.auth.LoginUtil;

import org.apache.log4j.Category;

/**
 * IPReport is the object that represents a report. It stores the report metadata (id, owner,
 * title, description, category), scheduling and purge settings,
 * parameters, elements, and security (users and publicness).
 */
public class IPReport
  implements Cloneable
{
  //
  // constructors
  //

  /**
   * Constructor.
   * @param setTimePeriod if true set initial timezone and timeperiod parameters.
   */
  public IPReport(boolean setTimePeriod)
  {
    // Without the flag no time-period or timezone parameters are seeded, so the map starts empty;
    // the timezone is taken from the JVM default at construction time.
    if (setTimePeriod)
    {
      // Set initial parameters
      m_parameters.put("oracle.sysman.eml.ip.render.elem.TimePeriodOption",
                       "true");
      m_parameters.put("oracle.sysman.eml.ip.render.elem.TimePeriodParam",
                       "0:0");
      m_parameters.put("oracle.sysman.eml.ip.render.elem.TimezoneRegion",
                                   TimeZone.getDefault().getID());
    }
    
    // Initialize the oms version.
    setOmsVersion("10.2.0.1.0");

    // Set the private Product name field
    setProductName("EM");
  }

  /**
   * Default reports always start with the time-period and timezone parameters set.
   */
  public IPReport()
  {
    this(true);
  }
  
  /**
  * get security - users accessor method
  */
  public AccessElement[] getUsers()
  {
    return m_users;
  }

  /**
  * sets the users
  */
  public void setUsers(AccessElement[] users)
  {
    m_users = users;
  }
  
  /**
  * public accessor method
  */
  public boolean getIsPublic()
  {
    return m_isPublic;
  }

  /**
  * returns whether the user may publish this report to the public.
  */
  public boolean getShowPublishToPublic()
  {
    return m_showPublishToPublic;
  }
  
  /**
  * sets whether to show the publishToPublic checkbox on the create report comp page
  */
  public void setShowPublishToPublic(boolean showPublishToPublic)
  {
    m_showPublishToPublic = showPublishToPublic;
  }
  
  /**
  * When a report is imported, need to set the owner and privs to the
  * supplied current user.
  */
  public void setPrivsImportedReport(String currentUser)
  {
    // Throws NullPointerException on a null user; the owner and the single access entry both use
    // the upper-cased, trimmed name.
    String uCurrentUser = null;
    uCurrentUser = currentUser.toUpperCase().trim();
    
    setOwner(uCurrentUser);
    //Set users for the ip report from the current user.
    AccessElement accessElement   = new AccessElement(uCurrentUser, 0, "","VIEW_TARGET");
    // Replaces any existing user list with exactly one entry for the importing user.
    AccessElement[] users = new AccessElement[1];
    users[0] = accessElement;
    setUsers(users);
  }
  
  /**
  * sets the users based on the current logged in user
  */
  public void setPrivs(ServletContext context, HttpServletRequest request, HttpSession session)
  {
    // If the session lookup fails, the owner and users are left unchanged and only a log entry is
    // written.
    String currentUser = null;
    String uCurrentUser = null;
    try
    {
      currentUser = LoginUtil.getUserName(session);
      // The name is upper-cased and trimmed so the owner matches the form used by
      // setPrivsImportedReport.
      uCurrentUser = currentUser.toUpperCase().trim();
      setOwner(uCurrentUser);
      //Set users for the ip report from the session user.
      AccessElement accessElement   = new AccessElement(uCurrentUser, 0, "","VIEW_TARGET");
      AccessElement[] users = new AccessElement[1];
      users[0] = accessElement;
      setUsers(users);
      
      //Check to see if the user may publish reports to the public.
      setShowPublishToPublic(IPRegistration.getPublishToPublic(context, request, uCurrentUser));
    }
    catch( IPRegistrationException e)
    {
      s_log.error("IPRegistration exception determining"
                 + " if user :" +uCurrentUser+": has"
                 +" publish to pulic sys privilege: " + e);
    }
    catch(Exception e)
    {
      // Any other failure, including a null user name from the session, is logged rather than
      // thrown, so the caller cannot tell that privileges were not set.
      s_log.error("unknown exception determining"
              + " if user :" +uCurrentUser+": has"
              +" publish to pulic sys privilege: " + e);
    }   
  }

  /**
  * get schedule accessory method
  */
  public String getSched()
  {
    return m_sched;
  }

  /**
  * getPurgePolicyID
  */
  public String getPurgePolicyID()
  {
    return m_purgePolicyID;
  } 
  
  /**
  * getPurgePolicyMode
  */
  public String getPurgePolicyMode()
  {
    return m_purgePolicyMode;
  }
  
  /**
  * getPurgeRetentionInterval
  */
  public String getPurgeRetentionInterval()
  {
    return m_retentionInterval;
  }
  
  /**
  * getPurgeRetentionIntervalIntValue
  * the int equivalent ( see getPurgeRetentionInterval )
  */
  public int getPurgeRetentionIntervalIntValue()
  {
    // Null or empty counts as 0; any other non-numeric text throws NumberFormatException.
    if( m_retentionInterval == null || 
        m_retentionInterval.length() == 0 )
    {
      return 0;
    }
    
    Integer i = new Integer( m_retentionInterval );
    return i.intValue();
  }
  

  /**
  * getPurgeNumIntervals 
  */
  public String getPurgeNumIntervals()
  {
    return m_numIntervals;
    
  }

  /**
  * getPurgeNumIntervalsIntValue 
  * the int equivalent ( see getPurgeNumIntervals )
  */
  public int getPurgeNumIntervalsIntValue()
  {
    // Null or empty counts as 0; with the default "90" this returns 90, and non-numeric text
    // throws NumberFormatException.
    if( m_numIntervals == null || 
        m_numIntervals.length() == 0 )
    {
      return 0;
    }
    
    Integer i = new Integer( getPurgeNumIntervals() );
    return i.intValue();
  }

  /**
  * getPurgeKeepVersions 
  */
  public String getPurgeKeepVersions()
  {
    return m_purgeKeepVersions;
  }

  /**
  * getPurgeKeepVersionsIntValue
  * the int equivalent ( see getPurgeKeepVersions )
  */
  public int getPurgeKeepVersionsIntValue()
  {
    // Null (the default) or empty counts as 0; non-numeric text throws NumberFormatException.
    if( m_purgeKeepVersions == null || 
        m_purgeKeepVersions.length() == 0 )
    {
      return 0;
    }
    
    Integer i = new Integer( getPurgeKeepVersions() );
    return i.intValue();
    
  }


  /**
  * get email sender accessor method
  */
  public String getEmailSender()
  {
    return m_emailSender;
  }

  /**
  * get email subject accessor method
  */
  public String getEmailSubject()
  {
    return m_emailSubject;
  }

  /**
  * get email recipients accessor method
  */
  public String getEmailRecipients()
  {
    return m_emailRecipients;
  }

  /**
  * get email 'email version' checked setting
  */
  public Boolean getEmailChecked()
  {
    return m_emailChecked;
  }
  
  /**
  * Is the initial check of 'is there an active schedule' still active.
  */
  public boolean getOriginalSchedStillActive()
  {
    return m_originalSchedStillActive;
  }

  /**
  * The schedule checked value as it was originally loaded.
  * 1 for true 0 for false
  */ 
  public int getOriginalScheduleChecked()
  {
    return m_originalScheduleChecked;
  }

  /**
  * get 'schedule checked' setting
  */
  public Boolean getScheduleChecked()
  {
    return m_scheduleChecked;
  }
  /**
  * get 'schedule checked' setting
  * 1 for true 0 for false
  */
  public int getScheduleCheckedInt()
  {
    // A null Boolean maps to 0, the same as FALSE.
    if (Boolean.TRUE.equals(m_scheduleChecked)) return 1;
    return 0;
  }
  
  
  /**
  * set 'store checked' setting
  */
  public void setStoreChecked(boolean val)
  {
    m_storeChecked = val;
  }

  /**
  * get 'store checked' setting
  */
  public boolean getStoreChecked()
  {
    return m_storeChecked;
  }

  /**
  * get the report ID.
  */
  public String getID()
  {
    return m_ID;
  }

  /**
  * get the report owner.
  */
  public String getOwner()
  {
    return m_owner;
  }

  /**
  * get the report title. This might not be NLS'd if this report is not an NLS'd
  * report.
  */
  public String getTitle()
  {
    return m_title;
  }

  /**
  * get the NLS report title. It may or may not be NLS'd.
  */
  public String getTitleNLS()
  {
    return m_titleNLS;
  }


  /**
  * get the report Description. This might not be NLS'd if this report is not an NLS'd
  * report.
  */
  public String getDesc()
  {
    return m_desc;
  }

  /**
  * get the NLS report Description. It may or may not be NLS'd.
  */
  public String getDescNLS()
  {
    return m_descNLS;
  }

  /**
  * get the report Category. This might not be NLS'd if this report is not an NLS'd
  * report.
  */
  public String getCat()
  {
    return m_cat;
  }

  /**
  * get the NLS report Category. This could be null.
  * returns null if not set
  */
  public String getCatNLS()
  {
    return m_catNLS;
  }

  /**
  * get the report Subcategory. This might not be NLS'd if this report is not an NLS'd
  * report.
  */
  public String getSubCat()
  {
    return m_subCat;
  }

  /**
  * get the NLS report SubCategory. This could be null.
  * returns null if not set
  */
  public String getSubCatNLS()
  {
    return m_subCatNLS;
  }

  public String getCompName()
  {
    return m_compName;
  }

  /**
  * get the last time this report was published.
  */
  public Timestamp getLastPubTime()
  {
    return m_lastPubTime;
  }

  /**
  * get the last time this report was edited.
  */
  public Timestamp getLastEditTime()
  {
    return m_lastEditTime;
  }

  /**
  * get the IPVersion object - details of the version that was stored
  */
  public IPVersion getSavedVersionInfo()
  {
    return m_savedVersionInfo;
  }

  /**
  * get the HashMap of parameters associated with this report.
  */
  public HashMap getParameters()
  {
    return m_parameters;
  }

  /**
  * get the user that last edited this report.
  */
  public String getLastEditBy()
  {
    return m_lastEditBy;
  }

  /**
  * is this a system report.
  */
  public boolean isSystem()
  {
    return m_isSystem;
  }

  /**
  * is this a JIT report.
  */
  public boolean isJITTarget()
  {
    return m_isJIT;
  }

  /**
   * get isJIT value.
  */
  public Integer getIsJIT()
  {
    // Converts the flag to the 1/0 form used by setIsJIT.
    if( m_isJIT == true ) return new Integer( 1 );
    return new Integer( 0 );
  
  }

  /**
  * get the targets for report JIT'ing.
  */
  public IPTarget[] getJITTargets()
  {
    return m_JITTargets;
  }

  /**
  * get the types of the targets in the report.
  */
  public String[] getJITTargetTypes()
  {
    return m_JITTargetTypes;
  }

  /**
  * do we add a table of contents (as separate page)
  * <p>0 for no, 1 for yes
  */
  public Integer getAddTOC()
  {
    // Converts the flag to the 1/0 form used by setAddTOC.
    if( m_addTOC == true ) return new Integer( 1 );
    return new Integer( 0 );
  }

  /**
  * Return a custom report bean class that will be used to render the report content. <br>
  * This could be null indicating that no custom report bean class needs to be invoked.
  * @return String: custom report bean class name
  */
  public String getCustomReportBeanClass()
  {
    return m_customReportBeanClass;
  }

  /**
  * want to add a TOC for this report.
  */
  public Boolean showTOC()
  {
    return m_addTOC == true?Boolean.TRUE:Boolean.FALSE;
  }
  
  /**
  * non-prefix getShowTOC.
  */
  public Boolean getShowTOC()
  {
    return showTOC();
  }
  

  /**
  * get all the elements that are in this report.
  */
  public ArrayList getAllElements()
  {
    return m_elements;
  }

  /**
  * does the report exist in the mds temporarily?
  */
  public boolean getIfStored()
  {
    return m_ifStored;
  }

  /**
  * set schedule accessor method.
  */
  public void setSched(String sched)
  {
    m_sched = sched;
  }

  /**
  * set schedule checked setting
  * can be null.
  */
  public void setScheduleChecked(Boolean checked)
  {
    m_scheduleChecked = checked;
  }
  
  /**
  * To compare with current check state of the schedule checkbox.
  * @param i  1 for true 0 for false
  */
  public void setOriginalScheduleChecked(int i)
  {
    m_originalScheduleChecked = i;
  }

  /**
  * set whether the original checkbox value of the schedule checked is
  * still active or not.
  */
  public void setOriginalSchedStillActive(boolean flag)
  {
    m_originalSchedStillActive = flag;
  }

  /**
  * setScheduleChecked 
  * @param checked  1 for true 0 for false
  */
  public void setScheduleChecked(int checked)
  {
    // Any value other than 1, including negatives or 2, is treated as false.
    if (checked == 1) {
        m_scheduleChecked = Boolean.TRUE;
    } else {
        m_scheduleChecked = Boolean.FALSE;
    }
  }


  /**
  * reset schedule settings.
  */
  public void resetScheduleSettings()
  { 
    // Clears both the current and the originally loaded schedule state, so later comparisons see
    // no schedule at all.
    setSched(null);
    setScheduleChecked(Boolean.FALSE);
    setOriginalScheduleChecked(0);
    setOriginalSchedStillActive(false);
  }

  /**
  * set the Purge Policy mode.
  */
  public void setPurgePolicyMode(String mode)
  {
    m_purgePolicyMode = mode;
    
  }

  /**
  * set the id of the purge policy of this report.
  */
  public void setPurgePolicyID(String guid)
  {
    m_purgePolicyID = guid;

  }
  
  /**
  * set the retention interval of the purge policy.
  */
  public void setPurgeRetentionInterval(String t)
  {
    m_retentionInterval = t;

  }

  /**
  * set the number of intervals of the purge policy.
  */
  public void setPurgeNumIntervals(String i)
  {
    m_numIntervals = i;

  }

  /**
  * Num versions to keep
  */
  public void setPurgeKeepVersions(String versions)
  {
    m_purgeKeepVersions = versions;

  }


  /**
  * set email 'email version' checked setting
  */
  public void setEmailChecked(Boolean checked)
  {
    m_emailChecked = checked;
  }

  /**
  * set email sender accessor method
  */
  public void setEmailSender(String sender)
  {
    m_emailSender = sender;
  }

  /**
  * set email subject accessor method
  */
  public void setEmailSubject(String subject)
  {
    m_emailSubject = subject;
  }

  /**
  * set email recipients accessor method
  */
  public void setEmailRecipients(String to)
  {
    m_emailRecipients = to;
  }

  /**
  * set the report ID.
  */
  public void setID(String ID)
  {
    m_ID = ID;
  }

  /**
  * set the report owner.
  */
  public void setOwner(String owner)
  {
    m_owner = owner;
  }

  /**
  * set the NLS report title.
  */
  public void setTitleNLS(String titleNLS)
  {
    m_titleNLS = titleNLS;
  }

  /**
  * set the NLS report desc.
  */
  public void setDescNLS(String descNLS)
  {
    m_descNLS = descNLS;
  }

  /**
  * set the NLS report Category
  */
  public void setCatNLS(String catNLS)
  {
    m_catNLS = catNLS;
  }

  /**
  * set the NLS report SubCategory
  */
  public void setSubCatNLS(String subCatNLS)
  {
    m_subCatNLS = subCatNLS;
  }

  /**
  * set the compName of this report
  */
  public void setCompName(String compName)
  {
    m_compName = compName;
  }


  /**
  * Set the product name that this report originated under.
  */
  public void setProductName(String productName)
  {
    m_productName = productName;
  }

  /**
  * Set the version of the OMS that saved this report.
  */
  public void setOmsVersion(String omsVersion)
  {
    m_omsVersion = omsVersion;
  }

  public String getProductName()
  {
    return m_productName;
  }

  public String getOmsVersion()
  {
    return m_omsVersion;
  }

  /**
  * set the non-NLS'd report title.
  */
  public void setTitleXlat(String title)
  {
    m_title = title;
  }

  /**
  * set the non-NLS'd report desc.
  */
  public void setDescXlat(String desc)
  {
    m_desc = desc;
  }

  /**
  * set the non-NLS'd report Category
  */
  public void setCatXlat(String cat)
  {
    m_cat = cat;
  }

  /**
  * set the non-NLS'd report SubCategory
  */
  public void setSubCatXlat(String subCat)
  {
    m_subCat = subCat;
  }

  /**
  * set the report title, keeping the NLS title in sync.
  * @param  title  the report title
  */
  public void setTitle(String title)
  {
    // A changed value overwrites the NLS copy too, so a translated title is replaced by the raw
    // text; setting the same value leaves both fields untouched.
    if( m_title == null || !m_title.equals(title))
    {
      // assume right now, that we are NLS'd and user changed title
      m_titleNLS = title;
      m_title = title;
    }
  }

  /**
  * set the report desc, keeping the NLS desc in sync.
  */
  public void setDesc(String desc)
  {
    // Same rule as setTitle: only a real change overwrites the NLS description.
    if( m_desc == null || !m_desc.equals(desc))
    {
      // assume right now, that we are NLS'd and user changed report desc
      m_descNLS = desc;
      m_desc = desc;
    }
  }

  /**
  * set the report Category, keeping the NLS Category in sync.
  */
  public void setCat(String cat)
  {
    // Same rule as setTitle: only a real change overwrites the NLS category.
    if( m_cat == null || !m_cat.equals(cat))
    {
      // assume right now, that we are NLS'd and user changed category
      m_catNLS = cat;
      m_cat = cat;
    }
  }

  /**
  * set the report SubCategory, keeping the NLS SubCategory in sync.
  */
  public void setSubCat(String subCat)
  {
    // Same rule as setTitle: only a real change overwrites the NLS subcategory.
    if( m_subCat == null || !m_subCat.equals(subCat))
    {
      // assume right now, that we are NLS'd and user changed subcategory
      m_subCatNLS = subCat;
      m_subCat = subCat;
    }
  }

  /**
  * Sets the details of the version that was stored.
  */
  public void setSavedVersionInfo(IPVersion savedVersionInfo)
  {
    m_savedVersionInfo = savedVersionInfo;
  }

  /**
  * set the last time this report was published.
  */
  public void setLastPubTime(Timestamp lastPubTime)
  {
    m_lastPubTime = lastPubTime;
  }

  /**
  * set the last time this report was edited.
  */
  public void setLastEditTime(Timestamp lastEditTime)
  {
    m_lastEditTime = lastEditTime;
  }

  /**
  * set the Parameters map associated with this report.
  */
  public void setParameters(HashMap parameters)
  {
    // The map is stored by reference, so later changes by the caller show up in this report.
    m_parameters = parameters;
  }

  /**
  * set the user that last edited this report.
  */
  public void setLastEditBy(String lastEditBy)
  {
    m_lastEditBy = lastEditBy;
  }

  /**
  * is this a system report.
  */
  public void setIsSystem(boolean isSystem)
  {
    m_isSystem = isSystem;
  }

  /**
  * set whether this is a public report.
  */
  public void setIsPublic(boolean isPublic)
  {
    m_isPublic = isPublic;
  }
  /**
  * is this a JIT report. Note that it will be 1 for true and
  * 0 for false.
  */
  public void setIsJIT(Integer jit)
  {
    // A null Integer throws NullPointerException; every value other than 1 means false.
    if( jit.intValue() == 1 ) m_isJIT = true;
    else m_isJIT = false;
  }

  /**
  * set the targets for the report JIT.
  */
  public void setJITTargets(IPTarget[] targets)
  {
    m_JITTargets = targets;
  }

  /**
  * set the types of the targets in the report.
  */
  public void setJITTargetTypes(String[] tTypes)
  {
    m_JITTargetTypes = tTypes;
  }

  /**
  * set whether this report is temporarily stored in the mds
  */
  public void setIfStored(boolean ifStored)
  {
    m_ifStored = ifStored;
  }
  /**
  * do we add a table of contents (as separate page)
  * <p>0 for no, 1 for yes
  * 
  * @param add_TOC
  */
  public void setAddTOC(Integer add_TOC)
  {
    // A null Integer throws NullPointerException; every value other than 1 means false.
    if( add_TOC.intValue() == 1 ) m_addTOC = true;
    else m_addTOC = false;
  }

  /**
  * Set the custom report beanclass used to generate the content for the report.
  * @param cname The beanclass that is used to generate the content when running the report
  */
  public void setCustomReportBeanClass(String cname)
  {
   m_customReportBeanClass = cname;
  }

  /**
  * do we show this report to internal users only? 1 for yes, 0 for no
  */
  public void setInternalOnly(int i)
  {
    m_internalOnly = i;
  }

  /**
  * retrieve whether this is internal only
  */
  public int getInternalOnly()
  {
    return m_internalOnly;
  }

  /**
  * set the pack name
  */
  public void setPackName(String s)
  {
    m_packName = s;
  }
  
  /**
  * getPackName
  */
  public String getPackName()
  {
    return m_packName;
  }

  /**
  * set the style of the report.
  */
  public void setStyle(String s)
  {
    m_style = s;
  }
  
  /**
  * getStyle
  */
  public String getStyle()
  {
    return m_style;
  }
  
  /**
  * Should the navigation be turned on in HTML output from processor
  */
  public void setShowNavigation(boolean val)
  {
    m_showNavigation = val;
  }
  
  /**
  * getShowNavigation
  */
  public boolean getShowNavigation()
  {
    return m_showNavigation; 
  }

  /**
  * Should the owner context be generated on all Context Params
  */
  public void setGenerateOwnerContext(boolean val)
  {
    m_generateOwnerContext = val;
  }
  
  /**
  * getGenerateOwnerContext
  */
  public boolean getGenerateOwnerContext()
  {
    return m_generateOwnerContext;
  }

  /**
  * get the help topic on the model
  */
  public String getHelpTopicID()
  {
    return m_helpTopicID;
  }
  
  /**
  * set the help topic on the model
  */
  public void setHelpTopicID(String s)
  {
    m_helpTopicID = s;
  }

  /**
  * removeElement from the report.
  */
  public void removeElement(IPElement element)
  {
    if( element == null ) return;
    
    // Uses equals, so only the first matching element is removed; its ID stays in
    // m_currentElemIDs, which is how getElementsToDelete finds it.
    m_elements.remove( element );
  }

  /**
  * addElement to the end of the report.
  * <br> If the row has not been set, then set it to one greater than the last element in the list.
  */
  public void addElement(IPElement element)
  {
    if( element == null ) return;
    
    if( element.getRow() == null )
    {
      // Rows are numbered from 1; with a last element at row 4 the new element gets row 5,
      // whatever the rows in between.
      int irow;
      if( m_elements.isEmpty() )
      {
        irow = 1;
      }
      else
      {
        IPElement elem = (IPElement)m_elements.get(m_elements.size() - 1);
        // Assumes the last element already has a row; a null row there throws
        // NullPointerException.
        irow = elem.getRow().intValue() + 1;
      }
      element.setRow( new Integer( irow ) );
    }

    m_elements.add( element );
    String eid = element.getID();
    // The ID is recorded so that a later removal or replacement can be reported by
    // getElementsToDelete; the list is never cleared, so IDs accumulate and repeat.
    if( eid != null )
    {
      m_currentElemIDs.add(eid);
    }
  }

  /**
  * adds elements to the report elements list
  */
  public void addElements(IPElement[] elements)
  {
    if( elements == null ) return;

    for( int i = 0; i < elements.length; i++ )
    {
      addElement(elements[i]);
    }
  }

  /**
  * sets the report elements list to this, wipes out current
  *@param elements An array of IPElements
  */
  public void setElements(IPElement[] elements)
  {
  
    // Clearing the list keeps m_currentElemIDs, so IDs of replaced elements not in the new array
    // are reported for deletion.
    m_elements.clear();

    // A null array leaves the report with no elements.
    if( elements == null ) return;

    for( int i = 0; i < elements.length; i++ )
    {
      addElement(elements[i]);
    }

  }
  
  /**
  * overloaded version that takes in a list of elements
  * @param elems list of elements
  */
  public void setElementsList( ArrayList elems )
  {
    // Assigns the caller's list directly and skips row numbering and ID tracking done by
    // addElement.
    m_elements = elems;
  }

  /**
  * Get the elements of the report.
  * If there are no elements, the array will be null.
  */
  public IPElement[] getElements()
  {
    // Callers get null rather than an empty array when there are no elements.
    if( m_elements == null ||
        m_elements.size() == 0 )
    {
      return null;
    }
    return convertElemListToArray( m_elements );
  }
  
  /**
  * convert an arraylist of elements to an array of elements
  * @param elements list of elements
  */
  public final static IPElement[] convertElemListToArray( ArrayList elements )
  {
    // Throws ClassCastException if the list holds anything other than IPElement.
    IPElement[] elems = new IPElement[ elements.size() ];
    for( int i=0; i < elements.size(); i++ )
    {
      elems[i] = (IPElement)elements.get(i);
    }
    return elems;
  }

  /**
  * get the elements that were in the report, but subsequently
  * removed. This list contains the element ids. 
  *@return ArrayList list of element ids that no longer exist in this report
  */
  public ArrayList getElementsToDelete()
  {
    int delCount = 0;
    ArrayList delElems = new ArrayList();

    // Returns each tracked ID that no element in the current list still has; duplicate IDs in the
    // tracking list are returned once per occurrence.
    for( int i = 0; i < m_currentElemIDs.size(); i++ )
    {
      String cid = (String)m_currentElemIDs.get(i);

      boolean found = false;
      String id = null;
      if( m_elements != null )
      {
        for( int j = 0; j < m_elements.size(); j++ )
        {
          IPElement el = (IPElement)m_elements.get(j);
          id = el.getID();
          if( id != null && id.equals(cid) ) found = true;
        }
      }
      if( !found )
      {
        // element does not exist anymore
        delElems.add(cid);
        delCount++;
        if (s_log.isDebugEnabled())
        {
          s_log.debug("Added Element ID :"+cid+": for report ID :"+m_ID+": to list for deletion");
        }
      }
    }
    return delElems;
  }


  //
  // clone methods
  //

  /**
  * Clone implementation
  */
  @Override
  public Object clone()
  {
    IPReport clone = null;
    try
    {
      // A shallow copy: the element list, ID list, user and target arrays and parameter map stay
      // shared with this report.
      clone = (IPReport)super.clone();
    }
    catch( CloneNotSupportedException cnse )
    {
      s_log.error("Error calling super.clone() on IPReport : "+m_ID+" : "+cnse);
    }
    // Returns null if cloning fails.
    return clone;
  }
  
  /**
  * create a temporary clone to fill with data and use for the preview report
  * @return clone IPReport
  */
  public IPReport tempPreviewCopy()
  {
    IPReport copy = null;
    try
    {
      // Only the parameter map is duplicated; the element lists remain shared with the original,
      // so changing them affects both reports.
      copy = (IPReport)clone();
      // give the copy its own parameter map
      copy.setParameters( (HashMap)m_parameters.clone() );
    }
    catch( Exception e )
    {
      s_log.error("Error calling copy() on IPReport : "+m_ID+" : "+e);
    }
    // Null is returned if the copy fails.
    return copy;
  }


  //
  // instance variables
  //

  private String m_ID = null;
  private String m_sched = null;
  
  /**
   * With the defaults below, the purge keeps 90 intervals of size 1 and no version count.
   */
  private String m_purgePolicyMode = "KEEP_DAYS_MODE"; // default to 'keep days'
  private String m_purgePolicyID = null;
  private String m_purgeKeepVersions = null;
  private String m_retentionInterval = "1";
  private String m_numIntervals = "90";

  private Boolean m_emailChecked = Boolean.FALSE;
  private String m_emailSender = null;
  private String m_emailSubject = null;
  private String m_emailRecipients = null;
  private Boolean m_scheduleChecked = Boolean.FALSE;
  private int m_originalScheduleChecked = 0;
  private boolean m_originalSchedStillActive = false;
  private boolean m_storeChecked = false;
  
  private String m_title = null;
  private String m_titleNLS = null;
  private String m_desc = null;
  private String m_descNLS = null;
  private String m_owner = null;
  private String m_cat = null;
  private String m_catNLS = null;
  private String m_subCat = null;
  private String m_subCatNLS = null;
  private String m_compName = null;
  private String m_productName = null;
  private String m_omsVersion = null;
  private Timestamp m_lastPubTime = null;
  private Timestamp m_lastEditTime = null;
  private IPVersion m_savedVersionInfo = null;
  private String m_lastEditBy = null;
  private HashMap m_parameters = new HashMap();

  private boolean m_isSystem = false;
  private boolean m_isPublic = false;
  private boolean m_showPublishToPublic = false;
  /**
   * Reports are JIT by default; the default type list accepts any target type.
   */
  private boolean m_isJIT = true;
  private IPTarget m_JITTargets[] = null;
  private String m_JITTargetTypes[] = {"any_type"};
  private boolean m_addTOC = false;
  private String m_customReportBeanClass = null;
  private int m_internalOnly = 0;
  private String m_packName = null;
  private String m_style = "BLAF";
  private boolean m_showNavigation = true;
  private boolean m_generateOwnerContext = false;
  private String m_helpTopicID = "";
  private boolean m_ifStored = false; // is this temporarily stored in the mds?

  AccessElement[] m_users = null;
  ArrayList m_elements = new ArrayList();

  // ids of the elements added to the report, used to find the
  // elements that have to be deleted
  ArrayList m_currentElemIDs = new ArrayList();

  private final static Category s_log = Category.getInstance(IPReport.class);
  
}
