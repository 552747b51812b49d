package metro.talnefen.ru.metro.ui.scheme3d;

/**
 * Стрелки.
 */
public class VEC_Element_Arrow extends VEC_Element_Line { }
