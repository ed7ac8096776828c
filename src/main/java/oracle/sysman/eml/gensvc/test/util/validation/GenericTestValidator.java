package oracle.sysman.eml.gensvc.test.util.validation;

/**
 * The validator of a test type whose metadata names none: the test metadata makes it by its
 * class name, and it adds no checks of its own.
 */
public class GenericTestValidator
{
  public GenericTestValidator()
  {
  }
}
