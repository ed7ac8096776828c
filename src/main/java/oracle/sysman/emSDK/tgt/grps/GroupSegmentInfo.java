package oracle.sysman.emSDK.tgt.grps;

/**
 * A segment of a group's property page that applies when the group has members of the given
 * target type: the member target type and the segment's path.
 */
public class GroupSegmentInfo
{
  private final String m_memberTargetType;
  private final String m_segmentPath;

  public GroupSegmentInfo(String memberTargetType, String segmentPath)
  {
    m_memberTargetType = memberTargetType;
    m_segmentPath = segmentPath;
  }

  public String getMemberTargetType()
  {
    return m_memberTargetType;
  }

  public String getSegmentPath()
  {
    return m_segmentPath;
  }
}
