package oracle.sysman.core.metrics.uimodel.view;

import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Row of the current-violation view object. Most attributes are plain slot reads and writes by
 * index. The two localized attributes are derived from other attributes when read.
 */
public class TargetCurrentViolationVORowImpl extends EMViewRowImpl {
  /**
   * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
   */
  public enum AttributesEnum {
    /**
     * Constant order matters: each constant's ordinal plus firstIndex is the attribute index used
     * by getAttributeInternal. Reordering, inserting or removing constants shifts every index and
     * must match the view object's attribute definitions.
     */
    MetricColumnLabel {
      public Object get(TargetCurrentViolationVORowImpl obj) {
        return obj.getMetricColumnLabel();
      }

      public void put(TargetCurrentViolationVORowImpl obj, Object value) {
        obj.setMetricColumnLabel((String) value);
      }
    },
    KeyValue {
      public Object get(TargetCurrentViolationVORowImpl obj) {
        return obj.getKeyValue();
      }

      public void put(TargetCurrentViolationVORowImpl obj, Object value) {
        obj.setKeyValue((String) value);
      }
    },
    ViolationLevel {
      public Object get(TargetCurrentViolationVORowImpl obj) {
        return obj.getViolationLevel();
      }

      public void put(TargetCurrentViolationVORowImpl obj, Object value) {
        obj.setViolationLevel((String) value);
      }
    },
    SeverityTimestamp {
      public Object get(TargetCurrentViolationVORowImpl obj) {
        return obj.getSeverityTimestamp();
      }

      public void put(TargetCurrentViolationVORowImpl obj, Object value) {
        obj.setSeverityTimestamp((Timestamp) value);
      }
    },
    MetricGroupName {
      public Object get(TargetCurrentViolationVORowImpl obj) {
        return obj.getMetricGroupName();
      }

      public void put(TargetCurrentViolationVORowImpl obj, Object value) {
        obj.setMetricGroupName((String) value);
      }
    },
    MetricColumnName {
      public Object get(TargetCurrentViolationVORowImpl obj) {
        return obj.getMetricColumnName();
      }

      public void put(TargetCurrentViolationVORowImpl obj, Object value) {
        obj.setMetricColumnName((String) value);
      }
    },
    KeyPart1Value {
      public Object get(TargetCurrentViolationVORowImpl obj) {
        return obj.getKeyPart1Value();
      }

      public void put(TargetCurrentViolationVORowImpl obj, Object value) {
        obj.setKeyPart1Value((String) value);
      }
    },
    KeyPart2Value {
      public Object get(TargetCurrentViolationVORowImpl obj) {
        return obj.getKeyPart2Value();
      }

      public void put(TargetCurrentViolationVORowImpl obj, Object value) {
        obj.setKeyPart2Value((String) value);
      }
    },
    KeyPart3Value {
      public Object get(TargetCurrentViolationVORowImpl obj) {
        return obj.getKeyPart3Value();
      }

      public void put(TargetCurrentViolationVORowImpl obj, Object value) {
        obj.setKeyPart3Value((String) value);
      }
    },
    KeyPart4Value {
      public Object get(TargetCurrentViolationVORowImpl obj) {
        return obj.getKeyPart4Value();
      }

      public void put(TargetCurrentViolationVORowImpl obj, Object value) {
        obj.setKeyPart4Value((String) value);
      }
    },
    KeyPart5Value {
      public Object get(TargetCurrentViolationVORowImpl obj) {
        return obj.getKeyPart5Value();
      }

      public void put(TargetCurrentViolationVORowImpl obj, Object value) {
        obj.setKeyPart5Value((String) value);
      }
    },
    KeyPart6Value {
      public Object get(TargetCurrentViolationVORowImpl obj) {
        return obj.getKeyPart6Value();
      }

      public void put(TargetCurrentViolationVORowImpl obj, Object value) {
        obj.setKeyPart6Value((String) value);
      }
    },
    KeyPart7Value {
      public Object get(TargetCurrentViolationVORowImpl obj) {
        return obj.getKeyPart7Value();
      }

      public void put(TargetCurrentViolationVORowImpl obj, Object value) {
        obj.setKeyPart7Value((String) value);
      }
    },
    MetricColumnLabelNlsid {
      public Object get(TargetCurrentViolationVORowImpl obj) {
        return obj.getMetricColumnLabelNlsid();
      }

      public void put(TargetCurrentViolationVORowImpl obj, Object value) {
        obj.setMetricColumnLabelNlsid((String) value);
      }
    },
    Message {
      public Object get(TargetCurrentViolationVORowImpl obj) {
        return obj.getMessage();
      }

      public void put(TargetCurrentViolationVORowImpl obj, Object value) {
        obj.setMessage((String) value);
      }
    },
    MessageNlsid {
      public Object get(TargetCurrentViolationVORowImpl obj) {
        return obj.getMessageNlsid();
      }

      public void put(TargetCurrentViolationVORowImpl obj, Object value) {
        obj.setMessageNlsid((String) value);
      }
    },
    MessageParams {
      public Object get(TargetCurrentViolationVORowImpl obj) {
        return obj.getMessageParams();
      }

      public void put(TargetCurrentViolationVORowImpl obj, Object value) {
        obj.setMessageParams((String) value);
      }
    },
    TargetName {
      public Object get(TargetCurrentViolationVORowImpl obj) {
        return obj.getTargetName();
      }

      public void put(TargetCurrentViolationVORowImpl obj, Object value) {
        obj.setTargetName((String) value);
      }
    },
    TargetType {
      public Object get(TargetCurrentViolationVORowImpl obj) {
        return obj.getTargetType();
      }

      public void put(TargetCurrentViolationVORowImpl obj, Object value) {
        obj.setTargetType((String) value);
      }
    },
    OpenSince {
      public Object get(TargetCurrentViolationVORowImpl obj) {
        return obj.getOpenSince();
      }

      public void put(TargetCurrentViolationVORowImpl obj, Object value) {
        // The stored value must be a Long. An Integer here would fail the cast.
        obj.setOpenSince((Long) value);
      }
    },
    NumKeys {
      public Object get(TargetCurrentViolationVORowImpl obj) {
        return obj.getNumKeys();
      }

      public void put(TargetCurrentViolationVORowImpl obj, Object value) {
        // The stored value must be an Integer.
        obj.setNumKeys((Integer) value);
      }
    },
    DataColumnType {
      public Object get(TargetCurrentViolationVORowImpl obj) {
        return obj.getDataColumnType();
      }

      public void put(TargetCurrentViolationVORowImpl obj, Object value) {
        obj.setDataColumnType((String) value);
      }
    },
    LastCollectionTime {
      public Object get(TargetCurrentViolationVORowImpl obj) {
        return obj.getLastCollectionTime();
      }

      public void put(TargetCurrentViolationVORowImpl obj, Object value) {
        obj.setLastCollectionTime((Timestamp) value);
      }
    },
    LocalizedColumnLabel {
      public Object get(TargetCurrentViolationVORowImpl obj) {
        return obj.getLocalizedColumnLabel();
      }

      public void put(TargetCurrentViolationVORowImpl obj, Object value) {
        obj.setLocalizedColumnLabel((String) value);
      }
    },
    LocalizedMessage {
      public Object get(TargetCurrentViolationVORowImpl obj) {
        return obj.getLocalizedMessage();
      }

      public void put(TargetCurrentViolationVORowImpl obj, Object value) {
        obj.setLocalizedMessage((String) value);
      }
    };
    /**
     * Cached copy of values(), so repeated index lookups do not allocate a new array each time. It
     * is filled lazily on first use.
     */
    private static AttributesEnum[] vals = null;
    /**
     * Offset of the first attribute handled here. At 0, the constant MetricColumnLabel maps to
     * index 0 and LocalizedMessage maps to 24.
     */
    private static int firstIndex = 0;

