package oracle.sysman.emInternalSDK.core.notification;

import oracle.sysman.core.common.notification.userMsg.TopicMetadataManager;

/**
 * Service to get details of defined Topics.
 */
public final class TopicMetadataService {
  /**
   * Returns all defined topics.
   */
  public static Topic[] getTopics() {
    // Delegates to the shared manager instance, so every call sees the same topic definitions.
    return TopicMetadataManager.getInstance().getTopics();
  }
  
  /**
   * Returns the topic with the given name.
   * @param name
   */
  public static Topic getTopic( String name){
    // The name is matched against getTopicName, which is unique across topics.
    return TopicMetadataManager.getInstance().getTopic(name);
  }

}
