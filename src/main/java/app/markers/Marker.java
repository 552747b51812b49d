/*
 * Empty abstract class with no members, usable only as a base type.
 */
package app.markers;

public abstract class Marker {}
