/*
 * Keeps a per-user cache of EMSiteInfo lists, bounded by a configurable size, and forwards EM
 * version cache work to the EMVersionInfoCacheManager singleton. The user cache is a HashMap from
 * user name to Node plus a doubly linked list from start (most recently put) to end (least
 * recently put); both are changed only under the write lock, so map and list stay in step. The
 * single instance is created lazily and registers itself for admin messages, and each message
 * evicts the named user's entry before any version-cache change.
 */
package oracle.sysman.emfed.util;

import com.fasterxml.jackson.databind.node.ArrayNode;

import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.ws.rs.client.Client;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsg;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsgCallback;
import oracle.sysman.emSDK.core.adminmsg.RegisterAdminMsgHandler;
import oracle.sysman.emfed.emcon.EMSiteInfo;
import oracle.sysman.emfed.emcon.EMVersionInfo;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class EMSiteCacheManager implements IAdminMsgCallback{

	  /**
	   * Volatile so that the double-checked locking in getInstance never hands out a reference to
	   * a partly constructed instance.
	   */
	  private static volatile EMSiteCacheManager emSiteCacheManagerInstance;
	  private static final String MAX_CACHE_USER_SIZE = "oracle.sysman.federation.maxUserCacheSize";
	  private final String emSiteGuid_key = "emSite_GUID";
	  private static final int CACHE_DEFAULT_MAX_USER_SIZE = 50;
	  private static final String EM_VERSION_CACHE_TIMEOUT = "oracle.sysman.federation.emVersionCacheTimeout";
	  private static final int DEFAULT_EM_VERSION_CACHE_TIMEOUT = 4;
	  private static final String productVersionPath      = "/em/websvcs/restful/emws/emcore/mobile/utlsvc/v1/ping";
	  private final int EMVERSION_RETRY_TIMEOUT = 60;

	  /**
	   * Maps a user name to its Node; every Node in the linked list is also in this map under its
	   * key.
	   */
	  private HashMap<String , Node> emSiteInfoCacheMap;

	  private ConcurrentHashMap<String , EMVersionInfo> emVersionInfoCacheMap;

	  /**
	   * Head of the recency list; end is the tail and is the entry evicted first when the cache is
	   * over its limit.
	   */
	  private Node start;
	  private Node end;

	  /**
	   * Guards emSiteInfoCacheMap, start and end; get takes the read lock, and put, remove and
	   * initialize take the write lock.
	   */
	  private ReadWriteLock userCredRWLock;

	  private static final Log4jLogger m_log = Log4jLogger.getLogger(EMSiteCacheManager.class);

	  private EMSiteCacheManager(){
	    this.userCredRWLock = new ReentrantReadWriteLock();
	    // The cache is initialized before the instance registers as a callback, so a message that
	    // arrives immediately finds a usable map.
	    this.initialize();
	    RegisterAdminMsgHandler.registerCallback(AdminMsgUtil.FEDERATION_EM_USER_CRED_CONFIG_MSG_TYPE , this);
	  }

	  /**
	   * Replaces the map and empties the list under the write lock; being public, any call
	   * discards every cached user.
	   */
	  public void initialize(){

	    final Lock writeLock = this.userCredRWLock.writeLock();
	    writeLock.lock();

	    try{
	      this.emSiteInfoCacheMap  = new HashMap<String , Node>();
	      this.start = null;
	      this.end = null;
	    } finally {
	      writeLock.unlock();
	    }
	  }

	  public static EMSiteCacheManager getInstance() {
	    if (emSiteCacheManagerInstance == null) {
	      synchronized (EMSiteCacheManager.class) {
	        if (emSiteCacheManagerInstance == null) {
	          emSiteCacheManagerInstance = new EMSiteCacheManager();
	        }
	      }
	    }
	    return emSiteCacheManagerInstance;
	  }

	  /**
	   * An existing user has its list replaced and its node moved to the head. A new user may
	   * first evict the tail, with the size limit reread from ConfigManager on every insert and 50
	   * used when it is absent.
	   */
	  public void put(String emUser, List<EMSiteInfo> emSiteInfoList) {
	    final Lock writeLock = this.userCredRWLock.writeLock();
	    writeLock.lock();

	    try{
	      if(this.emSiteInfoCacheMap.containsKey(emUser)){
	        final Node node = this.emSiteInfoCacheMap.get(emUser);

	        node.value = emSiteInfoList;

	        removeNode(node);
	        addNodeToTop(node);
	      }else{
	        final Node node = new Node();
	        node.left = null;
	        node.right = null;
	        node.value = emSiteInfoList;
	        node.key = emUser;

	        final ConfigManager cm = ConfigManager.getInstance();
	        int cacheMaxSize = CACHE_DEFAULT_MAX_USER_SIZE;
	        if(null == cm){
	          m_log.info("Config Manager is null setting CACHE_DEFAULT_MAX_USER_SIZE to the default value of 50.");
	        }else{
	          cacheMaxSize = cm.getIntProperty(MAX_CACHE_USER_SIZE , CACHE_DEFAULT_MAX_USER_SIZE);
	          m_log.info("Setting the CACHE_TIME_SPAN value to: " + cacheMaxSize);
	        }
	        {
	          // The check runs before the new node is added. With a limit of 50, inserting into 50
	          // entries gives 51 because 50 > 50 is false; the next new user finds 51 > 50, evicts
	          // the tail and adds itself, so the map stays at 51.
	          if(this.emSiteInfoCacheMap.size() > cacheMaxSize){
	            // The map entry is removed by end.key before removeNode, because removeNode moves
	            // end to the previous node.
	            this.emSiteInfoCacheMap.remove(end.key);
	            removeNode(end);
	            addNodeToTop(node);
	          }else{
	            addNodeToTop(node);
	          }
	          this.emSiteInfoCacheMap.put(emUser, node);
	        }
	      }
	    }finally{
	      writeLock.unlock();
	    }
	  }

	  /**
	   * Returns the stored list itself, or null for an unknown user. It holds only the read lock
	   * and does not move the node, so eviction order follows puts, not reads.
	   */
	  public List<EMSiteInfo> get(String emUser) {
	    final Lock readLock = this.userCredRWLock.readLock();
	    readLock.lock();
	    List<EMSiteInfo> retEMSiteInfoList;

	    try {
	      final Node node = this.emSiteInfoCacheMap.get(emUser);

	      if (node == null) {
	        retEMSiteInfoList = null;
	      }else{
	        retEMSiteInfoList = node.value;
	      }
	    } finally {
	      readLock.unlock();
	    }
	    return retEMSiteInfoList;
	  }

	  // returns the EM version info cache held by the EMVersionInfoCacheManager singleton
	  public HashMap<String , EMVersionInfo> getEmVersionInfoCacheMap(){
	    final EMVersionInfoCacheManager emVersionInfoCacheManagerInstance = EMVersionInfoCacheManager.getInstance();
	    return emVersionInfoCacheManagerInstance.getEMVersionInfoCache();
	  }

	  /**
	   * Delegates the lookup and filling of version info to EMVersionInfoCacheManager; this class
	   * keeps no version data of its own.
	   */
	  public void populateEMVersionCache(Client remoteClient, EMSiteConnectionUtility emSiteConnectionUtility, List<EMSiteInfo> emSiteInfoList,
	    ResourceBundle fedRB, ArrayNode resultArrayNode) {
	    final EMVersionInfoCacheManager emVersionInfoCacheManagerInstance = EMVersionInfoCacheManager.getInstance();
	    emVersionInfoCacheManagerInstance.populateEMVersionInfoMap(remoteClient, emSiteConnectionUtility, emSiteInfoList, fedRB, resultArrayNode);
	  }

	  /**
	   * Makes node the new head. When the list was empty, end also points to it, so a single node
	   * is both head and tail.
	   */
	  private void addNodeToTop(Node node){
	    node.right = this.start;
	    node.left = null;
	    if(this.start != null){
	      this.start.left = node;
	    }
	    this.start = node;
	    if(this.end == null){
	      this.end = this.start;
	    }
	  }

	  /**
	   * Unlinks node by joining its neighbours; a missing left or right neighbour means node is
	   * the head or tail, so start or end moves instead. For the list A<->B, removing A sets start
	   * to B and B.left to null. The node keeps its own links, which addNodeToTop overwrites.
	   */
	  private void removeNode(Node node){

	    if(node.left != null){
	      node.left.right = node.right;
	    }else{
	      this.start = node.right;
	    }
	    if(node.right != null){
	      node.right.left = node.left;
	    }else{
	      this.end = node.left;
	    }
	  }

	  /**
	   * Unlinks the node only when the user is cached; removing a missing key from the HashMap
	   * changes nothing.
	   */
	  public void remove(String emUser) {
	    final Lock writeLock = this.userCredRWLock.writeLock();
	    writeLock.lock();

	    try{
	      final Node node = this.emSiteInfoCacheMap.get(emUser);
	      if(node != null){
	        removeNode(node);
	      }
	      this.emSiteInfoCacheMap.remove(emUser);
	    }finally{
	      writeLock.unlock();
	    }
	  }

	  /**
	   * Evicts the user named in the message, then, for EM site configuration messages only, adds
	   * or resets the version-cache row on add or update and clears it on delete.
	   */
	  public void handleAdminMsg(IAdminMsg adminMsg){
	    final int operationType = adminMsg.getOperationType();
	    final HashMap adminMsgParameterMap = adminMsg.getParams();
	    final String msgType = adminMsg.getMessageType();
	    final EMVersionInfoCacheManager emVersionInfoCacheManagerInstance = EMVersionInfoCacheManager.getInstance();

	    m_log.info("Admin Message received Msg Type : "+msgType + " Message Operation : " + operationType + " Message parameter : " + adminMsgParameterMap);

	    //the paramMap should also have the GUID for the emSite
	    final String userName = (String) adminMsgParameterMap.get("user");
	    final String emSiteGuid = (String) adminMsgParameterMap.get(this.emSiteGuid_key);

	    if ((userName != null) || (userName != "")) {
	      remove(userName);
	    }

	    if (AdminMsgUtil.FEDERATION_EM_SITE_CONFIG_MSG_TYPE.equals(msgType)) {
	      m_log.info("EM Site Configuration operation type.");

	      // Add and update are handled the same way; any other operation type leaves the version
	      // cache unchanged.
	      if ((operationType == AdminMsgUtil.ADMIN_MSG_OPERATION_ADD) ||
	        (operationType == AdminMsgUtil.ADMIN_MSG_OPERATION_UPDATE) ) {
	        m_log.info("This is an add/update operation, will add/reset the row for this emSite in emVersion Cache info map.");

	        // add/update: create or reset the row in the EMVersionInfo Map
	        emVersionInfoCacheManagerInstance.addEmVersionInfoCacheMapEntry(emSiteGuid);
	      } else if (operationType == AdminMsgUtil.ADMIN_MSG_OPERATION_DELETE) {
	        m_log.info("This is a delete operation, will delete the row for this emSite in emVersion Cache info map.");

	        // Check if the emSiteGuid is initialized, we can't get very far without an EMGuid
	        if ((emSiteGuid != null) && (!"".equals(emSiteGuid))) {
	          emVersionInfoCacheManagerInstance.clearEMVersionInfoMap(emSiteGuid);
	        }
	      }
	    }
	  }

	  /**
	   * Applies the same version-cache changes as handleAdminMsg but does not evict the user. It
	   * does nothing when the parameters contain the isCertificateOp key, whatever value that key
	   * holds.
	   */
	  public void updateEMVersionInfoCache(IAdminMsg adminMsg){
	    boolean isCertificateOp = false;
	    final int operationType = adminMsg.getOperationType();
	    final HashMap adminMsgParameterMap = adminMsg.getParams();
	    final String msgType = adminMsg.getMessageType();
	    final EMVersionInfoCacheManager emVersionInfoCacheManagerInstance = EMVersionInfoCacheManager.getInstance();

	    m_log.info("In modifyEMVersionInfoCache Admin Message received Msg Type : "+msgType + " Message Operation : " + operationType + " Message parameter : " + adminMsgParameterMap);

	    //the paramMap should also have the GUID for the emSite
	    final String userName = (String) adminMsgParameterMap.get("user");
	    final String emSiteGuid = (String) adminMsgParameterMap.get(this.emSiteGuid_key);

	    if (adminMsgParameterMap.containsKey("isCertificateOp")){
	      m_log.info("This is a certificate operation so do not make any changes in the EMVersionInfoMap");
	      return;
	    }

	    if (AdminMsgUtil.FEDERATION_EM_SITE_CONFIG_MSG_TYPE.equals(msgType)) {
	      m_log.info("EM Site Configuration operation type.");

	      if ((operationType == AdminMsgUtil.ADMIN_MSG_OPERATION_ADD) ||
	        (operationType == AdminMsgUtil.ADMIN_MSG_OPERATION_UPDATE) ) {
	        // add/update: create or reset the row in the EMVersionInfo Map
	        emVersionInfoCacheManagerInstance.addEmVersionInfoCacheMapEntry(emSiteGuid);
	      } else if (operationType == AdminMsgUtil.ADMIN_MSG_OPERATION_DELETE) {
	        m_log.info("This is a delete operation, will delete the row for this emSite in emVersion Cache info map.");

	        // Check if the emSiteGuid is initialized, we can't get very far without an EMGuid
	        if ((emSiteGuid != null) && (!"".equals(emSiteGuid))) {
	          emVersionInfoCacheManagerInstance.clearEMVersionInfoMap(emSiteGuid);
	        }
	      }
	    }
	  }

	  /**
	   * Clears the version-cache entry for the given site GUID through EMVersionInfoCacheManager,
	   * with no check on the GUID here.
	   */
	  public void clearEMVersionInfoCache(String emSiteGuid){
	    m_log.info("prodversionrefresh api called.");

	    final EMVersionInfoCacheManager emVersionInfoCacheManagerInstance = EMVersionInfoCacheManager.getInstance();
	    emVersionInfoCacheManagerInstance.clearEMVersionInfoMap(emSiteGuid);
	  }

	  /**
	   * One user's entry; left points toward start (more recently put) and right toward end.
	   */
	  class Node {
	    String key;
	    List<EMSiteInfo> value;
	    Node left;
	    Node right;
	  }
	}
