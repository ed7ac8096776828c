/*
 * Builds the beacon collection item that makes a beacon run an HTTP transaction and check its
 * thresholds. getCollectionItem checks its inputs and keys the item by transaction and beacon.
 * When a collection is being added, it attaches one "http_response" metric collection whose
 * properties come from getTxnProps and whose conditions come from getTxnConditions, then sets the
 * schedule and any proxy properties. getTxnProps embeds the transaction's steps, serialized by
 * getTxnDetails, whose free-text fields pass through encode so the '|' and '#' delimiters stay
 * unambiguous. SAX failures from the property and condition setters surface as
 * TxnDBObjectParserException(310).
 */
package oracle.sysman.eml.chronos.data;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.sysman.emSDK.aslm.chronos.data.TransactionData;
import oracle.sysman.emSDK.emd.dtd.Condition;
import oracle.sysman.emSDK.emd.dtd.ItemProperty;
import oracle.sysman.emSDK.emd.dtd.KeyColumn;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.eml.beacon.data.Beacon;
import oracle.sysman.eml.beacon.data.BeaconCollectionItem;
import oracle.sysman.eml.chronos.util.TxnDBObjectParserException;

import org.apache.log4j.Category;
import org.xml.sax.SAXException;

public class HTTPTxnCollGeneratorV1
{
	private static final Category m_log = Category.getInstance("console.csm.target");
	/**
	 * Message templates that getTxnConditions attaches to conditions: the "status" column gets the
	 * details variant and other metrics get the threshold-violation variant.
	 */
	private static final String THRESHOLDS_MSG_1 = "%transaction_name% from %beacon_name% is down.";
	private static final String THRESHOLDS_MSG_2 = "%transaction_name% from %beacon_name% is down; Details: %status_description%";
	private static final String THRESHOLDS_MSG_3 = "%transaction_name%/%beacon_name% violated the threshold! Metric: %columnName%; Collected value: %value%; Threshold value: %threshold%";
	/**
	 * Each delimiter character is paired with the escape code encode substitutes for it. '%' is
	 * escaped as well so a literal "%01" in the input cannot be mistaken for an escaped pipe. For
	 * example, "a|b%" becomes "a%01b%02".
	 */
	private static final char HASH = '#';
	private static final String HASH_REPRES = "%00";
	private static final char PIPE = '|';
	private static final String PIPE_REPRES = "%01";
	private static final char PCT = '%';
	private static final String PCT_REPRES = "%02";
	private static final String NUM_RETRIES = "2";
	/**
	 * Optional per-beacon properties; each one that resolves to a non-empty value is appended,
	 * unencrypted, after the fixed properties in getTxnProps.
	 */
	private static final String[] propertyList = {                                                                                                          
            "FailureString",                                                                                                                                
            "useCache",                                                                                                                                     
            "outputMode",                                                                                                                                   
            "connectionTimeout",                                                                                                                            
            "retries",                                                                                                                                      
            "readTimeout",                                                                                                                                 
            "retryInterval",                                                                                                                                
            "timeout",                                                                                                                                      
            "numThreads"                                                                                                                                    
          }; 
	/**
	 * Metric columns of "http_response" for which a resolved threshold condition is looked up, in
	 * this order, for every generated collection.
	 */
	private static final String[] metricThresholdList = {"timing", "status", "dns_time", "connect_time", "redirect_time", "first_byte_time",  
            "html_time", "content_time", "total_response_time", "rate", "max_response_time", "avg_response_time", "avg_connect_time",   
            "avg_first_byte_time", "broken_count"};
	private static final String AUTHUSER = "authuser";
	private static final String AUTHPWD = "authpwd";
	private static final String AUTHREALM = "authrealm";
	
