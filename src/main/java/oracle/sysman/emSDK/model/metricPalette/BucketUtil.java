package oracle.sysman.emSDK.model.metricPalette;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.model.metricPalette.rsc.MetricPaletteMsg;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.model.corrChart.util.MessageLookup;

/**
 * A util class to bucket a list of metric nodes into smaller group of sublists.
 */
@Deprecated
public final class BucketUtil
{
  private static final MessageLookup s_msg = MessageLookup.getInstance(MetricPaletteMsg.class);

  private BucketUtil ()
  {
    super();
  }

  private static class BucketNode extends DefaultMetricNode
  {
    BucketNode pred;
    BucketNode succ;
    int firstIndex;
    private String m_label;

    BucketNode()
    {
      super(null, true, null);
    }

    @Override
    protected boolean matchesSearch(String searchValue)
    {
      return false;
    }

    @Override
    public String getLabel()
    {
      // The label is computed once and cached, so later changes to the children or neighbours do
      // not show in it.
      if (m_label != null)
        return m_label;

      String first = getFirstLabel();
      String last = getLastLabel();

      // When first and last share a prefix, the shown prefix must go past it so the two ends
      // differ. For "cpuA" and "cpuZ" this gives 3, and "cpuA"/"cpuZ" are shown.
      int firstChars = countCommonChars(first, last);
      int lastChars = firstChars;

      if (pred != null)
      {
        String predLast = pred.getLastLabel();
        firstChars = Math.max(firstChars, countCommonChars(first, predLast));
      }

      if (succ != null)
      {
        String succFirst = succ.getFirstLabel();
        lastChars = Math.max(lastChars, countCommonChars(last, succFirst));
      }

      // Indexes are shown one-based. Each prefix takes one more character than the shared prefix,
      // limited to the label's length, so that adjacent bucket ranges read differently.
      m_label = s_msg.getClientMessage("BUCKET_FORMAT", getFirstIndex() + 1, getLastIndex() + 1,
                                       first.substring(0, Math.min(first.length(), firstChars + 1)),
                                       last.substring(0, Math.min(last.length(), lastChars + 1)));

      return m_label;
    }


    // Returns the length of the common prefix of a and b.
    private static int countCommonChars(String a, String b)
    {
      int n;
      for (n = 0; n < a.length() && n < b.length() && (a.charAt(n) == b.charAt(n)); n++)
        ;
      return n;
    }


    public int getFirstIndex()
    {
      MetricNode firstNode = getChildren().get(0);
      // Nested buckets take their range from their innermost first child, so outer buckets report
      // original list positions.
      if (firstNode instanceof BucketNode)
        return ((BucketNode)firstNode).getFirstIndex();
      else
        return firstIndex;
    }


    public int getLastIndex()
    {
      MetricNode lastNode = getChildren().get(getChildren().size() - 1);
      if (lastNode instanceof BucketNode)
        return ((BucketNode)lastNode).getLastIndex();
      else
        return firstIndex + getChildren().size() - 1;
    }

    public String getFirstLabel()
    {
      MetricNode firstNode = getChildren().get(0);
      if (firstNode instanceof BucketNode)
        return ((BucketNode)firstNode).getFirstLabel();
      else
        return firstNode.getLabel();
    }

    public String getLastLabel()
    {
      MetricNode lastNode = getChildren().get(getChildren().size() - 1);
      if (lastNode instanceof BucketNode)
        return ((BucketNode)lastNode).getLastLabel();
      else
        return lastNode.getLabel();
    }
  }

  public static interface BucketableMetricNode extends MetricNode
  {
    public boolean isBucketable();
  }

  /**
   * Buckets the list, assuming a bucketThreshold of 30 and a bucketSize of 25
   * @param nodes The mutable list to be bucketed
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0") 
  public static void bucket(List<MetricNode> nodes)
  {
    bucketAll(nodes);
  }
  
  /**
   * Buckets the children of the nodes, assuming a bucketThreshold of 30 and a bucketSize of 25
   * @param nodes The list, whose children are to be bucketed
   */
  public static void bucketAll(List<MetricNode> nodes)
  {
    for(MetricNode node : nodes){
      bucket(node, BUCKET_SIZE, BUCKET_THRESHOLD);
    }
  }

