package app.function;

/**
 * The `Supplier` interface represents a functional programming concept that
 * allows the creation of function-like objects that produce values.
 */
public interface Supplier<R> {
	/**
	 * Produces a value from no input; no other contract here.
	 */
	R invoke();
}
