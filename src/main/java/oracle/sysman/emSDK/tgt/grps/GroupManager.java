package oracle.sysman.emSDK.tgt.grps;

import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.util.jdk.SortVector;

import org.apache.log4j.Category;

/**
 * This is a service that maintains mapping information of: 
 * 1. Group Member Target Type to property page segment
 */

public class GroupManager implements Service
{
  private static final Category m_log = Category.getInstance(GroupManager.class);

  /**
   * Maps a member target type to the list of GroupSegmentInfo registered for it, in registration
   * order. The map is a plain HashMap, so registering from several threads at once is not guarded
   * here.
   */
  private Map targetTypeToPageSegmentMap = new HashMap();

  /**
   * Fixed display order: segments for these types come first, in this order, ahead of all other
   * registered types.
   */
  private ArrayList targetTypeSequence = new ArrayList(5);

  public static final String GROUP_ADMIN_PAGE = "target/groups/admin";

  public GroupManager()
  {
    targetTypeSequence.add("host");
    targetTypeSequence.add("oracle_database");
    targetTypeSequence.add("rac_database");
    targetTypeSequence.add("oracle_ias");
    targetTypeSequence.add("website");
  }

  /**
   * Initializes the service
   * @param servletContext
   * @throws Exception
   */
  public void init(ServletContext servletContext) throws Exception
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("groups: GroupManager service initialized.");
    }
  }

  public static GroupManager getInstance(ServletContext svltCtx)
  {
    // Returns null unless the service was stored in the context under this class's fully qualified
    // name.
    return (GroupManager) svltCtx.getAttribute(GroupManager.class.getName());
  }

  /**
   * Releases the service when turning it off
   */
  public void destroy()
  {
  }

  /**
   * Add Segment(s) to a group page. These segment(s) will get appended to the list of pre existing
   * segment(s). The segment(s) would be displayed depending on its applicability to the group
   * members. 
   * @param page              The property page Eg. target/groups/admin specified using segpath. 
   * @param groupSegmentInfo  Info about each segment.
   */
  public void addSegmentToGroupPage(String page, GroupSegmentInfo groupSegmentInfo)
  {
    // Only the admin property page is supported; any other page, including null, is rejected.
    if (!GROUP_ADMIN_PAGE.equals(page))
    {
      throw new IllegalArgumentException("groups: segments can be added only to admin property page");
    }

    if (groupSegmentInfo == null || groupSegmentInfo.getMemberTargetType() == null)
    {
      throw new IllegalArgumentException("groups: groupSegmentInfo or memberTargettype is null");
    }

    String memberTargetType = groupSegmentInfo.getMemberTargetType();

    // Registering the same segment twice appends it twice; duplicates are not filtered.
    ArrayList typePageSegments = (ArrayList) targetTypeToPageSegmentMap.get(memberTargetType);

    if (typePageSegments == null)
    {
      typePageSegments = new ArrayList();
    }

    typePageSegments.add(groupSegmentInfo);

    targetTypeToPageSegmentMap.put(memberTargetType, typePageSegments);
  }

  /**
   * Returns the segments registered for the given member target types.
   *
   * @param memberTargetTypes     Target Types of Group Members.
   * @param page                  The property page Eg. target/groups/admin specified using segpath.
   * @param httpServletRequest    Locale for NLS of the Target type label.
   * @return GroupSegmentInfo[]   Array of Segments, or null if there are none.
   */
  public GroupSegmentInfo[] getSegmentsInGroupPage(String page, HttpServletRequest httpServletRequest, String[] memberTargetTypes)
  {
    // Unlike the member types, a null page is an error here, not an empty result.
    if (!GROUP_ADMIN_PAGE.equals(page))
    {
      throw new IllegalArgumentException("groups: this API is applicable only for admin property page");
    }

    // Null means there are no members to match, so no segments are returned. An empty array falls
    // through and also ends in null.
    if (memberTargetTypes == null)
    {
      return null;
    }

    ArrayList groupSegmentsList = new ArrayList();

    //collect the member target types for lookup
    Set targetTypesSet = new HashSet(memberTargetTypes.length);
    // A set makes the per-type lookup below constant time and collapses duplicate member types, so
    // each priority type adds its segments once.
    for (int i = 0; i < memberTargetTypes.length; i++)
    {
      targetTypesSet.add(memberTargetTypes[i]);
    }

    // First pass: the fixed priority types, in their fixed order, whatever order the members
    // arrived in.
    for (int i = 0; i < targetTypeSequence.size(); i++)
    {
      String targetType = (String) targetTypeSequence.get(i);
      //if a member type is a registered type then add the corresponding segments
      if (targetTypesSet.contains(targetType))
      {
        ArrayList typeSegments = (ArrayList) targetTypeToPageSegmentMap.get(targetType);
        if (typeSegments != null)
        {
          for (int j = 0; j < typeSegments.size(); j++)
          {
            groupSegmentsList.add(typeSegments.get(j));
          }
        }
      }
    }

    //now check if the remaining target types are in the segment registry
    ArrayList selectedTargetTypes = new ArrayList(); // collect all the remaining needed types in this list.
    // Second pass: every other member type that has segments. Duplicates in memberTargetTypes are
    // collected once, so a repeated type adds its segments only once.
    for (int i = 0; i < memberTargetTypes.length; i++)
    {
      String memberTargetType = memberTargetTypes[i];
      if (!targetTypeSequence.contains(memberTargetType) && !selectedTargetTypes.contains(memberTargetType))
      {
        //check the registry; if this is present we collect them
        ArrayList typeSegments = (ArrayList) targetTypeToPageSegmentMap.get(memberTargetType);
        if (typeSegments != null)
        {
          selectedTargetTypes.add(memberTargetTypes[i]);
        }
      }
    }

    // This is always true; an empty list just gives zero-length arrays, and the sort and loop
    // below do nothing.
    if (selectedTargetTypes != null)
    {
      Link[] applicableTargetTypes = new Link[selectedTargetTypes.size()];

      Locale locale = NLSUtil.getClientLocale(httpServletRequest);
      Collator coll = Collator.getInstance(locale);

      CollationKey[] keys = new CollationKey[applicableTargetTypes.length];

      for (int i = 0; i < applicableTargetTypes.length; i++)
      {
        applicableTargetTypes[i] = new Link();

        //We store the target type name in the name field and display name in the text field.
        applicableTargetTypes[i].setName((String) selectedTargetTypes.get(i));

        String localizedDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(httpServletRequest, applicableTargetTypes[i].getName());

        // Without a localized label the Link text stays at whatever Link sets by default, and that
        // value is what gets collated.
        if (localizedDisplayName != null)
        {
          applicableTargetTypes[i].setText(localizedDisplayName);
        }

        // Collation keys sort the remaining types by their localized label in the client's locale,
        // not by the raw type name. For example, two types whose labels begin "B…" and "A…" come
        // out A, then B.
        keys[i] = coll.getCollationKey(applicableTargetTypes[i].getText());
      }

      // Sorts keys and links together, so each link's name still matches its key after sorting.
      SortVector.quickSortItemsByCollKey(keys, applicableTargetTypes);

      //now we have the sorted remaining list. so we can iterate through them and
      //pick up the corresponding segments.
      for (int i = 0; i < applicableTargetTypes.length; i++)
      {
        ArrayList typeSegments = (ArrayList) targetTypeToPageSegmentMap.get(applicableTargetTypes[i].getName());
        if (typeSegments != null)
        {
          for (int j = 0; j < typeSegments.size(); j++)
          {
            groupSegmentsList.add(typeSegments.get(j));
          }
        }
      }
    }

    // Callers get null rather than an empty array when nothing matched.
    if (groupSegmentsList.size() != 0)
    {
      GroupSegmentInfo[] segments = new GroupSegmentInfo[groupSegmentsList.size()];
      return (GroupSegmentInfo[]) groupSegmentsList.toArray(segments);
    }
    else
      return null;

  }
}
