/*
 * Value object holding a target name and type, used both for cluster children and for filtered job
 * targets.
 */
package oracle.sysman.emo.adm.security.user;

public class ASMObject {
    private String targetName;
    private String targetType;

    public ASMObject(String targetName, String targetType) {
        this.targetName = targetName;
        this.targetType = targetType;
    }

    public String getTargetName( ) {
        return this.targetName;
    }

    public String getTargetType( ) {
        return this.targetType;
    }

    /**
     * Hashing and equality use only the name, so two objects with equal names but different types
     * are equal, and a HashSet keeps the first one added; a null name throws NullPointerException
     * here.
     */
    public int hashCode( ) {
        return this.targetName.hashCode( );
    }

    public boolean equals( Object obj ) {
        if ( this == obj ) {
            return true;
        } else if ( ( obj != null ) && ( obj.getClass( ) == getClass( ) ) ) {
            ASMObject other = ( ASMObject ) obj;
            return other.getTargetName( ).equals( this.targetName );
        }
        return false;
    }
}
