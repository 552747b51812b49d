/*
 * Turns raw touches into drag, zoom, pan and twist callbacks on an AllListener. mode holds the
 * state: 0 is idle, 1 is a one-finger drag from startPoint, and 2 is a two-finger gesture tracked
 * through lastSpacing, lastPoint and lastAngle. Each move reports the change since the previous
 * event and then stores the new values, so every callback is incremental. Every event is consumed.
 */
package metro.talnefen.ru.metro.ui.scheme3d;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

public class GestureLib implements View.OnTouchListener {

    private int mode = 0;
    private PointF startPoint = new PointF();
    private PointF lastPoint = new PointF();
    private float lastSpacing = 1f;
    private float lastAngle = 0f;

    /**
     * Used only as a flag: it is non-null from a second finger going down until the next up, and
     * twist is reported only while it is set.
     */
    private float[] pointerCoords = null;

    public interface AllListener {
        void onZoom(float dx);
        void onDrag(float dx, float dy);
        void onTwist(float dg);
        void onPan(float dx, float dy);
    }

    private AllListener listener;

    /**
     * Registers itself as the view's touch listener.
     */
    public GestureLib(View clickOnView, final AllListener listener){
        this.listener = listener;
        clickOnView.setOnTouchListener(this);
    }

    /**
     * Uses pointers 0 and 1, so it needs at least two pointers; getAngle likewise returns degrees
     * from atan2 in the range −180 to 180.
     */
    private void setMidpoint(PointF vect, MotionEvent event) {
        vect.set(
                (event.getX(0) + event.getX(1)) / 2,
                (event.getY(0) + event.getY(1)) / 2);
    }

    private float getAngle(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    private float getSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                startPoint.set(event.getX(), event.getY());
                mode = 1;
                pointerCoords = null;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpacing = getSpacing(event);
                // A pinch starts only when the fingers are more than 10 px apart; otherwise mode
                // stays 1 and movement keeps dragging.
                if (lastSpacing > 10f) {
                    setMidpoint(lastPoint, event);
                    mode = 2;
                }
                pointerCoords = new float[4];
                pointerCoords[0] = event.getX(0);
                pointerCoords[1] = event.getX(1);
                pointerCoords[2] = event.getY(0);
                pointerCoords[3] = event.getY(1);
                lastAngle = getAngle(event);
                break;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // The pointer count still includes the lifting finger. A count of 2 means one
                // finger remains, so dragging resumes with the −1000 sentinel that the next move
                // replaces. ACTION_UP (count 1) or lifting one of three fingers ends in mode 0.
                mode = 0;
                pointerCoords = null;
                if(event.getPointerCount() == 2){
                    mode = 1;
                    startPoint.set(-1000, -1000);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (mode == 1){

                    // экшен даун - значит палец касается экрана
                    // мы могли до этого убрать с него два пальца и теперь экран "поймал" только один
                    // таким образом, во избежание всяческих перепрыгиваний, зкачение начальной точки будет в минус 999
                    if(startPoint.x <= -999 || startPoint.y <= -999){
                        startPoint.set(event.getX(), event.getY());
                        break;
                    }

                    float sdx = event.getX() - startPoint.x;
                    float sdy = event.getY() - startPoint.y;
                    startPoint.set(event.getX(), event.getY());
                    listener.onDrag(sdx, sdy);

                } else if (mode == 2){

                    float distance = getSpacing(event);
                    if (distance > 10f) {
                        // Ratio to the previous event, for example spacing 200 then 220 gives 1.1.
                        // lastSpacing is updated so the next ratio is relative to this event, and
                        // pan is the shift of the midpoint.
                        float scale = distance / lastSpacing;
                        lastSpacing = distance;
                        listener.onZoom(scale);
                        PointF midPoint = new PointF();
                        setMidpoint(midPoint, event);

                        float sdx = midPoint.x - lastPoint.x;
                        float sdy = midPoint.y - lastPoint.y;
                        listener.onPan(sdx, sdy);
                        lastPoint = midPoint;
                    }
                    if(pointerCoords != null && event.getPointerCount() == 2){
                        // Twist is reported as the change in degrees since the last two-finger
                        // event.
                        float newAngle = getAngle(event);

                        float ang_dif = newAngle - lastAngle;
                        lastAngle = newAngle;
                        listener.onTwist(ang_dif);
                    }
                }
                break;
        }

        // Returning true consumes every event, so the view keeps receiving the whole gesture.
        return true;
    }
}
