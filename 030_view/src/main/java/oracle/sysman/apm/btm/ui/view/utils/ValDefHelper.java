/*
 * Turns raw comma-separated metric strings from the data broker into row maps of ValDef objects
 * for transactions and operations, and builds drill-down URLs into the BTM UI. The constructor
 * resolves the UI base URL and fills valDefMap with one template per value name. getTransactionRow
 * and getOperationRow clone templates for their fixed columns, split the raw string with mySplit,
 * and hand each token, with a clone of the matching caller-supplied ValDef, to getValue. getValue
 * parses by type, covering packed compliance counts and bracketed series with an optional
 * baseline, while getSparkChartToolTip formats a series' label, current value, minimum and
 * maximum.
 */
package oracle.sysman.apm.btm.ui.view.utils;

import static oracle.sysman.apm.btm.ui.view.utils.ValDef.*;

import com.amberpoint.schemas.dbroker.types.Operation;
import com.amberpoint.schemas.dbroker.types.Transaction;

import java.io.UnsupportedEncodingException;

import java.net.URLEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.sysman.apm.btm.ws.OracleDataBrokerService;

public class ValDefHelper {
  private String btmUiUrl = null;
  
  private String btmUiTxnViewUrl = null; 
  private String btmUiTxnViewPart = "/btmui";
  /**
   * Built per instance from ValDef.default_intervalSize, so with the default it reads
   * startTime=-86400&endTime=0, a one-day window ending now.
   */
  private String btmUiTxnViewPart2 = "/views/pages/main.xhtml?" +
                                     "drillDown=apmToTxt" + 
                                     "&startTime=-" + ValDef.default_intervalSize + "&endTime=0";
  private String txnNameParam = "&txnName=";
  private String txnIdParam = "&txnId=";

  private String btmUiOpViewUrl = null; 
  private String btmUiOpViewPart2 = "/views/pages/main.xhtml?" +
                                     "drillDown=apmToOp" + 
                                     "&startTime=-" + ValDef.default_intervalSize + "&endTime=0";
  private String svcIdParam = "&svcId=";
  private String svcNameParam = "&svcName=";
  private String opNameParam = "&opName=";
  
  private String btmUiPhysOpViewUrl = null; 
  private String btmUiPhysOpViewPart2 = "/views/pages/main.xhtml?" +
                                     "drillDown=apmToPhysOp" + 
                                     "&startTime=-" + ValDef.default_intervalSize + "&endTime=0";
  private String epIdParam = "&epId=";
  
  /**
   * Templates keyed by ValDef name; rows only ever clone them, so the templates keep null values.
   * The map is raw, so each lookup is cast to ValDef.
   */
  public Map valDefMap = new HashMap<String, ValDef>();

  private List<ValDef> addlValues;
  
