/*
 * Defines one enumerated value, ANY, which pairs CODE_ANY with the label key from AnyTypeRsrc;
 * getAny returns that single shared instance.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.resource;

import oracle.sysman.emSDK.swlib.util.Enumerated;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * Semi-Type Safe Enumerated for the "Any" column
 *
 */
public class AnyType extends Enumerated
{
    /**
     * CODE_ANY is a compile-time constant, so its value is already set here even though it is
     * declared below.
     */
    static public final AnyType ANY = new AnyType(AnyType.CODE_ANY,AnyTypeRsrc.LBL_ANY_OPTION);

    static public final int CODE_ANY		=   0x80000000 ;

    static public final AnyType getAny(){
        return ANY;
    }
    private AnyType(int code,ResourceKey key){
        super(code,key);
    }
}
