package oracle.sysman.emInternalSDK.core.notification;

import java.util.Locale;

/**
 * @readme
 * Interface for Topic. Topics are organized in a Tree. Subscribers can specify their
 * Email preferences at any of this nodes. A specific Topic that will be the target of a message
 * always points to a leaf node. When a Topic is specified as a Target for a message in a
 * message, it must always | target must be a leaf node.  Non Leaf topics are usually categories created only for grouping
 * of email subscriptions and do not define any message types. The tree should not be deep or complex, it is to be used just
 * as simple grouping.
 *
 * A tree example is included below for illustration only.
 *     System 
 *        |__ Security 
 *        /     \_Install 
 *       /       \__Threat Broadcast
 *      IDM 
 *        \_ App Access
*/
public interface Topic {

  /**
   * Name used to address this topic. The name must be unique across topics.
   * Always in ASCII and lower case.
   * @return the low level name of this topic.
   */
  public String getTopicName();

  /**
   * Human readable name of a topic in the specified locale.
   * @param locale
   */
  public String getTopicLabel(Locale locale);

  /**
   * Human readable description of the topic in the specified locale.
   * @param locale
   */
  public String getDescription(Locale locale);

  /**
   * Indicates if a Topic is a leaf node or not. Leaf nodes are the real
   * topics that defined some message types while non leaf nodes are artificial
   * topics created for grouping of leaf nodes only.
   * @return true if this topic is a leaf node, i.e. if it can be used as a target topic in a message.
   */
  public boolean isRootTopic();

  /**
   * The name of parent topic.
   * @return parent topic name, case sensitive internal name (same as in getTopicName()), null if not a sub topic.
   */
  public String getParentName();

  /**
   * Sub topics for this topic.
   * @return empty array of leaf nodes or Array of all sub topics for on non leaf nodes.
   */
  public Topic[] getSubTopics();

}