  public ValDefHelper() {
    // getBtmUiUrl is overridable and runs here, before any subclass fields are initialised; the
    // three view URLs depend on it and stay fixed for this instance.
    btmUiUrl = getBtmUiUrl();
    btmUiTxnViewUrl = btmUiUrl + btmUiTxnViewPart2;
    btmUiOpViewUrl = btmUiUrl + btmUiOpViewPart2;        
    btmUiPhysOpViewUrl = btmUiUrl + btmUiPhysOpViewPart2;        

    // Plain string columns with no instrument.
    this.valDefMap.put(ValDef.name, new ValDef(ValDef.name, STRING_TYPE, null));
    this.valDefMap.put(ValDef.id, new ValDef(ValDef.id, STRING_TYPE, null));
    this.valDefMap.put(ValDef.url, new ValDef(ValDef.url, STRING_TYPE, null));
    this.valDefMap.put(ValDef.timeStamp, new ValDef(ValDef.timeStamp, STRING_TYPE, null));
    
    this.valDefMap.put(ValDef.startedTxnCount,
                       new ValDef(ValDef.startedTxnCount, INT_TYPE,
                                  STARTED_TXN_COUNT_INSTRUMENT));
    // Series templates carry a tooltip label resolved from the message bundle at construction; the
    // enforcement-violation and compliance series use the three-argument constructor and so get an
    // empty label.
    this.valDefMap.put(ValDef.startedTxnCount_series,
                       new ValDef(ValDef.startedTxnCount_series, SERIES_TYPE,
                                  STARTED_TXN_COUNT_INSTRUMENT, 
                                  MessageBundleUtil.getString("TT.STARTED_TRANSACTIONS")));
    this.valDefMap.put(ValDef.completedTxnCount,
                        new ValDef(ValDef.completedTxnCount, INT_TYPE,
                                   COMPLETED_TXN_COUNT_INSTRUMENT));

    this.valDefMap.put(ValDef.completedTxnCount_series,
                       new ValDef(ValDef.completedTxnCount_series, SERIES_TYPE,
                                  COMPLETED_TXN_COUNT_INSTRUMENT, 
                                  MessageBundleUtil.getString("TT.COMPLETED_TRANSACTIONS")));

    this.valDefMap.put(ValDef.avgRespTime,
                       new ValDef(ValDef.avgRespTime, INT_TYPE,
                                  AVG_RESP_TIME_INSTRUMENT));

    this.valDefMap.put(ValDef.avgRespTime_series,
                       new ValDef(ValDef.avgRespTime_series, SERIES_TYPE,
                                  AVG_RESP_TIME_INSTRUMENT, 
                                  MessageBundleUtil.getString("TT.AVG_RESPONSE_TIME")));

    this.valDefMap.put(ValDef.conditionCount,
                         new ValDef(ValDef.conditionCount, INT_TYPE,
                                    CONDITION_COUNT_INTRUMENT));

    this.valDefMap.put(ValDef.maxRespTime,
                       new ValDef(ValDef.maxRespTime, INT_TYPE,
                                  MAX_RESP_TIME_INSTRUMENT));

    this.valDefMap.put(ValDef.maxRespTime_series,
                       new ValDef(ValDef.maxRespTime_series, SERIES_TYPE,
                                  MAX_RESP_TIME_INSTRUMENT, 
                                  MessageBundleUtil.getString("TT.MAX_RESPONSE_TIME")));


    // Tagged INT_TYPE, but getOperationRow sets this value directly and never passes it through
    // getValue.
    this.valDefMap.put(ValDef.operationType,
                       new ValDef(ValDef.operationType, INT_TYPE, null));

    this.valDefMap.put(ValDef.uptimeIcon,
                       new ValDef(ValDef.uptimeIcon, INT_TYPE, UPTIME_ICON_INSTRUMENT));
      
    this.valDefMap.put(ValDef.enfViolationCount,
                       new ValDef(ValDef.enfViolationCount, INT_TYPE,
                                  ENV_VIOLATION_COUNT_INSTRUMENT));

    this.valDefMap.put(ValDef.enfViolationCount_series,
                       new ValDef(ValDef.enfViolationCount_series, SERIES_TYPE,
                                  ENV_VIOLATION_COUNT_INSTRUMENT));
      
    this.valDefMap.put(ValDef.throughput,
                       new ValDef(ValDef.throughput, INT_TYPE, THROUGHPUT_INSTRUMENT));


    this.valDefMap.put(ValDef.throughput_series,
                       new ValDef(ValDef.throughput_series, SERIES_TYPE,
                                  THROUGHPUT_INSTRUMENT, 
                                  MessageBundleUtil.getString("TT.THROUGHPUT")));

    this.valDefMap.put(ValDef.faults,
                                           new ValDef(ValDef.faults, INT_TYPE,
                                                      FAULTS_INSTRUMENT));

    this.valDefMap.put(ValDef.faults_series,
                       new ValDef(ValDef.faults_series, SERIES_TYPE,
                                  FAULTS_INSTRUMENT, 
                                  MessageBundleUtil.getString("TT.FAULTS")));
 
      // Both compliance names are recognised by name in getValue and decoded there from packed
      // counts.
      this.valDefMap.put(ValDef.complianceNow,
                                           new ValDef(ValDef.complianceNow, INT_TYPE,
                                                      COMPLIANCE_HEALTH_INSTRUMENT));

    this.valDefMap.put(ValDef.complianceHistorical,
                       new ValDef(ValDef.complianceHistorical, INT_TYPE,
                                  COMPLIANCE_INSTRUMENT));

    this.valDefMap.put(ValDef.complianceHistorical_series,
                                              new ValDef(ValDef.complianceHistorical_series, SERIES_TYPE,
                                                         COMPLIANCE_INSTRUMENT));          
  }

  protected String getBtmUiUrl() {
    return OracleDataBrokerService.getBtmUiUrl(); 
  }
  
