/*
 * Declares an empty abstract type with no members or behaviour.
 */
package ru.talnefen.metro.database.objectshell;

public abstract class ShapeBase {
}
