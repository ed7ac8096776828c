package oracle.sysman.core.security.uimodel.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.sec.credstore.EMCredNLSUtils;
import oracle.sysman.core.security.uimodel.CredentialUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for a preferred-credential entry of a target. Every attribute is read and written by
 * index through AttributesEnum, so the enum order must match the attribute order of the view
 * definition.
 */
public class EmTargetPrefCredPROVORowImpl extends EMViewRowImpl {
    /**
     * AttributesEnum: enum for identifying attributes and accessors.
     */
    public enum AttributesEnum {
        /**
         * Constants are declared in attribute index order: ordinal 0 maps to index 0. Inserting,
         * removing or reordering a constant shifts every later index and the static int constants
         * below.
         */
        TargetName {
            public Object get(EmTargetPrefCredPROVORowImpl obj) {
                return obj.getTargetName();
            }

            public void put(EmTargetPrefCredPROVORowImpl obj, Object value) {
                obj.setTargetName((String)value);
            }
        }
        ,
        SetName {
            public Object get(EmTargetPrefCredPROVORowImpl obj) {
                return obj.getSetName();
            }

            public void put(EmTargetPrefCredPROVORowImpl obj, Object value) {
                obj.setSetName((String)value);
            }
        }
        ,
        TargetTypeAtt {
            public Object get(EmTargetPrefCredPROVORowImpl obj) {
                return obj.getTargetTypeAtt();
            }

            public void put(EmTargetPrefCredPROVORowImpl obj, Object value) {
                obj.setTargetTypeAtt((String)value);
            }
        }
        ,
        Scope {
            public Object get(EmTargetPrefCredPROVORowImpl obj) {
                return obj.getScope();
            }

            public void put(EmTargetPrefCredPROVORowImpl obj, Object value) {
                obj.setScope((String)value);
            }
        }
        ,
        CredGuid {
            public Object get(EmTargetPrefCredPROVORowImpl obj) {
                return obj.getCredGuid();
            }

            public void put(EmTargetPrefCredPROVORowImpl obj, Object value) {
                obj.setCredGuid((String)value);
            }
        }
        ,
        CredOwner {
            public Object get(EmTargetPrefCredPROVORowImpl obj) {
                return obj.getCredOwner();
            }

            public void put(EmTargetPrefCredPROVORowImpl obj, Object value) {
                obj.setCredOwner((String)value);
            }
        }
        ,
        CredName {
            public Object get(EmTargetPrefCredPROVORowImpl obj) {
                return obj.getCredName();
            }

            public void put(EmTargetPrefCredPROVORowImpl obj, Object value) {
                obj.setCredName((String)value);
            }
        }
        ,
        UserName {
            public Object get(EmTargetPrefCredPROVORowImpl obj) {
                return obj.getUserName();
            }

            public void put(EmTargetPrefCredPROVORowImpl obj, Object value) {
                obj.setUserName((String)value);
            }
        }
        ,
        SetnameNlsid {
            public Object get(EmTargetPrefCredPROVORowImpl obj) {
                return obj.getSetnameNlsid();
            }

            public void put(EmTargetPrefCredPROVORowImpl obj, Object value) {
                obj.setSetnameNlsid((String)value);
            }
        }
        ,
        TargetStatus {
            public Object get(EmTargetPrefCredPROVORowImpl obj) {
                return obj.getTargetStatus();
            }

            public void put(EmTargetPrefCredPROVORowImpl obj, Object value) {
                obj.setTargetStatus((String)value);
            }
        }
        ,
        DisplayName {
            public Object get(EmTargetPrefCredPROVORowImpl obj) {
                return obj.getDisplayName();
            }

            public void put(EmTargetPrefCredPROVORowImpl obj, Object value) {
                obj.setDisplayName((String)value);
            }
        }
        ,
        SetNameDisplayName {
            public Object get(EmTargetPrefCredPROVORowImpl obj) {
                return obj.getSetNameDisplayName();
            }

            public void put(EmTargetPrefCredPROVORowImpl obj, Object value) {
                obj.setSetNameDisplayName((String)value);
            }
        }
        ,
        ScopeLabel {
            public Object get(EmTargetPrefCredPROVORowImpl obj) {
                return obj.getScopeLabel();
            }

            public void put(EmTargetPrefCredPROVORowImpl obj, Object value) {
                obj.setScopeLabel((String)value);
            }
        }
        ,
        /**
         * ConfigState and the other Integer-typed constants cast their value to Integer in put, so
         * a value of another numeric type fails with ClassCastException rather than being
         * converted.
         */
        ConfigState {
            public Object get(EmTargetPrefCredPROVORowImpl obj) {
                return obj.getConfigState();
            }

            public void put(EmTargetPrefCredPROVORowImpl obj, Object value) {
                obj.setConfigState((Integer)value);
            }
        }
        ,
        IsDefaultSet {
            public Object get(EmTargetPrefCredPROVORowImpl obj) {
                return obj.getIsDefaultSet();
            }

            public void put(EmTargetPrefCredPROVORowImpl obj, Object value) {
                obj.setIsDefaultSet((Integer)value);
            }
        }
        ,
        IsSSTargetSet {
            public Object get(EmTargetPrefCredPROVORowImpl obj) {
                return obj.getIsSSTargetSet();
            }

            public void put(EmTargetPrefCredPROVORowImpl obj, Object value) {
                obj.setIsSSTargetSet((Integer)value);
            }
        }
        ,
        IsSSDefaultSet {
            public Object get(EmTargetPrefCredPROVORowImpl obj) {
                return obj.getIsSSDefaultSet();
            }

            public void put(EmTargetPrefCredPROVORowImpl obj, Object value) {
                obj.setIsSSDefaultSet((Integer)value);
            }
        }
        ,
        InheritFrom {
            public Object get(EmTargetPrefCredPROVORowImpl obj) {
                return obj.getInheritFrom();
            }

            public void put(EmTargetPrefCredPROVORowImpl obj, Object value) {
                obj.setInheritFrom((String)value);
            }
        }
        ,
        InheritState {
            public Object get(EmTargetPrefCredPROVORowImpl obj) {
                return obj.getInheritState();
            }

            public void put(EmTargetPrefCredPROVORowImpl obj, Object value) {
                obj.setInheritState((Integer)value);
            }
        }
        ,
        EffectiveUserName {
            public Object get(EmTargetPrefCredPROVORowImpl obj) {
                return obj.getEffectiveUserName();
            }

            public void put(EmTargetPrefCredPROVORowImpl obj, Object value) {
                obj.setEffectiveUserName((String)value);
            }
        }
        ,
        EffectiveCredName {
            public Object get(EmTargetPrefCredPROVORowImpl obj) {
                return obj.getEffectiveCredName();
            }

            public void put(EmTargetPrefCredPROVORowImpl obj, Object value) {
                obj.setEffectiveCredName((String)value);
            }
        }
        ,
        EffectiveCredOwner {
            public Object get(EmTargetPrefCredPROVORowImpl obj) {
                return obj.getEffectiveCredOwner();
            }

            public void put(EmTargetPrefCredPROVORowImpl obj, Object value) {
                obj.setEffectiveCredOwner((String)value);
            }
        }
        ,
        IsTargetSet {
            public Object get(EmTargetPrefCredPROVORowImpl obj) {
                return obj.getIsTargetSet();
            }

            public void put(EmTargetPrefCredPROVORowImpl obj, Object value) {
                obj.setIsTargetSet((Integer)value);
            }
        }
        ,
        SetAtTargetImage {
            public Object get(EmTargetPrefCredPROVORowImpl obj) {
                return obj.getSetAtTargetImage();
            }

            public void put(EmTargetPrefCredPROVORowImpl obj, Object value) {
                obj.setSetAtTargetImage((String)value);
            }
        }
        ,
        SetAtTargetSSImage {
            public Object get(EmTargetPrefCredPROVORowImpl obj) {
                return obj.getSetAtTargetSSImage();
            }

            public void put(EmTargetPrefCredPROVORowImpl obj, Object value) {
                obj.setSetAtTargetSSImage((String)value);
            }
        }
        ,
        SetAtDefaultImage {
            public Object get(EmTargetPrefCredPROVORowImpl obj) {
                return obj.getSetAtDefaultImage();
            }

            public void put(EmTargetPrefCredPROVORowImpl obj, Object value) {
                obj.setSetAtDefaultImage((String)value);
            }
        }
        ,
        SetAtDefaultSSImage {
            public Object get(EmTargetPrefCredPROVORowImpl obj) {
                return obj.getSetAtDefaultSSImage();
            }

            public void put(EmTargetPrefCredPROVORowImpl obj, Object value) {
                obj.setSetAtDefaultSSImage((String)value);
            }
        }
        ;
        /**
         * Cached copy of values(), filled lazily. The lazy fill is not synchronized, but two
         * threads can only store equal arrays, so a race costs one extra copy and nothing else.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Offset added to every ordinal. At zero the enum constants map straight onto attribute
         * indexes 0 to 26.
         */
        private static final int firstIndex = 0;