  /**
   * Parses one raw token into valDef's value according to its type and stores it with setValue;
   * nothing is returned. INT_TYPE tokens become an Integer, or stay as the raw string if not
   * numeric, and STRING_TYPE tokens are kept as is. SERIES_TYPE tokens become an array of
   * index→Integer entries, and any other type leaves the value null.
   */
  public void getValue(ValDef valDef, String value) {

    Object retValue = null;
    Integer failure = null;
    Integer warning = null;
    boolean doWarningFailure = false;
    
    String instrName = valDef.getValName();
    if (instrName.equals(ValDef.complianceHistorical) ||
        instrName.equals(ValDef.complianceNow)) {
           // packed compliance value: bits 0-7 passed, 8-15 warning, 16-23 failure
           Integer passed;
           // Example: token "513" is 0x201, giving passed 1, warning 2 and failure 0, so the score
           // becomes 50. Any failure gives 0, otherwise any warning gives 50, otherwise 100.
           passed = new Integer(Integer.valueOf(value).intValue() & 0x000000ff);
           warning = new Integer((Integer.valueOf(value).intValue() & 0x0000ff00) >> 8);
           failure = new Integer((Integer.valueOf(value).intValue() & 0x00ff0000) >> 16);
           
           value = Integer.toString(failure > 0 ? 0 : ((warning > 0) ? 50 : 100));
          doWarningFailure = true;
    }    
    
    if (valDef.getType() == INT_TYPE) {
      try {
          // Warning and failure counts are attached as INT_TYPE sub-values named with the Warning
          // and Failure suffixes, for example complianceNowWarning.
          if (doWarningFailure) {
              ValDef warningValDef = new ValDef(valDef.getValName() + ValDef.WARNING_POSTFIX,
                                                                                INT_TYPE,
                                                                                "",
                                                                                warning,
                                                                                0,
                                                                                0,
                                                                                "",
                                                                                null
                                                                                );
              
              ValDef failureValDef = new ValDef(valDef.getValName() + ValDef.FAILURE_POSTFIX,
                                                                                INT_TYPE,
                                                                                "",
                                                                                failure,
                                                                                0,
                                                                                0,
                                                                                "",
                                                                                null
                                                                                );
              valDef.setWarning(warningValDef);      
              valDef.setFailure(failureValDef);  
          }        
        // For compliance the token has already been replaced by the score string, so only ordinary
        // integer tokens can reach the catch below.
        retValue = new Integer(value);
      } catch (NumberFormatException e) {
        retValue = value;
      }
    } else if(valDef.getType() == STRING_TYPE) {
      retValue = value;
    } else if (valDef.getType() == SERIES_TYPE) {
      // Expects an opening item before the first comma, then values up to the first ']'. For
      // "[5:10,3,U,7]" the item "[5:10" gives baseline 10.0 and "3,U,7" gives entries 0→3, 1→null,
      // 2→7; the opening item's text before ':' is not added to the series.
      List<String> seriesVals = new ArrayList<String>();
      Map seriesValsMap = new HashMap<Integer, Integer>();
      int i;
      int commaIndex = value.indexOf(',');
      int closeBracketIndex = value.indexOf(']');
      
      if (commaIndex != -1 && closeBracketIndex != -1) {
        String baseline;
        String firstVal = value.substring(0, commaIndex);
        int colonIndex = firstVal.indexOf(':');
        if (colonIndex != -1) {
          baseline = firstVal.substring(colonIndex + 1, firstVal.length ());
          
          // The baseline is stored as a Double even though it is tagged INT_TYPE.
          ValDef baselineValDef = new ValDef(valDef.getValName() + ValDef.BASELINE_POSTFIX,
                                             INT_TYPE,
                                             "",
                                             new Double(baseline),
                                             0,
                                             0,
                                             "",
                                             null
                                             );
          valDef.setBaseline(baselineValDef);
                                             
        }
        
        String s = value.substring(commaIndex + 1, closeBracketIndex);
        seriesVals.addAll(mySplit(s, ','));
        for (i=0; i < seriesVals.size(); i++) {
          String seriesVal = seriesVals.get(i);
          Integer integerVal = null;
          // Any token starting with 'U' maps to null, which getMin and getMax skip.
          if (seriesVal.charAt(0) != 'U') 
            integerVal = new Integer(seriesVal);
          seriesValsMap.put(i, integerVal);
        }
      }
      // The TreeMap orders entries by index because HashMap iteration order is not guaranteed; the
      // resulting array holds Map.Entry objects, not numbers.
      Map sortedMap = new TreeMap(seriesValsMap);
      retValue = sortedMap.entrySet().toArray();
    }

    valDef.setValue(retValue);
  }

