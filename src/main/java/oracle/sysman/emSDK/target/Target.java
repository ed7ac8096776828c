package oracle.sysman.emSDK.target;

import java.util.HashMap;

import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 This class represents the Target meta data object which contains all the attributes
 of this Target plus its target properties.
 */

public class Target
{
  /** Constant for TARGET NOT ASSOCIATED */
  public static final int NOT_TARGET_ASSOCIATED = -1;

  /** Constant for DOWN */ @Deprecated
  public static final int TARGET_DOWN = 0;

  /** Constant for UP */ @Deprecated
  public static final int TARGET_UP = 1;

  /** Constant for METRIC ERROR */ @Deprecated
  public static final int METRIC_ERROR = 2;

  /** Constant for AGENT DOWN */
  public static final int AGENT_DOWN = 3;

  /** Constant for UNREACHABLE */ @Deprecated
  public static final int UNREACHABLE = 4;

  /** Constant for BLACKOUT */ @Deprecated
  public static final int BLACKOUT = 5;

  /** Constant for PENDING OR UNKNOWN */ @Deprecated
  public static final int PENDING_OR_UNKNOWN = 6;

  /** Constant for Default metadata version */
  public static final double DEFAULT_META_VER = 1.0;

  //Keys of the Target object attributes.
  /** Constant for TARGET NAME */
  public static final String TARGET_NAME = "sys_target_name";

  /** Constant for TARGET TYPE. NOT the label or description. */
  public static final String TARGET_TYPE = "sys_target_type";

  /** Constant for HOST NAME */
  public static final String HOST_NAME = "sys_host_name";

  /** Constant for TARGET LABEL */
  public static final String TARGET_LABEL = "sys_target_label";

  /** Constant for BROKEN REASON */
  public static final String BROKEN_REASON = "sys_broken_reason";

  /** Constant for BROKEN STRING */
  public static final String BROKEN_STRING = "sys_target_broken_string";

  /** Constant for META DATA VERSION */
  public static final String TYPE_META_VER = "sys_type_meta_ver";

  /** Constant for TARGET OWNER */
  public static final String TARGET_OWNER = "sys_target_owner";

  /** Constant for TIME ZONE REGION */
  public static final String TARGET_TZREGION = "sys_target_tzregion";

  /** Constant for EMD URL */
  public static final String TARGET_EMD_URL = "sys_target_emd_url";

  /** Constant for TARGET STATUS */
  public static final String TARGET_STATUS="sys_target_status";

  /** Constant for CATEGORY PROPERTY 1 */
  public static final String CAT_PROP_1 = "sys_target_catprop_1";

  /** Constant for CATEGORY PROPERTY 2 */
  public static final String CAT_PROP_2 = "sys_target_catprop_2";

  /** Constant for CATEGORY PROPERTY 3 */
  public static final String CAT_PROP_3 = "sys_target_catprop_3";

  /** Constant for CATEGORY PROPERTY 4 */
  public static final String CAT_PROP_4 = "sys_target_catprop_4";

  /** Constant for CATEGORY PROPERTY 5 */
  public static final String CAT_PROP_5 = "sys_target_catprop_5";

  // Target ID
  private String mTargetGUID;

  // Target meta data attributes
  private HashMap<String,String> mTargetAttribs;

  // Target properties
  private HashMap<String,String> mTargetProps;

