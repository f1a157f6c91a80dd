/*
 * A Marker over T that declares no members of its own.
 */
package unnamed

interface TypedMarker<T>: Marker<T>