  /**
   * The assumed bucketThreshold.
   * If the number of nodes is larger than this number, bucketing will occur
   */
  public static final int BUCKET_THRESHOLD = 30;


  /**
   * The assumed bucketSize (the number of nodes in each bucket but the last)
   */
  public static final int BUCKET_SIZE = 25;

  /**
   * Buckets the node, assuming a bucketThreshold of 30, and a bucketSize of 25
   * @param node The node to be bucketed
   */
  public static void bucket(MetricNode node)
  {
    bucket(node, BUCKET_SIZE, BUCKET_THRESHOLD);
  }

  /**
   * Buckets the children of the node and of all of its descendent folders, for each such node that
   * is a BucketableMetricNode and whose isBucketable() returns true.
   * Each bucket holds bucketSize child nodes, except the last, which may hold up to bucketThreshold.
   * If a node does not have more than bucketThreshold children, bucketing does not occur.
   * 
   * @param node The node to be bucketed
   * @param bucketSize The number of child nodes in each bucket but the last
   * @param bucketThreshold If the node does not have more than bucketThreshold children, bucketing does not occur.
   */
  public static void bucket(MetricNode node, int bucketSize, int bucketThreshold)
  {
    // Leaves have no children to bucket.
    if (!node.isFolder())
      return;

    // Descendants are handled first, so a parent's children are bucketed only after their own
    // subtrees are.
    for (MetricNode childNode : node.getChildren())
    {
      bucket(childNode, bucketSize, bucketThreshold);
    }

    // Folders that are not BucketableMetricNode, or that return false, keep their children as they
    // are, although their descendants may still be bucketed.
    if ((node instanceof BucketableMetricNode) && ((BucketableMetricNode)node).isBucketable())
    {
      bucketChildren(node.getChildren(), bucketSize, bucketThreshold);
    }
  }


  public static void bucketChildren(List<MetricNode> children)
  {
    bucketChildren(children, BUCKET_SIZE, BUCKET_THRESHOLD);
  }

  /**
   * Buckets the given list of nodes, into smaller sublists. 
   * Each bucket holds bucketSize nodes, except the last, which may hold up to bucketThreshold.
   * If the given list does not have more than bucketThreshold elements, bucketing does not occur.
   * 
   * @param children The list to bucket
   * @param bucketSize The number of nodes in each bucket but the last
   * @param bucketThreshold If the given list does not have more than bucketThreshold elements, bucketing does not occur.
   */

  public static void bucketChildren(List<MetricNode> children, int bucketSize, int bucketThreshold)
  {
    // Repeats until the list fits, so very long lists get buckets of buckets. With the default
    // sizes, 1000 nodes become 40 buckets, then 2 buckets of 25 and 15 buckets.
    while (children.size() > bucketThreshold)
    {
      // The copy is needed because children is cleared and refilled with the new bucket nodes.
      List<MetricNode> oldChildren = new ArrayList<MetricNode>(children);
      children.clear();

      BucketNode pred = null;
      int i = 0;
      while (true)
      {
        BucketNode bucketNode = new BucketNode();
        bucketNode.firstIndex = i;

        if (pred != null)
        {
          bucketNode.pred = pred;
          // Neighbours are linked so each label can be widened enough to tell it apart from the
          // adjacent bucket's labels.
          pred.succ = bucketNode;
        }

        pred = bucketNode;
        children.add(bucketNode);

        // The last bucket takes the whole remainder when it is no larger than bucketThreshold.
        // With 80 nodes, size 25 and threshold 30, the buckets hold 25, 25 and 30 nodes.
        if ((oldChildren.size() - i) <= bucketThreshold)
        {
          for (int j = 0; (i + j) < oldChildren.size(); j++)          
            bucketNode.getChildren().add(oldChildren.get(i + j));
          break;
        }

        // Safe from running past the end, because the remainder here exceeds bucketThreshold. This
        // assumes bucketSize is not larger than bucketThreshold.
        for (int j = 0; j < bucketSize; j++)
          bucketNode.getChildren().add(oldChildren.get(i + j));

        i += bucketSize;
      }
    }
  }
}
