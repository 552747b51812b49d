package metro.talnefen.ru.metro.utils.animation;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class AnimationUtils {

    public static void animateScrollBounce(RecyclerView recyclerView) {
        // All steps run on the main looper, as RecyclerView scrolling requires.
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable backwardRunnable = new Runnable() {
            int offset = 400;

            @Override
            public void run() {
                if (offset > 0) {
                    // Scrolls back 400 px in 5 px steps, 10 ms apart: 80 steps, about 0.8 s.
                    recyclerView.scrollBy(-5, 0);
                    offset -= 5;
                    handler.postDelayed(this, 10);
                }
            }
        };

        final Runnable forwardRunnable = new Runnable() {
            // Starts at 5, so 79 forward steps move 395 px before the reverse phase scrolls 400
            // px.
            int offset = 5;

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
        // therefore likely stops after the first step, and the listener stays attached afterwards.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                handler.removeCallbacks(forwardRunnable);
                handler.removeCallbacks(backwardRunnable);
            }
        });

        handler.post(forwardRunnable);
    }

}
