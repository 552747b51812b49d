/*
 * Empty abstract class with no fields or methods.
 */
package metro.talnefen.ru.metro.ui.custom.textureviews;

public abstract class TextureViewMarkerTwo {}
