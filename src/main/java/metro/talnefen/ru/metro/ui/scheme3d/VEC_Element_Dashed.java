package metro.talnefen.ru.metro.ui.scheme3d;

/**
 * пунктирные линии.
 */
public class VEC_Element_Dashed extends VEC_Element_Line { }
