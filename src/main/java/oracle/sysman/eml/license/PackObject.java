package oracle.sysman.eml.license;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * 
 * This class has accessors and mutators for pack information. This is
 * populated at beginning time with all the entries of packs.
 * 
 */
public class PackObject
{

  private String pack_label              = null;

  private String target_type             = null;

  private String pack_label_nlsid        = null;

  private String pack_display_label      = null;

  private String pack_description        = null;

  private String pack_description_nlsid  = null;

  private String pack_abbr               = null;

  /**
   * Localized-fallback label, filled from the pack_display_label column; it has no getter and is
   * only read by getPackDisplayLabelByBundle.
   */
  private String pack_display_label_col;

  /**
   * Set Pack Named
   * 
   * @param pack_label
   */
  public void setPackLabel(String pack_label)
  {
    this.pack_label = pack_label;
  }

  /**
   * Pack Name
   * 
   * @return
   */
  public String getPackLabel()
  {
    return pack_label;
  }

  /**
   * Set Target Type
   * 
   * @param target_type
   */
  public void setTargetType(String target_type)
  {
    this.target_type = target_type;
  }

  /**
   * Get Target Type
   * 
   * @return
   */
  public String getTargetType()
  {
    return target_type;
  }

  /**
   * Set Display Pack Name
   * 
   * @param pack_display_label
   */
  public void setPackDisplayLabel(String pack_display_label)
  {
    this.pack_display_label = pack_display_label;
  }

  /**
   * Display Pack Name
   * 
   * @return
   */
  public String getPackDisplayLabel()
  {
    return pack_display_label;
  }

  /**
   * Set the Pack Display Name nlsid
   * 
   * @param pack_label_nlsid
   */
  public void setPackLabelNlsId(String pack_label_nlsid)
  {
    this.pack_label_nlsid = pack_label_nlsid;
  }

  /**
   * Pack difsplay Name nls id
   * 
   * @return
   */
  public String getPackLabelNlsId()
  {
    return pack_label_nlsid;
  }

  /**
   * Set Pack Description
   * 
   * @param pack_description
   */
  public void setPackDescription(String pack_description)
  {
    this.pack_description = pack_description;
  }

  /**
   * Pack Description
   * 
   * @return
   */
  public String getPackDescription()
  {
    return pack_description;
  }

  /**
   * Set Pack Description Nls Key
   * 
   * @param pack_description_nlsid
   */
  public void setPackDescriptionNlsId(String pack_description_nlsid)
  {
    this.pack_description_nlsid = pack_description_nlsid;
  }

  /**
   * Pack Description NLS key.
   * 
   * @return
   */
  public String getPackDescriptionNlsId()
  {
    return pack_description_nlsid;
  }

  /**
   * Set abbreviation
   * 
   * @param pack_abbr
   */
  public void setPackAbbr(String pack_abbr)
  {
    this.pack_abbr = pack_abbr;
  }

  /**
   * Get PackAbbr
   * 
   * @return String
   */
  public String getPackAbbr()
  {
    return pack_abbr;
  }

  /**
   * to get abbreviation based on pack label
   * 
   * @param request
   * @return
   */
  public String getPackAbbrByBundle(HttpServletRequest request)
  {
    String packAbbrNLS;
    try
    {
      ResourceBundle bundle = NLSUtil.getBundle(LicenseMsg.class.getName(), request);
      // Throws when the bundle has no key equal to pack_abbr, which sends the lookup to the DLF
      // resource below.
      packAbbrNLS = bundle.getString(pack_abbr);

    }
    catch (Exception ex)
    {
      // The DLF lookup uses the upper-cased abbreviation, so for an abbreviation "abc" the key
      // tried is "ABC".
      packAbbrNLS = LicenseManager.getDlfResource(pack_abbr.toUpperCase(), request);

      // When neither the bundle nor the DLF resource has an entry, the raw abbreviation is shown.
      if (packAbbrNLS == null)
        packAbbrNLS = pack_abbr;
    }
    return packAbbrNLS;
  }

  /**
   * get the pack description
   * 
   * @param request
   * @return
   */
  public String getPackDescriptionByBundle(HttpServletRequest request)
  {
    // The description NLS id is the lookup key; the stored description text is the fallback.
    return LicenseManager.getDisplayString(pack_description_nlsid, request, pack_description);
  }

  /**
   * get the pack label
   * 
   * @param request
   * @return
   */
  public String getPackDisplayLabelByBundle(HttpServletRequest request)
  {
    // The display label is looked up as a key first; the label read from the pack_display_label
    // column is the fallback when no localized string is found.
    return LicenseManager.getDisplayString(pack_display_label, request, pack_display_label_col);
  }

  /**
   * to set pack locale name
   * 
   * @param packDisplayLabelCol
   */
  public void setPackDisplayLabelCol(String packDisplayLabelCol)
  {
    pack_display_label_col = packDisplayLabelCol;
  }

}
