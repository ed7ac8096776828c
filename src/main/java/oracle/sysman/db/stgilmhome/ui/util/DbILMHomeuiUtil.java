package oracle.sysman.db.stgilmhome.ui.util;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;

import oracle.sysman.db.stgilmhome.model.segmentactivity.search.common.model.SegmentAttributes;
import oracle.sysman.db.stgilmhome.ui.beans.DbILMHomeActSummaryModelBean;
import oracle.sysman.db.stgilmhome.ui.beans.DbILMHomeObjSegActivitySearchBean;
import oracle.sysman.db.stgilmhome.ui.beans.DbILMHomeSegmentActivitySearchBean;
import oracle.sysman.db.stgilmhome.ui.view.DbILMDatabaseTreemapBean;
import oracle.sysman.db.stgilmhome.ui.view.DbILMObjActivityViewBean;
import oracle.sysman.db.stgilmhome.ui.view.DbILMObjectTreemapBean;
import oracle.sysman.db.stgilmhome.ui.view.DbILMSegmentActivityViewBean;
import oracle.sysman.db.stgilmhome.ui.view.DbILMTablespaceTreemapBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Provides general utility functionality and defines common 
 * constants that are shared by the web interface code.
 **/ 
public final class DbILMHomeuiUtil
{
  //////////////////////////////////////////////////////////////////////////
  // Constants
  //////////////////////////////////////////////////////////////////////////

  private static String SEGMENT_ACTIVITY_MODEL = "#{pageFlowScope.dbILMSegActModelBean}";
  /**
   * Value-expression strings resolved by the getters below; each must match the bean name declared
   * for page-flow scope.
   */
  private static String SEGMENT_ATTRBS_BEAN = "#{pageFlowScope.dbILMSegAttrbsBean}";
  private static String DB_ACTIVITY_MODEL = "#{pageFlowScope.dbILMDBActModelBean}";
  /**
   * Has no pageFlowScope prefix, so it resolves by plain bean name in whatever scope that bean is
   * registered.
   */
  private static String SEGMENT_ACITIVITY_VIEW_BEAN = "#{dbILMSegActViewBean}" ;
  
  private static String DATABASE_TREEMAP_BEAN = "#{pageFlowScope.databaseTreemapBean}";
  private static String TABLESPACE_TREEMAP_BEAN = "#{pageFlowScope.tablespaceTreemapBean}";
  private static String OBJECT_TREEMAP_BEAN = "#{pageFlowScope.db_ilm_object_treemap_bean}";
  
  private static String OBJECT_ACTIVITY_MODEL = "#{pageFlowScope.dbILMObjActModelBean}";
  private static String OBJECT_ACITIVITY_VIEW_BEAN = "#{dbILMObjActViewBean}" ;
  
  //////////////////////////////////////////////////////////////////////////
  // Static methods
  //////////////////////////////////////////////////////////////////////////

  /**
   * Gets the segment activity model data as defined by the
   * el pageFlowScope.dbILMSegActModelBean.
   *
   * @return The associated segment activity model.
   */
  public static final DbILMHomeSegmentActivitySearchBean getSegmentActivityModel()
  {
    // The result is cast to the expected class, so a bean of another type under this name fails
    // here with a ClassCastException.
    DbILMHomeSegmentActivitySearchBean activityModel = (DbILMHomeSegmentActivitySearchBean) AdfUtil.evaluateExpression(
       SEGMENT_ACTIVITY_MODEL, DbILMHomeSegmentActivitySearchBean.class);
    return activityModel;
  }
  
  /**
   * Gets the database activity model data as defined by the
   * el pageFlowScope.dbILMDBActModelBean.
   *
   * @return The associated database activity model.
   */
  public static final DbILMHomeActSummaryModelBean getDBActivityModel()
  {
    DbILMHomeActSummaryModelBean activityModel = (DbILMHomeActSummaryModelBean) AdfUtil.evaluateExpression(
       DB_ACTIVITY_MODEL, DbILMHomeActSummaryModelBean.class);
    return activityModel;
  }
  
