package oracle.sysman.emdrep.jobs.config.api;

import java.util.Objects;

/**
 * ParameterContext represents set of parameter values.
 */
public class ParameterContext {

  /**
   * Types of contexts supported.
   */
  public static enum Type {
    LOCAL_DISPATCHER, REMOTE_DISPATCHER, GLOBAL
  };

  protected String name;
  protected Type type;

  /**
   * Name must be non-null and non-empty and type non-null; the setters enforce the same rules.
   */
  public ParameterContext(String name, Type type) {
    Objects.requireNonNull(name, "Null context name");
    Objects.requireNonNull(type, "Null context type");
    if (name.isEmpty()) {
      throw new IllegalArgumentException("Empty context name");
    }
    this.name = name;
    this.type = type;
  }

  /**
   * Set name of the context.
   * 
   * @param name name of the context, cannot be null, cannot be empty
   */
  public void setName(String name) {
    Objects.requireNonNull(name, "Null context name");
    if (name.isEmpty()) {
      throw new IllegalArgumentException("Empty context name");
    }
    this.name = name;
  }

  /**
   * Get name of the context.
   * 
   * @return name of the context, non-null, non-empty
   */
  public String getName() {
    return name;
  }

  /**
   * Set type of the context.
   * 
   * @param type type of the context, cannot be null
   */
  public void setType(Type type) {
    this.type = Objects.requireNonNull(type, "Null context type");
  }

  /**
   * Get type of the context.
   * 
   * @return type of the context, non-null
   */
  public Type getType() {
    return type;
  }

  /**
   * Equality uses the name only; two contexts with the same name but different types are equal.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof ParameterContext)) {
      return false;
    }
    ParameterContext other = (ParameterContext) object;
    if (!name.equals(other.name)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Uses only the name, to stay consistent with equals.
    return 37 + name.hashCode();
  }

  @Override
  public String toString() {
    return "ParameterContext[name=" + name + ",type=" + type.name() + "]";
  }
}