  /**
   * Constructor for this Target object with given Target ID, name, type,
   * meta data version, label, owner, time zone, host name, EMD URL,
   * broken reason, broken string, category property 1, category property 2,
   * category property 3, category property 4, category property 5,
   * target properties. It creates a HashMap of Target name-value pair.
   *
   * @param targetGUID -- Target ID
   * @param name -- Target name
   * @param type -- Target type
   * @param metaVer -- type meta data version
   * @param label -- Target label
   * @param owner -- Target owner
   * @param timeZone -- Target's time zone
   * @param host -- host name
   * @param emdURL -- Agent EMD URL
   * @param brknReason -- broken reason
   * @param brknString -- broken string
   * @param catprop1 -- category property 1
   * @param catprop2 -- category property 2
   * @param catprop3 -- category property 3
   * @param catprop4 -- category property 4
   * @param catprop5 -- category property 5
   * @param targetProps -- Target properties
   *
   */
  public Target(String targetGUID,
      String name,
      String type,
      double metaVer,
      String label,
      String owner,
      String timeZone,
      String host,
      String emdURL,
      String brknReason,
      String brknString,
      String catprop1,
      String catprop2,
      String catprop3,
      String catprop4,
      String catprop5,
      HashMap<String, String> targetProps )
  {
    mTargetGUID = targetGUID;
    mTargetAttribs = new HashMap<String,String>();

    // Null arguments are still put, so every attribute key is present in the map even when its
    // value is null.
    mTargetAttribs.put(Target.TARGET_NAME, name);

    mTargetAttribs.put(Target.TARGET_TYPE, type);

    // The version is stored as text: 1.5 is kept as "1.5" and parsed back by getTypeMetaVersion.
    mTargetAttribs.put(Target.TYPE_META_VER, Double.toString(metaVer));

    mTargetAttribs.put(Target.TARGET_LABEL, label);

    mTargetAttribs.put(Target.TARGET_OWNER, owner);

    mTargetAttribs.put(Target.TARGET_TZREGION, timeZone);

    mTargetAttribs.put(Target.HOST_NAME, host);

    mTargetAttribs.put(Target.TARGET_EMD_URL, emdURL);

    mTargetAttribs.put(Target.BROKEN_REASON, brknReason);

    mTargetAttribs.put(Target.BROKEN_STRING, brknString);

    mTargetAttribs.put(Target.CAT_PROP_1, catprop1);

    mTargetAttribs.put(Target.CAT_PROP_2, catprop2);

    mTargetAttribs.put(Target.CAT_PROP_3, catprop3);

    mTargetAttribs.put(Target.CAT_PROP_4, catprop4);

    mTargetAttribs.put(Target.CAT_PROP_5, catprop5);

    // The caller's map is kept by reference, not copied. Later changes on either side are shared.
    mTargetProps = targetProps;
  }

  /**
   * Constructor for this Target object with given Target ID, name, type.
   * It creates a HashMap of Target name-value pair.
   *
   * @param targetGUID
   *          represents Target ID.
   * @param name
   *          represents Target name.
   * @param type
   *          represents Target type.
   */
  public Target(String targetGUID, String name, String type )
  {
    // metaVer 0 is stored as "0.0", so getTypeMetaVersion returns 0.0 for targets built here, not
    // DEFAULT_META_VER. Properties are null, so getTargetProperties returns null.
    this(targetGUID, name, type, 0,
        null, // label
        null, // owner
        null, // timezone
        null, // host machine
        null, // EMD URL
        null, // Broken reason
        null, // broken string
        null, // prop1
        null, // prop2
        null, // prop3
        null, // prop4
        null, // prop5
        null
        );
  }

  /**
   * Constructor for this Target object with target ID, target attributes and
   * target properties.
   *
   * @param tgtGUID
   *                 represents target id.
   * @param targetAttribs
   *                 represents a HashMap of target attributes name value pair.
   * @param targetProps
   *                 represents a HashMap of target properties name value pair.
   */
  public Target(String tgtGUID, HashMap<String, String> targetAttribs , HashMap<String,String> targetProps )
  {
    // Both maps are kept by reference, not copied, so changes made by the caller show up in this
    // target. A null targetAttribs makes every attribute getter and setTargetStatus throw
    // NullPointerException.
    mTargetGUID = tgtGUID;
    mTargetAttribs = targetAttribs;
    mTargetProps = targetProps;
  }

  /**
   * Returns the Target ID
   *
   * @return the target ID
   */
  public String getTargetGUID()
  {
    return mTargetGUID;
  }

  /**
   * Returns the broken reason.
   *
   * @return the broken reason.
   */
  public String getBrokenReason()
  {
    return mTargetAttribs.get( Target.BROKEN_REASON );
  }

  /**
   * Returns the broken string.
   *
   * @return the broken string.
   */
  public String getBrokenString()
  {
    return mTargetAttribs.get( Target.BROKEN_STRING );
  }

  /**
   * Returns the Agent EMD URL
   *
   * @return the Agent EMD URL
   */
  public String getEmdURL()
  {
    return mTargetAttribs.get(Target.TARGET_EMD_URL);
  }

  /**
   * Returns the host name
   *
   * @return the host name
   */
  public String getHostName()
  {
    return mTargetAttribs.get(Target.HOST_NAME);
  }