  /**
   * Gets the object/segment activity model data as defined by the
   * el pageFlowScope.dbILMObjActModelBean.
   * 
   * @return The associated object activity model.
   */
  public static final DbILMHomeObjSegActivitySearchBean getObjectActivityModel()
  {
    DbILMHomeObjSegActivitySearchBean activityModel = (DbILMHomeObjSegActivitySearchBean) AdfUtil
        .evaluateExpression(OBJECT_ACTIVITY_MODEL, 
            DbILMHomeObjSegActivitySearchBean.class);
    return activityModel;
  }

  /**
   * Gets the segment attributes model data as defined by the
   * el pageFlowScope.dbILMSegAttrbsBean.
   * 
   * @return The associated segment attributes model.
   */
  public static final SegmentAttributes getSegmentAttrbsBean()
  {
    SegmentAttributes attrbs = (SegmentAttributes) AdfUtil.evaluateExpression(
        SEGMENT_ATTRBS_BEAN, SegmentAttributes.class);
    return attrbs;
  }

  /**
   * Returns the bean representing the view for segment activity pages.
   * 
   * @return The bean mapped to the view.
   */
  public static final DbILMSegmentActivityViewBean getSegmentActivityViewBean()
  {
    DbILMSegmentActivityViewBean viewBean = (DbILMSegmentActivityViewBean) AdfUtil.evaluateExpression(
        SEGMENT_ACITIVITY_VIEW_BEAN, DbILMSegmentActivityViewBean.class);
    return viewBean;
  }
  
  public static final DbILMObjActivityViewBean getObjActivityViewBean()
  {
    DbILMObjActivityViewBean viewBean = (DbILMObjActivityViewBean) AdfUtil.evaluateExpression(
        OBJECT_ACITIVITY_VIEW_BEAN, DbILMObjActivityViewBean.class);
    return viewBean;
  }
  
  public static final DbILMDatabaseTreemapBean getDatabaseTreemapBean()
  {
    DbILMDatabaseTreemapBean treemapBean = (DbILMDatabaseTreemapBean) AdfUtil.evaluateExpression(
        DATABASE_TREEMAP_BEAN, DbILMDatabaseTreemapBean.class);
    return treemapBean;
  }
  
  public static final DbILMTablespaceTreemapBean getTablespaceTreemapBean()
  {
    DbILMTablespaceTreemapBean treemapBean = (DbILMTablespaceTreemapBean) AdfUtil.evaluateExpression(
        TABLESPACE_TREEMAP_BEAN, DbILMTablespaceTreemapBean.class);
    return treemapBean;
  }
  
  public static final DbILMObjectTreemapBean getObjectTreemapBean()
  {
    DbILMObjectTreemapBean treemapBean = (DbILMObjectTreemapBean) AdfUtil.evaluateExpression(
        OBJECT_TREEMAP_BEAN, DbILMObjectTreemapBean.class);
    return treemapBean;
  }

  
  /**
   * Finds the translated text for the given resource bundle ID. Any resource
   * parameters for the message will be substituted into the string.
   * 
   * @param resourceKey Resource bundle key for the looked up string.
   * @param args Variable number of argument substitutions.
   * @return The translated string using the parameter substitution specified.
   **/
  public static String getMessage(String resourceKey, Object...args)
  {
    // Obtain the resource string from the server side bundle
    String msg = getResourceBundle().getString(resourceKey);
    
    // Perform parameter substitution
    msg = MessageFormat.format(msg, args);
    return msg;
  }
  
  
  /**
   * Displays a pop-up status message containing the result of parameter substitution
   * on the resource string associated with {@code messageKey}. &lt;br&gt;
   * The first substitution in the string is represented with {0}. &lt;br&gt;
   * The second substitution is represented by {1}. &lt;br&gt;
   * 
   * @param messageKey Key used to look up the message in the resource bundle.
   *          The value associated with this argument is the text that will be
   *          presented as the message.
   * @param messageArg The argument value to substitute into {0} of the
   *          resource string.
   **/
  public static void showError(String messageKey, String messageArg)
  {
    // Obtain the resource string from the server side bundle
    String errorMessage = getMessage(messageKey, messageArg);
    
    // Always ends by throwing, so code after a call to showError never runs.
    showError(errorMessage);
  }
  
