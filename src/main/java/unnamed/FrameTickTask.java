package unnamed;

import java.util.TimerTask;

/**
 * Cycles the number of loading "." images shown on the loading screen
 */
public class FrameTickTask extends TimerTask {
    public final LoadingScreen hostWidget;

    public FrameTickTask(LoadingScreen hostWidget) {
        this.hostWidget = hostWidget;
    }

    public void run() {
        // Runs on the timer thread. dotCount cycles 0, 1, 2, 3, 4 and then wraps to 0.
        hostWidget.dotCount++;
        if (hostWidget.dotCount > 4) {
            hostWidget.dotCount = 0;
        }
    }
}