    /**
     * Reads the attribute through the row's typed getter, so derived getters such as
     * getLocalizedColumnLabel are honored.
     */
    public abstract Object get(TargetCurrentViolationVORowImpl object);

    /**
     * Casts value to the setter's type. A value of the wrong type throws ClassCastException, and
     * null passes through to the setter.
     */
    public abstract void put(TargetCurrentViolationVORowImpl object, Object value);

    /**
     * Index equals firstIndex plus ordinal. For example, KeyPart1Value has ordinal 6, so its index
     * is 6.
     */
    public int index() {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex() {
      return firstIndex;
    }

    /**
     * This is one past the last index handled here, 0 plus 25 = 25. The accessors use it as an
     * exclusive upper bound.
     */
    public static int count() {
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    /**
     * The lazy fill is not synchronized. Concurrent first calls may each assign their own values()
     * array, but all such arrays hold the same constants.
     */
    public static AttributesEnum[] staticValues() {
      if (vals == null) {
        vals = AttributesEnum.values();
      }
      return vals;
    }
  }

  /**
   * These constants are evaluated when the class initializes, from enum ordinals. They stay in
   * step with the enum only as long as the enum order is unchanged.
   */
  public static final int METRICCOLUMNLABEL = AttributesEnum.MetricColumnLabel.index();
  public static final int KEYVALUE = AttributesEnum.KeyValue.index();
  public static final int VIOLATIONLEVEL = AttributesEnum.ViolationLevel.index();
  public static final int SEVERITYTIMESTAMP = AttributesEnum.SeverityTimestamp.index();
  public static final int METRICGROUPNAME = AttributesEnum.MetricGroupName.index();
  public static final int METRICCOLUMNNAME = AttributesEnum.MetricColumnName.index();
  public static final int KEYPART1VALUE = AttributesEnum.KeyPart1Value.index();
  public static final int KEYPART2VALUE = AttributesEnum.KeyPart2Value.index();
  public static final int KEYPART3VALUE = AttributesEnum.KeyPart3Value.index();
  public static final int KEYPART4VALUE = AttributesEnum.KeyPart4Value.index();
  public static final int KEYPART5VALUE = AttributesEnum.KeyPart5Value.index();
  public static final int KEYPART6VALUE = AttributesEnum.KeyPart6Value.index();
  public static final int KEYPART7VALUE = AttributesEnum.KeyPart7Value.index();
  public static final int METRICCOLUMNLABELNLSID = AttributesEnum.MetricColumnLabelNlsid.index();
  public static final int MESSAGE = AttributesEnum.Message.index();
  public static final int MESSAGENLSID = AttributesEnum.MessageNlsid.index();
  public static final int MESSAGEPARAMS = AttributesEnum.MessageParams.index();
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int OPENSINCE = AttributesEnum.OpenSince.index();
  public static final int NUMKEYS = AttributesEnum.NumKeys.index();
  public static final int DATACOLUMNTYPE = AttributesEnum.DataColumnType.index();
  public static final int LASTCOLLECTIONTIME = AttributesEnum.LastCollectionTime.index();
  public static final int LOCALIZEDCOLUMNLABEL = AttributesEnum.LocalizedColumnLabel.index();
  public static final int LOCALIZEDMESSAGE = AttributesEnum.LocalizedMessage.index();

  public TargetCurrentViolationVORowImpl() {
  }

  /**
   * Gets the attribute value for the calculated attribute MetricColumnLabel.
   * @return the MetricColumnLabel
   */
  public String getMetricColumnLabel() {
    return (String) getAttributeInternal(METRICCOLUMNLABEL);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute MetricColumnLabel.
   * @param value value to set the MetricColumnLabel
   */
  public void setMetricColumnLabel(String value) {
    setAttributeInternal(METRICCOLUMNLABEL, value);
  }

  /**
   * Gets the attribute value for the calculated attribute KeyValue.
   * @return the KeyValue
   */
  public String getKeyValue() {
    return (String) getAttributeInternal(KEYVALUE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute KeyValue.
   * @param value value to set the KeyValue
   */
  public void setKeyValue(String value) {
    setAttributeInternal(KEYVALUE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute ViolationLevel.
   * @return the ViolationLevel
   */
  public String getViolationLevel() {
    return (String) getAttributeInternal(VIOLATIONLEVEL);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute ViolationLevel.
   * @param value value to set the ViolationLevel
   */
  public void setViolationLevel(String value) {
    setAttributeInternal(VIOLATIONLEVEL, value);
  }

  /**
   * Gets the attribute value for the calculated attribute SeverityTimestamp.
   * @return the SeverityTimestamp
   */
  public Timestamp getSeverityTimestamp() {
    return (Timestamp) getAttributeInternal(SEVERITYTIMESTAMP);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute SeverityTimestamp.
   * @param value value to set the SeverityTimestamp
   */
  public void setSeverityTimestamp(Timestamp value) {
    setAttributeInternal(SEVERITYTIMESTAMP, value);
  }

  /**
   * Gets the attribute value for the calculated attribute MetricGroupName.
   * @return the MetricGroupName
   */
  public String getMetricGroupName() {
    return (String) getAttributeInternal(METRICGROUPNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute MetricGroupName.
   * @param value value to set the MetricGroupName
   */
  public void setMetricGroupName(String value) {
    setAttributeInternal(METRICGROUPNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute MetricColumnName.
   * @return the MetricColumnName
   */
  public String getMetricColumnName() {
    return (String) getAttributeInternal(METRICCOLUMNNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute MetricColumnName.
   * @param value value to set the MetricColumnName
   */
  public void setMetricColumnName(String value) {
    setAttributeInternal(METRICCOLUMNNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute NumKeys.
   * @return the NumKeys
   */
  public Integer getNumKeys() {
    // The cast assumes the slot holds an Integer or null. Any other numeric type stored here
    // throws ClassCastException.
    return (Integer) getAttributeInternal(NUMKEYS);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute NumKeys.
   * @param value value to set the NumKeys
   */
  public void setNumKeys(Integer value) {
    setAttributeInternal(NUMKEYS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DataColumnType.
   * @return the DataColumnType
   */
  public String getDataColumnType() {
    return (String) getAttributeInternal(DATACOLUMNTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute DataColumnType.
   * @param value value to set the DataColumnType
   */
  public void setDataColumnType(String value) {
    setAttributeInternal(DATACOLUMNTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LastCollectionTime.
   * @return the LastCollectionTime
   */
  public Timestamp getLastCollectionTime() {
    return (Timestamp) getAttributeInternal(LASTCOLLECTIONTIME);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute LastCollectionTime.
   * @param value value to set the LastCollectionTime
   */
  public void setLastCollectionTime(Timestamp value) {
    setAttributeInternal(LASTCOLLECTIONTIME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute KeyPart1Value.
   * @return the KeyPart1Value
   */
  public String getKeyPart1Value() {
    return (String) getAttributeInternal(KEYPART1VALUE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute KeyPart1Value.
   * @param value value to set the KeyPart1Value
   */
  public void setKeyPart1Value(String value) {
    setAttributeInternal(KEYPART1VALUE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute KeyPart2Value.
   * @return the KeyPart2Value
   */
  public String getKeyPart2Value() {
    return (String) getAttributeInternal(KEYPART2VALUE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute KeyPart2Value.
   * @param value value to set the KeyPart2Value
   */
  public void setKeyPart2Value(String value) {
    setAttributeInternal(KEYPART2VALUE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute KeyPart3Value.
   * @return the KeyPart3Value
   */
  public String getKeyPart3Value() {
    return (String) getAttributeInternal(KEYPART3VALUE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute KeyPart3Value.
   * @param value value to set the KeyPart3Value
   */
  public void setKeyPart3Value(String value) {
    setAttributeInternal(KEYPART3VALUE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute KeyPart4Value.
   * @return the KeyPart4Value
   */
  public String getKeyPart4Value() {
    return (String) getAttributeInternal(KEYPART4VALUE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute KeyPart4Value.
   * @param value value to set the KeyPart4Value
   */
  public void setKeyPart4Value(String value) {
    setAttributeInternal(KEYPART4VALUE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute KeyPart5Value.
   * @return the KeyPart5Value
   */
  public String getKeyPart5Value() {
    return (String) getAttributeInternal(KEYPART5VALUE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute KeyPart5Value.
   * @param value value to set the KeyPart5Value
   */
  public void setKeyPart5Value(String value) {
    setAttributeInternal(KEYPART5VALUE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute KeyPart6Value.
   * @return the KeyPart6Value
   */
  public String getKeyPart6Value() {
    return (String) getAttributeInternal(KEYPART6VALUE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute KeyPart6Value.
   * @param value value to set the KeyPart6Value
   */
  public void setKeyPart6Value(String value) {
    setAttributeInternal(KEYPART6VALUE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute KeyPart7Value.
   * @return the KeyPart7Value
   */
  public String getKeyPart7Value() {
    return (String) getAttributeInternal(KEYPART7VALUE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute KeyPart7Value.
   * @param value value to set the KeyPart7Value
   */
  public void setKeyPart7Value(String value) {
    setAttributeInternal(KEYPART7VALUE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute MetricColumnLabelNLSID.
   * @return the MetricColumnLabelNLSID
   */
  public String getMetricColumnLabelNlsid() {
    return (String) getAttributeInternal(METRICCOLUMNLABELNLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute MetricColumnLabelNLSID.
   * @param value value to set the MetricColumnLabelNLSID
   */
  public void setMetricColumnLabelNlsid(String value) {
    setAttributeInternal(METRICCOLUMNLABELNLSID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Message.
   * @return the Message
   */
  public String getMessage() {
    return (String) getAttributeInternal(MESSAGE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute Message.
   * @param value value to set the Message
   */
  public void setMessage(String value) {
    setAttributeInternal(MESSAGE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute MessageNLSID.
   * @return the MessageNLSID
   */
  public String getMessageNlsid() {
    return (String) getAttributeInternal(MESSAGENLSID);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute MessageNLSID.
   * @param value value to set the MessageNLSID
   */
  public void setMessageNlsid(String value) {
    setAttributeInternal(MESSAGENLSID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute MessageParams.
   * @return the MessageParams
   */
  public String getMessageParams() {
    return (String) getAttributeInternal(MESSAGEPARAMS);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute MessageParams.
   * @param value value to set the MessageParams
   */
  public void setMessageParams(String value) {
    setAttributeInternal(MESSAGEPARAMS, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetName.
   * @return the TargetName
   */
  public String getTargetName() {
    return (String) getAttributeInternal(TARGETNAME);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute TargetName.
   * @param value value to set the TargetName
   */
  public void setTargetName(String value) {
    setAttributeInternal(TARGETNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TargetType.
   * @return the TargetType
   */
  public String getTargetType() {
    return (String) getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute TargetType.
   * @param value value to set the TargetType
   */
  public void setTargetType(String value) {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LocalizedColumnLabel.
   * @return the LocalizedColumnLabel
   */
  public String getLocalizedColumnLabel() {
    // Unlike the plain getters, this value is computed on every call from the current row
    // attributes. It never reads the stored LOCALIZEDCOLUMNLABEL slot, so a value passed to
    // setLocalizedColumnLabel is not what this getter returns.
    String columnLabel = TargetMetricUtil.getLocalizedDisplayLabel(getTargetType(),
                                                                   getMetricColumnLabel(),
                                                                   getMetricColumnLabelNlsid());
    String keyPartsString = null;
    // The locale is read once here and only used for the key-value pattern. The column label
    // itself is localized by TargetMetricUtil.
    Locale clientLocale = AdfUtil.getClientLocale();
    // A part that is null, empty or only whitespace counts as absent. The value that is kept and
    // joined is the untrimmed original, so surrounding spaces survive into the label.
    if (getKeyPart1Value() != null && getKeyPart1Value().trim().length() != 0) {
      keyPartsString = getKeyPart1Value();
    }
    // The non-null check on keyPartsString is what stops a later part from starting the string on
    // its own. If it is removed, a row with a blank first part would produce a label keyed by part
    // 2 onward.
    if (getKeyPart2Value() != null && getKeyPart2Value().trim().length() != 0 &&
        keyPartsString != null) {
      keyPartsString = keyPartsString + ";" + getKeyPart2Value();
    }
    if (getKeyPart3Value() != null && getKeyPart3Value().trim().length() != 0 &&
        keyPartsString != null) {
      keyPartsString = keyPartsString + ";" + getKeyPart3Value();
    }
    if (getKeyPart4Value() != null && getKeyPart4Value().trim().length() != 0 &&
        keyPartsString != null) {
      keyPartsString = keyPartsString + ";" + getKeyPart4Value();
    }
    if (getKeyPart5Value() != null && getKeyPart5Value().trim().length() != 0 &&
        keyPartsString != null) {
      keyPartsString = keyPartsString + ";" + getKeyPart5Value();
    }
    if (getKeyPart6Value() != null && getKeyPart6Value().trim().length() != 0 &&
        keyPartsString != null) {
      keyPartsString = keyPartsString + ";" + getKeyPart6Value();
    }
    if (getKeyPart7Value() != null && getKeyPart7Value().trim().length() != 0 &&
        keyPartsString != null) {
      keyPartsString = keyPartsString + ";" + getKeyPart7Value();
    }

    // Key parts join only as a leading run: part 1 must be non-blank, and each later part is
    // appended only while the string is non-null. So if part 1 is blank, parts 2 to 7 are ignored,
    // and a blank part is skipped without ending the run. For example, parts "a", "", "c" give
    // "a;c", while "", "b" gives no key text at all.
    if (keyPartsString != null) {
      // The pattern comes from the SDKUIMsg bundle under key "19" for the client locale. It is
      // formatted with argument 0 as the localized column label and argument 1 as the ";"-joined
      // key parts. getString throws MissingResourceException if the key is absent from every
      // bundle in the lookup chain.
      String keyValuePattern =
        ResourceBundle.getBundle(SDKUIMsg.class.getName(), clientLocale).getString("19");
      // MessageFormat treats single quotes and braces in the pattern as syntax. The arguments are
      // inserted as given, so key values containing braces are not reinterpreted.
      columnLabel =
          MessageFormat.format(keyValuePattern, new String[] { columnLabel, keyPartsString });
    }
    // With no usable key parts, the label from TargetMetricUtil is returned unformatted. The
    // pattern is never looked up in that case.
    return columnLabel;
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute LocalizedColumnLabel.
   * @param value value to set the LocalizedColumnLabel
   */
  public void setLocalizedColumnLabel(String value) {
    // The stored value is kept in the attribute slot but is shadowed by getLocalizedColumnLabel,
    // which recomputes. It is only visible through getAttributeInternal.
    setAttributeInternal(LOCALIZEDCOLUMNLABEL, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LocalizedMessage.
   * @return the LocalizedMessage
   */
  public String getLocalizedMessage() {
    // Computed on every call from TargetType, Message, MessageNlsid and MessageParams. Like the
    // column label, it ignores whatever setLocalizedMessage stored.
    return TargetMetricUtil.getLocalizedSeverityMessage(getTargetType(), getMessage(),
                                                        getMessageNlsid(), getMessageParams());
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute LocalizedMessage.
   * @param value value to set the LocalizedMessage
   */
  public void setLocalizedMessage(String value) {
    // Stored like any other attribute, but getLocalizedMessage recomputes instead of reading this
    // slot.
    setAttributeInternal(LOCALIZEDMESSAGE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute OpenSince.
   * @return the OpenSince
   */
  public Long getOpenSince() {
    // The cast assumes the slot holds a Long or null.
    return (Long) getAttributeInternal(OPENSINCE);
  }

  /**
   * Sets <code>value</code> as attribute value for the calculated attribute OpenSince.
   * @param value value to set the OpenSince
   */
  public void setOpenSince(Long value) {
    setAttributeInternal(OPENSINCE, value);
  }

  /**
   * getAttrInvokeAccessor: generated method. DO NOT MODIFY.
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception {
    // Only indices in the range from firstIndex up to, but not including, count are dispatched to
    // the enum. Other indices fall through to the superclass. The subtraction maps the index back
    // to the enum ordinal.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: generated method. DO NOT MODIFY.
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @param attrDef the attribute
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index, Object value,
                                       AttributeDefImpl attrDef) throws Exception {
    // The range check is the same as in getAttrInvokeAccessor. The early return keeps a handled
    // index from also reaching the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