	/**
	 * Returns a collection item for the transaction on the beacon; a null beacon fails with code
	 * 100 and a null transaction with code 200, before anything is built.
	 */
	public BeaconCollectionItem getCollectionItem(Beacon beacon, TransactionData transaction, boolean isAddColl)
	throws TxnDBObjectParserException
	{
		try
		{
			if (beacon == null)
				throw new TxnDBObjectParserException(100);
			if (transaction == null)
				throw new TxnDBObjectParserException(200);
		
			BeaconCollectionItem collItem = null;

			if(m_log.isDebugEnabled())
				m_log.debug("Creating Collection Item with " + transaction.getTargetType() +"AND"+transaction.getId());
			// The item key concatenates the transaction id with the beacon id, so the same
			// transaction on two beacons yields two distinct items.
			collItem = new BeaconCollectionItem(transaction.getTargetType(), transaction.getId() + beacon.getId());
			// When isAddColl is false, the item carries only its key and the flags set at the end:
			// no metric collection, schedule or proxy properties.
			if(isAddColl){
			boolean isProxy = false;
			if(m_log.isDebugEnabled())
				m_log.debug("Beacon Target GUID " + beacon.getId());
			// The collection counts as a proxy when the transaction's own target is not the beacon
			// itself; this choice drives the BeaconName property and setProxyCollProps.
			if(!transaction.getTargetId().equals(beacon.getId()))
				{
				if(m_log.isDebugEnabled())
					m_log.debug("Is Proxy is true ");
				isProxy = true;
				}
			else
				{

				if(m_log.isDebugEnabled())
					m_log.debug("Is Proxy is false ");
				}
			// Get global collection properties.
			ItemProperty[] itemPropArr = getTxnProps(transaction, beacon, isProxy);

			// Get condition objects
			Condition[] conditions = getTxnConditions(transaction, beacon);
			
			String metricName = "http_response";
			
			// Set metric collections
			collItem.addMetricColl(transaction.getTargetType(), transaction.getId(), metricName, itemPropArr, conditions);

			// Set collection schedule; 5 is used when no interval is resolved.
			try
			{
				// The interval is resolved for this beacon; with no resolved value the schedule is
				// 5. A NumberFormatException is only printed and leaves the schedule unset.
				Number interval = transaction.getResolvedCollectionInterval(beacon.getId());
				if (interval == null)
					collItem.setSchedule(5);
				else
					collItem.setSchedule(interval.intValue());
			}
			catch (NumberFormatException e)
			{
				e.printStackTrace();
			}

			// Set proxy props if the collection is for a proxy target
			if(m_log.isDebugEnabled())
				m_log.debug("Is the collection proxy ");
			if (isProxy)
			{
				if(m_log.isDebugEnabled())
					{
					m_log.debug("Collection is for proxy target ");
					// This code for debug purpose only
					m_log.debug("ProxyTarget=" + transaction.getTargetName() + 
							" ProxyTargetType=" + transaction.getTargetType() + 
							" ProxyTimeZone=" + transaction.getTimeZoneRegion());
					}
				// Proxy collections carry the transaction target's name, type and time zone region
				// so the results are attributed to that target.
				collItem.setProxyCollProps(transaction.getTargetName(), transaction.getTargetType(),
						transaction.getTimeZoneRegion());
			}
			else
				if(m_log.isDebugEnabled())
					m_log.debug("Collection is NOT for proxy target");
			}
		
			// Set remaining props
			collItem.setCombineWithOtherCollection(false);
			collItem.isAddCollection(isAddColl);

			return collItem;
		}
		catch (SAXException ex)
		{
			ex.printStackTrace();
			// Any SAX failure while building the item is reported as code 310.
			throw new TxnDBObjectParserException(310);
		}
	}

