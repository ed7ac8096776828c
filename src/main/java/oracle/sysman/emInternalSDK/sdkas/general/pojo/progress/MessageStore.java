package oracle.sysman.emInternalSDK.sdkas.general.pojo.progress;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The server's one store of progress messages: each message is kept, in the order posted, under
 * the message store identifier that it names.
 */
public class MessageStore
{
  private static final MessageStore s_instance = new MessageStore();

  private final Map<String, List<ProgressMessage>> m_messages =
    new ConcurrentHashMap<String, List<ProgressMessage>>();

  private final Map<String, String[]> m_tasks = new ConcurrentHashMap<String, String[]>();

  private MessageStore()
  {
  }

  public static MessageStore getInstance()
  {
    return s_instance;
  }

  /**
   * Registers a task, an operation of a service run by a user, once under its store identifier;
   * the messages later posted under that identifier are the task's.
   */
  public void registerUnique(String pService, String pOperation, String pUser, String pIdentifier)
  {
    m_tasks.putIfAbsent(pIdentifier, new String[] { pService, pOperation, pUser });
    m_messages.putIfAbsent(pIdentifier, new ArrayList<ProgressMessage>());
  }

  /**
   * Registers a new task, the operation run by the user, under a store identifier of its own,
   * and returns that identifier.
   */
  public String register(String pOperation, String pUser)
  {
    return register(pOperation, pOperation, pUser);
  }

  /** As register(operation, user), for the operation of the named service. */
  public String register(String pService, String pOperation, String pUser)
  {
    String lIdentifier = pService + "_" + UUID.randomUUID();
    registerUnique(pService, pOperation, pUser, lIdentifier);
    return lIdentifier;
  }

  public void addMessage(ProgressMessage pMessage)
  {
    List<ProgressMessage> lMessages =
      m_messages.computeIfAbsent(pMessage.getMessageStoreIdentifier(), k -> new ArrayList<ProgressMessage>());
    synchronized (lMessages)
    {
      lMessages.add(pMessage);
    }
  }

  /** Drops the messages held for the identifier, so that a new run shows only its own. */
  public void removeLastRecievedMessages(String pIdentifier)
  {
    m_messages.remove(pIdentifier);
  }
}
