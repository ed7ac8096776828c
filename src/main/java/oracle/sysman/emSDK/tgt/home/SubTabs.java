package oracle.sysman.emSDK.tgt.home;

import java.util.List;

/**
 * The sub tabs of a home page, each a map with the "link" of its page.
 */
public interface SubTabs
{
  List getSubTabs();
}
