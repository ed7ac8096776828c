package oracle.sysman.csp.services.community;

import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.NVPair;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.regex.Pattern;

import oracle.jdbc.OracleResultSet;
import oracle.sysman.csp.common.CommUtils;
import oracle.sysman.csp.common.exception.CSPException;
import oracle.sysman.csp.common.exception.CommunityException;
import oracle.sysman.csp.common.exception.ConfigException;
import oracle.sysman.csp.cspserver.CSPAppServer;
import oracle.sysman.csp.jdbc.CSPConnectionCache;
import oracle.sysman.csp.resources.CommonMsgID;
import oracle.sysman.csp.services.article.ArticleServiceBaseImpl;
import oracle.sysman.csp.services.patch.PatchUtils;
import oracle.sysman.csp.view.session.UserInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The implementation of the community service. Normalize the Community( type=COMMUNITY )
 * specific functions for MyOracleSupport.
 *
 */
public class CommunityServiceImpl extends ArticleServiceBaseImpl implements CommunityService 
{
	// --------------------------------------------------------------------------- 
	// Constants
	// --------------------------------------------------------------------------- 
	
	public static final String SERVICE_NAME = "COMMUNITY";

	public static final String TYPE_THREAD = "thread";
	public static final String TYPE_DOC = "doc";
	public static final String TYPE_WP = "wp";
		
	// the logger
	private static Logger s_logger = Logger.getLogger(CommunityService.class,
		"resources/CommonMsg");
			
    // Pattern for obtaining the requested KM document metadata (title, documentId)
	private static final Pattern pDocMetadata = Pattern.compile("<COMMUNITY_INFO>"
			+ "<Title>(.*)</Title>" + "<ID>(.*)</ID>" +
			"</COMMUNITY_INFO>");

	private static final String DEFAULT_DOC_TITLE = "MyOracleSupport Community Item";

	// Shared lock so that looking up, creating and storing a thread id is done by one caller at a time
	private static final Object s_threadCreateLock = new Object();
			
	// ----------
	// Result Constructs
	// ----------
	
	private MessageFormat RESULT_XML = 
		new MessageFormat("<DiscussionPosts returnCode=\"{0}\" >" + 
					 			   " <message>{1}</message>" + 
					       " </DiscussionPosts>");
		

	private MessageFormat RESULT_FAILURE_XML = 
		new MessageFormat("<status returnCode=\"{0}\" >" + 
					 			   " <message>{1}</message>" + 
					       " </status>");
		
	private MessageFormat RESULT_HTML = new MessageFormat("<html>" +
													" <body><p> {0} </p></body>" +
													" </html>");

	private static final String FAILURE = "1";

	private static final String PARAM_NAME_COMMUNITY_SERVER_URL = "community_server_url";

	private static final String PARAM_NAME_COMMUNITY_SERVER_KM_URL = "community_server_km_url";
	
	
  final static public String GET_DISCMSGID_SQL = "select thread_id FROM CSP_COMMUNITY_PROD_THREADS \n"
	  + "WHERE product_id = ? and mos_value = ?";

  final static public String INSERT_DISCMSGID_SQL = "INSERT INTO CSP_COMMUNITY_PROD_THREADS (product_id, thread_id, mos_value) "
	  + "VALUES (?, ?, ?)";


	private static final String COMMUNITIES_FOOTER_STYLES = 
			"<!--[if IE 7]>\n"+              
	        "<style> html { height: auto; } </style>\n" +
	        "<![endif]-->\n";
 
    // --------------------------------------------------------------------------
	// Ctor
	// --------------------------------------------------------------------------       
	public CommunityServiceImpl()
	{
		super(SERVICE_NAME);
	}
	
	// --------------------------------------------------------------------------
	// Methods
	// --------------------------------------------------------------------------
	
	private HTTPConnection getHttpConnection()	
	{
		// Any failure to obtain a connection is logged and rethrown unchecked, so callers see a
		// RuntimeException rather than a null connection.
		HTTPConnection communityServerWebConn=null;
		try 
		{
			communityServerWebConn=PatchUtils.getCommunityHttpConnection();
		}
		catch( Exception e )
				{
			s_logger.severe("Error in CommunityServiceImpl.getHttpConnection: " + e.getMessage());
			throw new RuntimeException("Unable to create Community HTTPConnection: "+e.getMessage(),e);
				}
		return communityServerWebConn;
	}

