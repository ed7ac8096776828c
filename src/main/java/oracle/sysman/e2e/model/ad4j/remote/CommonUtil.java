package oracle.sysman.e2e.model.ad4j.remote;

import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.sysman.e2e.model.ad4j.business.jvmInfo;
import oracle.sysman.e2e.model.ad4j.common.DbConnection;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.common.JamConException;
import oracle.sysman.e2e.model.ad4j.common.jamDAL;
import oracle.sysman.e2e.model.ad4j.common.xtier;
import oracle.sysman.e2e.model.ad4j.dao.DBWaitLinkIdentifier;
import oracle.sysman.e2e.model.ad4j.dao.HeapClassDetails;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.model.ad4j.util.DbUtil;
import oracle.sysman.e2e.model.ad4j.util.EngineUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class CommonUtil
{

	private static Ad4jLogger s_logger = Ad4jLogger.getInstance(CommonUtil.class);

	/**
	 * The constant denote,manager is not identified.
	 */
	public static final String UNKNOWN_MSG_TYPE  = "UNKNOWN-MSG";

	/**
	 * The constant denotes,Message is from Manager.
	 */
	public static final String MGR_MSG_TYPE      = "MANAGER-MSG";

	/**
	 * The constant denotes,Message is from Agent.
	 */
	public static final String AGENT_MSG_TYPE    = "AGENT-MSG";

	public static final String EM_UNIQUE_TARGET_ID            = "X-EM-TARGETID";
	public static final boolean SERVLET_DEBUG_FILE_WRITE      = false;
	/**
	 * The constant for Digest type.
	 */
	public static final String DIGEST_TYPE                    = "SHA";

	/**
	 * The constant for Checksum partition name.
	 */
	public static final String CHECKSUM_PART_NAME             = "CHECKSUM-PART";

	/**
	 * The constant for Data partition name.
	 */
	public static final String DATA_PART_NAME                 = "DATA-PART";

	/**
	 * The constant for only Data partition name.
	 */
	public static final String SINGLE_PART_NAME               = "SINGLE-PART";

	/**
	 * The constant for Multipart request boundary.
	 */
	public static final String MULTI_PART_BOUNDARY            = "-----boundary";

	/**
	 * The constant for hello request from agent.
	 */
	public static final String HELLO_REQUEST                  = "HELLO-REQUEST";

	/**
	 * The constant for hello handshake accepted response.
	 */
	public static final String HELLO_ACCEPTED                 = "HELLO-ACCEPTED";

	/**
	 * Hello Accepted offset Position
	 */
	public static final int HELLO_ACCEPTED_OFFSET             = 0;

	/**
	 * The constant for handshake complete message.
	 */
	public static final String HANDSHAKE_COMPLETE             = "HANDSHAKE-COMPLETE";

	public static final String AGENT_READY_FOR_CMD            = "AGENT-READY-FOR-CMD";

	public static final int HANDSHAKE_COMPLETE_LEN            = HANDSHAKE_COMPLETE.length();

	/**
	 * The constant for listen for manager requests.
	 */
	public static final String MGR_LISTEN                     = "MGR-LISTEN";

	/**
	 * The constant for request from manager to agent to abort itself.
	 */
	public static final String ABORT_AGENT                    = "ABORT-AGENT";

	/**
	 * The manager ready type.
	 */
	public static final String MGR_READY_RESPONSE             = "MGR-READY-RESPONSE";

	/**
	 * The manager not ready type.
	 */
	public static final String MGR_NOT_READY_RESPONSE         = "MGR-NOT-READY-RESPONSE";

	/**
	 * The agent reconnect type.
	 */
	public static final String AGENT_RECONNECT_CMD            = "AGENT-RECONNECT-CMD";

	/**
	 * Manager not ready offset Position
	 */
	public static final int MGR_NOT_READY_OFFSET              = 0;

	/**
	 * The constant for manager GET-INFO request.
	 */
	public static final String GET_INFO                       = "GET_INFO";

	/**
	 * The string denotes end of transmission in EM JAMEOT.
	 */
	public static final String JAMEOT                         = "|\t|\t\t||";

	/**
	 * JAMEOT Offset Starting offset Position
	 */
	public static final int JAMEOT_OFFSET                     = 0;

	public static final int JAMEOT_LEN                        = JAMEOT.length();

	/**
	 * External agent id offset In Agent Message
	 */

	public static final int EXT_AGENT_ID_OFFSET               = JAMEOT_LEN;

	/**
	 * The constant for To Agent ID MIME Header.
	 */
	public static final String TO_AGENT_ID_HDR_NAME           = "TO-AGENT-ID";

	/**
	 * The constant for From Agent ID MIME Header.
	 */
	public static final String FROM_AGENT_ID_HDR_NAME         = "FROM-AGENT-ID";

	/**
	 * The constant for X-EM-WHITELISTID-LASTUPDATETIME MIME Header.
	 */
	public static final String WHITELIST_LASTUPDATE_TIME      = "X-EM-WHITELISTID-LASTUPDATETIME";

	/**
	 * The constant for From Agent IP MIME Header.
	 */
	public static final String FROM_AGENT_IP_HDR_NAME         =  "FROM-AGENT-IP";

	/**
	 * The constant for From Agent Host MIME Header.
	 */
	public static final String FROM_AGENT_HOST_HDR_NAME       =  "FROM-AGENT-HOST";

	/**
	 * The constant acknowledging the data packet.
	 */
	public static final String DATA_ACK                       = "DATA-ACK";

	/**
	 * The constant denotes failure to send data.
	 */
	public static final String DATA_REPLY_FAIL                = "DATA-REPLY-FAIL";

	/**
	 * The constant denotes not set external Agent  Id.
	 */
	public static final String AGENT_ID_INITIAL               = "NOT-SET";

	/**
	 * The Manager Id Beginning offset Position in Task Queue
	 */
	public static final int MGR_ID_OFFSET                     = 0;
	public static final int MGR_ID_LEN                        = 0;//setting it to zero to make a manager id as blank

	/**
	 * The Hello Buffer to read content length.
	 */
	public static final int HELLO_BUFFER_SIZE                 = 0x200;

	/**
	 * The Small Data Size to read content length.
	 */
	public static final int SMALL_DATA_SIZE                   = 0x200;

	/**
	 * The constant denotes ,JAM Manager.
	 */
	public static final String JAM_MGR                        = "AD4JMGR";

	/**
	 * The JAM Mgr offset Position.
	 */
	public static final int JAM_MGR_OFFSET                    = 0;

	/**
	 * The constant for poll interval.
	 */
	public static final long POLL_INTERVAL                    = 30000l;      // a poll interval of 30 seconds

	/**
	 * The constant for FILE transfer.
	 */
	public static final String IMG_FILE_NAME                  = "C:\\tmp\\test_image.jpg";

	/**
	 * The constant denotes Manager Delimiter.
	 */
	public static final String DELIM                          = "|";

	/**
	 * The Manager Delimiter length.
	 */
	public static final int DELIM_LEN                         = DELIM.length();

	/**
	 * The constant denotes jvm hello message.
	 */
	public static final String JVM_HDR                        = "JVM";

	/**
	 * The constant denotes jdb hello message.
	 */
	public static final String JDB_HDR                        = "JDB";

	public static final String PING_MSG                       = "PING\u0000";

	public static final String HELLO_REAL_DUMMY               = JVM_HDR + DELIM + "vers" + DELIM + "ext_jvm_id" + DELIM + "os_name" + DELIM
			+ "osuser" + DELIM + "agent_loglevel_str" + DELIM + "max_heap_size_allowed_str" + DELIM + "ncpu_str" + DELIM + "jvmIdSysProp"
			+ DELIM + "jvmGroupIdSysProp" + DELIM + "vipaddrlist" + DELIM + "nrmiport_str" + DELIM + "jvm_pool" + DELIM
			+ "jvmOptimizationlevel_str" + DELIM + "inputArgs" + DELIM;

	public static final String HEAP_REAL_DUMMY                = "JVM Heap:" + DELIM + "vers" + DELIM + "ext_jvm_id" + DELIM + "os_name"
			+ DELIM + "heap_log" + DELIM;

	/**
	 * The constant denotes Packet Header.
	 */
	public static final int HDR_POS                           = 0;

	/**
	 * The constant denotes Listent Manager Message.
	 */
	public static final int MGR_LISTEN_POS                    = 1;

	/**
	 * The constant denotes Abort Agent Command.
	 */
	public static final int ABORT_AGENT_POS                   = 1;

	/**
	 * The constant denotes Handshaking Complete Message.
	 */
	public static final int HANDSHAKE_COMPLETE_POS            = 0;

	/**
	 * The constant for version.
	 */
	public static final int VERS_POS                          = 1;

	/**
	 * The constant for extended JVM Id representing JVMD Agent.
	 */
	public static final int EXT_JVM_ID_POS                    = 2;

	/**
	 * The constant for manager PRODUCER.
	 */
	public static final String MGR_CLIENT                     = "MGR-CLIENT";
	public static final GregorianCalendar defaulTimeZone      = new GregorianCalendar(TimeZone.getDefault(), Locale.getDefault());

	public static int POLL_LOWER_RANGE                        = 100;

	public static final String POLL_PREDICATE                 = " and poll_id between (?/1000-" + POLL_LOWER_RANGE + ") and (?/1000 + 1) ";
	public static final String POLL_PREDICATE_S               = " and s.poll_id between (?/1000-" + POLL_LOWER_RANGE + ") and (?/1000 + 1) ";
	
	public static final String DEEPDIVE_ORACLE_DB   =  "DEEPDIVE_ORACLE_DB";

	private static DateFormat _dateFormat 			= new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",Locale.getDefault());
	
	private static final String DEFAULT_DATE_FORMATE = "dd-MMM-yy HH:mm:ss";
	
	public static final String DATE_FORMATE_12HRS = "MMM d, yyyy hh:mm:ss a";
	public static final String DATE_FORMATE_TIMEZONE = "EEEE, MMMM dd, yyyy hh:mm:ss aa z";
	public static final String DB_TARGET_TYPE_SEPARATOR = "-";

	private static final String QRY_JVM_ARGS  		 = "select JVM_ARGS from JAM_JVM where JAM_JVM_ID = ?";

	private static final String QRY_JVM_GUID         = "select target_guid from jam_jvm where jam_jvm_id = ?";
	
	private static final String QRY_JVM_NAME         = "select jvm_name from jam_jvm where jam_jvm_id = ?";
	

	private static final String QRY_JVM_OWNER 		 = "select owner from mgmt_targets where target_guid=hextoraw(?)";
	private static final String QRY_MGMT_JVM_OWNER 		 = "select mgmt.owner from mgmt_targets mgmt , jam_jvm jvm  where jvm.target_guid=mgmt.target_guid and jvm.jam_jvm_id = ? ";

	private static final String QRY_JVM_OPT_LEVEL 	 = "select JVM_OPT_LEVEL from jam_jvm where jam_jvm_id = ?";

	private static final String SAVE_CLASSHIST_QUERY = "insert into jam_liveheap_snap (snap_id, target_guid, snap_name, snap_desc, snap_date) values (?, ?, ?, ?, ?)";

	private static final String SAVE_CLASSDETAIL_QUERY = "insert into jam_liveheap_usage (snap_id, classname, num_inst, inst_size) values (?, ?, ?, ?)";

	private static final String DELETE_CLASSHIST_QUERTY = "delete from jam_liveheap_snap where snap_id=?";

	private static final String NEXT_SEQ_QUERY = "select jam_liveheap_snap_seq.nextval from dual";

	private static final String GET_OMSID_FROM_NAME_QRY = "select OMS_ID from GC_OMS_INFO where host_url = ?"; 

	/**
	 * Query to find out  sql_hash_value, user who has opened the sql session,
	 * the session module and session action performed on the db server during
	 * sql execution
	 */
	private static final String SQL_DETAILS_WITH_SQLID_COLUMN = "select sql_hash_value, schemaname, module, action, decode(s.status,'ACTIVE',decode(w.wait_time,0,w.event,'CPU'),'INACTIVE'), sql_id" + " \n" +
	                                           " from v$session s, v$session_wait w where w.sid = ? and s.sid = ? " ;

	private static final String SQL_DETAILS_WITHOUT_SQLID_COLUMN = "select sql_hash_value, schemaname, module, action, decode(s.status,'ACTIVE',decode(w.wait_time,0,w.event,'CPU'),'INACTIVE')" + " \n" +
	" from v$session s, v$session_wait w where w.sid = ? and s.sid = ? " ;

	private static final String CURR                          = " cur";

	private static final String EMPTY  = "" ;
	
	public static String getStringFromDate(Date d, String format){
		String strDate;
		if(d!=null){
			SimpleDateFormat sdf = new SimpleDateFormat(format, NLSUtil.getClientLocale());
			strDate = sdf.format(d);
		}else{
			s_logger.trace("Ad4j: date Object found null");
			strDate=EMPTY;
		}
		return strDate;
	}
	
	public static String getCurrentDate(){
		Date date = new Date();
		return CommonUtil.getStringFromDate(date,DATE_FORMATE_12HRS);
	}
	
	/**
	 * Returns the part of the object's string form after the '@'.
	 */
	public static String getObjHexString(Object obj)
	{
		return obj.toString().substring(obj.toString().indexOf('@') + 1);
	}

	/**
	 * Check if the PACKET is comming from Manager.
	 */
	public static boolean checkForMgr(byte[] content)
	{
		boolean isMgr = false;

		/* check if contents are long enough for comparison */
		int min_len = JAM_MGR_OFFSET + JAM_MGR.length();

		if (content.length >= min_len)
		{
			/* extract the contents that will be compared */
			String contentPart = new String(content, JAM_MGR_OFFSET, JAM_MGR.length());
			s_logger.trace("checkForMgr:" + contentPart);
			isMgr = (contentPart.compareTo(JAM_MGR) == 0) ;

		}

		return isMgr;
	}

	/**
	 * Check if the packet is a hello message from a JVM or JDB agent.
	 */
	public static boolean checkForHello(byte[] content)
	{
		boolean isHello = false;
		/* check if contents are long enough for comparison */
		int min_len = JVM_HDR.length() + JAMEOT_LEN;

		if (content.length >= min_len)
		{
			/* extract the contents that will be compared */
			String hdr = "";
			hdr = new String(content , Charset.defaultCharset()).substring(1, 4);
			isHello = ( (hdr.compareTo(JVM_HDR) == 0) || (hdr.compareTo(JDB_HDR) == 0) );
		}

		s_logger.trace("checkForHello() returns :" + isHello);
		return isHello;
	}

	/**
	 * Prepare dummy Hello-message
	 */
	public static byte[] composeDummyHello(String ext_agent_id)
	{
		byte[] dummyHello;
		s_logger.info("Preparing dummy hello");
		dummyHello = (JVM_HDR + DELIM + "vers" + DELIM + ext_agent_id + DELIM + "os_name" + DELIM + "osuser" + DELIM
				+ "agent_loglevel_str" + DELIM + "max_heap_size_allowed_str" + DELIM + "ncpu_str" + DELIM + "jvmIdSysProp"
				+ DELIM + "jvmGroupIdSysProp").concat(JAMEOT).getBytes(Charset.defaultCharset());
		return dummyHello;
	}

	/**
	 * Check for Hello Accepted message.
	 */
	public static boolean checkForHelloReply(byte[] content)
	{
		boolean handshake = false;
		/* check if contents are long enough for comparison */
		int min_len = HELLO_ACCEPTED_OFFSET + HELLO_ACCEPTED.length();
		if (content.length >= min_len)
		{
			/* extract the contents that will be compared */
			String handshakeStr = (new String(content,  Charset.defaultCharset())).substring(HELLO_ACCEPTED_OFFSET, HELLO_ACCEPTED.length());
			handshake = (handshakeStr.compareTo(HELLO_ACCEPTED) == 0);
		}

		return handshake;
	}
	/**
	 * Prepare Handshake-complete message
	 */
	public static byte[] composeHandshakeComplete(String ext_agent_id)
	{
		byte[] handshakeCompleteMessage;

		s_logger.info("Preparing handshake completion");
		String nextDataBuffer = HANDSHAKE_COMPLETE;
		nextDataBuffer = nextDataBuffer.concat(DELIM);//first delim
		nextDataBuffer = nextDataBuffer.concat(ext_agent_id);
		nextDataBuffer = nextDataBuffer.concat(DELIM);//second delim
		nextDataBuffer = nextDataBuffer.concat(JAMEOT);
		handshakeCompleteMessage = nextDataBuffer.getBytes(Charset.defaultCharset());
		return handshakeCompleteMessage;
	}
	/**
	 * Check for Handshake Complete message.
	 */
	public static boolean checkForHandshakeComplete(byte[] content)
	{
		boolean isHandshakeComplete = false;
		/* check if contents are long enough for comparison */
		int min_len = HANDSHAKE_COMPLETE_LEN + DELIM_LEN;
		isHandshakeComplete = matchField(content, HANDSHAKE_COMPLETE, HANDSHAKE_COMPLETE_POS, min_len);
		return isHandshakeComplete;
	}

	/**
	 * Check for Agent Ready Check message.
	 */
	public static boolean checkForReadyMsg(byte[] content)
	{

		boolean isReadyMsg = false;
		/* check if contents are long enough for comparison */
		int min_len = AGENT_READY_FOR_CMD.length() + DELIM_LEN;
		isReadyMsg = matchField(content, AGENT_READY_FOR_CMD, HANDSHAKE_COMPLETE_POS, min_len);
		return isReadyMsg;
	}

	/**
	 * Check if the Packet is of type Ping Message.
	 */
	public static boolean checkForPing(byte[] content)
	{
		boolean isPingMsg = false;

		/* check if contents are long enough for comparison */
		String pingString = "PING-A";
		int min_len = pingString.length() + DELIM_LEN;
		isPingMsg = matchField(content, pingString, HANDSHAKE_COMPLETE_POS, min_len);

		return isPingMsg;

	}

	/**
	 * Do nothing as of now.
	 */
	public static boolean isMessageTerminated(byte[] msg)
	{
		boolean isTerminated = false;

		int min_len = JAMEOT.length();

		return isTerminated;
	}

	/**
	 * Compare Contents to decide if the contents are equal.
	 */
	private static boolean matchField(byte[] content, String criteria, int pos, int min_len)
	{

		/* check if contents are long enough for comparison */
		s_logger.trace("matchField: \n\tcriteria=" + criteria +
		                "\n\tpos=" + pos +
		                ", min_len=" + min_len +
		                ", content.length=" + content.length);

		boolean match = false;
		if (content.length >= min_len)
		{
			/* extract the contents that will be compared */
			String field = "";
			try
			{
				field = getField(content, pos);
			}
			catch (ParseException e)
			{
				s_logger.warn(e.getMessage(), e);
			}

			/* compare only when field is present */
			if (field.length() > 0)
			{
				match = (field.compareTo(criteria) == 0);
			}

		}
		s_logger.trace("matchField: match?=" + match);
		return match;
	}

	/**
	 * Check for Listen Message from Manager.
	 */
	public static boolean checkForListen(byte[] content)
	{
		boolean isListen = false;
		/* check if contents are long enough for comparison */
		/*
		 * total length = offset for JAM_Manager
		 * + length of the JAM Manager
		 * + length of the manager delimiter
		 * + length of the listen command
		 */
		int min_len = JAM_MGR_OFFSET + JAM_MGR.length() + DELIM_LEN + MGR_LISTEN.length();
		isListen = matchField(content, MGR_LISTEN, MGR_LISTEN_POS, min_len);
		return isListen;
	}

	/**
	 * Prepare for Listen Message.
	 */
	public static byte[] composeListenRequest()
	{
		byte[] listenCompleteMessage;
		String nextDataBuffer = JAM_MGR;
		nextDataBuffer = nextDataBuffer.concat(DELIM);//first delim
		nextDataBuffer = nextDataBuffer.concat(MGR_LISTEN);
		nextDataBuffer = nextDataBuffer.concat(JAMEOT);

		listenCompleteMessage = nextDataBuffer.getBytes(Charset.defaultCharset());
		return listenCompleteMessage;
	}

	/**
	 * Check Abort Agent Message from Manager.
	 */
	public static boolean checkForAbortAgent(byte[] content)
	{
		boolean isAbort = false;

		/* check if contents are long enough for comparison */

		/*
		 * total length = offset for JAM_Manager
		 *               + length of the JAM Manager
		 *               + length of the manager delimiter
		 *               + length of the abort command
		 */

		int min_len = JAM_MGR_OFFSET + JAM_MGR.length() +
		                DELIM_LEN + ABORT_AGENT.length();
		isAbort = matchField(content, ABORT_AGENT, ABORT_AGENT_POS, min_len);
		return isAbort;
	}

	/**
	 * Prepare for Abort Agent Command Message.
	 */
	public static byte[] composeAbortAgentRequest()
	{
		byte[] abortCompleteMessage;

		String nextDataBuffer = JAM_MGR;
		nextDataBuffer = nextDataBuffer.concat(DELIM);//first delim
		nextDataBuffer = nextDataBuffer.concat(ABORT_AGENT);
		nextDataBuffer = nextDataBuffer.concat(JAMEOT);

		abortCompleteMessage = nextDataBuffer.getBytes(Charset.defaultCharset());
		return abortCompleteMessage;
	}

	/**
	 * Check for Get Info request from Manager.
	 */
	public static boolean checkForGetInfo(byte[] content)
	{
		boolean isGetInfo = false;
		/* check if contents are long enough for comparison */
		/*
		 * total length = offset for JAM_Manager
		 *               + length of the JAM Manager
		 *               + length of the manager delimiter
		 *               + length of the get info command
		 */
		int min_len = JAM_MGR_OFFSET + JAM_MGR.length() +
		                DELIM_LEN + GET_INFO.length();

		if (content.length >= min_len)
		{
			/* extract the contents that will be compared */
			String contentPart = new String(content,
			                                JAM_MGR_OFFSET +
			                                        JAM_MGR.length() +
			                                        DELIM_LEN,
			                                GET_INFO.length());
			s_logger.debug("checkForGetInfo:" + contentPart);
			isGetInfo = (contentPart.compareTo(GET_INFO) == 0);

		}

		return isGetInfo;
	}

	public static byte[] composeGetInfoRequest()
	{
		byte[] getInfoMessage;

		String nextDataBuffer = JAM_MGR;
		nextDataBuffer = nextDataBuffer.concat(DELIM);//first delim
		nextDataBuffer = nextDataBuffer.concat(GET_INFO);
		nextDataBuffer = nextDataBuffer.concat(JAMEOT);

		getInfoMessage = nextDataBuffer.getBytes(Charset.defaultCharset());
		return getInfoMessage;

	}

	/**
	 * Check for Manager Not Ready response.
	 */
	public static boolean checkForMgrNotReady(byte[] content)
	{
		boolean mgrNotReady = false;
		/* check if contents are long enough for comparison */
		int min_len = MGR_NOT_READY_OFFSET + MGR_NOT_READY_RESPONSE.length();
		if (content.length >= min_len)
		{
			/* extract the contents that will be compared */
			String testStr = new String(content, Charset.defaultCharset()).substring(MGR_NOT_READY_OFFSET,
			                                                    MGR_NOT_READY_RESPONSE.length());
			mgrNotReady = (testStr.compareTo(MGR_NOT_READY_RESPONSE) == 0);
		}

		return mgrNotReady;
	}

	public static String getMgrID(byte[] dataPart)
	{
		String mgrID = null;
		/* extract manager id */
		mgrID = new String(dataPart, MGR_ID_OFFSET, MGR_ID_LEN);

		return mgrID;
	}

	public static String getField(byte[] dataPart, int position)
	                throws ParseException
	{
		int start = 0;
		String field = new String(dataPart,Charset.defaultCharset());
		for (int i = 0; i < position; i++)
		{
			int index = field.indexOf(DELIM);
			if (index == -1)
			{
				throw new ParseException("Error parsing with delimiter:" + DELIM, position);
			}

			field = field.substring(index + 1);

		}
		int index = field.indexOf(DELIM);
		if (index >= 0)
		{
			field = field.substring(start, index);
		}

		return field;
	}

	/*
	 * Shortens a string longer than the limit by keeping its front and back
	 * parts joined with "...".
	 */
	public static String enforceLength(String inString, int nLimit)
	{
		String outString = null;
		int nLength = inString.length();

		if (nLength > nLimit)
		{
			String frontHalf = inString.substring(0, (nLimit / 2) - 1);
			String backHalf = inString.substring(nLength - ((nLimit + 1) / 2) + 2, nLength);
			outString = frontHalf + "..." + backHalf;
			s_logger.debug(inString + " is truncated to " + nLimit + " bytes:" + outString);
		}
		else
		{
			outString = inString;
		}
		return outString;
	}


	public static DBWaitLinkIdentifier getDBWaitLinkIdentifier(jamDAL jamInfo, int currTable, int currRow,
	                String jvmId, String jvmMachine, boolean removeDbTargetTypeFromDbName,boolean monitoringRequest,Map cache)
	{

		String dbParams[] = new String[jamDAL.dbParamNames.length];

            String dburl   = "";
			String dbUser  = "";
			String clport  = "";
			String dbhostip = "";
			String dbport  = "";
			String dbname  = null;
			String sqlText = "";
			String databaseType = "";
			Long sqlExecStart = -1L;
			Long sqlElapsedDuration = 0L;

		if(jamInfo.getDBInfo(currTable, currRow, dbParams) == -1)
		{
			   dburl 	= null;
			   clport 	= null;
		}
		else
		{
			   dburl 	= dbParams[0];
			   dbUser  	= dbParams[1];
			   clport 	= dbParams[2];
			   dbport  	= dbParams[3];
			   dbhostip = dbParams[4];
			   sqlExecStart = (Long) parseString2Numeric(dbParams[5],sqlExecStart);
			   sqlText  = dbParams[7];
			   if(sqlText == null || sqlText.contains("^") ||sqlText.length()<=1  )
			   {
				   sqlText = EMPTY;
			   }
			   databaseType = dbParams[8];
			    if(databaseType == null || databaseType.contains("^")){
			    	databaseType = EMPTY;
			    }
			   sqlElapsedDuration =(Long) parseString2Numeric(dbParams[9],sqlElapsedDuration);
		}

		s_logger.debug("DB details from agent, dburl:" + dburl + " clport:" + clport + " dbport:" + dbport + " dbhostip" + dbhostip);
		if ( dburl != null && clport != null)
		{
		    	String dbinfo = "";
			String SID="";
			String service ="";
			boolean dbUrlToDbNameMappingFound = false;
			if(!databaseType.equals(DEEPDIVE_ORACLE_DB) && !EMPTY.equals(databaseType)){
				String sqlIdValue = EMPTY;
				String sqlHashValue = EMPTY;
				try {
						sqlIdValue = DbUtil.sqlText2sqlId(sqlText);
                		sqlHashValue = String.valueOf(DbUtil.sqlText2sqlHash(sqlText));
            		   }catch (Exception e)
            		      {
            		   
            		   s_logger.warn(e.getMessage(), e);
            		    }
				s_logger.debug("Non Oracle database. DB URL ="+dburl);
				return new  DBWaitLinkIdentifier(EMPTY,EMPTY,EMPTY,EMPTY,false, EMPTY, EMPTY, EMPTY, EMPTY, 
						dburl,dbUser,false,EMPTY, -1l,false,"-1",sqlIdValue,sqlHashValue,EMPTY,EMPTY,sqlText,EMPTY,EMPTY);
			}
			else{
				
            	CopyOnWriteArrayList<String> dbNameList = DbConnection.getDatabasesFromCache(dburl);
            	if(EngineUtil.isNullOrEmptyList(dbNameList)){
            		String modifedDBUrl = null;
            		try {
            			modifedDBUrl = DbDAL.getNormalizedJDBCURL(dburl, dbhostip, dbport, monitoringRequest);
            		} catch (JamConException e) {
            			s_logger.debug("Could not convert JDBC URL", e);
            		}
            		if(EngineUtil.isNotNullNotEmptyNotWhiteSpace(modifedDBUrl)){
            			dbNameList = DbConnection.getDatabasesFromCache(modifedDBUrl);
            		} 
            	}
            	if (EngineUtil.isNotNullNotEmptyList(dbNameList)) {
	            	for(String databaseName : dbNameList) {
	            		dbinfo = xtier.port2pid(dburl, databaseName, jvmMachine, clport, jvmInfo.getJvmIP(Integer.parseInt(jvmId)), dbhostip, dbport, jvmId,monitoringRequest);
	    					if(dbinfo==null)
	    					{
	    						dbinfo=EMPTY;
	    					}
	    				if(dbinfo.length()>2&&dbinfo.indexOf(",")!=-1)
	    					{
	    					// Re-arrange the index of databaseName.
	    					if(dbNameList.indexOf(databaseName) != 0) {
	    					       dbNameList.remove(databaseName);
	    					       dbNameList.add(0, databaseName);
	    					    }
	    						dbname = databaseName;
	    						dbUrlToDbNameMappingFound = true;
	    						break;
	    					}
	            		}
	    		}
            	if (!dbUrlToDbNameMappingFound) {
	    				try
	    				{
	    					dbname = DbDAL.getDBConnParam(dburl,1, dbhostip, dbport, monitoringRequest);
	    				}
	    				catch (JamConException e)
	    				{
	    				}
	    				dbinfo = xtier.port2pid(dburl, dbname, jvmMachine, clport, jvmInfo.getJvmIP(Integer.parseInt(jvmId)), dbhostip, dbport, jvmId, monitoringRequest);
	    				if(dbinfo==null)
	    				{
	    					dbinfo=EMPTY;
	    				}
            		}
				if(dbname!=null){
			    	ConcurrentHashMap<String, Object> dbDefValMap = (ConcurrentHashMap<String, Object> ) DbConnection.dbDefHash.get(dbname + CURR);
			    	if(dbDefValMap != null && !dbDefValMap.isEmpty()){
			    	String oracleSID = (String) dbDefValMap.get("oracleSID");
			    	if(oracleSID!=null && !EMPTY.equals(oracleSID)){
			    		SID = oracleSID;
					}else{
						try
						{
							service = DbDAL.getDBConnParam(dburl,5, dbhostip, dbport, monitoringRequest);
							if(service==null||EMPTY.equals(service)){
								service=EMPTY;
							}
						}
						catch (JamConException e){}  // Do nothing

			    	}
		    	}
				}else{
					 try
						{
						 SID =DbDAL.getDBConnParam(dburl,4, dbhostip, dbport, monitoringRequest);
						 if(SID==null||EMPTY.equals(SID)){
							 SID=EMPTY;
							}
						 service = DbDAL.getDBConnParam(dburl,5, dbhostip, dbport, monitoringRequest);
						 if(service==null||EMPTY.equals(service)){
							 service=EMPTY;
							} 
						}
						catch (JamConException e){}
				}

				   return establishCrossTier(dbname, dbinfo, dbhostip, dbport, SID, service, dburl, dbUser, sqlText, removeDbTargetTypeFromDbName, monitoringRequest, databaseType, sqlExecStart, sqlElapsedDuration, cache);

			}
		}
		return null;
	}

	private static DBWaitLinkIdentifier establishCrossTier(String dbname, String dbinfo, String dbhostip,
	                String dbport, String SID, String service, String dburl, String dbUser, String sqlText,
			boolean removeDbTargetTypeFromDbName,boolean monitoringRequest,String databaseType,Long sqlExecStart,Long sqlElapsedDuration, Map cache)
	{

		DBWaitLinkIdentifier dbWaitLinkIdentifier=null;
		String dbType="";
		String sqlIdValue = "0";
		String sqlHashValue = "0";
		String dbSchema="";
		String dbWaitEvent="";
		String module="";
		String action = "";
		Boolean isEmTarget = false;
		String possibleEmTargetName=null;
		boolean sql_exec_start_exists = false;
		boolean sqlIdComingFromAgent = false;

		String dbNameWithCurr = dbname + CURR;

		s_logger.debug("dbName:" + dbname + " dbinfo:" + dbinfo + " dbhostip:" + dbhostip + " dbport:" + dbport + " SID:" + SID +
				" sqlText:"+sqlText +" sqlExecStart:"+sqlExecStart+" sqlElapsedDuration:"+ sqlElapsedDuration);
		
		// a blank sqlText is replaced by empty text
		if(sqlText == null || sqlText.trim().isEmpty()){
					sqlText = EMPTY;
		}


		
		String[] sqlTextId = splitSqlTextAndId(sqlText); // get sqlText and sqlId from sqlText
		if (sqlTextId != null) {
		       sqlText = sqlTextId[0];
		       sqlIdValue = sqlTextId[1];
		       sqlIdComingFromAgent = true;
		       
		}
		if(dbinfo.length() > 2 && dbinfo.indexOf(",") != -1){

    		String db_inst_id = dbinfo.substring(0, dbinfo.indexOf(","));
    		String db_sid = dbinfo.substring(dbinfo.indexOf(",") + 1);
			try
			{
				String bindVars[] = new String[2];
				bindVars[0] = db_sid;
				bindVars[1] = db_sid;	
				boolean sqlIdsupported = DbConnection.checkSqlIdColumn(dbNameWithCurr);
				Vector sessionInfo = new Vector() ;
				try
				{
					DbDAL.getDBData(dbNameWithCurr,sqlIdsupported?SQL_DETAILS_WITH_SQLID_COLUMN:SQL_DETAILS_WITHOUT_SQLID_COLUMN,sessionInfo, bindVars);
				}
				catch(Exception e)
				{
					s_logger.warn("Exception running query: " +(sqlIdsupported?SQL_DETAILS_WITH_SQLID_COLUMN:SQL_DETAILS_WITHOUT_SQLID_COLUMN),e);
				}

				if(sessionInfo.size() > 0)
				{
					int index = 0;

					Object value = null;

					if((value = sessionInfo.elementAt(index++)) != null)
					{
						sqlHashValue = value.toString().trim();
					}
					if((value = sessionInfo.elementAt(index++)) != null)
					{
						dbSchema = value.toString().trim();
					}
					if((value = sessionInfo.elementAt(index++)) != null)
					{
						module = value.toString().trim();
					}
					if((value = sessionInfo.elementAt(index++)) != null)
					{
						action = value.toString().trim();
					}
					if((value = sessionInfo.elementAt(index++)) != null)
					{
						dbWaitEvent = value.toString().trim();
					}
					if(sqlIdsupported)
					{
						if((value = sessionInfo.elementAt(index++)) != null){
							sqlIdValue = value.toString().trim(); 
						}
					}
					s_logger.debug("sqlIdValue:" + sqlIdValue + " sqlHashValue:" + sqlHashValue + " dbSchema:" + dbSchema);
				}
				else
				{
				    String[] sqlIDandHash = null; 
				    if( (cache == null) || ( (sqlIDandHash = (String[])cache.get(sqlText) ) == null  )){
						
						// an empty or blank sqlText is skipped
						if( notNullAndEmpty(sqlText) ){					
							try {
							       if( ! sqlIdComingFromAgent ) {
                               
      	                              sqlIdValue = DbUtil.sqlText2sqlId(sqlText);
                        		   }	
	                               sqlHashValue = String.valueOf(DbUtil.sqlText2sqlHash(sqlText));
    	                           s_logger.debug("SQL Text : " + sqlText  + " :: SQL Hash : " + sqlHashValue + " :: SQL ID : "+ sqlIdValue);
								
							} catch (Exception e) {
								 sqlIdValue = EMPTY;
								 sqlHashValue = EMPTY;
							 }
							
							
							if(cache != null && notNullAndEmpty(sqlText) && notNullAndEmpty(sqlIdValue) && notNullAndEmpty(sqlHashValue) )
							   cache.put(sqlText,new String[] {sqlIdValue,sqlHashValue} );
						   
						}
					
				    }else {
						sqlIdValue = sqlIDandHash[0];
						sqlHashValue = sqlIDandHash[1];
      	                s_logger.debug("sqlIdValue:" + sqlIdValue + " sqlHashValue:" + sqlHashValue);
				    }
				}
				
				possibleEmTargetName = dbname;

				if(removeDbTargetTypeFromDbName)
				{
					// the db target type follows the last separator in dbname
					int indexOfSeparator = dbname.lastIndexOf(DB_TARGET_TYPE_SEPARATOR);
					if(indexOfSeparator > 0)
					{
						dbType = dbname.substring(indexOfSeparator + 1);
						possibleEmTargetName = dbname.substring(0, indexOfSeparator);
					}
				}

				long[] sqlExecStartAndElapseTimeSec = {sqlExecStart, sqlElapsedDuration};
				String serialNumber = EMPTY;
				ConcurrentHashMap<String, Object> dbDefValMap = (ConcurrentHashMap <String, Object>)DbConnection.dbDefHash.get(dbNameWithCurr);
				//if the agent did not send sqlExecStart and elapsed time,
				//they are fetched from the database
				if(sqlExecStart != null && sqlExecStart > 0 && sqlElapsedDuration != null && sqlElapsedDuration > 0)
				{
					sql_exec_start_exists = true;
				}
				else{
					sqlExecStartAndElapseTimeSec = new long[] {-1l, -1l};
					Boolean hasSQLStartColumn = null;
					if(dbDefValMap != null){
					   hasSQLStartColumn = (Boolean)dbDefValMap.get("hasSqlExecStart");
					   if(hasSQLStartColumn == null){						
							hasSQLStartColumn = Boolean.parseBoolean(DbConnection.dbHasColumn(dbNameWithCurr,DbConnection.SQL_EXEC_START_COLUMN));
							dbDefValMap.put("hasSqlExecStart", hasSQLStartColumn);
					   }
					}
					else{
						hasSQLStartColumn = Boolean.parseBoolean(DbConnection.dbHasColumn(dbNameWithCurr,DbConnection.SQL_EXEC_START_COLUMN));
					}
					if(hasSQLStartColumn != null && hasSQLStartColumn){
						String key = dbNameWithCurr + "_" +db_sid;   
						if( (cache == null) || ( (sqlExecStartAndElapseTimeSec =(long[])cache.get(key) )  == null)){
						 sqlExecStartAndElapseTimeSec = DbUtil.fetchSqlExecStartAndElapsedTime(dbname, db_sid);
						 if( cache != null && sqlExecStartAndElapseTimeSec[0] != -1 && sqlExecStartAndElapseTimeSec[1] != -1)
						     cache.put(key, sqlExecStartAndElapseTimeSec);
						}
						if(sqlExecStartAndElapseTimeSec != null && sqlExecStartAndElapseTimeSec[0] != -1 && sqlExecStartAndElapseTimeSec[1] != -1){
							sql_exec_start_exists = true;
						}
					}
				}
				
				if(!monitoringRequest)
				{
					String key = dbname + "_" + "SERIALNO" + "_"+db_sid;
				    if( (cache == null) || ((serialNumber = (String)cache.get(key)) == null ) ){

						serialNumber = DbUtil.fetchSerialNumber(dbname, db_sid);
						if(cache != null && notNullAndEmpty(serialNumber) )
						    cache.put(key, serialNumber);
				    }
					isEmTarget = (dbDefValMap != null) ? (Boolean) dbDefValMap.get("isDBEMTarget") : null;

					if(isEmTarget == null)
					{
						isEmTarget = false;
					}
				}
				/*
				 * compute sql id and hash from the sql text when no sql id is known yet
				 */
				if( (sqlIdValue.isEmpty() || sqlIdValue.equalsIgnoreCase("0")) && ! EMPTY.equals(sqlText.trim())  ){
						try {
                              if( ! sqlIdComingFromAgent ) {
                               
      	                              sqlIdValue = DbUtil.sqlText2sqlId(sqlText);
                        		   }	
	                               sqlHashValue = String.valueOf(DbUtil.sqlText2sqlHash(sqlText));
    	                           s_logger.debug("Jvmd custom, SQL Text : " + sqlText  + " :: SQL Hash : " + sqlHashValue + " :: SQL ID : "+ sqlIdValue);
							 } catch (Exception e) {
								 sqlIdValue = EMPTY;
								 sqlHashValue = EMPTY;
							 }
				}
				
 				s_logger.debug("sqlIdValue:" + sqlIdValue + " sqlHashValue:" + sqlHashValue + " dbSchema:" + dbSchema + " dbWaitEvent" + dbWaitEvent);

				dbWaitLinkIdentifier = new DBWaitLinkIdentifier(possibleEmTargetName,db_inst_id, db_sid, serialNumber,isEmTarget.booleanValue(), dbhostip, dbport, SID, service,dburl,dbUser,true,dbType, sqlExecStartAndElapseTimeSec[0], sql_exec_start_exists, String.valueOf(sqlExecStartAndElapseTimeSec[1]),sqlIdValue,sqlHashValue,dbSchema,dbWaitEvent,sqlText,module,action);

			}
			catch(Exception e)
			{
				s_logger.warn("Exception in dbWaitLinkIdentifier.Could not establish xtier.",e);
			}
		}
		else{
			//None of the instances in the cluster has  the given dburl.
			// so we will continue with the string  given by agent and compute sql_id and sql_hash_value.
			if( ! EMPTY.equals(sqlText.trim()) ){
					try {
						 if( ! sqlIdComingFromAgent ) {
							sqlIdValue = DbUtil.sqlText2sqlId(sqlText);
						}	
						sqlHashValue = String.valueOf(DbUtil.sqlText2sqlHash(sqlText));

					} catch (Exception e) {
						 sqlIdValue = EMPTY;
						 sqlHashValue = EMPTY;
					 }
			}

			if(dbname == null)
			{
				possibleEmTargetName = EMPTY;
			}
			else
			{
				possibleEmTargetName = dbname;
				if(removeDbTargetTypeFromDbName)
				{
					// the db target type follows the last separator in dbname
					int indexOfSeparator = dbname.lastIndexOf(DB_TARGET_TYPE_SEPARATOR);
					if(indexOfSeparator > 0)
					{
						dbType = dbname.substring(indexOfSeparator + 1);
						possibleEmTargetName = dbname.substring(0, indexOfSeparator);
					}
				}
			}
			if(sqlExecStart > 0 ){
				sql_exec_start_exists = true;
			}
			dbWaitLinkIdentifier = new DBWaitLinkIdentifier(possibleEmTargetName,EMPTY, EMPTY, EMPTY, false, dbhostip, dbport,
					SID, service, dburl, dbUser, false, dbType,sqlExecStart, sql_exec_start_exists,String.valueOf(sqlElapsedDuration),sqlIdValue,sqlHashValue,EMPTY,EMPTY,sqlText,module,action);
			s_logger.debug("Could not establish x-tier as xtier.port2pid() did not return data for dburl=" + dburl);
		}
		return dbWaitLinkIdentifier;

	}
	
    private static final boolean notNullAndEmpty(Object obj){
		return obj != null && ! obj.toString().trim().isEmpty();
    }
	
	
     /**
      * Splits the sql text and the sql id, when the text ends with a
      * 13 character sql id enclosed in '!' characters.
      * @param sqlText - input including sqlId and sqlText mixed together
      * @return - array of size 2 with sqlText in element 0 and sqlId in element 1, or null
      */
	private static String[] splitSqlTextAndId(String sqlText)
	{
		if(sqlText.length() >= 15 &&
			sqlText.charAt(sqlText.length() -1) == '!' &&  
			sqlText.charAt(sqlText.length() -15) == '!'){
		    
			String[] sqlTextId = new String[2]; 
			sqlTextId[0] = sqlText.substring(0, sqlText.length()-15);
			sqlTextId[1] = sqlText.substring(sqlText.length()-14, sqlText.length() -1);
			return sqlTextId;
		}
		
		return null ;
	}

	/**
	 * Checks whether the jvm arguments allow taking a JFR dump.
	 */
	public static boolean isJVMValidForJFR(String jvmId)
	{

		
			s_logger.debug("isJVMValidForJFR  jvmId= " + jvmId);

			 String jvmArgs = EMPTY;
             String bindVars[] = new String[1];
             bindVars[0] = jvmId + "";
  	         String[] desc = new String[]{"S"};

			try{
                              Vector dbdata = new Vector();
				DbDAL.getDBData("adminDB", QRY_JVM_ARGS, dbdata,
	                        bindVars, desc);

                              if (dbdata.size() > 0)
                              {
                                      jvmArgs = (String) dbdata.elementAt(0);
                              }
				
				s_logger.debug("jvmArgs = " + jvmArgs);

			} catch (SQLException sqle) {
				s_logger.error("SQLException while getting jvmargs for jvmid " + jvmId, sqle);
				return false;
				}
			  catch (JamConException jcone) {
				s_logger.error("JAMCons Exception while getting jvmargs for jvmid " + jvmId, jcone);
				return false;
                        }

			   if(null != jvmArgs && !EMPTY.equals(jvmArgs))
			     {
			     if( jvmArgs.contains("-XX:FlightRecorderOptions=defaultrecording=true") ||
				 (jvmArgs.contains("-XX:+UnlockCommercialFeatures") &&
			             jvmArgs.contains("-XX:+FlightRecorder")
				    )
				 )
				{
				     s_logger.info("CommonUtil: JVM contains arg needed to start JFR dump");
		                     return true;
				}
                	     else
		                {
		                     s_logger.info("CommonUtil: JVM does not contain arg needed to start JFR dump. So we will not take JRF dump");
				     return false;
		                }
            		
			     }
		     else
			     {
				 s_logger.debug("CommonUtil: Not able to extract jvm args for jvm id :" + jvmId);
			     }
			

			return false;
		
	}

	/**
	 * Get target guid for jvm id
	 *
	 * @param jvmId jvm id
	 */
	public static String getTargetGuid(String jvmId) {

		s_logger.debug("getTargetGuid  jvmId= " + jvmId);

		String targetGuid = EMPTY;
		String bindVars[] = new String[1];
		bindVars[0] = jvmId + "";
		String[] desc = new String[]{"S"};

		try {
			Vector dbdata = new Vector();
			DbDAL.getDBData("adminDB", QRY_JVM_GUID, dbdata, bindVars, desc);

			if (dbdata.size() > 0) {
				targetGuid = (String) dbdata.elementAt(0);
			}

			s_logger.debug("targetGuid = " + targetGuid);

		} catch (SQLException sqle) {
			s_logger.error("SQLException while getting targetGuid for jvmid " + jvmId, sqle);
			return EMPTY;
		} catch (JamConException jcone) {
			s_logger.error("JAMCons Exception while getting targetGuid for jvmid " + jvmId, jcone);
			return EMPTY;
		}

		if (null != targetGuid && !targetGuid.isEmpty()) {
			return targetGuid;
		} else {
			s_logger.debug("CommonUtil: Not able to get targetGuid for jvm id :" + jvmId);
		}

		return EMPTY;
		
	}


	/**
	 * Get jvm name for jvm id
	 *
	 * @param jvmId jvm id
	 */
	public static String getJvmName(String jvmId) {
		s_logger.debug("getJvmName  jvmId= " + jvmId);
		String bindVars[] = new String[1];
		bindVars[0] = jvmId + "";
		String[] desc = new String[]{"S"};

		Vector dbdata = new Vector();
		String result = EMPTY;
		
		try {
			DbDAL.getDBData("adminDB", QRY_JVM_NAME, dbdata, bindVars, desc);

			if (dbdata.size() > 0) {
				result = (String) dbdata.elementAt(0);
			}

			s_logger.debug("jvmName = " + result);

		} catch (SQLException sqle) {
			s_logger.error("SQLException while getting getJvmName for jvmid " + jvmId, sqle);
			return null;
		} catch (JamConException jcone) {
			s_logger.error("JAMCons Exception while getting getJvmName for jvmid " + jvmId, jcone);
			return null;
		}
		
		if (result != null && !result.isEmpty()) {
			return result ;
		} else {
			s_logger.debug("CommonUtil: Not able to get JvmName for jvm id :" + jvmId);
		}

		return null;
		
	}


	/**
	 * Get the opt level from the db alloted to this jvm id
	 *
	 * @param jvmId jvm id
	 */
	public static String getOptLevel(String jvmId) {

		s_logger.debug("getOptLevel  jvmId= " + jvmId);

		String optLevel = EMPTY;
		String bindVars[] = new String[1];
		bindVars[0] = jvmId + "";
		String[] desc = new String[]{"S"};

		Vector dbdata = new Vector();
		try {
			DbDAL.getDBData("adminDB", QRY_JVM_OPT_LEVEL, dbdata, bindVars, desc);

			if (dbdata.size() > 0) {
				optLevel = (String) dbdata.elementAt(0);
			}

			s_logger.debug("Optimization level = " + optLevel);

		} catch (SQLException sqle) {
			s_logger.error("SQLException while getting opt level for jvmid " + jvmId, sqle);
			return EMPTY;
		} catch (JamConException jcone) {
			s_logger.error("JAMCons Exception while getting opt level for jvmid " + jvmId, jcone);
			return EMPTY;
		}

		if (null != optLevel && !optLevel.isEmpty()) {
			return optLevel;
		} else {
			s_logger.debug("CommonUtil: Not able to get opt level for jvm id :" + jvmId);
		}
		return EMPTY;
		
	}


	/**
	 * Persists in JAM_LIVEHEAP_USAGE and JAM_LIVEHEAP_SNAP for the given target.
	 * It uses adminDb
	 *
	 * @param targetGuid target if for whom class histogram is taken
	 * @param snapDate   time when class histogram collection started in long milli second format
	 * @param listHeapClassDetails list of class and its details to be persisted
	 */
	public static void insertClassHistogramData(String targetGuid, String snapName, String snapDesc,
	                                            long snapDate, List<HeapClassDetails> listHeapClassDetails)
	                throws JamConException {
		Vector dbData = new Vector();
		String snapId = null;

		//get the next id for insertion
		try {
			DbDAL.getDBData("adminDb", NEXT_SEQ_QUERY, dbData);

			//exit if cannot generate the sequence
			if (dbData.size() < 0)
			{
				throw new JamConException("CommonUtil:: Unable to generate snap ID for class histogram");
			}
		} catch (SQLException e) {
			throw new JamConException("CommonUtil:: Caught Exception while fetching snap ID for class histogram", e);
		}

		snapId = (String) dbData.elementAt(0);
		
		//insert into JAM_LIVEHEAP_SNAP table
		String[] bindvars = new String[5];
		String[] desc = new String[] { "L", "S", "S", "S", "T" };

		bindvars[0] = snapId;
		bindvars[1] = targetGuid;
		bindvars[2] = snapName;
		bindvars[3] = snapDesc;
		bindvars[4] = String.valueOf(snapDate);
		
		try {
			DbDAL.doDBOperation("adminDb", SAVE_CLASSHIST_QUERY, bindvars, desc);
		} catch (SQLException e) {
			throw new JamConException("CommonUtil:: Caught Exception while inserting Class Histogram snap data", e);
		}

		//now setup and insert the list into JAM_LIVEHEAP_USAGE 
		int cnt = listHeapClassDetails.size();
		String[][] classDetails = new String[cnt][4];
		String[][] classDesc = new String[cnt][4];

		int i = 0;
		for (HeapClassDetails details : listHeapClassDetails) {
			classDetails[i][0] = snapId;
			classDesc[i][0] = "L";
	
			classDetails[i][1] = details.getClassName();
			classDesc[i][1] = "S";
			
			classDetails[i][2] = details.getInstance();
			classDesc[i][2] = "L";
			
			classDetails[i][3] = details.getSizeKB();
			classDesc[i][3] = "L";
			i++;
		}

		try {
			DbDAL.doBatchDBOperation("adminDb", SAVE_CLASSDETAIL_QUERY, classDetails, classDesc);
		} catch (SQLException e) {

			bindvars = new String[1];
			bindvars[0] = snapId;
			desc = new String[] { "L" };

			try {
				DbDAL.doDBOperation("adminDb", DELETE_CLASSHIST_QUERTY, bindvars, desc);
			} catch (SQLException e1) {
				//dont handle as this delete if for safety
			}
			throw new JamConException("CommonUtil:: Caught Exception while inserting Class Histogram detail data", e);
		}
	}

	public static String getOwner(String targetGuid) {

		s_logger.debug("getOwner for   targetGuid= " + targetGuid);

		String bindVars[] = new String[1];
		bindVars[0] = targetGuid + "";
		String[] desc = new String[]{"S"};

		return getOwnerFromQuery(QRY_JVM_OWNER,bindVars,  desc);
		
	}

	private static String getOwnerFromQuery(String query, String bindVars[],String[] desc) {

		String owner = EMPTY;
		Vector dbdata = new Vector();

		try {
			DbDAL.getDBData("adminDB", query, dbdata, bindVars, desc);
		} catch (Exception exp) {
			s_logger.error("SQLException while getting owner from query " + query, exp);
			return EMPTY;
		} 

		if (dbdata.size() > 0) {
			owner = (String) dbdata.elementAt(0);
		}

		s_logger.debug(" Owner = " + ((null != owner && !owner.isEmpty()) ? owner : "null"));

		if (null != owner && !owner.isEmpty()) {
			return owner;
		}
		return EMPTY;
		
	}

	public static String getOwnerFromJVMId(String jvmId) {
		String query = QRY_MGMT_JVM_OWNER;
		s_logger.debug("getOwner for   jvm name= " + jvmId);

		String bindVars[] = new String[1];
		bindVars[0] = jvmId + "";

		String[] desc = new String[]{"S"};

		return getOwnerFromQuery(query,bindVars, desc);
	}

	public static int getOmsIdFromOmsName(String name, Connection conn){
		int omsid = -1;
		PreparedStatement pst = null;
		ResultSet rs = null;
		try {
			pst =
			conn.prepareStatement(GET_OMSID_FROM_NAME_QRY);
			pst.setString(1, name);
			rs = pst.executeQuery();
			while (rs.next()) {
				String id = rs.getString(1);
				if (id != null && !id.isEmpty()) {
					try {
						omsid = Integer.parseInt(id);
					} catch (Exception ex) {
						s_logger.warn("Exception while parsing oms id=" + id +
						              " for oms name=" + name);
					}
				} else {
					s_logger.info("oms id=" + id + " for oms name=" + name +
					              " is null or blank");
				}
			}
		} catch (Exception ex) {
			s_logger.info("Exception while getting oms id for " +
			              "omsname=" + name +
			              ".Message=" + ex.getMessage(), ex);

		} finally {
			try {
				if (rs != null && rs != null) {
					rs.close();
				}
			} catch (Exception ex) {

			}

			try {
				if (pst != null && pst != null) {
					pst.close();
				}
			} catch (Exception ex) {

			}
		}
		return omsid;
	}

	/**
	 * Check for the JVMd Agent in JAM_JVM table with ext_jvm_id, it should be in active state.
	 */
	public static boolean checkAgentStatusFromDB(String ext_jvm_id, String machine, String pool) {
		String status = EMPTY;
		String enabled = EMPTY;
		String bindVars[] = new String[3];
		bindVars[0] = ext_jvm_id;
		bindVars[1] = machine;
		bindVars[2] = pool;
		String dbQuery = "select status, ENABLED from " +
		                 " jam_jvm where ext_jvm_id=? and machine=? and pool=?";
		
		String[] desc = new String[]{"S", "S", "S"};
		Vector dbdata = new Vector();
		
		try {
			DbDAL.getDBData("adminDB", dbQuery, dbdata, bindVars,
			                desc);
		} catch (SQLException sqle) {
			s_logger.error("SQLException while checkAgentStatusFromDB ext_jvm_id:" +
			               ext_jvm_id + " in manager_id:" + Jam.managerId +
			               " qry: " + dbQuery, sqle);
		} catch (JamConException jcone) {
			s_logger.error("JamConException while checkAgentStatusFromDB ext_jvm_id:" +
			               ext_jvm_id + " in manager_id:" + Jam.managerId +
			               " qry: " + dbQuery, jcone);
		} catch (Exception e) {
			s_logger.error("Exception while checkAgentStatusFromDB ext_jvm_id:" +
			               ext_jvm_id + " in manager_id:" + Jam.managerId +
			               " qry: " + dbQuery, e);
		}
			
		if (dbdata.size() > 0) {
			status = (String) dbdata.elementAt(0);
			enabled = (String) dbdata.elementAt(1);
			if (status.equalsIgnoreCase("Active") ||
			    !enabled.equalsIgnoreCase("Y")) {
				return false;
			}else {
				//agent is enabled but not active, so it needs to reconnect
				s_logger.info("Jvmd agent with ext_jvm_id::machine::Pool " +
				              ext_jvm_id +"::"+machine+"::"+pool+" needs to be reassociated, since a new weblogic server target is discovered/removed in EM");
				return true ;
			}
			
		}
		else{
			s_logger.info("Jvmd agent with ext_jvm_id::machine::Pool " + ext_jvm_id +"::"+machine+"::"+pool+
			              " seems to be deleted from EM, so sending RECONNECT to agent");
			return true ;
		}

	}
	
	/**
	 * Inserts (if agent is not present already) or updates (if present already)
	 * the agent information along with error message string into JAM_MANAGER_AGENT_REJECT table. 
	 * That will help to give agent rejection info in JVM DIAGNOSTICS SETTINGS screen
	 */
	/* JAM_MANAGER_AGENT_REJECT 1.MANAGER_ID, 2 JVMD_AGENT_ID, 3 TIME_STAMP, 4 ERROR_MSG, 5 VIP_LIST. */
	public static void insertUpdateAgentErrMsg(String agentId, String errMsg, String vipList) {
			s_logger.debug("Agent id " + agentId + " is rejected by manager id: " + Jam.managerId);
			if (vipList == null || vipList.isEmpty()) {
				s_logger.debug("vipList from agent is empty "+vipList);
				return ;
			}
			int agentCount = 0 ;
			String bindVars[] = new String[1];
			bindVars[0] = vipList;
			String[] desc = new String[]{"S"};
			String dbQuery = "select count(*) from JAM_MANAGER_AGENT_REJECT where VIP_LIST = ?";
			Vector dbdata = new Vector();
			
			try {
				DbDAL.getDBData("adminDB", dbQuery, dbdata, bindVars,
				                desc);
			} catch (SQLException sqle) {
				s_logger.error("SQLException while insertUpdateAgentErrMsg agentID" + agentId +
				               " in manager_id:" + Jam.managerId + " qry: " + dbQuery, sqle);
			} catch (JamConException jcone) {
				s_logger.error("JamConException while insertUpdateAgentErrMsg agentID" + agentId +
				               " in manager_id:" + Jam.managerId +
				               " qry: " + dbQuery, jcone);
			} catch (Exception e) {
				s_logger.error("Exception while insertUpdateAgentErrMsg updating" + agentId +
				               " in manager_id:" + Jam.managerId +
				               " qry: " + dbQuery, e);
			}
				
			if (dbdata.size() > 0) {
				try {
					agentCount = Integer.parseInt((String) dbdata.elementAt(0));
				} catch (Exception e) {
					// default will be zero
				}
			}
			
			long currentTime = System.currentTimeMillis();
			if (agentCount >= 1) {
				//update
				s_logger.info("Updating the error message for agentId= " + agentId +" and vipList="+vipList);
				String bindVarsUpdate[] = new String[4];
				bindVarsUpdate[0] = currentTime+"";
				bindVarsUpdate[1] = errMsg;
				bindVarsUpdate[2] = agentId;
				bindVarsUpdate[3] = vipList ;
				String[] descUpdate = new String[]{"L", "S", "S", "S"};
				
				dbQuery = "update JAM_MANAGER_AGENT_REJECT set " +
				          " TIME_STAMP=?, ERROR_MSG=?, JVMD_AGENT_ID=? where VIP_LIST =?";
				try {
					DbDAL.doDBOperation("adminDB", dbQuery, bindVarsUpdate,
					                    descUpdate);

				} catch (SQLException sqle) {
					s_logger.error("SQLException while updating agentID" + agentId +
					               " in manager_id:" + Jam.managerId +
					               " qry: " + dbQuery, sqle);
				} catch (JamConException jcone) {
					s_logger.error("JamConException while updating agentID" + agentId +
					               " in manager_id:" + Jam.managerId +
					               " qry: " + dbQuery, jcone);
				} catch (Exception e) {
					s_logger.error("Exception while updating updating" + agentId +
					               " in manager_id:" + Jam.managerId +
					               " qry: " + dbQuery, e);
				}
				
				
			} else {
				//insert
				s_logger.info("Inserting the error message for agentId= " + agentId +" and vipList="+vipList);
				String bindVarsIns[] = new String[5];
				bindVarsIns[0] = Jam.managerId;
				bindVarsIns[1] = agentId;
				bindVarsIns[2] = currentTime+"";
				bindVarsIns[3] = errMsg ;
				bindVarsIns[4] = vipList;
				String[] descIns = new String[]{"I", "S", "L", "S", "S"};
				dbQuery = "INSERT INTO JAM_MANAGER_AGENT_REJECT (MANAGER_ID," +
				          "JVMD_AGENT_ID, TIME_STAMP, ERROR_MSG, VIP_LIST) VALUES (?,?,?,?,?)";

				try {
					DbDAL.doDBOperation("adminDB", dbQuery, bindVarsIns,
					                    descIns);

				} catch (SQLException sqle) {
					s_logger.error("SQLException while inserting agentID" + agentId +
					               " in manager_id:" + Jam.managerId +
					               " qry: " + dbQuery, sqle);
				} catch (JamConException jcone) {
					s_logger.error("JamConException while inserting agentID" + agentId +
					               " in manager_id:" + Jam.managerId +
					               " qry: " + dbQuery, jcone);
				} catch (Exception e) {
					s_logger.error("Exception while inserting agentID" + agentId +
					               " in manager_id:" + Jam.managerId +
					               " qry: " + dbQuery, e);
				}
			}
	}
	
	public static Object parseString2Numeric (String str,Object ob){
		if(ob instanceof Integer){
			try{
				return Integer.parseInt(str.trim());
			}catch(Exception e){
				return 0;
			}
		}
		else if(ob instanceof Long){
			try{
				return Long.parseLong(str.trim());
			}catch(Exception e){
				return 0l;
			}
		}
		else if(ob instanceof Double){
			try{
				return Double.parseDouble(str.trim());
			}catch(Exception e){
				return 0.0;
			}
		}
		return 0;
	}
	
	public static String hideLogsPassword(String logs, String[] pswdArray){
		if(logs == null || logs.length() == 0 || pswdArray == null ||
		   pswdArray.length == 0){
		   return "";
		}
		try{
			if(logs.length() > 10000){
				logs = logs.substring(0, 10000).toLowerCase();
			}else{
				logs = logs.toLowerCase();
			}
			String[] lowerPswd = new String[pswdArray.length];
			for(int i = 0; i < pswdArray.length; i++){
				lowerPswd[i] = pswdArray[i].toLowerCase();
			}
			String result = hidePassword(logs, lowerPswd);
			return result;
		}catch(Exception e){
			s_logger.error("Exception while hding the logs password.", e);
		}
		return "";
    }

	public static String hidePassword(String log, String[] pswd){

		StringBuilder sb = new StringBuilder();
		String[] splited = log.split("\\s+");

		for(int i=0; i < splited.length; i++){
			int j = 0;
			for ( ; j < pswd.length ; j++){
				if (splited[i].contains(pswd[j])){
					break;
				}
			}
			if (j == pswd.length){
				sb.append(splited[i]).append(" ");
			}
		}

		return sb.toString();
	}
	
	
}