	/**
	 * Builds the property array in a fixed order: emVersion, TxnName, BeaconName, TxnDetails, the
	 * three auth properties when present, then the extra properties. The array is sized before
	 * filling, so the counts must match the assignments below.
	 */
	protected ItemProperty[] getTxnProps(TransactionData transaction, Beacon beacon, boolean isProxy)
	throws TxnDBObjectParserException
	{
		try
		{
			String beaconID = beacon.getId();

			ItemProperty[] itemPropArr = null;
			int numProps = 4; // emVersion, TxnName, BeaconName, & TxnDetails are always present.
			boolean haveBasicAuth = false;
			String authRealm = null, authUser = null, authPasswd = null;
			ItemProperty extraProp = null;
			ArrayList extraProps = new ArrayList();
			Object value = null;
			
			value = transaction.getResolvedProperty(beaconID, AUTHREALM);
			if (value != null)
				authRealm = value.toString();
			value = transaction.getResolvedProperty(beaconID, AUTHUSER);
			if (value != null)
				authUser = value.toString();
			value = transaction.getResolvedProperty(beaconID, AUTHPWD);
			if (value != null)
				authPasswd = value.toString();
			// Credentials are pushed only when realm, user and password all resolve; a partial set
			// is dropped entirely.
			if (authRealm != null && authUser != null && authPasswd != null)
			{
				haveBasicAuth = true;
				numProps += 3;
			}
			// Collect extra properties
			for (int i = 0; i < propertyList.length; i++)
			{
				extraProp = getItemProperty(propertyList[i], beaconID, transaction);
				if (extraProp != null) {
                    extraProps.add(extraProp);
                }
			}
			// Example: with full credentials and two resolved extra properties, the array holds 4
			// + 3 + 2 = 9 entries and curProp ends at 9.
			numProps += extraProps.size();
			itemPropArr = new ItemProperty[numProps];
			int curProp = 0;
			
			// Add oms version
			itemPropArr[curProp] = new ItemProperty();
			itemPropArr[curProp].setName("emVersion");
			itemPropArr[curProp].setValue(VersionUtil.getVersion("oracle.sysman.eml.app"));
			curProp++;

			// Display name
			itemPropArr[curProp] = new ItemProperty();
			itemPropArr[curProp].setName("TxnName");
			itemPropArr[curProp].setValue(transaction.getName());
			curProp++;

			// Beacon name
			itemPropArr[curProp] = new ItemProperty();
			itemPropArr[curProp].setName("BeaconName");
			// Only proxy collections name the beacon; otherwise the placeholder "-" is sent.
			if (isProxy)
				itemPropArr[curProp].setValue(beacon.getName());
			else
				itemPropArr[curProp].setValue("-");
			curProp++;

			// Transaction details
			String txnDetails = getTxnDetails(transaction);
			itemPropArr[curProp] = new ItemProperty();
			itemPropArr[curProp].setName("TxnDetails");
			itemPropArr[curProp].setValue(txnDetails);
			// The serialized steps can hold post data and headers, so this property is marked
			// encrypted, as are the auth values below.
			itemPropArr[curProp].setEncrypted(true);
			curProp++;

			// Optional basic authentication credentials
			if (haveBasicAuth)
			{
				itemPropArr[curProp] = new ItemProperty();
				itemPropArr[curProp].setName(AUTHREALM);
				itemPropArr[curProp].setValue(authRealm);
				itemPropArr[curProp].setEncrypted(true);
				curProp++;
				itemPropArr[curProp] = new ItemProperty();
				itemPropArr[curProp].setName(AUTHUSER);
				itemPropArr[curProp].setValue(authUser);
				itemPropArr[curProp].setEncrypted(true);
				curProp++;
				itemPropArr[curProp] = new ItemProperty();
				itemPropArr[curProp].setName(AUTHPWD);
				itemPropArr[curProp].setValue(authPasswd);
				itemPropArr[curProp].setEncrypted(true);
				curProp++;
				if(m_log.isDebugEnabled())
					m_log.debug("Basic auth was pushed.");
			}
			else
				if(m_log.isDebugEnabled())
					m_log.debug("Basic auth was NOT pushed.");
			
			// Optional extra props
			Iterator it = extraProps.iterator();
			while (it.hasNext())
			{
				itemPropArr[curProp] = (ItemProperty) it.next();
				curProp++;
			}

			return itemPropArr;
		}
		catch (SAXException ex)
		{
			m_log.error("SAX Exception ", ex);
			ex.printStackTrace();
			throw new TxnDBObjectParserException(310);
		}
	}