	private static String encodeParam(String value) throws UnsupportedEncodingException
	{
		// String.valueOf turns a null argument into the four letters "null", so a null id or email
		// is sent as that text rather than dropped.
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}

	private boolean checkValidCommunityWSResponse(String xmlString,String methodName)
	{
		boolean result = false;
		try
		{
			Document doc = CommUtils.StringToDOM(xmlString);
			Element results = doc.getDocumentElement();
			String methodResponse = results.getAttribute("methodResponse");
			if(methodResponse.length() == 0)
			{
				NodeList inner = results.getElementsByTagName("CommunityAPI");
				if(inner.getLength() != 0)
					methodResponse = ((Element)inner.item(0)).getAttribute("methodResponse");
			}
			// The methodResponse attribute, on the root element or else on the first nested
			// CommunityAPI element, must name the command that was sent, compared
			// case-insensitively. A missing attribute yields "", which never matches a
			// command name.
			if(!methodResponse.equalsIgnoreCase(methodName))
			{
				result = false;
			}
			else
			{
				result = true;
			}
		}
		catch (CSPException e)
		{
			s_logger.info("xmlstring in checkValidCommunityWSResponse"+xmlString);
			s_logger.severe("Exception in Community.checkValidCommunityWSResponse:" + e.getMessage());
			result = false;
		}
		return result;
	}

  
	private boolean checkValidCommunityKMResponse(String htmlDoc)
	{
		boolean result = false;
		String success = new String("COMMUNITY_WS_SUCCESS");
		try
		{
			// A null htmlDoc throws NullPointerException here, which the catch turns into false,
			// and that in turn triggers one retry in performGetQuery.
			int index = htmlDoc.indexOf(success);
			if(index != -1)
			{
				result = true;
			}
			else
			{
				result = false;
			}
		}
	    catch (Exception e)
	    {
	      s_logger.info("HTML returned for Community is null in checkValidCommunityKMResponse"+htmlDoc);
	      s_logger.severe("Exception in Community.checkValidCommunityKMResponse:" + e.getMessage());
		  result = false;
	    }
		return result;
	}
	
	
	private String performGetQuery( String url , String methodName )
	{
	    s_logger.info("performGetQuery: Accessing:" + url);
		String result = null;
		HTTPResponse response = null;
		try
		{
			HTTPConnection webConn = getHttpConnection() ;
			response = webConn.Get( new URL(url).getFile());

			if(methodName.equalsIgnoreCase("getThread") || methodName.equalsIgnoreCase("getDoc") )
			{
	            // KM pages are HTML, not CommunityAPI XML, so they are judged by the presence of
	            // the COMMUNITY_WS_SUCCESS marker instead of the methodResponse attribute.
	            if( ! checkValidCommunityKMResponse(response.getText() ) )
	            {
	              s_logger.info("performGetQuery for getTread: 1. Getting the connection again. returnCode:"+response.getStatusCode());
	              webConn = getHttpConnection();
	              response = webConn.Get( new URL(url).getFile());
	              s_logger.info("performGetQuery for getDoc: 2. Getting the connection again. returnCode:"+response.getStatusCode());
	            }
			}
			else
			{
				if( ! checkValidCommunityWSResponse(response.getText(),methodName) )
				{
					s_logger.info("performGetQuery: 1. Getting the connection again. returnCode:"+response.getStatusCode());
					webConn = getHttpConnection();
					response = webConn.Get( new URL(url).getFile());
					s_logger.info("performGetQuery: 2. Getting the connection again. returnCode:"+response.getStatusCode());
				}

			}
			result = response.getText() ;
		}
		catch( Exception e )
		{
			s_logger.warning("Error while performGetQuery ["+methodName+"] :" + e.getMessage());
			// Every failure, including a failed connection from getHttpConnection, becomes "" and
			// never null. Callers that test only for null therefore go on to parse or slice an
			// empty string.
			result = "";
		}
		return result;
	}

	
	private String performPostQuery( NVPair[] data , String methodName){
		
		s_logger.info("performPostQuery: Accessing for method:" + methodName);
		HTTPResponse response = null ;
		String result;
		try 
		{
		   HTTPConnection webConn=getHttpConnection();
		   String url = System.getProperty(PARAM_NAME_COMMUNITY_SERVER_URL);
		   response = webConn.Post(new URL(url).getFile(),data);
		   if( ! checkValidCommunityWSResponse(response.getText(),methodName ) )
		   {
                     s_logger.info("performPostQuery: 1. Getting the connection again. returnCode:"+response.getStatusCode());
		     // The retry takes its connection straight from PatchUtils rather than
		     // getHttpConnection, so a failure here is not logged as severe; the catch below still
		     // turns it into "".
		     webConn = PatchUtils.getCommunityHttpConnection();
		     response = webConn.Post(new URL(url).getFile(),data);
                     s_logger.info("performPostQuery: 2. Getting the connection again. returnCode:"+response.getStatusCode());

		   }
		   result = response.getText() ;
		} 
		catch (Exception e)
		{
			s_logger.warning("Error while performPostQuery ["+methodName+"] :" + e.getMessage());
			result = "";
		}
		return result;
	}
	
