package oracle.sysman.db.dbmachine.model.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.db.dbmachine.model.IncidentsUtil;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.tgt.TargetUtil;

public class OpenIncidentsVORowImpl extends EMViewRowImpl {

    public static final String SYSTEM_ISSUE_OWNER = "<SYSTEM>";
    private static final String DASH_FOR_NULL_VALUE = "-";
    private static final long MILISECS_A_DAY = 24 * 60 * 60 * 1000;
    private static final long MILISECS_A_HOUR = 60 * 60 * 1000;
    public static final String RCA_CAUSE_LABEL = "RCA_RC_STATUS";
    public static final String RCA_SYMPTOM_LABEL = "RCA_SYMPTOM_STATUS";
    public static final String UI_NLS_BUNDLE =
        "oracle.sysman.db.dbmachine.model.DbDbmachineModelMsg";

    /**
     * Each constant's ordinal, offset by firstIndex, is its attribute index in the row. The
     * constant order must therefore match the attribute order of the view definition. Reordering
     * or inserting constants shifts every index below.
     */
    public enum AttributesEnum {

        Type() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getType();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setType((String)value);
            }
        }
        ,
        IssueId() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getIssueId();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setIssueId((Raw)value);
            }
        }
        ,
        LastUpdatedDate() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getLastUpdatedDate();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setLastUpdatedDate((Date)value);
            }
        }
        ,
        EscalatedLevel() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getEscalatedLevel();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setEscalatedLevel((Number)value);
            }
        }
        ,
        Priority() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getPriority();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setPriority((Number)value);
            }
        }
        ,
        Owner() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getOwner();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setOwner((String)value);
            }
        }
        ,
        CreationDate() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getCreationDate();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setCreationDate((Date)value);
            }
        }
        ,
        IsAck() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getIsAck();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setIsAck((Number)value);
            }
        }
        ,
        ResolutionState() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getResolutionState();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setResolutionState((String)value);
            }
        }
        ,
        Severity() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getSeverity();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setSeverity((Number)value);
            }
        }
        ,
        IsSuppressed() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getIsSuppressed();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setIsSuppressed((Number)value);
            }
        }
        ,
        DisplayTz() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getDisplayTz();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setDisplayTz((String)value);
            }
        }
        ,
        MemberCount() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getMemberCount();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setMemberCount((Number)value);
            }
        }
        ,
        IsAdrAware() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getIsAdrAware();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setIsAdrAware((Boolean)value);
            }
        }
        ,
        TargetName() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getTargetName();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setTargetName((String)value);
            }
        }
        ,
        TargetType() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getTargetType();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setTargetType((String)value);
            }
        }
        ,
        TargetGuid() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getTargetGuid();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setTargetGuid((Raw)value);
            }
        }
        ,
        TicketId() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getTicketId();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setTicketId((String)value);
            }
        }
        ,
        TicketStatus() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getTicketStatus();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setTicketStatus((String)value);
            }
        }
        ,
        SrId() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getSrId();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setSrId((String)value);
            }
        }
        ,
        CatBitSet() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getCatBitSet();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setCatBitSet((Number)value);
            }
        }
        ,
        SummaryMsg() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getSummaryMsg();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setSummaryMsg((String)value);
            }
        }
        ,
        SummaryNlsid() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getSummaryNlsid();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setSummaryNlsid((String)value);
            }
        }
        ,
        SummaryNlsparams() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getSummaryNlsparams();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setSummaryNlsparams((String)value);
            }
        }
        ,
        SummaryResbundle() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getSummaryResbundle();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setSummaryResbundle((String)value);
            }
        }
        ,
        NvlIncCauseEventCount0() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getNvlIncCauseEventCount0();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setNvlIncCauseEventCount0((Number)value);
            }
        }
        ,
        NvlIncSymptomEventCount0() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getNvlIncSymptomEventCount0();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setNvlIncSymptomEventCount0((Number)value);
            }
        }
        ,
        NvlIncNeitherEventCount0() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getNvlIncNeitherEventCount0();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setNvlIncNeitherEventCount0((Number)value);
            }
        }
        ,
        CauseEventCount() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getCauseEventCount();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setCauseEventCount((Number)value);
            }
        }
        ,
        SymptomEventCount() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getSymptomEventCount();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setSymptomEventCount((Number)value);
            }
        }
        ,
        NeitherEventCount() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getNeitherEventCount();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setNeitherEventCount((Number)value);
            }
        }
        ,
        LastUpdatedDateLocalized() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getLastUpdatedDateLocalized();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setLastUpdatedDateLocalized((String)value);
            }
        }
        ,
        EscalatedLevelLabel() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getEscalatedLevelLabel();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setEscalatedLevelLabel((String)value);
            }
        }
        ,
        SummaryMsgLocalized() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getSummaryMsgLocalized();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setSummaryMsgLocalized((String)value);
            }
        }
        ,
        CategoryLabel() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getCategoryLabel();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setCategoryLabel((String)value);
            }
        }
        ,
        TargetTypeLabel() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getTargetTypeLabel();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setTargetTypeLabel((String)value);
            }
        }
        ,
        PriorityLabel() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getPriorityLabel();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setPriorityLabel((String)value);
            }
        }
        ,
        CreatedDateLocalized() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getCreatedDateLocalized();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setCreatedDateLocalized((String)value);
            }
        }
        ,
        AckLabel() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getAckLabel();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setAckLabel((Boolean)value);
            }
        }
        ,
        ResStateLabel() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getResStateLabel();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setResStateLabel((String)value);
            }
        }
        ,
        SeverityLabel() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getSeverityLabel();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setSeverityLabel((String)value);
            }
        }
        ,
        TimeSinceLastUpdate() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getTimeSinceLastUpdate();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setTimeSinceLastUpdate((String)value);
            }
        }
        ,
        SeverityImage() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getSeverityImage();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setSeverityImage((String)value);
            }
        }
        ,
        TypeLabel() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getTypeLabel();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setTypeLabel((String)value);
            }
        }
        ,
        IssueIdStr() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getIssueIdStr();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setIssueIdStr((String)value);
            }
        }
        ,
        PrioritySort() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getPrioritySort();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setPrioritySort((Number)value);
            }
        }
        ,
        RCAStatusLabel() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getRCAStatusLabel();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setRCAStatusLabel((String)value);
            }
        }
        ,
        RCAStatusSort() {
            public Object get(OpenIncidentsVORowImpl obj) {
                return obj.getRCAStatusSort();
            }


            public void put(OpenIncidentsVORowImpl obj, Object value) {
                obj.setRCAStatusSort((Number)value);
            }
        }
        ;

        public abstract Object get(OpenIncidentsVORowImpl object);

        public abstract void put(OpenIncidentsVORowImpl object, Object value);

        /**
         * Example: with firstIndex 0, Owner, the sixth constant, has index 5.
         */
        public int index() {
            return firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * This is one past the last index that the enum handles. Indexes from count() upward go to
         * the superclass.
         */
        public static int count() {
            return firstIndex() + staticValues().length;
        }

        /**
         * The values() array is cached, because values() returns a new copy on every call.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }

        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;
    };

    /**
     * These are computed once when the class loads, from the enum order.
     */
    public static final int TYPE = AttributesEnum.Type.index();
    public static final int ISSUEID = AttributesEnum.IssueId.index();
    public static final int LASTUPDATEDDATE = AttributesEnum.LastUpdatedDate.index();
    public static final int ESCALATEDLEVEL = AttributesEnum.EscalatedLevel.index();
    public static final int PRIORITY = AttributesEnum.Priority.index();
    public static final int OWNER = AttributesEnum.Owner.index();
    public static final int CREATIONDATE = AttributesEnum.CreationDate.index();
    public static final int ISACK = AttributesEnum.IsAck.index();
    public static final int RESOLUTIONSTATE = AttributesEnum.ResolutionState.index();
    public static final int SEVERITY = AttributesEnum.Severity.index();
    public static final int ISSUPPRESSED = AttributesEnum.IsSuppressed.index();
    public static final int DISPLAYTZ = AttributesEnum.DisplayTz.index();
    public static final int MEMBERCOUNT = AttributesEnum.MemberCount.index();
    public static final int ISADRAWARE = AttributesEnum.IsAdrAware.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int TICKETID = AttributesEnum.TicketId.index();
    public static final int TICKETSTATUS = AttributesEnum.TicketStatus.index();
    public static final int SRID = AttributesEnum.SrId.index();
    public static final int CATBITSET = AttributesEnum.CatBitSet.index();
    public static final int SUMMARYMSG = AttributesEnum.SummaryMsg.index();
    public static final int SUMMARYNLSID = AttributesEnum.SummaryNlsid.index();
    public static final int SUMMARYNLSPARAMS = AttributesEnum.SummaryNlsparams.index();
    public static final int SUMMARYRESBUNDLE = AttributesEnum.SummaryResbundle.index();
    public static final int NVLINCCAUSEEVENTCOUNT0 =
        AttributesEnum.NvlIncCauseEventCount0.index();
    public static final int NVLINCSYMPTOMEVENTCOUNT0 =
        AttributesEnum.NvlIncSymptomEventCount0.index();
    public static final int NVLINCNEITHEREVENTCOUNT0 =
        AttributesEnum.NvlIncNeitherEventCount0.index();
    public static final int CAUSEEVENTCOUNT = AttributesEnum.CauseEventCount.index();
    public static final int SYMPTOMEVENTCOUNT = AttributesEnum.SymptomEventCount.index();
    public static final int NEITHEREVENTCOUNT = AttributesEnum.NeitherEventCount.index();
    public static final int LASTUPDATEDDATELOCALIZED =
        AttributesEnum.LastUpdatedDateLocalized.index();
    public static final int ESCALATEDLEVELLABEL = AttributesEnum.EscalatedLevelLabel.index();
    public static final int SUMMARYMSGLOCALIZED =
        AttributesEnum.SummaryMsgLocalized.index();
    public static final int CATEGORYLABEL = AttributesEnum.CategoryLabel.index();
    public static final int TARGETTYPELABEL = AttributesEnum.TargetTypeLabel.index();
    public static final int PRIORITYLABEL = AttributesEnum.PriorityLabel.index();
    public static final int CREATEDDATELOCALIZED =
        AttributesEnum.CreatedDateLocalized.index();
    public static final int ACKLABEL = AttributesEnum.AckLabel.index();
    public static final int RESSTATELABEL = AttributesEnum.ResStateLabel.index();
    public static final int SEVERITYLABEL = AttributesEnum.SeverityLabel.index();
    public static final int TIMESINCELASTUPDATE = AttributesEnum.TimeSinceLastUpdate.index();
    public static final int SEVERITYIMAGE = AttributesEnum.SeverityImage.index();
    public static final int TYPELABEL = AttributesEnum.TypeLabel.index();
    public static final int ISSUEIDSTR = AttributesEnum.IssueIdStr.index();
    public static final int PRIORITYSORT = AttributesEnum.PrioritySort.index();
    public static final int RCASTATUSLABEL = AttributesEnum.RCAStatusLabel.index();
    public static final int RCASTATUSSORT = AttributesEnum.RCAStatusSort.index();

    /**
     * This is the default constructor (do not remove).
     */
    public OpenIncidentsVORowImpl() {
    }

    /**
     * Gets the attribute value for Type, using the alias name Type.
     * @return the value of Type
     */
    public String getType() {
        return (String)getAttributeInternal(TYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for Type.
     * @param value value to set the Type
     */
    public void setType(String value) {
        setAttributeInternal(TYPE, value);
    }

    /**
     * Gets the attribute value for IssueId, using the alias name IssueId.
     * @return the value of IssueId
     */
    public Raw getIssueId() {
        return (Raw)getAttributeInternal(ISSUEID);
    }

    /**
     * Sets <code>value</code> as the attribute value for IssueId.
     * @param value value to set the IssueId
     */
    public void setIssueId(Raw value) {
        setAttributeInternal(ISSUEID, value);
    }

    /**
     * Gets the attribute value for LastUpdatedDate, using the alias name LastUpdatedDate.
     * @return the value of LastUpdatedDate
     */
    public Date getLastUpdatedDate() {
        return (Date)getAttributeInternal(LASTUPDATEDDATE);
    }

    /**
     * Sets <code>value</code> as the attribute value for LastUpdatedDate.
     * @param value value to set the LastUpdatedDate
     */
    public void setLastUpdatedDate(Date value) {
        setAttributeInternal(LASTUPDATEDDATE, value);
    }

    /**
     * Gets the attribute value for EscalatedLevel, using the alias name EscalatedLevel.
     * @return the value of EscalatedLevel
     */
    public Number getEscalatedLevel() {
        return (Number)getAttributeInternal(ESCALATEDLEVEL);
    }

    /**
     * Sets <code>value</code> as the attribute value for EscalatedLevel.
     * @param value value to set the EscalatedLevel
     */
    public void setEscalatedLevel(Number value) {
        setAttributeInternal(ESCALATEDLEVEL, value);
    }

    /**
     * Gets the attribute value for Priority, using the alias name Priority.
     * @return the value of Priority
     */
    public Number getPriority() {
        return (Number)getAttributeInternal(PRIORITY);
    }

    /**
     * Sets <code>value</code> as the attribute value for Priority.
     * @param value value to set the Priority
     */
    public void setPriority(Number value) {
        setAttributeInternal(PRIORITY, value);
    }

    /**
     * Gets the attribute value for Owner, using the alias name Owner.
     * @return the value of Owner
     */
    public String getOwner() {
        // Null, whitespace-only and SYSTEM_ISSUE_OWNER values are all shown as
        // DASH_FOR_NULL_VALUE, so this getter never returns null.
        String owner = (String)getAttributeInternal(OWNER);
        // Blank and system-owned issues are shown as a dash
        if (owner != null && owner.trim().length() > 0 && !owner.equals(SYSTEM_ISSUE_OWNER)) {
            return owner;
        } else {
            return DASH_FOR_NULL_VALUE;
        }
    }

    /**
     * Sets <code>value</code> as the attribute value for Owner.
     * @param value value to set the Owner
     */
    public void setOwner(String value) {
        setAttributeInternal(OWNER, value);
    }

    /**
     * Gets the attribute value for CreationDate, using the alias name CreationDate.
     * @return the value of CreationDate
     */
    public Date getCreationDate() {
        return (Date)getAttributeInternal(CREATIONDATE);
    }

    /**
     * Sets <code>value</code> as the attribute value for CreationDate.
     * @param value value to set the CreationDate
     */
    public void setCreationDate(Date value) {
        setAttributeInternal(CREATIONDATE, value);
    }

    /**
     * Gets the attribute value for IsAck, using the alias name IsAck.
     * @return the value of IsAck
     */
    public Number getIsAck() {
        return (Number)getAttributeInternal(ISACK);
    }

    /**
     * Sets <code>value</code> as the attribute value for IsAck.
     * @param value value to set the IsAck
     */
    public void setIsAck(Number value) {
        setAttributeInternal(ISACK, value);
    }

    /**
     * Gets the attribute value for ResolutionState, using the alias name ResolutionState.
     * @return the value of ResolutionState
     */
    public String getResolutionState() {
        return (String)getAttributeInternal(RESOLUTIONSTATE);
    }

    /**
     * Sets <code>value</code> as the attribute value for ResolutionState.
     * @param value value to set the ResolutionState
     */
    public void setResolutionState(String value) {
        setAttributeInternal(RESOLUTIONSTATE, value);
    }

    /**
     * Gets the attribute value for Severity, using the alias name Severity.
     * @return the value of Severity
     */
    public Number getSeverity() {
        return (Number)getAttributeInternal(SEVERITY);
    }

    /**
     * Sets <code>value</code> as the attribute value for Severity.
     * @param value value to set the Severity
     */
    public void setSeverity(Number value) {
        setAttributeInternal(SEVERITY, value);
    }

    /**
     * Gets the attribute value for IsSuppressed, using the alias name IsSuppressed.
     * @return the value of IsSuppressed
     */
    public Number getIsSuppressed() {
        return (Number)getAttributeInternal(ISSUPPRESSED);
    }

    /**
     * Sets <code>value</code> as the attribute value for IsSuppressed.
     * @param value value to set the IsSuppressed
     */
    public void setIsSuppressed(Number value) {
        setAttributeInternal(ISSUPPRESSED, value);
    }

    /**
     * Gets the attribute value for DisplayTz, using the alias name DisplayTz.
     * @return the value of DisplayTz
     */
    public String getDisplayTz() {
        return (String)getAttributeInternal(DISPLAYTZ);
    }

    /**
     * Sets <code>value</code> as the attribute value for DisplayTz.
     * @param value value to set the DisplayTz
     */
    public void setDisplayTz(String value) {
        setAttributeInternal(DISPLAYTZ, value);
    }

    /**
     * Gets the attribute value for MemberCount, using the alias name MemberCount.
     * @return the value of MemberCount
     */
    public Number getMemberCount() {
        return (Number)getAttributeInternal(MEMBERCOUNT);
    }

    /**
     * Sets <code>value</code> as the attribute value for MemberCount.
     * @param value value to set the MemberCount
     */
    public void setMemberCount(Number value) {
        setAttributeInternal(MEMBERCOUNT, value);
    }

    /**
     * Gets the attribute value for IsAdrAware, using the alias name IsAdrAware.
     * @return the value of IsAdrAware
     */
    public Boolean getIsAdrAware() {
        Boolean value = (Boolean)getAttributeInternal(ISADRAWARE);
        // A null IsAdrAware is read as FALSE, so callers never receive null.
        return (null != value ? value : Boolean.FALSE);
    }

    /**
     * Sets <code>value</code> as the attribute value for IsAdrAware.
     * @param value value to set the IsAdrAware
     */
    public void setIsAdrAware(Boolean value) {
        setAttributeInternal(ISADRAWARE, value);
    }

    /**
     * Gets the attribute value for TargetName, using the alias name TargetName.
     * @return the value of TargetName
     */
    public String getTargetName() {
        return (String)getAttributeInternal(TARGETNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for TargetName.
     * @param value value to set the TargetName
     */
    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }

    /**
     * Gets the attribute value for TargetType, using the alias name TargetType.
     * @return the value of TargetType
     */
    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for TargetType.
     * @param value value to set the TargetType
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for TargetGuid, using the alias name TargetGuid.
     * @return the value of TargetGuid
     */
    public Raw getTargetGuid() {
        return (Raw)getAttributeInternal(TARGETGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for TargetGuid.
     * @param value value to set the TargetGuid
     */
    public void setTargetGuid(Raw value) {
        setAttributeInternal(TARGETGUID, value);
    }

    /**
     * Gets the attribute value for TicketId, using the alias name TicketId.
     * @return the value of TicketId
     */
    public String getTicketId() {
        return (String)getAttributeInternal(TICKETID);
    }

    /**
     * Sets <code>value</code> as the attribute value for TicketId.
     * @param value value to set the TicketId
     */
    public void setTicketId(String value) {
        setAttributeInternal(TICKETID, value);
    }

    /**
     * Gets the attribute value for TicketStatus, using the alias name TicketStatus.
     * @return the value of TicketStatus
     */
    public String getTicketStatus() {
        return (String)getAttributeInternal(TICKETSTATUS);
    }

    /**
     * Sets <code>value</code> as the attribute value for TicketStatus.
     * @param value value to set the TicketStatus
     */
    public void setTicketStatus(String value) {
        setAttributeInternal(TICKETSTATUS, value);
    }

    /**
     * Gets the attribute value for SrId, using the alias name SrId.
     * @return the value of SrId
     */
    public String getSrId() {
        return (String)getAttributeInternal(SRID);
    }

    /**
     * Sets <code>value</code> as the attribute value for SrId.
     * @param value value to set the SrId
     */
    public void setSrId(String value) {
        setAttributeInternal(SRID, value);
    }

    /**
     * Gets the attribute value for CatBitSet, using the alias name CatBitSet.
     * @return the value of CatBitSet
     */
    public Number getCatBitSet() {
        return (Number)getAttributeInternal(CATBITSET);
    }

    /**
     * Sets <code>value</code> as the attribute value for CatBitSet.
     * @param value value to set the CatBitSet
     */
    public void setCatBitSet(Number value) {
        setAttributeInternal(CATBITSET, value);
    }

    /**
     * Gets the attribute value for SummaryMsg, using the alias name SummaryMsg.
     * @return the value of SummaryMsg
     */
    public String getSummaryMsg() {
        return (String)getAttributeInternal(SUMMARYMSG);
    }

    /**
     * Sets <code>value</code> as the attribute value for SummaryMsg.
     * @param value value to set the SummaryMsg
     */
    public void setSummaryMsg(String value) {
        setAttributeInternal(SUMMARYMSG, value);
    }

    /**
     * Gets the attribute value for SummaryNlsid, using the alias name SummaryNlsid.
     * @return the value of SummaryNlsid
     */
    public String getSummaryNlsid() {
        return (String)getAttributeInternal(SUMMARYNLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for SummaryNlsid.
     * @param value value to set the SummaryNlsid
     */
    public void setSummaryNlsid(String value) {
        setAttributeInternal(SUMMARYNLSID, value);
    }

    /**
     * Gets the attribute value for SummaryNlsparams, using the alias name SummaryNlsparams.
     * @return the value of SummaryNlsparams
     */
    public String getSummaryNlsparams() {
        return (String)getAttributeInternal(SUMMARYNLSPARAMS);
    }

    /**
     * Sets <code>value</code> as the attribute value for SummaryNlsparams.
     * @param value value to set the SummaryNlsparams
     */
    public void setSummaryNlsparams(String value) {
        setAttributeInternal(SUMMARYNLSPARAMS, value);
    }

    /**
     * Gets the attribute value for SummaryResbundle, using the alias name SummaryResbundle.
     * @return the value of SummaryResbundle
     */
    public String getSummaryResbundle() {
        return (String)getAttributeInternal(SUMMARYRESBUNDLE);
    }

    /**
     * Sets <code>value</code> as the attribute value for SummaryResbundle.
     * @param value value to set the SummaryResbundle
     */
    public void setSummaryResbundle(String value) {
        setAttributeInternal(SUMMARYRESBUNDLE, value);
    }

    /**
     * Gets the attribute value for NvlIncCauseEventCount0, using the alias name NvlIncCauseEventCount0.
     * @return the value of NvlIncCauseEventCount0
     */
    public Number getNvlIncCauseEventCount0() {
        return (Number)getAttributeInternal(NVLINCCAUSEEVENTCOUNT0);
    }

    /**
     * Sets <code>value</code> as the attribute value for NvlIncCauseEventCount0.
     * @param value value to set the NvlIncCauseEventCount0
     */
    public void setNvlIncCauseEventCount0(Number value) {
        setAttributeInternal(NVLINCCAUSEEVENTCOUNT0, value);
    }

    /**
     * Gets the attribute value for NvlIncSymptomEventCount0, using the alias name NvlIncSymptomEventCount0.
     * @return the value of NvlIncSymptomEventCount0
     */
    public Number getNvlIncSymptomEventCount0() {
        return (Number)getAttributeInternal(NVLINCSYMPTOMEVENTCOUNT0);
    }

    /**
     * Sets <code>value</code> as the attribute value for NvlIncSymptomEventCount0.
     * @param value value to set the NvlIncSymptomEventCount0
     */
    public void setNvlIncSymptomEventCount0(Number value) {
        setAttributeInternal(NVLINCSYMPTOMEVENTCOUNT0, value);
    }

    /**
     * Gets the attribute value for NvlIncNeitherEventCount0, using the alias name NvlIncNeitherEventCount0.
     * @return the value of NvlIncNeitherEventCount0
     */
    public Number getNvlIncNeitherEventCount0() {
        return (Number)getAttributeInternal(NVLINCNEITHEREVENTCOUNT0);
    }

    /**
     * Sets <code>value</code> as the attribute value for NvlIncNeitherEventCount0.
     * @param value value to set the NvlIncNeitherEventCount0
     */
    public void setNvlIncNeitherEventCount0(Number value) {
        setAttributeInternal(NVLINCNEITHEREVENTCOUNT0, value);
    }

    /**
     * Gets the attribute value for CauseEventCount, using the alias name CauseEventCount.
     * @return the value of CauseEventCount
     */
    public Number getCauseEventCount() {
        Number causeEventCount = (Number)getAttributeInternal(CAUSEEVENTCOUNT);
        // A null count is read as 0, so callers can use intValue() without a null check. The RCA
        // label and sort logic depends on this.
        return causeEventCount != null ? causeEventCount : new Number(0);
    }

    /**
     * Sets <code>value</code> as the attribute value for CauseEventCount.
     * @param value value to set the CauseEventCount
     */
    public void setCauseEventCount(Number value) {
        setAttributeInternal(CAUSEEVENTCOUNT, value);
    }

    /**
     * Gets the attribute value for SymptomEventCount, using the alias name SymptomEventCount.
     * @return the value of SymptomEventCount
     */
    public Number getSymptomEventCount() {
        Number symptomEventCount = (Number)getAttributeInternal(SYMPTOMEVENTCOUNT);
        // A null count is read as 0, the same as for CauseEventCount.
        return symptomEventCount != null ? symptomEventCount : new Number(0);
    }

    /**
     * Sets <code>value</code> as the attribute value for SymptomEventCount.
     * @param value value to set the SymptomEventCount
     */
    public void setSymptomEventCount(Number value) {
        setAttributeInternal(SYMPTOMEVENTCOUNT, value);
    }

    /**
     * Gets the attribute value for NeitherEventCount, using the alias name NeitherEventCount.
     * @return the value of NeitherEventCount
     */
    public Number getNeitherEventCount() {
        Number neitherEventCount = (Number)getAttributeInternal(NEITHEREVENTCOUNT);
        // A null count is read as 0, the same as for CauseEventCount.
        return neitherEventCount != null ? neitherEventCount : new Number(0);
    }

    /**
     * Sets <code>value</code> as the attribute value for NeitherEventCount.
     * @param value value to set the NeitherEventCount
     */
    public void setNeitherEventCount(Number value) {
        setAttributeInternal(NEITHEREVENTCOUNT, value);
    }

    /**
     * Gets the attribute value for LastUpdatedDateLocalized, using the alias name LastUpdatedDateLocalized.
     * @return the value of LastUpdatedDateLocalized
     */
    public String getLastUpdatedDateLocalized() {
        // The stored date is treated as GMT and shifted into the JVM default zone, then formatted
        // for the client locale with DisplayTz shown. This throws if LastUpdatedDate is null.
        return NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(),
                                               NLSUtil.getConvertedTimestamp(getLastUpdatedDate().getValue(),
                                                                             "GMT",
                                                                             java.util.TimeZone.getDefault().getID()),
                                               getDisplayTz());
    }

    /**
     * Sets <code>value</code> as the attribute value for LastUpdatedDateLocalized.
     * @param value value to set the LastUpdatedDateLocalized
     */
    public void setLastUpdatedDateLocalized(String value) {
        setAttributeInternal(LASTUPDATEDDATELOCALIZED, value);
    }

    /**
     * Gets the attribute value for EscalatedLevelLabel, using the alias name EscalatedLevelLabel.
     * @return the value of EscalatedLevelLabel
     */
    public String getEscalatedLevelLabel() {
        // This throws if EscalatedLevel is null.
        return IncidentsUtil.getEscalationLabel(getEscalatedLevel().toString());
    }

    /**
     * Sets <code>value</code> as the attribute value for EscalatedLevelLabel.
     * @param value value to set the EscalatedLevelLabel
     */
    public void setEscalatedLevelLabel(String value) {
        setAttributeInternal(ESCALATEDLEVELLABEL, value);
    }

    /**
     * Gets the attribute value for SummaryMsgLocalized, using the alias name SummaryMsgLocalized.
     * @return the value of SummaryMsgLocalized
     */
    public String getSummaryMsgLocalized() {
        // If any of the params, the resource bundle or the NLS id is missing, the stored summary
        // text is returned as it is.
        if (getSummaryNlsparams() == null || getSummaryResbundle() == null ||
            getSummaryNlsid() == null) {
            return getSummaryMsg();
        } else {
            // The params are decoded against the summary's own bundle in the execution-context
            // locale, using "UTC". The stored SummaryMsg is passed as the fallback for the
            // localized lookup.
            String[] params =
                IncidentsUtil.decodeParams(getSummaryNlsparams(), getSummaryResbundle(),
                                           EMExecutionContext.getExecutionContext().getLocale(),
                                           "UTC");
            return IncidentsUtil.getLocalizedMsg(getSummaryResbundle(), getSummaryNlsid(),
                                                  params, getSummaryMsg());
        }
    }

    /**
     * Sets <code>value</code> as the attribute value for SummaryMsgLocalized.
     * @param value value to set the SummaryMsgLocalized
     */
    public void setSummaryMsgLocalized(String value) {
        setAttributeInternal(SUMMARYMSGLOCALIZED, value);
    }

    /**
     * Gets the attribute value for CategoryLabel, using the alias name CategoryLabel.
     * @return the value of CategoryLabel
     */
    public String getCategoryLabel() {
        // This always returns the dash. CatBitSet and any stored CategoryLabel value are not used.
        return DASH_FOR_NULL_VALUE;
    }

    /**
     * Sets <code>value</code> as the attribute value for CategoryLabel.
     * @param value value to set the CategoryLabel
     */
    public void setCategoryLabel(String value) {
        setAttributeInternal(CATEGORYLABEL, value);
    }

    /**
     * Gets the attribute value for TargetTypeLabel, using the alias name TargetTypeLabel.
     * @return the value of TargetTypeLabel
     */
    public String getTargetTypeLabel() {
        return TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());
    }

    /**
     * Sets <code>value</code> as the attribute value for TargetTypeLabel.
     * @param value value to set the TargetTypeLabel
     */
    public void setTargetTypeLabel(String value) {
        setAttributeInternal(TARGETTYPELABEL, value);
    }

    /**
     * Gets the attribute value for PriorityLabel, using the alias name PriorityLabel.
     * @return the value of PriorityLabel
     */
    public String getPriorityLabel() {
        // String concatenation turns a null priority into "null" rather than throwing.
        return IncidentsUtil.getPriorityLabel("" + getAttributeInternal(PRIORITY));
    }

    /**
     * Sets <code>value</code> as the attribute value for PriorityLabel.
     * @param value value to set the PriorityLabel
     */
    public void setPriorityLabel(String value) {
        setAttributeInternal(PRIORITYLABEL, value);
    }

    /**
     * Gets the attribute value for CreatedDateLocalized, using the alias name CreatedDateLocalized.
     * @return the value of CreatedDateLocalized
     */
    public String getCreatedDateLocalized() {
        // This converts the date the same way as LastUpdatedDateLocalized, but reads CreationDate.
        // It throws if CreationDate is null.
        return NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(),
                                               NLSUtil.getConvertedTimestamp(getCreationDate().getValue(),
                                                                             "GMT",
                                                                             java.util.TimeZone.getDefault().getID()),
                                               getDisplayTz());
    }

    /**
     * Sets <code>value</code> as the attribute value for CreatedDateLocalized.
     * @param value value to set the CreatedDateLocalized
     */
    public void setCreatedDateLocalized(String value) {
        setAttributeInternal(CREATEDDATELOCALIZED, value);
    }

    /**
     * Gets the attribute value for AckLabel, using the alias name AckLabel.
     * @return the value of AckLabel
     */
    public Boolean getAckLabel() {
        // Any positive IsAck counts as acknowledged. This throws if IsAck is null.
        return getIsAck().intValue() > 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * Sets <code>value</code> as the attribute value for AckLabel.
     * @param value value to set the AckLabel
     */
    public void setAckLabel(Boolean value) {
        setAttributeInternal(ACKLABEL, value);
    }

    /**
     * Gets the attribute value for ResStateLabel, using the alias name ResStateLabel.
     * @return the value of ResStateLabel
     */
    public String getResStateLabel() {
        // This reads the raw attribute rather than calling getResolutionState.
        return IncidentsUtil.getResLabel((String)getAttributeInternal(RESOLUTIONSTATE));
    }

    /**
     * Sets <code>value</code> as the attribute value for ResStateLabel.
     * @param value value to set the ResStateLabel
     */
    public void setResStateLabel(String value) {
        setAttributeInternal(RESSTATELABEL, value);
    }

    /**
     * Gets the attribute value for SeverityLabel, using the alias name SeverityLabel.
     * @return the value of SeverityLabel
     */
    public String getSeverityLabel() {
        // A null severity shows a dash. A code that SeverityCode does not recognise returns null,
        // not a dash.
        if (getSeverity() == null)
            return DASH_FOR_NULL_VALUE;
        String sevLabel = null;
        SeverityCode sev = SeverityCode.getSeverityCode(getSeverity().intValue());
        if (sev != null) {
            sevLabel = sev.getLocalizedLabel(EMExecutionContext.getExecutionContext().getLocale());
        }
        return sevLabel;
    }

    /**
     * Sets <code>value</code> as the attribute value for SeverityLabel.
     * @param value value to set the SeverityLabel
     */
    public void setSeverityLabel(String value) {
        setAttributeInternal(SEVERITYLABEL, value);
    }

    /**
     * Gets the attribute value for TimeSinceLastUpdate, using the alias name TimeSinceLastUpdate.
     * @return the value of TimeSinceLastUpdate
     */
    public String getTimeSinceLastUpdate() {
        java.util.Date dt =
            NLSUtil.getConvertedTimestamp(getLastUpdatedDate().getValue(), "GMT",
                                          java.util.TimeZone.getDefault().getID());
        java.util.Date cdt = new java.util.Date();
        // Whole days between now and the last update, after shifting the stored GMT value into the
        // JVM default zone. Example: a gap of 90,000,000 ms gives 90,000,000 / 86,400,000 = 1 day.
        long noDays = (cdt.getTime() - dt.getTime()) / MILISECS_A_DAY;
        // Hours left over after the whole days are removed. Example: 90,000,000 % 86,400,000 =
        // 3,600,000 ms, which is 1 hour. If the last update lies in the future, the remainder is
        // negative.
        long noHrs = ((cdt.getTime() - dt.getTime()) % MILISECS_A_DAY) / MILISECS_A_HOUR;
        // A negative hour count is shown as 0. The day count is not clamped, so a future last
        // update can still show negative days. The hours parameter carries a leading space, and
        // the message text is built around it.
        String[] params = { "" + (int)noDays, " " + (noHrs > 0 ? noHrs : 0) };

        // This uses a bundle and key from outside this model's own UI_NLS_BUNDLE. The two params
        // fill the days and hours slots of that message, in that order.
        return IncidentsUtil.getLocalizedMsg("oracle.sysman.sdkImpl.core.regions.view.SdkcoreRegionsPublicUiMsg",
                                              "EVT_DURATION_DAYS_AND_HOURS", params);
    }

    /**
     * Sets <code>value</code> as the attribute value for TimeSinceLastUpdate.
     * @param value value to set the TimeSinceLastUpdate
     */
    public void setTimeSinceLastUpdate(String value) {
        setAttributeInternal(TIMESINCELASTUPDATE, value);
    }

    /**
     * Gets the attribute value for SeverityImage, using the alias name SeverityImage.
     * @return the value of SeverityImage
     */
    public String getSeverityImage() {
        // This throws if Severity is null, unlike getSeverityLabel, which returns a dash in that
        // case.
        return getSeverityImage(getSeverity().intValue());
    }

    /**
     * Sets <code>value</code> as the attribute value for SeverityImage.
     * @param value value to set the SeverityImage
     */
    public void setSeverityImage(String value) {
        setAttributeInternal(SEVERITYIMAGE, value);
    }

    /**
     * Gets the attribute value for TypeLabel, using the alias name TypeLabel.
     * @return the value of TypeLabel
     */
    public String getTypeLabel() {
        // Any Type other than "INCIDENT" is labelled "Problem". This throws if Type is null. The
        // labels are fixed English strings and are not localized.
        return getType().equals("INCIDENT") ? "Incident" : "Problem";
    }

    /**
     * Sets <code>value</code> as the attribute value for TypeLabel.
     * @param value value to set the TypeLabel
     */
    public void setTypeLabel(String value) {
        setAttributeInternal(TYPELABEL, value);
    }

    /**
     * Gets the attribute value for IssueIdStr, using the alias name IssueIdStr.
     * @return the value of IssueIdStr
     */
    public String getIssueIdStr() {
        // This throws if IssueId is null.
        return getIssueId().stringValue();
    }

    /**
     * Sets <code>value</code> as the attribute value for IssueIdStr.
     * @param value value to set the IssueIdStr
     */
    public void setIssueIdStr(String value) {
        setAttributeInternal(ISSUEIDSTR, value);
    }

    /**
     * Gets the attribute value for PrioritySort, using the alias name PrioritySort.
     * @return the value of PrioritySort
     */
    public Number getPrioritySort() {
        // This throws if Priority is null, because there is no null check before intValue().
        int priority = getPriority().intValue();
        // Priority is negated so that an ascending sort puts the highest priority first. Zero is
        // mapped to -99 rather than 0. Example: priorities 3, 1 and 0 become -3, -1 and -99. The
        // -99 puts priority 0 ahead of every priority whose value is below 99.
        priority = priority == 0 ? -99 : -1 * priority;
        return new Number(priority);
    }

    /**
     * Sets <code>value</code> as the attribute value for PrioritySort.
     * @param value value to set the PrioritySort
     */
    public void setPrioritySort(Number value) {
        setAttributeInternal(PRIORITYSORT, value);
    }

    /**
     * Gets the attribute value for RCAStatusLabel, using the alias name RCAStatusLabel.
     * @return the value of RCAStatusLabel
     */
    public String getRCAStatusLabel() {
        String nlsId = null;
        String label = DASH_FOR_NULL_VALUE;
        // The branches are checked in this order: cause, then neither, then symptom, then none. A
        // row with both neither and symptom events gets no RCA key, so the dash default is
        // returned.
        if (getCauseEventCount().intValue() > 0) {
            // For a target type that is a source for composite contains, a cause gets its own
            // label instead of RCA_CAUSE_LABEL. It is returned straight away and skips the lookup
            // below.
            if (TargetUtil.isSourceForCompositeContains(getTargetType())) {
                EMExecutionContext.getExecutionContext().getLocale();
                return IncidentsUtil.getRcaStatusLabel("RCA_RC_CLS_DOWN_STATUS");
            }
            nlsId = RCA_CAUSE_LABEL;
            //If has cause
        } else if (getCauseEventCount().intValue() == 0 &&
                   getNeitherEventCount().intValue() > 0) {
            // When there are neither events and no cause, nlsId stays null, so the label remains
            // DASH_FOR_NULL_VALUE.
            nlsId = null;
            //Has no cause,  but has neither
        } else if (getCauseEventCount().intValue() == 0 &&
                   getNeitherEventCount().intValue() == 0 &&
                   getSymptomEventCount().intValue() > 0) {
            //Has no cause and neither, but has symptom
            nlsId = RCA_SYMPTOM_LABEL;
        } else if (getCauseEventCount().intValue() == 0 &&
                   getNeitherEventCount().intValue() == 0 &&
                   getSymptomEventCount().intValue() == 0) {
            //Has no cause, neither or symptom
            label = "n/a";
        }
        // Only the cause and symptom branches set nlsId. The "n/a" label is used as it is and is
        // not localized.
        if (nlsId != null) {
            label = IncidentsUtil.getRcaStatusLabel(nlsId);
        }
        return label;
    }

    /**
     * Sets <code>value</code> as the attribute value for RCAStatusLabel.
     * @param value value to set the RCAStatusLabel
     */
    public void setRCAStatusLabel(String value) {
        setAttributeInternal(RCASTATUSLABEL, value);
    }

    /**
     * Gets the attribute value for RCAStatusSort, using the alias name RCAStatusSort.
     * @return the value of RCAStatusSort
     */
    public Number getRCAStatusSort() {
        // Sort order is 2 when there is a cause, 1 when there are neither events or no events at
        // all, and 0 when there are only symptoms. The event-count getters turn null into 0, so a
        // row with no counts sorts as 1.
        int sortValue = 1;
        if (getCauseEventCount().intValue() > 0) { //If has cause
            sortValue = 2;
        } else if (getCauseEventCount().intValue() == 0 &&
                   getNeitherEventCount().intValue() > 0) {
            //Has no cause,  but has neither
            sortValue = 1;
        } else if (getCauseEventCount().intValue() == 0 &&
                   getNeitherEventCount().intValue() == 0 &&
                   getSymptomEventCount().intValue() > 0) {
            //Has no cause and no neither, but has symptom
            sortValue = 0;
        }
        return new Number(sortValue);
    }

    /**
     * Sets <code>value</code> as the attribute value for RCAStatusSort.
     * @param value value to set the RCAStatusSort
     */
    public void setRCAStatusSort(Number value) {
        setAttributeInternal(RCASTATUSSORT, value);
    }

    /**
     * Maps a severity code to an icon path, and returns "" for codes that have no icon. The equals
     * checks are not chained with else, so for any given code at most one of them matches.
     */
    private String getSeverityImage(int severity) {
        String img = "";
        SeverityCode sev = SeverityCode.getSeverityCode(severity);
        // This throws if getSeverityCode returns null for an unknown code, because sev is
        // dereferenced without a check.
        if (sev.equals(SeverityCode.CRITICAL))
            img = "/images/error.png";
        if (sev.equals(SeverityCode.WARNING))
            img = "/images/warning.png";
        if (sev.equals(SeverityCode.FATAL))
            img = "/images/fatal_error_16x16.png";
        if (sev.equals(SeverityCode.MINOR_WARNING))
            img = "/images/minor_warning_16x16.png";
        return img;
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes inside the enum range are served by the typed getters, so derived attributes
        // such as labels are computed on every read.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index -
                                                 AttributesEnum.firstIndex()].get(this);
        } else {
            return super.getAttrInvokeAccessor(index, attrDef);
        }
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Indexes inside the enum range go through the typed setters. The casts in put throw
        // ClassCastException if the value has the wrong type.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index -
                                          AttributesEnum.firstIndex()].put(this, value);
            return;
        } else {
            super.setAttrInvokeAccessor(index, value, attrDef);
        }
    }

}
