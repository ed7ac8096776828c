/*
 * Holds one target's name, type and id, plus a free-form context type; name and type are rejected
 * when null or empty. The id is resolved lazily: when no id is set, getTargetId looks it up from
 * name and type through MetaDataUtil.getTargetId and caches the result in the field.
 */
package oracle.sysman.emSDK.aslm.chronos.admin;

public class  TargetContext {

    private String targetName;
    private String targetType;
    private String targetId;
    private String contextType;


    public TargetContext () {
    }

    public TargetContext (String name, String type, String tgtId) throws InvalidArgumentException {
        this();
        setTargetName(name);
        setTargetType(type);
        setTargetId(tgtId);
    }

    public TargetContext (String name, String type) throws InvalidArgumentException {
        this();
        setTargetName(name);
        setTargetType(type);
    }


    /**
     * Name and type stay null here, so a null or empty id cannot be resolved later and getTargetId
     * returns an empty string.
     */
    public TargetContext (String id) throws InvalidArgumentException {

        this ();
        setTargetId(id);
    }

    public void setTargetName (String name) throws InvalidArgumentException {

        if (name == null || name.equals("")) {

            InvalidArgumentException ex = new InvalidArgumentException("InvalidArgument: TargetName ");
            throw ex;
        }

        targetName = name;
    }

    public void setTargetType (String type) throws InvalidArgumentException {

        if (type == null || type.equals("")) {
            InvalidArgumentException ex = new InvalidArgumentException("InvalidArgument: TargetType ");
            throw ex;
        }

        targetType = type;
    }

    /**
     * Null is stored as an empty string, which getTargetId treats as unset.
     */
    public void setTargetId(String tgtId) {

        if (tgtId == null) {
            targetId = "";
        }
        else {
            targetId = tgtId;
        }
    }

    public String getTargetId () {

        // A failed lookup is swallowed and the field keeps its old value, so callers get null or
        // an empty string instead of an exception.
        if (targetId == null || targetId.equals("")) {
            try {
                targetId = MetaDataUtil.getTargetId(targetName, targetType);
            }
            catch (InvalidArgumentException e) {

            }
        }
        return targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTargetType() {
        return targetType;
    }

    public void   setContextType(String ctx) {
       contextType = ctx;
    }

    public String getContextType() {
       return  contextType;
    }
}
