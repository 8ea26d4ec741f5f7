package app.api;

/**
 * Default behaviour shared by {@link DataCallback} implementations.
 */
public final class RequestDefaults {

  /**
   * Does nothing.
   */
  public static void configure(DataCallback dataCallback) {
  }

  /**
   * @return the default timeout for API calls
   */
  public static int defaultTimeout(DataCallback dataCallback) {
    // Every callback gets the same value; the argument is not read.
    return 30;
  }

}
