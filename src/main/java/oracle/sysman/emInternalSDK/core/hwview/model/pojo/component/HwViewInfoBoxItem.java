/*
 * A labelled value shown in an info box, made of a label text resource and its value.
 */
package oracle.sysman.emInternalSDK.core.hwview.model.pojo.component;

public interface HwViewInfoBoxItem {

  public String getLabelTextResource();

  public String getValue();

}