  /**
   * Builds one row keyed by value name: name, id and drill-down url from the transaction, a
   * timestamp cut from the start of the raw values, then one parsed ValDef per token.
   * fetchedValues supplies the template for each token position and must be at least as long as
   * the token list, or get(i) throws. A fetched ValDef whose name matches an earlier key replaces
   * that entry.
   */
  public Map getTransactionRow(Transaction txn, List<ValDef> fetchedValues) {
    Map row = new HashMap<String, Object>();
    ValDef vd = ((ValDef) valDefMap.get(ValDef.name)).cloneWithValue(txn.getName());
    row.put(vd.getValName(), vd);


    vd = ((ValDef) valDefMap.get(ValDef.id)).cloneWithValue(txn.getId());
    row.put(vd.getValName(), vd);
    
    vd = ((ValDef) valDefMap.get(ValDef.url)).cloneWithValue(getTxnUrl(txn));
    row.put(vd.getValName(), vd);

    // The raw values start with a timestamp before the first ':' or ',', with the opening
    // character skipped. A string with neither ':' nor ',' makes substring fail.
    String rawVals = txn.getValues();

    int firstColon = rawVals.indexOf(":");
    int firstComma = rawVals.indexOf(",");

    // For raw values starting "[1:2,3" the first colon is at 2 and the first comma at 4, so the
    // timestamp is substring(1, 2) = "1".
    int endOfTimeStamp = -1;
    if (firstColon == -1) endOfTimeStamp = firstComma;
     else if (firstComma == -1) endOfTimeStamp = firstColon;
     else endOfTimeStamp = Math.min(firstColon, firstComma);  
            
    String timeStamp = rawVals.substring(1, endOfTimeStamp);
    
    vd = ((ValDef) valDefMap.get(ValDef.timeStamp)).cloneWithValue(timeStamp);
    row.put(vd.getValName(), vd);

        List<String> valsArray = new ArrayList<String>();
        valsArray.addAll(mySplit(rawVals, ','));
    // [1:2,3,4,[5,6,7,8,9]],
    for (int i = 0; i < valsArray.size(); i++) {

      // Cloning leaves the caller's list untouched, since getValue sets the value and sub-values
      // on the copy.
      ValDef valDef = fetchedValues.get(i).clone();
        getValue(valDef, valsArray.get(i));
        row.put(valDef.getValName(), valDef);
      }

    return row;
  }

  public String getTxnUrl(Transaction txn) {
    return getTxnUrl(txn.getName(), txn.getId());
  }

  /**
   * The parameters are URL-encoded as UTF-8 and appended after the fixed drill-down query; a space
   * becomes '+', so "a b" is sent as a+b.
   */
  public String getOpViewUrl(String svcId, String svcName, String opName) {
    String theUrl = btmUiOpViewUrl + svcIdParam + encodeParam(svcId) + svcNameParam + encodeParam(svcName) +
                    opNameParam + encodeParam(opName);
    return theUrl;
  }
  
  public String getPhysOpViewUrl(String epId, String opName) {
    String theUrl = btmUiPhysOpViewUrl + epIdParam + encodeParam(epId) + opNameParam + encodeParam(opName);
    return theUrl;
  }

  public String getTxnUrl(String txnName, String txnId) {
    return btmUiTxnViewUrl + txnNameParam + encodeParam(txnName) + txnIdParam + encodeParam(txnId);
  }