	/**
	 * get the Discussion Message for the product and mos value.
	 * @param user
	 * @param productId
	 * @param mosValueType
	 * @return the Discussion Message (thread) Id, or null if none is stored
	 */
	private String getDiscussionMessageId(UserInfo user,
			String productId,String mosValueType) 
			throws SQLException,ConfigException
	{
		Connection conn = null;
		try 
		{
			CSPAppServer as = CSPAppServer.getInstance();
			CSPConnectionCache cache = as.getDataSource("ccr");
			conn = cache.getConnection(user);
			String disMsgId = getDiscussionMessageId(conn , productId, mosValueType );
			return disMsgId;
		} 
		finally 
		{
			JDBCUtil.close(conn);
		}
	}
	/**
	 * get the Discussion Message for the product and mos value.
	 * @param conn
	 * @param productId
	 * @param mosValueType
	 * @return the Discussion Message (thread) Id, or null if none is stored
	 */
	private String getDiscussionMessageId(Connection conn,
			String productId,String mosValueType) 
			throws SQLException
	{
		String retDiscMsgId = null;
		OracleResultSet rs = null;
		PreparedStatement ps = null;

		try 
		{
			ps =  conn.prepareStatement(GET_DISCMSGID_SQL);
			ps.setString(1,productId);
			ps.setString(2,mosValueType);
			rs = (OracleResultSet)ps.executeQuery();
			// Only the first matching row is used; when several threads are stored for the same
			// pair, which one is read depends on the database's row order.
			if(rs.next())
			{
				retDiscMsgId = rs.getString(1);
			}
		}
		finally 
		{
			JDBCUtil.close(ps,rs);
		}
		return retDiscMsgId;
	}

	/**
	 * store the Discussion Message for the product and mos value.
	 * @param user
	 * @param discMsgId
	 * @param productId
	 * @param mosValue
	 * @return <tt>true</tt> when the Discussion Message Id was stored
	 * @throws CSPException 
	 */
	private boolean storeDiscussionMessageId(UserInfo user, 
			String discMsgId,String productId, String mosValue)
	throws CSPException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		CSPAppServer as = CSPAppServer.getInstance();
		
