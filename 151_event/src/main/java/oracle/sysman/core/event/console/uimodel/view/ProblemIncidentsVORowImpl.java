/*
 * Holds one query row about an incident: its Raw identifier, number, creation date, display time
 * zone and the parts of a summary message (text, message id, parameters, resource bundle). From
 * these it derives four display strings each time their getters run: a summary localized for the
 * client locale, the creation date formatted in the display time zone, and string forms of the
 * identifier and number. The nested enum gives each attribute an index equal to its ordinal and
 * routes it to a typed getter and setter. The generic attribute hooks at the end map an index to
 * its enum constant, so typed and generic access reach the same accessors.
 */
package oracle.sysman.core.event.console.uimodel.view;

import java.util.Locale;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Query view row.
 */
public class ProblemIncidentsVORowImpl extends EMViewRowImpl {

    // ---------------------------------------------------------------------
    // Inner enum - AttributesEnum
    // ---------------------------------------------------------------------
    public static enum AttributesEnum {
        /**
         * Constants are listed in attribute order, from ordinal 0 here up to 11 for
         * IncidentNumStr, and index() turns that ordinal into the attribute index, so inserting or
         * reordering a constant shifts the index of every later attribute.
         */
        IncidentId {
            public Object get(ProblemIncidentsVORowImpl obj) {
                return obj.getIncidentId();
            }

            public void put(ProblemIncidentsVORowImpl obj, Object value) {
                // The cast makes a generic put with a value that is not a Raw fail with
                // ClassCastException before anything is stored.
                obj.setIncidentId((Raw) value);
            }
        },
        CreationDate {
            public Object get(ProblemIncidentsVORowImpl obj) {
                return obj.getCreationDate();
            }

            public void put(ProblemIncidentsVORowImpl obj, Object value) {
                obj.setCreationDate((Date) value);
            }
        },
        DisplayTz {
            public Object get(ProblemIncidentsVORowImpl obj) {
                return obj.getDisplayTz();
            }

            public void put(ProblemIncidentsVORowImpl obj, Object value) {
                // DisplayTz is kept as a String and is passed as-is to the date formatter in
                // getCreationDateFormatted.
                obj.setDisplayTz((String) value);
            }
        },
        SummaryMsg {
            public Object get(ProblemIncidentsVORowImpl obj) {
                return obj.getSummaryMsg();
            }

            public void put(ProblemIncidentsVORowImpl obj, Object value) {
                obj.setSummaryMsg((String) value);
            }
        },
        SummaryNlsid {
            public Object get(ProblemIncidentsVORowImpl obj) {
                return obj.getSummaryNlsid();
            }

            public void put(ProblemIncidentsVORowImpl obj, Object value) {
                obj.setSummaryNlsid((String) value);
            }
        },
        SummaryNlsparams {
            public Object get(ProblemIncidentsVORowImpl obj) {
                return obj.getSummaryNlsparams();
            }

            public void put(ProblemIncidentsVORowImpl obj, Object value) {
                obj.setSummaryNlsparams((String) value);
            }
        },
        SummaryResbundle {
            public Object get(ProblemIncidentsVORowImpl obj) {
                return obj.getSummaryResbundle();
            }

            public void put(ProblemIncidentsVORowImpl obj, Object value) {
                obj.setSummaryResbundle((String) value);
            }
        },
        IncidentNum {
            public Object get(ProblemIncidentsVORowImpl obj) {
                return obj.getIncidentNum();
            }

            public void put(ProblemIncidentsVORowImpl obj, Object value) {
                // Number is written fully qualified because the unqualified name would resolve to
                // java.lang.Number, which Java imports implicitly.
                obj.setIncidentNum((oracle.jbo.domain.Number) value);
            }
        },
        SummaryLocalizedLabel {
            public Object get(ProblemIncidentsVORowImpl obj) {
                return obj.getSummaryLocalizedLabel();
            }

            public void put(ProblemIncidentsVORowImpl obj, Object value) {
                obj.setSummaryLocalizedLabel((String) value);
            }
        },
        CreationDateFormatted {
            public Object get(ProblemIncidentsVORowImpl obj) {
                return obj.getCreationDateFormatted();
            }

            public void put(ProblemIncidentsVORowImpl obj, Object value) {
                obj.setCreationDateFormatted((String) value);
            }
        },
        IncidentIdStr {
            public Object get(ProblemIncidentsVORowImpl obj) {
                return obj.getIncidentIdStr();
            }

            public void put(ProblemIncidentsVORowImpl obj, Object value) {
                obj.setIncidentIdStr((String) value);
            }
        },
        IncidentNumStr {
            public Object get(ProblemIncidentsVORowImpl obj) {
                return obj.getIncidentNumStr();
            }

            public void put(ProblemIncidentsVORowImpl obj, Object value) {
                obj.setIncidentNumStr((String) value);
            }
        };

