/*
 * Sorts the given list in place with the comparator on a worker thread, then wakes one thread
 * waiting on this thread object's monitor.
 */
package metro.talnefen.ru.metro.thread;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortThread<T> extends Thread {

    private List<T> items;
    private Comparator<T> comparator;

    public SortThread(List<T> items, Comparator<T> comparator) {
        this.items = items;
        this.comparator = comparator;
    }

    @Override
    public void run() {
        Collections.sort(items, comparator);
        synchronized (this) {
            this.notify();
        }
    }
}
