package metro.talnefen.ru.metro.utils.enums;

/**
 * Position of a train car that suits a transfer or an exit.
 */
public enum RouteRideCar {
    FIRST,
    NEAR_THE_FIRST,
    MIDDLE,
    NEAR_THE_LAST,
    LAST
}
