/*
 * Empty abstract class with no members; subclasses inherit nothing.
 */
package ru.talnefen.metro.database;

public abstract class DatabaseBase { }
