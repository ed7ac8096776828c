package oracle.sysman.emSDK.model.tgtctls.process;

/**
 * Transforms objects of type I to objects of type O.
 *
 * @param <I>
 *          the type of the object to be transformed.
 *
 * @param <O>
 *          the type of the transformed object.
 */

public interface  Transformer<I, O>
{
    /**
     * Transforms input to output
     *
     * @param input
     *           the object to be transformed.
     *
     * @return the transformed object
     */

    public O transform(I input);
}
