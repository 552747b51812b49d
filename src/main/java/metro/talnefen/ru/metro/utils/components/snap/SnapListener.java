package metro.talnefen.ru.metro.utils.components.snap;

/**
 * Told by {@link StartSnapHelper} which item the list came to rest on.
 */
public interface SnapListener {
    void onSnapPositionChange(int position);
}
