/*
 * groupStates clears a per-thread map and then runs every BucketData through genState and genKey,
 * which normalise its three-part state text. Rows that share a key have their counts added
 * together. Buckets without a target type merge across types under the state key alone. Buckets
 * with a type are keyed by state plus type, so each type keeps its own row while sharing that
 * state's bookmark parameter. The merged rows are copied to a new list and sorted either by state
 * rules or by ascending count.
 */
package oracle.sysman.core.uifwk.model.targetSearch.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.uifwk.model.targetSearch.data.BucketData;
import oracle.sysman.emSDK.target.AvailState;

/*
 * This class is designed to take the data buckets with the total count from
 * data collection for 'states' and count all similar 'states' into a total. 
 * Most similar 'states' are the ones with the same 'state' and 'stateSubCode' with
 * different targetTypes. The 'targetType' should be discarded in that case and 
 * not displayed to the user.
 * 
 * usage: List<BucketModel> stateBuckets = StatusModel.groupStates(Collection<BucketData> bucketData, boolean sort);
 * 
 */
public class StatusModel
{
  /**
   * One map per thread, so concurrent calls don't mix their entries. groupStates clears it first,
   * so entries from an earlier call on the same thread never reach a new result.
   */
  private static ThreadLocal<Map<String, BucketModel>> states = new ThreadLocal<Map<String, BucketModel>>()
  {
    @Override
    protected synchronized Map<String, BucketModel> initialValue()
    {
      return new HashMap<String, BucketModel>();
    }
  };

  /**
   * STATUS_BUCKET_COMPARATOR splits the bookmark on "=" and takes piece 1, so this prefix must
   * contain exactly one "=".
   */
  private static final String param = "ca_current_status=";
  
  private static final String ENTRY_DELIM = "=";
  
  private static final String PROPERTY_DELIM = "_";
  
  public static final void destroy()
  {
    states = null;
  }

  /**
   * A new model is used only when the key is new. Otherwise the stored one is reused and its data
   * count is added in. For example, two untyped buckets with counts 3 and 4 and the same key leave
   * one row with count 7. Display name, bookmark and UI status come from whichever bucket was
   * merged last.
   */
  private static void put(String s, int count, int statusUi)
  {
    AvailState as = genState(s);
    String key = genKey(as);
    BucketModel bm;
    
    Map<String, BucketModel> statesMap = states.get();
    bm = new BucketModel();
    
    if (statesMap.containsKey(key))
    {
      bm = statesMap.get(key);
      count += bm.getDataCount();
    }

    bm.setCount(Integer.toString(count));
    bm.setDataCount(count);
    bm.setDisplayName(as.getLocalizedStatus());
    bm.setBookmarkParam(param + key);
    bm.setStatusUi(statusUi);

    statesMap.put(key, bm);
    
    // The map was changed in place, so this only stores the same reference again.
    states.set(statesMap);
  }//put
  
  /**
   * Same merge, keyed by the state key plus ":" and the target type. Equal states of different
   * types therefore stay in separate rows. The bookmark still holds only the state key, so those
   * rows select the same state.
   */
  private static void put(String s, int count, int statusUi, String targetType)
  {
    AvailState as = genState(s);
    String statusVal = genKey(as);
    String key = null;
    BucketModel bm;
    
    Map<String, BucketModel> statesMap = states.get();
    
    key = statusVal + ":" + targetType;
    bm = new BucketModel();
    
    if (statesMap.containsKey(key))
    {
      bm = statesMap.get(key);
      count += bm.getDataCount();
    }

    bm.setCount(Integer.toString(count));
    bm.setDataCount(count);
    bm.setDisplayName(as.getLocalizedStatus());
    bm.setBookmarkParam(param + statusVal);
    bm.setStatusUi(statusUi);
    bm.setTargetType(targetType);

    statesMap.put(key, bm);
    
    states.set(statesMap);
  }//put
  
  public static AvailState genState(String s)
  {
    // Text that doesn't split into exactly three parts yields AVAIL_STATE_NA. A non-numeric part
    // makes parseInt throw NumberFormatException.
    String[] values = s.split(PROPERTY_DELIM);
    AvailState as = AvailState.AVAIL_STATE_NA;
    
    if (values.length == 3) 
    {
      int status = Integer.parseInt(values[0]);
      int sub = Integer.parseInt(values[1]);
      int brownout = Integer.parseInt(values[2]);

      // Blackout returns at once and ignores the sub and brownout codes, so every blackout bucket
      // shares one key.
      if (status == AvailState.AVAIL_BLACKOUT.getStatusCode()) 
      {
        return AvailState.AVAIL_BLACKOUT;
      }

      // The brownout code is folded into the no-brownout code, so brownout and non-brownout
      // buckets of the same state end up with the same key and merge.
      if (brownout == AvailState.BrownoutStatus.BROWNOUT
            .getBrownoutStatusCode())
      {
        brownout = AvailState.BrownoutStatus.NO_BROWNOUT
            .getBrownoutStatusCode();
      }

      // When the sub code equals the down or agent-down status code, that value becomes the status
      // and the sub code resets to the down sub code.
      if (sub == AvailState.AVAIL_DOWN.getStatusCode()
          || sub == AvailState.AVAIL_AGENT_DOWN.getStatusCode())
      {
        status = sub;
        sub = AvailState.AVAIL_DOWN.getSubStatusCode();
      }
      else if (sub == AvailState.AVAIL_AGENT_UNRCH_TGT_UP_UNMON
          .getSubStatusCode())
      {
        // A sub code matching the unmonitored agent-unreachable sub code forces that state's
        // status code; the sub code itself is kept.
        status = AvailState.AVAIL_AGENT_UNRCH_TGT_UP_UNMON
            .getStatusCode();

      }

      as = AvailState.getAvailState(status, sub, brownout);
    }

    return as;
  }
  
