/*
 * Checked message-only exception that findPageListById throws when an id has no usable match,
 * prompting processOffset's fallbacks.
 */
package oracle.sysman.core.uifwk.dashboards.ws.validation;

public class NotFoundException extends Exception {

    public NotFoundException(String msg) {
        super(msg);
    }
}
