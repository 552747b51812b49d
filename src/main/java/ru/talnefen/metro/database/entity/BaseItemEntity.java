/*
 * Declares an empty abstract base class with no fields or methods.
 */
package ru.talnefen.metro.database.entity;

public abstract class BaseItemEntity {
}
