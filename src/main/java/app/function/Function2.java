package app.function;

/**
 * The `Function2` interface represents a functional programming concept that
 * allows the creation of function-like objects that produce a single value based
 * on an input value.
 */
public interface Function2<P , R> {
	/**
	 * Maps one input of type P to a result of type R.
	 */
	R invoke(P value);
}