        public abstract Object get(EmTargetPrefCredPROVORowImpl object);

        public abstract void put(EmTargetPrefCredPROVORowImpl object, Object value);

        /**
         * Attribute index of this constant: firstIndex plus ordinal, for example SetName gives 0 +
         * 1 = 1.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static final int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the last handled index: with 27 constants and firstIndex 0 this returns 27, so
         * valid indexes are 0 to 26.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * Returns the shared cached array. Callers must not modify it, because every later lookup
         * reads the same array.
         */
        public static final AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * These constants are computed from enum ordinals at class load, so they always follow the
     * enum order rather than fixed numbers.
     */
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int SETNAME = AttributesEnum.SetName.index();
    public static final int TARGETTYPEATT = AttributesEnum.TargetTypeAtt.index();
    public static final int SCOPE = AttributesEnum.Scope.index();
    public static final int CREDGUID = AttributesEnum.CredGuid.index();
    public static final int CREDOWNER = AttributesEnum.CredOwner.index();
    public static final int CREDNAME = AttributesEnum.CredName.index();
    public static final int USERNAME = AttributesEnum.UserName.index();
    public static final int SETNAMENLSID = AttributesEnum.SetnameNlsid.index();
    public static final int TARGETSTATUS = AttributesEnum.TargetStatus.index();
    public static final int DISPLAYNAME = AttributesEnum.DisplayName.index();
    public static final int SETNAMEDISPLAYNAME = AttributesEnum.SetNameDisplayName.index();
    public static final int SCOPELABEL = AttributesEnum.ScopeLabel.index();
    public static final int CONFIGSTATE = AttributesEnum.ConfigState.index();
    public static final int ISDEFAULTSET = AttributesEnum.IsDefaultSet.index();
    public static final int ISSSTARGETSET = AttributesEnum.IsSSTargetSet.index();
    public static final int ISSSDEFAULTSET = AttributesEnum.IsSSDefaultSet.index();
    public static final int INHERITFROM = AttributesEnum.InheritFrom.index();
    public static final int INHERITSTATE = AttributesEnum.InheritState.index();
    public static final int EFFECTIVEUSERNAME = AttributesEnum.EffectiveUserName.index();
    public static final int EFFECTIVECREDNAME = AttributesEnum.EffectiveCredName.index();
    public static final int EFFECTIVECREDOWNER = AttributesEnum.EffectiveCredOwner.index();
    public static final int ISTARGETSET = AttributesEnum.IsTargetSet.index();
    public static final int SETATTARGETIMAGE = AttributesEnum.SetAtTargetImage.index();
    public static final int SETATTARGETSSIMAGE = AttributesEnum.SetAtTargetSSImage.index();
    public static final int SETATDEFAULTIMAGE = AttributesEnum.SetAtDefaultImage.index();
    public static final int SETATDEFAULTSSIMAGE = AttributesEnum.SetAtDefaultSSImage.index();

