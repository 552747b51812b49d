package app.data.model.entity.subscribe;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

/**
 * One information card of the subscription screen: its pictures, texts and colours.
 */
public class SubscribeInfo {
    @DrawableRes
    private final int icon;
    @DrawableRes
    private final int screenshot;
    @DrawableRes
    private final int vectorBackground;
    private final String title;
    private final String subtitle;
    @ColorRes
    private final int gradientStartColor;
    @ColorRes
    private final int backgroundColor;

    public SubscribeInfo(@DrawableRes int icon, @DrawableRes int screenshot, @DrawableRes int vectorBackground,
                         String title, String subtitle, @ColorRes int gradientStartColor, @ColorRes int backgroundColor) {
        this.icon = icon;
        this.screenshot = screenshot;
        this.vectorBackground = vectorBackground;
        this.title = title;
        this.subtitle = subtitle;
        this.gradientStartColor = gradientStartColor;
        this.backgroundColor = backgroundColor;
    }

    public int getIcon() {
        return icon;
    }

    public int getScreenshot() {
        return screenshot;
    }

    public int getVectorBackground() {
        return vectorBackground;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getGradientStartColor() {
        return gradientStartColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