  /**
   * String.valueOf turns null into the text "null", which is then encoded; every Java runtime must
   * support UTF-8, so the raw-text fallback is not reached in practice.
   */
  private static String encodeParam(String value) {
    String text = String.valueOf(value);
    try {
      return URLEncoder.encode(text, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      return text;
    }
  }
  
  /**
   * Unlike transaction rows, there is no id or timestamp column: the row holds name,
   * operationType, url and one parsed ValDef per raw token, with the same length rule for
   * fetchedValues.
   */
  public Map getOperationRow(Operation op, List<ValDef> fetchedValues) {
    Map row = new HashMap<String, Object>();
    String nameValue, urlValue;
    
    // A host and port marks a physical endpoint operation, labelled "op.parent <GEN.ON text>
    // host:port" and linked to the physical operation view by endpoint id. Otherwise the label is
    // "parent.op" and the operation id is passed as svcId to the operation view.
    if (op.getHostAndPort() != null) {
        nameValue = op.getName() + "." + op.getParentName() + " " + 
                    MessageBundleUtil.getString("GEN.ON") + " " + op.getHostAndPort(); 
        urlValue = getPhysOpViewUrl(op.getId(), op.getName());
    } else {
        nameValue = op.getParentName() + "." + op.getName();
        urlValue = getOpViewUrl(op.getId(), op.getParentName(), op.getName());
    }
    
    ValDef vd = ((ValDef) valDefMap.get(ValDef.name)).clone();
    
    vd.setValue(nameValue);
    row.put(vd.getValName(), vd);

    // Defaults to 1 when the broker gives no operation type.
    Integer opType = new Integer(1);
    if(op.getOperationType() != null) {
    opType = op.getOperationType();
    }
    vd = ((ValDef) valDefMap.get(ValDef.operationType)).clone();
    vd.setValue(opType);
    row.put(vd.getValName(), vd);

    vd = ((ValDef) valDefMap.get(ValDef.url)).clone();
    vd.setValue(urlValue);
    row.put(vd.getValName(), vd);

    String rawVals = op.getValues();
      List<String> valsArray = new ArrayList<String>();
      valsArray.addAll(mySplit(rawVals, ','));
      
      for (int i = 0; i < valsArray.size(); i++) {
          ValDef valDef = fetchedValues.get(i).clone();

        getValue(valDef, valsArray.get(i));
          row.put(valDef.getValName(), valDef);

      }
    return row;
  }

  /**
   * Splits on separatorChar but keeps a '[' ... ']' group as one token and skips the character
   * right after it. Empty tokens become null, a null input gives null, and an empty input gives an
   * empty list. For "a,b,[1,2,3],,[]" the result is "a", "b", "[1,2,3]", null, "[]".
   */
  public static List mySplit(String str, char separatorChar) {
      List<String> list = new ArrayList<String>();
      int i = 0;
      int start = 0;
      int len = 0;
      String noValString = null;
      char seriesStartChar = '[';
      char seriesEndChar = ']';

      if (str == null) {
          return null;
      }
      
        len = str.length();
      if (len == 0) {
          return (list);
      }

      while (i < len) {
          if (str.charAt(i) == separatorChar) {
              if (start == i) {
                  list.add(noValString);
              } else {
                  list.add(str.substring(start, i));
              }
              start = ++i;
              continue;
          }

          if (str.charAt(i) == seriesStartChar) {
              // The ']' is searched from the token start, so a group ends at the first ']' after
              // it, even when brackets are nested.
              int endIndex = str.substring(start).indexOf(seriesEndChar) + start + 1;
              list.add(str.substring(start, endIndex));
              // Moving past endIndex steps over the character after ']', which the split expects
              // to be a separator, without checking it.
              start = ++endIndex;
              i = endIndex;
              continue;
          }

          i++;
      }
      
      // A string ending in ']' has already emitted its last token inside the loop; otherwise the
      // remainder is added, or null if it is empty, so ",a," gives null, "a", null.
      if (str.charAt(len - 1) != seriesEndChar) {
          if (start == i) {
              list.add(noValString);
          } else {
              list.add(str.substring(start, i));
          }
      }

      return (list);
  }

  /**
   * Produces "<label>:<current>   <Min>:<min>   <Max>:<max>" with three-space gaps and empty text
   * for null parts. For maxRespTime_series the max part is left out but the trailing gap stays.
   * The label is a bundle lookup of toolTipInstrumentName, which returns that text itself when it
   * is not a key.
   */
  public static String getSparkChartToolTip(ValDef valDef) {
    String delimiter1 = ":";
    String delimiter2 = "   ";

    String toolTip = "";
    toolTip = MessageBundleUtil.getString(valDef.getToolTipInstrumentName ()) + delimiter1 +
              (valDef.getValueValDef().getValue() == null ? "" : valDef.getValueValDef().getValue ()) + 
              delimiter2 + MessageBundleUtil.getString("TT.MIN") + delimiter1 + (valDef.getMin() == null ? "" : valDef.getMin ()) + 
              delimiter2  +       
              (valDef.getValName().equals(ValDef.maxRespTime_series) ? "" : (MessageBundleUtil.getString("TT.MAX") + delimiter1 + (valDef.getMax () == null ? "" : valDef.getMax ())));

    return toolTip;
  }

  public void testMySplit() {
      String testStr = ",a,b,,c,";
      testStr = "a,b,[1,2,3],,[]";
      mySplit(testStr,',');
      int i;
      i = 0;
  }
 
  }