  /**
   * Returns the instruction to be displayed when row limit is exceeded
   * @return instruction
   */
  public static String getRowLimitInstr(){
    String pattern = getResourceBundle().getString("ROW_LIMIT_EXCEED");
    // The current row limit is substituted into placeholder {0} of the bundle text.
    return MessageFormat.format(pattern, new Object[] {getMaxRowLimit()});
 
  }
  
  /**
   * Displays a pop-up status error message with the resource string
   * provided.
   * 
   * @param msgStr The resource string to display as a message.
   **/
  public static void showError(String msgStr)
  {
    EMApplicationExceptionMessage msg = new EMApplicationExceptionMessage(
      MessageType.ERROR, new LocalizedMessage(msgStr), null);
    // The error is raised as an exception rather than queued, so the caller's flow stops here.
    throw new EMApplicationException(msg);
  }
  
  public static void showFacesMessage(FacesMessage.Severity severity,
                                      String messageKey,
                                      Object... messageArgs)
  {
    FacesMessage fm = new FacesMessage();
    String msg = getMessage(messageKey, messageArgs);
    fm.setDetail(msg);
    fm.setSeverity(severity);
    // A null client id queues the message at page level rather than for one component.
    FacesContext.getCurrentInstance().addMessage(null, fm);
  }
  
  public static void showFacesMessage(FacesMessage.Severity severity, String message)
  {
    FacesMessage fm = new FacesMessage();
    fm.setDetail(message);
    fm.setSeverity(severity);

    // Do not add the message if the same message is already in the queue
    Iterator<FacesMessage> it = FacesContext.getCurrentInstance().getMessages(null);
    while (it.hasNext())
    {
      FacesMessage currMsg = it.next();
      FacesMessage.Severity currSeverity = currMsg.getSeverity();
      String currDetail = currMsg.getDetail();
      if (severity.equals(currSeverity) && message.equals(currDetail))
      {
        // Already queued, so nothing is added twice.
        return;
      }
    }
    FacesContext.getCurrentInstance().addMessage(null, fm);
  }
  
  
  /** Returns the current FacesContext object. Caller should not attempt
   *  to release the context by calling its release() method.
   */
  public static FacesContext getFacesContext()
  {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    return facesContext;
  }
  
  public static void showFacesValidationError(String message, UIComponent uIComponent)
  {
    FacesContext facesContext = getFacesContext();
    FacesMessage msg = new FacesMessage(message);
    msg.setSeverity(FacesMessage.SEVERITY_ERROR);

    // Use the client Id from the component if possible
    String clientId = null;
    if (uIComponent != null)
    {
      // The message is tied to this component when one is given, otherwise it goes to page level.
      clientId = uIComponent.getClientId(facesContext);
    }
    
    // Do not add the message if the same message is already in the queue
    Iterator<FacesMessage> it = facesContext.getMessages(clientId);
    while (it.hasNext())
    {
      FacesMessage currMsg = it.next();
      // Duplicates are found by summary text here, while showFacesMessage compares detail text.
      if (FacesMessage.SEVERITY_ERROR.equals(currMsg.getSeverity()) &&
          message.equals(currMsg.getSummary()))
      {
        // Returns without throwing when the message is already queued, so only the first call for
        // a repeated message stops validation.
        return;
      }
    }    
    facesContext.addMessage(clientId, msg);
    // Throwing marks the input as invalid to JSF after the message is queued.
    throw new ValidatorException(msg);
  }

