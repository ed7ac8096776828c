/*
 * A titled group of info box items; the title is a text resource and the items are returned as a
 * read-only view.
 */
package oracle.sysman.emInternalSDK.core.hwview.model.pojo.component;

import java.util.Collections;
import java.util.List;

import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.CollectionsUtil;

public class HwViewInfoBoxSection {

  private final String             titleTextResource;

  // infobox item list for the section
  private final List<HwViewInfoBoxItem> infoBoxItems;

  /**
   * The items list is held by reference as given, and no null check is made here.
   */
  public HwViewInfoBoxSection(final String titleTextResource,
      final List<HwViewInfoBoxItem> infoBoxItems) {
    this.titleTextResource = titleTextResource;
    this.infoBoxItems = infoBoxItems;
  }

  public String getTitleTextResource() {
    return titleTextResource;
  }

  public List<HwViewInfoBoxItem> getInfoBoxItems() {
    return Collections.unmodifiableList(CollectionsUtil.toNullSafeList(infoBoxItems));
  }

}