	/**
	 * Serializes every step as "url=...|req_mode=...|http_method=..." followed by any non-empty
	 * optional fields, each prefixed by '|'. Steps are joined with '#', for example
	 * "url=a|req_mode=X|http_method=G#url=b|req_mode=X|http_method=P". URL, frame, hint, headers
	 * and post data are escaped; request mode, method and anchor hint are written as is.
	 */
	protected String getTxnDetails(TransactionData transaction)
	{
		StringBuffer strBuf = new StringBuffer();
		ArrayList steps = transaction.getStepFlatList();
		TransactionData.Step step = null;

		for (int i = 0; i < steps.size(); i++)
		{
			step = (TransactionData.Step) (steps.get(i));

			// URL
			strBuf.append(HTTPTxnConfiguration.HTTP_URL);
			strBuf.append("=");
			strBuf.append(encode(step.getURL()));
			strBuf.append(PIPE);
			// Request Mode
			strBuf.append(HTTPTxnConfiguration.HTTP_REQUEST_MODE);
			strBuf.append("=");
			strBuf.append(step.getRequestMode());
			strBuf.append(PIPE);
			// HTTP Method
			strBuf.append(HTTPTxnConfiguration.HTTP_METHOD);
			strBuf.append("=");
			strBuf.append(step.getMethod());
			// Target frame
			if (step.getTargetFrame() != null && step.getTargetFrame().length() > 0)
			{
				strBuf.append(PIPE);
				strBuf.append(HTTPTxnConfiguration.HTTP_TARGET_FRAME);
				strBuf.append("=");
				strBuf.append(encode(step.getTargetFrame()));
			}
			// Anchor hint
			if (step.getAnchorHint() != ' ')
			{
				strBuf.append(PIPE);
				strBuf.append(HTTPTxnConfiguration.HTTP_ANCHOR_HINT);
				strBuf.append("=");
				strBuf.append(step.getAnchorHint());
			}
			// Hidden input hint
			if (step.getHiddenInputHint() != null && step.getHiddenInputHint().length() > 0)
			{
				strBuf.append(PIPE);
				strBuf.append(HTTPTxnConfiguration.HTTP_HIDDEN_INPUT_HINT);
				strBuf.append("=");
				strBuf.append(encode(step.getHiddenInputHint()));
			}
			// Headers.
			if (step.getHeaders() != null && step.getHeaders().length() > 0)
			{
				strBuf.append(PIPE);
				strBuf.append(HTTPTxnConfiguration.HTTP_HEADERS);
				strBuf.append("=");
				strBuf.append(encode(step.getHeaders()));
			}
			// Post data
			if (step.getPostData() != null && step.getPostData().length() > 0)
			{
				StringBuffer postData = new StringBuffer(step.getPostData());
				// trim trailing NUL characters
				while (postData != null && postData.length() > 1 && postData.charAt(postData.length() - 1) ==  0)
					postData.setLength(postData.length() - 1);
				strBuf.append(PIPE);
				strBuf.append(HTTPTxnConfiguration.HTTP_POST_DATA);
				strBuf.append("=");
				strBuf.append(encode(postData.toString()));
			}
			// The separator goes only between steps, never after the last one; an empty step list
			// yields "".
			if (i != (steps.size() - 1))
				strBuf.append(HASH);
		}

		return strBuf.toString();
	}

	/**
	 * Escapes '#', '|' and '%' with their %0n codes and copies every other character; null gives
	 * null and "" gives "".
	 */
	protected String encode(String srcStr)
	{
		if (srcStr == null) {
            return null;
        }

		StringBuffer result = new StringBuffer();

		StringCharacterIterator iter = new StringCharacterIterator(srcStr);
		for (char c = iter.first();c != CharacterIterator.DONE;c = iter.next())
		{
			if (c == HASH)
				result.append(HASH_REPRES);
			else if (c == PIPE)
				result.append(PIPE_REPRES);
			else if (c == PCT)
				result.append(PCT_REPRES);
			else
				result.append(c);
		}

		return result.toString();
	}
	