  /**
   * Gets the label.
   *
   * @return the label, as a <code>String</code> instance.
   */
  public String getLabel()
  {
    return mTargetAttribs.get(Target.TARGET_LABEL);
  }

  /**
   * Returns the Target owner
   *
   * @return the target owner
   */
  public String getOwner()
  {
    return mTargetAttribs.get(Target.TARGET_OWNER);
  }

  /**
   * Returns the Time Zone Region
   *
   * @return the Time Zone Region
   */
  public String getTZRegion()
  {
    return mTargetAttribs.get(Target.TARGET_TZREGION);
  }

  /**
   * Returns the Target name
   *
   * @return the target name
   */
  public String getTargetName()
  {
    return mTargetAttribs.get(Target.TARGET_NAME);
  }

  /**
   * Returns the Target type
   *
   * @return the Target type
   */
  public String getTargetType()
  {
    return mTargetAttribs.get(Target.TARGET_TYPE);
  }

  /**
   * Returns localized label for the Target type
   *
   * @return labeled Target type
   */
  public String getTargetTypeLabel()
  {
    String s = mTargetAttribs.get(Target.TARGET_TYPE);
    return TargetMetricUtil.getLocalizedTargetTypeLabel(s);
  }

  /**
   * Returns the Target type version
   *
   * @return the Target type version
   */
  public double getTypeMetaVersion()
  {
    String s = mTargetAttribs.get(Target.TYPE_META_VER);
    // Missing or unparsable text falls back to DEFAULT_META_VER. "abc" gives 1.0, while "2.1"
    // gives 2.1.
    if (s == null)
    {
      return Target.DEFAULT_META_VER;
    }
    try
    {
      return Double.parseDouble(s);
    }
    catch (NumberFormatException ne)
    {
      return Target.DEFAULT_META_VER;
    }
  }

  /**
   * Returns the Target status
   *
   * @return the target status
   */
  public int getTargetStatus()
  {
    String s = mTargetAttribs.get( Target.TARGET_STATUS );

    try
    {
      // Integer.parseInt throws NumberFormatException for null as well as for non-numeric text. A
      // missing status and a bad one both give NOT_TARGET_ASSOCIATED (-1). No constructor sets
      // this key, so this is the result until setTargetStatus is called.
      return Integer.parseInt(s);
    }
    catch (NumberFormatException e)
    {
      return Target.NOT_TARGET_ASSOCIATED;
    }
  }

  /**
   * Sets the target status
   *
   * @param argStatus
   *         The status of the target
   *
   */
    public void setTargetStatus(int argStatus)
    {
      // The status is kept as text in the attribute map, so it also appears in
      // getTargetAttributes. With the map-taking constructor, this writes into the caller's map.
      mTargetAttribs.put(Target.TARGET_STATUS, Integer.toString(argStatus));
    }


  /**
   * Returns the Target properties
   *
   * @return the target properties as name value HashMap
   */
   public HashMap<String, String> getTargetProperties()
  {
    // The stored map itself is returned, so changes made by the caller alter this target.
    return mTargetProps;
  }

  /**
   * Returns the hash map of all the target attributes, including the
   * category properties but without the target properties.
   *
   * @return a HashMap of targets' name value attribute pair
   */
   public HashMap<String, String> getTargetAttributes()
  {
    // The stored map itself is returned, so caller changes alter this target. It holds
    // TARGET_STATUS once setTargetStatus has been called.
    return mTargetAttribs;
  }

  /**
   * Returns the Category Property 1
   *
   * @return the Category Property 1
   */
  public String getCatProperty1()
  {
    return mTargetAttribs.get(Target.CAT_PROP_1);
  }

  /**
   * Returns the Category Property 2
   *
   * @return the Category Property 2
   */
  public String getCatProperty2()
  {
    return mTargetAttribs.get(Target.CAT_PROP_2);
  }

  /**
   * Returns the Category Property 3
   *
   * @return the Category Property 3
   */
  public String getCatProperty3()
  {
    return mTargetAttribs.get(Target.CAT_PROP_3);
  }

  /**
   * Returns the Category Property 4
   *
   * @return the Category Property 4
   */
  public String getCatProperty4()
  {
    return mTargetAttribs.get(Target.CAT_PROP_4);
  }

  /**
   * Returns the Category Property 5
   *
   * @return the Category Property 5
   */
  public String getCatProperty5()
  {
    return mTargetAttribs.get(Target.CAT_PROP_5);
  }

}