        /**
         * Every constant overrides these two, so a lookup by index can read or write any attribute
         * without a switch.
         */
        public abstract Object get(ProblemIncidentsVORowImpl object);

        public abstract void put(ProblemIncidentsVORowImpl object, Object value);

        /**
         * Adds the ordinal to the base index; with base 0, CreationDateFormatted (ordinal 9) maps
         * to attribute index 9.
         */
        public int index() {
            return firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the last index this enum covers: 0 + 12 constants = 12, so the valid indexes
         * are 0 through 11.
         */
        public static int count() {
            return firstIndex() + staticValues().length;
        }

        /**
         * values() returns a new array copy on each call, so the first result is cached and reused
         * by every later index lookup.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }

        private static AttributesEnum[] vals = null;
        /**
         * A base index of 0 means this enum starts at the first attribute; any other value would
         * offset every index() result and the range checks in the generic hooks.
         */
        private static int firstIndex = 0;
    }

    /**
     * These constants are computed once when the row class loads, giving INCIDENTID 0 through
     * INCIDENTNUMSTR 11, and are the indexes the accessors pass to the attribute storage.
     */
    public static final int INCIDENTID = AttributesEnum.IncidentId.index();

    public static final int CREATIONDATE = AttributesEnum.CreationDate.index();

    public static final int DISPLAYTZ = AttributesEnum.DisplayTz.index();

    public static final int SUMMARYMSG = AttributesEnum.SummaryMsg.index();

    public static final int SUMMARYNLSID = AttributesEnum.SummaryNlsid.index();

    public static final int SUMMARYNLSPARAMS = AttributesEnum.SummaryNlsparams.index();

    public static final int SUMMARYRESBUNDLE = AttributesEnum.SummaryResbundle.index();

    public static final int INCIDENTNUM = AttributesEnum.IncidentNum.index();

    public static final int SUMMARYLOCALIZEDLABEL = AttributesEnum.SummaryLocalizedLabel.index();

    public static final int CREATIONDATEFORMATTED = AttributesEnum.CreationDateFormatted.index();

    public static final int INCIDENTIDSTR = AttributesEnum.IncidentIdStr.index();

    public static final int INCIDENTNUMSTR = AttributesEnum.IncidentNumStr.index();

    // ---------------------------------------------------------------------
    // Accessor methods for all attributes (getters and setters)
    // ---------------------------------------------------------------------

    /**
     * Gets the attribute INCIDENTID.
     */
    public Raw getIncidentId() {
        // Reads the value held for this index in the row and casts it to the declared type; the
        // other stored getters follow the same pattern.
        return (Raw) getAttributeInternal(INCIDENTID);
    }

    /**
     * Sets <code>value</code> as the attribute INCIDENTID.
     */
    public void setIncidentId(Raw value) {
        // Writes through the internal attribute setter, the same path a generic put reaches via
        // the enum; the other stored setters follow this pattern.
        setAttributeInternal(INCIDENTID, value);
    }

    /**
     * Gets the attribute CREATIONDATE.
     */
    public Date getCreationDate() {
        return (Date) getAttributeInternal(CREATIONDATE);
    }

    /**
     * Sets <code>value</code> as the attribute CREATIONDATE.
     */
    public void setCreationDate(Date value) {
        setAttributeInternal(CREATIONDATE, value);
    }

    /**
     * Gets the attribute DISPLAYTZ.
     */
    public String getDisplayTz() {
        return (String) getAttributeInternal(DISPLAYTZ);
    }

    /**
     * Sets <code>value</code> as the attribute DISPLAYTZ.
     */
    public void setDisplayTz(String value) {
        setAttributeInternal(DISPLAYTZ, value);
    }

    /**
     * Gets the attribute SUMMARYMSG.
     */
    public String getSummaryMsg() {
        return (String) getAttributeInternal(SUMMARYMSG);
    }

    /**
     * Sets <code>value</code> as the attribute SUMMARYMSG.
     */
    public void setSummaryMsg(String value) {
        setAttributeInternal(SUMMARYMSG, value);
    }

    /**
     * Gets the attribute SUMMARYNLSID.
     */
    public String getSummaryNlsid() {
        return (String) getAttributeInternal(SUMMARYNLSID);
    }