  /**
   * Builds the same status_sub_brownout form that genState reads. STATUS_BUCKET_COMPARATOR parses
   * this text back out of the bookmark.
   */
  public static String genKey(AvailState state)
  {
    return state.getStatusCode()+PROPERTY_DELIM+state.getSubStatusCode()+PROPERTY_DELIM+state.getBrownoutStatusCode().getBrownoutStatusCode();
    
  }
  
  /**
   * bd must not be null; an empty collection gives an empty list. sort true orders rows by state
   * rules and false orders them by ascending data count.
   */
  public static List<BucketModel> groupStates(Collection<BucketData> bd, boolean sort)
  {
    Map<String, BucketModel> statesMap;
    String targetType=null;
    
    statesMap = states.get();
    statesMap.clear();
    states.set(statesMap);
    
    for(BucketData b: bd)
    {
      targetType = b.getTargetType();
      // An empty type is treated the same as null, so the bucket merges across types.
      if(targetType != null && !"".equals(targetType))
      {
        put(b.getPropertyValue(), b.getCount(), b.getStatusUi(), targetType);
      }
      else
      {
        put(b.getPropertyValue(), b.getCount(), b.getStatusUi());
      }
    }

    statesMap = states.get();
    List<BucketModel> bms = new ArrayList<BucketModel>(statesMap.values());
    
    if (sort)
    {
      Collections.sort(bms, STATUS_BUCKET_COMPARATOR);
    }
    else
    {
      Collections.sort(bms, STATUS_COUNT_COMPARATOR);
    }
    
    
    return bms;
  }



  private static final Comparator<BucketModel> STATUS_BUCKET_COMPARATOR = new Comparator<BucketModel>()
  {
    @Override
    public int compare(BucketModel o1, BucketModel o2)
    {
      // Takes the key after the "=" and rebuilds the state from it. The codes were already
      // normalised by genState, so getAvailState receives a combination that genState produced.
      String[] op1 = o1.getBookmarkParam().split(ENTRY_DELIM)[1].split(PROPERTY_DELIM);

      AvailState as1 = AvailState.getAvailState(Integer.parseInt(op1[0]),
                                                Integer.parseInt(op1[1]),
                                                Integer.parseInt(op1[2]));

      String[] op2 = o2.getBookmarkParam().split(ENTRY_DELIM)[1].split(PROPERTY_DELIM);

      AvailState as2 = AvailState.getAvailState(Integer.parseInt(op2[0]),
                                                Integer.parseInt(op2[1]),
                                                Integer.parseInt(op2[2]));

      // Blackout always sorts last. When both sides are blackout, the rules below decide.
      boolean black1 = as1.getStatusCode() == AvailState.AVAIL_BLACKOUT.getStatusCode();
      boolean black2 = as2.getStatusCode() == AvailState.AVAIL_BLACKOUT.getStatusCode();
      if (black1 && !black2)
        return 1;

      if (black2 && !black1)
        return -1;

      // When brownout codes match, rows order down first, then up, then the unmonitored
      // agent-unreachable state, then the rest. When they differ, rows order by the brownout
      // enum's declaration order.
      if (as1.getBrownoutStatusCode() == as2.getBrownoutStatusCode())
      {
        boolean down1 = as1.getStatusCode() == AvailState.AVAIL_DOWN.getStatusCode();
        boolean down2 = as2.getStatusCode() == AvailState.AVAIL_DOWN.getStatusCode();
        if (down1 && !down2)
          return -1;
        if (down2 && !down1)
          return 1;

        boolean up1 = as1.getStatusCode() == AvailState.AVAIL_UP.getStatusCode();
        boolean up2 = as2.getStatusCode() == AvailState.AVAIL_UP.getStatusCode();
        if (up1 && !up2)
          return -1;
        if (up2 && !up1)
          return 1;

        // leave Agent Unreacheble together
        boolean unmon1 = as1.getStatusCode() == AvailState.AVAIL_AGENT_DOWN_TGT_UP_UNMON.getStatusCode()
            && as1.getSubStatusCode() == AvailState.AVAIL_AGENT_DOWN_TGT_UP_UNMON
            .getSubStatusCode();
        boolean unmon2 = as2.getStatusCode() == AvailState.AVAIL_AGENT_DOWN_TGT_UP_UNMON.getStatusCode()
            && as2.getSubStatusCode() == AvailState.AVAIL_AGENT_DOWN_TGT_UP_UNMON
            .getSubStatusCode();
        if (unmon1 && !unmon2)
          return -1;

        if (unmon2 && !unmon1)
          return 1;

        // Ties fall back to display name. Rows of one state with different target types share a
        // name and compare equal, so the stable sort keeps them in HashMap iteration order, which
        // is not fixed.
        return o1.getDisplayName().compareTo(o2.getDisplayName());
      } else
      {
        return as1.getBrownoutStatusCode().compareTo(as2.getBrownoutStatusCode());
      }
    }// compare

  };  //END STATUS_BUCKET_COMPARATOR
  
  /**
   * Ascending: the smallest count comes first, and equal counts compare equal.
   */
  private static final Comparator<BucketModel> STATUS_COUNT_COMPARATOR = new Comparator<BucketModel>()
    {

      @Override
      public int compare(final BucketModel o1, final BucketModel o2)
      {
        if(o1.getDataCount() == o2.getDataCount())
          return 0;
        else if (o1.getDataCount() > o2.getDataCount())
          return 1;
        return -1;
      }

    };  //END STATUS_COUNT_COMPARATOR
}//end class
