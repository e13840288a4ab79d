/*
 * Single-method interface mapping a value of type T to a result of type R.
 */
package unnamed;

public interface Converter<T, R>
{
    R call(final T value);
}
