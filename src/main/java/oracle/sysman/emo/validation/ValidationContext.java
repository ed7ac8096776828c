package oracle.sysman.emo.validation;

import java.util.HashMap;

/**
 * What a validator is given to check: named values (the request's payload, targets, ids, ...).
 */
public class ValidationContext extends HashMap<String, Object>
{
  private static final long serialVersionUID = 1L;
}
