package oracle.sysman.core.gccompliance.model.observations.common.view;

import oracle.jbo.domain.Date;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.ViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Row class whose display file name is derived from a combined stored value.
 */
public class ArchivedFilesVORowImpl extends ViewRowImpl {

    /**
     * Constant order sets the attribute indexes 0 to 2; changing it changes FILENAME, ACTIONTIME
     * and DISPLAYFILENAME.
     */
    public enum AttributesEnum {
        FileName {
            public Object get(ArchivedFilesVORowImpl obj) {
                return obj.getFileName();
            }

            public void put(ArchivedFilesVORowImpl obj, Object value) {
                obj.setFileName((String)value);
            }
        }
        ,
        ActionTime {
            public Object get(ArchivedFilesVORowImpl obj) {
                return obj.getActionTime();
            }

            public void put(ArchivedFilesVORowImpl obj, Object value) {
                obj.setActionTime((Date)value);
            }
        }
        ,
        DisplayFileName {
            public Object get(ArchivedFilesVORowImpl obj) {
                return obj.getDisplayFileName();
            }

            public void put(ArchivedFilesVORowImpl obj, Object value) {
                obj.setDisplayFileName((String)value);
            }
        }
        ;
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(ArchivedFilesVORowImpl object);

        public abstract void put(ArchivedFilesVORowImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues().length));
        }

        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    public static final int FILENAME = AttributesEnum.FileName.index();
    public static final int ACTIONTIME = AttributesEnum.ActionTime.index();
    public static final int DISPLAYFILENAME = AttributesEnum.DisplayFileName.index();

    /**
     * This is the default constructor.
     */
    public ArchivedFilesVORowImpl() {
    }

    /**
     * Gets the attribute value for FileName using the alias name FileName.
     * @return the FileName
     */
    public String getFileName() {
        return (String) getAttributeInternal(FILENAME);
    }

    /**
     * Sets <code>value</code> as attribute value for FileName.
     * @param value value to set the FileName
     */
    public void setFileName(String value) {
        setAttributeInternal(FILENAME, value);
    }

    /**
     * Gets the attribute value for ActionTime using the alias name ActionTime.
     * @return the ActionTime
     */
    public Date getActionTime() {
        return (Date) getAttributeInternal(ACTIONTIME);
    }

    /**
     * Sets <code>value</code> as attribute value for ActionTime.
     * @param value value to set the ActionTime
     */
    public void setActionTime(Date value) {
        setAttributeInternal(ACTIONTIME, value);
    }

    private static Logger logger = Logger.getLogger(ArchivedFilesVORowImpl.class);

    /**
     * Needs a non-null stored value with at least one "MARKROW"; otherwise the call throws
     * NullPointerException or ArrayIndexOutOfBoundsException.
     */
    public String getDisplayFileName() {
        // The stored value holds the file path and its extension, separated by "MARKROW".
        String[] DisFilename=getAttributeInternal(DISPLAYFILENAME).toString().split("MARKROW");
        // For "/a/report.txtMARKROWlog", the first part "/a/report.txt" gives a last slash at 2
        // and a last dot at 9, so the result is "report.log".
        int forindex=DisFilename[0].lastIndexOf("/");
        int index=DisFilename[0].lastIndexOf(".");
        // With no slash, start is 0 after the +1, so the whole name is kept, as in
        // "x.txt" becoming "x.log".
        // With no dot in the file name, or a dot at its first position, the end becomes the
        // length, which keeps the whole base name.
        if(index<=forindex+1)
            index=DisFilename[0].length();
        String temp=DisFilename[0].substring(forindex+1,index);

        // A concatenated string is never null, so this check always passes and the branch that
        // returns the raw value is never taken.
        if(!((temp+DisFilename[1]).equals(null)))
            return temp+"."+DisFilename[1];
        else
            return (String) getAttributeInternal(DISPLAYFILENAME);
    }

    public void setDisplayFileName(String value) {
        setAttributeInternal(DISPLAYFILENAME, value);
    }
    /**
     * Indexes inside the enum range go through the typed getters, so getDisplayFileName's derived
     * form applies to generic reads too.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && 
            (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index -
                                                 AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: writes an attribute through its typed accessor.
     * @param index index of the desired attribute
     * @param value value to set the attribute
     * @param attrDef attribute definition object
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex()) && 
            (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this,
                                                                                   value);
        } else {
            super.setAttrInvokeAccessor(index, value, attrDef);
        }
    }

}
