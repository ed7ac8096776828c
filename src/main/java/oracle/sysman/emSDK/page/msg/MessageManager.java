package oracle.sysman.emSDK.page.msg;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Keeps the inter-page messages of one session. appendToURL stores a message and adds its id to
 * a URL as a query parameter; the page that the URL leads to reads the message back with
 * peekMessage, or reads and removes it with consumeMessage.
 */
public class MessageManager implements Serializable
{
  private static final long serialVersionUID = 1L;

  /** The query parameter that carries a message's id. */
  public static final String MESSAGE_ID_PARAM = "ipMsgID";

  private static final String SESSION_KEY = MessageManager.class.getName();

  private final Map m_messages = new HashMap();
  private long m_lastId = 0;

  private MessageManager()
  {
  }

  /** Returns the session's message manager, creating it on first use. */
  public static MessageManager getInstance(HttpSession session)
  {
    synchronized (session)
    {
      MessageManager mm = (MessageManager) session.getAttribute(SESSION_KEY);
      if (null == mm)
      {
        mm = new MessageManager();
        session.setAttribute(SESSION_KEY, mm);
      }
      return mm;
    }
  }

  /** Returns the message manager of the request's session, creating both on first use. */
  public static MessageManager getInstance(HttpServletRequest request)
  {
    return getInstance(request.getSession());
  }

  /**
   * Stores the message and returns the URL with the message's id added as a query parameter,
   * before any fragment of the URL.
   */
  public synchronized String appendToURL(String url, InterPageMessage message)
  {
    String id = String.valueOf(++m_lastId);
    m_messages.put(id, message);
    int hash = url.indexOf('#');
    String base = hash < 0 ? url : url.substring(0, hash);
    String fragment = hash < 0 ? "" : url.substring(hash);
    return base + (base.indexOf('?') < 0 ? '?' : '&') + MESSAGE_ID_PARAM + "=" + id + fragment;
  }

  /** Returns the message that the request refers to, leaving it stored; null if there is none. */
  public static InterPageMessage peekMessage(HttpServletRequest request)
  {
    MessageManager mm = existing(request);
    String id = request.getParameter(MESSAGE_ID_PARAM);
    return null == mm || null == id ? null : mm.peekMessage(id);
  }

  /** Returns the message that the request refers to and removes it; null if there is none. */
  public static InterPageMessage consumeMessage(HttpServletRequest request)
  {
    MessageManager mm = existing(request);
    String id = request.getParameter(MESSAGE_ID_PARAM);
    return null == mm || null == id ? null : mm.consumeMessage(id);
  }

  /** Returns the message of the id, leaving it stored; null if there is none. */
  public synchronized InterPageMessage peekMessage(String id)
  {
    return (InterPageMessage) m_messages.get(id);
  }

  /** Returns the message of the id and removes it; null if there is none. */
  public synchronized InterPageMessage consumeMessage(String id)
  {
    return (InterPageMessage) m_messages.remove(id);
  }

  private static MessageManager existing(HttpServletRequest request)
  {
    HttpSession session = request.getSession(false);
    return null == session ? null : (MessageManager) session.getAttribute(SESSION_KEY);
  }
}
