package metro.talnefen.ru.metro;

public final class BuildConfig {
}
