/*
 * Supplies fixed image paths for toolbar and button icons, one static getter per action and visual
 * state. The states enabled, disabled, hover and depressed map to the file suffixes _ena, _dis,
 * _ovr and _dwn, and not every action has all four. Paths are returned as literal strings under
 * /as/images or /images, so renaming an image file means changing its getter.
 */
package oracle.sysman.as.wlsc.ui.view.utils;

public class ImageUtils
{
  /**
   * Instances hold no state; every getter is static.
   */
  public ImageUtils() {
    super();
  }
  
  public static String getCaptureIcon(){
      return "/as/images/capture_ena.png";
  }
  
  public static String getCaptureDisabledIcon(){
      return "/as/images/capture_dis.png";
  }
  
  public static String getCaptureHoverIcon(){
      return "/as/images/capture_ovr.png";
  }
  
  public static String getCaptureDepressedIcon(){
      return "/as/images/capture_dwn.png";
  }
  
  /**
   * Create, create-like, delete and edit icons come from /images rather than /as/images.
   */
  public static String getCreateIcon(){
      return "/images/new_ena.png";
  }
  
  public static String getCreateDisabledIcon(){
      return "/images/new_dis.png";
  }  
  
  public static String getCreateHoverIcon(){
      return "/images/new_ovr.png";
  }
  
  public static String getCreateDepressedIcon(){
      return "/images/new_dwn.png";
  }
  
  public static String getCreateLikeIcon(){
      return "/images/createlike_ena.png";
  }
  
  public static String getCreateLikeDisabledIcon(){
      return "/images/createlike_dis.png";
  }
  
  public static String getCreateLikeHoverIcon(){
      return "/images/createlike_ovr.png";
  }
  
  public static String getCreateLikeDepressedIcon(){
      return "/images/createlike_dwn.png";
  }

  public static String getDeleteIcon(){
      return "/images/delete_ena.png";
  }
  
  public static String getDeleteDisabledIcon(){
      return "/images/delete_dis.png";
  }
  
  public static String getDeleteHoverIcon(){
      return "/images/delete_ovr.png";
  }
  
  public static String getDeleteDepressedIcon(){
      // The depressed delete image has a _dwn_2 suffix, unlike the other depressed images.
      return "/images/delete_dwn_2.png";
  }  
  
  public static String getEditIcon(){
      return "/images/update_ena.png";
  }
  
  public static String getEditDisabledIcon(){
      return "/images/update_dis.png";
  }
  
  public static String getEditHoverIcon(){
      return "/images/update_ovr.png";
  }
  
  public static String getEditDepressedIcon(){
      return "/images/update_dwn.png";
  }

  public static String getTargetIcon(){
    // Target, monitor and control icons have only enabled and disabled variants.
    return "/as/images/deployproject_ena.png";  
  }
  
  public static String getTargetDisabledIcon(){
      return "/as/images/deployproject_dis.png";
  }
  
  public static String getMonitorIcon(){
      return "/as/images/monitor_ena.png";
  }
  
  public static String getMonitorDisabledIcon(){
      return "/as/images/monitor_dis.png";
  }

  public static String getControlIcon(){
    return "/as/images/action_ena.png";
  }
  
  public static String getControlDisabledIcon(){
       return "/as/images/action_dis.png";      
  }
  
  public static String getRestartIcon(){
    // Restart and redeploy each use one image with no state variants.
    return "/as/images/serverrestart.png";  
  }
  
  public static String getRedeployIcon(){
    return "/as/images/app_redeploy.png";  
  }
  
  public static String getClearIcon(){
      // Clear and reset offer enabled, depressed and disabled images but no hover image.
      return "/as/images/clear_ena.png";
  }
  
  public static String getClearDepressedIcon(){
       return "/as/images/clear_dwn.png";
  }
  
  public static String getClearDisabledIcon(){
       return "/as/images/clear_dis.png";
  }

  public static String getResetIcon(){
      return "/as/images/undo_ena.png";
  }
  
  public static String getResetDisabledIcon(){
       return "/as/images/undo_dis.png";      
  }
  
  public static String getResetDepressedIcon(){
       return "/as/images/undo_dwn.png";      
  } 
  
  public static String getResizeIcon() {
    // Resize is the only /as/images action with all four states.
    return "/as/images/resizegraph_ena.png";
  }  
  
  public static String getResizeDisabledIcon() {
    return "/as/images/resizegraph_dis.png";
  }
  
  public static String getResizeHoverIcon() {
    return "/as/images/resizegraph_ovr.png";
  }
  
  public static String getResizeDepressedIcon() {
    return "/as/images/resizegraph_dwn.png";
  }
  
  //test icons
  public static String getTestIcon(){
      return "/as/images/testconsole_ena.png";
  }
  
  /**
   * The test console icon has no hover variant.
   */
  public static String getTestDepressedIcon(){
       return "/as/images/testconsole_dwn.png";
  }
  
  public static String getTestDisabledIcon(){
       return "/as/images/testconsole_dis.png";
  }  
}
