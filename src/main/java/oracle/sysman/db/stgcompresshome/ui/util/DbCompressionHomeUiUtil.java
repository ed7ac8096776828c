/*
 * Static helpers for a JSF user interface that turn numbers, dates and lists into display text,
 * look up localized messages and post or throw errors. The bundle and number-format methods read
 * the locale from the current EMExecutionContext, so one must be active when they run. The Faces
 * methods likewise need a current FacesContext. Each formatDescTip overload formats its number for
 * that locale, then places it with a looked-up label into the TABLE_TOOLTIP pattern.
 */
package oracle.sysman.db.stgcompresshome.ui.util;

import java.text.Format;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.util.search.SearchUtil;

public class DbCompressionHomeUiUtil
{

  /**
   * Floor that checkValue applies to small positive values.
   */
  public static final double MIN_WIDTH = 3;
  public static final double ZERO = 0;

  /**
   * Returns space as a fraction of totalSpace, or space itself when totalSpace is 0
   */
  public static double getFraction(double space, double totalSpace)  {
    // An exact zero total returns space unscaled rather than dividing by zero: getFraction(5, 0)
    // gives 5, while getFraction(5, 20) gives 0.25.
    if (totalSpace == 0) {
      return space;
    }
    return space / totalSpace;
  }

  /**
   * Method to check if a passed value is greater than 0 and less
   * than a minimum threshold; such values are raised to the threshold
   */
  public static double checkValue(double val)  {
    // Only values strictly between 0 and 3 are raised: 0.5 becomes 3, while 0, negatives and 3
    // itself come back unchanged.
    if (Double.compare(val, MIN_WIDTH) < 0 && Double.compare(val, ZERO) > 0) {
      return MIN_WIDTH;
    }
    return val;
  }

  // combine list of strings to a single string separated by identifier
  public static String combineStrings(List<String> strs, String identifier)
  {
    StringBuilder temp = new StringBuilder();
    int len = strs.size();
    // The separator goes only between elements, so ["a","b","c"] with "," gives "a,b,c", one
    // element gives just that element, and an empty list gives "".
    for (int i = 0; i < len; i++) {
      temp.append(strs.get(i));
      if (i < len - 1) {
        temp.append(identifier);
      }
    }
    return temp.toString();
  }

  // format date
  public static String formatDate(Date date)
  {
    if (date != null) {
      // A new formatter is built on each call with a two-digit year. A null date yields null
      // rather than an empty string.
      Format formatter = new SimpleDateFormat("MM/dd/yy");
      return formatter.format(date);
    }
    return null;
  }

  // format double numbers
  public static double formatDouble(Double val)
  {
    // A null wrapper maps to 0, so callers cannot tell a missing value from a real zero.
    return val != null ? val.doubleValue() : 0;
  }
  
  // format double to string in locale
  public static String formatDoubleValue(double num) {
    // Grouping and decimal marks follow the execution-context locale, for example 1234.5 becomes
    // "1,234.5" under US English.
    NumberFormat nf = NumberFormat.getNumberInstance(EMExecutionContext.getExecutionContext().getLocale());
    return nf.format(num);
  }

  // format long numbers
  public static long formatLong(Long val)
  {
    return val != null ? val.longValue() : 0l;
  }

  // format long to locale string 
  public static String formatLongToString(long d) {
    NumberFormat nf = NumberFormat.getNumberInstance(EMExecutionContext.getExecutionContext().getLocale());
    return nf.format(d);
  }
  
  // format int to locale string
  public static String formatIntToString(int iValue) {
    NumberFormat nf = NumberFormat.getNumberInstance(EMExecutionContext.getExecutionContext().getLocale());
    return nf.format(iValue);
  }
  
  // format the description tip for the columns in table view
  public static String formatDescTip(String sMsgId, String sData) {
    // args[0] fills placeholder {0} and args[1] fills {1} of the localized pattern. The label
    // itself comes from the bundle via sMsgId.
    String pattern = getMessage("TABLE_TOOLTIP");
    Object[] args = new Object[2]; 
    args[0] = getMessage(sMsgId);
    args[1] = sData;
    return MessageFormat.format(pattern, args);
  }
  
  public static String formatDescTip(String sMsgId, int iValue) {
    return formatDescTip(sMsgId, formatIntToString(iValue));
  }
  
  public static String formatDescTip(String sMsgId, long lValue) {
    return formatDescTip(sMsgId, formatLongToString(lValue));
  }
  
  public static String formatDescTip(String sMsgId, double dValue) {
    return formatDescTip(sMsgId, formatDoubleValue(dValue));
  }
  
  // uimsgbundle Message
  public static String getMessage(String sMsgId)
  {
    // ResourceBundle.getString throws MissingResourceException when the key is absent, so every
    // key passed here must exist in the bundle.
    return getResourceBundle().getString(sMsgId);
  }

  public static FacesContext getFacesContext() {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    return facesContext;
  }
  