    /**
     * Gets the attribute value for TargetName, using the alias name TargetName.
     * @return the TargetName
     */
    public String getTargetName() {
        return (String)getAttributeInternal(TARGETNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetName.
     * @param value value to set the TargetName
     */
    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }

    /**
     * Gets the attribute value for SetName, using the alias name SetName.
     * @return the SetName
     */
    public String getSetName() {
        return (String)getAttributeInternal(SETNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for SetName.
     * @param value value to set the SetName
     */
    public void setSetName(String value) {
        setAttributeInternal(SETNAME, value);
    }

    /**
     * Gets the attribute value for Scope, using the alias name Scope.
     * @return the Scope
     */
    public String getScope() {
        return (String)getAttributeInternal(SCOPE);
    }

    /**
     * Sets <code>value</code> as attribute value for Scope.
     * @param value value to set the Scope
     */
    public void setScope(String value) {
        setAttributeInternal(SCOPE, value);
    }

    /**
     * Gets the attribute value for CredGuid, using the alias name CredGuid.
     * @return the CredGuid
     */
    public String getCredGuid() {
        return (String)getAttributeInternal(CREDGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for CredGuid.
     * @param value value to set the CredGuid
     */
    public void setCredGuid(String value) {
        setAttributeInternal(CREDGUID, value);
    }

    /**
     * Gets the attribute value for CredOwner, using the alias name CredOwner.
     * @return the CredOwner
     */
    public String getCredOwner() {
        return (String)getAttributeInternal(CREDOWNER);
    }

    /**
     * Sets <code>value</code> as attribute value for CredOwner.
     * @param value value to set the CredOwner
     */
    public void setCredOwner(String value) {
        setAttributeInternal(CREDOWNER, value);
    }

    /**
     * Gets the attribute value for CredName, using the alias name CredName.
     * @return the CredName
     */
    public String getCredName() {
        return (String)getAttributeInternal(CREDNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for CredName.
     * @param value value to set the CredName
     */
    public void setCredName(String value) {
        setAttributeInternal(CREDNAME, value);
    }

    /**
     * Gets the attribute value for UserName, using the alias name UserName.
     * @return the UserName
     */
    public String getUserName() {
        return (String)getAttributeInternal(USERNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for UserName.
     * @param value value to set the UserName
     */
    public void setUserName(String value) {
        setAttributeInternal(USERNAME, value);
    }

    /**
     * Gets the attribute value for SetnameNlsid, using the alias name SetnameNlsid.
     * @return the SetnameNlsid
     */
    public String getSetnameNlsid() {
        return (String)getAttributeInternal(SETNAMENLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for SetnameNlsid.
     * @param value value to set the SetnameNlsid
     */
    public void setSetnameNlsid(String value) {
        setAttributeInternal(SETNAMENLSID, value);
    }

    /**
     * Gets the attribute value for TargetStatus, using the alias name TargetStatus.
     * @return the TargetStatus
     */
    public String getTargetStatus() {
        return (String)getAttributeInternal(TARGETSTATUS);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetStatus.
     * @param value value to set the TargetStatus
     */
    public void setTargetStatus(String value) {
        setAttributeInternal(TARGETSTATUS, value);
    }

    /**
     * Gets the attribute value for DisplayName, using the alias name DisplayName.
     * @return the DisplayName
     */
    public String getDisplayName() {
        return (String)getAttributeInternal(DISPLAYNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for DisplayName.
     * @param value value to set the DisplayName
     */
    public void setDisplayName(String value) {
        setAttributeInternal(DISPLAYNAME, value);
    }


    /**
     * Returns the localized display label of the set, falling back to the set name
     * when DisplayName is empty.
     * @return the SetNameDisplayName
     */
    public String getSetNameDisplayName() {
        String targetType = getTargetTypeAtt();
        String setname    = getSetName();
        String nlsid      = getSetnameNlsid();
        String displayname = getDisplayName();
        // An empty or null DisplayName falls back to SetName, so a set without a display name is
        // still labelled. If both are null, null is what reaches the localization call.
        if (displayname == null || displayname.length() == 0) {
           displayname = setname;
        }


        // The NLS id and target type go along with the chosen name, letting the localization
        // helper pick a translated label for it.
        String s = EMCredNLSUtils.getLocalizedDisplayLabel(targetType, displayname, nlsid);
        return s;
    }

    /**
     * Sets <code>value</code> as attribute value for SetNameDisplayName.
     * @param value value to set the SetNameDisplayName
     */
    public void setSetNameDisplayName(String value) {
        setAttributeInternal(SETNAMEDISPLAYNAME, value);
    }


    /**
     * Returns the localized label for the Scope: the user label for scope 1,
     * the system label otherwise.
     * @return the ScopeLabel
     */
    public String getScopeLabel() {
        // Scope is stored as a String and parsed on every call. A null or non-numeric Scope throws
        // NumberFormatException, so every row must carry a numeric scope.
        int scope = Integer.parseInt(getScope());
        // Only the value 1 maps to the user label. Every other number, including 0 and negatives,
        // gets the system label.
        if (scope == 1) {
            return CredentialUtil.getNLS("PREFCRED_SCOPE_USER");
        } else {
            return CredentialUtil.getNLS("PREFCRED_SCOPE_SYSTEM");
        }
    }

    /**
     * Sets <code>value</code> as attribute value for ScopeLabel.
     * @param value value to set the ScopeLabel
     */
    public void setScopeLabel(String value) {
        setAttributeInternal(SCOPELABEL, value);
    }

    /**
     * Gets the attribute value for ConfigState, using the alias name ConfigState.
     * @return the ConfigState
     */
    public Integer getConfigState() {
        return (Integer)getAttributeInternal(CONFIGSTATE);
    }

    /**
     * Sets <code>value</code> as attribute value for ConfigState.
     * @param value value to set the ConfigState
     */
    public void setConfigState(Integer value) {
        setAttributeInternal(CONFIGSTATE, value);
    }

    /**
     * Gets the attribute value for IsDefaultSet, using the alias name IsDefaultSet.
     * @return the IsDefaultSet
     */
    public Integer getIsDefaultSet() {
        return (Integer)getAttributeInternal(ISDEFAULTSET);
    }

    /**
     * Sets <code>value</code> as attribute value for IsDefaultSet.
     * @param value value to set the IsDefaultSet
     */
    public void setIsDefaultSet(Integer value) {
        setAttributeInternal(ISDEFAULTSET, value);
    }

    /**
     * Gets the attribute value for IsSSTargetSet, using the alias name IsSSTargetSet.
     * @return the IsSSTargetSet
     */
    public Integer getIsSSTargetSet() {
        return (Integer)getAttributeInternal(ISSSTARGETSET);
    }

    /**
     * Sets <code>value</code> as attribute value for IsSSTargetSet.
     * @param value value to set the IsSSTargetSet
     */
    public void setIsSSTargetSet(Integer value) {
        setAttributeInternal(ISSSTARGETSET, value);
    }

    /**
     * Gets the attribute value for IsSSDefaultSet, using the alias name IsSSDefaultSet.
     * @return the IsSSDefaultSet
     */
    public Integer getIsSSDefaultSet() {
        return (Integer) getAttributeInternal(ISSSDEFAULTSET);
    }

    /**
     * Sets <code>value</code> as attribute value for IsSSDefaultSet.
     * @param value value to set the IsSSDefaultSet
     */
    public void setIsSSDefaultSet(Integer value) {
        setAttributeInternal(ISSSDEFAULTSET, value);
    }

    /**
     * Gets the attribute value for InheritFrom, using the alias name InheritFrom.
     * @return the InheritFrom
     */
    public String getInheritFrom() {
        return (String)getAttributeInternal(INHERITFROM);
    }

    /**
     * Sets <code>value</code> as attribute value for InheritFrom.
     * @param value value to set the InheritFrom
     */
    public void setInheritFrom(String value) {
        setAttributeInternal(INHERITFROM, value);
    }

    /**
     * Gets the attribute value for InheritState, using the alias name InheritState.
     * @return the InheritState
     */
    public Integer getInheritState() {
        return (Integer)getAttributeInternal(INHERITSTATE);
    }

    /**
     * Sets <code>value</code> as attribute value for InheritState.
     * @param value value to set the InheritState
     */
    public void setInheritState(Integer value) {
        setAttributeInternal(INHERITSTATE, value);
    }

    /**
     * Gets the attribute value for EffectiveUserName, using the alias name EffectiveUserName.
     * @return the EffectiveUserName
     */
    public String getEffectiveUserName() {
        return (String)getAttributeInternal(EFFECTIVEUSERNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for EffectiveUserName.
     * @param value value to set the EffectiveUserName
     */
    public void setEffectiveUserName(String value) {
        setAttributeInternal(EFFECTIVEUSERNAME, value);
    }

    /**
     * Gets the attribute value for EffectiveCredName, using the alias name EffectiveCredName.
     * @return the EffectiveCredName
     */
    public String getEffectiveCredName() {
        return (String)getAttributeInternal(EFFECTIVECREDNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for EffectiveCredName.
     * @param value value to set the EffectiveCredName
     */
    public void setEffectiveCredName(String value) {
        setAttributeInternal(EFFECTIVECREDNAME, value);
    }

    /**
     * Gets the attribute value for EffectiveCredOwner, using the alias name EffectiveCredOwner.
     * @return the EffectiveCredOwner
     */
    public String getEffectiveCredOwner() {
        return (String)getAttributeInternal(EFFECTIVECREDOWNER);
    }

    /**
     * Sets <code>value</code> as attribute value for EffectiveCredOwner.
     * @param value value to set the EffectiveCredOwner
     */
    public void setEffectiveCredOwner(String value) {
        setAttributeInternal(EFFECTIVECREDOWNER, value);
    }

    /**
     * Gets the attribute value for IsTargetSet, using the alias name IsTargetSet.
     * @return the IsTargetSet
     */
    public Integer getIsTargetSet() {
        return (Integer)getAttributeInternal(ISTARGETSET);
    }

    /**
     * Sets <code>value</code> as attribute value for IsTargetSet.
     * @param value value to set the IsTargetSet
     */
    public void setIsTargetSet(Integer value) {
        setAttributeInternal(ISTARGETSET, value);
    }

    /**
     * Gets the attribute value for SetAtTargetImage, using the alias name SetAtTargetImage.
     * @return the SetAtTargetImage
     */
    public String getSetAtTargetImage() {
        return (String)getAttributeInternal(SETATTARGETIMAGE);
    }

    /**
     * Sets <code>value</code> as attribute value for SetAtTargetImage.
     * @param value value to set the SetAtTargetImage
     */
    public void setSetAtTargetImage(String value) {
        setAttributeInternal(SETATTARGETIMAGE, value);
    }

    /**
     * Gets the attribute value for SetAtTargetSSImage, using the alias name SetAtTargetSSImage.
     * @return the SetAtTargetSSImage
     */
    public String getSetAtTargetSSImage() {
        return (String)getAttributeInternal(SETATTARGETSSIMAGE);
    }

    /**
     * Sets <code>value</code> as attribute value for SetAtTargetSSImage.
     * @param value value to set the SetAtTargetSSImage
     */
    public void setSetAtTargetSSImage(String value) {
        setAttributeInternal(SETATTARGETSSIMAGE, value);
    }

    /**
     * Gets the attribute value for SetAtDefaultImage, using the alias name SetAtDefaultImage.
     * @return the SetAtDefaultImage
     */
    public String getSetAtDefaultImage() {
        return (String)getAttributeInternal(SETATDEFAULTIMAGE);
    }

    /**
     * Sets <code>value</code> as attribute value for SetAtDefaultImage.
     * @param value value to set the SetAtDefaultImage
     */
    public void setSetAtDefaultImage(String value) {
        setAttributeInternal(SETATDEFAULTIMAGE, value);
    }

    /**
     * Gets the attribute value for SetAtDefaultSSImage, using the alias name SetAtDefaultSSImage.
     * @return the SetAtDefaultSSImage
     */
    public String getSetAtDefaultSSImage() {
        return (String)getAttributeInternal(SETATDEFAULTSSIMAGE);
    }

    /**
     * Sets <code>value</code> as attribute value for SetAtDefaultSSImage.
     * @param value value to set the SetAtDefaultSSImage
     */
    public void setSetAtDefaultSSImage(String value) {
        setAttributeInternal(SETATDEFAULTSSIMAGE, value);
    }

    /**
     * Gets the attribute value for TargetTypeAtt, using the alias name TargetTypeAtt.
     * @return the TargetTypeAtt
     */
    public String getTargetTypeAtt() {
        return (String)getAttributeInternal(TARGETTYPEATT);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetTypeAtt.
     * @param value value to set the TargetTypeAtt
     */
    public void setTargetTypeAtt(String value) {
        setAttributeInternal(TARGETTYPEATT, value);
    }

    /**
     * @param index index of the attribute
     * @param attrDef the <code>AttributeDefImpl</code> of the attribute
     * @return the attribute value for the given attribute index.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef)
        throws Exception {
        // Indexes inside the enum range go through the enum so that the derived getters above are
        // used. Indexes outside the range, such as any added by the superclass, fall through to
        // the default handling.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            // The index is turned back into an ordinal by subtracting firstIndex, for example
            // index 12 gives ordinal 12 (ScopeLabel).
            return AttributesEnum.staticValues()[index -
                                                 AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * @param index index of the attribute
     * @param attrDef the <code>AttributeDefImpl</code> of the attribute
     * @param value value to set the attribute
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Same range test as the read path, so writes to the enum's indexes always go through the
        // typed setters and their casts.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index -
                                          AttributesEnum.firstIndex()].put(this, value);
            // Returns early so a handled index is never also passed to the superclass.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
