/*
 * A contract for discussion-thread operations registered under the name "COMMUNITY": creating
 * posts, reading posts, threads and documents, and subscribing or unsubscribing a user. Every
 * method returns a String and may throw CSPException.
 */
package oracle.sysman.csp.services.community;

import oracle.sysman.csp.common.exception.CSPException;
import oracle.sysman.csp.view.session.UserInfo;

public interface CommunityService {
  public final static String SERVICE_NAME = "COMMUNITY";
  public final static String THREAD_ID = "threadid";
  public final static String AUTO_SUBSCRIBE = "autosubscribe";

  public String createDiscussionPost(UserInfo userInfo, String categories, String subject, String content, String searchTerms, String docId, String docVersion, String docLanguage, String locale) throws CSPException;

  public String getDiscussionPosts(String thread, String params, UserInfo userInfo) throws CSPException;
  
  public String subscribeUserToThread(UserInfo userInfo, String subscriptionString ) throws CSPException;
  
  public String unSubscribeUserFromThread(UserInfo userInfo, String subscriptionString ) throws CSPException;

  /**
   * Every argument is a String, including the auto-subscribe and fetch-additional-versions
   * options, so callers pass these flags as text and implementations must parse them.
   */
  public String getThread(String threadid, String locale, String autoSubscribe, UserInfo userInfo, String fetchAdditionalVersions) throws CSPException;

  /**
   * Takes the same option strings as getThread, but looks up by note id, version and language
   * instead of a thread id and locale.
   */
  public String getDoc(String noteId, String version, String language, String autoSubscribe, UserInfo userInfo, String fetchAdditionalVersions) throws CSPException;
  
}