	    boolean result = false;
		try 
		{
			CSPConnectionCache cache = as.getDataSource("ccr");
			conn = cache.getConnection(user);
			ps = conn.prepareStatement(INSERT_DISCMSGID_SQL);
			ps.setString(1,productId);
			ps.setString(2,discMsgId);
			ps.setString(3,mosValue);
			// The lock is taken on this user's UserInfo object, so inserts are serialized only
			// among calls that share that object, not across different users.
			synchronized (user) 
			{
				ps.execute();
				conn.commit();
				result = true;
			}
			
		}
		catch (SQLException e) 
		{
			result = false;
		}
		finally 
		{
			// The connection is obtained and closed per call, and it is committed explicitly after
			// the insert.
			JDBCUtil.close(conn,ps);
		}
		return result;
	}

	/**
	 * Post a new message to an existing discussion thread.
	 * POST to the community server URL with the parameters
	 * cmd=createThreadPost&threadid=58777&subject=subhead&userid=95&emailid=&body=body+contents
	Following is the sample response that we get;
	<CommunityAPI xmlns:xsi="http://www.w3.org/2001/XMLSchema=instance">
	 <CommunityAPI methodResponse="createThreadPost">
	 <Status returnCode="0"></Status>
	 <Message>The thread was created successfully.</Message>
	 </CommunityAPI>
	 </CommunityAPI>
	 *
	 * @param threadId Thread id to which the post is made
	 * @param subject  subject of the thread to be posted
	 * @param postBody Thread Body to be posted in
	 * @param user User details to post as
	 * @param autoSubscribe <tt>true</tt> when want to subscribe to the thread after post
	 * @return the status part of the response from the community server
	 */
	private String createThreadPost(String threadId,
			String subject, String postBody, UserInfo user,
			String autoSubscribe) throws CSPException
	{
		String result = null;
		String subscribe = "false";
		NVPair data[] = new NVPair[7];
		data[0] = new NVPair("cmd","createThreadPost");
		data[1] = new NVPair("threadid",threadId);
		data[2] = new NVPair("subject",subject);
		data[3] = new NVPair("userid",user.getMetalinkID());
		data[4] = new NVPair("emailid",user.getMetalinkEmail());
		data[5] = new NVPair("body",postBody);
		if(autoSubscribe != null && autoSubscribe.equals("true"))
				subscribe = "true";
		data[6] = new NVPair("autosubscribe",subscribe);
		// performPostQuery returns "" rather than null on a transport error, so StringToDOM
		// receives an empty string here and its failure propagates as a CSPException.
		result = performPostQuery( data,"createThreadPost" );
		Document doc = CommUtils.StringToDOM(result);
		Element results = doc.getDocumentElement();
		NodeList statusNode = results.getElementsByTagName("Status");
		String returnCode = null;
		if(statusNode.getLength()!=0)
		{
			Element e  = (Element)statusNode.item(0);
			returnCode = e.getAttribute("returnCode");
		    // Any returnCode other than "0", including an empty one from a Status element without
		    // the attribute, is raised as a CommunityException carrying the first Message text.
		    // That exception surfaces in createDiscussionPost as the failure message.
		    if(!returnCode.equalsIgnoreCase("0"))
		    {
		    	NodeList errorIds = results.getElementsByTagName("Message");
			    Element e2 = (Element)errorIds.item(0);
			    Node elementValue = e2.getFirstChild();
				throw new CommunityException(elementValue.getNodeValue());
		    }
		    else
		    {
		    	// On returnCode "0" only the span from the first "<Status" to the first
		    	// "</CommunityAPI>" is returned. When no Status element exists at all, the raw
		    	// response is returned unchanged and no error is raised.
		    	result = result.substring(result.indexOf("<Status"),result.indexOf("</CommunityAPI>"));
		    }
		}
		
		return result;
	}
	
  /**
   * Send the community create thread request 
   * @param user User details to post as
   * @param productId The product id to which thread has to be created
   * @param subject  subject of the thread to be posted
   * @param postBody Thread Body/description to be posted 
   * @param apiCaller The caller of the community API
   * @return the thread id of the created thread, or null on failure
   */
	private String sendCreateThreadRequest(
			UserInfo user, String productId, String subject, String postBody,String apiCaller)
	{
		String threadId = null;
		String result = null;
		NVPair data[] = new NVPair[7];
		data[0] = new NVPair("cmd","createThreadByProdId");
		data[1] = new NVPair("prodid",productId);
		data[2] = new NVPair("userid",user.getMetalinkID());
		data[3] = new NVPair("emailid",user.getMetalinkEmail());
		data[4] = new NVPair("subject",subject);
		data[5] = new NVPair("body",postBody);
		data[6] = new NVPair("apicaller",apiCaller);
		try
		{
			 result = performPostQuery( data,"createThreadByProdId" );
			 if(result != null)
			 {
		  	  Document doc = CommUtils.StringToDOM(result);
		  	  NodeList threadIDNode = doc.getElementsByTagName("ThreadId");
		  	  if(threadIDNode != null)
        {
          Element threadIDNodeElement = (Element)threadIDNode.item(0);
          if( threadIDNodeElement != null )
          {
            NodeList threadIdNList = threadIDNodeElement.getChildNodes();
            if( threadIdNList != null ) 
            {
              threadId = threadIdNList.item(0).getNodeValue().trim();
            }
          }
        }
		   }
		}
		catch( Exception e )
		{
			threadId = null;
		}
		return threadId;
	}
			
	   /*
	   * This method first tries to get the thread Id from the product 
	   * id and mos value type (patch number in case of patch type) 
	   * from CSP_COMMUNITY_PROD_THREADS table.
	   * If there is a match from the above result, proceed to create new
	   * post. If there is no match, create a new Thread, store its id
	   * and then create a new post. 
	   * Create Thread request part:
	   * Send a request to the community server with following details to create a new Thread
	   * cmd=createThreadByProdId&prodid=346934&subject=transportation services&userid=95&emailid=&apicaller=MyOracleSupport
	   * The response would be something like the following -
	   * <CommunityAPI xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance">
	   * <CommunityAPI methodResponse="createThreadByProdId">
	   * <ProductId>346934</ProductId>
	   * <ForumId>78958</ForumId>
	   * <ThreadId>78958</ThreadId>
	   * <Subject>transportation services</Subject>
	   * <Status returnCode="0"></Status>
	   * </CommunityAPI>
	   * Create Thread Post method:
	   * After the response is got from the above, the message is POSTED
	   * with the threadid as a followup to the thread (see createThreadPost).
	   */

	@Override
	public String createDiscussionPost(UserInfo user, String productId,
			String mosValue, String firstPostSubject,
			String firstPostBody,String subject,
			String postBody,	String apiCaller,String autoSubscribe ) 
	throws CSPException
	{
		// Any exception, checked or not, is caught below and becomes failure XML with code "1", so
		// this method reports errors through its return value rather than by throwing.
		String errorMsg = null,result = null,threadId = null;
		CSPAppServer.getInstance();
		try 
		{
			synchronized (s_threadCreateLock)
			{
			threadId = getDiscussionMessageId(user, productId,mosValue);
			// Only a null or empty stored id causes a new thread to be created. Otherwise the
			// stored thread for this product and mos value is reused.
			if(threadId == null || threadId.length() == 0)
			{
				threadId = sendCreateThreadRequest(user , productId, firstPostSubject, firstPostBody,apiCaller);
				if (threadId != null)
				{
					// The returned boolean is ignored: if the insert fails, the post still goes to
					// the new thread, and the next call finds no stored id and creates yet another
					// thread.
					storeDiscussionMessageId(user, threadId,productId,mosValue);
				}
				else
		    {
					s_logger.warning("threadId is Null in createDiscussionPost");
		    }
			}
			}
			if(threadId != null)
			{
				result = createThreadPost(threadId , subject, postBody, user,autoSubscribe);
			}
			else
			{
				errorMsg = CSPAppServer.getCommonMessage(CommonMsgID.COMMUNITY_CREATE_THREAD_ERROR,
						user.getLocale());
			}
			
		}
		catch( CommunityException e )
		{
			errorMsg = e.getMessage();
		}
		catch (Exception e) 
		{
			errorMsg = e.getMessage();
		}
		
		if( errorMsg != null )
		{
			String []args = {user.getUsername(),errorMsg};
			String msg = CSPAppServer.getCommonMessage(CommonMsgID.COMMUNITY_SERVICE_CREATE_POST_ERROR,	args,user.getLocale());
			s_logger.warning(msg);
			// The raw error text, not the localized message, goes into the response; the localized
			// form is only logged.
			result = RESULT_FAILURE_XML.format( new String[] { FAILURE , errorMsg });
		}
		
	    
		return result;
	}

	/* The posts are fetched by GETing the community server URL with
	  ?cmd=getDiscussionPosts&userid=95&threadid=58777&emailid=
	  The response XML looks like the following and is wrapped into a DiscussionPosts element
	  <CommunityAPI xmlns:xsi="http://www.w3.org/2001/XMLSchema=instance">
	   <CommunityAPI methodResponse="getDiscussionPosts">
	   <Thread id="58777">
	      <Title>Oracle Patch for Release Latest TRIAL_PATCH1 including
	      <AutoSubscribe>0<AutoSubscribe>
	      <AverageRating>0<AverageRating>
	      <DiscussionPosts>
	        <DiscussionPost id="58777" >
	          <Subject>Posting from the WS </Subject>
	          <Body>This is a post from the Web service </Body>
	      </DiscussionPost>
	    </DiscussionPosts>
	    </Thread>
	  <CommunityAPI methodResponse="getDiscussionPosts">
	  </CommunityAPI>
	 *
	 */

	@Override
	public String getDiscussionPosts(String patchNumber, 
			String productId,UserInfo user) 
			throws CSPException 
	{
		String result = null, errorMsg = null;
		CSPAppServer.getInstance();
		int errorCode = 0;
		try 
		{
			String disMsgId = getDiscussionMessageId(user , productId,patchNumber);
			// Only a null id is treated as "no thread yet", and the invite text is returned with
			// returnCode -1 instead of the generic failure code.
			if(disMsgId == null)
			{
				errorMsg = CSPAppServer.getCommonMessage(CommonMsgID.COMMUNITY_INVITE_TEXT,user.getLocale());
				errorCode = -1;
			}
			else
			{
				String serverUrl = System.getProperty(PARAM_NAME_COMMUNITY_SERVER_URL);
				String query = "?cmd=getDiscussionPosts&userid="+encodeParam(user.getMetalinkID())+"&threadid="+encodeParam(disMsgId)+
				"&emailid="+encodeParam(user.getMetalinkEmail());
				result = performGetQuery(serverUrl + query, "getDiscussionPosts");

				if( result != null )
				{
					Document doc = CommUtils.StringToDOM(result);

					Element results = doc.getDocumentElement();
					NodeList errorIds = results.getElementsByTagName("DiscussionPost");
					// A response with no DiscussionPost element is read as a failure, and its
					// first Message text becomes the error. A thread with zero posts is therefore
					// reported the same way as a server error.
					if(errorIds.getLength() == 0)
					{
						errorIds = results.getElementsByTagName("Message");
						Element e = (Element)errorIds.item(0);
						Node elementValue = e.getFirstChild();
						errorMsg = elementValue.getNodeValue();
					}
					else
					{
						// The cut runs from the first "<Thread" up to, but not including, the
						// first "</CommunityAPI>", so the outer wrapper and the inner
						// methodResponse element are dropped and only the Thread subtree is
						// rewrapped. If either marker is absent, indexOf gives -1 and substring
						// throws, which the catch below turns into an error message.
						result = result.substring(result.indexOf("<Thread"),result.indexOf("</CommunityAPI>"));
						result = "<DiscussionPosts returnCode=\"0\">" + result +"</DiscussionPosts>";
					}
				}
				else
				{
					String []args = {user.getUsername(),result};
					// This branch builds a complete XML fragment and stores it as errorMsg, so it
					// ends up nested as the message inside a second RESULT_XML.
					errorMsg = RESULT_XML.format( new String[] {FAILURE ,CSPAppServer.getCommonMessage(CommonMsgID.
							COMMUNITY_SERVICE_GET_POSTS,args,user.getLocale())});
				}
			}
		}
		catch (Exception e) 
		{
			errorMsg = e.getMessage();
		}
		if( errorMsg != null )
		{
			String []args = {user.getUsername(),errorMsg};
			String msg = CSPAppServer.getCommonMessage(CommonMsgID.COMMUNITY_SERVICE_GET_POSTS,	args,user.getLocale());
			s_logger.warning(msg);
			// errorCode 0 marks an unexpected failure, wrapped with the localized get-posts
			// message. -1 carries the invite text unchanged so the caller can offer to start a
			// discussion.
			if(errorCode == 0)
				result = RESULT_XML.format( new String[] {FAILURE ,msg});
			else	
			    result = RESULT_XML.format( new String[] {"-1" ,errorMsg});
		}
		return result;
	}

	/* To subscribe a user, GET the community server URL with
	   ?cmd=subscribeUserToThread&userid=95&threadid=58858&emailid=
	   Similarly use the following command for UNsubscribing a user
	   ?cmd=unSubscribeUserFromThread&userid=95&threadid=58777&emailid=
	 */

	@Override
	public String subscribeUserToThread(UserInfo user, String threadId) 
	{
		String result = null, errorMsg = null;
		CSPAppServer.getInstance();
		try 
		{
			String serverUrl = System.getProperty(PARAM_NAME_COMMUNITY_SERVER_URL);
			String query = "?cmd=subscribeUserToThread&userid="+
			encodeParam(user.getMetalinkID())+"&threadid="+encodeParam(threadId)+"&emailid="+encodeParam(user.getMetalinkEmail());
			result = performGetQuery(serverUrl+query, "subscribeUserToThread");

			if( result != null )
			{
				// For a failed request the result is "", so indexOf gives -1, substring throws,
				// and the catch below produces the failure XML.
				result = result.substring(result.indexOf("<Status"),result.indexOf("</CommunityAPI>"));
			}
			else
			{
				// errorMsg is still null here, so the logged message carries no cause text.
				String []args = {user.getUsername(),errorMsg};
				String msg = CSPAppServer.getCommonMessage(CommonMsgID.COMMUNITY_SERVICE_SUBSCRIBE_ERROR,args,user.getLocale());
				s_logger.warning(msg);
				result = RESULT_FAILURE_XML.format( new String[] {FAILURE ,msg });
			}
		}
		catch (Exception e) 
		{
			errorMsg = e.getMessage();
		}
		if( errorMsg != null )
		{
			String []args = {user.getUsername(), errorMsg};
			String msg = CSPAppServer.getCommonMessage(CommonMsgID.COMMUNITY_SERVICE_SUBSCRIBE_ERROR,args,user.getLocale());
			s_logger.warning(msg);
			result = RESULT_FAILURE_XML.format( new String[] {FAILURE ,msg });
		}
		return result;
	}

	@Override
	public String unSubscribeUserFromThread(UserInfo user, String threadId) 
	{
		String result = null, errorMsg = null;
		CSPAppServer.getInstance();
		try 
		{
			String serverUrl = System.getProperty(PARAM_NAME_COMMUNITY_SERVER_URL);
			String query = "?cmd=unSubscribeUserFromThread&userid="+
			encodeParam(user.getMetalinkID())+"&threadid="+encodeParam(threadId)+"&emailid="+encodeParam(user.getMetalinkEmail());
			result = performGetQuery(serverUrl+query,"unSubscribeUserFromThread");

			if( result != null )
			{
				result = result.substring(result.indexOf("<Status"),result.indexOf("</CommunityAPI>"));
			}
			else
			{
				String []args = {user.getUsername(),errorMsg};
				String msg = CSPAppServer.getCommonMessage(CommonMsgID.COMMUNITY_SERVICE_UNSUBSCRIBE_ERROR,args,user.getLocale());
				s_logger.warning(msg);
				result = RESULT_FAILURE_XML.format( new String[] {FAILURE ,msg });
			}
		}
		catch (Exception e) 
		{
			errorMsg = e.getMessage();
		}
		if( errorMsg != null )
		{
			String []args = {user.getUsername(), errorMsg};
			String msg = CSPAppServer.getCommonMessage(CommonMsgID.COMMUNITY_SERVICE_UNSUBSCRIBE_ERROR,args,user.getLocale());
			s_logger.warning(msg);
			result = RESULT_FAILURE_XML.format( new String[] {FAILURE ,msg });
		}
		return result;
	}

	/**
	 * Get the analytic content from Community Knowledge Management ( KM ) server
	 * based on type and id supported by KM server.
	 * 
	 * @param threadId
	 *            The identification of the thread should be passed in
	 * @param callerPrefixPath
	 *            The prefix path of MOSS application.
	 * @param fontSize
	 *            The default font size for display purpose.
	 * @param user
	 * @param currentStyle
	 * @return The analytic content
	 * @throws CSPException
	 */
	@Override
	public String getThread(String threadId, String callerPrefixPath, 
			String fontSize, UserInfo user,String currentStyle) 
			 throws CSPException 
	{
    String result = null;
    CSPAppServer.getInstance();
    String query = null, serverUrl=null;       
      try
      {
        // The connection is opened only to fail fast: an exception here skips the request and goes
        // straight to the error page.
        getHttpConnection();
        query = "?type="+TYPE_THREAD+"&threadid="+encodeParam(threadId)+"&userid="+encodeParam(user.getMetalinkID())+
        "&emailid="+encodeParam(user.getMetalinkEmail());
        serverUrl = System.getProperty(PARAM_NAME_COMMUNITY_SERVER_KM_URL);
        result = performGetQuery( serverUrl + query , "getThread");
        if( (result==null) || (result.length() == 0) )
          throw new CSPException("Empty content or stream error");
      }

      catch( Exception e )
      {
        String []args = {threadId};
        String msg=CSPAppServer.getCommonMessage(CommonMsgID.COMMUNITY_SERVICE_GET_THREAD_ERROR, 
            args,user.getLocale());

        s_logger.warning( msg +",URL="+ serverUrl+query);
              result =  RESULT_HTML.format( new String[] {  msg });
      }
      // htmlWrap is always reached, with either the KM page or the HTML error body, so callers
      // always receive a wrapped page.
      return  htmlWrap("KM", threadId, "COMTHREAD", "COMMUNITIES", 
                        callerPrefixPath, fontSize, result,
                        "\"%3Cremarks%20%2F%3E\"", DEFAULT_DOC_TITLE,
                         pDocMetadata, user,currentStyle );
	}
	  
	/**
	 * Get the analytic content from Community Knowledge Management ( KM ) server
	 * based on type and id supported by KM server.
	 * 
	 * @param docId
	 *            The identification of the document should be passed in
	 * @param type
	 *            The document type, COMWP for white papers
	 * @param callerPrefixPath
	 *            The prefix path of MOSS application.
	 * @param fontSize
	 *            The default font size for display purpose.
	 * @param user
	 * @param currentStyle
	 * @return The analytic content
	 * @throws CSPException
	 */
	@Override
	public String getDoc(String docId, String type, String callerPrefixPath,
			    String fontSize, UserInfo user, String currentStyle) 
			throws CSPException 
	{
		String result = null;
		String docType = TYPE_DOC;
    CSPAppServer.getInstance();
    String query = null, serverUrl=null;       
    try 
		{
      getHttpConnection();
      // Only the exact type "COMWP" selects white papers; every other value, including a lowercase
      // form, is requested as a plain doc. A null type throws here and yields the error page.
      if(type.equals("COMWP"))
        docType = TYPE_WP;
      query = "?type="+docType+"&docid="+encodeParam(docId)+
      "&userid="+encodeParam(user.getMetalinkID())+"&emailid="+encodeParam(user.getMetalinkEmail());
      serverUrl = System.getProperty(PARAM_NAME_COMMUNITY_SERVER_KM_URL);
      result = performGetQuery( serverUrl + query , "getDoc");

      // An empty body, which performGetQuery returns on any failure, is turned into an exception
      // so that the localized error page is shown instead of blank content.
      if( (result==null) || (result.length() == 0) )
        throw new CSPException("Empty content or stream error");

    }
			
		catch( Exception e )
		{
      String []args = {docId};
      String msg = CSPAppServer.getCommonMessage(CommonMsgID.COMMUNITY_SERVICE_GET_DOC_ERROR, 
					args,user.getLocale());

			s_logger.warning( msg +",URL="+ serverUrl+query);
              result =  RESULT_HTML.format( new String[] {  msg });
		}
	  // The caller's original type, not docType, is passed on to htmlWrap.
	  return  htmlWrap("KM", docId, type, "COMMUNITIES", 
		                  callerPrefixPath, fontSize, result, 
							        "\"%3Cremarks%20%2F%3E\"", DEFAULT_DOC_TITLE,
				               pDocMetadata, user,currentStyle );               
	}	

  /**
   * The IE 7 conditional comment resets the html height; other browsers ignore it.
   */
  protected String getPageFooter(){
       //Append extra css styles needed for IE 7
      return COMMUNITIES_FOOTER_STYLES;
  }


}
