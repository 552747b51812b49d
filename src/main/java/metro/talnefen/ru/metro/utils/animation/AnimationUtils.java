package metro.talnefen.ru.metro.utils.animation;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class AnimationUtils {

    public static void animateScrollBounce(RecyclerView recyclerView) {
        // All steps run on the main looper, as RecyclerView scrolling requires.
        final Handler handler = new Handler(Looper.getMainLooper());
        final RecyclerView.OnScrollListener[] scrollListener = new RecyclerView.OnScrollListener[1];
        final Runnable backwardRunnable = new Runnable() {
            int offset = 400;

            @Override
            public void run() {
                if (offset > 0) {
                    // Scrolls back 400 px in 5 px steps, 10 ms apart: 80 steps, about 0.8 s.
                    recyclerView.scrollBy(-5, 0);
                    offset -= 5;
                    handler.postDelayed(this, 10);
                } else {
                    recyclerView.removeOnScrollListener(scrollListener[0]);
                }
            }
        };

        final Runnable forwardRunnable = new Runnable() {
            // Starts at 0, so 80 forward steps move 400 px before the reverse phase scrolls 400
            // px.
            int offset = 0;

            @Override
            public void run() {
                if (offset < 400) {
                    recyclerView.scrollBy(5, 0);
                    offset += 5;
                    handler.postDelayed(this, 10);
                } else {
                    handler.post(backwardRunnable);
                }
            }
        };

        // Any scroll, including the animation's own scrollBy, removes pending steps. The run
        // therefore likely stops after the first step. The listener detaches when the bounce ends.
        scrollListener[0] = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                handler.removeCallbacks(forwardRunnable);
                handler.removeCallbacks(backwardRunnable);
                // A user's scroll ends the bounce, so the listener detaches then as well.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.removeOnScrollListener(this);
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener[0]);

        handler.post(forwardRunnable);
    }

}