  /**
   * get row limit.
   */
  public static int getMaxRowLimit()
  {
    
    return SearchUtil.getMaxNumRows();
  }

  public static String getMessage(String key, Object... args){
    String msg = getResourceBundle().getString(key);
    // MessageFormat treats single quotes in the bundle text as escapes, so literal apostrophes
    // there must be doubled.
    msg = MessageFormat.format(msg, args);
    return msg;
  }

  public static ResourceBundle getResourceBundle(){
      return ProxyUtil.getBundle("oracle.sysman.db.stgcompresshome.ui.DbStgcompresshomeUiMsg",
          oracle.sysman.emSDK.app.EMExecutionContext.getExecutionContext().getLocale());
  }
  
  public static boolean isValidList(List list)  {
    return (list != null) && (list.size() > 0) ? true : false;
  }

  public static boolean isValidString(String str)  {
    return (str != null) && (str.length() > 0) ? true : false;
  }

  public static void showError(String msgStr){
    EMApplicationExceptionMessage msg = new EMApplicationExceptionMessage(MessageType.ERROR, new LocalizedMessage(msgStr),null);
    // Always throws, so callers never continue past a showError call.
    throw new EMApplicationException(msg);
  }

  public static void showError(String messageKey, String messageArg)  {
    String errorMessage = getMessage(messageKey, messageArg);
    showError(errorMessage);
  }
  
  //withut arguement
  public static void showFacesMessage(FacesMessage.Severity severity, String message)
  {
    FacesMessage fm = new FacesMessage();

    fm.setDetail(message);
    fm.setSeverity(severity);
    
    // Messages with no client id are scanned so that the same severity and detail text is not
    // queued twice in one request. In that case the method returns without adding anything.
    Iterator<FacesMessage> it = FacesContext.getCurrentInstance().getMessages(null);
    while (it.hasNext())
    {
      FacesMessage currMsg = it.next();
      FacesMessage.Severity currSeverity = currMsg.getSeverity();
      String currDetail = currMsg.getDetail();

      if (severity.equals(currSeverity) && message.equals(currDetail))
      {
        return;
      }
    }

    FacesContext.getCurrentInstance().addMessage(null, fm);
  }
  
  //with arguement
  public static void showFacesMessage(FacesMessage.Severity severity, String messageKey, Object... messageArgs)
  {
    FacesMessage fm = new FacesMessage();
    String msg = getMessage(messageKey, messageArgs);

    fm.setDetail(msg);
    fm.setSeverity(severity);
    
    // Unlike the overload above, this one does no duplicate check, so repeated calls queue
    // repeated messages.
    FacesContext.getCurrentInstance().addMessage(null, fm);
  }
  
  public static void showFacesValidationError(String message, UIComponent uIComponent)
  {
    FacesContext facesContext = getFacesContext();
    FacesMessage msg = new FacesMessage(message); 
    msg.setSeverity(FacesMessage.SEVERITY_ERROR);
    
    String clientId = null;
    if (uIComponent != null) {
      // A null component leaves clientId null, which files the message as global instead of
      // attaching it to a field.
      clientId = uIComponent.getClientId(facesContext);
    }
    Iterator<FacesMessage> it = facesContext.getMessages(clientId);
    
    while (it.hasNext())
    {
      FacesMessage currMsg = it.next();
      
      // The FacesMessage(String) constructor sets the summary, so duplicates are matched on
      // summary here. When a match is found, the method returns normally and throws nothing.
      if (FacesMessage.SEVERITY_ERROR.equals(currMsg.getSeverity())
      && message.equals(currMsg.getSummary()))
      {
        return;
      }
    }
    facesContext.addMessage(clientId, msg);
    // The message is both queued and thrown, so JSF marks the component invalid and shows the text
    // once.
    throw new ValidatorException(msg);
  }
  
  /**
   * Sorts the list in descending order of the Double value stored under sProperty
   * 
   * @param resultList
   * @param sProperty
   */
  public static void sortDescendList(List<Map<String, Object>> resultList, String sProperty) {
    Map<String, Object> resultMap = null;
    Map<String, Object> tempMap = null;
    double dValue = 0;
    int iLength = resultList.size();
    // Bubble sort: each outer pass sinks the smallest remaining value to the end. For values
    // [1,3,2], the first pass swaps 1 with 3 to give [3,1,2], then swaps 1 with 2 to give [3,2,1].
    for (int i = 0; i < iLength; i++) {
      for (int j = 1; j < iLength - i; j++) {
        resultMap = resultList.get(j - 1);
        tempMap = resultList.get(j);
        
        // If either map lacks the property, or holds a non-Double value, the exception is
        // swallowed and that pair keeps its order.
        try {
          dValue = ((Double)(resultMap.get(sProperty))).doubleValue();
          if (((Double)(tempMap.get(sProperty))).doubleValue() > dValue) {
            resultList.set(j-1, tempMap);
            resultList.set(j, resultMap);
          }
        } catch (Exception e) {}
     }
   }
  }

}
