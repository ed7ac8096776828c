/*
 * Gives typed, index-based access to the eight attributes of an AddRemHost row. Each
 * AttributesEnum constant maps to an attribute index computed as firstIndex plus its ordinal. Its
 * get and put read or write that slot through the row's internal attribute methods. The public int
 * constants copy those indices so that other code can address attributes by number without using
 * the protected enum.
 */
package oracle.sysman.core.agentpush.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class AddRemHostVORowImpl extends EMViewRowImpl
{
    /**
     * Resolved once when the class loads: SessionId has ordinal 0, so SESSIONID is 0 + 0 = 0, and
     * InstallStatus, eighth in the enum, gives INSTALLSTATUS = 0 + 7 = 7.
     */
    public static final int SESSIONID = AttributesEnum.SessionId.index();
    public static final int SESSIONDATE = AttributesEnum.SessionDate.index();
    public static final int SESSIONNAME = AttributesEnum.SessionName.index();
    public static final int INSTALLTYPE = AttributesEnum.InstallType.index();
    public static final int HOSTS = AttributesEnum.Hosts.index();
    public static final int LOCALPREREQSTATUS = AttributesEnum.LocalPrereqStatus.index();
    public static final int REMOTEPREREQSTATUS = AttributesEnum.RemotePrereqStatus.index();
    public static final int INSTALLSTATUS = AttributesEnum.InstallStatus.index();

    /**
     * Declaration order matters: inserting or moving a constant shifts its index and the index of
     * every later constant, and the public int constants above shift with them.
     */
    protected enum AttributesEnum
    {
        SessionId
        {
            // Every constant body supplies the same two methods, and they differ only through
            // index(), which reads that constant's own ordinal.
            protected Object get(AddRemHostVORowImpl obj)
            {
                return obj.getAttributeInternal(index());
            }

            protected void put(AddRemHostVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        SessionDate
        {
            protected Object get(AddRemHostVORowImpl obj)
            {
                return obj.getAttributeInternal(index());
            }

            protected void put(AddRemHostVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        SessionName
        {
            protected Object get(AddRemHostVORowImpl obj)
            {
                return obj.getAttributeInternal(index());
            }

            protected void put(AddRemHostVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        InstallType
        {
            protected Object get(AddRemHostVORowImpl obj)
            {
                return obj.getAttributeInternal(index());
            }

            protected void put(AddRemHostVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        Hosts
        {
            protected Object get(AddRemHostVORowImpl obj)
            {
                return obj.getAttributeInternal(index());
            }

            protected void put(AddRemHostVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        LocalPrereqStatus
        {
            protected Object get(AddRemHostVORowImpl obj)
            {
                return obj.getAttributeInternal(index());
            }

            protected void put(AddRemHostVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        RemotePrereqStatus
        {
            protected Object get(AddRemHostVORowImpl obj)
            {
                return obj.getAttributeInternal(index());
            }

            protected void put(AddRemHostVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        InstallStatus
        {
            protected Object get(AddRemHostVORowImpl obj)
            {
                return obj.getAttributeInternal(index());
            }

            protected void put(AddRemHostVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        }
        ;
        /**
         * Filled on the first staticValues call and reused afterwards, since values() returns a
         * new array each time it is called.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Zero means this row's own attributes start at slot 0.
         */
        private static final int firstIndex = 0;

        protected int index()
        {
            return firstIndex() + ordinal();
        }

        protected static final int firstIndex()
        {
            return firstIndex;
        }

        /**
         * Equals one past the highest index: with firstIndex 0 and eight constants it returns 8.
         */
        protected static int count()
        {
            return firstIndex() + staticValues().length;
        }

        protected static final AttributesEnum[] staticValues()
        {
            // The fill uses no locking, so concurrent first calls may each store an array, all
            // with the same contents.
            if (vals == null)
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }

        /**
         * Abstract so that each constant must define its own accessors; the row is passed in
         * because the enum constants are shared by every row instance.
         */
        protected abstract void put(AddRemHostVORowImpl object, Object value);

        protected abstract Object get(AddRemHostVORowImpl object);

    }
}
