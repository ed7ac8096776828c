/*
 * Holds recovery-time choices for five failure kinds plus option flags, and turns them into
 * localized recommendation text. Each RTO is a level from ZERO to NA; the Desc methods map a level
 * to advice text and switch on the option flags it implies, while the RTO setters switch the
 * related flags back off. updateRecommendations runs all five Desc methods, picks a tier from the
 * site, component and storage levels, and builds a second sentence listing the flagged options.
 * saveValues and restoreValues carry the levels, bandwidth, several flags and the standby host
 * through a string of key=value pairs joined by semicolons.
 */
package oracle.sysman.db.haepa.ui;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class RecommendationData 
{
  // options

  public boolean isStreams;
  public boolean isFlash;
  public boolean isUltra;
  public boolean isAsm;
  /**
   * In this class isRac, isDGSiteRto, isMaxDGSiteRto and isDGCompRto are set only by
   * getCompRtoDesc and getSiteRtoDesc; neither isRac nor any DG flag is written by saveValues, so
   * after restoreValues they are rebuilt only when updateRecommendations runs.
   */
  public boolean isDGSiteRto;
  public boolean isDGStorRto;
  public boolean isDGCompRto;
  public boolean isMaxDGSiteRto;
  public boolean isRac;

  /**
   * Backup and FRA start on, which matches the default text that getRecommendation2 builds.
   */
  public boolean isBackup       = true;
  public boolean isFra          = true;



  /**
   * Levels are ordered from ZERO up to NA so updateRecommendations can compare them with >=; NA,
   * at 4, is above HRS and therefore passes the tier 3 test.
   */
  public static final int ZERO = 0;            // used for hrs, mins, and secs
  public static final int SECS = 1;
  public static final int MINS = 2;
  public static final int HRS  = 3;
  public static final int NA   = 4;

  /**
   * Each RTO stays at NA until its setter or restoreValues changes it.
   */
  public int m_compRto      = NA;
  public int m_siteRto      = NA;
  public int m_storageRto   = NA;
  public int m_humanErrRto  = NA;
  public int m_dataCorrRto  = NA;

  /**
   * Stays -1 until set; in this class it is only stored, saved and restored.
   */
  private int m_availBandwidth  = -1;
  private int m_recommendationType = TIER3;
  private String m_recommendation  = null;
  private String m_recommendation2  = null;
  private String m_standbyHost  = null;          // name of standby host   

  ResourceBundle m_bundle ;

/**
* Initialize a recommendation
**/
  public RecommendationData () {
    String rb_string = "oracle.sysman.db.haepa.ui.DbHaEpaUiMsg";
    Locale client_locale = NLSUtil.getClientLocale ();
    // Every text method reads from this bundle; ResourceBundle.getBundle throws
    // MissingResourceException when no bundle exists for the name, so construction fails in that
    // case.
    m_bundle = ResourceBundle.getBundle (rb_string, client_locale);
  }


  public void initRecs () {
  }
    

  public void setIsStreams(boolean isStreamsIn) {
    isStreams = isStreamsIn;
  }
  public boolean getIsStreams() {
    return(isStreams);
  }

  public void setIsUltra(boolean isUltraIn) {
    isUltra = isUltraIn;
  }
  public boolean getIsUltra() {
    return(isUltra);
  }

  public void setIsAsm(boolean isAsmIn) {
    isAsm = isAsmIn;
  }
  public boolean getIsAsm() {
    return(isAsm);
  }

  public void setIsBackup(boolean isBackupIn) {
    isBackup = isBackupIn;
  }
  public boolean getIsBackup() {
    return(isBackup);
  }


  public void setIsFra(boolean isFraIn) {
    isFra = isFraIn;
  }
  public boolean getIsFra() {
    return(isFra);
  }


  public void setAvailBandwidth(int bandwidthIn) {
    m_availBandwidth = bandwidthIn;
  }
  public int getAvailBandwidth() {
    return(m_availBandwidth);
  }


  public String saveValues() {

    // Writes six ints, six booleans and the host as key=value pairs joined by ';', e.g.
    // compRto=0;siteRto=4;...;standbyHost=db2, which restoreValues reads back.
    StringBuffer rec = new StringBuffer();

    // values
    rec.append("compRto=");
    rec.append(Integer.toString(m_compRto));    
    rec.append(";siteRto=");
    rec.append(Integer.toString(m_siteRto));    
    rec.append(";storageRto=");
    rec.append(Integer.toString(m_storageRto));    
    rec.append(";humanErrRto=");
    rec.append(Integer.toString(m_humanErrRto));    
    rec.append(";dataCorrRto=");
    rec.append(Integer.toString(m_dataCorrRto));    
    rec.append(";availBandwidth=");
    rec.append(Integer.toString(m_availBandwidth));    

    // booleans
    rec.append(";isStreams=");
    rec.append(Boolean.toString(isStreams));    
    rec.append(";isFlash=");
    rec.append(Boolean.toString(isFlash));    
    rec.append(";isFra=");
    rec.append(Boolean.toString(isFra));    
    rec.append(";isUltra=");
    rec.append(Boolean.toString(isUltra));    
    rec.append(";isAsm=");
    rec.append(Boolean.toString(isAsm));    
    rec.append(";isBackup=");
    rec.append(Boolean.toString(isBackup));

    // standby host
    rec.append(";standbyHost=");
    rec.append(m_standbyHost);

    return(rec.toString());
  }


  public void restoreValues(String recs) {

    StringTokenizer line_t;
    // Both ';' and '=' are delimiters, so keys and values come out as alternating tokens:
    // compRto=0;siteRto=3 gives compRto, 0, siteRto, 3. Each matched key consumes the next token
    // as its value, and an unmatched token is skipped on its own. Keys absent from the string
    // leave their fields unchanged, and empty input changes nothing.
    line_t = new StringTokenizer(recs, ";=");

    while (line_t.hasMoreTokens()) {

      String token = line_t.nextToken();

      if (token.equals("compRto")) {
        String val_t = line_t.nextToken();
        // A value that is not a decimal integer throws NumberFormatException, leaving fields
        // parsed earlier already updated; a numeric key at the very end with no value makes
        // nextToken throw NoSuchElementException.
        m_compRto = new Integer(val_t).intValue();
      }
      else if (token.equals("siteRto")) {
        String val_t = line_t.nextToken();
        m_siteRto = new Integer(val_t).intValue();
      }
      else if (token.equals("storageRto")) {
        String val_t = line_t.nextToken();
        m_storageRto = new Integer(val_t).intValue();
      }
      else if (token.equals("storageRto")) {
        String val_t = line_t.nextToken();
        m_storageRto = new Integer(val_t).intValue();
      }
      else if (token.equals("humanErrRto")) {
        String val_t = line_t.nextToken();
        m_humanErrRto = new Integer(val_t).intValue();
      }
      else if (token.equals("dataCorrRto")) {
        String val_t = line_t.nextToken();
        m_dataCorrRto = new Integer(val_t).intValue();
      }
      else if (token.equals("availBandwidth")) {
        String val_t = line_t.nextToken();
        m_availBandwidth = new Integer(val_t).intValue();
      }

      else if (token.equals("isStreams")) {
        String val_t = line_t.nextToken();
        // Only the text true, in any letter case, gives true; any other value gives false.
        isStreams = (new Boolean(val_t)).booleanValue();
      }
      else if (token.equals("isFlash")) {
        String val_t = line_t.nextToken();
        isFlash = (new Boolean(val_t)).booleanValue();
      }
      else if (token.equals("isFra")) {
        String val_t = line_t.nextToken();
        isFra = (new Boolean(val_t)).booleanValue();
      }
      else if (token.equals("isUltra")) {
        String val_t = line_t.nextToken();
        isUltra = (new Boolean(val_t)).booleanValue();
      }
      else if (token.equals("isAsm")) {
        String val_t = line_t.nextToken();
        isAsm = (new Boolean(val_t)).booleanValue();
      }
      else if (token.equals("isBackup")) {
        String val_t = line_t.nextToken();
        isBackup = (new Boolean(val_t)).booleanValue();
      }

      else if (token.equals("standbyHost")) {
        // A trailing standbyHost= yields no further token, so the guard stores an empty string
        // instead of calling nextToken past the end.
        String val_t = "";
        if (line_t.hasMoreTokens()) {
          val_t = line_t.nextToken();
        }
        m_standbyHost = val_t;
      }
    }
  }

  public void updateRecommendations() {
    StringBuffer rec = new StringBuffer();

    int  recommendation = TIER3;

    // called for their side effect of setting the option flags
    getSiteRtoDesc();
    // These calls only turn flags on, so a flag stays on from an earlier run unless the matching
    // RTO setter has cleared it.
    getCompRtoDesc();
    getStorageRtoDesc();
    getHumanErrRtoDesc();
    getDataCorrRtoDesc();

    // Tier 1 needs both site and component at ZERO. Tier 3 needs component, site and storage each
    // at HRS or NA with Streams off, e.g. levels 3, 4, 3 and isStreams false. Anything else, such
    // as a component level of MINS, is tier 2.
    if (m_siteRto == ZERO && m_compRto == ZERO) {
      // TIER 1
      recommendation = TIER1;
      rec.append(m_bundle.getString("EPA_ADVISOR_REC_TIER1"));
    }
    else if (m_compRto >= HRS && m_siteRto >= HRS && 
             m_storageRto >= HRS && !isStreams) {
      // TIER 3
      recommendation = TIER3;
      rec.append(m_bundle.getString("EPA_ADVISOR_REC_TIER3"));
    }
    else {
      // TIER 2
      recommendation = TIER2;
      rec.append(m_bundle.getString("EPA_ADVISOR_REC_TIER2"));
    }
    setRecommendation(rec.toString());
    setRecommendationType(recommendation);

    StringBuffer rec2 = new StringBuffer();
    // Backup is joined with a space and each later option with ', ', so with isBackup, isFra and
    // isAsm on, the text reads EPA_REC_SOL EPA_REC_BACK, EPA_REC_FRA, EPA_REC_ASM_SHORT with each
    // key replaced by its bundle text.
    rec2.append(m_bundle.getString("EPA_REC_SOL"));
    if (isBackup) {
      rec2.append(" ");
      rec2.append(m_bundle.getString("EPA_REC_BACK"));
    }
    if (isFra) {
      rec2.append(", ");
      rec2.append(m_bundle.getString("EPA_REC_FRA"));
    }
    if (isStreams) {
      rec2.append(", ");
      rec2.append(m_bundle.getString("EPA_REC_STRGG"));
    }
    if (isRac) {
      rec2.append(", ");
      rec2.append(m_bundle.getString("EPA_REC_RAC_SHORT"));
    }
    if (getIsMaxDG() || getIsDG()) {
      rec2.append(", ");
      rec2.append(m_bundle.getString("EPA_REC_DG_SHORT"));
    }
    if (isFlash) {
      rec2.append(", ");
      rec2.append(m_bundle.getString("EPA_REC_FLASH_SHORT"));
    }
    if (isAsm) {
      rec2.append(", ");
      rec2.append(m_bundle.getString("EPA_REC_ASM_SHORT"));
    }
    setRecommendation2(rec2.toString());
  } 

  public boolean getIsDG() {
    // Also true when isMaxDGSiteRto is set, so getIsMaxDG being true implies getIsDG is true.
    return ((isMaxDGSiteRto || isDGSiteRto || isDGStorRto || isDGCompRto));
  }

  public boolean getIsMaxDG() {
    return (isMaxDGSiteRto);
  }

  public int getCompRto() {
    return(m_compRto);
  }

  public int getSiteRto() {
    return(m_siteRto);
  }

  public int getStorageRto() {
    return(m_storageRto);
  }

  public int getHumanErrRto() {
    return(m_humanErrRto);
  }

  public int getDataCorrRto() {
    return(m_dataCorrRto);
  }


  public void setSiteRto(int rtoIn) {
    // Changing an RTO clears the flags its Desc method may have set; they match the new level only
    // after that Desc method or updateRecommendations runs again.
    isDGSiteRto = false;
    isMaxDGSiteRto = false;
    m_siteRto = rtoIn;
  }

  public void setStorageRto(int rtoIn) {
    isDGStorRto = false;
    isAsm       = false;
    m_storageRto = rtoIn;
  }

  public void setCompRto(int rtoIn) {
    isRac = false;
    isDGCompRto = false;
    m_compRto = rtoIn;
  }

  public void setHumanErrRto(int rtoIn) {
    isFlash = false;
    m_humanErrRto = rtoIn;
  }

  public void setDataCorrRto(int rtoIn) {
    isUltra = false;
    m_dataCorrRto = rtoIn;
  }

  public String getCompRtoStr() {
    // Only the site RTO passes isLoss as true, which changes the text chosen for ZERO.
    return (getConvVal(m_compRto, false));
  }

  public String getSiteRtoStr() {
    return (getConvVal(m_siteRto, true));
  }

  public String getStorageRtoStr() {
    return (getConvVal(m_storageRto, false));
  }

  public String getDataCorrRtoStr() {
    return (getConvVal(m_dataCorrRto, false));

  }
  public String getHumanErrRtoStr() {
    return (getConvVal(m_humanErrRto, false));

  }

  /**
   * SECS turns on isDGSiteRto with EPA_REC_DG_REC, ZERO turns on isMaxDGSiteRto, and HRS turns on
   * isBackup; MINS, NA and any other value give an empty string and change no flag.
   */
  public String getSiteRtoDesc() {
    String site_t = "";
    switch (m_siteRto) {
      case SECS  :
         isDGSiteRto = true;
         site_t = m_bundle.getString("EPA_REC_DG_REC");
         break;
      case ZERO  :
         isMaxDGSiteRto = true;
         site_t =  m_bundle.getString("EPA_REC_DG_MAX");
         break;
      case MINS  :
         site_t = "";
         break;
      case HRS   :
         isBackup = true;
         site_t = m_bundle.getString("EPA_REC_BACK_REC");
         break;
      case NA    :
         site_t = "";
         break;
      default :
         site_t = "";
         break;
    }
    return(site_t);
  }
  /**
   * Only MINS gives text and turns on isFlash; there is no ZERO case, so ZERO falls to the default
   * and returns an empty string.
   */
  public String getHumanErrRtoDesc() {
    String huanerr_t = "";
    switch (m_humanErrRto) {
      case SECS  :
         huanerr_t = "";
         break;
      case MINS  :
         isFlash = true;
         huanerr_t = m_bundle.getString("EPA_REC_FLASH_REC");
         break;
      case HRS   :
         huanerr_t = "";
         break;
      case NA    :
         huanerr_t = "";
         break;
      default :
         huanerr_t = "";
         break;
    }
    return(huanerr_t);
  }
  /**
   * Only SECS gives text and turns on isUltra.
   */
  public String getDataCorrRtoDesc() {
    String huanerr_t = "";
    switch (m_dataCorrRto) {
      case SECS  :
         isUltra = true;
         huanerr_t = m_bundle.getString("EPA_REC_ULTRA_REC");
         break;
      case MINS  :
         huanerr_t = "";
         break;
      case HRS   :
         huanerr_t = "";
         break;
      case NA    :
         huanerr_t = "";
         break;
      default :
         huanerr_t = "";
         break;
    }
    return(huanerr_t);
  }

  /**
   * ZERO reads the EPA_ZERO_DL key when isLoss is true and EPA_ZERO_DT otherwise; values outside
   * ZERO to NA give an empty string.
   */
  public String getConvVal(int date, boolean isLoss) {
    String loss_t = "";
    switch (date) {
      case SECS  :
         loss_t = m_bundle.getString("EPA_SEC_MIN_DT");
         break;
      case MINS  :
         loss_t = m_bundle.getString("EPA_MIN_HOUR_DT");
         break;
      case HRS   :
         loss_t = m_bundle.getString("EPA_HOURS_DT") ;
         break;
      case ZERO  :
         if (isLoss) {
           loss_t =  m_bundle.getString("EPA_ZERO_DL");
         }
         else {
           loss_t =  m_bundle.getString("EPA_ZERO_DT");
         }
         break;
      case NA    :
         loss_t = m_bundle.getString("EPA_HA_NA");
         break;
      default :
         loss_t = "";
         break;
    }
    return(loss_t);
  }


  /**
   * ZERO turns on isRac with RAC advice, and SECS turns on isDGCompRto with the same
   * EPA_REC_DG_REC text a SECS site level gives; other levels give empty text.
   */
  public String getCompRtoDesc() {
    String comp_t = "";
    switch (m_compRto) {
      case SECS  :
         isDGCompRto = true;
         comp_t = m_bundle.getString("EPA_REC_DG_REC");
         break;
      case MINS  :
         comp_t = "";
         break;
      case HRS   :
         comp_t = "";
         break;
      case ZERO  :
         isRac = true;
         comp_t =  m_bundle.getString("EPA_REC_RAC_REC");
         break;
      case NA    :
         comp_t = "";
         break;
      default :
         comp_t = "";
         break;
    }
    return(comp_t);
  }
  /**
   * Only ZERO gives text, and it turns on isAsm.
   */
  public String getStorageRtoDesc() {
    String storage_t = "";
    switch (m_storageRto) {
      case SECS  :
         storage_t = "";
         break;
      case MINS  :
         storage_t = "";
         break;
      case HRS   :
         storage_t = "";
         break;
      case ZERO  :
         isAsm = true;
         storage_t = m_bundle.getString("EPA_REC_ASM_REC");
         break;
      case NA    :
         storage_t = "";
         break;
      default :
         storage_t = "";
         break;
    }
    return(storage_t);
  }


// Get/setters 

  public void setRecommendationType(int typeIn) {
    m_recommendationType = typeIn;
  }
  public int getRecommendationType() {
    return(m_recommendationType);
  }

  public void setStandbyHost(String hostIn) {
    m_standbyHost = hostIn;
  } 

  public String getStandbyHost() {
    return(m_standbyHost);
  }

  public void setRecommendation(String recIn) {
    m_recommendation = recIn;
  }
 
  public void setRecommendation2(String rec2In) {
    m_recommendation2 = rec2In;
  }

  public String getRecommendation2() {
    // Until updateRecommendations sets it, this builds and caches a default listing backup and
    // FRA; a later updateRecommendations replaces the cached text.
    if (m_recommendation2 == null) {
      m_recommendation2 = m_bundle.getString("EPA_REC_SOL") 
                          + " " + m_bundle.getString("EPA_REC_BACK") 
                          + ", " + m_bundle.getString("EPA_REC_FRA");
    }
    return(m_recommendation2);
  }

  public String getRecommendation() {
    // Falls back to the tier 3 text, matching the default m_recommendationType.
    if (m_recommendation == null) {
      m_recommendation = m_bundle.getString("EPA_ADVISOR_REC_TIER3"); 
    }
    return(m_recommendation);
  }

  /**
   * These are the values updateRecommendations passes to setRecommendationType.
   */
  public static final int TIER1 = 1;
  public static final int TIER2 = 2;
  public static final int TIER3 = 3;

}
