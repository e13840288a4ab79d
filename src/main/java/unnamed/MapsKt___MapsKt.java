/*
 * Declares an empty package-private class with no fields, constructors or methods of its own.
 */
package unnamed;

class MapsKt___MapsKt {
}