	/**
	 * Collects the resolved "http_response" conditions for each column in metricThresholdList, in
	 * list order, giving each one a message, an NLS id and the transaction_name and beacon_name
	 * key columns. Columns with no resolved condition are skipped, so the result can be empty.
	 */
	protected Condition[] getTxnConditions(TransactionData transaction, Beacon beacon)
	throws TxnDBObjectParserException
	{
		try
		{
			KeyColumn bcnNameCol = new KeyColumn();
			bcnNameCol.setName("beacon_name");
			// Like BeaconName in getTxnProps, the beacon key is "-" when the beacon itself is the
			// transaction's target, here decided by comparing names rather than ids.
			if (beacon.getName().equals(transaction.getTargetName()))
				bcnNameCol.setValue("-");
			else
				bcnNameCol.setValue(beacon.getName());

			KeyColumn txnNameCol = new KeyColumn();
			txnNameCol.setName("transaction_name");
			txnNameCol.setValue(transaction.getName());

			String metCol = null;
			Condition condition = null;
			ArrayList conditionList = new ArrayList();
			String beaconId = beacon.getId();
			for (int i = 0; i < metricThresholdList.length; i++)
			{
				metCol = metricThresholdList[i];
				condition = transaction.getResolvedCondition(beaconId, "http_response", metCol);
				if (condition != null)
				{
					// Set message and nlsid.
					if (metCol.equals("host_status"))
					{
						condition.setMessage(THRESHOLDS_MSG_1);
						condition.setMessageNLSID(getNLSID(metCol, transaction));
					}
					else if (metCol.equals("status"))
					{
						condition.setMessage(THRESHOLDS_MSG_2);
						condition.setMessageNLSID(getNLSID(metCol, transaction));
					}
					else
					{
						condition.setMessage(THRESHOLDS_MSG_3);
						condition.setMessageNLSID(getNLSID(metCol, transaction));
					}
					// Conditions are marked to generate an initial clear.
					condition.setGenerateInitClear(true);	
					// Set key columns
					condition.addKeyColumn(txnNameCol);
					condition.addKeyColumn(bcnNameCol);

					// Add condition to list
					conditionList.add(condition);
				}
			}

			Condition[] conditions = new Condition[conditionList.size()];
			Iterator it = conditionList.iterator();
			int i = 0;
			while (it.hasNext())
				conditions[i++] = (Condition) it.next();

			return conditions;
		}
		catch (SAXException ex)
		{
			throw new TxnDBObjectParserException(310);
		}
	}

	/**
	 * Picks the message NLS id from the target type and metric column: "oracle_beacon" targets get
	 * BEACON_* ids and all others WEBSITE_* ids. For example, "status" on a non-beacon target
	 * gives WEBSITE_STATUS_DOWN_DETAILS, and "dns_time" gives WEBSITE_METRIC_VIOLATED.
	 */
	protected String getNLSID(String metCol, TransactionData transaction)
	throws TxnDBObjectParserException
	{
		if (transaction.getTargetType().equals("oracle_beacon"))
		{
			if (metCol.equals("host_status"))
                return "BEACON_STATUS_DOWN";
            if (metCol.equals("status"))
                return "BEACON_STATUS_DOWN_DETAILS";
            return "BEACON_METRIC_VIOLATED";
		}
		else
		{
			if (metCol.equals("status"))
				return "WEBSITE_STATUS_DOWN_DETAILS";
			else
                return "WEBSITE_METRIC_VIOLATED";
		}
	}
	
	/**
	 * Returns an unencrypted property for the resolved value, or null when the value is missing,
	 * renders as "", or a setter raises a SAX error (which is logged), so the caller just omits
	 * it.
	 */
	private ItemProperty getItemProperty(String name, String beaconID, TransactionData transaction)
	{
		Object value = transaction.getResolvedProperty(beaconID, name);
		if (value == null)
			return null;
		else
		{
			value = value.toString();
			if (((String) value).equals(""))
				return null;
		}

		ItemProperty prop = new ItemProperty();
		try
		{
			prop.setName(name);
			prop.setValue((String) value);
			prop.setEncrypted(false);

			return prop;
		}
		catch (SAXException ex)
		{
			m_log.error("SAXException", ex);
			return null;
		}
	}	
}
