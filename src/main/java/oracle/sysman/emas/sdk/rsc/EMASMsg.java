package oracle.sysman.emas.sdk.rsc;

import java.util.ListResourceBundle;

/**
 * Base (default-locale) bundle of the application server SDK's messages that the
 * middleware target pages share.
 */
public class EMASMsg extends ListResourceBundle {
    @Override
    public Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents = {
      {"UNAVAILABLE", "Unavailable"},
    };
}
