/*
 * Forwards its named and unnamed constructors to the parent view definition class and adds nothing
 * else.
 */
package oracle.sysman.core.gccompliance.model.library.rule.patchRule.patchMetadata.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class ARUReleaseVODefImpl extends EMViewDefImpl
{
    public ARUReleaseVODefImpl(String name)
    {
      super(name);
    }

    public ARUReleaseVODefImpl()
    {
      super();
    }
}