    /**
     * Sets <code>value</code> as the attribute SUMMARYNLSID.
     */
    public void setSummaryNlsid(String value) {
        setAttributeInternal(SUMMARYNLSID, value);
    }

    /**
     * Gets the attribute SUMMARYNLSPARAMS.
     */
    public String getSummaryNlsparams() {
        return (String) getAttributeInternal(SUMMARYNLSPARAMS);
    }

    /**
     * Sets <code>value</code> as the attribute SUMMARYNLSPARAMS.
     */
    public void setSummaryNlsparams(String value) {
        setAttributeInternal(SUMMARYNLSPARAMS, value);
    }

    /**
     * Gets the attribute SUMMARYRESBUNDLE.
     */
    public String getSummaryResbundle() {
        return (String) getAttributeInternal(SUMMARYRESBUNDLE);
    }

    /**
     * Sets <code>value</code> as the attribute SUMMARYRESBUNDLE.
     */
    public void setSummaryResbundle(String value) {
        setAttributeInternal(SUMMARYRESBUNDLE, value);
    }

    /**
     * Gets the attribute INCIDENTNUM.
     */
    public oracle.jbo.domain.Number getIncidentNum() {
        return (oracle.jbo.domain.Number) getAttributeInternal(INCIDENTNUM);
    }

    /**
     * Sets <code>value</code> as the attribute INCIDENTNUM.
     */
    public void setIncidentNum(oracle.jbo.domain.Number value) {
        setAttributeInternal(INCIDENTNUM, value);
    }

    /**
     * Gets the summary message localized for the client locale.
     */
    public String getSummaryLocalizedLabel() {
        // The locale is fetched on each call, so the same row can render differently for clients
        // with different locales.
        Locale curLocale = NLSUtil.getClientLocale();
        // All four stored summary parts go to the helper, the raw SummaryMsg text included
        // alongside the message id, bundle and parameters; nothing is cached, so a later change to
        // any of them shows on the next read.
        String localizedEventMsgStr = EventMessageUtil.getLocalizedEventMessage(curLocale, getSummaryNlsid(),
                getSummaryResbundle(), getSummaryNlsparams(), getSummaryMsg());
        return localizedEventMsgStr;
    }

    /**
     * Sets <code>value</code> as the attribute SUMMARYLOCALIZEDLABEL.
     */
    public void setSummaryLocalizedLabel(String value) {
        setAttributeInternal(SUMMARYLOCALIZEDLABEL, value);
    }

    /**
     * Gets the creation date formatted in the display time zone.
     */
    public String getCreationDateFormatted() {
        // Computed from the stored CreationDate and DisplayTz on each call, so updating either
        // attribute changes the next formatted result.
        return IncMgrAMImpl.getFormattedDate(getCreationDate(), getDisplayTz());
    }

    /**
     * Sets <code>value</code> as the attribute CREATIONDATEFORMATTED.
     */
    public void setCreationDateFormatted(String value) {
        setAttributeInternal(CREATIONDATEFORMATTED, value);
    }

    /**
     * Gets the incident id as a string.
     */
    public String getIncidentIdStr() {
        // Relies on IncidentId being set: the string comes from calling toString on the stored
        // Raw.
        return getIncidentId().toString();
    }

    /**
     * Sets <code>value</code> as the attribute INCIDENTIDSTR.
     */
    public void setIncidentIdStr(String value) {
        setAttributeInternal(INCIDENTIDSTR, value);
    }

    /**
     * Gets the incident number as a string.
     */
    public String getIncidentNumStr() {
        // Same pattern as the identifier string, using the stored IncidentNum value's toString.
        return getIncidentNum().toString();
    }

    /**
     * Sets <code>value</code> as the attribute INCIDENTNUMSTR.
     */
    public void setIncidentNumStr(String value) {
        setAttributeInternal(INCIDENTNUMSTR, value);
    }

    // ---------------------------------------------------------------------
    // Generic get/put
    // ---------------------------------------------------------------------

    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes from firstIndex up to but not including count belong to this enum; with the
        // values here that is 0 to 11.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Subtracting the base turns the index into an array position; index 10 picks
            // IncidentIdStr, whose get computes the identifier string.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        } else {
            // Any index outside the enum's range is left to the superclass handling.
            return super.getAttrInvokeAccessor(index, attrDef);
        }
    }

    @Override
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Same range check and lookup as the read path; index 1 reaches CreationDate's put,
            // which casts to Date and calls setCreationDate.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
        } else {
            super.setAttrInvokeAccessor(index, value, attrDef);
        }
    }

}