  public static ResourceBundle getResourceBundle()
  {
    // Looked up on every call using the current execution context's locale.
    return ProxyUtil.getBundle("oracle.sysman.db.stgilmhome.ui.DbStgilmhomeUiMsg",
        EMExecutionContext.getExecutionContext().getLocale());
  }
  
  public static double formatDouble(Double val)
  {
    // Null becomes 0, so a missing value and a real zero cannot be told apart.
    return (val != null ? val.doubleValue() : 0);
  }

  public static long formatLong(Long val)
  {
    return (val != null ? val.longValue() : 0);
  }

  public static String combineStrings(List<String> strs, String identifier)
  {
    StringBuilder temp = new StringBuilder();
    // Separator goes only between items: ["a","b","c"] with "," gives "a,b,c"; an empty list gives
    // ""; a null list throws.
    for (int i = 0, len = strs.size(); i < len; i++)
    {
      temp.append(strs.get(i));
      if (i < len - 1)
      {
        temp.append(identifier);
      }
    }
    return temp.toString();
  }

  /**
   * Returns a string representing the date in the short date format
   * of the client locale.
   * 
   * @param date The date field to format
   * @return The formatted date string if the value is not NULL, otherwise
   *         null is returned.
   */
  public static String formatDate(Date date)
  {
    if (date != null)
    {
      // Uses the client locale, while formatDoubleValue uses the execution-context locale.
      DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT,  NLSUtil.getClientLocale());
      return df.format(date);
    }
    return null;
  }

  public static boolean isValidString(String str)
  {
    return (str != null && str.length() > 0);
  }

  public static boolean isValidList(List list)
  {
    return (list != null && list.size() > 0);
  }
  
  public static String formatDoubleValue(double num)
  {
    NumberFormat nf = NumberFormat.getNumberInstance(
        EMExecutionContext.getExecutionContext().getLocale());
    ((DecimalFormat) nf).applyPattern("#,###,###,##0.00");
    return nf.format(num);
  }

  /**
   * Returns the row limit to be retrieved
   * 
   * @return The maximum number of rows
   */
  public static int getMaxRowLimit()
  {
    return SearchUtil.getMaxNumRows();
  }
  
  /**
   * 86,400,000 ms; the int product fits, so there is no overflow before widening to long.
   */
  public static final long MILLISECONDS_PER_DAY = 24 * 60 * 60 * 1000;
  
  public static int daysBetween(java.sql.Date d1, java.sql.Date d2)
  {
    // Integer division truncates toward zero: 36 hours apart gives 1, and a reversed order gives a
    // negative count. Null dates throw.
    return (int) ((d2.getTime() - d1.getTime()) / MILLISECONDS_PER_DAY);
  }
  
  public static boolean dateFallInto(java.sql.Date curr, java.sql.Date start, java.sql.Date end)
  {
    boolean inRange = false;
    if (curr != null && start != null && end != null)
    {
      // Both ends are inclusive; any null argument yields false.
      inRange = (curr.compareTo(start) >= 0 && curr.compareTo(end) <= 0);
    }
    
    return inRange;
  }

  public static long getNumDays(long milliseconds)
  {
    // Drops the partial day: 129,600,000 ms (1.5 days) gives 1.
    return (long)(milliseconds/MILLISECONDS_PER_DAY);
  }
  
  public static long getMilliseconds(long numDays)
  {
    // Overflows silently for day counts beyond about 1.07e11.
    return numDays * MILLISECONDS_PER_DAY;
  }

  public static long getNumDays(Date date)
  {
    // A null date counts as 0 days, the same as the epoch.
    long dateAsLong = 0;
    if (date != null)
    {
      dateAsLong = date.getTime();
    }
    // Counts whole days since the epoch in UTC, not local midnights, so dates before the epoch
    // round toward zero.
    return (long) (dateAsLong / MILLISECONDS_PER_DAY);
  }

}
